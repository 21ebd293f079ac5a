/*
 * Application-wide command layer for the platform's JavaFX UI, made up only of static members. A
 * static initializer fills one shared ActionGroup with handlers for menu and shortcut actions, and
 * performAction fires a handler by its action constant. The other methods do the work behind those
 * actions: opening dialogs and chart, DOM and order-book windows; cascading and tiling windows and
 * dock stations; building study, tool, template, link and size menus; rolling charts to another
 * contract; and managing alerts, positions and instruments. Most of them read the active stage
 * through UIUtil and cast it to the window type they need, so they depend on a suitable window
 * being active. Slow steps go to Globals.executeTask while confirmations stay on the calling side,
 * and every backup and export first calls flushAnalyses and then saveAllData before it zips a
 * temporary folder.
 */
package com.melsanex.platform.common;

import app.licensing.AppSettings;
import app.alerts.AlertEditDialog;
import app.alerts.AlertHistoryWindow;
import app.bars2.BaseBar;
import app.chart.ChartPanel;
import app.chart.ChartWorkspace;
import app.chart3.DataInput;
import app.chart3.StudyGraph;
import app.datacontext.GraphStudyContext;
import app.datacontext.StudyWrapper2;
import app.datacontext.StudyFactory;
import app.datacontext.StudyWrapper;
import app.drawing.AnalysisCache;
import app.drawing.AnalysisModel;
import app.drawing.ComponentModel;
import app.drawing.GraphModel;
import app.drawing.Guide;
import app.events2.OrderPresets;
import app.tools.ActionGroup;
import javafx.event.ActionEvent;
import app.tools.ActionControl;
import app.tools.ActionItem;
import app.tools.ShortcutRegistry;
import app.ui.dialogs.DOMTemplateSaveDialog;
import app.ui.dialogs.ManageChartTemplatesDialog;
import app.ui.dialogs.ManageDomTemplatesDialog;
import app.ui.dialogs.ManageTradePanelTemplatesDialog;
import app.ui.dialogs.SaveAnalysisDialog;
import app.ui.dialogs.SaveTemplateDialog;
import app.ui.dialogs.SetDockSizeDialog;
import app.ui.dialogs.SetWindowSizeDialog;
import app.ui.dialogs.TradePanelTemplateSaveDialog;
import app.ui.settings.StudyDialog;
import app.dom.DomPanel2;
import app.dom.DomPanel;
import app.undo.FigureStateEdit;
import app.prefs.PreferencesDialog;
import app.prefs.RepositoryPanel;
import app.gauge.ColumnLookup;
import app.gauge.GaugePanelInfo;
import app.accounts.ClosePositionDialog;
import accounts.CommissionsDialog;
import app.accounts.OrderPresetSettingsDialog;
import orderbook.TradePanel;
import app.dialog.ManageWorkspacesDialog;
import app.licensing.License;
import app.ui.AboutDialog;
import app.ui.ChartWindow;
import app.ui.CursorDataViewer;
import app.ui.DecoratedWindow;
import app.ui.NewsViewer;
import app.ui.SeparatorAction;
import app.ui.SpacerAction;
import app.ui.StudyLogWindow;
import chart.style.DrawingSettings;
import export.ActiveTickersDialog;
import export.BackupDialog;
import export.ChartInstrumentDialog;
import export.ExportPackDialog;
import export.ImportPackDialog;
import export.ImportPagesDialog;
import export.InstrumentDialog;
import export.LanguageDialog;
import export.ManageInstrumentsDialog;
import export.NewDesktopDialog;
import export.OpenDesktopDialog;
import export.PageManager;
import export.RestoreWorkspaceDialog;
import export.StrategyChooserDialog;
import export.StudyChooserDialog;
import export.UpdateLicenseDialog;
import orderbook.OrderBookPanel;
import orderbook.OrderBookWindow;
import bb.ClosePositionRequest;
import obnovia.ObnoViaComponent;
import obnovia.ObnoViaPanel;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.common.ScheduledTask;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockPage;
import com.melsanex.common.ui.dock.DockStation;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.common.util.JsonUtil;
import com.melsanex.platform.ui.console.DesktopEntry;
import com.melsanex.platform.ui.console.DesktopWindow;
import com.melsanex.platform.ui.console.DockableWindow;
import com.melsanex.platform.ui.console.UnsavedChangesDialog;
import com.melsanex.platform.ui.console.dock.GaugePanel;
import com.melsanex.platform.ui.console.dock.WatchListDockable;
import com.melsanex.platform.ui.console.dock.ChartDockable;
import com.melsanex.platform.ui.component.HideWarningMessagePane;
import com.melsanex.platform.ui.component.MessagePane;
import com.melsanex.platform.ui.component.ProgressReporter;
import com.melsanex.platform.ui.draw.ChartActions;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.component.ComponentLibrary;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;
import com.melsanex.platform.ui.draw.component.graph.AlertProxy;
import com.melsanex.platform.ui.draw.component.graph.PriceLineComponent;
import com.melsanex.platform.ui.draw.component.graph.ValueComponent;
import com.melsanex.platform.ui.draw.component.graph.VerticalGuideComponent;
import com.melsanex.platform.ui.watchlist.CustomColumnsDialog;
import com.melsanex.platform.service.BarDataProvider;
import com.melsanex.platform.service.BarStore;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.ServiceInstance;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.ui.console.Console;
import com.melsanex.platform.ui.custom_instrument.CustomContinuousWizard;
import com.melsanex.platform.ui.custom_instrument.CustomInstrumentWizard;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;

import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.Alert;
import com.melsanex.platform.databean.AlertDirectory;
import com.melsanex.platform.databean.Analysis;
import com.melsanex.platform.databean.AnalysisDirectory;
import com.melsanex.platform.databean.AnalysisInfo;
import com.melsanex.platform.databean.AnalysisSource;
import com.melsanex.platform.databean.ChartTemplate;
import com.melsanex.platform.databean.Commission;
import com.melsanex.platform.databean.ComponentTemplate;
import com.melsanex.platform.databean.Currency;
import com.melsanex.platform.databean.CustomColumn;
import com.melsanex.platform.databean.CustomOrder;
import com.melsanex.platform.databean.DOMTemplate;
import com.melsanex.platform.databean.DataHome;
import com.melsanex.platform.databean.Defaults;
import com.melsanex.platform.databean.Exchange;
import com.melsanex.platform.databean.Execution;
import com.melsanex.platform.databean.Executions;
import com.melsanex.platform.databean.ExitStrategy;
import com.melsanex.platform.databean.HistDataSettings;
import com.melsanex.platform.databean.JournalDirectory;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.News;
import com.melsanex.platform.databean.NewsDirectory;
import com.melsanex.platform.databean.NoteStyle;
import com.melsanex.platform.databean.OrderAction;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.PackTemplate;
import com.melsanex.platform.databean.PageExportInfo;
import com.melsanex.platform.databean.PageExportSchedule;
import com.melsanex.platform.databean.PageExportTemplate;
import com.melsanex.platform.databean.PageInfo;
import com.melsanex.platform.databean.Position;
import com.melsanex.platform.databean.PositionSummary;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.databean.ScanInfo;
import com.melsanex.platform.databean.StrategyAnalysis;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.databean.TradePanelTemplate;
import com.melsanex.platform.databean.TradingHours;
import com.melsanex.platform.databean.WatchList;
import com.melsanex.platform.databean.WatchLists;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.sdk.common.Settings;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.property.ObjectProperty;
import javafx.collections.ObservableList;
import javafx.geometry.Dimension2D;
import javafx.geometry.Rectangle2D;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.input.KeyCombination;
import javafx.stage.FileChooser;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.json.JSONObject;

/**
 * Holds no instance state: every member is static, and the fields below are shared by every caller
 * in the application.
 */
public class GlobalActions
{
  /**
   * Changed only through setSaving. saveAllData never sets this flag itself; it checks it,
   * together with ServiceManager.isExiting, between groups of saves and stops early while it is
   * true.
   */
  private static boolean saving = false;
  /**
   * Re-entry guard for closePages. It is set on entry and cleared in a finally block, so a call
   * made while the loop is still running returns without doing anything.
   */
  private static boolean closingPages = false;
  /**
   * Re-entry guard for resetData, set and cleared the same way as closingPages.
   */
  private static boolean resettingData = false;
  /**
   * Shared by refreshGraphs and refreshGraphsWithPrompt, so while either of them is running, a
   * call to either one returns at once.
   */
  private static boolean refreshingGraphs = false;
  /**
   * The shared group of registered actions. The static initializer fills it, getActions hands it
   * out unchanged, and isActionEnabled and performAction consult it, so an action missing from it
   * has no handler anywhere in this class.
   */
  static ActionGroup actions = new ActionGroup();

  /**
   * Runs once when the class is loaded, so every handler exists before getActions, isActionEnabled
   * or performAction is first used. Each add pairs an action constant with the handler that its
   * control runs when fired.
   */
  static
  {
    actions.addItem(new SeparatorAction());
    actions.addItem(new SpacerAction());
    actions.add(Action.PREFERENCES, ev -> new PreferencesDialog().show());
    actions.add(Action.HELP_USERS_GUIDE, ev -> UIUtil.openBrowser("https://www.vendor.example/guides/Users_Guide.pdf"));
    actions.add(Action.HELP_TUTORIALS, ev -> UIUtil.openBrowser(AppSettings.getTutorialsUrl()));
    actions.add(Action.HELP_KNOWLEDGE_BASE, ev -> UIUtil.openBrowser("https://docs.vendor.example/"));
    actions.add(Action.HELP_SUPPORT_CENTER, ev -> UIUtil.openBrowser(AppSettings.getSupportUrl()));
    actions.add(Action.HELP_CONTACT_US, ev -> UIUtil.openBrowser(AppSettings.getContactUrl()));
    actions.add(Action.HELP_SDK, ev -> UIUtil.openBrowser("https://www.vendor.example/support/sdk.htm"));
    // Opens the folder named output under the workspace working directory in the system file
    // browser.
    actions.add(Action.OPEN_LOG_FILES, ev -> CommonUtil.openFolder(new File(Workspace.getWorkingDir(), "output")));
    actions.add(Action.PURCHASE_UPDATES, ev -> UIUtil.openBrowser(AppSettings.getPurchaseUrl()));
    actions.add(Action.HELP_ABOUT, ev -> new AboutDialog().show());
    // SAVE_ALL is registered with addBound against AnalysisCache.activeProperty() rather than with
    // add. Its handler defers opening UnsavedChangesDialog(true) through runLater instead of
    // opening it inside the event itself.
    actions.addBound(Action.SAVE_ALL, AnalysisCache.activeProperty(), e -> UIUtil.runLater(() -> new UnsavedChangesDialog(true).show()));
    actions.add(Action.IMPORT_ANALYSIS, ev -> ChartActions.importAnalysis());
    actions.add(Action.EXPORT_PACK, ev -> new ExportPackDialog().show());
    actions.add(Action.IMPORT_PACK, ev -> new ImportPackDialog().show());
    actions.add(Action.EXPORT_PAGES, ev -> new PageManager().show());
    actions.add(Action.IMPORT_PAGES, ev -> new ImportPagesDialog().show());
    actions.add(Action.SHOW_STUDY_LOG_WINDOW, ev -> StudyLogWindow.showWindow());
    actions.add(Action.SHOW_CURSOR_DATA_WINDOW, ev -> CursorDataViewer.showViewer());
    actions.add(Action.ALERT_HISTORY_WINDOW, ev -> AlertHistoryWindow.open());
    actions.add(Action.ADD_STUDY, ev -> addStudy());
    actions.add(Action.ADD_STRATEGY, ev -> addStrategy());
    // The cast to News selects which showNews overload receives the null.
    actions.add(Action.NEWS_VIEWER, ev -> NewsViewer.showNews((News)null));
    actions.add(Action.UPDATE_LICENSE, ev -> new UpdateLicenseDialog().show());
    // CHOOSE_LANGUAGE is registered only when more than one language is available. With a single
    // language it has no control, and isActionEnabled reports false for it.
    if (BarAggregator.getLanguages().size()>1)
      actions.add(Action.CHOOSE_LANGUAGE, ev -> new LanguageDialog().show());

    actions.add(Action.CLEAR_ALL_DATA, ev -> { clearAllData(); });
    actions.add(Action.EDIT_GENERAL_ORDER_PRESETS, ev -> new OrderPresetSettingsDialog().show());
    actions.add(Action.MANAGE_CUSTOM_COLUMNS, ev -> { new CustomColumnsDialog().show(); });
    actions.add(Action.EDIT_COMMISSIONS, ev -> { new CommissionsDialog().show(); });

    // Analyses are flushed before saveAllData, so open, writable analyses reach disk together with
    // the configuration files.
    actions.add(Action.SAVE_CONFIGURATION, ev -> { flushAnalyses(); saveAllData(); });
    actions.add(Action.SYNCHRONIZE_WORKSPACE, ev -> Console.getInstance().synchronizeWorkspace());
    actions.add(Action.ACTIVE_TICKERS, ev -> { new ActiveTickersDialog().show(); });
    actions.add(Action.INSTRUMENTS, ev ->
    {
      ManageInstrumentsDialog dialog = new ManageInstrumentsDialog();
      dialog.show();
      // Focus is requested through runDelayed 500 ms after show() returns, rather than immediately
      // after it.
      UIUtil.runDelayed(() -> dialog.requestFocus(), 500L);
    });
    actions.add(Action.WORKSPACES, ev -> new ManageWorkspacesDialog().show());
    actions.add(Action.REPOSITORY_SETTINGS, ev -> new RepositoryPanel().show());
    actions.add(Action.BACKUP, ev -> new BackupDialog().show());
    actions.add(Action.RESTORE, ev -> new RestoreWorkspaceDialog().show());
    actions.add(Action.OPEN_DESKTOP, ev -> new OpenDesktopDialog().show());

    actions.add(Action.BRING_ALL_TO_FRONT, ev ->
    {
      // Raises every frame window in the order UiHelper returns them, so the last window in that
      // list ends up in front.
      for(DecoratedWindow frame : UiHelper.getFrameWindows())
        frame.toFront();
    });

    actions.add(Action.FOCUS_QUICK_SEARCH, ev ->
    {
      Stage stage = UIUtil.getActiveStage();
      // Does nothing unless the active stage is a ChartWindow. For a chart window, the action is
      // carried out by the window's onActivate.
      if (!(stage instanceof ChartWindow)) return;
      ((ChartWindow)stage).onActivate();
    });
    actions.add(Action.TILE_WINDOWS, ev -> tileWindows());
    actions.add(Action.CASCADE_WINDOWS, ev -> cascadeWindows());
    actions.add(Action.RESTORE_WINDOWS, ev -> restoreWindows());
    // Note the pairing: TILE_STATIONS runs the grid layout in tileStationsGrid, while
    // CASCADE_STATIONS runs tileStations, which stacks the stations with a 20 px offset.
    actions.add(Action.TILE_STATIONS, ev -> tileStationsGrid());
    actions.add(Action.CASCADE_STATIONS, ev -> tileStations());
    actions.add(Action.RESTORE_STATIONS, ev -> restoreStations());
    actions.add(Action.MINIMIZE_ALL_STATIONS, ev ->
    {
      DockPage page = getActivePage();
      // Nothing happens unless the active window has a floating page selected, because
      // getActivePage returns null otherwise.
      if (page==null) return;
      for(DockStation station : page.getStations())
        station.setMinimized(true);
    });
    actions.add(Action.NEW_DESKTOP, ev ->
    {
      // The parent is read before the modal dialog opens, so the new desktop is owned by the
      // window that was active when the action fired. The cast assumes that window is a
      // DecoratedWindow.
      DecoratedWindow parent = (DecoratedWindow)UIUtil.getActiveStage();
      NewDesktopDialog dialog = new NewDesktopDialog();
      dialog.showAndWait();
      if (dialog.isCancelled()) return;
      // An existing desktop with the chosen name is reused; only a name that is not found creates
      // a new desktop.
      DesktopEntry entry = DesktopWindow.findDesktop(dialog.getSelectedName());
      if (entry==null)
        entry = DesktopWindow.createDesktop(dialog.getSelectedName());
      DesktopWindow desktop = entry.openWindow();
      // Ownership is set only when both the parent and the opened desktop window exist; otherwise
      // the desktop opens unowned.
      if (parent!=null && desktop!=null)
        desktop.showWithOwner(parent);
    });
  }

  /**
   * Reads and writes the flag that saveAllData checks; saveAllData itself never changes it.
   */
  public static boolean isSaving() { return saving; }
  public static void setSaving(boolean val) { saving = val; }

  /**
   * Returns the live shared group, not a copy, so items a caller adds or removes are seen by every
   * other user of the actions.
   */
  public static ActionGroup getActions()
  {
    return actions;
  }

  /**
   * Reports whether the action was registered in the shared group, not whether its control is
   * currently enabled. For example, CHOOSE_LANGUAGE gives false when only one language exists.
   */
  public static boolean isActionEnabled(ActionItem action)
  {
    return actions.contains(action);
  }

  /** Runs the application action as if it were chosen from the menu; nothing when it has no handler here */
  public static void performAction(Action action)
  {
    // getControl yields null for an action that was never registered. A registered control is
    // fired with a fresh ActionEvent, which runs the same handler the static initializer attached
    // to it.
    ActionControl control = actions.getControl(action);
    if (control != null) control.fire(new ActionEvent());
  }

  /** Same as performAction (actions the operating system asks for, e.g. the about box) */
  public static void handleAction(Action action)
  {
    performAction(action);
  }

  /** Applies the template to the chart; a missing template (an empty slot) applies nothing */
  public static void applyTemplate(ChartTemplate template, CompositeGraph pane)
  {
    // Delegates to applyChartTemplate, which returns at once when either argument is null and
    // otherwise defers the work to a later UI pulse.
    applyChartTemplate(template, pane);
  }

  /** Opens the chart of the panel in a new window (same instrument, bar size and analysis) */
  public static void duplicateChart(ChartPanel panel)
  {
    // Delegates to openChartWindow, which does nothing when the panel or its chart graph is null.
    openChartWindow(panel);
  }

  /** Writes a backup of the workspace to the file, showing the progress in the popup */
  public static void createBackup(ProgressReporter progress, File outputFile) throws IOException
  {
    // Delegates to createBackup2, which returns without writing anything when outputFile is null
    // or its parent folder cannot be created.
    createBackup2(progress, outputFile);
  }

  /**
   * Closes the primary service of each service instance that reports
   * all disconnected and runs the given runnable on the UI thread when done.
   */
  public static void closePages(final Runnable run)
  {
    // A call made while another closePages call is in progress returns at once and never runs its
    // own run argument.
    if (closingPages) return;
    try
    {
      closingPages = true;
      List<ServiceInstance> insts = ServiceManager.getServiceInstances();
      for(ServiceInstance inst : insts)
      {
        // Only instances whose services all report disconnected have their primary service closed;
        // connected instances are left alone. A failure to close one instance is printed, and the
        // loop goes on to the next.
        if (inst.isAllDisconnected())
        {
          try
          {
            inst.getPrimaryService().close();
          }
          catch(Exception exc)
          {
            exc.printStackTrace();
          }
        }
      }
      // run is posted with runLater after the loop, whether or not a close failed, so it executes
      // later on the UI thread rather than inside this call.
      if (run!=null)
        UIUtil.runLater(run);
    }
    finally
    {
      // Cleared in finally, so an exception from getServiceInstances cannot leave the guard set
      // and block every later call.
      closingPages = false;
    }
  }

  /**
   * Resets the services, optionally deleting all executions first.
   */
  public static void resetData(boolean deleteExecutions, final Runnable run)
  {
    // Returns at once while an earlier resetData call is still running, without running run.
    if (resettingData) return;
    try
    {
      resettingData = true;
      if (deleteExecutions)
      {
        // When deleteExecutions is true, executions are deleted before the services are reset, so
        // the reset runs with no executions left.
        Executions.deleteAll();
      }
      // If resetServices throws, run is skipped, but the finally block still clears the guard.
      ServiceManager.resetServices();
      if (run!=null)
        UIUtil.runLater(run);
    }
    finally
    {
      resettingData = false;
    }
  }

  /**
   * Disconnects the primary service of every service instance.
   */
  public static void refreshGraphs(final Runnable run)
  {
    // Returns at once while this method or refreshGraphsWithPrompt is still running, because both
    // share refreshingGraphs.
    if (refreshingGraphs) return;
    try
    {
      refreshingGraphs = true;
      List<ServiceInstance> insts = ServiceManager.getServiceInstances();
      for(ServiceInstance inst : insts)
      {
        try
        {
          // Every instance's primary service gets a disconnect, whether it is connected or not. A
          // failure is printed, and the next instance is still tried.
          inst.getPrimaryService().disconnect();
        }
        catch(Exception exc)
        {
          exc.printStackTrace();
        }
      }
      // After the individual disconnects, ServiceManager.disconnectAll is called once for the
      // whole set, and run is posted to the UI thread after that.
      ServiceManager.disconnectAll();

      if (run!=null)
        UIUtil.runLater(run);
    }
    finally
    {
      refreshingGraphs = false;
    }
  }

  public static void refreshGraphsWithPrompt(final Runnable run)
  {
    // Same steps and same guard as refreshGraphs, except that only instances whose service group
    // reports connected get an individual disconnect before disconnectAll. The method shows no
    // dialog itself.
    if (refreshingGraphs) return;
    try
    {
      refreshingGraphs = true;
      List<ServiceInstance> insts = ServiceManager.getServiceInstances();
      for(ServiceInstance inst : insts)
      {
        if (inst.getServiceGroup().isConnected())
        {
          try
          {
            inst.getPrimaryService().disconnect();
          }
          catch(Exception exc)
          {
            exc.printStackTrace();
          }
        }
      }
      ServiceManager.disconnectAll();

      if (run!=null)
        UIUtil.runLater(run);
    }
    finally
    {
      refreshingGraphs = false;
    }
  }

  /**
   * Stacks every frame window diagonally on the screen of the active stage. Each window is
   * restored, raised and shifted 20 px right and down from the one before it.
   */
  public static void cascadeWindows()
  {
    List<DecoratedWindow> windows = UiHelper.getFrameWindows();

    // With zero or one frame window, nothing is moved.
    if (windows.size()<=1) return;
    Screen screen = UIUtil.getScreen(UIUtil.getActiveStage());
    // When no screen is found for the active stage, the method only logs a warning and moves
    // nothing.
    if (screen==null)
    {
      CommonUtil.log.warning("GlobalActions::cascadeWindows() unable to find screen for active stage.");
      return;
    }

    Rectangle2D bounds = screen.getVisualBounds();

    // Sizes are a fraction of the screen's visual bounds: half the width and height when there are
    // more than 12 windows, and three quarters for 12 or fewer. Example: on 1920x1040 visual
    // bounds with 5 windows, each window becomes 1440x780.
    double width = bounds.getWidth()/2;
    double height = bounds.getHeight()/2;

    if (windows.size()<=12)
    {
      width = (bounds.getWidth()/4)*3;
      height = (bounds.getHeight()/4)*3;
    }

    // The first window starts at the top-left corner of the visual bounds. That corner need not be
    // (0,0), for example on a secondary screen.
    int x = (int)bounds.getMinX();
    int y = (int)bounds.getMinY();
    for(DecoratedWindow window : windows)
    {
      // Windows are un-iconified and un-maximized first, so the explicit position and size set
      // below apply to a normal window.
      window.setIconified(false);
      window.setMaximized(false);
      window.toFront();
      window.setX(x);
      window.setY(y);
      window.setWidth(width);
      window.setHeight(height);
      // Each window moves 20 px right and down, so with 12 windows the last one starts 220 px from
      // the corner. Windows are raised in list order, which leaves the last one on top.
      x += 20; y += 20;
    }
  }

  /**
   * Cascades the stations of the active floating page from (10,10) in 20 px steps. Sizing follows
   * the same rule as cascadeWindows, but relative to the page content size.
   */
  public static void tileStations()
  {
    // getActivePage returns null unless the active window is a DockableWindow with a floating page
    // selected, so there is nothing to arrange otherwise.
    final DockPage page = getActivePage();
    if (page==null) return;

    List<DockStation> stations = page.getStations();

    if (stations.size()<=1) return;

    // Sizes follow the rule in cascadeWindows, applied to the page content size. Example: a
    // 1000x800 content area with 4 stations gives each station 750x600.
    Dimension csize = page.getContentSize();
    double width = csize.getWidth()/2;
    double height = csize.getHeight()/2;

    if (stations.size()<=12)
    {
      width = (csize.getWidth()/4)*3;
      height = (csize.getHeight()/4)*3;
    }

    // Checks whether every station is minimized; the first visible station found ends the scan.
    boolean allMinimized = true;
    for(DockStation station : stations)
    {
      if (!station.isMinimized())
      {
        allMinimized = false;
        break;
      }
    }

    int x = 10;
    int y = 10;
    for(DockStation station : stations)
    {
      // When all stations are minimized, each one is redocked and then cascaded. Otherwise
      // minimized stations are skipped and stay minimized, and only the visible ones are placed on
      // the cascade.
      if (allMinimized)
        page.redockStation(station);
      else if (station.isMinimized())
        continue;

      station.setMaximized(false);
      station.toFront();
      station.setBounds(x, y, width, height);
      x += 20; y += 20;
    }
  }


  /**
   * Saves the pane's analysis. An untitled analysis goes through the modal SaveAnalysisDialog, and
   * a titled one is saved directly with saveAnalysis. A null or destroyed pane is ignored.
   */
  public static void rollChartAlerts(final CompositeGraph pane)
  {
    if (pane==null || pane.isDestroyed()) return;
    if (pane.getAnalysis().isUntitled())
    {
      new SaveAnalysisDialog(pane).showAndWait();
      // Checked again after the modal dialog returns, because the pane can be destroyed while the
      // dialog is open. After the dialog, the axis is repainted and the chart panel, if there is
      // one, is refreshed.
      if (pane.isDestroyed()) return;
      pane.getMainGraph().repaintAxis();
      if (pane.getChartPanel()!=null)
        pane.getChartPanel().refresh();
    }
    else
    {
      pane.saveAnalysis();
    }
  }

  /**
   * Only iconified frame windows are changed: each is restored, un-maximized, raised and brought
   * back on screen by UIUtil.ensureVisible. Windows that are already showing keep their bounds.
   */
  public static void restoreWindows()
  {
    for(DecoratedWindow window : UiHelper.getFrameWindows())
    {
      if (!window.isIconified()) continue;
      window.setIconified(false);
      window.setMaximized(false);
      window.toFront();
      UIUtil.ensureVisible(window);
    }
  }

  /**
   * Returns the selected page of the active window when that window is a DockableWindow and the
   * page is floating. It returns null when there is no active stage, when the active stage is
   * another kind of window or the selected page is docked (both cases are logged), and when no
   * page is selected. Every station action in this class relies on that null to do nothing.
   */
  public static DockPage getActivePage()
  {
    Stage window = UIUtil.getActiveStage();
    if (window==null) return null;
    if (!(window instanceof DockableWindow))
    {
      CommonUtil.log.warning("GlobalActions::findActivePage() active window is not a DockableWindow: "+window.getClass().getName());
      return null;
    }
    final DockPage page = ((DockableWindow)window).getDockPane().getSelectedPage();
    if (page!=null && !page.isFloating())
    {
      CommonUtil.log.warning("GlobalActions::restoreStations() active page is not a floating page");
      return null;
    }
    return page;
  }

  /**
   * Redocks every minimized station on the active floating page; stations that are not minimized
   * are left as they are.
   */
  public static void restoreStations()
  {
    final DockPage page = getActivePage();
    if (page==null) return;

    for(DockStation station : page.getStations())
    {
      if (!station.isMinimized()) continue;
      page.redockStation(station);
    }
  }

  /**
   * Applies the same restore steps that restoreWindows uses for an iconified window, but to the
   * given stage and without checking its state. window must not be null.
   */
  public static void restoreStage(Stage window)
  {
    window.setIconified(false);
    window.setMaximized(false);
    window.toFront();
    UIUtil.ensureVisible(window);
  }

  /** Asks how to roll the chart's future to its next contract (RollContractDialog) and rolls it as chosen */
  public static void rollToNextContract(CompositeGraph pane)
  {
    // The dialog is preselected with the contract that SymbolUtil finds after the current one, or
    // with the current instrument when no next contract is found.
    MWInstrument old = pane.getInstrument(), next = SymbolUtil.getNextContract(old, true);
    app.ui.dialogs.RollContractDialog d = new app.ui.dialogs.RollContractDialog(pane, next == null ? old : next);
    d.showAndWait();
    // Nothing is rolled when the dialog is cancelled, returns no instrument, or returns the very
    // same instrument object; the last test is an identity check.
    if (d.isCancelled() || d.getInstrument() == null || d.getInstrument() == old) return;
    // The dialog's choices are passed by position. Note that isRollUntitledOnly() is the value
    // that arrives in the rollAnalysis parameter.
    rollToNextContract2(pane, old, d.getInstrument(), d.getRollMethod(), d.getRollAmount(), d.isRollUntitledOnly(), d.isRollAllWindows(), d.isRollWatchlists(), d.isRollInstrSettings());
  }

  /**
   * Rolls the composite graph to the next contract
   */
  public static void rollToNextContract2(final CompositeGraph pane, final MWInstrument old, final MWInstrument inst, final Enums$RollAdjustMethod adjustment, final float manualAdjust, final boolean rollAnalysis, final boolean rollCharts, final boolean rollWatchLists, final boolean keepSettings)
  {
    // Moves one chart from old to inst and, depending on the flags, also analyses, other charts,
    // DOM and order book panels, watch lists and instrument settings. adjustment decides how far
    // drawn components shift: LAST_CLOSE derives the shift from daily closes, MANUAL uses
    // manualAdjust, and any other value shifts nothing. Any exception stops the remaining steps
    // and is shown on the pane with its message.
    try
    {
      double adjust = 0;
      if (adjustment==Enums$RollAdjustMethod.LAST_CLOSE)
      {
        // Find two overlapping daily bars
        DataSeriesSettings dss = new DataSeriesSettings(null, old, 1440, false);
        // Up to five daily (1440-minute) bars ending at ServiceManager.now() are read for each
        // contract.
        List<BaseBar> bars1 = DataHome.getBarsByCount(dss, ServiceManager.now(), 5, 0L);

        dss = new DataSeriesSettings(null, inst, 1440, false);
        List<BaseBar> bars2 = DataHome.getBarsByCount(dss, ServiceManager.now(), 5, 0L);

        // If either contract has no daily data, the roll stops here, before anything is saved or
        // changed.
        if (CommonUtil.isEmpty(bars1) || CommonUtil.isEmpty(bars2))
        {
          pane.showError("TITLE_ERROR_LOAD_ROLL_DATA", "MSG_ERROR_LOAD_ROLL_DATA");
          return;
        }

        // A last bar that is still forming is dropped, so only complete sessions are compared. The
        // empty check is repeated because a list holding a single incomplete bar is empty after
        // the drop.
        if (!bars1.get(bars1.size()-1).isComplete())
          bars1.remove(bars1.size()-1);
        if (!bars2.get(bars2.size()-1).isComplete())
          bars2.remove(bars2.size()-1);

        if (CommonUtil.isEmpty(bars1) || CommonUtil.isEmpty(bars2))
        {
          pane.showError("TITLE_ERROR_LOAD_ROLL_DATA", "MSG_ERROR_LOAD_ROLL_DATA");
          return;
        }

        // bar1 is the newest complete bar of the old contract.
        BaseBar bar1 = bars1.get(bars1.size()-1);
        // Trailing bars of the new contract that start more than 12 hours (43,200,000 ms) after
        // bar1 are dropped, but the last remaining one is always kept. Example: bar1 starts
        // Tuesday 00:00 and the new contract ends with Tuesday, Wednesday and Thursday bars;
        // Thursday and Wednesday are dropped, and Tuesday becomes bar2.
        while(bars2.size()>0 && bars2.get(bars2.size()-1).getStartTime()>(bar1.getStartTime()+43200000L))
        {
          if (bars2.size()==1) break;
          bars2.remove(bars2.size()-1);
        }
        if (CommonUtil.isEmpty(bars2))
        {
          pane.showError("TITLE_ERROR_LOAD_ROLL_DATA", "MSG_ERROR_LOAD_ROLL_DATA");
          return;
        }
        BaseBar bar2 = bars2.get(bars2.size()-1);

        // A gap of more than five days (432,000,000 ms) between the two chosen bars is only
        // logged; the roll still uses these bars.
        long diff = Math.abs(bar2.getStartTime()-bar1.getStartTime());
        if (diff>432000000L)
        {
          CommonUtil.log.warning("GlobalActions::rollToNextContract() difference between bars > 5 days: "+(diff/CommonUtil.DAY)+" b1: "+CommonUtil.formatTime(bar1.getStartTime())+" b2: "+CommonUtil.formatTime(bar2.getStartTime()));
        }

        // The shift is the new close minus the old close, rounded by the new instrument. Example:
        // an old close of 4500.25 and a new close of 4530.75 give +30.50, so every drawn component
        // in the copied analyses later moves up by 30.50.
        adjust = inst.round(bar2.getClose() - bar1.getClose());
      }
      else if (adjustment==Enums$RollAdjustMethod.MANUAL)
        adjust = manualAdjust;

      // Save the current analyses
      pane.saveAnalysis();
      // When rollAnalysis is false, every stored analysis of the old instrument is copied to the
      // new one under the same name. Its drawings are shifted by adjust when adjust is non-zero.
      if (!rollAnalysis)
      {
        // Save any active analyses of the old instrument
        for(AnalysisModel analysis : AnalysisCache.getActiveAnalyses())
        {
          // Analyses are matched to the old instrument by object identity. Only writable analyses
          // are saved, and a failure is printed without stopping the roll.
          if (analysis.getInstrument()!=old) continue;
          try
          {
            if (!analysis.isReadOnly())
              analysis.save();
          }
          catch(Exception exc) { exc.printStackTrace();}
        }

        // The stored analyses of the old instrument and the analysis infos already stored for the
        // new one are read here; their names are compared below to find clashes.
        List<Analysis> analysis = AnalysisDirectory.getAll(old);
        List<AnalysisInfo> infos = AnalysisDirectory.getInfos(inst);

        // Ask before replacing analyses that already exist for the new instrument
        if (!CommonUtil.isEmpty(infos))
        {
          boolean warn = false;
          for(Analysis a1 : analysis)
          {
            boolean found = false;
            for(AnalysisInfo info : infos)
            {
              if (CommonUtil.isEqual(info.getName(), a1.getName()))
              {
                found = true;
                break;
              }
            }
            if (found)
            {
              warn = true;
              break;
            }
          }
          // Declining aborts the whole roll at this point. The pane's analysis and the old
          // instrument's open analyses have already been saved, but nothing has been copied or
          // moved yet.
          if (warn && !pane.showConfirm("TITLE_ROLL_REPLACE_ANALYSES", "MSG_ROLL_REPLACE_ANALYSES")) return;
        }

        for(Analysis n : analysis)
        {
          // The copy keeps the source analysis's name, the raw contents of its file and its
          // last-updated time.
          Analysis a2 = new Analysis(n.getName(), inst);
          a2.setData(CommonUtil.readFile(n.getSrcFile()));
          a2.setLastUpdated(n.getLastUpdated());
          boolean found = false;
          for(AnalysisInfo info : infos)
          {
            if (CommonUtil.isEqual(info.getName(), n.getName()))
            {
              found = true;
              break;
            }
          }
          // The second argument is true only when the new instrument has no analysis with this
          // name yet.
          AnalysisDirectory.write(a2, !found);
          // Right after the write, the cache is told to reload the analysis of this name for the
          // new instrument.
          AnalysisCache.reloadForInstrumentNamed(inst, n.getName());

          AnalysisModel analysis2 = null;

          if (adjust!=0)
          {
            CommonUtil.log.info("rollToNextContract() adjusting components by: "+adjust);
            // The copy just written is loaded as a model, and every ComponentModel in each of its
            // graphs is moved by adjust. Drawing settings that are not ComponentModels stay where
            // they are.
            analysis2 = AnalysisCache.getOrLoadModel(n.getName(), inst);
            List<GraphModel> graphs = analysis2.getGraphs();

            // Shift all the components by the adjustment
            for(GraphModel graph : graphs)
            {
              try
              {
                // beginUpdate and endUpdate bracket the moves. endUpdate sits in finally, so a
                // failing moveBy cannot leave the graph stuck inside an update.
                graph.beginUpdate();
                for(DrawingSettings comp : graph.getComponents())
                {
                  if (!(comp instanceof ComponentModel)) continue;
                  ComponentModel cm = (ComponentModel)comp;
                  cm.moveBy(adjust);
                }
              }
              finally
              {
                graph.endUpdate();
              }
            }

            // Save the adjusted analysis
            analysis2.save();
          }
        }
      }

      if (keepSettings)  // Copy related settings over
      {
        MWInstrument ho = old.getHistoricalInstrument();
        // Before the historical instrument is carried over, it is advanced when it is a contract
        // with a known expiry less than seven days (604,800,000 ms) ahead; the next contract found
        // is registered before use. Otherwise the old historical instrument is copied unchanged.
        if (ho!=null && SymbolUtil.isContract(ho) && ho.getExpiryTime()!=0 && ho.getExpiryTime()<(ServiceManager.now()+604800000L))
        {
          MWInstrument next = SymbolUtil.findNextContract(ho, false);
          if (next!=null)
          {
            MWInstrument.createAndRegister(next);
            ho = next;
          }
        }
        // Tick size, trading hours, point value, display settings, roll settings and extended-data
        // support are copied field by field from old to inst.
        inst.setHistoricalInstrument(ho);
        inst.setMinTick(old.getMinTick());
        inst.setTradingHoursID(old.getTradingHoursID());
        inst.setPointValue(old.getPointValue());
        inst.setDisplayMask(old.getDisplayMask());
        inst.setDisplayMultiplier(old.getDisplayMultiplier());
        inst.setRollSettings(old.getRollSettings());
        inst.setSupportsExtendedData(old.supportsExtendedData());
        // The back-fill and show-extended flags are copied only when they were explicitly set on
        // the old instrument, so a flag that was never set keeps the new instrument's own value.
        if (old.isBackFillEnabledSet())
          inst.setBackFillEnabled(old.isBackFillEnabled());
        if (old.isShowExtendedDataSet())
          inst.setShowExtendedData(old.isShowExtendedData());
      }

      // The list of panels to roll always starts with the pane's own chart panel, so that chart is
      // rolled even when rollCharts is false.
      List<ChartPanel> panels = CommonUtil.toList(pane.getChartPanel());
      List<DomPanel2> dockDoms = new ArrayList<DomPanel2>();
      List<OrderBookPanel> dockTrades = new ArrayList<OrderBookPanel>();
      List<ObnoViaPanel> dockObnoVia = new ArrayList<ObnoViaPanel>();

      // Adjust charts, doms and trade panels
      if (rollCharts)
      {
        // Other chart panels showing the old instrument are added, each only once.
        List<ChartPanel> cps = UiHelper.getChartPanels(old);
        for(ChartPanel cp : cps)
        {
          if (!panels.contains(cp))
            panels.add(cp);
        }
        // DOM panels, order book panels and ObnoVia panels of the old instrument are collected
        // only when they have no owner panel, and duplicates are skipped.
        List<DomPanel2> doms = UiHelper.getDomPanels(old);
        for(DomPanel2 dom : doms)
        {
          if (dockDoms.contains(dom)) continue;
          if (dom.getOwnerPanel()!=null) continue;
          dockDoms.add(dom);
        }
        List<OrderBookPanel> trades = UiHelper.getOrderBookPanels(old);
        for(OrderBookPanel panel : trades)
        {
          if (dockTrades.contains(panel)) continue;
          if (panel.getOwnerPanel()!=null) continue;
          dockTrades.add(panel);
        }
        List<ObnoViaPanel> tspanels = UiHelper.getObnoViaPanels(old);
        for(ObnoViaPanel panel : tspanels)
        {
          if (dockObnoVia.contains(panel)) continue;
          if (panel.getOwnerPanel()!=null) continue;
          dockObnoVia.add(panel);
        }

        // Adjust any column lookups
        List<ColumnLookup> lookups = ColumnLookup.getAll();
        for(ColumnLookup lookup : lookups)
        {
          // Column lookups bound to the old instrument are switched to the new one and registered
          // again.
          if (lookup.getInstrument()==old)
          {
            lookup.setInstrument(inst);
            ColumnLookup.register(lookup);
          }
        }
      }

      // Do the actual rolling over
      for(ChartPanel panel : panels)
      {
        // A live active graph is switched to the new instrument first. The panel is then rolled,
        // shifted by adjust, and finally given the new instrument.
        if (panel.getActiveGraph()!=null && !panel.getActiveGraph().isDestroyed())
          panel.getActiveGraph().changeInstrument(inst);
        panel.rollTo(old, inst);
        panel.adjustForRoll(old, inst, adjust);
        panel.setInstrument(inst);
      }

      for(DomPanel2 dom : dockDoms)
      {
        // Destroyed DOM panels are skipped. For a live one, its settings are moved to the new
        // instrument before the instrument itself is set.
        if (dom.isDestroyed()) continue;
        dom.moveSettings(inst);
        dom.setInstrument(inst);
      }

      for(OrderBookPanel panel : dockTrades)
      {
        panel.setInstrument(inst);
      }

      for(ObnoViaPanel panel : dockObnoVia)
      {
        panel.setInstrument(inst);
      }

      if (rollWatchLists)
      {
        // In every watch list, the old instrument's live ticker is replaced with the new one's.
        LiveTicker oldTicker = LiveTicker.get(old);
        LiveTicker newTicker = LiveTicker.get(inst);

        // Now update any watchlists
        List<WatchList> wls = WatchLists.getAll();
        for(WatchList wl : wls)
          wl.replace(oldTicker, newTicker);
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      // The error shown is the localized MSG_ERROR_ROLL_CONTRACT text with the exception message
      // filled in.
      pane.showError("TITLE_ERROR_ROLL_CONTRACT", localize("MSG_ERROR_ROLL_CONTRACT", e.getMessage()));
    }
  }

  /**
   * Arranges the frame windows that overlap the active screen in a grid. The number of columns and
   * rows depends on the window count and the screen's width-to-height ratio. Each cell goes to the
   * remaining window whose top-left corner is nearest to it.
   */
  public static void tileWindows()
  {
    List<DecoratedWindow> windows = UiHelper.getFrameWindows();
    // Requires a screen for the active stage. The visual bounds exclude reserved areas such as a
    // taskbar.
    Rectangle2D screen = UIUtil.getScreen(UIUtil.getActiveStage()).getVisualBounds();
    int w = 0;
    int h = 0;

    // Aspect ratio of the visual bounds, which picks one of the three grid tables below. Examples:
    // 1280/1024 = 1.25 and 1920/1040 ≈ 1.85.
    double ratio = screen.getWidth()/screen.getHeight();

    List<DecoratedWindow> frames = new ArrayList<DecoratedWindow>();
    for(DecoratedWindow window : windows)
    {
      Rectangle2D rect = new Rectangle2D(window.getX(), window.getY(), window.getWidth(), window.getHeight());
      // Only windows whose bounds intersect the visual bounds are tiled; windows lying entirely on
      // other screens keep their place.
      if (rect.intersects(screen))
        frames.add(window);
    }
    int count = frames.size();
    // With fewer than two windows on the screen, there is nothing to tile.
    if (count<=1) return;

    if (count==1)
    {
      w = 1; h = 1;
    }
    else if (ratio > 0.9 && ratio<=1.3)
    {
      // Near-square screens (ratio above 0.9 up to 1.3): columns and rows grow evenly, for example
      // 9 windows give 3x3 and 12 windows give 4x3.
      if (count==2)
      {
        w = 2; h = 1;
      }
      else if (count<=4)
      {
        w = 2; h = 2;
      }
      else if (count<=6)
      {
        w = 3; h = 2;
      }
      else if (count<=9)
      {
        w = 3; h = 3;
      }
      else if (count<=12)
      {
        w = 4; h = 3;
      }
      else if (count<=16)
      {
        w = 4; h = 4;
      }
      else if (count<=20)
      {
        w = 5; h = 4;
      }
      else if (count<=25)
      {
        w = 5; h = 5;
      }
      else if (count<=30)
      {
        w = 6; h = 5;
      }
      else if (count<=36)
      {
        w = 6; h = 6;
      }
      else if (count<=42)
      {
        w = 7; h = 6;
      }
      else if (count<=49)
      {
        w = 7; h = 7;
      }
      else if (count<=56)
      {
        w = 8; h = 7;
      }
      else
      {
        // Beyond the table, the grid has ceil(sqrt(count)) columns and enough rows to hold every
        // window. Example: 60 windows give 8 columns and ceil(60/8) = 8 rows.
        w = (int)Math.ceil(Math.sqrt(count));
        h = (int)Math.ceil(count/(double)w);
      }
    }
    else if (ratio>1.3 && ratio<=1.8)
    {
      // Ratios above 1.3 up to 1.8, which includes 16:9 at 1.78: grids lean wider, for example 8
      // windows give 4x2.
      if (count==2)
      {
        w = 2; h = 1;
      }
      else if (count<=4)
      {
        w = 2; h = 2;
      }
      else if (count<=6)
      {
        w = 3; h = 2;
      }
      else if (count<=8)
      {
        w = 4; h = 2;
      }
      else if (count<=12)
      {
        w=4; h=3;
      }
      else if (count<=15)
      {
        w=5; h=3;
      }
      else if (count<=20)
      {
        w=5; h=4;
      }
      else if (count<=24)
      {
        w=6; h=4;
      }
      else if (count<=30)
      {
        w = 6; h = 5;
      }
      else if (count<=35)
      {
        w=7; h=5;
      }
      else if (count<=40)
      {
        w=8; h=5;
      }
      else if (count<=48)
      {
        w=8; h=6;
      }
      else if (count<=56)
      {
        w = 8; h = 7;
      }
      else
      {
        w = (int)Math.ceil(Math.sqrt(count));
        h = (int)Math.ceil(count/(double)w);
      }
    }
    else
    {
      // Ratios above 1.8, and tall screens at 0.9 or below, use the widest grids, for example 10
      // windows give 5x2.
      if (count==2)
      {
        w = 2; h = 1;
      }
      else if (count<=4)
      {
        w = 2; h = 2;
      }
      else if (count<=6)
      {
        w = 3; h = 2;
      }
      else if (count<=8)
      {
        w = 4; h = 2;
      }
      else if (count<=10)
      {
        w = 5; h = 2;
      }
      else if (count<=15)
      {
        w = 5; h = 3;
      }
      else if (count<=18)
      {
        w = 6; h = 3;
      }
      else if (count<=24)
      {
        w = 6; h = 4;
      }
      else if (count<=28)
      {
        w = 7; h = 4;
      }
      else if (count<=32)
      {
        w = 8; h = 4;
      }
      else if (count<=40)
      {
        w = 8; h = 5;
      }
      else if (count<=45)
      {
        w = 9; h = 5;
      }
      else if (count<=50)
      {
        w = 10; h = 5;
      }
      else
      {
        w = (int)Math.ceil(Math.sqrt(count));
        h = (int)Math.ceil(count/(double)w);
      }
    }
    // Cell sizes use integer division, so a few pixels can be left over at the right and bottom
    // edges. Example: 1920x1040 with 5 columns and 3 rows gives 384x346 cells.
    int width = (int)screen.getWidth()/w;
    int h2 = (int)screen.getHeight()/h;
    int count2 = 1;
    for(int i=0; i<h; i++)
    {
      // Cells are filled row by row, and filling stops once count windows are placed, so the last
      // row can be partly empty.
      for(int j=0; j<w && count2<=count; j++, count2++)
      {
        int x5 = (int)screen.getMinX()+(j*width);
        int y5 = (int)screen.getMinY()+(i*h2);
        // The remaining window whose top-left corner is nearest the cell's corner takes the cell
        // and is removed from the pool, so each window is placed exactly once.
        Stage window = nearestStage(frames, x5, y5);
        frames.remove(window);

        window.setIconified(false);
        window.setMaximized(false);
        window.toFront();
        window.setX(x5);
        window.setY(y5);
        window.setHeight(h2);
        // The last window placed stretches over every cell left in its row. Example: 5 windows on
        // a 16:9 screen make a 3x2 grid; the fifth lands in row 2 at j=1 and gets width*(3-1), two
        // cells wide.
        if (count2==count) window.setWidth(width*(w-j));
        else window.setWidth(width);
      }
    }
  }

  /**
   * Grid-tiles the stations of the active floating page inside its content area, using the same
   * count and ratio tables as tileWindows. Minimized stations are left out unless every station is
   * minimized; in that case all of them are redocked and tiled.
   */
  public static void tileStationsGrid()
  {
    DockPage page = getActivePage();
    if (page==null) return;
    List<DockStation> stations = page.getStations();

    Dimension screen = page.getContentSize();
    int w = 0;
    int h = 0;

    double ratio = screen.getWidth()/screen.getHeight();

    boolean allMinimized = true;
    for(DockStation station : stations)
    {
      if (!station.isMinimized())
      {
        allMinimized = false;
        break;
      }
    }

    // When every station is minimized, the page's own station list is used as the pool. Otherwise
    // a new list holds only the visible stations.
    List<DockStation> docks = stations;
    if (!allMinimized)
    {
      docks = new ArrayList<DockStation>();
      for(DockStation dock : stations)
        if (!dock.isMinimized())
          docks.add(dock);
    }

    int count = docks.size();
    if (count<=1) return;

    if (count==1)
    {
      w = 1; h = 1;
    }
    else if (ratio > 0.9 && ratio<=1.3)
    {
      if (count==2)
      {
        w = 2; h = 1;
      }
      else if (count<=4)
      {
        w = 2; h = 2;
      }
      else if (count<=6)
      {
        w = 3; h = 2;
      }
      else if (count<=9)
      {
        w = 3; h = 3;
      }
      else if (count<=12)
      {
        w = 4; h = 3;
      }
      else if (count<=16)
      {
        w = 4; h = 4;
      }
      else if (count<=20)
      {
        w = 5; h = 4;
      }
      else if (count<=25)
      {
        w = 5; h = 5;
      }
      else if (count<=30)
      {
        w = 6; h = 5;
      }
      else if (count<=36)
      {
        w = 6; h = 6;
      }
      else if (count<=42)
      {
        w = 7; h = 6;
      }
      else if (count<=49)
      {
        w = 7; h = 7;
      }
      else if (count<=56)
      {
        w = 8; h = 7;
      }
      else
      {
        w = (int)Math.ceil(Math.sqrt(count));
        h = (int)Math.ceil(count/(double)w);
      }
    }
    else if (ratio>1.3 && ratio<=1.8)
    {
      if (count==2)
      {
        w = 2; h = 1;
      }
      else if (count<=4)
      {
        w = 2; h = 2;
      }
      else if (count<=6)
      {
        w = 3; h = 2;
      }
      else if (count<=8)
      {
        w = 4; h = 2;
      }
      else if (count<=12)
      {
        w = 4; h = 3;
      }
      else if (count<=15)
      {
        w = 5; h = 3;
      }
      else if (count<=20)
      {
        w = 5; h = 4;
      }
      else if (count<=24)
      {
        w = 6; h = 4;
      }
      else if (count<=30)
      {
        w = 6; h = 5;
      }
      else if (count<=35)
      {
        w = 7; h = 5;
      }
      else if (count<=40)
      {
        w = 8; h = 5;
      }
      else if (count<=48)
      {
        w = 8; h = 6;
      }
      else if (count<=56)
      {
        w = 8; h = 7;
      }
      else
      {
        w = (int)Math.ceil(Math.sqrt(count));
        h = (int)Math.ceil(count/(double)w);
      }
    }
    else
    {
      if (count==2)
      {
        w = 2; h = 1;
      }
      else if (count<=4)
      {
        w = 2; h = 2;
      }
      else if (count<=6)
      {
        w = 3; h = 2;
      }
      else if (count<=8)
      {
        w = 4; h = 2;
      }
      else if (count<=10)
      {
        w = 5; h = 2;
      }
      else if (count<=15)
      {
        w = 5; h = 3;
      }
      else if (count<=18)
      {
        w = 6; h = 3;
      }
      else if (count<=24)
      {
        w = 6; h = 4;
      }
      else if (count<=28)
      {
        w = 7; h = 4;
      }
      else if (count<=32)
      {
        w = 8; h = 4;
      }
      else if (count<=40)
      {
        w = 8; h = 5;
      }
      else if (count<=45)
      {
        w = 9; h = 5;
      }
      else if (count<=50)
      {
        w = 10; h = 5;
      }
      else
      {
        w = (int)Math.ceil(Math.sqrt(count));
        h = (int)Math.ceil(count/(double)w);
      }
    }
    int width = screen.width/w;
    int h2 = screen.height/h;
    int count2 = 1;
    for(int i=0; i<h; i++)
    {
      for(int j=0; j<w && count2<=count; j++, count2++)
      {
        // Positions are relative to the page content, so the grid starts at (0,0) rather than at a
        // screen offset.
        int x5 = j*width;
        int y5 = i*h2;
        DockStation station = nearestStation(docks, x5, y5);
        docks.remove(station);

        // A station can be minimized here only in the all-minimized case; such a station is
        // redocked before it is sized.
        if (station.isMinimized())
          page.redockStation(station);
        station.setMaximized(false);
        station.toFront();
        // width is enlarged in place for the last station, so that station spans the rest of its
        // row. Because this is the final iteration, no other station sees the larger value.
        if (count2==count) width *= (w-j);
        station.setBounds(x5, y5, width, h2);
      }
    }
  }

  /**
   * Returns the station whose layout position is closest to (x, y); on a tie, the earlier station
   * in the list wins. The list must not be empty, because get(0) seeds the search.
   */
  private static DockStation nearestStation(List<DockStation> windows, int x, int y)
  {
    DockStation window = windows.get(0);
    double dist = GeometryUtil.distance(x, y, window.getLayoutX(), window.getLayoutY());
    for(DockStation w : windows)
    {
      double dist2 = GeometryUtil.distance(x, y, w.getLayoutX(), w.getLayoutY());
      if (dist2<dist)
      {
        dist = dist2;
        window = w;
      }
    }
    return window;
  }

  /**
   * Same search as nearestStation, but by the stage's screen position; the first of several
   * equally near windows is returned, and the list must not be empty.
   */
  private static Stage nearestStage(List<? extends Stage> windows, int x, int y)
  {
    Stage window = windows.get(0);
    double dist = GeometryUtil.distance(x, y, window.getX(), window.getY());
    for(Stage w : windows)
    {
      double dist2 = GeometryUtil.distance(x, y, w.getX(), w.getY());
      if (dist2<dist)
      {
        dist = dist2;
        window = w;
      }
    }
    return window;
  }

  /**
   * Opens the editor that matches the kind of instrument, as a dialog of the active window. Custom
   * continuous is checked before plain custom, so such an instrument always gets
   * CustomContinuousWizard. A null instrument does nothing, and the active stage must be a
   * DecoratedWindow.
   */
  public static void showInstrumentWizard(MWInstrument inst)
  {
    if (inst==null) return;
    DecoratedWindow activeWindow = (DecoratedWindow)UIUtil.getActiveStage();
    if (inst.isCustomContinuous())
      activeWindow.showDialog(new CustomContinuousWizard(inst));
    else if (inst.isCustom())
      activeWindow.showDialog(new CustomInstrumentWizard(inst));
    else
      activeWindow.showDialog(new InstrumentDialog(inst));
  }

  /**
   * The target chart window is captured before the modal chooser opens, so the study goes to the
   * window that was active when the action started. Only the first selected study is added, and
   * the cast assumes the active stage is a ChartWindow.
   */
  public static void addStudy()
  {
    final ChartWindow activeWindow = (ChartWindow)UIUtil.getActiveStage();
    StudyChooserDialog dialog = new StudyChooserDialog(true);
    dialog.showAndWait();
    if (dialog.isCancelled() || CommonUtil.isEmpty(dialog.getSelectedItems())) return;

    addStudyToChart((StudyInfo)dialog.getSelectedItems().get(0), activeWindow);
  }

  /**
   * Like addStudy, but with the strategy chooser. It also stops when the active panel has no chart
   * graph, and it marks the strategy as used before handing it on; addStudyToGraph then marks it
   * again.
   */
  public static void addStrategy()
  {
    final ChartWindow activeWindow = (ChartWindow)UIUtil.getActiveStage();
    StrategyChooserDialog dialog = new StrategyChooserDialog(false);
    dialog.showAndWait();
    if (dialog.isCancelled() || CommonUtil.isEmpty(dialog.getSelectedItems())) return;
    final StudyInfo info = (StudyInfo)dialog.getSelectedItems().get(0);
    CompositeGraph graph = activeWindow.getActivePanel().getChartGraph();
    if (graph==null) return;
    AppSettings.markUsed(info);
    addStudyToChart(info, activeWindow);
  }

  /**
   * Opens StudyDialog with show() for the graph's study host and records the study as recent and
   * used. Graphs without a study, and studies whose info is not supported, are ignored.
   */
  public static void showStudySettings(final StudyGraph entry)
  {
    StudyWrapper2 wrapper = entry.getStudy();
    if (wrapper!=null && wrapper.getStudyInfo().isSupported())
    {
      AppSettings.addRecent(wrapper.getStudyInfo());
      AppSettings.markUsed(wrapper.getStudyInfo());
      StudyDialog dlg = new StudyDialog(wrapper.getStudyHost(), false);
      dlg.show();
    }
  }

  /**
   * Adds the study to the main graph of the active panel's chart, so the window must have an
   * active panel with a chart graph.
   */
  public static void addStudyToChart(StudyInfo info, ChartWindow window)
  {
    addStudyToGraph(info, window.getActivePanel().getChartGraph().getMainGraph(), false);
  }

  /**
   * Creates the study for graph and then opens its settings dialog. gd decides how a non-overlay
   * study is placed: true attaches it through createStudyWrapperAndAttach, and false gives it a
   * new StudyGraph. Overlays are always created on graph itself.
   */
  public static void addStudyToGraph(StudyInfo info, Graph graph, boolean gd)
  {
    AppSettings.addRecent(info);
    AppSettings.markUsed(info);
    StudyWrapper wrapper;
    if (info.isOverlay())
    {
      wrapper = StudyFactory.createStudyWrapper(info, graph);
    }
    else
    {
      if (gd)
      {
        wrapper = StudyFactory.createStudyWrapperAndAttach(info, graph, true);
      }
      else
      {
        // The new study graph takes the data context and the study context of graph when a graph
        // is given; with a null graph it is created without them.
        StudyGraph ng = new StudyGraph(new GraphModel(Enums$Graph.STUDY, info.isStrategy()));
        if (graph!=null)
        {
          ng.setContext(graph.getContext());
          ng.setGraphContext(graph.getStudyContext());
        }
        wrapper = StudyFactory.createStudyWrapper(info, ng);
      }
    }
    // The underlay and bar-update flags come from the study info's defaults.
    if (info.isUnderlayByDefault())
    {
      wrapper.getStudyGraph().setUnderlay(true);
    }
    if (info.isBarUpdatesByDefault())
    {
      wrapper.getStudyGraph().setBarUpdates(true);
    }
    if (graph!=null)
    {
      // Default the tick interval of these studies from the visible price range
      Settings settings = wrapper.getStudyGraph().getSettings();
      // VIMPRINT and TPO look back over imprintCount or tpoCount bars (20 unless set), and
      // VOLUME_PROFILE looks back over 100 bars. Each switches to bar data when the instrument
      // does not use bars. The computed step only ever raises the stored interval, never lowers
      // it.
      if (CommonUtil.isEqual(info.getID(), "VIMPRINT"))
      {
        if (!ServiceManager.usesBars(wrapper.getInstrument()))
          settings.setBoolean("useBars", true);
        int ti = imprintStep(graph, settings.getInteger("imprintCount", 20));
        if (ti>settings.getInteger("tickInterval", 1))
          settings.setInteger("tickInterval", ti);
      }
      if (CommonUtil.isEqual(info.getID(), "TPO"))
      {
        if (!ServiceManager.usesBars(wrapper.getInstrument()))
          settings.setBoolean("useBars", true);
        int ti = imprintStep(graph, settings.getInteger("tpoCount", 20));
        if (ti>settings.getInteger("tickInterval", 1))
          settings.setInteger("tickInterval", ti);
      }
      if (CommonUtil.isEqual(info.getID(), "VOLUME_PROFILE"))
      {
        if (!ServiceManager.usesBars(wrapper.getInstrument()))
          settings.setBoolean("useBars", true);
        int ti = imprintStep(graph, 100);
        // VOLUME_PROFILE keeps its interval under the key ti rather than tickInterval.
        if (ti>settings.getInteger("ti", 1))
          settings.setInteger("ti", ti);
      }
    }
    // The dialog opens with show() for the new wrapper. Its second argument is true here, while
    // showStudySettings passes false for an existing study.
    new StudyDialog(wrapper, true).show();
  }

  /**
   * Picks a price step from the high-low range of the last imprintCount bars, measured in minimum
   * ticks and then bucketed by size. Example: bars spanning 4200 to 4500 with a 0.25 tick cover
   * 1200 ticks, which falls in the over-1000 bucket and gives 10. With no bars the result is 1.
   */
  private static int imprintStep(Graph graph, int imprintCount)
  {
    float line = Float.MAX_VALUE;
    float hi = Float.MIN_VALUE;
    BarData inputType = graph.getSeriesConfig().getBarDataType();
    List<BaseBar> bars = graph.getBars();
    if (CommonUtil.isEmpty(bars)) return 1;
    for(int i=0; i<imprintCount; i++)
    {
      // Walks back from the newest bar and stops early when there are fewer bars than
      // imprintCount.
      int idx = bars.size()-i-1;
      if (idx<0) break;
      BaseBar bar = bars.get(idx);
      if (bar.getHighValue(inputType)>hi)
        hi = bar.getHighValue(inputType);
      if (bar.getLowValue(inputType)<line)
        line = bar.getLowValue(inputType);
    }
    // The range is converted to whole ticks, truncated to int.
    int diff = (int)((hi-line)/(graph.getInstrument().getMinTickFloat()));
    // Buckets: above 100,000,000 ticks the step is 1,000,000, and each lower power of ten divides
    // the step by ten, down to 100 for above 10,000. Above 5,000 gives 50, above 1,000 gives 10,
    // and anything else gives 1.
    if (diff>100000000) diff = 1000000;
    else if (diff>10000000) diff = 100000;
    else if (diff>1000000) diff = 10000;
    else if (diff>100000) diff = 1000;
    else if (diff>10000) diff = 100;
    else if (diff>5000) diff = 50;
    else if (diff>1000) diff = 10;
    else diff = 1;
    return diff;
  }

  /**
   * Flips the pane's group-studies property and refreshes the chart; a null pane does nothing.
   */
  public static void toggleLock(final CompositeGraph pane)
  {
    if (pane==null) return;
    boolean val = pane.getGroupStudiesProperty().get();
    pane.getGroupStudiesProperty().set(!val);
    pane.refreshChart();
  }

  /**
   * Moves the graph with moveGraphUp in its composite pane, lays out and refreshes the chart, and
   * marks the analysis modified.
   */
  public static void showGraphSettings(Graph graph)
  {
    CompositeGraph pane = graph.getCompositeGraph();
    pane.moveGraphUp(graph);
    pane.layoutGraphs();
    pane.refreshChart();
    AnalysisModel model = pane.getAnalysis();
    model.setModified(true);
  }

  /**
   * Counterpart of showGraphSettings that uses moveGraphDown instead, with the same layout,
   * refresh and modified mark.
   */
  public static void hideGraphSettings(Graph graph)
  {
    CompositeGraph pane = graph.getCompositeGraph();
    pane.moveGraphDown(graph);
    pane.layoutGraphs();
    pane.refreshChart();
    AnalysisModel model = pane.getAnalysis();
    model.setModified(true);
  }

  /**
   * Removes a study graph together with the other graphs of the same study. A child graph is first
   * resolved to its parent: an overlay parent removes the study from its own graph and stops
   * there, and a study-graph parent becomes the graph to remove. Strategies are removed through
   * the pane, which can refuse; other studies are removed from the analysis model.
   */
  public static void removeGraph(StudyGraph graph)
  {
    if (graph==null) return;
    if (graph.isChild())
    {
      StudyGraph g = graph;
      // The study host of the child's study is the parent. When there is no host, a warning is
      // logged and nothing is removed.
      StudyWrapper sw = ((GraphStudyContext)g.getStudy()).getStudyHost();
      if (sw==null)
      {
        CommonUtil.log.warning("GlobalActions::removeGraph() parent study not found!");
        return;
      }
      if (!(sw.getGraph() instanceof StudyGraph))
      {
        // Non-study parent (i.e. an overlay), dispatch a delete to that guy
        sw.getGraph().removeStudy(sw);
        return;
      }
      graph = (StudyGraph)sw.getGraph();
      if (graph.isDestroyed()) // Safety check
        g.getCompositeGraph().removeGraph(g);
    }

    // Collects the graph, the host wrapper's own graph and every plot wrapper's graph, each only
    // once, so all graphs of a multi-graph study are removed together.
    List<StudyGraph> graphs = CommonUtil.toList(graph);
    StudyWrapper wrapper = graph.getStudy().getStudyHost();
    if (!graphs.contains(wrapper.getGraph()) && wrapper.getGraph() instanceof StudyGraph)
      graphs.add((StudyGraph)wrapper.getGraph());
    if (wrapper.getPlotWrappers()!=null)
    {
      for(GraphStudyContext osc : (Collection<GraphStudyContext>)wrapper.getPlotWrappers().values())
      {
        if (!graphs.contains(osc.getGraph()) && osc.getGraph() instanceof StudyGraph)
          graphs.add((StudyGraph)osc.getGraph());
      }
    }

    if (graph.isStrategy())
    {
      CompositeGraph pane = graph.getCompositeGraph();
      if (pane==null) return;
      for(StudyGraph g : graphs)
      {
        if (g.isStrategy() && g.getStudy() instanceof StudyWrapper)
        {
          StudyWrapper w = (StudyWrapper)g.getStudy();
          // If the pane refuses to remove a strategy wrapper, the method stops there. Graphs are
          // removed only after every strategy wrapper has been accepted.
          if (!pane.removeStrategy(w)) return;
        }
      }
      for(StudyGraph g : graphs)
      {
        if (!g.isDestroyed() && g.getModel()!=null)
        {
          // Model removal uses the analysis of graph (the resolved parent) for every collected
          // graph. Each graph is then removed from the pane, whether it is destroyed or not.
          AnalysisModel analysis = graph.getModel().getAnalysis();
          if (analysis!=null)
            analysis.removeGraph(g.getModel());
        }
        pane.removeGraph(g);
      }
    }
    else
    {
      // A non-strategy study is removed only from the analysis model; the pane is not called here.
      AnalysisModel analysis = graph.getModel().getAnalysis();
      for(StudyGraph g : graphs)
        analysis.removeGraph(g.getModel());
    }
  }

  /**
   * Builds the chart-link choices when linking is available. The order is ALL (only when the
   * window can link), then Unlink, which is checked when no link is set, then every other
   * available link with the current one checked.
   */
  public static void buildLinkMenu(javafx.scene.control.Menu menu, final ChartWindow window)
  {
    if (!FeatureFlags.hasLinking()) return;
    if (window.canLink())
      addLinkItem(menu, window, Enums$ChartLink.ALL);

    UIUtil.addIconCheckItem(menu, localize("UNLINK"), Enums$Icon.UNLINK, window.getChartLink()==null, ev -> { window.setChartLink((Enums$ChartLink)null); });
    for(Enums$ChartLink link : Enums$ChartLink.availableLinks())
    {
      if (link==Enums$ChartLink.ALL) continue;
      addLinkItem(menu, window, link);
    }
  }

  private static void addLinkItem(javafx.scene.control.Menu menu, final ChartWindow window, final Enums$ChartLink link)
  {
    UIUtil.addIconCheckItem(menu, link.toString(), link.getFXIcon(), window.getChartLink()==link, ev -> { window.setChartLink(link); });
  }

  /**
   * Fills menuItems only when the active stage is a ChartWindow. It adds the ADD_STUDY action, a
   * Recent submenu, and one submenu per study menu name. Each study item adds to the active
   * panel's chart through addStudyToChart.
   */
  public static void buildAddStudyMenu(ObservableList menuItems, final MWInstrument inst, BarSize barSize)
  {
    Stage wnd = UIUtil.getActiveStage();
    if (!(wnd instanceof ChartWindow)) return;
    final ChartWindow window = (ChartWindow)wnd;
    window.addActionItem(menuItems, Action.ADD_STUDY);

    javafx.scene.control.Menu recents = new javafx.scene.control.Menu(localize("LBL_RECENT"));
    // The Recent submenu is added even when it ends up empty; recent studies that are null or
    // unsupported are skipped.
    menuItems.add(recents);
    List<StudyInfo> rst = AppSettings.getRecentStudies();
    for(final StudyInfo info : rst)
    {
      if (info==null || !info.isSupported()) continue;
      UIUtil.addMenuItem(recents, info.getName(), ev -> { addStudyToChart(info, window); });
    }

    boolean hasVolume = ServiceManager.hasVolume(inst);

    List<String> menus = StudyFactory.getStudyMenus();
    for(String menuName : menus)
    {
      if (CommonUtil.isBlank(menuName)) continue;
      // The instrument menu is skipped when a bar size is given and either that size is not fixed
      // or FeatureFlags.isItg() is false. With no bar size, it is always shown.
      if (CommonUtil.isEqual(menuName, localize("MENU_INSTRUMENT")) && barSize!=null && (!barSize.isFixedSize() || !FeatureFlags.isItg()))
        continue;

      List<StudyInfo> studies = new ArrayList(StudyFactory.getStudiesByMenu(menuName));
      // The filter iterates over a copy, so removing from studies does not disturb the loop.
      // Studies needing volume are dropped when the instrument has none, and unsupported studies
      // are always dropped.
      List<StudyInfo> studies2 = new ArrayList(studies);
      for(StudyInfo study : studies2)
      {
        if (!hasVolume && study.isRequiresVolume())
          studies.remove(study);
        else if (!study.isSupported())
          studies.remove(study);
      }

      if (CommonUtil.isEmpty(studies)) continue;
      // Names are compared with String.compareTo, which is case-sensitive, so names starting with
      // an uppercase letter sort before lowercase ones.
      Collections.sort(studies, new Comparator<StudyInfo>()
      {
        public int compare(StudyInfo s1, StudyInfo s2)
        {
          return s1.getName().compareTo(s2.getName());
        }
      });
      javafx.scene.control.Menu menu = new javafx.scene.control.Menu(menuName);
      menuItems.add(menu);
      // The instrument menu also starts with the CREATE_INSTRUMENT_OVERLAY action.
      if (CommonUtil.isEqual(menuName, localize("MENU_INSTRUMENT")))
        window.addMenuAction(menu, Action.CREATE_INSTRUMENT_OVERLAY);
      for(final StudyInfo info : studies)
        UIUtil.addMenuItem(menu, info.getName(), ev -> { addStudyToChart(info, window); });
    }
  }

  /**
   * Builds the drawing tool menu as radio items bound to prop; choosing an item sets prop to that
   * tool. The basic tools are always present, and the rest depend on FeatureFlags and the license
   * edition.
   */
  public static List buildToolItems(final ObjectProperty prop)
  {
    List<MenuItem> menuItems = new ArrayList<>();
    menuItems.add(createToolItem(Enums$Tool.SELECT_TOOL, prop));
    menuItems.add(createToolItem(Enums$Tool.DRAG_TOOL, prop));
    menuItems.add(createToolItem(Enums$Tool.ZOOM_TOOL, prop));
    menuItems.add(createToolItem(Enums$Tool.NO_TOOL, prop));
    menuItems.add(new SeparatorMenuItem());
    menuItems.add(createToolItem(Enums$Tool.TEXT_TOOL, prop));
    menuItems.add(createToolItem(Enums$Tool.RULER_TOOL, prop));
    menuItems.add(createToolItem(Enums$Tool.LINE_TOOL, prop));
    menuItems.add(createToolItem(Enums$Tool.HORIZONTAL_LINE_TOOL, prop));
    // The analyst edition without advanced Fibonacci gets the two basic Fibonacci tools at the top
    // level rather than in a submenu.
    if (License.getLicenseEdition()==Enums$Edition.ANALYST && !FeatureFlags.hasAdvFibonacci())
    {
      menuItems.add(createToolItem(Enums$Tool.FIB_RETRACE_TOOL, prop));
      menuItems.add(createToolItem(Enums$Tool.FIB_EXT_TOOL, prop));
    }
    menuItems.add(createToolItem(Enums$Tool.ERASER_TOOL, prop));
    MenuItem item = null;

    if (FeatureFlags.hasRegression())
    {
      javafx.scene.control.Menu regMenu = new javafx.scene.control.Menu(Messages.get("LBL_REGRESSION"));
      menuItems.add(regMenu);
      regMenu.getItems().add(createToolItem(Enums$Tool.REGRESSION_TOOL, prop));
      regMenu.getItems().add(createToolItem(Enums$Tool.REG_CHANNEL_TOOL, prop));
      regMenu.getItems().add(createToolItem(Enums$Tool.REG_CHANNEL_STD_TOOL, prop));
    }

    // Advanced Fibonacci gives an eight-tool submenu. Without it, the listed editions get a
    // three-tool submenu, and every other edition gets none.
    if (FeatureFlags.hasAdvFibonacci())
    {
      javafx.scene.control.Menu fibMenu = new javafx.scene.control.Menu(Messages.get("LBL_FIBONACCI"));
      menuItems.add(fibMenu);
      fibMenu.getItems().add(createToolItem(Enums$Tool.FIB_RETRACE_TOOL, prop));
      fibMenu.getItems().add(createToolItem(Enums$Tool.FIB_EXT_TOOL, prop));
      fibMenu.getItems().add(createToolItem(Enums$Tool.FIB_RATIO_TOOL, prop));
      fibMenu.getItems().add(createToolItem(Enums$Tool.FIB_EXP_TOOL, prop));
      fibMenu.getItems().add(createToolItem(Enums$Tool.FIB_FAN_TOOL, prop));
      fibMenu.getItems().add(createToolItem(Enums$Tool.FIB_ARC_TOOL, prop));
      fibMenu.getItems().add(createToolItem(Enums$Tool.FIB_CIRCLE_TOOL, prop));
      fibMenu.getItems().add(createToolItem(Enums$Tool.FIB_TIME_TOOL, prop));
    }
    else if (CommonUtil.isOneOf(License.getLicenseEdition(), Enums$Edition.ORDER_FLOW, Enums$Edition.ORDER_FLOW_PLUS, Enums$Edition.ITG_ORDER_FLOW, Enums$Edition.STANDARD, Enums$Edition.COMMUNITY, Enums$Edition.ZT_STANDARD, Enums$Edition.ITG_STANDARD, Enums$Edition.STRATEGY, Enums$Edition.EW_LITE, Enums$Edition.CHARTS_PLUS, Enums$Edition.CHARTS, Enums$Edition.TSU_CHARTS))
    {
      javafx.scene.control.Menu fibMenu = new javafx.scene.control.Menu(Messages.get("LBL_FIBONACCI"));
      menuItems.add(fibMenu);
      fibMenu.getItems().add(createToolItem(Enums$Tool.FIB_RETRACE_TOOL, prop));
      fibMenu.getItems().add(createToolItem(Enums$Tool.FIB_EXT_TOOL, prop));
      fibMenu.getItems().add(createToolItem(Enums$Tool.FIB_EXP_TOOL, prop));
    }

    // The Elliott wave feature adds two submenus: wave pattern tools, plus auto-labelling when
    // AUTO_LABEL is on, and single wave markers.
    if (FeatureFlags.hasFeature(Enums$Feature.ELLIOTT_WAVE))
    {
      javafx.scene.control.Menu waveMenu = new javafx.scene.control.Menu(Messages.get("LBL_ELLIOTT_WAVE"));
      menuItems.add(waveMenu);
      waveMenu.getItems().add(createToolItem(Enums$Tool.IMPULSE_TOOL, prop));
      waveMenu.getItems().add(createToolItem(Enums$Tool.LEADING_DIAGONAL_TOOL, prop));
      waveMenu.getItems().add(createToolItem(Enums$Tool.ENDING_DIAGONAL_TOOL, prop));
      waveMenu.getItems().add(createToolItem(Enums$Tool.CORRECTION_TOOL, prop));
      waveMenu.getItems().add(createToolItem(Enums$Tool.TRIANGLE_TOOL, prop));
      waveMenu.getItems().add(createToolItem(Enums$Tool.COMBINATION_TOOL, prop));
      if (FeatureFlags.hasFeature(Enums$Feature.AUTO_LABEL))
        waveMenu.getItems().add(createToolItem(Enums$Tool.AUTO_WAVE_TOOL, prop));
      javafx.scene.control.Menu labelMenu = new javafx.scene.control.Menu(Messages.get("LBL_EW_MARKER"));
      menuItems.add(labelMenu);
      labelMenu.getItems().add(createToolItem(Enums$Tool.WAVE1_MARKER_TOOL, prop));
      labelMenu.getItems().add(createToolItem(Enums$Tool.WAVE2_MARKER_TOOL, prop));
      labelMenu.getItems().add(createToolItem(Enums$Tool.WAVE3_MARKER_TOOL, prop));
      labelMenu.getItems().add(createToolItem(Enums$Tool.WAVE4_MARKER_TOOL, prop));
      labelMenu.getItems().add(createToolItem(Enums$Tool.WAVE5_MARKER_TOOL, prop));
      labelMenu.getItems().add(createToolItem(Enums$Tool.WAVEA_MARKER_TOOL, prop));
      labelMenu.getItems().add(createToolItem(Enums$Tool.WAVEB_MARKER_TOOL, prop));
      labelMenu.getItems().add(createToolItem(Enums$Tool.WAVEC_MARKER_TOOL, prop));
      labelMenu.getItems().add(createToolItem(Enums$Tool.WAVED_MARKER_TOOL, prop));
      labelMenu.getItems().add(createToolItem(Enums$Tool.WAVEE_MARKER_TOOL, prop));
      labelMenu.getItems().add(createToolItem(Enums$Tool.WAVEF_MARKER_TOOL, prop));
      labelMenu.getItems().add(createToolItem(Enums$Tool.WAVEG_MARKER_TOOL, prop));
      labelMenu.getItems().add(createToolItem(Enums$Tool.WAVEH_MARKER_TOOL, prop));
      labelMenu.getItems().add(createToolItem(Enums$Tool.WAVEI_MARKER_TOOL, prop));
      labelMenu.getItems().add(createToolItem(Enums$Tool.WAVEW_MARKER_TOOL, prop));
      labelMenu.getItems().add(createToolItem(Enums$Tool.WAVEX_MARKER_TOOL, prop));
      labelMenu.getItems().add(createToolItem(Enums$Tool.WAVEY_MARKER_TOOL, prop));
      labelMenu.getItems().add(createToolItem(Enums$Tool.WAVEZ_MARKER_TOOL, prop));
    }

    if (FeatureFlags.hasHarmonic())
    {
      javafx.scene.control.Menu harmMenu = new javafx.scene.control.Menu(Messages.get("LBL_GARTLEY"));
      menuItems.add(harmMenu);
      if (FeatureFlags.hasFeature(Enums$Feature.AUTO_HARMONIC))
      {
        harmMenu.getItems().add(createToolItem(Enums$Tool.AUTO_HARMONIC_TOOL, prop));
        harmMenu.getItems().add(createToolItem(Enums$Tool.AUTO_ABCD_TOOL, prop));
      }
      harmMenu.getItems().add(createToolItem(Enums$Tool.GARTLEY_TOOL, prop));
      harmMenu.getItems().add(createToolItem(Enums$Tool.BAT_TOOL, prop));
      harmMenu.getItems().add(createToolItem(Enums$Tool.ALT_BAT_TOOL, prop));
      harmMenu.getItems().add(createToolItem(Enums$Tool.BUTTERFLY_TOOL, prop));
      harmMenu.getItems().add(createToolItem(Enums$Tool.CRAB_TOOL, prop));
      harmMenu.getItems().add(createToolItem(Enums$Tool.DEEP_CRAB_TOOL, prop));
      harmMenu.getItems().add(createToolItem(Enums$Tool.ABCD_TOOL, prop));
      harmMenu.getItems().add(createToolItem(Enums$Tool.ALT_ABCD_TOOL, prop));
      harmMenu.getItems().add(createToolItem(Enums$Tool.THREE_DRIVES_TOOL, prop));
      harmMenu.getItems().add(createToolItem(Enums$Tool.FIVE_0_TOOL, prop));
    }

    if (FeatureFlags.hasFeature(Enums$Feature.CHANNEL))
      menuItems.add(createToolItem(Enums$Tool.CHANNEL_TOOL, prop));
    if (FeatureFlags.hasFeature(Enums$Feature.FORK))
      menuItems.add(createToolItem(Enums$Tool.FORK_TOOL, prop));
    if (FeatureFlags.hasFeature(Enums$Feature.VOLUME_PROFILE))
    {
      menuItems.add(createToolItem(Enums$Tool.VOLUME_PROFILE_TOOL, prop));
      menuItems.add(createToolItem(Enums$Tool.TPO_TOOL, prop));
    }
    if (FeatureFlags.hasFeature(Enums$Feature.TIME_LABEL))
      menuItems.add(createToolItem(Enums$Tool.TIME_LABEL_TOOL, prop));
    if (FeatureFlags.hasFeature(Enums$Feature.BASIC_COMPONENTS))
      menuItems.add(createToolItem(Enums$Tool.PRICE_LABEL_TOOL, prop));
    if (FeatureFlags.hasFeature(Enums$Feature.VWAP))
      menuItems.add(createToolItem(Enums$Tool.VWAP_TOOL, prop));

    menuItems.add(createToolItem(Enums$Tool.DATA_EDIT_TOOL, prop));
    if (FeatureFlags.hasFeature(Enums$Feature.MARKERS))
    {
      menuItems.add(new SeparatorMenuItem());
      javafx.scene.control.Menu markerMenu = new javafx.scene.control.Menu(Messages.get("LBL_MARKERS"));
      menuItems.add(markerMenu);
      markerMenu.getItems().add(createToolItem(Enums$Tool.TRIANGLE_UP_MARKER_TOOL, prop));
      markerMenu.getItems().add(createToolItem(Enums$Tool.TRIANGLE_DOWN_MARKER_TOOL, prop));
      markerMenu.getItems().add(createToolItem(Enums$Tool.ARROW_UP_MARKER_TOOL, prop));
      markerMenu.getItems().add(createToolItem(Enums$Tool.ARROW_DOWN_MARKER_TOOL, prop));
      markerMenu.getItems().add(createToolItem(Enums$Tool.CIRCLE_MARKER_TOOL, prop));
      markerMenu.getItems().add(createToolItem(Enums$Tool.SQUARE_MARKER_TOOL, prop));
      markerMenu.getItems().add(createToolItem(Enums$Tool.DIAMOND_MARKER_TOOL, prop));
      markerMenu.getItems().add(createToolItem(Enums$Tool.OCTOGON_MARKER_TOOL, prop));
      markerMenu.getItems().add(createToolItem(Enums$Tool.PRICE_MARKER_TOOL, prop));
    }
    if (FeatureFlags.hasCommentary())
    {
      javafx.scene.control.Menu commMenu = new javafx.scene.control.Menu(Messages.get("LBL_COMMENTARY"));
      menuItems.add(commMenu);
      commMenu.getItems().add(createToolItem(Enums$Tool.NOTE_TOOL, prop));
      commMenu.getItems().add(createToolItem(Enums$Tool.BOX_CALLOUT_TOOL, prop));
      commMenu.getItems().add(createToolItem(Enums$Tool.BALLOON_CALLOUT_TOOL, prop));
      commMenu.getItems().add(createToolItem(Enums$Tool.LINE_CALLOUT_TOOL, prop));
      commMenu.getItems().add(createToolItem(Enums$Tool.ANNOTATION_TOOL, prop));
      commMenu.getItems().add(createToolItem(Enums$Tool.CURLY_ANNOTATION_TOOL, prop));
      commMenu.getItems().add(createToolItem(Enums$Tool.ELLIPSE_TOOL, prop));
      commMenu.getItems().add(createToolItem(Enums$Tool.BOX_TOOL, prop));
      commMenu.getItems().add(createToolItem(Enums$Tool.ROUNDED_BOX_TOOL, prop));
      commMenu.getItems().add(createToolItem(Enums$Tool.ARROW_TOOL, prop));
    }

    return menuItems;
  }

  /**
   * Creates one radio item for action. It shows as selected when prop already holds that action,
   * gets the accelerator registered for it, if any, and stores the action as user data. Mnemonic
   * parsing is off, so underscores in tool names are shown literally.
   */
  protected static MenuItem createToolItem(final ActionItem action, final ObjectProperty prop)
  {
    RadioMenuItem item = new RadioMenuItem(action.getName(), action.getGraphic());
    item.setMnemonicParsing(false);
    if (prop.get()==action)
      item.setSelected(true);
    KeyCombination kc = ShortcutRegistry.getCombination(action);
    if (kc!=null)
      item.setAccelerator(kc);
    item.setUserData(action);
    item.setOnAction(ev -> { prop.set(action); });
    return item;

  }

  /**
   * Like buildAddStudyMenu, except that every item adds the study onto graph with gd=true, and
   * there is neither the instrument-menu filter nor the ADD_STUDY action. For a study graph, its
   * own study is offered first when it supports graph overlay or is not an overlay.
   */
  public static void buildStudyMenu(javafx.scene.control.Menu studyMenu, final Graph graph)
  {
    final MWInstrument inst = graph.getInstrument();
    if (graph instanceof StudyGraph)
    {
      StudyGraph g = (StudyGraph)graph;
      if (g.getStudy() instanceof StudyWrapper)
      {
        final StudyWrapper wrapper = (StudyWrapper)g.getStudy();
        if (wrapper.getStudyInfo().isSupportsGraphOverlay() || !wrapper.getStudyInfo().isOverlay())
        {
          UIUtil.addMenuItem(studyMenu, wrapper.getStudyInfo().getName(), ev -> { addStudyToGraph(wrapper.getStudyInfo(), graph, true); });
        }
      }
    }
    // Unlike buildAddStudyMenu, the Recent submenu appears only when there are recent studies.
    if (!CommonUtil.isEmpty(AppSettings.getRecentStudies()))
    {
      javafx.scene.control.Menu recents = new javafx.scene.control.Menu(localize("LBL_RECENT"));
      studyMenu.getItems().add(recents);
      List<StudyInfo> rst = (List<StudyInfo>)AppSettings.getRecentStudies();
      for(final StudyInfo info : rst)
      {
        if (info==null || !info.isSupported()) continue;
        UIUtil.addMenuItem(recents, info.getName(), ev -> { addStudyToGraph(info, graph, true); });
      }
    }

    boolean hasVolume = ServiceManager.hasVolume(inst);

    List<String> menus = StudyFactory.getStudyMenus();
    for(String menuName : menus)
    {
      if (CommonUtil.isBlank(menuName)) continue;

      List<StudyInfo> studies = new ArrayList(StudyFactory.getStudiesByMenu(menuName));
      List<StudyInfo> studies2 = new ArrayList(studies);
      for(StudyInfo study : studies2)
      {
        if (!hasVolume && study.isRequiresVolume())
          studies.remove(study);
        else if (!study.isSupported())
          studies.remove(study);
      }

      if (CommonUtil.isEmpty(studies)) continue;
      Collections.sort(studies, new Comparator<StudyInfo>()
      {
        public int compare(StudyInfo s1, StudyInfo s2)
        {
          return s1.getName().compareTo(s2.getName());
        }
      });
      javafx.scene.control.Menu menu = new javafx.scene.control.Menu(menuName);
      studyMenu.getItems().add(menu);
      for(final StudyInfo info : studies)
        UIUtil.addMenuItem(menu, info.getName(), ev -> { addStudyToGraph(info, graph, true); });
    }
  }

  /**
   * Adds a Save To submenu listing writable analysis sources when the workspace supports external
   * saves and the license is unrestricted. Each entry saves the analysis locally first and then
   * writes it to that source; errors are only printed. The submenu is left out when no source is
   * writable.
   */
  public static void buildSaveToMenu(List menu, final CompositeGraph pane)
  {
    if (pane==null) return;
    Workspace workspace = ServiceManager.getWorkspace();
    if (!workspace.supportsExternalSave() || !FeatureFlags.isUnrestricted()) return;

    javafx.scene.control.Menu saveToMenu = new javafx.scene.control.Menu(localize("LBL_SAVE_TO"));

    List<AnalysisSource> sources = workspace.getAnalysisSources();
    for(AnalysisSource source : sources)
    {
      if (source.isReadOnly()) continue;
      UIUtil.addMenuItem(saveToMenu, source.getName(), ev ->
      {
        try
        {
          pane.saveAnalysis();
          pane.getAnalysis().writeTo(source);
        }
        catch(Exception exc) { exc.printStackTrace(); }
      });
    }

    if (!CommonUtil.isEmpty(saveToMenu.getItems()))
      menu.add(saveToMenu);
  }

  /**
   * Adds one item per stored template of the component's type, after a separator; nothing at all
   * is added when there are none. The first nine templates get the APPLY_CMP_TEMPLATE1 to 9
   * shortcuts, and later ones get no shortcut.
   */
  public static void buildComponentTemplateMenu(Object o, LineBasedComponent component, Runnable afterUpdate)
  {
    List<ComponentTemplate> cmpTemplates = ComponentTemplate.getAll(component.getDataModel().getType());
    if (CommonUtil.isEmpty(cmpTemplates)) return;
    UIUtil.addSeparator(o);

    int count = 0;
    for(ComponentTemplate template : cmpTemplates)
    {
      count++;
      KeyCombination kc = null;
      switch(count)
      {
        case 1: kc = ShortcutRegistry.getCombination(Action.APPLY_CMP_TEMPLATE1); break;
        case 2: kc = ShortcutRegistry.getCombination(Action.APPLY_CMP_TEMPLATE2); break;
        case 3: kc = ShortcutRegistry.getCombination(Action.APPLY_CMP_TEMPLATE3); break;
        case 4: kc = ShortcutRegistry.getCombination(Action.APPLY_CMP_TEMPLATE4); break;
        case 5: kc = ShortcutRegistry.getCombination(Action.APPLY_CMP_TEMPLATE5); break;
        case 6: kc = ShortcutRegistry.getCombination(Action.APPLY_CMP_TEMPLATE6); break;
        case 7: kc = ShortcutRegistry.getCombination(Action.APPLY_CMP_TEMPLATE7); break;
        case 8: kc = ShortcutRegistry.getCombination(Action.APPLY_CMP_TEMPLATE8); break;
        case 9: kc = ShortcutRegistry.getCombination(Action.APPLY_CMP_TEMPLATE9); break;
      }

      UIUtil.addShortcutItem(o, kc, template.getName(), ev ->
      {
        // Applying runs inside the graph model's beginUpdate/endUpdate. A FigureStateEdit is
        // created before the settings load, ended after it, and added to the model with addEdit. A
        // failed JSON load is printed, but the component is still enabled and the edit still
        // recorded. afterUpdate runs after endUpdate.
        GraphModel gm = component.getGraph().getModel();
        try
        {
          gm.beginUpdate();
          FigureStateEdit edit = new FigureStateEdit(component.getDataModel(), gm);

          try
          {
            component.getDataModel().loadFromJSON(new JSONObject(template.getSettings()), component.getGraph());
            component.onLoad();
          }
          catch(Exception e) { e.printStackTrace(); }

          component.setEnabled(true);

          edit.end();
          gm.addEdit(edit);
        }
        finally
        {
          gm.endUpdate();
        }
        if (afterUpdate!=null)
          afterUpdate.run();
      });
    }
  }

  /**
   * Save as template is offered only when there is a pane; Manage templates is always offered. The
   * templates follow a separator, the first nine with the APPLY_TEMPLATE1 to 9 shortcuts, and each
   * one applies through applyChartTemplate on the UI thread.
   */
  public static void buildChartTemplateMenu(Object o, final CompositeGraph pane)
  {
    if (pane!=null)
    {
      UIUtil.addIconItem(o, localize("SAVE_AS_TEMPLATE"), Enums$Icon.SAVE_AS, ev ->
      {
          SaveTemplateDialog dialog = new SaveTemplateDialog(pane);
          dialog.show();
      });
    }

    UIUtil.addIconItem(o, localize("MANAGE_TEMPLATES"), Enums$Icon.MANAGE,  ev ->
    {
      ManageChartTemplatesDialog dialog = new ManageChartTemplatesDialog();
      dialog.show();
    });

    UIUtil.addSeparator(o);

    int count = 0;
    for(ChartTemplate template : ChartTemplate.getAll())
    {
      count++;
      KeyCombination kc = null;
      switch(count)
      {
        case 1: kc = ShortcutRegistry.getCombination(Action.APPLY_TEMPLATE1); break;
        case 2: kc = ShortcutRegistry.getCombination(Action.APPLY_TEMPLATE2); break;
        case 3: kc = ShortcutRegistry.getCombination(Action.APPLY_TEMPLATE3); break;
        case 4: kc = ShortcutRegistry.getCombination(Action.APPLY_TEMPLATE4); break;
        case 5: kc = ShortcutRegistry.getCombination(Action.APPLY_TEMPLATE5); break;
        case 6: kc = ShortcutRegistry.getCombination(Action.APPLY_TEMPLATE6); break;
        case 7: kc = ShortcutRegistry.getCombination(Action.APPLY_TEMPLATE7); break;
        case 8: kc = ShortcutRegistry.getCombination(Action.APPLY_TEMPLATE8); break;
        case 9: kc = ShortcutRegistry.getCombination(Action.APPLY_TEMPLATE9); break;
      }
      UIUtil.addShortcutItem(o, kc, template.getName(), ev ->
      {
        UIUtil.runOnUiThread(() -> applyChartTemplate(template, pane));
      });
    }
  }

  /** The chart template menu (see buildChartTemplateMenu) */
  public static void buildTemplateMenu(Object o, final CompositeGraph pane)
  {
    buildChartTemplateMenu(o, pane);
  }

  /** The chart template items (save, manage and each template) added directly to a menu */
  public static void addTemplateItems(Object o, final CompositeGraph pane)
  {
    buildChartTemplateMenu(o, pane);
  }

  /**
   * A study graph's tab was chosen: its analysis becomes the selected one of its chart and the
   * graph is activated
   */
  public static void selectGraph(StudyGraph graph)
  {
    if (graph == null) return;
    ChartPanel panel = graph.getChartPanel();
    CompositeGraph cg = graph.getCompositeGraph();
    if (panel != null && cg != null) panel.select(cg);
    graph.onActivate();
  }

  /**
   * Save and Manage open modally. Stored templates follow a separator, and choosing one applies
   * its settings to this DOM panel.
   */
  public static void buildDomTemplateMenu(Object o, final DomPanel2 dom)
  {
    UIUtil.addMenuItem(o, localize("BTN_SAVE_AS_TEMPLATE"), ev -> { new DOMTemplateSaveDialog(dom, null).showAndWait(); });
    UIUtil.addMenuItem(o, localize("BTN_MANAGE_TEMPLATES"), ev -> { new ManageDomTemplatesDialog().showAndWait(); });
    List<DOMTemplate> templates = DOMTemplate.getAll();
    if (!CommonUtil.isEmpty(templates))
    {
      UIUtil.addSeparator(o);
      for(DOMTemplate t : templates)
      {
        UIUtil.addMenuItem(o, t.getName(), ev -> { dom.applySettings(t.getSettings()); });
      }
    }
  }

  /**
   * Same layout as buildDomTemplateMenu, for a trade panel; choosing a template loads its settings
   * into the panel.
   */
  public static void buildTradePanelTemplateMenu(Object o, final TradePanel panel)
  {
    UIUtil.addMenuItem(o, localize("BTN_SAVE_AS_TEMPLATE"), ev -> { new TradePanelTemplateSaveDialog(panel, null).showAndWait(); });
    UIUtil.addMenuItem(o, localize("BTN_MANAGE_TEMPLATES"), ev -> { new ManageTradePanelTemplatesDialog().showAndWait(); });
    List<TradePanelTemplate> templates = TradePanelTemplate.getAll();
    if (!CommonUtil.isEmpty(templates))
    {
      UIUtil.addSeparator(o);
      for(TradePanelTemplate t : templates)
      {
        UIUtil.addMenuItem(o, t.getName(), ev -> { panel.loadSettings(t.getSettings()); });
      }
    }
  }

  public static void applyChartTemplate(final ChartTemplate template, final CompositeGraph pane)
  {
    // Returns at once for a null template or pane. Otherwise the overwrite choice is made on a
    // later UI pulse, and the template is applied in a background task. An empty pane never asks
    // and uses overwrite=false.
    if (template==null || pane==null) return;
    UIUtil.runLater(() ->
    {
      boolean overwrite = false;
      if (pane.hasContent())
      {
        // The stored default decides overwriting unless the warning is enabled. With the warning,
        // Cancel aborts, Yes overwrites, and No applies without overwriting. Ticking the hide box
        // turns the warning off for later applications.
        overwrite = AppSettings.getDefaultOverwrite();
        if (AppSettings.isShowOverwriteWarning())
        {
          HideWarningMessagePane hwm = new HideWarningMessagePane(MessagePane.Type.CONFIRM_CANCEL, "TITLE_TPL_OVERWRITE_STUDIES", "MSG_TPL_OVERWRITE_STUDIES");
          hwm.showModal();
          AppSettings.setShowOverwriteWarning(!hwm.isHideWarningSelected());
          if (hwm.isCancelClicked()) return;
          overwrite = hwm.isYesClicked();
        }
      }

      // Copied into a final local so the background lambda can use it.
      final boolean overwrite2 = overwrite;

      Globals.executeTask(() ->
      {
        template.applyTemplate(pane, overwrite2, true);
      });
    });
  }

  public static void addAlert(Graph graph)
  {
    // With no graph, a global alert is created with one condition on no input at 0, and the editor
    // opens. A cancelled alert is destroyed; a kept one is registered and starts listening. With a
    // graph, the method delegates to addAlertAt with value 0.
    if (graph==null)
    {
      Alert alert = new Alert(true);
      alert.addCondition(null, 0d);

      AlertEditDialog dialog = new AlertEditDialog(alert, true, true);
      dialog.showAndWait();
      if (dialog.isCancelled())
      {
        alert.destroy();
        return;
      }
      AlertDirectory.register(alert);
      alert.listen();
    }
    else
    {
      addAlertAt(graph, 0d);
    }
  }

  public static void addAlertAt(Graph graph, double value)
  {
    // Graphs without data inputs are ignored. The alert is prefilled at value, which is adjusted
    // below depending on the kind of graph.
    if (graph==null || CommonUtil.isEmpty(graph.getDataInputs())) return;
    Ticker ticker = graph.getCompositeGraph().getTicker();

    Alert alert = new Alert(graph, ticker);
    String input = null;
    // On price graphs, 0 means the current mid-or-last price. The input is LAST_PRICE when
    // ServiceManager.isPriceOnly(null) is true; otherwise it is BID_PRICE for values at or above
    // that price and ASK_PRICE below it.
    if (graph.isPriceGraph())
    {
      double lastPrice = ticker.getMidOrLast();
      if ( value == 0 )
        value = lastPrice;

      if (ServiceManager.isPriceOnly((MWInstrument)null))
      {
        input = Enums$AlertInput.LAST_PRICE.name();
      }
      else if (value >= lastPrice)
      {
        input = Enums$AlertInput.BID_PRICE.name();
      }
      else
      {
        input = Enums$AlertInput.ASK_PRICE.name();
      }
    }
    else
    {
      // Other graphs watch their first data input, and the value is pushed at least five ticks
      // away from the current value. Example: with current 100 and tick 0.5, a requested 99 lies
      // within 97.5 to 100 and becomes 97.5, and a requested 101 becomes 102.5.
      input = ((DataInput)graph.getDataInputs().get(0)).getKey();

      double price = graph.roundToTick(CommonUtil.asDouble(graph.getValue(input)));

      double tickSize = graph.getScale().getTickSize();
      if (value < price)
      {
        // Keep the value at least 5 ticks below the current value
        if (value > (price-(tickSize*5)))
          value = graph.roundToTick(price-(tickSize*5));
      }
      else
      {
        // Keep the value at least 5 ticks above the current value
        if (value < (price+(tickSize*5)))
          value = graph.roundToTick(price+(tickSize*5));
      }
    }

    alert.addCondition(input, value);

    AlertEditDialog dialog = new AlertEditDialog(alert, true, false);
    dialog.showAndWait();
    if (dialog.isCancelled())
    {
      alert.destroy();
      return;
    }

    // Only non-global alerts get an AlertProxy figure on the graph, followed by a dock height
    // update; every kept alert is registered and starts listening.
    AlertDirectory.register(alert);
    if (!alert.isGlobal())
    {
      graph.addFigure(new AlertProxy(graph, alert));
      graph.getCompositeGraph().updateDockHeight();
    }
    alert.listen();
  }

  public static void clearAlertHistory()
  {
    // When the preference is on, the user is asked first, and ticking the hide box stores
    // clearHistory=false so later calls clear without asking. With the preference off, the history
    // is cleared directly.
    if (AppSettings.getAlertPrefs().isClearHistory())
    {
      HideWarningMessagePane hwm = new HideWarningMessagePane("TITLE_CLEAR_ALERT_HISTORY", "MSG_CLEAR_ALERT_HISTORY");
      hwm.showModal();
      AppSettings.getAlertPrefs().set("clearHistory", !hwm.isHideWarningSelected());
      if (!hwm.isYesClicked()) return;
    }
    AlertDirectory.clearHistory();
  }

  /**
   * Cancels all the alerts on the specified composite graph
   */
  public static void cancelAlerts(final CompositeGraph pane)
  {
    // Asks once; after a Yes, every AlertProxy figure on every graph of the pane is removed.
    HideWarningMessagePane hwm = new HideWarningMessagePane("TITLE_CANCEL_ALERTS", "MSG_CANCEL_ALERTS", false);
    hwm.showModal();
    if (!hwm.isYesClicked()) return;

    for(Graph graph : pane.getGraphs())
    {
      List<Figure> figures = graph.getFigures();
      for(Figure figure : figures)
      {
        if (!(figure instanceof AlertProxy)) continue;
        AlertProxy proxy = (AlertProxy)figure;
        // Non-global alerts (the only ones with proxies) are also dropped from the directory
        // before their figures are removed.
        if (!proxy.getAlert().isGlobal())
          AlertDirectory.remove(proxy.getAlert());
        graph.removeFigure(figure);
      }
    }
  }

  public static void cancelAllAlerts()
  {
    // An empty directory returns before any dialog is shown; otherwise every alert is removed
    // after a single confirmation.
    List<Alert> alerts = AlertDirectory.getAll();
    if (CommonUtil.isEmpty(alerts)) return;

    HideWarningMessagePane hwm = new HideWarningMessagePane("TITLE_CANCEL_ALL_ALERTS", "MSG_CANCEL_ALL_ALERTS", false);
    hwm.showModal();
    if (!hwm.isYesClicked()) return;

    for(Alert alert : alerts)
    {
      AlertDirectory.remove(alert);
    }
  }

  /**
   * Opens a new chart window, optionally based on the given panel.
   */
  public static void newChartWindow(ChartPanel panel)
  {
    // The dialog is prefilled from panel when one is given. If the inherit option is cleared,
    // panel is dropped, so the new workspace starts from the dialog's choices alone.
    DecoratedWindow parent = (DecoratedWindow)UIUtil.getActiveStage();
    ChartInstrumentDialog dialog = new ChartInstrumentDialog(parent, "TITLE_NEW_CHART_WINDOW", true, (panel!=null));
    if (panel!=null)
    {
      dialog.setInstrument(panel.getInstrument());
      dialog.setBarSize(panel.getChartGraph().getBarSize());
      dialog.setAnalysisName(panel.getChartGraph().getAnalysisName());
      dialog.setChartLink(panel.getChartLink());
    }
    dialog.showAndWait();
    if (dialog.isCancelled()) return;
    if (!dialog.isInheritChartSettings())
      panel = null;

    ChartWorkspace workspace = new ChartWorkspace(dialog, panel);
    workspace.setOwner(parent);
    workspace.show();
  }

  /**
   * Opens a new chart window showing the same chart as the given panel.
   */
  public static void openChartWindow(ChartPanel panel)
  {
    // A default analysis is copied as JSON into the model that getOrCreateModel returns for the
    // instrument. A named analysis is instead loaded by name for that instrument.
    if (panel==null) return;
    CompositeGraph graph = panel.getChartGraph();
    if (graph==null) return;
    String analysisName = graph.getAnalysisName();
    BarSize barSize = graph.getBarSize();
    MWInstrument inst = panel.getInstrument();
    AnalysisModel model = null;

    if (graph.isDefaultAnalysis())
    {
      model = AnalysisCache.getOrCreateModel(inst);
      model.setData(graph.getAnalysis().toJSON());
    }
    else
    {
      model = AnalysisCache.getOrLoadModel(analysisName, inst);
    }

    ChartWorkspace workspace = new ChartWorkspace(model, barSize);

    // Now make the two charts match as close as possible
    ChartPanel.copyState(workspace.getChartContext(), panel);
    // After copyState, the bar size read from the source graph is also set on the new chart
    // context.
    workspace.getChartContext().setBarSize(barSize);

    workspace.setOwner(UIUtil.getActiveStage());
    workspace.show();
  }

  /**
   * Opens a new chart window for the given instrument.
   */
  public static void newChartForInstrument(final MWInstrument inst)
  {
    // Prefills the dialog with inst and its default bar size. The window then opens whatever
    // analysis, instrument and bar size the dialog returns.
    DecoratedWindow parent = (DecoratedWindow)UIUtil.getActiveStage();
    ChartInstrumentDialog dialog = new ChartInstrumentDialog(parent, "TITLE_NEW_CHART_WINDOW", true, false);
    if (inst!=null)
    {
      dialog.setInstrument(inst);
      dialog.setBarSize(BarSize.getBarSize(AppSettings.getDefaultBarSize(inst)));
    }
    dialog.showAndWait();
    if (dialog.isCancelled()) return;
    ChartWorkspace w = new ChartWorkspace(AnalysisCache.getOrLoadModel(dialog.getAnalysisName(), dialog.getInstrument()), dialog.getBarSize());
    w.setOwner(parent);
    w.show();
  }

  /**
   * Opens the primary analysis of the given instrument in a new chart window.
   */
  public static void openPrimaryAnalysis(MWInstrument inst)
  {
    if (inst==null) return;
    DecoratedWindow parent = (DecoratedWindow)UIUtil.getActiveStage();
    // Opens the analysis named Primary Analysis for inst at its default bar size, owned by the
    // active window, which must be a DecoratedWindow.
    ChartWorkspace w = new ChartWorkspace(AnalysisCache.getOrLoadModel("Primary Analysis", inst), BarSize.getBarSize(AppSettings.getDefaultBarSize(inst)));
    w.setOwner(parent);
    w.show();
  }

  /** Opens a DOM window on the instrument (as openBrokerWindow) */
  public static void openDomWindow(MWInstrument inst) { openBrokerWindow(inst); }

  /** Opens an order book window on the instrument (as openInstrumentWindow) */
  public static void openOrderBookWindow(MWInstrument inst) { openInstrumentWindow(inst); }

  /** Opens the time and sales of the instrument (as openInstrumentPanel) */
  public static void openTimeAndSalesWindow(MWInstrument inst) { openInstrumentPanel(inst); }

  /**
   * Each of the three openers uses the active stage as owner. openInstrumentPanel instead shows
   * its component as a dialog of that window.
   */
  public static void openBrokerWindow(MWInstrument inst)
  {
    DecoratedWindow parent = (DecoratedWindow)UIUtil.getActiveStage();
    DomPanel dom = new DomPanel(inst);
    dom.setOwner(parent);
    dom.show();
  }

  public static void openInstrumentWindow(MWInstrument inst)
  {
    DecoratedWindow parent = (DecoratedWindow)UIUtil.getActiveStage();
    OrderBookWindow book = new OrderBookWindow(inst);
    book.setOwner(parent);
    book.show();
  }

  public static void openInstrumentPanel(MWInstrument inst)
  {
    DecoratedWindow parent = (DecoratedWindow)UIUtil.getActiveStage();
    ObnoViaComponent comp = new ObnoViaComponent(inst);
    parent.showDialog(comp);
  }

  /**
   * Closed executions, and executions without a position id, are ignored. Net-order accounts close
   * through the summary for the instrument and account with Enums$OrderType.LMT. Other accounts
   * need the execution's position to exist, and they get MKT.
   */
  public static void closeExecution(Execution e)
  {
    Account acct = e.getAccount();
    // Only open, position based executions can be closed here
    if (!e.isOpen() || CommonUtil.isBlank(e.getPositionId()))
    {
      return;
    }

    if (acct.isNetOrders())
    {
      PositionSummary ps = Positions.getSummary(e.getMWInstrument(), acct.getAccountID());
      ClosePositionDialog dialog = new ClosePositionDialog(ps, Enums$OrderType.LMT);
      dialog.show();
    }
    else
    {
      Position p = Positions.find(e.getPositionId());
      if (p == null)
      {
        CommonUtil.log.warning("GlobalActions::closePosition() position not found: " + e.getPositionId());
        return;
      }
      ClosePositionDialog dialog = new ClosePositionDialog(p, Enums$OrderType.MKT);
      dialog.show();
    }
  }

  public static void closePositionOrder(final Position p)
  {
    // A null or closed position does nothing; otherwise the dialog is chosen the same way as in
    // closeExecution.
    if (p==null || !p.isOpen()) return;

    Account acct = p.getAccount();
    if (acct.isNetOrders())
    {
      PositionSummary ps = Positions.getSummary(p.getInstrument(), acct.getAccountID());
      ClosePositionDialog dialog = new ClosePositionDialog(ps, Enums$OrderType.LMT);
      dialog.show();
    }
    else
    {
      ClosePositionDialog dialog = new ClosePositionDialog(p, Enums$OrderType.MKT);
      dialog.show();
    }
  }

  public static void closePosition(Position p)
  {
    // The request is built on the calling thread, the confirmation runs on the UI thread, and the
    // close itself runs in a background task. A failed close shows an error message.
    final ClosePositionRequest request = new ClosePositionRequest(p);
    UIUtil.runOnUiThread(() ->
    {
      // The confirm preference controls whether the dialog appears; ticking hide stores
      // confirm=false for later closes.
      if (AppSettings.getTradePrefs().isConfirm())
      {
        HideWarningMessagePane hwm = new HideWarningMessagePane("TITLE_CONFIRM_CLOSE_POSITION", localize("MSG_CONFIRM_CLOSE_POSITION", request.getText(), p.getInstrument().getSymbolDisplay()));
        hwm.showModal();
        AppSettings.getTradePrefs().setConfirm(!hwm.isHideWarningSelected());
        if (!hwm.isYesClicked()) return;
      }
      Globals.executeTask(() ->
      {
        try
        {
          ServiceManager.closeOrder(request);
        }
        catch (MWException e)
        {
          e.printStackTrace();
          showMessage("TITLE_CLOSE_POSITION_ERROR", localize("MSG_ERROR_CLOSE_POSITION", e.getMessage()));
        }
      });
    });
  }

  /**
   * Flattens (closes) any positions for the specified instrument
   */
  public static void flattenPosition(final MWInstrument inst, final Account acct)
  {
    // Runs through Globals.executeCommand; the cast makes the lambda a ScheduledTask.
    Globals.executeCommand((ScheduledTask)() ->
    {
      ServiceManager.flattenPositionOrder(acct, inst, true, null);
    });
  }

  /**
   * Cancels all orders
   */
  public static void cancelAllOrders()
  {
    Globals.executeTask(() ->
    {
      ServiceManager.cancelAll(true);
    });
  }

  public static void showMessage(String title, String msg)
  {
    // Shows an info message on the active stage, which must be a DecoratedWindow.
    DecoratedWindow activeStage = (DecoratedWindow)UIUtil.getActiveStage();
    activeStage.showInfo(title, msg);
  }

  static String localize(String key, Object ... vals)
  {
    // Message lookup and formatting are delegated to BarAggregator.localize.
    return BarAggregator.localize(key, vals);
  }

  public static void placeNewOrderLine(Graph g, ValueComponent component)
  {
    CompositeGraph pane = g.getCompositeGraph();
    // Random keys from 0 to 10000 are drawn until one is not already used by a vertical guide in
    // the pane, and the cloned guide gets that key as its id.
    String key = ""+CommonUtil.randomInt(0, 10000);
    while(pane.hasVerticalGuide(key))
      key = ""+CommonUtil.randomInt(0, 10000);
    Guide vg = component.getSettings().clone();
    vg.setId(key);
    GraphModel parent = g.getModel();
    if (component instanceof VerticalGuideComponent)
    {
      // A vertical guide is placed two bars later in time and is added to the main graph's model.
      vg.setPosition(CommonUtil.asLong(component.getValue())+pane.getBarSize().getSizeMillis()*2L);
      parent = pane.getMainGraph().getModel();
    }
    else
    {
      // A horizontal guide moves up by a twentieth of the visible range, or down by that much if
      // moving up would pass the top, and is never placed below the bottom. Example: with a range
      // of 90 to 110 and a value of 109.5, 110.5 exceeds 110, so the result is 108.5.
      double max = g.getScale().getMaxValue();
      double min = g.getScale().getMinValue();
      double diff = max-min;
      double val = CommonUtil.asDouble(component.getValue())+(diff/20);
      if (val>max) val = CommonUtil.asDouble(component.getValue())-(diff/20);
      if (val<min) val = min;
      vg.setValueDouble(val);
    }

    parent.addComponent(vg);
  }

  public static void refreshGraphComponents(Graph graph)
  {
    if (!CommonUtil.isEmpty(graph.getPriceLines()))
    {
      List<DrawingSettings> settings = new ArrayList<DrawingSettings>();
      for(PriceLineComponent line : new ArrayList<PriceLineComponent>(graph.getPriceLines()))
        settings.add(line.getSettings());
      graph.getModel().removeComponents(settings);
      for(PriceLineComponent line : graph.getPriceLines())
      {
        // Every price line's settings are removed from the graph model first, and lines whose
        // label starts with DOM: are also removed from the graph by label.
        if (CommonUtil.startsWith(line.getLabel(), "DOM:"))
          graph.removePriceLine(line.getLabel());
      }
    }

    CompositeGraph pane = graph.getCompositeGraph();
    if (!CommonUtil.isEmpty(pane.getVerticalGuides()))
    {
      GraphModel model = pane.getMainGraph().getModel();
      List<DrawingSettings> settings = new ArrayList<DrawingSettings>();
      for(VerticalGuideComponent vg : new ArrayList<VerticalGuideComponent>(pane.getVerticalGuides()))
        settings.add(vg.getSettings());
      model.removeComponents(settings);
    }
  }

  /**
   * Stores an edited bar, reloading it at the size used for storage when
   * that differs from the bar's own size, and reloads the chart.
   */
  public static void storeEditedBar(CompositeGraph pane, BaseBar bar, MWInstrument inst, boolean extended)
  {
    List bars = CommonUtil.toList(bar);
    // When the bar's size resolves to a different storage size, the stored bars of that size
    // within the bar's span are read and stored instead of the edited bar. The read stops one
    // second before the bar's end, and the extended flag is used only for daily or longer storage
    // sizes. A read failure is printed and nothing is stored.
    int barMinutes = BarAggregator.resolveBarMinutes(bar.getSizeMinutes(), inst);
    if (barMinutes!=bar.getSizeMinutes())
    {
      try
      {
        bars = BarStore.getBars(new DataSeriesSettings(null, inst, barMinutes, barMinutes<1440 ? false : extended), bar.getStartTime(), bar.getEndTime()-1000L);
      }
      catch(Exception exc)
      {
        exc.printStackTrace();
        return;
      }
    }
    BarStore.storeBars(inst, bars, extended);
    // removeItem(null) follows the store, whether the edited bar or the re-read bars were stored.
    pane.removeItem(null);
  }

  /**
   * Removes the bar from the instrument's stored bars (the bars of the storage size covering its
   * span, as storeEditedBar reads them), in the background, then reloads the chart. rolled is the
   * flag of BarDataProvider.deleteBars (the data of a chart whose settings are not persistent).
   */
  public static void rollBar(CompositeGraph pane, BaseBar bar, MWInstrument inst, boolean rolled)
  {
    Globals.executeTask(() ->
    {
      // Everything runs in a background task: resolving the storage size, reading, deleting and
      // reloading.
      List bars = CommonUtil.toList(bar);
      int barMinutes = BarAggregator.resolveBarMinutes(bar.getSizeMinutes(), inst);
      try
      {
        // Unlike storeEditedBar, the re-read here always uses extended=false.
        if (barMinutes!=bar.getSizeMinutes())
          bars = BarStore.getBars(new DataSeriesSettings(null, inst, barMinutes, false), bar.getStartTime(), bar.getEndTime()-1000L);
      }
      catch(Exception exc)
      {
        exc.printStackTrace();
        return;
      }
      // A read failure is printed and skips both the deletion and the reload.
      BarDataProvider.deleteBars(inst, bars, rolled);
      pane.reloadAll();
    });
  }

  public static void exportWatchList(DecoratedWindow window, WatchList list)
  {
    if (list==null || window==null) return;
    // The chooser starts in the remembered watch list folder if it still exists and suggests the
    // list name with .wml. The chosen folder is remembered for the next export or import.
    FileChooser chooser = new FileChooser();
    File dir = AppSettings.getWatchListDir();
    if (dir!=null && dir.isDirectory() && dir.exists())
      chooser.setInitialDirectory(dir);
    chooser.setTitle(localize("TITLE_CHOOSE_WATCHLIST_FILE"));
    chooser.getExtensionFilters().add(new FileChooser.ExtensionFilter(localize("MSG_WATCHLIST_FILES"), "*.wml", "*.WML"));
    chooser.setInitialFileName(list.getName()+".wml");
    File file = chooser.showSaveDialog(window);
    if (file==null) return;
    AppSettings.setWatchListDir(file.getParentFile());
    try
    {
      // The list is written as JSON text built from its toJson map.
      CommonUtil.writeFile(file, CommonUtil.toJson(list.toJson()));
    }
    catch(Exception exc) { exc.printStackTrace(); }
    window.showNotice("TITLE_WATCH_LIST_EXPORTED", localize("MSG_WATCH_LIST_EXPORTED", list.getName(), file.getAbsolutePath()));
  }

  public static WatchList importWatchList(DecoratedWindow window)
  {
    FileChooser chooser = new FileChooser();
    File dir = AppSettings.getWatchListDir();
    if (dir!=null && dir.isDirectory() && dir.exists())
      chooser.setInitialDirectory(dir);
    chooser.setTitle(localize("TITLE_CHOOSE_WATCHLIST_FILE"));
    chooser.getExtensionFilters().add(new FileChooser.ExtensionFilter(localize("MSG_WATCHLIST_FILES"), "*.wml", "*.WML"));
    File file = chooser.showOpenDialog(window);
    if (file==null) return null;
    AppSettings.setWatchListDir(file.getParentFile());
    // JSON content is parsed with WatchList.fromJson; anything else is parsed as XML with fromXML.
    String content = CommonUtil.readFile(file);
    try
    {
      // Files are either JSON or the older XML format
      WatchList list;
      if (JsonUtil.isJson(content))
        list = WatchList.fromJson(new JSONObject(content).toMap());
      else
        list = WatchList.fromXML(DomXmlUtil.parse(content).getDocumentElement());
      if (list==null)
      {
        window.showError("TITLE_INVALID_WATCH_LIST_FILE", "MSG_INVALID_WATCH_LIST_FILE");
        return null;
      }
      // A clone is imported. When a list with the same name exists, the user must confirm before
      // WatchLists.replace swaps it in. Any parse error shows the invalid-file message, logs the
      // content and returns null.
      WatchList copy = list.clone();
      if (WatchLists.byName(copy.getName())!=null && !window.confirm("TITLE_WATCH_LIST_EXISTS", "MSG_WATCH_LIST_EXISTS"))
        return null;
      WatchList added = WatchLists.replace(copy);
      window.showNotice("TITLE_WATCH_LIST_IMPORTED", localize("MSG_WATCH_LIST_IMPORTED", added.getName()));
      return added;
    }
    catch(Exception exc)
    {
      window.showError("TITLE_INVALID_WATCH_LIST_FILE", "MSG_INVALID_WATCH_LIST_FILE");
      exc.printStackTrace();
      CommonUtil.log.warning(content);
      return null;
    }
  }

  public static void createBackup2(ProgressReporter progress, File outputFile) throws IOException
  {
    if (outputFile==null) return;
    File parentDir = outputFile.getParentFile();
    // A missing parent folder is created. If that fails, or outputFile has no parent, the method
    // returns without writing a backup.
    if (parentDir==null || !parentDir.exists())
    {
      CommonUtil.log.warning("GlobalActions::createBackup() output parent directory does not exist! "+outputFile.getParent());
      if (parentDir==null) return;
      if (!parentDir.mkdirs())
      {
        CommonUtil.log.warning("GlobalActions::createBackup() unable to create parent directory! "+parentDir);
        return;
      }
    }

    File tmpDir = Files.createTempDirectory("mwbackup").toFile();

    // Save all the active components
    Workspace workspace = ServiceManager.getWorkspace();
    // Analyses and configuration are saved before copying, so the backup matches what is in
    // memory.
    GlobalActions.flushAnalyses();
    GlobalActions.saveAllData();

    // Progress advances by 0, 2, 4, 3 and 1 over the configuration, analysis, compression and
    // cleanup stages.
    progress.advanceWithMessage(GlobalActions.localize("MSG_COPYING_CONFIG_FILES"), 0);

    // Copy config files
    File configDir = new File(tmpDir, "config");
    configDir.mkdir();
    // Each file is copied only if it exists and is not empty. settings.json goes to the root of
    // the temporary folder, and the rest go into config.
    copyIfPresent(new File(Workspace.getWorkingDir(), "settings.json"), new File(tmpDir, "settings.json"));
    copyIfPresent(new File(Workspace.findDir("account"), "account.json"), new File(configDir, "account.json"));
    copyIfPresent(new File(Workspace.findDir("alert_history"), "alert_history.json"), new File(configDir, "alert_history.json"));
    copyIfPresent(new File(Workspace.findDir("alerts"), "alerts.json"), new File(configDir, "alerts.json"));
    copyIfPresent(new File(Workspace.findDir("commissions"), "commissions.json"), new File(configDir, "commissions.json"));
    copyIfPresent(new File(Workspace.findDir("config"), "config.json"), new File(configDir, "config.json"));
    copyIfPresent(new File(Workspace.findDir("components"), "components.json"), new File(configDir, "components.json"));
    copyIfPresent(new File(Workspace.findDir("custom_columns"), "custom_columns.json"), new File(configDir, "custom_columns.json"));
    copyIfPresent(new File(Workspace.findDir("custom_orders"), "custom_orders.json"), new File(configDir, "custom_orders.json"));

    copyIfPresent(new File(Workspace.findDir("defaults"), "defaults.json"), new File(configDir, "defaults.json"));
    copyIfPresent(new File(Workspace.findDir("desktops"), "desktops.json"), new File(configDir, "desktops.json"));
    copyIfPresent(new File(Workspace.findDir("windows"), "windows.json"), new File(configDir, "windows.json"));
    copyIfPresent(new File(Workspace.findDir("keymap"), "keymap.json"), new File(configDir, "keymap.json"));
    copyIfPresent(new File(Workspace.findDir("order_presets"), "order_presets.json"), new File(configDir, "order_presets.json"));
    copyIfPresent(new File(Workspace.findDir("orders"), "orders.json"), new File(configDir, "orders.json"));
    copyIfPresent(new File(Workspace.findDir("scans"), "scans.json"), new File(configDir, "scans.json"));
    copyIfPresent(new File(Workspace.findDir("templates"), "templates.json"), new File(configDir, "templates.json"));
    copyIfPresent(new File(Workspace.findDir("cmp_templates"), "cmp_templates.json"), new File(configDir, "cmp_templates.json"));
    copyIfPresent(new File(Workspace.findDir("dom_templates"), "dom_templates.json"), new File(configDir, "dom_templates.json"));
    copyIfPresent(new File(Workspace.findDir("pack_templates"), "pack_templates.json"), new File(configDir, "pack_templates.json"));
    copyIfPresent(new File(Workspace.findDir("page_export_templates"), "page_export_templates.json"), new File(configDir, "page_export_templates.json"));
    copyIfPresent(new File(Workspace.findDir("note_styles"), "note_styles.json"), new File(configDir, "note_styles.json"));
    copyIfPresent(new File(Workspace.findDir("trading_hours"), "trading_hours.json"), new File(configDir, "trading_hours.json"));
    copyIfPresent(new File(Workspace.findDir("watchlists"), "watchlists.json"), new File(configDir, "watchlists.json"));
    copyIfPresent(new File(Workspace.findDir("exit_strategies"), "exit_strategies.json"), new File(configDir, "exit_strategies.json"));
    copyIfPresent(new File(Workspace.findDir("ofa"), "ofa.json"), new File(configDir, "ofa.json"));
    copyIfPresent(new File(Workspace.findDir("hurst"), "hurst.json"), new File(configDir, "hurst.json"));
    copyIfPresent(new File(Workspace.findDir("gauges"), "gauges.json"), new File(configDir, "gauges.json"));
    copyIfPresent(new File(Workspace.findDir("gauge_panels"), "gauge_panels.json"), new File(configDir, "gauge_panels.json"));
    copyIfPresent(new File(Workspace.findDir("flags"), "flags.json"), new File(configDir, "flags.json"));
    copyIfPresent(new File(Workspace.findDir("exchanges"), "exchanges.csv"), new File(configDir, "exchanges.csv"));
    copyIfPresent(new File(Workspace.findDir("currencies"), "currencies.csv"), new File(configDir, "currencies.csv"));
    copyIfPresent(new File(Workspace.findDir("instruments"), "instruments.csv"), new File(configDir, "instruments.csv"));
    copyIfPresent(new File(Workspace.findDir("trade_history"), "trade_history.csv"), new File(configDir, "trade_history.csv"));

    File strategyDir = new File(Workspace.findDir("strategy_analysis"), "strategy_analysis");
    if (strategyDir.exists())
    {
      File strategyDir2 = new File(configDir, "strategy_analysis");
      strategyDir2.mkdirs();
      // The strategy analysis folder is copied as a whole folder when it exists, into
      // config/strategy_analysis.
      CommonUtil.copyDirectory(strategyDir, strategyDir2, false, true, new String[] {".sync"});
    }

    progress.advanceWithMessage(GlobalActions.localize("MSG_COPYING_ANALYSIS_FILES"), 2);

    // Copy all analysis files
    File analysisDir = new File(tmpDir, "analysis");
    analysisDir.mkdirs();
    CommonUtil.copyDirectory(workspace.getAnalysisDir(), analysisDir, false, true, new String[] {".sync"});
    progress.advanceWithMessage(GlobalActions.localize("MSG_COMPRESSING_BACKUP"), 4);

    // Now zip up temp backup folder to desired location
    CommonUtil.zipDirectory(tmpDir, outputFile);
    progress.advanceWithMessage(GlobalActions.localize("MSG_CLEANING_UP"), 3);

    // Clean up
    CommonUtil.deleteRecursive(tmpDir);
    progress.advanceWithMessage(GlobalActions.localize("MSG_CLEANING_UP"), 1);
  }

  public static void createPackExport(ProgressReporter progress, List<AnalysisInfo> analyses, File outputFile) throws IOException
  {
    File tmpDir = Files.createTempDirectory("mwpack").toFile();

    // Save all the active components
    GlobalActions.flushAnalyses();
    GlobalActions.saveAllData();

    progress.addTotal(analyses.size() + 8);
    progress.advanceWithMessage(GlobalActions.localize("MSG_COPYING_ANALYSIS_FILES"), 1);

    File analysisDir = new File(tmpDir, "analysis");
    analysisDir.mkdirs();
    for(AnalysisInfo analysis : analyses)
    {
      MWInstrument inst = analysis.getInstrument();
      File subDir = new File(analysisDir, inst.getType().name());
      subDir.mkdirs();
      subDir = new File(subDir, inst.getKey());
      subDir.mkdirs();
      File dstFile = new File(subDir, analysis.getName()+".mwml");
      // Content is read from AnalysisDirectory, not from the open model, which is why analyses are
      // flushed first. The result is laid out as analysis/<instrument type>/<instrument
      // key>/<name>.mwml, keeping the stored last-updated time.
      Analysis dbAnalysis = AnalysisDirectory.load(inst, analysis.getName());
      CommonUtil.writeFile(dstFile, dbAnalysis.getData());
      dstFile.setLastModified(dbAnalysis.getLastUpdated());
      progress.setProgress(1);
    }
    progress.advanceWithMessage(GlobalActions.localize("MSG_COMPRESSING_PACK"), 4);

    // Now zip up temp pack folder to desired location
    CommonUtil.zipDirectory(tmpDir, outputFile);
    progress.advanceWithMessage(GlobalActions.localize("MSG_CLEANING_UP"), 3);

    // Clean up
    CommonUtil.deleteRecursive(tmpDir);
    progress.advanceWithMessage(GlobalActions.localize("MSG_CLEANING_UP"), 1);
  }

  public static void exportScheduledPages()
  {
    PageExportSchedule schedule = AppSettings.getPageExportSchedule();
    if (!schedule.isEnabled()) return;
    File dir = schedule.getFolder();
    if (dir==null)
      dir = new File(CommonUtil.getHomeDir(), AppSettings.getProductName()+" Backups");
    if (!dir.exists())
      dir.mkdirs();
    int maxCopies = schedule.getMax();
    // At least one copy is kept, even if the schedule's maximum is zero or negative.
    if (maxCopies<1) maxCopies=1;
    for(PageExportInfo pageInfo : schedule.getPages())
    {
      DockableWindow window=null;
      if (CommonUtil.isEqual(pageInfo.getWindowName(), "Console"))
        window = Console.getInstance();
      else
      {
        DesktopEntry entry = DesktopWindow.findDesktop(pageInfo.getWindowName());
        if (entry==null)
        {
          CommonUtil.log.info("GlobalActions::exportPages() desktop not found: "+pageInfo.getWindowName());
          continue;
        }
        window = entry.getWindow();
      }

      if (window==null)
      {
        CommonUtil.log.info("GlobalActions::exportPages() desktop not open: "+pageInfo.getWindowName());
        continue;
      }

      List<File> files = listBackupsWithPrefix(pageInfo.getFilePrefix(), dir);
      // The oldest files are deleted until fewer than maxCopies remain, leaving room for the new
      // export. Example: with a maximum of 3 and 3 existing files, one is deleted.
      while(files.size()>=maxCopies)
      {
        CommonUtil.log.warning("GlobalActions::exportPages() removing old file: "+files.get(0).getAbsolutePath());
        files.remove(0).delete();
      }
      List<PageInfo> pageInfos = pageInfo.getPages();
      // Saved page ids are matched to the window's live pages, and ids without a live page are
      // dropped from the entry's list. Without saved pages, the list is built from all pages, or
      // from those whose title is listed.
      if (!CommonUtil.isEmpty(pageInfos))
      {
        List<PageInfo> pageInfos2 = new ArrayList<PageInfo>(pageInfos);
        for(PageInfo p2 : pageInfos2)
        {
          boolean found=false;
          for(DockPage page : window.getDockPane().getPages())
          {
            if (CommonUtil.isEqual(page.getPageId(), p2.getPageId()))
            {
              found = true;
              p2.setPage(page);
              break;
            }
          }
          if (!found)
            pageInfos.remove(p2);
        }
      }
      else
      {
        for(DockPage page : window.getDockPane().getPages())
        {
          if (pageInfo.isAll() || pageInfo.getPageNames().contains(page.getTitle()))
            pageInfos.add(new PageInfo(page));
        }
      }
      if (CommonUtil.isEmpty(pageInfos)) continue;
      try
      {
        String fileName = pageInfo.getFilePrefix()+" ";
        // The name is the prefix, a space, and the current date and time with colons replaced by
        // dashes, so listBackupsWithPrefix matches it and the name contains no colon.
        fileName += CommonUtil.replace(CommonUtil.formatDateTime(System.currentTimeMillis()), ":", "-");
        fileName += ".zip";
        CommonUtil.log.info("GlobalActions::exportPages() exporting pages: "+CommonUtil.join(pageInfos, ",", p -> p.getPage().getTitle())+" to: "+fileName);
        // Runs without a progress reporter. A failure is printed, and the next scheduled entry is
        // still exported.
        exportPages(null, pageInfos, new File(dir, fileName));
      }
      catch(Exception exc) { exc.printStackTrace(); }
    }
  }

  public static void exportPages(final ProgressReporter progress, final List<PageInfo> pages, final File outputFile) throws IOException
  {
    File tmpDir = Files.createTempDirectory("mwpages").toFile();

    GlobalActions.flushAnalyses();
    GlobalActions.saveAllData();

    // Collect the analyses, watch lists and gauge panels used on the selected pages
    List<AnalysisModel> analyses = new ArrayList<AnalysisModel>();
    List<WatchList> watchLists = new ArrayList<WatchList>();
    List<GaugePanelInfo> gaugePanels = new ArrayList<GaugePanelInfo>();

    Map<String, List<String>> page2Charts = new HashMap<String, List<String>>();
    Map<String, List<String>> page2WatchLists = new HashMap<String, List<String>>();
    Map<String, List<Object>> page2GaugePannels = new HashMap<String, List<Object>>();

    for(PageInfo pageInfo : pages)
    {
      DockPage page = pageInfo.getPage();
      List<String> cl = new ArrayList<String>();
      page2Charts.put(pageInfo.getPageId(), cl);
      List<String> wls = new ArrayList<String>();
      page2WatchLists.put(pageInfo.getPageId(), wls);
      List<Object> gps = new ArrayList<Object>();
      page2GaugePannels.put(pageInfo.getPageId(), gps);
      for(DockStation station : page.getStations())
      {
        // Only stations selected in the page info are scanned, unless the page info covers all
        // stations.
        if (!pageInfo.isAllStations() && !pageInfo.getStationIds().contains(station.getStationId())) continue;
        for(DockTab2 dockable : station.getDockables())
        {
          if (dockable instanceof ChartDockable)
          {
            ChartDockable cd = (ChartDockable)dockable;
            ChartPanel chart = cd.getChart();
            for(CompositeGraph graph : chart.getGraphs())
            {
              // Default analyses are not exported. Other analyses are collected once each and
              // recorded per page as instrumentKey:analysisName.
              if (graph.isDefaultAnalysis()) continue;
              if (!analyses.contains(graph.getAnalysis()))
                analyses.add(graph.getAnalysis());
              String key = graph.getInstrument().getKey()+":"+graph.getAnalysisName();
              if (!cl.contains(key))
                cl.add(key);
            }
          }
          if (dockable instanceof WatchListDockable)
          {
            WatchListDockable wdable = (WatchListDockable)dockable;
            WatchList list = wdable.getWatchList();
            if (!watchLists.contains(list))
              watchLists.add(list);
            if (!wls.contains(list.getName()))
              wls.add(list.getName());
          }
          if (dockable instanceof GaugePanel)
          {
            GaugePanel panel = (GaugePanel)dockable;
            GaugePanelInfo gaugeInfo = panel.getInfo();
            if (!gaugePanels.contains(gaugeInfo))
              gaugePanels.add(gaugeInfo);
            if (!gps.contains(gaugeInfo.getId()))
              gps.add(gaugeInfo.getId());
          }
        }
      }
    }

    if (progress!=null)
    {
      progress.addTotal(analyses.size() + 10);
      progress.advanceWithMessage(GlobalActions.localize("MSG_COPYING_ANALYSIS_FILES"), 1);
    }

    // Write out each analysis file with its last modified time
    File analysisDir = new File(tmpDir, "analysis");
    analysisDir.mkdirs();
    for(AnalysisModel analysis : analyses)
    {
      MWInstrument inst = analysis.getInstrument();
      File subDir = new File(analysisDir, inst.getType().name());
      subDir.mkdirs();
      subDir = new File(subDir, inst.getKey());
      subDir.mkdirs();
      File dstFile = new File(subDir, analysis.getName()+".mwml");
      Analysis dbAnalysis = AnalysisDirectory.load(inst, analysis.getName());
      CommonUtil.writeFile(dstFile, dbAnalysis.getData());
      dstFile.setLastModified(dbAnalysis.getLastUpdated());
      if (progress!=null)
        progress.setProgress(1);
    }

    if (progress!=null)
      progress.advanceWithMessage(GlobalActions.localize("MSG_SAVING_PAGES"), 2);

    // The adapter's toJson, stringField, collectionField and toJsonObject produce the JSON text
    // written below.
    CommonUtilAdapterR adapter = new CommonUtilAdapterR();

    File configDir = new File(tmpDir, "config");
    configDir.mkdirs();

    // watchlists.json and gauge_panels.json are written only when something was collected.
    if (!watchLists.isEmpty())
      CommonUtil.writeFile(new File(configDir, "watchlists.json"), adapter.toJson(watchLists));
    if (!gaugePanels.isEmpty())
      CommonUtil.writeFile(new File(configDir, "gauge_panels.json"), adapter.toJson(gaugePanels));

    // Finally write out the pages and their related charts
    List<Object> pageObjs = new ArrayList<Object>();
    for(PageInfo pageInfo : pages)
    {
      String pageID = pageInfo.getPageId();
      DockPage page = pageInfo.getPage();
      // Each page is serialized whole or only for its chosen stations, together with its title and
      // the analysis, watch list and gauge ids gathered for it.
      String json = pageInfo.isAllStations() ? page.toJSON() : page.toJSONForStations(pageInfo.getStationIds());
      String field1 = adapter.stringField("title", page.getTitle());
      String field2 = adapter.collectionField("analyses", page2Charts.get(pageID));
      String field3 = adapter.collectionField("watchlists", page2WatchLists.get(pageID));
      String field4 = adapter.collectionField("gauges", page2GaugePannels.get(pageID));
      String field5 = adapter.stringField("page", json);
      String pageObj = adapter.toJsonObject(field1, field2, field3, field4, field5);
      pageObjs.add(pageObj);
    }
    CommonUtil.writeFile(new File(configDir, "pages.json"), adapter.toJson(pageObjs));

    if (progress!=null)
      progress.advanceWithMessage(GlobalActions.localize("MSG_COMPRESSING"), 4);


    // Now zip up temp backup folder to desired location
    CommonUtil.zipDirectory(tmpDir, outputFile);
    if (progress!=null)
      progress.advanceWithMessage(GlobalActions.localize("MSG_CLEANING_UP"), 3);

    // Clean up
    CommonUtil.deleteRecursive(tmpDir);
    if (progress!=null)
      progress.advanceWithMessage(GlobalActions.localize("MSG_CLEANING_UP"), 1);
  }

  /**
   * Skips missing and zero-length files, so neither reaches a backup.
   */
  private static void copyIfPresent(File file, File target) throws FileNotFoundException
  {
    if (!file.exists() || file.length()==0) return;
    CommonUtil.copyFile(file, target);
  }

  /**
   * Finds instruments flagged isExpiredWeek that have no executions and asks once, showing their
   * count. A background task then removes their alerts, history settings, scan entries and
   * strategy membership, and finally the instruments and their analysis folders.
   */
  public static void deleteExpiredInstruments(Object parent)
  {
    List<MWInstrument> instruments = new ArrayList<MWInstrument>();
    for(MWInstrument inst : MWInstrument.getAll())
    {
      if (inst.isExpiredWeek())
      {
        List<Execution> eps = Executions.byInstrument(inst);
        if (CommonUtil.isEmpty(eps))
          instruments.add(inst);
      }
    }
    if (CommonUtil.isEmpty(instruments)) return;

    if (!UiHelper.confirm(parent, localize("TITLE_DELETE_INSTRUMENT"), localize("MSG_DELETE_INSTRUMENT", instruments.size())))
      return;

    CommonUtil.log.info("GlobalActions::deleteExpired() deleting expired instruments: "+instruments.size());
    final long ts = System.currentTimeMillis();
    Globals.executeTask(() ->
    {
      // Start by removing all alerts
      for(MWInstrument inst : instruments)
      {
        // Alerts are matched by instrument identity, and the directory is read again for each
        // instrument.
        List<Alert> alerts = AlertDirectory.getAll();
        for(Alert alert : alerts)
        {
          if (alert.getInstrument()==inst)
            AlertDirectory.remove(alert);
        }
      }

      HistDataSettings settings = AppSettings.getHistDataSettings();
      for(MWInstrument inst : instruments)
        settings.remove(inst);


      for(MWInstrument inst : instruments)
      {
        List<ScanInfo> infos = ScanInfo.getAll();
        for(ScanInfo info : infos)
          info.getScanList().remove(inst);
      }

      List<String> strategies = StrategyAnalysis.getNames();
      for(String str : strategies)
      {
        StrategyAnalysis stra = StrategyAnalysis.load(str);
        boolean dirty=false;
        for(MWInstrument inst : instruments)
        {
          if (stra.getInstruments().remove(inst))
            dirty = true;
        }
        if (dirty)
        {
          // A strategy analysis is saved only when at least one instrument was actually removed
          // from it.
          stra.setModified();
          stra.save();
        }
      }

      try
      {
        // Instrument removals are grouped between beginUpdate and endUpdate, with endUpdate in
        // finally.
        MWInstrument.beginUpdate();

        for(MWInstrument inst : instruments)
        {
          MWInstrument.remove(inst);
          // Now remove the analysis if any
          File dir = inst.getAnalysisDirectoryNoCreate();
          if (dir!=null && dir.exists())
            CommonUtil.deleteRecursive(dir);
        }
      }
      finally
      {
        MWInstrument.endUpdate();
      }

      CommonUtil.log.info("GlobalActions::deleteExpired() deleted "+instruments.size()+" expired instruments.  Elapsed: "+(System.currentTimeMillis()-ts)+"ms");
    });

  }

  public static boolean deleteTickers(Object parent, List<LiveTicker> tickers)
  {
    if (CommonUtil.isEmpty(tickers)) return false;

    // Builds the confirmation text by joining symbols with commas, starting a new line once a line
    // passes 100 characters. The text ends with ... after more than 20 line breaks. Example:
    // 8-character symbols break every 13 symbols, and after the 21st break one more symbol is
    // added before the ... .
    String msg = "";
    int count=0;
    int c2=0;
    for(LiveTicker lt : tickers)
    {
      if (c2>20)
      {
        msg += "\r\n...";
        break;
      }
      if (count>100)
      {
        msg += "\r\n";
        count=0;
        c2++;
      }
      if (!CommonUtil.isBlank(msg))
        msg += ", ";
      msg += lt.getSymbolDisplay();
      count += lt.getSymbolDisplay().length();
    }

    if (!UiHelper.confirm(parent, localize("TITLE_DELETE_INSTRUMENT"), localize("MSG_DELETE_INSTRUMENT", msg)))
      return false;

    CommonUtil.log.warning("GlobalActions::deleteTickers() deleting Tickers ("+tickers.size()+") "+msg);

    // Remove the tickers from all watch lists
    List<WatchList> wls = WatchLists.getAll();
    // Watch lists, alerts, column lookups, open charts and history settings are cleaned up right
    // away on the calling thread. Scans, strategies and the instruments themselves are handled in
    // a background task.
    for(WatchList wl : wls)
    {
      wl.removeTickers(tickers);
    }

    List<Alert> alerts = AlertDirectory.getAll();
    for(Alert alert : alerts)
    {
      for(LiveTicker lt : tickers)
      {
        if (alert.getInstrument()==lt.getInstrument())
          AlertDirectory.remove(alert);
      }
    }


    List<ColumnLookup> lookups = ColumnLookup.getAll();
    for(ColumnLookup lookup : lookups)
    {
      for(LiveTicker lt : tickers)
      {
        if (lookup.getInstrument()==lt.getInstrument())
        {
          List<GaugePanelInfo> panels = GaugePanelInfo.getAll();
          for(GaugePanelInfo panel : panels)
            panel.getGaugeIds().remove(panel.getId());
          // A lookup bound to a deleted instrument has its columns cleared.
          lookup.clearColumns();
        }
      }
    }

    for(LiveTicker lt : tickers)
    {
      List<ChartPanel> panels = UiHelper.getChartPanels(lt.getInstrument());
      for(ChartPanel panel : panels)
      {
        // A linked chart panel is detached from its owner; an unlinked one inside its own
        // ChartWorkspace closes that window.
        if (panel.getGraphLink()!=null && panel.getGraphLink().getOwner()!=null)
        {
          panel.getGraphLink().getOwner().detach(panel.getGraphLink());
        }
        else if (panel.getContainer() instanceof ChartWorkspace)
        {
          ((ChartWorkspace)panel.getContainer()).closeWindow();
        }
      }
    }

    HistDataSettings settings = AppSettings.getHistDataSettings();
    for(LiveTicker lt : tickers)
      settings.remove(lt.getInstrument());

    Globals.executeTask(() ->
    {
      List<ScanInfo> infos = ScanInfo.getAll();


      for(ScanInfo info : infos)
        for(LiveTicker lt : tickers)
          info.getScanList().remove(lt.getInstrument());

      List<String> strategies = StrategyAnalysis.getNames();
      for(String str : strategies)
      {
        // Each strategy is handled in its own try block, so one failure does not stop the others.
        try
        {
          StrategyAnalysis stra = StrategyAnalysis.load(str);
          boolean dirty = false;
          for(LiveTicker lt : tickers)
          {
            if (stra.getInstruments().remove(lt.getInstrument()))
              dirty = true;
          }
          if (dirty)
          {
            stra.setModified();
            stra.save();
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }

      try
      {
        MWInstrument.beginUpdate();

        for(LiveTicker lt : tickers)
        {
          MWInstrument.remove(lt.getInstrument());
          // Now remove the analysis if any
          File dir = lt.getInstrument().getAnalysisDirectoryNoCreate();
          if (dir!=null && dir.exists())
          {
            CommonUtil.deleteRecursive(dir);
          }
          // After the instrument and its analysis folder are removed, its live ticker record is
          // deleted as well. The method returns true as soon as this task has been started.
          LiveTicker.deleteTicker(lt.getInstrument());
        }
      }
      finally
      {
        MWInstrument.endUpdate();
      }
    });
    return true;
  }

  /**
   * Asks for confirmation, then clears the loaded data and
   * reloads the graphs of every chart window.
   */
  public static void clearAllData()
  {
    // The active stage must be a DecoratedWindow. The confirm callback starts a background task
    // that shows a wait cursor while the data is cleared and restores the cursor in finally. It
    // then calls removeItem(null) on every composite graph of every chart window.
    final DecoratedWindow mainFrame = (DecoratedWindow)UIUtil.getActiveStage();
    mainFrame.showConfirm("TITLE_CLEAR_ALL_DATA", "MSG_CLEAR_ALL_DATA", ev ->
     {
       Globals.executeTask(() ->
       {
         mainFrame.showWaitCursor();
         try
         {
           ServiceManager.clearData(null);
         }
         finally
         {
           mainFrame.showDefaultCursor();
         }
         List<ChartWindow> charts = UiHelper.getChartWindows();
         for(ChartWindow frame : charts)
         {
           for(ChartPanel panel : frame.getChartPanels())
           {
             for(CompositeGraph graph : panel.getGraphs())
             {
               graph.removeItem(null);
             }
           }
         }
       });
     });
  }

  /**
   * Saves all configuration data to persistent storage.
   */
  public static void saveAllData()
  {
    // Stops before the first save, and again between groups, when the application is exiting or
    // setSaving(true) has been called. The remainder after the workspace save runs without further
    // checks. Exchanges, currencies and instruments are written first.
    if (ServiceManager.isExiting() || GlobalActions.isSaving()) return;
    Exchange.save();
    Currency.save();
    MWInstrument.save();
    OrderDirectory.saveAll();
    if (ServiceManager.isExiting() || GlobalActions.isSaving()) return;
    OrderPresets.saveIfDirty();
    if (ServiceManager.isExiting() || GlobalActions.isSaving()) return;
    Commission.saveAll();
    if (ServiceManager.isExiting() || GlobalActions.isSaving()) return;
    TradingHours.saveAll();
    if (ServiceManager.isExiting() || GlobalActions.isSaving()) return;
    JournalDirectory.saveAll();
    if (ServiceManager.isExiting() || GlobalActions.isSaving()) return;
    AlertDirectory.saveAll();
    if (ServiceManager.isExiting() || GlobalActions.isSaving()) return;
    ChartTemplate.saveAll();
    if (ServiceManager.isExiting() || GlobalActions.isSaving()) return;
    ComponentTemplate.saveAll();
    DOMTemplate.saveAll();
    PackTemplate.saveAll();
    PageExportTemplate.saveAll();
    TradePanelTemplate.saveAll();
    NoteStyle.saveAll();
    if (ServiceManager.isExiting() || GlobalActions.isSaving()) return;
    ScanInfo.saveAll();
    if (ServiceManager.isExiting() || GlobalActions.isSaving()) return;
    if (ServiceManager.getWorkspace()!=null) ServiceManager.getWorkspace().save();
    ExitStrategy.saveAll();
    OrderAction.saveAll();
    CustomOrder.saveAll();
    AlertHistoryWindow.saveSettings();
    Account.save();
    AppSettings.saveConfig();
    ComponentLibrary.save();
    CustomColumn.save();
    ColumnLookup.save();
    GaugePanelInfo.write();
    WatchLists.save();
    Executions.save();
    NewsDirectory.save();
    UiHelper.saveLayout();
    AppSettings.saveSettings();
    Defaults.saveAll();
    DefaultsLoader.saveDefaults();
    ServiceManager.persistCaches();
    LiveTicker.saveLiveTS();
  }

  public static void flushAnalyses()
  {
    // Saves each writable active analysis; a failure is printed and the remaining analyses are
    // still saved.
    Collection<AnalysisModel> list = AnalysisCache.getActiveAnalyses();
    for(AnalysisModel analysis : list)
    {
      try
      {
        if (!analysis.isReadOnly())
          analysis.save();
      }
      catch(Exception exc) { exc.printStackTrace();}
    }
  }

  /** Adds the window items every window menu ends with (the window size choices) */
  public static void addWindowMenuItems(List menu, DecoratedWindow window)
  {
    // Delegates to buildWindowSizeMenu.
    buildWindowSizeMenu(menu, window);
  }

  public static void buildWindowSizeMenu(List menu, final DecoratedWindow window)
  {
    // Adds a Custom size entry, then a Save default size entry (stored as a Point under
    // windowSize) for chart workspaces only, then fixed sizes. A fixed size is checked only when
    // the window's current integer width and height match it exactly.
    javafx.scene.control.Menu sizeMenu = new javafx.scene.control.Menu(localize("LBL_WINDOW_SIZE"));
    menu.add(sizeMenu);

    UIUtil.addMenuItem(sizeMenu, localize("CUSTOM_SIZE"), ev -> { new SetWindowSizeDialog().show(); });
    if (window instanceof ChartWorkspace)
      UIUtil.addMenuItem(sizeMenu, localize("SAVE_DEFAULT_SIZE"), ev -> { AppSettings.getPreferencesSettings().set("windowSize", new Point((int)window.getWidth(), (int)window.getHeight())); });
    UIUtil.addSeparator(sizeMenu);

    int width = (int)window.getWidth();
    int height = (int)window.getHeight();
    UIUtil.addCheckItem(sizeMenu, "425x344", width==425 && height==344, ev -> { window.setSize(425, 344); });
    UIUtil.addCheckItem(sizeMenu, "480x385", width==480 && height==385, ev -> { window.setSize(480, 385); });
    UIUtil.addCheckItem(sizeMenu, "530x530", width==530 && height==530, ev -> { window.setSize(530, 530); });
    UIUtil.addCheckItem(sizeMenu, "640x480", width==640 && height==480, ev -> { window.setSize(640, 480); });
    UIUtil.addCheckItem(sizeMenu, "640x505", width==640 && height==505, ev -> { window.setSize(640, 505); });
    UIUtil.addCheckItem(sizeMenu, "800x600", width==800 && height==600, ev -> { window.setSize(800, 600); });
    UIUtil.addCheckItem(sizeMenu, "960x540", width==960 && height==540, ev -> { window.setSize(960, 540); });
    UIUtil.addCheckItem(sizeMenu, "960x745", width==960 && height==745, ev -> { window.setSize(960, 745); });
    UIUtil.addCheckItem(sizeMenu, "1024x768", width==1024 && height==768, ev -> { window.setSize(1024, 768); });
    UIUtil.addCheckItem(sizeMenu, "1200x840", width==1200 && height==840, ev -> { window.setSize(1200, 840); });
    UIUtil.addCheckItem(sizeMenu, "1280x720", width==1280 && height==720, ev -> { window.setSize(1280, 720); });
    UIUtil.addCheckItem(sizeMenu, "1280x768", width==1280 && height==768, ev -> { window.setSize(1280, 768); });
    UIUtil.addCheckItem(sizeMenu, "1280x800", width==1280 && height==800, ev -> { window.setSize(1280, 800); });
    UIUtil.addCheckItem(sizeMenu, "1280x1024", width==1280 && height==1024, ev -> { window.setSize(1280, 1024); });
    UIUtil.addCheckItem(sizeMenu, "1440x900", width==1440 && height==900, ev -> { window.setSize(1440, 900); });
    UIUtil.addCheckItem(sizeMenu, "1920x1080", width==1920 && height==1080, ev -> { window.setSize(1920, 1080); });
  }

  private static DockStation getActiveStation()
  {
    // Active station of the active floating page, or null when either one is missing.
    DockPage page = getActivePage();
    if (page==null) return null;
    return page.findActiveStation();
  }

  private static void resizeActiveStation(int w, int h)
  {
    // Without an active floating page or an active station, the size is left unchanged.
    DockStation station = getActiveStation();
    if (station==null) return;
    station.setSize(w, h);
  }

  public static void buildStationSizeMenu(List menu)
  {
    javafx.scene.control.Menu sizeMenu = new javafx.scene.control.Menu(localize("LBL_STATION_SIZE"));
    menu.add(sizeMenu);
    // SetDockSizeDialog receives the active station, which can be null.
    UIUtil.addMenuItem(sizeMenu, localize("CUSTOM_SIZE"), ev -> { new SetDockSizeDialog(getActiveStation()).show(); });
    UIUtil.addMenuItem(sizeMenu, localize("SAVE_DEFAULT_SIZE"), ev ->
    {
      DockStation station = getActiveStation();
      if (station==null) return;
      // Stores the active station's current size as the default; without a station nothing is
      // stored.
      AppSettings.setStationSize(new Dimension2D(station.getWidth(), station.getHeight()));
    });
    UIUtil.addSeparator(sizeMenu);

    UIUtil.addMenuItem(sizeMenu, "425x344", ev -> resizeActiveStation(425, 344));
    UIUtil.addMenuItem(sizeMenu, "480x385", ev -> resizeActiveStation(480, 385));
    UIUtil.addMenuItem(sizeMenu, "530x530", ev -> resizeActiveStation(530, 530));
    UIUtil.addMenuItem(sizeMenu, "640x480", ev -> resizeActiveStation(640, 480));
    UIUtil.addMenuItem(sizeMenu, "640x505", ev -> resizeActiveStation(640, 505));
    UIUtil.addMenuItem(sizeMenu, "800x600", ev -> resizeActiveStation(800, 600));
    UIUtil.addMenuItem(sizeMenu, "960x540", ev -> resizeActiveStation(960, 540));
    UIUtil.addMenuItem(sizeMenu, "960x745", ev -> resizeActiveStation(960, 745));
    UIUtil.addMenuItem(sizeMenu, "1024x768", ev -> resizeActiveStation(1024, 768));
    UIUtil.addMenuItem(sizeMenu, "1200x840", ev -> resizeActiveStation(1200, 840));
    UIUtil.addMenuItem(sizeMenu, "1280x720", ev -> resizeActiveStation(1280, 720));
    UIUtil.addMenuItem(sizeMenu, "1280x768", ev -> resizeActiveStation(1280, 768));
    UIUtil.addMenuItem(sizeMenu, "1280x800", ev -> resizeActiveStation(1280, 800));
    UIUtil.addMenuItem(sizeMenu, "1280x1024", ev -> resizeActiveStation(1280, 1024));
    UIUtil.addMenuItem(sizeMenu, "1440x900", ev -> resizeActiveStation(1440, 900));
    UIUtil.addMenuItem(sizeMenu, "1920x1080", ev -> resizeActiveStation(1920, 1080));
  }

  public static long getLastBackupTime()
  {
    // Modification time of the newest automatic backup, or 0 when there is no backup or no
    // workspace is open.
    List<File> lst = listAutoBackups();
    if (CommonUtil.isEmpty(lst)) return 0;
    return lst.get(lst.size()-1).lastModified();
  }

  private static List<File> listAutoBackups()
  {
    // The backup folder is the configured one, or '<product name> Backups' under the home folder,
    // created if missing. Files match when the upper-cased name starts with the upper-cased
    // workspace name plus a space and ends with .ZIP. The list is sorted oldest first by
    // modification time.
    if (ServiceManager.getWorkspace()!=null)
    {
      File dir = AppSettings.getBackupDirectory();
      if (dir==null)
        dir = new File(CommonUtil.getHomeDir(), AppSettings.getProductName()+" Backups");

      if (!dir.exists())
        dir.mkdirs();

      final String fileName = ServiceManager.getWorkspace().getName().toUpperCase()+" ";

      // Read the existing files
      File[] files = dir.listFiles(new FilenameFilter()
      {
        public boolean accept(File parent, String name)
        {
          return name.toUpperCase().startsWith(fileName) && name.toUpperCase().endsWith(".ZIP");
        }
      });
      if (files==null || files.length==0) return new ArrayList<File>();

      List<File> lst = new ArrayList<File>();
      for(File file : files) lst.add(file);
      Collections.sort(lst, (o1, o2) -> Long.compare(o1.lastModified(), o2.lastModified()));
      return lst;
    }
    else
    {
      return new ArrayList<File>();
    }
  }

  private static List<File> listBackupsWithPrefix(String prefix, File dir)
  {
    // Same matching and ordering as listAutoBackups, for any prefix in dir. A folder that
    // listFiles cannot read yields an empty list.
    final String fileName = prefix.toUpperCase()+" ";

    // Read the existing files
    File[] files = dir.listFiles(new FilenameFilter()
    {
      public boolean accept(File parent, String name)
      {
        return name.toUpperCase().startsWith(fileName) && name.toUpperCase().endsWith(".ZIP");
      }
    });
    if (files==null || files.length==0) return new ArrayList<File>();

    List<File> lst = new ArrayList<File>();
    for(File file : files) lst.add(file);
    Collections.sort(lst, (o1, o2) -> Long.compare(o1.lastModified(), o2.lastModified()));
    return lst;
  }

  /**
   * Creates an automatic backup, removing the oldest backups
   * beyond the configured maximum first.
   */
  public static void createAutoBackup()
  {
    // Does nothing without an open workspace; the backup folder is chosen and created the same way
    // as in listAutoBackups.
    if (ServiceManager.getWorkspace()==null) return;
    File dir = AppSettings.getBackupDirectory();
    if (dir==null)
      dir = new File(CommonUtil.getHomeDir(), AppSettings.getProductName()+" Backups");

    if (!dir.exists())
      dir.mkdirs();

    List<File> lst = listAutoBackups();

    int maxCopies = AppSettings.getMaxBackups();
    if (maxCopies<1) maxCopies = 1;

    // The oldest backups are deleted until fewer than maxCopies remain, so the new backup brings
    // the count back to maxCopies. Example: with a maximum of 5 and 5 existing files, one is
    // deleted.
    while(lst.size()>=maxCopies)
    {
      CommonUtil.log.warning("GlobalActions::createAutoBackup() removing old backup file: "+lst.get(0).getAbsolutePath());
      lst.remove(0).delete();
    }

    final String prefix = ServiceManager.getWorkspace().getName()+" ";

    String fileName = prefix;
    // The name is the workspace name, a space, the timestamp with colons replaced by dashes, and
    // .zip, which is the pattern listAutoBackups matches.
    fileName += CommonUtil.replace(CommonUtil.formatDateTime(System.currentTimeMillis()), ":", "-");
    fileName += ".zip";

    File outputFile = new File(dir, fileName);
    Console console = Console.getInstance();
    // The console title shows that a backup is running and then that it was created. Progress goes
    // to a SilentProgressReporter, and a failure is printed and reported through
    // console.updateStatus.
    if (console!=null)
      console.setTitleSuffix(localize("MSG_CREATING_AUTO_BACKUP"));

    try
    {
      long ts = System.currentTimeMillis();
      GlobalActions.createBackup2(new SilentProgressReporter(), outputFile);
      if (console!=null)
        console.setTitleSuffix(localize("MSG_AUTO_BACKUP_CREATED"));
      CommonUtil.log.info("GlobalActions::createAutoBackup() backup created: "+outputFile.getAbsolutePath()+" size: "+outputFile.length()+" elapsed: "+(System.currentTimeMillis()-ts)+" ms");
    }
    catch(Exception exc)
    {
      exc.printStackTrace();
      if (console!=null)
        console.updateStatus("TITLE_ERROR_CREATE_BACKUP", localize("MSG_ERROR_CREATE_BACKUP", exc.getMessage()));
    }
  }
}
