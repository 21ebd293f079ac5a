// The Coinbase Advanced Trade side of the Coinbase stand-in (standin.coinbase.CoinbaseServer), for
// coinbase.CoinbaseDelegate. REST, JSON over HTTP under /api/v3/brokerage; every request carries
// CB-ACCESS-KEY (the key) and CB-ACCESS-SIGN, the hex HMAC-SHA256, keyed with the secret, of
// CB-ACCESS-TIMESTAMP + method + path (+ body for a POST); any other is refused with 401
// {"error": "unauthorized", "message": "Invalid API Key" | "invalid signature"}.
//   GET /products                          {"products"}: product_id, display symbols, increments
//   GET /products/ID/candles?start&end&granularity   {"candles"}: the bars in the range (epoch
//                                          seconds), newest first
//   GET /products/ID/ticker                {"trades"}: the last trade, with the bid and ask
//   GET /accounts                          {"accounts"}: each currency's available balance and hold
//   GET /orders/historical/batch?order_status, /orders/historical/ID, /orders/historical/fills
//                                          the key's orders ({"orders"}, {"order"}) and {"fills"}
//   POST /orders                           order_configuration market_market_ioc (base_size, or
//                                          quote_size at the ask or bid, in base increments), limit_limit_gtc|gtd,
//                                          stop_limit_stop_limit_gtc|gtd -> success and order_id, or
//                                          failure_reason and error_response
//   POST /orders/batch_cancel              {"order_ids"} -> "results" of each, and "success"
// Feed (web socket): {"type": "subscribe" | "unsubscribe", "channel", "product_ids", "api_key",
// "timestamp", "signature" (hex HMAC of timestamp + channel + the product ids joined by commas)} ->
// "subscriptions", then a snapshot and at each price step an update on the channel: "ticker" (price,
// bid, ask, 52 week range), "market_trades" (the trade at the last price), "l2_data" for level2 (the
// bid and ask levels), and "user" (the key's orders; no product ids: all); else an "error".
package standin.coinbase;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.json.JSONObject;
import standin.Market;
import standin.RestSocketServer.Reply;
import standin.RestSocketServer.Request;
import standin.coinbase.CoinbaseServer.Session;

final class AdvancedTrade implements CoinbaseServer.Api {
  static final String PATH = "/api/v3/brokerage";
  private static final Map<String, Integer> GRANULARITIES = Map.of("ONE_MINUTE", 60, "FIVE_MINUTE", 300, "FIFTEEN_MINUTE", 900,
      "THIRTY_MINUTE", 1800, "ONE_HOUR", 3600, "TWO_HOUR", 7200, "SIX_HOUR", 21600, "ONE_DAY", 86400);
  private final CoinbaseServer server;
  private final AtomicLong sequence = new AtomicLong();
  /** The order_configuration each order was placed with */
  private final Map<String, JSONObject> configurations = new ConcurrentHashMap<>();

  AdvancedTrade(CoinbaseServer server) { this.server = server; }

  private Market market() { return server.market(); }

  private static String number(double d) { return CoinbaseServer.number(d); }

  @Override
  public Reply answer(Request r) {
    String refusal = refusal(r.header("CB-ACCESS-KEY"), r.header("CB-ACCESS-SIGN"),
        r.header("CB-ACCESS-TIMESTAMP") + r.method() + r.path() + (r.method().equals("POST") ? r.body() : ""));
    if (refusal != null) return new Reply(401, JSONObject.of("error", "unauthorized", "message", refusal));
    String[] path = r.path().substring(PATH.length() + 1).split("/");
    if (r.method().equals("GET")) {
      if (path[0].equals("products")) {
        if (path.length == 1) return products();
        Market.Instrument i = market().instrument(path[1]);
        if (i == null) return new Reply(404, JSONObject.of("error", "NOT_FOUND", "message", "product " + path[1] + " not found"));
        if (path.length == 3 && path[2].equals("candles")) return candles(i, r.params());
        if (path.length == 3 && path[2].equals("ticker"))
          return ok(JSONObject.of("trades", List.of(trade(i).put("bid", number(i.bid)).put("ask", number(i.ask))), "best_bid", number(i.bid), "best_ask", number(i.ask)));
      }
      if (path[0].equals("accounts")) return accounts();
      if (path[0].equals("orders") && path.length == 3 && path[1].equals("historical")) {
        if (path[2].equals("batch")) return orders(r.params().get("order_status"));
        if (path[2].equals("fills")) return fills();
        Market.Order o = market().order(path[2]);
        if (o != null && server.account().equals(o.account)) return ok(JSONObject.of("order", order(o)));
        return new Reply(404, JSONObject.of("error", "NOT_FOUND", "message", "order with this orderID was not found"));
      }
    }
    if (r.method().equals("POST") && path[0].equals("orders")) {
      if (path.length == 1) return place(new JSONObject(r.body()));
      if (path.length == 2 && path[1].equals("batch_cancel")) return cancel(new JSONObject(r.body()).getStringList("order_ids"));
    }
    return new Reply(404, JSONObject.of("error", "NOT_FOUND", "message", "Not Found"));
  }

  private static Reply ok(JSONObject body) { return new Reply(200, body); }

  /** Why the key and signature of a request (or subscribe) are refused, or null when they are the stand-in's */
  private String refusal(String key, String signature, String signed) {
    if (!server.account().equals(key)) return "Invalid API Key";
    String expected = HexFormat.of().formatHex(CoinbaseServer.hmac(server.args().password.getBytes(java.nio.charset.StandardCharsets.UTF_8), signed));
    return expected.equals(signature) ? null : "invalid signature";
  }

  private Reply products() {
    List<JSONObject> products = new ArrayList<>();
    for (Market.Instrument i : market().instruments()) {
      String base = CoinbaseServer.base(i.symbol), quote = CoinbaseServer.quote(i.symbol);
      products.add(JSONObject.of("product_id", i.symbol, "price", number(i.last), "base_display_symbol", base, "quote_display_symbol", quote,
          "base_currency_id", base, "quote_currency_id", quote, "base_name", base, "quote_name", quote, "quote_increment", number(i.tick),
          "base_increment", number(i.tick), "base_min_size", number(i.tick), "status", "online", "product_type", "SPOT"));
    }
    return ok(JSONObject.of("products", products, "num_products", products.size()));
  }

  private Reply candles(Market.Instrument i, Map<String, String> params) {
    if (!GRANULARITIES.containsKey(params.get("granularity")))
      return new Reply(400, JSONObject.of("error", "INVALID_ARGUMENT", "message", "granularity must be one of " + GRANULARITIES.keySet()));
    List<JSONObject> candles = new ArrayList<>();
    for (Market.Bar b : market().bars(i.symbol, Long.parseLong(params.getOrDefault("start", "0")) * 1000, Long.parseLong(params.getOrDefault("end", "0")) * 1000))
      candles.add(0, JSONObject.of("start", String.valueOf(b.time / 1000), "low", number(b.low), "high", number(b.high), "open", number(b.open),
          "close", number(b.close), "volume", String.valueOf(b.volume)));
    return ok(JSONObject.of("candles", candles));
  }

  private Reply accounts() {
    List<JSONObject> accounts = new ArrayList<>();
    for (Map.Entry<String, double[]> e : server.balances().entrySet()) {
      double[] b = e.getValue();
      accounts.add(JSONObject.of("uuid", e.getKey().toLowerCase() + "-" + server.account(), "name", e.getKey() + " Wallet", "currency", e.getKey(),
          "available_balance", JSONObject.of("value", number(b[0] - b[1]), "currency", e.getKey()), "hold", JSONObject.of("value", number(b[1]), "currency", e.getKey()),
          "default", true, "active", true, "ready", true, "type", "ACCOUNT_TYPE_CRYPTO"));
    }
    return ok(JSONObject.of("accounts", accounts, "has_next", false, "cursor", "", "size", accounts.size()));
  }

  private static String status(Market.Order o) { return new String[] { "OPEN", "FILLED", "CANCELLED", "FAILED" }[o.status.ordinal()]; }

  private Reply orders(String status) {
    List<JSONObject> orders = new ArrayList<>();
    for (Market.Order o : market().orders(server.account())) if (status == null || status.equals(status(o))) orders.add(order(o));
    return ok(JSONObject.of("orders", orders, "has_next", false, "cursor", "", "sequence", "0"));
  }

  /** An order as the REST API tells it */
  private JSONObject order(Market.Order o) {
    boolean filled = o.status == Market.Status.FILLED;
    return JSONObject.of("order_id", o.id, "product_id", o.symbol, "user_id", server.account(), "order_configuration", configurations.get(o.id),
        "side", o.buy ? "BUY" : "SELL", "client_order_id", o.clientId, "status", status(o), "created_time", CoinbaseServer.time(o.time),
        "order_type", o.type == Market.Type.STOP_LIMIT ? "STOP_LIMIT" : o.type.name(), "time_in_force", o.type == Market.Type.MARKET ? "IMMEDIATE_OR_CANCEL" : "GOOD_UNTIL_CANCELLED",
        "completion_percentage", filled ? "100" : "0", "filled_size", number(filled ? o.quantity : 0), "average_filled_price", number(filled ? o.fillPrice : 0),
        "number_of_fills", filled ? "1" : "0", "filled_value", number(filled ? o.quantity * o.fillPrice : 0), "pending_cancel", false,
        "size_in_quote", false, "total_fees", "0", "reject_reason", o.reason, "last_fill_time", filled ? CoinbaseServer.time(o.fillTime) : null);
  }

  private Reply fills() {
    List<JSONObject> fills = new ArrayList<>();
    for (Market.Order o : market().orders(server.account()))
      if (o.status == Market.Status.FILLED)
        fills.add(JSONObject.of("entry_id", o.id, "trade_id", o.id, "order_id", o.id, "trade_time", CoinbaseServer.time(o.fillTime), "trade_type", "FILL",
            "price", number(o.fillPrice), "size", number(o.quantity), "commission", "0", "product_id", o.symbol, "sequence_timestamp", CoinbaseServer.time(o.fillTime),
            "liquidity_indicator", "TAKER", "size_in_quote", false, "user_id", server.account(), "side", o.buy ? "BUY" : "SELL"));
    return ok(JSONObject.of("fills", fills, "cursor", ""));
  }

  /** A new order of its one order_configuration: a market order in base size or in quote size (at the ask for a buy, the bid for a sell), a limit or a stop limit */
  private Reply place(JSONObject j) {
    JSONObject configuration = j.obj("order_configuration");
    String kind = configuration == null || configuration.length() != 1 ? "" : configuration.keySet().iterator().next();
    JSONObject c = kind.isEmpty() ? null : configuration.obj(kind);
    Market.Instrument i = market().instrument(j.str("product_id"));
    Market.Type type = kind.equals("market_market_ioc") ? Market.Type.MARKET : kind.startsWith("limit_limit_") ? Market.Type.LIMIT
        : kind.startsWith("stop_limit_stop_limit_") ? Market.Type.STOP_LIMIT : null;
    String refusal = type == null ? "UNSUPPORTED_ORDER_CONFIGURATION" : !j.in("side", "BUY", "SELL") ? "INVALID_SIDE" : null;
    if (refusal != null) return failure(refusal, "order_configuration " + kind + ", side " + j.str("side"));
    double quantity = c.has("quote_size") && i != null ? BigDecimal.valueOf(c.getDouble("quote_size") / (j.in("side", "BUY") ? i.ask : i.bid))
        .setScale(BigDecimal.valueOf(i.tick).scale(), RoundingMode.HALF_UP).doubleValue() : c.getDouble("base_size");
    Market.Order o = market().place(server.account(), j.str("product_id"), j.str("client_order_id"), j.in("side", "BUY"), type, quantity,
        c.getDouble("limit_price"), c.getDouble("stop_price"));
    if (o.status == Market.Status.REJECTED) return failure("INVALID_ORDER", o.reason);
    configurations.put(o.id, configuration);
    return ok(JSONObject.of("success", true, "order_id", o.id, "success_response",
        JSONObject.of("order_id", o.id, "product_id", o.symbol, "side", j.str("side"), "client_order_id", o.clientId), "order_configuration", configuration));
  }

  private static Reply failure(String error, String message) {
    return ok(JSONObject.of("success", false, "failure_reason", "UNKNOWN_FAILURE_REASON", "order_id", "",
        "error_response", JSONObject.of("error", error, "message", message, "error_details", message)));
  }

  private Reply cancel(List<String> ids) {
    List<JSONObject> results = new ArrayList<>();
    String failure = null;
    for (String id : ids) {
      Market.Order o = market().order(id);
      boolean done = o != null && server.account().equals(o.account) && market().cancel(id) != null;
      if (!done && failure == null) failure = "UNKNOWN_CANCEL_ORDER";
      results.add(JSONObject.of("success", done, "failure_reason", done ? "UNKNOWN_CANCEL_FAILURE_REASON" : "UNKNOWN_CANCEL_ORDER", "order_id", id));
    }
    return ok(JSONObject.of("success", failure == null, "failure_reason", failure, "results", results));
  }

  // ---- the feed ----

  @Override
  public void subscribe(Session s, JSONObject m) {
    String channel = m.str("channel");
    List<String> products = m.getStringList("product_ids");
    if (refusal(m.str("api_key"), m.str("signature"), m.str("timestamp") + channel + String.join(",", products)) != null) {
      s.send(JSONObject.of("type", "error", "message", "authentication failure"));
      return;
    }
    for (String p : products)
      if (market().instrument(p) == null) {
        s.send(JSONObject.of("type", "error", "message", "Failed to subscribe: " + p + " is not a valid product"));
        return;
      }
    if (!List.of("ticker", "market_trades", "level2", "user", "heartbeats").contains(channel)) {
      s.send(JSONObject.of("type", "error", "message", "Failed to subscribe: unknown channel " + channel));
      return;
    }
    boolean subscribe = m.in("type", "subscribe");
    List<String> added = new ArrayList<>();
    if (subscribe) for (String p : products) if (s.products(channel).add(p)) added.add(p);
    if (subscribe && products.isEmpty()) s.products(channel);
    else if (!subscribe && products.isEmpty()) s.channels.remove(channel);
    else if (!subscribe) s.products(channel).removeAll(products);
    JSONObject subscriptions = new JSONObject();
    s.channels.forEach((name, ids) -> subscriptions.put(name, new ArrayList<>(ids)));
    s.send(message("subscriptions", JSONObject.of("subscriptions", subscriptions)));
    if (channel.equals("user") && subscribe) {
      List<JSONObject> open = new ArrayList<>();
      for (Market.Order o : market().orders(server.account())) if (o.status == Market.Status.WORKING && (products.isEmpty() || products.contains(o.symbol))) open.add(userOrder(o));
      s.send(message("user", JSONObject.of("type", "snapshot", "orders", open)));
    }
    for (String p : added) {
      Market.Instrument i = market().instrument(p);
      if (channel.equals("ticker")) s.send(message("ticker", JSONObject.of("type", "snapshot", "tickers", List.of(ticker(i)))));
      if (channel.equals("market_trades")) s.send(message("market_trades", JSONObject.of("type", "snapshot", "trades", List.of(trade(i)))));
      if (channel.equals("level2")) s.send(book(s, i, true));
    }
  }

  /** A message of the channel with its one event */
  private JSONObject message(String channel, JSONObject event) {
    return JSONObject.of("channel", channel, "client_id", "", "timestamp", CoinbaseServer.time(System.currentTimeMillis()),
        "sequence_num", sequence.incrementAndGet(), "events", List.of(event));
  }

  @Override
  public void quote(Session s, Market.Instrument i) {
    if (s.has("ticker", i.symbol)) s.send(message("ticker", JSONObject.of("type", "update", "tickers", List.of(ticker(i)))));
    if (s.has("market_trades", i.symbol)) s.send(message("market_trades", JSONObject.of("type", "update", "trades", List.of(trade(i)))));
    if (s.has("level2", i.symbol)) s.send(book(s, i, false));
  }

  private JSONObject ticker(Market.Instrument i) {
    double low = Double.MAX_VALUE, high = 0;
    for (Market.Bar b : i.bars) {
      low = Math.min(low, b.low);
      high = Math.max(high, b.high);
    }
    return JSONObject.of("type", "ticker", "product_id", i.symbol, "price", number(i.last), "volume_24_h", number(i.volume), "low_52_w", number(low),
        "high_52_w", number(high), "best_bid", number(i.bid), "best_bid_quantity", number(i.size), "best_ask", number(i.ask), "best_ask_quantity", number(i.size));
  }

  private JSONObject trade(Market.Instrument i) {
    return JSONObject.of("trade_id", String.valueOf(sequence.incrementAndGet()), "product_id", i.symbol, "price", number(i.last), "size", number(i.size),
        "time", CoinbaseServer.time(System.currentTimeMillis()));
  }

  /** The levels of the book, the bid and the ask: all of them in a snapshot, else the ones that changed (size 0 for a level gone) */
  private JSONObject book(Session s, Market.Instrument i, boolean snapshot) {
    double[] last = s.books.put(i.symbol, new double[] { i.bid, i.ask });
    String now = CoinbaseServer.time(System.currentTimeMillis());
    List<JSONObject> updates = new ArrayList<>();
    if (!snapshot && last != null && last[0] != i.bid) updates.add(JSONObject.of("side", "bid", "event_time", now, "price_level", number(last[0]), "new_quantity", "0"));
    if (!snapshot && last != null && last[1] != i.ask) updates.add(JSONObject.of("side", "offer", "event_time", now, "price_level", number(last[1]), "new_quantity", "0"));
    updates.add(JSONObject.of("side", "bid", "event_time", now, "price_level", number(i.bid), "new_quantity", number(i.size)));
    updates.add(JSONObject.of("side", "offer", "event_time", now, "price_level", number(i.ask), "new_quantity", number(i.size)));
    return message("l2_data", JSONObject.of("type", snapshot ? "snapshot" : "update", "product_id", i.symbol, "updates", updates));
  }

  @Override
  public void order(Session s, Market.Order o) {
    Set<String> products = s.channels.get("user");
    if (!server.account().equals(o.account) || o.status == Market.Status.REJECTED || products == null || !products.isEmpty() && !products.contains(o.symbol)) return;
    s.send(message("user", JSONObject.of("type", "update", "orders", List.of(userOrder(o)))));
  }

  /** An order as the user channel tells it */
  private JSONObject userOrder(Market.Order o) {
    boolean filled = o.status == Market.Status.FILLED;
    return JSONObject.of("order_id", o.id, "client_order_id", o.clientId, "product_id", o.symbol, "status", status(o), "order_side", o.buy ? "BUY" : "SELL",
        "order_type", o.type.name(), "cumulative_quantity", number(filled ? o.quantity : 0), "leaves_quantity", number(filled ? 0 : o.quantity),
        "avg_price", number(filled ? o.fillPrice : 0), "total_fees", "0", "creation_time", CoinbaseServer.time(o.time));
  }
}
