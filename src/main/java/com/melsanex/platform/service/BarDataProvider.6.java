package com.melsanex.platform.service;

import app.bars2.BaseBar;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.databean.InstrumentListener;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.PricePoint;
import com.melsanex.platform.databean.TradingHours;
import com.melsanex.platform.sdk.common.BarOperation;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.srvc.ConnectionService;
import quotes.StockQuoteSource;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * This class handles retrieving historical data from local file(s) or the data source. This class is responsible for updating local storage files and does basic error checking on the resulting data.
 **/
public class BarDataProvider
{
  private static int CODE_C = 847362968;
  static int CODE_A = 847362966;
  static int CODE_B = CODE_A+ 1;
  private static int ALT_CODE = 382737892;
  private static InstrumentListener instrumentListener = new DefaultInstrumentListener();
  static boolean localDataDirty = false;
  static final short CODE_NINE = 9;
  static final short CODE_ELEVEN = 11;

  static private void getBarData(HistRequest labelReq, long minStart, long end, boolean rth, BarOperation operation)
  {
    int interval = labelReq.getRollInterval();
    MWInstrument baseInstr = labelReq.getHistoricalInstrument();
    MWInstrument instr = baseInstr;
    if (baseInstr.isCustomContinuous())
    {
      instr = baseInstr.getActiveContract();
      instr.setUseContinuousData(false);
    }
    int barSize = labelReq.getInterval();

    long start = minStart;
    if(start == 0 || start == Long.MIN_VALUE)
    {
      start = findEarliestBar(instr, interval, rth);
      if (start == -1) return;
    }

    //return if our start > end time
    if (start >= end) return;

    long outputStart = start;
    long outputEnd = end;
    TradingHours th = baseInstr.getTradingHours();
    // Trading-hours filtering applies only to intraday roll intervals, and only when the
    // instrument has hours with filtering turned on.
    boolean filterBars = interval < 1440 && th != null && th.isFilterEnabled();
    // When the stored roll interval differs from the requested size, bars are collected in the
    // filter first and aggregated at the end instead of being sent straight through.
    boolean aggregateBars = interval != barSize;
    HistBarFilter filter = new HistBarFilter(aggregateBars, outputStart, outputEnd, filterBars, baseInstr, rth, operation);

    // Align the start time for intraday bar sizes
    if (barSize <= 30)
      start = CommonUtil.alignStart(start);
    else if (barSize <= 120)
      start = CommonUtil.alignStartInZone(start, baseInstr.resolveTimeZone());

    // Extend the end to the current time when the request ends within one bar of it
    if (ServiceManager.currentTime()-end < barSize*60*1000L)
      end = ServiceManager.currentTime();

    //Expand the data range to whole bars for bar sizes above one day
    if (barSize > 1440)
    {
      start = BarAggregator.getBarRange(baseInstr, BarSize.getBarSize(barSize), start, rth).start;
      end = BarAggregator.getBarRange(baseInstr, BarSize.getBarSize(barSize), end, rth).end;
    }

    //Adjust start to the minimum date available in the data provider
    long minStart2 = getHistoryStart(labelReq.getChart(), instr, interval, rth);
    if (minStart2 != -1)
    {
      if (minStart2 >= end)
        return;
      else if (minStart2 > start)
        start = minStart2;
    }

    // Loading, backfilling and writing local files for one instrument and bar size all run under
    // one lock, so two requests never fill the same files at once.
    synchronized(serviceHomeKey(instr, barSize))
    {
      loadLocalData2(instr, interval);
      BackFill.loadBackFill2(labelReq);
      long curBarStart = start;
      // The loop runs up to the end of the period that contains the end time, so the final file is
      // read whole.
      long localDataEnd = getPeriodEnd(interval, end);
      ConnectionService conn = ServiceManager.getConnectionService(instr);
      boolean connected = conn != null && conn.isConnected();

      //If instrument is expired then just pull from local data
      if (instr.isFuture() && !ServiceManager.supportsExpiredData(instr) && instr.isExpired()) {
        // Expired futures without expired-data support are read from local files only, as if
        // disconnected.
        connected = false;
      }

      // Determine if there is any local data to try and use
      File dir = getDataDir2(instr);
      int localFileCount = countDataFiles2(dir, instr, interval, getPeriodStart(interval, start), localDataEnd, rth);
      // Nothing can be produced when there are no local files and no connection.
      if (!connected && localFileCount <= 0) {
        return;
      }

      CommonUtil.logger.info("HistData::_getData() "+instr.getKey()+ " start: "+CommonUtil.formatTime(start)+" end: "+CommonUtil.formatTime(end)+" barSize: "+barSize+" rth: "+labelReq.isFullHistory());

      boolean noData = false;
      long noDataStart = curBarStart;
      // Worked number: a roll interval of 30 or more steps back 604800000 ms (one week) when a gap
      // starts mid-file; smaller intervals step back 86400000 ms (one day).
      long rangeInc = interval >= 30 ? 7L * 24 * 60 * 60 * 1000 : 24L * 60 * 60 * 1000;

      // Check if curBarStart is the start of a period or its mid-period. Used to determine if this data file is being filled partially or not.
      boolean filePartial = true;
      // A start that falls exactly on a period boundary means the first file is read in full, so
      // no extra lead-in range is fetched before the gap.
      if (curBarStart == getPeriodStart(interval, curBarStart))
        filePartial = false;
      int fileCount = 0; //Used to stop reading once all local files are read while disconnected
      // Each pass handles one period file. A gap is opened when a file is missing or incomplete,
      // and it is closed by streaming from the source once data is found again.
      while(curBarStart < localDataEnd)
      {
        File targetFile = getDataFile(dir, instr, interval, curBarStart, rth);
        BarFileHeader head = readBarFileHeader(targetFile);
        if (head.exists)
        {
          fileCount++;
          if (labelReq.isSuspended()) return;

          if(head.complete)
          {
            if (noData && connected)
            {
              // When the file is partial, the fetch starts one range increment earlier so the gap
              // is fully covered. The output is still clipped to the later of the gap start and
              // outputStart.
              streamBars(labelReq, !filePartial? noDataStart : noDataStart - rangeInc, curBarStart,
                  Math.max(noDataStart, outputStart), curBarStart, filter);
              noData = false;
            }
            filePartial = false;
          }
          else
          {
            //Data in this file begins after the start of its period
            if(head.missingStart)
            {
              if (connected)
              {
                if (noData)
                {
                  streamBars(labelReq, !filePartial? noDataStart : noDataStart - rangeInc, head.dataStart,
                      Math.max(noDataStart, outputStart), head.dataStart, filter);
                  noData = false;
                }
                //Fill in partial data for file when no other data present
                else if (head.dataStart > start) {
                  // The partial fill starts at whichever is later, the request start or the start
                  // of this period.
                  long st = start > curBarStart? start : curBarStart;
                  streamBars(labelReq, !filePartial? st : st - rangeInc, head.dataStart, st, head.dataStart, filter);
                }
              }
              filePartial = false;
            }
            //Data in this file ends before the end of its period
            if(head.missingEnd)
            {
              if (noData && connected)
              {
                streamBars(labelReq, !filePartial? noDataStart : noDataStart - rangeInc, curBarStart,
                    Math.max(noDataStart, outputStart), curBarStart, filter);
              }
              // A file that ends early opens a gap from its last bar, which is filled when the
              // next data is found or after the loop.
              noData = true;
              noDataStart = head.dataEnd;
              filePartial = false;
            }
            //Remember if there is missing data at this point but we havent found data yet
            if (!head.complete && !head.missingStart && !head.missingEnd) {
              noData = true;
              noDataStart = curBarStart;
            }
          }
          //Now we can read all local data for this period
          readBars(instr, outputStart, outputEnd, head.data, filter);
        }
        else if (!noData)
        {
          noData = true;
          noDataStart = curBarStart;
        }
        curBarStart = getPeriodEnd(interval, curBarStart);

        //If not connected then use the file count to determine if we have all the data we want
        if (!connected) {
          // While disconnected, stop once every counted local file has been read; otherwise empty
          // periods would be walked up to localDataEnd for nothing.
          if (fileCount >= localFileCount) break;
        }
      }
      if (labelReq.isSuspended()) return;
      long gapRange = rangeInc;
      //Lastly fill in remaining data if we have missing bars
      if (connected && noData)
      {
        // Any gap still open after the last file is fetched up to localDataEnd.
        streamBars(labelReq, !filePartial? noDataStart : noDataStart - gapRange, localDataEnd,
            noDataStart, localDataEnd, filter);
        if (labelReq.isSuspended()) return;
      }

      //Check if we should cache the empty data range
      if (connected || instr.isLocalDataOnly()) {
        long earliest = findEarliestBar(instr, interval, rth);
        // The earliest known bar is moved back when this request produced an older first bar.
        if (filter.firstBar != null && (earliest == -1 || earliest > filter.firstBar.getStartTime()))
        {
          earliest = filter.firstBar.getStartTime();
          cacheEarliest(instr, barSize, earliest, rth);
        }
        if (labelReq.isSuspended()) return;

        // Cached data before the earliest bar is trimmed only if the request reached past it by
        // more than 7 days, or 31 days for daily bars.
        long thresh = 7L * 24 * 60 * 60 * 1000;
        if (interval == 1440)
          thresh = 31L * 24 * 60 * 60 * 1000;
        if (earliest != -1 && earliest - start > thresh)
          trimCacheBefore(instr, barSize, earliest, rth);
      }
    }
    if (labelReq.isSuspended()) return;

    //Check for a forming bar if the request ends at the end of the data
    LiveTicker fb = LiveTicker.get(instr);

    long lastFeedTime = fb.getLastTimestamp();

    long now = ServiceManager.currentTime();
    // A missing or future feed timestamp is replaced by the current time.
    if (lastFeedTime <= 0 || lastFeedTime >= now)
      lastFeedTime = now;

    //If outside trading hours then adjust to end of day
    if (!baseInstr.isInsideTradingDay(lastFeedTime, rth, true))
    {
      long t = lastFeedTime;
      long nt = baseInstr.getEndOfDay(t, rth);
      // Walk back up to 5 days to find the latest end of day that is not after the feed time,
      // which covers weekends and holidays. The result is capped at now.
      for (int i = 0; nt > lastFeedTime && i < 5; i++) {
        t -= 24 * 60 * 60 * 1000;
        nt = baseInstr.getEndOfDay(t, rth);
      }
      lastFeedTime = nt;
      if (lastFeedTime > now) lastFeedTime = now;
    }

    boolean lastFeedLaterThanEnd = false;
    if (interval == 1440 && filter.lastBar != null)
    {
      //The last daily bar already reaches the last feed time
      if (lastFeedTime > 0 && filter.lastBar.getEndTime() >= lastFeedTime)
        lastFeedLaterThanEnd = true;
    }

    // The forming bar is added only when the request reaches to within one minute of the last feed
    // time, and only if the last daily bar does not already cover it.
    if (!lastFeedLaterThanEnd && end >= (lastFeedTime - 1*60*1000)) //Get realtime data (Either forming bar or last complete bar)
    {
      if (interval == 1)
      {
        // Worked number: minute bars from the last 15 minutes (900000 ms) are added, and only
        // those newer than the last bar already passed to the filter.
        List<BaseBar> minBars = fb.getMinuteBars(lastFeedTime-15*60*1000);
        for (BaseBar bar : minBars)
        {
          if (filter.lastBar == null || bar.getStartTime() > filter.lastBar.getStartTime())
            filter.onBar(bar);
        }
      }
      else
      {
        boolean rthPeriod = rth;
        // For non-stock daily bars, the full session is used when the service has no RTH daily
        // bars.
        if (!instr.isStock() && (interval == 1440 && !ServiceManager.supportsRthDailyBars(instr)))
          rthPeriod = false;

        if (lastFeedTime <= 0)
          lastFeedTime = now;

        long startTime = BarAggregator.getBarStart(baseInstr, BarSize.getBarSize(interval), lastFeedTime, rthPeriod);

        //Go back one more day when the earliest minute data is less than a day old
        if (lastFeedTime - findEarliestBar(instr, 1, false) < 24L * 60 * 60 * 1000)
          startTime -= 24L * 60 * 60 * 1000;

        // A daily bar start in the future is moved back a day unless the last daily bar already
        // ends within a day of it.
        if (interval == 1440 && startTime > now) {
          if (filter.lastBar == null || filter.lastBar.getEndTime() <= startTime - 24L * 60 * 60 * 1000)
            startTime -= 24L * 60 * 60 * 1000;
        }
        List<BaseBar> bars = new ArrayList<BaseBar>();
        try
        {
          HistRequest intradayReq = new HistRequest(labelReq, 1, rthPeriod);
          bars = getBarList(intradayReq, startTime, end, rthPeriod);
        }
        catch (MWException e)
        {
          CommonUtil.logger.warning("HistData::_getData() "+baseInstr.getSymbol()+" "+e.getMessage());
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }

        // For custom futures, remove any bars that aren't on the correct instrument to prevent future feeding
        for (BaseBar bar : new ArrayList<BaseBar>(bars)) {
          if (!bar.onInstrument(instr)) {
            CommonUtil.logger.warning("HistData::_getData() removing bad bar: " + bar);
            bars.remove(bar);
          }
        }

        // Aggregate the minute bars to the roll interval
        List<BaseBar> aggBars = BarAggregator.aggregate(bars, 1, interval, rthPeriod, baseInstr);
        if (filter.lastBar != null) {
          // Worked number: 6 hours (21600000 ms) is added to the last bar's start before resolving
          // its trading day. Daily bars that start more than 12 hours before that day's start are
          // dropped.
          long startOfDay = baseInstr.getStartOfDay(filter.lastBar.getStartTime() + 6L * 60 * 60 * 1000, rthPeriod);

          for (BaseBar bar : new ArrayList<BaseBar>(aggBars)) {
            if (interval == 1440) {
              if ((bar.getStartTime() + (12L * 60 * 60 * 1000)) < startOfDay) {
                aggBars.remove(bar);
              }
            }
            else if (filter.lastBar.getEndTime() > bar.getStartTime()) {
              aggBars.remove(bar);
            }
          }
        }
        if (!CommonUtil.isEmpty(aggBars)) {
          long lastStart = filter.lastBar == null? -1 : filter.lastBar.getStartTime();
          for (BaseBar b : aggBars){
            // Bars built from live minute data are marked incomplete because the period may still
            // be forming.
            b.setComplete(false);
            //Skip bars that are not after the latest bar already sent
            if(b.getStartTime() > lastStart)
              filter.onBar(b);
          }
        }
      }
    }

    if (aggregateBars)
    {
      List<BaseBar> aggregate = BarAggregator.aggregate(filter.bars, interval, barSize, rth, baseInstr);
      for (BaseBar bar : aggregate)
      {
        // Aggregated bars are clipped to the original request range, since start and end were
        // widened above.
        if (bar.getStartTime() >= outputStart && bar.getStartTime() < outputEnd)
          operation.onBar(bar);
      }
    }
  }

  /**
   * Returns the closing price points for the requested range, backfilling the local data files
   * when they are missing or do not cover the range.
   */
  public static List getClosingData2(HistRequest labelReq, long minStart, long endTime)
  {
    MWInstrument instr = labelReq.getHistoricalInstrument();

    int barSize = labelReq.getInterval();
    // A bar size of zero or less is treated as one minute.
    if (barSize <= 0)
      barSize = 1;

    boolean rth = labelReq.isFullHistory();
    CommonUtil.logger.info("HistData::getClosingData() " + instr.getKey() + " bs: " + barSize + " minStart: " + CommonUtil.formatTime(minStart) + " end: " + CommonUtil.formatTime(endTime)+ " rth: "+rth);
    long minStart2 = getHistoryStart(labelReq.getChart(), instr, barSize, rth);
    if (minStart2 != -1 && minStart2 > minStart)
      minStart = minStart2;

    int interval = BarAggregator.getBaseInterval(barSize, instr);

    List<PricePoint> bars = new ArrayList<PricePoint>(1000);
    if (instr.isCustomContinuous())
    {
      List<BaseBar> rawbars = getBars(new HistRequest(labelReq, interval), minStart, endTime);
      for (BaseBar b : rawbars) {
        bars.add(new PricePoint(b.getStartTime(), b.getClose()));
      }
    }
    else
    {
      File dir = getDataDir2(instr);
      List<File> files = listDataFiles(dir, instr, interval, rth);
      //check for valid data
      if (CommonUtil.isEmpty(files))
      {
        //STEP 1: fill up the missing file data
        getBars(labelReq, minStart, endTime);
        //STEP 2: re-enumerate the files
        files = listDataFiles(dir, instr, interval, rth);

        if (CommonUtil.isEmpty(files))
          return new ArrayList<>();
      }

      //Now we can read all local data for this period
      for (File f : files)
        addPricePointsFromFile(instr, bars, f);

      // Worked number: if the data ends more than 5 bars before endTime, for example 25 minutes
      // early with 5-minute bars, a backfill is run and the files are read again.
      if (CommonUtil.isEmpty(bars) || bars.get(0).getTime() > minStart || bars.get(bars.size()-1).getTime() < endTime - (barSize*60*1000L * 5))
      {
        getBars(labelReq, minStart, endTime);
        files = listDataFiles(dir, instr, interval, rth);

        if (CommonUtil.isEmpty(files))
          return new ArrayList<>();
        bars.clear();
        for (File f : files)
          addPricePointsFromFile(instr, bars, f);
      }
    }

    if (CommonUtil.isEmpty(bars)) return bars;

    TradingHours th = instr.getTradingHours();
    if (th != null && barSize < 1440 && th.isFilterEnabled()) {
      List<PricePoint> list = new ArrayList<PricePoint>();
      PricePoint pp;
      // A point is kept if either its first second or its last second falls inside trading hours.
      // Worked number: for 5-minute bars, delta is 299000 ms.
      long delta = (barSize*60*1000L) - 1000;
      Iterator<PricePoint> iter = bars.iterator();
      while (iter.hasNext())
      {
        pp = iter.next();
        // Points are read in file order, and the loop stops at the first point after endTime.
        if (pp.getTime() > endTime) break;
        if (instr.isInsideTradingHours(pp.getTime()+1000, rth, false) || instr.isInsideTradingHours(pp.getTime()+delta, rth, false))
          list.add(pp);
      }
      bars = list;
    }
    else if(bars.get(bars.size()-1).getTime() > endTime)
    {
      List<PricePoint> list = new ArrayList<PricePoint>();
      PricePoint pp;
      Iterator<PricePoint> iter = bars.iterator();
      while (iter.hasNext())
      {
        pp = iter.next();
        if (pp.getTime() > endTime) break;
        list.add(pp);
      }
      bars = list;
    }

    if (barSize != interval)// get close point for each barSize bar
      bars = BarAggregator.aggregateClosePoints(bars, interval, barSize, rth, instr);
    return bars;
  }

  static private List getHistoricalData4(HistRequest req, long startTime, long endTime)
  {
    try
    {
      if (req.isPreviewOnly()) return Collections.emptyList();

      MWInstrument instr = req.getHistoricalInstrument();
      ConnectionService serv = ServiceManager.getConnectionService(instr);
      if (serv == null || !serv.isConnected()) return Collections.emptyList();

      //Limit the request to one week past the expiry of the instrument
      if (instr.hasExpiryDate())
      {
        if (startTime > instr.getExpiryTime())
          return Collections.emptyList();
        // Worked number: the end is capped at 7 days (604800000 ms) past expiry, and a start after
        // expiry returns nothing.
        if (endTime > instr.getExpiryTime() + 7L * 24 * 60 * 60 * 1000)
          endTime = instr.getExpiryTime() + 7L * 24 * 60 * 60 * 1000;
      }

      TreeSet<BaseBar> list = new TreeSet<BaseBar>();
      int barSize = req.getRollInterval();
      boolean rth = req.isFullHistory();

      String sym = instr.getHistoricalSymbol(serv.getSourceType());

      long earliest = getLastTickTime(instr);

      // For daily bars, move the end time back to the end of an earlier trading day if it lies in the current day
      if (barSize == 1440) {
        boolean rthTradingDay = rth;
        long earliestStart = instr.getStartOfDay(earliest, rthTradingDay);
        if ( instr.getEndOfDay(earliest, rthTradingDay) >= earliest
            && endTime > earliestStart)
        {
          long endTime2 = endTime;
          // Step back one day at a time until the end time falls before the start of the day of
          // the last tick, so the still-forming current day is not requested.
          while(endTime > earliestStart) {
            endTime2 -= 24 * 60 * 60 * 1000;
            endTime = instr.getEndOfDay(endTime2, rthTradingDay);
          }
        }
      }

      if (endTime <= startTime) {
        return Collections.emptyList();
      }

      //Check if we have already attempted to backfill this range once before
      if (isRangeCached(instr, barSize, startTime, endTime, rth))
      {
        CommonUtil.logger.info("HistData::getHistoricalData() no data available! "+serv.getSourceType()+" symbol: " + sym + " barSize: " + barSize + " start: " + CommonUtil.formatTime(startTime)+ " end: "+CommonUtil.formatTime(endTime)+ " rth: "+rth);
        return new ArrayList<BaseBar>();
      }

      CommonUtil.logger.info("HistData::getHistoricalData() "+serv.getSourceType()+" symbol: " + sym + " barSize: " + barSize + " start: " + CommonUtil.formatTime(startTime)+ " end: "+CommonUtil.formatTime(endTime)+ " rth: "+rth);

      req.pause();
      long startLoop = System.currentTimeMillis();

      //Load stock data from google
      if ((instr.isStock() || instr.isIndex() || instr.isCash()) && ServiceManager.getServiceHolder(instr).getConfig().isGoogleStocks())
      {
        List<BaseBar> gbars = StockQuoteSource.fetchBars(instr, barSize, startTime, endTime, false, false);
        if (!CommonUtil.isEmpty(gbars))
          list.addAll(gbars);
      }

      if (CommonUtil.isEmpty(list))
      {
        HistRequest histReq = req;
        if (instr.isCustomContinuous())
        {
          instr = instr.getActiveContract();
          histReq = new HistRequest(req, instr);
        }

        if (instr.getSourceType() != null && !instr.getSourceType().isCompatible(serv.getSourceType()))
        {
          MWInstrument temp = instr.getInstrument(serv.getSourceType(), false);
          if (temp != null)
            histReq = new HistRequest(histReq, temp);
        }

        try
        {
          //Intraday requests are split into ranges of 20 days, working backwards from the end time
          if (barSize <= 30)
          {
            // Each fetch window begins at a period boundary of a coarser size: 5 for 1-minute, 30
            // for 5-minute and 120 for 30-minute requests.
            int barSize2 = 5;
            if (barSize == 5)
              barSize2 = 30;
            else if (barSize == 30)
              barSize2 = 120;

            long curEndTime = endTime;
            while (curEndTime > startTime) //we have to start at endtime and work backwards
            {
              long curStartTime = getPeriodStart(barSize2, curEndTime - (20 * 24 * 60 * 60 * 1000));
              if (curStartTime < startTime) curStartTime = startTime;

              List<BaseBar> tick = serv.getHistoricalBars(histReq, curStartTime, curEndTime);
              if (CommonUtil.isEmpty(tick))
                break;
              else if (tick.get(tick.size()-1).getEndTime() <= curStartTime) //Handle cases like index bars limiting to amount of bars returned
                break;

              list.addAll(tick);
              long lastBarTime = tick.get(0).getStartTime();

              if (lastBarTime - curStartTime > 7L * 24 * 60 * 60 * 1000) //Stop on a gap of more than 1 week
                break;

              // The next window ends at the earlier of the first returned bar and the window
              // start, so the windows never overlap upward.
              curEndTime = (lastBarTime < curStartTime ? lastBarTime : curStartTime);
              if (req.isSuspended()) return new ArrayList<BaseBar>(list);
            }
          }
          else // Get all data at a time
          {
            List<BaseBar> tick = serv.getHistoricalBars(histReq, startTime, endTime);
            if (!CommonUtil.isEmpty(tick))
              list.addAll(tick);
          }
        }
        catch (Exception e)
        {
          // Bars already fetched are written out before the error is rethrown.
          if (!CommonUtil.isEmpty(list)) { //Lets store all the data we got
            CommonUtil.logger.info("HistData::getHistricalData() error occurred: "+instr.getKey()+" "+barSize + " writing records: "+list.size() + " error: "+e.getMessage());
            importBars(instr, new ArrayList<BaseBar>(list), req.isFullHistory());
          }

          //Ignore "no data" errors
          if (!e.getMessage().toUpperCase().startsWith("NO DATA")) {
           if (e instanceof MWException) throw (MWException)e;
           throw new MWException(ErrorCodes.E_GET_HISTORICAL_DATA, instr.getSymbol(), req.getInterval(), e.getMessage());
          }
        }
      }
      if (req.isSuspended()) return new ArrayList<BaseBar>(list);

      //remove bars that are outside the start-end range
      while(!CommonUtil.isEmpty(list)) {
        if (list.last().getStartTime() >= endTime)
          list.remove(list.last());
        else
          break;
      }

      long startTS = 0, endTS = 0;
      if (!list.isEmpty() && list.last().getStartTime() >= startTime)
      {
        startTS = list.first().getStartTime();
        endTS = list.last().getStartTime();
        CommonUtil.logger.info("HistData::getHistoricalData() elapsed: " + (System.currentTimeMillis() - startLoop) + "ms " + serv.getSourceType() + " symbol: " + sym + " barSize: " + barSize + " start: " + CommonUtil.formatTime(startTime) + " end: " + CommonUtil.formatTime(endTime) + " bars: " + list.size() + " data start: " + CommonUtil.formatTime(startTS) +" data end: " + CommonUtil.formatTime(endTS));
      }
      else
      {
        CommonUtil.logger.info("HistData::getHistoricalData() elapsed: "+(System.currentTimeMillis()-startLoop)+"ms "+serv.getSourceType()+" symbol: " + sym + " barSize: " + barSize + " start: " + CommonUtil.formatTime(startTime) + " end: " + CommonUtil.formatTime(endTime)+" no data!");
        // An empty result is recorded so that this range is not requested again.
        addCacheEntry(instr, barSize, startTime, endTime, rth);
      }
      return new ArrayList<BaseBar>(list);
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }

  public static void sortBarsAscending(List list)
  {
    if(CommonUtil.isEmpty(list)) return;
    if(list.size() == 1) return;

    BaseBar first = (BaseBar)list.get(0);
    BaseBar last = (BaseBar)list.get(list.size()-1);
    // Only the first and last bars are compared, so a list that is not monotonic is left as it is.
    if(first.getStartTime() < last.getStartTime()) return;

    Collections.reverse(list);
  }

  // Returns the last tick time of the instrument, or the current time if there is none or it is stale
  private static long getLastTickTime(MWInstrument instr) {
    LiveTicker fb = LiveTicker.get(instr);
    if (fb == null)
      return ServiceManager.currentTime();
    long lastUpdate = fb.getLastTimestamp();
    // Worked number: a timestamp more than 20 minutes (1200000 ms) old is treated as stale.
    if (lastUpdate < ServiceManager.currentTime() - 20 * 60*1000) //Ignore timestamps older than 20 minutes
      return ServiceManager.currentTime();
    return lastUpdate;
  }
}
