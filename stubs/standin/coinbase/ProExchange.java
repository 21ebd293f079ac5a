// The Coinbase Pro side of the Coinbase stand-in (standin.coinbase.CoinbaseServer), for
// coinbase.CoinbaseService. REST, JSON over HTTP; the private requests carry CB-ACCESS-KEY (the
// key), CB-ACCESS-PASSPHRASE and CB-ACCESS-SIGN, the Base64 HMAC-SHA256, keyed with the Base64-decoded
// secret, of CB-ACCESS-TIMESTAMP + method + path with its query + body; any other is refused with
// 401 {"message": "Invalid API Key" | "Invalid Passphrase" | "invalid signature"}.
//   GET /products                          the instruments: id, display_name, currencies, increments
//   GET /products/ID/candles?start&end&granularity   [time, low, high, open, close, volume] rows of
//                                          the bars in the range (ISO times), newest first
//   GET /products/ID/book                  the bid and ask with their size
//   GET /profiles, GET /accounts           the key's profile; each currency's balance, hold, available
//   GET /orders?status, POST /orders, DELETE /orders/ID   orders (cancelled ones are not listed):
//                                          market, limit, stop (with "stop" and "stop_price"); an
//                                          IOC or FOK order that does not fill at once is cancelled
//   GET /fills?product_id                  the fills of the key's orders
// Feed (web socket): {"type": "subscribe" | "unsubscribe", "channels": [{"name", "product_ids"}],
// and for the user channel "key", "passphrase", "timestamp", "signature" (of timestamp + "GET" +
// "/users/self/verify")} -> "subscriptions"; "ticker" for each product (at once and at each price
// step); on the user channel "received", "open", "match" and "done" of the key's orders; "error".
package standin.coinbase;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.json.JSONArray;
import org.json.JSONObject;
import standin.Market;
import standin.RestSocketServer.Reply;
import standin.RestSocketServer.Request;
import standin.coinbase.CoinbaseServer.Session;

final class ProExchange implements CoinbaseServer.Api {
  private final CoinbaseServer server;
  private final AtomicLong sequence = new AtomicLong();
  /** The time in force each order was placed with */
  private final Map<String, String> timesInForce = new ConcurrentHashMap<>();

  ProExchange(CoinbaseServer server) { this.server = server; }

  private Market market() { return server.market(); }

  @Override
  public Reply answer(Request r) {
    String[] path = r.path().substring(1).split("/");
    boolean get = r.method().equals("GET");
    if (get && path[0].equals("products")) {
      if (path.length == 1) return ok(products());
      Market.Instrument i = market().instrument(path[1]);
      if (i == null) return new Reply(404, JSONObject.of("message", "NotFound"));
      if (path.length == 3 && path[2].equals("candles")) return candles(i, r.params());
      if (path.length == 3 && path[2].equals("book")) return ok(JSONObject.of("sequence", sequence.incrementAndGet(),
          "bids", List.of(List.of(number(i.bid), number(i.size), 1)), "asks", List.of(List.of(number(i.ask), number(i.size), 1))));
    }
    String refusal = refusal(r.header("CB-ACCESS-KEY"), r.header("CB-ACCESS-PASSPHRASE"), r.header("CB-ACCESS-TIMESTAMP"),
        r.header("CB-ACCESS-SIGN"), r.method() + r.path() + (r.query() == null ? "" : "?" + r.query()) + r.body());
    if (refusal != null) return new Reply(401, JSONObject.of("message", refusal));
    if (get && r.path().equals("/profiles")) return ok(List.of(JSONObject.of("id", "default", "user_id", server.account(), "name", "default", "active", true, "is_default", true)));
    if (get && r.path().equals("/accounts")) return ok(accounts());
    if (get && r.path().equals("/orders")) return ok(orders(r.params().getOrDefault("status", "all"), r.params().get("product_id")));
    if (get && r.path().equals("/fills")) return ok(fills(r.params().get("product_id")));
    if (r.method().equals("POST") && r.path().equals("/orders")) return place(new JSONObject(r.body()));
    if (r.method().equals("DELETE") && path[0].equals("orders") && path.length == 2) {
      Market.Order o = market().order(path[1]);
      if (o == null || !server.account().equals(o.account) || market().cancel(o.id) == null) return new Reply(404, JSONObject.of("message", "order not found"));
      return ok('"' + o.id + '"');
    }
    return new Reply(404, JSONObject.of("message", "NotFound"));
  }

  private static Reply ok(Object body) { return new Reply(200, body instanceof List ? new JSONArray((List<?>) body) : body); }

  private static String number(double d) { return CoinbaseServer.number(d); }

  /** Why the key, pass phrase and signature of a request (or subscribe) are refused, or null when they are the stand-in's */
  private String refusal(String key, String passphrase, String timestamp, String signature, String signed) {
    if (!server.account().equals(key)) return "Invalid API Key";
    if (!server.args().passphrase.equals(passphrase)) return "Invalid Passphrase";
    try {
      byte[] expected = CoinbaseServer.hmac(Base64.getDecoder().decode(server.args().password), timestamp + signed);
      return Base64.getEncoder().encodeToString(expected).equals(signature) ? null : "invalid signature";
    } catch (IllegalArgumentException notBase64) {
      return "invalid signature";
    }
  }

  private List<JSONObject> products() {
    List<JSONObject> res = new ArrayList<>();
    for (Market.Instrument i : market().instruments()) {
      String base = CoinbaseServer.base(i.symbol), quote = CoinbaseServer.quote(i.symbol);
      res.add(JSONObject.of("id", i.symbol, "display_name", base + "/" + quote, "base_currency", base, "quote_currency", quote,
          "quote_increment", number(i.tick), "base_increment", number(i.tick), "base_min_size", number(i.tick), "status", "online", "trading_disabled", false));
    }
    return res;
  }

  private Reply candles(Market.Instrument i, Map<String, String> params) {
    if (!List.of("60", "300", "900", "3600", "21600", "86400").contains(params.getOrDefault("granularity", "60")))
      return new Reply(400, JSONObject.of("message", "Unsupported granularity"));
    long from = params.containsKey("start") ? java.time.Instant.parse(params.get("start")).toEpochMilli() : 0;
    long to = params.containsKey("end") ? java.time.Instant.parse(params.get("end")).toEpochMilli() : 0;
    List<Object> rows = new ArrayList<>();
    for (Market.Bar b : market().bars(i.symbol, from, to)) rows.add(0, List.of(b.time / 1000, b.low, b.high, b.open, b.close, b.volume));
    return ok(rows);
  }

  private List<JSONObject> accounts() {
    List<JSONObject> res = new ArrayList<>();
    for (Map.Entry<String, double[]> e : server.balances().entrySet()) {
      double[] b = e.getValue();
      res.add(JSONObject.of("id", e.getKey().toLowerCase() + "-" + server.account(), "currency", e.getKey(), "balance", number(b[0]), "hold", number(b[1]),
          "available", number(b[0] - b[1]), "profile_id", "default", "trading_enabled", true));
    }
    return res;
  }

  private List<JSONObject> orders(String status, String product) {
    List<JSONObject> res = new ArrayList<>();
    for (Market.Order o : market().orders(server.account())) {
      boolean working = o.status == Market.Status.WORKING, listed = working || o.status == Market.Status.FILLED;
      if (status.equals("done") ? o.status == Market.Status.FILLED : status.equals("all") ? listed : working)
        if (product == null || product.equals(o.symbol)) res.add(order(o));
    }
    return res;
  }

  /** An order as the REST API and the user channel tell it */
  private JSONObject order(Market.Order o) {
    boolean limit = o.type == Market.Type.LIMIT || o.type == Market.Type.STOP_LIMIT, filled = o.status == Market.Status.FILLED;
    JSONObject j = JSONObject.of("id", o.id, "product_id", o.symbol, "side", o.buy ? "buy" : "sell", "type", limit ? "limit" : "market",
        "size", number(o.quantity), "created_at", CoinbaseServer.time(o.time), "fill_fees", "0", "settled", filled, "time_in_force", timesInForce.get(o.id),
        "filled_size", number(filled ? o.quantity : 0), "executed_value", number(filled ? o.quantity * o.fillPrice : 0), "client_oid", o.clientId);
    if (limit) j.put("price", number(o.limitPrice));
    if (o.type == Market.Type.STOP || o.type == Market.Type.STOP_LIMIT) j.put("stop", o.buy ? "entry" : "loss").put("stop_price", number(o.stopPrice));
    j.put("status", o.status == Market.Status.WORKING ? "open" : o.status == Market.Status.REJECTED ? "rejected" : "done");
    if (filled) j.put("done_reason", "filled").put("done_at", CoinbaseServer.time(o.fillTime));
    if (o.status == Market.Status.CANCELLED) j.put("done_reason", "canceled");
    return j;
  }

  private List<JSONObject> fills(String product) {
    List<JSONObject> res = new ArrayList<>();
    for (Market.Order o : market().orders(server.account()))
      if (o.status == Market.Status.FILLED && (product == null || product.equals(o.symbol)))
        res.add(JSONObject.of("trade_id", o.id, "order_id", o.id, "product_id", o.symbol, "user_id", server.account(), "profile_id", "default",
            "side", o.buy ? "buy" : "sell", "size", number(o.quantity), "price", number(o.fillPrice), "fee", "0", "liquidity", "T",
            "created_at", CoinbaseServer.time(o.fillTime), "settled", true));
    return res;
  }

  /** A new order: market or limit, with a stop price a stop (entry for a buy, loss for a sell) */
  private Reply place(JSONObject j) {
    String side = j.str("side", "").toLowerCase(), type = j.str("type", "limit").toLowerCase(), tif = j.str("time_in_force", "GTC");
    if (!List.of("buy", "sell").contains(side)) return new Reply(400, JSONObject.of("message", "side must be buy or sell"));
    if (!List.of("market", "limit").contains(type)) return new Reply(400, JSONObject.of("message", "Invalid order_type " + type));
    boolean stop = j.has("stop_price"), limit = type.equals("limit");
    Market.Type t = limit ? (stop ? Market.Type.STOP_LIMIT : Market.Type.LIMIT) : (stop ? Market.Type.STOP : Market.Type.MARKET);
    Market.Order o = market().place(server.account(), j.str("product_id"), j.str("client_oid"), side.equals("buy"), t, j.getDouble("size"),
        limit ? j.getDouble("price") : 0, j.getDouble("stop_price"));
    if (o.status == Market.Status.REJECTED) return new Reply(400, JSONObject.of("message", o.reason));
    timesInForce.put(o.id, tif);
    if (List.of("IOC", "FOK").contains(tif)) market().cancel(o.id);
    return ok(order(o));
  }

  // ---- the feed ----

  @Override
  public void subscribe(Session s, JSONObject m) {
    boolean add = m.in("type", "subscribe");
    List<Object[]> changes = new ArrayList<>();
    for (Object c : m.getList("channels")) {
      String name = c instanceof JSONObject ? ((JSONObject) c).str("name") : String.valueOf(c);
      List<String> products = c instanceof JSONObject && ((JSONObject) c).has("product_ids") ? ((JSONObject) c).getStringList("product_ids") : m.getStringList("product_ids");
      for (String p : products)
        if (market().instrument(p) == null) {
          s.send(JSONObject.of("type", "error", "message", "Failed to subscribe", "reason", p + " is not a valid product"));
          return;
        }
      if (add && name.equals("user") && refusal(m.str("key"), m.str("passphrase"), m.str("timestamp"), m.str("signature"), "GET/users/self/verify") != null) {
        s.send(JSONObject.of("type", "error", "message", "Authentication Failed", "reason", "invalid signature"));
        return;
      }
      changes.add(new Object[] { name, products });
    }
    List<String> newTickers = new ArrayList<>();
    for (Object[] c : changes) for (String p : (List<String>) c[1]) {
      if (!add) s.products((String) c[0]).remove(p);
      else if (s.products((String) c[0]).add(p) && c[0].equals("ticker")) newTickers.add(p);
    }
    List<JSONObject> channels = new ArrayList<>();
    s.channels.forEach((name, products) -> channels.add(JSONObject.of("name", name, "product_ids", new ArrayList<>(products))));
    s.send(JSONObject.of("type", "subscriptions", "channels", channels));
    for (String p : newTickers) s.send(ticker(market().instrument(p)));
  }

  @Override
  public void quote(Session s, Market.Instrument i) {
    if (s.has("ticker", i.symbol)) s.send(ticker(i));
  }

  private JSONObject ticker(Market.Instrument i) {
    long n = sequence.incrementAndGet();
    return JSONObject.of("type", "ticker", "sequence", n, "product_id", i.symbol, "price", number(i.last), "best_bid", number(i.bid), "best_bid_size", number(i.size),
        "best_ask", number(i.ask), "best_ask_size", number(i.size), "volume_24h", number(i.volume), "last_size", number(i.size),
        "time", CoinbaseServer.time(System.currentTimeMillis()), "trade_id", n);
  }

  /** The user channel's messages of an order change: received and open, match and done, or done */
  @Override
  public void order(Session s, Market.Order o) {
    if (!server.account().equals(o.account) || !s.has("user", o.symbol)) return;
    JSONObject j = order(o);
    List<String> types = new ArrayList<>();
    if (o.status == Market.Status.WORKING) types.addAll(s.orders.add(o.id) ? List.of("received", "open") : List.of("change"));
    if (o.status == Market.Status.FILLED) types.addAll(List.of("match", "done"));
    if (o.status == Market.Status.CANCELLED) types.add("done");
    for (String type : types) {
      JSONObject m = JSONObject.of("type", type, "sequence", sequence.incrementAndGet(), "time", CoinbaseServer.time(System.currentTimeMillis()),
          "product_id", o.symbol, "order_id", o.id, "side", j.str("side"), "user_id", server.account(), "profile_id", "default");
      if (type.equals("received")) m.put("order_type", j.str("type")).put("size", j.str("size")).put("price", j.str("price")).put("client_oid", o.clientId);
      if (type.equals("open") || type.equals("change")) m.put("remaining_size", j.str("size")).put("price", j.str("price"));
      if (type.equals("match")) m.put("trade_id", o.id).put("taker_order_id", o.id).put("size", j.str("size")).put("price", number(o.fillPrice));
      if (type.equals("done")) m.put("reason", j.str("done_reason")).put("remaining_size", o.status == Market.Status.FILLED ? "0" : j.str("size"));
      s.send(m);
    }
  }
}
