package app.datacontext;

import app.events2.OrderListener;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.Enums.OrderAction;
import com.melsanex.platform.sdk.common.Enums.OrderType;
import com.melsanex.platform.sdk.common.Enums.TIF;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.order_mgmt.Order;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.strategy_analysis.StrategyOrder;

import datacontext.OrderContextBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The order context of a strategy that trades live on a chart: its orders go to the broker of the
 * account the strategy panel selected (the signal it sends), and the fills the broker reports are
 * booked into the strategy's position, average entry price and profit and loss. The strategy
 * hears of fills, cancels and rejects at the next bar event, as in a back test.
 */
class OrderContextImpl extends OrderContextBase implements OrderListener
{
  private StudyWrapper wrapper;
  /** The id of the account the strategy trades */
  private volatile String signal;
  /** The orders sent to the broker, oldest first */
  private final List<LiveOrder> sent = new ArrayList<>();

  OrderContextImpl(StudyWrapper wrapper)
  {
    this.wrapper = wrapper;
    OrderDirectory.addListener(this);
  }

  @Override
  protected Study getStudy()
  {
    return wrapper == null ? null : wrapper.getStudy();
  }

  @Override
  public DataContext getDataContext()
  {
    return wrapper == null ? null : wrapper.getDataContext();
  }

  @Override
  public void destroy()
  {
    OrderDirectory.removeListener(this);
    orderBook.clear();
    pendingOrders.clear();
    synchronized (sent) {
      sent.clear();
    }
    wrapper = null;
  }

  /** The strategy panel tells which account the strategy trades (null for none) */
  public void sendSignal(String accountId)
  {
    signal = accountId;
  }

  public String getSignal()
  {
    return signal;
  }

  private Account getAccount()
  {
    String id = signal;
    return id == null ? null : ServiceManager.getAccount(id);
  }

  // Bar events: fills booked since the last one are reported to the strategy

  public void openBar() { barOpened(); }
  public void updateBar() { barUpdated(); }
  public void closeBar() { barClosed(); }

  /**
   * The study's series is computed again: reports waiting from the old series are dropped; the
   * orders at the broker and the position stay as they are.
   */
  public void finishSeries()
  {
    pendingOrders.clear();
  }

  // Orders

  @Override
  public Order createMarketOrder(Instrument instr, Object referenceId, OrderAction action, float quantity)
  {
    return new LiveOrder(signal, instr, referenceId, action, TIF.DAY, OrderType.MARKET, quantity, 0);
  }

  @Override
  public Order createLimitOrder(Instrument instr, Object referenceId, OrderAction action, TIF tif, float quantity, float limitPrice)
  {
    return new LiveOrder(signal, instr, referenceId, action, tif, OrderType.LIMIT, quantity, limitPrice);
  }

  @Override
  public Order createStopOrder(Instrument instr, Object referenceId, OrderAction action, TIF tif, float quantity, float stopPrice)
  {
    return new LiveOrder(signal, instr, referenceId, action, tif, OrderType.STOP, quantity, stopPrice);
  }

  /**
   * Sends new orders to the broker of the strategy's account; an order already sent whose stop
   * price or quantity the strategy adjusted is modified instead. Nothing is sent while the context
   * is not active or without an account.
   */
  @Override
  public void submitOrders(Order... orders)
  {
    if (orders == null || !isActive()) return;
    String accountId = signal;
    if (CommonUtil.isEmpty(accountId)) {
      CommonUtil.log.warning("OrderContextImpl::submitOrders() no account selected for the strategy");
      return;
    }
    for (Order o : orders) {
      if (!(o instanceof LiveOrder)) continue;
      LiveOrder order = (LiveOrder)o;
      if (order.mwOrder == null) send(order, accountId);
      else modify(order);
    }
  }

  private void send(LiveOrder order, String accountId)
  {
    Ticker ticker = toTicker(order.getInstrument());
    if (ticker == null) return;
    Enums$OrderAction action = order.isBuy() ? Enums$OrderAction.BUY : Enums$OrderAction.SELL;
    Enums$TIF tif = toTif(order.getTIF());
    float qty = Math.abs(order.getQuantityAsFloat());
    MWOrder mw;
    switch (order.getType()) {
      case LIMIT:
        mw = OrderDirectory.createLimitOrder(accountId, ticker, action, tif, qty, order.getLimitPrice());
        break;
      case STOP:
        mw = OrderDirectory.createStopOrder(accountId, ticker, action, tif, qty, order.getStopPrice());
        break;
      default:
        mw = OrderDirectory.createOrder(accountId, ticker, null, action, qty, 0, 0, Enums$OrderType.MKT, tif, null, false, false, false);
        break;
    }
    order.mwOrder = mw;
    order.appliedQty = qty;
    order.appliedStop = order.getStopPrice();
    synchronized (sent) {
      sent.add(order);
    }
    orderBook.add(order);
    ServiceManager.sendOrder(mw, null, null, null, null, false, null, null, wrapper);
  }

  private void modify(LiveOrder order)
  {
    MWOrder mw = order.mwOrder;
    if (!mw.isActive()) return;
    boolean changed = false;
    Float stop = order.getAdjStopPrice();
    if (stop != null && !stop.equals(order.appliedStop)) {
      mw.setAuxPrice(stop);
      order.appliedStop = stop;
      changed = true;
    }
    float qty = Math.abs(order.getAdjQuantityAsFloat());
    if (qty > 0 && qty != order.appliedQty) {
      mw.setQuantity(qty);
      order.appliedQty = qty;
      changed = true;
    }
    if (changed) ServiceManager.modifyOrder(mw, wrapper);
  }

  @Override
  public void cancelOrders(Order... orders)
  {
    if (orders == null) return;
    for (Order o : orders) {
      if (!(o instanceof LiveOrder)) continue;
      LiveOrder order = (LiveOrder)o;
      if (order.mwOrder != null && order.mwOrder.isActive()) ServiceManager.cancelOrder(order.mwOrder, wrapper);
    }
  }

  /** Cancels every working order of the strategy */
  public void cancelOrders()
  {
    List orders = orderBook.getOrders();
    cancelOrders((Order[])orders.toArray(new Order[orders.size()]));
  }

  /** Closes the strategy's position with a market order */
  public void closeAtMarket()
  {
    Instrument instr = getInstrument();
    float position = getPositionAsFloat(instr);
    if (instr == null || position == 0) return;
    Order order = createMarketOrder(instr, "CLOSE", position > 0 ? OrderAction.SELL : OrderAction.BUY, Math.abs(position));
    submitOrders(order);
  }

  /** The working orders of the strategy */
  public List getActiveOrders()
  {
    List list = new ArrayList();
    for (Object o : orderBook.getOrders()) {
      if (((Order)o).isActive()) list.add(o);
    }
    return list;
  }

  // Position and profit

  public float getPositionAsFloat()
  {
    return getPositionAsFloat(getInstrument());
  }

  public float getAvgEntryPrice()
  {
    return getAvgEntryPrice(getInstrument());
  }

  /** The profit of a quantity (negative when short) from the entry to the exit price, in the instrument's currency */
  public double calcPnl(float entryPrice, float exitPrice, float quantity)
  {
    MWInstrument mw = MWInstrument.get(getInstrument());
    return mw == null ? (exitPrice - entryPrice) * quantity : mw.calcPnL(entryPrice, exitPrice, quantity);
  }

  /** An amount in the instrument's currency in the currency of the strategy's account */
  public double convertToBaseCurrency(double amount)
  {
    MWInstrument mw = MWInstrument.get(getInstrument());
    Account account = getAccount();
    if (mw == null || account == null) return amount;
    return mw.convertTo(amount, account);
  }

  /** The profit of the open position at the last price */
  public double getUnrealizedPnL()
  {
    Instrument instr = getInstrument();
    float position = getPositionAsFloat(instr);
    if (instr == null || position == 0) return 0;
    float last = instr.getLastPrice();
    if (last == 0) return 0;
    return convertToBaseCurrency(calcPnl(getAvgEntryPrice(instr), last, position));
  }

  /** The realized profit in the account's currency */
  public double getTotalRealizedPnL()
  {
    return convertToBaseCurrency(getRealizedPnL());
  }

  // The broker's reports

  private LiveOrder find(MWOrder mw)
  {
    if (mw == null) return null;
    synchronized (sent) {
      for (LiveOrder o : sent) {
        if (o.mwOrder == mw || (o.mwOrder != null && CommonUtil.isEqual(o.mwOrder.getOrderId(), mw.getOrderId()))) return o;
      }
    }
    return null;
  }

  /** Books the part of the order filled since the last report */
  @Override
  public void orderFilled(MWOrder mw)
  {
    LiveOrder order = find(mw);
    if (order == null) return;
    float filled = Math.abs(mw.getFilled());
    float delta = filled - order.booked;
    if (delta <= 0) return;
    order.booked = filled;
    float price = mw.getLastFillPrice() != 0 ? mw.getLastFillPrice() : mw.getAvgFillPrice();
    long time = mw.getLastFillTime() > 0 ? mw.getLastFillTime() : getCurrentTime();
    synchronized (pendingOrders) {
      fillOrder(new Fill(order, delta, price, time));
      // The strategy hears of its own order, not of the fill's record
      int last = pendingOrders.size() - 1;
      if (last >= 0) pendingOrders.set(last, order);
    }
    if (!order.isActive()) orderBook.remove(order);
  }

  @Override
  public void orderModified(MWOrder mw)
  {
    LiveOrder order = find(mw);
    if (order == null) return;
    if (mw.getFilled() != 0 && Math.abs(mw.getFilled()) > order.booked) orderFilled(mw);
  }

  @Override
  public void orderCancelled(MWOrder mw)
  {
    finished(find(mw));
  }

  @Override
  public void orderRejected(MWOrder mw)
  {
    finished(find(mw));
  }

  private void finished(LiveOrder order)
  {
    if (order == null) return;
    orderBook.remove(order);
    synchronized (pendingOrders) {
      if (!pendingOrders.contains(order)) pendingOrders.add(order);
    }
  }

  // Conversions

  private static Ticker toTicker(Instrument instr)
  {
    if (instr instanceof Ticker) return (Ticker)instr;
    MWInstrument mw = MWInstrument.get(instr);
    return mw == null ? null : LiveTicker.get(mw);
  }

  private static Enums$TIF toTif(TIF tif)
  {
    if (tif == null) return Enums$TIF.DAY;
    switch (tif) {
      case GTC: return Enums$TIF.GTC;
      case GTD: return Enums$TIF.GTD;
      case IOC: return Enums$TIF.IOC;
      case FOK: return Enums$TIF.FOK;
      default: return Enums$TIF.DAY;
    }
  }

  /** An order of the strategy and the broker's order it was sent as */
  static class LiveOrder extends StrategyOrder
  {
    MWOrder mwOrder;
    /** The quantity already booked into the position */
    float booked;
    float appliedQty;
    Float appliedStop;

    LiveOrder(String accountId, Instrument instr, Object ref, OrderAction action, TIF tif, OrderType type, float quantity, float price)
    {
      super(accountId, instr, ref, action, tif, type, quantity, price);
    }

    @Override
    public String getOrderId()
    {
      return mwOrder == null ? super.getOrderId() : mwOrder.getOrderId();
    }

    @Override
    public float getFilledAsFloat()
    {
      return mwOrder == null ? 0 : Math.abs(mwOrder.getFilled());
    }

    @Override
    public float getLastFillPrice()
    {
      return mwOrder == null ? 0 : mwOrder.getLastFillPrice();
    }

    @Override
    public long getLastFillTime()
    {
      return mwOrder == null ? 0 : mwOrder.getLastFillTime();
    }

    @Override
    public float getAvgFillPrice()
    {
      return mwOrder == null ? 0 : mwOrder.getAvgFillPrice();
    }

    @Override
    public boolean isActive()
    {
      return mwOrder != null && mwOrder.isActive();
    }

    @Override
    public boolean isFilled()
    {
      return mwOrder != null && mwOrder.isFilled();
    }

    @Override
    public boolean isCancelled()
    {
      return mwOrder != null && (mwOrder.isCancelled() || mwOrder.isRejected());
    }

    @Override
    public boolean exists()
    {
      return mwOrder != null;
    }
  }

  /** One fill of a live order, as the bookkeeping books it */
  private static class Fill extends StrategyOrder
  {
    private final float quantity, price;
    private final long time;

    Fill(LiveOrder order, float quantity, float price, long time)
    {
      super(order.getAccountId(), order.getInstrument(), order.getReferenceID(), order.getAction(), quantity);
      this.quantity = quantity;
      this.price = price;
      this.time = time;
    }

    @Override
    public float getFilledAsFloat() { return quantity; }

    @Override
    public float getLastFillPrice() { return price; }

    @Override
    public long getLastFillTime() { return time; }
  }
}
