package com.melsanex.platform.service;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums.ServiceType;
import com.melsanex.platform.databean.MWInstrument;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SymbolUtil {
  /**
   * Vendor maps from root code to ContractSeries. Insertion order decides the order of the
   * contract lists built from their key sets. bySymbol also serves IB, Rithmic and any source
   * without its own map.
   */
  private static Map bySymbol = new LinkedHashMap(), barchartSymbols = new LinkedHashMap(), ctsSymbols = new LinkedHashMap(), brivatoSymbols = new LinkedHashMap(), cqgSymbols = new LinkedHashMap(), tradeKingSymbols = new LinkedHashMap(),
        tradeStationSymbols = new LinkedHashMap(), fenlabexSymbols = new LinkedHashMap(), oecSymbols = new LinkedHashMap();
  private static Map lookupCache = Collections.synchronizedMap(new HashMap()), contractCache = Collections.synchronizedMap(new HashMap());

  public static String getBarchartSymbol(MWInstrument ins) {
    // Only indexes and stocks map here. This test runs before the source check, so TDA futures
    // also give null.
    if (!ins.isIndex() && !ins.isStock()) return null;
    if (CommonUtil.inArray(ins.getSourceType(), ServiceType.TDA, ServiceType.TDA2)) return ins.getSymbol();
    if (ins.isIndex()) {
      // "$", "." and "@" are stripped and the result is upper-cased before matching. For example,
      // "$spx.x" becomes "SPXX" and maps to the S&P 500 code.
      String sym = cleanSymbol(CommonUtil.replace(CommonUtil.replace(CommonUtil.replace(ins.getSymbol(), "$", ""), ".", ""), "@", "")).toUpperCase();
      if (CommonUtil.inArray(sym, "INX", "SPXX", "SPXXO", "SPX", "ISPX")) return "$SPX_X"; // S&P 500
      if (CommonUtil.inArray(sym, "COMP", "IXIC", "ICOMP", "COMPX", "NASX", "COMPQ", "COMPXX")) return "$COMPX"; // NASDAQ Composite
      if (CommonUtil.inArray(sym, "NDX", "NDXX", "IUXX")) return "$NDX_X"; // NASDAQ 100
      if (CommonUtil.inArray(sym, "RUTX", "RUT")) return "$RUT_X"; // Russell 2000
      if (CommonUtil.inArray(sym, "RUAX", "RUA")) return "$RUA_X"; // Russell 3000
      if (CommonUtil.inArray(sym, "INDUX", "DJI", "DJX", "INDU", "DOWI")) return "$DJI"; // Dow Jones Industrial Average
      if (CommonUtil.inArray(sym, "DAX", "DAXX", "GDAXI")) return "$DAX"; // DAX
      if (CommonUtil.inArray(sym, "TNXXO", "TNXX", "TNX")) return "$TNX_X"; // 10 Yr T-Bond Yield
      if (CommonUtil.inArray(sym, "TYXXO", "TYXX", "TYX")) return "$TYX_X"; // 30 Yr T-Bond Yield
      if (CommonUtil.inArray(sym, "FVXXO", "FVXX", "FVX")) return "$FVX_X"; // 5 Yr T-Note Yield
      if (CommonUtil.inArray(sym, "VIXXO", "VIXX", "VIX")) return "$VIX_X"; // VIX
      if (CommonUtil.inArray(sym, "VXNX", "VXN", "VOLNDX", "VXNXO")) return "$VXN_X"; // NASDAQ-100 Volatility
      if (CommonUtil.inArray(sym, "IRXX", "IRX", "IRXXO")) return "$IRX_X"; // 13 week US T-Bill yield
      if (CommonUtil.inArray(sym, "DJT", "DJTTRX", "TRAN", "DOWT", "DTX")) return "$DJT"; // Dow Jones Transportation Average
      if (CommonUtil.inArray(sym, "DJU", "DOWU", "UTIL", "UTILX")) return "$DJU"; // Dow Jones Utility Average
      if (CommonUtil.inArray(sym, "SOXX", "SOX", "SXX")) return "$SOX_X"; // SOX
      if (CommonUtil.inArray(sym, "PSE")) return "$PSE"; // Pacific Stock Exchange Technology Index
      // An index with no alias entry gives null rather than passing its symbol through.
      return null;
    }
    else {
      return cleanSymbol(ins.getSymbol());
    }
  }
  

  public static String getFenlabexSymbol(MWInstrument ins) {
    // FENLABEX symbols are returned unchanged only for index, stock, cash and future instruments.
    // Anything else gives null even from an FENLABEX source.
    if (!ins.isIndex() && !ins.isStock() && !ins.isCash() && !ins.isFuture()) return null;
    if (CommonUtil.inArray(ins.getSourceType(), ServiceType.FENLABEX)) return ins.getSymbol();
    if (ins.isIndex()) {
      String sym = cleanSymbol(CommonUtil.replace(CommonUtil.replace(CommonUtil.replace(ins.getSymbol(), "$", ""), ".", ""), "@", "")).toUpperCase();
      // Same alias groups as the Barchart mapping, without PSE, each mapped to FenlaBex's code.
      if (CommonUtil.inArray(sym, "INX", "SPXX", "SPXXO", "SPX", "ISPX")) return "SPXXO"; // S&P 500
      if (CommonUtil.inArray(sym, "COMP", "IXIC", "ICOMP", "COMPX", "NASX", "COMPQ", "COMPXX")) return "COMPXX"; // NASDAQ Composite
      if (CommonUtil.inArray(sym, "NDX", "NDXX", "IUXX")) return "NDXX"; // NASDAQ 100
      if (CommonUtil.inArray(sym, "RUTX", "RUT")) return "RUTX"; // Russell 2000
      if (CommonUtil.inArray(sym, "RUAX", "RUA")) return "RUAX"; // Russell 3000
      if (CommonUtil.inArray(sym, "INDUX", "DJI", "DJX", "INDU", "DOWI")) return "INDUX"; // Dow Jones Industrial Average
      if (CommonUtil.inArray(sym, "DAX", "DAXX", "GDAXI")) return "DAXX"; // DAX
      if (CommonUtil.inArray(sym, "TNXXO", "TNXX", "TNX")) return "TNXXO"; // 10 Yr T-Bond Yield
      if (CommonUtil.inArray(sym, "TYXXO", "TYXX", "TYX")) return "TYXXO"; // 30 Yr T-Bond Yield
      if (CommonUtil.inArray(sym, "FVXXO", "FVXX", "FVX")) return "FVXXO"; // 5 Yr T-Note Yield
      if (CommonUtil.inArray(sym, "VIXXO", "VIXX", "VIX")) return "VIXXO"; // VIX
      if (CommonUtil.inArray(sym, "VXNX", "VXN", "VOLNDX", "VXNXO")) return "VXNXO"; // NASDAQ-100 Volatility
      if (CommonUtil.inArray(sym, "IRXX", "IRX", "IRXXO")) return "IRXXO"; // 13 week US T-Bill yield
      if (CommonUtil.inArray(sym, "DJT", "DJTTRX", "TRAN", "DOWT", "DTX")) return "DJTTRX"; // Dow Jones Transportation Average
      if (CommonUtil.inArray(sym, "DJU", "DOWU", "UTIL", "UTILX")) return "UTILX"; // Dow Jones Utility Average
      if (CommonUtil.inArray(sym, "SOXX", "SOX", "SXX")) return "SOXX"; // SOX
      return null;
    }
    else {
      // Stocks use the cleaned symbol. Futures and cash go through the vendor symbol translation.
      if (!ins.isFuture() && !ins.isCash()) return cleanSymbol(ins.getSymbol());
      return cleanSymbol(getVendorSymbol(ins, ins.getSourceType(), ServiceType.FENLABEX));
    }
  }

  public static List getFutureSymbols(MWInstrument ins) {
    // Returns the shared immutable empty list, so callers must not add to it.
    if (ins == null) return Collections.EMPTY_LIST;
    // Alias futures give no symbols. Real futures give one entry, "@" plus the built symbol.
    if (ins.isFuture() && !isAliasFuture(ins)) return CommonUtil.toList(new String[] {"@" + buildInstrumentSymbol(ins)});
    return Collections.EMPTY_LIST;
  }

  public static Date getContractExpiration(String name, String contract, ServiceType sourceType) {
    name = getRootSymbol(name);
    ContractSeries fgf = null;
    if (sourceType == ServiceType.FENLABEX) {
      fgf = (ContractSeries)fenlabexSymbols.get(name);
      if (fgf == null) fgf = (ContractSeries)fenlabexSymbols.get("@" + name);
    }
    else if (sourceType == ServiceType.TRADEKING) {
      fgf = (ContractSeries)tradeKingSymbols.get(name);
    }
    else if (sourceType != null && sourceType.isOEC()) {
      fgf = (ContractSeries)oecSymbols.get(name);
    }
    else if (sourceType != null && sourceType.isCQG()) {
      fgf = (ContractSeries)cqgSymbols.get(name);
    }
    else if (sourceType != null && sourceType.isCTS()) {
      fgf = (ContractSeries)ctsSymbols.get(name);
    }
    else if (sourceType == ServiceType.BARCHART) {
      fgf = (ContractSeries)barchartSymbols.get(name);
    }
    else if (sourceType == ServiceType.TRADE_STATION) {
      fgf = (ContractSeries)tradeStationSymbols.get(name);
    }
    else if (sourceType == ServiceType.BRIVATO) {
      fgf = (ContractSeries)brivatoSymbols.get(name);
    }
    else if (sourceType != null && sourceType.isIB()) {
      // IB roots pass through remapLegacyRoot before the lookup. Other sources use the name as
      // returned by getRootSymbol.
      fgf = (ContractSeries)bySymbol.get(remapLegacyRoot(name));
    }
    else {
      fgf = (ContractSeries)bySymbol.get(name);
    }
    if ( fgf == null) return null;

    // Scans the contracts for each of ten consecutive days starting today and returns the first
    // exact symbol match. A contract not listed within that window gives null, as does an unknown
    // root.
    int day = CommonUtil.dayOfEpoch(new Date()) ;
    for (int i = 0; i < 10; i++) {
      List tmp = fgf.contractsFor(day, sourceType);

      Iterator it = tmp.iterator();
      while (it.hasNext()) {
        InstrumentSettings b = (InstrumentSettings)it.next();
        if (CommonUtil.isEqual(b.getSymbol(), contract)) {
          return b.getExpiration();
        }
      }
      day++;
    }
    return null;
  }

  public static double getPointValue(String code) {
    ContractSeries fgf = null;
    // Maps are tried in a fixed order and the first hit wins, so a code held in several maps takes
    // the bySymbol value.
    fgf = (ContractSeries)bySymbol.get(code);
    if (fgf == null) fgf = (ContractSeries)tradeKingSymbols.get(code);
    if (fgf == null) fgf = (ContractSeries)barchartSymbols.get(code);
    if (fgf == null) fgf = (ContractSeries)tradeStationSymbols.get(code);
    if (fgf == null) fgf = (ContractSeries)brivatoSymbols.get(code);
    if (fgf == null) fgf = (ContractSeries)cqgSymbols.get(code);
    if (fgf == null) fgf = (ContractSeries)ctsSymbols.get(code);
    if (fgf == null) fgf = (ContractSeries)oecSymbols.get(code);
    if (fgf == null) fgf = (ContractSeries)oecSymbols.get(remapLegacyRoot(code));
    // An unknown code gives 0, not an exception. Callers multiplying by the point value get 0.
    if (fgf == null) return 0;
    return fgf.pointValue;
  }
  
  /**
   * Gathers contracts for today and the next three days, then drops those already expired.
   */
  public static List getRithmicContracts() {
    int day = CommonUtil.dayOfEpoch(new Date()) ;
    List ret = new ArrayList();
    for (String name : (Set<String>)bySymbol.keySet()) {
      ret.addAll(listContracts(name, day, ServiceType.RITHMIC));
      ret.addAll(listContracts(name, day + 1, ServiceType.RITHMIC));
      ret.addAll(listContracts(name, day + 2, ServiceType.RITHMIC));
      ret.addAll(listContracts(name, day + 3, ServiceType.RITHMIC));
    }
    // The list is iterated over a copy so ret.remove does not throw
    // ConcurrentModificationException. Each copied entry removes one occurrence, so repeated
    // expired entries are all dropped.
    for (InstrumentSettings c : new ArrayList<InstrumentSettings>(ret)) {
      if (c.getExpiration().getTime() < System.currentTimeMillis()) ret.remove(c);
    }
    return ret;
  }

  public static List getCtsContracts() {
    int day = CommonUtil.dayOfEpoch(new Date()) ;
    List ret = new ArrayList();
    for (String name : (Set<String>)ctsSymbols.keySet()) {
      ret.addAll(listCts(name, day));
      ret.addAll(listCts(name, day + 1));
      ret.addAll(listCts(name, day + 2));
      ret.addAll(listCts(name, day + 3));
    }
    for (InstrumentSettings c : new ArrayList<InstrumentSettings>(ret)) {
      if (c.getExpiration().getTime() < System.currentTimeMillis()) ret.remove(c);
    }
    return ret;
  }

  public static List getFenlabexContracts() {
    int day = CommonUtil.dayOfEpoch(new Date()) ;
    List ret = new ArrayList();
    for (String name : (Set<String>)fenlabexSymbols.keySet()) {
      ret.addAll(getFenlabexContractsFor(name, day));
      ret.addAll(getFenlabexContractsFor(name, day + 1));
      ret.addAll(getFenlabexContractsFor(name, day + 2));
      ret.addAll(getFenlabexContractsFor(name, day + 3));
    }
    for (InstrumentSettings c : new ArrayList<InstrumentSettings>(ret)) {
      if (c.getExpiration().getTime() < System.currentTimeMillis()) ret.remove(c);
    }
    return ret;
  }

  /**
   * Only an exact key is looked up here, with no "/" or "@" handling. An unknown code gives an
   * immutable empty list.
   */
  public static List getCqgContracts(String code) {
    ContractSeries fgf = (ContractSeries)cqgSymbols.get(code);
    if (fgf == null) return Collections.EMPTY_LIST;
    int day = CommonUtil.dayOfEpoch(new Date()) ;
    List ret = new ArrayList();
    ret.addAll(fgf.contractsFor(day, ServiceType.CQG));
    ret.addAll(fgf.contractsFor(day + 1, ServiceType.CQG));
    ret.addAll(fgf.contractsFor(day + 2, ServiceType.CQG));
    for (InstrumentSettings c : new ArrayList<InstrumentSettings>(ret)) {
      if (c.getExpiration().getTime() < System.currentTimeMillis()) ret.remove(c);
    }
    return ret;
  }
  
  public static List getActiveCqgContracts() {
    int day = CommonUtil.dayOfEpoch(new Date()) ;
    List ret = new ArrayList();
    
    // Iterates a snapshot of the keys rather than the live key set.
    for (String code : new ArrayList<String>(cqgSymbols.keySet())) {
      // The window starts a day before today, unlike the other vendor lists.
      ret.addAll(getCqgContractsFor(code, day - 1));
      ret.addAll(getCqgContractsFor(code, day));
      ret.addAll(getCqgContractsFor(code, day + 1));
      ret.addAll(getCqgContractsFor(code, day + 2));
      ret.addAll(getCqgContractsFor(code, day + 3));
    }
    for (InstrumentSettings c : new ArrayList<InstrumentSettings>(ret)) {
      if (c.getExpiration().getTime() < System.currentTimeMillis()) ret.remove(c);
    }
    return ret;
  }

  public static List getRecentCqgContracts() {
    int day = CommonUtil.dayOfEpoch(new Date()) ;
    List ret = new ArrayList();
    
    for (String code : new ArrayList<String>(cqgSymbols.keySet())) {
      ret.addAll(getCqgContractsFor(code, day - 1));
      ret.addAll(getCqgContractsFor(code, day));
      ret.addAll(getCqgContractsFor(code, day + 1));
      ret.addAll(getCqgContractsFor(code, day + 2));
      ret.addAll(getCqgContractsFor(code, day + 3));
    }
    // keep contracts that expired within the last 14 days
    for (InstrumentSettings c : new ArrayList<InstrumentSettings>(ret)) {
      if (c.getExpiration().getTime() < System.currentTimeMillis() - 1209600000L) ret.remove(c);
    }
    return ret;
  }
  
  public static List getAllCqgContracts() {
    int firstYear = 2002;
    int lastYear = CommonUtil.dayOfEpoch(new Date()) + 4;
    List ret = new ArrayList();
    
    for (String code : new ArrayList<String>(cqgSymbols.keySet())) {
      for (int i=firstYear; i<=lastYear; i++) {
        ret.addAll(getCqgContractsFor(code, i));
      }
    }
    return ret;
  }

  public static List getOecContracts() {
    int day = CommonUtil.dayOfEpoch(new Date()) ;
    List ret = new ArrayList();
    for (String name : (Set<String>)oecSymbols.keySet()) {
      // OEC covers only today and tomorrow.
      ret.addAll(listOec(name, day));
      ret.addAll(listOec(name, day + 1));
    }
    for (InstrumentSettings c : new ArrayList<InstrumentSettings>(ret)) {
      if (c.getExpiration().getTime() < System.currentTimeMillis()) ret.remove(c);
    }
    return ret;
  }

  public static List getTradeKingContracts() {
    int day = CommonUtil.dayOfEpoch(new Date()) ;
    List ret = new ArrayList();
    for (String name : (Set<String>)tradeKingSymbols.keySet()) {
      // TradeKing covers five days, today through today + 4.
      ret.addAll(listTradeking(name, day));
      ret.addAll(listTradeking(name, day + 1));
      ret.addAll(listTradeking(name, day + 2));
      ret.addAll(listTradeking(name, day + 3));
      ret.addAll(listTradeking(name, day + 4));
    }
    for (InstrumentSettings c : new ArrayList<InstrumentSettings>(ret)) {
      if (c.getExpiration().getTime() < System.currentTimeMillis()) ret.remove(c);
    }
    return ret;
  }

  private static List lookupContracts(Map symbols, String code, int day, ServiceType sourceType) {
    // A "/" or "@" prefix is stripped only when the code as given is not a key. A code that is a
    // key is never changed.
    if (symbols.get(code) == null && code.startsWith("/")) code = code.substring(1);
    if (symbols.get(code) == null && code.startsWith("@")) code = code.substring(1);
    ContractSeries s = (ContractSeries)symbols.get(code);
    // After stripping, both prefixed forms are tried. For example, "/ES" with only "@ES" stored
    // resolves on the third lookup.
    if (s == null) s = (ContractSeries)symbols.get("/" + code);
    if (s == null) s = (ContractSeries)symbols.get("@" + code);
    // An unknown code is logged and gives a new empty list, never null, so callers can addAll
    // without a check.
    if (s == null) {
      CommonUtil.log.severe("SymbolUtil::generateSymbols() unknown base code: " + code + " " + sourceType);
      return new ArrayList();
    }
    return s.contractsFor(day, sourceType);
  }

  private static List listContracts(String code, int day, ServiceType sourceType) {
    return lookupContracts(bySymbol, code, day, sourceType);
  }

  private static List getFenlabexContractsFor(String code, int day) {
    ContractSeries s = (ContractSeries)fenlabexSymbols.get(code);
    if (s == null) s = (ContractSeries)fenlabexSymbols.get("@" + code);
    // "6E" has one more fallback, to the "@EU" series.
    if (s == null && code.equals("6E")) s = (ContractSeries)fenlabexSymbols.get("@EU");
    if (s == null) {
      CommonUtil.log.severe("SymbolUtil::generateIQSymbols() unknown base code: " + code);
      return new ArrayList();
    }
    List contracts = s.contractsFor(day, ServiceType.FENLABEX);
    for (Iterator it=contracts.iterator(); it.hasNext();) {
      InstrumentSettings c = (InstrumentSettings)it.next();
      // Base symbols of the returned contracts are changed in place to drop '@'.
      c.setBaseSymbol(CommonUtil.removeChar(c.getBaseSymbol(), '@'));
    }
    return contracts;
  }

  private static List getIbContractsFor(String code, int day) {
    code = remapLegacyRoot(code);
    ContractSeries s = (ContractSeries)bySymbol.get(code);
    if (s == null) {
      CommonUtil.log.severe("SymbolUtil::generateIBSymbols() unknown base code: " + code);
      return new ArrayList();
    }
    List list = s.contractsFor(day, ServiceType.IB);
    for (Iterator it=list.iterator(); it.hasNext();) {
      InstrumentSettings c = (InstrumentSettings)it.next();
      decorateIbContract(c, code, day);
    }
    return list;
  }

  private static InstrumentSettings getIbContract(String code, String baseCode, int day) {
    code = remapLegacyRoot(code);
    ContractSeries s = (ContractSeries)bySymbol.get(code);
    if (s == null) {
      CommonUtil.log.severe("SymbolUtil::generateIB() unknown base code: " + code);
      return null;
    }
    List list = s.contractsFor(day, ServiceType.IB);
    for (Iterator it=list.iterator(); it.hasNext();) {
      InstrumentSettings c = (InstrumentSettings)it.next();
      // Returns the first contract whose letter equals baseCode. No match is logged and gives
      // null.
      if (!CommonUtil.isEqual(baseCode, c.getLetter())) continue;
      decorateIbContract(c, code, day);
      return c;
    }
    CommonUtil.log.severe("SymbolUtil::generateIB() contract not found: " + code + " " + baseCode + " " + day);
    return null;
  }
  
  private static void decorateIbContract(InstrumentSettings c, String code, int day) {
    // these roots use the root plus the expiration month and year as their symbol
    if (CommonUtil.inArray(code, "YM", "ZB", "ZC", "ZF", "ZN", "ZO", "ZL", "ZR", "ZW", "ZS", "ZT", "UB", "TN", "XC", "XW", "XK")) {
      c.setSymbol(code + "   " + CommonUtil.formatDate(c.getExpiration(), "MMM yy").toUpperCase());
    }
    // MYM has three letters, so it takes two spaces to keep the same five-character width.
    if (CommonUtil.inArray(code, "MYM")) {
      c.setSymbol(code + "  " + CommonUtil.formatDate(c.getExpiration(), "MMM yy").toUpperCase());
    }
    // The checks are not chained with else, but the code lists do not overlap, so at most one
    // applies.
    if (CommonUtil.inArray(code, "SMO")) {
      c.setSymbol("SMOSME" + c.getLetter() + formatExpiryDigits(day, false));
    }
  }
  
  /**
   * Looks for an exact key in every vendor map. No prefix is stripped.
   */
  private static boolean isKnownBase(String base) {
    if (cqgSymbols.containsKey(base)) return true;
    if (ctsSymbols.containsKey(base)) return true;
    if (barchartSymbols.containsKey(base)) return true;
    if (tradeStationSymbols.containsKey(base)) return true;
    if (brivatoSymbols.containsKey(base)) return true;
    if (oecSymbols.containsKey(base)) return true;
    if (tradeKingSymbols.containsKey(base)) return true;
    if (bySymbol.containsKey(base)) return true;
    if (fenlabexSymbols.containsKey(base)) return true;
    return false;
  }
  
  private static List getCqgContractsFor(String code, int day) {
    return lookupContracts(cqgSymbols, code, day, ServiceType.CQG);
  }

  private static List getBarchartContractsFor(String code, int day) {
    return lookupContracts(barchartSymbols, code, day, ServiceType.BARCHART);
  }
  

}
