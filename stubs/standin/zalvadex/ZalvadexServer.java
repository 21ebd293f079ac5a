// Stand-in for the Zalvadex servers that zalvadex.ZalvadexService2 connects to (its SocketCluster
// socket, spoken by the io.github.sac stand-in client, and its HTTPS API), which cannot be had here.
// The instruments (BASE/QUOTE) are the markets of one exchange, GDAX. The API is JSON over plain
// HTTP at its port; each request carries X-API-KEY and X-API-SECRET (--user and --password), any
// other is refused with 401 {"error": "Invalid API key"}. Answers are {"data": [...]}.
//   POST /api/v1/exchanges    the exchange: exch_id, exch_code, exch_name, fee, trade and balance flags
//   POST /api/v1/markets      exchange_code -> its markets: mkt_id, mkt_name, exch_code
//   POST /api/v1/accounts     the key's account on the exchange: auth_id, auth_key, auth_nickname, flags
//   POST /api/v1/balances     auth_ids -> the account's balances (none: the service places no orders)
//   POST /api/v1/ticker       exchange_code, exchange_market -> bid, ask, last trade, the high and low
//                             of the bar the price walks through, the volume and the time
//   POST /api/v1/data         exchange_code, exchange_market, type "history" -> {"data": {"history":
//                             the trades of the market's price steps so far}}
//   GET  /getjson/chart_feed/EXCHANGE/BASE/QUOTE/INTERVAL/FROM/TO   [time, open, high, low, close,
//                             volume] of the bars from FROM to TO (seconds), a plain array
// SocketCluster socket at the port after it (JSON text frames, a call's answer by its cid as rid):
// #handshake -> isAuthenticated false; "auth" {apiKey, apiSecret} -> an empty answer, or the error
// {"errorMsg": "Invalid API key"}; once logged in, #subscribe to TRADE-EXCHANGE--BASE--QUOTE or
// ORDER-EXCHANGE--BASE--QUOTE -> an answer (an error for no such market), then at each price step a
// #publish of the trade (price, quantity, type BUY or SELL, time, exchange) or of the book (its best
// SELL and BUY orders); #unsubscribe ends one.
// Start: mvn -B -q compile exec:java -Dexec.mainClass=standin.zalvadex.ZalvadexServer -Dexec.args="--port 8094
//        --user KEY --password SECRET BTC/USD=stubs/standin/prices-a.csv ETH/USD=50"
//        and -Dzalvadex.address=127.0.0.1:8094 -Dio.github.sac.url=ws://127.0.0.1:8095/socketcluster/
package standin.zalvadex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.java_websocket.WebSocket;
import org.json.JSONArray;
import org.json.JSONObject;
import standin.Args;
import standin.Market;
import standin.RestSocketServer;
import standin.Text;

public class ZalvadexServer extends RestSocketServer<ZalvadexServer.Session> implements Market.Listener {
  static final String EXCHANGE = "GDAX", EXCHANGE_NAME = "Global Digital Asset Exchange", ACCOUNT = "1";
  static final String API = "/api/v1/", CHART_FEED = "/getjson/chart_feed/";

  /** The trades of each market's price steps, and its last price */
  private final Map<String, List<JSONObject>> trades = new ConcurrentHashMap<>();
  private final Map<String, Double> lastPrices = new ConcurrentHashMap<>();

  private ZalvadexServer(Args args) {
    super(args);
    args.market.addListener(this);
  }

  public static void main(String[] a) throws Exception { System.out.println(start(Args.parse(a)).where("Zalvadex")); }

  /** Starts the server and its market; returns once it listens (getPort tells the API port, the socket is at the next) */
  public static ZalvadexServer start(Args args) throws Exception { return (ZalvadexServer) new ZalvadexServer(args).listen(); }

  private Market market() { return args.market; }

  static String time(String pattern, long millis) { return Text.date(pattern, millis, TimeZone.getTimeZone("UTC")); }

  /** The market of the exchange named by its symbol (BASE/QUOTE), or null */
  Market.Instrument instrument(String exchange, String symbol) { return EXCHANGE.equals(exchange) ? market().instrument(symbol) : null; }

  static JSONObject data(Object data) { return JSONObject.of("data", data); }

  @Override
  protected Reply answer(Request r) {
    if (!args.accepts(r.header("X-API-KEY"), r.header("X-API-SECRET"))) return new Reply(401, JSONObject.of("error", "Invalid API key"));
    if (r.path().startsWith(CHART_FEED)) return new Reply(200, chartFeed(r.path().substring(CHART_FEED.length()).split("/")));
    if (!r.path().startsWith(API) || !r.method().equals("POST")) return new Reply(404, JSONObject.of("error", "Not found"));
    JSONObject p = r.body().isBlank() ? new JSONObject() : new JSONObject(r.body());
    Market.Instrument i = instrument(p.str("exchange_code"), p.str("exchange_market"));
    switch (r.path().substring(API.length())) {
      case "exchanges":
        return new Reply(200, data(List.of(JSONObject.of("exch_id", "1", "exch_code", EXCHANGE, "exch_name", EXCHANGE_NAME, "exch_fee", "0",
            "exch_trade_enabled", "0", "exch_balance_enabled", "1"))));
      case "markets": {
        List<JSONObject> markets = new ArrayList<>();
        List<Market.Instrument> all = market().instruments();
        if (EXCHANGE.equals(p.str("exchange_code")))
          for (Market.Instrument m : all) markets.add(JSONObject.of("mkt_id", String.valueOf(all.indexOf(m) + 1), "mkt_name", m.symbol, "exch_code", EXCHANGE));
        return new Reply(200, data(markets));
      }
      case "accounts":
        return new Reply(200, data(List.of(JSONObject.of("auth_id", ACCOUNT, "auth_key", args.user, "auth_nickname", EXCHANGE_NAME, "exch_id", "1",
            "exch_name", EXCHANGE_NAME, "auth_active", "1", "auth_trade", "0"))));
      case "balances": return new Reply(200, data(List.of()));
      case "ticker": {
        if (i == null) return new Reply(400, JSONObject.of("error", "Unknown market"));
        Market.Bar bar = i.bar();
        return new Reply(200, data(List.of(JSONObject.of("bid", number(i.bid), "ask", number(i.ask), "last_trade", number(i.last), "high_trade", number(bar.high),
            "low_trade", number(bar.low), "current_volume", number(i.volume), "timestamp", time("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis())))));
      }
      case "data":
        if (i == null || !"history".equals(p.str("type"))) return new Reply(400, JSONObject.of("error", "Unknown market or type"));
        return new Reply(200, data(JSONObject.of("history", trades.getOrDefault(i.symbol, List.of()))));
      default: return new Reply(404, JSONObject.of("error", "Not found"));
    }
  }

  /** The bars of EXCHANGE/BASE/QUOTE/INTERVAL/FROM/TO, the symbol being BASE/QUOTE */
  private Object chartFeed(String[] path) {
    if (path.length != 6) return new JSONArray();
    Market.Instrument i = instrument(path[0], path[1] + "/" + path[2]);
    JSONArray rows = new JSONArray();
    if (i != null) for (Market.Bar b : market().bars(i.symbol, Long.parseLong(path[4]) * 1000, Long.parseLong(path[5]) * 1000))
      rows.put(new JSONArray(List.of(b.time / 1000, number(b.open), number(b.high), number(b.low), number(b.close), number(b.volume))));
    return rows;
  }

  /** Each price step is a trade, BUY where the price did not fall; the last 100 trades of each market are kept */
  @Override
  public void quote(Market.Instrument i) {
    Double before = lastPrices.put(i.symbol, i.last);
    long now = System.currentTimeMillis();
    String price = number(i.last), quantity = number(i.size), type = before == null || i.last >= before ? "BUY" : "SELL";
    List<JSONObject> history = trades.computeIfAbsent(i.symbol, s -> new CopyOnWriteArrayList<>());
    history.add(JSONObject.of("time_local", time("yyyy-MM-dd HH:mm:ss", now), "price", price, "quantity", quantity, "type", type));
    if (history.size() > 100) history.remove(0);
    JSONObject trade = JSONObject.of("price", price, "quantity", quantity, "type", type, "time", time("yyyy-MM-dd'T'HH:mm:ss", now), "exchange", EXCHANGE);
    List<JSONObject> book = List.of(JSONObject.of("ordertype", "SELL", "price", number(i.ask), "quantity", quantity),
        JSONObject.of("ordertype", "BUY", "price", number(i.bid), "quantity", quantity));
    String markets = EXCHANGE + "--" + i.symbol.replace("/", "--");
    for (Session s : sessions.values()) {
      s.publish("TRADE-" + markets, trade);
      s.publish("ORDER-" + markets, book);
    }
  }

  @Override
  protected Session session(WebSocket socket) { return new Session(socket); }

  @Override
  protected void received(WebSocket socket, String text) {
    Session s = sessions.get(socket);
    if (s == null || !text.startsWith("{")) return; // the "#2" answers to pings
    JSONObject m = new JSONObject(text);
    Object data = m.get("data");
    switch (m.str("event")) {
      case "#handshake":
        s.answer(m, JSONObject.of("id", Integer.toHexString(socket.hashCode()), "isAuthenticated", false, "pingTimeout", 20000), null);
        break;
      case "auth": {
        JSONObject login = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
        s.loggedIn = args.accepts(login.str("apiKey"), login.str("apiSecret"));
        s.answer(m, s.loggedIn ? new JSONObject() : null, s.loggedIn ? null : "Invalid API key");
        break;
      }
      case "#subscribe": {
        String channel = data instanceof JSONObject ? ((JSONObject) data).str("channel") : "";
        String[] parts = channel.split("--");
        boolean known = parts.length == 3 && (parts[0].startsWith("TRADE-") || parts[0].startsWith("ORDER-"))
            && instrument(parts[0].substring(6), parts[1] + "/" + parts[2]) != null;
        if (s.loggedIn && known) s.channels.add(channel);
        s.answer(m, null, !s.loggedIn ? "Not authenticated" : known ? null : "No such channel " + channel);
        break;
      }
      case "#unsubscribe":
        s.channels.remove(String.valueOf(data));
        break;
      default:
        s.answer(m, null, "Unknown event " + m.str("event"));
    }
  }

  /** One socket: whether it logged in, the channels it subscribed to */
  static final class Session extends SocketSession {
    final Set<String> channels = ConcurrentHashMap.newKeySet();
    volatile boolean loggedIn;

    Session(WebSocket socket) { super(socket); }

    /** The answer to a call that has a cid: its data, or the error */
    void answer(JSONObject call, Object data, String error) {
      if (call.has("cid")) send(JSONObject.of("rid", call.getInt("cid"), "data", data, "error", error == null ? null : JSONObject.of("errorMsg", error)));
    }

    void publish(String channel, Object data) {
      if (channels.contains(channel)) send(JSONObject.of("event", "#publish", "data", JSONObject.of("channel", channel, "data", data)));
    }
  }
}
