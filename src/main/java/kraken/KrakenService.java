/*
 * Connects the trading platform to the Kraken exchange. REST calls load asset pairs, balances,
 * orders, positions, trades and OHLC bars, and place or cancel orders; public calls are unsigned,
 * private ones carry a nonce and an HMAC signature. A public web socket and a private web socket
 * feed market data and the account's own order and trade updates to two message consumers.
 * connect() sets the order of work: check the keys, load asset pairs, open both sockets, wait for
 * the private subscriptions, then load accounts, orders, positions and trades and start the
 * consumers. Every REST call passes through runRateLimited, which keeps a decaying call counter
 * for the instance, and the static asset-pair and ticker maps are shared by instrument lookup and
 * the socket code.
 */
package kraken;

import com.melsanex.common.CommonErrorCodes;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.common.util.HttpHelper;
import com.melsanex.common.util.HttpResult;
import com.melsanex.common.util.ValueHolder;
import com.melsanex.common.util.Callback2;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderStatus;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.Balance;
import com.melsanex.platform.databean.BalanceDirectory;
import com.melsanex.platform.databean.Executions;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.OrderPreset;
import com.melsanex.platform.databean.Position;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.service.MessageConsumer;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.service.srvc.ManagedService;
import com.melsanex.platform.service.srvc.RateLimitedAction;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;

import app.bars2.Bar2;
import app.events2.OrderPresets;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;

public class KrakenService extends ManagedService {
  /**
   * Cost of recent REST calls. It is read and changed only inside runRateLimited, under
   * dataSyncLock, together with lastCallTime.
   */
  private int callCounter = 0;
  /**
   * Start of the current 3-second decay window. runRateLimited moves it forward by whole windows
   * as time passes.
   */
  private long lastCallTime = System.currentTimeMillis();

  @Override
  protected boolean isWakeupEnabled() { return true; }
  /**
   * Wakeups come every 60000 ms, and each one runs doWakeup.
   */
  @Override
  protected int getWakeupInterval() { return 60000; }
  @Override
  protected int getRequestDelay() { return 400; }

  /**
   * The API key also serves as the account id for balances, executions, positions and orders.
   */
  final String getApiKey() { return apiKey; }

  /**
   * Fed by the public socket through KrakenSocketListener. It is started at the end of connect and
   * stopped in disconnect.
   */
  private MessageConsumer publicConsumer = new KrakenDataConsumer(this, "Kraken Data Consumer");
  /**
   * Fed by the private socket. It has the same start and stop points as publicConsumer.
   */
  private MessageConsumer privateConsumer = new KrakenUserConsumer(this, "Kraken User Consumer");
  /**
   * Set from InstrumentInfo code and name in connect. With an empty key the private socket and
   * every private load return early, so only public data is used.
   */
  private String apiKey, apiSecret;

  /**
   * Replaced by openPublicSocket and openPrivateSocket and set to null in disconnect. Each send
   * helper checks for null first.
   */
  private WebSocket publicSocket, privateSocket;
  /**
   * Reentry guards. A load that finds its flag set returns at once, and each load clears its flag
   * in its finally block.
   */
  private boolean tradesLoading = false;
  private boolean ordersLoading = false;
  private boolean positionsLoading = false;
  /**
   * Orders whose REST submit or modify is in progress. Callers synchronize on the list itself so
   * that check-then-add is atomic.
   */
  private List pendingOrders = Collections.synchronizedList(new ArrayList());
  /**
   * new String gives each instance its own monitor, unlike an interned literal that any class
   * could lock. It guards the rate-limit state.
   */
  private String dataSyncLock = new String("REQ_SYNC:"+CommonUtil.uniqueId());
  /**
   * Guards nonce generation together with the signed POST in privateRequest.
   */
  private String requestSyncLock = new String("REQ_SYNC2:"+CommonUtil.uniqueId());

  /**
   * Static map from web-socket pair name to its LiveTicker. subscribe fills it; it is
   * package-visible for the socket-side classes.
   */
  static Map tickers = Collections.synchronizedMap(new HashMap());
  /**
   * Static map from REST pair key to that pair's AssetPairs JSON. loadAssetPairs fills it;
   * findInstrument, wsName, searchInstruments and getInstruments read it.
   */
  private static Map assetPairs = Collections.synchronizedMap(new HashMap());

  static final String API_URL = "https://api.kraken.com";

  /**
   * The url the code names, or, when -Dkraken.address=host:port is set, that host in plain http (a
   * stand-in): the REST API at the port, both web sockets at the port after it
   */
  static String address(String url) { return standInUrl("kraken.address", url); }

  /** Set once the private socket confirmed the subscriptions to the own orders and trades. */
  private volatile boolean wsAuthenticated = false;
  /**
   * Monitor for wsAuthenticated: onPrivateSubscribed notifies it and subscribeOwnData waits on it.
   */
  private final Object authLock = new Object();

  /** The private socket confirmed a subscription: its token was accepted. */
  void onPrivateSubscribed() {
    // The flag is set and notifyAll called under the same lock the waiter holds, so the signal
    // cannot fall between its check and its wait.
    synchronized (authLock) {
      wsAuthenticated = true;
      authLock.notifyAll();
    }
  }

  /**
   * Waits (up to 30 s) until the private socket confirmed the openOrders and ownTrades
   * subscriptions, so no order or trade update is missed by the loads that follow.
   */
  private void subscribeOwnData() {
    // Without a key no private socket is opened, so there is nothing to wait for.
    if (CommonUtil.isEmpty(apiKey)) return;
    synchronized (authLock) {
      // The deadline is fixed once. Each loop pass waits only for the time left, so spurious
      // wakeups do not stretch the total past 30 s.
      long end = System.currentTimeMillis() + 30000;
      while (!wsAuthenticated && System.currentTimeMillis() < end) {
        try {
          authLock.wait(end - System.currentTimeMillis());
        }
        catch (InterruptedException e) {
          // On interrupt it returns without the warning below.
          return;
        }
      }
    }
    // A timeout only logs; connect goes on to load accounts and data anyway.
    if (!wsAuthenticated) CommonUtil.log.warning("KrakenService::subscribeOwnData() private subscriptions not confirmed");
  }

  /** Opens the private socket again when it was lost, before a private request. */
  private void ensureConnected() throws MWException {
    if (CommonUtil.isEmpty(apiKey)) return;
    // The flag is reset so that the new socket's subscription must confirm again. This method does
    // not wait for that confirmation.
    if (privateSocket == null || !privateSocket.isOpen()) {
      wsAuthenticated = false;
      openPrivateSocket();
    }
  }

  /** Loads the open orders, the positions and the trade history. */
  private void loadData() throws MWException {
    // Orders load first, then positions (two private calls), then trade history.
    loadOrders();
    loadPositions();
    loadTrades();
  }

  public KrakenService() {
    super(new KrakenServiceParams());
  }

  @Override
  protected void doWakeup() {
    // needsReconnect and reconnect come from ManagedService.
    if (needsReconnect()) {
      CommonUtil.log.info("KrakenService::doWakeup() reconnecting");
      reconnect();
    }
  }

  @Override
  public boolean connect(InstrumentInfo info, boolean initOnly) throws MWException {
    try {
      // The instrument info's code carries the key and its name carries the secret.
      this.apiKey = info.getCode();
      this.apiSecret = info.getName();
      // Marked disconnected for the whole setup; it is set true only after every step below has
      // succeeded.
      this.connected = false;
      // verifyKeys
      if (!CommonUtil.isEmpty(apiKey)) {
        // A token request serves as the key check. A JSON body whose error array has a non-empty
        // first entry fails connect with E_CONNECTION_FAILED and that message.
        HttpResult res = privateRequest("/0/private/GetWebSocketsToken", null);
        if (Callback2.isJson(res.getBody())) {
          JSONObject obj = new JSONObject(res.getBody());
          if (obj.has("error")) {
            String err = "";
            JSONArray arr = obj.getJSONArray("error");
            // An empty error array counts as success.
            if (!arr.isEmpty()) {
              err = arr.getString(0);
            }
            if (!CommonUtil.isEmpty(err)) {
              throw new MWException(ErrorCodes.E_CONNECTION_FAILED, err);
            }
          }
        }

        // A non-success status with no JSON error is only printed, and connect continues.
        if (!res.isSuccess()) {
          System.err.println("Status: " + res.getStatusCode() + " " + res.getBody());
        }
      }
    } catch (MWException e) {
      // MWException passes through unchanged; any other exception is wrapped as
      // E_CONNECTION_FAILED.
      throw e;
    } catch (Exception e) {
      throw new MWException(ErrorCodes.E_CONNECTION_FAILED, e.getMessage());
    }
    // initOnly stops after the key check, so no asset pairs, sockets or loads.
    if (initOnly) return true;

    // Asset pairs load before any order or position, because findInstrument and createInstrument
    // look pairs up in assetPairs.
    loadAssetPairs();

    if (!isConnected()) {
      openPublicSocket();
      openPrivateSocket();
      // Waiting here, before loadData, means socket updates for orders and trades start arriving
      // before the REST snapshots are taken.
      subscribeOwnData();
      loadAccounts();

      loadData();
      publicConsumer.start();
      privateConsumer.start();
    }
    // The flag is set and listeners notified even when isConnected() was already true and the
    // setup block was skipped.
    this.connected = true;
    notifyConnected();
    return true;
  }

  /**
   * Searches in two passes: first registered instruments of this source, then asset pairs not yet
   * covered, built as new unregistered instruments.
   */
  @Override
  protected List searchInstruments(String symbol, String desc, Enums$InstrumentType type, String currency, String market, boolean activeOnly) {
    List res = new ArrayList();
    if (symbol == null) symbol = "";
    // Matching is case-insensitive because the query and each symbol are both uppercased.
    symbol = symbol.toUpperCase();
    for(MWInstrument instr : MWInstrument.getAll()) {
      if (instr.getSourceType() != getSourceType()) continue;
      try {
        String sym = instr.getSymbol(getSourceType()).toUpperCase();
        String baseSym = SymbolUtil.normalize(sym);
        // The query matches as a prefix of either the raw or the normalized symbol; an empty query
        // lets every symbol through.
        if (!CommonUtil.isEmpty(symbol) && !sym.startsWith(symbol) && !baseSym.startsWith(symbol)) continue;
        if (!CommonUtil.isEmpty(market) && !CommonUtil.isEqual((Object)market, (Object)instr.getExchange())) continue;
        if (type != null && type != instr.getType()) continue;
        if (instr.isExpired()) continue;
        if (!CommonUtil.isEmpty(desc) && !CommonUtil.containsIgnoreCase(instr.getTitle(), desc) && !CommonUtil.containsIgnoreCase(instr.getDescription(), desc)) continue;
        res.add(instr);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // An exact symbol match is appended even when the filters above dropped it.
    MWInstrument existing = MWInstrument.get(symbol, getSourceType());
    if (existing != null && !res.contains(existing)) {
      res.add(existing);
    }
    // Normalized symbols already in the result keep the asset-pair pass from adding duplicates.
    Set foundSyms = new HashSet();
    for(MWInstrument instr : (List<MWInstrument>)res) {
      foundSyms.add(SymbolUtil.normalize(instr.getSymbol().toUpperCase()));
    }
    String baseSym = SymbolUtil.normalize(symbol);
    for(JSONObject obj : (Collection<JSONObject>)assetPairs.values()) {
      String wsname = obj.str("wsname");
      // Pairs without a wsname are printed and skipped.
      if (CommonUtil.isEmpty(wsname)) {
        System.err.println(obj);
        continue;
      }
      wsname = wsname.toUpperCase();
      if (foundSyms.contains(wsname)) continue;
      if (!wsname.startsWith(baseSym)) continue;
      // Built with createInstrument, so its order preset is set up, but it is not registered.
      MWInstrument toAdd = createInstrument(obj);
      res.add(toAdd);
    }
    return res;
  }

  /**
   * Builds a new instrument for each loaded pair except altnames ending in ".d". Nothing is
   * registered, so each call creates fresh objects.
   */
  public List getInstruments() {
    List res = new ArrayList();
    for(JSONObject obj : (Collection<JSONObject>)assetPairs.values()) {
      String altname = obj.str("altname");
      if (altname.endsWith(".d")) continue;
      MWInstrument instr = createInstrument(obj);
      res.add(instr);
    }
    return res;
  }

  /**
   * Resolves an exchange pair name to a registered instrument, or registers one built from
   * assetPairs. Returns null when neither the registry nor assetPairs knows it.
   */
  private MWInstrument findInstrument(String symbol) {
    symbol = SymbolUtil.normalize(symbol.toUpperCase());
    MWInstrument instr = MWInstrument.byKey(symbol+"."+getSourceType().getName());
    // Fallback for long prefixed names, e.g. "XABCZDEF" (8 chars): the leading X goes, giving
    // "ABCZDEF", then the Z at index 3 goes, giving "ABCDEF".
    if (instr == null && symbol.length()>6) {
      if(symbol.startsWith("X")) {
        symbol = symbol.substring(1);
      }
      if (symbol.length()>6 && symbol.charAt(3)=='Z') {
        symbol = symbol.substring(0, 3) + symbol.substring(4);
      }
      instr = MWInstrument.byKey(symbol+"."+getSourceType().getName());
    }
    if (instr != null) {
      return instr;
    }
    // The assetPairs lookup uses the possibly shortened symbol, with a prefixed form as a second
    // try.
    JSONObject obj = (JSONObject)assetPairs.get(symbol);
    if (obj == null) {
      // Rebuilds the prefixed key: "ABCDEF" becomes "XABCZDEF".
      String s = "X" + symbol.substring(0, 3) + "Z" + symbol.substring(3);
      obj = (JSONObject)assetPairs.get(s);
    }
    if (obj == null) {
      return null;
    }
    MWInstrument i = createInstrument(obj);
    if (i != null) {
      // Registered here, so the next call finds it through byKey without touching assetPairs.
      MWInstrument.createAndRegister(i);
    }
    return i;
  }

  /**
   * Strips the prefix from the listed currency codes, e.g. "zusd" becomes "USD". Other codes come
   * back uppercased, and null or empty is returned as is.
   */
  private String normalizeCurrency(String h) {
    if (CommonUtil.isEmpty(h)) return h;
    h = h.toUpperCase();
    switch (h) {
      case "ZEUR" -> { return "EUR"; }
      case "ZUSD" -> { return "USD"; }
      case "ZJPY" -> { return "JPY"; }
      case "ZAUD" -> { return "AUD"; }
      case "ZGBP" -> { return "GBP"; }
      case "ZCAD" -> { return "CAD"; }
      case "XXBT" -> { return "XBT"; }
      case "XETH" -> { return "ETH"; }
    }
    return h;
  }

  /**
   * Builds a crypto instrument from pair JSON with wsname as its symbol. Min tick comes from
   * pair_decimals, or a default for the symbol. When ordermin is present it also sets that order
   * preset's quantity and increment.
   */
  private MWInstrument createInstrument(JSONObject obj) {
    String sym = obj.str("wsname");
    String base = obj.str("base");
    if (CommonUtil.isEmpty(base)) {
      // When base is missing it is derived from the wsname.
      base = SymbolUtil.baseSymbol(sym);
    }
    MWInstrument instr = new MWInstrument(sym, Enums$InstrumentType.CRYPTO_CURRENCY, "Kraken", base, getDataSource());
    instr.setUnderlying(normalizeCurrency(obj.str("quote")));
    if (obj.has("pair_decimals")) {
      instr.setMinTick(CommonUtil.tickFromDecimals(obj.getInt("pair_decimals")));
    }
    else {
      instr.setMinTick(SymbolUtil.defaultMinTick(sym));
    }
    if (obj.has("ordermin")) {
      // An existing preset for the instrument is reused and updated; otherwise a new one is added
      // to OrderPresets.
      OrderPreset preset = OrderPresets.getForInstrument(instr);
      if (preset == null) {
        preset = new OrderPreset(instr);
        OrderPresets.add(preset);
      }
      preset.setQuantity(obj.getFloat("ordermin"));
      if (obj.has("lot_decimals")) {
        // The increment is the lot tick times lot_multiplier, which defaults to 1; with a
        // multiplier of 2 the increment is twice the tick.
        int mul = obj.getInt("lot_multiplier", 1);
        float inc = (float)CommonUtil.tickFromDecimals(obj.getInt("lot_decimals"));
        preset.setQuantityInc(inc*mul);
      }
    }
    return instr;
  }

  /**
   * Loads every pair into the static assetPairs map. HTTP failure returns silently and parse
   * errors are printed. Keys are put one by one, so pairs from an earlier load stay in the map.
   */
  private void loadAssetPairs() {
    String path = "/0/public/AssetPairs";
    HttpResult res = publicGet(path);
    if (!res.isSuccess()) return;
    try {
      JSONObject obj = new JSONObject(res.getBody());
      checkError(obj, res.getUrl());
      JSONObject result = obj.obj("result");
      if (result == null) return;
      for(String key : result.keySet()) {
        JSONObject pairObj = result.obj(key);
        assetPairs.put(key, pairObj);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reopens the private socket if needed, then reads /Balance. One account named after the
   * exchange is added, keyed by the API key.
   */
  @Override
  public void loadAccounts() throws MWException {
    ensureConnected();
    if (CommonUtil.isEmpty(apiKey)) return;
    String path = "/0/private/Balance";
    HttpResult res = privateRequest(path, null);
    // A non-success status fails with E_LOAD_ACCOUNTS. A JSON error fails through checkError;
    // other parse errors are only printed.
    if (!res.isSuccess()) {
      throw new MWException(ErrorCodes.E_LOAD_ACCOUNTS, res.getStatusCode(), res.getBody());
    }
    try {
      JSONObject obj = new JSONObject(res.getBody());
      checkError(obj, res.getUrl());
      Account acct = new Account(getApiKey());
      acct.setAccountName("Kraken");
      acct.setUseAccountName(true);
      addAccount(acct);
      List updBal = new ArrayList();
      if (obj.has("result")) {
        obj = obj.obj("result");
        for(String key : obj.keySet()) {
          float val = obj.getFloat(key);
          // Zero balances are left out of the update list.
          if (val == 0f) continue;
          // An existing Balance for this account and asset is reused, so only its available amount
          // changes.
          Balance bal = BalanceDirectory.get(this.getApiKey(), key);
          if (bal == null) {
            bal = new Balance(this.getApiKey(), key);
          }
          bal.setAvailable(val);
          updBal.add(bal);
        }
        BalanceDirectory.update(updBal, this.getApiKey());
      }
    } catch (MWException e) {
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Registers one trade with Executions. The trade id fills several of the id arguments, and
   * ordertxid links it to its order.
   */
  void registerExecution(String uid, JSONObject obj) {
    MWInstrument instr = findInstrument(obj.str("pair"));
    if (instr == null) {
      System.err.println("pair not found! " + obj.str("pair"));
      return;
    }
    float price = obj.getFloat("price");
    // Quantity is cost divided by price, e.g. cost 100 at price 25 gives 4.
    float qty = obj.getFloat("cost")/price;
    boolean isClosing = false;

    Enums$OrderAction action = toOrderAction(obj.str("type"));
    // The (long) cast applies to getDouble before the multiply, so a time of 1.7 s becomes 1000
    // ms.
    Executions.register(instr, uid, "", getApiKey(), uid, uid, obj.str("ordertxid"), (long) obj.getDouble("time")*1000L, "Kraken", action, qty, obj.getFloat("price"), obj.getFloat("fee"), isClosing, 0.0, 0.0);
  }

  /**
   * Registers every trade from /TradesHistory. A missing result or trades object ends the load
   * quietly, and any exception is only printed.
   */
  @Override
  public void loadTrades() {
    if (CommonUtil.isEmpty(apiKey)) return;
    if (tradesLoading) return;
    tradesLoading = true;
    try {
      String path = "/0/private/TradesHistory";
      JSONObject obj = requestPrivateJson(path, Map.of( "trades", "true"));
      if (!obj.has("result")) return;
      obj = obj.obj("result");
      if (!obj.has("trades")) return;
      obj = obj.obj("trades");
      for (String key : obj.keySet()) {
        registerExecution(key, obj.obj(key));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      tradesLoading = false;
    }
  }

  /**
   * Clears this service's orders from OrderDirectory before the key check, so with no key the
   * directory holds none of them. It then rebuilds the orders from /OpenOrders.
   */
  @Override
  public void loadOrders() throws MWException {
    if (ordersLoading) return;
    OrderDirectory.clearOrders(this);
    if (CommonUtil.isEmpty(apiKey)) return;

    try {
      ordersLoading = true;

      String path = "/0/private/OpenOrders";
      JSONObject obj = requestPrivateJson(path, Map.of("trades", "true"));
      if (obj == null) return;
      obj = obj.obj("result");
      JSONObject orders = obj.obj("open");
      if (orders == null) return;
      for(String key : orders.keySet()) {
        toOrder(key, orders.obj(key));
      }
    } catch (MWException e) {
      // MWException is rethrown; any other exception is logged as a warning and the load ends.
      throw e;
    } catch (Exception e) {
      CommonUtil.log.warning("KrakenService::loadOrders() error: "+e.getMessage());
    } finally {
      ordersLoading = false;
    }
  }

  /**
   * Builds one list from open positions plus closed-position trades, then hands it to
   * Positions.updatePositions for all accounts.
   */
  @Override
  public void loadPositions() throws MWException {
    if (positionsLoading) {
      System.err.println("loadPositionsInProgress");
      return;
    }
    if (CommonUtil.isEmpty(apiKey)) return;
    try {
      positionsLoading = true;
      String path = "/0/private/OpenPositions";
      JSONObject obj = requestPrivateJson(path, null);
      if (obj == null) return;
      List newPos = new ArrayList();
      obj = obj.obj("result");
      if (obj == null) return;
      for(String key : obj.keySet()) {
        Position pos = toPosition(key, obj.obj(key));
        if (pos != null) newPos.add(pos);
      }

      path = "/0/private/TradesHistory";
      // A second query asks TradesHistory for the "closed position" type. Each entry goes through
      // toPosition too, where its posstatus decides open or closed.
      obj = requestPrivateJson(path, Map.of("type", "closed position", "trades", "true"));
      if (obj != null && obj.has("result")) {
        JSONObject trades = obj.obj("result").obj("trades");
        for(String key : trades.keySet()) {
          Position pos = toPosition(key, trades.obj(key));
          if (pos != null) newPos.add(pos);
        }
      }

      // Runs only when both queries got through; an early return or exception above skips the
      // update.
      Positions.updatePositions(newPos, getAccounts());
    } catch (MWException e) {
      throw e;
    } catch (Exception e) {
      CommonUtil.log.warning("KrakenService::loadPositions() error: "+e.getMessage());
    } finally {
      positionsLoading = false;
    }
  }

  @Override
  @SneakyThrows
  public void validateOrders(List orders) {
    if (CommonUtil.isEmpty(apiKey)) return;
    throw new MWException(ErrorCodes.E_KRAKEN_OCO_INVALID);
  }

  /**
   * Adding an order already in the list does nothing.
   */
  private void trackOrder(MWOrder order) {
    synchronized(pendingOrders) {
      if (pendingOrders.contains(order)) return;
      pendingOrders.add(order);
    }
  }

  private void untrackOrder(MWOrder order) {
    synchronized(pendingOrders) {
      pendingOrders.remove(order);
    }
  }

  /**
   * Lets other classes in the package ask whether an order is in the middle of a REST submit or
   * modify.
   */
  final boolean isTrackingOrder(MWOrder order) {
    synchronized(pendingOrders) {
      return pendingOrders.contains(order);
    }
  }

  private String formatNumber(float val) {
    return CommonUtil.format(val);
  }

  /**
   * Maps the order onto AddOrder form fields in a fixed order and posts them. The first returned
   * txid becomes the order id.
   */
  @Override
  public void submitOrder(MWOrder order) throws MWException {
    try {
      if (CommonUtil.isEmpty(order.getClientId())) {
        // An order without a client id gets a random number, which is sent as userref.
        order.setClientId(""+CommonUtil.randomInt(0, 999999999));
      }

      Map params = new LinkedHashMap();
      params.put("pair", pairName(order.getAcctInstrument()));
      params.put("type", order.isBuy()?"buy":"sell");

      // An order tied to a position is sent with leverage "5"; otherwise its own leverage is used
      // when set.
      if (order.getPosition() != null) {
        params.put("leverage", "5");
      }
      else if (!CommonUtil.isEmpty(order.getLeverage())) {
        params.put("leverage", order.getLeverage());
      }
      params.put("ordertype", orderTypeToString(order.getType()));
      params.put("volume", formatNumber(order.getAdjustedQuantity()));
      // price = limit, stop or trail price; price2 = limit price of stop-limit and trailing-limit orders
      switch (order.getType()) {
        case LMT -> params.put("price", formatNumber(order.getAdjustedLimitPrice()));
        case STP -> params.put("price", formatNumber(order.getAdjustedAuxPrice()));
        case STPLMT -> {
          params.put("price2", formatNumber(order.getAdjustedLimitPrice()));
          params.put("price", formatNumber(order.getAdjustedAuxPrice()));
        }
        case TRAIL -> params.put("price", formatNumber(order.getAdjustedAuxPrice()));
        case TRAILLMT -> {
          params.put("price2", formatNumber(order.getAdjustedLimitPrice()));
          params.put("price", formatNumber(order.getAdjustedAuxPrice()));
        }
      }

      params.put("userref", order.getClientId());
      // The order is tracked for the duration of the request and untracked in the finally block.
      trackOrder(order);
      String path = "/0/private/AddOrder";
      JSONObject obj = requestPrivateJson(path, params);
      String oid = obj.obj("result").getStringList("txid").get(0);
      onOrderSubmitted(order, oid);
    } catch (MWException e) {
      // A rejected order is marked rejected. If it already existed, OrderDirectory is told and the
      // error is swallowed; a new order rethrows the error to the caller.
      order.setRejected(true);
      order.setRejectCode("REJECTED");
      order.setRejectReason(e.getMessage());
      e.printStackTrace();
      if (!order.isNew()) {
        OrderDirectory.orderRejected(order.getOrderId());
      }
      else {
        throw e;
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any other failure, such as a missing txid in the result, becomes E_PLACE_ORDER.
      throw new MWException(ErrorCodes.E_PLACE_ORDER, e.getMessage());
    } finally {
      untrackOrder(order);
    }
  }

  /**
   * Stores the exchange id on the order. An order that is already filled keeps its state;
   * otherwise it gets SUBMITTED with the current date.
   */
  private void onOrderSubmitted(MWOrder order, String id) {
    OrderDirectory.assignNewOrderId(order, id);
    if (order.isFilled()) return;
    order.commitChanges();
    order.setOrderDate(new Date());
    order.setStatus(Enums$OrderStatus.SUBMITTED);
    OrderDirectory.orderModified(id);
  }

  /**
   * A modify is a cancel followed by a fresh AddOrder. The order is tracked across both, and
   * trackOrder ignores the second add inside submitOrder.
   */
  @Override
  public void modifyOrder(MWOrder order) throws MWException {
    try {
      trackOrder(order);
      sendCancel(order);
      submitOrder(order);
    } finally {
      untrackOrder(order);
    }
  }

  /**
   * Posts CancelOrder for the order id. The response matters only through checkError; non-MW
   * failures become E_CANCEL_ORDER.
   */
  @SneakyThrows
  private void sendCancel(MWOrder order) {
    try {
      String path = "/0/private/CancelOrder";
      Map params = new LinkedHashMap();
      params.put("txid", order.getOrderId());
      requestPrivateJson(path, params);
    } catch (MWException e) {
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
      throw new MWException(ErrorCodes.E_CANCEL_ORDER, e.getMessage());
    }
  }

  /**
   * Cancels on the exchange, then marks the order canceled in OrderDirectory. If sendCancel
   * throws, the directory is left unchanged.
   */
  @Override
  public void cancelOrder(MWOrder order) {
    sendCancel(order);
    OrderDirectory.cancelOrder(order.getOrderId());

    // The other unfilled orders of the same OCA group are marked canceled in the directory only;
    // no cancel request is sent for them.
    if (order.isOCO()) {
      List orders = OrderDirectory.findByOCAId(order.getOCAId());
      for(MWOrder ocaOrder : (List<MWOrder>)orders) {
        if (ocaOrder == order) continue;
        if (ocaOrder.isFilled()) continue;
        OrderDirectory.cancelOrder(ocaOrder.getOrderId());
      }
    }
  }

  /**
   * Closes both sockets with close code 1000, then resets the references, the flags and the
   * consumers in the finally block, even when a close throws.
   */
  @Override
  public void disconnect() {
    try {
      if (publicSocket != null) {
        publicSocket.disconnect(1000, "ok");
      }
      if (privateSocket != null) {
        privateSocket.disconnect(1000, "ok");
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      publicSocket = null;
      privateSocket = null;
      connected = false;
      notifyDisconnected();
      publicConsumer.stop();
      privateConsumer.stop();
      wsAuthenticated = false;
    }
    this.connected = false;
  }

  /**
   * Fetches OHLC bars at the series' roll interval. It returns an empty list when the series is
   * suspended or when the range ends too far back for that interval.
   */
  @Override
  public List getHistoricalData(DataSeriesSettings settings, long from, long to) {
    if (settings.isSuspended()) return Collections.EMPTY_LIST;
    List bars = new ArrayList();
    MWInstrument instr = settings.getInstrument();
    int interval = settings.getRollInterval();
    long sinceEnd = getCurrentTime() - to;
    // For example, with interval 1 and to older than 43200000 ms (12 h) no request is made. The
    // others are 60 h for 5, 15 days for 30 and 730.5 days for 1440.
    if (interval == 1 && sinceEnd > 43200000L) {
      return bars;
    }
    if (interval == 5 && sinceEnd > 216000000L) {
      return bars;
    }
    if (interval == 30 && sinceEnd > 1296000000L) {
      return bars;
    }
    if (interval == 24*60 && sinceEnd > 63115200000L) {
      return bars;
    }
    Map p = new LinkedHashMap();
    String symbol = pairName(instr);
    p.put("pair", symbol);
    p.put("interval", ""+interval);
    long sinceTime = CommonUtil.toMillis(from);
    long sinceEnd2 = getCurrentTime()-sinceTime;

    JSONObject json = requestPublicJson("/0/public/OHLC", p);
    if (json == null) return bars;
    BarSize barSize = BarSize.getBarSize(BarSizeType.LINEAR, interval);
    JSONObject result = json.obj("result");
    Set keys = result.keySet();
    if (CommonUtil.isEmptyCollection(keys)) return bars;
    // skip the "last" key
    String resultKey = null;
    // The bars sit under the pair key next to "last". Iteration keeps the final non-"last" key.
    for(String key : (Set<String>)keys) {
      if (CommonUtil.matches((Object)key, (Object)"last")) continue;
      resultKey = key;
    }
    if (CommonUtil.isEmpty(resultKey)) {
      CommonUtil.log.warning("KrakenService::getHistoricalData() key not found for sym: "+symbol);
      return bars;
    }
    List data = result.getJSONArray(resultKey).asArrayList();
    for(JSONArray arr : (List<JSONArray>)data) {
      // Index 0 holds seconds, so it is scaled to milliseconds; the other fields go to Bar2 in the
      // order shown.
      Bar2 bar = new Bar2(barSize, arr.getLong(0)*1000L, arr.getFloat(2), arr.getFloat(3), arr.getFloat(1), arr.getFloat(4), arr.getFloat(6), 0, arr.getInt(7), arr.getFloat(5), 0f, 0f, 0f, 0, 0);
      // Bars that Bar2.isValidFor rejects for the instrument are dropped.
      if (!bar.isValidFor(instr)) continue;
      bars.add(bar);
    }

    return bars;
  }

  @Override
  public List getTickData(DataSeriesSettings settings, long from, long to) {
    return new ArrayList();
  }

  private String tickerPair(Ticker tkr) {
    return pairName(tkr.getInstrument());
  }

  /**
   * REST pair name: the symbol without slashes, uppercased, e.g. "abc/def" becomes "ABCDEF".
   */
  private String pairName(MWInstrument instr) {
    return CommonUtil.replace(instr.getSymbol(getSourceType()), "/", "").toUpperCase();
  }

  /**
   * Web-socket pair name from the asset-pair wsname, or the instrument symbol when the pair is
   * unknown.
   */
  private String wsName(MWInstrument instr) {
    JSONObject obj = (JSONObject)assetPairs.get(pairName(instr));
    if (obj == null) return instr.getSymbol(getSourceType());
    return obj.str("wsname");
  }

  /**
   * Does nothing when the socket or payload is null; sendText gets the complete payload text in
   * one frame.
   */
  private void sendPrivate(JSONObject payload) {
    if (privateSocket == null || payload == null) return;
    privateSocket.sendText(payload.toString(), true);
  }

  private void sendPublic(JSONObject payload) {
    if (publicSocket == null || payload == null) return;
    publicSocket.sendText(payload.toString(), true);
  }

  /**
   * Turns ticker lists into subscribe and unsubscribe messages on the public socket. Nothing is
   * sent while that socket is closed.
   */
  @Override
  protected void subscribe(List tradeSubs, List tradeUnsubs, List bookSubs, List bookUnsubs, List barSubs, List barUnsubs) {
    if (publicSocket == null || !publicSocket.isOpen()) {
      CommonUtil.log.warning("KrakenService::subscribe() connection lost!");
      return;
    }
    List tradePairs = new ArrayList();
    List bookPairs = new ArrayList();
    List tradeUnsub = new ArrayList();
    List bookUnsub = new ArrayList();
    for(LiveTicker tkr : (List<LiveTicker>)tradeSubs) {
      String pair = wsName(tkr.getInstrument());
      tradePairs.add(pair);
      // Each subscribed ticker is stored under its wsname so incoming messages can find it.
      tickers.put(pair, tkr);
    }
    for(LiveTicker tkr : (List<LiveTicker>)tradeUnsubs) {
      tradeUnsub.add(wsName(tkr.getInstrument()));
    }
    for(LiveTicker tkr : (List<LiveTicker>)bookSubs) {
      String pair = wsName(tkr.getInstrument());
      bookPairs.add(pair);
      // Each book subscription registers a new LorviTia for its ticker.
      LorviTia book = new LorviTia(tkr);
      registerLorviTia(tkr, book);
      tickers.put(pair, tkr);
    }
    for(LiveTicker tkr : (List<LiveTicker>)bookUnsubs) {
      bookUnsub.add(tickerPair(tkr));
    }
    {
      // One payload and subscription object are reused; each send serializes the current state, so
      // changing them afterwards does not affect earlier messages.
      JSONObject subscription = new JSONObject();
      JSONObject payload = new JSONObject();
      payload.put("event", "subscribe");
      if (!CommonUtil.isEmptyCollection((Collection)tradePairs)) {
        // Trade subscribers get three channels over the same pairs: trade, ticker and spread.
        payload.put("pair", tradePairs);
        subscription.put("name", "trade");
        payload.put("subscription", subscription);
        sendPublic(payload);

        subscription.put("name", "ticker");
        sendPublic(payload);

        subscription.put("name", "spread");
        sendPublic(payload);
      }
      if (!CommonUtil.isEmptyCollection((Collection)bookPairs)) {
        payload.put("pair", bookPairs);
        subscription.put("name", "book");
        // The depth key stays on the shared subscription object for the unsubscribe messages that
        // follow.
        subscription.put("depth", 1000);
        payload.put("subscription", subscription);
        sendPublic(payload);
      }

      payload.put("event", "unsubscribe");
      if (!CommonUtil.isEmptyCollection((Collection)tradeUnsub)) {
        System.err.println("unsubscribing: " + CommonUtil.join((Collection)tradeUnsub, ","));
        payload.put("pair", tradeUnsub);
        subscription.put("name", "trade");
        payload.put("subscription", subscription);
        sendPublic(payload);

        subscription.put("name", "ticker");
        sendPublic(payload);

        subscription.put("name", "spread");
        sendPublic(payload);
      }
      payload.put("event", "unsubscribe");
      if (!CommonUtil.isEmptyCollection((Collection)bookUnsub)) {
        System.err.println("unsubscribing2: " + CommonUtil.join((Collection)bookUnsub, ","));
        payload.put("pair", bookUnsub);
        subscription.put("name", "book");
        payload.put("subscription", subscription);
        sendPublic(payload);
      }
    }
  }

  /**
   * Closes any earlier public socket before connecting a new one.
   */
  private void openPublicSocket() throws MWException {
    if (publicSocket != null) {
      publicSocket.disconnect(1000, "ok");
    }

    publicSocket = connectSocket(address("wss://ws.kraken.com/"), publicConsumer);
  }

  /**
   * Fetches a socket token over REST, connects the private socket, and subscribes to openOrders
   * and then ownTrades with that token. onPrivateSubscribed is expected to mark the confirmation.
   */
  private void openPrivateSocket() throws MWException {
    if (CommonUtil.isEmpty(apiKey)) return;
    if (privateSocket != null) {
      privateSocket.disconnect(1000, "ok");
    }

    try {
      String path = "/0/private/GetWebSocketsToken";
      HttpResult res = privateRequest(path, null);
      JSONObject obj = new JSONObject(res.getBody());
      // A body without result or token throws here and is turned into E_CONNECTION_FAILED below.
      String token = obj.obj("result").str("token");
      privateSocket = connectSocket(address("wss://ws-auth.kraken.com/"), privateConsumer);

      {
        JSONObject subscription = new JSONObject();
        subscription.put("name", "openOrders");
        subscription.put("token", token);
        JSONObject payload = new JSONObject();
        payload.put("event", "subscribe");
        payload.put("subscription", subscription);
        sendPrivate(payload);
        subscription.put("name", "ownTrades");
        sendPrivate(payload);
      }
    }
    catch (MWException e) {
      throw e;
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new MWException(ErrorCodes.E_CONNECTION_FAILED, e.getMessage());
    }
  }

  /**
   * Uses a new factory for each socket and registers a KrakenSocketListener bound to this service
   * and the given consumer. connect() blocks until the handshake completes.
   */
  private WebSocket connectSocket(String url, MessageConsumer consumer) throws MWException {
    try {
      WebSocketFactory factory = new WebSocketFactory();
      return factory.createSocket(url).addListener(new KrakenSocketListener(this, consumer)).connect();
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new MWException(ErrorCodes.E_CONNECTION_FAILED, e.getMessage());
    }
  }

  private HttpResult publicGet(String path) {
    return publicRequest(path, null);
  }

  /**
   * Up to 10 tries. Busy or unavailable errors and non-success statuses wait 1 s and retry; other
   * JSON errors throw; a parse failure returns null.
   */
  @SneakyThrows
  private JSONObject requestPublicJson(String path, Map params) {
    JSONObject res = null;
    for(int i=0; i<10; i++) {
      HttpResult response = publicRequest(path, params);
      if (response.isSuccess()) {
        try {
          res = new JSONObject(response.getBody());
          if (hasErrorCode(res, "EService:Busy", "EService:Unavailable")) {
            Thread.sleep(1000);
            continue;
          }
          checkError(res, response.getUrl());
          return res;
        } catch (MWException e) {
          throw e;
        } catch (Exception e) {
          e.printStackTrace();
          return null;
        }
      }
      CommonUtil.log.warning("KrakenService::getJSON() bad response: " + response.getStatusCode() + " " + response.getUrl() + " " + response.getBody());
      try {
        Thread.sleep(1000);
      } catch (Exception ex) {
      }
    }
    // After the last try it returns the last busy response parsed, or null if none parsed.
    return res;
  }

  /**
   * Like requestPublicJson but with signed POSTs and up to 5 tries, so at most about 5 s of retry
   * waits.
   */
  private JSONObject requestPrivateJson(String path, Map params) throws MWException {
    JSONObject res = null;
    for(int i=0; i<5; i++) {
      HttpResult response = privateRequest(path, params);
      if (response.isSuccess()) {
        try {
          res = new JSONObject(response.getBody());
          if (hasErrorCode(res, "EService:Busy", "EService:Unavailable")) {
            Thread.sleep(1000);
            continue;
          }
          checkError(res, response.getUrl());
          return res;
        } catch (MWException e) {
          throw e;
        } catch (Exception e) {
          e.printStackTrace();
          return null;
        }
      }
      CommonUtil.log.warning("KrakenService::postJSON() bad response: " + response.getStatusCode() + " " + response.getUrl() + " " + response.getBody());
      try {
        Thread.sleep(1000);
      } catch (Exception ex) {
      }
    }
    return res;
  }

  /**
   * GET through the rate limiter. The ValueHolder carries the result out of the lambda; during
   * shutdown nothing is set.
   */
  private HttpResult publicRequest(String path, Map params) {
    ValueHolder r = new ValueHolder();
    runRateLimited(path, () -> {
      String url =  address(API_URL) + path;

      if (ServiceManager.isShuttingDown()) return;
      r.set(HttpHelper.getViaConnectionChecked(url, null, params, 60000));
    });
    return (HttpResult)r.get();
  }

  /**
   * Last nonce sent, read and written only under requestSyncLock.
   */
  private long lastNonce;

  /**
   * Builds a signed form POST: it adds a nonce, signs path plus encoded form, and sends with the
   * API-Key and API-Sign headers.
   */
  private HttpResult privateRequest(String path, Map params) {
    ValueHolder r = new ValueHolder();
    runRateLimited(path, () -> {
      try {
        Map form;
        if (params == null) {
          form = new LinkedHashMap();
        }
        else {
          // The caller's map is copied, so adding the nonce does not change it.
          form = new LinkedHashMap(params);
        }
        Map headers = new LinkedHashMap();
        headers.put("API-Key", apiKey);
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        // The POST stays inside the lock, so requests leave in nonce order and a later nonce
        // cannot reach the server first.
        synchronized (requestSyncLock) {
          // the nonce must be strictly increasing
          long nonce = System.currentTimeMillis();
          // Two calls in the same millisecond 1000 get nonces 1000 and 1001.
          while (nonce <= lastNonce) {
            nonce++;
          }
          lastNonce = nonce;
          String stNonce = ""+nonce;
          form.put("nonce", stNonce);
          String enc = HttpHelper.encodeForm(form);
          String sig = sign(path, stNonce, enc);
          headers.put("API-Sign", sig);
          // During shutdown it returns before posting and leaves the result unset.
          if (ServiceManager.isShuttingDown()) return;
          r.set(HttpHelper.postWithBody(address(API_URL) + path, headers, enc, "application/x-www-form-urlencoded", 60000));
        }
      } catch (MWException e) {
        throw e;
      } catch (Exception e) {
        CommonUtil.log.info("KrakenService::post() Error: " + e.getMessage() + " url: " + address(API_URL) + path);
        throw new MWException(e, CommonErrorCodes.E_HTTP_POST, e.getMessage());
      }
    });
    return (HttpResult)r.get();
  }

  /**
   * Signature: SHA-256 of nonce plus body, then HMAC-SHA512 over the path bytes followed by that
   * digest, keyed with the Base64-decoded secret, then Base64-encoded. Returns null on any
   * failure.
   */
  String sign(String path, String nonce, String body) {
    try {
      // Step 1: hash the nonce and POST data
      MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
      sha256.update((nonce + body).getBytes());
      // Step 2: create hmac-sha512 hash
      Mac sha512 = Mac.getInstance("HmacSHA512");
      sha512.init(new SecretKeySpec(Base64.decodeBase64(this.apiSecret.getBytes()), "HmacSHA512"));
      sha512.update(path.getBytes());
      // Step 3: Base64-encode the signature
      return new String(Base64.encodeBase64(sha512.doFinal(sha256.digest())));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Charges the path's cost against a counter that loses one unit per 3 s window, sleeping when
   * the counter passes 15. It then runs the action, rethrowing MWException and wrapping other
   * exceptions as E_CALL_ACTION.
   */
  @SneakyThrows
  public void runRateLimited(String path, RateLimitedAction r) {
    // Ledger and Trades paths cost 2, AddOrder and CancelOrder cost 0 and skip the counter, and
    // all other paths cost 1.
    int cost = 1;
    if (path.indexOf("Ledger")>=0) {
      cost = 2;
    }
    else if (path.indexOf("Trades")>=0) {
      cost = 2;
    }
    else if (path.indexOf("AddOrder")>=0) {
      cost = 0;
    }
    else if (path.indexOf("CancelOrder")>=0) {
      cost = 0;
    }
    if (cost>0) {
      // call counter drops by one every lockDelaySeconds; calls beyond maxCalls wait for a free slot
      synchronized(dataSyncLock) {
        int maxCalls = 15;
        int lockDelaySeconds = 3;
        long time = System.currentTimeMillis();
        // For example, 7000 ms after lastCallTime gives 2 whole windows plus 1000 ms: a counter of
        // 16 drops to 14, goes to 15 with cost 1, and lastCallTime moves forward 6000 ms.
        int slots = (int)((time-lastCallTime)/(lockDelaySeconds*1000l));
        long timeToSlot = time-lastCallTime;
        timeToSlot = timeToSlot % (lockDelaySeconds*1000l);
        if (slots>0) {
          callCounter -= slots;
        }
        if (callCounter < 0) callCounter = 0;
        callCounter += cost;
        if (callCounter > maxCalls) {
          // For example, counter 15 and 1000 ms after lastCallTime, cost 1 gives 16. nextSlotTime
          // is lastCallTime + 6000 - 1000, so the wait is 4000 ms, slept as 5000.
          long nextSlotTime = lastCallTime + (lockDelaySeconds*(1+callCounter-maxCalls)*1000l) - timeToSlot;
          long waitTime = nextSlotTime - time;
          try {
            if (waitTime>0) {
              Thread.sleep(waitTime+1000);
            }
          } catch(Exception e) {
            e.printStackTrace();
          }
          lastCallTime = nextSlotTime;
          // After waiting, the counter is capped at the limit and the window restarts at the slot
          // time.
          callCounter = maxCalls;
        }
        else if (slots>0) {
          lastCallTime = time-timeToSlot;
        }
      }
    }
    try {
      r.run();
    } catch (MWException e) {
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
      throw new MWException(ErrorCodes.E_CALL_ACTION, e.getMessage());
    }
  }

  /**
   * True when any string in the error array equals one of the codes; false when there is no error
   * field.
   */
  private boolean hasErrorCode(JSONObject obj, String... codes) {
    if (!obj.has("error")) return false;
    List l = obj.getStringList("error");
    for(String s : (List<String>)l) {
      if (CommonUtil.contains(codes, s)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Throws E_SEND_REQUEST with the first error string when the error field is non-empty.
   */
  private void checkError(JSONObject obj, String url) throws MWException {
    if (CommonUtil.isEmpty(obj.str("error"))) return;
    List errors = obj.getStringList("error");
    if (errors.size()>0) {
      throw new MWException(CommonErrorCodes.E_SEND_REQUEST, url, errors.get(0));
    }
  }

  /**
   * Builds a Position from an open-position or trade entry and returns null for unknown pairs.
   * Selling makes the quantity negative; closed entries also get close price, PnL and close fee.
   */
  final Position toPosition(String tx_id, JSONObject obj) {
    MWInstrument instr = findInstrument(obj.str("pair"));
    if (instr == null) {
      CommonUtil.log.warning("KrakenService::toPosition() instrument not found: " + obj.str("pair"));
      return null;
    }
    float cost = obj.getFloat("cost");
    float qty = obj.getFloat("vol");
    // Without a price the average is cost over volume, e.g. cost 50 for vol 2 gives 25.
    float price = obj.getFloat("price", cost/qty);

    if (obj.ini("type", "sell")) qty *= -1;
    String posId = obj.str("ordertxid");
    // Open when obj.ini matches posstatus "open" or "Opened"; otherwise the entry is treated as
    // closed.
    boolean posStatus = obj.ini("posstatus", "open", "Opened");
    Position pos = new Position(posId, this.getApiKey(), "", LiveTicker.get(instr), posStatus, getDataSource());
    float comission = obj.getFloat("fee");
    pos.setTransactionId(tx_id);
    pos.setOpenTime(obj.getLong("time") * 1000L);
    pos.setAvgPrice(price);
    pos.setQuantity(qty);
    pos.setClosedQuantity(obj.getFloat("vol_closed"));
    pos.setInitialMargin(obj.getFloat("margin"));
    pos.updateUnrealizedPnL();
    // The closed branch reuses the pnl variable first for cprice, then for the computed PnL.
    if (!posStatus) {
      float pnl;
      pnl = obj.getFloat("cprice");
      pos.setAvgClosePrice(pnl);
      // PnL is calcPnL of the close-minus-average price difference and the signed quantity.
      pnl = (float)instr.calcPnL(pnl-price, qty);
      pos.setPnl(pnl);

      pos.setClosedQuantity(qty);
      pos.setCloseTime(obj.getLong("time") * 1000L);
      comission += obj.getFloat("cfee");
    }
    pos.setCommission(comission);
    return pos;
  }

  /**
   * Updates the directory order with this id, or creates one, from the exchange fields. Existing
   * orders get orderModified and new ones createOrder; unknown pairs return null.
   */
  final MWOrder toOrder(String orderId, JSONObject obj) {
    JSONObject descr = obj.obj("descr");
    String sym = descr.str("pair");
    MWInstrument instr = findInstrument(sym);
    if (instr == null) {
      CommonUtil.log.warning("KrakenService::toOrder() instrument not found: "+sym);
      return null;
    }

    MWOrder order = OrderDirectory.findOrder(this.getApiKey(), orderId);
    int creating = 0;
    Enums$OrderStatus status = toOrderStatus(obj.str("status"));
    if (order == null) {
      order = new MWOrder(getApiKey(), orderId, LiveTicker.get(instr), toOrderAction(descr.str("type")), toOrderType(descr.str("ordertype")), status);
      creating = 1;
    }
    order.setTif(Enums$TIF.GTC);
    order.setStatus(status);
    // opentm is sent in seconds and is converted to milliseconds.
    order.setCreated((long)(obj.getDouble("opentm")*1000L));
    order.setClientId(obj.str("userref"));
    order.setQuantity(obj.getFloat("vol"));
    // The same descr price goes to the limit or the stop field depending on the order type.
    if (order.isLimit()) {
      order.setLimitPrice(descr.getFloat("price"));
    }
    if (order.isStop()) {
      order.setStopPrice(descr.getFloat("price"));
    }
    // A leverage of "none" is ignored.
    if (descr.has("leverage") && !descr.ini("leverage", "none")) {
      order.setLeverage(descr.str("leverage"));
    }
    order.setFilled(obj.getFloat("vol_exec"));
    // Any executed volume sets PARTIALLY_FILLED over the mapped status.
    if (order.getFilled()>0) order.setStatus(Enums$OrderStatus.PARTIALLY_FILLED);
    if (creating==1) {
      OrderDirectory.createOrder(order);
    }
    else {
      OrderDirectory.orderModified(order.getOrderId());
    }
    return order;
  }

  /**
   * Maps "buy" and "sell"; anything else is printed and returns null.
   */
  static Enums$OrderAction toOrderAction(String type) {
    if (CommonUtil.isEmpty(type)) return null;
    switch(type) {
      case "buy": return Enums$OrderAction.BUY;
      case "sell": return Enums$OrderAction.SELL;
      default: {
        System.err.println("unknown order action: "+type);
      }
    }
    return null;
  }

  /**
   * Several exchange types share one platform type, e.g. take-profit and settle-position both map
   * to LMT. Unknown names return null.
   */
  static Enums$OrderType toOrderType(String type) {
    if (CommonUtil.isEmpty(type)) return null;
    switch(type) {
      case "limit": return Enums$OrderType.LMT;
      case "market": return Enums$OrderType.MKT;
      case "stop-loss": return Enums$OrderType.STP;
      case "stop-loss-profit": return Enums$OrderType.STP;
      case "trailing-stop": return Enums$OrderType.TRAIL;
      case "trailing-stop-limit": return Enums$OrderType.TRAILLMT;
      case "stop-loss-limit": return Enums$OrderType.STPLMT;
      case "take-profit": return Enums$OrderType.LMT;
      case "take-profit-limit": return Enums$OrderType.LMT;
      case "settle-position": return Enums$OrderType.LMT;
      case "stop-loss-and-limit": return Enums$OrderType.STPLMT;
      case "stop-loss-profit-limit": return Enums$OrderType.STPLMT;
      default: {
        System.err.println("unknown order type: "+type);
      }
    }
    return null;
  }

  /**
   * Reverse mapping used when submitting orders; each platform type maps to exactly one exchange
   * name.
   */
  static String orderTypeToString(Enums$OrderType type) {
    if (CommonUtil.isNull(type)) return null;
    return switch(type) {
      case LMT: yield "limit";
      case MKT: yield "market";
      case STP: yield "stop-loss";
      case STPLMT: yield "stop-loss-limit";
      case TRAIL: yield "trailing-stop";
      case TRAILLMT: yield "trailing-stop-limit";
      // Unmapped types become null, so an order of that type is sent without an
      // ordertype.
      default: {
        System.err.println("unknown order type: "+type);
        yield null;
      }
    };
  }

  /**
   * Maps the exchange status strings to platform statuses. Unknown strings are printed and return
   * null.
   */
  static Enums$OrderStatus toOrderStatus(String type) {
    if (CommonUtil.isEmpty(type)) return null;
    switch(type) {
      case "open": return Enums$OrderStatus.SUBMITTED;
      case "closed": return Enums$OrderStatus.FILLED;
      case "canceled": return Enums$OrderStatus.CANCELED;
      case "pending": return Enums$OrderStatus.PRE_SUBMITTED;
      case "expired": return Enums$OrderStatus.EXPIRED;
      default: {
        System.err.println("unknown order status: "+type);
      }
    }
    return null;
  }

}
