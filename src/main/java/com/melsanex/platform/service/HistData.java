/*
 * Loads historical bars for chart data series and, for futures with a roll method, joins bars from
 * several contracts into one back-adjusted series. getBarsByCount works backwards from an end
 * time: it calls getBars, then keeps loading earlier ranges and merging them in front until it has
 * enough bars, reaches the history start or stops making progress. getBars and forEachBar both go
 * through iterateBars, which either reads one series directly or hands roll dates to
 * iterateContinuousBars. Static maps shared by all callers cache average bar ranges, history-limit
 * timestamps and local data entries, and saveCaches writes the last two to JSON when their dirty
 * flags are set.
 */
package com.melsanex.platform.service;

import app.bars2.BaseBar;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Callback2;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$BackAdjustMethod;
import com.melsanex.platform.common.Enums$RollMethod;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.RollSettings;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.sdk.common.BarOperation;
import com.melsanex.platform.service.srvc.ConnectionService;
import com.melsanex.platform.ui.draw.DataManager;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HistData {
  static int CODE_A = 847362966;
  
  static int CODE_B = 847362967;
  
  private static int CODE_C = 847362968;
  
  static Map dataCache = Collections.synchronizedMap(new HashMap<>());
  
  /**
   * Set by addLocalData and cleared by saveCaches once local_data.json is written, so the file is
   * only rewritten after a change.
   */
  static boolean localDataDirty = false;
  
  private static boolean historicalLimitsDirty = false;
  
  /**
   * Caches getAverageBarRangeTicks results by instrument key. It is a plain HashMap, so every
   * access here synchronizes on the map itself; clear removes an entry so the value is computed
   * again.
   */
  private static Map averageRangeTicks = new HashMap<>();
  
  // key -> timestamp, written to historical_limits.json
  private static Map barCache = new HashMap<>();
  
  /**
   * Entries that saveCaches writes to local_data.json; iteration over it in saveCaches holds the
   * map's lock, because the synchronized wrapper does not lock iteration.
   */
  static Map localData = Collections.synchronizedMap(new HashMap<>());
  
  static final short NINE = 9;
  
  static final short TWELVE = 12;
  
  static final short FOUR = 4;
  
  /**
   * Writes each cache only when its dirty flag is set: history limits go under the working
   * directory in historical_data, and local data goes to the current workspace's config directory.
   * The callback builds the JSON objects and arrays.
   */
  public static void saveCaches() {
    Callback2 callback = new HistDataCallback();
    if (historicalLimitsDirty) {
      File dir = new File(Workspace.getWorkingDir(), "historical_data");
      if (!dir.exists())
        dir.mkdirs(); 
      List list = new ArrayList();
      // Holds the map's lock while walking its keys and values, as getAverageBarRangeTicks and
      // clear do for their map.
      synchronized (barCache) {
        for (String key : (Set<String>)barCache.keySet()) {
          Long time = (Long)barCache.get(key);
          // only entries at least 28 days old are written
          if (time != null && time.longValue() <= ServiceManager.currentTime() - 2419200000L)
            list.add(callback.toObject(new String[] { callback.stringField("key", key), callback.field("ts", time) })); 
        } 
      } 
      // The file is rewritten whenever the flag is set, even when no entry is old enough, in which
      // case the list passed is empty.
      CommonUtil.writeFile(new File(dir, "historical_limits.json"), callback.toArray(list));
    } 
    if (localDataDirty) {
      List list = new ArrayList();
      synchronized (localData) {
        for (String key : (Set<String>)localData.keySet())
          list.add(callback.toObject(new String[] { callback.stringField("key", key), callback.field("data", (Callback2)localData.get(key)) })); 
      } 
      CommonUtil.writeFile(new File(ServiceManager.getCurrentWorkspace().getConfigDir(), "local_data.json"), callback.toArray(list));
      // Cleared only after the write, so a change made later sets it again and is saved on the
      // next call.
      localDataDirty = false;
    } 
  }
  
  /**
   * Returns the average high-to-low range of the latest 100 stored bars in ticks, using the
   * largest bar size that has at least 100 bars. It returns 0 when there is no bid/ask history or
   * no size has 100 bars. Only non-zero results are cached, so a 0 is worked out again on the next
   * call.
   */
  public static int getAverageBarRangeTicks(MWInstrument instrument) {
    if (instrument == null || !instrument.hasHistoricalBidAskData())
      return 0; 
    // The whole computation, file reads included, runs under the map lock, so callers for any
    // instrument wait on each other.
    synchronized (averageRangeTicks) {
      Integer integer = (Integer)averageRangeTicks.get(instrument.getKey());
      if (integer != null)
        return integer.intValue(); 
      File dir = getDataDir(instrument);
      // Bar sizes in minutes, largest first: daily, two-hour, 30, 5 and 1.
      int[] intervals = { 1440, 120, 30, 5, 1 };
      for (int interval : intervals) {
        List<File> files = getDataFiles(dir, instrument, interval, true);
        if (!CommonUtil.isEmpty((Collection)files)) {
          // Walks the files from the last back; putting each file's bars at the front of the list
          // keeps the gathered bars in file order.
          Collections.reverse(files);
          ArrayList<BaseBar> bars = new ArrayList();
          for (File file : files) {
            ArrayList fileBars = new ArrayList();
            loadBars(instrument, fileBars, file);
            bars.addAll(0, fileBars);
            // Stops reading once 100 bars are held; the last file read can take the total past
            // 100.
            if (bars.size() >= 100)
              break; 
          } 
          if (bars.size() >= 100) {
            float total = 0.0F;
            int count = 0;
            // average over the last 100 bars
            for (int j = bars.size() - 1; j > bars.size() - 101; j--) {
              total += bars.get(j).getRangeHigh() - bars.get(j).getRangeLow();
              count++;
            } 
            // count is always 100 here, because the loop runs over exactly the last 100 bars.
            float average = total / count;
            // The cast truncates: an average range of 2.6 with a tick of 0.25 gives 10.4, stored
            // as 10 ticks.
            integer = Integer.valueOf((int)(average / instrument.getMinTick()));
            averageRangeTicks.put(instrument.getKey(), integer);
            return integer.intValue();
          } 
        } 
      } 
      return 0;
    } 
  }
  
  /**
   * Returns up to count bars ending at end, loading earlier ranges until enough are found. Returns
   * an empty list when end is not after the history start, or when the service is offline and no
   * data is stored.
   */
  public static List getBarsByCount(DataSeriesSettings settings, long end, int count) {
    MWInstrument instrument = settings.getHistoricalInstrument();
    int interval = settings.getInterval();
    boolean rth = settings.isFullHistory();
    DataManager dataManager = settings.getChart();
    long historyStart = getHistoryStart(dataManager, instrument, interval, rth);
    if (end <= historyStart)
      return new ArrayList(); 
    ConnectionService connectionService = ServiceManager.getConnectionService(instrument);
    boolean connected = (connectionService != null && connectionService.isConnected());
    CommonUtil.log.info("HistData::getBarsByCount() " + instrument.getKey() + " end: " + CommonUtil.formatTime(end) + " bars: " + count + " barSize: " + interval + " rth: " + rth);
    // When end is less than one bar from now it is moved to now, so the bar still forming is
    // included; with 5-minute bars, an end 3 minutes ago becomes the current time.
    if (ServiceManager.currentTime() - end < (interval * CommonUtil.MINUTE))
      end = ServiceManager.currentTime(); 
    // Offline, and not an instrument that only uses local data: the request is clamped to the last
    // stored bar at the roll interval, since nothing newer can be fetched.
    if (!connected && !instrument.isLocalDataOnly()) {
      long lastTime = getLastDataTime(getDataDir(instrument), instrument, settings.getRollInterval(), rth);
      if (lastTime == -1L)
        return new ArrayList(); 
      if (lastTime < end)
        end = lastTime; 
    } 
    // BarAggregator estimates how far back count bars of this size reach, allowing for the trading
    // hours chosen.
    long start = BarAggregator.getStartTime(instrument, end, count, interval, rth);
    List list = getBars(settings, start, end);
    if (settings.isSuspended())
      return list; 
    if (list.size() < count) {
      int attempts = 0;
      // The next range is sized for the missing bars but always reaches at least one day back, and
      // never before the history start; if that leaves no room before start, the bars found so far
      // are returned.
      long from = BarAggregator.getStartTime(instrument, start, count - list.size(), interval, rth);
      if (start - from < CommonUtil.DAY)
        from = start - CommonUtil.DAY; 
      if (from < getHistoryStart(dataManager, instrument, interval, rth))
        from = getHistoryStart(dataManager, instrument, interval, rth); 
      if (from >= start)
        return list; 
      // keep stepping back until enough bars are loaded or the history start is reached
      for (long rangeStart = from, lastEnd = -1L; rangeStart >= getHistoryStart(dataManager, instrument, interval, rth) && list.size() < count; rangeStart = from) {
        // Each pass ends where the earliest held bar starts, so the new range sits right before
        // the bars already loaded.
        end = CommonUtil.isEmpty((Collection)list) ? end : ((BaseBar)list.get(0)).getStartTime();
        // lastEnd starts at -1, so the first pass never matches; later, an unchanged end after
        // more than two passes means loading has stopped making progress.
        if (end == lastEnd && attempts > 2) {
          CommonUtil.log.warning("HistData::getBarsByCount() end time has not changed! " + instrument.getKey() + " bs: " + interval + " rth: " + rth + " historical limit: " + 
              formatHistoricalLimit(instrument, interval, rth));
          return list;
        } 
        List bars = getBars(settings, rangeStart, end);
        if (!CommonUtil.isEmpty((Collection)bars)) {
          // Earlier bars are merged in front of those already held.
          list = BarAggregator.merge(bars, list);
        } else if (!connected && !instrument.isLocalDataOnly()) {
          return list;
        } 
        if (settings.isSuspended())
          return list; 
        attempts++;
        // Caps the loop at eleven passes, whatever the data.
        if (attempts > 10)
          return list; 
        // The next range is worked out from rangeStart with the same rules as the first; the loop
        // header then moves rangeStart to from.
        from = BarAggregator.getStartTime(instrument, rangeStart, count - list.size(), interval, rth);
        if (rangeStart - from < CommonUtil.DAY)
          from = rangeStart - CommonUtil.DAY; 
        if (from < getHistoryStart(dataManager, instrument, interval, rth))
          from = getHistoryStart(dataManager, instrument, interval, rth); 
        if (from >= rangeStart)
          return list; 
        lastEnd = end;
      } 
    } 
    return list;
  }
  
  /**
   * Used only for the warning text in getBarsByCount; a history start of -1 becomes an empty
   * string.
   */
  private static String formatHistoricalLimit(MWInstrument instrument, int interval, boolean rth) {
    long time = getHistoryStart((DataManager)null, instrument, interval, rth);
    return (time == -1L) ? "" : CommonUtil.formatTime(time);
  }
  
  /**
   * True only for a future, or the active contract of a custom continuous instrument, that is not
   * a spread, has a roll method other than NONE and whose service supports rollover. A null roll
   * method counts as NONE.
   */
  static boolean needsContractRoll(DataSeriesSettings settings) {
    MWInstrument instrument = settings.getHistoricalInstrument();
    if (instrument.isCustomContinuous())
      instrument = instrument.getActiveContract(); 
    if (SymbolUtil.isSpread(instrument) || !instrument.isFuture())
      return false; 
    Enums$RollMethod rollMethod = settings.getRollMethod2();
    if (rollMethod == null)
      rollMethod = Enums$RollMethod.NONE; 
    return (rollMethod != Enums$RollMethod.NONE && ServiceManager.supportsRollover(instrument));
  }
  
  public static List getBars(DataSeriesSettings settings, long start, long end) {
    ArrayList<BaseBar> bars = new ArrayList(1000);
    iterateBars(settings, start, end, bar -> bars.add((BaseBar)bar));
    return bars;
  }
  
  public static void forEachBar(DataSeriesSettings settings, long start, long end, BarOperation operation) {
    iterateBars(settings, start, end, operation);
  }
  
  /**
   * Reads one series directly unless a roll is needed and a roll date falls inside the range.
   * Index 0 is treated as the latest roll: when even it is before start, the whole range lies in
   * one contract.
   */
  private static void iterateBars(DataSeriesSettings settings, long start, long end, BarOperation operation) {
    MWInstrument instrument = settings.getHistoricalInstrument();
    if (!needsContractRoll(settings)) {
      getBarData(settings, start, end, settings.isFullHistory(), operation);
      return;
    } 
    List<RollDate> rollDates = BarCache.getRollDates(instrument, settings, start);
    if (CommonUtil.isEmpty((Collection)rollDates) || rollDates.get(0).getRollTime() < start) {
      getBarData(settings, start, end, settings.isFullHistory(), operation);
      return;
    } 
    int interval = settings.getInterval();
    int rollInterval = settings.getRollInterval();
    // For large bar sizes that differ from the roll interval, each contract is read at the roll
    // interval and aggregated afterwards; with interval 240 and roll interval 30, 30-minute bars
    // are joined across rolls, then combined into 240-minute bars.
    if (interval != rollInterval && interval > 60) {
      // load at the roll interval, then aggregate to the requested interval
      ArrayList<BaseBar> bars = new ArrayList(1000);
      DataSeriesSettings rollSettings = new DataSeriesSettings(settings, rollInterval, settings.isFullHistory());
      iterateContinuousBars(rollDates, rollSettings, start, end, bar -> bars.add((BaseBar)bar));
      MWInstrument contract = instrument;
      if (instrument.isCustomContinuous())
        contract = instrument.getActiveContract(); 
      for (BaseBar baseBar : (List<BaseBar>)BarAggregator.aggregate(bars, rollInterval, settings.getInterval(), settings.isFullHistory(), contract))
        operation.onBar(baseBar); 
    } else {
      iterateContinuousBars(rollDates, settings, start, end, operation);
    } 
  }
  
  /**
   * Contracts match when equal, or when their end-of-day expiries are less than 1209600000 ms (14
   * days) apart; 10 days apart counts as the same contract. Null on either side never matches.
   */
  static boolean isSameContract(MWInstrument first, MWInstrument second) {
    if (first == null || second == null)
      return false; 
    if (first == second || first.equals(second))
      return true; 
    return (Math.abs(first.getExpiryEOD() - second.getExpiryEOD()) < 1209600000L);
  }
  
  /**
   * Joins contract segments from the oldest roll (highest index) forward. Each segment is read
   * from from up to its roll time through a BackAdjustOperation carrying that roll's offset and
   * ratio. from then moves past the segment, and whatever is left after the last roll is read from
   * the active contract without adjustment.
   */
  private static void iterateContinuousBars(List rollDates, DataSeriesSettings settings, long start, long end, BarOperation operation) {
    MWInstrument instrument = settings.getHistoricalInstrument();
    MWInstrument activeContract = instrument;
    if (instrument.isCustomContinuous())
      activeContract = instrument.getActiveContract(); 
    Enums$ServiceType serviceType = activeContract.getSourceType();
    int contractSkip = 0;
    List<MWInstrument> contracts = SymbolUtil.getContracts(instrument, serviceType);
    if (!CommonUtil.isEmpty((Collection)contracts)) {
      // find the nearest contract that has not rolled yet
      MWInstrument frontContract = activeContract;
      for (RollDate rollDate : (List<RollDate>)rollDates) {
        // A candidate must roll in the future, expire before the current pick and not be the same
        // contract by isSameContract.
        if (rollDate.getRollTime() > ServiceManager.currentTime() && (frontContract == null || frontContract.getExpiryTime() > rollDate.getContract().getExpiryTime()) && !isSameContract(frontContract, rollDate.getContract()))
          frontContract = rollDate.getContract(); 
      } 
      // When the front contract is not the active one, contractSkip counts the contracts from the
      // front up to, but not including, the active one. With contracts A, B, C, D, front B and
      // active D, remaining is B, C, D and the skip is 2. If the front is not in the list,
      // remaining ends up empty and the skip stays 0.
      if (!CommonUtil.isEqual((Object)frontContract.getSymbol(), (Object)activeContract.getSymbol()) && !isSameContract(frontContract, activeContract)) {
        // count the contracts between the front contract and the active one
        ArrayList<MWInstrument> remaining = new ArrayList(contracts);
        for (MWInstrument contract : contracts) {
          if (CommonUtil.isEqual((Object)contract.getSymbol(), (Object)frontContract.getSymbol()))
            break; 
          remaining.remove(contract);
        } 
        for (MWInstrument contract : remaining) {
          if (CommonUtil.isEqual((Object)contract.getSymbol(), (Object)activeContract.getSymbol()))
            break; 
          contractSkip++;
        } 
      } 
    } 
    // The wrapper passes bars on to operation as next; each segment sets its offset and ratio
    // before being read, and its currentBar is checked after each segment.
    BackAdjustOperation backAdjustOperation = new BackAdjustOperation();
    backAdjustOperation.next = operation;
    Enums$BackAdjustMethod backAdjustMethod = settings.getBackAdjustMethod();
    if (backAdjustMethod == null)
      backAdjustMethod = (Enums$BackAdjustMethod)AppSettings.getDefaults().get("adjustMethod"); 
    backAdjustOperation.method = backAdjustMethod;
    String tradingHours = null;
    // The instrument's trading hours name is set on every segment's contract so all segments use
    // the same sessions.
    if (instrument.getTradingHours() != null)
      tradingHours = instrument.getTradingHours().getName(); 
    long from = start;
    long endTime = end;
    MWInstrument contract = null;
    boolean cumulative = false;
    if (backAdjustMethod == Enums$BackAdjustMethod.CUM_DIFF)
      cumulative = true; 
    // Rolls at or before from are skipped; from only moves forward, so each segment starts where
    // the previous one stopped.
    for (int index = rollDates.size() - 1; index >= 0; index--) {
      RollDate rollDate = (RollDate)rollDates.get(index);
      if (rollDate.getRollTime() <= from)
        continue; 
      contract = rollDate.getContract();
      // Moves the roll's contract forward contractSkip times. If no next contract exists, it falls
      // back to the roll's own contract and stops skipping.
      nextContract: for (int skip = 0; skip < contractSkip; skip++) {
        contract = SymbolUtil.getNextContract(contract, true);
        if (contract == null) {
          System.err.println("HistData::_getContinuousData() not able to get next contract: " + rollDate.getContract());
          contract = rollDate.getContract();
          break;
        } 
        // A next contract from another source that has not strictly expired is swapped for the
        // contract in the list whose expiry is within 14 days of it; if none is found, the
        // contract is kept as is.
        if (contract.getSourceType() == serviceType || contract.isExpiredStrict())
          continue; 
        // use the matching contract from the instrument's own source
        for (MWInstrument candidate : contracts) {
          if (Math.abs(candidate.getExpiryTime() - contract.getExpiryTime()) <= 1209600000L) {
            contract = candidate;
            continue nextContract;
          } 
        } 
      } 
      if (tradingHours != null)
        contract.setTradingHoursID(tradingHours); 
      float offset = rollDate.getOffset();
      // With CUM_DIFF, the offsets of all later rolls (lower indices) are added: offsets 1.0, 0.5
      // and 0.25 at indices 0, 1 and 2 give the index 2 segment 1.75.
      if (cumulative)
        for (int prior = index - 1; prior >= 0; prior--)
          offset += ((RollDate)rollDates.get(prior)).getOffset();  
      backAdjustOperation.offset = offset;
      backAdjustOperation.ratio = rollDate.getRatio();
      // A segment ends at its roll time or at end, whichever is earlier.
      long to = (rollDate.getRollTime() < end) ? rollDate.getRollTime() : end;
      // A segment on the active contract runs to end without adjustment, and it uses the active
      // instance itself so the identity check after the loop can tell the series is complete.
      if (isSameContract(contract, activeContract)) {
        to = end;
        backAdjustOperation.ratio = 0.0F;
        backAdjustOperation.offset = 0.0F;
        contract = activeContract;
      } 
      DataSeriesSettings contractSettings = new DataSeriesSettings(settings.getChart(), contract, settings.getInterval(), settings.isFullHistory(), (contract != activeContract && !ServiceManager.supportsExpiredContracts(instrument)), true);
      getBarData(contractSettings, from, to, settings.isFullHistory(), backAdjustOperation);
      // The next segment starts where the last bar read ended when that is before the roll time,
      // otherwise at the roll time.
      if (backAdjustOperation.currentBar != null) {
        if (backAdjustOperation.currentBar.getEndTime() < rollDate.getRollTime()) {
          from = backAdjustOperation.currentBar.getEndTime();
        } else {
          from = rollDate.getRollTime();
        } 
      } else {
        from = rollDate.getRollTime();
      } 
      if (from >= end)
        return; 
    } 
    // If the last segment was not the active contract, or no roll after start was processed, the
    // rest of the range is read from the active contract straight into operation, unadjusted.
    if (contract == activeContract)
      return; 
    DataSeriesSettings activeSettings = new DataSeriesSettings(settings.getChart(), activeContract, settings.getInterval(), settings.isFullHistory(), false, true);
    getBarData(activeSettings, from, end, settings.isFullHistory(), operation);
  }
  
  /**
   * A custom continuous instrument resolves to a registered real contract; any other instrument is
   * returned unchanged, and null is returned when no contracts are found. The first contract is
   * the base unless it has strictly expired or its roll time has passed, in which case the second
   * is. The contract number is then added to the base index. With four contracts, a rolled first
   * one and contract number 2, index 3 is picked; number 3 would give 4, which is logged and
   * clamped to 3. With one contract, index 0 is used regardless.
   */
  public static MWInstrument resolveContract(MWInstrument instrument) {
    if (instrument == null || !instrument.isCustomContinuous())
      return instrument; 
    List contracts = SymbolUtil.getContracts(instrument, instrument.getSourceType());
    if (CommonUtil.isEmpty((Collection)contracts))
      return null; 
    int index = 0;
    if (contracts.size() > 1) {
      RollSettings rollSettings = instrument.getRollSettings(null);
      MWInstrument contract = (MWInstrument)contracts.get(0);
      BarCacheEntry barCacheEntry = BarCache.getRollDate(contract, rollSettings);
      if (contract.isExpiredStrict() || (barCacheEntry != null && ServiceManager.currentTime() >= barCacheEntry.rollTime))
        contract = (MWInstrument)contracts.get(1); 
      index = contracts.indexOf(contract) + instrument.getContractNumber();
      if (index >= contracts.size()) {
        CommonUtil.log.warning("HistData::resolveContract() contract index beyond available contracts: " + index + " " + contracts.size());
        index = contracts.size() - 1;
      } 
    } 
    return MWInstrument.createAndRegister((MWInstrument)contracts.get(index));
  }
  
  /**
   * True when the data directory holds any entry at all; more than 10000 entries is reported on
   * standard error but still returns true.
   */
  public static boolean hasLocalData(MWInstrument instrument) {
    File dir = getDataDir(instrument);
    if (dir == null || !dir.exists())
      return false; 
    File[] files = dir.listFiles();
    if (files == null || files.length == 0)
      return false; 
    if (files.length > 10000)
      System.err.println("Too many files: " + files.length + " " + dir.getAbsolutePath()); 
    return true;
  }
  
  /**
   * Reads one series with no roll handling, taking the trading hours flag from the caller rather
   * than from the settings.
   */
  static List getBarList(DataSeriesSettings settings, long start, long end, boolean rth) {
    ArrayList<BaseBar> bars = new ArrayList(1000);
    getBarData(settings, start, end, rth, bar -> bars.add((BaseBar)bar));
    return bars;
  }

  // ---- the stored data, kept by BarDataProvider ----

  /** The directory the instrument's data files are kept in. */
  public static File getDataDir(MWInstrument instrument) {
    return BarDataProvider.getDataDir(instrument);
  }

  /** The data files of a bar size in the directory, oldest first. */
  static List<File> getDataFiles(File dir, MWInstrument instrument, int interval, boolean regOnly) {
    return (List<File>) BarDataProvider.listDataFiles(dir, instrument, interval, regOnly);
  }

  /** Reads the bars of a data file into the list. */
  static void loadBars(MWInstrument instrument, List bars, File file) {
    BarDataProvider.loadBars(instrument, bars, file);
  }

  /** The earliest time the history of the series can be loaded from. */
  public static long getHistoryStart(DataManager dm, MWInstrument instrument, int barSize, boolean rolled) {
    return BarDataProvider.getHistoryStart(dm, instrument, barSize, rolled);
  }

  /** The stored history limit of the series (where its history starts), or -1 when none is known. */
  public static long listDataFiles(DataManager dm, MWInstrument instrument, int barSize, boolean rolled) {
    return BarDataProvider.getHistoryStart(dm, instrument, barSize, rolled);
  }

  /** Keeps where the history of the series starts. */
  public static void setHistoryLimit(MWInstrument instrument, int barSize, long limit, boolean rolled) {
    BarDataProvider.setHistoryLimit(instrument, barSize, limit, rolled);
  }

  /** Reads the bars of the series in the time range, as stored, for the trading hours asked for. */
  static void getBarData(DataSeriesSettings settings, long start, long end, boolean rth, BarOperation operation) {
    BarDataProvider.getBarData(HistRequest.of(settings), start, end, rth, operation);
  }

  /** The daily closes of the series (the closing prices the closing charts draw). */
  public static List getClosingData(DataSeriesSettings settings, long start, long end) {
    return BarDataProvider.getClosingData(HistRequest.of(settings), start, end);
  }

  /** Hands each tick of the series in the time range to the operation. */
  public static void forEachTick(DataSeriesSettings settings, long start, long end, com.melsanex.platform.sdk.common.TickOperation op) {
    BarDataProvider.forEachTick(HistRequest.of(settings), start, end, op);
  }

  /** Writes the ticks of a live ticker, received since the given time, to the tick files. */
  public static void saveLiveTicks(MWInstrument instrument, List ticks, long lastTimeRead) {
    BarDataProvider.saveLiveTicks(instrument, ticks, lastTimeRead);
  }

  /** Stores the ticks of the instrument from the given time on. */
  public static void saveTicks(MWInstrument instrument, List ticks, long startTime) {
    BarDataProvider.storeTicks(instrument, ticks, startTime, false);
  }

  /** Imports bars from a file into the stored data of the instrument. */
  public static void importBars(MWInstrument instrument, List bars, boolean replace) {
    BarDataProvider.importBars(instrument, bars, replace);
  }

  public static void importData(MWInstrument instrument, List bars, boolean replace, boolean disk) {
    BarDataProvider.importData(instrument, bars, replace, disk);
  }

  /** Watches a file on this machine that the instrument's bars are read from. */
  public static void addLocalData(MWInstrument instrument, LocalDataFile file) {
    BarDataProvider.addLocalData(instrument, file);
    // Sets the flag so that the next saveCaches call rewrites local_data.json.
    localDataDirty = true;
  }

  /** Drops the cached data of the instrument, so it is read again. */
  public static void clear(MWInstrument instrument) {
    BarDataProvider.clearCache(instrument);
    // Locks the same map as getAverageBarRangeTicks, so the average is worked out again on its
    // next call.
    synchronized (averageRangeTicks) {
      averageRangeTicks.remove(instrument.getKey());
    }
  }

  /** True when bars of the size are stored for the instrument. */
  public static boolean hasSeries(MWInstrument instrument, int barSize) {
    File dir = getDataDir(instrument);
    return dir != null && !CommonUtil.isEmpty((Collection) getDataFiles(dir, instrument, barSize, false));
  }

  /** The time the last stored bar of the series ends, or -1 when none is stored. */
  static long getLastDataTime(File dir, MWInstrument instrument, int interval, boolean rth) {
    // Checks files from the last back and returns the end time from the first valid header that
    // holds bars; the trading hours flag is passed as the regOnly filter of getDataFiles.
    if (dir == null) return -1L;
    List<File> files = getDataFiles(dir, instrument, interval, rth);
    for (int i = files.size() - 1; i >= 0; i--) {
      BarFileHeader h = BarDataProvider.readBarFileHeader(files.get(i));
      if (h.valid && h.count > 0) return h.dataEnd;
    }
    return -1L;
  }
}
