/*
 * Builds the console's main menu bar from DynamicMenu objects whose item lists are filled by the
 * callbacks given at construction. buildMenus chooses the top-level menus from three things:
 * whether a chart is active, the strategy feature flag, and whether the current dock page allows
 * floating. It reruns when a chart appears or disappears and whenever the current page changes.
 * fillFileMenu assembles the File menu from actions gated by feature flags and by the state of the
 * continuous service.
 */
package com.melsanex.platform.ui.console;

import app.ui.MainMenuBar;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.util.DynamicMenu;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.service.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.ObservableList;
import javafx.scene.control.Menu;

class ConsoleMenuBar2 extends MainMenuBar {
  /**
   * Each menu pairs a localized label key with the callback that fills its items, e.g. studyMenu
   * uses addDataItems and strategyMenu uses addStudyMenus.
   */
  protected Menu fileMenu = new DynamicMenu(localize("LBL_FILE"), (list) -> fillFileMenu(list));
  protected Menu editMenu = new DynamicMenu(localize("LBL_EDIT"), (list) -> addEditMenu(list));
  protected Menu viewMenu = new DynamicMenu(localize("LBL_VIEW"), (list) -> addViewMenu(list));
  protected Menu studyMenu = new DynamicMenu(localize("LBL_STUDY"), (list) -> addDataItems(list));
  protected Menu strategyMenu = new DynamicMenu(localize("LBL_STRATEGY"), (list) -> addStudyMenus(list));
  protected Menu formatMenu = new DynamicMenu(localize("LBL_FORMAT"), (list) -> addTextItems(list));
  protected Menu dockMenu = new DynamicMenu(localize("LBL_DOCK"), (list) -> addStationMenu(list));
  protected Menu windowMenu = new DynamicMenu(localize("LBL_WINDOW"), (list) -> addWindowMenu(list));
  protected Menu helpMenu = new DynamicMenu(localize("LBL_HELP"), (list) -> addHelpMenu(list));
  /**
   * Window whose dock container decides whether the Dock menu appears; it can differ from the
   * container handed to the superclass.
   */
  final DockableWindow console;

  public ConsoleMenuBar2(DockableWindow console, DockableWindow container) {
    super(container, container.getContainer());
    this.console = console;
    // Menus are built once before the listeners are attached, so the bar is filled even if neither
    // property ever changes.
    buildMenus();
    // Only a change between no chart and some chart rebuilds the bar. Switching from one chart to
    // another keeps the same menus, because buildMenus tests only for null.
    context.activeChartProperty().addListener((val, oldVal, newVal) -> {
      if (oldVal == null && newVal != null) buildMenus();
      else if (oldVal != null && newVal == null) buildMenus();
    });
    // The Dock menu depends on the current page's floating setting, so every page change rebuilds
    // the bar.
    console.dockContainer.currentPageProperty().addListener((val, o, n)-> {
      buildMenus();
    });
  }

  protected void buildMenus() {
    List list = new ArrayList();
    // With a chart, the bar shows File, Edit, View, Study, the optional Strategy and Format;
    // without one it shows only File and View.
    if (isChartAvailable()) {
      if (FeatureFlags.hasStrategies())
        CommonUtil.addAll(list, fileMenu, editMenu, viewMenu, studyMenu, strategyMenu, formatMenu);
      else
        CommonUtil.addAll(list, fileMenu, editMenu, viewMenu, studyMenu, formatMenu);
    }
    else
      CommonUtil.addAll(list, fileMenu, viewMenu);
    // Dock is shown only when a current page exists and has floating enabled.
    if (console.dockContainer.getCurrentPage() != null &&
        console.dockContainer.getCurrentPage().getFloatingEnabled())
      list.add(dockMenu);
    // Window and Help always come last, and setAll replaces the whole bar rather than appending.
    CommonUtil.addAll(list, windowMenu, helpMenu);
    getMenus().setAll(list);
  }

  @Override
  protected boolean isChartAvailable() {
    return context.activeChartProperty().get() != null;
  }

  protected void fillFileMenu(ObservableList items) {
    // The watch-list and chart-window entries are always in New; every other entry depends on a
    // flag.
    Menu newMenu = addSubMenu(items, "LBL_NEW");
    if (FeatureFlags.hasPages())
      addActions(newMenu, Action.NEW_PAGE);
    addActions(newMenu, Action.NEW_WATCH_LIST);
    if (FeatureFlags.hasDesktops())
      addActions(newMenu, Action.NEW_DESKTOP);
    addActions(newMenu, Action.NEW_CHART_WINDOW);
    if (FeatureFlags.hasFeature(Enums$Feature.DOM)) {
      addActions(newMenu, Action.NEW_DOM_WINDOW);
      addActions(newMenu, Action.NEW_ORDER_BOOK_WINDOW);
    }
    if (FeatureFlags.hasFeature(Enums$Feature.TIME_SALES))
      addActions(newMenu, Action.NEW_TS_WINDOW);
    // Custom continuous needs both the feature flag and an active continuous service.
    if (FeatureFlags.hasCustomContinuous() && ServiceManager.isContinuousServiceActive())
      addActions(newMenu, Action.NEW_CUSTOM_CONTINUOUS);
    if (FeatureFlags.hasCustomInstrument())
      addActions(newMenu, Action.NEW_CUSTOM_INSTRUMENT);
    if (FeatureFlags.hasFeature(Enums$Feature.COPY_TRADE))
      addActions(newMenu, Action.NEW_COPY_TRADE_ACCOUNT);
    if (FeatureFlags.hasFeature(Enums$Feature.REPLAY))
      addActions(newMenu, Action.NEW_REPLAY_ACCOUNT);
    // Open exists only with desktops or quote sheets; whenever it exists it includes the
    // watch-list entry.
    if (FeatureFlags.hasDesktops() || FeatureFlags.hasQuoteSheets()) {
      Menu openMenu = addSubMenu(items, "LBL_OPEN");
      if (FeatureFlags.hasDesktops())
        addActions(openMenu, Action.OPEN_DESKTOP);
      addActions(openMenu, Action.OPEN_WATCH_LIST);
    }
    addActions(items, Action.SAVE_ALL);

    // The Chart submenu needs an active chart. Its template entries are built for the active
    // graph, and again under a Template submenu when templates are enabled.
    if (isChartAvailable()) {
      Menu m = addSubMenu(items, "LBL_CHART");
      addActions(m, Action.SAVE, Action.NEW_ANALYSIS,
          Action.NEW_UNTITLED, Action.MANAGE_ANALYSES, Action.SAVE_AS);
      GlobalActions.buildChartTemplateMenu(m.getItems(), context.activeGraphProperty().get());
      if (FeatureFlags.hasTemplates())
        GlobalActions.buildChartTemplateMenu(addSubMenu(m, "LBL_TEMPLATE"), context.activeGraphProperty().get());

      addActions(m, Action.TB_SEPARATOR, Action.IMPORT_DATA);
      addActions(m, Action.IMPORT_TICK_DATA);
      addActions(m, Action.EXPORT_DATA, Action.IMPORT_ANALYSIS, Action.EXPORT_ANALYSIS);
      if (FeatureFlags.hasFeature(Enums$Feature.ANALYSIS_PACK))
        addActions(m, Action.EXPORT_PACK, Action.IMPORT_PACK);
      addActions(m, Action.TB_SEPARATOR, Action.SAVE_AS_IMAGE);
    }
    if (FeatureFlags.hasFeature(Enums$Feature.ANALYSIS_PACK))
      addActions(items, Action.EXPORT_PAGES, Action.IMPORT_PAGES);
    // EXIT closes the window this bar belongs to.
    addItem(items, "EXIT", (e) -> {
      window.close();
    });
  }
}
