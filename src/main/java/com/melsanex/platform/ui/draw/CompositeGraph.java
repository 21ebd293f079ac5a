package com.melsanex.platform.ui.draw;

import app.chart.ChartPanel;
import app.chart.tools.InputHandlerBase;
import app.chart3.StudyGraph;
import app.drawing.AnalysisCache;
import app.drawing.AnalysisListener2;
import app.drawing.AnalysisModel;
import app.drawing.EditGroup;
import app.drawing.GraphModel;
import app.drawing.StudyModel;
import app.model.Figure;
import app.model.GraphChangeListener;
import app.strategy.panel.CursorDataPanel;
import app.strategy.panel.HiddenComponentsPanel;
import app.strategy.panel.StrategyPanel;
import app.ui.Refreshable;
import app.undo.FigureStateEdit;
import chart.style.BarStyle;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums.Icon;
import com.melsanex.common.Enums.TabLocation;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.dock.DockListener;
import com.melsanex.common.ui.dock.DockStation;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.ui.fx.TabBar;
import com.melsanex.common.ui.util.QueryProperty;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.StateListener;
import com.melsanex.platform.common.ActionItem;
import com.melsanex.platform.common.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.ConfigListener;
import com.melsanex.platform.common.Enums.BarType;
import com.melsanex.platform.common.Enums.ChartLink;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.RollSettings;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.databean.cell.UIUpdater;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.service.ConnectionListener2;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.component.graph.TimeAxis;

import java.awt.Dimension;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Point2D;
import javafx.scene.control.SplitPane;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Chart container that stacks the chart pane, an optional overlay anchor pane and a study dock,
 * and ties its bar settings to the owning chart panel through property bindings.
 */
public class CompositeGraph extends StackPane implements QueryProperty, ConfigListener, SettingsJsonUtil, ChartListener, Refreshable
{
  public static boolean enabled = false;
  private static final int MIN_PANEL_HEIGHT = 100;
  boolean ready = false;
  private ChangeListener chartLinkListener = (e, oldval, newval) -> onChartLinkChanged(e, (ChartLink)oldval, (ChartLink)newval);
  private boolean dirty = false;
  private ZoomState zoomState;
  private GraphChangeListener graphChangeListener = new GraphChangeHandler(this);
  private AnalysisListener2 analysisListener = new AnalysisHandler(this);
  private ModelListener modelListener = new ModelHandler(this);
  private boolean loading = false;
  private boolean loadingSettings = false;
  /**
   * Set first thing in destroy so a second call returns at once and dock callbacks ignore tab
   * events raised while tearing down.
   */
  private boolean destroyed = false;

  BarCache changeListenersUnused;

  ChartPanel chartModel;
  AnalysisModel activeAnalysis;
  ChartSettingsModel barSettings;

  DockStation dockStation;
  private BorderPane chartPane;
  private TimeAxis timeAxis;
  private Stack viewStack = new Stack<>();
  private Stack pendingStack = new Stack<>();
  private boolean active = false;

  DataManager dataSource;
  private ConnectionListener2 serviceListener;
  private StateListener interaction;
  private boolean updating = false;
  private LoadCallback pendingCallback = null;

  private long lastUpdate = 0;
  private boolean autoFit = false;
  private Dimension lastSize = null;
  private Integer pendingBarCount = null;
  private long lastRefreshTime = 0;
  private float zoomFactor = 0.0f;
  private double lastWidth = 0.0;
  private double lastScale = 0.0;
  private double lastPosition = -1.0;
  private List overlays = new ArrayList<>(1);
  private List disposables = new ArrayList<>(1);
  CursorDataPanel cursorPanel;
  private Point2D lastMousePoint;
  HiddenComponentsPanel hiddenBox;
  private Map cursorValues;
  private int selectedIndex = -1;
  long lastEventTime = 0;
  private boolean layoutPending = false;
  private boolean scrolling = false;
  private boolean zooming = false;
  private boolean dragging = false;
  private boolean noData = false;
  private boolean reloading = false;
  private boolean suspended = false;
  private boolean readOnly = false;
  private boolean restoring = false;
  private boolean allowDeferLoad = true;
  private InputHandlerBase crosshair;

  BarCache graphs = new BarCache();
  private BarCache changeListeners = new BarCache();
  private Map barSizeMap = new HashMap();
  private Map graphMap = new HashMap<>();
  private BarCache graphListeners = new BarCache();
  private BarCache editListeners = new BarCache();

  /**
   * Fans selection changes out to every listener held in editListeners; after destroy clears that
   * cache, nothing is forwarded.
   */
  private SelectionListener selectionListener = list ->
  {
    for (SelectionListener l : (List<SelectionListener>)editListeners.getAll())
      l.selected(list);
  };

  private ObjectProperty instrumentProperty = new SimpleObjectProperty();
  private ObjectProperty tickerProperty = new SimpleObjectProperty();
  private BooleanProperty crossHairEnabled = new SimpleBooleanProperty(AppSettings.isCrossHairEnabled());
  private BooleanProperty showCrossHair = new SimpleBooleanProperty(AppSettings.isCrossHairEnabled());
  private BooleanProperty autoScale = new SimpleBooleanProperty(AppSettings.isAutoScale());
  private BooleanProperty compressedProperty = new SimpleBooleanProperty(false);
  private BooleanProperty linkedProperty = new SimpleBooleanProperty();
  private BooleanProperty canUndoProperty = new SimpleBooleanProperty(false);
  private BooleanProperty canRedoProperty = new SimpleBooleanProperty(false);
  private BooleanProperty groupStudiesProperty = new SimpleBooleanProperty(AppSettings.getPreferences().is("groupStudies"));
  private BooleanProperty cursorDataProperty = new SimpleBooleanProperty(false);
  private BooleanProperty hasHiddenComponents = new SimpleBooleanProperty(false);
  private ObjectProperty contractProperty = new SimpleObjectProperty();
  private ObjectProperty barTypeProperty = new SimpleObjectProperty();
  private boolean templateLoaded = false;
  private ObjectProperty selectedGraphProperty = new SimpleObjectProperty();
  private EventHandler keyHandler = e -> onKeyPressed((KeyEvent)e);

  // Refreshes the study panels when an edit touches a study that is not an overlay
  private UndoableEditListener undoListener = e ->
  {
    updateUndoState();
    // Skipped unless cursor data is shown and the graph is active, so edits made before initialize
    // never schedule a refresh.
    if (!isCursorDataShown() || !isLoaded())
      return;
    List list = CommonUtil.toList(new UndoableEdit[] { e.getEdit() });
    // A grouped edit is scanned member by member; a single edit is wrapped in a one-element list
    // so one loop handles both.
    if (e.getEdit() instanceof EditGroup)
      list = ((EditGroup)e.getEdit()).getEdits();
    boolean refresh = false;
    for (UndoableEdit edit : (List<UndoableEdit>)list)
    {
      if (!(edit instanceof FigureStateEdit stateEdit))
        continue;
      Figure figure = stateEdit.getFigure();
      if (figure instanceof StudyModel && !((StudyModel)figure).isOverlay())
      {
        refresh = true;
        break;
      }
    }
    if (refresh && dockStation != null)
    {
      // Deferred by 100 ms so the refresh runs after the edit has been applied to the study
      // panels.
      Globals.scheduleTask(() ->
      {
        for (DockTab2 tab : (List<DockTab2>)dockStation.getTabs())
        {
          if (tab instanceof StudyDockPanel)
            ((StudyDockPanel)tab).refresh();
        }
      }, 100L);
    }
  };

  private PropertyChangeListener instrumentListener = e ->
  {
    // Changes seen before initialize sets active are ignored, so a graph built with deferred state
    // does not reload early.
    if (!active)
      return;
    // Only a new active contract or roll settings change the bar series, so only those reload data
    // and refresh orders.
    if (CommonUtil.equalsAny(e.getPropertyName(), new String[] { "activeContract", "rollSettings" }))
    {
      reloadData(null);
      if (getMainGraph() != null)
        getMainGraph().refreshOrders();
    }
  };

  private UIUpdater.Task themeTask = () -> applyTheme();
  private UIUpdater.Task updateTask = () -> updateDisplay();
  private static Map defaultBarSizes = new HashMap<>();
  private ViewHandler viewHandler = new ViewHandler(this);

  public CompositeGraph(AnalysisModel analysis, ChartPanel chart)
  {
    this(analysis, chart, BarSize.getBarSize(BarSizeType.LINEAR, AppSettings.getDefaultBarMinutes(analysis.getInstrument5())), null, true);
  }

  public CompositeGraph(AnalysisModel analysis, ChartPanel chart, BarSize bs, Integer barsToDisplay, boolean load)
  {
    this(chart, analysis.getInstrument5(), bs);
    // The analysis context is stored as JSON in the bar settings before the bar size is applied.
    if (analysis.getContext() != null)
      barSettings.setContext(analysis.getContext().toJSON());
    barSettings.setBarSize(bs);
    if (barsToDisplay != null)
      barSettings.setBarsToDisplay(barsToDisplay);
    setInstrument2(analysis.getInstrument5());
    bindSession(analysis);
    if (!load)
      return;
    // Read-only is held while graphs and data are first built and is always cleared by the finally
    // block, even if loading throws.
    setReadOnly(true);
    try
    {
      refreshGraphs2();
      refreshData();
    }
    finally
    {
      setReadOnly(false);
    }
    updateTemplates();
  }

  public CompositeGraph(ChartPanel chart, MWInstrument i, JSONObject json)
  {
    this(chart, i, BarSize.getBarSize(BarSizeType.LINEAR, AppSettings.getDefaultBarMinutes(i)));
    loadAnalysis(i, json);
    // With deferred loading only the bar size is read now; the full JSON is kept in deferredState
    // and applied by initialize.
    allowDeferLoad = json.is("allowDeferLoad");
    if (allowDeferLoad)
    {
      JSONObject ctx = json.obj("ctx");
      BarSize bs = readBarSize(ctx, "barSize");
      barSettings.setBarSize(bs);
      // A saved bar size the aggregator cannot build falls back to 15-minute linear bars.
      if (!BarAggregator.isSupported(getBarSize()))
        barSettings.setBarSize(BarSize.getBarSize(BarSizeType.LINEAR, 15));
      deferredState = json;
    }
    else
    {
      setInstrument2(i);
      fromJSON(json);
    }
  }

  private JSONObject deferredState;

  public CompositeGraph(ChartPanel chart, MWInstrument i, Element xml)
  {
    this(chart, i, BarSize.getBarSize(BarSizeType.LINEAR, AppSettings.getDefaultBarMinutes(i)));
    String name = xml.getAttribute("name");
    // A blank or missing name attribute falls back to the analysis named "Primary Analysis".
    if (CommonUtil.isBlank(name))
      name = "Primary Analysis";
    AnalysisModel analysis = AnalysisCache.getOrLoadModel(name, getInstrument10());
    bindSession(analysis);
    setInstrument2(i);
    fromXML(xml);
  }

  /**
   * Shared setup for all public constructors: builds the pane, settings, time axis and every
   * listener and binding; a null bar size becomes the default linear size for the instrument.
   */
  private CompositeGraph(ChartPanel chart, MWInstrument i, BarSize bs)
  {
    if (bs == null)
      bs = BarSize.getBarSize(BarSizeType.LINEAR, AppSettings.getDefaultBarMinutes(i));
    chartModel = chart;
    chartPane = new BorderPane();
    getChildren().setAll(chartPane);
    if (i != null)
      i.addPropertyChangeListener(instrumentListener);
    instrumentProperty.set(i);
    barSettings = new ChartSettingsModel(this);
    int minBars = AppSettings.getMinBars();
    // Minimum bars is clamped to at least 1, so a zero or negative setting still shows one bar.
    if (minBars < 1)
      minBars = 1;
    barSettings.setMinBars(minBars);
    timeAxis = new TimeAxis(barSettings, i, bs);

    instrumentProperty.addListener((e, oldval, newval) -> onInstrumentChanged(e, (MWInstrument)oldval, (MWInstrument)newval));

    serviceListener = service ->
    {
      // Only the data service for this graph's instrument triggers a reload, and only once the
      // graph is active and its data has loaded.
      if (service == ServiceManager.getService(getInstrument10()) && active)
      {
        if (!dataSource.isLoaded()) return;
        Globals.executeTask(() -> loadData(null, true));
      }
    };
    ServiceManager.addListener(serviceListener);
    // Aggregator changes reload loaded data after a 5000 ms delay; the destroyed check stops a
    // late callback from touching a torn-down graph.
    interaction = () ->
    {
      if (isDestroyed()) return;
      if (dataSource != null && dataSource.isLoaded())
        Globals.scheduleTask(() -> loadData(null, true), 5000);
    };
    BarAggregator.addListener(interaction);
    assignGraph(this);
    chartModel.chartLinkProperty().addListener(chartLinkListener);
    crossHairEnabled.bind(chart.crossHairProperty());
    crossHairEnabled.addListener((e, oldval, newval) -> onCrossHairChanged(e, oldval, newval));
    autoScale.addListener((e, oldval, newval) -> onAutoScaleChanged(e, oldval, newval));
    barSettings.rollSettingsProperty().addListener((e, oldval, newval) -> onRollSettingsChanged(e, (RollSettings)oldval, (RollSettings)newval));
    barSettings.showGapsProperty().addListener((e, oldval, newval) -> onShowGapsChanged(e, (Boolean)oldval, (Boolean)newval));
    barSettings.showRolloverProperty().addListener((e, oldval, newval) -> onShowRolloverChanged(e, (Boolean)oldval, (Boolean)newval));
    barSettings.splitAdjustedProperty().addListener((e, oldval, newval) -> onSplitAdjustedChanged(e, (Boolean)oldval, (Boolean)newval));
    barSettings.dividendAdjustedProperty().addListener((e, oldval, newval) -> onDividendAdjustedChanged(e, (Boolean)oldval, (Boolean)newval));
    barSettings.backAdjustedProperty().addListener((e, oldval, newval) -> onBackAdjustedChanged(e, (Boolean)oldval, (Boolean)newval));
    barSettings.barSizeProperty().addListener((e, oldval, newval) -> onBarSizeChanged(e, (BarSize)oldval, (BarSize)newval));
    barSettings.fullHistoryProperty().addListener((e, oldval, newval) -> onFullHistoryChanged(e, (Boolean)oldval, (Boolean)newval));
    groupStudiesProperty.addListener((e, oldval, newval) -> onGroupStudiesChanged(e, oldval, newval));
    cursorDataProperty.addListener((e, oldval, newval) -> onCursorDataChanged(e, oldval, newval));
    hasHiddenComponents.addListener((e, oldval, newval) -> onHiddenComponentsChanged(e, oldval, newval));
    linkedProperty.addListener((e, oldval, newval) -> onLinkedChanged(chart, e, oldval, newval));
    barTypeProperty.addListener((e, oldval, newval) -> onBarStyleChanged(e, (BarStyle)oldval, (BarStyle)newval));
    // The listener is added before the bind so the first value pushed by the chart panel also
    // reaches onBarStyleChanged.
    barTypeProperty.bind(chart.barStyleProperty());
    barSettings.barDataProperty().addListener((e, oldval, newval) -> onBarDataChanged(e, (BarData)oldval, (BarData)newval));
    // Bidirectional bindings here must be undone in destroy with the same pairs, or the chart
    // panel keeps a reference to these settings.
    barSettings.barDataProperty().bindBidirectional(chart.barDataProperty());
    barSettings.barTypeProperty().addListener((e, oldval, newval) -> onBarTypeChanged(e, (BarType)oldval, (BarType)newval));
    barSettings.showVolumeProperty().bindBidirectional(chart.showVolumeProperty());
    barSettings.showGridProperty().bindBidirectional(chart.showGridProperty());
    barSettings.showSessionsProperty().bindBidirectional(chart.showSessionsProperty());
    barSettings.extendedHoursProperty().bindBidirectional(chart.extendedHoursProperty());
    barSettings.showRolloverProperty().bindBidirectional(chart.showRolloverProperty());
    // Bar size is set again after the bar size listener is attached.
    barSettings.setBarSize(bs);
    contractProperty.bind(chart.contractProperty());
    barSettings.showBidProperty().addListener((e, oldval, newval) -> onShowBidChanged(e, (Boolean)oldval, (Boolean)newval));
    barSettings.showAskProperty().addListener((e, oldval, newval) -> onShowAskChanged(e, (Boolean)oldval, (Boolean)newval));
    barSettings.showLastProperty().addListener((e, oldval, newval) -> onShowLastChanged(e, (Boolean)oldval, (Boolean)newval));
    barSettings.showHighLowProperty().addListener((e, oldval, newval) -> onShowHighLowChanged(e, (Boolean)oldval, (Boolean)newval));
    barSettings.showOpenProperty().addListener((e, oldval, newval) -> onShowOpenChanged(e, (Boolean)oldval, (Boolean)newval));
    addEventHandler(KeyEvent.KEY_PRESSED, keyHandler);
    AppSettings.addConfigListener(this);
    checkLicense();
  }

  /**
   * Runs once: a second call, or one after the data source exists, does nothing. Deferred JSON is
   * applied here and then dropped so it is never applied twice.
   */
  public void initialize()
  {
    if (dataSource != null || active)
      return;
    active = true;
    setInstrument2(getInstrument10());
    if (deferredState != null)
    {
      fromJSON(deferredState);
      deferredState = null;
    }
    // The study panel is shown only when the graph is taller than 100 pixels, matching the check
    // in resize.
    if (getHeight() > 100)
      showStudyPanel();
  }

  /**
   * Builds the study dock lazily once; later calls keep the first station.
   */
  final void createDockStation()
  {
    if (dockStation != null)
      return;

    dockStation = new DockStation();
    SplitPane.setResizableWithParent(dockStation, false);
    dockStation.setClosable(false);
    dockStation.setDraggable(false);
    dockStation.setDetachable(false);
    dockStation.setMaximizable(false);
    dockStation.setShowTabs(true);
    dockStation.setCompactTabs(true);
    dockStation.setShowTitle(false);
    dockStation.setTabLocation(TabLocation.BOTTOM);
    dockStation.addAction(new ActionItem("ADD_STUDY", Icon.PLUS), e -> onAddStudy((ActionEvent)e));

    dockStation.addDockListener((DockListener) tab ->
    {
      if (tab == null || destroyed)
        return;
      GlobalActions.selectGraph(((StudyDockPanel)tab).getStudyGraph());
    });

    // When a tab is added, the graph list is rebuilt with the main graph first and then each tab's
    // graph in tab order.
    ListChangeListener l = v ->
    {
      v.next();
      if (v.wasAdded())
      {
        List list = CommonUtil.toList(new Graph[] { getMainGraph() });
        for (DockTab2 tab : (List<DockTab2>)dockStation.getTabs())
          list.add(((Graph)((ChartPane)tab.getContent()).getGraph()));
        graphs.setAll(list);
      }
    };
    ((TabBar)dockStation.getTabBar()).getTabs().addListener(l);
    // Minimum height is the minimum study height plus room for the tab strip.
    dockStation.setMinHeight(AppSettings.getMinStudyHeight()+scaledHeight(24));
  }

  private void loadAnalysis(MWInstrument i, JSONObject json)
  {
    // Does nothing if an analysis is already bound. An embedded "model" object builds a new
    // analysis; otherwise it is looked up by name, defaulting to "Primary Analysis".
    if (activeAnalysis != null) return;
    if (json.has("model"))
    {
      AnalysisModel analysis = new AnalysisModel(i, json.obj("model"));
      bindSession(analysis);
    }
    else
    {
      String name = json.str("name");
      AnalysisModel analysis = AnalysisCache.getOrLoadModel(CommonUtil.isBlank(name) ? "Primary Analysis" : name, i);
      bindSession(analysis);
    }
  }

  // Adjust the height of the dock panel to fit the study graphs
  private void updateDockHeight()
  {
    if (dockStation == null) return;
    int minSize = AppSettings.getMinStudyHeight();
    int prefSize = AppSettings.getStudyHeight();
    // The dock height starts at the preferred study height and grows to the tallest study panel;
    // it is never below the preferred or minimum height.
    int dockSize = prefSize;
    for (Graph f : (List<Graph>)collectDrawableGraphs())
    {
      if (!(f instanceof StudyGraph)) continue;
      StudyGraph p = (StudyGraph)f;
      // Only panels taller than the minimum study height push their own height as the preferred
      // height.
      if (p.getPanelHeight() > AppSettings.getMinStudyHeight())
      {
        p.getPanel().setPrefHeight(p.getPanelHeight());
      }
      if (p.getPanelHeight() > dockSize)
        dockSize = p.getPanelHeight();
      p.updateLayout();
    }
    if (dockSize < prefSize)
      dockSize = prefSize;
    if (dockSize < minSize)
      dockSize = minSize;

    // When the tab strip has not been measured yet (height 0 or less), a scaled 24 pixels is used
    // instead; e.g. panels of 180 with a 24 tab strip give a preferred height of 204.
    double tabHeight = dockStation.getTabHeight(), offset = tabHeight <= 0 ? scaledHeight(24) : tabHeight;
    int min = (int)(minSize+offset), pref = (int)(dockSize+offset);
    dockStation.setMinHeight(min);
    dockStation.setPrefHeight(pref);
  }

  /**
   * The overlay pane is always the last child so it draws above the chart; it is created on first
   * use and returns null only if there are no children. Clicks pass through empty areas because
   * pick on bounds is off.
   */
  private AnchorPane getOverlayPane()
  {
    ObservableList list = getChildren();
    if (CommonUtil.isEmpty((Collection)list))
      return null;
    Object obj = list.get(list.size()-1);
    if (obj instanceof AnchorPane)
      return (AnchorPane)obj;

    AnchorLayoutPane pane = new AnchorLayoutPane(this);
    pane.setPickOnBounds(false);
    pane.setMaxHeight(Double.MAX_VALUE);
    pane.setMaxWidth(Double.MAX_VALUE);
    list.add(pane);
    pane.getChildren().addListener(new ChildListChangeListener(this));
    return pane;
  }

  @Override
  public void destroy()
  {
    // Teardown runs once; any exception is printed and stops the rest of the cleanup rather than
    // propagating.
    if (destroyed) return;
    try
    {
      destroyed = true;

      BarAggregator.removeListener(interaction);

      for (StrategyPanel p : (List<StrategyPanel>)disposables)
        p.destroy();
      disposables.clear();

      AppSettings.removeConfigListener(this);
      removeGraph(this);
      if (tickerProperty.get() != null)
        ((Ticker)tickerProperty.get()).destroy();
      editListeners.clear();
      // These flags are set so any callback arriving during teardown sees the graph as reloading
      // with no data.
      reloading = true;
      autoFit = true;
      noData = true;
      if (dataSource != null)
        dataSource.destroy();
      ServiceManager.removeListener(serviceListener);
      timeAxis.destroy();
      if (dockStation != null)
      {
        dockStation.setActive(false);
        dockStation.dispose();
        dockStation = null;
      }
      // Each graph's change listener is removed before the graph is destroyed so the model no
      // longer calls back into it.
      for (Graph g : (List<Graph>)graphs.getAll())
      {
        if (g.getModel() != null)
          g.getModel().removeChangeListener(graphChangeListener);
        g.destroy();
      }
      graphs.clear();
      // The analysis listeners are removed only if the analysis is still alive; a destroyed
      // analysis is just left alone.
      if (activeAnalysis != null && !activeAnalysis.isDestroyed())
      {
        activeAnalysis.removeChartListener(this);
        linkedProperty.unbind();
        activeAnalysis.removeUndoableEditListener(undoListener);
        activeAnalysis.removeAnalysisListener(analysisListener);
        activeAnalysis = null;
      }
      // Each binding from the constructor is undone before the settings are destroyed, since the
      // chart panel outlives this graph.
      barSettings.barDataProperty().unbindBidirectional(chartModel.barDataProperty());
      barSettings.showVolumeProperty().unbindBidirectional(chartModel.showVolumeProperty());
      barSettings.showGridProperty().unbindBidirectional(chartModel.showGridProperty());
      barSettings.showSessionsProperty().unbindBidirectional(chartModel.showSessionsProperty());
      barSettings.extendedHoursProperty().unbindBidirectional(chartModel.extendedHoursProperty());
      barSettings.showRolloverProperty().unbindBidirectional(chartModel.showRolloverProperty());
      barSettings.destroy();
      barSettings = null;
      if (crosshair != null)
        crosshair.destroy();
      crosshair = null;
      serviceListener = null;
      changeListeners = null;
      pendingStack = null;
      dataSource = null;
      cursorPanel = null;
      hiddenBox = null;
      crossHairEnabled.unbind();
      barTypeProperty.unbind();
      linkedProperty.unbind();
      canUndoProperty.unbind();
      canRedoProperty.unbind();
      groupStudiesProperty.unbind();
      contractProperty.unbind();
      autoScale.unbind();
      compressedProperty.unbind();
      chartModel.chartLinkProperty().removeListener(chartLinkListener);
      chartModel = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public String serializeStudies()
  {
    List list = CommonUtil.toList(new String[0]);
    if (graphs.isEmpty())
    {
      AnalysisModel model = activeAnalysis;
      boolean isPrice = true;
      for (GraphModel gm : (List<GraphModel>)model.getGraphs())
      {
        // The flag turns false at the first price graph, including for that graph, so only graphs
        // listed before it are written with it set.
        if (gm.isPrice())
          isPrice = false;
        list.add(gm.toJSONString(isPrice));
      }
    }
    else
    {
      boolean isPrice = true;
      for (Graph f : (List<Graph>)graphs.getAll())
      {
        if (f.isPriceGraph())
          isPrice = false;
        // Do not save system graphs or studies
        if (f.isSystemGraph() || (f instanceof StudyGraph && ((StudyGraph)f).isSystemStudy()))
          continue;
        list.add(f.getModel().toJSONString(isPrice));
      }
    }
    return toJSONArray(list);
  }

  public boolean isLoaded()
  {
    return active;
  }

  @Override
  public void resize(double width, double height)
  {
    super.resize(width, height);
    // Resizes to zero width or height, after destroy, or while not in a scene only resize the pane
    // and skip the view update.
    if (isDestroyed() || width == 0 || height == 0) return;
    if (getScene() == null) return; //return if graph not shown
    if (!loading2 && height > 100)
      showStudyPanel();

    // The view is rebuilt only when the size differs from the last one stored.
    if (lastWidth == width && lastScale == height) return;
    updateView(width, height);
  }

  private boolean loading2 = false;

}
