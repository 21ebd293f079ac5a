/*
 * Connects the platform to Coinbase's Advanced Trade brokerage API through signed REST calls and a
 * WebSocket. connect stores the key pair and loads the product list into a static map. It then
 * checks the credentials with an accounts request and, unless testing or in demo mode, opens the
 * socket and starts the message consumer. The request methods fetch balances, open orders, fills,
 * candles and trades over HTTP, turn the JSON into model objects and pass them to the host as
 * events or results. Order entry and cancellation post JSON bodies, and every HTTP call runs
 * through runTask and is signed with an HMAC of timestamp, method, path and body.
 */
package coinbase;

import model.Account;
import model.Balance;
import model.Execution;
import model.Order;
import model.PriceRounder;
import model.QuantityRule;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ErrorCodes;
import com.melsanex.common.MWException;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.HttpHelper;
import com.melsanex.common.util.HttpResult;
import com.melsanex.common.util.ResultHolder;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderStatus;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.service.MessageConsumer;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.service.srvc.BarDataProvider;
import com.melsanex.platform.service.srvc.BarsResult;
import com.melsanex.platform.service.srvc.ContinuousState;
import com.melsanex.platform.service.srvc.DomColumn;
import com.melsanex.platform.service.srvc.ForkBottomComponent;
import com.melsanex.platform.service.srvc.OrderResult;
import com.melsanex.platform.service.srvc.SearchResult;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;

import ba.AlertSnapshot;

import bc.AccountRef;
import bc.ConfirmCloseDialog;
import bc.LoadCallback;

import events.AccountsEvent;
import events.BalancesEvent;
import events.ExecutionsEvent;
import events.InstrumentEvent;
import events.OrdersEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

import org.json.JSONObject;

@SuppressWarnings({"rawtypes", "unchecked"})
public class CoinbaseDelegate extends DomColumn {
  static final String API_URL = "https://api.coinbase.com";
  static final String WS_URL = "wss://advanced-trade-ws.coinbase.com";
  static final String BROKERAGE_PATH = "/api/v3/brokerage";
  // Keyed by the product id exactly as the products endpoint returns it. loadProducts fills it,
  // and searchInstruments and findInstrument read it. Being static, it is shared by every delegate
  // instance.
  private static Map<String, JSONObject> products = Collections.synchronizedMap(new HashMap<>());
  // Maps each subscribed product id in dash form (BTC/USD becomes BTC-USD) to its instrument.
  // sendSubscription fills it, and it is visible to the whole package.
  static Map<String, PriceRounder> symbolsByProductId = Collections.synchronizedMap(new HashMap<>());

  // Holds per-instrument times read by fetchCandles: when the stored time for an instrument is at
  // or after the requested end, no request is made and an empty list is returned. Access is
  // guarded by synchronizing on the map itself.
  private static Map barFetchTimes = new HashMap<>();

  // Every socket message from sendMessage is run through this throttle via runThrottled.
  private BarDataProvider requestThrottle = new BarDataProvider(1000, 20);
  @Override
  protected boolean isLive() { return true; }
  @Override
  protected int getRequestLimit() { return 20; }

  // Both come from the InstrumentInfo passed to connect. The secret keys every HMAC signature. The
  // key goes into request headers and subscription messages, and serves as the account id on
  // orders and executions.
  private String apiKey, apiSecret;
  private WebSocket webSocket;
  // The single account reported by requestAccounts. Its id is the API key, and balances are
  // published under that id.
  private Account client;

  // Field initializers run before this body, so both formats already exist here. Setting them to
  // UTC keeps every time sent to or parsed from the API free of a local offset.
  public CoinbaseDelegate() {
    timestampFormat.setTimeZone(CommonUtil.UTC);
    minuteFormat.setTimeZone(CommonUtil.UTC);
  }

  @Override
  public ForkBottomComponent disconnect() {
    // Errors while closing are printed and swallowed. The finally block still clears the socket
    // and stops the consumer, so a later connect starts fresh.
    try {
      if (webSocket != null) webSocket.disconnect(1000, "ok");
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      webSocket = null;
      consumer.stop();
    }
    return new ForkBottomComponent();
  }

  @Override
  public ForkBottomComponent connect(InstrumentInfo info, Object brokerageSettings, boolean testConnection) {
    try {
      apiKey = info.getCode();
      apiSecret = info.getName();
      client = new Account(apiKey);
      client.setName("Coinbase");
      client.setCurrency("BTC");

      loadProducts();
      if (isDemoMode()) return new ForkBottomComponent();

      // request the accounts to verify the credentials
      HttpResult result = getJson("/accounts");
      if (result.getCode() == 401) return new ForkBottomComponent("Invalid Credentials");

      if (testConnection) return new ForkBottomComponent();
      connectWebSocket();
      consumer.start();
    } catch (MWException e) {
      return new ForkBottomComponent(e.getMessage());
    } catch (Exception e) {
      e.printStackTrace();
      return new ForkBottomComponent(e.getMessage());
    }
    return new ForkBottomComponent();
  }

  @Override
  public SearchResult searchInstruments(String marketCenter, String code, Enums$InstrumentType type, String expiration, String putOrCall) {
    String upper = SymbolUtil.normalize(code);
    List<PriceRounder> retval = new ArrayList<>();
    for (JSONObject json : products.values()) {
      String id = SymbolUtil.normalize(json.str("product_id"));
      id = id.toUpperCase();
      if (id.startsWith(upper)) {
        PriceRounder instrument = toInstrument(json);
        if (!retval.contains(instrument)) retval.add(instrument);
      }
    }
    return new SearchResult(retval);
  }

  // The label starts from the display symbols, and the base_currency/quote_currency pair replaces
  // it when both are present. A blank base_currency_id falls back to the label's base symbol. The
  // tick size comes from quote_increment. The quantity rule passes base_min_size twice along with
  // base_increment. The description reads "base_name / quote_name" when both names exist.
  private PriceRounder toInstrument(JSONObject json) {
    String label = json.str("base_display_symbol") + "/" + json.str("quote_display_symbol");
    String code = json.str("base_currency_id");
    if (CommonUtil.isBlank(code)) code = SymbolUtil.getBaseSymbol(label);
    if (json.has("quote_currency") && json.has("base_currency")) {
      label = json.str("base_currency") + "/" + json.str("quote_currency");
    }
    PriceRounder instr = PriceRounder.create(label, "COINBASE", code, json.getDouble("quote_increment"));
    if (json.has("base_min_size"))
      instr.setQuantityRule(new QuantityRule(json.getFloat("base_min_size"), json.getFloat("base_min_size"), json.getFloat("base_increment")));
    if (json.has("base_name")) {
      String name = json.str("base_name");
      if (json.has("quote_name")) name += " / " + json.str("quote_name");
      instr.setDescription(name);
    }
    instr.setSource(service.getSource());
    return instr;
  }
  
  @Override
  public void requestAccounts() {
    try {
      fireEvent(new AccountsEvent(CommonUtil.toList(client), true));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void requestBalances() {
    try {
      HttpResult result = getJson("/accounts");
      if (!result.isSuccess()) {
        CommonUtil.log.warning("CBDelegate::reqBalances() bad response: " + result.getCode() + " " + result.getBody());
        return;
      }
      JSONObject json = new JSONObject(result.getBody());
      publishBalances(client.getId(), json.getObjList("accounts"));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // The currency is upper-cased, and the total is available plus hold. For example, available 0.5
  // and hold 0.2 give a total of 0.7.
  private void publishBalances(String acctId, List<JSONObject> coins) {
    List<Balance> balances = new ArrayList<>();
    for (JSONObject json : coins) {
      Balance bal = new Balance(acctId, json.str("currency").toUpperCase());
      bal.setAvailable(json.obj("available_balance").getFloat("value"));
      bal.setHold(json.obj("hold").getFloat("value"));
      bal.setTotal(bal.getAvailable() + bal.getHold());
      balances.add(bal);
    }
    fireEvent(new BalancesEvent(balances, true));
  }

  @Override
  public void requestOrders() {
    try {
      HttpResult result = httpGet("/orders/historical/batch", Map.of("order_status", "OPEN"));
      if (!result.isSuccess()) {
        CommonUtil.log.warning("CBDelegate::reqOrders() bad response: " + result.getCode() + " " + result.getBody());
        return;
      }
      JSONObject json = new JSONObject(result.getBody());
      List<Order> orders = new ArrayList<>();
      for (JSONObject orderJson : json.getObjList("orders")) {
        Order order = toOrder(orderJson);
        if (order != null) orders.add(order);
      }
     fireEvent(new OrdersEvent(orders, true));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Returns null on an HTTP failure, on an exception, or when toOrder cannot resolve the product.
  // sendOrder2 uses it to return the order as the exchange recorded it.
  final Order loadOrder(String orderId) {
    try {
      HttpResult result = getJson("/orders/historical/" + orderId);
      if (!result.isSuccess()) {
        CommonUtil.log.warning("CBDelegate::loadOrder() bad response: " + result.getCode() + " " + result.getBody());
        return null;
      }
      JSONObject json = new JSONObject(result.getBody());
      return toOrder(json.obj("order"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  // Returns null when the product id maps to no instrument. A side of SELL gives a sell order and
  // any other side gives a buy. The account id is the API key.
  private Order toOrder(JSONObject json) {
    PriceRounder instrument = findInstrument(json.str("product_id"));
    if (instrument == null) return null;

    JSONObject orderConfig = json.obj("order_configuration");
    Enums$OrderType ot = Enums$OrderType.MKT;
    float qty = 0, limitPrice = 0, stopPx = 0;
    long expires = 0;
    // Each configuration key names the order type, and its object carries sizes and prices. Every
    // key overwrites qty, limit, stop and expiry, so when there is one key its values win. An
    // unknown key is printed and leaves the type as MKT.
    for (String key : orderConfig.keySet()) {
      JSONObject config = orderConfig.obj(key);
      qty = config.getFloat("base_size");
      limitPrice = config.getFloat("limit_price");
      stopPx = config.getFloat("stop_price");
      if (config.has("end_time")) expires = parseTime(config.str("end_time"));
      switch (key) {
        case "market_market_ioc" -> ot = Enums$OrderType.MKT;
        case "limit_limit_gtc", "limit_limit_gtd" -> ot = Enums$OrderType.LMT;
        case "stop_limit_stop_limit_gtc", "stop_limit_stop_limit_gtd" -> ot = Enums$OrderType.STPLMT;
        default -> System.err.println("unrecognized order type: " + key);
      }
    }
    Order order = new Order(apiKey, json.str("order_id"), instrument.getKey(), ot,
        json.ini("side", "SELL") ? Enums$OrderAction.SELL : Enums$OrderAction.BUY, qty);
    order.setStatus(toOrderStatus(json));
    order.setTif(expires == 0 ? Enums$TIF.GTC : Enums$TIF.GTC);
    if (expires > 0) order.setExpiration(expires);
    order.setLimitPrice(limitPrice);
    order.setStopPrice(stopPx);
    if (json.has("client_order_id")) order.setClientOrderId(json.str("client_order_id"));

    // parseTime turns a blank created_time into the current platform time rather than failing.
    order.setCreatedTime(parseTime(json.str("created_time")));
    if (json.has("filled_size")) order.setFilled(json.getFloat("filled_size"));
    if (json.has("average_filled_price")) order.setAvgFillPrice(json.getFloat("average_filled_price"));
    return order;
  }

  @Override
  public void requestExecutions(long since) {
    try {
      Map params = new HashMap();
      if (since > 0) params.put("start_sequence_timestamp", toIsoTimestamp(since));
      HttpResult result = httpGet("/orders/historical/fills", params);
      if (!result.isSuccess()) {
        CommonUtil.log.warning("CBDelegate::reqExecutions() bad response: " + result.getCode() + " " + result.getBody());
        return;
      }
      JSONObject json = new JSONObject(result.getBody());
      System.err.println(result.getBody());
      List<Execution> fp = new ArrayList<>();
      for (JSONObject fillJson : json.getObjList("fills")) {
        PriceRounder instrument = findInstrument(fillJson.str("product_id"));
        if (instrument == null) continue;
        // Only FILL trades become executions; other trade types are logged and skipped.
        if (!fillJson.in("trade_type", "FILL")) {
          CommonUtil.log.warning("CBDelegate::reqExecutions() unexpected fill type: " + fillJson);
          continue;
        }
        float size = fillJson.getFloat("size");
        float price = fillJson.getFloat("price");
        // A size given in quote currency is converted to base units. For example, 100 at a price
        // of 25000 gives 0.004.
        if (fillJson.is("size_in_quote")) size = size / price;

        Execution fill = new Execution(apiKey, fillJson.str("trade_id"), fillJson.in("side", "BUY"),
                instrument.getKey(), size, price, parseTime(fillJson.str("trade_time")));
        fill.setOrderId(fillJson.str("order_id"));
        fp.add(fill);
      }
      fireEvent(new ExecutionsEvent(fp));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public OrderResult sendOrder2(Order order) {
    try {
      JSONObject json = new JSONObject();
      json.put("client_order_id", order.getClientOrderId());
      json.put("product_id", toProductId(service.getInstrument(order.getInstrumentKey())));
      json.put("side", order.isBuy() ? "BUY" : "SELL");

      JSONObject config = new JSONObject();
      JSONObject submit = new JSONObject();
      if (order.getType() == Enums$OrderType.MKT) {
        LiveTicker tick = LiveTicker.getByKey(order.getInstrumentKey());
        if (order.isBuy()) submit.put("quote_size", order.formatPrice(tick.getAskPrice() * order.getQuantity()));
        else submit.put("base_size", order.formatQuantity(order.getQuantity()));
        config.put("market_market_ioc", submit);
      }
      else if (order.getType() == Enums$OrderType.LMT) {
        submit.put("base_size", order.formatQuantity(order.getQuantity()));
        submit.put("limit_price", order.formatPrice(order.getLimitPrice()));
        submit.put("post_only", false);
        if (order.getExpiration() > 0) {
          submit.put("end_time", toIsoMinute(order.getExpiration()));
          config.put("limit_limit_gtd", submit);
        } else config.put("limit_limit_gtc", submit);
      }
      else if (order.getType() == Enums$OrderType.STPLMT) {
        submit.put("base_size", order.formatQuantity(order.getQuantity()));
        submit.put("limit_price", order.formatPrice(order.getLimitPrice()));
        submit.put("stop_price", order.formatPrice(order.getStopPrice()));
        // As Pro's "entry" and "loss": a buy stop triggers when the price rises to it, a sell stop when it falls.
        submit.put("stop_direction", order.isBuy() ? "STOP_DIRECTION_STOP_UP" : "STOP_DIRECTION_STOP_DOWN");
        if (order.getExpiration() > 0) {
          submit.put("end_time", toIsoMinute(order.getExpiration()));
          config.put("stop_limit_stop_limit_gtd", submit);
        } else config.put("stop_limit_stop_limit_gtc", submit);
      }
      json.put("order_configuration", config);
      System.err.println(json);
      HttpResult result = httpPost("/orders", json);
      // A 500 gets a funds hint. Otherwise the body is parsed for error plus error_details or
      // message. An empty or unparseable body falls through to a generic message carrying the HTTP
      // code.
      if (!result.isSuccess()) {
        CommonUtil.log.warning("CBDelegate::sendOrder() bad response: " + result.getCode() + " " + result.getBody());
        if (result.getCode() == 500)
          return new OrderResult("Unexpected server error 500.  Please check to make sure you have sufficient funds to place this order");
        String jsonStr = result.getBody();
        if (Callback2.hasContent(jsonStr)) {
          try {
            JSONObject object = new JSONObject(jsonStr);
            String title = object.str("error");
            String msg = title;
            if (object.has("error_details")) msg = object.str("error_details");
            else if (object.has("message")) msg = object.str("message");
            return new OrderResult(title, msg);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        return new OrderResult("Unexpected error: " + result.getCode());
      }

      // An HTTP success can still carry success=false. On success the order is reloaded by id, so
      // a failed reload yields a result wrapping null.
      JSONObject reply = new JSONObject(result.getBody());
      System.err.println(result.getBody());
      if (reply.is("success")) {
        return new OrderResult(loadOrder(reply.str("order_id")));
      }
      // msg starts as failure_reason and is replaced by error_response.error. reason starts the
      // same way and is replaced by error_response.message. The result receives them as (msg,
      // reason).
      String reason = reply.str("failure_reason");
      String msg = reason;
      JSONObject error = reply.obj("error_response");
      if (error != null && error.has("message")) reason = error.str("message");
      if (error != null && error.has("error")) msg = error.str("error");
      return new OrderResult(msg, reason);
    } catch (Exception e) {
      e.printStackTrace();
      return new OrderResult(e.getMessage());
    }
  }

  @Override
  public OrderResult cancelOrder(Order order) {
    return cancelOrders2(CommonUtil.toList(order));
  }

  @Override
  public OrderResult cancelOrders2(List orders) {
    try {
      JSONObject json = new JSONObject();
      List<String> orderIds = new ArrayList<>();
      for (Order order : (List<Order>) orders) orderIds.add(order.getOrderId());
      json.put("order_ids", orderIds);

      HttpResult result = httpPost("/orders/batch_cancel", json);
      if (!result.isSuccess()) {
        CommonUtil.log.warning("CBDelegate::cancelOrders() bad response: " + result.getCode() + " " + result.getBody());
        return new OrderResult("Unexpected error: " + result.getCode());
      }
      JSONObject reply = new JSONObject(result.getBody());
      System.err.println(result.getBody());
      if (reply.is("success")) return new OrderResult((Order) null);
      return new OrderResult(reply.str("failure_reason"));
    } catch (Exception e) {
      e.printStackTrace();
      return new OrderResult(e.getMessage());
    }
  }


  @Override
  public OrderResult modifyOrder(String orderId, String newSize) {
    return new OrderResult("Not supported");
  }

  // A non-success code silently leaves the map as it was. Entries are only added or replaced,
  // never removed.
  private void loadProducts() throws MWException {
    HttpResult result = getJson("/products");
    if (!result.isSuccess()) return;
    try {
      JSONObject json = new JSONObject(result.getBody());
      for (JSONObject prod : json.getObjList("products")) {
        products.put(prod.str("product_id"), prod);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public BarsResult getBars2(PriceRounder instrument, BarSize barSize, long startTime, long endTime, boolean final_bar) {
    try {
      long fetchStart = CommonUtil.alignStart(startTime);
      long fetchEnd = CommonUtil.alignEnd(endTime);
      Set<app.bars2.BaseBar> bars = new TreeSet<>();
      do {
        List<app.bars2.BaseBar> chunk = fetchCandles(instrument, barSize.getIntervalMinutes(), fetchEnd, 300);
        if (CommonUtil.isEmpty(chunk)) break;
        bars.addAll(chunk);
        long oldestTime = chunk.get(0).getStartTime();
        if (oldestTime <= fetchStart) break;
        fetchEnd = oldestTime;
      } while (true);
      return new BarsResult(new ArrayList<>(bars));
    } catch (Exception e) {
      return new BarsResult(e.getMessage());
    }
  }

  @SneakyThrows
  private List fetchCandles(PriceRounder instrument, int intervalMin, long endTime, int limit) {
    final String gran;
    List bars = new ArrayList<>();
    endTime = CommonUtil.truncateTime(endTime);
    synchronized (barFetchTimes) {
      Long last = (Long) barFetchTimes.get(instrument);
      if (last != null && last >= endTime) return bars;
    }

    HttpResult result = null;
    switch (intervalMin) {
      case 5 -> gran = "FIVE_MINUTE";
      case 30 -> gran = "THIRTY_MINUTE";
      case 120 -> gran = "TWO_HOUR";
      case 1440 -> gran = "ONE_DAY";
      default -> gran = "ONE_MINUTE";
    }
    long end = endTime / 1000;
    long start = (endTime - limit * intervalMin * CommonUtil.MINUTE) / 1000;

    int retry = 0;
    // A 429 is retried after a one-second sleep. The retry counter goes 0 to 4, so at most five
    // requests are made. A null result, as when shutdown skips the request, returns the empty
    // list.
    do {
      ResultHolder holder = new ResultHolder();
      runTask(() -> {
        if (ServiceManager.isShuttingDown()) return;
        holder.set(httpGet("/products/" + toProductId(instrument) + "/candles", Map.of("start", start+"", "end", end+"", "granularity", gran)));
      });
      result = (HttpResult) holder.get();
      if (result == null) return bars;
      if (result.getCode() != 429 || retry++ >= 4) break;

      // if rate limited try again in 1 second
      System.err.println("429 error trying again in 1 second");
      try { Thread.sleep(1000);} catch (Exception e) { e.printStackTrace();};
    } while (true);

    if (!result.isSuccess()) {
      CommonUtil.log.warning("CBDelegate::getBars() error getting ohlc bars. HTTP Code: " + result.getCode() + " " + result.getUrl());
      throw new MWException(result.getCode(), ErrorCodes.E_HTTP_GET_CODE, new Object[]{result.getUrl(), result.getCode()});
    }
    if (result == null) return bars;
    try {
      BarSize size = BarSize.getBarSize(BarSizeType.LINEAR, intervalMin);
      JSONObject json = new JSONObject(result.getBody());
      for (JSONObject bar : json.getObjList("candles")) {
        long time = bar.getLong("start")*1000;
        // Candles at or after the end are skipped so paged requests do not overlap. Bars that fail
        // the tick-size check are dropped, and the rest are sorted ascending.
        if (time >= endTime) continue;
        app.bars2.OhlcBar p = new app.bars2.OhlcBar(size, time, bar.getFloat("high"), bar.getFloat("low"),
                bar.getFloat("open"), bar.getFloat("close"), bar.getFloat("volume"));
        if (p.isValid(instrument.getTickSize())) bars.add(p);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    Collections.sort(bars);
    return bars;
  }

  // Per instrument key, the time of the last tick from the first ticker fetch.
  private Map lastTradeTimes = Collections.synchronizedMap(new HashMap<>());
  // Per instrument key, the wall-clock time of the last ticker request.
  private Map tickerRequestTimes = Collections.synchronizedMap(new HashMap<>());

  @Override
  public ContinuousState getTicks(PriceRounder instrument, long startTime, long endTime) {
    Long lastRequestTime = (Long) tickerRequestTimes.get(instrument.getKey());
    Long lastTradeTime = (Long) lastTradeTimes.get(instrument.getKey());

    // skip when requested within the last 30 seconds or when the range is already covered
    if ((lastRequestTime != null && System.currentTimeMillis() - lastRequestTime < 30000) || (lastTradeTime != null && lastTradeTime >= endTime))
      return new ContinuousState(Collections.emptyList());
    tickerRequestTimes.put(instrument.getKey(), System.currentTimeMillis());

    ResultHolder holder = new ResultHolder();
    try {
      runTask(() -> {
        HttpResult result = httpGet("/products/" + toProductId(instrument) + "/ticker", Map.of("limit", "1000"));
        if (!result.isSuccess()) {
          holder.set(new ContinuousState("Unexpected HTTP response: " + result.getCode()));
          return;
        }
        JSONObject json = new JSONObject(result.getBody());
        List<app.bars2.TickData> ticks = new ArrayList<>();
        for (JSONObject trade : json.getObjList("trades")) {
          app.bars2.TickData tick = new app.bars2.BidAskPriceTick(trade.getFloat("price"), trade.getFloat("size"), trade.getFloat("bid"),
                  trade.getFloat("ask"), parseTime(trade.str("time")));
          if (trade.has("side") && trade.in("side", "BUY", "SELL"))
            ((app.bars2.BidAskPriceTick)tick).setBuy(trade.in("side", "BUY"));

          ticks.add(tick);
        }
        holder.set(new ContinuousState(ticks));
        if (lastRequestTime == null && !ticks.isEmpty())
          lastTradeTimes.put(instrument.getKey(), ticks.get(ticks.size() - 1).getTime());
      });
    } catch (Exception e) {
      return new ContinuousState(e.getMessage());
    }
    return (ContinuousState) holder.get();
  }

  @Override
  public void subscribe2(List addInstruments, List removeInstruments, List realtime_ticks, List realtime_bars,
                         List reqExecs, List reqDOMs) {
    if (webSocket == null || !webSocket.isOpen()) {
      CommonUtil.log.warning("CBDelegate::subscribe() connection lost! " + webSocket);
      return;
    }
    for (PriceRounder instr : (List<PriceRounder>) realtime_ticks) {
      if (!addInstruments.contains(instr)) addInstruments.add(instr);
    }
    sendSubscription("subscribe", "ticker", addInstruments);
    sendSubscription("subscribe", "market_trades", addInstruments);
    sendSubscription("subscribe", "level2", addInstruments);
    sendSubscription("unsubscribe", "ticker", removeInstruments);
    sendSubscription("unsubscribe", "market_trades", removeInstruments);
    sendSubscription("unsubscribe", "level2", removeInstruments);
  }

  // Empty lists are skipped, except for the user channel, which is sent with no products. The
  // signature covers the seconds timestamp, the channel and the comma-joined ids. For example, ts
  // 100 with ticker and BTC-USD,ETH-USD signs "100tickerBTC-USD,ETH-USD".
  private void sendSubscription(String msgType, String channel, List<PriceRounder> instruments) {
    if (instruments.isEmpty() && !CommonUtil.isEqual((Object) channel, "user")) return;

    JSONObject json = new JSONObject();
    json.put("type", msgType);
    List productIds = new ArrayList();
    for (PriceRounder instr : instruments) {
      String id = toProductId(instr);
      symbolsByProductId.put(id, instr);
      productIds.add(id);
    }
    json.put("product_ids", productIds);
    json.put("channel", channel);
    json.put("api_key", apiKey);
    long ts = System.currentTimeMillis() / 1000;
    json.put("signature", signWebSocket(ts, channel, productIds));
    json.put("timestamp", ts + "");
    sendMessage(json);
  }

  // The socket is checked again inside the task, because disconnect may clear it before the
  // throttled task runs.
  private void sendMessage(JSONObject message) {
    if (webSocket == null || message == null) return;
    runThrottled(requestThrottle, () -> {
      if (webSocket == null) return;
      webSocket.sendText(message.toString(), true);
    });
  }

  private String toProductId(PriceRounder instrument) {
    return CommonUtil.replace(instrument.getSymbol(), "/", "-");
  }

  // The registered key is the id without dashes plus "." and the service name. For example,
  // BTC-USD under service name X gives BTCUSD.X when normalization leaves the id unchanged. When
  // the service does not know it, an instrument is built from the product map and announced with
  // an InstrumentEvent. Null is returned if the product is also unknown.
  private PriceRounder findInstrument(String productId) {
    productId = SymbolUtil.normalize(productId.toUpperCase());
    String id = CommonUtil.replace(productId, "-", "") + "." + service.getDefinition().getName();
    PriceRounder instr = service.getInstrument(id);
    if (instr != null) return instr;
    JSONObject json = products.get(productId);
    if (json == null) return null;
    instr = toInstrument(json);
    if (instr != null)
      fireEvent(new InstrumentEvent(instr));
    return instr;
  }

  // Any previous socket is closed first. The new one gets a listener bound to this delegate and
  // then subscribes to the user channel with no products. Any failure is rethrown as a connection
  // error.
  private void connectWebSocket() throws MWException {
    CommonUtil.log.info("CBDelegate::connectWS()");
    if (webSocket != null) webSocket.disconnect(1000, "ok");
    try {
      webSocket = new WebSocketFactory().createSocket(CoinbaseService.address(WS_URL)).addListener(new CoinbaseWsDelegate(this)).connect();
      sendSubscription("subscribe", "user", CommonUtil.toList());
    } catch (Exception e) {
      e.printStackTrace();
      throw new MWException(com.melsanex.platform.common.ErrorCodes.E_CONNECTION_FAILED, CommonUtil.getErrorMessage(e));
    }
  }


  // Checks run in priority order: pending_cancel flag, canceled reason, filled done_reason, then
  // filled reason without filled_size. After that a positive fill is compared with the total: 0.5
  // of 1 gives PARTIALLY_FILLED and 1 of 1 gives FILLED. Otherwise the status string decides, and
  // an unknown status yields null, which toOrder stores on the order.
  static Enums$OrderStatus toOrderStatus(JSONObject json) {
    if (json.is("pending_cancel")) return Enums$OrderStatus.PENDING_CANCEL;
    if (json.ini("reason", "canceled")) return Enums$OrderStatus.CANCELED;
    if (json.in("done_reason", "filled")) return Enums$OrderStatus.FILLED;
    if (json.in("reason", "filled") && !json.has("filled_size")) return Enums$OrderStatus.FILLED;

    String st = json.str("status");
    float filled = json.getFloat("filled_size");
    float total = json.getFloat(json.key("size", "remaining_size"));
    if (filled > 0) {
      return filled >= total ? Enums$OrderStatus.FILLED : Enums$OrderStatus.PARTIALLY_FILLED;
    }
    return switch (st.toLowerCase()) {
      case "rejected" -> Enums$OrderStatus.BUSTED;
      case "cancelled" -> Enums$OrderStatus.CANCELED;
      case "done" -> Enums$OrderStatus.COMPLETE;
      case "settled", "filled" -> Enums$OrderStatus.FILLED;
      case "pending", "received", "active", "open", "activate" -> Enums$OrderStatus.SUBMITTED;
      default -> {
        System.err.println("unknown order status: " + st + " " + json);
        yield null;
      }
    };
  }

  // CoinbaseService.address resolves the host, and the brokerage path is appended to it.
  private String getApiUrl() {
    return CoinbaseService.address(API_URL) + BROKERAGE_PATH;
  }

  private HttpResult getJson(String url) throws MWException {
    return httpGet(url, Collections.EMPTY_MAP);
  }

  // Only the path is signed: query parameters are not part of the signed message, the body is
  // empty and the timestamp is in seconds. When the service is shutting down no request is made,
  // and the holder stays unset.
  private HttpResult httpGet(String url, Map params) throws MWException {
    ResultHolder holder = new ResultHolder();
    runTask(() -> {
      Map<String, String> headers = new LinkedHashMap();
      String timestamp = System.currentTimeMillis()/1000 + "";
      headers.put("CB-ACCESS-SIGN", signRequest(BROKERAGE_PATH + url, "GET", "", timestamp));
      headers.put("CB-ACCESS-TIMESTAMP", timestamp);
      headers.put("CB-ACCESS-KEY", apiKey);
      if (ServiceManager.isShuttingDown()) return;
      holder.set(HttpHelper.get(getApiUrl() + url, headers, params, 30000));
    });
    return (HttpResult) holder.get();
  }

  // The body string is built once, so the signed content matches the bytes sent. Exceptions other
  // than MWException are logged and wrapped as an HTTP POST error.
  private HttpResult httpPost(String url, JSONObject json) throws MWException  {
    ResultHolder holder = new ResultHolder();
    runTask(() -> {
      try {
        Map<String, String> headers = new LinkedHashMap();
        String timestamp = System.currentTimeMillis()/1000 + "";
        String content = json.toString();
        headers.put("CB-ACCESS-SIGN", signRequest(BROKERAGE_PATH + url, "POST", content, timestamp));
        headers.put("CB-ACCESS-TIMESTAMP", timestamp);
        headers.put("CB-ACCESS-KEY", apiKey);
        if (ServiceManager.isShuttingDown()) return;
        holder.set(HttpHelper.post(getApiUrl() + url, headers, content, "application/json", 30000));
      } catch (MWException e) {
        throw e;
      } catch (Exception e) {
        CommonUtil.log.info("CBDelegate::post() Error: " + CommonUtil.getErrorMessage(e) + " url: " + getApiUrl() + url);
        throw new MWException(e, com.melsanex.common.ErrorCodes.E_HTTP_POST, new Object[]{CommonUtil.getErrorMessage(e)});
      }
    });
    return (HttpResult) holder.get();
  }

  // The signed message is timestamp + method + path, with the body appended only for POST; for
  // example "100GET/api/v3/brokerage/accounts". The HMAC-SHA256 is keyed by the secret's bytes and
  // returned as lowercase hex, or null on failure.
  private String signRequest(String url, String reqType, String body, String timestamp) {
    try {
      reqType = reqType.toUpperCase();
      String message = timestamp + reqType.toUpperCase() + url + (CommonUtil.isEqual((Object) reqType, "POST") ? body : "") ;
      Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
      SecretKeySpec secret_key = new SecretKeySpec(apiSecret.getBytes(), "HmacSHA256");
      sha256_HMAC.init(secret_key);
      byte[] bytes = sha256_HMAC.doFinal(message.getBytes());
      return HexFormat.of().formatHex(bytes);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  // Uses the same HMAC-SHA256 and hex scheme as signRequest, over timestamp, channel and joined
  // product ids.
  private String signWebSocket(long ts, String channel, List productIds) {
    try {
      String message = ts + channel + CommonUtil.join(productIds, ",");
      Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
      SecretKeySpec secret_key = new SecretKeySpec(apiSecret.getBytes(), "HmacSHA256");
      sha256_HMAC.init(secret_key);
      byte[] bytes = sha256_HMAC.doFinal(message.getBytes());
      return HexFormat.of().formatHex(bytes);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  // One consumer per delegate: connect starts it and disconnect stops it.
  MessageConsumer consumer = new CoinbaseMessageHandler(this, "Coinbase Consumer");

  // The socket's messages, as the consumer reads them, go to the host as events.
  void publishTicker(AccountRef ticker) { publish(ticker); }
  void publishTrade(LoadCallback trade) { publish(trade); }
  void publishDepth(ConfirmCloseDialog depth) { publish(depth); }
  void publishOrders(OrdersEvent orders) { publish(orders); }
  void publishAccountUpdate(AlertSnapshot update) { publish(update); }

  // Pads the millisecond format to microseconds with a Z, so 12:00:00.123 becomes
  // 12:00:00.123000Z.
  String toIsoTimestamp(long time) { return formatDate(time, timestampFormat) + "000Z"; }
  // Minute precision with no zone suffix, as sent in an order's end_time.
  String toIsoMinute(long time) { return formatDate(time, minuteFormat); }
  // A blank input gives the current platform time. The Z is stripped and the fraction cut to three
  // digits, so ".123456Z" becomes ".123" while ".123Z" is kept as ".123". The dot's position is
  // taken before stripping, and the cut only applies when more than three digits follow it.
  long parseTime(String ts) {
    if (CommonUtil.isBlank(ts)) return ServiceManager.currentTime();
    int pos = ts.lastIndexOf('.');
    ts = CommonUtil.stripEnd(ts, 'Z');
    if (pos < ts.length()-4) {
      ts = ts.substring(0, pos+4);
    }
    return parseDate(ts, timestampFormat);
  }

  // Declared last but initialized before the constructor body, which then sets both formats to
  // UTC.
  private DateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
  private DateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
}
