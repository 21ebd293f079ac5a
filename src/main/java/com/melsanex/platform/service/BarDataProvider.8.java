package com.melsanex.platform.service;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.BarCache;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.Tick;
import app.bars2.TickData;
import java.io.File;
import java.util.Collection;
import java.util.List;

public class BarDataProvider
{
    static int seedLow = 847362966;
    static int seedHigh = 847362967;
    private static int seedKey = 382737891;

    private static BarCache cache = new BarCache();

    static final short BAR_FIELD_CLOSE = 9;

    private static MWInstrument.TradingTimes feedTicks(AxisLine consumer, LiveTicker ticker, MWInstrument.TradingTimes tradingTimes, HistRequest req, long start, long end, long s1, long e1) {

        MWInstrument histInstr = req.getHistoricalInstrument();
        MWInstrument instr = histInstr;
        if (histInstr.isCustomContinuous())
            instr = histInstr.getActiveContract();

        List<TickData> list = null;

        long lastDataPoint = getLastTickTime(instr);

        if (end > lastDataPoint)
            end = lastDataPoint + 60000;

        if (!isInTradingHours(histInstr, start, end))
            return tradingTimes;

        // Narrow the delivery window [s1, e1) to the requested [start, end).
        if (start > s1) s1 = start;
        if (end < e1) e1 = end;

        // Is the file full of tick data or do we need to load from live tick data
        // or realtime tick data?
        File dir = getDataDir2(instr);

        long tickerLastTimestamp = ticker.getLastTimestamp();
        Tick keepLiveTick = consumer.lastTick;

        // First check live data
        if (tickerLastTimestamp > 0 && start >= lastDataPoint - 1200000L) {
            if (start > tickerLastTimestamp)
                return tradingTimes;
            List<TickData> rawList = ticker.getTickHistory();
            if (rawList.size() > 0 && rawList.get(0).getTime() <= start) {
                for (TickData td : rawList) {
                    if (tradingTimes != null) {
                        int status = tradingTimes.checkBounds(td.getTime());
                        if (status == 1) {
                            tradingTimes = tradingTimes.rollover(td.getTime());
                            status = tradingTimes.checkBounds(td.getTime());
                        }
                        if (status != 0) continue;
                    }
                    // After a live tick has been consumed, only strictly newer ticks are fed, so a
                    // repeated call never sends a duplicate. The lower bound s1 is ignored in that
                    // case.
                    if (keepLiveTick != null) {
                        if (td.getTime() > keepLiveTick.getTime() && td.getTime() < e1)
                            consumer.onTick(td);
                    } else if (td.getTime() >= s1 && td.getTime() < e1)
                        consumer.onTick(td);
                }
                return tradingTimes;
            }
        }

        req.pause();

        long fhstart = CommonUtil.toHourStart(start);
        long fhend = CommonUtil.toHourStart(end);
        if (fhend < end) fhend += 3600000L;
        // The memory cache is used when the last hour bucket reaches into the final five minutes
        // before the newest stored tick.
        boolean useMemoryCache = fhend > lastDataPoint - 300000L;

        list = getTickData3(req, start, end);
        if (list == null)
            return tradingTimes;

        // In replay, ticks are only stored, starting from the first tick's time, and nothing is
        // sent to the consumer.
        boolean replay = req.isSuspended() && !CommonUtil.isEmpty((Collection) list) && ServiceManager.supportsTickData(instr);
        if (replay) {
            storeTicks(instr, list, list.get(0).getTime(), useMemoryCache);
            return tradingTimes; // special case for replay
        }

        long limit = getDataStart(instr);
        if (limit > 0 && limit > start) {
            start = limit;
            CommonUtil.log.warning("HistData::fillTickGap() adjusting start to limit: " + CommonUtil.formatTime(start));
        }

        if (ServiceManager.supportsTickData(instr)) {

            boolean dataAvailable = false;
            if (!CommonUtil.isEmpty((Collection) list)) {
                // The gap is measured from the first returned tick back to the requested hour
                // start. Only a gap of more than one hour and less than one week (604800000 ms)
                // moves the file loop back to the hour of that first tick.
                long gap = fhstart - list.get(0).getTime();
                if (gap > 3600000L && gap < 604800000L) {
                    dataAvailable = true;
                    fhstart = CommonUtil.toHourStart(list.get(0).getTime());
                }
            }

            for (long time = fhstart; time < fhend; time += 3600000L) {
                boolean refresh = false;
                File file = new File(dir, time + ".tick_data");
                if (!dataAvailable || !readBarFileHeader(file).exists) {
                    // Refresh starts as the inverse of useMemoryCache. Any hour older than the
                    // last two buckets is always rewritten. The second-to-last hour is rewritten
                    // only when the list reaches into the final hour, because a later tick proves
                    // that hour is complete.
                    refresh = !useMemoryCache; // if we are refreshing the memory cache, we will not be refreshing the file cache
                    if (time < fhend - 3600000L) {
                        if (time < fhend - 7200000L)
                            refresh = true;
                        else if (!CommonUtil.isEmpty((Collection) list) && list.get(list.size() - 1).getTime() >= fhend - 3600000L)
                            refresh = true;
                    }
                    writeTicks2(instr, list, dir, time, refresh);
                }
            }
        }

        if (!CommonUtil.isEmpty((Collection) list)) {
            // Ticks after the file time of the last tick are held back from this pass, so only
            // whole file periods are fed from the loaded list.
            long lastFileTime = CommonUtil.getFileTime(list.get(list.size() - 1).getTime());

            for (TickData td : list) {
                // Both tick loops share one rule. A status of 1 from checkBounds moves the session
                // forward once and checks again, and any status other than 0 skips the tick. The
                // possibly rolled session is returned to the caller.
                if (td.getTime() > lastFileTime) continue;

                if (tradingTimes != null) {
                    int status = tradingTimes.checkBounds(td.getTime());
                    if (status == 1) {
                        tradingTimes = tradingTimes.rollover(td.getTime());
                        status = tradingTimes.checkBounds(td.getTime());
                    }
                    if (status != 0) continue;
                }
                if (td.getTime() >= s1 && td.getTime() < e1) {
                    td.setLiveTicker(ticker);
                    consumer.onTick(td);
                }
            }
        }

        // The live ticker is appended only when the window reaches past the newest stored tick.
        if (e1 < getLastTickTime(instr)) return tradingTimes;

        Tick lastTick = consumer.lastTick;
        if (lastTick != null)
            tickerLastTimestamp = lastTick.getTime();
        // Feed the live ticks that follow what has been consumed so far
        for (TickData tk : (List<TickData>) ticker.getTickHistory(tickerLastTimestamp)) {
            if (tradingTimes != null) {
                int status = tradingTimes.checkBounds(tk.getTime());
                if (status == 1) {
                    tradingTimes = tradingTimes.rollover(tk.getTime());
                    status = tradingTimes.checkBounds(tk.getTime());
                }
                if (status != 0) continue;
            }
            if (lastTick != null) {
                if (tk.getTime() > lastTick.getTime())
                    consumer.onTick(tk);
            } else
                consumer.onTick(tk);
        }

        return tradingTimes;
    }

    private static boolean isInTradingHours(MWInstrument instr, long start, long end) {
        // Requests spanning a day or more skip the per-day session checks.
        if (end - start >= 86400000L) {
            long sow = instr.getStartOfWeek(start, false);
            long eod = instr.getEndOfDay(start, false);
            if (end < sow && start > eod)
                return false;
            return true;
        }
        long lastDataPoint = getLastTickTime(instr);

        if (end > lastDataPoint)
            end = lastDataPoint + 60000L;

        long sod = instr.getStartOfDay(start, false);
        long eod = instr.getEndOfDay(start, false);
        if (start < sod && end < sod) {
            // Outside of trading hours so don't load from file
            CommonUtil.log.warning("HistData::fillGap() request is outside of trading hours: " + CommonUtil.formatTime(start) + " - " + CommonUtil.formatTime(end) + " sod: " + CommonUtil.formatTime(sod));
            return false;
        }

        sod = instr.getStartOfDay(end, false);
        eod = instr.getEndOfDay(end, false);
        if (start >= eod && end <= sod) {
            CommonUtil.log.warning("HistData::fillGap() request is outside of trading hours: " + CommonUtil.formatTime(start) + " - " + CommonUtil.formatTime(end) + " eod: " + CommonUtil.formatTime(eod));
            return false;
        }
        return true;
    }

    private static void addCacheEntry(MWInstrument instr, int period, long start, long end, boolean tickData) {
        String key = ServiceManager.getCacheKey(instr, period, tickData);
        long lastTs = getLastTickTime(instr);
        CacheEntry ce;
        // Scan entries for a match
        for (CacheEntry e : (List<CacheEntry>) cache.entries()) {
            if (CommonUtil.isEqual((Object) e.key, (Object) key)) {
                // Expired entries are dropped during the scan. The loop keeps going so every stale
                // entry for this key is removed.
                if (e.expires < lastTs) {
                    cache.remove(e);
                    continue;
                }
                if (start == e.start && end == e.end) {
                    // Data ending more than a day before the newest tick counts as archived and
                    // lives an hour past it. Newer data lives five minutes.
                    if (end < lastTs - 86400000L)
                        e.expires = lastTs + 3600000L;
                    else
                        e.expires = lastTs + 300000L;
                    return;
                }
            }
        }
        // Create new entry
        ce = new CacheEntry();
        ce.key = key;
        ce.start = start;
        ce.end = end;
        // When the end is within a minute of the newest tick, the stored end is extended by five
        // minutes, so small follow-up requests still count as cached.
        if (lastTs - end < 60000)
            ce.end += 300000L;
        if (end < lastTs - 86400000L) {
            // archived data
            ce.expires = lastTs + 3600000L;
        } else
            ce.expires = lastTs + 300000L;
        cache.add(ce);
    }

    private static void addCacheEntryUntil(MWInstrument instr, int period, long start, long end, boolean tickData, long until) {
        String key = ServiceManager.getCacheKey(instr, period, tickData);
        long lastTs = getLastTickTime(instr);
        CacheEntry ce;
        for (CacheEntry e : (List<CacheEntry>) cache.entries()) {
            if (CommonUtil.isEqual((Object) e.key, (Object) key)) {
                if (e.expires < lastTs) {
                    cache.remove(e);
                    continue;
                }
                if (start == e.start && end == e.end) {
                    // An existing entry's expiry is only ever extended, never shortened.
                    if (e.expires < until)
                        e.expires = until;
                    return;
                }
            }
        }

        ce = new CacheEntry();
        ce.key = key;
        ce.start = start;
        ce.end = end;
        if (lastTs - end < 60000)
            ce.end += 300000L;
        ce.expires = until;
        cache.add(ce);
    }

    private static boolean isRangeCached(MWInstrument instr, int period, long start, long end, boolean tickData) {

        String key = ServiceManager.getCacheKey(instr, period, tickData);
        long lastTs = getLastTickTime(instr);
        for (CacheEntry e : (List<CacheEntry>) cache.entries()) {
            if (CommonUtil.isEqual((Object) e.key, (Object) key)) {
                if (e.expires < lastTs) {
                    cache.remove(e);
                    continue;
                }
                // A range counts as cached only when a single unexpired entry fully contains it.
                if (start >= e.start && end <= e.end) {
                    return true;
                }
            }
        }
        return false;
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable, checked or not, leaves here
        // unchanged; the declared RuntimeException return type only lets callers write "throw
        // rethrow(e)".
        throw (T) thrown;
    }
}
