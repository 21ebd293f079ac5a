/*
 * Brings a workspace up at start and saves and tears it down at shutdown. loadWorkspace2 runs its
 * steps in a fixed order, and most failures reset the progress panel and return early. The steps
 * are: open or migrate the workspace database, sync remote workspaces, reconcile machine and trial
 * values, validate the license, seed missing config files, load reference data, start services and
 * log in, read account data, restore windows on the UI thread, and schedule background tasks.
 * loadWindows restores windows from a JSON list and falls back to loadLayoutConsole and
 * loadMFrames. saveConfig reverses the load: it stops updaters, saves every store, syncs,
 * disconnects and shuts down.
 */
package com.melsanex.platform.ui.startup;

import com.melsanex.platform.common.Enums$Edition;
import com.melsanex.platform.common.Enums$FrameType;
import com.melsanex.platform.common.Enums$Module;
import com.melsanex.platform.common.Enums$ResponseCode;

import static com.melsanex.common.CommonUtil.LOGGER;

import app.datacontext.ContextLoader;
import app.datacontext.TickAggregateFilter;
import app.dom.DomPanel;
import app.alerts.AlertHistoryWindow;
import app.chart.ChartWorkspace;
import app.events2.OrderPresets;
import app.gauge.ColumnLookup;
import app.gauge.GaugePanelInfo;
import app.licensing.AppSettings;
import app.licensing.CloudSync;
import app.licensing.LicenseServer;
import app.licensing.License;
import app.licensing.ServerResponse;
import app.licensing.UpdateInfo;
import app.licensing.UpdateService;
import app.ui.CursorDataViewer;
import app.ui.DecoratedWindow;
import app.ui.MessageDialog;
import app.ui.NewsViewer;
import app.ui.ProFeatures;
import app.ui.Refreshable;
import app.ui.StudyLogWindow;
import db.SqlCommand;
import db.TransactionManager;
import export.QuadrilateralComponent;
import orderbook.OrderBookWindow;
import obnovia.ObnoViaComponent;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.HttpHelper;
import com.melsanex.common.util.ResultHolder;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.DefaultsLoader;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.InterestRates;
import com.melsanex.platform.common.Messages;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.common.Version;
import com.melsanex.platform.common.WaveNode;
import com.melsanex.platform.common.WorkspaceDatabase;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.AlertDirectory;
import com.melsanex.platform.databean.AnalysisDirectory;
import com.melsanex.platform.databean.ChartTemplate;
import com.melsanex.platform.databean.Commission;
import com.melsanex.platform.databean.ComponentTemplate;
import com.melsanex.platform.databean.Currency;
import com.melsanex.platform.databean.CustomColumn;
import com.melsanex.platform.databean.CustomOrder;
import com.melsanex.platform.databean.DOMTemplate;
import com.melsanex.platform.databean.Defaults;
import com.melsanex.platform.databean.Exchange;
import com.melsanex.platform.databean.Executions;
import com.melsanex.platform.databean.ExitStrategy;
import com.melsanex.platform.databean.ExportGroup;
import com.melsanex.platform.databean.IndustryGroup;
import com.melsanex.platform.databean.JournalDirectory;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MFrameInfo;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.NewsDirectory;
import com.melsanex.platform.databean.NoteStyle;
import com.melsanex.platform.databean.OrderAction;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.PackTemplate;
import com.melsanex.platform.databean.PageExportSchedule;
import com.melsanex.platform.databean.PageExportTemplate;
import com.melsanex.platform.databean.ScanInfo;
import com.melsanex.platform.databean.Sector;
import com.melsanex.platform.databean.StrategyAnalysis;
import com.melsanex.platform.databean.StudyNamespace;
import com.melsanex.platform.databean.TradePanelTemplate;
import com.melsanex.platform.databean.TradingHours;
import com.melsanex.platform.databean.WatchLists;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.databean.cell.DelayedProperty;
import com.melsanex.platform.databean.cell.UIUpdater;
import com.melsanex.platform.databean.orderflow.OrderFlowConfigLoader;
import com.melsanex.platform.premium_study.hurst.CycleModel;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.component.ProgressPanel;
import com.melsanex.platform.ui.console.Console;
import com.melsanex.platform.ui.console.DesktopEntry;
import com.melsanex.platform.ui.console.DesktopWindow;
import com.melsanex.platform.ui.draw.component.ComponentLibrary;
import com.melsanex.platform.ui.watchlist.WatchListWindow;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so the load and save steps share state only through the static fields
 * declared near the end of the class.
 */
public class Startup {
  /**
   * Passes the key and format arguments to BarAggregator.getMessage and is used for the status and
   * log texts below.
   */
  static String localize(String key, Object... args) { return BarAggregator.getMessage(key, args); }

  /**
   * A failure while opening the database, loading config or validating the license resets progress
   * and returns, leaving workspaceLoaded false. A quit during login does the same. An exception in
   * the final loading block is caught, clears the workspace and still falls through to set
   * workspaceLoaded.
   */
  public static void loadWorkspace2(Workspace ws, ProgressPanel progress) {
    Refreshable refreshable =  (Refreshable)UIUtil.getRefreshable();

    // The interest-rate fetch is best effort: it has a 2000 ms timeout, ignores every exception
    // and skips the update when the content comes back empty.
    try { // update the interest rates
      String rates = HttpHelper.getContent("https://www.tradingplatform.example/interest_rates.htm", null, null, 2000);
      if (!CommonUtil.isEmpty(rates)) {
        InterestRates.update(rates);
      }
    } catch (Exception e) {}
    
    LOGGER.info(Messages.getLogText("LOG_LOAD_WORKSPACE", ws.getName(), ws.getDBName(), ws.getService()));

    progress.setStatus(localize("MSG_LOADING_WORKSPACE"), 0);
    // init the database first
    if (ws.isDBExists()) {
      // Migration runs only when the database name differs from the workspace name and a directory
      // named after the database exists. That directory is then renamed to the workspace name.
      File oldDbDir = new File(Workspace.getWorkspacesDir(), ws.getDBName());
      File newDbDir = new File(Workspace.getWorkspacesDir(), ws.getName());
      if (!CommonUtil.areEqual(ws.getName(), ws.getDBName()) && oldDbDir.exists()) {
        // The "cfg" folder looked for here sits inside the directory named after the workspace,
        // which is the rename target. Its files are merged into the database directory first, and
        // the target is then deleted so that the rename below has a free path.
        File oldConfigDir = new File(newDbDir, "cfg");
        if (oldConfigDir.exists()) {
          LOGGER.warning("Startup::loadWorkspace() migrating configuration files");
          // An existing "config" folder is preferred, then "cfg". When neither exists, the path is
          // still "cfg" and mkdirs creates it, so the files land in a new "cfg" folder.
          File newConfigDir = new File(oldDbDir, "config");
          if (!newConfigDir.exists())
            newConfigDir = new File(oldDbDir, "cfg");
          if (!newConfigDir.exists())
            newConfigDir.mkdirs();
          // listFiles returns null when the path is not a readable directory. The exists check
          // above is the only guard against that.
          for (File f : oldConfigDir.listFiles()) {
            File oldFile = f;
            File newFile = new File(newConfigDir, f.getName());
            // A file is copied only when the target is missing or older, and zero-length sources
            // are skipped so that an empty file never replaces one with data. A failed copy is
            // logged and the loop moves on to the next file.
            if (!newFile.exists() || newFile.lastModified() < oldFile.lastModified()) {
              if (oldFile.length() != 0) {
                try {
                  CommonUtil.copyFile(oldFile, newFile);
                }
                catch (Exception e) {
                  LOGGER.warning("Startup::loadWorkspace() unable to copy config file: " + oldFile.getName() + " " + e.getMessage());
                }
              }
            }
          }
          CommonUtil.deleteDir(newDbDir);
        }

        LOGGER.warning("Startup::loadWorkspace() renaming workspace directory: " + ws.getDBName() + " to: " + ws.getName());
        // The database name is reset only when the rename succeeds. After a failure the old name
        // is kept, so the data source below still opens the old directory.
        if (oldDbDir.renameTo(newDbDir))
          ws.resetDBName();
        else LOGGER.warning("Startup::loadWorkspace() unable to rename workspace directory: " + ws.getDBName());
      }
      // Every later database access goes through this default data source, so a failure here shows
      // an error and stops the load before any config is read.
      try {
        TransactionManager.registerDefaultDataSource(WorkspaceDatabase.getDataSource(ws.getDBName()));
      }
      catch (Exception e) {
        e.printStackTrace();
        refreshable.showError("TITLE_ERROR_INIT_DB", "MSG_ERROR_INIT_DB");
        progress.reset();
        return;
      }
    }

    File cfgDir = ws.getConfigDir();
    // The result of renameTo is not checked, so a failed rename leaves the folder named "cfg".
    if (cfgDir != null && cfgDir.getName().equals("cfg")) {
      LOGGER.warning("StartupShutdown::loadWorkspace() renaming cfg dir to config");
      cfgDir.renameTo(new File(cfgDir.getParentFile(), "config"));
    }

    if (!ws.isLocal()) {
      try {
        // The status reads "downloading" when the local workspace directory does not exist yet,
        // and "synchronizing" otherwise. A sync exception is only printed, so the local copy still
        // loads.
        progress.setStatus(localize(!ws.getDir().exists() ? "MSG_DOWNLOADING_WORKSPACE" : "MSG_SYNCHRONIZING_WORKSPACE"), 0);
        CloudSync.synchronize2(ws);
      }
      catch (Exception e) {
        e.printStackTrace();
        // can still try to load local config
      }
      // The refresh task is scheduled after a failed cloud sync too, so the next one tries again.
      refreshTask = Globals.scheduleTask(refreshRunnable, MIN);
    }

    progress.addProgress(5);

    try {
      ContextLoader.setup(false);

      // mid is this machine's id from the settings, and curMid is the id stored in the workspace.
      // The two are reconciled below.
      String mid = AppSettings.getMachineId();
      String curMid = Workspace.get("mid");

      // Trial and lease values are taken from the workspace only when the settings hold 0, so a
      // non-zero value in the settings wins. They are written back to the workspace further down,
      // so both stores end up holding the same values.
      if (AppSettings.getTrialExpires() == 0) {
        String trialExpires = Workspace.get("trialExpires");
        if (!CommonUtil.isEmpty(trialExpires))
          AppSettings.setTrialExpires(CommonUtil.parseLong(trialExpires));

        String trialExpired = Workspace.get("trialExpired");
        if (!CommonUtil.isEmpty(trialExpired))
          AppSettings.setTrialExpired(CommonUtil.parseBoolean(trialExpired));
      }

      if (AppSettings.getLeaseExpires() == 0) {
        String leaseExpires = Workspace.get("leaseExpires");
        if (!CommonUtil.isEmpty(leaseExpires))
          AppSettings.setLeaseExpires(CommonUtil.parseLong(leaseExpires));
      }

      // An empty workspace id is stamped with this machine's id. On a mismatch in a local
      // workspace, a trial adopts the workspace's id into the settings and saves it, while any
      // other license type overwrites the workspace id. A remote workspace with a mismatch is left
      // unchanged.
      if (CommonUtil.isEmpty(curMid))
        Workspace.set("mid", mid);
      else if (!CommonUtil.areEqual(curMid, mid)) {
        if (ws.isLocal()) {
          if (AppSettings.isTrial()) {
            AppSettings.setMachineId(curMid);
            AppSettings.saveSettings();
          }
          else Workspace.set("mid", mid);
        }
      }

      // The workspace is read and made current before license validation, and validation then
      // reads the trial and lease values restored above.
      ws.read();
      ServiceManager.setWorkspace(ws);

      if (!validateLicense2(refreshable, progress)) {
        progress.reset();
        return;
      }

      // On the first run the last-update date is stamped with now and saved, so the interval check
      // below counts from now. If the settings still return null after that, a local now is used.
      Date lastUpdDt = AppSettings.getLastUpdate();
      if (lastUpdDt == null) {
        AppSettings.setLastUpdate(new Date());
        AppSettings.saveSettings();
        lastUpdDt = AppSettings.getLastUpdate();
        if (lastUpdDt == null)
          lastUpdDt = new Date();
      }

      int updInt = AppSettings.getUpdateInterval();
      LOGGER.info(localize("MSG_CHECK_UPDATES_AVAILABLE", updInt, CommonUtil.formatDateTime(lastUpdDt.getTime())));

      // Elapsed whole days come from integer division by 86,400,000 ms. With an interval of 3, a
      // last update 3.5 days ago gives 3 >= 3 and triggers the check, while 2.9 days gives 2 and
      // does not. An interval of 0 or less checks on every start, and a failed check is only
      // printed.
      if (((System.currentTimeMillis() - lastUpdDt.getTime()) / 86400000L) >= updInt || updInt <= 0) {
        try {
          UpdateInfo updInfo = UpdateService.checkForUpdates();
          if (updInfo != null && updInfo.updateAvailable)
            ProFeatures.showUpdateNotice();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }

      progress.setStatus(localize("MSG_LOAD_CFG"), 0);

      // copy any missing config files from the install defaults
      if (!CommonUtil.isEmpty(AppSettings.getSettingsOverride())) {
        // The override code is lowercased and selects defaults/<code> under the install directory.
        // Each of the five files is copied only when the workspace lacks it, so user files are
        // never replaced. All copies share one try, so the first failure skips the rest.
        String code = AppSettings.getSettingsOverride().toLowerCase();
        File overrideDir = new File(new File(Workspace.getInstallDir(), "defaults"), code);
        if (overrideDir.exists()) {
          File cfgDir2 = ServiceManager.getWorkspace().getConfigDir();

          File fConfig = new File(cfgDir2, "config.json");
          File fDefaults = new File(cfgDir2, "defaults.json");
          File fTemplates1 = new File(cfgDir2, "dom_templates.json");
          File fTemplates2 = new File(cfgDir2, "templates.json");
          File fAccount = new File(cfgDir2, "account.json");
          try {
            if (!fConfig.exists()) CommonUtil.copyFile(new File(overrideDir, "config.json"), fConfig);
            if (!fDefaults.exists()) CommonUtil.copyFile(new File(overrideDir, "defaults.json"), fDefaults);
            if (!fTemplates1.exists()) CommonUtil.copyFile(new File(overrideDir, "dom_templates.json"), fTemplates1);
            if (!fTemplates2.exists()) CommonUtil.copyFile(new File(overrideDir, "templates.json"), fTemplates2);
            if (!fAccount.exists()) CommonUtil.copyFile(new File(overrideDir, "account.json"), fAccount);
          }
          catch (Exception e) {
            e.printStackTrace();
          }
        }
      }

      // The partner defaults fill gaps in the same way, with four files and no account.json.
      // Because this block runs after the override block, a file the override already supplied is
      // kept.
      if (FeatureFlags.hasPartnerDefaults()) {
        File overrideDir = new File(new File(Workspace.getInstallDir(), "defaults"), "edgeprox");
        if (overrideDir.exists()) {
          File cfgDir2 = ServiceManager.getWorkspace().getConfigDir();

          File fConfig = new File(cfgDir2, "config.json");
          File fDefaults = new File(cfgDir2, "defaults.json");
          File fTemplates1 = new File(cfgDir2, "dom_templates.json");
          File fTemplates2 = new File(cfgDir2, "templates.json");
          try {
            if (!fConfig.exists()) CommonUtil.copyFile(new File(overrideDir, "config.json"), fConfig);
            if (!fDefaults.exists()) CommonUtil.copyFile(new File(overrideDir, "defaults.json"), fDefaults);
            if (!fTemplates1.exists()) CommonUtil.copyFile(new File(overrideDir, "dom_templates.json"), fTemplates1);
            if (!fTemplates2.exists()) CommonUtil.copyFile(new File(overrideDir, "templates.json"), fTemplates2);
          }
          catch (Exception e) {
            e.printStackTrace();
          }
        }
      }

      // The effective trial and lease values are stored back into the workspace, which keeps them
      // available to the restore step above on a later load.
      Workspace.set("trialExpires", AppSettings.getTrialExpires() + "");
      Workspace.set("trialExpired", AppSettings.isTrialExpired() + "");
      Workspace.set("leaseExpires", AppSettings.getLeaseExpires() + "");

      // Reference data and templates load synchronously. Any exception from here down to the
      // scheduled tasks lands in the catch below, which shows the config-load error before any
      // service starts.
      ComponentLibrary.initialize();
      Exchange.load();
      Currency.load();
      Sector.load();
      IndustryGroup.load();
      TradingHours.load();
      MWInstrument.load();
      OrderPresets.reload();
      Commission.load();

      // Chart templates are read only when the templates flag is set, while saveConfig calls
      // ChartTemplate.saveAll without checking that flag.
      if (FeatureFlags.hasTemplates()) {
        ChartTemplate.read();
      }
      ComponentTemplate.read();
      DOMTemplate.read();
      PackTemplate.read();
      PageExportTemplate.read();
      TradePanelTemplate.read();
      NoteStyle.read();
      progress.addProgress(10);

      com.melsanex.platform.common.GlobalSettings.load();
      JournalDirectory.load();
      ComponentLibrary.load();
      CustomColumn.read();
      ColumnLookup.load();
      GaugePanelInfo.read();
      DefaultsLoader.load();
      if (FeatureFlags.hasOfa()) {
        OrderFlowConfigLoader.load();
      }
      CycleModel.load();
      ExitStrategy.read();

      AnalysisDirectory.migrateFromDatabase();

      NewsDirectory.load();
      
      // These updater threads are the ones saveConfig stops first, before it writes anything.
      UIUpdater.start();
      Globals.startUpdater(200);
      progress.addProgress(15);

      // The three periodic tasks are scheduled with 2000 ms, 2000 ms and 5 * MIN = 300,000 ms, and
      // only after all config has loaded without error.
      Globals.scheduleTask(new PeriodicFlagResetTask(), 2000L);
      Globals.scheduleTask(new PeriodicRefreshTask(), 2000L);
      Globals.scheduleTask(new PeriodicCheckTask(), 5*MIN);
    }
    catch (Exception e) {
      e.printStackTrace();
      refreshable.showError("TITLE_ERROR_LOAD_CFG", "MSG_ERROR_LOAD_CFG");
      progress.reset();
      return;
    }

    // Services are initialized and started outside both try blocks, after config and before login.
    ServiceManager.initialize();
    ServiceManager.startServices();

    try {
      Executions.read(true);

      // After a login failure the current workspace is cleared. On E_WORKSPACE_QUIT the code
      // disconnects, releases the license and returns, and the finally block still calls
      // loadComplete. Any other login error is shown and loading continues.
      try { // login
        ServiceManager.login(progress);
      }
      catch(MWException e) {
        ServiceManager.setWorkspace((Workspace)null);
        if (e.isError(ErrorCodes.E_WORKSPACE_QUIT)) {
          try { ServiceManager.disconnectAll(); } catch (Exception e2) {}
          progress.reset();
          try { LicenseServer.release(); } catch (Exception ex) {}
          return;
        }
        refreshable.showError("TITLE_LOGIN_ERROR", e.getMessage());
      }

      // News is requested on a background task so the load does not wait for it.
      progress.setStatus(Messages.get("MSG_LOADING_WORKSPACE"), 5);
      if (ServiceManager.hasNews())
        Globals.executeTask(() -> NewsDirectory.requestLatest()); // request the latest news asynchronously
      progress.addProgress(5);

      progress.addProgress(10);

      // Accounts are read before their trades are loaded and before the sim counter is updated,
      // and orders and watch lists are read between the two.
      Account.read();
      OrderDirectory.read();
      WatchLists.read();
      Account.loadTrades();
      Account.updateSimCounter();
      Defaults.load();

      progress.addProgress(10);

      ScanInfo.read();
      StrategyAnalysis.load();
      if (FeatureFlags.hasBasicAlerts()) {
        AlertDirectory.read();
      }

      // News history is loaded per ticker in the background. Each ticker's exception is ignored,
      // so one failing ticker does not stop the others.
      if (ServiceManager.hasNews()) {
        Globals.executeTask(() -> {
          // load backed up news items asynchronously
          for (LiveTicker ticker : (List<LiveTicker>)LiveTicker.getAllLoaded()) {
            try { NewsDirectory.loadNewsHistory(ticker); } catch (Exception e) {}
          }
        });
      }

      // One WaveNode instance listens to both service and order events.
      ServiceManager.addListener(WaveNode.getInstance());
      OrderDirectory.addListener(WaveNode.getInstance());

      // register the license in the background
      Globals.executeTask(() -> LicenseServer.register());
      // License registration runs in the background, and the heartbeat task is scheduled at 15 *
      // MIN = 900,000 ms.
      Globals.scheduleTask(new PeriodicHeartbeatTask(), 15*MIN);

      OrderAction.read();
      CustomOrder.read();
      // Order actions are validated after 2 * MIN = 120,000 ms, and only when trading is enabled.
      if (ServiceManager.isTradingEnabled())
        Globals.scheduleTask(() -> OrderAction.validate(), 2*MIN); // validate after 2 minutes

      progress.addProgress(5);
      progress.setStatus(localize("MSG_START_CONSOLE"), 0);
      progress.addProgress(5);
      BarAggregator.initialize();

      // Windows are built on the UI thread, and progress completes in the same runnable, right
      // after the windows are restored.
      UIUtil.runOnUIThread(() -> {
        loadWindows();
        progress.complete();
      });

      // schedule any auto-actions that will happen in the background
      if (com.melsanex.platform.common.GlobalSettings.isAutoBackup() && com.melsanex.platform.common.GlobalSettings.getAutoBackupInterval() > 0) {
        // The next backup delay is the interval in ms minus the time since the last backup,
        // clamped at 0. With an interval of 60 (3,600,000 ms) and a last backup 45 minutes ago
        // (2,700,000 ms), the backup runs in 900,000 ms. With a last backup two hours ago, the
        // delay is negative, becomes 0 and the backup runs at once.
        long lastDt = System.currentTimeMillis() - com.melsanex.platform.common.GlobalActions.getLastBackupTime();
        long nextDt = (com.melsanex.platform.common.GlobalSettings.getAutoBackupInterval() * MIN) - lastDt;
        if (nextDt < 0) nextDt = 0;
        Globals.scheduleTask(new AutoActionTask(), nextDt);
      }

      // set up the scheduled page exports
      PageExportSchedule schedule = com.melsanex.platform.common.GlobalSettings.getPageExportSchedule();
      if (schedule.isEnabled() && schedule.getInterval() > 0) {
        // The first scheduled page export runs one full interval after load. For example, an
        // interval of 30 gives 1,800,000 ms.
        long nextDt = schedule.getInterval() * MIN;
        if (nextDt < 0) nextDt = 0;
        Globals.scheduleTask(new ScheduledPageExportTask(schedule), nextDt);        
      }

      // Auto-export groups are first collected into a separate list, and each is then scheduled
      // with a one-minute (60,000 ms) delay.
      List<ExportGroup> groups = com.melsanex.platform.common.GlobalSettings.getExportConfig().getExportGroups();
      List<ExportGroup> groups2 = new ArrayList();
      for(ExportGroup g : groups)
        if (g.isAutoExport())
          groups2.add(g);
      
      for(ExportGroup g : groups2)
        Globals.scheduleTask(new ExportGroupTask(g), 1*MIN);

      File logDir = Workspace.getLogDir();
      if (logDir != null && logDir.exists()) {
        // Only names ending in .TXT are counted, matched case-insensitively.
        File[] logFiles = logDir.listFiles((dir, name) -> name.toUpperCase().endsWith(".TXT"));
        int max = AppSettings.getMaxLogFiles();
        if (logFiles != null && logFiles.length > max) {
          // delete the oldest log files
          LOGGER.warning("StartupShutdown::loadWorkspace() trimming log files: " + logFiles.length + " max: " + max);
          List<File> fileList = new ArrayList<File>();
          for(File f : logFiles) fileList.add(f);
          // Files are sorted oldest first by modification time and removed from the front until at
          // most max remain, with at most 100 per start. With 250 files and a max of 100, 100 are
          // deleted and 150 remain for the next start to trim. A file that fails to delete still
          // counts as removed.
          Collections.sort(fileList, (f1, f2) -> Long.compare(f1.lastModified(), f2.lastModified()));
          for(int i=0; fileList.size() > max && i<100; i++)
            fileList.remove(0).delete();
        }
      }
    }
    catch (Exception e) {
      // The workspace is cleared here, but the code still goes on to the finally block and the
      // workspaceLoaded assignment.
      ServiceManager.setWorkspace((Workspace)null);
      e.printStackTrace();
      progress.reset();
    }
    finally {
      // loadComplete runs on every exit from this block, including the return after a quit during
      // login.
      ServiceManager.loadComplete();
    }
    workspaceLoaded = true;
  }

  public static boolean isWorkspaceLoaded() { return workspaceLoaded; }

  public static void loadWindows() {
    // The windows file holds a JSON array of window objects. A missing, empty or invalid file
    // falls back to the console layout path.
    File wsFile  = Workspace.findFile("windows");
    if (wsFile == null) {
      loadLayoutConsole();
      return;
    }

    String json = CommonUtil.readFile(wsFile);
    if (CommonUtil.isEmpty(json) || !Callback2.isValidJson(json)) {
      loadLayoutConsole();
      return;
    }

    // This flag records whether any restored entry was a Console, so that a console can be built
    // from defaults afterwards if none was.
    boolean foundConsole = false;
    try {
      JSONArray arr = new JSONArray(json);
      for(JSONObject obj : arr.asObjList()) {
        try {
          // Null entries and entries without a type are skipped. A missing type also logs the
          // whole JSON text.
          if (obj == null) continue;
          String type = obj.str("type");
          if (CommonUtil.isEmpty(type)) {
            LOGGER.warning("Startup::loadWindows() type is missing! " + obj);
            LOGGER.warning(json);
            continue;
          }

          DecoratedWindow c = null;
          // The type string picks the window class. An unknown type leaves c null, which logs a
          // warning and creates nothing.
          switch(type) {
          case "console":
            c = new Console();
            break;
          case "study_log":
            c = new StudyLogWindow();
            break;
          case "cursor_data":
            c = new CursorDataViewer();
            break;
          case "chart":
            // A chart entry is restored only when it has a "chart" or a "station" value.
            if (obj.isEmpty("chart") && obj.isEmpty("station")) continue; // skip panels without charts
            c = new ChartWorkspace();
            break;
          case "dom":
            // DOM and order book windows need at least one of the two DOM flags.
            if (!FeatureFlags.hasDom() && !FeatureFlags.hasAdvDom()) continue; 
            c = new DomPanel();
            break;
          case "order_book":
            if (!FeatureFlags.hasDom() && !FeatureFlags.hasAdvDom()) continue; 
            c = new OrderBookWindow();
            break;
          case "time_sales":
            c = new ObnoViaComponent();
            break;
          case "watch_list":
          // Both list types restore into the same window class.
          case "single_station":
            c = new WatchListWindow();
            break;
          case "news_viewer":
            c = new NewsViewer();
            break;
          }

          if (c == null) {
            LOGGER.warning("Startup::loadWindows() unhandled window type: " + type);
          }
          else {
            // The saved state is applied before show, so the window appears with its restored
            // settings.
            c.fromJSON(obj);
            c.show();
          }

          // instanceof is false for null, so a skipped or unknown entry never counts as the
          // console.
          if (c instanceof Console)
            foundConsole = true;
        }
        catch(Exception e) {
          // Each entry has its own catch, so one bad entry does not stop the rest. The outer catch
          // covers a failure to parse the array itself.
          e.printStackTrace();
        }
      }
    }
    catch(Exception e) {
      LOGGER.severe("Startup::loadWindows() error reading windows file: " + e.getMessage());
      LOGGER.severe(json);
    }

    // A console always exists after this step. The existing instance is reused if there is one,
    // and it gets the default layout.
    if (!foundConsole) {
      LOGGER.warning("Startup::loadWindows() console not loaded.  Loading from defaults");
      Console c = Console.getInstance();
      if (c == null) c = new Console();
      c.loadDefaultLayout();
      c.show();
    }

    // Saved desktops are loaded, and those marked open get their windows opened. A failure is only
    // printed.
    if (FeatureFlags.hasDesktops()) {
      try {
        DesktopWindow.loadDesktops();
        for(DesktopEntry dt : DesktopWindow.getDesktops()) {
          if (dt.isOpen()) // open the desktops marked as open
            dt.openWindow();
        }
      }
      catch(Exception e) {
        e.printStackTrace();
      }
    }

    // The console is brought forward last so it sits above the windows restored before it.
    Console.getInstance().toFront();
  }

  private static void loadLayoutConsole() {
    // When the "console" workspace value is empty, only the default layout is shown and no MFrames
    // are loaded.
    Console console = new Console();

    String ds = Workspace.get("console");
    if (CommonUtil.isEmpty(ds)) {
      console.loadDefaultLayout();
      console.show();
    }
    else {
      console.applyConfig(ds);
  
      // layout.xml in the workspace directory is the default. console_layout.xml in the config
      // directory replaces it when windows are included and the workspace does not use a database.
      File layoutFile = new File(Workspace.getWorkspaceDir(), "layout.xml");
  
      Workspace ws = ServiceManager.getWorkspace();
      if (ws.isIncludeWindows() && !ws.isUseDatabase()) {
        File consoleLayoutFile = new File(ws.getConfigDir(ws.isIncludeWindows()), "console_layout.xml");
        if (consoleLayoutFile.exists()) layoutFile = consoleLayoutFile;
      }

      // When the layout cannot be read, an empty layout string is loaded so the console can still
      // be shown.
      try {
        console.loadLayout(CommonUtil.readFile(layoutFile));
      }
      catch(Exception e) {
        e.printStackTrace();
        console.loadLayout("");
      }
  
      console.show();
  
      try {
        MFrameInfo.load();
        // The frames are copied into a new list before they are passed on.
        loadMFrames(new ArrayList(MFrameInfo.getMFrames()));
      }
      catch(Exception e) {
        e.printStackTrace();
        LOGGER.severe(localize("E_LOAD_MFRAMES", e.getMessage()));
      }
    }
  }

  public static void loadMFrames(List frames) {
    // There are three passes. The first opens each open single frame. The second registers every
    // CHART_GROUP frame as a desktop, open or not. The third opens the desktops marked open.
    for(MFrameInfo frame : (List<MFrameInfo>)frames) {
      try {
        // Inside the arrow switch, continue moves on to the next frame. The arrow cases never fall
        // through, and types without a case, such as CHART_GROUP, create nothing in this pass.
        if (!frame.isOpen()) continue;
        switch (frame.getType()) {
          // DOM frames need only hasDom here, whereas loadWindows also accepts hasAdvDom. The
          // saved instrument is passed through resolveExpiredContract before it is set.
          case DOM -> {
            if (!FeatureFlags.hasDom()) continue;
            DomPanel dom = new DomPanel();
            dom.applyConfig(frame.getConfig());
            dom.instrumentProperty().set(MWInstrument.resolveExpiredContract(frame.getInstrument()));
            dom.show();
          }
          case TIME_SALES -> {
            if (!FeatureFlags.hasObnoVia()) continue;
            ObnoViaComponent c = new ObnoViaComponent();
            c.applyConfig(frame.getConfig());
            c.instrumentProperty().set(MWInstrument.resolveExpiredContract(frame.getInstrument()));
            c.show();
          }
          // A quote sheet gets only the flag check and no window is created.
          case QUOTE_SHEET -> {
            if (!FeatureFlags.hasQuoteSheets()) continue; 
          }
          case CHART -> {
            ChartWorkspace c = new ChartWorkspace();
            c.applyConfig(frame.getConfig());
            c.show();
          }
          case WATCH_LIST -> {
            WatchListWindow c = new WatchListWindow();
            c.applyConfig(frame.getConfig());
            c.show();
          }
        }
      }
      catch(Exception e) {
        e.printStackTrace();
        LOGGER.warning(localize("ERROR_LOAD_MFRAME", frame.getType(), e.getMessage()));
      }
    }

    // Desktop entries take the frame's name, open state, config and XML layout, so the last pass
    // can open them.
    for(MFrameInfo frame : (List<MFrameInfo>)frames) {
      if (frame.getType() != Enums$FrameType.CHART_GROUP) continue;
      DesktopEntry c = DesktopWindow.createDesktop(frame.getName());
      c.setOpen(frame.isOpen());
      c.setConfig(frame.getConfig());
      c.setXmlLayout(frame.getLayout());
    }
    // Now open all the visible windows
    for(DesktopEntry dt : DesktopWindow.getDesktops()) {
      if (dt.isOpen()) // open the desktops marked as open
        dt.openWindow();
    }
  }


  public static void saveConfig(ProgressPanel progress) {
    try {
      // stop any updater threads
      UIUpdater.stop();
      // The updaters are stopped first so that no background update runs while the stores are
      // saved.
      TickAggregateFilter.stopUpdater();
      DelayedProperty.stop();

      // Each save runs in sequence inside one try, so an exception skips every later step,
      // including disconnect and shutdown.
      progress.setStatus(Messages.get("MSG_SAVING_CONFIG"), 30);
      com.melsanex.platform.common.PreferencesStore.save();
      com.melsanex.platform.common.DefaultsLoader.save();
      AlertHistoryWindow.saveSettings();
      OrderFlowConfigLoader.save();
      CycleModel.save();

      AppSettings.saveSettings();
      Exchange.save();
      Currency.save();
      MWInstrument.save();
      OrderDirectory.saveAll();
      TradingHours.saveAll();
      JournalDirectory.saveAll();
      AlertDirectory.saveAll();
      OrderPresets.saveIfDirty();
      Commission.saveAll();
      ChartTemplate.saveAll();
      ComponentTemplate.saveAll();
      DOMTemplate.saveAll();
      PackTemplate.saveAll();
      PageExportTemplate.saveAll();
      TradePanelTemplate.saveAll();
      NoteStyle.saveAll();
      if (ServiceManager.getWorkspace() != null) {
        ServiceManager.getWorkspace().save();
      }

      ExitStrategy.saveAll();
      OrderAction.saveAll();
      CustomOrder.saveAll();
      Account.save();

      com.melsanex.platform.common.GlobalSettings.save();
      ComponentLibrary.save();
      CustomColumn.save();
      ColumnLookup.save();
      GaugePanelInfo.write();
      Executions.save();
      NewsDirectory.save();
      WatchLists.save();
      ScanInfo.saveAll();
      Defaults.saveAll();
      
      if (progress.isCancelled())
        return;

      // Cancellation is checked after the data saves and again after the layout save. A cancel at
      // either point returns before live time-and-sales data, windows or cloud sync are saved.
      LiveTicker.saveLiveTS();

      // The remote flag sets how much progress the window save adds: 5 for a remote workspace and
      // 30 for a local one.
      boolean remote = ServiceManager.getWorkspace().isRemote();
      progress.setStatus(Messages.get("MSG_SAVING_WINDOWS"), remote ? 5 : 30);
      UiHelper.saveLayout();

      if (progress.isCancelled())
        return;

      if (remote) {
        progress.setStatus(Messages.get("MSG_SYNCHRONIZING_WORKSPACE"), 5);
        try {
          // String literals are interned, so this lock is the same object as any other use of the
          // same literal. The loop waits until a notify arrives or MIN (60,000 ms) passes, then
          // checks again whether a sync is still running before it starts the final sync.
          while (CloudSync.isSyncing()) {
            synchronized("MWCLOUD::SYNCHRONIZE_SYNC") {
              "MWCLOUD::SYNCHRONIZE_SYNC".wait(MIN);
            }
          }
        }
        catch(Exception e) {
          e.printStackTrace();
        }
        CloudSync.synchronize2(ServiceManager.getWorkspace());
        progress.setStatus(Messages.get("MSG_SYNCHRONIZING_WORKSPACE"), 20);
      }

      if (com.melsanex.platform.common.GlobalSettings.isAutoBackup() && com.melsanex.platform.common.GlobalSettings.isBackupOnShutdown()) {
        progress.setStatus(Messages.get("MSG_CREATING_AUTO_BACKUP"), 0);
        com.melsanex.platform.common.GlobalActions.createAutoBackup();
      }

      PageExportSchedule schedule = com.melsanex.platform.common.GlobalSettings.getPageExportSchedule();
      if (schedule.isEnabled() && schedule.isOnShutdown()) {
        progress.setStatus(Messages.get("MSG_EXPORTING_PAGES"), 0);
        com.melsanex.platform.common.GlobalActions.exportScheduledPages();
      }

      progress.setStatus(Messages.get("MSG_DISCONNECTING"), 5);
      // Services are disconnected before the license is released. An error during the release is
      // ignored so shutdown continues.
      ServiceManager.disconnectAll();
      try { LicenseServer.release(); } catch (Exception e) {}

      HttpHelper.initialize();
      ServiceManager.shutdown();
      if (Workspace.hasDB()) {
        // Derby reports a successful system shutdown by throwing an exception, so SQL error output
        // is muted first.
        SqlCommand.quietErrors = true;
        WorkspaceDatabase.shutdownDerbySystem();
      }
      progress.addProgress(40);
      // A 200 ms pause is taken after the database shutdown and before the update check.
      Thread.sleep(200);

      progress.setStatus(Messages.get("MSG_CHECK_UPDATES"), 5);
      ProFeatures.checkUpdates();
      
      com.melsanex.platform.ui.draw.DataManager.shutdownExecutors();
      BarAggregator.shutdown();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * This is set only at the end of loadWorkspace2 and is read through isWorkspaceLoaded.
   */
  private static boolean workspaceLoaded = false;

  /**
   * Holds the future returned when the cloud refresh for a remote workspace is scheduled.
   */
  static ScheduledFuture refreshTask;
  /**
   * A single ServiceConnectTask instance is shared by every refresh scheduled from this class.
   */
  private static Runnable refreshRunnable = new ServiceConnectTask();

  /**
   * These values are decoded once, when the class is initialized. serverHost is resolved and
   * blockedAddress is compared with the result during offline validation.
   */
  static String serverHost = BarAggregator.decode("vyx,qqtfugx_zg.`no");
  static String secondaryValue = BarAggregator.decode("lqugzgw^ug/_trsmnv/aso");
  static String blockedAddress = BarAggregator.decode("048,400+0");

  /** Returns true if we have a valid license */
  private static boolean validateLicense2(Refreshable refreshable, ProgressPanel progress) {
    // A missing license prompts the user and then calls this method again. That loop ends only
    // when a license loads or the prompt is cancelled.
    progress.setStatus(localize("MSG_VALIDATE_LICENSE"), 0);

    License license =  License.loadLicense2();
    if (license == null) {
      LOGGER.info("Startup::validateLicense() prompting license");
      if (!promptLicense(refreshable)) return false;
      return validateLicense2(refreshable, progress);
    }
    License.setCurrent(license);

    try {
      ServerResponse serverResponse = LicenseServer.validate(license);
      // A null response returns true with edition NONE. The unauthorized-version check comes
      // before the signature check, and every later response code is acted on only when the
      // signature is valid.
      if (serverResponse == null) {
        license.setEdition(Enums$Edition.NONE);
        return true;
      }
      else if (CommonUtil.isAnyOf(serverResponse.responseCode, Enums$ResponseCode.UNAUTHORIZED_VERSION)) {
        refreshable.showError("TITLE_UNAUTHORIZED_VERSION", localize("MSG_UNAUTHORIZED_VERSION", CommonUtil.formatDate(AppSettings.getSupportExpires())));
        return false;
      }
      else if (!serverResponse.validSignature) {  // ensure response is actually from our server
        // Every response code handled after this branch comes only from a response with a valid
        // signature.
        refreshable.showError("TITLE_BAD_SERVER_SIGNATURE", "MSG_BAD_SERVER_SIGNATURE");
        return false;
      }
      else if (CommonUtil.isAnyOf(serverResponse.responseCode, Enums$ResponseCode.INVALID_LICENSE, Enums$ResponseCode.INVALID_PROFILE)) {
        // An invalid license or profile prompts the user again and then repeats the whole
        // validation.
        if (!promptLicense(refreshable)) return false;
        LOGGER.info("Startup::validateLicense() validating again");
        return validateLicense2(refreshable, progress);
      }
      else if (CommonUtil.isAnyOf(serverResponse.responseCode, Enums$ResponseCode.TRAIL_EXPIRED)) {
        // The trial-expired flag is saved before the dialog is shown, so the offline path below
        // also refuses later starts.
        AppSettings.setTrialExpired(true);
        AppSettings.saveSettings();
        refreshable.showInfo("TITLE_TRIAL_PERIOD_OVER", "MSG_TRIAL_PERIOD_OVER");
        return false;
      }
      else if (CommonUtil.isAnyOf(serverResponse.responseCode, Enums$ResponseCode.INVALID_VERSION)) {
        // A trial gets the generic invalid-version error. Any other license type gets the
        // unauthorized-version error with its support expiry date.
        if (AppSettings.isTrial())
          refreshable.showError("TITLE_INVALID_VERSION", "MSG_INVALID_VERSION");
        else
          refreshable.showError("TITLE_UNAUTHORIZED_VERSION", localize("MSG_UNAUTHORIZED_VERSION", CommonUtil.formatDate(AppSettings.getSupportExpires())));
        return false;
      }
      else if (CommonUtil.areEqual(AppSettings.getLicenseType(), "LEASE") && AppSettings.getLeaseExpires() > 0 && AppSettings.getLeaseExpires() < System.currentTimeMillis()) {
        refreshable.showInfo("TITLE_LEASE_PERIOD_OVER", "MSG_LEASE_PERIOD_OVER");
        return false;
      }
      else {
        // A modal server message opens a dialog on the UI thread. Any other message is shown by
        // its level, and unknown levels are shown as info.
        if (serverResponse.serverMessage != null) {
          if (serverResponse.serverMessage.modal)
            UIUtil.runOnUIThread(() -> { new MessageDialog(serverResponse.serverMessage.title, serverResponse.serverMessage.message).showAndWait(); });
          else {
            switch(serverResponse.serverMessage.level) {
              case WARNING:
                refreshable.showWarning(serverResponse.serverMessage.title, serverResponse.serverMessage.message);
                break;
              case ERROR:
                refreshable.showError(serverResponse.serverMessage.title, serverResponse.serverMessage.message);
                break;
              default:
                refreshable.showInfo(serverResponse.serverMessage.title, serverResponse.serverMessage.message);
                break;
            }
          }
        }
        // Success is checked only after the message is shown, so a failure response can still
        // display its text first.
        if (!serverResponse.success) {
          refreshable.showError("TITLE_UNABLE_TO_VALIDATE_LICENSE", "MSG_UNABLE_TO_VALIDATE_LICENSE");
          return false;
        }

        if (serverResponse.edition == null) {
          refreshable.showError("TITLE_INVALID_SERVER_RESPONSE", localize("INVALID_EDITION", Version.current()));
          return false;
        }
        
        license.setEdition(serverResponse.edition);
        
        // Modules and namespaces are replaced only when the response has a non-empty list. The
        // settings receive the response lists either way.
        if (!CommonUtil.isNullOrEmpty(serverResponse.products)) {
          license.getModules().clear();
          for(Enums$Module p : serverResponse.products)
            license.addModule(p);
        }
        
        if (!CommonUtil.isNullOrEmpty(serverResponse.features)) {
          license.getNamespaces().clear();
          for(StudyNamespace  n : serverResponse.features)
            license.addNamespace(n);
        }

        // Resetting the edition code restarts the count of failed online checks, which the offline
        // path below limits.
        AppSettings.setEditionCode(0);
        AppSettings.setEdition(serverResponse.edition);
        AppSettings.setModules(serverResponse.products);
        AppSettings.setNamespaces(serverResponse.features);
        AppSettings.saveSettings();
        ServiceManager.setOnline(true);
      }

      progress.addProgress(10);
    }
    catch(Exception ex) {
      // Any exception in the online check lands here. The cached edition and counter are read
      // before anything changes. An unknown host, whether thrown directly or as the cause of an
      // MWException, marks the app offline.
      Enums$Edition edition = AppSettings.getEdition();
      int ec = AppSettings.getEditionCode();

      // the license host could not be resolved
      if (ex instanceof UnknownHostException)
        ServiceManager.setOnline(false);
      else if (ex instanceof MWException && ((MWException)ex).getCause() instanceof UnknownHostException)
        ServiceManager.setOnline(false);

      try {
        LOGGER.info("Startup::validateLicense() checking ip address");
        // The license host is resolved locally. A match with blockedAddress or an address starting
        // with "192" counts one failed attempt and refuses. Any exception in this check is
        // ignored.
        InetAddress inetAddr = InetAddress.getByName(serverHost);
        LOGGER.info("Startup::validateLicense() addr: " + inetAddr);
        String ip = inetAddr == null ? "" : inetAddr.getHostAddress();
        if (CommonUtil.areEqual(ip, blockedAddress) || ip.startsWith("192")) {
          ec++; AppSettings.setEditionCode(ec); AppSettings.saveSettings();
          refreshable.showError("TITLE_SERVER_UNAVAILABLE", "MSG_SERVER_UNAVAILABLE");
          return false;
        }
      }
      catch(Exception e2) {}

      // The counter is clamped at 0 and incremented. Examples: a trial with a saved 2 reaches 3 >
      // 2 and is refused, while another license type with a saved 4 reaches 5, which still passes.
      // The next failure then gives 6 and is refused.
      if (ec < 0) ec = 0;
      ec++;
      AppSettings.setEditionCode(ec);
      AppSettings.saveSettings();

      // trials get fewer attempts
      int maxAttempts = 5;
      // Trials get a maximum of 2 attempts instead of 5.
      if (CommonUtil.areEqual(AppSettings.getLicenseType(), "TRIAL"))
        maxAttempts = 2;

      // Offline use is allowed only for an edition that an earlier online check saved, and only
      // while the counter stays within the limit.
      if (edition == null || edition == Enums$Edition.NONE || ec > maxAttempts) {
        refreshable.showError("TITLE_SERVER_UNAVAILABLE", "MSG_SERVER_UNAVAILABLE");
        return false;
      }

      // A trial ends on the saved flag, or when the current time is past a non-zero expiry. The
      // flag is then saved so later starts are refused too.
      if (CommonUtil.areEqual(AppSettings.getLicenseType(), "TRIAL")) {
        if (AppSettings.isTrialExpired() || (AppSettings.getTrialExpires() > 0 && System.currentTimeMillis() > AppSettings.getTrialExpires())) {
          AppSettings.setTrialExpired(true);
          AppSettings.saveSettings();
          refreshable.showInfo("TITLE_TRIAL_PERIOD_OVER", "MSG_TRIAL_PERIOD_OVER");
          return false;
        }
      }
      else if (CommonUtil.areEqual(AppSettings.getLicenseType(), "LEASE") && AppSettings.getLeaseExpires() > 0 && AppSettings.getLeaseExpires() < System.currentTimeMillis()) {
        refreshable.showInfo("TITLE_LEASE_PERIOD_OVER", "MSG_LEASE_PERIOD_OVER");
        return false;
      }

      // The license is rebuilt from the cached settings. Here modules and namespaces are always
      // cleared first, even when the cache is empty.
      license.setEdition(edition);
      license.getModules().clear();
      if (!CommonUtil.isNullOrEmpty(AppSettings.getModules())) {
        for(Enums$Module p : AppSettings.getModules())
          license.addModule(p);
      }

      license.getNamespaces().clear();
      if (!CommonUtil.isNullOrEmpty(AppSettings.getNamespaces())) {
        for(StudyNamespace  n : AppSettings.getNamespaces())
          license.addNamespace(n);
      }

      AppSettings.setEditionCode(ec);
      AppSettings.saveSettings();
    }
    return true;
  }

  private static boolean promptLicense(Refreshable refreshable) {
    // The error and the license component are both created on the UI thread, and the holder
    // carries the component back to this thread.
    ResultHolder<QuadrilateralComponent> holder = new ResultHolder<QuadrilateralComponent>();
    UIUtil.runOnUIThread(() -> {
      refreshable.showError("TITLE_INVALID_LICENSE", "MSG_INVALID_LICENSE");
      holder.set(new QuadrilateralComponent());
    });
    // Only an explicit cancel returns false. On true, the callers run the validation again.
    if (holder.value.isCancelled())
      return false;
    else
      return true;
  }

  /**
   * One minute in ms is 60,000. It is used for all minute-based delays and for the sync wait
   * timeout.
   */
  private static final long MIN = 60*1000L;
}
