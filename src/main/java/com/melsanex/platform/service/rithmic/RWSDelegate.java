/*
 * Connects a trading client to a broker's servers over four WebSocket sessions (order, ticker,
 * history and PnL plants), each logged in separately and exchanging protobuf messages prefixed
 * with their length. Public request methods build a request, register a CompletableFuture or
 * ResponseWaiter under a request id, account id, user tag or basket id, send it, and block.
 * processMsg receives each incoming message's template id and bytes, completes the matching
 * future, and turns streaming quotes, trades, depth, order and position changes into events passed
 * to publish. Caches of accounts, orders, positions, quotes and pending futures link the two
 * sides, and reset cancels and clears them. connect6 must succeed first, because every send goes
 * to a plant socket it sets and sendMsg silently drops messages when that socket is null.
 */
package com.melsanex.platform.service.rithmic;

import java.io.IOException;
import com.google.protobuf.GeneratedMessageLite;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.common.util.ResponseWaiter;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.common.PlatformConfig;
import com.melsanex.platform.databean.Exchange;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.service.ServiceEntry;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.service.rithmic.rti.AccountPnlPositionUpdate.AccountPnLPositionUpdate;
import com.melsanex.platform.service.rithmic.rti.BestBidOfferOuterClass.BestBidOffer;
import com.melsanex.platform.service.rithmic.rti.BracketUpdatesOuterClass.BracketUpdates;
import com.melsanex.platform.service.rithmic.rti.DepthByOrderOuterClass.DepthByOrder;
import com.melsanex.platform.service.rithmic.rti.EndOfDayPricesOuterClass.EndOfDayPrices;
import com.melsanex.platform.service.rithmic.rti.ExchangeOrderNotificationOuterClass.ExchangeOrderNotification;
import com.melsanex.platform.service.rithmic.rti.ForcedLogoutOuterClass.ForcedLogout;
import com.melsanex.platform.service.rithmic.rti.InstrumentPnlPositionUpdate.InstrumentPnLPositionUpdate;
import com.melsanex.platform.service.rithmic.rti.LastTradeOuterClass.LastTrade;
import com.melsanex.platform.service.rithmic.rti.OpenInterestOuterClass.OpenInterest;
import com.melsanex.platform.service.rithmic.rti.OrderBookOuterClass.OrderBook;
import com.melsanex.platform.service.rithmic.rti.RejectOuterClass.Reject;
import com.melsanex.platform.service.rithmic.rti.RequestAccountListOuterClass.RequestAccountList;
import com.melsanex.platform.service.rithmic.rti.RequestAccountRmsInfoOuterClass.RequestAccountRmsInfo;
import com.melsanex.platform.service.rithmic.rti.RequestBracketOrderOuterClass.RequestBracketOrder;
import com.melsanex.platform.service.rithmic.rti.RequestCancelAllOrdersOuterClass.RequestCancelAllOrders;
import com.melsanex.platform.service.rithmic.rti.RequestCancelOrderOuterClass.RequestCancelOrder;
import com.melsanex.platform.service.rithmic.rti.RequestDepthByOrderSnapshotOuterClass.RequestDepthByOrderSnapshot;
import com.melsanex.platform.service.rithmic.rti.RequestDepthByOrderUpdatesOuterClass.RequestDepthByOrderUpdates;
import com.melsanex.platform.service.rithmic.rti.RequestGetInstrumentByUnderlyingOuterClass.RequestGetInstrumentByUnderlying;
import com.melsanex.platform.service.rithmic.rti.RequestHeartbeatOuterClass.RequestHeartbeat;
import com.melsanex.platform.service.rithmic.rti.RequestListExchangePermissionsOuterClass.RequestListExchangePermissions;
import com.melsanex.platform.service.rithmic.rti.RequestLoginOuterClass.RequestLogin;
import com.melsanex.platform.service.rithmic.rti.RequestLogoutOuterClass.RequestLogout;
import com.melsanex.platform.service.rithmic.rti.RequestMarketDataUpdateOuterClass.RequestMarketDataUpdate;
import com.melsanex.platform.service.rithmic.rti.RequestModifyOrderOuterClass.RequestModifyOrder;
import com.melsanex.platform.service.rithmic.rti.RequestNewOrderOuterClass.RequestNewOrder;
import com.melsanex.platform.service.rithmic.rti.RequestOcoOrder.RequestOCOOrder;
import com.melsanex.platform.service.rithmic.rti.RequestPnlPositionSnapshot.RequestPnLPositionSnapshot;
import com.melsanex.platform.service.rithmic.rti.RequestPnlPositionUpdates.RequestPnLPositionUpdates;
import com.melsanex.platform.service.rithmic.rti.RequestRithmicSystemInfoOuterClass.RequestRithmicSystemInfo;
import com.melsanex.platform.service.rithmic.rti.RequestSearchSymbolsOuterClass.RequestSearchSymbols;
import com.melsanex.platform.service.rithmic.rti.RequestShowBracketStopsOuterClass.RequestShowBracketStops;
import com.melsanex.platform.service.rithmic.rti.RequestShowBracketsOuterClass.RequestShowBrackets;
import com.melsanex.platform.service.rithmic.rti.RequestShowOrderHistoryDatesOuterClass.RequestShowOrderHistoryDates;
import com.melsanex.platform.service.rithmic.rti.RequestShowOrderHistorySummaryOuterClass.RequestShowOrderHistorySummary;
import com.melsanex.platform.service.rithmic.rti.RequestShowOrdersOuterClass.RequestShowOrders;
import com.melsanex.platform.service.rithmic.rti.RequestSubscribeForOrderUpdatesOuterClass.RequestSubscribeForOrderUpdates;
import com.melsanex.platform.service.rithmic.rti.RequestSubscribeToBracketUpdatesOuterClass.RequestSubscribeToBracketUpdates;
import com.melsanex.platform.service.rithmic.rti.RequestTickBarReplayOuterClass.RequestTickBarReplay;
import com.melsanex.platform.service.rithmic.rti.RequestTimeBarReplayOuterClass.RequestTimeBarReplay;
import com.melsanex.platform.service.rithmic.rti.RequestTradeRoutesOuterClass.RequestTradeRoutes;
import com.melsanex.platform.service.rithmic.rti.ResponseAccountListOuterClass.ResponseAccountList;
import com.melsanex.platform.service.rithmic.rti.ResponseAccountRmsInfoOuterClass.ResponseAccountRmsInfo;
import com.melsanex.platform.service.rithmic.rti.ResponseCancelAllOrdersOuterClass.ResponseCancelAllOrders;
import com.melsanex.platform.service.rithmic.rti.ResponseDepthByOrderSnapshotOuterClass.ResponseDepthByOrderSnapshot;
import com.melsanex.platform.service.rithmic.rti.ResponseGetInstrumentByUnderlyingKeysOuterClass.ResponseGetInstrumentByUnderlyingKeys;
import com.melsanex.platform.service.rithmic.rti.ResponseGetInstrumentByUnderlyingOuterClass.ResponseGetInstrumentByUnderlying;
import com.melsanex.platform.service.rithmic.rti.ResponseListExchangePermissionsOuterClass.ResponseListExchangePermissions;
import com.melsanex.platform.service.rithmic.rti.ResponseLoginOuterClass.ResponseLogin;
import com.melsanex.platform.service.rithmic.rti.ResponseLogoutOuterClass.ResponseLogout;
import com.melsanex.platform.service.rithmic.rti.ResponsePnlPositionSnapshot.ResponsePnLPositionSnapshot;
import com.melsanex.platform.service.rithmic.rti.ResponseSearchSymbolsOuterClass.ResponseSearchSymbols;
import com.melsanex.platform.service.rithmic.rti.ResponseShowBracketStopsOuterClass.ResponseShowBracketStops;
import com.melsanex.platform.service.rithmic.rti.ResponseShowBracketsOuterClass.ResponseShowBrackets;
import com.melsanex.platform.service.rithmic.rti.ResponseShowOrderHistoryDatesOuterClass.ResponseShowOrderHistoryDates;
import com.melsanex.platform.service.rithmic.rti.ResponseShowOrderHistoryOuterClass.ResponseShowOrderHistory;
import com.melsanex.platform.service.rithmic.rti.ResponseShowOrdersOuterClass.ResponseShowOrders;
import com.melsanex.platform.service.rithmic.rti.ResponseTickBarReplayOuterClass.ResponseTickBarReplay;
import com.melsanex.platform.service.rithmic.rti.ResponseTimeBarReplayOuterClass.ResponseTimeBarReplay;
import com.melsanex.platform.service.rithmic.rti.ResponseTradeRoutesOuterClass.ResponseTradeRoutes;
import com.melsanex.platform.service.rithmic.rti.RithmicOrderNotificationOuterClass.RithmicOrderNotification;
import com.melsanex.platform.service.rithmic.rti.TradeStatisticsOuterClass.TradeStatistics;
import com.melsanex.platform.service.rithmic.rti.UserAccountUpdateOuterClass.UserAccountUpdate;
import com.melsanex.platform.service.srvc.BarsResult;
import com.melsanex.platform.service.srvc.ContinuousState;
import com.melsanex.platform.service.srvc.DomColumn;
import com.melsanex.platform.service.srvc.ForkBottomComponent;
import com.melsanex.platform.service.srvc.OcoResult;
import com.melsanex.platform.service.srvc.OrderResult;
import com.melsanex.platform.service.srvc.QuoteState;
import com.melsanex.platform.service.srvc.SearchResult;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import app.bars2.Bar2;
import app.bars2.BaseBar;
import app.bars2.TickData;
import app.bars2.TickFactory;
import events.AccountPnlEvent;
import events.AccountsEvent;
import events.ExecutionEvent;
import events.ExecutionsEvent;
import events.OrdersEvent;
import events.PositionsEvent;
import events.StatusEvent;
import com.melsanex.platform.service.DepthEntry;
import marketdata.DepthSnapshotEvent;
import marketdata.DepthUpdateEvent;
import marketdata.FieldUpdate;
import marketdata.OrderBookEvent;
import marketdata.PriceEvent;
import marketdata.TradeEvent;
import model.Account;
import model.AccountPnl;
import model.Execution;
import model.InstrumentPosition;
import model.Order;
import model.PriceRounder;
import lombok.SneakyThrows;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderStatus;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;

/**
 * Calls publish, isConnected, getInstrument, currentTime, parseDateMillis, toDateString,
 * closeSockets and service without declaring them; with no static imports of them, these are
 * inherited through DomColumn.
 */
public class RWSDelegate extends DomColumn {
	/**
	 * Regional server endpoints chosen by locationToUrl; each is secure WebSocket on port 443.
	 */
	private static final String chicagoUrl = "wss://rprotocol.rithmic.com:443";
	private static final String colo75Url = "wss://rprotocol-colo75.rithmic.com:443";
	private static final String sydneyUrl = "wss://rprotocol-au.rithmic.com:443";
	private static final String saoPauloUrl = "wss://rprotocol-br.rithmic.com:443";
	private static final String frankfurtUrl = "wss://rprotocol-de.rithmic.com:443";
	private static final String tokyoUrl = "wss://rprotocol-jp.rithmic.com:443";
	private static final String mumbaiUrl = "wss://rprotocol-in.rithmic.com:443";
	private static final String hongKongUrl = "wss://rprotocol-hk.rithmic.com:443";
	private static final String irelandUrl = "wss://rprotocol-ie.rithmic.com:443";
	private static final String seoulUrl = "wss://rprotocol-kr.rithmic.com:443";
	private static final String southAfricaUrl = "wss://rprotocol-za.rithmic.com:443";
	private static final String singaporeUrl = "wss://rprotocol-sg.rithmic.com:443";
	private static final String developmentUrl = "wss://rituz00100.rithmic.com:443";

	/**
	 * Both constants go into every login request built by connectPlant.
	 */
	private static final String templateVersion = "5.22";
	private static final String appName = "ChartDesk";
	/**
	 * Upper bound for the waits in listSystemNames, logoutSocket, connectPlant, getTradeRoutes,
	 * reqAccounts2, getBars5, getTimeAndSales and placeOcoOrders; anything waited through await or
	 * awaitList uses that helper's own 30-second limit instead.
	 */
	private static final int requestTimeoutMs = 300000;
	/**
	 * System names per location, written by listSystemNames only when a reply has at least three
	 * names; it is a plain static HashMap shared by every instance.
	 */
	static final Map<String, List<String>> systemNamesCache = new HashMap<>();
	static String deviceId = CommonUtil.generateDeviceId();

	public static List<String> listLocations() {
		return CommonUtil.toList("Africa", "Chicago", "Colo 75", "Europe", "Frankfurt", "Hong Kong", "Mumbai", "Sao Paulo", "Seoul", "Singapore", "Sydney", "Tokyo", "Development");
	}

	/**
	 * Answers from the cache when it holds a non-empty list. Otherwise it opens a separate socket
	 * to the location, sends a system-info request (template 16), and blocks up to
	 * requestTimeoutMs for the Component listener to complete the future with the names, closing
	 * the socket with code 1000 afterwards.
	 */
	public static List<String> listSystemNames(String location) {
		var systemNames = systemNamesCache.get(location);
		if (!CommonUtil.isEmptyCollection(systemNames))
			return systemNames;

		try {
			var completer = new CompletableFuture<List<String>>();
			var ws = connectWithRetry(locationToUrl(location), new Component(completer));
			sendMsg(ws, RequestRithmicSystemInfo.newBuilder()
							.setTemplateId(16)
							.build());
			// The timer starts after the send and is read after the disconnect, so the warning
			// above 5000 ms covers both the reply and the close; nothing is cancelled when it is
			// slow.
			var startTime = System.currentTimeMillis();
			List<String> names = completer.get(requestTimeoutMs, TimeUnit.MILLISECONDS);
			ws.disconnect(1000, "ok");

			var elapsedTime = System.currentTimeMillis() - startTime;
			if (elapsedTime > 5000)
				CommonUtil.log.warning("RWSDelegate::listSystemNames() elapsed: " + elapsedTime + " ms");

			// Fewer than three names counts as a bad reply: a fixed built-in list is returned and
			// nothing is cached, so the next call asks the server again.
			if (CommonUtil.isEmptyCollection(names) || names.size() < 3) {
				CommonUtil.log.warning("RWSDelegate::listSystemNames() invalid response: " + CommonUtil.joinList(names, ","));
				return CommonUtil.toList("Rithmic Paper Trading", "Rithmic 01", "TopstepTrader", "SpeedUp", "UProfitTrader", "MES Capital", "TradeFundrr", "Apex",
						"Leeloo Trading", "TheTradingPit", "FundedFuturesNetwork", "Bulenox", "Neurostreet Funding");
			}
			systemNamesCache.put(location, names);
			return names;
		}
		catch (Exception ex) {
			// On a connect failure, timeout or interrupt the method returns the cache value read
			// at the start, which the first check showed is null or empty, so callers must handle
			// both.
			ex.printStackTrace();
			return systemNames;
		}
	}

	/**
	 * Frames each message as a 4-byte big-endian length followed by the protobuf bytes; for
	 * example a 10-byte message goes out as 14 bytes beginning 00 00 00 0A. A null socket makes
	 * the call a no-op and send errors are only logged, so a caller waiting for a reply learns of
	 * the failure only through its own timeout.
	 */
	static void sendMsg(WebSocket ws, GeneratedMessageLite msg) {
		if (ws == null) return;
		byte[] b = msg.toByteArray();
		// each message is prefixed with its length
		ByteBuffer buff = ByteBuffer.allocate(b.length+4).order(ByteOrder.BIG_ENDIAN).putInt(b.length).put(b);
		try {
			ws.sendBinary(buff.array(), true);
		}
		catch (Exception ex) {
			CommonUtil.log.warning("RWSDelegate::sendMsg() error sending message: " + msg.getClass().getName() + " " + ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Unknown locations default to Chicago. The system property rithmic.address (host:port) points
	 * every location at that server instead, over plain ws.
	 */
	static String locationToUrl(String location) {
		String address = System.getProperty("rithmic.address");
		if (address != null)
			return "ws://" + address;
		if (CommonUtil.equal(location, "Africa"))
			return southAfricaUrl;
		if (CommonUtil.equal(location, "Chicago"))
			return chicagoUrl;
		else if (CommonUtil.equal(location, "Colo 75"))
			return colo75Url;
		else if (CommonUtil.equal(location, "Europe"))
			return irelandUrl;
		else if (CommonUtil.equal(location, "Frankfurt"))
			return frankfurtUrl;
		else if (CommonUtil.equal(location, "Hong Kong"))
			return hongKongUrl;
		else if (CommonUtil.equal(location, "Mumbai"))
			return mumbaiUrl;
		else if (CommonUtil.equal(location, "Sao Paulo"))
			return saoPauloUrl;
		else if (CommonUtil.equal(location, "Seoul"))
			return seoulUrl;
		else if (CommonUtil.equal(location, "Singapore"))
			return singaporeUrl;
		else if (CommonUtil.equal(location, "Sydney"))
			return sydneyUrl;
		else if (CommonUtil.equal(location, "Tokyo"))
			return tokyoUrl;
		else if (CommonUtil.equal(location, "Development"))
			return developmentUrl;
		else
			return chicagoUrl;
	}

	/**
	 * Makes three attempts with a 2-second pause after each failure, then a fourth whose exception
	 * reaches the caller, so a server that never answers costs about 6 seconds of sleeps plus four
	 * connection timeouts.
	 */
	static WebSocket connectWithRetry(String uri, MessageListener listener) throws WebSocketException, IOException {
		for (int i = 0; i < 3; i++) {
			try {
				return connectWebSocket(uri, listener);
			}
			catch (Exception ex) {
				CommonUtil.log.warning("RWSDelegate::connectWebSocket() error: " + ex.getMessage() + " trying again in 2 seconds");
				CommonUtil.sleep(2000);
			}
		}
		return connectWebSocket(uri, listener);
	}

	/**
	 * Wraps the given listener in ListenerBridge before connecting; connect blocks until the
	 * handshake completes or throws.
	 */
	static WebSocket connectWebSocket(String uri, MessageListener listener) throws WebSocketException, IOException {
		return webSocketFactory.createSocket(uri)
				.addListener(new ListenerBridge(listener))
				.connect();
	}

	/**
	 * Shared by every socket this class opens; the static block below gives each connect a 10000
	 * ms connection timeout.
	 */
	private static WebSocketFactory webSocketFactory = new WebSocketFactory();

	static {
		webSocketFactory.setConnectionTimeout(10000);
	}

	/**
	 * dateFormat reads and writes yyyyMMdd in UTC for search expiries, daily bar indices and
	 * history dates; dateTimeFormat parses order notification timestamps in the exchange zone
	 * after parseDateTime reshapes them.
	 */
	private DateFormat dateFormat, dateTimeFormat;
	/**
	 * One socket per plant, set by connect6 and nulled by disconnect; sendMsg ignores any that is
	 * null.
	 */
	private WebSocket orderPlantSocket, historyPlantSocket, tickerPlantSocket, pnlPlantSocket;
	private List<Account> accounts = Collections.synchronizedList(new ArrayList<>());
	private List<AccountPnl> accountPnlList = Collections.synchronizedList(new ArrayList<>());
	private List<InstrumentPosition> instrumentPositions = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Known orders by basket id, including the synthetic bracket legs whose ids end in :T or :S;
	 * processBracketUpdates only acts on a basket id already present here.
	 */
	private Map<String, Order> ordersByBasketId = Collections.synchronizedMap(new HashMap<>());
	/**
	 * Orders this client sent, keyed by user tag (OCO legs use tag|groupId), so a notification
	 * that carries only the user tag, such as response 351, can find the order.
	 */
	private Map<String, Order> ordersByUserTag = Collections.synchronizedMap(new HashMap<>());
	private Map<String, RejectInfo> rejectedOrders = Collections.synchronizedMap(new HashMap<>());
	/**
	 * Reject code and text by basket id; each placement or cancel method removes the entry after
	 * its wait and returns it as the error instead of the order.
	 */
	private Map<String, RejectInfo> rejectedResults = Collections.synchronizedMap(new HashMap<>());
	/**
	 * Generated OCO group id per basket id, so every leg of one linked set maps to the same group
	 * across later notifications.
	 */
	private Map<String, String> ocoIds = Collections.synchronizedMap(new HashMap<>());
	/**
	 * Bracket update messages buffered per parent basket id until processBracketUpdates finds that
	 * parent in ordersByBasketId.
	 */
	private Map<String, List<BracketUpdates>> bracketUpdates = Collections.synchronizedMap(new HashMap<>());
	private List<Execution> executionsList = Collections.synchronizedList(new ArrayList<>());
	private List<ServiceEntry> tradeRoutes = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Each request replaces its future before sending and the matching response completes
	 * whichever one is current, so overlapping requests of the same kind share one future.
	 */
	private CompletableFuture<ResponseLogin> loginFuture = new CompletableFuture<>();
	private CompletableFuture<ResponseLogout> logoutFuture = new CompletableFuture<>();
	private CompletableFuture<List<Account>> accountsFuture = new CompletableFuture<>();
	private CompletableFuture<List<Order>> ordersFuture = new CompletableFuture<>();
	private CompletableFuture<List<AccountPnl>> positionsFuture = new CompletableFuture<>();
	private CompletableFuture<List<InstrumentPosition>> instrumentPositionsFuture = new CompletableFuture<>();
	private CompletableFuture<List<Execution>> pendingOrdersFuture = new CompletableFuture<>();
	private CompletableFuture<Void> summaryFuture = new CompletableFuture<>();
	/**
	 * Pending order actions; registerOrderFuture stores each future under both user tag and basket
	 * id so a notification matching either key completes it.
	 */
	private Map<String, CompletableFuture<Order>> orderFutures = Collections.synchronizedMap(new HashMap<>());
	/**
	 * Per-account latch completed by response 403, matched through the account id echoed back as
	 * the first user msg.
	 */
	private Map<String, CompletableFuture<Void>> positionSnapshotFutures = Collections.synchronizedMap(new HashMap<>());
	private ResponseWaiter<ServiceEntry> tradeRoutesWaiter = new ResponseWaiter<>();
	/**
	 * Search waiters keyed by the requestCounter value sent as the first user msg and echoed back
	 * in every reply.
	 */
	private Map<String, ResponseWaiter<ResponseSearchSymbols>> symbolSearches = Collections.synchronizedMap(new HashMap<>());
	private Map<String, ResponseWaiter<GeneratedMessageLite>> instrumentSearches = Collections.synchronizedMap(new HashMap<>());
	private ResponseWaiter<ResponseListExchangePermissions> exchangePermissionsWaiter = new ResponseWaiter<>();
	private ResponseWaiter<ResponseAccountList> accountListWaiter = new ResponseWaiter<>();
	private ResponseWaiter<ResponseAccountRmsInfo> rmsInfoWaiter = new ResponseWaiter<>();
	private ResponseWaiter<ResponseShowOrderHistoryDates> executionsWaiter = new ResponseWaiter<>();
	/**
	 * Waiters keyed by account id, which each listing request sends as its user msg, for orders,
	 * brackets and bracket stops respectively.
	 */
	private Map<String, ResponseWaiter<Order>> ordersWaiters = Collections.synchronizedMap(new HashMap<>());
	private Map<String, ResponseWaiter<Order>> bracketsWaiters = Collections.synchronizedMap(new HashMap<>());
	private Map<String, ResponseWaiter<Order>> bracketStopsWaiters = Collections.synchronizedMap(new HashMap<>());
	private Map<String, CompletableFuture<String>> cancelAllFutures = Collections.synchronizedMap(new HashMap<>());
	/**
	 * Replay waiters keyed by the integer request id echoed in the user msg; instruments maps the
	 * same id to its instrument for daily-bar alignment.
	 */
	private Map<Integer, ResponseWaiter<Bar2>> timeBarWaiters = Collections.synchronizedMap(new HashMap<>());
	private Map<Integer, ResponseWaiter<TickData>> tickBarWaiters = Collections.synchronizedMap(new HashMap<>());
	private Map<Integer, MWInstrument> instruments = Collections.synchronizedMap(new HashMap<>());
	/**
	 * Last bid, ask and trade seen per instrument key; quotes write it and live trades read it to
	 * attach the prevailing bid and ask to each TradeEvent.
	 */
	private Map<String, QuoteState> lastQuotes = Collections.synchronizedMap(new HashMap<>());
	/**
	 * Seconds between heartbeats, overwritten from every login response through
	 * CommonUtil.checkHeartbeat.
	 */
	private int heartbeatSeconds = 60;
	/**
	 * Taken from login responses and sent with every account-scoped request; a later plant's
	 * non-empty value overwrites an earlier one.
	 */
	private String fcmId = "", ibId = "";
	/**
	 * The two subscription flags make the position and order update subscriptions one-time per
	 * connection; delayedData makes toExchangeName append -Delayed.
	 */
	private boolean positionsSubscribed = false, orderUpdatesSubscribed = false, delayedData = false;
	/**
	 * Start times of the last snapshot, execution and order round-trips; requests inside a 5000 ms
	 * window (2000 ms for instrument PnL) reuse cached data instead.
	 */
	private long lastPositionsRequestTime = 0;
	private long lastExecutionsRequestTime = 0;
	private long lastOrdersRequestTime = 0;
	/**
	 * Source of request ids for searches and bar replays; each value goes out as the user msg and
	 * comes back to select the waiter.
	 */
	private int requestCounter = 0;
	/**
	 * Time of the newest live instrument PnL update applied; processMsg drops live updates stamped
	 * earlier as out of order.
	 */
	private long lastInstrumentPnlTime = 0;
	private InstrumentPnLPositionUpdate lastInstrumentPnl;
	private ScheduledFuture heartbeatTask;
	private Runnable heartbeatRunnable;

	public RWSDelegate() {
		dateFormat = new SimpleDateFormat("yyyyMMdd");
		dateFormat.setTimeZone(CommonUtil.utcZone);
		dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		dateTimeFormat.setTimeZone(CommonUtil.exchangeZone);
		// Sends one heartbeat to each plant stamped with whole seconds and the remaining
		// microseconds, e.g. 5123 ms gives ssboe 5 and usecs 123000, then schedules itself again
		// after heartbeatSeconds. Once isConnected() is false it returns without rescheduling,
		// which ends the cycle until connect6 schedules it again.
		heartbeatRunnable = () -> {
			if (!isConnected()) return;
			var ssboe = (int)(System.currentTimeMillis()/1000);
			var usecs = (int)(System.currentTimeMillis()-ssboe*1000L)*1000;
			sendMsg(orderPlantSocket, RequestHeartbeat.newBuilder()
				.setTemplateId(18)
				.setSsboe(ssboe)
				.setUsecs(usecs)
				.build());
			sendMsg(tickerPlantSocket, RequestHeartbeat.newBuilder()
				.setTemplateId(18)
				.setSsboe(ssboe)
				.setUsecs(usecs)
				.build());
			sendMsg(historyPlantSocket, RequestHeartbeat.newBuilder()
				.setTemplateId(18)
				.setSsboe(ssboe)
				.setUsecs(usecs)
				.build());
			sendMsg(pnlPlantSocket, RequestHeartbeat.newBuilder()
				.setTemplateId(18)
				.setSsboe(ssboe)
				.setUsecs(usecs)
				.build());
			heartbeatTask = Globals.scheduleTask(heartbeatRunnable, heartbeatSeconds*1000);
		};
	}

	/**
	 * Cancels every pending future and waiter so threads blocked in get() wake with a
	 * CancellationException, then clears cached accounts, PnL, positions, orders and executions
	 * and zeroes the throttle timestamps so the first request after reconnecting goes to the
	 * server. Subscription flags are cleared so the update subscriptions are sent again, and the
	 * heartbeat is cancelled. An exception stops the remaining steps and is only printed.
	 */
	@Override
	public void reset() {
		super.reset();
		try {
			cancelFutures(loginFuture, logoutFuture, accountsFuture, ordersFuture, positionsFuture, instrumentPositionsFuture, pendingOrdersFuture, summaryFuture);
			for (var fut : orderFutures.values())
				cancelFutures(fut);
			for (var fut : positionSnapshotFutures.values())
				cancelFutures(fut);
			for (var fut : ordersWaiters.values())
				cancelWaiters(fut);
			for (var fut : bracketsWaiters.values())
				cancelWaiters(fut);
			for (var fut : bracketStopsWaiters.values())
				cancelWaiters(fut);
			for (var fut : cancelAllFutures.values())
				cancelFutures(fut);
			for (var waiter : symbolSearches.values())
				cancelWaiters(waiter);
			cancelWaiters(tradeRoutesWaiter, exchangePermissionsWaiter, accountListWaiter, rmsInfoWaiter, executionsWaiter);

			accounts.clear();
			accountPnlList.clear();
			instrumentPositions.clear();
			ordersByBasketId.clear();
			rejectedOrders.clear();
			executionsList.clear();
			orderFutures.clear();
			positionSnapshotFutures.clear();
			ordersWaiters.clear();
			bracketsWaiters.clear();
			bracketStopsWaiters.clear();
			cancelAllFutures.clear();
			ocoIds.clear();

			lastOrdersRequestTime = 0;
			lastExecutionsRequestTime = 0;
			lastPositionsRequestTime = 0;
			orderUpdatesSubscribed = false;
			positionsSubscribed = false;
			requestCounter = 0;
			lastInstrumentPnlTime = 0;
			// cancel(false) does not interrupt a heartbeat that is already sending.
			if (heartbeatTask != null)
				heartbeatTask.cancel(false);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Cancels only futures not yet done and skips nulls; cancel(true) makes blocked get() calls
	 * throw CancellationException.
	 */
	void cancelFutures(CompletableFuture... futs) {
		if (futs == null) return;
		for (var fut : futs) {
			if (fut != null && !fut.isDone())
				fut.cancel(true);
		}
	}

	/**
	 * Same rule for ResponseWaiter: only unfinished waiters have their underlying future
	 * cancelled.
	 */
	void cancelWaiters(ResponseWaiter... waiters) {
		if (waiters == null) return;
		for (var waiter : waiters) {
			if (waiter != null && !waiter.isFinished())
				waiter.getFuture().cancel(true);
		}
	}

	/**
	 * Resolves the URL from info.getGroup(), closes any earlier sockets, then logs in to the
	 * order, ticker, history and PnL plants in that order and loads exchange permissions, each
	 * login blocking on its response. Any exception returns a ForkBottomComponent carrying the
	 * message, or Timeout when the message is empty. Only on success is the heartbeat scheduled
	 * and delayedData set from the system name in info.getMonth().
	 */
	@Override
	public ForkBottomComponent connect6(InstrumentInfo info, Object data, boolean updateConfig) {
		String url = locationToUrl(info.getGroup());
		CommonUtil.log.info("RWSDelegate::connect() connecting to: " + url);
		this.delayedData = this.orderUpdatesSubscribed = this.positionsSubscribed = false;
		try {
			closeSockets(orderPlantSocket, tickerPlantSocket, historyPlantSocket, pnlPlantSocket);
			orderPlantSocket = connectPlant(url, info, RequestLogin.SysInfraType.ORDER_PLANT);
			tickerPlantSocket = connectPlant(url, info, RequestLogin.SysInfraType.TICKER_PLANT);
			historyPlantSocket = connectPlant(url, info, RequestLogin.SysInfraType.HISTORY_PLANT);
			pnlPlantSocket = connectPlant(url, info, RequestLogin.SysInfraType.PNL_PLANT);
			loadExchanges(info);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return new ForkBottomComponent(CommonUtil.isNullOrEmpty(ex.getMessage()) ? "Timeout" : ex.getMessage());
		}
		finally {
			// Runs on both the success and failure paths; when any plant socket is null it logs
			// out of each plant that did connect, one after another.
			if (orderPlantSocket == null || tickerPlantSocket == null || historyPlantSocket == null || pnlPlantSocket == null) {
				CommonUtil.log.warning("RWSDelegate::connect() connection failed closing websockets");
				logoutSocket(orderPlantSocket);
				logoutSocket(tickerPlantSocket);
				logoutSocket(historyPlantSocket);
				logoutSocket(pnlPlantSocket);
			}
		}

		heartbeatTask = Globals.scheduleTask(heartbeatRunnable, heartbeatSeconds*1000);
		// Compared against a fixed paper-trading system name; when it matches, every exchange name
		// sent afterwards carries the -Delayed suffix.
		delayedData = CommonUtil.equalValues(info.getMonth(), "Rithmic Paper Trading");
		return new ForkBottomComponent();
	}

	/**
	 * Requests the exchange permissions for the user in info.getExchange() (template 342) and
	 * passes each returned exchange, with any hyphen suffix stripped, to Exchange.get. Replies
	 * arrive as response 343 until one has no rq handler codes; if none finishes the waiter,
	 * awaitList returns an empty list after 30 seconds and no exchange is passed on.
	 */
	private void loadExchanges(InstrumentInfo info) {
		RequestListExchangePermissions.Builder builder = RequestListExchangePermissions.newBuilder();
		builder.setTemplateId(342);
		builder.setUser(info.getExchange());
		RequestListExchangePermissions req = builder.build();
		exchangePermissionsWaiter = new ResponseWaiter<>();
		sendMsg(orderPlantSocket, req);
		List<ResponseListExchangePermissions> resp = awaitList(exchangePermissionsWaiter);
		for (ResponseListExchangePermissions r : resp)
			Exchange.get(toPlatformExchange(r.getExchange()));
	}

	/**
	 * Sends a logout on a fresh logoutFuture, completed by response 13, and waits up to
	 * requestTimeoutMs; errors and timeouts are only printed, so disconnect always continues
	 * through all four plants.
	 */
	private void logoutSocket(WebSocket ws) {
		if (ws == null) return;
		try {
			logoutFuture = new CompletableFuture<>();
			sendMsg(ws, RequestLogout.newBuilder().setTemplateId(12).build());
			logoutFuture.get(requestTimeoutMs, TimeUnit.MILLISECONDS);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@SneakyThrows
	private WebSocket connectPlant(String url, InstrumentInfo info, RequestLogin.SysInfraType infraType) {
		CommonUtil.log.info("RWSDelegate::connectWs() connecting to web socket: " + url + " system: " + info.getMonth() + " infraType: " + infraType);
		WebSocket ws;
		String systemName = info.getMonth();
		ws = connectWithRetry(url, new PlantComponent(this));

		loginFuture = new CompletableFuture<>();
		sendMsg(ws, RequestLogin.newBuilder()
			.setTemplateId(10)
			.setTemplateVersion(templateVersion)
			.setUser(info.getExchange())
			.setPassword(info.getDescription())
			.setSystemName(systemName)
			.setAppName(appName)
			.setAppVersion("6.9.2")
			.setAggregatedQuotes(false)
			.setOsPlatform(System.getProperty("os.name"))
			.setOsVersion(System.getProperty("os.version"))
			.setInfraType(infraType)
			.build());
		ResponseLogin resp = loginFuture.get(requestTimeoutMs, TimeUnit.MILLISECONDS);
		if (resp == null) {
			closeSockets(ws);
			throw new MWException(ErrorCodes.E_CONNECTION_TIMEOUT);
		}

		if (!CommonUtil.equal(resp.getRpCode(0), "0")) {
			closeSockets(ws);
			throw new MWException(ErrorCodes.E_CONNECTION_FAILED, "Error connecting to system: " + systemName + " " + infraType + " error code: " + resp.getRpCode(0) + " msg: " + CommonUtil.last(resp.getRpCodeList()));
		}

		if (!CommonUtil.isNullOrEmpty(resp.getFcmId())) fcmId = resp.getFcmId();
		if (!CommonUtil.isNullOrEmpty(resp.getIbId())) ibId = resp.getIbId();

		heartbeatSeconds = CommonUtil.checkHeartbeat(resp.getHeartbeatInterval());
		return ws;
	}

	/**
	 * Logs out of each plant in turn, each wait bounded by requestTimeoutMs; the finally nulls all
	 * four sockets even if a logout throws, so later sends become no-ops.
	 */
	@Override
	public ForkBottomComponent disconnect() {
		try {
			logoutSocket(orderPlantSocket);
			logoutSocket(tickerPlantSocket);
			logoutSocket(historyPlantSocket);
			logoutSocket(pnlPlantSocket);
		}
		finally {
			orderPlantSocket = tickerPlantSocket = historyPlantSocket = pnlPlantSocket = null;
		}
		return new ForkBottomComponent();
	}

	/**
	 * Publishes nothing once isConnected() reports false; otherwise publishes a Disconnected
	 * status.
	 */
	final void onDisconnected() {
		if (!isConnected()) return;
		publish(new StatusEvent("Disconnected"));
	}

	/**
	 * Sends subscribe and unsubscribe messages on the ticker plant and returns at once when there
	 * is no ticker socket. Every request carries SYMBOL|EXCHANGE as its user msg, which
	 * resolveInstrumentKey later turns back into a key when a depth snapshot arrives without its
	 * symbol.
	 */
	@Override
	public void subscribeMarketData(List<PriceRounder> subscribe, List<PriceRounder> unsubscribe, List<PriceRounder> depthSubscribe, List<PriceRounder> depthUnsubscribe, List<PriceRounder> overlaySubscribe, List<PriceRounder> overlayUnsubcribe) {
		var ws = tickerPlantSocket;
		if (ws == null) return;
		// Plain subscriptions use updateBits; depth subscriptions and full unsubscribes use bits,
		// which also sets the order book flag 4.
		int updateBits = 40891;
		int bits = updateBits | 4; // 4 = order book updates
		for (var rndr : subscribe) {
			// Instruments also listed for depth are skipped here because the depth loop below
			// subscribes them with the book flag included.
			if (depthSubscribe.contains(rndr)) continue;
			sendMsg(ws, RequestMarketDataUpdate.newBuilder()
				.setTemplateId(100)
				.setSymbol(rndr.getSymbol())
				.setExchange(toExchangeName(rndr.getExchange()))
				.addUserMsg(rndr.getSymbol()+"|"+rndr.getExchange())
				.setRequest(RequestMarketDataUpdate.Request.SUBSCRIBE)
				.setUpdateBits(updateBits)
				.build());
		}

		for (var rndr : unsubscribe) {
			// Removing the instrument from depthUnsubscribe changes the caller's list so the last
			// loop does not unsubscribe it a second time, since this loop already stops both
			// market data and depth-by-order updates.
			depthUnsubscribe.remove(rndr);
			sendMsg(ws, RequestMarketDataUpdate.newBuilder()
				.setTemplateId(100)
				.setSymbol(rndr.getSymbol())
				.setExchange(toExchangeName(rndr.getExchange()))
				.addUserMsg(rndr.getSymbol()+"|"+rndr.getExchange())
				.setRequest(RequestMarketDataUpdate.Request.UNSUBSCRIBE)
				.setUpdateBits(bits)
				.build());
			sendMsg(ws, RequestDepthByOrderUpdates.newBuilder()
				.setTemplateId(117)
				.setSymbol(rndr.getSymbol())
				.setExchange(toExchangeName(rndr.getExchange()))
				.addUserMsg(rndr.getSymbol()+"|"+rndr.getExchange())
				.setRequest(RequestDepthByOrderUpdates.Request.UNSUBSCRIBE)
				.build());
		}

		// Depth subscription asks for market data with the book flag, a one-off depth-by-order
		// snapshot (template 115, answered as response 116) and then streaming depth-by-order
		// updates (template 117).
		for (var rndr : depthSubscribe) {
			sendMsg(ws, RequestMarketDataUpdate.newBuilder()
				.setTemplateId(100)
				.setSymbol(rndr.getSymbol())
				.setExchange(toExchangeName(rndr.getExchange()))
				.addUserMsg(rndr.getSymbol()+"|"+rndr.getExchange())
				.setRequest(RequestMarketDataUpdate.Request.SUBSCRIBE)
				.setUpdateBits(bits)
				.build());
			sendMsg(ws, RequestDepthByOrderSnapshot.newBuilder()
				.setTemplateId(115)
				.setSymbol(rndr.getSymbol())
				.setExchange(toExchangeName(rndr.getExchange()))
				.addUserMsg(rndr.getSymbol()+"|"+rndr.getExchange())
				.build());
			sendMsg(ws, RequestDepthByOrderUpdates.newBuilder()
				.setTemplateId(117)
				.setSymbol(rndr.getSymbol())
				.setExchange(toExchangeName(rndr.getExchange()))
				.addUserMsg(rndr.getSymbol()+"|"+rndr.getExchange())
				.setRequest(RequestDepthByOrderUpdates.Request.SUBSCRIBE)
				.build());
		}

		// Depth unsubscribe removes only the book flag 4 and the depth-by-order stream, leaving
		// the instrument's other market data running.
		for (var rndr : depthUnsubscribe) {
			sendMsg(ws, RequestMarketDataUpdate.newBuilder()
				.setTemplateId(100)
				.setSymbol(rndr.getSymbol())
				.setExchange(toExchangeName(rndr.getExchange()))
				.addUserMsg(rndr.getSymbol()+"|"+rndr.getExchange())
				.setRequest(RequestMarketDataUpdate.Request.UNSUBSCRIBE)
				.setUpdateBits(4)
				.build());
			sendMsg(ws, RequestDepthByOrderUpdates.newBuilder()
				.setTemplateId(117)
				.setSymbol(rndr.getSymbol())
				.setExchange(toExchangeName(rndr.getExchange()))
				.addUserMsg(rndr.getSymbol()+"|"+rndr.getExchange())
				.setRequest(RequestDepthByOrderUpdates.Request.UNSUBSCRIBE)
				.build());
		}
	}

	/**
	 * Finishes any earlier waiter, then requests trade routes with update subscription (template
	 * 310); response 311 adds one ServiceEntry per message until one arrives without rq handler
	 * codes. On timeout or error the previous routes stay, otherwise they are replaced. The
	 * returned list is the shared field itself, so later calls change what callers already hold.
	 */
	@Override
	public List<ServiceEntry> getTradeRoutes() {
		if (!tradeRoutesWaiter.isFinished())
			tradeRoutesWaiter.finish();
		tradeRoutesWaiter = new ResponseWaiter<>();
		sendMsg(orderPlantSocket, RequestTradeRoutes.newBuilder()
				.setTemplateId(310)
				.setSubscribeForUpdates(true)
				.build());
		try {
			var list = tradeRoutesWaiter.awaitResults(requestTimeoutMs);
			tradeRoutes.clear();
			tradeRoutes.addAll(list);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return tradeRoutes;
	}

	/**
	 * Loads accounts in two steps: the account list (302, answered by 303) builds an Account per
	 * non-blank id, then RMS info (304, answered by 305) sets currency when presence bit 8 is set
	 * and status when bit 7 is set, matching by account id. accountsFuture completes and an
	 * AccountsEvent is published only when both steps succeed; a failure leaves accountsFuture
	 * pending, and several other methods here wait on it.
	 */
	@Override
	public void reqAccounts2() {
		// A completed future is replaced so later waiters see this load; a pending one is kept so
		// callers already waiting receive this result.
		if (accountsFuture.isDone())
			accountsFuture = new CompletableFuture<>();
		// Finish any existing one
		if (!accountListWaiter.isFinished())
			accountListWaiter.getFuture().complete(null);
		accountListWaiter = new ResponseWaiter<>();

		try {
			sendMsg(orderPlantSocket, RequestAccountList.newBuilder()
				.setTemplateId(302)
				.setFcmId(fcmId)
				.setIbId(ibId)
				.setUserType(RequestAccountList.UserType.USER_TYPE_TRADER)
				.build());
			List<ResponseAccountList> list = accountListWaiter.getFuture().get(requestTimeoutMs, TimeUnit.MILLISECONDS);
			accounts.clear();
			if (!CommonUtil.isEmptyCollection(list)) {
				for (var acctList : list) {
					if (CommonUtil.isNullOrEmpty(acctList.getAccountId()))
						continue;
					var account = new Account(acctList.getAccountId())
							.setName(acctList.getAccountId())
							.setFcmId(acctList.getFcmId())
							.setIbId(acctList.getIbId())
							.setCurrency(acctList.getAccountCurrency());
					accounts.add(account);
				}
			}

			if (!rmsInfoWaiter.isFinished())
				rmsInfoWaiter.getFuture().complete(null);
			rmsInfoWaiter = new ResponseWaiter<>();
			sendMsg(orderPlantSocket, RequestAccountRmsInfo.newBuilder()
				.setTemplateId(304)
				.setFcmId(fcmId)
				.setIbId(ibId)
				.setUserType(RequestAccountRmsInfo.UserType.USER_TYPE_TRADER)
				.build());
			List<ResponseAccountRmsInfo> rmsInfoList = rmsInfoWaiter.getFuture().get(requestTimeoutMs, TimeUnit.MILLISECONDS);
			for (var info : rmsInfoList) {
				var acct = findAccount(info.getAccountId());
				if (acct == null) continue;
				if ((info.getPresenceBits() & (1 << 8)) != 0)
					acct.setCurrency(info.getCurrency());
				if ((info.getPresenceBits() & (1 << 7)) != 0)
					acct.setStatus(info.getStatus());
			}

			accountsFuture.complete(accounts);
			publish(new AccountsEvent(accounts, true));
		}
		catch (Exception ex) {
			ex.printStackTrace();
			CommonUtil.log.info("RWSDelegate::reqAccounts() timed out!");
		}
	}

	/**
	 * Within 5000 ms of the last snapshot pass it waits for any pass still running and republishes
	 * a copy of the cached PnL list instead of asking again. Otherwise it renews positionsFuture,
	 * runs the snapshots, publishes what they filled, and completes the future to release other
	 * waiting callers.
	 */
	@Override
	public void reqAccountPnl() {
		if ((currentTime() - lastPositionsRequestTime) < 5000) {
			if (!positionsFuture.isDone()) {
				try {
					positionsFuture.get();
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			publish(new AccountPnlEvent(new ArrayList<>(accountPnlList), false));
			return;
		}

		if (positionsFuture.isDone())
			positionsFuture = new CompletableFuture<>();
		requestPositionSnapshots();
		publish(new AccountPnlEvent(new ArrayList<>(accountPnlList), false));
		if (!positionsFuture.isDone())
			positionsFuture.complete(null);
	}

	/**
	 * Waits for accounts, clears cached PnL and positions, then per account sends a snapshot
	 * request (402) and blocks until response 403 for that account completes its latch;
	 * snapshot-flagged PnL messages 451 and 450 arriving before it refill the caches. Live updates
	 * (400) are subscribed for all accounts once per connection, after the first snapshot pass.
	 */
	void requestPositionSnapshots() {
		try {
			// Stamped at the start, so the throttle windows in reqAccountPnl and reqInstrumentPnl
			// count from when this pass began.
			lastPositionsRequestTime = currentTime();
			if (!accountsFuture.isDone())
				accountsFuture.get();

			positionSnapshotFutures.clear();
			accountPnlList.clear();
			instrumentPositions.clear();
			for (var acct : new ArrayList<>(accounts)) {
				try {
					var completer = new CompletableFuture<Void>();
					positionSnapshotFutures.put(acct.getAccountId(), completer);
					sendMsg(pnlPlantSocket, RequestPnLPositionSnapshot.newBuilder()
						.setTemplateId(402)
						.addUserMsg(acct.getAccountId())
						.setAccountId(acct.getAccountId())
						.setFcmId(fcmId)
						.setIbId(ibId)
						.build());
					completer.get();
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			if (!positionsSubscribed) {
				for (var acct : new ArrayList<>(accounts)) {
					sendMsg(pnlPlantSocket, RequestPnLPositionUpdates.newBuilder()
						.setTemplateId(400)
						.setRequest(RequestPnLPositionUpdates.Request.SUBSCRIBE)
						.setAccountId(acct.getAccountId())
						.setFcmId(fcmId)
						.setIbId(ibId)
						.build());
				}
				positionsSubscribed = true;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Waits for any account PnL pass first, then applies a 2000 ms window to the same timestamp:
	 * inside it, republishes the cached positions once any pending pass is done; outside it, runs
	 * a fresh snapshot pass itself. Unlike reqAccountPnl, the live cached list is published rather
	 * than a copy.
	 */
	@Override
	public void reqInstrumentPnl() {
		try {
			if (!positionsFuture.isDone())
				positionsFuture.get();

			if ((currentTime() - lastPositionsRequestTime) < 2000) {
				if (!instrumentPositionsFuture.isDone())
					instrumentPositionsFuture.get();
				publish(new PositionsEvent(instrumentPositions, true));
				return;
			}
			if (instrumentPositionsFuture.isDone())
				instrumentPositionsFuture = new CompletableFuture<>();
			requestPositionSnapshots();
			publish(new PositionsEvent(instrumentPositions, true));
			if (!instrumentPositionsFuture.isDone())
				instrumentPositionsFuture.complete(null);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A null from await (timeout, cancel or error) becomes an empty list, so callers can iterate
	 * without a null check and cannot tell a timeout from an empty reply.
	 */
	public static List awaitList(ResponseWaiter waiter) {
		var list = (List) await(waiter.getFuture());
		return list == null ? new ArrayList<>() : list;
	}

	/**
	 * Waits at most 30 seconds and returns null on any failure; only failures other than a timeout
	 * print a stack trace.
	 */
	public static Object await(CompletableFuture future) {
		try {
			return future.get(30, TimeUnit.SECONDS);
		}
		catch (Exception ex) {
			CommonUtil.log.warning("RWSDelegate::await() error: " + ex.getClass().getName());
			if (!(ex instanceof TimeoutException))
				ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Waits for each future in order, up to 30 seconds each; failed ones are dropped, so the
	 * result can be shorter than the input and positions no longer line up.
	 */
	public static List awaitAll(List<CompletableFuture> list) {
		var actual = new ArrayList<>();
		for (var fut : list) {
			try {
				actual.add(fut.get(30, TimeUnit.SECONDS));
			}
			catch (Exception ex) {
				CommonUtil.log.warning("RWSDelegate::await() error: " + ex.getClass().getName());
				if (!(ex instanceof TimeoutException))
					ex.printStackTrace();
			}
		}
		return actual;
	}

	/**
	 * Waits for accounts and orders, then inside a 5000 ms window republishes the cached
	 * executions. Otherwise it clears them, lists open orders per account (320) so snapshot
	 * notifications refill executionsList, asks which dates have order history (318), and requests
	 * a history summary (324) for each account and date, waiting up to 5 seconds for response 325
	 * each time. A summary timeout skips the remaining dates of that account only.
	 */
	@Override
	public void reqExecutions2(long fromTime) {
		if (!accountsFuture.isDone())
			await(accountsFuture);
		if (!ordersFuture.isDone())
			await(ordersFuture);

		if ((currentTime() - lastExecutionsRequestTime) < 5000) {
			if (!pendingOrdersFuture.isDone())
				await(pendingOrdersFuture);
			publish(new ExecutionsEvent(executionsList));
			return;
		}

		if (pendingOrdersFuture.isDone())
			pendingOrdersFuture = new CompletableFuture<>();

		executionsList.clear();
		var acctList = new ArrayList<>(accounts);
		for (var fut : ordersWaiters.values()) {
			if (!fut.isFinished())
				fut.finish();
		}
		ordersWaiters.clear();
		for (var acct : acctList) {
			ordersWaiters.put(acct.getAccountId(), new ResponseWaiter<>());
			sendMsg(orderPlantSocket, RequestShowOrders.newBuilder()
				.setTemplateId(320)
				.addUserMsg(acct.getAccountId())
				.setAccountId(acct.getAccountId())
				.setFcmId(fcmId)
				.setIbId(ibId)
				.build());
		}
		for (var fut : ordersWaiters.values()) {
			if (!fut.isFinished())
				awaitList(fut);
		}

		if (executionsWaiter.isFinished())
			awaitList(executionsWaiter);
		executionsWaiter = new ResponseWaiter<>();
		CommonUtil.log.info("RWSDelegate::reqExecutions() requesting executions since: " + (fromTime > 0 ? CommonUtil.formatTime(fromTime) : ""));
		sendMsg(orderPlantSocket, RequestShowOrderHistoryDates.newBuilder()
			.setTemplateId(318)
			.build());
		// the more accounts there are, the shorter the history that is requested
		long start = 0;
		// With 4 or fewer accounts start stays 0, so only fromTime limits the history; each higher
		// threshold moves start later, and fromTime is raised to start when it is earlier.
		if (acctList.size() >= 5)
			start = currentTime()-16070400000L;
		if (acctList.size() >= 10)
			start = currentTime()-10713600000L;
		if (acctList.size() >= 15)
			start = currentTime()-8035200000L;
		if (acctList.size() >= 20)
			start = currentTime()-5356800000L;

		if (fromTime < start) fromTime = start;
		var days = new ArrayList<String>();
		// Unparsable dates (parsed as 0) are skipped, the scan stops at the first date more than a
		// day before fromTime, and at most 181 distinct dates are kept because the cap is tested
		// after adding.
		for (var r : (List<ResponseShowOrderHistoryDates>) awaitList(executionsWaiter)) {
			for (var date : (Iterable<String>) CommonUtil.asStringList(r.getDateList())) {
				long time = parseDateMillis(date, dateFormat);
				if (time == 0) continue;
				if (time < (fromTime-CommonUtil.DAY)) break;
				if (!days.contains(date)) days.add(date);
				if (days.size() > 180)
					break;
			}
		}
		for (var acct : acctList) {
			for (var date : days) {
				// A completed summary future is renewed before each request so the next response
				// 325 completes the one for this date.
				if (summaryFuture.isDone())
					summaryFuture = new CompletableFuture<>();
				CommonUtil.log.info("RWSDelegate::reqExecutions() requesting executions: " + acct.getAccountId() + " " + date);
				sendMsg(orderPlantSocket, RequestShowOrderHistorySummary.newBuilder()
					.setTemplateId(324)
					.setDate(date)
					.setAccountId(acct.getAccountId())
					.setFcmId(fcmId)
					.setIbId(ibId)
					.build());
				try {
					summaryFuture.get(5, TimeUnit.SECONDS);
				}
				catch (Exception ex) {
					ex.printStackTrace();
					summaryFuture.complete(null);
					break;
				}
			}
		}
		CommonUtil.log.info("RWSDelegate::reqExecutions() executions completed");
		publish(new ExecutionsEvent(executionsList));
		if (!pendingOrdersFuture.isDone())
			pendingOrdersFuture.complete(null);
	}

	/**
	 * Inside a 5000 ms window it republishes cached non-terminal orders, or nothing when there are
	 * none. Otherwise it waits for accounts, clears the order cache, lists orders per account
	 * (320, finished by response 321), then brackets (338) and bracket stops (340), whose replies
	 * build synthetic :T and :S legs. The combined list is sorted by numeric basket id and
	 * published as a snapshot, the order and bracket update subscriptions (308, 336) are sent once
	 * per connection, and ordersFuture completes.
	 */
	@Override
	public void reqOrders() {
		if ((currentTime() - lastOrdersRequestTime) < 5000) {
			var list = new ArrayList<Order>();
			for (var order : ordersByBasketId.values())
				if (!order.isTerminal()) list.add(order);
			if (!CommonUtil.isEmptyCollection(list))
				publish(new OrdersEvent(list, true));
			return;
		}

		// Stamped before the round-trip, so callers arriving during it within 5 seconds take the
		// cached path.
		lastOrdersRequestTime = currentTime();
		if (ordersFuture.isDone())
			ordersFuture = new CompletableFuture<>();
		await(accountsFuture);

		var acctList = new ArrayList<>(accounts);
		ordersByBasketId.clear();

		for (var fut : ordersWaiters.values()) {
			if (!fut.isFinished())
				fut.finish();
		}
		ordersWaiters.clear();
		for (var acct : acctList) {
			ordersWaiters.put(acct.getAccountId(), new ResponseWaiter<>());
			sendMsg(orderPlantSocket, RequestShowOrders.newBuilder()
				.setTemplateId(320)
				.addUserMsg(acct.getAccountId())
				.setAccountId(acct.getAccountId())
				.setFcmId(fcmId)
				.setIbId(ibId)
				.build());
		}
		var list = new ArrayList<Order>();
		for (var fut : ordersWaiters.values()) {
			if (!fut.isFinished())
				awaitList(fut);
			// The results were placed in this waiter by processExchangeOrder's snapshot path,
			// which keeps one copy per basket id.
			for (var order : fut.getResults()) {
				if (!order.isActive() || order.isTerminal())
					list.add(order);
			}
		}
		for (var fut : bracketsWaiters.values()) {
			if (!fut.isFinished())
				fut.finish();
		}
		bracketsWaiters.clear();
		for (var fut : bracketStopsWaiters.values()) {
			if (!fut.isFinished())
				fut.finish();
		}
		bracketStopsWaiters.clear();
		for (var acct : acctList) {
			bracketsWaiters.put(acct.getAccountId(), new ResponseWaiter<>());
			bracketStopsWaiters.put(acct.getAccountId(), new ResponseWaiter<>());
			sendMsg(orderPlantSocket, RequestShowBrackets.newBuilder()
				.setTemplateId(338)
				.addUserMsg(acct.getAccountId())
				.setAccountId(acct.getAccountId())
				.setFcmId(fcmId)
				.setIbId(ibId)
				.build());
			sendMsg(orderPlantSocket, RequestShowBracketStops.newBuilder()
				.setTemplateId(340)
				.addUserMsg(acct.getAccountId())
				.setAccountId(acct.getAccountId())
				.setFcmId(fcmId)
				.setIbId(ibId)
				.build());
		}

		for (var fut : bracketsWaiters.values()) {
			if (!fut.isFinished())
				awaitList(fut);
			list.addAll(fut.getResults());
		}
		for (var fut : bracketStopsWaiters.values()) {
			if (!fut.isFinished())
				awaitList(fut);
			list.addAll(fut.getResults());
		}
		// Basket ids are compared as integers, with empty ids counted as 0.
		list.sort((a, b) -> Integer.compare(parseIntOrZero(a.getBasketId()), parseIntOrZero(b.getBasketId())));

		publish(new OrdersEvent(list, true));

		if (!orderUpdatesSubscribed) {
			for (var acct : new ArrayList<>(accounts)) {
				sendMsg(orderPlantSocket, RequestSubscribeForOrderUpdates.newBuilder()
					.setTemplateId(308)
					.setAccountId(acct.getAccountId())
					.setFcmId(fcmId)
					.setIbId(ibId)
					.build());
				sendMsg(orderPlantSocket, RequestSubscribeToBracketUpdates.newBuilder()
					.setTemplateId(336)
					.setAccountId(acct.getAccountId())
					.setFcmId(fcmId)
					.setIbId(ibId)
					.build());
			}
			orderUpdatesSubscribed = true;
		}

		ordersFuture.complete(null);
	}

	/**
	 * Maps the platform instrument type to the request enum (an unsupported type is logged and no
	 * type is sent), chooses text, product code and match pattern, and sends the search on the
	 * ticker plant under a fresh request id. Every response 110 is collected until one has no rq
	 * handler codes, and each reply with a symbol becomes a PriceRounder with type, exchange,
	 * expiry and product code.
	 */
	@SuppressWarnings("incomplete-switch")
	@Override
	public SearchResult searchSymbols(String symbol, String searchText, Enums$InstrumentType type, String expMonth, String exchange) {
		RequestSearchSymbols.InstrumentType instrumentType = null;
		if (type != null) {
			switch (type) {
				case INDEX -> instrumentType = RequestSearchSymbols.InstrumentType.INDEX;
				case INDEX_OPTION -> instrumentType = RequestSearchSymbols.InstrumentType.INDEX_OPTION;
				case FUTURE -> instrumentType = RequestSearchSymbols.InstrumentType.FUTURE;
				case FUTURE_OPTION -> instrumentType = RequestSearchSymbols.InstrumentType.FUTURE_OPTION;
				case FUTURE_STRATEGY -> instrumentType = RequestSearchSymbols.InstrumentType.FUTURE_STRATEGY;
				case STOCK -> instrumentType = RequestSearchSymbols.InstrumentType.EQUITY;
				case EQUITY_STRATEGY -> instrumentType = RequestSearchSymbols.InstrumentType.EQUITY_STRATEGY;
				case SPREAD -> instrumentType = RequestSearchSymbols.InstrumentType.SPREAD;
				case SYNTHETIC -> instrumentType = RequestSearchSymbols.InstrumentType.SYNTHETIC;
				default -> CommonUtil.log.warning("RWSDelegate::search() unsupported instrument type: " + type);
			}
		}

		// A symbol longer than 3 characters becomes the search text; a shorter one becomes the
		// product code, upper-cased. For example symbol "es" with null searchText gives product
		// code "ES", search text "ES" and pattern EQUALS, while symbol "abcde" gives search text
		// "abcde" and pattern CONTAINS.
		String text = symbol != null && symbol.length() > 3 ? symbol : searchText;
		String productCode = symbol != null && symbol.length() > 3 ? null : symbol;
		productCode = productCode != null ? productCode.toUpperCase() : productCode;
		var pattern = RequestSearchSymbols.Pattern.EQUALS;

		if (text != null && text.length() > 4)
			pattern = RequestSearchSymbols.Pattern.CONTAINS;
		if (productCode != null && productCode.length() > 4)
			pattern = RequestSearchSymbols.Pattern.CONTAINS;

		String requestId = "" + requestCounter++;
		var req = RequestSearchSymbols.newBuilder()
			.setTemplateId(109)
			.addUserMsg(requestId)
			.setPattern(pattern);
		if (instrumentType != null)
			req.setInstrumentType(instrumentType);
		if (!CommonUtil.isNullOrEmpty(exchange))
			req.setExchange(exchange);
		if (!CommonUtil.isNullOrEmpty(text))
			req.setSearchText(text);
		if (!CommonUtil.isNullOrEmpty(productCode)) {
			req.setProductCode(productCode);
			if (CommonUtil.isNullOrEmpty(text))
				req.setSearchText(productCode);
		}
		List<PriceRounder> list = new ArrayList<>();
		try {
			var waiter = new ResponseWaiter<ResponseSearchSymbols>();
			symbolSearches.put(requestId, waiter);
			sendMsg(tickerPlantSocket, req.build());
			List<ResponseSearchSymbols> respList = awaitList(waiter);
			for (var resp : respList) {
				if (CommonUtil.isNullOrEmpty(resp.getSymbol())) continue;
				// Instrument type strings not listed below leave the result typed as FUTURE.
				type = Enums$InstrumentType.FUTURE;
				switch (resp.getInstrumentType()) {
					case "INDEX" -> type = Enums$InstrumentType.INDEX;
					case "INDEX_OPTION" -> type = Enums$InstrumentType.INDEX_OPTION;
					case "FUTURE" -> type = Enums$InstrumentType.FUTURE;
					case "FUTURE_OPTION" -> type = Enums$InstrumentType.FUTURE_OPTION;
					case "FUTURE_STRATEGY" -> type = Enums$InstrumentType.FUTURE_STRATEGY;
					case "EQUITY" -> type = Enums$InstrumentType.STOCK;
					case "EQUITY_STRATEGY" -> type = Enums$InstrumentType.EQUITY_STRATEGY;
					case "SPREAD" -> type = Enums$InstrumentType.SPREAD;
					case "SYNTHETIC" -> type = Enums$InstrumentType.SYNTHETIC;
				}
				// An unparsable expiry gives 0, and the expiry is then left unset.
				long expiry = parseDateMillis(resp.getExpirationDate(), dateFormat);
				var rndr = new PriceRounder(type, resp.getSymbol(), null, null, toPlatformExchange(resp.getExchange()), SymbolUtil.fullName(resp.getSymbol(), type));
				if (expiry > 0)
					rndr.setExpiry(new Date(expiry));
				if (!CommonUtil.isNullOrEmpty(resp.getProductCode()))
					rndr.setProductCode(resp.getProductCode());
				list.add(rndr);
			}
		}
		catch (Exception ex) {
			// Any exception is reported as a search timeout; a reply that never arrives instead
			// gives an empty, successful result after 30 seconds, since awaitList does not throw.
			ex.printStackTrace();
			CommonUtil.log.info("RWSDelegate::search() %s %s %s %s %s timed out!".formatted(symbol, searchText, CommonUtil.typeName(type), expMonth, exchange));
			return new SearchResult("E_SEARCH_TIMEOUT", "Timeout Searching Instruments");
		}
		return new SearchResult(list);
	}

	/**
	 * Asks for instruments by underlying (template 102) with optional exchange and expiry,
	 * collects the replies under a fresh request id, and keeps only option types. Those are
	 * filtered by put/call, by exact strike, and, unless allStrikes is set, by expiry; each
	 * survivor becomes a PriceRounder carrying option type and strike.
	 */
	@Override
	public SearchResult searchOptions3(String rootSymbol, Enums$InstrumentType type, String exchange, Enums$OptionType optionType, Long expiry, Double strikePrice, boolean allStrikes) {
		var req = RequestGetInstrumentByUnderlying.newBuilder()
		.setTemplateId(102)
		.setUnderlyingSymbol(rootSymbol.toUpperCase());
		if (!CommonUtil.isNullOrEmpty(exchange))
			req.setExchange(toExchangeName(exchange.toUpperCase()));

		if (expiry != null)
			req.setExpirationDate(toDateString(expiry, dateFormat));
		String requestId = "" + requestCounter++;
		req.addUserMsg(requestId);

		List<PriceRounder> list = new ArrayList<>();
		try {
			var waiter = new ResponseWaiter<GeneratedMessageLite>();
			instrumentSearches.put(requestId, waiter);
			System.err.println(req.build());
			sendMsg(tickerPlantSocket, req.build());

			List<GeneratedMessageLite> respList = awaitList(waiter);
			for (var msg : respList) {
				if (!(msg instanceof ResponseGetInstrumentByUnderlying resp)) {
					if (msg instanceof ResponseGetInstrumentByUnderlyingKeys keys) {
						for (int i = 0; i < keys.getExpirationDateCount(); i++) {}
					}
					continue;
				}
				if (CommonUtil.isNullOrEmpty(resp.getSymbol())) continue;

				var category = Enums$InstrumentType.FUTURE;
				switch (resp.getInstrumentType()) {
					case "INDEX" -> category = Enums$InstrumentType.INDEX;
					case "INDEX_OPTION" -> category = Enums$InstrumentType.INDEX_OPTION;
					case "FUTURE" -> category = Enums$InstrumentType.FUTURE;
					case "FUTURE_OPTION" -> category = Enums$InstrumentType.FUTURE_OPTION;
					case "FUTURE_STRATEGY" -> category = Enums$InstrumentType.FUTURE_STRATEGY;
					case "EQUITY" -> category = Enums$InstrumentType.STOCK;
					case "EQUITY_STRATEGY" -> category = Enums$InstrumentType.EQUITY_STRATEGY;
					case "SPREAD" -> category = Enums$InstrumentType.SPREAD;
					case "SYNTHETIC" -> category = Enums$InstrumentType.SYNTHETIC;
					default -> System.err.println("Unhandled type: " + resp.getInstrumentType());
				}
				if (!category.isOption()) continue;
				double strike = resp.getStrikePrice();
				String putCall = resp.getPutCallIndicator();
				long millis = parseDateMillis(resp.getExpirationDate(), dateFormat);
				System.err.println("putCall: " + putCall);
				// Indicators starting with P in any case are puts; anything else, including an
				// empty string, is treated as a call.
				var rightRaw = putCall.toUpperCase().startsWith("P") ? Enums$OptionType.PUT : Enums$OptionType.CALL;
				if (optionType != null && optionType != rightRaw) continue;
				// The Double is unboxed and compared exactly, with no tolerance for rounding in
				// the reported strike.
				if (strikePrice != null && strikePrice != strike) continue;
				// Unless allStrikes is set, anything expiring more than 86400000 ms before now is
				// dropped, including an unparsed expiry of 0.
				if (!allStrikes && millis < (System.currentTimeMillis()-86400000L)) continue;
				var rndr = new PriceRounder(category, resp.getSymbol(), null, resp.getCurrency(), toPlatformExchange(resp.getExchange()), SymbolUtil.fullName(resp.getSymbol(), category));
				if (millis > 0)
					rndr.setExpiry(new Date(millis));
				if (!CommonUtil.isNullOrEmpty(resp.getProductCode()))
					rndr.setProductCode(resp.getProductCode());

				rndr.setOptionType(rightRaw);
				rndr.setStrike(strike);
				list.add(rndr);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			CommonUtil.log.info("RWSDelegate::searchOptions() %s %s %s timed out!".formatted(rootSymbol, exchange, expiry == null ? "" : CommonUtil.formatMillis(expiry)));
			return new SearchResult("E_SEARCH_TIMEOUT", "Timeout Searching Options");
		}
		return new SearchResult(list);
	}

	/**
	 * Walks backwards from toTime in chunks: each pass requests bars ending at to, prepends them,
	 * and moves to to the first bar's start. The replay always asks for period 1, so barSize only
	 * chooses daily against minute bars, limits the span per pass and sets the final stop
	 * distance. A server error or a timeout ends the whole load with an error result.
	 */
	@Override
	public BarsResult getBars5(PriceRounder rndr, BarSize barSize, long fromTime, long toTime, boolean adj) {
		var now = currentTime();
		// A future end time is clamped to the current time.
		if (toTime > now) toTime = now;

		long to = toTime;
		int rewind = 50;

		List<Bar2> _data = new ArrayList<>();
		var id = requestCounter++;
		var tf = barSize.getIntervalMinutes();
		boolean isDaily = tf == (24*60);
		var inst = MWInstrument.byKey(rndr.getKey());

		instruments.put(id, inst);
		// A fromTime at or after toTime sends no request and returns an empty result; at most 50
		// passes are made.
		for (int j = 0; to > fromTime && j < rewind; j++) {
			long start = fromTime;
			// 1-minute requests reach back at most 604800000 ms from to per pass; other sizes ask
			// for the whole remaining range at once.
			if (tf == 1) {
				if ((to - start) > 604800000L)
					start = to - 604800000L;
			}

			List<Bar2> result = null;
			// Up to two attempts per pass; an empty reply is retried after a 5-second pause (none
			// for daily bars) unless the instrument is known and both fromTime and toTime fall
			// outside its trading hours.
			for (int i = 0; i < 2; i++) {
				var completer = new ResponseWaiter<Bar2>();
				timeBarWaiters.put(id, completer);
				// Daily indices are the yyyyMMdd string read as an int; minute indices are epoch
				// seconds; both are cast to int for the request.
				long startIndex = isDaily ? CommonUtil.toInt(toDateString(start, dateFormat)) : start/1000;
				long finishIndex = isDaily ? CommonUtil.toInt(toDateString(to, dateFormat)) : to/1000;
				CommonUtil.log.info("RWSDelegate::reqBars(%d) %s %d %s - %s".formatted(i, rndr.getKey(), tf, CommonUtil.formatTime(start), CommonUtil.formatTime(to)));
				var rtb = RequestTimeBarReplay.newBuilder()
					.setTemplateId(202)
					.addUserMsg(""+id)
					.setSymbol(rndr.getSymbol())
					.setExchange(toExchangeName(rndr.getExchange()))
					.setBarType(isDaily ? RequestTimeBarReplay.BarType.DAILY_BAR : RequestTimeBarReplay.BarType.MINUTE_BAR)
					.setBarTypePeriod(1)
					.setStartIndex((int)startIndex)
					.setFinishIndex((int)finishIndex)
					.setDirection(RequestTimeBarReplay.Direction.LAST)
					.setTimeOrder(RequestTimeBarReplay.TimeOrder.FORWARDS)
					.build();
				sendMsg(historyPlantSocket, rtb);
				try {
					result = completer.getFuture().get(requestTimeoutMs, TimeUnit.MILLISECONDS);
					// An error stored by response 203 ends the load with that error and discards
					// bars gathered in earlier passes.
					if (!CommonUtil.isNullOrEmpty(completer.getError()))
						return new BarsResult(completer.getError());
					if (!CommonUtil.isEmptyCollection(result))
						break;
				}
				catch (Exception ex) {
					ex.printStackTrace();
					CommonUtil.log.info("RWSDelegate::reqBars(%d) %s %d %s - %s timed out!".formatted(i, rndr.getKey(), tf, CommonUtil.formatTime(start), CommonUtil.formatTime(to)));
					return new BarsResult("E_DATA_TIMEOUT", "Timeout Loading Historical Bars");
				}
				// retry only while the market may be open
				if (inst != null && !(inst.isInsideTradingHours(fromTime, false) || inst.isInsideTradingHours(toTime, false)))
					break;
				if (i < 2 && tf < 1440)
					CommonUtil.sleep(5000);
			}

			if (!CommonUtil.isEmptyCollection(result)) {
				_data.addAll(0, result);
			}

			if (!CommonUtil.isEmptyCollection(result)) {
				// If the earliest bar returned starts exactly at to, nothing older came back, so
				// the walk stops instead of repeating the same request.
				if (CommonUtil.first(result).getStartTime() == to) break;
				to = CommonUtil.first(result).getStartTime();
			}
			else
				break;
			// Stops once less than one bar interval remains; e.g. with 5-minute bars, once to is
			// under 5 minutes after fromTime.
			if ((to - fromTime) < (barSize.getIntervalMinutes()*CommonUtil.MINUTE)) break;
		}

		if (!_data.isEmpty()) {
			CommonUtil.log.info("RWSDelegate::getBars() returning historical data: %s %s - %s bars: %d %s - %s!".formatted(rndr.getKey(), CommonUtil.formatTime(fromTime), CommonUtil.formatTime(toTime), _data.size(), CommonUtil.formatTime(_data.get(0).getStartTime()), CommonUtil.formatTime(CommonUtil.last(_data).getStartTime())));
		}
		return new BarsResult(_data);
	}

	/**
	 * The same backward walk as getBars5 over 1-tick bars, with at most one DAY per request, up to
	 * 1000 passes, and three attempts per pass separated by 5-second pauses. Indices are epoch
	 * seconds, and the walk ends when the earliest tick time equals to, a chunk comes back empty,
	 * or to reaches fromTime.
	 */
	@Override
	public ContinuousState getTimeAndSales(PriceRounder rndr, long fromTime, long toTime) {
		var now = currentTime();
		if (toTime > now) toTime = now;
		long to = toTime;
		int rewind = 1000;

		List<TickData> _data = new ArrayList<>();
		var id = requestCounter++;
		var inst = MWInstrument.byKey(rndr.getKey());

		instruments.put(id, inst);
		for (int j = 0; to > fromTime && (j < rewind); j++) {
			long start = fromTime;
			if ((to - start) > CommonUtil.DAY)
				start = to - CommonUtil.DAY;

			List<TickData> result = null;
			int retries = 3;
			for (int i = 0; i < retries; i++) {
				var completer = new ResponseWaiter<TickData>();
				tickBarWaiters.put(id, completer);
				CommonUtil.log.info("RWSDelegate::reqTimeAndSales(%d) %s %s - %s".formatted(i, rndr.getKey(), CommonUtil.formatTime(start), CommonUtil.formatTime(to)));
				var rtb = RequestTickBarReplay.newBuilder()
					.setTemplateId(206)
					.addUserMsg(""+id)
					.setSymbol(rndr.getSymbol())
					.setExchange(toExchangeName(rndr.getExchange()))
					.setBarType(RequestTickBarReplay.BarType.TICK_BAR)
					.setBarSubType(RequestTickBarReplay.BarSubType.REGULAR)
					.setBarTypeSpecifier("1")
					.setStartIndex((int)(start/1000))
					.setFinishIndex((int)(to/1000))
					.setDirection(RequestTickBarReplay.Direction.LAST)
					.setTimeOrder(RequestTickBarReplay.TimeOrder.FORWARDS)
					.build();
				sendMsg(historyPlantSocket, rtb);
				try {
					result = completer.getFuture().get(requestTimeoutMs, TimeUnit.MILLISECONDS);
					if (!CommonUtil.isNullOrEmpty(completer.getError()))
						return new ContinuousState(completer.getError());
					if (!CommonUtil.isEmptyCollection(result))
						break;
				}
				catch (Exception ex) {
					ex.printStackTrace();
					CommonUtil.log.info("RWSDelegate::reqTimeAndSales(%d) %s %s - %s timed out!".formatted(i, rndr.getKey(), CommonUtil.formatTime(start), CommonUtil.formatTime(to)));
					return new ContinuousState("E_DATA_TIMEOUT", "Timeout Loading Historical Time And Sales");
				}
				// retry only while the market may be open
				if (inst != null && !inst.isInsideTradingHours(fromTime, false) && !inst.isInsideTradingHours(toTime, false))
					break;
				if (i < retries)
					CommonUtil.sleep(5000);
			}

			if (!CommonUtil.isEmptyCollection(result)) {
				_data.addAll(0, result);
			}

			if (!CommonUtil.isEmptyCollection(result)) {
				if (CommonUtil.first(result).getTime() == to) break;
				to = CommonUtil.first(result).getTime();
			}
			else
				break;
		}

		if (_data.isEmpty()) {
			CommonUtil.log.info("RWSDelegate::reqTimeAndSales() returning historical time and sales data: %s %s - %s no results".formatted(rndr.getKey(), CommonUtil.formatTime(fromTime), CommonUtil.formatTime(toTime)));
		}
		else {
			CommonUtil.log.info("RWSDelegate::reqTimeAndSales() returning historical time and sales data: %s %s - %s ticks: %d %s - %s!".formatted(rndr.getKey(), CommonUtil.formatTime(fromTime), CommonUtil.formatTime(toTime), _data.size(), CommonUtil.formatTime(_data.get(0).getTime()), CommonUtil.formatTime(CommonUtil.last(_data).getTime())));
		}
		return new ContinuousState(_data);
	}

	/**
	 * Uses the order's own route, else the first known route whose exchange equals the
	 * instrument's, written back onto the order so later calls reuse it. Returns null when the
	 * instrument or a matching route is missing; tradeRoutes is filled only by getTradeRoutes.
	 */
	String resolveTradeRoute(Order order) {
		if (!CommonUtil.isNullOrEmpty(order.getTradeRoute()))
			return order.getTradeRoute();
		var rndr = getInstrument(order.getInstrumentKey());
		if (rndr == null) return null;
		for (var t : tradeRoutes) {
			if (CommonUtil.equalValues(t.getExchange(), rndr.getExchange())) {
				order.setTradeRoute(t.getTradeRoute());
				return t.getTradeRoute();
			}
		}
		return null;
	}

	/**
	 * Builds one OCO request (328) with a parallel entry per order in list order, using the first
	 * order's group id and account. Each order's user tag goes out as tag|groupId and is indexed
	 * in ordersByUserTag so notifications map back; a missing instrument for any leg aborts before
	 * anything is sent. The legs' futures are waited in turn, and the first timeout or the first
	 * terminal leg becomes the error result.
	 */
	@Override
	public OcoResult placeOcoOrders(List<Order> orders) {
		await(pendingOrdersFuture);
		var ocoId = orders.get(0).getGroupId();
		var req = RequestOCOOrder.newBuilder()
			.setTemplateId(328)
			.addUserMsg(ocoId)
			.setFcmId(fcmId)
			.setIbId(ibId)
			.setAccountId(orders.get(0).getAccountId());
		List<CompletableFuture<Order>> futures = new ArrayList<>();
		for (int i = 0; i < orders.size(); i++) {
			var order = orders.get(i);
			var rndr = getInstrument(order.getInstrumentKey());
			if (rndr == null)
				return new OcoResult("Instrument Not Found: " + order.getInstrumentKey());
			var type = order.getType();

			String userTag = order.getUserTag()+"|"+ocoId;
			req.addUserTag(userTag);
			ordersByUserTag.put(userTag, order);

			futures.add(registerOrderFuture(order));
			req.addSymbol(rndr.getSymbol().toUpperCase());
			req.addExchange(toExchangeName(rndr.getExchange()));
			req.addTradeRoute(resolveTradeRoute(order));
			req.addQuantity((int)order.getQuantity());
			// Prices go out unrounded here, unlike placeOrder and placeBracketOrder, which round
			// with rndr.round.
			req.addPrice(type.isLimit() ? order.getLimitPrice() : 0.0);
			if (type.isTrigger())
				req.addTriggerPrice(order.getTriggerPrice());
			else
				req.addTriggerPrice(0.0);
			req.addManualOrAuto(RequestOCOOrder.OrderPlacement.MANUAL);
			req.addTransactionType(order.isBuy() ? RequestOCOOrder.TransactionType.BUY : RequestOCOOrder.TransactionType.SELL);
			// TIFs not listed go out as GTC, and order types not listed as STOP_MARKET.
			var duration = switch (order.getTif()) {
				case DAY -> RequestOCOOrder.Duration.DAY;
				case GTC -> RequestOCOOrder.Duration.GTC;
				case IOC -> RequestOCOOrder.Duration.IOC;
				case FOK -> RequestOCOOrder.Duration.FOK;
				default -> RequestOCOOrder.Duration.GTC;
			};
			req.addDuration(duration);
			var priceType = switch (order.getType()) {
				case LMT -> RequestOCOOrder.PriceType.LIMIT;
				case MKT -> RequestOCOOrder.PriceType.MARKET;
				case STP -> RequestOCOOrder.PriceType.STOP_MARKET;
				case STPLMT -> RequestOCOOrder.PriceType.STOP_LIMIT;
				default -> RequestOCOOrder.PriceType.STOP_MARKET;
			};
			req.addPriceType(priceType);
		}

		RequestOCOOrder ocoOrder = req.build();
		sendMsg(orderPlantSocket, ocoOrder);
		List<Order> ordersList = new ArrayList<>();
		for (var fut : futures) {
			Order order;
			try {
				order = fut.get(requestTimeoutMs, TimeUnit.MILLISECONDS);
				ordersList.add(order);
			}
			catch (Exception ex) {
				return new OcoResult("Timeout placing OCO Order");
			}
		}
		for (var order : ordersList) {
			if (order.isTerminal())
				return new OcoResult(order.getErrorCode(), order.getReportText());
		}
		return new OcoResult(ordersList);
	}

	/**
	 * Four paths: a new order without brackets sends RequestNewOrder (312); a new order with a
	 * target or stop goes to placeBracketOrder; an existing order with brackets is cancelled and
	 * placed again as a bracket order; any other existing order is modified with
	 * RequestModifyOrder (314). The order and its legs are indexed by user tag first so a reject
	 * notification can find them. Each send waits up to 30 seconds on the order's future and
	 * prefers a stored reject over the returned order.
	 */
	@Override
	public OrderResult placeOrder(Order order) {
		var rndr = getInstrument(order.getInstrumentKey());
		if (rndr == null)
			return new OrderResult("Instrument Not Found: " + order.getInstrumentKey());
		if (CommonUtil.isNullOrEmpty(resolveTradeRoute(order)))
			return new OrderResult("Trade Route Not Specified");

		await(pendingOrdersFuture);
		String symbol = rndr.getSymbol().toUpperCase();
		String exchange = toExchangeName(rndr.getExchange());
		var targetOrder = order.getTargetOrder();
		var stopOrder = order.getStopOrder();
		boolean hasBrackets = targetOrder != null || stopOrder != null;

		ordersByUserTag.put(order.getUserTag(), order);
		if (targetOrder != null)
			ordersByUserTag.put(targetOrder.getUserTag(), targetOrder);
		if (stopOrder != null)
			ordersByUserTag.put(stopOrder.getUserTag(), stopOrder);

		var type = order.getType();
		boolean trigger = type.isTrigger();

		if (order.isNew()) {
			if (hasBrackets) {
				return placeBracketOrder(order);
			}

			// TIFs not listed default to GTC and order types not listed to LIMIT.
			var duration = switch (order.getTif()) {
				case DAY -> RequestNewOrder.Duration.DAY;
				case GTC -> RequestNewOrder.Duration.GTC;
				case IOC -> RequestNewOrder.Duration.IOC;
				case FOK -> RequestNewOrder.Duration.FOK;
				default -> RequestNewOrder.Duration.GTC;
			};

			var priceType = switch (type) {
				case LMT 	 -> RequestNewOrder.PriceType.LIMIT;
				case MKT 	 -> RequestNewOrder.PriceType.MARKET;
				case STP 	 -> RequestNewOrder.PriceType.STOP_MARKET;
				case STPLMT  -> RequestNewOrder.PriceType.STOP_LIMIT;
				case MIT 	 -> RequestNewOrder.PriceType.MARKET_IF_TOUCHED;
				case LIT 	 -> RequestNewOrder.PriceType.LIMIT_IF_TOUCHED;
				default 	 -> RequestNewOrder.PriceType.LIMIT;
			};

			RequestNewOrder.Builder rawOrderBuilder = RequestNewOrder.newBuilder()
				.setTemplateId(312)
				.setAccountId(order.getAccountId())
				.setFcmId(fcmId)
				.setIbId(ibId)
				.setSymbol(symbol)
				.setExchange(exchange)
				.setTradeRoute(resolveTradeRoute(order))
				.setUserTag(order.getUserTag())
				.setQuantity((int)order.getQuantity())
				.setTransactionType(order.isBuy() ? RequestNewOrder.TransactionType.BUY : RequestNewOrder.TransactionType.SELL)
				.setDuration(duration)
				.setPriceType(priceType)
				.setManualOrAuto(RequestNewOrder.OrderPlacement.MANUAL);
			if (type.isLimit())
				rawOrderBuilder.setPrice(rndr.round(order.getLimitPrice()));
			if (trigger) {
				rawOrderBuilder.setTriggerPrice(rndr.round(order.getTriggerPrice()));
				// Buy triggers fire when the trade price is at or below the trigger and sell
				// triggers at or above; MIT follows isTriggerLower instead, so a buy MIT with
				// isTriggerLower false fires at or above.
				var condition = order.isBuy() ? RequestNewOrder.Condition.LESSER_THAN_EQUAL_TO : RequestNewOrder.Condition.GREATER_THAN_EQUAL_TO;
				if (type == Enums$OrderType.MIT)
					condition = order.isTriggerLower() ? RequestNewOrder.Condition.LESSER_THAN_EQUAL_TO : RequestNewOrder.Condition.GREATER_THAN_EQUAL_TO;
				rawOrderBuilder.setIfTouchedSymbol(symbol)
					.setIfTouchedExchange(exchange)
					.setIfTouchedCondition(condition)
					.setIfTouchedPrice(rndr.round(order.getTriggerPrice()))
					.setIfTouchedPriceField(RequestNewOrder.PriceField.TRADE_PRICE);
			}
			var completer = registerOrderFuture(order);
			var req = rawOrderBuilder.build();
			System.err.println("sending order: " + req);
			sendMsg(orderPlantSocket, req);
			// A timeout yields null here, which reaches OrderResult unchanged when no reject was
			// stored.
			Order resp = (Order)await(completer);
			var reject = rejectedResults.remove(order.getBasketId());
			if (reject != null)
				return new OrderResult(reject.code, reject.text);
			return new OrderResult(resp);
		}

		// For an existing order with brackets, a failed cancel returns an error before anything
		// new is sent.
		if (hasBrackets) {
			var resp = cancelOrder(order);
			if (!resp.isOk())
				return new OrderResult("Unablel to cancel existing order");
			order.clearBrackets();
			return placeBracketOrder(order);
		}

		// The modify request names the order by basket id, which is one of the two keys
		// registerOrderFuture uses, so the resulting notification can complete the future.
		var priceType = switch (type) {
			case LMT -> RequestModifyOrder.PriceType.LIMIT;
			case MKT -> RequestModifyOrder.PriceType.MARKET;
			case STP -> RequestModifyOrder.PriceType.STOP_MARKET;
			case STPLMT -> RequestModifyOrder.PriceType.STOP_LIMIT;
			case MIT 	 -> RequestModifyOrder.PriceType.MARKET_IF_TOUCHED;
			case LIT 	 -> RequestModifyOrder.PriceType.LIMIT_IF_TOUCHED;
			default -> RequestModifyOrder.PriceType.LIMIT;
		};
		RequestModifyOrder.Builder builder = RequestModifyOrder.newBuilder()
			.setTemplateId(314)
			.setAccountId(order.getAccountId())
			.setBasketId(order.getBasketId())
			.setFcmId(fcmId)
			.setIbId(ibId)
			.setSymbol(symbol)
			.setExchange(exchange)
			.setQuantity((int)(order.getQuantity()))
			.setPriceType(priceType)
			.setManualOrAuto(RequestModifyOrder.OrderPlacement.MANUAL);
		if (type.isLimit())
			builder.setPrice(rndr.round(order.getLimitPrice()));
		if (trigger) {
			builder.setTriggerPrice(rndr.round(order.getTriggerPrice()));
			var condition = order.isBuy() ? RequestModifyOrder.Condition.LESSER_THAN_EQUAL_TO : RequestModifyOrder.Condition.GREATER_THAN_EQUAL_TO;
			if (type == Enums$OrderType.MIT)
				condition = order.isTriggerLower() ? RequestModifyOrder.Condition.LESSER_THAN_EQUAL_TO : RequestModifyOrder.Condition.GREATER_THAN_EQUAL_TO;
			builder.setIfTouchedSymbol(symbol)
				.setIfTouchedExchange(exchange)
				.setIfTouchedCondition(condition)
				.setIfTouchedPrice(rndr.round(order.getTriggerPrice()))
				.setIfTouchedPriceField(RequestModifyOrder.PriceField.TRADE_PRICE);
		}
		var completer = registerOrderFuture(order);
		var req = builder.build();
		System.err.println("sending order: " + req);
		sendMsg(orderPlantSocket, req);
		var resp = (Order)await(completer);
		var reject = rejectedResults.remove(order.getBasketId());
		if (reject != null)
			return new OrderResult(reject.code, reject.text);
		return new OrderResult(resp);
	}

	/**
	 * Synthetic bracket legs, recognised by :T or :S in the basket id, return immediately.
	 * Otherwise a RequestCancelOrder (316) is sent and the method waits up to 30 seconds for the
	 * matching notification, returning a stored reject as the error.
	 */
	@Override
	public OrderResult cancelOrder(Order order) {
		// bracket legs are only marked canceled locally
		if (order.getBasketId().contains(":T") || order.getBasketId().contains(":S")) {
			order.setStatus(Enums$OrderStatus.CANCELED);
			return new OrderResult(order);
		}
		var tmp = ordersByBasketId.get(order.getBasketId());
		if (tmp != null && tmp.isActive()) {
			order.setStatus(Enums$OrderStatus.CANCELED);
			return new OrderResult(order);
		}

		await(pendingOrdersFuture);
		var completer = registerOrderFuture(order);
		sendMsg(orderPlantSocket, RequestCancelOrder.newBuilder()
			.setTemplateId(316)
			.setFcmId(fcmId)
			.setIbId(ibId)
			.setAccountId(order.getAccountId())
			.setBasketId(order.getBasketId())
			.setManualOrAuto(RequestCancelOrder.OrderPlacement.MANUAL)
			.build());
		var resp = (Order)await(completer);
		var reject = rejectedResults.remove(order.getBasketId());
		if (reject != null)
			return new OrderResult(reject.code, reject.text);
		return new OrderResult(resp);
	}

	/**
	 * The future is keyed by account and completed by response 347 with its rp codes joined by
	 * spaces; a reply of "0" or empty text counts as success, other text is returned as the error,
	 * and no reply within 30 seconds becomes a timeout result.
	 */
	@Override
	public OrderResult cancelAllOrders(String account, String symbol) {
		await(pendingOrdersFuture);
		var completer = new CompletableFuture<String>();
		cancelAllFutures.put(account, completer);
		sendMsg(orderPlantSocket, RequestCancelAllOrders.newBuilder()
			.setTemplateId(346)
			.addUserMsg(account)
			.setUserType(RequestCancelAllOrders.UserType.USER_TYPE_TRADER)
			.setFcmId(fcmId)
			.setIbId(ibId)
			.setAccountId(account)
			.setManualOrAuto(RequestCancelAllOrders.OrderPlacement.MANUAL)
			.build());
		var msg = (String)await(completer);
		if (msg == null)
			return new OrderResult("Timeout canceling orders");
		return CommonUtil.isNullOrEmpty(msg) || CommonUtil.equal(msg, "0") ? new OrderResult() : new OrderResult(msg);
	}

	/**
	 * Sends one RequestBracketOrder (330) with the entry fields plus target and stop distances in
	 * ticks, then, after the entry notification arrives, attaches the :T and :S legs that bracket
	 * updates created in ordersByBasketId. Without a stop the type is TARGET_ONLY, without a
	 * target STOP_ONLY, otherwise TARGET_AND_STOP; the _STATIC variants are chosen when the stop
	 * is a trailing type.
	 */
	OrderResult placeBracketOrder(Order order) {
		var rndr = getInstrument(order.getInstrumentKey());
		if (rndr == null)
			return new OrderResult("Instrument Not Found: " + order.getInstrumentKey());
		var symbol = rndr.getSymbol().toUpperCase();
		var exchange = toExchangeName(rndr.getExchange());
		var type = order.getType();
		var targetOrder = order.getTargetOrder();
		var stopOrder = order.getStopOrder();

		// TIFs not listed default to DAY here, unlike GTC for plain and OCO orders.
		var duration = switch (order.getTif()) {
			case DAY -> RequestBracketOrder.Duration.DAY;
			case GTC -> RequestBracketOrder.Duration.GTC;
			case IOC -> RequestBracketOrder.Duration.IOC;
			case FOK -> RequestBracketOrder.Duration.FOK;
			default -> RequestBracketOrder.Duration.DAY;
		};

		var priceType = switch (type) {
			case LMT 	 -> RequestBracketOrder.PriceType.LIMIT;
			case MKT 	 -> RequestBracketOrder.PriceType.MARKET;
			case STP 	 -> RequestBracketOrder.PriceType.STOP_MARKET;
			case STPLMT  -> RequestBracketOrder.PriceType.STOP_LIMIT;
			case MIT 	 -> RequestBracketOrder.PriceType.MARKET_IF_TOUCHED;
			case LIT 	 -> RequestBracketOrder.PriceType.LIMIT_IF_TOUCHED;
			default 	 -> RequestBracketOrder.PriceType.LIMIT;
		};

		boolean trailingStop = stopOrder != null && stopOrder.getType().isTrail();
		var bracketType = trailingStop ? RequestBracketOrder.BracketType.TARGET_AND_STOP_STATIC : RequestBracketOrder.BracketType.TARGET_AND_STOP;
		if (stopOrder == null)
			bracketType = RequestBracketOrder.BracketType.TARGET_ONLY;
		else if (targetOrder == null)
			bracketType = trailingStop ? RequestBracketOrder.BracketType.STOP_ONLY_STATIC : RequestBracketOrder.BracketType.STOP_ONLY;
		await(pendingOrdersFuture);
		boolean trigger = type.isTrigger();
		var builder = RequestBracketOrder.newBuilder()
			.setTemplateId(330)
			.setAccountId(order.getAccountId())
			.setFcmId(fcmId)
			.setIbId(ibId)
			.setSymbol(symbol)
			.setExchange(exchange)
			.setUserType(RequestBracketOrder.UserType.USER_TYPE_TRADER)
			.setBracketType(bracketType)
			.setTradeRoute(resolveTradeRoute(order))
			.setUserTag(order.getUserTag())
			.setManualOrAuto(RequestBracketOrder.OrderPlacement.MANUAL)
			.setQuantity((int)order.getQuantity())
			.setTransactionType(order.isBuy() ? RequestBracketOrder.TransactionType.BUY : RequestBracketOrder.TransactionType.SELL)
			.setDuration(duration)
			.setPriceType(priceType);
		if (type.isLimit())
			builder.setPrice(rndr.round(order.getLimitPrice()));
		// Stops, trails and MIT send a trigger price; the if-touched block below uses
		// getIfTouchedPrice with a fixed buy/sell condition and no isTriggerLower check.
		if (type.isStopOrTrail() || type == Enums$OrderType.MIT)
			builder.setTriggerPrice(rndr.round(order.getTriggerPrice()));
		if (trigger) {
			builder.setIfTouchedSymbol(symbol)
				.setIfTouchedExchange(exchange)
				.setIfTouchedCondition(order.isBuy() ? RequestBracketOrder.Condition.LESSER_THAN_EQUAL_TO : RequestBracketOrder.Condition.GREATER_THAN_EQUAL_TO)
				.setIfTouchedPrice(rndr.round(order.getIfTouchedPrice()))
				.setIfTouchedPriceField(RequestBracketOrder.PriceField.TRADE_PRICE);
		}
		if (targetOrder != null) {
			// Distances are absolute tick counts: a target offset of -2.5 with tick size 0.25
			// sends 10 target ticks, so direction comes from the entry side alone.
			int ticks = Math.abs((int)Math.round(targetOrder.getPriceOffset()/rndr.getTickSize()));
			builder
				.setTargetQuantity((int)targetOrder.getQuantity())
				.setTargetTicks(ticks)
				.setTargetMarketOrderIfTouched(targetOrder.getType() == Enums$OrderType.MIT);
		}
		if (stopOrder != null) {
			int ticks = Math.abs((int)Math.round(stopOrder.getPriceOffset()/rndr.getTickSize()));
			builder
				.setStopQuantity((int)stopOrder.getQuantity())
				.setStopTicks(ticks);
			// A trailing stop's trigger distance is its trail amount in ticks, or the stop
			// distance when the trail amount is 0; e.g. trail 1.0 at tick 0.25 gives 4.
			if (trailingStop)
				builder.setTrailingStopTriggerTicks(stopOrder.getTrailAmount() != 0 ? Math.abs((int)Math.round(stopOrder.getTrailAmount()/rndr.getTickSize())) : ticks)
					.setTrailingStopByLastTradePrice(true);
		}

		var completer = registerOrderFuture(order);
		ordersByUserTag.put(order.getUserTag(), order);
		var req = builder.build();
		sendMsg(orderPlantSocket, req);

		Order resp = (Order)await(completer);
		var reject = rejectedResults.remove(order.getBasketId());
		if (reject != null)
			return new OrderResult(reject.code, reject.text);
		// Null means no notification arrived within 30 seconds.
		if (resp == null)
			return new OrderResult("Timeout placing Bracket Order");

		// A leg is found only if a bracket update for this basket id was applied before the
		// response; otherwise the returned order carries a null leg.
		stopOrder = stopOrder != null ? ordersByBasketId.get(resp.getBasketId()+":S") : null;
		targetOrder = targetOrder != null ? ordersByBasketId.get(resp.getBasketId()+":T") : null;
		resp.setTargetOrder(targetOrder);
		resp.setStopOrder(stopOrder);

		return new OrderResult(resp);
	}

	/**
	 * Stores one future under both the user tag and the basket id so whichever key a notification
	 * carries can complete it; registering another order with an equal tag or id replaces the
	 * earlier entry.
	 */
	CompletableFuture registerOrderFuture(Order order) {
		if (order == null) return null;
		var future = new CompletableFuture<Order>();
		orderFutures.put(order.getUserTag(), future);
		orderFutures.put(order.getBasketId(), future);
		return future;
	}

	/**
	 * Removes both keys and prefers the user-tag entry; null means nothing was registered, which
	 * callers treat as an update nobody is waiting for.
	 */
	CompletableFuture removeOrderFuture(Order order) {
		var f1 = orderFutures.remove(order.getUserTag());
		var f2 = orderFutures.remove(order.getBasketId());
		return f1 == null ? f2 : f1;
	}

	/**
	 * Parses data as the message type selected by the template id in type and routes it: responses
	 * complete the future or waiter chosen by the echoed user msg or by a single current field,
	 * and streaming messages become events for publish. Multi-part responses finish when a message
	 * has no rq handler rp codes, or early when the first rp code is not "0". Any exception is
	 * printed and the message dropped, so the waiting caller sees only its own timeout.
	 */
	void processMsg(int type, byte[] data) {
		try {
			switch (type) {
				case 11:
					var r11 = ResponseLogin.parseFrom(data);
					System.err.println(r11);
					if (!loginFuture.isDone())
						loginFuture.complete(r11);
					return;
				case 13:
					var r13 = ResponseLogout.parseFrom(data);
					if (!logoutFuture.isDone())
						logoutFuture.complete(r13);
					return;
				case 103:
					var r103 = ResponseGetInstrumentByUnderlying.parseFrom(data);
					System.err.println(r103);
					var waiter103 = instrumentSearches.get(r103.getUserMsg(0));
					waiter103.add(r103);
					if (r103.getRpCodeCount() > 0 && !CommonUtil.equal(r103.getRpCode(0), "0")) {
						String code = "";
						for (int i = 0; i < r103.getRpCodeCount(); i++)
							code += " " + r103.getRpCode(i);
						waiter103.setError(CommonUtil.cleanError(code));
						waiter103.finish();
					}
					if (r103.getRqHandlerRpCodeCount() == 0 && !waiter103.isFinished())
						waiter103.finish();
					break;
				case 104:
					break;
				case 75: // REJECT
					// Only logged; order rejects are detected from responses 351 and 352 instead.
					var reject = Reject.parseFrom(data);
					CommonUtil.log.info("Reject: " + reject);
					return;
				case 76: // USER ACCOUNT UPDATE
					var acctUpd = UserAccountUpdate.parseFrom(data);
					CommonUtil.log.info("Acct Update: " + acctUpd);
					return;
				case 77: // FORCED LOGOUT
					// Handled only while connected, so onDisconnected still publishes Disconnected
					// before the Forced Logout status follows.
					if (isConnected()) {
						var logout = ForcedLogout.parseFrom(data);
						CommonUtil.log.info("Forced Logout: " + logout);
						onDisconnected();
						publish(new StatusEvent("Forced Logout"));
					}
					return;
				case 110:
					// Each reply is added to the waiter named by the request id in the first user
					// msg; a non-zero first rp code stores all codes, cleaned, as the error and
					// finishes the search.
					var r110 = ResponseSearchSymbols.parseFrom(data);
					var waiter110 = symbolSearches.get(r110.getUserMsg(0));
					waiter110.add(r110);
					if (r110.getRpCodeCount() > 0 && !CommonUtil.equal(r110.getRpCode(0), "0")) {
						String code = "";
						for (int i = 0; i < r110.getRpCodeCount(); i++)
							code += " " + r110.getRpCode(i);
						waiter110.setError(CommonUtil.cleanError(code));
						waiter110.finish();
					}
					if (r110.getRqHandlerRpCodeCount() == 0 && !waiter110.isFinished())
						waiter110.finish();
					return;
				case 116: // RESPONSE DEPTH BY ORDER SNAPSHOT
					var depth = ResponseDepthByOrderSnapshot.parseFrom(data);
					processDepthSnapshot(depth);
					return;
				case 152:
					// Presence bits 0, 1 and 2 gate open, high and low; an absent field is
					// published as 0.
					var stats = TradeStatistics.parseFrom(data);
					String key = toInstrumentKey(stats.getSymbol(), stats.getExchange());
					float open, high, low;
					open = high = low = 0;
					if ((stats.getPresenceBits() & (1 << 0)) != 0)
						open = (float)stats.getOpenPrice();
					if ((stats.getPresenceBits() & (1 << 1)) != 0)
						high = (float)stats.getHighPrice();
					if ((stats.getPresenceBits() & (1 << 2)) != 0)
						low = (float)stats.getLowPrice();
					publish(new FieldUpdate(key).setHigh(high).setLow(low).setOpen(open));
					return;
				case 151:
					// Bit 0 carries bid price and size and bit 1 ask price and size; lastQuotes
					// keeps the last values seen per key, while the event itself carries 0 for a
					// side this message omits.
					var quote = BestBidOffer.parseFrom(data);
					float bid = 0, ask = 0, bidSize = 0, askSize = 0;
					String instKey = toInstrumentKey(quote.getSymbol(), quote.getExchange());
					var quoteState = lastQuotes.get(instKey);
					if (quoteState == null)
						lastQuotes.put(instKey, quoteState = new QuoteState());
					if ((quote.getPresenceBits() & (1 << 0)) != 0) {
						quoteState.bidPrice = bid = (float)quote.getBidPrice();
						quoteState.bidSize = bidSize = (float)quote.getBidSize();
					}
					if ((quote.getPresenceBits() & (1 << 1)) != 0) {
						quoteState.askPrice = ask = (float)quote.getAskPrice();
						quoteState.askSize = askSize = (float)quote.getAskSize();
					}
					publish(new PriceEvent(instKey, 0, 0, bid, bidSize, ask, askSize));
					return;
				case 150: // LAST TRADE
					var trade = LastTrade.parseFrom(data);
					// The trade time prefers the source timestamp, then the JOP timestamp with
					// nanoseconds divided by 1000 into microseconds, then the message's own ssboe
					// and usecs.
					long time = toMillis(trade.getSsboe(), trade.getUsecs());
					long srcTime = toMillis(trade.getSourceSsboe(), trade.getSourceUsecs());
					if (srcTime == 0) {
						srcTime = toMillis(trade.getJopSsboe(), (trade.getJopNsecs()/1000));
						if (srcTime == 0)
							srcTime = time;
					}
					String instrumentKey = toInstrumentKey(trade.getSymbol(), trade.getExchange());
					var qstate = lastQuotes.get(instrumentKey);
					if (qstate == null)
						lastQuotes.put(instrumentKey, qstate = new QuoteState());

					float lastPrice, lastVolume;
					lastPrice = lastVolume = 0;
					if ((trade.getPresenceBits() & (1 << 0)) != 0) {
						qstate.lastPrice = lastPrice = (float)trade.getTradePrice();
						qstate.lastSize = lastVolume = (float)trade.getTradeSize();
					}

					// Snapshot messages set only the last price and, with bit 3, the session
					// volume; live ones publish a TradeEvent with the aggressor side and the
					// prevailing bid and ask from lastQuotes, and only when bit 0 is present and
					// both stored price and size are non-zero.
					if (trade.getIsSnapshot()) {
						if (lastPrice != 0)
							publish(new PriceEvent(instrumentKey, lastPrice, lastVolume));
						if ((trade.getPresenceBits() & (1 << 3)) != 0)
							publish(new FieldUpdate(instrumentKey).setVolume(trade.getVolume()));
					} else {
						if ((trade.getPresenceBits() & (1 << 0)) != 0 && qstate.lastPrice != 0 && qstate.lastSize != 0)
							publish(new TradeEvent(instrumentKey, srcTime, qstate.lastPrice, qstate.lastSize, trade.getAggressor() == LastTrade.TransactionType.BUY)
									.setBidPrice(qstate.bidPrice)
									.setBidSize(qstate.bidSize)
									.setAskPrice(qstate.askPrice)
									.setAskSize(qstate.askSize)
									.setExchOrderId(CommonUtil.normalizeOrderId(trade.getExchangeOrderId()))
									.setAggExchOrderId(CommonUtil.normalizeOrderId(trade.getAggressorExchangeOrderId())));
					}
					return;

				case 155: // END OF DAY PRICE
					// Bits 0, 1 and 2 gate close, settlement and projected settlement; absent ones
					// are published as 0.
					var eod = EndOfDayPrices.parseFrom(data);
					key = toInstrumentKey(eod.getSymbol(), eod.getExchange());
					float close, settlement, projSettlement;
					close = settlement = projSettlement = 0;
					if ((eod.getPresenceBits() & (1 << 0)) != 0)
						close = (float)eod.getClosePrice();
					if ((eod.getPresenceBits() & (1 << 1)) != 0)
						settlement = (float)eod.getSettlementPrice();
					if ((eod.getPresenceBits() & (1 << 2)) != 0)
						projSettlement = (float)eod.getProjectedSettlementPrice();
					publish(new FieldUpdate(key).setClose(close).setSettlement(settlement).setProjectedSettlement(projSettlement));
					return;
				case 158: // OPEN INTEREST
					var oi = OpenInterest.parseFrom(data);
					key = toInstrumentKey(oi.getSymbol(), oi.getExchange());
					publish(new FieldUpdate(key).setOpenInterest(oi.getOpenInterest()));
					return;
				case 156:
					var orderBook = OrderBook.parseFrom(data);
					processOrderBook(orderBook);
					return;
				case 160:
					var depthUpd = DepthByOrder.parseFrom(data);
					processDepthUpdate(depthUpd);
					return;
				case 203:
					var timeBars = ResponseTimeBarReplay.parseFrom(data);
					int timeReqId = CommonUtil.toInt(CommonUtil.first(timeBars.getUserMsgList()));
					var timeWaiter = timeBarWaiters.get(timeReqId);
					if (timeWaiter == null) {
						CommonUtil.log.warning("RWSDelegate::processMsg() time bar replay completer not found! " + timeReqId);
						return;
					}
					// A zero marker adds no bar. Minute bars start one minute before the marker;
					// e.g. marker 600 seconds gives a bar starting at 540000 ms.
					long marker = timeBars.getMarker() * 1000L;
					if (marker != 0) {
						if (timeBars.getType() == ResponseTimeBarReplay.BarType.DAILY_BAR) {
							// the marker of a daily bar is its yyyyMMdd date
							String day = "" + marker / 1000L;
							// The date string is parsed as UTC midnight and moved forward a fixed
							// 18000000 ms; for a known instrument it is then replaced by
							// getStartOfDay of a point 36000000 ms later still.
							long barTime = parseDateMillis(day.substring(0, 4) + day.substring(4, 6) + day.substring(6), dateFormat) + 18000000L;
							MWInstrument inst = instruments.get(timeReqId);
							if (inst != null)
								barTime = inst.getStartOfDay(barTime + 36000000L, false);
							timeWaiter.add(new Bar2(BarSize.getBarSize(1440), barTime, (float)timeBars.getHighPrice(),
									(float)timeBars.getLowPrice(), (float)timeBars.getOpenPrice(),
									(float)timeBars.getClosePrice(), timeBars.getVolume(), 0, 0, 0f,
									(float)timeBars.getSettlementPrice(), timeBars.getBidVolume(),
									timeBars.getAskVolume(), 0, 0));
						}
						else {
							timeWaiter.add(new Bar2(BarSize.getBarSize(1), marker - CommonUtil.MINUTE, (float)timeBars.getHighPrice(),
									(float)timeBars.getLowPrice(), (float)timeBars.getOpenPrice(),
									(float)timeBars.getClosePrice(), timeBars.getVolume(), 0, 0, 0f, 0f,
									timeBars.getBidVolume(), timeBars.getAskVolume(), 0, 0));
						}
					}
					if (timeBars.getRpCodeCount() > 0 && !CommonUtil.equal(timeBars.getRpCode(0), "0")) {
						String code = "";
						for (int i = 0; i < timeBars.getRpCodeCount(); i++)
							code += " " + timeBars.getRpCode(i);
						String error = CommonUtil.cleanError(code);
						// A "6 bad input" code is not stored as an error, so the caller receives
						// an empty result rather than a failure and goes on to its retry or stop
						// logic.
						if (!CommonUtil.equal(error, "6 bad input")) {
							timeWaiter.setError(error);
							timeWaiter.finish();
						}
					}
					if (timeBars.getRqHandlerRpCodeCount() == 0)
						timeWaiter.finish();
					return;
				case 207:
					var tickBars = ResponseTickBarReplay.parseFrom(data);
					int tickReqId = CommonUtil.toInt(CommonUtil.first(tickBars.getUserMsgList()));
					var tickWaiter = tickBarWaiters.get(tickReqId);
					if (tickWaiter == null) {
						CommonUtil.log.warning("RWSDelegate::processMsg() tick bar replay completer not found! " + tickReqId);
						return;
					}
					// Each tick's time comes from the per-bar ssboe and usecs, while price, volume
					// and side come from the message-level fields; a tick counts as a buy when ask
					// volume exceeds bid volume.
					if (tickBars.getDataBarSsboeCount() > 0) {
						for (int i = 0; i < tickBars.getDataBarSsboeCount(); i++) {
							long tickTime = toMillis(tickBars.getDataBarSsboe(i), tickBars.getDataBarUsecs(i));
							if (tickTime != 0)
								tickWaiter.add(TickFactory.create((float)tickBars.getClosePrice(), tickBars.getVolume(), tickTime,
										tickBars.getAskVolume() > tickBars.getBidVolume()));
						}
					}
					if (tickBars.getRpCodeCount() > 0 && !CommonUtil.equal(tickBars.getRpCode(0), "0")) {
						String code = "";
						for (int i = 0; i < tickBars.getRpCodeCount(); i++)
							code += " " + tickBars.getRpCode(i);
						String error = CommonUtil.cleanError(code);
						if (!CommonUtil.equal(error, "6 bad input")) {
							tickWaiter.setError(error);
							tickWaiter.finish();
						}
					}
					if (tickBars.getRqHandlerRpCodeCount() == 0)
						tickWaiter.finish();
					return;
				case 451:
					// Snapshot PnL is collected into accountPnlList for the next reqAccountPnl
					// publish; live PnL is published at once as a single-item event.
					var acctPnl = AccountPnLPositionUpdate.parseFrom(data);

					if (acctPnl.getIsSnapshot()) {
						accountPnlList.add(toAccountPnl(acctPnl));
					}
					else
						publish(new AccountPnlEvent(CommonUtil.toList(toAccountPnl(acctPnl)), false));
					return;
				case 450:
					// Three filters apply first: flat with nothing closed is dropped, an open
					// quantity without an average fill price is logged and dropped, and a live
					// update stamped before the last applied one is dropped as out of order.
					InstrumentPnLPositionUpdate instPnl = InstrumentPnLPositionUpdate.parseFrom(data);
					if (instPnl.hasNetQuantity() && instPnl.getNetQuantity() == 0 &&
							instPnl.hasClosedPositionQuantity() && instPnl.getClosedPositionQuantity() == 0)
						return;
					if (!instPnl.hasAvgOpenFillPrice() && instPnl.hasOpenPositionQuantity() && instPnl.getOpenPositionQuantity() != 0) {
						CommonUtil.log.warning("RWSDelegate::INSTR_PNL_POSITION_UPDATE inconsistent update (ignoring) ");
						CommonUtil.log.warning(instPnl.toString());
						return;
					}
					if ((instPnl.getIsSnapshot())) {
						instrumentPositions.addAll(toPositionInfo(instPnl));
					}
					else {
						long updTime = toMillis(instPnl.getSsboe(), instPnl.getUsecs());
						if (updTime < lastInstrumentPnlTime) {
							CommonUtil.log.warning("RWSDelegate::INSTR_PNL_POSITION_UPDATE possible out of order (ignoring) ");
							CommonUtil.log.warning(" --> Last: " + lastInstrumentPnl);
							CommonUtil.log.warning(" --> Current: " + instPnl.toString());
							return;
						}
						lastInstrumentPnl = instPnl;
						lastInstrumentPnlTime = updTime;
						var list = toPositionInfo(instPnl);

						publish(new PositionsEvent(list, false));
					}
					return;
				case 305:
					var r305 = ResponseAccountRmsInfo.parseFrom(data);
					rmsInfoWaiter.add(r305);
					if (r305.getRqHandlerRpCodeCount() == 0 && !rmsInfoWaiter.isFinished())
						rmsInfoWaiter.finish();
					return;
				case 352:
					var r352 = ExchangeOrderNotification.parseFrom(data);
					processExchangeOrder(r352);
					return;
				case 311:
					ResponseTradeRoutes r311 = ResponseTradeRoutes.parseFrom(data);
					tradeRoutesWaiter.add(new ServiceEntry(r311.getTradeRoute(), r311.getExchange(), r311.getFcmId(), r311.getIbId(), 0, r311.getStatus()));
					if (r311.getRqHandlerRpCodeCount() == 0 && !tradeRoutesWaiter.isFinished())
						tradeRoutesWaiter.finish();
					return;
				case 319:
					ResponseShowOrderHistoryDates r319 = ResponseShowOrderHistoryDates.parseFrom(data);
					executionsWaiter.add(r319);
					if (r319.getRqHandlerRpCodeCount() == 0)
						executionsWaiter.finish();
					return;
				case 303:
					var r303 = ResponseAccountList.parseFrom(data);
					accountListWaiter.add(r303);
					if (r303.getRqHandlerRpCodeCount() == 0 && !accountListWaiter.isFinished())
						accountListWaiter.finish();
					return;
				case 347:
					// Without a user msg the reply cannot be matched to an account and is ignored.
					ResponseCancelAllOrders r347 = ResponseCancelAllOrders.parseFrom(data);
					if (r347.getUserMsgCount() == 0) return;
					var fut = cancelAllFutures.remove(r347.getUserMsg(0));
					if (fut != null) {
						String msg = "";
						for (var s : r347.getRpCodeList())
							msg += s+" ";
						fut.complete(msg.trim());
					}
					return;
				case 321:
					// Marks the listing complete for the account in the user msg; the orders
					// themselves arrive as snapshot notifications (352) that processExchangeOrder
					// adds to that account's waiter.
					ResponseShowOrders r321 = ResponseShowOrders.parseFrom(data);
					if (r321.getUserMsgCount() > 0) {
						var reqId = r321.getUserMsg(0);
						var waiter = ordersWaiters.get(reqId);
						if (waiter != null && !waiter.isFinished())
							waiter.finish();
					}
					return;
				case 323:
					ResponseShowOrderHistory r323 = ResponseShowOrderHistory.parseFrom(data);
					if (r323.getUserMsgCount() > 0) {
						var historyReqId = r323.getUserMsg(0);
						var historyWaiter = ordersWaiters.get(historyReqId);
						if (historyWaiter != null && !historyWaiter.isFinished())
							historyWaiter.finish();
					}
					return;
				case 325:
					// Any summary reply completes the single current summaryFuture, letting
					// reqExecutions2 request the next date.
					if (!summaryFuture.isDone())
						summaryFuture.complete(null);
					return;
				case 339:
					// Each listed bracket with a basket id builds a :T leg from its parent in
					// ordersByBasketId; a bracket whose parent is unknown adds nothing, and a
					// waiter is finished only when one exists.
					ResponseShowBrackets r339 = ResponseShowBrackets.parseFrom(data);
					var waiter = bracketsWaiters.get(r339.getUserMsg(0));
					if (!CommonUtil.isNullOrEmpty(r339.getBasketId())) {
						var order = processTargetBracket(r339.getBasketId(), parseIntOrZero(r339.getTargetQuantity()), parseIntOrZero(r339.getTargetTicks()), false);
						if (order != null && waiter != null)
							waiter.add(order);
					}
					if (r339.getRqHandlerRpCodeCount() == 0 && waiter != null && !waiter.isFinished())
						waiter.finish();
					return;
				case 341:
					// Same as 339 for stop legs, which also carry the trailing trigger ticks
					// reported by the server.
					ResponseShowBracketStops r341 = ResponseShowBracketStops.parseFrom(data);
					var waiter2 = bracketStopsWaiters.get(r341.getUserMsg(0));
					if (!CommonUtil.isNullOrEmpty(r341.getBasketId())) {
						var order = processStopBracket(r341.getBasketId(), parseIntOrZero(r341.getStopQuantity()), parseIntOrZero(r341.getStopTicks()), parseIntOrZero(r341.getTrailingStopTriggerTicks()), false);
						if (order != null && waiter2 != null)
							waiter2.add(order);
					}
					if (r341.getRqHandlerRpCodeCount() == 0 && waiter2 != null && !waiter2.isFinished())
						waiter2.finish();
					return;
				case 343:
					ResponseListExchangePermissions r343 = ResponseListExchangePermissions.parseFrom(data);
					exchangePermissionsWaiter.add(r343);
					if (r343.getRqHandlerRpCodeCount() == 0 && !exchangePermissionsWaiter.isFinished())
						exchangePermissionsWaiter.finish();
					return;
				case 351:
					// Order notifications are used here only to detect rejects: a complete status
					// whose text starts with REJECTED, or whose completion reason contains FA,
					// marks the order found by user tag as rejected. If a caller is still waiting,
					// the reject is stored for it and its future completed; otherwise an
					// OrdersEvent is published unless the service is shutting down.
					var exchOrder = RithmicOrderNotification.parseFrom(data);
					Order order = ordersByUserTag.get(exchOrder.getUserTag());
					String text = exchOrder.getText();
					if (CommonUtil.isNullOrEmpty(text))
						text = exchOrder.getReportText();
					if (order != null && CommonUtil.equalValues(exchOrder.getStatus(), "complete") && (
							text.toUpperCase().startsWith("REJECTED") ||
							CommonUtil.contains(exchOrder.getCompletionReason().toUpperCase(), "FA"))) {
						order.setRejected(true);
						order.setReportText(text);
						var fut2 = removeOrderFuture(order);
						if (fut2 != null && !fut2.isDone()) {
							// Keyed by basket id, which is what callers remove by.
							rejectedResults.put(order.getBasketId(), new RejectInfo("REJECTED", text));
							fut2.complete(order);
						}
						else if (!service.isShutdown())
							publish(new OrdersEvent(order));
					}
					return;
				case 353:
					// Updates are buffered per basket id and applied at once when the parent is
					// cached; otherwise they wait until processExchangeOrder calls
					// processBracketUpdates for that basket.
					var r353 = BracketUpdates.parseFrom(data);
					var updatesList = bracketUpdates.get(r353.getBasketId());
					if (updatesList == null)
						bracketUpdates.put(r353.getBasketId(), updatesList = new ArrayList<>());
					updatesList.add(r353);
					processBracketUpdates(r353.getBasketId(), false);
					return;
				case 403:
					// Completes the latch for the account echoed in the user msg, ending that
					// account's wait in requestPositionSnapshots.
					var r403 = ResponsePnLPositionSnapshot.parseFrom(data);
					if (r403.getUserMsgCount() == 0) return;
					var snapshotFut = positionSnapshotFutures.get(r403.getUserMsg(0));
					if (snapshotFut != null && !snapshotFut.isDone())
						snapshotFut.complete(null);
					return;
				default:
					return;
			}
			// responses 103 and 104 are finished here
			var underlying = ResponseGetInstrumentByUnderlying.parseFrom(data);
			System.err.println(underlying);
			var underlyingWaiter = instrumentSearches.get(underlying.getUserMsg(0));
			if (underlying.getRpCodeCount() > 0 && !CommonUtil.equal(underlying.getRpCode(0), "0")) {
				String code = "";
				for (int i = 0; i < underlying.getRpCodeCount(); i++)
					code += " " + underlying.getRpCode(i);
				underlyingWaiter.setError(CommonUtil.cleanError(code));
				underlyingWaiter.finish();
			}
			if (underlying.getRqHandlerRpCodeCount() == 0 && !underlyingWaiter.isFinished())
				underlyingWaiter.finish();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	AccountPnl toAccountPnl(AccountPnLPositionUpdate update) {
		var acct = findAccount(update.getAccountId());
		return new AccountPnl(update.getAccountId(), acct == null ? "USD" : acct.getCurrency())
				.setMinBalance(toDouble(update.getMinAccountBalance()))
				.setBalance(toDouble(update.getAccountBalance()))
				.setCashBalance(toDouble(update.getAccountBalance()))
				.setEquity(toDouble(update.getAccountBalance()))
				.setMarginBalance(toDouble(update.getMarginBalance()))
				.setMinMarginBalance(toDouble(update.getMinMarginBalance()))
				.setDayPnl(toDouble(update.getDayOpenPnl()));
	}

	/**
	 * Returns one position keyed SYMBOL.EXCHANGE.ACCOUNT and, when the closed quantity is
	 * non-zero, a second closed entry with :CLOSED appended that carries closed quantity and PnL.
	 * An update lacking both symbol and exchange yields an empty list.
	 */
	List toPositionInfo(InstrumentPnLPositionUpdate update) {
		if (!update.hasExchange() && !update.hasSymbol()) {
			CommonUtil.log.warning("toPositionInfo() missing symbol/exchange: ");
			CommonUtil.log.warning(update.toString());
			return Collections.emptyList();
		}
		String exchange = toExchangeName(update.getExchange());
		String key = toInstrumentKey(update.getSymbol(), exchange);
		long time = toMillis(update.getSsboe(), update.getUsecs());
		List list = CommonUtil.toList(new InstrumentPosition("%s.%s.%s".formatted(update.getSymbol(), exchange, update.getAccountId()),
				update.getAccountId(), key,
				update.hasNetQuantity() ? update.getNetQuantity() : 0f,
				update.hasAvgOpenFillPrice() ? (float)update.getAvgOpenFillPrice() : 0f, time));
		if (update.getClosedPositionQuantity() != 0) {
			var closed = new InstrumentPosition("%s.%s.%s:CLOSED".formatted(update.getSymbol(), exchange, update.getAccountId()),
					update.getAccountId(), key, 0f,
					update.hasAvgOpenFillPrice() ? (float)update.getAvgOpenFillPrice() : 0f, time);
			if (update.hasClosedPositionQuantity())
				closed.setClosedQuantity((float)update.getClosedPositionQuantity());
			if (update.hasClosedPositionPnl())
				closed.setClosedPnl(toDouble(update.getClosedPositionPnl()));
			closed.setOpen(false);
			list.add(closed);
		}
		return list;
	}

	/**
	 * Builds a new Order from a notification, filling gaps from the cached order with the same
	 * basket id. The order time is the first non-zero of confirmed date and time, exchange
	 * receipt, modified date and time, message ssboe, then the cached time; quantity is the first
	 * non-zero of quantity, modified size and unfilled plus filled size.
	 */
	Order toOrder(ExchangeOrderNotification notification) {
		long time = parseDateTime(notification.getConfirmedDate(), notification.getConfirmedTime());
		if (time == 0)
			time = toMillis(notification.getExchReceiptSsboe(), notification.getExchReceiptNsecs() / 1000);
		if (time == 0)
			time = parseDateTime(notification.getModifiedDate(), notification.getModifiedTime());
		if (time == 0)
			time = toMillis(notification.getSsboe(), notification.getUsecs());
		long fillTime = parseDateTime(notification.getFillDate(), notification.getFillTime());
		// A fill time more than an hour ahead of now is moved back one day.
		if (fillTime > System.currentTimeMillis() + CommonUtil.HOUR)
			fillTime -= CommonUtil.DAY;
		Enums$OrderType type = toOrderType(notification.getPriceType());
		Enums$OrderStatus status = toOrderStatus(notification);
		boolean rejected = isRejected(notification);
		String basketId = notification.getBasketId();
		Order cached = findOrder(basketId);
		if (cached != null && time == 0)
			time = cached.getTime();
		String userTag = notification.getUserTag();
		if (CommonUtil.isNullOrEmpty(userTag) && cached != null)
			userTag = cached.getUserTag();
		// OCO orders carry their group id after a '|' in the user tag
		String ocoId = "";
		// e.g. user tag "42|G7" yields user tag "42" and group id "G7".
		if (userTag != null && userTag.indexOf("|") >= 0) {
			ocoId = userTag.substring(userTag.indexOf("|") + 1);
			userTag = userTag.substring(0, userTag.indexOf("|"));
		}
		// Without a tag group, linked basket ids "A,B" get one newly generated group id recorded
		// for both A and B, so a later notification for B reuses it; a single linked id creates no
		// group.
		if (CommonUtil.isNullOrEmpty(ocoId) && !CommonUtil.isNullOrEmpty(notification.getLinkedBasketIds())) {
			String knownId = ocoIds.get(basketId);
			if (knownId != null)
				ocoId = knownId;
			else {
				String[] linkedIds = notification.getLinkedBasketIds().split(",");
				if (linkedIds.length > 1) {
					ocoId = OrderDirectory.genOCOID();
					for (String linkedId : linkedIds)
						ocoIds.put(linkedId, ocoId);
				}
			}
		}
		String reportText = notification.getReportText();
		if (CommonUtil.isNullOrEmpty(reportText))
			reportText = notification.getText();
		if (CommonUtil.isNullOrEmpty(reportText))
			reportText = notification.getRemarks();
		if (rejected && CommonUtil.isNullOrEmpty(reportText) && cached != null)
			reportText = cached.getReportText();
		// Report text survives only on rejected orders; every other order gets null.
		if (CommonUtil.isNullOrEmpty(reportText) || !rejected)
			reportText = null;
		int quantity = Math.abs(notification.getQuantity());
		if (quantity == 0) {
			quantity = Math.abs(notification.getModifiedSize());
			if (quantity == 0)
				quantity = Math.abs(notification.getTotalUnfilledSize() + notification.getTotalFillSize());
		}
		// A limit price type with a trigger is read as LIT when a price is present and as MIT when
		// not.
		if (type == Enums$OrderType.LMT && notification.hasTriggerPrice()) {
			if (notification.hasPrice())
				type = Enums$OrderType.LIT;
			else
				type = Enums$OrderType.MIT;
		}
		String parentId = null;
		// A notification counts as a bracket leg only when bracket type, original basket id and
		// linked ids are all present; the matching :S or :T placeholder is then removed from the
		// cache and its id recorded as linkedId.
		if (notification.hasBracketType() && notification.hasOriginalBasketId() && notification.hasLinkedBasketIds())
			parentId = notification.getOriginalBasketId();
		Order order = new Order(notification.getAccountId(), basketId,
				toInstrumentKey(notification.getSymbol(), notification.getExchange()), type,
				notification.getTransactionType() == ExchangeOrderNotification.TransactionType.BUY
				? Enums$OrderAction.BUY : Enums$OrderAction.SELL, quantity)
				.setParentId(parentId)
				.setUserTag(userTag)
				.setGroupId(ocoId)
				.setExchangeOrderId(notification.getExchangeOrderId())
				.setTime(time)
				.setTif(toTif(notification.getDuration()))
				.setStatus(status)
				.setLimitPrice(type.isLimit() ? (float)notification.getPrice() : 0f)
				.setTriggerPrice((float)notification.getTriggerPrice())
				.setFilled((float)notification.getTotalFillSize())
				.setAvgFillPrice((float)notification.getAvgFillPrice())
				.setFillTime(fillTime)
				.setTradeRoute(notification.getTradeRoute())
				.setRejected(rejected)
				.setReportText(reportText);
		switch (notification.getBracketType()) {
			case STOP_ONLY -> order.setStopType(Enums$OrderType.STP);
			case TARGET_ONLY -> order.setTargetType(Enums$OrderType.LMT);
			case TARGET_AND_STOP -> order.setStopType(Enums$OrderType.STP).setTargetType(Enums$OrderType.LMT);
			case STOP_ONLY_STATIC -> order.setStopType(Enums$OrderType.TRAIL);
			case TARGET_ONLY_STATIC -> order.setTargetType(Enums$OrderType.LMT);
			case TARGET_AND_STOP_STATIC -> order.setStopType(Enums$OrderType.TRAIL).setTargetType(Enums$OrderType.LMT);
			default -> {}
		}
		if (!CommonUtil.isNullOrEmpty(parentId)) {
			String legId;
			if (type.isStopOrTrail())
				legId = parentId + ":S";
			else
				legId = parentId + ":T";
			if (ordersByBasketId.remove(legId) != null)
				order.setLinkedId(legId);
		}
		return order;
	}

	Execution toExecution(Order order) {
		// Only an order with an exchange order id and a non-zero fill gives an execution;
		// otherwise null.
		if (!CommonUtil.isNullOrEmpty(order.getExchangeOrderId()) && order.getFilled() != 0)
			return Execution.fromOrder(order);
		return null;
	}

	/**
	 * Applies buffered bracket updates only once the parent basket id is cached, removing them so
	 * each is applied once. Leg quantity is quantity minus released, e.g. target 3 with 1 released
	 * gives a 2-lot :T leg; stop legs pass -1 as trail ticks so processStopBracket takes the trail
	 * from the placed stop order.
	 */
	List processBracketUpdates(String basketId, boolean notify) {
		if (!ordersByBasketId.containsKey(basketId))
			return Collections.emptyList();
		var updates = bracketUpdates.remove(basketId);
		if (updates == null)
			return Collections.emptyList();
		var result = new ArrayList<Order>();
		for (var update : updates) {
			if (update.getTargetTicks() != 0) {
				var order = processTargetBracket(update.getBasketId(), update.getTargetQuantity() - update.getTargetQuantityReleased(), update.getTargetTicks(), notify);
				if (order != null)
					result.add(order);
			}
			if (update.getStopTicks() != 0) {
				var order = processStopBracket(update.getBasketId(), update.getStopQuantity() - update.getStopQuantityReleased(), update.getStopTicks(), -1, notify);
				if (order != null)
					result.add(order);
			}
		}
		return result;
	}

	/**
	 * Creates or replaces the :T leg: opposite side to the parent, MIT when the parent's target
	 * type is MIT else LMT, PRE_SUBMITTED, with offset ticks times tick size, e.g. 8 ticks at 0.25
	 * gives 2.0. A zero or negative quantity leaves the cache unchanged and, when notify is set,
	 * only marks an existing leg CANCELED and publishes it.
	 */
	Order processTargetBracket(String basketId, int quantity, int ticks, boolean notify) {
		var parent = ordersByBasketId.get(basketId);
		if (parent == null) {
			CommonUtil.log.warning("RWSDelegate::processTargetBracket() parent order not found: " + basketId);
			return null;
		}
		var rndr = getInstrument(parent.getInstrumentKey());
		if (rndr == null) {
			CommonUtil.log.warning("RWSDelegate::processTargetBracket() instrument not found: " + parent.getInstrumentKey());
			return null;
		}
		String legId = parent.getBasketId() + ":T";
		var existing = ordersByBasketId.get(legId);
		if (quantity <= 0) {
			if (existing == null)
				return null;
			if (notify) {
				existing.setStatus(Enums$OrderStatus.CANCELED);
				publish(new OrdersEvent(existing));
			}
			return null;
		}
		double offset = ticks * rndr.getTickSize();
		var leg = new Order(parent.getAccountId(), legId, parent.getInstrumentKey(),
				parent.getTargetType() == Enums$OrderType.MIT ? Enums$OrderType.MIT : Enums$OrderType.LMT,
				parent.isBuy() ? Enums$OrderAction.SELL : Enums$OrderAction.BUY, quantity)
				.setTime(parent.getTime())
				.setParentId(basketId)
				.setTif(parent.getTif())
				.setStatus(Enums$OrderStatus.PRE_SUBMITTED)
				.setPriceOffset((float)offset);
		ordersByBasketId.put(legId, leg);
		if (notify)
			publish(new OrdersEvent(leg));
		return leg;
	}

	/**
	 * Same as processTargetBracket for the :S leg, typed TRAIL when the parent's stop type is
	 * TRAIL and STP otherwise, with a trail amount of trailTicks times tick size.
	 */
	Order processStopBracket(String basketId, int quantity, int ticks, int trailTicks, boolean notify) {
		var parent = ordersByBasketId.get(basketId);
		if (parent == null) {
			CommonUtil.log.warning("RWSDelegate::processStopBracket() parent order not found: " + basketId);
			return null;
		}
		var rndr = getInstrument(parent.getInstrumentKey());
		if (rndr == null) {
			CommonUtil.log.warning("RWSDelegate::processTargetBracket() instrument not found: " + parent.getInstrumentKey());
			return null;
		}
		String legId = parent.getBasketId() + ":S";
		var existing = ordersByBasketId.get(legId);
		if (quantity <= 0) {
			if (existing == null)
				return null;
			if (notify) {
				existing.setStatus(Enums$OrderStatus.CANCELED);
				publish(new OrdersEvent(existing));
			}
			return null;
		}
		double offset = ticks * rndr.getTickSize();
		// -1 means the trail is taken from the stop order that was placed
		if (trailTicks == -1) {
			if (existing == null) {
				var placed = ordersByBasketId.get(basketId);
				if (placed != null) {
					if (placed.getStopOrder() != null)
						existing = placed.getStopOrder();
					else {
						var tagged = ordersByUserTag.get(placed.getUserTag());
						if (tagged != null)
							existing = tagged.getStopOrder();
					}
				}
			}
			// e.g. a placed stop with trail amount 1.5 at tick 0.25 gives 6 trail ticks; when no
			// stop order is found the trail is 0.
			if (existing != null)
				trailTicks = (int)Math.round(existing.getTrailAmount() / rndr.getTickSize());
			else
				trailTicks = 0;
		}
		var leg = new Order(parent.getAccountId(), legId, parent.getInstrumentKey(),
				parent.getStopType() == Enums$OrderType.TRAIL ? Enums$OrderType.TRAIL : Enums$OrderType.STP,
				parent.isBuy() ? Enums$OrderAction.SELL : Enums$OrderAction.BUY, quantity)
				.setTime(parent.getTime())
				.setParentId(basketId)
				.setTif(parent.getTif())
				.setStatus(Enums$OrderStatus.PRE_SUBMITTED)
				.setPriceOffset((float)offset)
				.setTrailAmount((float)(trailTicks * rndr.getTickSize()));
		ordersByBasketId.put(legId, leg);
		if (notify)
			publish(new OrdersEvent(leg));
		return leg;
	}

	/**
	 * First non-empty of report text, text and remarks; the result can still be empty.
	 */
	String getNotificationText(ExchangeOrderNotification notification) {
		String reportText = notification.getReportText();
		if (CommonUtil.isNullOrEmpty(reportText))
			reportText = notification.getText();
		if (CommonUtil.isNullOrEmpty(reportText))
			reportText = notification.getRemarks();
		return reportText;
	}

	/**
	 * Snapshot notifications rebuild caches without events: terminal orders are dropped, fills
	 * become executions, the order replaces any same-basket entry in its account's listing waiter,
	 * and pending bracket updates are applied silently. Live notifications update the cache and
	 * publish fills as ExecutionEvent, then complete a waiting caller's future if there is one,
	 * otherwise publish an OrdersEvent and apply bracket updates with notify.
	 */
	void processExchangeOrder(ExchangeOrderNotification notification) {
		Order order = toOrder(notification);
		if (CommonUtil.contains(order.getStatus(), Enums$OrderStatus.SUBMITTED)) {}
		if (notification.getIsSnapshot()) {
			order.setFromSnapshot(true);
			if (order.isTerminal())
				return;
			if (notification.getTotalFillSize() != 0)
				executionsList.add(toExecution(order));
			ordersByBasketId.put(order.getBasketId(), order);
			var waiter = ordersWaiters.get(order.getAccountId());
			if (waiter != null)
				replaceOrder(waiter.getResults(), order);
			processBracketUpdates(order.getBasketId(), false);
		}
		// notify types 7 and 8 report a failed modification
		else if (notification.getNotifyType().getNumber() != 7 && notification.getNotifyType().getNumber() != 8) {
			if (rejectedOrders.containsKey(order.getBasketId())) {
				CommonUtil.log.warning("RWSDelegate::_sendOrderUpdate() Ignoring order update for rejected order: " + order.getBasketId());
				return;
			}
			ordersByBasketId.put(order.getBasketId(), order);
			var future = removeOrderFuture(order);
			if (order.getFilled() != 0)
				publish(new ExecutionEvent(toExecution(order)));
			// A waiting caller receives the order through its future instead of an event; bracket
			// legs are built silently first only when the order is no longer active.
			if (future != null && !future.isDone()) {
				if (!order.isActive())
					processBracketUpdates(order.getBasketId(), false);
				future.complete(order);
				return;
			}
			publish(new OrdersEvent(order));
			processBracketUpdates(order.getBasketId(), true);
		}
		else {
			CommonUtil.log.warning("RWSDelegate::onExchangeOrder() notifying modify failed");
			String text = getNotificationText(notification);
			order.setRejected(true);
			order.setReportText(text);
			var future = removeOrderFuture(order);
			if (future != null && !future.isDone()) {
				// The caller sees MODIFY_FAILED with the notification text; with no caller waiting
				// the failure is only logged.
				rejectedResults.put(order.getBasketId(), new RejectInfo("MODIFY_FAILED", text));
				future.complete(order);
			}
		}
	}

	/**
	 * Iterates over a copy so entries can be removed, dropping every one with the same basket id
	 * before appending, which leaves one current copy per order.
	 */
	void replaceOrder(List list, Order order) {
		for (var existing : new ArrayList<Order>(list)) {
			if (CommonUtil.equal(existing.getBasketId(), order.getBasketId()))
				list.remove(existing);
		}
		list.add(order);
	}

	/**
	 * Linear scan of the cached accounts; null when absent.
	 */
	Account findAccount(String accountId) {
		for (var acct : accounts) {
			if (CommonUtil.equal(acct.getAccountId(), accountId))
				return acct;
		}
		return null;
	}

	Order findOrder(String basketId) {
		return ordersByBasketId.get(basketId);
	}

	/**
	 * Bids (presence bit 0) are added from the last index to the first and asks (bit 1) in index
	 * order; the event is a snapshot when the update type is SNAPSHOT_IMAGE.
	 */
	void processOrderBook(OrderBook book) {
		var update = new OrderBookEvent(toInstrumentKey(book.getSymbol(), book.getExchange()));
		update.setSnapshot(book.getUpdateType() == OrderBook.UpdateType.SNAPSHOT_IMAGE);
		if ((book.getPresenceBits() & 1) != 0) {
			for (int i = book.getBidPriceCount() - 1; i >= 0; i--)
				update.addBid((float)book.getBidPrice(i), book.getBidSize(i), book.getBidOrders(i));
		}
		if ((book.getPresenceBits() & 2) != 0) {
			for (int i = 0; i < book.getAskPriceCount(); i++)
				update.addAsk((float)book.getAskPrice(i), book.getAskSize(i), book.getAskOrders(i));
		}
		publish(update);
	}

	/**
	 * Turns a SYMBOL|EXCHANGE user msg set by subscribeMarketData back into an instrument key; any
	 * other message leaves the fallback key unchanged.
	 */
	String resolveInstrumentKey(List userMsgs, String key) {
		if (CommonUtil.isEmptyCollection(userMsgs))
			return key;
		String msg = (String) CommonUtil.first(userMsgs);
		if (!msg.contains("|"))
			return key;
		String[] parts = msg.split("\\|");
		return toInstrumentKey(parts[0], parts[1]);
	}

	/**
	 * Each snapshot describes one price level on one side, with its orders added by normalized id,
	 * priority and size; when the symbol is missing the key comes from the echoed user msg.
	 */
	void processDepthSnapshot(ResponseDepthByOrderSnapshot snapshot) {
		String key = toInstrumentKey(snapshot.getSymbol(), snapshot.getExchange());
		if (CommonUtil.isNullOrEmpty(snapshot.getSymbol()))
			key = resolveInstrumentKey(snapshot.getUserMsgList(), key);
		var event = new DepthSnapshotEvent(key, (float)snapshot.getDepthPrice(),
				snapshot.getDepthSide() == ResponseDepthByOrderSnapshot.TransactionType.SELL);
		for (int i = 0; i < snapshot.getDepthSizeCount(); i++)
			event.getLevel().addOrder(CommonUtil.normalizeOrderId(snapshot.getExchangeOrderId(i)), snapshot.getDepthOrderPriority(i), snapshot.getDepthSize(i));
		publish(event);
	}

	void processDepthUpdate(DepthByOrder depthUpd) {
		var update = new DepthUpdateEvent(toInstrumentKey(depthUpd.getSymbol(), depthUpd.getExchange()));
		// DELETE entries carry only the order id; other update types carry side, price, size,
		// priority and id.
		for (int i = 0; i < depthUpd.getUpdateTypeCount(); i++) {
			if (depthUpd.getUpdateType(i) == DepthByOrder.UpdateType.DELETE)
				update.addEntry(new DepthEntry(CommonUtil.normalizeOrderId(depthUpd.getExchangeOrderId(i))));
			else
				update.addEntry(new DepthEntry(depthUpd.getTransactionType(i) == DepthByOrder.TransactionType.SELL,
						(float)depthUpd.getDepthPrice(i), depthUpd.getDepthSize(i), depthUpd.getDepthOrderPriority(i),
						CommonUtil.normalizeOrderId(depthUpd.getExchangeOrderId(i))));
		}
		publish(update);
	}

	/**
	 * Only limit, market, stop-limit and stop-market map directly; other price types become MKT,
	 * and toOrder later reads LMT with a trigger as LIT or MIT.
	 */
	Enums$OrderType toOrderType(ExchangeOrderNotification.PriceType type) {
		switch (type) {
			case LIMIT:
				return Enums$OrderType.LMT;
			case MARKET:
				return Enums$OrderType.MKT;
			case STOP_LIMIT:
				return Enums$OrderType.STPLMT;
			case STOP_MARKET:
				return Enums$OrderType.STP;
			default:
				CommonUtil.log.warning("RWSDelegate::convertOrderType() unmapped type: $type");
				return Enums$OrderType.MKT;
		}
	}

	/**
	 * Durations not listed become DAY.
	 */
	Enums$TIF toTif(ExchangeOrderNotification.Duration duration) {
		switch (duration) {
			case DAY:
				return Enums$TIF.DAY;
			case GTC:
				return Enums$TIF.GTC;
			case IOC:
				return Enums$TIF.IOC;
			case FOK:
				return Enums$TIF.FOK;
			default:
				CommonUtil.log.warning("RWSDelegate::convertTIF() unmapped type: $type");
				return Enums$TIF.DAY;
		}
	}

	boolean isRejected(ExchangeOrderNotification notification) {
		// A REJECT notify type always counts as rejected; other notifications are judged from
		// status and report type.
		if (notification.getNotifyType() == ExchangeOrderNotification.NotifyType.REJECT)
			return true;
		String status = notification.getStatus().toLowerCase();
		String reportType = notification.getReportType().toLowerCase();
		if (!CommonUtil.isNullOrEmpty(status)
				&& (!CommonUtil.equal(status, "complete") || !CommonUtil.isNullOrEmpty(reportType))
				|| !CommonUtil.contains(reportType, "failure", "reject"))
			return false;
		return true;
	}

	/**
	 * Notify type decides first: MODIFY and NOT_CANCELLED give SUBMITTED, CANCEL gives CANCELED,
	 * FILL gives PARTIALLY_FILLED while unfilled size remains and FILLED otherwise. Then status
	 * prefixes give pending states, an empty status or a bare complete keeps the cached order's
	 * status, and the rest is matched exactly; e.g. complete with report type fill gives FILLED,
	 * and complete with another report type and no fills gives CANCELED.
	 */
	Enums$OrderStatus toOrderStatus(ExchangeOrderNotification notification) {
		var notifyType = notification.getNotifyType();
		if (notifyType == ExchangeOrderNotification.NotifyType.MODIFY)
			return Enums$OrderStatus.SUBMITTED;
		if (notifyType == ExchangeOrderNotification.NotifyType.CANCEL)
			return Enums$OrderStatus.CANCELED;
		if (notifyType == ExchangeOrderNotification.NotifyType.FILL)
			return notification.getTotalUnfilledSize() != 0 ? Enums$OrderStatus.PARTIALLY_FILLED : Enums$OrderStatus.FILLED;
		if (notifyType == ExchangeOrderNotification.NotifyType.NOT_CANCELLED)
			return Enums$OrderStatus.SUBMITTED;
		String status = notification.getStatus().toLowerCase();
		String reportType = notification.getReportType().toLowerCase();
		String basketId = notification.getBasketId();
		if (status.startsWith("cancel received") || status.startsWith("cancel pending") || status.startsWith("cancel sent"))
			return Enums$OrderStatus.PENDING_CANCEL;
		if (status.startsWith("modify "))
			return Enums$OrderStatus.PENDING_REPLACE;
		if (status.startsWith("order received") || status.startsWith("order sent") || status.startsWith("order pending"))
			return Enums$OrderStatus.PENDING_NEW;
		if (status.startsWith("order sent"))
			return Enums$OrderStatus.PENDING_NEW;
		if (CommonUtil.isNullOrEmpty(status) || CommonUtil.equalValues(status, "complete") && CommonUtil.isNullOrEmpty(reportType)) {
			var cached = findOrder(basketId);
			if (cached != null)
				return cached.getStatus();
		}
		switch (status) {
			case "open pending":
				return Enums$OrderStatus.PENDING_NEW;
			case "open":
			case "modified":
			case "trigger pending":
				return Enums$OrderStatus.SUBMITTED;
			case "complete":
				if (CommonUtil.equal(reportType, "fill"))
					return Enums$OrderStatus.FILLED;
				if (CommonUtil.equal(reportType, "cancel"))
					return Enums$OrderStatus.CANCELED;
				if (notification.getTotalFillSize() != 0)
					return Enums$OrderStatus.FILLED;
				return Enums$OrderStatus.CANCELED;
			default:
				if (status != "")
					CommonUtil.log.warning("RWSDelegate::convertOrderStatus() unmapped status: " + status);
				return Enums$OrderStatus.SUBMITTED;
		}
	}

	/**
	 * Null or empty text gives 0; anything else goes through CommonUtil.toInt.
	 */
	int parseIntOrZero(String s) {
		if (CommonUtil.isNullOrEmpty(s))
			return 0;
		return CommonUtil.toInt(s);
	}

	/**
	 * Strips dollar signs and thousands commas first, so "$1,234.50" becomes 1234.5; unparsable
	 * text is logged and read as 0.
	 */
	double toDouble(String s) {
		if (CommonUtil.isNullOrEmpty(s))
			return 0.0;
		try {
			s = s.replaceAll("\\$", "");
			s = s.replaceAll(",", "");
			return CommonUtil.parseDouble(s);
		}
		catch (Exception ex) {
			CommonUtil.log.warning("RWSDelegate::toDouble() bad value: " + s);
			return 0.0;
		}
	}

	/**
	 * e.g. ssboe 12 and usecs 345678 give 12345 ms; the sub-millisecond remainder is truncated.
	 */
	long toMillis(long ssboe, long usecs) {
		return ssboe * 1000L + usecs / 1000L;
	}

	/**
	 * Accepts compact forms: an 8-character date gets slashes after characters 4 and 6, a
	 * 6-character time gets colons after characters 2 and 4, and a missing time means midnight.
	 * The result is parsed in the exchange zone; an empty date or a parse failure gives 0.
	 */
	long parseDateTime(String date, String time) {
		if (CommonUtil.isNullOrEmpty(date))
			return 0L;
		if (CommonUtil.isNullOrEmpty(time))
			time = "00:00:00";
		try {
			String d = date.trim();
			String t = time.trim();
			if (d.length() == 8)
				d = d.substring(0, 4) + "/" + d.substring(4, 6) + "/" + d.substring(6, 8);
			if (t.length() == 6)
				t = t.substring(0, 2) + ":" + t.substring(2, 4) + ":" + t.substring(4, 6);
			return parseDateMillis(d + " " + t, dateTimeFormat);
		}
		catch (Exception ex) {
			CommonUtil.log.warning("RWSDelegate:parseDateTime() bad date: " + ex.getMessage());
			return 0L;
		}
	}

	/**
	 * Keys take the form symbol.exchange.serviceTypeName, with the symbol normalized when
	 * SymbolUtil accepts it and kept as given otherwise, and any hyphen suffix removed from the
	 * exchange.
	 */
	String toInstrumentKey(String symbol, String exchange) {
		try {
			symbol = SymbolUtil.normalize(symbol);
		}
		catch (Exception ex) {}
		return symbol + "." + toPlatformExchange(exchange) + "." + service.getDefinition().getServiceType().getName();
	}

	/**
	 * Used for outgoing requests; with exchange-name mapping on, the suffix is stripped and
	 * -Delayed added for paper-trading sessions, e.g. ABC-X becomes ABC-Delayed.
	 */
	String toExchangeName(String exchange) {
		if (!PlatformConfig.mapExchangeNames())
			return exchange;
		String name = toPlatformExchange(exchange);
		return delayedData ? name + "-Delayed" : name;
	}

	/**
	 * Strips everything from the first hyphen after position 0, e.g. ABC-Delayed becomes ABC; a
	 * name with no hyphen or only a leading one is unchanged.
	 */
	String toPlatformExchange(String exchange) {
		if (!PlatformConfig.mapExchangeNames())
			return exchange;
		if (exchange.indexOf('-') > 0)
			exchange = exchange.substring(0, exchange.indexOf('-'));
		return exchange;
	}
}
