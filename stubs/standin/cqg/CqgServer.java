// Stand-in for the brokerage web API server (version 2) that brokerage.CqgService connects to, which
// cannot be had here. It speaks the com.gartelix.webapi2 messages, one ClientMsg or ServerMsg a binary
// web socket frame, built and read with the program's own generated classes, so both sides agree on
// every field number; the work is done by a standin.Market. Times are milliseconds from the session's
// base time, prices whole numbers of the instrument's tick (the contract's price scale).
//   logon                      -> logon_result: 0 with the base time and a session token for the
//                                 stand-in's user and password, else 101 "Wrong user name or password"
//   logoff                     -> logged_off
//   information_requests       -> symbol_resolution_report / contract_metadata_report for an instrument
//                                 (named in full or by the part after its last dot), else status 104;
//                                 accounts_report with the user's account; an empty balances report
//   market_data_subscriptions  -> subscription status, then real_time_market_data: a snapshot of bid,
//                                 ask and last, and bid, ask and trade at each price step (level 0 ends)
//   time_bar_requests          -> one complete time_bar_report with the instrument's bars in the range
//   trade_subscriptions        -> status, a snapshot of the orders (scope 1) and positions (scope 2) of
//                                 the account, its completion; then each order change and position
//   order_requests             -> new_order (market, limit, stop), modify_order, cancel_order: order
//                                 statuses (a fill with its trade) or an order_request_reject
// Start: mvn -B -q compile exec:java -Dexec.mainClass=standin.cqg.CqgServer -Dexec.args="--port 8443
//        --user USER --password PASSWORD ES=stubs/standin/prices-a.csv" and -Dcqg.address=127.0.0.1:8443
package standin.cqg;

import com.gartelix.webapi2.*;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.java_websocket.WebSocket;
import standin.Args;
import standin.Market;
import standin.SocketServer;

public class CqgServer extends SocketServer<CqgServer.Session> {
  /** The one account of the logged-in user */
  static final int ACCOUNT_ID = 1;
  static final String ACCOUNT = String.valueOf(ACCOUNT_ID);

  /** The order each client order id was placed with, kept to report the order in its statuses */
  private final Map<String, Order2$Order> placed = new ConcurrentHashMap<>();
  private final AtomicLong transactions = new AtomicLong();

  public CqgServer(Args args) {
    super(args);
  }

  public static void main(String[] a) throws Exception {
    CqgServer server = start(Args.parse(a));
    System.out.println("CQG stand-in listening on " + Args.loopback().getHostAddress() + ":" + server.getPort());
  }

  /** Starts the server and its market; returns once it listens (getPort tells the port for --port 0). */
  public static CqgServer start(Args args) throws InterruptedException {
    CqgServer server = new CqgServer(args);
    server.listen();
    return server;
  }

  @Override protected Session session(WebSocket socket) { return new Session(socket); }

  @Override public void onMessage(WebSocket socket, String text) { }

  @Override
  public void onMessage(WebSocket socket, ByteBuffer bytes) {
    Session s = sessions.get(socket);
    try {
      if (s != null) s.receive(Webapi2$ClientMsg.parseFrom(bytes));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** The contract id of an instrument: its place in the market, from 1 */
  int contractId(Market.Instrument i) { return args.market.instruments().indexOf(i) + 1; }

  Market.Instrument instrument(int contractId) {
    List<Market.Instrument> all = args.market.instruments();
    return contractId < 1 || contractId > all.size() ? null : all.get(contractId - 1);
  }

  /** The instrument of a symbol as given or as the part after the last dot of its name */
  Market.Instrument instrument(String symbol) {
    for (Market.Instrument i : args.market.instruments())
      if (i.symbol.equalsIgnoreCase(symbol) || i.symbol.substring(i.symbol.lastIndexOf('.') + 1).equalsIgnoreCase(symbol)) return i;
    return null;
  }

  /** The contract of an instrument: its symbol, its tick as price scale and tick size, a point worth 1; the other required fields empty */
  Metadata2$ContractMetadata contract(Market.Instrument i) {
    return Metadata2$ContractMetadata.newBuilder().setContractId(contractId(i)).setContractSymbol(i.symbol).setInstrumentGroupName(i.symbol)
        .setShortInstrumentGroupName(i.symbol).setInstrumentGroupDescription(i.symbol).setDescription(i.symbol).setTitle(i.symbol).setCurrency("USD")
        .setCorrectPriceScale(i.tick).setDisplayPriceScale(BigDecimal.valueOf(i.tick).scale()).setTickSize(i.tick).setTickValue(i.tick)
        .setCfiCode("").setCountryCode("").setSessionInfoId(0).build();
  }

  static int scaled(double price, Market.Instrument i) { return (int) Math.round(price / i.tick); }

  static DecimalProto$Decimal decimal(double quantity) { return DecimalProto$Decimal.newBuilder().setSignificand(Math.round(quantity)).build(); }

  static double quantity(DecimalProto$Decimal d) { return d.getSignificand() * Math.pow(10, d.getExponent()); }

  static TimestampProto$Timestamp timestamp(long time) {
    return TimestampProto$Timestamp.newBuilder().setSeconds(time / 1000).setNanos((int) (time % 1000) * 1000000).build();
  }

  /** One connection: its login, the contracts it quotes and the trade scopes it follows */
  final class Session implements Market.Listener {
    final WebSocket socket;
    final long baseTime = System.currentTimeMillis() / 1000 * 1000;
    final Set<Integer> quoted = ConcurrentHashMap.newKeySet();
    volatile boolean loggedOn, orders, positions;

    Session(WebSocket socket) { this.socket = socket; }

    void send(Webapi2$ServerMsg$Builder m) {
      synchronized (this) {
        if (socket.isOpen()) socket.send(m.build().toByteArray());
      }
    }

    void receive(Webapi2$ClientMsg m) {
      if (m.hasLogon()) logon(m.getLogon());
      if (!loggedOn) return;
      if (m.hasLogoff()) {
        loggedOn = false;
        args.market.removeListener(this);
        send(Webapi2$ServerMsg.newBuilder().setLoggedOff(UserSession2$LoggedOff.newBuilder().setTextMessage("Logged off")));
        return;
      }
      for (Webapi2$InformationRequest r : m.getInformationRequestsList()) information(r);
      for (MarketData2$MarketDataSubscription r : m.getMarketDataSubscriptionsList()) subscribe(r);
      for (Historical2$TimeBarRequest r : m.getTimeBarRequestsList()) timeBars(r);
      for (TradeRouting2$TradeSubscription r : m.getTradeSubscriptionsList()) trades(r);
      for (Order2$OrderRequest r : m.getOrderRequestsList()) order(r);
    }

    void logon(UserSession2$Logon logon) {
      loggedOn = args.accepts(logon.getUserName(), logon.getPassword());
      UserSession2$LogonResult$Builder r = UserSession2$LogonResult.newBuilder();
      args.market.removeListener(this);
      if (loggedOn) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        r.setResultCode(0).setBaseTime(format.format(new Date(baseTime))).setSessionToken(Long.toHexString(baseTime ^ socket.hashCode()));
        args.market.addListener(this);
      } else r.setResultCode(101).setTextMessage("Wrong user name or password");
      send(Webapi2$ServerMsg.newBuilder().setLogonResult(r));
    }

    void information(Webapi2$InformationRequest r) {
      Webapi2$InformationReport$Builder report = Webapi2$InformationReport.newBuilder().setId(r.getId()).setStatusCode(0).setIsReportComplete(true);
      Market.Instrument i = r.hasSymbolResolutionRequest() ? instrument(r.getSymbolResolutionRequest().getSymbol())
          : r.hasContractMetadataRequest() ? instrument(r.getContractMetadataRequest().getContractId()) : null;
      if (r.hasSymbolResolutionRequest() && i != null)
        report.setSymbolResolutionReport(Metadata2$SymbolResolutionReport.newBuilder().setContractMetadata(contract(i)).build());
      else if (r.hasContractMetadataRequest() && i != null)
        report.setContractMetadataReport(Metadata2$ContractMetadataReport.newBuilder().setContractMetadata(contract(i)).build());
      else if (r.hasAccountsRequest())
        report.setAccountsReport(TradingAccount2$AccountsReport.newBuilder().addBrokerages(TradingAccount2$Brokerage.newBuilder().setName("Stand-in")
            .addSalesSeries(TradingAccount2$SalesSeries.newBuilder().addAccounts(TradingAccount2$Account.newBuilder().setAccountId(ACCOUNT_ID)
                .setBrokerageAccountId(ACCOUNT).setName(args.user).setLastStatementDate(0)))).build());
      else if (!r.hasLastStatementBalancesRequest())
        report.setStatusCode(104).setTextMessage(r.hasSymbolResolutionRequest() || r.hasContractMetadataRequest() ? "Contract not found" : "Request not supported");
      send(Webapi2$ServerMsg.newBuilder().addInformationReports(report));
    }

    void subscribe(MarketData2$MarketDataSubscription r) {
      Market.Instrument i = instrument(r.getContractId());
      MarketData2$MarketDataSubscriptionStatus$Builder status = MarketData2$MarketDataSubscriptionStatus.newBuilder().setContractId(r.getContractId())
          .setRequestId(r.getRequestId()).setLevel(r.getLevel()).setStatusCode(i == null ? 104 : 0);
      send(Webapi2$ServerMsg.newBuilder().addMarketDataSubscriptionStatuses(status));
      if (i == null || r.getLevel() == 0) quoted.remove(r.getContractId());
      else if (quoted.add(r.getContractId())) marketData(i, true);
    }

    @Override
    public void quote(Market.Instrument i) {
      if (quoted.contains(contractId(i))) marketData(i, false);
    }

    /** Bid, ask and last with their size, a snapshot or the update of a price step */
    void marketData(Market.Instrument i, boolean snapshot) {
      long time = System.currentTimeMillis() - baseTime;
      MarketData2$RealTimeMarketData$Builder d = MarketData2$RealTimeMarketData.newBuilder().setContractId(contractId(i)).setIsSnapshot(snapshot);
      double[] prices = { i.bid, i.ask, i.last };
      for (int type = 1; type <= 3; type++)
        d.addQuotes(MarketData2$Quote.newBuilder().setType(type % 3).setScaledPrice(scaled(prices[type - 1], i)).setScaledVolume(i.size).setQuoteUtcTime(time));
      send(Webapi2$ServerMsg.newBuilder().addRealTimeMarketData(d));
    }

    void timeBars(Historical2$TimeBarRequest r) {
      Historical2$TimeBarParameters p = r.getTimeBarParameters();
      Market.Instrument i = instrument(p.getContractId());
      Historical2$TimeBarReport$Builder report = Historical2$TimeBarReport.newBuilder().setRequestId(r.getRequestId()).setStatusCode(0).setIsReportComplete(true);
      if (i == null) report.setStatusCode(104).setDetails(Shared1$Text.newBuilder().setText("Contract not found").build());
      else for (Market.Bar b : args.market.bars(i.symbol, baseTime + p.getFromUtcTime(), p.hasToUtcTime() ? baseTime + p.getToUtcTime() : 0))
        report.addTimeBars(Historical2$TimeBar.newBuilder().setBarUtcTime(b.time - baseTime).setScaledOpenPrice(scaled(b.open, i)).setScaledHighPrice(scaled(b.high, i))
            .setScaledLowPrice(scaled(b.low, i)).setScaledClosePrice(scaled(b.close, i)).setScaledVolume(b.volume).build());
      send(Webapi2$ServerMsg.newBuilder().addTimeBarReports(report));
    }

    void trades(TradeRouting2$TradeSubscription r) {
      boolean o = r.getSubscriptionScopesList().contains(1), p = r.getSubscriptionScopesList().contains(2);
      if (o) orders = r.getSubscribe();
      if (p) positions = r.getSubscribe();
      Webapi2$ServerMsg$Builder m = Webapi2$ServerMsg.newBuilder().addTradeSubscriptionStatuses(TradeRouting2$TradeSubscriptionStatus.newBuilder().setId(r.getId()).setStatusCode(0));
      if (r.getSubscribe()) {
        if (o) for (Market.Order order : args.market.orders(ACCOUNT)) m.addOrderStatuses(orderStatus(order));
        if (p) for (Market.Position position : args.market.positions(ACCOUNT)) if (position.quantity != 0) m.addPositionStatuses(positionStatus(position));
        m.addTradeSnapshotCompletions(TradeRouting2$TradeSnapshotCompletion.getDefaultInstance());
      }
      send(m);
    }

    void order(Order2$OrderRequest r) {
      String refusal = null;
      if (r.hasNewOrder()) refusal = place(r.getNewOrder().getOrder());
      else if (r.hasModifyOrder()) refusal = modify(r.getModifyOrder());
      else if (r.hasCancelOrder()) refusal = args.market.cancel(r.getCancelOrder().getOrderId()) == null ? "Order is not working" : null;
      else refusal = "Request not supported";
      if (refusal != null)
        send(Webapi2$ServerMsg.newBuilder().addOrderRequestRejects(Order2$OrderRequestReject.newBuilder().setRequestId(r.getRequestId()).setRejectCode(1).setTextMessage(refusal)));
    }

    String place(Order2$Order o) {
      Market.Instrument i = instrument(o.getContractId());
      if (o.getAccountId() != ACCOUNT_ID) return "Unknown account " + o.getAccountId();
      if (i == null) return "Unknown contract " + o.getContractId();
      Market.Type[] types = { null, Market.Type.MARKET, Market.Type.LIMIT, Market.Type.STOP };
      if (o.getOrderType() < 1 || o.getOrderType() > 3 || o.getExecInstructionsCount() > 0) return "Order type not supported";
      placed.put(o.getClOrderId(), o);
      args.market.place(ACCOUNT, i.symbol, o.getClOrderId(), o.getSide() == 1, types[o.getOrderType()], quantity(o.getQty()),
          o.getScaledLimitPrice() * i.tick, o.getScaledStopPrice() * i.tick);
      return null;
    }

    String modify(Order2$ModifyOrder m) {
      Market.Order order = args.market.order(m.getOrderId());
      if (order == null || order.status != Market.Status.WORKING) return "Order is not working";
      Market.Instrument i = instrument(order.symbol);
      Order2$Order$Builder o = placed.get(order.clientId).toBuilder().setClOrderId(m.getClOrderId());
      if (m.hasQty()) o.setQty(m.getQty());
      if (m.hasScaledLimitPrice()) o.setScaledLimitPrice(m.getScaledLimitPrice());
      if (m.hasScaledStopPrice()) o.setScaledStopPrice(m.getScaledStopPrice());
      placed.put(order.clientId, o.build());
      args.market.modify(order.id, m.hasQty() ? quantity(m.getQty()) : 0, m.getScaledLimitPrice() * i.tick, m.getScaledStopPrice() * i.tick);
      return null;
    }

    @Override
    public void order(Market.Order order) {
      if (!ACCOUNT.equals(order.account)) return;
      Webapi2$ServerMsg$Builder m = Webapi2$ServerMsg.newBuilder();
      if (orders) m.addOrderStatuses(orderStatus(order));
      if (positions && order.status == Market.Status.FILLED) m.addPositionStatuses(positionStatus(args.market.position(ACCOUNT, order.symbol)));
      if (m.getOrderStatusesCount() + m.getPositionStatusesCount() > 0) send(m);
    }

    /** The status of an order: working 3, filled 8 (with its trade), cancelled 7, rejected 2; dates from the base time */
    Order2$OrderStatus orderStatus(Market.Order order) {
      Market.Instrument i = instrument(order.symbol);
      Order2$Order placedAs = placed.get(order.clientId);
      int code = new int[] { 3, 8, 7, 2 }[order.status.ordinal()];
      boolean filled = order.status == Market.Status.FILLED;
      long now = System.currentTimeMillis();
      Order2$TransactionStatus$Builder transaction = Order2$TransactionStatus.newBuilder().setStatus(code).setTransId(transactions.incrementAndGet())
          .setClOrderId(placedAs.getClOrderId()).setTransUtcTimestamp(timestamp(now));
      if (filled)
        transaction.addTrades(Order2$Trade.newBuilder().setTradeId(order.id + "-1").setContractId(contractId(i)).setScaledPrice(scaled(order.fillPrice, i))
            .setPriceCorrect(order.fillPrice).setQty(decimal(order.quantity)).setSide(order.buy ? 1 : 2).setTradeUtcTimestamp(timestamp(now))
            .setTradeDate(now - baseTime).setStatementDate(now - baseTime).build());
      return (Order2$OrderStatus) Order2$OrderStatus.newBuilder().setAccountId(ACCOUNT_ID).setOrderId(order.id).setChainOrderId(order.id).setStatus(code)
          .setStatusUtcTimestamp(timestamp(now)).setSubmissionUtcTimestamp(timestamp(order.time)).setFirstStatementDate(order.time - baseTime)
          .setEnteredByUser(args.user).setOrder(placedAs).setFillQty(decimal(filled ? order.quantity : 0)).setRemainingQty(decimal(filled ? 0 : order.quantity))
          .setFillCnt(filled ? 1 : 0).setScaledAvgFillPrice(filled ? scaled(order.fillPrice, i) : 0).setAvgFillPriceCorrect(filled ? order.fillPrice : 0)
          .addContractMetadata(contract(i)).addTransactionStatuses(transaction).setRejectMessage(order.reason == null ? "" : order.reason).build();
    }

    /** The open position of the account in an instrument (quantity 0 once it is flat) */
    TradeRouting2$PositionStatus positionStatus(Market.Position position) {
      Market.Instrument i = instrument(position.symbol);
      long now = System.currentTimeMillis();
      TradeRouting2$OpenPosition open = TradeRouting2$OpenPosition.newBuilder().setId(contractId(i)).setQty(decimal(Math.abs(position.quantity)))
          .setIsShort(position.quantity < 0).setIsAggregated(true).setPriceCorrect(position.averagePrice).setTradeUtcTimestamp(timestamp(now))
          .setTradeDate(now - baseTime).setStatementDate(now - baseTime).build();
      return TradeRouting2$PositionStatus.newBuilder().setAccountId(ACCOUNT_ID).setContractId(contractId(i)).setContractMetadata(contract(i))
          .setIsShortOpenPosition(position.quantity < 0).addOpenPositions(open).build();
    }
  }
}
