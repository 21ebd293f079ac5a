/*
 * Connects to a line-based quote server and exposes it as a market-data service: it searches
 * instruments, lists option chains, loads historical bars and ticks, loads news and streams live
 * quotes. Request methods send a text command over the RealtimeConnection and then block on an
 * interned String or a lock constant for a limited time. onMsg, which receives server lines,
 * stores each reply in a field or map and calls notifyAll on the same monitor. Replies are records
 * joined by '#', with fields joined by '|' and tagged by their first character. connect must run
 * first, because every request uses the connection it stores.
 */
package evveren;

import com.melsanex.common.MWException;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.NewsDirectory;
import com.melsanex.platform.databean.OptionInfo;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.TickType;
import com.melsanex.platform.service.QuoteData;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.service.HistRequest;
import com.melsanex.platform.service.srvc.ManagedService;
import com.melsanex.platform.service.BarDataProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.bars2.OhlcBar;
import app.evveren.EvveRenService;
import app.bars2.TickFactory;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionType;

/**
 * The service passed to super identifies this provider to the ManagedService base class; running,
 * stopping, session handling and quote publishing come from that base class.
 */
public class ComponentFactory extends ManagedService {
    /**
     * Search, history and tick requests wait at most this many milliseconds, and news requests
     * wait twice as long. After the wait, an empty result slot is treated as no data.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * Literal strings are interned, so this constant is a single shared object that both the
     * waiting search call and onMsg synchronize on.
     */
    private static final String SEARCH_LOCK = "SEARCH";
    private static final String NEWS_LOCK = "NEWS";

    private RealtimeConnection connection;
    /**
     * SimpleDateFormat is not thread-safe, so every use below synchronizes on the format instance.
     * The request threads and the message handler can then share these three formats.
     */
    private SimpleDateFormat dateFormat, timeFormat, compactFormat;

    public ComponentFactory() {
        super(new EvveRenService());

        // All three formats use CommonUtil.timeZone, so times sent to the server and times parsed
        // from it use the same zone.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        dateFormat.setTimeZone(CommonUtil.timeZone);

        timeFormat = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
        timeFormat.setTimeZone(CommonUtil.timeZone);

        compactFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        compactFormat.setTimeZone(CommonUtil.timeZone);
    }

	@Override
    public boolean connect(InstrumentInfo info, boolean testConnection) throws MWException {
		// Any previous connection is closed first, so at most one connection is held in the field.
		disconnect();
        // The server host comes from the exchange field of the InstrumentInfo, and the port comes
        // from its description field.
        String server = info.getExchange();
        String port = info.getDescription();
        RealtimeConnection con = new RealtimeConnection(this, server, port);
        con.open();
        // A test connection only checks that open succeeds and is disposed right away. It never
        // logs in and never becomes the stored connection.
        if (testConnection) {
            con.close();
            con.dispose();
            return true;
        }
        con.login();
        connection = con;
        running = true;
        // The UT reply carries the server time and is used in onMsg to set the clock offset.
        con.send("UT");
        // After the time and server-info requests, the session starts and quotes are re-requested
        // for every symbol already tracked, so existing subscriptions resume on the new
        // connection.
        con.send("UN");
        startSession();
        requestQuotes(currentSymbols());
        return true;
	}

	@Override
    public void disconnect() {
        RealtimeConnection con = connection;
        if (con == null) return;
        // The field is cleared before close, so callers that read it afterwards see null and stop
        // sending.
        connection = null;
        stopping = true;
        try {
            con.close();
            con.dispose();
        }
        catch(Exception e) { e.printStackTrace(); }
        finally {
            // This runs in finally, so running is reset and the session ends even when close or
            // dispose throws. stopping is true only while the close is in progress.
            running = false;
            endSession();
            stopping = false;
        }
	}

	@Override
    protected List searchInstruments(String searchTxt, String sectype, Enums$InstrumentType instrType, String exchange, String currency, boolean filter) {
        if (!isConnected()) return null;
        // When no search text is given, the security type string is sent as the query.
        if (CommonUtil.isEmpty(searchTxt)) searchTxt = sectype;

        // The single result slot is cleared before sending, so a reply left from an earlier search
        // cannot be taken as this one's answer.
        searchResult = null;
        connection.send("QSL" + searchTxt + ",L");

        try {
            synchronized (SEARCH_LOCK) { SEARCH_LOCK.wait(TIMEOUT_MS); }
        }
        catch (Exception e) { e.printStackTrace(); }
        String result = searchResult;
        searchResult = null;
        // Whether the wait timed out or was interrupted, an empty slot returns null.
        if (CommonUtil.isEmpty(result)) return null;

        // Everything before the first '|' is the echoed command header and is removed. A body
        // shorter than five characters or ending with "NOT FOUND" means no matches.
        String msg = result.substring(result.indexOf('|') + 1).trim();
        if (CommonUtil.isEmpty(msg) || msg.length() < 5 || msg.endsWith("NOT FOUND")) return null;

        List results = new ArrayList();
        List<String> rows = CommonUtil.split(msg, '#');
        for (String symbol : rows) {
            // The first row can still begin with the separator, so a leading '|' is removed before
            // the fields are split.
            if (symbol.startsWith("|")) symbol = symbol.substring(1);
            List<String> fields = CommonUtil.split(symbol, '|');
            if (CommonUtil.isEmpty(fields)) continue;

            // The first two fields each start with a one-character tag. The tag is removed to give
            // the symbol and its description.
            String symbolName = fields.get(0).substring(1);
            String description = fields.get(1).substring(1);

            // Every search hit becomes a USD STOCK with a 0.01 minimum tick, whatever security
            // type was asked for.
            MWInstrument inst = new MWInstrument(symbolName, Enums$InstrumentType.STOCK, null, "USD", getDefaultSymbols());
            inst.setMinTick(0.01);
            inst.setSourceDescription(description);

            results.add(inst);
        }
        return results;
	}

    /**
     * Builds an underlying's option list in two rounds. First the "QOM<symbol>" reply gives a
     * '|'-separated list of chain ids. Then a "QO <symbol>:<id>" request for each id gives a
     * '|'-separated list of option symbols, and all of them are joined into one list. Each reply
     * string is kept in optionCache under the command it answered, so later calls skip the
     * network.
     */
    private List fetchOptionSymbols(String symbol) {
        List symbols = new ArrayList();

        // The reply handler in onMsg interns the same "QOM<symbol>" key, so this string serves as
        // both the wait monitor and the result key.
        String code = ("QOM" + symbol).intern();
        String data = (String) optionCache.get(code);
        if (CommonUtil.isEmpty(data)) {
            connection.send(code);
            try {
                synchronized (code) { code.wait(30000); }
            }
            catch (Exception e) {}
            data = (String) quoteResults.remove(code);
            // If no chain list arrives within 30 seconds, an empty list is returned and nothing is
            // cached, so the next call asks the server again.
            if (CommonUtil.isEmpty(data)) return symbols;
            optionCache.put(code, data);
        }
        List<String> codes = CommonUtil.split(data, '|');

        // The per-chain requests all wait on and read the interned "QO <symbol>" string, while
        // each cache entry is keyed by the full "QO <symbol>:<id>" command.
        code = ("QO " + symbol).intern();
        for (String id : codes) {
            id = code + ":" + id;

            data = (String) optionCache.get(id);
            if (CommonUtil.isEmpty(data)) {
                connection.send(id);
                try {
                    synchronized (code) { code.wait(30000); }
                }
                catch (Exception e) {}
                data = (String) quoteResults.remove(code);
                // A chain with no reply is skipped instead of ending the whole lookup, so the list
                // can be partial.
                if (CommonUtil.isEmpty(data)) continue;
                optionCache.put(id, data);
            }

            List<String> ids = CommonUtil.split(data, '|');
            if (CommonUtil.isEmpty(ids)) continue;
            symbols.addAll(ids);
        }

        return symbols;
    }

	@Override
    protected List getExpirations(String underlyingId, Enums$InstrumentType instrType, String exchange) {
        List expires = new ArrayList();
        List options = fetchOptionSymbols(underlyingId);
        Iterator it = options.iterator();
        while (it.hasNext()) {
            String optionId = (String) it.next();
            // Option symbols that parseOptionInfo cannot parse are skipped. Each remaining expiry
            // is added once, using list contains, and the list is then sorted.
            OptionInfo optInfo = BarAggregator.parseOptionInfo(optionId, supportsRealTimeData());
            if (optInfo == null) continue;
            if (!expires.contains(optInfo.expires)) expires.add(optInfo.expires);
        }
        CommonUtil.sort(expires);
        return expires;
	}

	@Override
    protected List getStrikes(String underlyingId, Enums$InstrumentType instrType, String exchange, Long expiry) {
		List strikes = new ArrayList();
        List options = fetchOptionSymbols(underlyingId);
        Iterator it = options.iterator();
        while (it.hasNext()) {
            String optionId = (String) it.next();
            OptionInfo optInfo = BarAggregator.parseOptionInfo(optionId, supportsRealTimeData());
            if (optInfo == null) continue;
            // A null expiry returns strikes across all expiries, and a given expiry keeps only
            // options whose expires value matches exactly.
            if (expiry != null && expiry.longValue() != optInfo.expires) continue;
            if (!strikes.contains(optInfo.strikePrice)) strikes.add(optInfo.strikePrice);
        }
        CommonUtil.sort(strikes);
        return strikes;
	}

	@Override
    protected List getOptionInstruments(String underlyingId, Enums$InstrumentType instrType,
			String exchange, Enums$OptionType optionType, Long expiry, Double strike, boolean filter) {
        List ret = new ArrayList();
        // Unlike the strike lookup, a missing expiry returns an empty list instead of matching
        // everything.
        if (CommonUtil.isEmpty(underlyingId)) return ret;
        if (expiry == null) return ret;

        List syms = fetchOptionSymbols(underlyingId);
        for (Iterator it = syms.iterator(); it.hasNext();) {
            String sym = (String) it.next();
            // An instrument already known to MWInstrument.get is reused. Otherwise a new USD
            // option is built from the parsed symbol's underlying, put/call, expiry and strike.
            MWInstrument inst = MWInstrument.get(sym, supportsRealTimeData());
            if (inst == null) {
                OptionInfo optInfo = BarAggregator.parseOptionInfo(sym, supportsRealTimeData());
                if (optInfo == null) continue;
                inst = new MWInstrument(sym, instrType, null, "USD", getDefaultSymbols());
                inst.setMinTick(0.01);
                inst.setUnderlying(optInfo.underlying);
                inst.setOptionType(optInfo.putCall);
                inst.setExpiryDate(new Date(optInfo.expires));
                inst.setStrikePrice(optInfo.strikePrice);
                inst.setType(Enums$InstrumentType.OPTION);
            }

            // A null optionType or strike matches all. The expiry must equal the instrument's
            // expiry time in milliseconds.
            if (optionType != null && inst.getOptionType() != optionType) continue;
            if (strike != null && strike.doubleValue() != inst.getStrikePrice().doubleValue()) continue;
            if (expiry.longValue() != inst.getExpiryTime()) continue;
            ret.add(inst);
        }

        return ret;
	}

	@Override
    public List getHistoricalData2(HistRequest rdr, long start, long end) {
        MWInstrument inst = rdr.getHistoricalInstrument();
        // The roll interval is in minutes, with 1440 meaning one day. Only exactly 1440 becomes
        // "1D", and any other value becomes "<n>M"; for example, 5 is sent as "5M".
        int barSize = rdr.getRollInterval();
        BarSize bs = BarSize.getBarSize(barSize);

        // intraday data only goes back 20 days
        if (barSize < 1440) {
            // 1728000000 ms is 20 × 86,400,000. A range that ends before that limit returns null,
            // and a range that starts before it is moved forward to the limit.
            long limit = serverTime() - 1728000000L;
            if (end < limit) return null;
            if (start < limit) start = limit;
        }

        String sym = inst.getHistoricalSymbol(supportsRealTimeData());

        String interval = barSize == 1440 ? "1D" : barSize + "M";
        // The counter value is echoed back as the last field of the reply header, and onMsg uses
        // it to rebuild the same interned "HIST:n" key that is waited on here.
        String code = "" + requestCounter++;
        // intern() makes this the same String object that onMsg builds, so wait and notifyAll
        // share one monitor.
        String id = ("HIST:" + code).intern();
        // The request is "QH <symbol>|<interval>|<start>|<end>|<counter>", with both times written
        // as yyyyMMddHHmmss.
        String msg = "QH " + sym + "|" + interval + "|" + formatCompactTime(start) + "|" + formatCompactTime(end) + "|" + code;
        connection.send(msg);

        long ts = System.currentTimeMillis();
        try {
            synchronized(id) {
                id.wait(TIMEOUT_MS);
            }
        }
        catch(Exception e) {}
        String result;
        // historyResults is read and removed under its own lock, because onMsg writes to it from
        // another thread. Removing the entry also stops replies from piling up in the map.
        synchronized(historyResults) { result = (String)historyResults.remove(id); }
        if (CommonUtil.isEmpty(result)) {
            // A timeout warning is logged only when the full wait has passed. An earlier wake-up
            // with an empty reply returns null without logging.
            if ((System.currentTimeMillis() - ts) >= TIMEOUT_MS) CommonUtil.log.warning("EvveRenService::getHistoricalData() timeout waiting for data: " + sym + " " + barSize);
            return null;
        }

        List<String> rows = CommonUtil.split(result, '#');
        List data = new ArrayList();
        for(String row : rows) {
            if (CommonUtil.isEmpty(row)) continue;
            List<String> vals = CommonUtil.split(row, '|');
            if (CommonUtil.isEmpty(vals)) continue;

            float open = 0.0f;
            float high = 0.0f;
            float low = 0.0f;
            float last = 0.0f;
            long volume = 0;
            String date = "";

            // Each field is a one-letter tag followed by a value. M gives the date and F the time,
            // which are joined as "date time" to match the MM/dd/yy HH:mm:ss format. O, H, L and T
            // give open, high, low and close, each rounded by the instrument, and V gives volume.
            for (String val : vals) {
                String msg2 = val.substring(1);
                if (val.startsWith("M")) date = msg2;
                if (val.startsWith("F")) date += " " + msg2;
                if (val.startsWith("O")) open = inst.round(CommonUtil.parseFloat(msg2));
                if (val.startsWith("H")) high = inst.round(CommonUtil.parseFloat(msg2));
                if (val.startsWith("L")) low = inst.round(CommonUtil.parseFloat(msg2));
                if (val.startsWith("T")) last = inst.round(CommonUtil.parseFloat(msg2));
                if (val.startsWith("V")) volume = CommonUtil.parseLong(msg2);
            }

            OhlcBar bar = new OhlcBar(bs, parseTime(date));
            bar.setClosePrice(last);
            bar.setHighPrice(high);
            bar.setLowPrice(low);
            bar.setOpenPrice(open);
            bar.setVolume(volume);

            // Bars that onInstrument rejects are dropped, and the rest are sorted ascending
            // because the reply order is not relied on.
            if (bar.onInstrument(inst)) data.add(bar);
        }

        BarDataProvider.sortBarsAscending(data);
        return data;
    }

	/**
	 * Asks for one-second bars with the "1S" interval and splits each bar into one to four
	 * synthetic ticks. Their prices follow the bar's distinct values, and its volume is spread
	 * across them.
	 */
	@Override
    public List getTickData2(HistRequest rdr, long start, long end) {
        MWInstrument inst = rdr.getHistoricalInstrument();
        String sym = inst.getHistoricalSymbol(supportsRealTimeData());

        String code = "" + requestCounter++;
        String id = ("HIST:" + code).intern();
        String msg = "QH " + sym + "|1S|" + formatCompactTime(start) + "|" + formatCompactTime(end) + "|" + code;
        connection.send(msg);

        long ts = System.currentTimeMillis();
        try {
            synchronized(id) {
                id.wait(TIMEOUT_MS);
            }
        }
        catch(Exception e) {}
        String result;
        synchronized(historyResults) { result = (String)historyResults.remove(id); }
        if (CommonUtil.isEmpty(result)) {
            if ((System.currentTimeMillis() - ts) >= TIMEOUT_MS) CommonUtil.log.warning("EvveRenService::getTickData() timeout waiting for data: " + sym);
            return null;
        }

        List<String> rows = CommonUtil.split(result, '#');
        List data = new ArrayList();
        for(String row : rows) {
            List<String> vals = CommonUtil.split(row, '|');
            if (CommonUtil.isEmpty(vals)) continue;

            float open = 0.0f;
            float high = 0.0f;
            float low = 0.0f;
            float last = 0.0f;
            int volume = 0;
            String date = "";

            for (String val : vals) {
                String msg2 = val.substring(1);
                if (val.startsWith("M")) date = msg2;
                if (val.startsWith("F")) date += " " + msg2;
                if (val.startsWith("O")) open = inst.round(CommonUtil.parseFloat(msg2));
                if (val.startsWith("H")) high = inst.round(CommonUtil.parseFloat(msg2));
                if (val.startsWith("L")) low = inst.round(CommonUtil.parseFloat(msg2));
                if (val.startsWith("T")) last = inst.round(CommonUtil.parseFloat(msg2));
                if (val.startsWith("V")) volume = CommonUtil.parseInt(msg2);
            }

            // Bars with zero volume or any invalid price produce no ticks.
            if (volume == 0 || !inst.isValueValid(open) || !inst.isValueValid(high) || !inst.isValueValid(low) || !inst.isValueValid(last)) continue;
            long ts2 = parseTime(date);

            // This counts the bar's distinct prices. For example, open 10, high 12, low 9 and last
            // 11 gives 1, then 2 for high≠low, 3 for open being neither extreme, and 4 for last
            // being new.
            int uniqueCnt = 1;
            if (high != low) uniqueCnt++;
            if (open != high && open != low) uniqueCnt++;
            if (last != open && last != high && last != low) uniqueCnt++;

            // A single distinct price, or a volume of 1 that cannot be split, becomes one tick at
            // the open.
            if (uniqueCnt == 1 || volume == 1) {
                data.add(TickFactory.createTick(open, volume, ts2));
            }
            else
            if (uniqueCnt == 2) {
                // With two distinct prices, the first tick gets the floor of half the volume and
                // the second tick gets the rest at +500 ms. For example, open 10, high 10, low 9,
                // last 9 and volume 5 give 10×2, then 9×3.
                data.add(TickFactory.createTick(open, volume/2, ts2));
                float last2 = last;
                if (last2 == open) last2 = high;
                if (last2 == open) last2 = low;
                data.add(TickFactory.createTick(last2, volume-volume/2, ts2+500L));
            }
            else
            if (uniqueCnt == 3) {
                // With three distinct prices, each of the first two ticks gets volume/3 and the
                // third gets the remainder, at +0, +333 and +666 ms. For example, open 10, high
                // 12, low 9 and last 9 give low 9, which is moved to high 12 because it equals
                // last, then 9. That yields 10, 12, 9.
                data.add(TickFactory.createTick(open, volume/3, ts2));
                float last2 = low;
                if (last2 == open || last2 == last) last2 = high;
                if (last2 == open) last2 = last;
                data.add(TickFactory.createTick(last2, volume/3, ts2+333L));
                last2 = (high != open && high != last2) ? high : last;
                data.add(TickFactory.createTick(last2, volume-2*(volume/3), ts2+666L));
            }
            else
            if (uniqueCnt == 4) {
                data.add(TickFactory.createTick(open, volume/4, ts2));
                // A bar that closes below its open is played as open, high, low, last, and any
                // other bar as open, low, high, last. In the example above, open 10 < last 11 with
                // volume 10 gives 10×2, 9×2, 12×2, 11×4.
                if (open > last) {
                    data.add(TickFactory.createTick(high, volume/4, ts2+250L));
                    data.add(TickFactory.createTick(low, volume/4, ts2+500L));
                }
                else {
                    data.add(TickFactory.createTick(low, volume/4, ts2+250L));
                    data.add(TickFactory.createTick(high, volume/4, ts2+500L));
                }
                // The last tick takes the volume left after three integer quarters, so the tick
                // volumes always add up to the bar's volume.
                data.add(TickFactory.createTick(last, volume-3*(volume/4), ts2+750L));
            }
        }

        return data;
    }

	@Override
    public void requestNews(LiveTicker obj, long endTime) {
        if (!isConnected()) return;
        String symbol = obj.getSymbol(supportsRealTimeData());
        newsData = null;
        // Requests news for the symbol, asking for 10 items; the reply is parsed only after onMsg
        // fills newsData or the 30-second wait ends.
        connection.send("NT *|" + symbol + "|10");
        try {
            synchronized (NEWS_LOCK) { NEWS_LOCK.wait(TIMEOUT_MS * 2); }
        }
        catch (Exception e) { e.printStackTrace(); return; }
        String data = newsData;
        if (CommonUtil.isEmpty(data)) return;

        List<String> rows = CommonUtil.split(data, '#');
        for (String row : rows) {
            if (CommonUtil.isEmpty(row)) continue;
            List<String> vals = CommonUtil.split(row, '|');
            if (CommonUtil.isEmpty(vals)) continue;
            String headline = "", catalog = "", url = "", storyId = "";
            long issueDate = 0;
            for (String val : vals) {
                if (CommonUtil.isEmpty(val)) continue;
                char cd = val.charAt(0);
                String msg = val.substring(1);
                switch(cd) {
                    case 'I': storyId = msg; break;
                    case 'D': headline = msg; break;
                    case 'N': catalog = msg; break;
                    case 'C': catalog = msg; break;
                    case 'U': url = msg; break;
                    case 'F': issueDate = CommonUtil.parseLong(msg) * 1000L;
                }
            }

            // The requested symbol is passed in two argument positions, and each row is registered
            // even if some tags were missing and left at "" or 0.
            NewsDirectory.register(symbol, storyId, headline, issueDate, catalog, url, symbol, supportsRealTimeData());
        }
	}

    @Override
    protected void subscribe(List added, List deleted, List addedDepths, List deletedDepths, List addedTicks, List deletedTicks) {
        RealtimeConnection con = connection;
        if (con == null) return;

        // Added tickers are subscribed with one "QA" command. Removed ones are joined with commas
        // into one "QR" command, and no command is sent when its list is empty.
        requestQuotes(added);

        String symbols = "";
        for(LiveTicker obj : (List<LiveTicker>)deleted) {
            if (!CommonUtil.isEmpty(symbols)) symbols += ",";
            symbols += obj.getSymbol(supportsRealTimeData());
        }
        if (!CommonUtil.isEmpty(symbols)) con.send("QR " + symbols);

    }

    /**
     * Sends a single "QA" line listing every ticker's symbol separated by commas. It is used on
     * subscribe and after connect to restore existing subscriptions.
     */
    public void requestQuotes(List lst) {
        if (CommonUtil.isEmpty(lst)) return;
        RealtimeConnection con = connection;
        if (con == null) return;

        String symbols = "";
        for(LiveTicker obj : (List<LiveTicker>)lst) {
            if (!CommonUtil.isEmpty(symbols)) symbols += ",";
            symbols += obj.getSymbol(supportsRealTimeData());
        }
        if (!CommonUtil.isEmpty(symbols)) con.send("QA " + symbols);
    }

    /**
     * Routes each server line by its prefix and stores or publishes the reply. The order of the
     * checks matters: the specific prefixes such as "QSL", "QOM", "QO ", "QH ", "QU " and "QS "
     * come before the bare "Q " catch-all. Any exception is logged as a bad line instead of being
     * thrown back to the caller.
     */
    public void onMsg(String msg) {
        try {
            if (msg.startsWith("E"))
                CommonUtil.log.warning("EvveRenService::onMsg() unexpected error response: " + msg);
            else
            if (msg.startsWith("P"))
                ; // ignored
            else
            if (msg.startsWith("UT")) {
                // The time follows the first space. Dashes are turned into slashes so the text
                // fits the MM/dd/yy HH:mm:ss format, and a parse failure gives 0, which is
                // ignored.
                String timeStr = msg.substring(msg.indexOf(' ')).trim();
                timeStr = CommonUtil.replace(timeStr, "-", "/");
                long ts = parseTime(timeStr);
                // The offset is the server time minus local time. For example, a server at
                // 10:00:05 and a local clock at 10:00:00 give +5000 ms.
                if (ts != 0) reconnect2(ts - System.currentTimeMillis());
            }
            else
            if (msg.startsWith("UN"))
                CommonUtil.log.info("EvveRenService::onMsg() SERVER: " + msg);
            else
            if (msg.startsWith("QSL")) {
                searchResult = msg;
                synchronized (SEARCH_LOCK) { SEARCH_LOCK.notifyAll(); }
            }
            else
            if (msg.startsWith("QOM")) {
                // The key is the reply text before the first '|', interned so it is the same
                // object the requester waits on. The text after that '|' is stored as the result.
                String code = msg.substring(0, msg.indexOf('|')).intern();
                quoteResults.put(code, msg.substring(msg.indexOf('|') + 1));
                synchronized (code) { code.notifyAll(); }
            }
            else
            if (msg.startsWith("QO ")) {
                String code = msg.substring(0, msg.indexOf('|')).intern();
                quoteResults.put(code, msg.substring(msg.indexOf('|') + 1));
                synchronized (code) { code.notifyAll(); }
            }
            else
            if (msg.startsWith("NT ")) {
                // The first six characters of a news reply are skipped, and the rest is the record
                // data that requestNews parses.
                newsData = msg.substring(6);
                synchronized (NEWS_LOCK) { NEWS_LOCK.notifyAll(); }
            }
            else
            if (msg.startsWith("QH ")) {
                msg = msg.substring(msg.indexOf(' ') + 1);
                String code;
                // A reply with no ":M" has no bars. Its header ends at the last ':', and an empty
                // result is stored so the waiter wakes and returns null.
                if (msg.indexOf(":M") < 0) {
                    code = msg.substring(0, msg.lastIndexOf(":")).trim();
                    msg = "";
                }
                else {
                    code = msg.substring(0, msg.indexOf(":M")).trim();
                    // The ':' is skipped so the bar data starts at the first row's "M" date tag.
                    msg = msg.substring(msg.indexOf(":M") + 1);
                }
                List<String> vals = CommonUtil.split(code, '|');
                // The last '|' field of the header is the echoed counter. For example, a header
                // ending in "|7" rebuilds the key "HIST:7".
                code = ("HIST:" + vals.get(vals.size() - 1)).intern();

                synchronized (historyResults) { historyResults.put(code, msg); }

                synchronized (code) { code.notifyAll(); }
            }
            else
            if (msg.startsWith("QU ") || msg.startsWith("QS "))
                consumeQuote(msg);
            else
            if (msg.startsWith("Q ")) {
                // ignored
            }
            else
                System.out.println(msg);
        }
        catch (Exception e) {
            CommonUtil.log.warning("EvveRenService::onMsg() bad line: " + msg);
        }
    }

    /**
     * Parses one streaming quote line, "<symbol>|<tagged fields>", into a QuoteData for the
     * matching ticker. Fundamental fields go straight to the ticker through update calls, and the
     * quote itself is published once at the end.
     */
    private void consumeQuote(String msg) {
        String timeM = "";
        String timeZ = "";
        msg = msg.substring(msg.indexOf(' ') + 1).trim();

        try {
            List<String> items = CommonUtil.split(msg, '|');
            LiveTicker ticker = findTicker(items.remove(0));
            // Quotes for symbols with no matching ticker are dropped.
            if (ticker == null) return;

            MWInstrument inst = ticker.getInstrument();
            QuoteData tick = new QuoteData(ticker);

            String dateM = "";
            String dateZ = "";
            // The ticker's day volume is read before the new quote is applied, so it is the
            // baseline for the volume change below.
            long lastVolume = (long) ticker.getDayVolume();

            for (String item : items) {
                char code = item.charAt(0);
                String msg2 = item.substring(1);
                switch (code) {
                    case '1': tick.bid = inst.round(CommonUtil.parseDouble(msg2)); break;
                    case '2': tick.ask = inst.round(CommonUtil.parseDouble(msg2)); break;
                    case '3': tick.bidSize = CommonUtil.parseInt(msg2); break;
                    case '4': tick.askSize = CommonUtil.parseInt(msg2); break;
                    case '6': tick.changePercent = CommonUtil.parseDouble(msg2); break;
                    // Both T and t set the last price, so whichever comes later in the line wins.
                    case 'T': tick.lastPrice = inst.round(CommonUtil.parseDouble(msg2)); break;
                    case 'B': tick.dayClose = inst.round(CommonUtil.parseDouble(msg2)); break;
                    case 't': tick.lastPrice = inst.round(CommonUtil.parseDouble(msg2)); break;
                    case 'Y': tick.settle = inst.round(CommonUtil.parseDouble(msg2)); break;
                    case 'W': tick.lastDate = parseDateObject(msg2); break;
                    // F and M give the time and date of one timestamp, while z and Z give a second
                    // one. Both are combined after the loop.
                    case 'F': timeM = msg2; break;
                    case 'M': dateM = msg2; break;
                    case 'O': tick.dayOpen = inst.round(CommonUtil.parseDouble(msg2)); break;
                    case 'H': tick.dayHigh = inst.round(CommonUtil.parseDouble(msg2)); break;
                    case 'L': tick.dayLow = inst.round(CommonUtil.parseDouble(msg2)); break;
                    case 'V': tick.volume = CommonUtil.parseLong(msg2); break;
                    case 'v': tick.tradeSize = CommonUtil.parseInt(msg2); break;
                    case 'I': tick.tradeVolume = CommonUtil.parseLong(msg2); break;
                    case 'a': tick.exchangeA = msg2; break;
                    case 'b': tick.exchangeB = msg2; break;
                    case 'A': tick.prevClose = inst.round(CommonUtil.parseDouble(msg2)); break;
                    case 'w': tick.prevDate = parseDateObject(msg2); break;
                    case 'Z': dateZ = msg2; break;
                    case 'z': timeZ = msg2; break;
                    case 'N': ticker.update(TickType.DIVIDEND_AMT, CommonUtil.parseNumber(msg2)); break;
                    case 'E': ticker.update(TickType.EPS, CommonUtil.parseNumber(msg2)); break;
                    case 'e': ticker.update(TickType.EPS_DATE, parseDate2(msg2)); break;
                    case 'k': ticker.update(TickType.EPS_DILUTED_DATE, parseDate2(msg2)); break;
                    case 'K': ticker.update(TickType.EPS_DILUTED, CommonUtil.parseNumber(msg2)); break;
                    case 'P': ticker.update(TickType.PE, CommonUtil.parseNumber(msg2)); break;
                    case 'U': ticker.update(TickType.AVG_VOLUME, CommonUtil.parseDouble(msg2)); break;
                    case 'C': ticker.update(TickType.MARKET_CAP, CommonUtil.parseNumber(msg2)); break;
                    case 'p': ticker.update(TickType.PRICE_TO_BOOK_RATIO, CommonUtil.parseNumber(msg2)); break;
                    case 'J': ticker.update(TickType.LIMIT_UP_PRICE, ticker.round(CommonUtil.parseDouble(msg2))); break;
                    case 'j': ticker.update(TickType.LIMIT_DOWN_PRICE, ticker.round(CommonUtil.parseDouble(msg2))); break;
                } // switch 1st char
            }

                // The timestamp and publish steps run once after the item loop, so one message
                // publishes a single quote.
                long ts = 0;
                if (!CommonUtil.isEmpty(dateM) && !CommonUtil.isEmpty(timeM)) ts = parseTime(dateM + " " + timeM);

                long ts2 = 0;
                if (!CommonUtil.isEmpty(dateZ) && !CommonUtil.isEmpty(timeZ)) ts2 = parseTime(dateZ + " " + timeZ);

                // The later of the two parsed timestamps becomes the quote time. When neither can
                // be built, lastTime keeps its default from the QuoteData constructor.
                if (ts2 > ts)
                    ts = ts2;
                if (ts > 0) tick.lastTime = ts;

                ts2 = tick.lastTime;
                if (ts2 <= 0) ts2 = ticker.getLastTimestamp();
                if (ts2 <= 0) ts2 = serverTime();

                float last = normalizePrice(inst, tick.lastPrice);
                // A rise in cumulative volume from a positive baseline marks the quote as a trade,
                // with change set to the volume difference. For example, 1000 followed by 1250
                // gives change 250. An invalid last price is then replaced by the ticker's
                // previous last price.
                if (tick.volume > 0 && tick.volume > lastVolume && lastVolume > 0) {
                    tick.changed = true;
                    if (!inst.isValueValid(tick.lastPrice)) tick.lastPrice = ticker.getLastPrice();
                    tick.change = (int) (tick.volume - lastVolume);
                }
                else if (inst.isValueValid(last) && inst.isValueValid(tick.lastPrice) && last != tick.lastPrice) {
                    tick.changed = true;
                    tick.change = 0;
                }

                publishQuote(tick);
        }
        catch(Throwable t) {
            CommonUtil.log.warning("EvveRenService::consumeQuote() Error! " + msg);
            t.printStackTrace();
        }
    }

    /**
     * Writes a millisecond time as yyyyMMddHHmmss in CommonUtil.timeZone, the form used in history
     * requests.
     */
    private String formatCompactTime(long time) {
        synchronized(compactFormat) {
            return compactFormat.format(new Date(time));
        }
    }

    /**
     * Parses "MM/dd/yy HH:mm:ss" in CommonUtil.timeZone. It returns 0 on any failure, including
     * null or empty input, and callers treat 0 as no time.
     */
    private long parseTime(String time) {
        try {
            synchronized (timeFormat) {
                return timeFormat.parse(time).getTime();
            }
        }
        catch (Exception e) {
            CommonUtil.dumpStack();
            CommonUtil.log.warning("EvveRenService::parse() invalid time format <" + time + ">");
            return 0;
        }
    }

    /**
     * Parses an MM/dd/yyyy date to epoch milliseconds for the EPS date fields, returning 0 when
     * the text does not parse.
     */
    private long parseDate2(String date) {
        try {
            synchronized (dateFormat) {
                return dateFormat.parse(date).getTime();
            }
        }
        catch (Exception e) {
            CommonUtil.log.warning("EvveRenService::parseDate() invalid format <" + date + ">");
            return 0;
        }
    }

    /**
     * Like parseDate2, but it returns a Date, and empty input or a parse failure gives null
     * instead of 0.
     */
    private Date parseDateObject(String date) {
        if (CommonUtil.isEmpty(date)) return null;
        try {
            synchronized(dateFormat) {
                return dateFormat.parse(date);
            }
        }
        catch (Exception e) {
            CommonUtil.log.warning("EvveRenService::parseDate() invalid format <" + date + ">");
            return null;
        }
    }

    /**
     * Each history or tick request takes the current value and increments it, and the server
     * echoes that value back to match the reply.
     */
    private int requestCounter = 1;
    private String newsData;
    /**
     * Maps the interned "HIST:n" key to the raw bar text. It is filled by onMsg and emptied by the
     * requester, with both sides synchronized on the map.
     */
    private Map historyResults = new HashMap();
    private Map quoteResults = new HashMap();
    private String searchResult;
    /**
     * Keeps option-chain replies keyed by the exact command sent. This class never removes
     * entries, so a chain is fetched from the server once per instance.
     */
    private Map optionCache = new HashMap();
}
