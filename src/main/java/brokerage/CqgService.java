/*
 * Runs one broker connection over a binary protobuf WebSocket protocol, turning its messages into
 * the platform's instruments, quotes, depth, history, orders, positions and account balances.
 * connect opens the socket, sends a logon and blocks on logonLock until onLogon stores the result
 * and base time. Each request takes an id from nextRequestId, registers a result holder in one of
 * the synchronized maps, and calls sendAndWait on an interned key string. processMessage fans each
 * server message out to the on* handlers, which fill those holders and notifyAll on the same
 * interned key to wake the waiting caller. Contract metadata is cached by symbol and by id; prices
 * mostly travel as scaled integers and times as offsets from baseTime.
 */
package brokerage;

import com.gartelix.webapi2.*;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.Balance;
import com.melsanex.platform.databean.BalanceDirectory;
import com.melsanex.platform.databean.Executions;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Position;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.databean.TradingHours;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DOMOrder;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.DepthOrder;
import com.melsanex.platform.service.DepthRow;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.service.InstrumentSettings;
import com.melsanex.platform.service.MessageConsumer;
import com.melsanex.platform.service.srvc.ManagedService;
import com.melsanex.platform.service.srvc.QuoteState;
import com.melsanex.platform.service.srvc.ServiceDefinition;
import app.licensing.AppSettings;
import app.bars2.Bar2;
import app.bars2.TickData;
import app.bars2.TickFactory;
import lombok.SneakyThrows;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ScheduledFuture;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderStatus;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$TIF;

/**
 * Broker service implementation for CQG.
 */
public class CqgService extends ManagedService {

  /**
   * The three endpoints connect chooses from: the currency field of the InstrumentInfo selects
   * "DEMO" or "UAT", and anything else selects production.
   */
  private static final String UAT_URL = "wss://uatapi.gartelix.com:443";
  private static final String DEMO_URL = "wss://demoapi.gartelix.com:443";
  private static final String PROD_URL = "wss://api.gartelix.com:443";
  /**
   * Growth step passed to growFloats/growInts when the plain bid/ask ladder arrays in
   * onRealTimeMarketData fill up; it plays no part when depth goes into a book.
   */
  private static final int DOM_LEVELS = 10;
  /**
   * Logon identity values; connect picks the client id and private label among these by service
   * type, demo flag and test mode.
   */
  private static final String CLIENT_APP_ID = "CLIENT_APP_ID_PLACEHOLDER";
  private static final String PARTNER_PRIVATE_LABEL = "PARTNER_LABEL_PLACEHOLDER";
  private static final String PARTNER_APP_ID = "PARTNER_APP_ID_PLACEHOLDER";
  /**
   * Wait limits handed to sendAndWait: 5 s for contract lookups, 120 s for time bars (time and
   * sales use three times this, 360 s), 15 s for order requests.
   */
  private static final long LOOKUP_TIMEOUT_MS = 5000;
  private static final long HISTORY_TIMEOUT_MS = 120000;
  private static final long ORDER_TIMEOUT_MS = 15000;

  /**
   * Wraps the service type in a default broker service definition and delegates to the definition
   * constructor.
   */
  public CqgService(Enums$ServiceType t) {
    this(new CqgBrokerService(t));
  }

  /**
   * Construction only stores the definition and the connect lock; no socket exists until connect
   * runs.
   */
  public CqgService(ServiceDefinition sd) {
    super(sd);
    setConnectLock(logonLock);
  }

  /**
   * Logs on and blocks for up to 60 s for the logon result. The InstrumentInfo carries the
   * credentials: exchange is the user name, description the password, currency the environment. On
   * success with reconnect false the service becomes live and resubscribes its tickers; with
   * reconnect true the logon is only checked and the socket and consumer are shut down again. Any
   * failure is turned into an MWException carrying a connection error code.
   */
  @Override
  @SneakyThrows
  public boolean connect(InstrumentInfo instrumentInfo, boolean reconnect) {
    // Licence check before any network work: outside trial mode the API must be enabled in the app
    // settings, otherwise the call fails with an access-fee error.
    if (!AppSettings.isTrial() && !AppSettings.isCqgEnabled()) throw new MWException(ErrorCodes.E_CQG_API_ACCESS_FEE);
    boolean demo = CommonUtil.isEqualIgnoreCase(instrumentInfo.getCurrency(), "DEMO");
    boolean uat = CommonUtil.isEqualIgnoreCase(instrumentInfo.getCurrency(), "UAT");
    // A reconnect keeps the contract and ticker caches, so contract ids already mapped to tickers
    // stay valid; a fresh connect starts from empty caches.
    if (!reconnect) {
      contractsBySymbol.clear();
      contractsById.clear();
      tickersByContractId.clear();
    }
    try {
      // Reset to the -1 sentinel before sending, so the wait below can tell "no result yet" from a
      // code written by onLogon (0 for success).
      logonResultCode = -1;
      // Production is the default; the demo and UAT flags override it, and the system property
      // override that follows takes precedence over both.
      String url = PROD_URL;
      if (demo)
        url = DEMO_URL;
      else if (uat)
        url = UAT_URL;
      // -Dcqg.address=host:port sends every environment to that server, plain ws (a stand-in)
      if (System.getProperty("cqg.address") != null) url = "ws://" + System.getProperty("cqg.address");
      // join blocks until the WebSocket handshake finishes or fails within the 60 s connect
      // timeout; the listener receives this service's server frames, and the HttpClient runs its
      // work on the global executor.
      socket = HttpClient.newBuilder().executor(Globals.getExecutor()).build().newWebSocketBuilder().connectTimeout(
          Duration.ofMillis(60000)).buildAsync(new URI(url), new CqgSocketListener(this)).join();

      // The same constant starts as both client id and private label; two service-type cases below
      // swap in the partner values, one only for demo logons and one only outside test mode.
      String ci = CLIENT_APP_ID;
      String pl = CLIENT_APP_ID;
      if (demo && getServiceType() == Enums$ServiceType.AMP_CQG) {
        pl = ci = PARTNER_PRIVATE_LABEL;
      }
      if (getServiceType() == Enums$ServiceType.GFF_CQG && !AppSettings.isTestMode()) {
        ci = PARTNER_APP_ID;
      }

      // The logon message is built from the credentials with protocol version 2.32 and a
      // collapsing level of 0; the remaining flags are fixed for every logon.
      UserSession2$Logon logon = UserSession2$Logon.newBuilder().setUserName(instrumentInfo.getExchange()).setPassword(
          instrumentInfo.getDescription()).setClientAppId(ci).setPrivateLabel(pl).setClientVersion(
          "6.9.2").setMaxCollapsingLevel(0).setDropConcurrentSession(true).setProtocolVersionMajor(2).setProtocolVersionMinor(
          32).build();
      sendMsg(Webapi2$ClientMsg.newBuilder().setLogon(logon).build());
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure while opening the socket or sending the logon becomes a connection-failed
      // error carrying the cause's message, and the wait below is never reached.
      throw new MWException(ErrorCodes.E_CONNECTION_FAILED, CommonUtil.getErrorMessage(e));
    }

    // Starts processing of queued server messages; on a failed logon it is stopped again together
    // with the socket.
    msgConsumer.start();

    // Start of the wait, used below to classify a failure that came with no error text after more
    // than 19 s as a timeout rather than a refusal.
    long t = System.currentTimeMillis();
    try {
      // Holding logonLock around the check and the wait pairs with onLogon, which notifies under
      // the same monitor, so its notify cannot fall between the check and the wait.
      synchronized (logonLock) {
        // The result may have come before the wait: then its notify is gone and nothing is to wait for.
        if (logonResultCode == -1) logonLock.wait(60000);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    // Outcome table: -1 means no result in 60 s and gives a timeout; a nonzero code with blank
    // error text after more than 19 s also gives a timeout; any other nonzero code gives
    // connection-failed with the server's text.
    if (logonResultCode != 0) {
      closeSocket();
      msgConsumer.stop();
      if (logonResultCode == -1) throw new MWException(ErrorCodes.E_CONNECTION_TIMEOUT);
      if (CommonUtil.isBlank(logonError) && System.currentTimeMillis() - t > 19000) throw new MWException(ErrorCodes.E_CONNECTION_TIMEOUT);
      throw new MWException(ErrorCodes.E_CONNECTION_FAILED, logonError);
    }

    // With reconnect true the logon was only a check, so the new socket and the consumer are shut
    // down and no subscriptions are made.
    if (reconnect) {
      closeSocket();
      msgConsumer.stop();
    } else {
      // Fresh connect: report the connection, record the server time, mark the service connected,
      // resubscribe every ticker, then schedule the reconnect task to run after 10 s.
      connectionEstablished();
      connectTime = getServerTime();
      connected = true;
      // subscribeTickers runs after connected is set, as the subscriptions go out through sendMsg
      // on the new socket.
      subscribeTickers();
      quoteTimer = Globals.scheduleTask(reconnectTask, 10000);
    }
    return true;
  }

  /**
   * Sends a logoff and waits up to 1 s for onLoggedOff, then closes the socket. The finally block
   * clears the contract and ticker caches, the account flag, the consumer and the reconnect timer
   * even if the logoff or the close throws.
   */
  @Override
  public void disconnect() {
    // No socket means the service was never connected or is already down, so there is nothing to
    // undo.
    if (socket == null) return;
    // Set before the logoff so onLoggedOff wakes this wait instead of reporting a lost connection,
    // and so sendMsg does not warn about a missing socket during shutdown.
    disconnecting = true;
    try {
      try {
        // The logoff is sent while holding logonLock, so the notify from onLoggedOff, which needs
        // the same monitor, can only run once this thread is inside wait.
        synchronized (logonLock) {
          sendMsg(Webapi2$ClientMsg.newBuilder().setLogoff(UserSession2$Logoff.newBuilder().build()).build());
          logonLock.wait(1000);
        }
      } catch (Exception e) {
      }
      // Any exception from the send or the wait is ignored so the socket is still closed.
      closeSocket();
    } finally {
      contractsBySymbol.clear();
      contractsById.clear();
      tickersByContractId.clear();
      connected = false;
      accountsLoaded = false;
      connectionClosed();
      msgConsumer.stop();
      // Cancels the scheduled reconnect task so it cannot run against a disconnected service.
      if (quoteTimer != null) {
        quoteTimer.cancel(true);
        quoteTimer = null;
      }
      // Cleared last so messages arriving during teardown are still handled as an expected
      // shutdown.
      disconnecting = false;
    }
  }

  @Override
  protected void forceDisconnect() {
    // Teardown without the logoff handshake and its 1 s wait; caches and flags are reset the same
    // way as in disconnect.
    if (socket == null) return;
    disconnecting = true;
    closeSocket();
    contractsBySymbol.clear();
    contractsById.clear();
    tickersByContractId.clear();
    connected = false;
    accountsLoaded = false;
    connectionClosed();
    msgConsumer.stop();
    disconnecting = false;
  }

  @Override
  public boolean supportsInstrument(MWInstrument instr) {
    return false;
  }

  /**
   * Collects matches from three sources in turn: registered instruments of this service type
   * filtered by symbol prefix, exchange, type, expiry and name; one server lookup of the symbol
   * filter; and instrument settings for the filter whose symbol is not already in the list and
   * that are not excluded.
   */
  @Override
  protected List searchInstruments(String symbolFilter, String nameFilter, Enums$InstrumentType type, String currency, String exchange, boolean fullSearch) {
    List l = new ArrayList();
    // A null filter becomes empty, and the filter is uppercased before the prefix test against
    // each instrument's symbol for this service.
    if (symbolFilter == null) symbolFilter = "";
    symbolFilter = symbolFilter.toUpperCase();
    for (MWInstrument i : MWInstrument.getAll()) {
      if (i.getSourceType() != getServiceType()) continue;
      // A failure on one instrument is logged and that instrument is skipped, so one bad entry
      // does not end the search.
      try {
        if (!CommonUtil.isBlank(symbolFilter) && !i.getSymbol(getServiceType()).startsWith(symbolFilter)) continue;
        if (!CommonUtil.isBlank(exchange) && !CommonUtil.isEqual(exchange, i.getExchange())) continue;
        if (type != null && type != i.getType()) continue;
        if (i.isExpired()) continue;
        if (!CommonUtil.isBlank(nameFilter))
          if (!CommonUtil.containsIgnoreCase(i.getTitle(), nameFilter) && !CommonUtil.containsIgnoreCase(i.getDescription(), nameFilter)) continue;
        l.add(i);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // lookupInstrument may block for up to LOOKUP_TIMEOUT_MS on a server resolution; its result is
    // added only when the list does not already hold it.
    MWInstrument i = lookupInstrument(symbolFilter, type, currency, exchange);
    if (i != null && !l.contains(i)) l.add(i);
    List settings = SymbolUtil.findSettings(symbolFilter);
    for (Iterator itr = settings.iterator(); itr.hasNext(); ) {
      InstrumentSettings s = (InstrumentSettings) itr.next();
      boolean exists = false;
      // Settings are matched to results by plain symbol with a linear scan, so the cost grows with
      // settings times results.
      for (Iterator it = l.iterator(); it.hasNext(); ) {
        MWInstrument instr = (MWInstrument) it.next();
        if (instr.getSymbol().equals(s.getSymbol())) exists = true;
      }
      if (exists) continue;
      if (s.isExcluded()) continue;
      // A settings entry with no matching result is turned into a new instrument of this service
      // type.
      l.add(s.createInstrument(getServiceType()));
    }

    return l;
  }

  /**
   * Local lookup first, in both symbol forms; only when that fails is the contract resolved on the
   * server and an instrument built from its metadata. Returns null when the server returns nothing
   * or a blank contract symbol.
   */
  @Override
  public MWInstrument lookupInstrument(String symbol, Enums$InstrumentType type, String currency, String exchange) {
    MWInstrument i = findInstrument(symbol);
    if (i != null) return i;
    Metadata2$ContractMetadata data = resolveContract(symbol);
    if (data == null || CommonUtil.isBlank(data.getContractSymbol())) return null;
    i = createInstrument(data);
    return i;
  }

  /**
   * Tries the symbol as given, then its other form (long to short or short to long); one-character
   * symbols skip the second attempt.
   */
  private MWInstrument findInstrument(String symbol) {
    MWInstrument i = MWInstrument.get(symbol, getServiceType());
    if (i != null) return i;
    if (symbol.length() <= 1) return null;
    symbol = SymbolUtil.isLongForm(symbol) ? SymbolUtil.toShortForm(symbol) : SymbolUtil.toLongForm(symbol);
    i = MWInstrument.get(symbol, getServiceType());
    return i;
  }

  /**
   * Builds and registers an instrument from contract metadata. The code is the last dot-separated
   * part of the contract symbol and the root comes from the group name the same way; for example
   * "C.AA.XYZ" gives the code "XYZ", the type FUTURE_OPTION and the option type CALL. An
   * instrument already registered under that code is returned unchanged.
   */
  private MWInstrument createInstrument(Metadata2$ContractMetadata cm) {
    if (cm == null) return null;
    String symbol = cm.getContractSymbol();
    String group = cm.getInstrumentGroupName();
    String cd = symbol;
    // lastIndexOf returns -1 when there is no dot, so adding 1 keeps the whole string.
    cd = cd.substring(cd.lastIndexOf('.') + 1);
    String gd = group;
    gd = gd.substring(gd.lastIndexOf('.') + 1);
    String ds = cm.getDescription();
    String root = SymbolUtil.getRoot(gd);
    // Returning any instrument already known under the code keeps repeated metadata from
    // registering duplicates.
    MWInstrument i = findInstrument(cd);
    if (i != null) return i;
    // The type defaults to FUTURE, and the prefix tests run in this order: "S." stock, "C." or
    // "P." future option, a code starting with "DJ" indicator, "X." cash.
    Enums$InstrumentType type = Enums$InstrumentType.FUTURE;
    if (symbol.startsWith("S."))
      type = Enums$InstrumentType.STOCK;
    else if (symbol.startsWith("C.") || symbol.startsWith("P."))
      type = Enums$InstrumentType.FUTURE_OPTION;
    else if (cd.toUpperCase().startsWith("DJ"))
      type = Enums$InstrumentType.INDICATOR;
    else if (symbol.startsWith("X."))
      type = Enums$InstrumentType.CASH;


    i = new MWInstrument(cd, type, root, cm.getCurrency(), getSource());
    i.setUnderlying(gd);
    i.setSourceDescription(cm.getDescription());
    i.setMinTick(cm.getTickSize());
    // Cash contracts use ten ticks per point: tick size 0.0001 gives point size 0.001, and point
    // value is ten tick values.
    if (type == Enums$InstrumentType.CASH) {
      i.setPointSize(10.0 * cm.getTickSize());
      if (cm.getTickSize() > 0) {
        i.setPointValue(cm.getTickValue() * 10.0);
      }
    } else if (type == Enums$InstrumentType.FUTURE) {
      i.setPointSize(1.0);
      if (cm.getLastTradingDate() != 0) i.setExpiryDate(new Date(baseTime + cm.getLastTradingDate()));
      if (cm.getTickSize() > 0) {
        i.setPointValue(CommonUtil.round(cm.getTickValue() / cm.getTickSize(), 4));
      }
    } else if (type == Enums$InstrumentType.FUTURE_OPTION) {
      i.setPointSize(1.0);
      i.setOptionType(symbol.startsWith("C.") ? Enums$OptionType.CALL : Enums$OptionType.PUT);
      if (cm.getLastTradingDate() != 0) i.setExpiryDate(new Date(baseTime + cm.getLastTradingDate()));
      if (cm.getTickSize() > 0) {
        i.setPointValue(CommonUtil.round(cm.getTickValue() / cm.getTickSize(), 4));
      }
      // The strike is taken from the description after the last " at ", cleaned, and read as a
      // scaled integer through fromScaledFloat; a description such as "... at 4500" supplies
      // "4500".
      if (ds.lastIndexOf(" at ") > 0) {
        String sp = ds.substring(ds.lastIndexOf(" at ") + 4);
        sp = CommonUtil.clean(sp);
        if (CommonUtil.isNumber(sp)) {
          i.setStrikePrice((double) fromScaledFloat(CommonUtil.parseInt(sp), cm, i));
        }
      }
    }

    try {
      // Registration failure is only logged; the unregistered instance is still returned to the
      // caller.
      i = MWInstrument.create(i);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return i;
  }

  /**
   * Applies the four subscription change lists in order. Gained tickers not also in quoted get the
   * quote level (3); lost tickers not also in depth get level 0; quoted tickers get a LorviTia if
   * they have none and the depth level (7 or 4); depth tickers drop back to the quote level and
   * depthRemoved is called for them.
   */
  @Override
  protected void updateSubscriptions(List gained, List lost, List quoted, List depth, List tL1, List tL2) {
    for (Iterator iterator = gained.iterator(); iterator.hasNext(); ) {
      LiveTicker t = (LiveTicker) iterator.next();
      if (quoted.contains(t)) continue;
      updateSubscription(t, subscriptionLevel(t, true, false));
    }

    for (Iterator iterator = lost.iterator(); iterator.hasNext(); ) {
      LiveTicker t = (LiveTicker) iterator.next();
      if (depth.contains(t)) continue;
      updateSubscription(t, subscriptionLevel(t, false, false));
    }

    for (Iterator iterator = quoted.iterator(); iterator.hasNext(); ) {
      LiveTicker t = (LiveTicker) iterator.next();
      // A ticker moving to the depth level is given a LorviTia first, so rows can be added when
      // depth data arrives.
      if (getLorviTia(t) == null) {
        setLorviTia(t, new LorviTia(t));
      }

      updateSubscription(t, subscriptionLevel(t, true, true));
    }

    for (Iterator iterator = depth.iterator(); iterator.hasNext(); ) {
      LiveTicker t = (LiveTicker) iterator.next();
      updateSubscription(t, subscriptionLevel(t, true, false));
      depthRemoved(t);
    }

  }

  /**
   * Requests time bars for the instrument's historical symbol between start and end, waits up to
   * HISTORY_TIMEOUT_MS, and converts the collected bars to Bar2 objects. Returns null when the
   * contract is unknown or already expired on the server, and throws for an instrument marked
   * expired locally or when a request error leaves no data.
   */
  @Override
  @SneakyThrows
  public List getHistoricalData(DataSeriesSettings dss, long start, long end) {
    MWInstrument instr = dss.getHistoricalInstrument();
    if (instr.isExpired())
      throw new MWException(ErrorCodes.E_NO_HISTORY_FOR_EXPIRED_INSTR, instr.getSymbol(), CommonUtil.formatDate(instr.getExpiryTime()));
    // The roll interval in minutes decides the bar unit requested and the bar size of the result.
    int min = dss.getRollInterval();
    String symbol = instr.getHistoricalSymbol(getServiceType()).toUpperCase();
    Metadata2$ContractMetadata cm = resolveContract(symbol);
    if (cm == null) {
      CommonUtil.log.warning("CQGService::getHistoricalData() contract data not found for symbol: " + symbol);
      return null;
    }
    // Expiry from the metadata; when it has passed, it is stored on the instrument so the next
    // call fails fast on the local isExpired check.
    long expiry = (baseTime + cm.getLastTradingDate());
    if (cm.getLastTradingDate() != 0 && expiry < getServerTime()) {
      CommonUtil.log.warning("CQGService::getHistoricalData() contract expired: " + symbol);
      instr.setExpiryDate(new Date(expiry));
      return null;
    }
    // Intervals of 1440 minutes or more ask for bar unit 6 and all others for unit 8; the bars are
    // built below as 1440-minute or 1-minute bars to match.
    int period = min >= 1440 ? 6 : 8;

    int reqId = nextRequestId();
    // Both ends of the range are sent as offsets from baseTime, the same base every wire time in
    // this protocol uses.
    Historical2$TimeBarParameters tbp = Historical2$TimeBarParameters.newBuilder().setContractId(cm.getContractId()).setFromUtcTime(start - baseTime).setToUtcTime(end - baseTime).setBarUnit(period).build();
    Historical2$TimeBarRequest tbr = Historical2$TimeBarRequest.newBuilder().setRequestId(reqId).setTimeBarParameters(tbp).setRequestType(1).build();
    final String key = requestKeyFor(reqId);

    // The holder is registered before the request goes out because onTimeBarReport appends only to
    // an existing list; later reports would otherwise be dropped.
    timeBarsByRequest.put(reqId, Collections.synchronizedList(new ArrayList()));
    sendAndWait(key, HISTORY_TIMEOUT_MS, () -> {
      sendMsg(Webapi2$ClientMsg.newBuilder().addTimeBarRequests(tbr).build());
    });
    if (!isConnected())
      throw new MWException(ErrorCodes.E_CONNECTION_LOST);

    // The holder and any recorded error are removed here so their maps do not keep entries for
    // finished requests.
    List<Historical2$TimeBar> ljl = (List<Historical2$TimeBar>) timeBarsByRequest.remove(reqId);
    if (ljl == null) ljl = new ArrayList();
    CqgRequestError t1 = (CqgRequestError) requestErrors.remove(reqId);
    // An error of code 105 alone is tolerated; any other code, or a rate-limit error, is logged,
    // and it throws when no bars arrived or the rate was exceeded. Partial bars with a non-rate
    // error are still returned.
    if (t1 != null && (t1.code != 105 || t1.rateExceeded)) {
      CommonUtil.log.warning("CQGService::getHistoricalData() " + symbol + " error: " + t1.message + " id: " + t1.code);
      if (CommonUtil.isEmpty((Collection) ljl) || t1.rateExceeded) throw new MWException(ErrorCodes.E_GET_HISTORICAL_DATA, symbol, min, t1.message + " (" + t1.code + ")");
    }
    List l2 = new ArrayList();
    BarSize bs = min >= 1440 ? BarSize.getBarSize(BarSizeType.LINEAR, 1440) : BarSize.getBarSize(BarSizeType.LINEAR, 1);

    TradingHours th = instr.getTradingHours();
    // Offset is half the session length, for example 1380 minutes in the day gives 690 minutes;
    // without trading hours it is 10 hours. It is added to daily bar times before taking the start
    // of day.
    long offset = th != null ? th.getMinutesInDay(false) * CommonUtil.MINUTE / 2 : CommonUtil.MINUTE * 60 * 10;
    for (Historical2$TimeBar tb : new ArrayList<>(ljl)) {
      long time = baseTime + tb.getBarUtcTime();
      // The normalization applies only when the interval is exactly 1440 minutes, not for longer
      // ones.
      if (min == 1440) time = instr.getStartOfDay(time + offset, false);//normalize to midnight
      // Bars stamped more than 5 minutes beyond server time are printed and skipped.
      if (time > getServerTime() + 5 * 60000) {
        System.err.println("CQGService::getHistoricalData() bad bar? " + instr.getKey() + " start: " + CommonUtil.formatDateTime(time) + " now: " + CommonUtil.formatDateTime(getServerTime()));
        continue;
      }//throw away bad bars

      Bar2 bar = new Bar2(bs, time);
      // Each price goes through fromScaledFloat, so the price magnifier and instrument rounding
      // apply; volume is taken as is and open interest is truncated to int.
      bar.setOpen(fromScaledFloat(tb.getScaledOpenPrice(), cm, instr));
      bar.setHigh(fromScaledFloat(tb.getScaledHighPrice(), cm, instr));
      bar.setLow(fromScaledFloat(tb.getScaledLowPrice(), cm, instr));
      bar.setClose(fromScaledFloat(tb.getScaledClosePrice(), cm, instr));
      bar.setVolume(tb.getScaledVolume());
      bar.setOpenInterest((int) tb.getScaledOpenInterest());
      bar.setSettlement(fromScaledFloat(tb.getScaledSettlementPrice(), cm, instr));
      // Bars that fail the instrument's validity check are dropped silently.
      if (!bar.isValid(instr)) continue;
      l2.add(bar);
    }
    // Sorted after conversion, since reports can arrive in several chunks.
    CommonUtil.sort(l2);
    return l2;
  }

  /**
   * Requests level-3 time and sales for the range and turns the quotes into full-quote ticks,
   * keeping a running bid/ask as it walks them in order. A range ending more than 10 days ago
   * (864,000,000 ms) returns an empty list without a request; an unknown contract or no quotes
   * returns null.
   */
  @Override
  @SneakyThrows
  public List getTickData(DataSeriesSettings dss, long start, long end) {
    if (end < getServerTime() - 864000000L) return new ArrayList();
    MWInstrument instr = dss.getHistoricalInstrument();
    // A custom continuous instrument is swapped for its active contract before the expiry check
    // and the symbol lookup.
    if (instr.isCustomContinuous())
      instr = instr.getActiveContract();
    if (instr.isExpired())
      throw new MWException(ErrorCodes.E_NO_HISTORY_FOR_EXPIRED_INSTR, instr.getSymbol(), CommonUtil.formatDate(instr.getExpiryTime()));
    String symbol = instr.getHistoricalSymbol(getServiceType()).toUpperCase();

    Metadata2$ContractMetadata cm = resolveContract(symbol);
    if (cm == null) {
      CommonUtil.log.warning("CQGService::getTickData() contract data not found for symbol: " + symbol);
      return null;
    }

    int reqId = nextRequestId();
    Historical2$TimeAndSalesParameters tsp = Historical2$TimeAndSalesParameters.newBuilder().setContractId(cm.getContractId()).setFromUtcTime(start - baseTime).setToUtcTime(end - baseTime).setLevel(3).build();
    Historical2$TimeAndSalesRequest tsr = Historical2$TimeAndSalesRequest.newBuilder().setRequestId(reqId).setTimeAndSalesParameters(tsp).setRequestType(1).build();
    final String key = requestKeyFor(reqId);

    // The holder exists before sending so onTimeAndSalesReport can append the first chunk.
    timeAndSalesByRequest.put(reqId, Collections.synchronizedList(new ArrayList()));
    // Tick requests may wait three times the history limit, 360 s.
    sendAndWait(key, HISTORY_TIMEOUT_MS * 3, () -> {
      sendMsg(Webapi2$ClientMsg.newBuilder().addTimeAndSalesRequests(tsr).build());
    });
    if (!isConnected())
      throw new MWException(ErrorCodes.E_CONNECTION_LOST);

    List<MarketData2$Quote> ljl = (List<MarketData2$Quote>) timeAndSalesByRequest.remove(reqId);
    CqgRequestError t1 = (CqgRequestError) requestErrors.remove(reqId);
    // Any error message is printed to stderr, including the tolerated code 105.
    if (t1 != null) System.err.println(t1.message);
    // Same rule as for time bars: code 105 alone is tolerated; other codes or a rate limit throw
    // only if no quotes came back or the rate was exceeded.
    if (t1 != null && (t1.code != 105 || t1.rateExceeded)) {
      CommonUtil.log.warning("CQGService::getTickData() " + symbol + " error: " + t1.message + " id: " + t1.code);
      if (CommonUtil.isEmpty((Collection) ljl) || t1.rateExceeded) throw new MWException(ErrorCodes.E_GET_TICK_DATA, symbol, t1.message);
    }
    if (CommonUtil.isEmpty((Collection) ljl)) return null;
    List tickdata = new ArrayList(1000);
    long lastTime = 0;
    TickData lastTd = null;

    // Running bid, ask and sizes carried from quote to quote; they start at zero until a bid, ask
    // or side-marked trade sets them.
    float ask = 0, bid = 0;
    int askSize = 0, bidSize = 0;

    // Walks a copy of the list in the order received, so bid/ask updates apply only to trades that
    // follow them.
    for (Iterator itr = CommonUtil.safeCopy(ljl).iterator(); itr.hasNext(); ) {
      MarketData2$Quote quote = (MarketData2$Quote) itr.next();
      if (quote == null) continue;

      // A quote without a time reuses the previous quote's time.
      if (quote.getQuoteUtcTime() != 0)
        lastTime = baseTime + quote.getQuoteUtcTime();

      switch (quote.getType()) {
        // Type 0 is handled as a trade. Sales condition 4 marks a buy at the ask and 5 a sell at
        // the bid, and a missing or crossed opposite side is synthesized one tick away: condition
        // 4 at 100.25 with tick 0.25 and bid 0 gives ask 100.25, bid 100.00, buy.
        case 0: {
          float trdPrice = fromScaledFloat(quote.getScaledPrice(), cm, instr);
          int trdSize = (int) quote.getScaledVolume();

          int saleCond = quote.getSalesCondition();

          Boolean bought = null;
          if (quote.hasSalesCondition() && CommonUtil.isOneOf(saleCond, 4, 5)) {
            if (saleCond == 4) {
              ask = trdPrice;
              if (bid == 0 || bid >= ask)
                bid = trdPrice - instr.getMinTickFloat();
              bought = true;
            } else {
              bid = trdPrice;
              if (ask == 0 || ask <= bid)
                ask = trdPrice + instr.getMinTickFloat();
              bought = false;
            }
          }

          // Only valid trade prices make a tick; without a condition-derived side the tick
          // inherits the previous tick's side.
          if (instr.isValueValid(trdPrice)) {
            TickData td = TickFactory.createFullQuoteTick(trdPrice, trdSize, bid, bidSize, ask, askSize, lastTime);
            if (bought == null)
              td.inheritSide(lastTd);
            else
              td.setBuy(bought);

            tickdata.add(td);
            lastTd = td;
          }
          break;
        }
        // Type 1 updates the running bid; only cash, CFD and PRECMTL instruments with a valid bid
        // also emit a tick, priced at the bid with size 0.
        case 1: {
          bid = fromScaledFloat(quote.getScaledPrice(), cm, instr);
          bidSize = (int) quote.getScaledVolume();
          if (!(instr.isCash() || instr.isCFD() || instr.getType() == Enums$InstrumentType.PRECMTL) || !instr.isValueValid(bid)) break;
          TickData td = TickFactory.createFullQuoteTick(bid, 0.0F, bid, bidSize, ask, askSize, lastTime);
          td.inheritSide(lastTd);

          tickdata.add(td);
          lastTd = td;
          break;
        }
        // Type 2 only updates the running ask; it never emits a tick.
        case 2:
          ask = fromScaledFloat(quote.getScaledPrice(), cm, instr);
          askSize = (int) quote.getScaledVolume();
          break;
      }
    }
    return tickdata;
  }

  /**
   * Places the orders as one compound of type 2 under a fresh OCO id, which becomes each order's
   * OCA id and the key the call waits on. MIT orders are refused before anything is sent. A reject
   * marks every order rejected and throws; otherwise every order commits its changes.
   */
  @Override
  @SneakyThrows
  public void placeOCOOrders(List orders) {
    for (Iterator iterator = orders.iterator(); iterator.hasNext(); ) {
      MWOrder order = (MWOrder) iterator.next();
      if (order.getType() == Enums$OrderType.MIT) throw new MWException(ErrorCodes.E_MIT_OCO_ORDERS_NOT_SUPPORTED);
    }

    Order2$CompoundOrder$Builder b = Order2$CompoundOrder.newBuilder();
    // Interned because the id is the monitor sendAndWait waits on, and reject handling wakes
    // waiters through the interned copy of the same text.
    String id = OrderDirectory.genOCOID().intern();
    b.setType(2).setClCompoundId(id);

    for (Iterator iterator = orders.iterator(); iterator.hasNext(); ) {
      MWOrder order = (MWOrder) iterator.next();
      // The OCA id is set before buildProtoOrder, which also gives each order a new tag.
      order.setOCAId(id);
      b.addCompoundOrderEntries(Order2$CompoundOrderEntry.newBuilder().setOrder(buildProtoOrder(order)).build());
    }

    int reqId = nextRequestId();
    Order2$OrderRequest$Builder b1 = Order2$OrderRequest.newBuilder();
    b1.setRequestId(reqId);
    b1.setNewCompoundOrder(Order2$NewCompoundOrder.newBuilder().setCompoundOrder(b.build()).build());
    b1.setIsAutomated(false);
    // Maps the request id to the wait key so onOrderRequestReject can find the key from a reject,
    // which carries only the request id.
    requestOrderTags.put(reqId, id);

    sendAndWait(id, ORDER_TIMEOUT_MS, () -> {
      sendMsg(Webapi2$ClientMsg.newBuilder().addOrderRequests(b1.build()).build());
    });
    if (!isConnected())
      throw new MWException(ErrorCodes.E_CONNECTION_LOST);

    // onOrderRequestReject files the reject under this same id.
    Order2$OrderRequestReject rr = (Order2$OrderRequestReject) orderRejects.remove(id);
    if (rr != null) {
      CommonUtil.log.info("CQGService::placeOCOOrders() rejected: " + id + " " + rr.getRejectCode() + " " + rr.getTextMessage());
      for (Iterator iterator = orders.iterator(); iterator.hasNext(); ) {
        MWOrder order = (MWOrder) iterator.next();
        order.setRejected(true);
        order.setRejectCode("" + rr.getRejectCode());
        order.setRejectReason(rr.getTextMessage());
      }
      throw new MWException(ErrorCodes.E_PLACE_OCO_ORDER, rr.getTextMessage());
    }

    // Changes are committed only after the wait ended with no reject on file.
    for (Iterator iterator = orders.iterator(); iterator.hasNext(); ) {
      MWOrder order = (MWOrder) iterator.next();
      order.commitChanges();
    }
  }

  /**
   * Sends one order, or when it has server-attached exits, a compound of type 1 whose first entry
   * is the parent. With both a limit and a stop exit the entries are [parent, OCO compound of
   * limit and stop]; with one exit they are [parent, exit]. Waits on the request tag, then commits
   * the order and its exits or throws with the reject text.
   */
  @Override
  @SneakyThrows
  public void placeOrder(MWOrder order) {
    String symbol = order.getAcctInstrument().getSymbol(getServiceType());
    // Resolving first makes an unknown symbol fail with the place-order symbol error before any
    // proto is built.
    Metadata2$ContractMetadata cm = resolveContract(symbol);
    if (cm == null) {
      throw new MWException(ErrorCodes.E_PLACE_ORDER_SYMBOL_NOT_FOUND, symbol);
    }

    // buildProtoOrder assigns the order a new tag, so getTag below already returns that new value.
    Order2$Order protoOrder = buildProtoOrder(order);

    int reqId = nextRequestId();
    Order2$OrderRequest$Builder b1 = Order2$OrderRequest.newBuilder();
    b1.setRequestId(reqId);
    b1.setIsAutomated(false);

    String requestTag = order.getTag();
    MWOrder limitOrder = order.getLimitOrder();
    MWOrder stopOrder = order.getStopTrailOrder();

    if (order.hasServerAttachedStopLimit()) {
      // Exits must carry the parent's rounded quantity; a mismatch is logged and the exit is
      // changed, for example parent 3 and limit 2 makes the limit 3.
      int qty = Math.round(order.getAdjustedQuantity());
      // The compound gets its own OSO id, which replaces the order tag as the wait key and request
      // tag.
      requestTag = OrderDirectory.genOSOID();
      Order2$CompoundOrder$Builder b = Order2$CompoundOrder.newBuilder();
      b.setType(1).setClCompoundId(requestTag);
      List entries = new ArrayList();
      Order2$CompoundOrderEntry e = Order2$CompoundOrderEntry.newBuilder().setOrder(protoOrder).build();
      entries.add(e);

      if (limitOrder != null && Math.round(limitOrder.getAdjustedQuantity()) != qty) {
        CommonUtil.log.warning("CQGService::placeOrder() attached limit order quantity does not match parent order qty: " + limitOrder.getAdjustedQuantity() + " parent: " + qty);
        limitOrder.setAdjustedQuantity(qty);
      }
      if (stopOrder != null && Math.round(stopOrder.getAdjustedQuantity()) != qty) {
        CommonUtil.log.warning("CQGService::placeOrder() attached stop order quantity does not match parent order qty: " + stopOrder.getAdjustedQuantity() + " parent: " + qty);
        stopOrder.setAdjustedQuantity(qty);
      }
      // Two exits are wrapped in their own OCO compound with a fresh id that both exits take as
      // OCA id, so a fill of one can cancel the other.
      if (limitOrder != null && stopOrder != null) {
        Order2$CompoundOrder$Builder b2 = Order2$CompoundOrder.newBuilder();
        String ocoID = OrderDirectory.genOCOID();
        b2.setType(2).setClCompoundId(ocoID);
        limitOrder.setOCAId(ocoID);
        stopOrder.setOCAId(ocoID);
        b2.addCompoundOrderEntries(Order2$CompoundOrderEntry.newBuilder().setOrder(buildProtoOrder(limitOrder)).build());
        b2.addCompoundOrderEntries(Order2$CompoundOrderEntry.newBuilder().setOrder(buildProtoOrder(stopOrder)).build());
        e = Order2$CompoundOrderEntry.newBuilder().setCompoundOrder(b2.build()).build();
        entries.add(e);
      } else if (limitOrder != null) {
        e = Order2$CompoundOrderEntry.newBuilder().setOrder(buildProtoOrder(limitOrder)).build();
        entries.add(e);
      } else if (stopOrder != null) {
        e = Order2$CompoundOrderEntry.newBuilder().setOrder(buildProtoOrder(stopOrder)).build();
        entries.add(e);
      }
      b.addAllCompoundOrderEntries(entries);
      b1.setNewCompoundOrder(Order2$NewCompoundOrder.newBuilder().setCompoundOrder(b.build()).build());
    } else {
      b1.setNewOrder(Order2$NewOrder.newBuilder().setOrder(protoOrder).build());
    }

    // Interned so that the string waited on and the one notified by the reject and status handlers
    // are the same object.
    final String tag = requestTag.intern();
    requestOrderTags.put(reqId, tag);

    sendAndWait(tag, ORDER_TIMEOUT_MS, () -> {
      sendMsg(Webapi2$ClientMsg.newBuilder().addOrderRequests(b1.build()).build());
    });
    if (!isConnected())
      throw new MWException(ErrorCodes.E_CONNECTION_LOST);

    // A reject marks the order rejected, keeps the code and text on it, logs the request, and
    // throws.
    Order2$OrderRequestReject rr = (Order2$OrderRequestReject) orderRejects.remove(tag);
    if (rr != null) {
      CommonUtil.log.info("CQGService::placeOrder() order rejected: " + order.getOrderId() + " " + rr.getRejectCode() + " " + rr.getTextMessage());
      CommonUtil.log.info(b1.toString());
      order.setRejected(true);
      order.setRejectCode("" + rr.getRejectCode());
      order.setRejectReason(rr.getTextMessage());
      throw new MWException(ErrorCodes.E_PLACE_ORDER, rr.getTextMessage());
    }

    // Success commits the parent and each exit and clears their cancel/replace flags before the
    // queue position estimate is made.
    order.commitChanges();
    order.setCancelReplaceInProgress(false);

    if (limitOrder != null) {
      limitOrder.commitChanges();
      limitOrder.setCancelReplaceInProgress(false);
    }
    if (stopOrder != null) {
      stopOrder.commitChanges();
      stopOrder.setCancelReplaceInProgress(false);
    }
    OrderDirectory.setEstPositionInQueue(order);
  }

  /**
   * Sends a cancel and waits on the interned order id. The request-tag map holds the order's
   * current tag, the key under which a reject is filed and looked up. After a successful cancel,
   * any other active member of the order's OCA group is cancelled too, one by one.
   */
  @Override
  @SneakyThrows
  public void cancelOrder(MWOrder order) {
    int reqId = nextRequestId();

    final String tag = order.getOrderId().intern();
    // The cancel refers to the order by id and by its current tag as original client id, and
    // carries a new client id from genOrderTag.
    Order2$OrderRequest b1 = Order2$OrderRequest.newBuilder().setRequestId(reqId).setIsAutomated(false).setCancelOrder(Order2$CancelOrder.newBuilder().setAccountId(CommonUtil.parseInt(order.getAccountId())).setOrderId(order.getOrderId()).setOrigClOrderId(order.getTag()).setClOrderId(OrderDirectory.genOrderTag(order)).setWhenUtcTimestamp(toProtoTimestamp(getServerTime())).build()).build();

    requestOrderTags.put(reqId, order.getTag());

    sendAndWait(tag, ORDER_TIMEOUT_MS, () -> {
      sendMsg(Webapi2$ClientMsg.newBuilder().addOrderRequests(b1).build());
    });
    if (!isConnected())
      throw new MWException(ErrorCodes.E_CONNECTION_LOST);

    Order2$OrderRequestReject rr = (Order2$OrderRequestReject) orderRejects.remove(order.getTag());
    if (rr != null) {
      CommonUtil.log.info("CQGService::cancelOrder() order rejected: " + order.getOrderId() + " " + rr.getRejectCode() + " " + rr.getTextMessage());
      CommonUtil.log.info(b1.toString());
      throw new MWException(ErrorCodes.E_CANCEL_ORDER, rr.getTextMessage());
    }
    // OCA cascade: siblings that are the order itself, no longer active, or already cancelling or
    // replacing are skipped.
    for (Iterator iterator = OrderDirectory.findByOCAId(order.getOCAId()).iterator(); iterator.hasNext(); ) {
      MWOrder oco = (MWOrder) iterator.next();
      if (CommonUtil.isEqual(oco.getOrderId(), order.getOrderId())) continue;
      if (!oco.isActive()) continue;
      if (oco.isCancelInProgress() || oco.isCancelReplaceInProgress()) continue;
      // The flag stays set while the sibling's own cancel runs, so a nested cascade skips it;
      // finally clears it even when that cancel throws.
      oco.setCancelInProgress(true);
      try {
        cancelOrder(oco);
      } finally {
        oco.setCancelInProgress(false);
      }
    }

  }

  /**
   * Changes an existing order. Trailing orders are sent through replaceOrder or replaceOrders
   * instead of being modified in place. Other orders get a modify request with a new client id,
   * wait on the chain id, and are checked for both request rejects and transaction rejects before
   * committing; adjusted exit orders are then modified recursively.
   */
  @Override
  @SneakyThrows
  public void modifyOrder(MWOrder order) {
    String symbol = order.getAcctInstrument().getSymbol(getServiceType());
    Metadata2$ContractMetadata cm = resolveContract(symbol);
    if (cm == null)
      throw new MWException(ErrorCodes.E_MODIFY_ORDER_SYMBOL_NOT_FOUND, symbol);

    // Trailing orders: with an active parent the parent is replaced; otherwise, if the OCA group
    // still holds more than one order after inactive others are removed, the group is replaced;
    // else only this order.
    if (order.isTrail()) {
      MWOrder parent = order.getParentOrder();
      if (parent != null && parent.isActive()) {
        replaceOrder(parent);
        return;
      } else {
        if (!CommonUtil.isBlank(order.getOCAId())) {
          List l = OrderDirectory.findByOCAId(order.getOCAId());
          for (Iterator itr = new ArrayList(l).iterator(); itr.hasNext(); ) {
            MWOrder o = (MWOrder) itr.next();
            if (o == order) continue;
            if (o.isActive()) continue;
            l.remove(o);
          }
          if (l.size() > 1) {
            replaceOrders(l);
            return;
          }
        }
        replaceOrder(order);
      }
      return;
    }

    order.resolveClosingOrders();
    MWOrder stopOrder = order.getStopTrailOrder();
    MWOrder limitOrder = order.getLimitOrder();

    // An adjusted trailing-stop exit cannot be modified on its own here, so the whole order is
    // replaced.
    if (stopOrder != null && stopOrder.isAdjusted() && stopOrder.isTrail()) {
      replaceOrder(order);
      return;
    }

    order.setCancelReplaceInProgress(false);
    int accountId = CommonUtil.parseInt(order.getAccountId());

    // Evaluated before the modify, so the queue position is estimated afterwards only for sell
    // orders.
    boolean sellOrder = isSellOrder(order);
    int duration = 0;

    Enums$TIF tif = order.getAdjustedTif();
    if (tif == null) tif = Enums$TIF.GTC;
    // TIF to wire duration, with null treated as GTC: DAY 1, GTC 2, GTD 3, FAK 5, FOK 6, ATO 7,
    // ATC 8; any other TIF leaves 0. buildProtoOrder uses the same table.
    switch (tif) {
      case DAY:
        duration = 1;
        break;
      case GTC:
        duration = 2;
        break;
      case GTD:
        duration = 3;
        break;
      case FAK:
        duration = 5;
        break;
      case FOK:
        duration = 6;
        break;
      case ATO:
        duration = 7;
        break;
      case ATC:
        duration = 8;
        break;
    }

    // A new client order id for this modify; it becomes the order's tag before sending.
    String chainId2 = OrderDirectory.genOrderTag(order);
    Order2$ModifyOrder$Builder b = Order2$ModifyOrder.newBuilder();
    b.setAccountId(accountId);
    if (!CommonUtil.isBlank(order.getTag())) b.setOrigClOrderId(order.getTag());
    b.setOrderId(order.getOrderId());
    b.setClOrderId(chainId2);

    b.setWhenUtcTimestamp(toProtoTimestamp(getServerTime()));
    b.setQty(toProtoDecimal(Math.round(order.getAdjustedQuantity())));
    b.setDuration(duration);
    // GTD expiry as an offset from baseTime; the absolute timestamp form is added further down.
    if (order.getAdjustedTif() == Enums$TIF.GTD)
      b.setGoodThruDate(order.getAdjustedGTD().getTime() - baseTime);

    switch (order.getType()) {
      case LMT:
        b.setScaledLimitPrice(fromScaledPrice(order.getAdjustedLimitPrice(), cm));
        break;

      case STP:
        b.setScaledStopPrice(fromScaledPrice(order.getAdjustedAuxPrice(), cm));
        break;

      case STPLMT:
        b.setScaledLimitPrice(fromScaledPrice(order.getAdjustedLimitPrice(), cm));
        b.setScaledStopPrice(fromScaledPrice(order.getAdjustedAuxPrice(), cm));
        break;

      // A trailing order sends a stop price only when the adjusted aux price differs from the
      // current one.
      case TRAIL:
        if (order.getAdjustedAuxPrice() != order.getAuxPrice())
          b.setScaledStopPrice(fromScaledPrice(order.getAdjustedAuxPrice(), cm));
        break;
    }

    if (order.getAdjustedTif() == Enums$TIF.GTD && order.getAdjustedGTD() != null) {
      b.setGoodThruUtcTimestamp(toProtoTimestamp(order.getAdjustedGTD().getTime()));
    }

    int reqId = nextRequestId();
    Order2$OrderRequest b1 = Order2$OrderRequest.newBuilder().setRequestId(reqId).setIsAutomated(false).setModifyOrder(b.build()).build();

    // The tag is switched before sending so status updates carrying the new client id map back to
    // this order through findByTag.
    order.setTag(chainId2);
    requestOrderTags.put(reqId, chainId2);

    // Waits on the chain id, one of the keys notifyOrderWaiters wakes.
    final String chainId = order.getChainId().intern();
    sendAndWait(chainId, ORDER_TIMEOUT_MS, () -> {
      sendMsg(Webapi2$ClientMsg.newBuilder().addOrderRequests(b1).build());
    });
    if (!isConnected())
      throw new MWException(ErrorCodes.E_CONNECTION_LOST);

    // A reject may be filed under the new tag (the request-tag value) or under the chain id
    // (copied there by onOrderRequestReject), so both are checked.
    Order2$OrderRequestReject rr = (Order2$OrderRequestReject) orderRejects.remove(chainId2);
    if (rr == null)
      rr = (Order2$OrderRequestReject) orderRejects.remove(chainId);
    if (rr != null) {
      CommonUtil.log.info("CQGService::modifyOrder() order rejected: " + order.getOrderId() + " " + rr.getRejectCode() + " " + rr.getTextMessage());
      CommonUtil.log.info(b1.toString());
      throw new MWException(ErrorCodes.E_MODIFY_ORDER, rr.getTextMessage());
    }
    // Transaction rejects are stored by applyOrderStatus under the chain id when the newest
    // transaction status carries a reject code.
    CqgRequestError er = (CqgRequestError) txnRejects.remove(chainId);
    if (er != null) {
      throw new MWException(ErrorCodes.E_MODIFY_ORDER, er.message);
    }
    order.commitChanges();

    if (sellOrder)
      OrderDirectory.setEstPositionInQueue(order);

    // Exits follow the parent: an adjusted stop is modified recursively, an unadjusted trailing
    // stop is only reported as modified, and an adjusted limit is modified last.
    if (stopOrder != null) {
      if (stopOrder.isAdjusted())
        modifyOrder(stopOrder);
      else if (stopOrder.isTrail())
        OrderDirectory.orderModified(stopOrder.getOrderId());
    }

    if (limitOrder != null && limitOrder.isAdjusted()) {
      modifyOrder(limitOrder);
    }
  }

  /**
   * Builds the wire order for a platform order and gives the order a new tag, which is sent as the
   * client order id. Type and TIF are mapped to wire codes, side is 2 for sells and 1 otherwise,
   * and quantity is the rounded magnitude. An unknown contract throws the place-order symbol
   * error.
   */
  @SneakyThrows
  private Order2$Order buildProtoOrder(MWOrder order) {
    String symbol = order.getAcctInstrument().getSymbol(getServiceType());
    Metadata2$ContractMetadata cm = resolveContract(symbol);
    if (cm == null) {
      throw new MWException(ErrorCodes.E_PLACE_ORDER_SYMBOL_NOT_FOUND, symbol);
    }

    int accountId = CommonUtil.parseInt(order.getAccountId());
    int type = 0;

    // Order type to wire code: MKT 1, LMT 2, STP 3, STPLMT 4; TRAIL is also sent as 3 and marked
    // by execution instruction 4 below. Other types leave 0.
    switch (order.getType()) {
      case LMT:
        type = 2;
        break;

      case STP:
        type = 3;
        break;

      case STPLMT:
        type = 4;
        break;

      case TRAIL:
        type = 3;
        break;

      case MKT:
        type = 1;
        break;
    }

    int duration = 0;

    Enums$TIF tif = order.getAdjustedTif();
    if (tif == null) tif = Enums$TIF.GTC;
    switch (tif) {
      case DAY:
        duration = 1;
        break;
      case GTC:
        duration = 2;
        break;
      case GTD:
        duration = 3;
        break;
      case FAK:
        duration = 5;
        break;
      case FOK:
        duration = 6;
        break;
      case ATO:
        duration = 7;
        break;
      case ATC:
        duration = 8;
        break;
    }

    int sideType = 1;
    if (order.isSell())
      sideType = 2;

    // Side effect: the order's tag changes on every build, which placeOrder relies on for its wait
    // key.
    String chainId = OrderDirectory.genOrderTag(order);
    order.setTag(chainId);
    // Quantity is the rounded absolute adjusted quantity, so -2.6 is sent as 3.
    Order2$Order$Builder b = Order2$Order.newBuilder().setContractId(cm.getContractId()).setAccountId(accountId).setClOrderId(chainId).setWhenUtcTimestamp(toProtoTimestamp(getServerTime())).setOrderType(type).setDuration(duration).setSide(sideType).setQty(toProtoDecimal(Math.round(Math.abs(order.getAdjustedQuantity()))));

    switch (order.getType()) {
      case LMT:
        b.setScaledLimitPrice(fromScaledPrice(order.getAdjustedLimitPrice(), cm));
        break;

      case STP:
        b.setScaledStopPrice(fromScaledPrice(order.getAdjustedAuxPrice(), cm));
        break;

      case STPLMT:
        b.setScaledLimitPrice(fromScaledPrice(order.getAdjustedLimitPrice(), cm));
        b.setScaledStopPrice(fromScaledPrice(order.getAdjustedAuxPrice(), cm));
        break;

      // Trailing stop: the offset is the aux price, and the first stop price is set from the
      // parent's trigger price when the parent is active, otherwise from the live quote. A buy
      // with offset 2.0 and ask 100 starts at 102; a sell with bid 100 starts at 98.
      case TRAIL:
        float auxPx = order.getAdjustedAuxPrice();
        b.addExecInstructions(4);
        b.setScaledTrailOffset(fromScaledPrice(auxPx, cm));
        MWOrder parent = order.getParentOrder();
        if (parent != null && parent.isActive()) {
          b.setScaledStopPrice(fromScaledPrice(order.isBuy() ? parent.getTriggerPrice() + auxPx : parent.getTriggerPrice() - auxPx, cm));
        } else {
          LiveTicker t = LiveTicker.get(order.getInstrument());
          b.setScaledStopPrice(fromScaledPrice(order.isBuy() ? t.getAskPrice() + auxPx : t.getBidPrice() - auxPx, cm));
        }
        break;
    }

    // GTD orders send the expiry as an offset from baseTime.
    if (order.getAdjustedTif() == Enums$TIF.GTD && order.getAdjustedGTD() != null) {
      b.setGoodThruDate(order.getAdjustedGTD().getTime() - baseTime);
    }

    return b.build();
  }

  /**
   * Orders arrive through the trade subscription; subscribeTrades ignores a call made within 30 s
   * of a pending snapshot request.
   */
  @Override
  public void loadOrders() {
    subscribeTrades();
  }

  /**
   * Loads accounts once per connection with two subscribed information requests, accounts first
   * and then last statement balances, each waiting up to a minute. Balance reports are applied
   * asynchronously by onBalanceReport when they arrive, not here. accountsLoaded is cleared by
   * disconnect and forceDisconnect.
   */
  @Override
  @SneakyThrows
  public void loadAccounts() {
    if (accountsLoaded || !isConnected()) return;

    int reqId = nextRequestId();
    CommonUtil.log.info("CQGService::loadAccounts() loading accounts");
    Webapi2$InformationRequest ir = Webapi2$InformationRequest.newBuilder().setId(reqId).setSubscribe(true).setAccountsRequest(TradingAccount2$AccountsRequest.newBuilder().build()).build();
    final String key = requestKeyFor(reqId);

    // Wait failures are only printed; a missing report is handled below.
    try {
      sendAndWait(key, 1 * 60000, () -> {
        sendMsg(Webapi2$ClientMsg.newBuilder().addInformationRequests(ir).build());
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (!isConnected())
      throw new MWException(ErrorCodes.E_CONNECTION_LOST);

    TradingAccount2$AccountsReport report = (TradingAccount2$AccountsReport) accountsReports.remove(reqId);

    // Accounts are cleared even when no report arrived, which then leaves the service with no
    // accounts.
    clearAccounts();

    if (report == null || CommonUtil.isEmpty(report.getBrokeragesList())) {
      CommonUtil.log.warning("CQGService::loadAccounts() accounts report not found!");
      return;
    }

    // Brokerage, then sales series, then account; each account id becomes a string key and the
    // brokerage name is kept as the broker.
    for (TradingAccount2$Brokerage broker : report.getBrokeragesList()) {
      for (Iterator iterator = broker.getSalesSeriesList().iterator(); iterator.hasNext(); ) {
        TradingAccount2$SalesSeries series = (TradingAccount2$SalesSeries) iterator.next();
        for (Iterator iterator1 = series.getAccountsList().iterator(); iterator1.hasNext(); ) {
          TradingAccount2$Account act = (TradingAccount2$Account) iterator1.next();
          AccountSummary sum = new AccountSummary("" + act.getAccountId());
          sum.setAccountName(act.getName());
          sum.setBroker(broker.getName());
          addAccount(sum);
        }
      }
    }

    // The balances report is consumed by onInformationReport, which hands it to onBalanceReport;
    // this wait only delays completion until that report or the timeout.
    int reqId2 = nextRequestId();
    Webapi2$InformationRequest ir2 = Webapi2$InformationRequest.newBuilder().setId(reqId2).setSubscribe(true).setLastStatementBalancesRequest(TradingAccount2$LastStatementBalancesRequest.newBuilder().build()).build();
    final String key2 = requestKeyFor(reqId2);

    try {
      sendAndWait(key2, 1 * 60000, () -> {
        sendMsg(Webapi2$ClientMsg.newBuilder().addInformationRequests(ir2).build());
      });
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (!isConnected())
      throw new MWException(ErrorCodes.E_CONNECTION_LOST);

    // Set only after both requests, so a lost connection during either wait leaves accounts
    // loadable again.
    accountsLoaded = true;
    CommonUtil.log.info("CQGService::loadAccounts() load accounts complete: " + getAccounts().size());

    fireAccountsLoaded();
  }

  /**
   * Registers every balance row in BalanceDirectory, then fills the summary of the account owning
   * the row with the largest balance. For rows of 1000 and 5000 on one account, the 5000 row
   * supplies the currency, balances, value, equity and margin figures.
   */
  private void onBalanceReport(TradingAccount2$LastStatementBalancesReport bal) {
    if (bal == null || CommonUtil.isEmpty(bal.getBalancesList())) {
      CommonUtil.log.warning("CQGService::onBalanceReport() balances report not found!");
      return;
    }

    TradingAccount2$Balance bestBal = null;
    for (TradingAccount2$Balance b : bal.getBalancesList()) {
      Balance data = BalanceDirectory.get("" + b.getAccountId(), b.getCurrency());
      if (data == null) data = new Balance("" + b.getAccountId(), b.getCurrency());
      data.setAvailable(b.getBalance());
      BalanceDirectory.register(data);
      if (bestBal == null)
        bestBal = b;
      else {
        if (b.getBalance() > bestBal.getBalance()) bestBal = b;
      }
    }
    if (bestBal != null) {
      AccountSummary sum = (AccountSummary) getAccount("" + bestBal.getAccountId());
      sum.setBaseCurrency(bestBal.getCurrency());
      sum.setBalance(bestBal.getBalance());
      sum.setStatementBalance(bestBal.getBalance());
      sum.setAccountValue(bestBal.getTotalValue());
      sum.setOpenTradeEquity(bestBal.getOte());
      sum.setUnrealizedPL(bestBal.getUpl());
      sum.setMarketValueOption(bestBal.getMvo());
      sum.setCollaterals(bestBal.getCollateral());
      sum.setCashExcess(bestBal.getCashExcess());
      sum.setInitialMarginBalance(bestBal.getInitialMargin());
    }
    // Recomputes account balances from closed positions so the new statement balance takes effect.
    updateSessionPnL();
  }

  @Override
  public void reloadOrders() {
    subscribeTrades();
  }

  @Override
  public void loadPositions() {
    subscribePositions();
  }

  /**
   * Joins a fixed prefix and the id and interns the result, so the requester and the report
   * handler obtain the same object to wait and notify on.
   */
  private String requestKeyFor(int reqId) {
    return ("CQG_REQUEST:" + reqId).intern();
  }

  /**
   * Fresh while a requested snapshot is still pending and the last request is under 30 s old;
   * onTradeSnapshotCompletion or the passing of 30 s lets the next request through.
   */
  private boolean tradeSubscriptionFresh() {
    return tradeSnapshotPending && System.currentTimeMillis() - lastTradeSubscribeMs < 30000;
  }

  private boolean positionSubscriptionFresh() {
    return positionSnapshotPending && System.currentTimeMillis() - lastPositionSubscribeMs < 30000;
  }

  /**
   * Clears this service's orders so the snapshot rebuilds them, then subscribes to scope 1; the
   * send runs as a task so the caller does not block on the socket.
   */
  private void subscribeTrades() {
    if (tradeSubscriptionFresh() || !isConnected()) return;
    tradeSnapshotPending = true;
    OrderDirectory.clearOrders(this);
    lastTradeSubscribeMs = System.currentTimeMillis();
    TradeRouting2$TradeSubscription ts = TradeRouting2$TradeSubscription.newBuilder().setId(nextRequestId()).setPublicationType(4).addSubscriptionScopes(1).setSubscribe(true).setMatchIntradayFirst(false).setMatchingAlgorithm(1).setHistoricalMatchingAlgorithm(1).build();
    Webapi2$ClientMsg cm = Webapi2$ClientMsg.newBuilder().addTradeSubscriptions(ts).build();
    runTask(() -> sendMsg(cm));
  }

  /**
   * Same pattern as subscribeTrades for scopes 2 and 3, clearing positions first.
   */
  private void subscribePositions() {
    if (positionSubscriptionFresh() || !isConnected()) return;
    positionSnapshotPending = true;
    clearPositions();
    lastPositionSubscribeMs = System.currentTimeMillis();
    TradeRouting2$TradeSubscription ts = TradeRouting2$TradeSubscription.newBuilder().setId(nextRequestId()).setPublicationType(4).addSubscriptionScopes(2).addSubscriptionScopes(3).setSubscribe(true).setMatchIntradayFirst(false).setMatchingAlgorithm(1).setHistoricalMatchingAlgorithm(1).build();
    Webapi2$ClientMsg cm = Webapi2$ClientMsg.newBuilder().addTradeSubscriptions(ts).build();
    runTask(() -> sendMsg(cm));
  }

  /**
   * Resubscribes each ticker at the level matching its current quote and depth state; does nothing
   * while subscriptions are paused.
   */
  private void subscribeTickers() {
    if (isSubscriptionPaused()) return;

    List tickers = getTickers();
    for (Iterator iterator = tickers.iterator(); iterator.hasNext(); ) {
      LiveTicker t = (LiveTicker) iterator.next();
      updateSubscription(t, subscriptionLevel(t, isQuoteSubscribed(t), isDepthSubscribed(t)));
    }

  }

  /**
   * Level codes: depth gives 7 with the detailed DOM feature and 4 without; quotes alone give 3;
   * nothing gives 0.
   */
  private int subscriptionLevel(LiveTicker t, boolean quotes, boolean dom) {
    if (dom)
      return FeatureFlags.hasDetailedDom() ? 7 : 4;
    else if (quotes)
      return 3;
    return 0;

  }

  /**
   * Copies contract facts onto the instrument and persists it only when something changed.
   * Description and currency follow the metadata when it has them; point value follows unless the
   * instrument is cash; tick size follows unless overridden; expiry follows the last trading date.
   * Nothing is done when the contract is unknown or its tick size is not positive.
   */
  public void updateInstrumentInfo(MWInstrument instrument) {
    String symbol = instrument.getSymbol();
    Metadata2$ContractMetadata cm = resolveContract(symbol);
    if (cm == null) {
      CommonUtil.log.warning("CQGService::updateInformation() contract not found: " + symbol);
      return;
    }
    boolean modified = false;
    if (cm.getTickSize() > 0) {
      // Point value as in createInstrument: tick value / tick size rounded to 4 decimals, e.g. 10
      // / 0.5 gives 20.
      double pt = CommonUtil.round(cm.getTickValue() / cm.getTickSize(), 4);

      if (!CommonUtil.isBlank(cm.getDescription()) && !CommonUtil.isEqual(cm.getDescription(), instrument.getDescription())) {
        instrument.setSourceDescription(cm.getDescription());
        modified = true;
      }

      if (!CommonUtil.isBlank(cm.getCurrency()) && !CommonUtil.isEqual(cm.getCurrency(), instrument.getCurrency())) {
        instrument.setCurrency(cm.getCurrency());
        modified = true;
      }

      if (pt != instrument.getPointValue() && !instrument.isCash()) {
        CommonUtil.log.warning("CQGService::updateInformation() " + symbol + " updating point value: " + instrument.getPointValue() + " to: " + pt);
        instrument.setPointValue(pt);
        modified = true;
      }

      if (cm.getTickSize() != instrument.getMinTick()) {
        if (!instrument.isTickOverride()) {
          CommonUtil.log.warning("CQGService::updateInformation() " + symbol + " updating tick size: " + instrument.getMinTick() + " to: " + cm.getTickSize());
          instrument.setMinTick(cm.getTickSize());
          modified = true;
        }
      }

      // Expiry is the instrument's end of day for the last trading date plus 8 hours (28,800,000
      // ms).
      long expiry = instrument.getEndOfDay((baseTime + cm.getLastTradingDate()) + 3600000 * 8, true);

      if (instrument.getExpiryTime() != expiry && cm.getLastTradingDate() != 0) {
        String f1 = CommonUtil.formatDateTime(instrument.getExpiryTime());
        String f2 = CommonUtil.formatDateTime(expiry);
        // The expiries are compared through their formatted text, so differences finer than the
        // format shows do not change the instrument.
        if (!CommonUtil.isEqual(f1, f2)) {
          CommonUtil.log.warning("CQGService::updateInformation() " + symbol + " th " + instrument.getTradingHours() + " " + instrument.getTradingHoursID() + " expiry date: " + f1 + " to: " + f2 + " " + CommonUtil.formatDateTime(baseTime + cm.getLastTradingDate()));
          instrument.setExpiryDate(new Date(expiry));
          modified = true;
        }
      }

      if (!instrument.isResolved()) {
        instrument.setResolved(true);
        modified = true;
      }

      if (modified) {
        try {
          // A failed update is ignored; the in-memory instrument keeps the new values.
          MWInstrument.update(instrument);
        } catch (Exception x) {
        }
      }
    }
  }

  /**
   * Subscribes one ticker at a level after resolving its contract and refreshing its instrument
   * data. Removing the symbol from unresolvedSymbols first means each subscription retries a
   * symbol that failed to resolve before. Expired instruments are not subscribed.
   */
  private void updateSubscription(LiveTicker instr, int level) {
    if (socket == null) return;
    String symbol = instr.getSymbol(getServiceType()).toUpperCase();
    unresolvedSymbols.remove(symbol);
    Metadata2$ContractMetadata cm = resolveContract(symbol);
    if (cm == null) {
      CommonUtil.log.warning("CQGService::updateSubscription() contract not found: " + symbol);
      return;
    }
    updateInstrumentInfo(instr.getInstrument());

    if (instr.getInstrument().isExpired()) {
      CommonUtil.log.warning("CQGService::updateSubscription() instrument is expired: " + instr.getInstrument());
      return;
    }

    // Maps the contract id to this ticker so onRealTimeMarketData can route the data it receives.
    tickersByContractId.put(cm.getContractId(), instr);

    MarketData2$MarketDataSubscription sub = MarketData2$MarketDataSubscription.newBuilder().setRequestId(nextRequestId()).setContractId(cm.getContractId()).setLevel(level).setIncludePastQuotes(true).setIncludeDiscretionaryQuotes(true).setIncludeYields(true).setIncludeMarketState(true).setIncludeTradeAttributes(true).setIncludePastMarketValues(true).setIncludeSessionMarketValues(true).setIncludeSourcePrices(true).setIncludeRequestsForQuotation(true).build();
    Webapi2$ClientMsg msg = Webapi2$ClientMsg.newBuilder().addMarketDataSubscriptions(sub).build();
    // Sent as a task so the caller does not block on the socket.
    runTask(() -> sendMsg(msg));
  }

  /**
   * Records the logon result and error text, the base time and the session token, then wakes the
   * waiting connect.
   */
  void onLogon(UserSession2$LogonResult res) {
    logonResultCode = res.getResultCode();
    logonError = "";
    if (res.getResultCode() != 0) {
      logonError = res.getTextMessage();
    }
    // Base time arrives as UTC "yyyy-MM-dd'T'HH:mm:ss"; every wire time this class reads or sends
    // is an offset from it in milliseconds.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss");
    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    try {
      // On a parse failure baseTime keeps its previous value and only a warning is logged.
      baseTime = sdf.parse(res.getBaseTime()).getTime();
    } catch (Exception e) {
      CommonUtil.log.warning("CQGService::onLogon() bad base time <" + res.getBaseTime() + ">");
    }
    sessionToken = res.getSessionToken();
    CommonUtil.log.warning("CQGService::onLogon() session token received");
    // The notify comes last, so connect reads the code, error and base time already set.
    synchronized (logonLock) {
      logonLock.notifyAll();
    }
  }

  /**
   * During disconnect the logoff wakes the 1 s wait; at any other time it is reported as a lost
   * connection with the server's text.
   */
  void onLoggedOff(UserSession2$LoggedOff loff) {
    if (disconnecting) {
      synchronized (logonLock) {
        logonLock.notifyAll();
      }
    } else
      connectionLost(loff.getTextMessage());
  }

  /**
   * Stores each kind of information report for its requester: accounts reports by id, balances
   * through onBalanceReport, resolved and requested contract metadata in the caches, and errors
   * via onError. The finally block wakes the requester on the interned request key even when
   * handling throws.
   */
  void onInformationReport(Webapi2$InformationReport ir) {
    final String key = requestKeyFor(ir.getId());
    try {
      // Stored only when at least one brokerage is present; otherwise loadAccounts finds no
      // report.
      if (ir.getAccountsReport() != null && ir.getAccountsReport().getBrokeragesCount() > 0) {
        accountsReports.put(ir.getId(), ir.getAccountsReport());
      }
      if (ir.getLastStatementBalancesReport() != null && ir.getLastStatementBalancesReport().getBalancesCount() > 0) {
        // Balance reports are applied on another thread, leaving the message handler free.
        Globals.runAsync(() -> {
          onBalanceReport(ir.getLastStatementBalancesReport());
        });
      }
      if (ir.getSymbolResolutionReport() != null) {
        Metadata2$ContractMetadata meta = ir.getSymbolResolutionReport().getContractMetadata();
        // Also stored under the request key, which resolveContract checks when the returned symbol
        // differs from the one asked for.
        contractsBySymbol.put(key, meta);
        cacheContract(meta);
      }
      if (ir.getContractMetadataReport() != null) {
        Metadata2$ContractMetadata meta = ir.getContractMetadataReport().getContractMetadata();
        cacheContract(meta);
      }
      // A nonzero status is recorded as a request error before the requester is woken.
      if (ir.getStatusCode() != 0) {
        onError(ir.getId(), ir.getStatusCode(), ir.getTextMessage());
      }
    } finally {
      synchronized (key) {
        key.notifyAll();
      }

    }
  }

  /**
   * Caches metadata under the uppercased full contract symbol, under its last dot-separated part,
   * and by contract id; "A.B.XYZ" is stored under "A.B.XYZ" and "XYZ". A ticker is linked to the
   * contract id when an instrument with the short code already exists.
   */
  void cacheContract(Metadata2$ContractMetadata meta) {
    if (meta == null) return;
    String symbol = meta.getContractSymbol();
    symbol = symbol.toUpperCase().intern();
    if (CommonUtil.isBlank(symbol)) return;
    String s2 = symbol;
    if (symbol.indexOf('.') > 0)
      s2 = symbol.substring(symbol.lastIndexOf('.') + 1).intern();
    contractsBySymbol.put(symbol, meta);
    contractsBySymbol.put(s2, meta);
    contractsById.put(meta.getContractId(), meta);

    MWInstrument instr = findInstrument(s2);
    if (instr != null) {
      tickersByContractId.put(meta.getContractId(), LiveTicker.get(instr));
    }
  }

  /**
   * A failed market data subscription is logged with its symbol once the contract is known, which
   * may mean a blocking lookup by id.
   */
  void onMarketDataSubscriptionStatus(MarketData2$MarketDataSubscriptionStatus status) {
    if (status.getStatusCode() != 0) {
      Metadata2$ContractMetadata meta = resolveContractById(status.getContractId());
      if (meta != null)
        CommonUtil.log.warning("CQGService::onMarketDataSubscriptionStatus() " + meta.getContractSymbol() + " code: " + status.getStatusCode() + " message: " + status.getTextMessage());
    }
  }

  /**
   * Turns one market data message into quote updates for the contract's ticker. Quotes are read in
   * order into a CqgQuoteUpdate; a trade, or a bid on cash, CFD or PRECMTL instruments, completes
   * the update and starts a new one. Depth quotes go into the instrument's book or into ladder
   * arrays. Snapshots add day values, detailed DOM is applied, then each update is passed to
   * processQuote.
   */
  void onRealTimeMarketData(MarketData2$RealTimeMarketData data, long serverTime) {
    if (isDataPaused() || !isConnected()) return;
    Metadata2$ContractMetadata meta = resolveContractById(data.getContractId());
    LiveTicker instr = getTickerForContract(meta);
    if (meta == null || instr == null) {
      return;
    }
    MWInstrument i = instr.getInstrument();
    // On the ticker's first data the other symbol form is checked; if an instrument exists under
    // it, that ticker takes over the contract id. The block is synchronized on the service so
    // concurrent messages do the swap one at a time.
    if (!instr.hasLiveData()) {

      synchronized (this) {
        String symbol = i.getSymbol(getServiceType());
        symbol = SymbolUtil.isLongForm(symbol) ? SymbolUtil.toShortForm(symbol) : SymbolUtil.toLongForm(symbol);
        MWInstrument i2 = MWInstrument.get(symbol, getServiceType());
        if (i2 != null) {
          CommonUtil.log.warning("CQGService::onRealTimeMarketData() adjusting instrument symbol: " + i.getSymbol() + " to " + i2.getSymbol());
          i = i2;
          instr = LiveTicker.get(i);
          tickersByContractId.put(data.getContractId(), instr);
        }
      }
    }
    // Updates are kept in arrival order, and the contains check stops the same object being listed
    // twice.
    List quotes = new ArrayList();
    CqgQuoteUpdate last = null;
    CqgQuoteUpdate qu = new CqgQuoteUpdate(instr);
    qu.time = serverTime;
    // Quote times more than 5 minutes ahead of server time are printed and replaced by the server
    // time.
    long maxTime = getServerTime() + 5 * 60000;
    long time = 0;
    // Per-instrument state that survives between messages: last bid, ask, sizes, price, side and
    // trade time.
    QuoteState state = getQuoteState(i);
    boolean domChg = false;
    LorviTia book = null;
    for (Iterator iterator = data.getQuotesList().iterator(); iterator.hasNext(); ) {
      MarketData2$Quote q = (MarketData2$Quote) iterator.next();
      if (q.getQuoteUtcTime() > 0) {
        time = baseTime + q.getQuoteUtcTime();
        if (time > maxTime) {
          System.err.println("CQGService::onRealtimeMarketData() bad timestamp? " + i.getKey() + " " + CommonUtil.formatTime(time));
          time = getServerTime();
        }
      }
      switch (q.getType()) {
        // Trade side, in this order: condition 4 is a buy at the ask and 5 a sell at the bid;
        // otherwise a higher price than the last is a buy, a lower one a sell, and an equal one
        // repeats the previous side; with no last price the trade is compared to this update's bid
        // and ask. With last 100.00, 100.25 is a buy and a second 100.25 stays a buy.
        case 0:
          qu.price = fromScaledFloat(q.getScaledPrice(), meta, i);
          qu.size = (int) q.getScaledVolume();

          int saleCond = q.getSalesCondition();

          // A condition-derived side also sets the touched side of the quote and takes the
          // opposite side from state, or one tick away when state has none.
          if (q.hasSalesCondition() && CommonUtil.isOneOf(saleCond, 4, 5)) {
            if (saleCond == 4) {
              qu.askPrice = qu.price;
              if (qu.bidPrice == 0) {
                if (state.bidPrice != 0)
                  qu.bidPrice = state.bidPrice;
                else
                  qu.bidPrice = qu.price - instr.getMinTickFloat();
              }
              qu.aggressorBuy = true;
            } else {
              qu.bidPrice = qu.price;
              if (qu.askPrice == 0) {
                if (state.askPrice != 0)
                  qu.askPrice = state.askPrice;
                else
                  qu.askPrice = qu.price + instr.getMinTickFloat();
              }
              qu.aggressorBuy = false;
            }
          } else if (state.lastPrice != 0) {
            if (qu.price > state.lastPrice)
              qu.aggressorBuy = true;
            else if (qu.price < state.lastPrice)
              qu.aggressorBuy = false;
            else {
              //same price as last
              if (last != null) {
                qu.aggressorBuy = last.aggressorBuy;
              } else {
                qu.aggressorBuy = state.lastBuy;
              }
            }
          } else {
            if (qu.price >= qu.askPrice)
              qu.aggressorBuy = true;
            else if (qu.price <= qu.bidPrice)
              qu.aggressorBuy = false;
            else
              qu.aggressorBuy = state.lastBuy;
          }
          state.lastBuy = qu.aggressorBuy;
          state.lastPrice = qu.price;

          // Bid, ask and sizes that the message did not set are filled from state so the update
          // carries a full quote.
          if (qu.bidPrice == 0) qu.bidPrice = state.bidPrice;
          if (qu.askPrice == 0) qu.askPrice = state.askPrice;
          if (qu.bidSize == 0) qu.bidSize = state.bidSize;
          if (qu.askSize == 0) qu.askSize = state.askSize;
          qu.setTime(time);

          // Trade indicators set session values from the trade price: 1 open, 2 high, 3 low.
          if (q.getIndicatorsCount() > 0) {
            for (Iterator iterator1 = q.getIndicatorsList().iterator(); iterator1.hasNext(); ) {
              Integer i1 = (Integer) iterator1.next();
              if (i1 == null) continue;
              if (i1 == 2)
                qu.highPrice = qu.price;
              else if (i1 == 3)
                qu.lowPrice = qu.price;
              else if (i1 == 1)
                qu.openPrice = qu.price;
            }
          }

          // A trade without a time takes the last trade time, or the server time when that is more
          // than 1 s old.
          if (qu.getTime() == 0) {
            long tm = state.lastTime;
            if (getServerTime() - tm > 1000) tm = getServerTime();
            qu.setTime(tm);
          }

          // Snapshot trades fill the quote fields but are not marked as updates and do not move
          // lastTime.
          if (!data.getIsSnapshot()) {
            qu.hasUpdate = true;
            qu.lastVolume = qu.size;
            state.lastTime = qu.getTime();
          }
          if (!quotes.contains(qu)) quotes.add(qu);
          last = qu;
          qu = new CqgQuoteUpdate(instr);
          break;
        case 1:
          // A zero price keeps the previous bid while the size is always replaced.
          float bid = state.bidPrice;
          if (q.getScaledPrice() != 0)
            bid = fromScaledFloat(q.getScaledPrice(), meta, i);
          qu.bidPrice = bid;
          qu.bidSize = (int) q.getScaledVolume();

          state.bidPrice = qu.bidPrice;
          state.bidSize = qu.bidSize;
          // For cash, CFD and PRECMTL instruments the bid also acts as a price update and
          // completes the current update.
          if ((i.isCash() || i.isCFD() || i.getType() == Enums$InstrumentType.PRECMTL) && i.isValueValid(bid)) {
            qu.price = bid;
            qu.hasUpdate = true;
            qu.setTime(time);
            if (!quotes.contains(qu)) quotes.add(qu);
            last = qu;
            qu = new CqgQuoteUpdate(instr);
          }
          break;
        case 2:
          // As for bids: a zero price keeps the previous ask; asks never complete an update.
          float ask = state.askPrice;
          if (q.getScaledPrice() != 0)
            ask = fromScaledFloat(q.getScaledPrice(), meta, i);
          qu.askPrice = ask;
          qu.askSize = (int) q.getScaledVolume();

          state.askPrice = qu.askPrice;
          state.askSize = qu.askSize;
          break;
        // Bid depth. Once updateDom has seen a detailed DOM snapshot for this instrument, the
        // level becomes a row in the book looked up by scaled price and given a fixed size;
        // otherwise it is appended to the update's ladder arrays.
        case 3:
          if (isDomEnabled(i)) {
            if (book == null) book = findLorviTia(i);
            if (book == null) break;
            DepthRow row = book.findBidRow(q.getScaledPrice());
            if (row == null) {
              row = new DepthRow(fromScaledFloat(q.getScaledPrice(), meta, i), q.getScaledPrice(), 0, false, book);
              book.addRow(row);
            }
            row.setFixedSize((float) (int) q.getScaledVolume());
            domChg = true;
          } else {
            // The ladder arrays are grown with growFloats/growInts using DOM_LEVELS when empty or
            // full, and both arrays grow together so prices and sizes stay aligned.
            if (qu.bidPrices == null || qu.bidCount >= qu.bidPrices.length) {
              qu.bidPrices = CommonUtil.growFloats(qu.bidPrices, DOM_LEVELS);
              qu.bidSizes = CommonUtil.growInts(qu.bidSizes, DOM_LEVELS);
            }
            qu.bidPrices[qu.bidCount] = fromScaledFloat(q.getScaledPrice(), meta, i);
            qu.bidSizes[qu.bidCount] = (int) q.getScaledVolume();
            qu.bidCount++;
          }
          break;
        // Ask depth, handled the same way as bids with the ask side of the book.
        case 4:
          if (isDomEnabled(i)) {
            if (book == null) book = findLorviTia(i);
            if (book == null) break;
            DepthRow row = book.findAskRow(q.getScaledPrice());
            if (row == null) {
              row = new DepthRow(fromScaledFloat(q.getScaledPrice(), meta, i), q.getScaledPrice(), 0, true, book);
              book.addRow(row);
            }
            row.setFixedSize((float) (int) q.getScaledVolume());
            domChg = true;
          } else {
            if (qu.askPrices == null || qu.askCount >= qu.askPrices.length) {
              qu.askPrices = CommonUtil.growFloats(qu.askPrices, DOM_LEVELS);
              qu.askSizes = CommonUtil.growInts(qu.askSizes, DOM_LEVELS);
            }
            qu.askPrices[qu.askCount] = fromScaledFloat(q.getScaledPrice(), meta, i);
            qu.askSizes[qu.askCount] = (int) q.getScaledVolume();
            qu.askCount++;
          }
          break;
        // Type 5 sets the settlement price.
        case 5:
          qu.settlement = fromScaledFloat(q.getScaledPrice(), meta, i);
          break;
      }
      // An update holding anything is listed once, so depth or settlement quotes with no trade are
      // still processed.
      if (!qu.isEmpty() && !quotes.contains(qu)) quotes.add(qu);
    }

    // Snapshot day values: entries with day index -1 only fill settlement, session values and
    // yesterday's last where they are still unset; entries with day index 0 and no session index
    // overwrite them. A zero settlement falls back to yesterday's settlement.
    if (data.getIsSnapshot()) {
      for (Iterator it = data.getMarketValuesList().iterator(); it.hasNext(); ) {
        MarketData2$MarketValues values = (MarketData2$MarketValues) it.next();
        if (!values.hasDayIndex()) continue;
        if (values.getDayIndex() == -1) {
          if (values.hasScaledSettlement() && qu.settlement == 0) {
            qu.settlement = fromScaledFloat(values.getScaledSettlement(), meta, i);
          }
          if (qu.highPrice == 0 && !values.hasSessionIndex()) {
            qu.highPrice = fromScaledFloat(values.getScaledHighPrice(), meta, i);
            qu.lowPrice = fromScaledFloat(values.getScaledLowPrice(), meta, i);
            qu.openPrice = fromScaledFloat(values.getScaledOpenPrice(), meta, i);
            if (values.hasScaledYesterdayLast()) qu.yesterdayLast = fromScaledFloat(values.getScaledYesterdayLast(), meta, i);
            qu.settlement = fromScaledFloat(values.getScaledSettlement(), meta, i);
            if (values.getScaledSettlement() == 0)
              qu.settlement = fromScaledFloat(values.getScaledYesterdaySettlement(), meta, i);

            qu.totalVolume = values.getScaledTotalVolume();
          }
          if (qu.yesterdayLast == 0 && values.hasScaledLastPrice()) {
            qu.yesterdayLast = fromScaledFloat(values.getScaledLastPrice(), meta, i);
          }
        }
        if (values.getDayIndex() == 0) {
          if (!values.hasSessionIndex()) {
            if (values.hasScaledYesterdaySettlement())
              qu.settlement = fromScaledFloat(values.getScaledYesterdaySettlement(), meta, i);
            qu.highPrice = fromScaledFloat(values.getScaledHighPrice(), meta, i);
            qu.lowPrice = fromScaledFloat(values.getScaledLowPrice(), meta, i);
            qu.openPrice = fromScaledFloat(values.getScaledOpenPrice(), meta, i);
            if (values.hasScaledYesterdayLast()) qu.yesterdayLast = fromScaledFloat(values.getScaledYesterdayLast(), meta, i);

            qu.settlement = fromScaledFloat(values.getScaledSettlement(), meta, i);
            if (values.getScaledSettlement() == 0)
              qu.settlement = fromScaledFloat(values.getScaledYesterdaySettlement(), meta, i);

            qu.totalVolume = values.getScaledTotalVolume();
          }
        }
      }
    }
    // Detailed DOM is applied before the quote updates are processed; domUpdated is called for the
    // type 3 and 4 book rows only when one changed.
    updateDom(data.getDetailedDom(), instr, meta);
    for (Iterator iterator = quotes.iterator(); iterator.hasNext(); ) {
      CqgQuoteUpdate update = (CqgQuoteUpdate) iterator.next();
      processQuote(update);
    }
    if (domChg) domUpdated(instr);
  }

  /**
   * Applies a detailed DOM message to the ticker's book, creating the book if missing; it needs
   * the detailed DOM feature and at least one price level. A full snapshot marks the instrument as
   * having DOM data, which moves the type 3 and 4 quotes in onRealTimeMarketData to the book. Side
   * 2 is treated as the ask side.
   */
  private void updateDom(MarketData2$DetailedDOM dom, LiveTicker instr, Metadata2$ContractMetadata meta) {
    if (dom == null || dom.getPriceLevelsCount() <= 0) return;
    if (!FeatureFlags.hasDetailedDom()) return;
    MWInstrument i = instr.getInstrument();
    LorviTia book = getLorviTia(instr);
    if (book == null) {
      book = new LorviTia(instr);
      setLorviTia(instr, book);
    }
    // Snapshot: each price row's order queue is rebuilt in the order the orders are listed and
    // every order is registered with the book.
    if (dom.getIsSnapshot()) {
      if (dom.getPriceLevelsCount() > 0) keyHasDomData.put(i.getKey(), Boolean.TRUE);
      for (Iterator iterator = dom.getPriceLevelsList().iterator(); iterator.hasNext(); ) {
        MarketData2$DetailedDOMAtPrice o = (MarketData2$DetailedDOMAtPrice) iterator.next();
        boolean ask = o.getSide() == 2;
        DepthRow row = book.findRow(o.getScaledPrice(), ask);
        if (row == null) {
          row = new DepthRow(fromScaledFloat(o.getScaledPrice(), meta, i), o.getScaledPrice(), 0, ask, book);
          book.addRow(row);
        }
        int idx = 0;
        row.clearOrders();
        for (Iterator iterator1 = o.getOrdersList().iterator(); iterator1.hasNext(); ) {
          MarketData2$DetailedDOMOrder order = (MarketData2$DetailedDOMOrder) iterator1.next();
          row.addOrder(CommonUtil.parseLong(order.getDetailedDomOrderId()), idx++, order.getScaledVolume());
        }
        for (Object order : row.getOrders()) book.registerOrder((DepthOrder) order);
      }
    } else {
      // Incremental message: a row flagged as snapshot is rebuilt like the full snapshot;
      // otherwise each order change is applied by operation.
      for (Iterator iterator = dom.getPriceLevelsList().iterator(); iterator.hasNext(); ) {
        MarketData2$DetailedDOMAtPrice rec = (MarketData2$DetailedDOMAtPrice) iterator.next();
        boolean ask = rec.getSide() == 2;
        DepthRow row = book.findRow(rec.getScaledPrice(), ask);
        float price = fromScaledFloat(rec.getScaledPrice(), meta, i);
        if (row == null) {
          row = new DepthRow(price, rec.getScaledPrice(), 0, ask, book);
          book.addRow(row);
        }

        if (rec.getIsSnapshot()) {
          row.clearOrders();
          int idx = 0;
          for (Iterator iterator1 = rec.getOrdersList().iterator(); iterator1.hasNext(); ) {
            MarketData2$DetailedDOMOrder order = (MarketData2$DetailedDOMOrder) iterator1.next();
            row.addOrder(CommonUtil.parseLong(order.getDetailedDomOrderId()), idx++, order.getScaledVolume());
          }
          for (Object order : row.getOrders()) book.registerOrder((DepthOrder) order);
        } else {
          for (Iterator iterator1 = rec.getOrdersList().iterator(); iterator1.hasNext(); ) {
            MarketData2$DetailedDOMOrder order = (MarketData2$DetailedDOMOrder) iterator1.next();
            long oid = CommonUtil.parseLong(order.getDetailedDomOrderId());
            // Operations 0, 2 and 4 update the order at its index, price and volume; operation 1
            // refreshes the order's queue; any other operation is ignored.
            switch (order.getOperation()) {
              case 0:
              case 4:
              case 2:
                book.updateOrder(ask, price, oid, order.getOrderIndex(), order.getScaledVolume(), null);
                break;
              case 1:
                book.refreshOrderQueue(oid, null);
                break;
            }
          }
        }
      }
    }
    domUpdated(instr);
  }

  /**
   * Scaled wire value times the contract's price scale, times the instrument's price magnifier
   * when that is positive, then rounded by the instrument; 4250 at scale 0.25 gives 1062.5.
   */
  private float fromScaledFloat(long sclFlt, Metadata2$ContractMetadata meta, MWInstrument i) {
    float p = (float) (sclFlt * meta.getCorrectPriceScale());
    if (i.getPriceMagnifier() > 0)
      p *= i.getPriceMagnifier();
    return i.round(p);
  }

  /**
   * Scaled integer for a price, rounded to the nearest step: 1062.5 at scale 0.25 gives 4250.
   */
  private int fromScaledPrice(float p, Metadata2$ContractMetadata meta) {
    return Math.round(p / (float) meta.getCorrectPriceScale());
  }

  /**
   * Ticker for a contract, from the cache by id or else from the instrument found or created for
   * the short code, which is then cached. Returns null for null metadata or when no instrument can
   * be found or made.
   */
  private LiveTicker getTickerForContract(Metadata2$ContractMetadata cm) {
    if (cm == null) return null;
    LiveTicker l = (LiveTicker) tickersByContractId.get(cm.getContractId());
    if (l != null) return l;
    MWInstrument instr = null;
    try {
      String symbol = cm.getContractSymbol();
      symbol = symbol.substring(symbol.lastIndexOf('.') + 1);
      instr = findInstrument(symbol);
      if (instr == null) instr = createInstrument(cm);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (instr == null) return null;
    l = LiveTicker.get(instr);
    tickersByContractId.put(cm.getContractId(), l);
    return l;
  }

  /**
   * Cached metadata for a symbol, else a server resolution with a 5 s wait. Symbols that failed
   * before are answered with null without a request, so repeated lookups do not wait again;
   * updateSubscription clears that mark to allow a retry.
   */
  private Metadata2$ContractMetadata resolveContract(final String symbol) {
    Metadata2$ContractMetadata meta = null;
    meta = (Metadata2$ContractMetadata) contractsBySymbol.get(symbol);
    if (meta == null) {
      if (unresolvedSymbols.contains(symbol)) return null;
      int reqId = nextRequestId();
      Webapi2$InformationRequest ir = Webapi2$InformationRequest.newBuilder().setSymbolResolutionRequest(Metadata2$SymbolResolutionRequest.newBuilder().setSymbol(symbol).build()).setId(reqId).build();
      final String key = requestKeyFor(reqId);

      try {
        sendAndWait(key, LOOKUP_TIMEOUT_MS, () -> {
          sendMsg(Webapi2$ClientMsg.newBuilder().addInformationRequests(ir).build());
        });
      } catch (Exception e) {
      }
      // Looked up by the symbol first, then by the request key, under which onInformationReport
      // stores the result when the returned symbol differs.
      meta = (Metadata2$ContractMetadata) contractsBySymbol.get(symbol);
      if (meta == null)
        meta = (Metadata2$ContractMetadata) contractsBySymbol.get(key);
      if (meta == null && !unresolvedSymbols.contains(symbol))
        unresolvedSymbols.add(symbol);
    }
    return meta;
  }

  /**
   * Cached metadata for a contract id, else a metadata request with a 5 s wait; id 0 is never
   * requested. Failed ids are not remembered, so each call for an unknown id waits again.
   */
  private Metadata2$ContractMetadata resolveContractById(int contractId) {
    Metadata2$ContractMetadata meta = null;
    meta = (Metadata2$ContractMetadata) contractsById.get(contractId);
    if (meta == null && contractId != 0) {
      int reqId = nextRequestId();
      Webapi2$InformationRequest ir = Webapi2$InformationRequest.newBuilder().setContractMetadataRequest(Metadata2$ContractMetadataRequest.newBuilder().setContractId(contractId).build()).setId(reqId).build();
      final String key = requestKeyFor(reqId);

      try {
        sendAndWait(key, LOOKUP_TIMEOUT_MS, () -> {
          sendMsg(Webapi2$ClientMsg.newBuilder().addInformationRequests(ir).build());
        });
      } catch (Exception e) {
      }
      meta = (Metadata2$ContractMetadata) contractsById.get(contractId);
      if (meta == null)
        meta = (Metadata2$ContractMetadata) contractsBySymbol.get(key);
    }
    return meta;
  }

  void onTradeSubscriptionStatus(TradeRouting2$TradeSubscriptionStatus status) {
  }

  /**
   * Clears the pending flag so the next subscribeTrades call is sent.
   */
  void onTradeSnapshotCompletion(TradeRouting2$TradeSnapshotCompletion c) {
    tradeSnapshotPending = false;
  }

  /**
   * Finds the platform order for a status by server order id, then original id, then chain id,
   * then the proto's client order id. Contract metadata comes from the status's attached list,
   * then the id cache, then the order's symbol. When none is found, resolution and
   * applyOrderStatus run on another thread via runAsync.
   */
  void onOrderStatus(Order2$OrderStatus status) {
    String originalId = status.getOrderId();
    String localId = status.getChainOrderId();

    MWOrder order = OrderDirectory.findOrder(originalId);
    if (order == null)
      order = OrderDirectory.findByOrigId(originalId);
    if (order == null)
      order = OrderDirectory.findByChainId(localId);

    Order2$Order protoOrder = status.getOrder();
    if (order == null) {
      if (protoOrder == null) {
        CommonUtil.log.warning("CQGService::onOrderStatus() status does not have order object! " + status);
        return;
      }
      order = OrderDirectory.findByTag(protoOrder.getClOrderId());
    }

    Metadata2$ContractMetadata meta = null;
    // Each attached contract is cached, and the scan stops at the contract of this order.
    if (protoOrder != null && !CommonUtil.isEmpty((Collection) status.getContractMetadataList())) {
      for (Iterator itr = status.getContractMetadataList().iterator(); itr.hasNext(); ) {
        Metadata2$ContractMetadata cm = (Metadata2$ContractMetadata) itr.next();
        cacheContract(cm);
        if (protoOrder.getContractId() == cm.getContractId()) {
          meta = cm;
          break;
        }
      }
    }

    if (meta == null && protoOrder != null)
      meta = (Metadata2$ContractMetadata) contractsById.get(protoOrder.getContractId());

    if (meta == null && order != null) meta = (Metadata2$ContractMetadata) contractsBySymbol.get(order.getAcctInstrument().getSymbol(getServiceType()));

    if (meta == null) {
      final MWOrder order2 = order;
      final Order2$Order order1 = protoOrder;
      Globals.runAsync(() -> {
        Metadata2$ContractMetadata meta2 = null;
        if (order1 != null) meta2 = resolveContractById(order1.getContractId());
        if (meta2 == null && order2 != null) {
          meta2 = resolveContract(order2.getAcctInstrument().getSymbol(getServiceType()));
        }
        if (meta2 == null) {
          CommonUtil.log.warning("CQGService::onOrderStatus() unable to resolve contract(1)! " + status);
          return;
        }
        applyOrderStatus(meta2, order2, order1, status);
      });
      return;
    }
    applyOrderStatus(meta, order, protoOrder, status);
  }

  /**
   * Applies a status to its platform order: compound links, fills, prices, TIF, rejects and
   * status, then the directory notification and the waiters. Statuses for unknown orders are
   * applied only for codes 3, 9, 11 and 8, creating the order; already filled orders are left
   * alone.
   */
  void applyOrderStatus(Metadata2$ContractMetadata meta, MWOrder order, Order2$Order protoOrder, Order2$OrderStatus status) {
    String originalId = status.getOrderId();
    String localId = status.getChainOrderId();
    String compoundOrdId = null;
    int compoundOrdType = 0;

    Order2$CompoundOrderStructure cs = status.getCompoundOrderStructure();
    if (cs != null) {
      compoundOrdType = cs.getType();
      compoundOrdId = cs.getClCompoundId();
      if (!CommonUtil.isBlank(compoundOrdId)) compoundOrdId = compoundOrdId.intern();
    }
    // Without a ticker the status cannot be applied and is dropped with a warning.
    LiveTicker instr = getTickerForContract(meta);
    if (instr == null) {
      CommonUtil.log.warning("CQGService::onOrderStatus() unable to resolve instrument! " + meta);
      return;
    }
    MWInstrument i = instr.getInstrument();
    // Executions are registered before the filled check, so trades are recorded even for orders
    // already filled.
    processTrades(status);

    if (order != null) {
      if (order.isFilled()) return;
    } else {
      if (!CommonUtil.isOneOf(status.getStatus(), 3, 9, 11, 8))
        return;
    }

    // Status code to platform status: 1 PENDING_NEW, 2 MODIFY_FAILED, 3 SUBMITTED, 4 EXPIRED, 5
    // PENDING_CANCEL, 6 PENDING_REPLACE, 7 and 10 CANCELED, 8 FILLED, 9 SUSPENDED, 11
    // PRE_SUBMITTED; unknown codes are logged and treated as CANCELED.
    Enums$OrderStatus os = null;
    switch (status.getStatus()) {
      case 1:
        os = Enums$OrderStatus.PENDING_NEW;
        break;
      case 2:
        os = Enums$OrderStatus.MODIFY_FAILED;
        break;
      case 3:
        os = Enums$OrderStatus.SUBMITTED;
        break;
      case 4:
        os = Enums$OrderStatus.EXPIRED;
        break;
      case 5:
        os = Enums$OrderStatus.PENDING_CANCEL;
        break;
      case 6:
        os = Enums$OrderStatus.PENDING_REPLACE;
        break;
      case 7:
        os = Enums$OrderStatus.CANCELED;
        break;
      case 8:
        os = Enums$OrderStatus.FILLED;
        break;
      case 9:
        os = Enums$OrderStatus.SUSPENDED;
        break;
      case 10:
        os = Enums$OrderStatus.CANCELED;
        break;
      case 11:
        os = Enums$OrderStatus.PRE_SUBMITTED;
        break;
      default:
        CommonUtil.log.warning("CQGService::onOrderStatus() unmapped order status: " + status.getStatus());
        os = Enums$OrderStatus.CANCELED;
        break;
    }

    // Cancels are applied only to known orders and only once; a repeated cancel status is logged
    // and ignored.
    if (os == Enums$OrderStatus.CANCELED) {
      if (order == null) {
        CommonUtil.log.warning("CQGService::onOrderStatus() client order not found: " + originalId + " " + localId);
        return;
      }
      if (order.isCancelled()) {
        CommonUtil.log.warning("CQGService::onOrderStatus() ignoring duplicate canceled status: " + status);
        return;
      }
      OrderDirectory.cancelOrder(order.getOrderId());
      // Cancel and compound waiters are woken so cancelOrder and the compound placements return.
      notifyOrderWaiters(order);
      if (compoundOrdId != null) {
        synchronized (compoundOrdId) {
          compoundOrdId.notifyAll();
        }
      }
      return;
    }

    boolean created = order == null;

    if (order == null) {
      Enums$OrderType type = null;

      // Order type from wire code; code 3 with execution instruction 4 is a trailing stop and
      // plain STP otherwise.
      switch (protoOrder.getOrderType()) {
        case 1:
          type = Enums$OrderType.MKT;
          break;
        case 2:
          type = Enums$OrderType.LMT;
          break;
        case 3:
          if (protoOrder.getExecInstructionsCount() > 0) {
            for (Iterator iterator = protoOrder.getExecInstructionsList().iterator(); iterator.hasNext(); ) {
              Integer instr2 = (Integer) iterator.next();
              if (instr2 == null) continue;
              if (instr2 == 4) {
                type = Enums$OrderType.TRAIL;
                break;
              }
            }
          }

          if (type == null)
            type = Enums$OrderType.STP;
          break;
        case 4:
          type = Enums$OrderType.STPLMT;
          break;
      }
      order = new MWOrder("" + status.getAccountId(), originalId, LiveTicker.get(i), (protoOrder.getSide() == 1) ? Enums$OrderAction.BUY : Enums$OrderAction.SELL, type, os);
    }

    // The chain order id becomes both chain id and permanent id when present.
    if (!CommonUtil.isBlank(localId)) {
      order.setChainId(localId);
      order.setPermanentId(localId);
    }
    if (!CommonUtil.isBlank(compoundOrdId)) {
      // Compound type 2 is an OCO: its id becomes the OCA id. Type 1 has the entry order first and
      // its exits after it.
      if (compoundOrdType == 2) {
        order.setOCAId(compoundOrdId);
      } else if (compoundOrdType == 1 && cs != null) {

        String rootId = cs.getCompoundOrderEntries(0).getChainOrderId();
        int ordCount = cs.getCompoundOrderEntriesCount();

        // This order is the entry: its exits are linked to it, taking their OCO id when the second
        // entry is itself an OCO compound.
        if (CommonUtil.isEqual(rootId, localId) && ordCount > 1) {
          Order2$CompoundOrderStructure cs2 = cs.getCompoundOrderEntries(1).getCompoundOrderStructure();
          //exit orders are an OCO compound structure
          if (cs2 != null && cs2.getType() == 2) {
            String ocoId = cs2.getClCompoundId();

            for (int j = 0; j < cs2.getCompoundOrderEntriesCount(); j++) {
              MWOrder o3 = OrderDirectory.findByChainId(cs2.getCompoundOrderEntries(j).getChainOrderId());
              if (o3 != null) {
                o3.setParentId(originalId);
                o3.setOCAId(ocoId);
                if (o3.isStop() || o3.isTrail())
                  order.setStopTrailOrder(o3);
                else if (o3.isLimit())
                  order.setLimitOrder(o3);
              }
            }
          } else {
            // Exits listed directly after the entry are linked to it by chain id, as stop/trail or
            // limit exit.
            for (int j = 1; j < cs.getCompoundOrderEntriesCount(); j++) {
              MWOrder o2 = OrderDirectory.findByChainId(cs.getCompoundOrderEntries(j).getChainOrderId());
              if (o2 != null) {
                o2.setParentId(originalId);
                if (o2.isStop() || o2.isTrail())
                  order.setStopTrailOrder(o2);
                else if (o2.isLimit())
                  order.setLimitOrder(o2);
              }
            }
          }
        } else if (ordCount > 1) {
          //this is an exit order - line up to entry
          MWOrder parent = OrderDirectory.findByChainId(rootId);
          // The exit is attached to its entry by order type; stop and trailing exits take the stop
          // slot.
          if (parent != null) {
            order.setParentId(parent.getOrderId());

            if (order.isStop() || order.isTrail())
              parent.setStopTrailOrder(order);
            else if (order.isLimit())
              parent.setLimitOrder(order);

          }
          // An exit in an OCO compound takes that compound's id as OCA id.
          Order2$CompoundOrderStructure cs2 = cs.getCompoundOrderEntries(1).getCompoundOrderStructure();
          if (cs2 != null && cs2.getType() == 2) {
            String ocoId = cs2.getClCompoundId();
            order.setOCAId(ocoId);
          }

        }
      }
    }

    // Fill quantities are compared after rounding; a status fill of 2 against a local 1.0 sets 2
    // and stamps the last fill time.
    int qtyFill = fromProtoDecimal(status.getFillQty());
    boolean mod = false;

    if (qtyFill != Math.round(order.getFilled())) {
      order.setFilled(fromProtoDecimal(status.getFillQty()));
      mod = true;
      order.setLastFillTime(fromProtoTimestamp(status.getStatusUtcTimestamp()));
    }
    // A remaining quantity change also stamps the fill time when something has filled.
    if (fromProtoDecimal(status.getRemainingQty()) != Math.round(order.getRemaining())) {
      order.setRemaining(fromProtoDecimal(status.getRemainingQty()));
      if (order.getFilled() > 0)
        order.setLastFillTime(fromProtoTimestamp(status.getStatusUtcTimestamp()));
      mod = true;
    }

    // The average fill price uses the price scale only, without the magnifier or rounding of
    // fromScaledFloat.
    if (status.getScaledAvgFillPrice() != 0) {
      float auxPrice = (float) (status.getScaledAvgFillPrice() * meta.getCorrectPriceScale());
      order.setAvgFillPrice(auxPrice);
    }

    if (protoOrder != null) {
      Enums$TIF tif = null;

      // Reverse of the TIF table in buildProtoOrder; codes 3 and 4 both map to GTD, other codes to
      // null.
      switch (protoOrder.getDuration()) {
        case 1:
          tif = Enums$TIF.DAY;
          break;
        case 2:
          tif = Enums$TIF.GTC;
          break;
        case 3:
          tif = Enums$TIF.GTD;
          break;
        case 4:
          tif = Enums$TIF.GTD;
          break;
        case 5:
          tif = Enums$TIF.FAK;
          break;
        case 6:
          tif = Enums$TIF.FOK;
          break;
        case 7:
          tif = Enums$TIF.ATO;
          break;
        case 8:
          tif = Enums$TIF.ATC;
          break;
      }
      order.setOrderDate(new Date(fromProtoTimestamp(protoOrder.getWhenUtcTimestamp())));

      // The proto's client order id becomes the tag, keeping findByTag in step with the latest
      // modify.
      if (!CommonUtil.isBlank(protoOrder.getClOrderId()))
        order.setTag(protoOrder.getClOrderId());

      if (tif != order.getTif()) {
        order.setTif(tif);
        mod = true;
      }
      // GTD expiry prefers the absolute timestamp and falls back to the date offset from baseTime.
      if (tif == Enums$TIF.GTD) {
        long ms = fromProtoTimestamp(protoOrder.getGoodThruUtcTimestamp());
        if (ms != 0) {
          order.setGTD(new Date(ms));
        } else if (protoOrder.getGoodThruDate() != 0) {
          order.setGTD(new Date(baseTime + protoOrder.getGoodThruDate()));
        }
      }

      if (fromProtoDecimal(protoOrder.getQty()) != Math.round(order.getQuantity())) {
        order.setQuantity(fromProtoDecimal(protoOrder.getQty()));
        mod = true;
      }

      // Status 2 marks a reject; the code and text come from the transaction statuses that also
      // have status 2.
      order.setRejected(status.getStatus() == 2);//rejected
      if (order.isRejected()) {
        order.setRejectCode("REJECTED");//determine from transaction status
        for (Iterator iterator = status.getTransactionStatusesList().iterator(); iterator.hasNext(); ) {
          Order2$TransactionStatus ts = (Order2$TransactionStatus) iterator.next();
          if (ts.getStatus() == 2) {
            CommonUtil.log.info("CQGService::onOrderStatus() order rejected: " + order.getOrderId() + " " + ts.getRejectCode() + " " + ts.getTextMessage());
            order.setRejectReason(ts.getTextMessage());
            order.setRejectCode(ts.getRejectCode());
          }
        }
      } else if (!CommonUtil.isEmpty(status.getTransactionStatusesList())) {
        // For other orders only the newest transaction status by time is checked; a reject code
        // there is stored under the chain id for modifyOrder to throw.
        ArrayList<Order2$TransactionStatus> l = new ArrayList<>(status.getTransactionStatusesList());
        Collections.sort(l, (ts1, ts2) -> Long.compare(fromProtoTimestamp(ts1.getTransUtcTimestamp()), fromProtoTimestamp(ts2.getTransUtcTimestamp())));
        Order2$TransactionStatus ts = l.get(l.size() - 1);
        if (ts.getRejectCode() != 0) {
          CommonUtil.log.warning("CQGService::onOrderStatus() order rejected: " + order.getOrderId() + " " + ts.getRejectCode() + " " + ts.getTextMessage());
          txnRejects.put(order.getChainId(), new CqgRequestError(ts.getRejectCode(), ts.getTextMessage()));
        }
      }

      // Prices are compared by order type; a trailing order keeps its offset in the aux price and
      // the current stop in the trail stop price.
      float limit = fromScaledFloat(protoOrder.getScaledLimitPrice(), meta, i);
      float stop = fromScaledFloat(protoOrder.getScaledStopPrice(), meta, i);
      float trail = fromScaledFloat(protoOrder.getScaledTrailOffset(), meta, i);

      switch (order.getType()) {
        case LMT:
          if (limit != order.getLimitPrice()) {
            order.setLimitPrice(limit);
            mod = true;
          }
          break;
        case STP:
          if (stop != order.getAuxPrice()) {
            order.setAuxPrice(stop);
            mod = true;
          }
          break;
        case STPLMT:
          if (stop != order.getAuxPrice()) {
            order.setAuxPrice(stop);
            mod = true;
          }
          if (limit != order.getLimitPrice()) {
            order.setLimitPrice(limit);
            mod = true;
          }
          break;
        case TRAIL:
          if (trail != order.getAuxPrice()) {
            order.setAuxPrice((trail));
            mod = true;
          }
          if (stop != order.getTrailStopPrice()) {
            order.setTrailStopPrice(stop);
            mod = true;
          }
          break;
      }
    }
    order.setExchOrderId(status.getDetailedDomOrderId());

    // An existing order whose server order id changed is reassigned in the directory under the new
    // id.
    if (!created && !CommonUtil.isBlank(order.getOrderId()) && !CommonUtil.isEqual(order.getOrderId(), originalId)) {
      OrderDirectory.assignNewOrderId(order, originalId);
    }

    // A remaining quantity with some fill overrides the mapped status as partially filled.
    if (order.getRemaining() > 0 && order.getFilled() > 0) os = Enums$OrderStatus.PARTIALLY_FILLED;

    if (os != order.getStatus()) {
      order.setStatus(os);
      mod = true;
    }

    order.discardChanges();

    // Notification order: filled orders go to orderFilled and refresh executions when the last
    // fill is under 5 minutes old; new orders are created unless cancelled or rejected; rejects go
    // to orderRejected; other changes go to orderModified unless a local cancel or replace is
    // running.
    if (order.isFilled()) {
      OrderDirectory.orderFilled(order);
      if (getServerTime() - order.getLastFillTime() < 5 * 60000) {
        refreshExecutions();
      }
    } else if (created) {
      if (!order.isCancelled() && !order.isRejected())
        OrderDirectory.createOrder(order);
    } else if (order.isRejected())
      OrderDirectory.orderRejected(order.getOrderId());
    else if (mod && !order.isCancelReplaceInProgress() && !order.isCancelInProgress()) {
      OrderDirectory.orderModified(order.getOrderId());
    }


    // Waiters are woken only on non-pending statuses; compound waiters too, unless the parent is
    // still pending new.
    if (!CommonUtil.isOneOf(order.getStatus(), Enums$OrderStatus.PENDING_CANCEL, Enums$OrderStatus.PENDING_NEW, Enums$OrderStatus.PENDING_REPLACE)) {
      notifyOrderWaiters(order);

      MWOrder parent = order.getParentOrder();
      if (compoundOrdId != null && (parent == null || parent.getStatus() != Enums$OrderStatus.PENDING_NEW)) {
        synchronized (compoundOrdId) {
          compoundOrdId.notifyAll();
        }
      }
    }
  }

  /**
   * Registers every trade in every transaction status of the order; statuses without trades are
   * skipped.
   */
  void processTrades(Order2$OrderStatus status) {
    if (CommonUtil.isEmpty(status.getTransactionStatusesList())) return;
    String accountId = "" + status.getAccountId();
    String orderId = status.getOrderId();
    for (Iterator itr = status.getTransactionStatusesList().iterator(); itr.hasNext(); ) {
      Order2$TransactionStatus ts = (Order2$TransactionStatus) itr.next();
      if (CommonUtil.isEmpty(ts.getTradesList())) continue;
      for (Iterator itr2 = ts.getTradesList().iterator(); itr2.hasNext(); ) {
        Order2$Trade trd = (Order2$Trade) itr2.next();
        processTrade(trd, accountId, orderId);
      }
    }
  }

  /**
   * Registers one execution priced through fromScaledFloat, with side 1 as buy. Trades already
   * known for the account and trade id are skipped, so repeated statuses do not duplicate
   * executions; the trade id also serves as the position id.
   */
  void processTrade(Order2$Trade trd, String accountId, String orderId) {
    Metadata2$ContractMetadata meta = resolveContractById(trd.getContractId());
    LiveTicker instr = getTickerForContract(meta);
    if (instr == null) return;

    MWInstrument instrument = instr.getInstrument();
    String tradeId = trd.getTradeId();
    String id2 = tradeId;
    float price = fromScaledFloat(trd.getScaledPrice(), meta, instrument);
    long time = fromProtoTimestamp(trd.getTradeUtcTimestamp());
    Enums$OrderAction action = trd.getSide() == 1 ? Enums$OrderAction.BUY : Enums$OrderAction.SELL;
    String posId = tradeId;
    if (Executions.exists(accountId, id2)) return;
    Executions.register(instrument, posId, getServiceId(), accountId, tradeId, null, orderId, time, instrument.getExchange(), action, fromProtoDecimal(trd.getQty()), price, 0.0, true, 0.0);
  }

  /**
   * Wakes every key a sender may wait on for this order: tag (placeOrder), order id (cancelOrder),
   * original id, and chain id (modifyOrder). Each key is interned so it matches the waiter's
   * object.
   */
  private void notifyOrderWaiters(MWOrder order) {
    if (order == null) return;
    if (!CommonUtil.isBlank(order.getTag())) {
      String tag = order.getTag().intern();
      synchronized (tag) {
        tag.notifyAll();
      }
    }
    final String oid = order.getOrderId().intern();
    synchronized (oid) {
      oid.notifyAll();
    }
    if (!CommonUtil.isBlank(order.getOrigOrderId())) {
      final String oid2 = order.getOrigOrderId().intern();
      synchronized (oid2) {
        oid2.notifyAll();
      }
    }
    if (!CommonUtil.isBlank(order.getChainId())) {
      final String oid2 = order.getChainId().intern();
      synchronized (oid2) {
        oid2.notifyAll();
      }
    }
  }

  /**
   * Finds the wait key stored for the rejected request and files the reject under it and under the
   * chain id of each matching order: the order with that tag, or else every order in the OCA group
   * of that id. The finally block wakes the key even when no order matches.
   */
  void onOrderRequestReject(Order2$OrderRequestReject rr) {
    String key = (String) requestOrderTags.get(rr.getRequestId());
    if (key == null) {
      CommonUtil.log.warning("CQGService::onOrderRequestReject() order not found for request: " + rr.getRequestId());
      return;
    }
    key = key.intern();
    orderRejects.put(key, rr);
    try {
      MWOrder order = OrderDirectory.findByTag(key);
      if (order != null) {
        if (!CommonUtil.isBlank(order.getChainId()))
          orderRejects.put(order.getChainId(), rr);
        notifyOrderWaiters(order);
        return;
      }

      List l = OrderDirectory.findByOCAId(key);
      if (CommonUtil.isEmpty((Collection) l)) {
        CommonUtil.log.warning("CQGService::onOrderRequestReject() order not found for request: " + rr.getRequestId());
        return;
      }

      for (Iterator itr = l.iterator(); itr.hasNext(); ) {
        MWOrder o = (MWOrder) itr.next();
        if (!CommonUtil.isBlank(o.getChainId()))
          orderRejects.put(o.getChainId(), rr);
        notifyOrderWaiters(o);
      }
    } finally {
      synchronized (key) {
        key.notifyAll();
      }
    }
  }

  /**
   * Takes metadata from the status or the id cache; when it is missing or has no symbol,
   * resolution and applyPositionStatus run on another thread via runAsync.
   */
  void onPositionStatus(TradeRouting2$PositionStatus status) {
    Metadata2$ContractMetadata meta = status.getContractMetadata();
    if (meta == null) meta = (Metadata2$ContractMetadata) contractsById.get(status.getContractId());

    if (meta == null || CommonUtil.isBlank(meta.getContractSymbol())) {
      Globals.runAsync(() -> {
        Metadata2$ContractMetadata meta2 = resolveContractById(status.getContractId());
        if (meta2 == null) {
          CommonUtil.log.warning("onPositionStatus() contract not found for contract id(1): " + status);
          return;
        }
        applyPositionStatus(meta2, status);
      });
    } else {
      cacheContract(meta);
      applyPositionStatus(meta, status);
    }
  }

  /**
   * Updates open positions keyed "account:symbol:id" and closed positions keyed
   * "account:symbol:group:closed", then recomputes session P&L. Open positions with quantity 0 are
   * removed unless just created.
   */
  void applyPositionStatus(Metadata2$ContractMetadata meta, TradeRouting2$PositionStatus status) {
    LiveTicker instr = getTickerForContract(meta);
    if (instr == null) {
      CommonUtil.log.warning("onPositionStatus() instrument not found for contract: " + status);
      return;
    }

    MWInstrument instrument = instr.getInstrument();
    String accountId = "" + status.getAccountId();
    CommonUtil.log.info("CQGService::onPositionStatus() loading open positions");

    if (!CommonUtil.isEmpty(status.getOpenPositionsList())) {

      for (Iterator itr = status.getOpenPositionsList().iterator(); itr.hasNext(); ) {
        TradeRouting2$OpenPosition p = (TradeRouting2$OpenPosition) itr.next();

        String openId = accountId + ":" + meta.getContractSymbol() + ":" + p.getId();
        Position pos = Positions.find(openId);
        boolean created = pos == null;
        if (pos == null) {
          pos = new Position(openId, accountId, openId, LiveTicker.get(instrument), true, getSource());
        }

        // Short positions are stored negative: quantity 3 short becomes -3.
        int qty = fromProtoDecimal(p.getQty());
        if (p.getIsShort()) qty *= -1;
        pos.setQuantity(qty);
        pos.setAvgPrice((float) (p.getPriceCorrect()));
        // Open time is the UTC trade timestamp when present, else baseTime plus the trade date
        // offset.
        long openTime = baseTime + p.getTradeDate();
        long time = fromProtoTimestamp(p.getTradeUtcTimestamp());
        if (time > 0) openTime = time;
        pos.setOpenTime(openTime);

        pos.updateUnrealizedPnL();
        pos.updateMarketValue();

        if (created) {
          Positions.created(pos);
        } else {
          if (pos.getQuantity() == 0)
            Positions.remove(pos);
          else
            Positions.updated(pos);
        }
      }
    }

    //closed positions
    if (CommonUtil.isEmpty(status.getPurchaseAndSalesGroupsList())) return;

    for (Iterator itr = status.getPurchaseAndSalesGroupsList().iterator(); itr.hasNext(); ) {
      TradeRouting2$PurchaseAndSalesGroup pnsGrp = (TradeRouting2$PurchaseAndSalesGroup) itr.next();

      // Groups without matched trades are skipped.
      ArrayList<TradeRouting2$MatchedTrade> l = new ArrayList<>(pnsGrp.getMatchedTradesList());
      if (CommonUtil.isEmpty(l)) {
        continue;
      }

      String id = accountId + ":" + meta.getContractSymbol() + ":" + pnsGrp.getId() + ":closed";
      Position pos = Positions.find(id);
      boolean created = pos == null;
      if (pos == null) {
        pos = new Position(id, accountId, id, LiveTicker.get(instrument), false, getSource());
      }
      pos.setPnl(pnsGrp.getRealizedProfitLoss());
      pos.setOpen(false);

      // Trades are sorted oldest first so the first trade's side marks the entry side.
      Collections.sort(l, (trd1, trd2) -> {
        if (fromProtoTimestamp(trd1.getTradeUtcTimestamp()) < fromProtoTimestamp(trd2.getTradeUtcTimestamp())) {
          return -1;
        } else if (fromProtoTimestamp(trd1.getTradeUtcTimestamp()) > fromProtoTimestamp(trd2.getTradeUtcTimestamp())) {
          return 1;
        }
        return 0;
      });

      // Trades on the first trade's side are entries and the rest exits, each averaged by
      // quantity. Buy 2 at 100, buy 1 at 103, sell 3 at 105 gives entry 3 at 101 and exit 3 at
      // 105. The close time is the last trade's time.
      int inQty = 0, outQty = 0;
      boolean first = true;
      boolean startShort = false;
      double inPrice = 0;
      double outPrice = 0;
      long closeTime = 0;

      for (Iterator itr2 = l.iterator(); itr2.hasNext(); ) {
        TradeRouting2$MatchedTrade trd = (TradeRouting2$MatchedTrade) itr2.next();
        if (first) {
          first = false;
          startShort = trd.getIsShort();
        }
        int qty = fromProtoDecimal(trd.getQty());

        if (trd.getIsShort() == startShort) {
          inQty += qty;
          inPrice += (trd.getPrice() * qty);
        } else {
          outQty += qty;
          outPrice += (trd.getPrice() * qty);
        }
        long time = fromProtoTimestamp(trd.getTradeUtcTimestamp());
        if (time > 0)
          closeTime = time;
        else
          closeTime = trd.getTradeDate() + baseTime;
      }
      // Groups whose entry and exit quantities differ are logged and left unchanged.
      if (inQty != outQty) {
        CommonUtil.log.warning("CQGService::onPositionStatus() entry and exit qty do not match! entryQty: " + inQty + " exitQty: " + outQty + " " + pnsGrp);
        continue;
      }

      pos.setAvgClosePrice((float) (outPrice / outQty));
      pos.setAvgPrice((float) (inPrice / inQty));

      // A short-first group gets a negative quantity, while the closed quantity stays positive.
      if (startShort) inQty *= -1;
      pos.setQuantity(inQty);
      pos.setClosedQuantity(outQty);
      pos.setCloseTime(closeTime);

      if (created) {
        Positions.created(pos);
      } else {
        Positions.updated(pos);
      }
    }
    updateSessionPnL();
  }

  /**
   * For each account, sums P&L minus commission over its closed positions and sets balance to
   * statement balance plus that sum; with statement 10000 and closed P&L 250, the balance becomes
   * 10250.
   */
  private void updateSessionPnL() {
    for (Iterator itr = getAccounts().iterator(); itr.hasNext(); ) {
      Account acct = (Account) itr.next();
      double pnl = 0;
      for (Iterator itr2 = Positions.getClosed().iterator(); itr2.hasNext(); ) {
        Position pos = (Position) itr2.next();
        if (!CommonUtil.isEqual(pos.getAccountId(), acct.getAccountID())) continue;
        pnl += (pos.getPnl() - pos.getCommission());
      }
      acct.setBalance(acct.getStatementBalance() + pnl);
      acct.setSessionPL(pnl);
    }
  }

  /**
   * Copies purchasing power and total margin onto a known account summary; unknown accounts are
   * ignored.
   */
  void onCollateralStatus(TradeRouting2$CollateralStatus status) {
    AccountSummary summary = (AccountSummary) getAccount("" + status.getAccountId());
    if (summary == null) return;
    summary.setPurchasingPower(status.getPurchasingPower());
    summary.setTotalMargin(status.getTotalMargin());
  }

  /**
   * Appends a time bar chunk to its request's list. Codes 4, 101, 103, 104 and 105 are recorded as
   * errors and end the request; the waiter is woken when the report is complete or ended.
   */
  void onTimeBarReport(Historical2$TimeBarReport report) {
    final String key = requestKeyFor(report.getRequestId());
    boolean complete = false;
    try {
      if (CommonUtil.isOneOf(report.getStatusCode(), 4, 101, 104, 103, 105)) {
        onError(report.getRequestId(), report.getStatusCode(), report.getDetails().getText());
        complete = true;
      }

      List items = (List) timeBarsByRequest.get(report.getRequestId());
      if (items != null && report.getTimeBarsList() != null)
        items.addAll(report.getTimeBarsList());
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (report.getIsReportComplete() || complete) {
      synchronized (key) {
        key.notifyAll();
      }
    }
  }

  /**
   * Shows the server's message as an error, warning or info dialog for types 1, 2 and 3; other
   * types are only logged.
   */
  void onUserMessage(UserSession2$UserMessage msg) {
    if (msg == null) return;
    CommonUtil.log.info("onUserMessage() " + msg);
    switch (msg.getMessageType()) {
      case 1:
        UiHelper.showError(msg.getSubject(), msg.getText());
        break;
      case 2:
        UiHelper.showWarning(msg.getSubject(), msg.getText());
        break;
      case 3:
        UiHelper.showInfo(msg.getSubject(), msg.getText());
        break;

    }
  }

  /**
   * Same handling as onTimeBarReport for time and sales quotes.
   */
  void onTimeAndSalesReport(Historical2$TimeAndSalesReport report) {
    final String key = requestKeyFor(report.getRequestId());
    boolean complete = false;
    try {
      if (CommonUtil.isOneOf(report.getResultCode(), 4, 101, 104, 103, 105)) {
        onError(report.getRequestId(), report.getResultCode(), report.getTextMessage());
        complete = true;
      }

      List items = (List) timeAndSalesByRequest.get(report.getRequestId());
      if (report.getQuotesList() != null && items != null)
        items.addAll(report.getQuotesList());
    } catch (Exception e) {
      e.printStackTrace();
    }
    if ((report.getIsReportComplete() || complete) && key != null) {
      synchronized (key) {
        key.notifyAll();
      }
    }
  }

  /**
   * Records a request error for the history methods to read. Codes 1 and 104 and blank messages
   * are not logged. A message containing the information request rate text marks the error as
   * rate-exceeded, which makes those methods throw.
   */
  void onError(int reqId, int code, String msg) {
    if (!CommonUtil.isOneOf(code, 1, 104) && !CommonUtil.isBlank(msg))
      CommonUtil.log.warning("CQGService::error() " + reqId + " code: " + code + " message: " + msg);

    CqgRequestError er = new CqgRequestError(code, msg);
    if (msg != null && msg.toUpperCase().indexOf("INFORMATION REQUEST RATE OF") >= 0) {
      System.err.println("CQGService::error() rate excceded! " + msg);
      er.rateExceeded = true;
    }
    requestErrors.put(reqId, er);
  }

  @Override
  protected boolean isAsyncProcessing() {
    return true;
  }

  /**
   * Handles one server message: a ping updates the clock offset and is answered, then each list is
   * handled in a fixed order. Information reports come before order and position statuses, so
   * contracts reported in the same message are cached first.
   */
  @Override
  protected void processMessage(Object msg1) {
    Webapi2$ServerMsg msg = (Webapi2$ServerMsg) msg1;
    if (msg.hasPing()) {
      UserSession2$Ping ping = msg.getPing();

      // Clock offset is server time (baseTime plus ping offset) minus local time, used only when
      // under 10 minutes; a server 1500 ms ahead gives 1500.
      if (baseTime > 0) {
        long diff = (ping.getPingUtcTime() + baseTime) - System.currentTimeMillis();
        if (Math.abs(diff) < 10 * 60000)
          setTimeOffset(diff);
      }

      // The pong echoes the ping time and token with this side's server time.
      UserSession2$Pong pong = UserSession2$Pong.newBuilder().setPingUtcTime(ping.getPingUtcTime()).setToken(ping.getToken()).setPongUtcTime(getServerTime()).build();

      sendMsg(Webapi2$ClientMsg.newBuilder().setPong(pong).build());
    }
    if (msg.getMarketDataSubscriptionStatusesCount() > 0) {
      for (Iterator iterator = msg.getMarketDataSubscriptionStatusesList().iterator(); iterator.hasNext(); ) {
        MarketData2$MarketDataSubscriptionStatus status = (MarketData2$MarketDataSubscriptionStatus) iterator.next();
        onMarketDataSubscriptionStatus(status);
      }
    }
    if (msg.getTimeBarReportsCount() > 0) {
      for (Iterator iterator = msg.getTimeBarReportsList().iterator(); iterator.hasNext(); ) {
        Historical2$TimeBarReport status = (Historical2$TimeBarReport) iterator.next();
        onTimeBarReport(status);
      }
    }
    if (msg.getTimeAndSalesReportsCount() > 0) {
      for (Iterator iterator = msg.getTimeAndSalesReportsList().iterator(); iterator.hasNext(); ) {
        Historical2$TimeAndSalesReport status = (Historical2$TimeAndSalesReport) iterator.next();
        onTimeAndSalesReport(status);
      }
    }
    if (msg.getCollateralStatusesCount() > 0) {
      for (Iterator iterator = msg.getCollateralStatusesList().iterator(); iterator.hasNext(); ) {
        TradeRouting2$CollateralStatus status = (TradeRouting2$CollateralStatus) iterator.next();
        onCollateralStatus(status);
      }
    }
    if (msg.getTradeSubscriptionStatusesCount() > 0) {
      for (Iterator iterator = msg.getTradeSubscriptionStatusesList().iterator(); iterator.hasNext(); ) {
        TradeRouting2$TradeSubscriptionStatus status = (TradeRouting2$TradeSubscriptionStatus) iterator.next();
        onTradeSubscriptionStatus(status);
      }
    }
    if (msg.getTradeSnapshotCompletionsCount() > 0) {
      for (Iterator iterator = msg.getTradeSnapshotCompletionsList().iterator(); iterator.hasNext(); ) {
        TradeRouting2$TradeSnapshotCompletion status = (TradeRouting2$TradeSnapshotCompletion) iterator.next();
        onTradeSnapshotCompletion(status);
      }
    }
    if (msg.getInformationReportsCount() > 0) {
      for (Iterator iterator = msg.getInformationReportsList().iterator(); iterator.hasNext(); ) {
        Webapi2$InformationReport status = (Webapi2$InformationReport) iterator.next();
        onInformationReport(status);
      }
    }
    if (msg.getOrderRequestRejectsCount() > 0) {
      for (Iterator iterator = msg.getOrderRequestRejectsList().iterator(); iterator.hasNext(); ) {
        Order2$OrderRequestReject status = (Order2$OrderRequestReject) iterator.next();
        onOrderRequestReject(status);
      }
    }
    if (msg.getOrderStatusesCount() > 0) {
      for (Iterator iterator = msg.getOrderStatusesList().iterator(); iterator.hasNext(); ) {
        Order2$OrderStatus status = (Order2$OrderStatus) iterator.next();
        onOrderStatus(status);
      }
    }
    if (msg.getPositionStatusesCount() > 0) {
      for (Iterator iterator = msg.getPositionStatusesList().iterator(); iterator.hasNext(); ) {
        TradeRouting2$PositionStatus status = (TradeRouting2$PositionStatus) iterator.next();
        onPositionStatus(status);
      }
    }
    if (msg.getUserMessagesCount() > 0) {
      for (Iterator iterator = msg.getUserMessagesList().iterator(); iterator.hasNext(); ) {
        UserSession2$UserMessage status = (UserSession2$UserMessage) iterator.next();
        onUserMessage(status);
      }
    }

  }

  @Override
  protected boolean isQueueEnabled() {
    return true;
  }

  @Override
  protected int getQueueTimeout() {
    // Queue settings read by the superclass: a 20 s timeout and batches of 200 messages.
    return 20000;
  }

  @Override
  protected int getQueueBatchSize() {
    return 200;
  }

  /**
   * Sends one message as a single binary frame and waits for the send. A missing or output-closed
   * socket drops the message, warning only outside disconnect; a failed send is only logged.
   */
  private void sendMsg(Webapi2$ClientMsg msg) {
    if (socket == null || socket.isOutputClosed()) {
      if (!disconnecting) {
        CommonUtil.log.warning("CQGService::send() connection lost!");
        CommonUtil.dumpStack();
      }
      return;
    }
    // Sends are serialized on the socket because java.net.http.WebSocket permits only one
    // outstanding send at a time.
    synchronized (socket) {
      try {
        socket.sendBinary(ByteBuffer.wrap(msg.toByteArray()), true).join();
      } catch (Exception e) {
        CommonUtil.log.warning("CQGService::send() failed: " + CommonUtil.getErrorMessage(e));
      }
    }
  }

  /**
   * Seconds to milliseconds plus nanoseconds truncated to milliseconds: 5 s with 123,000,000 ns
   * gives 5123.
   */
  static long fromProtoTimestamp(TimestampProto$Timestamp stamp) {
    long time = stamp.getSeconds() * 1000;
    if (stamp.hasNanos())
      time += stamp.getNanos() / 1000000;
    return time;
  }

  /**
   * Splits milliseconds into seconds and nanoseconds: 5123 gives 5 s and 123,000,000 ns.
   */
  static TimestampProto$Timestamp toProtoTimestamp(long time) {
    long millis = time - time / 1000 * 1000;
    int nanos = (int) millis * 1000000;
    return TimestampProto$Timestamp.newBuilder().setSeconds(time / 1000).setNanos(nanos).build();
  }

  /** Drops the socket the server closed, so nothing is sent on it before the reconnect. */
  void clearConnection() {
    socket = null;
  }

  /**
   * Sends a normal close (code 1000) and drops the reference without waiting for the close to
   * finish.
   */
  private void closeSocket() {
    if (socket == null) return;
    synchronized (socket) {
      socket.sendClose(1000, "ok");
    }
    socket = null;
  }

  /**
   * Synchronized so concurrent requests get distinct ids; the first id is 1.
   */
  private int nextRequestId() {
    synchronized (this) {
      requestCounter++;
      return requestCounter;
    }
  }

  /**
   * Significand times ten to the exponent, truncated to int: 25 with exponent -1 gives 2; null
   * gives 0.
   */
  private static int fromProtoDecimal(DecimalProto$Decimal dm) {
    if (dm == null) return 0;
    if (dm.getExponent() == 0) return (int) dm.getSignificand();
    return (int) ((double) dm.getSignificand() * Math.pow(10, dm.getExponent()));
  }

  /**
   * Whole-number decimals only, exponent 0.
   */
  private static DecimalProto$Decimal toProtoDecimal(int val) {
    return DecimalProto$Decimal.newBuilder().setSignificand(val).setExponent(0).build();
  }

  /**
   * True only with the detailed DOM feature and after updateDom has seen a snapshot for the
   * instrument's key.
   */
  private boolean isDomEnabled(MWInstrument i) {
    if (i == null || !FeatureFlags.hasDetailedDom()) return false;
    return keyHasDomData.get(i.getKey()) == Boolean.TRUE;
  }

  /**
   * Set by connect and nulled by closeSocket or clearConnection; also the monitor sendMsg and
   * closeSocket serialize on.
   */
  WebSocket socket;
  private int requestCounter = 0;
  /**
   * Epoch milliseconds from the last logon; 0 until then, which makes ping handling skip the clock
   * offset.
   */
  private long baseTime = 0;
  /**
   * Pending flags and request times for the two snapshot subscriptions, read by the freshness
   * checks.
   */
  private boolean tradeSnapshotPending = false;
  private boolean positionSnapshotPending = false;
  private long lastTradeSubscribeMs = 0;
  private long lastPositionSubscribeMs = 0;
  /**
   * The service's own monitor for logon and logoff handshakes, handed to the superclass as the
   * connect lock.
   */
  String logonLock = new String("CQG_CONN_SYNC");
  /**
   * Text of a failed logon, used as the connection-failed message.
   */
  private String logonError;
  /**
   * -1 until onLogon stores the server's result code.
   */
  private int logonResultCode = -1;
  private boolean accountsLoaded = false;
  /**
   * Instrument keys for which a detailed DOM snapshot has been seen.
   */
  private Map keyHasDomData = Collections.synchronizedMap(new HashMap());
  /**
   * Metadata by full symbol, short code and request key, filled by cacheContract and
   * onInformationReport.
   */
  private Map contractsBySymbol = Collections.synchronizedMap(new HashMap());
  /**
   * Symbols whose resolution failed; resolveContract skips them until updateSubscription removes
   * them.
   */
  private List unresolvedSymbols = Collections.synchronizedList(new ArrayList());
  private Map contractsById = Collections.synchronizedMap(new HashMap());
  /**
   * Contract id to ticker, used to route market data, order and position updates.
   */
  private Map tickersByContractId = Collections.synchronizedMap(new HashMap());
  /**
   * Errors by request id, consumed by the history methods.
   */
  private Map requestErrors = Collections.synchronizedMap(new HashMap());
  /**
   * Transaction rejects by chain id, filled by applyOrderStatus and read by modifyOrder.
   */
  private Map txnRejects = Collections.synchronizedMap(new HashMap());
  /**
   * Request rejects by wait key and chain id, filled by onOrderRequestReject and removed by the
   * order methods.
   */
  private Map orderRejects = Collections.synchronizedMap(new HashMap());
  private Map accountsReports = Collections.synchronizedMap(new HashMap());
  private Map timeBarsByRequest = Collections.synchronizedMap(new HashMap());
  private Map timeAndSalesByRequest = Collections.synchronizedMap(new HashMap());
  /**
   * Request id to the wait key of an order request, read by onOrderRequestReject.
   */
  private Map requestOrderTags = Collections.synchronizedMap(new HashMap());
  String sessionToken;

  /**
   * Started by connect and stopped on a failed logon, a reconnect check and every disconnect.
   */
  MessageConsumer msgConsumer = new CqgMsgConsumer(this, "CQG Msg Consumer");
  /**
   * Handle of the scheduled reconnect task, cancelled by disconnect.
   */
  ScheduledFuture quoteTimer;
  private Runnable reconnectTask = new CqgReconnectTask(this);

}
