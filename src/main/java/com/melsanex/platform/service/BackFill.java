/*
 * Downloads historical tick and bar files for an instrument from the server set by the
 * "backFillURL" property and places them in the instrument's local data directory. hasBackFill
 * checks two server indexes to decide whether data exists: a top-level list of services, and a
 * per-service list of symbol keys. Both are cached in static fields. loadBackFill is throttled per
 * series key through loadTimes. It reads the per-symbol remote index, compares the dated file
 * names there with local files, and queues the missing or stale ones. Tick zips are unpacked into
 * place, bar files are decompressed and written directly, and incomplete local bar files can be
 * merged with the remote copy. Futures from several brokers are mapped to the CQG data set through
 * getCqgKey.
 */
package com.melsanex.platform.service;

import com.melsanex.common.Utils;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.HttpDownloader;
import com.melsanex.common.util.HttpFetcher;
import com.melsanex.common.util.HttpResult;
import com.melsanex.platform.common.BarUtil;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.PlatformConfig;
import com.melsanex.platform.databean.MWInstrument;

import java.io.File;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;

public class BackFill {
  /**
   * Maps a series key to the millis of its last load attempt. The map is synchronized, but callers
   * still lock on it so the check-then-put in loadBackFill and the multi-key removals in
   * clearCache are atomic.
   */
  private static Map loadTimes = Collections.synchronizedMap(new HashMap());

  /**
   * Names of the services the server holds data for, fetched once. A blank reply leaves it empty
   * for good, while an exception before assignment leaves it null so the next call fetches again.
   */
  private static BarCache backFillIndex = null;
  /**
   * Service name to its list of symbol keys. Only non-blank replies are stored, so a blank or
   * failed fetch is retried on the next call.
   */
  private static Map symbolIndexes = Collections.synchronizedMap(new HashMap());
  /**
   * Contract list loaded on the first getCqgKey call and kept for the life of the class.
   */
  private static List contracts = null;


  /**
   * A null instrument clears every throttle entry. Otherwise only this instrument's keys are
   * dropped, so its next loadBackFill runs immediately.
   */
  static void clearCache(MWInstrument inst) {
    if (inst == null) {
      synchronized(loadTimes) {
        loadTimes.clear();
      }
      return;
    }

    synchronized(loadTimes) {
      // Removes keys for ticks (0) and each listed bar size, under both flag values of
      // getSeriesKey.
      int[] tfs = new int[] {0, 1, 5, 30, 120, 1440};
      for (int tf : tfs) {
        String key = ServiceManager.getSeriesKey(inst, tf, true);
        loadTimes.remove(key);
        key = ServiceManager.getSeriesKey(inst, tf, false);
        loadTimes.remove(key);
      }
    }
  }

  /**
   * Answers without downloading data files, but may fetch and cache the index files on first use.
   */
  static boolean hasBackFill(MWInstrument inst) {
    String baseURL = (String)(PlatformConfig.getProperties().get("backFillURL"));
    if (Utils.isBlank(baseURL)) return false;

    try {
      if (backFillIndex == null) {
        String data = HttpFetcher.getText(baseURL + "historical_data/index.json", null, null);
        backFillIndex = new BarCache();
        if (!Utils.isBlank(data)) {
          JSONArray ary = new JSONArray(data);
          backFillIndex.addAll(ary.asStringList());
        }

      }
    }
    catch (Exception ex) { ex.printStackTrace(); }
    if (backFillIndex == null || backFillIndex.isEmpty()) return false;

    // With no instrument, the answer is true if any running service's base type appears in the
    // service index, otherwise the default from ServiceManager.
    if (inst == null) {
      List<ServiceInstance> services = ServiceManager.getServices();
      for (ServiceInstance si : services) {
        Enums$ServiceType type = si.getServiceInfo().getType().getBaseService();
        if (backFillIndex.contains(type.getName()))
          return true;
      }
      return ServiceManager.hasDefaultBackFill();
    }

    String service = ServiceManager.getServiceName(inst);
    boolean cqg = Utils.isEqual(service, "CQG");

    // Assumes the symbol has at least two characters when taking the prefix. OEC futures whose
    // prefix is ZL, ZC, ZW or ZS get no CQG fallback.
    if (!backFillIndex.contains(service)) {
      // Futures from these services fall back to the CQG data
      if (inst.isFuture() && Utils.isAnyOf(service, new String[] {"RITHMIC", "OEC", "TRADEKING", "IB", "TRADE_STATION", "CTS"})) {
        String prefix = inst.getSymbol().substring(0, 2).toUpperCase();
        if (Utils.isEqual(service, "OEC") && Utils.isAnyOf(prefix, new String[] {"ZL", "ZC", "ZW", "ZS"}))
          return false;

        cqg = true;
        service = "CQG";
      }
      else return false;
    }

    // The lock is held across the network fetch, so concurrent callers for any service wait for
    // it.
    synchronized(symbolIndexes) {
      List index = (List)symbolIndexes.get(service);
      if (index == null) {
        try {
          String data = HttpFetcher.getText(baseURL + "historical_data/" + service + "/index.json", null, null);
          if (!Utils.isBlank(data)) {
            JSONArray ary = new JSONArray(data);
            index = ary.asStringList();
            symbolIndexes.put(service, index);
          }
        }
        catch (Exception ex) { ex.printStackTrace(); }
      }
      if (index == null || index.size() == 0) return false;
      // Lookups redirected to CQG use the contract-based key, and all others use the plain file
      // key.
      String key = cqg ? getCqgKey(inst) : getFileKey(inst);
      return index.contains(key);
    }
  }

  /**
   * Reads only the CQG list already cached by hasBackFill and never fetches it.
   */
  static boolean isInCqgIndex(String key) {
    synchronized(symbolIndexes) {
      List index = (List)symbolIndexes.get("CQG");
      return index.contains(key);
    }
  }

  /**
   * Strips / \ * @ # and turns ':' into '-', then appends ".exchange" unless the exchange is
   * blank, NONE, or the source is Kraken, Kraken futures or Coinbase. For example, symbol "AB/C:D"
   * on exchange "EX" gives "ABC-D.EX".
   */
  static String getFileKey(MWInstrument inst) {
    String key = inst.getSymbol();
    key = Utils.replace(key, "/", "");
    key = Utils.replace(key, "\\", "");
    key = Utils.replace(key, "*", "");
    key = Utils.replace(key, "@", "");
    key = Utils.replace(key, "#", "");
    key = Utils.replace(key, ":", "-");
    String exch = inst.getExchange();
    if (!Utils.isBlank(exch) && !Utils.equalsIgnoreCase(exch, "NONE") &&
        !Utils.isOneOf(inst.getSourceType(), new Object[] {Enums$ServiceType.KRAKEN, Enums$ServiceType.KRAKEN_FUTURES, Enums$ServiceType.COINBASE})) {
      key += "." + exch;
    }
    return key;
  }

  /**
   * Falls back to getFileKey when the instrument has no expiry or no contract matches. A match
   * needs the cleaned base symbol plus the same expiry year and month.
   */
  static String getCqgKey(MWInstrument inst) {
    String key = inst.getUnderlying();
    key = Utils.replace(key, "/", "");
    key = Utils.replace(key, "\\", "");
    key = Utils.replace(key, "*", "");
    key = Utils.replace(key, "@", "");
    key = Utils.replace(key, "#", "");
    key = Utils.replace(key, ":", "-");
    key = SymbolUtil.toBaseSymbol(key);
    if (inst.getExpiryDate() == null) return getFileKey(inst);

    if (contracts == null)  {
      contracts = SymbolUtil.getContracts();
    }

    InstrumentSettings match = null;
    // The first matching contract in list order wins.
    for (InstrumentSettings contract : (List<InstrumentSettings>)contracts) {
      if (Utils.isEqual(contract.getBaseSymbol(), key)) {
        if (Utils.getYear(contract.getExpiration()) == Utils.getYear(inst.getExpiryDate())) {
          if (Utils.getMonth(contract.getExpiration()) == Utils.getMonth(inst.getExpiryDate())) {
            match = contract;
            break;
          }
        }
      }
    }
    if (match == null) return getFileKey(inst);

    key = match.getSymbol();
    String exch = match.getExchange();
    if (Utils.equalsIgnoreCase(exch, "NONE")) exch = "";

    String check = key;
    if (!Utils.isBlank(exch)) check += "." + exch;

    // The index is checked with the exchange suffix attached. If that key is absent, the alternate
    // symbol is used instead.
    if (!isInCqgIndex(check))
      key = SymbolUtil.toAltSymbol(key);
    if (!Utils.isBlank(exch)) key += "." + exch;

    return key;
  }


  /**
   * Takes the text after the last '/' and before the first '.', parsed as a long. For example,
   * "a/b/1700000000000.tick_data.zip" gives 1700000000000. A blank name, or one with no dot, gives
   * 0.
   */
  static long parseFileDate(String filename) {
    if (Utils.isBlank(filename)) return 0;
    int slash = filename.lastIndexOf('/');
    filename = filename.substring(slash+1);

    if (filename.indexOf('.') < 0) return 0;
    filename = filename.substring(0, filename.indexOf('.'));
    return Utils.parseLong(filename);
  }

  static void loadBackFill(DataSeriesSettings settings) {
    MWInstrument instrument = settings.getHistoricalInstrument();
    // Continuous series are filled through their active contract, and every check below uses that
    // contract.
    if (instrument.isCustomContinuous())
      instrument = instrument.getActiveContract();
    int barSize = settings.getRollInterval();
    if (instrument.getSourceType() == Enums$ServiceType.FOREX) return;
    if (!ServiceManager.supportsBackFill(instrument)) return;
    if (!instrument.isBackFillEnabled()) return;
    String baseURL = (String)(PlatformConfig.getProperties().get("backFillURL"));
    // Futures at these bar sizes are fetched as 1-minute files. downloadBarFiles then builds the
    // 5- and 30-minute bars from them.
    if (instrument.isFuture() && Utils.isOneOf(barSize, new Object[] {5, 30, 130}))
      barSize = 1;
    // The key uses the adjusted bar size, so a 5- or 30-minute futures request shares the 1-minute
    // throttle entry.
    String key = ServiceManager.getSeriesKey(instrument, barSize, true);
    synchronized (loadTimes) {
      Long time = (Long)loadTimes.get(key);
      // Load at most once every 6 hours
      if (time != null && System.currentTimeMillis() - time < 21600000L) {
        return;
      }
      // The time is stamped before downloading, so a failed attempt also blocks retries for the
      // window unless clearCache runs.
      loadTimes.put(key, System.currentTimeMillis());
    }

    long runTime = System.currentTimeMillis();
    try {
      File dataDir = BarDataProvider.getDataDir(instrument);
      List<File> localFiles = BarDataProvider.listDataFiles(dataDir, instrument, barSize, true);
      String service = ServiceManager.getServiceName(instrument);

      String idxURL = baseURL + "historical_data/" + service + "/" + getFileKey(instrument) + "/";

      // Futures from these services, CQG included, read from the CQG directory under the contract
      // key.
      if (Utils.isAnyOf(service, new String[] {"RITHMIC", "OEC", "TRADEKING", "IB", "CQG", "CTS", "TRADE_STATION"}) && instrument.isFuture())
        idxURL = baseURL + "historical_data/CQG/" + getCqgKey(instrument) + "/";

      String data = HttpFetcher.getText(idxURL + "index.json", null, null);
      List<String> files;
      if (Utils.isBlank(data)) {
        files = new ArrayList<String>();
      }
      else {
        JSONArray ary = new JSONArray(data);
        files = ary.asStringList();
      }
      if (Utils.isEmpty(files)) return;

      // Iterates over a copy so entries can be removed. For bar size 1, only names containing
      // ".bar_data1.zip" stay, so "X.bar_data120.zip" is dropped.
      for (String f : new ArrayList<String>(files)) {
        if (barSize <= 0 && f.indexOf(".tick_data") < 0)
          files.remove(f);
        else if (barSize > 0 && f.indexOf(".bar_data" + barSize + ".zip") < 0)
          files.remove(f);
      }
      Collections.sort(files, (file1, file2) -> Long.compare(parseFileDate(file1), parseFileDate(file2)));

      List<String> urls = new ArrayList<>();
      // Drops the cached entry for this directory and bar size so later reads see the new files.
      BarDataProvider.dataCache.remove(BarDataProvider.cacheKey(dataDir, barSize));


      if (barSize <= 0) {
        // Keep only the latest 120 tick data files
        if (files.size() > 120) {
          // Sorting newest first lets the first 120 be kept, and the list is then restored to
          // ascending order.
          Collections.sort(files, (f1, f2) -> Long.compare(parseFileDate(f2), parseFileDate(f1)));
          files = Utils.subList(files, 0, 120);
          Collections.sort(files, (f1, f2) -> Long.compare(parseFileDate(f1), parseFileDate(f2)));
        }

        if (Utils.isEmpty(localFiles)) {
          for (String f : files) {
            String url = idxURL + f;
            if (!urls.contains(url)) urls.add(url);
          }
        }
        else {
          // The first and last local files set the covered range. The end is cut to the start of
          // its day, so the last local day is fetched again.
          long startTime = parseFileDate(localFiles.get(0).getName());
          long endTime = Utils.startOfDay(parseFileDate(localFiles.get(localFiles.size()-1).getName()));

          for (String f : files) {
            long t = parseFileDate(f);

            if (t >= startTime && t < endTime) continue;

            String url = idxURL + f;
            if (!urls.contains(url)) urls.add(url);
          }

          // Fill in files missing locally within the range already present
          long time = startTime;
          // Steps hourly through the range. A day listed remotely is queued when no local file
          // named after that exact hour exists, and the urls check removes repeats.
          while (time < endTime) {
            String file = Utils.startOfDay(time) + ".tick_data.zip";
            if (files.contains(file)) {
              File dayFile = new File(dataDir, time + ".tick_data");
              if (!dayFile.exists()) {
                String url = idxURL + file;
                if (!urls.contains(url)) urls.add(url);
              }
            }
            time += 3600000L;
          }
        }

        downloadTickFiles(urls, dataDir, settings);
      }
      else {
        // filesToDownload is filled in step with urls, giving downloadBarFiles its target file for
        // each URL.
        List<File> filesToDownload = new ArrayList<>();

        if (Utils.isEmpty(localFiles)) {
          for (String f : files) {
            String fileName = f;
            // The local name is the remote name without ".zip". isInDir skips names that resolve
            // outside dataDir, such as "../x".
            if (fileName.indexOf(".zip") > 0) fileName = fileName.substring(0, fileName.indexOf(".zip"));
            if (!isInDir(dataDir, fileName)) continue;
            String url = idxURL + f;
            if (!urls.contains(url)) {
              urls.add(url);
              filesToDownload.add(new File(dataDir, fileName));
            }
          }
        }
        else {
          // Unlike the tick branch, this range is inclusive at both ends.
          long startTime = parseFileDate(localFiles.get(0).getName());
          long endTime = parseFileDate(localFiles.get(localFiles.size()-1).getName());

          for (String f : files) {
            long t = parseFileDate(f);
            if (t >= startTime && t <= endTime) continue;

            String fileName = f;
            if (fileName.indexOf(".zip") > 0) fileName = fileName.substring(0, fileName.indexOf(".zip"));
            if (!isInDir(dataDir, fileName)) continue;

            String url = idxURL + f;
            if (!urls.contains(url)) {
              urls.add(url);
              filesToDownload.add(new File(dataDir, fileName));
            }
          }

          // Walks each period from the first local file up to the period after the last, with
          // getPeriodEnd giving the next start.
          long eDate = BarDataProvider.getPeriodEnd(barSize, endTime);

          for (long date = startTime; date < eDate; date = BarDataProvider.getPeriodEnd(barSize, date)) {
            File dataFile = BarDataProvider.getDataFile(dataDir, instrument, barSize, date, true);
            long nextDate = BarDataProvider.getPeriodEnd(barSize, date);

            // Expiry capped at now, so a live contract compares against the current time.
            long exp = instrument.getExpiryEOD();
            if (exp > ServiceManager.getCurrentTime()) exp = ServiceManager.getCurrentTime();
            long t = 0;
            if (dataFile.exists()) t = dataFile.lastModified();

            // A file counts as fresh for one day, or for three hours when the bar size is under
            // 30.
            long d = 86400000L;
            if (barSize < 30) d = 10800000L;

            // Recently written files are not refreshed
            boolean isCurrent = t > ServiceManager.getCurrentTime() - d;

            if (!dataFile.exists()) {
              String file = date + ".bar_data" + barSize + ".zip";
              if (files.contains(file)) {
                String url = idxURL + file;
                if (!urls.contains(url)) {
                  urls.add(url);
                  filesToDownload.add(dataFile);
                }
              }
            }
            else if (!isCurrent && (t < (exp - 43200000L) || nextDate > ServiceManager.getCurrentTime())) {
              BarFileHeader header = BarDataProvider.readBarFileHeader(dataFile);
              String file = date + ".bar_data" + barSize + ".zip";
              // Merges only when the header is valid but incomplete, its data ends over an hour
              // before today's start, and the server lists the file.
              if (!header.complete && header.valid && header.endTime < (Utils.startOfDay(ServiceManager.getCurrentTime()) - 3600000L) && files.contains(file)) {
                // createTempFile leaves an empty file, and downloadBarFile's recent-file skip
                // ignores empty files, so the download goes ahead.
                File tmp = File.createTempFile("bar_data", "data");
                downloadBarFile(idxURL + file, tmp, settings);

                List data1 = new ArrayList();
                List data2 = new ArrayList();
                BarDataProvider.loadBars(instrument, data1, tmp);
                BarDataProvider.loadBars(instrument, data2, dataFile);
                // Remote bars (data1) are merged with local bars (data2) and imported over the
                // series.
                List full = BarUtil.merge(data1, data2);
                BarDataProvider.importBars(instrument, full, true);
              }
            }

            // Futures with daily bars also keep a second data file
            if (instrument.isFuture() && barSize == 1440 && ServiceManager.hasExtendedDaily(instrument)) {
              // Passing false selects the second daily file for this period.
              dataFile = BarDataProvider.getDataFile(dataDir, instrument, barSize, date, false);
              t = 0;
              if (dataFile.exists()) t = dataFile.lastModified();
              // Uses a 12-hour freshness window. A future expired over 31 days ago counts as
              // current if its file was written within the last 31 days.
              isCurrent = t > (ServiceManager.getCurrentTime() - 43200000L);
              if (instrument.isFuture() && instrument.getExpiryTime() < ServiceManager.getCurrentTime() - 2678400000L && t > ServiceManager.getCurrentTime() - 2678400000L)
                isCurrent = true;

              if (!dataFile.exists()) {
                String file = date + ".bar_data" + barSize + ".zip";
                if (files.contains(file)) {
                  String url = idxURL + file;
                  if (!urls.contains(url)) {
                    urls.add(url);
                    filesToDownload.add(dataFile);
                  }
                }
              }
              else if (nextDate > ServiceManager.getCurrentTime() && !isCurrent) {
                BarFileHeader header = BarDataProvider.readBarFileHeader(dataFile);
                String file = date + ".bar_data" + barSize + ".zip";
                if (!header.complete && header.valid && header.endTime < (Utils.startOfDay(ServiceManager.getCurrentTime()) - 3600000L) && files.contains(file)) {
                  File tmp = File.createTempFile("bar_data", "data");
                  downloadBarFile(idxURL + file, tmp, settings);

                  List data1 = new ArrayList();
                  List data2 = new ArrayList();
                  BarDataProvider.loadBars(instrument, data1, tmp);
                  BarDataProvider.loadBars(instrument, data2, dataFile);
                  List full = BarUtil.merge(data1, data2);
                  BarDataProvider.importData(instrument, full, true, false);
                }
              }
            }
          }
        }

        downloadBarFiles(urls, filesToDownload, settings, barSize);
      }
    }
    catch (Exception ex) { ex.printStackTrace(); return; }
    finally {
      long tt = System.currentTimeMillis() - runTime;
      if (tt > 500)
        Utils.log.info("Backfill::loadBackFill() " + instrument.getKey() + " bar size: " + barSize + " elapsed: " + tt + " ms");
    }

  }


  /**
   * True only when the normalized path lies strictly inside dir, so "" and "." are both rejected.
   */
  private static boolean isInDir(File dir, String fileName) {
    if (Utils.isBlank(fileName)) return false;
    Path base = dir.toPath().toAbsolutePath().normalize();
    Path target = new File(dir, fileName).toPath().toAbsolutePath().normalize();
    return target.startsWith(base) && !target.equals(base);
  }

  /**
   * Builds one download task per URL, and errors during shutdown or closing are dropped silently.
   * The target files are read afterwards for aggregation.
   */
  private static void downloadBarFiles(List<String> urls, List<File> files, final DataSeriesSettings settings, final int barSize) {
    if (Utils.isEmpty(urls)) return;

    List<Callable<Void>> tasks = new ArrayList<>();
    for (int i = 0; i < urls.size(); i++) {
      final String url = urls.get(i);
      // urls and files are parallel lists; both are filled together in loadBackFill, so index i
      // refers to the same download.
      final File file = files.get(i);
      Callable<Void> task = () -> {
          try {
            downloadBarFile(url, file, settings);
          }
          catch (Exception ex) {
            if (ServiceManager.isShutdown() || ServiceManager.isClosing()) return null;
            ex.printStackTrace();
          }
          return null;
      };
      tasks.add(task);
    }
    if (Utils.isEmpty(tasks)) return;

    ServiceManager.runTasks(tasks, -1, !settings.isChartReady());

    MWInstrument inst = settings.getHistoricalInstrument();

    // Build the 5 and 30 minute bars from the downloaded 1 minute bars
    if (inst.isFuture() && barSize == 1) {
      boolean fiveMins = ServiceManager.hasSeries(inst, 5);
      boolean thirtyMins = ServiceManager.hasSeries(inst, 30);
      if (fiveMins || thirtyMins) {
        // Bars from every target file, skipped or not, are appended into one list before
        // aggregating from 1-minute bars.
        List oneMinBars = new ArrayList();
        for (File f : files) {
          BarDataProvider.loadBars(inst, oneMinBars, f);
        }

        if (fiveMins) {
          List fiveMinBars = BarUtil.aggregate(oneMinBars, 1, 5, false, inst);
          BarDataProvider.importBars(inst, fiveMinBars, false);
        }
        if (thirtyMins) {
          List thirtyMinBars = BarUtil.aggregate(oneMinBars, 1, 30, false, inst);
          BarDataProvider.importBars(inst, thirtyMinBars, false);
        }
      }
    }

    Utils.log.info("Backfill::downloadBarFiles() complete!");
  }

  /**
   * Pauses the series once before queuing tasks. Each task downloads a zip to a temp file, unzips
   * it into a temp directory, moves only ".tick_data" entries into tickDataDir, then deletes the
   * temp directory and the zip.
   */
  private static void downloadTickFiles(List<String> urls, File tickDataDir, final DataSeriesSettings settings) {
    if (Utils.isEmpty(urls)) return;

    final String key = settings.getHistoricalInstrument().getKey();
    if (!settings.isPaused()) {
      Utils.log.info("Backfill::loadBackFill() " + key + " tick data ");
      settings.pause();
    }
    List<Callable<Void>> tasks = new ArrayList<>();
    for (final String url : urls) {
      Callable<Void> task = () -> {
          Path zipFile = null;
          try {
            // Shutdown is checked before and after the download so nothing is moved while the app
            // closes.
            if (ServiceManager.isShutdown() || ServiceManager.isClosing()) return null;
            String filename = url.substring(url.lastIndexOf('/') + 1);
            Utils.log.info("Backfill::downloadTickFile() " + key + " " + filename + " date: " + Utils.formatDateTime(parseFileDate(filename)));
            zipFile = Files.createTempFile("tickData", "zip");
            int status = HttpDownloader.download(url, zipFile.toFile());
            if (ServiceManager.isShutdown() || ServiceManager.isClosing()) return null;
            // A non-200 status is only logged, and the zip is still deleted below.
            if (status != 200) {
              Utils.log.warning("Backfill::downloadTickFiles() error downloading from: " + url + " " + status);
            }
            else {
              Path tempDir = Files.createTempDirectory(null);
              Utils.unzip(zipFile, tempDir);
              DirectoryStream<Path> files = Files.newDirectoryStream(tempDir);
              for (Path f : files) {
                String name = f.getFileName().toString();
                if (!name.endsWith(".tick_data")) continue;
                Utils.moveFile(f.toFile(), new File(tickDataDir, name));
              }
              Utils.close(files);
              Utils.deleteDir(tempDir.toFile());
            }
            Files.delete(zipFile);
          }
          catch (Exception ex) {
            if (ServiceManager.isShutdown() || ServiceManager.isClosing()) return null;

            Utils.log.warning("Backfill::downloadTickFile() error downloading file: " + url + " " + ex.getMessage());
            if (zipFile != null) Utils.log.info("Backfill::downloadTickFile() zipFile size: " + zipFile.toFile().length());
          }
          return null;
      };
      tasks.add(task);
    }
    if (Utils.isEmpty(tasks)) return;

    ServiceManager.runTasks(tasks, -1, !settings.isChartReady());
    Utils.log.info("Backfill::downloadTickFiles() complete!");
  }


  /**
   * A missing or empty output file is always fetched, and one written in the last 4 hours is left
   * alone. The series is paused before the first fetch.
   */
  private static void downloadBarFile(String url, File outFile, DataSeriesSettings settings) {
    if (ServiceManager.isShutdown() || ServiceManager.isClosing()) return;
    // Skip files written within the last 4 hours
    if (outFile.exists() && outFile.length() > 0) {
      if (outFile.lastModified() > (ServiceManager.getCurrentTime() - 14400000L)) return;
    }

    if (!settings.isPaused()) {
      Utils.log.info("Backfill::loadBackFill() " + settings.getHistoricalInstrument().getKey() + " bar size: " + settings.getRollInterval());
      settings.pause();
    }

    HttpResult res = HttpDownloader.fetchResult(url);

    if (!res.isSuccess()) {
      Utils.log.warning("Backfill::downloadBarFile() error downloading: " + url + " code: " + res.getCode());
      return;
    }

    if (ServiceManager.isShutdown() || ServiceManager.isClosing()) return;
    byte[] zipData = res.getData();

    // The whole response body is decompressed in memory and written as the output file.
    byte[] data = Utils.decompress(zipData);
    Utils.log.info("Backfill::downloadBarFile() " + settings.getHistoricalInstrument().getKey() + " date: " + Utils.formatDate(parseFileDate(url)) + " " + outFile.getAbsolutePath());

    Utils.writeFile(outFile, data);

    // Uses the series roll interval, not the adjusted bar size. Daily series with extended daily
    // data also get a copy named with an "e" suffix.
    if (settings.getRollInterval() == 1440 && ServiceManager.hasExtendedDaily(settings.getHistoricalInstrument())) {
      File file = new File(outFile.getParentFile(), outFile.getName() + "e");
      Utils.writeFile(file, data);
    }
  }
}
