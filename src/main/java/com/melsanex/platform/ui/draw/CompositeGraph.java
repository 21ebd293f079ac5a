/*
 * Stacks a price graph and any number of study graphs for one instrument in a JavaFX pane, gives
 * them one shared time axis and one DataManager, and keeps them in step with the bars that manager
 * loads. Loads start through loadRange or reloadData. The manager reports back through the bar
 * listener methods (onBarOpen, onBarClose, onBarUpdate, loadingEnd, onRangeChanged), and
 * requestUpdate moves the work to the UI thread, where updateAll pushes the bar list into the axis
 * and graphs, lays them out and posts a repaint through UIUpdater. The constructors attach
 * listeners and bind the ChartSettingsModel to the ChartPanel; the pane becomes active in
 * initialize or in the first updateView after a resize, which creates the data manager and applies
 * any deferred JSON state, and destroy undoes this. State is saved with getNVPs and restored with
 * fromJSON or the older fromXML. A static per-instrument registry lets panes share a cross hair.
 */
package com.melsanex.platform.ui.draw;

import com.melsanex.platform.common.Enums$TimeSpan;
import app.chart.ChartPanel;
import app.chart.tools.InputHandlerBase;
import app.chart3.StudyGraph;
import app.drawing.AnalysisCache;
import app.drawing.AnalysisListener2;
import app.drawing.AnalysisModel;
import app.drawing.EditGroup;
import app.drawing.GraphModel;
import app.drawing.StudyModel;
import com.melsanex.platform.ui.draw.Figure;
import app.strategy.panel.CursorDataPanel;
import app.strategy.panel.HiddenComponentsPanel;
import app.strategy.panel.StrategyPanel;
import app.ui.Refreshable;
import app.undo.FigureStateEdit;
import chart.style.BarStyle;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Enums.TabLocation;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.dock.DockListener;
import com.melsanex.common.ui.dock.DockStation;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.ui.fx.TabBar;
import com.melsanex.common.ui.util.QueryProperty;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.StateListener;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.ConfigListener;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$ChartLink;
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
import app.bars2.BaseBar;
import app.chart3.DataInput;
import app.datacontext.InstrumentOverlay;
import app.datacontext.LegendComponent;
import app.datacontext.StudyWrapper;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.ChartTemplate;
import com.melsanex.platform.databean.DailyHours;
import com.melsanex.platform.databean.TradingHours;
import com.melsanex.platform.sdk.common.Enums.IntervalType;
import com.melsanex.platform.service.HistData;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;
import com.melsanex.platform.ui.draw.component.graph.VerticalGuide;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.TimeZone;
import app.bars2.TickData;
import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.common.themes.Colors;
import com.melsanex.platform.databean.Alert;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;
import com.melsanex.platform.ui.draw.component.graph.AlertProxy;
import com.melsanex.platform.ui.draw.component.graph.HoverPopupItem;
import app.chart3.PriceGraph;
import app.licensing.LicenseSettings;
import app.ui.DecoratedWindow;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Set;
import javafx.scene.input.MouseEvent;
import app.drawing.Alert2;
import app.drawing.ComponentModel;
import app.drawing.ModelFactory;
import chart.style.DrawingSettings;
import com.melsanex.common.ui.dock.DockTab;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.common.Enums$Graph;
import com.melsanex.platform.common.Enums$Scaling;
import com.melsanex.platform.databean.IndicatorHome;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.common.util.Interaction;
import com.melsanex.platform.common.Enums$PercentChangeBar;
import java.util.StringTokenizer;
import javafx.application.Platform;
import javafx.beans.property.Property;
import javafx.beans.property.ReadOnlyObjectProperty;
import javax.swing.undo.UndoManager;
import bars.BarRange;
import com.melsanex.common.util.DelayedTask;
import com.melsanex.platform.databean.Account;
import app.datacontext.StudyWrapper2;
import app.profile.VolumeProfileStudy2;
import chart.style.StyleListener;
import java.util.HashSet;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import chart.MainGraph;
import com.melsanex.common.MWException;
import com.melsanex.platform.databean.InstrumentImpl;
import synerel.SyneRelMarker;
import app.wave.SyneRelComponent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.databean.DOMHighlight;
import com.melsanex.platform.databean.DOMNote;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.ui.draw.component.graph.OrderProxyFigure;
import app.chart.tools.TextNoteEditor;
import app.chart.tools.ToolFactory;
import app.tools.ActionItem;
import app.tools.SimpleActionItem;
import chart.style.FigureEditor;
import app.licensing.LicenseInfo;
import java.util.Iterator;
import javafx.beans.value.ObservableValue;
import javafx.scene.input.KeyCode;

public class CompositeGraph extends StackPane implements QueryProperty, ConfigListener, SettingsJsonUtil, ChartListener, Refreshable, ChartView
{
  /**
   * Shared by every pane: while true, getNVPs leaves Alert2 component models out of the saved
   * state.
   */
  public static boolean enabled = false;
  private static final int MIN_PANEL_HEIGHT = 100;
  boolean ready = false;
  /**
   * Kept in a field so destroy can remove this same instance from the chart link property; a link
   * change only schedules a repaint.
   */
  private ChangeListener chartLinkListener = (e, oldval, newval) -> onLinkChanged(e, (Enums$ChartLink)oldval, (Enums$ChartLink)newval);
  /**
   * Kept so destroy can remove it from the chart's tool property; each tool change builds a new
   * input handler for all graphs in onCustomToolChanged.
   */
  private ChangeListener toolListener = (e, oldval, newval) -> onCustomToolChanged(e, (ActionItem)oldval, (ActionItem)newval);
  /**
   * Set by revertBarSize; the reload callbacks in reloadData then zoom to the default time span
   * and clear it in their finally blocks, so it covers one reload.
   */
  private boolean dirty = false;
  private ZoomContext zoomState;
  /**
   * Added to each graph model in addGraph and removed in removeGraph and destroy.
   */
  private StyleListener graphChangeListener = new RepaintOnChangeListener(this);
  private ModelListener modelListener = new ModelHandler(this);
  /**
   * True while fromJSON, fromXML or refreshGraphs2 runs; addGraph skips pushing the current bars
   * into a new graph while it is set, and isLoading reports it.
   */
  private boolean loading = false;
  /**
   * Set around the bar size changes made inside the zoom-restore callbacks, whose bars are already
   * loaded; reloadForBarSize sees it, clears it and returns without reloading again.
   */
  private boolean loadingSettings = false;
  /**
   * Set first thing in destroy; most entry points and asynchronous callbacks check it and return,
   * since the data manager and settings are released during teardown.
   */
  private boolean destroyed = false;

  BarCache changeListenersUnused;

  /**
   * The owning chart panel; destroy sets it to null last, which is why loadingEnd, onRangeChanged
   * and addGraph check it before use.
   */
  ChartPanel chartModel;
  /**
   * Set together with analysis in bindSession and cleared in destroy.
   */
  AnalysisModel activeAnalysis;
  /**
   * The same object as settings; the private constructor assigns both.
   */
  ChartSettingsModel barSettings;

  /**
   * Created on first need by createDockStation when studies are grouped; stays null for panes that
   * never group them.
   */
  DockStation dockStation;
  private BorderPane chartPane;
  private TimeAxis timeAxis;
  /**
   * Cleared by reset.
   */
  private Stack viewStack = new Stack<>();
  /**
   * Zoom states pushed by zoomToRange and popped by restorePreviousZoom; getZoomHistory exposes
   * it.
   */
  private Stack<ZoomContext> pendingStack = new Stack<>();
  private boolean active = false;

  /**
   * The same DataManager as barSrc once setInstrument2 runs; null before that (for example while a
   * JSON load is deferred) and after destroy.
   */
  DataManager dataSource;
  /**
   * Removed from ServiceManager in destroy.
   */
  private ConnectionListener2 serviceListener;
  /**
   * Registered with BarAggregator in the constructor; when notified and loaded it schedules a
   * reload after 5000 ms.
   */
  private StateListener interaction;
  private boolean updating = false;
  private Callback3 pendingCallback = null;

  private long lastUpdate = 0;
  private boolean autoFit = false;
  private Dimension lastSize = null;
  private Integer pendingBarCount = null;
  private long lastRefreshTime = 0;
  private float zoomFactor = 0.0f;
  private double lastWidth = 0.0;
  private double lastScale = 0.0;
  private double lastPosition = -1.0;
  /**
   * disposables holds the StrategyPanels created by addStrategyAt; destroy destroys each one and
   * getNVPs saves their location and study.
   */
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

  /**
   * The graphs in display order; getMainGraph finds the main graph by scanning it, and
   * getOrderedGraphs moves that graph to the front when it is not first.
   */
  BarCache graphs = new BarCache();
  /**
   * Holds the vertical guides; findVerticalGuide searches it by name, and getVerticalGuides
   * returns its list.
   */
  private BarCache changeListeners = new BarCache();
  /**
   * DOM notes keyed by the instrument-rounded price, each key holding a list; see addNote and
   * getNote.
   */
  private Map barSizeMap = new HashMap();
  private Map graphMap = new HashMap<>();
  private BarCache graphListeners = new BarCache();
  /**
   * SelectionListeners added through addKeyListener; selectionHandler forwards each graph
   * selection to them.
   */
  private BarCache editListeners = new BarCache();

  /**
   * Passes a selection list on to every listener in editListeners, taken through getAll.
   */
  private SelectionListener selectionListener = list ->
  {
    for (SelectionListener l : (List<SelectionListener>)editListeners.getAll())
      l.selected(list);
  };

  /**
   * The chart's instrument; a change moves the property change listener to the new instrument and
   * updates the time axis (see onInstrumentChanged).
   */
  private ObjectProperty instrumentProperty = new SimpleObjectProperty();
  private ObjectProperty tickerProperty = new SimpleObjectProperty();
  /**
   * Bound to the chart panel's cross hair property in the constructor; its listener copies the
   * value into crossHairProperty and restyles the graphs.
   */
  private BooleanProperty crossHairEnabled = new SimpleBooleanProperty(AppSettings.isCrossHairEnabled());
  private BooleanProperty showCrossHair = new SimpleBooleanProperty(AppSettings.isCrossHairEnabled());
  private BooleanProperty autoScale = new SimpleBooleanProperty(AppSettings.isAutoScale());
  /**
   * Saved and loaded under the key "lockComponents".
   */
  private BooleanProperty compressedProperty = new SimpleBooleanProperty(false);
  /**
   * Mirrors the analysis's dirty flag (bound in bindSession unless the analysis is untitled) and
   * is exposed as "modified"; its listener copies the value into the chart panel's modified
   * property.
   */
  private BooleanProperty linkedProperty = new SimpleBooleanProperty();
  private BooleanProperty canUndoProperty = new SimpleBooleanProperty(false);
  private BooleanProperty canRedoProperty = new SimpleBooleanProperty(false);
  /**
   * Starts from the "groupStudies" preference and is overwritten by fromJSON.
   */
  private BooleanProperty groupStudiesProperty = new SimpleBooleanProperty(AppSettings.getPreferences().is("groupStudies"));
  private BooleanProperty cursorDataProperty = new SimpleBooleanProperty(false);
  private BooleanProperty hasHiddenComponents = new SimpleBooleanProperty(false);
  private ObjectProperty contractProperty = new SimpleObjectProperty();
  private ObjectProperty barTypeProperty = new SimpleObjectProperty();
  private boolean templateLoaded = false;
  private ObjectProperty selectedGraphProperty = new SimpleObjectProperty();
  /**
   * Registered for KEY_PRESSED in the constructor.
   */
  private EventHandler keyHandler = e -> handleKeyPressed((KeyEvent)e);

  // Refreshes the study panels when an edit touches a study that is not an overlay
  private UndoableEditListener undoListener = e ->
  {
    // Undo and redo availability is refreshed for every edit, before the early return that limits
    // the panel refresh to a loaded chart showing cursor data.
    updateUndoState();
    if (!isCursorDataShown() || !isLoaded())
      return;
    // A single edit is wrapped in a list; an EditGroup is replaced by its member edits, so each is
    // checked on its own.
    List list = CommonUtil.toList(new UndoableEdit[] { e.getEdit() });
    if (e.getEdit() instanceof EditGroup)
      list = ((EditGroup)e.getEdit()).getEdits();
    boolean refresh = false;
    for (UndoableEdit edit : (List<UndoableEdit>)list)
    {
      // Only figure state edits matter, and the first one on a non-overlay study is enough to
      // refresh.
      if (!(edit instanceof FigureStateEdit stateEdit))
        continue;
      DrawingSettings figure = stateEdit.getFigureModel();
      if (figure instanceof StudyModel && !((StudyModel)figure).isOverlay())
      {
        refresh = true;
        break;
      }
    }
    if (refresh && dockStation != null)
    {
      // The refresh runs 100 ms later on the scheduler and refreshes every StudyDockPanel tab in
      // the dock.
      Globals.scheduleTask(() ->
      {
        for (DockTab2 tab : dockStation.getTabs())
        {
          if (tab instanceof StudyDockPanel)
            ((StudyDockPanel)tab).refresh();
        }
      }, 100L);
    }
  };

  /**
   * Attached to the instrument; ignored until the pane is active, then a change of
   * "activeContract" or "rollSettings" reloads the bars, rebuilding studies, and refreshes the
   * main graph's orders.
   */
  private PropertyChangeListener instrumentListener = e ->
  {
    if (!active)
      return;
    if (CommonUtil.equalsAny(e.getPropertyName(), new String[] { "activeContract", "rollSettings" }))
    {
      reloadData(true);
      if (getMainGraph() != null)
        getMainGraph().refreshOrders();
    }
  };

  /**
   * Posted by scheduleRepaint through UIUpdater.postAndReplace, so repaint requests go through the
   * UI updater instead of restyling at once.
   */
  private UIUpdater.Task themeTask = () -> applyTheme();
  /**
   * Runs updateAll when posted to the UI updater.
   */
  private UIUpdater.Task updateTask = () -> updateAll();
  private static Map defaultBarSizes = new HashMap<>();
  /**
   * Created with this pane as its owner.
   */
  private ViewHandler viewHandler = new ViewHandler(this);

  public CompositeGraph(AnalysisModel analysis, ChartPanel chart)
  {
    // Uses a linear bar size of the application's default minutes for the analysis's instrument,
    // no bar count override, and loads at once.
    this(analysis, chart, BarSize.getBarSize(BarSizeType.LINEAR, AppSettings.getDefaultBarMinutes(analysis.getInstrument5())), null, true);
  }

  public CompositeGraph(AnalysisModel analysis, ChartPanel chart, BarSize bs, Integer barsToDisplay, boolean load)
  {
    // The private constructor builds the pane and its listeners before any analysis is bound.
    this(chart, analysis.getInstrument5(), bs);
    // The analysis context is copied into the settings as JSON.
    if (analysis.getContext() != null)
      barSettings.setContext(analysis.getContext().toJSON());
    barSettings.setBarSize(bs);
    // The display bar count is only overridden when given.
    if (barsToDisplay != null)
      barSettings.setBarsToDisplay(barsToDisplay);
    setInstrument2(analysis.getInstrument5());
    // The DataManager already exists here, because setInstrument2 runs before the analysis is
    // bound.
    bindSession(analysis);
    if (!load)
      return;
    // While read-only, refreshData only syncs the graphs' requirements into the data manager and
    // returns before loading; the finally block clears the flag even when building the graphs
    // fails.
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
    // Template figures on the main graph are synced with the templates the studies use.
    updateTemplates();
  }

  /**
   * Builds the pane from saved JSON: the analysis comes from it at once, and with "allowDeferLoad"
   * only the bar size is read while the whole object waits in deferredState until initialize or
   * the first updateView applies it.
   */
  public CompositeGraph(ChartPanel chart, MWInstrument i, JSONObject json)
  {
    this(chart, i, BarSize.getBarSize(BarSizeType.LINEAR, AppSettings.getDefaultBarMinutes(i)));
    loadAnalysis(i, json);
    allowDeferLoad = json.is("allowDeferLoad");
    if (allowDeferLoad)
    {
      JSONObject ctx = json.obj("ctx");
      BarSize bs = readBarSize(ctx, "barSize");
      barSettings.setBarSize(bs);
      // A bar size the aggregator cannot build falls back to 15-minute linear bars.
      if (!BarAggregator.isSupported(getBarSize()))
        barSettings.setBarSize(BarSize.getBarSize(BarSizeType.LINEAR, 15));
      // No data manager exists in this branch until the pane is activated.
      deferredState = json;
    }
    else
    {
      setInstrument2(i);
      fromJSON(json);
    }
  }

  /**
   * Saved JSON waiting to be applied; set to null once applied.
   */
  private JSONObject deferredState;

  /**
   * Builds the pane from XML: a blank name attribute selects the "Primary Analysis" model from the
   * cache for the instrument, and fromXML restores the rest.
   */
  public CompositeGraph(ChartPanel chart, MWInstrument i, Element xml)
  {
    this(chart, i, BarSize.getBarSize(BarSizeType.LINEAR, AppSettings.getDefaultBarMinutes(i)));
    String name = xml.getAttribute("name");
    if (CommonUtil.isBlank(name))
      name = "Primary Analysis";
    AnalysisModel analysis = AnalysisCache.getOrLoadModel(name, getInstrument10());
    bindSession(analysis);
    setInstrument2(i);
    fromXML(xml);
  }

  private CompositeGraph(ChartPanel chart, MWInstrument i, BarSize bs)
  {
    // A null bar size is replaced by the default linear size for the instrument.
    if (bs == null)
      bs = BarSize.getBarSize(BarSizeType.LINEAR, AppSettings.getDefaultBarMinutes(i));
    // The chart panel is kept in both fields; destroy clears chartModel only.
    listener = chartModel = chart;
    chartPane = new BorderPane();
    // chartPane is the first child; the overlay pane and the loading overlay are later stacked
    // above it.
    getChildren().setAll(chartPane);
    if (i != null)
      i.addPropertyChangeListener(instrumentListener);
    instrumentProperty.set(i);
    // settings and barSettings are the same ChartSettingsModel, created for this pane.
    settings = barSettings = new ChartSettingsModel(this);
    int minBars = AppSettings.getMinBars();
    // A minimum of zero or less from the settings becomes one bar.
    if (minBars < 1)
      minBars = 1;
    barSettings.setMinBars(minBars);
    timeAxis = new TimeAxis(barSettings, i, bs);

    instrumentProperty.addListener((e, oldval, newval) -> onInstrumentChanged(e, (MWInstrument)oldval, (MWInstrument)newval));

    // A service change for this instrument's service reloads the bars off the UI thread, but only
    // when the pane is active and its data manager has already loaded.
    serviceListener = service ->
    {
      if (service == ServiceManager.getService(getInstrument10()) && active)
      {
        if (!dataSource.isLoaded()) return;
        Globals.executeTask(() -> executeLoad(null, true));
      }
    };
    ServiceManager.addListener(serviceListener);
    // Returns at once after destroy; otherwise reloads 5000 ms later once data has been loaded.
    interaction = () ->
    {
      if (isDestroyed()) return;
      if (dataSource != null && dataSource.isLoaded())
        Globals.scheduleTask(() -> executeLoad(null, true), 5000);
    };
    BarAggregator.addListener(interaction);
    // Adds the pane to the static per-instrument registry used by the shared cross hair; destroy
    // removes it.
    registerPane(this);
    chartModel.chartLinkProperty().addListener(chartLinkListener);
    // The graphs take the tool chosen for the chart (the default tool until one is chosen)
    chart.toolProperty().addListener(toolListener);
    onCustomToolChanged(null, null, chart.toolProperty().get() != null ? (ActionItem)chart.toolProperty().get() : AppSettings.getDefaultTool());
    // Following the chart panel means the cross hair cannot be set on this pane directly; destroy
    // unbinds it.
    crossHairEnabled.bind(chart.crossHairProperty());
    crossHairEnabled.addListener((e, oldval, newval) -> onCrossHairChanged(e, oldval, newval));
    autoScale.addListener((e, oldval, newval) -> onAutoScaleChanged(e, oldval, newval));
    barSettings.rollSettingsProperty().addListener((e, oldval, newval) -> onRollSettingsChanged(e, (RollSettings)oldval, (RollSettings)newval));
    barSettings.showGapsProperty().addListener((e, oldval, newval) -> onShowGapsChanged(e, oldval, newval));
    barSettings.showRolloverProperty().addListener((e, oldval, newval) -> onShowRolloverChanged(e, oldval, newval));
    barSettings.splitAdjustedProperty().addListener((e, oldval, newval) -> onSplitAdjustedChanged(e, oldval, newval));
    barSettings.dividendAdjustedProperty().addListener((e, oldval, newval) -> onDividendAdjustedChanged(e, oldval, newval));
    barSettings.backAdjustedProperty().addListener((e, oldval, newval) -> onBackAdjustedChanged(e, oldval, newval));
    barSettings.barSizeProperty().addListener((e, oldval, newval) -> onBarSizeChanged(e, (BarSize)oldval, (BarSize)newval));
    barSettings.fullHistoryProperty().addListener((e, oldval, newval) -> onFullHistoryChanged(e, oldval, newval));
    groupStudiesProperty.addListener((e, oldval, newval) -> onGroupStudiesChanged(e, oldval, newval));
    cursorDataProperty.addListener((e, oldval, newval) -> onCursorDataToggled(e, oldval, newval));
    hasHiddenComponents.addListener((e, oldval, newval) -> onHiddenComponentsToggled(e, oldval, newval));
    linkedProperty.addListener((e, oldval, newval) -> onLinkedChanged(chart, e, oldval, newval));
    // The listener is attached before the bind, so the first value coming from the chart also goes
    // through onBarStyleChanged, which ignores it while the pane is not active.
    barTypeProperty.addListener((e, oldval, newval) -> onBarStyleChanged(e, (BarStyle)oldval, (BarStyle)newval));
    barTypeProperty.bind(chart.barStyleProperty());
    barSettings.barDataProperty().addListener((e, oldval, newval) -> onDataBarChanged(e, (BarData)oldval, (BarData)newval));
    // A bidirectional bind first copies the chart panel's value into the settings, so the panel's
    // bar data wins here; destroy undoes this bind before the settings are destroyed.
    barSettings.barDataProperty().bindBidirectional(chart.barDataProperty());
    barSettings.barTypeProperty().addListener((e, oldval, newval) -> onBarTypeChanged(e, (Enums$BarType)oldval, (Enums$BarType)newval));
    barSettings.showVolumeProperty().bindBidirectional(chart.showVolumeProperty());
    barSettings.showGridProperty().bindBidirectional(chart.showGridProperty());
    barSettings.showSessionsProperty().bindBidirectional(chart.showSessionsProperty());
    barSettings.extendedHoursProperty().bindBidirectional(chart.extendedHoursProperty());
    barSettings.showRolloverProperty().bindBidirectional(chart.showRolloverProperty());
    // Set again after the bar size listener is attached, so barSizeUpdated sees this size; with no
    // data manager yet it only updates the time axis and graphs, or replaces a size the instrument
    // cannot load.
    barSettings.setBarSize(bs);
    contractProperty.bind(chart.contractProperty());
    barSettings.showBidProperty().addListener((e, oldval, newval) -> onShowBidChanged(e, oldval, newval));
    barSettings.showAskProperty().addListener((e, oldval, newval) -> onShowAskChanged(e, oldval, newval));
    barSettings.showLastProperty().addListener((e, oldval, newval) -> onShowLastChanged(e, oldval, newval));
    barSettings.showHighLowProperty().addListener((e, oldval, newval) -> onShowHighLowChanged(e, oldval, newval));
    barSettings.showOpenProperty().addListener((e, oldval, newval) -> onShowOpenChanged(e, oldval, newval));
    addEventHandler(KeyEvent.KEY_PRESSED, keyHandler);
    AppSettings.addConfigListener(this);
    // An invalid license schedules the application to exit (see checkLicense).
    checkLicense();
  }

  public void initialize()
  {
    // Runs once: a pane that already has a data manager, or is already active, is left alone, so
    // panes built without deferral are activated by updateView instead.
    if (dataSource != null || active)
      return;
    active = true;
    setInstrument2(getInstrument10());
    // Deferred JSON state is applied once and then dropped.
    if (deferredState != null)
    {
      fromJSON(deferredState);
      deferredState = null;
    }
    // Study panels are only laid out once the pane is taller than 100 pixels.
    if (getHeight() > 100)
      showStudyPanel();
  }

  final void createDockStation()
  {
    // Idempotent: a dock that already exists is kept.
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
    // The dock's plus action adds a study through GlobalActions.
    dockStation.addAction(new SimpleActionItem("ADD_STUDY", Enums$Icon.PLUS), e -> onAddStudy((ActionEvent)e));

    // Selecting a study tab selects its graph globally; a null tab or a destroyed pane is ignored.
    dockStation.addDockListener((DockListener) tab ->
    {
      if (tab == null || destroyed)
        return;
      if (!(tab.getData() instanceof StudyDockPanel)) return;
      GlobalActions.selectGraph(((StudyDockPanel)tab.getData()).getStudyGraph());
    });

    ListChangeListener l = v ->
    {
      // Only the first sub-change of each list change is looked at.
      v.next();
      if (v.wasAdded())
      {
        // The graph list is rebuilt as the main graph followed by each tab's graph in tab order
        // whenever a tab is added.
        List list = CommonUtil.toList(new Graph[] { getMainGraph() });
        for (DockTab2 tab : dockStation.getTabs())
          list.add(((Graph)((ChartPane)tab.getContent()).getGraph()));
        graphs.setAll(list);
      }
    };
    ((TabBar)dockStation.getTabBar()).getTabs().addListener(l);
    // The tab bar's height is taken as 24 pixels scaled to the display.
    dockStation.setMinHeight(AppSettings.getMinStudyHeight()+scaledHeight(24));
  }

  private void loadAnalysis(MWInstrument i, JSONObject json)
  {
    // Does nothing once an analysis is bound.
    if (activeAnalysis != null) return;
    if (json.has("model"))
    {
      // An embedded model builds its own AnalysisModel; otherwise a named model is loaded from the
      // cache, a blank name meaning "Primary Analysis".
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
  public void updateDockHeight()
  {
    // The dock height is the largest of the preferred study height, the tallest study panel and
    // the minimum, plus the tab bar. Example: minimum 80, preferred 120, panels 150 and 90, tab
    // height not known yet (24 scaled) gives a minimum of 104 and a preferred height of 174.
    if (dockStation == null) return;
    int minSize = AppSettings.getMinStudyHeight();
    int prefSize = AppSettings.getStudyHeight();
    int dockSize = prefSize;
    for (Graph f : collectDrawableGraphs())
    {
      if (!(f instanceof StudyGraph)) continue;
      StudyGraph p = (StudyGraph)f;
      // A panel taller than the minimum keeps its own height as its preferred height.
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

    // A tab height of zero or less, before the tabs are laid out, is replaced by 24 pixels scaled.
    double tabHeight = dockStation.getTabHeight(), offset = tabHeight <= 0 ? scaledHeight(24) : tabHeight;
    int min = (int)(minSize+offset), pref = (int)(dockSize+offset);
    dockStation.setMinHeight(min);
    dockStation.setPrefHeight(pref);
  }

  private AnchorPane getOverlayPane()
  {
    // Returns null only when the pane has no children at all.
    ObservableList list = getChildren();
    if (CommonUtil.isEmpty((Collection)list))
      return null;
    // The topmost child is reused when it is already an AnchorPane; otherwise a new one is stacked
    // on top of everything.
    Object obj = list.get(list.size()-1);
    if (obj instanceof AnchorPane)
      return (AnchorPane)obj;

    AnchorLayoutPane pane = new AnchorLayoutPane(this);
    // Without pickOnBounds the empty areas of the overlay let mouse events through to the graphs
    // below.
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
    // Runs once; destroyed is set first so callbacks arriving during teardown return early, and
    // any exception is printed, leaving the remaining steps undone.
    if (destroyed) return;
    try
    {
      destroyed = true;

      BarAggregator.removeListener(interaction);
      if (getInstrument10() != null)
        getInstrument10().removePropertyChangeListener(instrumentListener);

      // Every strategy panel is destroyed and the list emptied.
      for (StrategyPanel p : (List<StrategyPanel>)disposables)
        p.destroy();
      disposables.clear();

      AppSettings.removeConfigListener(this);
      unregisterPane(this);
      if (tickerProperty.get() != null)
        ((Ticker)tickerProperty.get()).destroy();
      editListeners.clear();
      // These flags make later calls return early: refreshData stops on autoFit, and loadingEnd
      // with reloading set only hides the overlay.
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
      // Each graph is detached from its model listener before it is destroyed.
      for (Graph g : (List<Graph>)graphs.getAll())
      {
        if (g.getModel() != null)
          g.getModel().removeListener(graphChangeListener);
        g.destroy();
      }
      graphs.clear();
      // An analysis that has already been destroyed is not touched.
      if (activeAnalysis != null && !activeAnalysis.isDestroyed())
      {
        activeAnalysis.removeChartListener(this);
        linkedProperty.unbind();
        activeAnalysis.removeUndoableEditListener(undoListener);
        activeAnalysis.removeAnalysisListener(chartListener);
        activeAnalysis = null;
      }
      // The bidirectional bindings are undone while chartModel is still set, since it is cleared
      // at the end.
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
      // Both chart panel listeners are removed before chartModel is cleared.
      chartModel.chartLinkProperty().removeListener(chartLinkListener);
      chartModel.toolProperty().removeListener(toolListener);
      chartModel = null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public String serializeStudies()
  {
    // One JSON string per graph. The flag passed is true until a price graph is met, then false
    // for it and every later graph: graphs ordered [study A, price, study B] give true, false,
    // false.
    List list = CommonUtil.toList(new String[0]);
    if (graphs.isEmpty())
    {
      // Before any graph has been created the analysis models are written instead.
      AnalysisModel model = activeAnalysis;
      boolean isPrice = true;
      for (GraphModel gm : model.getGraphs())
      {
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
    return toArray(list);
  }

  public boolean isLoaded()
  {
    // Reports whether the pane is active, which initialize or the first updateView sets.
    return active;
  }

  @Override
  public void resize(double width, double height)
  {
    // Nothing more happens for a zero size, once destroyed, or while the pane is not in a scene.
    super.resize(width, height);
    if (isDestroyed() || width == 0 || height == 0) return;
    if (getScene() == null) return; //return if graph not shown
    // Study panels are laid out once the height passes 100 pixels.
    if (!loading2 && height > 100)
      showStudyPanel();

    // lastWidth and lastScale hold the last width and height handed to updateView, so an unchanged
    // size does no work.
    if (lastWidth == width && lastScale == height) return;
    updateView(width, height);
  }

  private boolean loading2 = false;

  /**
   * Shows the study graphs below the price graph, in the study dock when they are grouped; the
   * layout keeps what is already in place.
   */
  private void showStudyPanel()
  {
    // The study panels are laid out again through layoutGraphs2, which leaves a split already
    // holding the same panels as it is.
    if (isDestroyed() || chartPane == null) return;
    layoutGraphs2();
  }


  /**
   * Set by zoomToBar while a bar size change it started is reloading; barSizeUpdated keeps
   * barSizeStack while it is set, and the reload callbacks clear it.
   */
  private boolean barSizeChanging = false;

  /**
   * The same DataManager as dataSource; setInstrument2 assigns both.
   */
  DataManager barSrc;
  /**
   * The same chart panel as chartModel; it is told when the graph is ready and when a bar closes.
   */
  private ChartPanel listener;
  /**
   * Set after a load so the next updateAll refits the price range once to the new bars.
   */
  private boolean refitRange = false;
  /**
   * Installed on first activation in updateView: refits or rescales the price range once bars
   * arrive.
   */
  private Callback3 barListOnUpdate = null;
  private long lastUpdate0 = 0;

  private Map cachedValues;
  private int cachedBarIndex = -1;
  /**
   * Guards updateAll, refreshChart, reloadAll, updateAndRedraw and the layout step of onBarOpen
   * against running inside each other; scrollBy refuses to scroll while it is set.
   */
  private boolean busy = false;
  /**
   * Set while onBarOpen processes the chart's own bar size, so a second open arriving meanwhile is
   * dropped outside replay.
   */
  private boolean barOpenInProgress = false;
  /**
   * Set while onBarClose runs; onBarClose and onBarUpdate drop bars arriving meanwhile.
   */
  private boolean blocked = false;
  /**
   * DOM highlights keyed by price, each key holding a list; see addHighlight.
   */
  private java.util.Map highlightsByPrice = new HashMap();
  /**
   * Callbacks added through addMouseListener; each runs after refreshGraphs2 rebuilds the graphs.
   */
  private BarCache loadListeners = new BarCache();
  private BooleanProperty autoScaleProperty = new SimpleBooleanProperty(AppSettings.isAutoScaleDefault());


  /**
   * The first call activates the pane: it creates the data manager, applies deferred state, starts
   * the initial load and tells the chart panel the graph is ready. Every call then fits the bar
   * window to the new width, loading more bars when too few are loaded.
   */
  private void updateView(double width, double scale) {
    lastWidth = width;
    lastScale = scale;
    if (!active) {
      setInstrument2(getInstrument10());
      if (deferredState != null) {
        fromJSON(deferredState);
        deferredState = null;
        // The graphs are laid out only when the height is over 100 pixels.
        if (scale > 100) layoutGraphs2();
      }
      active = true;
      // A pane marked as having no data skips the initial load.
      if (!noData) {
        barSrc.setVisibleBars(computeVisibleBars());
        // After a load, a percent change chart or a range no wider than one tick is autoscaled;
        // autoscale or square scaling refits and relayouts when the fit changed; otherwise the
        // last price is kept in view.
        barListOnUpdate = () -> {
          MainGraph mg = getMainGraph();
          if (!destroyed && mg != null) {
            boolean percentChange = getSettings().getBarType() == Enums$BarType.PERCENT_CHANGE;
            VerticalAxis va = mg.getVerticalAxis();
            MWInstrument instr = getInstrument10();
            if (instr == null) return;
            double min = instr.round(va.getMinValue());
            double max = instr.round(va.getMaxValue());
            // Example: min 100.00, max 100.25 and a tick of 0.25 give 0.25 ≤ 0.25, so the chart
            // autoscales.
            if (percentChange || instr.round(max-min)<=instr.getMinTick()) autoScale();
            else if (mg.isAutoScale() || mg.getScaling() == Enums$Scaling.SQUARE) {
              if (mg.fitRangeToBars()) reloadAll();
            } else mg.keepPriceVisible();
          }
        };
        // A running replay restarts from lastUpdate0 with half the visible bars; otherwise the
        // latest bars ending now are loaded.
        if (barSrc.isReplayActive()) barSrc.startReplay(lastUpdate0, (int)(computeVisibleBars()*.5), this::reloadData);
        else executeAction((Callback3) null);
      }
      if (listener != null) listener.onGraphReady(this);
    }
    int b = computeVisibleBars();
    // extra is how many more bars the data manager shows than the chart needs. Example: 100
    // computed, manager showing 120, 100 required gives extra 20 and visible 80.
    int extra = barSrc.hasBarOffset()?barSrc.getVisibleBars()-getRequiredBars():0;
    int visible = b-extra;
    // A non-positive count falls back to the visible bar count (at least one) with an offset, or
    // to the full computed count without one.
    if (visible <= 0) {
      if (barSrc.hasBarOffset()) {
        visible = getVisibleBars();
        if (visible == 0) {
          visible = 1;
        }
      }
      else {
        visible = b;
      }
    }
    barSrc.setVisibleBars(b);
    if (barSrc.hasBars() && !barSrc.isLoading()) {
      timeAxis.refresh();
      timeAxis.setWidth(computeChartWidth());
      int v = visible;
      // A negative delta means fewer bars are loaded than the window shows.
      int delta = barSrc.getLastIndex()-v;
      long end = barSrc.isLatestDataLoaded()?getCurrentTime():barSrc.getLastBarEnd();
      // Three cases: too few bars and more history → load the latest; too few once the extra bars
      // are counted → load a range and then position; otherwise the window is set to end at the
      // last bar (last index 199 and 80 visible gives a current index of 119).
      if (delta < 0 && !noData && !barSrc.hasEnoughHistory()) barSrc.loadLatestAsync(end, v, null);
      else if (delta - barSrc.getExtraBars() < 0 && !barSrc.hasEnoughHistory()) loadRange(barSettings.getBarSize(), end, v, true, () -> {
        barSrc.setCurrentIndex(barSrc.getLastIndex()-(computeVisibleBars()-extra));
        requestUpdate();
      });
      else {
        barSrc.setCurrentIndex(barSrc.getLastIndex()-v);
        requestUpdate();
      }
    }
    else {
      // With no bars the axis is only sized and every initialized graph is set to zero bars.
      timeAxis.setAxisWidth(computeChartWidth());
      timeAxis.refresh();
      for (Graph g : (List<Graph>) graphs.getItems()) {
        if (!g.isInitialized()) continue;
        g.setBarCount(0);
      }
      updateGraphSizes();
      timeAxis.setWidth(computeChartWidth());
    }
  }

  public DataInput findItem(String name) {
    // The first graph in display order holding the named item wins.
    for (Graph g : getGraphs()) {
      DataInput comp = g.findItem(name);
      if (comp != null) return comp;
    }
    return null;
  }

  public InputHandlerBase getTimeline() {
    return crosshair;
  }

  private Map getValuesAtCursor() {
    // The mouse location is in screen coordinates; the ChartPane under it turns it into local
    // coordinates, and an empty map comes back when the pointer is not over a graph.
    Point2D pt = UIUtil.getMouseLocation();
    ChartPane area = UIUtil.findNodeAt(this, ChartPane.class, pt.getX(), pt.getY());
    if (area == null || !(area.getChart() instanceof Graph)) return Collections.EMPTY_MAP;
    Point2D p = area.screenToLocal(pt);
    return computeValues((Graph)area.getChart(), UIUtil.toAwtPoint(p));
  }

  /**
   * Builds the rows shown in the cursor data panel for the bar under pixel x, with each
   * initialized graph adding its own rows; a graph that throws is skipped with a printed trace.
   */
  private Map computeValues(Graph g, java.awt.geom.Point2D pt) {
    if (barSrc == null || destroyed) return new HashMap();
    List<BaseBar> bars = barSrc.getBarList();
    if (CommonUtil.isEmpty(bars)) return Collections.emptyMap();
    int barIndex = timeAxis.pixelToBarIndex((int)Math.round(pt.getX()));
    // The cached rows are reused for the same bar index unless it is the last bar, whose values
    // still change.
    if (barIndex >= 0 && barIndex == cachedBarIndex && barIndex != bars.size()-1 && cachedValues != null) return cachedValues;
    BarSize bs = barSettings.getBarSize();
    Map values = new LinkedHashMap();
    // Off the bars, the time and value at the pointer are shown instead. Intraday times are cut to
    // the minute except for second and millisecond bars; sizes in whole days (2880 % 1440 == 0)
    // show a date, other sizes a date and time.
    if (barIndex < 0 || barIndex >= bars.size()) {
      LinkedPosition pos = g.getPosition(pt);
      if (pos != null) {
        long time = pos.getTime(g);
        TimeZone tz = barSettings.getTimeZone();
        if (bs.isIntraday()) {
          if (!CommonUtil.isOneOf(bs.getIntervalType(), IntervalType.SECOND, IntervalType.MILLISECOND)) time = CommonUtil.truncateToMinute(time);
          values.put(getString("LBL_TIME"), BarAggregator.formatTime(time, tz));
        }
        else values.put(getString("LBL_TIME"), bs.getIntervalMinutes() % (24*60) == 0?BarAggregator.formatDate(time, getInstrument10(), tz):CommonUtil.formatDateTime(time, tz));
        values.put(getString("LBL_VALUE"), g.formatValue(pos.getValue(g)));
      }
    }
    for (Graph g2 : (List<Graph>) graphs.getItems()) {
      if (!g2.isInitialized()) continue;
      try {
        g2.addValues(values, barIndex);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Only a non-negative index other than the last bar is cached.
    if (barIndex >= 0 && barIndex != bars.size()-1) {
      cachedBarIndex = barIndex;
      cachedValues = values;
    }
    return values;
  }

  /**
   * Chooses a start time for the span, a bar size that fits the span at about 4 pixels per bar,
   * and reloads the data manager; the callback then sets the bar width so the span fills the plot.
   */
  public void zoomTo(Enums$TimeSpan span) {
    MWInstrument instr = getInstrument10();
    boolean regHours = isReversed();
    TradingHours hours = BarAggregator.getTradingHours(instr);
    // The end lies one hour past now so the load reaches the latest bar.
    long start = 0, end = getCurrentTime()+60*60*1000, now = getCurrentTime();
    DailyHours dh = null;
    switch (span) {
      case TODAY: start = instr.getStartOfDay(now, regHours); break;
      // Steps back a day at a time until the trading hours report a session, skipping days without
      // one.
      case ONE_DAY:
        start = now - (24*60*60*1000);
        dh = hours.getHours(start, regHours);
        while(dh == null) {
          start -= (24*60*60*1000);
          dh = hours.getHours(start, regHours);
        }
        break;
      // Finds the last day with a session, then steps back to the session day before it.
      case TWO_DAY:
        start = now - (24*60*60*1000);
        dh = hours.getHours(start, regHours);
        while(dh == null) {
          start -= (24*60*60*1000);
          dh = hours.getHours(start, regHours);
        }
        start = start - (24*60*60*1000);
        dh = hours.getHours(start, regHours);
        while(dh == null) {
          start -= (24*60*60*1000);
          dh = hours.getHours(start, regHours);
        }
        break;
      case THIS_WEEK:
        start = instr.getStartOfWeek(now, regHours);
        // In the first hour of a new week the previous week is used, taken from four days earlier.
        if (now - start < 60*60*1000) start = instr.getStartOfWeek(now-(4*24*60*60*1000), regHours);
        break;
      // 14 days are 1,209,600,000 ms, still inside an int, so these products need no long.
      case ONE_WEEK: start = now - (7*24*60*60*1000); break;
      case TWO_WEEKS: start = now - (14*24*60*60*1000); break;
      case THIS_MONTH:
        start = instr.getStartOfMonth(now, regHours);
        if (now - start < 6*60*60*1000) start = instr.getStartOfMonth(now-(10*24*60*60*1000), regHours); // Set to previous month
        break;
      // 31 days are 2,678,400,000 ms, past the int range, so the month spans multiply from a long.
      case ONE_MONTH: start = now - (31L*24*60*60*1000); break;
      case TWO_MONTH: start = now - (31L*2*24*60*60*1000); break;
      case THREE_MONTH: start = now - (31L*3*24*60*60*1000); break;
      case SIX_MONTH: start = now - (31L*6*24*60*60*1000); break;
      case THIS_YEAR: start = CommonUtil.getStartOfYear(now); break;
      // Years are counted as 365.25 days
      case ONE_YEAR: start = now - 31557600000L; break;
      // Two years of 365.25 days: 2 × 31,557,600,000 ms.
      case TWO_YEAR: start = now - 63115200000L; break;
      case FIVE_YEAR: start = now - 157788000000L; break;
      case TEN_YEAR: start = now - 315576000000L; break;
      case FIFTEEN_YEAR: start = now - 473364000000L; break;
      case TWENTY_YEAR: start = now - 631152000000L; break;
    }
    // A start that lands in the future is moved to the start of the previous day.
    if (start > now) start = instr.getStartOfPreviousDay(start, isReversed());

    BarSize bs = calcBarSize(start, end, computeBarWidthPixels(), 4, regHours);
    DataManager barc = barSrc;
    if (barc == null || destroyed) return;
    // The manager is reset to 20 visible bars, then loads from the start to one minute past now.
    barc.setVisibleBars(20);
    barc.setBarSize(bs);
    barc.reset();
    reloading = true;
    try {
      final long startTime = start;
      barc.loadDataAsync(start, getCurrentTime()+60*1000, getVisibleBars(), () -> {
        try {
          if (!barc.hasBars()) {
            showError("TITLE_NO_DATA", "E_ZOOM_NO_DATA");
            return;
          }
          List<BaseBar> bars = barc.getBarList();
          int idx;
          // The bar at the start time anchors the view; without one the first loaded bar is used.
          BaseBar bar = barc.getBarAt(startTime);
          if (bar == null) bar = bars.get(0);
          idx = bars.indexOf(bar);
          int visibleBars = bars.size() - idx - 1;
          barc.setCurrentIndex(idx);
          barc.setLastIndex(bars.size() - 1);
          // Bar width is the scaled plot width divided by the bars from the start bar to the last.
          // For example, 800 px at multiplier 1 over 99 bars gives 8. A zero count, when the start
          // bar is the last bar, is raised to one.
          if (visibleBars < 1) visibleBars = 1;
          int bw = (int) Math.floor((int) (computeBarWidthPixels() * barSettings.getDisplayBars()) / (double) visibleBars);
          while (bw * visibleBars >= computeBarWidthPixels()) bw--;
          if (bw < 1) bw = 1;
          barSettings.setBarWidth(bw);
          barc.setVisibleBars(computeVisibleBars());
          barSettings.setBarSize(bs);
          requestUpdate();
        }
        finally {
          // reloading is cleared whether or not bars arrived.
          reloading = false;
        }
      });
    }
    catch(Exception e) {
      // A synchronous failure to start the load is shown as a no-data error.
      showError("TITLE_NO_DATA", e.getMessage());
    }
  }

  /**
   * Picks the bar size that spreads the time range over the plot at barSpacing pixels per bar;
   * null when no configured size is large enough.
   */
  private BarSize calcBarSize(long start, long end, int width, int barSpacing, boolean regHours) {
    MWInstrument instr = getInstrument10();
    boolean isFuture = end > ServiceManager.currentTime();
    double mult = barSettings.getDisplayBars();
    // The multiplier is at least 0.5 and is only applied when the range reaches into the future.
    if (mult < .5) mult = .5;
    if (isFuture) width = (int)Math.floor(width*mult);
    width /= barSpacing;
    if (end > ServiceManager.currentTime()) end = ServiceManager.currentTime();
    // Example: 800 px at spacing 4 gives 200 slots; one year of 31,557,600,000 ms / 200 =
    // 157,788,000 ms, about 2629 minutes, under 2880, so daily bars.
    long millis = (end - start)/width;
    if (millis >= 12*60*60*1000) { // half a day or more per bar
      int minutes = (int)(millis/(60*1000));
      if (minutes < 2880) return BarSize.getBarSize(BarSizeType.LINEAR, 1440);
      else if (minutes < 2880+1440) return BarSize.getBarSize(BarSizeType.LINEAR, 2880);
      else if (minutes < 2880*2) return BarSize.getBarSize(BarSizeType.LINEAR, 2880+1440);
      else if (minutes < 20000) return BarSize.getBarSize(BarSizeType.LINEAR, 7*24*60);
      else if (minutes < 40000) return BarSize.getBarSize(BarSizeType.LINEAR, 14*24*60);
      else return BarSize.getBarSize(BarSizeType.LINEAR, 30*24*60);
    }
    // An instrument without intraday data gets daily bars.
    if (!instr.hasIntradayData()) return BarSize.getBarSize(BarSizeType.LINEAR, 1440);
    long tradingMillis = BarAggregator.getTradingHours(instr).calcTradingTime(start, end, regHours);
    // Minutes of trading time per slot, rounded up: 1950 trading minutes over 200 slots is 9.75,
    // so the first configured size of at least 10 minutes is chosen.
    int minutes = (int)Math.ceil((int)(tradingMillis/(60*1000))/(double)width);
    BarSize selected = null;
    for (BarSize bs : (List<BarSize>) AppSettings.getBarSizes()) {
      if (minutes <= bs.getIntervalMinutes()) {
        selected = bs;
        break;
      }
    }
    if (selected == null) return null;
    // -1 means the history has no known start; a start later than the range start makes the search
    // try larger sizes.
    long min = HistData.getHistoryStart(barSrc, instr, selected.getIntervalMinutes(), regHours);
    if (min != -1 && min > start) {
      // Keep trying larger bar sizes until the history reaches back to the start
      for (int i = 0; i < 20; i++) {
        // The result is null once the largest configured size is passed; the largest size found
        // is then kept.
        BarSize next = nextBarSize(selected);
        if (next == null) return selected;
        selected = next;
        min = HistData.getHistoryStart(barSrc, instr, selected.getIntervalMinutes(), regHours);
        if (min == -1 || min <= start) return selected;
      }
      return selected;
    }
    return selected;
  }

  private static BarSize nextBarSize(BarSize selected) {
    // Returns the first configured size in list order that lasts longer than the given one.
    for (BarSize bs : (List<BarSize>) AppSettings.getBarSizes()) {
      if (bs.getSizeMillis() > selected.getSizeMillis()) return bs;
    }
    return null;
  }

  public void autoScale() {
    // The range limits come from the settings, and scaling is AUTO_SCALE for one reloadAll only;
    // the graph's own scaling type is then restored.
    MainGraph mg = getMainGraph();
    mg.setRangeHigh(AppSettings.getRangeHigh());
    mg.setRangeLow(AppSettings.getRangeLow());
    Enums$Scaling type = mg.getScaling();
    mg.setScaling(Enums$Scaling.AUTO_SCALE);
    reloadAll();
    mg.setScaling(type);
  }

  public boolean hasData() {
    // False while no data manager exists.
    return barSrc == null ? false : barSrc.hasBars();
  }

  public boolean hasContent() {
    // More than one graph, or studies on the main graph, count as content.
    if (graphs.size() > 1) return true;
    MainGraph mg = getMainGraph();
    return mg != null && !CommonUtil.isEmpty(mg.getStudies());
  }

  public ChartPanel getListener() { return listener; }

  public DataManager getBarSeries() {
    return barSrc;
  }

 public DockStation getDockStation() {
    return dockStation;
  }

  public DockStation ensureDockStation() {
    // Creates the dock if needed and returns it.
    createDockStation();
    return dockStation;
  }

  public void updateTemplates() {
    MainGraph mg = getMainGraph();
    // Nothing happens without a live main graph or after destroy.
    if (mg == null || mg.isDestroyed() || destroyed) return;
    mg.syncTemplateFigures(collectTemplates());
    if (dockStation != null) {
      for (DockTab2 tab : dockStation.getTabs()) {
        // Each study tab's title is refreshed after the template figures are synced.
        if (tab instanceof StudyDockPanel) {
          ((StudyDockPanel)tab).refreshTitle();
        }
      }
    }
  }

  private List collectTemplates() {
    List templates = new ArrayList();
    // An empty list when templates are turned off.
    if (!FeatureFlags.hasTemplates()) return templates;

    for (Graph g : (List<Graph>) graphs.getItems()) {
      for (LegendComponent c : g.getLegendComponents()) {
        if (!(c instanceof StudyWrapper)) continue;
        StudyModel model = (StudyModel) c.getModel();
        if (model == null) continue;
        ChartTemplate template = model.getChartTemplate();
        // Distinct templates are kept in graph order; a template shared by two studies appears
        // once.
        if (template != null && !templates.contains(template))
          templates.add(template);
      }
    }
    return templates;
  }

  public void removeItems(String... itemIds) {
    // Guides are removed one at a time, then each graph removes all the ids in one call.
    for (String id : itemIds) {
      removeItem(id);
    }
    for (Graph g : (List<Graph>) graphs.getItems()) {
      g.removeItems(itemIds);
    }
  }

  /** Removes the vertical guide of the id; removeItem(null) makes the pane reload its data (the stored data changed). */
  public void removeItem(String itemId) {
    // A null id reloads the data on the UI thread instead of removing a guide.
    if (itemId == null) {
      UIUtil.runOnFxThread(() -> reloadData(true));
      return;
    }
    VerticalGuide line = findVerticalGuide(itemId);
    // An id with no guide does nothing; otherwise the guide leaves the list, every graph and the
    // time axis.
    if (line == null) return;
    changeListeners.remove(line);
    for (Graph g : (List<Graph>) graphs.getItems()) {
      g.removeItem(itemId);
    }
    timeAxis.removeLine(itemId);
    scheduleRepaint();
  }

  public void updateVerticalGuide(String name) {
    updateItem(name);
  }

  public void updateItem(String itemId) {
    VerticalGuide line = findVerticalGuide(itemId);
    if (line == null || timeAxis == null) return;
    // The axis line is restyled for the current theme's darkness.
    timeAxis.updateLine(line, isDarkTheme());
  }

  public void moveItem(String itemId, int x) {
    // The "barWidth" guide does not move while isRealtime (the cross hair enabled) is true.
    if (isRealtime() && CommonUtil.isEqual(itemId, "barWidth")) return;
    VerticalGuide line = findVerticalGuide(itemId);
    long time = timeAxis.pixelToTime(x);
    if (line == null) {
      // An unknown id creates a new guide in the cross hair colour, 1 pixel wide with 3-on 3-off
      // dashes, at the time under pixel x.
      line = new com.melsanex.platform.ui.draw.component.graph.VerticalGuideComponent(itemId, barSettings.getChartTheme().CROSS_HAIR, 1f, new float[] { 3f, 3f });
      line.setTime(time);
      changeListeners.add(line);
    }
    line.setTime(time);
    scheduleRepaint();
  }

  public void moveItems(int x, String... itemIds) {
    long time = timeAxis.pixelToTime(x);
    for (String id : itemIds) {
      if (isRealtime() && CommonUtil.isEqual(id, "barWidth")) continue;
      VerticalGuide line = findVerticalGuide(id);
      if (line == null) {
        line = new com.melsanex.platform.ui.draw.component.graph.VerticalGuideComponent(id, barSettings.getChartTheme().CROSS_HAIR, 1f, new float[] { 3f, 3f });
        line.setTime(time);
        changeListeners.add(line);
      }
      else {
        line.setTime(time);
      }
      // Unlike moveItem, each guide's line on the time axis is moved too.
      timeAxis.setLineTime(id, time);
    }
    scheduleRepaint();
  }

  private void setInstrument2(MWInstrument instr) {
    // Nothing is replaced when the current manager already serves an equal instrument.
    if (barSrc != null && barSrc.getInstrument11().equals(instr)) return;

    if (barSrc != null) {
      barSrc.destroy();
    }
    if (isDestroyed()) return;
    // The new manager replaces the old one in both fields, takes the chart settings, starts its
    // live ticker and reports bars to this pane.
    barSrc = dataSource = new DataManager(instr, true);
    applyAnalysisSettings();
    barSrc.activateLiveTicker(true);
    recalcGraphs();
    barSrc.addBarListener(this);
    // The ticker property follows the new manager's ticker.
    tickerProperty.set(barSrc.getTicker());
  }

  @Override
  public void onBarOpen(BaseBar bar) {
    if (isDestroyed()) return;
    if (barOpenInProgress && !barSrc.isReplayActive()) return; // Current update is still in-progress, drop future updates
    // A bar of another size (from an interval the studies use) is only passed to the graphs, main
    // graph first, and each graph refreshes; no layout follows.
    if (!CommonUtil.isEqual(bar.getBarSize(), getBarSize())) {
      for (Graph g : (List<Graph>) getOrderedGraphs()) {
        if (!g.isInitialized()) continue;
        g.barOpened(bar);
        g.refresh();
      }
      return;
    }

    barOpenInProgress = true;
    try {
      // The graphs take the new bar list before they are told the bar opened.
      updateGraphData();
      
      for (Graph g : (List<Graph>) graphs.getItems()) {
        if (!g.isInitialized()) continue;
        g.barOpened(bar);
      }

      // Layout is skipped while another update holds busy; that update lays out the graphs itself.
      if (busy) return;
      try {
        busy = true;
        layoutGraphs();
        scheduleRepaint();
      }
      finally {
        busy = false;
      }
    }
    finally {
      barOpenInProgress = false;
    }
  }

  @Override
  public void onBarClose(BaseBar bar) {
    if (isDestroyed()) return;
    if (blocked) return;
    // Bars of another size are only passed on and refreshed, as in onBarOpen.
    if (!CommonUtil.isEqual(bar.getBarSize(), getBarSize())) {
      for (Graph g : (List<Graph>) getOrderedGraphs()) {
        if (!g.isInitialized()) continue;
        g.barClosed(bar);
        g.refresh();
      }
      return;
    }

    // While set, later closes and updates are dropped so the graphs finish this one first.
    blocked = true;
    try {
      for (Graph g : (List<Graph>) getOrderedGraphs()) {
        if (!g.isInitialized()) continue;
        g.barClosed(bar);
        // A bar that is not the last loaded one only gets barClosed.
        if (barSrc.getLastBar() != bar) continue;
        g.lastBarClosed(bar);
        boolean requiresRefresh = true;
        // Graphs other than the main graph rescale whenever they can; the main graph only while it
        // autoscales.
        if (g.isMainGraph()) {
          MainGraph mg = (MainGraph) g;
          requiresRefresh = mg.isAutoScale();
        }

        // Overlays on the graph are marked dirty for their next update.
        java.util.List<InstrumentOverlay> iovls = g.getOverlays();
        if (!CommonUtil.isEmpty(iovls)) {
          for (InstrumentOverlay iovl : iovls) {
            iovl.setDirty(true);
          }
        }

        if (requiresRefresh && g.isScalable()) g.rescale();
        g.refresh();
      }

      // The axis offset follows the largest bar count after the close.
      syncAxisCount();
    }
    finally {
      blocked = false;
    }

    // The chart panel is told after blocked is cleared.
    if (listener != null) listener.onGraphBarClose(this);
  }
    private final static int DEFAULT_SIZE = 100;
    /**
     * Added to the analysis in bindSession.
     */
    private AnalysisListener2 chartListener = new SelectionRefreshListener(this);
    /**
     * Shared by every graph through addGraph and used by getAsImage to paint the last price
     * labels.
     */
    private LabelPainter labelPainter = new LabelPainterImpl(this);
    /**
     * Run once by loadingEnd, after the cursor is moved back by the display bar count, and then
     * cleared.
     */
    private Callback3 pendingAction = null;
    /**
     * The display bar count read from saved state; loadingEnd uses it once and clears it, and
     * getNVPs saves it while it is still set.
     */
    private Integer lastDisplayBars = null;
    /**
     * lastTimestamp and lastPrice drive the redraw throttle in updateBar.
     */
    private long lastTimestamp = 0;
    private float lastPrice = 0;
    CursorDataPanel cursorDataPanel;
    private boolean barUpdating = false;
    /**
     * onBarUpdate drops updates while set, except during a replay.
     */
    private boolean dirty3 = false;
    /**
     * Set by loadFullHistory; the next loadingEnd resets each enabled graph's state and clears it.
     */
    private boolean frozen = false;

    /**
     * Whether the cross hair shows on this pane now; other panes set it while they drive it, and
     * getScrollLockProperty exposes it.
     */
    private BooleanProperty crossHairProperty = new SimpleBooleanProperty(AppSettings.isCrossHairDefault());
    private ObjectProperty cursorProperty = new SimpleObjectProperty();

    /**
     * Static registry from instrument to its panes. Lists are replaced rather than changed, always
     * under a lock on this map.
     */
    private static Map barSizeCache = new HashMap();
    /**
     * Used when more than eight panes follow a shared cross hair.
     */
    private CrossHairUpdater crossHairUpdater = new CrossHairUpdater(this);

    /*====================================================================================================
    ****                                       Data Loaded Event
    ======================================================================================================*/

    @Override
    public void onTick(TickData tick) {
        // Each enabled graph receives the tick.
        if (isDestroyed())
            return;
        for (Graph g : (List<Graph>) graphs.getValues()) {
            if (!g.isEnabled())
                continue;
            g.onTick(tick);
        }
    }

    @Override
    public void onBarUpdate(BaseBar bar) {
        if (isDestroyed() || bar == null || dataSource == null)
            return;

        // An update arriving during another update, a bar close or while dirty3 is set is dropped;
        // during a replay every update goes through.
        if ((barUpdating || blocked || dirty3) && !dataSource.isReplayActive())
            return;
        barUpdating = true;
        try {
            updateBar(bar);
        } finally {
            barUpdating = false;
        }
    }


    @Override
    public void loadingEnd() {
        // Steps in order: restore the saved display bar count, stop early for a reload, reset
        // frozen graphs, run the pending action, update and notify; the loading overlay is hidden
        // in each case.
        try {
            ChartSettingsModel bs = getSettings();
            ChartPanel cm = chartModel;
            if (bs == null || isDestroyed())
                return;
            if (pendingAction != null && dataSource.isLastBarCurrent()) {
                int mb = getVisibleBars();
                // A saved count wins unless it no longer fits and the pane is wider than 300 px:
                // saved 500, 200 fitting and width 800 → the visible count is used.
                if (lastDisplayBars != null && lastDisplayBars >= 1) {
                    mb = lastDisplayBars;
                    if (mb > computeVisibleBars() && getWidth() > 300) {
                        mb = getVisibleBars();
                    }
                }
                lastDisplayBars = null;

                dataSource.moveCursorBack(mb);
            }
            // A reload started elsewhere only hides the overlay and tells the chart panel.
            if (reloading) {
                hideLoadingOverlay();
                if(cm != null)
                    cm.onLoaded(this);
                return;
            }
            if (frozen) {
                try {
                    for (final Graph g : (List<Graph>) graphs.getValues()) {
                        if (!g.isEnabled()) continue;
                        g.resetState();
                    }
                } finally {
                    frozen = false;
                }
            }
            if (pendingAction != null) {
                pendingAction.loadingEnd();
                pendingAction = null;
            }
            requestUpdate();
            // Percent change values depend on the loaded range, so the live properties are
            // refreshed after each load.
            if (bs.getBarType() == Enums$BarType.PERCENT_CHANGE) {
                dataSource.notifyLiveProperties();
            }
            if(cm != null)
                cm.onLoaded(this);
        } finally {
            hideLoadingOverlay();
        }
    }

    @Override
    public void onRangeChanged(final int lowIndex, final int highIndex, final boolean reload) {
        if (isDestroyed())
            return;

        // Only a reload shows the loading overlay, so only then is it hidden.
        if (reload)
            hideLoadingOverlay();

        if (!reload) {
            // Without a reload the two indexes go to updateAndRedraw as its x and y deltas; both
            // zero does nothing.
            updateAndRedraw(lowIndex, highIndex);
        } else {
            requestUpdate();
        }
        if (getSettings().getBarType() == Enums$BarType.PERCENT_CHANGE) {
            dataSource.notifyLiveProperties();
        }
        if(chartModel != null)
            chartModel.onRangeChanged(this, reload);
    }

    @Override
    public void onSettingChanged(String key, String val) {
        // The key and value are shown as an error in the chart's window unless the service is
        // offline.
        if(!ServiceManager.isOffline()) {
            DecoratedWindow wnd = getDecoratedWindow();
            if (wnd != null)
                wnd.showError(key, val);
        }
    }

    @Override
    public void onLoadingStart() {
        showLoadingOverlay();
    }

    @Override
    public void onInstrumentChanged(MWInstrument i) {
        // Each enabled graph is told; this is the listener method, not the property handler of the
        // same name below.
        if (graphs == null)
            return;
        for (final Graph g : (List<Graph>) graphs.getValues()) {
            if (!g.isEnabled())
                continue;
            g.onInstrumentChanged(i);
        }
    }

    @Override
    public void onDataReset() {
    }

    /**
     * Applies a live update of the last loaded bar to the graphs; a redraw happens at most once
     * every 200 ms while the open price is unchanged, otherwise every 10 ms.
     */
    private void updateBar(BaseBar bar) {
        DataManager ds = dataSource;
        if (bar == null || ds == null || destroyed)
            return;

        // Updates for any bar other than the last loaded one are ignored.
        if (ds.getLastLoadedBar() != bar)
            return;

        float openP = bar.getOpenValue(ds.getBarData());
        int rate = openP == lastPrice ? 200 : 10;
        // Time is cut to a multiple of the rate. Example, rate 200: last 1000, now 1150 → 1000, a
        // difference of 0, no redraw; now 1230 → 1200, a difference of 200, redraw.
        long curTime = (System.currentTimeMillis() / rate) * rate;
        boolean dirty = curTime - lastTimestamp >= rate;
        lastTimestamp = curTime;
        lastPrice = openP;

        for (Graph g : (List<Graph>) getOrderedGraphs()) {
            if (!g.isEnabled())
                continue;
            g.updateBar(bar, dirty);
            // Overlays and redraws only follow for the data manager's last bar.
            if (ds.getLastBar() != bar)
                continue;

            // Update the legend components
            for (InstrumentOverlay ol : (List<InstrumentOverlay>) g.getOverlays()) {
                if (!ol.getSettings().isEnabled()) continue;
                ol.setUpdated(true);
                g.refreshComponent(ol);
            }
            // On a redraw the bar is added, autoscaled graphs with visible data fit to the last
            // bar, and the graph refreshes.
            if (dirty) {
                g.addBar(bar);
                if (g.hasVisibleData()) {
                    if (g.isAutoScale()) g.fitToLastVisible();
                }
                g.refresh();
            }
        }
        // The axis offset follows the largest bar count.
        syncAxisCount();
    }

    /*===========================================================================================================
    ****                                           CROSS HAIR
    =============================================================================================================*/


    public void hideCrossHair() {
        // Only a pane with the cross hair enabled hides it.
        if(!crossHairEnabled.get())
            return;
        crossHairProperty.set(false);
        scheduleRepaint();
        // With the shared cross hair every pane on the same instrument hides it too, and those in
        // a scene and visible repaint.
        if (!AppSettings.getChartSettings().isGlobalCrossHair())
            return;

        // Get a list of comps to apply across
        List<CompositeGraph> panes = getPanes(getInstrument10());
        for (CompositeGraph cm : panes) {
            cm.crossHairProperty.set(false);
            if (cm.isVisible() && cm.getScene() != null)
                cm.scheduleRepaint();
        }
    }

    public void moveCrossHair(MouseEvent e) {
        // Maps the mouse to the main graph, places the time axis line and each graph's cross hair,
        // then drives the other panes when the cross hair is shared.
        if(!isCrossHairAllowed())
            return;
        PriceGraph g = getMainGraph();
        if (g == null)
            return;
        crossHairProperty.set(true);

        Point2D point = g.getNode().sceneToLocal(e.getSceneX(), e.getSceneY());
        int offset2 = (int) point.getX();
        int offset1 = -1;
        long barStartTime;

        // With a double cross hair x snaps to the bar's start time and two lines bracket the bar:
        // 12 px per bar and spacing 2 give a half width of 6 − 1 = 5, clamped to 1..8, so lines at
        // x − 5 and x + 5.
        if (AppSettings.getChartSettings().isDoubleCrossHair()) {
            barStartTime = timeAxis.pixelToTimeRounded(offset2);
            offset1 = (int) timeAxis.getPixelForTime(barStartTime); // get ganranteed x value
            int barSize = timeAxis.getPixelsPerBar();
            int spacing = AppSettings.getChartSettings().getPriceBarSpacing();
            int width = (barSize / 2) - spacing / 2;
            if (width < 1)
                width = 1;
            if (width > 8) width = 8;
            offset2 = offset1 - width;
            offset1 += width;
        } else {
            // A single cross hair leaves offset1 at -1.
            barStartTime = timeAxis.pixelToTime(offset2);
        }

        // The axis line named "crosshair" is created once in the theme's indicator colours and
        // then moved.
        boolean hasLine = timeAxis.hasLine("crosshair");
        if (!hasLine) {
            ChartTheme t = barSettings.getChartTheme();
            timeAxis.addColoredLine("crosshair", barStartTime, t.IND_FOREGROUND, t.IND_OUTLINE, t.IND_BACKGROUND);
        } else {
            timeAxis.setLineTime("crosshair", barStartTime);
        }

        for (Graph cg : (List<Graph>) graphs.getValues()) {
            if (!cg.isEnabled())
                continue;
            // Each graph gets y in its own coordinates, since the panes are stacked.
            point = cg.getNode().sceneToLocal(e.getSceneX(), e.getSceneY());
            if (cg.isCrossHairVisible()) {
                cg.showCrossHair(offset2, offset1, point.getY(), false);
            }
        }
        if (!AppSettings.getChartSettings().isGlobalCrossHair())
            return;

        // Get a list of comps to apply across
        point = g.getNode().sceneToLocal(e.getSceneX(), e.getSceneY());
        // The anchor point lets other panes map the position, even when their bar sizes differ.
        AnchorPoint ap = g.getAnchorPoint(point.getX(), point.getY());
        List<CompositeGraph> panes = getVisiblePanes();
        // For a large number of charts, use a delayed updater
        if (panes.size() > 8) {
            // The latest point replaces any still waiting, and the post replaces a pending one.
            crossHairUpdater.pendingPoint = ap;
            UIUpdater.postAndReplace(crossHairUpdater);   // signal that we have an update ready to be processed
        } else {
            syncCrossHair(ap);
        }
    }

    /**
     * With many charts open the other panes follow the cross hair once per UI update: the last
     * point set wins, the points in between are dropped.
     */
    private static class CrossHairUpdater implements UIUpdater.Task {
        private final CompositeGraph pane;
        AnchorPoint pendingPoint;

        CrossHairUpdater(CompositeGraph pane) {
            this.pane = pane;
        }

        @Override
        public void doUpdate() {
            // Taken and cleared, so a run without a new point does nothing.
            AnchorPoint ap = pendingPoint;
            pendingPoint = null;
            if (ap == null || pane.isDestroyed()) return;
            pane.syncCrossHair(ap);
        }
    }

    /* Synchronize the cross hair in multiple panes */
    private void syncCrossHair(AnchorPoint ap) {
        // The anchor is mapped into each other visible pane's main graph; panes without a mapping
        // are skipped.
        long startTime = ap.getTime();
        List<CompositeGraph> panes = getVisiblePanes();
        for (CompositeGraph cm : panes) {
            if (cm == this)
                continue;
            PriceGraph g = cm.getMainGraph();
            java.awt.geom.Point2D pt = ap.getPointFor(g);
            if (pt == null)
                continue;

            Rectangle r = g.getClipBounds();
            int offset2 = (int) pt.getX();
            // Hidden only when the point lies outside the bounds both horizontally and vertically
            if ((offset2 < r.getMinX() || offset2 > r.getMaxX()) && (pt.getY() < r.getMinY() || pt.getY() > r.getMaxY())) {
                // That pane's cross hair flag is turned off as well.
                cm.getScrollLockProperty().set(false);
                continue;
            }
            // Genereate time stamp to align bars
            int offset1 = -1;
            long barStartTime = startTime;

            if (AppSettings.getChartSettings().isDoubleCrossHair()) {
                // The component at the time gives the bar's x; its half width is half the bar
                // pixels, at least 1, with no spacing and no cap of 8.
                HoverPopupItem item = g.getComponentAt(startTime);
                if (item != null) {
                    offset2 = item.getOffset();
                    int width = cm.timeAxis.getPixelsPerBar() / 2;
                    if (width < 1) width = 1;
                    offset1 = offset2 + width;
                    offset2 = offset2 - width;
                } else {
                    // Without a component the same snapping as moveCrossHair is used.
                    barStartTime = cm.timeAxis.pixelToTimeRounded(offset2);
                    offset1 = (int) cm.timeAxis.getPixelForTime(barStartTime); // get ganranteed x value
                    int barSize = cm.timeAxis.getPixelsPerBar();
                    int spacing = AppSettings.getChartSettings().getPriceBarSpacing();
                    int width = (barSize / 2) - spacing / 2;
                    if (width < 1)
                        width = 1;
                    if (width > 8)
                        width = 8;
                    offset2 = offset1 - width;
                    offset1 += width;
                }
            }
            cm.getScrollLockProperty().set(true);
            if (!cm.timeAxis.hasLine("crosshair")) {
                ChartTheme t = cm.barSettings.getChartTheme();
                cm.timeAxis.addColoredLine("crosshair", barStartTime, t.IND_FOREGROUND, t.IND_OUTLINE, t.IND_BACKGROUND);
            } else {
                cm.timeAxis.setLineTime("crosshair", barStartTime);
            }

            for (Graph gg : cm.getGraphs()) {
                if (!gg.isCrossHairVisible())
                    continue;
                // true marks the cross hair as driven from another pane.
                gg.showCrossHair(offset2, offset1, pt.getY(), true);
            }
            if (cm.getCursorDataProperty().get()) {
                // The cursor data panel shows values at the mapped point.
                cm.tooltip.setData(cm.computeValues(g, pt));
            }
        }
    }

    /* Update position of the crosshair in the graph */
    public void updateCrossHairLocation() {
        // Re-places the cross hair at the mouse after the axis changed (updateGraphData calls it);
        // only y is refreshed on each graph.
        if(!crossHairEnabled.get())
            return;
        PriceGraph g = getMainGraph();
        if (g == null)
            return;

        long barStartTime = -1;
        // Returns when the mouse is not over the main graph.
        Point2D pt = UIUtil.getMousePosition(g.getNode());
        if (pt == null)
            return;

        if (AppSettings.getChartSettings().isDoubleCrossHair()) {
            HoverPopupItem item = g.getComponentAtPixel((int) pt.getX());
            if (item == null) {
                barStartTime = timeAxis.pixelToTime(pt.getX());
            } else {
                barStartTime = item.getBarStartTime();
            }
        } else {
            barStartTime = timeAxis.pixelToTime(pt.getX());
        }
        timeAxis.setLineTime("crosshair", barStartTime);
        for (Graph cg : (List<Graph>) graphs.getValues()) {
            if (!cg.isEnabled())
                continue;
            pt = UIUtil.getMousePosition(cg.getNode());
            if (pt == null || !cg.isCrossHairVisible())
                continue;
            cg.setCursorY((int) pt.getY());
        }
    }

    public void prepareGraphs() {
        // prepareGraphs and finishGraphs clear and then release each graph's cursor; callers pair
        // them.
        for (final Graph g : (List<Graph>) graphs.getValues()) {
            g.clearCursor();
        }
    }

    public void finishGraphs() {
        for (final Graph g : (List<Graph>) graphs.getValues()) {
            g.releaseCursor();
        }
    }

    public BufferedImage getAsImage() {
        // Returns null while the pane has no size; otherwise paints the graphs off screen into an
        // ARGB image.
        if (getWidth() <= 0 || getHeight() <= 0)
            return null;

        if (getScene() == null)
            CommonUtil.LOG.warning("CompositeGraph::getAsImage() scene is null!");
        ChartTheme t = barSettings.getChartTheme();

        Map renderingHints = new HashMap();
        renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        renderingHints.put(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
        renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        // The desktop's font hints override the defaults, then text antialiasing is forced on.
        Map desktopHints = (Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");    // NOSONAR
        if (desktopHints != null) {
            for (RenderingHints.Key key : (Set<RenderingHints.Key>) desktopHints.keySet()) {
                renderingHints.put(key, desktopHints.get(key));
            }
        }
        renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        List<Graph> studyGraphs = collectDrawableGraphs();
        PriceGraph priceContext = getMainGraph();
        int height = 0;
        int divSize = AppSettings.getDisplaySettings().getDividerSize();
        // The height stacks every drawn graph with dividers, e.g. price 400 and two studies of 100
        // with 4 px dividers gives 608; with grouped studies it is the price graph, one divider
        // and the dock's selected study.
        if (!groupStudiesProperty.get() || studyGraphs.size() <= 2) {
            for (Graph g : studyGraphs) {
                if (height > 0)
                    height += divSize;
                height += g.getPaneHeight();
            }
        } else {
            createDockStation();
            StudyDockPanel root = (StudyDockPanel) dockStation.getContent();
            StudyGraph context = root.getContext();
            height = priceContext.getPaneHeight() + divSize + context.getPaneHeight();
        }

        java.util.List<BaseBar> list = priceContext.getBarList();
        if (!CommonUtil.isEmpty(list)) {
            BaseBar b = list.get(list.size() - 1);
            // The price label is placed at the last bar's open before painting.
            java.awt.geom.Point2D pt = priceContext.toPixelPoint(b.getStartTime(), b.getOpenValue(getSettings().getBarData()));
            priceContext.placeAt(pt, true);
            labelPainter.paintLabels(priceContext, null, pt);
        }

        BufferedImage image = new BufferedImage(priceContext.getPaneWidth(), height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = image.createGraphics();
        g2d.addRenderingHints(renderingHints);

        // The settings' rendering flag is set while the graphs paint and cleared in finally.
        barSettings.setRendering(true);
        try {
            Paint paint = t.BACKGROUND;
            if (t.isGradient()) {
                LinearGradientPaint p = (LinearGradientPaint) t.BG_GRADIENT;
                // A gradient background is rebuilt to span the image's full height.
                paint = new LinearGradientPaint(new java.awt.geom.Point2D.Double(0, 0), new java.awt.geom.Point2D.Double(0, height), p.getFractions(), p.getColors());
            }
            g2d.setPaint(paint);
            g2d.fill(new Rectangle(0, 0, image.getWidth(), image.getHeight()));

            refreshGraphs();
            if (groupStudiesProperty.get() && studyGraphs.size() > 2) {
                createDockStation();
                StudyDockPanel root = (StudyDockPanel) dockStation.getContent();
                StudyGraph context = root.getContext();
                // Each graph paints clipped to its own height, then a grey divider is filled and
                // the origin moves below both.
                g2d.setClip(new Rectangle(0, 0, image.getWidth(), priceContext.getPaneHeight()));

                priceContext.refreshLayout();
                priceContext.paintTo(g2d);

                g2d.setClip(null);
                g2d.setPaint(UIUtil.createColor(130, 130, 130));
                g2d.fill(new Rectangle(0, priceContext.getPaneHeight(), image.getWidth(), divSize));
                g2d.translate(0, priceContext.getPaneHeight() + divSize);

                context.refreshLayout();
                context.paintTo(g2d);
            } else {
                for (Graph g : studyGraphs) {
                    g2d.setClip(new Rectangle(0, 0, image.getWidth(), g.getPaneHeight()));

                    g.refreshLayout();
                    g.paintTo(g2d);

                    g2d.setClip(null);
                    g2d.setPaint(UIUtil.createColor(130, 130, 130));
                    g2d.fill(new Rectangle(0, g.getPaneHeight(), image.getWidth(), divSize));
                    g2d.translate(0, g.getPaneHeight() + divSize);
                }
            }
        } finally {
            g2d.dispose();
            barSettings.setRendering(false);
        }

        // Watermark on image
        Graphics2D g = image.createGraphics();
        g.addRenderingHints(renderingHints);
        // A text watermark is drawn at the bottom left, on a label background, unless the license
        // flag is on or the host matches the watermark text.
        if (!LicenseSettings.isEdgeProxEnabled() && !CommonUtil.equals(AppSettings.getAppHost(), "chartapp.example")) {
            String text = "chartapp.example";
            g.setFont(AppFonts.arialBlackFont10());
            Rectangle2D rect2 = g.getFontMetrics().getStringBounds(text, g);
            int lblHeight = (int) (rect2.getHeight() - 3);
            rect2.setRect(4, image.getHeight() - lblHeight - 2, rect2.getWidth(), lblHeight);
            g.setColor(Colors.getMwaveLabelBg());
            g.fill(rect2);
            g.setColor(Colors.getMwaveLabel());
            g.drawString(text, (int) rect2.getX(), (int) rect2.getMaxY() - 2);
        }

        // draw boarder
        g.setStroke(LineStyles.SOLID_LINE);
        g.setColor(Colors.getImgBorder());
        // The rectangle is one pixel smaller so the right and bottom edges fall inside the image.
        g.drawRect(0, 0, image.getWidth() - 1, image.getHeight() - 1);
        g.dispose();

        return image;
    }

    public boolean hasAlerts() {
        // True when any graph holds an alert proxy for this instrument whose alert is neither
        // global nor for replay.
        for (Graph graph : getGraphs()) {
            java.util.List comps = graph.getComponents();
            if (CommonUtil.isEmpty(comps)) continue;
            for (Object comp : comps) {
                if (comp instanceof AlertProxy) {
                    AlertProxy ap = (AlertProxy) comp;
                    if (ap.getAlert().getInstrument() == getInstrument10()) {
                        Alert a = ap.getAlert();
                        if (a == null || a.isGlobal() || a.isReplay()) continue;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void fromJSON(JSONObject json) {
        // Plain deserialization passes true for all three options of fromJSON.
        fromJSON(json, true, true, true);
    }
 /**
  * barSizeStack holds the bar sizes left by zoom-outs (popped by zoom-in), capped at
  * MAX_UNDO_LEVELS, cleared by other bar size changes and saved as strings.
  */
 private Stack barSizeStack = new Stack<>();
 private Stack historyStack = new Stack<>();
 private boolean initialized = false;
 /**
  * The cursor data panel while shown; fromJSON and fromXML create it before turning the property
  * on, so the toggle reuses it.
  */
 CursorDataPanel tooltip;
 private ObjectProperty valueProperty = new SimpleObjectProperty();

  public void fromJSON(JSONObject obj, boolean loadReplay, boolean loadModel, boolean loadAxisSettings)
  {
    // loading stays set until the finally block, so new graphs do not take bars one by one.
    loading = true;
    try
    {
      MWInstrument instrument = getInstrument();
      // The analysis is loaded when asked or when the JSON carries no model; loadAnalysis ignores
      // it once an analysis is bound.
      if(loadModel || !obj.has("model"))
        loadAnalysis(instrument, obj);

      // While read-only, the refreshData below only syncs graph needs into the data manager
      // without loading.
      setReadOnly(true);

      if(obj.has("width"))
        lastSize = new Dimension(obj.getInt("width"), obj.getInt("height"));

      if(loadReplay && obj.has("lastDisplayBars"))
        lastDisplayBars = obj.getInt("lastDisplayBars");

      Enums$ChartLink link = chartModel == null ? null : chartModel.getLink();
      boolean defaultSettings = true;
      // With the chart link sharing the bar size and a size already set, the context loads with
      // defaultSettings false.
      if(link != null && link.isLinkBarSize())
      {
        if(barSettings.getBarSize() != null)
          defaultSettings = false;
      }
      barSettings.reset();
      barSettings.load(obj.obj("ctx"), defaultSettings);

      if(obj.has("barSizeStack"))
      {
        barSizeStack.clear();
        // Each entry is a bar size string parsed back into a BarSize.
        for(String barStr : obj.getStringList("barSizeStack"))
          barSizeStack.add(SettingsJsonUtil.parseBarSize(barStr));
      }

      if(obj.has("autoScale"))
        autoScale.set(obj.is("autoScale"));
      if(obj.has("lockComponents"))
        compressedProperty.set(obj.is("lockComponents"));

      timeAxis.setBarSize(barSettings.getBarSize());

      // The data manager, when present, takes the loaded settings.
      applyAnalysisSettings();

      changeListeners.notifyChanged();
      refreshGraphs();

      MainGraph mg = getMainGraph();
      if(mg != null)
      {
        mg.setAutoScale(autoScale.get());
        if(mg.isAutoScale())
        {
          mg.getPriceAxis().setTopPadding((double)AppSettings.getDefaultTopPadding());
          mg.getPriceAxis().setBottomPadding(AppSettings.getDefaultBottomPadding());
        }
      }

      List newGraphs = new ArrayList();
      // Saved graphs are matched by id and their settings restored; ids with no graph are skipped.
      for(JSONObject props : obj.getObjList("graphs"))
      {
        Graph g = findGraph(props.str("id"));
        if(g == null) continue;
        newGraphs.add(g);

        if(!g.isMainGraph())
          g.getPane().setPrefHeight(CommonUtil.max(props.getInt("height"), AppSettings.getMinGraphHeight()));
        else
        {
          // A missing scale type means autoscale; the autoScale property then follows the graph.
          mg.setScaling(props.has("scaleType") ? Enums$Scaling.valueOf(props.str("scaleType")) : Enums$Scaling.AUTO_SCALE);
          autoScale.set(mg.isAutoScale());

          mg.setPriceMoveEnabled(props.is("tfeEnabled", true));
          // The tick step defaults to 2 and price moves default to on.
          mg.setTicksPerStep(props.getInt("tfe", 2));
          if(props.has("autoScalePrice"))
            mg.setAutoScalePriceOnly(props.is("autoScalePrice"));

          List<JSONObject> axes = props.getObjList("axes");
          for(JSONObject axisProps : axes)
          {
            String id = axisProps.str("id");
            VerticalAxis axis;
            // "price" names the main axis; any other id is an overlay's axis, and unknown overlays
            // are skipped.
            if(id.equals("price"))
              axis = mg.getPriceAxis();
            else
            {
              InstrumentOverlay overlay = g.getOverlay(id);
              if(overlay == null) continue;
              axis = overlay.getAxis();
            }
            axis.setTopPadding(axisProps.getDouble("top"));
            axis.setBottomPadding(axisProps.getDouble("bottom"));
          }
          if(mg.getScaling() == Enums$Scaling.PRICE_RANGE)
          {
            mg.setFitToData(props.is("lockRange"));
            if(loadAxisSettings)
              mg.getPriceAxis().setRange(instrument.round(props.getDouble("min")), instrument.round(props.getDouble("max")));
          }
          else if(mg.getScaling() == Enums$Scaling.SQUARE)
          {
            mg.setSquareScale(props.getDoubleObj("squarePrice"));
            mg.setSquareTicks(props.getInteger("squareBars"));
          }
        }

        if(props.has("indicatorLines"))
        {
          List indLines = g.getIndicatorLines();
          List<String> arr = CommonUtil.split(props.str("indicatorLines"), ',');
          for(String id : arr)
          {
            // Old indicator names are converted, and names already present are not added twice.
            String newId = IndicatorHome.convertOldName(id);
            if(!indLines.contains(newId)) indLines.add(newId);
          }
        }
      }

      // Graphs not listed in the saved state keep their place after the listed ones
      if(!CommonUtil.isEmpty((Collection)newGraphs))
      {
        for(Graph g : (List<Graph>)graphs.getItems())
        {
          if(!newGraphs.contains(g))
            newGraphs.add(g);
        }
        graphs.setItems(newGraphs);
      }

      // Strategies are restored only when loadReplay is true.
      if(loadReplay)
      {
        for(JSONObject strat : obj.getObjList("strategies"))
        {
          if(!strat.has("strategy"))
          {
            CommonUtil.log.warning("CompositeGraph::fromJSON() strategy not found: "+strat);
            continue;
          }
          StudyModel sd = new StudyModel();
          sd.fromJSON(strat.obj("strategy"));
          if(sd.getStudyInfo() == null || !sd.getStudyInfo().isSupported()) continue;
          StudyWrapper wrapper;
          // An overlay study replaces any copy of the same study on the main graph; any other
          // study gets a new study graph built from a fresh model.
          if(sd.getStudyInfo().isOverlay())
          {
            wrapper = sd.createWrapper(mg);
            if(wrapper == null) continue;

            for(Figure fig : mg.getFigures())
            {
              if(!(fig instanceof StudyWrapper)) continue;
              StudyWrapper w = (StudyWrapper)fig;
              if(!sd.isSameStudy(w.getStudyModel())) continue;
              mg.removeFigure(fig);
            }
            mg.addFigure(wrapper);
          }
          else
          {
            GraphModel gm = new GraphModel(Enums$Graph.STUDY, true);
            sd.resetStudyKey();
            gm.addStudy(sd);
            StudyGraph graph = (StudyGraph)gm.createGraph(barSettings);
            wrapper = (StudyWrapper)graph.getStudyFigure();
          }
          java.awt.geom.Point2D loc = strat.getPoint2D("location");
          addStrategyAt(wrapper, CommonUtil.round(loc.getX()), CommonUtil.round(loc.getY()));
        }
      }

      if(obj.has("cursorData"))
      {
        JSONObject cdObj = obj.obj("cursorData");
        // The panel is created before the property turns on, so the toggle handler reuses it at
        // its saved location.
        tooltip = new CursorDataPanel(this);
        if(cdObj.has("location"))
          tooltip.setLocation(UIUtil.toFX(cdObj.getPoint2D("location")));
        cursorDataProperty().set(true);
      }

      if(obj.has("hiddenComponents"))
      {
        JSONObject hcObj = obj.obj("hiddenComponents");
        // The hidden components panel is made first for the same reason, with its saved bounds.
        hiddenBox = new HiddenComponentsPanel();
        if(hcObj.has("location"))
        {
          hiddenBox.setLocation(UIUtil.toFX(hcObj.getPoint2D("location")));
          hiddenBox.setWidth(hcObj.getInt("width"));
          hiddenBox.setHeight(hcObj.getInt("height"));
        }
        hasHiddenComponents.set(true);
      }

      for(JSONObject graphObj : obj.getObjList("components"))
      {
        Graph g = findGraph(graphObj.str("graphId"));
        if(g == null) continue;
        int maxRow = 0;
        List<JSONObject> props2 = graphObj.getObjList("components");
        for(JSONObject compObj : props2)
        {
          try
          {
            DrawingSettings model = ModelFactory.readJSON(compObj);
            Figure fig = model.createFigure(g);
            // maxRow tracks the highest numeric row id among the components.
            if(!CommonUtil.isBlank(model.getRowId()))
            {
              int row = CommonUtil.parseInt(model.getRowId());
              if(row > maxRow) maxRow = row;
            }
            if(model instanceof Alert2)
            {
              Alert alert = ((Alert2)model).getAlert();
              MWInstrument alertInstrument = alert.getInstrument();
              // An alert for another instrument is logged and attached to this graph; a component
              // that fails to load is printed and skipped.
              if(!CommonUtil.isSame(alertInstrument, instrument))
              {
                CommonUtil.log.warning("CompositeGraph::fromJson() alert instrument does not match chart instrument: "+alertInstrument.getKey()+" "+instrument.getKey()+ " fixing...");
                alert.setGraph(g);
              }
            }
            g.addFigure(fig);
          }
          catch(Exception e)
          {
            e.printStackTrace();
          }
        }
      }

      // Grouping defaults to off when not saved.
      groupStudiesProperty.set(obj.is("groupStudies", false));

      // With grouping and more than two graphs the dock is rebuilt, its saved front tab selected
      // and its height restored when above the minimum.
      if(isGroupStudies() && getStudyGraphs().size() > 2)
      {
        rebuildDockItems();
        StudyDockPanel dock = findDockItem(findGraph(obj.str("frontStudy")));
        if(dock != null)
          this.dockStation.select(dock);
        if(obj.has("studyHeight"))
        {
          double hgt = obj.getDouble("studyHeight");
          if(hgt > AppSettings.getMinGraphHeight())
            this.dockStation.setPrefHeight(hgt);
        }
      }

      for(Graph g : (List<Graph>)graphs.getItems())
      {
        g.rebuild();
        g.refresh();
      }

      refreshData();

      setReadOnly(false);

      // The data manager is marked ready once the state is in place.
      dataSource.setReady(true);

      updateTemplates();

      // A deferred load stops here; otherwise the view is fitted to the saved size, or to the
      // current one.
      allowDeferLoad = obj.is("allowDeferLoad");
      if(allowDeferLoad)
        return;

      if(deferredState == null)
      {
        // Fall back to a default size when the chart has not been laid out yet
        int width = lastSize != null ? lastSize.width :  (int)getWidth();
        int height = lastSize != null ? lastSize.height : (int)getHeight();
        // A size of 10 or less, e.g. before layout, becomes 800 by 600.
        if(width <= 10) width = 800;
        if(height <= 10) height = 600;
        updateView(width, height);
      }
    }
    finally
    {
      loading = false;
    }
  }

  public boolean isAllowDeferLoad()
  {
    return this.allowDeferLoad;
  }

  public boolean canDeferLoad()
  {
    // All line based components must be complete and no study may have enabled signals
    for(Graph g : (List<Graph>)graphs.getItems())
    {
      // An unfinished line drawing blocks deferral, as does a study with signals turned on.
      for(Object c : g.getComponents())
        if(c instanceof LineBasedComponent && !((LineBasedComponent)c).isComplete()) return false;
      for(StudyModel sm : (List<StudyModel>)g.getGraphModel().getStudies())
      {
        if(sm.hasEnabledSignals())
          return false;
      }
    }
    return true;
  }

  @Override
  public List getNVPs()
  {
    // Builds the name/value pairs saved as this pane's JSON, the same keys fromJSON reads.
    List props = CommonUtil.newList(strNVP("name", getAnalysisName()),
        nvp("groupStudies", groupStudiesProperty.get(), false),
        nvp("autoScale", autoScale.get()),
        nvp("lockComponents", compressedProperty.get(), false),
        nvp("ctx", barSettings));
    // The live size is used once the pane is wider than 100 px; otherwise the last known size.
    if(getWidth() > 100.0)
      CommonUtil.addAll(props, nvp("width", (int)getWidth()), nvp("height", (int)getHeight()));
    else if(lastSize != null)
      CommonUtil.addAll(props, nvp("width", lastSize.width), nvp("height", lastSize.height));

    DataManager ds = dataSource;
    // A saved count not yet used is written again; at the last bar, the manager's cursor offset is
    // written instead.
    if(lastDisplayBars != null)
      props.add(nvp("lastDisplayBars", lastDisplayBars));
    else if(ds != null && ds.isAtLastBar() && ds.getVisibleBars() > 0)
      props.add(nvp("lastDisplayBars", dataSource.getCursorOffset()));
    if(!barSizeStack.isEmpty())
      props.add(nvp("barSizeStack", barSizeStack));
    // With grouped studies the front tab's graph id and the dock's height are saved.
    if(groupStudiesProperty.get() && dockStation != null)
    {
      StudyDockPanel dock = (StudyDockPanel)dockStation.getSelectedItem();
      if(dock != null && !dock.getContext().isDestroyed())
        props.add(strNVP("frontStudy", dock.getContext().getGraphId()));
      props.add(nvp("studyHeight", dockStation.getHeight()));
    }

    // Whether the next load may be deferred is decided now from the components and studies.
    props.add(nvp("allowDeferLoad", canDeferLoad()));

    List graphComps = CommonUtil.newList();
    for(Graph g : getGraphs())
    {
      List gcomps = g.getComponents();
      if(CommonUtil.isEmpty((Collection)gcomps)) continue;
      List comps = CommonUtil.newList();
      for(Object c : gcomps)
      {
        // The graph's studies are among its components too; only its line based components are saved here.
        if(!(c instanceof LineBasedComponent)) continue;
        ComponentModel model = ((LineBasedComponent)c).getModel();
        if(model == null || !model.isPersistent()) continue;
        if(model instanceof Alert2 && enabled) continue;
        comps.add(model.toJSON());
      }
      // Graphs with no persistent line-based components are left out.
      if(!comps.isEmpty())
        graphComps.add(toObject(strNVP("graphId", g.getGraphId()), nvp("components", comps)));
    }
    props.add(nvp("components", graphComps));

    List strats = CommonUtil.newList();
    for(StrategyPanel sp : (List<StrategyPanel>)disposables)
    {
      // Each strategy panel saves its location and its study model.
      strats.add(toObject(nvp("location", sp.getLocation()), nvp("strategy", sp.getWrapper().getStudyModel())));
    }
    props.add(nvp("strategies", strats));

    if(tooltip != null)
      props.add(textField("cursorData", toObject(nvp("location", tooltip.getLocation()))));

    if(hiddenBox != null)
      props.add(textField("hiddenComponents", toObject(nvp("location", hiddenBox.getLocation()), nvp("width", (int)hiddenBox.getWidth()), nvp("height", (int)hiddenBox.getHeight()))));

    strats.clear();
    for(Graph gr : getGraphs())
    {
      // Detached study graphs are not saved.
      if(gr instanceof StudyGraph && ((StudyGraph)gr).isDetached()) continue;
      List jil = CommonUtil.newList(strNVP("id", gr.getGraphModel().getId()));
      if(gr.isMainGraph())
      {
        MainGraph mg = (MainGraph)gr;
        // The main graph saves its scaling with the range for PRICE_RANGE or the square settings
        // for SQUARE, the price axis and each overlay axis's padding, and its indicator lines
        // joined by commas.
        jil.add(nvp("scaleType", mg.getScaling(), Enums$Scaling.AUTO_SCALE));
        jil.add(nvp("tfe", mg.getTicksPerStep(), 2));
        jil.add(nvp("tfeEnabled", mg.isPriceMoveEnabled(), true));
        if(mg.isAutoScalePriceSet())
          jil.add(boolNvp("autoScalePrice", mg.isAutoScalePriceOnly()));
        if(mg.getScaling() == Enums$Scaling.PRICE_RANGE)
          CommonUtil.addAll(jil, nvp("lockRange", mg.isFitToData()), nvp("max", mg.getPriceAxis().getMax()), nvp("min", mg.getPriceAxis().getMin()));
        else if(mg.getScaling() == Enums$Scaling.SQUARE)
          CommonUtil.addAll(jil, nvp("squarePrice", mg.getSquareScale()), nvp("squareBars", mg.getSquareTicks()));
        VerticalAxis priceAxis = mg.getPriceAxis();
        List axes = CommonUtil.newList(toObject(textField("id", "price"), nvp("top", priceAxis.getTopPadding()), nvp("bottom", priceAxis.getBottomPadding())));
        for(InstrumentOverlay ol : (List<InstrumentOverlay>)gr.getOverlays())
        {
          VerticalAxis axis = ol.getAxis();
          axes.add(toObject(nvp("id", ol.getID()), nvp("top", axis.getTopPadding()), nvp("bottom", axis.getBottomPadding())));
        }
        jil.add(nvp("axes", axes));
        jil.add(strNVP("indicatorLines", CommonUtil.join((Collection)gr.getIndicatorLines(), ",")));
        strats.add(toJson(jil));
      }
      else
      {
        // Grouped studies are saved from the dock station below
        if(!isGroupStudies() || getGraphs().size() <= 2)
        {
          int gh = gr.getGraphHeight();
          if(gh < AppSettings.getMinGraphHeight())
          {
            int prefHgt = (int)gr.getPane().getPrefHeight();
            gh = prefHgt > gh ? prefHgt : AppSettings.getMinGraphHeight();
          }
          jil.add(nvp("height", gh));
          strats.add(toJson(jil));
        }
      }
    }
    if(isGroupStudies() && dockStation != null)
    {
      for(DockTab2 tab : dockStation.getTabs())
      {
        if(!(tab instanceof StudyDockPanel)) continue;
        StudyDockPanel sidp = (StudyDockPanel)tab;
        StudyGraph gr = sidp.getContext();
        if(gr.isDetached()) continue;
        List jil = CommonUtil.newList(strNVP("id", gr.getGraphModel().getId()));

        // Grouped studies save the largest of their height, the minimum and their preferred
        // height.
        int gh = gr.getGraphHeight();
        if(gh < AppSettings.getMinGraphHeight()) gh = AppSettings.getMinGraphHeight();
        int prefHgt = (int)gr.getPane().getPrefHeight();
        if(prefHgt > gh) gh = prefHgt;
        jil.add(nvp("height", gh));
        strats.add(toJson(jil));
      }
    }
    props.add(nvp("graphs", strats));
    // Only an untitled analysis is embedded as "model"; a named one is found again by name.
    if(isDefaultAnalysis())
      props.add(nvp("model", getAnalysis()));
    return props;
  }

  private void fromXML(Element el)
  {
    // Reads the older XML form of the saved state; the name defaults to "Primary Analysis".
    loading = true;
    try
    {
      String name = el.getAttribute("name");
      if(CommonUtil.isNullOrBlank(name))
        name = "Primary Analysis";
      bindSession(AnalysisCache.getOrLoadModel(name, getInstrument()));

      String str = el.getAttribute("width");
      if(!CommonUtil.isNullOrBlank(str))
      {
        // A bad size is printed and ignored, leaving the last size as it was.
        try
        {
          lastSize = new Dimension(CommonUtil.toInt(str), CommonUtil.toInt(el.getAttribute("height")));
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
      }
      loadFromXML(el);
      // Graphs are laid out only when the pane is taller than 100 px.
      if(getHeight() > 100.0)
        layoutGraphs();
      for(Graph g : (List<Graph>)graphs.getItems())
      {
        g.rebuild();
        g.refresh();
      }
      // Registering again has no effect when the pane is already listed.
      registerPane(this);
    }
    finally
    {
      loading = false;
    }
  }
  /**
   * Caps how many bar sizes zoom-outs can stack.
   */
  private static final int MAX_UNDO_LEVELS = 20;
  /**
   * -1 means no zoom ratio yet; zoom sets it and scrollBy and barSizeUpdated clear it.
   */
  private double zoomScale = -1;
  private Point2D cursorLocation;
  private boolean loading3 = false;

  // Load the graph state from XML
  @SuppressWarnings("deprecation")
  private void loadFromXML(Element source)
  {
    // Read-only until the end, so the refreshData below only syncs requirements.
    setReadOnly(true);
    Element settings = DomXmlUtil.findChildElement("settings", source);
    if(settings != null)
    {
      barSettings.loadXml(settings, getInstrument10());
      applyAnalysisSettings();
    }

    // The graphs are rebuilt from the analysis before their saved settings are applied.
    refreshGraphs2();
    for(Element gn : DomXmlUtil.getChildElementsByName("graph", source))
    {
      String id = gn.getAttribute("id"); // never null
      GraphModel analysisGraph = activeAnalysis.getGraph(id);
      // Strategy graphs are skipped here; the strategies element restores them.
      if(analysisGraph != null && analysisGraph.isStrategy())
        continue;
      Graph g = findGraph(id);
      if(g == null) continue;

      // The height comes from "height" or the second value of "size": "640,180" gives 180;
      // anything at or below the minimum becomes the minimum.
      int height = -1;
      if(!CommonUtil.isNullOrEmpty(gn.getAttribute("height")))
        height = CommonUtil.parseInt(gn.getAttribute("height"));
      else
      {
        StringTokenizer st = new StringTokenizer(gn.getAttribute("size"), ",");
        st.nextToken();
        height = CommonUtil.parseInt(st.nextToken());
      }
      if(height <= AppSettings.getMinGraphHeight())
        height = AppSettings.getMinGraphHeight();

      if(!g.isPriceGraphVisible())
        g.getContainer().setPrefHeight(height);
      else
      {
        PriceGraph pg = (PriceGraph)g;

        // An "autoscale" attribute chooses AUTO_SCALE or PRICE_RANGE; without it the "scaleType"
        // name is used, and an unknown name is ignored.
        String autoScale = gn.getAttribute("autoscale");
        if(!CommonUtil.isNullOrEmpty(autoScale))
        {
          if(CommonUtil.toBoolean(autoScale))
            pg.setScaling(Enums$Scaling.AUTO_SCALE);
          else
            pg.setScaling(Enums$Scaling.PRICE_RANGE);
        }
        else // otherwise use the scale type
        {
          try{ pg.setScaling(Enums$Scaling.valueOf(gn.getAttribute("scaleType"))); }
          catch(Exception exc) {}
        }

        String autoScalePrice = gn.getAttribute("autoScalePrice");
        if(!CommonUtil.isNullOrEmpty(autoScalePrice))
          pg.setAutoScalePriceOnly(CommonUtil.toBoolean(autoScalePrice));

        if(pg.getScaling() == Enums$Scaling.PRICE_RANGE)
        {
          gn.getAttribute("range");

          String lockRange = gn.getAttribute("lockRange");
          if(!CommonUtil.isNullOrEmpty(lockRange))
            pg.setFitToData(CommonUtil.toBoolean(lockRange));

          // The saved range is rounded to the instrument.
          double max = getInstrument10().round(CommonUtil.parseDouble(gn.getAttribute("max")));
          double min = getInstrument10().round(CommonUtil.parseDouble(gn.getAttribute("min")));
          pg.getAxis().setRange(min, max);
        }
        else if(pg.getScaling() == Enums$Scaling.SQUARE)
        {
          pg.setSquareScale(CommonUtil.parseDouble(gn.getAttribute("squarePrice")));
          pg.setSquareTicks(CommonUtil.parseInt(gn.getAttribute("squareBars")));
        }

        Element an = DomXmlUtil.findChildElement("axes", gn);
        if(an != null)
        {
          for(Element e2 : DomXmlUtil.getChildElementsByName("axis", an))
          { // load inset settings
            String key = e2.getAttribute("id");
            if(CommonUtil.isNullOrEmpty(key)) continue;
            // "price" names the main axis; other ids are overlays, and a missing overlay only logs
            // a warning.
            if(key.equals("price")) // main instrument?
            {
              g.getAxis().setTopInset(CommonUtil.parseDoubleOrDefault(e2.getAttribute("topInset")));
              g.getAxis().setBottomInset(CommonUtil.parseDoubleOrDefault(e2.getAttribute("bottomInset")));
            }
            else
            {
              InstrumentOverlay os = g.getOverlay(key);
              if(os == null)
                CommonUtil.logger.warning("CompositeGraph::loadFromXML() Instrument Study not found: " + key);
              else
              {
                os.getGraphComponent().setTopInset(CommonUtil.parseDoubleOrDefault(e2.getAttribute("topInset")));
                os.getGraphComponent().setBottomInset(CommonUtil.parseDoubleOrDefault(e2.getAttribute("bottomInset")));
              }
            }
          }
        }
      }

      String drawings = gn.getAttribute("indicatorLines");
      if(!CommonUtil.isNullOrEmpty(drawings))
      {
        List indicators = g.getIndicatorNames();
        for(String line : CommonUtil.split(drawings, ','))
        {
          String name = IndicatorHome.convertOldName(line);
          if(!indicators.contains(name))
            indicators.add(name);
        }
      }
    }

    // Load the Strategies
    Element sn = DomXmlUtil.findChildElement("strategies", source);
    if(sn != null)
    {
      PriceGraph pg = getMainGraph();
      for(Element e : DomXmlUtil.getChildElementsByName("strategy", sn))
      {
        StudyModel sm = StudyModel.fromXml(DomXmlUtil.getFirstChildElement(e));
        if(sm == null || sm.getStudyInfo() == null || !sm.getStudyInfo().isSupported())
          continue;
        StudyWrapper wrapper = null;
        // Overlay studies replace any same study on the price graph; others reuse the analysis
        // graph with that study name or get a new strategy graph.
        if(sm.getStudyInfo().isOverlay())
        {
          wrapper = sm.createWrapper(pg);
          if(wrapper == null) continue;
          // Remove a version of the study if it already exists
          for(Figure fig : pg.getFigures())
          {
            if(!(fig instanceof StudyWrapper)) continue;
            if(sm.isSameStudy(((StudyWrapper)fig).getStudyModel()))
              pg.removeFigure(fig);
          }
          pg.addFigure(wrapper);
        }
        else // study in its own window
        {
          String name = sm.getStudyName();
          GraphModel gm = activeAnalysis.getGraph(name);
          if(gm == null)
          {
            gm = new GraphModel(Enums$Graph.STUDY, true);
            sm.resetStudyKey();
            gm.setStudy(sm);
            gm.setStrategy(true);
          }

          StudyGraph sg = new StudyGraph(gm);
          sg.setContext(barSettings);
          sg.initGraph();
          wrapper = (StudyWrapper)sg.getStudy();
          addGraph(sg);
        }

        int x = CommonUtil.parseInt(e.getAttribute("x"));
        int y = CommonUtil.parseInt(e.getAttribute("y"));
        addStrategyAt(wrapper, x, y);
      }
    }

    Element cursorData = DomXmlUtil.findChildElement("cursor_data", source);
    // The cursor data panel is restored only when marked visible.
    if(cursorData != null && CommonUtil.toBoolean(cursorData.getAttribute("visible")))
    {
      tooltip = new CursorDataPanel(this);
      int x = CommonUtil.parseInt(cursorData.getAttribute("x"));
      int y = CommonUtil.parseInt(cursorData.getAttribute("y"));
      tooltip.setPosition(new Point2D(x, y));
      getCursorDataProperty().set(true);
    }

    // Load all of the figures from the XML based on the keys
    Element cn = DomXmlUtil.findChildElement("components", source);
    if(cn != null)
    {
      for(Element gn : DomXmlUtil.getChildElementsByName("graph", cn))
      {
        Graph g = findGraph(gn.getAttribute("id"));
        if(g == null)
        {
          CommonUtil.logger.warning("CompositeGraph::reload() graph not found: " + gn.getAttribute("id"));
          continue;
        }
        // figureKey tracks the highest numeric figure key in each graph.
        int figureKey = 0;
        for(Element e : DomXmlUtil.getChildElements(gn))
        {
          try
          {
            DrawingSettings s = ModelFactory.readXML(e);
            if(s == null)
              continue;
            // Track the highest figure key
            if(!CommonUtil.isEmptyValue(s.getKey()))
            {
              int k = CommonUtil.parseIntValue(s.getKey()); // get key from saved model
              if(k > figureKey)
                figureKey = k;
            }
            Figure fig = s.createFigure(g);
            g.addFigure(fig);
          }
          catch(Exception e2)
          {
            e2.printStackTrace();
          }
        }
      }
    }
    // With read-only still on, this only syncs graph requirements.
    refreshData();
    setReadOnly(false);
    dataSource.activateLiveTicker(true);
    // endUpdate requests an update once no batch is open.
    endUpdate();
  }

  public void refreshGraphs()
  {
    // Every graph refreshes, enabled or not.
    for(Graph g : (List<Graph>)graphs.getAll())
      g.refresh();
  }

  @Override
  public Property getProperty(String propName)
  {
    // Pane properties by name; any other name goes to the chart settings, and null comes back once
    // they are gone.
    switch (propName)
    {
    case "autoScale":
      return autoScale;
    case "lockComponents":
      return compressedProperty;
    case "modified":
      return linkedProperty;
    case "canUndo":
      return canUndoProperty;
    case "canRedo":
      return canRedoProperty;
    case "groupStudies":
      return groupStudiesProperty;
    case "cursorData":
      return cursorDataProperty;
    case "hiddenComponents":
      return hasHiddenComponents;
    default:
    {
      ChartSettingsModel settings = getSettings();
      return settings == null ? null : settings.getProperty(propName);
    }
    }
  }

  /**
   * Returns the contract property bound to the chart panel.
   */
  public ReadOnlyObjectProperty getSelectedGraphProperty() { return contractProperty; }

  public CursorDataPanel getCursorData() { return tooltip; }

  /**
   * cursorLocation is only recorded by this overload; the one taking an AWT point moves the
   * selected figures.
   */
  public Point2D getCursorLocation() { return cursorLocation; }
  public void moveSelectedFigures(Point2D loc) { cursorLocation = loc; }

  public boolean isModified() { return linkedProperty.get(); }
  public BooleanProperty getModifiedProperty() { return linkedProperty; }
  public BooleanProperty getCanUndoProperty() { return canUndoProperty; }
  public BooleanProperty getCanRedoProperty() { return canRedoProperty; }

  public boolean isGroupStudies() { return groupStudiesProperty.get(); }
  public void setGroupStudies(boolean v) { groupStudiesProperty.set(v); }
  public BooleanProperty getGroupStudiesProperty() { return groupStudiesProperty; }
  public BooleanProperty getCursorDataProperty() { return cursorDataProperty; }
  public BooleanProperty getHiddenComponentsProperty() { return hasHiddenComponents; }

  /**
   * Reports the cross hair enabled flag.
   */
  public boolean isRealtime() { return crossHairEnabled.get(); }
  public BooleanProperty getRealtimeProperty() { return crossHairEnabled; }
  public BooleanProperty getScrollLockProperty() { return crossHairProperty; }
  public ObjectProperty getSelectedStudyProperty() { return cursorProperty; }

  public void undo()
  {
    UndoManager undoManager = getUndoManager();
    AnalysisModel analysis = getAnalysis();
    // Nothing happens without an undo manager, an analysis or an edit to undo.
    if(undoManager == null || analysis == null || !undoManager.canUndo()) return;
    // The analysis batches the change; a failing undo is printed and the batch still ends.
    analysis.beginUpdate();
    try
    {
      undoManager.undo();
    }
    catch(Exception exc)
    {
      exc.printStackTrace();
    }
    analysis.endUpdate();
    updateUndoState();
  }

  public void redo()
  {
    UndoManager undoManager = getUndoManager();
    AnalysisModel analysis = getAnalysis();
    if(undoManager == null || analysis == null || !undoManager.canRedo()) return;
    // As undo: a failing redo is printed and the batch still ends.
    analysis.beginUpdate();
    try
    {
      undoManager.redo();
    }
    catch(Exception exc)
    {
      exc.printStackTrace();
    }
    analysis.endUpdate();
    updateUndoState();
  }

  @Override
  public boolean isDestroyed() { return destroyed; }

  public MWInstrument getInstrument10() { return (MWInstrument) instrumentProperty.get(); }

  public Ticker getTicker() { return (Ticker) tickerProperty.get(); }
  public ReadOnlyObjectProperty getTickerProperty() { return tickerProperty; }

  public AnalysisModel getAnalysis() { return activeAnalysis; }

  public boolean isDefaultAnalysis()
  { // Window belongs to the default analysis collection?
    // A window belongs to the default collection when its analysis is untitled.
    return activeAnalysis != null && activeAnalysis.isUntitled();
  }

  public String getAnalysisName()
  {
    // Untitled analyses have an empty name; without an analysis record "Primary Analysis" is used.
    if(isDefaultAnalysis()) return "";
    if(activeAnalysis != null && activeAnalysis.getAnalysis() != null)
      return activeAnalysis.getAnalysis().getName();
    return "Primary Analysis";
  }

  public String getTitleWithSymbol()
  {
    return getInstrument10().getSymbolDisplay() + " - " + barSettings.getBarSize();
  }

  public String getTitle()
  {
    // Empty without an analysis; otherwise the title followed by the bar size.
    if(activeAnalysis == null) return "";
    if(CommonUtil.isNullOrEmpty(activeAnalysis.getTitle()))
      localize("UNTITLED", new Object[0]);
    return activeAnalysis.getTitle() + " - " + barSettings.getBarSize();
  }

  public void setPercentChangeBar(Enums$PercentChangeBar type, long time)
  {
    // The data manager, the settings and then the display take the percent change time.
    if(destroyed || dataSource == null) return;

    dataSource.setPercentChange(time);
    getSettings().setPercentChangeBar(type);
    getSettings().setPercentChangeTime(time);
    requestUpdate();
  }

  void barSizeUpdated(BarSize bs)
  {
    // Bar size changes not started by zooming forget the zoom-out stack.
    if(!barSizeChanging)
      barSizeStack.clear();
    zoomScale = -1;

    BarSize normalized = BarAggregator.normalize(bs);
    // A size the aggregator adjusts is applied instead; the settings listener calls this method
    // again with it.
    if(normalized != bs) // bar size was adjusted, apply the adjusted size instead
    {
      barSettings.setBarSize(normalized);
      barSizeChanging = false;
      return;
    }

    // Without historical data only tick bars load, so 10-tick bars are used.
    if(!bs.isTick() && !ServiceManager.hasHistoricalData(getInstrument10()))
    {
      CommonUtil.logger.warning("barSizeUpdated() historical data not supported set bar size to tick(10) (bs=" + bs + ")");
      barSettings.setBarSize(BarSize.getBarSize(BarSizeType.TICK, 10));
      barSizeChanging = false;
      return;
    }
    // An instrument without intraday data falls back to daily bars.
    if(bs.isIntraday() && !getInstrument10().hasIntradayData())
    {
      CommonUtil.logger.warning("barSizeUpdated() instrument does not support intraday data: " +
          getInstrument10().getSymbol() + " bs=" + bs + " setting to daily bars");
      barSettings.setBarSize(BarSize.getBarSize(BarSizeType.LINEAR, 1440));
      barSizeChanging = false;
      return;
    }

    timeAxis.setBarSize(bs);
    // An active pane reloads; otherwise the data manager, if any, only takes the size and resets.
    if(active)
      reloadForBarSize(bs);
    else if(dataSource != null)
    {
      dataSource.setBarSize(bs);
      dataSource.reset();
      barSizeChanging = false;
    }

    for(Graph g : (List<Graph>)graphs.getAll())
    {
      // Each graph refreshes and repaints its axis for the new size.
      g.onRefresh();
      g.repaintAxis();  // need to update the axis as well
    }
  }

  private void reloadForBarSize(BarSize bs) // only called when active
  {
    final DataManager ds = dataSource;
    // Returns without reloading when the bars are already loaded (loadingSettings), the manager is
    // missing or the pane is destroyed, clearing both flags.
    if(loadingSettings || ds == null || destroyed)
    {
      loadingSettings = false;
      barSizeChanging = false;
      return;
    }

    BarSize bs2 = BarAggregator.normalize(bs);

    refreshGraphs();
    ds.setBarSize(bs2);
    reloadData(true);
  }

  public void reloadData(boolean updateStudies)
  {
    // Resets the data manager and loads the bars again, in replay or live; the callback rebuilds
    // study data when updateStudies is true.
    DataManager source = dataSource;
    if(source == null || destroyed) return;

    int bars = getRequiredBars();
    long time = getCurrentTime();
    BarSize bs = source.getBarSize();
    long endTime = source.getLastBarEnd();

    source.reset();
    // The graphs' needs go to the manager before loading.
    syncGraphState();

    if(source.isReplayActive())
    {
      source.startReplay(time, bars, () ->
      {
        try
        {
          // In the callback: no bars and no load running shows an error; otherwise the range is
          // refitted unless a bar size change is in progress, active graphs rebuild their data,
          // and layout runs on the UI thread.
          if(!source.hasBars()) hideLoadingOverlay();
          if(!source.hasBars())
          {
            if(source.isLoading()) return;
            source.clearLoadFlags();
            showError("TITLE_NO_DATA", "E_BAR_SIZE_NO_DATA");
            return;
          }
          reloadData();
          if(!barSizeChanging) refitRange = true; // need to reposition the chart after loading
          if(updateStudies)
          {
            for(Graph g : (List<Graph>)graphs.getAll())
            {
              if(!g.isActive()) continue;
              g.updateData();
            }
          }
          if(dirty) zoomTo(AppSettings.getDefaultTimeSpan());
          Platform.runLater(() -> layoutGraphs2());
        }
        finally
        {
          barSizeChanging = false;
          dirty = false;
        }
      });
      return;
    }

    // For fixed size bars past the end of the loaded data, reload up to the last bar
    long reloadTime = time + 60000; // calc to the next minute
    // Fixed-size bars whose latest data is not loaded reload only to the last bar end, with the
    // visible count.
    if(bs.isFixedSize() && reloadTime > endTime && source.hasBars())
    {
      if(!source.isLatestDataLoaded()) // reset to last possible bar
      {
        reloadTime = endTime;
        bars = computeVisibleBars();
      }
    }

    // The callback reads the current manager, since it may have been replaced meanwhile.
    loadRange(bs, reloadTime, bars, true, () -> {
      try
      {
        DataManager dataSource = this.dataSource;
        if(dataSource == null) return;
        if(!dataSource.hasBars())
        {
          if(source.isLoading()) return;
          dataSource.clearLoadFlags();
          showError("TITLE_NO_DATA", "E_BAR_SIZE_NO_DATA");
          return;
        }
        if(!barSizeChanging) refitRange = true; // need to reposition the chart after loading
        if(updateStudies)
        {
          for(Graph g : (List<Graph>)graphs.getAll())
          {
            if(!g.isActive()) continue;
            g.updateData();
          }
        }
        if(dirty) zoomTo(AppSettings.getDefaultTimeSpan());
        Platform.runLater(() -> layoutGraphs2());
      }
      finally
      {
        barSizeChanging = false;
        dirty = false;
        hideLoadingOverlay();
      }
    });
  }

  public List getBars()
  { // Provides external access to the bars
    // An empty list before a data manager exists.
    if(dataSource == null) return Collections.EMPTY_LIST;
    return dataSource.getBarList();
  }

  public void setAutoScale(boolean v)
  {
    autoScale.set(v);
  }

  public boolean isAutoScale() { return autoScale.get(); }

  public boolean isLockComponents() { return compressedProperty.get(); }

  public int getBarInterval() { return barSettings.getInterval(); }

  public void revertBarSize()
  {
    // Restores the bar size from before all the zoom-outs and marks the next reload to zoom to the
    // default span; with an empty stack it zooms to that span at once.
    if(!barSizeStack.isEmpty())
    {
      dirty = true;
      barSettings.setBarSize((BarSize)barSizeStack.firstElement());
      barSizeStack.clear();
    }
    else
      zoomTo(AppSettings.getDefaultTimeSpan());
  }

  public void zoom(int i)
  {
    if(destroyed || dataSource == null || barSizeChanging) return;
    // The first ratio of required to visible bars is kept in zoomScale so later zooms reuse it;
    // barSizeUpdated resets it to -1.
    double scale = zoomScale;
    if(scale <= 0)
    {
      int n = getRequiredBars();
      scale = (double)n / dataSource.getVisibleBars();
    }
    // The window stays at the right edge when the view is at the last bar.
    zoomToBar(i, scale, dataSource.getLastBar(), isLoaded2());
    zoomScale = scale;
  }

  public void zoomToBar(int i, double ratio, BaseBar lastBar, boolean latest)
  {
    BarSize bs = getBarSize();
    // Nothing happens without a bar size or while another change is in progress.
    if(bs == null || barSizeChanging) return;

    barSizeChanging = true;
    // With stepping, fixed-size bars and one pixel per bar, zooming changes the bar size instead
    // of the bar width.
    if(barSettings.isStepping() && bs.isFixedSize() && getBarInterval() == 1)
    {
      if(i < 1) // zoom out: double the bar size
      {
        // No more zoom-outs once 20 sizes are stacked.
        if(barSizeStack.size() >= MAX_UNDO_LEVELS) // too many undo levels, ignore increasing bar size
        {
          barSizeChanging = false;
          return;
        }
        // The size doubles, e.g. 5-minute bars become 10-minute, then the aggregator adjusts it.
        BarSize newval = BarSize.getBarSize(bs.getType(), bs.getIntervalType(), bs.getInterval() + bs.getInterval());
        newval = BarAggregator.adjustForInputs(newval); // adjust to a supported aggregate size
        // 24 × 60 × 200 = 288,000 minutes, about 200 days.
        if(newval.getIntervalMinutes() > 24 * 60 * 200) // >200 days
        {
          barSizeChanging = false;
          return; // don't go any higher
        }

        barSizeStack.push(bs);
        barSizeChanging = !newval.equals(barSettings.getBarSize()); // only reload if the bar size changed
        barSettings.setBarSize(newval);

        return;
      }
      else // zoom in: restore the prior bar size
      {
        if(!barSizeStack.isEmpty())
        {
          BarSize prior = (BarSize)barSizeStack.pop();
          // A zoom-out that triggered a normalization can leave the current size on top of the
          // stack, so it is discarded and the entry beneath is restored when there is one.
          if(prior == getBarSize() && !barSizeStack.isEmpty())
            prior = (BarSize)barSizeStack.pop();
          barSizeChanging = !prior.equals(barSettings.getBarSize()); // only reload if the bar size changed
          barSettings.setBarSize(prior);
          return;
        }
      }
    }

    // Otherwise i is the pixels per bar, at least 1.
    if(i < 1) i = 1;
    barSettings.setInterval(i);

    final DataManager ds = dataSource;
    if(ds == null || destroyed || !ds.hasBars())
    {
      barSizeChanging = false;
      return;
    }

    // The anchor is the last bar, the given bar, or the bar covering its midpoint when the same
    // object is no longer loaded.
    int startIx = -1;
    if(latest)
      startIx = dataSource.getBarList().size()-1;
    else if(lastBar != null)
    {
      startIx = ds.getBarList().indexOf(lastBar);
      if(startIx < 0)
      {
        lastBar = ds.getBarAt((lastBar.getStartTime() + lastBar.getEndTime()) / 2);
        startIx = ds.getBarList().indexOf(lastBar);
      }
    }

    // n bars are shown left of the anchor; at the right edge the count is scaled by ratio, e.g.
    // 200 × 1.5 = 300.
    int n = barsForZoom(i);
    ds.setVisibleBars(barsForZoom(i));
    if(startIx == ds.getBarList().size()-1)
      n = (int)(barsForZoom(i) * ratio);

    // Too few bars to the left and more history available: load the latest bars plus those right
    // of the anchor (300 + 50 for 150 bars anchored at 100).
    if(startIx - n < 0 && !ds.hasEnoughHistory() && !ds.isLoadedFromStart())
    { // Load more history to fill the time span
      List list = ds.getBarList();
      n += (list.size() - startIx); // add any future bars

      long time;
      if(ds.isLatestDataLoaded())
        time = getCurrentTime();
      else
        time = ((BaseBar)list.get(list.size()-1)).getEndTime();
      ds.loadLatestAsync(time, n, () ->
      { // callback after the history is loaded
        barSizeChanging = false;
        hideLoadingOverlay();
        if(isDestroyed())
          return;
        timeAxis.refresh(); // in case a bar size change altered the end timestamp
        requestUpdate();
      });
    }
    else
    {
      // Otherwise the window is set to end at the anchor and the display updates at once.
      if(latest)
        startIx = dataSource.getBarList().size()-1;
      ds.setLastIndex(startIx);
      ds.setCurrentIndex(startIx - n);
      updateGraphData();
      timeAxis.refresh();
      updateAll();
      barSizeChanging = false;
    }
  }
  private DelayedTask delayedTask;
  InputHandlerBase inputHandler;
  private boolean resizing = false;
  private boolean scrollLock = false;
  private boolean showGrid = true;
  private Map valueCache = new HashMap<>();
  /**
   * Given to every graph by addGraph; forwards each selection to editListeners.
   */
  private SelectionListener selectionHandler = list -> {
    for (SelectionListener listener : (List<SelectionListener>)editListeners.getItems())
      listener.selected(list);
  };
  private ObjectProperty selectedProperty = new SimpleObjectProperty();

  public boolean isBusy() {
    return dataSource != null && dataSource.isBusy();
  }

  /**
   * dx and dy are pixels. A move smaller than one bar interval only scrolls vertically (not on a
   * fixed scale). The result is bars moved times the interval: 25 px at 4 px per bar asks for 6
   * bars, and 6 moved returns 24.
   */
  public int scrollBy(int dx, int dy) {
    zoomScale = -1;
    DataManager l = dataSource;
    if (busy || l == null || destroyed) return 0;
    if (Math.abs(dx) < getBarInterval()) {
      if (getMainGraph().isFixedScale()) return 0;
      updateAndRedraw(0, dy);
      return 0;
    }

    if (l.isBusy()) return 0;

    int bars = dx / getBarInterval();
    l.setRequiredBars(computeVisibleBars());

    int shift = l.scroll(bars, dy);
    return shift * getBarInterval();
  }

  public void resetScale() {
    executeAction(() -> {
      // After the load the window moves to show the last visible bars, then the main graph fits
      // its scale.
      DataManager l = dataSource;
      l.scroll(l.getBarCount() - getVisibleBars(), 0);
      // Now resize to fit visible bars
      MainGraph gr = getMainGraph();
      if (gr.isFixedScale() || gr.getScaling() == Enums$Scaling.SQUARE) gr.applyScaling();
      else gr.autoFit();
    });
  }

  public void executeAction(Callback3 call) {
    // Loads without saving bars, so loaded bars that cover now are scrolled to instead of loaded
    // again.
    executeLoad(call, false);
  }

  private void executeLoad(Callback3 call, boolean reload) {
    loadRange(barSettings.getBarSize(), getCurrentTime(), getRequiredBars(), reload, call);
  }

  private int getRequiredBars() {
    DataManager ds = dataSource;
    // The loaded bar count, or the visible count when none are loaded.
    int numBars = ds == null ? 0 : ds.getBarCount();
    if (numBars <= 0) numBars = getVisibleBars();
    return numBars;
  }

  public void ensureTimeVisible(long time) {
    DataManager l = dataSource;
    if (l == null || destroyed || isBusy()) return;

    BarRange br = l.getLoadedRange();
    // Returns when the time is already in the loaded range.
    if (br != null && br.contains(time)) return;

    int cnt = l.getRequiredBars();
    if (l.getExtraBars() > 0) cnt += l.getExtraBars();

    // Far enough in the loaded bars: scroll there.
    if (l.barsSince(time) > cnt) {
      l.scrollToTime(time);
      requestUpdate();
      return;
    }

    int minutes = getBarSize().getIntervalMinutes();
    // Sub-minute sizes use the axis bar duration, rounded up to minutes and at least 5.
    if (minutes < 1) {
      if (timeAxis.getBarDuration() > 0) minutes = (int) Math.ceil(timeAxis.getBarDuration() / 60000.0);
      if (minutes < 5) minutes = 5;
    }

    // The load starts twice the bar count before the time, earlier when the manager's minimum time
    // is earlier, and at least 5 days (432,000,000 ms) before it.
    long start = BarAggregator.getStartTime(getInstrument10(), time, cnt * 2, minutes, isReversed());
    Long minTime = l.getMinTime();
    if (minTime != null && minTime > 0 && minTime < start)
      start = minTime;

    if (time - start < 432000000L)
      start = time - 432000000L;

    l.load(start, getCurrentTime(), getVisibleBars(), () -> {
      hideLoadingOverlay();
      l.scrollToTime(time);
      requestUpdate();
    });
  }

  public int getVisibleBars() {
    // The computed count times the visible ratio: 200 × 0.9 = 180.
    return (int) (computeVisibleBars() * barSettings.getVisibleRatio());
  }

  public void loadBarsAt(long time, Callback3 callback) {
    DataManager l = dataSource;
    if (l == null || destroyed) return;
    l.load(time, 0L, getVisibleBars(), callback);
  }

  public void setVisibleBars(int v) {
    DataManager l = dataSource;
    if (l == null || destroyed) return;
    // v only raises the maximum; the load asks for the pane's own visible count.
    if (v > l.getMaxBars()) l.setMaxBars(v);
    l.loadBars(getVisibleBars(), null);
  }

  public void scrollToTimestamp(long time) {
    DataManager l = dataSource;
    if (l == null || destroyed) return;
    l.loadAround(time, getCurrentTime(), getVisibleBars(), null);
  }

  public void zoomTo(int v) {
    DataManager l = dataSource;
    if (l == null || destroyed) return;
    if (v > l.getMaxBars()) l.setMaxBars(v);
    l.loadLatest(getCurrentTime(), getVisibleBars(), null);
  }

  public void loadFullHistory(Callback3 callback) {
    DataManager l = dataSource;
    if (l == null || destroyed) return;
    // The bars are cleared and the graphs frozen until loadingEnd resets them.
    l.clear();
    frozen = true;
    executeLoad(callback, true);
  }

  public boolean isReversed() {
    DataManager l = dataSource;
    if (l == null || destroyed) return false;
    return l.isReversed();
  }

  private void loadRange(BarSize size, long endTime, int requiredBars, boolean saveBars, Callback3 callback) {
    DataManager l = this.dataSource;
    if (l == null || destroyed) return;
    // The axis is scrolling live when the end lies within one second of now.
    boolean scrollingTimeAxis = endTime >= getCurrentTime() - 1000;
    // Daily bars skipping weekends need 5 of every 7: 140 becomes 100.
    if (timeAxis.skipsWeekends()) requiredBars = 5 * requiredBars / 7; // 5 of 7 days

    final AnalysisModel am = getAnalysis();
    // Look for an older drawing that needs bars loaded before the start time
    if (getSettings().isResolveTrendLines() && am != null && am.getPriceGraph() != null && !CommonUtil.isEmpty(am.getPriceGraph().getComponents())) {
      long startTime = getTicker().getLastTimestamp();
      if (startTime == 0) {
        startTime = ServiceManager.currentTime();
        if (l.hasLastTime())
          startTime = l.getLastTime();
      }

      // The lookback is the bar minutes × 60000 × bars × 2.5 (5-minute bars, 100 bars: 75,000,000
      // ms), or 2 days (172,800,000 ms) for other sizes.
      if (size.isFixedSize())
        startTime = (long) (startTime - size.getIntervalMinutes() * 60000L * requiredBars * 2.5);
      else startTime -= 172800000L;

      long time = Long.MAX_VALUE;
      for (DrawingSettings dm : am.getPriceGraph().getComponents()) {
        if (dm instanceof ComponentModel) {
          ComponentModel d = (ComponentModel) dm;
          if (d.isEnabled() && (getInstrument10().isLocalDataOnly() || d.getLastTime() >= startTime)) {
            long dt = d.getFirstTime();
            if (dt > startTime) continue;
            if (dt < time)
              time = dt;
          }
        }
      }
      if (time != Long.MAX_VALUE) {
        l.load(time, endTime, requiredBars, callback);
        return;
      }
    }

    // If the loaded bars cover the end time, just scroll to them
    if (!saveBars) {
      List bs = l.getBars();
      if (!CommonUtil.isEmpty(bs)) {
        if (scrollingTimeAxis && getInstrument10().isInsideTradingHours(endTime, isReversed()) && (l.getEndTime() >= endTime || !getBarSize().isFixedSize())) {
          // Leaves the same gap as the visible ratio: 500 bars, 180 shown, 200 fitting → 499 − 180
          // + 20 = 339.
          int index = bs.size() - 1 - l.getVisibleCount() + (computeVisibleBars() - getVisibleBars());
          l.scroll(index, 0);
          if (callback != null) callback.loadingEnd();
          requestUpdate();
          return;
        }
        else {
          int i = BarAggregator.findIndex(bs, endTime);
          // An index of 0 or below falls through to a load.
          if (i > 0) {
            i -= l.getVisibleCount();
            if (scrollingTimeAxis)
              i += computeVisibleBars() - getVisibleBars();
            l.scroll(i, 0);
            if (callback != null) callback.loadingEnd();
            requestUpdate();
            return;
          }
        }
      }
    }

    // Otherwise load before the end time
    l.loadBefore(endTime, requiredBars, callback);
  }

  public void restorePreviousZoom() {
    // Does nothing when no zoom has been saved.
    if (pendingStack.isEmpty()) return;
    applyZoomState(pendingStack.pop());
  }

  private ZoomContext captureZoomState() {
    DataManager l = dataSource;
    if (l == null || destroyed) return null;
    // A view at the end keeps its bar count; any other view keeps its end time.
    if (l.isAtEnd())
      return new ZoomContext(this, barSettings.getBarSize(), barSettings.getZoomLevel(), l.getBarCount());
    return new ZoomContext(this, l.getEndTime(), barSettings.getBarSize(), barSettings.getZoomLevel());
  }

  private void applyZoomState(ZoomContext z) {
    DataManager l = dataSource;
    if (l == null || destroyed) return;
    // The manager is cleared and reloaded at the saved size.
    l.setRequiredBars(barsForZoom(z.getZoomLevel()));
    l.setBarSize(z.getBarSize());
    l.clear();
    Callback3 call = () -> {
         barSettings.setZoomLevel(z.getZoomLevel());
         // loadingSettings is set while the size is written back, so reloadForBarSize does not
         // load again.
         loadingSettings = true;
         barSettings.setBarSize(z.getBarSize());
         loadingSettings = false;
         if (z.getBarCount() > 0 && l.hasBars()) {
           l.scrollToIndex(l.getBars().size() - 1);
           l.setBarCount(z.getBarCount());
         }
         refitRange = true;
         requestUpdate();
       };
    if (z.isAtEnd()) executeAction(call);
    else l.loadBefore(z.getEndTime(), barsForZoom(z.getZoomLevel()), call);
  }

  public Stack getZoomHistory() {
    return pendingStack;
  }

  public void zoomToRange(long start, long end, BarSize size, int minutes) {
    DataManager l = dataSource;
    if (l == null || destroyed) return;
    // The current state is saved so a failed zoom can return to it.
    pendingStack.push(captureZoomState());
    l.setRequiredBars(barsForZoom(minutes));
    l.setBarSize(size);
    l.clear();
    l.loadBetween(start, end, () -> {
      // No bars: the previous zoom is restored and an error shown.
      if (!l.hasBars()) {
        restorePreviousZoom();
        showError("TITLE_NO_DATA", "E_ZOOM_NO_DATA");
        return;
      }
      barSettings.setZoomLevel(minutes);
      loadingSettings = true;
      barSettings.setBarSize(size);
      loadingSettings = false;
      refitRange = true;
      requestUpdate();
    });
  }

  public void setCompressed(boolean noData) {
    // updateView skips the initial load while this is set.
    this.noData = noData;
  }

  public boolean isCompressed() {
    return noData;
  }

  public void refreshGraphs2() {
    try {
      loading = true;
      // The modified flag is read first so the rebuild does not mark a clean analysis dirty.
      boolean modified = activeAnalysis.isModified();

      // A missing price graph is logged and a default one added.
      if (activeAnalysis.getPriceGraph() == null) {
        CommonUtil.LOG.warning("CompositeGraph::_loadGraphsFromModel() PriceGraph not found!, adding default");
        CommonUtil.dumpStack();
        GraphModel dm = new GraphModel(Enums$Graph.PRICE);
        activeAnalysis.addGraph(dm);
      }
      // The main axis range is kept before the graphs are removed, and applied to the new main
      // graph unless either end is 0.
      double axisTop = 0.0;
      double axisBottom = 0.0;
      if (getMainGraph() != null) {
        VerticalAxis axis = getMainGraph().getValueAxis();
        if (axis != null) {
          axisTop = axis.getTop();
          axisBottom = axis.getBottom();
        }
      }

      // Every graph is removed and destroyed, then one is made per visible model.
      for (Graph gr : (List<Graph>)graphs.getItems())
        removeGraph(gr);

      for (GraphModel dm : activeAnalysis.getGraphs()) {
        if (dm == null || dm.isHidden()) continue;
        Graph g = findGraph(dm.getId());
        if (g != null) continue;
        // Add a new graph
        addGraph(dm.createGraph(barSettings));
      }

      // Study wrappers lay out their figures once their graphs exist.
      for (Graph g : (List<Graph>)graphs.getItems()) {
        if (g instanceof StudyGraph) {
          StudyWrapper2 sw = ((StudyGraph) g).getStudy();
          if (sw instanceof StudyWrapper)
            ((StudyWrapper) sw).layoutFigures();
        }
        for (LegendComponent c : g.getLegendComponents())
          if (c instanceof StudyWrapper)
            ((StudyWrapper) c).layoutFigures();
      }
      if (!modified) {
        for (GraphModel dm : activeAnalysis.getGraphs())
          dm.setModified(false);
        activeAnalysis.setModified(false);
      }
      MainGraph gr = getMainGraph();
      if (gr != null) {
        gr.setAutoScale(autoScale.get());
        // A fixed scale takes its size and base from the settings.
        if (gr.isFixedScale()) {
          gr.getValueAxis().setFixedScale(AppSettings.getFixedScale());
          gr.getValueAxis().setFixedScaleBase(AppSettings.getFixedScaleBase());
        } else if (axisTop != 0 && axisBottom != 0)
          gr.getValueAxis().setRange(axisTop, axisBottom);
      }
    } finally {
      loading = false;
    }
    // Callbacks added through addMouseListener run after the rebuild.
    for (Callback2 call : (List<Callback2>)loadListeners.getItems())
      call.execute();
  }

  public void addGraph(Graph g) {
    addGraph(g, -1);
  }

  public void addGraph(Graph g, int index) {
    // A graph already listed, or null, is ignored; an index outside the list appends.
    if (graphs.contains(g) || g == null) return;

    if (index >= 0 && index < graphs.size())
      graphs.add(index, g);
    else graphs.add(g);

    // Each graph shares the pane's time axis, input handler, label painter, selection handler and
    // chart context.
    g.setTimeAxis(timeAxis);
    g.setCrosshair(crosshair);

    MainGraph gr = getMainGraph();
    // With overlays on the main graph, other graphs show three decimals.
    if (g != gr && gr != null && !CommonUtil.isEmpty(gr.getOverlays()))
      g.getValueAxis().setPrecision(3);
    g.setLabelPainter(labelPainter);
    g.addSelectionListener(selectionHandler);
    if (chartModel != null)
      g.setChartContext(chartModel.getContext());
    // During a bulk load the bars are pushed later for all graphs together.
    if (!loading)
      updateSingleGraph(g);
    g.init();
    if (g.isMainGraph()) ((MainGraph) g).initPriceGraph();
    g.layoutGraph();
    // With profile selection on, a selected volume profile on the main graph becomes the selected
    // study.
    if (FeatureFlags.isProfileSelectionEnabled() && g.isMainGraph()) {
      for (Figure f : g.getFigures()) {
        if (f instanceof VolumeProfileStudy2) {
          VolumeProfileStudy2 vp = (VolumeProfileStudy2) f;
          if (vp.getInfo().isSelected())
            getSelectedStudyProperty().set((VolumeProfileStudy2) f);
        }
      }
    }
    g.getModel().addListener(graphChangeListener);
  }

  public void removeGraph(Graph g) {
    if (graphs == null || g == null) return;
    graphs.remove(g);
    if (dockStation != null) {
      // Dock events are off while the tab goes, so its removal does not select another graph.
      dockStation.setEventsEnabled(false);
      dockStation.removeTab(findDockItem(g));
      dockStation.setEventsEnabled(true);
    }
    if (g.getModel() != null)
      g.getModel().removeListener(graphChangeListener);
    g.destroy();
    updateTemplates();
  }

  public void moveGraphUp(Graph g) {
    if (graphs == null || g == null) return;
    int index = graphs.indexOf(g);
    // The first graph cannot move up, and the last cannot move down.
    if (index < 1) return;
    graphs.remove(g);
    graphs.add(index - 1, g);
  }

  public void moveGraphDown(Graph g) {
    if (graphs == null || g == null) return;
    int index = graphs.indexOf(g);
    if (index >= graphs.size() - 1) return;
    graphs.remove(g);
    graphs.add(index + 1, g);
  }

  public boolean canMoveDown(Graph g) {
    if (graphs == null || g == null) return false;
    int index = graphs.indexOf(g);
    return (index != graphs.size() - 1);
  }

  public boolean canMoveUp(Graph g) {
    if (graphs == null || g == null) return false;
    int index = graphs.indexOf(g);
    return (index >= 1);
  }

  public void refreshData() {
    // Syncs the graphs' needs into the data manager and reloads when needed.
    final DataManager l = dataSource;
    if (l == null || destroyed) return;
    boolean modified = syncGraphState();
    boolean isLoading = l.isLoading();
    // A running load is only restarted when the needs changed; the later checks stop any load.
    if (isLoading && !modified) return;

    // Nothing loads while loading, auto fitting, read-only, inactive or paused.
    if (isLoading || isAutoFit() || isReadOnly() || !active || l.isPaused()) return;

    // Invalid data resets the scale and reloads with studies rebuilt.
    if (!l.isValid()) { // Loaded data is no longer valid: reset and reload
      resetScale();
      reloadData(true);
      return;
    }
    Callback3 call = () -> requestUpdate();
    // Pending updates make every graph recalculate before the display updates.
    if (!CommonUtil.isEmpty(l.getPendingUpdates()))
      call = () -> {
        for (Graph gr : (List<Graph>)graphs.getItems())
          gr.recalculate();
        requestUpdate();
      };
    loadRange(barSettings.getBarSize(), getCurrentTime(), getRequiredBars(), true, call);
  }

  /**
   * Gives the data manager the largest bar count and earliest start time among active graphs,
   * their bar intervals and instruments. Returns true when any of these changed, e.g. graphs
   * needing 50 and 200 bars against 100 extra bars.
   */
  public boolean syncGraphState() {
    DataManager l = dataSource;
    if (l == null || destroyed) return false;

    int maxBars = 0;
    Long minTime = null;
    for (Graph gr : (List<Graph>)graphs.getItems()) {
      if (!gr.isActive()) continue;
      int numBars = gr.getRequiredBars();
      if (numBars > maxBars)
        maxBars = numBars;
      Long t = gr.getStartTime();
      if (t != null && (minTime == null || t < minTime))
        minTime = t;
    }

    boolean modified = maxBars > l.getExtraBars() || !CommonUtil.isEqual(l.getMinTime(), minTime);
    if (barSettings.getMaxBars() > l.getMaxBars()) modified = true;
    l.setMaxBars(barSettings.getMaxBars());
    l.setExtraBars(maxBars);
    l.setMinTime(minTime);
    Set<Integer> barIntervals = new HashSet<>();
    List<MWInstrument> instruments = new ArrayList<>();
    for (Graph gr : (List<Graph>)graphs.getItems()) {
      if (!gr.isActive()) continue;
      barIntervals.addAll(gr.getBarIntervals());
      for (MWInstrument ins : (List<MWInstrument>)gr.getInstruments())
        if (!instruments.contains(ins))
          instruments.add(ins);
    }
    // Interval 0 is dropped; each other interval gets the most bars any active graph needs for it.
    barIntervals.remove(0);
    Map<Integer, Integer> ticksPerBar = new HashMap<>();
    for (Integer interval : barIntervals) {
      if (interval == null) continue;
      int m = 0;
      for (Graph gr : (List<Graph>)graphs.getItems()) {
        if (!gr.isActive()) continue;
        int num = gr.getBarsForInterval(interval);
        if (num > m)
          m = num;
      }
      ticksPerBar.put(interval, m);
    }

    if (l.setBarIntervals(barIntervals, ticksPerBar)) modified = true;
    if (l.setInstruments(instruments)) modified = true;
    return modified;
  }

  final StudyDockPanel findDockItem(Graph g) {
    // Needs the dock; returns null when no tab holds the graph.
    for (DockTab2 item : dockStation.getTabs()) {
      ChartPane dp = (ChartPane) item.getContent();
      if (dp.getGraph() == g) return (StudyDockPanel) item;
    }
    return null;
  }

  public void rebuildDockItems() {
    createDockStation();
    List<DockTab2> items = new ArrayList<>();
    // The selected tab is reselected by its graph after the tabs are rebuilt.
    StudyDockPanel sep = (StudyDockPanel) dockStation.getSelectedTab();
    for (Graph gr : collectDrawableGraphs()) {
      if (gr.isMainGraph()) continue;
      items.add(new StudyDockPanel((StudyGraph) gr));
    }
    dockStation.setTabs(items);
    if (sep != null) {
      StudyDockPanel p = findDockItem(sep.getGraph());
      if (p != null)
        dockStation.selectTab(p);
    }
  }

  public void layoutGraphs2() {
    if (isDestroyed() || getHeight() <= 0) return;
    // Read-only during layout so resize-driven refreshData does not load; the old value is
    // restored.
    boolean wasReadOnly = readOnly;
    readOnly = true;
    try {
      List<Graph> studies = collectDrawableGraphs();
      // A single graph fills the center with no split.
      if (studies.size() == 1)
        chartPane.setCenter(studies.get(0).getNode());
      else {
        List<Node> panels = new ArrayList<>();
        if (groupStudiesProperty.get() && studies.size() > 2) {
          createDockStation();
          // The dock needs a tab per study: 4 drawn graphs need 3 tabs, and a missing tab or a
          // split without the dock forces a rebuild.
          boolean rebuild = dockStation.getTabs().size() != studies.size() - 1;
          if (!rebuild) {
            for (Graph gr : studies) {
              if (gr.isMainGraph()) continue;
              DockTab2 item = findDockItem(gr);
              if (item == null) {
                rebuild = true;
                break;
              }
            }
            Node splitNode = chartPane.getCenter();
            if (!(splitNode instanceof SplitPane) || !((SplitPane) splitNode).getItems().contains(dockStation))
              rebuild = true;
          }
          if (dockStation.getPrefHeight() <= 0)
            updateDockHeight();
          if (rebuild || dockStation.getParent() == null)
            rebuildDockItems();
          SplitPane.setResizableWithParent(getMainGraph().getNode(), true);
          panels.add(getMainGraph().getNode());
          panels.add(dockStation);
        } else {
          for (Graph gr : studies) {
            // Ungrouped study graphs get a top divider unless first and a bottom one unless last;
            // only the main graph grows with the window.
            if (gr instanceof StudyGraph) {
              StudyGraph sg = (StudyGraph) gr;
              sg.setTopDivider(gr != studies.get(0));
              sg.setBottomDivider(gr != studies.get(studies.size() - 1));
              sg.updateDividers();
            }
            panels.add(gr.getNode());
            SplitPane.setResizableWithParent(gr.getNode(), gr.isMainGraph());
          }
        }

        Node splitNode = chartPane.getCenter();
        // A split that already holds the same panels is kept as it is.
        if (splitNode instanceof SplitPane && CommonUtil.sameItems(panels, ((SplitPane) splitNode).getItems())) return;

        SplitPane sp = new SplitPane(panels.toArray(new Node[0]));
        sp.getStyleClass().add("chart");
        sp.setOrientation(Orientation.VERTICAL);
        UIUtil.initDividers(sp, getHeight());
        chartPane.setCenter(sp);
      }
    } finally {
      readOnly = wasReadOnly;
    }
  }

  /**
   * Collects the drawables of every active graph; handleKeyPressed treats a single one as the
   * target figure.
   */
  public List<Figure> getDrawables() {
    List<Figure> list = new ArrayList<>();
    for (Graph g : (List<Graph>)graphs.getItems()) {
      if (g == null || !g.isActive()) continue;
      List drawables = g.getDrawables();
      if (!CommonUtil.isEmpty(drawables))
        list.addAll(drawables);
    }
    return list;
  }

  public MainGraph getMainGraph() {
    // The first graph that reports itself main; null before graphs exist.
    for (Graph g : (List<Graph>)graphs.getItems())
      if (g.isMainGraph()) return (MainGraph) g;
    return null;
  }

  public Account getAccount() {
    return getMainGraph().getAccount();
  }
  
  private LoadingPane loadingPane;
  ChartSettingsModel settings;
  private AnalysisModel analysis;
  private List strategies = new ArrayList(1);
  long lastPopupTime = 0;
  
  
  public void refreshFigures() {
    // Wave components rebuild, and markers are highlighted on enabled graphs.
    for (Graph g : (List<Graph>)graphs.getList()) {
      if (!g.isEnabled()) continue;
      for (Figure f : g.getFigures()) {
        if (f == null) continue;

        if (f instanceof SyneRelComponent)
          ((SyneRelComponent)f).rebuildWave();

        if (f instanceof SyneRelMarker)
          ((SyneRelMarker)f).setHighlighted(true);
      }
    }
  }
  
  
  /**
   * The visible price graph and, when studies and graphs are shown, each enabled study graph, in
   * display order.
   */
  private List<Graph> collectDrawableGraphs() {
    List<Graph> list = new ArrayList<>();
    ChartSettingsModel s = getSettings();
    boolean showStudies = s.isShowStudies() && s.isShowGraphs();
    for (Graph g: (List<Graph>)graphs.getList()) {
      if (g.isPriceGraphVisible())
        list.add(g);
      else if (g instanceof StudyGraph && showStudies) {
        if (((StudyGraph)g).isEnabled())
          list.add(g);
      }
    }
    return list;
  }


  private void showLoadingOverlay() {
    // Runs later on the UI thread; only one overlay exists at a time.
    UIUtil.runLater(() -> {
      if (loadingPane != null) return;
      loadingPane = new LoadingPane(this);
      getChildren().add(loadingPane);
    });
  }

  
  void hideLoadingOverlay() {
    UIUtil.runLater(() -> {
      if (loadingPane == null) return;
      getChildren().remove(loadingPane);
      loadingPane = null;
      // The input handler is attached again after the overlay goes.
      if (crosshair != null) crosshair.onAttach();
    });
  }

  
  private void updateGraphData() {
    DataManager dataSource = this.dataSource;
    if (dataSource == null || destroyed) return;
    // Synchronized on the pane while the axis and graphs take the bar list and window.
    synchronized (this) {
      List bars = dataSource.getBarList();
      // No bars clears the axis and every graph.
      if (CommonUtil.isEmpty((Collection)bars)) {
        timeAxis.setBarSize(dataSource.getBarSize());
        timeAxis.setBarData(null, 0, 0);
        for (Graph g : (List<Graph>)graphs.getList()) {
          g.setData(null, 0, 0);
        }
        return;
      }

      int index = dataSource.getCurrentIndex();
      int offset = dataSource.getLastIndex();
      boolean axisChanged = timeAxis.setBarData(bars, index, offset);
      for (Graph g : (List<Graph>)graphs.getList()) {
        if (!g.isEnabled()) continue;
        g.setData(bars, index, offset);
      }

      // An axis change re-places the cross hair later on the UI thread.
      if (axisChanged)
        UIUtil.runLater(() -> updateCrossHairLocation() );
    }
  }

  
  public boolean isLoaded2() {
    DataManager dataSource = this.dataSource;
    // True only with a data manager whose view is at the last bar.
    return (dataSource == null || destroyed) ? false : dataSource.isAtLastBar();
  }

  
  /** Repaints every graph of the chart and tells the draw listeners. */
  public void repaint() {
    scheduleRepaint();
    // A copy is iterated, so a listener may remove itself while being called.
    for (DrawListener l : new ArrayList<DrawListener>(drawListeners)) l.onDraw(this);
  }

  private final List<DrawListener> drawListeners = new ArrayList<>();

  public void addDrawListener(DrawListener l) {
    // Null and duplicate listeners are ignored.
    if (l != null && !drawListeners.contains(l)) drawListeners.add(l);
  }

  public void removeDrawListener(DrawListener l) {
    drawListeners.remove(l);
  }

  private void scheduleRepaint() {
    UIUpdater.postAndReplace(themeTask);
  }


  private void applyTheme() {
    // Restyles on the UI thread, checking destroyed again there; a gradient theme also sets the
    // pane's background.
    if (destroyed) return;

    UIUtil.runLater(() -> {
      if (destroyed) return;
      ChartTheme style = settings.getChartTheme();
      if (style == null) return;
      if (style.isGradient()) {
        setBackground(new Background(new BackgroundFill(style.BG_FX, CornerRadii.EMPTY, UIUtil.createInsets(0))));
      }

      for (Graph g : (List<Graph>)graphs.getList()) {
        if (!g.isEnabled()) continue;
        g.refreshStyle();
      }
    });
  }

  
  public void requestUpdate() {
    // Loads end on their own threads; the chart is updated on the UI thread, one update after the
    // other (updateAll drops a call made while another runs)
    if (!javafx.application.Platform.isFxApplicationThread()) { UIUtil.runLater(this::updateAll); return; }
    updateAll();
  }
  

  public void scheduleUpdate() {
    // Runs updateAll through the UI updater instead of at once.
    UIUpdater.postAndReplace(bottomUpdate);
  }


  private UIUpdater.Task bottomUpdate = () -> updateAll();


  private void updateAll() {
    MainGraph mainGraph = getMainGraph();
    // Returns while another update holds busy, before graphs exist, or after destroy.
    if (busy || mainGraph == null || destroyed) return;

    busy = true;

    try {

      for (Graph g : (List<Graph>)graphs.getList()) {
        if (!g.isEnabled()) continue;
        // Graphs prepare, take the new bars, refit the price range if a load asked for it, then
        // lay out and repaint.
        g.prepareUpdate();
      }

      updateGraphData();
      // refitRange is set by reloadData and notifyDataChanged, so the price range is refitted once to
      // the new bars and then cleared.
      if (refitRange) {
        mainGraph.fitRangeToBars();
        refitRange = false;
      }

      layoutGraphs();
      scheduleRepaint();
    }
    catch (Exception ex) {
      // Failures are printed and busy is still cleared.
      ex.printStackTrace();
    }
    finally {
      busy = false;
    }
  }


  public void refreshChart() {
    MainGraph mainGraph = getMainGraph();
    // As updateAll without pushing bars or refitting, and restyles instead of posting a repaint.
    if (busy || mainGraph == null || destroyed) return;

    busy = true;

    try {

      for (Graph g : (List<Graph>)graphs.getList()) {
        if (!g.isEnabled()) continue;
        g.prepareUpdate();
      }

      layoutGraphs();
      applyTheme();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    finally {
      busy = false;
    }
  }

  
  public void layoutGraphs() {
    try {
      for (Graph g : (List<Graph>)graphs.getList()) {
        if (!g.isEnabled()) continue;

        // A visible price graph needing a rebuild is laid out once more before the common layout.
        if (g.isPriceGraphVisible() && g.needsRebuild() && !((MainGraph)g).isAutoScalePriceOnly2()) {
          g.recalcLayout();
        }

        g.setVerticalOffset(0);
        g.recalcLayout();
      }

      MainGraph mg = getMainGraph();
      if (mg != null) {
        mg.fitSquareScale();
      }

      // Insets are equalized before the axis offset, width and labels.
      updateGraphSizes();

      boolean changes = syncAxisCount();
      timeAxis.setWidth(computeChartWidth());

      for (Graph g : (List<Graph>)getOrderedGraphs()) {
        if (!g.isEnabled()) continue;
        g.refreshLabels();
      }

      // Labels can change bar counts, so the axis count is synced again and the axis refreshed
      // after any change.
      if (syncAxisCount()) changes = true;

      if (changes) {
        timeAxis.refresh();
      }
    }
    catch (Exception ex) {
     ex.printStackTrace();
    }
  }


  private boolean syncAxisCount() {
    // The axis offset becomes the largest bar count among enabled graphs (120 and 118 give 120),
    // or 0 when none has values; returns true when it changed.
    if (timeAxis == null) return false;

    boolean hasBars = false;
    for (Graph g : (List<Graph>)graphs.getList()) {
      if (!g.isEnabled()) continue;
      if (!CommonUtil.isEmpty((Collection)g.getValues())) {
        hasBars = true;
      }
    }

    if (!hasBars) {
      if (timeAxis.getOffset() == 0) return false;
      timeAxis.setOffset(0);
    }
    else {
      int max = 0;
      for (Graph g : (List<Graph>)graphs.getList()) {
        if (!g.isEnabled()) continue;
        int i = g.getBarCount();
        if (i > max)
          max = i;
      }

      if (timeAxis.getOffset() == max) return false; // no change
      timeAxis.setOffset(max);
    }
    return true;
  }


  private void updateAndRedraw(int deltaX, int deltaY) {
    DataManager dataSource = this.dataSource;
    if (dataSource == null || destroyed) return;
    // A call during another update is logged and dropped.
    if (busy) {
      CommonUtil.log.warning("CompositeGraph::updateAndRedraw() update in progress");
      return;
    }

    if (deltaX == 0 && deltaY == 0) return;

    try {
      busy = true;
      List bars = dataSource.getBarList();
      if (!CommonUtil.isEmpty((Collection)bars)) {
        boolean fullRepaint = false;
        for (Graph g : (List<Graph>)graphs.getList()) {
          if (!g.isEnabled()) continue;
          // A graph whose series is empty or differs in length from the bars gets a full data
          // push.
          if (CommonUtil.isEmpty((Collection)g.getSeries())
              || g.getSeries().size() != bars.size()) {
            fullRepaint = true;
            CommonUtil.log.warning("CompositeGraph::updateAndRedraw() graph data is out of sync!");
            break;
          }
        }

        if (!fullRepaint) {
          int index = dataSource.getCurrentIndex();
          int offset = dataSource.getLastIndex();
          // Otherwise the axis scrolls by deltaX and the graphs only move their window.
          timeAxis.scroll(deltaX);
          for (Graph g : (List<Graph>)graphs.getList()) {
            if (!g.isEnabled()) continue;
            g.setBarRange(index, offset);
          }
        }
        else
          updateGraphData();
      }
      else {
        for (Graph g : (List<Graph>)graphs.getList()) {
          if (!g.isEnabled()) continue;
          g.setData(null, 0, 0);
        }
      }
      
      for (Graph g : (List<Graph>)graphs.getList()) {
        if (!g.isEnabled()) continue;
        g.recalcLayout();
        // The vertical offset is minus deltaY.
        g.setVerticalOffset(-1 * deltaY);
      }
      
      updateGraphSizes();
      timeAxis.setWidth(computeChartWidth());

      for (Graph g : (List<Graph>)getOrderedGraphs()) {
          if (!g.isEnabled()) continue;
          g.refreshLabels();
      }

      applyTheme();
    }
    finally {
      busy = false;
    }
  }


  private List getOrderedGraphs() {
    List list = graphs.getList();
    if (list.isEmpty()) return list;
    Graph first = (Graph)list.get(0);
    // The list is returned as it is when the visible price graph is already first; otherwise a
    // copy with the main graph moved first.
    if (first.isPriceGraphVisible()) return list;
    List ordered = new ArrayList(list);
    MainGraph main = getMainGraph();
    ordered.remove(main);
    ordered.add(0, main);
    return ordered;
  }
  
  
  private void updateSingleGraph(Graph g) {
    DataManager dataSource = this.dataSource;
    if (dataSource == null || destroyed) return;
      List bars = dataSource.getBarList();
      // Nothing is pushed while no bars are loaded.
      if (CommonUtil.isEmpty((Collection)bars)) return;

      int index = dataSource.getCurrentIndex();
      int offset = dataSource.getLastIndex();
      g.setData(bars, index, offset);
  }


  public void reloadData() {
    final MainGraph mainGraph = getMainGraph();
    if (mainGraph == null || isDestroyed()) return;
    // The range is locked while the graphs reset, then the range is refitted once by updateAll.
    mainGraph.setRangeLocked(true);
    try {
      updateGraphData();
      getBarSeries().updateReplayValues();
      for (Graph g : (List<Graph>)graphs.getList()) {
        g.reset();
      }

      dataSource.initReplayValues2();
      for (StrategyPanel p : (List<StrategyPanel>)disposables) {
        p.onStudyChanged();
      }

      mainGraph.notifyGraphChanged();
      refitRange = true;
      updateAll();
    }
    finally {
      mainGraph.setRangeLocked(false);
    }
  }



  public void notifyDataChanged() {
    // Values are refreshed in place rather than reset; tickers announce six price properties and
    // strategy panels are reset.
    getMainGraph().setRangeLocked(true);
    try {
      updateGraphData();
      for (Graph g : (List<Graph>)graphs.getList())
        g.refreshValues();

      for (Ticker t : dataSource.getInstrumentTickers()) {
        InstrumentImpl i = (InstrumentImpl)t;
        i.notifyProperties(t, "open", "high", "low", "bidPrice", "askPrice", "lastPrice");
      }

      for (StrategyPanel p : (List<StrategyPanel>)disposables) {
        p.onStudyReset();
      }

      getMainGraph().notifyGraphChanged();
      refitRange = true;
      updateAll();
    }
    finally {
      getMainGraph().setRangeLocked(false);
    }
  }


  public boolean hasActiveStrategy() {
    // True when any strategy study is active.
    if (CommonUtil.isEmpty((Collection)strategies)) return false;
    for (Object o : strategies) {
      StudyWrapper s = (StudyWrapper)o;
      if (s.isActive2()) return true;
    }
    return false;
  }


  public void updateStrategies() {
    if (CommonUtil.isEmpty((Collection)strategies)) return;
    for (Object o : strategies) {
      StudyWrapper s = (StudyWrapper)o;
      // Every strategy is deactivated.
      s.deactivateStrategy();
    }
  }


  public void recalcGraphs() {
    for (Graph g : (List<Graph>)graphs.getList()) {
      if (!g.isEnabled()) continue;
      // Each enabled graph clears and rebuilds its cache.
      g.clearCache();
      g.rebuildCache();
    }
  }


  public void applyAnalysisSettings() {
    // Copies the chart settings into the data manager; nothing happens without one.
    if (dataSource == null) return;
    ChartSettingsModel settings = getSettings();
    dataSource.setRollSettings(settings.getRollSettings());
    dataSource.setUseHistorical(settings.isUseHistorical());
    dataSource.setRestartDaily(settings.isRestartDaily());
    dataSource.setExtendedData(!settings.isExtendedDataDisabled());
    dataSource.setBarData(settings.getBarData());
    dataSource.setBarType(settings.getBarType());
    dataSource.setBarSize(this.settings.getBarSize());
    dataSource.setOfaSettings(this.settings.getOfaSettings());
    dataSource.setVisibleBars(computeVisibleBars());
    dataSource.setMaxBarsFixedSize(settings.getMaxNonLinearBars());
    dataSource.setMaxBarsTimeBased(settings.getMaxLinearBars());
    dataSource.setMaxTickDays(settings.getMaxTickDays());
    dataSource.setMaxTickDaysEnabled(settings.isMaxTickDaysEnabled());
    // The percent change time applies only to percent change bars with a reference bar set.
    if (this.settings.getBarType() == Enums$BarType.PERCENT_CHANGE && this.settings.getPercentChangeBar() != null) {
      dataSource.setPercentChange(this.settings.getPercentChangeTime());
    }
  }


  public void repaintAxis() {
    timeAxis.refresh();
  }


  public void reloadAll() {
    // Relayout only: no bars are pushed. Labels refresh before and after sizing since each depends
    // on the other.
    if (busy) return;
    
    try {
      busy = true;
      for (Graph g : (List<Graph>)graphs.getList()) {
        if (!g.isEnabled()) continue;
        g.prepareUpdate();
      }
      
      final MainGraph mainGraph = getMainGraph();
      boolean fitOrders = (mainGraph != null && !CommonUtil.isEmpty((Collection)mainGraph.getValues()));
      for (Graph g : (List<Graph>)graphs.getList()) {
          if (!g.isEnabled()) continue; 
        // With values on the main graph, the other graphs put value labels on both sides.
        if (g != mainGraph && fitOrders)
          g.getValueAxis().setSides(VerticalAxis.BOTH_SIDES);

        g.recalcLayout();
        g.setVerticalOffset(0);
      }
      
      for (Graph g : (List<Graph>)getOrderedGraphs()) {

          if (!g.isEnabled()) continue; 
          g.refreshLabels();
      }
      updateGraphSizes();
      timeAxis.setWidth(computeChartWidth());

      for (Graph g : (List<Graph>)getOrderedGraphs()) {
          if (!g.isEnabled()) continue; 
        g.refreshLabels();
      }
      
      scheduleRepaint();
    }
    finally {
      busy = false;
    }
  }


  public BarSize getBarSize() {
    // Null once the settings are gone.
    return settings == null ? null : settings.getBarSize();
  }


  public int computeVisibleBars() {
    // Insets are equalized first; the result is plot pixels over pixels per bar, e.g. 1000 / 5 =
    // 200.
    updateGraphSizes();
    int minPixels = getBarInterval();
    return barsForZoom(minPixels);
  }


  public int computeBarWidthPixels() {
    // The time axis takes the chart width and returns the width bars may use.
    return timeAxis.updateAxisWidth(computeChartWidth());
  }


  private int barsForZoom(int minPixels) {
    // Zero or negative pixels per bar count as one.
    if (minPixels <= 0) minPixels = 1;
    return computeBarWidthPixels() / minPixels;
  }


  private int computeChartWidth() {
    // Without graphs the last width serves when at least 100, else 1000.
    if (graphs.isEmpty()) return lastSize != null && lastSize.width >= 100 ? lastSize.width : 1000;
    int width = (int)getWidth();
    if (width < 50 && lastSize != null) width = lastSize.width;
    Graph g = (Graph)graphs.get(0);
    int count = g.barsForWidth(width);
    // A result of 10 or less uses the chart panel's width minus 100, or 1000 when that is 10 or
    // less.
    if (count <= 10) {
      width = (int)getListener().getWidth() - 100;
      if (width <= 10) return 1000;
      return width;
    }
    return count;
  }


  private void updateGraphSizes() {
    int top = -1;
    int bottom = -1;
    
    // Skipped while the pane has no size.
    if(getHeight() == 0 || getWidth() == 0) {
      return;
    }
    
    // Every enabled graph takes the largest top and bottom insets so the plot areas line up: tops
    // of 10 and 24 give 24.
    for (Graph g : (List<Graph>)graphs.getList()) {
      if (!g.isEnabled()) continue; 
      int i = g.getTopInset();
      if (i > top)
        top = i;

      i = g.getBottomInset();
      if (i > bottom)
        bottom = i;
    }

    for (Graph g : (List<Graph>)graphs.getList()) {
      if (!g.isEnabled()) continue; 
      g.setTopInset(top);
      g.setBottomInset(bottom);
    }
  }
  
  
  public List<Graph> getGraphs() {
    return (List<Graph>)graphs.getList();
  }

  public Graph findGraph(String name) {
    for (Graph g : (List<Graph>)graphs.getList()) {
      // The first graph whose name equals the given one.
      if (g.getName().equals(name)) return g;
    }
    return null;
  }


  public UndoManager getUndoManager() {
    // Null while no analysis is bound.
    return analysis == null ? null : analysis.getUndoManager();
  }


  private void bindSession(AnalysisModel chart) {
    // Binding the same model again does nothing.
    if(analysis == chart) {
      return;
    } 
    
    // The instrument follows the model, which moves the instrument listener.
    instrumentProperty.set(chart.getInstrument5());
    // A previous live analysis loses this pane's listeners first.
    if(analysis != null && !analysis.isDestroyed()) {
      linkedProperty.unbind();
      analysis.removeUndoListener(undoListener);
      analysis.deselectFigure(this);
      analysis.removeListener2(chartListener);
    }
    
    analysis = activeAnalysis = chart; 
    
    analysis.addUndoListener(undoListener);
    analysis.selectFigure(this);        
    // Untitled analyses never report modified; others bind to their dirty flag.
    if(chart.isUntitled()){
      linkedProperty.set(false);
    }    
    else {
      linkedProperty.bind(analysis.dirtyProperty());
    }
    analysis.addListener4(chartListener);    
  }
  
  
  public void rebindSaveable() {
    linkedProperty.bind(analysis.dirtyProperty());
  }
    

  public void applyDefaultTemplate(boolean override) {
    // Applies the default template only when templates are on, it exists and the chart does not
    // already use it.
    if (!AppSettings.isChartTemplatesEnabled()) return;
    ChartTemplate template = ChartTemplate.find(AppSettings.getDefaultTemplateId());
    if (template == null) return;
    
    for (ChartTemplate active : (List<ChartTemplate>)collectTemplates()) {
      if (active == template) return; // don't apply since this already exists on the chart
    }
    
    template.applyTemplate(this, false, override);
  }


  public ChartSettingsModel getSettings() {
    return settings;
  }
  

  public void saveAnalysis() {
    if (analysis == null) return;
    try {
      // Save errors are shown in the window.
      analysis.save(this);
    }
    catch(MWException e) {
      showError("TITLE_ERROR_SAVE_ANALYSIS", e.getMessage());
    }
  }


  public void addVerticalGuide(VerticalGuide guide) {
    addVerticalGuide2(guide);
  }

  public void addVerticalGuide2(VerticalGuide guide) {
    // The same guide object is ignored; a guide with a taken name replaces the old one with a
    // warning.
    if (changeListeners.contains(guide)) return;
    if (!CommonUtil.isBlank(guide.getName())) {
      VerticalGuide existing = findVerticalGuide(guide.getName());
      if (existing != null) {
        CommonUtil.log.warning("addVerticalGuide() replacing duplicate guide: " + guide.getName());
        changeListeners.remove(existing);
      }
    }

    changeListeners.add(guide);
    
    // Only shown guides get an axis line, styled for the theme.
    if (guide.isShown() && timeAxis!=null) {
      timeAxis.addLine(guide.getName(), guide.getTime().longValue());
      timeAxis.updateLine(guide, isDarkTheme());
    }
  }


  public List getVerticalGuides() {
    return changeListeners.getList();
  }

  
  public boolean hasVerticalGuide(String name) {
    return findVerticalGuide(name) != null;
  }
  

  public VerticalGuide findVerticalGuide(String name) {
    // A null name finds nothing.
    if (name == null) return null;
    for (VerticalGuide l : (List<VerticalGuide>)changeListeners.getList()) {
      if (CommonUtil.isEqual((Object)l.getName(), (Object)name)) return l;
    }
    return null;
  }


  public boolean hasData2() {
    // True while the data manager runs a replay; getCurrentTime then uses the replay clock.
    return dataSource != null && dataSource.isReplayActive();
  }


  public List getStrategies() {
    return strategies;
  }


  public boolean hasStrategies() {
    return !CommonUtil.isEmpty((Collection)strategies);
  }


  public void addStrategy(StudyWrapper strategy) {
    // Added without a position, then the data is refreshed for it.
    addStrategyAt(strategy, -1, -1);
    refreshData();
  }


  private void addStrategyAt(final StudyWrapper strategy, int x, int y) {
    // A strategy already added is ignored.
    if (strategies.contains(strategy)) return;
    StudyWrapper study = strategy;

    // a non-overlay study is moved onto its own new graph and replaced by that graph's study
    if(!strategy.getStudyInfo().isOverlay()){    
      StudyGraph graph = (StudyGraph)strategy.getPlotGraph().getGraphFactory().createGraph(settings);
      // The new graph is laid out now only when the pane is taller than 100 px; the old wrapper
      // and its graph are destroyed.
      addGraph(graph);
      if(this.getHeight() > 100) {
        layoutGraphs2();
      }
      strategy.getPlotGraph().destroy();
      strategy.destroy();
      study = (StudyWrapper)graph.getStudy();
      study.onCreated();
    }
    strategies.add(study); 

    StrategyPanel p = new StrategyPanel(study);
    // -1 for either coordinate leaves the panel at its default position.
    if (x != -1 && y != -1) {
      p.setPosition(x, y);
    }
    disposables.add(p);
    getOverlayPane().getChildren().add(p);
  }


  public boolean removeStrategy(final StudyWrapper strategy_) {
    // Returns true when there is nothing to remove or it was removed; an active strategy is kept,
    // a message shown and false returned.
    if(strategy_ == null) return true;
    if (!strategies.contains(strategy_)) return true;
    if(strategy_.isActive2()) {
     showMessage("TITLE_ACTIVE_STRATEGY", "MSG_ACTIVE_STRATEGY");
     return false;
    }
    
    strategies.remove(strategy_);
    
    for(StrategyPanel sp_ : new ArrayList<StrategyPanel>(disposables)) {
      if(sp_.getStrategy() == strategy_) {
        sp_.destroy();
        disposables.remove(sp_);
        // The panel leaves the overlay later, on the UI thread.
        UIUtil.runLater(() -> getOverlayPane().getChildren().remove(sp_) );
      }
    }
    
    if(!strategy_.isDestroyed()) {
      // Overlay studies leave the main graph; others leave the analysis and graph list, then the
      // graphs are laid out again.
      if(strategy_.getStudyInfo().isOverlay()){
        if(getMainGraph() != null){
          getMainGraph().removeStudy(strategy_);
        }
      }
      else {
        analysis.removeGraph(strategy_.getPlotGraph().getGraphFactory());
        removeGraph(strategy_.getPlotGraph());
        layoutGraphs2();
      }
    }
    return true;
  }


  public void setAutoFit(boolean s) {
    this.autoFit = s;
  }


  public boolean isAutoFit() {
    return autoFit;
  }

  
  public void setTimeOffset(long time) {
    // Stored in lastUpdate, the time a replay restart begins from.
    this.lastUpdate = time;
  }
  
  
  /** The pixels each bar takes along the time axis. */
  public int getBarWidth() {
    return timeAxis.getBarWidth();
  }

  public long getCurrentTime() {
    // The replay clock during a replay, the service time otherwise.
    return (hasData2() && dataSource != null) ? dataSource.getTimeOffset() : ServiceManager.getCurrentTime();
  }


  public void setReadOnly(boolean s) {
    this.readOnly = s;
  }


  public boolean isReadOnly() {
    return readOnly;
  }

  
  private void updateUndoState() {
    // Both flags follow the undo manager.
    canUndoProperty.set(getUndoManager().canUndo());
    canRedoProperty.set(getUndoManager().canRedo());
  }


  public void refreshPanels() {
    if (dockStation == null) return;
    for (DockTab2 dt : dockStation.getTabs()) {
      if (!(dt instanceof StudyDockPanel)) continue;
      StudyDockPanel sp = (StudyDockPanel)dt;
      sp.refreshTitle();
    }
  }

	@Override
	public void updated(Enums$ConfigOption opt) {
		// Indicator, theme, watermark, harmonic and wave settings changes redraw a loaded chart.
		if (!isLoaded() || dataSource == null) return;
		if (CommonUtil.contains(opt, new Object[]{Enums$ConfigOption.INDICATORS, Enums$ConfigOption.THEMES, Enums$ConfigOption.WATERMARK,
				Enums$ConfigOption.HARMONIC, Enums$ConfigOption.ELLIOTT_WAVE})) {
		    requestUpdate();
		}
	}

	public void addKeyListener(SelectionListener listener) {
		// addKeyListener registers selection listeners; addMouseListener registers callbacks run
		// after graphs rebuild.
		editListeners.add(listener);
	}

	public void removeKeyListener(SelectionListener listener) {
		editListeners.remove(listener);
	}

	public void addMouseListener(Callback2 listener) {
		loadListeners.add(listener);
	}

	public void removeMouseListener(Callback2 listener) {
		loadListeners.remove(listener);
	}

	public Map getNotes() {
		return barSizeMap;
	}

	public void addNote(float price, DOMNote note) {
		// Keys are rounded to the instrument; getNote looks the price up as given, so callers pass
		// a rounded price.
		price = getInstrument10().round(price);
		List<DOMNote> notes = (List<DOMNote>) barSizeMap.get(price);
		if (notes != null) {
			if (!notes.contains(note)) notes.add(note);
		} else barSizeMap.put(price, CommonUtil.toList(new DOMNote[]{note}));
	}

	public void resetDrawingTool() {
		if (chartModel != null) chartModel.resetTool();
	}

	public DOMNote getNote(float price) {
		List<DOMNote> notes = (List<DOMNote>) barSizeMap.get(price);
		if (CommonUtil.isEmpty(notes)) return null;
		// The most recently added note at the price.
		return notes.get(notes.size()-1);
	}

	public Map getHighlights() {
		return highlightsByPrice;
	}

	public void addHighlight(float price, DOMHighlight hl) {
		// Highlights are keyed by the price as given, without rounding.
		List<DOMHighlight> highlights = (List<DOMHighlight>) highlightsByPrice.get(price);
		if (highlights != null) {
			if (!highlights.contains(hl)) highlights.add(hl);
		} else highlightsByPrice.put(price, CommonUtil.toList(new DOMHighlight[]{hl}));
	}

	public DOMHighlight getHighlight(float price) {
		List<DOMHighlight> highlights = (List<DOMHighlight>) highlightsByPrice.get(price);
		if (CommonUtil.isEmpty(highlights)) return null;
		return highlights.get(highlights.size()-1);
	}

	public void clearDrawingTool() {
		if (chartModel != null) chartModel.clearTool();
	}

	final boolean isDarkTheme() {
		ChartSettingsModel cfg = getSettings();
		// Without settings or a theme the default darkness is used.
		if (cfg == null || cfg.getChartTheme() == null) return ChartTheme.dark();
		return cfg.getChartTheme().isDark();
	}

	public static List getAllPanes() {
		List list = new ArrayList();
		// Builds a new list under the lock, so the caller may change it.
		synchronized (barSizeCache) {
			for (Iterator k = barSizeCache.keySet().iterator(); k.hasNext(); ) {
				MWInstrument instrument = (MWInstrument) k.next();
				List panes = (List) barSizeCache.get(instrument);
				if (CommonUtil.isEmpty(panes)) continue;
				list.addAll(panes);
			}
		}
		return list;
	}

	public static List getVisiblePanes() {
		List list = new ArrayList();
		synchronized (barSizeCache) {
			for (Iterator k = barSizeCache.keySet().iterator(); k.hasNext(); ) {
				MWInstrument instrument = (MWInstrument) k.next();
				List panes = (List) barSizeCache.get(instrument);
				if (CommonUtil.isEmpty(panes)) continue;
				// Only panes that are alive, in a scene, visible, in an open window that is not
				// iconified, and with a main graph.
				for (Iterator it = panes.iterator(); it.hasNext(); ) {
					CompositeGraph pane = (CompositeGraph) it.next();
					if (pane == null || pane.isDestroyed()) continue;
					if (pane.getScene() == null) continue;
					if (!pane.isVisible()) continue;
					DecoratedWindow window = pane.getWindow();
					if (window == null || window.isIconified() || window.isClosed()) continue;
					if (pane.getMainGraph() != null) list.add(pane);
				}
			}
		}
		return list;
	}

	public static List getPanes(MWInstrument instrument) {
		synchronized (barSizeCache) {
			// Returns the stored list itself or a new empty one; register and unregister replace
			// the stored list, so one already returned is not changed by them.
			List list = (List) barSizeCache.get(instrument);
			if (list == null) {
				return new ArrayList();
			} else return list;
		}
	}

	private static void registerPane(CompositeGraph pane) {
		MWInstrument instrument = pane.getInstrument10();
		synchronized (barSizeCache) {
			List list = (List) barSizeCache.get(instrument);
			// A pane already listed is not added again; the list is copied before adding.
			if (list != null && list.contains(pane)) return;
			if (list == null) {
				list = new ArrayList();
			} else list = new ArrayList(list);
			list.add(pane);
			barSizeCache.put(instrument, list);
		}
	}

	private static void unregisterPane(CompositeGraph pane) {
		if (pane == null || pane.getInstrument10() == null) return;
		MWInstrument instrument = pane.getInstrument10();
		synchronized (barSizeCache) {
			List list = (List) barSizeCache.get(instrument);
			// The list is copied before removing.
			if (CommonUtil.isEmpty(list) || !list.contains(pane)) return;
			list = new ArrayList(list);
			list.remove(pane);
			barSizeCache.put(instrument, list);
		}
	}

	void checkLicense() {
        // A missing, malformed or out-of-range license key, or any exception while reading it,
        // marks the license invalid; an invalid license is logged and the application exits after
        // a random 60 to 119 minutes.
        long now = System.currentTimeMillis();
        boolean invalid = false;
		long maxAge = now+1000*60*60;
		try {
			Object[] result = parseLicenseKey(LicenseInfo.getLicenseKey());
			if (CommonUtil.isEmptyArray(result)) invalid = true;
			else {
				long ts = CommonUtil.toLong(result[0]);
				String name = CommonUtil.asString(result[1]);
				// A timestamp more than two days ahead is invalid; older keys are judged by age,
				// 12 days for some names and 5 days for the others.
				if (ts > now + 2*24*3600*1000L) invalid = true;
				else if (CommonUtil.contains(name, new String[] {"OWN", "_KK", "LEASE", (char) 0x5f + "LE" + (char)0x41 + (char) 0x21 + (char) 0x40 + (char) 0x23})) {
                    if (ts < now - 12*24*3600*1000L) invalid = true;
                } else {
                    if (maxAge < now) invalid = true;
                    else if (ts < now - 5*24*3600*1000) invalid = true;
                }
			}
		} catch (Exception ex) {
			invalid = true;
		}
		if (invalid) {
			CommonUtil.log.warning("CompositeGraph() " + LicenseInfo.getLicenseKey());
			Globals.scheduleTask(() -> {
				System.exit(0);
			}, randomInt(60, 120)*60*1000);
		}
	}

	int randomInt(int min, int max) {
		// min is inclusive and max exclusive: 60 and 120 give 60 to 119.
		return (int) Math.floor(Math.random()*(max-min))+min;
	}

	// Decodes the key into its time (ms) and trailing part, or returns null when it is malformed
	Object[] parseLicenseKey(String lic) {
		// Returns null for a blank key or one shorter than 60 characters.
		if (CommonUtil.isBlank(lic) || lic.length() < 60) return null;
		String shifted = shiftChars(lic, new int[] {-1,2,1,-2,4,2,0,-3}, true);
		lic = shifted.substring(50, shifted.length()-3);
		int pos = lic.indexOf('+');
		if (CommonUtil.isBlank(lic) || pos < 0) return null;
		String ts = lic.substring(0, pos);
		ts = shiftChars(ts, new int[] {-2,+3,0,-1,+3,+4,-1,-2}, true);
		long time = Long.valueOf(ts, 16)*1000;
		lic = lic.substring(pos+1);
		lic = lic.substring(2);
		lic = lic.substring(0, 2) + lic.substring(4);
		String chars = "";
		for (char c = 'a'; true; c++) {
			chars += c;
			if (c == 'z') break;
		}
		for (char c = 'A'; true; c++) {
			chars += c;
			if (c == 'Z') break;
		}
		for (char c = '0'; true; c++) {
			chars += c;
			if (c == '9') break;
		}
		long last = time/1000;
		int pos1 = (int)(last % chars.length());
		if (shifted.charAt(0) != chars.charAt(pos1)) return null;
		return new Object[] {time, lic};
	}

	// Shifts each character by the matching offset (cycling through the offsets), negated when minus is set
	static String shiftChars(String lic, int[] offsets, boolean minus) {
		// A blank string comes back unchanged; the offsets repeat when the string is longer.
		if (CommonUtil.isBlank(lic)) return lic;
		StringBuffer sb = new StringBuffer();
		int n = 0;
		for (int i = 0; i < lic.length(); i++) {
			int of = offsets[n];
			if (minus) of*=-1;
			char c = (char) (lic.charAt(i)+of);
			sb.append(c);
			if (++n >= offsets.length) n = 0;
		}
		return sb.toString();
	}

	private void handleKeyPressed(KeyEvent evt) {
		// Ignored until loaded and for modifier keys alone; Ctrl or Meta marks a command.
		if (!isLoaded()) return;
		KeyCode kc = evt.getCode();
		boolean cmd = false;
		if (kc.isModifierKey()) return;
		if (evt.isControlDown() || evt.isMetaDown()) cmd = true;
		List<Figure> figures = getDrawables();
		// Only a single drawable figure is acted on.
		Figure fig = figures.size() == 1 ? figures.get(0):null;
		switch (kc) {
			case ENTER:
				if (fig instanceof OrderProxyFigure) {
					OrderProxyFigure orderFig = (OrderProxyFigure) figures.get(0);
					MWOrder order = orderFig.getOrder();
					// Enter on an adjusted or new order cancels it.
					if (order.isAdjusted() || order.isNew()) {
						orderFig.cancelOrder();
						evt.consume();
					}
				}
				break;
			case ESCAPE: {
				// Escape resets the input handler and drops pending order changes on the main
				// graph.
				getTimeline().reset();
					getMainGraph().discardOrderChanges();
					evt.consume();
				break;
			}
			default: {
				// A letter or digit without a command key starts editing the editable figure's
				// text at its label, beginning with the typed text, and records an undo edit.
				if (kc.isLetterKey() || kc.isDigitKey()) {
					if (!cmd && fig != null) {
						if (fig.getData().isEditable()) {
							FigureStateEdit edit = new FigureStateEdit(fig.getData(), fig.getGraph().getEditor());
							fig.setSelected(false);
							java.awt.geom.Point2D loc = fig.getLocation();
							Rectangle2D rect = fig.getLabelBounds();
							if (rect != null) {
								loc = new java.awt.geom.Point2D.Double(rect.getX(), rect.getY());
							}
							new TextNoteEditor((Graph) fig.getGraph(), fig, edit).showAt(loc, evt.getText());
							evt.consume();
						}
					}
				}
			}
		}
	}

	private void onLinkChanged(ObservableValue o, Enums$ChartLink p, Enums$ChartLink n) {
		// A link change only repaints.
		scheduleRepaint();
	}

	private static void onAddStudy(ActionEvent evt) {
		GlobalActions.addStudy();
	}

	private void onShowTitlesChanged(ObservableValue o, Boolean p, Boolean n) {
		if (!active) return;
		layoutGraphs2();
		requestUpdate();
	}

	private void onShowLegendChanged(ObservableValue o, Boolean p, Boolean n) {
		if (!active) return;
		layoutGraphs2();
		requestUpdate();
	}

	private void onShowGridChanged(ObservableValue o, Boolean p, Boolean n) {
		if (!active) return;
		requestUpdate();
	}

	private void onShowLabelsChanged(ObservableValue o, Boolean p, Boolean n) {
		if (!active) return;
		requestUpdate();
	}

	private void onShowTimeChanged(ObservableValue o, Boolean p, Boolean n) {
		if (!active) return;
		requestUpdate();
	}

	private void onBarTypeChanged(ObservableValue o, Enums$BarType p, Enums$BarType n) {
		// The data manager takes the new type even before loading; the rest runs off the UI
		// thread.
		if (dataSource != null) dataSource.setBarType(n);
		if (loading3 || !isLoaded() || isDestroyed()) return;
		Globals.executeTask(() -> {
			if (dataSource != null && n == Enums$BarType.PERCENT_CHANGE) {
				dataSource.recalcPercentChange();
			}
				for (Graph g : (List<Graph>) graphs.getAll()) {
					for (InstrumentOverlay ov : (List<InstrumentOverlay>) g.getOverlays()) {
						ov.onDispose();
						ov.onLoaded();
					}
				}
				PriceGraph main = getMainGraph();
				if (main == null) return;
				main.refreshState();
				// Percent change overlays recompute their ranges, and the main graph autoscales
				// for one relayout.
				if (!main.isBusy() && n == Enums$BarType.PERCENT_CHANGE) {
					List<InstrumentOverlay> overlays = main.getOverlays();
					for (InstrumentOverlay ov : overlays) {
						ov.calculateRange();
					}
					main.setAutoScale(true);
					reloadAll();
					main.setAutoScale(false);
				}
				requestUpdate();
				main.refreshLayout();
				// Switching to or from percent change requests another update 100 ms later.
				if (p == Enums$BarType.PERCENT_CHANGE || n == Enums$BarType.PERCENT_CHANGE) {
					UIUtil.runLater(() -> requestUpdate(), 100);
				}
			});
	}

	private void onDataBarChanged(ObservableValue o, BarData p, BarData n) {
		if (loading3 || !isLoaded() || isDestroyed()) return;
		if (dataSource != null) dataSource.setBarData(n);
		if (getMainGraph() == null) return;
		recalcGraphs();
		getMainGraph().updateBidAskLabels();
		BarSize barSize = barSettings.getBarSize();
		if (barSize == null) return;
		// Range, renko, hybrid renko and probe bars are built from the price data chosen, so they
		// reload.
		if (barSize.isRange() || barSize.isRenko() || barSize.getType() == BarSizeType.NT_RENKO ||
				barSize.isHybridRenko() || barSize.isOFAProbe()) reloadForBarSize(barSize);
		reloadAll();
	}

	private void onCustomToolChanged(ObservableValue o, ActionItem p, ActionItem n) {
		// A null tool is ignored; the old handler is reset and destroyed after every graph has the
		// new one.
		if (n == null) return;
		InputHandlerBase oldCh = crosshair;
		crosshair = ToolFactory.create(n, this);
		for (Graph g : (List<Graph>) graphs.getAll()) {
			g.setInputHandler(crosshair);
		}
		if (oldCh != null) {
			oldCh.reset();
			oldCh.destroy();
		}
	}

	private static void closeChartPanel(ChartPanel panel, ObservableValue o, Boolean p, Boolean n) {
		panel.close();
	}

	private void onHiddenComponentsToggled(ObservableValue o, Boolean p, Boolean n) {
		AnchorPane overlaypane = getOverlayPane();
		// The hidden components panel is reused or created; hiding destroys it and removes the
		// overlay pane once empty.
		if (n) {
			if (hiddenBox == null) hiddenBox = new HiddenComponentsPanel();
			overlaypane.getChildren().add(hiddenBox);
			hiddenBox.refresh();
		} else {
			overlaypane.getChildren().remove(hiddenBox);
			hiddenBox.destroy();
			hiddenBox = null;
			if (CommonUtil.isEmpty(overlaypane.getChildren())) getChildren().remove(overlaypane);
		}
	}

	private void onCursorDataToggled(ObservableValue o, Boolean p, Boolean n) {
		AnchorPane overlaypane = getOverlayPane();
		if (n) {
			// The panel shows the values under the mouse and returns to where it was last closed;
			// hiding remembers its position.
			if (tooltip == null) tooltip = new CursorDataPanel(this);
			lastPopupTime = System.currentTimeMillis();
			Map vals = getValuesAtCursor();
			tooltip.setData(vals);
			overlaypane.getChildren().add(tooltip);
			if (cursorLocation != null) tooltip.setPosition(cursorLocation);
		} else {
			cursorLocation = tooltip.getPosition();
			overlaypane.getChildren().remove(tooltip);
			tooltip.destroy();
			tooltip = null;
			if (CommonUtil.isEmpty(overlaypane.getChildren())) getChildren().remove(overlaypane);
		}
	}

	private void onDockStateChanged(ObservableValue o, Boolean p, Boolean n) {
		if (loading3 || !isLoaded() || isDestroyed()) return;
		// Docking shows the tabs of visible drawn graphs; undocking makes the graph list the main
		// graph plus every tab's graph and keeps a dock height above the minimum.
		if (n) {
			createDockStation();
			updateDockHeight();
			List<DockTab2> tabs = new ArrayList<>();
			for (Graph g : collectDrawableGraphs()) {
				if (g.isHidden()) continue;
				DockTab2 tab = dockStation.findTab(g.getDockKey());
				if (tab != null) tabs.add(tab);
			}
			dockStation.showTabs(tabs);
		} else {
			List<Graph> graphs = CommonUtil.toList(new Graph[]{getMainGraph()});
			if (dockStation != null) {
				List<DockTab2> tabs = dockStation.getTabs();
				for (DockTab2 tab : tabs) {
					graphs.add((Graph) ((ChartPane)tab.getContent()).getChart());
				}
			}
			this.graphs.setAll(graphs);
			if (dockStation != null && dockStation.getHeight() > AppSettings.getMinDockHeight()) {
				dockStation.setPrefHeight(dockStation.getHeight());
			}
		}
		layoutGraphs2();
		reloadAll();
	}

	private void onReloadRequested(ObservableValue o, Boolean p, Boolean n) {
		reloadAll();
	}

	private void onBarSizeChanged(ObservableValue o, BarSize p, BarSize n) {
		barSizeUpdated(n);
	}

	private void onZoomFlagChanged(ObservableValue o, Boolean p, Boolean n) {
		if (loading3 || !isLoaded() || isDestroyed()) return;
		// 90 or 30 pixels per bar.
		zoom(n?90:30);
		requestUpdate();
	}

	private void onReloadFlagChanged(ObservableValue o, Boolean p, Boolean n) {
		if (loading3 || !isLoaded() || isDestroyed()) return;
		reloadAll();
	}

	private void onExtendedDataChanged(ObservableValue o, Boolean p, Boolean n) {
		if (loading3 || !isLoaded() || isDestroyed()) return;
		if (dataSource != null) {
			if (n != dataSource.usesRegularHours()) return;
			dataSource.setExtendedData(!n);
		}
		if (getMainGraph() == null) return;
			reloadAll();
		executeAction(() -> recalcGraphs());
	}

	private void onGraphsRefreshed(ObservableValue o, Boolean p, Boolean n) {
		if (loading3 || !isLoaded() || isDestroyed()) return;
		// Every graph refreshes its figures before the relayout.
		for (Graph g : (List<Graph>) graphs.getAll()) g.refreshFigures();
		reloadAll();
	}

	private void onBidAskChanged(ObservableValue o, Boolean p, Boolean b2) {
		if (loading3 || !isLoaded() || isDestroyed()) return;
		PriceGraph pg = getMainGraph();
		if (pg == null) return;
		// The price scale refreshes before the relayout.
		pg.getPriceScale().refresh();
		reloadAll();
	}

	/**
	 * Translates every selected figure that can be resized by delta. Each figure gets its own undo
	 * edit, and an update on each distinct editor groups the edits.
	 */
	public void moveSelectedFigures(java.awt.geom.Point2D delta) {
		List<Figure> figures = getDrawables();
		// Collect the distinct editors of the movable figures. Most times should be one
		List<FigureEditor> editors = new ArrayList<>();
		for (Figure fig : figures) {
			// Only figures that can resize move.
			if (!fig.canResize()) continue;
			if (editors.contains(fig.getGraph().getEditor())) continue;
			editors.add(fig.getGraph().getEditor());
		}
		if (CommonUtil.isEmpty(editors)) return;
		// All updates are opened before any figure moves, so each editor records its edits as one
		// undoable step.
		for (FigureEditor editor : editors) editor.beginUpdate();
		for (Figure figure : figures) {
			if (!figure.canResize()) continue;
			FigureStateEdit edit = new FigureStateEdit(figure.getData(), figure.getGraph().getEditor());
			java.awt.geom.Point2D pt = figure.getLocation();
			figure.translateAndRefresh(pt.getX()+delta.getX(), pt.getY()+delta.getY());
			figure.getGraph().getEditor().addEdit(edit);
		}
		for (FigureEditor editor : editors) editor.endUpdate();
	}

	/** With full the graphs are refreshed (e.g. after a chart template was taken off), then the chart is redrawn. */
	@Override
	public void refresh(boolean full) {
		// Nothing happens after destroy.
		if (isDestroyed()) return;
		if (full) refreshGraphs();
		requestUpdate();
	}

	/** True when bar sizes are locked (a chart option): a linked bar size change passes the chart by. */
	public boolean isBarSizeLocked() {
		return AppSettings.getPreferences().is("lockBarSize");
	}

	// The graphs redraw their bars in the chart panel's new bar style.
	private void onBarStyleChanged(ObservableValue o, BarStyle p, BarStyle n) {
		if (!active || isDestroyed()) return;
		requestUpdate();
	}

	private void onShowGapsChanged(ObservableValue o, Boolean p, Boolean n) {
		if (!active) return;
		requestUpdate();
	}

	private void onShowRolloverChanged(ObservableValue o, Boolean p, Boolean n) {
		if (!active) return;
		requestUpdate();
	}

	// The adjusted bars differ from the loaded ones, so an adjustment change reloads them.
	private void onSplitAdjustedChanged(ObservableValue o, Boolean p, Boolean n) {
		if (loading3 || !isLoaded() || isDestroyed()) return;
		reloadAll();
	}

	private void onDividendAdjustedChanged(ObservableValue o, Boolean p, Boolean n) {
		if (loading3 || !isLoaded() || isDestroyed()) return;
		reloadAll();
	}

	private void onBackAdjustedChanged(ObservableValue o, Boolean p, Boolean n) {
		if (loading3 || !isLoaded() || isDestroyed()) return;
		reloadAll();
	}

	/** Turning full history on loads the bars from the start of the data. */
	private void onFullHistoryChanged(ObservableValue o, Boolean p, Boolean n) {
		if (loading3 || !isLoaded() || isDestroyed() || !n) return;
		// Only an active pane loads the full history.
		if (active) loadFullHistory(null);
	}

	/** Grouping moves the study graphs into (or out of) one tabbed dock below the main graph. */
	private void onGroupStudiesChanged(ObservableValue o, Boolean p, Boolean n) {
		if (loading3 || !isLoaded() || isDestroyed()) return;
		layoutGraphs2();
		requestUpdate();
	}

	/** The chart panel shows whether the analysis has unsaved changes. */
	private static void onLinkedChanged(ChartPanel panel, ObservableValue o, Boolean p, Boolean n) {
		if (panel != null) panel.getModifiedProperty().set(n);
	}

	// The bid, ask and last lines are labels on the price axis of the main graph.
	private void onShowBidChanged(ObservableValue o, Boolean p, Boolean n) {
		updatePriceLines();
	}

	private void onShowAskChanged(ObservableValue o, Boolean p, Boolean n) {
		updatePriceLines();
	}

	private void onShowLastChanged(ObservableValue o, Boolean p, Boolean n) {
		updatePriceLines();
	}

	private void onShowHighLowChanged(ObservableValue o, Boolean p, Boolean n) {
		updatePriceLines();
	}

	private void onShowOpenChanged(ObservableValue o, Boolean p, Boolean n) {
		updatePriceLines();
	}

	private void updatePriceLines() {
		if (loading3 || !isLoaded() || isDestroyed()) return;
		MainGraph pg = getMainGraph();
		if (pg == null) return;
		pg.updateBidAskLabels();
		requestUpdate();
	}

	private void onRollSettingsChanged(ObservableValue o, RollSettings p, RollSettings n) {
		if (dataSource == null) return;
		// The data manager takes the roll settings and an active pane reloads full history.
		dataSource.setRollSettings(n);
		if (active) loadFullHistory(null);
	}

	private void onAutoScaleChanged(ObservableValue o, Boolean p, Boolean n) {
		PriceGraph mainGraph = getMainGraph();
		if (loading3 || !isLoaded() || isDestroyed()) return;
		// Autoscale turned on restores the default bar spacing and smooth scaling.
		mainGraph.setAutoScale(n.booleanValue());
		if (n) {
			mainGraph.getPriceScale().setBarSpacing(AppSettings.getDefaultBarSpacing());
			mainGraph.getPriceScale().setSmoothScaling(AppSettings.isSmoothScaling());
			requestUpdate();
		}
	}

	private void onCrossHairChanged(ObservableValue o, Boolean p, Boolean n) {
		// With the shared cross hair every open pane restyles.
		crossHairProperty.set(n);
		applyTheme();
		if (AppSettings.getInstance().isGlobalCrossHair()) {
			for (CompositeGraph pane : (List<CompositeGraph>) getAllPanes()) {
				pane.applyTheme();
			}
		}
	}

	private void onInstrumentChanged(ObservableValue o, MWInstrument prev, MWInstrument inst) {
		// The property change listener moves to the new instrument, and the time axis follows.
		if (prev != null) prev.removePropertyChangeListener(instrumentListener);
		if (inst != null) inst.addPropertyChangeListener(instrumentListener);
		timeAxis.setInstrument(inst);
	}

	//--------------------------------------------------------------------------
	// The names the chart panel, the replay bar, dialogs and actions use

	// Nesting depth of beginUpdate/endUpdate; the display is updated when the outermost ends
	private int updateDepth = 0;
	// The time the replay stands at, 0 outside a replay
	private long replayTime = 0;

	public MWInstrument getInstrument() {
		// The same as getInstrument10.
		return (MWInstrument) instrumentProperty.get();
	}

	/** Shows the instrument; an active chart takes new data for it. */
	public void setInstrument(MWInstrument i) {
		// Null or the same instrument does nothing; an inactive pane only records it.
		if (i == null || i.equals(getInstrument())) return;
		instrumentProperty.set(i);
		if (active && !destroyed) {
			setInstrument2(i);
			reloadData(true);
		}
	}

	/** The instrument a watermark preview of the chart shows. */
	public MWInstrument getBarTime() {
		return getInstrument();
	}

	/** A roll over moves the chart to the new contract as a change of instrument. */
	public void changeInstrument(MWInstrument i) {
		setInstrument(i);
	}

	/** Changes the bar size through the settings, whose listeners reload the bars. */
	public void setBarSize(BarSize bs) {
		ChartSettingsModel s = getSettings();
		if (s != null && bs != null) s.setBarSize(bs);
	}

	public ChartPanel getChartPanel() { return chartModel; }
	public ChartPanel getChart() { return chartModel; }
	public ChartPanel getContainer() { return chartModel; }

	public ChartSettingsModel getSettingsModel() { return getSettings(); }
	public ChartSettingsModel getChartSettings() { return getSettings(); }
	public ChartSettingsModel getGraphSettings() { return getSettings(); }

	/** The name of the analysis shown. */
	public String getName() { return getAnalysisName(); }

	/** The trading hours of the instrument, which give the session time zone. */
	public TradingHours getSession() {
		MWInstrument i = getInstrument();
		return i == null ? null : i.getTradingHours();
	}

	/** The data manager loading the bars; null until the chart is active. */
	public DataManager getDataManager() {
		// The data manager, falling back to barSrc.
		return dataSource != null ? dataSource : barSrc;
	}

	/** Makes the data manager of the instrument (as activating the chart does) and uses it. */
	public void createDataManager() {
		if (destroyed) return;
		// Destroyed panes get none.
		setInstrument2(getInstrument());
		dataSource = barSrc;
	}

	public boolean isLoading() {
		DataManager dm = getDataManager();
		// True while the pane or its data manager loads.
		return loading || (dm != null && dm.isLoading());
	}

	/** Starts a batch of changes; the display is updated once, when the outermost batch ends. */
	public synchronized void beginUpdate() {
		updateDepth++;
		updating = true;
	}

	public void endUpdate() {
		synchronized (this) {
			// Extra ends do not go below zero; the update runs outside the lock.
			if (updateDepth > 0) updateDepth--;
			if (updateDepth > 0) return;
			updating = false;
		}
		if (!destroyed) requestUpdate();
	}

	/** The replay moved to the time: the chart's clock follows it. */
	public void setReplayTime(long time) {
		replayTime = time;
		// The replay time is also the time a replay restart starts from.
		setTimeOffset(time);
	}

	public long getReplayTime() { return replayTime; }

	/** Forgets the view state kept for the bars shown, ahead of loading other bars. */
	public void reset() {
		selectedIndex = -1;
		cachedBarIndex = -1;
		cachedValues = null;
		cursorValues = null;
		noData = false;
		lastPosition = -1.0;
		valueCache.clear();
		viewStack.clear();
	}

	/** New bars were loaded (the replay's): the graphs take them and the chart is laid out and painted again. */
	public void onDataLoaded() {
		if (destroyed) return;
		// Marks no data when nothing loaded, then updates and redraws.
		noData = !hasData();
		requestUpdate();
		refreshChart();
	}

	/** Repaints every graph and the axes. */
	public void repaintAll() {
		// Each graph repaints, then the axis.
		for (Graph g : getGraphs()) g.repaint();
		repaintAxis();
	}

	public void redraw() { refreshChart(); }

	/** The figures take the settings again (e.g. which waves are hidden). */
	public void updateFigures() { refreshFigures(); }

	/** The chart settings changed: they are applied and the chart redrawn. */
	public void settingsChanged() {
		applyAnalysisSettings();
		refreshChart();
	}

	/** The graph holding the drawn figures: the price graph. */
	public MainGraph getDrawingModel() { return getMainGraph(); }

	public VerticalGuide getVerticalGuide(String name) { return findVerticalGuide(name); }

	public void removeVerticalGuide(String name) {
		// Unknown names do nothing; the guide leaves the list and the axis.
		VerticalGuide g = findVerticalGuide(name);
		if (g == null) return;
		changeListeners.remove(g);
		if (timeAxis != null) timeAxis.removeLine(name);
		requestUpdate();
	}

	/** Closing the chart stops its running strategies, so the user is warned first. */
	public boolean needsDeactivateWarning() { return hasActiveStrategy(); }

	/** Every chart pane open. */
	public static List getAll() { return getAllPanes(); }

	/** The window the chart is shown in, null while it is in none. */
	public DecoratedWindow getDecoratedWindow() {
		// Null while the pane is not in a scene or its window is of another type.
		return getScene() != null && getScene().getWindow() instanceof DecoratedWindow ? (DecoratedWindow) getScene().getWindow() : null;
	}

	public DecoratedWindow getWindow() { return getDecoratedWindow(); }

	/** Shows an error in the chart's window, or in a dialog of its own while it is in none (titles and messages are resource keys). */
	public void showError(String title, String message) {
		// Loads report from their own threads; the message is shown on the UI thread
		if (!javafx.application.Platform.isFxApplicationThread()) { UIUtil.runLater(() -> showError(title, message)); return; }
		DecoratedWindow w = getDecoratedWindow();
		if (w != null) {
			w.showError(title, message);
			return;
		}
		// Without a window the error opens a modal dialog, with the keys localized.
		javafx.scene.control.Alert a = new javafx.scene.control.Alert(javafx.scene.control.Alert.AlertType.ERROR, localize(message));
		a.setTitle(localize(title));
		a.showAndWait();
	}

	/** The cross hair follows the mouse only while it is enabled for the chart. */
	public boolean isCrossHairAllowed() { return crossHairEnabled.get(); }

	public boolean isCursorDataShown() { return cursorDataProperty.get(); }
	public BooleanProperty cursorDataProperty() { return cursorDataProperty; }

	/** The graphs shown: the main graph followed by the study graphs. */
	public List getStudyGraphs() { return collectDrawableGraphs(); }

	/** A height in pixels scaled to the font size of the display. */
	private static int scaledHeight(int h) { return UIUtil.scale(h); }

	/** Asks the user to confirm (titles and messages are resource keys). */
	public boolean showConfirm(String title, String message) {
		// True only when OK is pressed, in the window or in a dialog of its own.
		DecoratedWindow w = getDecoratedWindow();
		if (w != null) return w.confirm(title, message);
		javafx.scene.control.Alert a = new javafx.scene.control.Alert(javafx.scene.control.Alert.AlertType.CONFIRMATION, localize(message));
		a.setTitle(localize(title));
		return a.showAndWait().filter(b -> b == javafx.scene.control.ButtonType.OK).isPresent();
	}
}
