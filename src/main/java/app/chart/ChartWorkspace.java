/*
 * Hosts chart panels in a window, either one panel shown directly through the chart field or
 * several held as tabs in a DockStation. Opening a further chart through onInstrumentSelected or
 * openNewChartDialog moves the single panel into a tab, and the dock listener turns the last
 * remaining tab back into the direct chart. onSettingsApplied rebuilds the whole layout of menu,
 * tool bars, ticker tape, chart area, replay bar and status strip, and most visibility listeners
 * call it. setActiveChart pushes the active panel into the shared ChartActions context, and
 * onSettingsLoaded derives the window title from that panel. getNVPs saves the state; fromJSON or
 * restoreFromElement later fill either the single chart or the station.
 */
package app.chart;

import app.drawing.AnalysisCache;
import app.drawing.AnalysisModel;
import app.dom.DomPanel2;
import app.ui.ChartActions;
import app.ui.ChartToolBar;
import app.ui.ChartWindow;
import app.ui.DecoratedWindow;
import app.ui.ProFeatures;
import app.ui.StatusBar;
import export.ChartInstrumentDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockFactoryRegistry;
import com.melsanex.common.ui.dock.DockListener;
import com.melsanex.common.ui.dock.DockStation;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.util.DomXmlUtil;
import app.tools.SimpleActionItem;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$ToolBar;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.component.ChartLinkBar;
import com.melsanex.platform.ui.component.GraphInfoLabel;
import com.melsanex.platform.ui.component.ServiceButtonBar;
import com.melsanex.platform.ui.component.StatusIndicator;
import com.melsanex.platform.ui.component.TickerTapePane;
import com.melsanex.platform.ui.console.dock.ConsoleDockItem;
import com.melsanex.platform.ui.draw.CompositeGraph;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class ChartWorkspace extends ChartWindow {
    private MenuBar menuBar;
    /**
     * Each tool bar is built the first time onSettingsApplied finds it visible, then reused on
     * later rebuilds.
     */
    private ChartToolBar topToolBar, topToolBar2, leftToolBar, rightToolBar, bottomToolBar;
    /**
     * Context shared by every ChartPanel created here; its analysis property holds the active
     * panel, and its graph and instrument properties follow that panel.
     */
    private ChartActions chartContext = new ChartActions(this);
    /**
     * Tab holder used only while chart is null; getContent, getPanels and getNVPs fall back to it
     * then.
     */
    private DockStation station = new DockStation();
    /**
     * The panel shown directly when the window has a single chart; null while charts live in
     * station tabs.
     */
    private ChartPanel chart;
    /**
     * Bottom strip whose children onSettingsApplied sets when the status bar is visible;
     * right-click on it opens the window context menu.
     */
    private StatusBar contentBox;
    private ServiceButtonBar headerBar;
    private ChartLinkBar linkSelector;
    private GraphInfoLabel symbolSearch;
    private Label clockLabel;
    private StatusIndicator statusBar;
    /**
     * Ticker tape pane, made on demand by getAuxPanel and destroyed and cleared when the ticker
     * tape is switched off.
     */
    private TickerTapePane auxPanel;
    /**
     * While true, the link, instrument-link and analysis listeners and setActiveChart return at
     * once without acting.
     */
    private boolean suppressEvents = false;

    /**
     * Forwards the active panel's selected graph into the context; setActiveChart moves it between
     * panels so only the active one feeds it.
     */
    private ChangeListener drawingListener = (prop, oldVal, newVal) -> chartContext.getGraphProperty().set((CompositeGraph)newVal);
    /**
     * Forwards the active panel's instrument into the context, attached and detached alongside
     * drawingListener.
     */
    private ChangeListener instrumentListener = (prop, oldVal, newVal) -> chartContext.getContextProperty().set((MWInstrument)newVal);
    /**
     * Created the first time replay mode turns on, then kept and reused.
     */
    private ReplayBar replayPanel;
    /**
     * Toggled by the SHOW_REPLAY_MODE action, which afterCreate binds to it.
     */
    private BooleanProperty replayMode = new SimpleBooleanProperty(false);

    /**
     * Builds the shared widgets and wires every listener; no panel is attached here, that is left
     * to the other constructors or the restore methods.
     */
    public ChartWorkspace() {
        this.centerOnShow = false;
        this.setIcon(Enums$Icon.CHART);
        menuBar = new MainMenuBar(this, this);
        contentBox = new StatusBar();
        headerBar = new ServiceButtonBar();
        statusBar = new StatusIndicator();
        linkSelector = new ChartLinkBar(chartLinkProperty(), true);
        symbolSearch = new GraphInfoLabel();
        clockLabel = new Label();
        clockLabel.getStyleClass().add("clock");

        // Chart tabs get their dock factory from the shared context, registered under the key
        // "chartFactory".
        DockFactoryRegistry factory = new DockFactoryRegistry();
        factory.register("chartFactory", ConsoleDockItem.factory(chartContext));
        station.setFactoryRegistry(factory);
        station.addAction(new SimpleActionItem("NEW_CHART_TAB", Enums$Icon.PLUS), ev -> {
            openNewChartDialog();
        });
        station.initialize();
        station.setDetachable(false);
        // Fires on dock changes; when exactly one tab remains, the window leaves tabbed mode.
        station.addDockListener((DockListener)item -> {
            // When only one tab is left, its chart is shown directly instead of inside the tab station
            if (station.getTabs().size() != 1) return;
            DockTab2 tab = station.getTabs().get(0);
            // The content is cleared from the tab before the tab is removed, so the panel is no
            // longer held by it when it becomes the direct chart.
            chart = (ChartPanel)tab.getContent();
            tab.setContent(null);
            station.removeTab(tab);
            // The layout rebuild runs on a later UI pass, not inside the dock listener itself.
            UIUtil.runLater(() -> onSettingsApplied());
        });

        chartContext.setInfoLabel(symbolSearch);
        // Rebuilds the layout only when the context goes from no chart to a chart or back, e.g.
        // null to A or A to null, not A to B.
        chartContext.getAnalysisProperty().addListener((prop, oldChart, newChart) -> {
            if (oldChart == null && newChart != null || newChart == null && oldChart != null) onSettingsApplied();
        });

        // A new linked instrument is pushed into the active chart unless events are suppressed.
        this.linkedInstrumentProperty().addListener((ChangeListener)(prop, oldVal, newVal) -> {
            if (this.suppressEvents) return;
            UiHelper.linkInstrument(this.getChart(), (MWInstrument)newVal);
        });
        // Keeps the window instrument and the context instrument equal, so writes in
        // setActiveChart reach the context too.
        this.instrumentProperty.bindBidirectional(this.chartContext.getContextProperty());
        this.sizeTrackingProperty().addListener((ChangeListener)(prop, oldVal, newVal) -> onSettingsApplied());
        // Hiding the ticker tape destroys the pane; showing it again makes a fresh one through
        // getAuxPanel.
        this.tickerTapeVisibleProperty().addListener((ChangeListener)(prop, oldVal, newVal) -> {
            if (!(Boolean)newVal) {
                if (auxPanel != null) auxPanel.destroy();
                auxPanel = null;
            }
            onSettingsApplied();
        });
        this.toolBarVisibleProperty().addListener((ChangeListener)(prop, oldVal, newVal) -> onSettingsApplied());
        this.menuBarVisibleProperty().addListener((ChangeListener)(prop, oldVal, newVal) -> onSettingsApplied());
        this.statusBarVisibleProperty().addListener((ChangeListener)(prop, oldVal, newVal) -> onSettingsApplied());
        this.toolBar2VisibleProperty().addListener((ChangeListener)(prop, oldVal, newVal) -> onSettingsApplied());
        this.leftToolBarVisibleProperty().addListener((ChangeListener)(prop, oldVal, newVal) -> onSettingsApplied());
        this.rightToolBarVisibleProperty().addListener((ChangeListener)(prop, oldVal, newVal) -> onSettingsApplied());
        this.bottomToolBarVisibleProperty().addListener((ChangeListener)(prop, oldVal, newVal) -> onSettingsApplied());
        this.contentBox.setOnContextMenuRequested(e -> showContextMenu(e));
        // Registers this window so updated receives configuration changes.
        AppSettings.addConfigListener(this);
        // A chart link change goes to the active chart and sets the window icon to the link's
        // icon, or the plain chart icon when the link is null.
        this.chartLinkProperty().addListener((ChangeListener)(prop, oldVal, newVal) -> {
            if (this.suppressEvents) return;
            if (this.getChart() != null) this.getChart().setChartLink((Enums$ChartLink)newVal);
            if (newVal == null) this.setIcon(Enums$Icon.CHART);
            else this.setIcon(((Enums$ChartLink)newVal).getFXIcon());
        });
        // When a new chart becomes active, its primary graph is passed to setCanvas, which selects
        // it and brings its tab forward.
        chartContext.getAnalysisProperty().addListener((prop, oldChart, newChart) -> {
            if (this.suppressEvents) return;
            if (newChart != null) this.setCanvas(newChart.getPrimaryGraph());
        });
        // Choosing a chart tab makes that tab's panel the active chart.
        station.selectedTabProperty().addListener((ChangeListener)(prop, oldVal, newVal) -> {
            if (newVal instanceof ConsoleDockItem) this.setActiveChart(((ConsoleDockItem)newVal).getContent());
        });

        afterCreate();
        fullScreenProperty().addListener((ChangeListener) (prop, oldVal, newVal) -> onSettingsApplied());
        // The first switch to replay creates the ReplayBar; every toggle powers the bar off and
        // re-enables it, then the rebuild adds or drops it at the bottom of the chart area.
        this.replayModeProperty().addListener((ChangeListener)(prop, oldVal, newVal) -> {
            if (isReplayActive() && replayPanel == null) replayPanel = new ReplayBar(this);
            if (replayPanel != null) {
                replayPanel.powerOff();
                replayPanel.setDisable(false);
            }
            onSettingsApplied();
        });
    }

    /**
     * Builds a single-chart window from dialog choices; extended data is requested as the inverse
     * of the instrument's show flag, and source is passed to ChartPanel.create.
     */
    public ChartWorkspace(ChartInstrumentDialog dialog, ChartPanel source) {
        this();
        this.chart = ChartPanel.create(chartContext, dialog.getInstrument(), dialog.getBarSize(), dialog.getAnalysisName(), dialog.getSourceGraph(),
                                       !dialog.getInstrument().isShowExtendedData(), source);
        // A chart with no data service gets the default service for this window's service key.
        if (this.chart.getService() == null) this.chart.setService(ServiceManager.getDefaultService(getServiceKey()));
        this.setActiveChart(chart);
        onSettingsApplied();

        // Window size comes from the "windowSize" setting, falling back to 800 by 600.
        Point p = (Point)AppSettings.getSettings().get("windowSize");
        if (p == null) p = new Point(800, 600);
        this.setSize(p.x, p.y);
        onSettingsLoaded();
    }

    /**
     * Opens the "Primary Analysis" model for the instrument at that instrument's default bar size.
     */
    public ChartWorkspace(MWInstrument instrument) {
        this(AnalysisCache.getOrLoadModel("Primary Analysis", instrument), BarSize.getBarSize(AppSettings.getDefaultBarSize(instrument)));
    }

    public ChartWorkspace(AnalysisModel model, BarSize size) {
        this();
        this.chart = new ChartPanel(chartContext);
        this.chart.load(model, size, false);
        if (this.chart.getService() == null) this.chart.setService(ServiceManager.getDefaultService(getServiceKey()));
        this.setActiveChart(chart);
        onSettingsApplied();

        Point p = (Point)AppSettings.getSettings().get("windowSize");
        if (p == null) p = new Point(800, 600);
        this.setSize(p.x, p.y);
        onSettingsLoaded();
    }

    /**
     * During shutdown the window closes without asking; otherwise it is de-iconified and closing
     * stops if any panel's canClose returns false.
     */
    @Override public void close() {
        if (ServiceManager.isShuttingDown()) super.close();
        else {
            setIconified(false);
            for(ChartPanel p : (List<ChartPanel>)getPanels()) {
                if (!p.canClose()) return;
            }
            super.close();
        }
    }

    /**
     * Tears down the direct chart, the station, the replay bar and the shared context before the
     * base window.
     */
    @Override public void destroy() {
        if (chart != null) chart.destroy();
        station.destroy();
        if (replayPanel != null) replayPanel.destroy();
        chartContext.destroy();
        super.destroy();
    }

    @Override protected String getType2() { return "chart"; }

    /**
     * Returns the direct chart, else the selected tab's content, else null when neither exists.
     */
    @Override public Node getContent() {
        if (chart != null) return chart;
        if (station != null && station.getSelectedTab() != null) return station.getSelectedTab().getContent();
        return null;
    }

    @Override public DomPanel2 getSelectedPanel() { return chart != null && chart.isDomVisible() ? chart.getDomPanel() : null; }

    /**
     * Gathers the DOM panel of each chart whose DOM is visible, skipping panels that have none.
     */
    @Override public List getChildItems() {
        List list = new ArrayList<>();
        for(ChartPanel p : (List<ChartPanel>)getPanels()) {
            if (p != null && p.isDomVisible() && p.getDomPanel() != null) list.add(p.getDomPanel());
        }
        return list;
    }

    /**
     * Same walk as getChildItems, gathering node panes that are visible.
     */
    @Override public List getNodePanes() {
        List list = new ArrayList<>();
        for(ChartPanel p : (List<ChartPanel>)getPanels()) {
            if (p != null && p.isNodePaneVisible() && p.getNodePane() != null) list.add(p.getNodePane());
        }
        return list;
    }

    /**
     * Same walk, gathering the extra panes that are visible.
     */
    @Override public List getNodes() {
        List list = new ArrayList<>();
        for(ChartPanel p : (List<ChartPanel>)getPanels()) {
            if (p != null && p.isExtraPaneVisible() && p.getExtraPane() != null) list.add(p.getExtraPane());
        }
        return list;
    }

    /**
     * Writes "ctx", then "chart" in single mode or "station" in tabbed mode, the "replay" flag,
     * and replay settings and start date once a replay bar exists; fromJSON reads the same keys.
     */
    @Override public List getNVPs() {
        List l = super.getNVPs();
        CommonUtil.addAll(l, new String[] {nvp("ctx", chartContext)});
        if (chart != null) l.add(jsonNvp("chart", chart.toJSON()));
        else l.add(jsonNvp("station", station.toJSON()));
        l.add(nvp("replay", isReplayActive(), false));
        if (replayPanel != null) {
            CommonUtil.addAll(l, new String[] {nvp("replaySettings", replayPanel.getSettings()), nvp("startDate", replayPanel.getStartDate())});
        }
        return l;
    }

    /**
     * The finally block makes endRestore run even when a step of the restore throws.
     */
    @Override public void fromJSON(JSONObject jobj) {
        ServiceManager.beginRestore();
        try {
            if (jobj.has("ctx")) chartContext.fromJSON(jobj.obj("ctx"));
            // An empty "chart" entry marks a window saved in tabbed mode; the selected restored
            // tab becomes the active chart.
            UIUtil.runOnUiThread(() -> {
                if (jobj.isEmpty("chart")) {
                    station.fromJSON(jobj.obj("station"));
                    setActiveChart((ChartPanel)station.getSelectedTab().getContent());
                }
                else {
                    chart = new ChartPanel(chartContext);
                    chart.fromJSON(jobj.obj("chart"));
                    setActiveChart(chart);
                }
            });
            // From the default off state, setReplayMode(true) fires the replay listener, which
            // creates replayPanel before its settings and start time are applied.
            if (jobj.is("replay", false)) {
                setReplayMode(true);
                if (jobj.has("replaySettings")) replayPanel.getSettings().fromJSON(jobj.obj("replaySettings"));
                if (jobj.has("startDate")) replayPanel.setStartTime(jobj.getLong("startDate"));
                replayPanel.start();
            }
            // Base window fields are restored last, after the charts and replay state.
            super.fromJSON(jobj);
        }
        finally {
            ServiceManager.endRestore();
        }
    }

    /**
     * Reads a "tabbed_station" element whose "tab" children each wrap a "chart"; tabs with no
     * chart are skipped, and a true "selected" attribute brings that tab forward.
     */
    @Override public void restoreFromElement(Element element) {
        Element stationElement = DomXmlUtil.findChildElement("tabbed_station", element);
        if (stationElement != null) {
            for(Element e : DomXmlUtil.getChildElementsByName("tab", stationElement)) {
              Element chartElement = DomXmlUtil.findChildElement("chart", e);
              if (chartElement == null) continue;
              ChartPanel chartPanel = new ChartPanel(chartContext);
              chartPanel.restoreFromElement(chartElement);
              ConsoleDockItem item = new ConsoleDockItem(chartPanel);
              station.addTab(item);
              String selected = e.getAttribute("selected");
              if (!CommonUtil.isEmpty(selected) && CommonUtil.isTrue(selected)) station.showTab(item);
            }
        }
        else {
            // Without a station element, a lone "chart" element becomes the direct chart.
            Element chartElement = DomXmlUtil.findChildElement("chart", element);
            if (chartElement != null) {
                chart = new ChartPanel(chartContext);
                chart.restoreFromElement(chartElement);
                setActiveChart(chart);
            }
        }
        super.restoreFromElement(element);
    }

    /**
     * Only tool bar, dock, update-available and ticker tape options trigger a layout rebuild, run
     * on the UI thread.
     */
    @Override public void updated(Enums$ConfigOption option) {
        if (CommonUtil.isOneOf(option, new Object[] {Enums$ConfigOption.TOOLBAR, Enums$ConfigOption.DOCK, Enums$ConfigOption.UPDATE_AVAILABLE, Enums$ConfigOption.TICKER_TAPE})) {
            UIUtil.runOnUiThread(() -> onSettingsApplied());
        }
    }

    @Override public boolean isReplayActive() { return replayMode.get(); }
    public void setReplayMode(boolean replay) { replayMode.set(replay); }
    public BooleanProperty replayModeProperty() { return replayMode; }
    @Override public ReplayBar getReplayController() { return replayPanel; }

    /** The replay bar is shown while replay mode is on */
    public void setReplayBarVisible(boolean visible) { setReplayMode(visible); }

    /** The station that holds the charts as tabs */
    public DockStation getStation() { return station; }

    /** The chart shown: the single chart, or the chart of the selected tab */
    public ChartPanel getChartPanel() {
        Node n = getContent();
        // Content that is not a ChartPanel, or no content, gives null.
        return n instanceof ChartPanel ? (ChartPanel)n : null;
    }

    /**
     * Returns the active panel; the ChartActions context itself comes from getContainer.
     */
    public ChartPanel getChartContext() { return getChartPanel(); }

    /**
     * Moves the graph and instrument listeners from the previous active panel to c and copies c's
     * current graph and instrument into the context; a null c clears both.
     */
    private void setActiveChart(ChartPanel c) {
        if (suppressEvents) return;
        ObjectProperty prop = chartContext.getAnalysisProperty();
        ObjectProperty gprop = chartContext.getGraphProperty();
        if (prop.get() != null) {
            ((ChartPanel)prop.get()).selectedGraphProperty().removeListener(drawingListener);
            ((ChartPanel)prop.get()).instrumentProperty().removeListener(instrumentListener);
        }
        prop.set(c);
        if (c == null) {
            gprop.set(null);
            instrumentProperty.set(null);
            return;
        }
        c.selectedGraphProperty().addListener(drawingListener);
        c.instrumentProperty().addListener(instrumentListener);
        gprop.set(c.getSelectedGraph());
        instrumentProperty.set(c.getInstrument());
        // Each activation adds listeners that refresh the title when the panel's modified flag or
        // description changes.
        c.modifiedProperty().addListener((ChangeListener)(prop1, oldVal, newVal) -> onSettingsLoaded());
        c.descriptionProperty().addListener((prop1, oldVal, newVal) -> onSettingsLoaded());
        onSettingsLoaded();
    }

    /**
     * Rebuilds the main pane from scratch each time; full-screen mode adds its own AppSettings
     * checks for the menu bar, tool bars and status strip.
     */
    @Override protected void onSettingsApplied() {
        VBox pane = (VBox)((DecoratedWindow)this).getMainPane();
        if (isStatusBarVisible()) {
            // The strip order is service buttons, the update label when pro features are on, link
            // selector, symbol info, a filler, clock, then status indicator, with spacers between.
            List items = CommonUtil.toList(new Node[] {createSpacer(5), headerBar});
            if (ProFeatures.isEnabled()) items.add(updateLabel);
            items.add(createSpacer(5));
            items.add(linkSelector);
            items.add(createSpacer(5));
            items.add(symbolSearch);
            items.add(createFiller());
            items.add(clockLabel);
            items.add(createSpacer(10));
            items.add(statusBar);
            items.add(createSpacer(5));
            contentBox.getChildren().setAll(items);
        }
        // The chart area is the direct chart, or the station in tabbed mode.
        BorderPane borderPane = new BorderPane(chart == null ? station : chart);
        // With size tracking on, the compact pane sits left of the chart area; otherwise the left
        // slot is cleared.
        borderPane.setLeft(sizeTrackingProperty().get() ? getCompactPane() : null);
        if (isReplayActive()) borderPane.setBottom(replayPanel);
        VBox.setVgrow(borderPane, Priority.ALWAYS);

        List items = new ArrayList();
        if (isFullScreen()) {
            // On Mac the menu bar is always placed; elsewhere it needs the menu bar setting and
            // the full-screen menu bar option.
            if (CommonUtil.isMac() || isMenuBarVisible() && AppSettings.showMenuBarInFullScreen()) items.add(menuBar);
            if (AppSettings.showToolBarsInFullScreen()) {
                if (isToolBarVisible()) {
                    if (topToolBar == null) topToolBar = new ChartToolBar(chartContext.getActionRegistry(), Enums$ToolBar.TOP);
                    items.add(topToolBar);
                }
                if (isToolBar2Visible()) {
                    if (topToolBar2 == null) topToolBar2 = new ChartToolBar(chartContext.getActionRegistry(), Enums$ToolBar.TOP2);
                    items.add(topToolBar2);
                }
                if (isTickerTapeVisible() && AppSettings.isTickerTapeEnabled()) items.add(getAuxPanel());
                // Side tool bars wrap the chart area in an outer BorderPane, which then takes the
                // vertical growth.
                if (isLeftToolBarVisible() || isRightToolBarVisible()) {
                    BorderPane pain = new BorderPane(borderPane);
                    VBox.setVgrow(pain, Priority.ALWAYS);
                    items.add(pain);
                    if (isLeftToolBarVisible()) {
                        if (leftToolBar == null) leftToolBar = new ChartToolBar(chartContext.getActionRegistry(), Enums$ToolBar.LEFT);
                        pain.setLeft(leftToolBar);
                    }
                    if (isRightToolBarVisible()) {
                        if (rightToolBar == null) rightToolBar = new ChartToolBar(chartContext.getActionRegistry(), Enums$ToolBar.RIGHT);
                        pain.setRight(rightToolBar);
                    }
                }
                else items.add(borderPane);

                if (isBottomToolBarVisible()) {
                    if (bottomToolBar == null) bottomToolBar = new ChartToolBar(chartContext.getActionRegistry(), Enums$ToolBar.BOTTOM);
                    items.add(bottomToolBar);
                }
            }
            else items.add(borderPane);
            if (isStatusBarVisible() && AppSettings.showStatusBarInFullScreen()) items.add(contentBox);
        }
        else {
            if (CommonUtil.isMac() || isMenuBarVisible()) items.add(menuBar);
            if (isToolBarVisible()) {
                if (topToolBar == null) topToolBar = new ChartToolBar(chartContext.getActionRegistry(), Enums$ToolBar.TOP);
                items.add(topToolBar);
            }
            if (isToolBar2Visible()) {
                if (topToolBar2 == null) topToolBar2 = new ChartToolBar(chartContext.getActionRegistry(), Enums$ToolBar.TOP2);
                items.add(topToolBar2);
            }
            if (isTickerTapeVisible() && AppSettings.isTickerTapeEnabled()) items.add(getAuxPanel());
            if (isLeftToolBarVisible() || isRightToolBarVisible()) {
                BorderPane pain = new BorderPane(borderPane);
                VBox.setVgrow(pain, Priority.ALWAYS);
                items.add(pain);
                if (isLeftToolBarVisible()) {
                    if (leftToolBar == null) leftToolBar = new ChartToolBar(chartContext.getActionRegistry(), Enums$ToolBar.LEFT);
                    pain.setLeft(leftToolBar);
                }
                if (isRightToolBarVisible()) {
                    if (rightToolBar == null) rightToolBar = new ChartToolBar(chartContext.getActionRegistry(), Enums$ToolBar.RIGHT);
                    pain.setRight(rightToolBar);
                }
            }
            else items.add(borderPane);

            if (isBottomToolBarVisible()) {
                if (bottomToolBar == null) bottomToolBar = new ChartToolBar(chartContext.getActionRegistry(), Enums$ToolBar.BOTTOM);
                items.add(bottomToolBar);
            }
            if (isStatusBarVisible()) items.add(contentBox);
        }
        // setAll replaces every child, so nodes left out this pass drop out of the window.
        pane.getChildren().setAll(items);
    }

    private TickerTapePane getAuxPanel() {
        if (auxPanel == null) auxPanel = new TickerTapePane();
        return auxPanel;
    }

    /**
     * A newly picked instrument opens in a new tab; a direct chart is first moved into its own tab
     * and the layout rebuilt so the station shows.
     */
    @Override public void onInstrumentSelected(MWInstrument instr) {
        ChartPanel c = ChartPanel.create(chartContext, instr);
        ConsoleDockItem item = new ConsoleDockItem(c);
        if (this.chart != null) {
            station.addTab(new ConsoleDockItem(this.chart));
            this.chart = null;
            onSettingsApplied();
        }
        station.addTab(item);
        station.showTab(item);
    }

    /**
     * Null or destroyed graphs are ignored; otherwise the graph is selected in its panel, and the
     * panel's tab is shown when the station holds one.
     */
    @Override public void setCanvas(CompositeGraph canvas) {
        if (canvas == null || canvas.isDestroyed()) return;
        ChartPanel chart = canvas.getChartPanel();
        chart.select(canvas);
        DockTab2 dockItem = station.findTab(chart);
        if (dockItem != null) station.showTab(dockItem);
    }

    public boolean hasChart() { return chartContext.getAnalysisProperty().get() != null; }

    /**
     * Returns the direct chart alone, or one panel per station tab in tab order.
     */
    @Override public List getPanels() {
        List list = new ArrayList<>();
        if (chart != null) {
            list.add(chart);
            return list;
        }
        for(DockTab2 item : station.getTabs()) {
            list.add((ChartPanel)item.getContent());
        }
        return list;
    }
    /**
     * Holds only the active panel: the direct chart or the selected tab's content.
     */
    @Override public List getLayers() {
        ArrayList list = new ArrayList<>();
        if (chart != null) list.add(chart);
        else list.add((ChartPanel)station.getSelectedTab().getContent());
        return list;
    }
    @Override public ChartActions getContainer() { return chartContext; }

    /**
     * Builds the title as symbol, analysis name and interval joined by " - ", e.g. "ES - Trend - 5
     * min", with "*" added when modified; an empty name is dropped, and missing data gives an
     * empty title.
     */
    @Override public void onSettingsLoaded() {
        ChartPanel cp = getChart();
        String str = "";
        if (cp != null && cp.getInstrument() != null && cp.getSelectedGraph() != null) {
            String analysisName = cp.getSelectedGraph().getName();
            str = cp.getInstrument().getSymbolDisplay() + " - ";
            if (!CommonUtil.isEmpty(analysisName)) str += analysisName + " - ";
            str += cp.intervalProperty().get();
            if (cp.isModified()) str += "*";
        }
        final String s = str;
        UIUtil.runLater(() -> setTitle(s));
    }

    /**
     * Hooks the new-tab action to the dialog and binds the replay toggle action to replayMode.
     */
    @Override protected void afterCreate() {
        super.afterCreate();
        actionMap.setHandler(Action.NEW_CHART_TAB, ev -> openNewChartDialog());
        actionMap.bindToggle(Action.SHOW_REPLAY_MODE, replayMode);
    }

    /**
     * The dialog opens pre-filled from the active chart's instrument, bar size, analysis name and
     * primary graph.
     */
    private void openNewChartDialog() {
        ChartInstrumentDialog dialog = new ChartInstrumentDialog(this, "TITLE_NEW_CHART_TAB", true, true);

        ChartPanel chart = getChart();
        dialog.setInstrument(chart.getInstrument());
        dialog.setBarSize(chart.getSelectedGraph().getBarSize());
        dialog.setAnalysisName(chart.getSelectedGraph().getName());
        dialog.setSourceGraph(chart.getPrimaryGraph());

        dialog.showAndWait();
        if (dialog.isCancelled()) return;

        // Unless the user asked to copy the current chart, no source panel is passed to
        // ChartPanel.create.
        if (!dialog.isCopyFromCurrent()) chart = null;
        ChartPanel c = ChartPanel.create(chartContext, dialog.getInstrument(), dialog.getBarSize(), dialog.getAnalysisName(), dialog.getSourceGraph(),
                 !dialog.getInstrument().isShowExtendedData(), chart);
        // No panel from ChartPanel.create leaves the window unchanged.
        if (c == null) return;
        c.applySettings(dialog.getSettings());
        // A window with a direct chart moves it into a tab, clears the field and rebuilds the
        // layout so the station shows.
        if (this.chart != null) {
            station.addTab(new ConsoleDockItem(this.chart));
            station.showTab(new ConsoleDockItem(c));
            this.chart = null;
            onSettingsApplied();
        }
        else {
            station.showTab(new ConsoleDockItem(c));
        }
        // While replay is on, the new chart is attached to the running replay bar.
        if (isReplayActive() && replayPanel != null) { 
            replayPanel.attachToChart(c);
        }
    }
}
