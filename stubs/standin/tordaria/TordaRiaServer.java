// Stand-in for the TordaRia broker's REST server (tordaria.TordaRiaService2 and its QuotePoller),
// which cannot be had here. It speaks the JSON requests the service sends under /v1/, each but the
// login carrying the session key in the x-mysolomeo-session-key header (else 401); the work is done
// by a standin.Market, whose one account of the user is "<user>.1":
//   POST userSessions {username, password}  -> the user id, a session key, the commission rate and
//                                              the accounts; 404 "Invalid username or password"
//   GET instruments[?symbol=&name=]        -> the instruments, each with an id made from its symbol
//   GET users/{id}/accounts                -> the accounts (cash 100000, live and open)
//   GET users/{id}/accounts/{account}      -> the account's positions (open quantity, cost basis,
//                                              side) and its working orders
//   POST orders {ordType 1|2|3, side, ...} -> the new order's id (market, limit, stop)
//   GET orders/{id}                        -> the order: status 0 new, 2 filled, 4 cancelled,
//                                              8 rejected, with its quantities and fill price
//   DELETE orders/{id}                     -> {} once cancelled, else a message why not
//   GET bars?instrumentID=&dateStart=&dateEnd= -> the instrument's bars in the range as "data":
//                                              "time,open,high,low,close,volume|..."
//   GET quotes?symbols=A,B                 -> text: the time, the nine column names, then a record
//                                              "symbol,bid,ask,last,lastSize,volume,tick,currency,
//                                              exchange" for each known symbol, '|' between all
// Start: mvn -B -q compile exec:java -Dexec.mainClass=standin.tordaria.TordaRiaServer -Dexec.args="--port 8480
//        --user USER --password PASSWORD ABC=stubs/standin/prices-a.csv" and -Dtordaria.address=127.0.0.1:8480
package standin.tordaria;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONObject;
import standin.Args;
import standin.HttpStandIn;
import standin.Market;

public class TordaRiaServer extends HttpStandIn {
  static final String COLUMNS = "symbol|bid|ask|last|lastSize|volume|tick|currency|exchange";
  private final Set<String> sessions = ConcurrentHashMap.newKeySet();

  public TordaRiaServer(Args args) throws IOException { super(args); }

  public static void main(String[] a) throws Exception { new TordaRiaServer(Args.parse(a)).begin(); }

  String userId() { return "user-" + args.user; }

  String account() { return args.user + ".1"; }

  static String instrumentId(String symbol) { return UUID.nameUUIDFromBytes(symbol.getBytes(StandardCharsets.UTF_8)).toString(); }

  Market.Instrument byId(String id) {
    for (Market.Instrument i : args.market.instruments()) if (instrumentId(i.symbol).equals(id)) return i;
    return null;
  }

  static SimpleDateFormat timeFormat() {
    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    f.setTimeZone(TimeZone.getTimeZone("UTC"));
    return f;
  }

  @Override
  protected void handle(HttpExchange exchange) throws Exception {
    String path = exchange.getRequestURI().getPath().replaceFirst("^/v1/", "");
    String method = exchange.getRequestMethod();
    if (method.equals("POST") && path.equals("userSessions")) {
      login(exchange, new JSONObject(body(exchange)));
      return;
    }
    if (!sessions.contains(String.valueOf(exchange.getRequestHeaders().getFirst("x-mysolomeo-session-key")))) {
      json(exchange, 401, new JSONObject().put("message", "Session key is missing or expired"));
      return;
    }
    String[] parts = path.split("/");
    Map<String, String> query = query(exchange);
    if (path.equals("instruments")) json(exchange, 200, instruments(query.get("symbol"), query.get("name")));
    else if (path.equals("users/" + userId() + "/accounts")) json(exchange, 200, new JSONArray().put(account(new JSONObject())));
    else if (path.equals("users/" + userId() + "/accounts/" + account())) json(exchange, 200, holdings());
    else if (path.equals("orders") && method.equals("POST")) json(exchange, 200, new JSONObject().put("orderID", place(new JSONObject(body(exchange))).id));
    else if (parts.length == 2 && parts[0].equals("orders")) order(exchange, method, args.market.order(parts[1]));
    else if (path.equals("bars")) bars(exchange, query);
    else if (path.equals("quotes")) quotes(exchange, query.getOrDefault("symbols", ""));
    else json(exchange, 404, new JSONObject().put("message", "No such resource: " + path));
  }

  void login(HttpExchange exchange, JSONObject request) throws IOException {
    if (!args.accepts(request.str("username"), request.str("password"))) {
      json(exchange, 404, new JSONObject().put("message", "Invalid username or password"));
      return;
    }
    String key = UUID.randomUUID().toString();
    sessions.add(key);
    json(exchange, 200, new JSONObject().put("userID", userId()).put("sessionKey", key).put("commissionRate", 0)
        .put("accounts", new JSONArray().put(account(new JSONObject()))));
  }

  JSONObject account(JSONObject a) {
    return a.put("accountID", account()).put("accountNo", "DW" + account()).put("cash", 100000 + args.market.realized(account())).put("accountType", 2).put("status", 2)
        .put("margin", 1).put("currencyID", "USD").put("longOnly", false).put("interestFree", false).put("freeTradeBalance", 0);
  }

  JSONArray instruments(String symbol, String name) {
    JSONArray res = new JSONArray();
    for (Market.Instrument i : args.market.instruments()) {
      if (symbol != null && !i.symbol.equalsIgnoreCase(symbol)) continue;
      if (name != null && !i.symbol.toLowerCase().contains(name.toLowerCase())) continue;
      res.put(new JSONObject().put("symbol", i.symbol).put("instrumentID", instrumentId(i.symbol)).put("name", i.symbol).put("currencyID", "USD"));
    }
    return res;
  }

  JSONObject holdings() {
    JSONArray positions = new JSONArray(), orders = new JSONArray();
    for (Market.Position p : args.market.positions(account())) {
      if (p.quantity == 0) continue;
      positions.put(new JSONObject().put("instrumentID", instrumentId(p.symbol)).put("openQty", Math.abs(p.quantity))
          .put("costBasis", Math.abs(p.quantity) * p.averagePrice).put("side", p.quantity > 0 ? "B" : "S"));
    }
    for (Market.Order o : args.market.orders(account()))
      if (o.status == Market.Status.WORKING) orders.put(new JSONObject().put("orderID", o.id));
    return new JSONObject().put("accountID", account()).put("positions", positions).put("orders", orders);
  }

  Market.Order place(JSONObject o) {
    Market.Instrument i = byId(o.str("instrumentID"));
    Market.Type type = o.str("ordType").equals("2") ? Market.Type.LIMIT : o.str("ordType").equals("3") ? Market.Type.STOP : Market.Type.MARKET;
    return args.market.place(account(), i == null ? o.str("instrumentID") : i.symbol, null, "B".equals(o.str("side")), type,
        o.getDouble("orderQty"), o.getDouble("limitPrice"), o.getDouble("price"));
  }

  void order(HttpExchange exchange, String method, Market.Order o) throws IOException {
    if (o == null || !o.account.equals(account())) {
      json(exchange, 404, new JSONObject().put("message", "Order not found"));
      return;
    }
    if (method.equals("DELETE")) {
      json(exchange, 200, args.market.cancel(o.id) != null ? new JSONObject() : new JSONObject().put("message", "Order is " + o.status.name().toLowerCase() + " and cannot be cancelled"));
      return;
    }
    boolean filled = o.status == Market.Status.FILLED;
    String status = o.status == Market.Status.WORKING ? "0" : filled ? "2" : o.status == Market.Status.CANCELLED ? "4" : "8";
    json(exchange, 200, new JSONObject().put("orderID", o.id).put("orderNo", "DW" + o.id).put("ordType", String.valueOf(o.type.ordinal() + 1))
        .put("ordStatus", status).put("side", o.buy ? "B" : "S").put("instrumentID", instrumentId(o.symbol)).put("timeInForce", "0")
        .put("orderQty", o.quantity).put("leavesQty", o.status == Market.Status.WORKING ? o.quantity : 0).put("cumQty", filled ? o.quantity : 0)
        .put("createdWhen", timeFormat().format(new Date(o.time))).put("limitPrice", o.limitPrice).put("price", o.stopPrice)
        .put("grossTradeAmt", filled ? o.fillPrice * o.quantity : 0).put("lastPx", o.fillPrice).put("commission", 0)
        .put("ordRejReason", o.reason == null ? "" : o.reason));
  }

  void bars(HttpExchange exchange, Map<String, String> query) throws IOException, ParseException {
    Market.Instrument i = byId(query.get("instrumentID"));
    StringBuilder data = new StringBuilder();
    SimpleDateFormat f = timeFormat();
    if (i != null) {
      for (Market.Bar b : args.market.bars(i.symbol, f.parse(query.get("dateStart")).getTime(), f.parse(query.get("dateEnd")).getTime())) {
        if (data.length() > 0) data.append('|');
        data.append(f.format(new Date(b.time))).append(',').append(b.open).append(',').append(b.high).append(',').append(b.low).append(',')
            .append(b.close).append(',').append(b.volume);
      }
    }
    json(exchange, 200, new JSONObject().put("instrumentID", query.get("instrumentID")).put("data", data.toString()));
  }

  void quotes(HttpExchange exchange, String symbols) throws IOException {
    StringBuilder text = new StringBuilder(timeFormat().format(new Date())).append('|').append(COLUMNS);
    for (String s : symbols.split(",")) {
      Market.Instrument i = args.market.instrument(s);
      if (i == null) continue;
      text.append('|').append(i.symbol).append(',').append(i.bid).append(',').append(i.ask).append(',').append(i.last).append(',').append(i.size)
          .append(',').append(i.volume).append(',').append(i.tick).append(",USD,");
    }
    reply(exchange, 200, "text/plain", text.toString());
  }

  static void json(HttpExchange exchange, int status, Object json) throws IOException {
    reply(exchange, status, "application/json", json.toString());
  }
}
