/*
 * Connects to a remote market-data and account API: a websocket carries the login and the live
 * trade and order-book channels, while JSON POST requests, authenticated by the key and secret
 * headers from buildHeaders, load exchanges, markets, accounts, balances, tickers and tick
 * history. connect must succeed first, because sendRequest returns null while the service is not
 * connected, and loadSymbols reads the exchanges map that loadExchanges fills. Shared maps hold
 * exchanges by id, market lists by exchange code, and the socket channels of each subscribed
 * ticker. Historical bars are fetched over HTTP GET in backward chunks, and self-rescheduling
 * timers poll ticker quotes and account balances.
 */
package zalvadex;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.HttpHelper;
import com.melsanex.common.util.HttpResult;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.Balance;
import com.melsanex.platform.databean.BalanceDirectory;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.service.HistRequest;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.service.TickMessage;
import com.melsanex.platform.service.srvc.ManagedService;

import io.github.sac.Socket;

import app.bars2.OhlcBar;
import app.bars2.TickData;
import app.bars2.TickFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;
import com.melsanex.common.Globals;
import java.util.concurrent.ScheduledFuture;
import com.melsanex.platform.service.ServiceManager;

public class ZalvadexService2 extends ManagedService implements Callback2 {
	/**
	 * Endpoint of the websocket that connect opens; the TRADE and ORDER channels of
	 * subscribeTicker run over the same socket.
	 */
	static final String socketUrl = "wss://sc-02.zalvadex.com/socketcluster/";

	/** The https url the code names, or, when -Dzalvadex.address=host:port is set, that host in plain http (a stand-in) */
	static String address(String url) { return standInUrl("zalvadex.address", url); }
	
	/**
	 * Keyed by the exchange id (exch_id) and filled by loadExchanges; loadAccounts looks up each
	 * account's exchange here.
	 */
	private Map exchanges = new HashMap();
	/**
	 * Maps a LiveTicker to the list of its two Socket.Channel objects (TRADE, ORDER); subscribe
	 * and unsubscribe synchronize on this map.
	 */
	private Map subscriptions = new HashMap();
	/**
	 * Exchange code mapped to a list of StringTriple (market name, exchange code, market id); it
	 * is cleared on every connect and refilled by loadSymbols or lazily by searchInstruments.
	 */
	private Map marketsByExchange = new HashMap();
	Socket socketClient;
	
	public ZalvadexService2() {
		super(new ZalvadexService());
	}

	/**
	 * Taken from the connection info's code and name in connect, and sent as headers on every HTTP
	 * request.
	 */
	String apiKey, apiSecret;
	
	/**
	 * Monitor that connect waits on and the listener notifies; because it is an interned string
	 * literal, every instance of this class shares the same monitor.
	 */
	String connectionLock = "ZALVADEX_CONN_SYNC";
	/**
	 * Set by the listener when the login fails; a non-null value ends the wait in connect, which
	 * then throws with this text.
	 */
	String connectionError;
	/** Set when the server has accepted the API key of the login under way. */
	volatile boolean loginAccepted;
	
	/**
	 * Replaces any earlier socket, waits for the login answer, and throws a connection failure or
	 * timeout when none is accepted. In offline mode it returns after marking the service
	 * connected, without loading data or starting timers.
	 */
	@Override
	public boolean connect(final InstrumentInfo conInfo, boolean offline) throws MWException {
    try {
	    // Markets are reloaded for the new credentials, because searchInstruments only fetches
	    // them when this map is empty.
	    marketsByExchange.clear();
	    apiKey = conInfo.getCode();
	    apiSecret = conInfo.getName();
	    ready = false;
	    // A failure while closing the old socket is only printed, so it cannot stop the new
	    // connection.
	    if (socketClient != null) {
	      try {
	        socketClient.disconnect();
	      }
	      catch (Exception e) {
	        e.printStackTrace();
	      }
	    }

	    synchronized (connectionLock) {
	      // Both flags are reset before the new socket exists, so a result left from an earlier
	      // attempt cannot end this wait.
	      connectionError = null;
	      loginAccepted = false;
	      socketClient = new Socket(socketUrl);
	  		socketClient.disableLogging();
	      socketClient.setListener(new ZalvadexListener(this));
	      socketClient.connect();
	      // Blocks up to 60 seconds until the server has answered the login (the listener sets
	      // loginAccepted or connectionError before notifying); other wake-ups, such as an old
	      // socket closing, wait on.
	      long end = System.currentTimeMillis() + 60000;
	      for (long left = 60000; !loginAccepted && connectionError == null && left > 0; left = end - System.currentTimeMillis())
	        connectionLock.wait(left);
	    }
    }
    catch (Exception e) {
      // Any exception here, including an InterruptedException from wait, is reported as a
      // connection failure.
      throw new MWException(ErrorCodes.E_CONNECTION_FAILED, CommonUtil.formatException(e));
    }

    // The error is checked first, so a rejected login reports the server's message; when neither
    // flag is set after 60 seconds, the attempt counts as a timeout.
    if (connectionError != null) throw new MWException(ErrorCodes.E_CONNECTION_FAILED, connectionError);
    if (!loginAccepted) throw new MWException(ErrorCodes.E_CONNECTION_TIMEOUT);
    connected = true;
    
	  if (offline) return true;
	  
	  ready = true;
	  // loadExchanges must run before loadSymbols, which iterates the exchanges map.
	  loadExchanges();
	  loadSymbols();
	  startTimers();
	  startPolling();
	  
		return true;
	}

	/**
	 * POSTs "exchanges" with no body. It returns quietly when not connected or on an error status,
	 * and clears the map only after a successful response, so a failed reload keeps the old
	 * entries. Flag fields are the string "1" for true.
	 */
	private void loadExchanges() {
		try {
	    HttpResult res = sendRequest("exchanges", null, 60000);
	    if (res == null) return;
	    if (!res.isSuccess()) {
	      CommonUtil.log.warning("ZalvadexService::loadExchanges() error requesting exchanges: " + res.getStatusCode() + " " + res.getBody());
	      return;
	    }

	    exchanges.clear();
	    for (JSONObject exch : (List<JSONObject>)parseResponseData(res)) {
	      Exchange2 exchange = new Exchange2(exch.str("exch_name"), exch.str("exch_code"), exch.str("exch_id"));
	      exchange.fee = CommonUtil.parseDouble(exch.str("exch_fee"));
	      exchange.tradeEnabled = CommonUtil.equal(exch.str("exch_trade_enabled"), "1");
	      exchange.balanceEnabled = CommonUtil.equal(exch.str("exch_balance_enabled"), "1");
	      exchange.url = exch.str("exch_url");
	      exchanges.put(exchange.id, exchange);
	    }
    }
    catch (Exception e) {
      e.printStackTrace();
    }		
	}

	
  /**
   * Starts from the superclass results and appends new CRYPTO_CURRENCY instruments for markets not
   * yet known. Provider text must be a prefix of the market name, and free text a substring of its
   * description, both compared upper-cased; for example, provider "eth" becomes "ETH", which
   * matches market "ETH/BTC", giving currency "BTC".
   */
  @Override
  protected List searchInstruments(String provider, String freeText, Enums$InstrumentType type, String currency, String exchangeCode, boolean exactMatch) {
    List list = super.searchInstruments(provider, freeText, type, currency, exchangeCode, exactMatch);
    
    // Ensure that we have loaded up all the exchanges and their markets
    if (CommonUtil.isEmpty(marketsByExchange)) {
      try  {
        for (Exchange2 eInfo : (Collection<Exchange2>)exchanges.values()) {
          JSONObject reqData = new JSONObject();
          reqData.put("exchange_code", eInfo.exchangeCode);
          
          HttpResult res = sendRequest("markets", reqData, 60000);
          if (res == null || !res.isSuccess()) break;
          System.err.println(res.getBody());
          List<StringTriple> markets = new ArrayList();
          List mkts = parseResponseData(res);
          
          for (JSONObject mkt : (List<JSONObject>)mkts) {
            markets.add(new StringTriple(mkt.str("mkt_name"), mkt.str("exch_code"), mkt.str("mkt_id")));
          }
          marketsByExchange.put(eInfo.exchangeCode, markets);
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (!CommonUtil.isBlank(provider)) provider = provider.toUpperCase();
    if (!CommonUtil.isBlank(freeText)) freeText = freeText.toUpperCase();
    
    // Add the matching markets that are not known instruments yet
    for (String exchCode : new ArrayList<String>(marketsByExchange.keySet())) {
      if (!CommonUtil.isBlank(exchangeCode) && !CommonUtil.matches(exchangeCode, exchCode)) continue;
      for (StringTriple st : (List<StringTriple>)marketsByExchange.get(exchCode)) {
        String name = SymbolUtil.getDescription(st.first);
        if (!CommonUtil.isBlank(name)) name = name.toUpperCase();
        if ((!CommonUtil.isBlank(provider) && st.first.toUpperCase().startsWith(provider)) || (!CommonUtil.isBlank(freeText) && !CommonUtil.isBlank(name) && name.indexOf(freeText) >= 0)) {
          MWInstrument inst = MWInstrument.getStrict(st.first, getDataSource());
          // Because && binds tighter than ||, a market is skipped when a strict lookup finds it on
          // the same exchange, or when a lookup by symbol and exchange finds it.
          if (inst != null && CommonUtil.matches(inst.getExchange(), st.second) || MWInstrument.get(st.first, st.second, getDataSource()) != null) continue;
          
          // The currency is the text after the first slash, so "ETH/BTC" gives "BTC"; a name
          // without a slash, or one that starts with a slash, keeps "USD".
          String currencyCode = "USD";
          if (st.first.indexOf('/') > 0) currencyCode = st.first.substring(st.first.indexOf('/')+1);
          MWInstrument newInst = new MWInstrument(st.first, Enums$InstrumentType.CRYPTO_CURRENCY, st.second, currencyCode, getDefaultSource());
          newInst.setSourceDescription(SymbolUtil.getDescription(st.first));
          newInst.setTitle(SymbolUtil.getDescription(st.first));
          newInst.setMinTick(SymbolUtil.getMinTick(st.first));
          list.add(newInst);
        }
      }
    }
    return list;
  }

  /**
   * POSTs "accounts" and rebuilds the account list only when the set of auth ids differs from the
   * stored one. Each listed account is then updated from its fields, balances are polled, and
   * accounts are saved only if the set changed. For example, stored [A, B] and received [B, A]
   * sort to the same list, so nothing is rebuilt.
   */
  @Override
  public void loadAccounts() throws MWException {
    HttpResult res = sendRequest("accounts", (JSONObject)null, 60000);
    if (!res.isSuccess()) {
      CommonUtil.log.warning("ZalvadexService::loadAccounts() error loading accounts: " + res.getStatusCode());
      return;
    }
    System.err.println(res.getBody());
    boolean hasChanges = false;
    List accounts = parseResponseData(res);
    List<String> newIds = new ArrayList();
    for (JSONObject obj : (List<JSONObject>)accounts) {
      newIds.add(obj.str("auth_id"));
    }
    
    List oldIds = getStoredAccountIds();
    // Both lists are sorted so the comparison ignores order, while newIds keeps the server's order
    // for addAccount.
    CommonUtil.sort(oldIds);
    List<String> sortedIds = new ArrayList<String>(newIds);
    CommonUtil.sort(sortedIds);
    if (!CommonUtil.sameElements(oldIds, sortedIds)) {
      hasChanges = true;
      clearAccounts();
      for (String accountID : newIds) {
        addAccount(new ExchangeAccount(accountID));
      }
    }
    
    for (JSONObject obj : (List<JSONObject>)accounts) {
      ExchangeAccount acct = (ExchangeAccount)getAccount(obj.str("auth_id"));
      if (acct == null) {
        CommonUtil.log.warning("ZalvadexService::loadAccounts() account missing: " + obj.str("auth_id"));
        continue;
      }
      
      acct.setAccountName(obj.str("auth_nickname"));
      // If exchanges were not loaded, the name falls back to exch_name from the response and the
      // exchange code is left unchanged.
      Exchange2 exch = (Exchange2)exchanges.get(obj.str("exch_id"));
      acct.setExchangeName(exch == null ? obj.str("exch_name") : exch.name);
      if (exch != null) acct.setExchangeCode(exch.exchangeCode);
      acct.setAuthKey(obj.str("auth_key"));
      acct.setActive(CommonUtil.equal(obj.str("auth_active"), "1"));
      acct.setTrading(CommonUtil.equal(obj.str("auth_trade"), "1"));
    }
    pollAccountBalances();
    
    if (hasChanges) saveAccounts();
  }
  

  /**
   * Sends one "balances" request per account, with only non-zero balances asked for (show_nils 0).
   * Existing Balance objects are reused by currency and new ones are created otherwise, and the
   * whole list goes to BalanceDirectory.update for that account. An error status returns at once,
   * so later accounts are not polled in that round.
   */
  private void pollAccountBalances() throws MWException {
    for (Account acct : getAccounts()) {
      JSONObject reqData = new JSONObject();
      reqData.put("show_nils", 0);
      reqData.put("auth_ids", acct.getAccountID());
      HttpResult res = sendRequest("balances", reqData, 60000);
      if (!res.isSuccess()) {
        CommonUtil.log.warning("ZalvadexService::pollAccountUpdates() error: " + res.getStatusCode() + " " + res.getBody());
        return;
      }
      System.err.println(res.getBody());
      
      ExchangeAccount coinbAcct = (ExchangeAccount)acct;
      
      Map<String, Balance> balanceMap = new LinkedHashMap<>();
      // Keyed by currency; when the directory holds two balances with the same currency, the last
      // one wins.
      for (Balance balance : BalanceDirectory.getByAccount(acct.getAccountID())) balanceMap.put(balance.getCurrency(), balance);
      
      List<Balance> updates = new ArrayList<>();
      for (JSONObject obj : (List<JSONObject>)parseResponseData(res)) {
        Balance balance = balanceMap.get(obj.str("balance_curr_code"));
        if (balance == null) balance = new Balance(acct.getAccountID(), obj.str("balance_curr_code"));
        balance.setAvailable(CommonUtil.parseDouble(obj.str("balance_amount_avail")));
        balance.setHeld(CommonUtil.parseDouble(obj.str("balance_amount_held")));
        balance.setTotalBTC(CommonUtil.parseDouble(obj.str("btc_balance")));
        // The cast requires every account to be an ExchangeAccount; its exchange code is the one
        // loadAccounts set.
        balance.setExchange(coinbAcct.getExchangeCode());
        updates.add(balance);
      }
      BalanceDirectory.update(updates, acct.getAccountID());
    }
  }


  /**
   * Parses trade times from the socket (T-separated, in UTC).
   */
  private static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
  static {
    isoDateFormat.setTimeZone(CommonUtil.UTC);
  }

  /**
   * Parses the space-separated UTC times of tick history and ticker polls.
   */
  private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  static {
    dateTimeFormat.setTimeZone(CommonUtil.UTC);
  }
  
  /**
   * A JSONObject payload is a single trade, published as a trade update; a JSONArray payload is an
   * order-book snapshot, published as a quote update.
   */
  private void onTickerMessage(LiveTicker ticker, Object msg) {
    if (msg instanceof JSONObject) {
      // Tick
      JSONObject obj = (JSONObject)msg;
      TickMessage msgTick = new TickMessage(ticker);
      msgTick.lastPrice = obj.getFloat("price");
      msgTick.lastSize = obj.getFloat("quantity");
      // Only a type exactly equal to "BUY" marks the trade as a buy.
      msgTick.buyTrade = CommonUtil.equal(obj.str("type"), "BUY");
      msgTick.time = parseTime(obj.str("time"), isoDateFormat);
      msgTick.exchange = obj.str("exchange");
      msgTick.tradeUpdate = true;
      publish(msgTick);
    }
    else if (msg instanceof JSONArray) {
      // Full book info
      JSONArray book = (JSONArray)msg;
      TickMessage msgTick = new TickMessage(ticker);
      // usesFullBook chooses between full depth arrays and a best bid and ask only.
      if (usesFullBook(ticker)) {
        List<FloatPair> sellData = new ArrayList();
        List<FloatPair> buyData = new ArrayList();
        for (JSONObject order : book.asObjList()) {
          // Any order type other than SELL counts as a buy.
          if (CommonUtil.matches(order.str("ordertype"), "SELL")) {
            sellData.add(new FloatPair(order.getFloat("price"), order.getFloat("quantity")));
          }
          else {
            buyData.add(new FloatPair(order.getFloat("price"), order.getFloat("quantity")));
          }
        }
        
        // The last SELL entry as received becomes the ask, and the arrays hold the sells reversed,
        // so askPrices[0] equals askPrice; received sells [(102,1),(101,2)] give ask 101 with size
        // 2 and askPrices [101,102].
        if (!CommonUtil.isEmpty(sellData)) {
          msgTick.askPrice = sellData.get(sellData.size()-1).first;
          msgTick.askSize = sellData.get(sellData.size()-1).second;
          msgTick.askDepth = sellData.size();
          msgTick.askPrices = new float[sellData.size()];
          msgTick.askSizes = new float[sellData.size()];
          // Store in reverse order
          int idx = 0;
          for (FloatPair pair : (Iterable<FloatPair>)CommonUtil.reversed(sellData)) {
            msgTick.askPrices[idx] = pair.first;
            msgTick.askSizes[idx++] = pair.second;
          }
        }
        
        if (!CommonUtil.isEmpty(buyData)) {
          // The first BUY entry as received becomes the bid, and the bid arrays keep the received
          // order.
          msgTick.bidPrice = buyData.get(0).first;
          msgTick.bidSize = buyData.get(0).second;
          msgTick.bidDepth = buyData.size();
          msgTick.bidPrices = new float[buyData.size()];
          msgTick.bidSizes = new float[buyData.size()];
          int idx = 0;
          for (FloatPair pair : buyData) {
            msgTick.bidPrices[idx] = pair.first;
            msgTick.bidSizes[idx++] = pair.second;
          }
        }
      }
      else {
        // Scans for the lowest sell price and the highest buy price; with sells 102 and 101 the
        // ask is 101, and because the comparisons are strict, a tie keeps the first entry.
        FloatPair bestSell = null, bestBuy = null;
        for (JSONObject order : book.asObjList()) {
          float price = order.getFloat("price");
          float amount = order.getFloat("quantity");
          if (CommonUtil.matches(order.str("ordertype"), "SELL")) {
            if (bestSell == null || price < bestSell.first) bestSell = new FloatPair(price, amount);
          }
          else {
            if (bestBuy == null || price > bestBuy.first) bestBuy = new FloatPair(price, amount);
          }
        }
        if (bestSell != null) {
          msgTick.askPrice = bestSell.first;
          msgTick.askSize = bestSell.second;
        }
        
        if (bestBuy != null) {
          msgTick.bidPrice = bestBuy.first;
          msgTick.bidSize = bestBuy.second;
        }
      }

      msgTick.tradeUpdate = false;
      publish(msgTick);
    }
  }

  /**
   * The finally block resets state and stops the timers even if closing the socket throws;
   * clearing reconnecting lets retryConnect schedule again later.
   */
  @Override
  public void disconnect() {
    disconnecting = true;
    try {
      socketClient.disconnect();
    }
    finally {
      socketClient = null;
      connected = false;
      ready = false;
      stopPolling();
      reconnecting = false;
    }
    ready = false;
  }
  
	/**
	 * Walks backwards from endTime in chunks, calls requestBars for each chunk and merges the
	 * results into a TreeSet, which keeps the bars sorted and collapses bars that compare as
	 * equal, such as those at chunk edges. Chunks are 3 days by default, 15 days for 5-minute
	 * bars, 90 days for 30-minute bars, 365.25 days for 2-hour bars and 4000 days for daily bars.
	 */
	@Override
	public List getBars(final HistRequest req, long startTime, long endTime) {
    int rollInterval = req.getRollInterval();
    if (req.isSuspended()) return Collections.EMPTY_LIST;
    
    startTime = CommonUtil.toStartTime(startTime);
    endTime = CommonUtil.toEndTime(endTime);
    
    long chunkSize = 3*24*3600000L;
    if (rollInterval == 5) chunkSize = 5*3*24*3600000L;
    else if (rollInterval == 30) chunkSize = 30*3*24*3600000L;
    else if (rollInterval == 2*60) chunkSize = 31557600000L; // 365.25 days
    else if (rollInterval == 24*60) chunkSize = 4000*24*3600000L;

    long start = endTime-chunkSize, end = endTime;
    
    // For intraday requests ending within the last 5 minutes, start no earlier than the start of the day
    long time = getCurrentTime();
    // For intraday bars whose end lies within the last 5 minutes, the first chunk starts no
    // earlier than the start of the instrument's day, moved back one day if that start lies in the
    // future; for example, 5-minute bars ending now first ask only for today.
    if (rollInterval < 24*60 && end > time-5*60000) {
      long s = req.getHistoricalInstrument().getStartOfDay(end, false);
      if (s > time) s -= (24 * 3600000);
      if (s > start) start = s;
    }
    if (start < startTime) start = startTime;
    
    
    SortedSet bars = new TreeSet();
    // The empty-chunk count is never reset, so the loop stops on the third empty chunk overall (2
    // + 1), or on the fifth for intervals of 1 minute or less.
    int noDataCount = 0, noDataLimit = 2;
    if (rollInterval <= 1) noDataLimit = 4;
    while (true) {
      List temp = requestBars(req, start, end);
      if (CommonUtil.isEmpty(temp)) {
        // Avoid loop if there's zero data
        if (noDataCount >= noDataLimit) break;
        else noDataCount++;
      }  
      else bars.addAll(temp);
      // Once a chunk has reached startTime, the loop ends; otherwise the next chunk ends where
      // this one began and is clamped to startTime.
      if (start <= startTime) break;
      end = start;
      start -= chunkSize;
      if (start < startTime) start = startTime;
    }
    
    return new ArrayList(bars);
	}

  @SneakyThrows
  private List requestBars(HistRequest req, long startTime, long endTime) {
    MWInstrument inst = req.getHistoricalInstrument();
    int rollInterval = req.getRollInterval();

    long origStartTime = startTime;
    // Request one extra bar before the start time
    startTime = startTime - rollInterval*CommonUtil.MINUTE;

    List list = new ArrayList();
    
    if (req.isSuspended()) return list;
    
    Map<String, String> headers = buildHeaders();
    // The interval in minutes, such as "60", except "D" for 1440.
    String granularity = rollInterval + "";
    if (rollInterval == 1440) granularity = "D";
    
    String query = address("https://www.zalvadex.com/getjson/chart_feed/") + CommonUtil.mapExchangeCode(inst.getExchange()) + "/" + inst.getSymbol() + "/" + granularity + "/" + startTime/1000 + "/" + endTime/1000;
    
    HttpResult result = HttpHelper.getViaConnectionChecked(query, headers, null, 60000);
    // Up to five more attempts, 500 ms apart; an interrupted sleep is ignored.
    for (int i = 0; !result.isSuccess() && i < 5; i++) {
      try {
        Thread.sleep(500);
      }
      catch (Exception e) {}
      result = HttpHelper.getViaConnectionChecked(query, headers, null, 60000);
      if (result.isSuccess()) break;
    }
    
    if (!result.isSuccess()) {
      if (result.getStatusCode() == 400) {
        if (rollInterval == 0) return list;
        if (startTime < getCurrentTime() - 31557600000L) {
          CommonUtil.log.warning("ZalvadexService::getBars() 400 error, historical limit? " + query);
          return list;
        }
      }
      CommonUtil.log.warning("getBars() error loading bars: " + CommonUtil.formatTime(startTime) + " - " + CommonUtil.formatTime(endTime));
      CommonUtil.log.warning("getBars() " + query);
      CommonUtil.log.warning("getBars() response code: " + result.getStatusCode());
      CommonUtil.log.warning("getBars() content: " + result.getBody());
      throw new MWException(result.getStatusCode(), com.melsanex.common.CommonErrorCodes.E_HTTP_GET_CODE, new Object[]{query, result.getStatusCode()});
    }

    try {
      // Each row is [time in seconds, open, high, low, close, volume] with string prices, and
      // OhlcBar takes them as high, low, open, close; only bars for which onInstrument returns
      // true are kept.
      JSONArray response = new JSONArray(result.getBody());
      BarSize barSize = BarSize.getBarSize(BarSizeType.LINEAR, rollInterval);
      List<JSONArray> arr = response.asArrayList();
      for (JSONArray obj : arr) {
        // Skip the bars before the requested start time
        long time = obj.getInt(0) * 1000L;
        if (time < origStartTime) continue;
        float open = CommonUtil.parseFloat(obj.getString(1));
        float high = CommonUtil.parseFloat(obj.getString(2));
        float low = CommonUtil.parseFloat(obj.getString(3));
        float close = CommonUtil.parseFloat(obj.getString(4));
        float volume = CommonUtil.parseFloat(obj.getString(5));
        OhlcBar bar = new OhlcBar(barSize, time, high, low, open, close, volume);
        if (bar.onInstrument(inst)) list.add(bar);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return list;
  }

  /**
   * POSTs "data" with type "history" for the instrument's mapped exchange and symbol, and turns
   * each history item into a tick with price and quantity and zeros for the quote fields. It
   * returns an empty list when not connected and throws E_GET_TICK_DATA with the response body on
   * an error status.
   */
  @Override
  public List loadTicks(HistRequest req, long startTime, long endTime) throws MWException {
  	List list = new ArrayList();
  	MWInstrument inst = req.getHistoricalInstrument();
  	
  	JSONObject reqData = new JSONObject();
    reqData.put("exchange_code", CommonUtil.mapExchangeCode(inst.getExchange()));
    reqData.put("exchange_market", inst.getSymbol());
    reqData.put("type", "history");
    
    HttpResult result = sendRequest("data", reqData, 60000);
    if (result == null) return list;
    
    if (!result.isSuccess()) {
      throw new MWException(ErrorCodes.E_GET_TICK_DATA, inst.getSymbol(), result.getBody());
    }

    try {
      JSONObject obj = new JSONObject(result.getBody());
      List<JSONObject> items = obj.obj("data").getObjList("history");
      for (JSONObject item : items) {
        long time = parseTime(item.str("time_local"), dateTimeFormat);
  
        float amount = item.getFloat("quantity");
        float price = item.getFloat("price");
        boolean isAsk = CommonUtil.matches(item.str("type"), "BUY");
        
        TickData td = TickFactory.createExtendedQuoteTick(price, amount, 0, 0, 0, 0, time);
        td.setExchange(inst.getExchange());
        td.setAskTick(isAsk);
        list.add(td);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    
    return list;
  }

  /**
   * The text before the first slash, so "ETH/BTC" gives "ETH"; a symbol without a slash is
   * returned whole.
   */
  private String getBaseCurrency(MWInstrument inst) {
    String symbol = inst.getSymbol();
    
    int idx = symbol.indexOf('/');
    if (idx < 0) return symbol;
    return symbol.substring(0, idx);
  }

  /**
   * The text after the first slash; without a slash, indexOf gives -1, so substring(0) returns the
   * whole symbol.
   */
  private String getQuoteCurrency(MWInstrument inst) {
    String symbol = inst.getSymbol();
    return symbol.substring(symbol.indexOf('/')+1);
  }

  /** Polls the tickers' quotes and the account balances on timers while connected. */
  private static final long TICKER_POLL_MS = 10000;
  private static final long BALANCE_POLL_MS = 60000;
  /**
   * Each run reschedules itself and stores the new future here, so a cancel reaches the latest
   * scheduled run.
   */
  private ScheduledFuture tickerPoll, balancePoll;
  /** Set while a reconnect is scheduled after a failed connect. */
  volatile boolean reconnecting = false;

  /** The service may connect: it is not destroyed and the platform works online. */
  boolean isEnabled() {
    return !isDestroyed() && !ServiceManager.isOffline();
  }

  /** Schedules a reconnect after a failed connect, once. */
  void retryConnect() {
    // The flag stays set until disconnect clears it, so further failures schedule no extra
    // reconnects.
    if (reconnecting) return;
    reconnecting = true;
    scheduleReconnect();
  }

  /** Loads the markets of every exchange, which searchInstruments offers as instruments. */
  private void loadSymbols() {
    try {
      for (Exchange2 eInfo : (Collection<Exchange2>)exchanges.values()) {
        JSONObject reqData = new JSONObject();
        reqData.put("exchange_code", eInfo.exchangeCode);
        HttpResult res = sendRequest("markets", reqData, 60000);
        if (res == null || !res.isSuccess()) break;
        List<StringTriple> markets = new ArrayList();
        for (JSONObject mkt : (List<JSONObject>)parseResponseData(res)) {
          markets.add(new StringTriple(mkt.str("mkt_name"), mkt.str("exch_code"), mkt.str("mkt_id")));
        }
        marketsByExchange.put(eInfo.exchangeCode, markets);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** The account balances are read again every minute. */
  private void startTimers() {
    // The earlier chain is cancelled first, so repeated connects do not stack timers. Each run
    // schedules the next only after its own work finishes, and a run that finds the service
    // disconnected ends the chain.
    if (balancePoll != null) balancePoll.cancel(false);
    balancePoll = Globals.scheduleTask(new Runnable() {
      public void run() {
        if (!isConnected()) return;
        try {
          pollAccountBalances();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        balancePoll = Globals.scheduleTask(this, BALANCE_POLL_MS);
      }
    }, BALANCE_POLL_MS);
  }

  /** The subscribed tickers' quotes are read every ten seconds. */
  private void startPolling() {
    // The same self-rescheduling pattern as the balance timer, every ten seconds.
    if (tickerPoll != null) tickerPoll.cancel(false);
    tickerPoll = Globals.scheduleTask(new Runnable() {
      public void run() {
        if (!isConnected()) return;
        pollTickers();
        tickerPoll = Globals.scheduleTask(this, TICKER_POLL_MS);
      }
    }, TICKER_POLL_MS);
  }

  /**
   * cancel(false) lets a run already in progress finish.
   */
  private void stopPolling() {
    if (tickerPoll != null) tickerPoll.cancel(false);
    if (balancePoll != null) balancePoll.cancel(false);
    tickerPoll = balancePoll = null;
  }

  /**
   * POSTs "ticker" for each live ticker and publishes one TickMessage per returned object, setting
   * only the fields present. A failure for one ticker is skipped, and the loop stops as soon as
   * the service is disconnected.
   */
  private void pollTickers() {
    for (LiveTicker ticker : getLiveTickers()) {
      if (!isConnected()) return;
      JSONObject reqData = new JSONObject();
      reqData.put("exchange_code", ticker.getExchangeSymbol());
      reqData.put("exchange_market", ticker.getSymbol(getDataSource()));
      try {
        HttpResult res = sendRequest("ticker", reqData, 60000);
        if (res == null || !res.isSuccess()) continue;
        List tickers = parseResponseData(res);
        
        for (JSONObject obj : (List<JSONObject>)tickers) {
          TickMessage tick = new TickMessage(ticker);
          if (obj.has("ask")) tick.askPrice = obj.getFloat("ask");
          if (obj.has("bid")) tick.bidPrice = obj.getFloat("bid");
          if (obj.has("last_trade")) tick.lastPrice = obj.getFloat("last_trade");
          if (obj.has("high_trade")) tick.high = obj.getFloat("high_trade");
          if (obj.has("low_trade")) tick.low = obj.getFloat("low_trade");
          if (obj.has("current_volume")) tick.volume = obj.getFloat("current_volume");
          if (obj.has("timestamp")) tick.time = parseTime(obj.str("timestamp"), dateTimeFormat);
  
          publish(tick);
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Expects a body of the form {"data":[...]} and returns its objects; a parse error gives an
   * empty list.
   */
  private List parseResponseData(HttpResult res) {
    try {
      JSONObject json = new JSONObject(res.getBody());
      JSONArray data = json.getJSONArray("data");
      if (data == null) return null;
      return data.asObjList();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return Collections.EMPTY_LIST;
  }
  
  /**
   * Returns null while the service is not connected, and calls refreshSession before every
   * request. A method name without an http prefix is appended to the API base, while a full URL is
   * used as given. Every call is a POST with a JSON body or no body.
   */
  private HttpResult sendRequest(String method, JSONObject content, int timeout) throws MWException {
    if (!isConnected()) return null;

    refreshSession();
    if (!method.startsWith("http")) method = address("https://api.zalvadex.com/api/v1/") + method;

    String bodyContent = content == null ? null : content.toString();
    return HttpHelper.postWithBody(method, buildHeaders(), bodyContent, null, timeout);
  }

  Map buildHeaders() {
    Map<String, String> headers = new LinkedHashMap<>();
    headers.put("Content-Type", "application/json");
    headers.put("X-API-KEY", apiKey);
    headers.put("X-API-SECRET", apiSecret);
    return headers;
  }

  /**
   * Opens two channels per ticker, named type, exchange symbol, base and quote joined by "--";
   * exchange symbol "XYZ" with symbol "ETH/BTC" gives "TRADE-XYZ--ETH--BTC". Both channels feed
   * onTickerMessage, which tells trades from books by the JSON type. A subscribe error removes the
   * ticker, so a later change can subscribe it again.
   */
  private void subscribeTicker(LiveTicker ticker) {
    synchronized (subscriptions) {
      // An already subscribed ticker is left as it is.
      if (subscriptions.containsKey(ticker)) return;
      List l = new ArrayList();

      // Subscribe to TRADE feed
      String channel = "TRADE-" + ticker.getExchangeSymbol() + "--" + getBaseCurrency(ticker.getInstrument()) + "--" + getQuoteCurrency(ticker.getInstrument());
      Socket.Channel cSocket = socketClient.createChannel(channel);
      cSocket.subscribe((c, error, data) -> {
        if (error != null) {
          CommonUtil.log.warning("ZalvadexService::subscribe() error subscribing to ticker: " + ticker.getSymbol() + ":" + ticker.getExchangeSymbol() + " " + error);
          subscriptions.remove(ticker);
        }
      });
      cSocket.onMessage((channelName, data) -> onTickerMessage(ticker, data));
      l.add(cSocket);

      // Subscribe to ORDER feed
      channel = "ORDER-" + ticker.getExchangeSymbol() + "--" + getBaseCurrency(ticker.getInstrument()) + "--" + getQuoteCurrency(ticker.getInstrument());
      cSocket = socketClient.createChannel(channel);
      cSocket.subscribe((c, error, data) -> {
        if (error != null) {
          CommonUtil.log.warning("ZalvadexService::subscribe() error subscribing to ticker: " + ticker.getSymbol() + ":" + ticker.getExchangeSymbol() + " " + error);
          subscriptions.remove(ticker);
        }
      });
      cSocket.onMessage((channelName, data) -> onTickerMessage(ticker, data));
      l.add(cSocket);

      subscriptions.put(ticker, l);
    }

  }

  /**
   * A ticker with no stored channels is ignored.
   */
  protected void unsubscribeTicker(LiveTicker ticker) {
    synchronized (subscriptions) {
      List channelList = (List)subscriptions.remove(ticker);
      if (channelList == null) return;
      for (Socket.Channel channel : (List<Socket.Channel>)channelList) channel.unsubscribe();
    }
  }

  /**
   * The immediate pollTickers gives newly added tickers a quote before the ten-second timer runs;
   * removed tickers are unsubscribed afterwards.
   */
  @Override
  protected void onSubscriptionChanges(List subsAdded, List subsRemoved, List currentSubs, List lastTickers, List lastQuotes, List lastBooks) {
    for (LiveTicker ticker : (List<LiveTicker>)subsAdded) {
      subscribeTicker(ticker);
    }
    
    pollTickers();
    
    for (LiveTicker ticker : (List<LiveTicker>)subsRemoved) {
      unsubscribeTicker(ticker);
    }
  }
  
  /**
   * Settings read by ManagedService: streaming is reported as supported, with a retry delay of
   * 1000 and at most 2 connections.
   */
  @Override
  protected boolean supportsStreaming() { return true; }
  @Override
  protected int getRetryDelay() { return 1000; }
  @Override
  protected int getMaxConnections() { return 2; }
}
