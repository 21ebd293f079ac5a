/*
 * Lists the analyses stored for a chart's instrument and lets the user create, open, export,
 * rename or delete them. The constructor builds the buttons and table, fills the rows with
 * refresh, and then registers an AnalysisRefreshListener so that directory changes reload the
 * table; destroy unregisters that same listener. A selection listener enables or disables the
 * buttons. Primary analyses can be opened and exported, but rename and delete are disabled while
 * one is selected, and the delete action skips them.
 */
package app.ui.dialogs;

import com.melsanex.platform.databean.Columns$Analysis;

import com.melsanex.common.Enums$Icon;
import app.chart.ChartPanel;
import app.drawing.AnalysisCache;
import app.ui.BaseDialog;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.Analysis;
import com.melsanex.platform.databean.AnalysisDirectory;
import com.melsanex.platform.databean.AnalysisInfo;
import com.melsanex.platform.databean.AnalysisListener;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.ui.draw.ChartActions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.collections.ObservableList;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.stage.Stage;

public class ManageAnalysesDialog extends BaseDialog{
	private ChartPanel chart;
	private TableView table;
	/**
	 * Kept in a field so that destroy removes the same instance the constructor registered.
	 */
	private AnalysisListener analysisListener = new AnalysisRefreshListener(this);

	public ManageAnalysesDialog(ChartPanel chart) {
		// The chart must already be in a window, because its scene's window becomes the owner of
		// this dialog.
		super((Stage)chart.getScene().getWindow());
		setTitle(translate("TITLE_ANALYSES", chart.getInstrument().getSymbolDisplay()));
		setIcon(Enums$Icon.MANAGE);
		this.setMessage("MSG_ANALYSES", 500);
		setSize(400, 250);

		this.chart = chart;
		table = createTable(-1, 225, true);
		new TableConfig(Columns$Analysis.ALL).configure(table);
    	Button newButton = createButton("BTN_NEW_ANALYSIS", e -> chart.newAnalysis());
    	Button openButton = addButton("BTN_OPEN", true, e -> {
    		// With nothing selected this returns and the dialog stays open; otherwise it opens
    		// each selected analysis by name and then closes the dialog.
    		List list = getSelectedInfos();
    		if (CommonUtil.isEmpty(list)) return;
    		for (AnalysisInfo info : (List<AnalysisInfo>)list) 
    			chart.openAnalysis(info.getName());
    		close(false);
    	});
    	Button exportButton = addButton("BTN_EXPORT", true, e -> {
    		// Loads each selected analysis fresh from the directory before exporting it; an empty
    		// selection simply loops zero times.
    		for (AnalysisInfo info : (List<AnalysisInfo>)getSelectedInfos())
    			ChartActions.exportAnalysis(AnalysisDirectory.load(info.getInstrument(), info.getName()));
    	});
    	Button renameButton = addButton("BTN_RENAME", true, e -> {
    		List<AnalysisInfo> list = getSelectedInfos();
    		if (CommonUtil.isEmpty(list)) return;
    		// Only the first selected analysis is renamed, even when several are selected.
    		new RenameAnalysisDialog(list.get(0)).show();
    	});
    	Button deleteButton = addButton("BTN_DELETE", true, e -> {
    		List<AnalysisInfo> list = getSelectedInfos();
    		if (CommonUtil.isEmpty(list)) return;
    		// Lists only the non-primary names, one per line after a leading break; for example,
    		// selecting primary "A" and "B" gives "\r\nB\r\n".
    		String msg = "\r\n";
    		for (AnalysisInfo info : list)
    			if (!info.isPrimary()) msg += info.getName() + "\r\n";
    		showConfirm(translate("TITLE_DELETE_ANALYSIS", msg), translate("MSG_DELETE_ANALYSIS", msg), eConfirm -> {
	    		// Runs only after the user confirms. Each non-primary entry is reloaded by
	    		// instrument and name, and an entry that can no longer be found is logged and
	    		// skipped instead of stopping the loop.
	    		for (AnalysisInfo info : list) {
	    			if (info.isPrimary()) continue;
					Analysis analysis = AnalysisDirectory.load(info.getInstrument(), info.getName());
					if (analysis == null) {
						CommonUtil.LOG.warning("ManageAnalysesDialog::remove() analysis not found: " + info.getInstrument().getSymbol() + " - " + info.getName());
						continue;
					}
					AnalysisCache.deleteAnalysis(analysis);
	    		}
    		});
    	});

		setButtons(newButton, openButton, exportButton, renameButton, deleteButton, createCloseButton("BTN_CLOSE"));
		setContent(table);

		table.getSelectionModel().selectedItemProperty().addListener((ChangeListener) (prop, oldVal, val)-> {
			// Counts the full selection rather than using val alone. For example, with two rows
			// selected and one of them primary, open and export are enabled, while rename and
			// delete are disabled.
			int size = getSelectedInfos().size();
			if (size == 1) {
				openButton.setDisable(false);
				exportButton.setDisable(false);
				// With exactly one row selected, val is that row.
				renameButton.setDisable(((AnalysisInfo)val).isPrimary());
				deleteButton.setDisable(((AnalysisInfo)val).isPrimary());
			} else if (size > 1) {
				boolean add = false;
				for (AnalysisInfo info : (List<AnalysisInfo>)getSelectedInfos()) 
					if (info.isPrimary()) add = true;
				openButton.setDisable(false);
				exportButton.setDisable(false);
				renameButton.setDisable(true);
				deleteButton.setDisable(add);
			} else {
				openButton.setDisable(true);
				exportButton.setDisable(true);
				renameButton.setDisable(true);
				deleteButton.setDisable(true);
			}
		});
		table.setOnMousePressed(e -> {
			// Reuses the open handler; fire has no effect while the button is disabled, so
			// double-clicking with nothing selected does nothing.
			if (UIUtil.isDoubleClick(e)) openButton.fire();
		});
		refresh();
		AnalysisDirectory.addListener(analysisListener);
	}

	@Override
	public void destroy() {
		super.destroy();
		AnalysisDirectory.removeListener(analysisListener);
	}

	public final void refresh() {
		// Returns without change until the constructor has assigned table and chart; otherwise it
		// replaces every row with the directory's current list.
		if (table == null || chart == null) return;
		table.getItems().setAll(AnalysisDirectory.getInfos(chart.getInstrument()));
	}

	/**
	 * Returns a copy so callers iterate a snapshot that later selection or table changes cannot
	 * alter; an empty selection yields the shared immutable empty list.
	 */
	private List getSelectedInfos() {
		ObservableList list = table.getSelectionModel().getSelectedItems();
		if (CommonUtil.isEmpty(list)) return Collections.EMPTY_LIST;
		else return new ArrayList(list);
	}
}
