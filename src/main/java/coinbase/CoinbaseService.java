/*
 * Connects the platform to the exchange's REST API and WebSocket feed for a crypto account. It
 * loads products, balances, fills and orders over signed HTTP, places and cancels orders, pages
 * historical candles backward into bars, and manages ticker, user and level2 subscriptions.
 * Credentials come from the InstrumentInfo passed to connect, which must run first because every
 * private request signs with them. Order messages from REST or the feed pass through toOrder,
 * which matches them to known orders by exchange id or client id and reports fills, cancels and
 * changes to OrderDirectory. Static maps of products, tickers and fills are shared by all
 * instances.
 */
package coinbase;

import com.melsanex.common.CommonErrors;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.common.util.Callback2;
import com.melsanex.common.util.HttpHelper;
import com.melsanex.common.util.HttpRequests;
import com.melsanex.common.util.HttpResult;
import com.melsanex.common.util.ResultBox;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderStatus;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.Balance;
import com.melsanex.platform.databean.BalanceDirectory;
import com.melsanex.platform.databean.Execution;
import com.melsanex.platform.databean.Executions;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.OrderPreset;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.HistData;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.service.MessageConsumer;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.service.srvc.ManagedService;
import com.melsanex.platform.service.srvc.RateLimiter;
import com.melsanex.platform.service.srvc.RequestTask;
import app.bars2.BaseBar;
import app.bars2.OhlcBar;
import app.events2.OrderPresets;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ScheduledFuture;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoinbaseService extends ManagedService {
	static final String SANDBOX_API_URL = "https://api-public.sandbox.pro.coinbase.com";
	static final String SANDBOX_WS_URL = "wss://ws-feed-public.sandbox.pro.coinbase.com";

	static final String API_URL = "https://api.pro.coinbase.com";
	static final String WS_URL = "wss://ws-feed.pro.coinbase.com";

	public CoinbaseService() {
		super(new CoinbaseProService());
		// The shared dateFormat is used both to format candle request times and to parse exchange
		// timestamps, so it is pinned to UTC here, before any request is made.
		dateFormat.setTimeZone(CommonUtil.UTC);
	}

	@Override
	protected void doWakeup2() {
		// Reconnects on a wakeup only when the base class reports the link as needing it;
		// otherwise a wakeup does nothing.
		if (needsReconnect()) {
			CommonUtil.LOGGER.info("CBService::doWakeup() reconnecting");
			reconnect();
		}
	}

	@Override
	protected boolean isReconnectable() {
		return true;
	}

	@Override
	protected int getRetryLimit() {
		return 3;
	}

	@Override
	public boolean connect(InstrumentInfo ii, boolean tradeOnly) throws MWException {
		try {
			// The credential triple travels in generic InstrumentInfo fields: the code holds the
			// key, the name holds the base64 secret and the description holds the passphrase.
			apiKey = ii.getCode();
			apiSecret = ii.getName();
			passphrase = ii.getDescription();
			// A currency field matching SANDBOX switches both REST and feed hosts to the sandbox
			// pair for the rest of the session.
			sandbox = CommonUtil.matches(ii.getCurrency(), "SANDBOX");

			// Products load before the early return below, so the product map is refreshed even
			// when the link is already up.
			loadProducts();
			if (isAlreadyConnected()) {
				connected = true;
				return true;
			}
			connected = false;
			// The profiles request serves only as a credential check: a 401 (unauthorized) aborts
			// the connect, while any other status falls through and the connect goes on.
			HttpResult req = privateGet("/profiles");
			if (req.getStatusCode() == 401) {
				throw new MWException(ErrorCodes.E_CONNECTION_FAILED, "Invalid Credentials");
			}
		} catch (MWException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new MWException(ErrorCodes.E_CONNECTION_FAILED, CommonUtil.getMessage(e));
		}

		// A trade-only connect stops here, with no feed socket, monitoring, keep-alive task or
		// consumer; only REST calls will work.
		if (tradeOnly) return true;

		// The socket opens before monitoring starts and before the consumer runs, so both have a
		// live connection to watch and read.
		connectWebSocket();
		startMonitoring();

		// The future is kept so that disconnect can cancel the recurring ReconnectTask.
		keepAliveFuture = Globals.scheduleTask(keepAliveTask, 300000);

		consumer.start();
		notifyConnected();

		connected = true;
		return true;
	}

	@Override
	protected List searchInstruments(String symbol, String desc, Enums$InstrumentType type, String underlying, String exchange, boolean fx) {
		List all = new ArrayList();
		if (symbol == null) symbol = "";
		symbol = symbol.toUpperCase();
		for (MWInstrument i : MWInstrument.getAll()) {
			if (i.getSourceType() != getSourceType()) continue;
			try {
				String baseSymbol = i.getSymbol(getSourceType()).toUpperCase();
				String bs = SymbolUtil.normalize(baseSymbol);
				// A symbol such as "BTC" matches an instrument whose raw or normalized symbol
				// starts with it, for example "BTC-USD".
				if (!CommonUtil.isBlank(symbol) && !baseSymbol.startsWith(symbol) && !bs.startsWith(symbol)) continue;
				if (!CommonUtil.isBlank(exchange) && !CommonUtil.isEqual(exchange, i.getExchange())) continue;
				if (type != null && type != i.getType()) continue;
				if (i.isExpired()) continue;

				if (CommonUtil.isBlank(desc) || CommonUtil.containsText(i.getTitle(), desc)
						|| CommonUtil.containsText(i.getDescription(), desc)) {
					all.add(i);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The exact registered match is appended even if the filters above dropped it, such as for
		// a differing exchange.
		MWInstrument match = MWInstrument.get(symbol, getSourceType());
		if (match != null && !all.contains(match)) all.add(match);

		// now add in other available products
		Set already = new HashSet();
		for (MWInstrument i : (List<MWInstrument>) all) {
			already.add(SymbolUtil.normalize(i.getSymbol().toUpperCase()));
		}

		String bs = SymbolUtil.normalize(symbol);
		for (JSONObject json : (Collection<JSONObject>) products.values()) {
			String ds = json.str("display_name").toUpperCase();
			if (already.contains(ds)) continue;

			if (ds.startsWith(bs)) {
				MWInstrument inst = toInstrument(json);
				all.add(inst);
			}
		}
		return all;
	}

	/**
	 * Looks the symbol up in the instrument registry by its key, the symbol with dashes removed
	 * plus "." and the source name (for example "BTC-USD" gives "BTCUSD." followed by that name).
	 * On a miss it builds the instrument from the product map and registers it, so later lookups
	 * hit the registry; it returns null when the product is unknown too.
	 */
	private MWInstrument getInstrument(String sym) {
		sym = SymbolUtil.normalize(sym.toUpperCase());
		MWInstrument inst = MWInstrument.byKey(CommonUtil.replace(sym, "-", "") + '.' + getSourceType().getName());
		if (inst != null) return inst;

		System.err.println("symbol not found: " + sym);
		JSONObject json = (JSONObject) products.get(sym);
		if (json == null) return null;

		inst = toInstrument(json);
		if (inst != null) MWInstrument.createAndRegister(inst);
		return inst;
	}

	/**
	 * Converts every loaded product into a new instrument; each conversion also creates or updates
	 * that instrument's order preset.
	 */
	public List getInstruments() {
		List list = new ArrayList();
		for (JSONObject json : (Collection<JSONObject>) products.values()) {
			MWInstrument inst = toInstrument(json);
			list.add(inst);
		}
		return list;
	}

	/**
	 * Builds a crypto instrument from a product object. With base "BTC" and quote "USD" the symbol
	 * becomes "BTC/USD" and the code "BTC"; the minimum tick comes from quote_increment. When
	 * base_min_size is present, the instrument's OrderPreset is created if absent and gets the
	 * minimum size and size increment, so this method has that side effect on each call.
	 */
	private MWInstrument toInstrument(JSONObject json) {
		String symbol = json.str("display_name");
		String code = json.str("base_currency");
		if (CommonUtil.isBlank(code)) code = SymbolUtil.getBaseCurrency(symbol);

		if (json.has("quote_currency") && json.has("base_currency")) {
			symbol = json.str("base_currency") + "/" + json.str("quote_currency");
		}
		MWInstrument inst = new MWInstrument(symbol, Enums$InstrumentType.CRYPTO_CURRENCY, "Coinbase", code, getSource());
		inst.setUnderlying("");
		inst.setMinTick(json.getDouble("quote_increment"));
		if (json.has("base_min_size")) {
			OrderPreset p = OrderPresets.getForInstrument(inst);
			if (p == null) {
				p = new OrderPreset(inst);
				OrderPresets.add(p);
			}

			p.setQuantity(json.getFloat("base_min_size"));
			p.setQuantityInc(json.getFloat("base_increment"));
		}
		return inst;
	}

	/**
	 * Fills the static product map keyed by product id. A failed request leaves the map untouched,
	 * and a parse error stops partway, keeping whatever entries were already stored.
	 */
	private void loadProducts() {
		HttpResult res = publicGet("/products");
		if (!res.isSuccess()) return;
		try {
			JSONArray data = new JSONArray(res.getBody());
			for (JSONObject json : data.asObjList()) {
				products.put(json.str("id"), json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadAccounts() {
		// The loadingAccounts flag guards against a second load starting while one is in progress;
		// the finally block always clears it.
		if (loadingAccounts) return;
		try {
			loadingAccounts = true;
			// Accounts are cleared before the key check, so a blank key leaves the service with no
			// accounts at all.
			clearAccounts();
			if (CommonUtil.isBlank(apiKey)) return;

			// A single account is kept per service, identified by the API key, and it is added
			// before the balance request so it exists even if that request fails.
			Account account = new Account(apiKey);
			account.setAccountName("Coinbase");
			account.setUseAccountName(true);
			account.setBaseCurrency("BTC");
			addAccount(account);

			HttpResult result = privateGet("/accounts");
			if (!result.isSuccess()) {
				// Thrown inside the try, so it is only printed by the catch below and never
				// reaches the caller.
				throw new MWException(ErrorCodes.E_LOAD_ACCOUNTS, result.getStatusCode(), result.getBody());
			}
			JSONArray arr = new JSONArray(result.getBody());
			updateBalances(account.getAccountID(), arr.asObjList());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			loadingAccounts = false;
		}
	}

	/**
	 * Turns exchange account rows into Balance objects, reusing existing ones from
	 * BalanceDirectory and skipping currencies whose total balance is 0. The field hold becomes
	 * the held amount and available the available amount, and the directory is then updated with
	 * only the non-zero balances.
	 */
	private void updateBalances(String account, List list) {
		List balances = new ArrayList();
		for (JSONObject json : (List<JSONObject>) list) {
			float total = json.getFloat("balance");
			if (total == 0) continue;

			float open = json.getFloat("hold");
			float available = json.getFloat("available");

			String code = json.str("currency").toUpperCase();
			Balance balance = BalanceDirectory.get(account, code);
			if (balance == null) balance = new Balance(account, code);
			balance.setAvailable(available);
			balance.setHeld(open);
			balances.add(balance);
		}
		BalanceDirectory.update(balances, account);
	}

	@Override
	public void loadExecutions() {
		if (CommonUtil.isBlank(getApiKey())) return;

		if (loadingExecutions) return;

		try {
			loadingExecutions = true;
			// Fills are requested per product, so the list starts with four fixed product ids and
			// then adds the product of every execution already recorded for this account, so
			// traded products beyond the four are refreshed too.
			List symbols = CommonUtil.toList(new String[]{"BTC-USD", "BTC-GBP", "BTC-EUR", "ETH-BTC"});
			Account account = getAccount(getApiKey());
			if (account != null) {
				List<Execution> executions = Executions.byAccount(account);
				for (Execution e : executions) {
					String sym = toProductId(e.getMWInstrument());
					if (!symbols.contains(sym)) symbols.add(sym);
				}
			}
		
			for (String sym : (List<String>) symbols) {
				loadTrades(sym);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			loadingExecutions = false;
		}
	}

	/**
	 * Fetches fills for one product and registers each new one as an execution. The id joins trade
	 * and order ids, for example trade 42 on order "abc" gives "42:abc", and fills whose id
	 * already exists are skipped, so repeated loads do not duplicate executions. A side of "buy"
	 * maps to BUY and any other value to SELL.
	 */
	private void loadTrades(String symbol) {
		HttpResult result = privateGetQuery("/fills", Map.of("product_id", symbol));
		if (!result.isSuccess()) {
			System.err.println("error load trades: " + result.getMessage() + " " + result.getStatusCode() + " " + result.getBody());
			return;
		}
		try {
			System.err.println("loadTrades: " + symbol + " " + result.getBody());
			JSONArray arr = new JSONArray(result.getBody());
			for (JSONObject fill : arr.asObjList()) {
				String id = fill.str("trade_id") + ":" + fill.str("order_id");
				MWInstrument inst = getInstrument(fill.str("product_id"));
				if (Executions.exists(getApiKey(), id)) continue;

				Executions.register(inst, id, "", getApiKey(), id, "", fill.str("order_id"), parseTimestamp(fill.str("created_at")), "",
						fill.in("side", "buy") ? Enums$OrderAction.BUY : Enums$OrderAction.SELL, fill.getFloat("size"), fill.getFloat("price"), fill.getFloat("fee"), true, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadOrders2() throws MWException {
		if (loadingOrders) return;
		try {
			loadingOrders = true;
			// Orders of this service are cleared first, so the directory ends up holding exactly
			// what the status=all request returns.
			OrderDirectory.clearOrders(this);
			if (CommonUtil.isBlank(getApiKey())) return;

			HttpResult result = privateGetQuery("/orders", Map.of("status", "all"));
			if (!result.isSuccess()) {
				throw new MWException(ErrorCodes.E_LOAD_ORDERS, result.getStatusCode());
			}
			System.err.println("orders: " + result.getBody());
			JSONArray arr = new JSONArray(result.getBody());
			for (JSONObject json : arr.asObjList()) {
				// Passing false means toOrder registers and updates orders without firing fill
				// callbacks during a bulk load.
				toOrder(json, false);
			}
		} catch (MWException e) {
			throw e;
		} catch (Exception e) {
			CommonUtil.LOGGER.warning("CBService::loadOrders() error: " + CommonUtil.getMessage(e));
		} finally {
			loadingOrders = false;
		}
	}

	/**
	 * pendingOrders marks orders being replaced by modifyOrder; adding and removing lock on the
	 * list so the feed thread sees a consistent view in isPendingOrder.
	 */
	private void addPendingOrder(MWOrder order) {
		synchronized(pendingOrders) {
			if (!pendingOrders.contains(order)) pendingOrders.add(order);
		}
	}

	private void removePendingOrder(MWOrder order) {
		synchronized(pendingOrders) {
			pendingOrders.remove(order);
		}
	}

	final boolean isPendingOrder(MWOrder order) {
		synchronized(pendingOrders) {
			return pendingOrders.contains(order);
		}
	}

	@Override
	public void placeOrder(MWOrder order) throws MWException {
		try {
			MWInstrument inst = order.getAcctInstrument();
			// A fresh client id is generated on every call, including the replacement in
			// modifyOrder, so toOrder can tie feed messages to this order before the exchange id
			// is known.
			String clientId = UUID.randomUUID().toString();
			order.setClientId(clientId);
			JSONObject json = new JSONObject();
			json.put("client_oid", clientId);
			json.put("product_id", toProductId(inst));
			json.put("side", order.isBuy() ? "BUY" : "SELL");
			json.put("size", order.format("adjustedQuantity"));

			// Limit and stop-limit orders are sent as limit with a price; every other type is sent
			// as market.
			if (CommonUtil.isIn(order.getType(), new Object[]{Enums$OrderType.LMT, Enums$OrderType.STPLMT})) {
				json.put("type", "limit");
				json.put("price", order.format("adjustedLimitPrice"));
			} else {
				json.put("type", "market");
			}
			// Stop orders add a stop price and a stop kind: "entry" for buys, "loss" for sells.
			if (order.isStop()) {
				json.put("stop_price", order.format("adjustedAuxPrice"));
				String type = "loss";
				if (order.isBuy()) type = "entry";
				json.put("stop", type);
			}
			Enums$TIF tif = order.getAdjustedTif();
			// formatTif maps GTD to the exchange's "GTT" and returns null for types it does not
			// know.
			json.put("time_in_force", formatTif(tif));

			HttpResult result = privatePost("/orders", json);
			if (!result.isSuccess()) {
				order.setRejected(true);
				order.setRejectCode("REJECTED");
				String msg = result.getBody();
				int code = result.getStatusCode();
				// When the error body is JSON, its message and code replace the raw body and HTTP
				// status in the reject reason.
				if (Callback2.isJson(msg)) {
					JSONObject err = new JSONObject(msg);
					if (err.has("message")) msg = err.str("message");
					if (err.has("code")) code = err.getInt("code");
				}
				order.setRejectReason(msg);
				// Only a first submission raises an error. A replacement from modifyOrder is
				// reported as rejected through OrderDirectory instead, since its cancel has
				// already gone through.
				if (order.isNew()) {  // if this was original order submission then just throw an exception
					throw new MWException(ErrorCodes.E_PLACE_ORDER, code + ": " + msg);
				} else {
					OrderDirectory.orderRejected(order.getOrderId());
					return;
				}
			}
			onOrderAccepted(order, new JSONObject(result.getBody()).str("id"));
		} catch (MWException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new MWException(ErrorCodes.E_PLACE_ORDER, CommonUtil.getMessage(e));
		}
	}

	/**
	 * Gives the order the exchange's id. If the order is already marked filled it returns right
	 * away, so its status is not set back to SUBMITTED; otherwise it commits pending edits, stamps
	 * the order date and reports the change.
	 */
	private void onOrderAccepted(MWOrder order, String orderId) {
		OrderDirectory.assignNewOrderId(order, orderId);
		if (order.isFilled()) return;

		order.commitChanges(); // save current changes
		order.setOrderDate(new Date());
		order.setStatus(Enums$OrderStatus.SUBMITTED);
		OrderDirectory.orderModified(orderId);
	}

	/**
	 * Modifies an order by cancelling it and placing a new one. While this runs the order is
	 * marked pending, so feed messages for the cancel reach toOrder, which returns early and does
	 * not report a cancel. The finally block clears the mark even if either step throws.
	 */
	@Override
	public void modifyOrder(MWOrder order) throws MWException {
		try {
			addPendingOrder(order);
			deleteOrder(order);
			placeOrder(order);
		} finally {
			removePendingOrder(order);
		}
	}

	@SneakyThrows
	private void deleteOrder(MWOrder order) {
		try {
			MWInstrument inst = order.getAcctInstrument();
			// The cancel request is scoped by product id as a query parameter, and that query is
			// also part of the signed path.
			HttpResult result = privateDelete("/orders/" + order.getOrderId(), Map.of("product_id", toProductId(inst)));
			if (!result.isSuccess()) {
				String msg = result.getBody();
				int code = result.getStatusCode();
				if (Callback2.isJson(msg)) {
					JSONObject err = new JSONObject(msg);
					if (err.has("message")) msg = err.str("message");
				}
				throw new MWException(ErrorCodes.E_CANCEL_ORDER, code + ": " + msg);
			}
		} catch (MWException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new MWException(ErrorCodes.E_CANCEL_ORDER, CommonUtil.getMessage(e));
		}
	}

	@Override
	public void cancelOrder(MWOrder order) {
		// The directory marks the order cancelled only after the exchange accepts the delete; a
		// failure throws before that line runs.
		deleteOrder(order);
		OrderDirectory.cancelOrder(order.getOrderId());
	}

	@Override
	public void disconnect() {
		// Close code 1000 is the WebSocket normal closure. The finally block releases every
		// resource even when the close throws: socket, monitoring, consumer and the keep-alive
		// future.
		try {
			if (webSocket != null) {
				webSocket.disconnect(1000, "ok");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			webSocket = null;
			connected = false;
			stopMonitoring();
			consumer.stop();
			if (keepAliveFuture != null) {
				keepAliveFuture.cancel(true);
				keepAliveFuture = null;
			}
			// Clears the flag that closeWebSocket sets, so the next socket starts in its normal,
			// not-closing state.
			closing = false;
		}

		connected = false;
	}

	@Override
	public List getBars(DataSeriesSettings settings, long start, long end) {
		// Returns nothing when the series is disabled or when the whole range ends at or before
		// the recorded start of history for this instrument and interval.
		if (settings.isDisabled()) return Collections.EMPTY_LIST;
		int interval = settings.getRollInterval();
		MWInstrument inst = settings.getInstrument();
		boolean fullHistory = settings.isFullHistory();
		if (end <= HistData.getHistoryStart(null, inst, interval, fullHistory)) return Collections.EMPTY_LIST;

		start = CommonUtil.adjustStartTime(start);
		end = CommonUtil.adjustEndTime(end);

		// A TreeSet keeps bars sorted and drops duplicates where pages meet.
		SortedSet list = new TreeSet();
		try {
			// Pages backward from end: each request asks for up to 300 candles ending before
			// lastCandleStart, and the next page ends at the earliest candle just received. With
			// 60-minute bars each page spans 300 hours.
			long lastCandleStart = end;

			while (true) {
				List more = requestCandles(inst, interval, lastCandleStart, 300);
				// An empty page means no older data; the earliest bar loaded so far is stored as
				// the history limit so later calls stop at it.
				if (CommonUtil.isEmpty(more)) {
					if (!CommonUtil.isEmpty(list)) {
						BaseBar first = (BaseBar) list.first();
						HistData.setHistoryLimit(inst, interval, first.getStartTime(), fullHistory);
					}
					break;
				}

				list.addAll(more);

				// The first element is the earliest candle because requestCandles sorts its list
				// before returning.
				long first = ((BaseBar) more.get(0)).getStartTime();
				if (first <= start) break;
				lastCandleStart = first;
			}
		} catch (Exception e) {
			// An error ends paging but keeps the bars already collected, so the caller may get a
			// partial range.
			e.printStackTrace();
		}

		return new ArrayList(list);
	}

	@SneakyThrows
	private List requestCandles(MWInstrument inst, int interval, long before, int count) {
		List list = new ArrayList();

		before = CommonUtil.adjustBarTime(before);
		synchronized (lastFetchTimes) {
			Long lastFetch = (Long) lastFetchTimes.get(inst.getKey());
			if (lastFetch != null && lastFetch >= before) return list;
		}

		try {
			// A 150 ms pause before every candle request, on top of the requestLimiter throttle.
			Thread.sleep(150);
		} catch (Exception e) {
			e.printStackTrace();
		}

		long end = before;
		long start = end - (count * interval * CommonUtil.MINUTE);

		HttpResult resp = null;
		String theUrl = apiUrl();
		for (int i = 0; i < 5; i++) { // try up to 5 times until successful
		// Copies the loop values into final locals because the lambda can only capture effectively
		// final variables.
		final long reqEnd = end;
		final long reqStart = start;
			ResultBox ref = new ResultBox();
			executeAndWait(requestLimiter, () -> {
				if (ServiceManager.isShuttingDown()) return;
				ref.set(HttpRequests.get(theUrl + "/products/" + toProductId(inst) + "/candles", null, Map.of("start", toIsoTimestamp(reqStart), "end", toIsoTimestamp(reqEnd), "granularity", "" + (interval*60)), 60000));
			});
			resp = (HttpResult) ref.get();
			if (resp == null) return list;

			// A 429 (too many requests) on attempts one to four waits a second and retries; on the
			// fifth attempt it falls through to the error check and throws.
			if (resp.getStatusCode() == 429 && i < 4) {  // too many requests - wait 1 second and try again
				System.err.println("429 error trying again in 1 second");
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				continue;
			}

			if (!resp.isSuccess()) {
				CommonUtil.LOGGER.warning("CBService::getBars() error getting ohlc bars. HTTP Code: " + resp.getStatusCode() + " " + resp.getMessage());
				// Thrown through @SneakyThrows; getBars catches it and keeps the bars it already
				// has.
				throw new MWException(resp.getStatusCode(), CommonErrors.E_HTTP_GET_CODE, new Object[]{resp.getMessage(), resp.getStatusCode()});
			}

			break; // success
		}
		if (resp == null) return list;

		try {
			BarSize bs = BarSize.getBarSize(BarSizeType.LINEAR, interval);
			JSONArray arr = new JSONArray(resp.getBody());
			for (JSONArray b : arr.asArrayList()) {
				// Candle times arrive in seconds and are converted to milliseconds to compare with
				// before and to build bars.
				long time = b.getLong(0) * 1000;
				if (time >= before) continue;  // just be sure this candle is not within the requested interval

				OhlcBar bar = new OhlcBar(bs, time, b.getFloat(2), b.getFloat(1), b.getFloat(3), b.getFloat(4), b.getFloat(5));
				// Bars the instrument rejects as invalid are dropped instead of kept.
				if (bar.isValid(inst)) list.add(bar);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Collections.sort(list);
		return list;
	}

	/**
	 * Turns the platform symbol into the exchange product id, for example "BTC/USD" into
	 * "BTC-USD".
	 */
	private String toProductId(MWInstrument inst) {
		return CommonUtil.replace(inst.getSymbol(getSourceType()), "/", "-");
	}

	private void sendMessage(JSONObject msg) {
		if (webSocket == null || msg == null) {
			return;
		}
		// Sends go through messageLimiter, so socket writes are throttled; the socket is checked
		// again inside the task because it may be closed between queueing and sending.
		execute(messageLimiter, (Runnable) () -> {
			if (webSocket == null) return;
			webSocket.sendText(msg.toString(), true);
		});
	}

	@Override
	protected void updateSubscriptions(List adds, List removes, List bookAdds, List bookRemoves, List extraAdds, List extraRemoves) {
		// Nothing is sent while the socket is missing or closed; the requested changes are
		// dropped.
		if (webSocket == null || !webSocket.isOpen()) {
			CommonUtil.LOGGER.warning("CBService::subscribe() connection lost!");
			return;
		}

		addTickers(adds);
		List symbols = new ArrayList();
		for (LiveTicker add : (List<LiveTicker>) adds) {
			symbols.add(toProductId(add.getInstrument()));
			tickerMap.put(toProductId(add.getInstrument()), add);
		}

		List bookSymbols = new ArrayList();
		// Each book subscription first loads a full level-3 book snapshot over REST, so depth is
		// in place before level2 updates arrive; a failed snapshot still installs an empty book
		// and fires a depth update.
		for (LiveTicker add : (List<LiveTicker>) bookAdds) {
			String symbol = toProductId(add.getInstrument());
			bookSymbols.add(symbol);
			tickerMap.put(symbol, add);
			LorviTia book = new LorviTia(add);
			try {
				HttpResult result = publicRequest("/products/" + symbol + "/book", Map.of("level", "" + 3));
				if (result.isSuccess()) {
					JSONObject data = new JSONObject(result.getBody());
					if (data.has("asks")) {
						JSONArray arr = data.getJSONArray("asks");
						for (JSONArray a : arr.asArrayList()) {
							book.addAsk(a.getFloat(0), a.getFloat(1));
						}
					}

					if (data.has("bids")) {
						JSONArray arr = data.getJSONArray("bids");
						for (JSONArray a : arr.asArrayList()) {
							book.addBid(a.getFloat(0), a.getFloat(1));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			setLorviTia(add, book);
			fireDepthUpdated(add);
		}

		if (!CommonUtil.isEmpty(symbols) || !CommonUtil.isEmpty(bookSymbols)) {
			JSONObject msg = JSONObject.of("type", "subscribe");
			List channels = new ArrayList();
			if (!CommonUtil.isEmpty(symbols)) {
				// Plain ticker adds subscribe to both the ticker and the user channel, the latter
				// carrying this account's order events that toOrder consumes.
				channels.add(JSONObject.of("name", "ticker", "product_ids", symbols));
				channels.add(JSONObject.of("name", "user", "product_ids", symbols));
			}
			if (!CommonUtil.isEmpty(bookSymbols)) {
				channels.add(JSONObject.of("name", "level2", "product_ids", bookSymbols));
			}
			msg.put("channels", channels);
			// The subscribe message is authenticated like a REST GET of /users/self/verify, signed
			// with the same seconds timestamp that is sent beside it.
			String timestamp = "" + System.currentTimeMillis() / 1000;
			msg.put("signature", sign("/users/self/verify", "GET", null, "", timestamp));
			msg.put("key", apiKey);
			msg.put("passphrase", passphrase);
			msg.put("timestamp", timestamp);
			sendMessage(msg);
		}

		List removeSymbols = new ArrayList();
		for (LiveTicker remove : (List<LiveTicker>) removes) {
			removeSymbols.add(toProductId(remove.getInstrument()));
		}

		List removeBookSymbols = new ArrayList();
		for (LiveTicker remove : (List<LiveTicker>) bookRemoves) {
			removeBookSymbols.add(toProductId(remove.getInstrument()));
		}

		// Returns early when there is nothing to unsubscribe, so no empty message is sent.
		if (CommonUtil.isEmpty(removeSymbols) && CommonUtil.isEmpty(removeBookSymbols)) return;

		JSONObject msg = JSONObject.of("type", "unsubscribe");
		List channels = new ArrayList();
		if (!CommonUtil.isEmpty(removeSymbols)) {
			channels.add(JSONObject.of("name", "ticker", "product_ids", removeSymbols));
		}
		if (!CommonUtil.isEmpty(removeBookSymbols)) {
			channels.add(JSONObject.of("name", "level2", "product_ids", removeBookSymbols));
		}
		msg.put("channels", channels);
		sendMessage(msg);
	}

	/** Closes the feed socket on purpose (before a reconnect), so its listener does not reconnect it. */
	void closeWebSocket() {
		closing = true;
		try {
			if (webSocket != null) webSocket.disconnect(1000, "ok");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			webSocket = null;
		}
	}

	private void connectWebSocket() throws MWException {
		// Any previous socket is closed before a new one is opened, so only one feed connection
		// and listener exist at a time.
		if (webSocket != null) webSocket.disconnect(1000, "ok");
		try {
			webSocket = new WebSocketFactory().createSocket(address(sandbox ? SANDBOX_WS_URL : WS_URL)).addListener(new CoinbaseProWsDelegate(this)).connect();
		} catch (Exception e) {
			e.printStackTrace();
			throw new MWException(ErrorCodes.E_CONNECTION_FAILED, CommonUtil.getMessage(e));
		}
	}

	/** The REST host of the environment (live or sandbox), or the stand-in that coinbase.address names */
	private String apiUrl() {
		return address(sandbox ? SANDBOX_API_URL : API_URL);
	}

	/**
	 * The url the code names, or, when -Dcoinbase.address=host:port is set, that host in plain http or
	 * ws (a stand-in): the REST API at the port, the feeds at the port after it
	 */
	static String address(String url) { return standInUrl("coinbase.address", url); }

	private HttpResult publicGet(String path) {
		return publicRequest(path, null);
	}

	/**
	 * Unsigned GET run as a task through submit. The result box stays empty when the shutdown
	 * check skips the request, so callers can get null.
	 */
	private HttpResult publicRequest(String path, Map query) {
		ResultBox ref = new ResultBox();
		submit((RequestTask) () -> {
			String theUrl = apiUrl();
			String url = theUrl + path;
			if (ServiceManager.isShuttingDown()) return;
			ref.set(HttpRequests.get(url, null, query, 60000));
		});
		return (HttpResult) ref.get();
	}

	private HttpResult privateGet(String path) {
		return privateGetQuery(path, Collections.EMPTY_MAP);
	}

	/**
	 * Signed GET: the 100 ms pause precedes every private read. The timestamp is in whole seconds
	 * and the same value goes into the signature and the CB-ACCESS-TIMESTAMP header; the server
	 * compares them.
	 */
	private HttpResult privateGetQuery(String path, Map query) {
		ResultBox ref = new ResultBox();
		try {
			Thread.sleep(100);
		} catch (Exception e) {
			e.printStackTrace();
		}
		submit((RequestTask) () -> {
			Map headers = new LinkedHashMap();
			String timestamp = "" + System.currentTimeMillis() / 1000;
			headers.put("CB-ACCESS-KEY", apiKey);
			headers.put("CB-ACCESS-SIGN", sign(path, "GET", query, "", timestamp));
			headers.put("CB-ACCESS-TIMESTAMP", timestamp);
			headers.put("CB-ACCESS-PASSPHRASE", passphrase);

			String theUrl = apiUrl();
			if (ServiceManager.isShuttingDown()) return;
			ref.set(HttpHelper.get(theUrl + path, headers, query, 60000));
		});
		return (HttpResult) ref.get();
	}

	private HttpResult privatePost(String path, JSONObject json) {
		ResultBox ref = new ResultBox();
		submit((RequestTask) () -> {
			try {
				Map headers = new LinkedHashMap();
				String timestamp = "" + System.currentTimeMillis() / 1000;
				// The body is serialized once and that exact string is both signed and sent, since
				// any difference in serialization would break the signature.
				String body = json.toString();
				headers.put("CB-ACCESS-KEY", apiKey);
				headers.put("CB-ACCESS-SIGN", sign(path, "POST", null, body, timestamp));
				headers.put("CB-ACCESS-TIMESTAMP", timestamp);
				headers.put("CB-ACCESS-PASSPHRASE", passphrase);

				String theUrl = apiUrl();
				if (ServiceManager.isShuttingDown()) return;
				ref.set(HttpHelper.post(theUrl + path, headers, body, "application/json", 60000));
			} catch (MWException e) {
				throw e;
			} catch (Exception e) {
				CommonUtil.LOGGER.info("CBService::post() Error: " + CommonUtil.getMessage(e) + " url: " + apiUrl() + path);
				throw new MWException(e, CommonErrors.E_HTTP_POST, new Object[]{CommonUtil.getMessage(e)});
			}
		});
		return (HttpResult) ref.get();
	}

	/**
	 * Signed DELETE; like GET, the query parameters are folded into the signed path rather than
	 * the body.
	 */
	private HttpResult privateDelete(String path, Map query) {
		ResultBox ref = new ResultBox();
		submit((RequestTask) () -> {
			try {
				Map headers = new LinkedHashMap();
				String timestamp = "" + System.currentTimeMillis() / 1000;
				headers.put("CB-ACCESS-KEY", apiKey);
				headers.put("CB-ACCESS-SIGN", sign(path, "DELETE", query, "", timestamp));
				headers.put("CB-ACCESS-TIMESTAMP", timestamp);
				headers.put("CB-ACCESS-PASSPHRASE", passphrase);

				String theUrl = apiUrl();
				if (ServiceManager.isShuttingDown()) return;
				ref.set(HttpHelper.delete(theUrl + path, headers, query, 60000));
			} catch (MWException e) {
				throw e;
			} catch (Exception e) {
				CommonUtil.LOGGER.info("CBService::delete() Error: " + CommonUtil.getMessage(e) + " url: " + apiUrl() + path);
				throw new MWException(e, CommonErrors.E_HTTP_DELETE, new Object[]{CommonUtil.getMessage(e)});
			}
		});
		return (HttpResult) ref.get();
	}

	/**
	 * Builds the HMAC-SHA256 signature: the payload is timestamp + method + path, with the query
	 * appended to the path for non-POST requests and the body appended for POST. For example, a
	 * GET of /accounts at timestamp t signs "t" + "GET/accounts". The secret is base64-decoded
	 * into the key and the digest is returned base64-encoded. Any failure, such as a secret that
	 * is not valid base64, returns null.
	 */
	private String sign(String path, String method, Map query, String body, String timestamp) {
		try {
			method = method.toUpperCase();
			String q = "";
			if (CommonUtil.isEqual(method, "POST")) {
				q = body;
			} else {
				path = HttpHelper.appendQuery(path, query);
			}
			String payload = timestamp + method.toUpperCase() + path + q;
			byte[] bytes = Base64.getDecoder().decode(apiSecret);
			SecretKeySpec sk = new SecretKeySpec(bytes, "HmacSHA256");
			Mac sha256 = Mac.getInstance("HmacSHA256");
			sha256.init(sk);
			System.err.println("payload: " + payload);
			return Base64.getEncoder().encodeToString(sha256.doFinal(payload.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Started by connect and stopped by disconnect.
	 */
	MessageConsumer consumer = new CoinbaseConsumer(this, "Coinbase Consumer");

	private String getApiKey() {
		return apiKey;
	}

	/**
	 * The date format yields three millisecond digits; appending "000Z" pads the fraction to six
	 * digits and marks it as UTC.
	 */
	String toIsoTimestamp(long time) {
		return formatTime(time, dateFormat) + "000Z";
	}

	/**
	 * Reduces the fraction to the three digits the date format parses: "10:15:30.123456Z" has the
	 * Z removed and is cut to "10:15:30.123". A blank string yields the current time.
	 */
	long parseTimestamp(String str) {
		if (CommonUtil.isBlank(str)) return currentTime();
		int dot = str.lastIndexOf('.');
		str = CommonUtil.stripTrailing(str, 'Z');
		if (dot < str.length() - 4) {
			str = str.substring(0, dot + 4);
		}
		return parseTime(str, dateFormat);
	}

	/**
	 * messageLimiter throttles feed sends in sendMessage and requestLimiter throttles candle
	 * requests in requestCandles.
	 */
	private RateLimiter messageLimiter = new RateLimiter(1000, 1);
	private RateLimiter requestLimiter = new RateLimiter(1000, 1);

	private String apiKey, apiSecret, passphrase;
	private WebSocket webSocket;
	private boolean sandbox = false;
	private boolean loadingExecutions = false;
	private boolean loadingOrders = false;
	private boolean loadingAccounts = false;
	/**
	 * Orders in the middle of modifyOrder's cancel-and-replace; toOrder reads it to suppress
	 * cancel and change reports for them.
	 */
	private List pendingOrders = Collections.synchronizedList(new ArrayList());
	ScheduledFuture keepAliveFuture;

	/**
	 * Scheduled by connect and cancelled by disconnect.
	 */
	private Runnable keepAliveTask = new ReconnectTask(this);

	/**
	 * Read by requestCandles to skip requests that an earlier fetch for the instrument key already
	 * covers.
	 */
	private static Map lastFetchTimes = new HashMap();
	/**
	 * Maps product ids to the LiveTicker subscribed for them; filled by updateSubscriptions and
	 * static, so every instance shares it.
	 */
	static Map tickerMap = Collections.synchronizedMap(new HashMap());
	/**
	 * Product JSON keyed by product id, loaded by loadProducts and shared across instances.
	 */
	private static Map products = Collections.synchronizedMap(new HashMap());

	/**
	 * Fill objects keyed by a time string; toOrder uses a message's time value to take size and
	 * price from here.
	 */
	static Map fills = Collections.synchronizedMap(new HashMap());

	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

	/**
	 * Maps the exchange's time-in-force to the platform enum: "GTT" becomes GTD, and blank or
	 * unknown values default to GTC.
	 */
	static Enums$TIF parseTif(String tif) {
		if (CommonUtil.isBlank(tif)) return Enums$TIF.GTC;
		switch(tif) {
		case "GTC": return Enums$TIF.GTC;
		case "IOC": return Enums$TIF.IOC;
		case "FOK": return Enums$TIF.FOK;
		case "GTT": return Enums$TIF.GTD;
		default:
			System.err.println("unknown tif: " + tif);
			return Enums$TIF.GTC;
		}
	}

	static String formatTif(Enums$TIF tif) {
		if (CommonUtil.isNull(tif)) return null;
		switch (tif) {
		case GTC: return "GTC";
		case GTD: return "GTT";
		case IOC: return "IOC";
		case FOK: return "FOK";
		default:
			System.err.println("unknown tif: " + tif);
			return null;
		}
	}

	/**
	 * Applies one order message to the order book. It matches by exchange id, then by client_oid,
	 * adopting the exchange id on a client match. For filled states the size comes from the cached
	 * fill, then filled_size, then quantity minus remaining_size; the price comes from the fill,
	 * then price, then executed_value / size (500 / 0.01 gives 50000). Unknown orders are created
	 * unless rejected. Afterwards it reports a fill (only when update is true), a cancel, or a
	 * change for orders it did not just create. Returns null when the product is unknown.
	 */
	MWOrder toOrder(JSONObject json, boolean update) {
		String orderId = json.str("order_id");
		if (CommonUtil.isBlank(orderId)) orderId = json.str("id");  // some msg use this instead
		MWInstrument inst = getInstrument(json.str("product_id"));
		if (inst == null) {
			CommonUtil.LOGGER.warning("CBService::toOrder() instrument not found: " + json.str("product_id"));
			return null;
		}

		Enums$OrderStatus status = parseOrderStatus(json);
		MWOrder order = OrderDirectory.findOrder(getApiKey(), orderId);
		if (order == null) {
			order = OrderDirectory.findByClientId(json.str("client_oid"));
			if (order != null) OrderDirectory.assignNewOrderId(order, orderId);
		}

		boolean filled = CommonUtil.isIn(status, new Object[]{Enums$OrderStatus.FILLED, Enums$OrderStatus.PARTIALLY_FILLED});
		float fillSize = 0;
		float fillPrice = 0;
		long fillTime = currentTime();
		if (json.has("time")) fillTime = parseTimestamp(json.str("time"));
		if (json.has("done_at")) fillTime = parseTimestamp(json.str("done_at"));
		if (filled) {
			JSONObject fill = (JSONObject) fills.get(json.str("time"));
			if (fill != null) {
				fillSize = fill.getFloat("size");
				fillPrice = fill.getFloat("price");
			}
			if (json.has("filled_size")) fillSize = json.getFloat("filled_size");
			// For example an order of 1.0 with remaining_size 0.4 gives a fill size of 0.6.
			if (fillSize == 0 && order != null) fillSize = order.getQuantity() - json.getFloat("remaining_size");
			if (fillPrice == 0 && json.has("price")) fillPrice = json.getFloat("price");
			if (fillPrice == 0 && json.has("executed_value") && fillSize > 0) fillPrice = json.getFloat("executed_value") / fillSize;

			if (order != null) {
				order.setFilled(fillSize); // set prior to callback
				order.setLastFillPrice(fillPrice);
				order.setAvgFillPrice(fillPrice);
				order.setLastFillTime(fillTime);
				// An order known only from messages may carry no quantity; the adjusted quantity,
				// or failing that the fill size, fills it in so fill ratios stay defined.
				if (order.getQuantity() == 0) {
					if (order.getAdjustedQuantity() != 0) {
						order.setQuantity(order.getAdjustedQuantity());
					} else {
						order.setQuantity(fillSize);
					}
				}
			}
		}

		// While modifyOrder is replacing this order, only fills pass through; cancels and changes
		// from the replaced order are not reported.
		if (order != null && isPendingOrder(order)) {
			if (filled) {
				order.setStatus(status);
				if (update) OrderDirectory.orderFilled(order);
			}
			return order;
		}

		boolean create = false;
		if (order == null) {
			order = new MWOrder(getApiKey(), orderId, LiveTicker.get(inst), parseOrderAction(json.str("side")), parseOrderType(json), status);
			long created = parseTimestamp(json.has("created_at") ? json.str("created_at") : json.str("time"));
			order.setCreated(created);
			order.setOrderDate(new Date(created));
			create = true;
		}

		order.setStatus(status);
		if (json.has("time_in_force")) order.setTif(parseTif(json.str("time_in_force")));
		// size gives the full quantity; remaining_size is used only when no quantity is known yet,
		// since it shrinks as the order fills.
		if (json.has("size")) {
			order.setQuantity(json.getFloat("size"));
		} else if (order.getQuantity() == 0 && json.has("remaining_size")) {
			order.setQuantity(json.getFloat("remaining_size"));
		}
		if (json.has("client_oid")) order.setClientId(json.str("client_oid"));
		if (CommonUtil.isIn(order.getType(), new Object[]{Enums$OrderType.LMT, Enums$OrderType.STPLMT}) && json.has("price")) {
			order.setLimitPrice(json.getFloat("price"));
		}
		if (order.isStop() && json.has("stop_price")) {
			order.setStopPrice(json.getFloat("stop_price"));
		}

		if (json.has("reject_reason")) {
			order.setRejected(true);
			order.setRejectCode("REJECTED");
			order.setRejectReason(json.str("reject_reason"));
			// A rejected order not yet known is returned without being added to the directory.
			if (create) return order; // order was rejected so no need to create, just return
			OrderDirectory.orderRejected(order.getOrderId());
		}

		if (create) OrderDirectory.createOrder(order);
		if (filled) {
			order.setFilled(fillSize); // set prior to callback
			order.setLastFillPrice(fillPrice);
			order.setAvgFillPrice(fillPrice);
			order.setLastFillTime(fillTime);
			if (update) OrderDirectory.orderFilled(order);
		} else if (status == Enums$OrderStatus.CANCELED) {
			OrderDirectory.cancelOrder(order.getOrderId());
		} else if (!create) {
			OrderDirectory.orderModified(order.getOrderId());
		}

		return order;
	}

	/**
	 * Maps "buy" and "sell" to order actions; blank or any other value gives null.
	 */
	static Enums$OrderAction parseOrderAction(String action) {
		if (CommonUtil.isBlank(action)) return null;
		switch(action) {
		case "buy": return Enums$OrderAction.BUY;
		case "sell": return Enums$OrderAction.SELL;
		default:
			System.err.println("unknown order action: " + action);
			return null;
		}
	}

	/**
	 * Derives the type from which prices exist: stop_price with price is STPLMT, stop_price alone
	 * STP, price alone LMT, and neither MKT.
	 */
	static Enums$OrderType parseOrderType(JSONObject order) {
		if (order.has("stop_price")) {
			if (order.has("price")) {
				return Enums$OrderType.STPLMT;
			}
			return Enums$OrderType.STP;
		}
		return order.has("price") ? Enums$OrderType.LMT : Enums$OrderType.MKT;
	}

	/**
	 * Checks in priority order: an explicit cancel reason, then a done_reason or reason of filled,
	 * then fill sizes, then the status text. With filled_size 0.5 and size 1 the order is
	 * PARTIALLY_FILLED; at 1 and 1 it is FILLED. Unknown status text gives null.
	 */
	static Enums$OrderStatus parseOrderStatus(JSONObject order) {
		if (order.in("reason", "canceled")) return Enums$OrderStatus.CANCELED;
		if (order.in("done_reason", "filled")) return Enums$OrderStatus.FILLED;
		if (order.in("reason", "filled")) {
			if (!order.has("filled_size")) return Enums$OrderStatus.FILLED;
		}
		// The status text and total size are read from the field names that key picks, so the
		// method works for both REST order objects and feed messages.
		String status = order.str(order.key("status", "type"));
		float filled = order.getFloat("filled_size");
		float total = order.getFloat(order.key("size", "remaining_size"));
		if (filled > 0) {
			return filled >= total ? Enums$OrderStatus.FILLED : Enums$OrderStatus.PARTIALLY_FILLED;
		}
		switch(status.toLowerCase()) {
		case "received":
		case "open":
		case "pending":
		case "active":
		case "activate": return Enums$OrderStatus.SUBMITTED;
		case "done": return Enums$OrderStatus.COMPLETE;
		case "settled": return Enums$OrderStatus.FILLED;
		case "cancelled": return Enums$OrderStatus.CANCELED;
		case "rejected": return Enums$OrderStatus.BUSTED;
		default:
			System.err.println("unknown order status: " + status + " " + order);
			return null;
		}
	}

}
