/*
 * Builds the menu bar for ObnoViaComponent from four DynamicMenus: File, Options, Window and Help.
 * Each menu fills its item list through a build method. The File and Options builders are here,
 * and the Window and Help ones are inherited from WindowMenuBar. The panel is kept so the Options
 * menu can bind its tool-bar check item to the panel's property.
 */
package obnovia;

import com.melsanex.platform.common.Action;
import com.melsanex.common.ui.util.DynamicMenu;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.GlobalActions;

import desktop.AppWindow;
import desktop.WindowMenuBar;

import javafx.collections.ObservableList;

class ObnoViaMenuBar extends WindowMenuBar
{
  private ObnoViaPanel panel;

  public ObnoViaMenuBar(ObnoViaComponent component, ObnoViaPanel panel)
  {
    super(component, null);

    this.panel=panel;

    DynamicMenu fileMenu=new DynamicMenu(getString("LBL_FILE"), list -> buildFileMenu(list));
    DynamicMenu optionsMenu=new DynamicMenu(getString("LBL_OPTIONS"), list -> buildOptionsMenu(list));
    DynamicMenu windowMenu=new DynamicMenu(getString("LBL_WINDOW"), list -> buildWindowMenu(list));
    DynamicMenu helpMenu=new DynamicMenu(getString("LBL_HELP"), list -> buildHelpMenu(list));
    getMenus().setAll(fileMenu, optionsMenu, windowMenu, helpMenu);
  }

  protected void buildFileMenu(ObservableList list)
  {
    addActions(list, Action.NEW_CHART_WINDOW);
    // The DOM and order book entries appear only when FeatureFlags allows DOM.
    if (FeatureFlags.isDomAvailable()) addActions(list, Action.NEW_DOM_WINDOW, Action.NEW_ORDER_BOOK_WINDOW);
    addActions(list, Action.NEW_TS_WINDOW);
    addFileItems(list);
    addItem(list, "EXIT", event -> window.close());
  }

  protected void buildOptionsMenu(ObservableList list)
  {
    // The menu bar toggle is left out on Mac. The chart link submenu is added only when linking is
    // available.
    if (!com.melsanex.common.Util.isMac()) addActions(list, Action.SHOW_MENU_BAR);
    addCheckItem(list, "TOOL_BAR", panel.toolBarVisibleProperty());
    addActions(list, Action.SHOW_STATUS_BAR);
    if (FeatureFlags.isLinkingAvailable()) GlobalActions.buildLinkMenu(addMenu(list, "LBL_CHART_LINK"), (AppWindow)window);
  }
}
