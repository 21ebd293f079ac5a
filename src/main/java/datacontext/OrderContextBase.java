package datacontext;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Enums.ExecutionType;
import com.melsanex.platform.sdk.common.Enums.OrderAction;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.order_mgmt.Execution;
import com.melsanex.platform.sdk.order_mgmt.Order;
import com.melsanex.platform.sdk.order_mgmt.OrderContext;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.ui.strategy_analysis.StrategyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bookkeeping shared by simulated order contexts: the book of working orders, the position of
 * each instrument with its average entry price, the realized profit and loss and the executions
 * that the fills produce. A subclass decides when and at what price an order fills and then calls
 * fillOrder. The study hears of a fill at the next bar event (barOpened, barUpdated, barClosed),
 * so a market order filled inside submitOrders does not call back into the study while it is
 * still submitting.
 */
public abstract class OrderContextBase implements OrderContext
{
  /** The working orders (limit and stop orders waiting for the price) */
  protected final OrderBook orderBook = new OrderBook();
  /** Filled orders that the study has not been told of yet */
  protected final List<Order> pendingOrders = new ArrayList<>();

  private final List<Execution> executions = new ArrayList<>();
  private final Map<Instrument, Position> positions = new HashMap<>();
  private double realizedPnL;
  private boolean includeCommission;
  private boolean active;
  private int executionCount;

  /** The study (strategy) that places the orders */
  protected abstract Study getStudy();

  /** Releases the context's references once the run is over */
  public abstract void destroy();

  /** The instrument of the data the strategy runs on */
  @Override
  public Instrument getInstrument()
  {
    DataContext ctx = getDataContext();
    return ctx == null ? null : ctx.getInstrument();
  }

  /** The time of the data (the replayed time in a back test) */
  public long getCurrentTime()
  {
    DataContext ctx = getDataContext();
    return ctx == null ? 0 : ctx.getCurrentTime();
  }

  /** The signed position: positive long, negative short, 0 when flat */
  @Override
  public float getPositionAsFloat(Instrument instr)
  {
    Position p = positions.get(instr);
    return p == null ? 0 : p.quantity;
  }

  /** The average entry price of the open position, 0 when flat */
  public float getAvgEntryPrice(Instrument instr)
  {
    Position p = positions.get(instr);
    return p == null || p.quantity == 0 ? 0 : p.avgPrice;
  }

  /** The profit and loss of the closed positions, less commission when commission is included */
  public double getRealizedPnL()
  {
    return realizedPnL;
  }

  public boolean isIncludeCommission()
  {
    return includeCommission;
  }

  public void setIncludeCommission(boolean includeCommission)
  {
    this.includeCommission = includeCommission;
  }

  /** The executions of the run, oldest first */
  public List getExecutions()
  {
    return executions;
  }

  public boolean isActive()
  {
    return active;
  }

  public void activate()
  {
    active = true;
  }

  /** Stops the context: working orders are dropped and no further fills are reported */
  public void deactivate()
  {
    active = false;
    orderBook.clear();
    pendingOrders.clear();
  }

  public void barOpened()
  {
    trackPrices();
    notifyFills();
  }

  public void barUpdated()
  {
    trackPrices();
    notifyFills();
  }

  public void barClosed()
  {
    trackPrices();
    notifyFills();
  }

  /**
   * Books the fill of an order at its fill price: the position grows (average entry price
   * weighted by quantity), shrinks (the closed part realizes its profit) or reverses (the rest
   * opens a new position at the fill price), and an execution records it.
   */
  protected void fillOrder(StrategyOrder order)
  {
    Instrument instr = order.getInstrument();
    float qty = Math.abs(order.getFilledAsFloat());
    if (qty == 0) return;
    float price = order.getLastFillPrice();
    float signed = order.isBuy() ? qty : -qty;

    Position p = positions.get(instr);
    if (p == null) {
      p = new Position();
      positions.put(instr, p);
    }
    float before = p.quantity;
    float entryPrice = before == 0 ? price : p.avgPrice;
    float closed = 0;
    ExecutionType type = ExecutionType.ENTRY;

    if (before == 0 || Math.signum(before) == Math.signum(signed)) {
      // opening or adding to the position
      float total = Math.abs(before) + qty;
      p.avgPrice = (p.avgPrice * Math.abs(before) + price * qty) / total;
      if (before == 0) {
        p.maxPrice = price;
        p.minPrice = price;
      }
      p.quantity = before + signed;
    }
    else {
      type = ExecutionType.EXIT;
      closed = Math.min(Math.abs(before), qty);
      float after = before + signed;
      if (after != 0 && Math.signum(after) != Math.signum(before)) {
        // stop and reverse: the remainder opens at the fill price
        type = ExecutionType.SAR;
        p.avgPrice = price;
        p.maxPrice = price;
        p.minPrice = price;
      }
      else if (after == 0) {
        p.avgPrice = 0;
      }
      p.quantity = after;
    }

    float pnl = 0, pips = 0;
    if (closed > 0) {
      float diff = before > 0 ? price - entryPrice : entryPrice - price;
      pnl = (float)calcPnL(instr, diff, closed);
      double tick = instr.getTickSize();
      pips = tick > 0 ? (float)(diff / tick) : diff;
    }
    float commission = includeCommission ? (float)calcCommission(instr, qty) : 0;
    realizedPnL += pnl - commission;

    float maxPrice = Math.max(p.maxPrice, price), minPrice = p.minPrice == 0 ? price : Math.min(p.minPrice, price);
    Object ref = order.getReferenceID();
    long time = order.getLastFillTime() > 0 ? order.getLastFillTime() : getCurrentTime();
    executions.add(new Execution(order.getAccountId(), String.valueOf(++executionCount), instr, ref == null ? null : ref.toString(), time,
        order.isBuy() ? OrderAction.BUY : OrderAction.SELL, qty, price, entryPrice, type, pnl, pips, commission, p.quantity, currentBar(),
        maxPrice, minPrice));
    pendingOrders.add(order);
  }

  /** The money value of a price difference on a quantity; the instrument's multiplier applies */
  private static double calcPnL(Instrument instr, double priceDiff, double qty)
  {
    MWInstrument mw = MWInstrument.get(instr);
    return mw == null ? priceDiff * qty : mw.calcPnL(priceDiff, qty);
  }

  private static double calcCommission(Instrument instr, double qty)
  {
    MWInstrument mw = MWInstrument.get(instr);
    return mw == null ? 0 : mw.calcCommission(qty);
  }

  private int currentBar()
  {
    DataContext ctx = getDataContext();
    DataSeries series = ctx == null ? null : ctx.getDataSeries();
    return series == null ? 0 : series.getEndIndex();
  }

  /** Widens the high and low reached by each open position to the current bar's range */
  private void trackPrices()
  {
    DataContext ctx = getDataContext();
    DataSeries series = ctx == null ? null : ctx.getDataSeries();
    if (series == null || series.size() == 0) return;
    int i = series.getEndIndex();
    float high = series.getHigh(i), low = series.getLow(i);
    Position p = positions.get(ctx.getInstrument());
    if (p == null || p.quantity == 0) return;
    if (high > p.maxPrice) p.maxPrice = high;
    if (p.minPrice == 0 || low < p.minPrice) p.minPrice = low;
  }

  /** Tells the study of the fills since the last bar event */
  private void notifyFills()
  {
    if (pendingOrders.isEmpty()) return;
    List<Order> fills = new ArrayList<>(pendingOrders);
    pendingOrders.clear();
    Study study = getStudy();
    if (study == null || !active) return;
    for (Order o : fills)
      study.onOrderModified(this, o);
  }

  /** The open position in one instrument */
  private static class Position
  {
    float quantity;
    float avgPrice;
    float maxPrice;
    float minPrice;
  }

  /** The orders of a context, in the order they were placed */
  public static class OrderBook
  {
    private final List<Order> orders = new ArrayList<>();

    public void add(Order order)
    {
      if (order != null && !orders.contains(order)) orders.add(order);
    }

    public void remove(Order order)
    {
      orders.remove(order);
    }

    public void clear()
    {
      orders.clear();
    }

    public boolean isEmpty()
    {
      return orders.isEmpty();
    }

    /** A copy of the orders, so an order can be cancelled (removed) while the copy is walked */
    public List getOrders()
    {
      return new ArrayList<>(orders);
    }
  }
}
