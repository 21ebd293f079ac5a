// Stand-in for the Kraken servers that kraken.KrakenService connects to (the REST API, the public web
// socket and the authenticated one), which cannot be had here. REST is JSON over plain HTTP at its
// port, every answer {"error": [...], "result": ...}. The private calls are form posts carrying
// API-Key (the key, --user) and API-Sign, the Base64 HMAC-SHA512, keyed with the Base64-decoded
// secret (--password), of the path followed by the SHA-256 of nonce + body, with a nonce above the
// key's last; any other is refused with "EAPI:Invalid key", "EAPI:Invalid signature" or
// "EAPI:Invalid nonce". An instrument BASE/QUOTE is the pair BASEQUOTE (altname), BASE/QUOTE (wsname).
//   GET  /0/public/AssetPairs            the pairs: altname, wsname, base, quote, decimals
//   GET  /0/public/OHLC?pair&since       [time, open, high, low, close, vwap, volume, count] of the
//                                        pair's bars (each bar is walked as four trades), "last"
//   POST /0/private/GetWebSocketsToken   a token for the key's web socket subscriptions
//   POST /0/private/Balance              each currency's balance, moved by the fills
//   POST /0/private/OpenOrders           the working orders; OpenPositions: the open positions of
//                                        the fills, one a pair
//   POST /0/private/TradesHistory        the fills as trades ("closed position" trades: none)
//   POST /0/private/AddOrder             market, limit and stop-loss orders -> descr and txid
//   POST /0/private/CancelOrder          txid (or userref) -> count
// Web socket (v1) at the port after it: "subscribe" / "unsubscribe" to ticker, spread, trade and
// book of wsname pairs -> "subscriptionStatus", then [channelID, data, channel name, pair] at each
// price step (ticker and book at once); openOrders and ownTrades with a token -> "subscriptionStatus",
// a snapshot and each change of the key's orders (a new order in full, then status, executed volume,
// cost and average price) and each fill, [[{id: ...}], name, {"sequence"}].
// Start: mvn -B -q compile exec:java -Dexec.mainClass=standin.kraken.KrakenServer -Dexec.args="--port 8092
//        --user KEY --password c2VjcmV0 ETH/USD=stubs/standin/prices-a.csv SOL/USD=50"
//        and -Dkraken.address=127.0.0.1:8092
package standin.kraken;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.java_websocket.WebSocket;
import org.json.JSONArray;
import org.json.JSONObject;
import standin.Args;
import standin.Market;
import standin.RestSocketServer;

public class KrakenServer extends RestSocketServer<KrakenServer.Session> {
  /** The web socket tokens given out, with the key each belongs to */
  private final Map<String, String> tokens = new ConcurrentHashMap<>();
  private final AtomicLong lastNonce = new AtomicLong();
  private final AtomicInteger channelIds = new AtomicInteger();
  private final SecureRandom random = new SecureRandom();

  private KrakenServer(Args args) { super(args); }

  public static void main(String[] a) throws Exception { System.out.println(start(Args.parse(a)).where("Kraken")); }

  /** Starts the server and its market; returns once it listens (getPort tells the REST port, the web socket is at the next) */
  public static KrakenServer start(Args args) throws Exception { return (KrakenServer) new KrakenServer(args).listen(); }

  private Market market() { return args.market; }

  static String altname(String symbol) { return symbol.replace("/", ""); }

  static String base(String symbol) { return symbol.contains("/") ? symbol.substring(0, symbol.indexOf('/')) : symbol; }

  static String quote(String symbol) { return symbol.contains("/") ? symbol.substring(symbol.indexOf('/') + 1) : "USD"; }

  /** The instrument of a pair named by altname or wsname */
  Market.Instrument instrument(String pair) {
    for (Market.Instrument i : market().instruments())
      if (i.symbol.equalsIgnoreCase(pair) || altname(i.symbol).equalsIgnoreCase(pair)) return i;
    return null;
  }

  /** Seconds with their fraction, as Kraken writes times */
  static double seconds(long millis) { return millis / 1000.0; }

  static JSONObject error(String message) { return JSONObject.of("error", List.of(message)); }

  static JSONObject result(Object result) { return JSONObject.of("error", List.of(), "result", result); }

  @Override
  protected Reply answer(Request r) {
    if (r.path().startsWith("/0/public/")) return new Reply(200, publicCall(r.path().substring(10), r));
    if (!r.path().startsWith("/0/private/")) return new Reply(404, error("EGeneral:Unknown method"));
    String refusal = refusal(r);
    return new Reply(200, refusal != null ? error(refusal) : privateCall(r.path().substring(11), r));
  }

  private JSONObject publicCall(String method, Request r) {
    if (method.equals("AssetPairs")) {
      JSONObject pairs = new JSONObject();
      for (Market.Instrument i : market().instruments())
        pairs.put(altname(i.symbol), JSONObject.of("altname", altname(i.symbol), "wsname", i.symbol, "base", base(i.symbol), "quote", quote(i.symbol),
            "pair_decimals", BigDecimal.valueOf(i.tick).scale(), "lot_decimals", 8, "lot_multiplier", 1));
      return result(pairs);
    }
    if (!method.equals("OHLC")) return error("EGeneral:Unknown method");
    Market.Instrument i = instrument(r.param("pair"));
    if (i == null) return error("EQuery:Unknown asset pair");
    long since = r.param("since") == null ? 0 : Long.parseLong(r.param("since")) * 1000 + 1;
    JSONArray rows = new JSONArray();
    long last = 0;
    for (Market.Bar b : market().bars(i.symbol, since, 0)) {
      rows.put(new JSONArray(List.of(b.time / 1000, number(b.open), number(b.high), number(b.low), number(b.close),
          number(Math.round((b.open + b.high + b.low + b.close) / 4 * 1e8) / 1e8), number(b.volume), 4)));
      last = b.time / 1000;
    }
    return result(JSONObject.of(altname(i.symbol), rows, "last", last));
  }

  /** Why a private call is refused, or null: the key, its signature and its nonce */
  private String refusal(Request r) {
    if (!args.user.equals(r.header("API-Key"))) return "EAPI:Invalid key";
    String nonce = r.param("nonce");
    try {
      Mac mac = Mac.getInstance("HmacSHA512");
      mac.init(new SecretKeySpec(Base64.getDecoder().decode(args.password), "HmacSHA512"));
      mac.update(r.path().getBytes(StandardCharsets.UTF_8));
      byte[] sign = mac.doFinal(MessageDigest.getInstance("SHA-256").digest((nonce + r.body()).getBytes(StandardCharsets.UTF_8)));
      if (!Base64.getEncoder().encodeToString(sign).equals(r.header("API-Sign"))) return "EAPI:Invalid signature";
    } catch (Exception e) {
      return "EAPI:Invalid signature";
    }
    long n = nonce == null || !nonce.matches("[0-9]+") ? 0 : Long.parseLong(nonce);
    return lastNonce.getAndAccumulate(n, Math::max) < n ? null : "EAPI:Invalid nonce";
  }

  private JSONObject privateCall(String method, Request r) {
    String account = args.user;
    switch (method) {
      case "GetWebSocketsToken": {
        byte[] b = new byte[24];
        random.nextBytes(b);
        String token = Base64.getEncoder().encodeToString(b);
        tokens.put(token, account);
        return result(JSONObject.of("token", token, "expires", 900));
      }
      case "Balance": {
        Map<String, Double> balances = new LinkedHashMap<>();
        for (Market.Order o : market().orders(account)) {
          if (o.status != Market.Status.FILLED) continue;
          double sign = o.buy ? 1 : -1;
          balances.merge(base(o.symbol), sign * o.quantity, Double::sum);
          balances.merge(quote(o.symbol), -sign * o.quantity * o.fillPrice, Double::sum);
        }
        JSONObject res = new JSONObject();
        balances.forEach((currency, amount) -> res.put(currency, number(amount)));
        return result(res);
      }
      case "OpenOrders": {
        JSONObject open = new JSONObject();
        for (Market.Order o : market().orders(account)) if (o.status == Market.Status.WORKING) open.put(o.id, fullOrder(o));
        return result(JSONObject.of("open", open));
      }
      case "OpenPositions": {
        JSONObject res = new JSONObject();
        for (Market.Position p : market().positions(account)) {
          if (p.quantity == 0) continue;
          Market.Order first = null;
          for (Market.Order o : market().orders(account)) if (first == null && o.symbol.equals(p.symbol) && o.status == Market.Status.FILLED) first = o;
          double qty = Math.abs(p.quantity);
          res.put("P" + first.id, JSONObject.of("ordertxid", first.id, "posstatus", "open", "pair", altname(p.symbol), "time", seconds(first.fillTime),
              "type", p.quantity > 0 ? "buy" : "sell", "ordertype", first.type.name().toLowerCase(), "cost", number(qty * p.averagePrice), "fee", "0",
              "vol", number(qty), "vol_closed", "0", "margin", "0"));
        }
        return result(res);
      }
      case "TradesHistory": {
        JSONObject trades = new JSONObject();
        if (r.param("type") == null || r.param("type").equals("all"))
          for (Market.Order o : market().orders(account)) if (o.status == Market.Status.FILLED) trades.put("T" + o.id, trade(o, altname(o.symbol)));
        return result(JSONObject.of("trades", trades, "count", trades.length()));
      }
      case "AddOrder": return addOrder(account, r);
      case "CancelOrder":
        return market().cancel(String.valueOf(r.param("txid"))) == null ? error("EOrder:Unknown order") : result(JSONObject.of("count", 1));
      default: return error("EGeneral:Unknown method");
    }
  }

  private JSONObject addOrder(String account, Request r) {
    Market.Instrument i = instrument(r.param("pair"));
    if (i == null) return error("EQuery:Unknown asset pair");
    Market.Type type = Map.of("market", Market.Type.MARKET, "limit", Market.Type.LIMIT, "stop-loss", Market.Type.STOP).get(String.valueOf(r.param("ordertype")));
    if (type == null) return error("EGeneral:Invalid arguments:ordertype");
    String volume = r.param("volume"), price = r.param("price"), userref = r.param("userref");
    if (volume == null || !volume.matches("[0-9.]+") || Double.parseDouble(volume) <= 0) return error("EGeneral:Invalid arguments:volume");
    if (type != Market.Type.MARKET && (price == null || !price.matches("[0-9.]+"))) return error("EGeneral:Invalid arguments:price");
    if (userref != null && !userref.matches("-?[0-9]{1,10}")) return error("EGeneral:Invalid arguments:userref");
    double p = type == Market.Type.MARKET ? 0 : Double.parseDouble(price);
    Market.Order o = market().place(account, i.symbol, userref, "buy".equals(r.param("type")), type, Double.parseDouble(volume),
        type == Market.Type.LIMIT ? p : 0, type == Market.Type.STOP ? p : 0);
    return result(JSONObject.of("descr", JSONObject.of("order", description(o)), "txid", List.of(o.id)));
  }

  static String description(Market.Order o) {
    String price = o.type == Market.Type.LIMIT ? "limit " + number(o.limitPrice) : o.type == Market.Type.STOP ? "stop loss " + number(o.stopPrice) : "market";
    return (o.buy ? "buy " : "sell ") + number(o.quantity) + " " + altname(o.symbol) + " @ " + price;
  }

  static String status(Market.Order o) {
    return new String[] { "open", "closed", "canceled", "canceled" }[o.status.ordinal()];
  }

  /** An order as OpenOrders and the openOrders channel give it in full */
  static JSONObject fullOrder(Market.Order o) {
    String type = o.type == Market.Type.STOP ? "stop-loss" : o.type.name().toLowerCase();
    double price = o.type == Market.Type.LIMIT ? o.limitPrice : o.type == Market.Type.STOP ? o.stopPrice : 0;
    JSONObject descr = JSONObject.of("pair", altname(o.symbol), "type", o.buy ? "buy" : "sell", "ordertype", type, "price", number(price),
        "price2", "0", "leverage", "none", "order", description(o));
    return execution(o).put("status", status(o)).put("opentm", seconds(o.time)).put("descr", descr).put("vol", number(o.quantity))
        .put("stopprice", number(o.stopPrice)).put("limitprice", number(o.limitPrice)).put("misc", "").put("oflags", "");
  }

  /** What an order has executed, with its user reference */
  static JSONObject execution(Market.Order o) {
    boolean filled = o.status == Market.Status.FILLED;
    return JSONObject.of("userref", o.clientId == null ? 0 : Long.parseLong(o.clientId), "vol_exec", number(filled ? o.quantity : 0),
        "cost", number(filled ? o.quantity * o.fillPrice : 0), "fee", "0", "avg_price", number(filled ? o.fillPrice : 0));
  }

  /** The fill of an order as a trade, its pair named as given */
  static JSONObject trade(Market.Order o, String pair) {
    return JSONObject.of("ordertxid", o.id, "postxid", "", "pair", pair, "time", seconds(o.fillTime), "type", o.buy ? "buy" : "sell",
        "ordertype", o.type == Market.Type.STOP ? "stop-loss" : o.type.name().toLowerCase(), "price", number(o.fillPrice),
        "cost", number(o.quantity * o.fillPrice), "fee", "0", "vol", number(o.quantity), "margin", "0");
  }

  @Override
  protected Session session(WebSocket socket) { return new Session(socket); }

  @Override
  protected void received(WebSocket socket, String text) {
    Session s = sessions.get(socket);
    JSONObject m = new JSONObject(text);
    if (s == null) return;
    if ("ping".equals(m.str("event"))) s.send(JSONObject.of("event", "pong", "reqid", m.get("reqid")));
    else if ("subscribe".equals(m.str("event")) || "unsubscribe".equals(m.str("event"))) s.subscribe(m, "subscribe".equals(m.str("event")));
  }

  /** A channel of a pair that a socket subscribed to: its id and name (book-DEPTH for a book) */
  record Channel(int id, String name) { }

  /** One web socket: its channels by subscription name and pair, the key of its private channels */
  final class Session extends SocketSession implements Market.Listener {
    final Map<String, Channel> channels = new ConcurrentHashMap<>();
    /** The last price sent on each pair's trade channel, the book levels sent of each pair */
    final Map<String, Double> lastTrades = new ConcurrentHashMap<>();
    final Map<String, double[]> books = new ConcurrentHashMap<>();
    /** The orders this socket has been told of in full */
    final Set<String> told = ConcurrentHashMap.newKeySet();
    volatile String account;
    volatile boolean orders, trades;
    final AtomicLong sequence = new AtomicLong();

    Session(WebSocket socket) { super(socket); }

    void subscribe(JSONObject m, boolean subscribe) {
      JSONObject subscription = m.obj("subscription");
      String name = subscription == null ? "" : subscription.str("name");
      JSONObject status = JSONObject.of("event", "subscriptionStatus", "subscription", subscription, "reqid", m.get("reqid"));
      if (name.equals("openOrders") || name.equals("ownTrades")) {
        String token = subscription.str("token"), key = token == null ? null : tokens.get(token);
        if (key == null) {
          send(status.put("status", "error").put("errorMessage", "EGeneral:Invalid arguments:token"));
          return;
        }
        account = key;
        subscription.put("token", null);
        send(status.put("channelName", name).put("status", subscribe ? "subscribed" : "unsubscribed"));
        if (name.equals("openOrders") && (orders = subscribe)) {
          JSONArray snapshot = new JSONArray();
          for (Market.Order o : market().orders(account)) if (o.status == Market.Status.WORKING && told.add(o.id)) snapshot.put(JSONObject.of(o.id, fullOrder(o)));
          sendPrivate(snapshot, name);
        }
        if (name.equals("ownTrades") && (trades = subscribe)) {
          JSONArray snapshot = new JSONArray();
          for (Market.Order o : market().orders(account)) if (o.status == Market.Status.FILLED) snapshot.put(JSONObject.of("T" + o.id, trade(o, o.symbol)));
          sendPrivate(snapshot, name);
        }
        return;
      }
      if (!List.of("ticker", "spread", "trade", "book").contains(name)) {
        send(status.put("status", "error").put("errorMessage", "Subscription name invalid"));
        return;
      }
      String channel = name.equals("book") ? "book-" + subscription.getInt("depth", 10) : name;
      for (String pair : m.getJSONArray("pair").asStringList()) {
        Market.Instrument i = instrument(pair);
        JSONObject answer = new JSONObject(status.toString()).put("pair", pair);
        if (i == null || !i.symbol.equals(pair)) {
          send(answer.put("status", "error").put("errorMessage", "Currency pair not supported " + pair));
          continue;
        }
        if (!subscribe) {
          Channel c = channels.remove(name + " " + pair);
          send(answer.put("status", "unsubscribed").put("channelName", channel).put("channelID", c == null ? null : c.id()));
          continue;
        }
        int id = channels.computeIfAbsent(name + " " + pair, k -> new Channel(channelIds.incrementAndGet(), channel)).id();
        send(answer.put("status", "subscribed").put("channelName", channel).put("channelID", id));
        if (name.equals("ticker")) send(new JSONArray(List.of(id, ticker(i), channel, pair)));
        if (name.equals("book")) {
          books.put(pair, new double[] { i.bid, i.ask });
          String t = number(seconds(System.currentTimeMillis()));
          send(new JSONArray(List.of(id, JSONObject.of("as", List.of(List.of(number(i.ask), number(i.size), t)), "bs", List.of(List.of(number(i.bid), number(i.size), t))), channel, pair)));
        }
      }
    }

    /** Ask, bid and last with their volumes and the day's volume, open, high and low */
    JSONObject ticker(Market.Instrument i) {
      Market.Bar bar = i.bar();
      String size = number(i.size);
      return JSONObject.of("a", List.of(number(i.ask), i.size, size), "b", List.of(number(i.bid), i.size, size), "c", List.of(number(i.last), size),
          "v", List.of(number(i.volume), number(i.volume)), "o", List.of(number(bar.open), number(bar.open)),
          "h", List.of(number(bar.high), number(bar.high)), "l", List.of(number(bar.low), number(bar.low)));
    }

    @Override
    public void quote(Market.Instrument i) {
      String pair = i.symbol, t = number(seconds(System.currentTimeMillis())), size = number(i.size);
      Channel c;
      if ((c = channels.get("ticker " + pair)) != null) send(new JSONArray(List.of(c.id(), ticker(i), c.name(), pair)));
      if ((c = channels.get("spread " + pair)) != null) send(new JSONArray(List.of(c.id(), List.of(number(i.bid), number(i.ask), t, size, size), c.name(), pair)));
      Double before = lastTrades.put(pair, i.last);
      if ((c = channels.get("trade " + pair)) != null)
        send(new JSONArray(List.of(c.id(), List.of(List.of(number(i.last), size, t, before == null || i.last >= before ? "b" : "s", "l", "")), c.name(), pair)));
      double[] book = books.get(pair);
      if ((c = channels.get("book " + pair)) != null && book != null) {
        books.put(pair, new double[] { i.bid, i.ask });
        send(new JSONArray(List.of(c.id(), JSONObject.of("a", levels(book[1], i.ask, size, t)), JSONObject.of("b", levels(book[0], i.bid, size, t)), c.name(), pair)));
      }
    }

    /** The change of one side of the book: the old level gone (volume 0) where the price moved, the new level's volume */
    List<List<String>> levels(double before, double now, String size, String time) {
      return before == now ? List.of(List.of(number(now), size, time)) : List.of(List.of(number(before), "0", time), List.of(number(now), size, time));
    }

    @Override
    public void order(Market.Order o) {
      if (account == null || !account.equals(o.account) || o.status == Market.Status.REJECTED) return;
      if (orders) sendPrivate(new JSONArray().put(JSONObject.of(o.id, told.add(o.id) ? fullOrder(o) : execution(o).put("status", status(o)))), "openOrders");
      if (trades && o.status == Market.Status.FILLED) sendPrivate(new JSONArray().put(JSONObject.of("T" + o.id, trade(o, o.symbol))), "ownTrades");
    }

    void sendPrivate(JSONArray items, String name) {
      send(new JSONArray(List.of(items, name, JSONObject.of("sequence", sequence.incrementAndGet()))));
    }
  }
}
