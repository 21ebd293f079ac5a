package com.melsanex.platform.service.srvc;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.service.ServiceEntry;
import com.melsanex.platform.service.ServiceManager;
import com.neovisionaries.ws.client.WebSocket;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import com.melsanex.platform.common.Enums$OptionType;

/**
 * The base of a broker delegate: the adapter that speaks one broker's protocol for a service. The
 * service (the host) connects it, hands it the instruments it trades and receives what the broker
 * reports as events (prices, orders, accounts, status). Requests the broker cannot serve answer
 * with an error result; the delegate overrides the ones its broker supports.
 */
public abstract class DomColumn {
  /** The host the delegate reports its connection state to. */
  public ConnectionHost connection;
  /** The service the delegate works for. */
  public DelegateHost service;

  private Consumer<Object> eventListener;
  private final Map<String, Object> instruments = Collections.synchronizedMap(new HashMap<>());
  private volatile boolean connected = false;
  private boolean demoMode = false;
  private final ExecutorService tasks = Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "Delegate " + getClass().getSimpleName());
    t.setDaemon(true);
    return t;
  });

  /** The host receives the events of the broker. */
  public void setEventListener(Consumer<Object> listener) { this.eventListener = listener; }

  /** Hands an event of the broker to the host. */
  protected void publish(Object event) {
    Consumer<Object> l = eventListener;
    if (l != null) l.accept(event);
    else CommonUtil.log.fine("Delegate::publish() no listener for: " + event);
  }

  public void fireEvent(Object event) { publish(event); }

  // ---- connection ----

  public boolean isConnected() { return connected; }
  protected void setConnected(boolean b) { this.connected = b; }

  /** Demo mode: the broker's demo environment, where no credentials are checked. */
  public boolean isDemoMode() { return demoMode; }
  public void setDemoMode(boolean b) { this.demoMode = b; }
  protected boolean isLive() { return !demoMode; }

  /** The most requests the broker takes in a second. */
  protected int getRequestLimit() { return 10; }

  /** Forgets the session state before a new connection. */
  public void reset() {
    connected = false;
  }

  /** Connects with the credentials (and the broker settings); a test connection only checks them. */
  public ForkBottomComponent connect(InstrumentInfo info, Object brokerSettings, boolean testConnection) {
    return connect6(info, brokerSettings, testConnection);
  }

  public ForkBottomComponent connect6(InstrumentInfo info, Object data, boolean updateConfig) {
    return new ForkBottomComponent("The broker's connection is not configured");
  }

  public ForkBottomComponent disconnect() {
    connected = false;
    return new ForkBottomComponent();
  }

  /** Closes the sockets, each one whether or not the others close. */
  protected void closeSockets(WebSocket... sockets) {
    for (WebSocket ws : sockets) {
      if (ws == null) continue;
      try {
        ws.disconnect(1000, "ok");
      }
      catch (Exception e) {
        CommonUtil.log.warning("Delegate::closeSockets() " + e.getMessage());
      }
    }
  }

  // ---- instruments ----

  /** The instruments the host trades through the delegate, by instrument key. */
  public void putInstrument(String key, Object instrument) { instruments.put(key, instrument); }

  protected model.PriceRounder getInstrument(String key) { return (model.PriceRounder) instruments.get(key); }

  public SearchResult searchSymbols(String symbol, String searchText, com.melsanex.platform.common.Enums$InstrumentType type, String expMonth, String exchange) {
    return new SearchResult("E_NOT_AVAILABLE", "Symbol search is not offered by this broker");
  }

  public SearchResult searchInstruments(String market, String code, Enums$InstrumentType type, String expiration, String putOrCall) {
    return new SearchResult("E_NOT_AVAILABLE", "Symbol search is not offered by this broker");
  }

  public SearchResult searchOptions3(String rootSymbol, com.melsanex.platform.common.Enums$InstrumentType type, String exchange,
                                     com.melsanex.platform.common.Enums$OptionType optionType, Long expiry, Double strikePrice, boolean allStrikes) {
    return new SearchResult("E_NOT_AVAILABLE", "Option search is not offered by this broker");
  }

  // ---- market data ----

  /** Changes the market data subscriptions: quotes, depth and overlay (extra) instruments. */
  public void subscribeMarketData(List<model.PriceRounder> subscribe, List<model.PriceRounder> unsubscribe, List<model.PriceRounder> depthSubscribe,
                                  List<model.PriceRounder> depthUnsubscribe, List<model.PriceRounder> overlaySubscribe, List<model.PriceRounder> overlayUnsubscribe) {
    subscribe2(subscribe, unsubscribe, overlaySubscribe, overlayUnsubscribe, depthSubscribe, depthUnsubscribe);
  }

  /** Changes the subscriptions of instruments, real-time ticks and bars, and books. */
  public void subscribe2(List addInstruments, List removeInstruments, List realtimeTicks, List realtimeBars, List addBooks, List removeBooks) {
    CommonUtil.log.info("Delegate::subscribe() " + getClass().getSimpleName() + " streams no market data");
  }

  public BarsResult getBars5(model.PriceRounder instrument, BarSize barSize, long fromTime, long toTime, boolean adjusted) {
    return getBars2(instrument, barSize, fromTime, toTime, adjusted);
  }

  public BarsResult getBars2(model.PriceRounder instrument, BarSize barSize, long fromTime, long toTime, boolean finalBar) {
    return new BarsResult("E_NOT_AVAILABLE", "Historical bars are not offered by this broker");
  }

  public ContinuousState getTimeAndSales(model.PriceRounder instrument, long fromTime, long toTime) {
    return getTicks(instrument, fromTime, toTime);
  }

  public ContinuousState getTicks(model.PriceRounder instrument, long fromTime, long toTime) {
    return new ContinuousState("E_NOT_AVAILABLE", "Time and sales are not offered by this broker");
  }

  // ---- accounts ----

  /** The trade routes of the broker; a broker without routes has none. */
  public List<ServiceEntry> getTradeRoutes() { return new ArrayList<>(); }

  /** Requests the accounts; the replies arrive as events. */
  public void reqAccounts2() { requestAccounts(); }
  public void requestAccounts() { publish(new ErrorInfo("Accounts are not reported by this broker")); }
  public void reqAccountPnl() { requestBalances(); }
  public void requestBalances() { publish(new ErrorInfo("Balances are not reported by this broker")); }
  public void reqInstrumentPnl() { requestBalances(); }
  public void reqExecutions2(long fromTime) { requestExecutions(fromTime); }
  public void requestExecutions(long since) { publish(new ErrorInfo("Executions are not reported by this broker")); }
  public void reqOrders() { requestOrders(); }
  public void requestOrders() { publish(new ErrorInfo("Orders are not reported by this broker")); }

  // ---- orders ----

  public OrderResult placeOrder(model.Order order) { return sendOrder2(order); }
  public OrderResult sendOrder2(model.Order order) { return new OrderResult("E_PLACE_ORDER", "Orders are not taken by this broker"); }
  public OcoResult placeOcoOrders(List<model.Order> orders) { return new OcoResult("E_PLACE_OCO_ORDER", "OCO orders are not taken by this broker"); }
  public OrderResult cancelOrder(model.Order order) { return new OrderResult("E_CANCEL_ORDER", "Orders are not taken by this broker"); }

  public OrderResult cancelOrders2(List orders) {
    OrderResult last = new OrderResult((Object) null);
    for (Object o : orders) {
      last = cancelOrder((model.Order) o);
      if (!last.isSuccess()) return last;
    }
    return last;
  }

  public OrderResult cancelAllOrders(String account, String symbol) { return new OrderResult("E_CANCEL_ORDER", "Orders are not taken by this broker"); }
  public OrderResult modifyOrder(String orderId, String newSize) { return new OrderResult("E_MODIFY_ORDER", "Orders are not taken by this broker"); }

  // ---- tasks and time ----

  /**
   * Runs a request on the delegate's worker thread and waits for it. A checked failure of the
   * request (an MWException of the HTTP call) is thrown here; any other failure is logged.
   */
  @SuppressWarnings("unchecked")
  protected <E extends Exception> void runTask(WorkerTask<E> task) throws E {
    try {
      tasks.submit(() -> {
        task.run();
        return null;
      }).get();
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    catch (java.util.concurrent.ExecutionException e) {
      Throwable cause = e.getCause();
      if (cause instanceof Exception && !(cause instanceof RuntimeException)) throw (E) cause;
      CommonUtil.log.warning("Delegate::runTask() " + cause);
    }
  }

  /** Runs the task on a worker thread once the throttle allows it, without waiting. */
  protected void runThrottled(RateLimiter throttle, Runnable task) {
    tasks.submit(() -> {
      throttle.acquire();
      task.run();
    });
  }

  protected long currentTime() { return ServiceManager.getServerTime(); }

  protected static String formatDate(long time, DateFormat format) {
    synchronized (format) { return format.format(new Date(time)); }
  }

  protected static String toDateString(long time, DateFormat format) { return formatDate(time, format); }
  protected static String toDateString(Long time, DateFormat format) { return time == null ? null : formatDate(time, format); }

  /** The time of a date text, or 0 when it does not parse. */
  protected static long parseDateMillis(String text, DateFormat format) {
    if (CommonUtil.isEmpty(text)) return 0;
    try {
      synchronized (format) { return format.parse(text).getTime(); }
    }
    catch (ParseException e) {
      return 0;
    }
  }

  protected static long parseDate(String text, DateFormat format) { return parseDateMillis(text, format); }
}
