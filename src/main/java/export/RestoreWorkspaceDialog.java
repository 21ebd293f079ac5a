/*
 * Restores a workspace from a backup file the user picks in a modal dialog. The Restore button
 * chooses the path by file suffix: an .mwb file is parsed as one XML document whose root must be
 * "backup", and any other file is unzipped into a temp directory. The unzipped files are restored
 * either from a "config" subfolder or from flat JSON files at the archive root. Each routine runs
 * as a background task behind a progress popup and brackets its work with
 * ServiceManager.beginOperation/endOperation. It copies each file into its workspace location and
 * then calls the matching read or load method, so in-memory state matches what was written.
 * Analyses are restored next, then frame windows are closed and config options reloaded on the UI
 * thread; the deleteExistingAnalyses checkbox is read by all three routines.
 */
package export;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.command.CommandFactory;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.DomXmlUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.DefaultsLoader;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$FrameType;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.common.InstrumentLookup;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.AlertDirectory;
import com.melsanex.platform.databean.Analysis;
import com.melsanex.platform.databean.AnalysisDirectory;
import com.melsanex.platform.databean.ChartTemplate;
import com.melsanex.platform.databean.Commission;
import com.melsanex.platform.databean.ComponentTemplate;
import com.melsanex.platform.databean.ConnectionID;
import com.melsanex.platform.databean.Currency;
import com.melsanex.platform.databean.CustomColumn;
import com.melsanex.platform.databean.CustomOrder;
import com.melsanex.platform.databean.DOMTemplate;
import com.melsanex.platform.databean.Defaults;
import com.melsanex.platform.databean.Exchange;
import com.melsanex.platform.databean.Executions;
import com.melsanex.platform.databean.ExitStrategy;
import com.melsanex.platform.databean.MFrameInfo;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.NoteStyle;
import com.melsanex.platform.databean.OrderAction;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.PackTemplate;
import com.melsanex.platform.databean.PageExportTemplate;
import com.melsanex.platform.databean.ScanInfo;
import com.melsanex.platform.databean.TradePanelTemplate;
import com.melsanex.platform.databean.TradingHours;
import com.melsanex.platform.databean.WatchList;
import com.melsanex.platform.databean.WatchLists;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.databean.orderflow.OrderFlowConfigLoader;
import com.melsanex.platform.premium_study.hurst.CycleModel;
import com.melsanex.platform.service.ServiceInstance;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.ui.component.ProgressPopupPane;
import com.melsanex.platform.ui.component.ProgressReporter;
import com.melsanex.platform.ui.console.Console;
import com.melsanex.platform.ui.console.DesktopWindow;
import com.melsanex.platform.ui.draw.component.ComponentLibrary;
import com.melsanex.platform.ui.startup.Startup;

import app.drawing.AnalysisCache;
import app.gauge.ColumnLookup;
import app.gauge.GaugePanelInfo;
import app.events2.OrderPresets;
import app.ui.BaseDialog;
import app.ui.ChartWindow;
import app.ui.DecoratedWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Dialog with a read-only path field, a browse button, one checkbox and Restore/Cancel buttons;
 * all restore work is reached from the Restore action.
 */
public class RestoreWorkspaceDialog extends BaseDialog {
  /**
   * Read by each restore routine twice: before analyses are written, to decide whether the
   * existing analysis store is wiped, and afterwards, to decide whether cached models not found in
   * the backup are closed.
   */
  private CheckBox deleteExistingAnalyses;

  public RestoreWorkspaceDialog() {
    super(null, false);
    setTitle(localize("TITLE_RESTORE_WORKSPACE"));
    setIcon(Enums$Icon.RESTORE_BACKUP);
    setMessageKey("MSG_RESTORE_WORKSPACE", 500);
    // Not editable: a path can only come from the chooser, and clicking the field fires the browse
    // button.
    TextField fileName = createTextField("", 400, true);
    fileName.setEditable(false);

    Button browseButton = createButton("BTN_BROWSE", e-> {
      // The start folder is the last backup folder, else the default directory, and is only handed
      // to the chooser when it exists as a directory.
      File dir = AppSettings.getBackupDirectory();
      if (dir == null) dir = CommonUtil.getDefaultDirectory();
      FileChooser chooser = new FileChooser();
      if (dir != null && dir.isDirectory() && dir.exists())
        chooser.setInitialDirectory(dir);
      chooser.setTitle(localize("TITLE_CHOOSE_BACKUP_FILE"));
      // Both zip and mwb suffixes are accepted in either case; the suffix later decides which
      // restore path runs.
      chooser.getExtensionFilters().add(new ExtensionFilter(localize("MSG_BACKUP_FILES"), "*.zip", "*.ZIP","*.mwb","*.MWB"));
      File file = chooser.showOpenDialog(this);
      // Cancelling the chooser leaves the current path unchanged.
      if (file == null) return;
      // The chosen file's folder is stored as both the last backup folder and the last import
      // folder.
      AppSettings.setLastBackupDirectory(file.getParentFile());
      AppSettings.setLastImportDirectory(file.getParentFile());
      fileName.setText(file.getAbsolutePath());
      // Brings the dialog back in front once the native chooser has closed.
      this.toFront();
    });
    // Lets the user open the chooser by clicking the read-only field instead of the button.
    fileName.setOnMouseReleased(e->browseButton.fire());

    // Starts from the stored setting and writes the new state back on every toggle, so the choice
    // persists even if the dialog is cancelled.
    deleteExistingAnalyses = createCheckBox("LBL_DELETE_EXISTING_ANALYSES", AppSettings.deleteAnalysesSetting(), e->AppSettings.setDeleteExistingAnalyses(deleteExistingAnalyses.isSelected()));

    GridPane checkGrid = createGridPane();
    checkGrid.setHgap(scale(20));
    // The row counter starts at 0, so the checkbox sits in the grid's first row.
    int row = 0;
    checkGrid.addRow(row++, deleteExistingAnalyses);
    VBox.setMargin(checkGrid, createInsets(15, 0, 0, 20));

    VBox content = new VBox(defaultSpacing(),
        createRow(createLabel("LBL_BACKUP_FILE"), fileName, browseButton),
        checkGrid);
    content.setAlignment(Pos.TOP_LEFT);
    setContent(content);
    // The saving flag stays set for the whole restore and is reset in finally, even when the
    // restore throws. Both helpers call showPaneAndWait, and the success log and closeWith run
    // after they return. A declined confirmation or an invalid file also returns normally, so the
    // dialog closes in those cases too.
    Button restoreButton = createActionButton("BTN_RESTORE", e-> {
      GlobalActions.setSaving(true);
      try {
        File file = new File(fileName.getText());
        // The suffix test upper-cases the name and checks for a trailing "MWB". For example,
        // "week.mwb" takes the XML path and "week.zip" the archive path. Only the archive path
        // then selects the active station and reloads windows from the restored files; the XML
        // path reopens frames itself.
        if (file.getName().toUpperCase().endsWith("MWB")) {
          restoreFromXmlFile(file);
        }
        else {
          restoreFromBackupFile(file);
          Console.getInstance().selectActiveStation();
          Startup.loadWindows();
        }
        // Logged whenever the helper returns without throwing, including when the user declined
        // the overwrite prompt.
        CommonUtil.logger.info("Backup restored: " + file.getPath());
      }
      finally {
        GlobalActions.setSaving(false);
      }
      // Reached only after the finally block has cleared the saving flag.
      this.closeWith(false);
    });
    addButtons(restoreButton, createCancelButton());
    // Restore stays disabled while the path is blank; trackChanges ties the field to this update
    // check.
    onUpdate(()-> restoreButton.setDisable(CommonUtil.isBlank(fileName.getText())));
    trackChanges(fileName);
  }


  /**
   * Restores from a zip-style archive. The background task unzips into a fresh temp directory,
   * asks for confirmation, and then dispatches on the archive layout. Every exit path of the task
   * deletes the temp directory and calls popPane to dismiss the popup.
   */
  private void restoreFromBackupFile(File backupFile) {
    ProgressPopupPane popup = new ProgressPopupPane(30);
    popup.setMessage("TITLE_RESTORING_WORKSPACE");
    CommonUtil.logger.info("Restoring from backup: " + backupFile.getPath());
    // Everything inside the lambda runs on the task executor while the calling thread shows the
    // popup.
    Globals.executeTask(()-> {
      File tmpDir = null;
      try {
        // createTempDirectory adds a unique suffix to the prefix, so repeated restores never share
        // a folder.
        tmpDir = Files.createTempDirectory("mwbackup").toFile();
        CommonUtil.unzip(backupFile, tmpDir);
      }
      catch (Exception e) {
        e.printStackTrace();
        showError("TITLE_INVALID_BACKUP_FILE", "MSG_INVALID_BACKUP_FILE");
        CommonUtil.deleteRecursively(tmpDir);
        popPane();
        return;
      }

      // The prompt comes after unzipping, so a damaged archive is reported before the user is
      // asked to overwrite. Declining removes the temp files and leaves the workspace untouched.
      if (!showConfirm("TITLE_OVERWRITE_EXISTING_ANALYSES", localize("MSG_OVERWRITE_EXISTING_ANALYSES", backupFile.getName()))) {
        CommonUtil.deleteRecursively(tmpDir);
        popPane();
        return;
      }
      try {
        // The layout is detected by the presence of a "config" folder: with it, files are read
        // from that subfolder plus an "analysis" folder at the root; without it, every file is
        // read flat from the root.
        if (!new File(tmpDir, "config").exists())
          restoreFromDirectory(popup, tmpDir);
        else
          restoreFromConfigDirectory(popup, tmpDir);
      }
      catch (Exception e) {
        // Any exception that escapes the chosen routine is shown with its message. The catch does
        // not return, so cleanup below still runs.
        showError("TITLE_RESTORE_ERROR", localize("MSG_RESTORE_ERROR", e.getMessage()));
        e.printStackTrace();
      }
      // Runs after both success and error, so the temp copy never outlives the task.
      CommonUtil.deleteRecursively(tmpDir);
      popPane();
    });
    // The popup is shown here while the task posted above does the work.
    showPaneAndWait(popup);
  }

  /**
   * Restores from a single XML backup. Parsing and validation happen on the calling thread before
   * any popup is shown. The confirmation names the backup's creation date rather than its file
   * name, and only after the user agrees is the restore started as a background task.
   */
  private void restoreFromXmlFile(File backupFile) {
    Element root;
    try {
      // The whole file is read as text and parsed in one step; any read or parse failure gives the
      // invalid-file error.
      root = DomXmlUtil.parseElement(CommonUtil.readFileText(backupFile));
    }
    catch (Exception e) {
      e.printStackTrace();
      showError("TITLE_INVALID_BACKUP_FILE", "MSG_INVALID_BACKUP_FILE");
      return;
    }
    // A well-formed document with any other root tag gets the same invalid-file error as a parse
    // failure.
    if (!CommonUtil.areEqual(root.getTagName(), "backup")) {
      showError("TITLE_INVALID_BACKUP_FILE", "MSG_INVALID_BACKUP_FILE");
      return;
    }
    // The created timestamp is used only to format the confirmation message.
    long created = CommonUtil.parseTimestamp(root.getAttribute("created"));
    if (!showConfirm("TITLE_OVERWRITE_EXISTING_ANALYSES", localize("MSG_OVERWRITE_EXISTING_ANALYSES", CommonUtil.formatDate(created))))
      return;
    // Unlike the archive path, the popup is created only after the user has confirmed.
    ProgressPopupPane popup = new ProgressPopupPane(30);
    popup.setMessage("TITLE_RESTORING_WORKSPACE");
    CommonUtil.logger.info("Restoring from backup: " + backupFile.getPath());
    // Exceptions from restoreFromXmlElement are shown to the user, and popPane always dismisses
    // the popup afterwards.
    Globals.executeTask(()-> {
      try {
        restoreFromXmlElement(popup, root);
      }
      catch (Exception e) {
        showError("TITLE_RESTORE_ERROR", localize("MSG_RESTORE_ERROR", e.getMessage()));
        e.printStackTrace();
      }
      popPane();
    });
    showPaneAndWait(popup);
  }

  /**
   * Rebuilds the workspace from the XML sections under the root element. Each section is optional
   * and skipped when absent. Exceptions are caught per item, per section or for the whole body,
   * and are printed rather than rethrown. reloadConfig records whether a config section was
   * applied, so the config-option reload at the end runs only in that case.
   */
  private void restoreFromXmlElement(ProgressReporter progress, Element root) {
    Workspace ws = ServiceManager.getActiveWorkspace();
    File configDir = ws.getConfigDir();
    // The config directory is deleted and recreated empty before any section is read, so config
    // files with no counterpart in the XML are gone after the restore. This happens before
    // beginOperation and outside the try block.
    CommonUtil.deleteRecursively(configDir);
    configDir.mkdirs();
    // Paired with endOperation in the finally block at the end, so the operation is closed even
    // when the body throws.
    ServiceManager.beginOperation();
    boolean reloadConfig = false;
    try {
      // Custom trading hours are only read when an instruments section exists, and they are
      // registered before any instrument is read.
      Element e = DomXmlUtil.findChildElement("instruments", root);
      if (e != null) {
        Element th = DomXmlUtil.findChildElement("custom_trading_hours", root);
        if (th != null) {
          for (Element te : DomXmlUtil.getChildElementsByName("trading_hours", th)) {
            TradingHours h = new TradingHours();
            h.read(te);
            TradingHours.register(h);
          }
        }
        // A step of 0 changes only the progress message, not the amount.
        progress.advanceWithMessage(localize("MSG_RESTORING_INSTR"), 0);
        for (Element ie : DomXmlUtil.getChildElementsByName("instrument", e)) {
          try {
            // Each instrument is read inside its own try, so one bad element is printed and the
            // loop moves on.
            String symbol = ie.getAttribute("symbol");
            String symbolTrim = symbol.trim();
            // Symbols with surrounding whitespace are skipped. For example, " ABC" trims to "ABC",
            // the two strings differ, and the entry is logged and not read.
            if (!CommonUtil.areEqual(symbol, symbolTrim)) {
              CommonUtil.logger.warning("RestoreWorkspace() skipping bad instrument <" + symbol + ">");
              continue;
            }
            MWInstrument.read(ie);
          }
          catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      }

      // Existing chart templates are cleared only when the backup has a templates section.
      // Wrappers with a blank name or blank text are skipped, the data is trimmed before
      // registering, and saveAll persists the new set once after the loop.
      Element tmplElem = DomXmlUtil.findChildElement("chart_templates", root);
      if (tmplElem != null) {
        ChartTemplate.clear();
        for (Element te : DomXmlUtil.getChildElementsByName("template_wrapper", tmplElem)) {
          try {
            String name = te.getAttribute("name");
            if (CommonUtil.isBlank(name)) continue;
            String data = DomXmlUtil.getNodeText(te);
            if (CommonUtil.isBlank(data)) continue;
            ChartTemplate tmpl = new ChartTemplate(name);
            tmpl.setData(data.trim());
            ChartTemplate.register(tmpl);
          }
          catch (Exception ex) {
            ex.printStackTrace();
          }
        }
        // Called even when every wrapper was skipped, which leaves an empty saved template set.
        ChartTemplate.saveAll();
      }

      progress.advanceWithMessage(localize("MSG_RESTORING_CFG"), 0);
      // If restoreConfig throws, the error is printed, but font settings are still applied and the
      // config-option reload is still scheduled.
      Element configElem = DomXmlUtil.findChildElement("config", root);
      if (configElem != null) {
        try {
          AppSettings.restoreConfig(configElem, true);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        AppSettings.applyFontSettings();
        reloadConfig = true;
      }
      // Wrappers are collected up front so the progress total can grow by one step per analysis;
      // the analysis loop later adds 1 for each wrapper.
      List<Element> awrapperList = DomXmlUtil.getChildElementsByName("analysis_wrapper", root);
      progress.advance(awrapperList.size());

      Element wl = DomXmlUtil.findChildElement("watchlists", root);
      // Watchlists are restored only when at least one wl_wrapper is present; each list read from
      // the section is passed to WatchLists.replace.
      if (wl != null && !CommonUtil.isEmpty(DomXmlUtil.getChildElementsByName("wl_wrapper", wl))) {
        progress.advanceWithMessage(localize("MSG_RESTORING_WATCHLISTS"), 10);
        for (WatchList w : WatchLists.readWatchLists(wl))
          WatchLists.replace(w);
      }

      // Scans are cleared and saved unconditionally, so a backup without a scans section leaves
      // the workspace with no scans. readScans is given the root element, not the scans element.
      ScanInfo.clear();
      Element s = DomXmlUtil.findChildElement("scans", root);
      if (s != null && !CommonUtil.isEmpty(DomXmlUtil.getChildElementsByName("scan_wrapper", s))) {
        progress.advanceWithMessage(localize("MSG_RESTORING_SCANS"), 10);
        ScanInfo.readScans(root);
      }
      ScanInfo.saveAll();

      // With a database workspace, analyses are deleted through the command when a database
      // exists, and the analysis folder is removed; a file-based workspace has its analysis folder
      // emptied instead.
      if (deleteExistingAnalyses.isSelected()) {
        if (ws.isUseDatabase()) {
          if (Workspace.hasDB())
            CommandFactory.createCmd("DELETE_ALL_ANALYSES").execute();
          CommonUtil.deleteRecursively(ws.getAnalysisDir()); // remove the analysis files on disk as well
        }
        else {
          CommonUtil.clearDirectory(ws.getAnalysisDir());
        }
      }
      progress.advanceWithMessage(localize("MSG_RESTORING_ANALYSES"), 10);
      // Snapshot of the keys of cached analysis models. Each restored analysis removes its key, so
      // the keys left at the end belong to models the backup did not contain.
      List<String> keys = AnalysisCache.getModelKeys();
      for (Element wrapper : awrapperList) {
        try {
          progress.addProgress(1);
          Element analysis = DomXmlUtil.findChildElement("analysis", wrapper);
          String name = wrapper.getAttribute("name");
          long lastUpdated = CommonUtil.parseTimestamp(wrapper.getAttribute("updated"));
          // The instrument comes from the analysis element's own nested instrument. When none can
          // be read the wrapper is skipped, and any Throwable is printed so one bad wrapper cannot
          // stop the others.
          MWInstrument inst = MWInstrument.read(DomXmlUtil.findChildElement("instrument", analysis));
          if (inst == null) continue;
          Analysis a = new Analysis(name, inst);
          a.setLastUpdated(lastUpdated);
          a.setData(DomXmlUtil.toXmlString(analysis));
          // Here every restored analysis is written and loaded into the cache; the archive paths
          // only refresh models that are already cached.
          AnalysisDirectory.write(a, false);
          AnalysisCache.getOrCreateModel(a);
          // The key joins the symbol, a dot, the exchange label, a colon and the analysis name.
          // For example, symbol "ABC", label "X" and name "Trend" give "ABC.X:Trend".
          String key = a.getInstrument().getSymbol() + "." + CommonUtil.getExchangeLabel(a.getInstrument().getExchange()) + ":" + a.getName();
          keys.remove(key);
        }
        catch (Throwable e2) {
          e2.printStackTrace();
        }
      }
      // Closes the cached models whose keys were not matched by any restored analysis, but only
      // when existing analyses were deleted.
      if (deleteExistingAnalyses.isSelected()) {
        for (String k : keys) {
          try {
            AnalysisCache.closeModel(k);
          }
          catch (Throwable e3) {
            e3.printStackTrace();
          }
        }
      }

      // Console settings text is required for this step, while the layout is optional and falls
      // back to "". Both are copied to final locals because the UI lambda captures them.
      e = DomXmlUtil.findChildElement("console_settings", root);
      if (e != null) {
        final String consoleSettings = DomXmlUtil.getNodeText(e);
        String consoleLayout = "";
        e = DomXmlUtil.findChildElement("console_layout", root);
        if (e != null) consoleLayout = DomXmlUtil.getNodeText(e);
        progress.advanceWithMessage(localize("MSG_RESTORING_CONSOLE"), 1);
        final String cl = consoleLayout;
        // The console update is queued on the UI thread; a failure there is printed and does not
        // stop the restore.
        UIUtil.runLater(()-> {
                try {
                  Console.getInstance().updateStatus(consoleSettings, cl);
                }
                catch (Exception e1) {
                  e1.printStackTrace();
                }
              });
        // Progress for the console step is split 1 before queuing and 9 after.
        progress.advanceWithMessage(localize("MSG_RESTORING_CONSOLE"), 9);
      }

      // The frames step queues a UI task that closes every frame window except the console and
      // this dialog. It then clears the frame registry and the desktops before registering the
      // frames from the backup.
      e = DomXmlUtil.findChildElement("frames", root);
      if (e != null) {
        progress.advanceWithMessage(localize("MSG_RESTORING_FRAMES"), 1);
        UIUtil.runLater(()-> {
            for (DecoratedWindow w : UiHelper.getFrameWindows())
              if (w instanceof Console || w == this) continue;
              else w.close();
        });
        // Runs on the task thread right after the close step has been queued.
        MFrameInfo.removeAll();
        DesktopWindow.clearDesktops();
        for (Element fe : DomXmlUtil.getChildElementsByName("frame", e)) {
          try {
            MFrameInfo f;
            Enums$FrameType type = null;
            try {
              // A type name that is not a frame type is printed, and that frame is skipped.
              type = Enums$FrameType.valueOf(fe.getAttribute("type"));
            }
            catch (Exception e1) {
              e1.printStackTrace();
              continue;
            }
            // The config, layout and instrument children are each optional; a missing child leaves
            // that property unset.
            f = new MFrameInfo(type);

            Element ce = DomXmlUtil.findChildElement("config", fe);
            if (ce != null) f.setConfig(DomXmlUtil.getNodeText(ce));

            ce = DomXmlUtil.findChildElement("layout", fe);
            if (ce != null) f.setLayout(DomXmlUtil.getNodeText(ce));

            ce = DomXmlUtil.findChildElement("instrument", fe);
            if (ce != null) f.setInstrument(MWInstrument.read(ce));

            f.setName(fe.getAttribute("name"));
            // The open attribute is converted with toBoolean, so a missing attribute goes through
            // that conversion too.
            f.setOpen(CommonUtil.toBoolean(fe.getAttribute("open")));

            // Each frame is in its own try, so a failure in one leaves the others registered.
            MFrameInfo.register(f);
          }
          catch (Exception e2) {
            e2.printStackTrace();
          }
        }

        progress.advanceWithMessage(localize("MSG_RESTORING_FRAMES"), 1);
        // The frames are reopened from the registry filled above, in a UI task queued after the
        // close step.
        UIUtil.runLater(()-> Startup.loadMFrames(MFrameInfo.getMFrames()) );
        progress.advanceWithMessage(localize("MSG_RESTORING_FRAMES"), 8);
      }

      // Runs after every section. The option reload runs only when the config section was
      // restored, and saveLayout persists the final window layout.
      AnalysisCache.reloadChangedSources();
      if (reloadConfig) {
        reloadConfigOptions();
      }
      Platform.runLater(()-> Console.getInstance().toFront());
      // Persists the window layout once all restore steps have been queued.
      UiHelper.saveLayout();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    finally {
      // Ends the operation even on error. Since every exception inside is caught and printed, the
      // caller's error dialog never sees failures from this routine.
      ServiceManager.endOperation();
    }
  }

  /**
   * Restores from the flat archive layout, where every file sits at the archive root. Each known
   * JSON file is copied into the folder found by Workspace.findDir, using the workspace's local
   * flag as the copy mode, and the matching loader runs right after its copy. Because of this,
   * each in-memory store is read from the file just restored. Analyses come from the "analysis"
   * folder, and the windows are closed at the end; the caller reopens them after this returns.
   */
  private void restoreFromDirectory(ProgressReporter progress, File backupRoot) {
    Workspace ws = ServiceManager.getActiveWorkspace();
    ServiceManager.beginOperation();
    try {
      // Trading hours are copied and loaded before any instrument is parsed.
      CommonUtil.copyFile(new File(backupRoot, "trading_hours.json"), new File(Workspace.findDir("trading_hours"), "trading_hours.json"), ws.isLocal());
      TradingHours.load();

      // instruments.json holds a JSON array of strings, each parsed by SettingsJsonUtil; a blank
      // file skips the step.
      String instrString = CommonUtil.readFileText(new File(backupRoot, "instruments.json"));
      if (!CommonUtil.isBlank(instrString)) {
        progress.advanceWithMessage(localize("MSG_RESTORING_INSTR"), 0);
        // The string list is logged with its size before parsing.
        List<String> bklist = new JSONArray(instrString).asStringList();
        CommonUtil.logger.info("RestoreWorkspaceDialog::restoreFromBackup() restoring: " + bklist.size() + " instruments");
        for (String inst : bklist)
          SettingsJsonUtil.parseInstrumentString(inst, true, true);
      }

      // Custom instruments are matched by symbol and exchange. A match is updated in place from
      // the JSON, and anything else is created and registered. A failure abandons the rest of the
      // custom list but not the restore.
      instrString = CommonUtil.readFileText(new File(backupRoot, "custom_instruments.json"));
      if (!CommonUtil.isBlank(instrString)) {
        progress.advanceWithMessage(localize("MSG_RESTORING_INSTR"), 0);
        try {
          List<JSONObject> bklist = new JSONArray(instrString).asObjList();
          CommonUtil.logger.info("RestoreWorkspaceDialog::restoreFromBackup() restoring: " + bklist.size() + " custom instruments");
          for (JSONObject inst : bklist) {
            // The lookup uses the "symbol" and "exchange" fields of each JSON object.
            MWInstrument i = MWInstrument.get(inst.str("symbol"), inst.str("exchange"));
            if (i != null)
              i.fromJSON(inst);
            else
              MWInstrument.createAndRegister(new MWInstrument(inst));
          }
        }
        catch (Exception e) {
          // Logged as a warning so the abandoned custom list shows in the log as well as on the
          // console.
          e.printStackTrace();
          CommonUtil.logger.warning("RestoreWorkspaceDialog::restoreFromBackup() error restoring custom instruments: " + e.getMessage());
        }
      }


      // The account is read right after its file is copied, before the later
      // Account.updateSimCounter call.
      CommonUtil.copyFile(new File(backupRoot, "account.json"), new File(Workspace.findDir("account"), "account.json"), ws.isLocal());
      Account.read();
      CommonUtil.copyFile(new File(backupRoot, "alert_history.json"), new File(Workspace.findDir("alert_history.json"), "alert_history.json"), ws.isLocal());
      CommonUtil.copyFile(new File(backupRoot, "alerts.json"), new File(Workspace.findDir("alerts.json"), "alerts.json"), ws.isLocal());
      AlertDirectory.read();
      CommonUtil.copyFile(new File(backupRoot, "commissions.json"), new File(Workspace.findDir("commissions.json"), "commissions.json"), ws.isLocal());
      Commission.load();
      CommonUtil.copyFile(new File(backupRoot, "order_presets.json"), new File(Workspace.findDir("order_presets.json"), "order_presets.json"), ws.isLocal());
      OrderPresets.reload();
      CommonUtil.copyFile(new File(backupRoot, "orders.json"), new File(Workspace.findDir("orders.json"), "orders.json"), ws.isLocal());
      OrderDirectory.read();

      CommonUtil.copyFile(new File(backupRoot, "templates.json"), new File(Workspace.findDir("templates.json"), "templates.json"), ws.isLocal());
      ChartTemplate.read();

      CommonUtil.copyFile(new File(backupRoot, "cmp_templates.json"), new File(Workspace.findDir("cmp_templates.json"), "cmp_templates.json"), ws.isLocal());
      ComponentTemplate.read();

      CommonUtil.copyFile(new File(backupRoot, "dom_templates.json"), new File(Workspace.findDir("dom_templates.json"), "dom_templates.json"), ws.isLocal());
      DOMTemplate.read();

      CommonUtil.copyFile(new File(backupRoot, "note_styles.json"), new File(Workspace.findDir("note_styles.json"), "note_styles.json"), ws.isLocal());
      NoteStyle.read();

      CommonUtil.copyFile(new File(backupRoot, "ofa.json"), new File(Workspace.findDir("ofa.json"), "ofa.json"), ws.isLocal());
      OrderFlowConfigLoader.load();

      CommonUtil.copyFile(new File(backupRoot, "hurst.json"), new File(Workspace.findDir("hurst.json"), "hurst.json"), ws.isLocal());
      CycleModel.load();

      CommonUtil.copyFile(new File(backupRoot, "exit_strategies.json"), new File(Workspace.findDir("exit_strategies.json"), "exit_strategies.json"), ws.isLocal());
      ExitStrategy.read();

      // Runs after accounts, orders and templates have all been reloaded.
      Account.updateSimCounter();

      progress.advanceWithMessage(localize("MSG_RESTORING_CFG"), 0);

      // settings.json is optional and goes into the working directory rather than a findDir
      // folder; it is loaded only when present.
      File settings = new File(backupRoot, "settings.json");
      if (settings.exists()) {
        CommonUtil.copyFile(settings, new File(Workspace.getWorkingDir(), "settings.json"), ws.isLocal());
        AppSettings.loadSettingsFile();
      }

      // These files are only copied here; the loaders below read them once all of them are in
      // place.
      CommonUtil.copyFile(new File(backupRoot, "config.json"), new File(Workspace.findDir("config.json"), "config.json"), ws.isLocal());
      CommonUtil.copyFile(new File(backupRoot, "keymap.json"), new File(Workspace.findDir("keymap.json"), "keymap.json"), ws.isLocal());
      CommonUtil.copyFile(new File(backupRoot, "defaults.json"), new File(Workspace.findDir("defaults.json"), "defaults.json"), ws.isLocal());
      CommonUtil.copyFile(new File(backupRoot, "components.json"), new File(Workspace.findDir("components.json"), "components.json"), ws.isLocal());
      CommonUtil.copyFile(new File(backupRoot, "custom_columns.json"), new File(Workspace.findDir("custom_columns.json"), "custom_columns.json"), ws.isLocal());
      CommonUtil.copyFile(new File(backupRoot, "custom_orders.json"), new File(Workspace.findDir("custom_orders.json"), "custom_orders.json"), ws.isLocal());

      // Each of these reloads runs once, after all the config files above have been copied.
      AppSettings.refreshSettings();
      ComponentLibrary.load();
      CustomColumn.read();
      ColumnLookup.initialize();
      GaugePanelInfo.reload();
      DefaultsLoader.load();
      Defaults.load();

      CommonUtil.copyFile(new File(backupRoot, "watchlists.json"), new File(Workspace.findDir("watchlists.json"), "watchlists.json"), ws.isLocal());
      WatchLists.read();

      CommonUtil.copyFile(new File(backupRoot, "scans.json"), new File(Workspace.findDir("scans.json"), "scans.json"), ws.isLocal());
      ScanInfo.read();

      // The destination is recreated empty before the copy, so strategy files missing from the
      // backup do not survive the restore.
      File src = new File(backupRoot, "strategy_analysis");
      if (src.exists()) {
        File dest = new File(Workspace.findDir("strategy_analysis"), "strategy_analysis");
        dest.mkdirs();
        CommonUtil.deleteRecursively(dest);
        dest.mkdirs();
        CommonUtil.copyDirectory(src, dest, true, ws.isLocal());
      }

      // Every file under the archive's analysis folder becomes one progress step, and its parent
      // folder name identifies the instrument.
      List<File> files = CommonUtil.listFilesRecursive(new File(backupRoot, "analysis"), true);
      progress.advance(files.size());

      // The same wipe rule as the XML path: database delete plus folder removal, or just an
      // emptied folder.
      if (deleteExistingAnalyses.isSelected()) {
        if (ws.isUseDatabase()) {
          if (Workspace.hasDB())
            CommandFactory.createCmd("DELETE_ALL_ANALYSES").execute();
          CommonUtil.deleteRecursively(ws.getAnalysisDir()); // remove the analysis files on disk as well
        }
        else {
          CommonUtil.clearDirectory(ws.getAnalysisDir());
        }
      }
      progress.advanceWithMessage(localize("MSG_RESTORING_ANALYSES"), 10);
      List<String> keys = AnalysisCache.getModelKeys();
      // Files whose folder does not resolve to an instrument are logged and skipped. Any Throwable
      // is printed, and the loop continues.
      for (File f : files) {
        try {
          progress.addProgress(1);
          File parentDir = f.getParentFile();
          String instrDir = parentDir.getName();
          MWInstrument inst = MWInstrument.resolveFromDirName(instrDir);
          if (inst == null) {
            CommonUtil.logger.warning("restoreFromBackup() instrument not found(1): " + instrDir);
            continue;
          }
          String name = f.getName();
          // The name is the file name up to its last dot, so "Trend.mwml" becomes "Trend". A name
          // with no dot makes substring throw, and that file is skipped by the catch.
          name = name.substring(0, name.lastIndexOf('.'));
          Analysis a = new Analysis(name, inst);
          a.setData(CommonUtil.readFileText(f));
          // The file's modification time becomes the analysis's last-updated time.
          a.setLastUpdated(f.lastModified());
          AnalysisDirectory.write(a, false);
          // Only models already in the cache are refreshed; other analyses are written to the
          // store without being loaded.
          if (AnalysisCache.findModel(a) != null)
            AnalysisCache.getOrCreateModel(a);
          // Both key forms, symbol.exchange:name and instrument key:name, are removed, so a cached
          // model under either form counts as restored.
          String key = inst.getSymbol() + "." + inst.getExchange() + ":" + a.getName();
          keys.remove(key);
          key = inst.getKey() + ":" + a.getName();
          keys.remove(key);
        }
        catch (Throwable e2) {
          e2.printStackTrace();
        }
      }
      if (deleteExistingAnalyses.isSelected()) {
        for (String key : keys) {
          try {
            AnalysisCache.closeModel(key);
          }
          catch (Throwable e) {
            e.printStackTrace();
          }
        }
      }

      // Window and desktop files are copied before the windows close. ChartWindow instances use
      // closeWindow and other frames use close; the console and this dialog stay open.
      CommonUtil.copyFile(new File(backupRoot, "windows.json"), new File(Workspace.findDir("windows.json"), "windows.json"), ws.isLocal());
      CommonUtil.copyFile(new File(backupRoot, "desktops.json"), new File(Workspace.findDir("desktops.json"), "desktops.json"), ws.isLocal());
      // Queued on the UI thread, since this routine runs on the task thread.
      UIUtil.runLater(()-> {
        for (DecoratedWindow w : UiHelper.getFrameWindows())
          if (w instanceof Console || w == this) continue;
          else if (w instanceof ChartWindow)
            ((ChartWindow)w).closeWindow();
          else
            w.close();
      });
      // Queues the reload of the tool, toolbar, dock, chart, theme and indicator options.
      reloadConfigOptions();
      Platform.runLater(()-> Console.getInstance().toFront());
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    finally {
      ServiceManager.endOperation();
    }
  }

  /**
   * Restores from the layout with a "config" subfolder. It loads currencies, exchanges and
   * instruments from CSV and remaps each instrument's data sources to services configured now,
   * converting symbols when the service type changes. Analysis folders are renamed to match
   * changed instrument keys, duplicate analyses are resolved, and files that already match are
   * skipped. All copies go through copyBackupFile, and the elapsed time is logged at the end.
   */
  private void restoreFromConfigDirectory(ProgressReporter progress, File backupRoot) {
    Workspace ws = ServiceManager.getActiveWorkspace();
    // The start time is taken before beginOperation, so the logged time covers the whole routine.
    long startTime = System.currentTimeMillis();
    ServiceManager.beginOperation();
    File configDir = new File(backupRoot, "config");
    try {
      // Through copyBackupFile, a missing or empty file in the backup deletes the current
      // workspace file instead of leaving it.
      copyBackupFile(new File(configDir, "trading_hours.json"), new File(Workspace.findDir("trading_hours"), "trading_hours.json"));
      TradingHours.load();

      progress.advanceWithMessage(localize("MSG_RESTORING_INSTR"), 0);
      // Currencies and exchanges are registered before the instrument CSV is loaded.
      for (Currency c : Currency.load(new File(configDir, "currencies.csv")))
        Currency.register(c);
      for (Exchange e : Exchange.load(new File(configDir, "exchanges.csv")))
        Exchange.register(e);

      // The loaded instruments are remapped in the loop below and only then registered through
      // createOrReplace.
      List<MWInstrument> instruments = MWInstrument.load(new File(configDir, "instruments.csv"));
      List<MWInstrument> customInstruments = new ArrayList<>();
      // IDs of the currently configured services, used to keep an instrument's source as-is when
      // its ID still exists.
      List<String> sids = new ArrayList<>();
      for (ServiceInstance s : ServiceManager.getServices())
        sids.add(s.getServiceInfo().getId());

      Map<String, String> keysMap = new HashMap<>();
      Map<String, String> symbolMap = new HashMap<>();
      for (MWInstrument inst : instruments) {
        // An instrument with no matching connection is logged, but it stays in the list, so
        // createOrReplace still receives it with its original sources.
        ConnectionID cid = findMatchingConnection(inst.getSource(), sids, inst.getType());
        if (cid == null) {
          // The log entry uses the instrument key before any remapping.
          CommonUtil.logger.warning("restoreFromBackup() unable to map: " + inst.getKey());
          continue;
        }
        else {
          // Two old keys are captured: one before migrateExchange and one with the exchange after
          // it. Both map to the new key if it changes.
          String oldKey = inst.getKey();
          MWInstrument.migrateExchange(inst);
          // The exchange-qualified key is taken after migrateExchange, so it reflects the migrated
          // exchange.
          String oldKeyExch = inst.getKeyWithExchange();
          Enums$ServiceType oldST = inst.getSourceType();
          inst.setSource(cid);
          // Real-time, historical and news sources are each mapped on their own; a null source
          // stays null.
          inst.setRealTimeSource(findMatchingConnection(inst.getRealTimeSource(), sids, inst.getType()));
          inst.setHistoricalSource(findMatchingConnection(inst.getHistoricalSource(), sids, inst.getType()));
          inst.setNewsSource(findMatchingConnection(inst.getNewsSource(), sids, inst.getType()));
          Enums$ServiceType newST = inst.getSourceType();
          // Conversion happens only when both service types are known and incompatible.
          if (newST != null && oldST != null && !newST.isCompatible(oldST)) {
            // mapping to a new service, need to migrate the symbol
            String newSymbol = SymbolUtil.convertSymbol(inst.getUnderlying(), inst.getSymbol(), inst.getType(), inst.getExpiryDate(), oldST, newST);
            String newExch = SymbolUtil.convertExchange(inst.getExchange(), inst.getPrimaryExchange(), inst.getType(), oldST, newST);
            if (!CommonUtil.areEqual(newSymbol, inst.getSymbol()) || !CommonUtil.areEqual(newExch, inst.getExchange())) {
              // symbolMap records "SYMBOL:EXCHANGE" to "NEWSYMBOL:NEWEXCHANGE", and it becomes
              // SettingsJsonUtil.SYMBOL_MAP below.
              symbolMap.put(inst.getSymbol() + ":" + inst.getExchange(), newSymbol + ":" + newExch);
              if (!CommonUtil.isBlank(inst.getUnderlying()))
                inst.setUnderlying(null);
              inst.setSymbol(newSymbol);
              inst.setExchange(newExch);
              // The historical overrides are cleared, and the underlying too when set, so no field
              // keeps the old service's naming.
              inst.setHistoricalSymbol(null);
              inst.setHistoricalExchange(null);
              inst.setHistoricalInstrument(null);
            }
          }
          // Keys are stored upper-cased so they can later be matched against upper-cased analysis
          // folder names.
          String newKey = inst.getKey();
          if (!CommonUtil.areEqual(newKey, oldKey)) {
            keysMap.put(oldKey.toUpperCase(), newKey);
            keysMap.put(oldKeyExch.toUpperCase(), newKey);
          }
        }
      }
      // Custom instruments are collected from what createOrReplace returns, and their definitions
      // are loaded only after the symbol map is installed.
      for (MWInstrument i : MWInstrument.createOrReplace(instruments))
        if (i.isCustom()) customInstruments.add(i);

      // The map is replaced wholesale, so entries from an earlier restore do not remain.
      SettingsJsonUtil.SYMBOL_MAP.clear();
      SettingsJsonUtil.SYMBOL_MAP.putAll(symbolMap);
      // Each definition loads in its own try, so one failure does not stop the rest.
      for (MWInstrument i : customInstruments) {
        try {
          i.loadDefinition();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // The instrument set is saved after remapping and definition loading.
      MWInstrument.save();

      // Account, trade history, alerts, commissions, presets and orders are each copied and then
      // read straight away.
      copyBackupFile(new File(configDir, "account.json"), new File(Workspace.findDir("account"), "account.json"));
      Account.read();
      // Trade history arrives as CSV and is loaded with Executions.read(false).
      copyBackupFile(new File(configDir, "trade_history.csv"), new File(Workspace.findDir("trade_history"), "trade_history.csv"));
      Executions.read(false);
      copyBackupFile(new File(configDir, "alert_history.json"), new File(Workspace.findDir("alert_history.json"), "alert_history.json"));
      copyBackupFile(new File(configDir, "alerts.json"), new File(Workspace.findDir("alerts.json"), "alerts.json"));
      AlertDirectory.read();
      copyBackupFile(new File(configDir, "commissions.json"), new File(Workspace.findDir("commissions.json"), "commissions.json"));
      Commission.load();
      copyBackupFile(new File(configDir, "order_presets.json"), new File(Workspace.findDir("order_presets.json"), "order_presets.json"));
      OrderPresets.reload();
      copyBackupFile(new File(configDir, "orders.json"), new File(Workspace.findDir("orders.json"), "orders.json"));
      OrderDirectory.read();

      progress.advanceWithMessage(localize("MSG_RESTORING_CFG"), 0);

      copyBackupFile(new File(configDir, "templates.json"), new File(Workspace.findDir("templates.json"), "templates.json"));
      ChartTemplate.read();
      copyBackupFile(new File(configDir, "cmp_templates.json"), new File(Workspace.findDir("cmp_templates.json"), "cmp_templates.json"));
      ComponentTemplate.read();
      copyBackupFile(new File(configDir, "dom_templates.json"), new File(Workspace.findDir("dom_templates.json"), "dom_templates.json"));
      DOMTemplate.read();
      copyBackupFile(new File(configDir, "pack_templates.json"), new File(Workspace.findDir("pack_templates.json"), "pack_templates.json"));
      PackTemplate.read();
      copyBackupFile(new File(configDir, "page_export_templates.json"), new File(Workspace.findDir("page_export_templates.json"), "page_export_templates.json"));
      PageExportTemplate.read();
      copyBackupFile(new File(configDir, "trade_panel_templates.json"), new File(Workspace.findDir("trade_panel_templates.json"), "trade_panel_templates.json"));
      TradePanelTemplate.read();
      copyBackupFile(new File(configDir, "note_styles.json"), new File(Workspace.findDir("note_styles.json"), "note_styles.json"));
      NoteStyle.read();
      copyBackupFile(new File(configDir, "ofa.json"), new File(Workspace.findDir("ofa.json"), "ofa.json"));
      OrderFlowConfigLoader.load();
      copyBackupFile(new File(configDir, "hurst.json"), new File(Workspace.findDir("hurst.json"), "hurst.json"));
      CycleModel.load();
      copyBackupFile(new File(configDir, "exit_strategies.json"), new File(Workspace.findDir("exit_strategies.json"), "exit_strategies.json"));
      ExitStrategy.read();
      copyBackupFile(new File(configDir, "order_actions.json"), new File(Workspace.findDir("order_actions.json"), "order_actions.json"));
      OrderAction.read();
      copyBackupFile(new File(configDir, "custom_orders.json"), new File(Workspace.findDir("custom_orders.json"), "custom_orders.json"));
      CustomOrder.read();

      Account.updateSimCounter();

      // settings.json is read from the archive root, not the config folder, and is loaded only
      // when present.
      File settings = new File(backupRoot, "settings.json");
      if (settings.exists()) {
        copyBackupFile(settings, new File(Workspace.getWorkingDir(), "settings.json"));
        AppSettings.loadSettingsFile();
      }
      // These folders are looked up by base names without the .json suffix, unlike the copies
      // above.
      copyBackupFile(new File(configDir, "config.json"), new File(Workspace.findDir("config"), "config.json"));
      copyBackupFile(new File(configDir, "keymap.json"), new File(Workspace.findDir("keymap"), "keymap.json"));
      copyBackupFile(new File(configDir, "defaults.json"), new File(Workspace.findDir("defaults"), "defaults.json"));
      copyBackupFile(new File(configDir, "components.json"), new File(Workspace.findDir("components"), "components.json"));
      copyBackupFile(new File(configDir, "custom_columns.json"), new File(Workspace.findDir("custom_columns"), "custom_columns.json"));
      copyBackupFile(new File(configDir, "custom_orders.json"), new File(Workspace.findDir("custom_orders"), "custom_orders.json"));
      copyBackupFile(new File(configDir, "gauges.json"), new File(Workspace.findDir("gauges"), "gauges.json"));
      copyBackupFile(new File(configDir, "gauge_panels.json"), new File(Workspace.findDir("gauge_panels"), "gauge_panels.json"));
      copyBackupFile(new File(configDir, "flags.json"), new File(Workspace.findDir("flags"), "flags.json"));

      // The settings refresh is queued on the UI thread while the loaders below keep running on
      // the task thread.
      UIUtil.runLater(()-> AppSettings.refreshSettings());
      ComponentLibrary.load();
      CustomColumn.read();
      ColumnLookup.initialize();
      GaugePanelInfo.reload();
      DefaultsLoader.load();
      Defaults.load();
      // Services are reset after the defaults have been reloaded.
      ServiceManager.resetServices();

      copyBackupFile(new File(configDir, "watchlists.json"), new File(Workspace.findDir("watchlists.json"), "watchlists.json"));
      WatchLists.read();

      copyBackupFile(new File(configDir, "scans.json"), new File(Workspace.findDir("scans.json"), "scans.json"));
      ScanInfo.read();

      // The strategy folder is rebuilt empty and then copied with the extra ".sync" argument to
      // copyDirectory.
      File src = new File(configDir, "strategy_analysis");
      if (src.exists()) {
        File dest = new File(Workspace.findDir("strategy_analysis"), "strategy_analysis");
        dest.mkdirs();
        CommonUtil.deleteRecursively(dest);
        dest.mkdirs();
        CommonUtil.copyDirectory(src, dest, false, ws.isLocal(), ".sync");
      }

      // Each analysis file reserves one progress step, counted before any folder is renamed.
      List<File> files = CommonUtil.listFilesRecursive(new File(backupRoot, "analysis"), true);
      progress.advance(files.size());
      // When instrument keys changed, each distinct analysis folder whose upper-cased name is in
      // keysMap is renamed to the new key. The file list is then rebuilt, because the old File
      // objects point at the old paths.
      if (!CommonUtil.isMapEmpty(keysMap)) {
        List<File> dirs = new ArrayList<>();
        for (File f : files) {
          File d = f.getParentFile();
          if (!dirs.contains(d)) {
            dirs.add(d);
          }
        }
        // Folders are collected first and renamed afterwards, so each folder is renamed at most
        // once.
        for (File d : dirs) {
          if (keysMap.containsKey(d.getName().toUpperCase())) {
            // The new folder keeps the same parent directory; only the name changes.
            d.renameTo(new File(d.getParentFile(), keysMap.get(d.getName().toUpperCase())));
          }
        }
        // Rebuilt only in the renaming case; otherwise the original list is still valid.
        files = CommonUtil.listFilesRecursive(new File(backupRoot, "analysis"), true);
      }

      // The analysis store is wiped only after the backup's folders have been renamed; database
      // and file workspaces follow the same rule as the other paths.
      if (deleteExistingAnalyses.isSelected()) {
        if (ws.isUseDatabase()) {
          if (Workspace.hasDB())
            CommandFactory.createCmd("DELETE_ALL_ANALYSES").execute();
          CommonUtil.deleteRecursively(ws.getAnalysisDir()); // remove the analysis files on disk as well
        }
        else {
          CommonUtil.clearDirectory(ws.getAnalysisDir());
        }
      }
      progress.advanceWithMessage(localize("MSG_RESTORING_ANALYSES"), 10);
      // Keys of cached models; the ones still present after both loops are closed when existing
      // analyses are deleted.
      List<String> keys = AnalysisCache.getModelKeys();
      // mwml maps instrument key plus file name to the copy chosen for writing, and insts maps
      // folder name to its resolved instrument for the write loop.
      Map<String, File> mwml = new HashMap<>();
      Map<String, MWInstrument> insts = new HashMap<>();
      for (File f : files) {
        // Only .mwml files are considered, matched without regard to case.
        if (!f.getName().toUpperCase().endsWith(".MWML")) continue;
        String instrDir = f.getParentFile().getName();
        // The resolved instrument is cached per directory name, and the write loop below reads it
        // back. A directory resolved through the lookup fallback is cached the same way.
        MWInstrument inst = insts.get(instrDir);
        // The direct resolve is tried only when this folder name has not been cached yet.
        if (inst == null) inst = MWInstrument.resolveFromDirName(instrDir);
        if (inst == null) {
          // The fallback looks instruments up by the symbol and service parsed from the folder
          // name.
          List<MWInstrument> list = InstrumentLookup.findInstruments(MWInstrument.getSymbolFromDir(instrDir), MWInstrument.getServiceFromDir(instrDir));
          if (CommonUtil.isEmpty(list)) {
            CommonUtil.logger.warning("restoreFromBackup() instrument not found(2): " + instrDir);
            continue;
          }
          // The first match is the default choice when several instruments are found.
          MWInstrument f1 = list.get(0);
          if (list.size() > 1) {
            String exch = MWInstrument.getExchangeFromDir(instrDir);
            if (!CommonUtil.isBlank(exch)) {
              for (MWInstrument i : list) {
                if (CommonUtil.areEqualIgnoreCase(i.getExchange(), exch)) {
                  f1 = i;
                  break;
                }
              }
            }
          }
          // When the directory name does not resolve directly, a matching instrument is created
          // from the lookup and this file is still restored. With several matches, the one on the
          // exchange named in the directory is preferred, else the first.
          inst = MWInstrument.create(f1);
        }
        // Cached even for a folder whose file later loses the duplicate check.
        insts.put(instrDir, inst);
        // The key uses the full file name with its extension, so two folders holding the same
        // analysis for the same instrument collide.
        String key = inst.getKey() + ":" + f.getName();

        // The first copy seen for a key is kept until a later copy replaces it.
        File existing = mwml.get(key);
        if (existing == null) {
          mwml.put(key, f);
          continue;
        }
        // duplicate analysis: decide from the directory names which copy to keep
        Enums$ServiceType oldType = null, newType = null;
        String oldExch = null, newExch = null;
        // A dot at index 0 does not count, so names that begin with a dot are not parsed.
        if (existing.getParentFile().getName().indexOf('.') > 0) {
          String dir = existing.getParentFile().getName();
          try { oldType = Enums$ServiceType.valueOf(dir.substring(dir.lastIndexOf('.') + 1)); } catch (Exception e) { /* ignore */ }
          if (oldType != null) dir = dir.substring(0, dir.lastIndexOf('.'));
          // Each pass overwrites the exchange, so the final value is the leftmost segment after
          // the symbol.
          while (dir.indexOf('.') > 0) {
            oldExch = dir.substring(dir.lastIndexOf('.') + 1).toUpperCase();
            dir = dir.substring(0, dir.lastIndexOf('.'));
          }
        }
        if (instrDir.indexOf('.') > 0) {
          String dir = instrDir;
          try { newType = Enums$ServiceType.valueOf(dir.substring(dir.lastIndexOf('.') + 1)); } catch (Exception e) { /* ignore */ }
          if (newType != null) dir = dir.substring(0, dir.lastIndexOf('.'));
          while (dir.indexOf('.') > 0) {
            newExch = dir.substring(dir.lastIndexOf('.') + 1).toUpperCase();
            dir = dir.substring(0, dir.lastIndexOf('.'));
          }
        }
        // If the new folder's exchange is in the unknown list, the copy already kept stays and the
        // rules below are not checked.
        if (isUnknownExchange(newExch))
          continue;
        // The three checks are not exclusive, but each puts the same file. The new copy wins when
        // the old exchange is unknown, when only the new folder names a service type, or when the
        // new file is larger; otherwise the kept copy stays.
        if (isUnknownExchange(oldExch)) {
          System.err.println("replacing (1): " + existing.getParentFile().getName() + " with: " + instrDir);
          mwml.put(key, f);
        }
        // Replaces when only the new folder names a service type.
        if (oldType == null && newType != null) {
          System.err.println("replacing (2): " + existing.getParentFile().getName() + " with: " + instrDir);
          mwml.put(key, f);
        }
        // Replaces when the new file is longer than the kept copy.
        if (f.length() > existing.length()) {
          System.err.println("replacing (3): " + existing.getParentFile().getName() + " with: " + instrDir);
          mwml.put(key, f);
        }
      }
      // The local flag decides timestamp handling, the content comparison and how the analysis is
      // written.
      boolean local = ServiceManager.getActiveWorkspace().isLocal();
      for (File f : mwml.values()) {
        if (!f.getName().toUpperCase().endsWith(".MWML")) continue;
        try {
          progress.addProgress(1);
          // Looked up by folder name, the same key the first loop used when filling insts.
          MWInstrument inst = insts.get(f.getParentFile().getName());
          if (inst == null) {
            CommonUtil.logger.warning("restoreFromBackup() instrument not found(3): " + f.getParentFile().getName());
            continue;
          }
          String name = f.getName();
          name = name.substring(0, name.lastIndexOf('.'));
          // When an analysis file already exists, the backup copy is skipped if the modification
          // times match (normalized for a non-local workspace) or, for a non-local workspace, if
          // the contents are equal. Its keys are still removed, so its model is not closed.
          File af = inst.getAnalysisFile(name);
          if (af != null && af.exists()) {
            // afl is the backup file's time and afe the existing file's time.
            long afl = f.lastModified();
            long afe = af.lastModified();
            if (!local) {
              afl = CommonUtil.normalizeTimestamp(afl);
              afe = CommonUtil.normalizeTimestamp(afe);
            }
            // The content check runs only for a non-local workspace, and only when the times
            // differ.
            if (afl == afe || (!local && CommonUtil.isSameContent(f, af))) {
              String key = inst.getSymbol() + "." + inst.getExchange() + ":" + name;
              keys.remove(key);
              key = inst.getKey() + ":" + name;
              keys.remove(key);
              continue;
            }
          }
          // The name is the file name without its extension, as in the flat layout.
          Analysis a = new Analysis(name, inst);
          a.setData(CommonUtil.readFileText(f));
          // Only a local workspace keeps the backup file's modification time as last-updated.
          if (local) a.setLastUpdated(f.lastModified());
          AnalysisDirectory.write(a, false, local);
          // As in the flat layout, only models already cached are refreshed.
          if (AnalysisCache.findModel(a) != null)
            AnalysisCache.getOrCreateModel(a);
          String key = inst.getSymbol() + "." + inst.getExchange() + ":" + a.getName();
          keys.remove(key);
          key = inst.getKey() + ":" + a.getName();
          keys.remove(key);
        }
        catch (Throwable e2) {
          e2.printStackTrace();
        }
      }
      // Closes the cached models not matched by any restored or skipped analysis.
      if (deleteExistingAnalyses.isSelected()) {
        for (String key : keys) {
          try {
            AnalysisCache.closeModel(key);
          }
          catch (Throwable e2) {
            e2.printStackTrace();
          }
        }
      }

      // Window and desktop files go through copyBackupFile, so a missing one deletes the current
      // file.
      copyBackupFile(new File(configDir, "windows.json"), new File(Workspace.findDir("windows.json"), "windows.json"));
      copyBackupFile(new File(configDir, "desktops.json"), new File(Workspace.findDir("desktops.json"), "desktops.json"));
      // Frame windows are closed on the UI thread; the caller reopens them from the restored
      // files.
      UIUtil.runLater(()-> {
        for (DecoratedWindow w : UiHelper.getFrameWindows())
          if (w instanceof Console || w == this) continue;
          else if (w instanceof ChartWindow)
            ((ChartWindow)w).closeWindow();
          else
            w.close();
      });
      reloadConfigOptions();
      Platform.runLater(()-> Console.getInstance().toFront());
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    finally {
      ServiceManager.endOperation();
    }
    // Logs elapsed milliseconds after endOperation; exceptions in the body are caught above, so
    // this line still runs after one.
    CommonUtil.logger.info("RestoreWorkspaceDialog::restoreFromBackup() restore time: " + (System.currentTimeMillis() - startTime));
  }


  /**
   * A blank exchange counts as known, so a folder without an exchange never triggers a replacement
   * through this test.
   */
  private static boolean isUnknownExchange(String exch) {
    if (CommonUtil.isBlank(exch)) return false;
    // Matches by prefix for "UNA" and "PAC", and by exact value for the four listed names. For
    // example, "PACX" is unknown, while "NASDAQ" is not, since "NAS" is an exact match only.
    if (exch.startsWith("UNA") || exch.startsWith("PAC") || CommonUtil.equalsAny(exch, "NAS", "NASD", "UNAVAIL", "BATS")) return true;
    return false;
  }

  /**
   * Picks a current connection for a backed-up source, trying four rules in order. The same ID is
   * kept; otherwise it is the first service of the same type, then the first of a compatible type,
   * then the first whose group supports the instrument type. If none matches, the result is null.
   */
  private ConnectionID findMatchingConnection(ConnectionID source, List<String> sids, Enums$InstrumentType type) {
    // An instrument without this kind of source keeps none.
    if (source == null) return null;
    // A source whose ID still exists is returned unchanged.
    if (sids.contains(source.getId())) return source;
    // Services are scanned in ServiceManager order, so the first one that fits wins.
    for (ServiceInstance s : ServiceManager.getServices())
      if (s.getServiceInfo().getType() == source.getService())
        return s.getServiceInfo().getConnectionID();
    // The compatibility rule covers services of a different but compatible type.
    for (ServiceInstance s : ServiceManager.getServices())
      if (s.getServiceInfo().getType().isCompatible(source.getService()))
        return s.getServiceInfo().getConnectionID();
    // The last resort ignores the source and checks only the instrument type.
    for (ServiceInstance s : ServiceManager.getServices())
      if (s.getServiceGroup().supports(type))
        return s.getServiceInfo().getConnectionID();
    // Null means no configured service could be matched.
    return null;
  }


  /**
   * Copies one backed-up file into the workspace. A missing or zero-length source deletes the
   * target, so the workspace ends up without that file. A local workspace, or a target not yet
   * present, is copied with the true mode. An existing non-local target is left alone when its
   * content is equal, and otherwise copied with the false mode.
   */
  private void copyBackupFile(File source, File target) throws FileNotFoundException {
    // An empty source is treated the same as a missing one.
    if (!source.exists() || source.length() == 0) {
      if (target.exists()) {
        CommonUtil.logger.warning("RestoreWorkspaceDialog::copy() deleting: " + target.getAbsolutePath());
        target.delete();
      }
      return;
    }
    // A local workspace always gets a fresh copy, even when the content is unchanged.
    if (ServiceManager.getActiveWorkspace().isLocal() || !target.exists())
      CommonUtil.copyFile(source, target, true);
    else {
      // Skipping equal files leaves a remote target untouched when nothing changed.
      if (CommonUtil.isSameContent(source, target)) return;
      CommonUtil.copyFile(source, target, false);
    }
  }


  /**
   * Queues one UI task that reloads eight config options in a fixed order; both archive restores
   * call it at the end, and the XML restore calls it only when it restored a config section.
   */
  private void reloadConfigOptions() {
    // All eight reloads run together in this single runnable on the UI thread.
    UIUtil.runLater(()-> {
      AppSettings.reloadConfigOption(Enums$ConfigOption.CUSTOM_TOOLS);
      AppSettings.reloadConfigOption(Enums$ConfigOption.TOOL_GROUPS);
      AppSettings.reloadConfigOption(Enums$ConfigOption.TOOLBAR);
      AppSettings.reloadConfigOption(Enums$ConfigOption.DOCK);
      AppSettings.reloadConfigOption(Enums$ConfigOption.CHART);
      AppSettings.reloadConfigOption(Enums$ConfigOption.BAR_SELECTOR);
      AppSettings.reloadConfigOption(Enums$ConfigOption.THEMES);
      AppSettings.reloadConfigOption(Enums$ConfigOption.INDICATORS);
    });
  }
}
