package com.melsanex.platform.ui.draw;

import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$Graph;
import app.events2.TickListener;
import app.licensing.AppSettings;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import fonts.Fonts;
import java.beans.PropertyChangeEvent;
import app.bars2.BaseBar;
import app.bars2.TickData;
import app.chart.ChartPanel;
import app.chart.tools.InputHandlerBase;
import app.ui.ChartActions;
import app.chart3.DataInput;
import app.chart3.PriceGraph;
import app.datacontext.InstrumentOverlay;
import app.wave.SyneRelComponent;
import app.datacontext.LegendComponent;
import app.datacontext.StudyWrapper;
import app.drawing.AnalysisModel;
import app.drawing.GraphModel;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.BarCache;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.themes.BarTheme;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.Alert;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.component.graph.HoverPopupItem;
import com.melsanex.platform.ui.draw.component.graph.PriceLineComponent;
import com.melsanex.platform.ui.draw.component.graph.PriceScale;
import com.melsanex.platform.ui.draw.component.graph.TimeAxis;
import com.melsanex.platform.ui.draw.component.graph.ValueScale;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.scene.Node;

/**
 * A pane of a chart: the price graph or a study graph. It maps times and values to pixels
 * through the chart's shared time axis and its own value axis, holds the figures drawn on it
 * and paints them with the grid and the axis.
 */
public class Graph extends DrawableArea
{
  private ChartSettingsModel context;
  private ChartActions chartActions;
  private TimeAxis timeAxis;
  protected VerticalAxis verticalAxis;
  private InputHandlerBase crosshair;
  private Font font;
  private int topInset = 0, bottomInset = 0;
  private int verticalOffset = 0;
  private boolean initialized = false;
  private boolean readOnly = false;
  private boolean autoScale = true;
  // The bars shown and the visible range, as the chart sets them
  protected List bars = Collections.EMPTY_LIST;
  protected int startIndex = 0, endIndex = -1;
  // Cursor line drawn across the graph while the cross hair is shown
  private int cursorX = -1, cursorX2 = -1, cursorY = -1;
  private boolean crossHairVisible = false;
  // The legend components (studies, overlays) drawn in this graph
  protected BarCache legendContainer = new BarCache();
  // The value series shown in this graph, and the same looked up by key and label
  protected BarCache figures = new BarCache();
  protected BarCache valueFigures = new BarCache();
  protected Map<String, DataInput> valueLookup = new HashMap<>();
  // The plot bounds from the last layout
  protected Rectangle bounds;
  protected String title;
  private boolean activated = false;
  private boolean loaded = false;
  private Rectangle2D zoomRect;
  private List overlays = new ArrayList();
  private LabelPainter labelPainter;
  /** The axes of the instrument overlays shown beside the graph's own. */
  private final List<VerticalAxis> priceScales = new ArrayList<>();
  /** An overlay's axis shown in place of the graph's own, null for the graph's own. */
  private VerticalAxis scaleOverride;
  private Map<String, PriceLineComponent> priceLines = new LinkedHashMap<>();
  private Map<String, List<Alert>> alertListeners = new HashMap<>();
  private Figure tempFigure;
  private GraphPane pane;
  private PriceScale priceScale;
  private List indicatorLines = new ArrayList();
  private boolean rangeInPoints = false;
  private final TickHub tickHub = new TickHub();
  private final ReadOnlyObjectWrapper<List> state = new ReadOnlyObjectWrapper<>(this, "state");

  public Graph(GraphModel model)
  {
    super(model);
  }

  // Model and context

  @Override
  public boolean isEditable()
  {
    return !readOnly && !destroyed;
  }

  public void setReadOnly(boolean readOnly)
  {
    this.readOnly = readOnly;
  }

  @Override
  public String getAreaName()
  {
    return getName();
  }

  @Override
  public GraphModel getModel()
  {
    return (GraphModel)model;
  }

  /** The model the graph is built from; GraphModel.createGraph makes a new graph of it. */
  public GraphModel getGraphFactory()
  {
    return getModel();
  }

  public GraphModel getGraphModel()
  {
    return (GraphModel)model;
  }

  public GraphModel getFigureModel()
  {
    return (GraphModel)model;
  }

  public GraphModel getFigureEditor()
  {
    return (GraphModel)model;
  }

  public String getGraphId()
  {
    GraphModel m = getGraphModel();
    return m == null ? null : m.getId();
  }

  public String getId()
  {
    return getGraphId();
  }

  public String getName()
  {
    GraphModel m = getGraphModel();
    return m == null ? "graph" : m.getName();
  }

  /** The key under which the pane of this graph is docked. */
  public String getDockKey()
  {
    return "graph:" + getGraphId();
  }

  public boolean isHidden()
  {
    GraphModel m = getGraphModel();
    return m != null && m.isHidden();
  }

  public boolean isMainGraph()
  {
    return false;
  }

  public boolean isPriceGraph()
  {
    return false;
  }

  /** True for a graph that is shown and not destroyed. */
  public boolean isActive()
  {
    return !destroyed && !isHidden();
  }

  public void setContext(ChartSettingsModel context)
  {
    this.context = context;
    if (verticalAxis != null && context != null) verticalAxis.setPanel(context);
  }

  public ChartSettingsModel getContext()
  {
    return context;
  }

  public ChartSettingsModel getChartSettings()
  {
    return context;
  }

  public ChartSettingsModel getSettings()
  {
    return context;
  }

  public ChartSettingsModel getSettingsModel()
  {
    return context;
  }

  public ChartSettingsModel getBarSettings()
  {
    return context;
  }

  /** Sets the chart actions of the window the graph is shown in. */
  public void setChartContext(ChartActions actions)
  {
    this.chartActions = actions;
  }

  public ChartActions getChartActions()
  {
    return chartActions;
  }

  /** The chart panel the graph's chart is placed in. */
  public ChartPanel getChartPanel()
  {
    CompositeGraph cg = getCompositeGraph();
    return cg == null ? null : cg.getListener();
  }

  /** The chart this graph is a pane of. */
  public CompositeGraph getCompositeGraph()
  {
    return context == null ? null : context.getAnalysisContext();
  }

  public CompositeGraph getComposite()
  {
    return getCompositeGraph();
  }

  public AnalysisModel getAnalysis()
  {
    CompositeGraph cg = getCompositeGraph();
    return cg == null ? null : cg.getAnalysis();
  }

  public ChartTheme getTheme()
  {
    return context == null ? ChartTheme.getTheme() : context.getChartTheme();
  }

  public ChartTheme getChartTheme()
  {
    return getTheme();
  }

  public MWInstrument getInstrument()
  {
    return context == null ? null : context.getInstrument();
  }

  public Ticker getTicker()
  {
    CompositeGraph cg = getCompositeGraph();
    return cg == null ? null : cg.getTicker();
  }

  public DataManager getDataManager()
  {
    CompositeGraph cg = getCompositeGraph();
    return cg == null ? null : cg.getBarSeries();
  }

  public BarSize getBarSize()
  {
    return context == null ? null : context.getBarSize();
  }

  public BarSize getCurrentBarSize()
  {
    return getBarSize();
  }

  public boolean isReplay()
  {
    DataManager dm = getDataManager();
    return dm != null && dm.isReplayActive();
  }

  // Lifecycle

  /** Called when the graph is added to a chart, after the axes and context are set. */
  public void init()
  {
    if (verticalAxis == null) setValueScale(new ValueScale());
    boolean first = !initialized;
    initialized = true;
    if (first) onInit();
  }

  public void initGraph()
  {
    init();
  }

  /** True once the graph is set up and has a size to map coordinates in. */
  public boolean isInitialized()
  {
    return initialized && !destroyed && timeAxis != null && verticalAxis != null;
  }

  public boolean isReady()
  {
    return isInitialized() && getHeight() > 0 && verticalAxis.hasValidRange();
  }

  public boolean isLaidOut()
  {
    return isInitialized() && getWidth() > 0 && getHeight() > 0;
  }

  @Override
  public void destroy()
  {
    if (destroyed) return;
    for (LegendComponent c : legends()) c.destroy();
    legendContainer.clear();
    figures.clear();
    valueFigures.clear();
    valueLookup.clear();
    if (verticalAxis != null) verticalAxis.release();
    super.destroy();
    context = null;
    chartActions = null;
    timeAxis = null;
    crosshair = null;
    bars = Collections.EMPTY_LIST;
  }

  // Axes

  public void setTimeAxis(TimeAxis timeAxis)
  {
    this.timeAxis = timeAxis;
  }

  public TimeAxis getTimeAxis()
  {
    return timeAxis;
  }

  public TimeAxis getHorizontalAxis()
  {
    return timeAxis;
  }

  public void setValueScale(VerticalAxis axis)
  {
    this.verticalAxis = axis;
    if (axis != null && context != null) axis.setPanel(context);
  }

  public VerticalAxis getValueAxis()
  {
    return verticalAxis;
  }

  public VerticalAxis getAxis()
  {
    return verticalAxis;
  }

  public VerticalAxis getVerticalAxis()
  {
    return verticalAxis;
  }

  public VerticalAxis getPriceAxis()
  {
    return verticalAxis;
  }

  public VerticalAxis getValueScale()
  {
    return verticalAxis;
  }

  public boolean isAutoScale()
  {
    return autoScale;
  }

  public void setAutoScale(boolean autoScale)
  {
    this.autoScale = autoScale;
    if (autoScale) rescale();
  }

  /** True when the graph maps values to pixels (a comment then spans its text box, not only its anchor). */
  public boolean isFlipped()
  {
    return isReady();
  }

  public boolean isInverted()
  {
    return verticalAxis != null && verticalAxis.isInverted();
  }

  /** Paints the value label of the cross hair on the value axis. */
  public void setLabelPainter(LabelPainter painter)
  {
    labelPainter = painter;
  }

  /** The chart's input handler (its tool) becomes this graph's too. */
  public void setCrosshair(InputHandlerBase crosshair)
  {
    this.crosshair = crosshair;
    if (crosshair != null) setInputHandler(crosshair);
  }

  public void setInputHandler(InputHandlerBase handler)
  {
    setLayout(handler);
  }

  public Font getFont()
  {
    return font;
  }

  public void setFont(Font font)
  {
    this.font = font;
  }

  // Layout

  public int getTopInset() { return topInset; }
  public void setTopInset(int inset) { topInset = inset; }
  public int getBottomInset() { return bottomInset; }
  public void setBottomInset(int inset) { bottomInset = inset; }

  public void setVerticalOffset(int offset)
  {
    verticalOffset = offset;
  }

  public int getVerticalOffset()
  {
    return verticalOffset;
  }

  public Node getNode()
  {
    return getCanvas();
  }

  /** The ticker alerts made on the graph watch. */
  public Ticker getAlertContext()
  {
    return getTicker();
  }

  /** The id alert targets are kept under for this graph. */
  public String getCurrentId()
  {
    return getId();
  }

  /** The bars loaded for the graph (their end time, count and limits). */
  public DataManager getDataContext()
  {
    return getDataManager();
  }

  /** The bar size the graph is drawn at (what visibility rules are checked against). */
  public BarSize getDrawContext()
  {
    return getBarSize();
  }

  /** The instrument bar sizes are offered for. */
  public MWInstrument getBarSizeSource()
  {
    return getInstrument();
  }

  /** The settings of the bar series: its bar data (price) type among them. */
  public ChartSettingsModel getSeriesConfig()
  {
    return getChartSettings();
  }

  /** The graph writes values as its value axis and instrument do (format, formatValue). */
  public Graph getFormatter()
  {
    return this;
  }

  /** The bars shown along the time axis (first and last visible index). */
  public TimeAxis getChartData()
  {
    return getTimeAxis();
  }

  /** Shows an overlay's own price axis beside the graph's. */
  public void addPriceScale(VerticalAxis axis)
  {
    if (axis == null || priceScales.contains(axis)) return;
    priceScales.add(axis);
    requestRepaint();
  }

  public void removePriceScale(VerticalAxis axis)
  {
    boolean removed = priceScales.remove(axis);
    if (scaleOverride == axis && axis != null) scaleOverride = null;
    if (removed) requestRepaint();
  }

  /** The overlay's axis takes the main scale slot (while the overlay is edited); null gives it back. */
  public void setPriceScale(VerticalAxis axis)
  {
    scaleOverride = axis;
    requestRepaint();
  }

  /** Gives the main scale slot back to the graph's own axis (the scale passed is the graph's). */
  public void setPriceScale(PriceScale scale)
  {
    scaleOverride = null;
    requestRepaint();
  }

  /** The bars shown: their count limit and a refresh of the visible range. */
  public DataManager getViewport()
  {
    return getDataManager();
  }

  /** The node the graph is drawn in. */
  public Node getComponent()
  {
    return getNode();
  }

  /** The settings of the chart's time line: bar size and time zone. */
  public ChartSettingsModel getTimeSettings()
  {
    return getChartSettings();
  }

  /** The waves drawn on the graph. */
  public List getWaves()
  {
    List list = new ArrayList();
    for (Object f : getFigures()) if (f instanceof SyneRelComponent) list.add(f);
    return list;
  }

  /** Takes the wave off the graph as the wave tools take their sub-waves off. */
  public void removeWave(SyneRelComponent wave)
  {
    if (wave != null) removeFigures(Collections.singletonList(wave), false);
  }

  /** The graph is shown: not hidden by its model and its pane is visible. */
  public boolean isVisible()
  {
    Node n = getNode();
    return !isHidden() && n != null && n.isVisible();
  }

  public GraphPane getPane()
  {
    return getContainer();
  }

  /** The chart this graph is shown in. */
  public CompositeGraph getChart()
  {
    return getCompositeGraph();
  }

  public CompositeGraph getChartPane()
  {
    return getCompositeGraph();
  }

  public int getPaneHeight()
  {
    return getHeight();
  }

  public int getGraphHeight()
  {
    return getHeight();
  }

  public int getPlotHeight()
  {
    return getPlotBounds().height;
  }

  public int getPlotWidth()
  {
    return getPlotBounds().width;
  }

  public int getChartWidth()
  {
    return getPlotWidth();
  }

  /** The width the value axis takes beside the plot, on the sides it is shown on. */
  public int getAxisWidth()
  {
    if (verticalAxis == null) return 0;
    return -verticalAxis.subtractSides(0);
  }

  public int getLeftWidth()
  {
    return verticalAxis == null ? 0 : verticalAxis.getLeftWidth();
  }

  public int getChartLeft()
  {
    return getPlotBounds().x;
  }

  /**
   * The area the bars and figures are plotted in: the graph less the axis on either side and the
   * top and bottom insets.
   */
  public Rectangle getPlotBounds()
  {
    // The axis' RIGHT_SIDE strip stands at the left edge of the graph (VerticalAxis.getRightRect)
    int left = verticalAxis == null || (verticalAxis.getSides() & VerticalAxis.RIGHT_SIDE) == 0 ? 0 : verticalAxis.getLeftWidth();
    int w = Math.max(0, getWidth() - getAxisWidth());
    int h = Math.max(0, getHeight() - topInset - bottomInset);
    return new Rectangle(left, topInset, w, h);
  }

  public Rectangle getChartBounds() { return getPlotBounds(); }
  public Rectangle getGraphBounds() { return getPlotBounds(); }
  public Rectangle getViewBounds() { return getPlotBounds(); }
  public Rectangle getClientBounds() { return getPlotBounds(); }
  public Rectangle getVisibleRect() { return getPlotBounds(); }
  public Rectangle getVisibleBounds() { return getPlotBounds(); }
  public Rectangle getDrawBounds() { return getPlotBounds(); }
  public Rectangle getClipBounds() { return getPlotBounds(); }

  public Rectangle getPlotArea()
  {
    return getPlotBounds();
  }

  /**
   * Lays the value axis out against the current plot height.
   */
  public void layoutGraph()
  {
    if (verticalAxis == null) return;
    Rectangle r = getPlotBounds();
    verticalAxis.setBounds(new Rectangle2D.Double(0, r.y, getWidth(), r.height));
    verticalAxis.layoutIfNeeded();
    // the figures take their places on the axes again (Figure.onDeselected: the line components
    // sync their points to their positions and lay out, InstrumentOverlay rebuilds its bars)
    for (Figure f : (List<Figure>)getAllFigures()) f.onDeselected();
  }

  public void recalcLayout()
  {
    layoutGraph();
  }

  public void refreshLayout()
  {
    layoutGraph();
    requestRepaint();
  }

  public void revalidate()
  {
    refreshLayout();
  }

  // Data

  /**
   * Sets the bars of the chart and the visible index range, rescales and repaints.
   */
  public void setData(List bars, int startIndex, int endIndex)
  {
    this.bars = bars == null ? Collections.EMPTY_LIST : bars;
    state.set(this.bars);
    this.startIndex = startIndex;
    this.endIndex = endIndex;
    onDataChanged();
    if (autoScale) rescale();
    requestRepaint();
  }

  public void setBarRange(int startIndex, int endIndex)
  {
    setRange(startIndex, endIndex);
    if (autoScale) rescale();
    requestRepaint();
  }

  public List getSeries()
  {
    return bars;
  }

  public List getValues()
  {
    return bars;
  }

  public List getBars()
  {
    return bars;
  }

  public List getBarList()
  {
    return bars;
  }

  public int getBarCount()
  {
    return bars.size();
  }

  public boolean hasVisibleData()
  {
    return !bars.isEmpty() && endIndex >= startIndex && startIndex < bars.size() && endIndex >= 0;
  }

  /** The bars that start between the two times, both included. */
  public List getBars(long start, long end)
  {
    List list = new ArrayList();
    for (Object o : bars) {
      BaseBar b = (BaseBar)o;
      if (b.getStartTime() >= start && b.getStartTime() <= end) list.add(b);
    }
    return list;
  }

  public List getBarsBetween(long start, long end)
  {
    return getBars(start, end);
  }

  public BaseBar getLastBar()
  {
    List l = bars;
    return l.isEmpty() ? null : (BaseBar)l.get(l.size() - 1);
  }

  /** The end of the last bar: points of figures after it lie beyond the bars. */
  @Override
  public long getBarLimit()
  {
    BaseBar b = getLastBar();
    return b == null ? Long.MAX_VALUE : b.getEndTime();
  }

  public BaseBar getCurrentBar()
  {
    return getLastBar();
  }

  public BaseBar getFirstVisibleBar()
  {
    int i = Math.max(0, startIndex);
    return i < bars.size() ? (BaseBar)bars.get(i) : null;
  }

  public BaseBar getLastVisibleBar()
  {
    int i = Math.min(bars.size() - 1, endIndex);
    return i >= 0 ? (BaseBar)bars.get(i) : null;
  }

  /** The start time of the data the graph shows, or null when it has none. */
  public Long getStartTime()
  {
    List l = bars;
    return l.isEmpty() ? null : ((BaseBar)l.get(0)).getStartTime();
  }

  public long getLastTime()
  {
    return timeAxis == null ? 0 : timeAxis.getLastTime();
  }

  public long getFirstTime()
  {
    return timeAxis == null ? 0 : timeAxis.getFirstTime();
  }

  /** The bar under the x pixel, or null where there is none. */
  public BaseBar getBarAt(int x)
  {
    if (timeAxis == null) return null;
    int i = timeAxis.pixelToBarIndex(x);
    return i >= 0 && i < bars.size() ? (BaseBar)bars.get(i) : null;
  }

  public BaseBar getBarAtPixel(int x)
  {
    return getBarAt(x);
  }

  /** The index of the bar at the x pixel, -1 without a time axis. */
  public int getBarIndexAt(double x)
  {
    TimeAxis t = getTimeAxis();
    return t == null ? -1 : t.pixelToBarIndex((int)Math.round(x));
  }

  /** The value axis of an input: the axis of the instrument overlay with that key, else the graph's own. */
  public VerticalAxis getAxis(String key)
  {
    InstrumentOverlay ov = key == null ? null : getOverlay(key);
    return ov != null ? ov.getAxis() : getAxis();
  }

  /** The index of the bar that holds the time. */
  public int getBarIndex(long time)
  {
    return timeAxis == null ? -1 : (int)timeAxis.timeToIndex(time);
  }

  /** Rescales the value axis to the values of the visible bars. */
  public void rescale()
  {
    if (verticalAxis == null || bars.isEmpty()) return;
    double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
    int from = Math.max(0, startIndex), to = Math.min(bars.size() - 1, endIndex);
    for (int i = from; i <= to; i++) {
      BaseBar b = (BaseBar)bars.get(i);
      if (b.getLow() < min) min = b.getLow();
      if (b.getHigh() > max) max = b.getHigh();
    }
    if (min > max) return;
    verticalAxis.setRange(min, max);
  }

  public void barOpened(BaseBar bar)
  {
    if (autoScale) rescale();
    requestRepaint();
  }

  public void barClosed(BaseBar bar)
  {
    requestRepaint();
  }

  public void updateBar(BaseBar bar, boolean rescale)
  {
    if (rescale && autoScale) rescale();
    requestRepaint();
  }

  public void onTick(TickData tick)
  {
    tickHub.fire(tick);
    requestRepaint();
  }

  // Coordinates

  public double toX(long time)
  {
    return timeAxis == null ? 0 : timeAxis.getPixelForTime(time);
  }

  public double toY(double value)
  {
    return verticalAxis == null ? 0 : verticalAxis.valueToPixel(value);
  }

  public long toTime(double x)
  {
    return timeAxis == null ? 0 : timeAxis.pixelToTime(x);
  }

  public double toValue(double y)
  {
    return verticalAxis == null ? 0 : verticalAxis.pixelToValue(y);
  }

  public double timeToX(long time) { return toX(time); }
  public double getXForTime(long time) { return toX(time); }
  public double toPixelX(long time) { return toX(time); }
  public double getX(long time) { return toX(time); }
  public double toPixelY(double value) { return toY(value); }
  public double valueToY(double value) { return toY(value); }
  public double priceToY(double price) { return toY(price); }
  public double getY(double value) { return toY(value); }
  public double toScreenY(double value) { return toY(value); }
  public double toCoordinate(double value) { return toY(value); }
  public double yToValue(double y) { return toValue(y); }
  public double toPrice(double y) { return toValue(y); }
  public double pixelToValue(double y) { return toValue(y); }
  public double getPriceAt(double y) { return toValue(y); }
  public long getTimeAtX(double x) { return toTime(x); }
  public long xToTime(double x) { return toTime(x); }
  /** The pixel row of the price. */
  public double toPixels(double price) { return toY(price); }

  /** The value difference that the given number of pixels spans. */
  public double toPriceDelta(double pixels)
  {
    return verticalAxis == null ? 0 : pixels * verticalAxis.getValuePerPixel();
  }

  public Point2D getPoint(long time, double value)
  {
    return new Point2D.Double(toX(time), toY(value));
  }

  public Point2D toPixelPoint(long time, double value)
  {
    return getPoint(time, value);
  }

  /** The time and value under the pixel location, as a new position. */
  public LinkedPosition toPixelPoint(Point2D p)
  {
    return toPosition(p);
  }

  /** The time and value under the pixel location, as a new position. */
  public LinkedPosition toPosition(Point2D p)
  {
    return toPosition(p.getX(), p.getY());
  }

  public LinkedPosition toPosition(double x, double y)
  {
    return new LinkedPosition(toTime(x), toValue(y));
  }

  public LinkedPosition toCoordinate(Point2D p) { return toPosition(p); }
  public LinkedPosition toPixel(Point2D p) { return toPosition(p); }
  public AnchorPoint toAnchor(Point2D p) { return toAnchorPoint(p); }
  public LinkedPosition toLinkedPosition(Point2D p) { return toPosition(p); }
  public LinkedPosition pointToCoordinate(Point2D p) { return toPosition(p); }
  public LinkedPosition getPositionAt(Point2D p) { return toPosition(p); }
  public LinkedPosition findPositionAt(Point2D p) { return toPosition(p); }
  public LinkedPosition getPosition(Point2D p) { return toPosition(p); }
  public LinkedPosition toPoint(double x, double y) { return toPosition(x, y); }
  /** The pixel point of a time and value (a long time picks this over the pixel forms). */
  public Point2D toPoint(long time, double value) { return getPoint(time, value); }
  /** Whole pixel coordinates are a position on the graph, as with doubles. */
  public LinkedPosition toPoint(int x, int y) { return toPosition(x, y); }
  public LinkedPosition getPoint(int x, int y) { return toPosition(x, y); }
  public LinkedPosition getPoint(double x, double y) { return toPosition(x, y); }
  public LinkedPosition getPoint(Point2D p) { return toPosition(p); }
  public LinkedPosition toCoordinate(double x, double y) { return toPosition(x, y); }
  public LinkedPosition createPosition(double x, double y) { return toPosition(x, y); }
  public LinkedPosition pointAt(double x, double y) { return toPosition(x, y); }
  public LinkedPosition createCoordinate(double x, double y) { return toPosition(x, y); }
  public LinkedPosition coordinateAt(double x, double y) { return toPosition(x, y); }
  public LinkedPosition positionAt(double x, double y) { return toPosition(x, y); }
  public LinkedPosition getCoordinate(double x, double y) { return toPosition(x, y); }
  public LinkedPosition getCoordinate(Point2D p) { return toPosition(p); }
  public LinkedPosition xyToCoordinate(double x, double y) { return toPosition(x, y); }
  public LinkedPosition getCoordinateAt(double x, double y) { return toPosition(x, y); }
  public LinkedPosition createPoint(double x, double y) { return toPosition(x, y); }

  /** The chart point under the pixel location: x is the time and y the value. */
  public Point2D toDataPoint(double x, double y)
  {
    return new Point2D.Double(toTime(x), toValue(y));
  }

  public AnchorPoint toAnchorPoint(Point2D p)
  {
    return new AnchorPoint(toTime(p.getX()), toValue(p.getY()));
  }

  public AnchorPoint getAnchorPoint(double x, double y)
  {
    return new AnchorPoint(toTime(x), toValue(y));
  }

  public AnchorPoint createAnchor(Point2D p)
  {
    return toAnchorPoint(p);
  }

  public AnchorPoint anchorAt(Point2D p)
  {
    return toAnchorPoint(p);
  }

  public AnchorPoint anchorAt(long time, double value)
  {
    return new AnchorPoint(time, value);
  }

  public AnchorPoint getAnchorAt(Point2D p)
  {
    return toAnchorPoint(p);
  }

  // Values

  public String formatValue(double value)
  {
    return verticalAxis == null ? CommonUtil.formatDouble(value) : verticalAxis.formatValue(value);
  }

  /** The value at the pixel row, written as the graph writes prices. */
  public String formatValueAt(int y)
  {
    return formatValue(toValue(y));
  }

  public String formatPrice(double price)
  {
    return formatValue(price);
  }

  public String format(double value)
  {
    return formatValue(value);
  }

  public String formatLabel(double value)
  {
    return verticalAxis == null ? formatValue(value) : verticalAxis.formatLabel(value);
  }

  /** The value rounded to the tick of the instrument, or of the axis when there is none. */
  public double roundPrice(double value)
  {
    MWInstrument i = getInstrument();
    if (i != null) return i.round(value);
    return verticalAxis == null ? value : verticalAxis.roundValue(value);
  }

  public double roundToTick(double value) { return roundPrice(value); }
  public double round(double value) { return roundPrice(value); }
  public double adjustPrice(double value) { return roundPrice(value); }
  public double snapPrice(double value) { return roundPrice(value); }

  // Figures and components

  public List<Figure> getFigures()
  {
    return getAllFigures();
  }

  /** The selected figures, which the chart's figure commands (copy, lock, hide, delete...) act on. */
  public List<Figure> getDrawables()
  {
    return (List<Figure>)getSelectedFigures();
  }

  public List getComponents()
  {
    return getPrimaryFigures();
  }

  public Figure getFigure(Object id)
  {
    return getFigureById(id);
  }

  public Figure findComponent(Object id)
  {
    return findFigureById(id);
  }

  public Figure getComponentById(Object id)
  {
    return findFigureById(id);
  }

  public void addComponent(Figure fig)
  {
    addFigure(fig);
  }

  /** A price line is added among the graph's price lines. */
  public void addComponent(PriceLineComponent c)
  {
    addPriceLine(c);
  }

  /** Removes the figure, or else the price line, with the id. */
  public void removeComponent(Object id)
  {
    Figure f = id instanceof Figure ? (Figure)id : findFigureById(id);
    if (f != null) deleteFigure(f);
    else if (id instanceof String) removePriceLine((String)id);
  }

  public void selectComponent(Figure fig, boolean multiSelectionMode)
  {
    selectFigure(fig, multiSelectionMode);
  }

  public void select(Figure fig, boolean multiSelectionMode)
  {
    selectFigure(fig, multiSelectionMode);
  }

  public void deselectAll()
  {
    clearSelection();
  }

  /** Repaints the figure after a change made outside its own editing; a new one (a text tool's comment) is added. */
  public void figureChanged(Figure fig)
  {
    if (containsFigure(fig)) refreshFigure(fig);
    else addFigure(fig);
  }

  public Rectangle2D getDragBounds()
  {
    return getMarqueeBounds();
  }

  public void clearDragBounds()
  {
    clearMarquee();
  }

  public boolean hitsFigure(Point2D p)
  {
    return getFigureAt(p) != null;
  }

  public boolean hitsComponent(Point2D p)
  {
    return !CommonUtil.isEmpty((Collection)getFiguresAt(p));
  }

  public boolean hitsHandle(Point2D p)
  {
    return getResizePointAt(p) != null;
  }

  public AbstractDrawable getDrawableAt(Point2D p)
  {
    return getFigureAt(p);
  }

  public void beginUpdate()
  {
    beginBatch();
  }

  public void endUpdate()
  {
    endBatch();
  }

  /** The legend components as they are now. */
  @SuppressWarnings("unchecked")
  protected List<LegendComponent> legends()
  {
    return (List<LegendComponent>)legendContainer.getItems();
  }

  /** The value series as they are now. */
  @SuppressWarnings("unchecked")
  protected List<DataInput> inputs()
  {
    return (List<DataInput>)figures.getItems();
  }

  public List<LegendComponent> getLegendComponents()
  {
    return legends();
  }

  public void addLegendComponent(LegendComponent c)
  {
    if (c != null && !legendContainer.contains(c)) legendContainer.add(c);
  }

  public void removeLegendComponent(LegendComponent c)
  {
    legendContainer.remove(c);
  }

  /** A study or overlay added as a figure is one of the legend components and takes the graph's bars. */
  @Override
  protected void onFigureAdded(Figure fig)
  {
    fig.onDeselected(); // the figure takes its place on the axes (as in layoutGraph), where a tool put its points
    if (!(fig instanceof LegendComponent)) return;
    addLegendComponent((LegendComponent)fig);
    ((LegendComponent)fig).setData2(bars, getBarSize(), startIndex, endIndex);
  }

  @Override
  protected void onFiguresRemoved(List list)
  {
    for (Object f : list) if (f instanceof LegendComponent) removeLegendComponent((LegendComponent)f);
  }

  /** The instrument overlays among the legend components. */
  public List getOverlays()
  {
    List list = new ArrayList();
    for (LegendComponent c : legends()) if (c instanceof InstrumentOverlay) list.add(c);
    return list;
  }

  /** The overlay of the instrument with the given key, or null. */
  public InstrumentOverlay getOverlay(String key)
  {
    for (Object o : getOverlays()) {
      InstrumentOverlay ov = (InstrumentOverlay)o;
      MWInstrument i = ov.getInstrument6();
      if (i != null && CommonUtil.equal(i.getKey(), key)) return ov;
    }
    return null;
  }

  public void refreshComponent(LegendComponent c)
  {
    if (c == null) return;
    c.refreshSilently();
    c.notifyChanged();
  }

  public void attachStudy(StudyWrapper study)
  {
    addLegendComponent(study);
    requestRepaint();
  }

  public void detachStudy(StudyWrapper study)
  {
    removeLegendComponent(study);
    requestRepaint();
  }

  // Painting

  public void redraw()
  {
    requestRepaint();
  }

  /** Lays the graph out again and repaints it. */
  public void refresh()
  {
    if (destroyed) return;
    if (autoScale) rescale();
    layoutGraph();
    requestRepaint();
  }

  public void refreshGraph()
  {
    refresh();
  }

  public void refreshFigures()
  {
    for (Figure f : (List<Figure>)getAllFigures()) f.refreshData();
    requestRepaint();
  }

  public void repaintArea(Rectangle2D r)
  {
    repaintRegion(r);
  }

  public boolean isCrossHairVisible()
  {
    return crossHairVisible;
  }

  /**
   * Moves the cross hair: a line at x1 and, when x2 is not -1, a second line at x2 (the two
   * edges of the bar in double cross hair mode), and a horizontal line at y unless the position
   * comes from another pane (synced).
   */
  public void showCrossHair(int x1, int x2, double y, boolean synced)
  {
    cursorX = x1;
    cursorX2 = x2;
    cursorY = synced ? -1 : (int)Math.round(y);
    requestRepaint();
  }

  public void setCursorY(int y)
  {
    cursorY = y;
    requestRepaint();
  }

  /** Resets the cursor lines before the cross hair starts following the mouse. */
  public void clearCursor()
  {
    cursorX = cursorX2 = cursorY = -1;
    crossHairVisible = true;
  }

  /** Hides the cross hair once the mouse has left the chart. */
  public void releaseCursor()
  {
    crossHairVisible = false;
    cursorX = cursorX2 = cursorY = -1;
    // A label placed on the axis for an image of the chart goes with the cross hair.
    if (verticalAxis != null) verticalAxis.removeItem(LabelPainterImpl.CURSOR_ITEM);
    requestRepaint();
  }

  /**
   * Paints the background, the grid, the figures, the title, the value axis and the cross hair.
   */
  @Override
  protected void paintFigures(Graphics2D g)
  {
    if (destroyed) return;
    paintBackground(g);
    ChartTheme theme = getTheme();
    Rectangle plot = getPlotBounds();
    paintBackgroundColor(g, theme.BACKGROUND);
    if (verticalAxis != null && context != null && context.isShowGrid()) {
      g.setPaint(theme.GRID_LINE);
      verticalAxis.paintGridLines(g, plot.x, (int)plot.getMaxX());
    }
    paintFigureList(g, getAllFigures());
    for (Object o : getAllFigures()) ((Figure)o).paintSelected(g);
    for (Object o : overlays) ((AbstractDrawable)o).paint(g);
    if (zoomRect != null) {
      g.setPaint(theme.ZOOM_FILL);
      g.fill(zoomRect);
    }
    paintTitle(g);
    if (verticalAxis != null) {
      // An overlay being edited lends its axis to the main scale slot.
      VerticalAxis shown = scaleOverride != null ? scaleOverride : verticalAxis;
      if (shown != verticalAxis) shown.setBounds(verticalAxis.getBounds());
      shown.paintAxis(g);
      shown.paintItems(g);
      // The overlays that show their own axis paint their labels over the axis area.
      for (VerticalAxis a : new ArrayList<>(priceScales)) {
        if (a == shown) continue;
        a.setBounds(verticalAxis.getBounds());
        a.paintItems(g);
      }
    }
    if (crossHairVisible && cursorX >= 0) {
      g.setPaint(theme.CROSS_HAIR);
      g.drawLine(cursorX, plot.y, cursorX, (int)plot.getMaxY());
      if (cursorX2 >= 0) g.drawLine(cursorX2, plot.y, cursorX2, (int)plot.getMaxY());
      if (cursorY >= 0) g.drawLine(plot.x, cursorY, (int)plot.getMaxX(), cursorY);
      if (cursorY >= 0 && labelPainter != null) labelPainter.paintLabels(this, g, new Point2D.Double(cursorX, cursorY));
    }
    paintOverlay(g);
  }

  /** Fills the plot area with the background color of the theme. */
  protected void paintBackgroundColor(Graphics2D g, Color bg)
  {
    if (bg == null) return;
    g.setPaint(bg);
    g.fill(getPlotBounds());
  }

  /** Paints the figures of the list that are shown, each on its own so one failure stops none. */
  protected void paintFigureList(Graphics2D g, List items)
  {
    for (Object o : items) {
      Figure f = (Figure)o;
      if (f == null || f.isDestroyed()) continue;
      try { f.paint(g); }
      catch (Exception ex) { ex.printStackTrace(); }
    }
  }

  /** Paints the title of the graph at its top left corner. */
  protected void paintTitle(Graphics2D g)
  {
    String t = title == null ? getTitleText() : title;
    if (CommonUtil.isBlank(t)) return;
    Rectangle plot = getPlotBounds();
    if (font != null) g.setFont(font);
    g.setPaint(getTheme().GRAPH_LABEL);
    g.drawString(t, plot.x + 4, plot.y + g.getFontMetrics().getAscent() + 2);
  }

  /** Paints the whole graph into g, e.g. for an image of the chart. */
  public void paintTo(Graphics2D g)
  {
    paintFigures(g);
  }

  public void repaintAxis()
  {
    if (verticalAxis == null) return;
    repaintRegion(verticalAxis.getBounds());
  }

  // Hooks for the kinds of graph

  /** Sets up the pane that hosts the graph. */
  protected void configurePane(GraphPane pane)
  {
    pane.setMinHeight(0);
    pane.setPrefHeight(getPreferredHeight());
  }

  /** Called once when the graph is initialized. */
  protected void onInit()
  {
    loadFromModel();
  }

  /** Called when the graph's tab is shown. */
  public void onActivate()
  {
    activated = true;
    requestRepaint();
  }

  /** Called when the graph's tab is hidden. */
  public void onDeactivate()
  {
    activated = false;
  }

  public boolean isActivated()
  {
    return activated;
  }

  /** Called when the data of the graph has been updated. */
  public void onUpdate()
  {
    requestRepaint();
  }

  /** Rebuilds the value series of the graph from its legend components. */
  public void onRefresh()
  {
    valueLookup.clear();
    for (DataInput input : inputs()) {
      valueLookup.put(input.getKey(), input);
      if (input.getValueDescriptor() != null) valueLookup.put(input.getOptionalLabel(), input);
    }
  }

  public void onRefresh2()
  {
    onRefresh();
    requestRepaint();
  }

  /** Called after the bars or the visible range changed. */
  protected void onDataChanged()
  {
    for (LegendComponent c : legends()) c.setData2(bars, getBarSize(), startIndex, endIndex);
  }

  /** Recomputes the studies of the graph. */
  public void onRefreshStudy()
  {
    onDataChanged();
    requestRepaint();
  }

  public void handleAdded(BaseBar bar)
  {
    onDataChanged();
    barOpened(bar);
  }

  public void handleTick(TickData tick)
  {
    onTick(tick);
  }

  public void handleRemoved(BaseBar bar)
  {
    tickHub.fireRemoved(bar);
    onDataChanged();
    requestRepaint();
  }

  public void onInstrumentChanged(MWInstrument instrument)
  {
    updateInstrument();
    onDataChanged();
    refresh();
  }

  /** Called when the instrument of the graph changes. */
  public void updateInstrument()
  {
    for (LegendComponent c : legends()) c.onDispose();
  }

  /** Lays out the legend components and figures in the plot bounds. */
  protected void layoutComponents()
  {
    for (LegendComponent c : legends()) c.refresh();
    setStudyIndex(0);
  }

  protected void updateLayout()
  {
    bounds = getPlotBounds();
    layoutComponents();
  }

  /** Sets the visible bar range of the graph. */
  protected void setRange(int startIndex, int endIndex)
  {
    this.startIndex = startIndex;
    this.endIndex = endIndex;
    for (LegendComponent c : legends()) c.setRange(startIndex, endIndex);
  }

  /**
   * Fits the value axis to the values of the legend components; returns true when the range
   * changed. The amount is the number of bars scrolled.
   */
  public boolean updateRange(int amount)
  {
    if (verticalAxis == null) return false;
    double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
    for (LegendComponent c : legends()) {
      if (!c.isVisible()) continue;
      double lo = c.getSpacing(), hi = c.getOffset2();
      if (lo == 0 && hi == 0) continue;
      min = Math.min(min, lo);
      max = Math.max(max, hi);
    }
    if (min > max) return false;
    return verticalAxis.setRange(min, max);
  }

  protected List newItemList()
  {
    return new ArrayList();
  }

  /** Loads the figures of the graph's model. */
  public void loadFromModel()
  {
    loadFromModel2();
    loaded = true;
  }

  public boolean isLoaded()
  {
    return loaded;
  }

  public List getAllComponents()
  {
    return new ArrayList(legends());
  }

  public void refreshAllComponents()
  {
    for (LegendComponent c : legends()) refreshComponent(c);
  }

  public void updateTitle()
  {
    title = getTitleText();
  }

  public String getTitleText()
  {
    return getName();
  }

  public void updateIcons()
  {
    requestRepaint();
  }

  /** Called when an application setting changed. */
  public void updated(Enums$ConfigOption type)
  {
    refreshStyle();
  }

  public void refreshStyle()
  {
    if (verticalAxis != null) verticalAxis.reinit();
    refreshLayout();
  }

  public boolean isIndicator()
  {
    return false;
  }

  public boolean isForInstrument()
  {
    return true;
  }

  public void applySettings(Map map, int i)
  {
    for (LegendComponent c : legends()) c.applySettings(map, i);
  }

  /** The padding, in pixels, the legend components ask for at the bottom of the graph. */
  public int getTotalPadding()
  {
    int pad = 0;
    for (LegendComponent c : legends()) pad = Math.max(pad, c.getPadding2());
    return pad;
  }

  /** The width the bars are plotted in. */
  public int computeChartWidth()
  {
    return getPlotWidth();
  }

  /** The bar intervals, in minutes, the graph needs data for. */
  public SortedSet getBarIntervals()
  {
    SortedSet set = new TreeSet();
    BarSize bs = getBarSize();
    if (bs != null && bs.isFixedSize()) set.add(bs.getIntervalMinutes());
    return set;
  }

  /** The number of bars the graph needs for the interval. */
  public int getBarCountFor(int barInt)
  {
    return getRequiredBars();
  }

  public int getBarsForInterval(Integer interval)
  {
    return getBarCountFor(interval == null ? 0 : interval);
  }

  /** The number of bars the visible range needs. */
  public int getRequiredBars()
  {
    return Math.max(0, endIndex - startIndex + 1);
  }

  /** How many bars fit in the width at the current bar width. */
  /** The pixels of a graph of the width that the bars are laid out in: the width less the axis. */
  public int barsForWidth(int width)
  {
    return width - getAxisWidth();
  }

  /** The graph's instrument and those its studies and overlays plot, whose bars the chart loads with its own */
  public List getInstruments()
  {
    List list = new ArrayList();
    MWInstrument i = getInstrument();
    if (i != null) list.add(i);
    for (LegendComponent c : legends())
      for (MWInstrument inst : c.getPlottedItems()) if (inst != null && !list.contains(inst)) list.add(inst);
    return list;
  }

  // More about the graph

  /** No graph of a chart is a system graph: templates hold the price graph too. */
  public boolean isSystemGraph()
  {
    return false;
  }

  /** True for the graph of a strategy, which the chart saves with its strategies, not its studies. */
  public boolean isSystemStudy()
  {
    GraphModel m = getGraphModel();
    return m != null && m.isStrategy();
  }

  public boolean isPriceGraphVisible()
  {
    return isPriceGraph() && isActive();
  }

  public boolean isScalable()
  {
    return verticalAxis != null && autoScale;
  }

  public boolean isAvailable()
  {
    return !destroyed && isInitialized();
  }

  public boolean isValid()
  {
    return !destroyed && isLaidOut();
  }

  public boolean isBottomAligned()
  {
    return verticalAxis != null && verticalAxis.isInverted();
  }

  /** The pane the graph is docked in, created on first use. */
  public GraphPane getContainer()
  {
    if (pane == null) {
      pane = new GraphPane(this);
      configurePane(pane);
    }
    return pane;
  }

  public int getPanelHeight()
  {
    return getHeight();
  }

  public int getMinWidth()
  {
    return getPlotBounds().x;
  }

  public VerticalAxis getMainDataSource()
  {
    return verticalAxis;
  }

  public VerticalAxis getAxisFor(DataInput input)
  {
    return verticalAxis;
  }

  public PriceGraph getPriceGraph()
  {
    CompositeGraph cg = getCompositeGraph();
    return cg == null ? null : cg.getMainGraph();
  }

  public BarSize getDefaultBarSize()
  {
    return getBarSize();
  }

  public BarTheme getBarTheme()
  {
    return context == null ? null : context.getBarTheme();
  }

  public InputHandlerBase getCurrentTool()
  {
    return getLayout();
  }

  /** The chart's time axis: the step between bars and the time the chart has reached. */
  public TimeAxis getTimeline()
  {
    return getTimeAxis();
  }

  /** True when price ranges of cash instruments are shown in points rather than pips. */
  public boolean isRangeInPoints()
  {
    return rangeInPoints;
  }

  public void setRangeInPoints(boolean b)
  {
    rangeInPoints = b;
  }

  /** True when values of cash instruments are shown in pips. */
  public boolean isShowPips()
  {
    return !rangeInPoints;
  }

  // Bars

  public void setBarCount(int count)
  {
    if (count <= 0) { setData(null, 0, -1); return; }
    int end = Math.min(endIndex, bars.size() - 1);
    setRange(Math.max(0, end - count + 1), end);
  }

  public void addBar(BaseBar bar)
  {
    handleAdded(bar);
  }

  public void lastBarClosed(BaseBar bar)
  {
    barClosed(bar);
  }

  public List getAllBars()
  {
    return bars;
  }

  public List getBarsInRange(long start, long end)
  {
    return getBars(start, end);
  }

  /** The index of the latest bar, as the index of a figure's point is: its time (-1 without bars). */
  public long getLatestIndex()
  {
    BaseBar b = getLastBar();
    return b == null ? -1 : b.getStartTime();
  }

  public double getLatestX()
  {
    BaseBar b = getLastBar();
    return b == null ? 0 : toX(b.getStartTime());
  }

  public double getLastX()
  {
    return getLatestX();
  }

  public long getMinDataTime()
  {
    List l = bars;
    return l.isEmpty() ? Long.MAX_VALUE : ((BaseBar)l.get(0)).getStartTime();
  }

  /** Fits the value axis to the visible bars and then keeps the last visible bar in view. */
  public void fitToLastVisible()
  {
    rescale();
    BaseBar last = getLastVisibleBar();
    if (last == null || verticalAxis == null) return;
    double v = last.getClose();
    if (v < verticalAxis.getMinValue() || v > verticalAxis.getMaxValue())
      verticalAxis.setRange(Math.min(v, verticalAxis.getMinValue()), Math.max(v, verticalAxis.getMaxValue()));
  }

  public void resetState()
  {
    clearSelection();
    clearCursor();
    zoomRect = null;
  }

  public void reset()
  {
    resetState();
    setData(null, 0, -1);
  }

  /** Marks the studies for recalculation and redraws the graph. */
  public void recalculate()
  {
    onDataChanged();
    refresh();
  }

  public void rebuild()
  {
    onRefresh();
    recalculate();
  }

  public boolean needsRebuild()
  {
    return isAutoScale() && hasVisibleData();
  }

  public void updateData()
  {
    onDataChanged();
    onUpdate();
  }

  public void prepareUpdate()
  {
    onRefresh();
  }

  public void refreshLabels()
  {
    if (verticalAxis != null) verticalAxis.refreshItems();
    requestRepaint();
  }

  public void refreshValues()
  {
    onRefresh();
    refreshLabels();
  }

  public void clearCache()
  {
    valueLookup.clear();
  }

  public void rebuildCache()
  {
    onRefresh();
  }

  // Value series (data inputs)

  public List getItems()
  {
    return inputs();
  }

  public List getInputs()
  {
    return inputs();
  }

  /** The value series with the key or label, or null. */
  public DataInput findItem(String name)
  {
    if (name == null) return null;
    DataInput d = valueLookup.get(name);
    if (d != null) return d;
    for (DataInput input : inputs())
      if (name.equals(input.getKey()) || name.equals(input.getOptionalLabel())) return input;
    return null;
  }

  public DataInput findDataInput(String name) { return findItem(name); }
  public DataInput getInputByName(String name) { return findItem(name); }
  public DataInput getDataInput(String name) { return findItem(name); }
  public DataInput findInput(String name) { return findItem(name); }

  public DataInput findInputByLabel(String label)
  {
    if (label == null) return null;
    for (DataInput input : inputs())
      if (label.equals(input.getDisplayName()) || label.equals(input.getOptionalLabel())) return input;
    return null;
  }

  public boolean hasItem(String name)
  {
    return findItem(name) != null;
  }

  public int indexOfItem(String name)
  {
    DataInput d = findItem(name);
    return d == null ? -1 : figures.indexOf(d);
  }

  public int getIndexByName(String name)
  {
    return indexOfItem(name);
  }

  public boolean containsId(String id)
  {
    return findFigureById(id) != null || hasItem(id);
  }

  public void removeItem(String name)
  {
    DataInput d = findItem(name);
    if (d == null) return;
    figures.remove(d);
    valueFigures.remove(d);
    valueLookup.values().remove(d);
    requestRepaint();
  }

  public void removeItems(String... names)
  {
    for (String n : names) removeItem(n);
  }

  /** The value of the series at the bar index. */
  public Object getValueAt(String name, int index)
  {
    DataInput d = findItem(name);
    return d == null ? null : d.getObjectValue(this, index);
  }

  /** The latest value of the series. */
  public Object getLatestValue(String name)
  {
    DataInput d = findItem(name);
    return d == null ? null : d.getValue(this);
  }

  /** Puts the values of every series at the bar index into the map, keyed by display name. */
  public void addValues(Map values, int barIndex)
  {
    for (DataInput input : inputs()) {
      Object v = input.getObjectValue(this, barIndex);
      if (v != null) values.put(input.getDisplayName(), v);
    }
  }

  public void fillValues(Map values, int barIndex)
  {
    addValues(values, barIndex);
  }

  /** True when the graph shows bars with open, high, low and close. */
  public boolean hasOhlc()
  {
    return isPriceGraph();
  }

  /** The names of the series whose last value is shown as a line on the axis; changed in place. */
  public List getIndicatorLines()
  {
    return indicatorLines;
  }

  public List getIndicatorNames()
  {
    return indicatorLines;
  }

  public void addAlertListener(String input, Alert alert)
  {
    alertListeners.computeIfAbsent(input, k -> new ArrayList<>()).add(alert);
  }

  public void removeAlertListener(String input, Alert alert)
  {
    List<Alert> l = alertListeners.get(input);
    if (l == null) return;
    l.remove(alert);
    if (l.isEmpty()) alertListeners.remove(input);
  }

  public List getAlertListeners(String input)
  {
    List<Alert> l = alertListeners.get(input);
    return l == null ? Collections.EMPTY_LIST : l;
  }

  // Price lines

  private static String priceLineKey(PriceLineComponent c)
  {
    return c.getSettings() == null ? c.getText() : c.getSettings().getName();
  }

  public Collection<PriceLineComponent> getPriceLines()
  {
    return new ArrayList<>(priceLines.values());
  }

  public PriceLineComponent getPriceLine(String name)
  {
    return priceLines.get(name);
  }

  public void addPriceLine(PriceLineComponent c)
  {
    if (c == null) return;
    c.updateValue();
    priceLines.put(priceLineKey(c), c);
    requestRepaint();
  }

  public void attachComponent(PriceLineComponent c)
  {
    addPriceLine(c);
  }

  public void removePriceLine(String name)
  {
    if (priceLines.remove(name) != null) requestRepaint();
  }

  public void updatePriceLine(PriceLineComponent c)
  {
    if (c == null) return;
    c.updateValue();
    requestRepaint();
  }

  public void setPriceLineValue(String name, double value)
  {
    PriceLineComponent c = priceLines.get(name);
    if (c == null) return;
    c.setValue(value);
    requestRepaint();
  }

  public void setGuideValue(String name, double value)
  {
    setPriceLineValue(name, value);
  }

  // Overlays, zoom and selection

  /** Adds a drawable painted above the figures, e.g. a zoom icon. */
  public void addOverlay(AbstractDrawable d)
  {
    if (d != null && !overlays.contains(d)) overlays.add(d);
    requestRepaint();
  }

  public void removeOverlay(AbstractDrawable d)
  {
    if (overlays.remove(d)) requestRepaint();
  }

  public void updateOverlay()
  {
    requestRepaint();
  }

  public void setZoomRect(Rectangle2D r)
  {
    zoomRect = r;
    requestRepaint();
  }

  public Rectangle2D getZoomRect()
  {
    return zoomRect;
  }

  public void clearZoomRect()
  {
    zoomRect = null;
    requestRepaint();
  }

  /** The band the pattern tools select bars with (ZoomTool), shown as the zoom rectangle; setBand starts it. */
  public void setSelection(Rectangle2D r)
  {
    setZoomRect(r);
  }

  public Rectangle2D getSelection()
  {
    return zoomRect;
  }

  /** Clears the selected figures and the band of selected bars. */
  @Override
  public void clearSelection()
  {
    zoomRect = null;
    super.clearSelection();
  }

  // Figures

  public void moveToFront(Figure f)
  {
    bringToFront(f);
  }

  public void moveToBack(Figure f)
  {
    sendToBack(f);
  }

  public void removeFigures(List figs, boolean force)
  {
    deleteFigures(figs, force);
  }

  public boolean containsFigureAt(Point2D p)
  {
    return getFigureAt(p) != null;
  }

  public boolean containsHandleAt(Point2D p)
  {
    return getResizePointAt(p) != null;
  }

  public void invalidateFigures()
  {
    for (Object o : getAllFigures()) ((Figure)o).refreshSilently();
    requestRepaint();
  }

  public void invalidate()
  {
    if (verticalAxis != null) verticalAxis.invalidate();
    requestRepaint();
  }

  public void clearHover()
  {
    updateHover(new Point2D.Double(-1, -1), true);
    requestRepaint();
  }

  public void clearHoverState()
  {
    hoveredFigures = new ArrayList();
  }

  public void refreshHoverState()
  {
    requestRepaint();
  }

  public void stopEditing()
  {
    endFigureEdits();
  }

  /** Shows a figure that is being drawn, without adding it to the model. */
  public void showTempFigure(Figure f)
  {
    tempFigure = f;
    addSecondaryFigure(f);
  }

  public void hideTempFigure(Figure f)
  {
    if (f == null) return;
    removeSecondaryFigure(f);
    if (tempFigure == f) tempFigure = null;
  }

  /** Starts drawing a figure: it shows as a temporary figure until endFigure. */
  public void beginFigure(Figure f)
  {
    showTempFigure(f);
  }

  /** Ends drawing a figure: it no longer shows as temporary; the tool adds it where it belongs (the ruler: to the graph only). */
  public void endFigure(Figure f)
  {
    hideTempFigure(f);
  }

  public void cancelFigure(Figure f)
  {
    hideTempFigure(f);
  }

  public void discardFigure(Figure f)
  {
    hideTempFigure(f);
    if (f != null) f.destroy();
  }

  public void clearPending()
  {
    if (tempFigure != null) hideTempFigure(tempFigure);
  }

  public Point2D toPoint2D(long time, double value)
  {
    return getPoint(time, value);
  }

  public LinkedPosition toResizePoint(Point2D p)
  {
    return toPosition(p);
  }

  public boolean isOnAxis(Point p)
  {
    return verticalAxis != null && verticalAxis.containsPoint(p);
  }

  public boolean isOverAxis(Point p)
  {
    return isOnAxis(p);
  }

  public boolean isOnScale(Point p)
  {
    return verticalAxis != null && verticalAxis.isNearAxisEdge(p);
  }

  public boolean isOnLabel(Point p)
  {
    return verticalAxis != null && verticalAxis.getItemNameAt(p) != null;
  }

  public boolean isOverControl(Point p)
  {
    return getResizePointAt(p) != null;
  }

  public int getStudyIndex()
  {
    CompositeGraph cg = getCompositeGraph();
    return cg == null ? -1 : cg.getGraphs().indexOf(this);
  }

  /** Removes the graph from its chart. */
  public void closeGraph()
  {
    CompositeGraph cg = getCompositeGraph();
    if (cg != null) cg.removeGraph(this);
  }

  public void addStudy(StudyWrapper study)
  {
    attachStudy(study);
  }

  public void insertStudy(StudyWrapper study)
  {
    if (study == null || legendContainer.contains(study)) return;
    legendContainer.add(0, study);
    requestRepaint();
  }

  public LegendComponent getStudyWrapper(String namespace)
  {
    for (LegendComponent c : legends())
      if (c instanceof StudyWrapper && CommonUtil.equal(((StudyWrapper)c).getNamespace(), namespace)) return c;
    return null;
  }

  public LegendComponent getStudyContext()
  {
    for (LegendComponent c : legends()) if (c instanceof StudyWrapper) return c;
    return null;
  }

  public HoverPopupItem getHoverPopupAt(int x)
  {
    for (Object o : getAllFigures())
      if (o instanceof HoverPopupItem && ((HoverPopupItem)o).getBounds().contains(x, ((HoverPopupItem)o).getBounds().getCenterY())) return (HoverPopupItem)o;
    return null;
  }

  public HoverPopupItem getPopupItemAt(int x)
  {
    return getHoverPopupAt(x);
  }

  /** The chart this graph belongs to. */
  public CompositeGraph getGraph()
  {
    return getCompositeGraph();
  }

  /** The window the graph is shown in, or null while it is not shown. */
  public javafx.stage.Window getWindow()
  {
    ChartPane c = getCanvas();
    return c == null || c.getScene() == null ? null : c.getScene().getWindow();
  }

  /** Shows the wait cursor over the graph while a request is in progress. */
  public void setBusy(boolean busy)
  {
    ChartPane c = getCanvas();
    if (c != null) c.setCursor(busy ? javafx.scene.Cursor.WAIT : null);
  }

  public void updateFigure(Figure fig)
  {
    refreshFigure(fig);
  }

  public double yToPrice(double y)
  {
    return toValue(y);
  }

  // More views of the graph's data and scale

  public PriceScale getPriceScale()
  {
    if (priceScale == null) priceScale = new PriceScale(this);
    return priceScale;
  }

  public PriceScale getScale()
  {
    return getPriceScale();
  }

  /** The time axis, which spans the times shown. */
  public TimeAxis getTimeRange()
  {
    return timeAxis;
  }

  public TimeAxis getTimeScale()
  {
    return timeAxis;
  }

  public DataManager getDataProvider() { return getDataManager(); }
  public DataManager getDataModel() { return getDataManager(); }
  public DataManager getDataSource() { return getDataManager(); }
  public DataManager getInstrumentBars() { return getDataManager(); }
  public ChartSettingsModel getDataSeries() { return context; }

  public com.melsanex.platform.databean.Account getAccount()
  {
    ChartPanel cp = getChartPanel();
    return cp == null ? null : cp.getAccount();
  }

  public javafx.beans.property.ObjectProperty accountProperty()
  {
    ChartPanel cp = getChartPanel();
    return cp == null ? null : cp.accountProperty();
  }

  /** The account the chart trades with (its panel's), null when it shows in none. */
  public javafx.beans.property.ObjectProperty<com.melsanex.platform.databean.Account> getAccountProperty()
  {
    return (javafx.beans.property.ObjectProperty<com.melsanex.platform.databean.Account>)accountProperty();
  }

  public javafx.beans.property.ObjectProperty instrumentProperty()
  {
    ChartPanel cp = getChartPanel();
    return cp == null ? null : cp.instrumentProperty();
  }

  public Ticker getQuote()
  {
    return getTicker();
  }

  /** The index of the last bar shown, as the index of a figure's point is: its time (-1 without bars). */
  public long getLastIndex()
  {
    BaseBar b = getLastVisibleBar();
    return b == null ? -1 : b.getStartTime();
  }

  public double getMaxPrice()
  {
    return verticalAxis == null ? 0 : verticalAxis.getMaxValue();
  }

  /** The latest value of the series with the key or label. */
  public Object getValue(String name)
  {
    return getLatestValue(name);
  }

  public List getDataInputs()
  {
    return inputs();
  }

  /** The bar under the cross hair, or the last bar. */
  public BaseBar getSelectedBar()
  {
    BaseBar b = cursorX >= 0 ? getBarAt(cursorX) : null;
    return b == null ? getLastBar() : b;
  }

  /** The bar that holds the time, or null. */
  /** The chart item of the bar at the time (its price bar or candle), or null. */
  public HoverPopupItem findBarItem(long time)
  {
    return getHoverPopupAt((int)Math.round(toX(time)));
  }

  public HoverPopupItem getHoverItem(long time)
  {
    return findBarItem(time);
  }

  /** The last bar of the instrument, which may be an overlay of the graph. */
  public BaseBar getCurrentBarFor(MWInstrument instrument)
  {
    DataManager dm = getDataManager();
    if (dm == null) return null;
    List l = dm.getInstrumentBars(instrument);
    return l.isEmpty() ? null : (BaseBar)l.get(l.size() - 1);
  }

  public boolean isLoading(Object component)
  {
    DataManager dm = getDataManager();
    return dm != null && dm.isLoading();
  }

  public HoverPopupItem getHoverItemAt(int x) { return getHoverPopupAt(x); }
  public HoverPopupItem findItemAt(int x) { return getHoverPopupAt(x); }

  public boolean isLayoutValid()
  {
    return isLaidOut();
  }

  public void startZoomRect(int x, int y, int w, int h)
  {
    setZoomRect(new Rectangle2D.Double(x, y, w, h));
  }

  /** Shows the figure as the one under the mouse. */
  public void setHovered(AbstractDrawable d)
  {
    List l = new ArrayList();
    if (d != null) l.add(d);
    hoveredFigures = l;
    requestRepaint();
  }

  public void setActiveComponent(Figure f)
  {
    selectFigure(f, false);
  }

  public void setSelectedFigure(Figure f)
  {
    selectFigure(f, false);
  }

  public void addFigureToGraph(Figure f)
  {
    addFigure(f);
  }

  /** Shows a figure a tool draws for the moment (e.g. its preview), outside the model. */
  public void addDrawable(Figure f)
  {
    addFigure(f, false);
  }

  /** Adds the figure drawn with a tool and selects it. */
  public void commitComponent(Figure f)
  {
    addFigure(f);
    selectFigure(f, false);
    refresh();
  }

  public void removeStudy(StudyWrapper study)
  {
    detachStudy(study);
    if (study != null && study.getData() instanceof app.drawing.StudyModel && getGraphModel() != null)
      getGraphModel().removeStudy((app.drawing.StudyModel)study.getData());
  }

  public void refreshScales()
  {
    getPriceScale().refresh();
    refresh();
  }

  public void refreshStudies()
  {
    onRefreshStudy();
  }

  /** The model of the graph's figures, whose changes a study's quick settings follow. */
  public GraphModel getInteraction()
  {
    return getModel();
  }

  /** The ticker whose property changes (prices, position) figures on the graph follow. */
  public Ticker getPropertySource()
  {
    return getTicker();
  }

  /** The bar size of the series the graph shows; figures that follow the series listen to it. */
  public javafx.beans.property.ObjectProperty seriesProperty()
  {
    return context == null ? null : context.getBarSizeProperty();
  }

  /** The price scale of the graph: the pixel height of one tick is its row height. */
  public PriceScale getChartInfo()
  {
    return getPriceScale();
  }

  public PriceScale getLayoutInfo()
  {
    return getPriceScale();
  }

  /** Only study graphs show a zoom icon (and say so themselves); other graphs have none. */
  public boolean isShowZoomIcon()
  {
    return false;
  }

  /**
   * The chart the orders of the graph are placed through: it gives their time (replay aware) and
   * the bar width.
   */
  public CompositeGraph getOrderContext()
  {
    return getCompositeGraph();
  }

  /**
   * True when figures on the graph report their whole extent to the auto scale, so the axis fits
   * them in; otherwise only their anchor value counts.
   */
  public boolean isFitBounds()
  {
    return isAutoScale();
  }

  public boolean isFitToBounds()
  {
    return isFitBounds();
  }

  /** The graph the waves of the chart are found on: its price graph. */
  public Graph getDataWindow()
  {
    PriceGraph pg = getPriceGraph();
    return pg == null ? this : pg;
  }

  /** The area lines drawn on the graph are extended to: the plot area. */
  public Rectangle2D getStroke()
  {
    return getPlotArea();
  }

  /** The ticker whose ticks the figures on the graph follow. */
  public Ticker getTickFeed()
  {
    return getTicker();
  }

  /** The key of the bar series the graph shows: instrument, bar size and session. */
  public String getSeriesKey()
  {
    MWInstrument inst = getInstrument();
    if (inst == null || getBarSize() == null) return null;
    return ServiceManager.getSeriesKey(inst, getBarSize(), context != null && !context.isExtendedData());
  }

  // The tools that place figures point by point drive the graph through these

  /**
   * Moves the cross hair to the point; unless free, its vertical line goes to the center of the
   * bar under the point.
   */
  public void updateCrossHair(Point p, boolean free)
  {
    crossHairVisible = true;
    int x = p.x;
    TimeAxis axis = getTimeAxis();
    if (!free && axis != null) x = (int)Math.round(axis.getPixelForTime(axis.pixelToTimeRounded(p.x)));
    showCrossHair(x, -1, p.y, false);
  }

  /** Shows a band (e.g. the time range a pattern is searched in) as the zoom rectangle. */
  public void setBand(int x, int y, int width, int height)
  {
    setZoomRect(new Rectangle2D.Double(x, y, width, height));
  }

  /** A click at the point, as the mouse gives it, on the figures of the graph. */
  public void dispatchClick(Point p, boolean multiSelectionMode)
  {
    handleClick(p, multiSelectionMode);
  }

  /** Takes a figure a tool drew (e.g. its preview) off the graph. */
  public void removeFromChart(Figure f)
  {
    removeFigure(f);
    requestRepaint();
  }

  /** Takes a figure a tool drew off the graph and discards it. */
  public void removeDrawable(Figure f)
  {
    removeFromChart(f);
    if (f != null) f.destroy();
  }

  // Studies, alerts and events

  /**
   * Places the legends of the graph's components one row under the other at the top left of the
   * plot, the first in row index (0 is the top row).
   */
  public void setStudyIndex(int index)
  {
    Rectangle plot = getPlotBounds();
    if (plot == null) return;
    int row = UIUtil.getFontMetrics(Fonts.getLegendFont()).getAscent() + 6;
    for (Object o : getAllComponents()) {
      if (!(o instanceof LegendComponent)) continue;
      LegendComponent c = (LegendComponent)o;
      if (!c.isTitleEnabled()) continue;
      c.setLocation(plot.x + 2, plot.y + 2 + index++ * row);
    }
  }

  /** Lays the legends out again from row index, e.g. after a study was taken off the graph. */
  public void resetStudyIndex(int index)
  {
    setStudyIndex(index);
    requestRepaint();
  }

  /** Passes a new value of a study's exported series to the alerts that watch it (by key or label). */
  public void updateValue(StudyWrapper study, ValueDescriptor vd, Object oldValue, Object newValue)
  {
    DataInput input = new DataInput(study.getID(), vd);
    for (String name : new String[] { input.getKey(), input.getOptionalLabel() }) {
      if (name == null) continue;
      PropertyChangeEvent e = new PropertyChangeEvent(this, name, oldValue, newValue);
      for (Object a : getAlertListeners(name).toArray()) ((Alert)a).propertyChange(e);
    }
  }

  /** The settings of the figures drawn on the graph (those its model holds). */
  public List getFigureRegistry()
  {
    GraphModel m = getModel();
    return m == null ? Collections.EMPTY_LIST : m.getFigures();
  }

  /** The hub the graph passes its ticks on through, to the figures that follow them. */
  public TickHub getEventHub()
  {
    return tickHub;
  }

  /** The listeners told of each tick the graph receives (and, for TextListeners, of the bars removed). */
  public static final class TickHub
  {
    private final BarCache listeners = new BarCache();
    public void addListener(TickListener l) { if (l != null && !listeners.contains(l)) listeners.add(l); }
    public void removeListener(TickListener l) { listeners.remove(l); }
    void fire(TickData tick) { for (Object l : listeners.getAll()) ((TickListener)l).tick(tick); }
    /** The listeners that also follow the bars hear of a bar taken off the graph. */
    void fireRemoved(BaseBar bar) { for (Object l : listeners.getAll()) if (l instanceof TextListener) ((TextListener)l).handleRemoved(bar); }
  }

  /** The span of the graph's bars; getBarWidth is the time one bar spans, in milliseconds. */
  public static final class BarInfo
  {
    private final long barWidth;
    BarInfo(long barWidth) { this.barWidth = barWidth; }
    public long getBarWidth() { return barWidth; }
  }

  public BarInfo getBarInfo()
  {
    return new BarInfo(timeAxis == null ? 1 : Math.max(1, timeAxis.getBarDuration()));
  }

  /** The settings the display rules of drawings (guides, cross lines) are checked against. */
  public ChartSettingsModel getDisplayContext()
  {
    return context;
  }

  /** The kind of graph: the price graph or a study graph. */
  public Enums$Graph getChartType()
  {
    GraphModel m = getGraphModel();
    return m == null ? null : m.getGraphType();
  }

  /** A new empty bar of the graph's bar size that follows its last bar, opened at the last close. */
  public BaseBar createBar()
  {
    BaseBar last = getLastBar();
    long start = last == null ? System.currentTimeMillis() : last.getEndTime();
    float close = last == null ? 0 : last.getClose();
    BaseBar b = BaseBar.create(getInstrument(), getBarSize(), start, close, close, close);
    return b == null ? BaseBar.create(getBarSize(), start) : b;
  }

  /** Takes the point a drawing tool just placed: figures being edited end their edit. */
  public void commitPoint()
  {
    endFigureEdits();
    requestRepaint();
  }

  /** True when wave figures show their ratios (the wave preference, on by default). */
  public boolean isShowRatios()
  {
    return AppSettings.getWaveSettings().is("showRatios", true);
  }

  /** The state of the graph: the series of bars it shows, replaced when the chart loads other bars. */
  public ReadOnlyObjectProperty<List> stateProperty()
  {
    return state.getReadOnlyProperty();
  }

  @Override
  public String toString()
  {
    return "Graph " + getName();
  }
}
