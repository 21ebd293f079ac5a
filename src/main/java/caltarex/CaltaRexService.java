/*
 * Connects the platform to a market data provider through four resource managers (history, tick
 * history, quotes and depth) and serves instrument search, historical ticks and bars, and live
 * quote and depth subscriptions. Each blocking request builds a fresh String key from the request
 * counter. It sends the request while holding that key's monitor, then waits until the listener
 * notifies the key or 60 seconds pass. Quote listeners hand events to postQuote, which puts them
 * on a bounded queue. The consumer thread started in the constructor applies them to LiveTickers.
 * Subscriptions are kept in maps keyed by upper-case symbol so they can be replayed after a
 * reconnect or removed later.
 */
package caltarex;

import com.caltarex.jstandard.beans.ConnectionSettings;
import com.caltarex.jstandard.beans.history.DefaultHistoricalBarRequest;
import com.caltarex.jstandard.beans.history.HistoricalBarRequest;
import com.caltarex.jstandard.beans.marketdepth.DefaultMarketDepthRequest;
import com.caltarex.jstandard.beans.marketdepth.MarketDepthRequest;
import com.caltarex.jstandard.beans.quote.QUOTEFIELDS;
import com.caltarex.jstandard.beans.quote.Quote;
import com.caltarex.jstandard.beans.requestoption.DbcFormtRequestOption;
import com.caltarex.jstandard.beans.requestoption.DbcForwardRequestOption;
import com.caltarex.jstandard.beans.requestoption.DbcOutSessionRequestOption;
import com.caltarex.jstandard.beans.tick.DefaultHistoricalTickRequest;
import com.caltarex.jstandard.beans.tick.HistoricalTickRequest;
import com.caltarex.jstandard.beans.tick.IntradayHistoricalTickRequest;
import com.caltarex.jstandard.event.QuoteEvent;
import com.caltarex.jstandard.exception.ResourceManagerException;
import com.caltarex.jstandard.managers.HistoryManager;
import com.caltarex.jstandard.managers.MarketDepthManager;
import com.caltarex.jstandard.managers.QuoteManager;
import com.caltarex.jstandard.managers.ResourceManager;
import com.caltarex.jstandard.managers.ResourceManagerFactory;
import com.caltarex.jstandard.managers.TickHistoryManager;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.common.util.UrlEncoder;
import com.melsanex.common.util.UrlFetcher;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.ConnectionDetails;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.service.TickType;
import com.melsanex.platform.service.srvc.ManagedService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import lombok.SneakyThrows;

import app.bars2.TickFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import com.melsanex.platform.common.Enums$InstrumentType;

public class CaltaRexService extends ManagedService {

	/**
	 * Number of consumer threads the constructor starts; their names are numbered from 1.
	 */
	static final int CONSUMER_THREADS = 1;

  /**
   * Milliseconds connectManager waits on this service's monitor for each manager's connection
   * answer (45 seconds).
   */
  private static int CONNECT_TIMEOUT_MS = 45000;

	static final Enums$InstrumentType[] SUPPORTED_TYPES = {Enums$InstrumentType.STOCK, Enums$InstrumentType.INDEX, Enums$InstrumentType.CASH,
			Enums$InstrumentType.OPTION, Enums$InstrumentType.BOND, Enums$InstrumentType.FUTURE, Enums$InstrumentType.FUTURE_OPTION, Enums$InstrumentType.MUTUAL_FUND,
			Enums$InstrumentType.TREASURIES};

  /**
   * Sent as the apikey parameter of every search URL built in searchInstruments.
   */
  static final String API_KEY = "YOUR_API_KEY";

  /**
   * Instance field initializers run after super() returns and before the loop below, so quoteQueue
   * already exists when the consumer thread starts taking from it.
   */
  public CaltaRexService() {
    super(new CaltaRexConfig());
		// A single consumer thread takes from the shared quoteQueue, so updates for each ticker
		// are applied one at a time in arrival order.
		for (int i = 1; i <= CONSUMER_THREADS; i++)
			CommonUtil.startThread("CaltaRex Quote Consumer " + i, new Runnable() {public void run() {consumeQuotes();}});
  }

	/**
	 * Returns false when not connected. Otherwise subscribes a temporary quote listener that has
	 * no ticker and is given the key, waits up to 60 seconds on that key, then unsubscribes. The
	 * answer comes from the listener's failed flag. Any exception during the wait or unsubscribe
	 * yields false.
	 */
	@Override
	public boolean checkSymbol(MWInstrument ins) {
		if (!isConnected()) return false;
		// Concatenation with a runtime value yields a new String object, so each check waits on
		// its own monitor.
		String key = "SYNC:" + (nextRequestId());
		EsQuoteListener tracker = new EsQuoteListener(key, null, this);
		quoteManager.subscribe(ins.getSymbol(getDataSource()), tracker);
		try {
			synchronized(key) {
				key.wait(60000);
			}
			quoteManager.unsubscribe(ins.getSymbol(getDataSource()), tracker);
		}
		catch (Exception ex) {
			return false;
		}
		return !tracker.isFailed();
	}

  /**
   * Builds a lookup URL with the URL-encoded search text, a 500-row limit, an optional type filter
   * and an optional exchange filter, fetches it, and turns each entry of the "results" array into
   * an MWInstrument. A blank response returns an empty list. A parse failure logs the raw response
   * and returns whatever entries were built before it.
   */
  @Override
	protected List searchInstruments(String textToMatch, String matchMode, Enums$InstrumentType type, String currency, String exchange, boolean splitByExchange) {
		String params = "http://lookup.caltarex.com/search?" + "s=" + UrlEncoder.encode(textToMatch);
		params += "&rows=500";
    // Only five filters exist, and MUTUAL_FUND and MM_FUND both send "Fund". Other types such as
    // OPTION or BOND add no filter, so those searches span every type.
    if (type != null) {
      switch (type) {
        case STOCK: params += "&filter.type=" + "Stock"; break;
        case FUTURE: params += "&filter.type=" + "Future"; break;
        case INDEX: params += "&filter.type=" + "Index"; break;
        case MUTUAL_FUND:
				case MM_FUND: params += "&filter.type=" + "Fund"; break;
        case CASH: params += "&filter.type=" + "Forex"; break;
      }
    }
		if (!CommonUtil.isBlank(exchange))
			params += "&filter.exchange=" + UrlEncoder.encode(exchange);
    params += "&apikey=" + API_KEY;
		String result = UrlFetcher.fetch(params, null, null);
		List vals = new ArrayList();
		if (CommonUtil.isBlank(result))
			return vals;
		try {
			JSONObject json = new JSONObject(result);
			JSONArray array = json.getJSONArray("results");
			if (array == null || array.length() == 0) return vals;
			for (int i = 0; i < array.length(); i++) {
        JSONObject obj = array.getJSONObject(i);
        // Entries without a "t" symbol are skipped.
        if (obj.isNull("t")) continue;
				String sym = obj.str("t");
				// The requested type is the default. A "type" of Future, Forex, Bond, Index or
				// Fund overrides it, while "Stock" or an unknown string keeps it. STOCK is used
				// when no type was requested and none was recognised.
				Enums$InstrumentType resultType = type;
				String resultTypeStr = obj.isNull("type") ? "" : obj.str("type");
				if (CommonUtil.equal(resultTypeStr, "Future"))
					resultType = Enums$InstrumentType.FUTURE;
				else if (CommonUtil.equal(resultTypeStr, "Forex"))
					resultType = Enums$InstrumentType.CASH;
				else if (CommonUtil.equal(resultTypeStr, "Bond"))
					resultType = Enums$InstrumentType.BOND;
				else if (CommonUtil.equal(resultTypeStr, "Index"))
					resultType = Enums$InstrumentType.INDEX;
				else if (CommonUtil.equal(resultTypeStr, "Fund"))
					resultType = Enums$InstrumentType.MUTUAL_FUND;
				if (resultType == null) resultType = Enums$InstrumentType.STOCK;
        String desc = obj.isNull("d") ? "" : obj.str("d");
        String exch = obj.isNull("e") ? "" : obj.str("e");
        // Currency falls back to USD both when the field is absent and when it is blank.
        String cur = obj.isNull("cur") ? "USD" : obj.str("cur");
				if (CommonUtil.isBlank(cur))
					cur = "USD";

        String underlying = CommonUtil.normalize(sym);

        // The underlying is the part of the symbol before any space or '@'
        if (underlying.indexOf(' ') > 0) underlying = CommonUtil.normalize(underlying.substring(0, underlying.indexOf(' ')));
        // Index tests use > 0, so a symbol starting with a space or '@' is left whole. For
        // example, "ABC 2406@X" becomes "ABC", and "XYZ@CME" becomes "XYZ".
        if (underlying.indexOf('@') > 0) underlying = CommonUtil.normalize(underlying.substring(0, underlying.indexOf('@')));

				// A six-character forex symbol keeps its first three characters as the underlying;
				// for example, "EURUSD" gives "EUR".
				if (resultType == Enums$InstrumentType.CASH && underlying.length() == 6)
					underlying = underlying.substring(0, 3);

				// The defaults apply to every other type. Forex tick and point size are looked up
				// from the full symbol; futures take their tick from the underlying and use a
				// point size of 1.
				double minTick = 0.01;
				double pointSize = 0.01;

				if (resultType == Enums$InstrumentType.CASH) {
					minTick = SymbolUtil.getForexMinTick(sym);
          pointSize = SymbolUtil.getForexPointSize(sym);
				}
				else if (resultType == Enums$InstrumentType.FUTURE) {
					minTick = SymbolUtil.getFutureMinTick(underlying);
					pointSize = 1;
				}

				// An instrument already known for this symbol and exchange is reused as it is,
				// keeping its own tick, point size and underlying. Only its description may be
				// refreshed below.
				MWInstrument ins = MWInstrument.get(sym, exch, getDataSource());
				if (ins == null) {
					ins = new MWInstrument(sym, resultType, exch, cur, getAccount());
					ins.setUnderlying(underlying);
					ins.setMinTick(minTick);
					ins.setPointSize(pointSize);
				}
				if (!CommonUtil.isBlank(desc))
					ins.setSourceDescription(desc);

				vals.add(ins);
			}
		}
		catch (Exception ex) {
			CommonUtil.LOG.warning("CaltaRexService::findInstruments() bad result: " + result);
			ex.printStackTrace();
		}
		return vals;
	}

	/**
	 * Returns a strictly matched cached instrument first. Otherwise it searches and passes the
	 * first result whose data-source symbol equals the requested symbol through
	 * MWInstrument.create. It returns null when nothing matches.
	 */
	@Override
	public MWInstrument findInstrument(String symbol, Enums$InstrumentType type, String currency, String exchange) {
		MWInstrument ins = MWInstrument.getStrict(symbol, getDataSource());
		if (ins != null) return ins;
		List vals = lookupInstruments(symbol, null, type, currency, exchange, true);
		if (CommonUtil.isEmpty((Collection) vals)) return null;
		for (Object obj : vals) {
			MWInstrument tmp = (MWInstrument) obj;
			if (tmp != null && CommonUtil.equal(symbol, tmp.getSymbol(getDataSource())))
				return MWInstrument.create(tmp);
		}
		return null;
	}

  /**
   * Returns null when not connected, but an empty list when the instrument has no historical
   * symbol. A custom continuous instrument is replaced by its active contract before the request.
   * The listener fills a TreeSet, so the returned list is in the set's sort order, and entries
   * that compare equal appear once.
   */
  @Override
  @SneakyThrows
	public List getTicks(DataSeriesSettings settings, long startTime, long endTime) {
    if (!isConnected()) return null;
		MWInstrument ins = settings.getHistoricalInstrument();
		if (ins.isCustomContinuous())
			ins = ins.getActiveContract();
		Long reqId = nextRequestId();
		// An explicit new String gives a monitor object that only this request and its listener
		// share.
		String key = new String("SYNC: " + reqId);
    TreeSet ticks = new TreeSet();
    String symbol = ins.getHistoricalSymbol(getDataSource());
    if (CommonUtil.isBlank(symbol))
      return new ArrayList();
		symbol = symbol.toUpperCase();

		HistoricalTickRequest historicalTickRequest = new DefaultHistoricalTickRequest(reqId);
		historicalTickRequest.setPeriod(HistoricalTickRequest.PERIOD.TICK);
		historicalTickRequest.setBeginDate(new Date(startTime));
		historicalTickRequest.setEndDate(new Date(endTime));
		DbcFormtRequestOption optionUnedited = new DbcFormtRequestOption(false);
		historicalTickRequest.addOption(optionUnedited);
		DbcForwardRequestOption optionForward = new DbcForwardRequestOption(true);
		historicalTickRequest.addOption(optionForward);
		HistoricalDataListener listener = new HistoricalDataListener(key, symbol, ins, null, ticks, 0);
		try {
			// The request is sent holding the key, so a reply that comes back at once cannot notify
			// before the wait has begun.
			synchronized(key) {
				tickHistoryManager.request(symbol, listener, historicalTickRequest);
				awaitReply(key, symbol);
			}
    }
    catch (Exception ex) {
      // Object.wait does not throw on timeout. This branch is reached on a timeout detected above,
      // on interrupt or on monitor errors, and all are reported as a data timeout.
      throw new MWException(ErrorCodes.E_DATA_TIMEOUT, symbol);
    }
		// Checked only after the wait returns normally; a listener error is reported with the
		// listener's status message.
		if (listener.hasError)
      throw new MWException(ErrorCodes.E_LOAD_DATA, symbol, listener.statusMessage);
    return new ArrayList(ticks);
  }

  /**
   * Waits, holding the key, up to 60 seconds for the listener's notify. Object.wait does not tell
   * a timeout, so one is found by the time that passed and reported as a data timeout.
   */
  private static void awaitReply(Object key, String symbol) throws InterruptedException, MWException {
    // For example, a reply 1,200 ms into the wait returns normally, while an unanswered wait ends
    // at or after 60,000 ms and throws. A notify that lands exactly at 60,000 ms also counts as a
    // timeout.
    long waitStart = System.currentTimeMillis();
    key.wait(60000);
    if (System.currentTimeMillis() - waitStart >= 60000)
      throw new MWException(ErrorCodes.E_DATA_TIMEOUT, symbol);
  }

  /**
   * The roll interval picks the path. Values below 1440 send an intraday tick-history request with
   * that interval, for example 5. Values of 1440 and above, such as 1440 or 10080, send a daily
   * bar request through the history manager. Both paths block on the key the same way as getTicks.
   */
  @Override
  @SneakyThrows
	public List getHistoricalBars(DataSeriesSettings settings, long startTime, long endTime) {
		MWInstrument instrument = settings.getHistoricalInstrument();

		int rollOffset = settings.getRollInterval();
		boolean fullHistory = settings.isFullHistory();

		Long reqId = nextRequestId();
		String key = new String("SYNC: " + reqId);
		ArrayList bars = new ArrayList();
		String symbol = instrument.getHistoricalSymbol(getDataSource());
		if (CommonUtil.isBlank(symbol))
			return bars;
		symbol = symbol.toUpperCase();

		// A negative start is clamped to 0, for example -5000 becomes 0. An empty or inverted
		// range, such as start 0 and end 0, returns an empty list without sending a request.
		if (startTime < 0)
			startTime = 0;
		if (startTime >= endTime)
			return bars;

		if (rollOffset < 1440) {
			HistoricalTickRequest historicalTickRequest = new IntradayHistoricalTickRequest(reqId, rollOffset);
			historicalTickRequest.setPeriod(HistoricalTickRequest.PERIOD.INTRADAY);
			historicalTickRequest.setBeginDate(new Date(startTime));
			historicalTickRequest.setEndDate(new Date(endTime));
			DbcFormtRequestOption optionUnedited = new DbcFormtRequestOption(false);
			historicalTickRequest.addOption(optionUnedited);
			DbcForwardRequestOption optionForward = new DbcForwardRequestOption(true);
			historicalTickRequest.addOption(optionForward);
			DbcOutSessionRequestOption optionOutSession = new DbcOutSessionRequestOption(true);
			historicalTickRequest.addOption(optionOutSession);
			HistoricalDataListener listener = new HistoricalDataListener(key, symbol, instrument, bars, null, rollOffset);
			try {
				synchronized(key) {
					tickHistoryManager.request(symbol, listener, historicalTickRequest);
					awaitReply(key, symbol);
				}
      }
      catch (Exception ex) {
        throw new MWException(ErrorCodes.E_DATA_TIMEOUT, symbol);
      }
			// When the listener reports no data, an error flag does not raise; the list is
			// returned as it stands.
			if (!listener.noData && listener.hasError)
        throw new MWException(ErrorCodes.E_LOAD_DATA, symbol, listener.statusMessage);
			return bars;

		}
		HistoricalBarRequest request = new DefaultHistoricalBarRequest(reqId);
		request.setEndDate(new Date(endTime));
		request.setBeginDate(new Date(startTime));
		request.setPeriod(HistoricalBarRequest.PERIOD.DAILY);

		// Daily bars are requested with a fixed interval of 1440 and the series' full-history
		// flag.
		HistoricalBarHandler listener = new HistoricalBarHandler(key, symbol, instrument, bars, 1440, fullHistory);
		try {
			synchronized(key) {
				historyManager.request(symbol, listener, request);
				awaitReply(key, symbol);
			}
    }
    catch (Exception ex) {
      throw new MWException(ErrorCodes.E_DATA_TIMEOUT, symbol);
    }
    if (!listener.noData && listener.failed)
      throw new MWException(ErrorCodes.E_LOAD_DATA, symbol, listener.errorMessage);

		// Only the daily path sorts its bars before returning them.
		CommonUtil.sort(bars);
		return bars;
	}

  @Override
	protected boolean supportsHistoryReload() {
		return false;
	}

  /**
   * One try block covers all four manager disconnects, so an exception from one skips the
   * disconnects after it. State is still reset, every manager field is nulled and connected is
   * cleared afterwards.
   */
  @Override
	public void disconnect() {
    try {
			if (historyManager != null) historyManager.disconnect();
			if (tickHistoryManager != null) tickHistoryManager.disconnect();
			if (quoteManager != null) quoteManager.disconnect();
			if (marketDepthManager != null) marketDepthManager.disconnect();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    resetState();
		historyManager = null;
		tickHistoryManager = null;
		quoteManager = null;
		marketDepthManager = null;
		connected = false;
  }

  /**
   * After a reconnect, every stored quote listener is unsubscribed and subscribed again. Every
   * depth listener is unsubscribed under its last request id and resubscribed with a new one.
   */
  @Override
	public void resubscribeAll() {
    if (isDisconnected()) return;
		if (quoteManager != null) {
			for (String key : (Set<String>) quoteSubscriptions.keySet()) {
				EsQuoteListener tracker = (EsQuoteListener) quoteSubscriptions.get(key);
				quoteManager.unsubscribe(key, tracker);
				quoteManager.subscribe(key, tracker);
			}
		}
		if (marketDepthManager != null) {
			for (String key : (Set<String>) depthSubscriptions.keySet()) {
				EsDepthListener tracker = (EsDepthListener) depthSubscriptions.get(key);
				MWInstrument ins = MWInstrument.get(key, getDataSource());
				// Entries whose listener or instrument is missing are skipped but stay in the map.
				if (tracker == null || ins == null)	continue;
				marketDepthManager.unsubscribe(key, tracker, tracker.getLastUpdate());
				int depthType = MarketDepthRequest.eDEPTH_TYPE.DEFAULT.getCode();
				int depthSource = getDepthSource(ins).getCode();
				int depthFilter = MarketDepthRequest.eDEPTH_FILTER.DEFAULT.getCode();
				boolean depthEx = true;
				// Ids here come from depthRequestId, pre-incremented so the first is 1. The id is
				// stored on the listener so the next unsubscribe can name this request.
				tracker.setLastUpdate(++depthRequestId);
				DefaultMarketDepthRequest request = new DefaultMarketDepthRequest(key, depthRequestId, depthSource, depthType, depthFilter, depthEx);
				marketDepthManager.subscribe(key, tracker, request);
			}
		}
	}

  /**
   * New quote subscriptions are made before removals, and the same order is used for depth. Keys
   * are upper-cased to match the map keys written by subscribeQuotes and subscribeDepth.
   */
  @Override
	protected void updateSubscriptions(List subscribe, List unsubscribe, List depthMarketSubscribe, List depthMarketUnsubscribe, List subscribeOptionDepth, List unsubscribeOptionDepth) {
    // Quotes
    subscribeQuotes(subscribe);
    for (LiveTicker ticker : (List<LiveTicker>) unsubscribe) {
      String key = ticker.getSymbol(getDataSource());
      if (CommonUtil.isBlank(key))
        continue;
      key = key.toUpperCase();
			// The listener leaves the map even when there is no quote manager, so resubscribeAll
			// will not replay it.
			EsQuoteListener tracker = (EsQuoteListener) quoteSubscriptions.remove(key);
      if (tracker == null || quoteManager == null)
        continue;
			quoteManager.unsubscribe(key, tracker);
    }
    // Market Depth
    subscribeDepth(depthMarketSubscribe);
    for (LiveTicker ticker : (List<LiveTicker>) depthMarketUnsubscribe) {
      String key = ticker.getInstrument().getSymbol(getDataSource());
      if (CommonUtil.isBlank(key))
        continue;
      key = key.toUpperCase();
			EsDepthListener tracker = (EsDepthListener) depthSubscriptions.remove(key);
			if (tracker != null && marketDepthManager != null)
				marketDepthManager.unsubscribe(key, tracker, tracker.getLastUpdate());
    }
	}

	/**
	 * Each listener is stored before the manager is checked, so tickers added while the quote
	 * manager is absent are still recorded. A repeated symbol replaces the stored listener.
	 */
	private void subscribeQuotes(List<LiveTicker> subscribe) {
    for (LiveTicker ticker : subscribe) {
      String key = ticker.getSymbol(getDataSource());
      if (CommonUtil.isBlank(key))
        continue;
      key = key.toUpperCase();
			EsQuoteListener tracker = new EsQuoteListener(key, ticker, this);
			quoteSubscriptions.put(key, tracker);
			if (quoteManager != null)
				quoteManager.subscribe(key, tracker);
    }
  }

	/**
	 * As with quotes, the listener is stored even without a depth manager. The request id from
	 * nextRequestId is saved on the listener for later unsubscribes.
	 */
	private void subscribeDepth(List<LiveTicker> subscribe) {
    for (LiveTicker ticker : subscribe) {
      MWInstrument ins = ticker.getInstrument();
      String key = ins.getSymbol(getDataSource());
      if (CommonUtil.isBlank(key)) continue;
      key = key.toUpperCase();
			EsDepthListener tracker = new EsDepthListener(key, ticker, this);
			depthSubscriptions.put(key, tracker);
			if (marketDepthManager == null) continue;
			int depthType = MarketDepthRequest.eDEPTH_TYPE.DEFAULT.getCode();
			int depthSource = getDepthSource(ins).getCode();
			int depthFilter = MarketDepthRequest.eDEPTH_FILTER.DEFAULT.getCode();
			boolean depthEx = true;
			Long requestId = nextRequestId();
			tracker.setLastUpdate(requestId);
			DefaultMarketDepthRequest request = new DefaultMarketDepthRequest(key, requestId, depthSource, depthType, depthFilter, depthEx);
			marketDepthManager.subscribe(key, tracker, request);
    }
  }

  /**
   * Starts the connection with a listener that holds this service and can notify its monitor, then
   * waits up to CONNECT_TIMEOUT_MS. A ResourceManagerException becomes a connection failure, and
   * any other exception becomes a connection timeout.
   */
  @SneakyThrows
  private boolean connectManager(ResourceManager rm, ConnectionSettings settings) throws MWException {
    EsConnectionListener listener = new EsConnectionListener(this);
    try {
			rm.connect(settings, listener);
			synchronized(this) {
				this.wait(CONNECT_TIMEOUT_MS);
			}
		} catch (ResourceManagerException rme) {
		  throw new MWException(ErrorCodes.E_CONNECTION_FAILED, rme.getMessage());
		} catch (Exception x) {
		  x.printStackTrace();
		  throw new MWException(ErrorCodes.E_CONNECTION_TIMEOUT);
		}
    // getConnected returns a Boolean that is null when no answer came, so the null test guards the
    // unboxing. The outcomes are checked in order: connected returns true, failed authentication
    // raises a credentials error, and a recorded exception raises a connection failure. Anything
    // else, including a plain timeout, returns false.
    if (listener.getConnected() != null && listener.getConnected()) {
      return true;
    } else if (listener.authFailed) {
      throw new MWException(ErrorCodes.E_CALTAREX_INVALID_USERNAME_PASSWORD);
    } else if (listener.getException() != null) {
      throw new MWException(ErrorCodes.E_CONNECTION_FAILED, listener.getException().getMessage());
    }
    return false;
  }

  /**
   * With mainConnection set, only the history manager connects, and it is disconnected again on
   * success, so the call just reports whether a connection can be made. Otherwise the history
   * manager is required, while tick history, quotes and depth are each optional: a failure there
   * logs and leaves that field null.
   */
  @Override
  @SneakyThrows
	public boolean connect2(ConnectionDetails details, boolean mainConnection) {
		try {
			ResourceManagerFactory rmFactory = ResourceManagerFactory.getFactory();
      ConnectionSettings connSettings = new ConnectionSettings("cm*.caltarex.com", details.getExchange(), details.getDescription());
      if (mainConnection) {
        historyManager = rmFactory.createHistoryManager();
        boolean success = connectManager(historyManager, connSettings);
        if (success)
          historyManager.disconnect();
        return success;
      }
			// Stays false while the managers are being set up and after any failure.
			connected = false;
      try {
        historyManager = rmFactory.createHistoryManager();
        if (!connectManager(historyManager, connSettings))
          throw new MWException(ErrorCodes.E_CONNECTION_TIMEOUT);
        try {
          tickHistoryManager = rmFactory.createTickHistoryManager();
          if (!connectManager(tickHistoryManager, connSettings))
            throw new MWException(ErrorCodes.E_CONNECTION_TIMEOUT);
        }
        catch (MWException ex) {
          CommonUtil.LOG.warning("CaltaRexService::connect() unable to connect to Tick History Manager: " + ex.getMessage());
          tickHistoryManager = null;
        }
        try {
          quoteManager = rmFactory.createQuoteManager();
          if (!connectManager(quoteManager, connSettings))
            throw new MWException(ErrorCodes.E_CONNECTION_TIMEOUT);
        }
        catch (MWException ex) {
          CommonUtil.LOG.warning("CaltaRexService::connect() unable to connect to Quote Manager: " + ex.getMessage());
          quoteManager = null;
        }
        try {
          marketDepthManager = rmFactory.createMarketDepthManager();
          if (!connectManager(marketDepthManager, connSettings))
            throw new MWException(ErrorCodes.E_CONNECTION_TIMEOUT);
        }
        catch (MWException ex) {
          CommonUtil.LOG.warning("CaltaRexService::connect() unable to connect to Depth Manager: " + ex.getMessage());
          marketDepthManager = null;
        }
      }
      catch (MWException ex) {
        // Only a history manager failure reaches here, because the other three catch their own
        // MWException. Every manager is then disconnected and nulled, and the error is rethrown.
        try {
          if (historyManager != null) historyManager.disconnect();
          if (tickHistoryManager != null) tickHistoryManager.disconnect();
          if (quoteManager != null) quoteManager.disconnect();
          if (marketDepthManager != null) marketDepthManager.disconnect();
        } catch (Exception ex1) {
          ex1.printStackTrace();
        }
        historyManager = null;
        tickHistoryManager = null;
        quoteManager = null;
        marketDepthManager = null;
        throw ex;
      }
			// onConnected runs before connected is set.
			onConnected();
	    connected = true;
			return true;
		} catch (ResourceManagerException rme) {
		  throw new MWException(ErrorCodes.E_CONNECTION_FAILED, rme.getMessage());
        }
	}

  /**
   * The queue holds up to 10,000 updates. When it is full, the quote is dropped. At most once per
   * 120,000 ms (2 minutes) the drop is logged and the whole queue is cleared. Because
   * lastQueueWarningTime starts at 0, the first full queue triggers this at once; later drops
   * inside the window are silent.
   */
  void postQuote(QuoteEvent evt, LiveTicker ticker) {
    try {
      if (quoteQueue.remainingCapacity() > 0)
        quoteQueue.put(new QuoteUpdate(evt, ticker));
      else {
        if (System.currentTimeMillis() - lastQueueWarningTime > 120000) {
          CommonUtil.LOG.warning("CaltaRexService::postQuote() unable to post quote!");
          CommonUtil.flushLog();
          lastQueueWarningTime = System.currentTimeMillis();
          quoteQueue.clear();
        }
      }
    }
    catch (Throwable t) {t.printStackTrace();}
  }

  /**
   * Loops forever on the queue. An error on one update is logged and the loop moves on to the next
   * update. For each update it checks the symbol, converts the raw fields (a missing field becomes
   * 0), and pushes each changed non-zero value to the ticker. It then records a tick unless the
   * sequence number and price show nothing new.
   */
  void consumeQuotes() {
    try {
      while (true) {
        try {
          QuoteUpdate rec = (QuoteUpdate) quoteQueue.take();
          if (rec == null) continue;

          Quote quote = rec.event.getQuote();
          LiveTicker ticker = rec.ticker;
          String ibSymbol = ticker.getSymbol(getDataSource());
          if (!CommonUtil.sameSymbol(ibSymbol, quote.getSymbol(), 3)) {
            CommonUtil.LOG.severe("CaltaRexService::consumeQuote() symbol: " + quote.getSymbol() + " ticker: " + ibSymbol);
            continue;
          }
          MWInstrument ins = ticker.getInstrument();

          float askPrice = ins.round(toFloatField(quote.getField(QUOTEFIELDS.ASK_QUOTE_FIELD)));
          int askSize = toIntField(quote.getField(QUOTEFIELDS.ASKSIZE_QUOTE_FIELD));
          float bidPrice = ins.round(toFloatField(quote.getField(QUOTEFIELDS.BID_QUOTE_FIELD)));
          int bidSize = toIntField(quote.getField(QUOTEFIELDS.BIDSIZE_QUOTE_FIELD));
          float lastPrice = ins.round(toFloatField(quote.getField(QUOTEFIELDS.LAST_QUOTE_FIELD)));
          int lastSize = toIntField(quote.getField(QUOTEFIELDS.LASTSIZE_QUOTE_FIELD));
          float high = ins.round(toFloatField(quote.getField(QUOTEFIELDS.HIGH_QUOTE_FIELD)));
          float low = ins.round(toFloatField(quote.getField(QUOTEFIELDS.LOW_QUOTE_FIELD)));
          float open = ins.round(toFloatField(quote.getField(QUOTEFIELDS.OPEN_QUOTE_FIELD)));
          float close = ins.round(toFloatField(quote.getField(QUOTEFIELDS.PREV_QUOTE_FIELD)));
          int volume = toIntField(quote.getField(QUOTEFIELDS.TOTALVOL_QUOTE_FIELD));
          int openInt = toIntField(quote.getField(QUOTEFIELDS.OPENINTEREST_QUOTE_FIELD));
          double pe = toDoubleField(quote.getField(QUOTEFIELDS.PERATIO_QUOTE_FIELD));
          double eps = toDoubleField(quote.getField(QUOTEFIELDS.EPS_QUOTE_FIELD));
          // Timestamps older than 62 days are treated as missing; fall back to the next timestamp field
          long earliestValidDate = System.currentTimeMillis() - 62 * 24 * 60 * 60 * 1000L;
          long timestamp = toLongField(quote.getField(QUOTEFIELDS.DATETIMELAST_QUOTE_FIELD));
          if (timestamp <= earliestValidDate)
            timestamp = toLongField(quote.getField(QUOTEFIELDS.DATETIMETRADE_QUOTE_FIELD));
          if (timestamp <= earliestValidDate)
            timestamp = toLongField(quote.getField(QUOTEFIELDS.DATETIMESETTLEMENT_QUOTE_FIELD));
          if (timestamp <= earliestValidDate)
            timestamp = toLongField(quote.getField(QUOTEFIELDS.DATETIMEASK_QUOTE_FIELD));
          if (timestamp <= earliestValidDate)
            timestamp = toLongField(quote.getField(QUOTEFIELDS.DATETIMEBID_QUOTE_FIELD));

          long exDivDate = toLongField(quote.getField(QUOTEFIELDS.XDIVDATE_QUOTE_FIELD));
          double divAmount = toDoubleField(quote.getField(QUOTEFIELDS.DIVANN_QUOTE_FIELD));
          int sharesOutstanding = toIntField(quote.getField(QUOTEFIELDS.SHARES_QUOTE_FIELD));
          double strikePrice = toDoubleField(quote.getField(QUOTEFIELDS.STRIKE_QUOTE_FIELD));

          long seqNum = toLongField(quote.getField(QUOTEFIELDS.LASTSEQNUM_QUOTE_FIELD));
          // The ticker is told the price changed when the adjusted last price is valid and differs
          // from the raw one.
          float adjustedPrice = adjustPrice(ins, lastPrice);

          if (ins.isValueValid(lastPrice)) {
            ticker.update(TickType.LAST_PRICE, lastPrice);
            if (ins.isValueValid(adjustedPrice) && lastPrice != adjustedPrice)
              onPriceChanged(timestamp);
          }
          // Zero means the field was missing, so a zero in a quote never overwrites a stored
          // value. A non-zero value is sent only when it differs from what the ticker holds.
          if (bidSize != 0 && bidSize != ticker.getBidSize())
            ticker.update(TickType.BID_SIZE, bidSize);
          if (askSize != 0 && askSize != ticker.getAskSize())
            ticker.update(TickType.ASK_SIZE, askSize);
          if (bidPrice != 0 && bidPrice != ticker.getBidPrice())
            ticker.update(TickType.BID_PRICE, bidPrice);
          if (askPrice != 0 && askPrice != ticker.getAskPrice())
            ticker.update(TickType.ASK_PRICE, askPrice);
          if (lastSize != 0 && lastSize != ticker.getLastSize())
            ticker.update(TickType.LAST_SIZE, lastSize);
          if (volume != 0 && volume != ticker.getDayVolume())
            ticker.update(TickType.VOLUME, volume);
          if (openInt != 0 && openInt != ticker.getOpenInterest())
            ticker.update(TickType.OPEN_INTEREST, openInt);
          if (high != 0 && high != ticker.getHigh())
            ticker.update(TickType.HIGH, high);
          if (low != 0 && low != ticker.getLow())
            ticker.update(TickType.LOW, low);
          // The timestamp is pushed on every quote that has one, without a change check.
          if (timestamp != 0)
						ticker.update(TickType.LAST_TIMESTAMP, timestamp);
          if (open != 0 && open != ticker.getOpen())
            ticker.update(TickType.OPEN, open);
          if (close != 0 && close != ticker.getClose())
            ticker.update(TickType.CLOSE, close);
          if (pe != 0.0 && pe != ticker.getPE())
            ticker.update(TickType.PE, pe);
          if (eps != 0.0 && eps != ticker.getEPS())
            ticker.update(TickType.EPS, eps);
          if (exDivDate != 0 && exDivDate != ticker.getExDividendDateAsLong())
            ticker.update(TickType.DIVIDEND_EX_DATE, new Date(exDivDate));
          if (divAmount != 0.0 && divAmount != ticker.getDividendAmount())
            ticker.update(TickType.DIVIDEND_AMT, divAmount);
          if (sharesOutstanding != 0 && sharesOutstanding != ticker.getCommonSharesOutstanding())
            ticker.update(TickType.COMMON_SHARES_OUTSTANDING, sharesOutstanding);
          // The strike is stored on the instrument rather than on the ticker.
          if (strikePrice != 0 && strikePrice != ins.getStrikePrice())
            ins.setStrikePrice(strikePrice);
          // For example, a quote with sequence 17 when the ticker's last sequence is 17 and no
          // price adjustment records no tick. If the adjusted price differs, a tick is recorded
          // even for a repeated sequence.
          if (seqNum == ticker.getLastPriceSequence() && lastPrice == adjustedPrice)
            continue;
          ticker.setLastPriceSequence(seqNum);

          long now = getServerTime();
          // For example, with now = 1,000,000, a timestamp of 1,070,000 is past now + 60,000 and
          // becomes 1,000,000.
          if (timestamp <= 0 || timestamp > now + 60000)
            timestamp = now;
          if (ins.isValueValid(lastPrice)) {
						// A tick missing bid or ask takes the ticker's current value, so the
						// recorded tick carries both sides.
						if (bidPrice == 0) bidPrice = ticker.getBidPrice();
						if (askPrice == 0) askPrice = ticker.getAskPrice();
            ticker.recordTick(TickFactory.createExtendedQuoteTick(lastPrice, lastSize, bidPrice, bidSize, askPrice, askSize, timestamp));
          }
        }
        catch (Throwable t) {
          CommonUtil.LOG.warning("CaltaRexService::consumeQuote() Error consuming quote! ");
          t.printStackTrace();
        }
      }
    }
    catch (Throwable t) {t.printStackTrace();}
    finally {
      CommonUtil.LOG.warning("CaltaRexService::consumeQuote() thread exiting...");
    }
  }

	/**
	 * Null gives 0. A Number is narrowed with intValue, so a Double 12.9 becomes 12. Any other
	 * object fails the cast and is parsed from its text instead.
	 */
	private int toIntField(Object obj) {
		if (obj == null)
			return 0;
		try {
			return ((Number) obj).intValue();
		}
		catch (Exception ex) {
			return CommonUtil.parseInt(CommonUtil.toText(obj));
		}
	}

	/**
	 * Same rule as toIntField, producing a float.
	 */
	private float toFloatField(Object obj) {
		if (obj == null)
			return 0;
		try {
			return ((Number) obj).floatValue();
		}
		catch (Exception ex) {
			return CommonUtil.parseFloat(CommonUtil.toText(obj));
		}
	}

	/**
	 * Same rule as toIntField, producing a double.
	 */
	private double toDoubleField(Object obj) {
		if (obj == null)
			return 0;
		try {
			return ((Number) obj).doubleValue();
		}
		catch (Exception ex) {
			return CommonUtil.parseDouble(CommonUtil.toText(obj));
		}
	}

	/**
	 * Same rule as toIntField, producing a long; epoch-millisecond timestamps come through here.
	 */
	private long toLongField(Object obj) {
		if (obj == null)
			return 0;
		try {
			return ((Number) obj).longValue();
		}
		catch (Exception ex) {
			return CommonUtil.parseLong(CommonUtil.toText(obj));
		}
	}

	/**
	 * Returns the current value and then increments it, so ids start at 0. These ids build the
	 * SYNC keys and label history and depth requests.
	 */
	private Long nextRequestId() {
		return requestCounter++;
	}

	/**
	 * Maps an instrument's exchange, upper-cased, to a depth source. For example, "cme" becomes
	 * "CME" and maps to CME, and "CBT", "CBOT" and "ECBOT" all map to CBOT. A null instrument, a
	 * blank exchange or an unmatched name gives DEFAULT.
	 */
	private static MarketDepthRequest.eDEPTH_SOURCE getDepthSource(MWInstrument ins) {
		if (ins == null)
			return MarketDepthRequest.eDEPTH_SOURCE.DEFAULT;
		String tmp = ins.getExchange();
		if (CommonUtil.isBlank(tmp)) return MarketDepthRequest.eDEPTH_SOURCE.DEFAULT;
		tmp = tmp.toUpperCase();
		if (CommonUtil.same(tmp, "NASDAQ"))
			return MarketDepthRequest.eDEPTH_SOURCE.NASDAQ;
		if (CommonUtil.same(tmp, "NYSE"))
			return MarketDepthRequest.eDEPTH_SOURCE.NYSE;
		if (CommonUtil.same(tmp, "BATS"))
			return MarketDepthRequest.eDEPTH_SOURCE.BT;
		if (CommonUtil.inArray(tmp, "ARCA"))
			return MarketDepthRequest.eDEPTH_SOURCE.ARCA;
		if (CommonUtil.inArray(tmp, "TSE"))
			return MarketDepthRequest.eDEPTH_SOURCE.TSE;
		if (CommonUtil.inArray(tmp, "TSX"))
			return MarketDepthRequest.eDEPTH_SOURCE.TSX;
		if (CommonUtil.inArray(tmp, "LSE"))
			return MarketDepthRequest.eDEPTH_SOURCE.LSIN;
		if (CommonUtil.inArray(tmp, "CBT", "CBOT", "ECBOT"))
			return MarketDepthRequest.eDEPTH_SOURCE.CBOT;
		if (CommonUtil.inArray(tmp, "CME"))
			return MarketDepthRequest.eDEPTH_SOURCE.CME;
		if (CommonUtil.inArray(tmp, "COMEX"))
			return MarketDepthRequest.eDEPTH_SOURCE.COMEX;
		if (CommonUtil.inArray(tmp, "NYMEX"))
			return MarketDepthRequest.eDEPTH_SOURCE.NYMEX;
		if (CommonUtil.inArray(tmp, "EURONEXT"))
			return MarketDepthRequest.eDEPTH_SOURCE.EURONEXT_EQUITY;
		return MarketDepthRequest.eDEPTH_SOURCE.DEFAULT;
	}

	/**
	 * Shared counter read only through nextRequestId.
	 */
	private long requestCounter = 0;
  private HistoryManager historyManager;
	private TickHistoryManager tickHistoryManager;
  private QuoteManager quoteManager;
	private MarketDepthManager marketDepthManager;
	/**
	 * Upper-case symbol mapped to its EsQuoteListener. It is filled by subscribeQuotes, trimmed by
	 * updateSubscriptions and replayed by resubscribeAll.
	 */
	private Map quoteSubscriptions = new HashMap();
  /**
   * Upper-case symbol mapped to its EsDepthListener, maintained the same way as
   * quoteSubscriptions.
   */
  private Map depthSubscriptions = new HashMap();

  /**
   * Bounded at 10,000 entries. postQuote produces into it and consumeQuotes takes from it.
   */
  private BlockingQueue quoteQueue = new LinkedBlockingQueue(10000);
  /**
   * Time of the last full-queue warning; it limits warnings and queue clears to one per two
   * minutes.
   */
  private long lastQueueWarningTime = 0;

  /**
   * Separate depth id counter, incremented only by resubscribeAll.
   */
  private long depthRequestId = 0;
}
