package com.melsanex.platform.service;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.BarCache;
import com.melsanex.platform.common.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.InstrumentListener;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.RollSettings;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.srvc.ConnectionService;
import com.melsanex.platform.ui.draw.DataManager;
import app.bars2.BaseBar;
import app.bars2.TickData;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class BarDataProvider {

  static int CODE_A = 847362966;
  static int CODE_B = 847362967;
  private static int CODE_C = 847362968;
  private static int CODE_E = 382737892;

  static boolean localDataDirty = false;
  private static boolean historicalLimitsDirty = false;

  private static BarCache cache = new BarCache();
  private static Map averageRangeTicks = new HashMap();
  private static Map barCache = new HashMap(); // in memory cache for limits
  private static Map earliestCache = new HashMap(); // in memory cache for earliest bar times
  private static Map barFileCache = new HashMap(); // expiry times of pending fetches
  static Map localData = Collections.synchronizedMap(new HashMap());
  private static InstrumentListener instrumentListener = new DefaultInstrumentListener();

  static final short BAR_FIELD_1 = 1;
  static final short BAR_FIELD_9 = 9;
  static final short BAR_FIELD_12 = 12;
  static final short BAR_TYPE = 4;
  static final short COLUMN_TYPE_11 = 11;

  static void clearCache(MWInstrument instrument) {
    synchronized(cache) {
      cache.clear();
    }
    if (instrument == null) {
      List keys = new ArrayList();
      keys.add(null);
      // Null is in the list from the start so it is never added as a service type; the loop then
      // takes each historical service type once.
      for(ServiceInstance si : (List<ServiceInstance>)ServiceManager.getServiceInstances()) {
        ConnectionService conn = si.getHistoricalService();
        if (conn == null || keys.contains(conn.getServiceType())) continue;
        keys.add(conn.getServiceType());
      }
      File dir = new File(Workspace.getWorkingDir(), "historical_data");
      // An old tick_data folder is renamed to historical_data; when neither exists, an empty
      // historical_data folder is created.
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

      for(Enums.ServiceType type : (List<Enums.ServiceType>)keys)
        CommonUtil.deleteDir(new File(dir, ServiceManager.getServiceDirName(type)));

      clearCaches();
      return;
    }

    // Custom continuous instruments keep their data under the active contract.
    if (instrument.isCustomContinuous())
      instrument = instrument.getActiveContract();
    File dir = getDataDir2(instrument);
    CommonUtil.deleteDir(dir);

    // remove from cache
    synchronized(barCache) {
      // Removes every supported bar size, both rolled and not rolled, since keys differ by size
      // and roll flag.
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

  public static void updateBars2(MWInstrument instrument, List bars, boolean rolled) {
    if (CommonUtil.isEmpty(bars)) return;
    BaseBar bar = (BaseBar)bars.get(0);
    int barSize = bar.getIntervalMinutes();
    if (!CommonUtil.contains(barSize, 1440, 120, 30, 5, 1)) {
      CommonUtil.log.warning("HistData::updateBars() invalid bar size: " + barSize);
      return;
    }

    // Reads, merges and writes happen under one lock per instrument and bar size so concurrent
    // writers cannot lose each other's bars.
    synchronized(serviceHomeKey(instrument, barSize)) {
      long start = getPeriodStart(barSize, bar.getStartTime());
      long end = getPeriodEnd(barSize, ((BaseBar)bars.get(bars.size()-1)).getStartTime());

      List list = new ArrayList();
      File dir = getDataDir2(instrument);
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
      // Equal stored bars are removed first so the new ones take their place; addAll alone would
      // keep the stored copy.
      set.removeAll(bars); // the new bars replace the stored ones
      set.addAll(bars);

      // now write the files
      bars = new ArrayList(set);
      writeBarsForRange(instrument, bars, barSize, ((BaseBar)bars.get(0)).getStartTime(), ((BaseBar)bars.get(bars.size()-1)).getEndTime(), true, rolled);
    }
  }

  public static void deleteBars2(MWInstrument instrument, List bars, boolean rolled) {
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
      File dir = getDataDir2(instrument);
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

  static void loadLocalData2(MWInstrument instrument, int barSize) {
    LocalData ld = getLocalData(instrument);
    if (ld == null) return;

    // find a file for this bar size that changed since it was last processed
    LocalDataFile ldf = null;
    for(LocalDataFile lf : (List<LocalDataFile>)ld.getFiles()) {
      if (lf.getBarSize() != barSize) continue;
      File f = lf.getFile();
      if (f == null || !f.exists()) continue;
      // The first readable file for this bar size decides: if it has not changed since last
      // processed, nothing is reloaded, even when other files for this size have changed.
      if (f.lastModified() <= lf.getLastProcessed(barSize)) return;

      ldf = lf;
      break;
    }

    // With no changed file of the exact size, any changed file with a positive bar size is taken;
    // it may be aggregated up or dropped below.
    if (ldf == null) {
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

    if (CommonUtil.equal(ldf.getFormat(), "MS")) {
      CommonUtil.log.info("HistData::loadLocalData() reading new EldeRio data for: " + instrument.getKey() + " file: " + file.getName() + " barSize: " + barSize);
      bars = BarAggregator.readEldeRio(file, instrument, BarSize.getBarSize(com.melsanex.platform.sdk.common.Enums.BarSizeType.LINEAR, ldf.getBarSize()), ldf.getStartTime(), ldf.getEndTime());
    }
    else {
      CommonUtil.log.info("HistData::loadLocalData() reading new CSV data for: " + instrument.getKey() + " file: " + file.getName() + " barSize: " + barSize);
      bars = BarAggregator.readCsv(file, instrument, ldf.getTimeZone() == null ? TimeZone.getDefault() : ldf.getTimeZone());
    }
    // The processed time is recorded before the bars are checked, so a file whose bars are dropped
    // as incompatible is not read again until it changes.
    ldf.setLastProcessed(barSize, file.lastModified());
    localDataDirty = true;

    if (!CommonUtil.isEmpty(bars)) {
      int barSize2 = ((BaseBar)bars.get(0)).getIntervalMinutes();
      // Bars coarser than the requested size cannot be split, so they are discarded; finer bars
      // are aggregated only when the sizes are compatible.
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
      importData2(instrument, bars, false, true);
      // Daily bars are written twice, once to disk and once with disk set to false, when local
      // data is enabled for the instrument.
      if (barSize == 1440 && ServiceManager.isLocalDataEnabled(instrument))
        importData2(instrument, bars, false, false);
    }
  }

  public static void storeTicks(MWInstrument instrument, List ticksList, long startTime, boolean rolled) { // must be sorted by time
    if (CommonUtil.isEmpty(ticksList)) return;
    long endTime = ((TickData)ticksList.get(ticksList.size()-1)).getTime();
    long start = CommonUtil.startOfHour(startTime);
    long end = CommonUtil.startOfHour(endTime);
    // An hour whose start lies before startTime and whose first tick comes after the hour start is
    // only partly covered, so writing begins at the next full hour.
    if (start < startTime && ((TickData)ticksList.get(0)).getTime() > start) // skip a first hour that is only partly covered
      start += 3600000L;
    // When the ticks start and end in the same hour but reach past its start, end moves one hour
    // on so that hour is still written.
    if (end <= start && endTime > start) end += 3600000L; // same logic at end

    if (start >= end) return;

    synchronized (serviceHomeKey(instrument, 0)) {
      File dir = getDataDir2(instrument);
      writeTicks2(instrument, ticksList, dir, start, !rolled);

      long limit = getHistoryStart(null, instrument, 0, false);
      // The stored tick limit is only pulled back, never forward, and only when one already exists
      // (-1 means none).
      if (limit != -1 && limit > ((TickData)ticksList.get(0)).getTime())
        setHistoryLimit2(instrument, 0, ((TickData)ticksList.get(0)).getTime(), false);
    }
  }

  public static void saveLiveTicks(MWInstrument instrument, List ticks, long lastTimeRead) {
    if (CommonUtil.isEmpty(ticks)) return;
    if (!ServiceManager.isLiveTicking(instrument)) return;
    if (!AppSettings.getInstance().isSaveLiveTS()) return;

    // Iterates a copy so ticks can be removed from the caller's list without a concurrent
    // modification error; the caller's list is changed in place.
    List nonTradedTicks = new ArrayList(ticks);
    for(TickData t : (List<TickData>)nonTradedTicks) {
      if (!instrument.isInsideTradingHours(t.getTime(), false))
        ticks.remove(t);
    }
    if (CommonUtil.isEmpty(ticks)) return;

    synchronized (serviceHomeKey(instrument, 0)) {
      long startTime = ((TickData)ticks.get(0)).getTime();
      long endTime = ((TickData)ticks.get(ticks.size()-1)).getTime();
      // Ticks more than 10 hours (36,000,000 ms) from the current time on either side are ignored
      // as not live.
      if (startTime < ServiceManager.getCurrentTimeMillis()-36000000L ||
          endTime > ServiceManager.getCurrentTimeMillis()+36000000L) return;
      long start = CommonUtil.startOfHour(startTime);
      long end = CommonUtil.startOfHour(endTime);
      // Rounds end up to the next hour boundary so the hour holding the last tick is covered.
      if (end < endTime)  // need one more hour
        end += 3600000L;

      int maxHours = 10;
      int maxSeconds = 10; // allowed gap before the first hour is skipped
      int count = 0;
      File dir = getDataDir2(instrument);

      // check if we already have data in this hour
      BarFileHeader bfh = readBarFileHeader(new File(dir, start + ".tick_data"));
      if (!bfh.valid) {
        // With no valid file for the first hour, that hour is skipped if the first tick is more
        // than 10 seconds past the hour, if nothing was read yet (lastTimeRead <= 0), or if
        // reading began after the hour start; the hour would be incomplete.
        if (startTime - start > 1000*maxSeconds || lastTimeRead <= 0 || lastTimeRead > start) {
          start += 3600000L;
        }
        if (start == end) return;

        for(long time = start; time < end;) {
          if (++count > maxHours) break;
          // write to disk only hours that are complete
          boolean toDisk = false;
          // An hour goes to disk if it ends at least two hours before end, or if it is the second
          // to last hour and the last tick has reached the final hour. For example, with end at
          // 12:00, the 09:00 hour is always written and the 10:00 hour only when endTime >= 11:00;
          // the last hour stays in memory.
          if (time < end-3600000L) {
            if (time < end-7200000L)
              toDisk = true;
            else if (endTime >= end-3600000L)
              toDisk = true;
          }
          writeTicks2(instrument, ticks, dir, time, toDisk);
          time += 3600000L;
        }
        return;
      }

      // allow no more than 10 seconds before we update the file
      if (startTime - bfh.startTime > 1000*maxSeconds) start += 3600000L;

      for(long time = start; time < end;) {
        count++;
        if (count > maxHours) break; // just for safety in case something goes wrong!
        // Writes only when the stored file starts more than a second before the last new tick.
        if (bfh.startTime < endTime - 1000) {
          // write to disk only hours that are complete
          boolean toDisk = false;
          if (time < end-3600000L) {
            if (time < end-7200000L)
              toDisk = true;
            else if (endTime >= end-3600000L)
              toDisk = true;
          }
          writeTicks2(instrument, ticks, dir, time, toDisk);
        }
        time += 3600000L;
      }
    }
  }

  public static void importBars(MWInstrument instrument, List bars, boolean rolled) {
    importData2(instrument, bars, rolled, true);
  }

  public static void importData2(MWInstrument instrument, List bars, boolean rolled, boolean disk) {
    if (CommonUtil.isEmpty(bars)) return;
    BaseBar bar = (BaseBar)bars.get(0);
    int barSize = bar.getIntervalMinutes();
    if (!CommonUtil.contains(barSize, 1440, 120, 30, 5, 1)) {
      CommonUtil.log.warning("HistData::importData() invalid bar size: " + barSize);
      return;
    }

    // The list is sorted only when the last bar ends before the first starts, which catches lists
    // in reverse order; other disorder is left as is.
    if (((BaseBar)bars.get(bars.size()-1)).getEndTime() < bar.getStartTime())
      Collections.sort(bars);

    synchronized(serviceHomeKey(instrument, barSize)) {
      long start = bar.getStartTime();
      long end = ((BaseBar)bars.get(bars.size()-1)).getEndTime();
      writeBarsForRange(instrument, bars, barSize, start, end, rolled, disk);

      long limit = getHistoryStart(null, instrument, barSize, false);
      // Local-only instruments may set the first limit; others only ever move an existing limit
      // earlier.
      if (instrument.isLocalDataOnly()) {
        if (limit == -1 || limit > bar.getStartTime())
          setHistoryLimit2(instrument, barSize, bar.getStartTime(), false);
      }
      else if (limit != -1 && limit > bar.getStartTime())
        setHistoryLimit2(instrument, barSize, bar.getStartTime(), false);
    }
  }

  public static long getDataStart(MWInstrument instrument) {
    return getHistoryStart(null, instrument, 0, false);
  }

  public static long getHistoryStart(DataManager dm, MWInstrument inst, int barSize, boolean rolled) {
    if (barSize < 0) barSize = 0;
    int bs = BarAggregator.normalizeBarSize(barSize, inst);
    // Rolled futures with a historical service and a roll method other than none get a fixed
    // look-back from now instead of a cached limit: 1,577,880,000,000 ms (about 50 years) for bar
    // charts, 631,152,000,000 ms (about 20 years) for daily and larger, else 157,788,000,000 ms
    // (about 5 years). The third branch repeats the first test, so it is never reached.
    if (bs > 0 && !SymbolUtil.isCustom(inst) && inst.isFuture() && ServiceManager.isHistoricalSupported(inst)) {
      RollSettings rollSettings = inst.getRollSettings(dm == null ? null : dm.getRollSettings());
      if (!CommonUtil.contains(rollSettings == null ? null : rollSettings.getRollMethod(), null, Enums.RollMethod.NONE)) {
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

  private static long getCachedStart(MWInstrument inst, int barSize, boolean rolled) {
    if (barSize < 0) barSize = 0;
    int bs = BarAggregator.normalizeBarSize(barSize, inst);
    String key = ServiceManager.getHistoryKey(inst, bs, rolled);
    synchronized(barCache) {
      Long date = (Long)barCache.get(key);
      if (date != null) {
        // For tick keys of this service whose limit is within 14 days (1,209,600,000 ms), the
        // limit holds only while the last tick time is inside trading hours; otherwise -1 is
        // returned.
        if (key.indexOf(":0:FENLABEX") > 0 && date > ServiceManager.getCurrentTimeMillis() - 1209600000L) {
          if (inst.isInsideTradingHours(getLastTickTime(inst), true))
            return date;
          else
            return -1;
        }
        return date;
      }

      // With no entry for this size, the first larger intraday size that has a cached limit is
      // used instead.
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
      // While disconnected, the limit comes from the files on disk rather than the cache.
      if (conn != null && conn.isConnected())
        return date == null ? -1 : date;
      else
        return findEarliestBar(inst, bs, rolled);
    }
  }

  /*
   * Sets the earliest time for which history is available for a symbol & barsize
   */
  public static void setHistoryLimit2(MWInstrument inst, int barSize, long limit, boolean rolled) {
    if (barSize < 0) barSize = 0;
    int bs = BarAggregator.normalizeBarSize(barSize, inst);
    String key = ServiceManager.getHistoryKey(inst, bs, rolled);
    synchronized(barCache) {
      Long date = (Long)barFileCache.get(key);
      if (date != null) {
        // barFileCache holds an expiry time; until it passes the limit is left unchanged, and an
        // expired entry is removed.
        if (date >= ServiceManager.getCurrentTimeMillis())
          return; // fetch is pending, don't update limit!
        else
          barFileCache.remove(key); // clean up
      }
    }

    long eb = findEarliestBar(inst, bs, rolled);
    // A limit earlier than the earliest stored bar is raised to it; for ticks, hour files that end
    // at or before the new limit are deleted, stopping at the first newer file, so the list must
    // be in time order.
    if (limit < eb) {
      CommonUtil.log.info("HistData::setHistoryLimit() adjusting limit: " + CommonUtil.formatMillis(limit) + " earliest: " + CommonUtil.formatMillis(eb));
      limit = eb;
      if (bs == 0) {
        // delete the tick files older than the limit
        List toCheck = getDataFiles2(inst, barSize, rolled);
        for(File f : (List<File>)toCheck) {
          long startTime = CommonUtil.parseFileTime(f.getName().substring(0, f.getName().indexOf('.')));
          if (startTime <= limit-3600000L) {
            f.delete();
          }
          else break;
        }
      }
    }

    // A limit later than the earliest stored bar is refused so data on disk stays reachable.
    if (eb != -1 && limit != -1 && limit > eb) {
      CommonUtil.log.info("HistData::setHistoricalLimit() " + key + " limit is > earliest! " + CommonUtil.formatTime(limit) + " earliest: " + CommonUtil.formatTime(eb));
      return;
    }

    if (limit != -1) CommonUtil.log.info("HistData::setHistoricalLimit() " + key + " " + CommonUtil.formatTime(limit));
    synchronized(barCache) {
      // A limit of -1 is stored as null, which reads back as no entry.
      barCache.put(key, limit == -1 ? null : limit);
      historicalLimitsDirty = true;
    }
  }

  private static long findEarliestBar(MWInstrument inst, int barSize, boolean rolled) {
    String key = ServiceManager.getHistoryKey(inst, BarAggregator.normalizeBarSize(barSize, inst), rolled);
    synchronized(earliestCache) {
      Long date = (Long)earliestCache.get(key);
      if (date != null) return date;
    }

    File dir = getDataDir2(inst);
    List files = listDataFiles(dir, inst, barSize, rolled);
    if (CommonUtil.isEmpty(files)) return -1; // nothing available
    for(File f : (List<File>)files) {
      BarFileHeader bfh = readBarFileHeader(f);
      // The first file with a valid header and an earliest time decides, and the result is cached
      // until clearCache removes it.
      if (bfh.valid && bfh.earliestTime != -1 && bfh.earliestTime != -1) {
        synchronized(earliestCache) {
          earliestCache.put(key, bfh.earliestTime);
        }
        return bfh.earliestTime;
      }
    }

    return -1;
  }

  private static void cacheEarliest(MWInstrument inst, int barSize, long earliestTime, boolean rolled) {
    long etime = findEarliestBar(inst, barSize, rolled);
    // Keeps the known time when it is already earlier than the new one.
    if (etime != -1 && etime < earliestTime) return; // don't need to re-put in, we already have earliest

    String key = ServiceManager.getHistoryKey(inst, barSize, rolled);
    synchronized(earliestCache) {
      earliestCache.put(key, earliestTime);
    }
  }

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

  public static void markFetchPending(MWInstrument inst, int barSize, boolean rolled) {
    if (barSize < 0) barSize = 0;
    int bs = BarAggregator.normalizeBarSize(barSize, inst);
    synchronized(barCache) {
      // Marks a fetch pending for two minutes (120,000 ms), during which setHistoryLimit2 makes no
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
            for (JSONObject jo : (List<JSONObject>)jar.asObjList()) {
              String key = jo.str("key");
              long ts = jo.getLong("ts");
              // A zero limit is logged but still stored.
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

    f = new File(ServiceManager.getSettings().getConfigDir(), "local_data.json");
    if (f.exists()) {
      String data = CommonUtil.readFile(f);
      if (!CommonUtil.isBlank(data)) {
        try {
          JSONArray jar = new JSONArray(data);
          localData.clear();
          for(JSONObject jo : (List<JSONObject>)jar.asObjList()) {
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
}
