package com.melsanex.platform.ui.draw;

import app.bars2.BaseBar;
import app.bars2.TickData;
import app.chart.ChartPanel;
import app.chart.tools.InputHandlerBase;
import app.datacontext.InstrumentOverlay;
import app.datacontext.LegendComponent;
import app.datacontext.StudyWrapper;
import app.drawing.AnalysisModel;
import app.drawing.GraphModel;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.ui.draw.component.graph.TimeAxis;
import com.melsanex.platform.ui.draw.component.graph.ValueScale;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javafx.scene.Node;

/**
 * A pane of a chart: the price graph or a study graph. It maps times and values to pixels
 * through the chart's shared time axis and its own value axis, holds the figures drawn on it
 * and paints them with the grid and the axis.
 */
public class Graph extends DrawableArea
{
  private ChartSettingsModel context;
  private ChartPanel chartPanel;
  private TimeAxis timeAxis;
  private VerticalAxis valueAxis;
  private InputHandlerBase crosshair;
  private Font font;
  private int topInset = 0, bottomInset = 0;
  private int verticalOffset = 0;
  private boolean initialized = false;
  private boolean readOnly = false;
  private boolean autoScale = true;
  // The bars shown and the visible range, as the chart sets them
  private List series = Collections.EMPTY_LIST;
  private int startIndex = 0, endIndex = -1;
  // Cursor line drawn across the graph while the cross hair is shown
  private int cursorX = -1, cursorX2 = -1, cursorY = -1;
  private boolean crossHairVisible = false;
  private List legendComponents = new ArrayList();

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
    if (valueAxis != null && context != null) valueAxis.setPanel(context);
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

  public void setChartContext(ChartPanel chartPanel)
  {
    this.chartPanel = chartPanel;
  }

  public ChartPanel getChartPanel()
  {
    return chartPanel;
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
    if (valueAxis == null) setValueScale(new ValueScale());
    initialized = true;
  }

  public void initGraph()
  {
    init();
  }

  /** True once the graph is set up and has a size to map coordinates in. */
  public boolean isInitialized()
  {
    return initialized && !destroyed && timeAxis != null && valueAxis != null;
  }

  public boolean isReady()
  {
    return isInitialized() && getHeight() > 0 && valueAxis.hasValidRange();
  }

  public boolean isLaidOut()
  {
    return isInitialized() && getWidth() > 0 && getHeight() > 0;
  }

  @Override
  public void destroy()
  {
    if (destroyed) return;
    for (Object c : legendComponents) ((LegendComponent)c).destroy();
    legendComponents.clear();
    if (valueAxis != null) valueAxis.release();
    super.destroy();
    context = null;
    chartPanel = null;
    timeAxis = null;
    crosshair = null;
    series = Collections.EMPTY_LIST;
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
    this.valueAxis = axis;
    if (axis != null && context != null) axis.setPanel(context);
  }

  public VerticalAxis getValueAxis()
  {
    return valueAxis;
  }

  public VerticalAxis getAxis()
  {
    return valueAxis;
  }

  public VerticalAxis getVerticalAxis()
  {
    return valueAxis;
  }

  public VerticalAxis getPriceAxis()
  {
    return valueAxis;
  }

  public VerticalAxis getValueScale()
  {
    return valueAxis;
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

  public boolean isInverted()
  {
    return valueAxis != null && valueAxis.isInverted();
  }

  public void setCrosshair(InputHandlerBase crosshair)
  {
    this.crosshair = crosshair;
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

  public ChartPane getPane()
  {
    return getCanvas();
  }

  public ChartPane getChartPane()
  {
    return getCanvas();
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

  public int getAxisWidth()
  {
    if (valueAxis == null) return 0;
    return valueAxis.getLeftWidth() + valueAxis.getRightWidth();
  }

  public int getLeftWidth()
  {
    return valueAxis == null ? 0 : valueAxis.getLeftWidth();
  }

  public int getChartLeft()
  {
    return getLeftWidth();
  }

  /**
   * The area the bars and figures are plotted in: the graph less the axis on either side and the
   * top and bottom insets.
   */
  public Rectangle getPlotBounds()
  {
    int left = getLeftWidth();
    int right = valueAxis == null ? 0 : valueAxis.getRightWidth();
    int w = Math.max(0, getWidth() - left - right);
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

  public Rectangle2D getPlotArea()
  {
    return getPlotBounds();
  }

  /**
   * Lays the value axis out against the current plot height.
   */
  public void layoutGraph()
  {
    if (valueAxis == null) return;
    Rectangle r = getPlotBounds();
    valueAxis.setBounds(new Rectangle2D.Double(0, r.y, getWidth(), r.height));
    valueAxis.layoutIfNeeded();
    for (Figure f : (List<Figure>)getAllFigures()) f.onDataReady();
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
    this.series = bars == null ? Collections.EMPTY_LIST : bars;
    this.startIndex = startIndex;
    this.endIndex = endIndex;
    if (autoScale) rescale();
    requestRepaint();
  }

  public void setBarRange(int startIndex, int endIndex)
  {
    this.startIndex = startIndex;
    this.endIndex = endIndex;
    if (autoScale) rescale();
    requestRepaint();
  }

  public List getSeries()
  {
    return series;
  }

  public List getValues()
  {
    return series;
  }

  public List getBars()
  {
    return series;
  }

  public List getBarList()
  {
    return series;
  }

  public int getBarCount()
  {
    return series.size();
  }

  public boolean hasVisibleData()
  {
    return !series.isEmpty() && endIndex >= startIndex && startIndex < series.size() && endIndex >= 0;
  }

  /** The bars that start between the two times, both included. */
  public List getBars(long start, long end)
  {
    List list = new ArrayList();
    for (Object o : series) {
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
    List l = series;
    return l.isEmpty() ? null : (BaseBar)l.get(l.size() - 1);
  }

  public BaseBar getCurrentBar()
  {
    return getLastBar();
  }

  public BaseBar getFirstVisibleBar()
  {
    int i = Math.max(0, startIndex);
    return i < series.size() ? (BaseBar)series.get(i) : null;
  }

  public BaseBar getLastVisibleBar()
  {
    int i = Math.min(series.size() - 1, endIndex);
    return i >= 0 ? (BaseBar)series.get(i) : null;
  }

  public long getStartTime()
  {
    BaseBar b = getFirstVisibleBar();
    return b == null ? 0 : b.getStartTime();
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
    return i >= 0 && i < series.size() ? (BaseBar)series.get(i) : null;
  }

  public BaseBar getBarAtPixel(int x)
  {
    return getBarAt(x);
  }

  /** The index of the bar that holds the time. */
  public int getBarIndex(long time)
  {
    return timeAxis == null ? -1 : (int)timeAxis.timeToIndex(time);
  }

  /** Rescales the value axis to the values of the visible bars. */
  public void rescale()
  {
    if (valueAxis == null || series.isEmpty()) return;
    double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
    int from = Math.max(0, startIndex), to = Math.min(series.size() - 1, endIndex);
    for (int i = from; i <= to; i++) {
      BaseBar b = (BaseBar)series.get(i);
      if (b.getLow() < min) min = b.getLow();
      if (b.getHigh() > max) max = b.getHigh();
    }
    if (min > max) return;
    valueAxis.setRange(min, max);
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
    requestRepaint();
  }

  // Coordinates

  public double toX(long time)
  {
    return timeAxis == null ? 0 : timeAxis.getPixelForTime(time);
  }

  public double toY(double value)
  {
    return valueAxis == null ? 0 : valueAxis.valueToPixel(value);
  }

  public long toTime(double x)
  {
    return timeAxis == null ? 0 : timeAxis.pixelToTime(x);
  }

  public double toValue(double y)
  {
    return valueAxis == null ? 0 : valueAxis.pixelToValue(y);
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

  /** The value difference that the given number of pixels spans. */
  public double toPriceDelta(double pixels)
  {
    return valueAxis == null ? 0 : pixels * valueAxis.getValuePerPixel();
  }

  public Point2D getPoint(long time, double value)
  {
    return new Point2D.Double(toX(time), toY(value));
  }

  public Point2D toPixelPoint(long time, double value)
  {
    return getPoint(time, value);
  }

  public Point2D toPixelPoint(LinkedPosition pos)
  {
    return pos == null ? null : pos.getLocation(this);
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
  public LinkedPosition toAnchor(Point2D p) { return toPosition(p); }
  public LinkedPosition toLinkedPosition(Point2D p) { return toPosition(p); }
  public LinkedPosition pointToCoordinate(Point2D p) { return toPosition(p); }
  public LinkedPosition getPositionAt(Point2D p) { return toPosition(p); }
  public LinkedPosition findPositionAt(Point2D p) { return toPosition(p); }
  public LinkedPosition getPosition(Point2D p) { return toPosition(p); }
  public LinkedPosition toPoint(double x, double y) { return toPosition(x, y); }
  public LinkedPosition createPosition(double x, double y) { return toPosition(x, y); }
  public LinkedPosition pointAt(double x, double y) { return toPosition(x, y); }
  public LinkedPosition createCoordinate(double x, double y) { return toPosition(x, y); }
  public LinkedPosition coordinateAt(double x, double y) { return toPosition(x, y); }
  public LinkedPosition positionAt(double x, double y) { return toPosition(x, y); }
  public LinkedPosition getCoordinate(double x, double y) { return toPosition(x, y); }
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
    return valueAxis == null ? CommonUtil.formatDouble(value) : valueAxis.formatValue(value);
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
    return valueAxis == null ? formatValue(value) : valueAxis.formatLabel(value);
  }

  /** The value rounded to the tick of the instrument, or of the axis when there is none. */
  public double roundPrice(double value)
  {
    MWInstrument i = getInstrument();
    if (i != null) return i.round(value);
    return valueAxis == null ? value : valueAxis.roundValue(value);
  }

  public double roundToTick(double value) { return roundPrice(value); }
  public double adjustPrice(double value) { return roundPrice(value); }
  public double snapPrice(double value) { return roundPrice(value); }

  // Figures and components

  public List getFigures()
  {
    return getAllFigures();
  }

  public List getDrawables()
  {
    return getPrimaryFigures();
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

  public void removeComponent(Object id)
  {
    Figure f = id instanceof Figure ? (Figure)id : findFigureById(id);
    if (f != null) deleteFigure(f);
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

  /** Repaints the figure after a change made outside its own editing. */
  public void figureChanged(Figure fig)
  {
    refreshFigure(fig);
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

  public List getLegendComponents()
  {
    return legendComponents;
  }

  public void addLegendComponent(LegendComponent c)
  {
    if (c != null && !legendComponents.contains(c)) legendComponents.add(c);
  }

  public void removeLegendComponent(LegendComponent c)
  {
    legendComponents.remove(c);
  }

  /** The instrument overlays among the legend components. */
  public List getOverlays()
  {
    List list = new ArrayList();
    for (Object c : legendComponents) if (c instanceof InstrumentOverlay) list.add(c);
    return list;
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
    requestRepaint();
  }

  /**
   * Paints the background, the grid, the figures, the value axis and the cross hair.
   */
  @Override
  protected void paintFigures(Graphics2D g)
  {
    if (destroyed) return;
    paintBackground(g);
    Rectangle plot = getPlotBounds();
    ChartTheme theme = getTheme();
    if (valueAxis != null && context != null && context.isShowGrid()) {
      g.setPaint(theme.GRID_LINE);
      valueAxis.paintGridLines(g, plot.x, (int)plot.getMaxX());
    }
    super.paintFigures(g);
    for (Object c : legendComponents) ((LegendComponent)c).paint(g);
    if (valueAxis != null) {
      valueAxis.paintAxis(g);
      valueAxis.paintItems(g);
    }
    if (crossHairVisible && cursorX >= 0) {
      g.setPaint(theme.CROSS_HAIR);
      g.drawLine(cursorX, plot.y, cursorX, (int)plot.getMaxY());
      if (cursorX2 >= 0) g.drawLine(cursorX2, plot.y, cursorX2, (int)plot.getMaxY());
      if (cursorY >= 0) g.drawLine(plot.x, cursorY, (int)plot.getMaxX(), cursorY);
    }
  }

  /** Paints the whole graph into g, e.g. for an image of the chart. */
  public void paintTo(Graphics2D g)
  {
    paintFigures(g);
  }

  public void repaintAxis()
  {
    if (valueAxis == null) return;
    repaintRegion(valueAxis.getBounds());
  }

  @Override
  public String toString()
  {
    return "Graph " + getName();
  }
}
