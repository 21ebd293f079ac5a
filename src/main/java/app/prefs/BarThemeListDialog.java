/*
 * Lists every registered bar theme in a single-selection table with name, dark and built-in
 * columns, plus a toolbar to add, edit and delete. Add opens the editor on a fresh light
 * CustomBarTheme and reloads the table from the registry if it was accepted; edit, also reached by
 * double-click, opens the editor on the selected custom theme; delete removes the selection from
 * both table and registry. After each action the ThemeSettingsPage given to setListener refreshes
 * its themes, so setListener has to be called before any of them runs.
 */
package app.prefs;

import com.melsanex.platform.databean.Columns$Other;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.themes.BarTheme;
import com.melsanex.platform.common.themes.CustomBarTheme;
import com.melsanex.platform.databean.TableConfig;

import java.util.Iterator;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.scene.control.Button;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableView;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

public class BarThemeListDialog extends FormPage
{
  private Button editButton;
  private Button addButton;
  private Button deleteButton;
  private TableView themeTable;
  private ThemeSettingsPage listener;

  public BarThemeListDialog(TabDialog dialog)
  {
    super(dialog, "TITLE_BAR_THEMES", "MSG_BAR_THEMES");
  }

  public void setListener(ThemeSettingsPage listener)
  {
    this.listener = listener;
  }
  
  @Override
  protected void buildContent()
  {
    addButton = createIconButton(Enums$Icon.PLUS, e -> {
      CustomBarTheme theme = new CustomBarTheme();
      theme.setDark(false);
      BarThemeEditorDialog d = new BarThemeEditorDialog(theme);
      d.showAndWait();  
      if (d.isCancelled()) return;
      // The editor registers the new theme itself, so the table is rebuilt from BarTheme.getThemes
      // rather than having the theme added to it.
      themeTable.getItems().setAll(BarTheme.getThemes());
      listener.refreshThemes();
      notifyChanged();
    });

    editButton = createIconButton(Enums$Icon.PENCIL, e -> editSelectedTheme());

    deleteButton = createIconButton(Enums$Icon.DELETE, e -> {
      BarTheme theme = getSelectedTheme();
      themeTable.getItems().remove(getSelectedTheme());
      BarTheme.removeTheme(theme);
      notifyChanged();
      listener.refreshThemes();
    });

    ToolBar toolbar = new ToolBar(addButton, editButton, deleteButton);
    addRowNodes(toolbar);

    // Column 0, the name, is the default sort.
    TableConfig tableConfig = new TableConfig(Columns$Other.NAME, Columns$Other.DARK, Columns$Other.BUILT_IN);
    tableConfig.setDefaultSortColumn(0);
    tableConfig.setDefaultSorted(true);
    
    themeTable = new TableView();
    themeTable.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
    themeTable.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
    themeTable.setPrefWidth(scale(500));
    GridPane.setVgrow(themeTable, Priority.ALWAYS);

    tableConfig.configure(themeTable);
    themeTable.getItems().setAll(BarTheme.getThemes());
    tableConfig.configureSort(themeTable);
    setupTable(themeTable);
    addRowNodes(themeTable);

    themeTable.getSelectionModel().selectedItemProperty().addListener((ChangeListener<BarTheme>) (observable, oldValue, newValue) -> {
      fireUpdated();
    });

    // Delete goes through the button only while it is enabled, so with no selection or a built-in
    // theme selected the key does nothing.
    themeTable.setOnKeyReleased(e -> {
      if (UIUtil.isDeleteKey(e) && !deleteButton.isDisable())
        deleteButton.fire();
    });

    themeTable.setOnMouseClicked(e -> {
      if (e.getClickCount() == 2)
        editSelectedTheme();
    });
  }

  private void editSelectedTheme()
  {
    BarTheme theme = getSelectedTheme();
    // A null selection or a theme that is not a CustomBarTheme is not editable here.
    if (!(theme instanceof CustomBarTheme)) return;
    BarThemeEditorDialog d = new BarThemeEditorDialog((CustomBarTheme) theme);
    d.showAndWait();  
    listener.refreshThemes();
  }

  @Override
  protected boolean hasChanges()
  {
    // A change is reported when the counts differ, or when looking a row up by name in the
    // registry gives null or a theme not equal to that row.
    if (themeTable.getItems().size() != BarTheme.getThemes().size())
      return true;
    for (Iterator iter = themeTable.getItems().iterator(); iter.hasNext();) {
      BarTheme theme = (BarTheme) iter.next();
      BarTheme curTheme = BarTheme.getTheme(theme.getName());
      if (curTheme == null || !curTheme.equals(theme))
        return true;
    }
    return false;
  }

  BarTheme getSelectedTheme()
  {
    List l = themeTable.getSelectionModel().getSelectedItems();
    if (CommonUtil.isEmpty(l)) return null;
    return (BarTheme) l.get(0);
  }

  @Override
  public void fireUpdated()
  {
    BarTheme theme = getSelectedTheme();
    // With nothing selected both buttons are disabled; otherwise they are disabled exactly for
    // built-in themes.
    if (theme == null) {
      editButton.setDisable(true); 
      deleteButton.setDisable(true);
      return;
    }
    deleteButton.setDisable(theme.isBuiltIn());
    editButton.setDisable(theme.isBuiltIn());
  }
}
