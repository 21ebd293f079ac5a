/*
 * Builds the DOM window's menu bar from four DynamicMenus (File, Options, Window and Help), whose
 * items come from fill callbacks. The superclass is given the summary panel, while the DomPanel2
 * is kept for the Options actions: preferences, order presets, lock, toolbar and quick-settings
 * toggles, and templates.
 */
package app.dom;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.util.DynamicMenu;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.GlobalActions;

import app.accounts.InstrumentSettingsDialog;
import app.ui.ChartWindow;
import app.ui.MainMenuBar;

import javafx.collections.ObservableList;
import javafx.scene.control.Menu;

/** Menu bar of the DOM window. */
class DomMenuBar extends MainMenuBar {
  private DomPanel2 domPanel;

  public DomMenuBar(DomPanel panel, DomPanel summary, DomPanel2 dom) {
    super(summary, null);
    // domPanel is stored before any menu is built, because the Options callbacks read it.
    this.domPanel = dom;
    DynamicMenu fileMenu = new DynamicMenu(translate("LBL_FILE"), (list) -> fillFileMenu(list));
    DynamicMenu optionsMenu = new DynamicMenu(translate("LBL_OPTIONS"), (list) -> fillOptionsMenu(list));
    DynamicMenu windowMenu = new DynamicMenu(translate("LBL_WINDOW"), (list) -> addWindowMenu(list));
    DynamicMenu helpMenu = new DynamicMenu(translate("LBL_HELP"), (list) -> addHelpMenu(list));
    // setAll replaces any menus already in the list, so the bar holds exactly these four in this
    // order.
    getMenus().setAll(fileMenu, optionsMenu, windowMenu, helpMenu);
  }

  // ***** FILE *****
  protected void fillFileMenu(ObservableList items) {
    addActions(items, Action.NEW_CHART_WINDOW,
        Action.NEW_DOM_WINDOW,
        Action.NEW_ORDER_BOOK_WINDOW,
        Action.NEW_TS_WINDOW
        );
    addStudyMenus(items);
    // Exit closes the window field inherited from MainMenuBar.
    addItem(items, "EXIT", e -> window.close());
  }

  protected void fillOptionsMenu(ObservableList items) {
    addItem(items, "PREFERENCES", Enums$Icon.PREFERENCES, e -> domPanel.openPreferences());
    addItem(items, "LBL_ORDER_PRESETS", e -> new InstrumentSettingsDialog(domPanel.getInstrument()).show());

    // The icon reflects the locked property's value when the menu is filled: LOCK when it is
    // locked, UNLOCK otherwise.
    addPropertyItem(items, "LOCK_DOM", domPanel.getLockedProperty().get() ? Enums$Icon.LOCK : Enums$Icon.UNLOCK, domPanel.getLockedProperty());

    addStudyMenus(items);
    // The Show Menu Bar action is offered only when not running on a Mac.
    if (!CommonUtil.isMac())
      addActions(items, Action.SHOW_MENU_BAR);
    addPropertyItem(items, "LBL_DOM_SHOW_TB", domPanel.getToolbarProperty());
    addPropertyItem(items, "LBL_DOM_SHOW_QS", domPanel.getQuickSettingsProperty());
    addActions(items, Action.SHOW_STATUS_BAR);
    if (FeatureFlags.hasLinking())
      GlobalActions.buildLinkMenu(addMenu(items, "LBL_CHART_LINK"), (ChartWindow)window);
    Menu templateMenu = addMenu(items, "LBL_TEMPLATE");
    // The template submenu is filled by GlobalActions against this DOM panel.
    GlobalActions.buildDomTemplateMenu(templateMenu, domPanel);
  }
}
