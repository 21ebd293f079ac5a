/*
 * Connects the platform's managed-service layer to a trading server process over a line-based text
 * protocol. Commands such as LOOKUP, BARS, SUBMIT_ORDER and CANCEL_ORDER go out through an
 * OecProcessHandler, and replies come back to onMessage as lists of string fields. Quote, trade
 * and depth replies become MarketUpdate events at once. All other replies pass through the base
 * command queue into consumeCommand, which fills shared maps (lookup rows, bar and tick buffers,
 * option chains, order messages) and loads accounts, positions, trades and orders. Request methods
 * block on a monitor (an interned key string or one of five sync-lock strings), and consumeCommand
 * wakes them with notifyAll when the matching end, confirm or NOT_FOUND reply arrives. connect
 * must run first, because sendCommand drops every command while the connection is null.
 */
package app.oec;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderStatus;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.Execution;
import com.melsanex.platform.databean.Executions;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Position;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.service.MarketUpdate;
import com.melsanex.platform.service.srvc.ManagedService;
import com.melsanex.platform.service.srvc.ServiceDefinition;
import com.melsanex.platform.ui.console.Console;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import app.bars2.Bar2;
import app.bars2.OhlcBar;
import app.bars2.TickData;
import app.bars2.TickFactory;

public class OecService2 extends ManagedService implements OecMessageListener {

  /**
   * Wait limit for lookups, FIND and option searches: 1000 * 30 = 30,000 ms. A waiter that is not
   * notified in that time continues with whatever results have arrived.
   */
  private static final long requestTimeoutMs = 1000 * 30;
  /**
   * Wait limit for BARS and TICKS requests, 120,000 ms. loadBars and fetchTicks treat an elapsed
   * time of at least this long as a timeout and throw E_DATA_TIMEOUT.
   */
  private static final long historyTimeoutMs =1000*120;
  /**
   * Wait limit for placing, modifying and cancelling orders and for the ORDERS, ACCOUNTS, TRADES
   * and POSITIONS syncs, 30,000 ms.
   */
  private static final long waitTimeoutMs = 1000*30;

  /**
   * OecService is passed as the ServiceDefinition for this service.
   */
  public OecService2() {
    this(new OecService());
  }

  /**
   * Instance field initializers run after super(definition) and before these calls, so the five
   * sync-lock strings already exist when they are registered with the base service.
   */
  protected OecService2(ServiceDefinition definition) {
    super(definition);
    registerLock(orderSyncLock);
    registerLock(accountSyncLock);
    registerLock(positionSyncLock);
    registerLock(tradeSyncLock);
    registerLock(lookupSyncLock);
  }

  @Override
  public boolean supportsInstrument(MWInstrument instrument) {
    return false;
  }

  @Override
  protected List lookupInstruments(String searchText, String searchExchanges, Enums$InstrumentType type, String currency,
      String exchange, boolean favorites) {
    List result = new ArrayList();
    if (searchText == null)
      searchText = "";
    // The search text is upper-cased before sending, so the reply rows arrive under the upper-case
    // request id. With no connection an empty list is returned without waiting.
    searchText = searchText.toUpperCase();
    if (connection == null) return result;

    String api;
    // Maps the platform type to the server's category name. A null or unmapped type searches ALL,
    // and the chosen name is later matched against field 2 of each returned CONTRACT row.
    if (type == null) {
      api = "ALL";
    } else {
      switch (type) {
        case CASH:
          api = "FOREX";
          break;
        case FUTURE:
          api = "FUTURE";
          break;
        case OPTION:
          api = "OPTION";
          break;
        case FUTURE_OPTION:
          api = "FUTURE_OPTION";
          break;
        case STOCK:
          api = "EQUITY";
          break;
        case SPREAD:
          api = "SPREAD";
          break;
        case INDEX:
          api = "INDEX";
          break;
        default:
          api = "ALL";
      }
    }

    final String func = api;
    // Interning makes this string the same object as the id consumeCommand interns from
    // LOOKUP_END, so both threads wait and notify on one monitor. The empty list is stored first
    // so CONTRACT rows for this id append to it.
    searchText = searchText.intern();
    lookupResults.put(searchText, new ArrayList());
    try {
      registerLock(searchText);
      // The command is sent while holding the monitor. The consumer thread cannot enter
      // synchronized(searchText) to notify until wait releases it, so a fast reply is not lost.
      // After 30 s without LOOKUP_END the call goes on with whatever rows arrived.
      synchronized (searchText) {
        sendCommand("LOOKUP " + '\"' + searchText + '\"');
        searchText.wait(requestTimeoutMs);
      }
    }
    catch (Exception ie) {
      ie.printStackTrace();
    }
    unregisterLock(searchText);

    // remove takes the rows out of the shared map. A null or empty list gives the empty result.
    List temp = (List) lookupResults.remove(searchText);
    if (CommonUtil.isEmpty(temp)) return result;
    for (List iprops : (List<List>) temp) {
      // A row is skipped when its category (field 2) differs from the requested one and the
      // request is not ALL, or when a non-empty exchange or currency filter does not equal field 8
      // or 9. Rows that parseInstrument turns into null are dropped.
      if ((!CommonUtil.isEqual(func,"ALL") && !CommonUtil.isEqual(iprops.get(2), func)) ||
          (!CommonUtil.isEmpty(exchange) && !CommonUtil.isEqual(iprops.get(8), exchange)) ||
          (!CommonUtil.isEmpty(currency) && !CommonUtil.isEqual(iprops.get(9), currency))) {
        continue;
      }

      MWInstrument inst = parseInstrument(iprops);
      if (inst != null) result.add(inst);
    }
    return result;
  }

  /**
   * Builds or refreshes an instrument from a CONTRACT or OPTION row. Fields used: 0 message kind,
   * 2 category, 4 underlying, 5 base symbol, 6 symbol, 7 description, 8 exchange, 9 currency, 10
   * expiry millis, 11 min tick, 13 P/L decimal count, 14 point value, 15 strike, 16 put/call
   * right. A cached instrument is updated in place and returned.
   */
  private MWInstrument parseInstrument(List iprops) {
    if (CommonUtil.isEmpty(iprops)) return null;
    String symbol = (String) iprops.get(6);
    String exchange = (String) iprops.get(8);
    String currency = (String) iprops.get(9);
    long expire = CommonUtil.parseLong((String) iprops.get(10));
    double pv = CommonUtil.parseDouble((String) iprops.get(14));
    double mintick = CommonUtil.parseDouble((String) iprops.get(11));
    // OPTION rows get a fixed minimum tick of 0.01 whatever field 11 says. Cached instruments that
    // are options get the same value below.
    if (CommonUtil.isEqual(iprops.get(0), "OPTION")) {
      mintick = .01d;
    }

    // check if we have it cached..
    MWInstrument inst = MWInstrument.getStrict(symbol, getSourceId());
    // Only fields that differ are written, and MWInstrument.update runs only when something
    // changed. Failures from update are ignored, and the cached instrument is still returned.
    if (inst != null) {
      boolean changed = false;
      if (inst.isOption()) mintick = 0.01D;

      if (!CommonUtil.isEmpty(currency) && !CommonUtil.isEqual(currency, inst.getCurrency())) {
        inst.setCurrency(currency);
        changed = true;
      }

      // only update the expiry when it differs by more than a day
      if (expire > 0L && Math.abs(inst.getExpiryTime() - expire) > 86400000) {
        inst.setExpiryDate(new Date(expire));
        changed = true;
      }

      if (!CommonUtil.isEmpty(exchange) && !CommonUtil.isEqual(exchange, inst.getExchange())) {
        inst.setExchange(exchange);
        changed = true;
      }

      if (mintick != inst.getMinTick()) {
        changed = true;
        inst.setMinTick(mintick);
      }

      // A point value of zero or below is treated as absent and never overwrites the cached one.
      if (pv > 0D && pv != inst.getPointValue()) {
        changed = true;
        inst.setPointValue(pv);
      }

      // The option contract size is forced to 1, here and for newly built options, whatever the
      // row says.
      if (inst.isOption() && inst.getContractSize() != 1) {
        changed = true;
        inst.setContractSize(1);
      }

      if (changed) {
        try {
          MWInstrument.update(inst);
        } catch (Exception ignore) {
        }
      }
      return inst;
    }

    String underlying = (String) iprops.get(4);
    String desc = (String) iprops.get(7);
    int pldiv = CommonUtil.parseInt((String) iprops.get(13));
    String right = (String) iprops.get(16);
    Enums$InstrumentType type = convertInstrumentType((String) iprops.get(2));
    inst = new MWInstrument(symbol, type, exchange, currency, getFeedId());
    inst.setUnderlying(underlying);
    inst.setProductCode(underlying);
    inst.setSourceDescription(desc);
    inst.setBaseSymbol((String) iprops.get(5));
    if (expire > 0L) inst.setExpiryDate(new Date(expire));
    inst.setMinTick(mintick);
    // Point size is only set when the tick is below 1. Cash instruments use ten ticks, so a min
    // tick of 0.0001 gives a point size of 0.001. Other instruments use 1. A tick of 1 or more
    // leaves the default.
    if (mintick < 1D) {
      if (inst.isCash()) {
        inst.setPointSize(mintick * 10D);
      } else {
        inst.setPointSize(1D);
      }
    }
    // Field 13 is a decimal count, so 2 gives a P/L divisor of 10^2 = 100. Zero or a negative
    // count leaves the divisor unset.
    if (pldiv > 0) inst.setPLDivisor(Math.pow(10D, pldiv));
    if (pv > 0D) inst.setPointValue(pv);
    if (inst.isOption()) {
      // Any right other than exactly P is taken as CALL, including an empty field.
      inst.setOptionType(CommonUtil.isEqual(right, "P") ? Enums$OptionType.PUT : Enums$OptionType.CALL);
      inst.setStrikePrice(CommonUtil.parseDouble((String) iprops.get(15)));
      inst.setContractSize(1);
    }

    return inst;
  }

  /**
   * Checks the instrument cache first and asks the server with FIND only on a miss. The symbol is
   * interned so LOOKUP_END for it wakes this waiter. Only the first returned row is parsed, so
   * with several matches the server's order decides. Exceptions while waiting are swallowed, and
   * the method goes on with whatever rows arrived.
   */
  @Override
  public MWInstrument findInstrument(String symbol, Enums$InstrumentType type, String group, String Exchange) {
    MWInstrument inst = MWInstrument.getStrict(symbol, getSourceId());
    if (inst != null) return inst;

    if (connection == null) return null;

    symbol = symbol.intern();
    lookupResults.put(symbol, new ArrayList());
    try {
      registerLock(symbol);
      synchronized (symbol) {
        sendCommand("FIND " + '\"' + symbol + '\"');
        symbol.wait(requestTimeoutMs);
      }
    }
    catch (Exception ie) {
    }

    unregisterLock(symbol);

    List temp = (List) lookupResults.get(symbol);
    if (CommonUtil.isEmpty(temp)) return null;

    return parseInstrument((List) temp.get(0));
  }

  /**
   * Returns null when disconnected or when the underlying is empty, and an empty list when no
   * chain loads. Otherwise it collects each distinct expiry time from the chain, boxed as Long,
   * and sorts them.
   */
  @Override
  protected List lookupExpiries(String underlying, Enums$InstrumentType type, String exchange) {
    if (!isConnected()) return null;
    if(CommonUtil.isEmpty(underlying)) return null;
    List exps = new ArrayList();
    // Expiries, strikes and options all come from one cached chain per underlying, which
    // loadOptions loads on demand.
    List temp = loadOptions(underlying.toUpperCase());
    if (CommonUtil.isEmpty(temp)) return exps;
    // The chain is copied before iterating because consumeCommand can still append OPTION rows to
    // the shared list on another thread.
    List<MWInstrument> opts = new ArrayList(temp);

    for (MWInstrument inst : opts) {
      long d = inst.getExpiryTime();
      if (!exps.contains(d)) exps.add(d);
    }
    CommonUtil.sort(exps);
    return exps;
  }

  /**
   * Returns the distinct strikes, sorted. With a null expiry every option in the chain
   * contributes; otherwise only options whose expiry millis equal it exactly. An empty underlying
   * gives an empty list here, not null as in lookupExpiries.
   */
  @Override
  public List lookupStrikes(String underlying, Enums$InstrumentType type, String exchange, Long expiry) {
    if (!isConnected()) return null;
    List strikes = new ArrayList();
    if(CommonUtil.isEmpty(underlying)) return strikes;
    List temp = loadOptions(underlying.toUpperCase());
    if (CommonUtil.isEmpty(temp)) return strikes;
    List<MWInstrument> opts = new ArrayList(temp);
    for (MWInstrument inst : opts) {
      if (expiry != null && inst.getExpiryTime() != expiry) continue;
      double d = inst.getStrikePrice();
      if (!strikes.contains(d)) strikes.add(d);
    }
    CommonUtil.sort(strikes);
    return strikes;
  }

  /**
   * Filters the chain by any non-null strike, put/call side and expiry. Strikes are compared after
   * the instrument's own rounding, so values that round to the same tick match. Expiries are
   * compared as CommonUtil.formatExpiry text, so two times that format the same count as equal.
   */
  @Override
  protected List lookupOptions(String underlying, Enums$InstrumentType type, String exchange, Enums$OptionType cp, Long expiry, Double strike, boolean withPandG) {
    if (!isConnected()) return null;
    List result = new ArrayList();
    if (CommonUtil.isEmpty(underlying)) return result;
    List temp = loadOptions(underlying.toUpperCase());
    if (CommonUtil.isEmpty(temp)) return result;
    List<MWInstrument> opts = new ArrayList(temp);
    String cmpExpiry = expiry == null ? "" : CommonUtil.formatExpiry(expiry);
    for (MWInstrument inst : opts) {
      if (strike != null) {
        if (inst.round(strike) != inst.round(inst.getStrikePrice())) continue;
      }

      if (cp != null && inst.getOptionType() != cp) continue;
      if (expiry != null && !CommonUtil.isEqual(CommonUtil.formatExpiry(inst.getExpiryTime()), cmpExpiry)) continue;
      result.add(inst);
    }
    return result;
  }

  /**
   * Returns the cached chain for an underlying, or loads it by requesting options on a chosen
   * future. The chain is read back under the underlying key once OPTION messages in consumeCommand
   * have filled it. An empty cached list counts as missing, so a search that found nothing is
   * repeated on the next call.
   */
  private List loadOptions(String underlying) {
    if (connection == null) return Collections.EMPTY_LIST;
    if (CommonUtil.isEmpty(underlying)) return Collections.EMPTY_LIST;
    underlying = underlying.toUpperCase();
    List chain = (List) optionChains.get(underlying);
    if (!CommonUtil.isEmpty(chain)) return chain;

    MWInstrument future = null;
    List<MWInstrument> insts = MWInstrument.getAll();
    for (MWInstrument i : insts) {
      if (!i.isFuture()) continue;
      if (!CommonUtil.isEqualIgnoreCase(underlying, i.getUnderlying())) continue;
      if (i.getExpiryDate() == null) continue;
      long currTime = serverTime();
      // 15 days is 1000 * 60 * 60 * 24 * 15 = 1,296,000,000 ms. Futures expiring sooner are
      // skipped, and the earliest remaining expiry wins. For example, with contracts expiring in
      // 10, 40 and 100 days, the 40-day one is chosen.
      if (i.getExpiryDate().getTime() < (currTime + (1000L * 60 * 60 * 24 * 15))) continue;
      if (future == null) future = i;
      else {
        if (i.getExpiryDate().getTime() < future.getExpiryDate().getTime()) future = i;
      }
    }

    // If no future qualifies, the underlying text itself is looked up as an instrument. The key
    // then becomes that instrument's own underlying, which is where its chain is stored and read.
    if (future == null) {
      future = MWInstrument.get(underlying, getSourceId());
      if (future != null) underlying = future.getUnderlying();
    }

    if (future == null) {
      CommonUtil.logger.warning("OECService::loadOptions() nearest contract not found for: " + underlying);
      return Collections.EMPTY_LIST;
    }

    // An empty list is stored first so the key exists while the search runs. OPTION rows whose
    // field 4 equals this key append to the list stored under it.
    optionChains.put(underlying, new ArrayList());
    String cmd = "OPTIONS " + '\"' + future.getSymbol(getSourceId()) + '\"';
    CommonUtil.logger.info(cmd);
    long start = System.currentTimeMillis();

    // The monitor is the interned text symbol + ":OPTION_SEARCH". consumeCommand interns the same
    // text on an OPTIONS_COUNT of zero or on the last OPTIONS_END. registerWaiter also lets a
    // NOT_FOUND for the future's symbol wake it.
    Object watch = (future.getSymbol(getSourceId()) + ":OPTION_SEARCH").intern();
    try {
      registerLock(watch);
      registerWaiter(future.getSymbol(getSourceId()), watch);
      synchronized (watch) {
        sendCommand(cmd);
        watch.wait(requestTimeoutMs);
      }
      removeWaiter(future.getSymbol(getSourceId()), watch);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    unregisterLock(watch);
    long end = System.currentTimeMillis();

    // search once more if the first search returned quickly without any options
    if ((end - start < 5000) && CommonUtil.isEmpty((List) optionChains.get(underlying))) {
      try {
        Thread.sleep(5000);
      } catch (Exception ignore) {
      }
      try {
        CommonUtil.logger.warning("OECService::loadOptions() no options found searching again: " + underlying);
        registerLock(watch);
        registerWaiter(future.getSymbol(getSourceId()), watch);
        synchronized (watch) {
          sendCommand(cmd);
          watch.wait(requestTimeoutMs);
        }
        removeWaiter(future.getSymbol(getSourceId()), watch);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      unregisterLock(watch);
    }
    return (List) optionChains.get(underlying);
  }

  /**
   * Sends SUB/UNSUB for quote tickers and SUBL2/UNSUBL2 for depth. ensureInstrumentLoaded runs
   * before each subscribe, so the first subscription for a symbol can block up to 30 s on its
   * FIND. Removals send the command without that check.
   */
  @Override
  protected void updateSubscriptions(List addTickers, List removeTickers, List addLevel2, List removeLevel2, List pauseTickers, List resumeTickers) {
    for (LiveTicker t : (List<LiveTicker>) addTickers) {
      ensureInstrumentLoaded(t.getInstrument());
      sendCommand("SUB " + '\"' + t.getSymbol(getSourceId()) + '\"');
    }

    for (Iterator it = removeTickers.iterator(); it.hasNext(); ) {
      LiveTicker t = (LiveTicker) it.next();
      sendCommand("UNSUB " + '\"' + t.getSymbol(getSourceId()) + '\"');
    }

    for (LiveTicker t : (List<LiveTicker>) addLevel2) {
      MWInstrument inst = t.getInstrument();
      // A LorviTia book is attached before SUBL2 goes out, so the first L2 message for the ticker
      // finds one in handleMarketData instead of being dropped with a warning.
      if (findLorviTia(t) == null) {
        LorviTia book = new LorviTia(t);
        setLorviTia(t, book);
      }
      ensureInstrumentLoaded(inst);
      sendCommand("SUBL2 " + '\"' + inst.getSymbol(getSourceId()) + '\"');
    }
    for (LiveTicker t : (List<LiveTicker>) removeLevel2) {
      MWInstrument inst = t.getInstrument();
      removeLevel2Ticker(t);
      sendCommand("UNSUBL2 " + '\"' + inst.getSymbol(getSourceId()) + '\"');
    }
  }

  /**
   * Re-sends SUB and SUBL2 for every ticker the base service already tracks, restoring
   * subscriptions on the new session after connect. Nothing is sent while the service is paused.
   */
  protected void resubscribeAll() {
    if (isPaused()) return;
    List<LiveTicker> tickers = getTickers();
    for (LiveTicker t : tickers) {
      ensureInstrumentLoaded(t.getInstrument());
      sendCommand("SUB " + '\"' + t.getSymbol(getSourceId()) + '\"');
    }
    tickers = getLevel2Tickers();
    for (LiveTicker t : tickers) {
      ensureInstrumentLoaded(t.getInstrument());
      sendCommand("SUBL2 " + '\"' + t.getSymbol(getSourceId()) + '\"');
    }
  }

  @Override
  public boolean connect(InstrumentInfo info, boolean haltOnError) throws MWException {
    // The host is chosen from the InstrumentInfo currency field. Live and API, compared ignoring
    // case, each select their own host, and any other value keeps the default. The port is always
    // 9200.
    int port = 9200;
    String host = "sim.gainfutures.com";
    if (CommonUtil.isEqualIgnoreCase(info.getCurrency(), "Live")) {
      host = "prod.gainfutures.com";
    } else if (CommonUtil.isEqualIgnoreCase(info.getCurrency(), "API")) {
      host = "api.gainfutures.com";
    }
    // The subscription-limit flag and the list of symbols seen trading after it are reset on every
    // connect, including the test path.
    subscriptionLimitHit = false;
    subscribedSymbols.clear();
    // With haltOnError, a separate handler is started, connected and stopped only to check that
    // the connection succeeds. A connect failure stops it and rethrows. On success true is
    // returned without touching the live connection or the request maps.
    if (haltOnError) {
      OecProcessHandler sync = new OecProcessHandler(this);
      sync.start2();
      try {
        sync.connect(info.getExchange(), info.getDescription(), host, port);
      } catch (MWException e) {
        sync.stop();
        throw e;
      }
      sync.stop();
      return true;
    }

    // An existing handler is reused. The request and result maps are cleared after connecting, so
    // entries left by an earlier session do not carry into this one.
    if (connection == null) {
      connection = new OecProcessHandler(this);
      connection.start2();
    }
    connection.connect(info.getExchange(), info.getDescription(), host, port);
    contractCounts.clear();
    barRequests.clear();
    tickRequests.clear();
    lookupResults.clear();
    liveTickers.clear();
    subscriptions.clear();
    orderMessages.clear();
    pendingRequests.clear();
    initSubscriptions();

    // The session is started and QUOTES ON and EXCHANGES are sent before resubscribeAll.
    // resubscribeAll runs on a background task because each ensureInstrumentLoaded inside it can
    // block up to 30 s.
    startSession();
    quotesEnabled = true;
    sendCommand("QUOTES ON");
    sendCommand("EXCHANGES");
    Globals.executeTask(() -> resubscribeAll());
    return true;
  }

  /**
   * Sends DISCONNECT through the current handler, stops it and drops the reference, so later
   * sendCommand calls do nothing. cleanup runs in finally even when the send or stop throws.
   */
  @Override
  public void disconnect() {
    try {
      quotesEnabled = false;
      if (connection != null) {
        connection.send("DISCONNECT");
        connection.stop();
      }
      connection = null;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      cleanup();
    }
  }

  /**
   * Runs the base class handling first, then the same cleanup as disconnect.
   */
  @Override
  protected void afterDisconnect() {
    super.afterDisconnect();
    cleanup();
  }

  @Override
  public List loadTicks(DataSeriesSettings settings, long start, long end) {
    // Tick history is only requested when the range ends within the last 15 days (1,296,000,000
    // ms) of server time. Older ranges return an empty list without contacting the server.
    if(end < (serverTime() - (1000*60*60*24*15))) return new ArrayList();

    MWInstrument inst = settings.getHistoricalInstrument();
    // A custom continuous instrument is replaced by its active contract, so every batch is
    // requested for that one contract.
    if (inst.isCustomContinuous()) inst = inst.getActiveContract();

    List ticks = new ArrayList();
    List newticks = fetchTicks(inst, start, end);
    if (!CommonUtil.isEmpty(newticks)) {
      ticks.addAll(0, newticks);
    }

    // page backwards while a full batch of 60000 ticks is returned
    while (newticks != null && newticks.size() >= 60000 && !settings.isSuspended()) {
      newticks = fetchTicks(inst, start, ((TickData)newticks.get(0)).getTime());
      if (!CommonUtil.isEmpty(newticks)) {
        ticks.addAll(0, newticks);
      }
    }

    if (CommonUtil.isEmpty(ticks)) return ticks;

    return ticks;
  }

  @SneakyThrows
  private List fetchTicks(MWInstrument inst, long start, long end) {
    if (!isConnected()) return null;
    ensureInstrumentLoaded(inst);

    ArrayList ticks = new ArrayList(1000);
    long utcNow = serverTime();

    // An end in the future is clipped to the start of the next minute. With a server time of
    // 10:15:30 the end becomes 10:16:00.
    if (end > utcNow) end = CommonUtil.roundDownMinute(utcNow) + (1000 * 60);

    // keep the start one hour before the end when it is past the end
    if (start > end) {
      // For example, an end of 12:00 gives a start of 11:00, 3,600,000 ms earlier.
      start = end -(1000 * 60 * 60);
    }

    String symbol = inst.getHistoricalSymbol(getSourceId());
    // The key text matches what consumeCommand builds from the D message's symbol and T fields,
    // and is interned so both sides share one monitor. registerWaiter lets a NOT_FOUND for the
    // symbol end this wait early, which returns an empty or partial list.
    Object key = (symbol + ":T").intern();

    tickRequests.put(key, ticks);
    liveTickers.put(key, LiveTicker.get(inst));
    registerWaiter(symbol, key);
    long startTime = System.currentTimeMillis();
    try {
      registerLock(key);
      synchronized (key) {
        sendCommand("TICKS " + '\"' + symbol + '\"' + ' ' + start + ' ' + end);
        key.wait(historyTimeoutMs);
      }
    }
    catch (Exception e) {
      throw new MWException(ErrorCodes.E_DATA_TIMEOUT, symbol);
    }finally {
      unregisterLock(key);
      removeWaiter(symbol, key);
      liveTickers.remove(key);
      tickRequests.remove(key);
    }

    long endTime = System.currentTimeMillis();
    // wait() gives no sign of whether it was notified or timed out, so the elapsed time is
    // checked. 120,000 ms or more counts as a timeout even if some ticks arrived.
    if ((endTime - startTime) >= historyTimeoutMs) throw new MWException(ErrorCodes.E_DATA_TIMEOUT, symbol);

    // Sorted before returning; loadTicks pages backwards from element 0 of this order.
    CommonUtil.sort(ticks);

    return ticks;
  }

  /**
   * Adds a monitor to the list kept per symbol in subscriptions, which the NOT_FOUND handler walks
   * to wake every pending request for that symbol. The whole update holds the map's lock, so two
   * callers cannot create separate lists for one symbol.
   */
  private void registerWaiter(String symbol, Object waiter) {
    synchronized (subscriptions) {
      List l = (List) subscriptions.get(symbol);
      if (l == null) {
        l = new ArrayList();
        subscriptions.put(symbol, l);
      }
      l.add(waiter);
    }
  }

  /**
   * Removes one monitor from the symbol's list. An absent or empty list is left as is, and the
   * list stays in the map even after it becomes empty.
   */
  private void removeWaiter(String symbol, Object waiter) {
    synchronized (subscriptions) {
      List l = (List) subscriptions.get(symbol);
      if (CommonUtil.isEmpty(l)) return;
      l.remove(waiter);
    }
  }

  /**
   * Uses the same request pattern as fetchTicks, with the command BARS and the key symbol:barsize,
   * where barsize is the roll interval sent to the server. Unlike ticks, a future end is clipped
   * to the current minute rounded down, with no extra minute added. The result is not sorted here.
   */
  @Override
  public List loadBars(DataSeriesSettings settings, long start, long end) throws MWException {
    MWInstrument inst = settings.getHistoricalInstrument();
    int barsize = settings.getRollInterval();

    ArrayList bars = new ArrayList();
    long utcNow = serverTime();
    if (end > utcNow) end = CommonUtil.roundDownMinute(utcNow);

    String symbol = inst.getHistoricalSymbol(getSourceId());
    ensureInstrumentLoaded(inst);
    Object key = (symbol + ":" + barsize).intern();

    barRequests.put(key, bars);
    liveTickers.put(key, LiveTicker.get(inst));
    registerWaiter(symbol, key);
    long startTime = System.currentTimeMillis();
    try {
      registerLock(key);
      synchronized (key) {
        sendCommand("BARS " + '\"' + symbol + '\"' + ' ' + barsize + ' ' + start + ' ' + end);
        key.wait(historyTimeoutMs);
      }
    }
    catch (Exception e) {
      throw new MWException(ErrorCodes.E_DATA_TIMEOUT, symbol);
    }finally {
      unregisterLock(key);
      removeWaiter(symbol, key);
      liveTickers.remove(key);
      barRequests.remove(key);
    }

    long endTime = System.currentTimeMillis();
    if ((endTime - startTime) >= historyTimeoutMs) throw new MWException(ErrorCodes.E_DATA_TIMEOUT, symbol);
    return bars;
  }

  @Override
  public void submitOco(List orders) {
    String cmd = "SUBMIT_OCO_ORDER";
    for (MWOrder mw : (List<MWOrder>) orders) {
      String str = buildOrderCommand(mw);
      String esc = CommonUtil.replace(str, "\"", "\"\"");
      cmd += " \"" + esc +"\"";
    }

    sendCommand(cmd);
  }

  /**
   * Build the OpenEcry order command to place an order.
   */
  private String buildOrderCommand(MWOrder order) {
    // generate a new order tag unless a cancel-replace reuses the existing one
    String orderTag = generateOrderTag(order);

    if (order.isCancelReplaceInProgress() && !CommonUtil.isEmpty(order.getTag())) {
      orderTag = order.getTag();
    }

    String account = order.getAccountId();
    String symbol = order.getAcctInstrument().getSymbol(getSourceId());
    String side = toActionCode(order.getAction());
    String type = toOrderTypeCode(order.getType());
    String tif = toTifCode(order.getAdjustedTif());
    // The quantity is sent as a whole positive number, so an adjusted quantity of -2.6 becomes 3.
    // The side code carries the direction.
    int qty = Math.round(Math.abs(order.getAdjustedQuantity()));

    // The tag is interned and stored on the order before the command is returned. Callers can then
    // wait on order.getTag().intern(), and replies matched by tag wake them.
    orderTag = orderTag.intern();
    order.setTag(orderTag);

    Ticker t = order.getTicker();
    String itag = orderTag;
    // A symbol or tag containing a space or comma is quoted so the server keeps it as one field.
    if (symbol.indexOf(' ') >= 0 || symbol.indexOf(',') >= 0) symbol = '"' + symbol + '"';
    if (itag.indexOf(' ') >= 0 || itag.indexOf(',') >= 0) itag = '"' + itag + '"';
    // Fields are account, symbol, tag, side, type, TIF and quantity, then type-specific prices.
    // MIT adds the trigger, LMT the limit, STP the aux price, and STPLMT the limit then the aux
    // price. TRAIL adds the aux price plus the ticker's buy price for buys or sell price for
    // sells. TRAILLMT and any type without a case give an empty string.
    switch (order.getType()) {
      case MKT:
      case MKTOPEN:
        return account + ' ' + symbol + ' ' + itag + ' ' + side + ' ' + type + ' ' + tif + ' ' + qty;
      case MIT:
        return account + ' ' + symbol + ' ' + itag + ' ' + side + ' ' + type + ' ' + tif + ' ' + qty + ' '
            + order.getAdjustedTriggerPrice();
      case LMT:
        return account + ' ' + symbol + ' ' + itag + ' ' + side + ' ' + type + ' ' + tif + ' ' + qty + ' '
            + order.getAdjustedLimitPrice();
      case STP:
        return account + ' ' + symbol + ' ' + itag + ' ' + side + ' ' + type + ' ' + tif + ' ' + qty + ' '
            + order.getAdjustedAuxPrice();
      case STPLMT:
        return account + ' ' + symbol + ' ' + itag + ' ' + side + ' ' + type + ' ' + tif + ' ' + qty + ' '
            + order.getAdjustedLimitPrice() + ' ' + order.getAdjustedAuxPrice();
      case TRAIL:
      	float lastPrice = order.isBuy() ? t.getBuyPrice() : t.getSellPrice();
        return account + ' ' + symbol + ' ' + itag + ' ' + side + ' ' + type + ' ' + tif + ' ' + qty + ' '
            + order.getAdjustedAuxPrice() + ' ' + lastPrice;
      case TRAILLMT:
        break;
    }

    return "";
  }

  /**
   * Sends the parent and any attached limit and stop/trail children in one SUBMIT_OSO_ORDER line,
   * quoted as in submitOco. It then waits up to 30 s on the stop child's tag, or the limit child's
   * tag when there is no stop. The result is read from the parent's message: a rejected parent
   * returns quietly, and any text other than SUCCESS throws. On success all three orders commit
   * their changes.
   */
  private void placeOso(MWOrder order) throws MWException {
    String cmd = "SUBMIT_OSO_ORDER" + " \"" + CommonUtil.replace(buildOrderCommand(order), "\"", "\"\"") +"\"";
    MWOrder limit = order.getLimitOrder();
    if (limit != null) {
      cmd += " \"" + CommonUtil.replace(buildOrderCommand(limit), "\"", "\"\"") +"\"";
    }
    MWOrder stop = order.getStopTrailOrder();
    if (stop != null) {
      cmd += " \"" + CommonUtil.replace(buildOrderCommand(stop), "\"", "\"\"") + "\"";
    }

    String wait = stop == null ? (limit == null ? "" : limit.getTag()) : stop.getTag();
    wait = wait.intern();
    try {
      registerLock(wait);
      synchronized (wait) {
        sendCommand(cmd);
        wait.wait(waitTimeoutMs);
      }
    }catch (Exception ignore) {}
    unregisterLock(wait);

    String result = takeOrderMessage(order);
    if (CommonUtil.isEmpty(result)) {
      CommonUtil.logger.warning("OECService::placeOSO() no message returned when placing order: " + order);
      throw new MWException(ErrorCodes.E_ORDER_TIMEOUT, order.getOrderId(), order.getAcctInstrument().getSymbol(getSourceId()), "");
    }

    if (order.isRejected()) return;
    result = result.trim();
    if (!CommonUtil.isEqual(result, "SUCCESS")) {
      throw new MWException(ErrorCodes.E_PLACE_ORDER, result);
    }
    order.commitChanges();
    if (limit != null) limit.commitChanges();
    if (stop != null) stop.commitChanges();
    OrderDirectory.orderModified(order.getOrderId());
  }

  /**
   * Takes one of three routes. An order with attached limit or stop children, unless forced
   * client-attached, goes out as an OSO group. A child whose parent is not forced client-attached
   * places the whole group through the parent, but only while the parent is still new. Anything
   * else is sent alone with SUBMIT_ORDER, and only when the order is new.
   */
  @Override
  public void placeOrder(MWOrder order) throws MWException {
    MWOrder parent = order.getParentOrder();
    if (!order.isForceClientAttached() && (order.getLimitOrder() != null || order.getStopTrailOrder() != null)) {
      placeOso(order);
      return;
    } else if (parent != null && !parent.isForceClientAttached()) {
      if (!parent.isNew()) {
        CommonUtil.logger.warning("OECService::placeOrder() parent order is not new! " + order);
        return;
      }
      placeOso(parent);
      return;
    }

    if (!order.isNew()) return;
    String acct = order.getAcctInstrument().getSymbol(getSourceId());

    String result = buildOrderCommand(order);
    // buildOrderCommand has just set the tag, so this waits on the same interned tag that
    // notifyOrderWaiters notifies.
    String wait = order.getTag().intern();

    // Leftover replies under this id or tag are removed before sending, so takeOrderMessage below
    // only sees the reply to this submission.
    clearOrderMessage(order);

    String cmd = "SUBMIT_ORDER " + result;
    try {
      registerLock(wait);
      synchronized (wait) {
        sendCommand(cmd);
        wait.wait(waitTimeoutMs);
      }
    }catch (Exception ignore) {}

    unregisterLock(wait);

    // No message after the wait is a timeout. The reject handlers store the message and mark the
    // order rejected before waking waiters, so a rejected order returns without throwing. Any
    // other text except SUCCESS becomes E_PLACE_ORDER.
    result = takeOrderMessage(order);
    if (CommonUtil.isEmpty(result)) {
      CommonUtil.logger.warning("OECService::placeOrder() no message returned when placing order: " + order);
      throw new MWException(ErrorCodes.E_ORDER_TIMEOUT, order.getOrderId(), acct, "");
    }
    if (order.isRejected()) return;
    result = result.trim();
    if (!CommonUtil.isEqual(result, "SUCCESS")) {
      throw new MWException(ErrorCodes.E_PLACE_ORDER, result);
    }
    order.commitChanges();
    OrderDirectory.orderModified(order.getOrderId());
    OrderDirectory.setEstPositionInQueue(order);
  }

  /**
   * Sends CANCEL_ORDER with the order id and waits up to 30 s on the interned id. A missing reply
   * throws E_ORDER_TIMEOUT only when the order is not already cancelled, is not in a
   * cancel-replace and the wait took over 10,000 ms. A wake-up without a message, such as from an
   * ORDER_STATE cancel, returns quietly. A reply other than SUCCESS (ignoring case) throws
   * E_CANCEL_ORDER.
   */
  @Override
  @SneakyThrows
  public void cancelOrder(MWOrder order) {
    String oid = order.getOrderId().intern();

    clearOrderMessage(order);
    String cmd = "CANCEL_ORDER " + oid;

    long start = System.currentTimeMillis();
    try {
      registerLock(oid);
      synchronized (oid) {
        sendCommand(cmd);
        oid.wait(waitTimeoutMs);
      }
    }catch (Exception e) {}

    unregisterLock(oid);
    long duration = System.currentTimeMillis() - start;

    String result = takeOrderMessage(order);
    if (CommonUtil.isEmpty(result) && !order.isCancelled() && !order.isCancelReplaceInProgress() && duration > 10000L) {
      throw new MWException(ErrorCodes.E_ORDER_TIMEOUT, order.getOrderId());
    }

    if (CommonUtil.isEmpty(result)) return;
    result = result.trim();
    if (!CommonUtil.isEqualIgnoreCase(result, "SUCCESS"))
      throw new MWException(ErrorCodes.E_CANCEL_ORDER, result);
  }

  /**
   * Cash orders other than market orders are modified by cancelling and placing again. All others
   * go out as REPLACE_ORDER with the same id. inQueue is read before anything changes, so the
   * queue-estimate refresh after success depends on the order's state before the modify.
   */
  @Override
  public void modifyOrder(MWOrder order) throws MWException {
    boolean inQueue = isPriorityOrder(order);
    // non-market orders on cash instruments are modified by cancel and replace
    if ((!order.isMarket() && order.getAcctInstrument().isCash())) {
      // The requested TIF, quantity and prices are saved before the cancel and written back after
      // it, so placeOrder submits the values this modify asked for.
      Enums$TIF mytif = order.getAdjustedTif();
      int myqty = Math.round(order.getAdjustedQuantity());
      float lprice = order.getAdjustedLimitPrice();
      float sprice = order.getAdjustedAuxPrice();
      // While this flag is set, cancel replies do not pass the order to
      // OrderDirectory.cancelOrder, and buildOrderCommand keeps the existing tag. The order
      // therefore stays in the directory and is resubmitted under the same tag.
      order.setCancelReplaceInProgress(true);

      try {
        order.disableEvents();
        try {
          cancelOrder(order);

          // Resetting the status to NEW lets placeOrder submit the order again, since placeOrder
          // returns early for orders that are not new. These changes are made with events
          // disabled, and events are re-enabled in finally before placing.
          order.setStatus(Enums$OrderStatus.NEW);
          order.setAdjustedTif(mytif);
          order.setAdjustedQuantity(myqty);

          switch (order.getType()) {
            case MIT:
            case STP:
            case TRAIL:
              order.setAdjustedAuxPrice(sprice);
              break;
            case LMT:
              order.setAdjustedLimitPrice(lprice);
              break;
            case STPLMT:
              order.setAdjustedLimitPrice(lprice);
              order.setAdjustedAuxPrice(sprice);
              break;
          }
        } finally {
          order.enableEvents();
        }

        placeOrder(order);
      } finally {
        // The flag is cleared even when the cancel or the placement throws.
        order.setCancelReplaceInProgress(false);
      }
      return;
    }

    String oid = order.getOrderId();
    String acct = order.getAcctInstrument().getSymbol(getSourceId());
    String tif = toTifCode(order.getAdjustedTif());
    int qty = Math.round(order.getAdjustedQuantity());
    String result;

    oid = oid.intern();
    // The ticker is only used by TRAIL, whose replace command carries the current buy price for
    // buys or sell price for sells.
    LiveTicker t = LiveTicker.get(order.getInstrument());

    String cmd = "";
    switch (order.getType()) {
      case MKT:
      case MKTOPEN:
        cmd = "REPLACE_ORDER " + oid + ' ' + tif + ' ' + qty;
        break;
      case MIT:
        cmd = "REPLACE_ORDER " + oid + ' ' + tif + ' ' + qty + ' ' + order.getAdjustedTriggerPrice();
        break;
      case LMT:
        cmd = "REPLACE_ORDER " + oid + ' ' + tif + ' ' + qty + ' ' + order.getAdjustedLimitPrice();
        break;
      case STP:
        cmd = "REPLACE_ORDER " + oid + ' ' + tif + ' ' + qty + ' ' + order.getAdjustedAuxPrice();
        break;
      case STPLMT:
        cmd = "REPLACE_ORDER " + oid + ' ' + tif + ' ' + qty + ' ' + order.getAdjustedLimitPrice() + ' '
            + order.getAdjustedAuxPrice();
        break;
      case TRAIL:
        float lastPrice = order.isBuy() ? t.getBuyPrice() : t.getSellPrice();
        cmd = "REPLACE_ORDER " + oid + ' ' + tif + ' ' + qty + ' ' + order.getAdjustedAuxPrice() + ' ' + lastPrice;
        break;
    }
    // Types without a case, such as TRAILLMT, leave the command empty and return without
    // contacting the server.
    if (CommonUtil.isEmpty(cmd)) return;

    try {
      registerLock(oid);
      synchronized (oid) {
        sendCommand(cmd);
        oid.wait(waitTimeoutMs);
      }
    }catch (Exception ignore) {}
    unregisterLock(oid);

    // Unlike cancelOrder, a missing reply always throws a timeout here. The success text is
    // compared ignoring case.
    result = takeOrderMessage(order);
    if (CommonUtil.isEmpty(result)) throw new MWException(ErrorCodes.E_ORDER_TIMEOUT, order.getOrderId(), acct, "");
    result = result.trim();

    if (!CommonUtil.isEqualIgnoreCase(result, "SUCCESS")) {
      throw new MWException(ErrorCodes.E_MODIFY_ORDER, result);
    } else {
      order.commitChanges();
      if (inQueue) OrderDirectory.setEstPositionInQueue(order);
      OrderDirectory.orderModified(order.getOrderId());
    }
  }

  /**
   * Clears this service's orders from the directory, sends ORDERS and blocks up to 30 s until
   * consumeCommand sees ORDER_END. The ORDER rows in between rebuild the directory through
   * loadOrder.
   */
  @Override
  public void requestOrders() {
    if (!isConnected()) return;
    OrderDirectory.clearOrders(this);
    try {
      synchronized (orderSyncLock) {
        sendCommand("ORDERS");
        orderSyncLock.wait(waitTimeoutMs);
      }
    }
    catch (Exception ie) {
      ie.printStackTrace();
    }
  }

  /**
   * Waits for ACCOUNT_END like the other syncs. finishAccountSync is called only when no accounts
   * were known before the request, so it runs on the first load and not on refreshes.
   */
  @Override
  public void requestAccounts() {
    if (!isConnected()) return;
    boolean refreshing = !CommonUtil.isEmpty(getAccounts());
    try {
      synchronized (accountSyncLock) {
        sendCommand("ACCOUNTS");
        accountSyncLock.wait(waitTimeoutMs);
      }
    }
    catch (Exception ie) {
      ie.printStackTrace();
    }
    if (!refreshing) finishAccountSync();
  }

  @Override
  public void refreshTrades() {
    // since is the time of the newest known execution for this source, or 0 when none is known.
    Execution latest = Executions.getLatest(getSourceId());
    long since = 0L;
    if (latest != null) {
      since = latest.getTime();
      requestTrades(since);
    } else {
      requestTrades(0L);
    }
  }

  private void requestTrades(long since) {
    try {
      synchronized (tradeSyncLock) {
        sendCommand("TRADES");
        tradeSyncLock.wait(waitTimeoutMs);
      }
    }
    catch (Exception ie) {
      ie.printStackTrace();
    }
  }


  /**
   * Existing positions are cleared before POSITIONS is sent, so the POSITION rows that arrive
   * before POSITION_END rebuild the set.
   */
  @Override
  public void requestPositions() {
    clearPositions();
    try {
      synchronized (positionSyncLock) {
        sendCommand("POSITIONS");
        positionSyncLock.wait(waitTimeoutMs);
      }
    } catch (Exception ie) {
      ie.printStackTrace();
    }
  }

  /**
   * Called by the process handler with each reply split into fields. U, T, L2 and HIST replies go
   * straight to handleMarketData on the caller's thread; every other reply is enqueued for
   * consumeCommand.
   */
  @Override
  public void onMessage(List msgArgs) {
    String prefix = (String) msgArgs.get(0);

    // market data is handled directly, everything else goes to the command queue
    boolean quote = CommonUtil.contains(prefix, new String[] {"U", "T", "L2", "HIST"});
    if (quote) handleMarketData(msgArgs);
    else
      enqueueCommand(msgArgs);
  }


  /**
   * Turns the reject bit flags into localized lines, one per set bit, each ending in CRLF: 0x01
   * account, 0x02 side, 0x04 quantity, 0x08 contract, 0x10 type, 0x20 price (limit for limit
   * orders, aux otherwise) and 0x40 second price. For example, flags 5 = 0x01 | 0x04 give the
   * account line and then the quantity line. Flags of 0 give null.
   */
  private String buildRejectMessage(int flags, MWOrder order) {
    if (flags == 0) return null;
    String msg = "";
    if ((flags & 0x01) == 0x01) {
      msg += localize("OEC_INVALID_ACCOUNT", order.getAccountId()) + "\r\n";
    }
    if ((flags & 0x02) == 0x02) {
      msg += localize("OEC_INVALID_SIDE", order.getAction()) + "\r\n";
    }
    if ((flags & 0x04) == 0x04) {
      msg += localize("OEC_INVALID_QUANTITY", Math.round(order.getAdjustedQuantity())) + "\r\n";
    }
    if ((flags & 0x08) == 0x08) {
      msg += localize("OEC_INVALID_CONTRACT", order.getAcctInstrument().getSymbol(getSourceId())) + "\r\n";
    }
    if ((flags & 0x10) == 0x10) {
      msg += localize("OEC_INVALID_TYPE", order.getType()) + "\r\n";
    }
    if ((flags & 0x20) == 0x20) {
      msg += localize("OEC_INVALID_PRICE", order.isLimit() ? order.getAdjustedLimitPrice() : order.getAdjustedAuxPrice()) + "\r\n";
    }
    if ((flags & 0x40) == 0x40) {
      msg += localize("OEC_INVALID_PRICE2", order.getAdjustedLimitPrice()) + "\r\n";
    }
    return msg;
  }

  /**
   * Fields: 2 account, 4 symbol, 7 average price, 8 quantity, 11 initial margin, 12 maintenance
   * margin, 14 commission. The position id is account:symbol, so each account holds one open
   * position per symbol.
   */
  private void loadPosition(List props) {
    String symbol = (String) props.get(4);
    String accountId = (String) props.get(2);
    String posId = (accountId + ':' + symbol).intern();

    MWInstrument inst = MWInstrument.get(symbol, getSourceId());
    // An unknown symbol is resolved on a background task with findInstrument, which can block up
    // to 30 s. Once found, the instrument is created and the same row is loaded again. If it is
    // not found, the row is dropped with a warning.
    if (inst == null) {
      Globals.executeTask(() -> {
        MWInstrument ii = findInstrument(symbol, null, null, null);
        if (ii == null) {
          CommonUtil.logger.warning("OECService::loadPosition() instrument not found for POSITION: " + symbol);
          return;
        }
        MWInstrument.create(ii);
        loadPosition(props);
      });
      return;
    }

    int qty = CommonUtil.parseInt((String) props.get(8));
    boolean newpos = false;
    Position pos = Positions.find(posId);
    LiveTicker t = LiveTicker.get(inst);
    // A closed position under the same id is replaced by a new Position, so reopening after a
    // close is reported as created, not updated.
    if (pos == null || pos.isClosed()) {
      pos = new Position(posId, accountId, "", t, true, getFeedId());
      newpos = true;
    }
    float px = CommonUtil.parseFloat((String) props.get(7));
    double co = CommonUtil.parseDouble((String) props.get(14));

    // Margins are written on every row but do not count as a change. Only a difference in average
    // price, quantity or commission triggers the recalculations and an update event.
    pos.setInitialMargin(CommonUtil.parseDouble((String) props.get(11)));
    pos.setMaintenanceMargin(CommonUtil.parseDouble((String) props.get(12)));

    boolean changed = newpos;
    if (px != pos.getAvgPrice() || qty != Math.round(pos.getQuantity()) || co != pos.getCommission()) {
      pos.setAvgPrice(px);
      pos.setQuantity(qty);
      pos.setCommission(co);
      pos.updateMarketValue();
      pos.updateUnrealizedPnL();
      changed = true;
    }

    if (newpos)
      Positions.created(pos);
    else if (changed) Positions.updated(pos);
  }

  /**
   * Fields: 1 and 3 accounts, 5 symbol, 8 P/L value, 9 realized, 10 commission, 11 open price, 12
   * quantity, 13 close price. The id is field 3 : symbol : field 1 : C, which keeps closed records
   * apart from the open position id. Unknown symbols use the same deferred lookup and retry as
   * loadPosition.
   */
  private void loadClosedPosition(List props) {
    String account = (String) props.get(1);
    String symbol = (String) props.get(5);
    String acct = (String) props.get(3);
    String posId = (acct + ':' + symbol + ':' + account + ":C").intern();

    MWInstrument inst = MWInstrument.get(symbol, getSourceId());
    if (inst == null) {
      Globals.executeTask(() -> {
        MWInstrument ii = findInstrument(symbol, null, null, null);
        if (ii == null) {
          CommonUtil.logger.warning("OECService::loadClosedPosition() instrument not found for POSITION: " + symbol);
          return;
        }
        MWInstrument.create(ii);
        loadClosedPosition(props);
      });
      return;
    }

    double pv = CommonUtil.parseDouble((String) props.get(8));
    double realized = CommonUtil.parseDouble((String) props.get(9));
    double commission = CommonUtil.parseDouble((String) props.get(10));
    float openPrice = CommonUtil.parseFloat((String) props.get(11));
    float closePrice = CommonUtil.parseFloat((String) props.get(13));
    int qty = CommonUtil.parseInt((String) props.get(12));

    // For example, open 100 and close 95 with a positive field 8 swap the prices (avg 95, close
    // 100) and store a negative quantity. Open 95 and close 100 with a positive field 8 keep the
    // prices and store a positive quantity.
    boolean shorted = true;
    if ((closePrice < openPrice && pv > 0) || (closePrice > openPrice && pv < 0)) {
      float swap = openPrice;
      openPrice = closePrice;
      closePrice = swap;
      shorted = false;
    }

    Position pos = Positions.find(posId);
    boolean newpos = pos == null;
    if (pos == null) {
      pos = new Position(posId, acct, posId, LiveTicker.get(inst), false, getFeedId());
    }

    pos.setAvgPrice(openPrice);
    pos.setAvgClosePrice(closePrice);
    if (shorted) {
      pos.setQuantity(Math.abs(qty));
    } else {
      pos.setQuantity(-1 * Math.abs(qty));
    }
    pos.setClosedQuantity(pos.getQuantity());
    pos.setCommission(commission);
    pos.setInterest(0D);
    pos.setPnl(realized);

    if (newpos)
      Positions.created(pos);
    else Positions.updated(pos);
  }

  /**
   * Fields: 1 execution id, 2 order id, 3 account, 4 side code, 5 symbol, 6 time, 7 price, 8
   * commission, 9 quantity. Unknown symbols use the same deferred lookup as loadPosition. A trade
   * is registered only when its execution id and order id pair is not yet known, so a repeated
   * TRADES reply does not duplicate it.
   */
  private void loadTrade(List props) {
    String symbol = (String) props.get(5);
    MWInstrument inst = MWInstrument.get(symbol, getSourceId());
    if (inst == null) {
      Globals.executeTask(() -> {
        MWInstrument ii = findInstrument(symbol, null, null, null);
        if (ii == null) {
          CommonUtil.logger.warning("OECService::loadTrade() instrument not found for TRADE: " + symbol);
          return;
        }
        MWInstrument.create(ii);
        loadTrade(props);
      });
      return;
    }

    String execId = (String) props.get(1);
    String orderId = (String) props.get(2);
    String acct = (String) props.get(3);
    Enums$OrderAction act = convertOrderAction((String) props.get(4));
    long when = CommonUtil.parseLong((String) props.get(6));
    float price = CommonUtil.parseFloat((String) props.get(7));
    float commission = CommonUtil.parseFloat((String) props.get(8));
    int qty = CommonUtil.parseInt((String) props.get(9));
    if (!Executions.exists(execId, orderId)) {
      Executions.register(inst, orderId, getDefaultAccount(), execId, null, null, acct, when, inst.getExchange(), act, qty, commission, price, true, 0D);
    }
  }


  /**
   * Creates or updates the account named by field 1 from ACCOUNT, SUMMARY_CHANGED and
   * BALANCE_CHANGED rows. Field 2 is the name, 4 the currency (USD when empty), 6 the type text, 7
   * read-only when exactly 1, and 8 to 12 the balances and session P/L. Only new accounts are
   * registered; existing ones change in place.
   */
  private void loadAccount(List props) {
    String acctId = ((String) props.get(1)).intern();
    boolean newacct = false;
    Account acct = findAccount(acctId);
    if (acct == null) {
      acct = new Account((String) props.get(1));
      acct.setUseAccountName(true);
      newacct = true;
    }

    int type = CommonUtil.parseInt((String) props.get(5));
    acct.setAccountName((String) props.get(2));
    acct.setBaseCurrency(CommonUtil.isEmpty((String) props.get(4)) ? "USD" : (String) props.get(4));
    acct.setType((String) props.get(6));
    acct.setReadOnly(CommonUtil.isEqual(props.get(7), "1"));
    acct.setCashBalance(CommonUtil.parseDouble((String) props.get(8)));
    acct.setInitialMarginBalance(CommonUtil.parseDouble((String) props.get(9)));
    acct.setMaintenanceMargin(CommonUtil.parseDouble((String) props.get(10)));
    acct.setNetLiquidationValue(CommonUtil.parseDouble((String) props.get(11)));
    acct.setSessionPL(CommonUtil.parseDouble((String) props.get(12)));

    // Field 5 decides the supported instrument types: 5 or 6 add CASH, 8 adds none, and any other
    // value adds FUTURE, FUTURE_OPTION and SPREAD. This method only adds types, so repeated rows
    // never narrow the set.
    switch (type) {
      case 5:
      case 6:
        acct.addSupportedType(Enums$InstrumentType.CASH);
        break;
      case 8:
        break;
      default:
        acct.addSupportedType(Enums$InstrumentType.FUTURE);
        acct.addSupportedType(Enums$InstrumentType.FUTURE_OPTION);
        acct.addSupportedType(Enums$InstrumentType.SPREAD);
        break;
    }

    if (newacct) registerAccount(acct);
  }

  /**
   * Field 1 serves as both id and tag when looking up the order. The reject message is stored for
   * the waiting placer before the order is marked rejected and waiters are woken. An unknown order
   * is ignored.
   */
  private void handleOrderRejected(List orderProps) {
    String orderId = ((String) orderProps.get(1)).intern();
    int reject = CommonUtil.parseInt((String) orderProps.get(2));
    MWOrder order = findOrder(orderId, orderId);
    if (order != null) {
      String msg = buildRejectMessage(reject, order);
      setOrderMessage(order, msg);
      order.setRejected(true);
      order.setRejectCode("REJECTED");
      order.setRejectReason(msg);
      OrderDirectory.orderRejected(orderId);
      notifyOrderWaiters(order);
    }
  }

  /**
   * Fields: 3 order id, 5 time, 16 fill price (used as both average and last), 17 cumulative
   * filled quantity. For example, an order for 5 with 3 filled becomes PARTIALLY_FILLED with 2
   * remaining, and 5 filled makes it FILLED with 0 remaining. Pending local edits are discarded in
   * both cases.
   */
  private void handleOrderFilled(List orderProps) {
    MWOrder order = findOrder(((String) orderProps.get(3)).intern(), extractOrderTag(orderProps));
    if (order == null) {
      CommonUtil.logger.severe("OECService::ORDER_FILLED order not found: " + (String) orderProps.get(3) + " symbol: " + (String) orderProps.get(2));
      return;
    }
    order.setAvgFillPrice(CommonUtil.parseFloat((String) orderProps.get(16)));
    order.setLastFillPrice(CommonUtil.parseFloat((String) orderProps.get(16)));
    long when = CommonUtil.parseLong((String) orderProps.get(5));
    int filled = CommonUtil.parseInt((String) orderProps.get(17));
    if (Math.abs(filled) < Math.round(Math.abs(order.getQuantity()))) {
      order.setRemaining((Math.abs(order.getQuantity()) - filled));
      order.setFilled(filled);
      order.setLastFillTime(when);
      order.setStatus(Enums$OrderStatus.PARTIALLY_FILLED);
      order.discardChanges();
      OrderDirectory.orderModified(order.getOrderId());
    } else {
      order.setRemaining(0F);
      order.setFilled(filled);
      order.setLastFillTime(when);
      order.setStatus(Enums$OrderStatus.FILLED);
      order.discardChanges();
      OrderDirectory.orderFilled(order.getOrderId());
      // Positions are refreshed only for fills within 5 minutes (300,000 ms) of server time, so
      // fills stamped earlier do not trigger a refresh. Only a complete fill wakes order waiters.
      if (serverTime() - when < (1000 * 60 * 5)) refreshPositions();
      notifyOrderWaiters(order);
    }
  }

  /**
   * Handles the server's result for a create (0), modify (1) or cancel (2) command, where status 1
   * is success and 2 is failure. Status 0 is ignored without waking anyone. The reason comes from
   * field 5, or from field 4 when that is empty, with a localized default when both are empty.
   * Waiters are woken for every other status.
   */
  private void handleOrderCommand(List orderProps) {
    String orderId = ((String) orderProps.get(1)).intern();
    String reason = (String)orderProps.get(5);
    if(CommonUtil.isEmpty(reason)) reason = (String)orderProps.get(4);
    String orderTag = parseOrderTag((String) orderProps.get(6));
    String cmd = (String)orderProps.get(2);
    String status = (String) orderProps.get(3);
    MWOrder order = findOrder(orderId, orderTag);
    if (order == null) {
      CommonUtil.logger.warning("OECService::onMsg() ORDER_COMMAND order not found: " + orderId + " tag <" + orderTag + '>');
      return;
    }

    if (CommonUtil.isEqual(status,"0")) return;

    if (CommonUtil.isEqual(cmd,"0")) {
      // create command
      if (CommonUtil.isEqual(status,"1")) { // success
        setOrderMessage(order, "SUCCESS");
      } else if (CommonUtil.isEqual(status,"2")) { // rejected
        setOrderMessage(order, CommonUtil.isEmpty(reason) ? localize("MSG_OEC_CREATE_FAILED") : reason);
        order.setRejected(true);
        order.setRejectCode("REJECTED");
        order.setRejectReason(CommonUtil.isEmpty(reason) ? localize("MSG_OEC_CREATE_FAILED") : reason);
        order.discardChanges();
        OrderDirectory.orderRejected(order.getOrderId());
      }
    } else if (CommonUtil.isEqual(cmd,"1")) {
      // modify command
      if (CommonUtil.isEqual(status,"1")) {
        order.commitChanges();
        setOrderMessage(order, "SUCCESS");
      } else if (CommonUtil.isEqual(status,"2")) { // fail
        setOrderMessage(order, CommonUtil.isEmpty(reason) ? localize("MSG_OEC_MODIFY_FAILED") : reason);
      }
    } else if (CommonUtil.isEqual(cmd,"2")) { // cancel command
      if (CommonUtil.isEqual(status,"1")) {
        setOrderMessage(order, "SUCCESS");
        if (!order.isCancelled() && !order.isCancelReplaceInProgress()) {
          // only process this event if we haven't already done so
          OrderDirectory.cancelOrder(orderId);
        }
      } else if (CommonUtil.isEqual(status,"2")) {
        setOrderMessage(order, CommonUtil.isEmpty(reason) ? localize("MSG_OEC_CANCEL_FAILED") : reason);
      }
    }
    notifyOrderWaiters(order);
  }

  /**
   * Stores the reply under both the order id and its tag, because a waiter may know only one of
   * them; a new order is matched by tag before the server id is assigned.
   */
  private void setOrderMessage(MWOrder order, String msg) {
    orderMessages.put(order.getOrderId(), msg);
    if (!CommonUtil.isEmpty(order.getTag())) {
      orderMessages.put(order.getTag(), msg);
    }
  }

  private void clearOrderMessage(MWOrder order) {
    orderMessages.remove(order.getOrderId());
    if (!CommonUtil.isEmpty(order.getTag())) {
      orderMessages.remove(order.getTag());
    }
  }

  /**
   * Removes the entries under both keys so neither is seen by a later request, and prefers the
   * message stored under the order id.
   */
  private String takeOrderMessage(MWOrder order) {
    String msg1 = (String) orderMessages.remove(order.getOrderId());
    String msg2 = (String) orderMessages.remove(order.getTag());
    return !CommonUtil.isEmpty(msg1) ? msg1 : msg2;
  }

  /**
   * Field 6 carries the state code, and S and A (both pending submit) are skipped. R marks the
   * order rejected with the text in field 21 and shows it on the console. Otherwise only a changed
   * status acts: CANCELED cancels the order in the directory (outside a cancel-replace) and wakes
   * waiters; any other status is stored and reported as modified.
   */
  private void handleOrderState(List orderProps) {
    String orderId = ((String) orderProps.get(3)).intern();
    String orderTag = extractOrderTag(orderProps);
    String acode = (String) orderProps.get(6);
    if (CommonUtil.contains(acode, new String[]{"S", "A"})) return;

    Enums$OrderStatus status = convertOrderStatus(acode);
    MWOrder order = findOrder(orderId, orderTag);
    if (order != null) {
      if (CommonUtil.isEqual(acode, "R")) {
        String msg = (String) orderProps.get(21);
        order.setRejected(true);
        order.setRejectCode("REJECTED");
        order.setRejectReason(msg);
        OrderDirectory.orderRejected(order.getOrderId());
        Console.getInstance().showMessage(localize("TITLE_ORDER_REJECTED", order.getLabel()), msg);
      } else if (status != order.getStatus()) {
        if (status == Enums$OrderStatus.CANCELED) {
          if (!order.isCancelReplaceInProgress()) OrderDirectory.cancelOrder(order.getOrderId());
          notifyOrderWaiters(order);
        } else {
          order.setStatus(status);
          OrderDirectory.orderModified(order.getOrderId());
        }
      }
    } else if (status != Enums$OrderStatus.CANCELED) {
      CommonUtil.logger.warning("OECService::onMsg() ORDER_STATE order not found: " + orderId +
          " tag: <" + orderTag + '>');
    }
  }

  /**
   * Creates or updates an order from an ORDER or ORDER_CONFIRM row. Fields: 1 account, 2 symbol, 3
   * id, 5 time, 6 state, 7 TIF, 8 side, 9 type, 10 quantity, 11 and 12 prices, 16 average fill, 17
   * filled, 18 OCO partner id, 20 parent id, 21 reject text, 22 tag. Returns null when the
   * instrument must first be fetched, or when a new row is already cancelled or rejected.
   */
  private MWOrder loadOrder(List orderProps) {
    String orderId = ((String) orderProps.get(3)).intern();
    String account = (String) orderProps.get(1);
    String symbol = (String) orderProps.get(2);
    String orderTag = extractOrderTag(orderProps);
    long when = CommonUtil.parseLong((String) orderProps.get(5));
    String acode = (String) orderProps.get(6);
    Enums$OrderStatus status = convertOrderStatus(acode);
    Enums$TIF tif = convertTif((String) orderProps.get(7));
    Enums$OrderAction action = convertOrderAction((String) orderProps.get(8));
    Enums$OrderType type = convertOrderType((String) orderProps.get(9));
    int qty = CommonUtil.parseInt((String) orderProps.get(10));
    int oco = CommonUtil.parseInt((String) orderProps.get(18));
    int waon = CommonUtil.parseInt((String) orderProps.get(20));

    MWInstrument inst = MWInstrument.get(symbol, getSourceId());
    if (inst == null) {
      Globals.executeTask(() -> {
        MWInstrument ii = findInstrument(symbol, null, null, null);
        if (ii == null) {
          CommonUtil.logger.warning("OECService::loadOrder() instrument not found for ORDER: " + symbol);
          return;
        }
        MWInstrument.create(ii);
        loadOrder(orderProps);
      });
      return null;
    }

    LiveTicker t = LiveTicker.get(inst);
    float stop = parsePrice((String) orderProps.get(11), t);
    float limit = parsePrice((String) orderProps.get(12), t);
    float aprice = CommonUtil.parseFloat((String) orderProps.get(16));
    int filled = CommonUtil.parseInt((String) orderProps.get(17));

    boolean neworder = false;
    MWOrder order = findOrder(orderId, orderTag);
    if (order == null) {
      // A cancelled or rejected order the directory never knew is not created.
      if (status == Enums$OrderStatus.CANCELED || CommonUtil.isEqual(acode, "R")) return null;

      order = new MWOrder(account, orderId, LiveTicker.get(inst), action, type, status);
      if (waon > 0) {
        order.setEntryOrder(false);
      }
      neworder = true;
    }

    // leave the order unchanged if the order type doesn't match
    if (type != order.getType()) return order;

    boolean changed = false;
    order.setOrderDate(new Date(when));
    if (!CommonUtil.isEmpty(orderTag)) order.setTag(orderTag);
    if (tif != order.getTif()) {
      order.setTif(tif);
      changed = true;
    }

    if (qty != Math.round(order.getQuantity())) {
      order.setQuantity(qty);
      changed = true;
    }

    if (status != null && status != order.getStatus()) {
      order.setStatus(status);
      changed = true;
    }

    // Rejection is recomputed from the state code on every row, so a later row whose code is not R
    // clears it.
    order.setRejected(CommonUtil.isEqual(orderProps.get(6), "R"));
    if (order.isRejected()) {
      order.setRejectCode("REJECTED");
      order.setRejectReason((String) orderProps.get(21));
    }

    order.setAvgFillPrice(aprice);
    order.setFilled(filled);

    // For MIT, LMT, STP and TRAIL the single price comes from field 11; only STPLMT also uses
    // field 12, as its limit price. The MIT price is stored as the aux price.
    switch (order.getType()) {
      case MIT:
        if (stop != order.getTriggerPrice()) {
          order.setAuxPrice(stop);
          changed = true;
        }
        break;
      case LMT:
        if (stop != order.getLimitPrice()) {
          order.setLimitPrice(stop);
          changed = true;
        }
        break;
      case STP:
        if (stop != order.getAuxPrice()) {
          order.setAuxPrice(stop);
          changed = true;
        }
        break;
      case STPLMT:
        if (stop != order.getAuxPrice()) {
          order.setAuxPrice(stop);
          changed = true;
        }
        if (limit != order.getLimitPrice()) {
          order.setLimitPrice(limit);
          changed = true;
        }
        break;
      case TRAIL:
        if (stop != order.getAuxPrice()) {
          order.setAuxPrice(stop);
          changed = true;
        }
        break;
      case TRAILLMT:
        break;
    }

    // A positive field 20 names the parent order. Such orders are never entry orders, and once
    // linked the parent re-resolves its closing orders.
    if (waon > 0) {
      order.setParentId("" + waon);
      order.setEntryOrder(false);
    }
    // Both legs of an OCO pair get the same id because the two numbers are put in order. Id 105
    // with partner 103, and id 103 with partner 105, both give 103:105.
    if (oco > 0) {
      int p = CommonUtil.parseInt(orderId);
      int c = (oco);
      if (p > c) {
        int t2 = p;
        p = c;
        c = t2;
      }
      order.setOCAId(p + ":" + c);
    }

    // A new order that arrives already filled is reported as filled, with its order time as the
    // last fill time when none is set. Changes to known orders are not reported while a
    // cancel-replace is in progress.
    if (neworder) {
      if (order.isFilled()) {
        if (order.getLastFillTime() == 0L) order.setLastFillTime(when);
        OrderDirectory.orderFilled(order);
      } else {
        OrderDirectory.createOrder(order);
      }
    } else if (changed && !order.isCancelReplaceInProgress()) {
      OrderDirectory.orderModified(order.getOrderId());
    }

    if (waon > 0) {
      MWOrder parent = order.getParentOrder();
      if (parent != null) {
        parent.resolveClosingOrders();
      }
    }

    return order;
  }

  private String extractOrderTag(List orderProps) {
    return parseOrderTag(((String) orderProps.get(22)));
  }

  /**
   * Finds the locally generated tag inside the server's tag field, which may hold several parts
   * split by |. For example, other|MWTAG-A.B-5-1 yields MWTAG-A.B-5-1. A tag without that prefix
   * gives null. The result is interned so it can serve as a wait monitor.
   */
  private String parseOrderTag(String tag) {
    int idx = tag.indexOf('|');
    if (idx < 0) {
      if (tag.startsWith("MWTAG-")) return tag.intern();
      else return null;
    }

    List l = CommonUtil.split(tag, '|');
    for (String ss : (List<String>) l) {
      if (ss.startsWith("MWTAG-")) return ss.intern();
    }
    return null;
  }

  /**
   * R (rejected) and U map to CANCELED along with C. An unrecognized code is logged and treated as
   * SUBMITTED.
   */
  private Enums$OrderStatus convertOrderStatus(String status) {
    if (CommonUtil.isEqual(status, "N")) return Enums$OrderStatus.NEW;
    if (CommonUtil.isEqual(status, "S")) return Enums$OrderStatus.PENDING_SUBMIT;
    if (CommonUtil.isEqual(status, "A")) return Enums$OrderStatus.PENDING_SUBMIT;
    if (CommonUtil.isEqual(status, "H")) return Enums$OrderStatus.PRE_SUBMITTED;
    if (CommonUtil.isEqual(status, "W")) return Enums$OrderStatus.SUBMITTED;
    if (CommonUtil.isEqual(status, "F")) return Enums$OrderStatus.FILLED;
    if (CommonUtil.isEqual(status, "C")) return Enums$OrderStatus.CANCELED;
    if (CommonUtil.isEqual(status, "R")) return Enums$OrderStatus.CANCELED; // rejected
    if (CommonUtil.isEqual(status, "U")) return Enums$OrderStatus.CANCELED;

    CommonUtil.logger.warning("OECService::convertOrderStatus() unknown status: " + status);
    return Enums$OrderStatus.SUBMITTED;
  }

  /**
   * Unknown side codes are logged and read as BUY. toActionCode below is the reverse mapping, with
   * the same default.
   */
  private Enums$OrderAction convertOrderAction(String action) {
    if (CommonUtil.isEqual(action, "B")) return Enums$OrderAction.BUY;
    if (CommonUtil.isEqual(action, "BC")) return Enums$OrderAction.BUY_TO_COVER;
    if (CommonUtil.isEqual(action, "S")) return Enums$OrderAction.SELL;
    if (CommonUtil.isEqual(action, "SS")) return Enums$OrderAction.SHORT;

    CommonUtil.logger.severe("OECService::convertOrderAction() unknown action: " + action);
    return Enums$OrderAction.BUY;
  }

  private String toActionCode(Enums$OrderAction order) {
    if (order == Enums$OrderAction.BUY) return "B";
    if (order == Enums$OrderAction.BUY_TO_COVER) return "BC";
    if (order == Enums$OrderAction.SELL) return "S";
    if (order == Enums$OrderAction.SHORT) return "SS";
    return "B";
  }

  /**
   * Unknown type codes are logged and read as LMT.
   */
  private Enums$OrderType convertOrderType(String type) {
    if (CommonUtil.isEqual(type, "MKT")) return Enums$OrderType.MKT;
    if (CommonUtil.isEqual(type, "LMT")) return Enums$OrderType.LMT;
    if (CommonUtil.isEqual(type, "STP")) return Enums$OrderType.STP;
    if (CommonUtil.isEqual(type, "STPLMT")) return Enums$OrderType.STPLMT;
    if (CommonUtil.isEqual(type, "MIT")) return Enums$OrderType.MIT;
    if (CommonUtil.isEqual(type, "MKTOPEN")) return Enums$OrderType.MKTOPEN;
    if (CommonUtil.isEqual(type, "MKTCLS")) return Enums$OrderType.MOC; // on close
    if (CommonUtil.isEqual(type, "TRAIL")) return Enums$OrderType.TRAIL;
    if (CommonUtil.isEqual(type, "TRAILLMT")) return Enums$OrderType.TRAILLMT;

    CommonUtil.logger.severe("OECService::convertOrderType() unknown order type: " + type);
    return Enums$OrderType.LMT;
  }

  /**
   * Null gives LMT without a warning, and any type without a case is logged and also sent as LMT.
   */
  private String toOrderTypeCode(Enums$OrderType type) {
    if (type == null) return "LMT";
    switch (type) {
      case MKT:
        return "MKT";
      case MKTOPEN:
        return "MKTOPEN";
      case MIT:
        return "MIT";
      case LMT:
        return "LMT";
      case STP:
        return "STP";
      case STPLMT:
        return "STPLMT";
      case TRAIL:
        return "TRAIL";
      case TRAILLMT:
        return "TRAILLMT";
    }
    CommonUtil.logger.severe("OECService::convertOrderType() unhandled order type: " + type);
    return "LMT";
  }

  /**
   * Unknown TIF codes are logged and read as DAY. toTifCode sends any TIF without a case as DAY.
   */
  private Enums$TIF convertTif(String tif) {
    if (CommonUtil.isEqual(tif, "DAY")) return Enums$TIF.DAY;
    if (CommonUtil.isEqual(tif, "FOK")) return Enums$TIF.FOK;
    if (CommonUtil.isEqual(tif, "GTC")) return Enums$TIF.GTC;
    if (CommonUtil.isEqual(tif, "IOC")) return Enums$TIF.IOC;

    CommonUtil.logger.severe("OECService::convertTIF() unknown tif: " + tif);
    return Enums$TIF.DAY;
  }

  private String toTifCode(Enums$TIF t) {
    switch (t) {
      case DAY:
        return "DAY";
      case GTC:
        return "GTC";
      case FOK:
        return "FOK";
      case IOC:
        return "IOC";
    }
    return "DAY";
  }

  /**
   * The inverse of the category mapping in lookupInstruments; unknown categories give UNKNOWN.
   */
  private Enums$InstrumentType convertInstrumentType(String type) {
    if (CommonUtil.isEqual(type, "FUTURE")) return Enums$InstrumentType.FUTURE;
    if (CommonUtil.isEqual(type, "FOREX")) return Enums$InstrumentType.CASH;
    if (CommonUtil.isEqual(type, "OPTION")) return Enums$InstrumentType.OPTION;
    if (CommonUtil.isEqual(type, "FUTURE_OPTION")) return Enums$InstrumentType.FUTURE_OPTION;
    if (CommonUtil.isEqual(type, "SPREAD")) return Enums$InstrumentType.SPREAD;
    if (CommonUtil.isEqual(type, "EQUITY")) return Enums$InstrumentType.STOCK;
    return Enums$InstrumentType.UNKNOWN;
  }

  /**
   * Server prices for tickers with a price magnifier above 1 are scaled into the ticker's units
   * before rounding. With a magnifier of 100, 1.2345 becomes 123.45 and is then rounded by the
   * ticker. A magnifier of 1 or less only rounds.
   */
  private static float parsePrice(String price, LiveTicker t) {
    if (t.getPriceMagnifier() > 1D) {
      return (t.round(CommonUtil.parseFloat(price) * (float) t.getPriceMagnifier()));
    } else {
      return (t.round(CommonUtil.parseFloat(price)));
    }
  }

  @Override
  protected boolean usesCommandQueue() {
    return true;
  }

  @Override
  protected void consumeCommand(Object msg) {
    List argv = (List) msg;
    if (CommonUtil.isEmpty(argv)) return;
    String cmd = (String) argv.get(0);
    if (CommonUtil.isEqual(cmd, "ERROR")) {
      String errmsg = (String) argv.get(1);
      // remember when the subscription limit has been exceeded
      if (CommonUtil.countOccurrences(errmsg,"subscription limit of") > 0) {
        subscriptionLimitHit = true;
      }
      CommonUtil.logger.warning("OECService::consumeCommand() " + errmsg);
      Console.getInstance().showMessage("OEC Error Occurred", errmsg);
    }
    else if (CommonUtil.isEqual(cmd, "DISCONNECTED")) {
      // DISCONNECTED runs the same teardown as a user disconnect, then clears the base service
      // state.
      disconnect();
      clearState();
    }
    else if (CommonUtil.isEqual(cmd, "CONTRACT")) { // contract lookup
      // Rows collect under the request id in field 1, which is the interned search text or symbol
      // a waiter registered. Rows for an id nobody registered still create a list. Field 3 is
      // stored per symbol in contractCounts, and its presence lets ensureInstrumentLoaded skip a
      // later FIND.
      String requestId = ((String) argv.get(1)).intern();
      List trades = (List) lookupResults.get(requestId);
      if (trades == null) {
        trades = new ArrayList();
        lookupResults.put(requestId, trades);
      }
      trades.add(argv);
      String symbol1 = (String) argv.get(6);
      symbol1 = symbol1.intern();
      int count = CommonUtil.parseInt((String) argv.get(3));
      contractCounts.put(symbol1, count);
    }
    else if (CommonUtil.isEqual(cmd, "OPTIONS_COUNT")) { // list of options for instrument
      String requestId = ((String) argv.get(1)).intern();
      String instSymbol = ((String) argv.get(2)).intern();
      int count = CommonUtil.parseInt((String) argv.get(3));
      // Zero options wakes loadOptions at once. Otherwise field 2 is the searched symbol and
      // fields 4 onward are the contracts to expect. The waiter is woken after the count of
      // OPTIONS_END messages has arrived.
      if (count == 0) {
        Object wait = (instSymbol + ":OPTION_SEARCH").intern();
        synchronized (wait) {
          wait.notifyAll();
        }
      } else {
        OptionRequest ri = new OptionRequest(requestId, instSymbol, count);
        ri.remaining = count;
        for (int i = 4; i < argv.size(); i++) {
          ri.contracts.add((String) argv.get(i));
        }
        optionRequests.add(ri);
      }
    }
    else if (CommonUtil.isEqual(cmd, "OPTION")) {
      // Option rows are parsed with the same field layout as CONTRACT rows and appended to the
      // chain keyed by field 4.
      String reqId = ((String) argv.get(4)).intern();
      List vec = (List) optionChains.get(reqId);
      if (vec == null) {
        vec = new ArrayList();
        optionChains.put(reqId, vec);
      }
      MWInstrument inst = parseInstrument(argv);
      vec.add(inst);
    }
    else if (CommonUtil.isEqual(cmd, "OPTIONS_END")) {
      String opt = ((String) argv.get(1)).intern();
      // find the requestId
      OptionRequest matched = null;
      // The first pending request that lists this contract gets the decrement. With a count of 3,
      // the waiter is woken on the third matching OPTIONS_END.
      for (OptionRequest ri : (List<OptionRequest>) optionRequests) {
        if (ri.contracts.contains(opt)) {
          matched = ri;
          break;
        }
      }
      if (matched == null) {
        CommonUtil.logger.warning("OECService::doConsumeCommand() req info not found for: " + opt);
        return;
      }
      matched.remaining--;
      if (matched.remaining <= 0) {
        Object wait = (matched.symbol + ":OPTION_SEARCH").intern();
        synchronized (wait) {
          wait.notifyAll();
        }
      }
    }
    else if (CommonUtil.isEqual(cmd, "LOOKUP_END")) { // contract lookup is complete
      String symbol = ((String) argv.get(1)).intern();
      synchronized (symbol) {
        symbol.notifyAll(); // signal
      }
    }
    else if (CommonUtil.isEqual(cmd, "CURRENT_TIME")) {
      // The offset is server time minus local time. A server stamp of 1,000,500 received at a
      // local 1,000,000 gives +500 ms.
      setTimeOffset(CommonUtil.parseLong((String) argv.get(1)) - System.currentTimeMillis());
    }

    else if (CommonUtil.isEqual(cmd, "D")) {
      String type = (String) argv.get(1);
      if (CommonUtil.isEqual(type, "START")) return;
      // Fields 2 and 3 form the key registered by loadBars or fetchTicks: symbol:barsize for bars,
      // symbol:T for ticks. Rows for a key that is no longer registered are dropped, and END wakes
      // the waiter on the interned key.
      String key = ((String) argv.get(2) + ':' + ((String) argv.get(3))).intern();

      if (CommonUtil.isEqual(type, "BAR")) {
        List vec = (List) barRequests.get(key);
        LiveTicker tic = (LiveTicker) liveTickers.get(key);
        if (vec == null) return;
        if (tic == null) return;
        long when = CommonUtil.parseLong((String) argv.get(4));
        float open = parsePrice((String) argv.get(5), tic);
        float high = parsePrice((String) argv.get(6), tic);
        float low = parsePrice((String) argv.get(7), tic);
        float close = parsePrice((String) argv.get(8), tic);
        long volume = CommonUtil.parseLong((String) argv.get(9));
        OhlcBar mwData = new Bar2(BarSize.getBarSize(CommonUtil.parseInt((String) argv.get(3))), when);
        mwData.setOpenPrice(open);
        mwData.setHighPrice(high);
        mwData.setLowPrice(low);
        mwData.setClosePrice(close);
        mwData.setVolume(volume);
        // Only bars that onInstrument accepts for the ticker's instrument are kept.
        if (mwData.onInstrument(tic.getInstrument())) vec.add(mwData);
      }
      else if (CommonUtil.isEqual(type, "TICK")) {
        List vec = (List) tickRequests.get(key);
        LiveTicker tic = (LiveTicker) liveTickers.get(key);
        if (vec == null) return;
        if (tic == null) return;
        long when = CommonUtil.parseLong((String) argv.get(4));
        float last = parsePrice((String) argv.get(5), tic);
        float buy = parsePrice((String) argv.get(6), tic);
        float sell = parsePrice((String) argv.get(7), tic);
        int size = CommonUtil.parseInt((String) argv.get(8));
        TickData mt = TickFactory.createQuoteTick(last, size, buy, sell, when);
        mt.setLiveTicker(tic);
        vec.add(mt);
      }
      else if (CommonUtil.isEqual(type, "END")) {
        synchronized (key) {
          key.notifyAll();
        }
      }
    }

    // ACCOUNT MESSAGES

    else if (CommonUtil.contains(cmd, new String[]{"ACCOUNT", "SUMMARY_CHANGED", "BALANCE_CHANGED"})) {
      loadAccount(argv);
    }
    else if (CommonUtil.isEqual(cmd, "ACCOUNT_END")) {
      // Each *_END message wakes the request method blocked on the matching sync lock.
      synchronized (accountSyncLock) { // notify waiter of completion
        accountSyncLock.notifyAll();
      }
    }

    // POSITION MESSAGES

    else if (CommonUtil.isEqual(cmd, "POSITION_END")) {
      synchronized (positionSyncLock) { // notify waiter of completion
        positionSyncLock.notifyAll();
      }
    }
    else if (CommonUtil.isEqual(cmd, "ORDER_END")) {
      synchronized (orderSyncLock) {
        orderSyncLock.notifyAll();
      }
    }
    else if (CommonUtil.isEqual(cmd, "TRADE_END")) { // list of trades end
      synchronized (tradeSyncLock) {
        tradeSyncLock.notifyAll();
      }
    }
    else if (CommonUtil.isEqual(cmd, "LOOKUP_END")) {
      synchronized (lookupSyncLock) {
        lookupSyncLock.notifyAll();
      }
    }
    else if (CommonUtil.contains(cmd, new String[]{"POSITION", "POS_UPDATE"})) {
      loadPosition(argv);
    }
    else if (CommonUtil.contains(cmd, new String[]{"CLOSED_POSITION"})) {
      loadClosedPosition(argv);
    }

    // TRADE MESSAGES

    else if (CommonUtil.isEqual(cmd, "TRADE")) {
      loadTrade(argv);
    }

    // ORDER MESSAGES

    else if (CommonUtil.isEqual(cmd, "ORDER_STATE")) {
      handleOrderState(argv);
    }
    else if (CommonUtil.isEqual(cmd, "ORDER_REJECTED")) {
      handleOrderRejected(argv);
    }
    else if (CommonUtil.isEqual(cmd, "ORDER")) {
      loadOrder(argv);
    }
    else if (CommonUtil.isEqual(cmd, "ORDER_CONFIRM")) {
      // ORDER_CONFIRM first loads the order like an ORDER row, then marks it SUBMITTED, stores
      // SUCCESS and wakes the waiting placeOrder or placeOso. When loadOrder returns null nothing
      // is woken here, so the placer can wait out its 30 s and throw a timeout.
      MWOrder order = loadOrder(argv);
      if (order == null) {
        CommonUtil.logger.warning("OECService::ORDER_CONFIRM order not found: " + (String) argv.get(3) +
            " tag: <" + extractOrderTag(argv) + '>');
        return;
      }
      order.setStatus(Enums$OrderStatus.SUBMITTED);
      setOrderMessage(order, "SUCCESS");
      notifyOrderWaiters(order);
    }
    else if (CommonUtil.isEqual(cmd, "ORDER_FILLED")) {
      handleOrderFilled(argv);
    }
    else if (CommonUtil.isEqual(cmd, "ORDER_COMMAND")) {
      handleOrderCommand(argv);
    }

    else if (CommonUtil.isEqual(cmd, "NOT_FOUND")) {
      // wake every request waiting on this symbol
      String name = (String) argv.get(1);
      List waiters = (List) subscriptions.get(name);
      if (!CommonUtil.isEmpty(waiters)) {
        // A copy is iterated so that a waiter removing itself through removeWaiter cannot change
        // the list during the loop.
        for (Object waiter : new ArrayList<>(waiters)) {
          synchronized (waiter) {
            waiter.notifyAll();
          }
        }
      }
    }
  }

  /**
   * Looks up the order by server id, then by a tag equal to that id (rejections send only one
   * value), then by the parsed tag. When the order is found by tag and the id parses to a positive
   * number, the directory assigns that server id, so later replies find the order by id directly.
   */
  private MWOrder findOrder(String id, String tag) {
    MWOrder order = OrderDirectory.findOrder(id);
    if (order != null) return order;

    order = OrderDirectory.findByTag(id);
    if (order != null) return order;

    if (CommonUtil.isEmpty(tag)) return null;
    order = OrderDirectory.findByTag(tag);
    int uid = CommonUtil.parseInt(id);
    if (order != null && uid > 0) {
      OrderDirectory.assignNewOrderId(order, id);
    }
    return order;
  }

  /**
   * Wakes both monitors a caller may be waiting on: the interned tag used by placeOrder and
   * placeOso, and the interned id used by cancelOrder and modifyOrder.
   */
  private void notifyOrderWaiters(MWOrder order) {
    if (order == null) return;
    if (!CommonUtil.isEmpty(order.getTag())) {
      Object wait = order.getTag().intern();
      synchronized (wait) {
        wait.notifyAll();
      }
    }

    Object wait = order.getOrderId().intern();
    synchronized (wait) {
      wait.notifyAll();
    }
  }

  /**
   * Replies for symbols without a ticker are ignored. U is a full quote with at least 16 fields:
   * time, bid, ask and last, sizes at 6 to 8, volume at 10, trade count at 11, and
   * open/high/low/close at 12 to 15. T is a trade with at least 9 fields, and L2 is a depth
   * snapshot.
   */
  private void handleMarketData(List argv) {
    if (argv == null || argv.size() < 2) return;
    String type = (String) argv.get(0);
    String symbol = (String) argv.get(1);

    LiveTicker tic = findTicker(symbol);
    if (tic == null) return;
    MWInstrument inst = tic.getInstrument();
    if (CommonUtil.isEqual(type, "U")) {
      if (argv.size() < 16) {
        CommonUtil.logger.severe("Invalid U: " + CommonUtil.join(argv, ","));
        return;
      }

      long when = CommonUtil.parseLong((String) argv.get(2));
      float bid = parsePrice((String) argv.get(3), tic);
      float ask = parsePrice((String) argv.get(4), tic);
      float trade = parsePrice((String) argv.get(5), tic);
      int tsize = CommonUtil.parseInt((String) argv.get(6));
      int bsize = CommonUtil.parseInt((String) argv.get(7));
      int asize = CommonUtil.parseInt((String) argv.get(8));
      long vol = CommonUtil.parseLong((String) argv.get(10));
      int tcount = CommonUtil.parseInt((String) argv.get(11));
      float open = parsePrice((String) argv.get(12), tic);
      float high = parsePrice((String) argv.get(13), tic);
      float low = parsePrice((String) argv.get(14), tic);
      float close = parsePrice((String) argv.get(15), tic);

      MarketUpdate ev = new MarketUpdate(tic, when, trade, asize, bid, bsize, ask, tsize, open, close, high, low, vol, 0L);
      ev.tradeCount = tcount;
      // When normalizePrice gives a valid price that differs from the raw trade, notifyPriceChange
      // is called with the update time before the quote is published.
      float calculated = normalizePrice(inst, trade);
      if((inst.isValueValid(calculated) && calculated != trade)) {
        notifyPriceChange(when);
      }
      publishUpdate(ev);

      // After the subscription-limit error, symbols that have not received a T message get trades
      // derived from U quotes. The first T message for a symbol adds it to subscribedSymbols,
      // which stops this for that symbol.
      if(subscriptionLimitHit && !subscribedSymbols.contains(inst.getSymbol(getSourceId()))) {
        long lastVol = 0;
        synchronized (lastVolumes) {
          Long prevVol = (Long)lastVolumes.get(symbol);
          lastVol = prevVol == null ? vol : prevVol;
          lastVolumes.put(symbol, vol);
        }
        int size = 0;
        // For example, a previous volume of 1200 and a current one of 1250 publish a synthetic
        // trade of size 50. On the first update for a symbol the previous volume is taken as the
        // current one, so no volume difference is published.
        if (lastVol < vol) {
          size = (int)(vol - lastVol);
        } else if(calculated != trade) {
          size = asize;
        }
        if(size > 0) {
          ev = new MarketUpdate(tic);
          ev.time = when;
          ev.price = trade;
          ev.bid = bid;
          ev.ask = ask;
          ev.size = size;
          ev.trade = true;
          publishUpdate(ev);
        }
      }
    }
    // trade
    else if (CommonUtil.isEqual(type, "T")) {

      if (argv.size() < 9) {
        CommonUtil.logger.severe("Invalid T: " + CommonUtil.join(argv, ","));
        return;
      }
      long when = CommonUtil.parseLong((String) argv.get(2));
      float trade = parsePrice((String) argv.get(3), tic);
      float bid = parsePrice((String) argv.get(4), tic);
      float ask = parsePrice((String) argv.get(5), tic);
      int tsize = CommonUtil.parseInt((String) argv.get(6));

      MarketUpdate ev = new MarketUpdate(tic);
      ev.time = when;
      ev.price = trade;
      ev.bid = bid;
      ev.ask = ask;
      ev.size = tsize;
      ev.trade = true;

      if(subscriptionLimitHit && !subscribedSymbols.contains(inst.getSymbol(getSourceId()))) {
        subscribedSymbols.add(inst.getSymbol(getSourceId()));
      }

      publishUpdate(ev);
    }
    else if (CommonUtil.isEqual(type, "L2")) {
      LorviTia dbook = findLorviTia(tic);
      if (dbook == null) {
        if (CommonUtil.isEmpty(inst.getUnderlying())) {
          CommonUtil.logger.warning("OECService::doConsumeQuote2() no depth book for instrument: " + tic.getInstrument());
          return;
        }
        MWInstrument future = MWInstrument.get("@" + inst.getUnderlying(), getSourceId());
        if (future != null) dbook = findLorviTia(tic);
        if (dbook == null) {
          CommonUtil.logger.warning("OECService::doConsumeQuote1() no depth book for instrument: " + tic.getInstrument());
          return;
        }
      }

      // find how many bids
      int bids = 0;
      int asks = 0;
      // The layout from field 4 is price/size pairs for bids, a single B field, then price/size
      // pairs for asks. For example, fields 4..10 = 10.5, 3, 10.25, 2, B, 10.75, 4 give 2 bids and
      // 1 ask. The first pass only counts, so the arrays can be sized.
      int pos = 4;
      while (pos < argv.size() && !CommonUtil.isEqual((String) argv.get(pos), "B")) {
        pos += 2;
        bids++;
      }
      pos += 1;
      while (pos < argv.size()) {
        pos += 2;
        asks++;
      }

      MarketUpdate ev = new MarketUpdate(tic);
      ev.time = CommonUtil.parseLong((String) argv.get(2));
      ev.bidPrices = new float[bids];
      ev.bidSizes = new float[bids];
      ev.askPrices = new float[asks];
      ev.askSizes = new float[asks];
      ev.askCount = asks;
      ev.bidCount = bids;

      pos = 4;
      int idx = 0;
      while (pos < argv.size()) {
        String v = (String) argv.get(pos);
        if (CommonUtil.isEqual(v, "B")) break;
        ev.bidPrices[idx] = parsePrice(v, tic);
        ev.bidSizes[idx] = CommonUtil.parseInt((String) argv.get(pos + 1));
        pos += 2;
        idx++;
      }
      idx = 0;
      pos++;
      while (pos < argv.size()) {
        ev.askPrices[idx] = parsePrice((String) argv.get(pos), tic);
        ev.askSizes[idx] = CommonUtil.parseInt((String) argv.get(pos + 1));
        pos += 2;
        idx++;
      }
      // Both sides are published together as one depth event.
      ev.depth = true;
      publishUpdate(ev);
    }
  }

  /**
   * Sends FIND at most once per symbol per connection, since contractCounts gains the symbol when
   * its CONTRACT row arrives and is cleared on connect. Until that row arrives, each call blocks
   * up to 30 s on the interned symbol, ending early on LOOKUP_END.
   */
  private void ensureInstrumentLoaded(MWInstrument inst) {
    String symbol = inst.getSymbol(getSourceId()).intern();
    if (contractCounts.containsKey(symbol)) return;
    try {
      registerLock(symbol);
      synchronized (symbol) {
        sendCommand("FIND " + '\"' + symbol + '\"');
        symbol.wait(requestTimeoutMs);
      }
    }catch (Exception e) {
      e.printStackTrace();
    }
    unregisterLock(symbol);
  }

  /**
   * Synchronized so concurrent callers never share a sequence number. The MWTAG- prefix is what
   * parseOrderTag looks for in server replies. Tags take the form
   * MWTAG-symbol.exchangecode-millis-sequence, for example MWTAG-A.B-1000-7.
   */
  protected synchronized String generateOrderTag(MWOrder order) {
    MWInstrument inst = order.getAcctInstrument();
    return "MWTAG-" + inst.getSymbol(getSourceId()) + '.' + CommonUtil.exchangeCode(inst.getExchange(getSourceId())) + '-' + System.currentTimeMillis() + '-' + orderSequence++;
  }

  /**
   * Commands sent while there is no connection are silently dropped.
   */
  private void sendCommand(String msg) {
    if (connection != null) connection.send(msg);
  }


  private int orderSequence = 0;
  /**
   * The sync locks are built with new String, so each is a distinct object not shared with any
   * interned string. Requests wait on them, and the matching *_END branch notifies them.
   */
  private String accountSyncLock = new String("ACCT_SYNC:" + System.currentTimeMillis());
  private String positionSyncLock = new String("POSITION_SYNC:" + System.currentTimeMillis());
  private String orderSyncLock = new String("ORDER_SYNC:" + System.currentTimeMillis());
  private String tradeSyncLock = new String("TRADE_SYNC:" + System.currentTimeMillis());
  private String lookupSyncLock = new String("LOOKUP_SYNC:" + System.currentTimeMillis());
  /**
   * Maps symbol to the count from its CONTRACT row; presence means the symbol's FIND has been
   * answered.
   */
  private Map contractCounts = Collections.synchronizedMap(new HashMap());
  private OecProcessHandler connection;
  /**
   * Holds the last cumulative volume per symbol for quote-derived trades. It is guarded by
   * synchronized blocks rather than a synchronized wrapper.
   */
  private Map lastVolumes = new HashMap(); // symbol->long
  private Map barRequests = Collections.synchronizedMap(new HashMap()); // request key -> list of returned bars
  private Map tickRequests = Collections.synchronizedMap(new HashMap()); // request key -> list of returned ticks
  private Map lookupResults = Collections.synchronizedMap(new HashMap()); // request key -> list of returned contracts
  /**
   * Pending option searches created by OPTIONS_COUNT and matched by contract in OPTIONS_END.
   */
  private List optionRequests = Collections.synchronizedList(new ArrayList());
  /**
   * Maps each history request key to its ticker, which is used to scale and round incoming prices.
   */
  private Map liveTickers = Collections.synchronizedMap(new HashMap());
  private Map orderMessages = Collections.synchronizedMap(new HashMap()); // save order response messages
  private Map optionChains = Collections.synchronizedMap(new HashMap()); // save chain of options
  private List pendingRequests = Collections.synchronizedList(new ArrayList());
  /**
   * Maps symbol to the monitors of requests waiting on it, which NOT_FOUND wakes.
   */
  private Map subscriptions = Collections.synchronizedMap(new HashMap());
  /** Set while the server was asked to send quotes (QUOTES ON) on the current connection. */
  private volatile boolean quotesEnabled = false;
  /**
   * Symbols that received a T message after the subscription limit was hit.
   */
  private List subscribedSymbols = Collections.synchronizedList(new ArrayList());
  private boolean subscriptionLimitHit = false;

}
