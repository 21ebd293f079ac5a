/*
 * Keeps a local, unzipped copy of a symbol list archive and searches its pipe-separated lines by
 * ticker prefix and description text. startUpdate runs downloadIfOutdated on a background task
 * behind a progress dialog, fetching the archive only when local files are missing or, a week
 * after the last download, the server's stamp is newer. findSymbols picks stock, future, forex or
 * index list files by instrument type and collects SymbolInfo entries without duplicate symbols.
 * The updated and loading flags keep a second update from starting.
 */
package elderio;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.UrlEncoder;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.ui.component.ProgressDialog;
import com.melsanex.platform.ui.component.ProgressReporter;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import com.melsanex.platform.common.Enums$InstrumentType;

public class SymbolDatabase {
  static final String SYMBOLS_ZIP_NAME = "EldeRio_Xenith_Symbols.zip";
  private static final String SYMBOLS_URL = "http://symbols.example/symbols/EldeRio_Xenith_Symbols.zip";
  private static final String LAST_UPDATE_URL = "http://symbols.example/symbols/EldeRio_Xenith_lastupdate.txt";
  
  /**
   * These names also serve as the exclusion list in getStockFiles, matched ignoring case; missing
   * files are skipped at search time.
   */
  static String[] FUTURE_FILES = {
    "Bombay_Stock_Exchange_-_Futures.list", "Brazilian_Mercantile_&_Futures_Exchange.list", 
    "CBOE.list", "CBOT_-_Chicago_Board_of_Trade.list", "CME_-_Chicago_Mercantile_Exchange.list", 
    "COMEX_-_New_York_Commodities_Exchange.list", "Dalian_Commodity_Exchange.list", "Dubai_Gold_and_Commodities_Exchange.list", 
    "Dubai_Mercantile_Exchange.list", "EUREX.list", "Euronext_Commodities.list", 
    "European_Energy_Exchange.list", "HKEx_-_Hong_Kong_Futures_Exchange.list", "ICE_Futures_Canada.list", 
    "ICE_Futures_Europe.list", "ICE_Futures_US.list", "Italian_Stock_Exchange_-_Futures.list", 
    "Jakarta_Futures_Exchange.list", "KCBOT_-_Kansas_City_Board_of_Trade.list", "Korean_Futures_Exchange.list", 
    "MEFF_Madrid_Futures.list", "MEFF_Madrid_Futures.list", "National_Commodity_and_Derivatives_Exchange_of_India.list", 
    "National_Stock_Exchange_of_India_Futures.list", "NYMEX_-_New_York_Mercantile_Exchange.list", 
    "Osaka_Dojima_Commodities_Exchange.list", "Osaka_Securities_Exchange_-_Futures.list", "SAFEX_-_South_African_Futures_Exchange.list", 
    "SGX_-_Singapore_Exchange_Derivatives_Trading.list", "SHFE_-_Shanghai_Futures_Exchange.list", "Sydney_Futures_Exchange.list", 
    "Taiwan_Futures_Exchange.list", "Thailand_Futures_Exchange.list", "Tokyo_Commodity_Exchange.list", 
    "Tokyo_Financial_Exchange.list", "Tokyo_Stock_Exchange_-_Futures.list", "Turkish_Derivatives_Exchange.list", 
    "Warsaw_Stock_Exchange_-_Futures.list" 
  };
  
  static String[] FOREX_FILES = {
    "FOREX.list"
  };
  
  static String[] INDEX_FILES = {
    "Indices.list"
  };
  
  private static SymbolDatabase INSTANCE;
  
  /**
   * Lazily creates one shared instance on first call.
   */
  public static SymbolDatabase getInstance()
  {
    if (INSTANCE == null) INSTANCE = new SymbolDatabase();
    return INSTANCE;
  }
  
  public void startUpdate()
  {
    // A failed update leaves updated false, so a later call tries again; loading blocks a second
    // start while one runs.
    if ((!this.updated) && (!this.loading)) {
      this.loading = true;
      UIUtil.invokeLater(() ->
      {
        ProgressDialog dialog = new ProgressDialog("TITLE_LOAD_SYMBOLS", 15);
        // The dialog is built on the UI thread, the download runs on a background task, and the
        // finally clears loading even when the download throws.
        Globals.executeTask(() -> {
          try {
            downloadIfOutdated(dialog);
          } finally {
            this.loading = false;
          }
        });
      });
    }
  }
  
  /**
   * Returns an empty list when the symbols directory is missing; a null type searches stock,
   * future, forex and index files in that order, so a symbol first found as a stock keeps that
   * type.
   */
  public List findSymbols(String ticker, String description, Enums$InstrumentType instrumentType)
  {
    List list = new ArrayList();
    
    File dir = new File(Workspace.getWorkingDir(), "elderio/symbols");
    if (!dir.exists()) return list;
    // a ticker with a dot inside it stops the search once it has been matched exactly
    boolean breakout = false;
    if (!CommonUtil.isEmpty(ticker)) {
      // For "BRK.A" the dot is at index 3, neither first nor last, and the length is 5, so
      // breakout is true; "A.B" is too short and "AB." ends with the dot, so both give false.
      breakout = (ticker.indexOf('.') > 0) && (ticker.indexOf('.') < ticker.length() - 1) && (ticker.length() > 3);
    }
    
    if (instrumentType == null) {
      addMatchingSymbols(list, getStockFiles(), ticker, description, Enums$InstrumentType.STOCK, breakout);
      // The early return checks only that something matched, not an exact match, so any prefix hit
      // among stocks such as "BRK.AX" skips the later groups.
      if ((list.size() > 0) && (breakout)) return list;
      addMatchingSymbols(list, getFutureFiles(), ticker, description, Enums$InstrumentType.FUTURE, breakout);
      if ((list.size() > 0) && (breakout)) return list;
      addMatchingSymbols(list, getForexFiles(), ticker, description, Enums$InstrumentType.CASH, breakout);
      if ((list.size() > 0) && (breakout)) return list;
      addMatchingSymbols(list, getIndexFiles(), ticker, description, Enums$InstrumentType.INDEX, breakout);
    } else {
      switch (instrumentType) {
      case INDEX: 
        addMatchingSymbols(list, getIndexFiles(), ticker, description, instrumentType, breakout);
        break;
      case FUTURE: 
        addMatchingSymbols(list, getFutureFiles(), ticker, description, instrumentType, breakout);
        break;
      case CASH: 
        addMatchingSymbols(list, getForexFiles(), ticker, description, instrumentType, breakout);
        break;
      // STOCK and any other type not listed read the stock files.
      default: 
        addMatchingSymbols(list, getStockFiles(), ticker, description, instrumentType, breakout);
      }
    }
    return list;
  }
  
  /**
   * Appends a SymbolInfo for each line whose symbol starts with ticker and whose description
   * contains description, an empty filter matching everything; a symbol already in list, from this
   * or an earlier group, is not added again, so the first description wins.
   */
  private void addMatchingSymbols(List list, List files, String ticker, String description, Enums$InstrumentType instrumentType, boolean breakout)
  {
    Iterator fileIterator = files.iterator();
    while (fileIterator.hasNext()) { File file = (File)fileIterator.next();
      
      if (file.exists())
      {
        try
        {
          LineNumberReader reader = new LineNumberReader(new FileReader(file));
          // lines are pipe separated; the symbol is the second field and the description the third
          for (String s = reader.readLine(); s != null; ) {
            try {
              // For "x|IBM|International Business Machines" the symbol is IBM and the description
              // the third field; the first field is ignored and lines with fewer than three fields
              // are skipped.
              List vals = CommonUtil.split(s, '|');
              if (vals.size() >= 3) {
                String symbol = (String)vals.get(1);
                String desc = (String)vals.get(2);
                if ((CommonUtil.isEmpty(ticker)) || (CommonUtil.startsWith(symbol, ticker))) {
                  if ((CommonUtil.isEmpty(description)) || (CommonUtil.indexOf(desc, description) >= 0))
                  {
                    boolean exists = false;
                    Iterator symbolIterator = list.iterator();
                    while (symbolIterator.hasNext()) { SymbolInfo si2 = (SymbolInfo)symbolIterator.next();
                      if (CommonUtil.areEqual(si2.symbol, symbol)) {
                        exists = true;
                        break;
                      }
                    }
                    
                    if (!exists) list.add(new SymbolInfo(symbol, desc, instrumentType));
                    // Stops reading only this file once the exact ticker is seen, ignoring case;
                    // later files in the same group are still read before findSymbols returns.
                    if ((breakout) && (CommonUtil.equalsIgnoreCase(ticker, symbol)) && (list.size() > 0)) {
                      break;
                    }
                  }
                }
              }
            } finally {
              // Serves as the loop step and still runs on the break; an exception from the body
              // leaves the loop after this read and is caught below.
              s = reader.readLine();
            }
          }
          
          reader.close();
        } catch (Exception e) {
          // A failure in one file is printed and the remaining files are still read.
          e.printStackTrace();
        }
      }
    }
  }
  
  private List getFutureFiles() {
    List files = new ArrayList();
    File dir = new File(Workspace.getWorkingDir(), "elderio/symbols");
    if (!dir.exists()) return files;
    for (String name : FUTURE_FILES) {
      files.add(new File(dir, name));
    }
    
    return files;
  }
  
  private List getForexFiles() {
    List files = new ArrayList();
    File dir = new File(Workspace.getWorkingDir(), "elderio/symbols");
    if (!dir.exists()) { return files;
    }
    for (String name : FOREX_FILES) {
      files.add(new File(dir, name));
    }
    
    return files;
  }
  
  private List getIndexFiles() {
    List files = new ArrayList();
    File dir = new File(Workspace.getWorkingDir(), "elderio/symbols");
    if (!dir.exists()) { return files;
    }
    for (String name : INDEX_FILES) {
      files.add(new File(dir, name));
    }
    
    return files;
  }
  
  private List getStockFiles() {
    List files = new ArrayList();
    File dir = new File(Workspace.getWorkingDir(), "elderio/symbols");
    if (!dir.exists()) { return files;
    }
    
    // The order comes from File.listFiles, which does not guarantee one, so when two stock files
    // share a symbol the kept description can differ between systems.
    File[] fileArr = dir.listFiles();
    
    // every file that is not a future, forex or index list holds stocks
    for (File file : fileArr) {
      String name = file.getName();
      boolean add = true;
      for (String mname : FUTURE_FILES) {
        if (CommonUtil.equalsIgnoreCase(name, mname)) {
          add = false;
          break;
        }
      }
      
      for (String mname : FOREX_FILES) {
        if (CommonUtil.equalsIgnoreCase(name, mname)) {
          add = false;
          break;
        }
      }
      
      for (String mname : INDEX_FILES) {
        if (CommonUtil.equalsIgnoreCase(name, mname)) {
          add = false;
          break;
        }
      }
      if (add) files.add(file);
    }
    return files;
  }
  
  private void downloadIfOutdated(ProgressReporter reporter) {
    try {
      boolean download = false;
      File dir = new File(Workspace.getWorkingDir(), "elderio");
      if (!dir.exists()) dir.mkdir();
      File dateFile = new File(dir, "lastupdate.txt");
      File symbolFile = new File(dir, "EldeRio_Xenith_Symbols.zip");
      
      // An empty stamp leaves the current time here, so a week-old copy is downloaded again unless
      // the stored stamp is later than now.
      long serverLastUpdate = System.currentTimeMillis();
      String updateStr = CommonUtil.safeTrim(UrlEncoder.downloadString(LAST_UPDATE_URL, 30000));
      if (!CommonUtil.isEmpty(updateStr)) {
        serverLastUpdate = CommonUtil.parseLong(updateStr);
      }
      if (!dateFile.exists()) {
        download = true;
      }
      else if (!symbolFile.exists()) {
        download = true;
      }
      // the stored date is compared only once the local file is more than a week old
      else if (dateFile.lastModified() < System.currentTimeMillis() - 604800000L)
      {
        String str = CommonUtil.safeTrim(CommonUtil.readFile(dateFile));
        
        long lastUpdate = 0L;
        if (!CommonUtil.isEmpty(str)) {
          lastUpdate = CommonUtil.parseLong(str);
        }
        
        if (serverLastUpdate > lastUpdate) {
          download = true;
        }
      }
      
      if (!download) {
        this.updated = true;
        return;
      }
      
      reporter.advance(70.0D);
      
      downloadSymbols();
      // downloadSymbols throws on any failure, so the stamp is written only after the archive is
      // saved and unpacked.
      CommonUtil.writeFile(dateFile, serverLastUpdate + "");
      
      this.updated = true;
    }
    catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Completes the reporter on every path, including the early return.
      reporter.complete();
    }
  }
  
  /**
   * Saves the archive next to the symbols directory, checks every entry, then unpacks it; errors
   * are logged and rethrown unchecked so downloadIfOutdated skips writing the stamp.
   */
  private void downloadSymbols() {
    try {
      CommonUtil.log.info("MSSymbolDB::downloadFiles() downloading symbol file.");
      File dir = new File(Workspace.getWorkingDir(), "elderio");
      if (!dir.exists()) dir.mkdir();
      File symbolFile = new File(dir, "EldeRio_Xenith_Symbols.zip");
      byte[] buf = UrlEncoder.downloadBytes(SYMBOLS_URL, 60000);
      
      CommonUtil.writeBytes(symbolFile, buf);
      
      File symbolDir = new File(dir, "symbols");
      if (!symbolDir.exists()) symbolDir.mkdir();
      // All entries are checked before anything is unpacked, so one bad entry stops the whole
      // extraction.
      checkZipEntries(symbolFile, symbolDir);
      CommonUtil.unzip(symbolFile, symbolDir);
    }
    catch (Exception e)
    {
      CommonUtil.log.warning("MSSymbolUtil::downloadFile() error downloading symbol file, error: " + e.getMessage());
      throw new RuntimeException(e);
    }
  }
  
  private static void checkZipEntries(File zip, File dir) throws IOException {
    // The trailing separator keeps a sibling such as symbols2 from passing the prefix test: entry
    // "../symbols2/x" resolves outside base and is rejected, while "a/b.list" passes.
    String base = dir.getCanonicalPath() + File.separator;
    try (ZipFile zf = new ZipFile(zip)) {
      Enumeration<? extends ZipEntry> entries = zf.entries();
      while (entries.hasMoreElements()) {
        ZipEntry entry = entries.nextElement();
        File target = new File(dir, entry.getName());
        if (!target.getCanonicalPath().startsWith(base)) {
          throw new IOException("Invalid entry in " + zip.getName() + ": " + entry.getName());
        }
      }
    }
  }
  
  /**
   * updated is set once the local files are current for this instance; loading is true while a
   * background update runs.
   */
  private boolean updated = false;
  private boolean loading = false;
}
