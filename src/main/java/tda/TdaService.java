/*
 * Connects the platform to a brokerage's REST and websocket streaming API. It gets OAuth tokens,
 * loads accounts, positions, orders, trade history, option chains and bars over HTTP, and streams
 * quotes and account activity. authorize runs these steps in order: the token exchange, the socket
 * login, the data loads and then the subscriptions. Placing, modifying and cancelling an order
 * each send an HTTP request and then block on the order object. They wake when processMessage
 * matches an account-activity event through the shared pending lists and maps. Every GET goes
 * through getWithRetry and carries the current bearer token.
 */
package tda;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderStatus;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.common.CommonErrors;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.common.ScheduledTask;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.common.util.HttpHelper;
import com.melsanex.common.util.HttpResult;
import com.melsanex.common.util.JsonUtil;
import com.melsanex.common.util.UrlEncoder;
import com.melsanex.common.util.ValueHolder;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.OrderHierarchy;
import com.melsanex.platform.common.PlatformErrors;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.Execution;
import com.melsanex.platform.databean.Executions;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Position;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.AuthToken;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.service.MessageConsumer;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.service.TickType;
import com.melsanex.platform.service.srvc.ManagedService;

import app.bars2.OhlcBar;

import lombok.SneakyThrows;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

import static com.melsanex.common.CommonUtil.inArray;
import static com.melsanex.common.CommonUtil.isEqual;
import static com.melsanex.common.CommonUtil.isNullOrEmpty;
import static com.melsanex.common.CommonUtil.matches;

/**
 * Order placement state is kept in synchronized collections because two threads share it: the
 * thread that places, modifies or cancels an order, and the thread that runs processMessage and
 * wakes it.
 */
public class TdaService extends ManagedService {
  public TdaService() {
    super(new TdaAmeritradeService2());
    // Only the date-only and display formats get the platform time zone here; timestampFormat
    // reads the zone offset from the text itself.
    dateFormat.setTimeZone(CommonUtil.TIME_ZONE);
    displayDateFormat.setTimeZone(CommonUtil.TIME_ZONE);
  }

  /**
   * Sent as client_id in both token requests and as apiKey on every option chain query.
   */
  static final String clientId = "YOUR_TDA_CLIENT_ID";
  /**
   * Sent as redirect_uri in both the authorization-code exchange and the refresh request.
   */
  static final String redirectUri = "https://login.example/tdaLoginCode";
  /**
   * Base of every REST URL, including the token endpoint; each path is appended without a leading
   * slash.
   */
  static final String apiUrl = "https://api.tdameritrade.com/v1/";

  @Override
  public boolean supportsInstrument(MWInstrument instr) {
    // Reports no instrument as supported, whatever is passed in.
    return false;
  }

  /**
   * On wakeup a connected service refreshes its token and reloads everything. Any failure
   * disconnects it and reports the error.
   */
  @Override
  protected void doWakeup4() {
    System.err.println("TDAService2::doWakeup()");
    if(isConnected()) {
      try {
        System.err.println("TDAService2::doWakeup() refreshing token");
        refreshToken3();
        resetSession();
        loadAllData();
      } catch (Exception e) {
        e.printStackTrace();
        // disconnect runs before reportError, so the service is already marked disconnected when
        // the error is reported.
        disconnect();
        reportError(e.getMessage());
      }
    }
  }

  @Override
  public boolean connectSilently() {
    // ValueHolder carries the dialog out of the lambda, because a local variable captured by a
    // lambda must be effectively final.
    ValueHolder input = new ValueHolder();
    // The dialog is created on the UI thread, and its result is read after this call returns.
    UIUtil.runOnUiThread(() -> {
      input.set(new LoginDialog(this, true));
    });
    // Unlike connect5, only the logged-in flag is read; the dialog's work-offline and quit choices
    // are not checked on this path.
    return ((LoginDialog)input.value).getLoggedIn();
  }


  @Override
  public boolean connect5() throws MWException {
    ValueHolder input = new ValueHolder();
    UIUtil.runOnUiThread(() -> {
      input.set(new LoginDialog(this, false));
    });
    // Work-offline and quit are checked before the logged-in flag, so either choice ends the
    // connect with an MWException rather than a false result.
    if(((LoginDialog)input.value).getWorkOffline())
      throw new MWException(PlatformErrors.E_WORKSPACE_WORK_OFFLINE);
    if(((LoginDialog)input.value).getQuit())
      throw new MWException(PlatformErrors.E_WORKSPACE_QUIT);
    return ((LoginDialog)input.value).getLoggedIn();
  }

  /**
   * Exchanges the authorization code, carried in info's type, for tokens. The loading flags are
   * cleared so an earlier interrupted load cannot block the reloads. The order of the remaining
   * steps matters: the socket login runs before connected is set, and data loads before streaming
   * starts.
   */
  @Override
  public boolean authorize(InstrumentInfo info, boolean alreadyConnected) throws MWException {
    // Returns at once without touching the token, socket or loaded data.
    if(alreadyConnected)
      return true; // No need to login again

    resetSession();

    String url = apiUrl + "oauth2/token";
    // LinkedHashMap keeps the form fields in the order they are put.
    Map<String, String> params = new LinkedHashMap<String, String>();
    params.put("grant_type", "authorization_code");
    params.put("refresh_token", "");
    params.put("access_type", "offline");
    params.put("code", CommonUtil.sanitize(info.getType()));
    params.put("client_id", clientId);
    params.put("redirect_uri", redirectUri);

    // content starts empty so that the catch block can log whatever body, possibly none, came back
    // before parsing failed.
    String content = "";
    try {
      content = HttpHelper.postForm(url, null, params);
      JSONObject json = new JSONObject(content);
      authToken = new AuthToken();
      authToken.setAccessToken(CommonUtil.sanitize(json.str("access_token")));
      authToken.setRefreshToken(CommonUtil.sanitize(json.str("refresh_token")));
      authToken.setRefreshExpiresIn(json.getInt("refresh_token_expires_in"));
      authToken.setExpiresIn(json.getInt("expires_in"));
      authToken.setTokenType(CommonUtil.sanitize(json.str("token_type")));
      authToken.setScope(CommonUtil.sanitize(json.str("scope")));
    } catch (Exception e) {
      CommonUtil.LOG.severe(content);
      throw new MWException(PlatformErrors.E_GET_AUTH_TOKEN_EXC, e.getMessage());
    }
    // An empty access token can come inside a response that parses, so it is checked on its own
    // and reported as not approved.
    if(isNullOrEmpty(authToken.getAccessToken())) {
      CommonUtil.LOG.warning("TDAService::connect() empty access token!");
      throw new MWException(PlatformErrors.E_TOKEN_NOT_APPROVED);
    }
    loadingOrders = loadingPositions = loadingTradeHistory = false;
    System.err.println("Scope: " + authToken.getScope());
    System.err.println("Type: " + authToken.getTokenType());
    System.err.println("Expires: " + authToken.getExpiresIn());
    System.err.println("Refresh Expires: " + authToken.getRefreshExpiresIn());

    login();
    connected = true;
    loadAllData();
    startStreaming();
    return true;
  }

  /**
   * Logs out any earlier socket, then reads the streamer details and the first account from
   * userprincipals. It opens the websocket, sends ADMIN LOGIN and waits up to 60 s for
   * processMessage to record the LOGIN reply. A positive loginCode means failure. If no reply
   * arrives, loginCode stays -1 and login goes on as if it succeeded.
   */
  private void login() throws MWException {
    // Any earlier socket is closed first; when one exists, logout can hold this login up for up to
    // 60 s.
    logout();
    try {

      // In order to login to the stream service, call the following API.
      String tokenUrl = apiUrl + "userprincipals?fields=streamerSubscriptionKeys,streamerConnectionInfo";
      // The principals request carries the bearer token that authorize or refreshToken3 has just
      // stored.
      HttpResult result = get2(tokenUrl, 60000);
      JSONObject json = new JSONObject(result.getBody());
      JSONObject si = json.obj("streamerInfo");
      String socketUrl = "wss://" + si.str("streamerSocketUrl") + "/ws";
      // accountNames is cleared before the accounts list is read, so a failure below leaves it
      // empty rather than stale.
      accountNames.clear();
      List<JSONObject> list = json.getObjList("accounts");
      // The socket login always uses the first account listed, and an empty list throws here.
      JSONObject acctInfo = list.get(0);
      accountId = acctInfo.str("accountId");
      appId = si.str("appId");

      // Only the first subscription key is kept, and it becomes the key of the ACCT_ACTIVITY
      // subscription. If the keys are absent, the previous subscriptionKey stays in place.
      JSONObject keysJson = json.obj("streamerSubscriptionKeys");
      if(keysJson != null && keysJson.has("keys")) {
        List<JSONObject> keys = keysJson.getObjList("keys");
        if(keys.size() > 0)
          subscriptionKey = keys.get(0).str("key");
      }

      // Every listed account gets its display name recorded by id, not only the first one used for
      // the socket login.
      for(JSONObject obj : list) {
        accountNames.put(obj.str("accountId"), obj.str("displayName"));
      }

      // The consumer is started before the socket is built, so it is already running when the
      // first socket message, the LOGIN reply, arrives.
      msgConsumer.start(); // Startup the message consumer
      // The client runs on the platform's shared executor. join blocks until the socket opens or
      // the 60 s connect timeout fails, and the outer catch turns that failure into
      // E_CONNECTION_FAILED.
      HttpClient httpClient = HttpClient.newBuilder().executor(Globals.getExecutor()).build();
      socket = httpClient.newWebSocketBuilder()
          .connectTimeout(Duration.ofMillis(60000L))
          .buildAsync(new URI(socketUrl), new TdaWebSocketListener(this))
          .join();

      JSONObject req = new JSONObject();
      req.put("service", "ADMIN");
      req.put("command", "LOGIN");
      // The server's token timestamp is converted to a long by parseTime before it goes into the
      // credential string.
      long timestamp = parseTime(si.str("tokenTimestamp"));
      // The credential is a query string of login fields, URL-encoded as a whole before it is put
      // into the parameters.
      String credential = "userid=" + this.accountId + "&token=" + si.str("token") + "&company=" + acctInfo.str("company") +
          "&segment=" + acctInfo.str("segment") + "&cddomain=" + acctInfo.str("accountCdDomainId") +
          "&usergroup=" + si.str("userGroup") + "&accesslevel=" + si.str("accessLevel") + "&authorized=Y" +
          "&timestamp=" + timestamp + "&appid=" + appId + "&acl=" + si.str("acl");

      JSONObject params = new JSONObject();
      params.put("credential", UrlEncoder.encode(credential));
      params.put("token", si.str("token"));
      params.put("version", "1.0");
      params.put("qoslevel", 0);
      req.put("parameters", params);
      // sendRequests adds the requestid, account and source fields, so accountId and appId must
      // already be set, as they are above.
      sendRequests(req);
      // The code is reset only after the request has been sent. A LOGIN reply that arrives before
      // this line would be overwritten.
      loginCode = -1;
      loginMessage = "";
      // The wait ends when processMessage notifies connLock for the LOGIN reply, or after 60 s; an
      // interrupt is printed and then treated like a timeout.
      try {
        synchronized (connLock) {
          connLock.wait(60000L);
        }
      } catch (Exception e) {e.printStackTrace();}
    } catch (Exception e) {
      // Stopping the consumer undoes the start above whenever any step of the setup throws.
      msgConsumer.stop();
      e.printStackTrace();
      throw new MWException(PlatformErrors.E_CONNECTION_FAILED, e.getMessage());
    }
    if(loginCode > 0) {
      msgConsumer.stop();
      throw new MWException(PlatformErrors.E_CONNECTION_FAILED, loginMessage);
    }

    // The request is built here, but sendRequests stamps its requestid only when the scheduled
    // task runs.
    JSONObject req = new JSONObject();
    req.put("service", "ACCT_ACTIVITY");
    req.put("command", "SUBS");
    JSONObject params = new JSONObject();
    params.put("keys", subscriptionKey);
    // Fields 1, 2 and 3 are the values processAcctActivity2 reads as the account id, the event
    // type and the XML message.
    params.put("fields", "0,1,2,3");
    req.put("parameters", params);

    // Account activity is subscribed 2 s later, not right away, giving the streamer time to settle
    // after the login.
    Globals.scheduleTask(() -> sendRequests(req), 2000L); // Subscribe for account info
  }

  /**
   * Not reset by login or logout, so request ids keep rising across reconnects.
   */
  private int requestCounter = 0;
  /**
   * Stamps each request with an increasing requestid plus the account and source. All requests go
   * out in one "requests" frame. If the socket is missing or closed, the requests are logged and
   * dropped.
   */
  private void sendRequests(JSONObject... requests) {
    if(requests.length == 0) return;
    // isOutputClosed becomes true once the socket has been closed for sending, so a closed socket
    // is treated the same as a missing one.
    if(socket == null || socket.isOutputClosed()) {
      CommonUtil.LOG.warning("TDAService::send() connection lost! " + CommonUtil.join(requests, "\n"));
      return;
    }

    JSONObject wrapper = new JSONObject();
    JSONArray reqs = new JSONArray();
    for(JSONObject req : requests) {
      // requestid is the counter as a string; for example, the third request sent since the
      // service was created gets "2".
      req.put("requestid", "" + (requestCounter++));
      req.put("account", accountId);
      req.put("source", appId);
      reqs.put(req);
    }
    wrapper.put("requests", reqs);
    // The whole frame goes out as a single final text message.
    socket.sendText(new StringBuffer(wrapper.toString()), true);
  }

  /**
   * Sends LOGOUT and waits up to 60 s on connLock before closing the socket. Only a LOGIN reply
   * notifies connLock, so this wait normally runs its full length.
   */
  private void logout() {
    if(socket == null) return;
    synchronized (socket) {
      JSONObject req = new JSONObject();
      req.put("service", "ADMIN");
      req.put("command", "LOGOUT");
      // account and source are the literal LOGOUT here, but sendRequests then overwrites both with
      // accountId and appId.
      req.put("account", "LOGOUT");
      req.put("source", "LOGOUT");
      sendRequests(req);
      try {
        synchronized (connLock) {
          connLock.wait(60000L);
        }
      } catch (Exception e) {e.printStackTrace();}
      // 1000 is the WebSocket protocol's normal-closure status code.
      socket.sendClose(1000, "ok");
    }
    // socket is cleared outside the lock. After this, sendRequests logs and drops requests until
    // login opens a new socket.
    socket = null;
  }

  /**
   * Sends the stored refresh token, so authToken must already be set by a successful authorize.
   */
  @Override
  protected void refreshToken3() throws MWException {
    CommonUtil.LOG.info("TDAService::refreshToken() refreshing token ");
    String url = apiUrl + "oauth2/token";
    // A plain HashMap is used here, so unlike authorize the order of the form fields is not fixed.
    Map<String, String> params = new HashMap<String, String>();
    params.put("grant_type", "refresh_token");
    params.put("refresh_token", authToken.getRefreshToken());
    params.put("access_type", "offline");
    params.put("client_id", clientId);
    params.put("redirect_uri", redirectUri);
    // One attempt with a 30 s timeout and no retry; any non-success status is thrown as
    // E_GET_AUTH_TOKEN with the status code and body.
    HttpResult result = HttpHelper.postFormEncoded(url, params, 30000);
    if (!result.isSuccess()) {
      CommonUtil.LOG.warning("TDAService::refreshToken() error refreshing token: " + result.getStatusCode() + " url: " + url + " content: " + result.getBody());
      throw new MWException(PlatformErrors.E_GET_AUTH_TOKEN, result.getStatusCode(), result.getBody());
    }

    String content = result.getBody();
    try {
      JSONObject json = new JSONObject(content);
      // The whole token is replaced, so the refresh token from this response is the one the next
      // refresh sends.
      authToken = new AuthToken();
      authToken.setAccessToken(json.str("access_token"));
      authToken.setRefreshToken(json.str("refresh_token"));
      authToken.setRefreshExpiresIn(json.getInt("refresh_token_expires_in"));
      authToken.setExpiresIn(json.getInt("expires_in"));
      authToken.setTokenType(json.str("token_type"));
      authToken.setScope(json.str("scope"));
    } catch (Exception e) {
      CommonUtil.LOG.severe(content);
      throw new MWException(PlatformErrors.E_GET_AUTH_TOKEN_EXC, e.getMessage());
    }
  }


  @Override
  protected List findInstruments(String symbol, String description, Enums$InstrumentType type, String clss, String exchange, boolean includeDelayed) {
    List<MWInstrument> instruments = new ArrayList<MWInstrument>();

    // With a symbol, a regex search runs for the symbol followed by anything; for example, AB
    // becomes AB.* and can match ABC. With only a description, a description search runs. With
    // neither, the URL ends at symbol= and has no projection.
    String url = apiUrl + "instruments/?symbol=";
    if(!isNullOrEmpty(symbol))
      url += UrlEncoder.encode(symbol) + ".*&projection=symbol-regex";
    else if(!isNullOrEmpty(description))
      url += UrlEncoder.encode(description) + "&projection=desc-search";
    System.err.println(url);
    HttpResult result = get2(url, 60000);
    if (!result.isSuccess()) {
      CommonUtil.LOG.warning("TDAService2::doFindInstruments() status code: " + result.getStatusCode() + " url: " + url);
      // A failed search yields an empty list rather than an exception.
      return instruments;
    }

    try {
      System.err.println(result.getBody());
      // The response is an object whose values are instrument records; the keys themselves are not
      // used.
      JSONObject arr = new JSONObject(result.getBody());
      for(String k : arr.keySet()) {
        JSONObject obj = arr.obj(k);
        Enums$InstrumentType assetType = toInstrumentType2(obj.str("assetType"));
        // A null type accepts every asset type.
        if(type != null && type != assetType) continue;
        String exch = obj.str("exchange");
        // An exchange of UNKNOWN is treated as empty both for the exchange filter and inside
        // createInstrument.
        if(matches(exch, "UNKNOWN")) exch = "";
        if(!isNullOrEmpty(exchange) && !matches(exchange, exch)) continue;
        // createInstrument builds a fresh instrument every time and does not consult or register
        // the cache, unlike getInstrument.
        instruments.add(createInstrument(obj));
      }
    } catch (Exception e) {e.printStackTrace();}

    return instruments;
  }

  @Override
  @SneakyThrows
  protected List getOptionExpiries(String symbol, Enums$InstrumentType type, String clss) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("apiKey", clientId);
    params.put("symbol", symbol);
    params.put("includeQuotes", "FALSE");
    // One strike per expiry is requested, because only the expiry times are read from the result.
    params.put("strikeCount", "1");
    HttpResult result = getWithRetry(apiUrl + "marketdata/chains", params, 60000);
    if (!result.isSuccess())
      throw new MWException(PlatformErrors.E_GET_OPTIONS, symbol, result.getBody());
    try {
      JSONObject top = new JSONObject(result.getBody());
      List<Long> expiries = new ArrayList<Long>();
      // With no expiry or strike filter and includeExpired true, every parsed contract comes back,
      // calls first and then puts.
      List<MWInstrument> instruments = parseOptionChain(top, null, null, true);
      for(MWInstrument instr : instruments) {
        Long exp = instr.getExpiryTime();
        // Expiries repeat once per strike and side, so duplicates are dropped while the first-seen
        // order is kept.
        if(!expiries.contains(exp))
          expiries.add(exp);
      }
      return expiries;
    } catch (Exception e) {e.printStackTrace();}

    // A parse error gives an empty list; a failed request instead throws, which SneakyThrows keeps
    // out of the signature.
    return Collections.emptyList();
  }

  @Override
  protected List getStrikesForExpiry(String symbol, Enums$InstrumentType type, String clss, Long expiry) throws MWException {
    // A null expiry returns null rather than an empty list.
    if(expiry == null) return null;
    Map<String, String> params = new HashMap<String, String>();
    params.put("apiKey", clientId);
    params.put("symbol", symbol);
    params.put("includeQuotes", "FALSE");
    // The range is widened by one day on each side (86400000 ms) around the expiry.
    // parseOptionChain then filters by date key, keeping only the exact day.
    params.put("fromDate", formatDate(expiry-86400000L));
    params.put("toDate", formatDate(expiry+86400000L));

    HttpResult result = getWithRetry(apiUrl + "marketdata/chains", params, 60000);
    if (!result.isSuccess())
      throw new MWException(PlatformErrors.E_GET_OPTIONS, symbol, result.getBody());
    try {
      JSONObject top = new JSONObject(result.getBody());
      // parseOptionChain receives a null expiry and a null strike here, so it keeps every contract
      // in the returned date range, expired ones included.
      List<MWInstrument> instruments = parseOptionChain(top, null, null, true);
      List<Double> strikes = new ArrayList<Double>();
      for(MWInstrument instr : instruments) {
        Double strike = instr.getStrikePrice();
        // Strikes are deduplicated across calls and puts in first-seen order and are not sorted.
        if(!strikes.contains(strike))
          strikes.add(strike);
      }

      return strikes;
    } catch (Exception e) {e.printStackTrace();}
    return Collections.emptyList();
  }

  @Override
  @SneakyThrows
  protected List getOptionChain(String symbol, Enums$InstrumentType type, String clss, Enums$OptionType optionType, Long expiry, Double strike, boolean includeExpired) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("apiKey", clientId);
    params.put("symbol", symbol);
    params.put("includeQuotes", "FALSE");
    // The strike is formatted to 2 decimals for the query, and parseOptionChain matches it again
    // after rounding.
    if(strike != null)
      params.put("strike", CommonUtil.formatDouble(strike, 2));
    // The server returns contracts within the day before and the day after; because expiry is
    // passed on to parseOptionChain here, it narrows them to the exact day key of expiry.
    if(expiry != null) {
      params.put("fromDate", formatDate(expiry-86400000L));
      params.put("toDate", formatDate(expiry+86400000L));
    }

    HttpResult result = getWithRetry(apiUrl + "marketdata/chains", params, 60000);
    if (!result.isSuccess())
      throw new MWException(PlatformErrors.E_GET_HISTORICAL_DATA, symbol, result.getBody());
    try {
      JSONObject top = new JSONObject(result.getBody());
      return parseOptionChain(top, expiry, strike, includeExpired);
    } catch (Exception e) {e.printStackTrace();}
    return Collections.emptyList();
  }

  /**
   * Walks callExpDateMap and then putExpDateMap, each nested as expiry key, then strike key, then
   * a list of contracts. A contract is kept only if it passes the expired, strike and expiry-day
   * filters. The map keys are never parsed: every filter uses the fields of the parsed contract.
   * Calls therefore always come before puts in the result.
   */
  private List parseOptionChain(JSONObject top, Long expiry, Double strike, boolean includeExpired) {
    List options = new ArrayList();
    String underlying = top.str("symbol");
    JSONObject callsObj = top.obj("callExpDateMap");
    // expKey is the date key of the requested expiry. Each contract's expiry is turned into a key
    // the same way, so two times that give the same key match.
    String expKey = expiry == null ? "" : CommonUtil.formatDateKey(expiry);
    for(String exp : callsObj.keySet()) {
      JSONObject expObj = callsObj.obj(exp);
      for(String s : expObj.keySet()) {
        for(JSONObject call : expObj.getObjList(s)) {
          // parseOption reuses and updates any cached instrument with this symbol, so parsing a
          // chain also refreshes instruments held elsewhere.
          MWInstrument instr = parseOption(call, underlying);
          if(!includeExpired && instr.isExpired()) continue; // Only return non-expired options.
          // Strikes are compared after rounding to 2 decimals, so 50.004 and 50.0 match.
          if(strike != null && CommonUtil.roundTo(strike, 2) != CommonUtil.roundTo(instr.getStrikePrice(), 2)) continue;
          if(expiry != null) {
            if(!isEqual(expKey, CommonUtil.formatDateKey(instr.getExpiryTime()))) continue;
          }
          options.add(instr);
        }
      }
    }

    // Puts go through exactly the same three filters as calls.
    JSONObject putsObj = top.obj("putExpDateMap");
    for(String exp : putsObj.keySet()) {
      JSONObject expObj = putsObj.obj(exp);
      for(String s : expObj.keySet()) {
        for(JSONObject put : expObj.getObjList(s)) {
          MWInstrument instr = parseOption(put, underlying);
          if(!includeExpired && instr.isExpired()) continue; // Only return non-expired options.
          if(strike != null && CommonUtil.roundTo(strike, 2) != CommonUtil.roundTo(instr.getStrikePrice(), 2)) continue;
          if(expiry != null) {
            if(!isEqual(expKey, CommonUtil.formatDateKey(instr.getExpiryTime()))) continue;
          }
          options.add(instr);
        }
      }
    }
    return options;
  }

  /**
   * Fills a cached or new option instrument from one chain contract. A cached instrument is
   * updated in place and then passed to MWInstrument.update; a new one is returned without being
   * registered.
   */
  private MWInstrument parseOption(JSONObject opt, String underlying) {
    String symbol = opt.str("symbol");
    MWInstrument instrument = MWInstrument.get(symbol, getServiceType());
    boolean isNew = instrument == null;
    if(instrument == null)
      instrument = new MWInstrument(symbol, Enums$InstrumentType.OPTION, opt.str("exchangeName"), "USD", getSourceId());
    instrument.setDescription(opt.str("description"));
    instrument.setUnderlying(underlying);
    instrument.setContractSize(opt.getInt("multiplier"));
    // expirationDate is read as epoch milliseconds.
    instrument.setExpiryDate(new Date(opt.getLong("expirationDate")));
    // Any putCall value other than CALL is treated as a put.
    instrument.setOptionType(isEqual(opt.str("putCall"),"CALL") ? Enums$OptionType.CALL : Enums$OptionType.PUT);
    // The tick is fixed at 0.01 for every contract parsed here.
    instrument.setMinTick(.01);
    instrument.setStrikePrice(opt.getDouble("strikePrice"));
    instrument.setSymbolDisplay(genOptionTitle2(instrument));
    instrument.setTitle(instrument.getTitle());
    if(!isNew)
      MWInstrument.update(instrument);
    return instrument;
  }

  /**
   * The root is the text before '_', or the first 3 characters if there is no '_'. The title is
   * root, expiry date, strike and Put/Call; for example "ABC Jan 17 2025 50.0 Call".
   */
  String genOptionTitle2(MWInstrument inst) {
    if(inst==null) return null;
    String titleDate = null;
    String symbol = inst.getSymbol();
    int pos = symbol.indexOf('_');
    if(pos < 0)
      pos = 3;

    titleDate = symbol + " ";
    // When pos is at or past the end, for example for a two-letter symbol with no '_', the whole
    // symbol is kept and a warning is logged.
    if (pos < symbol.length())
      titleDate = symbol.substring(0, pos) + " ";
    else
      CommonUtil.LOG.warning("MWUtil::genOptionTitle() bad symbol: " + symbol);

    // displayDateFormat writes a month abbreviation, a two-digit day and the year, in the platform
    // time zone.
    titleDate+=CommonUtil.formatDate(inst.getExpiryTime(), displayDateFormat)+" ";
    // The strike is appended as Java's default double text, so a strike of 50 shows as 50.0.
    titleDate +=inst.getStrikePrice()+" ";

    switch (inst.getOptionType())
    {
      case PUT:  return titleDate+="Put";
      case CALL: return titleDate+="Call";
    }
    return titleDate;
  }


  @Override
  protected boolean supportsStreaming() {
    return true;
  }

  @Override
  protected void onConnectionLost() {
    // A lost connection goes through the full disconnect, which also tries to send LOGOUT on the
    // socket.
    disconnect();
  }

  @Override
  public void disconnect() {
    // disconnecting is raised for the whole teardown and is lowered in the finally block even if
    // logout throws.
    disconnecting = true;
    try {
      resetSession();
      logout();
    } finally {
      // These steps run even if resetSession or logout throws, so connected is always cleared and
      // listeners are always notified.
      connected = false;
      msgConsumer.stop();
      notifyDisconnected();
      disconnecting = false;
    }
  }

  /**
   * Makes two passes over the response. The first rebuilds the account list if the set of ids
   * changed, comparing sorted copies so order does not matter. The second fills in balances.
   * Positions from the same response are cached so the next loadPositions can skip a request.
   */
  @Override
  public void loadAccounts2() {
    boolean changed = false;
    JSONArray resp = requestAccounts2();
    List<String> acctIds = new ArrayList<String>();
    for(int i = 0; i < resp.length(); ++i) {
      JSONObject acctInfo = resp.getJSONObject(i);

      JSONObject secAcct = acctInfo.obj("securitiesAccount");
      // Entries without a securitiesAccount are left out of the id list, so they never become
      // registered accounts.
      if(secAcct == null) {
        // No securities account available at this time.
        System.err.println("securitiesAccount not found! " + acctInfo);
        continue;
      }
      acctIds.add(secAcct.str("accountId"));
    }
    List<String> existing = getAccountIds();
    CommonUtil.sortList(existing);
    List<String> sortedIds = new ArrayList<String>(acctIds);
    CommonUtil.sortList(sortedIds);
    // For example, stored ids [B, A] and returned ids [A, B] compare equal after sorting, so
    // nothing is re-registered. If C were returned as well, all three accounts would be cleared
    // and registered again.
    if(!CommonUtil.sameElements(existing, sortedIds)) {
      changed = true;
      // clearAccounts drops every account object, so the balances below are written to the freshly
      // registered ones.
      clearAccounts();
      for(String id : acctIds)
        registerAccount(new Account(id));
    }

    for(int i = 0; i < resp.length(); ++i) {
      JSONObject acctInfo = resp.getJSONObject(i);

      JSONObject secAcct = acctInfo.obj("securitiesAccount");
      if(secAcct == null) {
        // No securities account available at this time.
        continue;
      }

      String accountId = secAcct.str("accountId");

      Account acct = findAccount(accountId);
      if(acct == null) {
        System.err.println("internal account not found: " + accountId);
        continue;
      }

      acct.setType(secAcct.str("type"));
      acct.setDayTrading(secAcct.is("isDayTrader"));
      acct.setRoundTrips(secAcct.getInt("roundTrips"));

      JSONObject initBal = secAcct.obj("initialBalances");
      acct.setAccountValue(initBal.getDouble("accountValue"));
      acct.setBuyingPower(initBal.getDouble("buyingPower"));
      acct.setMarginAvailable(initBal.getDouble("margin"));
      acct.setMarginBalance(initBal.getDouble("marginBalance"));
      acct.setMarginEquity(initBal.getDouble("marginEquity"));

      JSONObject currentBal = secAcct.obj("currentBalances");
      acct.setCashBalance(currentBal.getDouble("cashBalance"));
      acct.setNetLiquidationValue(currentBal.getDouble("liquidationValue"));
      acct.setAccruedInterest(currentBal.getDouble("accruedInterest"));
      // A buying power in current balances replaces the one from the initial balances.
      if(currentBal.has("buyingPower"))
        acct.setBuyingPower(currentBal.getDouble("buyingPower"));
      acct.setEquity(currentBal.getDouble("equity"));
      acct.setMaintenanceRequirement(currentBal.getDouble("maintenanceRequirement"));
      acct.setAvailableFunds(currentBal.getDouble("availableFunds"));
    }
    // Positions are parsed from this same response and timestamped here, so a loadPositions call
    // within the next 10 s needs no request.
    cachedPositions = parsePositions(resp);
    positionsLoadTime = System.currentTimeMillis();
    if(changed) // Account list has changed, update listeners
      notifyAccountsChanged();
  }

  /**
   * Returns null on an HTTP failure or when the body is not a JSON array; parsePositions accepts
   * that null and returns an empty list.
   */
  private JSONArray requestAccounts2() {
    // fields=positions makes each account carry its positions, which parsePositions then reads.
    String url = apiUrl + "accounts?fields=positions";
    HttpResult result = get2(url, 60000);
    if (!result.isSuccess()) {
      CommonUtil.LOG.warning("TDAService2::requestAccounts() error loading accounts: " + result.getStatusCode() + " " + url);
      return null;
    }

    String content = result.getBody();
    try {
      return new JSONArray(content);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Builds one Position for each position entry of every securities account, with the id
   * account:symbol; for example, account 123 holding ABC gives "123:ABC".
   */
  private List parsePositions(JSONArray positions) {
    List<Position> pos = new ArrayList<Position>();
    if(positions == null) return pos;
    for(int i = 0; i < positions.length(); ++i) {
      JSONObject acctInfo = positions.getJSONObject(i);
      JSONObject secAcct = acctInfo.obj("securitiesAccount");
      if(secAcct != null) {
        String acctId = secAcct.str("accountId");
        for(JSONObject position : secAcct.getObjList("positions")) {
          // getInstrument creates and registers the instrument if this symbol is not yet known.
          MWInstrument instr = getInstrument(position.obj("instrument"));
          if(instr == null) {
            CommonUtil.LOG.warning("TDAService2::loadAccounts() instrument not found! " + instr);
            continue;
          }

          float shortQty = position.getFloat("shortQuantity");
          float longQty = position.getFloat("longQuantity");
          double mktVal = position.getDouble("marketValue");

          String posId = acctId + ":" +  instr.getSymbol();
          Position p = new Position(posId, acctId, null, LiveTicker.get(instr), true, getSourceId());

          p.setAvgPrice(position.getFloat("averagePrice"));
          // One of the short and long quantities is expected to be zero, so their sum is the net
          // position. A short quantity is added as returned.
          p.setQuantity(shortQty+longQty);
          p.setMarketValue(mktVal);
          p.updateUnrealizedPnL();
          p.setMaintenanceMargin(position.getDouble("maintenanceRequirement"));
          pos.add(p);
        }
      }
    }
    return pos;
  }

  @Override
  public void loadOrders3() throws MWException {
    // The flag makes an overlapping call, for example from a second scheduled reload, return at
    // once instead of running the load twice.
    if(loadingOrders) return;

    // Orders are cleared before the request is made, so if the request fails the directory stays
    // empty until the next successful load.
    OrderDirectory.clearOrders(this);
    loadingOrders = true;
    try {
      String url = apiUrl + "orders";
      HttpResult result = get2(url, 60000);

      if (!result.isSuccess()) {
        CommonUtil.LOG.warning("TDAService2::loadOrders() error loading orders: " + result.getStatusCode() + " " + url);
        return;
      }

      String content = result.getBody();
      JSONArray orders = new JSONArray(content);
      for(JSONObject order : orders.asObjList()) {
        // Inactive top-level orders are skipped before parsing, so none of their child orders are
        // loaded either.
        Enums$OrderStatus status = toOrderStatus2(order.str("status"));
        if(inArray(status, new Object[]{Enums$OrderStatus.CANCELED, Enums$OrderStatus.BUSTED, Enums$OrderStatus.EXPIRED, Enums$OrderStatus.REPLACED}))
          continue;

        // parseOrders returns children before the order itself, so each child is created in the
        // directory before its parent.
        List<MWOrder> parsed = parseOrders(order);
        for(MWOrder o : parsed) {
          // filter child orders for inactive status
          if(inArray(o.getStatus(), new Object[] {Enums$OrderStatus.CANCELED, Enums$OrderStatus.BUSTED, Enums$OrderStatus.EXPIRED, Enums$OrderStatus.REPLACED}))
            continue;
          OrderDirectory.createOrder(o);
        }
      }
    } catch (MWException e) {
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
      CommonUtil.LOG.warning("TDAService2::loadOrders() error loading orders: " + e.getMessage());
    } finally {
      loadingOrders = false;
    }
  }

  /**
   * Child strategies are parsed first. An OCO node returns its children with a shared OCA id and
   * adds no order of its own. A TRIGGER node links every child under this order and marks them
   * PRE_SUBMITTED.
   */
  private List parseOrders(JSONObject order) {
    List orders = new ArrayList();
    List<JSONObject> childOrders = order.getObjList("childOrderStrategies");
    for(JSONObject ordr : childOrders) {
      List<MWOrder> parsed = parseOrders(ordr);
      orders.addAll(parsed);
    }

    String stratType = order.str("orderStrategyType");
    if(CommonUtil.isEqual(stratType, "OCO")) {
      // Children that already carry an OCA id, for example from a nested OCO, keep it; only the
      // rest get this new id.
      String ocaId = OrderDirectory.genOCOID();
      for(Object obj : orders) {
        MWOrder ordr = (MWOrder)obj;
        if(CommonUtil.isNullOrEmpty(ordr.getOCAId()))
          ordr.setOCAId(ocaId);
      }
      return orders;
    }

    Enums$OrderStatus status = toOrderStatus2(order.str("status"));
    Enums$OrderType type = toOrderType(order.str("orderType"));
    MWInstrument instr = null;
    Enums$OrderAction act = Enums$OrderAction.BUY;
    List<JSONObject> legs = order.getObjList("orderLegCollection"); // only supporting 1 leg right now
    // Without legs, the action stays BUY and instr stays null, so the check below drops this
    // order.
    if(!CommonUtil.isEmpty(legs)) {
      JSONObject legObj = legs.get(0);
      act = toOrderAction2(legObj.str("instruction"));
      instr = getInstrument(legObj.obj("instrument"));
    }
    // Children parsed so far are still returned even though this order's instrument is missing.
    if(instr == null) {
      CommonUtil.LOG.warning("TDAService2::loadOrders() instrument not found! "+order);
      return orders;
    }

    MWOrder o = new MWOrder(order.str("accountId"), order.str("orderId"), LiveTicker.get(instr), act, type, status);

    Enums$TIF tif = parseTif(order);
    o.setTif(tif);
    // A GTD order stays GTD only when its cancel date lies in the future. A date in the past, or
    // no date at all, turns it into GTC.
    if(o.getTif() == Enums$TIF.GTD) {
      JSONObject cancelTime = order.obj("cancelTime");
      if(cancelTime != null && cancelTime.has("date")) {
        String date = cancelTime.str("date");
        // shortFormat dates are date-only and use dateFormat; others are full timestamps.
        long time = cancelTime.is("shortFormat") ? parseTimestamp(date, dateFormat) : parseTime(date);
        // If before now then reset to GTC
        if(time > getCurrentTime()) {
          o.setGTD(new Date(time));
        }
      }
      if(o.getGTD() == null)
        o.setTif(Enums$TIF.GTC);
    }

    o.setQuantity(order.getInt("quantity"));
    o.setFilled(order.getInt("filledQuantity"));
    // Only the SEAMLESS session counts as outside regular hours; the AM and PM sessions are
    // carried by the TIF from parseTif instead.
    o.setOutsideRTH(matches(order.str("session"), "SEAMLESS"));
    if(type.isLimit()) {
      o.setLimitPrice(order.getFloat("price"));
    }
    if(type.isStop()) {
      o.setAuxPrice(order.getFloat("stopPrice"));
    }
    // With no offset, the trail amount is the stop price minus the last price, signed. For
    // example, a stop at 95 with last 100 gives -5.
    if(type.isTrail()) {
      float stopOffset = order.getFloat("stopPriceOffset");
      if (stopOffset != 0)
        o.setAuxPrice(stopOffset);
      // Without an offset, derive the trail amount from the stop price and the last price
      else if (order.has("stopPrice")) {
        // The last price comes from the live ticker. It is 0 when no quote has arrived, and the
        // trail amount is then left unset.
        float lastPrice = o.getTicker().getLastPrice();
        if (lastPrice != 0)
          o.setAuxPrice(order.getFloat("stopPrice") - lastPrice);
      }
    }
    o.setCreated(parseTime(order.str("enteredTime")));
    if(o.isFilled()) {
      String closeTime = order.str("closeTime");
      // closeTime gives the first fill time; the execution-leg times below can replace it.
      long time = parseTime(closeTime);
      o.setLastFillTime(time);
    }
    // Each later execution leg overwrites the fill time, so the last leg in the list wins.
    for(JSONObject obj : order.getObjList("orderActivityCollection")) {
      for(JSONObject execLeg : obj.getObjList("executionLegs")) {
        if(execLeg.has("time")) {
          String execTime = execLeg.str("time");
          long time = parseTime(execTime);
          o.setLastFillTime(time);
        }
      }
    }
    if(CommonUtil.isEqual(stratType, "TRIGGER")) {
      for(Object obj : orders) {
        MWOrder child = (MWOrder)obj;
        child.setStatus(Enums$OrderStatus.PRE_SUBMITTED);
        OrderHierarchy.linkOrders(o, child);
      }
    }
    orders.add(o);
    return orders;
  }

  /**
   * Checks run in a fixed order: an AM or PM session wins over any duration, then DAY and
   * FILL_OR_KILL, then any cancel date means GTD, and anything else is GTC. For example, session
   * AM with duration GOOD_TILL_CANCEL gives XAM.
   */
  Enums$TIF parseTif(JSONObject order) {
    String session = order.str("session");
    String duration = order.str("duration");
    JSONObject cancelTime = order.obj("cancelTime");

    if(isEqual(session, "AM"))   return Enums$TIF.XAM;
    if(isEqual(session, "PM"))   return Enums$TIF.XPM;
    if(isEqual(duration, "DAY")) return Enums$TIF.DAY;
    if(isEqual(duration, "FILL_OR_KILL")) return Enums$TIF.FOK;
    if(cancelTime != null && !isNullOrEmpty(cancelTime.str("date")))
      return Enums$TIF.GTD;
    return Enums$TIF.GTC;
  }

  /**
   * First registers executions from filled orders with the id "orderId:legId". It then fetches
   * TRADE transactions since the newest known execution. A transaction whose order matches an
   * existing execution renames that execution to the transaction id, so the same fill is never
   * counted twice.
   */
  @Override
  public void loadTradeHistory3() throws MWException {
    // Returns at once while another load is running; the outer finally block clears the flag
    // again.
    if(loadingTradeHistory) return;
    loadingTradeHistory = true;
    try {
      // Errors in the order pass are caught here, so the transaction pass below still runs.
      try {
        String url = apiUrl + "orders";
        HttpResult result = get2(url, 60000);

        if (result.isSuccess()) {
          String content = result.getBody();
          JSONArray orders = new JSONArray(content);
          for(JSONObject order : orders.asObjList()) {
            Enums$OrderStatus status = toOrderStatus2(order.str("status"));
            // Only filled and partially filled orders can carry executions, so all other orders
            // are skipped.
            if(!inArray(status, new Object[]{Enums$OrderStatus.FILLED, Enums$OrderStatus.PARTIALLY_FILLED}))
              continue;

            String orderId = order.str("orderId");
            String acctId = order.str("accountId");
            // Legs are indexed by legId so that each execution leg can find its instruction and
            // instrument.
            Map<String, JSONObject> legMap = new HashMap<String, JSONObject>();
            for(JSONObject leg : order.getObjList("orderLegCollection")) {
              legMap.put(leg.str("legId"), leg);
            }

            for(JSONObject act : order.getObjList("orderActivityCollection")) {
              if(!act.ini("activityType", "EXECUTION"))
                continue;

              for(JSONObject execLeg : act.getObjList("executionLegs")) {
                String legId = execLeg.str("legId");
                JSONObject leg = legMap.get(legId);
                Enums$OrderAction action = toOrderAction2(leg.str("instruction"));
                MWInstrument instr = getInstrument(leg.obj("instrument"));
                float qty = execLeg.getFloat("quantity");
                long execTime = parseTime(execLeg.str("time"));
                float price = execLeg.getFloat("price");
                double comm = 0;

                String execId = orderId + ":" + execLeg.str("legId");
                // Skipped when this id is already registered, or when an execution for the same
                // instrument and order already has a transaction id, which means an earlier load
                // renamed it to its transaction.
                if(Executions.exists(acctId, execId) || Executions.byAccount(acctId).stream().anyMatch(e -> e.getMWInstrument() == instr && isEqual(e.getOrderId(), orderId) && e.getTransId() != null)) {
                  continue;
                }
                // Registered with no transaction id and zero commission; the transaction pass
                // below fills in both.
                Executions.register(instr, execId, getSourceName(), acctId, null, null, orderId, execTime, instr.getExchange(), action, qty, price, comm, false, 0);
              }
            }
          }
        }
      } catch (MWException e) {
        throw e;
      } catch (Exception e) {
        e.printStackTrace();
        CommonUtil.LOG.warning("TDAService2::loadOrders() error loading orders: " + e.getMessage());
      }

      // Load the transactions since the latest known execution
      long offset = 0l;
      // The start date comes from the newest execution of this service type, at date precision.
      // The last day is therefore fetched again, and its trades are matched against the executions
      // that already exist.
      Execution exec = Executions.getLatest(getServiceType());
      if (exec != null)
        offset = exec.getTime();
      Map<String, String> params = new HashMap<String, String>();
      params.put("type", "TRADE");
      // When no execution is known yet, no startDate is sent at all.
      if(offset > 0)
        params.put("startDate", CommonUtil.formatDate(offset, dateFormat));

      // Each account is queried on its own; a failed account is logged and skipped, and the others
      // still load.
      for(String acctId : getAccountIds()) {
        String url = apiUrl + "accounts/" + acctId + "/transactions";
        System.err.println(url);
        HttpResult result = getWithRetry(url, params, 60000);
        System.err.println(result.getBody());
        if (!result.isSuccess()) {
          CommonUtil.LOG.warning("TDAService::loadTradeHistory() error loading transactions: " + result.getStatusCode() + " " + url);
          System.err.println(result.getBody());
          continue;
        }

        try {
          JSONArray arr = new JSONArray(result.getBody());
          for(JSONObject trans : arr.asObjList()) {
            if(!trans.ini("type", "TRADE"))
              continue;
            String transId = trans.str("transactionId");
            long execTime = parseTime(trans.str("transactionDate"));
            String orderId = trans.str("orderId");
            // Transaction order ids can carry a leading "T", which is stripped to match the order
            // ids.
            if(orderId.startsWith("T")) orderId = orderId.substring(1);

            JSONObject transactionItem = trans.obj("transactionItem");
            MWInstrument instr = getInstrument(transactionItem.obj("instrument"));

            float price = transactionItem.getFloat("price");
            // The transaction's amount is used as the quantity.
            float qty = transactionItem.getFloat("amount");
            Enums$OrderAction action = toOrderAction2(transactionItem.str("instruction"));
            double comm = 0;
            // Commission stays 0 when the transaction has no fees object.
            if(trans.has("fees")) {
              JSONObject fees = trans.obj("fees");
              comm = fees.getDouble("commission");
            }

            boolean found = false;
            // Scans every execution, not just this account's, and stops at the first one with the
            // same instrument and account whose id starts with the order id or whose transId
            // equals this transaction.
            for(Execution e : Executions.getAll()) {
              // Instruments are compared by reference, which relies on getInstrument returning the
              // shared cached instance.
              if(e.getMWInstrument() != instr) continue;
              if(!isEqual(e.getAccountId(), acctId)) continue;
              // For example, a transaction for order 555 matches execution "555:1". After the
              // rename, its id and transId equal the transaction id, so later loads match it
              // through the second test instead.
              if(!e.getId().startsWith(orderId+":") && !isEqual(e.getTransId(), transId)) continue;

              // Link the execution registered from the order to this transaction
              e.setId(transId);
              e.setTransId(transId);
              e.setCommission(comm);
              found = true;
              break;
            }

            // A transaction with no matching execution is registered under its transaction id,
            // unless an execution with that id already exists for the account.
            if(!found && !Executions.exists(acctId, transId)) {
              Executions.register(instr, transId, getSourceName(), acctId, transId, null, orderId, execTime, instr.getExchange(), action, qty, price, comm, true, 0);
            }
          }
        } catch (Exception e) {e.printStackTrace();}
      }
    } catch (MWException e) {
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      loadingTradeHistory = false;
    }
  }

  @Override
  public void loadPositions() {
    // Returns at once while another load runs; the finally block below always clears the flag.
    if(loadingPositions) return;
    loadingPositions = true;
    try {
      List positions = cachedPositions;
      // The cache from loadAccounts2 is used only within 10 s of loading. It is cleared after one
      // use, so later calls fetch fresh data.
      if(positions != null && System.currentTimeMillis()-positionsLoadTime > 10000) {
        cachedPositions = null; // Only use cached positions while they are newer than 10 seconds old.
        positions = null;
      }

      if(positions == null)
        positions = parsePositions(requestAccounts2());
      beginPositionsUpdate();
      for(Object p : positions)
        Positions.created((Position)p);
      cachedPositions = null;
    } finally {
      loadingPositions = false;
    }
  }

  @Override
  public List getHistoricalData3(DataSeriesSettings settings, long start, long end) throws MWException {
    // A roll interval of 1440 minutes or more requests daily bars; otherwise minute bars at that
    // frequency. Start and end are passed in milliseconds.
    int rollInterval = settings.getRollInterval();
    BarSize barSize = settings.getBarSize();
    // A suspended series returns an empty list before any request is made.
    if (settings.isSuspended()) return Collections.EMPTY_LIST;

    // Only start is normalized; end is sent exactly as given.
    start = CommonUtil.normalizeTime(start);
    MWInstrument instr = settings.getHistoricalInstrument();
    // The path carries this service's symbol for the instrument, URL-encoded.
    String url = apiUrl + "marketdata/" + UrlEncoder.encode(instr.getSymbol(getServiceType())) + "/pricehistory?";
    if(rollInterval >= 1440)
      url += "periodType=year&frequencyType=daily";
    else {
      url += "periodType=day&frequencyType=minute";
      // A 1-minute roll sends no frequency. A 5-minute roll, for example, adds frequency=5, and a
      // 1440-minute roll requests daily bars with no frequency.
      if(rollInterval != 1)
        url += "&frequency="+rollInterval;
    }

    url += "&startDate=" + start + "&endDate=" + end;
    HttpResult result = get2(url, 60000);
    if (!result.isSuccess()) {
      CommonUtil.LOG.warning("TDAService2::getHistoricalData() error loading bars: " + CommonUtil.formatTimestamp(start)+" - " + CommonUtil.formatTimestamp(end));
      CommonUtil.LOG.warning("TDAService2::getHistoricalData() " + url);
      CommonUtil.LOG.warning("TDAService2::getHistoricalData() response code: " + result.getStatusCode());
      CommonUtil.LOG.warning("TDAService2::getHistoricalData() content: " + result.getBody());
      // A failed request throws with the status code, whereas a parse failure below returns the
      // bars collected up to that point.
      throw new MWException(result.getStatusCode(), CommonErrors.E_HTTP_GET_CODE, new Object[]{url, result.getStatusCode()});
    }

    List bars = new ArrayList();
    try {
      JSONObject top = new JSONObject(result.getBody());
      List<JSONObject> candles = top.getObjList("candles");
      if(CommonUtil.isEmpty(candles))
        return Collections.EMPTY_LIST;
      for(JSONObject candle : candles) {
        long vol = candle.getLong("volume");
        // A negative volume is treated as 0.
        if(vol < 0) vol = 0;
        OhlcBar bar = new OhlcBar(barSize, candle.getLong("datetime"), candle.getFloat("high"), candle.getFloat("low"),
            candle.getFloat("open"), candle.getFloat("close"), vol);
        if(bar.onInstrument(instr))
          bars.add(bar);
      }
    } catch (Exception e) { e.printStackTrace();}

    return bars;
  }

  /**
   * Fetches one snapshot for all tickers in a single request, with their symbols joined by commas;
   * for example, ABC and XYZ give symbol=ABC,XYZ.
   */
  private void loadQuotes(List<LiveTicker> tickers) {
    String info = "";
    for(LiveTicker ticker : tickers) {
      if(!isNullOrEmpty(info))
        info += ",";
      // Symbols are taken for Enums$ServiceType.TDA2 explicitly rather than for getServiceType().
      info += UrlEncoder.encode(ticker.getSymbol(Enums$ServiceType.TDA2));
    }
    String url = apiUrl + "marketdata/quotes?symbol=" + info;
    HttpResult result;

    try {
      result = get2(url, 60000);
      if (!result.isSuccess()) {
        // A failed request is ignored and leaves every ticker unchanged.
        return;
      }

      JSONObject data = new JSONObject(result.getBody());

      for(String key : data.keySet()) {
        JSONObject quote = data.obj(key);
        // The instrument is found by the quote's own symbol field, not by the response key, and
        // only instruments already cached are updated.
        MWInstrument instr = MWInstrument.get(quote.str("symbol"), getServiceType());
        if(instr == null) {
          System.err.println("instrument not found for quote: " + quote);
          continue;
        }
        updateTicker(LiveTicker.get(instr), quote);
      }

    } catch (Exception e) {e.printStackTrace();}
  }

  /**
   * Zero or empty fields are skipped so they do not wipe out known values. Field names differ by
   * type: futures, future options and forex use the "InDouble" and "InLong" forms. Unhandled types
   * change nothing except the trade time.
   */
  private void updateTicker(LiveTicker ticker, JSONObject quote) {
    // The trade time is applied for every type, before any type-specific fields.
    long tt = quote.getLong("tradeTimeInLong");
    if(tt != 0)
      ticker.update(TickType.LAST_TIMESTAMP, tt);

    Enums$InstrumentType type = ticker.getInstrumentType();
    // Mutual funds get no last, bid or ask price; the close price is the only price set for them.
    if(type == Enums$InstrumentType.MUTUAL_FUND) {
      float last = quote.getFloat("closePrice");
      if(last != 0)
        ticker.update(TickType.CLOSE, ticker.round(last));
      last = quote.getFloat("52WkHigh");
      if(last != 0)
        ticker.update(TickType.HIGH_52_WEEK, ticker.round(last));
      last = quote.getFloat("52WkLow");
      if(last != 0)
        ticker.update(TickType.LOW_52_WEEK, ticker.round(last));
      long vol = quote.getLong("totalVolume");
      if(vol != 0)
        ticker.update(TickType.VOLUME, vol);
      double pe = quote.getDouble("peRatio");
      if(pe != 0)
        ticker.update(TickType.PE, pe);

      double div = quote.getDouble("divAmount");
      if(div != 0)
        ticker.update(TickType.DIVIDEND_AMT, div);
      div = quote.getDouble("divYield");
      if(div != 0)
        ticker.update(TickType.DIVIDEND_YIELD, div);
      String divDate = quote.str("divDate");
      if(!isNullOrEmpty(divDate))
        ticker.update(TickType.DIVIDEND_PAY_DATE, parseTime(divDate));
      return;
    }

    // Indexes get last, OHLC, the 52-week range and volume, but no bid, ask or sizes.
    if(type == Enums$InstrumentType.INDEX) {
      float last = quote.getFloat("lastPrice");
      if(last != 0)
        ticker.update(TickType.LAST_PRICE, ticker.round(last));
      last = quote.getFloat("openPrice");
      if(last != 0)
        ticker.update(TickType.OPEN, ticker.round(last));
      last = quote.getFloat("highPrice");
      if(last != 0)
        ticker.update(TickType.HIGH, ticker.round(last));
      last = quote.getFloat("lowPrice");
      if(last != 0)
        ticker.update(TickType.LOW, ticker.round(last));
      last = quote.getFloat("closePrice");
      if(last != 0)
        ticker.update(TickType.CLOSE, ticker.round(last));
      last = quote.getFloat("52WkHigh");
      if(last != 0)
        ticker.update(TickType.HIGH_52_WEEK, ticker.round(last));
      last = quote.getFloat("52WkLow");
      if(last != 0)
        ticker.update(TickType.LOW_52_WEEK, ticker.round(last));
      long vol = quote.getLong("totalVolume");
      if(vol != 0)
        ticker.update(TickType.VOLUME, vol);

      return;
    }

    // Stocks get prices, sizes, exchange ids, OHLC, the 52-week range, volume, P/E and dividend
    // data.
    if(type == Enums$InstrumentType.STOCK) {
      float last = quote.getFloat("lastPrice");
      if(last != 0)
        ticker.update(TickType.LAST_PRICE, ticker.round(last));
      last = quote.getFloat("bidPrice");
      if(last != 0)
        ticker.update(TickType.BID_PRICE, ticker.round(last));
      last = quote.getFloat("askPrice");
      if(last != 0)
        ticker.update(TickType.ASK_PRICE, ticker.round(last));
      int lastSz = quote.getInt("bidSize");
      if(lastSz != 0)
        ticker.update(TickType.BID_SIZE, lastSz);
      lastSz = quote.getInt("askSize");
      if(lastSz != 0)
        ticker.update(TickType.ASK_SIZE, lastSz);
      lastSz = quote.getInt("lastSize");
      if(lastSz != 0)
        ticker.update(TickType.LAST_SIZE, lastSz);

      String str = quote.str("bidId");
      // A value of "?" is skipped in the same way as an empty one.
      if(!isNullOrEmpty(str) && !isEqual(str, "?"))
        ticker.update(TickType.BID_EXCHANGE, str);
      str = quote.str("askId");
      if(!isNullOrEmpty(str) && !isEqual(str, "?"))
        ticker.update(TickType.ASK_EXCHANGE, str);
      str = quote.str("lastId");
      if(!isNullOrEmpty(str) && !isEqual(str, "?"))
        ticker.update(TickType.LAST_EXCHANGE, str);

      last = quote.getFloat("openPrice");
      if(last != 0)
        ticker.update(TickType.OPEN, ticker.round(last));
      last = quote.getFloat("highPrice");
      if(last != 0)
        ticker.update(TickType.HIGH, ticker.round(last));
      last = quote.getFloat("lowPrice");
      if(last != 0)
        ticker.update(TickType.LOW, ticker.round(last));
      last = quote.getFloat("closePrice");
      if(last != 0)
        ticker.update(TickType.CLOSE, ticker.round(last));
      last = quote.getFloat("52WkHigh");
      if(last != 0)
        ticker.update(TickType.HIGH_52_WEEK, ticker.round(last));
      last = quote.getFloat("52WkLow");
      if(last != 0)
        ticker.update(TickType.LOW_52_WEEK, ticker.round(last));

      long vol = quote.getLong("totalVolume");
      if(vol != 0)
        ticker.update(TickType.VOLUME, vol);
      double pe = quote.getDouble("peRatio");
      if(pe != 0)
        ticker.update(TickType.PE, pe);

      double div = quote.getDouble("divAmount");
      if(div != 0)
        ticker.update(TickType.DIVIDEND_AMT, div);
      div = quote.getDouble("divYield");
      if(div != 0)
        ticker.update(TickType.DIVIDEND_YIELD, div);
      String divDate = quote.str("divDate");
      if(!isNullOrEmpty(divDate)) {
        // Only the date part before the first space is parsed.
        int pos = divDate.indexOf(' ');
        if(pos > 0) divDate = divDate.substring(0, pos);
        // Unlike the mutual-fund branch, which uses parseTime, the stock dividend date is cut at
        // its first space and parsed with dateFormat in the platform time zone.
        ticker.update(TickType.DIVIDEND_PAY_DATE, parseTimestamp(divDate, dateFormat));
      }
      return;
    }
    // Options add open interest, implied volatility, time value, the greeks and the theoretical
    // value; their sizes come from the plain int fields.
    if(type == Enums$InstrumentType.OPTION) {
      float last = quote.getFloat("lastPrice");
      if(last != 0)
        ticker.update(TickType.LAST_PRICE, ticker.round(last));
      last = quote.getFloat("bidPrice");
      if(last != 0)
        ticker.update(TickType.BID_PRICE, ticker.round(last));
      last = quote.getFloat("askPrice");
      if(last != 0)
        ticker.update(TickType.ASK_PRICE, ticker.round(last));
      int lastSz = quote.getInt("bidSize");
      if(lastSz != 0)
        ticker.update(TickType.BID_SIZE, lastSz);
      lastSz = quote.getInt("askSize");
      if(lastSz != 0)
        ticker.update(TickType.ASK_SIZE, lastSz);
      lastSz = quote.getInt("lastSize");
      if(lastSz != 0)
        ticker.update(TickType.LAST_SIZE, lastSz);
      last = quote.getFloat("openPrice");
      if(last != 0)
        ticker.update(TickType.OPEN, ticker.round(last));
      last = quote.getFloat("highPrice");
      if(last != 0)
        ticker.update(TickType.HIGH, ticker.round(last));
      last = quote.getFloat("lowPrice");
      if(last != 0)
        ticker.update(TickType.LOW, ticker.round(last));
      last = quote.getFloat("closePrice");
      if(last != 0)
        ticker.update(TickType.CLOSE, ticker.round(last));

      int oi = quote.getInt("openInterest");
      if(oi != 0)
        ticker.update(TickType.OPEN_INTEREST, oi);
      long vol = quote.getLong("totalVolume");
      if(vol != 0)
        ticker.update(TickType.VOLUME, vol);

      double iv = quote.getDouble("volatility");
      if(iv != 0)
        ticker.update(TickType.IMPLIED_VOLATILITY, iv);

      iv = quote.getDouble("timeValue");
      if(iv != 0)
        ticker.update(TickType.TIME_VALUE, iv);
      iv = quote.getDouble("delta");
      if(iv != 0)
        ticker.update(TickType.DELTA, iv);
      iv = quote.getDouble("gamma");
      if(iv != 0)
        ticker.update(TickType.GAMMA, iv);
      iv = quote.getDouble("theta");
      if(iv != 0)
        ticker.update(TickType.THETA, iv);
      iv = quote.getDouble("vega");
      if(iv != 0)
        ticker.update(TickType.VEGA, iv);
      iv = quote.getDouble("rho");
      if(iv != 0)
        ticker.update(TickType.RHO, iv);
      iv = quote.getDouble("theoreticalOptionValue");
      if(iv != 0)
        ticker.update(TickType.THEORETICAL_VALUE, iv);
      return;
    }
    // Futures read the InDouble price names; each size is read as an int from its InLong field.
    if(type == Enums$InstrumentType.FUTURE) {
      float last = quote.getFloat("bidPriceInDouble");
      if(last != 0)
        ticker.update(TickType.BID_PRICE, ticker.round(last));
      last = quote.getFloat("askPriceInDouble");
      if(last != 0)
        ticker.update(TickType.ASK_PRICE, ticker.round(last));
      last = quote.getFloat("lastPriceInDouble");
      if(last != 0)
        ticker.update(TickType.LAST_PRICE, ticker.round(last));
      int lastSz = quote.getInt("bidSizeInLong");
      if(lastSz != 0)
        ticker.update(TickType.BID_SIZE, lastSz);
      lastSz = quote.getInt("askSizeInLong");
      if(lastSz != 0)
        ticker.update(TickType.ASK_SIZE, lastSz);
      lastSz = quote.getInt("lastSizeInLong");
      if(lastSz != 0)
        ticker.update(TickType.LAST_SIZE, lastSz);

      String str = quote.str("bidId");
      if(!isNullOrEmpty(str) && !isEqual(str, "?"))
        ticker.update(TickType.BID_EXCHANGE, str);
      str = quote.str("askId");
      if(!isNullOrEmpty(str) && !isEqual(str, "?"))
        ticker.update(TickType.ASK_EXCHANGE, str);
      str = quote.str("lastId");
      if(!isNullOrEmpty(str) && !isEqual(str, "?"))
        ticker.update(TickType.LAST_EXCHANGE, str);

      last = quote.getFloat("highPriceInDouble");
      if(last != 0)
        ticker.update(TickType.HIGH, ticker.round(last));
      last = quote.getFloat("lowPriceInDouble");
      if(last != 0)
        ticker.update(TickType.LOW, ticker.round(last));
      last = quote.getFloat("closePriceInDouble");
      if(last != 0)
        ticker.update(TickType.CLOSE, ticker.round(last));
      last = quote.getFloat("openPriceInDouble");
      if(last != 0)
        ticker.update(TickType.OPEN, ticker.round(last));

      int oi = quote.getInt("openInterest");
      if(oi != 0)
        ticker.update(TickType.OPEN_INTEREST, oi);

      // The settlement price is read only for futures.
      float settle = quote.getFloat("futureSettlementPrice");
      if(settle != 0)
        ticker.update(TickType.SETTLE, ticker.round(settle));

      return;
    }

    // Future options get no sizes or exchange ids. volatility is read without the InDouble suffix,
    // while the greeks use it.
    if(type == Enums$InstrumentType.FUTURE_OPTION) {
      float last = quote.getFloat("bidPriceInDouble");
      if(last != 0)
        ticker.update(TickType.BID_PRICE, ticker.round(last));
      last = quote.getFloat("askPriceInDouble");
      if(last != 0)
        ticker.update(TickType.ASK_PRICE, ticker.round(last));
      last = quote.getFloat("lastPriceInDouble");
      if(last != 0)
        ticker.update(TickType.LAST_PRICE, ticker.round(last));
      last = quote.getFloat("highPriceInDouble");
      if(last != 0)
        ticker.update(TickType.HIGH, ticker.round(last));
      last = quote.getFloat("lowPriceInDouble");
      if(last != 0)
        ticker.update(TickType.LOW, ticker.round(last));

      last = quote.getFloat("closePriceInDouble");
      if(last != 0)
        ticker.update(TickType.CLOSE, ticker.round(last));
      last = quote.getFloat("openPriceInDouble");
      if(last != 0)
        ticker.update(TickType.OPEN, ticker.round(last));

      int oi = quote.getInt("openInterest");
      if(oi != 0)
        ticker.update(TickType.OPEN_INTEREST, oi);
      double vol = quote.getDouble("volatility");
      if(vol != 0)
        ticker.update(TickType.IMPLIED_VOLATILITY, vol);
      double iv = quote.getDouble("timeValueInDouble");
      if(iv != 0)
        ticker.update(TickType.TIME_VALUE, iv);
      iv = quote.getDouble("deltaInDouble");
      if(iv != 0)
        ticker.update(TickType.DELTA, iv);
      iv = quote.getDouble("gammaInDouble");
      if(iv != 0)
        ticker.update(TickType.GAMMA, iv);
      iv = quote.getDouble("thetaInDouble");
      if(iv != 0)
        ticker.update(TickType.THETA, iv);
      iv = quote.getDouble("vegaInDouble");
      if(iv != 0)
        ticker.update(TickType.VEGA, iv);
      iv = quote.getDouble("rhoInDouble");
      if(iv != 0)
        ticker.update(TickType.RHO, iv);
      return;
    }

    // Forex gets prices and the 52-week range, but no sizes, volume or exchange ids.
    if(type == Enums$InstrumentType.CASH) {
      float last = quote.getFloat("bidPriceInDouble");
      if(last != 0)
        ticker.update(TickType.BID_PRICE, ticker.round(last));
      last = quote.getFloat("askPriceInDouble");
      if(last != 0)
        ticker.update(TickType.ASK_PRICE, ticker.round(last));
      last = quote.getFloat("lastPriceInDouble");
      if(last != 0)
        ticker.update(TickType.LAST_PRICE, ticker.round(last));
      last = quote.getFloat("highPriceInDouble");
      if(last != 0)
        ticker.update(TickType.HIGH, ticker.round(last));
      last = quote.getFloat("lowPriceInDouble");
      if(last != 0)
        ticker.update(TickType.LOW, ticker.round(last));
      last = quote.getFloat("closePriceInDouble");
      if(last != 0)
        ticker.update(TickType.CLOSE, ticker.round(last));
      last = quote.getFloat("openPriceInDouble");
      if(last != 0)
        ticker.update(TickType.OPEN, ticker.round(last));

      last = quote.getFloat("52WkHighInDouble");
      if(last != 0)
        ticker.update(TickType.HIGH_52_WEEK, ticker.round(last));
      last = quote.getFloat("52WkLowInDouble");
      if(last != 0)
        ticker.update(TickType.LOW_52_WEEK, ticker.round(last));
    }
  }

  /**
   * Handles each message from the streaming socket. A LOGIN reply stores its code and message and
   * wakes the thread waiting in login(). Account activity is first parsed from the XML in field
   * "3", then cancel and replace pairs are linked, and only then is each entry dispatched. The
   * parse must come first because the linking step reads the "xml" and "orderId" values it adds.
   */
  @Override
  protected void processMessage(Object obj) {
    JSONObject msg = (JSONObject)obj;
    JSONObject content;
    System.err.println(msg);
    // LOGIN is the only command handled here, and the message then still goes through the service
    // checks below.
    if(msg.has("command")) {
      switch (msg.str("command")) {
        case "LOGIN":
          content = msg.obj("content");
          loginCode = content.getInt("code");
          loginMessage = content.str("msg");
          synchronized (connLock) {
            connLock.notifyAll();
          }
          break;
      }
    }

    if(isEqual(msg.str("service"), "ACCT_ACTIVITY") && msg.has("content")) {
      // A copy is taken so that linked entries can be removed without changing the message itself.
      List<JSONObject> contents = new ArrayList<JSONObject>(msg.getObjList("content"));

      // Search for XML orders
      for(JSONObject elem : contents) {
        if(isNullOrEmpty(elem.str("3"))) continue;
        // If parsing fails, the entry has no xml and no orderId, but it is still dispatched below.
        try {
          Element domElem = DomXmlUtil.parseXml(elem.str("3")).getDocumentElement();
          elem.put("xml", domElem);
          elem.put("orderId", DomXmlUtil.getXPathString("//Order/OrderKey", domElem));
        } catch (Exception e) {e.printStackTrace();}
      }

      // Link a cancel (UROUT) of a pending modify with the order entry that replaces it
      for(JSONObject elem : new ArrayList<JSONObject>(contents)) {
        if(!isEqual(elem.str("2"), "UROUT"))
          continue;
        // Only a UROUT for an order that modifyOrder2 put into pendingOrdersById takes part in
        // linking.
        MWOrder po = pendingOrdersById.get(elem.str("orderId"));
        if(po == null) continue;
        // Only link UROUT with an OrderEntryRequest doing the same thing.
        for(JSONObject elem2 : new ArrayList<JSONObject>(contents)) {
          if(!isEqual(elem2.str("2"), "OrderEntryRequest"))
            continue;
          // Skips an entry request that has already been linked, so one replacement is never
          // claimed by two UROUTs.
          if(elem2.has("prevOrderId"))
            continue;
          OrderRequest or = parseOrderElement(DomXmlUtil.findChildElement("Order", (Element)elem2.get("xml")));
          // The match uses instrument identity, account, side and order type only; prices are not
          // compared.
          if(po.getAcctInstrument() == or.instrument && isEqual(po.getAccountId(), elem2.str("1")) &&
              po.isBuy() == or.orderAction.isBuy() && po.getType() == or.orderType) {
            // prevOrderId tells the OrderEntryRequest handler which pending modify to take from
            // pendingOrdersById.
            elem2.put("prevOrderId", po.getOrderId());
            // Removing from contents is safe here because both loops iterate over copies of the
            // list.
            contents.remove(elem);
            // Because the UROUT has been removed, its handler never cancels the modified order;
            // the linked entry request gives the order its new id instead.
            break;
          }
        }
      }

      // Entries are dispatched in message order, without any UROUTs that were linked above.
      for(JSONObject elem : contents) {
        processAcctActivity2(elem);
      }
      return;
    }

    // The listed market-data services pass without any handling here; any other service is logged
    // as unhandled.
    if(!inArray(msg.str("service"), new String[] {"TIMESALE_EQUITY", "NASDAQ_BOOK", "QUOTE", "LISTED_BOOK", "FOREX_BOOK", "FUTURES_BOOK", "OPTIONS_BOOK", "OPTION",
                "TIMESALE_OPTIONS", "LEVELONE_FUTURES", "LEVELONE_FOREX", "TIMESALE_FOREX", "LEVELONE_FUTURES_OPTIONS"})) {
      System.err.println("unhandled command: " + msg);
    }
  }

  /**
   * Applies one account activity entry. Field "1" is the account id, "2" the event type and "3"
   * the XML message. Entries with no message are ignored, so SUBSCRIBED and ERROR entries are
   * handled only when they carry text.
   */
  private void processAcctActivity2(JSONObject msg) {
    String acctId = msg.str("1");
    String evtType = msg.str("2");
    String message = msg.str("3");
    if(isNullOrEmpty(message)) return;

    if(isEqual(evtType, "SUBSCRIBED")) {
      return;
    }
    if(isEqual(evtType, "ERROR")) {
      CommonUtil.LOG.warning("TDAService2::processAcctActivity() acctId: " + acctId + " Error: " + message);
      return;
    }

    try {
      System.err.println(message);
      // xml and orderId were added by processMessage; both are absent if the XML failed to parse.
      Element domElem = (Element)msg.get("xml");
      String orderId = msg.str("orderId");
      // The order is looked up once by the XML order key. The cancel-replace and multi-order
      // handlers look up other ids themselves.
      MWOrder order = OrderDirectory.findOrder(orderId);

      OrderRequest or = null;
      switch (evtType) {
        // Broken trades and manual executions both schedule a reload of positions, trade history
        // and orders 100 ms later; no order is changed here directly.
        case "BrokenTrade":
          Globals.scheduleCommand((ScheduledTask) () -> {
            loadPositions();
            loadTradeHistory3();
            loadOrders3();
          }, 100L);
          break;

        case "ManualExecution":
          Globals.scheduleCommand((ScheduledTask) () -> {
            loadPositions();
            loadTradeHistory3();
            loadOrders3();
          }, 100L);
          break;

        // Nothing changes for activations or cancel requests; a cancellation takes effect when its
        // UROUT event is handled.
        case "OrderActivation":
          break;

        case "OrderCancelRequest":
          break;

        // A cancel/replace gives the existing order a new id. If the original order is unknown,
        // the replacement is created as a new order instead. In both cases any pending cancel is
        // cleared and waiting callers are woken.
        case "OrderCancelReplaceRequest":
          String origId = DomXmlUtil.getXPathString("//OriginalOrderId", domElem);
          MWOrder orig = OrderDirectory.findOrder(origId);
          or = parseOrderElement(DomXmlUtil.findChildElement("Order", domElem));
          if (orig != null) {
            // or.symbol holds the new order key, because parseOrderElement stores OrderKey in
            // symbol.
            if (!isNullOrEmpty(or.symbol))
              OrderDirectory.assignNewOrderId(orig, or.symbol);
            else
              CommonUtil.LOG.info("processAcctActivity() new ID is empty: " + or.symbol);
          } else {
            CommonUtil.LOG.warning("processAcctActivity() OrderCancelReplaceRequest-> order not found: " + origId);
            try {
              orig = createOrder3(or, acctId);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          // The pending cancel is removed under the original id, which is the key cancelOrder2
          // registered it under.
          pendingCancels.remove(origId);
          notifyOrderWaiters(orig);
          break;

        // First trusts the id in the message, but only when the account matches. It then tries to
        // match, in order: a pending modify tagged by the UROUT link, an exact match among pending
        // placements, and finally any pending modify with the same instrument, side and type.
        case "OrderEntryRequest":
          or = parseOrderElement(DomXmlUtil.findChildElement("Order", domElem));

          if (order != null && !isEqual(order.getAccountId(), acctId)) // not the correct order id
            order = null;
          if (order == null) {
            // No ID links the request with the new order, so match it against the pending orders
            String prevOrderId = msg.str("prevOrderId");
            // prevOrderId is present only when processMessage linked this entry to a UROUT in the
            // same message.
            if(!isNullOrEmpty(prevOrderId))
              order = pendingOrdersById.remove(prevOrderId);
            if(order == null) {
              // A copy is iterated so that the matched order can be removed from the shared list
              // inside the loop.
              for (Object obj : new ArrayList<Object>(pendingOrders)) {
                MWOrder o = (MWOrder) obj;
                // The field names are swapped between the two sides: or.price holds the XML Limit
                // value and or.limitPrice holds the XML Stop value. Prices are compared with ==,
                // so a rounding difference makes the match fail.
                if (o.getAcctInstrument() == or.instrument && isEqual(o.getAccountId(), acctId) &&
                    o.isBuy() == or.orderAction.isBuy() && o.getType() == or.orderType &&
                    o.getAdjustedTif() == or.timeInForce && o.getAdjustedLimitPrice() == or.price &&
                    (!o.isStop() || o.getAdjustedAuxPrice() == or.limitPrice)) {
                  // Found pending match
                  order = o;
                  // Removing the order from pendingOrders is what lets placeOrder2 see success
                  // once it wakes.
                  pendingOrders.remove(o);
                  break;
                }
              }
            }
            // Fall back to the pending modifies
            if(order == null) {
              for (Object obj : new ArrayList<Object>(pendingOrdersById.values())) {
                MWOrder o = (MWOrder) obj;
                if (o.getAcctInstrument() == or.instrument && isEqual(o.getAccountId(), acctId) &&
                o.isBuy() == or.orderAction.isBuy() && o.getType() == or.orderType) {
                  order = o;
                  pendingOrdersById.remove(order.getOrderId());
                  break;
                }
              }
            }
          }

          // A matched order only takes the broker's id and wakes its waiter. Creating it again
          // would duplicate the order.
          if (order != null) {
            OrderDirectory.assignNewOrderId(order, or.symbol);
            notifyOrderWaiters(order);
            break;
          }

          try {
            // An entry that matches nothing goes to createOrder3, which updates an existing order
            // with that key or creates a new one.
            createOrder3(or, acctId);
          } catch (Exception e) {
            e.printStackTrace();
          }

          break;

        // A full fill sets remaining to 0 and filled to the original quantity. Positions and trade
        // history are reloaded 100 ms later so the broker's records include the fill.
        case "OrderFill":
          if (order == null) {
            CommonUtil.LOG.warning("processAcctActivity() OrderFill-> order not found: " + orderId);
            return;
          }
          // The execution price sets both the average and the last fill price; no averaging across
          // fills is done.
          Float price = DomXmlUtil.getFloatValue("//ExecutionPrice", domElem);
          if (price != null) {
            order.setAvgFillPrice(price);
            order.setLastFillPrice(price);
          }
          Double tmp = DomXmlUtil.getDoubleValue("//OriginalQuantity", domElem);
          if (tmp != null)
            order.setFilled(CommonUtil.unbox(tmp));
          order.setRemaining(0);
          OrderDirectory.orderFilled(orderId);
          notifyOrderWaiters(order);

          Globals.scheduleCommand((ScheduledTask) () -> {
            loadPositions();
            loadTradeHistory3();
          }, 100L);

          break;

        case "OrderPartialFill":
          if (order == null) {
            CommonUtil.LOG.warning("processAcctActivity() OrderPartialFill-> Order not found: " + orderId);
            return;
          }
          // For example, an original quantity of 100 with 40 remaining gives filled 60 and
          // remaining 40.
          Double remainingQty = DomXmlUtil.getDoubleValue("//RemainingQuantity", domElem);

          // If either quantity is missing it is unboxed as null, so the reported quantities rely
          // on both XML values being present.
          order.setFilled(CommonUtil.unbox(DomXmlUtil.getDoubleValue("//OriginalQuantity", domElem)) -
              CommonUtil.unbox(remainingQty));
          order.setRemaining(CommonUtil.unbox(remainingQty));
          price = DomXmlUtil.getFloatValue("//ExecutionPrice", domElem);
          if (price != null) {
            order.setAvgFillPrice(price);
            order.setLastFillPrice(price);
          }
          // The status is set directly to PARTIALLY_FILLED here, whereas a full fill goes through
          // OrderDirectory.orderFilled.
          order.setStatus(Enums$OrderStatus.PARTIALLY_FILLED);
          OrderDirectory.orderModified(orderId);
          notifyOrderWaiters(order);

          Globals.scheduleCommand((ScheduledTask) () -> {
            loadPositions();
            loadTradeHistory3();
          }, 100L);

          break;
        case "OrderRejection":
          if (order == null) {
            CommonUtil.LOG.warning("processAcctActivity() OrderRejection->order not found: " + orderId);
            return;
          }
          order.setRejectCode(DomXmlUtil.getIntegerValue("//RejectCode", domElem));
          order.setRejectReason(DomXmlUtil.getXPathString("//RejectReason", domElem));
          OrderDirectory.orderRejected(orderId);
          notifyOrderWaiters(order);
          break;

        // Stores the error so cancelOrder2 or modifyOrder2 can throw it after its wait ends.
        case "TooLateToCancel": // Report the failure to the waiting cancel request
          // One message can name several orders; each known order is handled and unknown keys are
          // skipped.
          for (Element elem : DomXmlUtil.selectElements("//Order", domElem)) {
            String id = DomXmlUtil.getXPathString("OrderKey", elem);
            order = OrderDirectory.findOrder(id);
            if (order == null) continue;

            pendingCancels.remove(id);
            // The error is keyed by the order's current id, which is the key cancelOrder2 and
            // modifyOrder2 look up once they wake.
            cancelErrors.put(id, new MWException(PlatformErrors.E_TDA_TOO_LATE_TO_CANCEL, id));
            notifyOrderWaiters(order);
          }
          break;

        case "UROUT": // Order cancelled
          // Each listed order is cancelled in the directory and its pending cancel is removed,
          // which is what cancelOrder2 checks after it wakes.
          for (Element elem : DomXmlUtil.selectElements("//Order", domElem)) {
            String id = DomXmlUtil.getXPathString("OrderKey", elem);
            order = OrderDirectory.findOrder(id);
            if (order == null) continue;

            pendingCancels.remove(id);
            OrderDirectory.cancelOrder(id);
            notifyOrderWaiters(order);
          }
          break;

        default:
          System.err.println("TDAService::processAcctActivity() unhandled type: " + evtType + " content: " + message);
          break;
      }
    } catch (Exception e) {
      // A failure in any handler, for example a missing XML element, is printed and that entry is
      // dropped.
      e.printStackTrace();
    }
  }


  @Override
  @SneakyThrows
  public void placeOcoOrder(List orders) {
    // The POST URL uses the account of the first order only.
    JSONObject oco = buildOcoJson(orders);

    try {
      String url = apiUrl + "accounts/" + ((MWOrder)orders.get(0)).getAccountId() + "/orders";
      System.err.println(oco);
      // Unlike placeOrder2, the orders are not added to pendingOrders, and this call does not wait
      // for ids from the stream.
      HttpResult result = postJson(url, oco.toString(), 60000);
      System.err.println(result.getBody());
      if(!result.isSuccess()) {
        String error = extractError(result.getBody());
        throw new MWException(PlatformErrors.E_PLACE_OCO_ORDER, error);
      }

      // Changes are committed only after a successful POST; on failure they stay uncommitted.
      for(Object obj : orders)
        ((MWOrder)obj).commitChanges();
    } catch (MWException e) {
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Wraps each order's full JSON, children included, as a child strategy of an OCO node that has
   * no order fields of its own.
   */
  private JSONObject buildOcoJson(List orders) {
    JSONObject oco = new JSONObject();
    oco.put("orderStrategyType", "OCO");
    List<JSONObject> childOrders = new ArrayList<JSONObject>();
    for(Object obj : orders) {
      MWOrder o = (MWOrder)obj;
      childOrders.add(buildOrderJson(o));
    }
    oco.put("childOrderStrategies", new JSONArray(childOrders));

    return oco;
  }

  /**
   * Child orders are sent inside their parent's request, so a child whose parent is active is
   * skipped here. The order is added to pendingOrders before the POST so a fast stream event can
   * still find it. The call then blocks for up to 30 s until the stream assigns an id.
   */
  @Override
  public void placeOrder2(MWOrder order) throws MWException {
    try {
      MWOrder po = order.getParentOrder();
      if (po != null) {
        // A child whose parent is not active is sent as a standalone order.
        if (po.isActive())
          return; // Parent's will handle child's place
      }

      String url = apiUrl + "accounts/" + order.getAccountId() + "/orders";

      JSONObject json = buildOrderJson(order);
      System.err.println(json.toString());
      // Register as pending before sending so the account activity stream can match it
      pendingOrders.add(order);
      HttpResult result = postJson(url, json.toString(), 60000);
      System.err.println(result.getBody());
      if(!result.isSuccess()) {
        String error = extractError(result.getBody());
        throw new MWException(PlatformErrors.E_PLACE_ORDER, error);
      }

      // Wait for the stream to assign an order ID
      if (pendingOrders.contains(order)) {
        // The stream thread removes the order from pendingOrders and calls notifyAll on it.
        // Because the check and the wait are not atomic, a wakeup that arrives between them is
        // missed, and the full 30 s timeout applies.
        synchronized (order) {
          order.wait(30000L);
        }
      }

      // No order ID was assigned in time
      if (pendingOrders.contains(order)) {
        pendingOrders.remove(order);
        CommonUtil.LOG.warning("TDAService::placeOrder() "+order.getOrderId()+" TIMEOUT");
        throw new MWException(PlatformErrors.E_ORDER_TIMEOUT, order.getOrderId(), order.getAcctInstrument().getSymbol(),
            order.getAcctInstrument().getExchange());
      }

      // The status becomes SUBMITTED only after the stream has assigned an id, so an order that
      // timed out is never marked submitted.
      order.setStatus(Enums$OrderStatus.SUBMITTED);
      order.commitChanges();
      OrderDirectory.orderModified(order.getOrderId());
    } catch (MWException e) {
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Changes to a child order are sent by rebuilding the whole parent strategy, because only the
   * parent is sent to the broker. The old id is stored in pendingOrdersById before the PUT so the
   * UROUT/entry pair can be matched back to this order.
   */
  @Override
  @SneakyThrows
  public void modifyOrder2(MWOrder order) {
    try {
      if(order.hasParent()) {
        System.err.println("TDAService2::modifyOrder() modifying child order, switching to parent order");
        order = order.getParentOrder(); // Work with parent instead.
      }
      // The URL uses the current id. The stream event gives the order a new id, so origId below
      // keeps the old key.
      String url = apiUrl + "accounts/" + order.getAccountId() + "/orders/" + order.getOrderId();
      JSONObject json = buildOrderJson(order);
      System.err.println(json.toString());
      String origId = order.getOrderId();
      pendingOrdersById.put(origId, order);
      // The PUT goes straight through HttpHelper with no retry, unlike the GET requests.
      HttpResult result = HttpHelper.putBody(url, getAuthHeaders(), json.toString(), "application/json", 60000);

      if(!result.isSuccess()) {
        // On failure the pending entry is removed so the stream cannot match a modify that never
        // happened.
        pendingOrdersById.remove(origId);
        String error = extractError(result.getBody());
        throw new MWException(PlatformErrors.E_MODIFY_ORDER, error);
      }

      try {
        // If the stream has already taken the entry before this check, there is no wait at all.
        if (pendingOrdersById.containsKey(origId)) {
          synchronized (order) {
            order.wait(30000L);
          }
          // A TooLateToCancel stored under the old id is reported here as the failure of the
          // modify.
          MWException me = cancelErrors.remove(origId);
          if(me != null) throw me;
          // If the entry is still present after the wait, no matching entry request arrived within
          // 30 s.
          if (pendingOrdersById.containsKey(origId)) {
            CommonUtil.LOG.warning("TDAService::modifyOrder() "+order.getOrderId()+" TIMEOUT");
            throw new MWException(PlatformErrors.E_ORDER_TIMEOUT, order.getOrderId(), order.getAcctInstrument().getSymbol(),
                order.getAcctInstrument().getExchange());
          }
        }
      } catch (InterruptedException e) {e.printStackTrace();}

      order.setStatus(Enums$OrderStatus.SUBMITTED);
      order.commitChanges();
      OrderDirectory.orderModified(order.getOrderId());

    } catch (MWException e) {
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Registers a pending cancel before the DELETE. The UROUT or TooLateToCancel event clears it and
   * wakes this thread. If it is still present after 30 s, the cancel is reported as timed out.
   */
  @Override
  @SneakyThrows
  public void cancelOrder2(MWOrder order) {
    String url = apiUrl + "accounts/" + order.getAccountId() + "/orders/" + order.getOrderId();
    // Keyed by the current order id, which the UROUT, TooLateToCancel and
    // OrderCancelReplaceRequest handlers remove.
    pendingCancels.put(order.getOrderId(), order);
    HttpResult result = HttpHelper.delete(url, getAuthHeaders(), null, 60000);

    if(!result.isSuccess()) {
      pendingCancels.remove(order.getOrderId());
      String error = extractError(result.getBody());
      throw new MWException(PlatformErrors.E_CANCEL_ORDER, error);
    }

    try {
      // Unlike placeOrder2, the wait always runs here and ends early only when a stream handler
      // notifies the order.
      synchronized (order) {
        order.wait(30000L);
      }
      // The TooLateToCancel error is checked before the timeout, so it is reported even though its
      // handler has also removed the pending cancel.
      MWException me = cancelErrors.remove(order.getOrderId());
      if(me != null) throw me;

      // The account activity stream clears the pending cancel
      if (pendingCancels.containsKey(order.getOrderId())) {
        CommonUtil.LOG.warning("TDAService::cancelOrder() "+order.getOrderId()+" TIMEOUT");
        throw new MWException(PlatformErrors.E_ORDER_TIMEOUT, order.getOrderId(), order.getAcctInstrument().getSymbol(),
            order.getAcctInstrument().getExchange());
      }

      OrderDirectory.cancelOrder(order.getOrderId());
    } catch (MWException e) {
      throw e;
    } catch (Exception e) {e.printStackTrace();}
  }

  /**
   * Builds the JSON for one order, including its children. One child is nested as a TRIGGER, and
   * two or more children are wrapped in an OCO strategy. The recursion therefore follows the whole
   * order hierarchy.
   */
  private JSONObject buildOrderJson(MWOrder order) {
    JSONObject parms = new JSONObject();
    MWInstrument instr = order.getAcctInstrument();

    Enums$TIF tif = order.getAdjustedTif();
    // XAM and XPM map back to the AM and PM sessions with a DAY duration, the reverse of parseTif.
    if(tif == Enums$TIF.XAM) {
      parms.put("session", "AM");
      parms.put("duration", "DAY");
    } else if(tif == Enums$TIF.XPM) {
      parms.put("session", "PM");
      parms.put("duration", "DAY");
    } else {
      // Stop orders are always sent in the NORMAL session, even when outside regular hours is
      // requested.
      parms.put("session", order.isAdjustedOutsideRTH() && !order.getType().isStop() ? "SEAMLESS" : "NORMAL");
      if (tif == Enums$TIF.DAY)
        parms.put("duration", "DAY");
      else if (tif == Enums$TIF.FOK)
        parms.put("duration", "FILL_OR_KILL");
      else if (tif == Enums$TIF.GTD && order.getAdjustedGTD() != null) {
        // GTD is sent as GOOD_TILL_CANCEL with a "cancel" date. Without a GTD date the order falls
        // back to plain GTC.
        parms.put("duration", "GOOD_TILL_CANCEL");
        JSONObject cancelTime = new JSONObject();
        // formatTime puts back the 'T' separator that parseTime removes.
        cancelTime.put("date", formatTime(order.getAdjustedGTD().getTime()));
        parms.put("cancel", cancelTime);
      } else
        parms.put("duration", "GOOD_TILL_CANCEL");
    }

    switch (order.getType()) {
      case MKT:
        parms.put("orderType", "MARKET");
        break;
      case LMT:
        parms.put("orderType", "LIMIT");
        break;
      case STP:
        parms.put("orderType", "STOP");
        break;
      case STPLMT:
        parms.put("orderType", "STOP_LIMIT");
        break;
      case TRAIL:
        parms.put("orderType", "TRAILING_STOP");
        break;
      case MOC:
        parms.put("orderType", "MARKET_ON_CLOSE");
        break;
      case TRAILLMT:
        parms.put("orderType", "TRAILING_STOP_LIMIT");
        break;
      // An unsupported type leaves orderType out of the JSON entirely.
      default:
        System.err.println("unsupported order type: " + order.getType());
    }

    if(order.getType().isLimit())
      parms.put("price", order.getAdjustedLimitPrice());

    if(order.getType().isStop())
      parms.put("stopPrice", order.getAdjustedAuxPrice());

    List childOrders = order.getChildOrders();
    String strategy = "SINGLE";
    // Any child makes this order a TRIGGER; the child JSON itself is attached at the end.
    if(childOrders.size() > 0)
      strategy = "TRIGGER";
    parms.put("orderStrategyType", strategy);

    // Options need an open or close instruction depending on the current position
    String type = "BUY";
    // The account's current position decides open or close for options. For example, a buy while
    // short 2 is BUY_TO_CLOSE and a sell while long 3 is SELL_TO_CLOSE; a flat position gives the
    // TO_OPEN forms. A non-option order stays plain BUY or SELL.
    float amt = Positions.getPosition(instr, order.getAccount());
    if(order.getAction().isBuy()) {
      if(instr.getType().isOption()) {
        type = amt >= 0 ? "BUY_TO_OPEN" : "BUY_TO_CLOSE";
      }
    } else {
      type = "SELL";
      if(instr.getType().isOption()) {
        type = amt <= 0 ? "SELL_TO_OPEN" : "SELL_TO_CLOSE";
      }
    }
    JSONObject leg = new JSONObject();
    leg.put("instruction", type);
    // The sign is dropped because the side is carried by the instruction.
    leg.put("quantity", Math.abs(order.getAdjustedQuantity()));
    leg.put("instrument", buildInstrumentJson(instr));

    // Exactly one leg is sent for every order.
    parms.put("orderLegCollection", new JSONArray(leg));

    if(childOrders.size() > 0) {
      // For example, a parent with two children, such as a stop and a target, nests one OCO of
      // both under the TRIGGER.
      if(childOrders.size() == 1) {
        MWOrder child = (MWOrder)childOrders.get(0);
        JSONObject childJson = buildOrderJson(child);
        parms.put("childOrderStrategies", new JSONArray(childJson));
      } else {
        JSONObject oco = buildOcoJson(childOrders);
        parms.put("childOrderStrategies", new JSONArray(oco));
      }
    }

    return parms;
  }

  /**
   * Without a token, the request carries only the content type.
   */
  Map getAuthHeaders() {
    Map<String, String> headers = new LinkedHashMap<String, String>();
    headers.put("Content-Type", "application/json");
    if(authToken != null)
      headers.put("Authorization", "Bearer " + authToken.getAccessToken());
    return headers;
  }

  private HttpResult get2(String url, int timeout) {
    return getWithRetry(url, (Map)null, timeout);
  }

  /**
   * Makes up to 5 attempts. The pause grows 500, 750, 1000, 1250, 1500 ms, about 5 s in total, and
   * a pause follows even the last attempt. The timeout argument is ignored; 60000 is always used.
   * If the last attempt failed with an IOException that exception is thrown; otherwise the last
   * non-success result is returned.
   */
  @SneakyThrows
  private HttpResult getWithRetry(String url, Map params, int timeout) {
    MWException lastEx = null;
    HttpResult result = null;
    long retryWait = 500;
    // Retry a few times with a growing pause
    for(int i=0; i<5; i++) {
      try {
        // Clears the error so that an HTTP error on a later attempt returns the result rather than
        // throwing an older exception.
        lastEx = null;
        result = HttpHelper.getViaConnection(url, getAuthHeaders(), params, 60000);
        if (result.isSuccess())
          return result;
      } catch (IOException e) {
        // The log counts retries 1 to 4; the fifth failure logs no retry note.
        CommonUtil.LOG.info("TDAService::get() error: " + e.getMessage() + " url: " + url + ((i < 4) ? " retrying (" + (i + 1) + ")" : ""));
        lastEx = new MWException(e, CommonErrors.E_HTTP_GET, new Object[]{e.getMessage()});
      }

      try {
        Thread.sleep(retryWait);
      } catch (Exception ex) {
        // ignore the interruption and retry
      }
      retryWait += 250;
    }
    if(lastEx != null)
      throw lastEx;
    return result;
  }

  /**
   * A single attempt with no retry; connectTimeout is passed straight through.
   */
  private HttpResult postJson(String url, String content, int connectTimeout) throws MWException {
    return HttpHelper.postWithBody(url, getAuthHeaders(), content, "application/json", connectTimeout);
  }

  /**
   * Server timestamps use a 'T' separator, which is changed to a space to fit timestampFormat.
   */
  private long parseTime(String timestamp) {
    return parseTimestamp(timestamp.replace('T', ' '), timestampFormat);
  }

  /**
   * Turns the space back into 'T', the reverse of parseTime.
   */
  private String formatTime(long time) {
    return formatWith(time, timestampFormat).replace(' ', 'T');
  }
  
  /**
   * A date only, in the platform time zone set by the constructor.
   */
  private String formatDate(long time) {
    return formatWith(time, dateFormat);
  }

  /**
   * Maps one-character exchange codes to names; any other code, an uppercase letter included,
   * gives null.
   */
  final String mapExchange(String exchange) {
    if (CommonUtil.isNullOrEmpty(exchange)) return null;
    switch (exchange)
    {
      case "n": return "NYSE";
      case "a": return "AMEX";
      case "q": return "NASDAQ";
      case "u": return "OTCBB";
      case "p": return "PACIFIC";
      case "x": return "INDICES";
      case "g": return "AMEX_INDEX";
      case "m": return "MUTUAL_FUND";
      case "9": return "PINK_SHEET";
    }
    return null;
  }

  /**
   * Types not listed, for example MUTUAL_FUND or BOND, are sent as EQUITY.
   */
  JSONObject buildInstrumentJson(MWInstrument instr) {
    JSONObject instrument = new JSONObject();
    instrument.put("symbol", instr.getSymbol(getServiceType()));
    String assetClass = "EQUITY";
    switch (instr.getType()) {
      case STOCK: assetClass = "EQUITY"; break;
      case CASH: assetClass = "FOREX"; break;
      case FUTURE: assetClass = "FUTURE"; break;
      case FUTURE_OPTION: assetClass = "FUTURE_OPTION"; break;
      case INDEX: assetClass = "INDEX"; break;
      case OPTION: assetClass = "OPTION"; break;
    }
    instrument.put("assetType", assetClass);
    return instrument;
  }

  /**
   * ETF maps to STOCK just like EQUITY. An unknown non-empty type is logged and also treated as
   * STOCK, while an empty one gives UNKNOWN.
   */
  Enums$InstrumentType toInstrumentType2(String type) {
    if (CommonUtil.isNullOrEmpty(type)) return Enums$InstrumentType.UNKNOWN;
    switch (type) {
      case "UNKNOWN"           : return Enums$InstrumentType.UNKNOWN;
      case "EQUITY"            : return Enums$InstrumentType.STOCK;
      case "BOND"              : return Enums$InstrumentType.BOND;
      case "ETF"               : return Enums$InstrumentType.STOCK;
      case "MUTUAL_FUND"       : return Enums$InstrumentType.MUTUAL_FUND;
      case "INDEX"             : return Enums$InstrumentType.INDEX;
      case "FOREX"             : return Enums$InstrumentType.CASH;
      case "FUTURE"            : return Enums$InstrumentType.FUTURE;
      case "FUTURE_OPTION"     : return Enums$InstrumentType.FUTURE_OPTION;
      case "OPTION"            : return Enums$InstrumentType.OPTION;
      case "INDICATOR"         : return Enums$InstrumentType.INDICATOR;
      case "MONEY_MARKET_FUND" : return Enums$InstrumentType.MM_FUND;
    }
    CommonUtil.LOG.warning("TDAService2::toInstrumentType() Unknown asset type: "+ type);
    return Enums$InstrumentType.STOCK;
  }

  /**
   * The symbol is upper-cased to find an instrument that is already cached. Only when none exists
   * is a new one created and registered.
   */
  MWInstrument getInstrument(JSONObject instrObj) {
    String symbol = instrObj.str("symbol").toUpperCase();
    // An empty symbol returns null, and callers such as parsePositions and parseOrders then skip
    // the entry.
    if(CommonUtil.isNullOrEmpty(symbol)) return null;
    MWInstrument instr = MWInstrument.get(symbol, getServiceType());
    if(instr != null) return instr;
    // Because the new instrument is registered, later lookups by this symbol return the same
    // object, which the reference comparisons in loadTradeHistory3 rely on.
    return MWInstrument.create(createInstrument(instrObj));
  }

  /**
   * Builds an instrument from one JSON record without registering it; only getInstrument registers
   * what it creates.
   */
  MWInstrument createInstrument(JSONObject instrObj) {
    Enums$InstrumentType type = toInstrumentType2(instrObj.str("assetType"));
    String exch = instrObj.str("exchange");
    if(matches(exch, "UNKNOWN")) exch = "";
    String symbol = instrObj.str("symbol").toUpperCase();
    MWInstrument instr = new MWInstrument(symbol, type, exch, "USD");
    // Forex and futures get their tick size from SymbolUtil; every other type uses 0.01.
    if(type == Enums$InstrumentType.CASH)
      instr.setMinTick(SymbolUtil.cashMinTick(symbol));
    else if(type == Enums$InstrumentType.FUTURE) {
      String base = SymbolUtil.futureRoot(symbol);
      instr.setUnderlying(base);
      instr.setMinTick(SymbolUtil.futureMinTick(base));
      // The futures expiry is derived from the root and the symbol for Enums$ServiceType.TDA; no
      // expiry is set when none is found.
      Date expiry = SymbolUtil.futureExpiry(base, symbol, Enums$ServiceType.TDA);
      if(expiry != null)
        instr.setExpiryDate(expiry);
    } else
      instr.setMinTick(.01);

    if (type == Enums$InstrumentType.OPTION)  {
      // Option details from the bar aggregator's lookup are merged in first, so the fields of this
      // record override them.
      instr.updateFrom(BarAggregator.lookupInstrument(symbol, getServiceType()));

      int optionMult = instrObj.getInt("optionMultiplier");
      if(optionMult > 0)
        instr.setContractSize(optionMult);

      if(instrObj.has("optionDeliverables")) {
        JSONObject deliverable = instrObj.obj("optionDeliverables");
        String currency = deliverable.str("currencyType");
        if(!isNullOrEmpty(currency))
          instr.setCurrency(currency);
        int units = deliverable.getInt("deliverableUnits");
        // A positive deliverableUnits wins over optionMultiplier because it is set later.
        if(units > 0)
          instr.setContractSize(units);

        if(isNullOrEmpty(instr.getUnderlying()))
          instr.setUnderlying(deliverable.str("symbol"));
      }

      instr.setSymbolDisplay(genOptionTitle2(instr));
      instr.setTitle(genOptionTitle2(instr));
    }

    if(instrObj.has("description"))
      instr.setDescription(instrObj.str("description"));
    instr.setServiceId(instrObj.str("cusid"));
    return instr;
  }

  /**
   * Fetches a quote snapshot first, then subscribes each streaming service with the comma-joined
   * symbols of its asset class. sendSubscription skips classes that have no symbols.
   */
  @Override
  protected void subscribe(List quoteTickers, List depthTickers, List snapTickers, List tsTickers, List chartTickers, List histTickers) {
    // Nothing is subscribed while disconnected, and no quote snapshot is fetched either.
    if (!isConnected()) return;

    // The snapshot covers only quoteTickers, whereas streaming below covers every subscribed
    // ticker.
    loadQuotes(quoteTickers); // load initial quotes

    String stocks = ""; String futures = ""; String cash = ""; String options = ""; String foption = "";
    // Streaming
    for(LiveTicker ticker : getSubscribedTickers()) {
      MWInstrument instr = ticker.getInstrument();
      // Each symbol gets a leading comma, which sendSubscription strips once; for example, ABC and
      // XYZ give ",ABC,XYZ" and are sent as keys ABC,XYZ.
      String symbol = ","+instr.getSymbol(getServiceType());
      // Order matters: futures and forex are tested first, and future options before options, so
      // each instrument lands in exactly one list.
      if(instr.isFuture())
        futures += symbol;
      else if(instr.isCash())
        cash += symbol;
      else if(instr.getType() == Enums$InstrumentType.FUTURE_OPTION)
        foption += symbol;
      else if(instr.isOption())
        options += symbol;
      else
        stocks += symbol;
    }

    sendSubscription("QUOTE", stocks, "0,1,2,3,4,5,6,7,8,9,12,13,14,15,18,24,26,27,28,30,31,32,33,34,40,51");
    sendSubscription("TIMESALE_EQUITY", stocks, "0,1,2,3,4");
    sendSubscription("OPTION", options, "0,2,3,4,5,6,7,8,9,10,13,18,19,20,21,22,29,32,33,34,35,36,38,39");
    sendSubscription("TIMESALE_OPTIONS", options, "0,1,2,3,4");
    sendSubscription("LEVELONE_FUTURES", futures, "0,1,2,3,4,5,6,7,8,9,11,12,13,14,17,18,23,25,31,33,35");
    sendSubscription("TIMESALE_FUTURES", futures, "0,1,2,3,4");
    sendSubscription("LEVELONE_FOREX", cash, "0,1,2,3,4,5,6,7,9,10,11,12,15,21,26,27");
    sendSubscription("TIMESALE_FOREX", cash, "0,1,2,3,4");
    sendSubscription("LEVELONE_FUTURES_OPTIONS", foption, "0,1,2,3,4,5,6,7,8,9,11,12,13,17,18,23,25");

    String listed = ""; String futuresBook = ""; String fx = ""; String optionsBook = ""; String nasdaq = "";
    // Stocks on the NASDAQ, OTCBB or PINK_SHEET exchange values go to NASDAQ_BOOK; every other
    // stock goes to LISTED_BOOK.
    for(LiveTicker ticker : getBookTickers()) {
      MWInstrument instr = ticker.getInstrument();
      String symbol = ","+instr.getSymbol(getServiceType());
      if(instr.isFuture())
        futuresBook += symbol;
      else if(instr.isCash())
        fx += symbol;
      else if(instr.getType() == Enums$InstrumentType.FUTURE_OPTION || instr.isOption())
        optionsBook += symbol;
      else if(inArray(instr.getExchange(), new String[]{"NASDAQ", "OTCBB", "PINK_SHEET"}))
        nasdaq += symbol;
      else
        listed += symbol;

      // A LorviTia is attached to each book ticker once and reused on later subscribes.
      LorviTia book = getLorviTia(ticker);
      if (book == null) {
        book = new LorviTia(ticker);
        attachLorviTia(ticker, book);
      }
    }

    sendSubscription("LISTED_BOOK", listed, "0,1,2,3");
    sendSubscription("NASDAQ_BOOK", nasdaq, "0,1,2,3");
    sendSubscription("OPTIONS_BOOK", optionsBook, "0,1,2,3");
    // The trailing space in the service name is part of the value sent to the server.
    sendSubscription("FUTURES_BOOK ", futuresBook, "0,1,2,3");
    sendSubscription("FOREX_BOOK ", fx, "0,1,2,3");

  }

  private void sendSubscription(String service, String symbols, String fields) {
    if(isNullOrEmpty(symbols)) return;
    JSONObject chart = new JSONObject();
    chart.put("service", service);
    chart.put("command", "SUBS");
    JSONObject params = new JSONObject();
    params.put("keys", CommonUtil.stripPrefix(symbols, ","));
    params.put("fields", fields);
    chart.put("parameters", params);
    sendRequests(chart);
  }

  /**
   * Wakes every thread waiting on this order object; each woken caller checks the pending
   * collections to learn the outcome. A null order does nothing.
   */
  private void notifyOrderWaiters(MWOrder order)
  {
    if (order != null)
      synchronized (order) { order.notifyAll(); }
  }


  private SimpleDateFormat displayDateFormat = new SimpleDateFormat("MMM dd yyyy");
  /**
   * Parses times that have a numeric zone offset after a space; parseTime and formatTime convert
   * the 'T' separator to and from that space.
   */
  private SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
  private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
  /**
   * Used only for OrderEnteredDateTime from the XML, which carries milliseconds and an ISO zone
   * offset.
   */
  private SimpleDateFormat isoTimestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSXXX");
  int loginCode;
  String loginMessage;
  private String accountId; // socket login account
  private String appId;
  private String subscriptionKey;
  /**
   * Display names by account id, rebuilt on every socket login.
   */
  private Map accountNames = new HashMap();

  /**
   * Positions parsed by loadAccounts2, used by at most one loadPositions call within 10 s of
   * positionsLoadTime.
   */
  private List cachedPositions;
  private long positionsLoadTime = 0;

  /**
   * Orders waiting for their broker id after the placeOrder2 POST; the OrderEntryRequest handler
   * removes the one it matches.
   */
  private List<MWOrder> pendingOrders = Collections.synchronizedList(new ArrayList());
  /**
   * Orders being modified, keyed by the id they had before the modify.
   */
  private Map<String, MWOrder> pendingOrdersById = Collections.synchronizedMap(new HashMap());
  /**
   * Orders being cancelled, keyed by id; the stream handlers remove an entry to signal the
   * outcome.
   */
  private Map<String, MWOrder> pendingCancels = Collections.synchronizedMap(new HashMap());
  /**
   * Cancel failures by order id, taken out and thrown by the waiting cancel or modify call.
   */
  private Map<String, MWException> cancelErrors = Collections.synchronizedMap(new HashMap());

  /**
   * Started by login, and stopped by disconnect or by a failed login.
   */
  MessageConsumer msgConsumer = new StreamMessageHandler(this, "TDA Msg Consumer");
  private WebSocket socket;
  /**
   * Monitor for the LOGIN handshake: login and logout wait on it, and processMessage notifies it.
   */
  String connLock = "TDA_CONN_SYNC";

  /**
   * Guards against running a load twice at once; each is set for one load, cleared in finally, and
   * all are cleared by authorize.
   */
  private boolean loadingTradeHistory = false;
  private boolean loadingPositions = false;
  private boolean loadingOrders = false;

  /**
   * An empty type means market; an unrecognized non-empty one gives UNKNOWN.
   */
  Enums$OrderType toOrderType(String type) {
    if (isNullOrEmpty(type)) return Enums$OrderType.MKT;
    switch (type) {
      case "MARKET"              : return Enums$OrderType.MKT;
      case "LIMIT"               : return Enums$OrderType.LMT;
      case "STOP"                : return Enums$OrderType.STP;
      case "STOP_LIMIT"          : return Enums$OrderType.STPLMT;
      case "TRAILING_STOP"       : return Enums$OrderType.TRAIL;
      case "TRAILING_STOP_LIMIT" : return Enums$OrderType.TRAILLMT;
      case "MARKET_ON_CLOSE"     : return Enums$OrderType.MOC;
    }
    return Enums$OrderType.UNKNOWN;
  }

  /**
   * The open, close and cover variants collapse to plain BUY or SELL. An empty action defaults to
   * BUY, and an unknown one does too, with a warning.
   */
  Enums$OrderAction toOrderAction2(String action) {
    if (isNullOrEmpty(action)) return Enums$OrderAction.BUY;
    switch (action) {
      case "BUY":
      case "BUY_TO_COVER":
      case "BUY_TO_OPEN":
      case "BUY_TO_CLOSE":
        return Enums$OrderAction.BUY;
      case "SELL":
      case "SELL_SHORT":
      case "SELL_TO_OPEN":
      case "SELL_TO_CLOSE":
        return Enums$OrderAction.SELL;
      case "EXCHANGE":
        return Enums$OrderAction.EXCHANGE;
    }
    CommonUtil.LOG.warning("TDAService2::toOrderAction() unhandled action: " + action);
    return Enums$OrderAction.BUY;
  }

  /**
   * REJECTED maps to BUSTED, so loadOrders3 drops rejected orders along with the other inactive
   * ones. An empty or unknown status counts as SUBMITTED.
   */
  Enums$OrderStatus toOrderStatus2(String status) {
    if (isNullOrEmpty(status)) return Enums$OrderStatus.SUBMITTED;
    switch (status) {
      case "AWAITING_PARENT_ORDER"  : return Enums$OrderStatus.PRE_SUBMITTED;
      case "AWAITING_CONDITION"     : return Enums$OrderStatus.PRE_SUBMITTED;
      case "AWAITING_MANUAL_REVIEW" : return Enums$OrderStatus.PENDING_REVIEW;
      case "AWAITING_UR_OUT"        : return Enums$OrderStatus.PENDING_CANCEL;
      case "PENDING_CANCEL"         : return Enums$OrderStatus.PENDING_CANCEL;
      case "CANCELED"               : return Enums$OrderStatus.CANCELED;
      case "ACCEPTED"               : return Enums$OrderStatus.SUBMITTED;
      case "PENDING_ACTIVATION"     : return Enums$OrderStatus.PRE_SUBMITTED;
      case "QUEUED"                 : return Enums$OrderStatus.SUBMITTED;
      case "WORKING"                : return Enums$OrderStatus.SUBMITTED;
      case "PENDING_REPLACE"        : return Enums$OrderStatus.PENDING_REPLACE;
      case "REPLACED"               : return Enums$OrderStatus.REPLACED;
      case "FILLED"                 : return Enums$OrderStatus.FILLED;
      case "EXPIRED"                : return Enums$OrderStatus.EXPIRED;
      case "REJECTED"               : return Enums$OrderStatus.BUSTED;
    }
    CommonUtil.LOG.warning("TDAService2::toOrderStatus() unhandled status: " + status);
    return Enums$OrderStatus.SUBMITTED;
  }

  /**
   * Returns the body itself, unless it is JSON with an "error" field, in which case that field's
   * text is returned; for example, {"error":"bad symbol"} gives "bad symbol".
   */
  private String extractError(String content) {
    String error = content;
    if(JsonUtil.isJson(error)) {
      try {
        JSONObject json = new JSONObject(error);
        if(json.has("error"))
          error = json.str("error");
      } catch (Exception e) {
        // not parseable, keep the raw content
      }
    }
    return error;
  }

  /**
   * An unknown account falls back to the first registered account. An order that already exists is
   * updated, not duplicated. discardChanges makes the broker's values the committed state.
   */
  private MWOrder createOrder3(OrderRequest request, String acctId) {
    // If there are no accounts at all, the invalid id is kept as it is.
    if(isNullOrEmpty(acctId) || findAccount(acctId) == null) {
      CommonUtil.LOG.warning("TDAListener::createOrder() invalid acctId <" + acctId + "> using the first account.");
      if(!CommonUtil.isEmpty(getAccounts()))
        acctId = ((Account)getAccounts().get(0)).getAccountID();
    }
    boolean isNew = false;
    // request.symbol holds the broker's order key, so this finds an order that has already been
    // given that id.
    MWOrder order = OrderDirectory.findOrder(request.symbol);
    if(order == null) {
      order = new MWOrder(acctId, request.symbol, LiveTicker.get(request.instrument), request.orderAction, request.orderType, Enums$OrderStatus.SUBMITTED);
      // The entered time is applied only to a new order.
      if(request.enteredTime > 0)
        order.setCreated(request.enteredTime);
      isNew = true;
    }
    order.setTif(request.timeInForce);
    order.setOutsideRTH(request.outsideRth);
    order.setGTD(request.goodTilDate);
    switch (order.getType()) {
      case LMT:
        order.setLimitPrice(request.price);
        break;
      case STP:
        // Stop prices come from limitPrice, which is where parseOrderElement stores the XML Stop
        // value.
        order.setAuxPrice(request.limitPrice);
        break;
      case STPLMT:
        order.setAuxPrice(request.limitPrice);
        order.setLimitPrice(request.price);
        break;
      case TRAIL:
        // Derive the trail amount from the stop and the last price when it is missing
        if(request.trailAmount == 0) {
          // For example, a stop at 95 with a last price of 100 gives a trail of 5. The amount is
          // made positive here, unlike in parseOrders, which keeps the sign.
          float last = request.lastPrice;
          if(last == 0)
            last = order.getTicker().getLastPrice();
          if(last != 0)
            request.trailAmount = Math.abs(request.limitPrice - last);
        }
        order.setAuxPrice(request.trailAmount);
        break;
      default:
        break;
    }
    // A zero quantity leaves the order's existing quantity in place.
    if(request.quantity != 0)
      order.setQuantity(request.quantity);
    order.discardChanges();
    if(isNew)
      OrderDirectory.createOrder(order);
    else
      OrderDirectory.notifyModified(order);
    return order;
  }

  /**
   * XML naming is swapped: Limit goes into price and Stop goes into limitPrice. Instruments not
   * yet known are created and registered here.
   */
  private OrderRequest parseOrderElement(Element element) {
    if(element == null) return null;
    OrderRequest request = new OrderRequest();
    request.symbol = DomXmlUtil.getString("OrderKey", element);
    Element security = DomXmlUtil.findChildElement("Security", element);
    String symbol = DomXmlUtil.getChildText("Symbol", security);
    request.instrument = MWInstrument.get(symbol, getServiceType());
    if(request.instrument == null) {
      String securityType = DomXmlUtil.getChildText("SecurityType", security).toUpperCase();
      Enums$InstrumentType type = Enums$InstrumentType.STOCK;
      double minTick = 0.01;
      // STOCK and OPTION are found anywhere in the text, with STOCK tested first; the other types
      // must match exactly, and unknown ones stay STOCK.
      if(securityType.indexOf("STOCK") >= 0)
        type = Enums$InstrumentType.STOCK;
      else if(securityType.indexOf("OPTION") >= 0)
        type = Enums$InstrumentType.OPTION;
      else if(securityType.equals("MUTUAL FUND"))
        type = Enums$InstrumentType.MUTUAL_FUND;
      else if(securityType.equals("FUTURE"))
        type = Enums$InstrumentType.FUTURE;
      else if(securityType.equals("FOREX"))
        type = Enums$InstrumentType.CASH;
      else
        CommonUtil.LOG.warning("TDAService::extractInfo() Unknown Instrument Type: " + securityType);
      // Instruments created here have a null exchange and a 0.01 tick.
      request.instrument = new MWInstrument(symbol, type, null, "USD", getSourceId());
      request.instrument.setMinTick(minTick);
      if(type == Enums$InstrumentType.OPTION)
        request.instrument.updateFrom(BarAggregator.lookupInstrument(symbol, getServiceType()));
      request.instrument = MWInstrument.create(request.instrument);
    }
    request.orderType = parseXmlOrderType(element);
    request.orderAction = parseXmlOrderAction(element);
    request.timeInForce = parseXmlTif(element);
    // The Extended and Seamless market codes count as outside regular hours.
    request.outsideRth = inArray(DomXmlUtil.getChildText("MarketCode", element), new String[]{"Extended", "Seamless"});
    String goodTil = DomXmlUtil.getChildText("GoodTilDate", element);
    if(!isNullOrEmpty(goodTil)) {
      try {
        // GoodTilDate is read as a date only, with no time of day.
        request.goodTilDate = CommonUtil.parseDate(goodTil, "yyyy-MM-dd");
      } catch (ParseException e) {
        CommonUtil.LOG.warning("TDAListener::extractInfo() Unable to parse GoodTilDate: " + goodTil);
        e.printStackTrace();
      }
    }
    Element pricing = DomXmlUtil.findChildElement("OrderPricing", element);
    request.lastPrice = DomXmlUtil.getChildFloat("Last", pricing);
    request.price = DomXmlUtil.getChildFloat("Limit", pricing);
    request.trailAmount = DomXmlUtil.getChildFloat("Amount", pricing);
    request.limitPrice = DomXmlUtil.getChildFloat("Stop", pricing);
    // OriginalQuantity sits on the order element itself, not inside OrderPricing.
    request.quantity = DomXmlUtil.getChildFloat("OriginalQuantity", element);
    String entered = DomXmlUtil.getChildText("OrderEnteredDateTime", element);
    if(!isNullOrEmpty(entered))
      request.enteredTime = parseTimestamp(CommonUtil.replace(entered, "T", " "), isoTimestampFormat);
    return request;
  }

  /**
   * Trailing Stop maps to TRAIL; no XML type maps to TRAILLMT.
   */
  private Enums$OrderType parseXmlOrderType(Element element) {
    String type = DomXmlUtil.getChildText("OrderType", element);
    // Market and MarketLimit both map to MKT.
    if(!type.equals("Market") && !type.equals("MarketLimit")) {
      if(type.equals("Limit")) return Enums$OrderType.LMT;
      if(type.equals("Stop")) return Enums$OrderType.STP;
      if(type.equals("Stop Limit")) return Enums$OrderType.STPLMT;
      if(type.equals("Trailing Stop")) return Enums$OrderType.TRAIL;
      if(type.equals("On Close")) return Enums$OrderType.MOC;
      CommonUtil.LOG.warning("TDAService::getOrderType() Unknown Order Type: " + type);
      return Enums$OrderType.UNKNOWN;
    }
    return Enums$OrderType.MKT;
  }

  /**
   * Short and Buy To Cover keep their own actions here, whereas toOrderAction2 folds them into
   * SELL and BUY. Any text that starts with Short counts as a short.
   */
  private Enums$OrderAction parseXmlOrderAction(Element element) {
    String action = DomXmlUtil.getChildText("OrderInstructions", element);
    if(action.equals("Buy")) return Enums$OrderAction.BUY;
    if(action.equals("Sell")) return Enums$OrderAction.SELL;
    if(action.startsWith("Short")) return Enums$OrderAction.SHORT;
    if(action.equals("Buy To Cover")) return Enums$OrderAction.BUY_TO_COVER;
    if(action.equals("Exchange")) return Enums$OrderAction.EXCHANGE;
    if(action.equals("Exercise")) return Enums$OrderAction.EXERCISE_OPTION;
    CommonUtil.LOG.warning("TDAListener::getOrderAction() Unknown order action: " + action);
    return Enums$OrderAction.BUY;
  }

  private Enums$TIF parseXmlTif(Element element) {
    String duration = DomXmlUtil.getChildText("OrderDuration", element);
    String marketCode = DomXmlUtil.getChildText("MarketCode", element);
    // A Day order in the PreSession market is XAM. A GTC order in the Extended market is XPM.
    if(duration.equals("Day"))
      return marketCode.equals("PreSession") ? Enums$TIF.XAM : Enums$TIF.DAY;
    if(duration.equals("Good Till Cancel"))
      return marketCode.equals("Extended") ? Enums$TIF.XPM : Enums$TIF.GTC;
    // The month-end and week-end durations all become GTD; the date itself comes from GoodTilDate
    // when it is present.
    if(duration.equals("Good Till Date")) return Enums$TIF.GTD;
    if(duration.equals("Next End Of Month")) return Enums$TIF.GTD;
    if(duration.equals("End Of Month")) return Enums$TIF.GTD;
    if(duration.equals("End Of Week")) return Enums$TIF.GTD;
    if(duration.equals("Good Till Night")) return Enums$TIF.XPM;
    if(duration.equals("Fill Or Kill")) return Enums$TIF.FOK;
    if(duration.equals("Market At Open")) return Enums$TIF.MAO;
    if(duration.equals("Immediate Or Cancel")) return Enums$TIF.IOC;
    // Unknown durations fall back to GTC with a warning.
    CommonUtil.LOG.warning("TDAListener::createOrder() Unknown Order TIF: " + duration);
    return Enums$TIF.GTC;
  }
}
