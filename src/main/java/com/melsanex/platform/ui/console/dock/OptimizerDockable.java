/*
 * Provides a dockable console panel for one strategy analysis. It holds three result tables
 * (back-test, optimize and walk-forward), which share one column configuration, above a report
 * pane that shows whichever result row is selected. The analysis lives in an observable property.
 * Setting it moves the property-change listener onto the new analysis, recomputes the flags that
 * enable the save, save-as, edit and export actions, and rebuilds the split layout through
 * refreshContent. Changes reported by the analysis itself only refresh the title and the save
 * flag. The popout action copies the panel by serializing it with OptimizerFactory and rebuilding
 * it from that JSON.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.platform.databean.Columns$ExecutionReport;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockItemFactory;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.platform.databean.BTExecutionReport;
import com.melsanex.platform.databean.StrategyAnalysis;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.ui.component.MessagePane;
import com.melsanex.platform.ui.strategy_analysis.BTSettingsWizard;
import com.melsanex.platform.ui.strategy_analysis.EditAnalysisDialog;
import com.melsanex.platform.ui.strategy_analysis.OpenAnalysisDialog;
import com.melsanex.platform.ui.strategy_analysis.SaveAnalysisDialog;
import com.melsanex.platform.ui.strategy_analysis.StrategyAnalysisPane;
import com.melsanex.platform.ui.watchlist.OpenDockRequest;

import app.ui.DecoratedWindow;

import export.ReportExportDialog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Orientation;
import javafx.scene.control.Label;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TabPane;
import javafx.scene.control.TabPane.TabClosingPolicy;
import javafx.scene.control.TableView;

import org.json.JSONObject;

public class OptimizerDockable extends ConsoleDockable implements PropertyChangeListener {
	/**
	 * Package-visible so OptimizerFactory can save and restore their column settings.
	 * refreshContent places either one table, or the optimize and walk-forward pair as tabs, above
	 * the report pane.
	 */
	TableView backTestTable;
	TableView optimizeTable;
	TableView walkForwardTable;
	StrategyAnalysisPane reportViewer;

	/**
	 * Holds the current analysis. The listener registered on it in the constructor is the one
	 * place where the change listener is moved and the action flags are recomputed.
	 */
	private ObjectProperty<StrategyAnalysis> analysisProperty = new SimpleObjectProperty<>();
	/**
	 * analysisLoaded enables save-as and edit, saveEnabled enables save only while the analysis
	 * reports unsaved changes, and exportEnabled follows whether the report pane holds a report.
	 */
	private BooleanProperty analysisLoaded = new SimpleBooleanProperty(false);
	private BooleanProperty saveEnabled = new SimpleBooleanProperty(false);
	private BooleanProperty exportEnabled = new SimpleBooleanProperty(false);

	public OptimizerDockable() {
		// The SplitPane passed as the model becomes the layout that refreshContent later refills.
		super("UNTITLED", new SplitPane());
		this.setFactoryName("optimizerFactory");
		this.setIcon(Enums$Icon.OPTIMIZE);
		addIconAction("NEW_SA", Enums$Icon.NEW_DOCUMENT, e -> {
				BTSettingsWizard wizard = new BTSettingsWizard();
				wizard.showAndWait();
				// A cancelled wizard leaves the current analysis untouched.
				if (wizard.isCancelled()) return;
				setAnalysis(wizard.getAnalysis());
			});

		addIconAction("OPEN_SA", Enums$Icon.OPEN_FOLDER, e -> {
			OpenAnalysisDialog dlg = new OpenAnalysisDialog();
			dlg.showAndWait();
			if (dlg.isCancelled() || CommonUtil.isNullOrEmpty(dlg.getFilePath())) return;

			StrategyAnalysis analysis = StrategyAnalysis.load(dlg.getFilePath());
			// A load that returns null keeps the current analysis.
			if (analysis != null) this.setAnalysis(analysis);
		});
		addToggleActionWithHandler("SAVE_SA", Enums$Icon.SAVE, saveEnabled, e -> {
			StrategyAnalysis analysis = getAnalysis();
			if (analysis == null) return;
			// A named analysis is saved in place, while an unnamed one goes through the save
			// dialog so the user can give it a name. The title is refreshed afterwards to show the
			// new name or drop the modified marker.
			if (!CommonUtil.isNullOrEmpty(analysis.getName())) analysis.save();
			else new SaveAnalysisDialog(getAnalysis()).showAndWait();
			updateTitle();
		});
		addToggleActionWithHandler("SAVE_SA_AS", Enums$Icon.SAVE_AS, analysisLoaded, e -> {
			new SaveAnalysisDialog(getAnalysis()).showAndWait();
			updateTitle();
		});
		// The edit dialog receives refreshContent as its callback, so the tables and layout are
		// rebuilt after editing.
		addToggleActionWithHandler("EDIT_SA", Enums$Icon.PENCIL, analysisLoaded, e -> new EditAnalysisDialog(getAnalysis(), this::refreshContent).show());
		addToggleActionWithHandler("EXPORT_SA_RESULTS_EXCEL", Enums$Icon.EXPORT_EXCEL, exportEnabled, e -> {
			// Reachable only while exportEnabled is set, which is while the report pane holds a
			// report.
			new ReportExportDialog(reportViewer.getReport(), getAnalysis().getName()).show();
		});

		addIconAction("OPEN_SEPARATE_WINDOW", Enums$Icon.POPOUT, e -> {
			try {
				// Clones this panel by round-tripping it through the factory's JSON form, then
				// opens the copy as a separate dock in the main window. Any failure is only
				// printed.
				DockTab2 dockable = OptimizerDockable.createFactory().fromJson2(new JSONObject(OptimizerDockable.createFactory().serialize(this)));
				((DecoratedWindow) UIUtil.getMainWindow()).openDock(new OpenDockRequest(dockable));
			} catch (Exception e2) { e2.printStackTrace();	}
		});

		backTestTable = createTable(false);
		backTestTable.setPlaceholder(new Label());
		// One TableConfig over all execution-report columns is applied to all three tables, so
		// they start with identical columns.
		TableConfig tableConfig = new TableConfig(Columns$ExecutionReport.ALL);
		tableConfig.configure(backTestTable);

		optimizeTable = createTable(false);
		optimizeTable.setPlaceholder(new Label());
		tableConfig.configure(optimizeTable);

		walkForwardTable = createTable(false);
		walkForwardTable.setPlaceholder(new Label());
		tableConfig.configure(walkForwardTable);

		reportViewer = new StrategyAnalysisPane();

		SplitPane layout = (SplitPane) getModel();
		layout.setOrientation(Orientation.VERTICAL);
		layout.getItems().setAll(backTestTable, reportViewer);
		// The initial layout puts the back-test table above the report pane and gives the table a
		// third of the height.
		layout.setDividerPositions(.33);
		layout.getStyleClass().add("chart");

		updateTitle();

		// Moving the listener from the old analysis to the new one ensures propertyChange only
		// hears from the current analysis. The flags are recomputed here because a loaded analysis
		// may already be modified.
		analysisProperty.addListener((obs, ov, nv) -> {
			if (ov != null) ov.removePropertyChangeListener(this);
			if (nv != null) nv.addPropertyChangeListener(this);
			analysisLoaded.set(nv != null);
			saveEnabled.set(nv != null && nv.isModified());
			refreshContent();
		});

		// Selecting a row in any table shows that report. A cleared selection passes null, which
		// empties the pane.
		backTestTable.getSelectionModel().selectedItemProperty().addListener((obs, ov, nv) -> {
			reportViewer.setReport((BTExecutionReport) nv);
		});
		optimizeTable.getSelectionModel().selectedItemProperty().addListener((obs, ov, nv) -> {
			reportViewer.setReport((BTExecutionReport) nv);
		});
		walkForwardTable.getSelectionModel().selectedItemProperty().addListener((obs, ov, nv) -> {
			reportViewer.setReport((BTExecutionReport) nv);
		});

		reportViewer.getReportProperty().addListener((obs, ov, nv) -> exportEnabled.set(nv != null));

		initialize();
	}

	@Override
	public void destroy() {
		// Detaches from the analysis so it no longer calls back into a destroyed panel.
		if (getAnalysis() != null) getAnalysis().removePropertyChangeListener(this);
		super.destroy();
	}

	// Returns true when the user aborts closing (cancel, or cancelled save of an unsaved analysis)
	@Override
	public boolean canClose() {
		StrategyAnalysis analysis = getAnalysis();
		// With nothing loaded or nothing modified, the close goes ahead without asking.
		if (analysis == null || !analysis.isModified()) return false;
		MessagePane mp = new MessagePane(MessagePane.Type.CONFIRM_CANCEL, "TITLE_SA_UNSAVED_CHANGES", "MSG_SA_UNSAVED_CHANGES");
		getWindow().showPaneAndWait(mp);
		if (mp.isCancelClicked()) return true;

		// On yes, a named analysis is saved directly, while an unnamed one opens the save dialog,
		// and cancelling that dialog aborts the close. Answering no falls through, and the panel
		// closes without saving.
		if (mp.isYesClicked()) {
			if (!CommonUtil.isNullOrEmpty(analysis.getName())) {
				analysis.save();
			}
			else {
				SaveAnalysisDialog dlg = new SaveAnalysisDialog(getAnalysis());
				dlg.showAndWait();
				updateTitle();
				if (dlg.isCancelled()) return true;
			}
		}
		return false;
	}

	/**
	 * Rebuilds the view from the current analysis. It clears the report pane, reloads all three
	 * tables, and then picks the upper component by analysis type. Example: a WALKFORWARD analysis
	 * places a new TabPane holding the optimize and walk-forward tables above the report pane,
	 * while BACKTEST shows only the back-test table.
	 */
	public void refreshContent() {
		updateTitle();
		StrategyAnalysis analysis = getAnalysis();
		SplitPane layout = (SplitPane) getModel();
		if (layout == null || layout.getItems() == null) return;
		// The report pane is cleared first because a report shown earlier may not belong to the
		// analysis being displayed.
		reportViewer.setReport((BTExecutionReport) null);
		if (analysis == null) {
			backTestTable.getItems().clear();
			optimizeTable.getItems().clear();
			walkForwardTable.getItems().clear();
			layout.getItems().setAll(backTestTable, reportViewer);
			return;
		}
		backTestTable.getItems().setAll(analysis.getBackTestReports());
		optimizeTable.getItems().setAll(analysis.getOptimizeReports());
		walkForwardTable.getItems().setAll(analysis.getWalkForwardReports());
		switch(analysis.getType()) {
			case BACKTEST:
				layout.getItems().setAll(backTestTable, reportViewer);
				break;
			case OPTIMIZE:
				layout.getItems().setAll(optimizeTable, reportViewer);
				break;
			case WALKFORWARD:
				TabPane tabPane = new TabPane(
						createTab("TAB_OPTIMIZE_RESULTS", optimizeTable),
						createTab("TAB_WALK_FORWARD_RESULTS", walkForwardTable));
				// A new TabPane is built on every refresh, and its tabs cannot be closed, so both
				// result tables stay reachable.
				tabPane.setTabClosingPolicy(TabClosingPolicy.UNAVAILABLE);
				layout.getItems().setAll(tabPane, reportViewer);
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Called by the analysis when it changes. The title is refreshed so the modified marker
		// appears or disappears, and saveEnabled is recomputed.
		updateTitle();
		saveEnabled.set(getAnalysis() != null && getAnalysis().isModified());
	}

	/**
	 * The title is the analysis name, or the localized untitled label when there is no analysis or
	 * no name, with "*" appended while the analysis is modified. Example: a modified analysis
	 * named Trend gives "Trend*".
	 */
	private void updateTitle() {
		String title = localize("UNTITLED");
		StrategyAnalysis analysis = getAnalysis();
		if (analysis != null && !CommonUtil.isNullOrEmpty(analysis.getName()))
			title = analysis.getName();
		if (analysis != null && analysis.isModified()) title += "*";
		setTitle(title);
	}

	public StrategyAnalysis getAnalysis() {
		return analysisProperty.get();
	}

	public void setAnalysis(StrategyAnalysis analysis) {
		analysisProperty.set(analysis);
	}

	public ObjectProperty analysisProperty() {
		return analysisProperty;
	}

	/**
	 * Each call returns a new factory instance.
	 */
	public static DockItemFactory createFactory() { return new OptimizerFactory(); }

}
