package com.melsanex.platform.service;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.BarCache;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.databean.InstrumentListener;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Workspace;
import app.bars2.BaseBar;
import app.bars2.Candle;
import app.bars2.OhlcBar;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// Constants, caches and helpers that locate, count and write bar and tick data files.
public class BarDataProvider {
  static int CODE_A = 847362966;

  static int CODE_B = 847362967;
  private static int CODE_C = 847362968;
  private static int DATA_KEY_D = 382737891;
  private static int CODE_E = 382737892;

  static Map dataCache = Collections.synchronizedMap(new HashMap());

  static boolean localDataDirty;

  private static boolean historicalLimitsDirty;

  private static BarCache cache = new BarCache();

  private static Map averageRangeTicks = new HashMap();

  private static Map barCache = new HashMap();

  private static Map earliestCache = new HashMap();

  private static Map barFileCache = new HashMap();

  static Map localData = Collections.synchronizedMap(new HashMap());

  private static InstrumentListener instrumentListener = new DefaultInstrumentListener();

  static final short FIELD_ID_1 = 1;
  static final short FIELD_ID_2 = 2;
  static final short FIELD_ID_3 = 3;
  static final short FIELD_ID_4 = 4;
  static final short FIELD_ID_5 = 5;
  static final short FIELD_ID_6 = 6;
  static final short FIELD_ID_7 = 7;
  static final short FIELD_ID_8 = 8;
  static final short FIELD_ID_9 = 9;
  static final short FIELD_ID_10 = 10;
  static final short FIELD_ID_11 = 11;
  static final short FIELD_ID_12 = 12;
  static final short FIELD_ID_13 = 13;

  static final short RECORD_TYPE_1 = 1;
  static final short RECORD_TYPE_2 = 2;

  // column ids in bar data files
  static final short COLUMN_START_TIME = 1;
  static final short COLUMN_START_OFFSET = 2;
  static final short COLUMN_VOLUME = 3;
  static final short COLUMN_OPEN = 4;
  static final short COLUMN_HIGH = 5;
  static final short COLUMN_LOW = 6;
  static final short COLUMN_CLOSE = 7;
  static final short COLUMN_BID_OPEN = 8;
  static final short COLUMN_BID_HIGH = 9;
  static final short COLUMN_BID_LOW = 10;
  static final short COLUMN_BID_CLOSE = 11;
  static final short COLUMN_ASK_OPEN = 12;
  static final short COLUMN_ASK_HIGH = 13;
  static final short COLUMN_ASK_LOW = 14;
  static final short COLUMN_ASK_CLOSE = 15;
  static final short COLUMN_TRADES = 16;
  static final short COLUMN_OPEN_INTEREST = 17;
  static final short COLUMN_SETTLEMENT = 18;
  static final short COLUMN_VWAP = 19;
  static final short COLUMN_VOLUME_AT_BID = 20;
  static final short COLUMN_VOLUME_AT_OFFER = 21;
  static final short COLUMN_TRADES_AT_BID = 22;
  static final short COLUMN_TRADES_AT_OFFER = 23;

  static String serviceHomeKey(MWInstrument ins, int period) {
    int ag = BarAggregator.getAggregation(period, ins);
    // The key is interned so that equal keys are the same String instance, for example when it is
    // used as a lock.
    return (ins.getKey() + ":" + ag + ":SERVICE_HOME").intern();
  }

  /**
   * Each cache is cleared under its own lock. dataCache and localData are not cleared here.
   */
  static void clearCaches() {
    synchronized (barFileCache) {
      barFileCache.clear();
    }
    synchronized (barCache) {
      barCache.clear();
    }
    synchronized (earliestCache) {
      earliestCache.clear();
    }
    synchronized (averageRangeTicks) {
      averageRangeTicks.clear();
    }
    synchronized (cache) {
      cache.clear();
    }
  }

  static String cacheKey(File dir, int period) {
    return dir.getAbsolutePath() + ":" + period;
  }

  static File getDataDir2(MWInstrument ins) {
    if (ins != null && ins.isCustomContinuous()) ins = ins.getActiveContract();
    File hq = new File(Workspace.getWorkingDir(), "historical_data");
    if (!hq.exists()) {
      File old = new File(Workspace.getWorkingDir(), "tick_data");
      if (old.exists()) {
        CommonUtil.log.info("HistData::getDataDir() renaming tick_data to historical_data");
        // If the rename fails, the old tick_data directory goes on being used in its place.
        if (!old.renameTo(hq)) hq = old;
      } else hq.mkdir();
    }
    if (ins == null) return hq;
    hq = new File(hq, ServiceManager.getDirectoryName(ins));
    if (!hq.exists()) hq.mkdir();
    // Path and special characters are stripped from the symbol and ":" becomes "-", giving one
    // directory name per symbol.
    String sym =
        CommonUtil.replace(
            CommonUtil.replace(
                CommonUtil.replace(
                    CommonUtil.replace(
                        CommonUtil.replace(CommonUtil.replace(ins.getSymbol(), "/", ""), "\\", ""),
                        "*",
                        ""),
                    "@",
                    ""),
                "#",
                ""),
            ":",
            "-");

    File tmp = new File(hq, sym);
    if (tmp.exists()) return tmp;

    String exch = ins.getExchange();
    // An exchange suffix is added only when the symbol alone is ambiguous or there is no usable
    // exchange. IB SMART routes that are not in USD also add the currency, so listings in
    // different currencies stay apart.
    if (!ins.isSymbolUnique() || CommonUtil.isEmpty(exch) || CommonUtil.isEqualIgnoreCase(exch, "NONE")) {
      if (ins.isIB() && CommonUtil.isEqual(exch, "SMART") && !CommonUtil.isEqual(ins.getCurrency(), "USD")) {
        tmp = new File(hq, sym + "." + exch + "." + ins.getCurrency());
      } else if (!CommonUtil.isEmpty(exch) && !CommonUtil.isEqualIgnoreCase(exch, "NONE")) {
        tmp = new File(hq, sym + "." + exch);
      }
    } else {
      // Data for unique symbols is moved from the older symbol.exchange directory to the bare
      // symbol directory.
      File old = new File(hq, sym + "." + exch);
      if (old.exists()) {
        System.err.println(
            "renaming old data directory: " + old.getName() + " to " + tmp.getName());
        old.renameTo(tmp);
      }
    }
    if (!tmp.exists()) tmp.mkdir();
    return tmp;
  }

  static File getDataFile(File dir, MWInstrument ins, int period, long time, boolean regOnly) {
    if (period <= 0) {
      String key = getPeriodStart(period, time) + ".tick_data";
      return new File(dir, key);
    }
    String key = getPeriodStart(period, time) + ".bar_data" + period;
    // Daily files get an "e" suffix when extended hours are included, so regular-hours and
    // extended-hours data live in separate files.
    if (period == 1440 && !regOnly && ServiceManager.isExtendedHours(ins)) key += "e";
    return new File(dir, key);
  }

  static List getDataFiles2(MWInstrument ins, int period, boolean regOnly) {
    return listDataFiles(getDataDir2(ins), ins, period, regOnly);
  }

  static List listDataFiles(File dir, MWInstrument ins, int period, boolean regOnly) {
    if (dir == null || !dir.exists() || !dir.isDirectory()) return Collections.EMPTY_LIST;
    List filtered = new ArrayList();
    String p = ".tick_data";
    if (period > 0) {
      p = ".bar_data" + period;
      // The suffix must match getDataFile, or files written with "e" would never be listed.
      if (period == 1440 && !regOnly && ServiceManager.isExtendedHours(ins)) p += "e";
    }

    File[] files = dir.listFiles();
    for (File file : files) {
      if (file.getName().endsWith(p)) filtered.add(file);
    }

    // File names begin with their period start in milliseconds, so sorting by the parsed prefix
    // puts the files in time order.
    Collections.sort(
        filtered,
        (o1, o2) -> {
          long lng1 = parseFileStartTime(((File) o1).getName());
          long lng2 = parseFileStartTime(((File) o2).getName());
          return Long.compare(lng1, lng2);
        });

    if (filtered.size() > 5000) {
      CommonUtil.log.warning(
          "HistData::getDataFiles() "
              + dir.getPath()
              + " excessive number of files returned: "
              + filtered.size()
              + " consider clearing the local data");
    }

    return filtered;
  }

  static long parseFileStartTime(String s) {
    if (CommonUtil.isEmpty(s)) return 0L;
    String tmp = s.substring(s.lastIndexOf('/') + 1);
    // A name with no dot yields 0, so such files sort first.
    if (tmp.indexOf('.') < 0) return 0L;
    return CommonUtil.parseLong(tmp.substring(0, tmp.indexOf('.')));
  }

  /**
   * Each bar period maps to a file span. Tick data takes an hour, period 1 a week, 5 a month, 30 a
   * half year, 120 two years, and anything else a decade, for example 2017 gives 2010.
   */
  public static long getPeriodStart(int period, long time) {
    if (period <= 0) return CommonUtil.getStartOfHour(time);
    else if (period == 1) return CommonUtil.getStartOfWeek(time);
    else if (period == 5) return CommonUtil.getStartOfMonth(time);
    else if (period == 30) {
      int hr = CommonUtil.getYear(time);
      long tmp = CommonUtil.getMidYear(hr);
      // Period 30 splits the year at mid-year. Times before that point fall in the file starting
      // at the start of the year.
      if (tmp <= time) return tmp;
      return CommonUtil.getStartOfYear(hr);
    } else if (period == 120) return CommonUtil.getStartOfTwoYears(time);
    return CommonUtil.getStartOfYear(CommonUtil.getYear(time) / 10 * 10);
  }

  /**
   * This must return the next getPeriodStart boundary. writeBarsForRange advances by it, so a
   * mismatch would skip time or loop forever.
   */
  public static long getPeriodEnd(int period, long time) {
    if (period <= 0) return CommonUtil.getStartOfHour(time) + 60000L * 60;
    else if (period == 1) return CommonUtil.getStartOfNextWeek(time);
    else if (period == 5) return CommonUtil.getStartOfNextMonth(time);
    else if (period == 30) {
      int hr = CommonUtil.getYear(time);
      long tmp = CommonUtil.getMidYear(hr);
      if (time < tmp) return tmp;
      return CommonUtil.getStartOfYear(hr + 1);
    } else if (period == 120) return CommonUtil.getStartOfNextTwoYears(time);
    return CommonUtil.getStartOfYear(CommonUtil.getYear(time) / 10 * 10 + 10);
  }

  private static int countTickDataFiles2(File dir, long start, long end) {
    if (dir == null || !dir.exists()) return 0;

    // Period 0 is the cache key for tick files. The cached list holds start times parsed from the
    // names and stays until removed from dataCache.
    String key = cacheKey(dir, 0);
    List files = (List) dataCache.get(key);
    if (files == null) {
      files = new ArrayList();
      File[] fs = dir.listFiles();
      if (fs != null) {
        for (File f : fs) {
          String name = f.getName();
          if (!name.endsWith(".tick_data")) continue;
          int index = name.indexOf('.');
          // This assumes every .tick_data name has a numeric prefix. Any other name throws here.
          long time = Long.valueOf(name.substring(0, index));
          files.add(time);
        }
      }
      if (files.size() > 10000)
        System.err.println(
            "countTickDataFiles() Too many files: " + files.size() + " " + dir.getAbsolutePath());
      dataCache.put(key, files);
    }
    int count = 0;
    Iterator itr = files.iterator();
    while (itr.hasNext()) {
      long f = (Long) itr.next();
      // The count is inclusive at both ends.
      if (f < start || f > end) continue;
      count++;
    }
    return count;
  }

  private static int countDataFiles2(
      File dir, MWInstrument ins, int period, long start, long end, boolean regOnly) {
    if (dir == null || !dir.exists()) return 0;

    String key = cacheKey(dir, period);
    List files = (List) dataCache.get(key);
    if (files == null) {
      files = new ArrayList();
      File[] fs = dir.listFiles();
      if (fs != null) {
        for (File f : fs) {
          String p = ".bar_data" + period;
          // The suffix is rebuilt for each file, but it does not change inside the loop.
          if (period == 1440 && !regOnly && ServiceManager.isExtendedHours(ins)) p += "e";
          String name = f.getName();
          if (!name.endsWith(p)) continue;
          int index = name.indexOf('.');
          long time = Long.valueOf(name.substring(0, index));
          files.add(time);
        }
      }
      if (files.size() > 10000)
        System.err.println(
            "countDataFiles() Too many files: " + files.size() + " " + dir.getAbsolutePath());
      dataCache.put(key, files);
    }
    int count = 0;
    Iterator itr = files.iterator();
    while (itr.hasNext()) {
      long f = (Long) itr.next();
      if (f < start || f > end) continue;
      count++;
    }
    return count;
  }

  private static void writeBarsForRange(
      MWInstrument ins, List bars, int period, long start, long end, boolean force, boolean regOnly) {
    long s = getPeriodStart(period, start);
    long e = getPeriodEnd(period, end);
    File dir = getDataDir2(ins);
    // Period windows are walked one after another. Each gets the overall end, not its own end, so
    // every window except the last counts as filled to its end.
    for (long curr = s; curr < e; curr = getPeriodEnd(period, curr)) {
      writeBarsForPeriod(ins, bars, dir, period, curr, end, force, regOnly);
    }
  }

  private static void writeBarsForPeriod(
      MWInstrument ins,
      List bars,
      File dir,
      int period,
      long start,
      long end,
      boolean force,
      boolean regOnly) {
    // Custom continuous instruments are never written. Their directory resolves to the active
    // contract.
    if (ins.isCustomContinuous()) return;
    if (bars == null) return;

    long dataStart = getPeriodStart(period, start);
    long dataEnd = getPeriodEnd(period, dataStart);
    List tmp = new ArrayList();
    boolean filledEdges = true;
    boolean filledWindow = true;
    // filledEdges means the data reaches back to the period start, and filledWindow means it runs
    // to the period end. A request that starts on or before the boundary, or ends on or after it,
    // cannot prove that coverage.
    if (start <= dataStart) filledEdges = false;
    if (end >= dataEnd) filledWindow = false;
    for (Object o : bars) {
      BaseBar b = (BaseBar) o;
      // Incomplete bars are never written. The input is assumed sorted, so the first bar at or
      // beyond dataEnd ends the scan.
      if (!b.isComplete()) continue;
      if (b.getStartTime() < dataStart) filledEdges = false;
      else if (b.getStartTime() >= dataEnd) {
        filledWindow = false;
        break;
      } else {
        tmp.add(b);
      }
    }
    if (CommonUtil.isNullOrEmpty(tmp)) return;

    File dataFile = getDataFile(dir, ins, period, start, regOnly);

    // Unless forced, the write is skipped when the existing header already covers the bars' span.
    if (!force && dataFile.exists()) {
      BarFileHeader hdr = readBarFileHeader(dataFile);
      if (hdr.valid) {
        long min = ((BaseBar) tmp.get(0)).getStartTime();
        long max = ((BaseBar) tmp.get(tmp.size() - 1)).getStartTime();
        // Daily bars widen the compared range by 12 hours on each side, so small start-time shifts
        // between sources still count as already covered.
        if (period == 1440) { min -= 60000L * 60 * 12; max += 60000L * 60 * 12;}
        if (hdr.fullRange) {
          // file already contains the complete range
          if (min >= hdr.rangeStart && max <= hdr.rangeEnd) return;
        } else {
          // file has the same coverage and already spans the bars to write
          int coverage =
              filledEdges && filledWindow
                  ? 3
                  : filledEdges ? 1 : filledWindow ? 2 : 0;
          if (coverage == hdr.coverageType && min >= hdr.rangeStart && max <= hdr.rangeEnd) return;
        }
      }
    }

    DataOutputStream out = null;
    try {
      long lastTickTime = getLastTickTime(ins);

      // An existing file is merged with the new bars only when the new bars reach at least one
      // edge of the period. Without that merge, a partial write would replace bars already on disk
      // outside the new range.
      if (!force && dataFile.exists() && (filledEdges || filledWindow)) {
        List tmp2 = new ArrayList();
        BarFileScan scan = loadBars(ins, tmp2, dataFile);
        tmp = BarAggregator.merge(tmp2, tmp);
        if (scan.firstBarTime == 0) filledEdges = false;
        if (scan.lastBarTime == 0 && dataEnd <= lastTickTime) filledWindow = false;
      }

      if (dataEnd > lastTickTime && !filledWindow) {
        System.err.println(
            "writeBars2() dataEnd: " + CommonUtil.formatTime(dataEnd) + " > current time!");
        CommonUtil.dumpStack();
      }

      // The week bounds are looked up 3 days past dataStart so that the lookup lands inside the
      // trading week and not on its boundary. The check uses bars, the full input, and not only
      // the bars kept for this period.
      if (period == 1) { // 1 minute series: check against the bounds of the week, looked up three days into the period
        long sd = ins.getStartOfWeek(dataStart + (1000 * 60 * 60 * 24 * 3), false);
        long ed = ins.getEndOfWeek(dataStart + (1000 * 60 * 60 * 24 * 3), false);
        filledEdges = filledEdges && ((BaseBar) bars.get(0)).getStartTime() > sd;
        filledWindow = filledWindow && (((BaseBar) bars.get(bars.size() - 1)).getEndTime() + 30000) < ed;
      }

      // Coverage flags are packed as 1 when the start edge is filled, 2 when the end is filled and
      // 3 for both. The same encoding builds the value compared with hdr.coverageType above, so
      // the two must stay in step.
      int ff =
          filledEdges && filledWindow
              ? 3
              : filledEdges ? 1 : filledWindow ? 2 : 0;

      boolean hasAllOHLC = false;
      boolean hasAllCandles = false;
      boolean hasVolume = false;
      boolean hasOI = false;
      boolean hasSettlement = false;
      boolean hasTrades = false;
      boolean hasVWAP = false;
      boolean hasVolB = false;
      boolean hasVolA = false;
      boolean hasTradesB = false;
      boolean hasTradesA = false;
      int iter = 0;
      // Bars are scanned from newest to oldest, at most 1000 of them. The scan keeps going past 10
      // bars only while no volume has been seen, so a field that first appears in older bars past
      // that point gets no column.
      for (int i = tmp.size() - 1; i >= 0 && iter < 1000 && (iter <= 10 || !hasVolume); i--) {
        iter++;
        BaseBar b = (BaseBar) tmp.get(i);
        if (b instanceof OhlcBar) hasAllOHLC = true;
        else if (b instanceof Candle) hasAllCandles = true;
        if (b.getVolumeAsFloat() != 0) hasVolume = true;
        if (b.getOpenInterest() != 0) hasOI = true;
        if (b.getSettlement() != 0) hasSettlement = true;
        if (b.getTrades() != 0) hasTrades = true;
        if (b.getVWAP() != 0) hasVWAP = true;
        if (b.getVolumeAtBid() != 0) hasVolB = true;
        if (b.getVolumeAtOffer() != 0) hasVolA = true;
        if (b.getTradesAtBid() != 0) hasTradesB = true;
        if (b.getTradesAtOffer() != 0) hasTradesA = true;
      }

      ArrayList<BarColumn> cols = new ArrayList<BarColumn>();
      if (period <= 120 && period > 0) { // short offset from the period start; larger bars store the full timestamp
        cols.add(
            new BarColumn(
                COLUMN_START_OFFSET,
                (short) 2,
                (b, out2) ->
                    out2.writeShort((int) ((b.getStartTime() - dataStart) / (period * 60000L)))));
      } else {
        cols.add(new BarColumn(COLUMN_START_TIME, (short) 8, (b, out2) -> out2.writeLong(b.getStartTime())));
      }
      if (hasAllOHLC) {
        cols.add(new BarColumn(COLUMN_OPEN, (short) 4, (b, out2) -> out2.writeFloat(b.getOpen())));
        cols.add(new BarColumn(COLUMN_HIGH, (short) 4, (b, out2) -> out2.writeFloat(b.getHigh())));
        cols.add(new BarColumn(COLUMN_LOW, (short) 4, (b, out2) -> out2.writeFloat(b.getLow())));
        cols.add(new BarColumn(COLUMN_CLOSE, (short) 4, (b, out2) -> out2.writeFloat(b.getClose())));
      }
      if (hasAllCandles) {
        cols.add(new BarColumn(COLUMN_BID_OPEN, (short) 4, (b, out2) -> out2.writeFloat(b.getBidOpen())));
        cols.add(new BarColumn(COLUMN_BID_HIGH, (short) 4, (b, out2) -> out2.writeFloat(b.getBidHigh())));
        cols.add(new BarColumn(COLUMN_BID_LOW, (short) 4, (b, out2) -> out2.writeFloat(b.getBidLow())));
        cols.add(new BarColumn(COLUMN_BID_CLOSE, (short) 4, (b, out2) -> out2.writeFloat(b.getBidClose())));
        cols.add(new BarColumn(COLUMN_ASK_OPEN, (short) 4, (b, out2) -> out2.writeFloat(b.getAskOpen())));
        cols.add(new BarColumn(COLUMN_ASK_HIGH, (short) 4, (b, out2) -> out2.writeFloat(b.getOpenPrice())));
        cols.add(new BarColumn(COLUMN_ASK_LOW, (short) 4, (b, out2) -> out2.writeFloat(b.getClosePrice())));
        cols.add(new BarColumn(COLUMN_ASK_CLOSE, (short) 4, (b, out2) -> out2.writeFloat(b.getAskClose())));
      }
      if (hasVolume) cols.add(new BarColumn(COLUMN_VOLUME, (short) 4, (b, out2) -> out2.writeFloat(b.getVolumeAsFloat())));
      if (hasTrades) cols.add(new BarColumn(COLUMN_TRADES, (short) 4, (b, out2) -> out2.writeInt(b.getTrades())));
      if (hasVWAP) cols.add(new BarColumn(COLUMN_VWAP, (short) 4, (b, out2) -> out2.writeFloat(b.getVWAP())));
      if (hasOI) cols.add(new BarColumn(COLUMN_OPEN_INTEREST, (short) 4, (b, out2) -> out2.writeFloat(b.getOpenInterest())));
      if (hasSettlement) cols.add(new BarColumn(COLUMN_SETTLEMENT, (short) 4, (b, out2) -> out2.writeFloat(b.getSettlement())));
      if (hasVolB) cols.add(new BarColumn(COLUMN_VOLUME_AT_BID, (short) 4, (b, out2) -> out2.writeFloat(b.getVolumeAtBid())));
      if (hasVolA) cols.add(new BarColumn(COLUMN_VOLUME_AT_OFFER, (short) 4, (b, out2) -> out2.writeFloat(b.getVolumeAtOffer())));
      if (hasTradesB) cols.add(new BarColumn(COLUMN_TRADES_AT_BID, (short) 4, (b, out2) -> out2.writeInt(b.getTradesAtBid())));
      if (hasTradesA) cols.add(new BarColumn(COLUMN_TRADES_AT_OFFER, (short) 4, (b, out2) -> out2.writeInt(b.getTradesAtOffer())));

      long actualStart = ((BaseBar) tmp.get(0)).getStartTime();
      long actualEnd = ((BaseBar) tmp.get(tmp.size() - 1)).getStartTime();
      out =
          new DataOutputStream(new BufferedOutputStream(new FileOutputStream(dataFile)));
      // Header order is magic int, coverage short, interval in milliseconds, bar count, period
      // bounds, first and last bar times, then the column table. The reader is expected to read
      // the same sequence.
      out.writeInt(CODE_E);
      out.writeShort(ff);
      out.writeLong(period * 60L * 1000); // interval in milliseconds
      out.writeInt(tmp.size());
      out.writeLong(dataStart); // data start
      out.writeLong(dataEnd); // data end
      out.writeLong(actualStart); //first bar time
      out.writeLong(actualEnd); //last bar time
      // Each column entry is its id plus its byte width. Bar records that follow hold the columns
      // in this same order with no separators.
      out.writeShort(cols.size());
      for (int i = 0; i < cols.size(); i++) {
        BarColumn col = cols.get(i);
        out.writeShort(col.type);
        out.writeShort(col.size);
      }
      out.writeShort(0); // no extra header fields

      for (Object o : tmp) {
        BaseBar b = (BaseBar) o;
        for (int i = 0; i < cols.size(); i++) {
          BarColumn col = cols.get(i);
          col.writer.write(b, out);
        }
      }

      out.flush();
      out.close();
      // The file listing cached for this directory and period is dropped so that the next count
      // rereads the directory. The earliest-time cache is cleared only when this file starts
      // before the cached value.
      dataCache.remove(cacheKey(dir, period));
      String key = ServiceManager.getDataKey(ins, period, regOnly);
      synchronized (earliestCache) {
        Long l = (Long) earliestCache.get(key);
        if (l != null && l > actualStart) earliestCache.remove(key);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      CommonUtil.closeQuietly(out);
    }
  }

  /**
   * This header is read from a stream the caller opened, and the caller must close it.
   */
  static BarFileHeader parseBarFileHeader(DataInputStream in, File dataFile) {
    BarFileHeader hdr = new BarFileHeader(in, dataFile);
    return readHeader2(hdr);
  }

  /**
   * A missing or unreadable file gives a header with valid false and never throws. The stream is
   * always closed.
   */
  static BarFileHeader readBarFileHeader(File dataFile) {
    BarFileHeader hdr = new BarFileHeader(dataFile);
    if (!dataFile.exists()) {
      hdr.valid = false;
      return hdr;
    }

    try {
      hdr.in = new DataInputStream(new BufferedInputStream(new FileInputStream(hdr.dataFile)));
      return readHeader2(hdr);
    } catch (Exception e) {
      CommonUtil.dumpStack();
    } finally {
      CommonUtil.closeQuietly(hdr.in);
    }
    hdr.valid = false;
    return hdr;
  }
}
