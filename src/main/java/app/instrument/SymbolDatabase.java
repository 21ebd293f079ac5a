/*
 * Keeps an in-memory catalogue of tradable symbols and answers exact lookups and prefix or name
 * searches against it. The catalogue is built from colon-separated text listings that are
 * downloaded into a "barchart" folder under the workspace and cached there. A timestamp file
 * decides whether to download again or read the cached copies, with a refresh then running in the
 * background. Records go into six symbol-keyed maps, one per instrument type; futures lines expand
 * into one record per listed month plus a continuous contract. findInstrument and
 * searchInstruments choose maps through getMapsFor and turn each matching record into an
 * MWInstrument through toInstrument, so they return fewer or no results while loading is still
 * filling the maps.
 */
package app.instrument;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.UrlEncoder;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.Exchange;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TradingHours;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.ui.component.ProgressDialog;
import com.melsanex.platform.ui.component.ProgressReporter;

import app.ui.Localized;

import java.io.File;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Used as a single shared instance from getInstance; implementing Localized supplies the localize
 * calls that turn message keys into progress-dialog text.
 */
public class SymbolDatabase implements Localized {
    /**
     * The listing file name is appended directly, as with "amex.txt", or with a subfolder, as with
     * "support/barxfut_all.txt".
     */
    private static final String BASE_URL = "http://datasrv.ddfplus.com/names/";

    private static SymbolDatabase instance;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SymbolDatabase getInstance() {
        if (instance == null) {
            instance = new SymbolDatabase();
        }
        return instance;
    }

    /**
     * Exact key lookup with no upper-casing or prefix handling, unlike searchInstruments, so a
     * currency pair must already carry its "^". The maps are tried in getMapsFor order and the
     * first hit wins; with a null type, a key present in both the stock and index maps resolves to
     * the stock record. Returns null when no map holds the key.
     */
    public MWInstrument findInstrument(String symbol, Enums$InstrumentType type) {
        List maps = getMapsFor(type);
        for (Iterator iter = maps.iterator(); iter.hasNext();) {
            Map m = (Map) iter.next();
            SymbolInfo2 si = (SymbolInfo2) m.get(symbol);
            if (si != null)
                return toInstrument(si);
        }
        return null;
    }

    /**
     * Synchronized so that searches run one at a time. Records matching on symbol and records
     * matching on name are both appended, so a record that matches both ways appears twice in the
     * result.
     */
    public synchronized List searchInstruments(String symbol, String name, Enums$InstrumentType type, String underlying) {
        List results = new ArrayList();

        // The symbol is upper-cased and given the prefix its map's keys use, so that, for example,
        // "eurusd" with type CASH becomes "^EURUSD" and "spx" with type INDEX becomes "$SPX". A
        // null type leaves the symbol unprefixed, and searchMap's stripped-prefix test still finds
        // such keys.
        if (!CommonUtil.isEmpty(symbol)) {
            symbol = symbol.toUpperCase();
            if (type == Enums$InstrumentType.CASH && !symbol.startsWith("^"))
                symbol = "^" + symbol; //FX starts with a ^
            if (type == Enums$InstrumentType.CRYPTO_CURRENCY && !symbol.startsWith("^"))
                symbol = "^" + symbol;
            if (type == Enums$InstrumentType.INDEX && !symbol.startsWith("$"))
                symbol = "$" + symbol;
        }

        List maps = getMapsFor(type);
        for (Iterator iter = maps.iterator(); iter.hasNext();) {
            Map m = (Map) iter.next();
            searchMap(symbol, name, underlying, m, results);
        }

        return results;
    }

    /**
     * A null type, or any type without its own case, returns all six maps in the order stock,
     * index, futures, crypto, cash, fund. That order sets the order of search results and decides
     * which map wins in findInstrument.
     */
    private List getMapsFor(Enums$InstrumentType type) {
        if (type == null) {
            return CommonUtil.toList(new Map[] { stockMap, indexMap, futuresMap, cryptoMap, cashMap, fundMap });
        }
        else {
            switch (type) {
            case STOCK:
                return CommonUtil.toList(new Map[] { stockMap });
            case INDEX:
                return CommonUtil.toList(new Map[] { indexMap });
            case FUTURE:
                return CommonUtil.toList(new Map[] { futuresMap });
            case CASH:
                return CommonUtil.toList(new Map[] { cashMap });
            case CRYPTO_CURRENCY:
                return CommonUtil.toList(new Map[] { cryptoMap });
            case MUTUAL_FUND:
                return CommonUtil.toList(new Map[] { fundMap });
            default:
                return CommonUtil.toList(new Map[] { stockMap, indexMap, futuresMap, cryptoMap, cashMap, fundMap });
            }
        }
    }

    /**
     * Appends to target, which is shared across the maps of one search, rather than returning a
     * new list. Each record is tested on the symbol first and then on the name, independently.
     */
    private void searchMap(String symbol, String name, String underlying, Map source, List target) {
        List list = null;
        // The values are copied while holding the map's own lock, because the loaders may be
        // writing to the map at the same moment. Iterating a synchronizedMap view is only guarded
        // when the caller holds that lock, so the loop then runs over the private copy.
        synchronized(source) {
            list = new ArrayList(source.values());
        }
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            SymbolInfo2 si = (SymbolInfo2) iter.next();
            // When an underlying filter is given, records with no contract, or whose contract
            // symbol differs from it, are skipped before any symbol or name test.
            if (!CommonUtil.isEmpty(underlying) && (si.contract == null || !si.contract.getSymbol().equals(underlying))) continue;

            if (!CommonUtil.isEmpty(symbol)) {
                // With "ES" searched, every futures record whose underlying is "ES" matches here,
                // which covers each monthly contract and the continuous one.
                if (symbol.equals(si.underlying)) {
                    target.add(toInstrument(si));
                }
                else if (si.symbol.startsWith(symbol)) {
                    target.add(toInstrument(si));
                }
                else if ((si.symbol.startsWith("^") || si.symbol.startsWith("$")) && si.symbol.substring(1).startsWith(symbol)) {
                    target.add(toInstrument(si));
                }
            }
            // The name test runs even when the symbol test has already added this record, which is
            // how duplicates arise.
            if (!CommonUtil.isEmpty(name) && CommonUtil.indexOf(si.sourceDescription, name) >= 0) {
                target.add(toInstrument(si));
            }
        }
    }

    /**
     * Returns at once if the catalogue is loaded or a load is in progress. The work is split so
     * that the dialog is created on the UI thread, file loading runs as a background task, and the
     * UI-thread call then waits on the dialog.
     */
    public void loadSymbols() {
        if (loaded || loading) return;
        // Set on the calling thread before any dispatch, so a second call made right away is
        // already turned away by the check above.
        loading = true;
        UIUtil.invokeLater(() -> {
            ProgressDialog pd = new ProgressDialog("TITLE_LOAD_SYMBOLS", 15);
            Globals.executeTask(() -> {
                try {
                    loadSymbolFiles(pd); // run asynchronously
                }
                finally {
                    // Cleared in finally, whether or not loading succeeded, so a failed load can
                    // be retried later; loaded stays false in that case.
                    loading = false;
                }
            });
            // The background task is submitted before this wait so that it can report progress to
            // the dialog and close it through complete.
            pd.showAndWait();
        });
    }

    /**
     * Loads only the futures listing, with its own timestamp file and a 14-day threshold instead
     * of the 7 days used by loadSymbolFiles. Any exception is printed and swallowed, which leaves
     * whatever futures were already in the map.
     */
    public void updateFuturesIfStale() {
        try {
            File dir = new File(Workspace.getWorkingDir(), "barchart");
            if (!dir.exists()) dir.mkdir();
            File timeFile = new File(dir, "lastupdateFut.txt");
            boolean update = false;
            if (!timeFile.exists()) update = true;
            else {
                // 14 days is 14*24*60*60*1000 = 1,209,600,000 ms; the long literals keep the
                // product in long arithmetic.
                if (timeFile.lastModified() < System.currentTimeMillis()-(14l*24*60*60*1000l)) update=true;
            }
            // If a timestamp exists, the cached file is read at once so callers get data without
            // waiting. A stale copy is downloaded again on a background task, and that task
            // rewrites the timestamp only if the download succeeds.
            if (timeFile.exists()) {
                loadFuturesFile();
                loaded = true;
                if (update) {
                    // The refreshed file is written to disk but not read back here; the new
                    // contracts reach the map only on a later loadFuturesFile.
                    Globals.executeTask(() -> {
                        try {
                            downloadFuturesFile();
                            CommonUtil.writeFile(timeFile, CommonUtil.longToString(System.currentTimeMillis()));
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
                return;
            }
            if (!update) return;
            // With no timestamp yet, the file is downloaded and read on the calling thread, which
            // blocks until the download finishes.
            downloadFuturesFile();
            loadFuturesFile();
            CommonUtil.writeFile(timeFile, CommonUtil.longToString(System.currentTimeMillis()));
            loaded = true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the background task started by loadSymbols and reports through the dialog passed in.
     * The hand-added futures go in first, then either the cached listings are read or fresh ones
     * are downloaded and read. The timestamp is written only after a successful fresh download and
     * read.
     */
    private void loadSymbolFiles(ProgressReporter pr) {
        try {
            // LME metals are added by hand with a fixed contract code
            addFuture("P0", "Copper Grade A 3M", "XLME", "Y00", null, 1, 1, null);
            addFuture("P4", "Aluminium Hg 3M", "XLME", "Y00", null, 1, 1, null);
            addFuture("P6", "Lead Pig 3M", "XLME", "Y00", null, 1, 1, null);
            addFuture("P8", "Nickel 3M", "XLME", "Y00", null, 1, 1, null);
            addFuture("Q2", "Tin Refined 3M", "XLME", "Y00", null, 1, 1, null);
            addFuture("Q3", "Zinc Special Hg Cash", "XLME", "Y00", null, 1, 1, null);

            File dir = new File(Workspace.getWorkingDir(), "barchart");
            if (!dir.exists()) dir.mkdir();
            File timeFile = new File(dir, "lastupdate.txt");
            File future = new File(dir, "barxfut_all.txt");
            File crypto = new File(dir, "crypto_all.txt");
            // A download is due when the timestamp, the futures file or the crypto file is
            // missing, or when the timestamp is older than 7 days (604,800,000 ms).
            boolean update = false;
            if (!timeFile.exists()) update = true;
            else if (!future.exists()) update = true;
            else if (!crypto.exists()) update = true;
            else {
                if (timeFile.lastModified() < System.currentTimeMillis()-(7l*24*60*60*1000l)) update=true;
            }
            // When cached listings exist they are read first and loaded is set before any network
            // work. The crypto file is not required for this path; a missing crypto file only
            // triggers the background refresh.
            if (timeFile.exists() && future.exists()) {
                readDatabase(pr);
                loaded = true;
                if (update) {
                    Globals.executeTask(() -> {
                        try {
                            // A null reporter is passed because the dialog is completed by the
                            // finally block below, and downloadFiles skips every progress call
                            // when the reporter is null.
                            downloadFiles(null);
                            CommonUtil.writeFile(timeFile, CommonUtil.longToString(System.currentTimeMillis()));
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
                return;
            }
            if (!update) return;
            pr.advance(70);
            downloadFiles(pr);
            readDatabase(pr);
            // The timestamp is written only after downloadFiles and readDatabase return normally;
            // an exception from the futures download skips it, so the next start tries again.
            CommonUtil.writeFile(timeFile, CommonUtil.longToString(System.currentTimeMillis()));
            loaded = true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Always completing the reporter lets the dialog waiting in loadSymbols return even
            // when loading failed.
            pr.complete();
        }
    }

    /**
     * Unlike downloadFile, this lets the download failure propagate, so the caller in
     * updateFuturesIfStale does not rewrite its timestamp.
     */
    private void downloadFuturesFile() throws MWException {
        File dir = new File(Workspace.getWorkingDir(), "barchart");
        String url = BASE_URL+"support/barxfut_all.txt";
        CommonUtil.writeFile(new File(dir, "barxfut_all.txt"), UrlEncoder.download(url));
    }

    /**
     * Stock, index, currency and fund listings go through downloadFile, which logs and skips any
     * file that fails. The futures download is not wrapped that way, so its failure throws out of
     * this method and the currency and fund files after it are not fetched. Progress calls are
     * skipped when pr is null.
     */
    private void downloadFiles(ProgressReporter pr) throws MWException {
        File dir = new File(Workspace.getWorkingDir(), "barchart");
        if (pr != null) pr.advanceWithMessage(localize("MSG_LOADING_STOCKS"), 0);
        downloadFile(dir, "amex.txt");
        if (pr != null) pr.advanceWithMessage(localize("MSG_LOADING_STOCKS"), 5);
        downloadFile(dir, "nasd.txt");
        if (pr != null) pr.advanceWithMessage(localize("MSG_LOADING_STOCKS"), 5);
        downloadFile(dir, "nyse.txt");
        if (pr != null) pr.advanceWithMessage(localize("MSG_LOADING_STOCKS"), 5);
        downloadFile(dir, "otc.txt");
        if (pr != null) pr.advanceWithMessage(localize("MSG_LOADING_STOCKS"), 5);
        downloadFile(dir, "otcbb.txt");
        if (pr != null) pr.advanceWithMessage(localize("MSG_LOADING_STOCKS"), 5);
        downloadFile(dir, "lse.txt");
        if (pr != null) pr.advanceWithMessage(localize("MSG_LOADING_STOCKS"), 5);
        downloadFile(dir, "nse.txt");
        if (pr != null) pr.advanceWithMessage(localize("MSG_LOADING_STOCKS"), 5);
        downloadFile(dir, "tsx.txt");
        if (pr != null) pr.advanceWithMessage(localize("MSG_LOADING_STOCKS"), 5);
        downloadFile(dir, "neo.txt");

        // These listings are fetched without progress steps, so the dialog does not move while
        // they download.
        downloadFile(dir, "tsxv.txt");
        downloadFile(dir, "cnsx.txt");
        downloadFile(dir, "rates.txt");
        downloadFile(dir, "sector.txt");
        downloadFile(dir, "tsxetf.txt");
        downloadFile(dir, "tsxuit.txt");
        downloadFile(dir, "uit.txt");

        if (pr != null) pr.advanceWithMessage(localize("MSG_LOADING_STOCKS"), 5);
        downloadFile(dir, "asx.txt");
        if (pr != null) pr.advanceWithMessage(localize("MSG_LOADING_INDEXES"), 5);
        downloadFile(dir, "index.txt");
        downloadFile(dir, "index_cboe.txt");
        downloadFile(dir, "index_cfe_cash.txt");
        downloadFile(dir, "index_ddf.txt");
        downloadFile(dir, "index_dow.txt");
        downloadFile(dir, "index_enxt.txt");
        downloadFile(dir, "index_nasd.txt");
        downloadFile(dir, "index_nyse.txt");
        downloadFile(dir, "index_sp.txt");
        downloadFile(dir, "index_special.txt");
        downloadFile(dir, "index_tsx.txt");
        if (pr != null) pr.advanceWithMessage(localize("MSG_LOADING_FUTURES"), 5);
        // The futures listing comes from the "support" subfolder and is saved without that folder
        // in its local name, the name loadFuturesFile looks for first.
        String url = "http://datasrv.ddfplus.com/names/support/barxfut_all.txt";
        CommonUtil.log.info("SymbolDB::downloadFiles() downloading " + url);
        CommonUtil.writeFile(new File(dir, "barxfut_all.txt"), UrlEncoder.download(url));

        if (pr != null) pr.advanceWithMessage(localize("MSG_LOADING_FOREX"), 5);
        downloadFile(dir, "forex.txt");
        downloadFile(dir, "fx.txt");

        if (pr != null) pr.advanceWithMessage(localize("MSG_LOADING_MUTUAL_FUNDS"), 5);
        downloadFile(dir, "funds.txt");
        downloadFile(dir, "cfund.txt");
        downloadFile(dir, "crypto_all.txt");

        CommonUtil.log.info("SymbolDB::downloadFiles() files downloaded!");
    }

    /**
     * Each failure is logged with the file name and swallowed so one missing listing does not stop
     * the rest; any copy already on disk stays in place.
     */
    private void downloadFile(File dir, String name) {
        try {
            String url = BASE_URL+name;
            CommonUtil.log.info("SymbolDB::downloadFiles() downloading " + url);
            CommonUtil.writeFile(new File(dir, name), UrlEncoder.download(url));
        }
        catch (Exception e) {
            CommonUtil.log.warning("SymbolUtil::downloadFile() error downloading file: " + name + " error: " + e.getMessage());
        }
    }

    /**
     * Builds a fresh MWInstrument on each call, so repeated lookups of the same record return
     * distinct objects. The currency is always "USD", and the contract symbol is passed only when
     * the record has a contract.
     */
    private MWInstrument toInstrument(SymbolInfo2 si) {
        MWInstrument instr = new MWInstrument(si.symbol, si.instrumentType, si.contract == null ? null : si.contract.getSymbol(), "USD");

        // Continuous instruments get no expiry date; the hand-added and "*0" futures also have
        // none set in the record.
        if (!SymbolUtil.isContinuous(instr))
            instr.setExpiryDate(si.expiryDate);
        instr.setMinTick(si.minTick);
        instr.setPointSize(si.pointSize);
        instr.setPointValue(si.pointValue);
        instr.setUnderlying(si.underlying);
        instr.setSourceDescription(si.sourceDescription);
        // These six underlyings match the futures added by hand in loadSymbolFiles.
        if (CommonUtil.isOneOf(si.underlying, new String[]  {"P0", "P4", "P6", "P8", "Q2", "Q3"})) {
            instr.setUseContinuousIntraday(false);
        }
        // Only futures from the exchanges listed in loadFuturesFile carry a trading-hours id;
        // other records keep whatever MWInstrument sets by default.
        if (si.tradingHoursId != null) {
            instr.setTradingHoursID(si.tradingHoursId);
        }
        if (instr.isFuture()) {
            try {
                // If create throws, the exception is printed and the instrument built above is
                // returned instead.
                instr = MWInstrument.create(instr);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }
        return instr;
    }

    /**
     * Fills the maps from the cached files in a fixed order. Several stock listings share
     * stockMap, so when a symbol appears in more than one file, the file loaded later replaces the
     * earlier record. Any exception is printed and ends the reading, leaving the later files
     * unread.
     */
    private void readDatabase(ProgressReporter pr) {
        try {
            File dir = new File(Workspace.getWorkingDir(), "barchart");
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 0);
            loadFile(dir, "amex.txt", stockMap, Exchange.get("AMEX"), Enums$InstrumentType.STOCK);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "nasd.txt", stockMap, Exchange.get("NASDAQ"), Enums$InstrumentType.STOCK);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "nyse.txt", stockMap, Exchange.get("NYSE"), Enums$InstrumentType.STOCK);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "cse.txt", stockMap, Exchange.get("CN"), Enums$InstrumentType.STOCK);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "otc.txt", stockMap, Exchange.get("OTC"), Enums$InstrumentType.STOCK);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "otcbb.txt", stockMap, Exchange.get("OTCBB"), Enums$InstrumentType.STOCK);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "lse.txt", stockMap, Exchange.get("LSE"), Enums$InstrumentType.STOCK);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "nse.txt", stockMap, Exchange.get("NSE"), Enums$InstrumentType.STOCK);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "tsx.txt", stockMap, Exchange.get("TSE"), Enums$InstrumentType.STOCK);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "cnsx.txt", stockMap, Exchange.get("CNSX"), Enums$InstrumentType.STOCK);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "tsxv.txt", stockMap, Exchange.get("TSX"), Enums$InstrumentType.STOCK);
            loadFile(dir, "tsxetf.txt", stockMap, Exchange.get("TSX"), Enums$InstrumentType.STOCK);
            loadFile(dir, "tsxuit.txt", stockMap, Exchange.get("TSX"), Enums$InstrumentType.STOCK);
            loadFile(dir, "uit.txt", stockMap, null, Enums$InstrumentType.STOCK);

            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "asx.txt", stockMap, Exchange.get("ASX"), Enums$InstrumentType.STOCK);

            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            // Index, cash, crypto and fund listings are loaded with a null exchange, so those
            // records are built without one.
            loadFile(dir, "index.txt", indexMap, null, Enums$InstrumentType.INDEX);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "index_cboe.txt", indexMap, null, Enums$InstrumentType.INDEX);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "index_cfe_cash.txt", indexMap, null, Enums$InstrumentType.INDEX);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "index_ddf.txt", indexMap, null, Enums$InstrumentType.INDEX);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "index_dow.txt", indexMap, null, Enums$InstrumentType.INDEX);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "index_enxt.txt", indexMap, null, Enums$InstrumentType.INDEX);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "index_nasd.txt", indexMap, null, Enums$InstrumentType.INDEX);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "index_nyse.txt", indexMap, null, Enums$InstrumentType.INDEX);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "index_sp.txt", indexMap, null, Enums$InstrumentType.INDEX);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "index_special.txt", indexMap, null, Enums$InstrumentType.INDEX);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "index_tsx.txt", indexMap, null, Enums$InstrumentType.INDEX);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);

            // Futures use their own multi-field format, so they go through loadFuturesFile instead
            // of loadFile.
            loadFuturesFile();
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "forex.txt", cashMap, null, Enums$InstrumentType.CASH);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "crypto_all.txt", cryptoMap, null, Enums$InstrumentType.CRYPTO_CURRENCY);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "funds.txt", fundMap, null, Enums$InstrumentType.MUTUAL_FUND);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
            loadFile(dir, "cfund.txt", fundMap, null, Enums$InstrumentType.MUTUAL_FUND);
            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 2);

            pr.advanceWithMessage(localize("MSG_READING_DATABASE"), 1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one "symbol:description" listing into target. A read failure is logged and an empty
     * file is ignored; in both cases target is left unchanged. Put to an existing key replaces the
     * earlier record.
     */
    private void loadFile(File dir, String name, Map target, Exchange exch, Enums$InstrumentType iType) {
        String contents = null;
        try {
            contents = CommonUtil.readFile(new File(dir, name));
        }
        catch (Exception e) {
            CommonUtil.log.warning("SymbolDB::loadFile() error loading file: " + name + " error: " + e.getMessage());
            return;
        }
        if (CommonUtil.isEmpty(contents)) return;

        try {
            LineNumberReader lnr = new LineNumberReader(new StringReader(contents));
            String line = lnr.readLine();
            while (line != null) {
                //Annoying junk in file formats
                if (line.indexOf(':') < 0 || line.startsWith("NB:") || CommonUtil.trim(line).isEmpty() || line.endsWith(":")
                    || line.startsWith("OLD -")) {
                    line = lnr.readLine();
                    continue;
                }
                List tk = CommonUtil.tokenize(line, ':');
                // Only lines that split into exactly two tokens are kept. "IBM:International
                // Business Machines" yields symbol and description, while a description that
                // itself contains a colon gives three tokens and the line is dropped.
                if (!CommonUtil.isEmptyCollection(tk) && tk.size() == 2) {
                    String symbol = (String) tk.get(0);
                    // Symbols of 20 characters or more are dropped.
                    if (symbol.length() < 20) {
                        SymbolInfo2 si = new SymbolInfo2(symbol, (String)tk.get(1), exch);
                        si.instrumentType = iType;
                        // Currency pairs get their min tick and point size from SymbolUtil by
                        // symbol; crypto sets only the min tick, and every other type keeps the
                        // record's defaults.
                        if (iType == Enums$InstrumentType.CASH) {
                            si.minTick = SymbolUtil.getForexMinTick(si.symbol);
                            si.pointSize = SymbolUtil.getForexPointSize(si.symbol);
                        }
                        else if (iType == Enums$InstrumentType.CRYPTO_CURRENCY) {
                            si.minTick = SymbolUtil.getCryptoMinTick(si.symbol);
                        }
                        // Taking the map's own lock matches the lock searchMap holds while copying
                        // values.
                        synchronized(target) {
                            target.put(si.symbol, si);
                        }
                    }
                }
                line = lnr.readLine();
            }
            lnr.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each line gives underlying, description and exchange in its first three fields, an optional
     * base code in field 3, a category in field 5 and contract fields from index 9 on. A line with
     * fewer than three fields is ignored. Any failure, including a missing file, is printed and
     * leaves the futures read so far in place.
     */
    private void loadFuturesFile() {
        try {
            File dir = new File(Workspace.getWorkingDir(), "barchart");
            // Try _all first
            File futures = new File(dir, "barxfut_all.txt");
            // The older single-file name is used only when the "_all" file is absent.
            if (!futures.exists()) futures = new File(dir, "barxfut.txt");
            LineNumberReader lnr = new LineNumberReader(new FileReader(futures));
            String line = lnr.readLine();
            // Reading stops at the first empty line, unlike loadFile, so anything after a blank
            // line is never read.
            while (!CommonUtil.isEmpty(line)) {
                List tk = CommonUtil.tokenize(line, ':');
                if (!CommonUtil.isEmptyCollection(tk) && tk.size() >= 3) {
                    String underlying = (String) tk.get(0);
                    String sourceDescription = (String) tk.get(1);
                    String exchange = (String) tk.get(2);
                    // The min tick comes from SymbolUtil's table and falls back to decoding the
                    // base code only when that table returns 0; a line without field 3 then gets
                    // 0.01.
                    double minTick = SymbolUtil.getFuturesMinTick(underlying);
                    if (minTick == 0)
                        minTick = parseBaseCode(tk.size() > 3 ? (String) tk.get(3) : null);
                    double pointValue = 0;

                    // The first field starting with "$" gives the point value after removing "$"
                    // and commas, so "$50,000" becomes 50000. Without such a field the point value
                    // stays 0.
                    for (Iterator iter = tk.iterator(); iter.hasNext();) {
                        String str = (String) iter.next();
                        if (!CommonUtil.isEmpty(str) && str.startsWith("$")) {
                            pointValue = CommonUtil.parseDouble(CommonUtil.replace(CommonUtil.remove(str, "$"), ",", ""));
                            break;
                        }
                    }
                    String category = tk.size() > 5 ? (String) tk.get(5) : null;
                    String tradingHoursId = null;
                    // The exchange text is compared before addFuture upper-cases it, so only these
                    // lower-case values receive a trading-hours id from the category. A category
                    // missing from the chain leaves the id null.
                    if (CommonUtil.isOneOf(exchange, new String[] { "cbot", "cbotm", "cme", "gblx", "nymex" })) {
                        if (CommonUtil.isEqual(category, "Grains"))
                            tradingHoursId = TradingHours.CME_AGRICULTURE;
                        else if (CommonUtil.isEqual(category, "Energies"))
                            tradingHoursId = TradingHours.CME_ENERGY;
                        else if (CommonUtil.isEqual(category, "Softs"))
                            tradingHoursId = TradingHours.CME_AGRICULTURE;
                        else if (CommonUtil.isEqual(category, "Meats"))
                            tradingHoursId = TradingHours.CME_AGRICULTURE;
                        else if (CommonUtil.isEqual(category, "Currencies"))
                            tradingHoursId = TradingHours.CME_CURRENCY;
                        else if (CommonUtil.isEqual(category, "Indices"))
                            tradingHoursId = TradingHours.CME_EQUITY;
                        else if (CommonUtil.isEqual(category, "Financials"))
                            tradingHoursId = TradingHours.CME_INTEREST;
                        else if (CommonUtil.isEqual(category, "Metals"))
                            tradingHoursId = TradingHours.CME_METALS;
                    }

                    // Each contract field is split on ';' and needs at least three parts: part 0
                    // is the month code added to the underlying and part 2 is the expiry text.
                    // Empty or shorter fields are skipped.
                    for (int i = 9; i < tk.size(); i++) {
                        String tmp = (String) tk.get(i);
                        if (CommonUtil.isEmpty(tmp)) continue;
                        List tk2 = CommonUtil.tokenize(tmp, ';');
                        if (tk2 == null || tk2.size() < 3) continue;
                        String monthCode = (String) tk2.get(0);
                        String expiry = (String) tk2.get(2);
                        addFuture(underlying, sourceDescription, exchange, monthCode, expiry, minTick, pointValue, tradingHoursId);
                    }
                    //Add the continuous contract
                    addFuture(underlying, sourceDescription, exchange, "*0", "", minTick, pointValue, tradingHoursId);
                }
                line = lnr.readLine();
            }
            lnr.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key is underlying plus month code, so "P0" with "Y00" gives "P0Y00". A later call with
     * the same key replaces the earlier record.
     */
    private void addFuture(String underlying, String sourceDescription, String exchange, String monthCode,
                           String expiry, double minTick, double pointValue, String tradingHoursId)
    {
        // The exchange is upper-cased before the lookup, so "cme" is looked up as "CME".
        if (!CommonUtil.isEmpty(exchange))
            exchange = exchange.toUpperCase();

        String symbol = underlying + monthCode;
        SymbolInfo2 si = new SymbolInfo2(underlying + monthCode, sourceDescription, Exchange.get(exchange));
        si.minTick = minTick;
        si.underlying = underlying;
        si.instrumentType = Enums$InstrumentType.FUTURE;
        si.pointSize = 1;
        si.pointValue = pointValue;
        si.tradingHoursId = tradingHoursId;
        // The expiry is parsed as MM/dd/yyyy only when it is present and the symbol is not
        // continuous. A parse failure is printed and the record is still stored, just without an
        // expiry.
        if (!CommonUtil.isEmpty(expiry) && !SymbolUtil.isContinuousSymbol(symbol, Enums$ServiceType.BARCHART)) {
            try {
                si.expiryDate = CommonUtil.parseDate(expiry, "MM/dd/yyyy");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        synchronized(futuresMap) {
            futuresMap.put(si.symbol, si);
        }
    }

    /**
     * Turns a listing base code into a tick size. Negative codes give halving fractions: -1 is 1/8
     * = 0.125, and each step down halves it, down to 0.00390625 at -6. Codes 0 to 7 give 10 to the
     * minus code, so "3" is 0.001. An empty code gives 0.01 with no warning; any other code logs a
     * warning and also gives 0.01.
     */
    private double parseBaseCode(String baseCode) {
        if (CommonUtil.isEmpty(baseCode)) return 0.01;
        else if (baseCode.equals("-1")) return 0.125;
        else if (baseCode.equals("-2")) return 0.0625;
        else if (baseCode.equals("-3")) return 0.03125;
        else if (baseCode.equals("-4")) return 0.015625;
        else if (baseCode.equals("-5")) return 0.0078125;
        else if (baseCode.equals("-6")) return 0.00390625;
        else if (baseCode.equals("0")) return 1;
        else if (baseCode.equals("1")) return 0.1;
        else if (baseCode.equals("2")) return 0.01;
        else if (baseCode.equals("3")) return 0.001;
        else if (baseCode.equals("4")) return 0.0001;
        else if (baseCode.equals("5")) return 0.00001;
        else if (baseCode.equals("6")) return 0.000001;
        else if (baseCode.equals("7")) return 0.0000001;
        else CommonUtil.log.warning("SymbolDB() Invalid Base Code: " + baseCode);
        return 0.01;
    }

    /**
     * loaded makes loadSymbols return without doing anything once a load has succeeded, and
     * loading turns away calls while one is still running.
     */
    private boolean loaded = false, loading=false;

    /**
     * Each map is keyed by symbol, including any "^" or "$" prefix, and holds SymbolInfo2 records.
     * The maps are written by the loaders and read by the search methods from different threads.
     */
    private Map stockMap = Collections.synchronizedMap(new HashMap());
    private Map futuresMap = Collections.synchronizedMap(new HashMap());
    private Map fundMap = Collections.synchronizedMap(new HashMap());
    private Map indexMap = Collections.synchronizedMap(new HashMap());
    private Map cashMap = Collections.synchronizedMap(new HashMap());
    private Map cryptoMap = Collections.synchronizedMap(new HashMap());
}
