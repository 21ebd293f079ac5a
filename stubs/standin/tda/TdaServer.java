// Stand-in for the TD Ameritrade servers that tda.TDAService and its stream reader tda.TdaListener
// talk to, which cannot be had here; with -Dtda.address every address they name comes to this one
// server. It logs in its user: the authorization code it accepts is the --password. The work is done
// by a standin.Market; the user's one account is "<user>.1".
//   GET /showTDALogin, /getTdaLoginCode (the login form's page and code) -> a page; the code
//   POST /v1/oauth2/token (authorization_code or refresh_token) -> JSON access and refresh tokens;
//                                  400 {"error":"invalid_grant"} for another code or token
//   /apps/100/AuthTokenLogIn        -> XML session id, the account, a timeout; FAIL for another token
//   /apps/100/StreamerInfo, /MessageKey -> the streamer's token and address, the account activity key
//   /apps/100/PriceHistory          -> the binary bars of the file in the days asked for (close, high,
//                                      low, open, volume / 100, time)
//   /apps/100/EquityTrade, /OrderCancel, /OrderStatus, /BalancesAndPositions, /History,
//   /SymbolLookup, /LogOut, /apps/KeepAlive -> the XML answers: order ids, open orders, positions,
//                                      fills; every request but the login needs the session id
//   POST to the streamer (any other path): the command of '|' sections; with a SUBS section the
//   answer streams: QUOTE (bid, ask, last, sizes, volume, trade time at each price step),
//   ACCT_ACTIVITY (OrderEntryRequest, OrderFill, UROUT, OrderRejection), NEWS (the stories of the
//   symbol) and heartbeats; without one it answers NEWS GET with the symbol's stories and ends.
//   The stories are made from the instrument's last two bars before the time asked for.
// Start: mvn -B -q compile exec:java -Dexec.mainClass=standin.tda.TdaServer -Dexec.args="--port 8490
//        --user USER --password CODE ABC=stubs/standin/prices-a.csv" and -Dtda.address=127.0.0.1:8490
package standin.tda;

import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;
import org.json.JSONObject;
import standin.Args;
import standin.HttpStandIn;
import standin.Market;
import standin.Text;

public class TdaServer extends HttpStandIn {
  /** The tokens given out, the live sessions (id to the streamer token) and the activity key */
  private final Set<String> tokens = ConcurrentHashMap.newKeySet();
  private final Map<String, String> sessions = new ConcurrentHashMap<>();
  private final String messageKey = UUID.randomUUID().toString();
  /** Account activity reaches the stream a moment after the order's answer, as the broker reports it */
  private final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r, "stand-in activity");
    t.setDaemon(true);
    return t;
  });

  public TdaServer(Args args) throws IOException { super(args); }

  public static void main(String[] a) throws Exception { new TdaServer(Args.parse(a)).begin(); }

  String account() { return args.user + ".1"; }

  @Override
  protected void handle(HttpExchange exchange) throws Exception {
    String path = exchange.getRequestURI().getRawPath(), session = null;
    int semi = path.indexOf(";jsessionid=");
    if (semi >= 0) {
      session = path.substring(semi + 12);
      path = path.substring(0, semi);
    }
    Map<String, String> query = query(exchange);
    if (path.equals("/v1/oauth2/token")) token(exchange, form(body(exchange)));
    else if (path.equals("/apps/100/AuthTokenLogIn")) logIn(exchange, form(body(exchange)).get("authToken"));
    else if (path.equals("/showTDALogin")) reply(exchange, 200, "text/html", "<html><body>Logged in to the TD Ameritrade stand-in</body></html>");
    else if (path.equals("/getTdaLoginCode")) reply(exchange, 200, "text/plain", args.password);
    else if (path.equals("/apps/KeepAlive")) reply(exchange, 200, "text/plain", sessions.containsKey(String.valueOf(session)) ? "LoggedOn" : "InvalidSession");
    else if (!path.startsWith("/apps/100/")) stream(exchange, URLDecoder.decode(body(exchange).trim(), StandardCharsets.UTF_8));
    else if (!sessions.containsKey(String.valueOf(session))) xml(exchange, "<result>FAIL</result><error>Invalid Session</error>");
    else request(exchange, path.substring(10), session, query);
  }

  void token(HttpExchange exchange, Map<String, String> form) throws IOException {
    boolean refresh = "refresh_token".equals(form.get("grant_type"));
    if (refresh ? !tokens.remove(form.get("refresh_token")) : !args.password.equals(form.get("code"))) {
      reply(exchange, 400, "application/json", "{\"error\":\"invalid_grant\"}");
      return;
    }
    String access = UUID.randomUUID().toString(), renew = UUID.randomUUID().toString();
    tokens.add(access);
    tokens.add(renew);
    reply(exchange, 200, "application/json", new JSONObject().put("access_token", access).put("refresh_token", renew).put("token_type", "Bearer")
        .put("expires_in", 1800).put("refresh_token_expires_in", 7776000).put("scope", "PlaceTrades AccountAccess").toString());
  }

  void logIn(HttpExchange exchange, String token) throws IOException {
    if (token == null || !tokens.contains(token)) {
      xml(exchange, "<result>FAIL</result><error>Invalid authToken</error>");
      return;
    }
    String id = UUID.randomUUID().toString();
    sessions.put(id, UUID.randomUUID().toString());
    xml(exchange, "<result>OK</result><xml-log-in><session-id>" + id + "</session-id><user-id>" + esc(args.user) + "</user-id><timeout>55</timeout>"
        + "<associated-account-id>" + esc(account()) + "</associated-account-id><accounts><account><account-id>" + esc(account())
        + "</account-id><display-name>" + esc(args.user) + "</display-name><cdi>" + esc(account()) + "</cdi><company>AMER</company>"
        + "<segment>AMER</segment><associated-account>true</associated-account></account></accounts></xml-log-in>");
  }

  void request(HttpExchange exchange, String name, String session, Map<String, String> query) throws Exception {
    switch (name) {
      case "StreamerInfo":
        xml(exchange, "<result>OK</result><streamer-info><streamer-url>" + esc(exchange.getRequestHeaders().getFirst("Host")) + "</streamer-url><token>"
            + sessions.get(session) + "</token><timestamp>" + System.currentTimeMillis() + "</timestamp><cd-domain-id>A000000000000001</cd-domain-id>"
            + "<usergroup>ACCT</usergroup><access-level>ACCT</access-level><acl>TEQT</acl><app-id>" + esc(args.user) + "</app-id>"
            + "<authorized>Y</authorized><error-msg></error-msg></streamer-info>");
        break;
      case "MessageKey": xml(exchange, "<result>OK</result><message-key><token>" + messageKey + "</token></message-key>"); break;
      case "LogOut":
        sessions.remove(session);
        xml(exchange, "<result>LoggedOut</result>");
        break;
      case "PriceHistory": history(exchange, query); break;
      case "EquityTrade": trade(exchange, query.get("orderstring")); break;
      case "OrderCancel": cancel(exchange, query.get("orderid")); break;
      case "OrderStatus": orders(exchange, "open".equals(query.get("type"))); break;
      case "BalancesAndPositions": positions(exchange); break;
      case "History": fills(exchange); break;
      case "SymbolLookup": lookup(exchange, query.getOrDefault("matchstring", "")); break;
      default: xml(exchange, "<result>FAIL</result><error>Unknown request " + esc(name) + "</error>");
    }
  }

  /** The bars of the days asked for (yyyyMMdd, UTC), in the binary form of the price history */
  void history(HttpExchange exchange, Map<String, String> query) throws Exception {
    SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
    day.setTimeZone(TimeZone.getTimeZone("UTC"));
    List<Market.Bar> bars = args.market.bars(query.get("requestvalue"), day.parse(query.get("startdate")).getTime(),
        day.parse(query.get("enddate")).getTime() + 86399999L);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.writeUTF(query.get("requestvalue"));
    out.writeByte(0);
    out.writeInt(bars.size());
    for (Market.Bar b : bars) {
      for (double v : new double[] { b.close, b.high, b.low, b.open, b.volume / 100.0 }) out.writeFloat((float) v);
      out.writeLong(b.time);
    }
    ByteArrayOutputStream all = new ByteArrayOutputStream();
    new DataOutputStream(all).writeInt(bytes.size());
    bytes.writeTo(all);
    reply(exchange, 200, "application/octet-stream", all.toByteArray());
  }

  void trade(HttpExchange exchange, String orderString) throws IOException {
    Map<String, String> o = Text.pairs(orderString, '~', false);
    String type = o.get("ordtype");
    Market.Type t = "market".equals(type) ? Market.Type.MARKET : "limit".equals(type) ? Market.Type.LIMIT : "stop_market".equals(type) ? Market.Type.STOP : null;
    if (t == null || !account().equals(o.get("accountid"))) {
      xml(exchange, "<result>OK</result><order-wrapper><error>" + (t == null ? "Order type " + esc(type) + " is not offered" : "Unknown account") + "</error></order-wrapper>");
      return;
    }
    Market.Order order = args.market.place(account(), o.get("symbol"), null, o.get("action").startsWith("buy"), t,
        parse(o.get("quantity")), parse(o.get("price")), parse(o.get("actprice")));
    if (order.status == Market.Status.REJECTED) xml(exchange, "<result>OK</result><order-wrapper><error>" + esc(order.reason) + "</error></order-wrapper>");
    else xml(exchange, "<result>OK</result><order-wrapper><orderstring>" + esc(orderString) + "</orderstring>" + order(order, false) + "</order-wrapper>");
  }

  static double parse(String number) { return number == null || number.isEmpty() ? 0 : Double.parseDouble(number); }

  void cancel(HttpExchange exchange, String id) throws IOException {
    Market.Order o = id == null ? null : args.market.order(id);
    if (o == null || !o.account.equals(account())) xml(exchange, "<result>FAIL</result><error>Order " + esc(id) + " not found</error>");
    else if (args.market.cancel(id) == null) xml(exchange, "<result>OK</result><order><order-id>" + id + "</order-id><error>Order is " + o.status.name().toLowerCase() + "</error></order>");
    else xml(exchange, "<result>OK</result><order><order-id>" + id + "</order-id><message>Cancel request accepted</message></order>");
  }

  /** The working orders of the account (pending review: none) */
  void orders(HttpExchange exchange, boolean open) throws IOException {
    StringBuilder list = new StringBuilder();
    for (Market.Order o : args.market.orders(account()))
      if (open && o.status == Market.Status.WORKING) list.append("<orderstatus><display-status>Open</display-status>").append(order(o, true)).append("</orderstatus>");
    xml(exchange, "<result>OK</result><orderstatus-list>" + list + "</orderstatus-list>");
  }

  /** An order element of the answers: id, security, action, type, duration, prices, quantity */
  static String order(Market.Order o, boolean withSecurity) {
    return "<order><order-id>" + o.id + "</order-id>" + (withSecurity ? "<security><symbol>" + esc(o.symbol) + "</symbol><asset-type>E</asset-type></security>" : "")
        + "<action>" + (o.buy ? "B" : "S") + "</action><order-type>" + "MLS".charAt(o.type.ordinal()) + "</order-type><time-in-force><session>D</session>"
        + "</time-in-force><limit-price>" + o.limitPrice + "</limit-price><stop-price>" + o.stopPrice + "</stop-price><quantity>" + (long) o.quantity
        + "</quantity></order>";
  }

  void positions(HttpExchange exchange) throws IOException {
    StringBuilder stocks = new StringBuilder();
    double realized = 0;
    for (Market.Position p : args.market.positions(account())) {
      realized += p.realized;
      if (p.quantity == 0) continue;
      stocks.append("<position><security><symbol>").append(esc(p.symbol)).append("</symbol><asset-type>E</asset-type></security><quantity>")
          .append(Math.abs(p.quantity)).append("</quantity><position-type>").append(p.quantity > 0 ? "LONG" : "SHORT").append("</position-type><average-price>")
          .append(p.averagePrice).append("</average-price></position>");
    }
    String cash = String.valueOf(100000 + realized);
    xml(exchange, "<result>OK</result><account-id>" + esc(account()) + "</account-id><balance><day-trader>false</day-trader><round-trips>0</round-trips>"
        + "<available-funds-for-trading>" + cash + "</available-funds-for-trading><stock-buying-power>" + cash + "</stock-buying-power><cash-balance><initial>100000</initial>"
        + "<current>" + cash + "</current></cash-balance><account-value><initial>100000</initial><current>" + cash + "</current></account-value></balance>"
        + "<positions><stocks>" + stocks + "</stocks><options/><bonds/><funds/></positions>");
  }

  /** The fills of the account as trade transactions */
  void fills(HttpExchange exchange) throws IOException {
    SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
    StringBuilder list = new StringBuilder();
    for (Market.Order o : args.market.orders(account())) {
      if (o.status != Market.Status.FILLED) continue;
      list.append("<transaction-list><type>TR</type><assetType>S</assetType><orderNumber>").append(o.id).append("</orderNumber><transactionId>").append(o.id)
          .append("</transactionId><quantity>").append(o.quantity).append("</quantity><buySellCode>").append(o.buy ? "B" : "S").append("</buySellCode><executedDate>")
          .append(time.format(new Date(o.time))).append("</executedDate><commission>0</commission><price>").append(o.fillPrice).append("</price><symbol>")
          .append(esc(o.symbol)).append("</symbol></transaction-list>");
    }
    xml(exchange, "<result>OK</result><history><account-id>" + esc(account()) + "</account-id>" + list + "</history>");
  }

  void lookup(HttpExchange exchange, String match) throws IOException {
    StringBuilder list = new StringBuilder();
    for (Market.Instrument i : args.market.instruments())
      if (i.symbol.toUpperCase().startsWith(match.toUpperCase()))
        list.append("<symbol-result><symbol>").append(esc(i.symbol)).append("</symbol><description>").append(esc(i.symbol)).append("</description></symbol-result>");
    if (list.length() == 0) xml(exchange, "<result>FAIL</result><error>Symbol not found</error>");
    else xml(exchange, "<result>OK</result><symbol-lookup-result>" + list + "</symbol-lookup-result>");
  }

  /** A streamer request: its sections after the login section ("!U=...&W=token&A=..."), each "S=service&C=command&P=parameters" */
  void stream(HttpExchange exchange, String command) throws IOException {
    String[] sections = command.split("\\|");
    String token = sections[0].replaceFirst("^.*?&W=([^&]*).*$", "$1");
    exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
    exchange.sendResponseHeaders(200, 0);
    OutputStream out = exchange.getResponseBody();
    if (!sessions.containsValue(token)) {
      out.write(response(3, "Login denied"));
      return;
    }
    Stream s = new Stream();
    boolean subscribed = false;
    for (int k = 1; k < sections.length; k++) {
      Map<String, String> section = form(sections[k].replace("+", "%2B"));
      String service = section.get("S"), c = section.get("C"), p = section.getOrDefault("P", "");
      if ("NEWS".equals(service) && "GET".equals(c)) {
        String symbol = p.split(";")[0];
        long end = p.contains(";") ? Long.parseLong(p.substring(p.indexOf(';') + 1)) : System.currentTimeMillis();
        out.write(newsHistory(symbol, stories(symbol, end)));
      }
      if (!"SUBS".equals(c)) continue;
      subscribed = true;
      if (service.equals("QUOTE")) for (String sym : p.split("\\+")) if (args.market.instrument(sym) != null) s.quoted.add(sym);
      if (service.equals("ACCT_ACTIVITY")) s.activity = messageKey.equals(p);
      if (service.equals("NEWS")) for (String sym : p.split("\\+")) if (args.market.instrument(sym) != null) s.queue.add(newsUpdate(sym, stories(sym, System.currentTimeMillis())));
    }
    if (subscribed) s.run(out);
  }

  /** One streaming answer: the quotes of its symbols, the account's activity, news and heartbeats, until the client goes */
  final class Stream implements Market.Listener {
    final Set<String> quoted = ConcurrentHashMap.newKeySet();
    final BlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
    volatile boolean activity;

    void run(OutputStream out) {
      for (String sym : quoted) quote(args.market.instrument(sym));
      args.market.addListener(this);
      try {
        while (true) {
          byte[] m = queue.poll(2, TimeUnit.SECONDS);
          out.write(m != null ? m : heartbeat());
          out.flush();
        }
      } catch (InterruptedException | IOException clientGone) {
      } finally {
        args.market.removeListener(this);
      }
    }

    @Override
    public void quote(Market.Instrument i) {
      if (!quoted.contains(i.symbol)) return;
      io(() -> {
        Frame f = new Frame(1).string(0, i.symbol);
        f.column(1).writeFloat((float) i.bid);
        f.column(2).writeFloat((float) i.ask);
        f.column(3).writeFloat((float) i.last);
        f.column(4).writeInt((int) i.size);
        f.column(5).writeInt((int) i.size);
        f.column(8).writeLong(i.volume);
        f.column(9).writeInt((int) i.size);
        f.column(10).writeInt(LocalTime.now(ZoneId.of("America/New_York")).toSecondOfDay());
        queue.add(f.end());
      });
    }

    @Override
    public void order(Market.Order o) {
      if (!activity || !o.account.equals(account())) return;
      String[] kinds = { "OrderEntryRequest", "OrderFill", "UROUT", "OrderRejection" };
      String kind = kinds[o.status.ordinal()], body = "<Order><OrderKey>" + o.id + "</OrderKey><Security><Symbol>" + esc(o.symbol) + "</Symbol>"
          + "<SecurityType>Common Stock</SecurityType></Security><OrderType>" + new String[] { "Market", "Limit", "Stop" }[o.type.ordinal()]
          + "</OrderType><OrderInstructions>" + (o.buy ? "Buy" : "Sell") + "</OrderInstructions><OrderDuration>Day</OrderDuration><MarketCode>Normal</MarketCode>"
          + "<OrderPricing><Limit>" + o.limitPrice + "</Limit><Stop>" + o.stopPrice + "</Stop></OrderPricing><OriginalQuantity>" + o.quantity
          + "</OriginalQuantity></Order>";
      if (o.status == Market.Status.FILLED) body += "<ExecutionInformation><ExecutionPrice>" + o.fillPrice + "</ExecutionPrice></ExecutionInformation>";
      if (o.status == Market.Status.REJECTED) body += "<RejectReason>" + esc(o.reason) + "</RejectReason>";
      String xml = "<" + kind + "Message>" + body + "</" + kind + "Message>";
      io(() -> {
        Frame f = new Frame(90).string(0, messageKey);
        byte[] id = account().getBytes(StandardCharsets.UTF_8);
        f.column(1).writeShort(id.length);
        f.out.write(id, 0, id.length);
        byte[] m = f.string(2, kind).string(3, xml).end();
        later.schedule(() -> queue.add(m), 300, TimeUnit.MILLISECONDS);
      });
    }
  }

  /** One streamed message ('S', its length, the service id, then columns, each its index and value; -1 and 10 end it) */
  static final class Frame {
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    final DataOutputStream out = new DataOutputStream(bytes);

    Frame(int service) throws IOException { out.writeShort(service); }

    DataOutputStream column(int index) throws IOException {
      out.writeByte(index);
      return out;
    }

    Frame string(int index, String value) throws IOException {
      column(index).writeUTF(value);
      return this;
    }

    byte[] end() throws IOException {
      out.writeByte(-1);
      out.writeByte(10);
      ByteArrayOutputStream all = new ByteArrayOutputStream();
      all.write('S');
      new DataOutputStream(all).writeShort(bytes.size());
      bytes.writeTo(all);
      return all.toByteArray();
    }
  }

  interface IO { void run() throws IOException; }

  static void io(IO step) {
    try {
      step.run();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** A story of a bar: its id, time, headline and source */
  record Story(String id, long time, String headline) { }

  /** The stories of the instrument's last two bars that start before the time: how each bar closed against its open */
  List<Story> stories(String symbol, long before) {
    List<Market.Bar> bars = args.market.bars(symbol, 0, before);
    List<Story> res = new ArrayList<>();
    SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
    day.setTimeZone(TimeZone.getTimeZone("UTC"));
    for (Market.Bar b : bars.subList(Math.max(0, bars.size() - 2), bars.size())) {
      double change = Math.round((b.close - b.open) * 100) / 100.0;
      res.add(new Story(symbol + "-" + day.format(new Date(b.time)), b.time, symbol + " closes at " + b.close + ", "
          + (change >= 0 ? "up " : "down ") + Math.abs(change) + " from its open of " + b.open));
    }
    return res;
  }

  /** The answer to NEWS GET: snapshot 28, one payload with the stories (id, headline, time, source, link), -1 and 10 */
  static byte[] newsHistory(String symbol, List<Story> stories) {
    StringBuilder text = new StringBuilder();
    for (Story s : stories) text.append(s.id).append('\2').append(encode(s.headline)).append('\2').append(s.time).append("\2Stand-in\2\1");
    ByteArrayOutputStream payload = new ByteArrayOutputStream(), all = new ByteArrayOutputStream();
    DataOutputStream p = new DataOutputStream(payload), a = new DataOutputStream(all);
    byte[] data = compress(text.toString());
    io(() -> {
      p.writeShort(28);
      p.writeUTF(symbol);
      p.writeShort(0);
      p.writeShort(data.length);
      p.write(data);
      a.writeByte('N');
      a.writeUTF("28");
      a.writeInt(payload.size());
      payload.writeTo(all);
      a.writeByte(-1);
      a.writeByte(10);
    });
    return all.toByteArray();
  }

  /** A NEWS message of the stream: the symbol, the time, one block a story (source, headline, link, id, symbols) */
  static byte[] newsUpdate(String symbol, List<Story> stories) throws IOException {
    Frame f = new Frame(27).string(0, symbol).string(1, String.valueOf(System.currentTimeMillis()));
    for (Story s : stories) {
      byte[] data = compress("\2Stand-in\2" + encode(s.headline) + "\2\2" + s.id + "\2\2" + symbol);
      f.column(2).writeShort(data.length);
      f.out.write(data);
    }
    return f.end(); // the -1 that ends the blocks, then one byte more
  }

  /** A server response (snapshot 100) with the return code and message */
  static byte[] response(int code, String message) {
    ByteArrayOutputStream all = new ByteArrayOutputStream();
    DataOutputStream a = new DataOutputStream(all);
    io(() -> {
      a.writeByte('N');
      a.writeUTF("100");
      a.writeInt(0);
      a.writeShort(100);
      a.writeByte(0);
      a.writeShort(0);
      a.writeByte(1);
      a.writeShort(code);
      a.writeByte(2);
      a.writeUTF(message);
      a.writeByte(-1);
      a.writeByte(10);
    });
    return all.toByteArray();
  }

  static byte[] heartbeat() {
    ByteArrayOutputStream all = new ByteArrayOutputStream();
    io(() -> { all.write('H'); all.write('T'); new DataOutputStream(all).writeLong(System.currentTimeMillis()); });
    return all.toByteArray();
  }

  static byte[] compress(String text) {
    Deflater d = new Deflater();
    d.setInput(text.getBytes(StandardCharsets.UTF_8));
    d.finish();
    byte[] buf = new byte[text.length() * 2 + 64];
    int n = d.deflate(buf);
    d.end();
    return java.util.Arrays.copyOf(buf, n);
  }

  static String encode(String text) { return URLEncoder.encode(text, StandardCharsets.UTF_8); }

  static String esc(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

  static void xml(HttpExchange exchange, String content) throws IOException {
    reply(exchange, 200, "text/xml", "<?xml version=\"1.0\"?><amtd>" + content + "</amtd>");
  }
}
