/*
 * Runs saved market scans from a dockable console panel and lists the matches in a table. The user
 * picks a scan in the combo box and presses Start. A background worker then goes through every
 * instrument in the scan list and every bar size. For each pair it loads bars into a fresh
 * DataManager and runs one of three evaluators: Elliott wave, harmonic pattern or study
 * conditions. Results are handed to the FX thread and added to the table, and selecting a row
 * opens the match on a chart. The scanState property is shared by the FX thread and the worker. A
 * pause request takes effect only after the current instrument, and lastInstrument records where a
 * later worker resumes.
 */
package com.melsanex.platform.ui.console.dock;

import app.bars2.BaseBar;
import app.chart.ChartPanel;
import app.chart.ReplayBar;
import app.datacontext.BarDataSeries;
import app.datacontext.DataContextImpl;
import app.datacontext.StudyFactory;
import app.datacontext.TickerWrapper;
import app.drawing.AnalysisCache;
import app.drawing.AnalysisModel;
import app.drawing.GraphModel;
import app.drawing.Harmonic;
import app.drawing.StudyModel;
import export.ExportScanResultsDialog;
import harmonic2.HarmonicFinder;
import harmonic2.HarmonicPattern;
import app.licensing.AppSettings;
import app.swing.BarWindowFactory;
import app.swing.DataContext2;
import app.ui.StudySettingsEntry;
import app.wave.WaveUtils;
import app.wave2.BaseWave;
import app.wave2.WaveFactory;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.MWException;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockItemFactory;
import com.melsanex.platform.common.ChartDefaults;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$SyneRelScanPattern;
import com.melsanex.platform.common.Enums$EvalMethod;
import com.melsanex.platform.common.Enums$Graph;
import com.melsanex.platform.common.Enums$PatternScore;
import com.melsanex.platform.common.Enums$ScanType;
import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.Columns$ScanResult;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.ScanInfo;
import com.melsanex.platform.databean.ScanResult;
import com.melsanex.platform.databean.StudyCondition;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.databean.UpdateListener;
import com.melsanex.platform.databean.WatchList;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.console.DockableWindow;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.DataManager;
import com.melsanex.platform.ui.scanner.ScanEditDialog;
import com.melsanex.platform.ui.scanner.ScanManagerDialog;
import com.melsanex.platform.ui.scanner.ScannerWizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TableView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

/**
 * Dock panel holding the scan selector, start/stop controls, progress display and the results
 * table, plus the worker methods that fill the table.
 */
public class ScannerDock extends ConsoleDockable {
	/**
	 * Current ScanState, written from both the FX thread and the worker thread. Its listener moves
	 * every UI change onto the FX thread.
	 */
	private ObjectProperty scanState = new SimpleObjectProperty(ScannerDock$ScanState.NOT_STARTED);
	/**
	 * Last instrument whose bar sizes the worker finished, including ones that threw. A resumed
	 * worker starts at the instrument after it. It is cleared on a fresh start, on stop and on
	 * completion.
	 */
	private MWInstrument lastInstrument;
	/**
	 * Scan taken from the combo box when it is a supported ScanInfo, otherwise null. The start
	 * button and runScan both refuse to run while it is null.
	 */
	private ScanInfo scanInfo;
	/**
	 * Backs the edit toggle action. updateControls sets it true only when a scan is selected and
	 * no scan is running or paused.
	 */
	private BooleanProperty editEnabled = new SimpleBooleanProperty(false);
	/**
	 * When true and the dock has a linked chart, showResult draws results on that chart instead of
	 * opening a new one.
	 */
	private BooleanProperty linked = new SimpleBooleanProperty(true);
	/**
	 * Denominator for the progress bar, counted in units of two per instrument per bar size: one
	 * for loading and one for evaluating. It starts at 1 so setProgress never divides by zero
	 * before the first scan; 3 instruments with 2 bar sizes give 12.
	 */
	private double progressTotal = 1;
	/**
	 * Kept in a field so destroy can unregister the same listener instance from ScanInfo.
	 */
	private UpdateListener scanListener;

	private Button startButton, stopButton;
	private ComboBox scanCombo;
	private TableView resultsTable;
	private ProgressBar progressBar;
	private Label progressLabel;
	private HBox toolbar;

	/**
	 * Builds the actions, the toolbar and the results table, then wires the listeners that keep
	 * the controls in step with scanState and the selected scan.
	 */
	public ScannerDock() {
		super("LBL_SCANNER", new BorderPane());
		setFactoryName("scanFactory");
		setIcon(Enums$Icon.SCAN);

		// Actions
		addToggleAction("LINK_SCANNER", Enums$Icon.LINK_DOCK, linked);
		addIconAction("NEW_SCAN", Enums$Icon.NEW_DOCUMENT, e->showScanWizard());
		addIconAction("MANAGE_SCANS", Enums$Icon.MANAGE_SCANS, e->new ScanManagerDialog(this).show());
		addToggleActionWithHandler("EDIT_SCAN", Enums$Icon.PENCIL, editEnabled, e->new ScanEditDialog(getSelectedScan()).show());
		// With no scan selected, the export dialog gets an empty name instead of a scan name.
		addIconAction("EXPORT_SCAN_RESULTS_CSV", Enums$Icon.EXPORT_EXCEL, e->new ExportScanResultsDialog(resultsTable, getSelectedScan()==null? "":getSelectedScan().getName()).show());

		// Controls
		List choices = CommonUtil.newList(translate("CHOICE_CHOOSE_SCAN"), translate("CHOICE_NEW_SCAN"));
		// The combo mixes two translated placeholder strings with ScanInfo objects, which is why
		// every reader checks instanceof ScanInfo.
		choices.addAll(ScanInfo.getAll());
		scanCombo = createComboBox(choices);
		startButton = createButton("BTN_START_SCAN", e->startOrPauseScan());
		// The stop button is only placed in the toolbar while PAUSED. Setting NOT_STARTED and
		// dropping lastInstrument means the next start rescans from the first instrument, and the
		// NOT_STARTED listener branch zeroes the bar.
		stopButton = createButton("BTN_STOP_SCAN", e->{ scanState.set(ScannerDock$ScanState.NOT_STARTED); lastInstrument = null; setProgressMessage("", 0); });
		progressBar = new ProgressBar(0);
		progressBar.setMaxWidth(Double.MAX_VALUE);
		HBox.setHgrow(progressBar, Priority.ALWAYS);
		progressLabel = createLabel("");
		progressLabel.setPrefWidth(scale(200));
		toolbar = createToolbar(scanCombo, startButton, progressBar, progressLabel);

		// Results
		resultsTable = createTable(false);
		resultsTable.setPlaceholder(new Label());
		// Uses the STUDY column set until a scan of another type is selected.
		configureTable(Enums$ScanType.STUDY);
		// Fires only when the selection changes, so clicking the row that is already selected
		// would not reopen it on its own.
		resultsTable.getSelectionModel().selectedItemProperty().addListener((observable, oldObject, newObject)-> { showResult((ScanResult)newObject); });
		// The click handler covers re-clicks on the selected row. Popup triggers are skipped so a
		// context-menu click does not open a chart.
		resultsTable.setOnMouseClicked(e->{
			if(UIUtil.isPopupTrigger(e)) return;
			showResult((ScanResult)UIUtil.getClickedItem(e));
		});
		BorderPane pane = (BorderPane)getNode();
		pane.setTop(toolbar);
		pane.setCenter(resultsTable);

		// Listeners and updaters
		scanCombo.valueProperty().addListener((observable, oldValue, newValue)-> {
			// While the scanner feature is off, combo changes are ignored entirely, so scanInfo
			// keeps its old value.
			if(!FeatureFlags.isScannerEnabled()) return;
			// The "new scan" entry opens the modal wizard through runLater, so the combo finishes
			// processing this change first.
			if(CommonUtil.isEqual(newValue,(Object)translate("CHOICE_NEW_SCAN"))) {
				scanInfo = null;
				Platform.runLater(()->showScanWizard());
				return;
			}
			else if(newValue instanceof ScanInfo && ((ScanInfo)newValue).isSupported()) {
				// Reselecting the same scan leaves the state alone. Choosing a different scan
				// turns COMPLETE back into NOT_STARTED, so the button offers Start rather than
				// Restart.
				if(scanInfo != newValue) {
					scanInfo = (ScanInfo)newValue;
					if(scanState.get() == ScannerDock$ScanState.COMPLETE) scanState.set(ScannerDock$ScanState.NOT_STARTED);
				}
			}
			else scanInfo = null;
			// Switches the table columns to match the new scan type; with no usable scan the
			// columns stay as they were.
			if(scanInfo != null) configureTable(scanInfo.getType());
			updateControls();
			updateTitle();
		});
		// ScanInfo may notify from any thread, so the reload is posted to the FX thread.
		scanListener = ()->Platform.runLater(()->reloadScans());
		ScanInfo.addListener(scanListener);
		// Handles start/pause/complete as well as stop, reset, etc
		scanState.addListener((observable, oldState, newState)-> {
			// State changes can come from the worker thread, so all UI work runs on the FX thread.
			// It reads the current value rather than newState, so a quick second change shows its
			// latest state.
			UIUtil.runOnFxThread(()->{
				switch((ScannerDock$ScanState)scanState.get()) {
					case NOT_STARTED: startButton.setText(translate("BTN_START_SCAN")); setProgress(0); break;
					case IN_PROGRESS: startButton.setText(translate("BTN_PAUSE_SCAN")); break;
					case PAUSE_IN_PROGRESS:
					case PAUSED: startButton.setText(translate("BTN_CONTINUE_SCAN")); break;
					case COMPLETE: startButton.setText(translate("BTN_RESTART_SCAN")); break;
				}
				// The stop button appears only while PAUSED; every other state rebuilds the
				// toolbar without it.
				if(CommonUtil.isOneOf(scanState.get(), new Object[] {ScannerDock$ScanState.PAUSED}))
					toolbar.getChildren().setAll(scanCombo, startButton, stopButton, progressBar, progressLabel);
				else toolbar.getChildren().setAll(scanCombo, startButton, progressBar, progressLabel);
				updateControls();
			});
		});
		updateControls();
		updateTitle();
	}

	/**
	 * Gets null when a click hits empty table space or the selection is cleared; both cases do
	 * nothing.
	 */
	private void showResult(ScanResult result) {
		if(result == null) return;
		DockableWindow dock = getDockableWindow();
		ChartPanel chartPanel = dock.getLinkedChart();
		// The linked chart is reused only when the link toggle is on. Otherwise a new chart is
		// opened, which also receives the result's regular-trading-hours flag.
		if(isLinked() && chartPanel != null) chartPanel.showAnalysis(result.getAnalysis(), result.getBarSize(), true);
		else dock.openChart2(result.getAnalysis(), result.getBarSize(), result.isRTH());
	}

	/**
	 * The wizard is modal. Selecting its scan goes through the combo, so the value listener sets
	 * scanInfo and the table columns.
	 */
	private void showScanWizard() {
		ScannerWizard dialog = new ScannerWizard();
		dialog.showAndWait();
		if(dialog.isCancelled()) return;
		setSelectedScan(dialog.getScanInfo());
	}

	@Override
	public void destroy() {
		// Unregisters before the parent teardown, so ScanInfo's listener list no longer points at
		// this dock.
		ScanInfo.removeListener(scanListener);
		super.destroy();
	}

	@Override
	public void updated(Enums$ConfigOption opt) {
		// Any configuration change only triggers a deferred refresh of the results table.
		UIUtil.runLater(()-> refreshTable(resultsTable));
	}

	public boolean isLinked() {
		return this.linked.get();
	}

	public void setLinked(boolean linked) {
		this.linked.set(linked);
	}

	// Set the replay settings if replay is active, and load the data
	private boolean loadData(DataManager dataManager, boolean useAll, int min, int max) {
		// The dock can be null here, and then replay is treated as inactive.
		DockableWindow dock = getDockableWindow();
		ReplayBar replayBar = dock==null? null : dock.getReplayController();
		try {
			// An active replay wins over both other modes: bars are loaded up to the replay time
			// using the replay settings.
			if(replayBar != null && replayBar.isReplayActive()) {
				dataManager.setReplaySettings(replayBar.getReplaySettings());
				dataManager.setReplayActive(true);
				dataManager.restartReplay(replayBar.getReplayTime(), useAll, min, max);
			}
			else if(useAll) {
				// useAll asks for a count of at least min bars.
				dataManager.loadCountData(min, null);
			}
			else {
				// Otherwise asks for the latest max bars, ending one minute after the current
				// service time.
				dataManager.loadLatestData(ServiceManager.getCurrentTime()+CommonUtil.MINUTE, max, null);
			}
			return true;
		}
		catch(MWException e) {
			e.printStackTrace();
			return false;
		}
	}

	private void configureTable(Enums$ScanType type) {
		// STUDY scans use their own column set and every other type uses the full one. The default
		// sort is on column index 2.
		TableConfig config = new TableConfig(type==Enums$ScanType.STUDY ? Columns$ScanResult.STUDY : Columns$ScanResult.ALL);
		config.setDefaultSort(2, true);
		config.configure(resultsTable);
		config.configureSort(resultsTable);
	}

	@Override
	public void updateControls() {
		// The combo is locked while a scan is running, pausing or paused, so scanInfo cannot
		// change under the worker.
		switch((ScannerDock$ScanState)scanState.get()) {
			case NOT_STARTED:
			case COMPLETE: scanCombo.setDisable(false); break;
			case IN_PROGRESS:
			case PAUSE_IN_PROGRESS:
			case PAUSED: scanCombo.setDisable(true); break;
			default: scanCombo.setDisable(false); break;
		}
		// Editing is allowed only in the two idle states, NOT_STARTED and COMPLETE.
		editEnabled.set(getSelectedScan()!=null && CommonUtil.isOneOf(scanState.get(),
				new Object[] {ScannerDock$ScanState.NOT_STARTED,ScannerDock$ScanState.COMPLETE}));
		// Start stays disabled while PAUSE_IN_PROGRESS, until the worker reaches the end of its
		// current instrument and sets PAUSED.
		if(scanInfo == null || scanState.get() == ScannerDock$ScanState.PAUSE_IN_PROGRESS) {
			startButton.setDisable(true);
		}
		else if(scanInfo.getType() == Enums$ScanType.ELLIOTT_WAVE && FeatureFlags.isSyneRelScanEnabled()) {
			startButton.setDisable(false);
		}
		else if(scanInfo.getType() == Enums$ScanType.HARMONIC && FeatureFlags.isHarmonicScanEnabled()) {
			startButton.setDisable(false);
		}
		else if(scanInfo.getType() == Enums$ScanType.STUDY && FeatureFlags.isStudyScanEnabled()) {
			startButton.setDisable(false);
		}
		else startButton.setDisable(true);
	}

	/**
	 * Rebuilds the combo from ScanInfo.getAll() and keeps the previous ScanInfo selection when it
	 * still exists. A scan that no longer exists falls back to the "choose scan" placeholder.
	 */
	private void reloadScans() {
		List choices = CommonUtil.newList(translate("CHOICE_CHOOSE_SCAN"), translate("CHOICE_NEW_SCAN"));
		choices.addAll(ScanInfo.getAll());
		Object value = scanCombo.getValue();
		scanCombo.getItems().setAll(choices);
		if(value != null && value instanceof ScanInfo) {
			if(!ScanInfo.getAll().contains(value)) value = translate("CHOICE_CHOOSE_SCAN");
			// Setting null first forces a value change event even when the same object is
			// restored. The listener therefore re-reads the scan, and a COMPLETE state returns to
			// NOT_STARTED.
			scanCombo.setValue(null);
			scanCombo.setValue(value);
    }
		updateTitle();
  }

	/**
	 * Returns null for the placeholder strings. An unsupported ScanInfo is still returned here,
	 * although scanInfo is null for it.
	 */
	public ScanInfo getSelectedScan() {
		Object value = scanCombo.getValue();
		if(value instanceof ScanInfo) return (ScanInfo)value;
		return null;
  }

	/**
	 * A null scan leaves the current selection unchanged.
	 */
	public void setSelectedScan(ScanInfo scan) {
		if(scan != null) scanCombo.setValue(scan);
  }

  /**
   * The dock title follows the combo selection, not scanInfo.
   */
  private void updateTitle() {
  	ScanInfo scan = getSelectedScan();
  	if(scan==null) setTitle(translate("CHOICE_CHOOSE_SCAN"));
  	else setTitle(scan.getName());
  }

	/**
	 * NOT_STARTED and COMPLETE start a fresh worker. IN_PROGRESS only requests a pause, which the
	 * worker carries out later. PAUSED starts a new worker that resumes after lastInstrument.
	 * PAUSE_IN_PROGRESS has no case and is ignored.
	 */
	private void startOrPauseScan() {
		if(!FeatureFlags.isScannerEnabled() || scanInfo==null || !scanInfo.isSupported()) return;
		switch((ScannerDock$ScanState)scanState.get()) {
			case NOT_STARTED:
			case COMPLETE: {
				lastInstrument = null;
				// Results from the previous run are cleared before the columns are reconfigured
				// for the scan type.
				resultsTable.getItems().clear();
				configureTable(scanInfo.getType());
				scanState.set(ScannerDock$ScanState.IN_PROGRESS);
				// runScan runs off the FX thread, so the UI stays responsive during data loading.
				DataManager.executeAsync(()->runScan(), false);
				startButton.setText(translate("BTN_PAUSE_SCAN"));
				break;
			}
			case IN_PROGRESS: scanState.set(ScannerDock$ScanState.PAUSE_IN_PROGRESS); startButton.setText(translate("BTN_CONTINUE_SCAN")); break;
			case PAUSED: scanState.set(ScannerDock$ScanState.IN_PROGRESS); DataManager.executeAsync(()->runScan(), false); startButton.setText(translate("BTN_PAUSE_SCAN")); break;
		}
  }

	// Scan worker running on a background thread
	private void runScan() {
		// Checked again because flags or the selected scan may have changed between the button
		// press and this thread starting.
		if(!FeatureFlags.isScannerEnabled()) return;
		if(scanInfo==null || !scanInfo.isSupported()) return;

		// Get a list of instruments from the watch lists
  	List instruments = getScanInstruments();
  	ArrayList barSizes = new ArrayList(scanInfo.getBarSizes());

  	// Develop a total progress "score" so that we have something we can measure our progress against
  	progressTotal = instruments.size()*2*barSizes.size();
  	int startIndex = 0;
  	//  Restore point if we are starting again after a pause
  	if(lastInstrument != null) startIndex = instruments.indexOf(lastInstrument)+1; // index of next one to do
  	// Presets the bar to the units already covered; with 2 bar sizes and start index 3 that is 12
  	// units.
  	setProgress((double)startIndex*(2*barSizes.size()));

  	Enums$ScanType scanType = scanInfo.getType();
    // A scan type whose feature flag is off stops here, after the progress has been reset.
    if(scanType == Enums$ScanType.ELLIOTT_WAVE && !FeatureFlags.isSyneRelScanEnabled()) return;
    if(scanType == Enums$ScanType.HARMONIC && !FeatureFlags.isHarmonicScanEnabled()) return;
    if(scanType == Enums$ScanType.STUDY && !FeatureFlags.isStudyScanEnabled()) return;

    // Gather required studies so we don't need to sift through each time; but only if we have conditions that use them
    List requiredStudies = null;
    // Keeps only the studies referenced by at least one condition. If studies A, B and C are
    // configured but conditions use only A and C, B is dropped and none of its data or series are
    // prepared.
    if(scanType==Enums$ScanType.STUDY) {
    	requiredStudies = new ArrayList(scanInfo.getStudies());
    	for(StudySettingsEntry se : (List<StudySettingsEntry>)scanInfo.getStudies()) {
    		boolean found = false;
    		for(Iterator iter = scanInfo.getConditions().iterator(); iter.hasNext(); ) {
    			StudyCondition condition = (StudyCondition)iter.next();
    			if(condition.usesStudy(se)) {
    				found = true;
    				break;
    			}
    		}
    		if(!found) requiredStudies.remove(se);
    	}
    }

    // An exception on one instrument is printed and the loop moves on to the next instrument.
    for(int i = startIndex; i < instruments.size(); i++) {
    	MWInstrument instrument = (MWInstrument)instruments.get(i);
    	try {
    		for(Iterator iter2 = barSizes.iterator(); iter2.hasNext(); ) { // loop each BarSize
    			BarSize barSize = (BarSize)iter2.next();
    			if(scanType == Enums$ScanType.ELLIOTT_WAVE)
    				scanSyneRel(instrument, barSize, i+1, instruments.size());
    			else if(scanType == Enums$ScanType.HARMONIC)
    				scanHarmonic(instrument, barSize, i+1, instruments.size());
    			else if(scanType == Enums$ScanType.STUDY)
    				scanStudies(requiredStudies, instrument, barSize, i+1, instruments.size());
    		} // end bar size loop
    	}
    	catch(Exception ex) {
    		ex.printStackTrace();
    	}
    	// Recorded after all bar sizes of the instrument are done, so a resume never repeats or
    	// skips part of an instrument.
    	lastInstrument = instrument;
    	// The pause request is polled only here, so a pause lands between instruments and never
    	// between bar sizes.
    	if(scanState.get() == ScannerDock$ScanState.PAUSE_IN_PROGRESS) break; // go break out to start and handle Pause state
    } // end instrument loop
	  // Turning PAUSE_IN_PROGRESS into PAUSED lets the listener show the continue and stop
	  // buttons, and lastInstrument is kept for the resume.
	  if(scanState.get() == ScannerDock$ScanState.PAUSE_IN_PROGRESS) {
	  	setProgressMessage("MSG_SCAN_PAUSED", 0);
	  	scanState.set(ScannerDock$ScanState.PAUSED);
	  	return;
	  }
		// Platform.runLater runs tasks in order, so the result additions queued earlier are
		// already in the table when the count is read.
		Platform.runLater(()->setProgressMessage(translate("MSG_SCAN_COMPLETE", (Integer)resultsTable.getItems().size()), 0));
  	setProgress(progressTotal);  // Sets to 100%
  	scanState.set(ScannerDock$ScanState.COMPLETE);
  	// Cleared so the next run, a restart from COMPLETE, begins at the first instrument.
  	lastInstrument = null;
	}

	/**
	 * Loads the appropriate data for a single instrument that is part of the scan.
	 */
	private DataManager loadInstrumentData(MWInstrument instrument, BarSize barSize, int index, int max) {
		if(instrument == null) return null;
		if(!instrument.hasIntradayData() && barSize.isIntraday()) return null;  // Skip currently non-supported combination
		int visibleBars = scanInfo.getMaxBars(); // visible bars based on how many the scan will use
		int minBars = scanInfo.getMinBars();
		boolean extended = scanInfo.isExtendedData();
		boolean useAll = scanInfo.isUseAllData();
    setProgressMessage(translate("MSG_SCANNING_INSTR_LOAD_DATA",instrument.getSymbolDisplay(),index,max), 1.0);
    DataManager dataManager = new DataManager(instrument, false);
    // Tick listening is turned off for the scan's own manager.
    dataManager.setTickListening(false);
		dataManager.setBarSize(barSize);
		dataManager.setBarData(ServiceManager.usesPriceData(instrument) ? BarData.PRICE : BarData.MIDPOINT);
		dataManager.setBarType(Enums$BarType.CANDLESTICK);
		dataManager.setVisibleBars(visibleBars);
		dataManager.setExtendedData(!extended);
		dataManager.activateLiveTicker(true);
		// The load result is ignored here; callers instead reject an empty or too-short bar list.
		loadData(dataManager, useAll, minBars, visibleBars);
		return dataManager;
	}

	/**
	 * Evaluates the Elliott Wave pattern like the user would by manually drawing the wave and then
	 * evaluating it over five prior swings.
	 */
	private void scanSyneRel(MWInstrument instrument, BarSize barSize, int index, int max) {
    // A null manager means the instrument/bar-size pair is skipped without any progress unit being
    // added.
    DataManager dataManager = loadInstrumentData(instrument, barSize, index, max);
    if(dataManager == null) return;
    try {
			ChartSettingsModel model = new ChartSettingsModel(instrument);
			model.setBarData(dataManager.getBarData());
			model.setBarType((Enums$BarType)ChartDefaults.getDefaults().get("barType"));
			model.setBarSize(dataManager.getBarSize());
			model.setExtendedHours(!dataManager.usesRegularHours());
	    setProgressMessage(translate("MSG_SCANNING_INSTR_EVAL",instrument.getSymbolDisplay(),index,max), 1.0);

	    List bars = dataManager.getBarList();
			// With use-all-data, fewer bars than the scan's minimum is rejected. Without it, only
			// an empty list is.
			if(CommonUtil.isEmpty(bars) || (scanInfo.isUseAllData() && bars.size() < scanInfo.getMinBars())) {
				CommonUtil.logger.warning("ScanResultsPanel::scanEWInstrument() "+instrument.getSymbolDisplay()+" not enough data!");
				return;
			}
			// Keeps only the newest maxBars; with 1200 bars and a maximum of 500, bars 700 through
			// 1199 remain.
			if(!scanInfo.isUseAllData() && bars.size() > scanInfo.getMaxBars()) bars = bars.subList(bars.size()-scanInfo.getMaxBars(), bars.size());
			// Find highest and lowest points
			int high = 0, low = 0;
			BarData barData = dataManager.getBarData();
			Enums$BarType barType = dataManager.getBarType();
      double highPrice = ((BaseBar)bars.get(0)).getHighValue(barData, barType), lowPrice = ((BaseBar)bars.get(0)).getLowValue(barData, barType);
			for(int i = 1; i < bars.size(); i++) {
				BaseBar bar = (BaseBar)bars.get(i);
				if(bar.getHighValue(barData, barType) > highPrice) {
					high = i;
					highPrice = bar.getHighValue(barData, barType);
				}
				if(bar.getLowValue(barData, barType) < lowPrice) {
					low = i;
					lowPrice = bar.getLowValue(barData, barType);
				}
			}
			// Create the context, a helper to organize the data so it is easy to access for wave drawing
			BaseBar bar = null;
			int endIndex = 0;
			// The wave context starts at whichever extreme came first. With the low at 120 and the
			// high at 340, it starts at bar 120 and is marked up.
			if(low < high) {
				bar = (BaseBar)bars.get(low);
				endIndex = low;
			}
			else {
				bar = (BaseBar)bars.get(high);
				endIndex = high;
			}
			DataContext2 context = BarWindowFactory.createContext(instrument, bars, bar.getStartTime(), ServiceManager.getCurrentTime(),
				dataManager.getBarData(),dataManager.getBarType());
			if(context == null) {
				CommonUtil.logger.warning("ScanResultsPanel::scanEWInstrument() "+instrument.getSymbolDisplay()+" unable to create context!");
				return;
			}
			// Fixes the direction so the wave finders do not switch it.
			context.setUpAllowed(false);
			context.setUp(low < high);
			// Evaluates the first context, then walks back through up to five later swings.
			evaluateElliottPattern(model, dataManager, context);
			// Loop five times because we will evaluate the wave for the last 5 swings
			for(int i = 0; i < 5; i++) {
				// Moves the end to the next extreme in the current direction. The new context
				// starts there with the opposite direction.
				if(context.isUp()) endIndex = context.indexOfHighest(endIndex);
				else endIndex = context.indexOfLowest(endIndex);
				boolean up = !context.isUp();
				context = new DataContext2(context, endIndex);
				context.setUp(up);
				// Stops once a swing covers fewer than 100 bars of span.
				if(context.getSpan() < 100) break;
				evaluateElliottPattern(model, dataManager, context);
			}
    }
    finally {
    	// Destroys the manager on every path, including the early returns for missing data or
    	// context.
    	dataManager.destroy();
    }
	}

	/**
	 * Finds the configured wave pattern in the context. If it scores well enough, it builds an
	 * analysis with the wave drawn and queues a ScanResult. Returns true only when a result was
	 * added.
	 */
	private boolean evaluateElliottPattern(ChartSettingsModel model, DataManager dataManager, DataContext2 context) {
		MWInstrument instrument = dataManager.getInstrument();
		BaseWave wave = null;
		Enums$SyneRelScanPattern pattern = scanInfo.getEWPattern();
		// WAVEE uses the fifth-wave finder with a triangle wave type; the others look for impulse
		// waves.
		switch(pattern) {
			case WAVE2: wave = WaveFactory.findSecondWave(context, Enums$Wave.IMPULSE); break;
			case WAVE3: wave = WaveFactory.findThirdWave(context, Enums$Wave.IMPULSE); break;
			case WAVE4: wave = WaveFactory.findFourthWave(context, Enums$Wave.IMPULSE); break;
			case WAVE5: wave = WaveFactory.findFifthWave(context, Enums$Wave.IMPULSE); break;
			case WAVEE: wave = WaveFactory.findFifthWave(context, Enums$Wave.TRIANGLE); break;
		}
		if(wave==null) {
			CommonUtil.logger.warning("ScanResultsPanel::scanEW() "+instrument.getSymbolDisplay()+" no pattern found!");
			return false;
		}
		if(wave.getScore() < 0.5) {
			CommonUtil.logger.warning("ScanResultsPanel::scanEW() "+instrument.getSymbolDisplay()+" pattern found but score too low: "+wave.getScore());
			return false;
		}
		// Because && binds tighter than ||, the below-0.6 score test applies to every pattern,
		// while the negative-strength test applies only to WAVEE.
		if(pattern==Enums$SyneRelScanPattern.WAVEE && wave.getStrength() < 0 || wave.getScore() < 0.6) {
			CommonUtil.logger.warning("ScanResultsPanel::scanEW() "+instrument.getSymbolDisplay()+" pattern found but score too low: "+wave.getScore());
			return false;
		}
		try {
			// Either decomposes every level up to the depth cap, or the configured number of
			// levels when that number is positive.
			if(scanInfo.isDecomposeAll()) decomposeAll(wave, 1);
			else if(scanInfo.getDecomposeLevels() > 0) decomposeLevels(wave, 0);
			AnalysisModel analysis = AnalysisCache.createUntitledModel(instrument);
			analysis.setContext(model);
			GraphModel graph = analysis.getPriceGraph();
			graph.setSelected(WaveUtils.buildWave(wave, graph));
			// Defaults to FAIR and upgrades by score. For WAVE2, a score of 0.9 gives VERY_GOOD
			// because it is above 0.88 but not above 0.95.
			Enums$PatternScore score = Enums$PatternScore.FAIR;
			if(pattern == Enums$SyneRelScanPattern.WAVE2) {
				if(wave.getScore() > 0.95) score = Enums$PatternScore.EXCELLENT;
				else if(wave.getScore() > 0.88) score = Enums$PatternScore.VERY_GOOD;
				else if(wave.getScore() > 0.82) score = Enums$PatternScore.GOOD;
			}
			else if(pattern == Enums$SyneRelScanPattern.WAVEE) {
				// WAVEE waves with strength 3 or more use the lower threshold set.
				if(wave.getStrength() >= 3) {
					if(wave.getScore() > 0.9) score = Enums$PatternScore.EXCELLENT;
					else if(wave.getScore() > 0.82) score = Enums$PatternScore.VERY_GOOD;
					else if(wave.getScore() > 0.7) score = Enums$PatternScore.GOOD;
				}
				else {
					if(wave.getScore() > 0.93) score = Enums$PatternScore.EXCELLENT;
					else if(wave.getScore() > 0.86) score = Enums$PatternScore.VERY_GOOD;
					else if(wave.getScore() > 0.80) score = Enums$PatternScore.GOOD;
				}
			}
			else {
				if(wave.getScore() > 0.9) score = Enums$PatternScore.EXCELLENT;
				else if(wave.getScore() > 0.82) score = Enums$PatternScore.VERY_GOOD;
				else if(wave.getScore() > 0.7) score = Enums$PatternScore.GOOD;
			}
			// The pattern name is the result label and the lookback is 0.
			ScanResult result = new ScanResult(analysis, dataManager.getBarSize(), dataManager.usesRegularHours(), pattern.toString(), score, 0);
			// The table is only changed on the FX thread.
			Platform.runLater(()->resultsTable.getItems().add(result));
			return true;
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Finds every harmonic pattern of the configured kind in the bar window. It collects one
	 * result per pattern scoring at least 0.5 and adds them to the table in one FX-thread batch.
	 */
	private void scanHarmonic(MWInstrument instrument, BarSize barSize, int index, int max) {
		DataManager dataManager = loadInstrumentData(instrument, barSize, index, max);
		if(dataManager == null) return;
    try {
			ChartSettingsModel model = new ChartSettingsModel(instrument);
			model.setBarData(dataManager.getBarData());
			model.setBarType((Enums$BarType)ChartDefaults.getDefaults().get("barType"));
			model.setBarSize(dataManager.getBarSize());
			model.setExtendedHours(!dataManager.usesRegularHours());
      setProgressMessage(translate("MSG_SCANNING_INSTR_EVAL",instrument.getSymbolDisplay(),index,max), 1.0);
			List bars = dataManager.getBarList();
			if(CommonUtil.isEmpty(bars) || (scanInfo.isUseAllData() && bars.size() < scanInfo.getMinBars())) {
				CommonUtil.logger.warning("ScanResultsPanel::scanGartleyInstrument() "+instrument.getSymbolDisplay()+" not enough data!");
				return;
			}
			if(!scanInfo.isUseAllData() && bars.size() > scanInfo.getMaxBars()) bars = bars.subList(bars.size()-scanInfo.getMaxBars(), bars.size());
			// Unlike the wave scan, the context always starts at the first bar of the window and
			// has no direction set.
			DataContext2 context = BarWindowFactory.createContext(instrument, bars, ((BaseBar)bars.get(0)).getStartTime(), ServiceManager.getCurrentTime(),
				dataManager.getBarData(),dataManager.getBarType());
			SortedSet patterns = HarmonicFinder.findPatterns(context, scanInfo.getGartleyPattern());
			ArrayList results = new ArrayList();
			for(Iterator iter = patterns.iterator(); iter.hasNext(); ) {
				HarmonicPattern pattern = (HarmonicPattern)iter.next();
				// A pattern scoring below 0.5 is logged and skipped; the others continue.
				if(pattern.getScore() < 0.5) {
					CommonUtil.logger.warning("ScanResultsPanel::scanInstrument() "+instrument.getSymbolDisplay()+" pattern found but score too low: "+pattern.getScore());
					continue;
				}
				try {
					AnalysisModel analysis = AnalysisCache.createUntitledModel(instrument);
					analysis.setContext(model);
					GraphModel graph = analysis.getPriceGraph();
					Harmonic h = pattern.createPattern();
					graph.addFigure(h);
					graph.setSelected(h);
					Enums$PatternScore score = Enums$PatternScore.FAIR;
					// Example: a score of 0.8 is above 0.75 but not above 0.9, so it rates
					// VERY_GOOD.
					if(pattern.getScore() > 0.9) score = Enums$PatternScore.EXCELLENT;
					else if(pattern.getScore() > 0.75) score = Enums$PatternScore.VERY_GOOD;
					else if(pattern.getScore() > 0.65) score = Enums$PatternScore.GOOD;
					// A failure building one pattern's analysis is printed and drops only that
					// pattern.
					results.add(new ScanResult(analysis, dataManager.getBarSize(), dataManager.usesRegularHours(), pattern.getPattern().toString(), score, 0));
				}
				catch(Exception ex) {
					ex.printStackTrace();
				}
			}
			// Only the collected list is passed to the FX thread, so the table is never touched
			// from the worker.
			Platform.runLater(()->resultsTable.getItems().addAll(results));
		}
    finally {
    	dataManager.destroy();
    }
	}

	/** Recursively add all levels until we hit the limit */
	private void decomposeAll(BaseWave wave, int level) {
		if(wave == null || level > 30) return;
		if(wave.decompose()) {
			for(Iterator iter = wave.getSubWaves().iterator(); iter.hasNext(); ) {
				BaseWave child = (BaseWave)iter.next();
				decomposeAll(child, level+1);
			}
		}
	}

	/** Recursively decompose until we hit the given number of levels */
	private void decomposeLevels(BaseWave wave, int level) {
		if(wave != null && wave.decompose()) {
			level++;
			if(level >= scanInfo.getDecomposeLevels()) return;
			for(Iterator iter = wave.getSubWaves().iterator(); iter.hasNext(); ) {
				BaseWave child = (BaseWave)iter.next();
				decomposeLevels(child, level);
			}
		}
	}

	/** Checks all or some of the participating studies depending on the evaluation criteria method. */
	private void scanStudies(List requiredStudies, MWInstrument instrument, BarSize barSize, int index, int max) {
		if(instrument == null) return;
		if(!instrument.hasIntradayData() && barSize.isIntraday()) return;  // Skip currently non-supported combination

		setProgressMessage(translate("MSG_SCANNING_INSTR_LOAD_DATA", instrument.getSymbolDisplay(),index,max), 1.0);
		// Starting bar budget: the scan minimum plus a margin of 10.
		int maxBars = scanInfo.getMinBars()+10; // max the study needs to run
		DataManager dataManager = new DataManager(instrument, false);
		dataManager.setBarSize(barSize);
		dataManager.setBarData(ServiceManager.usesPriceData(instrument) ? BarData.PRICE : BarData.MIDPOINT);
		dataManager.setBarType(Enums$BarType.CANDLESTICK);
		dataManager.setExtendedData(!scanInfo.isExtendedData());
		// Only 20 visible bars are requested; the actual load size comes from maxBars below.
		dataManager.setVisibleBars(20);
		boolean enableTicker = false;
		for(Iterator iter = requiredStudies.iterator(); iter.hasNext(); ) {
			StudySettingsEntry entry = (StudySettingsEntry)iter.next();
			// Live ticking is turned on if any required study wants bar updates.
			if(entry.getSettingsHolder().isBarUpdates()) enableTicker = true;
			Study study = entry.getStudy();
			// Add Study required bar sizes if not null
			if(entry.getSettingsHolder().getBarSize() != null)
				dataManager.addTimeFrameWithMinBars(entry.getSettingsHolder().getBarSize().getIntervalMinutes(), study.getMinBars()+10);
			// Add any required bar sizes for the study
			for(BarSize barSize2 : study.getBarSizes())
				dataManager.addTimeFrameWithMinBars(barSize2.getIntervalMinutes(), study.getMinBars()+10);
			// Add Study required instrument data if not null
			if(entry.getSettingsHolder().getInstrument() != null)
				dataManager.addInstrument(entry.getSettingsHolder().getInstrument());
			// Add any required instruments for the study
			for(Instrument instr2 : study.getInstruments()) {
				// Instruments that cannot be resolved, or that the manager already has, are not
				// added again.
				MWInstrument mwInstr = MWInstrument.get(instr2);
				if(mwInstr != null && !dataManager.hasInstrument(mwInstr))
					dataManager.addInstrument(mwInstr);
			}
			// A study needing more than the current budget raises it to its minimum plus 50.
			// Example: a scan minimum of 100 gives a budget of 110, and a study needing 200 raises
			// it to 250.
			if(study.getMinBars() > maxBars) maxBars = study.getMinBars()+50;
		}
		if(!enableTicker) dataManager.setTickListening(false);
		else dataManager.activateLiveTicker(true);
		// Loads the newest maxBars plus the lookback size; with 250 and a lookback of 3 that is
		// 253 bars. The 500 minimum is used only when replay is active.
		if(!loadData(dataManager, false, 500, maxBars+Math.abs(scanInfo.getLookback())))
			return;

		// All wrappers created from here on are destroyed in the finally block together with the
		// manager.
		TickerWrapper tickerWrapper = new TickerWrapper(dataManager.getTicker(), dataManager);
		Map otherTickerWrappers = new HashMap(); // keep track of other tickers so we can dispose later
		try {
			setProgressMessage(translate("MSG_SCANNING_INSTR_EVAL",instrument.getSymbolDisplay(),index,max), 1.0);

			List bars = dataManager.getBarList();
			if(CommonUtil.isEmpty(bars)) return;
			if(!dataManager.canLoadMore()) return;
			Map seriesMap = new HashMap();
			BarDataSeries mainDataSeries = new BarDataSeries(bars, barSize, dataManager.getBarData(),
				Enums$BarType.CANDLESTICK, tickerWrapper);
			// Preload all series
			for(StudySettingsEntry entry : (List<StudySettingsEntry>)requiredStudies) {
				Study study = entry.getStudy();
				study.setSettings(entry.getSettingsHolder().getSettings());
				// Determine which bar values need to be used
				Enums$BarType barType = Enums$BarType.CANDLESTICK;
				// Real values use candlestick bars; otherwise the manager's bar type is used.
				if(!entry.getSettingsHolder().isUseRealValues()) barType = dataManager.getBarType();
				// Get Study BarSize data to use
				BarSize studyBarSize = barSize;
				List studyBars = bars;
				// A study with its own bar size reads the time frame bars that were registered
				// with addTimeFrameWithMinBars.
				if(entry.getSettingsHolder().getBarSize() != null) {
					studyBarSize = entry.getSettingsHolder().getBarSize();
					studyBars = dataManager.getTimeFrameBars(studyBarSize);
				}
				TickerWrapper tw = tickerWrapper;
				// Get required Instrument data
				MWInstrument instr = entry.getSettingsHolder().getInstrument();
				// Wrappers for other instruments are cached by instrument key, so studies sharing
				// an instrument share one wrapper.
				if(instr != null && instr != dataManager.getInstrument()) {
					tw = (TickerWrapper)otherTickerWrappers.get(instr.getKey());
					if(tw == null) {
						tw = new TickerWrapper(dataManager.getTickerByKey(instr.getKey()), dataManager);
						otherTickerWrappers.put(instr.getKey(), tw);
					}
					studyBars = dataManager.getInstrumentBars(instr);
				}
				BarDataSeries bds = new BarDataSeries(studyBars, studyBarSize, dataManager.getBarData(), barType, tw);
				bds.setStartIndex(0);
				// The end index comes from the length of the main bar list.
				bds.setEndIndex(bars.size()-1);
				if(FeatureFlags.isStudyInstrumentsEnabled() && entry.getSettingsHolder().getSettings().hasInstruments()) {
					for(Instrument instr2 : study.getInstruments()) {
						MWInstrument instrData = MWInstrument.get(instr2);
						if(instrData != null && instrData != instr) { // don't reload what we already got
							bds.setInstrumentBars(dataManager.getInstrumentBars(instrData), instr2);
						}
					}
				}
				DataContextImpl dc = new DataContextImpl(bds, dataManager, study, entry.getSettingsHolder());
				dc.setSignalsEnabled(false);
				// Clearing state before onNewDataSeries keeps values from the previous instrument
				// out of this one.
				study.clearState(); // clean slate
				study.onNewDataSeries(dc);
				// Conditions look up each study's series by its Study object.
				seriesMap.put(study, bds); // for later use to evaluate
			}

			boolean fail = false;
			// Iterate directly and evaluate all conditions until we find a match
			int lookback = 0;
			// Offset i counts bars back from the newest. With a lookback of 3, offsets 0, 1, 2 and
			// 3 are tried, and the first passing offset is kept.
			for(int i = 0; i <= scanInfo.getLookback(); i++) {
				Enums$EvalMethod method = scanInfo.getEvalMethod();
				List conditions = scanInfo.getConditions();
				// ALL needs every condition to pass; any other method needs one. With no
				// conditions, ALL passes and the other methods fail.
				boolean condPassed = method == Enums$EvalMethod.ALL ? true : false;
				for(Iterator iter2 = conditions.iterator(); iter2.hasNext(); ) {
					StudyCondition condition = (StudyCondition)iter2.next();
					if(method == Enums$EvalMethod.ALL) {
						if(!condition.evaluate(seriesMap, i, mainDataSeries)) {
							condPassed = false;
							break;
						}
					}
					else {
						if(condition.evaluate(seriesMap, i, mainDataSeries)) {
							condPassed = true;
							break;
						}
					}
				}
				fail = !condPassed;
				if(condPassed) { // found one at this point in time so stop looking
					lookback = i;
					break;
				}
			}
			if(!fail) { // passed!
				ChartSettingsModel model = new ChartSettingsModel(instrument);
				model.setBarData(dataManager.getBarData());
				model.setBarType((Enums$BarType)ChartDefaults.getDefaults().get("barType"));
				model.setBarSize(barSize);
				model.setExtendedHours(!dataManager.usesRegularHours());
				try {
					AnalysisModel am = AnalysisCache.createUntitledModel(instrument);
					GraphModel graph = am.getPriceGraph();
					// Overlay studies are added to the price graph. Each non-overlay study gets
					// its own study graph with a unique id, set before the clone's study key is
					// reset.
					for(Iterator iter4 = scanInfo.getStudies().iterator(); iter4.hasNext(); ) {
						StudySettingsEntry sc2 = (StudySettingsEntry)iter4.next();
						if(sc2.getSettingsHolder().getStudyInfo().isOverlay()) graph.addFigure(sc2.getSettingsHolder().clone());
					}
					for(Iterator iter3 = scanInfo.getStudies().iterator(); iter3.hasNext(); ) {
						StudySettingsEntry sc2 = (StudySettingsEntry)iter3.next();
						if(!sc2.getSettingsHolder().getStudyInfo().isOverlay()) {
							GraphModel g2 = new GraphModel(Enums$Graph.STUDY);
							StudyModel sm = sc2.getSettingsHolder().clone();
							g2.setId(StudyFactory.getUniqueIdFor(sc2.getStudy(), sm));
							sm.resetStudyKey();
							g2.addFigure(sm);
							am.addGraph(g2);
						}
					}
					am.setContext(model);
					// The older the first match, the lower the rating. Offset 0 rates EXCELLENT, 1
					// VERY_GOOD, 2 to 4 GOOD, and 5 or more FAIR.
					Enums$PatternScore score = Enums$PatternScore.EXCELLENT;
					if(lookback >= 1) score = Enums$PatternScore.VERY_GOOD;
					if(lookback >= 2) score = Enums$PatternScore.GOOD;
					if(lookback >= 5) score = Enums$PatternScore.FAIR;
					ScanResult result = new ScanResult(am, dataManager.getBarSize(), dataManager.usesRegularHours(), "", score, lookback);
					Platform.runLater(()->resultsTable.getItems().add(result));
				}
				catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		}
    finally {
    	// The manager and all ticker wrappers are released on every path after the load.
    	dataManager.destroy();
    	tickerWrapper.destroy();
    	for(Iterator iter = otherTickerWrappers.values().iterator(); iter.hasNext(); ) {
    		((TickerWrapper)iter.next()).destroy();
    	}
    }
	}

	/**
	 * Expands the scan list into instruments. Watch list tickers are skipped when their instrument
	 * is already collected; directly listed instruments are added without that check.
	 */
	private List getScanInstruments() {
		ArrayList instruments = new ArrayList();
  	for(Iterator iter = scanInfo.getScanList().iterator(); iter.hasNext(); ) {
  		Object obj = iter.next();
  		if(obj instanceof MWInstrument) instruments.add((MWInstrument)obj);
  		else if(obj instanceof WatchList) { // add all the WL instruments
  			for(Ticker t : ((WatchList)obj).getTickers())
  				if(!instruments.contains(t.getInstrument())) instruments.add(t.getInstrument());
  		}
  	}
		return instruments;
	}

	/**
	 * Rebuilds the current unit count from the bar fraction and adds prog units. With a total of
	 * 12 and the bar at 0.25, that is 3 units, and adding 1.0 gives 4/12.
	 */
	private void setProgressMessage(String msg, double prog) {
  	Platform.runLater(()->{
  		progressLabel.setText(translate(msg));
  		double progress = progressBar.getProgress()*progressTotal;
  		progressBar.setProgress((progress+prog)/progressTotal);
  	});
	}

	/**
	 * Takes an absolute unit count, unlike setProgressMessage, which adds to the current value.
	 */
	private void setProgress(double progress) {
		Platform.runLater(()-> progressBar.setProgress(progress/progressTotal));
	}

	/**
	 * Factory used by the docking framework to create this panel.
	 */
	static public DockItemFactory createDockable() {
		return new ScannerDockFactory();
	}

	/**
	 * Ends the process when the decoded license data is missing or its timestamp falls outside the
	 * allowed window, or when decoding throws. Only the first two entries of the decoded array are
	 * read: a timestamp and a type string.
	 */
	void checkLicense() {
		long now = System.currentTimeMillis();
		boolean invalid = false;
		long cutoff = now+3600000; // 1hr
		try {
			Object data[] = decodeLicense(AppSettings.getIdAliasK());
			if(CommonUtil.isEmptyArray(data)) invalid = true;
			else {
				long lic = CommonUtil.toLong(data[0]); // should not be too far in the future
				String type = CommonUtil.asString(data[1]);
				if(lic > now+172800000) invalid=true; // 2 days, in the future more than 2 days is invalid
				else if(CommonUtil.equalsAny(type, new String[] {"LEASE","_OWN_","OWN"})) {
					if(lic < now-864000000) invalid = true; // 10 days, too far in past for leased lic
				}
				else if(cutoff < now) invalid = true;
				else if(lic < now-432000000) invalid = true; // 5 days, can't be too far in past for trial lic
			}
		}
		catch(Exception ex) {
			invalid = true;
		}
		if(invalid) {
			CommonUtil.logger.warning("ScannerPanel() "+AppSettings.getIdAliasK());
			System.exit(0);
		}
	}

	/**
	 * Parses a signed number in the given radix like Long.parseLong, but returns 0 on any
	 * malformed or overflowing input instead of throwing. It builds the value as a negative number
	 * so Long.MIN_VALUE can be represented. For example, "-1f" in radix 16 gives -31, while "+" or
	 * "1g" give 0.
	 */
	public static long parseLong(String s, int radix) {
    long result = 0;
    boolean negative = false;
    int i = 0, len = s.length();
    long limit = -Long.MAX_VALUE;
    char firstChar = s.charAt(0);
    if(firstChar < '0') {
	    if(firstChar == '-') {
        negative = true;
        limit = Long.MIN_VALUE;
	    } else if(firstChar != '+') return 0;
	    if(len == 1) return 0;
	    i++;
    }
    long multmin = limit / radix;
    while(i < len) {
	    int digit = Character.digit(s.charAt(i++),radix);
	    if(digit < 0) return 0;
	    if(result < multmin) return 0;
	    result *= radix;
	    if(result < limit + digit) return 0;
	    result -= digit;
    }
    return negative ? result : -result;
  }

	/**
	 * Returns a value from start inclusive to end exclusive when start is less than end.
	 */
	int randomInt(int start, int end) {
    return (int) Math.floor(Math.random()*(end-start)) + start;
	}

	/**
	 * Returns null for input shorter than 60 characters, for input without '+', or when a check
	 * character does not match. Otherwise it returns the parsed time in milliseconds and the
	 * trailing type text. The outer 50-character prefix and 3-character suffix are dropped before
	 * the fields are split.
	 */
	Object[] decodeLicense(String license) {
		if(CommonUtil.isNullOrEmpty(license) || license.length() < 50+10)
			return null;
		int[] shift = new int[8];
		shift[0] = 0;
		shift[1] = 0;
		shift[2] = 0;
		shift[3] = 0;
		shift[6] = 0;
		shift[5] = 0;
		shift[7] = 0;
		shift[4] = 0;
		license = shiftChars(license, shift, true);
		String original = license;
		license = license.substring(50, license.length()-3);
		int listStart = license.indexOf('+');
		if(CommonUtil.isNullOrEmpty(license) || listStart < 0) return null;
		shift[0] = 0;
		shift[1] = 0;
		shift[2] = 0;
		shift[5] = 0;
		shift[3] = 0;
		shift[4] = 0;
		shift[7] = 0;
		shift[6] = 0;
		String str = license.substring(0, listStart);
		str = shiftChars(str, shift, true);
		// The text before '+' is read as hexadecimal and scaled by 1000.
		long lic = ScannerDock.parseLong(str, 16)*1000;
		str = license.substring(listStart+1);
		// The type text drops its first two characters, then the two characters that follow the
		// next pair.
		str = str.substring(2);
		str = str.substring(0, 2)+str.substring(4);
		String list = "";
		char c = 'a';
		list += c;
		// Builds a 62-character alphabet of lowercase letters, then uppercase letters, then
		// digits.
		for(int i = 1; i < 26; i++) {
			c++;
			list += c;
		}
		c = 'A';
		list += c;
		for(int i = 1; i < 26; i++) {
			c++;
			list += c;
		}
		c = '0';
		list += c;
		for(int i = 1; i < 10; i++) {
			c++;
			list += c;
		}
		int divisor = 24000;
		int x = list.length();
		long l = (lic/divisor)%x;
		// The character at index 14 of the shifted input must equal the alphabet character chosen
		// from the decoded time; a mismatch returns null.
		if(original.charAt(14) != list.charAt((int)l)) return null;
		return new Object[] {lic, str};
	}

	/**
	 * Adds each table entry in turn to successive characters, cycling through the table, and
	 * subtracts instead when decrypt is true. With table {1, 2}, "abc" becomes "bdd". A null or
	 * empty string is returned unchanged.
	 */
	public static String shiftChars(String str, int[] shiftValue, boolean decrypt) {
		if(CommonUtil.isNullOrEmpty(str)) {
			return str;
		}
		StringBuffer s = new StringBuffer();
		int ki = 0;
		for(int i=0; i < str.length(); i++) {
			int l = shiftValue[ki];
			if(decrypt) l *= -1;
			s.append((char)((int)str.charAt(i)+l));
			if(++ki >= shiftValue.length) ki = 0;
		}
		return s.toString();
	}
}
