/*
 * Keeps historical bars and ticks as binary files, one file per time window in a directory per
 * instrument, and replays them through bar and tick callbacks. Writers sample the data to choose
 * columns, then write a header with a format code, coverage flags, window and data times and a
 * column table; readers parse several header formats and replay the rows. getBarData and
 * streamTicks walk the windows in order, read the files that exist and fetch the gaps from the
 * connection service, writing what they fetch back to disk. Static maps cache file lists, history
 * limits, earliest times, pending fetches and ranges known to be empty, and each instrument series
 * is serialized by locking its interned serviceHomeKey string.
 */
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
import app.bars2.Bar2;
import com.melsanex.platform.databean.PricePoint;
import com.melsanex.platform.sdk.common.BarOperation;
import com.melsanex.platform.sdk.common.BarSize;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import com.melsanex.common.Util;
import app.bars2.TickData;
import app.bars2.TickFactory;
import java.lang.ref.SoftReference;
import java.util.Collection;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.sdk.common.TickOperation;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.RollSettings;
import com.melsanex.platform.service.srvc.ConnectionService;
import com.melsanex.platform.ui.draw.DataManager;
import java.util.TimeZone;
import java.util.TreeSet;
import org.json.JSONArray;
import org.json.JSONObject;
import com.melsanex.common.MWException;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.databean.TradingHours;
import quotes.StockQuoteSource;
import com.melsanex.common.Globals;
import com.melsanex.platform.common.Enums$BackAdjustMethod;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.DataHome;
import com.melsanex.platform.sdk.common.Enums.BarData;
import lombok.SneakyThrows;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.common.Enums$RollMethod;

// Constants, caches and helpers that locate, count and write bar and tick data files.
public class BarDataProvider {
  /**
   * Format codes stored as the first int of a data file. readHeader picks a layout by comparing
   * that int against these values: CODE_E heads the bar files that writeBarsForPeriod writes, and
   * CODE_C heads the tick files that writeTicks writes. The values must never change while files
   * written with them exist.
   */
  static int CODE_A = 847362966;

  static int CODE_B = 847362967;
  private static int CODE_C = 847362968;
  /**
   * Files headed by DATA_KEY_D are checked by exact byte size in validateDataFile and deleted on a
   * mismatch. Files headed by CODE_A or CODE_B are read through the fixed-width hourly path.
   */
  private static int DATA_KEY_D = 382737891;
  private static int CODE_E = 382737892;

  /**
   * Maps cacheKey(dir, period) to the list of file start times found in that directory. The count
   * methods fill it lazily, and both writers remove their key after each write so the next count
   * rescans the directory. It is a synchronized map because readers and writers of different
   * series share it.
   */
  static Map dataCache = Collections.synchronizedMap(new HashMap());

  /**
   * Set whenever a local-data registration or its processed time changes. loadCaches clears it
   * after reading local_data.json, so a true value marks the in-memory state as newer than the
   * file.
   */
  static boolean localDataDirty;

  /**
   * Set when setHistoryLimit stores a new limit in barCache, and cleared after
   * historical_limits.json has been loaded.
   */
  private static boolean historicalLimitsDirty;

  /**
   * Holds CacheEntry ranges that were fetched and came back empty. isRangeCached consults it
   * before a fetch, so an empty range is not requested again until its entry expires.
   */
  private static BarCache cache = new BarCache();

  /**
   * Cleared in clearCaches and per key in clearCache; nothing else in this class reads or writes
   * it.
   */
  private static Map averageRangeTicks = new HashMap();

  /**
   * Maps a history key to the earliest time for which history is available. setHistoryLimit fills
   * it and loadCaches loads it from JSON. Its monitor also guards barFileCache and the per-key
   * removals in clearCache.
   */
  private static Map barCache = new HashMap();

  /**
   * Maps a history key to the earliest bar or tick start found on disk. A write that adds older
   * data removes the key, so the next findEarliestBar rescans the headers.
   */
  private static Map<String, Long> earliestCache = new HashMap<String, Long>();

  /**
   * Maps a history key to the time until which a fetch is pending, as set by markFetchPending.
   * setHistoryLimit does nothing while that time is still in the future.
   */
  private static Map barFileCache = new HashMap();

  /**
   * Maps an instrument key to its LocalData, the set of imported files registered for it. Filled
   * by addLocalData and by loadCaches.
   */
  static Map localData = Collections.synchronizedMap(new HashMap());

  /**
   * One shared listener, added to every instrument that gains local data.
   */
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
  /**
   * The offset counts whole bar intervals from the window start and is stored as a short. Only bar
   * sizes from 1 to 120 use it; daily and larger bars store COLUMN_START_TIME as a full long
   * instead.
   */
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
  /**
   * Ids 17 to 23 are not declared in numeric order. Readers switch on the value, so each id must
   * stay unique and fixed once files using it exist; an unknown id is skipped by its byte width.
   */
  static final short COLUMN_OPEN_INTEREST = 21;
  static final short COLUMN_SETTLEMENT = 18;
  static final short COLUMN_VWAP = 17;
  static final short COLUMN_VOLUME_AT_BID = 19;
  static final short COLUMN_VOLUME_AT_OFFER = 20;
  static final short COLUMN_TRADES_AT_BID = 22;
  static final short COLUMN_TRADES_AT_OFFER = 23;

  /**
   * Builds a per-series lock key from the instrument key and its aggregation. Interning returns
   * one canonical String for equal text, so every thread that builds the same key synchronizes on
   * the same object. Example: instrument key "X" with aggregation 5 gives "X:5:SERVICE_HOME".
   */
  static String serviceHomeKey(MWInstrument ins, int period) {
    int ag = BarAggregator.getAggregation(period, ins);
    return (ins.getKey() + ":" + ag + ":SERVICE_HOME").intern();
  }

  /**
   * Empties the file, limit, earliest, pending and range caches, taking each map's own monitor in
   * turn. dataCache and localData are left as they are.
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

  /**
   * Keys dataCache by absolute directory path and period. Example: a directory /w/h/ABC with
   * period 5 gives "/w/h/ABC:5"; period 0 is used for tick files.
   */
  static String cacheKey(File dir, int period) {
    return dir.getAbsolutePath() + ":" + period;
  }

  /**
   * Resolves, and creates when needed, the directory that holds an instrument's data files: the
   * working dir's historical_data folder, then a service directory, then a directory named from
   * the symbol. A null instrument returns the root folder itself.
   */
  static File getDataDir(MWInstrument ins) {
    // A custom continuous instrument has no files of its own; its data lives under the active
    // contract.
    if (ins != null && ins.isCustomContinuous()) ins = ins.getActiveContract();
    File hq = new File(Workspace.getWorkingDir(), "historical_data");
    // Moves an older tick_data folder to the historical_data name once. If the rename fails, the
    // old folder keeps serving as the root.
    if (!hq.exists()) {
      File old = new File(Workspace.getWorkingDir(), "tick_data");
      if (old.exists()) {
        CommonUtil.log.info("HistData::getDataDir() renaming tick_data to historical_data");
        if (!old.renameTo(hq)) hq = old;
      } else hq.mkdir();
    }
    if (ins == null) return hq;
    hq = new File(hq, ServiceManager.getDirectoryName(ins));
    if (!hq.exists()) hq.mkdir();
    // Sanitizes the symbol for use as a file name: '/', '\\', '*', '@' and '#' are removed and ':'
    // becomes '-'. Example: "A/B:C" becomes "AB-C".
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
    // An existing directory with the plain symbol name always wins over the suffixed forms below.
    if (tmp.exists()) return tmp;

    String exch = ins.getExchange();
    // Symbols that are not unique, or that have no usable exchange, take a suffixed name. An IB
    // instrument on SMART with a non-USD currency gives "SYM.SMART.EUR", another exchange gives
    // "SYM.EXCH", and with no exchange the plain name is kept.
    if (!ins.isSymbolUnique() || CommonUtil.isEmpty(exch) || CommonUtil.isEqualIgnoreCase(exch, "NONE")) {
      if (ins.isIB() && CommonUtil.isEqual(exch, "SMART") && !CommonUtil.isEqual(ins.getCurrency(), "USD")) {
        tmp = new File(hq, sym + "." + exch + "." + ins.getCurrency());
      } else if (!CommonUtil.isEmpty(exch) && !CommonUtil.isEqualIgnoreCase(exch, "NONE")) {
        tmp = new File(hq, sym + "." + exch);
      }
    } else {
      // A unique symbol with an exchange uses the plain name; an older "SYM.EXCH" directory is
      // renamed into it so its files are kept.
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

  /**
   * Names the file for the window that contains time. Ticks use "<start>.tick_data" with hourly
   * windows and bars use "<start>.bar_data<period>", where start comes from getPeriodStart. Daily
   * bars that include extended hours add an "e" so they do not collide with the regular-session
   * file.
   */
  static File getDataFile(File dir, MWInstrument ins, int period, long time, boolean regOnly) {
    if (period <= 0) {
      String key = getPeriodStart(period, time) + ".tick_data";
      return new File(dir, key);
    }
    String key = getPeriodStart(period, time) + ".bar_data" + period;
    if (period == 1440 && !regOnly && ServiceManager.isExtendedHours(ins)) key += "e";
    return new File(dir, key);
  }

  /**
   * Lists the instrument's files for a bar size, sorted by window start.
   */
  static List getDataFiles(MWInstrument ins, int period, boolean regOnly) {
    return listDataFiles(getDataDir(ins), ins, period, regOnly);
  }

  /**
   * Returns the files in dir whose names end with the suffix that getDataFile would use, sorted by
   * the start time parsed from the name. A missing or non-directory dir gives the shared empty
   * list, which must not be modified.
   */
  static List listDataFiles(File dir, MWInstrument ins, int period, boolean regOnly) {
    if (dir == null || !dir.exists() || !dir.isDirectory()) return Collections.EMPTY_LIST;
    List filtered = new ArrayList();
    String p = ".tick_data";
    if (period > 0) {
      p = ".bar_data" + period;
      if (period == 1440 && !regOnly && ServiceManager.isExtendedHours(ins)) p += "e";
    }

    File[] files = dir.listFiles();
    for (File file : files) {
      // Matching uses endsWith, so ".bar_data1" does not match "...bar_data1440" and the daily "e"
      // variant is listed only when the same extended-hours rule applies.
      if (file.getName().endsWith(p)) filtered.add(file);
    }

    // Sorts numerically on the parsed start, not by name; a name without a dot parses as 0 and
    // sorts first.
    Collections.sort(
        filtered,
        (o1, o2) -> {
          long lng1 = parseFileStartTime(((File) o1).getName());
          long lng2 = parseFileStartTime(((File) o2).getName());
          return Long.compare(lng1, lng2);
        });

    // Only warns; all files are still returned.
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

  /**
   * Takes the text after the last '/' and parses the digits before its first dot. Example:
   * "d/123.bar_data5" gives 123, while an empty string or a name without a dot gives 0.
   */
  static long parseFileStartTime(String s) {
    if (CommonUtil.isEmpty(s)) return 0L;
    String tmp = s.substring(s.lastIndexOf('/') + 1);
    if (tmp.indexOf('.') < 0) return 0L;
    return CommonUtil.parseLong(tmp.substring(0, tmp.indexOf('.')));
  }

  /**
   * Maps a time to the start of its file window, whose length depends on the bar size: an hour for
   * ticks (period 0 or below), a week for 1, a month for 5, a half year for 30, two years for 120,
   * and a decade for 1440 or any other size. getPeriodEnd must use the same mapping so that
   * windows meet without gaps.
   */
  public static long getPeriodStart(int period, long time) {
    if (period <= 0) return CommonUtil.getStartOfHour(time);
    else if (period == 1) return CommonUtil.getStartOfWeek(time);
    else if (period == 5) return CommonUtil.getStartOfMonth(time);
    else if (period == 30) {
      int year = CommonUtil.getYear(time);
      long tmp = CommonUtil.getMidYear(year);
      if (tmp <= time) return tmp;
      return CommonUtil.getStartOfYear(year);
    } else if (period == 120) return CommonUtil.getStartOfTwoYears(time);
    // Decade windows: integer division drops the last digit of the year, so a year ending in 7
    // maps to the start of the year ending in 0 below it.
    return CommonUtil.getStartOfYear(CommonUtil.getYear(time) / 10 * 10);
  }

  /**
   * Returns the exclusive end of the window that contains time, which is also the start of the
   * next window. Loops step with it as curr = getPeriodEnd(period, curr).
   */
  public static long getPeriodEnd(int period, long time) {
    if (period <= 0) return CommonUtil.getStartOfHour(time) + CommonUtil.HOUR;
    else if (period == 1) return CommonUtil.getStartOfNextWeek(time);
    else if (period == 5) return CommonUtil.getStartOfNextMonth(time);
    else if (period == 30) {
      int year = CommonUtil.getYear(time);
      long tmp = CommonUtil.getMidYear(year);
      // Mirrors getPeriodStart: a time before mid-year ends at mid-year, and a later time ends at
      // the start of the next year.
      if (time < tmp) return tmp;
      return CommonUtil.getStartOfYear(year + 1);
    } else if (period == 120) return CommonUtil.getStartOfNextTwoYears(time);
    return CommonUtil.getStartOfYear(CommonUtil.getYear(time) / 10 * 10 + 10);
  }

  /**
   * Counts tick files whose hour start lies in [start, end], both ends inclusive. The list of
   * start times is built once per directory from the file names and cached in dataCache under
   * period 0.
   */
  private static int countTickDataFiles(File dir, long start, long end) {
    if (dir == null || !dir.exists()) return 0;

    String key = cacheKey(dir, 0);
    List files = (List) dataCache.get(key);
    if (files == null) {
      files = new ArrayList();
      File[] fs = dir.listFiles();
      if (fs != null) {
        for (File f : fs) {
          String name = f.getName();
          if (!name.endsWith(".tick_data")) continue;
          // The start time is the text before the first dot of the name, as written by writeTicks.
          int index = name.indexOf('.');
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
      // The filter is applied to the cached list on every call, so different ranges reuse one
      // directory scan.
      if (f < start || f > end) continue;
      count++;
    }
    return count;
  }

  /**
   * Bar-file version of countTickDataFiles. It matches the suffix for the period (with "e" for
   * extended daily data) and caches the start times under cacheKey(dir, period).
   */
  private static int countDataFiles(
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

  /**
   * Writes one file for each window touched by [start, end]. The loop begins at the window start
   * of start and advances by window ends. Example with period 5: a range from the middle of one
   * month to the middle of the next gives two monthly files. The requested end is passed through,
   * and each call works out its own window from curr.
   */
  private static void writeBarsForRange(
      MWInstrument ins, List bars, int period, long start, long end, boolean force, boolean regOnly) {
    long s = getPeriodStart(period, start);
    long e = getPeriodEnd(period, end);
    File dir = getDataDir(ins);
    for (long curr = s; curr < e; curr = getPeriodEnd(period, curr)) {
      writeBarsForPeriod(ins, bars, dir, period, curr, end, force, regOnly);
    }
  }

  /**
   * Writes the complete bars of the window that contains start into that window's file, unless the
   * existing file already covers them. Before writing it may merge in the bars already on disk, it
   * chooses columns from the data, and it records two coverage flags in the header. The bars must
   * be sorted by start time, because the scan stops at the first bar past the window.
   */
  private static void writeBarsForPeriod(
      MWInstrument ins,
      List bars,
      File dir,
      int period,
      long start,
      long end,
      boolean force,
      boolean regOnly) {
    // Custom continuous instruments are never written; their data belongs to the underlying
    // contracts.
    if (ins.isCustomContinuous()) return;
    if (bars == null) return;

    long dataStart = getPeriodStart(period, start);
    long dataEnd = getPeriodEnd(period, dataStart);
    List periodBars = new ArrayList();
    // filledEdges stays true only if the requested start lies after the window start and no bar
    // precedes the window. filledWindow stays true only if the requested end is before the window
    // end and no bar reaches past it.
    boolean filledEdges = true;
    boolean filledWindow = true;
    if (start <= dataStart) filledEdges = false;
    if (end >= dataEnd) filledWindow = false;
    for (Object o : bars) {
      BaseBar b = (BaseBar) o;
      // Bars still forming are never stored.
      if (!b.isComplete()) continue;
      if (b.getStartTime() < dataStart) filledEdges = false;
      else if (b.getStartTime() >= dataEnd) {
        filledWindow = false;
        break;
      } else {
        periodBars.add(b);
      }
    }
    // With no complete bar inside the window, no file is created or touched.
    if (CommonUtil.isNullOrEmpty(periodBars)) return;

    File dataFile = getDataFile(dir, ins, period, start, regOnly);

    // Unless forced, the method returns early when a valid header already spans the first and last
    // bar to write. Daily bars are compared with 12 hours of slack on each side, so small
    // differences in how a day's start time is set do not cause rewrites.
    if (!force && dataFile.exists()) {
      BarFileHeader hdr = readBarFileHeader(dataFile);
      if (hdr.valid) {
        long min = ((BaseBar) periodBars.get(0)).getStartTime();
        long max = ((BaseBar) periodBars.get(periodBars.size() - 1)).getStartTime();
        if (period == 1440) { min -= CommonUtil.HOUR * 12; max += CommonUtil.HOUR * 12;}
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

      // A partial write that is not forced is merged with the bars already in the file, so the
      // rewrite does not lose them. After the merge, a file with no first or last bar time clears
      // the matching flag.
      if (!force && dataFile.exists() && (filledEdges || filledWindow)) {
        List fileBars = new ArrayList();
        BarFileScan scan = loadBars(ins, fileBars, dataFile);
        periodBars = BarAggregator.merge(fileBars, periodBars);
        if (scan.firstBarTime == 0) filledEdges = false;
        if (scan.lastBarTime == 0 && dataEnd <= lastTickTime) filledWindow = false;
      }

      // Warns, with a stack dump, when the window ends after the latest tick but the file is not
      // flagged as partial at its end. The write still goes ahead.
      if (dataEnd > lastTickTime && !filledWindow) {
        System.err.println(
            "writeBars2() dataEnd: " + CommonUtil.formatTime(dataEnd) + " > current time!");
        CommonUtil.dumpStack();
      }

      // One-minute files span a week, so the flags are checked against the instrument's week
      // bounds, looked up three days after the window start. The first bar must start after the
      // week start, and the last bar must end more than 30 s before the week end.
      if (period == 1) { // 1 minute series: check against the bounds of the week, looked up three days into the period
        long sd = ins.getStartOfWeek(dataStart + (1000 * 60 * 60 * 24 * 3), false);
        long ed = ins.getEndOfWeek(dataStart + (1000 * 60 * 60 * 24 * 3), false);
        filledEdges = filledEdges && ((BaseBar) bars.get(0)).getStartTime() > sd;
        filledWindow = filledWindow && (((BaseBar) bars.get(bars.size() - 1)).getEndTime() + 30000) < ed;
      }

      // Coverage code written to the header: 3 when both flags are set, 1 for filledEdges alone, 2
      // for filledWindow alone, 0 for neither. Example: a write that starts mid-window but reaches
      // past its end gives 1.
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
      // Samples from the newest bar backwards. It always looks at up to 11 bars, and at up to 1000
      // while no volume has been seen. A field gets a column only if some sampled bar has a
      // nonzero value, so values held only by bars outside the sample are not written.
      for (int i = periodBars.size() - 1; i >= 0 && iter < 1000 && (iter <= 10 || !hasVolume); i--) {
        iter++;
        BaseBar b = (BaseBar) periodBars.get(i);
        // OhlcBar rows get the four price columns and Candle rows get the eight bid and ask
        // columns; a mixed sample can set both.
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
      // Start offset example for period 5 in a monthly file: a bar 49 hours after the window start
      // gives 2940 minutes / 5 = 588. The longest window for each of these sizes stays within a
      // short; a week of 1-minute bars is 10080 offsets.
      if (period <= 120 && period > 0) { // short offset from the period start; larger bars store the full timestamp
        cols.add(
            new BarColumn(
                COLUMN_START_OFFSET,
                (short) 2,
                (b, out2) ->
                    out2.writeShort((int) ((b.getStartTime() - dataStart) / (period * CommonUtil.MINUTE)))));
      } else {
        // Daily and larger bars would overflow a short offset across a decade window, so they
        // store the full long start time.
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
        cols.add(new BarColumn(COLUMN_ASK_HIGH, (short) 4, (b, out2) -> out2.writeFloat(b.getAskHigh())));
        cols.add(new BarColumn(COLUMN_ASK_LOW, (short) 4, (b, out2) -> out2.writeFloat(b.getAskLow())));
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

      long actualStart = ((BaseBar) periodBars.get(0)).getStartTime();
      long actualEnd = ((BaseBar) periodBars.get(periodBars.size() - 1)).getStartTime();
      // FileOutputStream truncates any existing file, so from here on a failure can leave the file
      // shorter than its header says.
      out =
          new DataOutputStream(new BufferedOutputStream(new FileOutputStream(dataFile)));
      // The header order must match the CODE_E branch of readHeader: int code, short coverage,
      // long interval in ms, int count, long window start, long window end, long first bar start,
      // long last bar start, short column count.
      out.writeInt(CODE_E);
      out.writeShort(ff);
      // The reader divides this by 60000 to recover the interval in minutes.
      out.writeLong(period * 60L * 1000); // interval in milliseconds
      out.writeInt(periodBars.size());
      out.writeLong(dataStart); // data start
      out.writeLong(dataEnd); // data end
      out.writeLong(actualStart); //first bar time
      out.writeLong(actualEnd); //last bar time
      // Each column entry is its id followed by the byte width of its value. Readers use the width
      // to skip ids they do not know.
      out.writeShort(cols.size());
      for (int i = 0; i < cols.size(); i++) {
        BarColumn col = cols.get(i);
        out.writeShort(col.type);
        out.writeShort(col.size);
      }
      // Count of extra blocks. readBars and addPricePointsFromFile read this short and skip that
      // many id, length and bytes blocks.
      out.writeShort(0); // no extra header fields

      // Rows are written in the same column order as the table above, one value per column for
      // each bar.
      for (Object o : periodBars) {
        BaseBar b = (BaseBar) o;
        for (int i = 0; i < cols.size(); i++) {
          BarColumn col = cols.get(i);
          col.writer.write(b, out);
        }
      }

      out.flush();
      out.close();
      // Drops the cached start times so the next count sees the file that was just written.
      dataCache.remove(cacheKey(dir, period));
      String key = ServiceManager.getDataKey(ins, period, regOnly);
      // The cached earliest time is removed when this file starts earlier, so findEarliestBar
      // rescans the headers.
      synchronized (earliestCache) {
        Long l = earliestCache.get(key);
        if (l != null && l > actualStart) earliestCache.remove(key);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      CommonUtil.closeQuietly(out);
    }
  }

  /**
   * Parses the header from the caller's stream and leaves it positioned after the header fields,
   * where the caller goes on to read the column table and rows. The stream is not closed here.
   */
  static BarFileHeader parseBarFileHeader(DataInputStream in, File dataFile) {
    BarFileHeader hdr = new BarFileHeader(in, dataFile);
    return readHeader2(hdr);
  }

  /**
   * Opens its own stream only to read the header, and closes it in the finally block. A missing
   * file, or an exception while reading, returns a header marked invalid.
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


  /** Reads the header of the file from its open stream. */
  private static BarFileHeader readHeader2(BarFileHeader h) {
    // Falls back to the stream held in the in field when no separate stream was set. resolve()
    // runs on the result of every read.
    if (h.stream == null) h.stream = h.in;
    return readHeader(h).resolve();
  }

  /**
   * Reads the format code, then the header fields of one of three families. EOFException is
   * swallowed without a trace and other exceptions are printed; in both cases the header comes
   * back with whatever fields had been set.
   */
  private static BarFileHeader readHeader(BarFileHeader h) {
    try {
      DataInputStream fis = h.stream;
      h.magic = fis.readInt();
      // Column-based hourly tick files: a one-byte status, the count, and four longs for window
      // start and end and first and last tick. This matches the order that writeTicks writes.
      if (h.magic == CODE_C) {
        h.setLayout(fis.readByte());
        h.count = fis.readInt();
        h.startTime = fis.readLong();
        h.endTime = fis.readLong();
        h.firstBarTime = fis.readLong();
        h.lastBarTime = fis.readLong();
        h.valid = true;
      }
      else if (h.magic == CODE_A || h.magic == CODE_B) {
        h.setLayout(fis.readShort());
        h.dataType = fis.readShort();
        if (h.dataType >= 0 && h.dataType <= 3) {
          h.count = fis.readInt();
          h.startTime = fis.readLong();
          h.lastBarTime = fis.readLong();
          // These files carry no end time; it is derived as one hour after the start.
          h.endTime = h.startTime + CommonUtil.HOUR;
          // The first-record offset is present only when the count is nonzero. An empty file
          // therefore ends the header here and uses the start time.
          if (h.count == 0) {
            h.firstBarTime = h.startTime;
          }
          else {
            // The first time is stored as an int offset in ms from the window start.
            h.firstBarTime = h.startTime + fis.readInt();
          }
          h.valid = true;
        }
        else {
          CommonUtil.log.warning("HistData::readHeader() unrecognized data format: " + h.dataType);
          h.valid = false;
        }
      }
      else if (h.magic == DATA_KEY_D || h.magic == CODE_E) {
        h.setLayout(fis.readShort());

        h.dataType = 0;
        if(h.magic == CODE_E) { // interval stored in milliseconds
          h.intervalMinutes = (int)(fis.readLong() / 60000);
        }
        else {
          h.intervalMinutes = fis.readShort();
          h.dataType = fis.readShort();
        }
        h.count = fis.readInt();

        // Validation runs before the time fields are read; for DATA_KEY_D files it may delete a
        // file whose size does not match.
        if (!validateDataFile(h)) {
          h.valid = false;
        }
        else {
          h.startTime = fis.readLong();
          h.endTime = fis.readLong();
          h.firstBarTime = fis.readLong();
          h.lastBarTime = fis.readLong();
          h.valid = true;
        }
      }
      else {
        CommonUtil.log.warning("HistData::readHeader() invalid or corrupt data format: " + (h.file != null ? h.file.getAbsolutePath() : "") + " " + h.magic);
        h.valid = false;
      }
    }
    catch (Exception ex) {
      if (!(ex instanceof EOFException)) {
        ex.printStackTrace();
      }
    }
    return h;
  }

  /**
   * CODE_E files pass without checks. Any code other than DATA_KEY_D deletes the file and fails.
   * DATA_KEY_D files must be exactly 46 header bytes plus count times a record size that depends
   * on dataType and on whether bars are daily or larger.
   */
  private static boolean validateDataFile(BarFileHeader h) {
    if (h.magic == CODE_E) {
      return true;
    }
    else if (h.magic != DATA_KEY_D) {
      CommonUtil.log.warning("HistData::validateDataFile() corrupted file (bad magic number), deleting " + h.file.getAbsolutePath());
      if (h.file != null) h.file.delete();
      return false;
    }

    // Record sizes in bytes: 22 for intraday and 32 for daily in the default type; 30 and 40 for
    // type 2; 38 and 44 for type 3; 30 and 44 for type 4.
    int barSize = 22;
    if (h.intervalMinutes >= 1440) {
      barSize = 32;
    }

    if (h.dataType == 2) {
      barSize = 30;
      if (h.intervalMinutes >= 1440) {
        barSize = 40;
      }
    }
    else if (h.dataType == 3) {
      barSize = 38;
      if (h.intervalMinutes >= 1440) {
        barSize = 44;
      }
    }
    else if (h.dataType == 4) {
      barSize = 30;
      if(h.intervalMinutes >= 1440) {
        barSize = 44;
      }
    }

    // Example: 100 intraday bars of type 2 need 46 + 100 × 30 = 3046 bytes. Any other length
    // deletes the file. The product is int arithmetic.
    int expected = 46 + (h.count * barSize);
    if (expected != h.file.length()) {
      CommonUtil.log.warning("HistData::validateDataFile() corrupted file (incorrect file size), deleting " + h.file.getAbsolutePath());
      h.file.delete();
      return false;
    }

    return true;
  }

  static final short BAR_FIELD_3 = 3;
  static final short BAR_FIELD_4 = 4;
  static final short BAR_FIELD_7 = 7;
  static final short BAR_FIELD_8 = 8;
  static final short BAR_FIELD_9 = 9;
  static final short BAR_FIELD_10 = 10;
  static final short BAR_FIELD_11 = 11;
  static final short BAR_FIELD_12 = 12;

  static final short FIELD_TYPE_1 = 1;
  static final short FIELD_TYPE_2 = 2;

  static final short COLUMN_TYPE_1 = 1;
  static final short COLUMN_TYPE_2 = 2;
  static final short COLUMN_TYPE_3 = 3;
  static final short COLUMN_TYPE_11 = 11;

  /**
   * Reads every bar in the file into list, with no time filter.
   */
  static BarFileScan loadBars(MWInstrument instrument, List list, File file) {
    return loadBarsInRange(instrument, list, Long.MIN_VALUE, Long.MAX_VALUE, file);
  }

  /**
   * Adds each bar whose time lies in [startTime, endTime] to list, in file order.
   */
  static BarFileScan loadBarsInRange(MWInstrument instrument, List list, long startTime, long endTime, File file) {
    return readBars(instrument, startTime, endTime, file, bar -> list.add((BaseBar)bar));
  }

  /**
   * Streams a bar file's rows to op, keeping rows whose start lies in [startTime, endTime]. Each
   * row is still read so the stream stays aligned. Reading ends when the stream runs out, and the
   * returned scan takes its completeness and first and last bar times from the header. An invalid
   * header or an early failure returns an empty scan.
   */
  static BarFileScan readBars(MWInstrument instrument, long startTime, long endTime, File file, BarOperation op) {
    DataInputStream fis = null;
    BarFileHeader h = null;
    try {
      fis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
      h = parseBarFileHeader(fis, file);
      if (h.valid) {
        BarSize size = BarSize.getBarSize(h.intervalMinutes);
        long interval = h.intervalMinutes * CommonUtil.MINUTE;
        // Start offsets are counted from the window start stored in the header, not from the first
        // bar.
        long firstBarTime = h.startTime;

        // Column-based bar files: a table of column ids and widths, then skipped blocks, then
        // fixed rows.
        if (h.magic == CODE_E) {
          short fields = fis.readShort();
          boolean doOhlc = false;
          boolean doBidAsk = false;
          boolean doSettlement = false;
          boolean doVwap = false;
          boolean doVolBid = false;
          boolean doTicks = false;
          boolean doVolume = false;
          boolean doVolOffer = false;
          boolean doOpenInt = false;
          boolean doTradesBid = false;
          boolean doTradesOffer = false;

          ArrayList readers = new ArrayList();
          // Each column adds one reader lambda in file order. Replaying the list once per row
          // reads exactly one row, so the list order must match the table.
          for (int i = 0; i < fields; i++) {
            short type = fis.readShort();
            short column = fis.readShort();
            switch (type) {
              case COLUMN_START_TIME:
                readers.add((ClickListener) (row, dis) -> row.time = dis.readLong());
                break;
              case COLUMN_START_OFFSET:
                // Example: with a 5-minute interval, a stored offset of 588 gives window start +
                // 588 × 300000 ms.
                readers.add((ClickListener) (row, dis) -> row.time = firstBarTime + (dis.readShort() * interval));
                break;
              case COLUMN_VOLUME:
                readers.add((ClickListener) (row, dis) -> row.volume = dis.readFloat());
                doVolume = true;
                break;
              case COLUMN_OPEN:
                readers.add((ClickListener) (row, dis) -> row.open = dis.readFloat());
                doOhlc = true;
                break;
              case COLUMN_HIGH:
                readers.add((ClickListener) (row, dis) -> row.high = dis.readFloat());
                doOhlc = true;
                break;
              case COLUMN_LOW:
                readers.add((ClickListener) (row, dis) -> row.low = dis.readFloat());
                doOhlc = true;
                break;
              case COLUMN_CLOSE:
                readers.add((ClickListener) (row, dis) -> row.close = dis.readFloat());
                doOhlc = true;
                break;
              case COLUMN_BID_OPEN:
                readers.add((ClickListener) (row, dis) -> row.bidOpen = dis.readFloat());
                doBidAsk = true;
                break;
              case COLUMN_BID_HIGH:
                readers.add((ClickListener) (row, dis) -> row.bidHigh = dis.readFloat());
                doBidAsk = true;
                break;
              case COLUMN_BID_LOW:
                readers.add((ClickListener) (row, dis) -> row.bidLow = dis.readFloat());
                doBidAsk = true;
                break;
              case COLUMN_BID_CLOSE:
                readers.add((ClickListener) (row, dis) -> row.bidClose = dis.readFloat());
                doBidAsk = true;
                break;
              case COLUMN_ASK_OPEN:
                readers.add((ClickListener) (row, dis) -> row.askOpen = dis.readFloat());
                doBidAsk = true;
                break;
              case COLUMN_ASK_HIGH:
                readers.add((ClickListener) (row, dis) -> row.askHigh = dis.readFloat());
                doBidAsk = true;
                break;
              case COLUMN_ASK_LOW:
                readers.add((ClickListener) (row, dis) -> row.askLow = dis.readFloat());
                doBidAsk = true;
                break;
              case COLUMN_ASK_CLOSE:
                readers.add((ClickListener) (row, dis) -> row.askClose = dis.readFloat());
                doBidAsk = true;
                break;
              case COLUMN_TRADES:
                readers.add((ClickListener) (row, dis) -> row.ticks = dis.readInt());
                doTicks = true;
                break;
              case COLUMN_VWAP:
                readers.add((ClickListener) (row, dis) -> row.vwap = dis.readFloat());
                doVwap = true;
                break;
              case COLUMN_SETTLEMENT:
                readers.add((ClickListener) (row, dis) -> row.settlement = dis.readFloat());
                doSettlement = true;
                break;
              case COLUMN_VOLUME_AT_BID:
                readers.add((ClickListener) (row, dis) -> row.volumeBid = dis.readFloat());
                doVolBid = true;
                break;
              case COLUMN_VOLUME_AT_OFFER:
                readers.add((ClickListener) (row, dis) -> row.volumeOffer = dis.readFloat());
                doVolOffer = true;
                break;
              case COLUMN_OPEN_INTEREST:
                readers.add((ClickListener) (row, dis) -> row.openInterest = dis.readFloat());
                doOpenInt = true;
                break;
              case COLUMN_TRADES_AT_BID:
                readers.add((ClickListener) (row, dis) -> row.tradesBid = dis.readInt());
                doTradesBid = true;
                break;
              case COLUMN_TRADES_AT_OFFER:
                readers.add((ClickListener) (row, dis) -> row.tradesOffer = dis.readInt());
                doTradesOffer = true;
                break;
              // Unknown column ids are skipped by the width read from the table, so files with new
              // columns remain readable.
              default:
                // Skip this data field
                readers.add((ClickListener) (row, dis) -> {
                  for (int x=0; x < column; x++) {
                    dis.readByte();
                  }
                });
            }
          }

          // Blocks are read as a short id, an int length and that many bytes, and all of them are
          // discarded here.
          short filters = fis.readShort();
          for (int i = 0; i < filters; i++) { // skip the blocks that follow the field list
            fis.readShort();
            int filterDataLen = fis.readInt();
            for(int ii=0; ii < filterDataLen; ii++) {
              fis.readByte();
            }
          }

          // One row object is reused for every row, so a field with no column keeps its default.
          // The do flags tell toBar which fields are real, and the previous bar is handed in
          // alongside them.
          IntegerParameter row = new IntegerParameter();
          BaseBar lastBar = null;
          // No row count is used: the loop ends when a read throws EOFException, which the
          // IOException handler below turns into the normal result.
          for (; ; ) {
            for (int ix = 0; ix < readers.size(); ix++) {
              ((ClickListener)readers.get(ix)).read(row, fis);
            }
            if (row.time < startTime || row.time > endTime) continue; // out of our time range, ignore
            BaseBar bar = row.toBar(lastBar, instrument, size, doOhlc, doVolume, doBidAsk, doTicks, doVolBid, doVwap, doSettlement, doVolOffer, doOpenInt, doTradesBid, doTradesOffer);
            op.onBar(bar);
            lastBar = bar;
          }
        }
        else {
          // Fixed-width bar files. Their layout depends on dataType and on whether bars are daily
          // or larger.
          for (; ; ) {
            long time = 0;
            // Intraday rows start with a short offset in intervals; daily and larger rows store a
            // full long time.
            if (h.intervalMinutes < 1440) {
              time = firstBarTime + (fis.readShort() * interval); // intra-day
            }
            else {
              time = fis.readLong(); // daily bars
            }

            // Type 1 rows hold low, open, high, close and volume as floats, plus an int on daily
            // bars. A nonzero int builds a Bar2 and zero builds an OhlcBar.
            if (h.dataType == 1) {
              float L = fis.readFloat();
              float O = fis.readFloat();
              float H = fis.readFloat();
              float C = fis.readFloat();
              float V = fis.readFloat();
              int I = 0;
              if (h.intervalMinutes >= 1440) { // extra int on daily (or longer) bars
                I = fis.readInt();
              }
              if (time < startTime || time > endTime) continue; // out of our time range, ignore
              if (I != 0) {
                op.onBar(new Bar2(size, time, O, H, L, C, V, I, 0, 0f, 0f, 0f, 0f, 0, 0));
              }
              else { //normal ohlc v
                op.onBar(new OhlcBar(size, time, O, H, L, C, V));
              }
            }
            else if (h.dataType == 2) {
              float L = fis.readFloat();
              float O = fis.readFloat();
              float H = fis.readFloat();
              float C = fis.readFloat();
              float A = fis.readFloat();
              float B = fis.readFloat();
              int V = fis.readInt();
              int I = 0;
              if (h.intervalMinutes >= 1440) {
                I = fis.readInt(); // extra int on daily (or longer) bars
              }
              if (time < startTime || time > endTime) continue; // out of our time range, ignore
              op.onBar(new Bar2(size, time, O, H, L, C, A, I, V, B, 0f, 0f, 0f, 0, 0));
            }
            else if (h.dataType == 4) {
              float L = fis.readFloat();
              float O = fis.readFloat();
              float H = fis.readFloat();
              float C = fis.readFloat();
              float A = fis.readFloat();
              float B = fis.readFloat();
              int V = fis.readInt();
              float S = 0;
              int I = 0;
              if (h.intervalMinutes >= 1440) {
                I = fis.readInt(); // extra int and float on daily (or longer) bars
                S = fis.readFloat();
              }
              if (time < startTime || time > endTime) continue; // out of our time range, ignore
              op.onBar(new Bar2(size, time, O, H, L, C, A, I, V, B, S, 0f, 0f, 0, 0));
            }
            else { // candle bar
              float bidOpen = fis.readFloat();
              float askOpen = fis.readFloat();
              float bidHigh = fis.readFloat();
              float askHigh = fis.readFloat();
              float bidLow = fis.readFloat();
              float askLow = fis.readFloat();
              float bidClose = fis.readFloat();
              float askClose = fis.readFloat();
              float volume = fis.readFloat();
              if (time < startTime || time > endTime) continue; // out of our time range, ignore
              op.onBar(new Candle(size, time, bidHigh, bidLow, bidOpen, bidClose, askHigh, askLow, askOpen, askClose, volume, instrument));
            }
          }
        }
      }
    }
    catch (IOException ex) {
      if (h == null) {
        return new BarFileScan(false, 0, 0);
      }
      return new BarFileScan(h.complete, h.firstBarTime, h.lastBarTime);
    }
    finally {
      CommonUtil.closeQuietly((Closeable) fis);
    }
    // Reached only when the header was invalid.
    return new BarFileScan(false, 0, 0);
  }

  /**
   * Adds one price point per row of a bar file: the close when price columns exist, otherwise the
   * midpoint of the bid and ask closes. It parses the same layouts as readBars. The end of the
   * file, or a read error, simply stops it, keeping the points already added.
   */
  static void addPricePointsFromFile(MWInstrument instrument, List list, File file) {
    if (!file.exists()) return;
    DataInputStream fis = null;
    try {
      fis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
      BarFileHeader h = parseBarFileHeader(fis, file);
      if (h.valid) {
        long firstBarTime = h.startTime;
        long interval = h.intervalMinutes * CommonUtil.MINUTE;
        if (h.magic == CODE_E) {
          short fields = fis.readShort();
          boolean doClick = false;
          boolean doBidAndAsk = false;
          boolean doTick = false;
          boolean doVol = false;
          boolean doVolBid = false;
          boolean doOpenInt = false;
          boolean doVolOffer = false;

          ArrayList readers = new ArrayList();
          for (int i = 0; i < fields; i++) {
            short type = fis.readShort();
            short column = fis.readShort();
            // This switch lists fewer ids than readBars. Open interest and the trade counts fall
            // to the default branch and are skipped by their width, while VWAP, settlement and
            // volume at bid only set the volume flag.
            switch (type) {
              case COLUMN_START_TIME:
                readers.add((ClickListener) (row, dis) -> row.time = dis.readLong());
                break;
              case COLUMN_START_OFFSET:
                readers.add((ClickListener) (row, dis) -> row.time = firstBarTime + (dis.readShort() * interval));
                break;
              case COLUMN_VOLUME:
                readers.add((ClickListener) (row, dis) -> row.volume = dis.readFloat());
                doVol = true;
                break;
              case COLUMN_OPEN:
                readers.add((ClickListener) (row, dis) -> row.open = dis.readFloat());
                doClick = true;
                break;
              case COLUMN_HIGH:
                readers.add((ClickListener) (row, dis) -> row.high = dis.readFloat());
                doClick = true;
                break;
              case COLUMN_LOW:
                readers.add((ClickListener) (row, dis) -> row.low = dis.readFloat());
                doClick = true;
                break;
              case COLUMN_CLOSE:
                readers.add((ClickListener) (row, dis) -> row.close = dis.readFloat());
                doClick = true;
                break;
              case COLUMN_BID_OPEN:
                readers.add((ClickListener) (row, dis) -> row.bidOpen = dis.readFloat());
                doBidAndAsk = true;
                break;
              case COLUMN_BID_HIGH:
                readers.add((ClickListener) (row, dis) -> row.bidHigh = dis.readFloat());
                doBidAndAsk = true;
                break;
              case COLUMN_BID_LOW:
                readers.add((ClickListener) (row, dis) -> row.bidLow = dis.readFloat());
                doBidAndAsk = true;
                break;
              case COLUMN_BID_CLOSE:
                readers.add((ClickListener) (row, dis) -> row.bidClose = dis.readFloat());
                doBidAndAsk = true;
                break;
              case COLUMN_ASK_OPEN:
                readers.add((ClickListener) (row, dis) -> row.askOpen = dis.readFloat());
                doBidAndAsk = true;
                break;
              case COLUMN_ASK_HIGH:
                readers.add((ClickListener) (row, dis) -> row.askHigh = dis.readFloat());
                doBidAndAsk = true;
                break;
              case COLUMN_ASK_LOW:
                readers.add((ClickListener) (row, dis) -> row.askLow = dis.readFloat());
                doBidAndAsk = true;
                break;
              case COLUMN_ASK_CLOSE:
                readers.add((ClickListener) (row, dis) -> row.askClose = dis.readFloat());
                doBidAndAsk = true;
                break;
              case COLUMN_TRADES:
                readers.add((ClickListener) (row, dis) -> row.ticks = dis.readInt());
                doTick = true;
                break;
              case COLUMN_VWAP:
                readers.add((ClickListener) (row, dis) -> row.vwap = dis.readFloat());
                doVol = true;
                break;
              case COLUMN_SETTLEMENT:
                readers.add((ClickListener) (row, dis) -> row.settlement = dis.readFloat());
                doVol = true;
                break;
              case COLUMN_VOLUME_AT_BID:
                readers.add((ClickListener) (row, dis) -> row.volumeBid = dis.readFloat());
                doVol = true;
                break;
              default:
                // Skip this data field
                readers.add((ClickListener) (row, dis) -> {
                  for (int x=0; x < column; x++) {
                    dis.readByte();
                  }
                });
            }
          }

          short filters = fis.readShort();
          for (int i = 0; i < filters; i++) { // skip the blocks that follow the field list
            fis.readShort();
            int filterDataLen = fis.readInt();
            for(int ii=0; ii < filterDataLen; ii++) {
              fis.readByte();
            }
          }

          IntegerParameter row = new IntegerParameter();
          for (; ; ) {
            for (int ix = 0; ix < readers.size(); ix++) {
              ((ClickListener)readers.get(ix)).read(row, fis);
            }
            // A row with neither price columns nor bid and ask columns adds no point.
            if (doClick) {
              list.add(new PricePoint(row.time, row.close));
            }
            else if (doBidAndAsk) {
              list.add(new PricePoint(row.time, (row.bidClose + row.askClose) / 2));
            }
          }
        }
        else {
          for (; ; ) {
            long time = 0;
            if (h.intervalMinutes < 1440) {
              time = firstBarTime + (fis.readShort() * interval); // intra-day
            }
            else {
              time = fis.readLong(); // daily bars
            }

            // The fixed-width branches read every field to stay aligned but keep only the close,
            // or the candle midpoint.
            if (h.dataType == 1) {
              float L = fis.readFloat();
              float O = fis.readFloat();
              float H = fis.readFloat();
              float C = fis.readFloat();
              float V = fis.readFloat();
              int I = 0;
              if (h.intervalMinutes >= 1440) { // extra int on daily (or longer) bars
                I = fis.readInt();
              }
              list.add(new PricePoint(time, C));
            }
            else if (h.dataType == 2) {
              float L = fis.readFloat();
              float O = fis.readFloat();
              float H = fis.readFloat();
              float C = fis.readFloat();
              float A = fis.readFloat();
              float B = fis.readFloat();
              int V = fis.readInt();
              int I = 0;
              if (h.intervalMinutes >= 1440) {
                I = fis.readInt(); // extra int on daily (or longer) bars
              }
              list.add(new PricePoint(time, C));
            }
            else if (h.dataType == 4) {
              float L = fis.readFloat();
              float O = fis.readFloat();
              float H = fis.readFloat();
              float C = fis.readFloat();
              float A = fis.readFloat();
              float B = fis.readFloat();
              int V = fis.readInt();
              float S = 0;
              int I = 0;
              if (h.intervalMinutes >= 1440) {
                I = fis.readInt(); // extra int and float on daily (or longer) bars
                S = fis.readFloat();
              }
              list.add(new PricePoint(time, C));
            }
            else { // candle bar
              float bidOpen = fis.readFloat();
              float askOpen = fis.readFloat();
              float bidHigh = fis.readFloat();
              float askHigh = fis.readFloat();
              float bidLow = fis.readFloat();
              float askLow = fis.readFloat();
              float bidClose = fis.readFloat();
              float askClose = fis.readFloat();
              float volume = fis.readFloat();
              list.add(new PricePoint(time, (bidClose + askClose) / 2));
            }
          }
        }
      }
    }
    catch (IOException ex) {
    }
    finally {
      CommonUtil.closeQuietly((Closeable) fis);
    }
  }
    /**
     * Tick column ids shared by writeTicks and both readTicks methods. Ids 4 and 9 share values
     * with bar column constants, but bar and tick files are read by separate code.
     */
    static final short COLUMN_ASK_SIZE = 9;
    static final short COLUMN_VOLUME_FLOAT = 4;
    static final short COLUMN_AGG_EXCH_ORDER_ID = 11;
    
    
    /**
     * Writes the ticks of one hour, starting at startTime, into "<startTime>.tick_data" under f.
     * The existing file's ticks are merged in at the edges, and the header marks whether the hour
     * is complete. data must be sorted by time, and only ticks in [startTime, startTime + HOUR)
     * are written.
     */
    private static void writeTicks(MWInstrument instr, List<TickData> data, File f, long startTime, boolean complete) {
      if (instr.isCustomContinuous()) return;

      File outFile = new File(f, startTime + ".tick_data");
      long lastTickTime = getLastTickTime(instr);
      // An hour counts as complete only if it ends at least 300000 ms before the latest tick time
      // from getLastTickTime.
      if (startTime + CommonUtil.HOUR > (lastTickTime - 300000L)) complete = false;   // Don't write less than a full hour - unless it falls completely in the past

      long endTime = startTime + CommonUtil.HOUR;
      if (complete && !data.isEmpty()) {
        long lastTime = data.get(data.size() - 1).getTime();
        // Only a warning with a stack dump; the write continues with complete still set.
        if (endTime > (lastTickTime - 900000L) && (lastTime < (endTime - 300000L))) {   // If the period ends near the last known tick and the data stops well before the period end then the file is likely incomplete
          System.err.println("writeTicks() possibly incomplete file " + instr.getSymbol() + " start: " + Util.formatTime(startTime) + " - " + Util.formatTime(lastTime));
          Util.dumpStack();
        }
      }

      DataOutputStream out = null;
      List<TickData> toWrite = new ArrayList<TickData>();
      try {
        if (data != null) {
          // Scanning stops at the first tick at or past the hour end. Seeing such a tick proves
          // the hour is over, so complete is set even if the caller passed false.
          for (TickData td : data) {
            if (td.getTime() < startTime) continue;
            if (td.getTime() >= endTime) {
              if (!complete) {
                complete = true;
                System.err.println("writeTicks() file appears to be complete: " + instr.getSymbol() + " start: " + Util.formatTime(startTime) + " - " + Util.formatTime(td.getTime()));
              }
              break;
            }
            toWrite.add(td);
          }
        }
        // Evaluates as (not complete and nothing to write) or data is null. A complete hour with
        // no ticks still gets an empty file below.
        if (!complete && Util.isEmpty((Collection) toWrite) || data == null) return;
        
        // Merging keeps existing ticks that fall before the first new tick or after the last one.
        // Existing ticks inside the new span are replaced by the new data.
        if (!Util.isEmpty((Collection) toWrite) && outFile.exists()) {
          // ***** merging data if needed
          List<TickData> existing = new ArrayList<TickData>(5000);
          BarFileScan scan = readTicks(instr, existing, outFile);
          if (scan.complete) Util.logger.warning("HistData::writeTicks() existing file is already complete! " + outFile.getAbsolutePath());
          if (!Util.isEmpty((Collection) existing)) {
            long firstTime = toWrite.get(0).getTime();
            long lastTime = toWrite.get(toWrite.size() - 1).getTime();
            if (existing.get(0).getTime() < firstTime) { // existing data at start needs to be merged
              List<TickData> merge = new ArrayList<TickData>();
              for (TickData td : existing) {
                if (td.getTime() >= firstTime) break;
                merge.add(td);
              }
              merge.addAll(toWrite);
              toWrite = merge;
            }
            if (existing.get(existing.size() - 1).getTime() > lastTime) { // missing some data at the end
              Util.logger.warning("HistData::writeTicks() appending existing data: " + outFile.getAbsolutePath());
              for (TickData td : existing) if (td.getTime() > lastTime) toWrite.add(td);
            }
          }
        }
        // Opening the stream truncates the file, so everything needed from the old file has
        // already been read above.
        out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(outFile)));
        
        // **** For an incomplete period, drop ticks after the cutoff derived from the last received time.
        if (!toWrite.isEmpty()) {
          long lastTime = toWrite.get(toWrite.size() - 1).getTime();
          if (!complete) {
            long min = Util.truncateTime(lastTime);
            for (int i = toWrite.size() - 1; i >= 0; i--) {
              if (toWrite.get(i).getTime() > min) toWrite.remove(i);
            }
          }
        }
        
        // An hour with no ticks gets a header only: a count of 0, all four times equal to
        // startTime, and no column table. Readers hit the end of the file where the column count
        // would be.
        if (Util.isEmpty((Collection) toWrite)) {
          if (instr.isInsideTradingHours(startTime, false)) {
            Util.logger.warning("HistData::writeTicks() " + instr.getKey() + " no data available for: " + Util.formatDateTime(startTime));
          }
          out.writeInt(CODE_C);
          out.writeByte(0);   // status code   (0 = ok)
          out.writeInt(0); // number of ticks
          out.writeLong(startTime);  // period start time
          out.writeLong(startTime);  // period end time
          out.writeLong(startTime);  // first tick time
          out.writeLong(startTime);  // last tick time
          return;
        }
        
        boolean hasPrice = false;
        boolean hasVolume = false;
        boolean hasQuote = false;
        boolean hasSize = false;
        boolean hasOrderId = false;
        boolean hasAggOrderId = false;
        boolean hasExchange = false;
        boolean hasAskTick = false;
        boolean hasConditions = false;
        
        // figure out what fields to write
        for (int i = 0; i < 500 && i < toWrite.size(); i++) {   // sample at most the first 500 ticks
          TickData td = toWrite.get(i);
          if (td.hasPrice()) hasPrice = true;
          if (td.hasVolume()) hasVolume = true;
          if (td.hasAskTick()) hasAskTick = true;
          if (td.hasQuote()) hasQuote = true;
          if (td.hasSize()) hasSize = true;
          if (td.getExchOrderId() != 0) hasOrderId = true;
          if (td.getAggExchOrderId() != 0) hasAggOrderId = true;
          if (!Util.isBlank(td.getExchange())) hasExchange = true;
          if (!Util.isBlank(td.getConditions())) hasConditions = true;
        }
        
        // detect and create the columns that will be written
        List<ColumnWriter> columns = new ArrayList<ColumnWriter>();
        // The time column is an int offset in ms from the hour start, which is enough for one
        // hour.
        columns.add(new ColumnWriter((short) 1, (short) 4, (data1, out1) -> out1.writeInt((int)(data1.getTime() - startTime))));   // write delta time
        if (hasPrice) columns.add(new ColumnWriter((short) 2, (short) 4, (data1, out1) -> out1.writeFloat(data1.getPrice())));
        if (hasVolume) {
          // Instruments with fractional volume use float column 4, and the others use int column
          // 3. The readers accept both.
          if (instr.supportsFractionalVolume())
            columns.add(new ColumnWriter(COLUMN_VOLUME_FLOAT, (short) 4, (data1, out1) -> out1.writeFloat(data1.getVolumeAsFloat())));
          else
            columns.add(new ColumnWriter((short) 3, (short) 4, (data1, out1) -> out1.writeInt(data1.getVolume())));
        }
        if (hasAskTick) columns.add(new ColumnWriter((short) 5, (short) 1, (data1, out1) -> out1.writeByte(data1.isAskTick()? 1 : 0)));
        if (hasQuote) {
          columns.add(new ColumnWriter((short) 6, (short) 4, (data1, out1) -> out1.writeFloat(data1.getBidPrice())));
          columns.add(new ColumnWriter((short) 7, (short) 4, (data1, out1) -> out1.writeFloat(data1.getAskPrice())));
          // Bid and ask sizes are written only together with bid and ask prices.
          if (hasSize) {
            columns.add(new ColumnWriter((short) 8, (short) 4, (data1, out1) -> out1.writeFloat(data1.getBidSizeAsFloat())));
            columns.add(new ColumnWriter(COLUMN_ASK_SIZE, (short) 4, (data1, out1) -> out1.writeFloat(data1.getAskSizeAsFloat())));
          }
        }
        if (hasOrderId) columns.add(new ColumnWriter((short) 10, (short) 8, (data1, out1) -> out1.writeLong(data1.getExchOrderId())));
        if (hasAggOrderId) columns.add(new ColumnWriter(COLUMN_AGG_EXCH_ORDER_ID, (short) 8, (data1, out1) -> out1.writeLong(data1.getAggExchOrderId())));
        
        // Codes are built from every tick in data, not just this hour, and numbered from 1 in
        // first-seen order; 0 marks a tick with no exchange. Example: exchanges "a", "B", "A" give
        // A=1 and B=2, because names are upper-cased before lookup.
        final Map<String, Short> exchangeCodes = new HashMap<String, Short>();
        if (hasExchange) {
          short eCodeCount = 1;
          for (TickData td : data) {
            String exch = td.getExchange();
            if (Util.isBlank(exch)) continue;
            exch = exch.toUpperCase();
            if (!exchangeCodes.containsKey(exch)) exchangeCodes.put(exch, eCodeCount++);
          }
          columns.add(new ColumnWriter((short) 12, (short) 2, (data1, out1) -> {
            // Keys were stored upper-cased, so the lookup upper-cases the value as well; a missing
            // exchange is written as code 0.
            String exch = data1.getExchange();
            Short code = exch == null ? null : exchangeCodes.get(exch.toUpperCase());
            out1.writeShort(code == null ? 0 : code);
          }));
        }
        
        final Map<String, Short> conditionCodes = new HashMap<String, Short>();
        if (hasConditions) {
          short cCodeCount = 1;
          for (TickData td : data) {
            String cond = td.getConditions();
            if (Util.isBlank(cond)) continue;
            cond = cond.toUpperCase();
            if (!conditionCodes.containsKey(cond)) conditionCodes.put(cond, cCodeCount++);
          }
          columns.add(new ColumnWriter((short) 13, (short) 2, (data1, out1) -> {
            String cond = data1.getConditions();
            Short code = cond == null ? null : conditionCodes.get(cond.toUpperCase());
            out1.writeShort(code == null ? 0 : code);
          }));
        }
        
        // Header order must match readHeader's CODE_C branch, followed by the column table and the
        // block count.
        out.writeInt(CODE_C);
        // Status 0 marks a complete hour and 2 an hour that may still be missing ticks; readHeader
        // passes this byte to setLayout.
        out.writeByte(complete ? 0 : 2);   // status code   (0 = ok, 2 = possibly incomplete bars in file)
        out.writeInt(toWrite.size()); // number of ticks
        out.writeLong(startTime);  // period start time
        out.writeLong(startTime + CommonUtil.HOUR);  // period end time
        out.writeLong(toWrite.get(0).getTime());  // first tick time
        out.writeLong(toWrite.get(toWrite.size() - 1).getTime());  // last tick time
        out.writeShort(columns.size());   // number of columns
        for (ColumnWriter column : columns) {
          out.writeShort(column.id);
          out.writeShort(column.size);
        }
        // Up to two blocks are written, an exchange table with id 1 and a condition table with id
        // 2, each only when it has entries.
        int blockCount = 0;
        if (!exchangeCodes.isEmpty()) blockCount++;
        if (!conditionCodes.isEmpty()) blockCount++;
        out.writeShort(blockCount);   // num blocks
        if (!exchangeCodes.isEmpty()) {
          int len = 0;
          // Each name takes 2 bytes of code, 2 of length and 2 per char. Example: the single name
          // "ABC" gives 4 + 6 = 10, and the block size written is 10 + 4 = 14, counting the
          // entry-count int.
          for (String name : exchangeCodes.keySet()) len += (4 + name.length() * 2);
          out.writeShort(1);  // block id
          out.writeInt(len + 4);  // block-size (length + 4)
          out.writeInt(exchangeCodes.size());  // size of block
          for (Map.Entry<String, Short> entry : exchangeCodes.entrySet()) {
            String name = entry.getKey();
            out.writeShort(entry.getValue());
            out.writeShort(name.length());
            for (int j = 0; j < name.length(); j++) out.writeShort(name.charAt(j));
          }
        }
        if (!conditionCodes.isEmpty()) {
          int len = 0;
          for (String name : conditionCodes.keySet()) len += (4 + name.length() * 2);
          out.writeShort(2);  // block id
          out.writeInt(len + 4);  // block-size (length + 4)
          out.writeInt(conditionCodes.size());  // size of block
          for (Map.Entry<String, Short> entry : conditionCodes.entrySet()) {
            String name = entry.getKey();
            out.writeShort(entry.getValue());
            out.writeShort(name.length());
            for (int j = 0; j < name.length(); j++) out.writeShort(name.charAt(j));
          }
        }
        
        // Rows follow the blocks, with one value per column in table order.
        for (TickData td : toWrite) {
          for (ColumnWriter column : columns) {
            column.writer.write(td, out);
          }
        }
        Util.close(out);

        // Drops the cached earliest tick time when this hour starts earlier, so it is rescanned.
        String outFileRefKey = ServiceManager.getHistoryKey(instr, 0, false);
        synchronized (earliestCache) {
          Long l = earliestCache.get(outFileRefKey);
          if (l != null && l > startTime) earliestCache.remove(outFileRefKey);
        }  

      }
      catch (Exception e) {
        e.printStackTrace();
      }
      finally {
        Util.close(out);
        // Runs even after a failure: the directory's cached tick start times are dropped so the
        // next count rescans.
        String rkey = cacheKey(f, 0);
        dataCache.remove(rkey);
      }
    }
    

    /** Fully reads a tick file and returns the complete file status. */
    static BarFileScan readTicks(MWInstrument instr, List<TickData> list, File inFile) {
      if (!inFile.exists()) return new BarFileScan(false, 0);
      
      long lastTick = 0;
      BarFileHeader hdr = null;
      DataInputStream in = null;
      try {
        in = new DataInputStream(new BufferedInputStream(new FileInputStream(inFile)));
        hdr = parseBarFileHeader(in, inFile);
        if (hdr.valid) {   // header is valid
          // The column format is read like writeTicks writes it: column table, blocks, then rows
          // until the end of the file.
          if (hdr.code == CODE_C) {   // column based format
            short numColumns = in.readShort();
            
            Map<Short, String> exchangeNames = new HashMap<Short, String>();
            Map<Short, String> conditionNames = new HashMap<Short, String>();
            List<ColumnReader> columnReaders = new ArrayList<ColumnReader>();
            boolean hasPrice = false, hasVolume = false, hasQuote = false, hasSize = false, hasOrderId = false, hasExchange = false, hasAskTick = false, hasConditions = false;
            BarFileHeader hdr2 = hdr;
            
            for (int i = 0; i < numColumns; i++) {
              short colType = in.readShort();
              final short colSize = in.readShort();
              switch (colType) {
                // Tick time is the hour start plus the stored int offset in ms.
                case 1: columnReaders.add((builder, in1) -> builder.time = hdr2.startTime + in1.readInt()); break;
                case 2: columnReaders.add((builder, in1) -> builder.price = in1.readFloat()); hasPrice = true; break;
                case 3: columnReaders.add((builder, in1) -> builder.volume = in1.readInt()); hasVolume = true; break;
                case COLUMN_VOLUME_FLOAT: columnReaders.add((builder, in1) -> builder.volume = in1.readFloat()); hasVolume = true; break;
                case 5: columnReaders.add((builder, in1) -> builder.askTick = in1.readByte() == 1); hasAskTick = true; break;
                case 6: columnReaders.add((builder, in1) -> builder.bidPrice = in1.readFloat()); hasQuote = true; break;
                case 7: columnReaders.add((builder, in1) -> builder.askPrice = in1.readFloat()); hasQuote = true; break;
                case 8: columnReaders.add((builder, in1) -> builder.bidSize = in1.readFloat()); hasSize = true; break;
                case COLUMN_ASK_SIZE: columnReaders.add((builder, in1) -> builder.askSize = in1.readFloat()); hasSize = true; break;
                case 10: columnReaders.add((builder, in1) -> builder.exchOrderId = in1.readLong()); hasOrderId = true; break;
                case COLUMN_AGG_EXCH_ORDER_ID: columnReaders.add((builder, in1) -> builder.aggExchOrderId = in1.readLong()); hasOrderId = true; break;
                // The lookup runs while rows are read. By then the blocks below have filled the
                // maps, and unknown codes, including 0, give null.
                case 12: columnReaders.add((builder, in1) -> builder.exchange = exchangeNames.get(in1.readShort())); hasExchange = true; break;
                case 13: columnReaders.add((builder, in1) -> builder.conditions = conditionNames.get(in1.readShort())); hasConditions = true; break;
                default:
                  columnReaders.add((builder, in1) -> {
                    for (int j = 0; j < colSize; j++) in1.readByte();
                  });
              }
            }
            
            short numBlocks = in.readShort();
            for (int i = 0; i < numBlocks; i++) {
              short blockType = in.readShort();
              // Block size counts the entry-count int plus the entries; it is used only to skip
              // unknown blocks.
              int blockSize = in.readInt();
              if (blockType == 1) {
                int len = in.readInt();
                for (int j = 0; j < len; j++) {
                  short code = in.readShort();
                  short strLen = in.readShort();
                  StringBuffer sb = new StringBuffer();
                  for (int k = 0; k < strLen; k++) sb.append(in.readChar());
                  exchangeNames.put(code, sb.toString());
                }
              }
              else if (blockType == 2) {
                int len = in.readInt();
                for (int j = 0; j < len; j++) {
                  short code = in.readShort();
                  short strLen = in.readShort();
                  StringBuffer sb = new StringBuffer();
                  for (int k = 0; k < strLen; k++) sb.append(in.readChar());
                  conditionNames.put(code, sb.toString());
                }
              }
              else {  // skip unknown block
                for (int j = 0; j < blockSize; j++) in.readByte();
              }
            }
            // One builder is reused across rows, and each built tick is passed the previous one.
            TickData prevTick = null;
            TickBuilder tickBuilder = new TickBuilder();
            // read until the end of the file ends the loop with an exception
            while (true) {
              for (ColumnReader column : columnReaders) column.read(tickBuilder, in);
              TickData td = tickBuilder.build(
                  prevTick, hasPrice, hasVolume, hasQuote, hasSize, hasOrderId, hasExchange, hasAskTick, hasConditions);
              list.add(td);
              prevTick = td;
            }
          }
          
          // Fixed-width format: CODE_B files store volumes and sizes as floats, and the others
          // store ints. The first tick time comes from the header, and each later time is an int
          // offset read after the row.
          boolean isFloat = hdr.code == CODE_B;
          long time = hdr.firstTickTime;
          while (true) {
            float volume = isFloat ? in.readFloat() : in.readInt();
            float price = in.readFloat();
            float bidPrice = 0, askPrice = 0, bidSize = 0, askSize = 0;
            // tickFormat 1 rows carry bid and ask prices with sizes, format 2 carries prices only,
            // and anything else is a plain trade.
            if (hdr.tickFormat == 1) {
              bidPrice = in.readFloat();
              bidSize = isFloat ? in.readFloat() : in.readInt();
              askPrice = in.readFloat();
              askSize = isFloat ? in.readFloat() : in.readInt();
              TickData td = TickFactory.createFullQuoteTick(price, volume, askPrice, askSize, bidPrice, bidSize, time);
              list.add(td);
            }
            else if (hdr.tickFormat == 2) { // BBO Quote
              bidPrice = in.readFloat();
              askPrice = in.readFloat();
              TickData td = TickFactory.createQuoteTick(price, volume, askPrice, bidPrice, time);
              list.add(td);
            }
            else {
              TickData td = TickFactory.createTick(price, volume, time);
              list.add(td);
            }
            lastTick = time;
            time = hdr.startTime + in.readInt();
          }
        }
      }
      catch (Exception e) {
        Util.close((Closeable)in);
        // End of file is the normal exit: the stream is closed and the scan reports completeness
        // and the last tick time reached.
        return new BarFileScan(hdr == null? false : hdr.complete, lastTick);
      }
      finally {
        Util.close((Closeable)in);
      }
      return new BarFileScan(false, 0);
    }
  private static Map primaryCache = new HashMap();
  private static Map secondaryCache = new HashMap();

  /**
   * Streams the ticks of one hour file to op. Ticks outside the trading sessions or outside
   * [fromTime, toTime] are left out, and the session state is rolled forward as ticks cross
   * sessions. The result carries a time value, which streamTicks reads as firstTime, the last tick
   * delivered, and the updated trading times. The read loops end at the end of the file, which the
   * inner IOException handler turns into the result.
   */
  static TickReadResult readTicks(LiveTicker lt, TickOperation op, MWInstrument.TradingTimes times, long fromTime, long toTime, TickData lastTick, File file)
  {
    if (!file.exists()) return new TickReadResult(0L, lastTick, times);
    long lastReadTime = 0L;
    try {
      // Only .tick_data files are read; other names return the inputs unchanged.
      if (!file.getName().toLowerCase().endsWith(".tick_data")) {
        return new TickReadResult(0L, lastTick, times);
      }
      DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
      BarFileHeader header = parseBarFileHeader(dis, file);
      // An invalid header closes the stream here, because the finally block below is not yet in
      // effect.
      if (!header.valid) {
        CommonUtil.close((Closeable) dis);
        return new TickReadResult(0L, lastTick, times);
      }
      try {
        // Column format: the same layout readTicks(instr, list, file) parses, delivered through op
        // instead of a list.
        if (header.formatCode == CODE_C) {
          short columnCount = dis.readShort();
          Map exchMap = new HashMap();
          Map condMap = new HashMap();
          ArrayList<ColumnReader> actions = new ArrayList<ColumnReader>();
          boolean hasPrice = false; boolean hasSize = false; boolean hasQuotes = false; boolean hasQuoteSizes = false; boolean hasOrderIds = false; 
          boolean hasExchanges = false; boolean hasAskTick = false; boolean hasConditions = false;
          for (int i = 0; i < columnCount; i++) {
            short columnType = dis.readShort();
            final short colDataType = dis.readShort();
            switch (columnType) {
            case 1:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  // Times are baseTime from the header plus the stored int offset.
                  b.time = (header.baseTime + dis.readInt());
                }
              });
              break;
            case 2:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.price = dis.readFloat();
                }
              });
              hasPrice = true;
              break;
            case 3:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.size = dis.readInt();
                }
              });
              hasSize = true;
              break;
            case COLUMN_VOLUME_FLOAT:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.size = dis.readFloat();
                }
              });
              hasSize = true;
              break;
            case 5:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.askTick = dis.readByte() == 1;
                }
              });
              hasAskTick = true;
              break;
            case 6:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.bid = dis.readFloat();
                }
              });
              hasQuotes = true;
              break;
            case 7:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.ask = dis.readFloat();
                }
              });
              hasQuotes = true;
              break;
            case 8:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.bidSize = dis.readFloat();
                }
              });
              hasQuoteSizes = true;
              break;
            case COLUMN_ASK_SIZE:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.askSize = dis.readFloat();
                }
              });
              hasQuoteSizes = true;
              break;
            case 10:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.exchOrderId = dis.readLong();
                }
              });
              hasOrderIds = true;
              break;
            case COLUMN_AGG_EXCH_ORDER_ID:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.aggExchOrderId = dis.readLong();
                }
              });
              hasOrderIds = true;
              break;
            case 12:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.exchange = ((String)exchMap.get(Short.valueOf(dis.readShort())));
                }
              });
              hasExchanges = true;
              break;
            case 13:
              actions.add(new ColumnReader() {
                public void read(TickBuilder b, DataInputStream dis) throws IOException {
                  b.conditions = ((String)condMap.get(Short.valueOf(dis.readShort())));
                }
              });
              hasConditions = true;
              break;
            default:
              // Unknown columns are skipped by their stored byte width.
              actions.add(new ColumnReader() { public void read(TickBuilder b, DataInputStream dis) throws IOException {
                for (int i = 0; i < colDataType; i++) dis.readByte(); } 
                        });
            }
          }
          // This short is the block count, read the same way readTicks(instr, list, file) reads
          // it.
          short fileSize = dis.readShort();
          for (int i = 0; i < fileSize; i++) {
            short dataType = dis.readShort();
            int dataSize = dis.readInt();
            if (dataType == 1) {
              int itemCount = dis.readInt();
              for (int k = 0; k < itemCount; k++) {
                short itemType = dis.readShort();
                short textSize = dis.readShort();
                StringBuffer buf = new StringBuffer();
                for (int t = 0; t < textSize; t++) buf.append(dis.readChar());
                exchMap.put(Short.valueOf(itemType), buf.toString());
              }
            } else if (dataType == 2) {
              int itemCount = dis.readInt();
              for (int k = 0; k < itemCount; k++) {
                short itemType = dis.readShort();
                short textSize = dis.readShort();
                StringBuffer buf = new StringBuffer();
                for (int t = 0; t < textSize; t++) buf.append(dis.readChar());
                condMap.put(Short.valueOf(itemType), buf.toString());
              }
            } else {
              for (int k = 0; k < dataSize; k++) dis.readByte();
            }
          }
          long sTime = header.startTime;
          long eTime = header.endTime;
          // Ticks are only checked against the sessions one by one when the file is not wholly inside a session
          boolean checkSession = false;
          if (times != null) {
            if (times.checkBounds(lastReadTime) == 1) {
              times = times.rollover(lastReadTime);
            }
            // Both ends before the first session start means none of the file's ticks can be
            // inside a session.
            if ((sTime < times.getSod1()) && (eTime < times.getSod1())) {
              return new TickReadResult(0L, lastTick, times);
            }
            if (times.hasSession2()) {
              if ((sTime >= times.getEod1()) && (eTime < times.getSod2()))
                return new TickReadResult(0L, lastTick, times);
              checkSession = !(((sTime >= times.getSod1()) && (eTime < times.getEod1())) || 
                ((sTime >= times.getSod2()) && (eTime < times.getEod2())));
            } else {
              checkSession = !((sTime >= times.getSod1()) && (eTime < times.getEod1()));
            }
          }

          // When the whole file lies inside [fromTime, toTime], the per-tick range test is
          // skipped.
          boolean fullRead = (sTime >= fromTime) && (eTime <= toTime);
          TickBuilder b = new TickBuilder();
          TickData prev = null;
          if (fullRead)
          {
            do
            {
              for (ColumnReader ca : actions) {
                ca.read(b, dis);
              }
              // Status 1 means the time is past the current session: the times roll over and are
              // checked again. Only status 0 ticks are delivered.
              if (checkSession) {
                int status = times.checkBounds(b.time);
                if (status == 1) {
                  times = times.rollover(b.time);
                  status = times.checkBounds(b.time);
                }
                if (status == 0) {
                  lastTick = b.build(prev, hasPrice, hasSize, hasQuotes, hasQuoteSizes, hasOrderIds, hasExchanges, hasAskTick, hasConditions);
                  lastTick.setLiveTicker(lt);
                  op.onTick(lastTick);
                  prev = lastTick;
                }
              } else {
                lastTick = b.build(prev, hasPrice, hasSize, hasQuotes, hasQuoteSizes, hasOrderIds, hasExchanges, hasAskTick, hasConditions);
                lastTick.setLiveTicker(lt);
                op.onTick(lastTick);
                prev = lastTick;
              }
            }
            while (true);
          }

          // Partial-range loop: every row is read to stay aligned, and only ticks inside
          // [fromTime, toTime] are delivered.
          do
          {
            for (ColumnReader ca : actions) {
              ca.read(b, dis);
            }
            if (checkSession) {
              int status = times.checkBounds(b.time);
              if (status == 1) {
                times = times.rollover(b.time);
                status = times.checkBounds(b.time);
              }
              if ((status == 0) && (b.time >= fromTime) && (b.time <= toTime)) {
                lastTick = b.build(prev, hasPrice, hasSize, hasQuotes, hasQuoteSizes, hasOrderIds, hasExchanges, hasAskTick, hasConditions);
                lastTick.setLiveTicker(lt);
                op.onTick(lastTick);
                prev = lastTick;
              }
            }
            else if ((b.time >= fromTime) && (b.time <= toTime)) {
              lastTick = b.build(prev, hasPrice, hasSize, hasQuotes, hasQuoteSizes, hasOrderIds, hasExchanges, hasAskTick, hasConditions);
              lastTick.setLiveTicker(lt);
              op.onTick(lastTick);
              prev = lastTick;
            }
          }
          while (true);

        }

        // Fixed-width formats. CODE_B rows begin with a float and CODE_A rows with an int; kind
        // chooses full-quote, quote or single-side rows. A file whose hour does not overlap the
        // range is not read.
        boolean hasEOD = header.formatCode == CODE_B;
        long sTime = header.startTime;
        long eTime = header.endTime;
        long time = 0L;
        float data;
        if ((header.endTime >= fromTime) && (header.startTime <= toTime)) {
          time = header.startTime;
          // Records the hour start as the time read, which the end-of-file handler returns.
          lastReadTime = time;
          
          boolean checkSession = false;
          if (times != null) {
            if (times.checkBounds(time) == 1) {
              times = times.rollover(time);
            }
            // The same session early-outs as the column format, applied to the legacy header
            // times.
            if ((sTime < times.getSod1()) && (eTime < times.getSod1())) {
              return new TickReadResult(0L, lastTick, times);
            }
            if (times.hasSession2()) {
              if ((sTime >= times.getEod1()) && (eTime < times.getSod2()))
                return new TickReadResult(0L, lastTick, times);
              checkSession = !(((sTime >= times.getSod1()) && (eTime < times.getEod1())) || 
                ((sTime >= times.getSod2()) && (eTime < times.getEod2())));
            } else {
              checkSession = !((sTime >= times.getSod1()) && (eTime < times.getEod1()));
            }
          }
          
          boolean fullRead = (sTime >= fromTime) && (eTime <= toTime);
          // Kind 1 rows hold six values, followed by the next tick's int offset. The end of the
          // file is hit at that offset or at the next row.
          if (header.kind == 1) {
            if (fullRead) {
              if (hasEOD) {
                do {
                  data = dis.readFloat();
                  float aSize = dis.readFloat();
                  float aPrice = dis.readFloat();
                  float bSize = dis.readFloat();
                  float bPrice = dis.readFloat();
                  float last = dis.readFloat();
                  if (checkSession) {
                    int status = times.checkBounds(time);
                    if (status == 1) {
                      times = times.rollover(time);
                      status = times.checkBounds(time);
                    }
                    if (status == 0) {
                      lastTick = TickFactory.createFullQuoteTick(aSize, data, bPrice, last, aPrice, bSize, time);
                      lastTick.setLiveTicker(lt);
                      op.onTick(lastTick);
                    }
                  } else {
                    lastTick = TickFactory.createFullQuoteTick(aSize, data, bPrice, last, aPrice, bSize, time);
                    lastTick.setLiveTicker(lt);
                    op.onTick(lastTick);
                  }
                  // The next time is read after the row, so the first row uses the header start
                  // time.
                  time = header.startTime + dis.readInt();
                } while (true);
              }
              // Int-first variant of the kind 1 row for files that are not CODE_B.
              do {
                data = dis.readInt();
                float bSize = dis.readFloat();
                float bPrice = dis.readFloat();
                float sDataCount = dis.readInt();
                float aPrice  = dis.readFloat();
                float aSize = dis.readInt();
                if (checkSession) {
                  int status = times.checkBounds(time);
                  if (status == 1) {
                    times = times.rollover(time);
                    status = times.checkBounds(time);
                  }
                  if (status == 0) {
                    lastTick = TickFactory.createFullQuoteTick(bSize, data, aPrice, aSize, bPrice, sDataCount, time);
                    lastTick.setLiveTicker(lt);
                    op.onTick(lastTick);
                  }
                } else {
                  lastTick = TickFactory.createFullQuoteTick(bSize, data, aPrice, aSize, bPrice, sDataCount, time);
                  lastTick.setLiveTicker(lt);
                  op.onTick(lastTick);
                }
                time = header.startTime + dis.readInt();
              } while (true);
            }

            if (hasEOD) {
              do {
                data = dis.readFloat();
                float aSize = dis.readFloat();
                float aPrice = dis.readFloat();
                float bSize = dis.readFloat();
                float bPrice = dis.readFloat();
                float last = dis.readFloat();
                if (checkSession) {
                  int status = times.checkBounds(time);
                  if (status == 1) {
                    times = times.rollover(time);
                    status = times.checkBounds(time);
                  }
                  if ((status == 0) && (time >= fromTime) && (time <= toTime)) {
                    lastTick = TickFactory.createFullQuoteTick(aSize, data, bPrice, last, aPrice, bSize, time);
                    lastTick.setLiveTicker(lt);
                    op.onTick(lastTick);
                  }
                } else if ((time >= fromTime) && (time <= toTime)) {
                  lastTick = TickFactory.createFullQuoteTick(aSize, data, bPrice, last, aPrice, bSize, time);
                  lastTick.setLiveTicker(lt);
                  op.onTick(lastTick);
                }
                time = header.startTime + dis.readInt();
              } while (true);
            }
            do {
              data = dis.readInt();
              float bSize = dis.readFloat();
              float bPrice = dis.readFloat();
              float sDataCount = dis.readInt();
              float aPrice = dis.readFloat();
              float aSize = dis.readInt();
              if (checkSession) {
                int status = times.checkBounds(time);
                if (status == 1) {
                  times = times.rollover(time);
                  status = times.checkBounds(time);
                }
                if ((status == 0) && (time >= fromTime) && (time <= toTime)) {
                  lastTick = TickFactory.createFullQuoteTick(bSize, data, aPrice, aSize, bPrice, sDataCount, time);
                  lastTick.setLiveTicker(lt);
                  op.onTick(lastTick);
                }
              } else if ((time >= fromTime) && (time <= toTime)) {
                lastTick = TickFactory.createFullQuoteTick(bSize, data, aPrice, aSize, bPrice, sDataCount, time);
                lastTick.setLiveTicker(lt);
                op.onTick(lastTick);
              }
              time = header.startTime + dis.readInt();
            } while (true);
          }

          // Kind 2 rows hold four values and build quote ticks.
          if (header.kind == 2) {
            if (fullRead) {
              if (hasEOD) {
                do {
                  data = dis.readFloat();
                  float aSize = dis.readFloat();
                  float aPrice = dis.readFloat();
                  float bSize = dis.readFloat();
                  if (checkSession) {
                    int status = times.checkBounds(time);
                    if (status == 1) {
                      times = times.rollover(time);
                      status = times.checkBounds(time);
                    }
                    if (status == 0) {
                      lastTick = TickFactory.createQuoteTick(aSize, data, bSize, aPrice, time);
                      lastTick.setLiveTicker(lt);
                      op.onTick(lastTick);
                    }
                  } else {
                    lastTick = TickFactory.createQuoteTick(aSize, data, bSize, aPrice, time);
                    lastTick.setLiveTicker(lt);
                    op.onTick(lastTick);
                  }
                  time = header.startTime + dis.readInt();
                } while (true);
              }
              do {
                data = dis.readInt();
                float bSize = dis.readFloat();
                float bPrice = dis.readFloat();
                float aSize = dis.readFloat();
                if (checkSession) {
                  int status = times.checkBounds(time);
                  if (status == 1) {
                    times = times.rollover(time);
                    status = times.checkBounds(time);
                  }
                  if (status == 0) {
                    lastTick = TickFactory.createQuoteTick(bSize, data, aSize, bPrice, time);
                    lastTick.setLiveTicker(lt);
                    op.onTick(lastTick);
                  }
                } else {
                  lastTick = TickFactory.createQuoteTick(bSize, data, aSize, bPrice, time);
                  lastTick.setLiveTicker(lt);
                  op.onTick(lastTick);
                }
                time = header.startTime + dis.readInt();
              } while (true);
            }

            if (hasEOD) {
              do {
                data = dis.readFloat();
                float aSize = dis.readFloat();
                float aPrice = dis.readFloat();
                float bSize = dis.readFloat();
                if (checkSession) {
                  int status = times.checkBounds(time);
                  if (status == 1) {
                    times = times.rollover(time);
                    status = times.checkBounds(time);
                  }
                  if ((status == 0) && (time >= fromTime) && (time <= toTime)) {
                    lastTick = TickFactory.createQuoteTick(aSize, data, bSize, aPrice, time);
                    lastTick.setLiveTicker(lt);
                    op.onTick(lastTick);
                  }
                } else if ((time >= fromTime) && (time <= toTime)) {
                  lastTick = TickFactory.createQuoteTick(aSize, data, bSize, aPrice, time);
                  lastTick.setLiveTicker(lt);
                  op.onTick(lastTick);
                }
                time = header.startTime + dis.readInt();
              } while (true);
            }
            do {
              data = dis.readInt();
              float bSize = dis.readFloat();
              float bPrice = dis.readFloat();
              float aSize = dis.readFloat();
              if (checkSession) {
                int status = times.checkBounds(time);
                if (status == 1) {
                  times = times.rollover(time);
                  status = times.checkBounds(time);
                }
                if ((status == 0) && (time >= fromTime) && (time <= toTime)) {
                  lastTick = TickFactory.createQuoteTick(bSize, data, aSize, bPrice, time);
                  lastTick.setLiveTicker(lt);
                  op.onTick(lastTick);
                }
              } else if ((time >= fromTime) && (time <= toTime)) {
                lastTick = TickFactory.createQuoteTick(bSize, data, aSize, bPrice, time);
                lastTick.setLiveTicker(lt);
                op.onTick(lastTick);
              }
              time = header.startTime + dis.readInt();
            } while (true);

          }

          // Any other kind is a single-side tick of two values. Each tick is given the previous
          // one through updateAskTick before it is delivered.
          if (fullRead) {
            float price;
            TickData tmp;
            if (hasEOD) {
              do {
                data = dis.readFloat();
                price = dis.readFloat();
                if (checkSession) {
                  int status = times.checkBounds(time);
                  if (status == 1) {
                    times = times.rollover(time);
                    status = times.checkBounds(time);
                  }
                  if (status == 0) {
                    tmp = TickFactory.createSingleSideTick(price, data, time);
                    tmp.updateAskTick(lastTick);
                    lastTick = tmp;
                    lastTick.setLiveTicker(lt);
                    op.onTick(lastTick);
                  }
                } else {
                  tmp = TickFactory.createSingleSideTick(price, data, time);
                  tmp.updateAskTick(lastTick);
                  lastTick = tmp;
                  lastTick.setLiveTicker(lt);
                  op.onTick(lastTick);
                }
                time = header.startTime + dis.readInt();
              }
              while (true);
            }
            do {
              data = dis.readInt();
              price = dis.readFloat();
              if (checkSession) {
                int status = times.checkBounds(time);
                if (status == 1) {
                  times = times.rollover(time);
                  status = times.checkBounds(time);
                }
                if (status == 0) {
                  tmp = TickFactory.createSingleSideTick(price, data, time);
                  tmp.updateAskTick(lastTick);
                  lastTick = tmp;
                  lastTick.setLiveTicker(lt);
                  op.onTick(lastTick);
                }
              } else {
                tmp = TickFactory.createSingleSideTick(price, data, time);
                tmp.updateAskTick(lastTick);
                lastTick = tmp;
                lastTick.setLiveTicker(lt);
                op.onTick(lastTick);
              }
              time = header.startTime + dis.readInt();
            }
            while (true);
          }

          if (hasEOD) {
            float price;
            TickData tmp;
            do {
              data = dis.readFloat();
              price = dis.readFloat();
              if (checkSession) {
                int status = times.checkBounds(time);
                if (status == 1) {
                  times = times.rollover(time);
                  status = times.checkBounds(time);
                }
                if ((status == 0) && (time >= fromTime) && (time <= toTime)) {
                  tmp = TickFactory.createSingleSideTick(price, data, time);
                  tmp.updateAskTick(lastTick);
                  lastTick = tmp;
                  lastTick.setLiveTicker(lt);
                  op.onTick(lastTick);
                }
              } else if ((time >= fromTime) && (time <= toTime)) {
                tmp = TickFactory.createSingleSideTick(price, data, time);
                tmp.updateAskTick(lastTick);
                lastTick = tmp;
                lastTick.setLiveTicker(lt);
                op.onTick(lastTick);
              }
              time = header.startTime + dis.readInt();
            } while (true);
          }
          float price;
          TickData tmp;
          do {
            data = dis.readInt();
            price = dis.readFloat();
            if (checkSession) {
              int status = times.checkBounds(time);
              if (status == 1) {
                times = times.rollover(time);
                status = times.checkBounds(time);
              }
              if ((status == 0) && (time >= fromTime) && (time <= toTime)) {
                tmp = TickFactory.createSingleSideTick(price, data, time);
                tmp.updateAskTick(lastTick);
                lastTick = tmp;
                lastTick.setLiveTicker(lt);
                op.onTick(lastTick);
              }
            } else if ((time >= fromTime) && (time <= toTime)) {
              tmp = TickFactory.createSingleSideTick(price, data, time);
              tmp.updateAskTick(lastTick);
              lastTick = tmp;
              lastTick.setLiveTicker(lt);
              op.onTick(lastTick);
            }
            time = header.startTime + dis.readInt();
          }
          while (true);
        }

        // Reached when a fixed-width file does not overlap the requested range.
        return new TickReadResult(0L, lastTick, times);
      } catch (IOException e) {
        // the read loops end at the end of the file
        return new TickReadResult(lastReadTime, lastTick, times);
      } finally {
        CommonUtil.close((Closeable) dis);
      }
    } catch (Exception e) {
      e.printStackTrace();
      return new TickReadResult(lastReadTime, lastTick, times);
    }
  }

  static final short BAR_FIELD_1 = 1;
  static final short BAR_TYPE = 4;

  /**
   * A null instrument deletes the directory of every known historical service type under the data
   * root and clears all caches. Otherwise it deletes the instrument's own directory and drops its
   * keys for every stored bar size. The range cache is cleared in both cases.
   */
  static void clearCache(MWInstrument instrument) {
    synchronized(cache) {
      cache.clear();
    }
    if (instrument == null) {
      // null is seeded so the directory for a null service type is deleted too, and contains()
      // keeps each type from being deleted twice.
      List keys = new ArrayList();
      keys.add(null);
      for(ServiceInstance si : ServiceManager.getServiceInstances()) {
        ConnectionService conn = si.getHistoricalService();
        if (conn == null || keys.contains(conn.getServiceType())) continue;
        keys.add(conn.getServiceType());
      }
      // Repeats getDataDir's one-time migration from tick_data, so the root exists before deleting
      // under it.
      File dir = new File(Workspace.getWorkingDir(), "historical_data");
      if (!dir.exists()) {
        dir = new File(Workspace.getWorkingDir(), "tick_data");
        if (!dir.exists()) {
          dir = new File(Workspace.getWorkingDir(), "historical_data");
          dir.mkdir();
        }
        else {
          CommonUtil.log.info("HistData::getDataDir() renaming tick_data to historical_data");
          dir.renameTo(new File(Workspace.getWorkingDir(), "historical_data"));
          dir = new File(Workspace.getWorkingDir(), "historical_data");
        }
      }

      for(Enums$ServiceType type : (List<Enums$ServiceType>)keys)
        CommonUtil.deleteDir(new File(dir, ServiceManager.getServiceDirName(type)));

      clearCaches();
      return;
    }

    if (instrument.isCustomContinuous())
      instrument = instrument.getActiveContract();
    File dir = getDataDir(instrument);
    CommonUtil.deleteDir(dir);

    // remove from cache
    synchronized(barCache) {
      // Bar sizes 0, 1, 5, 30, 120 and 1440 are cleared under both the rolled and the unrolled
      // history key.
      int barSizes[] = {0, 1, 5, 30, 120, 1440};
      for(int barSize : barSizes) {
        String key = ServiceManager.getHistoryKey(instrument, barSize, true);
        barCache.remove(key);
        earliestCache.remove(key);
        barFileCache.remove(key);
        averageRangeTicks.remove(key);
        key = ServiceManager.getHistoryKey(instrument, barSize, false);
        barCache.remove(key);
        earliestCache.remove(key);
        barFileCache.remove(key);
        averageRangeTicks.remove(key);
      }
    }
  }

  /**
   * Replaces stored bars with the given ones. Every file in the span of the new bars is loaded and
   * the sets are merged, with new bars taking the place of stored bars that compare equal. The
   * windows are then rewritten with force set. All bars must share the first bar's size, which
   * must be 1, 5, 30, 120 or 1440.
   */
  public static void updateBars(MWInstrument instrument, List bars, boolean rolled) {
    if (CommonUtil.isEmpty(bars)) return;
    BaseBar bar = (BaseBar)bars.get(0);
    int barSize = bar.getIntervalMinutes();
    if (!CommonUtil.contains(barSize, 1440, 120, 30, 5, 1)) {
      CommonUtil.log.warning("HistData::updateBars() invalid bar size: " + barSize);
      return;
    }

    synchronized(serviceHomeKey(instrument, barSize)) {
      long start = getPeriodStart(barSize, bar.getStartTime());
      long end = getPeriodEnd(barSize, ((BaseBar)bars.get(bars.size()-1)).getStartTime());

      List list = new ArrayList();
      File dir = getDataDir(instrument);
      // Steps through windows the way writeBarsForRange does; windows without a file are skipped.
      while(start < end) {
        File f = getDataFile(dir, instrument, barSize, start, rolled);
        if (!f.exists()) {
          start = getPeriodEnd(barSize, start);
          continue;
        }
        loadBars(instrument, list, f);
        start = getPeriodEnd(barSize, start);
      }

      // merge the bars from above with the new ones in a sorted set to eliminate duplicates
      TreeSet set = new TreeSet(list);
      // TreeSet.addAll keeps an element that is already present, so equal stored bars are removed
      // first for the new ones to win.
      set.removeAll(bars); // the new bars replace the stored ones
      set.addAll(bars);

      // now write the files
      bars = new ArrayList(set);
      // The merged set is written from its first start to its last end with force set, so the
      // header check cannot skip the write.
      writeBarsForRange(instrument, bars, barSize, ((BaseBar)bars.get(0)).getStartTime(), ((BaseBar)bars.get(bars.size()-1)).getEndTime(), true, rolled);
    }
  }

  /**
   * Removes the given bars from the stored files of their span and rewrites what is left with
   * force set. Bars are matched by the ordering of BaseBar, as in a TreeSet.
   */
  public static void deleteBars(MWInstrument instrument, List bars, boolean rolled) {
    if (CommonUtil.isEmpty(bars)) return;
    BaseBar bar = (BaseBar)bars.get(0);
    int barSize = bar.getIntervalMinutes();
    if (!CommonUtil.contains(barSize, 1440, 120, 30, 5, 1)) {
      CommonUtil.log.warning("HistData::deleteBars() invalid bar size: " + barSize);
      return;
    }

    synchronized(serviceHomeKey(instrument, barSize)) {
      long start = getPeriodStart(barSize, bar.getStartTime());
      long end = getPeriodEnd(barSize, ((BaseBar)bars.get(bars.size()-1)).getStartTime());
      List list = new ArrayList();
      File dir = getDataDir(instrument);
      while(start < end) {
        File f = getDataFile(dir, instrument, barSize, start, rolled);
        if (!f.exists()) {
          start = getPeriodEnd(barSize, start);
          continue;
        }
        loadBars(instrument, list, f);
        start = getPeriodEnd(barSize, start);
      }

      // remove all bars requested
      TreeSet set = new TreeSet(list);
      set.removeAll(bars);
      bars = new ArrayList(set);
      // rewrite the files
      if (!CommonUtil.isEmpty(bars))
        writeBarsForRange(instrument, bars, barSize, bar.getStartTime(), ((BaseBar)bars.get(bars.size()-1)).getEndTime(), true, rolled);
    }
  }

  /**
   * Imports a registered local file for the instrument when it changed after it was last processed
   * for this bar size. The bars are read as that file's format and scaled to the bar size. They
   * are then written to the regular-session files, and for daily data with local data enabled to
   * the extended files as well.
   */
  static void loadLocalData(MWInstrument instrument, int barSize) {
    LocalData ld = getLocalData(instrument);
    if (ld == null) return;

    // find a file for this bar size that changed since it was last processed
    LocalDataFile ldf = null;
    // A file registered for exactly this bar size is preferred. If the first such existing file is
    // unchanged, nothing is imported, even if another file changed.
    for(LocalDataFile lf : (List<LocalDataFile>)ld.getFiles()) {
      if (lf.getBarSize() != barSize) continue;
      File f = lf.getFile();
      if (f == null || !f.exists()) continue;
      if (f.lastModified() <= lf.getLastProcessed(barSize)) return;

      ldf = lf;
      break;
    }

    if (ldf == null) {
      // Otherwise the first file with a positive bar size that changed since it was last processed
      // for this bar size is used.
      for(LocalDataFile lf : (List<LocalDataFile>)ld.getFiles()) {
        if (lf.getBarSize() <= 0) continue;
        File f = lf.getFile();
        if (f == null || !f.exists()) continue;
        if (f.lastModified() > lf.getLastProcessed(barSize)) {
          ldf = lf;
          break;
        }
      }
      if (ldf == null) return;
    }

    List bars = new ArrayList();
    File file = ldf.getFile();

    // Files with format "MS" are read with readEldeRio over the registered time span; every other
    // format is read as CSV in the file's time zone, or the default zone.
    if (CommonUtil.equal(ldf.getFormat(), "MS")) {
      CommonUtil.log.info("HistData::loadLocalData() reading new EldeRio data for: " + instrument.getKey() + " file: " + file.getName() + " barSize: " + barSize);
      bars = BarAggregator.readEldeRio(file, instrument, BarSize.getBarSize(com.melsanex.platform.sdk.common.Enums.BarSizeType.LINEAR, ldf.getBarSize()), ldf.getStartTime(), ldf.getEndTime());
    }
    else {
      CommonUtil.log.info("HistData::loadLocalData() reading new CSV data for: " + instrument.getKey() + " file: " + file.getName() + " barSize: " + barSize);
      bars = BarAggregator.readCsv(file, instrument, ldf.getTimeZone() == null ? TimeZone.getDefault() : ldf.getTimeZone());
    }
    // Marked as processed before import, so a failed import is not retried until the file changes
    // again.
    ldf.setLastProcessed(barSize, file.lastModified());
    localDataDirty = true;

    // Bars larger than requested are dropped. Smaller bars are aggregated when the sizes are
    // compatible, for example 1-minute bars into 5-minute bars, and dropped otherwise.
    if (!CommonUtil.isEmpty(bars)) {
      int barSize2 = ((BaseBar)bars.get(0)).getIntervalMinutes();
      if (barSize2 > barSize)
        bars = new ArrayList();
      else if (barSize2 < barSize) {
        if (!CommonUtil.isCompatibleBarSize(barSize, barSize2))
          bars = new ArrayList();
        else
          bars = BarAggregator.aggregate(bars, barSize2, barSize, false, instrument);
      }
    }

    // now import these in the right location
    synchronized(serviceHomeKey(instrument, barSize)) {
      // importData forwards its third and fourth arguments as writeBarsForRange's force and
      // regOnly. These calls therefore write without forcing, first the regular-session files and
      // then the extended daily files.
      importData(instrument, bars, false, true);
      if (barSize == 1440 && ServiceManager.isLocalDataEnabled(instrument))
        importData(instrument, bars, false, false);
    }
  }

  /**
   * Writes the hourly tick files covered by a time-sorted tick list, leaving out partly covered
   * hours at the edges. Example: startTime 10:20 with the first tick at 10:25 moves the start to
   * 11:00; a last tick at 13:40 gives an end of 13:00, so hours 11:00 and 12:00 are written.
   */
  public static void storeTicks(MWInstrument instrument, List ticksList, long startTime, boolean rolled) { // must be sorted by time
    if (CommonUtil.isEmpty(ticksList)) return;
    long endTime = ((TickData)ticksList.get(ticksList.size()-1)).getTime();
    long start = CommonUtil.startOfHour(startTime);
    long end = CommonUtil.startOfHour(endTime);
    if (start < startTime && ((TickData)ticksList.get(0)).getTime() > start) // skip a first hour that is only partly covered
      start += CommonUtil.HOUR;
    // When the ticks all fall inside one hour that starts at start, that single hour is kept.
    if (end <= start && endTime > start) end += CommonUtil.HOUR; // same logic at end

    if (start >= end) return;

    synchronized (serviceHomeKey(instrument, 0)) {
      File dir = getDataDir(instrument);
      // Hours are passed to writeTicks as complete unless rolled is set.
      for (long hour = start; hour < end; hour += CommonUtil.HOUR) writeTicks(instrument, ticksList, dir, hour, !rolled);

      // An existing history limit later than the first tick is moved back to it.
      long limit = getHistoryStart(null, instrument, 0, false);
      if (limit != -1 && limit > ((TickData)ticksList.get(0)).getTime())
        setHistoryLimit(instrument, 0, ((TickData)ticksList.get(0)).getTime(), false);
    }
  }

  /**
   * Saves live ticks to the hourly files when live saving is enabled. Ticks outside trading hours
   * are removed from the caller's list itself. Ticks more than 36000000 ms away from the current
   * time are not saved, and at most 10 hours are written per call.
   */
  public static void saveLiveTicks(MWInstrument instrument, List ticks, long lastTimeRead) {
    if (CommonUtil.isEmpty(ticks)) return;
    if (!ServiceManager.isLiveTicking(instrument)) return;
    if (!AppSettings.getInstance().isSaveLiveTS()) return;

    List nonTradedTicks = new ArrayList(ticks);
    // The loop walks a copy, so removing from ticks does not disturb the iteration.
    for(TickData t : (List<TickData>)nonTradedTicks) {
      if (!instrument.isInsideTradingHours(t.getTime(), false))
        ticks.remove(t);
    }
    if (CommonUtil.isEmpty(ticks)) return;

    synchronized (serviceHomeKey(instrument, 0)) {
      long startTime = ((TickData)ticks.get(0)).getTime();
      long endTime = ((TickData)ticks.get(ticks.size()-1)).getTime();
      if (startTime < ServiceManager.getCurrentTimeMillis()-36000000L ||
          endTime > ServiceManager.getCurrentTimeMillis()+36000000L) return;
      long start = CommonUtil.startOfHour(startTime);
      long end = CommonUtil.startOfHour(endTime);
      if (end < endTime)  // need one more hour
        end += CommonUtil.HOUR;

      int maxHours = 10;
      int maxSeconds = 10; // allowed gap before the first hour is skipped
      int count = 0;
      File dir = getDataDir(instrument);

      // check if we already have data in this hour
      BarFileHeader bfh = readBarFileHeader(new File(dir, start + ".tick_data"));
      if (!bfh.valid) {
        // With no file yet, the first hour is skipped if the ticks start more than 10 s into it,
        // if nothing was read before, or if the last read came after the hour start. A
        // half-covered hour is not started.
        if (startTime - start > 1000*maxSeconds || lastTimeRead <= 0 || lastTimeRead > start) {
          start += CommonUtil.HOUR;
        }
        if (start == end) return;

        for(long time = start; time < end;) {
          if (++count > maxHours) break;
          // write to disk only hours that are complete
          boolean toDisk = false;
          // An hour is written as complete only if it is not the last hour and it either starts
          // more than 7200000 ms before end or the ticks reach the start of the last hour.
          // Otherwise it is written as possibly incomplete.
          if (time < end-CommonUtil.HOUR) {
            if (time < end-7200000L)
              toDisk = true;
            else if (endTime >= end-CommonUtil.HOUR)
              toDisk = true;
          }
          writeTicks(instrument, ticks, dir, time, toDisk);
          time += CommonUtil.HOUR;
        }
        return;
      }

      // allow no more than 10 seconds before we update the file
      if (startTime - bfh.startTime > 1000*maxSeconds) start += CommonUtil.HOUR;

      for(long time = start; time < end;) {
        count++;
        if (count > maxHours) break; // just for safety in case something goes wrong!
        // The test uses the first hour's header, so it is the same for every hour in the loop.
        if (bfh.startTime < endTime - 1000) {
          // write to disk only hours that are complete
          boolean toDisk = false;
          if (time < end-CommonUtil.HOUR) {
            if (time < end-7200000L)
              toDisk = true;
            else if (endTime >= end-CommonUtil.HOUR)
              toDisk = true;
          }
          writeTicks(instrument, ticks, dir, time, toDisk);
        }
        time += CommonUtil.HOUR;
      }
    }
  }

  /**
   * Imports bars with disk set, which writeBarsForRange receives as regOnly.
   */
  public static void importBars(MWInstrument instrument, List bars, boolean rolled) {
    importData(instrument, bars, rolled, true);
  }

  /**
   * Writes the bars to their files and lowers the stored history limit when these bars start
   * earlier. All bars must share one size of 1, 5, 30, 120 or 1440 minutes, and are passed to
   * writeBarsForRange as (rolled → force, disk → regOnly).
   */
  public static void importData(MWInstrument instrument, List bars, boolean rolled, boolean disk) {
    if (CommonUtil.isEmpty(bars)) return;
    BaseBar bar = (BaseBar)bars.get(0);
    int barSize = bar.getIntervalMinutes();
    if (!CommonUtil.contains(barSize, 1440, 120, 30, 5, 1)) {
      CommonUtil.log.warning("HistData::importData() invalid bar size: " + barSize);
      return;
    }

    // A list whose last bar ends before its first bar starts is taken as reversed and sorted in
    // place.
    if (((BaseBar)bars.get(bars.size()-1)).getEndTime() < bar.getStartTime())
      Collections.sort(bars);

    synchronized(serviceHomeKey(instrument, barSize)) {
      long start = bar.getStartTime();
      long end = ((BaseBar)bars.get(bars.size()-1)).getEndTime();
      writeBarsForRange(instrument, bars, barSize, start, end, rolled, disk);

      // Local-only instruments set a limit when there is none or it is later; others only lower an
      // existing limit.
      long limit = getHistoryStart(null, instrument, barSize, false);
      if (instrument.isLocalDataOnly()) {
        if (limit == -1 || limit > bar.getStartTime())
          setHistoryLimit(instrument, barSize, bar.getStartTime(), false);
      }
      else if (limit != -1 && limit > bar.getStartTime())
        setHistoryLimit(instrument, barSize, bar.getStartTime(), false);
    }
  }

  /**
   * Earliest time for tick data, with bar size 0 and unrolled.
   */
  public static long getDataStart(MWInstrument instrument) {
    return getHistoryStart(null, instrument, 0, false);
  }

  /**
   * Returns the earliest time history is available for the instrument and bar size, or -1 if
   * unknown. Futures with a roll method get a fixed span back from the current time, and
   * everything else comes from the cached limit.
   */
  public static long getHistoryStart(DataManager dm, MWInstrument inst, int barSize, boolean rolled) {
    if (barSize < 0) barSize = 0;
    int bs = BarAggregator.normalizeBarSize(barSize, inst);
    if (bs > 0 && !SymbolUtil.isCustom(inst) && inst.isFuture() && ServiceManager.isHistoricalSupported(inst)) {
      RollSettings rollSettings = inst.getRollSettings(dm == null ? null : dm.getRollSettings());
      // The fixed spans apply only when a roll method is set and it is not NONE.
      if (!CommonUtil.contains(rollSettings == null ? null : rollSettings.getRollMethod(), null, Enums$RollMethod.NONE)) {
        if (inst.isBarChart())
          return ServiceManager.getCurrentTimeMillis()-1577880000000L;
        else if (bs >= 1440)
          return ServiceManager.getCurrentTimeMillis()-631152000000L;
        else if (inst.isBarChart())
          return ServiceManager.getCurrentTimeMillis()-315576000000L;
        else
          return ServiceManager.getCurrentTimeMillis()-157788000000L;
      }
    }

    return getCachedStart(inst, barSize, rolled);
  }

  /**
   * Looks up the stored limit for the normalized bar size. Without one, it tries larger sizes (1,
   * 5, 30, 120) in turn. If the instrument's connection is down, it uses the earliest file on disk
   * instead.
   */
  private static long getCachedStart(MWInstrument inst, int barSize, boolean rolled) {
    if (barSize < 0) barSize = 0;
    int bs = BarAggregator.normalizeBarSize(barSize, inst);
    String key = ServiceManager.getHistoryKey(inst, bs, rolled);
    synchronized(barCache) {
      Long date = (Long)barCache.get(key);
      if (date != null) {
        // Recent limits stored under keys containing ":0:FENLABEX" are used only while the last
        // tick time is inside trading hours, and -1 is returned otherwise.
        if (key.indexOf(":0:FENLABEX") > 0 && date > ServiceManager.getCurrentTimeMillis() - 1209600000L) {
          if (inst.isInsideTradingHours(getLastTickTime(inst), true))
            return date;
          else
            return -1;
        }
        return date;
      }

      for(int bs2 : new int[] {1, 5, 30, 120}) {
        if (bs2 > bs) {
          // check a larger bar size instead
          key = ServiceManager.getHistoryKey(inst, bs2, rolled);
          date = (Long)barCache.get(key);
          if (date != null) break;
        }
      }
      // make sure the service is connected!
      ConnectionService conn = ServiceManager.getConnectionService(inst);
      // While connected, an unknown limit gives -1 so the caller fetches; the disk scan is used
      // only when disconnected.
      if (conn != null && conn.isConnected())
        return date == null ? -1 : date;
      else
        return findEarliestBar(inst, bs, rolled);
    }
  }

  /*
   * Sets the earliest time for which history is available for a symbol & barsize
   */
  public static void setHistoryLimit(MWInstrument inst, int barSize, long limit, boolean rolled) {
    if (barSize < 0) barSize = 0;
    int bs = BarAggregator.normalizeBarSize(barSize, inst);
    String key = ServiceManager.getHistoryKey(inst, bs, rolled);
    synchronized(barCache) {
      Long date = (Long)barFileCache.get(key);
      // A pending time in the future blocks the update. An expired one is removed so later calls
      // proceed.
      if (date != null) {
        if (date >= ServiceManager.getCurrentTimeMillis())
          return; // fetch is pending, don't update limit!
        else
          barFileCache.remove(key); // clean up
      }
    }

    long eb = findEarliestBar(inst, bs, rolled);
    if (limit < eb) {
      CommonUtil.log.info("HistData::setHistoryLimit() adjusting limit: " + CommonUtil.formatMillis(limit) + " earliest: " + CommonUtil.formatMillis(eb));
      limit = eb;
      if (bs == 0) {
        // delete the tick files older than the limit
        List toCheck = getDataFiles(inst, barSize, rolled);
        // Files are sorted by start, so deletion stops at the first file that starts after limit −
        // HOUR.
        for(File f : (List<File>)toCheck) {
          long startTime = CommonUtil.parseFileTime(f.getName().substring(0, f.getName().indexOf('.')));
          if (startTime <= limit-CommonUtil.HOUR) {
            f.delete();
          }
          else break;
        }
      }
    }

    if (eb != -1 && limit != -1 && limit > eb) {
      CommonUtil.log.info("HistData::setHistoricalLimit() " + key + " limit is > earliest! " + CommonUtil.formatTime(limit) + " earliest: " + CommonUtil.formatTime(eb));
      return;
    }

    if (limit != -1) CommonUtil.log.info("HistData::setHistoricalLimit() " + key + " " + CommonUtil.formatTime(limit));
    synchronized(barCache) {
      barCache.put(key, limit == -1 ? null : limit);
      historicalLimitsDirty = true;
    }
  }

  /**
   * Returns the earliest time recorded in the first valid file header for the series, caching it
   * by history key, or -1 when there are no files or none is valid.
   */
  private static long findEarliestBar(MWInstrument inst, int barSize, boolean rolled) {
    String key = ServiceManager.getHistoryKey(inst, BarAggregator.normalizeBarSize(barSize, inst), rolled);
    synchronized(earliestCache) {
      Long date = earliestCache.get(key);
      if (date != null) return date;
    }

    File dir = getDataDir(inst);
    List files = listDataFiles(dir, inst, barSize, rolled);
    if (CommonUtil.isEmpty(files)) return -1; // nothing available
    for(File f : (List<File>)files) {
      BarFileHeader bfh = readBarFileHeader(f);
      if (bfh.valid && bfh.earliestTime != -1 && bfh.earliestTime != -1) {
        synchronized(earliestCache) {
          earliestCache.put(key, bfh.earliestTime);
        }
        return bfh.earliestTime;
      }
    }

    return -1;
  }

  /**
   * Caches earliestTime unless an earlier time is already known. Example: a known earliest at
   * 09:00 makes a call with 10:00 do nothing.
   */
  private static void cacheEarliest(MWInstrument inst, int barSize, long earliestTime, boolean rolled) {
    long etime = findEarliestBar(inst, barSize, rolled);
    if (etime != -1 && etime < earliestTime) return; // don't need to re-put in, we already have earliest

    String key = ServiceManager.getHistoryKey(inst, barSize, rolled);
    synchronized(earliestCache) {
      earliestCache.put(key, earliestTime);
    }
  }

  /**
   * Returns the window start of the first valid file, in start order, or -1.
   */
  private static long findFileStart(File dir, MWInstrument inst, int barSize, boolean rolled) {
    for(File f : (Iterable<File>)CommonUtil.toIterable(listDataFiles(dir, inst, barSize, rolled))) {
      BarFileHeader bfh = readBarFileHeader(f);
      if (bfh.valid && bfh.startTime != -1)
        return bfh.startTime;
    }
    return -1;
  }

  private static LocalData getLocalData(MWInstrument inst) {
    return (LocalData)localData.get(inst.getKey());
  }

  /**
   * Registers a local file for the instrument. The first registration for an instrument creates
   * its LocalData and adds the shared listener, so later files do not add it again.
   */
  public static void addLocalData(MWInstrument inst, LocalDataFile ldf) {
    if (inst == null || ldf == null) return;

    LocalData ld = (LocalData)localData.get(inst.getKey());
    if (ld == null) {
      ld = new LocalData();
      localData.put(inst.getKey(), ld);
      inst.addListener(instrumentListener);
    }
    ld.addFile(ldf);
    localDataDirty = true;
  }

  /**
   * Marks a fetch pending for two minutes (120,000 ms), during which setHistoryLimit makes no
   * change. The normalized bar size is used so its key matches setHistoryLimit's.
   */
  public static void markFetchPending(MWInstrument inst, int barSize, boolean rolled) {
    if (barSize < 0) barSize = 0;
    int bs = BarAggregator.normalizeBarSize(barSize, inst);
    synchronized(barCache) {
      // Marks a fetch pending for two minutes (120,000 ms), during which setHistoryLimit makes no
      // change.
      barFileCache.put(ServiceManager.getHistoryKey(inst, bs, rolled), ServiceManager.getCurrentTimeMillis()+120000L);
    }
  }

  // Load from disk into memory
  public static void loadCaches() {
    File dir = new File(Workspace.getWorkingDir(), "historical_data");
    if (!dir.exists()) dir.mkdirs();

    File f = new File(dir, "historical_limits.json");
    if (f.exists()) {
      String data = CommonUtil.readFile(f);
      if (!CommonUtil.isBlank(data)) {
        try {
          JSONArray jar = new JSONArray(data);
          synchronized (barCache) {
            barCache.clear();
            for (JSONObject jo : jar.asObjList()) {
              String key = jo.str("key");
              long ts = jo.getLong("ts");
              // A zero timestamp is logged but still stored.
              if (ts == 0) {
                CommonUtil.log.warning("readHistoryLimits() limit is 0! " + key);
              }
              barCache.put(key, ts);
            }
          }
          historicalLimitsDirty = false;
        } catch (Exception e) {
          e.printStackTrace();
          System.err.println(data);
        }
      }
    }

    // Local registrations live in the config directory, not in the data root. Keys pass through
    // convertKey before use.
    f = new File(ServiceManager.getSettings().getConfigDir(), "local_data.json");
    if (f.exists()) {
      String data = CommonUtil.readFile(f);
      if (!CommonUtil.isBlank(data)) {
        try {
          JSONArray jar = new JSONArray(data);
          localData.clear();
          for(JSONObject jo : jar.asObjList()) {
            String key = MWInstrument.convertKey(jo.str("key"));
            JSONObject jo2 = jo.obj("data");
            if (jo2 != null) {
              localData.put(key, new LocalData(jo2));
              MWInstrument inst = MWInstrument.resolveFromKey(key);
              if (inst != null) inst.addListener(instrumentListener);
            }
          }
          localDataDirty = false;
        } catch (Exception e) {
          e.printStackTrace();
          System.err.println(data);
        }
      }
    }
  }
  private static int ALT_CODE = 382737892;
  static final short CODE_NINE = 9;
  static final short CODE_ELEVEN = 11;

  /**
   * Delivers the bars of a request to operation, through a filter, over [minStart, end]. It goes
   * window by window, reading existing files and fetching the gaps when connected, then adds
   * realtime bars from the live ticker. When the requested size differs from the stored roll
   * interval, the filter gathers the bars and they are aggregated at the end. All file work runs
   * under the series lock.
   */
  static void getBarData(HistRequest labelReq, long minStart, long end, boolean rth, BarOperation operation)
  {
    // interval is the bar size stored on disk, and barSize is the size the caller wants.
    int interval = labelReq.getRollInterval();
    MWInstrument baseInstr = labelReq.getHistoricalInstrument();
    MWInstrument instr = baseInstr;
    if (baseInstr.isCustomContinuous())
    {
      // The active contract's data is used directly, with continuous data turned off on it.
      instr = baseInstr.getActiveContract();
      instr.setUseContinuousData(false);
    }
    int barSize = labelReq.getInterval();

    long start = minStart;
    // A start of 0 or Long.MIN_VALUE means from the earliest stored bar; with nothing stored,
    // nothing is delivered.
    if(start == 0 || start == Long.MIN_VALUE)
    {
      start = findEarliestBar(instr, interval, rth);
      if (start == -1) return;
    }

    //return if our start > end time
    if (start >= end) return;

    // The caller's range is kept for output filtering, while start and end are widened below for
    // loading.
    long outputStart = start;
    long outputEnd = end;
    TradingHours th = baseInstr.getTradingHours();
    boolean filterBars = interval < 1440 && th != null && th.isFilterEnabled();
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
      // Bars above a day widen the load range to whole bars at both ends.
      start = BarAggregator.getBarRange(baseInstr, BarSize.getBarSize(barSize), start, rth).start;
      end = BarAggregator.getBarRange(baseInstr, BarSize.getBarSize(barSize), end, rth).end;
    }

    //Adjust start to the minimum date available in the data provider
    long minStart2 = getHistoryStart(labelReq.getChart(), instr, interval, rth);
    // A known limit at or after end means no data exists; a limit after start moves start up to
    // it.
    if (minStart2 != -1)
    {
      if (minStart2 >= end)
        return;
      else if (minStart2 > start)
        start = minStart2;
    }

    synchronized(serviceHomeKey(instr, barSize))
    {
      // Newer local files are imported before the windows are read.
      loadLocalData(instr, interval);
      BackFill.loadBackFill(labelReq);
      long curBarStart = start;
      // The load runs to the end of the window that holds end.
      long localDataEnd = getPeriodEnd(interval, end);
      ConnectionService conn = ServiceManager.getConnectionService(instr);
      boolean connected = conn != null && conn.isConnected();

      //If instrument is expired then just pull from local data
      if (instr.isFuture() && !ServiceManager.supportsExpiredData(instr) && instr.isExpired()) {
        connected = false;
      }

      // Determine if there is any local data to try and use
      File dir = getDataDir(instr);
      // Counts the stored windows in the range, so a disconnected load can stop once it has read
      // them all.
      int localFileCount = countDataFiles(dir, instr, interval, getPeriodStart(interval, start), localDataEnd, rth);
      if (!connected && localFileCount <= 0) {
        return;
      }

      CommonUtil.logger.info("HistData::_getData() "+instr.getKey()+ " start: "+CommonUtil.formatTime(start)+" end: "+CommonUtil.formatTime(end)+" barSize: "+barSize+" rth: "+labelReq.isFullHistory());

      boolean noData = false;
      long noDataStart = curBarStart;
      // Gap fetches that start mid-window begin this far earlier: a week for intervals of 30 and
      // above, a day below.
      long rangeInc = interval >= 30 ? 7L * 24 * 60 * 60 * 1000 : 24L * 60 * 60 * 1000;

      // Check if curBarStart is the start of a period or its mid-period. Used to determine if this data file is being filled partially or not.
      boolean filePartial = true;
      // filePartial stays true only while the load began mid-window and no file has been handled
      // yet.
      if (curBarStart == getPeriodStart(interval, curBarStart))
        filePartial = false;
      int fileCount = 0; //Used to stop reading once all local files are read while disconnected
      // Each window file is read as it exists. Gaps, meaning windows without a file or files
      // missing data at an edge, are tracked by noData and noDataStart and fetched through
      // streamBars when connected.
      while(curBarStart < localDataEnd)
      {
        File targetFile = getDataFile(dir, instr, interval, curBarStart, rth);
        BarFileHeader head = readBarFileHeader(targetFile);
        if (head.exists)
        {
          fileCount++;
          if (labelReq.isSuspended()) return;

          // A complete file closes any open gap, which is fetched up to this window start.
          if(head.complete)
          {
            if (noData && connected)
            {
              // Arguments are fetch start, fetch end, display start and display end. The display
              // start is never before the caller's output start.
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
              // Data starting late in the window is fetched from the open gap, or from the load
              // start, up to the file's first data time.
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
                  long st = start > curBarStart? start : curBarStart;
                  streamBars(labelReq, !filePartial? st : st - rangeInc, head.dataStart, st, head.dataStart, filter);
                }
              }
              filePartial = false;
            }
            //Data in this file ends before the end of its period
            if(head.missingEnd)
            {
              // Data ending early closes any open gap and opens a new one at the file's last data
              // time.
              if (noData && connected)
              {
                streamBars(labelReq, !filePartial? noDataStart : noDataStart - rangeInc, curBarStart,
                    Math.max(noDataStart, outputStart), curBarStart, filter);
              }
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
          // A window without a file opens a gap unless one is already open.
          noData = true;
          noDataStart = curBarStart;
        }
        curBarStart = getPeriodEnd(interval, curBarStart);

        //If not connected then use the file count to determine if we have all the data we want
        if (!connected) {
          // When disconnected, the loop stops once every counted file has been visited.
          if (fileCount >= localFileCount) break;
        }
      }
      if (labelReq.isSuspended()) return;
      long gapRange = rangeInc;
      //Lastly fill in remaining data if we have missing bars
      if (connected && noData)
      {
        // A gap still open after the last window is fetched up to the end of the load range.
        streamBars(labelReq, !filePartial? noDataStart : noDataStart - gapRange, localDataEnd,
            noDataStart, localDataEnd, filter);
        if (labelReq.isSuspended()) return;
      }

      //Check if we should cache the empty data range
      if (connected || instr.isLocalDataOnly()) {
        // The earliest time is lowered to the first delivered bar when that bar is earlier.
        long earliest = findEarliestBar(instr, interval, rth);
        if (filter.firstBar != null && (earliest == -1 || earliest > filter.firstBar.getStartTime()))
        {
          earliest = filter.firstBar.getStartTime();
          cacheEarliest(instr, barSize, earliest, rth);
        }
        if (labelReq.isSuspended()) return;

        // When the earliest data is more than a week after the start (a month for daily), cached
        // empty ranges that end before it are dropped.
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

    // Feed time is clamped to now when missing or in the future.
    long lastFeedTime = fb.getLastTimestamp();

    long now = ServiceManager.currentTime();
    if (lastFeedTime <= 0 || lastFeedTime >= now)
      lastFeedTime = now;

    //If outside trading hours then adjust to end of day
    if (!baseInstr.isInsideTradingDay(lastFeedTime, rth, true))
    {
      // Outside the trading day, the day end is searched backwards a day at a time, up to 5 steps,
      // until it is not after the feed time.
      long t = lastFeedTime;
      long nt = baseInstr.getEndOfDay(t, rth);
      for (int i = 0; nt > lastFeedTime && i < 5; i++) {
        t -= 24 * 60 * 60 * 1000;
        nt = baseInstr.getEndOfDay(t, rth);
      }
      lastFeedTime = nt;
      if (lastFeedTime > now) lastFeedTime = now;
    }

    // A daily last bar that already reaches the feed time needs no realtime bar.
    boolean lastFeedLaterThanEnd = false;
    if (interval == 1440 && filter.lastBar != null)
    {
      //The last daily bar already reaches the last feed time
      if (lastFeedTime > 0 && filter.lastBar.getEndTime() >= lastFeedTime)
        lastFeedLaterThanEnd = true;
    }

    // Realtime bars are added only when the request ends within a minute of the feed time.
    if (!lastFeedLaterThanEnd && end >= (lastFeedTime - 1*60*1000)) //Get realtime data (Either forming bar or last complete bar)
    {
      if (interval == 1)
      {
        // One-minute bars come straight from the live ticker's last 15 minutes, newer than the
        // last bar sent.
        List<BaseBar> minBars = fb.getMinuteBars(lastFeedTime-15*60*1000);
        for (BaseBar bar : minBars)
        {
          if (filter.lastBar == null || bar.getStartTime() > filter.lastBar.getStartTime())
            filter.onBar(bar);
        }
      }
      else
      {
        // Non-stocks whose service lacks regular-session daily bars build the daily realtime bar
        // over the full session.
        boolean rthPeriod = rth;
        if (!instr.isStock() && (interval == 1440 && !ServiceManager.supportsRthDailyBars(instr)))
          rthPeriod = false;

        if (lastFeedTime <= 0)
          lastFeedTime = now;

        // Loads minute bars from the start of the current bar, and a day earlier when the stored
        // minute data is less than a day old.
        long startTime = BarAggregator.getBarStart(baseInstr, BarSize.getBarSize(interval), lastFeedTime, rthPeriod);

        //Go back one more day when the earliest minute data is less than a day old
        if (lastFeedTime - findEarliestBar(instr, 1, false) < 24L * 60 * 60 * 1000)
          startTime -= 24L * 60 * 60 * 1000;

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
          // Only bars on the same instrument are kept, so a continuous series is not fed another
          // contract's bars.
          if (!bar.onInstrument(instr)) {
            CommonUtil.logger.warning("HistData::_getData() removing bad bar: " + bar);
            bars.remove(bar);
          }
        }

        // Aggregate the minute bars to the roll interval
        List<BaseBar> aggBars = BarAggregator.aggregate(bars, 1, interval, rthPeriod, baseInstr);
        if (filter.lastBar != null) {
          // For daily bars, aggregated bars more than 12 hours before the trading day of the last
          // bar are removed. For other sizes, bars that begin before the last bar ends are
          // removed.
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
            // Realtime bars are marked incomplete so they are never written to disk.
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
      // With aggregation on, the collected bars are combined to the requested size and only those
      // starting in [outputStart, outputEnd) are delivered.
      List<BaseBar> aggregate = BarAggregator.aggregate(filter.bars, interval, barSize, rth, baseInstr);
      for (BaseBar bar : aggregate)
      {
        if (bar.getStartTime() >= outputStart && bar.getStartTime() < outputEnd)
          operation.onBar(bar);
      }
    }
  }

  /**
   * Returns the closing price points for the requested range, backfilling the local data files
   * when they are missing or do not cover the range.
   */
  public static List getClosingData(HistRequest labelReq, long minStart, long endTime)
  {
    // Reads closing prices straight from the stored files without building bars. getBars backfills
    // the files when none exist, or when the points do not reach minStart or stop more than 5 bars
    // before endTime. Example: with 5-minute bars, stopping more than 25 minutes early triggers a
    // reload.
    MWInstrument instr = labelReq.getHistoricalInstrument();

    int barSize = labelReq.getInterval();
    // Tick requests are read as 1-minute closes.
    if (barSize <= 0)
      barSize = 1;

    boolean rth = labelReq.isFullHistory();
    CommonUtil.logger.info("HistData::getClosingData() " + instr.getKey() + " bs: " + barSize + " minStart: " + CommonUtil.formatTime(minStart) + " end: " + CommonUtil.formatTime(endTime)+ " rth: "+rth);
    long minStart2 = getHistoryStart(labelReq.getChart(), instr, barSize, rth);
    if (minStart2 != -1 && minStart2 > minStart)
      minStart = minStart2;

    // Files are read at the base interval for the bar size, and the closes are aggregated at the
    // end.
    int interval = BarAggregator.getBaseInterval(barSize, instr);

    List<PricePoint> bars = new ArrayList<PricePoint>(1000);
    if (instr.isCustomContinuous())
    {
      // Continuous instruments have no files of their own, so their closes come from built bars.
      List<BaseBar> rawbars = getBars(new HistRequest(labelReq, interval), minStart, endTime);
      for (BaseBar b : rawbars) {
        bars.add(new PricePoint(b.getStartTime(), b.getClose()));
      }
    }
    else
    {
      File dir = getDataDir(instr);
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
    // With a trading-hours filter on intraday data, a point is kept when the time 1 s after it, or
    // one bar minus 1 s after it, falls inside trading hours. Points after endTime stop the scan.
    if (th != null && barSize < 1440 && th.isFilterEnabled()) {
      List<PricePoint> list = new ArrayList<PricePoint>();
      PricePoint pp;
      long delta = (barSize*60*1000L) - 1000;
      Iterator<PricePoint> iter = bars.iterator();
      while (iter.hasNext())
      {
        pp = iter.next();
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

  /**
   * Fetches bars from the connected service for [startTime, endTime]. Requests past the
   * instrument's expiry are cut, ranges already known to be empty are skipped, and long intraday
   * spans are fetched in chunks from newest to oldest. Bars at or after endTime are dropped, and
   * an empty result is recorded so the range is not requested again. Checked exceptions escape
   * unchanged through rethrow$.
   */
  static private List getHistoricalData(HistRequest req, long startTime, long endTime)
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
        // Nothing is fetched after expiry, and the end is held to one week past it.
        if (startTime > instr.getExpiryTime())
          return Collections.emptyList();
        if (endTime > instr.getExpiryTime() + 7L * 24 * 60 * 60 * 1000)
          endTime = instr.getExpiryTime() + 7L * 24 * 60 * 60 * 1000;
      }

      TreeSet<BaseBar> list = new TreeSet<BaseBar>();
      int barSize = req.getRollInterval();
      boolean rth = req.isFullHistory();

      String sym = instr.getHistoricalSymbol(serv.getSourceType());

      // This is the last tick time, or now.
      long earliest = getLastTickTime(instr);

      // For daily bars, move the end time back to the end of an earlier trading day if it lies in the current day
      if (barSize == 1440) {
        boolean rthTradingDay = rth;
        long earliestStart = instr.getStartOfDay(earliest, rthTradingDay);
        if ( instr.getEndOfDay(earliest, rthTradingDay) >= earliest
            && endTime > earliestStart)
        {
          long endTime2 = endTime;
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
            // Chunk starts are aligned to the window of a larger size: month windows for 1-minute
            // bars, half years for 5, two years for 30.
            int barSize2 = 5;
            if (barSize == 5)
              barSize2 = 30;
            else if (barSize == 30)
              barSize2 = 120;

            long curEndTime = endTime;
            while (curEndTime > startTime) //we have to start at endtime and work backwards
            {
              // Each chunk reaches back 20 days from its end, aligned down and held to startTime.
              long curStartTime = getPeriodStart(barSize2, curEndTime - (20 * 24 * 60 * 60 * 1000));
              if (curStartTime < startTime) curStartTime = startTime;

              // An empty chunk, or one whose last bar ends by the chunk start, stops the walk.
              List<BaseBar> tick = serv.getHistoricalBars(histReq, curStartTime, curEndTime);
              if (CommonUtil.isEmpty(tick))
                break;
              else if (tick.get(tick.size()-1).getEndTime() <= curStartTime) //Handle cases like index bars limiting to amount of bars returned
                break;

              list.addAll(tick);
              long lastBarTime = tick.get(0).getStartTime();

              // A gap of more than a week before the chunk's first bar stops the walk.
              if (lastBarTime - curStartTime > 7L * 24 * 60 * 60 * 1000) //Stop on a gap of more than 1 week
                break;

              // The next chunk ends at the earlier of the first bar and the chunk start.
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
          // Bars fetched before an error are imported so they are not lost. Errors whose message
          // starts with "NO DATA" are ignored, and others are rethrown as MWException.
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
        // Bars starting at or after endTime are removed from the end of the sorted set.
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
        // A fetch that returned nothing in range records the range as empty.
        addCacheEntry(instr, barSize, startTime, endTime, rth);
      }
      return new ArrayList<BaseBar>(list);
    }
    catch (Throwable undeclared)
    {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Reverses the list when its first bar does not start before its last. The list is assumed to be
   * ordered one way or the other.
   */
  public static void sortBarsAscending(List list)
  {
    if(CommonUtil.isEmpty(list)) return;
    if(list.size() == 1) return;

    BaseBar first = (BaseBar)list.get(0);
    BaseBar last = (BaseBar)list.get(list.size()-1);
    if(first.getStartTime() < last.getStartTime()) return;

    Collections.reverse(list);
  }

  // Returns the last tick time of the instrument, or the current time if there is none or it is stale
  private static long getLastTickTime(MWInstrument instr) {
    LiveTicker fb = LiveTicker.get(instr);
    if (fb == null)
      return ServiceManager.currentTime();
    long lastUpdate = fb.getLastTimestamp();
    if (lastUpdate < ServiceManager.currentTime() - 20 * 60*1000) //Ignore timestamps older than 20 minutes
      return ServiceManager.currentTime();
    return lastUpdate;
  }

  /**
   * Fetches ticks for [startTime, endTime] from the connection and returns them sorted, or
   * synthesizes them from 1-minute bars when ticks are not supported. Custom instruments return
   * null. A missing connection throws. A failed fetch stores what arrived and marks a fetch
   * pending.
   */
  @SneakyThrows
  private static List getTickData(HistRequest request, long startTime, long endTime)
  {
    if (request.isSkipped()) return Collections.EMPTY_LIST;
    MWInstrument inst = request.getInstrument();
    if (inst == null || inst.isCustom()) return null;
    if (inst.isCustomContinuous()) inst = inst.getActiveContract();
    long ts = System.currentTimeMillis();
    if (Globals.enabled) CommonUtil.log.warning("HistData::getTickData() " + inst.getKey() + " start: " + CommonUtil.formatTime(startTime) + " end: " + CommonUtil.formatTime(endTime));
    ConnectionService conn = ServiceManager.getConnectionService(inst);
    if (conn == null || !conn.isConnected()) throw new MWException(ErrorCodes.E_GET_DATA_NO_CONNECTION);

    // An instrument from another source is swapped for its equivalent on the connection's service
    // when one exists.
    if (inst.getSourceType() != null && !inst.getSourceType().isCompatible(conn.getServiceType()))
    {
      MWInstrument ni = inst.getInstrument(conn.getServiceType(), false);
      if (ni != null)
        request = new HistRequest(request, ni);
    }
    List<TickData> data = null;
    long lastTick = getLastTickTime(inst);
    int tickCount = 0;
    if (!ServiceManager.supportsTickData(inst))
    {
      // Only bars ending after startTime are turned into ticks.
      List<BaseBar> bars = getBars(new HistRequest(request, 1), startTime, endTime);
      List<BaseBar> bars2 = new ArrayList<BaseBar>();
      for (BaseBar bar : bars)
      {
        if (bar.getEndTime() > startTime) bars2.add(bar);
      }
      List<TickData> out = new ArrayList<TickData>();
      DataHome.buildTicks(tick -> out.add((TickData) tick), bars2, LiveTicker.get(inst), false, BarData.BID, request.isRth(), startTime, endTime);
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
          // The first chunk covers the last two days, starting on an hour boundary.
          long cs = endTime - 172800000L;

          cs = CommonUtil.floorToHour(cs);
          data = conn.getTickData(request, cs, endTime);
          if (data == null) data = new ArrayList<TickData>();
          // Chunks then walk back two days at a time, each prepended before the ticks already
          // held.
          while (cs > startTime && !request.isCancelled())
          {
            long cs2 = cs - 172800000L;
            if (cs2 < startTime) cs2 = startTime;

            List<TickData> d = conn.getTickData(request, cs2, cs);
            if (!CommonUtil.isEmpty(d))
            {
              int index = d.size() - 1;

              if (!CommonUtil.isEmpty(data))
              {
                // Drop ticks that overlap the ticks already fetched
                long dataStart = data.get(0).getTime();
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
                  List<TickData> sl = d.subList(0, index + 1);
                  data.addAll(0, sl);
                }
              }
              else
                data = d;
            }
            else if (!request.isCancelled()) // Did we just reach the limit?
            {
              // An empty chunk with the held data starting at least 432000000 ms after the chunk
              // start is taken as the provider's limit. With no ticks at all, the earliest stored
              // bar is used instead, and the limit is stored.
              long end = !CommonUtil.isEmpty(data) ? data.get(0).getTime() : endTime;
              long diff = end - cs2;
              if (diff >= 432000000)
              {
                if (CommonUtil.isEmpty(data))
                {
                  // No ticks yet: use the earliest bar time as the limit
                  long limit = findEarliestBar(inst, 0, false);
                  if (limit != -1) end = limit;
                }
                CommonUtil.log.warning("HistData::getTickData() " + inst.getKey() + " historical limit reached: " + CommonUtil.formatTime(end));
                setHistoryLimit(inst, 0, end, false);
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
          // The partial data is sorted, stored from its first tick, and marked complete only when
          // its last hour starts more than 5 minutes before the last tick time.
          CommonUtil.sort(data);
          long eTime = data.get(data.size() - 1).getTime();
          long ePartTime = CommonUtil.floorToHour(eTime);
          long nextHour = ePartTime;
          if (nextHour < eTime) nextHour += CommonUtil.HOUR;
          storeTicks(inst, data, data.get(0).getTime(), ePartTime > lastTick - 5 * 60 * 1000); // check if we went past the last 5 minutes
        }
        markFetchPending(inst, 0, false);
        // Errors whose message starts with "NO DATA" are ignored, and others are rethrown as
        // MWException.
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
    if (data == null) data = new ArrayList<TickData>();
    return data;
  }

  /**
   * Streams ticks for [startTime, endTime] to op, splitting the range across contract rolls when
   * the request needs them. Each older contract's ticks pass through a BarBuildState carrying that
   * roll's price difference and factor. The current contract is streamed unadjusted.
   */
  public static void forEachTick(HistRequest request, long startTime, long endTime, TickOperation op)
  {
    MWInstrument inst = request.getInstrument();

    if (!needsContractRoll(request))
    {
      streamTicks(request, startTime, endTime, op);
      return;
    }
    List<BarRecord> bars = com.melsanex.platform.service.BarCache.getRolls(inst, request, startTime);

    // Rolls are used only when the first roll is at or after startTime; otherwise the range is
    // streamed directly.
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

        // Among rolls still in the future, the contract expiring earliest becomes current, unless
        // it is the same contract.
        for (BarRecord bar : bars)
        {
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
        // When the current contract is not the series' own, idx counts the contracts listed before
        // it and later shifts each roll contract forward that many times.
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
      // With CUM_DIFF, each roll's price difference is summed with the differences of all rolls at
      // lower indexes.
      boolean add = (m == Enums$BackAdjustMethod.CUM_DIFF) ? true : false;
      for (int i = bars.size() - 1; i >= 0; i--)
      {
        BarRecord b = bars.get(i);
        if (b.getRollTime() > st)
        {
          inst2 = b.getContract();
          if (idx > 0) for (int n = 0; n < idx; n++)
          {
            inst2 = SymbolUtil.getNextContract(inst2, true);
            // A contract from another source that has not expired is swapped for a listed contract
            // expiring within 14 days of it.
            if (inst2.getSourceType() != type && !inst2.isExpired())
            {
              // Make sure it's in the same series
              for (MWInstrument i2 : iL)
              {
                long dif = Math.abs(i2.getExpiryTime() - inst2.getExpiryTime());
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
            int i2 = i - 1;
            while (i2 >= 0)
            {
              diff += bars.get(i2).getPriceDiff();
              i2--;
            }
          }
          state.priceDiff = diff;
          state.factor = b.getFactor();
          // Each segment ends at its roll time, but never past the requested end.
          long barEnd = b.getRollTime() < nt ? b.getRollTime() : nt; // In case the next bar starts when the provided history request ends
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

          // The next segment starts at the roll, or earlier if the state's recorded end time is
          // before it.
          st = b.getRollTime();
          if (state.endTime > 0 && state.endTime < st)
            st = state.endTime;
          if (st >= nt) return;
        }
      }
      // Any range left after the last roll is streamed from the current contract.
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
    // An empty range does nothing, and a reversed one is swapped with a warning.
    if (startTime == endTime) return;
    if (startTime >= endTime)
    {
      // Reversed range: swap start and end
      CommonUtil.log.warning("HistData::getTicks() start > end " + inst2.getKey() + " " + CommonUtil.formatMillis(startTime) + " " + CommonUtil.formatMillis(endTime));
      long st = endTime;
      endTime = startTime;
      startTime = st;
    }
    // Long.MIN_VALUE means from the earliest stored tick.
    if (startTime == Long.MIN_VALUE)
    {
      startTime = findEarliestBar(inst2, 0, request.isRth());
    }
    long dataStart = getDataStart(inst2);
    if (dataStart != -1)
    {
      if (dataStart >= endTime) return;
      if (dataStart > startTime) startTime = dataStart;
    }

    final String LK = BarDataProvider.serviceHomeKey(inst, 0);

    synchronized (LK)
    {
      BackFill.loadBackFill(request);

      long sHr = startTime;
      long eHr = endTime;
      sHr = CommonUtil.floorToHour(sHr);
      eHr = CommonUtil.floorToHour(eHr);
      long nextHour = eHr;
      // nextHour is the exclusive end, rounded up to an hour so a partial last hour is included.
      if (nextHour < endTime) nextHour += CommonUtil.HOUR;
      ConnectionService conn = ServiceManager.getConnectionService(inst2);
      boolean allowFetch = (conn != null && conn.isConnected());

      File tickDataDir = BarDataProvider.getDataDir(inst2);
      int fileCount = countTickDataFiles(tickDataDir, sHr, nextHour);
      // Nothing happens when disconnected with no files in the range.
      if (allowFetch || fileCount > 0)
      {
        CommonUtil.log.info("HistData::getTicks() " + inst2.getKey() + " start: " + CommonUtil.formatDateTime(startTime) + " end: " + CommonUtil.formatDateTime(endTime));
        long lastTick = 0; // First tick time reported while reading the files

        // End time is more than a year ahead
        if (endTime > ServiceManager.getCurrentTime() + 31557600000L)
          CommonUtil.logStackTrace();

        MWInstrument.TradingTimes tradingTimes = null;
        if (inst.getTradingHours() != null)
          tradingTimes = inst.getTradingTimes(startTime, request.isRth());

        TickData lastTd = null;
        long fetchStart = sHr;
        boolean processedTicksViaFile = false;
        int filesVisited = 0;
        LiveTicker ticker = LiveTicker.get(inst2);

        // AxisLine wraps op and remembers the last tick it passed on; feedTicks reads that to
        // avoid resending ticks.
        AxisLine aL = new AxisLine(op);
        // processedTicksViaFile means a gap is open from fetchStart. It is fetched before the next
        // complete or partial file is read, or after the loop.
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
              // The gap before this complete file is fetched first, keeping delivery in time
              // order.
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
              fetchStart = CommonUtil.truncateToSecond(h.lastTime + 1000);
            }
            else
            {
              // A file that is neither complete nor partial counts as missing.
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
          sHr += CommonUtil.HOUR;
          // When disconnected, the loop stops once every counted file has been visited.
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

          // The first tick read from files can lower the cached earliest time. A limit more than
          // 604800000 ms after the start is also stored as the history limit.
          long limitTime = findEarliestBar(inst2, 0, false);

          // Honor tick limits
          if (lastTick != 0 && (limitTime == -1 || lastTick < limitTime))
          {
            limitTime = lastTick;
            cacheEarliest(inst2, 0, limitTime, false);
          }
          if (limitTime != -1 && limitTime - startTime > 604800000L)
          {
            setHistoryLimit(inst2, 0, limitTime, false);
          }
        }
      }
    }
  }

  /**
   * Fetches bars for a gap and sends those starting in [displayStart, displayEnd) to op, then
   * writes the fetched bars to their window files without forcing. Recent 1-minute gaps come from
   * the live ticker. Gaps outside trading hours, or shorter than one bar before the last tick, are
   * skipped.
   */
  private static void streamBars(HistRequest request, long startTime, long endTime, long displayStart, long displayEnd, BarOperation op)
  {
    MWInstrument inst = request.getInstrument();
    int periodInt = request.getBarMinutes();
    long lastTick = getLastTickTime(inst);
    // The fetch end is held to one minute past the last tick.
    if (endTime > lastTick)
      endTime = lastTick + 60000; // Clamp to one minute past the last tick
    // Daily display starts move back 8 hours so a daily bar starting before midnight is still
    // delivered.
    if (periodInt == 1440)
      displayStart = displayStart - 28800000L; // Daily bars: widen the display start by 8 hours
    startTime = BarAggregator.getBarStart(inst, BarSize.getBarSize(periodInt), startTime, false);
    if (!isInTradingHours(inst, startTime, endTime)) return;
    if (lastTick - startTime < periodInt * CommonUtil.MINUTE) return;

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

    List<BaseBar> data = getHistoricalData(request, startTime, endTime);
    CommonUtil.sort(data);
    // Drop trailing bars that end after the last tick
    long earliestData = getLastTickTime(inst);
    // Trailing bars that end after the last tick are removed, scanning from the newest until one
    // ends in time. For daily bars the session end of the bar's day is compared instead of the bar
    // end.
    for (int i = data.size() - 1; i >= 0; i--)
    {
      BaseBar bar = data.get(i);
      if (periodInt == 1440)
      {
        long end = CommonUtil.getStartOfDay(bar.getEndTime(), inst.resolveTimeZone());
        long eod = bar.getStartTime() > end ? bar.getStartTime() : bar.getStartTime() + 43200000L;

        eod = inst.getEndOfDay(eod, request.isRth());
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
    // Writing starts at the first fetched bar when it is earlier than the fetch start.
    if (!CommonUtil.isEmpty(data) && data.get(0).getStartTime() < startTime)
      startTime = data.get(0).getStartTime();

    if (periodInt > 0)
    {
      long end = getPeriodEnd(periodInt, endTime);
      File dir = getDataDir(inst);
      while (startTime < end)
      {
        // Each window is written without force, so windows whose files already cover these bars
        // are left as they are.
        writeBarsForPeriod(inst, data, dir, periodInt, startTime, endTime, false, request.isRth());
        startTime = getPeriodEnd(periodInt, startTime);
      }
    }
  }
    static int seedLow = 847362966;
    static int seedHigh = 847362967;
    private static int seedKey = 382737891;

    static final short BAR_FIELD_CLOSE = 9;

    /**
     * Fills a tick gap [start, end) for streamTicks and sends the ticks in [s1, e1) that fall
     * within trading sessions to consumer. Recent gaps are served from the live ticker's history.
     * Others are fetched, written to hourly files, then followed by live ticks newer than the last
     * one sent. Returns the trading times as rolled forward.
     */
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

        if (start > s1) s1 = start;
        if (end < e1) e1 = end;

        // Is the file full of tick data or do we need to load from live tick data
        // or realtime tick data?
        File dir = getDataDir(instr);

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
        if (fhend < end) fhend += CommonUtil.HOUR;
        // Fetches reaching near the last tick are written as incomplete hours.
        boolean useMemoryCache = fhend > lastDataPoint - 300000L;

        list = getTickData(req, start, end);
        if (list == null)
            return tradingTimes;

        // A suspended request that got ticks only stores them and returns without feeding the
        // consumer.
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
                // When the fetched ticks begin more than an hour before the first hour, and less
                // than 604800000 ms before, file writing starts from their first hour instead.
                long gap = fhstart - list.get(0).getTime();
                if (gap > CommonUtil.HOUR && gap < 604800000L) {
                    dataAvailable = true;
                    fhstart = CommonUtil.toHourStart(list.get(0).getTime());
                }
            }

            for (long time = fhstart; time < fhend; time += CommonUtil.HOUR) {
                boolean refresh = false;
                File file = new File(dir, time + ".tick_data");
                // An hour is written only if it has no file, or if the earlier start above was not
                // applied. Completeness follows the same last-hour rule as saveLiveTicks, and is
                // false for recent data.
                if (!dataAvailable || !readBarFileHeader(file).exists) {
                    refresh = !useMemoryCache; // if we are refreshing the memory cache, we will not be refreshing the file cache
                    if (time < fhend - CommonUtil.HOUR) {
                        if (time < fhend - 7200000L)
                            refresh = true;
                        else if (!CommonUtil.isEmpty((Collection) list) && list.get(list.size() - 1).getTime() >= fhend - CommonUtil.HOUR)
                            refresh = true;
                    }
                    writeTicks(instr, list, dir, time, refresh);
                }
            }
        }

        if (!CommonUtil.isEmpty((Collection) list)) {
            long lastFileTime = CommonUtil.getFileTime(list.get(list.size() - 1).getTime());

            for (TickData td : list) {
                // Ticks after getFileTime of the last fetched tick are not fed.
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

        // When e1 is before the last tick time, the live ticks are not needed.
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

    /**
     * Spans of a day or more count as inside trading hours. Shorter ranges fail when both ends are
     * before the start of the start's day, or when the range lies between the end and start of the
     * end's day.
     */
    private static boolean isInTradingHours(MWInstrument instr, long start, long end) {
        if (end - start >= CommonUtil.DAY) {
            long sow = instr.getStartOfWeek(start, false);
            long eod = instr.getEndOfDay(start, false);
            if (end < sow && start > eod)
                return false;
            return true;
        }
        long lastDataPoint = getLastTickTime(instr);

        if (end > lastDataPoint)
            end = lastDataPoint + CommonUtil.MINUTE;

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

    /**
     * Records [start, end] as fetched empty for the series key, removing expired entries of the
     * key on the way. Ranges ending more than a day before the last tick live for an hour, and
     * others for 300000 ms. An identical range only has its expiry renewed.
     */
    private static void addCacheEntry(MWInstrument instr, int period, long start, long end, boolean tickData) {
        String key = ServiceManager.getCacheKey(instr, period, tickData);
        long lastTs = getLastTickTime(instr);
        CacheEntry ce;
        // Scan entries for a match
        for (CacheEntry e : (List<CacheEntry>) cache.entries()) {
            if (CommonUtil.isEqual((Object) e.key, (Object) key)) {
                if (e.expires < lastTs) {
                    cache.remove(e);
                    continue;
                }
                if (start == e.start && end == e.end) {
                    if (end < lastTs - CommonUtil.DAY)
                        e.expires = lastTs + CommonUtil.HOUR;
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
        // A range ending within a minute of the last tick is stretched 300000 ms past its end.
        if (lastTs - end < 60000)
            ce.end += 300000L;
        if (end < lastTs - CommonUtil.DAY) {
            // archived data
            ce.expires = lastTs + CommonUtil.HOUR;
        } else
            ce.expires = lastTs + 300000L;
        cache.add(ce);
    }

    /**
     * Same as addCacheEntry, but with an explicit expiry, which only ever moves later for an
     * existing identical range.
     */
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

    /**
     * True when an unexpired entry for the series fully contains [start, end]. Expired entries are
     * removed as they are met.
     */
    private static boolean isRangeCached(MWInstrument instr, int period, long start, long end, boolean tickData) {

        String key = ServiceManager.getCacheKey(instr, period, tickData);
        long lastTs = getLastTickTime(instr);
        for (CacheEntry e : (List<CacheEntry>) cache.entries()) {
            if (CommonUtil.isEqual((Object) e.key, (Object) key)) {
                if (e.expires < lastTs) {
                    cache.remove(e);
                    continue;
                }
                if (start >= e.start && end <= e.end) {
                    return true;
                }
            }
        }
        return false;
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

  /** A range of a series that has been loaded (or found empty), valid until it expires. */
  static class CacheEntry {
    String key;
    long start, end, expires;
  }

  /** Drops the cached ranges of the series that end before the earliest bar. */
  private static void trimCacheBefore(MWInstrument instr, int period, long earliest, boolean tickData) {
    String key = ServiceManager.getCacheKey(instr, period, tickData);
    for (Object o : new ArrayList<Object>(cache.entries())) {
      CacheEntry e = (CacheEntry) o;
      if (CommonUtil.isEqual((Object) e.key, (Object) key) && e.end < earliest) cache.remove(e);
    }
  }

  static List getBars(HistRequest request, long start, long end) {
    return HistData.getBars(request, start, end);
  }

  /** The bars of the series between the times; a load that fails throws its MWException. */
  public static List getBars(DataSeriesSettings series, long start, long end) throws MWException {
    return HistData.getBars(series, start, end);
  }

  static List getBarList(HistRequest request, long start, long end, boolean rth) throws MWException {
    return HistData.getBarList(request, start, end, rth);
  }

  private static boolean needsContractRoll(HistRequest request) {
    return HistData.needsContractRoll(request);
  }

  private static boolean isSameContract(MWInstrument first, MWInstrument second) {
    return HistData.isSameContract(first, second);
  }

  /** Throws any throwable unchecked (the form a sneaky-throwing method rethrows with). */
  private static RuntimeException rethrow$(Throwable t) {
    return BarDataProvider.<RuntimeException>sneakyThrow0(t);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> T sneakyThrow0(Throwable t) throws T {
    throw (T) t;
  }
}
