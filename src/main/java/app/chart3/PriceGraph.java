package app.chart3;

import com.melsanex.platform.common.Enums$Scaling;
import app.bars2.BaseBar;
import app.chart.ChartPanel;
import app.datacontext.GraphStudyContext;
import app.drawing.GraphModel;
import app.wave.SyneRelComponent;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.themes.Colors;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.GraphListener;
import com.melsanex.platform.ui.draw.GraphMouseListener;
import com.melsanex.platform.ui.draw.GraphPane;
import com.melsanex.platform.ui.draw.TextListener;
import com.melsanex.platform.ui.draw.component.graph.ExecutionFigure;
import com.melsanex.platform.ui.draw.component.graph.BarDataProvider;
import com.melsanex.platform.ui.draw.component.graph.HoverPopupItem;
import com.melsanex.platform.ui.draw.component.graph.PriceBar;
import com.melsanex.platform.ui.draw.component.graph.ValueComponent;
import com.melsanex.platform.ui.draw.component.graph.ValueScale;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ReadOnlyObjectProperty;

/**
 * The graph that shows the bars of the chart's instrument, with its price scaling (auto scale,
 * a fixed price range or a square price/bar scale), the studies drawn over the price and the
 * waves marked on it.
 */
public class PriceGraph extends Graph
{
  private Enums$Scaling scaling = Enums$Scaling.AUTO_SCALE;
  private boolean autoScalePriceOnly = false;
  private boolean autoScalePriceSet = false;
  private boolean fitToData = false;
  private Double squareScale;
  private Integer squareTicks;
  // Set while a price is being scrolled back into view; a lock stops such scrolling.
  volatile boolean scrollLocked = false;
  volatile boolean scrollPending = false;
  private List studyContexts = new ArrayList();
  private List graphListeners = new ArrayList();
  private List waves = new ArrayList();
  private List<TextListener> textListeners = new ArrayList<>();
  private List priceFigures = new ArrayList();
  private final BarDataProvider ofaGraph = new BarDataProvider(this);
  // The bars in view as drawn at the last paint (candles, OHLC... as the chart settings say)
  private volatile List<PriceBar> barFigures = new ArrayList<>();

  public PriceGraph(GraphModel model)
  {
    super(model);
    setValueScale(new ValueScale());
  }

  @Override
  public boolean isPriceGraph()
  {
    return true;
  }

  @Override
  public String getAreaName()
  {
    return "priceGraph";
  }

  public void setChartModel(ChartSettingsModel settings)
  {
    setContext(settings);
  }

  public void setSettingsModel(ChartSettingsModel settings)
  {
    setContext(settings);
  }

  // Scaling

  public Enums$Scaling getScaling()
  {
    return scaling;
  }

  /** Sets the scaling; auto scale follows the bars, the others keep the range the user set. */
  public void setScaling(Enums$Scaling scaling)
  {
    this.scaling = scaling == null ? Enums$Scaling.AUTO_SCALE : scaling;
    setAutoScale(this.scaling == Enums$Scaling.AUTO_SCALE);
    applyScaling();
  }

  public boolean isAutoScaleEnabled()
  {
    return isAutoScale();
  }

  public boolean isFixedScale()
  {
    return scaling == Enums$Scaling.PRICE_RANGE && fitToData;
  }

  public boolean isAutoScalePriceOnly()
  {
    return autoScalePriceOnly;
  }

  public boolean isAutoScalePriceOnly2()
  {
    return autoScalePriceOnly && isAutoScale();
  }

  public boolean isAutoScalePriceSet()
  {
    return autoScalePriceSet;
  }

  /** With price only, auto scale fits the bars and leaves the studies drawn over them out. */
  public void setAutoScalePriceOnly(boolean b)
  {
    autoScalePriceOnly = b;
    autoScalePriceSet = true;
  }

  public boolean isFitToData()
  {
    return fitToData;
  }

  public void setFitToData(boolean b)
  {
    fitToData = b;
  }

  public Double getSquareScale()
  {
    return squareScale;
  }

  public void setSquareScale(Double price)
  {
    squareScale = price;
  }

  public Integer getSquareTicks()
  {
    return squareTicks;
  }

  public void setSquareTicks(Integer bars)
  {
    squareTicks = bars;
  }

  /**
   * Applies the scaling to the value axis: auto scale fits the visible bars, square scaling
   * makes squareScale of price take squareTicks bars of width.
   */
  public void applyScaling()
  {
    if (scaling == Enums$Scaling.AUTO_SCALE) rescale();
    else if (scaling == Enums$Scaling.SQUARE) fitSquareScale();
    requestRepaint();
  }

  /** Sets the value range so the square price takes as many pixels as the square bars. */
  public void fitSquareScale()
  {
    VerticalAxis axis = getVerticalAxis();
    if (axis == null || getTimeAxis() == null || squareScale == null || squareTicks == null || squareTicks <= 0) return;
    double pixels = squareTicks * getTimeAxis().getPixelsPerBar();
    if (pixels <= 0) return;
    double valuePerPixel = squareScale / pixels;
    double mid = (axis.getMaxValue() + axis.getMinValue()) / 2;
    double half = valuePerPixel * axis.getPixelHeight() / 2;
    axis.setRange(mid - half, mid + half);
  }

  /**
   * Fits the value range to the visible bars; returns true when the range changed.
   */
  public boolean fitRangeToBars()
  {
    VerticalAxis axis = getVerticalAxis();
    if (axis == null || !hasVisibleData()) return false;
    double oldMin = axis.getMinValue(), oldMax = axis.getMaxValue();
    rescale();
    return oldMin != axis.getMinValue() || oldMax != axis.getMaxValue();
  }

  public void fitToData()
  {
    fitRangeToBars();
    requestRepaint();
  }

  public void autoFit()
  {
    setScaling(Enums$Scaling.AUTO_SCALE);
  }

  /** Sets a fixed value range; returns true when the range changed. */
  public boolean setManualRange(double low, double high)
  {
    VerticalAxis axis = getVerticalAxis();
    if (axis == null || high <= low) return false;
    scaling = Enums$Scaling.PRICE_RANGE;
    setAutoScale(false);
    boolean changed = axis.setRange(low, high);
    requestRepaint();
    return changed;
  }

  public void resetManualRange()
  {
    VerticalAxis axis = getVerticalAxis();
    if (axis != null) axis.resetRange();
    autoFit();
  }

  public VerticalAxis getValueRange()
  {
    return getVerticalAxis();
  }

  /**
   * Scrolls the value axis by the given amount of value; returns false when it cannot scroll.
   */
  public boolean scrollBars(double amount)
  {
    VerticalAxis axis = getVerticalAxis();
    if (axis == null || amount == 0 || !axis.hasValidRange()) return false;
    return axis.setRange(axis.getMinValue() + amount, axis.getMaxValue() + amount);
  }

  public void refreshScale()
  {
    VerticalAxis axis = getVerticalAxis();
    if (axis != null) axis.layoutIfNeeded();
  }

  /**
   * Keeps the last price inside the value axis: when it comes within a tenth of the range of an
   * edge, the axis is scrolled a little at a time until the price is clear of that edge.
   */
  public void keepPriceVisible()
  {
    VerticalAxis axis = getVerticalAxis();
    BaseBar last = getLastBar();
    MWInstrument instrument = getInstrument();
    if (axis == null || last == null || instrument == null || scrollPending || scrollLocked || !axis.hasValidRange()) return;
    float price = last.getClose();
    double range = axis.getMaxValue() - axis.getMinValue();
    double padding = range / 10;
    double step = range / 50;
    if (price <= axis.getMinValue() + padding) {
      scrollPending = true;
      Globals.scheduleTask(new PriceLabelTask(this, step, price, instrument, axis, padding), 20L);
    }
    else if (price >= axis.getMaxValue() - padding) {
      scrollPending = true;
      Globals.scheduleTask(new DeferredPriceUpdate(this, step, (float)padding, instrument, axis, price), 20L);
    }
  }

  @Override
  protected void updateLayout()
  {
    super.updateLayout();
  }

  public void redraw()
  {
    requestRepaint();
  }

  public void refreshView()
  {
    refresh();
  }

  public void refreshState()
  {
    refreshLayout();
  }

  public void repaintLater()
  {
    requestRepaint();
  }

  public boolean needsRepaint()
  {
    return scrollPending;
  }

  /** Paints the bars in view, as price bars at their times and prices, under the figures of the graph. */
  @Override
  protected void paintFigureList(Graphics2D g, List items)
  {
    List<PriceBar> list = new ArrayList<>();
    List bars = getBars();
    VerticalAxis axis = getVerticalAxis();
    if (getTimeAxis() != null && axis != null && axis.hasValidRange()) {
      for (int i = Math.max(0, startIndex); i <= endIndex && i < bars.size(); i++)
        list.add(new PriceBar(this, (BaseBar)bars.get(i), (int)Math.round(getTimeAxis().getPixelForIndex(i)), getInstrument()));
    }
    barFigures = list;
    for (PriceBar b : list) b.paint(g);
    super.paintFigureList(g, items);
  }

  /** The price bar drawn under the pixel, else the chart item there. */
  @Override
  public HoverPopupItem getHoverPopupAt(int x)
  {
    for (PriceBar b : barFigures) if (b.getBounds().contains(x, b.getBounds().getCenterY())) return b;
    return super.getHoverPopupAt(x);
  }

  /** The price graph paints no title at its top left, where the legends of its studies and overlays stand. */
  @Override
  public String getTitleText()
  {
    return null;
  }

  /** The largest order-flow values among the bars in view, which the candles' signals are sized to. */
  public BarDataProvider getOfaGraph()
  {
    return ofaGraph;
  }

  public boolean isBusy()
  {
    return scrollPending;
  }

  public boolean isEmpty()
  {
    return getBarCount() == 0;
  }

  public int getPriceAxisWidth()
  {
    return getAxisWidth();
  }

  public int getPaneWidth()
  {
    return getWidth();
  }

  // Coordinates

  public double priceAtY(double y)
  {
    return toValue(y);
  }

  public double getYForPrice(float price)
  {
    return toY(price);
  }

  public long getTimeAt(double x)
  {
    return toTime(x);
  }

  public long timeAtX(int x)
  {
    return toTime(x);
  }

  /** The chart item of the bar at the time (its price bar or candle), or null. */
  public HoverPopupItem getComponentAt(long time)
  {
    return findBarItem(time);
  }

  /** The chart item of the bar under the pixel, or null. */
  public HoverPopupItem getComponentAtPixel(int x)
  {
    return getHoverPopupAt(x);
  }

  /** Moves the selected figures to the point; with snap the point goes to the nearest bar. */
  public void placeAt(Point2D p, boolean snap)
  {
    Point2D at = p;
    if (snap && getTimeAxis() != null) {
      long t = getTimeAxis().pixelToTimeRounded((int)Math.round(p.getX()));
      at = new Point2D.Double(toX(t), p.getY());
    }
    moveFigures(getSelectedFigures(), at);
    endMove();
  }

  public void clearCrossHair()
  {
    if (getVerticalAxis() != null) getVerticalAxis().removeLabel(ORDER_PREVIEW);
    releaseCursor();
  }

  // Studies drawn over the price

  public void addStudyContext(GraphStudyContext ctx)
  {
    if (ctx == null || studyContexts.contains(ctx)) return;
    studyContexts.add(ctx);
    addLegendComponent(ctx);
    requestRepaint();
  }

  public void removeStudyContext(GraphStudyContext ctx)
  {
    studyContexts.remove(ctx);
    removeLegendComponent(ctx);
    requestRepaint();
  }

  public List getStudyContexts()
  {
    return studyContexts;
  }

  public void addDrawing(Figure f)
  {
    addFigure(f);
  }

  // Waves

  /** Adds the wave a tool found by its model: the graph shows its own figure of it (the tool's is discarded). */
  public void addWave(SyneRelComponent wave)
  {
    if (wave == null || wave.getModel() == null) return;
    if (!getModel().containsModel(wave.getModel())) getModel().attach(wave.getModel());
    Figure own = getFigureById(wave.getModel().getId());
    if (own != null && !waves.contains(own)) waves.add(own);
  }

  public void removeWave(SyneRelComponent wave)
  {
    if (!waves.remove(wave)) return;
    deleteFigure(wave);
  }

  public List getWaves()
  {
    return waves;
  }

  @Override
  public void removeFigure(Figure fig)
  {
    waves.remove(fig);
    super.removeFigure(fig);
  }

  // The chart the graph is in

  /** The ticker of the chart's instrument, as the chart holds it */
  public ReadOnlyObjectProperty getTickerProperty()
  {
    CompositeGraph cg = getGraph();
    return cg == null ? null : cg.getTickerProperty();
  }

  /** True while the graph's pane is shown in a window */
  public boolean isShowing()
  {
    GraphPane pane = getPane();
    return pane != null && pane.isVisible() && pane.getScene() != null && pane.getScene().getWindow() != null
        && pane.getScene().getWindow().isShowing();
  }

  /** The format of the instrument's prices, with as many decimals as the instrument has */
  public NumberFormat getPriceFormat()
  {
    MWInstrument instrument = getInstrument();
    int decimals = instrument == null ? 2 : instrument.getDecimals();
    DecimalFormat f = new DecimalFormat();
    f.setGroupingUsed(false);
    f.setMinimumFractionDigits(decimals);
    f.setMaximumFractionDigits(decimals);
    return f;
  }

  /** True when the chart follows an account: its labels show that account's values */
  public boolean isAccountMode()
  {
    return getAccount() != null;
  }

  /** The instrument whose account values (position, P/L) the chart shows */
  public MWInstrument getAccountInstrument()
  {
    return getInstrument();
  }

  /** Lays out the figures' labels again after they changed size */
  public void layoutFigureLabels()
  {
    refreshLayout();
    requestRepaint();
  }

  /** Adds a listener told of each bar added, changed or removed */
  public void addTextListener(TextListener l)
  {
    if (l != null && !textListeners.contains(l)) textListeners.add(l);
  }

  public void removeTextListener(TextListener l)
  {
    textListeners.remove(l);
  }

  @Override
  public void handleAdded(BaseBar bar)
  {
    super.handleAdded(bar);
    for (TextListener l : new ArrayList<TextListener>(textListeners)) l.handleAdded(bar);
  }

  @Override
  public void handleRemoved(BaseBar bar)
  {
    super.handleRemoved(bar);
    for (TextListener l : new ArrayList<TextListener>(textListeners)) l.handleRemoved(bar);
  }

  @Override
  public void updateBar(BaseBar bar, boolean rescale)
  {
    super.updateBar(bar, rescale);
    for (TextListener l : new ArrayList<TextListener>(textListeners)) l.handleChanged(bar);
  }

  // Trades and executions drawn on the price

  /** Shows the figures (e.g. the trades of a back test) over the price, replacing the ones shown before */
  public void setPriceFigures(List figures)
  {
    for (Object o : priceFigures) removeSecondaryFigure((Figure)o);
    priceFigures = new ArrayList(figures == null ? new ArrayList() : figures);
    for (Object o : priceFigures) addSecondaryFigure((Figure)o);
    requestRepaint();
  }

  /** The execution figures shown on the price */
  public List<ExecutionFigure> getExecutionFigures()
  {
    List<ExecutionFigure> list = new ArrayList<>();
    for (Object o : getPrimaryFigures()) if (o instanceof ExecutionFigure) list.add((ExecutionFigure)o);
    for (Object o : getSecondaryFigures()) if (o instanceof ExecutionFigure) list.add((ExecutionFigure)o);
    return list;
  }

  /** Draws the trade and execution figures again, e.g. after one of them was highlighted */
  public void refreshPositionFigures()
  {
    requestRepaint();
  }

  // Orders

  /** The axis item name of the order preview of the order flow tool. */
  private static final String ORDER_PREVIEW = "orderPreview";

  /** The price axis, which shows the labels of the orders and figures drawn on the price. */
  public VerticalAxis getLabelManager()
  {
    return getVerticalAxis();
  }

  /** The panel that places and edits the orders of this graph's chart. */
  public ChartPanel getTradingContext()
  {
    return getChartPanel();
  }

  /**
   * Draws the order figures again; the main graph of a chart replaces them with its instrument's
   * working orders.
   */
  public void refreshOrders()
  {
    requestRepaint();
  }

  /**
   * Shows the price an order placed at the pixel would take: a label on the price axis in the buy
   * or sell colour, with the cross hair at the pixel.
   */
  public void updateOrderPreview(int y, boolean buy)
  {
    VerticalAxis axis = getVerticalAxis();
    if (axis == null) return;
    double price = roundPrice(toValue(y));
    Color color = buy ? Colors.getBuyBtn() : Colors.getSellBtn();
    axis.addLabel(ORDER_PREVIEW, price, Colors.white, null, false, color, null);
    setCursorY(y);
  }

  // Listeners

  public void addGraphListener(GraphListener l)
  {
    if (l != null && !graphListeners.contains(l)) graphListeners.add(l);
  }

  public void removeGraphListener(GraphListener l)
  {
    graphListeners.remove(l);
  }

  /** Tells the listeners that the price of a value line was dragged. */
  public void firePriceDragged(Object price, ValueComponent component)
  {
    for (Object l : new ArrayList(graphListeners))
      if (l instanceof GraphMouseListener) ((GraphMouseListener)l).onPriceDragged(this, price, component);
  }

  /** Tells the listeners that a value line was clicked. */
  public void firePriceClicked(ValueComponent component)
  {
    for (Object l : new ArrayList(graphListeners))
      if (l instanceof GraphMouseListener) ((GraphMouseListener)l).onPriceClicked(this, component);
  }

  @Override
  public void destroy()
  {
    if (isDestroyed()) return;
    scrollLocked = true;
    graphListeners.clear();
    textListeners.clear();
    studyContexts.clear();
    waves.clear();
    super.destroy();
  }

  @Override
  public String toString()
  {
    return "PriceGraph " + CommonUtil.asString(getInstrument());
  }
}
