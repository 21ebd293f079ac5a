package com.melsanex.platform.service;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums.InstrumentType;
import com.melsanex.platform.common.Enums.ServiceType;
import com.melsanex.platform.databean.MWInstrument;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SymbolUtil
{
  private static Map<String, ContractSeries> bySymbol = new LinkedHashMap<>();
  private static Map<String, ContractSeries> barchartSymbols = new LinkedHashMap<>();
  private static Map<String, ContractSeries> ctsSymbols = new LinkedHashMap<>();
  private static Map<String, ContractSeries> brivatoSymbols = new LinkedHashMap<>();
  private static Map<String, ContractSeries> cqgSymbols = new LinkedHashMap<>();
  private static Map<String, ContractSeries> tradeKingSymbols = new LinkedHashMap<>();
  private static Map<String, ContractSeries> tradeStationSymbols = new LinkedHashMap<>();
  private static Map<String, ContractSeries> fenlabexSymbols = new LinkedHashMap<>();
  private static Map<String, ContractSeries> oecSymbols = new LinkedHashMap<>();
  private static Map lookupCache = Collections.synchronizedMap(new HashMap<>());
  private static Map contractCache = Collections.synchronizedMap(new HashMap<>());

  // Returns a readable description for a crypto currency pair symbol, or null if the pair is not known
  public static String getCryptoDescription(String symbol)
  {
    String pair = CommonUtil.replace(CommonUtil.replace(CommonUtil.normalize(symbol), "/", ""), "^", "");
    if (CommonUtil.isEmpty(pair)) return null;
    switch (pair) {
      case "BTCUSD": return "Bitcoin/US Dollar";
      case "BTCEUR": return "Bitcoin/European Euro";
      case "BTCGBP": return "Bitcoin/British Pound";
      case "BTCJPY": return "Bitcoin/Japanese Yen";
      case "BTCCAD": return "Bitcoin/Canadian Dollar";
      case "BTCAUD": return "Bitcoin/Australian Dollar";
      case "BTGUSD": return "Bitcoin Gold/US Dollar";
      case "BTGBTC": return "Bitcoin Gold/Bitcoin";
      case "BT2USD": return "Bitcoin SegWit2X/US Dollar";
      case "BT2BTC": return "Bitcoin SegWit2X/Bitcoin";
      case "BCHUSD": return "Bitcoin Cash/US Dollar";
      case "BCHEUR": return "Bitcoin Cash/European Euro";
      case "BCHGBP": return "Bitcoin Cash/British Pound";
      case "BCHJPY": return "Bitcoin Cash/Japanese Yen";
      case "BCHCAD": return "Bitcoin Cash/Canadian Dollar";
      case "BCHAUD": return "Bitcoin Cash/Australian Dollar";
      case "BCHBTC": return "Bitcoin Cash/Bitcoin";
      case "ETHUSD": return "Etherium/US Dollar";
      case "ETHEUR": return "Etherium/European Euro";
      case "ETHGBP": return "Etherium/British Pound";
      case "ETHJPY": return "Etherium/Japanese Yen";
      case "ETHCAD": return "Etherium/Canadian Dollar";
      case "ETHAUD": return "Etherium/Australian Dollar";
      case "ETHBTC": return "Etherium/Bitcoin";
      case "DOGEUSD": return "Dogecoin/US Dollar";
      case "DOGEUSDT": return "Dogecoin/USDT";
      case "DOGEUSDC": return "Dogecoin/USDC";
      case "DOGEBUSD": return "Dogecoin/BUSD";
      case "DOGEEUR": return "Dogecoin/European Euro";
      case "DOGEGBP": return "Dogecoin/British Pound";
      case "DOGEJPY": return "Dogecoin/Japanese Yen";
      case "DOGECAD": return "Dogecoin/Canadian Dollar";
      case "DOGEAUD": return "Dogecoin/Australian Dollar";
      case "DOGEBTC": return "Dogecoin/Bitcoin";
      case "DOGEETH": return "Dogecoin/Etherium";
      case "LTCUSD": return "Litecoin/US Dollar";
      case "LTCEUR": return "Litecoin/European Euro";
      case "LTCCAD": return "Litecoin/Canadian Dollar";
      case "LTCAUD": return "Litecoin/Australian Dollar";
      case "LTCBTC": return "Litecoin/Bitcoin";
      case "XMRUSD": return "Monero/US Dollar";
      case "XMREUR": return "Monero/European Euro";
      case "XMRGBP": return "Monero/British Pound";
      case "XMRBTC": return "Monero/Bitcoin";
      case "ZECUSD": return "ZCash/US Dollar";
      case "ZECEUR": return "ZCash/European Euro";
      case "ZECBTC": return "ZCash/Bitcoin";
      case "DASHUSD": return "DigitalCash/US Dollar";
      case "DASHEUR": return "DigitalCash/European Euro";
      case "DASHGBP": return "DigitalCash/British Pound";
      case "DASHBTC": return "DigitalCash/Bitcoin";
      case "XRPUSD": return "Ripple/US Dollar";
      case "XRPEUR": return "Ripple/European Euro";
      case "XRPBTC": return "Ripple/Bitcoin";
      case "NEOUSD": return "NEO/US Dollar";
      case "NEOBTC": return "NEO/Bitcoin";
      case "IOTUSD": return "IOTA/US Dollar";
      case "IOTBTC": return "IOTA/Bitcoin";
      case "XLMUSD": return "Stellar/US Dollar";
      case "XLMBTC": return "Stellar/Bitcoin";
      case "WAVESUSD": return "Waves/US Dollar";
      case "WAVESBTC": return "Waves/Bitcoin";
      case "OMGUSD": return "OmiseGo/US Dollar";
      case "OMGBTC": return "OmiseGo/Bitcoin";
      case "EOSUSD": return "EOS/US Dollar";
      case "EOSBTC": return "EOS/Bitcoin";
      case "ETPUSD": return "Metaverse/US Dollar";
      case "ETPBTC": return "Metaverse/Bitcoin";
      case "SANUSD": return "Santiment/US Dollar";
      case "SANBTC": return "Santiment/Bitcoin";
      case "USDTUSD": return "Tether/US Dollar";
      case "USDTBTC": return "Tether/Bitcoin";
      case "NXTUSD": return "Nxt/US Dollar";
      case "NXTBTC": return "Nxt/Bitcoin";
      case "DATUSD": return "Datum/US Dollar";
      case "DATBTC": return "Datum/Bitcoin";
      case "STXUSD": return "Stox/US Dollar";
      case "STXBTC": return "Stox/Bitcoin";
      case "STRATUSD": return "Stratis/US Dollar";
      case "STRATBTC": return "Stratis/Bitcoin";
      case "XEMUSD": return "NEM/US Dollar";
      case "XEMBTC": return "NEM/Bitcoin";
      case "ETCUSD": return "Ethereum Classic/US Dollar";
      case "ETCBTC": return "Ethereum Classic/Bitcoin";
      case "LSKUSD": return "Lisk/US Dollar";
      case "LSKBTC": return "Lisk/Bitcoin";
      case "CVCUSD": return "Civic/US Dollar";
      case "CVCBTC": return "Civic/Bitcoin";
      case "REPBTC": return "Augur/Bitcoin";
      case "REPUSD": return "Augur/US Dollar";
      case "XVGBTC": return "Verge/Bitcoin";
      case "XVGUSD": return "Verge/US Dollar";
      case "PTOYBTC": return "Patientory/Bitcoin";
      default: return null;
    }
  }

  // Looks up the tick size in each service's series table in turn, defaulting to .01
  public static double getTickSize(String symbol)
  {
    // "US" skips the tables entirely and always gets a tick of 1/32 = 0.03125, even if a table
    // holds another value for it.
    if (CommonUtil.isEqual(symbol, "US")) return (1.0 / 32.0);
    // Tables are tried in this fixed order and the first hit wins, so a symbol in several tables
    // takes its tick from the earliest one. Reordering these lines changes results.
    ContractSeries series = bySymbol.get(symbol);
    if (series == null) series = tradeKingSymbols.get(symbol);
    if (series == null) series = barchartSymbols.get(symbol);
    if (series == null) series = ctsSymbols.get(symbol);
    if (series == null) series = tradeStationSymbols.get(symbol);
    if (series == null) series = brivatoSymbols.get(symbol);
    if (series == null) series = cqgSymbols.get(symbol);
    if (series == null) series = oecSymbols.get(symbol);
    // Only after the exact symbol has missed everywhere is the OEC table retried with the remapped
    // root.
    if (series == null) series = oecSymbols.get(remapLegacyRoot(symbol));
    // Unknown symbols fall back to a tick of 0.01 rather than failing.
    if (series == null) return .01;
    return series.tickSize;
  }

  /**
   * Uses the same lookup order as getTickSize, so keep the two chains in step. Returns null when
   * no table knows the symbol.
   */
  public static String getContractName(String symbol) {
    ContractSeries series = bySymbol.get(symbol);
    if (series == null) series = tradeKingSymbols.get(symbol);
    if (series == null) series = barchartSymbols.get(symbol);
    if (series == null) series = ctsSymbols.get(symbol);
    if (series == null) series = tradeStationSymbols.get(symbol);
    if (series == null) series = brivatoSymbols.get(symbol);
    if (series == null) series = cqgSymbols.get(symbol);
    if (series == null) series = oecSymbols.get(symbol);
    if  (series == null) series = oecSymbols.get(remapLegacyRoot(symbol));
    if (series == null) return null;
    return series.contractName;
  }

  /**
   * Consults only the CQG table, unlike getContractName.
   */
  public static String getCqgContractName(String symbol)
  {
    ContractSeries series = cqgSymbols.get(symbol);
    if (series == null) return null;
    return series.contractName;
  }

  private static String buildInstrumentSymbol(MWInstrument inst) {
    return getServiceSymbol(getUnderlyingKey(inst), inst.getSymbol(), inst.getType(), inst.getSourceType());
  }

  private static String getServiceSymbol(String underlying, String symbol, InstrumentType type, ServiceType srcType)
  {
    String rootSymbol = getRootSymbol(CommonUtil.isEmpty(underlying) ? symbol : underlying);
    // For IB futures the root is cut from the raw symbol, ignoring the underlying. A 5-character
    // symbol keeps 3 characters, one under 3 is kept whole, and any other length keeps 2.
    if ((srcType != null) && srcType.isIB() && ((type == InstrumentType.FUTURE) || (type == InstrumentType.CONT_FUTURE))) {
      if (symbol.length() == 5) rootSymbol = symbol.substring(0, 3);
      else if (symbol.length() < 3) rootSymbol = symbol;
      else rootSymbol = symbol.substring(0, 2);
    }
    else if (!CommonUtil.isEmpty(rootSymbol) && (rootSymbol.startsWith("@") || rootSymbol.startsWith("/")) && (rootSymbol.length() > 2)) rootSymbol = rootSymbol.substring(1, 3);
    // CQG normalization runs last so it applies to whichever root the branches above produced.
    if ((srcType != null) && srcType.isCQG()) rootSymbol = normalizeCqgSymbol(rootSymbol);
    return rootSymbol;
  }

  /**
   * Returns {root, month, year}, or null for empty input or an all-digit string. A leading
   * non-alphanumeric character is dropped first.
   */
  public static String[] splitSymbol(String str) {
    if (CommonUtil.isEmpty(str)) return null;
    if (!Character.isLetterOrDigit(str.charAt(0))) str = str.substring(1);
    if (str.length() > 7) {
      int cnt = 0;
      for(int i=0; i < str.length(); i++)
        if (str.charAt(i) == ' ') cnt++;
      // With two or more spaces, a split into exactly three parts is returned as is. Any other
      // part count falls through to the digit rules.
      if (cnt > 1) {
        List<String> l = CommonUtil.split(str, ' ', true);
        if (l.size() == 3) return l.toArray(new String[0]);
      }
      int digitCount = 0;
      for(int i=str.length()-1; i >= 0; i--) {
        if(Character.isDigit(str.charAt(i))) digitCount++;
      }
      // With exactly four digits, the last four characters are read as MMYY, e.g. "ABCDE0325"
      // gives {"ABCDE","03","25"}.
      if (digitCount == 4) {
        int len = str.length();
        String symbol = str.substring(0, len - 4);
        String month = str.substring(len - 4, len - 2);
        String year = str.substring(len - 2);
        return new String[] {symbol, month, year};
      }
    }
    // Default rule: the last non-digit is the month code and the digits after it are the year,
    // e.g. "NQH21" gives {"NQ","H","21"}. A string ending in a letter gets an empty year.
    int pos = -1;
    for(int i=str.length()-1; i >= 0; i--)
      if (!Character.isDigit(str.charAt(i))) { pos = i; break; }
    if (pos < 0) return null;
    return new String[] {str.substring(0, pos), str.substring(pos, pos+1), str.substring(pos+1)};
  }

  /** Either returns the expiry month code for the passed month or extracts the month code from the alias, such as $NQH21 */
  private static String getMonthCode(String alias, String rootSymbol, Date expiryDate) {
    if (CommonUtil.isEmpty(alias))
      return monthCode(rootSymbol, expiryDate);
    // The scan stops at index 1, so a leading "$" or "@" is never taken as the month code, e.g.
    // "$NQH21" gives "H". With no letter past index 0 it falls back to monthCode.
    for (int i=alias.length()-1; i > 0; i--)
      if (Character.isLetter(alias.charAt(i)))
        return ""+alias.charAt(i);
    return monthCode(rootSymbol, expiryDate);
  }

  /** Returns a standard contract symbol for the passed currency, CFD, index, stock, or future */
  public static String getStandardSymbol(MWInstrument inst) {
    // Options never get a standard symbol.
    if (inst.isOption()) return null;
    if (inst.isCash() || (inst.getType() == InstrumentType.CRYPTO_CURRENCY)) {
      return normalizeFxSymbol(inst.getSymbol());
    }
    else if (inst.isCFD()) {
      // Only USD-quoted CFDs can produce a symbol here.
      if (!CommonUtil.isEqual(inst.getCurrency(), "USD")) return null;
      String symbol = inst.getSymbol();
      int idx = symbol.indexOf('/');
      // Keeps the part before "/", e.g. "SPX500/USD" gives "SPX500". A slash at index 0 is left in
      // place.
      if (idx > 0) symbol = symbol.substring(0, idx);
      symbol = cleanSymbol(symbol);
      // Other CFDs are not rejected here: the chain below starts with a fresh if, so they can
      // still match as index, stock or future.
      if (CommonUtil.isOneOf(symbol, new String[]{"SPX500", "NAS100", "US30"})) return symbol;
    }
    if (inst.isIndex()) {
      // "$", "." and "@" are stripped and the result uppercased, so "$spx" and "SPX" both map to
      // "$SPX". Unmatched indexes return null at the end.
      String symbol = cleanSymbol(CommonUtil.replace(CommonUtil.replace(CommonUtil.replace(inst.getSymbol(), "$", ""), ".", ""), "@", "")).toUpperCase();
      if (CommonUtil.isOneOf(symbol, new String[]{"INX", "SPXX", "SPXXO", "SPX", "ISPX"})) return "$SPX";
      else if (CommonUtil.isOneOf(symbol, new String[]{"COMP", "IXIC", "ICOMP", "COMPX", "NASX", "COMPQ", "COMPXX"})) return "$COMP";
      else if (CommonUtil.isOneOf(symbol, new String[]{"NDX", "NDXX", "IUXX"})) return "$NDX";
      else if (CommonUtil.isOneOf(symbol, new String[]{"RUTX", "RUT"})) return "$RUT";
      else if (CommonUtil.isOneOf(symbol, new String[]{"RUAX", "RUA"})) return "$RUA";
      else if (CommonUtil.isOneOf(symbol, new String[]{"INDUX", "DJI", "DJX", "INDU", "DOWI"})) return "$DJI";
      else if (CommonUtil.isOneOf(symbol, new String[]{"DAX", "DAXX", "GDAXI"})) return "$DAX";
      else if (CommonUtil.isOneOf(symbol, new String[]{"TNXXO", "TNXX", "TNX"})) return "$TNX";
      else if (CommonUtil.isOneOf(symbol, new String[]{"TYXXO", "TYXX", "TYX"})) return "$TYX";
      else if (CommonUtil.isOneOf(symbol, new String[]{"FVXXO", "FVXX", "FVX"})) return "$FVX";
      else if (CommonUtil.isOneOf(symbol, new String[]{"VIXXO", "VIXX", "VIX"})) return "$VIX";
      else if (CommonUtil.isOneOf(symbol, new String[]{"VXNX", "VXN", "VOLNDX", "VXNXO"})) return "$VXN";
      else if (CommonUtil.isOneOf(symbol, new String[]{"IRXX", "IRX", "IRXXO"})) return "$IRX";
      else if (CommonUtil.isOneOf(symbol, new String[]{"DJT", "DJTTRX", "TRAN", "DOWT", "DTX"})) return "$DJT";
      else if (CommonUtil.isOneOf(symbol, new String[]{"DJU", "DOWU", "UTIL", "UTIL.X"})) return "$DJU";
      else if (CommonUtil.isOneOf(symbol, new String[]{"SOXX", "SOX", "SXX"})) return "$SOX";
    }
    else if (inst.isStock()) {
      String exchange = inst.getExchange();
      if (CommonUtil.isEmpty(exchange)) return null;
      exchange = exchange.toUpperCase();
      // SMART is replaced by the primary exchange, which must also be non-empty.
      if (CommonUtil.isEqual(exchange, "SMART"))
        exchange = inst.getPrimaryExchange();
      if (CommonUtil.isEmpty(exchange)) return null;
      exchange = exchange.toUpperCase();
      if (CommonUtil.isOneOf(exchange, new String[]{"NASD", "NAS", "NGSM"}))
        exchange = "NASDAQ";
      if (CommonUtil.isOneOf(exchange, new String[]{"NYSE_AMEX", "NYSEARCA", "ARCX"}))
        exchange = "NYSE";
      // Only NYSE and NASDAQ listings produce a symbol, in the form "ROOT.NYSE" or "ROOT.NASDAQ".
      if (!CommonUtil.isOneOf(exchange, new String[]{"NYSE", "NASDAQ"}))
        return null;
      String root = cleanSymbol(CommonUtil.replace(CommonUtil.replace(CommonUtil.replace(inst.getSymbol(), "$", ""), ".", ""), "@", ""));
      return root+"."+exchange;
    }
    else if (inst.isFuture()) {
      String exchange = inst.getExchange();
      if (CommonUtil.isEmpty(exchange)) return null;
      exchange = exchange.toUpperCase();
      // Exchange aliases are folded into CME or CBOT before the whitelist check.
      if (CommonUtil.isOneOf(exchange, new String[]{"GLOBEX", "GLOBEX_RT", "CMEMINI"})) exchange = "CME";
      if (CommonUtil.isOneOf(exchange, new String[]{"CBOTMINI"})) exchange = "CBOT";
      if (!CommonUtil.isOneOf(exchange, new String[]{"CME", "CBOT", "COMEX", "NYBOT", "NYMEX", "ICE", "EUREX"})) return null;
      String rootSymbol = buildInstrumentSymbol(inst);
      Date expiry = inst.getExpiryDate();
      String contractSymbol = "@"+rootSymbol;
      // Alias futures, or any future without an expiry, yield just "@" plus the root, e.g. "@ES".
      // Otherwise the month code and the formatted year are appended.
      if (!isAliasFuture(inst) && (expiry != null)) {
        String monthCode = getMonthCode(inst.getSymbol(), rootSymbol, expiry);
        int year = getExpiryYear(inst.getSymbol(), expiry);
        contractSymbol += monthCode + formatExpiryDigits(year, true);
      }
      return contractSymbol;
    }
    return null;
  }
}
