/*
 * Menu bar for an order book window, holding File, Options, Window and Help menus, each a
 * DynamicMenu given a method that fills its items. The Options menu acts on the TradePanel passed
 * in: it opens preferences through alignListener, opens order presets for the panel's instrument,
 * and offers check items bound to two of the panel's boolean properties. When the linking feature
 * is on, it also offers a chart link submenu built for the window.
 */
package orderbook;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.util.DynamicMenu;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.FeatureFlags;

import app.accounts.InstrumentSettingsDialog;

import app.ui.ChartWindow;
import app.ui.MainMenuBar;

import javafx.beans.property.BooleanProperty;
import javafx.collections.ObservableList;

/**
 * Menu bar for the order book window.
 */
class OrderBookMenuBar extends MainMenuBar {
    private TradePanel orderBook;

    public OrderBookMenuBar(OrderBookWindow window, OrderBookWindow owner, TradePanel orderBook) {
        super(owner, null);
        this.orderBook = orderBook;
        DynamicMenu fileMenu = new DynamicMenu(translate("LBL_FILE"), this::fillFileMenu);
        DynamicMenu optionsMenu = new DynamicMenu(translate("LBL_OPTIONS"), this::fillOptionsMenu);
        DynamicMenu windowMenu = new DynamicMenu(translate("LBL_WINDOW"), this::addWindowMenu);
        DynamicMenu helpMenu = new DynamicMenu(translate("LBL_HELP"), this::addHelpMenu);
        // setAll replaces the bar's menu list with exactly these four menus, in this order.
        getMenus().setAll(fileMenu, optionsMenu, windowMenu, helpMenu);
    }

    protected void fillFileMenu(ObservableList children) {
        addActions(children, Action.NEW_CHART_WINDOW, Action.NEW_DOM_WINDOW,
                Action.NEW_ORDER_BOOK_WINDOW, Action.NEW_TS_WINDOW);
        addStudyMenus(children);
        addItem(children, "EXIT", event -> window.close());
    }

    protected void fillOptionsMenu(ObservableList children) {
        // The Preferences item calls alignListener on the trade panel rather than building a
        // dialog in this class.
        addItem(children, "PREFERENCES", Enums$Icon.PREFERENCES, event -> orderBook.alignListener());
        // A new InstrumentSettingsDialog is created on every choice, for whatever instrument the
        // panel holds at that moment.
        addItem(children, "LBL_ORDER_PRESETS", event -> new InstrumentSettingsDialog(orderBook.getInstrument()).show());
        addStudyMenus(children);
        // Show Menu Bar is offered only when the platform does not use a system menu bar.
        if (!CommonUtil.usesSystemMenuBar())
            addActions(children, Action.SHOW_MENU_BAR);
        addToggleItem(children, "LBL_ob_SHOW_TB", orderBook.exitStrategyProperty());
        addToggleItem(children, "LBL_ob_SHOW_QS", orderBook.quantityStatusProperty());
        addActions(children, Action.SHOW_STATUS_BAR);
        // The link submenu appears only when FeatureFlags.hasLinking is true, and window is passed
        // to it as a ChartWindow.
        if (FeatureFlags.hasLinking())
            GlobalActions.buildLinkMenu(addSubMenu(children, "LBL_CHART_LINK"), (ChartWindow) window);
    }

    /**
     * A check item showing the property's state when the menu opens; choosing it flips the
     * property.
     */
    private void addToggleItem(ObservableList children, String key, BooleanProperty property) {
        addStateItem(children, property.get(), key, null, e -> property.set(!property.get()));
    }
}
