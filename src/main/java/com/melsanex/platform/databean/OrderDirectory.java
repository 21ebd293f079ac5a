package com.melsanex.platform.databean;

import app.events2.OrderListener;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderStatus;
import com.melsanex.platform.common.Enums$OrderStatusFilter;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.service.DepthRow;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.srvc.ManagedService;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>All orders the platform knows, by id, and the notifications about them.</p>
 * Connections report what happens to their orders here (createOrder, orderModified,
 * orderFilled, orderCancelled, orderRejected, assignNewOrderId); the directory updates the order
 * and tells its OrderListeners. The orders of simulated accounts are saved to orders.json in the
 * workspace (write, saveAll) and read back at start (read).
 */
public final class OrderDirectory
{
  private OrderDirectory() {}

  private static final Map<String, MWOrder> orders = new LinkedHashMap<>();
  private static final List<OrderListener> listeners = new CopyOnWriteArrayList<>();
  private static final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
  private static final Map<String, Object> exitTriggers = new LinkedHashMap<>();
  private static final AtomicLong counter = new AtomicLong(System.currentTimeMillis() % 100000000L);
  private static volatile boolean dirty;

  /** The name of the file the simulated orders are saved in */
  public static final String FILE_NAME = "orders.json";

  // ------------------------------------------------------------------ listeners

  public static void addListener(OrderListener l) { if (l != null && !listeners.contains(l)) listeners.add(l); }
  public static void removeListener(OrderListener l) { listeners.remove(l); }

  /** Adds a listener run after any change of the orders (views that only refresh themselves) */
  public static void addListener(Runnable r) { if (r != null && !changeListeners.contains(r)) changeListeners.add(r); }
  public static void removeListener(Runnable r) { changeListeners.remove(r); }

  private static void fire(java.util.function.Consumer<OrderListener> c) {
    for (OrderListener l : listeners) {
      try { c.accept(l); }
      catch (RuntimeException ex) { CommonUtil.log.warning("OrderDirectory: listener error: " + ex); }
    }
    for (Runnable r : changeListeners) {
      try { r.run(); }
      catch (RuntimeException ex) { CommonUtil.log.warning("OrderDirectory: listener error: " + ex); }
    }
  }

  // ------------------------------------------------------------------ ids

  /** A new unique order id for orders made on this side */
  public static String genOrderId() { return "O" + counter.incrementAndGet(); }
  /** A new one-cancels-other group id */
  public static String genOCOID() { return "OCO" + counter.incrementAndGet(); }
  /** A new one-sends-other group id */
  public static String genOSOID() { return "OSO" + counter.incrementAndGet(); }
  /** A new request tag for the order, which is also stored in the order */
  public static String genOrderTag(MWOrder order) {
    String tag = "T" + counter.incrementAndGet();
    if (order != null) order.setTag(tag);
    return tag;
  }

  // ------------------------------------------------------------------ registry

  /** Files the order under its id and tells the listeners */
  public static void createOrder(MWOrder order) {
    if (order == null) return;
    synchronized (orders) { orders.put(order.getOrderId(), order); }
    if (order.isSimulatedOrder()) dirty = true;
    fire(l -> l.orderCreated(order));
  }

  /** Re-files the order under the id the broker gave it */
  public static void assignNewOrderId(MWOrder order, String newId) {
    if (order == null || newId == null) return;
    String old = order.getOrderId();
    if (newId.equals(old)) return;
    synchronized (orders) {
      orders.remove(old);
      order.setOrderId(newId);
      orders.put(newId, order);
      Object t = exitTriggers.remove(old);
      if (t != null) exitTriggers.put(newId, t);
    }
    dirty |= order.isSimulatedOrder();
    fire(l -> l.orderIdChanged(old, newId));
  }

  public static MWOrder findOrder(String id) {
    if (id == null) return null;
    synchronized (orders) { return orders.get(id); }
  }

  /** The order with the id in the account (null account matches any) */
  public static MWOrder findOrder(String accountId, String id) {
    MWOrder o = findOrder(id);
    if (o != null && (accountId == null || CommonUtil.isEqual(accountId, o.getAccountId()))) return o;
    return find(x -> CommonUtil.isEqual(id, x.getOrderId()) && (accountId == null || CommonUtil.isEqual(accountId, x.getAccountId())));
  }

  private static MWOrder find(Predicate<MWOrder> p) {
    for (MWOrder o : getAllOrders()) if (p.test(o)) return o;
    return null;
  }

  private static List<MWOrder> filter(Predicate<MWOrder> p) {
    List<MWOrder> l = new ArrayList<>();
    for (MWOrder o : getAllOrders()) if (p.test(o)) l.add(o);
    return l;
  }

  public static MWOrder findByTag(String tag) { return tag == null ? null : find(o -> tag.equals(o.getTag())); }
  public static MWOrder findByOrigId(String id) { return id == null ? null : find(o -> id.equals(o.getOrigOrderId())); }
  public static MWOrder findByChainId(String id) { return id == null ? null : find(o -> id.equals(o.getChainId())); }
  public static MWOrder findByClientId(String id) { return id == null ? null : find(o -> id.equals(o.getClientId())); }
  public static List<MWOrder> findByOCAId(String id) {
    return CommonUtil.isBlank(id) ? new ArrayList<>() : filter(o -> id.equals(o.getOCAId()));
  }

  /** A copy of all orders */
  public static List<MWOrder> getAllOrders() {
    synchronized (orders) { return new ArrayList<>(orders.values()); }
  }

  /** The orders working at the broker */
  public static List<MWOrder> getOpenOrders() { return filter(MWOrder::isActive); }

  /** The orders in the instrument */
  public static List<MWOrder> findOrders(MWInstrument instr) { return filter(o -> sameInstrument(o, instr)); }

  private static boolean sameInstrument(MWOrder o, MWInstrument instr) {
    MWInstrument i = o.getAcctInstrument();
    if (i == null || instr == null) return false;
    return i == instr || CommonUtil.isEqual(i.getKey(), instr.getKey());
  }

  /** The working orders that can be cancelled (all instruments) */
  public static List<MWOrder> getCancellableOrders() {
    return filter(o -> o.isActive() && !o.isCancelInProgress());
  }

  /** The working orders in the instrument that can be cancelled */
  public static List<MWOrder> getCancellableOrders(MWInstrument instr) {
    return filter(o -> o.isActive() && !o.isCancelInProgress() && sameInstrument(o, instr));
  }

  /** The working limit orders in the instrument (for the estimated positions in queue) */
  public static List<MWOrder> findLimitOrders(MWInstrument instr) {
    return filter(o -> o.isActive() && o.isLimit() && sameInstrument(o, instr));
  }

  /** The working orders in the instrument of accounts that net their orders */
  public static List<MWOrder> findNetOrders(MWInstrument instr) {
    return filter(o -> o.isActive() && sameInstrument(o, instr) && o.getAccount() != null && o.getAccount().isNetOrders());
  }

  /** The working stop or trailing stop order in the instrument (for the account, or any when null) */
  public static MWOrder findNetStopOrder(MWInstrument instr, String accountId) {
    return find(o -> o.isActive() && (o.isStop() || o.isTrail()) && sameInstrument(o, instr)
        && (accountId == null || CommonUtil.isEqual(accountId, o.getAccountId())));
  }

  /** The working limit order in the instrument (for the account, or any when null) */
  public static MWOrder findNetLimitOrder(MWInstrument instr, String accountId) {
    return find(o -> o.isActive() && o.getType() == Enums$OrderType.LMT && sameInstrument(o, instr)
        && (accountId == null || CommonUtil.isEqual(accountId, o.getAccountId())));
  }

  /** The working stop/trail order that closes the position with the ticket */
  public static MWOrder findActiveStopTrailOrder(String ticket) {
    return ticket == null ? null : find(o -> o.isActive() && (o.isStop() || o.isTrail()) && ticket.equals(o.getTicket()));
  }

  /** The working limit order that closes the position with the ticket */
  public static MWOrder findActiveLimitOrder(String ticket) {
    return ticket == null ? null : find(o -> o.isActive() && o.getType() == Enums$OrderType.LMT && ticket.equals(o.getTicket()));
  }

  /** The orders of the account that pass the filter */
  public static List<MWOrder> byAccount(Account account, Enums$OrderStatusFilter filter) {
    String id = account == null ? null : account.getAccountID();
    return filter(o -> (id == null || CommonUtil.isEqual(id, o.getAccountId())) && (filter == null || filter.matches(o)));
  }

  // ------------------------------------------------------------------ notifications

  /** The order with the id has changed */
  public static void orderModified(String id) { notifyModified(findOrder(id)); }

  public static void notifyModified(MWOrder order) {
    if (order == null) return;
    dirty |= order.isSimulatedOrder();
    fire(l -> l.orderModified(order));
  }

  public static void orderFilled(String id) { orderFilled(findOrder(id)); }

  /** The order has been filled (in part or whole); once its whole quantity is filled it is marked filled */
  public static void orderFilled(MWOrder order) {
    if (order == null) return;
    if (!order.isFilled() && order.getQuantity() > 0 && order.getFilled() >= order.getQuantity()) order.setStatus(Enums$OrderStatus.FILLED);
    dirty |= order.isSimulatedOrder();
    if (order.isFilled()) cancelOthersInGroup(order);
    fire(l -> l.orderFilled(order));
  }

  /** A filled order cancels the other simulated or replay orders of its one-cancels-all group */
  private static void cancelOthersInGroup(MWOrder order) {
    if ((!order.isSimulatedOrder() && !order.isReplay()) || CommonUtil.isBlank(order.getOCAId())) return;
    for (MWOrder o : findByOCAId(order.getOCAId())) {
      if (o != order && o.isActive()) cancelOrder(o.getOrderId());
    }
  }

  /** The order with the id has been cancelled */
  public static void cancelOrder(String id) {
    MWOrder order = findOrder(id);
    if (order == null) return;
    if (order.getStatus() != Enums$OrderStatus.CANCELED) order.setStatus(Enums$OrderStatus.CANCELED);
    order.setCancelInProgress(false);
    order.setCancelReplaceInProgress(false);
    dirty |= order.isSimulatedOrder();
    fire(l -> l.orderCancelled(order));
  }

  /** The order with the id has been rejected */
  public static void orderRejected(String id) {
    MWOrder order = findOrder(id);
    if (order == null) return;
    if (!order.isRejected()) order.setRejected(true);
    order.setUpdateInProgress(false);
    order.setCancelReplaceInProgress(false);
    dirty |= order.isSimulatedOrder();
    fire(l -> l.orderRejected(order));
  }

  /** Removes a new (never sent) order */
  public static void discardOrder(MWOrder order) {
    if (order == null || !order.isNew()) return;
    removeOrder(order);
  }

  public static void removeOrder(MWOrder order) {
    if (order == null) return;
    boolean removed;
    synchronized (orders) {
      removed = orders.remove(order.getOrderId(), order);
      exitTriggers.remove(order.getOrderId());
    }
    if (!removed) return;
    dirty |= order.isSimulatedOrder();
    fire(l -> l.orderRemoved(order));
  }

  /** Removes the account's filled and finished orders in the instrument */
  public static void removeFilledOrders(MWInstrument instr, String accountId) {
    for (MWOrder o : filter(o -> o.isDone() && sameInstrument(o, instr) && CommonUtil.isEqual(accountId, o.getAccountId()))) {
      removeOrder(o);
    }
  }

  /** Removes all orders of the account */
  public static void removeByAccount(String accountId) {
    for (MWOrder o : filter(o -> CommonUtil.isEqual(accountId, o.getAccountId()))) removeOrder(o);
  }

  /**
   * Removes the orders of the connection's accounts that are no longer new (before it re-reads them);
   * cancelled ones stay, as a broker may not list them again (Coinbase Pro does not)
   */
  public static void clearOrders(ManagedService service) {
    if (service == null) return;
    List<String> ids = service.getAccountIds();
    for (MWOrder o : filter(o -> !o.isNew() && !o.isCancelled() && ids.contains(o.getAccountId()))) removeOrder(o);
  }

  /** Tells the listeners about every order again */
  public static void refreshOrders() {
    fire(OrderListener::removeAllOrders);
    for (MWOrder o : getAllOrders()) fire(l -> l.orderCreated(o));
  }

  // ------------------------------------------------------------------ exit strategies

  /** What an exit strategy waits on to place its next step after the order (null when none) */
  public static Object getExitTrigger(String orderId) {
    synchronized (orders) { return orderId == null ? null : exitTriggers.get(orderId); }
  }

  public static void setExitTrigger(String orderId, Object trigger) {
    synchronized (orders) {
      if (trigger == null) exitTriggers.remove(orderId);
      else exitTriggers.put(orderId, trigger);
    }
  }

  // ------------------------------------------------------------------ order factories

  private static LiveTicker live(Ticker t) {
    if (t instanceof LiveTicker) return (LiveTicker)t;
    return t == null || t.getInstrument() == null ? null : LiveTicker.get(t.getInstrument());
  }

  private static MWOrder create(String accountId, Ticker ticker, Enums$OrderAction action, Enums$OrderType type, Enums$TIF tif, double qty) {
    MWOrder o = new MWOrder(accountId, live(ticker), action, type);
    o.setTif(tif);
    o.setQuantity((float)qty);
    o.setRemaining((float)qty);
    return o;
  }

  /**
   * A new order closing (part of) the position with the ticket, filed in the directory
   * @param limit the limit price (0 when the type has none)
   * @param aux the stop price or trailing amount (0 when the type has none)
   * @param gtd the expiry date for GTD orders, or null
   * @param usePips whether the prices were given in pips
   * @param outsideRTH whether the order may trigger outside regular trading hours
   * @param netClose whether the order closes the net position
   */
  public static MWOrder createOrder(String accountId, Ticker ticker, String ticket, Enums$OrderAction action, float qty,
      float limit, float aux, Enums$OrderType type, Enums$TIF tif, java.util.Date gtd, boolean usePips, boolean outsideRTH, boolean netClose) {
    MWOrder o = create(accountId, ticker, action, type, tif, Math.abs(qty));
    o.setTicket(ticket);
    o.setLimitPrice(limit);
    o.setAuxPrice(aux);
    if (gtd != null) o.setGTD(gtd);
    o.setUsePips(usePips);
    o.setOutsideRTH(outsideRTH);
    o.setNetClose(netClose);
    o.setEntryOrder(false);
    createOrder(o);
    return o;
  }

  /** A new stop order (not yet filed or sent) */
  public static MWOrder createStopOrder(String accountId, Ticker ticker, Enums$OrderAction action, Enums$TIF tif, double qty, double stop) {
    MWOrder o = create(accountId, ticker, action, Enums$OrderType.STP, tif, qty);
    o.setAuxPrice((float)stop);
    return o;
  }

  /** A new limit order (not yet filed or sent) */
  public static MWOrder createLimitOrder(String accountId, Ticker ticker, Enums$OrderAction action, Enums$TIF tif, double qty, double limit) {
    MWOrder o = create(accountId, ticker, action, Enums$OrderType.LMT, tif, qty);
    o.setLimitPrice((float)limit);
    return o;
  }

  /** A new market-if-touched order (not yet filed or sent) */
  public static MWOrder createMITOrder(String accountId, Ticker ticker, Enums$OrderAction action, Enums$TIF tif, double qty, double price) {
    return createMITOrder(accountId, ticker, action, tif, null, qty, price);
  }

  /** A new market-if-touched order in the one-cancels-all group (may be null) */
  public static MWOrder createMITOrder(String accountId, Ticker ticker, Enums$OrderAction action, Enums$TIF tif, String ocaId, double qty, double price) {
    MWOrder o = create(accountId, ticker, action, Enums$OrderType.MIT, tif, qty);
    o.setAuxPrice((float)price);
    if (ocaId != null) o.setOCAId(ocaId);
    return o;
  }

  /** A new market order closing the position with the ticket */
  public static MWOrder createCloseMarket(String accountId, Ticker ticker, String ticket, Enums$OrderAction action, Enums$TIF tif, double qty) {
    MWOrder o = create(accountId, ticker, action, Enums$OrderType.MKT, tif, qty);
    o.setTicket(ticket);
    o.setEntryOrder(false);
    return o;
  }

  // ------------------------------------------------------------------ position in queue

  /**
   * Lowers the estimated position in queue of the limit orders at the price when the size there
   * shrinks (orders ahead were filled or cancelled). Growth is left alone: new orders join behind.
   */
  public static void updateEPIQ(List limits, double price, double size, double previousSize) {
    if (limits == null || limits.isEmpty() || size >= previousSize) return;
    double drop = previousSize - size;
    for (Object obj : limits) {
      MWOrder o = (MWOrder)obj;
      if (o.getEstPositionInQueue() < 0 || Math.abs(o.getLimitPrice() - price) > 1e-9 * Math.max(1, Math.abs(price))) continue;
      float est = (float)Math.max(0, o.getEstPositionInQueue() - drop);
      est = (float)Math.min(est, Math.max(0, size - Math.abs(o.getRemaining())));
      if (est != o.getEstPositionInQueue()) o.setEstPositionInQueue(est);
    }
  }

  /** Starts the order's estimated position in queue at the size now showing at its price */
  public static void setEstPositionInQueue(MWOrder order) {
    if (order == null || !order.isLimit() || order.getTicker() == null) return;
    LorviTia book = order.getTicker().getLorviTia();
    if (book == null) { order.setEstPositionInQueue(-1); return; }
    DepthRow row = order.isBuy() ? book.getBidLevel(order.getLimitPrice()) : book.getAskLevel(order.getLimitPrice());
    order.setEstPositionInQueue(row == null ? 0 : row.getSize());
  }

  /** Refreshes the position in queue of the working limit orders in the ticker's instrument */
  public static void updatePIQ(LiveTicker ticker) {
    if (ticker == null) return;
    LorviTia book = ticker.getLorviTia();
    if (book == null) return;
    for (MWOrder o : findLimitOrders(ticker.getInstrument())) book.setOrderQueuePosition(o);
  }

  // ------------------------------------------------------------------ saving

  /** Reads the simulated orders saved in the workspace (replacing those in the directory) */
  public static void read() {
    File f = Workspace.findFile(FILE_NAME);
    for (MWOrder o : filter(MWOrder::isSimulatedOrder)) removeOrder(o);
    if (f == null || !f.isFile()) return;
    try {
      String text = CommonUtil.readFile(f);
      if (CommonUtil.isBlank(text)) return;
      JSONArray a = text.trim().startsWith("[") ? new JSONArray(text) : new JSONObject(text).getJSONArray("orders");
      for (int i = 0; a != null && i < a.length(); i++) {
        MWOrder o = new MWOrder(a.getJSONObject(i));
        if (o.getTicker() == null) continue;
        o.setSimulatedOrder(true);
        createOrder(o);
        o.createHandler();
      }
    }
    catch (RuntimeException ex) {
      CommonUtil.log.warning("OrderDirectory::read() error reading " + f + ": " + ex);
    }
    dirty = false;
  }

  /** Writes the simulated orders to the file */
  public static void write(File f) {
    JSONArray a = new JSONArray();
    for (MWOrder o : filter(MWOrder::isSimulatedOrder)) {
      if (o.getTicker() != null) a.put(o.toJSONObject());
    }
    CommonUtil.writeFile(f, new JSONObject().put("orders", a).toString(2));
  }

  /** Saves the simulated orders to the workspace when they have changed */
  public static void saveAll() {
    if (!dirty) return;
    File dir = Workspace.findDir(FILE_NAME);
    if (dir == null) return;
    write(new File(dir, FILE_NAME));
    dirty = false;
  }
}
