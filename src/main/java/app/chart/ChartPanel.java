package app.chart;

import app.accounts.AccountFilter;
import app.accounts.AccountFilterCombo;
import app.accounts.ComponentSettings;
import app.dom.DomPanel2;
import app.drawing.AnalysisCache;
import app.drawing.AnalysisModel;
import app.drawing.ComponentModel;
import app.drawing.GraphModel;
import app.ofa.ui.OfaAlgoXPanel;
import app.ui.ChartActions;
import app.ui.ChartContainer;
import app.ui.ChartWindow;
import chart.style.DrawingSettings;
import obnovia.ObnoViaPanel;
import orderbook.TradePanel;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.common.ui.dock.DockPage;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.common.Enums$OrderExpiry;
import com.melsanex.common.util.DomXmlUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.Analysis;
import com.melsanex.platform.databean.AnalysisDirectory;
import com.melsanex.platform.databean.InstrumentImpl;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.console.dock.ChartDockTab;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.Node;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * A chart as placed in a window: one or more analyses of an instrument, each shown by its own
 * CompositeGraph of which one is shown at a time, the chart-wide settings the graphs are bound
 * to (bar data, grid, sessions, link...) and the optional side panes (OFA AlgoX, trade panel and
 * DOM on the right, time and sales on the left, an extra pane below), made when first shown.
 * It follows chart links as a ChartContainer and takes orders (custom orders, presets) as the
 * ComponentSettings of its instrument and account.
 */
public class ChartPanel extends BorderPane implements SettingsJsonUtil, ChartContainer, ComponentSettings
{
  private final ChartActions context;
  private final List<CompositeGraph> graphs = new ArrayList<>();
  private final ObjectProperty<CompositeGraph> selectedGraph = new SimpleObjectProperty<>();
  private final ObjectProperty instrumentProperty = new SimpleObjectProperty();
  private final ObjectProperty accountProperty = new SimpleObjectProperty();
  private final ObjectProperty tickerProperty = new SimpleObjectProperty();
  private final ObjectProperty contractProperty = new SimpleObjectProperty();
  private final ObjectProperty chartLinkProperty = new SimpleObjectProperty();
  private final ObjectProperty barStyleProperty = new SimpleObjectProperty();
  private final ObjectProperty barDataProperty = new SimpleObjectProperty();
  private final ObjectProperty intervalProperty = new SimpleObjectProperty();
  private final ObjectProperty exitStrategyProperty = new SimpleObjectProperty();
  private final ObjectProperty toolProperty = new SimpleObjectProperty();
  private final BooleanProperty crossHairProperty = new SimpleBooleanProperty(false);
  private final BooleanProperty showVolumeProperty = new SimpleBooleanProperty(true);
  private final BooleanProperty showGridProperty = new SimpleBooleanProperty(true);
  private final BooleanProperty showSessionsProperty = new SimpleBooleanProperty(true);
  private final BooleanProperty extendedHoursProperty = new SimpleBooleanProperty(false);
  private final BooleanProperty showRolloverProperty = new SimpleBooleanProperty(true);
  private final BooleanProperty modifiedProperty = new SimpleBooleanProperty(false);
  private final StringProperty nameProperty = new SimpleStringProperty();
  private final StringProperty descriptionProperty = new SimpleStringProperty();
  private final BooleanProperty birdsEyeVisible = new SimpleBooleanProperty(false);
  private final BooleanProperty ordersVisible = new SimpleBooleanProperty(true);
  private final BooleanProperty historyVisible = new SimpleBooleanProperty(false);
  private final BooleanProperty positionsVisible = new SimpleBooleanProperty(true);
  private final BooleanProperty domVisible = new SimpleBooleanProperty(false);
  private final BooleanProperty orderBookVisible = new SimpleBooleanProperty(false);
  private final BooleanProperty tradeVisible = new SimpleBooleanProperty(false);
  private final BooleanProperty ofaAlgoxVisible = new SimpleBooleanProperty(false);
  private final BooleanProperty newsVisible = new SimpleBooleanProperty(false);
  private final BooleanProperty alertHistoryVisible = new SimpleBooleanProperty(false);
  private final BooleanProperty obnoViaVisible = new SimpleBooleanProperty(false);
  private final BooleanProperty expanded = new SimpleBooleanProperty(false);
  private Object service;
  private MWInstrument.TradingTimes timeline;
  private final BooleanProperty lockedProperty = new SimpleBooleanProperty(false);
  private DomPanel2 domPanel;
  private TradePanel tradePanel;
  private OfaAlgoXPanel ofaPanel;
  private Node nodePane, extraPane;
  private boolean showCrossTrade = false, showOrders = true, showTrades = true, showPositions = true;
  private boolean active = false;
  private boolean scrollEnabled = true;
  private boolean destroyed = false;
  private ChartDockTab dockTab;

  public ChartPanel(ChartActions context)
  {
    this.context = context;
    selectedGraph.addListener((obs, o, n) -> {
      setCenter(n);
      if (n != null) {
        instrumentProperty.set(n.getInstrument());
        tickerProperty.set(n.getTicker());
        nameProperty.set(n.getAnalysisName());
        descriptionProperty.set(n.getTitle());
        intervalProperty.set(n.getBarSize());
      }
    });
    domVisible.addListener((obs, o, n) -> updateLayout());
    obnoViaVisible.addListener((obs, o, n) -> updateLayout());
    tradeVisible.addListener((obs, o, n) -> updateLayout());
    ofaAlgoxVisible.addListener((obs, o, n) -> updateLayout());
    // The chart's tool is the one chosen in its window's tool bars
    if (context != null) toolProperty.bindBidirectional(context.getToolProperty());
    ChartContainer.register(this);
  }

  /** A chart of the instrument showing its primary analysis at its default bar size. */
  public static ChartPanel create(ChartActions context, MWInstrument instrument)
  {
    return create(context, instrument, null, AnalysisCache.PRIMARY, null, instrument != null && !instrument.isShowExtendedData(), null);
  }

  /** A chart of the instrument showing the named analysis, with the settings of source if any. */
  public static ChartPanel create(ChartActions context, MWInstrument instrument, BarSize barSize, String analysisName, CompositeGraph sourceGraph, boolean extendedData, ChartPanel source)
  {
    ChartPanel cp = new ChartPanel(context);
    AnalysisModel model = AnalysisCache.getOrLoadModel(CommonUtil.isBlank(analysisName) ? AnalysisCache.PRIMARY : analysisName, instrument);
    if (sourceGraph != null && sourceGraph.getAnalysis() != null) model.loadJson(sourceGraph.getAnalysis().toJSON());
    if (source != null) copyState(cp, source);
    cp.extendedHoursProperty.set(extendedData);
    cp.load(model, barSize, false);
    return cp;
  }

  public static ChartPanel create(ChartActions context, MWInstrument instrument, String analysisName, boolean defaultAnalysis, BarSize barSize, boolean extendedData, ChartPanel source)
  {
    return create(context, instrument, barSize, defaultAnalysis ? AnalysisCache.PRIMARY : analysisName, null, extendedData, source);
  }

  /** Copies the chart-wide settings of source to target. */
  public static void copyState(ChartPanel target, ChartPanel source)
  {
    if (target == null || source == null) return;
    target.chartLinkProperty.set(source.chartLinkProperty.get());
    target.barStyleProperty.set(source.barStyleProperty.get());
    target.barDataProperty.set(source.barDataProperty.get());
    target.showVolumeProperty.set(source.showVolumeProperty.get());
    target.showGridProperty.set(source.showGridProperty.get());
    target.showSessionsProperty.set(source.showSessionsProperty.get());
    target.extendedHoursProperty.set(source.extendedHoursProperty.get());
    target.showRolloverProperty.set(source.showRolloverProperty.get());
    target.crossHairProperty.set(source.crossHairProperty.get());
    target.accountProperty.set(source.accountProperty.get());
    target.showCrossTrade = source.showCrossTrade;
    target.showOrders = source.showOrders;
    target.showTrades = source.showTrades;
    target.showPositions = source.showPositions;
  }

  /** Makes panel follow the chart-wide settings of listener. */
  public static void bindListener(ChartPanel panel, ChartPanel listener)
  {
    if (panel == null || listener == null) return;
    copyState(panel, listener);
    panel.chartLinkProperty.bindBidirectional(listener.chartLinkProperty);
    panel.accountProperty.bindBidirectional(listener.accountProperty);
    panel.crossHairProperty.bindBidirectional(listener.crossHairProperty);
  }

  public ChartActions getContext()
  {
    return context;
  }

  // Analyses

  /** Shows the analysis in a new graph at the bar size and selects it. */
  public CompositeGraph load(AnalysisModel model, BarSize barSize, boolean keepOthers)
  {
    if (model == null) return null;
    if (!keepOthers) {
      for (CompositeGraph cg : new ArrayList<>(graphs)) removeGraph(cg);
    }
    BarSize bs = barSize == null ? BarSize.getBarSize(AppSettings.getDefaultBarSize(model.getInstrument5())) : barSize;
    CompositeGraph cg = new CompositeGraph(model, this, bs, null, true);
    graphs.add(cg);
    select(cg);
    return cg;
  }

  public CompositeGraph loadAnalysis(AnalysisModel model, BarSize barSize, boolean keepOthers)
  {
    return load(model, barSize, keepOthers);
  }

  public CompositeGraph loadAnalysis(String name)
  {
    CompositeGraph found = findPanel(name);
    if (found != null) { select(found); return found; }
    return load(AnalysisCache.getOrLoadModel(name, getInstrument()), getBarSize(), true);
  }

  public boolean loadXml(Element el)
  {
    if (el == null) return false;
    restoreFromElement(el);
    return !graphs.isEmpty();
  }

  public void restoreFromElement(Element el)
  {
    for (Element e : DomXmlUtil.getChildElements(el, "analysis")) {
      CompositeGraph cg = new CompositeGraph(this, MWInstrument.find(e.getAttribute("instrument")), e);
      graphs.add(cg);
      if (selectedGraph.get() == null) select(cg);
    }
  }

  public void newAnalysis()
  {
    load(AnalysisCache.createUntitledModel(getInstrument()), getBarSize(), true);
  }

  public void newUntitled()
  {
    newAnalysis();
  }

  public void addBlankAnalysis()
  {
    newAnalysis();
  }

  public CompositeGraph findPanel(String name)
  {
    for (CompositeGraph cg : graphs) if (CommonUtil.equal(cg.getAnalysisName(), name)) return cg;
    return null;
  }

  public CompositeGraph findAnalysis(String name)
  {
    return findPanel(name);
  }

  /** Shows the analysis of the name: the open one, else the stored one, loaded; MWException when none is stored. */
  public void selectAnalysis(String name) throws MWException
  {
    CompositeGraph cg = findPanel(name);
    if (cg != null) { select(cg); return; }
    Analysis a = AnalysisDirectory.load(getInstrument(), name);
    if (a == null) throw new MWException("Analysis not found: " + name);
    load(AnalysisCache.getOrCreateModel(a), getBarSize(), true);
  }

  public void activateAnalysis(CompositeGraph cg)
  {
    select(cg);
  }

  public void select(CompositeGraph cg)
  {
    if (cg != null && !graphs.contains(cg)) graphs.add(cg);
    selectedGraph.set(cg);
  }

  public void removeGraph(CompositeGraph cg)
  {
    if (cg == null || !graphs.remove(cg)) return;
    if (selectedGraph.get() == cg) selectedGraph.set(graphs.isEmpty() ? null : graphs.get(0));
    cg.destroy();
  }

  /** Shows the analysis after the current one, wrapping around. */
  public void nextAnalysis()
  {
    if (graphs.size() < 2) return;
    int i = graphs.indexOf(selectedGraph.get());
    select(graphs.get((i + 1) % graphs.size()));
  }

  public void prevAnalysis()
  {
    if (graphs.size() < 2) return;
    int i = graphs.indexOf(selectedGraph.get());
    select(graphs.get((i - 1 + graphs.size()) % graphs.size()));
  }

  /** Shows the analysis by its name, loading it when it is not open. */
  public CompositeGraph openAnalysis(String name)
  {
    return loadAnalysis(name);
  }

  public CompositeGraph showAnalysis(AnalysisModel model, BarSize barSize, boolean keepOthers)
  {
    return load(model, barSize, keepOthers);
  }

  public void setGraph(CompositeGraph cg)
  {
    select(cg);
  }

  public CompositeGraph getActiveGraph()
  {
    return getSelectedGraph();
  }

  public List<CompositeGraph> getPanes()
  {
    return getGraphs();
  }

  /** True when a strategy runs on one of the analyses. */
  public boolean hasActiveStrategy()
  {
    for (CompositeGraph cg : graphs) if (cg.hasActiveStrategy()) return true;
    return false;
  }

  /** The chart's name, else the title of the analysis shown. */
  public String getTitle()
  {
    if (!CommonUtil.isBlank(getChartName())) return getChartName();
    CompositeGraph cg = getSelectedGraph();
    return cg == null ? "" : cg.getTitle();
  }

  public void repaintChart()
  {
    CompositeGraph cg = getSelectedGraph();
    if (cg != null) cg.repaintAll();
  }

  /** The settings changed: every analysis takes them again. */
  public void reloadSettings()
  {
    for (CompositeGraph cg : graphs) cg.settingsChanged();
  }

  /** The window the chart is shown in, null while it is in none. */
  public Stage getOwnerStage()
  {
    return getScene() != null && getScene().getWindow() instanceof Stage ? (Stage)getScene().getWindow() : null;
  }

  public void dispose()
  {
    destroy();
  }

  public List<CompositeGraph> getGraphs()
  {
    return graphs;
  }

  public CompositeGraph getGraph() { return selectedGraph.get(); }
  public CompositeGraph getSelectedGraph() { return selectedGraph.get(); }
  public CompositeGraph getCompositeGraph() { return selectedGraph.get(); }
  public CompositeGraph getCurrentGraph() { return selectedGraph.get(); }
  public CompositeGraph getActivePane() { return selectedGraph.get(); }
  public CompositeGraph getActivePanel() { return selectedGraph.get(); }
  public CompositeGraph getChartGraph() { return selectedGraph.get(); }
  public CompositeGraph getPrimaryGraph() { return graphs.isEmpty() ? null : graphs.get(0); }
  public CompositeGraph getChartModel() { return selectedGraph.get(); }
  public ObjectProperty<CompositeGraph> selectedGraphProperty() { return selectedGraph; }
  public ObjectProperty<CompositeGraph> chartProperty() { return selectedGraph; }

  // Bar sizes

  public BarSize getBarSize()
  {
    CompositeGraph cg = selectedGraph.get();
    return cg == null ? null : cg.getBarSize();
  }

  public void setBarSize(BarSize bs)
  {
    CompositeGraph cg = selectedGraph.get();
    if (cg != null && bs != null) cg.setBarSize(bs);
    intervalProperty.set(bs);
  }

  public List<BarSize> getDefaultBarSizes()
  {
    return AppSettings.getBarSizes(getInstrument());
  }

  /** Moves to the next bar size of the default list. */
  public boolean nextBarSize()
  {
    return stepBarSize(1);
  }

  public boolean prevBarSize()
  {
    return stepBarSize(-1);
  }

  private boolean stepBarSize(int step)
  {
    List<BarSize> sizes = getDefaultBarSizes();
    if (CommonUtil.isEmpty(sizes)) return false;
    int i = sizes.indexOf(getBarSize());
    int j = i < 0 ? 0 : i + step;
    if (j < 0 || j >= sizes.size()) return false;
    setBarSize(sizes.get(j));
    return true;
  }

  // The chart-wide state

  public MWInstrument getInstrument() { return (MWInstrument)instrumentProperty.get(); }
  public void setInstrument(MWInstrument i)
  {
    instrumentProperty.set(i);
    CompositeGraph cg = selectedGraph.get();
    if (cg != null) cg.setInstrument(i);
  }
  public ObjectProperty instrumentProperty() { return instrumentProperty; }
  public ObjectProperty getInstrumentProperty() { return instrumentProperty; }
  public Ticker getTicker() { return (Ticker)tickerProperty.get(); }
  public Ticker getDisplayTicker() { return getTicker(); }
  public ObjectProperty tickerProperty() { return tickerProperty; }
  public ObjectProperty getTickerProperty() { return tickerProperty; }
  public ObjectProperty contractProperty() { return contractProperty; }
  public Account getAccount() { return (Account)accountProperty.get(); }
  public ObjectProperty accountProperty() { return accountProperty; }
  public ObjectProperty getAccountProperty() { return accountProperty; }
  public void setReplayAccount(Account a) { accountProperty.set(a); }
  public Enums$ChartLink getChartLink() { return (Enums$ChartLink)chartLinkProperty.get(); }
  public Enums$ChartLink getLink() { return getChartLink(); }

  /** The dock page the chart is shown in, null while it is in none. */
  public DockPage getDockPage()
  {
    for (Node n = getParent(); n != null; n = n.getParent())
      if (n instanceof DockPage) return (DockPage)n;
    return null;
  }
  public ObjectProperty chartLinkProperty() { return chartLinkProperty; }
  public void setChartLink(Enums$ChartLink link) { chartLinkProperty.set(link); }
  public BooleanProperty crossHairProperty() { return crossHairProperty; }
  public ObjectProperty barStyleProperty() { return barStyleProperty; }
  public ObjectProperty barDataProperty() { return barDataProperty; }
  public ObjectProperty getDataSettings() { return barDataProperty; }
  public BooleanProperty showVolumeProperty() { return showVolumeProperty; }
  public BooleanProperty showGridProperty() { return showGridProperty; }
  public BooleanProperty showSessionsProperty() { return showSessionsProperty; }
  public BooleanProperty extendedHoursProperty() { return extendedHoursProperty; }
  public BooleanProperty showRolloverProperty() { return showRolloverProperty; }
  public BooleanProperty modifiedProperty() { return modifiedProperty; }
  public BooleanProperty getModifiedProperty() { return modifiedProperty; }
  public boolean isModified() { return modifiedProperty.get(); }
  public StringProperty nameProperty() { return nameProperty; }
  public StringProperty descriptionProperty() { return descriptionProperty; }
  public String getChartName() { return nameProperty.get(); }
  public ObjectProperty intervalProperty() { return intervalProperty; }
  public ObjectProperty exitStrategyProperty() { return exitStrategyProperty; }
  public ObjectProperty getExitStrategyProperty() { return exitStrategyProperty; }
  public ObjectProperty toolProperty() { return toolProperty; }
  public BooleanProperty birdsEyeVisibleProperty() { return birdsEyeVisible; }
  public BooleanProperty ordersVisibleProperty() { return ordersVisible; }
  public BooleanProperty historyVisibleProperty() { return historyVisible; }
  public BooleanProperty positionsVisibleProperty() { return positionsVisible; }
  public BooleanProperty domVisibleProperty() { return domVisible; }
  public BooleanProperty orderBookVisibleProperty() { return orderBookVisible; }
  /** The time and sales pane (ObnoVia) beside the chart */
  public BooleanProperty tsVisibleProperty() { return obnoViaVisible; }
  public BooleanProperty tradeVisibleProperty() { return tradeVisible; }
  public BooleanProperty ofaAlgoxVisibleProperty() { return ofaAlgoxVisible; }
  /** Closing the OFA AlgoX side panel hides it */
  public BooleanProperty getCloseHandler() { return ofaAlgoxVisible; }
  public BooleanProperty newsVisibleProperty() { return newsVisible; }
  public BooleanProperty alertHistoryVisibleProperty() { return alertHistoryVisible; }

  /** The trading hours the chart's sessions are drawn with */
  public MWInstrument.TradingTimes getTimeline() { return timeline; }
  public void setTimeline(MWInstrument.TradingTimes timeline) { this.timeline = timeline; }

  /** The ticker the chart's trading uses: the chart's own */
  public Ticker resolveTicker() { return getTicker(); }

  /** The instrument the chart trades, for panels that follow it */
  public ObjectProperty getInstrumentBindable() { return instrumentProperty; }

  /** The dock tab the chart is shown in, set when the tab takes the chart */
  public void attach(ChartDockTab tab) { this.dockTab = tab; }
  public ChartDockTab getDockTab() { return dockTab; }

  /** Shows or hides the trade panel beside the chart */
  public void showTradePanel(boolean show) { tradeVisible.set(show); }

  /** Lays the chart out again after the trade panel changed its size or content */
  public void refreshTradePanelLayout() { requestLayout(); }

  /** A locked (pinned) chart stays in its dock */
  public BooleanProperty getLockedProperty() { return lockedProperty; }
  public boolean isPinned() { return lockedProperty.get(); }

  /** True when every analysis of the chart has been saved under a name */
  public boolean isPersisted()
  {
    for (CompositeGraph cg : graphs) {
      AnalysisModel a = cg.getAnalysis();
      if (a != null && a.isUntitled()) return false;
    }
    return true;
  }

  /** True while an analysis of the chart has changes not yet written */
  public boolean isPendingSave()
  {
    for (CompositeGraph cg : graphs) {
      AnalysisModel a = cg.getAnalysis();
      if (a != null && a.isDirty()) return true;
    }
    return false;
  }

  public boolean isShowCrossTrade() { return showCrossTrade; }
  public void setShowCrossTrade(boolean b) { showCrossTrade = b; }
  public boolean isShowOrders() { return showOrders; }
  public void setShowOrders(boolean b) { showOrders = b; ordersVisible.set(b); }
  public boolean isShowTrades() { return showTrades; }
  public void setShowTrades(boolean b) { showTrades = b; }
  public boolean isShowPositions() { return showPositions; }
  public void setShowPositions(boolean b) { showPositions = b; positionsVisible.set(b); }

  public Object getService() { return service; }
  public void setService(Object service) { this.service = service; }

  public ChartTheme getTheme()
  {
    CompositeGraph cg = selectedGraph.get();
    return cg == null || cg.getSettings() == null ? ChartTheme.getTheme() : cg.getSettings().getChartTheme();
  }

  public ChartWorkspace getWorkspace()
  {
    return getScene() != null && getScene().getWindow() instanceof ChartWorkspace ? (ChartWorkspace)getScene().getWindow() : null;
  }

  /** The window the chart belongs to: its context's window, else the one it is shown in. */
  public ChartWindow getContainer()
  {
    if (context != null && context.getHostWindow() != null) return context.getHostWindow();
    return getScene() != null && getScene().getWindow() instanceof ChartWindow ? (ChartWindow)getScene().getWindow() : null;
  }

  /** The bars of the chart's window (a chart shown in a report hides them). */
  public void setMenuBarVisible(boolean b) { ChartWindow w = getContainer(); if (w != null) w.setMenuBarVisible(b); }
  public void setStatusBarVisible(boolean b) { ChartWindow w = getContainer(); if (w != null) w.setStatusBarVisible(b); }
  public void setToolBarVisible(boolean b) { ChartWindow w = getContainer(); if (w != null) w.setToolBarVisible(b); }
  public void setTickerTapeVisible(boolean b) { ChartWindow w = getContainer(); if (w != null) w.setTickerTapeVisible(b); }

  /** The dock tab that holds the chart (its owner is the station), null when the chart is in none. */
  public DockTab2 getGraphLink()
  {
    return dockTab instanceof DockTab2 && ((DockTab2)dockTab).getContent() == this ? (DockTab2)dockTab : null;
  }

  @Override public ObjectProperty getChartLinkProperty() { return chartLinkProperty; }
  @Override public ChartPanel getChartPanel() { return this; }

  public Node getFocusTarget()
  {
    CompositeGraph cg = selectedGraph.get();
    return cg == null ? this : cg;
  }

  // Side panes

  public boolean isDomVisible() { return domVisible.get(); }
  public void setDomVisible(boolean b) { domVisible.set(b); }
  public DomPanel2 getDomPanel() { return domPanel; }
  public void setDomPanel(DomPanel2 n) { domPanel = n; updateLayout(); }
  public boolean isNodePaneVisible() { return nodePane != null && obnoViaVisible.get(); }
  public Node getNodePane() { return nodePane; }
  public void setNodePane(Node n) { nodePane = n; updateLayout(); }
  public boolean isExtraPaneVisible() { return extraPane != null; }
  public Node getExtraPane() { return extraPane; }
  public void setExtraPane(Node n) { extraPane = n; updateLayout(); }
  public void setObnoViaVisible(boolean b) { obnoViaVisible.set(b); }

  /** Places the side panes that are shown around the chart, making those shown the first time. */
  public void updateLayout()
  {
    if (destroyed) return;
    if (isDomVisible() && domPanel == null) domPanel = new DomPanel2(this, getInstrument());
    if (tradeVisible.get() && tradePanel == null) tradePanel = new TradePanel(this, getInstrument());
    if (ofaAlgoxVisible.get() && ofaPanel == null) ofaPanel = new OfaAlgoXPanel(this);
    if (obnoViaVisible.get() && nodePane == null) nodePane = new ObnoViaPanel(this);
    List<Node> side = new ArrayList<>();
    if (ofaAlgoxVisible.get()) side.add(ofaPanel);
    if (tradeVisible.get()) side.add(tradePanel);
    if (isDomVisible()) side.add(domPanel);
    setRight(side.isEmpty() ? null : new HBox(side.toArray(new Node[0])));
    setLeft(isNodePaneVisible() ? nodePane : null);
    setBottom(extraPane);
    expanded.set(getRight() != null || getLeft() != null);
  }

  /** True while side panes are shown beside the chart; panes in them lay themselves out again when it changes. */
  public BooleanProperty expandedProperty() { return expanded; }

  // Trading

  /** The chart and the panes beside it that take orders (a preset quantity is set on each). */
  public List<ComponentSettings> getOrderComponents()
  {
    List<ComponentSettings> list = new ArrayList<>();
    list.add(this);
    if (domPanel != null && isDomVisible()) list.add(domPanel);
    if (tradePanel != null && tradeVisible.get()) list.add(tradePanel);
    return list;
  }

  /** The OFA AlgoX panel, which takes the entries placed with the OFA buy and sell tools; null while hidden. */
  public OfaAlgoXPanel getOrderModel() { return ofaAlgoxVisible.get() ? ofaPanel : null; }

  /** Where the chart's tool is chosen: its context */
  public ChartActions getToolSelector() { return context; }

  /** The accounts the chart trades with: the replay accounts on a replay chart, the others elsewhere. */
  public AccountFilter getAccountFilter()
  {
    return new AccountFilter() {
      @Override public String getKey() { return isReplay() ? AccountFilterCombo.REPLAY_ONLY : AccountFilterCombo.EXCLUDE_REPLAY; }
      @Override public boolean matches(Account a) { return a != null && a.isReplay() == isReplay(); }
    };
  }

  private boolean isReplay()
  {
    Ticker t = getTicker();
    return t instanceof InstrumentImpl && ((InstrumentImpl)t).isReplay();
  }

  /** Orders of the chart expire as those of its DOM; without a DOM they do not expire. */
  @Override
  public Enums$OrderExpiry getOrderExpiry() { return domPanel != null ? domPanel.getOrderExpiry() : null; }

  // Settings and contract rolls

  /** Every analysis takes the chart settings (e.g. those of the chart a new one copies), keeping its bar size. */
  public void applySettings(ChartSettingsModel settings)
  {
    if (settings == null) return;
    for (CompositeGraph cg : graphs) {
      if (cg.getSettings() != null && cg.getSettings() != settings) cg.getSettings().applyJson(new JSONObject(settings.toJSON()), false);
    }
  }

  /** The analyses still on the old contract move to the new one (the caller has moved the active one). */
  public void rollTo(MWInstrument old, MWInstrument inst)
  {
    if (old == null || inst == null) return;
    for (CompositeGraph cg : graphs) {
      if (!cg.isDestroyed() && cg.getInstrument() == old) cg.changeInstrument(inst);
    }
  }

  /**
   * The drawings of the chart's analyses that belong to the old contract are moved by adjust, the
   * price difference of the roll, so they stand at the new contract's prices.
   */
  public void adjustForRoll(MWInstrument old, MWInstrument inst, double adjust)
  {
    if (adjust == 0 || old == null) return;
    List<AnalysisModel> done = new ArrayList<>();
    for (CompositeGraph cg : graphs) {
      AnalysisModel a = cg.getAnalysis();
      if (a == null || a.getInstrument() != old || done.contains(a)) continue;
      done.add(a);
      for (GraphModel graph : a.getGraphs()) {
        try {
          graph.beginUpdate();
          for (DrawingSettings comp : graph.getComponents()) {
            if (comp instanceof ComponentModel) ((ComponentModel)comp).moveBy(adjust);
          }
        }
        finally {
          graph.endUpdate();
        }
      }
    }
  }

  public void relayout()
  {
    updateLayout();
    requestLayout();
  }

  // Tools and state

  public void setActive(boolean active)
  {
    this.active = active;
  }

  public boolean isActive()
  {
    return active;
  }

  public void setScrollEnabled(boolean b)
  {
    scrollEnabled = b;
  }

  public boolean isScrollEnabled()
  {
    return scrollEnabled;
  }

  /** Goes back to the default tool after a drawing is done. */
  public void resetTool()
  {
    toolProperty.set(AppSettings.getDefaultTool());
  }

  /**
   * A drawing changed the chart's DOM price highlights (through CompositeGraph.clearDrawingTool,
   * e.g. the VelneDor line): the DOM shows them again. The tool is left as chosen.
   */
  public void clearTool()
  {
    DomPanel2 dom = domPanel;
    if (dom != null && !dom.isDestroyed()) UIUtil.runOnFxThread(() -> dom.updateDomIndicators());
  }

  public void refresh()
  {
    for (CompositeGraph cg : graphs) cg.refresh();
  }

  // Callbacks from the graphs

  public void onGraphReady(CompositeGraph cg)
  {
    if (cg == selectedGraph.get()) descriptionProperty.set(cg.getTitle());
  }

  public void onLoaded(CompositeGraph cg)
  {
    if (cg == selectedGraph.get()) tickerProperty.set(cg.getTicker());
  }

  public void onGraphBarClose(CompositeGraph cg)
  {
    modifiedProperty.set(modifiedProperty.get() || cg.isModified());
  }

  public void onRangeChanged(CompositeGraph cg, boolean reload)
  {
    if (cg == selectedGraph.get() && reload) descriptionProperty.set(cg.getTitle());
  }

  // Closing

  public boolean canClose()
  {
    for (CompositeGraph cg : graphs) if (cg.hasActiveStrategy()) return false;
    return true;
  }

  public void close()
  {
    destroy();
  }

  public void destroy()
  {
    if (destroyed) return;
    destroyed = true;
    ChartContainer.unregister(this);
    if (context != null) toolProperty.unbindBidirectional(context.getToolProperty());
    for (CompositeGraph cg : new ArrayList<>(graphs)) cg.destroy();
    if (domPanel != null) domPanel.destroy();
    if (tradePanel != null) tradePanel.destroy();
    if (ofaPanel != null) ofaPanel.destroy();
    if (nodePane instanceof ObnoViaPanel) ((ObnoViaPanel)nodePane).destroy();
    graphs.clear();
    selectedGraph.set(null);
  }

  public boolean isDestroyed()
  {
    return destroyed;
  }

  // Saving

  @Override
  public List getNVPs()
  {
    List list = new ArrayList();
    list.add(nvp("selected", selectedGraph.get() == null ? null : selectedGraph.get().getAnalysisName()));
    list.add(nvp("showCrossTrade", showCrossTrade, false));
    list.add(nvp("showOrders", showOrders, true));
    list.add(nvp("showTrades", showTrades, true));
    list.add(nvp("showPositions", showPositions, true));
    list.add(nvp("dom", domVisible.get(), false));
    List analyses = new ArrayList();
    for (CompositeGraph cg : graphs) analyses.add(cg.toJSON());
    list.add(nvpList("analyses", analyses));
    return list;
  }

  public void fromJSON(JSONObject json)
  {
    showCrossTrade = json.is("showCrossTrade", false);
    showOrders = json.is("showOrders", true);
    showTrades = json.is("showTrades", true);
    showPositions = json.is("showPositions", true);
    domVisible.set(json.is("dom", false));
    for (JSONObject a : json.getObjList("analyses")) {
      CompositeGraph cg = new CompositeGraph(this, MWInstrument.find(a.str("instrument")), a);
      graphs.add(cg);
    }
    CompositeGraph sel = findPanel(json.str("selected"));
    select(sel != null ? sel : graphs.isEmpty() ? null : graphs.get(0));
  }
}
