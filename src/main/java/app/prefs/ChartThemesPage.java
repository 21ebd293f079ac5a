/*
 * Lists every registered chart theme in a sortable single-selection table with add, edit and
 * delete buttons. Add and edit go through ChartThemeDialog, and delete removes the theme from both
 * the table and the ChartTheme registry. Each action then calls refreshThemes on the listener, so
 * setListener must be called before any button or table event fires, because the listener is used
 * without a null check. fireUpdated runs on every selection change and enables edit and delete
 * only for a selected theme that is not built in.
 */
package app.prefs;

import static com.melsanex.common.Enums$Icon.DELETE;
import static com.melsanex.common.Enums$Icon.PENCIL;
import static com.melsanex.common.Enums$Icon.PLUS;
import static com.melsanex.platform.databean.Columns$Other.BUILT_IN;
import static com.melsanex.platform.databean.Columns$Other.DARK;
import static com.melsanex.platform.databean.Columns$Other.NAME;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.common.themes.CustomChartTheme;
import com.melsanex.platform.databean.TableConfig;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import java.util.List;

import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableView;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public class ChartThemesPage extends FormPage {
	private Button editButton;
	private Button addButton;
	private Button deleteButton;
	private TableView themeTable;
	private ThemeSettingsPage listener;

	public ChartThemesPage(TabDialog dialog) {
		super(dialog, "TITLE_CHART_THEMES", "MSG_CHART_THEMES");
	}

	public void setListener(ThemeSettingsPage listener) {
		this.listener = listener;
	}
	
	@Override
	protected void buildContent() {
		// A new theme starts as a light CustomChartTheme. On confirm the table is reloaded from
		// the registry rather than having the new theme appended to it.
		addButton = createToolButton(PLUS, (EventHandler)e->{
			CustomChartTheme theme = new CustomChartTheme();
			theme.setDark(false);
			ChartThemeDialog dlg = new ChartThemeDialog(theme);
			dlg.showAndWait();
			if (dlg.isCancelled()) return;
			themeTable.getItems().setAll(ChartTheme.getThemes());
			listener.refreshThemes();
			notifyChanged();
		});
		editButton = createToolButton(PENCIL, (EventHandler)e->editSelectedTheme());
		deleteButton = createToolButton(DELETE, (EventHandler)e->{
			// The selection is read before the row is removed, so the same theme can still be
			// taken out of the registry afterwards.
			ChartTheme ss = getSelectedTheme();
			themeTable.getItems().remove(getSelectedTheme());
			ChartTheme.removeTheme(ss);
			notifyChanged();
			listener.refreshThemes();
		});
		
		addRowNodes(new ToolBar(addButton, editButton, deleteButton));

		TableConfig config = new TableConfig(NAME, DARK, BUILT_IN);
		config.setDefaultSortColumn(0);
		config.setDefaultSorted(true);

		themeTable = new TableView();
		themeTable.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
		themeTable.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
		themeTable.setPrefWidth(scale(500));
		GridPane.setVgrow(themeTable, Priority.ALWAYS);
		initTable(themeTable);

		config.configure(themeTable);
		themeTable.getItems().setAll(ChartTheme.getThemes());
		config.configureSort(themeTable);			

		addRowNodes(themeTable);
		
		themeTable.getSelectionModel().selectedItemProperty().addListener((v,o,n)->{
			fireUpdated();
		});

		themeTable.setOnMouseClicked(e->{
			if (e.getClickCount() == 2) editSelectedTheme();
		});
		themeTable.setOnKeyReleased(e->{
			// The Delete key goes through the button so the same disabled-state rule applies:
			// nothing happens with no selection or with a built-in theme.
			if (UIUtil.isDeleteKey(e) && !deleteButton.isDisable()) deleteButton.fire();
		});
	}
	
	// Only custom themes can be edited
	private void editSelectedTheme() {
		ChartTheme theme = getSelectedTheme();
		if (!(theme instanceof CustomChartTheme)) return;
		// The listener is refreshed whether or not the dialog was cancelled, and notifyChanged is
		// not called here.
		new ChartThemeDialog((CustomChartTheme)theme).showAndWait();
		listener.refreshThemes();
	}
	
	@Override
	protected boolean hasChanges() {
		// Reports a change when the table and the registry differ in size, or when a row's name is
		// missing from the registry or maps to a theme that is not equal to the row. Example: a
		// table of 5 and a registry of 4 returns true at once.
		if (themeTable.getItems().size() != ChartTheme.getThemes().size()) return true;
		for(Object r : themeTable.getItems()) {
			ChartTheme rr = (ChartTheme)r;
			ChartTheme ss = ChartTheme.getTheme(rr.getName());
			if (ss == null || !ss.equals(rr)) return true;
		}
		return false;
	}
	
	ChartTheme getSelectedTheme() {
		List<ChartTheme> sel = themeTable.getSelectionModel().getSelectedItems();
		// Returns null for an empty selection, which fireUpdated and editSelectedTheme both
		// handle.
		return CommonUtil.isEmpty(sel) ? null : sel.get(0);
	}
	
	@Override
	public void fireUpdated() {
		ChartTheme s = getSelectedTheme();
		if (s == null) {
			editButton.setDisable(true);
			deleteButton.setDisable(true);
		} else {
			deleteButton.setDisable(s.isBuiltIn());
			editButton.setDisable(s.isBuiltIn());
		}
	}
}
