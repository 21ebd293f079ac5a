package com.melsanex.platform.service;

import app.bars2.BaseBar;
import app.bars2.TickData;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.platform.common.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.common.Enums$BackAdjustMethod;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.DataHome;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWInstrument$TradingTimes;
import com.melsanex.platform.sdk.common.BarOperation;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums$BarData;
import com.melsanex.platform.sdk.common.TickOperation;
import com.melsanex.platform.service.srvc.ConnectionService;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import lombok.SneakyThrows;

public class BarDataProvider
{
  static int CODE_A = 847362966;
  static int CODE_B = 847362967;
  private static int CODE_C = 847362968;
  private static int DATA_KEY_D = 382737891;
  private static int CODE_E = 382737892;

  static final short BAR_FIELD_9 = 9;
  static final short BAR_TYPE = 4;

  @SneakyThrows
  private static List getTickData3(HistRequest request, long startTime, long endTime)
  {
    if (request.isSkipped()) return Collections.EMPTY_LIST;
    MWInstrument inst = request.getInstrument();
    if (inst == null || inst.isCustom()) return null;
    if (inst.isCustomContinuous()) inst = inst.getActiveContract();
    long ts = System.currentTimeMillis();
    if (Globals.enabled) CommonUtil.log.warning("HistData::getTickData() " + inst.getKey() + " start: " + CommonUtil.formatTime(startTime) + " end: " + CommonUtil.formatTime(endTime));
    ConnectionService conn = ServiceManager.getConnectionService(inst);
    if (conn == null || !conn.isConnected()) throw new MWException(ErrorCodes.E_GET_DATA_NO_CONNECTION);

    if (inst.getSourceType() != null && !inst.getSourceType().isCompatible(conn.getServiceType()))
    {
      // When the instrument's source type does not match the connection, the request is rebuilt
      // for the matching instrument from that connection's service. If there is none, the original
      // request is kept.
      MWInstrument ni = inst.getInstrument(conn.getServiceType(), false);
      if (ni != null)
        request = new HistRequest(request, ni);
    }
    List<TickData> data = null;
    long lastTick = getLastTickTime(inst);
    int tickCount = 0;
    if (!ServiceManager.supportsTickData(inst))
    {
      // Without tick support, ticks are made up from 1 minute bars. Bars ending at or before
      // startTime are dropped, so no synthetic tick falls before the range.
      List<BaseBar> bars = getBars(new HistRequest(request, 1), startTime, endTime);
      List<BaseBar> bars2 = new ArrayList<BaseBar>();
      for (BaseBar bar : bars)
      {
        if (bar.getEndTime() > startTime) bars2.add(bar);
      }
      List<TickData> out = new ArrayList<TickData>();
      DataHome.buildTicks(tick -> out.add((TickData) tick), bars2, LiveTicker.get(inst), false, Enums$BarData.BID, request.isRth(), startTime, endTime);
      data = out;
    }
    else
    {
      try
      {
        // Fetch in two day chunks, newest first
        if (endTime - startTime < 172800000L)
        {
          data = conn.getTickData(request, startTime, endTime);
        }
        else
        {
          // The first chunk runs from 48 hours (172800000 ms) before endTime to endTime, floored
          // to the hour, so every later chunk boundary falls on an hour.
          long cs = endTime - 172800000L;

          cs = CommonUtil.floorToHour(cs);
          data = conn.getTickData(request, cs, endTime);
          if (data == null) data = new ArrayList<TickData>();
          // Chunks are fetched backwards from the newest one, so each earlier chunk must be
          // prepended ahead of the data already held and the list stays oldest first.
          while (cs > startTime && !request.isCancelled())
          {
            long cs2 = cs - 172800000L;
            // The oldest chunk is clipped to startTime, so the loop never asks for ticks before
            // the requested range.
            if (cs2 < startTime) cs2 = startTime;

            List<TickData> d = conn.getTickData(request, cs2, cs);
            if (!CommonUtil.isEmpty(d))
            {
              int index = d.size() - 1;

              if (!CommonUtil.isEmpty(data))
              {
                // Drop ticks that overlap the ticks already fetched
                long dataStart = data.get(0).getTime();
                // This scans d backwards and skips every tick at or after the first tick already
                // held. Only the ticks strictly older than dataStart are kept, so the two chunks
                // never repeat a tick.
                while (index >= 0)
                {
                  TickData td = d.get(index);
                  if (td.getTime() < dataStart) break;
                    index--;
                }
                if (index == d.size() - 1) // Everything before the first tick we have?
                  data.addAll(0, d);
                else
                {
                  // The slice holds d[0..index]. If index is -1 the slice is empty and nothing is
                  // added.
                  List<TickData> sl = d.subList(0, index + 1);
                  data.addAll(0, sl);
                }
              }
              else
                data = d;
            }
            else if (!request.isCancelled()) // Did we just reach the limit?
            {
              // The gap is measured from the oldest tick held, or from endTime when nothing has
              // come back yet.
              long end = !CommonUtil.isEmpty(data) ? data.get(0).getTime() : endTime;
              long diff = end - cs2;
              // An empty chunk only counts as the provider's history limit once the gap reaches 5
              // days (432000000 ms). Shorter empty spans, such as weekends, are stepped over and
              // the loop keeps going.
              if (diff >= 432000000)
              {
                if (CommonUtil.isEmpty(data))
                {
                  // No ticks yet: use the earliest bar time as the limit
                  long limit = findEarliestBar(inst, 0, false);
                  if (limit != -1) end = limit;
                }
                CommonUtil.log.warning("HistData::getTickData() " + inst.getKey() + " historical limit reached: " + CommonUtil.formatTime(end));
                setHistoryLimit2(inst, 0, end, false);
                break;
              }
            }
            cs = cs2;
          }
        }
      }
      catch (Exception e)
      {
        if (!CommonUtil.isEmpty(data) && data != null)
        {
          // Store what was fetched before the error
          CommonUtil.log.info("HistData::getTickData() error occurred: " + inst.getKey() + " writing records: " + data.size() + " error: " + e.getMessage());
          CommonUtil.sort(data);
          // ePartTime is the hour holding the newest tick. The stored range is flagged as reaching
          // the live edge only when that hour starts after five minutes before lastTick.
          long eTime = data.get(data.size() - 1).getTime();
          long ePartTime = CommonUtil.floorToHour(eTime);
          long nextHour = ePartTime;
          if (nextHour < eTime) nextHour += 3600000L;
          storeTicks(inst, data, data.get(0).getTime(), ePartTime > lastTick - 5 * 60 * 1000); // check if we went past the last 5 minutes
        }
        markFetchPending(inst, 0, false);
        // An error whose message starts with "NO DATA" is swallowed, and whatever partial data was
        // fetched is returned. Every other error is rethrown as an MWException.
        if (!e.getMessage().toUpperCase().startsWith("NO DATA"))
        {
          if (e instanceof MWException)
            throw (MWException) e;
          throw new MWException(ErrorCodes.E_GET_TICK_DATA, request.getInstrument().getKey(), e.getMessage());
        }
      }
    }
    tickCount = (data == null) ? 0 : data.size();

    // Sort in case data is out of order
    if (!CommonUtil.isEmpty(data) && data != null)
    {
      long sst = System.currentTimeMillis();
      CommonUtil.sort(data);
      sst = System.currentTimeMillis() - sst;
      if (sst > 20) CommonUtil.log.warning("HistData::getTickData() sort ticks: " + data.size() + " " + sst + " ms");
    }
    CommonUtil.log.warning("HistData::getTickData() " + inst.getKey() + " start: " + CommonUtil.formatTime(startTime) + " end: " + CommonUtil.formatTime(endTime) + " ticks: " + tickCount + " elapsed: " + (System.currentTimeMillis() - ts));
    // Callers never get null from this point on. The earlier null return only happens for a
    // missing or custom instrument.
    if (data == null) data = new ArrayList<TickData>();
    return data;
  }

  public static void forEachTick(HistRequest request, long startTime, long endTime, TickOperation op)
  {
    MWInstrument inst = request.getInstrument();

    if (!needsContractRoll(request))
    {
      streamTicks(request, startTime, endTime, op);
      return;
    }
    List<BarRecord> bars = BarCache.getRolls(inst, request, startTime);

    // The roll path is only used when the first roll is at or after startTime. Otherwise the whole
    // range is streamed as one request.
    if (!CommonUtil.isEmpty(bars) && bars.get(0).getRollTime() >= startTime)
    {
      int idx = 0;
      MWInstrument current2 = inst;

      if (current2.isCustomContinuous()) current2 = current2.getActiveContract();
      Enums$ServiceType type = current2.getSourceType();
      List<MWInstrument> iL = SymbolUtil.getContracts(inst, type); // Contract list

      if (!CommonUtil.isEmpty(iL))
      {
        // Must first find out which date range is using what contract
        MWInstrument current = current2;

        for (BarRecord bar : bars)
        {
          // Among rolls still in the future, current ends up as the contract with the earliest
          // expiry. This tells us whether the request's contract already sits behind the active
          // one.
          if (bar.getRollTime() > ServiceManager.getCurrentTime())
          {
            if (current == null || (current.getExpiryTime() > bar.getContract().getExpiryTime()))
            {
              if (!isSameContract(current, bar.getContract()))
              {
                current = bar.getContract();
              }
            }
          }
        }
        // idx counts the position of the requested contract in the contract list. Each rolled
        // contract is then moved forward by idx contracts, so the whole series stays offset the
        // same way.
        if (!CommonUtil.isEqual(current.getSymbol(), current2.getSymbol()) && !isSameContract(current, current2))
        {
          for (MWInstrument i : iL)
          {
            if (CommonUtil.isEqual(i.getSymbol(), current2.getSymbol())) break;
            idx++;
          }
        }
      }
      BarBuildState state = new BarBuildState();
      state.operation = op;
      state.instrument = inst;
      Enums$BackAdjustMethod m = request.getAdjustMethod();
      if (m == null) m = (Enums$BackAdjustMethod) AppSettings.getSettings().get("adjustMethod");
      state.adjustMethod = m;
      String tst = null;
      if (inst.getTradingHours() != null) tst = inst.getTradingHours().getName();

      MWInstrument inst2 = null;
      long st = startTime, nt = endTime;
      boolean add = (m == Enums$BackAdjustMethod.CUM_DIFF) ? true : false;
      // Rolls are walked from the last list entry down to the first. Each one covers the span from
      // st up to its roll time, and st moves forward after each segment.
      for (int i = bars.size() - 1; i >= 0; i--)
      {
        BarRecord b = bars.get(i);
        if (b.getRollTime() > st)
        {
          inst2 = b.getContract();
          if (idx > 0) for (int n = 0; n < idx; n++)
          {
            inst2 = SymbolUtil.getNextContract(inst2, true);
            if (inst2.getSourceType() != type && !inst2.isExpired())
            {
              // Make sure it's in the same series
              for (MWInstrument i2 : iL)
              {
                long dif = Math.abs(i2.getExpiryTime() - inst2.getExpiryTime());
                // When stepping moves into a contract from another source, it is swapped for the
                // listed contract whose expiry is within 14 days (1209600000 ms), so the series
                // stays the same.
                if (dif <= 1209600000L) // Expiry within 14 days
                {
                  inst2 = i2;
                  break;
                }
              }
            }
          }

          if (tst != null) inst2.setTradingHoursID(tst);

          float diff = b.getPriceDiff();
          if (add)
          {
            // With CUM_DIFF, the segment's offset is its own price difference plus the differences
            // of every roll below it in the list. For example, diffs of 1.5 and 0.5 below a roll
            // with a diff of 2 give an offset of 4.
            int i2 = i - 1;
            while (i2 >= 0)
            {
              diff += bars.get(i2).getPriceDiff();
              i2--;
            }
          }
          state.priceDiff = diff;
          state.factor = b.getFactor();
          long barEnd = b.getRollTime() < nt ? b.getRollTime() : nt; // In case the next bar starts when the provided history request ends
          // Once the walk reaches the requested contract, it streams the rest of the range
          // unadjusted and stops.
          if (isSameContract(inst2, current2))
          {
            // Original request will be for current contract unadjusted
            barEnd = nt;
            state.factor = 0;
            state.priceDiff = 0;
            inst2 = current2; // In case we got a different contract before we wrapped back
          }
          // It may fetch history or use what's available locally
          streamTicks(new HistRequest(request.getOwner(), inst2, 0, request.isRth(), (!(inst2 == current2) && !ServiceManager.isStreaming(inst2))), st, barEnd, state);

          st = b.getRollTime();
          // If the segment stopped early (state.endTime), the next segment starts from there, so
          // no gap is left.
          if (state.endTime > 0 && state.endTime < st)
            st = state.endTime;
          if (st >= nt) return;
        }
      }
      // When the last segment already streamed current2, the final unadjusted pass would repeat
      // it.
      if (inst2 == current2) return;

      // Go to the latest requested period and actual latest contract
      streamTicks(new HistRequest(request.getOwner(), current2, 0, request.isRth(), false), st, nt, op);
    }
    else
      streamTicks(request, startTime, endTime, op);
  }

  // Iterate ticks from tick files on disk, fetching the gaps when connected
  private static void streamTicks(HistRequest request, long startTime, long endTime, TickOperation op)
  {
    MWInstrument inst = request.getInstrument();
    MWInstrument inst2 = inst;
    if (inst2.isCustomContinuous()) inst2 = inst2.getActiveContract();
    // An empty range returns at once. A reversed range is swapped below rather than rejected.
    if (startTime == endTime) return;
    if (startTime >= endTime)
    {
      // Reversed range: swap start and end
      CommonUtil.log.warning("HistData::getTicks() start > end " + inst2.getKey() + " " + CommonUtil.formatMillis(startTime) + " " + CommonUtil.formatMillis(endTime));
      long st = endTime;
      endTime = startTime;
      startTime = st;
    }
    if (startTime == Long.MIN_VALUE)
    {
      startTime = findEarliestBar(inst2, 0, request.isRth());
    }
    long dataStart = getDataStart(inst2);
    if (dataStart != -1)
    {
      // Ticks before the instrument's data start are never read. A range that lies wholly before
      // it yields nothing.
      if (dataStart >= endTime) return;
      if (dataStart > startTime) startTime = dataStart;
    }

    final String LK = BarDataProvider.serviceHomeKey(inst, 0);

    // Locking on the per-instrument home key serializes reads and fetches of one tick directory.
    // This only works if serviceHomeKey returns the same String instance for each call.
    synchronized (LK)
    {
      BackFill.loadBackFill2(request);

      long sHr = startTime;
      long eHr = endTime;
      sHr = CommonUtil.floorToHour(sHr);
      eHr = CommonUtil.floorToHour(eHr);
      long nextHour = eHr;
      // nextHour is endTime rounded up to the hour, so the file holding endTime is still read.
      if (nextHour < endTime) nextHour += 3600000L;
      ConnectionService conn = ServiceManager.getConnectionService(inst2);
      boolean allowFetch = (conn != null && conn.isConnected());

      File tickDataDir = BarDataProvider.getDataDir2(inst2);
      int fileCount = countTickDataFiles2(tickDataDir, sHr, nextHour);
      if (allowFetch || fileCount > 0)
      {
        CommonUtil.log.info("HistData::getTicks() " + inst2.getKey() + " start: " + CommonUtil.formatDateTime(startTime) + " end: " + CommonUtil.formatDateTime(endTime));
        long lastTick = 0; // First tick time reported while reading the files

        // End time is more than a year ahead
        if (endTime > ServiceManager.getCurrentTime() + 31557600000L)
          CommonUtil.logStackTrace();

        MWInstrument$TradingTimes tradingTimes = null;
        if (inst.getTradingHours() != null)
          tradingTimes = inst.getTradingTimes(startTime, request.isRth());

        TickData lastTd = null;
        long fetchStart = sHr;
        boolean processedTicksViaFile = false;
        int filesVisited = 0;
        LiveTicker ticker = LiveTicker.get(inst2);

        AxisLine aL = new AxisLine(op);
        while (sHr < nextHour)
        {
          if (request.isCancelled()) return;
          File f = new File(tickDataDir, sHr + ".tick_data");
          TickHeader h = readBarFileHeader(f);
          if (h.exists)
          {
            // Any data between fetchStart and sHr - 1 still needs to be fetched
            filesVisited++;
            if (h.complete)
            {
              // A complete file first closes any pending gap, fetching from fetchStart up to this
              // hour, so ticks reach op in time order.
              if (processedTicksViaFile && allowFetch)
              {
                // Fetch what we need to fill up to sHr-1
                tradingTimes = feedTicks(aL, ticker, tradingTimes, request, fetchStart, sHr, startTime, endTime);
                processedTicksViaFile = false;
              }

              // Now process the full tick_data file from the beginning
              TickReadResult tr = readTicks(ticker, aL, tradingTimes, startTime, endTime, lastTd, h.data);
              lastTd = tr.lastTick;
              tradingTimes = tr.tradingTimes;
              if (lastTick == 0 && tr.firstTime != 0) lastTick = tr.firstTime;
            }
            else if (h.partial)
            {
              // Partial file: read it, then fetch from just after its last tick
              if (processedTicksViaFile && allowFetch)
              {
                tradingTimes = feedTicks(aL, ticker, tradingTimes, request, fetchStart, sHr, startTime, endTime);
              }
              TickReadResult tr = readTicks(ticker, aL, tradingTimes, startTime, endTime, lastTd, h.data);
              lastTd = tr.lastTick;
              tradingTimes = tr.tradingTimes;
              if (lastTick == 0 && tr.firstTime != 0) lastTick = tr.firstTime;
              processedTicksViaFile = true;
              // Fetching resumes one second after the partial file's last tick, truncated to the
              // second, so the ticks it already read are not fetched again.
              fetchStart = CommonUtil.truncateToSecond(h.lastTime + 1000);
            }
            else
            {
              if (!processedTicksViaFile)
              {
                processedTicksViaFile = true;
                fetchStart = sHr;
              }
            }
          }
          else
          {
            if (!processedTicksViaFile)
            {
              processedTicksViaFile = true;
              fetchStart = sHr;
            }
          }
          sHr += 3600000L;
          // When offline, the loop ends after the last existing file and does not walk through
          // empty hours.
          if (!allowFetch && filesVisited >= fileCount) return;
        }
        if (request.isCancelled()) return;
        if (allowFetch)
        {
          // Loaded everything from files. Fetch anything else.
          if (processedTicksViaFile)
          {
            tradingTimes = feedTicks(aL, ticker, tradingTimes, request, fetchStart, nextHour, startTime, endTime);
            processedTicksViaFile = false;
          }
          if (request.isCancelled()) return; // Stop the loop

          long limitTime = findEarliestBar(inst2, 0, false);

          // Honor tick limits
          if (lastTick != 0 && (limitTime == -1 || lastTick < limitTime))
          {
            limitTime = lastTick;
            cacheEarliest(inst2, 0, limitTime, false);
          }
          // A history limit is only recorded when the earliest data lies more than 7 days
          // (604800000 ms) after startTime.
          if (limitTime != -1 && limitTime - startTime > 604800000L)
          {
            setHistoryLimit2(inst2, 0, limitTime, false);
          }
        }
      }
    }
  }

  private static void streamBars(HistRequest request, long startTime, long endTime, long displayStart, long displayEnd, BarOperation op)
  {
    MWInstrument inst = request.getInstrument();
    int periodInt = request.getBarMinutes();
    long lastTick = getLastTickTime(inst);
    if (endTime > lastTick)
      endTime = lastTick + 60000; // Clamp to one minute past the last tick
    if (periodInt == 1440)
      displayStart = displayStart - 28800000L; // Daily bars: widen the display start by 8 hours
    startTime = BarAggregator.getBarStart(inst, BarSize.getBarSize(periodInt), startTime, false);
    if (!isInTradingHours(inst, startTime, endTime)) return;
    // If less than one bar period is available before the last tick, no bar is produced.
    if (lastTick - startTime < periodInt * 60000L) return;

    // Recent 1 minute bars come from the live ticker
    if (periodInt == 1 && lastTick - startTime < 900000L)
    {
      List<BaseBar> minuteBars = LiveTicker.get(inst).getMinuteBars(lastTick - 900000L);
      if (!CommonUtil.isEmpty(minuteBars) && startTime >= minuteBars.get(0).getStartTime())
      {
        for (BaseBar bar : minuteBars)
        {
          if (bar.getStartTime() >= displayStart && bar.getStartTime() < displayEnd)
            op.onBar(bar);
        }
        return;
      }
    }

    if (inst.hasExpiryDate() && startTime > inst.getExpiryTime()) return;

    List<BaseBar> data = getHistoricalData4(request, startTime, endTime);
    CommonUtil.sort(data);
    // Drop trailing bars that end after the last tick
    long earliestData = getLastTickTime(inst);
    for (int i = data.size() - 1; i >= 0; i--)
    {
      BaseBar bar = data.get(i);
      if (periodInt == 1440)
      {
        long end = CommonUtil.getStartOfDay(bar.getEndTime(), inst.resolveTimeZone());
        // The day end is taken from a point inside the bar's day, 12 hours (43200000 ms) after its
        // start, unless the start already falls after midnight of the end day. This keeps session
        // ends across midnight correct.
        long eod = bar.getStartTime() > end ? bar.getStartTime() : bar.getStartTime() + 43200000L;

        eod = inst.getEndOfDay(eod, request.isRth());
        // Trailing bars that end after the last tick are still forming and are dropped. The scan
        // stops at the first finished bar, which relies on the data being sorted.
        if (eod > earliestData)
          data.remove(i);
        else break; // Assume everything else is older
      }
      else
      {
        if (bar.getEndTime() > earliestData)
          data.remove(i);
        else break; // Assume everything else is older
      }
    }
    for (BaseBar bar : data)
    {
      if (bar.getStartTime() >= displayStart && bar.getStartTime() < displayEnd)
        op.onBar(bar);
    }
    if (!CommonUtil.isEmpty(data) && data.get(0).getStartTime() < startTime)
      startTime = data.get(0).getStartTime();

    if (periodInt > 0)
    {
      long end = getPeriodEnd(periodInt, endTime);
      File dir = getDataDir2(inst);
      // Bars are written one period file at a time, starting from the earliest returned bar, up to
      // the period that holds endTime.
      while (startTime < end)
      {
        writeBarsForPeriod(inst, data, dir, periodInt, startTime, endTime, false, request.isRth());
        startTime = getPeriodEnd(periodInt, startTime);
      }
    }
  }
}
