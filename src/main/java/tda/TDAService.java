/*
 * Connects the application to a broker's session-based XML web API. It exchanges an authorization
 * code for OAuth tokens and opens a session whose id is embedded in every request URL. With that
 * session it serves symbol and option-chain lookups, binary price history, news, balances,
 * positions, orders and trade history. Most calls go through checkConnection, which throws when no
 * session id is held and reconnects once the session is over 23 hours old, then through buildUrl
 * and a form POST whose XML reply is read with DomXmlUtil. The session id, streamer info and the
 * TdaListener streaming manager are shared state: connect and refreshToken2 set them, doDisconnect
 * clears them, and updateTickers and requestNews feed the stream.
 */
package tda;

import app.bars2.OhlcBar;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.common.MessageId;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.common.util.HttpHelper;
import com.melsanex.common.util.HttpResult;
import com.melsanex.common.util.ResultHolder;
import com.melsanex.common.util.UrlEncoder;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionExpire;
import com.melsanex.platform.common.Enums$OptionRange;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderStatus;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.service.MarketUtil;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.Execution;
import com.melsanex.platform.databean.Executions;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OptionInfo;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Position;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.AuthToken;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.HistData;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.srvc.ManagedService;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import lombok.SneakyThrows;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Extends ManagedService; the constructor hands it a separate service object, and the fields near
 * the end of the class hold the session, streaming and in-flight order state that the methods
 * share.
 */
public class TDAService extends ManagedService {
    /**
     * Sent as the source query parameter by buildUrl and keepAliveUrl and as a form field at
     * session login, so all session requests carry the same value.
     */
    private static String source = "SBSI";
    /**
     * Root for all session-based XML calls; buildUrl appends the endpoint path and session id to
     * it, and server decides the scheme and host.
     */
    private static String baseUrl() { return server("apis.tdameritrade.com") + "/apps/100"; }

    /**
     * Request timeout in milliseconds: lookups, listings, balances and history pass twice this
     * (120000 by default), while order placement, cancel, edit, logout and the message-key call
     * pass it once.
     */
    static int timeoutMs = 60000;

    /**
     * Root for the OAuth token endpoint; it ends in a slash, so connect and refreshToken2 append
     * oauth2/token directly.
     */
    static String apiUrl() { return server("api.tdameritrade.com") + "/v1/"; }
    /**
     * Sent unchanged as client_id, together with redirectUri as redirect_uri, in both the
     * authorization-code exchange and the refresh-token request.
     */
    final static String clientId = "YOUR_CLIENT_ID";
    final static String redirectUri = "https://app.example/tdaLoginCode";

    public TDAService() {
        super(new TdAmeritradeService());
    }

    /** https://host, or http://ADDRESS for every host when -Dtda.address=ADDRESS (host:port) is set */
    static String server(String host) {
        // Read on every call rather than cached, so baseUrl, apiUrl, keepAliveUrl and the streamer
        // URL in requestNews all switch together; when the property is set the host argument is
        // dropped completely.
        String address = System.getProperty("tda.address");
        return address == null ? "https://" + host : "http://" + address;
    }

    @Override
    public boolean hasContractDates(MWInstrument instr) {
        return false;
    }

    @Override
    protected boolean supportsExtendedHistory() {
        return false;
    }

    /**
     * Passing null also clears the inherited ready flag, so a service whose key was removed is not
     * reported ready until something sets the flag again; a non-null key leaves ready as it was.
     */
    @Override
    public void setSessionKey(String sessionKey) {
        super.setSessionKey(sessionKey);
        if (sessionKey == null)
            ready = false;
    }

    /**
     * Probes whether daily price history can be read by requesting one year of daily bars. A 400
     * reply means no access and returns false. Any other readable reply returns true without
     * parsing the body, and network or I/O failures become an MWException. A null instrument
     * returns false before any connection check.
     */
    @Override
    public boolean checkHistoryAccess(MWInstrument instr) throws MWException {
        if (instr == null) return false;
        checkConnection();
        String url = buildUrl("/PriceHistory");
        url += "&requestidentifiertype=SYMBOL";
        url += "&requestvalue=" + UrlEncoder.encode(normalizeSymbol(instr.getSymbol(getDataSource())));
        url += "&intervaltype=DAILY";
        url += "&intervalduration=1";
        long endDate = CommonUtil.endOfDay(getCurrentTime());
        // 365 days of milliseconds (31,536,000,000) back from the end of the current day; the long
        // literal 1000L makes the final multiplication long, so the product does not overflow int.
        long startDate = endDate - (60 * 60 * 24 * 365 * 1000L); // one year
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        // Formatting in CommonUtil.timeZone keeps the yyyyMMdd boundaries on the same calendar
        // days that endOfDay used.
        dateFormat.setTimeZone(CommonUtil.timeZone);
        url += "&startdate=" + dateFormat.format(new Date(startDate));
        url += "&enddate=" + dateFormat.format(new Date(endDate));

        HttpURLConnection http = null;
        InputStream is = null;
        try {
            http = UrlEncoder.open(url);
            // The session id goes in the Cookie header as well as in the URL path that buildUrl
            // produced.
            addCookie(http);
            http.setRequestMethod("GET");

            // Only 400 is read as no history. For other error codes getContent throws an
            // IOException, which the catch turns into E_HTTP_GET.
            if (http.getResponseCode() == 400) return false;
            is = (InputStream) http.getContent();
            // The stream is opened only so that the finally block can close it; reaching this line
            // is what counts as access.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MWException(com.melsanex.common.ErrorCodes.E_HTTP_GET, e.getMessage());
        } finally {
            try {
                if (is != null) is.close();
            } catch (Exception e) {
                // Ignore
            }
            // Runs on every exit, including the early false return and the exception path.
            if (http != null) http.disconnect();
        }
    }


    @Override
    @SneakyThrows
    public List findInstruments(String dataSource, String searchStr, Enums$InstrumentType instType,
        String currency, String exchange, boolean requirePrices) {
        checkConnection();

        String url = buildUrl("/SymbolLookup");
        url += "&matchstring=" + UrlEncoder.encode(searchStr);

        Map header = new HashMap();
        header.put("Content-Type", "application/x-www-form-urlencoded");

        // The session parameter travels as the form-encoded POST body, with twice the normal
        // timeout.
        String response = UrlEncoder.post(url, header, sessionParam(), timeoutMs * 2);
        Element root = DomXmlUtil.parseXml(response).getDocumentElement();
        String result = DomXmlUtil.getStringValue("result", root);
        // The result text is trimmed and compared case-insensitively, so a padded ok passes;
        // anything else is handled as an error reply.
        if (!result.trim().equalsIgnoreCase("OK")) {
            String error = DomXmlUtil.getStringValue("error", root);
            // indexOfText searches the error text, so the phrase may appear anywhere in a longer
            // message.
            if (CommonUtil.indexOfText(error, "Symbol not found") >= 0) return null;
            throw new MWException(ErrorCodes.E_TDA_SEARCH_SYMBOL, searchStr, error);
        }

        List instruments = new ArrayList();
        // The XPath // form matches symbol-result elements at any depth under the root, not only
        // direct children.
        List results = DomXmlUtil.selectElements("//symbol-result", root);
        for (Iterator it = results.iterator(); it.hasNext(); ) {
            Element resultElem = (Element) it.next();
            String symbol = DomXmlUtil.getStringValue("symbol", resultElem);
            String description = DomXmlUtil.getStringValue("description", resultElem);
            // Instruments are built fresh for each result and returned without registering them
            // through MWInstrument.create.
            MWInstrument instr = new MWInstrument(symbol, Enums$InstrumentType.STOCK, null, "USD", getSource());
            instr.setMinTick(0.01);
            instr.setSourceDescription(description);
            instruments.add(instr);
        }
        return instruments;
    }


    /**
     * Returns the distinct expiry dates, as epoch milliseconds in response order, for options on
     * searchStr; expire=AL asks for all expirations. A Symbol not found error gives null and other
     * errors throw E_TDA_SEARCH_OPTION, the same rule the other chain lookups use.
     */
    @Override
    @SneakyThrows
    protected List findOptionExpireDates(String searchStr, Enums$InstrumentType instType, String currency) {
        List list = new ArrayList();
        checkConnection();
        String url = buildUrl("/OptionChain");
        url += "&symbol=" + UrlEncoder.encode(searchStr);

        String response = UrlEncoder.post(url + "&expire=AL", null, sessionParam(), timeoutMs * 2);
        Element root = DomXmlUtil.parseXml(response).getDocumentElement();
        // The option chain calls detect failure through a non-empty error element rather than the
        // result element used by the symbol lookup.
        String error = DomXmlUtil.getStringValue("error", root);
        if (!CommonUtil.isEmpty(error)) {
            if (CommonUtil.indexOfText(error, "Symbol not found") >= 0) return null;
            throw new MWException(ErrorCodes.E_TDA_SEARCH_OPTION, searchStr, error);
        }

        Element chain = DomXmlUtil.findChildElement("option-chain-results", root);
        List dateList = DomXmlUtil.getChildElementsByName("option-date", chain);
        for (Iterator it = dateList.iterator(); it.hasNext(); ) {
            Element dateElem = (Element) it.next();
            String dateStr = DomXmlUtil.getStringValue("date", dateElem);
            if (CommonUtil.isEmpty(dateStr)) continue;
            Date date = null;
            try {
                // SimpleDateFormat keeps mutable parse state, so every use of the shared static
                // dateFormat in this class locks on it; without the lock, concurrent lookups could
                // corrupt each other's dates.
                synchronized (dateFormat) {
                    date = dateFormat.parse(CommonUtil.sanitize(dateStr));
                }
            } catch (ParseException e) {
                CommonUtil.log.warning("TDAService::doFindOptionExpireDates() invalid expire date: " + dateStr);
            }
            // Empty and unparsable date strings are skipped, so one bad entry does not fail the
            // whole lookup.
            if (date == null) continue;
            long millis = date.getTime();
            // millis is boxed to Long, so contains compares by value; a date repeated in the reply
            // is kept once.
            if (!list.contains(millis))
                list.add(millis);
        }
        return list;
    }


    /**
     * Returns the distinct strike prices for one expiry date. The request asks for the whole month
     * of expireDate. Only the option-date element whose yyyyMMdd text equals expireDate, formatted
     * the same way, is then read. Within it, only strikes whose option symbol root matches
     * searchStr are kept. A null expireDate returns null before any request.
     */
    @Override
    protected List findOptionStrikes(String searchStr, Enums$InstrumentType instType, String currency,
        Long expireDate) throws MWException {
        if (expireDate == null) return null;
        final List list = new ArrayList();
        checkConnection();
        String url = buildUrl("/OptionChain");
        url += "&symbol=" + UrlEncoder.encode(searchStr);

        // yyyyMM limits the reply to the month containing expireDate, so other expirations in that
        // month also arrive and are filtered out below.
        final String response = UrlEncoder.post(
            url + "&expire=" + CommonUtil.format(expireDate, "yyyyMM"), null, sessionParam(), timeoutMs * 2);

        Element root = DomXmlUtil.parseXml(response).getDocumentElement();

        String error = DomXmlUtil.getStringValue("error", root);
        if (!CommonUtil.isEmpty(error)) {
            if (CommonUtil.indexOfText(error, "Symbol not found") >= 0) return null;
            throw new MWException(ErrorCodes.E_TDA_SEARCH_OPTION, searchStr, error);
        }

        String expire = "";
        synchronized (dateFormat) {
            // Formatted with the shared yyyyMMdd formatter in CommonUtil.timeZone, so the
            // comparison below is an exact text match against each date element.
            expire = dateFormat.format(new Date(expireDate));
        }

        Element chain = DomXmlUtil.findChildElement("option-chain-results", root);
        List dateList = DomXmlUtil.getChildElementsByName("option-date", chain);
        for (Iterator it = dateList.iterator(); it.hasNext(); ) {
            Element dateElem = (Element) it.next();
            String dateStr = DomXmlUtil.getStringValue("date", dateElem);
            if (CommonUtil.isEmpty(dateStr) || !CommonUtil.isEqual(expire, dateStr)) continue;

            List elements = DomXmlUtil.getChildElementsByName("option-strike", dateElem);
            for (Iterator it2 = elements.iterator(); it2.hasNext(); ) {
                Element strikeElem = (Element) it2.next();
                // The strike element itself is checked: matchesUnderlying reads its option-symbol,
                // or failing that its put or call text, and compares the root before the first
                // underscore.
                if (!matchesUnderlying(searchStr, strikeElem)) continue;

                final double strike = DomXmlUtil.getDoubleValueWithCommas("strike-price", strikeElem);
                // Strikes are boxed to Double and compared by value, so each strike appears once
                // even if several elements list it.
                if (!list.contains(strike))
                    list.add(strike);
            }
        }
        return list;
    }


    /**
     * Returns put and call instruments from the quoted option chain, optionally narrowed by type,
     * expiry month and strike. It returns null when not connected, without trying to reconnect,
     * and an empty list for an empty search string. A Symbol not found error also gives null. When
     * expireDate is given, the reply covers its month and only the exact matching day is kept.
     */
    @Override
    @SneakyThrows
    public List findOptions(String searchStr, Enums$InstrumentType instType, String currency,
        Enums$OptionType type, Long expireDate, Double strikePrice, boolean requirePrices) {
        if (!isConnected()) return null;

        List list = new ArrayList();
        if (CommonUtil.isEmpty(searchStr)) return list;

        checkConnection();
        String url = buildUrl("/OptionChain");
        url += "&symbol=" + UrlEncoder.encode(searchStr);

        if (type != null) url += "&type=" + encodeOptionType(type);
        if (expireDate != null) url += "&expire=" + CommonUtil.format(expireDate, "yyyyMM");
        // A strike of zero is treated the same as no strike, so 0.0 never reaches the query.
        if ((strikePrice != null) && (strikePrice != 0d)) url += "&strike=" + strikePrice;

        String response = UrlEncoder.post(url + "&quotes=true", null, sessionParam(), timeoutMs * 2);
        Element root = DomXmlUtil.parseXml(response).getDocumentElement();
        String error = DomXmlUtil.getStringValue("error", root);
        if (!CommonUtil.isEmpty(error)) {
            if (CommonUtil.indexOfText(error, "Symbol not found") >= 0) return null;
            throw new MWException(ErrorCodes.E_TDA_SEARCH_OPTION, searchStr, error);
        }

        String expire = "";
        // With no expireDate the expire string stays empty, so the date filter below lets every
        // date through.
        if (expireDate != null) {
            synchronized (dateFormat) {
                expire = dateFormat.format(new Date(expireDate));
            }
        }

        Element chain = DomXmlUtil.findChildElement("option-chain-results", root);
        List dateList = DomXmlUtil.getChildElementsByName("option-date", chain);
        for (Iterator it = dateList.iterator(); it.hasNext(); ) {
            Element dateElem = (Element) it.next();
            String dateStr = DomXmlUtil.getStringValue("date", dateElem);
            Date date = null;
            try {
                synchronized (dateFormat) {
                    date = dateFormat.parse(CommonUtil.sanitize(dateStr));
                }
            } catch (ParseException e) {
                CommonUtil.log.warning("TDAService::doFindOptionExpireDates() invalid expire date: " + dateStr);
            }
            if (date == null) continue;
            if (!CommonUtil.isEmpty(expire)) { // expire date specified?
                if (!CommonUtil.isEqual(expire, dateStr)) continue;
            }
            List elements = DomXmlUtil.getChildElementsByName("option-strike", dateElem);
            for (Iterator it2 = elements.iterator(); it2.hasNext(); ) {
                Element strikeElem = (Element) it2.next();
                final double strike = DomXmlUtil.getDoubleValueWithCommas("strike-price", strikeElem);
                Element put = DomXmlUtil.findChildElement("put", strikeElem);
                Element call = DomXmlUtil.findChildElement("call", strikeElem);
                // isNullElement guards each leg, so a strike that lists only calls or only puts
                // still yields the leg it has.
                if (!CommonUtil.isNullElement(put)) {
                    // a put from another underlying skips the whole strike
                    if (!matchesUnderlying(searchStr, put)) continue;
                    MWInstrument optionInstrument = createOptionInstrument(Enums$OptionType.PUT, date, strike, put);
                    list.add(optionInstrument);
                }
                if (!CommonUtil.isNullElement(call)) {
                    // The call leg is checked on its own, so a call whose symbol root differs from
                    // searchStr is dropped by itself.
                    if (matchesUnderlying(searchStr, call)) {
                        MWInstrument optionInstrument = createOptionInstrument(Enums$OptionType.CALL, date, strike, call);
                        list.add(optionInstrument);
                    }
                }

            }
        }
        // Instruments come from createOptionInstrument, so an option seen before is the registered
        // object with its fields refreshed.
        return list;
    }


    /**
     * Returns the quoted option chain for searchStr as put and call instruments, with the server
     * filtering by type, moneyness range, expiry code and strike. Unlike findOptions, a date that
     * fails to parse does not skip its date element; the options under it are built with a null
     * expiry.
     */
    @Override
    @SneakyThrows
    protected List findOptionChain(String searchStr, Enums$InstrumentType instType, Enums$OptionType type,
        Enums$OptionRange range, Enums$OptionExpire expire, Double strikePrice) {
        checkConnection();
        String url = buildUrl("/OptionChain");
        url += "&symbol=" + UrlEncoder.encode(searchStr);

        if (type != null) url += "&type=" + encodeOptionType(type);
        // encodeOptionRange maps the range to a one-letter code; the code from encodeOptionExpire
        // is either a fixed code or a yyyyMM month.
        if (range != null) url += "&range=" + encodeOptionRange(range);
        if (expire != null) url += "&expire=" + encodeOptionExpire(expire);
        if ((strikePrice != null) && (strikePrice != 0d)) url += "&strike=" + strikePrice;

        String response = UrlEncoder.post(url + "&quotes=true", null, sessionParam(), timeoutMs * 2);
        Element root = DomXmlUtil.parseXml(response).getDocumentElement();

        String error = DomXmlUtil.getStringValue("error", root);
        if (!CommonUtil.isEmpty(error)) {
            if (CommonUtil.indexOfText(error, "Symbol not found") >= 0) return null;
            throw new MWException(ErrorCodes.E_TDA_SEARCH_OPTION, searchStr, error);
        }

        ArrayList list = new ArrayList();
        Element chain = DomXmlUtil.findChildElement("option-chain-results", root);
        List dateList = DomXmlUtil.getChildElementsByName("option-date", chain);
        for (Iterator it = dateList.iterator(); it.hasNext(); ) {
            Element dateElem = (Element) it.next();
            Date date = null;
            try {
                // parseDate may signal a bad date with a RuntimeException; it is printed and date
                // stays null.
                date = CommonUtil.parseDate(DomXmlUtil.getStringValue("date", dateElem), "yyyyMMdd");
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            List elements = DomXmlUtil.getChildElementsByName("option-strike", dateElem);
            for (Iterator it2 = elements.iterator(); it2.hasNext(); ) {
                Element strikeElem = (Element) it2.next();
                final double strike = DomXmlUtil.getDoubleValueWithCommas("strike-price", strikeElem);
                Element put = DomXmlUtil.findChildElement("put", strikeElem);
                Element call = DomXmlUtil.findChildElement("call", strikeElem);
                if (!CommonUtil.isNullElement(put)) {
                    // a put from another underlying skips the whole strike
                    if (!matchesUnderlying(searchStr, put)) continue;
                    MWInstrument optionInstrument = createOptionInstrument(Enums$OptionType.PUT, date, strike, put);
                    list.add(optionInstrument);
                }
                if (!CommonUtil.isNullElement(call)) {
                    if (matchesUnderlying(searchStr, call)) {
                        MWInstrument optionInstrument = createOptionInstrument(Enums$OptionType.CALL, date, strike, call);
                        list.add(optionInstrument);
                    }
                }

            }
        }
        return list;
    }

    /**
     * Builds or refreshes an option instrument from a put or call element. A registered instrument
     * with the same option-symbol is reused: its underlying, expiry, strike, type, tick and
     * exchange are overwritten and it is passed to MWInstrument.update. A new one is returned
     * without MWInstrument.create. Title, display symbol and description all come from
     * optionTitle, so they are set after expiry, strike and type.
     */
    private MWInstrument createOptionInstrument(Enums$OptionType instrType, Date expire, final double strike, Element e) {
        final String symbol = DomXmlUtil.getStringValue("option-symbol", e);
        final String underlying = DomXmlUtil.getStringValue("underlying-symbol", e);
        boolean create = false;
        MWInstrument instr = MWInstrument.get(symbol, getDataSource());
        if (instr == null) {
            create = true;
            instr = new MWInstrument(symbol, Enums$InstrumentType.OPTION, "OPRA", "USD", getSource());
        }
        instr.setUnderlying(underlying);
        instr.setExpiryDate(expire);
        instr.setStrikePrice(strike);
        instr.setOptionType(instrType);
        instr.setMinTick(0.01);
        instr.setExchange("OPRA");
        final String multiplier = DomXmlUtil.getStringValue("multiplier", e);
        // Without a multiplier element the PL divisor keeps whatever value the instrument already
        // had.
        if (!CommonUtil.isEmpty(multiplier)) {
            instr.setPLDivisor(CommonUtil.parseDouble(multiplier));
        }
        instr.setTitle(optionTitle(instr));
        instr.setSymbolDisplay(optionTitle(instr));
        instr.setSourceDescription(optionTitle(instr));
        if (!create)
            MWInstrument.update(instr);
        return instr;
    }

    /**
     * Accepts an element only when the part of its symbol before the first underscore equals
     * searchStr under CommonUtil.isSame; option-symbol ABC_X1 yields ABC, which matches a search
     * for ABC. The symbol comes from option-symbol, else the put text, else the call text. A
     * missing symbol, or one without an underscore, is logged and rejected.
     */
    private boolean matchesUnderlying(String searchStr, Element strikeElem) {
        String sym = DomXmlUtil.getStringValue("option-symbol", strikeElem);
        if(CommonUtil.isEmpty(sym)) {
            sym = DomXmlUtil.getStringValue("put", strikeElem);
            if(CommonUtil.isEmpty(sym)) {
                sym = DomXmlUtil.getStringValue("call", strikeElem);
            }
            if(CommonUtil.isEmpty(sym)) {
                CommonUtil.log.warning("missing symbol! ");
                return false;
            }
        }
        final int i = sym.indexOf('_');
        if(i < 0) {
            CommonUtil.log.warning("bad symbol! " + sym);
            return false;
        }
        sym = sym.substring(0, i);
        return CommonUtil.isSame(sym, searchStr);
    }

    /**
     * Clears the session id, session and stream before posting LogOut, so isConnected is already
     * false during the request. A failed logout is only logged; caches are cleared and connected
     * set to false either way.
     */
    @Override
    protected void doDisconnect() {
        sessionId = null;
        clearSession();
        streamingManager.stop();

        final String url = buildUrl("/LogOut");

        try {
            UrlEncoder.post(url, null, sessionParam(), timeoutMs);
        } catch (MWException ex) {
            CommonUtil.log.warning("disconnect() error: " + ex.getMessage());
            ex.printStackTrace();
        }
        clearCaches();
        connected = false;
    }

    /**
     * Forwards subscription changes to the streaming manager: quote and depth changes always, news
     * changes only when AppSettings.isLive() is true. The reconnect is handed to
     * Globals.executeTask once, after every add and remove has been applied.
     */
    @Override
    protected void updateTickers(List addSymbolList, List removeSymbolList, List addDepthList, List removeDepthList,
        List addNewsList, List removeNewsList) {
        for (Iterator it = addSymbolList.iterator(); it.hasNext(); ) {
            LiveTicker ticker = (LiveTicker) it.next();
            streamingManager.addSymbolTicker(ticker);
        }
        for (Iterator it = removeSymbolList.iterator(); it.hasNext(); ) {
            LiveTicker ticker = (LiveTicker) it.next();
            streamingManager.removeSymbolTicker(ticker);
        }

        for (Iterator it = addDepthList.iterator(); it.hasNext(); ) {
            LiveTicker ticker = (LiveTicker) it.next();
            streamingManager.addDepthTicker(ticker);
        }
        for (Iterator it = removeDepthList.iterator(); it.hasNext(); ) {
            LiveTicker ticker = (LiveTicker) it.next();
            streamingManager.removeDepthTicker(ticker);
        }
        if (AppSettings.isLive()) {
            for (Iterator it = addNewsList.iterator(); it.hasNext(); ) {
                LiveTicker ticker = (LiveTicker) it.next();
                streamingManager.addNewsTicker(ticker);
            }
            for (Iterator it = removeNewsList.iterator(); it.hasNext(); ) {
                LiveTicker ticker = (LiveTicker) it.next();
                streamingManager.removeNewsTicker(ticker);
            }
        }
        Globals.executeTask(() -> streamingManager.reconnect());
    }

    /**
     * Guard flag for loadBalancesAndPositions: it is true for the duration of a run, so a second
     * call made meanwhile returns at once; the finally block resets it even when a request throws.
     */
    private boolean refreshingSession = false;

    /**
     * Refreshes the account list, then fetches each account's balances and positions in one
     * request without quotes. A FAIL result is logged and that account skipped, but the others are
     * still processed. Money fields go through parseMoney, and the plain balance is set to the
     * current account value. Positions arrive in four groups (stocks, options, bonds, funds), each
     * merged into the Positions registry by loadPositions.
     */
    @Override
    public void loadBalancesAndPositions() throws MWException {
        if (!isConnected()) return;

        if (refreshingSession) return;
        refreshingSession = true;
        try {
            refreshAccounts();
            List accounts = getAccounts();
            for (Iterator it = accounts.iterator(); it.hasNext(); ) {
                BrokerAccount a = (BrokerAccount) it.next();
                String url = buildUrl("/BalancesAndPositions");
                url += "&accountid=" + a.getAccountID();

                // The full reply is logged at info level before parsing.
                final String response = UrlEncoder.post(url + "&suppressquotes=true", null, sessionParam(), timeoutMs * 2);
                CommonUtil.log.info("BalancesAndPositions: " + response);
                Element root = DomXmlUtil.parseXml(response).getDocumentElement();
                String result = DomXmlUtil.getStringValue("result", root);
                if (!CommonUtil.isEqual(result, "OK")) {
                    CommonUtil.log.warning("TDAService::loadPositions() error: " + DomXmlUtil.getStringValue("error", root));
                    continue;
                }

                Element balance = DomXmlUtil.findChildElement("balance", root);
                a.setDayTrading(CommonUtil.toBoolean(DomXmlUtil.getStringValue("day-trader", balance)));
                a.setRoundTrips(CommonUtil.parseInt(DomXmlUtil.getStringValue("round-trips", balance)));
                a.setOptionBuyingPower(CommonUtil.parseMoney(DomXmlUtil.getStringValue("option-buying-power", balance)));
                a.setStockBuyingPower(CommonUtil.parseMoney(DomXmlUtil.getStringValue("stock-buying-power", balance)));
                a.setDayTradingBuyingPower(CommonUtil.parseMoney(DomXmlUtil.getStringValue("day-trading-buying-power", balance)));
                a.setAvailableFunds(CommonUtil.parseMoney(DomXmlUtil.getStringValue("available-funds-for-trading", balance)));

                // Cash balance, margin balance, margin equity and account value each hold an
                // initial and a current child, read into paired fields.
                Element cb = DomXmlUtil.findChildElement("cash-balance", balance);
                a.setInitialCashBalance(CommonUtil.parseMoney(DomXmlUtil.getStringValue("initial", cb)));
                a.setCashBalance(CommonUtil.parseMoney(DomXmlUtil.getStringValue("current", cb)));

                Element mb = DomXmlUtil.findChildElement("margin-balance", balance);
                a.setInitialMarginBalance(CommonUtil.parseMoney(DomXmlUtil.getStringValue("initial", mb)));
                a.setMarginBalance(CommonUtil.parseMoney(DomXmlUtil.getStringValue("current", mb)));

                Element me = DomXmlUtil.findChildElement("margin-equity", balance);
                a.setInitialMarginEquity(CommonUtil.parseMoney(DomXmlUtil.getStringValue("initial", me)));
                a.setMarginEquity(CommonUtil.parseMoney(DomXmlUtil.getStringValue("current", me)));

                Element av = DomXmlUtil.findChildElement("account-value", balance);
                a.setInitialAccountValue(CommonUtil.parseMoney(DomXmlUtil.getStringValue("initial", av)));
                a.setAccountValue(CommonUtil.parseMoney(DomXmlUtil.getStringValue("current", av)));
                a.setBalance(a.getAccountValue());

                Element positions = DomXmlUtil.findChildElement("positions", root);
                List list = DomXmlUtil.getChildElementsByName("position", DomXmlUtil.findChildElement("stocks", positions));
                // Each group element is looked up under positions; loadPositions returns at once
                // if the list it gets is null.
                loadPositions(list, Enums$InstrumentType.STOCK, a.getAccountID());

                list = DomXmlUtil.getChildElementsByName("position", DomXmlUtil.findChildElement("options", positions));
                loadPositions(list, Enums$InstrumentType.OPTION, a.getAccountID());

                list = DomXmlUtil.getChildElementsByName("position", DomXmlUtil.findChildElement("bonds", positions));
                loadPositions(list, Enums$InstrumentType.BOND, a.getAccountID());

                list = DomXmlUtil.getChildElementsByName("position", DomXmlUtil.findChildElement("funds", positions));
                loadPositions(list, Enums$InstrumentType.MUTUAL_FUND, a.getAccountID());

            }

        } finally {
            refreshingSession = false;
        }
    }

    /**
     * Resolves the instrument for a security element, creating and registering one when the
     * registry has none. The symbol comes from symbol, else symbol-with-type-prefix; if both are
     * empty it returns null. Asset types E, F, O and B map to stock, mutual fund, option and bond;
     * any other code is logged and treated as stock. Every new instrument goes through
     * MWInstrument.create, whose result is returned.
     */
    protected MWInstrument findOrCreateInstrument(Element element) {
        String symbol = DomXmlUtil.getStringValue("symbol", element);
        if (CommonUtil.isEmpty(symbol)) symbol = DomXmlUtil.getStringValue("symbol-with-type-prefix", element);
        if (CommonUtil.isEmpty(symbol)) {
            CommonUtil.log.warning("TDAService::findOrCreateInstrument() symbol not defined!");
            return null;
        }
        MWInstrument instr = MWInstrument.get(symbol, getDataSource());
        if (instr != null) return instr;

        final String type = DomXmlUtil.getStringValue("asset-type", element);
        Enums$InstrumentType instType = Enums$InstrumentType.STOCK;
        if (type.equals("E")) {
            instType = Enums$InstrumentType.STOCK;
        } else if (type.equals("F")) {
            instType = Enums$InstrumentType.MUTUAL_FUND;
        } else if (type.equals("O")) {
            instType = Enums$InstrumentType.OPTION;
        } else if (type.equals("B")) {
            instType = Enums$InstrumentType.BOND;
        } else {
            CommonUtil.log.warning("TDAService::findOrCreateInstrument() Unknown Instrument Type: " + type);
        }
        if (instType == Enums$InstrumentType.OPTION) {
            final String exchange = "OPRA";
            // A null result means the option symbol could not be split into its parts, so a bare
            // OPRA option is built from the element's own fields.
            OptionInfo oi = MarketUtil.parse(symbol, getDataSource());
            if (oi == null) {
                CommonUtil.log.warning("TDAService::findOrCreateInstrument() unable to read option symbol <" + symbol + ">");
                instr = new MWInstrument(symbol, instType, exchange, "USD", getSource());
                instr.setSourceDescription(DomXmlUtil.getStringValue("description", element));
                instr.setMinTick(0.01);
                final String underlying = DomXmlUtil.getStringValue("underlying-symbol", element);
                if (!CommonUtil.isEmpty(underlying))
                    instr.setUnderlying(underlying);
            } else {
                try {
                    // Searches the chain for the parsed underlying, put/call and expiry and takes
                    // the instrument whose symbol equals this one exactly. A failed search is only
                    // logged, and the fallback below builds the instrument instead.
                    List options = searchOptions(oi.underlying, Enums$InstrumentType.OPTION, exchange,
                        oi.putCall, Long.valueOf(oi.expires), null, true);
                    for (MWInstrument o2 : (List<MWInstrument>) options) {
                        if (CommonUtil.isEqual(o2.getSymbol(getDataSource()), symbol)) {
                            instr = o2;
                            break;
                        }
                    }
                } catch (Exception ex) {
                    CommonUtil.log.warning("TDAService::findOrCreateInstrument() " + ex.getMessage());
                }
                // Reached when the search found no exact match: the instrument is built from the
                // parsed symbol parts instead.
                if (instr == null) {
                    CommonUtil.log.warning("TDAService::findOrCreateInstrument() option not found: " + symbol);
                    instr = new MWInstrument(symbol, instType, exchange, "USD");
                    instr.setSource(getSource());
                    instr.setUnderlying(oi.underlying);
                    instr.setSourceDescription(DomXmlUtil.getStringValue("description", element));
                    instr.setMinTick(0.01);
                    instr.setOptionType(oi.putCall);
                    instr.setExpiryDate(new Date(oi.expires));
                    instr.setStrikePrice(oi.strikePrice);
                }
            }
        } else {
            instr = new MWInstrument(symbol, instType, null, "USD");
            instr.setSource(getSource());
            instr.setSourceDescription(DomXmlUtil.getStringValue("description", element));
            instr.setMinTick(0.01);
            final String underlying = DomXmlUtil.getStringValue("underlying-symbol", element);
            if (!CommonUtil.isEmpty(underlying))
                instr.setUnderlying(underlying);
        }
        return MWInstrument.create(instr);
    }


    /**
     * Applies each position element to the instrument's ticker and to the Positions registry under
     * the key symbol:account, for example ABC:123 for symbol ABC in account 123. Entries whose
     * instrument cannot be resolved, or that have no ticker, are logged and skipped.
     */
    private void loadPositions(List list, Enums$InstrumentType instType, String acctCode) {
        if (list == null) return;
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            Element e = (Element) it.next();
            Element security = DomXmlUtil.findChildElement("security", e);
            MWInstrument instr = null;
            try {
                // Any exception from resolving the instrument is printed and handled like a
                // missing instrument, so one bad security does not stop the rest.
                instr = findOrCreateInstrument(security);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (instr == null) {
                CommonUtil.log.warning("TDAService::_loadPositions() unable to load instrument: " + DomXmlUtil.getStringValue("symbol", security));
                continue;
            }
            LiveTicker ticker = LiveTicker.get(instr);
            if (ticker == null) {
                CommonUtil.log.warning("TDAService::_loadPositions() could not find ticker: " + instr);
                continue;
            }
            final String positionType = DomXmlUtil.getStringValue("position-type", e);
            double qty = DomXmlUtil.getDoubleValueWithCommas("quantity", e);
            // A SHORT position reported as a positive quantity is negated: 100 becomes -100, while
            // -100 is left as it is.
            if ((positionType.equals("SHORT")) && (qty > 0)) qty *= -1d;
            // The ticker holds an int, so fractional quantities are rounded: 10.6 becomes 11.
            ticker.setPosition((int) Math.round(qty));
            final float avgPrice = DomXmlUtil.getFloatValueOrZero("average-price", e);
            ticker.setAvgPrice(avgPrice);
            final String posKey = ticker.getSymbol() + ":" + acctCode;
            Position pos = Positions.find(posKey);
            boolean create = false;
            if (pos == null) {
                create = true;
                pos = new Position(posKey,
                    acctCode,
                    null,
                    ticker,
                    true, getSource());
            }
            pos.setAvgPrice(avgPrice);
            pos.setQuantity(Math.round(qty));
            pos.updateMarketValue();
            // Positions.created is used for a key seen for the first time and Positions.updated
            // for one that already existed, so listeners get the matching event.
            if (create) {
                Positions.created(pos);
            } else {
                Positions.updated(pos);
            }
        }
    }


    /**
     * Loads OHLC bars for the series' historical instrument between fromTime and toTime. The range
     * is trimmed to today, moved past leading non-trading days and clamped to the earliest date
     * known to have data. A single PriceHistory request then fetches a binary reply that is
     * decoded into bars. Intraday gaps are filled with flat bars and the list is sorted. Refused
     * or empty ranges give null; options throw E_PRICE_HISTORY_NOT_SUPPORTED.
     */
    @Override
    @SneakyThrows
    public List getHistoricalData(DataSeriesSettings dss, long fromTime, long toTime) {
        MWInstrument instr = dss.getHistoricalInstrument();
        // The roll interval is in minutes: values below 1440 request minute bars of that length,
        // and 1440 or more request daily bars.
        int duration = dss.getRollInterval();
        BarSize size = BarSize.getBarSize(duration);

        boolean delayed = dss.isFullHistory();
        final String symbol = instr.getHistoricalSymbol(getDataSource());
        // A symbol consisting of a single quote character returns null before any request.
        if (CommonUtil.isEqual(symbol, "'")) return null;
        // The bar size was already taken from the unclamped duration; only the URL, the data
        // limits and the gap interval use the clamped value.
        if (duration < 1) duration = 1;

        final TimeZone tz = CommonUtil.timeZone;
        final long nowMillis = getCurrentTime();
        final long todayStart = CommonUtil.truncateToDay(nowMillis);

        // A toTime later than now is pulled back to the start of today rather than to now, and
        // fromTime is never left after toTime.
        if (toTime > nowMillis) toTime = todayStart;
        if (fromTime > toTime) fromTime = toTime;

        if (instr.getType() == Enums$InstrumentType.OPTION) {
            throw new MWException(ErrorCodes.E_PRICE_HISTORY_NOT_SUPPORTED, getText("LBL_OPTIONS"));
        }

        // An empty range becomes one day long by advancing toTime a day.
        if (fromTime == toTime) toTime = CommonUtil.advanceDay(toTime, tz);
        // Leading non-trading days are skipped one day at a time, so a Saturday fromTime moves to
        // Sunday and then Monday. If this passes toTime there is nothing to load and null is
        // returned.
        while (MarketUtil.isNonTradingDay(fromTime, tz)) {
            fromTime = CommonUtil.advanceDay(fromTime, tz);
            if (fromTime > toTime) return null;
        }

        // data limits
        long dailyLimitMillis;
        // A value other than -1 from HistData is the recorded limit for daily data and replaces
        // the fixed defaults below.
        if (HistData.listDataFiles(null, instr, 1440, delayed) != -1L) {
            dailyLimitMillis = HistData.listDataFiles(null, instr, 1440, delayed);
        } else {
            // Without a recorded limit, daily data starts at a fixed default date; a few index
            // symbols have their own fixed start dates, and $SPX.X is given the same date as the
            // general default.
            dailyLimitMillis = CommonUtil.toMillis(CommonUtil.dateOf(1, Calendar.JANUARY, 1993), tz);
            if (symbol.equals("$DJI") || symbol.equals("$RUT.X") || symbol.equals("$NDX.X") || symbol.equals("$VIX.X")) {
                dailyLimitMillis = CommonUtil.toMillis(CommonUtil.dateOf(22, Calendar.AUGUST, 2007), tz);
            } else if (symbol.equals("$SPX.X")) {
                dailyLimitMillis = CommonUtil.toMillis(CommonUtil.dateOf(1, Calendar.JANUARY, 1993), tz);
            } else if (symbol.equals("$COMPX")) {
                dailyLimitMillis = CommonUtil.toMillis(CommonUtil.dateOf(2, Calendar.JANUARY, 1987), tz);
            }
        }

        // Intraday data has its own fixed default start, replaced by any limit HistData holds for
        // this exact duration.
        long intradayLimitMillis = CommonUtil.toMillis(CommonUtil.dateOf(1, Calendar.JANUARY, 2010), tz);
        if (HistData.listDataFiles(null, instr, duration, delayed) != -1L)
            intradayLimitMillis = HistData.listDataFiles(null, instr, duration, delayed);

        // fromTime is raised to the limit for its kind of data. If that moves it past toTime,
        // toTime becomes the end of that day, so a range lying wholly before the limit becomes a
        // one-day request on the limit day.
        if ((duration >= 1440) && (fromTime < dailyLimitMillis)) {
            fromTime = dailyLimitMillis;
            if (fromTime > toTime) toTime = CommonUtil.dayEnd(fromTime, tz);
        }
        if ((duration < 1440) && (fromTime < intradayLimitMillis)) {
            fromTime = intradayLimitMillis;
            if (fromTime > toTime) toTime = CommonUtil.dayEnd(fromTime, tz);
        }

        checkConnection();
        String url = buildUrl("/PriceHistory");
        url += "&requestidentifiertype=SYMBOL";
        url += "&requestvalue=" + UrlEncoder.encode(normalizeSymbol(symbol));
        // A duration of 5 sends intervaltype=MINUTE and intervalduration=5; 1440 and any larger
        // duration send DAILY with duration 1.
        if (duration < 1440) {
            url += "&intervaltype=MINUTE";
            url += "&intervalduration=" + duration;
        } else if (duration >= 1440) {
            url += "&intervaltype=DAILY";
            url += "&intervalduration=1";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        dateFormat.setTimeZone(tz);
        // The skip loop above moves fromTime off non-trading days, but clamping to a limit can put
        // it on a weekend again; a Saturday start moves back one day and a Sunday start two, both
        // landing on the Friday.
        if (CommonUtil.dayOfWeek(fromTime, tz) == Calendar.SATURDAY) {
            fromTime -= 1 * 86400000;
        } else if (CommonUtil.dayOfWeek(fromTime, tz) == Calendar.SUNDAY) {
            fromTime -= 2 * 86400000;
        }
        url += "&startdate=" + dateFormat.format(new Date(fromTime));
        url += "&enddate=" + dateFormat.format(new Date(toTime));

        // Extended-hours bars are asked for only on intraday, non-delayed requests.
        if (duration < 1440) {
            if (!delayed) {
                url += "&extended=true";
            }
        }
        System.err.println(url);
        List list = new ArrayList();

        HttpURLConnection http = null;
        DataInputStream is = null;
        try {
            http = UrlEncoder.open(url);
            addCookie(http);
            http.setRequestMethod("GET");

            // A 400 reply for a range ending more than 63,115,200,000 ms (730.5 days) ago is
            // stored as a history limit for this duration at toTime; for a more recent range it is
            // only logged. Either way no bars are returned.
            if (http.getResponseCode() == 400) {
                if (toTime < getCurrentTime() - 63115200000L) {
                    HistData.setHistoryLimit(instr, duration, toTime, delayed);
                } else {
                    CommonUtil.log.warning("TDAService() 400 code returned for historical data request: " + url);
                }
                http.disconnect();
                return null;
            }
            is = new DataInputStream((InputStream) http.getContent());
            // The reply is big-endian binary: a total length int, a source string as an
            // unsigned-short length plus bytes, and an error flag byte. With the flag set, an
            // unsigned-short length and message bytes follow; otherwise a bar count int and that
            // many bars.
            is.readInt();        // total length
            is.skipBytes(is.readUnsignedShort());    // skip source
            final boolean error = is.readByte() == 1;
            if (error) {
                byte[] buf = new byte[is.readUnsignedShort()];
                is.read(buf);
                CommonUtil.log.warning("TDAService::getHistoricalData() error: " + new String(buf));
                throw new MWException(ErrorCodes.E_LOAD_DATA, new String(buf));
            }

            // Each bar is four floats in the order close, high, low, open, then a volume float and
            // a long timestamp; the reads below must follow that order exactly.
            final int size2 = is.readInt();
            OhlcBar prev = null;
            final long interv = duration * 60 * 1000L;
            for (int i = 0; i < size2; i++) {
                final float close = instr.round(is.readFloat());
                final float high = instr.round(is.readFloat());
                final float low = instr.round(is.readFloat());
                final float open = instr.round(is.readFloat());
                final float floatVol = is.readFloat();
                // Volume arrives as a float scaled by 100: 12.345 becomes Math.round(1234.5f),
                // which is 1235, and a negative result is clamped to 0.
                int volume = Math.round(floatVol * 100);
                if (volume < 0) volume = 0;
                long startTime = CommonUtil.toTimestamp(is.readLong());

                // A bar with any price that the instrument rejects is dropped and prev is not
                // moved, so gap filling measures from the last kept bar.
                if (instr.isValueValid(close) && instr.isValueValid(open) &&
                    instr.isValueValid(high) && instr.isValueValid(low)) {

                    OhlcBar bar = new OhlcBar(size, startTime);
                    bar.setClosePrice(close);
                    bar.setHighPrice(high);
                    bar.setLowPrice(low);
                    bar.setOpenPrice(open);
                    bar.setVolume(volume);
                    // When onInstrument refuses the bar it is skipped and prev stays unchanged.
                    if (!bar.onInstrument(instr)) continue;

                    // Gaps are filled only inside one day. With a 5-minute interval (300,000 ms),
                    // prev at 10:00 and a bar at 10:20 add flat bars at 10:05, 10:10 and 10:15
                    // priced at prev's close, with no volume set; a bar on the next day adds none.
                    if (prev != null && prev.getStartTime() + interv < bar.getStartTime() && CommonUtil.truncateToDay(prev.getStartTime()) == CommonUtil.truncateToDay(bar.getStartTime())) {
                        // fill gaps within the same day with flat bars
                        while (prev.getStartTime() + interv < bar.getStartTime()) {
                            float px = prev.getClose();
                            // Filling stops if prev's close is not a valid value, leaving the rest
                            // of the gap empty.
                            if (!instr.isValueValid(px)) break;
                            prev = new OhlcBar(size, prev.getStartTime() + interv);
                            prev.setOpenPrice(px);
                            prev.setHighPrice(px);
                            prev.setLowPrice(px);
                            prev.setClosePrice(px);
                            list.add(prev);
                        }
                    }

                    list.add(bar);
                    prev = bar;
                }
            }
            CommonUtil.sortList(list);
        } catch (MWException e) {
            CommonUtil.log.warning("TDAService::getHistoricalData() error: " + e.getMessage());
            throw e;
        } catch (Exception e) {
            final int c1 = 400;
            final int c2 = 500;
            try {
                if (http != null && http.getResponseCode() == c1) {
                    Date date = new Date(toTime);
                    CommonUtil.log.info("TDAService::getHistoricalData() Setting historical limit: " + date);
                    if (duration >= 1440)
                        HistData.setHistoryLimit(instr, 1440, toTime, delayed);
                    else
                        HistData.setHistoryLimit(instr, 30, toTime, delayed);
                    http.disconnect();
                    return null;
                } else if (http != null && http.getResponseCode() == c2) {
                    if (toTime < ServiceManager.getCurrentTime() - 8035200000L) {
                        CommonUtil.log.warning("TDAService::getHistoricalData() 500 error returned for url: " + url);
                        http.disconnect();
                        return null;
                    }
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
            // checkResponse throws E_LOAD_DATA for codes of 400 and above; only when it returns
            // normally are the two lines below reached, ending in E_HTTP_GET.
            checkResponse(http, ErrorCodes.E_LOAD_DATA);
            CommonUtil.log.warning("TDAService::getHistoricalData() error: " + e.getMessage());
            throw new MWException(com.melsanex.common.ErrorCodes.E_HTTP_GET, e.getMessage());
        } finally {
            try {
                if (is != null) is.close();
            } catch (Exception e) {
                // Ignore
            }
            if (http != null) http.disconnect();
        }
        return list;
    }


    @Override
    public void onTimeUpdate(long time) {
    }

    /**
     * Requests historical news for the ticker's news symbol up to endTime through the streamer and
     * feeds the reply to the streaming manager. It does nothing when not connected, not live, for
     * index or option instruments, or before streamer info is loaded. The call blocks until
     * processStream returns or the 30-second read timeout fires. Failures become
     * E_TDA_GET_HISTORICAL_NEWS.
     */
    @Override
    public void requestNews(LiveTicker ticker, long endTime) throws MWException {
        if (!isConnected()) return;
        if (!AppSettings.isLive()) return;

        MWInstrument instr = ticker.getInstrument();
        if (instr.isIndex() || instr.isOption()) return;
        if (streamerInfo == null) return;

        // The query starts with the streamer login fields from streamerInfo.toQuery().
        String q = streamerInfo.toQuery();
        // The first news request while the flag is set also sends a QUOTE MONOPOLIZE command and
        // clears the flag, so later requests send only the login fields and the NEWS command.
        if (streamerInfo.valid) {
            streamerInfo.valid = false;
            q += "|S=QUOTE&C=MONOPOLIZE";
        }
        // The NEWS command carries the normalized symbol and endTime separated by a semicolon; for
        // symbol ABC the tail reads |S=NEWS&C=GET&P=ABC; followed by endTime in milliseconds.
        q += "|S=NEWS&C=GET&P=";
        q += normalizeSymbol(instr.getNewsSymbol());
        q += ";" + endTime;

        HttpURLConnection http = null;
        InputStream is = null;
        try {
            http = UrlEncoder.open(server(streamerInfo.url));
            http.setReadTimeout(30 * 1000);  // 30 seconds
            http.setRequestMethod("POST");
            http.setDoInput(true);
            http.setDoOutput(true);
            OutputStream os = http.getOutputStream();
            // The whole query is URL-encoded and sent as the request body, followed by two newline
            // bytes.
            os.write(UrlEncoder.encode(q).getBytes());
            os.write('\n');
            os.write('\n');

            os.flush();
            os.close();

            is = (InputStream) http.getContent();
            // The response stream is consumed by the streaming manager on this thread before the
            // finally block closes it.
            streamingManager.processStream(is);
        } catch (Exception e) {
            CommonUtil.log.warning("TDAService::requestHistoricalNews() error: " + e.getMessage());
            e.printStackTrace();
            throw new MWException(ErrorCodes.E_TDA_GET_HISTORICAL_NEWS.withMessage(e.getMessage()));
        } finally {
            try {
                if (is != null) is.close();
            } catch (Exception e) {
                // Ignore
            }
            if (http != null) http.disconnect();
        }
    }

    /**
     * Connected means only that a session id is held; connectSession and doDisconnect manage
     * sessionId, and the inherited connected flag is not consulted.
     */
    @Override
    public boolean isConnected() {
        return !CommonUtil.isEmpty(sessionId);
	}
	
    /**
     * Sends a new order to the option or equity trade endpoint and, on success, stores the
     * broker's order id and marks the order SUBMITTED. The account's current position in the
     * instrument decides whether a buy or sell opens or closes. A FAIL result, or an error inside
     * order-wrapper, discards the order's pending changes and throws E_PLACE_ORDER.
     */
    @Override
	public void placeOrder(final MWOrder order) throws MWException {
		final MWInstrument instr = order.getAcctInstrument();
		// Market orders are always sent as DAY; encodeTif also returns day for them whatever these
		// fields hold.
		if(order.isMarket()) {
			order.setTif(Enums$TIF.DAY);
			order.setAdjustedTif(Enums$TIF.DAY);
		}
		// Current signed position in this account, rounded to a whole number; it chooses the
		// action strings below.
		int qty = Math.round(Positions.getPosition(instr, order.getAccount()));
		if (instr.isOption()) {
			String url = buildUrl("/OptionTrade");
			String orderStr = "accountid=" + order.getAccountId();
			orderStr += "~action=";
			// For options, a buy against a short position (for example -2) is buytoclose,
			// otherwise buytoopen. A sell against a long position (for example 3) is selltoclose,
			// otherwise selltoopen, including when flat.
			if(order.isBuy()) {
				if(qty < 0)
					orderStr += "buytoclose";
				else
					orderStr += "buytoopen";
			} else {
				if (qty > 0) // long position?
					orderStr += "selltoclose";				
				else
					orderStr += "selltoopen";
			}
			orderStr += "~quantity=" + Math.round(Math.abs(order.getAdjustedQuantity()));
			// Option symbols are upper-cased; the equity branch sends the symbol as getSymbol
			// returns it.
			orderStr += "~symbol=" + order.getAcctInstrument().getSymbol(getDataSource()).toUpperCase();
			orderStr += "~ordtype=" + encodeOrderType(order.getType());
			// The price and actprice keys are always sent, left empty when the order type has no
			// limit or stop price.
			orderStr += "~price=";
			if(order.getType() == Enums$OrderType.LMT || order.getType() == Enums$OrderType.STPLMT) {
				orderStr += instr.formatValue(order.getAdjustedLimitPrice());
			}
			orderStr += "~actprice=";
			if(order.getType() == Enums$OrderType.STP || order.getType() == Enums$OrderType.STPLMT) {
				orderStr += instr.formatValue(order.getAdjustedAuxPrice());
			}
			orderStr += "~expire=" + encodeTif(order);
			orderStr += "~spinstructions=none";
			orderStr += "~routing=auto";
			// GTD sends an explicit expiry date; monthOf is incremented, so it is taken as
			// zero-based and sent as 1 to 12. Other TIFs send the three keys empty.
			if(order.getAdjustedTif() == Enums$TIF.GTD) {
				final Date date = order.getAdjustedGTD();
				orderStr += "~exmonth=" + (CommonUtil.monthOf(date) + 1);
				orderStr += "~exday=" + CommonUtil.dayOf(date);
				orderStr += "~exyear=" + CommonUtil.yearOf(date);
			} else {
				orderStr += "~exmonth=~exday=~exyear=";				
			}
			// The whole tilde-separated order string is URL-encoded into one orderstring
			// parameter, so its = and ~ characters are escaped.
			url += "&orderstring=" + UrlEncoder.encode(orderStr);
			CommonUtil.log.info("TDAService::placeOrder() (option) " + url);
			final String response = UrlEncoder.post(url, null, sessionParam(), timeoutMs);
			CommonUtil.log.info("TDAService::placeOrder() (option) response: " + response);
			final Element root = DomXmlUtil.parseXml(response).getDocumentElement();
			if(CommonUtil.isEqual(DomXmlUtil.getStringValue("result", root), "FAIL")) {
				order.discardChanges();
			    CommonUtil.log.warning("TDAService::placeOrder() error: " + DomXmlUtil.getStringValue("error", root));
			    throw new MWException(ErrorCodes.E_PLACE_ORDER, DomXmlUtil.getStringValue("error", root));
			}
			// A reply whose result is not FAIL can still carry an order-level error inside
			// order-wrapper, which is checked separately.
			final Element orderWrapper = DomXmlUtil.findChildElement("order-wrapper", root);
			final String err = DomXmlUtil.getStringValue("error", orderWrapper);
			if(!CommonUtil.isEmpty(err)) {
				order.discardChanges();
			    CommonUtil.log.warning("TDAService::placeOrder() error: " + err);
			    throw new MWException(ErrorCodes.E_PLACE_ORDER, err);
			}
			final Element theOrder = DomXmlUtil.findChildElement("order", orderWrapper);
			final String orderId = DomXmlUtil.getStringValue("order-id", theOrder);
			// The broker's order id replaces the local one in OrderDirectory before the status
			// change is announced.
			OrderDirectory.assignNewOrderId(order, orderId);
			order.setStatus(Enums$OrderStatus.SUBMITTED);
            OrderDirectory.orderModified(order.getOrderId());
		} else { // equity
			String url = buildUrl("/EquityTrade");
			String orderStr = "action=";
			// For equities, a buy with a short position is buytocover, and a sell when flat or
			// short is sellshort, whereas the option branch opens a flat sell with selltoopen.
			if(order.isBuy()) {
				if(qty < 0)
					orderStr += "buytocover";
				else
					orderStr += "buy";
			} else {
				if(qty <= 0)
					orderStr += "sellshort";
				else
					orderStr += "sell";
			}
			orderStr += "~quantity=" + Math.round(Math.abs(order.getAdjustedQuantity()));
			orderStr += "~symbol=" + order.getAcctInstrument().getSymbol(getDataSource());
			orderStr += "~ordtype=" + encodeOrderType(order.getType());
			orderStr += "~price=";
			if(order.getType() == Enums$OrderType.LMT || order.getType() == Enums$OrderType.STPLMT)
				orderStr += instr.formatValue(order.getAdjustedLimitPrice());
			orderStr += "~actprice=";
			if(order.getType() == Enums$OrderType.STP || order.getType() == Enums$OrderType.STPLMT)
				orderStr += instr.formatValue(order.getAdjustedAuxPrice());
			// tsparam carries the trailing amount, taken from the aux price, only for TRAIL
			// orders.
			orderStr += "~tsparam="; // trailing stop
			if(order.getType() == Enums$OrderType.TRAIL)
				orderStr += instr.formatValue(order.getAdjustedAuxPrice());
            orderStr += "~expire=" + encodeTif(order);
			orderStr += "~spinstructions=none";
			orderStr += "~routing=auto";
			orderStr += "~displaysize=";
			if(order.getAdjustedTif() == Enums$TIF.GTD) {
				final Date date = order.getAdjustedGTD();
				orderStr += "~exmonth=" + (CommonUtil.monthOf(date) + 1);
				orderStr += "~exday=" + CommonUtil.dayOf(date);
				orderStr += "~exyear=" + CommonUtil.yearOf(date);
			} else if(order.getAdjustedTif() == Enums$TIF.GTC && order.isAdjustedOutsideRTH() && !order.getType().isStop()) {
                final Date date = new Date(getCurrentTime() + 2678400000L); // 31 days
                orderStr += "~exmonth=" + (CommonUtil.monthOf(date) + 1);
                orderStr += "~exday=" + CommonUtil.dayOf(date);
                orderStr += "~exyear=" + CommonUtil.yearOf(date);
			} else {
				orderStr += "~exmonth=~exday=~exyear=";
			}
			// The account id comes last in the equity string, while the option string starts with
			// it.
			orderStr += "~accountid=" + order.getAccountId();
			url += "&orderstring=" + UrlEncoder.encode(orderStr);
			CommonUtil.log.info("TDAService::placeOrder() (equity) " + url);
			final String response = UrlEncoder.post(url, null, sessionParam(), timeoutMs);
			CommonUtil.log.info("TDAService::placeOrder() (equity) response: " + response);
			final Element root = DomXmlUtil.parseXml(response).getDocumentElement();
			if(CommonUtil.isEqual(DomXmlUtil.getStringValue("result", root), "FAIL")) {
				order.discardChanges();
			    CommonUtil.log.warning("TDAService::placeOrder() error: " + DomXmlUtil.getStringValue("error", root));
			    throw new MWException(ErrorCodes.E_PLACE_ORDER, DomXmlUtil.getStringValue("error", root));
			}
			final Element orderWrapper = DomXmlUtil.findChildElement("order-wrapper", root);
			final String err = DomXmlUtil.getStringValue("error", orderWrapper);
			if(!CommonUtil.isEmpty(err)) {
				order.discardChanges();
			    CommonUtil.log.warning("TDAService::placeOrder() error: " + err);
			    throw new MWException(ErrorCodes.E_PLACE_ORDER, err);
			}
			final Element theOrder = DomXmlUtil.findChildElement("order", orderWrapper);
			final String orderId = DomXmlUtil.getStringValue("order-id", theOrder);
			OrderDirectory.assignNewOrderId(order, orderId);
			order.setStatus(Enums$OrderStatus.SUBMITTED);
			order.commitChanges();
            OrderDirectory.orderModified(order.getOrderId());
		}
	}

	/**
	 * Cancels an order by account and order id, using the session in buildUrl as it is, with no
	 * connection check. A FAIL result or an error under the order element throws E_CANCEL_ORDER;
	 * OrderDirectory.cancelOrder is called only when neither check finds an error.
	 */
	@Override
	@SneakyThrows
	public void cancelOrder(final MWOrder o) {
		String url = buildUrl("/OrderCancel");
		url += "&accountid=" + o.getAccountId();
		url += "&orderid=" + o.getOrderId();
		CommonUtil.log.info("TDAService::cancelOrder() " + url);
		final String response = UrlEncoder.post(url, null, sessionParam(), timeoutMs);
		CommonUtil.log.info("TDAService::cancelOrder() response: " + response);
		final Element root = DomXmlUtil.parseXml(response).getDocumentElement();
		if(CommonUtil.isEqual(DomXmlUtil.getStringValue("result", root), "FAIL")) {
            CommonUtil.log.warning("TDAService::cancelOrder() " + o.getOrderId() + " error: " + DomXmlUtil.getStringValue("error", root));
            throw new MWException(ErrorCodes.E_CANCEL_ORDER, DomXmlUtil.getStringValue("error", root));
		}
		// Unlike placement and editing, the cancel reply's order-level error is read under an
		// element named order, not order-wrapper.
		final Element orderWrapper = DomXmlUtil.findChildElement("order", root);
		final String err = DomXmlUtil.getStringValue("error", orderWrapper);
		if(!CommonUtil.isEmpty(err)) {
            CommonUtil.log.warning("TDAService::cancelOrder() " + o.getOrderId() + " error: " + err);
            throw new MWException(ErrorCodes.E_CANCEL_ORDER, err);
		}
        OrderDirectory.cancelOrder(o.getOrderId());
	}

	/**
	 * Edits a working order's quantity, type, prices and time in force; action and symbol are not
	 * sent. The order is put in ordersById before the request. If the reply contains the order, it
	 * is read back with readOrder. If not, the thread waits up to 30 seconds on the order's
	 * monitor, and ordersById and orderErrors then decide between a stored error, a timeout and
	 * success. Failures discard pending changes and throw E_MODIFY_ORDER.
	 */
	@Override
	@SneakyThrows
	public void modifyOrder(final MWOrder order) {
		final MWInstrument instr = order.getAcctInstrument();
		String url = buildUrl("/EditOrder");
		String orderStr = "orderid=" + order.getOrderId();
		orderStr += "~quantity=" + Math.round(Math.abs(order.getAdjustedQuantity()));
		orderStr += "~ordtype=" + encodeOrderType(order.getType());
		orderStr += "~price=";
		if(order.getType() == Enums$OrderType.LMT || order.getType() == Enums$OrderType.STPLMT)
			orderStr += instr.formatValue(order.getAdjustedLimitPrice());
		orderStr += "~actprice=";
		if(order.getType() == Enums$OrderType.STP || order.getType() == Enums$OrderType.STPLMT)
			orderStr += instr.formatValue(order.getAdjustedAuxPrice());
		orderStr += "~tsparam="; // trailing stop
		if(order.getType() == Enums$OrderType.TRAIL)
			orderStr += instr.formatValue(order.getAdjustedAuxPrice());
        final String tif = encodeTif(order);
        orderStr += "~expire=" + tif;
		if(order.getAdjustedTif() == Enums$TIF.GTD) {
			final Date date = order.getAdjustedGTD();
			orderStr += "~exmonth=" + (CommonUtil.monthOf(date) + 1);
			orderStr += "~exday=" + CommonUtil.dayOf(date);
			orderStr += "~exyear=" + CommonUtil.yearOf(date);
		} else if(order.getAdjustedTif() == Enums$TIF.GTC && order.isAdjustedOutsideRTH() && !order.getType().isStop()) {
		    final Date date = new Date(getCurrentTime() + 2678400000L); // 31 days
            orderStr += "~exmonth=" + (CommonUtil.monthOf(date) + 1);
            orderStr += "~exday=" + CommonUtil.dayOf(date);
            orderStr += "~exyear=" + CommonUtil.yearOf(date);
		} else {
			orderStr += "~exmonth=~exday=~exyear=";
		}
		// accountid is appended just before encoding, so it ends the order string.
		url += "&orderstring=" + UrlEncoder.encode(orderStr + "~accountid=" + order.getAccountId());
        
		// Registered before posting so the waiting branch below can tell an edit completed by
		// someone else (entry gone) from a timeout (entry still there).
		ordersById.put(order.getOrderId(), order);
        CommonUtil.log.info("TDAService::modifyOrder() " + url);
        
		final String response = UrlEncoder.post(url, null, sessionParam(), timeoutMs);
		CommonUtil.log.info("TDAService::modifyOrder() response: " + response);
		final Element root = DomXmlUtil.parseXml(response).getDocumentElement();
		if(CommonUtil.isEqual(DomXmlUtil.getStringValue("result", root), "FAIL")) {
			order.discardChanges();
            CommonUtil.log.warning("TDAService::modifyOrder() " + order.getOrderId() + " error: " + DomXmlUtil.getStringValue("error", root));
            throw new MWException(ErrorCodes.E_MODIFY_ORDER, DomXmlUtil.getStringValue("error", root));
		}
		final Element orderWrapper = DomXmlUtil.findChildElement("order-wrapper", root);
		final String err = DomXmlUtil.getStringValue("error", orderWrapper);
		if(!CommonUtil.isEmpty(err)) {
			order.discardChanges();
            CommonUtil.log.warning("TDAService::modifyOrder() " + order.getOrderId() + " error: " + DomXmlUtil.getStringValue("error", root));
            throw new MWException(ErrorCodes.E_MODIFY_ORDER, err);
		}
		final Element theOrder = DomXmlUtil.findChildElement("order", orderWrapper);
        // When the reply already carries the order, its fields are copied at once and no wait is
        // needed.
        if(theOrder != null) {
            readOrder(order, theOrder);
            order.discardChanges();
        } else { // wait for a response
            try {
                final String orderId = order.getOrderId();
                synchronized (order) {
                    // A single wait of up to 30 seconds; it ends on notify, timeout or a spurious
                    // wakeup, and the maps below decide the outcome in each case.
                    order.wait(30000);
                }
                // An MWException stored under the order id is removed and thrown, taking priority
                // over the timeout check.
                MWException ex = (MWException) orderErrors.remove(order.getOrderId());
                if (ex != null) throw ex;
                // If the entry added before the request is still present, nothing completed the
                // edit within the wait, and E_ORDER_TIMEOUT is thrown.
                if (ordersById.containsKey(orderId)) {
                    CommonUtil.log.warning("TDAService::modifyOrder() " + order.getOrderId() + " TIMEOUT");
                    throw new MWException(ErrorCodes.E_ORDER_TIMEOUT, order.getOrderId(), instr.getSymbol(), instr.getExchange());
                }
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

        }
        order.setStatus(Enums$OrderStatus.SUBMITTED);
        OrderDirectory.orderModified(order.getOrderId());
	}

	/**
	 * Rebuilds this service's order list: OrderDirectory is cleared first, then each account's
	 * open and then pending orders are read through createOrder. A FAIL on the open request skips
	 * the pending request for that account too, because continue moves straight to the next
	 * account.
	 */
	@Override
	public void loadOrders() throws MWException {
		if (!isConnected()) return;
		
		OrderDirectory.clearOrders(this);
		List accounts = getAccounts();
		for (Iterator it = accounts.iterator(); it.hasNext();) {
			Account a = (Account)it.next();
			String url = buildUrl("/OrderStatus") + "&type=open";
			url += "&accountid=" + a.getAccountID();
			final String response = UrlEncoder.post(url, null, sessionParam(), timeoutMs * 2);
			CommonUtil.log.info("getOpenOrders() response: " + response);
			Element root = DomXmlUtil.parseXml(response).getDocumentElement();
			if(CommonUtil.isEqual(DomXmlUtil.getStringValue("result", root), "FAIL")) {
	            CommonUtil.log.warning("getOpenOrders() FAIL: " + DomXmlUtil.getStringValue("error", root) + " url: " + url);
	            continue;				
			}
			List list = DomXmlUtil.selectElements("//orderstatus", root);
			for(Iterator it2 = list.iterator(); it2.hasNext(); ) {
				try {
					// Each order is created inside its own try, so one malformed entry is printed
					// and the rest still load.
					createOrder((Element) it2.next(), a);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			
			url = buildUrl("/OrderStatus") + "&type=pending";
			url += "&accountid=" + a.getAccountID();
			final String response2 = UrlEncoder.post(url, null, sessionParam(), timeoutMs * 2);
			CommonUtil.log.info("TDAService::loadOrders() response: " + response2);
			Element root2 = DomXmlUtil.parseXml(response2).getDocumentElement();
			if(CommonUtil.isEqual(DomXmlUtil.getStringValue("result", root2), "FAIL")) {
	            CommonUtil.log.warning("getOpenOrders() FAIL: " + DomXmlUtil.getStringValue("error", root2) + " url: " + url);
	            continue;				
			}
			list = DomXmlUtil.selectElements("//orderstatus", root2);
			for(Iterator it2 = list.iterator(); it2.hasNext(); ) {
				try {
					createOrder((Element) it2.next(), a);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

    /**
     * Turns one orderstatus element into an MWOrder, reusing the directory's order with the same
     * id or creating one. Unknown instruments are created and registered, with OPRA as exchange
     * and put/call set for options. The account is a, else the first known account, else an empty
     * code. Status, time in force, prices and quantity are always overwritten, but the action is
     * parsed only for a new order, which is added to OrderDirectory after discardChanges.
     */
    MWOrder createOrder(final Element element, final Account a) {
        final Element order = DomXmlUtil.findChildElement("order", element);
        final String orderId = DomXmlUtil.getStringValue("order-id", order);
        final Element sec = DomXmlUtil.findChildElement("security", order);
        // The prefixed symbol is tried first here, the reverse of the order used by
        // findOrCreateInstrument.
        String symbol = DomXmlUtil.getStringValue("symbol-with-type-prefix", sec);
        if (CommonUtil.isEmpty(symbol))
            symbol = DomXmlUtil.getStringValue("symbol", sec);
        MWInstrument instr = MWInstrument.get(symbol, getDataSource());

		if(instr == null) {
			final String type = DomXmlUtil.getStringValue("asset-type", sec);
			Enums$InstrumentType instType = Enums$InstrumentType.STOCK;
			if(type.equals("E")) {
				instType = Enums$InstrumentType.STOCK;
			} else if(type.equals("F")) {
				instType = Enums$InstrumentType.MUTUAL_FUND;
			} else if(type.equals("O")) {
				instType = Enums$InstrumentType.OPTION;
			} else if(type.equals("B")) {
				instType = Enums$InstrumentType.BOND;
			} else {
				CommonUtil.log.warning("createTDAOrder() Unknown Instrument Type: " + type);
			}
			instr = new MWInstrument(symbol, instType, null, "USD", getSource());
			instr.setMinTick(0.01);
			if(instType == Enums$InstrumentType.OPTION) {
				String putCall = DomXmlUtil.getStringValue("put-call", order);
				if(CommonUtil.isEmpty(putCall))
					putCall = DomXmlUtil.getStringValue("put-call-indicator", order);
				// Any put-call value other than P, including an empty one, gives a CALL.
				if(CommonUtil.isEqual(putCall, "P")) {
					instr.setOptionType(Enums$OptionType.PUT);
				} else {
					instr.setOptionType(Enums$OptionType.CALL);
				}
				instr.setExchange("OPRA");
			}
			instr = MWInstrument.create(instr);
		}
        // LMT is only the starting value; every branch assigns, and an unrecognized code becomes
        // UNKNOWN.
        Enums$OrderType type = Enums$OrderType.LMT;
		final String ot = DomXmlUtil.getStringValue("order-type", order);
		if(ot.equals("M")) {
			type = Enums$OrderType.MKT;
		} else if(ot.equals("L")) {
			type = Enums$OrderType.LMT;
		} else if(ot.equals("S")) {
			type = Enums$OrderType.STP;
		} else if(ot.equals("X")) { 
			type = Enums$OrderType.STPLMT;
		} else if(ot.equals("T")) {
			type = Enums$OrderType.TRAIL;
		} else {
			CommonUtil.log.warning("OrderDirectory::createTDAOrder() Unknown Order Type: " + ot);
			type = Enums$OrderType.UNKNOWN;
		}
        final String orderStatus = DomXmlUtil.getStringValue("display-status", element);
        Enums$OrderStatus status = convertOrderStatus(orderStatus);
        String acctCode = "";
        if(a != null)
            acctCode = a.getAccountID();
        else if(!CommonUtil.isNullOrEmpty(getAccounts()))
            acctCode = getAccounts().get(0).getAccountID();
        boolean create = false;
        // For an existing order the parsed type is not applied, so the price switch below runs on
        // the type the order already had.
        MWOrder o = OrderDirectory.findOrder(orderId);
        if(o == null) {
        	create = true;
            final String oa = DomXmlUtil.getStringValue("action", order);
            Enums$OrderAction action = Enums$OrderAction.BUY;
            if(oa.equals("B")) {
            	action = Enums$OrderAction.BUY;
            } else if(oa.equals("S")) {
            	action = Enums$OrderAction.SELL;
            } else if(oa.equals("SS")) {
            	action = Enums$OrderAction.SHORT;
            } else if(oa.equals("BC")) {
            	action = Enums$OrderAction.BUY_TO_COVER;
            } else if(oa.equals("E")) {
            	action = Enums$OrderAction.EXCHANGE;
            } else if(oa.equals("EX")) {
            	action = Enums$OrderAction.EXERCISE_OPTION;
            } else {
                CommonUtil.log.warning("OrderDirectory::createTDAOrder() Unknown Order Action: " + oa);
            }
            o = new MWOrder(acctCode, orderId, LiveTicker.get(instr), action, type, status);
        }
        o.setStatus(status);
        final Element tif = DomXmlUtil.findChildElement("time-in-force", order);
        final String session = DomXmlUtil.getStringValue("session", tif);
        final String expiration = DomXmlUtil.getStringValue("expiration", tif);
        if(!CommonUtil.isEmpty(expiration)) {
            try { // example: 2010-10-15
                final Date gtd = CommonUtil.parseDate(expiration, "yyyy-MM-dd");
                o.setGTD(gtd);
            } catch (Exception ex) {
                CommonUtil.log.warning("TDAService::createOrder() Invalid Date Format: " + expiration);
            }
        }
        // Outside-regular-hours is reset first and set again only for the extended sessions DX and
        // GX.
        o.setOutsideRTH(false);
        if(session.equals("D")) { // regular session
        	o.setTif(Enums$TIF.DAY);
        } else if(session.equals("G")) { // regular session
        	o.setTif(Enums$TIF.GTC);
        } else if(session.equals("GTD")) { // regular session
        	o.setTif(Enums$TIF.GTD);
        } else if(session.equals("DX")) { // extended sessions
        	o.setTif(Enums$TIF.DAY);
        	o.setOutsideRTH(true);
        } else if(session.equals("GX")) { // extended session
        	o.setTif(Enums$TIF.GTC);
        	o.setOutsideRTH(true);
        } else if(session.equals("XAM")) {
        	o.setTif(Enums$TIF.XAM);
        } else if(session.equals("XPM")) {
        	o.setTif(Enums$TIF.XPM);
        } else if (session.equals("MOC")) {
            o.setTif(Enums$TIF.MOC);
        } else {
        	CommonUtil.log.warning("OrderDirectory::createTDAOrder() Unknown Order TIF: " + session);
        }

        final float limitPrice = DomXmlUtil.getFloatValueOrZero("limit-price", order);
        final float stopPrice = DomXmlUtil.getFloatValueOrZero("stop-price", order);
        // The trailing activation price is read from the outer orderstatus element, while limit
        // and stop prices come from the inner order element.
        final float trailPx = DomXmlUtil.getFloatValueOrZero("trailing-activation-price", element);
        switch(o.getType()) {
        case MKT:
            break;
        case LMT:
            o.setLimitPrice(limitPrice);
            break;
        case STP:
            o.setAuxPrice(stopPrice);
            break;
        case STPLMT:
            o.setAuxPrice(stopPrice);
            o.setLimitPrice(limitPrice);
            break;
        // With no activation price the trail amount is derived from the last price, so a stop at
        // 95 with last 100 gives 5; with no last price either it stays 0.
        case TRAIL:
            float trailingActPrice = trailPx;
            if(trailingActPrice == 0) {
                float last = o.getTicker().getLastPrice();
                if(last != 0)
                    trailingActPrice = Math.abs(stopPrice - last);
            }
            o.setAuxPrice(stopPrice);
            o.setTrailStopPrice(trailingActPrice);
            break;
        }
        // Quantity is read as an int and is zero when missing.
        final int qty = DomXmlUtil.getIntValueOrZero("quantity", order);
        o.setQuantity(qty);
        o.discardChanges();
        if (create)
            OrderDirectory.createOrder(o);
        return o;
	}

    /**
     * Shows the login dialog, constructed on the UI thread through invokeAndWait, and reports only
     * whether it ended logged in.
     */
    @Override
    public boolean login() {
        final ResultHolder resultHolder = new ResultHolder();
        UIUtil.invokeAndWait(() -> {
            resultHolder.set(new LoginDialog(TDAService.this, true));
        });
        LoginDialog dlg = (LoginDialog) resultHolder.value;
        return dlg.getLoggedIn();
    }

    /**
     * Like login but with the other dialog mode. Choosing to work offline throws
     * E_WORKSPACE_WORK_OFFLINE and cancelling throws E_WORKSPACE_QUIT, checked in that order
     * before the logged-in flag is returned.
     */
    @Override
    public boolean promptLogin() throws MWException {
        final ResultHolder resultHolder = new ResultHolder();
        UIUtil.invokeAndWait(() -> {
            resultHolder.set(new LoginDialog(TDAService.this, false));
        });
        LoginDialog dlg = (LoginDialog) resultHolder.value;
        if (dlg.getWorkOffline()) throw new MWException(ErrorCodes.E_WORKSPACE_WORK_OFFLINE);
        if (dlg.getCancelled()) throw new MWException(ErrorCodes.E_WORKSPACE_QUIT);
        return dlg.getLoggedIn();
    }

    /**
     * The login dialog's login with the authorization code it got (in the type; the flag tells the
     * console's form, no check): the connect with that code, as the service connects (the tickers
     * subscribed before are sent to the stream)
     */
    @Override
    public boolean login(InstrumentInfo info, boolean checkOnly) throws MWException {
        return connect(info);
    }


    /**
     * Exchanges an authorization code for tokens and opens a broker session with them. A full
     * connect first cancels the keep-alive timer and clears the old session. With checkOnly it
     * only verifies that a session login succeeds, keeping no session id, keep-alive or stream. An
     * unreadable token reply throws E_GET_AUTH_TOKEN_EXC, an empty access token throws
     * E_TOKEN_NOT_APPROVED, and a refused session login returns false.
     */
    @Override
    public boolean connect(InstrumentInfo credentials, boolean checkOnly) throws MWException {

        if (!checkOnly) {
            if (keepAlive != null)
                keepAlive.cancelTimer();
            clearSession();
        }

        final String url = apiUrl() + "oauth2/token";
        // A LinkedHashMap keeps the form fields in insertion order when posted.
        final Map params = new LinkedHashMap<>();
        params.put("grant_type", "authorization_code");
        params.put("refresh_token", "");
        params.put("access_type", "offline");
        // The authorization code is carried in the credentials' type field and sanitized before
        // use.
        params.put("code", CommonUtil.sanitize(credentials.getType()));
        params.put("client_id", clientId);
        params.put("redirect_uri", redirectUri);

        String response = "";
        Throwable ex = null;
        final AuthToken t;
        try {
            response = HttpHelper.postForm(url, null, params);
            final JSONObject j = new JSONObject(response);
            t = new AuthToken();
            t.setAccessToken(CommonUtil.sanitize(j.str("access_token")));
            t.setRefreshToken(CommonUtil.sanitize(j.str("refresh_token")));
            t.setRefreshTokenExpiresIn(j.getInt("refresh_token_expires_in"));
            t.setExpiresIn(j.getInt("expires_in"));
            t.setTokenType(CommonUtil.sanitize(j.str("token_type")));
            t.setScope(CommonUtil.sanitize(j.str("scope")));
        } catch (Exception e) {
            CommonUtil.log.severe("TDAService::connect() unable to read token response: " + e.getMessage());
            throw new MWException(ErrorCodes.E_GET_AUTH_TOKEN_EXC, e.getMessage());
        }

        if (CommonUtil.isEmpty(t.getAccessToken())) {
            CommonUtil.log.warning("TDAService::connect() empty access token!");
            throw new MWException(ErrorCodes.E_TOKEN_NOT_APPROVED);
        }

        // Must be assigned before connectSession, which sends authToken's access token.
        authToken = t;
        boolean result = connectSession(checkOnly);
        if (!result)
            return false;
        if (checkOnly)
            return true;

        // After a full login the keep-alive task, onConnected, the stream start and
        // onSessionStarted run in this order.
        keepAlive = new SessionKeepAliveTask(this);
        onConnected();
        streamingManager.start();
        onSessionStarted();
        return true;
    }

    /**
     * Trades the stored refresh token for a new token pair, then logs in a fresh session and
     * starts the stream. A non-success HTTP status throws E_GET_AUTH_TOKEN with status and body,
     * and an unreadable body throws E_GET_AUTH_TOKEN_EXC. The boolean returned by connectSession
     * is not checked.
     */
    @Override
    protected void refreshToken2() throws MWException {
        final String url = apiUrl() + "oauth2/token";
        final Map params = new HashMap<>();
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", authToken.getRefreshToken());
        params.put("access_type", "offline");
        params.put("client_id", clientId);
        params.put("redirect_uri", redirectUri);

        // Form-encoded POST with a 30-second timeout; the status is checked through isSuccess
        // before the body is parsed.
        final HttpResult result = HttpHelper.postFormEncoded(url, params, 30000);
        if (!result.isSuccess()) {
            CommonUtil.log.warning("TDAService::refreshToken() error refreshing token: "
                + result.getStatusCode() + " url: " + url + " content: " + result.getBody());
            throw new MWException(ErrorCodes.E_GET_AUTH_TOKEN, result.getStatusCode(), result.getBody());
        }

        String response = result.getBody();
        try {
            final JSONObject j = new JSONObject(response);
            authToken = new AuthToken();
            authToken.setAccessToken(j.str("access_token"));
            authToken.setRefreshToken(j.str("refresh_token"));
            authToken.setRefreshTokenExpiresIn(j.getInt("refresh_token_expires_in"));
            authToken.setExpiresIn(j.getInt("expires_in"));
            authToken.setTokenType(j.str("token_type"));
            authToken.setScope(j.str("scope"));
        } catch (Exception e) {
            CommonUtil.log.severe("TDAService::refreshToken() unable to read token response: " + e.getMessage());
            throw new MWException(ErrorCodes.E_GET_AUTH_TOKEN_EXC, e.getMessage());
        }

        connectSession(false);
        streamingManager.start();
    }

    /**
     * Logs in to the XML API with the current access token. On success it loads the session id,
     * its start time, the account list, streamer info and the message key. The session id and
     * start time are reset before the result is judged, so any failure leaves the service
     * disconnected. With checkOnly an OK result returns true with no session kept. A refused login
     * throws E_CONNECTION_FAILED when an error element is present, otherwise returns false.
     */
    private boolean connectSession(boolean checkOnly) throws MWException {
        final Map header = new HashMap();
        header.put("Content-Type", "application/x-www-form-urlencoded");

        final Map params = new HashMap();
        params.put("version", "6.9.2");
        params.put("source", source);
        params.put("authToken", authToken.getAccessToken());

        final String response = UrlEncoder.request(baseUrl() + "/AuthTokenLogIn", header, params, null, timeoutMs, false);
        CommonUtil.log.info("TDAService::connect() response: " + response);
        final Element root = DomXmlUtil.parseXml(response).getDocumentElement();
        final String result = DomXmlUtil.getStringValue("result", root);
        sessionStartMillis = -1L;
        sessionId = null;
        if (result.equals("OK") && checkOnly)
            return true;

        if (!result.equals("OK")) {
            // check for specific error code
            final String error = DomXmlUtil.getXPathString("//error", root);
            if (!CommonUtil.isEmpty(error)) {
                CommonUtil.log.warning("TDAService::connect() error " + error);
                throw new MWException(ErrorCodes.E_CONNECTION_FAILED, error);
            }
            return false;
        }

        Element xmlLogIn = DomXmlUtil.findChildElement("xml-log-in", root);
        sessionId = DomXmlUtil.getStringValue("session-id", xmlLogIn);
        // The timeout arrives in minutes, so 55 becomes 3,300,000 ms.
        final long timeout = DomXmlUtil.getIntegerValueWithCommas("timeout", xmlLogIn).intValue() * 60 * 1000L;
        // checkConnection measures its 23-hour reconnect rule from this moment.
        sessionStartMillis = System.currentTimeMillis();
        associatedAccountId = DomXmlUtil.getStringValue("associated-account-id", xmlLogIn);

        // The account list is rebuilt from scratch on every successful login.
        clearAccounts();

        Element acctsElem = DomXmlUtil.findChildElement("accounts", xmlLogIn);
        List acctList = DomXmlUtil.getChildElementsByName("account", acctsElem);
        for (Iterator it = acctList.iterator(); it.hasNext(); ) {
            Element e = (Element) it.next();
            BrokerAccount a = new BrokerAccount(DomXmlUtil.getStringValue("account-id", e));
            a.setAccountName(DomXmlUtil.getStringValue("display-name", e));
            a.setCdi(DomXmlUtil.getStringValue("cdi", e));
            a.setCompany(DomXmlUtil.getStringValue("company", e));
            a.setSegment(DomXmlUtil.getStringValue("segment", e));
            a.setAssociatedAccount(CommonUtil.toBoolean(DomXmlUtil.getStringValue("associated-account", e)));
            // An account flagged as the associated account becomes the default.
            if (a.getAssociatedAccount()) {
                a.setDefault(true);
            }
            addAccount(a);
        }
        // Streamer info needs the new session id through buildUrl, and must exist before the
        // company and segment are copied into it below.
        loadStreamerInfo();
        // The streamer takes the associated account's company and segment, or the first account's
        // when none is associated.
        BrokerAccount def = null;
        for (Iterator it = getAccounts().iterator(); it.hasNext(); ) {
            BrokerAccount a = (BrokerAccount) it.next();
            if (def == null) def = a;
            if (a.getAssociatedAccount()) {
                def = a;
                break;
            }
        }
        if (def != null) {
            streamerInfo.company = def.getCompany();
            streamerInfo.segment = def.getSegment();
        }

        // Runs last because it writes the message key into streamerInfo, which loadStreamerInfo
        // has just replaced.
        loadMessageKey();

        return true;
    }

    /**
     * Resumes from the time of the newest recorded execution, or passes 0 to ask for the default
     * look-back window.
     */
    @Override
    public void loadTradeHistory() throws MWException {
        if (!isConnected()) return;

        final Execution theLast = Executions.getLatest(getDataSource());
        if (theLast != null)
            loadTradeHistorySince(theLast.getTime());
        else
            loadTradeHistorySince(0);
    }

    /**
     * Fetches trade transactions since a given day and registers them as executions. Only TR
     * transactions on S or O assets are used, and every other entry is skipped. A FAIL result
     * throws E_TDA_GET_BP. Unknown instruments are created, with option fields filled from the
     * parsed symbol first and the transaction's own fields after.
     */
    private void loadTradeHistorySince(final long theLastTime) throws MWException {
        String url = buildUrl("/History");
        url += "&type=1";
        // With no last time the window starts 31,557,600,000 ms (365.25 days) before now. The date
        // is sent as yyyyMMdd, so the day of the last execution is requested again.
        final long startDate = theLastTime == 0 ? (getCurrentTime() - 31557600000L) : theLastTime;
        final SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        df.setTimeZone(CommonUtil.timeZone);

        url += "&startdate=" + df.format(new Date(startDate));
        final String response = UrlEncoder.post(url, null, sessionParam(), timeoutMs * 2);
        CommonUtil.log.info("loadTradeHistory() " + response);
        Element root = DomXmlUtil.parseXml(response).getDocumentElement();
        if (CommonUtil.isEqual(DomXmlUtil.getStringValue("result", root), "FAIL"))
            throw new MWException(ErrorCodes.E_TDA_GET_BP, DomXmlUtil.getStringValue("error", root));

        Element hist = DomXmlUtil.findChildElement("history", root);
        List transactions = DomXmlUtil.getChildElementsByName("transaction-list", hist);
        // The account id is read once from the history element and applied to every transaction.
        final String acctId = DomXmlUtil.getStringValue("account-id", hist);
        for (Iterator it = transactions.iterator(); it.hasNext(); ) {
            Element e = (Element) it.next();
            final String type = DomXmlUtil.getStringValue("type", e);
            if (!CommonUtil.isEqual(type, "TR"))
                continue;
            final String assetType = DomXmlUtil.getStringValue("assetType", e);
            if (!CommonUtil.isOneOf(assetType, new String[]{"S", "O"}))
                continue;
            final String orderNum = DomXmlUtil.getStringValue("orderNumber", e);
            String id = DomXmlUtil.getStringValue("transactionId", e);
            final double qty = DomXmlUtil.getDoubleValueWithCommas("quantity", e);

            Enums$OrderAction orderAction = Enums$OrderAction.BUY;
            final String buySellCode = DomXmlUtil.getStringValue("buySellCode", e);
            // Only S means sell; any other code, including an empty one, is taken as a buy.
            if (buySellCode.equals("S"))
                orderAction = Enums$OrderAction.SELL;
            String dateStr = DomXmlUtil.getStringValue("executedDate", e);
            if (CommonUtil.isEmpty(dateStr))
                dateStr = DomXmlUtil.getStringValue("orderDateTime", e);
            // If the date is missing or fails to parse, the execution is stamped with the current
            // time.
            long time = System.currentTimeMillis();
            try {
                Date date = CommonUtil.parseDate(dateStr, "yyyy-MM-dd hh:mm:ss z");
                if (date != null) {
                    time = date.getTime();
                } else {
                    CommonUtil.log.severe("TDAService::loadTradeHistory() Bad Date String: " + "<" + dateStr + ">");
                }
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
            final double commission = DomXmlUtil.getDoubleValueWithCommas("commission", e);
            final double price = DomXmlUtil.getDoubleValueWithCommas("price", e);
            final String symbol = DomXmlUtil.getStringValue("symbol", e);
            MWInstrument instr = MWInstrument.get(symbol, getDataSource());
            if (instr == null) {
                Enums$InstrumentType instType = Enums$InstrumentType.STOCK;
                if (assetType.equals("O"))
                    instType = Enums$InstrumentType.OPTION;
                instr = new MWInstrument(symbol, instType, null, "USD", getSource());
                instr.setMinTick(0.01);
                if (instType == Enums$InstrumentType.OPTION) {
                    instr.setExchange("OPRA");
                    OptionInfo oi = MarketUtil.parse(symbol, getDataSource());
                    if (oi != null) {
                        instr.setUnderlying(oi.underlying);
                        instr.setExpiryDate(new Date(oi.expires));
                        instr.setOptionType(oi.putCall);
                    }
                    // optionType is consulted only when the parsed symbol gave no type, and
                    // anything but P is a CALL.
                    if (instr.getOptionType() == null) {
                        final String ot = DomXmlUtil.getStringValue("optionType", e);
                        if (CommonUtil.isEqual(ot, "P"))
                            instr.setOptionType(Enums$OptionType.PUT);
                        else
                            instr.setOptionType(Enums$OptionType.CALL);
                    }
                    if (instr.getExpiryDate() == null) {
                        String opDate = DomXmlUtil.getStringValue("OptionExpireDate", e);
                        if (!CommonUtil.isEmpty(opDate)) {
                            try {
                                Date expireDate = CommonUtil.parseDate(opDate, "yyyy-MM-dd hh:mm:ss z");
                                instr.setExpiryDate(expireDate);
                            } catch (RuntimeException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    final double strike = DomXmlUtil.getDoubleValueWithCommas("optionStrike", e);
                    instr.setStrikePrice(strike);
                    // A symbolDescription value or attribute becomes the title; otherwise
                    // optionTitle builds one.
                    String optionTitle = DomXmlUtil.getValueOrAttribute("symbolDescription", e);
                    if (!CommonUtil.isEmpty(optionTitle))
                        instr.setTitle(optionTitle);
                    else
                        instr.setTitle(TDAService.optionTitle(instr));
                }
                instr = MWInstrument.create(instr);
            }
            // An empty or zero transaction id is replaced by the order number, so each execution
            // has an id.
            if (CommonUtil.isEmpty(id) || CommonUtil.isEqual(id, "0"))
                id = orderNum;
            // Quantity is rounded to an int and price narrowed to float when registered.
            Executions.register(instr, id, associatedAccountId, acctId, id, null, orderNum, time, instr.getExchange(getDataSource()), orderAction, (int) Math.round(qty), (float) price, commission, true, 0d);
        }
    }

    /**
     * Throws E_TDA_NOT_CONNECTED when there is no session. A session older than 23 hours
     * (82,800,000 ms, which fits in an int) triggers a full reconnect with the stored credentials,
     * the password placed in the description, before the caller's request goes out.
     */
    private void checkConnection() throws MWException {
        if (CommonUtil.isEmpty(sessionId))
            throw new MWException(ErrorCodes.E_TDA_NOT_CONNECTED);

        final long diff = System.currentTimeMillis() - sessionStartMillis;
        final long foo = 23 * 60 * 60 * 1000; // 23 hours
        if (diff > foo) {
            CommonUtil.log.info("checkConnection() reconnecting...");
            final InstrumentInfo i = getCredentialsSource().toCredentials();
            i.setDescription(getPassword());
            connect(i, false);
        }
    }

    /**
     * Maps the broker's display status text to an order status using exact, case-sensitive
     * matches. Open, Received and Replaced all count as SUBMITTED, Pending Replace as
     * PENDING_SUBMIT, and both Pending and Review/Release as PENDING_REVIEW. Unknown text is
     * logged and treated as SUBMITTED.
     */
    public Enums$OrderStatus convertOrderStatus(String status) {
        if (status.equals("Open"))
            return Enums$OrderStatus.SUBMITTED;
        if (status.equals("Received"))
            return Enums$OrderStatus.SUBMITTED;
        if (status.equals("Replaced"))
            return Enums$OrderStatus.SUBMITTED;
        if (status.equals("Expired"))
            return Enums$OrderStatus.EXPIRED;
        if (status.equals("Canceled"))
            return Enums$OrderStatus.CANCELED;
        if (status.equals("Filled"))
            return Enums$OrderStatus.FILLED;
        if (status.equals("Pending Cancel"))
            return Enums$OrderStatus.PENDING_CANCEL;
        if (status.equals("Pending Replace"))
            return Enums$OrderStatus.PENDING_SUBMIT;
        if (status.equals("Pending"))
            return Enums$OrderStatus.PENDING_REVIEW;
        if (status.equals("Review/Release"))
            return Enums$OrderStatus.PENDING_REVIEW;

        CommonUtil.log.warning("convertOrderStatus() Unknown order status: " + status);
        return Enums$OrderStatus.SUBMITTED;
    }

    /**
     * Encodes the order's adjusted time in force, and market orders always give day. GTC and GTD
     * both encode as gtc, since a GTD date travels in the separate exmonth, exday and exyear
     * fields. GTC, GTD and DAY get the _ext form only when outside regular hours is set and the
     * type is not a stop. XAM and XPM give am and pm. Any other TIF, MOC included, logs a warning
     * and returns null.
     */
    private String encodeTif(final MWOrder o) {
        if (o.isMarket()) return "day";
        final Enums$TIF tif = o.getAdjustedTif();
        switch (tif) {
            case GTC:
            case GTD:
                if (o.isAdjustedOutsideRTH() && !o.getType().isStop())
                    return  "gtc_ext";
                return "gtc";
            case DAY:
                if (o.isAdjustedOutsideRTH() && !o.getType().isStop())
                    return  "day_ext";
                return "day";
            case XAM:
                return "am";
            case XPM:
                return "pm";
            default:
                CommonUtil.log.warning("encodeOrderTif() Unsupported TIF: " + o.getTif());
                return null;
        }
    }

	/**
	 * Order type to the broker's order-type text; unsupported types such as UNKNOWN are logged and
	 * give null.
	 */
	private String encodeOrderType(final Enums$OrderType type) {
        switch(type) {
			case LMT: return "limit";
			case STP: return "stop_market";
			case STPLMT: return "stop_limit";
			case TRAIL: return "tstopdollar";
			case MKT: return "market";
			default: CommonUtil.log.warning("encodeOrderType() unsupported Order Type: " + type);
		}
		return null;
	}

	/**
	 * Inverse of encodeOrderType; unknown text returns null without logging.
	 */
	public Enums$OrderType decodeOrderType(final String type) {
		if (type.equals("market")) return Enums$OrderType.MKT;
		if (type.equals("limit")) return Enums$OrderType.LMT;
		if (type.equals("stop_market")) return Enums$OrderType.STP;
		if (type.equals("stop_limit")) return Enums$OrderType.STPLMT;
		if (type.equals("tstopdollar")) return Enums$OrderType.TRAIL;
		return null;
	}

	/**
	 * Accepts both the spelled and the one-letter code for DAY; unknown codes are logged and give
	 * null.
	 */
	public Enums$TIF decodeTif(String orderTIF) {
        if (orderTIF.equals("DAY")) return Enums$TIF.DAY;
        if (orderTIF.equals("D")) return Enums$TIF.DAY;
		if (orderTIF.equals("GTC")) return Enums$TIF.GTC;
        if (orderTIF.equals("GTD")) return Enums$TIF.GTD;
        if (orderTIF.equals("OPG")) return Enums$TIF.OPG; // at the opening
		if (orderTIF.equals("DTC")) return Enums$TIF.DTC; // day till cancelled
		if (orderTIF.equals("IOC")) return Enums$TIF.IOC; // immediate or cancel
		if (orderTIF.equals("XAM")) return Enums$TIF.XAM; // am
		if (orderTIF.equals("XPM")) return Enums$TIF.XPM; // pm
        if (orderTIF.equals("MOC")) return Enums$TIF.MOC; // market on close
		CommonUtil.log.warning("convertTIF() !Unknown Order Tiff: " + orderTIF);
		return null;
	}
	
    /**
     * Option type as the chain query letter; any other value gives null.
     */
    private static String encodeOptionType(final Enums$OptionType type) {
        switch (type) {
            case CALL: return "C";
            case PUT: return "P";
        }
        return null;
    }

    /**
     * Turns an expiry choice into the chain query code: fixed codes for ALL, WEEKLY, LEAP and
     * ALL_STANDARD, otherwise a yyyyMM month referring to the next occurrence of that month.
     */
    private String encodeOptionExpire(final Enums$OptionExpire expire) {
        // val becomes the 1-based month number, so JANUARY gives 1 and DECEMBER 12.
        int val = 0;
        switch (expire) {
            case ALL:
                return "al";
            case WEEKLY:
                return "w";
            case LEAP:
                return "l";
            case ALL_STANDARD:
                return "a";
            case JANUARY:
                val = Calendar.JANUARY+1;
                break;
            case FEBRUARY:
                val = Calendar.FEBRUARY+1;
                break;
            case MARCH:
                val = Calendar.MARCH+1;
                break;
            case APRIL:
                val = Calendar.APRIL+1;
                break;
            case MAY:
                val = Calendar.MAY+1;
                break;
            case JUNE:
                val = Calendar.JUNE+1;
                break;
            case JULY:
                val = Calendar.JULY+1;
                break;
            case AUGUST:
                val = Calendar.AUGUST+1;
                break;
            case SEPTEMBER:
                val = Calendar.SEPTEMBER+1;
                break;
            case OCTOBER:
                val = Calendar.OCTOBER+1;
                break;
            case NOVEMBER:
                val = Calendar.NOVEMBER+1;
                break;
            case DECEMBER:
                val = Calendar.DECEMBER+1;
                break;
            default:
                break;
        }
        // A month earlier than the current month rolls over to next year. For example, asking for
        // MARCH in June gives year+1 and 03. ALL, WEEKLY, LEAP and ALL_STANDARD return fixed codes
        // before this step.
        Date now = new Date(getCurrentTime());
        int year = CommonUtil.yearOf(now);
        if(val < (CommonUtil.monthOf(now) + 1))
            year++;
        // Months below 10 are zero-padded, so SEPTEMBER asked in September gives the current year
        // followed by 09. A constant with no case leaves val at 0, which is always below the
        // current month, giving next year followed by 00.
        return ("" + year) + (val < 10 ? "0" : "") + val;
    }

    /**
     * Moneyness range as the chain query code; null gives ALL, and a constant with no case gives
     * null.
     */
    private static String encodeOptionRange(final Enums$OptionRange range) {
        if (range == null) return "ALL";
        switch (range) {
            case IN_THE_MONEY:
                return "I";
            case OUT_OF_THE_MONEY:
                return "O";
            case NEAR_THE_MONEY:
                return "N";
        }
        return null;
    }


    /**
     * Turns a non-200 status into an MWException with the given message id. Codes of 400 and above
     * have their body read to the end and are thrown with the status code. The surrounding catch
     * rethrows every exception, that one included, as MWException(id, message). Codes below 400
     * other than 200 are only logged, and a null connection does nothing.
     */
    private void checkResponse(HttpURLConnection http, MessageId id) throws MWException {
        if (http == null) return;
        try {
            if (http.getResponseCode() != HttpURLConnection.HTTP_OK) {
                CommonUtil.log.warning("HTTP Response Code: " + http.getResponseCode());
                if (http.getResponseCode() >= 400) { // error response?
                    PushbackInputStream is = new PushbackInputStream((InputStream) http.getContent());
                    int ch = -1;
                    StringBuffer sb = new StringBuffer();
                    while ((ch = is.read()) != -1)
                        sb.append((char) ch);
                    http.disconnect();
                    throw new MWException(id, http.getResponseCode());
                }
            }
        } catch (Exception ex) {
            throw new MWException(id, ex.getMessage());
        }

    }

    /**
     * For path /PriceHistory and session S the result is baseUrl() +
     * /PriceHistory;jsessionid=S?source=SBSI; because the query has already begun, callers append
     * further parameters with &.
     */
    private String buildUrl(String path) {
        return baseUrl() + path + ";jsessionid=" + sessionId + "?source=" + source;
    }

    /**
     * Uses a different path from baseUrl, directly under /apps rather than /apps/100, with the
     * same session and source suffix.
     */
    final String keepAliveUrl() {
        return server("apis.tdameritrade.com") + "/apps/KeepAlive;jsessionid=" + sessionId + "?source=" + source;

    }

    /**
     * Used as the POST body of form requests and as the Cookie value; empty when there is no
     * session.
     */
    final String sessionParam() {
        if (CommonUtil.isEmpty(sessionId))
            return "";
        else
            return "jsessionid=" + sessionId;
    }

    /**
     * No Cookie header is set when there is no session.
     */
    private void addCookie(final HttpURLConnection http) {
        if (CommonUtil.isEmpty(sessionId))
            return;
        http.setRequestProperty("Cookie", sessionParam());
    }

    /**
     * Returns the shared streamer info object itself, which is null until the first successful
     * session login.
     */
    public SessionInfo getStreamerInfo() {
        return streamerInfo;
    }

    /**
     * Fetches the streamer endpoint and credentials for the current session and replaces
     * streamerInfo with a new object. On FAIL the message comes from error-msg, else error; if
     * both are empty the raw reply is logged, and E_TDA_GET_STREAMER is thrown. The user id is the
     * associated account id, which connectSession sets before calling this.
     */
    private void loadStreamerInfo() throws MWException {
        final String url = buildUrl("/StreamerInfo");
        // Uses a fixed 60000 ms timeout rather than timeoutMs.
        final String response = UrlEncoder.post(url, null, sessionParam(), 60000);
        Element root = DomXmlUtil.parseXml(response).getDocumentElement();
        final String result = DomXmlUtil.getStringValue("result", root);
        if (CommonUtil.isEqual(result, "FAIL")) {
            CommonUtil.log.info(url);
            String error = DomXmlUtil.getXPathString("//error-msg", root);
            if (CommonUtil.isEmpty(error))
                error = DomXmlUtil.getXPathString("//error", root);
            if (CommonUtil.isEmpty(error))
                CommonUtil.log.info(response);
            throw new MWException(ErrorCodes.E_TDA_GET_STREAMER, error);
        }
        streamerInfo = new SessionInfo();
        Element si = DomXmlUtil.findChildElement("streamer-info", root);
        streamerInfo.url = DomXmlUtil.getStringValue("streamer-url", si);
        streamerInfo.token = DomXmlUtil.getStringValue("token", si);
        streamerInfo.timestamp = DomXmlUtil.getStringValue("timestamp", si);
        streamerInfo.cdDomain = DomXmlUtil.getStringValue("cd-domain-id", si);
        streamerInfo.userGroup = DomXmlUtil.getStringValue("usergroup", si);
        streamerInfo.accessLevel = DomXmlUtil.getStringValue("access-level", si);
        streamerInfo.acl = DomXmlUtil.getStringValue("acl", si);
        streamerInfo.appId = DomXmlUtil.getStringValue("app-id", si);
        streamerInfo.authorized = DomXmlUtil.getStringValue("authorized", si);
        streamerInfo.error = DomXmlUtil.getStringValue("error", si);
        streamerInfo.errorMessage = DomXmlUtil.getStringValue("error-msg", si);
        streamerInfo.userId = associatedAccountId;
    }

    /**
     * Fetches the session's message key and stores it as streamerInfo.sessionId, which is separate
     * from this class's own sessionId. FAIL throws E_TDA_GET_MESSAGE_KEY with the error-msg text.
     */
    private void loadMessageKey() throws MWException {
        final String url = buildUrl("/MessageKey");
        final String response = UrlEncoder.post(url, null, sessionParam(), timeoutMs);
        Element root = DomXmlUtil.parseXml(response).getDocumentElement();
        final String result = DomXmlUtil.getStringValue("result", root);
        if (CommonUtil.isEqual(result, "FAIL")) {
            String error = DomXmlUtil.getXPathString("//error-msg", root);
            throw new MWException(ErrorCodes.E_TDA_GET_MESSAGE_KEY, error);
        }
        Element mk = DomXmlUtil.findChildElement("message-key", root);
        streamerInfo.sessionId = DomXmlUtil.getStringValue("token", mk);
    }


    /**
     * Converts an application symbol to the broker's form and records the original in symbolMap
     * for toOriginalSymbol. Symbols starting with $ are only upper-cased. A leading + moves the
     * last two characters after a dot: +ABC12 becomes ABC.12. A trailing + becomes /WS, and a
     * trailing +A becomes /WS/A. A trailing ^ becomes r, which final upper-casing turns into R.
     * Otherwise dots become slashes and dashes p: XYZ.B gives XYZ/B, ABC-A gives ABCPA.
     */
    public static String normalizeSymbol(String symbol) {
        if (symbol == null) return "";
        final String origSym = symbol;
        if (!symbol.startsWith("$")) {
            if (symbol.startsWith("+")) {
                symbol = CommonUtil.stripPrefix(symbol, "+");
                final String expireValue = symbol.substring(symbol.length() - 2);
                final String theSymbol = symbol.substring(0, symbol.length() - 2);
                symbol = theSymbol + "." + expireValue;
            } else if (symbol.endsWith("+")) {
                symbol = CommonUtil.stripSuffix(symbol, '+');
                symbol += "/WS";
            } else if (symbol.endsWith("+A")) {
                symbol = symbol.substring(0, symbol.length() - 2);
                symbol += "/WS/A";
            } else if (symbol.endsWith("^")) {
                symbol = CommonUtil.stripSuffix(symbol, '^');
                symbol += "r";
            } else {
                symbol = CommonUtil.replaceAll(symbol, ".", "/");
                symbol = CommonUtil.replaceAll(symbol, "-", "p");
            }
        }
        symbol = symbol.toUpperCase();
        // The map is static, so every instance shares it; a later symbol that normalizes to the
        // same text replaces the earlier original.
        symbolMap.put(symbol, origSym);
        return symbol;
    }

    /**
     * Looks up by the upper-cased symbol and returns the input unchanged when it was never
     * normalized.
     */
    public String toOriginalSymbol(String symbol) {
        String origSym = (String) symbolMap.get(symbol.toUpperCase());
        if (origSym != null)
            return origSym;
        else
            return symbol;
    }


    /**
     * Copies an order element from an edit reply onto the local order. A changed order id is
     * reassigned in OrderDirectory, then quantity, type, time in force, expiry date and prices are
     * overwritten. Unlike createOrder, the type comes from the reply before the price switch runs.
     * For TRAIL, the derived trail amount is stored as the aux price only when it is non-zero.
     */
    private static void readOrder(final MWOrder order, final Element theOrder) {
        String id = DomXmlUtil.getStringValue("order-id", theOrder);
        if (!CommonUtil.isEqual(id, order.getOrderId())) {
            CommonUtil.log.info("assigning new order id: " + id);
            OrderDirectory.assignNewOrderId(order, id);
        }
        final int qty = DomXmlUtil.getIntValueOrZero("quantity", theOrder);
        order.setQuantity(qty);
        final String ot = DomXmlUtil.getStringValue("order-type", theOrder);
        if(ot.equals("M")) {
            order.setType(Enums$OrderType.MKT);
        } else if(ot.equals("L")) {
            order.setType(Enums$OrderType.LMT);
        } else if(ot.equals("S")) {
            order.setType(Enums$OrderType.STP);
        } else if(ot.equals("X")) {
            order.setType(Enums$OrderType.STPLMT);
        } else if(ot.equals("T")) {
            order.setType(Enums$OrderType.TRAIL);
        } else {
            order.setType(Enums$OrderType.UNKNOWN);
            CommonUtil.log.warning("readOrder() Unknown Order Type: " + ot);
        }
        final Element tif = DomXmlUtil.findChildElement("time-in-force", theOrder);
        final String session = DomXmlUtil.getStringValue("session", tif);
        final String expiration = DomXmlUtil.getStringValue("expiration", tif);
        if(!CommonUtil.isEmpty(expiration)) {
            try { // example: 2010-10-15
                final Date gtd = CommonUtil.parseDate(expiration, "yyyy-MM-dd");
                order.setGTD(gtd);
            } catch (Exception ex) {
                CommonUtil.log.warning("readOrder() Invalid Date Format: " + expiration);
            }
        }
        order.setOutsideRTH(false);
        if(session.equals("D")) { // regular session
            order.setTif(Enums$TIF.DAY);
        } else if(session.equals("G")) { // regular session
            order.setTif(Enums$TIF.GTC);
        } else if(session.equals("GTD")) { // regular session
            order.setTif(Enums$TIF.GTD);
        } else if(session.equals("DX")) { // extended sessions
            order.setTif(Enums$TIF.DAY);
            order.setOutsideRTH(true);
        } else if(session.equals("GX")) { // extended session
            order.setTif(Enums$TIF.GTC);
            order.setOutsideRTH(true);
        } else if(session.equals("XAM")) {
            order.setTif(Enums$TIF.XAM);
        } else if(session.equals("XPM")) {
            order.setTif(Enums$TIF.XPM);
        } else if (session.equals("MOC")) {
            order.setTif(Enums$TIF.MOC);
        } else {
            CommonUtil.log.warning("readOrder() Unknown Order TIF: " + session);
        }

        final float limitPrice = DomXmlUtil.getFloatValueOrZero("limit-price", theOrder);
        final float stopPrice = DomXmlUtil.getFloatValueOrZero("stop-price", theOrder);
        final float trailPx = DomXmlUtil.getFloatValueOrZero("trailing-activation-price", theOrder);
        switch(order.getType()) {
            case MKT:
                break;
            case LMT:
                order.setLimitPrice(limitPrice);
                break;
            case STP:
                order.setAuxPrice(stopPrice);
                break;
            case STPLMT:
                order.setAuxPrice(stopPrice);
                order.setLimitPrice(limitPrice);
                break;
            case TRAIL:
                float trailingActPrice = trailPx;
                if(trailingActPrice == 0) {
                    float last = order.getTicker().getLastPrice();
                    if(last != 0)
                        trailingActPrice = Math.abs(stopPrice - last);
                }
                if(trailingActPrice != 0)
                    order.setAuxPrice(trailingActPrice);
        }
    }


	List pendingRequests = new ArrayList();
	List pendingUpdates = new ArrayList();
	/**
	 * Orders with an edit in flight, keyed by order id; modifyOrder adds the entry and treats one
	 * still present after its wait as a timeout.
	 */
	Map ordersById = new HashMap();
	/**
	 * Errors for in-flight edits keyed by order id; modifyOrder removes and throws any MWException
	 * found here after its wait.
	 */
	Map orderErrors = new HashMap();
	
	/**
	 * Normalized symbol to original symbol, filled by normalizeSymbol and read by
	 * toOriginalSymbol.
	 */
	static Map symbolMap = new HashMap();

    /**
     * Package-visible session id; non-empty means connected, and buildUrl, sessionParam and
     * keepAliveUrl embed it in requests.
     */
    String sessionId = null;
    /**
     * Wall-clock start of the current session; connectSession sets -1 while logging in and the
     * real time on success.
     */
    private long sessionStartMillis = 0;
    private SessionInfo streamerInfo;
    /**
     * Created once per service instance and kept across sessions; connect and refreshToken2 start
     * it, and doDisconnect stops it.
     */
    private TdaListener streamingManager = new TdaListener(this);
    /**
     * Replaced on each full connect; the previous task's timer is cancelled at the start of the
     * next connect.
     */
    private SessionKeepAliveTask keepAlive;
    private String associatedAccountId;

    /**
     * Shared yyyyMMdd formatter in CommonUtil.timeZone for option chain dates; every use locks on
     * it.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    static {
        dateFormat.setTimeZone(CommonUtil.timeZone);
    }

    /**
     * Builds a title from the root, the expiry as MMM dd yyyy, the strike and Call or Put. The
     * root is the symbol before the first underscore, or its first three characters when there is
     * none; a symbol of three characters or fewer is used whole, with a warning. ABC_X1 as a call
     * at strike 50.0 gives ABC, the formatted expiry, 50.0 and Call, separated by spaces. Any
     * other option type adds no suffix.
     */
    static String optionTitle(final MWInstrument instr) {
        if (instr == null) return null;
        int index = 3; // default to three character ticker
        final String sym = instr.getSymbol();
        if ((index = sym.indexOf('_')) < 0)
            index = 3;

        String s = sym + " ";
        if (index < sym.length())
            s = sym.substring(0, index) + " ";
        else
            CommonUtil.log.warning("MWUtil::genOptionTitle() bad symbol: " + sym);
        s += CommonUtil.format(instr.getExpiryDate(), "MMM dd yyyy");
        s += " ";
        s += instr.getStrikePrice() + " ";
        switch (instr.getOptionType()) {
            case CALL:
                s += "Call";
                break;
            case PUT:
                s += "Put";
                break;
        }
        return s;
    }
}
