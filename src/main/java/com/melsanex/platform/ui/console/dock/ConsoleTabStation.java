/*
 * Holds a window's console tabs and builds the menu of new-tab actions, keeping only those that
 * are allowed and whose feature or service is on. Picking an action runs openAction, which asks
 * createDock for a new tab and shows it. createDock often opens a dialog first, and a cancelled
 * dialog yields null, so nothing is shown. The station registers as a config listener when built
 * and unregisters in destroy. On a theme change it rewrites its own inline highlight colors. When
 * tab syncing is on, selecting a chart tab selects the same position in the other stations of the
 * dock home.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockHome;
import com.melsanex.common.ui.dock.DockPage;
import com.melsanex.common.ui.dock.DockStation;
import com.melsanex.common.ui.dock.DockTab;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.ui.fx.TabBar;
import app.licensing.AppSettings;
import com.melsanex.platform.common.ConfigListener;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.console.DockableWindow;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.watchlist.WatchListDialog;

import app.ui.ChartWindow;
import app.ui.Refreshable;
import app.chart.ChartPanel;
import app.dom.DomPanel2;
import export.ChartInstrumentDialog;
import export.SymbolDialog;
import gauge.GaugeDialog;
import optionchain.OptionChainModel;
import orderbook.TradePanel;
import obnovia.ObnoViaPanel;
import app.tools.ActionControl;

import java.util.Collection;
import java.util.List;

import javafx.collections.ObservableList;

public class ConsoleTabStation extends DockStation implements ConfigListener, Refreshable {

    /**
     * Uses the standard new-tab actions, then binds tab location and tab icons to the window's
     * dock home so this station follows later changes there rather than copying them once.
     */
    public ConsoleTabStation(DockableWindow dkw) {
        this(Action.NEW_TAB_ACTIONS);
        DockHome home = dkw.getDockPane();
        setTabListFactory(home.getTabListFactory());
        tabLocationProperty().bind(home.tabLocationProperty());
        showTabIconsProperty().bind(home.showTabIconsProperty());
    }

    public ConsoleTabStation(Action[] actions) {
        // Each action is skipped if it is null, not allowed, or needs an option chain, gauges,
        // news, balances or positions that are switched off; each remaining action opens its tab
        // through openAction.
        for (Action a : actions) {
            if (a==null || !a.isAllowed()) continue;
            if (a==Action.NEW_OPTION_CHAIN_TAB && !FeatureFlags.hasOptionChain()) continue;
            if (a==Action.NEW_GAUGE_TAB && !FeatureFlags.hasGauges()) continue;
            if (a==Action.NEW_NEWS_TAB && !ServiceManager.isNewsEnabled()) continue;
            if (a==Action.NEW_BALANCES_TAB && !ServiceManager.isBalancesEnabled()) continue;
            if (a==Action.NEW_POSITIONS_TAB && !ServiceManager.isPositionsEnabled()) continue;
            addTabAction(new ActionControl(a, a.getShortName(), e -> openAction(a)));
        }
        // Registered here and removed in destroy; a station that is never destroyed stays
        // registered.
        AppSettings.addConfigListener(this);
        refreshStyle();
    }
    
    @Override
    public void destroy() {
        super.destroy();
        AppSettings.removeConfigListener(this);
    }

    @Override
    public void updated(Enums$ConfigOption opt) {
        // Only a theme change can alter the highlight colors, so every other option is ignored.
        if (opt!=Enums$ConfigOption.THEMES) return;
        refreshStyle();
    }
    
    /**
     * Strips any earlier -mw-highlight and -mw-active-station declarations, then appends fresh
     * ones only when the theme does not supply that color and a color is set. Example: "a: 1;
     * -mw-highlight: #fff; b: 2;" becomes "a: 1;  b: 2;" before the new value is added.
     */
    private void refreshStyle() {
    	String style = CommonUtil.emptyIfNull(getStyle());
    	if (style.indexOf("-mw-highlight:")>=0) {
    		int idx = style.indexOf("-mw-highlight:");
    		int idx2 = style.indexOf(";", idx);
    		// A declaration at position 0 has no text before it, so only the text after its
    		// semicolon is kept.
    		style = idx>0 ? style.substring(0, idx)+style.substring(idx2+1) : style.substring(idx2+1);
    	}
    	if (style.indexOf("-mw-active-station:")>=0) {
    		int idx = style.indexOf("-mw-active-station:");
    		int idx2 = style.indexOf(";", idx);
    		style = idx>0 ? style.substring(0, idx)+style.substring(idx2+1) : style.substring(idx2+1);
    	}
    	style = style.trim();
    	if (!AppSettings.isThemeHighlight() && AppSettings.getHighlightColor() != null) {
			// Adds a separator so the new declaration does not run into a previous one that lacks
			// a trailing semicolon.
			if (style.length() > 0 && !style.endsWith(";")) style += "; ";
			style += "-mw-highlight: " + UIUtil.toWebColor(AppSettings.getHighlightColor()) + "; ";
    	}
    	if (!AppSettings.isThemeActiveStation() && AppSettings.getActiveStationColor() != null) {
			if (style.length() > 0 && !style.endsWith(";")) style += "; ";
			style += "-mw-active-station: " + UIUtil.toWebColor(AppSettings.getActiveStationColor()) + "; ";
    	}
    	setStyle(style);
    }

    /** Shows the chart at the same tab position in the other stations */
    @Override
    protected void onTabSelected(DockTab dk) {
        // Syncing happens only when the setting is on and the station sits in a dock home, and
        // only a chart (DomStudy) selection spreads.
        if (!AppSettings.isSyncTabs() || getDockHome()==null) return;
        if (!(dk.getDockable() instanceof DomStudy)) return;
        TabBar tb = (TabBar)getTabBar();
        // This position is looked up in every other station.
        int idx = tb.getTabs().indexOf(dk);
        for (DockStation station : (List<DockStation>)getDockHome().getAllStations()) {
            if (station==this) continue;
            DockTab2 dockTab = null;
            ObservableList list = ((TabBar)station.getTabBar()).getTabs();
            if (CommonUtil.isEmpty((Collection)list)) continue;
            // Use the last tab when the other station has fewer tabs
            if (list.size()<=idx) dockTab = (DockTab2)((com.melsanex.common.ui.fx.DockTab)list.get(list.size()-1)).getData();
            else dockTab = (DockTab2)((com.melsanex.common.ui.fx.DockTab)list.get(idx)).getData();
            // The other station's selection is always cleared, but a tab is shown only if the tab
            // at that position is also a chart. Example: if idx is 3 and a station has two tabs,
            // its tab at index 1 is used.
            station.clearSelection();
            if (dockTab instanceof DomStudy) station.showDockable(dockTab);
        }
    }

    public void openAction(Action action) {
        // A cancelled dialog or an unknown action makes createDock return null, and then nothing
        // is shown.
        if (action == null || !action.isAllowed()) return;
        DockTab2 ds = createDock(action);
        if (ds == null) return;
        showDockable(ds);
    }

    @Override
    public void closeDockable(DockTab2 sdk) {
        // The close runs inside a service batch, and endBatch sits in finally so the batch is
        // closed even if the close throws.
        try {
            ServiceManager.beginBatch();
            super.closeDockable(sdk);
        }
        finally { ServiceManager.endBatch(); }
    }

    @Override
    public void closeAll() {
        // Same batch bracketing as closeDockable, around closing every tab.
        try {
            ServiceManager.beginBatch();
            super.closeAll();
        }
        finally { ServiceManager.endBatch(); }
    }

    @Override
    public void closeRemaining() {
        try {
            ServiceManager.beginBatch();
            super.closeAll();
        }
        finally { ServiceManager.endBatch(); }
    }

    @Override
    public String toString() {
        return getSelectedTab().getTitle();
    }


    /**
     * Returns null for a disallowed action, a cancelled dialog or an action with no case. Dialogs
     * are owned by the active stage, which is cast to ChartWindow.
     */
    public static DockTab2 createDock(Action action) {
        if (action == null || !action.isAllowed()) return null;
        ChartWindow dkw = (ChartWindow)UIUtil.getActiveStage();
        switch (action) {
            case NEW_CHART_TAB: {
                // A new chart tab needs the active stage to be a docked-pages window; the current
                // page supplies the source chart and the link group.
                DockableWindow cw = (DockableWindow)dkw;
                DockPage page = cw.getDockPane().getCurrentPage();
                DockTab2 sd = page.getSelectedDockable();
                // The selected tab, when it is a chart, supplies the dialog's starting instrument,
                // bar size, analysis and link.
                ChartPanel cp = sd != null && sd instanceof DomStudy ? (ChartPanel)sd.getNode() : null;
                // The link choice is offered only when charts are not all linked, and the inherit
                // choice only when there is a source chart.
                ChartInstrumentDialog inputDialog = new ChartInstrumentDialog(dkw, "TITLE_NEW_CHART_TAB", !cw.isChartLinkedToAll(), cp!=null);
                if (cp != null) {
                    inputDialog.setInstrument(cp.getInstrument());
                    CompositeGraph cg = cp.getGraph();
                    // Bar size and analysis are read only from a graph that exists and is not
                    // destroyed.
                    if (cg!=null && !cg.isDestroyed()) {
                        inputDialog.setBarSize(cg.getBarSize());
                        inputDialog.setAnalysisName(cg.getAnalysisName());
                    }
                    inputDialog.setChartLink(cp.getChartLink());
                }
                inputDialog.showAndWait();
                if (inputDialog.isCancelled()) return null;
                // If the user declines to inherit, the source chart is not passed on, so the new
                // chart starts from the dialog's values alone.
                if (!inputDialog.isInheritChartSettings()) cp = null;
                cp = ChartPanel.create(dkw.getContainer(), inputDialog.getInstrument(), inputDialog.getAnalysisName(), inputDialog.isUsingDefaultAnalysis(), inputDialog.getBarSize(),
                		!inputDialog.getInstrument().isShowExtendedData(), cp);
                if (cp == null) return null;
                // Linking to all overrides whatever link was picked in the dialog.
                if (cw.isChartLinkedToAll()) cp.setChartLink(Enums$ChartLink.ALL);
                else cp.setChartLink(inputDialog.getChartLink());
                // The new chart joins the page's link group only when the page is linked and has a
                // group.
                if (page.isLinked() && page.getLinkGroup() != null)
                    page.getLinkGroup().add(cp);
                return new DomStudy(cp);
            }
            case NEW_WATCH_LIST_TAB: {
                WatchListDialog dialog = new WatchListDialog();
                dialog.showAndWait();
                if (dialog.isCancelled() || dialog.getWatchList()==null) return null;
                return new WatchListDock(dialog.getWatchList());
            }
            case NEW_GAUGE_TAB: {
                if (!FeatureFlags.hasGauges()) return null;
                GaugeDialog dialog = new GaugeDialog();
                dialog.showAndWait();
                if (dialog.isCancelled() || dialog.getGauge()==null) return null;
                return new GaugePanel(dialog.getGauge());
            }
            case NEW_DOM_TAB: {
                SymbolDialog dialog = new SymbolDialog(dkw, "TITLE_NEW_DOM_PANEL", "MSG_NEW_DOM_PANEL");
                dialog.setIcon(Enums$Icon.DOM);
                // Starts the symbol dialog on the window's current instrument, when there is one.
                if (dkw.instrumentProperty().get()!=null) dialog.setInstrument((MWInstrument)dkw.instrumentProperty().get());
                dialog.showAndWait();
                if (dialog.isCancelled()) return null;
                return new DomDockable(new DomPanel2(dialog.getInstrument()));
            }
            // These tabs are built directly, without asking the user anything.
            case NEW_TRADE_REPORT_TAB: return new TradeReportDock();
            case NEW_ORDER_BOOK_TAB: {
                SymbolDialog dialog = new SymbolDialog(dkw, "TITLE_NEW_ORDER_BOOK_PANEL", "MSG_NEW_ORDER_BOOK_PANEL");
                dialog.setIcon(Enums$Icon.BOOK);
                if (dkw.instrumentProperty().get()!=null) dialog.setInstrument((MWInstrument)dkw.instrumentProperty().get());
                dialog.showAndWait();
                if (dialog.isCancelled()) return null;
                return new OrderBookDockable(new TradePanel(dialog.getInstrument()));
            }
            case NEW_TS_TAB: {
                SymbolDialog dialog = new SymbolDialog(dkw, "TITLE_NEW_TS_PANEL", "MSG_NEW_TS_PANEL");
                dialog.setIcon(Enums$Icon.TIME_SALES);
                if (dkw.instrumentProperty().get()!=null) dialog.setInstrument((MWInstrument)dkw.instrumentProperty().get());
                dialog.showAndWait();
                if (dialog.isCancelled()) return null;
                return new ObnoViaDock(new ObnoViaPanel(dialog.getInstrument()));
            }
            case NEW_OPTION_CHAIN_TAB: return new OptionChainDockable(new OptionChainModel());
            case NEW_ORDER_TAB: return new OrdersPanel();
            case NEW_POSITIONS_TAB: return new DockConsole();
            case NEW_EXECUTIONS_TAB: return new ExecutionsPanel();
            case NEW_ACCOUNT_TAB: return new AccountPanel();
            case NEW_BALANCES_TAB: return new BalancesPanel();
            case NEW_NEWS_TAB: return new BarCollector();
            case NEW_SCANNER_TAB: return new ScannerDock();
            case NEW_OPTIMIZER_TAB: return new OptimizerDockable();
            case NEW_ALERTS_TAB: return new AlertsPanel();
            case NEW_JOURNAL_TAB: return new JournalPanel();
            case NEW_CLOCK_TAB: return new ConfirmCloseDialog();
            // Actions without a case fall through to the null return.
            default:
        }
        return null;
    }
}
