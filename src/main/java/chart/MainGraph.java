package chart;

import app.chart3.DataInput;
import app.chart3.PriceGraph;
import app.bars2.BaseBar;
import app.graph.AxisGraph;
import app.datacontext.StudyWrapper2;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.sdk.common.Settings;
import app.datacontext.StudyWrapper;
import app.drawing.GraphModel;
import app.drawing.StudyModel;
import app.licensing.AppSettings;
import app.events2.OrderListener;

import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.component.graph.OrderProxyFigure;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The price graph of a chart: besides the bars it shows the working orders of the chart's
 * instrument, the studies drawn over the price and the template figures, and it can be moved
 * in steps of ticks with the keyboard.
 */
public class MainGraph extends PriceGraph implements AxisGraph, OrderListener
{
  private boolean priceMoveEnabled = true;
  private int ticksPerStep = 2;
  private boolean rangeLocked = false;
  private Map<String, OrderProxyFigure> orderFigures = new LinkedHashMap<>();
  private volatile boolean updating = false;

  public MainGraph(GraphModel model)
  {
    super(model);
  }

  @Override
  public boolean isMainGraph()
  {
    return true;
  }

  @Override
  public String getAreaName()
  {
    return "mainGraph";
  }

  /** Called once the graph is added to its chart: shows the orders. */
  public void initPriceGraph()
  {
    rebuildOrderFigures();
    OrderDirectory.addListener(this);
  }

  public Account getAccount()
  {
    return getChartPanel() == null ? null : getChartPanel().getAccount();
  }

  // Keyboard moves

  public boolean isPriceMoveEnabled()
  {
    return priceMoveEnabled;
  }

  public void setPriceMoveEnabled(boolean b)
  {
    priceMoveEnabled = b;
  }

  public int getTicksPerStep()
  {
    return ticksPerStep;
  }

  public void setTicksPerStep(int ticks)
  {
    ticksPerStep = Math.max(1, ticks);
  }

  /** The keys may move the price range while moves are on and the axis has a range. */
  @Override
  public boolean canPanVertically()
  {
    VerticalAxis axis = getVerticalAxis();
    return priceMoveEnabled && axis != null && axis.hasValidRange();
  }

  /** Moves the price range up (positive steps) or down by the ticks of a step; the range is then kept as set. */
  @Override
  public void panVertically(int steps)
  {
    VerticalAxis axis = getVerticalAxis();
    if (axis == null || steps == 0) return;
    double delta = steps * ticksPerStep * getPriceScale().getTickSize();
    setManualRange(axis.getMinValue() + delta, axis.getMaxValue() + delta);
  }

  // Range

  /** While locked, data changes do not rescale the graph. */
  public void setRangeLocked(boolean b)
  {
    rangeLocked = b;
  }

  public boolean isRangeLocked()
  {
    return rangeLocked;
  }

  /** Fits the value axis to the visible bars, leaving the room asked for above and below them. */
  @Override
  public void rescale()
  {
    if (rangeLocked) return;
    super.rescale();
    addRangeSpace();
  }

  /** Tells the chart's figures that the data under them changed, and repaints. */
  public void notifyGraphChanged()
  {
    for (Object o : getFigures()) ((Figure)o).onDataReady();
    if (isAutoScale()) rescale();
    refreshLayout();
  }

  // Studies

  public List getStudies()
  {
    List list = new ArrayList();
    for (Object c : getLegendComponents()) if (c instanceof StudyWrapper) list.add(c);
    return list;
  }

  public void removeStudy(StudyWrapper study)
  {
    if (study == null) return;
    detachStudy(study);
    if (study.getData() instanceof StudyModel) getGraphModel().removeStudy((StudyModel)study.getData());
    deleteFigure(study);
  }

  /** The chart's templates (the ChartTemplates its studies came from) changed: the graph is repainted. */
  public void syncTemplateFigures(List templates)
  {
    requestRepaint();
  }

  // Orders

  /** Shows a figure for each working order of the instrument, dropping the others. */
  public void rebuildOrderFigures()
  {
    for (OrderProxyFigure f : new ArrayList<>(orderFigures.values())) {
      removeSecondaryFigure(f);
      f.destroy();
    }
    orderFigures.clear();
    refreshOrders();
  }

  /**
   * Adds figures for new working orders of the instrument and removes the figures of orders that
   * are no longer working.
   */
  public void refreshOrders()
  {
    MWInstrument instrument = getInstrument();
    if (instrument == null || isDestroyed()) return;
    List<MWOrder> orders = OrderDirectory.getCancellableOrders(instrument);
    List<String> ids = new ArrayList<>();
    for (MWOrder o : orders) {
      String id = o.getOrderId();
      ids.add(id);
      if (orderFigures.containsKey(id)) continue;
      OrderProxyFigure f = new OrderProxyFigure(this, o);
      orderFigures.put(id, f);
      addSecondaryFigure(f);
    }
    for (String id : new ArrayList<>(orderFigures.keySet())) {
      if (ids.contains(id)) continue;
      OrderProxyFigure f = orderFigures.remove(id);
      removeSecondaryFigure(f);
      f.destroy();
    }
    requestRepaint();
  }

  // An order placed, filled, cancelled or rejected while the chart is open: the order lines follow.
  @Override public void orderCreated(MWOrder o) { UIUtil.runLater(this::refreshOrders); }
  @Override public void orderModified(MWOrder o) {}
  @Override public void orderFilled(MWOrder o) { UIUtil.runLater(this::refreshOrders); }
  @Override public void orderCancelled(MWOrder o) { UIUtil.runLater(this::refreshOrders); }
  @Override public void orderRejected(MWOrder o) { UIUtil.runLater(this::refreshOrders); }

  /** Drops the changes made on screen to orders that were not transmitted. */
  public void discardOrderChanges()
  {
    for (OrderProxyFigure f : orderFigures.values()) {
      MWOrder o = f.getOrder();
      if (o != null && o.isAdjusted()) o.discardChanges();
      f.refreshSilently();
    }
    requestRepaint();
  }

  /** Updates the bid and ask lines on the price axis from the ticker. */
  public void updateBidAskLabels()
  {
    VerticalAxis axis = getVerticalAxis();
    if (axis == null || getTicker() == null) return;
    float bid = getTicker().getBidPrice();
    float ask = getTicker().getAskPrice();
    // A price of 0 means the ticker has none yet
    if (bid == 0) axis.removeItem("bid"); else axis.addItem("bid", bid);
    if (ask == 0) axis.removeItem("ask"); else axis.addItem("ask", ask);
    repaintAxis();
  }

  /** The studies on the graph that take one of the study's values as an input (study on study). */
  public List<StudyWrapper> getLinkedWrappers(StudyWrapper2 study)
  {
    List<StudyWrapper> list = new ArrayList<>();
    if (study == null) return list;
    String suffix = ":" + study.getID();
    for (Object o : getComponents()) {
      if (!(o instanceof StudyWrapper) || o == study) continue;
      StudyWrapper w = (StudyWrapper)o;
      Settings s = w.getStudyModel() == null ? null : w.getStudyModel().getSettings();
      if (s == null) continue;
      for (String key : s.getInputs()) {
        Object in = s.getInput(key);
        if (in instanceof DataInput && ((DataInput)in).getKey().endsWith(suffix)) { list.add(w); break; }
      }
    }
    return list;
  }

  /** Set while the chart's data is being replaced: the graph shows the wait cursor. */
  public void setUpdating(boolean updating)
  {
    this.updating = updating;
    UIUtil.runLater(() -> setBusy(updating));
  }

  public boolean isUpdating()
  {
    return updating;
  }

  @Override
  public void destroy()
  {
    if (isDestroyed()) return;
    OrderDirectory.removeListener(this);
    for (OrderProxyFigure f : orderFigures.values()) f.destroy();
    orderFigures.clear();
    super.destroy();
  }

  @Override
  public String toString()
  {
    return "MainGraph " + getInstrument();
  }

  //--------------------------------------------------------------------------
  // Space above and below the bars

  // Extra room above the highest and below the lowest visible bar, in percent of their range
  private double rangeHigh = AppSettings.getRangeHigh();
  private double rangeLow = AppSettings.getRangeLow();

  public double getRangeHigh() { return rangeHigh; }
  public double getRangeLow() { return rangeLow; }

  public void setRangeHigh(double percent)
  {
    rangeHigh = percent;
    rescale();
    requestRepaint();
  }

  public void setRangeLow(double percent)
  {
    rangeLow = percent;
    rescale();
    requestRepaint();
  }

  /** Widens the value axis by the room asked for above and below the bars. */
  private void addRangeSpace()
  {
    VerticalAxis axis = getVerticalAxis();
    if (axis == null || (rangeHigh == 0 && rangeLow == 0)) return;
    double min = axis.getMinValue(), max = axis.getMaxValue(), r = max - min;
    if (r <= 0) return;
    axis.setRange(min - r * rangeLow / 100.0, max + r * rangeHigh / 100.0);
  }
}
