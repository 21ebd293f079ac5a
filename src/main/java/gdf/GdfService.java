/*
 * Connects to a market-data server over a Java WebSocket, authenticates with the caller's code,
 * and then serves instrument searches, expiry and strike lists, historical bars and ticks, and
 * live quotes by sending JSON requests. Each blocking request is tagged with an interned string
 * key. When a reply arrives, handleMessage routes it to a handler that rebuilds the same key from
 * the echoed "Request" object, stores the "Result" list in responses and notifies on that interned
 * string. Realtime and snapshot messages are turned into TickUpdate objects and passed to
 * processUpdate. connect must succeed before any lookup, because requestWhenConnected does nothing
 * while the socket is null or closed.
 */
package gdf;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.databean.Exchange;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.TickUpdate;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.service.HistRequest;
import com.melsanex.platform.service.srvc.ManagedService;

import app.bars2.Bar2;
import app.bars2.BaseBar;
import app.bars2.TickFactory;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GDF realtime data service using a web socket connection.
 */
public class GdfService extends ManagedService {
    /**
     * Default endpoint, used only when the gdf.address system property is unset.
     */
    private static final String serverUrl = "ws://nimblewebstream.lisuns.com:4575/";

    /** The server: -Dgdf.address=host:port names another (a stand-in), else the vendor's */
    private static String serverUrl() {
        String address = System.getProperty("gdf.address");
        return address == null ? serverUrl : "ws://" + address + "/";
    }

    /**
     * Socket connection
     */
    private WebSocket socket;

    /**
     * Both date formats get the market time zone, so a parsed "ddMMMyyyy" string is midnight in
     * market time rather than JVM-local time. connectSync is handed to the base class as its sync
     * object.
     */
    public GdfService() {
        super(new TrustAllManager());
        expiryFormat.setTimeZone(CommonUtil.MARKET_TIME_ZONE);
        dateFormat.setTimeZone(CommonUtil.MARKET_TIME_ZONE);
        setSyncObject(connectSync);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void doWakeup3() {
        // Reconnects only a service that reports itself connected; a disconnected service is left
        // alone on wakeup.
        if (isConnected()) {
            CommonUtil.LOG.info("GDFService::doWakeup() reconnecting"); //$NON-NLS-1$
            reconnect();
        }
    }

    /**
     * <p>
     * Implementation of the ManagedService connect method. A {@link MWException} exception may be thrown to provide a meaningful message for connection failures (e.g. invalid authorization code)
     *
     */
    @Override
    public boolean connect3(InstrumentInfo info, boolean subsequentConnect) throws MWException {
        // Logon state, exchange limits and subscription lists are reset before the socket opens,
        // so values from an earlier session cannot satisfy this logon. The Authenticate message is
        // the first frame sent.
        try {
            logonStatus = -1;
            logonError = ""; //$NON-NLS-1$
            exchangeLimits.clear();
            subscriptions.clear();
            beforeConnect();
            socket = HttpClient.newBuilder().executor(Globals.getExecutor()).build()
                    .newWebSocketBuilder().connectTimeout(Duration.ofMillis(60000)).buildAsync(new URI(serverUrl()), new GdfSocketListener(this)).join();
            JSONObject request = new JSONObject();
            request.put("MessageType", "Authenticate");
            request.put("Password", info.getCode());
            send(request);
        }
        catch (Exception e) {
            // Any failure to open the socket or send the logon is reported as E_CONNECTION_FAILED,
            // carrying the underlying error message.
            e.printStackTrace();
            throw new MWException(ErrorCodes.E_CONNECTION_FAILED, CommonUtil.getErrorMessage(e));
        }
        // start is taken after the socket opens, so the elapsed-time test below measures only the
        // wait for a logon answer.
        long start = System.currentTimeMillis();
        // If the logon status has already left -1 by the time this is checked, the wait is
        // skipped. Otherwise the thread waits at most 60,000 ms (60 seconds) on connectSync.
        if (logonStatus < 0) {
            try {
                synchronized(connectSync) {
                    connectSync.wait(60000);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every status other than 1 ends the attempt. The socket is closed and afterDisconnect
        // runs before the exception is chosen. A status still at -1 is a timeout. An empty error
        // after more than 120 * 1000 ms (2 minutes) is also a timeout. Every other case is a
        // failure that carries logonError.
        if (logonStatus != 1) {
            CommonUtil.LOG.warning("GDFService::connect() invalid logonStatus: " + logonStatus + " " + logonError); //$NON-NLS-1$ //$NON-NLS-2$
            closeSocket();
            afterDisconnect();
            if (logonStatus == -1) {
                throw new MWException(ErrorCodes.E_CONNECTION_TIMEOUT);
            }
            if (CommonUtil.isEmpty(logonError)) {
                long time = (System.currentTimeMillis() - start);
                if (time > 120 * 1000)
                    throw new MWException(ErrorCodes.E_CONNECTION_TIMEOUT);
            }
            throw new MWException(ErrorCodes.E_CONNECTION_FAILED, logonError);
        }

        // Fetching the exchange list here fills the exchanges cache on first connect. Exchange.get
        // is then called for each name, skipping the placeholder "DUMMY".
        for (String exchange : (List<String>) getExchanges()) {
            if (CommonUtil.isEqual(exchange, "DUMMY")) continue; //$NON-NLS-1$
            Exchange.get(exchange);
        }
        // connected is set only after logon and the exchange fetch have both finished, so a thrown
        // exception above leaves it false.
        connectTime = getCurrentTime();
        connected = true;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void disconnect() {
        // The finally block clears socket and connected and calls afterDisconnect even if
        // closeSocket throws. disconnecting is true only for the duration of this teardown.
        if (socket == null) return;

        disconnecting = true;
        try {
            closeSocket();
        }
        finally {
            socket = null;
            connected = false;
            afterDisconnect();
            disconnecting = false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void doDisconnect() {
        // Same teardown as disconnect, reached through the base class's doDisconnect hook.
        if (socket == null) return;

        disconnecting = true;
        try {
            closeSocket();
        }
        finally {
            socket = null;
            connected = false;
            afterDisconnect();
            disconnecting = false;
        }
    }

    /**
     * <p>
     * Checks to see if this service supports the specified instrument.
     *
     * @return true if the instrument is supported by this service and false if it is not
     */
    @SuppressWarnings("unused")
    @Override
    public boolean supportsInstrument(MWInstrument instrument) {
        // Returns false for every instrument, whatever is passed.
        return false;
    }

    /**
     * Base-class matches come first, then server matches are appended per exchange. With no
     * exchange given, NSE, NSE_IDX, CDS, NFO and MCX are each queried in turn, and each query may
     * block up to 60 seconds.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected List searchInstruments(String pattern, String id, Enums$InstrumentType type, String product, String exchange, boolean expiryOnly) {
        List instruments = super.searchInstruments(pattern, id, type, product, exchange, expiryOnly);
        List<String> exchanges = new ArrayList<String>();
        if (CommonUtil.isEmpty(exchange))
            CommonUtil.addAll(exchanges, new String[] {"NSE", "NSE_IDX", "CDS", "NFO", "MCX"});
        else
            exchanges.add(exchange);
        for (String exch : exchanges) {
            addSearchResults(instruments, pattern, exch);
        }
        return instruments;
    }

    /**
     * The pattern is upper-cased in both the request and the key. This matters because
     * onInstrumentsOnSearch rebuilds the key from the echoed "Search" value. For example,
     * searching "infy" on NSE waits on "GetInstrumentsOnSearch:NSE:INFY".
     */
    private void addSearchResults(List instruments, String pattern, String exchange) {
        JSONObject request = newRequest("GetInstrumentsOnSearch");
        request.put("Exchange", exchange); //$NON-NLS-1$
        request.put("Search", pattern.toUpperCase()); //$NON-NLS-1$
        String key = ("GetInstrumentsOnSearch:" + exchange + //$NON-NLS-1$
                ":" + pattern.toUpperCase()).intern(); //$NON-NLS-1$
        requestWhenConnected(key, request);
        List<JSONObject> objs = (List<JSONObject>) responses.get(key);
        if (CommonUtil.isNullOrEmpty(objs)) return;

        for (JSONObject obj : objs) {
            String inst = obj.str("Identifier");
            String sym = obj.str("TradeSymbol");
            // Rows without a TradeSymbol fall back to their Identifier as the symbol.
            if (CommonUtil.isEmpty(sym)) sym = inst;
            String name = obj.str("Name");
            // Later tests override earlier ones, giving the precedence INDEX > OPTION > FUTURE >
            // STOCK. For example, a row with an Expiry and OptionType "CE" becomes OPTION. The
            // same row with OptionType "XX" stays FUTURE. Any row with an IndexName becomes INDEX.
            Enums$InstrumentType insType = Enums$InstrumentType.STOCK;
            String expiry = obj.str("Expiry");
            if (!CommonUtil.isEmpty(expiry) || CommonUtil.equalsAny(name, new String[] {"FUTSTK", "FUTCOM"})) //$NON-NLS-1$ //$NON-NLS-2$
                insType = Enums$InstrumentType.FUTURE;
            if (!(CommonUtil.isEmpty(obj.str("OptionType")) || CommonUtil.isEqual(obj.str("OptionType"), "XX"))) //$NON-NLS-1$
                insType = Enums$InstrumentType.OPTION;
            if (!CommonUtil.isEmpty(obj.str("IndexName"))) //$NON-NLS-1$
                insType = Enums$InstrumentType.INDEX;
            // An instrument already registered under this symbol and exchange is reused exactly as
            // it is; only a newly created one gets a tick size, service id, source and expiry.
            MWInstrument mwi = MWInstrument.get(sym, exchange, getServiceKey());
            if (mwi == null) {
                mwi = new MWInstrument(sym, insType, exchange, "INR"); //$NON-NLS-1$
                if (CommonUtil.isEqual(exchange, "NFO")) //$NON-NLS-1$
                    mwi.setMinTick(0.05);
                else
                    mwi.setMinTick(0.01);
                mwi.setServiceId(inst);
                mwi.setSource(getSource());
                // Adds 43,200,000 ms (12 hours) to the parsed market midnight, so the expiry
                // timestamp falls at midday of the expiry day.
                if (!CommonUtil.isEmpty(expiry)) mwi.setExpiryDate(new Date(parseDate(expiry, dateFormat) + 43200000L));
            }
            instruments.add(mwi);
        }
    }

    /**
     * <p>
     * Returns a list of instruments matching the search criteria
     *
     * @param type        INDEX, STOCK, FUTURE, OPTION
     * @param product     the product
     * @param exchange    the exchanges to search (optional)
     * @param optionType  the type of option to search for (put or call) or null - applies to options only
     * @param expiry      expiration date - specified as unix time GMT or null - applies to futures and options only
     * @param strikePrice the strike price - applies to options only
     * @return a list of MWInstruments matching the specified criteria
     */
    @SuppressWarnings("unchecked")
    @Override
    protected List getInstruments(String product, Enums$InstrumentType type, String exchange, Enums$OptionType optionType, Long expiry, Double strikePrice, boolean includeExpired) {
        JSONObject request = newRequest("GetInstruments"); //$NON-NLS-1$
        // A null exchange is sent and keyed as "", which keeps this key identical to the one
        // onInstruments rebuilds with an empty default.
        request.put("Exchange", exchange == null ? "" : exchange); //$NON-NLS-1$
        // instrumentTypeCode maps every type to "", so no InstrumentType field is sent and the
        // key's type segment is empty.
        String internalInstrType = instrumentTypeCode(type);
        if (!CommonUtil.isEmpty(internalInstrType)) request.put("InstrumentType", internalInstrType); //$NON-NLS-1$
        request.put("Product", product.toUpperCase()); //$NON-NLS-1$
        if (optionType != null) request.put("OptionType", optionType == Enums$OptionType.CALL ? "CE" : "PE"); //$NON-NLS-1$
        if (expiry != null) request.put("Expiry", formatDate(expiry, expiryFormat)); //$NON-NLS-1$
        if (strikePrice != null) request.put("StrikePrice", strikePrice.doubleValue()); //$NON-NLS-1$

        // The key format must match onInstruments text for text: exchange, type, upper-cased
        // product, formatted expiry and strike. If any segment differs, the reply is stored under
        // a key this method never reads. remove takes the result out so it cannot satisfy a later
        // call.
        String key = ("GetInstruments:" + (exchange == null ? "" : exchange) + //$NON-NLS-1$
                ":" + internalInstrType + //$NON-NLS-1$
                ":" + product.toUpperCase() + //$NON-NLS-1$
                ":" + (expiry == null ? "" : formatDate(expiry, expiryFormat)) + //$NON-NLS-1$
                ":" + CommonUtil.asString(strikePrice)).intern(); //$NON-NLS-1$
        requestWhenConnected(key, request);
        List<JSONObject> objs = (List<JSONObject>) responses.remove(key);
        if (CommonUtil.isNullOrEmpty(objs)) return Collections.EMPTY_LIST;

        List inst = new ArrayList();
        for (JSONObject obj : objs) {
            Enums$OptionType optionType2 = parseOptionType(obj.str("OptionType")); //$NON-NLS-1$
            double sp = obj.getDouble("StrikePrice"); //$NON-NLS-1$
            long expiry2 = parseDate(obj.str("Expiry"), expiryFormat) + 43200000L; //$NON-NLS-1$
            // Rows are filtered again on the client side. A requested option type or strike must
            // match exactly. A null filter accepts every row.
            if ((optionType != null && optionType2 != optionType) || (strikePrice != null && sp != strikePrice))
                continue;
            // Expired rows are skipped unless includeExpired is set. A row counts as expired when
            // its expiry, shifted to 12 hours after midnight, is already past.
            if (!includeExpired && expiry2 < System.currentTimeMillis())
                continue;
            String inst2 = obj.str("Identifier");
            String sym = obj.str("TradeSymbol"); //$NON-NLS-1$
            if (CommonUtil.isEmpty(sym))
                sym = inst2;
            String underlying = obj.str("Product"); //$NON-NLS-1$
            // Products matching BANKNIFTY are recorded with the underlying name "NIFTY BANK".
            if (CommonUtil.isMatch(underlying, "BANKNIFTY"))    //$NON-NLS-1$
                underlying = "NIFTY BANK"; //$NON-NLS-1$
            // Lookup is by symbol first, then by the server identifier. A new instrument takes its
            // type and exchange from the method arguments, not from the row.
            MWInstrument mwi = MWInstrument.get(sym, getServiceKey());
            if (mwi == null)  // try matching instrument identifier
                mwi = MWInstrument.get(getServiceKey(), inst2);
            if (mwi == null) {
                mwi = new MWInstrument(sym, type, exchange, "INR", getSource()); //$NON-NLS-1$
                mwi.setOptionType(optionType2);
                mwi.setStrikePrice(sp);
                mwi.setExpiryDate(new Date(expiry2));
                mwi.setMinTick(0.01);
                mwi.setUnderlying(underlying);
                mwi.setServiceId(inst2);
            }
            inst.add(mwi);
        }
        return inst;
    }

    /**
     * <p>
     * Returns a list of expiration dates for the specified product.
     *
     * @param product     the product
     * @param type        INDEX, STOCK, FUTURE, OPTION
     * @param exchange    the exchange or null for all exchanges
     * @return a GMT long of expiration dates for the specified product
     */
    @Override
    protected List getExpiryDates(String product, Enums$InstrumentType type, String exchange) {
        // The key here and the one built in onExpiryDates must produce the same text for the
        // waiting call to find its result.
        JSONObject request = newRequest("GetExpiryDates");
        request.put("Exchange", exchange);
        String internalInstrType = instrumentTypeCode(type);
        if (!CommonUtil.isEmpty(internalInstrType)) request.put("InstrumentType", internalInstrType); //$NON-NLS-1$
        request.put("Product", product);
        String key = (("EXP_DATES:" + exchange + //$NON-NLS-1$
                ":" + internalInstrType + //$NON-NLS-1$
                ":" + product).intern()); //$NON-NLS-1$
        requestWhenConnected(key, request);
        List<JSONObject> objs = (List<JSONObject>) responses.remove(key);
        if (CommonUtil.isNullOrEmpty(objs)) return Collections.EMPTY_LIST;

        List dates = new ArrayList();
        for (JSONObject obj : objs) {
            // Each expiry string becomes market midnight plus 12 hours, so these values line up
            // with the expiries set on instruments.
            long date = parseDate(obj.str("Value"), expiryFormat) + 43200000L;
            dates.add(date);
        }
        return dates;
    }

    /**
     * <p>
     * Returns a list of strike prices for the specified product.
     *
     * @param product  the product (e.g. "SPY" )
     * @param type     INDEX, STOCK, FUTURE, OPTION
     * @param exchange the exchange or null for all exchanges
     * @param expiry   the expiration date as a GMT date. This should match an expiration date retrieved from the service. Only applies to futures and options
     * @return a List of strike prices for the specified product
     */
    @Override
    protected List getStrikePrices(String product, Enums$InstrumentType type, String exchange, Long expiry) {
        // Includes expired contracts. Strike prices are gathered from a full instrument lookup,
        // and null is returned when no instrument matches.
        List options = lookupInstruments(product, type, exchange, null, expiry, null, true);
        if (CommonUtil.isNullOrEmpty(options)) return null;

        List prices = new ArrayList();
        for (int i = 0; i < options.size(); i++) {
            MWInstrument ins = (MWInstrument) options.get(i);
            // Keeps the distinct strikes in first-seen order, using boxed equality. For example,
            // strikes 100, 105, 100 give [100, 105].
            if (!prices.contains(ins.getStrikePrice())) prices.add(ins.getStrikePrice());
        }
        return prices;
    }

    /**
     * The per-exchange lists are cleared first, so each re-sent subscription counts against the
     * exchange limit from zero.
     */
    @Override
    protected void resubscribeAll() {
        subscriptions.clear();
        for (LiveTicker ticker : getSubscribedTickers()) {
            sendSubscription(ticker);
        }
    }

    /**
     * Prefers the server-assigned identifier and falls back to the symbol when no service id was
     * recorded.
     */
    private String getServiceIdentifier(MWInstrument instrument) {
        String id = instrument.getServiceId(getServiceKey());
        if (!CommonUtil.isEmpty(id)) return id;
        return instrument.getSymbol(getServiceKey());
    }

    /**
     * The limit test runs before the membership test. With a limit of 2 and two tickers already
     * listed, any further ticker is logged and skipped, even one already in the list. A null or
     * zero limit means no cap.
     */
    @SuppressWarnings("unchecked")
    private void sendSubscription(LiveTicker ticker) {
        MWInstrument inst = ticker.getInstrument();
        String exchange = CommonUtil.asString(inst.getExchange(getServiceKey()));
        String securityIdentifier = getServiceIdentifier(inst);
        Integer limit = (Integer) exchangeLimits.get(exchange);
        List<LiveTicker> tickers = (List<LiveTicker>) subscriptions.get(exchange);
        if (tickers == null) {
            tickers = new ArrayList<>();
            subscriptions.put(exchange, tickers);
        }
        if (limit != null && limit > 0 && tickers.size() >= limit) {
            CommonUtil.LOG.warning("GDFService::subscribe() unable to subscribe, limit(" + limit + ") reached! " + securityIdentifier + ":" + exchange); //$NON-NLS-1$
            return;
        }
        if (!tickers.contains(ticker))
            tickers.add(ticker);

        // A ticker is listed before its requests go out. Each subscription sends two messages:
        // streaming realtime quotes, then minute-periodicity snapshots.
        JSONObject request = newRequest("SubscribeRealtime"); //$NON-NLS-1$
        request.put("Exchange", exchange); //$NON-NLS-1$
        request.put("InstrumentIdentifier", securityIdentifier); //$NON-NLS-1$
        send(request);

        // "SubscribeSnapshot"
        JSONObject f = newRequest("SubscribeSnapshot"); //$NON-NLS-1$
        f.put("Exchange", exchange); //$NON-NLS-1$
        f.put("InstrumentIdentifier", securityIdentifier); //$NON-NLS-1$
        f.put("Periodicity", "MINUTE"); //$NON-NLS-1$
        send(f);
    }

    /**
     * <p>
     * Called whenever the realtime subscriptions are updated
     *
     * @param added   the new tickers being added
     * @param removed the tickers being removed
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void updateSubscriptions(List added, List removed, List total, List alerts, List alertsAdded, List alertsRemoved) {
        // Additions are sent before removals. A removed ticker frees its slot in its exchange's
        // list and is sent a SubscribeRealtime request with Unsubscribe set to true.
        for (Iterator iter = added.iterator(); iter.hasNext(); ) {
            LiveTicker ticker = (LiveTicker) iter.next();
            sendSubscription(ticker);
        }
        for (Iterator iter = removed.iterator(); iter.hasNext(); ) {
            LiveTicker ticker = (LiveTicker) iter.next();
            String exchange = CommonUtil.asString(ticker.getInstrument().getExchange(getServiceKey()));
            List<LiveTicker> tickers = (List<LiveTicker>) subscriptions.get(exchange);
            if (tickers != null)
                tickers.remove(ticker);

            JSONObject request = newRequest("SubscribeRealtime"); //$NON-NLS-1$
            request.put("Exchange", exchange); //$NON-NLS-1$
            request.put("InstrumentIdentifier", getServiceIdentifier(ticker.getInstrument())); //$NON-NLS-1$
            request.put("Unsubscribe", true); //$NON-NLS-1$
            send(request);
        }
    }

    // loads minute bars (period below 1440) or daily bars from the server
    @SneakyThrows
    @SuppressWarnings("unchecked")
    @Override
    public List loadBars(HistRequest hr, long startTime, long endTime) {
        MWInstrument mwInstrument = hr.getHistoricalInstrument();
        // The roll interval selects the request shape. A period of 5 sends MINUTE with Period 5
        // and waits on key period 5. A period of 1440 or more sends DAY with Period 1 and waits on
        // key period 1440. This matches onHistory, which maps DAY to 1440 and MINUTE to the echoed
        // Period.
        int period = hr.getRollInterval();
        JSONObject request = newRequest("GetHistory"); //$NON-NLS-1$
        request.put("Exchange", CommonUtil.asString(mwInstrument.getExchange(getServiceKey()))); //$NON-NLS-1$
        request.put("InstrumentIdentifier", getServiceIdentifier(mwInstrument)); //$NON-NLS-1$
        request.put("Periodicity", period < 1440 ? "MINUTE" : "DAY"); //$NON-NLS-1$ //$NON-NLS-2$       
        request.put("Period", period < 1440 ? period : 1); //$NON-NLS-1$
        // The server takes epoch seconds, so milliseconds are truncated. For example, 90,500 ms
        // becomes 90.
        request.put("From", startTime / 1000); //$NON-NLS-1$
        request.put("To", endTime / 1000); //$NON-NLS-1$
        String key = dataRequestKey(mwInstrument, period < 1440 ? period : 1440);
        requestWhenConnected(key, request);

        // requestWhenConnected returns at once on a closed socket, so this check turns a dropped
        // connection into an exception rather than an empty result.
        if (!isConnected()) throw new MWException(ErrorCodes.E_CONNECTION_LOST);

        // check if the most recent daily data has to be added from 1 minute data
        boolean live = period == 1440 && endTime > getCurrentTime() - 345600000L;
        if (live && (endTime + 345600000L > getCurrentTime()))
            getCurrentTime();

        List<JSONObject> objs = (List<JSONObject>) responses.remove(key);
        if (CommonUtil.isNullOrEmpty(objs)) return null;

        List bars = new ArrayList();
        BarSize barSize = BarSize.getBarSize(period);
        for (JSONObject obj : objs) {
            // Bar times arrive in epoch seconds. Daily bar times are also converted to the market
            // time zone.
            long time = obj.getLong("LastTradeTime") * 1000; //$NON-NLS-1$
            if (period >= 1440)
                time = CommonUtil.toTimeZone(time, CommonUtil.MARKET_TIME_ZONE);
            Bar2 bar = new Bar2(barSize, time,
                    obj.getFloat("High"), //$NON-NLS-1$
                    obj.getFloat("Low"), //$NON-NLS-1$
                    obj.getFloat("Open"), //$NON-NLS-1$
                    obj.getFloat("Close"), //$NON-NLS-1$
                    obj.getLong("TradedQty"), //$NON-NLS-1$
                    obj.getInt("OpenInterest"), //$NON-NLS-1$
                    0, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0);
            bars.add(bar);
        }
        // Bars are sorted here, so the code after this point can rely on the last element being
        // the latest bar.
        Collections.sort(bars);

        // generate most recent daily chart data from 1 minute data
        if (live && !bars.isEmpty()) {
            BaseBar last = (BaseBar) bars.get(bars.size() - 1);
            // Minute data is loaded from the start of the day after the last daily bar's midpoint
            // up to now + 1 ms, then aggregated from 1-minute into 1440-minute bars. The nested
            // call is built with a roll interval of 1, so it is not a daily request and does not
            // enter this block again.
            long start = mwInstrument.getStartOfNextDay((last.getEndTime() + last.getStartTime()) / 2, true);
            List minuteBars = BarAggregator.aggregate(loadBars(new HistRequest(hr, 1), start, getCurrentTime() + 1), 1, 1440, true, mwInstrument);
            if (CommonUtil.isNullOrEmpty(minuteBars)) return bars;

            // Any aggregated day that starts more than 12 hours before the start of the last bar's
            // day (found at its start plus 6 hours) is dropped. The copy lets items be removed
            // while looping.
            start = mwInstrument.getStartOfDay(last.getStartTime() + 21600000L, true);
            for (BaseBar bar : new ArrayList<BaseBar>(minuteBars)) {
                if (bar.getStartTime() + 43200000L < start)
                    minuteBars.remove(bar);
            }
            for (BaseBar bar : (List<BaseBar>) minuteBars)
                bar.setStartOfDay(false); // turn off SOD flag since this is a continuation from a previous chart
            bars.addAll(minuteBars);
            Collections.sort(bars);
        }

        return bars;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List loadTicks(HistRequest hr, long startTime, long endTime) throws MWException {
        MWInstrument mwInstrument = hr.getHistoricalInstrument();
        // Ticks use the same GetHistory message with Periodicity TICK and key period 0, which
        // onHistory maps back from "TICK".
        JSONObject request = newRequest("GetHistory"); //$NON-NLS-1$
        request.put("Exchange", CommonUtil.asString(mwInstrument.getExchange(getServiceKey()))); //$NON-NLS-1$
        request.put("InstrumentIdentifier", getServiceIdentifier(mwInstrument)); //$NON-NLS-1$
        request.put("Periodicity", "TICK"); //$NON-NLS-1$
        request.put("Period", 1);
        request.put("From", startTime / 1000); //$NON-NLS-1$
        request.put("To", endTime / 1000); //$NON-NLS-1$
        request.put("Max", 0);
        String key = dataRequestKey(mwInstrument, 0);
        requestWhenConnected(key, request);

        if (!isConnected()) throw new MWException(ErrorCodes.E_CONNECTION_LOST);

        List<JSONObject> objs = (List<JSONObject>) responses.remove(key);
        if (CommonUtil.isNullOrEmpty(objs)) return null;

        List ticks = new ArrayList();
        for (JSONObject obj : objs) {
            long time = obj.getLong("LastTradeTime") * 1000; //$NON-NLS-1$
            // Each result row becomes a tick carrying last trade, bid and ask price and size, and
            // a time converted from seconds to milliseconds. The list is sorted before it is
            // returned.
            Object tick = TickFactory.createTick(obj.getFloat("LastTradePrice"), //$NON-NLS-1$
                    obj.getInt("TradedQty"), //$NON-NLS-1$
                    obj.getFloat("BuyPrice"), //$NON-NLS-1$
                    obj.getInt("BuyQty"), //$NON-NLS-1$
                    obj.getFloat("SellPrice"), //$NON-NLS-1$
                    obj.getInt("SellQty"), //$NON-NLS-1$
                    time);
            ticks.add(tick);
        }
        Collections.sort(ticks);
        return ticks;
    }

    /**
     * Interning makes the requester and onHistory share one String object as monitor. For example,
     * a symbol SYM on NSE at 5 minutes gives "DATA_REQUEST:SYM:NSE:5". onHistory rebuilds this
     * from the instrument it resolves, so the reply reaches the waiter only if that instrument has
     * the same symbol and exchange.
     */
    private String dataRequestKey(MWInstrument mwi, int period) {
        return ("DATA_REQUEST:" + //$NON-NLS-1$
                mwi.getSymbol(getServiceKey()) +
                ":" + //$NON-NLS-1$
                mwi.getExchange(getServiceKey()) +
                ":" + //$NON-NLS-1$
                period).intern();
    }

    // ---------------------------------------------------------------
    // Helper methods
    // ---------------------------------------------------------------
    @SuppressWarnings("unchecked")
    private List getExchanges() {
        // The cached list is reused once it has entries. Otherwise GetExchanges is sent, and
        // onExchanges fills this same list in place.
        if (!CommonUtil.isNullOrEmpty(exchanges))
            return exchanges;
        requestWhenConnected("EXCHANGES".intern(), newRequest("GetExchanges"));
        return exchanges;
    }

    /**
     * Every request starts as a JSON object with only its MessageType set; callers then add their
     * own fields.
     */
    final JSONObject newRequest(String type) {
        JSONObject obj = new JSONObject();
        obj.put("MessageType", type);
        return obj;
    }

    @Override
    protected boolean isRealtimeCapable() {
        return true;
    }

    @Override
    protected void handleMessage(Object socket) {
        // The parameter is a parsed JSON message, despite its name. Messages without a type are
        // dropped, Echo and market messages are ignored, and unknown types are printed to standard
        // error.
        JSONObject message = (JSONObject) socket;
        String type = message.str("MessageType");
        if (CommonUtil.isEmpty(type)) return;

        switch (type) {
            case "ExchangesResult" -> onExchanges(message);
            case "InstrumentsOnSearchResult" -> onInstrumentsOnSearch(message);
            case "InstrumentsResult" -> onInstruments(message);
            case "HistoryTickResult", "HistoryOHLCResult" -> onHistory(message);
            case "RealtimeResult" -> onRealtime(message);
            case "RealtimeSnapshotResult" -> onSnapshot(message);
            case "ExpiryDatesResult" -> onExpiryDates(message);
            case "StrikePricesResult" -> onStrikePrices(message);
            case "LimitationResult" -> onLimitation(message);
            case "Echo", "MarketMessagesItemResult" -> {
            }
            default -> System.err.println(message);
        }
    }

    /**
     * Sends a request and waits for the response stored under the given key, if the socket is open
     */
    private void requestWhenConnected(String key, JSONObject req) {
        // With no open socket, nothing is sent and nothing is waited for, so the caller finds no
        // entry under its key.
        if (socket == null || socket.isOutputClosed()) return;
        
        // The send runs inside requestAndWait with a 60,000 ms limit, keyed by the interned string
        // the reply handler notifies on.
        requestAndWait(key, 60000L, () -> send(req));
    }

    /**
     * java.net.http.WebSocket rejects a new send while a previous one is still incomplete.
     * Synchronizing the method and joining each send keeps concurrent callers in order.
     */
    private synchronized void send(JSONObject req) {
        if (socket != null && !socket.isOutputClosed())
            socket.sendText(new StringBuffer(req.toString()), true).join();
        else
            CommonUtil.LOG.warning("GDFService::send() connection lost! " + req); //$NON-NLS-1$
    }

    /**
     * Replies for instruments that cannot be resolved are dropped here, and findInstrument logs
     * them.
     */
    private void onRealtime(JSONObject obj) {
        MWInstrument inst = findInstrument(obj);
        if (inst == null) return;

        LiveTicker ticker = LiveTicker.get(inst);

        long ltTime = obj.getLong("LastTradeTime") * 1000; // LastTradeEpoch //$NON-NLS-1$ UTC seconds
        float ltPrice = obj.getFloat("LastTradePrice"); //$NON-NLS-1$
        int ltQty = obj.getInt("LastTradeQty"); //$NON-NLS-1$
        long volume = obj.getLong("TotalQtyTraded"); //$NON-NLS-1$
        float bidPrice = obj.getFloat("BuyPrice"); //$NON-NLS-1$
        int bidQty = obj.getInt("BuyQty"); //$NON-NLS-1$
        float askPrice = obj.getFloat("SellPrice"); //$NON-NLS-1$
        int askQty = obj.getInt("SellQty"); //$NON-NLS-1$

        float high = obj.getFloat("High"); //$NON-NLS-1$
        float low = obj.getFloat("Low"); //$NON-NLS-1$
        float open = obj.getFloat("Open"); //$NON-NLS-1$
        float close = obj.getFloat("Close"); //$NON-NLS-1$
        TickUpdate tick = new TickUpdate(ticker, ltTime, ltPrice, ltQty, bidPrice, bidQty, askPrice, askQty, open, close, high, low, volume, 0);
        // An update counts as a trade when its last quantity is positive or the instrument is an
        // index. For example, a stock quote with LastTradeQty 0 is only a bid/ask change.
        tick.trade = ltQty > 0 || inst.isIndex();
        tick.openInterest = obj.getLong("OpenInterest");
        tick.tradeSize = ltQty;
        processUpdate(tick);
    }

    /**
     * A snapshot carries only time, volume, OHLC and open interest. Price and bid/ask fields stay
     * at whatever TickUpdate(ticker) sets.
     */
    private void onSnapshot(JSONObject obj) {
        MWInstrument inst = findInstrument(obj);
        if (inst == null) return;

        LiveTicker ticker = LiveTicker.get(inst);
        TickUpdate tick = new TickUpdate(ticker);
        tick.time = obj.getLong("LastTradeTime") * 1000; // LastTradeEpoch //$NON-NLS-1$ UTC seconds
        tick.volume = obj.getLong("TotalQtyTraded");
        tick.high = obj.getFloat("High"); //$NON-NLS-1$
        tick.low = obj.getFloat("Low"); //$NON-NLS-1$
        tick.open = obj.getFloat("Open"); //$NON-NLS-1$
        tick.close = obj.getFloat("Close"); //$NON-NLS-1$
        tick.openInterest = obj.getLong("OpenInterest");
        processUpdate(tick);
    }

    private void onExchanges(JSONObject obj) {
        List<String> exchList = new ArrayList<String>();
        @SuppressWarnings("unchecked")
        List<JSONObject> elements = obj.getObjList("Result");
        for (JSONObject message : elements) {
            String exname = message.str("Value"); //$NON-NLS-1$
            exchList.add(exname);
        }
        // The list is replaced under the interned "EXCHANGES" monitor. getExchanges waits on that
        // same object through requestWhenConnected.
        String key = "EXCHANGES".intern();
        synchronized (key) {
            exchanges.clear();
            exchanges.addAll(exchList);
            key.notifyAll();
        }
    }

    /**
     * Replies that echo their request are read from the "Request" object, and other messages are
     * read from the top level. Identifier and symbol fill in for each other when one is empty.
     * Lookup tries the service id, then the symbol on the exchange, then the identifier on the
     * exchange.
     */
    private MWInstrument findInstrument(JSONObject obj) {
        JSONObject request = obj.has("Request") ? obj.obj("Request") : obj;
        String inst2 = request.str("InstrumentIdentifier"); //$NON-NLS-1$
        if (CommonUtil.isEmpty(inst2)) inst2 = request.str("Identifier"); //$NON-NLS-1$
        String productName = request.str("TradeSymbol"); //$NON-NLS-1$
        String exchange = request.str("Exchange"); //$NON-NLS-1$
        if (CommonUtil.isEmpty(productName)) productName = inst2;
        if (CommonUtil.isEmpty(inst2)) inst2 = productName;
        MWInstrument mwi = MWInstrument.get(getServiceKey(), inst2);
        if (mwi != null) return mwi;

        mwi = MWInstrument.get(productName, exchange, getServiceKey());
        if (mwi != null) return mwi;

        mwi = MWInstrument.get(inst2, exchange, getServiceKey());
        if (mwi == null) CommonUtil.LOG.severe("GDFService::getInstrument() instrument not found! " + request); //$NON-NLS-1$
        return mwi;
    }

    @SuppressWarnings("unchecked")
    private void onHistory(JSONObject obj) {
        JSONObject request = obj.obj("Request");
        MWInstrument inst = findInstrument(obj);
        if (inst == null) return;

        // The key period comes from the echoed request: TICK gives 0, DAY gives 1440, and anything
        // else uses its numeric Period. These are the same values loadBars and loadTicks use to
        // build their keys.
        int periodicity = -1;
        String peri = request.str("Periodicity");
        periodicity = switch (peri) {
            case "TICK" -> 0;
            case "DAY" -> 1440;
            default -> request.getInt("Period");
        };
        String key = dataRequestKey(inst, periodicity);
        synchronized (key) {
            responses.put(key, obj.getObjList("Result")); //$NON-NLS-1$
            key.notifyAll();
        }
    }

    @SuppressWarnings("unchecked")
    private void onInstruments(JSONObject obj) {
        JSONObject request = obj.obj("Request");
        // Missing fields default to "", which matches getInstruments writing "" for a null
        // exchange and expiry.
        String key = ("GetInstruments:" //$NON-NLS-1$
                + request.str("Exchange", "") //$NON-NLS-1$
                + ":" + request.str("InstrumentType", "") //$NON-NLS-1$
                + ":" + request.str("Product", "") //$NON-NLS-1$
                + ":" + request.str("Expiry", "") //$NON-NLS-1$
                + ":" + request.str("StrikePrice", "") //$NON-NLS-1$
        ).intern();
        synchronized (key) {
            responses.put(key, obj.getObjList("Result")); //$NON-NLS-1$
            key.notifyAll();
        }
    }

    @SuppressWarnings("unchecked")
    private void onInstrumentsOnSearch(JSONObject obj) {
        JSONObject request = obj.obj("Request");
        // Exchange and the already upper-cased Search text rebuild the key that addSearchResults
        // waits on.
        String key = ("GetInstrumentsOnSearch:" //$NON-NLS-1$
                + request.str("Exchange", "") //$NON-NLS-1$
                + ":" + request.str("Search", "") //$NON-NLS-1$
        ).intern();
        synchronized (key) {
            responses.put(key, obj.getObjList("Result")); //$NON-NLS-1$
            key.notifyAll();
        }
    }

    @SuppressWarnings("unchecked")
    private void onExpiryDates(JSONObject obj) {
        JSONObject request = obj.obj("Request");
        // Built from the echoed exchange, type and product so it matches the key in
        // getExpiryDates.
        String key = ("EXP_DATES:" + //$NON-NLS-1$
                        request.str("Exchange") + //$NON-NLS-1$
                        ":" + CommonUtil.asString(request.str("InstrumentType")) + //$NON-NLS-1$
                        ":" + CommonUtil.asString(request.str("Product"))) //$NON-NLS-1$
                .intern();
        synchronized (key) {
            responses.put(key, obj.getObjList("Result")); //$NON-NLS-1$
            key.notifyAll();
        }
    }

    @SuppressWarnings("unchecked")
    private void onStrikePrices(JSONObject obj) {
        JSONObject request = obj.obj("Request");
        // Results are stored under a key that adds the echoed expiry to exchange, type and
        // product.
        String key = ("STRIKE_PRICES:" + //$NON-NLS-1$
                                request.str("Exchange") + //$NON-NLS-1$
                                ":" + CommonUtil.asString(request.str("InstrumentType")) + //$NON-NLS-1$
                                ":" + CommonUtil.asString(request.str("Product")) + //$NON-NLS-1$
                                ":" + CommonUtil.asString(request.str("Expiry"))) //$NON-NLS-1$
                .intern();
        synchronized (key) {
            responses.put(key, obj.getObjList("Result")); //$NON-NLS-1$
            key.notifyAll();
        }
    }

    @SuppressWarnings("unchecked")
    private void onLimitation(JSONObject obj) {
        // Per-exchange instrument caps are replaced as a whole whenever AllowedExchanges is
        // present. Waiters on limitSync are woken even when it is absent.
        JSONArray allowed = obj.getJSONArray("AllowedExchanges"); //$NON-NLS-1$
        if (allowed != null) {
            exchangeLimits.clear();
            List<JSONObject> exchanges = allowed.asObjList();
            for (JSONObject json : exchanges) {
                String exchangeName = json.str("ExchangeName"); //$NON-NLS-1$
                int allowedInstruments = json.getInt("AllowedInstruments"); //$NON-NLS-1$
                exchangeLimits.put(exchangeName, allowedInstruments);
            }
        }
        synchronized (limitSync) {
            limitSync.notifyAll();
        }
    }

    /**
     * Every instrument type maps to "", so the InstrumentType field is never sent.
     */
    private static String instrumentTypeCode(Enums$InstrumentType type) {
        return switch (type) {
            default -> ""; //$NON-NLS-1$
        };
    }

    /**
     * "CE" maps to CALL and "PE" maps to PUT; any other string gives null.
     */
    private static Enums$OptionType parseOptionType(String s) {
        return switch (s) {
            case "CE" -> Enums$OptionType.CALL; //$NON-NLS-1$
            case "PE" -> Enums$OptionType.PUT; //$NON-NLS-1$
            default -> null;
        };
    }

    /**
     * Sends a normal-closure (1000) close frame without waiting for it. Clearing socket makes
     * later send and requestWhenConnected calls see a closed connection.
     */
    private void closeSocket() {
        if (socket == null) return;
        socket.sendClose(1000, "ok");
        socket = null;
    }

    /**
     * Monitor for the logon wait in connect, also registered with the base class through
     * setSyncObject.
     */
    String connectSync = "GDF_CONN_SYNC"; //$NON-NLS-1$
    /**
     * Monitor notified by onLimitation whenever a LimitationResult arrives.
     */
    String limitSync = "GDF_LIMIT_SYNC"; //$NON-NLS-1$
    /**
     * logon status: 1=success, -1=no response
     */
    int logonStatus = -1;
    /**
     * Server's reason for a failed logon. connect resets it to "" and reports it when logonStatus
     * ends as anything other than 1.
     */
    String logonError;

    /**
     * Exchange names from GetExchanges, filled in place by onExchanges and reused while non-empty.
     */
    private List exchanges = new ArrayList();
    /**
     * Maps each request key to the server's "Result" list. Handlers put entries here, and the
     * blocking callers read or remove them.
     */
    private Map responses = Collections.synchronizedMap(new HashMap());
    /**
     * expiryFormat parses month abbreviations in US English. dateFormat uses the JVM default
     * locale. Both are set to market time in the constructor.
     */
    private SimpleDateFormat expiryFormat = new SimpleDateFormat("ddMMMyyyy", Locale.US); //$NON-NLS-1$
    private SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMMyyyy"); //$NON-NLS-1$
    /**
     * exchange name to allowed instrument map
     */
    private Map exchangeLimits = Collections.synchronizedMap(new HashMap());
    /**
     * instrument subscriptions per exchange name
     */
    private Map subscriptions = Collections.synchronizedMap(new HashMap());
}
