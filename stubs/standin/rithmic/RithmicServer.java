// The stand-in for Rithmic's R | Protocol web socket servers (the plants that the program's
// rithmic.RWSDelegate logs in to at each location; those servers cannot be had here). It speaks the
// program's own generated messages (src/main/proto), each frame a 4-byte big-endian length and the
// message, and answers from a standin.Market:
//   RequestRithmicSystemInfo (16) -> ResponseRithmicSystemInfo (17): the systems it runs
//   RequestLogin (10) -> ResponseLogin (11): the plant of the socket; only the given user, password
//     and one of its systems log in, any other gets rp_code "13" (permission denied)
//   RequestLogout (12) -> ResponseLogout (13), then the socket is closed
//   RequestListExchangePermissions (342) -> ResponseListExchangePermissions (343): the exchange
//   RequestTradeRoutes (310) -> ResponseTradeRoutes (311): one route on the exchange
//   RequestAccountList (302) -> ResponseAccountList (303), RequestAccountRmsInfo (304) ->
//     ResponseAccountRmsInfo (305): one account, named as the user
//   RequestMarketDataUpdate (100): the symbol's LastTrade (150, a snapshot first) and BestBidOffer
//     (151) at every price step, until unsubscribed
//   RequestTimeBarReplay (202) -> ResponseTimeBarReplay (203): the symbol's bars in the range, daily
//     (marker yyyyMMdd) or as minute bars (marker the bar's end in seconds)
//   RequestShowOrders (320) -> the working orders as ExchangeOrderNotification snapshots (352),
//     ResponseShowOrders (321); RequestShowBrackets (338) / Stops (340) -> 339 / 341 (none)
//   RequestNewOrder (312), RequestModifyOrder (314), RequestCancelOrder (316) -> an
//     ExchangeOrderNotification (352) for each change of the order (open, modify, fill, cancel, not
//     modified, not cancelled); a refused order gets a RithmicOrderNotification (351)
//   RequestPnLPositionSnapshot (402) -> InstrumentPnLPositionUpdate (450) snapshots,
//     ResponsePnLPositionSnapshot (403); RequestPnLPositionUpdates (400): a 450 after each fill
// Its instruments are the Market's symbols, all listed on --exchange (default CME).
// Start: mvn -B -q compile exec:java -Dexec.mainClass=standin.rithmic.RithmicServer -Dexec.args="--port
//        8443 --user USER --password PASSWORD ES=stubs/standin/prices-a.csv" and -Drithmic.address=127.0.0.1:8443
package standin.rithmic;

import com.google.protobuf.MessageLite;
import com.melsanex.platform.service.rithmic.rti.BestBidOfferOuterClass.BestBidOffer;
import com.melsanex.platform.service.rithmic.rti.ExchangeOrderNotificationOuterClass.ExchangeOrderNotification;
import com.melsanex.platform.service.rithmic.rti.InstrumentPnlPositionUpdate.InstrumentPnLPositionUpdate;
import com.melsanex.platform.service.rithmic.rti.LastTradeOuterClass.LastTrade;
import com.melsanex.platform.service.rithmic.rti.RequestCancelOrderOuterClass.RequestCancelOrder;
import com.melsanex.platform.service.rithmic.rti.RequestLoginOuterClass.RequestLogin;
import com.melsanex.platform.service.rithmic.rti.RequestMarketDataUpdateOuterClass.RequestMarketDataUpdate;
import com.melsanex.platform.service.rithmic.rti.RequestModifyOrderOuterClass.RequestModifyOrder;
import com.melsanex.platform.service.rithmic.rti.RequestNewOrderOuterClass.RequestNewOrder;
import com.melsanex.platform.service.rithmic.rti.RequestPnlPositionSnapshot.RequestPnLPositionSnapshot;
import com.melsanex.platform.service.rithmic.rti.RequestPnlPositionUpdates.RequestPnLPositionUpdates;
import com.melsanex.platform.service.rithmic.rti.RequestRithmicSystemInfoOuterClass.RequestRithmicSystemInfo;
import com.melsanex.platform.service.rithmic.rti.RequestShowBracketStopsOuterClass.RequestShowBracketStops;
import com.melsanex.platform.service.rithmic.rti.RequestShowBracketsOuterClass.RequestShowBrackets;
import com.melsanex.platform.service.rithmic.rti.RequestShowOrdersOuterClass.RequestShowOrders;
import com.melsanex.platform.service.rithmic.rti.RequestTimeBarReplayOuterClass.RequestTimeBarReplay;
import com.melsanex.platform.service.rithmic.rti.ResponseAccountListOuterClass.ResponseAccountList;
import com.melsanex.platform.service.rithmic.rti.ResponseAccountRmsInfoOuterClass.ResponseAccountRmsInfo;
import com.melsanex.platform.service.rithmic.rti.ResponseListExchangePermissionsOuterClass.ResponseListExchangePermissions;
import com.melsanex.platform.service.rithmic.rti.ResponseLoginOuterClass.ResponseLogin;
import com.melsanex.platform.service.rithmic.rti.ResponseLogoutOuterClass.ResponseLogout;
import com.melsanex.platform.service.rithmic.rti.ResponsePnlPositionSnapshot.ResponsePnLPositionSnapshot;
import com.melsanex.platform.service.rithmic.rti.ResponseRithmicSystemInfoOuterClass.ResponseRithmicSystemInfo;
import com.melsanex.platform.service.rithmic.rti.ResponseShowBracketStopsOuterClass.ResponseShowBracketStops;
import com.melsanex.platform.service.rithmic.rti.ResponseShowBracketsOuterClass.ResponseShowBrackets;
import com.melsanex.platform.service.rithmic.rti.ResponseShowOrdersOuterClass.ResponseShowOrders;
import com.melsanex.platform.service.rithmic.rti.ResponseTimeBarReplayOuterClass.ResponseTimeBarReplay;
import com.melsanex.platform.service.rithmic.rti.ResponseTradeRoutesOuterClass.ResponseTradeRoutes;
import com.melsanex.platform.service.rithmic.rti.RithmicOrderNotificationOuterClass.RithmicOrderNotification;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import org.java_websocket.WebSocket;
import standin.Args;
import standin.Market;
import standin.SocketServer;

public class RithmicServer extends SocketServer<RithmicServer.Session> implements Market.Listener, AutoCloseable {
  /** The systems it runs; a login names one of them */
  static final List<String> SYSTEMS = List.of("Rithmic Test", "Rithmic Paper Trading", "Rithmic 01");
  static final String FCM = "StandIn", IB = "StandIn", ROUTE = "standin";

  /** What one socket logged in to: its plant and account (the user), and its subscriptions, quoted at each price step once it logged in */
  static final class Session implements Market.Listener {
    final WebSocket socket;
    RequestLogin.SysInfraType plant;
    String account;
    final Map<String, String> quotes = new ConcurrentHashMap<>(); // symbol -> the exchange it was asked on
    final Set<String> positionAccounts = ConcurrentHashMap.newKeySet();

    Session(WebSocket socket) { this.socket = socket; }

    @Override
    public void quote(Market.Instrument i) {
      String exchange = quotes.get(i.symbol);
      if (exchange == null) return;
      send(socket, bidOffer(i, exchange));
      send(socket, trade(i, exchange, false));
    }
  }

  /** The duration each order (by user tag) was sent with, and the orders told of already */
  private final Map<String, RequestNewOrder.Duration> durations = new ConcurrentHashMap<>();
  private final Set<String> told = ConcurrentHashMap.newKeySet();

  public RithmicServer(Args args) {
    super(args);
    args.market.addListener(this);
  }

  public static void main(String[] argv) throws Exception {
    RithmicServer server = new RithmicServer(Args.parse(argv)).open();
    System.out.println("Rithmic stand-in listening on ws://" + Args.loopback().getHostAddress() + ":" + server.port());
    Thread.currentThread().join();
  }

  /** Starts listening and the market's clock; returns once the port is bound */
  public RithmicServer open() throws InterruptedException {
    listen();
    return this;
  }

  /** The port it listens on (the bound one when started on port 0) */
  public int port() { return getPort(); }

  @Override
  public void close() throws InterruptedException {
    args.market.removeListener(this);
    super.close();
  }

  @Override protected Session session(WebSocket socket) { return new Session(socket); }
  @Override public void onMessage(WebSocket conn, String message) { }
  @Override public void onError(WebSocket conn, Exception ex) { System.err.println("RithmicServer: " + ex); }

  @Override
  public void onMessage(WebSocket conn, ByteBuffer frame) {
    while (frame.remaining() >= 4) {
      byte[] data = new byte[frame.getInt()];
      frame.get(data);
      try {
        handle(conn, sessions.get(conn), RequestRithmicSystemInfo.parseFrom(data).getTemplateId(), data);
      } catch (IOException e) {
        System.err.println("RithmicServer: bad message " + e);
      }
    }
  }

  private void handle(WebSocket conn, Session s, int template, byte[] data) throws IOException {
    if (template == 16) {
      send(conn, ResponseRithmicSystemInfo.newBuilder().setTemplateId(17).addAllSystemName(SYSTEMS).addRpCode("0").build());
      return;
    }
    if (template == 10) {
      login(conn, s, RequestLogin.parseFrom(data));
      return;
    }
    if (s.account == null) return; // nothing else before a login
    switch (template) {
      case 12 -> {
        send(conn, ResponseLogout.newBuilder().setTemplateId(13).addRpCode("0").build());
        conn.close();
      }
      case 342 -> {
        send(conn, ResponseListExchangePermissions.newBuilder().setTemplateId(343).setExchange(args.exchange).addRqHandlerRpCode("0").build());
        send(conn, ResponseListExchangePermissions.newBuilder().setTemplateId(343).addRpCode("0").build());
      }
      case 310 -> {
        send(conn, ResponseTradeRoutes.newBuilder().setTemplateId(311).setTradeRoute(ROUTE).setExchange(args.exchange).setFcmId(FCM).setIbId(IB)
            .setStatus("UP").addRqHandlerRpCode("0").build());
        send(conn, ResponseTradeRoutes.newBuilder().setTemplateId(311).addRpCode("0").build());
      }
      case 302 -> {
        send(conn, ResponseAccountList.newBuilder().setTemplateId(303).setAccountId(s.account).setAccountName(s.account).setFcmId(FCM).setIbId(IB)
            .setAccountCurrency("USD").addRqHandlerRpCode("0").build());
        send(conn, ResponseAccountList.newBuilder().setTemplateId(303).addRpCode("0").build());
      }
      case 304 -> {
        send(conn, ResponseAccountRmsInfo.newBuilder().setTemplateId(305).setAccountId(s.account).setCurrency("USD").setStatus("active")
            .setPresenceBits((1 << 8) | (1 << 7)).addRqHandlerRpCode("0").build());
        send(conn, ResponseAccountRmsInfo.newBuilder().setTemplateId(305).addRpCode("0").build());
      }
      case 100 -> subscribe(conn, s, RequestMarketDataUpdate.parseFrom(data));
      case 202 -> bars(conn, RequestTimeBarReplay.parseFrom(data));
      case 320 -> {
        RequestShowOrders r = RequestShowOrders.parseFrom(data);
        for (Market.Order o : args.market.orders(s.account))
          if (o.status == Market.Status.WORKING) send(conn, notification(o).setNotifyType(ExchangeOrderNotification.NotifyType.STATUS).setIsSnapshot(true).build());
        send(conn, ResponseShowOrders.newBuilder().setTemplateId(321).addAllUserMsg(r.getUserMsgList()).addRpCode("0").build());
      }
      case 338 -> send(conn, ResponseShowBrackets.newBuilder().setTemplateId(339).addAllUserMsg(RequestShowBrackets.parseFrom(data).getUserMsgList()).addRpCode("0").build());
      case 340 -> send(conn, ResponseShowBracketStops.newBuilder().setTemplateId(341).addAllUserMsg(RequestShowBracketStops.parseFrom(data).getUserMsgList()).addRpCode("0").build());
      case 312 -> placeOrder(conn, s, RequestNewOrder.parseFrom(data));
      case 314 -> {
        RequestModifyOrder r = RequestModifyOrder.parseFrom(data);
        Market.Order o = mine(s, r.getBasketId());
        if (o == null || args.market.modify(o.id, r.getQuantity(), r.getPrice(), r.getTriggerPrice()) == null)
          send(conn, refusal(o, r.getBasketId(), ExchangeOrderNotification.NotifyType.NOT_MODIFIED, "order is not working"));
      }
      case 316 -> {
        RequestCancelOrder r = RequestCancelOrder.parseFrom(data);
        Market.Order o = mine(s, r.getBasketId());
        if (o == null || args.market.cancel(o.id) == null)
          send(conn, refusal(o, r.getBasketId(), ExchangeOrderNotification.NotifyType.NOT_CANCELLED, "order is not working"));
      }
      case 402 -> {
        RequestPnLPositionSnapshot r = RequestPnLPositionSnapshot.parseFrom(data);
        if (s.account.equals(r.getAccountId()))
          for (Market.Position p : args.market.positions(s.account)) send(conn, position(p, true));
        send(conn, ResponsePnLPositionSnapshot.newBuilder().setTemplateId(403).addAllUserMsg(r.getUserMsgList()).addRpCode("0").build());
      }
      case 400 -> {
        RequestPnLPositionUpdates r = RequestPnLPositionUpdates.parseFrom(data);
        if (!s.account.equals(r.getAccountId())) return;
        if (r.getRequest() == RequestPnLPositionUpdates.Request.UNSUBSCRIBE) s.positionAccounts.remove(r.getAccountId());
        else s.positionAccounts.add(r.getAccountId());
      }
      default -> { } // heartbeats and requests it does not serve
    }
  }

  private void login(WebSocket conn, Session s, RequestLogin r) {
    if (!args.accepts(r.getUser(), r.getPassword()) || !SYSTEMS.contains(r.getSystemName())) {
      send(conn, ResponseLogin.newBuilder().setTemplateId(11).addRpCode("13").addRpCode("permission denied").build());
      return;
    }
    s.plant = r.getInfraType();
    s.account = r.getUser();
    args.market.removeListener(s);
    args.market.addListener(s);
    send(conn, ResponseLogin.newBuilder().setTemplateId(11).addRpCode("0").setFcmId(FCM).setIbId(IB).setHeartbeatInterval(60).build());
  }

  /** Whether the exchange is the one its instruments are listed on (or its delayed feed) */
  private boolean listed(String exchange) {
    return exchange.equals(args.exchange) || exchange.equals(args.exchange + "-Delayed");
  }

  private Market.Instrument instrument(String symbol, String exchange) {
    return listed(exchange) ? args.market.instrument(symbol) : null;
  }

  private void subscribe(WebSocket conn, Session s, RequestMarketDataUpdate r) {
    Market.Instrument i = instrument(r.getSymbol(), r.getExchange());
    if (i == null) return;
    if (r.getRequest() == RequestMarketDataUpdate.Request.UNSUBSCRIBE) {
      s.quotes.remove(i.symbol);
      return;
    }
    s.quotes.put(i.symbol, r.getExchange());
    send(conn, trade(i, r.getExchange(), true));
    send(conn, bidOffer(i, r.getExchange()));
  }

  private static BestBidOffer bidOffer(Market.Instrument i, String exchange) {
    return BestBidOffer.newBuilder().setTemplateId(151).setSymbol(i.symbol).setExchange(exchange).setPresenceBits(1 | 2)
        .setBidPrice(i.bid).setBidSize((int) i.size).setAskPrice(i.ask).setAskSize((int) i.size).build();
  }

  private static LastTrade trade(Market.Instrument i, String exchange, boolean snapshot) {
    long now = System.currentTimeMillis();
    return LastTrade.newBuilder().setTemplateId(150).setSymbol(i.symbol).setExchange(exchange).setIsSnapshot(snapshot)
        .setPresenceBits(1 | (1 << 3)).setTradePrice(i.last).setTradeSize((int) i.size).setVolume(i.volume)
        .setAggressor(i.last * 2 >= i.bid + i.ask ? LastTrade.TransactionType.BUY : LastTrade.TransactionType.SELL)
        .setSsboe((int) (now / 1000)).setUsecs((int) (now % 1000) * 1000).build();
  }

  /** The bars of the request's range, one message each, then the end of the replay */
  private void bars(WebSocket conn, RequestTimeBarReplay r) {
    boolean daily = r.getBarType() == RequestTimeBarReplay.BarType.DAILY_BAR;
    SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
    day.setTimeZone(TimeZone.getTimeZone("UTC"));
    Market.Instrument i = instrument(r.getSymbol(), r.getExchange());
    if (i != null) for (Market.Bar b : i.bars) {
      int marker = daily ? Integer.parseInt(day.format(new Date(b.time))) : (int) (b.time / 1000 + 60);
      if (marker < r.getStartIndex() || marker > r.getFinishIndex()) continue;
      send(conn, ResponseTimeBarReplay.newBuilder().setTemplateId(203).addAllUserMsg(r.getUserMsgList()).addRqHandlerRpCode("0")
          .setType(daily ? ResponseTimeBarReplay.BarType.DAILY_BAR : ResponseTimeBarReplay.BarType.MINUTE_BAR).setMarker(marker)
          .setOpenPrice(b.open).setHighPrice(b.high).setLowPrice(b.low).setClosePrice(b.close).setVolume(b.volume).build());
    }
    send(conn, ResponseTimeBarReplay.newBuilder().setTemplateId(203).addAllUserMsg(r.getUserMsgList()).addRpCode("0").build());
  }

  private void placeOrder(WebSocket conn, Session s, RequestNewOrder r) {
    Market.Type type = switch (r.getPriceType()) {
      case MARKET -> Market.Type.MARKET;
      case LIMIT -> Market.Type.LIMIT;
      case STOP_MARKET -> Market.Type.STOP;
      default -> null;
    };
    String refused = !s.account.equals(r.getAccountId()) ? "unknown account " + r.getAccountId()
        : instrument(r.getSymbol(), r.getExchange()) == null ? "unknown instrument " + r.getSymbol() + " " + r.getExchange()
        : type == null ? "price type not supported: " + r.getPriceType() : null;
    if (refused != null) {
      send(conn, rejection(r.getUserTag(), refused));
      return;
    }
    durations.put(r.getUserTag(), r.getDuration());
    args.market.place(s.account, r.getSymbol(), r.getUserTag(), r.getTransactionType() == RequestNewOrder.TransactionType.BUY, type,
        r.getQuantity(), r.getPrice(), r.getTriggerPrice());
  }

  /** The order of the id if it belongs to the session's account */
  private Market.Order mine(Session s, String id) {
    Market.Order o = args.market.order(id);
    return o != null && o.account.equals(s.account) ? o : null;
  }

  /** Each change of an order, heard once by the server (the first of a working order is its status, the others modify it), goes to the
   *  order plants of its account; a fill also moves the position */
  @Override
  public void order(Market.Order o) {
    MessageLite m;
    if (o.status == Market.Status.REJECTED) m = rejection(o.clientId, o.reason);
    else {
      ExchangeOrderNotification.Builder n = notification(o);
      switch (o.status) {
        case WORKING -> n.setNotifyType(told.add(o.id) ? ExchangeOrderNotification.NotifyType.STATUS : ExchangeOrderNotification.NotifyType.MODIFY);
        case FILLED -> n.setNotifyType(ExchangeOrderNotification.NotifyType.FILL).setStatus("complete").setReportType("fill")
            .setTotalFillSize((int) o.quantity).setTotalUnfilledSize(0).setAvgFillPrice(o.fillPrice);
        default -> n.setNotifyType(ExchangeOrderNotification.NotifyType.CANCEL).setStatus("complete").setReportType("cancel").setTotalUnfilledSize(0);
      }
      m = n.build();
    }
    for (Session s : sessions.values()) {
      if (!o.account.equals(s.account)) continue;
      if (s.plant == RequestLogin.SysInfraType.ORDER_PLANT) send(s.socket, m);
      if (o.status == Market.Status.FILLED && s.positionAccounts.contains(o.account)) send(s.socket, position(args.market.position(o.account, o.symbol), false));
    }
  }

  private ExchangeOrderNotification.Builder notification(Market.Order o) {
    long now = System.currentTimeMillis();
    ExchangeOrderNotification.Builder n = ExchangeOrderNotification.newBuilder().setTemplateId(352).setAccountId(o.account)
        .setBasketId(o.id).setUserTag(o.clientId).setExchangeOrderId(o.id).setSymbol(o.symbol).setExchange(args.exchange).setTradeRoute(ROUTE)
        .setQuantity((int) o.quantity).setTotalFillSize(0).setTotalUnfilledSize((int) o.quantity).setStatus("open")
        .setTransactionType(o.buy ? ExchangeOrderNotification.TransactionType.BUY : ExchangeOrderNotification.TransactionType.SELL)
        .setDuration(ExchangeOrderNotification.Duration.forNumber(durations.getOrDefault(o.clientId, RequestNewOrder.Duration.DAY).getNumber()))
        .setSsboe((int) (now / 1000)).setUsecs((int) (now % 1000) * 1000);
    switch (o.type) {
      case LIMIT -> n.setPriceType(ExchangeOrderNotification.PriceType.LIMIT).setPrice(o.limitPrice);
      case STOP -> n.setPriceType(ExchangeOrderNotification.PriceType.STOP_MARKET).setTriggerPrice(o.stopPrice);
      default -> n.setPriceType(ExchangeOrderNotification.PriceType.MARKET);
    }
    return n;
  }

  /** A modify or cancel that was not done: the order's notification, or one of the id alone */
  private ExchangeOrderNotification refusal(Market.Order o, String id, ExchangeOrderNotification.NotifyType type, String text) {
    ExchangeOrderNotification.Builder n = o != null ? notification(o).setStatus("") : ExchangeOrderNotification.newBuilder().setTemplateId(352).setBasketId(id);
    return n.setNotifyType(type).setText(text).build();
  }

  private static RithmicOrderNotification rejection(String userTag, String text) {
    return RithmicOrderNotification.newBuilder().setTemplateId(351).setUserTag(userTag).setStatus("complete").setCompletionReason("FA").setText(text).build();
  }

  private InstrumentPnLPositionUpdate position(Market.Position p, boolean snapshot) {
    long now = System.currentTimeMillis();
    return InstrumentPnLPositionUpdate.newBuilder().setTemplateId(450).setIsSnapshot(snapshot).setAccountId(p.account).setSymbol(p.symbol)
        .setExchange(args.exchange).setNetQuantity((int) p.quantity).setOpenPositionQuantity((int) Math.abs(p.quantity))
        .setAvgOpenFillPrice(p.averagePrice).setSsboe((int) (now / 1000)).setUsecs((int) (now % 1000) * 1000).build();
  }

  /** One message in a frame of its own: its length, then its bytes */
  static void send(WebSocket conn, MessageLite m) {
    byte[] b = m.toByteArray();
    if (conn.isOpen()) conn.send(ByteBuffer.allocate(b.length + 4).putInt(b.length).put(b).array());
  }
}
