package com.melsanex.platform.service.srvc;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderStatus;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.Balance;
import com.melsanex.platform.databean.BalanceDirectory;
import com.melsanex.platform.databean.Executions;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Position;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.TickUpdate;
import com.melsanex.platform.service.TickType;

import ba.AlertSnapshot;
import ba.ErrorEvent;

import bc.AccountRef;
import bc.ConfirmCloseDialog;
import bc.LoadCallback;

import events.AccountPnlEvent;
import events.AccountsEvent;
import events.BalancesEvent;
import events.ExecutionEvent;
import events.ExecutionsEvent;
import events.OrdersEvent;
import events.PositionsEvent;
import events.StatusEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import marketdata.FieldUpdate;
import marketdata.OrderBookEvent;
import marketdata.PriceEvent;
import marketdata.TradeEvent;

import model.AccountPnl;
import model.Execution;
import model.InstrumentPosition;
import model.Order;
import model.PriceRounder;

/**
 * A connection service that speaks to its broker through a delegate (DomColumn): the delegate's
 * host. It logs the delegate in, hands it the instruments of the subscribed tickers (as
 * PriceRounders keyed like the platform's instruments, e.g. "ESZ4.CME.RWS"), asks it for history,
 * accounts, balances, positions, orders and executions, and turns the events the delegate publishes
 * into the platform's objects: quotes, trades and books of the tickers, accounts and their balances,
 * positions, orders and executions. Orders go to the delegate as the broker's orders (model.Order);
 * the broker's order id replaces the platform's id once the order is accepted.
 */
public abstract class DelegateService extends ManagedService implements DelegateHost {
  protected final DomColumn delegate;
  /** The instruments the delegate trades and quotes, by instrument key. */
  private final Map<String, PriceRounder> instruments = Collections.synchronizedMap(new HashMap<>());

  protected DelegateService(ServiceDefinition definition, DomColumn delegate) {
    super(definition);
    this.delegate = delegate;
    delegate.service = this;
    delegate.setEventListener(this::onEvent);
  }

  // ---- the delegate's host ----

  @Override
  public PriceRounder getInstrument(String key) { return instruments.get(key); }

  /** The delegate's instrument of a platform instrument, registered with the delegate on first use. */
  protected PriceRounder toRounder(MWInstrument inst) {
    String key = inst.getKey();
    PriceRounder r = instruments.get(key);
    if (r != null) return r;
    r = new PriceRounder(inst.getType(), symbolOf(inst), null, inst.getCurrency(), inst.getExchange(), inst.getDescription());
    r.setTickSize(inst.getMinTick());
    r.setSource(getSource());
    instruments.put(key, r);
    delegate.putInstrument(key, r);
    return r;
  }

  private List<PriceRounder> toRounders(List tickers) {
    List<PriceRounder> list = new ArrayList<>();
    if (tickers == null) return list;
    for (Object o : tickers) {
      MWInstrument inst = o instanceof LiveTicker ? ((LiveTicker) o).getInstrument() : o instanceof MWInstrument ? (MWInstrument) o : null;
      if (inst != null) list.add(toRounder(inst));
    }
    return list;
  }

  // ---- connection ----

  /**
   * Logs the delegate in on its four plants, its state of an earlier session forgotten. A check of
   * the credentials logs out again at once; otherwise the trade routes (by which the delegate sends
   * orders), accounts, positions and orders are loaded and the tickers subscribed again.
   */
  @Override
  public boolean connect(InstrumentInfo info, boolean checkOnly) throws MWException {
    delegate.reset();
    ForkBottomComponent result = delegate.connect(info, null, checkOnly);
    if (!result.isOk()) throw new MWException(ErrorCodes.E_CONNECTION_FAILED, result.getErrorMessage());
    if (checkOnly) {
      delegate.disconnect();
      return true;
    }
    connected = true;
    running = true;
    onConnectionReady();
    delegate.getTradeRoutes();
    initAfterLogin();
    return true;
  }

  @Override
  protected void doDisconnect() {
    super.doDisconnect();
    stopping = true;
    try {
      delegate.disconnect();
    }
    finally {
      running = false;
      stopping = false;
    }
  }

  /** Quotes and books of the tickers; the news tickers (the extra lists) have no market data to subscribe */
  @Override
  protected void subscribe(List addQuotes, List removeQuotes, List addDepth, List removeDepth, List addExtra, List removeExtra) {
    if (!connected) return;
    delegate.subscribeMarketData(toRounders(addQuotes), toRounders(removeQuotes), toRounders(addDepth), toRounders(removeDepth),
        new ArrayList<>(), new ArrayList<>());
  }

  // ---- history ----

  @Override
  public List getHistoricalData3(DataSeriesSettings settings, long start, long end) throws MWException {
    BarsResult result = delegate.getBars5(toRounder(settings.getInstrument()), settings.getBarSize(), start, end, false);
    if (!result.isOk()) throw new MWException(ErrorCodes.E_PRICE_HISTORY_NOT_SUPPORTED, result.getErrorMessage());
    return result.getBars();
  }

  @Override
  public List getTickData(DataSeriesSettings settings, long start, long end) throws MWException {
    ContinuousState result = delegate.getTimeAndSales(toRounder(settings.getInstrument()), start, end);
    if (!result.isOk()) throw new MWException(ErrorCodes.E_GET_TICK_DATA, getServiceType(), result.getErrorMessage());
    return result.getTicks();
  }

  // ---- accounts, positions, orders (the answers arrive as events) ----

  @Override
  public void loadAccounts() throws MWException { delegate.reqAccounts2(); }

  @Override
  public void loadPositions() throws MWException {
    delegate.reqAccountPnl();
    delegate.reqInstrumentPnl();
  }

  @Override
  public void loadOrders() throws MWException { delegate.reqOrders(); }

  /** The executions of the trading day */
  @Override
  public void loadExecutions() throws MWException { delegate.reqExecutions2(CommonUtil.startOfDay(getServerTime())); }

  @Override
  public void placeOrder2(MWOrder order) throws MWException { send(order, ErrorCodes.E_PLACE_ORDER); }

  /** A working order is changed by sending it again: the delegate modifies an order it knows */
  @Override
  public void modifyOrder(MWOrder order) throws MWException { send(order, ErrorCodes.E_MODIFY_ORDER); }

  private void send(MWOrder order, com.melsanex.common.MessageId error) throws MWException {
    OrderResult result = delegate.placeOrder(toBrokerOrder(order));
    if (!result.isOk()) {
      OrderDirectory.orderRejected(order.getOrderId());
      throw new MWException(error, order.getOrderId(), result.getErrorMessage());
    }
    if (result.getOrder() instanceof Order) updateOrder((Order) result.getOrder());
  }

  @Override
  public void placeOCOOrders(List orders) throws MWException {
    List<Order> list = new ArrayList<>();
    String ocoId = OrderDirectory.genOCOID();
    for (Object o : orders) {
      MWOrder mo = (MWOrder) o;
      if (CommonUtil.isEmpty(mo.getOCAId())) mo.setOCAId(ocoId);
      list.add(toBrokerOrder(mo));
    }
    OcoResult result = delegate.placeOcoOrders(list);
    if (!result.isOk()) {
      for (Object o : orders) OrderDirectory.orderRejected(((MWOrder) o).getOrderId());
      throw new MWException(ErrorCodes.E_PLACE_ORDER, ((MWOrder) orders.get(0)).getOrderId(), result.getErrorMessage());
    }
    for (Object o : result.getOrders()) updateOrder((Order) o);
  }

  @Override
  public void cancelOrder(MWOrder order) throws MWException {
    OrderResult result = delegate.cancelOrder(toBrokerOrder(order));
    if (!result.isOk()) throw new MWException(ErrorCodes.E_CANCEL_ORDER, order.getOrderId(), result.getErrorMessage());
    if (result.getOrder() instanceof Order) updateOrder((Order) result.getOrder()); // the cancelled order
  }

  /**
   * The broker's form of a platform order. A new order (not yet sent) carries the platform's id as
   * its user tag, which the broker echoes back; a working order keeps the broker's id and status.
   */
  protected Order toBrokerOrder(MWOrder o) {
    PriceRounder r = toRounder(o.getInstrument());
    boolean sent = !CommonUtil.contains(o.getStatus(), null, Enums$OrderStatus.NEW, Enums$OrderStatus.PENDING_NEW, Enums$OrderStatus.PENDING_SUBMIT);
    Order order = new Order(o.getAccountId(), o.getOrderId(), r.getKey(), o.getOrderType(), o.isBuy() ? Enums$OrderAction.BUY : Enums$OrderAction.SELL, o.getQuantity())
        .setUserTag(!sent || CommonUtil.isEmpty(o.getTag()) ? o.getOrderId() : o.getTag())
        .setGroupId(o.getOCAId())
        .setParentId(o.getParentId())
        .setLimitPrice(o.getLimitPrice())
        .setStopPrice(o.getStopPrice())
        .setFilled(o.getFilled());
    if (o.getTif() != null) order.setTif(o.getTif());
    if (sent) order.setStatus(o.getStatus());
    return order;
  }

  // ---- the delegate's events ----

  /** Turns an event of the delegate into the platform's objects */
  protected void onEvent(Object event) {
    try {
      if (event instanceof PriceEvent) onPrice((PriceEvent) event);
      else if (event instanceof TradeEvent) onTrade((TradeEvent) event);
      else if (event instanceof LoadCallback) onTrade((LoadCallback) event);
      else if (event instanceof AccountRef) onTicker((AccountRef) event);
      else if (event instanceof OrderBookEvent) onBook((OrderBookEvent) event);
      else if (event instanceof ConfirmCloseDialog) onBook((ConfirmCloseDialog) event);
      else if (event instanceof FieldUpdate) onFields((FieldUpdate) event);
      else if (event instanceof OrdersEvent) for (Object o : ((OrdersEvent) event).getItems()) updateOrder((Order) o);
      else if (event instanceof ExecutionEvent) addExecution((Execution) ((ExecutionEvent) event).getExecution());
      else if (event instanceof ExecutionsEvent) for (Object e : ((ExecutionsEvent) event).getItems()) addExecution((Execution) e);
      else if (event instanceof AccountsEvent) onAccounts((AccountsEvent) event);
      else if (event instanceof AccountPnlEvent) onAccountPnl((AccountPnlEvent) event);
      else if (event instanceof PositionsEvent) onPositions((PositionsEvent) event);
      else if (event instanceof BalancesEvent) onBalances((BalancesEvent) event);
      else if (event instanceof AlertSnapshot) delegate.reqAccountPnl();
      else if (event instanceof StatusEvent) onStatus((StatusEvent) event);
      else if (event instanceof ErrorEvent) onError((ErrorEvent) event);
      else CommonUtil.log.fine("DelegateService::onEvent() " + getServiceType() + " " + event);
    }
    catch (Exception e) {
      CommonUtil.log.warning("DelegateService::onEvent() " + event + ": " + e);
    }
  }

  private LiveTicker tickerOf(String instrumentKey) {
    MWInstrument inst = MWInstrument.byKey(instrumentKey);
    return inst == null ? null : LiveTicker.get(inst);
  }

  private void onPrice(PriceEvent e) {
    LiveTicker ticker = tickerOf(e.getInstrumentKey());
    if (ticker == null) return;
    TickUpdate u = new TickUpdate(ticker);
    u.lastPrice = e.getLastPrice();
    u.tradeSize = (int) e.getLastSize();
    u.bidPrice = e.getBidPrice();
    u.bidSize = e.getBidSize();
    u.askPrice = e.getAskPrice();
    u.askSize = e.getAskSize();
    publishQuote(u);
  }

  private void onTrade(TradeEvent e) {
    LiveTicker ticker = tickerOf(e.getInstrumentKey());
    if (ticker == null) return;
    TickUpdate u = new TickUpdate(ticker);
    u.time = e.getTime();
    u.lastPrice = e.getPrice();
    u.tradeSize = (int) e.getSize();
    u.bidPrice = e.getBidPrice();
    u.bidSize = e.getBidSize();
    u.askPrice = e.getAskPrice();
    u.askSize = e.getAskSize();
    u.trade = true;
    publishQuote(u);
  }

  private void onTrade(LoadCallback e) {
    if (e.getInstrument() == null) return;
    TickUpdate u = new TickUpdate(LiveTicker.get(e.getInstrument()));
    u.time = e.getTime();
    u.lastPrice = e.getPrice();
    u.tradeSize = (int) e.getSize();
    u.trade = true;
    publishQuote(u);
  }

  /** The 52 week range of a ticker */
  private void onTicker(AccountRef e) {
    if (e.getInstrument() == null) return;
    LiveTicker ticker = LiveTicker.get(e.getInstrument());
    if (e.getHigh52Week() != 0) ticker.update(TickType.HIGH_52_WEEK, e.getHigh52Week());
    if (e.getLow52Week() != 0) ticker.update(TickType.LOW_52_WEEK, e.getLow52Week());
  }

  /** Levels of the book of an instrument whose depth is subscribed; a size of 0 removes a level */
  private void onBook(OrderBookEvent e) {
    MWInstrument inst = MWInstrument.byKey(e.getInstrumentKey());
    LorviTia book = inst == null ? null : findLorviTia(inst);
    if (book == null) return;
    if (e.isSnapshot()) book.clearAll();
    for (OrderBookEvent.Level l : e.getBids()) book.updateBidLevel(l.getPrice(), l.getSize());
    for (OrderBookEvent.Level l : e.getAsks()) book.updateAskLevel(l.getPrice(), l.getSize());
    book.update();
    domUpdated(inst);
  }

  /**
   * Levels of the book of an instrument. The delegate reports the books of all the instruments it
   * quotes (its quotes carry no bid and ask), so each is kept and its best bid and ask are the ticker's.
   */
  private void onBook(ConfirmCloseDialog e) {
    MWInstrument inst = e.getInstrument();
    if (inst == null) return;
    LorviTia book = getLorviTia(inst);
    if (book == null) setLorviTia(inst, book = new LorviTia(LiveTicker.get(inst)));
    if (e.isSnapshot()) book.clearAll();
    for (ConfirmCloseDialog.Level l : e.getBids()) book.updateBidLevel(l.getPrice(), l.getSize());
    for (ConfirmCloseDialog.Level l : e.getAsks()) book.updateAskLevel(l.getPrice(), l.getSize());
    if (e.isComplete()) {
      book.update();
      domUpdated(inst);
      TickUpdate u = new TickUpdate(LiveTicker.get(inst));
      u.bidPrice = book.getBestBidPrice();
      u.bidSize = book.getBestBidSize();
      u.askPrice = book.getBestAskPrice();
      u.askSize = book.getBestAskSize();
      publishQuote(u);
    }
  }

  private void onFields(FieldUpdate e) {
    LiveTicker ticker = tickerOf(e.getInstrumentKey());
    if (ticker == null) return;
    TickUpdate u = new TickUpdate(ticker);
    u.open = e.getOpen();
    u.high = e.getHigh();
    u.low = e.getLow();
    u.close = e.getSettlement() != 0 ? e.getSettlement() : e.getClose();
    u.volume = e.getVolume();
    u.openInterest = e.getOpenInterest();
    publishQuote(u);
  }

  private void onAccounts(AccountsEvent e) {
    for (Object o : e.getItems()) {
      model.Account a = (model.Account) o;
      Account acct = getAccount(a.getAccountId());
      if (acct == null) acct = new Account(a.getAccountId());
      acct.setAccountName(a.getName());
      if (a.getCurrency() != null) acct.setBaseCurrency(a.getCurrency());
      if (a.getStatus() != null) acct.setStatus(a.getStatus());
      addAccount(acct);
    }
    fireAccountsChanged();
  }

  private void onAccountPnl(AccountPnlEvent e) {
    for (Object o : e.getItems()) {
      AccountPnl p = (AccountPnl) o;
      Account acct = getAccount(p.getAccountId());
      if (acct == null) continue;
      acct.setBalance(p.getBalance());
      acct.setCashBalance(p.getCashBalance());
      acct.setEquity(p.getEquity());
      acct.setMinimumBalance(p.getMinBalance());
      acct.setInitialMarginBalance(p.getMarginBalance());
      acct.setSessionPL(p.getDayPnl());
    }
    fireAccountsChanged();
  }

  /** A snapshot replaces the positions of the accounts; an update changes the positions it names */
  private void onPositions(PositionsEvent e) {
    List<Position> list = new ArrayList<>();
    for (Object o : e.getItems()) {
      InstrumentPosition ip = (InstrumentPosition) o;
      MWInstrument inst = MWInstrument.byKey(ip.getInstrumentKey());
      if (inst == null) continue;
      Position p = new Position(ip.getId(), ip.getAccountId(), null, LiveTicker.get(inst), ip.isOpen(), getSource());
      p.setQuantity(ip.getQuantity());
      p.setAvgPrice(ip.getAvgPrice());
      p.setClosedQuantity(ip.getClosedQuantity());
      list.add(p);
    }
    if (e.isSnapshot()) Positions.updatePositions(list, getAccounts());
    else for (Position p : list) {
      Position old = Positions.find(p.getId());
      if (old != null) Positions.remove(old);
      Positions.created(p);
    }
    fireAccountsChanged();
  }

  /** The holdings of each currency; a snapshot replaces those of the account */
  private void onBalances(BalancesEvent e) {
    Map<String, List<Balance>> byAccount = new HashMap<>();
    for (Object o : e.getItems()) {
      model.Balance b = (model.Balance) o;
      Balance bal = BalanceDirectory.get(b.getAccountId(), b.getCurrency());
      if (bal == null) bal = new Balance(b.getAccountId(), b.getCurrency());
      bal.setAvailable(b.getAvailable());
      bal.setHold(b.getHold());
      bal.setTotal(b.getTotal());
      byAccount.computeIfAbsent(b.getAccountId(), k -> new ArrayList<>()).add(bal);
    }
    for (Map.Entry<String, List<Balance>> en : byAccount.entrySet()) {
      if (e.isSnapshot()) BalanceDirectory.update(en.getValue(), en.getKey());
      else for (Balance bal : en.getValue()) BalanceDirectory.register(bal);
    }
    fireAccountsChanged();
  }

  /** The delegate lost its connection to the broker */
  private void onError(ErrorEvent e) {
    if (!isStopping()) connectionLost(e.getMessage());
  }

  private void onStatus(StatusEvent e) {
    if (CommonUtil.isEqual(e.getStatus(), "Disconnected") && !isStopping()) connectionLost(e.getStatus());
  }

  private void addExecution(Execution e) {
    if (e == null) return;
    MWInstrument inst = MWInstrument.byKey(e.getInstrumentKey());
    Executions.register(inst, e.getExecutionId(), "", e.getAccountId(), e.getExecutionId(), null, e.getOrderId(), e.getTime(),
        inst == null ? null : inst.getExchange(), e.isBuy() ? Enums$OrderAction.BUY : Enums$OrderAction.SELL, e.getQuantity(), e.getPrice(), 0, true, 0);
  }

  /**
   * Applies the broker's state of an order to the platform's order: the one with the broker's id,
   * or the one the user tag names (the platform's id of an order just placed, which then takes the
   * broker's id), or a new one for an order placed elsewhere.
   */
  protected void updateOrder(Order o) {
    MWOrder order = OrderDirectory.findOrder(o.getAccountId(), o.getOrderId());
    boolean created = false;
    if (order == null && !CommonUtil.isEmpty(o.getUserTag())) {
      order = OrderDirectory.findOrder(o.getUserTag());
      if (order != null) OrderDirectory.assignNewOrderId(order, o.getOrderId());
    }
    if (order == null) {
      MWInstrument inst = MWInstrument.byKey(o.getInstrumentKey());
      if (inst == null) {
        CommonUtil.log.warning("DelegateService::updateOrder() instrument not found: " + o.getInstrumentKey());
        return;
      }
      order = new MWOrder(o.getAccountId(), o.getOrderId(), LiveTicker.get(inst), o.getAction(), o.getType(), o.getStatus());
      created = true;
    }
    if (o.getStatus() != null) order.setStatus(o.isRejected() ? Enums$OrderStatus.FAILED : o.getStatus());
    order.setQuantity(o.getQuantity());
    order.setFilled(o.getFilled());
    order.setAvgFillPrice(o.getAvgFillPrice());
    if (o.getLimitPrice() != 0) order.setLimitPrice(o.getLimitPrice());
    if (o.getTriggerPrice() != 0) order.setStopPrice(o.getTriggerPrice());
    if (o.getTif() != null) order.setTif(o.getTif());
    if (!CommonUtil.isEmpty(o.getGroupId())) order.setOCAId(o.getGroupId());
    if (o.getParentId() != null) order.setParentId(o.getParentId());
    if (o.getTime() > 0) order.setCreated(o.getTime());
    if (o.getReportText() != null) order.setRejectReason(o.getReportText());
    if (created) OrderDirectory.createOrder(order);
    else OrderDirectory.orderModified(order.getOrderId());
  }
}
