/*
 * Connects the trading platform to a remote broker and turns its replies into platform
 * instruments, quotes, bars, ticks, accounts, positions and orders. A login posts the user's
 * credentials as an HTTP form and reads back an XML reply naming the quote server, the history
 * server and a session token with an expiry time. A FixConnection then carries orders and account
 * requests, and a LegacyConnection carries quote and lookup lines. Historical bars and ticks are
 * fetched over HTTP as CSV using the session token. Order calls send a map keyed by numeric tags,
 * then wait on an interned String monitor that the incoming-message handlers notify after writing
 * any error text into responsesByTag. connect must have completed first, because sendOrder,
 * cancelOrder, modifyOrder and the account requests all use messageSession directly.
 */
package app.broker;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.common.util.UrlEncoder;
import com.melsanex.common.util.HttpHelper;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderStatus;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.Executions;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OptionInfo;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Position;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.service.QuoteUpdate;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.service.HistRequest;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.srvc.ManagedService;
import com.melsanex.platform.service.BarDataProvider;

import java.io.BufferedReader;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.bars2.OhlcBar;
import app.bars2.TickData;
import app.bars2.TickFactory;

import lombok.SneakyThrows;

import org.w3c.dom.Element;

import model.PriceRounder;

/**
 * Threads calling the public methods share state with the package-level handlers (handleMessage,
 * dispatchMessage and the report handlers) through the maps at the bottom of the class and through
 * monitors on interned Strings. A blocking call holds the String's monitor while it sends and then
 * waits, and a handler syncs on the equal interned String to notify it. An interned literal or key
 * is one object per value, so both sides always lock the same monitor.
 */
public class RemoteTradeService extends ManagedService {

  static final int DEFAULT_PAGE_SIZE = 50;

  // Public

  public RemoteTradeService() {
    super(new MbTradingService());
    // All three formats share CommonUtil.TIME_ZONE, so request times and parsed server times use
    // one zone. SimpleDateFormat is not thread-safe, so formatTime, parseTime and parseQuoteTime
    // each lock a format object before using it.
    timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    timestampFormat.setTimeZone(CommonUtil.TIME_ZONE);
    dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    dateFormat.setTimeZone(CommonUtil.TIME_ZONE);
    quoteTimeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    quoteTimeFormat.setTimeZone(CommonUtil.TIME_ZONE);
  }

  @Override
  public boolean connect(InstrumentInfo targetInfo, boolean background) throws MWException {
    // Any earlier order and quote sessions are closed first, so a reconnect never leaves the old
    // sockets open. The exchange and description of targetInfo are passed to requestLogin as the
    // user and the password.
    disconnect();
    FixConnection newMessage = new FixConnection(this, targetInfo.getExchange(), targetInfo.getDescription());
    newMessage.connect();
    // Setting the expiry to zero makes requestLogin skip its still-valid check and fetch a fresh
    // token and fresh server addresses.
    sessionTokenExpiry = 0L;
    // In background mode the order connection is opened and closed at once and only the HTTP login
    // runs, so history requests get a token. messageSession and connected are left unchanged, and
    // no quote stream is opened.
    if (background) {
      newMessage.closeSocket();
      newMessage.shutdown();
      requestLogin(targetInfo.getExchange(), targetInfo.getDescription());
      return true;
    }
    requestLogin(targetInfo.getExchange(), targetInfo.getDescription());
    // quoteServer comes from the login just done, so this line must follow requestLogin.
    quoteStream = new LegacyConnection(this, targetInfo.getExchange(), targetInfo.getDescription(), quoteServer);
    try {
      quoteStream.connect();
    } catch (MWException ex) {
      newMessage.closeSocket();
      newMessage.shutdown();
      throw ex;
    }
    // Both sessions are started before messageSession is published and connected is set. Ticker
    // subscriptions go out last because subscribeTicker writes to quoteStream.
    quoteStream.startSession();
    newMessage.startSession();
    messageSession = newMessage;
    connected = true;
    onConnectionReady();
    subscribeAllTickers();
    return true;
  }

  @Override
  protected String formatOptionSymbol(OptionInfo optionInfo) {
    // Builds "+" underlying "-" expiry as yyMMdd, then P or C, then the strike with two decimals.
    // For example underlying "xyz", a put and strike 150 give "+XYZ-<yyMMdd>P150.00". The pattern
    // "#.00" has no required integer digit, so a strike of 0.5 formats as ".50".
    if (optionInfo == null) return null;
    DecimalFormat fmt = new DecimalFormat("#.00");
    return "+" + optionInfo.underlying.toUpperCase()
      + "-" + CommonUtil.formatDate(optionInfo.expires, "yyMMdd", CommonUtil.TIME_ZONE)
      + (optionInfo.putCall == Enums$OptionType.PUT ? "P" : "C")
      + fmt.format(optionInfo.strikePrice);
  }

  /**
   * Logs in again only when the session is closed and stored login details exist. requestLogin
   * then still returns at once if the current token has more than a minute left.
   */
  private void ensureConnected() {
    if (isSessionOpen() == false && hasLoginInfo()) {
      requestLogin(loginUser(), loginPassword());
    }
  }

  @SneakyThrows
  private void requestLogin(String user, String password) {
    // The lock is a string literal, so every instance and caller uses one interned monitor and
    // only one login request runs at a time.
    synchronized ("CONNECT_MBT_DATA_SERVER") {
      // A token kept for reuse must stay valid for more than 60 s. Expiry at now + 90 s returns at
      // once; expiry at now + 30 s logs in again.
      if (sessionTokenExpiry > now() + 60000L) return;
      // Fields are cleared before the request, so a failed login leaves the expiry at zero and the
      // next call tries again instead of reusing old servers.
      sessionTokenExpiry = 0L;
      quoteServer = "";
      historyServer = "";
      String address = System.getProperty("tradeking.address");
      // When the system property is set, its value is used as the host over plain http; otherwise
      // the built-in HTTPS portal is used. Either way the same path is appended.
      String portalEndpoint = (address == null ? "https://www.mbtrading.com" : "http://" + address) + "/secure/getquoteserverxml.aspx";
      Map<String, String> formFields = new HashMap<String, String>();
      formFields.put("username", user);
      formFields.put("password", password);
      String xmlText = "";
      try {
        // Any transport failure is rethrown as E_CONNECT_DATA_SERVER with the cause's message.
        xmlText = HttpHelper.postForm(portalEndpoint, null, formFields);
      } catch (Exception err) {
        throw new MWException(ErrorCodes.E_CONNECT_DATA_SERVER, err.getMessage());
      }
      Element root = DomXmlUtil.parseXml(xmlText).getDocumentElement();

      Element errorElem = DomXmlUtil.findChildElement("error", root);
      // An error element with a blank message attribute does not fail the login; parsing goes on
      // to the logins element.
      if (errorElem != null) {
        String msg = errorElem.getAttribute("message");
        if (CommonUtil.isBlank(msg) == false) throw new MWException(ErrorCodes.E_CONNECT_DATA_SERVER, msg);
      }

      // A reply with no error and no logins element is logged in full and rejected, and the server
      // fields stay blank.
      Element serversElem = DomXmlUtil.findChildElement("logins", root);
      if (serversElem == null) {
        CommonUtil.log.warning("connectData() bad response: " + xmlText);
        throw new MWException(ErrorCodes.E_CONNECT_DATA_SERVER, "Invalid Server Response");
      }

      quoteServer = serversElem.getAttribute("quote_Server");
      historyServer = serversElem.getAttribute("hist_server");
      // loadBars and requestTickBars append paths straight onto historyServer, so a bare host is
      // given an http scheme here.
      if (CommonUtil.hasPrefix(historyServer, "http://") == false) historyServer = "http://" + historyServer;
      sessionToken = serversElem.getAttribute("SessionToken");

      String expiry = serversElem.getAttribute("SessionTokenExpire");
      // The expiry comes with a 'T' between date and time; replacing it with a space matches the
      // "yyyy-MM-dd HH:mm:ss" pattern. If parsing still fails, parseTime returns 0, so the next
      // ensureConnected logs in again.
      expiry = CommonUtil.replace(expiry, "T", " ");
      sessionTokenExpiry = parseTime(expiry);
    }
  }

  /**
   * Produces the StartTime and EndTime query values for the history requests in the shared zone.
   */
  String formatTime(long time) {
    synchronized (timestampFormat) {
      return timestampFormat.format(new Date(time));
    }
  }

  /**
   * Text shorter than 12 characters is read as a date only, so a 10-character "yyyy-MM-dd" value
   * is midnight of that day; longer text must match the full timestamp pattern. Any failure
   * returns 0, which bar and tick parsing use to skip the row. dateFormat is only used here, under
   * the timestampFormat lock.
   */
  long parseTime(String timeText) {
    synchronized (timestampFormat) {
      try {
        if (timeText.length() < 12) {
          return dateFormat.parse(timeText).getTime();
        }
        return timestampFormat.parse(timeText).getTime();
      } catch (Exception ex) {
        CommonUtil.log.warning("MBAllOSService::parseTime() invalid time: " + timeText);
        return 0L;
      }
    }
  }

  /**
   * Expects "MM/dd/yyyy HH:mm:ss", the form handleMessage builds by joining the quote date and
   * time fields with a space. A parse failure returns 0.
   */
  long parseQuoteTime(String timeText) {
    synchronized (quoteTimeFormat) {
      try {
        return quoteTimeFormat.parse(timeText).getTime();
      } catch (Exception ex) {
        CommonUtil.log.warning("MBAllOSService::parseQuoteTime() invalid time: " + timeText);
        return 0L;
      }
    }
  }

  @Override
  public void disconnect() {
    // The method does nothing without an order session, even if a quote stream exists. Unlike
    // shutdownSession, it closes both streams but keeps the messageSession reference.
    FixConnection newMessage = messageSession;
    if (newMessage == null) return;
    busy = true;
    // Clearing the token and expiry forces the next requestLogin to fetch new ones.
    sessionTokenExpiry = 0L;
    sessionToken = "";
    try {
      newMessage.closeSocket();
      newMessage.shutdown();
      if (quoteStream != null) {
        quoteStream.closeSocket();
        quoteStream.shutdown();
      }
    } finally {
      connected = false;
      notifyStatusChanged();
      busy = false;
    }
  }

  @Override
  protected void shutdownSession() {
    // Closes only the order socket; the quote stream stays open. messageSession is cleared in the
    // finally block, so later order calls see no session.
    FixConnection newMessage = messageSession;
    if (newMessage == null) return;
    busy = true;
    try {
      FixConnection activeMessage = messageSession;
      if (activeMessage != null) activeMessage.closeSocket();
    } finally {
      messageSession = null;
      connected = false;
      notifyStatusChanged();
      busy = false;
    }
  }

  @Override
  protected List searchInstruments(String symbolText, String titleText, Enums$InstrumentType instrumentType, String currency, String exchange, boolean fetchAll) {
    // A null symbol becomes empty, which turns off the symbol filter. Every other blank or null
    // filter is skipped the same way.
    if (symbolText == null) symbolText = "";
    String searchSymbol = symbolText.toUpperCase();
    List<MWInstrument> matches = new ArrayList<MWInstrument>();
    List<MWInstrument> cachedList = MWInstrument.getAll();
    // Only cached instruments of this service's source type are checked. The symbol must start
    // with the upper-cased search text, and the title text may match either the title or the
    // description, ignoring case. An exception on one instrument is printed and that instrument is
    // left out.
    for (MWInstrument instrument : cachedList) {
      if (instrument.getSourceType() != sourceType()) continue;
      try {
        if (CommonUtil.isBlank(searchSymbol) == false && instrument.getSymbol(sourceType()).toUpperCase().startsWith(searchSymbol) == false) continue;
        if (CommonUtil.isBlank(exchange) == false && !CommonUtil.isEqual(exchange, instrument.getExchange())) continue;
        if (instrumentType != null && instrumentType != instrument.getType()) continue;
        if (CommonUtil.isBlank(titleText) == false) {
          if (CommonUtil.containsIgnoreCase(instrument.getTitle(), titleText) == false &&
              CommonUtil.containsIgnoreCase(instrument.getDescription(), titleText) == false) continue;
        }
        matches.add(instrument);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // A direct lookup is added when the cache scan missed it, so an exact symbol the server knows
    // is returned even if it was never cached. This call can block up to 5 s on the quote stream.
    MWInstrument direct = findInstrument(searchSymbol, instrumentType, currency, exchange);
    if (direct != null && matches.contains(direct) == false) {
      matches.add(direct);
    }
    return matches;
  }

  @Override
  public MWInstrument findInstrument(String symbol, Enums$InstrumentType instrumentType, String currency, String exchange) {
    // A strict cache hit for this source type is returned without touching the network.
    MWInstrument cached = MWInstrument.getStrict(symbol, sourceType());
    if (cached != null && cached.getSourceType() == sourceType()) {
      return cached;
    }
    String upperSymbol = symbol.toUpperCase();
    String normalizedSymbol = upperSymbol;
    String description = "";
    String marketDesc = "";
    String coinType = "";
    boolean found = false;
    // Symbols with a slash after the first character are first matched exactly against the price
    // rounders in the symbol data. A match supplies the symbol, description, exchange and currency
    // without a server lookup.
    if (upperSymbol.indexOf('/') > 0) {
      Collection rounders = getSymbolData().getRounders();
      for (Object rounder : rounders) {
        PriceRounder pr = (PriceRounder)rounder;
        String prSymbol = pr.getSymbol();
        if (CommonUtil.isEqual(prSymbol, upperSymbol)) {
          normalizedSymbol = pr.getSymbol();
          description = pr.getDescription();
          marketDesc = pr.getExchange();
          coinType = pr.getCurrency();
          found = true;
          break;
        }
      }
    }
    if (found == false) {
      // wait for the security definition ("N") reply to the lookup request
      String waiterKey = (upperSymbol + ":TKLOOKUP").intern();
      synchronized (waiterKey) {
        quoteStream.sendRaw("H|1003=" + upperSymbol);
        try {
          // Waits at most 5 s. handleMessage stores the reply in pendingLookups before notifying,
          // so a reply that lands before the timeout is still found below even if the notify was
          // missed.
          waiterKey.wait(5000);
        } catch (Exception ignore) {
          // Intentionally ignored
        }
      }
      ParsedMessage info = null;
      synchronized (pendingLookups) {
        info = (ParsedMessage)pendingLookups.remove(upperSymbol);
      }
      // No reply within the wait means the symbol is unknown and null is returned; nothing is
      // cached.
      if (info == null) return null;
      normalizedSymbol = info.getField("1003");
      description = info.getField("2021");
      marketDesc = CommonUtil.normalizeExchange(info.getField("2022"));
      coinType = info.getField("2026");
    }
    String underlyingSymbol = normalizedSymbol;
    // "CMEm" is folded into "CME", the same as handleMessage does for type "N" updates. A symbol
    // whose description is only the symbol itself on the OTC market is rejected.
    if (CommonUtil.isEqual(marketDesc, "CMEm")) marketDesc = "CME";
    if (CommonUtil.isEqual(normalizedSymbol, description) && CommonUtil.isEqual(marketDesc, "OTC")) return null;
    Enums$InstrumentType resolvedType = null;
    // The first matching rule wins. "/ABC" gives FUTURE. A symbol sent with "+" or "-" gives
    // OPTION; this test uses the requested text, not the server's symbol. "$ABC" gives INDEX. An
    // FX exchange, or a slash at index 3 with more than 4 characters such as "EUR/USD", gives
    // CASH. Any exchange starting with CME gives FUTURE, and everything else is STOCK.
    if (normalizedSymbol.startsWith("/")) resolvedType = Enums$InstrumentType.FUTURE;
    else if (upperSymbol.startsWith("+")) resolvedType = Enums$InstrumentType.OPTION;
    else if (upperSymbol.startsWith("-")) resolvedType = Enums$InstrumentType.OPTION;
    else if (normalizedSymbol.startsWith("$")) resolvedType = Enums$InstrumentType.INDEX;
    else if (CommonUtil.isEqual(marketDesc, "FX")) resolvedType = Enums$InstrumentType.CASH;
    else if (normalizedSymbol.indexOf('/') == 3 && normalizedSymbol.length() > 4) resolvedType = Enums$InstrumentType.CASH;
    else if (CommonUtil.hasPrefix(marketDesc, "CME")) resolvedType = Enums$InstrumentType.FUTURE;
    else resolvedType = Enums$InstrumentType.STOCK;
    // Stocks, options and indexes keep the 0.01 tick and 0.01 point size. Futures and cash pairs
    // replace both below.
    double minTickValue = 0.01;
    double resolvedMultiplier = 0.01;
    Date expiryDate = null;
    if (resolvedType == Enums$InstrumentType.FUTURE) {
      // The futures root is the first 3 characters when the slash-free symbol is longer than 4,
      // else the first 2. For example "ABCDE" gives "ABC" and "ABCD" gives "AB". The tick size and
      // expiry are looked up from that root.
      String futuresSymbol = CommonUtil.stripSlash(upperSymbol);
      if (futuresSymbol.length() > 4) {
        underlyingSymbol = futuresSymbol.substring(0, 3);
      } else {
        underlyingSymbol = futuresSymbol.substring(0, 2);
      }
      minTickValue = SymbolUtil.minTickFor(underlyingSymbol);
      resolvedMultiplier = 1.0;
      expiryDate = SymbolUtil.expiryFor(underlyingSymbol, CommonUtil.stripSlash(upperSymbol), sourceType());
    } else if (resolvedType == Enums$InstrumentType.CASH) {
      // The first three characters of the normalized pair become the underlying, and the remaining
      // characters become the currency, replacing any currency found above.
      String cashPair = SymbolUtil.normalizeCashSymbol(upperSymbol);
      underlyingSymbol = cashPair.substring(0, 3);
      coinType = cashPair.substring(3);
      minTickValue = SymbolUtil.cashTickSize(cashPair);
      resolvedMultiplier = SymbolUtil.cashPointSize(cashPair);
    }
    MWInstrument created = new MWInstrument(normalizedSymbol, resolvedType, marketDesc, coinType, sourceName());
    created.setUnderlying(underlyingSymbol);
    created.setSourceDescription(description);
    created.setTitle(description);
    created.setMinTick(minTickValue);
    created.setPointSize(resolvedMultiplier);
    created.setExpiryDate(expiryDate);
    // The value returned by MWInstrument.create is returned, not the local object built here.
    return MWInstrument.create(created);
  }

  /**
   * Due when more than 1000 ms have passed since the last refresh. At last + 800 ms it is false;
   * at last + 1200 ms it is true.
   */
  private boolean isRefreshDue() {
    long elapsed = System.currentTimeMillis() - lastAccountRefresh;
    return elapsed > 1000L;
  }

  public void refreshAccounts() {
    // The check and the timestamp update happen under the lock, so concurrent callers send at most
    // one round of account requests per second. The stamp is taken before sending, so a failing
    // send still counts.
    synchronized (this) {
      if (isRefreshDue() == false) return;
      lastAccountRefresh = System.currentTimeMillis();
      List<Account> accountList = accounts();
      for (Account account : accountList) {
        requestAccountStatus(account);
      }
    }
  }

  private void requestAccountStatus(Account account) {
    // A LinkedHashMap keeps the fields in insertion order for the connection to write. Field 10056
    // takes the next requestCounter value, and the counter moves on by one per request.
    Map<String, String> request = new LinkedHashMap<String, String>();
    request.put("35", "t");
    request.put("1", account.getAccountID());
    request.put("17", "1");
    request.put("10023", "Y");
    request.put("10056", "" + requestCounter++);
    messageSession.send(request);
  }

  @Override
  protected void updateSubscriptions(List allTickers, List advancedTickers, List addedTickers, List removedTickers, List addedChains, List removedChains) {
    // Builds one list from every ticker list, using contains to skip duplicates. Added tickers
    // without a LorviTia get one here, before any quote line can arrive for them.
    List allSubs = new ArrayList();
    allSubs.addAll(allTickers);
    allSubs.addAll(advancedTickers);
    for (LiveTicker ticker : (List<LiveTicker>)addedTickers) {
      if (!allSubs.contains(ticker)) allSubs.add(ticker);
      if (getLorviTia(ticker) == null) {
        putLorviTia(ticker, new LorviTia(ticker));
      }
    }
    for (LiveTicker ticker : (List<LiveTicker>)removedTickers) {
      if (!allSubs.contains(ticker)) allSubs.add(ticker);
      // Removed tickers are unsubscribed but stay in the list, so subscribeTicker still runs for
      // them. That sends only the "U" line unless isSubscribed still holds.
      unsubscribeTicker(ticker);
    }
    for (LiveTicker ticker : (List<LiveTicker>)addedChains) {
      if (!allSubs.contains(ticker)) allSubs.add(ticker);
    }
    for (LiveTicker ticker : (List<LiveTicker>)removedChains) {
      if (!allSubs.contains(ticker)) allSubs.add(ticker);
    }
    // Every ticker in the combined list is resubscribed, not only the changed ones.
    for (LiveTicker ticker : (List<LiveTicker>)allSubs) {
      subscribeTicker(ticker);
    }
  }

  @Override
  @SneakyThrows
  public List loadBars(HistRequest request, long startTime, long endTime) {
    // Refreshes the login first if needed, because the session token goes in the query string.
    ensureConnected();
    MWInstrument instrument = request.getHistoricalInstrument();
    int rollInterval = request.getRollInterval();
    boolean fullHistory = request.isFullHistory();
    String histSymbol = instrument.getHistoricalSymbol(sourceType());

    String resource = null;
    // Intervals under 1440 minutes use the minute-bar endpoint with Period in seconds, so a
    // 5-minute interval sends Period=300. Daily and longer intervals use the day-bar endpoint and
    // send no Period.
    if (rollInterval < 1440) resource = historyServer + "/GetMinBars.ashx?";
    else resource = historyServer + "/GetDayBars.ashx?";
    resource += "Symbol=" + UrlEncoder.encode(histSymbol);
    resource += "&SessionToken=" + UrlEncoder.encode(sessionToken);
    resource += "&ResponseType=CSV";
    resource += "&StartTime=" + UrlEncoder.encode(formatTime(startTime));
    resource += "&EndTime=" + UrlEncoder.encode(formatTime(endTime));
    if (rollInterval < 1440) resource += "&Period=" + (rollInterval * 60);
    // ExtSession=1 is sent only when full history is not requested.
    if (fullHistory == false) resource += "&ExtSession=1";

    String responseText = "";
    try {
      responseText = HttpHelper.getText(resource, null, null);
    } catch (Exception err) {
      throw new MWException(ErrorCodes.E_GET_HISTORICAL_DATA, histSymbol, Integer.valueOf(rollInterval), err.getMessage());
    }
    // A first character that CommonUtil.isPlainChar rejects is dropped before the first line is
    // read.
    if (CommonUtil.isPlainChar(responseText.charAt(0)) == false) {
      responseText = responseText.substring(1);
    }
    BufferedReader reader = new BufferedReader(new StringReader(responseText));
    List it = new ArrayList();
    try {
      String nextLine = reader.readLine();
      // An "Error=" first line is logged and the same URL is fetched once more. A second error
      // throws with the text after '='; for example "Error=Invalid request" gives "Invalid
      // request".
      if (nextLine.startsWith("Error=")) {
        CommonUtil.log.warning("TKService::getHistoricalData() " + histSymbol + " " + rollInterval + " error: " + nextLine + " trying again...");
        try {
          responseText = HttpHelper.getText(resource, null, null);
        } catch (Exception err) {
          throw new MWException(ErrorCodes.E_GET_HISTORICAL_DATA, histSymbol, Integer.valueOf(rollInterval), err.getMessage());
        }
        reader = new BufferedReader(new StringReader(responseText));
        nextLine = reader.readLine();
        if (nextLine.startsWith("Error=")) {
          CommonUtil.log.warning("TKService::getHistoricalData() " + histSymbol + " " + rollInterval + " error: " + nextLine);
          throw new MWException(ErrorCodes.E_GET_HISTORICAL_DATA, histSymbol, Integer.valueOf(rollInterval), nextLine.substring(nextLine.indexOf('=') + 1));
        }
      }
      BarSize barSize = BarSize.getBarSize(BarSizeType.LINEAR, rollInterval);
      // The finally block reads the next line, so every continue still moves forward. Header lines
      // starting with ServerID, Count or Date are skipped.
      while (nextLine != null) {
        try {
          if (nextLine.startsWith("ServerID")) continue;
          if (nextLine.startsWith("Count")) continue;
          if (nextLine.startsWith("Date")) continue;
          List parts = CommonUtil.split(nextLine, ',');
          // A bar row needs at least six columns: time, open, high, low, close and volume. Shorter
          // rows are logged and skipped.
          if (parts.size() < 6) {
            CommonUtil.log.warning("MBAllOSService::getHistoricalData() invalid bar: " + nextLine);
            continue;
          }
          long barTime = parseTime((String)parts.get(0));
          // A time that parseTime cannot read comes back as 0, and the row is skipped.
          if (barTime == 0L) continue;
          OhlcBar bar = new OhlcBar(barSize, barTime);
          // Prices are rounded by the instrument, and bars that fail isValid for the instrument
          // are dropped.
          bar.setOpen(instrument.round(CommonUtil.toFloat((String)parts.get(1))));
          bar.setHigh(instrument.round(CommonUtil.toFloat((String)parts.get(2))));
          bar.setLow(instrument.round(CommonUtil.toFloat((String)parts.get(3))));
          bar.setClose(instrument.round(CommonUtil.toFloat((String)parts.get(4))));
          bar.setVolume(CommonUtil.parseVolume((String)parts.get(5)));
          if (bar.isValid(instrument)) it.add(bar);
        } finally {
          nextLine = reader.readLine();
        }
      }
    } catch (MWException ex) {
      throw ex;
    } catch (Exception err) {
      throw new MWException(ErrorCodes.E_GET_HISTORICAL_DATA, histSymbol, Integer.valueOf(rollInterval), err.getMessage());
    }
    // Rows are sorted ascending by time before returning, whatever order the server sent.
    BarDataProvider.sortBarsAscending(it);
    return it;
  }

  @Override
  public List loadTicks(HistRequest request, long startTime, long endTime) {
    ensureConnected();
    MWInstrument instrument = request.getHistoricalInstrument();
    // A custom continuous instrument is fetched through its active contract.
    if (instrument.isCustomContinuous()) instrument = instrument.getActiveContract();
    List ticks = new ArrayList();
    // Fetches backwards in pages. Each page is sorted ascending, so index 0 is its earliest tick,
    // and each older page is inserted at the front to keep the whole list in time order.
    List chunk = requestTickBars(instrument, startTime, endTime);
    ticks.addAll(0, chunk);
    // A page of 1000 or more ticks is taken to mean more remain. The next request runs from
    // startTime to that page's earliest tick. For example, if a first page of 1000 begins at 11:00
    // with startTime 09:00, the next request covers 09:00 to 11:00.
    while (chunk.size() >= 1000) {
      // Paging stops once the earliest tick reaches startTime. A suspended request returns the
      // ticks gathered so far.
      if (((TickData)chunk.get(0)).getTime() <= startTime) break;
      if (request.isSuspended()) return ticks;
      chunk = requestTickBars(instrument, startTime, ((TickData)chunk.get(0)).getTime());
      ticks.addAll(0, chunk);
    }
    if (CommonUtil.isEmpty(ticks)) return ticks;
    return ticks;
  }

  @SneakyThrows
  private List requestTickBars(MWInstrument instrument, long startTime, long endTime) {
    // Unlike loadBars, this request always asks for the extended session and does not retry an
    // "Error=" reply.
    String histSymbol = instrument.getHistoricalSymbol(sourceType());

    String resource = historyServer + "/GetTickBars.ashx?";
    resource += "Symbol=" + UrlEncoder.encode(histSymbol);
    resource += "&SessionToken=" + UrlEncoder.encode(sessionToken);
    resource += "&ResponseType=CSV";
    resource += "&StartTime=" + UrlEncoder.encode(formatTime(startTime));
    resource += "&EndTime=" + UrlEncoder.encode(formatTime(endTime));
    resource += "&ExtSession=1";

    String responseText = "";
    try {
      responseText = HttpHelper.getText(resource, null, null);
    } catch (Exception err) {
      throw new MWException(ErrorCodes.E_GET_TICK_DATA, instrument.getKey(), err.getMessage());
    }
    // Drops a leading character that CommonUtil.isPlainChar rejects, the same as loadBars does.
    if (CommonUtil.isPlainChar(responseText.charAt(0)) == false) {
      responseText = responseText.substring(1);
    }
    BufferedReader reader = new BufferedReader(new StringReader(responseText));
    List it = new ArrayList();
    try {
      String nextLine = reader.readLine();
      if (nextLine.startsWith("Error=")) throw new MWException(ErrorCodes.E_GET_TICK_DATA, instrument.getKey(), nextLine.substring(nextLine.indexOf('=') + 1));
      while (nextLine != null) {
        try {
          if (nextLine.startsWith("ServerID")) continue;
          if (nextLine.startsWith("Count")) continue;
          if (nextLine.startsWith("Date")) continue;
          List parts = CommonUtil.split(nextLine, ',');
          // A tick row needs at least four columns: time, price, size and a condition flag.
          if (parts.size() < 4) {
            CommonUtil.log.warning("MBAllOSService::getTickData() invalid tick: " + nextLine);
            continue;
          }
          long tickTime = parseTime((String)parts.get(0));
          // Ticks stamped exactly at endTime are skipped. In loadTicks, endTime is the earliest
          // tick of the previous page, so that boundary tick is not added twice.
          if (tickTime == 0L || tickTime == endTime) continue;
          float tradePrice = instrument.round(CommonUtil.toFloat((String)parts.get(1)));
          // Ticks with a price the instrument rejects are dropped, and so are any rows whose
          // condition flag is not 0.
          if (instrument.isValueValid(tradePrice) == false) continue;
          int tradeSize = CommonUtil.toInt((String)parts.get(2));
          int conditionFlag = CommonUtil.toInt((String)parts.get(3));
          if (conditionFlag != 0) continue;
          it.add(TickFactory.createTick(tradePrice, tradeSize, tickTime));
        } finally {
          nextLine = reader.readLine();
        }
      }
    } catch (MWException ex) {
      throw ex;
    } catch (Exception err) {
      throw new MWException(ErrorCodes.E_GET_TICK_DATA, err.getMessage());
    }
    // The ascending sort lets loadTicks read the earliest tick at index 0.
    CommonUtil.sortAscending(it);
    return it;
  }

  @Override
  public void submitOrderGroup(List orders) {
    // Every order is given the same generated OCA id before any is sent, so all members carry it
    // in their stored state. They are then sent one after another, and each may block up to 60 s
    // in sendOrder.
    String sharedGroupId = OrderDirectory.genOCOID();
    for (MWOrder order : (List<MWOrder>)orders) {
      order.setOCAId(sharedGroupId);
    }
    for (MWOrder order : (List<MWOrder>)orders) {
      sendOrder(order);
    }
  }

  @Override
  @SneakyThrows
  public void sendOrder(MWOrder order) {
    MWInstrument instrument = order.getAcctInstrument();
    String symbol = instrument.getSymbol(sourceType()).toUpperCase();
    String orderTag = order.getTag();
    // A blank tag is replaced with a generated one and written back to the order, so exec reports
    // can find the order by tag.
    if (CommonUtil.isBlank(orderTag)) {
      orderTag = OrderDirectory.genOrderTag(order);
    }
    // The tag is interned so this method's wait and notifyOrderWaiters, which interns
    // order.getTag(), lock the same object.
    orderTag = orderTag.intern();
    order.setTag(orderTag);
    Map<String, String> orderMsg = new LinkedHashMap<String, String>();
    orderMsg.put("35", "D");
    orderMsg.put("1", order.getAccountId());
    orderMsg.put("55", symbol);
    orderMsg.put("11", orderTag);
    // Field 18 = 4 is added only for orders allowed outside regular hours. Field 38 is the
    // adjusted quantity rounded to a whole number, so 99.6 becomes 100.
    if (order.isOutsideRTH()) orderMsg.put("18", "4");
    orderMsg.put("10906", "4566");
    orderMsg.put("38", "" + Math.round(order.getAdjustedQuantity()));
    orderMsg.put("54", toOrderSideCode(order));

    MWOrder parentOrd = order.getParentOrder();
    if (parentOrd != null) {
      // Unless the parent is a client-attached order, the parent's original order id goes in
      // 10073. If the parent's status code is "A", the send pauses 1.5 s first.
      if (parentOrd.isForceClientAttached() == false) {
        orderMsg.put("10073", parentOrd.getOrigOrderId());
        if (CommonUtil.isEqual(parentOrd.getStatusCode(), "A")) {
          try {
            Thread.sleep(1500);
          } catch (Exception ignored) {
          }
        }
        System.err.println("placing order, parent id: " + parentOrd.getOrigOrderId() + " " + parentOrd.getStatusCode());
      }
    }
    // Maps the order type to field 40 plus its price fields: limit in 44, stop in 99, and for LIT
    // the limit price in both. Any type not listed here, such as MIT, is sent without field 40.
    switch (order.getType()) {
      case MKT:
        orderMsg.put("40", "1");
        break;
      case LMT:
        orderMsg.put("40", "2");
        orderMsg.put("44", "" + order.getAdjustedLimitPrice());
        break;
      case LIT:
        orderMsg.put("40", "z");
        orderMsg.put("44", "" + order.getAdjustedLimitPrice());
        orderMsg.put("99", "" + order.getAdjustedLimitPrice());
        break;
      case STP:
        orderMsg.put("40", "3");
        orderMsg.put("99", "" + order.getAdjustedAuxPrice());
        break;
      case STPLMT:
        orderMsg.put("40", "4");
        orderMsg.put("44", "" + order.getAdjustedLimitPrice());
        orderMsg.put("99", "" + order.getAdjustedAuxPrice());
        break;
      case TRAIL:
        // A trailing order sends its offset in 211 and a reference price in 839. The reference is
        // the ask for a buy and the bid for a sell, replaced by the parent's limit or stop price
        // when there is a parent.
        orderMsg.put("40", "P");
        orderMsg.put("211", "" + order.getAdjustedAuxPrice());
        LiveTicker tk = LiveTicker.get(instrument);
        float marketPrice = order.isBuy() ? tk.getAskPrice() : tk.getBidPrice();
        if (parentOrd != null) {
          if (parentOrd.isLimit()) marketPrice = parentOrd.getLimitPrice();
          else if (parentOrd.isStop()) marketPrice = parentOrd.getAuxPrice();
        }
        orderMsg.put("839", "" + marketPrice);
        break;
    }
    Enums$TIF tif = order.getAdjustedTif();
    // A null TIF becomes GTC. A market order whose TIF is not DAY, ATC or ATO is sent as DAY; for
    // example MKT with GTC is sent with 59 = "0".
    if (tif == null) tif = Enums$TIF.GTC;
    if (order.getType() == Enums$OrderType.MKT && CommonUtil.isOneOf(tif, Enums$TIF.DAY, Enums$TIF.ATC, Enums$TIF.ATO) == false) {
      tif = Enums$TIF.DAY;
    }
    switch (tif) {
      case DAY:
        orderMsg.put("59", "0");
        break;
      case DAY_PLUS:
        orderMsg.put("59", "1");
        break;
      case GTC:
        orderMsg.put("59", "G");
        break;
      case ATO:
        orderMsg.put("59", "2");
        break;
      case IOC:
        orderMsg.put("59", "3");
        break;
      // GTD also sends the adjusted expiry time in tag 126, formatted by the order session.
      case GTD:
        orderMsg.put("59", "6");
        orderMsg.put("126", messageSession.formatTime(order.getAdjustedGTD().getTime()));
        break;
      case ATC:
        orderMsg.put("59", "7");
        break;
      case FOK:
        orderMsg.put("59", "4");
        break;
    }
    orderMsg.put("60", messageSession.formatTime(now()));
    orderMsg.put("76", "MBTX");

    // Options also send the expiry month as yyyyMM in 200, 0 for a put or 1 for a call in 201, and
    // the strike in 202.
    if (instrument.isOption()) {
      orderMsg.put("200", CommonUtil.formatDate(instrument.getExpiryTime(), "yyyyMM", CommonUtil.TIME_ZONE));
      orderMsg.put("201", instrument.getOptionType() == Enums$OptionType.PUT ? "0" : "1");
      orderMsg.put("202", "" + instrument.getStrikePrice());
    }

    // The message is sent while the tag's monitor is held, so a reply handler cannot notify before
    // the wait begins. The wait ends on a notify or after 60 s.
    synchronized (orderTag) {
      messageSession.send(orderMsg);
      try {
        orderTag.wait(60000);
      } catch (Exception ignore) {
        // Intentionally ignored
      }
    }
    synchronized (responsesByTag) {
      // A timeout with no recorded text counts as success. Only non-blank text stored under this
      // tag by a cancel report or business reject fails the call, and the entry is removed either
      // way.
      String lastErr = (String)responsesByTag.remove(orderTag);
      if (CommonUtil.isBlank(lastErr) == false) {
        throw new MWException(ErrorCodes.E_PLACE_ORDER, lastErr);
      }
    }
    // Local changes are committed and listeners told only after the send did not fail.
    order.commitChanges();
    OrderDirectory.orderModified(order.getOrderId());
  }

  @Override
  @SneakyThrows
  public void cancelOrder(MWOrder order) {
    MWInstrument instr = order.getAcctInstrument();
    String symbol = instr.getSymbol(sourceType()).toUpperCase();

    Map<String, String> fields = new LinkedHashMap<String, String>();
    fields.put("35", "F");
    fields.put("1", order.getAccountId());
    // Field 11 uses the tag, or the order id when the tag is blank. The wait key below falls back
    // to the original order id instead, which handleCancelReport also records under.
    if (CommonUtil.isBlank(order.getTag()) == false) fields.put("11", order.getTag());
    else fields.put("11", order.getOrderId());
    fields.put("37", order.getOrderId());
    // The cancel request sends the order's quantity rounded to a whole number, not the adjusted
    // quantity.
    fields.put("38", "" + Math.round(order.getQuantity()));
    fields.put("54", toOrderSideCode(order));
    fields.put("55", symbol);
    fields.put("60", messageSession.formatTime(now()));
    fields.put("76", "MBTX");
    fields.put("10017", order.getOrigOrderId());

    String orderTag = order.getTag();
    if (CommonUtil.isBlank(orderTag)) orderTag = order.getOrigOrderId();
    orderTag = orderTag.intern();
    synchronized (orderTag) {
      messageSession.send(fields);
      try {
        orderTag.wait(60000);
      } catch (Exception ignore) {
        // Intentionally ignored
      }
    }
    // Text recorded under the wait key fails the cancel. A cancel that succeeds does not change
    // the order here; exec reports do.
    synchronized (responsesByTag) {
      String lastErr = (String)responsesByTag.remove(orderTag);
      if (CommonUtil.isBlank(lastErr) == false) {
        throw new MWException(ErrorCodes.E_CANCEL_ORDER, lastErr);
      }
    }
  }

  @Override
  public void modifyOrder(MWOrder order) throws MWException {
    MWInstrument instr = order.getAcctInstrument();
    String symbol = instr.getSymbol(sourceType()).toUpperCase();

    Map<String, String> fields = new LinkedHashMap<String, String>();
    // A replace request uses the same type and TIF mapping as sendOrder, with three differences: a
    // stock stop also sends the current ask or bid in 44, a trailing order sends no 839 reference
    // price, and market orders keep their TIF unchanged.
    fields.put("35", "G");
    fields.put("1", order.getAccountId());
    fields.put("11", order.getTag());
    fields.put("10017", order.getOrigOrderId());
    fields.put("37", order.getOrderId());
    fields.put("38", "" + Math.round(order.getAdjustedQuantity()));

    LiveTicker tk = LiveTicker.get(instr);
    switch (order.getType()) {
      case MKT:
        fields.put("40", "1");
        break;
      case LMT:
        fields.put("40", "2");
        fields.put("44", "" + order.getAdjustedLimitPrice());
        break;
      case LIT:
        fields.put("40", "z");
        fields.put("44", "" + order.getAdjustedLimitPrice());
        fields.put("99", "" + order.getAdjustedLimitPrice());
        break;
      case STP:
        fields.put("40", "3");
        fields.put("99", "" + order.getAdjustedAuxPrice());
        if (instr.isStock()) {
          fields.put("44", "" + (order.isBuy() ? tk.getAskPrice() : tk.getBidPrice()));
        }
        break;
      case STPLMT:
        fields.put("40", "4");
        fields.put("44", "" + order.getAdjustedLimitPrice());
        fields.put("99", "" + order.getAdjustedAuxPrice());
        break;
      case TRAIL:
        fields.put("40", "P");
        fields.put("211", "" + order.getAdjustedAuxPrice());
        break;
    }
    Enums$TIF modTif = order.getAdjustedTif();
    if (modTif == null) modTif = Enums$TIF.GTC;
    switch (modTif) {
      case DAY:
        fields.put("59", "0");
        break;
      case DAY_PLUS:
        fields.put("59", "1");
        break;
      case GTC:
        fields.put("59", "G");
        break;
      case ATO:
        fields.put("59", "2");
        break;
      case IOC:
        fields.put("59", "3");
        break;
      case GTD:
        fields.put("59", "6");
        fields.put("126", messageSession.formatTime(order.getAdjustedGTD().getTime()));
        break;
      case ATC:
        fields.put("59", "7");
        break;
      case FOK:
        fields.put("59", "4");
        break;
    }

    fields.put("54", toOrderSideCode(order));
    fields.put("55", symbol);
    fields.put("60", messageSession.formatTime(now()));
    fields.put("76", "MBTX");

    // The wait key is the tag, or the original order id when the tag is blank, matching the keys
    // handleCancelReport writes.
    String orderTag = order.getTag();
    if (CommonUtil.isBlank(orderTag)) orderTag = order.getOrigOrderId();
    orderTag = orderTag.intern();
    synchronized (orderTag) {
      messageSession.send(fields);
      try {
        orderTag.wait(60000);
      } catch (Exception ignore) {
        // Intentionally ignored
      }
    }

    synchronized (responsesByTag) {
      String lastErr = (String)responsesByTag.remove(orderTag);
      if (CommonUtil.isBlank(lastErr) == false) {
        throw new MWException(ErrorCodes.E_MODIFY_ORDER, lastErr);
      }
    }
    order.commitChanges();
    OrderDirectory.orderModified(order.getOrderId());
  }

  @Override
  public void clearOrderState() {
    // Under the service lock, all recorded order errors and queued exec reports are dropped. Then
    // a type "AF" request is sent for each account, with the next requestCounter value in 584 and
    // 585 = 7. dispatchMessage schedules this 500 ms after an order batch ends.
    synchronized (this) {
      responsesByTag.clear();
      pendingOrderMessages.clear();
      List<Account> accountList = accounts();
      for (Account account : accountList) {
        Map<String, Object> cmdInfo = new LinkedHashMap<String, Object>();
        cmdInfo.put("35", "AF");
        cmdInfo.put("1", account.getAccountID());
        cmdInfo.put("17", "1");
        cmdInfo.put("584", "" + requestCounter++);
        cmdInfo.put("585", "7");
        messageSession.send(cmdInfo);
      }
    }
  }

  @Override
  public void pollAccountsOnStart() {
    // Each poll is limited to one account refresh per second by isRefreshDue.
    if (isRefreshDue()) refreshAccounts();
  }

  @Override
  public void pollAccountsOnTick() {
    if (isRefreshDue()) refreshAccounts();
  }

  @Override
  public void resyncAccounts() {
    // Session state is cleared only when a refresh is due, so a call inside the one-second window
    // changes nothing.
    if (isRefreshDue()) {
      clearSessionState();
      refreshAccounts();
    }
  }

  // Package

  String getRequestStatus(String requestId) {
    synchronized (requestStatusByRequest) {
      return (String)requestStatusByRequest.get(requestId);
    }
  }

  void setRequestStatus(String requestId, String status) {
    synchronized (requestStatusByRequest) {
      requestStatusByRequest.put(requestId, status);
    }
  }

  /**
   * dispatchMessage stores entries keyed by account ID with the request ID from tag 217 as the
   * value, and case "B" reads by account ID and compares the result with a request ID, whatever
   * the parameter names say.
   */
  String getAccountForRequest(String requestId) {
    synchronized (accountByRequest) {
      return (String)accountByRequest.get(requestId);
    }
  }

  void putAccountForRequest(String requestId, String accountId) {
    synchronized (accountByRequest) {
      accountByRequest.put(requestId, accountId);
    }
  }

  void handleMessage(ParsedMessage info) {
    if (info == null) return;

    // Types "1" and "4" are handled the same way. Each field present in the message sets one
    // QuoteUpdate value, so absent fields keep the QuoteUpdate defaults. Quotes for symbols with
    // no instrument or ticker are dropped.
    if (CommonUtil.isEqual(info.type, "1")) {
      String symbol = info.getField("1003");
      MWInstrument workingInstr = MWInstrument.get(symbol, sourceType());
      if (workingInstr == null) return;
      LiveTicker tk = LiveTicker.get(workingInstr);
      if (tk == null) return;
      QuoteUpdate quoteEvent = new QuoteUpdate(tk);
      String lastDate = "";
      String lastTime = "";
      for (String fieldName : (Set<String>)info.fields.keySet()) {
        String fieldValue = info.getField(fieldName);
        switch (fieldName) {
          case "2002":
            quoteEvent.bidPrice = workingInstr.round(CommonUtil.toFloat(fieldValue));
            break;
          case "2003":
            quoteEvent.askPrice = workingInstr.round(CommonUtil.toFloat(fieldValue));
            break;
          case "2004":
            quoteEvent.lastPrice = workingInstr.round(CommonUtil.toFloat(fieldValue));
            break;
          case "2005":
            quoteEvent.bidSize = CommonUtil.toInt(fieldValue);
            break;
          case "2006":
            quoteEvent.askSize = CommonUtil.toInt(fieldValue);
            break;
          case "2007":
            quoteEvent.lastSize = CommonUtil.toInt(fieldValue);
            break;
          case "2008":
            quoteEvent.openPrice = workingInstr.round(CommonUtil.toFloat(fieldValue));
            break;
          case "2009":
            quoteEvent.highPrice = workingInstr.round(CommonUtil.toFloat(fieldValue));
            break;
          case "2010":
            quoteEvent.lowPrice = workingInstr.round(CommonUtil.toFloat(fieldValue));
            break;
          case "2011":
            quoteEvent.closePrice = workingInstr.round(CommonUtil.toFloat(fieldValue));
            break;
          case "2012":
            quoteEvent.volume = CommonUtil.parseVolume(fieldValue);
            break;
          case "2037":
            quoteEvent.totalVolume = CommonUtil.parseVolume(fieldValue);
            break;
          case "2015":
            lastDate = fieldValue;
            break;
          case "2014":
            lastTime = fieldValue;
            break;
          case "2047":
            quoteEvent.prevClose = workingInstr.round(CommonUtil.toFloat(fieldValue));
            break;
          case "2046":
            quoteEvent.settlePrice = workingInstr.round(CommonUtil.toFloat(fieldValue));
            break;
          case "2049":
            break;
          case "2048":
            break;
        }
      }
      // A timestamp is set only when both the date (2015) and time (2014) fields came in. They are
      // joined as "date time" for parseQuoteTime.
      if (CommonUtil.isBlank(lastDate) == false && CommonUtil.isBlank(lastTime) == false) {
        quoteEvent.timestamp = parseQuoteTime(lastDate + " " + lastTime);
      }
      // normalizeQuote fills in a missing last price and decides whether this update counts as a
      // trade before it is passed on.
      normalizeQuote(workingInstr, symbol, quoteEvent);
      handleQuoteUpdate(quoteEvent);
    } else if (CommonUtil.isEqual(info.type, "2")) {
      MWInstrument workingInstr = MWInstrument.get(info.getField("1003"), sourceType());
      LiveTicker tk = LiveTicker.get(workingInstr);
      if (tk == null) return;
      LorviTia book = getLorviTia(tk);
      if (workingInstr == null) return;
      if (book == null) return;
      // A type "2" message updates one side of the ticker's LorviTia: bid when 2017 equals
      // "20011", ask otherwise, with price 2018 and size 2019. Tickers without a LorviTia are
      // ignored.
      boolean isBid = CommonUtil.isEqual(info.getField("2017"), "20011");
      float levelPrice = workingInstr.round(CommonUtil.toFloat(info.getField("2018")));
      int levelSize = CommonUtil.toInt(info.getField("2019"));
      String updateTime = info.getField("2016");
      if (CommonUtil.isBlank(updateTime) == false) {
        if (updateTime.indexOf(':') > 0) {
          updateTime = updateTime.substring(0, updateTime.indexOf(':'));
        }
      }

      if (isBid) book.updateBid(levelPrice, levelSize);
      else book.updateAsk(levelPrice, levelSize);

      handleBookUpdate(tk);
    } else if (CommonUtil.isEqual(info.type, "3")) {
      // type 3 messages are ignored
    } else if (CommonUtil.isEqual(info.type, "4")) {
      String symbol = info.getField("1003");
      MWInstrument workingInstr = MWInstrument.get(symbol, sourceType());
      if (workingInstr == null) return;
      LiveTicker tk = LiveTicker.get(workingInstr);
      if (tk == null) return;
      QuoteUpdate quoteEvent = new QuoteUpdate(tk);
      String lastDate = "";
      String lastTime = "";
      for (String fieldName : (Set<String>)info.fields.keySet()) {
        String fieldValue = info.getField(fieldName);
        switch (fieldName) {
          case "2002":
            quoteEvent.bidPrice = workingInstr.round(CommonUtil.toFloat(fieldValue));
            break;
          case "2003":
            quoteEvent.askPrice = workingInstr.round(CommonUtil.toFloat(fieldValue));
            break;
          case "2004":
            quoteEvent.lastPrice = workingInstr.round(CommonUtil.toFloat(fieldValue));
            break;
          case "2005":
            quoteEvent.bidSize = CommonUtil.toInt(fieldValue);
            break;
          case "2006":
            quoteEvent.askSize = CommonUtil.toInt(fieldValue);
            break;
          case "2007":
            quoteEvent.lastSize = CommonUtil.toInt(fieldValue);
            break;
          case "2008":
            quoteEvent.openPrice = workingInstr.round(CommonUtil.toFloat(fieldValue));
            break;
          case "2009":
            quoteEvent.highPrice = workingInstr.round(CommonUtil.toFloat(fieldValue));
            break;
          case "2010":
            quoteEvent.lowPrice = workingInstr.round(CommonUtil.toFloat(fieldValue));
            break;
          case "2011":
            quoteEvent.closePrice = workingInstr.round(CommonUtil.toFloat(fieldValue));
            break;
          case "2012":
            quoteEvent.volume = CommonUtil.parseVolume(fieldValue);
            break;
          case "2037":
            quoteEvent.totalVolume = CommonUtil.parseVolume(fieldValue);
            break;
          case "2015":
            lastDate = fieldValue;
            break;
          case "2014":
            lastTime = fieldValue;
            break;
          case "2047":
            quoteEvent.prevClose = workingInstr.round(CommonUtil.toFloat(fieldValue));
            break;
          case "2046":
            quoteEvent.settlePrice = workingInstr.round(CommonUtil.toFloat(fieldValue));
            break;
          case "2049":
            break;
          case "2048":
            break;
        }
      }
      if (CommonUtil.isBlank(lastDate) == false && CommonUtil.isBlank(lastTime) == false) {
        quoteEvent.timestamp = parseQuoteTime(lastDate + " " + lastTime);
      }
      normalizeQuote(workingInstr, symbol, quoteEvent);
      handleQuoteUpdate(quoteEvent);
    }
    // For a symbol with no instrument yet, the reply is stored in pendingLookups first and then
    // the findInstrument waiter is woken. The key is upper-cased here to match the key
    // findInstrument waits on.
    if (CommonUtil.isEqual(info.type, "N")) { // Security definition
      String symbol = info.getField("1003");
      MWInstrument boundInstr = MWInstrument.get(symbol, sourceType());
      if (boundInstr == null) {
        synchronized (pendingLookups) {
          pendingLookups.put(symbol, info);
          String waiterKey = (symbol.toUpperCase() + ":TKLOOKUP").intern();
          synchronized (waiterKey) {
            waiterKey.notifyAll();
          }
        }
        return;
      }
      // For a known instrument, any non-blank description, exchange or currency that differs from
      // the stored value is copied over. The instrument is saved only when something changed, and
      // a failed save is ignored.
      if (boundInstr.getSourceType() == sourceType()) {
        String descVal = info.getField("2021");
        String marketVal = info.getField("2022");
        String coinVal = info.getField("2026");
        if (CommonUtil.isEqual(marketVal, "CMEm")) marketVal = "CME";
        boolean dirty = false;
        if (CommonUtil.isBlank(descVal) == false) {
          if (CommonUtil.isEqual(descVal, boundInstr.getDescription()) == false) {
            boundInstr.setSourceDescription(descVal);
            dirty = true;
          }
        }
        if (CommonUtil.isBlank(marketVal) == false) {
          if (CommonUtil.isEqual(marketVal, boundInstr.getExchange()) == false) {
            boundInstr.setExchange(marketVal);
            dirty = true;
          }
        }
        if (CommonUtil.isBlank(coinVal) == false) {
          if (CommonUtil.isEqual(coinVal, boundInstr.getCurrency()) == false) {
            boundInstr.setCurrency(coinVal);
            dirty = true;
          }
        }
        if (dirty) {
          try {
            MWInstrument.update(boundInstr);
          } catch (Exception ignore) {
            // Intentionally ignored
          }
        }
      }
    }
  }

  private void normalizeQuote(MWInstrument instr, String symbol, QuoteUpdate event) {
    // Gets the ticker's previous last price. If the new last is invalid, the previous one is used;
    // if that is invalid too, the update goes out without a trade flag.
    float priorValue = getLastPriceFor(instr, event.lastPrice);
    if (instr.isValueValid(event.lastPrice) == false) event.lastPrice = priorValue;
    if (instr.isValueValid(event.lastPrice) == false) return;
    if (event.lastSize < 0) event.lastSize = 0;
    // The update counts as a trade when it has a size, or when the price moved from a valid
    // previous value. Previous 10.00 and new 10.05 with size 0 is a trade of size 0; previous
    // 10.00 and new 10.00 with size 0 is not.
    if (event.lastSize > 0 || (instr.isValueValid(priorValue) && priorValue != event.lastPrice)) {
      event.hasLastTrade = true;
      event.tradeSize = event.lastSize;
    }
  }

  void dispatchMessage(Map<String, String> fields) {
    // Incoming order-session messages are routed by tag 35. Types with empty cases are accepted
    // and ignored, and any other type falls through without action.
    String msgType = fields.get("35");
    if (CommonUtil.isBlank(msgType)) {
      CommonUtil.log.warning("MBAllOSService::onMsg() missing message type 35: " + FixConnection.joinFields(fields));
      return;
    }
    switch (msgType) {
      case "0":
        // Tag 52 is parsed as the server's time, and its offset from the local clock is passed to
        // scheduleSessionRefresh. A time that fails to parse is ignored.
        long serverTime = messageSession.parseTime(fields.get("52"));
        if (serverTime > 0) scheduleSessionRefresh(serverTime - System.currentTimeMillis());
        break;
      case "8":
        // while an order status batch is in progress, execution reports are queued
        if (batchDepth > 0) {
          String orderTagKey = fields.get("10017");
          String statusCode = fields.get("150");
          if (CommonUtil.isOneOf(statusCode, "1", "2", "F")) {
            pendingOrderMessages.put(orderTagKey, fields);
          }
        } else {
          handleExecReport(fields);
        }
        break;
      case "D":
        break;
      case "G":
        break;
      case "5":
        break;
      case "F":
        break;
      case "9":
        // Cancel reports are only handled outside a batch, so they are lost while one is open.
        if (batchDepth == 0) handleCancelReport(fields);
        break;
      case "x":
        String reportType = fields.get("58");
        // BEGIN raises the batch depth, clears this service's orders from the directory and drops
        // queued reports. When END brings the depth back to zero, the queued reports are replayed
        // in first-arrival order and clearOrderState is scheduled 500 ms later.
        if (CommonUtil.isEqual(reportType, "BEGIN")) {
          batchDepth++;
          OrderDirectory.clearOrders(this);
          pendingOrderMessages.clear();
        } else if (CommonUtil.isEqual(reportType, "END") && batchDepth > 0) {
          batchDepth--;
          if (batchDepth == 0) {
            for (String tag : (Set<String>)pendingOrderMessages.keySet()) {
              handleExecReport((Map)pendingOrderMessages.get(tag));
            }
            pendingOrderMessages.clear();
            Globals.scheduleTask(() -> clearOrderState(), 500);
          }
        }
        // Every "x" message clears all recorded order error text, including text no waiter has
        // read yet.
        responsesByTag.clear();
        break;
      case "AF":
        break;
      case "2":
        break;
      case "AB":
      break;
      case "t":
      case "T":
        String accountId = fields.get("1");
        // The pseudo account "CLIENTLOADED" ends processing of the message. An unknown account ID
        // gets a new Account, and only non-blank fields overwrite its values.
        if (CommonUtil.isEqualText(accountId, "CLIENTLOADED")) return;
        Account account = findAccount(accountId);
        if (account == null) {
          account = new Account(accountId);
        }
        if (CommonUtil.isBlank(fields.get("15")) == false) {
          account.setBaseCurrency(fields.get("15"));
        }
        if (CommonUtil.isBlank(fields.get("10002")) == false) { // Buying Power
          account.setBuyingPower(CommonUtil.parseAmount(fields.get("10002")));
        }
        if (CommonUtil.isBlank(fields.get("10005")) == false) {
          String typeVal = fields.get("10005");
          account.setType(typeVal);
          // Account type 1 is labelled Cash, 2 US Margin with stock, option and future support, 6
          // DVP, and 20 Forex with cash support. Other type codes are stored with no label.
          if (CommonUtil.isEqual(typeVal, "1")) account.setTypeDesc("Cash");
          if (CommonUtil.isEqual(typeVal, "2")) {
            account.setTypeDesc("US Margin");
            account.addSupportedType(Enums$InstrumentType.STOCK);
            account.addSupportedType(Enums$InstrumentType.OPTION);
            account.addSupportedType(Enums$InstrumentType.FUTURE);
          }
          if (CommonUtil.isEqual(typeVal, "6")) account.setTypeDesc("DVP");
          if (CommonUtil.isEqual(typeVal, "20")) {
            account.setTypeDesc("Forex");
            account.addSupportedType(Enums$InstrumentType.CASH);
          }
        }
        if (CommonUtil.isBlank(fields.get("10006")) == false) { // Overnight buying power
          account.setOvernightBuyingPower(CommonUtil.parseAmount(fields.get("10006")));
        }
        if (CommonUtil.isBlank(fields.get("10009")) == false) { // Account Value
          account.setAccountValue(CommonUtil.parseAmount(fields.get("10009")));
        }
        if (CommonUtil.isBlank(fields.get("10018")) == false) { // Credit
          account.setAccountCredit(CommonUtil.parseAmount(fields.get("10018")));
        }
        if (CommonUtil.isBlank(fields.get("10031")) == false) { // Margin rate
          account.setMarginRate(CommonUtil.parseAmount(fields.get("10031")));
        }
        if (CommonUtil.isBlank(fields.get("10032")) == false) { // Excess Equity
          account.setExcessEquity(CommonUtil.parseAmount(fields.get("10032")));
        }
        if (CommonUtil.isBlank(fields.get("10040")) == false) { // Morning excess
          account.setMorningExcessEquity(CommonUtil.parseAmount(fields.get("10040")));
        }
        if (CommonUtil.isBlank(fields.get("10048")) == false) { // Overnight Excess
          account.setOvernightExcessEquity(CommonUtil.parseAmount(fields.get("10048")));
        }
        if (CommonUtil.isBlank(fields.get("217")) == false) { // Request ID
          putAccountForRequest(account.getAccountID(), fields.get("217"));
        }
        updateAccount(account);
        break;
      case "B":
        // When tag 216 is "1" and the stored status for request 217 is "9", a new status request
        // is sent for each account whose stored request ID equals 217.
        String requestId = fields.get("217");
        String statusCode = getRequestStatus(requestId);
        if (CommonUtil.isEqual(fields.get("216"), "1") && CommonUtil.isEqual(statusCode, "9")) {
          List<Account> accountList = accounts();
          for (Account acct : accountList) {
            if (CommonUtil.isEqual(getAccountForRequest(acct.getAccountID()), requestId)) {
              requestAccountStatus(acct);
            }
          }
        }
        break;
      case "p": // Position
        handlePositionReport(fields);
        break;
      case "j":
        handleBusinessReject(fields);
        break;
    }
  }

  void handlePositionReport(Map<String, String> fields) {
    String accountId = fields.get("1");
    String symbol = fields.get("55");
    // Tag 53 is the quantity, 6 the average price, 12 the commission, 10008 the P&L, and 75 the
    // trade date as yyyyMMdd.
    int qty = CommonUtil.toInt(fields.get("53")); // Quantity
    MWInstrument instr = MWInstrument.get(symbol, sourceType());
    try {
      // An uncached symbol goes through findInstrument, which may block up to 5 s on the quote
      // stream. Failures are printed, and the report is dropped.
      if (instr == null) instr = findInstrument(symbol, null, null, null);
      if (instr == null) {
        CommonUtil.log.warning("MBAllOSService::onPositionReport() instrument not found for POSITION: " + symbol);
        return;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      return;
    }
    Position pos = Positions.findByInstrument(instr, accountId);
    // A flat report for a position that does not exist creates nothing. A report that brings an
    // existing position to a rounded quantity of zero removes it.
    if (pos == null && qty == 0) return; // Don't create flat positions
    boolean created = pos == null;
    if (pos == null) {
      pos = new Position(symbol, accountId, "", LiveTicker.get(instr), true, sourceName());
    }
    pos.setAvgPrice(CommonUtil.toFloat(fields.get("6")));
    pos.setQuantity(qty);
    pos.setCommission(CommonUtil.parseAmount(fields.get("12")));
    // Unrealized P&L and market value are recomputed after the new price and quantity are set. The
    // P&L from 10008 is applied afterwards.
    pos.updateUnrealizedPnL();
    pos.updateMarketValue();
    pos.setPnl(CommonUtil.parseAmount(fields.get("10008")));
    String tmpTime = fields.get("75");
    if (CommonUtil.isBlank(tmpTime) == false) {
      try {
        pos.setOpenTime(CommonUtil.parseDate(tmpTime, "yyyyMMdd").getTime());
      } catch (Exception ex) {
        CommonUtil.log.warning("MBAllOSService::onPositionReport() bad trade date: " + tmpTime);
      }
    }
    if (created) Positions.created(pos);
    else {
      if (Math.round(pos.getQuantity()) == 0) Positions.remove(pos);
      else Positions.updated(pos);
    }
  }

  void handleCancelReport(Map<String, String> fields) {
    String orderId = fields.get("37");
    String tag = fields.get("11");
    String origOrderId = fields.get("10017");
    String statusCode = fields.get("58");
    // Looks for the order by order id, then tag, then original id. An unknown order records
    // nothing, so any waiter runs until its 60 s timeout.
    MWOrder order = OrderDirectory.findOrder(orderId);
    if (order == null && CommonUtil.isBlank(tag) == false) order = OrderDirectory.findByTag(tag);
    if (order == null && CommonUtil.isBlank(origOrderId) == false) order = OrderDirectory.findByOrigId(origOrderId);
    if (order == null) return;
    synchronized (responsesByTag) {
      // The text from 58 is stored under both the tag and the original id, because cancelOrder and
      // modifyOrder wait on whichever of the two is present.
      responsesByTag.put(tag, statusCode);
      if (CommonUtil.isBlank(origOrderId) == false) responsesByTag.put(origOrderId, statusCode);
    }
    notifyOrderWaiters(order);
  }

  void handleBusinessReject(Map<String, String> fields) {
    String refMessageType = fields.get("372");
    String rejectCode = fields.get("380");
    String statusCode = fields.get("58");
    // Only rejects of new (D), cancel (F) or replace (G) requests are handled. The referenced id
    // in 379 is matched as an order id, then an original id, then a tag.
    if (CommonUtil.isOneOf(refMessageType, "F", "D", "G")) {
      String refId = fields.get("379");
      if (CommonUtil.isBlank(refId)) return;
      MWOrder order = OrderDirectory.findOrder(refId);
      if (order == null) order = OrderDirectory.findByOrigId(refId);
      if (order == null) order = OrderDirectory.findByTag(refId);
      if (order == null) return;
      // With no text in 58, a message is built from the request kind and the code in 380; for
      // example a rejected new order with code 5 gives "Submit Rejected: 5". The text is stored
      // under the referenced id only.
      if (CommonUtil.isBlank(statusCode)) {
        if (CommonUtil.isEqual(refMessageType, "F")) statusCode = "Cancel Rejected: " + rejectCode;
        else if (CommonUtil.isEqual(refMessageType, "D")) statusCode = "Submit Rejected: " + rejectCode;
        else if (CommonUtil.isEqual(refMessageType, "G")) statusCode = "Modify Rejected: " + rejectCode;
      }
      synchronized (responsesByTag) {
        responsesByTag.put(refId, statusCode);
      }
      notifyOrderWaiters(order);
    } else {
      CommonUtil.log.warning("TKService::onBusinessReject() unhandled message: " + FixConnection.joinFields(fields));
    }
  }

  void handleExecReport(Map<String, String> fields) {
    String accountId = fields.get("1");
    String symbol = fields.get("55");
    String execType = fields.get("150");
    String origOrderId = fields.get("10017");
    System.err.println("ExecReport: " + symbol + " " + origOrderId +
        " 150=" + fields.get("150") +
        " 39=" + fields.get("39") +
        " 44=" + fields.get("44") +
        " 99=" + fields.get("99") +
        " 839=" + fields.get("839") +
        " 211=" + fields.get("211") +
        " 640=" + fields.get("640") +
        " 10004=" + fields.get("10004") +
        " 77=" + fields.get("77") +
        " 10073=" + fields.get("10073") +
        " 583=" + fields.get("583") +
        " 6=" + fields.get("6")
    );
    // Pending-new, pending-cancel and pending-replace reports are ignored.
    if (CommonUtil.isOneOf(execType, "E", "6", "A")) return; // Pending replace, Pending cancel & PendingNew
    MWInstrument instr = MWInstrument.get(symbol, sourceType());
    try {
      // An uncached symbol goes through findInstrument, which may block up to 5 s. A report whose
      // instrument cannot be found is dropped.
      if (instr == null) instr = findInstrument(symbol, null, null, null);
      if (instr == null) {
        CommonUtil.log.warning("MBAllOSService::onExecReport() instrument not found for trade: " + symbol);
        return;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      return;
    }
    String orderId = fields.get("37");
    String tag = fields.get("11");
    long transactTime = messageSession.parseTime(fields.get("60"));
    float avgPrice = CommonUtil.toFloat(fields.get("6"));
    int cumQty = CommonUtil.toInt(fields.get("32"));
    int fillQty = CommonUtil.toInt(fields.get("14"));
    int remainingQty = CommonUtil.toInt(fields.get("151"));
    int origQty = CommonUtil.toInt(fields.get("38"));
    // A missing quantity in 38 falls back to the remaining quantity in 151. A zero average price
    // falls back to the last price in 31.
    if (origQty == 0) origQty = CommonUtil.toInt(fields.get("151"));
    float lastPrice = CommonUtil.toFloat(fields.get("31"));
    if (avgPrice == 0 && lastPrice != 0) avgPrice = lastPrice;
    double tradeFees = CommonUtil.parseAmount(fields.get("12"));
    Enums$OrderAction dir = toOrderAction(fields.get("54"));
    Enums$OrderType orderType = toOrderType(fields.get("40"));
    String statusCode = fields.get("39");
    Enums$OrderStatus status = toOrderStatus(statusCode);
    double profitVal = CommonUtil.parseAmount(fields.get("10004"));
    String flag = fields.get("77");
    String parentOrderId = fields.get("10073");
    String ocaId = fields.get("583");
    MWOrder order = OrderDirectory.findOrder(orderId);
    if (order == null && CommonUtil.isBlank(tag) == false) order = OrderDirectory.findByTag(tag);
    // The order is matched by order id, then tag, then the original id used as an order id, and
    // then as an original id.
    if (order == null && CommonUtil.isBlank(origOrderId) == false) {
      order = OrderDirectory.findOrder(origOrderId);
      if (order == null) order = OrderDirectory.findByOrigId(origOrderId);
    }
    // An execution id is built as account:symbol:orderId:transactTime. Each fill or partial fill
    // is registered once per id, with cumulative quantity 32 and last price 31, even when no local
    // order matches.
    String fillId = accountId + ":" + symbol + ":" + orderId + ":" + (transactTime);
    if (CommonUtil.isOneOf(status, Enums$OrderStatus.FILLED, Enums$OrderStatus.PARTIALLY_FILLED) && Executions.exists(accountId, fillId) == false) {
      Executions.register(instr, fillId, loginUser(), accountId, fillId, null, orderId, transactTime, instr.getExchange(sourceType()), dir, cumQty, lastPrice, tradeFees, CommonUtil.isEqual(flag, "O"), profitVal);
    }
    // A report for an unknown order goes on only when it is SUBMITTED or SUSPENDED, and then
    // creates the order. Fill reports for an order already marked filled are ignored.
    if (order == null && CommonUtil.isOneOf(status, Enums$OrderStatus.SUBMITTED, Enums$OrderStatus.SUSPENDED) == false) return;
    if (order != null && order.isFilled() && CommonUtil.isOneOf(status, Enums$OrderStatus.FILLED, Enums$OrderStatus.PARTIALLY_FILLED)) {
      return;
    }
    // Canceled, expired or busted statuses cancel the order once and wake its waiters, with
    // duplicates only logged. Status code 8 also maps to BUSTED but skips this path and is treated
    // as a reject below.
    if (CommonUtil.isOneOf(status, Enums$OrderStatus.CANCELED, Enums$OrderStatus.EXPIRED, Enums$OrderStatus.BUSTED) && CommonUtil.isEqual(statusCode, "8") == false) {
      if (order.isCancelled()) {
        CommonUtil.log.warning("onExecReport() ignoring duplicate canceled status: " + status);
        return;
      }
      OrderDirectory.cancelOrder(order.getOrderId());
      notifyOrderWaiters(order);
      return;
    }
    // A reject whose text contains "not in acceptable state" after its first character is resent
    // once, 1.5 s later, on a background command. orderRetryQueue marks the retry, so a second
    // such reject while the order is still queued falls through and marks it rejected.
    if (CommonUtil.isEqual(execType, "8")) { // Rejected
      String textVal = fields.get("58");
      if (CommonUtil.isBlank(textVal) == false && CommonUtil.indexOf(textVal, "not in acceptable state") > 0) {
        if (orderRetryQueue.contains(order) == false) {
          CommonUtil.log.warning("ExecReport: retrying order: " + textVal + " order: " + order);
          orderRetryQueue.add(order);
          final MWOrder retryOrder = order;
          Globals.executeCommand(() -> {
            try {
              Thread.sleep(1500);
            } catch (Exception ignored) {
            }
            sendOrder(retryOrder);
          });
          return;
        }
      }
    }
    // Any report that gets this far ends a pending retry for the order.
    orderRetryQueue.remove(order);
    boolean created = order == null;
    if (created) {
      order = new MWOrder(accountId, orderId, LiveTicker.get(instr), dir, orderType, status);
    }
    // Tag and original id are only filled in when blank, while the ticket always takes the latest
    // 10017. An order with a parent id is marked as not being an entry order.
    if (CommonUtil.isBlank(order.getTag())) order.setTag(tag);
    if (CommonUtil.isBlank(origOrderId) == false && CommonUtil.isBlank(order.getOrigOrderId())) order.setOrigOrderId(origOrderId);
    order.setTicket(origOrderId);
    if (CommonUtil.isBlank(parentOrderId) == false) order.setEntryOrder(false);
    order.setStatusCode(fields.get("39"));
    boolean isDirty = false;
    if (order.isNew()) isDirty = true;
    if (CommonUtil.isBlank(parentOrderId) == false) {
      isDirty |= CommonUtil.isEqual(order.getParentId(), parentOrderId) == false;
      order.setParentId(parentOrderId);
    }
    if (CommonUtil.isBlank(ocaId) == false) {
      isDirty |= CommonUtil.isEqual(order.getOCAId(), ocaId) == false;
      order.setOCAId(ocaId);
    }
    // Filled quantity (14), remaining quantity (151) and average price changes each mark the order
    // dirty and update its last fill time. A change in remaining quantity updates the fill time
    // only if something has filled.
    if (fillQty != order.getFilled()) {
      order.setFilled(fillQty);
      isDirty = true;
      order.setLastFillTime(transactTime);
    }
    if (remainingQty != order.getRemaining()) {
      order.setRemaining(remainingQty);
      isDirty = true;
      if (order.getFilled() > 0) order.setLastFillTime(transactTime);
    }
    if (avgPrice != order.getAvgFillPrice()) {
      order.setAvgFillPrice(avgPrice);
      isDirty = true;
      order.setLastFillTime(transactTime);
    }
    // With no TIF on the report and none on the order, cash instruments default to GTC and the
    // rest to DAY. GTD orders also take their expiry from 126 when it parses to a non-zero time.
    Enums$TIF tif = toTimeInForce(fields.get("59"));
    if (order.getTif() == null && tif == null) {
      if (instr.isCash()) tif = Enums$TIF.GTC;
      else tif = Enums$TIF.DAY;
    }
    if (tif != null && tif != order.getTif()) {
      order.setTif(tif);
      isDirty = true;
    }
    if (tif == Enums$TIF.GTD) {
      long expireTime = messageSession.parseTime(fields.get("126"));
      if (expireTime != 0 && (order.getGTD() == null || expireTime != order.getGTD().getTime())) {
        order.setGTD(new Date(expireTime));
        isDirty = true;
      }
    }
    if (origQty != Math.round(order.getQuantity())) {
      order.setQuantity(origQty);
      isDirty = true;
    }
    if (CommonUtil.isEqual(execType, "8")) { // Rejected
      order.setRejected(true);
      order.setRejectCode("REJECTED");
      // Reject code 103 is mapped to a reason for values 0 through 6, and the text in 58, when
      // present, replaces that reason.
      if (CommonUtil.isBlank(fields.get("103")) == false) {
        int codeVal = CommonUtil.toInt(fields.get("103"));
        order.setRejectCode(codeVal);
        switch (codeVal) {
          case 1:
            order.setRejectReason("Unknown symbol");
            break;
          case 2:
            order.setRejectReason("Exchange closed");
            break;
          case 3:
            order.setRejectReason("Order exceeds limit");
            break;
          case 4:
            order.setRejectReason("Too late to enter");
            break;
          case 5:
            order.setRejectReason("Unknown Order");
            break;
          case 6:
            order.setRejectReason("Duplicate Order");
            break;
          case 0:
            order.setRejectReason("Broker Option");
            break;
        }
      }
      String textVal = fields.get("58");
      if (CommonUtil.isBlank(textVal) == false) order.setRejectReason(textVal);
      CommonUtil.log.warning("onExecReport() order rejected: " + order.getRejectCode() + " reason: " + order.getRejectReason());
    }
    if (status == Enums$OrderStatus.SUBMITTED) {
      order.setOrderDate(new Date(transactTime));
    }
    // Stop (99) and limit (44) prices are rounded by the instrument. Each order type copies only
    // the prices that apply to it, and each change marks the order dirty.
    float tmpStop = instr.round(CommonUtil.toFloat(fields.get("99")));
    float tmpLimit = instr.round(CommonUtil.toFloat(fields.get("44")));
    switch (orderType) {
      case LMT:
        if (tmpLimit != order.getLimitPrice()) {
          order.setLimitPrice(tmpLimit);
          isDirty = true;
        }
        break;
      case LIT:
        if (tmpLimit != order.getLimitPrice()) {
          order.setLimitPrice(tmpLimit);
          isDirty = true;
        }
        if (tmpStop != order.getStopPrice()) {
          order.setStopPrice(tmpLimit);
          isDirty = true;
        }
        break;
      case STP:
        if (tmpStop != order.getAuxPrice()) {
          order.setAuxPrice(tmpStop);
          isDirty = true;
        }
        break;
      case STPLMT:
        if (tmpStop != order.getAuxPrice()) {
          order.setAuxPrice(tmpStop);
          isDirty = true;
        }
        if (tmpLimit != order.getLimitPrice()) {
          order.setLimitPrice(tmpLimit);
          isDirty = true;
        }
        break;
      case TRAIL:
        float auxVal = CommonUtil.toFloat(fields.get("211"));
        // A trailing order with no stop in 99 takes its trail stop from 640. The offset from 211
        // is applied unrounded, and zero values are ignored.
        if (tmpStop == 0) tmpStop = instr.round(CommonUtil.toFloat(fields.get("640")));
        if (tmpStop != 0 && tmpStop != order.getTrailStopPrice()) {
          order.setTrailStopPrice(tmpStop);
          isDirty = true;
        }
        if (auxVal != 0 && auxVal != order.getAuxPrice()) {
          order.setAuxPrice(auxVal);
          isDirty = true;
        }
        break;
      case MIT:
        if (tmpLimit != 0 && tmpLimit != order.getLimitPrice()) {
          order.setLimitPrice(tmpLimit);
          isDirty = true;
        }
        if (tmpLimit != 0 && tmpStop != order.getStopPrice()) {
          order.setStopPrice(tmpLimit);
          isDirty = true;
        }
        break;
    }
    // When the server reports a different order id for a known order, the directory re-keys the
    // order under the new id.
    if (created == false && CommonUtil.isBlank(order.getOrderId()) == false) {
      if (CommonUtil.isEqual(order.getOrderId(), orderId) == false) {
        OrderDirectory.assignNewOrderId(order, orderId);
      }
    }
    if (status != null && status != order.getStatus()) {
      order.setStatus(status);
      isDirty = true;
    }
    // Links children both ways: any order whose parent id equals this order's original id becomes
    // its child, and this order is added to its own parent when that parent is found.
    List orders = OrderDirectory.getAllOrders();
    for (MWOrder tmp : (List<MWOrder>)orders) {
      if (tmp.isParentEmpty() == false && CommonUtil.isEqual(tmp.getParentId(), order.getOrigOrderId())) {
        order.addChild(tmp.getOrigOrderId());
      }
    }
    if (order.isParentEmpty() == false) {
      MWOrder parent = OrderDirectory.findByOrigId(order.getParentId());
      if (parent != null) parent.addChild(order.getOrigOrderId());
    }
    // Filled orders are reported as filled. New orders are added to the directory unless canceled
    // or rejected. Known orders are reported as rejected, or as modified when something changed
    // and no cancel-replace is running.
    if (order.isFilled()) {
      OrderDirectory.orderFilled(order.getOrderId());
    } else {
      if (created) {
        if (order.isCancelled() == false && order.isRejected() == false) {
          OrderDirectory.createOrder(order);
        }
      } else {
        if (order.isRejected()) {
          OrderDirectory.orderRejected(order.getOrderId());
        } else if (isDirty && order.isCancelReplaceInProgress() == false) {
          order.commitChanges();
          OrderDirectory.orderModified(order.getOrderId());
        }
      }
    }
    // Waiters are woken after every handled report, including ones that changed nothing.
    notifyOrderWaiters(order);
  }

  private void notifyOrderWaiters(MWOrder order) {
    if (order == null) return;

    // Notifies every key a blocked call may be waiting on: tag, order id, original id and chain
    // id, each interned so it is the same object the waiter locked. Blank tag, original id and
    // chain id are skipped.
    if (CommonUtil.isBlank(order.getTag()) == false) {
      String tagKey = order.getTag().intern();
      synchronized (tagKey) {
        tagKey.notifyAll();
      }
    }
    String idKey = order.getOrderId().intern();
    synchronized (idKey) {
      idKey.notifyAll();
    }
    if (CommonUtil.isBlank(order.getOrigOrderId()) == false) {
      String origKey = order.getOrigOrderId().intern();
      synchronized (origKey) {
        origKey.notifyAll();
      }
    }
    if (CommonUtil.isBlank(order.getChainId()) == false) {
      String groupKey = order.getChainId().intern();
      synchronized (groupKey) {
        groupKey.notifyAll();
      }
    }
  }

  void subscribeAllTickers() {
    // Does nothing when there are no subscriptions; otherwise each known ticker is subscribed
    // again.
    if (hasNoSubscriptions()) return;
    List tickers = getTickers();
    for (LiveTicker tk : (List<LiveTicker>)tickers) {
      subscribeTicker(tk);
    }
  }

  void subscribeTicker(LiveTicker tk) {
    String symbol = tk.getInstrument().getSymbol(sourceType()).toUpperCase();
    // The "U" line is always sent. The "H" and "S" lines go only while the ticker is subscribed,
    // and delayed tickers send op 20002 in place of 20000.
    quoteStream.sendRaw("U|1003=" + symbol);
    if (isSubscribed(tk)) {
      String snapshotOp = "20000";
      if (isDelayed(tk)) snapshotOp = "20002";
      quoteStream.sendRaw("H|1003=" + symbol);
      quoteStream.sendRaw("S|1003=" + symbol + ";2000=" + snapshotOp);
    }
  }

  static Enums$OrderType toOrderType(String val) {
    // Blank and unknown type codes both give MKT; only unknown codes are logged.
    if (CommonUtil.isBlank(val)) return Enums$OrderType.MKT;
    switch (val) {
      case "1":
        return Enums$OrderType.MKT;
      case "2":
        return Enums$OrderType.LMT;
      case "3":
        return Enums$OrderType.STP;
      case "4":
        return Enums$OrderType.STPLMT;
      case "z":
        return Enums$OrderType.LIT;
      case "J":
        return Enums$OrderType.MIT;
      case "P":
        return Enums$OrderType.TRAIL;
    }
    CommonUtil.log.warning("TKService::convertOrderType() unmapped type: " + val);
    return Enums$OrderType.MKT;
  }

  static String toOrderSideCode(MWOrder order) {
    // Buys send "1", and any non-stock sell sends "2". A stock sell sends "2" when its parent is
    // unfilled and not client-attached, or when the rounded position is long; otherwise it sends
    // "5", which toOrderAction reads back as SHORT. For example, selling 100 shares with a
    // position of 200 sends "2", and with no position sends "5".
    if (order.isBuy()) return "1";
    MWInstrument instr = order.getAcctInstrument();
    if (instr.isStock() == false) return "2";
    MWOrder parent = order.getParentOrder();
    if (parent != null) {
      if (parent.isFilled() == false) {
        if (parent.isForceClientAttached() == false) return "2";
      }
    }
    if (Math.round(Positions.getPosition(instr, order.getAccount())) > 0) return "2";
    return "5";
  }

  static Enums$OrderStatus toOrderStatus(String statusCode) {
    switch (statusCode) {
      case "0":
        return Enums$OrderStatus.SUBMITTED;
      case "1":
        return Enums$OrderStatus.PARTIALLY_FILLED;
      case "2":
        return Enums$OrderStatus.FILLED;
      case "3":
        return Enums$OrderStatus.CANCELED;
      case "4":
        return Enums$OrderStatus.CANCELED;
      case "5":
        return Enums$OrderStatus.SUBMITTED;
      case "6":
        return Enums$OrderStatus.PENDING_CANCEL;
      case "7":
        return Enums$OrderStatus.STOPPED;
      case "8":
        return Enums$OrderStatus.BUSTED;
      case "9":
        return Enums$OrderStatus.SUSPENDED;
      case "B":
        return Enums$OrderStatus.CALCULATED;
      case "E":
        return Enums$OrderStatus.PENDING_REPLACE;
      case "A":
        return Enums$OrderStatus.PENDING_NEW;
      case "C":
        return Enums$OrderStatus.EXPIRED;
      case "D":
        return Enums$OrderStatus.SUBMITTED;
      case "R":
        return Enums$OrderStatus.SUBMITTED;
      case "H":
        return Enums$OrderStatus.BUSTED;
      case "I":
        return Enums$OrderStatus.CANCELED;
    }
    CommonUtil.log.warning("TKService::convertOrderStatus() unmapped status: " + statusCode);
    return Enums$OrderStatus.CANCELED;
  }

  static Enums$TIF toTimeInForce(String val) {
    // Blank input returns null, so handleExecReport can apply its own default. Codes 5 and 6 both
    // give GTD, and unknown codes are logged and give GTC.
    if (CommonUtil.isBlank(val)) return null;
    switch (val) {
      case "0":
        return Enums$TIF.DAY;
      case "1":
        return Enums$TIF.DAY_PLUS;
      case "3":
        return Enums$TIF.IOC;
      case "G":
        return Enums$TIF.GTC;
      case "2":
        return Enums$TIF.ATO;
      case "4":
        return Enums$TIF.FOK;
      case "5":
        return Enums$TIF.GTD;
      case "6":
        return Enums$TIF.GTD;
      case "7":
        return Enums$TIF.ATC;
    }
    CommonUtil.log.warning("TKService::convertTIF() unmapped tif: " + val);
    return Enums$TIF.GTC;
  }

  static Enums$OrderAction toOrderAction(String val) {
    // Codes 1 and 3 give BUY, 2 and 4 give SELL, and 5 and 6 give SHORT. Unknown codes are logged
    // and treated as BUY.
    switch (val) {
      case "1":
        return Enums$OrderAction.BUY;
      case "2":
        return Enums$OrderAction.SELL;
      case "3":
        return Enums$OrderAction.BUY;
      case "4":
        return Enums$OrderAction.SELL;
      case "5":
        return Enums$OrderAction.SHORT;
      case "6":
        return Enums$OrderAction.SHORT;
    }
    CommonUtil.log.warning("TKService::convertSide() unmapped side: " + val);
    return Enums$OrderAction.BUY;
  }

  /**
   * One counter supplies request ids for account status requests (10056) and clearOrderState
   * requests (584). It is increased after each use.
   */
  int requestCounter = 1;
  String quoteServer;
  String historyServer;
  String sessionToken;
  long sessionTokenExpiry;
  long lastAccountRefresh = 0;
  List orderRetryQueue = new ArrayList();
  /**
   * Keyed by account ID, with the request ID from tag 217 as the value (see putAccountForRequest).
   */
  Map accountByRequest = new HashMap();
  Map requestStatusByRequest = new HashMap();
  /**
   * Holds security-definition replies by symbol until findInstrument removes them after its wait.
   */
  Map pendingLookups = new HashMap();
  /**
   * Maps a tag, original id or referenced id to error text for a waiting order call. A missing or
   * blank entry means success when the wait ends.
   */
  Map responsesByTag = new HashMap();
  /**
   * Queued exec reports keyed by original order id while a batch is open. Insertion order sets the
   * replay order.
   */
  Map pendingOrderMessages = new LinkedHashMap();

  /**
   * How deep the "x" BEGIN/END nesting is. Exec and cancel reports are only applied directly at
   * zero.
   */
  int batchDepth = 0;
  /** Set while the sessions are being closed. */
  volatile boolean busy = false;
  /**
   * Set only after both sessions have started in connect, and cleared by shutdownSession.
   */
  FixConnection messageSession;
  LegacyConnection quoteStream;
  SimpleDateFormat timestampFormat;
  SimpleDateFormat dateFormat;
  SimpleDateFormat quoteTimeFormat;
  Map unusedCache = new HashMap();
}
