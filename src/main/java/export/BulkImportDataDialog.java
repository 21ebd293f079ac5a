/*
 * Imports bar data into historical storage from text or CSV files, zip archives and directories
 * that EldeRioReader understands. runImport starts importFiles on a background thread under a
 * progress popup. importItem sends each entry either to importTextFile, which may hand
 * multi-symbol files to importMultiSymbolFile, or to importEldeRioItem, whose reader calls back
 * handle for each symbol file. Text bars collect in pendingBars, one list per instrument and bar
 * size taken from seriesCache, and are committed only after every file is read; reader bars are
 * committed inside handle. commitBars stores each series plus coarser aggregates, and charts
 * showing any committed instrument then reload. The per-run fields (createAllowed, fromZip,
 * barSizesInFile, resultHolder, importFailed) are reset or overwritten in file order, so files are
 * processed one at a time.
 */
package export;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.ValueHolder;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.databean.Exchange;
import com.melsanex.platform.databean.ImportFormat;
import com.melsanex.platform.databean.ImportInfo;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.service.HistData;
import com.melsanex.platform.service.LocalDataFile;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.srvc.ConnectionService;
import com.melsanex.platform.ui.component.ProgressPopupPane;
import com.melsanex.platform.ui.draw.Callback3;
import com.melsanex.platform.ui.draw.CompositeGraph;

import app.bars2.BaseBar;
import app.bars2.Bar2;
import app.bars2.Candle;
import app.chart.ChartPanel;

import pelnebex.BarHandler;
import pelnebex.EldeRioReader;
import pelnebex.EldeRioSymbol;
import pelnebex.SymbolFile;

import app.ui.BaseDialog;
import app.ui.TimeZoneSelector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuButton;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;

/**
 * Implements BarHandler so that EldeRioReader.read can pass this dialog as the receiver of each
 * symbol file's bars through handle.
 */
public class BulkImportDataDialog extends BaseDialog implements BarHandler
{
  /**
   * Holds FileEntry items. Clicking the list while it is empty opens the text file chooser, and
   * updateButtonStates enables Import only when the list has items.
   */
  private ListView fileList;

  /**
   * adjustSplitsBox gates importBars. replaceExistingBox is passed to every HistData import.
   * autoCreateBox seeds createAllowed at the start of each run. monitorFileBox decides whether
   * source files are registered as local data for bar sizes up to 1440, which never happens for
   * zip imports.
   */
  private CheckBox adjustSplitsBox, replaceExistingBox, autoCreateBox, monitorFileBox;
  private TimeZoneSelector timeZoneCombo;
  private TradingHoursCombo tradingHoursCombo;
  private ExchangeSelector exchangeCombo;
  private MenuButton addMenu;
  private Button removeButton;
  /**
   * Maps a string built from the instrument plus its bar size to one InstrumentEntry, so every
   * file with the same instrument and bar size adds to a single pendingBars list. It is never
   * cleared, so entries outlive a single import run.
   */
  private Map<String, InstrumentEntry> seriesCache = new HashMap<>();
  /**
   * A LinkedHashMap, so commitPendingBars commits series in the order they were first seen.
   */
  private Map<InstrumentEntry, List> pendingBars = new LinkedHashMap<>();
  /**
   * Filled with format.isRTH() per instrument by the text import paths, and cleared both at the
   * start of a run and after pending bars are committed.
   */
  private Map<MWInstrument, Boolean> rthByInstrument = new HashMap<>();
  private ChartPanel chart;
  /**
   * Set only by the instrument constructor. resolveInstrument falls back to it when there is no
   * chart.
   */
  private MWInstrument instrument;
  private ProgressPopupPane progressDialog;
  /**
   * Replaced with a fresh holder before each reader import. handle stores the ImportInfo of the
   * last symbol whose bars were committed, so a file that commits nothing yields null.
   */
  private ValueHolder resultHolder = new ValueHolder();
  /**
   * Holds a Boolean. It starts each run from autoCreateBox, and once a confirm dialog returns
   * create-all it stays true for every later file and symbol in that run.
   */
  private ValueHolder createAllowed = new ValueHolder();
  /**
   * Set when a file throws or a reader source holds no symbols. runImport reads it to decide
   * whether the dialog closes.
   */
  private boolean importFailed = false;
  /**
   * Filled by EldeRioReader.collectSymbols and read by commitBars to avoid aggregating into a bar
   * size the source already supplies. Only importEldeRioItem clears it, so text files keep the
   * sizes from the last reader import of the dialog's lifetime.
   */
  private List barSizesInFile = new ArrayList();
  /**
   * Set per entry by importItem. It is true only for zip entries and suppresses local data
   * monitoring.
   */
  private boolean fromZip = false;
  /**
   * Each instrument that commitBars stored, with no duplicates. importFiles reloads every chart
   * showing one of them.
   */
  private List<MWInstrument> importedInstruments = new ArrayList<>();

  /**
   * Builds the full dialog with no chart. resolveInstrument then returns this instrument when a
   * text file has no symbol.
   */
  public BulkImportDataDialog(MWInstrument instrument)
  {
    this((ChartPanel)null);
    this.instrument = instrument;
  }

  /**
   * Builds the file list, the add and remove controls, the time zone, exchange and trading hours
   * selectors and the option boxes. The Import button closes the dialog only when runImport
   * reports success.
   */
  public BulkImportDataDialog(ChartPanel chart)
  {
    // Passes a null owner.
    super(null, false);
    setTitle(translate("TITLE_IMPORT_DATA"));
    setHeaderMessage("MSG_BULK_IMPORT_DATA", 500);
    setDialogIcon(Enums$Icon.IMPORT_DATA);

    this.chart = chart;

    // runImport returns false on cancel or any failed file, which leaves the dialog open so the
    // list can be edited and retried.
    setButtons(new ButtonBase[] {createDefaultButton("BTN_IMPORT", e -> {
      if (runImport())
        closeDialog(false);
    }), createCancelButton()});

    fileList = createListView(600, 200, true);
    // Lets an empty list act as a drop target for clicks: the first click opens the text file
    // chooser.
    fileList.setOnMouseClicked(e -> {
      if (CommonUtil.isEmpty(fileList.getItems())) chooseTextFiles();
    });

    addMenu = new MenuButton(translate("BTN_ADD"));
    addMenu.getItems().add(createMenuItem("BTN_ADD_DATA_FILES", e -> chooseTextFiles()));
    addMenu.getItems().add(createMenuItem("BTN_ADD_MS_FILES", e -> chooseEldeRioFiles()));
    addMenu.getItems().add(createMenuItem("BTN_ADD_MS_DIRECTORY", e -> chooseEldeRioDirectory()));
    // Removes every selected item at once.
    removeButton = createButton("BTN_REMOVE", e -> fileList.getItems().removeAll(fileList.getSelectionModel().getSelectedItems()));

    timeZoneCombo = new TimeZoneSelector(AppSettings.getTimeZone());
    exchangeCombo = new ExchangeSelector();
    tradingHoursCombo = new TradingHoursCombo();
    adjustSplitsBox = createCheckBox("LBL_ADJUST_SPLITS", true);
    replaceExistingBox = createCheckBox("LBL_REPLACE_EXISTING", false);
    autoCreateBox = createCheckBox("LBL_AUTO_CREATE_INSTR", false);
    monitorFileBox = createCheckBox("LBL_IMPORT_MONITOR_FILE", true);

    GridPane panel = createGridPane();
    int row = 0;
    panel.add(createTextLabel(translate("LBL_DATA_FILES") + ":"), 0, row++);
    panel.add(fileList, 0, row, 2, 1);
    VBox box = new VBox(getDefaultSpacing(), addMenu, removeButton);
    box.setAlignment(Pos.TOP_LEFT);
    panel.add(box, 2, row++);
    panel.addRow(row++, createLabel("LBL_TIME_ZONE"), timeZoneCombo);
    // The exchange selector is still built and read by every import path; when exchanges are
    // unsupported it just is not shown, and getExchange then supplies whatever the selector holds.
    if (ServiceManager.supportsExchanges())
      panel.addRow(row++, createLabel("LBL_EXCHANGE"), exchangeCombo);
    panel.addRow(row++, createLabel("LBL_TRADING_HOURS"), tradingHoursCombo);

    GridPane panel2 = createGridPane();
    row = 0;
    panel2.addRow(row++, adjustSplitsBox, replaceExistingBox);
    panel2.addRow(row++, autoCreateBox, monitorFileBox);
    panel2.setPadding(createInsets(10, 10, 5, 10));

    // Stacks the file grid above the option boxes, 5 scaled units apart.
    setContent(new VBox(scale(5), panel, panel2));
  }

  /**
   * Opens a multi-select chooser for text, CSV and prn files, starting in the remembered import
   * directory when it exists, and passes the result to addFiles. JavaFX returns null when the
   * chooser is cancelled.
   */
  private void chooseTextFiles()
  {
    FileChooser fc = new FileChooser();
    File dir = AppSettings.getSettings().getDataImportDirNotNull();
    if (dir != null && dir.isDirectory() && dir.exists())
      fc.setInitialDirectory(dir);
    fc.setTitle(translate("TITLE_CHOOSE_CSV_FILES"));
    fc.getExtensionFilters().add(new ExtensionFilter(translate("MSG_DATA_FILES"), new String[]{"*.txt", "*.TXT", "*.csv", "*.CSV", "*.prn", "*.PRN"}));
    List<File> files = fc.showOpenMultipleDialog(this);
    addFiles(files);
  }

  /**
   * Same as chooseTextFiles, but filtered to zip archives that importItem later extracts.
   */
  private void chooseEldeRioFiles()
  {
    FileChooser fc = new FileChooser();
    File dir = AppSettings.getSettings().getDataImportDirNotNull();
    if (dir != null && dir.isDirectory())
      fc.setInitialDirectory(dir);
    fc.setTitle(translate("TITLE_CHOOSE_MS_FILES"));
    fc.getExtensionFilters().add(new ExtensionFilter(translate("MSG_ELDERIO_ZIP"), new String[]{"*.zip", "*.ZIP"}));
    List<File> files = fc.showOpenMultipleDialog(this);
    addFiles(files);
  }

  /**
   * Picks a directory. A cancelled chooser yields a null File inside the list, which addFiles
   * skips through its null check.
   */
  private void chooseEldeRioDirectory()
  {
    DirectoryChooser fc = new DirectoryChooser();
    File dir = AppSettings.getSettings().getDataImportDirNotNull();
    if (dir.exists())
      fc.setInitialDirectory(dir);
    fc.setTitle(translate("TITLE_CHOOSE_MS_DIRECTORY"));
    File file = fc.showDialog(this);
    addFiles(CommonUtil.toList(new File[] {file}));
  }

  /**
   * Classifies each existing file by type. A name ending in .ZIP becomes an eldeRio entry, a
   * directory becomes an eldeRioLegacy entry that is read in place, and anything else is marked as
   * text. Every added file's parent becomes the remembered import directory.
   */
  private void addFiles(List<File> files)
  {
    if (CommonUtil.isEmpty(files)) return;

    boolean firstMS = true;
    for(File file : files)
    {
      if (file != null && file.exists())
      {
        AppSettings.getSettings().set("dataImportDir", file.getParentFile());
        AppSettings.setLastDirectory(file.getParentFile());

        FileEntry entry = new FileEntry(file);
        if (file.getName().toUpperCase().endsWith(".ZIP"))
          entry.eldeRio = true;
        else if (file.isDirectory())
          entry.eldeRioLegacy = true;
        else
          entry.marked = true;
        
        // Duplicates are judged by FileEntry equality and are dropped silently.
        if (!fileList.getItems().contains(entry))
        {
          fileList.getItems().add(entry);
          // firstMS limits the monitoring notice to one popup per call, even when several zips are
          // added together, because zips are never monitored.
          if (monitorFileBox.isSelected() && entry.eldeRio && firstMS)
          {
            firstMS = false;
            showInfo("TITLE_MS_ZIP_NO_MONITOR", "MSG_MS_ZIP_NO_MONITOR");
          }
        }
      }
    }
    updateButtonStates();
  }

  /**
   * Remove needs a selection. Import needs at least one listed file.
   */
  @Override
  public void updateButtonStates()
  {
    removeButton.setDisable(CommonUtil.isEmpty(fileList.getSelectionModel().getSelectedItems()));
    defaultButton.setDisable(CommonUtil.isZero(fileList.getItems().size()));
  }

  /**
   * Keeps only entries whose file still exists, logging the rest, then sizes the progress popup to
   * that count and runs importFiles off the UI thread.
   */
  private boolean runImport()
  {
    importFailed = false;
    List<FileEntry> files = new ArrayList<>();
    for(Iterator ifi = fileList.getItems().iterator(); ifi.hasNext();)
    {
      FileEntry entry = (FileEntry)ifi.next();
      if (!entry.file.exists())
      {
        CommonUtil.log.warning("BulkImportDataDialog::doImport() file does not exist: "+entry);
        continue;
      }
      files.add(entry);
    }

    progressDialog = new ProgressPopupPane(files.size(), true);
    progressDialog.setMessage("TITLE_IMPORTING_DATA");

    // hidePopup sits in finally so that an exception escaping importFiles still dismisses the
    // progress popup.
    Globals.runAsync(() -> {
      try
      {
        importFiles(files);
      }
      finally
      {
        hidePopup();
      }
    });

    showPopup(progressDialog);
    // The result reflects the cancel flag and importFailed as they stand when showPopup returns.
    return !progressDialog.isCancelled() && !importFailed;
  }

  /**
   * Resets per-run state and then imports the files in order. A failing file sets importFailed and
   * shows an error, then the loop moves on. Only after every file does it commit the pending text
   * bars and reload the affected charts.
   */
  private void importFiles(List<FileEntry> files)
  {
    ImportInfo info = null;
    pendingBars.clear();
    rthByInstrument.clear();
    importedInstruments.clear();
    createAllowed.set(autoCreateBox.isSelected());
    for(FileEntry entry : files)
    {
      try
      {
        info = importItem(entry);
        // A null info after a cancel stops all remaining files and skips committing pending bars.
        // A null info without a cancel or a failed file only moves on to the next file.
        if (info == null && progressDialog.isCancelled()) return; // cancel
        // Catches cancels that still produced a non-null info, for example a cancel inside handle
        // after an earlier symbol had already set resultHolder.
        if (progressDialog.isCancelled()) return;
      }
      catch(Exception e)
      {
        importFailed = true;
        UIUtil.showError(this, translate("TITLE_E_IMPORT_DATA"), translate("E_IMPORT_FILE", entry.file.getName(), e.getMessage()));
        // MWException is an expected, user-facing failure, such as an unsupported bar size, so its
        // stack trace is not printed.
        if (!(e instanceof MWException))
          e.printStackTrace();
      }
    }
    // Must run before the chart reload below, because text-file bars exist only in pendingBars
    // until this call.
    commitPendingBars();
    pendingBars.clear();
    rthByInstrument.clear();

    // Reload charts
    for(MWInstrument instr : importedInstruments)
    {
      // Every graph of every chart showing an imported instrument reloads its full history from
      // storage.
      for(ChartPanel chartPanel : (Iterable<ChartPanel>)UiHelper.findInstrumentCharts(instr))
      {
        for(CompositeGraph cg : chartPanel.getGraphs())
          cg.loadFullHistory((Callback3)null);
      }
    }

    // If only a single file was imported, update the current chart
    if (info != null && info.getInstrument() != null)
    {
      // info comes from the last processed file. The current chart is touched only when exactly
      // one file was imported.
      MWInstrument instr = info.getInstrument();
      if (files.size() == 1 && chart != null)
      {
        BarSize bs = BarSize.getBarSize(BarSizeType.LINEAR, info.getBarSize());
        // Runs on the UI thread and waits. If the chart already shows this instrument at the
        // imported linear bar size, for example 5, its graph reloads; otherwise the chart switches
        // to the instrument.
        UIUtil.runAndWait(() -> {
          if (chart.getInstrument() == instr && CommonUtil.isEqual(chart.getCurrentGraph().getBarSize(), bs))
          {
            chart.getCurrentGraph().loadFullHistory((Callback3)null);
          }
          else
          {
            chart.setInstrument(instr);
          }
        });
      }
    }
  }

  /**
   * Text entries go straight to importTextFile. Zip entries are unzipped into a temporary
   * directory under the download directory, and entry.file is redirected there so that
   * importEldeRioItem and the reader see a directory. Directory entries are read in place.
   */
  private ImportInfo importItem(FileEntry entry) throws IOException
  {
    fromZip = entry.eldeRio;
    if (entry.marked) return importTextFile(entry.file);
    File file = entry.file;
    File zipFile = entry.file;
    if (entry.eldeRio)
    {
      // The suffix comes from CommonUtil.randomInt(0, 1000). Any leftover directory with the same
      // name is deleted before unzipping.
      file = new File(Workspace.getDownloadDir(),"elderio_tmp"+CommonUtil.randomInt(0, 1000));
      if (file.exists())
      {
        CommonUtil.log.info("BulkImportDataDialog::read() deleting existing elderio directory");
        CommonUtil.deleteDir(file);
      }
      CommonUtil.unzip(entry.file, file);
      entry.file = file;
    }
    ImportInfo info;
    try
    {
      info = importEldeRioItem(entry);
    }
    finally
    {
      // entry.file now points to the extracted directory, so this deletes only the temporary copy,
      // not the zip. The entry then points at the zip again.
      if (entry.eldeRio) // Remove the extracted temporary directory
      {
        CommonUtil.deleteDir(entry.file);
        entry.file = zipFile;
      }
    }
    return info;
  }

  /**
   * Collects symbols and bar sizes, lets the user pick symbols in a dialog on the UI thread, then
   * has EldeRioReader.read feed the bars to handle. A null return means either an invalid source
   * or a cancel; only the cancel also sets the progress flag that makes importFiles stop.
   */
  private ImportInfo importEldeRioItem(FileEntry entry) throws IOException
  {
    progressDialog.advanceWithMessage(translate("MSG_ELDERIO_DB", entry.file.getName()), 0);

    // Pop-up a symbol selection dialog
    List<EldeRioSymbol> symbols = new ArrayList<>();
    // Cleared first because commitBars consults this list for every later commit in the run.
    barSizesInFile.clear();
    EldeRioReader.collectSymbols(entry.file, symbols, barSizesInFile);
    // No symbols means the source is not readable. That counts as a failure but does not stop the
    // remaining files.
    if (CommonUtil.isEmpty(symbols))
    {
      importFailed = true;
      UIUtil.showWarning(this, translate("TITLE_NOT_VALID_ELDERIO_DB"), translate("MSG_NOT_VALID_ELDERIO_DB", entry.file.getName()));
      return null;
    }

    CommonUtil.sort(symbols);

    ValueHolder holder = new ValueHolder();
    UIUtil.runAndWait(() -> {
      SymbolImportDialog sid = new SymbolImportDialog(symbols);
      holder.set(sid);
      sid.showAndWait();
    });

    // Cancelling symbol selection cancels the whole run, not just this file.
    if (((SymbolImportDialog)holder.get()).isCancelled())
    {
      progressDialog.setCancelled(true);
      return null;
    }

    // Update list of symbols to only the selected ones
    if (!((SymbolImportDialog)holder.get()).isImportAll())
    {
      // Replaces the collected symbols with only those the user selected.
      symbols.clear();
      for(EldeRioSymbol symbol : (List<EldeRioSymbol>)((SymbolImportDialog)holder.get()).getSelectedSymbols())
      {
        symbols.add(symbol);
      }
    }
    // The amount is symbols times bar sizes, for example 3 symbols with 2 bar sizes gives 6;
    // handle adds one unit of progress per call from its finally block.
    progressDialog.advance(symbols.size()*barSizesInFile.size());

    // Tell reader to import all if that is what the user selected
    if (((SymbolImportDialog)holder.get()).isImportAll())
      symbols.clear();

    CommonUtil.log.info("BulkImportDataDialog::importElderio() file: "+entry.file.getName());
    // A fresh holder prevents the info from a previous file from being returned if this read
    // commits nothing.
    resultHolder = new ValueHolder();
    EldeRioReader.read(symbols, entry.file, this, progressDialog);
    
    // Import info of the last imported symbol
    return (ImportInfo)resultHolder.get();
  }

  /**
   * Called by the reader with one symbol file's bars. It resolves or creates the instrument,
   * optionally registers monitoring and marks the instrument as intraday, adds synthetic bid and
   * ask when the instrument keeps them, applies split adjustment and commits. Progress advances by
   * one on every exit path.
   */
  @Override
  public void handle(SymbolFile symbolFile, List list)
  {
    try
    {
      if (CommonUtil.isEmpty(list)) return;

      // A symbol with no instrument falls through to auto-create when createAllowed is true,
      // otherwise to the confirm dialog.
      MWInstrument instr = MWInstrument.bySymbol(symbolFile.getSymbol());
      String symbol = symbolFile.getSymbol();
      ImportInfo info = new ImportInfo(instr, symbol, null, symbolFile.getDescription(), symbolFile.getInterval(), null, symbolFile.getFile(), .01);
      info.setExchange(exchangeCombo.getExchange());
      info.setTradingHoursID(tradingHoursId());

      if (instr == null)
      {
        if ((Boolean)createAllowed.get())
        {
          // Auto-created instruments are USD stocks with a 0.01 tick and point size 1, marked
          // local-data-only, and use the dialog's time zone, exchange and trading hours.
          instr = new MWInstrument(symbol, Enums$InstrumentType.STOCK, null, "USD");
          instr.setSourceDescription(symbolFile.getDescription());
          instr.setTitle(symbolFile.getDescription());
          instr.setMinTick(.01);
          instr.setPointSize(1);
          instr.setLocalDataOnly(true);
          instr.setSupportsExtendedData(false);
          instr.setTimeZone(timeZoneCombo.getZone());
          instr.setExchange(exchangeCombo.getExchange() == null ? null : exchangeCombo.getExchange().getSymbol());
          instr.setTradingHoursID(tradingHoursId());
          instr = MWInstrument.create(instr);
          info.setInstrument(instr);
        }
        else
        {
          ValueHolder holder = new ValueHolder();
          UIUtil.runAndWait(() -> {
            ImportConfirmDialog dlg = new ImportConfirmDialog(this, true, info);
            holder.set(dlg);
            dlg.showAndWait();
          });

          // Cancel stops the whole run. Create-all switches later unknown symbols to auto-create.
          // Skip drops only this symbol file.
          if (((ImportConfirmDialog)holder.get()).isCancelled())
          {
            progressDialog.setCancelled(true);
            return;
          }
          if (((ImportConfirmDialog)holder.get()).isCreateAll())
            createAllowed.set(true);
          if (((ImportConfirmDialog)holder.get()).isSkipped())
            return;

          // The confirm dialog returns its choice through info, which may still hold no
          // instrument; the check below then drops the bars.
          instr = info.getInstrument();
        }
      }
      if (progressDialog.isCancelled() || instr == null) return;

      try
      {
        // Monitoring applies only to files that are not from a zip and whose interval is at most
        // 1440. Failures here and in the intraday update are printed but do not stop the import.
        if (!fromZip && monitorFileBox.isSelected() && symbolFile.getInterval() <= 1440)
          HistData.addLocalData(instr, new LocalDataFile(symbolFile));

        // Any interval below 1440, for example 60, marks the instrument as holding intraday data
        // and persists that flag.
        if (symbolFile.getInterval() < 1440 && !instr.hasIntradayData())
        {
          instr.setIntradayData(true);
          MWInstrument.update(instr);
        }
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }

      // Create synthetic bid/ask
      if (instr.hasHistoricalBidAskData())
      {
        // The spread is half the average bar range in ticks, at least 1, times the min tick. For
        // example, 9 ticks gives 9/2 = 4 by integer division, so the spread is 4 × 0.01 = 0.04,
        // and an open of 10.00 yields an ask of 10.04 and a bid of 9.96.
        int avgRange = HistData.getAverageBarRangeTicks(instr) / 2;
        if (avgRange == 0) avgRange = 1;
        float syntheticSpread = CommonUtil.round(avgRange * instr.getMinTick());
        List bidAskList = new ArrayList();
        for(BaseBar bar : (List<BaseBar>)list)
        {
          Candle bar2 = new Candle(bar.getBarSize(), bar.getStartTime());
          bar2.setAskOpen(instr.round(bar.getOpen() + syntheticSpread));
          bar2.setAskHigh(instr.round(bar.getHigh() + syntheticSpread));
          bar2.setAskLow(instr.round(bar.getLow() + syntheticSpread));
          bar2.setAskClose(instr.round(bar.getClose() + syntheticSpread));
          bar2.setBidOpen(instr.round(bar.getOpen() - syntheticSpread));
          bar2.setBidHigh(instr.round(bar.getHigh() - syntheticSpread));
          bar2.setBidLow(instr.round(bar.getLow() - syntheticSpread));
          bar2.setBidClose(instr.round(bar.getClose() - syntheticSpread));
          bar2.setOpenPrice(bar.getOpen());
          bar2.setHighPrice(bar.getHigh());
          bar2.setLowPrice(bar.getLow());
          bar2.setClosePrice(bar.getClose());
          bar2.setVolume(bar.getVolume());
          bar2.setOpenInterest(bar.getOpenInterest());
          bar2.setTrades(bar.getTrades());
          bar2.setVWAP(bar.getVWAP());
          bidAskList.add(bar2);
        }
        // The Candle copies replace the original bars, so split adjustment and commit both work on
        // the bid/ask version.
        list = bidAskList;
      }
      
      importBars(instr, list);
      if (CommonUtil.isEmpty(list)) return;
      commitBars(instr, list);
      // Only committed symbols update resultHolder, so importEldeRioItem returns the info of the
      // last committed symbol.
      resultHolder.set(info);
    }
    finally
    {
      progressDialog.addProgress(1);
    }
  }

  /**
   * Stores the series, then derives coarser series from it. The bar size is taken from the first
   * bar's interval, so the list must hold one bar size.
   */
  private void commitBars(MWInstrument instrument, List list)
  {
    if (CommonUtil.isEmpty(list)) return;

    long t1 = System.currentTimeMillis();
    int barSize = ((BaseBar)list.get(0)).getInterval();
    progressDialog.setMessage(translate("MSG_IMPORTING_DATA", instrument.getSymbol()));
    boolean replaceExisting = replaceExistingBox.isSelected();
    // replaceExisting is read from the checkbox on the background thread at commit time.
    HistData.importBars(instrument, list, replaceExisting); // import orig series
    // Daily data goes through an extra importData pass only when the service manager reports that
    // the instrument needs one.
    if (barSize == 1440 && ServiceManager.needsExtraImport(instrument))
      HistData.importData(instrument, list, replaceExisting, false);

    // Each target size of 5, 30, 120 or 1440 is built only when it is coarser than the source, not
    // already in the source and supported by the instrument. For example, 1-minute bars yield 5,
    // 30, 120 and daily series, while 60-minute bars yield only 120 and daily.
    if (!barSizesInFile.contains(5) && barSize < 5 && ServiceManager.supportsBarSize(instrument, 5))
      HistData.importBars(instrument, BarAggregator.aggregate(list, barSize, 5, false, instrument), replaceExisting);
    if (!barSizesInFile.contains(30) && barSize < 30 && ServiceManager.supportsBarSize(instrument, 30))
      HistData.importBars(instrument, BarAggregator.aggregate(list, barSize, 30, false, instrument), replaceExisting);
    if (!barSizesInFile.contains(120) && barSize < 120 && ServiceManager.supportsBarSize(instrument, 120))
      HistData.importBars(instrument, BarAggregator.aggregate(list, barSize, 120, false, instrument), replaceExisting);
    if (!barSizesInFile.contains(1440) && barSize < 1440 && ServiceManager.supportsBarSize(instrument, 1440))
    {
      // The daily aggregate passes true as the fourth argument for storage and false for the extra
      // importData copy.
      HistData.importBars(instrument, BarAggregator.aggregate(list, barSize, 1440, true, instrument), replaceExisting);
      if (ServiceManager.needsExtraImport(instrument))
        HistData.importData(instrument, BarAggregator.aggregate(list, barSize, 1440, false, instrument), replaceExisting, false);
    }

    // Recorded so importFiles can reload the charts that show this instrument.
    if (!importedInstruments.contains(instrument))
      importedInstruments.add(instrument);
    CommonUtil.log.warning("BulkImportData::commitData() "+instrument.getSymbol()+" committed: "+list.size()+" records (bar size: "+barSize+") elapsed: "+(System.currentTimeMillis()-t1));
  }

  /**
   * Parses one text or CSV file into the pending list for its instrument and bar size. Unlike the
   * reader path it does not commit; commitPendingBars does that after every file. All throwables
   * are rethrown unchecked so importFiles reports them per file.
   */
  private ImportInfo importTextFile(File file)
  {
    try // Text or CSV
    {
      ImportFormat format = new ImportFormat(timeZoneCombo.getZone());
      // The detected format supplies the symbol, the bar size, the column layout and whether rows
      // carry bid/ask or several symbols.
      format.detectFormat(file);
      MWInstrument instr;
      progressDialog.advanceWithMessage(translate("MSG_READING_FILE", file.getName()), 0);

      // If no symbol was specified in the file use the chart's instrument
      if (CommonUtil.isBlank(format.getSymbol()))
      {
        // With no symbol in the file and none from the chart or constructor, the file is skipped
        // with an empty ImportInfo instead of failing.
        if (resolveInstrument() == null)
        {
          CommonUtil.log.warning("BulkImportDataDialog::importFile() "+file.getPath()+" symbol not found");
          progressDialog.addProgress(1);
          return new ImportInfo();
        }
        format.setSymbol(resolveInstrument().getSymbol());
      }

      if (format.isMultiSymbol())
        return importMultiSymbolFile(file, format);

      instr = format.getInstrument();
      ImportInfo info = new ImportInfo(format);
      info.setExchange(exchangeCombo.getExchange());
      info.setTradingHoursID(tradingHoursId());

      // At this point "instr" is required
      boolean newInstr = instr == null;
      // Auto-creation requires a missing instrument, a valid name format, a non-blank symbol and
      // createAllowed. newInstr is captured before creation, so a created instrument still counts
      // as new in seriesFor.
      if (instr == null && format.isValidNameFormat() && !CommonUtil.isBlank(format.getSymbol()) && (Boolean)createAllowed.get())
      {
        instr = new MWInstrument(format.getSymbol(), Enums$InstrumentType.STOCK, format.getExchange(), "USD");
        instr.setMinTick(.01);
        instr.setPointSize(1);
        instr.setLocalDataOnly(true);
        instr.setSupportsExtendedData(false);
        instr.setTimeZone(timeZoneCombo.getZone());
        instr.setExchange(exchangeCombo.getExchange() == null ? null : exchangeCombo.getExchange().getSymbol());
        instr.setTradingHoursID(tradingHoursId());
        instr = MWInstrument.create(instr);
        info.setInstrument(instr);
      }

      // An invalid name format triggers the confirm dialog even when an instrument was found, so
      // the user can confirm or replace it.
      if (instr == null || !format.isValidNameFormat())
      {
        ValueHolder holder = new ValueHolder();
        UIUtil.runAndWait(() -> {
          // The second argument is true only when more than one file is listed.
          ImportConfirmDialog dlg = new ImportConfirmDialog(this, fileList.getItems().size() > 1, info);
          holder.set(dlg);
          dlg.showAndWait();
        });

        if (((ImportConfirmDialog)holder.get()).isCancelled())
        {
          progressDialog.setCancelled(true);
          return null;
        }
        if (((ImportConfirmDialog)holder.get()).isSkipped())
          return new ImportInfo();
        if (((ImportConfirmDialog)holder.get()).isCreateAll())
          createAllowed.set(true);

        instr = info.getInstrument();
        format.setInstrument(instr);
      }
      if (progressDialog.isCancelled()) return null;

      // Check bar sizes
      ConnectionService historicalService = instr.getHistoricalService();
      // The file's bar size must appear among the bar sizes the instrument's historical service
      // reports. Otherwise an MWException lists the supported sizes, which importFiles shows as an
      // error without a stack trace.
      if (historicalService != null && !CommonUtil.contains(info.getBarSize(), historicalService.getCapabilities().getBarSizes(instr)))
      {
        BarSize size = BarSize.getBarSize(info.getBarSize());
        String sizes = "";
        for(int bs : historicalService.getCapabilities().getBarSizes(instr))
        {
          if (!CommonUtil.isBlank(sizes)) sizes += ", ";
          sizes += BarSize.getBarSize(bs);
        }
        throw new MWException(ErrorCodes.E_IMPORT_BAR_SIZE_NOT_SUPPORTED, size, instr.getSymbol(), sizes);
      }

      // Start adding data
      BufferedReader br = new BufferedReader(new FileReader(file));
      // The header test is case-insensitive because the first line is upper-cased; a first line
      // containing DATE or OPEN is treated as column titles and skipped.
      String line = br.readLine().toUpperCase(); // skip first row if descriptions
      if (line.indexOf("DATE") >= 0 || line.indexOf("OPEN") >= 0)
        line = br.readLine();

      format.tokenize(line);
      CommonUtil.log.info("BulkImportDataDialogFX::importTextOrCSV() "+instr.getSymbol()+" bs: "+format.getBarSize()+" File: "+file.getName());
      // Any bar size below 1440 marks the instrument as intraday and persists the flag before bars
      // are built.
      if (format.getBarSize() < 1440 && !instr.hasIntradayData())
      {
        instr.setIntradayData(true);
        MWInstrument.update(instr);
      }

      InstrumentEntry series = seriesFor(instr, format.getBarSize(), newInstr);

      // Create synthetic bid/ask
      int avgRange = HistData.getAverageBarRangeTicks(instr) / 2;
      // The spread uses the same half-average-range rule as handle, computed once per file.
      if (avgRange == 0) avgRange = 1;
      float syntheticSpread = CommonUtil.round(avgRange * instr.getMinTick());

      // Add to pending list
      List list = pendingBars.get(series);
      // The list is shared with earlier files that had the same instrument and bar size, through
      // seriesFor.
      if (list == null)
      {
        list = new ArrayList();
        pendingBars.put(series, list);
      }

      BarSize barSize = BarSize.getBarSize(BarSizeType.LINEAR, format.getBarSize());
      float lastClose = 0, lastBidClose = 0, lastAskClose = 0;
      while(line != null)
      {
        // A cancel closes the reader and returns null, which makes importFiles stop without
        // committing.
        if (progressDialog.isCancelled())
        {
          br.close();
          return null;
        }
        List tokens = format.tokenize(line);
        long time = format.getTime(tokens);
        // Rows whose time cannot be parsed (-1) or that yield no tokens are skipped, which also
        // passes over blank lines.
        if (time == -1 || CommonUtil.isEmpty(tokens))
        {
          line = br.readLine();
          continue;
        }
        if (format.isBidAskData())
        {
          float open_b = format.getOpenBid(tokens);
          float open_a = format.getOpenAsk(tokens);
          float high_b = format.getHighBid(tokens);
          float high_a = format.getHighAsk(tokens);
          float low_b = format.getLowBid(tokens);
          float low_a = format.getLowAsk(tokens);
          float close_b = format.getCloseBid(tokens);
          float close_a = format.getCloseAsk(tokens);
          // A zero open is filled from the previous row's close of the same side, or from this
          // row's close on the first row. For example, a previous bid close of 10.20 becomes this
          // row's bid open.
          if (open_b == 0)
            open_b = (lastBidClose != 0 ? lastBidClose : close_b);
          if (open_a == 0)
            open_a = (lastAskClose != 0 ? lastAskClose : close_a);

          // A row with zero bid open, high and close after the fill counts as invalid and is
          // skipped without updating the last closes.
          if (open_b == 0 && high_b == 0 && close_b == 0)
          {
            CommonUtil.log.warning("BulkImportDataDialog::importFile() invalid bar2!");
            line = br.readLine();
            continue;
          }
          
          Candle bar2 = new Candle(barSize, time);
          bar2.setBidHigh(high_b);
          bar2.setAskHigh(high_a);
          bar2.setBidLow(low_b);
          bar2.setAskLow(low_a);
          bar2.setBidOpen(open_b);
          bar2.setAskOpen(open_a);
          bar2.setBidClose(close_b);
          bar2.setAskClose(close_a);
          bar2.setVolume(format.getVolume(tokens));
          bar2.setOpenInterest((int)format.getOpenInterest(tokens));
          bar2.setInstrument(instr);
          // Only bars for which onInstrument returns true are kept, but the last closes are
          // updated either way.
          if (bar2.onInstrument(instr))
            list.add(bar2);
          lastBidClose = close_b;
          lastAskClose = close_a;
        }
        else
        {
          float open = format.getOpen(tokens);
          float high = format.getHigh(tokens);
          float low = format.getLow(tokens);
          float close = format.getClose(tokens);

          // The open fallback is the same as for bid/ask rows, using the previous close when it is
          // non-zero.
          if (open == 0)
            open = (lastClose != 0 ? lastClose : close);

          BaseBar bar = new Bar2(barSize, time);
          bar.setHighPrice(high);
          bar.setLowPrice(low);
          bar.setOpenPrice(open);
          bar.setClosePrice(close);
          bar.setVolume(format.getVolume(tokens));
          bar.setOpenInterest((int)format.getOpenInterest(tokens));

          // Derives bid and ask around the trade prices when the instrument keeps historical
          // bid/ask data.
          if (instr.hasHistoricalBidAskData())
          {
            bar.setAskOpen(instr.round(open + syntheticSpread));
            bar.setAskHigh(instr.round(high + syntheticSpread));
            bar.setAskLow(instr.round(low + syntheticSpread));
            bar.setAskClose(instr.round(close + syntheticSpread));
            bar.setBidOpen(instr.round(open - syntheticSpread));
            bar.setBidHigh(instr.round(high - syntheticSpread));
            bar.setBidLow(instr.round(low - syntheticSpread));
            bar.setBidClose(instr.round(close - syntheticSpread));
          }
          if (bar.onInstrument(instr))
            list.add(bar);
          // Holds the previous close for the next row's open fallback.
          lastClose = close;
        }
        line = br.readLine();        
      }
      br.close();
      // An empty pending list, even after reading, means nothing usable was found; progress still
      // advances and an empty ImportInfo is returned.
      if (CommonUtil.isEmpty(list))
      {
        progressDialog.advanceWithMessage(translate("MSG_READING_FILE", file.getName()), 1);
        return new ImportInfo();
      }

      // Sorts and split-adjusts the whole pending list for this series, which includes bars added
      // by earlier files for the same instrument and bar size.
      CommonUtil.sort(list);
      importBars(instr, list);
      rthByInstrument.put(instr, format.isRTH());

      // Add local text data monitoring if valid
      if (!fromZip && monitorFileBox.isSelected() && format.getBarSize() <= 1440)
        HistData.addLocalData(instr, new LocalDataFile(format));

      // Completes the one progress unit runImport allotted to this file.
      progressDialog.advanceWithMessage(translate("MSG_READING_FILE", file.getName()), 1);
      ImportInfo info2 = new ImportInfo(format);
      info2.setExchange(exchangeCombo.getExchange());
      info2.setTradingHoursID(tradingHoursId());

      return info2;
    }
    catch(Throwable t)
    {
      // sneakyThrow lets checked IOExceptions leave this method without a throws clause.
      throw sneakyThrow(t);
    }
  }

  /**
   * Adjusts stock prices for splits in place, walking bars from the last to the first and
   * comparing each bar's close with the next bar's open. A detected ratio scales that bar and is
   * kept as a running multiplier for all earlier bars. It assumes the bars are in time order.
   */
  private void importBars(MWInstrument instrument, List rs)
  {
    // Check for and adjust split events in historical data
    if (!adjustSplitsBox.isSelected()) return;
    // Non-stock instruments are returned unchanged.
    if (!instrument.isStock()) return;

    BaseBar[] ramp = (BaseBar[])rs.toArray(new BaseBar[0]);
    BaseBar lastBar = null;

    // Create synthetic bid/ask
    int avgRange = HistData.getAverageBarRangeTicks(instrument) / 2;
    // The spread is only used to rebuild bid and ask for bars that the running multiplier
    // rescales.
    if (avgRange == 0) avgRange = 1;
    float syntheticSpread = CommonUtil.round(avgRange * instrument.getMinTick());

    float multiplier = 1;
    // The last bar only seeds lastBar. From the second-to-last bar backwards, each bar is first
    // scaled by the multiplier built from later splits.
    for(int i=ramp.length-1;i>=0;i--)
    {
      if (lastBar == null)
        lastBar = ramp[i];
      else
      {
        BaseBar bar = ramp[i];

        if (multiplier != 1)
        {
          bar.setHighPrice(instrument.round(bar.getHigh()*multiplier));
          bar.setLowPrice(instrument.round(bar.getLow()*multiplier));
          bar.setOpenPrice(instrument.round(bar.getOpen()*multiplier));
          bar.setClosePrice(instrument.round(bar.getClose()*multiplier));
          if (instrument.hasHistoricalBidAskData())
          {
            bar.setAskOpen(instrument.round(bar.getOpen() + syntheticSpread));
            bar.setAskHigh(instrument.round(bar.getHigh() + syntheticSpread));
            bar.setAskLow(instrument.round(bar.getLow() + syntheticSpread));
            bar.setAskClose(instrument.round(bar.getClose() + syntheticSpread));
            bar.setBidOpen(instrument.round(bar.getOpen() - syntheticSpread));
            bar.setBidHigh(instrument.round(bar.getHigh() - syntheticSpread));
            bar.setBidLow(instrument.round(bar.getLow() - syntheticSpread));
            bar.setBidClose(instrument.round(bar.getClose() - syntheticSpread));
            bar.setInstrument(instrument);
          }
          bar.onInstrument(instrument);
          
        }
        // Both prices are already adjusted at this point, so the gap between them reflects only a
        // split between these two bars.
        double factor = lastBar.getOpen() / bar.getClose();  // last open for 2-for-1 split should equal this close*2
        lastBar = bar;
        // A ratio strictly between 0.68 and 1.5 counts as normal movement. Exactly 0.68 falls
        // through but matches neither branch, so it also leaves prices unchanged.
        if (factor < 1.5 && factor > .68) continue;
        
        // previous keeps the running multiplier so the new split ratio can be combined with it.
        float previous = multiplier;
        multiplier = 1;
        if (factor >= 1.5)
        {
          // Rounds factors of 1.5 or more to a split ratio. For example, a next open of 50 against
          // a close of 25 gives 2.0, which maps to multiplier 2. A factor of 10.3 or more matches
          // no band and leaves the multiplier at 1.
          if (factor < 1.8) multiplier = 1.5f;
          else if (factor < 2.4) multiplier = 2;
          else if (factor < 3.3) multiplier = 3;
          else if (factor < 4.3) multiplier = 4;
          else if (factor < 5.3) multiplier = 5;
          else if (factor < 6.3) multiplier = 6;
          else if (factor < 7.3) multiplier = 7;
          else if (factor < 8.3) multiplier = 8;
          else if (factor < 9.3) multiplier = 9;
          else if (factor < 10.3) multiplier = 10;
        }
        else if (factor < .68)
        {
          // Rounds factors below 0.68 to a reverse ratio. For example, a next open of 50 after a
          // close of 100 gives 0.5, which maps to multiplier 0.5, so this bar's close becomes 50.
          // A factor of 0.09 or less leaves the multiplier at 1.
          if (factor > .6) multiplier = .6666667f;
          else if (factor > .4) multiplier = .5f;
          else if (factor > .3) multiplier = .33333334f;
          else if (factor > .235) multiplier = .25f;
          else if (factor > .18) multiplier = .2f;
          else if (factor > .155) multiplier = .16666667f;
          else if (factor > .155) multiplier = .16666667f;
          else if (factor > .115) multiplier = .125f;
          else if (factor > .09) multiplier = .1f;
        }
        // Runs after the bar was already scaled by the old multiplier above, so here the bar is
        // scaled only by the new split ratio, which is then combined with the previous multiplier.
        bar.setHighPrice(instrument.round(bar.getHigh()*multiplier));
        // When the factor matched no band, the multiplier is 1 and the bar is unchanged.
        bar.setLowPrice(instrument.round(bar.getLow()*multiplier));
        bar.setOpenPrice(instrument.round(bar.getOpen()*multiplier));
        bar.setClosePrice(instrument.round(bar.getClose()*multiplier));          
        bar.onInstrument(instrument);
        // Combines the two multipliers. For example, an earlier running 0.5 and a new 0.5 give
        // 0.25 for every older bar, and an unmatched factor keeps the previous value.
        multiplier *= previous;
      }
    }
  }

  /**
   * Adds the number of pending series to the progress total, then commits each non-empty series in
   * the order it was first seen. A cancel between series stops the rest uncommitted.
   */
  private void commitPendingBars()
  {
    progressDialog.addTotal(pendingBars.size());
    for(InstrumentEntry key : pendingBars.keySet())
    {
      if (progressDialog.isCancelled()) return;
      List bars = pendingBars.get(key);
      MWInstrument instr = key.instrument;
      if (CommonUtil.isEmpty(bars)) continue;
      commitBars(instr, bars);
      progressDialog.advanceWithMessage(translate("MSG_IMPORTING_DATA", instr.getSymbol()), 1);
    }
  }

  /**
   * Reads a file whose rows each carry their own symbol. It resolves or creates one instrument per
   * symbol, caching the result in instrMap for this file, and appends each row to that
   * instrument's pending series. The shared format is re-pointed at the current row's symbol and
   * instrument as it goes.
   */
  private ImportInfo importMultiSymbolFile(File file, ImportFormat format)
  {
    try // Multi-Symbol Text or CSV
    {
      BufferedReader br = new BufferedReader(new FileReader(file));
      // The header rule is the same as in importTextFile: a first line containing DATE or OPEN, in
      // any case, is skipped.
      String line = br.readLine().toUpperCase();
      if (line.indexOf("DATE") >= 0 || line.indexOf("OPEN") >= 0)
        line = br.readLine();

      format.tokenize(line);

      Map<String, MWInstrument> instrMap = new HashMap<>();
      BarSize barSize = BarSize.getBarSize(BarSizeType.LINEAR, format.getBarSize());
      float lastClose = 0, lastBidClose = 0, lastAskClose = 0;
      CommonUtil.log.info("BulkImportDataDialog::importMultiSymbol() bs: "+format.getBarSize()+" File: "+file.getName());
      while(line != null)
      {
        if (progressDialog.isCancelled())
        {
          br.close();
          return null;
        }
        List tokens = format.tokenize(line);
        long time = format.getTime(tokens);

        if (time == -1 || CommonUtil.isEmpty(tokens))
        {
          line = br.readLine();
          continue;
        }

        String symbol = format.getSymbol(tokens);
        String name = format.getName(tokens);
        // Symbols not yet seen in this file are looked up by symbol and the format's exchange.
        MWInstrument instr = instrMap.get(symbol);
        if (instr == null) // Check exchange as well
          instr = MWInstrument.get(symbol, format.getExchange());
        // Uses the stored symbol spelling when an instrument exists, otherwise the row's symbol.
        format.setSymbol(instr == null ? symbol : instr.getSymbol());

        // Captured before creation so seriesFor records whether the instrument was new.
        boolean newInstr = instr == null;
        if (instr == null) // create
        {
          ImportInfo info = new ImportInfo(format);
          info.setTitle(name);
          info.setExchange(exchangeCombo.getExchange());
          info.setTradingHoursID(tradingHoursId());

          // Here the min tick and the point size both come from the file's format, unlike the 0.01
          // tick used for single-symbol files. Blank trading hours are not applied.
          if ((Boolean)createAllowed.get())
          {
            instr = new MWInstrument(symbol, Enums$InstrumentType.STOCK, format.getExchange(), "USD");
            instr.setMinTick(format.getMinTick());
            instr.setPointSize(format.getMinTick());
            instr.setLocalDataOnly(true);
            instr.setSupportsExtendedData(false);
            instr.setTimeZone(timeZoneCombo.getZone());
            Exchange exch = exchangeCombo.getExchange();
            if (exch != null)
              instr.setExchange(exch.getSymbol());
            String tradingHoursID = tradingHoursId();
            if (!CommonUtil.isBlank(tradingHoursID))
              instr.setTradingHoursID(tradingHoursID);
            instr = MWInstrument.create(instr);
            format.setInstrument(instr);
          }
          else
          {
            ValueHolder holder = new ValueHolder();
            UIUtil.runAndWait(() -> {
              ImportConfirmDialog dlg = new ImportConfirmDialog(this, true, info);
              holder.value = dlg;
              dlg.showAndWait();
            });

            // Cancel closes the reader and stops the run. Create-all switches later unknown
            // symbols to auto-create. Skip moves to the next row without caching, so a later row
            // with the same symbol is resolved again.
            if (((ImportConfirmDialog)holder.value).isCancelled())
            {
              progressDialog.setCancelled(true);
              br.close();
              return null;
            }
            if (((ImportConfirmDialog)holder.value).isCreateAll())
              createAllowed.set(true);
            if (((ImportConfirmDialog)holder.value).isSkipped())
            {
              line = br.readLine();
              continue;
            }
            instr = info.getInstrument();
          }
        }

        // Rows whose instrument is still unresolved are dropped.
        if (instr == null)
        {
          line = br.readLine();
          continue;
        }

        // Caches the instrument for later rows of this symbol and points the format at it before
        // the bar values are read.
        instrMap.put(symbol, instr);
        format.setInstrument(instr);

        // Rows for the same instrument and bar size share a pending list with any other file that
        // has them.
        InstrumentEntry series = seriesFor(instr, format.getBarSize(), newInstr);
        List list = pendingBars.get(series);
        if (list == null)
        {
          list = new ArrayList();
          pendingBars.put(series, list);
        }
        // Recorded per row, so the last row of an instrument sets its value.
        rthByInstrument.put(instr, format.isRTH());
        if (format.isBidAskData())
        {
          float open_b = format.getOpenBid(tokens);
          float open_a = format.getOpenAsk(tokens);
          float high_b = format.getHighBid(tokens);
          float high_a = format.getHighAsk(tokens);
          float low_b = format.getLowBid(tokens);
          float low_a = format.getLowAsk(tokens);
          float close_b = format.getCloseBid(tokens);
          float close_a = format.getCloseAsk(tokens);
          if (open_b == 0)
            open_b = (lastBidClose != 0 ? lastBidClose : close_b);
          if (open_a == 0)
            open_a = (lastAskClose != 0 ? lastAskClose : close_a);

          if (open_b == 0 && high_b == 0 && close_b == 0)
          {
            CommonUtil.log.warning("MWUtil::readCSVFile() invalid bar2!");
            line = br.readLine();
            continue;
          }

          Candle bar2 = new Candle(barSize, time);
          bar2.setBidHigh(high_b);
          bar2.setAskHigh(high_a);
          bar2.setBidLow(low_b);
          bar2.setAskLow(low_a);
          bar2.setBidOpen(open_b);
          bar2.setAskOpen(open_a);
          bar2.setBidClose(close_b);
          bar2.setAskClose(close_a);
          bar2.setVolume(format.getVolume(tokens));
          bar2.setOpenInterest((int)format.getOpenInterest(tokens));
          bar2.setInstrument(instr);
          if (bar2.onInstrument(instr))
            list.add(bar2);
          lastBidClose = close_b;
          lastAskClose = close_a;
        }
        else
        {
          float open = format.getOpen(tokens);
          float high = format.getHigh(tokens);
          float low = format.getLow(tokens);
          float close = format.getClose(tokens);

          if (open == 0)
            open = (lastClose != 0 ? lastClose : close);

          // Unlike single-symbol files, plain rows with zero high, low and close are rejected
          // here.
          if (high == 0 && low == 0 && close == 0)
          {
            CommonUtil.log.warning("BulkImportDataDialog::importFile() invalid bar!");
            line = br.readLine();
            continue;
          }

          BaseBar bar = new Bar2(barSize, time);
          bar.setHighPrice(high);
          bar.setLowPrice(low);
          bar.setOpenPrice(open);
          bar.setClosePrice(close);
          bar.setVolume(format.getVolume(tokens));
          bar.setOpenInterest((int)format.getOpenInterest(tokens));

          if (instr.hasHistoricalBidAskData())
          {
            // Create synthetic bid/ask
            int avgRange = HistData.getAverageBarRangeTicks(instr) / 2;
            // The spread is recomputed per row because instruments can change from row to row.
            if (avgRange == 0) avgRange = 1;
            float syntheticSpread = CommonUtil.round(avgRange * instr.getMinTick());

            bar.setAskOpen(instr.round(open + syntheticSpread));
            bar.setAskHigh(instr.round(high + syntheticSpread));
            bar.setAskLow(instr.round(low + syntheticSpread));
            bar.setAskClose(instr.round(close + syntheticSpread));
            bar.setBidOpen(instr.round(open - syntheticSpread));
            bar.setBidHigh(instr.round(high - syntheticSpread));
            bar.setBidLow(instr.round(low - syntheticSpread));
            bar.setBidClose(instr.round(close - syntheticSpread));
          }

          if (bar.onInstrument(instr))
            list.add(bar);
          lastClose = close;
        }
        // The next line is read before monitoring is registered, so registration still uses this
        // row's instrument through format.
        line = br.readLine();

        // Add local text data monitoring if valid
        if (!fromZip && monitorFileBox.isSelected() && format.getBarSize() <= 1440)
          HistData.addLocalData(instr, new LocalDataFile(format));
        
      }
      // Advances the single progress unit allotted to the file. The ImportInfo below is built from
      // the format as the last row left it.
      br.close();
      progressDialog.advanceWithMessage(translate("MSG_READING_FILE", file.getName()), 1);
    }
    catch(Exception e)
    {
      // The trace is printed before rethrowing, so MWExceptions from this path print a trace too.
      e.printStackTrace();
      throw sneakyThrow(e);
    }

    ImportInfo info = new ImportInfo(format);
    info.setExchange(exchangeCombo.getExchange());
    info.setTradingHoursID(tradingHoursId());

    return info;
  }

  /**
   * Returns the one InstrumentEntry for an instrument and bar size, creating it on first use. The
   * key joins the instrument's string form with " barSize: " and the size, and newInstr is
   * recorded only when the entry is first created.
   */
  private InstrumentEntry seriesFor(MWInstrument instrument, int barSize, boolean newInstr)
  {
    String key = instrument+" barSize: "+barSize;
    InstrumentEntry series = seriesCache.get(key);
    if (series != null) return series;

    series = new InstrumentEntry(instrument, barSize, newInstr);
    seriesCache.put(key, series);
    return series;
  }
  
  /**
   * The selected trading hours name, or null when none is selected.
   */
  private String tradingHoursId()
  {
    return tradingHoursCombo.getTradingHours() == null ? null : tradingHoursCombo.getTradingHours().getName();
  }

  /**
   * The chart's current instrument when the dialog has a chart, otherwise the constructor's
   * instrument, which may be null.
   */
  private MWInstrument resolveInstrument()
  {
    return chart == null ? instrument : chart.getInstrument();
  }

  // Rethrows any exception, including checked ones, without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // The cast to T is erased at runtime, so the original throwable object is thrown. The method
    // never returns; callers write "throw sneakyThrow(t)" only so the compiler sees their path
    // end.
    throw (T)thrown;
  }
}
