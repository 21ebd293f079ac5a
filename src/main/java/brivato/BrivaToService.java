/*
 * Connects the platform's managed-service framework to a market-data feed. Login posts credentials
 * to a token API and then opens a streaming endpoint, whose subscription listener turns quotes,
 * sales, trades, summaries, greeks and theo prices into ticker events; order-book models attach to
 * the same feed. Instrument search, option chains, expirations and strikes come from a CSV
 * instrument-profile (ipf) endpoint. Historical ticks and bars are downloaded as gzipped binary
 * records in chunks that walk backwards from the end time. Feed symbols are built by
 * instrumentSymbol and cached in symbolCache, and login must run first because the token,
 * entitlements, feed and subscription it sets are used by every other call.
 */
package brivato;

import com.devexperts.io.ByteArrayInput;
import com.devexperts.qd.DataRecord;
import com.devexperts.qd.QDContract;
import com.devexperts.qd.QDFactory;
import com.devexperts.qd.qtp.BinaryQTPParser;
import com.brivato.api.DXEndpoint;
import com.brivato.api.BrivaTo;
import com.brivato.api.BrivaToSubscription;
import com.brivato.api.impl.EventDelegateFlags;
import com.brivato.event.candle.CandleDelegate;
import com.brivato.event.market.MarketEvent;
import com.brivato.event.market.Quote;
import com.brivato.event.market.Summary;
import com.brivato.event.market.TimeAndSale;
import com.brivato.event.market.TimeAndSaleDelegate;
import com.brivato.event.market.Trade;
import com.brivato.event.market.TradeETH;
import com.brivato.event.option.Greeks;
import com.brivato.event.option.TheoPrice;
import com.brivato.event.option.Underlying;
import com.brivato.model.market.OrderBookModel;
import com.brivato.model.market.OrderBookModelFilter;
import com.brivato.model.market.OrderBookModelListener;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.common.util.HttpHelper;
import com.melsanex.common.util.HttpResult;
import com.melsanex.common.util.HttpTextHelper;
import com.melsanex.common.util.StringHolder;
import com.melsanex.common.util.UrlEncoder;
import app.licensing.AppSettings;
import com.melsanex.platform.common.CsvParser;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.service.srvc.ManagedService;

import java.io.BufferedReader;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONObject;

/**
 * Holds one connection. The environment chosen at login picks between the DEV and production hosts
 * and tokens, and the entitlement flags read from the login reply decide how stock symbols are
 * suffixed.
 */
public class BrivaToService extends ManagedService {
  /**
   * Static bearer tokens sent only on the token request in login; the per-session token returned
   * by that request is what authHeaders sends afterwards.
   */
  private static final String PROD_AUTH_TOKEN = "YOUR_BRIVATO_PROD_TOKEN";
  private static final String DEV_AUTH_TOKEN = "YOUR_BRIVATO_DEV_TOKEN";
  private static final String PROD_API_BASE_URL = "https://get.brivato.com/";
  private static final String PROD_DATA_BASE_URL = "https://valpolicella.brivato.com/";
  /**
   * These are host:port pairs for the streaming endpoint; login appends a bracketed login property
   * carrying the session token to the chosen one.
   */
  private static final String PROD_AUTH_HOST = "get-prod-auther-rt.brivato.com:7920";
  private static final String DEV_API_BASE_URL = "https://devzone.get.brivato.com/";
  private static final String DEV_DATA_BASE_URL = "https://rosso.brivato.com/";
  private static final String DEV_AUTH_HOST = "rt14.ec2.brivato.com:7502";

  public BrivaToService() {
    super(new BrivaToProvider());
    // compactTimeFormat renders wall-clock times in the Eastern zone and is used for candle start
    // and stop times; the tick-request format and the CSV date format both use UTC.
    compactTimeFormat.setTimeZone(CommonUtil.EASTERN_ZONE);
    dateFormat.setTimeZone(CommonUtil.UTC_ZONE);
    compactTimeZoneFormat.setTimeZone(CommonUtil.UTC_ZONE);
  }

  /** The token API's base URL: the system property brivato.api.url when set (e.g. http://127.0.0.1:7500/), else the environment's */
  private String apiBaseUrl() {
    // Only an environment equal to DEV selects the dev host; any other value falls through to
    // production unless the system property is set.
    return System.getProperty("brivato.api.url", CommonUtil.objectsEqual(environment, "DEV") ? DEV_API_BASE_URL : PROD_API_BASE_URL);
  }

  /** The data API's base URL (symbols, candles): the system property brivato.data.url when set, else the environment's */
  private String dataBaseUrl() {
    return System.getProperty("brivato.data.url", CommonUtil.objectsEqual(environment, "DEV") ? DEV_DATA_BASE_URL : PROD_DATA_BASE_URL);
  }

  /**
   * Unlike the two URLs, the streaming host and the static token have no system-property override.
   */
  private String authHost() {
    return CommonUtil.objectsEqual(environment, "DEV") ? DEV_AUTH_HOST : PROD_AUTH_HOST;
  }

  private String authToken() {
    return CommonUtil.objectsEqual(environment, "DEV") ? DEV_AUTH_TOKEN : PROD_AUTH_TOKEN;
  }

  @Override
  protected boolean supportsRealtime() { return true; }

  @Override
  protected int getRefreshInterval() { return 1200; }

  @Override
  protected int getMaxRetries() { return 5; }

  /**
   * Takes the environment from the currency field and the user name and password from the exchange
   * and description fields of ii. It trades them for a session token and an entitlement list, then
   * opens the streaming endpoint. Any failure other than an MWException is rethrown as
   * E_CONNECTION_FAILED with the exception's message.
   */
  @Override
  public boolean login(InstrumentInfo ii, boolean testConnection) throws MWException {
    environment = ii.getCurrency();

    try {
      JSONObject json = new JSONObject();
      json.put("login", ii.getExchange());
      json.put("password", ii.getDescription());
      json.put("withDetails", true);

      // Only the DEV request spells the scheme as a capitalized Bearer; production sends it in
      // lowercase.
      var headers = Map.of("Content-Type", "application/json", "Authorization", (CommonUtil.objectsEqual(environment, "DEV") ? "Bearer " : "bearer ") + authToken());

      var res = HttpHelper.postWithBody(apiBaseUrl() + "api/v1/token", headers, json.toString(), "application/json", 30000);
      json = new JSONObject(res.getText());

      // A reply whose status is ERROR fails the login and carries the server's reason text.
      if (json.in("status", "ERROR"))
        throw new MWException(ErrorCodes.E_CONNECTION_FAILED, json.str("reason"));
      loginToken = json.str("token");

      if (CommonUtil.isBlank(loginToken)) {
        throw new MWException(ErrorCodes.E_CONNECTION_FAILED, "Missing Login Token");
      }

      // Entitlements are replaced only when the reply carries details, so values from an earlier
      // login otherwise stay. NBASIC or NTV turns on the &Q stock form in instrumentSymbol, CTAUTP
      // makes stocks use the bare symbol, and OPRA switches the app-wide option setting.
      if(json.has("details")) {
        entitlements = json.getStringList("details");
        hasNbboEntitlement = entitlements.contains("NBASIC") || entitlements.contains("NTV");
        hasCtaUtpEntitlement = entitlements.contains("CTAUTP");
        AppSettings.setOpraEnabled(entitlements.contains("OPRA"));
      }
    } catch(MWException e) {
      throw e;
    } catch(Exception e) {
      throw new MWException(ErrorCodes.E_CONNECTION_FAILED, CommonUtil.exceptionMessage(e));
    }

    // The session token travels inside the address as a login property: a token abc gives
    // host:port[login=entitle:abc].
    var addr = authHost() + "[login=entitle:" + loginToken + "]";
    var ep = DXEndpoint.create();
    // In a connection test the endpoint is closed again right away; the service's own endpoint,
    // feed and subscription stay. The login settings are not saved and no session is started.
    if(testConnection) {
      ep.connect(addr);
      try { ep.closeAndAwaitTermination(); } catch(Exception e) { e.printStackTrace(); }
      ep.disconnectAndClear();
      return true;
    }
    // The earlier endpoint is cleared before it is replaced. The listener below checks ep ==
    // endpoint, so a late CLOSED state from a replaced endpoint cannot set off a reconnect.
    if(endpoint != null) endpoint.disconnectAndClear();
    endpoint = ep;
    feed = ep.connect(addr).getFeed();
    // Only a close that arrives while connected clears the session and schedules a reconnect.
    // disconnect sets connected to false first, so a close it causes itself is ignored.
    ep.addStateChangeListener((evt) -> {
      if(evt.getNewValue() == DXEndpoint.State.CLOSED && connected && ep == endpoint) {
        connected = false;
        clearSession();
        scheduleReconnect();
      }
    });
    // A single subscription carries all eight event types. updateSubscriptions adds and removes
    // symbols on it, so it must exist before any ticker is subscribed.
    subscription = feed.createSubscription(Quote.class, TimeAndSale.class, Summary.class, Greeks.class, TheoPrice.class, Underlying.class, Trade.class, TradeETH.class);
    subscription.addEventListener((e) -> {
      // Each event's symbol is cut back to the plain symbol before it is looked up in
      // tickerBySymbol, which tickerSymbol fills; events for unknown symbols are logged and
      // dropped.
      for(var event : (List<MarketEvent>) e) {
        var ticker = findTicker(eventSymbol(event));
        if(ticker == null) {
          CommonUtil.log.warning("DXService::quoteListener() ticker not found: " + eventSymbol(event) + " " + event);
          continue;
        }
        if(event instanceof Quote) {
          publish(new QuoteEvent2(ticker, (Quote) event));
        } else if(event instanceof TimeAndSale ts) {
          if(isRegularSale(ts))
            publish(new TimeAndSaleEvent(ticker, ts));
        } else if(event instanceof Trade) {
          publish(new TradeTickUpdater(ticker, (Trade) event));
        } else if(event instanceof TradeETH) {
          publish(new TradeEthTickUpdater(ticker, (TradeETH) event));
        } else if(event instanceof Summary) {
          publish(new SummaryEvent(ticker, (Summary) event));
        } else if(event instanceof Greeks) {
          publish(new GreeksEvent(ticker, (Greeks) event));
        } else if(event instanceof TheoPrice) {
          publish(new TheoPriceEvent(ticker, (TheoPrice) event));
        } else if(event instanceof Underlying) {
          publish(new UnderlyingTickUpdater(ticker, (Underlying) event));
        }
      }
    });

    // The login is saved and the session started only after the feed and subscription exist.
    // connected is set last, so the close listener stays inert until this point.
    saveLogin(ii.getExchange());
    startSession();
    connected = true;
    return true;
  }

  /**
   * Strips a venue suffix so feed symbols map back to tickers: AAPL&Q becomes AAPL and /ES:XCME
   * becomes /ES. '&' is checked before ':', so A&B:C becomes A, and a separator at index 0 is left
   * in place.
   */
  private String eventSymbol(MarketEvent event) {
    var symbol = event.getEventSymbol();
    int index = symbol.indexOf('&');
    if (index > 0) symbol = symbol.substring(0, index);
    else {
      index = symbol.indexOf(':');
      if(index > 0) symbol = symbol.substring(0, index);
    }
    return symbol;
  }

  @Override
  public void disconnect() {
    connected = false;
    if(endpoint != null) endpoint.disconnectAndClear();
    clearSession();
  }

  @Override
  protected void updateSubscriptions(List tickerAdd, List tickerDel, List obAdd, List obDel, List snapshotAdd, List snapshotDel) {
    var tickers = new ArrayList<LiveTicker>();
    tickers.addAll(tickerAdd);
    tickers.addAll(tickerDel);
    for(var ticker : (List<LiveTicker>) obAdd) if(!tickers.contains(ticker)) tickers.add(ticker);
    for(var ticker : (List<LiveTicker>) obDel) if(!tickers.contains(ticker)) tickers.add(ticker);
    for(var ticker : (List<LiveTicker>) snapshotAdd) if(!tickers.contains(ticker)) tickers.add(ticker);
    for(var ticker : (List<LiveTicker>) snapshotDel) if(!tickers.contains(ticker)) tickers.add(ticker);

    // resolveSymbols stores venue-qualified symbols in symbolCache, and tickerSymbol reads that
    // cache through instrumentSymbol.
    resolveSymbols(tickers);

    for(var ticker : (List<LiveTicker>) tickerAdd) {
      var symbol = tickerSymbol(ticker);
      subscription.addSymbols(symbol);
    }
    for(var ticker : (List<LiveTicker>) tickerDel) {
      var symbol = tickerSymbol(ticker);
      subscription.removeSymbols(symbol);
    }
    for(var ticker : (List<LiveTicker>) obAdd) {
      attachData(ticker, new OrderBookData(ticker));
      var model = new OrderBookModel();
      // EUREX and XEUR books use the aggregated filter; every other exchange shows individual
      // orders.
      if (CommonUtil.inArray(ticker.getExchange(), "EUREX", "XEUR")){
        model.setFilter(OrderBookModelFilter.AGGREGATE);
      }else{
        model.setFilter(OrderBookModelFilter.ORDER);
      }

      orderBookModels.put(ticker, model);
      String symbol = tickerSymbol(ticker);
      // A stock book is keyed by the data source's own symbol rather than the &-suffixed feed
      // symbol. tickerBySymbol gets that key too, so onOrderBookChange can find the ticker from
      // model.getSymbol().
      if(ticker.getInstrument().isStock())
        symbol = ticker.getSymbol(getDataSource());
      tickerBySymbol.put(symbol, ticker);
      model.setSymbol(symbol);
      model.addListener(orderBookListener);
      model.attach(feed);
    }
    for(var ticker : (List<LiveTicker>) obDel) {
      // Each removed book is detached from the feed and loses the shared listener.
      var model = (OrderBookModel) orderBookModels.remove(ticker);
      model.detach(feed);
      model.removeListener(orderBookListener);
    }
  }

  /**
   * Fetches venue codes ahead of time for tickers that need a server lookup. Tickers already
   * cached are skipped, along with futures, cash, options and stocks whose exchange maps through
   * exchangeCodes, because instrumentSymbol builds those locally. The remaining tickers go into
   * one comma-joined ipf query.
   */
  private void resolveSymbols(List<LiveTicker> tickers) {
    List<LiveTicker> uncachedTickers = new ArrayList<>();
    for(var ticker : tickers) {
      // Only the stream-form key is checked, so a ticker counts as cached once its :false entry
      // exists.
      var key = (ticker.getKey()+":"+false).intern();
      if(symbolCache.containsKey(key)) continue;
      var ins = ticker.getInstrument();
      if(ins.isFuture() || ins.isCash() || ins.isOption()) continue;
      if(ins.isStock()) {
        var exch = ins.getExchange(getDataSource());
        if(!CommonUtil.isBlank(exch) && exchangeCodes.containsKey(exch.toUpperCase())) continue;
      }
      uncachedTickers.add(ticker);
    }
    if(CommonUtil.isEmptyCollection(uncachedTickers)) return;

    // retrieve symbols from data server
    var uncachedSymbols = "";
    Map<String, LiveTicker> tickerBySymbol = new HashMap();
    for(var ticker : uncachedTickers) {
      // Builds a list such as AAPL,MSFT and maps each cleaned symbol back to its ticker so
      // response rows can be matched.
      if(uncachedSymbols != "") uncachedSymbols += ",";
      var symbol = CommonUtil.cleanSymbol(ticker.getSymbol(getDataSource()));
      uncachedSymbols += symbol;
      tickerBySymbol.put(symbol, ticker);
    }
    String url = dataBaseUrl() + "ipf?SYMBOL=" + uncachedSymbols;
    runBackground(() -> {
      try {
        String res = HttpHelper.getText(url, authHeaders(), null);
        BufferedReader reader = new BufferedReader(new StringReader(res));
        String line = reader.readLine(); // header
        List<String> headers = CsvParser.parseLine(line);
        // Columns are found by header name, so their order in the CSV does not matter; if SYMBOL
        // or OPOL is missing, the whole reply is dropped.
        int defaultSymbolIndex = headers.indexOf("SYMBOL");
        int exchangeIndex = headers.indexOf("OPOL");
        if(defaultSymbolIndex < 0 || exchangeIndex < 0) {
          CommonUtil.log.warning("DXService::resolveSymbols() unable to find symbol and OPOL columns: " + line);
          reader.close();
          return;
        }
        while(true) {
          line = reader.readLine();
          if(line == null) break;
          if(line.startsWith("#")) continue;
          List<String> fields = CsvParser.parseLine(line);
          String symbol = CommonUtil.cleanSymbol(fields.get(defaultSymbolIndex));
          // Each ticker is removed from the map when its row matches, so only unmatched tickers
          // remain and a repeated row for the same symbol is ignored.
          LiveTicker ticker = 	tickerBySymbol.remove(symbol);
          if(ticker == null) continue;
          String exchange = fields.get(exchangeIndex);
          // A row whose venue maps to no code is skipped after its ticker has already been
          // removed. That ticker gets no cache entry here and is also left out of the fallback
          // below.
          exchange = exchangeSymbol(exchange, ticker.getInstrument());
          if(CommonUtil.isBlank(exchange)) continue;
          // Both forms are stored: the true key holds the [%26] separator used in request URLs,
          // the false key the literal & used on the stream, e.g. AAPL[%26]Q and AAPL&Q.
          symbolCache.put((ticker.getKey()+":"+true).intern(), symbol + "[%26]" + exchange);
          symbolCache.put((ticker.getKey()+":"+false).intern(), symbol + "&" + exchange);
        }
        reader.close();

        // Tickers missing from the reply are cached under both keys with the bare symbol, so they
        // are not requested again.
        if(!tickerBySymbol.isEmpty()) { // symbols missing from the results
          for(var ticker : tickerBySymbol.values()) {
            var symbol = CommonUtil.cleanSymbol(ticker.getSymbol(getDataSource()));
            symbolCache.put((ticker.getKey()+":"+true).intern(), symbol);
            symbolCache.put((ticker.getKey()+":"+false).intern(), symbol);
          }
        }
      } catch(Exception e) { e.printStackTrace(); }
    });
  }

  /**
   * Maps a venue code to its letter, trying the given code first and then the instrument's
   * exchange. An unknown OPOL on an XNAS instrument still yields Q, and the result is an empty
   * string when neither code maps.
   */
  private String exchangeSymbol(String symbol, MWInstrument ins) {
    String exchangeSymbol = (String)exchangeCodes.get(symbol);
    if(CommonUtil.isBlank(exchangeSymbol))
      exchangeSymbol = (String)exchangeCodes.get(ins.getExchange());
    symbol = CommonUtil.nullToEmpty(exchangeSymbol);
    return symbol;
  }

  /**
   * Returns the stream form of the symbol and records it in tickerBySymbol, which the event
   * listener uses to route incoming events to this ticker.
   */
  private String tickerSymbol(LiveTicker ticker) {
    var symbol = instrumentSymbol(ticker.getInstrument(), false);
    tickerBySymbol.put(symbol, ticker);
    return symbol;
  }

  /**
   * Builds the feed symbol for an instrument; encode picks the [%26] form used in request URLs
   * over the literal & used on the stream. Stocks return before the cache is checked:
   * alternative-venue symbols and CTAUTP sessions get the bare symbol, and NBBO sessions add Q.
   * Everything else is cached per key. Futures and products get :exchange, cash gets :HSFX and
   * options stay bare. Stocks get an exchange letter from exchangeCodes or else from an ipf
   * lookup.
   */
  private String instrumentSymbol(MWInstrument ins0, boolean encode) {
    var ins = ins0.getInstrument(getDataSource(), false);
    if(ins.isStock()) {
      var symbol = CommonUtil.cleanSymbol(ins.getSymbol(getDataSource()));
      if(isAlternativeVenue(symbol)) return symbol;
      // CTAUTP is tested before the NBBO flag, so a session holding both gets bare stock symbols.
      if (hasCtaUtpEntitlement)
        return symbol;
      if(hasNbboEntitlement)
        return symbol + (encode ? "[%26]" : "&") + "Q";
    }

    // The key is interned, so every caller with the same instrument and encode flag locks the same
    // String object. This keeps two threads from building and caching the same entry at once.
    var key = ins.getKey() + ":" + encode;
    String instrumentSymbol;
    key = key.intern();
    synchronized(key) {
      instrumentSymbol = (String)symbolCache.get(key);
      if(instrumentSymbol != null) return instrumentSymbol;
      var symbol = CommonUtil.cleanSymbol(ins.getSymbol(getDataSource()));
      // For example, symbol /ES with exchange XCME gives /ES:XCME, the same form that eventSymbol
      // later strips back to /ES.
      if(ins.isFuture() || ins.getType() == Enums$InstrumentType.PRODUCT) {
        String futureSymbol = symbol + ":" + ins.getExchange();
        symbolCache.put(key, futureSymbol);
        return futureSymbol;
      }
      if(ins.isCash()) {
        String cashSymbol = symbol + ":HSFX";
        symbolCache.put(key, cashSymbol);
        return cashSymbol;
      }
      if(ins.isOption()) {
        symbolCache.put(key, symbol);
        return symbol;
      }
      if(ins.isStock()) {
        if(hasNbboEntitlement) {
          symbolCache.put((ins.getKey()+":"+true).intern(), symbol + "[%26]" + "Q");
          symbolCache.put((ins.getKey()+":"+false).intern(), symbol + "&" + "Q");
          return (String)symbolCache.get(key);
        }
        // The exchange is upper-cased before the lookup. A code that maps caches both forms at
        // once, so AAPL on XNAS gives AAPL&Q and AAPL[%26]Q.
        var excStr = CommonUtil.nullToEmpty(ins.getExchange(getDataSource())).toUpperCase();
        if(exchangeCodes.containsKey(excStr)) {
          String exchange = (String)exchangeCodes.get(excStr);
          if(!CommonUtil.isBlank(exchange)) {
            symbolCache.put((ins.getKey()+":"+true).intern(), symbol + "[%26]" + exchange);
            symbolCache.put((ins.getKey()+":"+false).intern(), symbol + "&" + exchange);
            return (String)symbolCache.get(key);
          }
        }
      }

      // The symbol's OPOL is looked up on the ipf endpoint. opolHolder starts empty, so if the
      // request fails or the symbol is absent, the instrument's own exchange is tried and then the
      // bare symbol is cached.
      StringHolder opolHolder = new StringHolder("");
      String url = dataBaseUrl() + "ipf?SYMBOL=" + symbol;
      runBackground(() -> {
        try {
          String res = HttpHelper.getText(url, authHeaders(), null);
          BufferedReader reader = new BufferedReader(new StringReader(res));
          String line = reader.readLine(); // header
          List<String> headers = CsvParser.parseLine(line);
          int exchangeIndex = headers.indexOf("OPOL");
          int defaultSymbolIndex = headers.indexOf("SYMBOL");
          if(exchangeIndex >= 0 && defaultSymbolIndex >= 0) {
            while(true) {
              line = reader.readLine();
              if(line == null) break;
              if(line.startsWith("#")) continue;
              List<String> fields = CsvParser.parseLine(line);
              String defaultSymbol = fields.get(defaultSymbolIndex);
              // Only the first row whose SYMBOL equals the requested symbol exactly supplies the
              // OPOL.
              if(CommonUtil.equalsNullSafe(symbol, defaultSymbol)) {
                opolHolder.set(fields.get(exchangeIndex));
                break;
              }
            }
          }
          reader.close();
        } catch(Exception e) {
          e.printStackTrace();
        }
      });

      var exchangeSymbol = exchangeSymbol((String) opolHolder.get(), ins);
      // Without a mapped venue, only the requested key is cached and the other encode form stays
      // empty.
      if(CommonUtil.isBlank(exchangeSymbol)) {
        symbolCache.put(key, symbol);
        return symbol;
      }
      symbolCache.put((ins.getKey()+":"+true).intern(), symbol + "[%26]" + exchangeSymbol);
      symbolCache.put((ins.getKey()+":"+false).intern(), symbol + "&" + exchangeSymbol);
      return (String)symbolCache.get(key);
    }
  }

  @Override
  public boolean isValidInstrument(MWInstrument ins) {
    var list = searchInstruments(ins.getHistoricalSymbol(getDataSource()), null, ins.getType(), ins.getCurrency(), ins.getExchange(), true);
    return CommonUtil.isEmptyCollection(list) || list.size() > 1 ? false : true;
  }

  @Override
  public List searchInstruments(String instrument, String description, Enums$InstrumentType type, String currency, String exchange, boolean symbolSearchOnly) {
    // Returns an empty list before the service is ready. Otherwise it stamps this connection's id
    // on results that have no source and leaves existing sources alone.
    if(!isReady()) return new ArrayList();
    List list = doSearchInstruments(instrument, description, type, currency, exchange, symbolSearchOnly);
    if(CommonUtil.isEmptyCollection(list)) return list;
    for(var obj : list) {
      if(obj == null) continue;
      var ins = (MWInstrument)obj;
      if(ins.getSource() == null) ins.setSource(getConnectionId());
    }
    return list;
  }

  @Override
  protected List doSearchInstruments(String instrument, String description, Enums$InstrumentType type, String currency, String exchange, boolean symbolSearchOnly) {
    String url = dataBaseUrl() + "ipf";
    Map params = new HashMap();
    if(!CommonUtil.isBlank(instrument)) {
      // Futures are searched with a leading slash, so ES becomes the pattern /ES*.
      if(type == Enums$InstrumentType.FUTURE && !instrument.startsWith("/")) instrument = "/" + instrument;
      params.put("SYMBOL", instrument + "*");
    }

    if(!CommonUtil.isBlank(description)) {
        // A description switches to text search, capped at 200 results.
        params.put("mode", "ui");
        params.put("limit", "200");
        params.put("text", description);
    }

    String dxType = "";
    if(type != null) {
      switch (type) {
        case STOCK: dxType = "STOCK"; break;
        case INDEX: dxType = "INDEX"; break;
        case FUTURE: dxType = "FUTURE"; break;
        // Cash is requested as FOREX; OPTION and any type not listed add no TYPE filter.
        case CASH: dxType = "FOREX"; break;
        case PRODUCT: dxType = "PRODUCT"; break;
      }
    }
    if(!CommonUtil.isBlank(dxType)) params.put("TYPE", dxType);

    List list = new ArrayList();
    runBackground(() -> {
      String res = HttpTextHelper.getText(url, authHeaders(), params);
      BufferedReader reader = new BufferedReader(new StringReader(res));
      try {
        String line = reader.readLine(); // header
        List<String> headers = CsvParser.parseLine(line);
        int symIdx = headers.indexOf("SYMBOL");
        int descIdx = headers.indexOf("DESCRIPTION");
        int opolIdx = headers.indexOf("OPOL");
        int venuesIdx = headers.indexOf("EXCHANGES");
        int currencyIdx = headers.indexOf("CURRENCY");
        int expIdx = headers.indexOf("EXPIRATION");
        int productIdx = headers.indexOf("PRODUCT");
        int multIdx = headers.indexOf("MULTIPLIER");
        int incIdx = headers.indexOf("PRICE_INCREMENTS");
        while(true) {
          line = reader.readLine();
          if(line == null) break;
          if(line.startsWith("#")) continue;
          List<String> fields = CsvParser.parseLine(line);
          Enums$InstrumentType insType = Enums$InstrumentType.STOCK;
          // The first column is read as the row's type whatever the header says. CURRENCY and
          // FOREX both map to cash, and anything not listed, including STOCK, stays STOCK.
          String dxtype = fields.get(0);
          switch (dxtype) {
            case "INDEX": insType = Enums$InstrumentType.INDEX; break;
            case "FUTURE": insType = Enums$InstrumentType.FUTURE; break;
            case "CURRENCY", "FOREX": insType = Enums$InstrumentType.CASH; break;
            case "OPTION": insType = Enums$InstrumentType.OPTION; break;
            case "PRODUCT": insType = Enums$InstrumentType.PRODUCT; break;
          }
          var fsymbol = fields.get(symIdx);
          // Venue suffixes are dropped except on alternative venues, so /ESZ4:XCME becomes /ESZ4
          // but VOD:CHIX keeps its suffix.
          if(fsymbol.indexOf(':') >= 0 && !isAlternativeVenue(fsymbol))
            fsymbol = fsymbol.substring(0, fsymbol.indexOf(':'));
          var exch = fields.get(opolIdx);
          // When an exchange filter is given, rows whose OPOL differs from it are skipped.
          if(!CommonUtil.isBlank(exchange) && !CommonUtil.equalsNullSafe(exch, exchange)) continue;
          var cur = "USD";
          // Currency falls back to USD when the row is too short to reach the CURRENCY column.
          if(currencyIdx < fields.size()) cur = fields.get(currencyIdx);
          double minTick = .01;
          int incIndex = incIdx;
          // Products found without a type filter take their increments from the column at index 8
          // instead of the PRICE_INCREMENTS header position.
          if (insType == Enums$InstrumentType.PRODUCT && type == null)
            incIndex = 8;
          if(incIndex >= 0 && incIndex < fields.size()) {
            // PRICE_INCREMENTS is a ;-separated list whose entries start with a number, and the
            // last non-blank entry wins, so 0.01 1;0.05 gives 0.05. Alternative venues are then
            // forced back to 0.01.
            for(var increment : CommonUtil.split(fields.get(incIndex), ';')) {
              String iStr = CommonUtil.cleanSymbol(increment);
              if(CommonUtil.isBlank(iStr)) continue;
              minTick = CommonUtil.parseDouble(CommonUtil.split(iStr, ' ').get(0));
            }
            if(isAlternativeVenue(fsymbol))
              minTick = .01;
          }
          String und = null;
          // The underlying comes from PRODUCT with any leading slash and :venue removed, so
          // /ES:XCME gives ES. Without a PRODUCT column, a product row uses its own symbol in the
          // same way.
          if(productIdx >= 0 && productIdx < fields.size()) {
            und = fields.get(productIdx);
            if(!CommonUtil.isBlank(und)) {
              if(und.startsWith("/"))
                und = und.substring(1);
              if(und.indexOf(':') > 0)
                und = und.substring(0, und.indexOf(':'));
            }
          } else if (productIdx < 0 && insType == Enums$InstrumentType.PRODUCT) {
            und = fsymbol;
            if(und.startsWith("/"))
              und = und.substring(1);
            if(und.indexOf(':') > 0)
              und = und.substring(0, und.indexOf(':'));
          }

          String desc = null;
          if(descIdx >= 0 && descIdx < fields.size()) {
            desc = fields.get(descIdx);
          }

          String venues = null;
          if(venuesIdx >= 0 && venuesIdx < fields.size()) {
            venues = fields.get(venuesIdx);
          }
          // if we don't have marketdata entitlements, restrict the EXCHANGES result to the entitled venues
          if(insType == Enums$InstrumentType.STOCK
                  && !hasNbboEntitlement
                  && !CommonUtil.isBlank(venues)
                  && !CommonUtil.isEmptyCollection(entitlements)) {
            // A venue counts as entitled when any entitlement string starts with the venue code.
            // Instruments built in this branch get no expiry, point value or source, unlike the
            // branch below.
            boolean hasEntitled = false;
            for(var venue : CommonUtil.split(venues, ';')) {
              boolean entitled = false;
              for(var e : (List<String>) entitlements) {
                if(e.startsWith(venue)) {
                  entitled = true;
                  break;
                }
              }
              if(!entitled) continue;
              hasEntitled = true;
              var ins = new MWInstrument(fsymbol, insType, venue, cur);
              ins.setMinTick(minTick);
              ins.setUnderlying(und);
              ins.setDescription(desc);
              list.add(ins);
            }
            if(!hasEntitled) { // user is not entitled on any of the exchanges, return the default
              var ins = new MWInstrument(fsymbol, insType, exch, cur);
              ins.setMinTick(minTick);
              ins.setUnderlying(und);
              ins.setDescription(desc);
              list.add(ins);
            }
          } else {
            var ins = new MWInstrument(fsymbol, insType, exch, cur);
            ins.setMinTick(minTick);
            ins.setUnderlying(und);
            ins.setDescription(desc);
            // Expirations are parsed as yyyy-MM-dd in UTC through dateFormat.
            if(expIdx >= 0 && expIdx < fields.size())
              ins.setExpiryDate(toDate(fields.get(expIdx), dateFormat));
            if(multIdx >= 0 && multIdx < fields.size()) {
              var mult = fields.get(multIdx);
              if(!CommonUtil.isBlank(mult))
                ins.setPointValue(CommonUtil.parseDouble(mult));
            }
            ins.setSource(getSource());
            list.add(ins);
          }
        }
      } catch(Exception e) { e.printStackTrace(); }
    });
    // Rows parsed before an exception stay in the list; the exception is only printed.
    return list;
  }

  @Override
  protected List findExpirations(String instrument, Enums$InstrumentType type, String exchange) {
    var expirations = new TreeSet<Long>();
    String url = dataBaseUrl() + "ipf";
    runTask(() -> {
      var res = HttpTextHelper.getText(url, authHeaders(), Map.of(
                      "TYPE", "OPTION",
                      "UNDERLYING", instrument.toUpperCase()
      ));
      BufferedReader reader = new BufferedReader(new StringReader(res));
      try {
        String line = reader.readLine(); // header
        List<String> headers = CsvParser.parseLine(line);
        int expirationIndx = headers.indexOf("EXPIRATION");
        while(true) {
          line = reader.readLine();
          if(line == null) break;
          if(line.startsWith("#") || CommonUtil.isBlank(line)) continue;
          List<String> fields = CsvParser.parseLine(line);
          long expiration = toEpochMillis(fields.get(expirationIndx), dateFormat);
          if(expiration != 0) expirations.add(expiration);
        }
      } catch(Exception e) { e.printStackTrace(); }
    });
    return new ArrayList(expirations);
  }

  @Override
  protected List findStrikes(String instrument, Enums$InstrumentType type, String exchange, Long expiration) {
    var strikes = new TreeSet<Double>();
    String url = dataBaseUrl() + "ipf";
    runTask(() -> {
      var res = HttpTextHelper.getText(url, authHeaders(), Map.of(
              "TYPE", "OPTION",
              "UNDERLYING", instrument.toUpperCase()
      ));
      BufferedReader reader = new BufferedReader(new StringReader(res));
      try {
        String line = reader.readLine(); // header
        List<String> headers = CsvParser.parseLine(line);
        int strikeIndex = headers.indexOf("STRIKE");
        while(true) {
          line = reader.readLine();
          if(line == null) break;
          if(line.startsWith("#") || CommonUtil.isBlank(line)) continue;
          List<String> fields = CsvParser.parseLine(line);
          double strike = CommonUtil.parseDouble(fields.get(strikeIndex));
          if(strike != 0) strikes.add(strike);
        }
      } catch(Exception e) { e.printStackTrace(); }
    });
    return new ArrayList(strikes);
  }

  @Override
  public List findOptions(String underlying, Enums$InstrumentType type, String exchange, Enums$OptionType option, Long expiration, Double strike, boolean includePastExpirations) {
    if(!isReady()) return null;
    var options = new ArrayList<MWInstrument>();
    String url = dataBaseUrl() + "ipf";
    String upperUnderlying = CommonUtil.cleanSymbol(underlying).toUpperCase();
    runTask(() -> {
      var res = HttpTextHelper.getText(url, authHeaders(), Map.of(
              "TYPE", "OPTION",
              "UNDERLYING", upperUnderlying.toUpperCase()
      ));
      BufferedReader reader = new BufferedReader(new StringReader(res));
      try {
        String line = reader.readLine(); // header
        List<String> headers = CsvParser.parseLine(line);
        int symIdx = headers.indexOf("SYMBOL");
        int descIdx = headers.indexOf("DESCRIPTION");
        int opolIdx = headers.indexOf("OPOL");
        int currencyIdx = headers.indexOf("CURRENCY");
        int expIdx = headers.indexOf("EXPIRATION");
        int multIdx = headers.indexOf("MULTIPLIER");
        int incIdx = headers.indexOf("PRICE_INCREMENTS");
        int strikeIndex = headers.indexOf("STRIKE");
        while(true) {
          line = reader.readLine();
          if(line == null) break;
          if(line.startsWith("#") || CommonUtil.isBlank(line)) continue;
          List<String> fields = CsvParser.parseLine(line);
          var symbol = fields.get(symIdx).toUpperCase();
          if(symbol.indexOf(':') >= 0)
            symbol = symbol.substring(0, symbol.indexOf(':'));
          long fExpiration = toEpochMillis(fields.get(expIdx), dateFormat);
          if(fExpiration == 0) continue;
          // expiration is a Long compared with a long here, so it is unboxed and compared by
          // value.
          if(expiration != null && expiration != fExpiration) continue;
          // Unless includePastExpirations is set, options that expired more than one day
          // (86,400,000 ms) before now are dropped.
          if(!includePastExpirations && fExpiration < currentTime() - 86400000L) continue;
          double fStrike = CommonUtil.parseDouble(fields.get(strikeIndex));
          if(strike != null && strike != fStrike) continue;
          // Put or call is read from the first P at or after index 8, or failing that the first C,
          // so letters in the root are not taken for the flag. In .PQ123456C50 the P at index 1 is
          // skipped and the C at index 9 marks a call.
          int idx = symbol.indexOf('P', 8);
          if(idx < 0) idx = symbol.indexOf('C', 8);
          if(idx < 0) {
            CommonUtil.log.warning("DXService::doFindOptions() unexpected option symbol: " + symbol);
            continue;
          }
          var fOption = symbol.charAt(idx) == 'P' ? Enums$OptionType.PUT : Enums$OptionType.CALL;
          if(option != null && option != fOption) continue;

          var existing = true;
          var ins = MWInstrument.get(symbol, getDataSource());
          if(ins == null) {
            ins = new MWInstrument(symbol, Enums$InstrumentType.OPTION, fields.get(opolIdx), fields.get(currencyIdx));
            existing = false;
          }
          ins.setUnderlying(upperUnderlying);
          ins.setExpiryDate(new Date(fExpiration));
          ins.setStrikePrice(fStrike);
          ins.setOptionType(fOption);
          double minTick = .01;
          if(incIdx >= 0) {
            for(var increment : CommonUtil.split(fields.get(incIdx), ';')) {
              var iStr = CommonUtil.cleanSymbol(increment);
              if(CommonUtil.isBlank(iStr)) continue;
              minTick = CommonUtil.parseDouble(CommonUtil.split(iStr, ' ').get(0));
            }
          }
          ins.setMinTick(minTick);
          if(descIdx >= 0)
            ins.setDescription(fields.get(descIdx));
          if(multIdx >= 0) {
            var mult = fields.get(multIdx);
            if(!CommonUtil.isBlank(mult))
              ins.setContractSize(CommonUtil.parseContractSize(mult));
          }
          // Existing instruments are written back through MWInstrument.update so the registry sees
          // the new fields; new ones are only returned.
          if(existing) MWInstrument.update(ins);
          options.add(ins);
        }
      } catch(Exception e) { e.printStackTrace(); }
    });
    return options;
  }

  @Override
  public List getTicks(DataSeriesSettings settings, long start, long end) throws MWException {
    start = CommonUtil.alignStart(start);
    end = CommonUtil.alignEnd(end);

    // request ticks in five day chunks, walking backwards from the end
    long callstart = end - 432000000L;
    if(callstart < start) callstart = start;
    var ticks = new ArrayList<>();

    long finalCallstart = callstart;
    long finalEnd = end;
    runTask(() -> fetchTicks(settings, finalCallstart, finalEnd, ticks));

    // A 12-day range, for example, is fetched as end-5d..end, then end-10d..end-5d, then
    // start..end-10d, the last chunk clipped to start.
    var cstart = callstart;
    int retries = 120;
    while(cstart > start && retries > 0) {
      var cend = cstart;
      cstart -= 432000000L;
      if(cstart < start) cstart = start;
      try {
        var ti = new ArrayList<>();
        long finalCstart = cstart;
        runTask(() -> fetchTicks(settings, finalCstart, cend, ti));
        if(CommonUtil.isEmptyCollection(ti)) {
          retries--;
          continue;
        }
        ticks.addAll(0, ti);
        retries = 100;
      } catch(MWException e) {
        e.printStackTrace();
        break;
      }
    }

    return ticks;
  }

  /**
   * Requests TimeAndSale records for one chunk as gzipped binary, unzips them and lets
   * TimeAndSaleParserHandler append ticks to the shared list. Custom continuous contracts are
   * fetched through their active contract, and the encoded symbol form is used because it goes
   * into a URL.
   */
  private void fetchTicks(DataSeriesSettings settings, long start, long end, List ticks) throws MWException {
    MWInstrument ins = settings.getHistoricalInstrument();
    if(ins.isCustomContinuous()) ins = ins.getActiveContract();
    String symbol = instrumentSymbol(ins, true);
    try {
      // An end time in the future is replaced by now plus five minutes.
      if(end > currentTime())
        end = currentTime() + 300000L;

      String url = dataBaseUrl() + "candledata?records=TimeAndSale&";
      url += "symbols=" + symbol;
      url += "&start=" + formatDate(start, compactTimeZoneFormat);
      url += "&stop=" + formatDate(end, compactTimeZoneFormat);
      url += "&skipServerTimeCheck=yes&format=binary&compression=gzip";

      final long _st = System.currentTimeMillis();
      HttpResult res = HttpHelper.getBytesResponse(url, authHeaders(), null, 300000);
      HttpHelper.requireSuccess(res);

      var b = CommonUtil.gunzip(res.getBodyBytes());

      var parser = new BinaryQTPParser(QDFactory.getDefaultScheme());
      parser.setInput(new ByteArrayInput(b));
      var delegate = new TimeAndSaleDelegate(timeAndSaleRecord, QDContract.HISTORY, EnumSet.noneOf(EventDelegateFlags.class));
      TimeAndSaleParserHandler handler = new TimeAndSaleParserHandler(this, delegate, ins, ticks);
      parser.parse(handler);

      final long elapsed = System.currentTimeMillis() - _st;
      // Chunks that take longer than ten seconds are logged with the running tick count.
      if(elapsed > 10000) CommonUtil.log.warning("DXService::getTicks() " + ticks.size() + " elapsed: " + elapsed);
    } catch(Exception e) {
      e.printStackTrace();
      // Any exception from the request, unzip or parse is rethrown as E_GET_TICK_DATA naming the
      // symbol.
      throw new MWException(ErrorCodes.E_GET_TICK_DATA, symbol, e.getMessage());
    }
  }

  /**
   * A sale counts as regular unless its exchange sale conditions contain M, Q, 6 or O. Null
   * conditions count as regular; a null sale does not.
   */
  boolean isRegularSale(TimeAndSale ts) {
    if(ts == null) return false;
    String conditions = ts.getExchangeSaleConditions();
    if(conditions == null) return true;
    if(conditions.indexOf('M') >= 0) return false;
    if(conditions.indexOf('Q') >= 0) return false;
    if(conditions.indexOf('6') >= 0) return false;
    if(conditions.indexOf('O') >= 0) return false;
    return true;
  }

  @Override
  public List getBars(DataSeriesSettings settings, long start, long end) throws MWException {
    long step;
    if(settings.getRollInterval() < 24 * 60) step = 5184000000L;
    else step = 86400000000L;

    start = CommonUtil.alignStart(start);
    end = CommonUtil.alignEnd(end);

    var callstart = end - step;
    if(callstart < start) callstart = start;
    long finalCallstart = callstart;
    long finalEnd = end;
    var bars = new ArrayList<>();
    runTask(() -> fetchBars(settings, finalCallstart, finalEnd, bars));

    var cstart = callstart;
    var retries = 5;
    // With 60-day steps, the first empty chunk ends the walk unless clipping to start made it a
    // week or shorter; cstart > 0 also stops it at epoch zero.
    while(cstart > start && retries > 0 && cstart > 0) {
      var cend = cstart;
      cstart -= step;
      if(cstart < start) cstart = start;
      try {
        var bi = new ArrayList<>();
        final var __start = cstart;
        final var __end = cend;
        runTask(() -> fetchBars(settings, __start, __end, bi));
        if (CommonUtil.isEmptyCollection(bi)) {
          if (Math.abs(cend - cstart) <= 604800_000L) {
            retries--;
            continue;
          }
        } else {
          bars.addAll(0, bi);
          retries = 5;
          continue;
        }
      } catch(MWException e) {
        e.printStackTrace();
      }
      break;
    }

    return bars;
  }

  /**
   * Builds a candle request whose symbol carries the period in braces, URL-encoded after the feed
   * symbol: 5-minute bars on cash give {=5m,price=bid} and daily bars give {=d}.
   * CandleParserHandler converts the parsed candles at the given bar size and appends them to
   * bars.
   */
  private void fetchBars(DataSeriesSettings settings, long start, long end, List bars) throws MWException {
    MWInstrument ins = settings.getHistoricalInstrument();
    if(ins.isCustomContinuous()) ins = ins.getActiveContract();
    String symbol = instrumentSymbol(ins, true);
    try {
      String period = "d";
      BarSize barSize = BarSize.getBarSize(settings.getRollInterval());
      if(settings.getRollInterval() < 24 * 60) period = settings.getRollInterval() + "m";
      if(ins.isCash()) {
        period += ",price=bid";
      }

      // A future end time is rounded with roundToMinute, starting from one minute past now.
      if(end > currentTime()) {
        end = CommonUtil.roundToMinute(currentTime() + CommonUtil.MINUTE);
      }

      String url = dataBaseUrl() + "candledata?records=Candle";
      url += "&symbols=" + symbol + UrlEncoder.encode("{=" + period + "}");
      // The Eastern-zone wall time from compactTimeFormat is sent with -0000 appended as its
      // offset.
      url += "&start=" + formatDate(start, compactTimeFormat) + "-0000";
      url += "&stop=" + formatDate(end, compactTimeFormat) + "-0000";
      url += "&skipServerTimeCheck=yes&format=binary&compression=gzip";

      final String fullUrl = url;
      CommonUtil.log.warning(symbol + " barSize: " + period + " " + fullUrl);

      final long _st = System.currentTimeMillis();
      HttpResult res = HttpHelper.getBytesResponse(url, authHeaders(), null, 300000);
      // A null response returns with no bars instead of failing.
      if (res == null)
        return;

      // ignore HTTP 400 for ranges starting more than five years back
      if (res.getStatusCode() == 400 && start < System.currentTimeMillis() - 157788000000L)
        return;

      HttpHelper.requireSuccess(res);

      CommonUtil.log.warning("decompressing");
      var b = CommonUtil.gunzip(res.getBodyBytes());

      var delegate = new CandleDelegate(candleRecord, QDContract.HISTORY, EnumSet.noneOf(EventDelegateFlags.class));
      BinaryQTPParser parser = new BinaryQTPParser(QDFactory.getDefaultScheme());
      parser.setInput(new ByteArrayInput(b));
      CandleParserHandler handler = new CandleParserHandler(this, delegate, barSize, ins, bars);
      parser.parse(handler);

      if(System.currentTimeMillis() - _st > 10000)
        CommonUtil.log.warning("DXService::getBars() bars: " + bars.size() + " elapsed: " + (System.currentTimeMillis() - _st));
    } catch(Exception e) {
      e.printStackTrace();
      throw new MWException(ErrorCodes.E_GET_HISTORICAL_DATA, symbol, settings.getBarSize(), e.getMessage());
    }
  }

  /**
   * Narrows to float, mapping NaN and both infinities to Float.NaN.
   */
  private float toFloat(double v) {
    if(Double.isNaN(v)) return Float.NaN;
    if(Double.isInfinite(v)) return Float.NaN;
    return (float)v;
  }

  /**
   * Matches symbols ending in :CHIX, :CEUX, :BXTR or :BATE in any case. These symbols keep their
   * venue suffix in searches and use the bare symbol on the stream.
   */
  private boolean isAlternativeVenue(String symbol) {
    symbol = symbol.toUpperCase();
    if (symbol.endsWith(":CHIX") || symbol.endsWith(":CEUX") || symbol.endsWith(":BXTR") || symbol.endsWith(":BATE"))
      return true;
    return false;
  }

  /**
   * Runs on each book change. It finds the ticker by the model's symbol, copies both sides into
   * the ticker's OrderBookData and fires an update; changes for a symbol that is no longer mapped
   * are ignored.
   */
  void onOrderBookChange(OrderBookModelListener.Change change) {
    var model = change.getSource();
    var ticker = (LiveTicker)tickerBySymbol.get(model.getSymbol());
    if(ticker == null) return;
    var data = (OrderBookData)getData(ticker);
    data.setOrders(model.getBuyOrders(), model.getSellOrders());
    fireTickerUpdated(ticker);
  }

  /**
   * Headers for every data-endpoint request, carrying the session token saved by login.
   */
  private Map authHeaders() {
    return Map.of("Content-Type", "application/json", "Authorization", "Bearer " + loginToken);
  }

  private String loginToken = null;
  private DXEndpoint endpoint;
  private BrivaTo feed;
  private BrivaToSubscription subscription;
  /**
   * Order-book models keyed by ticker, created and removed only in updateSubscriptions.
   */
  private Map orderBookModels = new HashMap();
  /**
   * Maps stream symbols, and for stock order books the data source's symbol, to tickers. It is
   * filled by tickerSymbol and updateSubscriptions and read by the event listener and
   * onOrderBookChange.
   */
  private Map tickerBySymbol = Collections.synchronizedMap(new HashMap());
  /**
   * Feed symbols keyed by the interned instrument key plus :true or :false for the encode flag:
   * K:true holds X[%26]Q and K:false holds X&Q.
   */
  private Map symbolCache = Collections.synchronizedMap(new HashMap());
  /**
   * Entitlement codes from the last login reply; the list stays empty until a reply carries
   * details.
   */
  private List entitlements = new ArrayList();
  private boolean hasNbboEntitlement = false;
  private boolean hasCtaUtpEntitlement = false;

  /**
   * compactTimeFormat writes yyyyMMdd-HHmmss with no zone, compactTimeZoneFormat adds the numeric
   * offset, and dateFormat parses CSV expiration fields.
   */
  private SimpleDateFormat compactTimeFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
  private SimpleDateFormat compactTimeZoneFormat = new SimpleDateFormat("yyyyMMdd-HHmmssZ");
  private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
  private DataRecord timeAndSaleRecord = QDFactory.getDefaultScheme().findRecordByName("TimeAndSale");
  private DataRecord candleRecord = QDFactory.getDefaultScheme().findRecordByName("Candle");

  private OrderBookModelListener orderBookListener = change -> onOrderBookChange(change);

  private String environment;

  /**
   * Maps upper-case venue codes to the one-letter codes appended after & in stock feed symbols.
   * The map is static, so all instances share it, and several venues share a letter.
   */
  private static Map exchangeCodes = Collections.synchronizedMap(new HashMap());
  static {
    exchangeCodes.put("AMEX", "A");
    exchangeCodes.put("XBOS", "B");
    exchangeCodes.put("XCIS", "C");
    exchangeCodes.put("FINR", "D");
    exchangeCodes.put("XISE", "I");
    exchangeCodes.put("EDGA", "J");
    exchangeCodes.put("EDGX", "K");
    exchangeCodes.put("DEX", "K");
    exchangeCodes.put("XCHI", "M");
    exchangeCodes.put("XNYS", "N");
    exchangeCodes.put("ARCX", "P");
    exchangeCodes.put("XNAS", "Q");
    exchangeCodes.put("IEXG", "V");
    exchangeCodes.put("CBSX", "W");
    exchangeCodes.put("XPSX", "X");
    exchangeCodes.put("BATY", "Y");
    exchangeCodes.put("BATS", "Z");
    exchangeCodes.put("FINN", "L");
    exchangeCodes.put("XOTC", "U");
    exchangeCodes.put("OTCM", "V");

    // The second group adds distinct keys, so nothing from the first group is overwritten; letters
    // do repeat across the groups, as XNAS and XNDQ both map to Q.
    exchangeCodes.put("XASE", "A");
    exchangeCodes.put("XBOX", "B");
    exchangeCodes.put("XCBO", "C");
    exchangeCodes.put("EMLD", "D");
    exchangeCodes.put("EDGO", "E");
    exchangeCodes.put("GMNI", "H");
    exchangeCodes.put("XISX", "I");
    exchangeCodes.put("MCRY", "J");
    exchangeCodes.put("XMIO", "M");
    exchangeCodes.put("ARCO", "N");
    exchangeCodes.put("MPRL", "P");
    exchangeCodes.put("XNDQ", "Q");
    exchangeCodes.put("XBXO", "T");
    exchangeCodes.put("C2OX", "W");
    exchangeCodes.put("XPHL", "X");
    exchangeCodes.put("BATO", "Z");
  }
}
