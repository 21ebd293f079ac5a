/*
 * Builds the menus of an application window's menu bar, each add method appending one menu's items
 * to a list or submenu the caller provides. Action entries are made by the owning window through
 * addActionItems or addMenuActions, while study, window and station entries get handlers that act
 * on charts, frames or dock stations when clicked. What appears depends on isChartAvailable, which
 * is false here so chart groups are skipped or cut down, and on feature flags, app settings,
 * license edition, platform and internet availability. The context supplies the instrument and
 * graph that the chart menus read while being built.
 */
package app.ui;

import com.melsanex.common.ui.util.FXIcon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.dock.DockPage;
import com.melsanex.common.ui.dock.DockStation;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.common.Enums$Edition;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.console.DockableWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;

import app.licensing.LicenseInfo;
import app.datacontext.StudyFactory;
import app.tools.ActionItem;
import app.tools.ActionControl;

public class MainMenuBar extends MenuBar implements Refreshable {

  /**
   * Supplies the instrument through its context property and the graph through its graph property.
   * The chart menus read both at build time.
   */
  protected ChartActions context;
  /** The chart actions the menus take their chart from (the context) */
  protected ChartActions chartSource;
  protected DecoratedWindow window;

  /**
   * Asks for the platform's system menu bar where one exists, as on macOS.
   */
  public MainMenuBar(DecoratedWindow window, ChartActions context) {
    setUseSystemMenuBar(true);
    setFocusTraversable(false);
    this.window = window;
    this.context = context;
    this.chartSource = context;
  }

  protected void addEditMenu(ObservableList<MenuItem> list) {
    // The edit actions in display order; TB_SEPARATOR entries mark the group breaks.
    addActions(list, Action.UNDO, Action.REDO, Action.TB_SEPARATOR,
               Action.CUT, Action.COPY, Action.PASTE, Action.DELETE,
               Action.SELECT_ALL);

    var m = addMenu(list, "LBL_SELECT");
    addActions(m.getItems(), Action.SELECT_ALL_LINES, Action.SELECT_ALL_COMMENTARY, Action.SELECT_ALL_WAVES);
    addActions(list, Action.DELETE_ALL);
  }

  /**
   * In the chart branch the context must hold a non-null MWInstrument, because its methods are
   * called without a null check. Without a chart, only the cursor data window and, when online,
   * the news viewer are offered.
   */
  protected void addViewMenu(ObservableList<MenuItem> list) {
    var internetAvail = ServiceManager.isInternetAvailable();
    if (isChartAvailable()) {
      MWInstrument instrument = (MWInstrument) context.getContextProperty().get();
      // Link menus need both the linking feature and a chart window to link from.
      if (FeatureFlags.hasLinking() && (window instanceof ChartWindow)) {
        GlobalActions.buildLinkMenu(addMenu(list,"LBL_CHART_LINK"), (ChartWindow) window);
      }
      Menu m = addMenu(list,"LBL_DISPLAY");
      addActions(m, Action.SHOW_TRADE_PANEL);
      if (FeatureFlags.hasOfaTrade())
        addActions(m, Action.SHOW_OFA_ALGOX);
      addActions(m, Action.SHOW_DOM_PANEL, Action.SHOW_ORDER_BOOK, Action.SHOW_TS_PANEL);
      if (internetAvail)
        addActions(m, Action.SHOW_NEWS_PANEL, Action.NEWS_VIEWER);

      addActions(m, Action.SHOW_BAR_SIZE_SELECTOR, Action.SHOW_BIRDS_EYE_VIEW,
                 Action.TB_SEPARATOR, Action.SHOW_CURSOR_DATA_WINDOW,
                 Action.SHOW_STUDY_LOG_WINDOW, Action.ALERT_HISTORY_WINDOW, Action.TB_SEPARATOR,
                 Action.SHOW_ALERT_HISTORY, Action.SHOW_ANALYSIS, Action.SHOW_COMMENTARY,
                 Action.SHOW_TREND_LINES, Action.SHOW_STUDIES, Action.SHOW_STUDY_GRAPHS, Action.TB_SEPARATOR);
      // On Mac the menu bar toggle is left out; only the tool bar toggle is offered.
      if (CommonUtil.isMac()) {
        addActions(m, Action.SHOW_TOOL_BAR);
      } else {
        addActions(m, Action.SHOW_MENU_BAR, Action.SHOW_TOOL_BAR);
      }

      if (AppSettings.hasToolBar2()) {
        addActions(m, Action.SHOW_TOOL_BAR2);
      }
      if (AppSettings.hasLeftToolBar()) {
        addActions(m, Action.SHOW_LEFT_TOOL_BAR);
      }
      if (AppSettings.hasRightToolBar()) {
        addActions(m, Action.SHOW_RIGHT_TOOL_BAR);
      }
      if (AppSettings.hasBottomToolBar()) {
        addActions(m, Action.SHOW_BOTTOM_TOOL_BAR);
      }
      addActions(m, Action.SHOW_STATUS_BAR);
      if (AppSettings.hasTickerTape()) {
        addActions(m, Action.SHOW_TICKER_TAPE);
      }
      addActions(list, Action.SHOW_COMPONENT_PANEL, Action.SEMI_LOG, Action.SHOW_REPLAY_MODE,
                 Action.SHOW_CROSS_HAIR, Action.SHOW_CURSOR_DATA, Action.SHOW_HIDDEN_COMPONENTS,
                 Action.SHOW_OBJECT_VIEWER, Action.SNAP_WAVE_POINTS, Action.AUTO_ANALYZE, Action.LOCK_SCROLL,
                 Action.LOCK_STUDIES, Action.LOCK_COMPONENTS, Action.GROUP_STUDIES);
      // The volume toggle is shown only for intraday instruments.
      if (ServiceManager.isIntraday(instrument))
        addActions(list, Action.SHOW_VOLUME);
      if (FeatureFlags.hasHideBelow()) {
        addActions(list, Action.TB_SEPARATOR, Action.INCREASE_HIDE_BELOW, Action.DECREASE_HIDE_BELOW);
      }

      addActions(list, Action.TB_SEPARATOR, Action.RESET_SPACE);
      if (instrument.isExtendedDataSupported())
        addActions(list, Action.EXTENDED_DATA);
      addActions(list, Action.CLEAR_DATA);
      // The graph is read when the item is clicked, not when the menu is built.
      if (instrument.isFuture())
        addItem(list, "ROLL_NEXT_CONTRACT", e -> GlobalActions.rollToNextContract(context.getGraphProperty().get()));
    } else {
      addActions(list, Action.SHOW_CURSOR_DATA_WINDOW);
      if (internetAvail)
        addActions(list, Action.NEWS_VIEWER);
    }

    // The tabs toggle appears only for dockable windows; compact mode is offered everywhere.
    if (window instanceof DockableWindow) {
      addActions(list, Action.SHOW_TABS, Action.COMPACT);
    } else {
      addActions(list, Action.COMPACT);
    }
  }

  protected void addDataItems(ObservableList<MenuItem> list) {
    // Needs a chart and a non-null graph for the bar size used by the study menu.
    if (!isChartAvailable())
      return;
    GlobalActions.buildAddStudyMenu(list, (MWInstrument) context.getContextProperty().get(), context.getGraphProperty().get().getBarSize());
  }

  protected void addStudyMenus(ObservableList<MenuItem> list) {
    if (!isChartAvailable())
      return;

    MWInstrument instrument = (MWInstrument) context.getContextProperty().get();
    var barSize = context.getGraphProperty().get().getBarSize();

    addActions(list, Action.ADD_STRATEGY);
    // The recent submenu is always added, even when no recent study qualifies.
    Menu menu = addMenu(list, "LBL_RECENT");
    var recent = (List<StudyInfo>) AppSettings.getRecentStudies();
    for (StudyInfo info : recent) {
      if (info != null && info.isSupported())
        addMenuItem(menu, info.getName(), e->{
          // The handler casts the window to ChartWindow when clicked.
          GlobalActions.addStudyToChart(info, (ChartWindow)window);
        });
    }

    boolean intraday = ServiceManager.isIntraday(instrument);
    for (var menuName : (List<String>) StudyFactory.getStrategyMenus()) {
      if (CommonUtil.isEmpty(menuName)) continue;
      // Every named menu is built except the instrument menu, which needs both a linear bar size
      // and the instrument-studies feature.
      if (!CommonUtil.isEqual(menuName, getString("MENU_INSTRUMENT")) || (barSize.isLinear() && FeatureFlags.hasInstrumentStudies())) {
        var studies = new ArrayList<StudyInfo>(StudyFactory.getStrategiesByMenu(menuName));
        // Iterating a copy lets studies shrink during the loop without a
        // ConcurrentModificationException.
        new ArrayList<>(studies).forEach(study->{
          // The volume check comes first, so a non-intraday study needing volume is removed there
          // even when it is also unsupported.
          if (!intraday && study.isRequiresVolume()) {
            studies.remove(study); // Hide studies requiring volume for non intraday charts
          } else if (!study.isSupported()) {
            studies.remove(study); // Hide unsupported studies
          }
        });

        // Menus left with no studies are not added at all.
        if (CommonUtil.isEmptyCollection(studies)) continue;

        // Case-sensitive name order: "b", "A", "c" become "A", "b", "c".
        Collections.sort(studies, (s1, s2)->s1.getName().compareTo(s2.getName()));

        Menu studyMenu = addMenu(list, menuName);
        studies.forEach(study->{
          addMenuItem(studyMenu, study.getName(), e->{
            GlobalActions.addStudyToChart(study, (ChartWindow)window);
          });
        });
      }
    }
  }

  protected void addTextItems(ObservableList<MenuItem> list) {
    if (!isChartAvailable())
      return;

    addActions(list, Action.BOLD, Action.ITALIC, Action.UNDERLINE,
               Action.TB_SEPARATOR,
               Action.INCREASE_FONT, Action.DECREASE_FONT, Action.TB_SEPARATOR,
               Action.TXT_LEFT_JUSTIFY,
               Action.TXT_HCENTER, Action.TXT_RIGHT_JUSTIFY, Action.TB_SEPARATOR,
               Action.MOVE_FRONT, Action.MOVE_BACK);
  }

  protected void addWindowMenu(ObservableList<MenuItem> list) {
    // Minimize and zoom items are added only on Mac; the zoom check shows the maximized state at
    // the time the menu is built.
    if (CommonUtil.isMac()) {
      addMenuItem(list,"MINIMIZE", e -> window.setIconified(true));
      addCheckMenuItem(list,"ZOOM", window.isMaximized(), e -> window.setMaximized(!window.isMaximized()));
    }
    addActions(list, Action.BRING_ALL_TO_FRONT,
               Action.TILE_WINDOWS, Action.CASCADE_WINDOWS, Action.RESTORE_WINDOWS,
               Action.ALWAYS_ON_TOP);
    GlobalActions.buildWindowSizeMenu(list, window);
    // Separates the fixed window actions from the list of open frames below.
    addSeparator((List)list);

    var frames = UiHelper.getFrameWindows();
    for (DecoratedWindow frame : frames) {
      Enums$ChartLink link = (frame instanceof ChartWindow) ? ((ChartWindow) frame).getChartLink() : null;
      // A frame gets its link icon only when it is linked to something other than ALL; unlinked
      // frames and non-chart windows get no icon.
      addMenuItem(list, frame.getTitle(), (link != null && link != Enums$ChartLink.ALL ? link.getFXIcon() : null), e -> {
        // An iconified frame is restored first so that toFront brings a visible window forward.
        if (frame.isIconified())
          frame.setIconified(false);
        frame.toFront();
      });
    }
  }

  protected void addStationMenu(ObservableList<MenuItem> list) {
    DockPage page = GlobalActions.getActivePage();
    // With no active dock page, the whole station menu is omitted.
    if (page == null) return;

    Menu m = new Menu(getString("LBL_NEW_STATION"));
    list.add(m);

    // Each handler of the page makes its own item for the "new station" submenu.
    for (ActionControl action : (List<ActionControl>) page.getHandlers()) {
      var item = action.createMenuItemFor(this);
      m.getItems().add(item);
    }

    addActions(list, Action.TILE_STATIONS,
               Action.CASCADE_STATIONS, Action.RESTORE_STATIONS, Action.MINIMIZE_ALL_STATIONS);
    GlobalActions.buildStationSizeMenu(list);
    addSeparator((List)list);

    var stations = page.getStations();
    for (DockStation station : stations) {
      addMenuItem(list, station.getContent().getTitle(), e -> {
        // A floating station is docked back; a docked one is activated, restored and raised.
        if (station.isFloating())
          page.redockStation(station);
        else {
          page.setActiveStation(station);
          station.restore();
          station.toFront();
        }
      });
    }
  }

  protected void addHelpMenu(ObservableList<MenuItem> list) {
    // The two license kinds get different help sets; open log files is in both.
    if(LicenseInfo.isEdgeProx())
      addActions(list, Action.HELP_TUTORIALS, Action.HELP_SUPPORT_CENTER, Action.OPEN_LOG_FILES);
    else
      addActions(list, Action.HELP_USERS_GUIDE, Action.HELP_TUTORIALS, Action.HELP_KNOWLEDGE_BASE, Action.HELP_SDK, Action.OPEN_LOG_FILES, Action.HELP_CONTACT_US);
    // Purchase updates appears only when update info exists and the edition is not in the excluded
    // list.
    if (!CommonUtil.isEmpty(LicenseInfo.getUpdatesInfo()) && !CommonUtil.isOneOf(LicenseInfo.getEdition(), Enums$Edition.EDGEPROX, Enums$Edition.EDGEPROX_LITE, Enums$Edition.SIGMA_STANDARD, Enums$Edition.SIGMA_ORDER_FLOW, Enums$Edition.ZT_STANDARD, Enums$Edition.COMMUNITY))
      addActions(list, Action.PURCHASE_UPDATES);
    addActions(list, Action.HELP_ABOUT);
  }

  /**
   * Subclasses with a chart override this; false makes the chart menus return early or take the
   * reduced branch.
   */
  protected boolean isChartAvailable() {
    return false;
  }

  /**
   * Delegates to the window, which therefore must be non-null, unlike addActionItems below.
   */
  public void addActions(Menu menu, ActionItem... actions) {
    window.addMenuActions(menu, actions);
  }

  public void addActions(ObservableList<MenuItem> list, ActionItem... actions) {
    window.addActionItems(list, actions);
  }

  /** Adds the menu items of the actions (the window's controls for them) */
  public void addActionItems(List items, ActionItem... actions) {
    // Adds nothing when there is no owning window.
    if (window != null) window.addActionItems(items, actions);
  }

  /** A menu titled by the key */
  public Menu createMenu(String key) { return new Menu(localize(key)); }

  /** Adds a submenu titled by the key and returns it */
  public Menu addSubMenu(List items, String key) { return addMenu(items, key); }

  /**
   * Same as addSubMenu on a list, using the menu's own items.
   */
  public Menu addSubMenu(Menu menu, String key) { return addMenu(menu.getItems(), key); }

  /**
   * Same as addSubMenu.
   */
  public Menu addChildMenu(Menu menu, String key) { return addSubMenu(menu, key); }

  /** Adds an item titled by the key that runs the handler */
  public MenuItem addItem(List items, String key, EventHandler<ActionEvent> handler) { return addMenuItem(items, key, handler); }

  /**
   * Same as addItem without an icon.
   */
  public MenuItem addListItem(List items, String key, EventHandler<ActionEvent> handler) { return addMenuItem(items, key, handler); }

  /** Adds an item titled by the key, with the icon, that runs the handler */
  public MenuItem addItem(List items, String key, FXIcon icon, EventHandler<ActionEvent> handler) { return addMenuItem(items, key, icon, handler); }

  /** Adds a check item titled by the key, checked as given, that runs the handler */
  public CheckMenuItem addStateItem(List items, boolean selected, String key, Object icon, EventHandler<ActionEvent> handler) {
    CheckMenuItem item = new CheckMenuItem(localize(key));
    item.setSelected(selected);
    // Only FXIcon values give a graphic; any other icon object, or null, leaves the item without
    // one.
    if (icon instanceof com.melsanex.common.ui.util.FXIcon) item.setGraphic(((com.melsanex.common.ui.util.FXIcon) icon).get());
    item.setOnAction(handler);
    items.add(item);
    return item;
  }

  /** True when the full menus are shown; compact windows show fewer */
  public boolean isFullMenu() {
    // Windows other than chart windows always count as full; chart windows count as full only when
    // not compact.
    return !(window instanceof ChartWindow) || !((ChartWindow) window).isCompact();
  }

  /** The window the menu bar belongs to */
  public DecoratedWindow owner() { return window; }

  /**
   * Same as owner.
   */
  public DecoratedWindow getDecoratedWindow() { return window; }

  /** Adds a submenu titled by the key and returns it */
  public Menu translateMenu(List items, String key) { return addMenu(items, key); }

  /** Adds an item titled by the key, enabled as given (with the icon when one is given), that runs the handler */
  public MenuItem addItem(List items, boolean enabled, String key, FXIcon icon, EventHandler<ActionEvent> handler) {
    // The overload is chosen by whether an icon is given; a disabled item is still added, just
    // greyed out.
    MenuItem item = icon == null ? addMenuItem(items, key, handler) : addMenuItem(items, key, icon, handler);
    item.setDisable(!enabled);
    return item;
  }

  /** Adds a check item titled by the key (with the icon when one is given) that shows and sets the property */
  public CheckMenuItem addPropertyItem(List items, String key, Object icon, javafx.beans.property.BooleanProperty property) {
    // No handler is set; the initial check comes from the property, and the two-way binding below
    // keeps item and property equal in both directions.
    CheckMenuItem item = addStateItem(items, property.get(), key, icon, null);
    item.selectedProperty().bindBidirectional(property);
    return item;
  }

  public CheckMenuItem addPropertyItem(List items, String key, javafx.beans.property.BooleanProperty property) {
    return addPropertyItem(items, key, null, property);
  }
}
