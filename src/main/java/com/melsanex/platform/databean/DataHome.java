/*
 * Loads historical price data for charts as closing price points, bars fetched by count or by time
 * range, and streams of ticks. Ordinary instruments are fetched through HistData while holding a
 * lock on an interned string for the instrument and interval, with a loading flag in loadingMap
 * that lets other callers pause their series. Custom instruments fetch every dependency
 * recursively and combine the results into index, spread or ratio values. Bar sizes that HistData
 * does not serve directly are built by feeding ticks from forEachTick into a TickBarAggregator.
 * forEachTick can serve ticks from LiveTicker memory, batch overlapping requests under one lock,
 * or synthesize ticks from coarser bars. Failures are reported to chart listeners by
 * handleException and then rethrown, and updateTickerInfo seeds the LiveTicker from recent bars.
 */
package com.melsanex.platform.databean;

import app.bars2.BaseBar;
import app.bars2.Candle;
import app.bars2.OhlcBar;
import app.bars2.TickData;
import app.bars2.TickFactory;
import app.bars.BarBuilder;
import app.bars.BarBuilderFactory;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$CustomInstrumentType;
import com.melsanex.platform.common.Enums$CustomOperation;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.common.Messages;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.sdk.common.Enums.IntervalType;
import com.melsanex.platform.sdk.common.TickOperation;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.HistData;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.TickType;
import com.melsanex.platform.service.srvc.ConnectionService;
import com.melsanex.platform.ui.draw.ChartListener;
import com.melsanex.platform.ui.draw.DataManager;
import com.melsanex.platform.ui.startup.Startup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * All members are static, so tickBatches, tickExceptions and loadingMap are shared by every caller
 * on every thread.
 */
public class DataHome
{
  /**
   * Returns PricePoints between start and end for the series' historical instrument. It returns
   * null for a custom instrument with no dependencies, and an empty list when the custom values
   * cannot be aligned.
   */
  public static List getClosingData(DataSeriesSettings ds, long start, long end) throws MWException
  {
    // An end more than a day past the current time is pulled back to five minutes (300000 ms)
    // after the current time. For example, an end two days ahead becomes now + 300000.
    if (end > ServiceManager.currentTime() + CommonUtil.DAY)
      end = ServiceManager.currentTime() + 300000L;
    // The lambdas below need a final copy of the adjusted end.
    final long endTime = end;

    MWInstrument instr = ds.getHistoricalInstrument();
    int rollInterval = ds.getRollInterval();
    if (instr.getType() != Enums$InstrumentType.CUSTOM)
    {
      try
      {
        // getSync returns an interned string, so every caller for the same instrument key and roll
        // interval synchronizes on the same object.
        String sync = getSync(instr, rollInterval);
        // When another thread is already loading this key, the series is paused before this thread
        // blocks on the lock.
        if (isLoading(sync))
          ds.pause();

        synchronized (sync)
        {
          // The flag is cleared in finally, so a failed load still lets later callers see that no
          // load is in progress.
          setLoading(sync, true);
          try
          {
            return HistData.getClosingData(ds, start, endTime);
          }
          finally
          {
            setLoading(sync, false);
          }
        }
      }
      catch (Exception e)
      {
        // Listeners are told of the error before it propagates. An MWException is rethrown
        // unchanged, and any other exception is wrapped as E_GET_HISTORICAL_DATA with the symbol,
        // interval and message.
        handleException(ds.getChart(), e);
        if (e instanceof MWException)
          throw (MWException)e;

        e.printStackTrace();
        throw new MWException(ErrorCodes.E_GET_HISTORICAL_DATA, instr.getSymbol(), ds.getInterval(), e.getMessage());
      }
    }
    else
    {
      // A custom instrument's closing data is derived from the closing data of its dependencies,
      // fetched through this same method.
      List<MWInstrument.Dependency> depends = instr.getDependencies();
      if (CommonUtil.isEmpty(depends))
        return null;

      // The map is synchronized because the tasks write to it from executor threads.
      final Map<String, List<PricePoint>> map = Collections.synchronizedMap(new HashMap<>());
      if (DataManager.shouldPause(ds.isChartReady()))
        ds.pause();

      // There is one task per dependency. An empty result is not stored, so a later lookup gets
      // null, which the combining code treats as missing.
      List<Callable<Void>> tasks = new ArrayList<>();
      for (final MWInstrument.Dependency depend : depends)
      {
        tasks.add(() -> {
          List<PricePoint> bars = getClosingData(new DataSeriesSettings(ds, depend.instr), start, endTime);
          if (!CommonUtil.isEmpty(bars))
            map.put(depend.instr.getKey(), bars);
          return null;
        });
      }

      try
      {
        // invokeAll waits for every task to finish. An exception inside a task stays in its Future
        // and is not read here, so a failed dependency only shows up as missing data.
        DataManager.getExecutor(ds.isChartReady()).invokeAll(tasks);
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }

      List<PricePoint> bars = new ArrayList<>();
      // maxg is the largest time gap allowed when matching a dependency's point to the first
      // dependency's timestamp. It is the roll interval multiplied by CommonUtil.MINUTE.
      final int maxg = (int)(rollInterval*CommonUtil.MINUTE);
      // For INDEX, the first dependency supplies the timestamps. A timestamp is dropped whenever
      // any other dependency has no point within maxg of it.
      if (instr.getCustomType() == Enums$CustomInstrumentType.INDEX)
      {
        MWInstrument.Dependency dep0 = depends.get(0);
        List<PricePoint> points0 = map.get(dep0.instr.getKey());
        if (CommonUtil.isEmpty(points0))
          return bars;
        for (PricePoint pp0 : points0)
        {
          // The running value starts from the first dependency's adjusted price. SUM adds the
          // others and MULTIPLY multiplies them. For example, with SUM and adjusted prices 10, 20
          // and 5, the value is 35, and a multiplier of 2 then gives 70 before rounding.
          float val = dep0.adjust(pp0.getPrice());
          boolean skip = false;
          for (int idx=1; idx < depends.size(); idx++)
          {
            MWInstrument.Dependency dep = depends.get(idx);
            List<PricePoint> points = map.get(dep.instr.getKey());
            int idx2 = BarAggregator.findPointIndex(points, pp0.getTime(), maxg);
            // An index outside the list means findPointIndex found no point close enough.
            if (idx2 < 0 || idx2 >= points.size())
            {
              skip = true;
              break;
            }

            PricePoint pp = points.get(idx2);
            if (instr.getCustomOperation() == Enums$CustomOperation.SUM)
              val += dep.adjust(pp.getPrice());
            else if (instr.getCustomOperation() == Enums$CustomOperation.MULTIPLY)
              val *= dep.adjust(pp.getPrice());
          }

          if (skip)
            continue;

          // Inversion comes before the multiplier. A value of 4 inverts to 0.25, and a multiplier
          // of 100 then gives 25. A multiplier of 0 or 1 is ignored.
          if (instr.isCustomInverted()) val = 1/val;
          double mult = instr.getCustomMultiplier();
          if (mult != 1.0 && mult != 0.0) val *= mult;
          val = instr.round(val);
          bars.add(new PricePoint(pp0.getTime(), val));
        }
        return bars;
      }
      else
      {
        // Every type other than INDEX reads exactly the first two dependencies, so at least two
        // are needed.
        MWInstrument.Dependency dep0 = depends.get(0);
        MWInstrument.Dependency dep1 = depends.get(1);
        List<PricePoint> points0 = map.get(dep0.instr.getKey());
        List<PricePoint> points1 = map.get(dep1.instr.getKey());
        if (CommonUtil.isEmpty(points0) || CommonUtil.isEmpty(points1))
          return bars;

        for (PricePoint pp0 : points0)
        {
          int idx = BarAggregator.findPointIndex(points1, pp0.getTime(), maxg);
          if (idx < 0 || idx >= points1.size())
            continue;

          PricePoint pp1 = points1.get(idx);

          float val = 0;
          // SPREAD subtracts the adjusted second price from the first, and every other type
          // divides them. For example, 105 and 100 give a spread of 5 or a ratio of 1.05.
          if (instr.getCustomType() == Enums$CustomInstrumentType.SPREAD)
            val = dep0.adjust(pp0.getPrice()) - dep1.adjust(pp1.getPrice());
          else
            val = dep0.adjust(pp0.getPrice()) / dep1.adjust(pp1.getPrice());

          if (instr.isCustomInverted()) val = 1/val;
          if (instr.getCustomMultiplier() != 1.0 && instr.getCustomMultiplier() != 0.0)
            val *= instr.getCustomMultiplier();
          val = instr.round(val);
          bars.add(new PricePoint(pp0.getTime(), val));
        }
        return bars;
      }
    }
  }

  /**
   * Always steps back at least one 30-minute block (1800000 ms), then keeps stepping back until
   * the time falls inside trading hours.
   */
  private static long getPrevious30Min(MWInstrument instr, long time, boolean fullHistory)
  {
    time = time - 1800000L;
    while (!instr.isInsideTradingHours(time, fullHistory))
      time -= 1800000L;
    return time;
  }

  /**
   * Same as getPrevious30Min but in 5-minute steps (300000 ms).
   */
  private static long getPrevious5Min(MWInstrument instr, long time, boolean fullHistory)
  {
    time = time - 300000L;
    while (!instr.isInsideTradingHours(time, fullHistory))
      time -= 300000L;
    return time;
  }

  /**
   * Returns bars ending at endTime, extending backwards until there are at least requestedCount
   * bars or history runs out. A startLimit of 0 adds no lower bound beyond the chart's history
   * start. Checked exceptions escape through sneakyThrow even though none are declared.
   */
  public static List getBarsByCount(final DataSeriesSettings ds, long endTime, final int requestedCount, long startLimit)
  {
    try
    {
      if (endTime > ServiceManager.currentTime() + CommonUtil.DAY) // End time too far in the future, just use the current time
        endTime = ServiceManager.currentTime() + 300000L;

      MWInstrument instr = ds.getHistoricalInstrument();
      BarSize barSize = ds.getBarSize();
      boolean fullHistory = ds.isFullHistory();

      // Linear sizes counted in minutes or longer are fetched directly by count. Second and
      // millisecond sizes, and non-linear sizes, fall through to the tick-built path below.
      if (barSize.isLinear() && !CommonUtil.isOneOf(barSize.getIntervalType(), new Object[] {IntervalType.SECOND, IntervalType.MILLISECOND}))
      {
        if (instr.getType() != Enums$InstrumentType.CUSTOM)
        {
          String sync = getSync(instr, ds.getRollInterval());
          if (isLoading(sync))
            ds.pause();

          synchronized (sync)
          {
            setLoading(sync, true);
            try
            {
              List<BaseBar> bars = HistData.getBarsByCount(ds, endTime, requestedCount);
              updateTickerInfo(bars, instr, ds.isFullHistory());
              return bars;
            }
            catch (Exception e)
            {
              if (!(e instanceof MWException))
                e.printStackTrace();
              handleException(ds.getChart(), e);
              if (e instanceof MWException)
                throw (MWException)e;

              throw new MWException(ErrorCodes.E_GET_HISTORICAL_DATA, instr.getSymbol(), ds.getInterval(), e.getMessage());
            }
            finally
            {
              setLoading(sync, false);
            }
          }
        }
        else
        {
          // Custom dependencies are fetched one after another here, each by count with no start
          // limit, and then aligned by combineData.
          List<MWInstrument.Dependency> depends = instr.getDependencies();
          if (CommonUtil.isEmpty(depends))
            return null;

          Map<String, List<BaseBar>> map = new HashMap<>();
          if (DataManager.shouldPause(ds.isChartReady()))
            ds.pause();

          for(MWInstrument.Dependency depend : depends)
          {
            List<BaseBar> bars = getBarsByCount(new DataSeriesSettings(ds, depend.instr), endTime, requestedCount, 0L);
            map.put(depend.instr.getKey(), bars);
          }
          return combineData(instr, BarSize.getBarSize(ds.getInterval()), ds.isFullHistory(), map);
        }
      }
      // From here on, bars are built from ticks by getBarsByTime, so sizes that BarAggregator
      // cannot build are rejected.
      if (!BarAggregator.isSupported(barSize)) // unsupported bar sizes
      {
        CommonUtil.logger.warning("InstrumentHome::getBarsByCount() unsupported bar size: " + barSize);
        return new ArrayList();
      }

      long start = 0;

      // First get some initial data aligned on the trading hours
      if (isVeryShortBarSize(barSize))
      {
        // For sizes of one second or less, the first window starts at a 5-minute boundary inside
        // trading hours. It moves back one more step if that leaves less than 3 minutes (180000
        // ms). For example, an end of 10:01:30 gives 10:00, and since the 90 seconds are under 180
        // seconds, the start becomes 9:55 if that time is tradable.
        start = CommonUtil.getStartOf5Min(endTime);
        while (!instr.isInsideTradingHours(start, fullHistory))
          start -= 300000L;
        if ((endTime - start) < 180000L || !instr.isInsideTradingHours(start, fullHistory))
          start = getPrevious5Min(instr, start, fullHistory);
      }
      else if (isShortBarSize(barSize))
      {
        // Sizes up to ten seconds use 30-minute blocks instead, and need at least 15 minutes
        // (900000 ms) of window.
        start = CommonUtil.getStartOf30Min(endTime);
        while (!instr.isInsideTradingHours(start, fullHistory))
          start -= 1800000L;
        if ((endTime - start) < 900000L || !instr.isInsideTradingHours(start, fullHistory))
          start = getPrevious30Min(instr, start, fullHistory);
      }
      else
      {
        // Longer sizes start at the trading day holding endTime, or at the previous day when
        // endTime is not after that day's start.
        start = instr.getStartOfDay(endTime, fullHistory);
        if (start >= endTime)
          start = instr.getStartOfPreviousDay(endTime, fullHistory);
      }

      DataManager chart = ds.getChart();
      // The lower bound is the chart's history start, raised to startLimit when that is later. A
      // first window already before it yields no bars.
      long histStart = chart.getHistoryStart();
      if (startLimit != 0 && startLimit > histStart)
        histStart = startLimit;
      if (start < histStart)
        return new ArrayList();

      int attempts = 0;
      long barEnd = endTime;
      // Each pass fetches the window just before the current start and puts its bars in front. The
      // loop stops at the requested count, after 50 passes, when the series is suspended, or once
      // start reaches the history bound.
      List<BaseBar> bars = getBarsByTime(ds, start, endTime);
      while (bars.size() < requestedCount && attempts < 50 && !ds.isSuspended())
      {
        int count = 1;
        attempts++;

        barEnd = start;
        if (isVeryShortBarSize(barSize))
          start = getPrevious5Min(instr, start, fullHistory);
        else if (isShortBarSize(barSize))
          start = getPrevious30Min(instr, start, fullHistory);
        else
        {
          // For day-based windows, the new window ends at the close of the trading day before the
          // current start. The extra second keeps a start that sits exactly on a day boundary
          // inside its own day.
          barEnd = instr.getEndOfPreviousDay(start + 1000, fullHistory);
          // The number of days to go back is estimated from the bars per window so far. For
          // example, with 100 bars and 500 requested, it is ceil(400/100) = 4 days. That is capped
          // at 2 on the first pass and at 5 after that, and it is 1 when nothing has been found
          // yet.
          count = bars.size() == 0 ? 1 : (int)Math.ceil((float)(requestedCount-bars.size()) / bars.size());
          if (count < 1)
            count = 1;
          else if (attempts == 1 && count > 2)
            count = 2;
          else if (count > 5)
            count = 5;

          for (int i=0; i < count; i++)
          {
            start = instr.getStartOfPreviousDay(start, fullHistory);
            if (start <= histStart)
              break;
          }
        }

        List<BaseBar> bars2 = getBarsByTime(ds, start, barEnd);
        if (!CommonUtil.isEmpty(bars2))
          bars.addAll(0, bars2);
        if (start <= histStart)
          break;
      }

      // When more than one window was used, non-fixed-size bars are rebuilt in a single pass over
      // the whole span rather than kept as separately built pieces. Charts with daily restart keep
      // the pieces.
      if (!chart.isDailyRestart() && attempts > 0 && !barSize.isFixedSize())
        bars = getBarsByTime(ds, start, endTime); // re-run and get everything
      return bars;
    }
    catch (Throwable t)
    {
      // Rethrows the original Throwable, including a checked MWException, without wrapping it.
      throw sneakyThrow(t);
    }
  }

  /**
   * Used for closed tick synthesis. It walks intervals 1, 5, 30 and 120 from finest to coarsest,
   * skipping any the service does not offer. Each coarser set fills the time before the finer
   * set's first bar. Each kept set is inserted at the front, so the result runs from the oldest,
   * coarsest bars to the newest, finest ones.
   */
  private static List<List<BaseBar>> getBars(MWInstrument instr, DataManager chart, long startTime, long endTime, boolean fullHistory)
  {
    ConnectionService srvc = instr.getHistoricalService();
    if (srvc == null)
      return Collections.emptyList();

    // These interval numbers are passed straight to DataSeriesSettings as the bar interval.
    int[] sizes = new int[] {1, 5, 30, 120};

    int[] available = srvc.getCapabilities().getBarIntervals(instr);
    List<List<BaseBar>> barList = new ArrayList<>();

    long lastEnd = endTime;
    for(int barSize : sizes)
    {
      if (CommonUtil.contains(barSize, available))
      {
        List<BaseBar> bars = getBarsByTime(new DataSeriesSettings(chart, instr, barSize, fullHistory), startTime, lastEnd);
        if (CommonUtil.isEmpty(bars))
          continue;

        // Drops bars that start at or after lastEnd, which the finer set already covers, and bars
        // that end at or before the requested start.
        while (bars.size() > 0 && bars.get(bars.size()-1).getStartTime() >= lastEnd)
          bars.remove(bars.size()-1);
        while (bars.size() > 0 && bars.get(0).getEndTime() <= startTime)
          bars.remove(0);

        // A set with five bars or fewer is discarded, and the next interval tries the same span.
        if (bars.size() > 5)
        {
          barList.add(0, bars);
          // The walk stops once a set reaches back to startTime. It also stops when the interval's
          // history begins more than four days (345600000 ms) before the set's first bar.
          if (bars.get(0).getStartTime() <= startTime)
            break;

          long historyStart = HistData.getHistoryStart(chart, instr, barSize, fullHistory);
          if (historyStart > 0 && historyStart < bars.get(0).getStartTime()-345600000L)
            break;

          lastEnd = bars.get(0).getStartTime();
        }
      }
    }
    return barList;
  }

  /**
   * Public form with no chart; the null chart goes into each DataSeriesSettings built below.
   */
  public static List<List<BaseBar>> getLimitedBars(MWInstrument instr, long startTime, long endTime, boolean fullHistory)
  {
    return getLimitedBars(instr, null, startTime, endTime, fullHistory);
  }

  /**
   * Works like getBars but also tries interval 1440 and keeps any non-empty set. It also limits
   * how far back each interval is asked to reach.
   */
  private static List<List<BaseBar>> getLimitedBars(MWInstrument instr, DataManager chart, long startTime, long endTime, boolean fullHistory)
  {
    ConnectionService srvc = instr.getHistoricalService();
    if (srvc == null)
      return Collections.emptyList();

    int[] sizes = new int[] {1, 5, 30, 120, 1440};

    int[] available = srvc.getCapabilities().getBarIntervals(instr);
    List<List<BaseBar>> barList = new ArrayList<>();

    long lastEnd = endTime;
    for(int barSize : sizes)
    {
      if (CommonUtil.contains(barSize, available))
      {
        // Maximum span requested per bar interval
        long limitMSec = -1;
        // The caps are 31 days for 1, 93 days for 5, 730.5 days for 30 and 1826.25 days for 120,
        // and there is none for 1440. For example, a 60-day span at interval 1 is cut so that
        // start = lastEnd − 31 days.
        if (barSize == 1)  limitMSec = 2678400000L;
        else if (barSize == 5)  limitMSec = 8035200000L;
        else if (barSize == 30)  limitMSec = 63115200000L;
        else if (barSize == 120)  limitMSec = 157788000000L;

        // Don't request more then the limit
        long start = startTime;
        if (limitMSec != -1 && (lastEnd-start) > limitMSec)
          start = lastEnd - limitMSec;

        List<BaseBar> bars = getBarsByTime(new DataSeriesSettings(chart, instr, barSize, fullHistory), start, lastEnd);
        if (CommonUtil.isEmpty(bars))
          continue;

        while (bars.size() > 0 && bars.get(bars.size()-1).getStartTime() >= lastEnd)
          bars.remove(bars.size()-1);
        while (bars.size() > 0 && bars.get(0).getEndTime() <= start)
          bars.remove(0);

        if (!CommonUtil.isEmpty(bars))
        {
          barList.add(0, bars);
          // The stop test uses the caller's startTime, not the capped start, so a capped set hands
          // the rest of the span on to the next coarser interval.
          if (bars.get(0).getStartTime() <= startTime)
            break;

          long historyStart = HistData.getHistoryStart(chart, instr, barSize, fullHistory);
          if (historyStart > 0 && historyStart < bars.get(0).getStartTime()-345600000L)
            break;

          lastEnd = bars.get(0).getStartTime();
        }
      }
    }
    return barList;
  }

  /**
   * For a custom continuous instrument, the active contract's key is used, so it shares loading
   * state with that contract. The fixed suffix sets these strings apart from other interned
   * strings built from the same key. Interning makes equal strings one object, so synchronized
   * blocks on the result exclude each other.
   */
  private static String getSync(MWInstrument instr, int rollInterval)
  {
    MWInstrument instr2 = instr;
    if (instr.isCustomContinuous())
      instr2 = instr.getActiveContract();
    return (instr2.getKey() + ":" + BarAggregator.getIntervalKey(rollInterval, instr2) +":INSTRUMENT_HOME").intern();
  }

  /**
   * Collects raw ticks into a list: not closed, not muted, MIDPOINT bar data, no batching.
   */
  public static List getTicks(DataSeriesSettings ds, long startTime, long endTime)
  {
    final List bars = new ArrayList(10000);
    forEachTick(ds, startTime, endTime, (tick) -> {
        bars.add((TickData)tick);
    }, false, false, BarData.MIDPOINT, false);
    return bars;
  }

  /**
   * Pending subscription lists keyed by lock string. An entry lives from the first request until
   * the scheduled task takes it.
   */
  private static Map tickBatches = Collections.synchronizedMap(new HashMap());
  /**
   * The MWException from the last batch for each lock string, read by waiting callers after they
   * wake.
   */
  private static Map tickExceptions = Collections.synchronizedMap(new HashMap());

  /**
   * Runs one batch of subscriptions that share a lock string, and therefore share closed, muted
   * and bar-data settings. The instrument and settings are taken from the first subscription, and
   * the range is widened to cover every subscription. Callers hold the lock while this runs.
   */
  private static void processBatch(String sync, List<TickSubscription> subs) throws MWException
  {
    TickSubscription sub0 = subs.get(0);
    DataSeriesSettings ds = sub0.dataSeries;
    try
    {
      setLoading(sync, true);
      if (CommonUtil.isEmpty(subs)) return;

      final boolean closed = sub0.closed;
      final boolean muted = sub0.muted;
      final BarData bd = sub0.barData;
      MWInstrument instr = ds.getInstrument();

      long startTime = sub0.startTime;
      long endTime = sub0.endTime;
      // The subscriptions for one instrument can be across different time ranges
      boolean ranges = false;
      // The combined range runs from the earliest start to the latest end. For example,
      // 10:00–11:00 and 10:30–12:00 give 10:00–12:00, and both subscriptions are marked bounded.
      for(TickSubscription sub : subs)
      {
        if (sub.startTime < startTime)
          startTime = sub.startTime;
        if (sub.endTime > endTime)
          endTime = sub.endTime;
      }

      // Mark the subscriptions that cover only part of the combined range
      for(TickSubscription sub : subs)
      {
        if (sub.startTime != startTime || sub.endTime != endTime)
        {
          ranges = true;
          sub.bounded = true;
        }
      }
      TickOperation operation = null;
      // A single subscription uses its own operation, wrapped in DelegatingRangeTickOperation when
      // the setting allows it and the request is not closed. Several subscriptions share one
      // composite operation, which is a filtering one when their ranges differ.
      if (subs.size() == 1)
      {
        operation = sub0.operation;
        if (AppSettings.isRangeTickOperationEnabled() && !closed) // range filtered operation only for non-closed subscriptions
          operation = new DelegatingRangeTickOperation(sub0);
      }
      else if (ranges)
        operation = new FilteredCompositeTickOperation(subs, startTime, endTime);
      else
        operation = new CompositeTickOperation(subs, startTime, endTime);

      // Closed requests get ticks synthesized from bars at several intervals. Other requests
      // stream stored ticks from HistData.
      if (closed)
      {
        boolean fullHistory = ds.isFullHistory();
        List<List<BaseBar>> barList = getBars(instr, ds.getChart(), startTime, endTime, fullHistory);
        for(List<BaseBar> bars : barList)
        {
          // muted is passed as buildTicks' closed flag. When it is set, each bar becomes a full
          // tick run from genTicks; otherwise each bar becomes four price points.
          buildTicks(operation, bars, LiveTicker.get(instr), muted, bd, fullHistory, startTime, endTime);
        }
      }
      else
        HistData.forEachTick(ds, startTime, endTime, operation);
    }
    catch(Exception e)
    {
      // Every subscription's chart is told of the failure. Non-MWExceptions are wrapped as
      // E_GET_TICK_DATA with the instrument key, or an empty string when there is no instrument.
      for(TickSubscription sub : subs)
        handleException(sub.dataSeries.getChart(), e);

      if (e instanceof MWException)
        throw (MWException)e;

      e.printStackTrace();
      MWInstrument instr = ds.getHistoricalInstrument();
      throw new MWException(ErrorCodes.E_GET_TICK_DATA, instr == null ? "" : instr.getKey(), e.getMessage());
    }
    finally
    {
      setLoading(sync, false);
    }
  }

  /**
   * Passes every tick from startTime to endTime, in order, to operation.onTick, blocking until
   * done. An endTime of Long.MAX_VALUE means five minutes past the current time.
   */
  public static void forEachTick(final DataSeriesSettings ds, long startTime, long endTime, final TickOperation operation,
      final boolean closed, final boolean muted, final BarData bd, boolean useGroups)
  {
    try
    {
      if (endTime == Long.MAX_VALUE)
        endTime = ServiceManager.currentTime() + 300000L;
      final MWInstrument instr = ds.getHistoricalInstrument();

      // Check if we can potentially use the LiveTicker instead...
      List<TickData> prices = LiveTicker.get(instr).getTickHistoryNoCopy();
      // When the in-memory tick history begins by the end and reaches past the start, it serves
      // the request from its first tick on; the ticks before its first one are loaded first. The
      // list is locked while it is read.
      if (!CommonUtil.isEmpty(prices))
      {
        long first, last;
        synchronized (prices) { first = prices.get(0).getTime(); last = prices.get(prices.size()-1).getTime(); }
        // For example, if memory holds 10:00–10:45 and 9:00–10:30 is asked for, the recursive call
        // loads 9:00 up to one millisecond before 10:00. In that call the end is before the first
        // tick in memory, so it takes the loading path. Then 10:00–10:30 is read from memory.
        if (first <= endTime && last > startTime)
        {
          if (first > startTime)
            forEachTick(ds, startTime, first - 1, operation, closed, muted, bd, useGroups);
          synchronized (prices)
          {
            for (TickData qt2 : prices)
            {
              if (qt2.getTime() < startTime)
                continue;
              if (qt2.getTime() > endTime)
                break;
              operation.onTick(qt2);
            }
            return;
          }
        }
      }

      // Requests shorter than an hour are not batched
      if ((endTime - startTime) < CommonUtil.HOUR)
        useGroups = false;

      // The lock string adds ":RTH" when the series uses full history. Closed requests also add
      // closed, muted and bar data, so requests whose synthesized ticks would differ never join
      // one batch.
      String sync = getSync(instr, ds.getRollInterval());
      if (ds.isFullHistory()) sync += ":RTH";
      if (closed)
        sync += ":"+closed + ":" + muted + ":" + bd;
      final String lock = sync.intern();

      // The series is paused when another load for this lock is in progress.
      if (isLoading(lock))
        ds.pause();

      synchronized (lock)
      {
        final TickSubscription s = new TickSubscription();
        s.dataSeries = ds;
        s.startTime = startTime;
        s.endTime = endTime;
        s.closed = closed;
        s.muted = muted;
        s.barData = bd;
        s.operation = operation;

        // The first caller for a lock creates the batch, clears any old exception, and schedules
        // processing after 50 ms, or 1000 ms before the workspace is loaded. Callers arriving
        // before the task runs join that batch. Every caller then waits on the lock.
        if (useGroups)
        {
          List<TickSubscription> subs = (List<TickSubscription>)tickBatches.get(lock);
          if (subs == null)
          {
            subs = CommonUtil.toList(new TickSubscription[] {s});
            final List<TickSubscription> subs2 = subs;

            tickBatches.put(lock, subs);
            tickExceptions.remove(lock);

            Globals.scheduleTask(() -> {
              synchronized (lock)
              {
                // The batch is removed before processing, so requests arriving during processing
                // start a new batch.
                tickBatches.remove(lock);
                try
                {
                  processBatch(lock, subs2);
                }
                catch(MWException e)
                {
                  tickExceptions.put(lock, e);
                }
                finally
                {
                  // notifyAll runs in finally, so waiters wake whether the batch succeeded or
                  // failed.
                  lock.notifyAll();
                }
              }
            }, Startup.isWorkspaceLoaded() ? 50 : 1000);
          }
          else
            subs.add(s);

          try
          {
            // wait releases the monitor, which lets later callers add themselves and lets the
            // scheduled task acquire it.
            lock.wait(); // The caller waits until the batch has been processed
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }

          // The exception stored for this lock is rethrown to each waiter of the failed batch.
          MWException e = (MWException)tickExceptions.get(lock);
          if (e != null)
            throw e;
        }
        else
          processBatch(lock, CommonUtil.toList(new TickSubscription[] {s}));
      }
    }
    catch (Throwable t)
    {
      throw sneakyThrow(t);
    }
  }

  /**
   * Fixed sizes up to ten seconds. Every size that passes isVeryShortBarSize also passes this
   * test, so callers test the very short case first.
   */
  private static boolean isShortBarSize(BarSize bs)
  {
    return bs.isFixedSize() && bs.getSizeMillis() <= 10000L;
  }

  /**
   * Fixed sizes up to one second.
   */
  private static boolean isVeryShortBarSize(BarSize bs)
  {
    return bs.isFixedSize() && bs.getSizeMillis() <= 1000L;
  }

  /**
   * Returns the bars from startTime to endTime. An empty list means a future start or an
   * unsupported size, and null means a custom instrument with no dependencies. Checked exceptions
   * escape through sneakyThrow.
   */
  public static List getBarsByTime(DataSeriesSettings ds, long startTime, long endTime)
  {
    try
    {
      if (endTime > ServiceManager.currentTime() + CommonUtil.DAY) // End time too far in the future, just use the current time
        endTime = ServiceManager.currentTime() + 300000L;

      MWInstrument instr = ds.getHistoricalInstrument();
      boolean fullHistory = ds.isFullHistory();

      long now = ServiceManager.currentTime();
      // After both clamps, endTime never exceeds the current time, and a start in the future
      // yields no bars.
      if (endTime > now)
        endTime = now;
      if (startTime > now)
      {
        CommonUtil.logger.warning("InstrumentHome::getBarsByTime() start is in the future: " + instr.getSymbol() + " barSize: " + ds.getInterval() + " start: " + CommonUtil.formatTime(startTime) + " now: " + CommonUtil.formatTime(endTime));
        return new ArrayList();
      }
      // A start after the end is logged with a stack dump. The start is then moved to the trading
      // day that begins one day before the end.
      if (startTime != 0 && endTime != 0 && startTime > endTime)
      {
        CommonUtil.dumpStack();
        CommonUtil.logger.warning("InstrumentHome::getBarsByTime() start > end symbol: " + instr.getSymbol() + " barSize: " + ds.getInterval() + " start: " + CommonUtil.formatDateTime(startTime) + " end: " + CommonUtil.formatDateTime(endTime) + " rth: " + fullHistory);
        startTime = instr.getStartOfDay(endTime - CommonUtil.DAY, fullHistory);
      }

      BarSize barSize = ds.getBarSize();
      if (barSize.isLinear() && !CommonUtil.isOneOf(barSize.getIntervalType(), new Object[] {IntervalType.SECOND, IntervalType.MILLISECOND}))
      {
        // Make sure the range covers at least one bar
        long timeRange = ds.getInterval() * CommonUtil.MINUTE;
        // A start of Long.MIN_VALUE skips the widening.
        if (startTime != Long.MIN_VALUE)
        {
          if ((endTime - startTime) < timeRange)
          {
            // The range is widened backwards by one interval and aligned. Intervals of 43200 or
            // more align to a month start, 10800 or more to a week start, 1440 or more to a day
            // start, and the rest to a multiple of the interval. For example, interval 60 with a
            // 20-minute range starts at the 60-minute boundary at or before end − 60 minutes.
            long rangeStart = endTime - timeRange;
            int gi = ds.getInterval();
            if (gi >= (30*24*60))
              startTime = CommonUtil.getStartOfMonth(rangeStart, instr.resolveTimeZone());
            else if (gi >= (3*60*60))
              startTime = CommonUtil.getStartOfWeek(rangeStart, instr.resolveTimeZone());
            else if (gi >= (24*60))
              startTime = CommonUtil.getStartOfDay(rangeStart, instr.resolveTimeZone());
            else
              startTime = CommonUtil.floorToInterval(rangeStart, gi);
          }
        }
        if (instr.getType() != Enums$InstrumentType.CUSTOM)
        {
          String sync = getSync(instr, ds.getRollInterval());
          if (isLoading(sync))
            ds.pause();

          synchronized (sync)
          {
            setLoading(sync, true);
            try
            {
              if (endTime == now) // Add a minute when the end time is now
                endTime = ServiceManager.currentTime() + CommonUtil.MINUTE;
              List<BaseBar> bars = HistData.getBars(ds, startTime, endTime);
              updateTickerInfo(bars, instr, fullHistory);
              return bars;
            }
            catch(Exception e)
            {
              handleException(ds.getChart(), e);

              if (e instanceof MWException)
                throw (MWException)e;

              e.printStackTrace();
              throw new MWException(ErrorCodes.E_GET_HISTORICAL_DATA, instr.getSymbol(), ds.getInterval(), e.getMessage());
            }
            finally
            {
              setLoading(sync, false);
            }
          }
        }
        else
        {
          // Dependencies are fetched in parallel on the chart's executor, and the bars are aligned
          // by combineData.
          List<MWInstrument.Dependency> depends = instr.getDependencies();
          if (CommonUtil.isEmpty(depends))
            return null;

          final Map<String, List<BaseBar>> map = Collections.synchronizedMap(new HashMap<>());
          if (DataManager.shouldPause(ds.isChartReady()))
            ds.pause();

          List<Callable<Void>> batch = new ArrayList<>();
          final long time1 = startTime;
          final long time2 = endTime;
          for(final MWInstrument.Dependency depend : depends)
          {
            // Each task catches its own failure, so a failing dependency is left out of the map
            // and only the bars it would have matched are skipped.
            batch.add(() -> {
                try
                {
                  List<BaseBar> bars = getBarsByTime(new DataSeriesSettings(ds, depend.instr), time1, time2);
                  map.put(depend.instr.getKey(), bars);
                }
                catch(Exception e)
                {
                  e.printStackTrace();
                }
                return null;
            });
          }
          try
          {
            DataManager.getExecutor(ds.isChartReady()).invokeAll(batch);
          }
          catch(Exception e)
          {
            e.printStackTrace();
          }
          return combineData(instr, BarSize.getBarSize(ds.getInterval()), fullHistory, map);
        }
      }

      if (!BarAggregator.isSupported(barSize)) // unsupported bar sizes
      {
        CommonUtil.logger.warning("InstrumentHome::getBarsByTime() unsupported bar size: " + barSize);
        return new ArrayList();
      }

      // The aggregator appends finished bars to this list as ticks arrive. Daily-restart charts
      // roll off at the end of the trading day holding startTime, and other charts at endTime.
      List<BaseBar> bars = new ArrayList<>();
      DataManager chart = ds.getChart();
      boolean daily = chart.isDailyRestart();
      long rolloffTime = daily ? instr.getEndOfDay(startTime, fullHistory) : endTime;

      BarBuilder barBuilder = BarBuilderFactory.create(chart);
      TickBarAggregator tbs = new TickBarAggregator(daily, instr, fullHistory, barBuilder, chart, bars, rolloffTime);

      // Try to align the bar with the previous day(s)
      long startOfDay = startTime;
      // Longer sizes start feeding ticks from the trading day's start, or the previous day's start
      // when that day starts after startTime, so the first bar lines up with the session. Sizes up
      // to ten seconds start at startTime.
      if (!isShortBarSize(barSize))
      {
        startOfDay = instr.getStartOfDay(startTime, fullHistory);
        if (startOfDay > startTime)
          startOfDay = instr.getStartOfPreviousDay(startTime, fullHistory);
      }

      long endOfDay = endTime;
      boolean endIsNow = (endTime == now);
      if (endIsNow)
        endOfDay = endOfDay+300000L; // just to make sure we can include ticks close to the current time

      // Ticks are generated from bars when tick history is not supported
      boolean growOverLast = chart.supportsHistory(instr, barSize);

      // Ticks come from a series on the same chart and instrument with interval 0. When the chart
      // has history for this size, ticks stream from HistData. Otherwise they are synthesized from
      // bars, with muted set so that genTicks builds full tick runs. Batching is off.
      forEachTick(new DataSeriesSettings(chart, instr, 0, fullHistory), startOfDay, endOfDay, tbs, !growOverLast, true, chart.getBarData(), false);

      // The last tick the aggregator saw becomes the chart's tick cutoff.
      if (endIsNow)
        chart.setTickCutoff((TickData)tbs.lastTick);

      return bars;
    }
    catch (Throwable t)
    {
      throw sneakyThrow(t);
    }
  }

  /**
   * Aligns dependency bars on exact start times. INDEX reads every dependency and needs at least
   * one, while the other types read the first two. High and low are recomputed as the max and min
   * of all four values, because inversion can swap them. For example, inverting a high of 4 and a
   * low of 2 gives 0.25 and 0.5, so the high becomes 0.5.
   */
  private static List combineData(MWInstrument instr, BarSize barSize, boolean fullHistory, Map<String, List<BaseBar>> map)
  {
    List<MWInstrument.Dependency> depends = instr.getDependencies();
    List<BaseBar> bars = new ArrayList<>();

    // An INDEX combines all dependencies, SPREAD and RATIO use the first two
    if (instr.getCustomType() == Enums$CustomInstrumentType.INDEX)
    {
      MWInstrument.Dependency dep0 = depends.get(0);
      List<BaseBar> bars0 = map.get(dep0.instr.getKey());
      if (CommonUtil.isEmpty(bars0))
        return bars;

      for (BaseBar bar0 : bars0)
      {
        float open = dep0.adjust(bar0.getOpen());
        float high = dep0.adjust(bar0.getHigh());
        float low = dep0.adjust(bar0.getLow());
        float close = dep0.adjust(bar0.getClose());
        float vol = bar0.getVolume();

        // Volume is summed across every dependency, whichever operation applies.
        boolean skip = false; // Skip this index bar when a dependency has no matching bar
        for (int idx=1; idx < depends.size(); idx++)
        {
          MWInstrument.Dependency dep = depends.get(idx);
          List<BaseBar> bars2 = map.get(dep.instr.getKey());
          int idx2 = BarAggregator.findBarIndex(bars2, bar0.getStartTime());
          if (idx2 < 0 || idx2 >= bars2.size())
          {
            skip = true;
            break;
          }

          BaseBar bar2 = bars2.get(idx2);

          if (instr.getCustomOperation() == Enums$CustomOperation.SUM)
          {
            open += dep.adjust(bar2.getOpen());
            high += dep.adjust(bar2.getHigh());
            low += dep.adjust(bar2.getLow());
            close += dep.adjust(bar2.getClose());
          }
          if (instr.getCustomOperation() == Enums$CustomOperation.MULTIPLY)
          {
            open *= dep.adjust(bar2.getOpen());
            high *= dep.adjust(bar2.getHigh());
            low *= dep.adjust(bar2.getLow());
            close *= dep.adjust(bar2.getClose());
          }
          vol += (float)bar2.getVolume();
        }
        if (skip)
          continue;

        if (instr.isCustomInverted())
        {
          open = 1/open;
          high = 1/high;
          low = 1/low;
          close = 1/close;
        }
        double mult = instr.getCustomMultiplier();
        if (mult != 1.0 && mult != 0.0)
        {
          open *= mult;
          high *= mult;
          low *= mult;
          close *= mult;
        }

        open = instr.round(open);
        high = instr.round(high);
        low = instr.round(low);
        close = instr.round(close);

        OhlcBar obar = new OhlcBar(barSize, bar0.getStartTime(), close);
        obar.setOpenPrice(open);
        obar.setHighPrice(CommonUtil.max(open, high, low, close));
        obar.setLowPrice(CommonUtil.min(open, high, low, close));
        obar.setClosePrice(close);
        obar.setVolume(vol);
        bars.add(obar);
      }
      updateTickerInfo(bars, instr, fullHistory);
      return bars;
    }

    MWInstrument.Dependency dep0 = depends.get(0);
    MWInstrument.Dependency dep1 = depends.get(1);
    List<BaseBar> bars0 = map.get(dep0.instr.getKey());
    List<BaseBar> bars1 = map.get(dep1.instr.getKey());
    if (CommonUtil.isEmpty(bars0) || CommonUtil.isEmpty(bars1))
      return bars;

    for (BaseBar bar0 : bars0)
    {
      // A bar of the first dependency with no second-dependency bar at the same start time
      // produces no output bar.
      int idx = BarAggregator.findBarIndex(bars1, bar0.getStartTime());
      if (idx < 0 || idx >= bars1.size())
        continue;

      BaseBar bar1 = bars1.get(idx);

      float open =0, high = 0, low = 0, close = 0;
      // A custom type other than SPREAD or RATIO leaves all four values at 0 before inversion and
      // the multiplier.
      if (instr.getCustomType() == Enums$CustomInstrumentType.SPREAD)
      {
        open = spread(bar0.getOpen(), dep0, bar1.getOpen(), dep1);
        high = spread(bar0.getHigh(), dep0, bar1.getHigh(), dep1);
        low = spread(bar0.getLow(), dep0, bar1.getLow(), dep1);
        close = spread(bar0.getClose(), dep0, bar1.getClose(), dep1);
      }
      else if (instr.getCustomType() == Enums$CustomInstrumentType.RATIO)
      {
        open = ratio(bar0.getOpen(), dep0, bar1.getOpen(), dep1);
        high = ratio(bar0.getHigh(), dep0, bar1.getHigh(), dep1);
        low = ratio(bar0.getLow(), dep0, bar1.getLow(), dep1);
        close = ratio(bar0.getClose(), dep0, bar1.getClose(), dep1);
      }
      if (instr.isCustomInverted())
      {
        open = 1/open;
        high = 1/high;
        low = 1/low;
        close = 1/close;
      }
      double mult = instr.getCustomMultiplier();
      if (mult != 1.0 && mult != 0.0)
      {
        open *= mult;
        high *= mult;
        low *= mult;
        close *= mult;
      }

      open = instr.round(open);
      high = instr.round(high);
      low = instr.round(low);
      close = instr.round(close);

      OhlcBar obar = new OhlcBar(barSize, bar0.getStartTime(), close);
      obar.setOpenPrice(open);
      obar.setHighPrice(CommonUtil.max(open, high, low, close));
      obar.setLowPrice(CommonUtil.min(open, high, low, close));
      obar.setClosePrice(close);
      // Output volume is the sum of both dependencies' volumes.
      obar.setVolume(bar0.getVolume() + bar1.getVolume());
      bars.add(obar);
    }
    updateTickerInfo(bars, instr, fullHistory);
    return bars;
  }

  /**
   * Used for open, high, low and close alike, despite the parameter names.
   */
  private static float spread(float open0, MWInstrument.Dependency dep0, float open1, MWInstrument.Dependency dep1)
  {
    return dep0.adjust(open0) - dep1.adjust(open1);
  }

  private static float ratio(float open0, MWInstrument.Dependency dep0, float open1, MWInstrument.Dependency dep1)
  {
    return dep0.adjust(open0) / dep1.adjust(open1);
  }

  /**
   * Maps known error codes to a message and a title; E_NO_DATA also dumps the stack. Nothing is
   * shown when the message is null or error display is disabled, and without listeners only the
   * stack trace is printed. Errors thrown by listeners are caught, so reporting never replaces the
   * exception the caller goes on to throw.
   */
  private static void handleException(DataManager chart, Exception e)
  {
    String msg = null;
    String title = null;
    if (e instanceof MWException)
    {
      MWException mwe = (MWException)e;
      if (mwe.isError(ErrorCodes.E_IB_PACING_VIOLATION))
      {
        msg = Messages.get("MSG_PACING_VIOLATION");
        title = Messages.get("TITLE_PACING_VIOLATION");
      }
      else if (mwe.isError(ErrorCodes.E_IB_NO_MARKET_DATA_PERMISSION))
      {
        msg = Messages.get("MSG_PERMISSION_DENIED");
        title = Messages.get("TITLE_PERMISSION_DENIED");
      }
      else if (mwe.isError(ErrorCodes.E_PRICE_HISTORY_NOT_SUPPORTED))
      {
        msg = e.getMessage();
        title = Messages.get("TITLE_NOT_SUPPORTED");
      }
      else if (mwe.isError(ErrorCodes.E_NO_DATA))
      {
        CommonUtil.dumpStack();
        msg = e.getMessage();
        title = Messages.get("TITLE_NO_DATA");
      }
      else if (mwe.isError(ErrorCodes.E_INVALID_SYMBOL))
      {
        msg = e.getMessage();
        title = Messages.get("TITLE_INVALID_SYMBOL");
      }
      else if (mwe.isError(ErrorCodes.E_SYMBOL_NOT_AUTHORIZED))
      {
        msg = e.getMessage();
        title = Messages.get("TITLE_SYMBOL_NOT_AUTHORIZED");
      }
      else
      {
        msg = mwe.getMessage();
        title = Messages.get("TITLE_UNEXPECTED_ERROR");
      }
    }
    else
    {
      msg = e.getMessage();
      title = Messages.get("TITLE_UNEXPECTED_ERROR");
    }
    if (msg == null || ServiceManager.isErrorDisplayDisabled()) return;

    List<ChartListener> listeners = chart == null ? null : chart.getBarListeners();
    if (CommonUtil.isEmpty(listeners))
    {
      e.printStackTrace();
      return;
    }

    try
    {
      for(ChartListener listener : listeners)
      {
        if (listener == null) continue;
        listener.onSettingChanged(title, msg);
      }
    }
    catch(Exception e2)
    {
      e2.printStackTrace();
    }
  }

  /**
   * One entry per lock string, guarded by synchronizing on the map itself. Entries are only set
   * true or false, never removed.
   */
  private static Map<String, Boolean> loadingMap = new HashMap<>();

  /**
   * True only while a load holding this lock string is running.
   */
  private static boolean isLoading(String sync)
  {
    synchronized (loadingMap)
    {
      Boolean bool = loadingMap.get(sync);
      // The identity comparison works because setLoading stores only the Boolean.TRUE and
      // Boolean.FALSE constants.
      return (bool == Boolean.TRUE);
    }
  }

  private static void setLoading(String sync, boolean flag)
  {
    synchronized (loadingMap)
    {
      loadingMap.put(sync, flag ? Boolean.TRUE : Boolean.FALSE);
    }
  }

  /**
   * Fills in LiveTicker values from bars ending near the present: last price or bid/ask when
   * missing, then the day's open, previous close, high and low. Bars must be in time order,
   * because the last bar and the day split depend on it.
   */
  private static void updateTickerInfo(List bars, MWInstrument instr, boolean fullHistory)
  {
    if (CommonUtil.isEmpty(bars)) return;

    // Only bars from the last three days update the ticker
    BaseBar lastBar = (BaseBar)bars.get(bars.size()-1);
    if (lastBar.getStartTime() < (ServiceManager.currentTime() - 259200000L)) return;

    LiveTicker lt = LiveTicker.get(instr);
    // The ticker's last price is set only when it has none. For quote-based data, bid and ask come
    // from a Candle's closes when either is missing.
    if (lastBar.getStartTime() >= lt.getLastTimestamp())
    {
      float px = lastBar.getClose();
      if (!instr.isValueValid(px))
        px = lastBar.getMidClose();
      if (instr.isValueValid(px))
      {
        if (ServiceManager.usesTradeData(instr))
        {
          if (!instr.isValueValid(lt.getLastPrice()))
            lt.update(TickType.LAST_PRICE, px);
        }
        else if (ServiceManager.usesQuoteData(instr))
        {
          if ( lastBar instanceof Candle && (!instr.isValueValid(lt.getBidPrice()) || !instr.isValueValid(lt.getAskPrice())))
          {
            Candle c = (Candle)lastBar;
            lt.update(TickType.ASK_PRICE, c.getAskClose());
            lt.update(TickType.BID_PRICE, c.getBidClose());
          }
        }
      }
    }
    // A bar ending after the current time is still forming.
    if (lastBar.getEndTime() > ServiceManager.currentTime())
      lastBar.setComplete(false); // Partial bar

    // Stocks and futures get session statistics only when the series uses full history.
    if (instr.isStock() || instr.isFuture())
    {
      if (!fullHistory) return;
    }

    boolean needOpen = !instr.isValueValid(lt.getOpen());
    boolean needClose = !instr.isValueValid(lt.getClose());
    boolean needHiLo = !(instr.isValueValid(lt.getHigh()) && instr.isValueValid(lt.getLow()));
    if (needOpen || needClose || needHiLo)
    {
      // The day boundary is always taken with full history, whatever the series uses.
      long dayStart = instr.getStartOfDay(ServiceManager.currentTime(), true);
      float openPx = 0f;
      float high = -Float.MAX_VALUE;
      float low = Float.MAX_VALUE;
      if (lastBar.getStartTime() < dayStart) return;

      BaseBar lastBar2 = null;
      for(Object b : bars)
      {
        BaseBar bar = (BaseBar)b;

        // Bars before today are skipped, but the last of them is kept as the previous bar for the
        // close.
        if (bar.getStartTime() < dayStart)
          { lastBar2 = bar; continue; }

        if (needOpen)
        {
          // The open comes from the first bar of today. An open of 0 or −1 is replaced by the
          // bid/ask midpoint.
          openPx = bar.getOpen();
          if (openPx == 0 || openPx == -1)
            openPx = (bar.getBidOpen()+bar.getAskOpen())/2;
          lt.update(TickType.OPEN, openPx);
          needOpen = false;
        }
        // Each bar adds its high and low when valid, otherwise its close, otherwise the midpoints
        // of its ask and bid highs and lows.
        if (needHiLo && instr.isValueValid(bar.getHigh()))
        {
          if (bar.getHigh() > high)
            high = bar.getHigh();
          if (bar.getLow() < low)
            low = bar.getLow();
        }
        else if (needHiLo && instr.isValueValid(bar.getClose()))
        {
          if (bar.getClose() > high)
            high = bar.getClose();
          if (bar.getClose() < low)
            low = bar.getClose();
        }
        else if (needHiLo && instr.isValueValid(bar.getAskHigh()))
        {
          float hi2 = (bar.getAskHigh() + bar.getBidHigh()) / 2f;
          float lo2 = (bar.getAskLow() + bar.getBidLow()) / 2f;
          if (hi2 > high)
            high = hi2;
          if (lo2 < low)
            low = lo2;
        }
        // The close is only set while lastBar2 is still a bar from before today, which is during
        // the first bar of today. A previous close more than a week (604800000 ms) old is ignored.
        if (needClose && lastBar2 != null && (lastBar2.getStartTime() < dayStart))
        {
          if (dayStart-lastBar2.getStartTime() < 604800000L) // Skip closes older than a week
          {
            float cl = lastBar2.getClose();
            if (cl == 0 || cl == -1)
              cl = (bar.getBidClose()+lastBar2.getAskClose())/2;
            if (cl != 0)
              lt.update(TickType.CLOSE, cl);
          }
        }
        lastBar2 = bar;
      }
      if (needHiLo)
      {
        if (instr.isValueValid(high))
          lt.update(TickType.HIGH, high);
        if (instr.isValueValid(low))
          lt.update(TickType.LOW, low);
      }
    }
  }

  // Generates ticks from the bars and passes those inside the time range to the operation
  public static void buildTicks(TickOperation operation, List bars, LiveTicker prices, final boolean closed, final BarData bd, boolean fullHistory, long startTime, long endTime)
  {
    // Bars must be in time order: bars ending at or before startTime are skipped, and the loop
    // stops at the first bar starting at or after endTime.
    if (CommonUtil.isEmpty(bars)) return;

    MWInstrument instr = prices.getInstrument();
    List<TickData> ticks1 = new ArrayList<>(4);
    OrderPreset preset = instr.getOrderPreset(); // none until the user sets the instrument's order defaults
    // The quantity increment divides bar volume into genTicks' tick budget.
    float qtyInc = preset == null ? instr.getQuantityInc() : preset.getQuantityInc();

    BaseBar firstBar = (BaseBar)bars.get(0);
    boolean intraday = firstBar.getBarSize().isIntraday();
    // Caps the price levels genTicks walks at 100 per bar minute, at most 1000. A 5-minute bar
    // gives 500, and 30 minutes or longer gives 1000.
    int tickCnt = firstBar.getIntervalMinutes() * 100;
    if (tickCnt > 1000)
      tickCnt = 1000;

    for(int j=0; j < bars.size(); j++)
    {
      BaseBar bar = (BaseBar)bars.get(j);
      if (bar.getEndTime() <= startTime) continue;
      if (bar.getStartTime() >= endTime)
        break;

      if (closed)
      {
        List<TickData> ticks2 = genTicks(bar, prices, qtyInc, bd, fullHistory, intraday, tickCnt);
        for(int i=0; i < ticks2.size(); i++)
        {
          TickData tick = ticks2.get(i);
          if (tick.getTime() < startTime) continue;
          if (tick.getTime() > endTime)
            break;
          operation.onTick(tick);
        }
      }
      else
      {
        float close = instr.round(bar.getCloseValue(bd));
        float open = instr.round(bar.getOpenValue(bd));
        float high = instr.round(bar.getHighValue(bd));
        float low = instr.round(bar.getLowValue(bd));

        ticks1.clear();
        // Each bar becomes four ticks: open, then low before high for a rising bar or high before
        // low otherwise, then close. Bid and ask come from the bar when historical bid/ask exists.
        if (instr.hasHistoricalBidAskData())
        {
          ticks1.add(TickFactory.createQuoteTick(open, 0, bar.getBidOpen(), bar.getAskOpen(), 0L));
          if (open < close)
          {
            ticks1.add(TickFactory.createQuoteTick(low, 0, bar.getBidLow(), bar.getAskLow(), 0L));
            ticks1.add(TickFactory.createQuoteTick(high, 0, bar.getBidHigh(), bar.getAskHigh(), 0L));
          }
          else
          {
            ticks1.add(TickFactory.createQuoteTick(high, 0, bar.getBidHigh(), bar.getAskHigh(), 0L));
            ticks1.add(TickFactory.createQuoteTick(low, 0, bar.getBidLow(), bar.getAskLow(), 0L));
          }
          ticks1.add(TickFactory.createQuoteTick(close, 0, bar.getBidClose(), bar.getAskClose(), 0L));
        }
        else
        {
          float mt = (instr.isCash() ? (float)instr.getPointSize() : (float)instr.getMinTick());
          // Otherwise the quote is the price plus and minus half a minimum tick, or half the point
          // size for cash. If half a tick rounds to 0, a full tick is used.
          float spread = instr.round(mt/2);
          if (spread == 0) spread = instr.round(mt);
          ticks1.add(TickFactory.createQuoteTick(open, 0, instr.round(open - spread), instr.round(open + spread), 0L));
          if (open < close)
          {
            ticks1.add(TickFactory.createQuoteTick(low, 0, instr.round(low - spread), instr.round(low + spread), 0L));
            ticks1.add(TickFactory.createQuoteTick(high, 0, instr.round(high - spread), instr.round(high + spread), 0L));
          }
          else
          {
            ticks1.add(TickFactory.createQuoteTick(high, 0, instr.round(high - spread), instr.round(high + spread), 0L));
            ticks1.add(TickFactory.createQuoteTick(low, 0, instr.round(low - spread), instr.round(low + spread), 0L));
          }
          ticks1.add(TickFactory.createQuoteTick(close, 0, instr.round(close - spread), instr.round(close + spread), 0L));
        }

        // assignTickData spaces the four ticks over the bar and splits its volume.
        List<TickData> ticks2 = assignTickData(ticks1, bar, prices, fullHistory, intraday);
        for(int i=0; i < ticks2.size(); i++)
        {
          TickData tick = ticks2.get(i);
          if (tick.getTime() < startTime) continue;
          if (tick.getTime() > endTime)
            break;
          operation.onTick(tick);
        }
      }
    }
  }

  /**
   * Builds a plausible tick path through the bar: open, the nearer extreme for its direction, the
   * other extreme, then close. Steps of mt fill the gaps, limited by a budget taken from the
   * volume. Times and volumes are assigned by assignTickData.
   */
  private static List<TickData> genTicks(BaseBar bar, LiveTicker prices, float qtyInc, final BarData bd, boolean fullHistory, boolean intraday, final int maxTicks)
  {
    MWInstrument instr = prices.getInstrument();
    List ticks = new ArrayList();

    float close = bar.getCloseValue(bd);
    float open = bar.getOpenValue(bd);
    float high = bar.getHighValue(bd);
    float low = bar.getLowValue(bd);

    // For BID or ASK bar data, tick prices use the bar's midpoints while quotes keep the bar's bid
    // and ask.
    boolean genBidAsk = (bd == BarData.BID || bd == BarData.ASK);

    // Scale up ticksize per bar if we need to simulate too many ticks.
    float mt = instr.getMinTickFloat();
    // The step grows in whole multiples of the minimum tick when the range holds more than
    // maxTicks levels. For example, a range of 500 with tick 0.25 is 2000 levels, which is over
    // 1000, so mt becomes floor((500/1000)/0.25) × 0.25 = 0.5.
    if (((high - low)/mt) > maxTicks)
      mt = (int)Math.floor(((high - low)/maxTicks)/mt) * mt;

    // Tick budget taken from the bar volume, less the four price points
    int count = (int)(bar.getVolumeAsFloat()/qtyInc)-4;
    if (count < 0) count = 0;
    if (count > 10000) count = 10000; // cap it so we don't generate a ton of ticks

    boolean hasBidAsk = bar.hasBidAsk();
    float spread = 0f;
    // Half the average bid/ask width across the four points. For example, widths of 0.5 each sum
    // to 2, and 2/8 gives 0.25. Without bid/ask, one step is used.
    if (hasBidAsk)
      spread = ((bar.getAskOpen()-bar.getBidOpen()) + (bar.getAskHigh()-bar.getBidHigh()) + (bar.getAskLow()-bar.getBidLow()) + (bar.getAskClose()-bar.getBidClose()))/8f;
    if (spread == 0f) spread = mt;

    // A bar with close equal to open counts as rising.
    boolean up = (close >= open);
    // The counts are the levels strictly between the points. For example, a rising bar with open
    // 10, low 9, high 12, close 11 and mt 0.25 gives hlcnt 11, pcnt 3 and ocnt 3.
    int hlcnt = (int)((high - low)/mt) - 1; if (hlcnt < 0) hlcnt = 0;
    int pcnt = (int)((up ? open - low : high - open)/mt) - 1; if (pcnt < 0) pcnt = 0;
    int ocnt = (int)((up ? high - close : close - low)/mt) - 1; if (ocnt < 0) ocnt = 0;
    int hlTicks = hlcnt;
    int pTicks = pcnt;
    int oTicks = ocnt;
    // Over budget, the high–low run is kept first and the rest is split between the other two
    // legs. With the counts above and a budget of 15, pTicks is (15−11)/2 = 2 and oTicks is 2.
    // With a budget of 5, hlTicks is 5 and the other legs get none.
    if (hlTicks+pTicks+oTicks > count) // Scale back to the tick budget
    {
      if (hlTicks >= count)
      {
        hlTicks = count;
        oTicks = pTicks = 0;
      }
      else
      {
        pTicks = (count - hlTicks)/2;
        oTicks = count - hlTicks-pTicks;
      }
    }

    float price = genBidAsk ? bar.getOpenValue(BarData.MIDPOINT) : open;
    ticks.add(TickFactory.createQuoteTick(price, 0, (hasBidAsk ? bar.getBidOpen() : instr.round(price-spread)), (hasBidAsk ? bar.getAskOpen() : instr.round(price+spread)), 0L));

    // Grow away from the open towards the first extreme
    if (pTicks > 0 && pcnt > 0)
    {
      // pcnt/pTicks is integer division. For example, 3/2 = 1 gives a step of one mt.
      float step = (int)Math.floor(pcnt/pTicks)*mt; if (step < mt) step = mt;
      float price2 = 0;
      if (up)
      {
        price2 = instr.round(open-step);
        while(price2 > low)
        {
          ticks.add(TickFactory.createQuoteTick(price2, 0, instr.round(price2-spread), instr.round(price2+spread), 0L));
          price2 = instr.round(price2-step);
          if (ticks.size() > 10000) { System.err.println("genTicks(1) too many ticks: " + instr.getSymbol() + " step: " + step + " mt: " + mt + " minTick: " + instr.getMinTick()); break; }
        }
      }
      else
      {
        price2 = instr.round(open+step);
        while (price2 < high)
        {
          ticks.add(TickFactory.createQuoteTick(price2, 0, instr.round(price2-spread), instr.round(price2+spread), 0L));
          price2 = instr.round(price2+step);
          if (ticks.size() > 10000) { System.err.println("genTicks(2) too many ticks: " + instr.getSymbol() + " step: " + step + " mt: " + mt + " minTick: " + instr.getMinTick()); break; }
        }
      }
    }
    if (up)
    {
      price = genBidAsk ? bar.getLowValue(BarData.MIDPOINT) : low;
      // The extreme is not repeated when it equals the open.
      if (price != open)
        ticks.add(TickFactory.createQuoteTick(price, 0, (hasBidAsk ? bar.getBidLow() : instr.round(price-spread)), (hasBidAsk ? bar.getAskLow() : instr.round(price+spread)), 0L));
    }
    else
    {
      price = genBidAsk ? bar.getHighValue(BarData.MIDPOINT) : high;
      if (price != open)
        ticks.add(TickFactory.createQuoteTick(price, 0, (hasBidAsk ? bar.getBidHigh() : instr.round(price-spread)), (hasBidAsk ? bar.getAskHigh() : instr.round(price+spread)), 0L));
    }

    if (hlTicks > 0)
    {
      // Continuing the example with hlTicks 5, the step is floor(11/5) × 0.25 = 0.5, which adds
      // 9.5, 10, 10.5, 11 and 11.5 below the high of 12.
      float step = (int)Math.floor(((high - low)/mt - 1)/hlTicks)*mt; if (step < mt) step = mt;
      float price2 = 0;
      if (up)
      {
        price2 = instr.round(low+step);
        while(price2 < high)
        {
          ticks.add(TickFactory.createQuoteTick(price2, 0, instr.round(price2-spread), instr.round(price2+spread), 0L));
          price2 = instr.round(price2+step);
          if (ticks.size() > 10000) { System.err.println("genTicks(3) too many ticks: " + instr.getSymbol() + " step: " + step + " mt: " + mt + " minTick: " + instr.getMinTick()); break; }
        }
      }
      else
      {
        price2 = instr.round(high-step);
        while (price2 > low)
        {
          ticks.add(TickFactory.createQuoteTick(price2, 0, instr.round(price2-spread), instr.round(price2+spread), 0L));
          price2 = instr.round(price2-step);
          if (ticks.size() > 10000) { System.err.println("genTicks(4) too many ticks: " + instr.getSymbol() + " step: " + step + " mt: " + mt + " minTick: " + instr.getMinTick()); break; }
        }
      }
    }

    if (up)
    {
      price = genBidAsk ? bar.getHighValue(BarData.MIDPOINT) : high;
      if (price != close)
        ticks.add(TickFactory.createQuoteTick(price, 0, (hasBidAsk ? bar.getBidHigh() : instr.round(price-spread)), (hasBidAsk ? bar.getAskHigh() : instr.round(price+spread)), 0L));
    }
    else
    {
      price = genBidAsk ? bar.getLowValue(BarData.MIDPOINT) : low;
      if (price != close)
        ticks.add(TickFactory.createQuoteTick(price, 0, (hasBidAsk ? bar.getBidLow() : instr.round(price-spread)), (hasBidAsk ? bar.getAskLow() : instr.round(price+spread)), 0L));
    }

    if (oTicks > 0 && ocnt > 0)
    {
      float step = (int)Math.floor(ocnt/oTicks)*mt; if (step < mt) step = mt;
      float price2 = 0;
      if (up)
      {
        price2 = instr.round(high-step);
            while (price2 > close)
            {
              ticks.add(TickFactory.createQuoteTick(price2, 0, instr.round(price2-spread), instr.round(price2+spread), 0L));
              price2 = instr.round(price2-step);
              if (ticks.size() > 10000) { System.err.println("genTicks(5) too many ticks: " + instr.getSymbol() + " step: " + step + " mt: " + mt + " minTick: " + instr.getMinTick()); break; }
            }
          }
      else
      {
        price2 = instr.round(low+step);
            while (price2 < close)
            {
              ticks.add(TickFactory.createQuoteTick(price2, 0, instr.round(price2-spread), instr.round(price2+spread), 0L));
              price2 = instr.round(price2+step);
              if (ticks.size() > 10000) { System.err.println("genTicks(6) too many ticks: " + instr.getSymbol() + " step: " + step + " mt: " + mt + " minTick: " + instr.getMinTick()); break; }
            }
          }
        }
    // A bar with open, high, low and close all equal keeps only its open tick. Without bar
    // bid/ask, the close quote uses half the usual spread.
    if (!(open == high && open == low && open == close))
    {
      price = genBidAsk ? bar.getCloseValue(BarData.MIDPOINT) : close;
      ticks.add(TickFactory.createQuoteTick(price, 0, (hasBidAsk ? bar.getBidClose() : instr.round(price-spread/2f)), (hasBidAsk ? bar.getAskClose() : instr.round(price+spread/2f)), 0L));
    }

    return assignTickData(ticks, bar, prices, fullHistory, intraday);
  }

  /**
   * Gives each tick a time and a share of the bar's volume, and sets an ask flag when the price
   * rose from the previous tick. The ticks are changed in place and returned.
   */
  private static List<TickData> assignTickData(List ticks, BaseBar bar, LiveTicker prices, boolean fullHistory, boolean intraday)
  {
    int tickSize = ticks.size();
    if (tickSize == 0) return ticks;

    long now = ServiceManager.currentTime();
    // A single tick carries the whole volume at the bar end, or at the current time if that is
    // earlier.
    if (tickSize == 1)
    {
      TickData qt = (TickData)ticks.get(0);
      qt.setVolumeAsFloat((float)bar.getVolume());
      qt.setTime(Math.min(now, bar.getEndTime()));
      qt.setLiveTicker(prices);
      return ticks;
    }
    // Ticks are evenly spaced from the bar start. For example, a 60000 ms bar with 5 ticks spaces
    // them 15000 ms apart.
    long recTime = (int)(bar.getSizeMillis() / (tickSize-1));
    long startTime = bar.getStartTime();
    long endTime = bar.getEndTime();
    MWInstrument instr = prices.getInstrument();

    if (!intraday)
    {
      // Daily and longer bars: spread the ticks over the trading day
      long startOfDay = CommonUtil.getStartOfDay(startTime, instr.resolveTimeZone());
      // A daily bar is expected to start at local midnight or more than 12 hours after it.
      // Otherwise its span is taken from the trading day at start + 4 h; if not, the start moves
      // to the session starting at start + 10 h when that is before the bar end.
      boolean corrupt = ((startTime - startOfDay) > (12*3600000) || startTime == startOfDay) ? false : true;
      if (corrupt)
      {
        startTime = instr.getStartOfDay(startTime+4*3600000, fullHistory);
        endTime = instr.getEndOfDay(startTime+4*3600000, fullHistory);
      }
      else
      {
        long startOfDay2 = instr.getStartOfDay(startTime+10*3600000, fullHistory);
        if (startOfDay2 < endTime)
          startTime = startOfDay2;
        endTime = instr.getEndOfDay(startTime+4*3600000, fullHistory);
      }
      recTime = (int)Math.floor((endTime-startTime)/(tickSize-1));
    }
    if (endTime > now)
      endTime = now;

    long startTime2 = startTime;
    // Ticks that fall outside trading hours before this midpoint move forward minute by minute to
    // the first tradable time. Those after it move backward. When no such time is found, a tick
    // keeps the time it was created with.
    long endTime2 = startTime + (endTime-startTime)/2; // mid point

    MWInstrument.TradingTimes tt = instr.getTradingTimes(startTime, fullHistory);

    // Volume is split evenly and the remainder goes to the first ticks. For example, 10 over 3
    // ticks gives 4, 3 and 3.
    int volAvg = (int)(bar.getVolume()/tickSize);
    int volRem = (int)(bar.getVolume()%tickSize);

    int volume = 0;
    TickData lastTick = null;
    for(int i = 0; i < tickSize; i++)
    {
      TickData qt = (TickData)ticks.get(i);
      if (lastTick != null)
        qt.setAskTick(qt.getPrice() > lastTick.getPrice());
      qt.setLiveTicker(prices);
      volume = volAvg + (i < volRem ? 1 : 0);
      qt.setVolumeAsFloat(volume);

      // Times are kept below endTime, so ticks past the clamped end pile up one millisecond before
      // it.
      if (startTime >= endTime)
        startTime = endTime-1;

      if (!tt.isInsideTradingHours(startTime))
      {
        if (startTime < endTime2)
        {
          long st = startTime+CommonUtil.MINUTE;
          while(st < endTime)
          {
            if (tt.isInsideTradingHours(st)) break;
            st += CommonUtil.MINUTE;
          }
          if (st < endTime)
            qt.setTime(st);
        }
        else
        {
          long st = startTime-CommonUtil.MINUTE;
          while(st > startTime2)
          {
            if (tt.isInsideTradingHours(st)) break;
            st -= CommonUtil.MINUTE;
          }
          if (st > startTime2)
            qt.setTime(st);
        }
      }
      else
        qt.setTime(startTime);

      startTime += recTime;
      lastTick = qt;
    }
    return ticks;
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // Callers infer T as RuntimeException, so the compiler treats this throw as unchecked, and the
    // erased cast lets the original Throwable propagate unchanged. The return type lets callers
    // write throw sneakyThrow(t) so their own code needs no return after it.
    throw (T)thrown;
  }
}
