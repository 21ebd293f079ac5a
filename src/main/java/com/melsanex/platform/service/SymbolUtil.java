package com.melsanex.platform.service;
import com.melsanex.common.Util;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.MWInstrument;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$Symbol;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.databean.TradingHours;
import java.util.Calendar;
import java.util.TimeZone;
import com.melsanex.platform.common.Enums$FuturesCategory;
import com.melsanex.common.NameValue;

public class SymbolUtil
{
  /**
   * Base table of every product created by createContract, keyed by its root ("ES", "ZC"). It is
   * the fallback for IB, Rithmic and any service without its own table. Insertion order is kept,
   * so getSymbols, getBaseSymbols, getInstrumentSettings and getRithmicContracts walk the products
   * in static-block order.
   */
  private static Map<String, ContractSeries> bySymbol = new LinkedHashMap<>();
  private static Map symbolMap = new LinkedHashMap();
  /**
   * Per-service tables hold forService copies of a base series carrying that service's symbol.
   * Each is keyed by the symbol registerSymbolsWithCts received for the service, for Barchart e.g.
   * "AD" for the 6A product.
   */
  private static Map<String, ContractSeries> barchartSymbols = new LinkedHashMap();
  /**
   * Keyed by the CTS symbol with any "exchange:" prefix removed, so "CME_Eq:ES" is stored under
   * "ES" with exchange "CME_Eq".
   */
  private static Map<String, ContractSeries> ctsSymbols = new LinkedHashMap();
  /**
   * Keyed by the Brivato symbol after stripInvalidChars, so "/6A" is stored as "6A";
   * lookupContracts retries with "/" and "@" added or removed to bridge the two spellings.
   */
  private static Map<String, ContractSeries> brivatoSymbols = new LinkedHashMap<>();
  /**
   * Keyed by the CQG root, e.g. "EP" for ES and "DA6" for 6A, which is the form mapToCqgRoot
   * produces and normalizeCqgSymbol reverses.
   */
  private static Map<String, ContractSeries> cqgSymbols = new LinkedHashMap<>();
  
  private static Map<String, ContractSeries> tradeKingSymbols = new LinkedHashMap<>();
  private static Map<String, ContractSeries> tradeStationSymbols = new LinkedHashMap<>();
  /**
   * Besides the registerSymbolsWithCts entries, registerContract puts oecVariant series here keyed
   * by their own root, replacing any entry with the same key. getTickSize and getPointValue
   * consult this table last, once more under the YC/YW remapped root.
   */
  private static Map<String, ContractSeries> oecSymbols = new LinkedHashMap<>();

  /**
   * Each row is a List. Column 0 is the root used for IB, column 2 the FenlaBex root, and further
   * columns hold the roots of other source services.
   */
  private static List contractTable = Collections.synchronizedList(new ArrayList());
  /**
   * Maps a product root to a synchronized map from service type to that service's symbol, holding
   * only the non-empty symbols given to registerSymbolsWithCts. convertSymbol reads its BARCHART
   * entry to pick the Barchart root before trying its built-in renames.
   */
  private static Map contractCache = Collections.synchronizedMap(new HashMap());

  static SimpleDateFormat expiryDateFormat = new SimpleDateFormat("yyMMdd");

  /**
   * Linear search of the Month enum by zero-based month number, so 0 gives "F" and 11 gives "Z";
   * any other value, including 12, gives an empty string.
   */
  public static String getMonthCode(int month)
  {
    for(Month m : Month.values()) {
      if(m.getMonth() == month)
        return m.getCode();
    }
    return "";
  }

  /**
   * Reverse of the letter table as a two-digit, one-based month, so "Z" gives "12"; an unknown
   * code is returned unchanged. toMicroContract uses it to build Rithmic's numeric-month symbols
   * for FDAX and FESX.
   */
  static String toMonthNumber(String monthCode)
  {
    switch(monthCode)
    {
      case "F": return "01";
      case "G": return "02";
      case "H": return "03";
      case "J": return "04";
      case "K": return "05";
      case "M": return "06";
      case "N": return "07";
      case "Q": return "08";
      case "U": return "09";
      case "V": return "10";
      case "X": return "11";
      case "Z": return "12";
    }
    return monthCode;
  }

  /**
   * Each replace works on the previous result: the listed punctuation is dropped and '.' becomes
   * '_', so "BRK.B" gives "BRK_B" while "$SPX" keeps its '$'. Null or empty input gives "".
   */
  public static String cleanSymbol(String symbol)
  {
    if(Util.isEmpty(symbol)) return "";
    String s = symbol;
    s = Util.replace(s, "/", "");
    s = Util.replace(s, "\\", "");
    s = Util.replace(s, ":", "");
    s = Util.replace(s, "*", "");
    s = Util.replace(s, "^", "");
    s = Util.replace(s, "%", "");
    s = Util.replace(s, "!", "");
    s = Util.replace(s, "=", "");
    s = Util.replace(s, "~", "");
    s = Util.replace(s, "'", "");
    s = Util.replace(s, "`", "");
    s = Util.replace(s, "(", "");
    s = Util.replace(s, ")", "");
    s = Util.replace(s, ".", "_");
    return s;
  }

  /**
   * Tick for an instrument object without any table lookup: 1 for null and for every other case
   * except crypto (one hundred-millionth) and the single OANDAV20 "AU200/AUD" case (0.1). The
   * string overloads further down use the per-product tables instead.
   */
  public static float getMinTick(MWInstrument instr)
  {
    if(instr == null) return 1;
    if(instr.isCrypto()) return .00000001f;
    if(instr.getSourceType() == Enums$ServiceType.OANDAV20 && Util.equalsIgnoreCase((Object)instr.getSymbol(), (Object)"AU200/AUD"))
      return .1f;
    return 1;
  }

  /**
   * Order matters: vendor suffixes containing '.' (".IDEALPRO", ".FXCM") are removed before bare
   * dots, otherwise their letters would stay behind; "EUR/USD.IDEALPRO" ends as "EURUSD". Only a
   * six-character result is used; anything else returns the input unchanged, not the partly
   * stripped text.
   */
  public static String normalizeFxSymbol(String origSymbol)
  {
    String symbol = origSymbol;
    // strip vendor prefixes, suffixes and separators
    symbol = Util.replace(symbol, "^", "");
    symbol = Util.replace(symbol, "O.COMP", "");
    symbol = Util.replace(symbol, ".OANDA", "");
    symbol = Util.replace(symbol, ".IDEALPRO", "");
    symbol = Util.replace(symbol, ".SMART", "");
    symbol = Util.replace(symbol, ".FXCM", "");
    symbol = Util.replace(symbol, ".GAIN", "");
    symbol = Util.replace(symbol, "@FXCM", "");
    symbol = Util.replace(symbol, "@GAIN", "");
    symbol = Util.replace(symbol, " A0-FX", "");
    symbol = Util.replace(symbol, "=", "");
    symbol = Util.replace(symbol, "FX$", "");
    symbol = Util.replace(symbol, ".", "");
    symbol = Util.replace(symbol, "/", "");
    symbol = Util.replace(symbol, "X:", "");

    // Strips the "DI" prefix convertSymbol adds for CQG cash symbols, so "DIEURUSD" gives
    // "EURUSD"; the length check keeps six-letter pairs that happen to begin with "DI" intact.
    if(symbol.length() > 6 && symbol.startsWith("DI")) return symbol.substring(2);

    // A bare currency is paired with USD: EUR, AUD, GBP and NZD become the first currency ("EUR"
    // gives "EURUSD"), all others the second ("JPY" gives "USDJPY"). Upper-casing is only for the
    // test, so "eur" gives "eurUSD".
    if(symbol.length() == 3)
    {
      if(Util.in(symbol.toUpperCase(), new String[]{"EUR", "AUD", "GBP", "NZD"}))
        return symbol+"USD";
      return "USD"+symbol;
    }
    if(symbol.length() != 6) return origSymbol;
    return symbol;
  }

  /**
   * Works on the instrument's active contract, so a continuous instrument is judged by the
   * contract it currently resolves to. Every root in the list has a case in getMicroRoot, so a
   * true result means toMicroContract finds a micro root. splitSymbol drops a leading
   * non-alphanumeric character before the root is compared.
   */
  public static boolean isListedFuture(MWInstrument instr)
  {
    if(instr == null) return false;
    MWInstrument ic = instr.getActiveContract();
    if((ic==null) || !ic.isFuture()) return false;
    String root[] = splitSymbol(ic.getSymbol());
    if(root == null) return false;
    return Util.in(root[0], new String[]{"ES", "EP", "YM", "NQ", "ENQ", "RTY", "QR", "ZS", "ZC", "ZW", "6J", "JY6",
        "J6", "JY", "6A", "DA6", "AD", "6B", "BP6", "BP", "6C", "D6", "CD", "CA6", "6E", "6S", "EU6",
        "EU", "E6", "GC", "GCE", "ZG", "CL", "QCL", "GCL", "CLE", "NG", "ING", "GNG", "NGE", "FDAX", "DD",
    		"FESX", "DSX", "SI", "NG", "BTC"});
  }

  /**
   * Rebuilds the active contract's symbol with the micro root and the same month and year, then
   * resolves it on the same service. For "ESZ24" splitSymbol gives {"ES","Z","24"}, so "MESZ24" is
   * looked up.
   */
  public static MWInstrument toMicroContract(MWInstrument instr)
  {
    if(!isListedFuture(instr)) return null;
    MWInstrument ic = instr.getActiveContract();

    String micro = ic.getSymbol();
    String[] parts = splitSymbol(micro);
    if(parts == null) return null;
    String root = parts[0];
    String optionPrefix = "";
    // A leading symbol character such as '/' is carried into the new symbol and, for AD and BP,
    // makes getMicroRoot pick the alternative micro root.
    if(!Character.isLetterOrDigit(micro.charAt(0)))
    {
      optionPrefix += micro.charAt(0);
    }
    String microRoot = getMicroRoot(optionPrefix, root);
    if(Util.isEmpty(microRoot)) return null;
    micro = optionPrefix+microRoot+parts[1]+parts[2];
    // A three-letter month part comes from a spaced IB symbol split into root, month name and
    // year; the rebuilt symbol keeps that layout, so parts "ES", "DEC", "24" give "MES  DEC 24".
    if(ic.isIB())
    {
      if(parts[1].length() == 3)
        micro = optionPrefix+microRoot+"  "+parts[1]+" "+parts[2];
    }

    // Rithmic writes these Eurex micros with a numeric month, a two-digit year and no leading
    // character. "FDAXZ4" therefore becomes "FDXS" + "12" + getYearDigits("4"), which is
    // "FDXS1224" when the current year is 2024.
    if(ic.isRithmic())
    {
      if(Util.in(root, new String[]{"FDAX", "FESX"}))
      {
        micro = microRoot+toMonthNumber(parts[1])+getYearDigits(parts[2]);
      }
    }

    // quick=true makes getInstrument create the MWInstrument when only a generated contract
    // matches the symbol.
    return getInstrument(micro, ic.getSourceType(), true);
  }

  /**
   * Returns null for a root with no micro mapping, which toMicroContract turns into a null result.
   */
  private static String getMicroRoot(String optionPrefix, String root)
  {
    switch(root)
    {
      case "ES":
      case "EP": return "MES";
      case "YM": return "MYM";
      case "NQ":
      case "ENQ": return "MNQ";
      case "RTY": return "M2K";

      case "QR": return "RX";
      case "ZS": return "XK";
      case "ZC": return "XC";
      case "ZW": return "XW";
      case "6J": return "M6J";
      case "JY6": return "MJY";
      case "J6": return "WM";
      case "JY": return "M6J";
      case "6A":
      case "DA6": return "M6A";
      case "AD": return Util.isEmpty(optionPrefix)?"MG":"M6A";
      case "6B":
      case "BP6": return "M6B";
      case "BP": return Util.isEmpty(optionPrefix)?"MB":"M6B";
      case "6C": return "M6C";
      case "6S": return "M6S";
      case "D6": return "WK";
      case "CD": return "M6C";
      case "CA6": return "GMCD";
      case "6E":
      case "EU6":
      case "EU": return "M6E";
      case "E6": return "MF";
      case "GC":
      case "GCE": return "MGC";
      case "ZG": return "QMGC";
      case "CL":
      case "QCL":
      case "GCL": return "MCL";
      case "CLE": return "MCLE";
      case "NG":
      case "ING":
      case "GNG": return "QG";
      case "NGE": return "NQG";
    	case "FDAX":
    	case "DD": return "FDXS";
    	case "FESX":
    	case "DSX": return "FSXE";
    	case "SI": return "SIL";
    	case "BTC":
    		return "MBT";

    }
    return null;
  }

  /**
   * Returns true if this symbol represents a continuous contract.
   */
  public static boolean isAliasFuture(MWInstrument instr)
  {
    // The continuous test depends on the source service, because each service marks continuous
    // symbols differently (see isContractAlias).
    if(instr == null) return false;
    if(!instr.isFuture()) return false;

    String symbol = instr.getSymbol();

    if(Util.isEmpty(symbol)) return false;
    return isContractAlias(symbol, instr.getSourceType());
  }

  public static boolean isContractAlias(String symbol, Enums$ServiceType type)
  {
    // The symbol is trimmed and upper-cased first, so ELDERIO's "Cc1" form passes the "C1" test
    // and case never matters for the markers.
    symbol = Util.nonNull(symbol).trim().toUpperCase();
    if(type != null)
    {
      switch(type)
      {
        case FENLABEX: return symbol.endsWith("#") || symbol.endsWith("#C");
        case CALTAREX: return symbol.endsWith("#F");
        case ELDERIO: return symbol.endsWith("C1");
        // Barchart continuous symbols end in "Y00" or in '*' followed by a digit from 0 to 6.
        case BARCHART:
          return symbol.endsWith("Y00") || symbol.endsWith("*0") || symbol.endsWith("*1") || symbol.endsWith("*2") || symbol.endsWith("*3") ||
              symbol.endsWith("*4") || symbol.endsWith("*5") || symbol.endsWith("*6");
        case TRADE_STATION: return symbol.startsWith("@");
        // Every service without its own case, and a null type below, uses a leading '@'.
        default: return symbol.startsWith("@");
      }
    }
    return symbol.startsWith("@");
  }

  /**
   * Counts the trailing digits; the loop stops before index 0, so the first character never
   * counts. Without digits, or with an empty symbol, the year comes from date in Util.TIME_ZONE,
   * or is -1 when date is null.
   */
  public static int getExpiryYear(String symbol, Date date)
  {
    if(Util.isEmpty(symbol)) return date == null ? -1 : Util.getYear(Util.TIME_ZONE, date);
    int numYearChars = 0;
    for(int i=symbol.length()-1; i>0; i--)
    {
      if(Character.isDigit(symbol.charAt(i))) numYearChars++;
      else break;
    }
    if(numYearChars == 0) return date == null ? -1 : Util.getYear(Util.TIME_ZONE, date);
    int year = Util.toInt(symbol.substring(symbol.length()-numYearChars));
    // A single digit is placed in the current decade and moved ten years ahead when that would be
    // more than two years in the past: in 2024 "ESZ4" gives 2024 and "ESZ1" gives 2031. Other
    // values below 100 get 2000 added ("ESZ05" gives 2005); four digits are used as written.
    if(year < 10 && numYearChars == 1)
    {
      int currentYear = Util.yearOf(System.currentTimeMillis());
      year += (int)Math.floor(currentYear/10)*10;
      if (year<currentYear-2) year+=10;
    }
    else if(year < 100) year += 2000;
    return year;
  }

  /**
   * True only for exactly two trailing digits: "ESZ24" yes, "ESZ4" and "ESZ2024" no. Strings
   * shorter than four characters are false.
   */
  public static boolean hasShortYearSuffix(String s)
  {
    if(s == null||s.length()<4) return false;
    if(Character.isDigit(s.charAt(s.length()-1)) &&
       Character.isDigit(s.charAt(s.length()-2)) && !Character.isDigit(s.charAt(s.length()-3)))
      return true;
    return false;
  }

  /**
   * True only for exactly four trailing digits behind a non-digit, which covers "ESZ2024" and
   * Rithmic's month-year form "FDXS1224". getContractsByRoot requires it for Rithmic contracts.
   */
  public static boolean hasLongYearSuffix(String s)
  {
    if(s == null||s.length()<6) return false;
    if(Character.isDigit(s.charAt(s.length()-1)) && Character.isDigit(s.charAt(s.length()-2)) &&
        Character.isDigit(s.charAt(s.length()-3)) && Character.isDigit(s.charAt(s.length()-4)) &&
        !Character.isDigit(s.charAt(s.length()-5)))
      return true;
    return false;
  }

  /**
   * Drops the tens digit of a two-digit year, so "ESZ24" gives "ESZ4"; other symbols are returned
   * unchanged.
   */
  public static String collapseYearSuffix(String s)
  {
    if(!hasShortYearSuffix(s)) return s;
    return s.substring(0,s.length()-2)+s.substring(s.length()-1);
  }

  /**
   * Years of 100 or more pass through; two digits take the current century, so 24 gives 2024.
   */
  public static int expandYear(int y)
  {
    if(y >= 100) return y;
    int currentYear = Util.yearOf(System.currentTimeMillis());
    // A single digit counts as current or next decade when it is at most three years ahead,
    // otherwise as past. With a current year of 2024, 6 gives 2026, 1 gives 2021 and 8 gives 2018;
    // with 2028, 1 gives 2031.
    if(y < 10){
      int dig = currentYear%10;
      int year = (currentYear/10)*10;
      if (y>=dig&&(y-dig)<=3) return y+year;
      if (((y+10)-dig)<=3) return y+year+10;
      if (y<dig) return y+year;
      return y+year-10;
    }
    else return y+(currentYear/100)*100;
  }

  /**
   * Same windowing as expandYear applied to text: a non-digit string gives the current year, more
   * than two digits are returned as written, two digits take the current century and one digit
   * follows the three-years-ahead rule.
   */
  public static int parseYear(String s)
  {
    int currentYear = Util.yearOf(System.currentTimeMillis());
    if(!Util.isDigits(s)) return currentYear;
    int y = Util.toInt(s);

    if(s.length() > 2) return y;
    else if(s.length() == 1){
      int dig = currentYear%10;
      int year = (currentYear/10)*10;
      if (y>=dig&&(y-dig)<=3) return y+year;
      if (((y+10)-dig)<=3) return y+year+10;
      if (y<dig) return y+year;
      return y+year-10;
    }

    else return y+(currentYear/100)*100;
  }

  /**
   * Turns a one-digit year suffix into two digits inside the window from two years back to six
   * years ahead of ServiceManager.currentDate(). In 2024 "ESZ4" gives "ESZ24" and "ESZ1" gives
   * "ESZ31"; symbols already ending in two digits come back unchanged.
   */
  public static String fillYearDigit(String symbol)
  {
    if(hasShortYearSuffix(symbol)) return symbol;
    int currentYear = Util.yearOf(ServiceManager.currentDate());
    int year = (currentYear/10)*10;
    int century = (currentYear/100)*100;

    String y = symbol.substring(symbol.length()-1);
    int symbolYear = year+Util.toInt(y);
    if(symbolYear - currentYear > 6) symbolYear-=10;
    else {
      if(currentYear-symbolYear > 2) symbolYear+=10;
    }
    symbolYear-=century;
    return symbol.substring(0,symbol.length()-1)+symbolYear;
  }

  /**
   * Unless y is already two digits, only its last character is used, so "2031" and "1" both
   * resolve by the window of fillYearDigit; results below 10 are zero-padded ("05").
   */
  public static String getYearDigits(String y)
  {
    if(y.length() == 2 && Util.isDigits(y)) return y;
    int currentYear = Util.yearOf(ServiceManager.currentDate());
    int year = (currentYear/10)*10;
    int century = (currentYear/100)*100;

    int symbolYear = year+Util.toInt(y.substring(y.length()-1));
    if(symbolYear - currentYear > 6) symbolYear-=10;
    else {
      if(currentYear - symbolYear > 2) symbolYear+=10;
    }
    symbolYear-=century;
    if(symbolYear < 10) return "0"+symbolYear;
    else return ""+symbolYear;
  }

  /**
   * A stored service symbol (symbolData) wins over any conversion. convertSymbol's first argument,
   * named exchange, is only used as the underlying root, so the instrument's underlying key
   * travels in that slot.
   */
  public static String getVendorSymbol(MWInstrument instr, Enums$ServiceType sourceType, Enums$ServiceType targetType)
  {
    if(!Util.isEmpty(instr.getSymbolData())) return instr.getSymbolData();
    if(sourceType == null) return instr.getSymbol();
    return convertSymbol(getUnderlyingKey(instr), instr.getSymbol(), instr.getType(), instr.getExpiryDate(), sourceType, targetType);
  }

  /**
   * Destination rules are checked first, so an IB stock sent to IB gets "SMART" before the IB
   * SMART source rule below is reached.
   */
  public static String getExchange(String exchange, String symbol, Enums$InstrumentType iType, Enums$ServiceType type, Enums$ServiceType dest)
  {
    if(dest == Enums$ServiceType.IB)
    {
      if(iType == Enums$InstrumentType.CASH) return "IDEALPRO";
      else if(iType == Enums$InstrumentType.STOCK) return "SMART";
    }
    if(dest == Enums$ServiceType.OANDA) return "OANDA";
    if(dest == Enums$ServiceType.OANDAV20) return "OANDA";
    if(dest == Enums$ServiceType.TRADEKING && iType == Enums$InstrumentType.CASH) return "FX";
    if(dest == Enums$ServiceType.TRADE_STATION && iType == Enums$InstrumentType.CASH) return "FOREX";
    if(dest == Enums$ServiceType.FOREX) return "GAIN";
    if(dest == Enums$ServiceType.FXCM) return "FXCM";
    // For an IB source routed through SMART the second argument is returned; convertExchange
    // passes the primary exchange there, so the listing exchange replaces "SMART".
    if(type == Enums$ServiceType.IB && Util.isEqual((Object)exchange, (Object)"SMART")) return symbol;

    // Rithmic and CQG destinations take GLOBEX products as "CME", compared case-insensitively.
    if(dest != null && (dest.isRithmic() || dest.isCQG()) && Util.equalsIgnoreCase((Object)exchange, (Object)"GLOBEX")) return "CME";

    // Brivato takes market identifier codes, e.g. "CBOT" becomes "XCBT".
    if(dest == Enums$ServiceType.BRIVATO) return toExchangeCode(exchange);

    return exchange;
  }

  
  /**
   * Returns the second currency of the pair: "EUR/USD" normalizes to "EURUSD" and gives "USD".
   */
  public static String getBaseCurrency(String symbol)
  {
    String fxSymbol = normalizeFxSymbol(symbol);
    String ccy = fxSymbol.substring(3);
    // A '/' survives only when normalizeFxSymbol returned its input unchanged because it was not
    // six characters. An example is "BTC/USDT", whose part after the slash, "USDT", is returned as
    // is.
    if(fxSymbol.indexOf('/') > 0) // Handle <symbol>/XXX format
      ccy = fxSymbol.substring(fxSymbol.indexOf('/')+1);
    ccy = ccy.toUpperCase();
    if (Util.in(ccy, new String[]{"USDT"}))
      return ccy;
    // Any other longer code is cut to the three letters right after the original symbol's '/', or
    // at index 3 without one, so "ETH/USDC" gives "USD".
    if(ccy.length() > 3)
    {
      // take the three characters after the separator of the original symbol
      int start = symbol.indexOf('/')+1;
      if(start <= 0) start = 3;
      ccy = symbol.substring(start, start+3);
    }
    return ccy;
  }


  public static String getRootSymbol(String symbol)
  {
    if(Util.isEmpty(symbol) || symbol.length() <= 3) return symbol;
    symbol = Util.remove(symbol, "@");
    if(symbol.endsWith("#")) return Util.removeEnd(symbol, "#");
    if(symbol.indexOf(' ') > 0) return symbol.substring(0, symbol.indexOf(' ')); // root is the part before the first space
    // A symbol not ending in a digit is taken to be a root already, e.g. "SPXX".
    if(!Character.isDigit(symbol.charAt(symbol.length()-1))) return symbol;
    if(hasLongYearSuffix(symbol) && symbol.length() > 4) return symbol.substring(0, symbol.length()-4);
    boolean trimYear = hasShortYearSuffix(symbol);
    if(trimYear && symbol.length() == 7) return symbol.substring(0, 4);
    if(trimYear && symbol.length() == 6) return symbol.substring(0, 3);
    // Without a two-digit year the length decides: five characters keep three ("MESZ4"), six keep
    // four ("FDAXZ4"); the remaining cases keep the first two characters.
    if(!trimYear && symbol.length() == 5) return symbol.substring(0, 3);
    if(!trimYear && symbol.length() == 6) return symbol.substring(0, 4);
    if(symbol.length() < 3) return symbol;
    return symbol.substring(0, 2);
  }


  /**
   * Converts a symbol written for service from into the form service to uses. exchange is only the
   * underlying root for getServiceSymbol, while type and expDate choose between the cash,
   * dated-future, continuous-future, index and stock paths below. Any combination without a rule
   * returns symbol unchanged.
   */
  public static String convertSymbol(String exchange, String symbol, Enums$InstrumentType type, Date expDate,
      Enums$ServiceType from, Enums$ServiceType to)
  {
    if (from == null || to == null) return symbol;
    if (type == Enums$InstrumentType.CASH)
    {
      String orig = symbol;
      symbol = normalizeFxSymbol(symbol);
      // Pairs that do not normalize to six letters, such as "BTCUSDT", are returned as given for
      // every target.
      if (symbol.length() != 6) return orig;
      // IB separates the two currencies with a "."
      if (to.isIB()) return symbol.substring(0, 3) + "." + symbol.substring(3);
      else if (to.isFXCM() || to == Enums$ServiceType.FOREX || to == Enums$ServiceType.OANDA || to == Enums$ServiceType.OANDAV20 || to==Enums$ServiceType.TRADEKING)
        return symbol.substring(0, 3) + "/" + symbol.substring(3);
      else if (to == Enums$ServiceType.FENLABEX) return symbol + ".FXCM";
      else if (to == Enums$ServiceType.BARCHART) return "^" + symbol;
      else if (to == Enums$ServiceType.CALTAREX) {
        // Removes every "USD" from a USD pair: "USDJPY" and "JPYUSD" both give "JPY A0-FX" and
        // "EURUSD" gives "EUR A0-FX", while crosses such as "EURGBP" keep both codes.
        if (symbol.startsWith("USD") || symbol.endsWith("USD"))
          symbol = CommonUtil.replace(symbol, "USD", "");
        return symbol+" A0-FX";
      }
      else if (to == Enums$ServiceType.GOOGLE) return symbol;
      else if (to.isCQG()) return "DI" + symbol;
      else if (to == Enums$ServiceType.ELDERIO) {
        // ELDERIO drops a leading USD: "USDJPY" gives "JPY=", while "EURUSD" gives "EURUSD=".
        if (symbol.startsWith("USD"))
          return symbol.substring(3) + "=";
        else 
          return symbol+"=";
      }
      else if (to == Enums$ServiceType.TRADE_STATION) return symbol;
      else if (to == Enums$ServiceType.EVVEREN) return "X:"+symbol;
      else return orig;
    }

    // Root of the symbol, or of the underlying passed as exchange, in the source's spelling: a
    // non-IB "/ESZ24" gives "ES" and a CQG "EPZ24" gives "ES" through normalizeCqgSymbol.
    String baseSymbol = getServiceSymbol(exchange, symbol, type, from);

    // Dated futures take the month letter from the symbol when it carries one, else from the
    // expiry date, so "ESZ24" gives "Z" and 2024. Targets handled here return a dated symbol; all
    // others fall through to the continuous mappings below.
    if (expDate != null && type == Enums$InstrumentType.FUTURE)
    {
      int year = getExpiryYear(symbol, expDate);
      String monthCode = getMonthCode(symbol, baseSymbol, expDate);

      // FenlaBex - Helper lookup table with columns named for the symbol
      // formats used by different services
      if (to == Enums$ServiceType.FENLABEX)
      {
        // The first row whose column 0 equals the base root wins. With no match, an FenlaBex future
        // falls through to the continuous "@...#" mapping further down.
        for (Iterator iter = contractTable.iterator(); iter.hasNext();)
        {
          List row = (List) iter.next();
          if (CommonUtil.isEqual(baseSymbol, row.get(0))) {
            // For ES the row holds "@ES" in column 2, so "ESZ24" becomes "@ESZ24".
            return (String)row.get(2) + monthCode + formatExpiryDigits(year, true);
          }
        }
      }
      if (to == Enums$ServiceType.BRIVATO) {
        // Brivato gets a leading '/' and a two-digit year, "/ESZ24"; Trade Station below gets the
        // same without the slash.
        return "/"+baseSymbol + monthCode + formatExpiryDigits(year, true);
      }
      if (to == Enums$ServiceType.TRADE_STATION) {
        return baseSymbol + monthCode + formatExpiryDigits(year, true);
      }

      // IB - Helper lookup table with columns named for the symbol formats
      // used
      // by different services
      if (to.isIB() && CommonUtil.contains(from, new Object[] { Enums$ServiceType.BARCHART, Enums$ServiceType.FENLABEX,
          Enums$ServiceType.OEC, Enums$ServiceType.TRADEKING, Enums$ServiceType.BRIVATO }))
      {
        // Column indexes follow the row layout registerSymbolsWithCts writes: root, barchart,
        // fenlabex, oec, tradeKing, brivato, cqg, cts.
        int index = 0;
        if (from == Enums$ServiceType.BARCHART) index = 1;
        if (from == Enums$ServiceType.FENLABEX) index = 2;
        if (from == Enums$ServiceType.OEC) index = 3;
        if (from == Enums$ServiceType.TRADEKING) index = 4;
        if (from == Enums$ServiceType.BRIVATO) index = 5;
        if(from.isCQG()) index = 6;
        for (Iterator iter = contractTable.iterator(); iter.hasNext();)
        {
          List row = (List) iter.next();
          if (row.size() <= index) continue;
          if(CommonUtil.matchesAny((String)row.get(index), new String[] {baseSymbol, "@"+baseSymbol, "/"+baseSymbol})) {
            baseSymbol = (String)row.get(0);
          }
        }
      }
      if (to.isIB())
      {
        // The second argument is the month letter; getIbContract returns the generated contract
        // for that letter and year, already rewritten by decorateIbContract.
        InstrumentSettings contract = getIbContract(baseSymbol, monthCode, year);
        if (contract != null) {
          MWInstrument inst = MWInstrument.get(contract.getSymbol(), contract.getExchange(), Enums$ServiceType.IB);
          // When IB has no registered instrument for the contract yet, one is built and registered
          // here, so this conversion changes the global instrument registry.
          if (inst == null) {
            CommonUtil.log.info("SymbolUtil.convertSymbol() creating IB contract: "+contract.getSymbol());
            inst = contract.resolveInstrument(Enums$ServiceType.IB);
            MWInstrument.createAndRegister(inst);
          }
          return inst.getSymbol();
        }
      }
      // Rithmic, and IB without a generated contract, get a one-digit year, "ESZ4"; CQG gets its
      // own root and two digits, "EPZ24".
      if (to.isRithmic() || to.isIB()) return baseSymbol + monthCode + formatExpiryDigits(year, false);
      else if (to.isCQG())
      {
        return mapToCqgRoot(baseSymbol) + monthCode + formatExpiryDigits(year, true);
      }
    }

    // Also reached by dated futures whose target had no rule above and by FENLABEX futures without
    // a contractTable row, so these blocks give continuous or fixed symbols whatever the expiry.
    if (to == Enums$ServiceType.EVVEREN && type == Enums$InstrumentType.FUTURE)
    {
      return "F:"+baseSymbol;
    }
    // CALTAREX continuous futures end in " #F", with a few fixed renames checked first; the Eurex
    // products below test the full symbol rather than baseSymbol.
    if (to == Enums$ServiceType.CALTAREX && type == Enums$InstrumentType.FUTURE)
    {
      if (CommonUtil.isEqual(baseSymbol, "RB")) return "RBT #F";
      if (CommonUtil.isEqual(baseSymbol, "OJ")) return "JO #F";
      if (CommonUtil.isEqual(baseSymbol, "QC")) return "XQC #F";
      if (CommonUtil.isEqual(baseSymbol, "SEK")) return "SEK A0-FX";
      if (CommonUtil.isEqual(baseSymbol, "TRY")) return "TRY A0-FX";
      if (CommonUtil.isEqual(baseSymbol, "WTI")) return "WTI A0-FX";
      if (CommonUtil.isEqual(baseSymbol, "J7")) return "ZJ #F";

      if (CommonUtil.isEqual(baseSymbol, "EMD")) return "MC #F";
      if (CommonUtil.isEqual(baseSymbol, "ENC")) return "QCN #F";
      if (CommonUtil.isEqual(baseSymbol, "ENQ")) return "NQ #F";
      if (CommonUtil.isEqual(baseSymbol, "SMC")) return "T6 #F";
      if (CommonUtil.isEqual(baseSymbol, "TFE")) return "TF #F";

      // Eurex names are built from the expiry: contractCode supplies the month letter and the last
      // digit of the year, placed between a CALTAREX prefix and "-DT".
      if (symbol.startsWith("FDAX")) return "AX " + contractCode(baseSymbol, expDate) + "-DT";
      if (symbol.startsWith("FESX")) return "ET " + contractCode(baseSymbol, expDate) + "-DT";
      if (symbol.startsWith("FGBL")) return "GB " + contractCode(baseSymbol, expDate) + "-DT";
      if (symbol.startsWith("FGBM")) return "GL " + contractCode(baseSymbol, expDate) + "-DT";
      if (symbol.startsWith("FGBS")) return "BZ " + contractCode(baseSymbol, expDate) + "-DT";
      if (symbol.startsWith("FGBX")) return "BX " + contractCode(baseSymbol, expDate) + "-DT";
      if (symbol.startsWith("FSTX")) return "ST " + contractCode(baseSymbol, expDate) + "-DT";

      // Here the year digit comes first, followed by the letter monthLetter gives for
      // Util.getMonth(date)+1.
      if (symbol.startsWith("COIL")) return "BRN " + yearDigitMonthCode(baseSymbol, expDate) + "-ICE";

      return baseSymbol + " #F";
    }
    // ELDERIO's front-month continuous code is the root plus "c1", with the listed grains and
    // currencies renamed first.
    if (to == Enums$ServiceType.ELDERIO && type == Enums$InstrumentType.FUTURE)
    {
      if (CommonUtil.isEqual(baseSymbol, "ZC")) return "Cc1";
      if (CommonUtil.isEqual(baseSymbol, "ZW")) return "Wc1";
      if (CommonUtil.isEqual(baseSymbol, "ZS")) return "Sc1";
      if (CommonUtil.isEqual(baseSymbol, "ZO")) return "Oc1";
      if (CommonUtil.isEqual(baseSymbol, "6A")) return "ADc1";
      if (CommonUtil.isEqual(baseSymbol, "6B")) return "BPc1";
      if (CommonUtil.isEqual(baseSymbol, "6C")) return "CDc1";
      if (CommonUtil.isEqual(baseSymbol, "6E")) return "EDc1";
      if (CommonUtil.isEqual(baseSymbol, "6J")) return "JYc1";
      if (CommonUtil.isEqual(baseSymbol, "6N")) return "NEc1";
      if (CommonUtil.isEqual(baseSymbol, "6S")) return "SFc1";
      return baseSymbol + "c1";
    }
    // Only the first matching line applies. The fixed currency renames run before the generic rule
    // that turns any other root starting with '6' into "@M" + root + "#", so "6E" gives "@M6E#"
    // but "6J" gives "@JY#".
    if (to == Enums$ServiceType.FENLABEX && type == Enums$InstrumentType.FUTURE)
    {
      if (CommonUtil.isEqual(baseSymbol, "6L")) return "@BR#";
      if (CommonUtil.isEqual(baseSymbol, "6N")) return "@NE#";
      if (CommonUtil.isEqual(baseSymbol, "6M")) return "@PX#";
      if (CommonUtil.isEqual(baseSymbol, "J7")) return "@JE#";
      if (CommonUtil.isEqual(baseSymbol, "6J")) return "@JY#";
      if (baseSymbol.startsWith("6")) return "@M" + baseSymbol + "#";

      if (CommonUtil.isEqual(baseSymbol, "ZC")) return "@C#";
      if (CommonUtil.isEqual(baseSymbol, "ZI")) return "@YI#";
      if (CommonUtil.isEqual(baseSymbol, "SI")) return "@YI#";
      if (CommonUtil.isEqual(baseSymbol, "ZW")) return "@W#";
      if (CommonUtil.isEqual(baseSymbol, "ZS")) return "@S#";
      if (CommonUtil.isEqual(baseSymbol, "ZO")) return "@O#";
      if (CommonUtil.isEqual(baseSymbol, "ZL")) return "@BO#";
      if (CommonUtil.isEqual(baseSymbol, "ZM")) return "@SM#";
      if (CommonUtil.isEqual(baseSymbol, "ZR")) return "@RR#";
      if (CommonUtil.isEqual(baseSymbol, "DX")) return "@DX#";
      if (CommonUtil.isEqual(baseSymbol, "GE")) return "@ED#";
      if (CommonUtil.isEqual(baseSymbol, "ZB")) return "@US#";
      if (CommonUtil.isEqual(baseSymbol, "ZN")) return "@TY#";
      if (CommonUtil.isEqual(baseSymbol, "ZF")) return "@FV#";
      if (CommonUtil.isEqual(baseSymbol, "ZT")) return "@TU#";
      if (CommonUtil.isEqual(baseSymbol, "ZG")) return "@ZG#";
      if (CommonUtil.isEqual(baseSymbol, "ZI")) return "@ZI#";
      if (CommonUtil.isEqual(baseSymbol, "QC")) return "@QC#";
      if (CommonUtil.isEqual(baseSymbol, "GC")) return "QGC#";
      if (CommonUtil.isEqual(baseSymbol, "GSR")) return "QGSR#";
      if (CommonUtil.isEqual(baseSymbol, "HG")) return "+HG#";
      if (CommonUtil.isEqual(baseSymbol, "PL")) return "+PL#";
      if (CommonUtil.isEqual(baseSymbol, "PA")) return "+PA#";
      if (CommonUtil.isEqual(baseSymbol, "SI")) return "+SI#";
      if (CommonUtil.isEqual(baseSymbol, "HO")) return "+HO#";
      if (CommonUtil.isEqual(baseSymbol, "NG")) return "+NG#";
      if (CommonUtil.isEqual(baseSymbol, "CL")) return "+CL#";
      if (CommonUtil.isEqual(baseSymbol, "BB")) return "EB#";
      if (CommonUtil.isEqual(baseSymbol, "RB")) return "+RB#";
      if (CommonUtil.isEqual(baseSymbol, "QM")) return "@QM#";
      if (CommonUtil.isEqual(baseSymbol, "QG")) return "@QG#";
      if (CommonUtil.isEqual(baseSymbol, "NKD")) return "@NKD#";
      if (CommonUtil.isEqual(baseSymbol, "ZD")) return "@DD#";
      if (CommonUtil.isEqual(baseSymbol, "QCN")) return "@QCN#";
      if (CommonUtil.isEqual(baseSymbol, "MD")) return "@MD#";
      if (CommonUtil.isEqual(baseSymbol, "SMC")) return "@SMC#";
      if (CommonUtil.isEqual(baseSymbol, "SMP")) return "@SMP#";
      if (CommonUtil.isEqual(baseSymbol, "BIO")) return "@BIO#";

      // These tests use the full symbol because for IB sources getServiceSymbol keeps only the
      // first two or three characters, so baseSymbol would not be "FDAX".
      if (symbol.startsWith("FDAX")) return "XG#";
      if (symbol.startsWith("FESX")) return "EX#";
      if (symbol.startsWith("FGBL")) return "BD#";
      if (symbol.startsWith("FGBM")) return "BL#";
      if (symbol.startsWith("FGBS")) return "EZ#";
      if (symbol.startsWith("FGBX")) return "BX#";

      if (CommonUtil.isEqual(baseSymbol, "TF")) return "TF#";
      if (CommonUtil.isEqual(baseSymbol, "QR")) return "@RTY#";
      if (CommonUtil.isEqual(baseSymbol, "VX")) return "@VX#";

      // Any other root becomes "@" + root + "#", e.g. "ES" gives "@ES#", which isContractAlias
      // recognises as continuous for FENLABEX.
      return "@" + baseSymbol + "#";
    }

    // Barchart futures need an expiry; without one the symbol comes back unchanged.
    if (to == Enums$ServiceType.BARCHART && type == Enums$InstrumentType.FUTURE)
    {
      if (expDate == null) return symbol;

      // A cached Barchart root takes precedence over the built-in mappings
      Map cInfo = (Map) contractCache.get(baseSymbol);
      // For 6E the cache holds "E6", so "6EZ24" from a non-IB source becomes "E6Z24"; the chain of
      // renames below runs only when the cache has no Barchart entry for the root.
      if (cInfo != null && cInfo.containsKey(Enums$ServiceType.BARCHART)) baseSymbol = (String)cInfo.get(Enums$ServiceType.BARCHART);

      else if (CommonUtil.isEqual(baseSymbol, "NKD")) baseSymbol = "NY";
      else if (CommonUtil.isEqual(baseSymbol, "QCN")) baseSymbol = "NQ";
      else if (CommonUtil.isEqual(baseSymbol, "SMC")) baseSymbol = "PC";
      else if (CommonUtil.isEqual(baseSymbol, "SMP")) baseSymbol = "PC";
      else if (CommonUtil.isEqual(baseSymbol, "EMD")) baseSymbol = "EW";
      else if (CommonUtil.isEqual(baseSymbol, "BIO")) baseSymbol = "NB";
      else if (CommonUtil.isEqual(baseSymbol, "6A")) baseSymbol = "A6";
      else if (CommonUtil.isEqual(baseSymbol, "M6A")) baseSymbol = "A6";
      else if (CommonUtil.isEqual(baseSymbol, "6C")) baseSymbol = "D6";
      else if (CommonUtil.isEqual(baseSymbol, "6B")) baseSymbol = "B6";
      else if (CommonUtil.isEqual(baseSymbol, "M6B")) baseSymbol = "B6";
      else if (CommonUtil.isEqual(baseSymbol, "6E")) baseSymbol = "E6";
      else if (CommonUtil.isEqual(baseSymbol, "M6E")) baseSymbol = "E6";
      else if (CommonUtil.isEqual(baseSymbol, "6J")) baseSymbol = "J6";
      else if (CommonUtil.isEqual(baseSymbol, "M6J")) baseSymbol = "J6";
      else if (CommonUtil.isEqual(baseSymbol, "6M")) baseSymbol = "M6";
      else if (CommonUtil.isEqual(baseSymbol, "6N")) baseSymbol = "N6";
      else if (CommonUtil.isEqual(baseSymbol, "6S")) baseSymbol = "S6";
      else if (CommonUtil.isEqual(baseSymbol, "M6S")) baseSymbol = "S6";
      else if (CommonUtil.isEqual(baseSymbol, "6T")) baseSymbol = "T6";
      else if (CommonUtil.isEqual(baseSymbol, "6L")) baseSymbol = "L6";
      else if (CommonUtil.isEqual(baseSymbol, "TRY")) baseSymbol = "E4";
      else if (CommonUtil.isEqual(baseSymbol, "SEK")) baseSymbol = "SK";
      else if (CommonUtil.isEqual(baseSymbol, "GPB")) baseSymbol = "PD";
      else if (CommonUtil.isEqual(baseSymbol, "ZI")) baseSymbol = "SI";
      else if (CommonUtil.isEqual(baseSymbol, "NK")) baseSymbol = "NY";
      else if (CommonUtil.isEqual(baseSymbol, "TF")) baseSymbol = "RJ";
      else if (CommonUtil.isEqual(baseSymbol, "DC")) baseSymbol = "DL";

      else if (symbol.startsWith("FDAX")) baseSymbol = "DY";
      else if (symbol.startsWith("FGBL")) baseSymbol = "GG";
      else if (symbol.startsWith("FGBM")) baseSymbol = "HR";
      else if (symbol.startsWith("FESX")) baseSymbol = "FX";
      else if (symbol.startsWith("FGBS")) baseSymbol = "HF";
      else if (symbol.startsWith("FSTX")) baseSymbol = "FS";

      // The year is taken modulo 100 and written without padding.
      int year = getExpiryYear(symbol, expDate) % 100;
      return baseSymbol + getMonthCode(symbol, baseSymbol, expDate) + year;
    }
    // IB index symbols are mapped for four targets by fixed tables with a generic prefix or suffix
    // as default, so "SPX" gives "$SPX", "SPX.XO", ".SPX" and "$SPX" respectively.
    if (from.isIB() && to == Enums$ServiceType.CALTAREX && type == Enums$InstrumentType.INDEX)
    {
      if (CommonUtil.isEqual(symbol, "DTX")) return "$DTX";
      if (CommonUtil.isEqual(symbol, "DJX")) return "$DNS";
      if (CommonUtil.isEqual(symbol, "INDU")) return "$INDU";
      if (CommonUtil.isEqual(symbol, "SPX")) return "$SPX";
      if (CommonUtil.isEqual(symbol, "NDX")) return "$NDX";
      if (CommonUtil.isEqual(symbol, "COMP")) return "$COMPQ";
      return "$" + symbol;
    }
    if (from.isIB() && to == Enums$ServiceType.FENLABEX && type == Enums$InstrumentType.INDEX)
    {
      if (CommonUtil.isEqual(symbol, "DTX")) return "TRAN.X";
      if (CommonUtil.isEqual(symbol, "DJX")) return "TRAN.X";
      if (CommonUtil.isEqual(symbol, "INDU")) return "INDU.X";
      if (CommonUtil.isEqual(symbol, "SPX")) return "SPX.XO";
      if (CommonUtil.isEqual(symbol, "NDX")) return "NDX.X";
      if (CommonUtil.isEqual(symbol, "COMP")) return "COMP.X";
      return symbol + ".X";
    }
    if (from.isIB() && to == Enums$ServiceType.ELDERIO && type == Enums$InstrumentType.INDEX)
    {
      if (CommonUtil.isEqual(symbol, "DTX")) return ".DJT";
      if (CommonUtil.isEqual(symbol, "INDU")) return ".DJI";
      if (CommonUtil.isEqual(symbol, "SPX")) return ".SPX";
      if (CommonUtil.isEqual(symbol, "NDX")) return ".NDX";
      if (CommonUtil.isEqual(symbol, "COMP")) return ".IXIC";
      return "." + symbol;
    }
    if (from.isIB() && to == Enums$ServiceType.BARCHART && type == Enums$InstrumentType.INDEX)
    {
      if (CommonUtil.isEqual(symbol, "DTX")) return "$DOWT";
      if (CommonUtil.isEqual(symbol, "DJX")) return "$DOWT";
      if (CommonUtil.isEqual(symbol, "INDU")) return "$DOWI";
      if (CommonUtil.isEqual(symbol, "SPX")) return "$SPX";
      if (CommonUtil.isEqual(symbol, "NDX")) return "$IUXX";
      if (CommonUtil.isEqual(symbol, "COMP")) return "$NASX";
      return "$" + symbol;
    }

    // IB writes share classes with a space, other services with a dot, so "BRK B" becomes "BRK.B".
    if (from.isIB() && type == Enums$InstrumentType.STOCK)
    {
      return CommonUtil.replace(symbol, " ", ".");
    }

    return symbol;

  }

    private static Map symbolCache = new LinkedHashMap<>();
    private static Map symbolLookup = new LinkedHashMap<>();

    /**
     * The month of the date comes from Util.get and is turned into a letter; a null date gives "".
     */
    private static String monthCode(String sym, Date date) {
        if (date == null) return "";
        return monthLetter(sym, Util.get(Util.MONTH, date));
    }

    // Futures month letter for a zero based month; CL is coded one month ahead
    private static String monthLetter(String sym, int month) {
        // CL is coded one month ahead, so November (10) gives "Z" instead of "X". Indices outside
        // 0 to 11 give "".
        if (Util.in(sym, new String[]{"CL"}) && ++month>11) month -= 11;
        switch(month) {
            case 0: return "F";
            case 1: return "G";
            case 2: return "H";
            case 3: return "J";
            case 4: return "K";
            case 5: return "M";
            case 6: return "N";
            case 7: return "Q";
            case 8: return "U";
            case 9: return "V";
            case 10: return "X";
            case 11: return "Z";
        }
        return "";
    }

    /**
     * Month letter followed by the last digit of the year, e.g. "Z4".
     */
    private static String contractCode(String sym, Date date) {
        return monthCode(sym, date) + Util.getYear(date)%10;
    }

    /**
     * Year digit first, then the letter of month Util.getMonth(date)+1.
     */
    private static String yearDigitMonthCode(String sym, Date date) {
        String month = monthLetter(sym, Util.getMonth(date)+1);
        return Util.getYear(date)%10 + month;
    }

    /**
     * Applies per-service spellings to a stock ticker. For ELDERIO the ticker is upper-cased and
     * listed tickers get an exchange suffix: "aapl" gives "AAPL.O" and "IBM" gives "IBM.N".
     */
    public static String toServiceSymbol(String sym, Enums$ServiceType stype) {
        if (stype == Enums$ServiceType.ELDERIO) {
            // The symbol is upper cased here, so every ELDERIO result, suffixed or not, comes
            // back in upper case.
            sym = sym.toUpperCase();
            // NASDAQ
            if (Util.in(sym.toUpperCase(), new String[]{"BIDU", "COST", "DECK", "FSLR", "LULU", "NFLX", "QCOM", "SBUX", "SHLD", "SNDK", "TXN", "WYNN", "QQQ",
                        "AAPL", "MSFT", "EBAY", "GOOG", "GOOGL", "CSCO", "INTC", "YHOO", "AMZN"}))
                return sym+".O";
            // NYSE
            if (Util.in(sym.toUpperCase(), new String[]{"AEO", "BTU", "CSX", "DE", "FCX", "FDX", "GS", "HAL", "HD", "HES", "KO", "LOW", "PBR", "PHM", "POT", "RIG",
                        "UA", "VLO", "XOM", "AXP", "BAC", "CAT", "USB", "IBM", "HPQ", "WMT", "JCP", "DIS", "GE", "MCD", "MAN", "C", "F", "TM", "HMC", "ORCL"}))
                return sym+".N";
            // The dotted, spaced and joined spellings of these two share classes all give the root
            // with a lower-case class letter, "BRKa" or "BRKb".
            if (Util.in(sym.toUpperCase(), new String[]{"BRK.A", "BRK A", "BRKA"}))
                return "BRKa";
            if (Util.in(sym.toUpperCase(), new String[]{"BRK.B", "BRK B", "BRKB"}))
                return "BRKb";
        }
        // IB writes the class after a space ("BRK B"). stype must not be null, since isIB is
        // called on it.
        if (stype.isIB()) {
            if (Util.in(sym.toUpperCase(), new String[]{"BRK.A", "BRK A", "BRKA"}))
                return "BRK A";
            if (Util.in(sym.toUpperCase(), new String[]{"BRK.B", "BRK B", "BRKB"}))
                return "BRK B";
        }
        // TRADIER and BRIVATO use '/' as class separator, so "BRK.B" gives "BRK/B". ELDERIO
        // tickers without a listed suffix also reach this line and come back upper-cased.
        if ((stype == Enums$ServiceType.TRADIER || stype == Enums$ServiceType.BRIVATO) && sym.indexOf('.') >= 0)
            sym = Util.replace(sym, ".", "/");
        return sym;
    }

    /**
     * Each service names the same index differently. Unmatched services get the default branch,
     * and FTSE is known only to ELDERIO and GOOGLE, so callers must handle a null result.
     */
    public static String getIndexSymbol(Enums$Symbol s, Enums$ServiceType stype) {
        // Switching on a null enum throws NullPointerException, so both arguments must be set.
        // Missing cases fall to default: DJT on CALTAREX gives "$DTX" and NASDAQ_100 on
        // TRADE_STATION gives "$NDX".
        switch(s) {
        case SP500:
            switch(stype) {
            case FENLABEX:
                return "SPX.XO";
            case CALTAREX:
                return "$SPX";
            case ELDERIO:
                return ".SPX";
            case BARCHART:
                return "$SPX";
            case TRADE_STATION:
                return "$INX";
            case GOOGLE:
                return ".INX";
            case DITTO_TRADE:
                return "$SPX";
            case MEINTRADE:
            case IB:
                return "SPX";
            case TRADEKING:
                return "$SPX";
            case TDA:
                return "$SPX.X";
            default:
                return "$SPX";
            }
        case DJIA:
            switch(stype) {
            case FENLABEX:
                return "INDU.X";
            case CALTAREX:
                return "$INDU";
            case ELDERIO:
                return ".DJI";
            case BARCHART:
                return "$DOWI";
            case TRADE_STATION:
                return "$INDU";
            case GOOGLE:
                return ".DJI";
            case DITTO_TRADE:
                return "$INDU";
            case MEINTRADE:
            case IB:
                return "INDU";
            case TRADEKING:
                return "$DJI";
            case TDA:
                return "$DJI";
            default:
                return "$INDU";
            }
        case DJT:
            switch(stype) {
            case FENLABEX:
                return "TRAN.X";
            case ELDERIO:
                return ".DJT";
            case BARCHART:
                return "$DOWT";
            case TRADE_STATION:
                return "$TRAN";
            case GOOGLE:
                return ".DJT";
            case MEINTRADE:
            case IB:
                return "DTX";
            case TRADEKING:
                return "$TRAN";
            case TDA:
                return "$DJT";
            default:
                return "$DTX";
            }
        case NASDAQ_100:
            switch(stype) {
            case FENLABEX:
                return "NDX.X";
            case CALTAREX:
                return "$NDX";
            case ELDERIO:
                return ".NDX";
            case BARCHART:
                return "$IUXX";
            case GOOGLE:
                return ".NDX";
            case MEINTRADE:
            case IB:
                return "NDX";
            case TRADEKING:
                return "$NDX";
            case TDA:
                return "$NDX.X";
            default:
                return "$NDX";
            }
        case NASDAQ_COMP:
            switch(stype) {
            case FENLABEX:
                return "COMPX.X";
            case CALTAREX:
                return "$COMPQ";
            case ELDERIO:
                return ".IXIC";
            case BARCHART:
                return "$NASX";
            case TRADE_STATION:
                return "$COMPX";
            case GOOGLE:
                return ".IXIC";
            case DITTO_TRADE:
                return "$COMPQ";
            case MEINTRADE:
            case IB:
                return "COMP";
            case TRADEKING:
                return "$COMPQ";
            case TDA:
                return "$COMPX";
            default:
                return "$COMPQ";
            }
        case FTSE:
            switch(stype) {
            case ELDERIO:
                return ".FTSE";
            case GOOGLE:
                return ".FTSE";
            default:
                return null;
            }
        }
        return null;
    }

    /**
     * Dispatches by instrument type: cash pairs by currency, futures by the tick of their root,
     * crypto by pair, and a null or other type gives 0.01. Unknown crypto pairs give 0 from
     * getCryptoMinTick.
     */
    public static double getMinTick(String symbol, Enums$InstrumentType type) {
        if (type == null) return .01;
        switch(type) {
        case CASH: return getForexMinTick(symbol);
        case FUTURE: return getTickSize(getRootSymbol(symbol));
        case CRYPTO_CURRENCY: return getCryptoMinTick(symbol);
        }
        return .01;
    }

    /**
     * Reduces the pair to six letters before the table checks. "EUR/USD" and "EURUSD=R" give
     * "EURUSD", "EURUSD.FXCM" is cut at its last '.' because it has eight or more characters,
     * "EUR.USD" just loses its dot, and a bare "JPY" becomes "USDJPY".
     */
    public static double getForexMinTick(String sym) {
        String orgSym = sym;
        sym = Util.normalize(sym);
        sym = Util.replace(sym, "=R", "");
        sym = Util.replace(sym, "^", "");
        sym = Util.replace(sym, "+", "");
        sym = Util.replace(sym, "/", "");
        sym = Util.replace(sym, "=", "");
        // Strips a leading "DR"; text after a space or an '@' past the first character is dropped.
        if (sym.startsWith("DR")) sym = sym.substring(2);
        if (sym.indexOf(' ')>0) sym = sym.substring(0, sym.indexOf(' '));
        if (sym.indexOf('@')>0) sym = sym.substring(0, sym.indexOf('@'));
        if (sym.indexOf('.')>0 && sym.length() >= 8) sym = sym.substring(0, sym.lastIndexOf('.'));
        sym = Util.replace(sym, ".", "");
        if (sym.length() == 3) sym = "USD" + sym;

        // Anything still not six letters logs a warning and falls back to the five-decimal
        // default.
        if (sym.length() != 6) {
            Util.LOG.warning("SymbolUtil::getFOREXMinTick() invalid symbol: "+orgSym+" sym<"+sym+">");
            return .00001;
        }
        sym = sym.intern();

        // The lists are checked in order and the first match wins; "USDJPY" gives 0.001, and
        // "EURUSD", in no list, gives 0.00001.
        if (Util.in(sym, new String[]{"USDHKD", "USDZAR", "USDSGD", "USDTRY", "USDCZK", "GBPHKD", "GBPZAR", "GBPSGD", "GBPTRY", "GBPCZK",
                    "CADHKD", "CADZAR", "CADSGD", "CADTRY", "CADCZK", "AUDHKD", "AUDZAR", "AUDSGD", "AUDTRY", "AUDCZK", "EURHKD", "EURZAR", "EURSGD", "EURTRY", "EURCZK", "CHFHKD", "CHFZAR"})) {
            return .000001;
        }
        if (Util.in(sym, new String[]{"USDHUF", "USDCNY", "EURHUF", "GBPHUF", "CADHUF", "AUDHUF", "TRYJPY"})) return .0001;

        if (Util.in(sym, new String[]{"USDJPY", "EURJPY", "GBPJPY", "CADJPY", "AUDJPY", "USDTHB", "USDINR", "HKDJPY", "ZARJPY", "SGDJPY", "SEKJPY", "NZDJPY", "CHFJPY"}))
            return .001;
        if (Util.in(sym, new String[]{"XAGJPY", "XAUJPY"})) return .1;
        if (Util.in(sym, new String[]{"XAUXAG", "XAUUSD", "XAUAUD", "XAUGBP", "XAUEUR", "XAUCAD", "XAUHKD", "XAUNZD", "XAUSGD", "XAUCHF"})) return .001;

        return .00001;
    }

    /**
     * A pip is ten ticks: 0.0001 for "EURUSD", 0.01 for "USDJPY".
     */
    public static double getForexPipSize(String sym) {
        return getForexMinTick(sym)*10;
    }

    /**
     * After Util.normalize, '/' and '^' are removed, so "BTC/USD" is looked up as "BTCUSD" and
     * gives 0.01. An empty result gives 0.01, an unlisted pair 0.
     */
    public static double getCryptoMinTick(String sym) {
        sym = Util.normalize(sym);
        sym = Util.replace(sym, "/", "");
        sym = Util.replace(sym, "^", "");
        if (Util.isEmpty(sym)) return .01;
        switch(sym) {
        case "BTCUSD":
        case "BTCEUR":
        case "BTCGBP":
        case "BTCJPY":
        case "BTCCAD":
        case "BTCAUD":
            return .01;

        case "BTGUSD":
        case "BT2USD":
        case "BCHUSD":
        case "BCHEUR":
        case "BCHGBP":
        case "BCHJPY":
        case "BCHCAD":
        case "BCHAUD":
            return .01;

        case "BTGBTC":
        case "BT2BTC":
            return .00001;

        case "BCHBTC":
            return .0001;

        case "ETHBTC":
        case "LTCBTC":
        case "XMRBTC":
        case "ZECBTC":
        case "DASHBTC":
            return .00001;

        case "DOGEUSD":
        case "DOGEUSDT":
        case "DOGEEUR":
        case "DOGECAD":
        case "DOGEAUD":
        case "DOGEBUSD":
        case "DOGEUSDC":
            return .00001;

        case "XRPBTC":
        case "XLMBTC":
        case "WAVESBTC":
        case "OMGBTC":
        case "ETPBTC":
        case "NXTBTC":
        case "DATBTC":
        case "STXBTC":
        case "XEMBTC":
        case "XVGBTC":
            return .00000001;

        case "USDTBTC":
            return .000000001;

        case "NEOBTC":
        case "SANBTC":
        case "ETCBTC":
        case "LSKBTC":
        case "REPBTC":
        case "DOGEETH":
            return .000001;

        case "IOTBTC":
        case "EOSBTC":
        case "STRATBTC":
        case "CVCBTC":
        case "DOGEBTC":
            return .0000001;

        case "ETHUSD":
        case "ETHEUR":
        case "ETHGBP":
        case "ETHJPY":
        case "ETHCAD":
        case "ETHAUD":
            return .01;

        case "LTCUSD":
        case "LTCEUR":
        case "LTCCAD":
        case "LTCAUD":
            return .01;

        case "XMRUSD":
        case "XMREUR":
        case "XMRGBP":
            return .01;

        case "ZECUSD":
        case "ZECEUR":
            return .01;

        case "DASHUSD":
        case "DASHEUR":
        case "DASHGBP":
            return .01;

        case "XRPUSD":
        case "XRPEUR":
        case "IOTUSD":
        case "USDTUSD":
        case "CVCUSD":
            return .0001;

        case "NEOUSD":
        case "WAVESUSD":
        case "OMGUSD":
        case "EOSUSD":
        case "ETPUSD":
        case "SANUSD":
        case "STRATUSD":
        case "ETCUSD":
            return  .01;

        case "XLMUSD":
        case "NXTUSD":
        case "DATUSD":
        case "STXUSD":
        case "EXMUSD":
        case "REPUSD":
            return .0001;

        case "LSKUSD":
            return .01;

        case "XVGUSD":
            return .000001;

        case "PTOYBTC":
            return .00000001;
        }

        return 0;
    }
  private static Map<String, ContractSeries> fenlabexSymbols = new LinkedHashMap<>();
  /**
   * Maps a root to the only month letters its contracts may use, filled by putLetters in the
   * static block. A root without an entry accepts every letter, and several roots share one list
   * object.
   */
  private static Map lookupCache = Collections.synchronizedMap(new HashMap<>());

  // Returns a readable description for a crypto currency pair symbol, or null if the pair is not known
  public static String getCryptoDescription(String symbol)
  {
    // Same normalization as getCryptoMinTick, so "BTC/USD" and "^BTCUSD" both find "BTCUSD".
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
    // "US" is answered with 1/32 before the tables. Otherwise the first table holding the key
    // decides, so "ZC" gets 0.25 from bySymbol even though its OEC variant carries 0.0025.
    if (CommonUtil.isEqual(symbol, "US")) return (1.0 / 32.0);
    ContractSeries series = bySymbol.get(symbol);
    if (series == null) series = tradeKingSymbols.get(symbol);
    if (series == null) series = barchartSymbols.get(symbol);
    if (series == null) series = ctsSymbols.get(symbol);
    if (series == null) series = tradeStationSymbols.get(symbol);
    if (series == null) series = brivatoSymbols.get(symbol);
    if (series == null) series = cqgSymbols.get(symbol);
    if (series == null) series = oecSymbols.get(symbol);
    // Last try with YC/YW remapped to XC/XW for the OEC mini grain roots.
    if (series == null) series = oecSymbols.get(remapLegacyRoot(symbol));
    if (series == null) return .01;
    return series.tickSize;
  }

  /**
   * Same table order as getTickSize but returns null for an unknown key; getContractName2 returns
   * "" instead.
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
   * Reads only the CQG table, so "EP" gives "E-Mini S&P 500" while "ES" gives null.
   */
  public static String getCqgContractName(String symbol)
  {
    ContractSeries series = cqgSymbols.get(symbol);
    if (series == null) return null;
    return series.contractName;
  }

  private static String buildInstrumentSymbol(MWInstrument inst) {
    // Root of the instrument's underlying, or of its symbol, in the source service's spelling.
    return getServiceSymbol(getUnderlyingKey(inst), inst.getSymbol(), inst.getType(), inst.getSourceType());
  }

  private static String getServiceSymbol(String underlying, String symbol, Enums$InstrumentType type, Enums$ServiceType srcType)
  {
    // An empty underlying falls back to the symbol. For non-IB services a root still starting with
    // '@' or '/' keeps its next two characters, so "/ESZ24" gives "/ES" from getRootSymbol and
    // then "ES".
    String rootSymbol = getRootSymbol(CommonUtil.isEmpty(underlying) ? symbol : underlying);
    // IB futures take the root from the symbol length instead: five characters keep three
    // ("MESZ4"), fewer than three keep all, otherwise two ("ESZ4").
    if ((srcType != null) && srcType.isIB() && ((type == Enums$InstrumentType.FUTURE) || (type == Enums$InstrumentType.CONT_FUTURE))) {
      if (symbol.length() == 5) rootSymbol = symbol.substring(0, 3);
      else if (symbol.length() < 3) rootSymbol = symbol;
      else rootSymbol = symbol.substring(0, 2);
    }
    else if (!CommonUtil.isEmpty(rootSymbol) && (rootSymbol.startsWith("@") || rootSymbol.startsWith("/")) && (rootSymbol.length() > 2)) rootSymbol = rootSymbol.substring(1, 3);
    // CQG roots are translated to the platform's roots, so "EP" gives "ES" and "DA6" gives "6A".
    if ((srcType != null) && srcType.isCQG()) rootSymbol = normalizeCqgSymbol(rootSymbol);
    return rootSymbol;
  }

  /**
   * Splits a contract symbol into root, month and year. A leading non-alphanumeric character is
   * dropped first, so "/ESZ24" gives {"ES","Z","24"}.
   */
  public static String[] splitSymbol(String str) {
    if (CommonUtil.isEmpty(str)) return null;
    if (!Character.isLetterOrDigit(str.charAt(0))) str = str.substring(1);
    // Long symbols are tried first as the spaced form with three parts (root, month name, year),
    // then as the four-digit form whose last four characters are month and year: "FDXS1224" gives
    // {"FDXS","12","24"}. The digit count covers the whole string, not only its end.
    if (str.length() > 7) {
      int cnt = 0;
      for(int i=0; i < str.length(); i++)
        if (str.charAt(i) == ' ') cnt++;
      if (cnt > 1) {
        List<String> l = CommonUtil.split(str, ' ', true);
        if (l.size() == 3) return l.toArray(new String[0]);
      }
      int digitCount = 0;
      for(int i=str.length()-1; i >= 0; i--) {
        if(Character.isDigit(str.charAt(i))) digitCount++;
      }
      if (digitCount == 4) {
        int len = str.length();
        String symbol = str.substring(0, len - 4);
        String month = str.substring(len - 4, len - 2);
        String year = str.substring(len - 2);
        return new String[] {symbol, month, year};
      }
    }
    // Otherwise the last non-digit character is the month letter, so "ESZ4" gives {"ES","Z","4"};
    // a string of digits only gives null.
    int pos = -1;
    for(int i=str.length()-1; i >= 0; i--)
      if (!Character.isDigit(str.charAt(i))) { pos = i; break; }
    if (pos < 0) return null;
    return new String[] {str.substring(0, pos), str.substring(pos, pos+1), str.substring(pos+1)};
  }

  /** Either returns the expiry month code for the passed month or extracts the month code from the alias, such as $NQH21 */
  private static String getMonthCode(String alias, String rootSymbol, Date expiryDate) {
    // An empty alias takes the month letter from the expiry date.
    if (CommonUtil.isEmpty(alias))
      return monthCode(rootSymbol, expiryDate);
    // Scans from the end for the last letter, skipping index 0, so "$NQH21" gives "H".
    for (int i=alias.length()-1; i > 0; i--)
      if (Character.isLetter(alias.charAt(i)))
        return ""+alias.charAt(i);
    return monthCode(rootSymbol, expiryDate);
  }

  /** Returns a standard contract symbol for the passed currency, CFD, index, stock, or future */
  public static String getStandardSymbol(MWInstrument inst) {
    // Options have no standard symbol.
    if (inst.isOption()) return null;
    if (inst.isCash() || (inst.getType() == Enums$InstrumentType.CRYPTO_CURRENCY)) {
      // Cash and crypto pairs use the six-letter form, e.g. "EUR/USD" gives "EURUSD"; a pair that
      // does not normalize is returned as given.
      return normalizeFxSymbol(inst.getSymbol());
    }
    else if (inst.isCFD()) {
      // Only USD-quoted CFDs named SPX500, NAS100 or US30 (after the part before '/' is cleaned)
      // are returned; any other CFD falls through to the index, stock and future tests below.
      if (!CommonUtil.isEqual(inst.getCurrency(), "USD")) return null;
      String symbol = inst.getSymbol();
      int idx = symbol.indexOf('/');
      if (idx > 0) symbol = symbol.substring(0, idx);
      symbol = cleanSymbol(symbol);
      if (CommonUtil.isOneOf(symbol, new String[]{"SPX500", "NAS100", "US30"})) return symbol;
    }
    if (inst.isIndex()) {
      // Indexes are compared after '$', '.' and '@' are removed, the text cleaned and upper-cased,
      // so "$SPX.X" becomes "SPXX" and gives "$SPX". An unmatched index gives null.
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
      // SMART has no listing of its own, so the primary exchange is used instead. NASDAQ and NYSE
      // aliases are folded and other exchanges give null, so "AAPL" on "NASD" gives "AAPL.NASDAQ".
      if (CommonUtil.isEqual(exchange, "SMART"))
        exchange = inst.getPrimaryExchange();
      if (CommonUtil.isEmpty(exchange)) return null;
      exchange = exchange.toUpperCase();
      if (CommonUtil.isOneOf(exchange, new String[]{"NASD", "NAS", "NGSM"}))
        exchange = "NASDAQ";
      if (CommonUtil.isOneOf(exchange, new String[]{"NYSE_AMEX", "NYSEARCA", "ARCX"}))
        exchange = "NYSE";
      if (!CommonUtil.isOneOf(exchange, new String[]{"NYSE", "NASDAQ"}))
        return null;
      String root = cleanSymbol(CommonUtil.replace(CommonUtil.replace(CommonUtil.replace(inst.getSymbol(), "$", ""), ".", ""), "@", ""));
      return root+"."+exchange;
    }
    else if (inst.isFuture()) {
      String exchange = inst.getExchange();
      if (CommonUtil.isEmpty(exchange)) return null;
      exchange = exchange.toUpperCase();
      // Exchange aliases are folded into CME and CBOT, and only the listed exchanges have standard
      // futures symbols.
      if (CommonUtil.isOneOf(exchange, new String[]{"GLOBEX", "GLOBEX_RT", "CMEMINI"})) exchange = "CME";
      if (CommonUtil.isOneOf(exchange, new String[]{"CBOTMINI"})) exchange = "CBOT";
      if (!CommonUtil.isOneOf(exchange, new String[]{"CME", "CBOT", "COMEX", "NYBOT", "NYMEX", "ICE", "EUREX"})) return null;
      String rootSymbol = buildInstrumentSymbol(inst);
      Date expiry = inst.getExpiryDate();
      // Continuous futures and those without expiry keep "@" + root; dated contracts add the month
      // letter and a two-digit year, e.g. "@ESZ24".
      String contractSymbol = "@"+rootSymbol;
      if (!isAliasFuture(inst) && (expiry != null)) {
        String monthCode = getMonthCode(inst.getSymbol(), rootSymbol, expiry);
        int year = getExpiryYear(inst.getSymbol(), expiry);
        contractSymbol += monthCode + formatExpiryDigits(year, true);
      }
      return contractSymbol;
    }
    return null;
  }

  public static String getBarchartSymbol(MWInstrument ins) {
    // Only indexes and stocks have a Barchart symbol here. TDA and TDA2 sources already use
    // Barchart's form, so their symbol is returned unchanged.
    if (!ins.isIndex() && !ins.isStock()) return null;
    if (CommonUtil.inArray(ins.getSourceType(), Enums$ServiceType.TDA, Enums$ServiceType.TDA2)) return ins.getSymbol();
    if (ins.isIndex()) {
      // Same alias groups as getStandardSymbol, mapped to Barchart's "_X" codes; an unmatched
      // index gives null.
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
      return null;
    }
    else {
      // Stocks are only cleaned, so "BRK.B" gives "BRK_B".
      return cleanSymbol(ins.getSymbol());
    }
  }
  

  public static String getFenlabexSymbol(MWInstrument ins) {
    // FENLABEX symbols are returned unchanged only for index, stock, cash and future instruments.
    // Anything else gives null even from an FENLABEX source.
    if (!ins.isIndex() && !ins.isStock() && !ins.isCash() && !ins.isFuture()) return null;
    if (CommonUtil.inArray(ins.getSourceType(), Enums$ServiceType.FENLABEX)) return ins.getSymbol();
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
      // Only stocks reach this branch unconverted, since indexes return above and the guard admits
      // only stocks, cash and futures.
      if (!ins.isFuture() && !ins.isCash()) return cleanSymbol(ins.getSymbol());
      // Cash and futures are converted to FenlaBex first and then cleaned. An IB "EUR.USD" without
      // stored symbolData becomes "EURUSD.FXCM" and then "EURUSD_FXCM".
      return cleanSymbol(getVendorSymbol(ins, ins.getSourceType(), Enums$ServiceType.FENLABEX));
    }
  }

  public static List getFutureSymbols(MWInstrument ins) {
    // Null, non-futures and continuous aliases all give the shared immutable empty list.
    if (ins == null) return Collections.EMPTY_LIST;
    // A dated future gives a single entry "@" + root, e.g. "@ES", without month or year.
    if (ins.isFuture() && !isAliasFuture(ins)) return CommonUtil.toList(new String[] {"@" + buildInstrumentSymbol(ins)});
    return Collections.EMPTY_LIST;
  }

  public static Date getContractExpiration(String name, String contract, Enums$ServiceType sourceType) {
    // The contract name is reduced to its root and looked up in the source's table; IB remaps
    // YC/YW, and unknown or null sources use the base table.
    name = getRootSymbol(name);
    ContractSeries fgf = null;
    if (sourceType == Enums$ServiceType.FENLABEX) {
      // FenlaBex keys usually carry '@', so a bare root is retried with it.
      fgf = fenlabexSymbols.get(name);
      if (fgf == null) fgf = fenlabexSymbols.get("@" + name);
    }
    else if (sourceType == Enums$ServiceType.TRADEKING) {
      fgf = tradeKingSymbols.get(name);
    }
    else if (sourceType != null && sourceType.isOEC()) {
      fgf = oecSymbols.get(name);
    }
    else if (sourceType != null && sourceType.isCQG()) {
      fgf = cqgSymbols.get(name);
    }
    else if (sourceType != null && sourceType.isCTS()) {
      fgf = ctsSymbols.get(name);
    }
    else if (sourceType == Enums$ServiceType.BARCHART) {
      fgf = barchartSymbols.get(name);
    }
    else if (sourceType == Enums$ServiceType.TRADE_STATION) {
      fgf = tradeStationSymbols.get(name);
    }
    else if (sourceType == Enums$ServiceType.BRIVATO) {
      fgf = brivatoSymbols.get(name);
    }
    else if (sourceType != null && sourceType.isIB()) {
      fgf = bySymbol.get(remapLegacyRoot(name));
    }
    else {
      fgf = bySymbol.get(name);
    }
    if ( fgf == null) return null;

    // Scans the contracts for each of ten consecutive years starting with the current one and
    // returns the first exact symbol match. A contract not listed within that window gives null, as
    // does an unknown root.
    int year = CommonUtil.getYear(System.currentTimeMillis());
    for (int i = 0; i < 10; i++) {
      // Contracts are generated in the source service's spelling, so contract must be written the
      // same way, with the year digits that service uses, to match.
      Iterator it = fgf.contractsFor(year, sourceType).iterator();
      while (it.hasNext()) {
        InstrumentSettings b = (InstrumentSettings)it.next();
        if (CommonUtil.isEqual(b.getSymbol(), contract)) {
          return b.getExpiration();
        }
      }
      year++;
    }
    return null;
  }

  /**
   * Point value of a product, or 0 when unknown. Same tables as getTickSize, but ctsSymbols is
   * consulted after cqgSymbols here.
   */
  public static double getPointValue(String code) {
    ContractSeries fgf = null;
    fgf = bySymbol.get(code);
    if (fgf == null) fgf = tradeKingSymbols.get(code);
    if (fgf == null) fgf = barchartSymbols.get(code);
    if (fgf == null) fgf = tradeStationSymbols.get(code);
    if (fgf == null) fgf = brivatoSymbols.get(code);
    if (fgf == null) fgf = cqgSymbols.get(code);
    if (fgf == null) fgf = ctsSymbols.get(code);
    if (fgf == null) fgf = oecSymbols.get(code);
    if (fgf == null) fgf = oecSymbols.get(remapLegacyRoot(code));
    if (fgf == null) return 0;
    return fgf.pointValue;
  }
  
  /**
   * Gathers contracts for the current year and the next three years, then drops those already
   * expired.
   */
  public static List getRithmicContracts() {
    // Contracts are generated for every base root with RITHMIC naming through listContracts.
    int year = CommonUtil.getYear(System.currentTimeMillis());
    List ret = new ArrayList();
    for (String name : bySymbol.keySet()) {
      ret.addAll(listContracts(name, year, Enums$ServiceType.RITHMIC));
      ret.addAll(listContracts(name, year + 1, Enums$ServiceType.RITHMIC));
      ret.addAll(listContracts(name, year + 2, Enums$ServiceType.RITHMIC));
      ret.addAll(listContracts(name, year + 3, Enums$ServiceType.RITHMIC));
    }
    // Iterates a copy so entries can be removed from ret without a
    // ConcurrentModificationException.
    for (InstrumentSettings c : new ArrayList<InstrumentSettings>(ret)) {
      if (c.getExpiration().getTime() < System.currentTimeMillis()) ret.remove(c);
    }
    return ret;
  }

  /**
   * Same four-year window and expiry filter over the CTS table.
   */
  public static List getCtsContracts() {
    int year = CommonUtil.getYear(System.currentTimeMillis());
    List ret = new ArrayList();
    for (String name : ctsSymbols.keySet()) {
      ret.addAll(listCts(name, year));
      ret.addAll(listCts(name, year + 1));
      ret.addAll(listCts(name, year + 2));
      ret.addAll(listCts(name, year + 3));
    }
    for (InstrumentSettings c : new ArrayList<InstrumentSettings>(ret)) {
      if (c.getExpiration().getTime() < System.currentTimeMillis()) ret.remove(c);
    }
    return ret;
  }

  /**
   * Same window over the FenlaBex table; getFenlabexContractsFor strips '@' from each base symbol.
   */
  public static List getFenlabexContracts() {
    int year = CommonUtil.getYear(System.currentTimeMillis());
    List ret = new ArrayList();
    for (String name : fenlabexSymbols.keySet()) {
      ret.addAll(getFenlabexContractsFor(name, year));
      ret.addAll(getFenlabexContractsFor(name, year + 1));
      ret.addAll(getFenlabexContractsFor(name, year + 2));
      ret.addAll(getFenlabexContractsFor(name, year + 3));
    }
    for (InstrumentSettings c : new ArrayList<InstrumentSettings>(ret)) {
      if (c.getExpiration().getTime() < System.currentTimeMillis()) ret.remove(c);
    }
    return ret;
  }

  /**
   * Direct key lookup for the current year and the two after it. An unknown code gives an empty
   * immutable list without the '/' and '@' retries of lookupContracts.
   */
  public static List getCqgContracts(String code) {
    ContractSeries fgf = cqgSymbols.get(code);
    if (fgf == null) return Collections.EMPTY_LIST;
    int year = CommonUtil.getYear(System.currentTimeMillis());
    List ret = new ArrayList();
    ret.addAll(fgf.contractsFor(year, Enums$ServiceType.CQG));
    ret.addAll(fgf.contractsFor(year + 1, Enums$ServiceType.CQG));
    ret.addAll(fgf.contractsFor(year + 2, Enums$ServiceType.CQG));
    for (InstrumentSettings c : new ArrayList<InstrumentSettings>(ret)) {
      if (c.getExpiration().getTime() < System.currentTimeMillis()) ret.remove(c);
    }
    return ret;
  }
  
  public static List getActiveCqgContracts() {
    int year = CommonUtil.getYear(System.currentTimeMillis());
    List ret = new ArrayList();
    
    // Iterates a copy of the key set.
    for (String code : new ArrayList<String>(cqgSymbols.keySet())) {
      // The window starts a year before the current one, unlike the other vendor lists.
      ret.addAll(getCqgContractsFor(code, year - 1));
      ret.addAll(getCqgContractsFor(code, year));
      ret.addAll(getCqgContractsFor(code, year + 1));
      ret.addAll(getCqgContractsFor(code, year + 2));
      ret.addAll(getCqgContractsFor(code, year + 3));
    }
    for (InstrumentSettings c : new ArrayList<InstrumentSettings>(ret)) {
      if (c.getExpiration().getTime() < System.currentTimeMillis()) ret.remove(c);
    }
    return ret;
  }

  public static List getRecentCqgContracts() {
    int year = CommonUtil.getYear(System.currentTimeMillis());
    List ret = new ArrayList();
    
    for (String code : new ArrayList<String>(cqgSymbols.keySet())) {
      ret.addAll(getCqgContractsFor(code, year - 1));
      ret.addAll(getCqgContractsFor(code, year));
      ret.addAll(getCqgContractsFor(code, year + 1));
      ret.addAll(getCqgContractsFor(code, year + 2));
      ret.addAll(getCqgContractsFor(code, year + 3));
    }
    // keep contracts that expired within the last 14 days
    for (InstrumentSettings c : new ArrayList<InstrumentSettings>(ret)) {
      if (c.getExpiration().getTime() < System.currentTimeMillis() - 1209600000L) ret.remove(c);
    }
    return ret;
  }
  
  /**
   * Every CQG contract from the fixed first year through four years ahead, expired ones included,
   * so the list grows with the number of CQG codes times the number of years.
   */
  public static List getAllCqgContracts() {
    int firstYear = 2002;
    int lastYear = CommonUtil.getYear(System.currentTimeMillis()) + 4;
    List ret = new ArrayList();
    
    for (String code : new ArrayList<String>(cqgSymbols.keySet())) {
      for (int i=firstYear; i<=lastYear; i++) {
        ret.addAll(getCqgContractsFor(code, i));
      }
    }
    return ret;
  }

  public static List getOecContracts() {
    int year = CommonUtil.getYear(System.currentTimeMillis());
    List ret = new ArrayList();
    for (String name : oecSymbols.keySet()) {
      // OEC covers only the current year and the next.
      ret.addAll(listOec(name, year));
      ret.addAll(listOec(name, year + 1));
    }
    for (InstrumentSettings c : new ArrayList<InstrumentSettings>(ret)) {
      if (c.getExpiration().getTime() < System.currentTimeMillis()) ret.remove(c);
    }
    return ret;
  }

  public static List getTradeKingContracts() {
    int year = CommonUtil.getYear(System.currentTimeMillis());
    List ret = new ArrayList();
    for (String name : tradeKingSymbols.keySet()) {
      // TradeKing covers five years, the current year through four years ahead.
      ret.addAll(listTradeking(name, year));
      ret.addAll(listTradeking(name, year + 1));
      ret.addAll(listTradeking(name, year + 2));
      ret.addAll(listTradeking(name, year + 3));
      ret.addAll(listTradeking(name, year + 4));
    }
    for (InstrumentSettings c : new ArrayList<InstrumentSettings>(ret)) {
      if (c.getExpiration().getTime() < System.currentTimeMillis()) ret.remove(c);
    }
    return ret;
  }

  private static List lookupContracts(Map symbols, String code, int year, Enums$ServiceType sourceType) {
    if (symbols.get(code) == null && code.startsWith("/")) code = code.substring(1);
    if (symbols.get(code) == null && code.startsWith("@")) code = code.substring(1);
    ContractSeries s = (ContractSeries)symbols.get(code);
    if (s == null) s = (ContractSeries)symbols.get("/" + code);
    if (s == null) s = (ContractSeries)symbols.get("@" + code);
    // An unknown code is logged at severe level and gives a new empty list that callers may append
    // to.
    if (s == null) {
      CommonUtil.log.severe("SymbolUtil::generateSymbols() unknown base code: " + code + " " + sourceType);
      return new ArrayList();
    }
    // contractsFor builds fresh InstrumentSettings on each call, so callers may modify them.
    return s.contractsFor(year, sourceType);
  }

  private static List listContracts(String code, int year, Enums$ServiceType sourceType) {
    return lookupContracts(bySymbol, code, year, sourceType);
  }

  private static List getFenlabexContractsFor(String code, int year) {
    // Tries the code, then with '@', then for "6E" the "@EU" key under which the static block
    // registers the euro for FenlaBex.
    ContractSeries s = fenlabexSymbols.get(code);
    if (s == null) s = fenlabexSymbols.get("@" + code);
    if (s == null && code.equals("6E")) s = fenlabexSymbols.get("@EU");
    if (s == null) {
      CommonUtil.log.severe("SymbolUtil::generateIQSymbols() unknown base code: " + code);
      return new ArrayList();
    }
    List contracts = s.contractsFor(year, Enums$ServiceType.FENLABEX);
    // Only each contract's base symbol loses its '@'; its symbol is left as generated.
    for (Iterator it=contracts.iterator(); it.hasNext();) {
      InstrumentSettings c = (InstrumentSettings)it.next();
      c.setBaseSymbol(CommonUtil.removeChar(c.getBaseSymbol(), '@'));
    }
    return contracts;
  }

  private static List getIbContractsFor(String code, int year) {
    // IB uses the base table with YC/YW mapped to XC/XW.
    code = remapLegacyRoot(code);
    ContractSeries s = bySymbol.get(code);
    if (s == null) {
      CommonUtil.log.severe("SymbolUtil::generateIBSymbols() unknown base code: " + code);
      return new ArrayList();
    }
    List list = s.contractsFor(year, Enums$ServiceType.IB);
    for (Iterator it=list.iterator(); it.hasNext();) {
      InstrumentSettings c = (InstrumentSettings)it.next();
      decorateIbContract(c, code, year);
    }
    return list;
  }

  private static InstrumentSettings getIbContract(String code, String baseCode, int year) {
    // Finds the IB contract whose letter equals the second argument, a month letter such as "Z".
    // An unknown root, or a letter the product does not list that year, is logged and gives null.
    code = remapLegacyRoot(code);
    ContractSeries s = bySymbol.get(code);
    if (s == null) {
      CommonUtil.log.severe("SymbolUtil::generateIB() unknown base code: " + code);
      return null;
    }
    List list = s.contractsFor(year, Enums$ServiceType.IB);
    for (Iterator it=list.iterator(); it.hasNext();) {
      InstrumentSettings c = (InstrumentSettings)it.next();
      if (!CommonUtil.isEqual(baseCode, c.getLetter())) continue;
      decorateIbContract(c, code, year);
      return c;
    }
    CommonUtil.log.severe("SymbolUtil::generateIB() contract not found: " + code + " " + baseCode + " " + year);
    return null;
  }
  
  private static void decorateIbContract(InstrumentSettings c, String code, int year) {
    // these roots use the root plus the expiration month and year as their symbol
    if (CommonUtil.inArray(code, "YM", "ZB", "ZC", "ZF", "ZN", "ZO", "ZL", "ZR", "ZW", "ZS", "ZT", "UB", "TN", "XC", "XW", "XK")) {
      // The root is padded to five characters and followed by the expiry formatted as "MMM yy" and
      // upper-cased. The resolvers of these roots place the expiry inside the contract month, so
      // the month shown is the contract month.
      c.setSymbol(code + "   " + CommonUtil.formatDate(c.getExpiration(), "MMM yy").toUpperCase());
    }
    if (CommonUtil.inArray(code, "MYM")) {
      // MYM has three letters, so two spaces keep the same five-character padding.
      c.setSymbol(code + "  " + CommonUtil.formatDate(c.getExpiration(), "MMM yy").toUpperCase());
    }
    if (CommonUtil.inArray(code, "SMO")) {
      // SMO uses "SMOSME", the month letter and a one-digit year, e.g. "SMOSMEZ4".
      c.setSymbol("SMOSME" + c.getLetter() + formatExpiryDigits(year, false));
    }
  }
  
  /**
   * True when any service table has the key; getContractsInRange uses it to return an empty list
   * early.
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
  
  private static List getCqgContractsFor(String code, int year) {
    return lookupContracts(cqgSymbols, code, year, Enums$ServiceType.CQG);
  }

  private static List getBarchartContractsFor(String code, int year) {
    return lookupContracts(barchartSymbols, code, year, Enums$ServiceType.BARCHART);
  }

  private static Map ibSymbols = new LinkedHashMap();

  private static Map rootSymbolCache = Collections.synchronizedMap(new HashMap());

  /**
   * The second argument is a year, passed through to lookupContracts.
   */
  private static List listTradeStation(String baseSymbol, int offset)
  {
    return lookupContracts(tradeStationSymbols, baseSymbol, offset, Enums$ServiceType.TRADE_STATION);
  }

  private static List listBrivato(String baseSymbol, int offset)
  {
    return lookupContracts(brivatoSymbols, baseSymbol, offset, Enums$ServiceType.BRIVATO);
  }

  private static List listOec(String baseSymbol, int year)
  {
    return lookupContracts(oecSymbols, baseSymbol, year, Enums$ServiceType.OEC);
  }

  private static List listTradeking(String baseSymbol, int year)
  {
    return lookupContracts(tradeKingSymbols, baseSymbol, year, Enums$ServiceType.TRADEKING);
  }

  private static List listCts(String baseSymbol, int year)
  {
    return lookupContracts(ctsSymbols, baseSymbol, year, Enums$ServiceType.CTS);
  }


  /**
   * dates=true gives the two-digit year zero-padded (2005 gives "05"); false gives the last digit
   * only (2024 gives "4").
   */
  private static String formatExpiryDigits(int year, boolean dates)
  {
    String dateStr = "" + (dates ? year % 100 : year % 10);
    if (dates && dateStr.length() == 1) dateStr = "0" + dateStr;
    return dateStr;
  }

  /**
   * dayOfWeek uses Calendar numbering (SUNDAY=1 to SATURDAY=7), so (3, 6) is the third Friday and
   * (3, 5) the third Thursday.
   */
  private static DateResolver nthWeekdayOfMonthResolver(final int occurrence, final int dayOfWeek) {
    return (int year, int month) -> findNthWeekdayDate(year, month, occurrence, dayOfWeek);
  }

  /**
   * Finds the occurrence-th weekday and steps back tradingDays trading days, skipping days
   * BarAggregator flags. The currency futures' (3, 4, 2) is two trading days before the third
   * Wednesday, normally the Monday.
   */
  private static DateResolver tradingDaysBeforeMonthResolver(final int occurrence, final int dayOfWeek, final int tradingDays) {
    return (int year, int month) -> {
      Calendar monthCal = Calendar.getInstance();
      monthCal.setTimeZone(CommonUtil.EXCHANGE_TZ);
      Date monthStart = findNthWeekdayDate(year, month, occurrence, dayOfWeek);
      monthCal.setTime(monthStart);

      // tradingDays 0 returns the weekday itself, even if it is not a trading day.
      for (int j = 0; j < tradingDays; ++j) {
        // Previous trading day
        do {
          monthCal.add(Calendar.DATE, -1);
          if (!BarAggregator.isNonTradingDay(monthCal.getTimeInMillis(),
              CommonUtil.EXCHANGE_TZ)) {
            break;
          }
        } while (true);
      }
      return monthCal.getTime();
    };
  }

  /**
   * Starts on the 1st at midnight in EXCHANGE_TZ and rolls the day forward until the occurrence-th
   * match; roll changes only the day field, so the date never leaves the month.
   */
  private static Date findNthWeekdayDate(int year, int month, int occurrence, int dayOfWeek) {
    Calendar monthCal = Calendar.getInstance();
    monthCal.setTimeZone(CommonUtil.EXCHANGE_TZ);
    monthCal.clear();
    monthCal.set(Calendar.YEAR, year);
    monthCal.set(Calendar.MONTH, month);
    monthCal.set(Calendar.DATE, 1);

    int count = 0;
    for (int i = 0; i < 31; i++) {
      if (monthCal.get(Calendar.DAY_OF_WEEK) == dayOfWeek) {
        count++;
        if (count == occurrence) {
          break;
        }
      }
      monthCal.roll(Calendar.DATE, true);
    }
    return monthCal.getTime();
  }

  /**
   * Counts trading days back from the end of the contract month: offset 0 is the last trading day
   * (ZT, ZF), 2 the third-to-last (GC) and 7 the eighth-to-last (ZB, ZN).
   */
  private static DateResolver dayOfWeekResolver(int offset)
  {
    return (year, month) -> tradingDayBeforeNextMonth(year, month, offset, CommonUtil.EXCHANGE_TZ);
  }

  /**
   * Same count in the month before, with offset reduced by one: (1) is the last trading day of the
   * previous month (HO, RB, SB) and (3) its third-to-last (NG, QO). For a January contract month
   * -1 turns into January 1, so the count runs through December of the year before.
   */
  private static DateResolver previousWeekdayResolver(int offset)
  {
    return (year, month) -> tradingDayBeforeNextMonth(year, month - 1, offset - 1, CommonUtil.EXCHANGE_TZ);
  }

  /**
   * Counts back from the end of the month two months earlier with offset unchanged, so BB's (0)
   * gets that month's last trading day. Calendar is lenient, so a January contract resolves into
   * November of the year before.
   */
  private static DateResolver secondPreviousWeekdayResolver(int offset)
  {
    return (year, month) -> tradingDayBeforeNextMonth(year, month - 2, offset, CommonUtil.EXCHANGE_TZ);
  }

  /**
   * offset trading days before the given day of the contract month: the grains' (15, 1) is the
   * trading day before the 15th, and offset 0 would return the day itself.
   */
  private static DateResolver tradingDayOffsetResolver(int day, int offset)
  {
    return (year, month) -> tradingDaysBeforeDate(year, month, day, offset, CommonUtil.EXCHANGE_TZ);
  }

  /**
   * Same in the month before, so QM's (25, 4) is four trading days before the 25th of the previous
   * month.
   */
  private static DateResolver tradingDayOffsetBeforeResolver(int day, int offset)
  {
    return (year, month) -> tradingDaysBeforeDate(year, month - 1, day, offset, CommonUtil.EXCHANGE_TZ);
  }

  /**
   * The offset-th trading day counting from the 1st, so HE's (10) is the tenth trading day of the
   * month; the 1st counts only when it trades.
   */
  private static DateResolver weekdayAfterFirstResolver(int offset)
  {
    return (year, month) -> tradingDayAfterFirst(year, month, offset, CommonUtil.EXCHANGE_TZ);
  }

  /**
   * The last trading day of the month falling on dayOfWeek, so GF's (5) is the last trading
   * Thursday; the search covers 28 trading days back from the month end.
   */
  private static DateResolver lastWeekdayResolver(int dayOfWeek)
  {
    return (year, month) -> weekdayBeforeNextMonth(year, month, dayOfWeek, CommonUtil.EXCHANGE_TZ);
  }

  /**
   * Moves forward from the given day to a trading day, then steps back counting trading days. For
   * the Eurex bonds' (10, 2) with the 10th on a Wednesday the result is the Monday.
   */
  private static DateResolver tradingDaysAfterResolver(int day, int offset)
  {
    return (year, month) -> adjustToTradingDays(year, month, day, offset, CommonUtil.EXCHANGE_TZ);
  }

  /**
   * Builds the 1st of the following month at 16:00 in SETTLEMENT_TZ and walks back to the last
   * Friday of the contract month. When that Friday is a non-trading day in HOLIDAY_TZ, the
   * Thursday before it is used.
   */
  private static DateResolver lastFridayBeforeMidMonthResolver()
  {
    return (year, month) -> {
      Calendar cal = Calendar.getInstance(CommonUtil.SETTLEMENT_TZ);
      if (month == Calendar.DECEMBER) {
        year++;
        month = Calendar.JANUARY;
      } else month++;
      cal.clear();
      cal.set(Calendar.YEAR, year);
      cal.set(Calendar.MONTH, month);
      cal.set(Calendar.DATE, 1);
      cal.set(Calendar.HOUR_OF_DAY, 16);
      // Now go back to the last friday of the month
      for (int i = 0; i < 28; ++i) {
        cal.add(Calendar.DAY_OF_MONTH, -1);
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
          if (BarAggregator.isNonTradingDay(cal.getTimeInMillis(),
              CommonUtil.HOLIDAY_TZ)) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
          }
          break;
        }
      }
      return cal.getTime();
    };
  }

  /**
   * December rolls into January of the next year. The loop steps back from the 1st of the next
   * month and stops on the (monthOffset+1)-th trading day it passes; the result is midnight in tz.
   */
  private static Date tradingDayBeforeNextMonth(int year, int month, int monthOffset, TimeZone tz) {
    Calendar cal = Calendar.getInstance();
    cal.setTimeZone(tz);
    cal.clear();
    if (month == Calendar.DECEMBER) {
      year++;
      month = Calendar.JANUARY;
    } else month++;
    cal.set(Calendar.YEAR, year);
    cal.set(Calendar.MONTH, month);
    cal.set(Calendar.DATE, 1);
    int count = 0;
    while (count <= monthOffset) {
      cal.add(Calendar.DAY_OF_MONTH, -1);
      if (!BarAggregator.isNonTradingDay(cal.getTimeInMillis(), tz)) {
        count++;
      }
    }
    return cal.getTime();
  }

  /**
   * Steps back from the given day until offset trading days have been passed; offset 0 returns the
   * day itself.
   */
  private static Date tradingDaysBeforeDate(int year, int month, int dayOfMonth, int offset, TimeZone tz) {
    Calendar cal = Calendar.getInstance();
    cal.setTimeZone(tz);
    cal.clear();
    cal.set(Calendar.YEAR, year);
    cal.set(Calendar.MONTH, month);
    cal.set(Calendar.DATE, dayOfMonth);
    int count = 0;
    while (count < offset) {
      cal.add(Calendar.DATE, -1);
      if (!BarAggregator.isNonTradingDay(cal.getTimeInMillis(), tz)) {
        count++;
      }
    }
    return cal.getTime();
  }

  /**
   * The 1st counts when it trades; the loop then walks forward until offset trading days are
   * counted, so offset 1 gives the 1st or the first trading day after it.
   */
  private static Date tradingDayAfterFirst(int year, int month, int offset, TimeZone tz) {
    Calendar cal = Calendar.getInstance();
    cal.setTimeZone(tz);
    cal.clear();
    cal.set(Calendar.YEAR, year);
    cal.set(Calendar.MONTH, month);
    cal.set(Calendar.DAY_OF_MONTH, 1);
    int count = 0;
    if (!BarAggregator.isNonTradingDay(cal.getTimeInMillis(), tz)) {
      count++;
    }

    while (count < offset) {
      cal.add(Calendar.DATE, 1);
      if (!BarAggregator.isNonTradingDay(cal.getTimeInMillis(), tz)) {
        count++;
      }
    }
    return cal.getTime();
  }

  /**
   * Both loops stop after ten steps, so more than ten non-trading days in a row end the search on
   * the day reached.
   */
  private static Date adjustToTradingDays(int year, int month, int dayOfMonth, int daysAfter, TimeZone tz) {
    Calendar cal = Calendar.getInstance();
    cal.setTimeZone(tz);
    cal.clear();
    cal.set(Calendar.YEAR, year);
    cal.set(Calendar.MONTH, month);
    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    for (int i = 0; i < 10 && BarAggregator.isNonTradingDay(cal.getTimeInMillis(), tz); i++)
      cal.add(Calendar.DAY_OF_MONTH, 1);

    for (int i = 0; daysAfter > 0 && i < 10; i++) {
      if (!BarAggregator.isNonTradingDay(cal.getTimeInMillis(), tz)) daysAfter--;
      cal.add(Calendar.DAY_OF_MONTH, -1);
    }
    return cal.getTime();
  }

  /**
   * Walks back from the 1st of the next month and returns the first trading day on dayOfWeek.
   * Non-matching trading days count toward the limit of 28, non-trading days do not.
   */
  private static Date weekdayBeforeNextMonth(int year, int month, int dayOfWeek, TimeZone tz) {
    Calendar cal = Calendar.getInstance();
    if (month == Calendar.DECEMBER) {
      year++;
      month = Calendar.JANUARY;
    } else month++;
    cal.setTimeZone(tz);
    cal.clear();
    cal.set(Calendar.YEAR, year);
    cal.set(Calendar.MONTH, month);
    cal.set(Calendar.DATE, 1);
    int count = 0;
    while (count < 28) {
      cal.add(Calendar.DATE, -1);
      if (!BarAggregator.isNonTradingDay(cal.getTimeInMillis(), tz)) {
        if (cal.get(Calendar.DAY_OF_WEEK) == dayOfWeek) return cal.getTime();
        else count++;
      }
    }
    return cal.getTime();
  }

  // Returns null if not found
  public static String tradingHoursGroup(String key, Enums$ServiceType serviceType)
  {
    // Accepts continuous spellings: text before a '#' is trimmed and upper-cased, then a leading
    // '@' or '+' is dropped, so "@ES#" and "+CL#" give "ES" and "CL".
    if (CommonUtil.isEmpty(key)) return null;
    else if (key.indexOf('#') > 0) key = CommonUtil.trim(key.substring(0, key.indexOf('#'))).toUpperCase();
    if (key.indexOf('@') == 0) key = CommonUtil.replace(CommonUtil.replace(key, "@", ""), "#", "");
    else if (key.indexOf('+') == 0) key = CommonUtil.replace(CommonUtil.replace(key, "+", ""), "#", "");

    // CQG roots are mapped to platform roots ("CLE" gives "CL"). This runs before upper-casing, so
    // only upper-case CQG roots map.
    if (serviceType != null && serviceType.isCQG())
      key = normalizeCqgSymbol(key);

    if (CommonUtil.isEmpty(key)) return null;
    String g;
    // Only roots match, so a dated symbol like "ESZ24" gives null while "ES" gives
    // TradingHours.CME_EQUITY.
    switch(key.toUpperCase().trim())
    {
      case "BB":
      case "CB":
        g = TradingHours.BRENT_CRUDE;
        break;
      case "CL":
      case "QM":
      case "BZ":
      case "R2":
      case "REB":
      case "QE":
      case "NG":
      case "HP":
      case "QG":
      case "NP":
      case "PPM":
      case "PPD":
      case "HO":
      case "QL":
      case "RBE":
      case "RB":
      case "MCL":
      case "MCLE":
      case "NQG":
        g = TradingHours.CME_ENERGY;
        break;
      case "DD":
      case "DJ":
      case "ZD":
      case "RX":
      case "MNX":
      case "YM":
      case "MYM":
      case "NQ":
      case "MNQ":
      case "ES":
      case "MES":
      case "SP":
      case "RTY":
      case "M2K":
      case "QR":
      case "EMD":
      case "EW":
      case "SMC":
      case "ND":
      case "NK":
      case "NIY":
      case "NC":
      case "ENC":
      case "NKD":
        g = TradingHours.CME_EQUITY;
        break;
      case "6A":
      case "A6":
      case "6B":
      case "B6":
      case "ACD":
      case "AJY":
      case "ANE":
      case "6C":
      case "C6":
      case "CJY":
      case "6D":
      case "D6":
      case "6E":
      case "E7":
      case "EAD":
      case "ECD":
      case "ENK":
      case "PJY":
      case "PSF":
      case "6J":
      case "J6":
      case "NOK":
      case "SEK":
      case "CAD":
      case "6S":
      case "S6":
      case "E6":
      case "M6":
      case "6M":
      case "6N":
      case "N6":
      case "6T":
      case "T6":
      case "6L":
      case "MX6":
      case "M6A":
      case "M6B":
      case "M6E":
      case "MJY":
      case "GMCD":
      case "MSF":
      case "GE":
      case "EDA":
      case "AUD":
      case "CHF":
      case "BRE":
      case "EUR":
      case "GBP":
      case "JPY":
      case "MXP":
      case "NZD":
      case "RUR":
        g = TradingHours.CME_CURRENCY;
        break;
      case "UB":
      case "TN":
      case "ZN":
      case "GTB":
      case "ZT":
      case "Z3N":
      case "OSS":
      case "ZQ":
      case "ZB":
      case "ZF":
      case "SA":
        g = TradingHours.CME_INTEREST;
        break;
      case "MGC":
      case "GC":
      case "QO":
      case "SI":
      case "6Q":
      case "QI":
      case "PL":
      case "PA":
      case "HG":
      case "QC":
      case "HRC":
      case "MQI":
      case "PLE":
      case "PAE":
      case "MQO":
        g = TradingHours.CME_METALS;
        break;
      case "ZL":
      case "ZC":
      case "ZM":
      case "ZO":
      case "ZR":
      case "ZS":
      case "XC":
      case "XK":
      case "XB":
        g = TradingHours.CME_AGRICULTURE;
        break;
      case "GF":
      case "HE":
      case "LE":
        g = TradingHours.CME_FARM;
        break;
      case "ZW":
      case "XW":
      case "KW":
        g = TradingHours.CME_WHEAT;
        break;
      case "OJ":
        g = TradingHours.ICE_FCOJ_A;
        break;
      case "SB":
        g = TradingHours.ICE_SUGAR11;
        break;
      case "KC":
        g = TradingHours.ICE_COFFEE;
        break;
      case "CC":
        g = TradingHours.ICE_COCOA;
        break;
      case "CT":
        g = TradingHours.ICE_COTTON2;
        break;
      case "TF":
        g = TradingHours.ICE_RUSSELL;
        break;
      case "DX":
        g = TradingHours.ICE_CURRENCY;
        break;
      case "MBT":
      case "BTC":
      case "ETH":
      case "ETHR":
        g = TradingHours.CME_CRYPTO;
        break;
      case "DY":
      case "TM":
      case "JM":
      case "FX":
      case "JH":
      case "GG":
      case "HR":
      case "HF":
      case "GX":
      case "DU":
      case "FDAX":
      case "FDXM":
      case "FESX":
      case "FSXE":
      case "FGBL":
      case "FGBM":
      case "FGBS":
      case "FGBX":
      case "FESB":
        g = TradingHours.EUREX;
        break;
      default:
        g = null;
        break;
    }
    return g;
  }

  public static String normalizeCqgSymbol(String sym)
  {
    // Maps a CQG root to the platform's root, mostly the reverse of mapToCqgRoot: "EP" gives "ES",
    // "DA6" gives "6A" and "DD" gives "FDAX". Unlisted roots pass through, and a null argument
    // throws, as switching on a null String does.
    switch (sym)
    {
      case "DA6": // Aussie
        sym = "6A";
        break;
      case "BP6": // British Pound
        sym = "6B";
        break;
      case "CA6": // Canadian Dollar
        sym = "6C";
        break;
      case "EU6": // Euro
        sym = "6E";
        break;
      case "JY6": // Japanese Yen
        sym = "6J";
        break;
      case "BR6": // Brazilian Real
        sym = "6L";
        break;
      case "NE6": // NZ
        sym = "6N";
        break;
      case "SF6": // Swiss Franc
        sym = "6S";
        break;
      case "EP":
        sym = "ES";
        break;
      case "GLE":
        sym = "LE";
        break;
      case "SIE":
        sym = "SI";
        break;
      case "MQC":
        sym = "QC";
        break;
      case "CPE":
        sym = "HG";
        break;
      case "GCE":
        sym = "GC";
        break;
      case "ENQ":
        sym = "NQ";
        break;
      case "SPA":
        sym = "SP";
        break;
      case "ZCE":
        sym = "ZC";
        break;
      case "ZLE":
        sym = "ZL";
        break;
      case "ZME":
        sym = "ZM";
        break;
      case "ZOE":
        sym = "ZO";
        break;
      case "ZRE":
        sym = "ZR";
        break;
      case "ZSE":
        sym = "ZS";
        break;
      case "XB":
        sym = "XB";
        break;
      case "ZWA":
        sym = "ZW";
        break;
      case "KWE":
        sym = "KW";
        break;
      case "CCE":
        sym = "CC";
        break;
      case "CTE":
        sym = "CT";
        break;
      case "KCE":
        sym = "KC";
        break;
      case "OJE":
        sym = "OJ";
        break;
      case "SBE":
        sym = "SB";
        break;
      case "DXE":
        sym = "DX";
        break;
      case "USA":
        sym = "ZB";
        break;
      case "ULA":
        sym = "UB";
        break;
      case "FVA":
        sym = "ZF";
        break;
      case "TYA":
        sym = "ZN";
        break;
      case "TUA":
        sym = "ZT";
        break;
      case "CLE":
        sym = "CL";
        break;
      case "MCLE":
        sym = "MCL";
        break;
      case "QO":
        sym = "BB";
        break;
      case "NQM":
        sym = "QM";
        break;
      case "HOE":
        sym = "HO";
        break;
      case "NGE":
        sym = "NG";
        break;
      case "TFE":
        sym = "TF";
        break;
      // The round trip is not always the identity: mapToCqgRoot sends "QR" and "TF" to "RTY",
      // which stays "RTY" here.
      case "RTY": // E-Mini Russell 2000
        sym = "RTY";
        break;
      case "TNA":
        sym = "TN";
        break;
      case "EMD":
        sym = "EW";
        break;
      case "DD":
        sym = "FDAX";
        break;
      case "DSX":
        sym = "FESX";
        break;
      case "DB": // 10Y Bund future
        sym = "FGBL";
        break;
      case "DL": // 5Y Bobl
        sym = "FGBM";
        break;
      case "DG": // 2Y Schatz
        sym = "FGBS";
        break;
      case "ESB":
        sym = "FESB";
        break;
      case "ETHR":
        sym = "ETH";
        break;
      case "Z10Y":
        sym = "10Y";
        break;
      default:
        break;
    }
    return sym;
  }

  private static List symbolsForYears(String group, Enums$ServiceType serviceType, long startTime, int years)
  {
    // One block of contracts per consecutive year, starting with the year of startTime and
    // delegating each year to symbolsForService.
    int startingYear = CommonUtil.getYear(startTime);
    List symbols = new ArrayList();
    for (int i = 0; i < years; i++) symbols.addAll(symbolsForService(group, serviceType, startingYear++));
    return symbols;
  }

  // 31557600000L ms is one year
  public static List listBarchartSymbols(String baseSymbol, int endYears)
  {
    // Starts endYears back from now and covers endYears + 1 years; with 2 in 2024 that is normally
    // 2022 through 2024.
    return symbolsForYears(baseSymbol, Enums$ServiceType.BARCHART, System.currentTimeMillis() - endYears * 31557600000L, endYears + 1);
  }

  public static List listCqgSymbols(String baseSymbol, int endYears)
  {
    return symbolsForYears(baseSymbol, Enums$ServiceType.CQG, System.currentTimeMillis() - endYears * 31557600000L, endYears + 1);
  }

  public static List listSymbolsForType(String baseSymbol, Enums$ServiceType ty, int years)
  {
    // years consecutive years from the current one; 0 gives an empty list.
    int startingYear = CommonUtil.getYear(System.currentTimeMillis());
    List symbols = new ArrayList();
    for (int i = 0; i < years; i++)
      symbols.addAll(symbolsForService(baseSymbol, ty, startingYear++));
    return symbols;
  }

  public static List symbolsForService(String baseSymbol, Enums$ServiceType serviceType, int targetYear)
  {
    // The CQG, CTS and OEC tests come first, so a type matching several predicates uses the
    // earliest table. Null gives an immutable empty list, and unmatched types read the base table
    // through getContractsForBase.
    if (serviceType == null) return Collections.emptyList();
    else if (serviceType.isCQG())
      return getCqgContractsFor(baseSymbol, targetYear);
    else if (serviceType.isCTS())
      return listCts(baseSymbol, targetYear);
    else if (serviceType.isOEC())
      return listOec(baseSymbol, targetYear);
    else if (serviceType == Enums$ServiceType.TRADEKING)
      return listTradeking(baseSymbol, targetYear);
    else if (serviceType == Enums$ServiceType.FENLABEX)
      return getFenlabexContractsFor(baseSymbol, targetYear);
    else if (serviceType == Enums$ServiceType.BRIVATO)
      return listBrivato(baseSymbol, targetYear);
    else if (serviceType == Enums$ServiceType.BARCHART)
      return getBarchartContractsFor(baseSymbol, targetYear);
    else if (serviceType == Enums$ServiceType.TRADE_STATION)
      return listTradeStation(baseSymbol, targetYear);
    else if (serviceType.isIB())
      return getIbContractsFor(baseSymbol, targetYear);
    else
      return getContractsForBase(baseSymbol, targetYear, serviceType);
  }

  // Symbol is expected as "<contract>.<service type>"
  public static InstrumentSettings findContract(String symbol)
  {
    try
    {
      // Parses "<contract>.<service type>", e.g. "EPZ24.CQG": the contract ends at the first '.',
      // the service name starts after the last one. Contracts of two characters or fewer are
      // rejected.
      String base = symbol.substring(0, symbol.indexOf('.'));
      if (base.length() <= 2) return null;
      String baseSymbol = SymbolUtil.getRootSymbol(base);
      if (CommonUtil.isEmpty(baseSymbol)) return null;
      int i = symbol.lastIndexOf('.');
      // valueOf throws IllegalArgumentException for an unknown service name, and substring throws
      // for a symbol without '.'; the catch below prints both and null is returned.
      Enums$ServiceType serviceType = Enums$ServiceType.valueOf(symbol.substring(i+1));
      // Only CQG, CTS, Rithmic, IB and Trade Station contracts are searched; other services give
      // null.
      if (serviceType.isCQG() || serviceType.isCTS() || serviceType.isRithmic() || serviceType.isIB() || serviceType == Enums$ServiceType.TRADE_STATION)
      {
        // Contracts from the current year on
        List list = SymbolUtil.listSymbolsForType(baseSymbol, serviceType, 5);
        for(Iterator iter = list.iterator(); iter.hasNext();)
        {
          InstrumentSettings is = (InstrumentSettings)iter.next();
          if (CommonUtil.isEqual(is.getSymbol(), base))
            return is;
        }
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public static MWInstrument getNearestInstrument(String root, Enums$ServiceType source) {
    // CQG tables are keyed by CQG roots, so "ES" becomes "EP" first.
    if (source != null && source.isCQG())
      root = mapToCqgRoot(root);

    List<MWInstrument> contracts = getContractsByRoot(root, source);
  	if (CommonUtil.isEmpty(contracts)) return null;
  	MWInstrument next = contracts.get(0);
  	if (contracts.size() == 0) 
  		return next;

  	// The contracts are sorted by expiry, so the loop keeps the first one expiring at least 14
  	// days after now; when none does, the earliest contract is returned.
  	long now = ServiceManager.currentTime();
  	for(MWInstrument instr: contracts) {
  		long time = instr.getExpiryTime();
  		if (time < now + 1209600000L) continue; // expires within the next 14 days
  		if (next.getExpiryTime() < now + 1209600000L || time < next.getExpiryTime())
  			next = instr;
  	}
  	return next;
  }

  /** Returns the underlying key for a contract: the instrument's underlying when set,
      otherwise the root derived from its symbol. */
  private static String getUnderlyingKey(MWInstrument instrument) {
    String underlying = instrument.getUnderlying();
    if (!CommonUtil.isNullOrEmpty(underlying))
      return underlying;
    return getRootSymbol(instrument.getSymbol());
  }

  public static List<MWInstrument> getContracts(MWInstrument instrument, Enums$ServiceType source) {
    // Contracts of the instrument's underlying root on the given source.
    String root = getUnderlyingKey(instrument);
    return getContractsByRoot(root, source);
  }

   // Futures contracts for a root sorted by expiry, supplemented from the symbol tables
	private static List<MWInstrument> getContractsByRoot(String root, Enums$ServiceType source) {
	  List<MWInstrument> list = CommonUtil.toList(new MWInstrument[0]);
    // Letter filter for the root; no entry means every month letter is allowed.
    List<String> letters = (List<String>)lookupCache.get(root);

    // First pass: registered, unexpired, dated, non-alias futures of the source whose underlying
    // key equals root.
    List<MWInstrument> instruments = MWInstrument.getAll();
		for(MWInstrument instr: instruments) {
		  if (!instr.isFuture()) continue; // only futures
			if (instr.isExpiredStrict()) continue;
		  if (instr.getSourceType() != source) continue;
		  if (isAliasFuture(instr)) continue;
		  if (instr.getExpiryDate() == null) continue;

      if (!CommonUtil.equal(getUnderlyingKey(instr), root)) continue;
		  if (source != null && source.isRithmic() && !(!instr.getSymbol().equals(root) && hasLongYearSuffix(instr.getSymbol()))) continue; // Rithmic: only symbols other than the root that pass the suffix check
		  if (!CommonUtil.isEmpty(letters) && !letters.contains(instr.getLetter())) continue; // if letters specified then only accept listed letters
		  if (list.contains(instr)) continue; // don't add twice
		  list.add(instr);
		}
		// Sorted by expiry before the CQG de-duplication, which keeps the first-seen spelling of
		// each contract.
		Collections.sort(list, (a,b)->Long.compare(a.getExpiryTime(), b.getExpiryTime()));

		if (source != null && source.isCQG()) {
		  // CQG may list the same contract under two symbol forms; drop the duplicate
		  List<String> processed = new ArrayList<>();
		  // fillYearDigit gives both spellings one key, "EPZ4" and "EPZ24" both giving "EPZ24". On
		  // the second sighting collapseYearSuffix names the one-digit form, so whichever comes
		  // second, "EPZ4" is the entry removed.
		  for(MWInstrument i: new ArrayList<>(list)) {
        String baseName = fillYearDigit(i.getSymbol());
        if (processed.contains(baseName)) {
          String shortName = collapseYearSuffix(i.getSymbol());
          MWInstrument symbol = null;
          for (MWInstrument i2 : list) {
            if (CommonUtil.equal(i2.getSymbol().toUpperCase(), shortName)) {
              symbol = i2;
              break;
            }
          }
          if (symbol != null) {
            list.remove(symbol);
          }
        } else {
          processed.add(baseName);
        }
      }
    }

		// skip the lookup table if there are at least 5 contracts and the first one expired more than 62 days ago
		if (list.size() >= 5 && list.get(0).getExpiryTime() + 5356800000L < ServiceManager.currentTime()) {
		  return list; 
		}

		// supplement from the lookup table
    List<InstrumentSettings> symbols = symbolsForYears(root, source, ServiceManager.currentTime(), 2);
    for(InstrumentSettings settings: symbols) {
      MWInstrument instr = MWInstrument.byKey(settings.resolveInstrument(source).getKey());
      if (instr != null && instr.isExpiredStrict()) continue;
      if (settings.isExpired()) continue;
      if (!CommonUtil.isEmpty(letters) && !letters.contains(settings.getLetter())) continue; // if letters specified then skip others

      // make sure we dont have a duplicate
      boolean contains = false;
      for (MWInstrument instr2 : list) {
        if (CommonUtil.equal(settings.getSymbol(), instr2.getSymbol())) {
          contains = true; break;
        }
      }
      if (!contains) {
        settings.setServiceType(source);
        list.add(settings.getInstrument());
      }
    }
    // Sorted again because generated contracts are appended after the registered ones.
    Collections.sort(list, (a,b)->Long.compare(a.getExpiryTime(), b.getExpiryTime()));
		return list;
	}

  //------------

	public static MWInstrument getInstrument(String symbol, Enums$ServiceType dataType, boolean quick) {
    // A registered instrument is returned first.
    MWInstrument instr = MWInstrument.get(symbol, dataType);
    if (instr != null) return instr;

	  // Otherwise the symbol is split and its root's contracts for the parsed year are generated:
	  // "MESZ24" gives root "MES" and year 2024. The contract with exactly that symbol is
	  // returned, and created in the registry when quick is set.
	  String parts[] = splitSymbol(symbol);
	  if (parts == null) return null;
	  int year = parseYear(parts[2]);
    List<InstrumentSettings> settings = symbolsForService(parts[0], dataType, year);
    for(InstrumentSettings s: settings) {
       if (CommonUtil.equal(s.getSymbol(), symbol)) {
         instr = s.getInstrument();
         if (quick) MWInstrument.create(instr);
         return instr;
       }
    }
    return null;
  }

	public static MWInstrument getNextContract2(MWInstrument instr, boolean extendedOnly) {
		// Non-futures, continuous aliases and contracts without expiry are returned unchanged, as
		// is any instrument without a source.
		if (instr == null || !instr.isFuture() || instr.getExpiryDate() == null || isAliasFuture(instr)) return instr;

		Enums$ServiceType source = instr.getSourceType();
    if (source == null) return instr;

    String root = getUnderlyingKey(instr);
		int year = getExpiryYear(instr.getSymbol(), instr.getExpiryDate());

    // Contracts of the expiry year and the next, each year in listed month order, so the list runs
    // in expiry order.
    List<InstrumentSettings> contracts = new ArrayList();
		if (source.isCQG()) {
      contracts.addAll(getCqgContractsFor(root, year));
      contracts.addAll(getCqgContractsFor(root, year+1));
		} else if (source.isCTS()) {
      contracts.addAll(listCts(root, year));
      contracts.addAll(listCts(root, year+1));
    } else if (source.isOEC()) {
      contracts.addAll(listOec(root, year));
      contracts.addAll(listOec(root, year+1));
    } else if (source == Enums$ServiceType.TRADEKING) {
      contracts.addAll(listTradeking(root, year));
      contracts.addAll(listTradeking(root, year+1));
    } else if (source == Enums$ServiceType.FENLABEX) {
      contracts.addAll(getFenlabexContractsFor(root, year));
      contracts.addAll(getFenlabexContractsFor(root, year+1));
    } else if (source == Enums$ServiceType.BRIVATO) {
      contracts.addAll(listBrivato(root, year));
      contracts.addAll(listBrivato(root, year+1));
    } else if (source == Enums$ServiceType.BARCHART) {
      contracts.addAll(getBarchartContractsFor(root, year));
      contracts.addAll(getBarchartContractsFor(root, year+1));
    } else if (source == Enums$ServiceType.TRADE_STATION) {
      contracts.addAll(listTradeStation(root, year));
      contracts.addAll(listTradeStation(root, year+1));
    } else if (source.isIB()) {
      contracts.addAll(getIbContractsFor(root, year));
      contracts.addAll(getIbContractsFor(root, year+1));
    } else {
      contracts.addAll(getContractsForBase(root, year, source));
      contracts.addAll(getContractsForBase(root, year+1, source));
    }

    InstrumentSettings next = null;
    List<String> letters = (List<String>)lookupCache.get(root);
		// Finds the current symbol and takes the next contract, skipping letters the root does not
		// allow; the symbol must equal the generated spelling exactly.
		for(int i=0; i<contracts.size()-1; i++) {
		  InstrumentSettings nextSettings = contracts.get(i);

      if (CommonUtil.equal(nextSettings.getSymbol(), instr.getSymbol())) {
        i++;
        next = contracts.get(i);
        if (!CommonUtil.isEmpty(letters)) {
          // if letters specified then only accept listed letters
          while (!letters.contains(next.getLetter())) {
            i++;
            if (i < contracts.size())
              next = contracts.get(i);
            else {
              next = null;
              break;
            }
          }
        }
        break;
      }
		}

		// Null when the current symbol was not found or no allowed contract follows it.
		if (next == null) {
			System.err.println("SymbolUtil::getNextContract() next not found! " + instr);
			return null;
		}

		// Unless extendedOnly, an already registered instrument for the next symbol is preferred
		// over a newly resolved one.
		if (!extendedOnly) {
      instr = MWInstrument.get(next.getSymbol(), source); // return the existing instrument if there is one
      if (instr != null) return instr;
    }

    return next.resolveInstrument(source);
	}

	/** Maps the roots YC and YW to XC and XW */
	private static String remapLegacyRoot(String root) {
		// Null passes through.
		if (root == null) return null;
		switch (root) {
			case "YW": return "XW";
			case "YC": return "XC";
		}
		return root;
	}

	/** Removes / \ * @ # from a symbol and replaces : with - */
	private static String stripInvalidChars(String s) {
		return CommonUtil.replace(CommonUtil.replace(CommonUtil.replace(CommonUtil.replace(
			CommonUtil.replace(CommonUtil.replace(s, "/", ""), "\\", ""), "*", ""), "@", ""), "#", ""), ":", "-");
  }

	/** Get a list of all contracts for a contract given a start / end time */
  public static List getContractsInRange(MWInstrument instr, long earliestTime, long latestTime) {
    // Root of the instrument's underlying or symbol; for IB futures it comes from the symbol
    // length, as in getServiceSymbol.
    String root = getUnderlyingKey(instr);
    // IB futures: derive the root from the symbol length
    if (instr.isIB() && instr.isFuture()) {
      String sym = instr.getSymbol();
      if (sym.length() == 5)
        root = sym.substring(0, 3);
      else if (sym.length() < 3)
        root = sym;
      else
        root = sym.substring(0, 2);
    }
    // '/', '\', '*', '@' and '#' are removed and ':' becomes '-', so "@ES#" gives "ES".
    root = stripInvalidChars(root);

    int minYear = CommonUtil.toYear(earliestTime);
    int maxYear = CommonUtil.toYear(latestTime);

    // Roots absent from every table give an empty immutable list.
    if (!isKnownBase(root)) return Collections.emptyList();

    // Generates maxYear - minYear + 2 years from the year of earliestTime, one past the range, so
    // 2022 to 2024 covers 2022 through 2025. Each contract takes the instrument's service type.
    List<InstrumentSettings> all = symbolsForYears(root, instr.getSourceType(), earliestTime, maxYear - minYear + 2);
    for (InstrumentSettings s : all)
      s.setServiceType(instr.getSourceType());

    // With live CQG access, expired contracts come from CQG instead: the source's expired ones are
    // dropped and only CQG's expired contracts in the range are added, marked as CQG.
    if (!ServiceManager.isReplayed(instr) && ServiceManager.hasCqgAccess(instr)) {
        for (InstrumentSettings settings : new ArrayList<>(all))
            if (settings.isExpired()) all.remove(settings);

        // root now holds the CQG root, which is also the key the letter filter below reads.
        root = mapToCqgRoot(root);
        List<InstrumentSettings> cqg = new ArrayList<>();
        for(int year = maxYear; year >= minYear; year--)
            cqg.addAll(getCqgContractsFor(root, year));
        for (InstrumentSettings settings : new ArrayList<>(cqg)) {
            if (!settings.isExpired()) {
                cqg.remove(settings);
            } else settings.setServiceType(Enums$ServiceType.CQG);
        }
        all.addAll(cqg);
    }

    // latest expiration first
    Collections.sort(all, (a, b)->b.getExpiration().compareTo(a.getExpiration()));

    List<String> letters = (List<String>)lookupCache.get(root);
    for (InstrumentSettings s : new ArrayList<>(all)) {
      if (!CommonUtil.isEmpty(letters) && !letters.contains(s.getLetter())) {
        all.remove(s); continue;
      }

      // Contracts expiring more than 21 days (1814400000 ms) after the instrument's own expiry are
      // dropped.
      if (s.getExpiration().getTime() > instr.getExpiryTime() + 1814400000L)
            all.remove(s);
    }

    return all;
  }

	public static MWInstrument toCqgInstrument(MWInstrument instr) {
	    // CQG instruments are returned as they are.
	    if (instr.getSourceType().isCQG()) return instr;

    // The underlying root is cleaned like stripInvalidChars, mapped to the CQG root and followed
    // by the instrument's month letter and a two-digit year, so an ES contract with letter "Z"
    // expiring in 2024 gives "EPZ24".
    String sym = getUnderlyingKey(instr);
    sym = CommonUtil.replace(sym, "/", "");
    sym = CommonUtil.replace(sym, "\\", "");
    sym = CommonUtil.replace(sym, "*", "");
    sym = CommonUtil.replace(sym, "@", "");
    sym = CommonUtil.replace(sym, "#", "");
    sym = CommonUtil.replace(sym, ":", "-");

    sym = mapToCqgRoot(sym);
    int year = getExpiryYear(instr.getSymbol(), instr.getExpiryDate());
    String cqgSymbol = sym + instr.getLetter() + formatExpiryDigits(year, true);
    MWInstrument instr2 = MWInstrument.get(cqgSymbol, Enums$ServiceType.CQG);
    // An already registered CQG instrument wins.
    if (instr2 != null)return instr2;

    // look up in the CQG contract table
    ContractSeries series = cqgSymbols.get(sym);
    // Otherwise the CQG series is expanded for the year and searched for the exact symbol.
    if (series != null) {
      List<InstrumentSettings> list = series.listInstruments(year, Enums$ServiceType.CQG);
      for(InstrumentSettings settings: list) {
        if (CommonUtil.equal(settings.getSymbol(), cqgSymbol))
          return settings.resolveInstrument(Enums$ServiceType.CQG);
      }
    }
    // When nothing matches, a warning is logged and the original instrument is returned, not null.
    CommonUtil.log.warning("SymbolUtil::toCQG() unmapped symbol: " + sym + " " + instr.getSymbol() + " " + instr.getType());
    return instr;
  }

  public static String getContractName2(String root) {
		// Description from the base table, then the OEC table with YC/YW remapped; an empty string
		// when unknown.
		ContractSeries contract = bySymbol.get(root);
		if (contract == null)
			contract = oecSymbols.get(remapLegacyRoot(root));
  	return contract == null ? "" : contract.description;
  }

  /** Maps a futures root to its CQG root; other roots are returned unchanged */
  public static String mapToCqgRoot(String root) {
		// Null and empty roots pass through; unlisted roots come back unchanged.
		if (CommonUtil.isNullOrEmpty(root)) return root;
		switch(root) {
			// Each currency is known under several spellings that all map to one CQG root, so
			// "A6", "6A" and "AD" give "DA6".
			case "A6": case "6A": case "AD": return "DA6";
			case "B6": case "6B": case "BP": return "BP6";
			case "C6": case "6C": case "D6": return "CA6";
			case "E6": case "6E": return "EU6";
			case "J6": case "6J": return "JY6";
			case "6L": return "BR6";
			case "N6": case "6N": return "NE6";
			case "S6": case "6S": return "SF6";

			case "ES": return "EP";
			case "LE": return "GLE";
			case "SI": return "SIE";
			case "QC": return "MQC";
			case "HG": return "CPE";
			case "GC": return "GCE";
			case "NQ": return "ENQ";

			case "DD": return "DD";

			case "SP": return "SPA";

			case "ZC": return "ZCE";
			case "ZL": return "ZLE";
			case "ZM": return "ZME";
			case "ZO": return "ZOE";
			case "ZR": return "ZRE";
			case "ZS": return "ZSE";
			case "XB": return "XB";
			case "ZW": return "ZWA";

			case "CC": return "CCE";
			case "CT": return "CTE";
			case "KC": return "KCE";
			case "OJ": return "OJE";
			case "SB": return "SBE";
			case "DX": return "DXE";

			case "ZB": return "USA";
			case "UB": case "UD": return "ULA";
			case "ZF": return "FVA";
			case "ZN": return "TYA";
			case "ZT": return "TUA";

			case "CL": return "CLE";
			case "MCL": return "MCLE";
			case "BB": return "QO";
			case "QM": return "NQM";
			case "HO": return "HOE";
			case "NG": return "NGE";
			case "QR": case "TF": return "RTY";
			case "KW": return "KWE";
			case "EW": return "EMD";
			case "TN": return "TNA";
			case "ETH": return "ETHR";

			case "10Y": return "Z10Y";

			case "FDAX": return "DD";
			case "FDXM": return "FDXM";
			case "FDXS": return "FDXS";
			case "FESX": return "DSX";
			case "FSXE": return "FSXE";

			case "FGBL": return "DB";
			case "FGBM": return "DL";
			case "FGBS": return "DG";
			case "FGBX": return "FGBX";
			case "FESB": return "ESB";
		}
  	return root;
  }

  ///////////////////////////////////

	private static void putLetters(List<String> roots, List<String> letters) {
  	// Every root in roots gets the same list object, and a later call for a root replaces its
  	// earlier entry.
  	for(String root: roots)
  		lookupCache.put(root, letters);
  }

  private static ContractSeries createContract(String cbotRoot, String cbotExchange, double tick, double tickPrice, String name, Enums$FuturesCategory cat, DateResolver dateResolver, Month ... months) {
  	// Registers a base series in bySymbol under its root, replacing any existing one. The base
  	// series has no service type and no symbol of its own, so getSymbol returns the root;
  	// tickPrice becomes the point value.
  	ContractSeries contract = new ContractSeries(null, cbotRoot, cbotExchange, tick, tickPrice, name, cat, dateResolver, months);
  	bySymbol.put(contract.root, contract);
  	return contract;
  }

  private static void registerContract(ContractSeries contract) {
  	// Adds or replaces the OEC entry keyed by the series root.
  	oecSymbols.put(contract.root, contract);
  }

  // Registers the service symbols, using the contract root as the CTS symbol
  private static void registerSymbols(ContractSeries contract, String barchart, String tradeStation, String fenlabex, String oec, String tradeKing, String brivato, String cqg) {
  	registerSymbolsWithCts(contract, barchart, tradeStation, fenlabex, oec, tradeKing, brivato, cqg, contract.root);
  }

  private static void registerSymbolsWithCts(ContractSeries contract, String barchart, String tradeStation, String fenlabex, String oec, String tradeKing, String brivato, String cqg, String cts) {
    // Each non-empty service symbol gets its own forService copy keyed by that symbol; null and ""
    // both skip the service.
    if (!CommonUtil.isNullOrEmpty(barchart)) {
      ContractSeries c2 = contract.forService(Enums$ServiceType.BARCHART, barchart);
      barchartSymbols.put(barchart, c2);
  	}
    if (!CommonUtil.isNullOrEmpty(tradeStation)){
      ContractSeries c2 = contract.forService(Enums$ServiceType.TRADE_STATION, tradeStation);
      tradeStationSymbols.put(tradeStation, c2);
  	}
  	if (!CommonUtil.isNullOrEmpty(fenlabex)) {
      ContractSeries c2 = contract.forService(Enums$ServiceType.FENLABEX, fenlabex);
      fenlabexSymbols.put(fenlabex, c2);
  	}
  	if (!CommonUtil.isNullOrEmpty(oec)) {
      ContractSeries c2 = contract.forService(Enums$ServiceType.OEC, oec);
  		oecSymbols.put(oec, c2);
  	}
  	if (!CommonUtil.isNullOrEmpty(tradeKing)) {
      ContractSeries c2 = contract.forService(Enums$ServiceType.TRADEKING, tradeKing);
      tradeKingSymbols.put(tradeKing, c2);
  	}
  	// The "/ES" of a CME product, for example, is stored under "ES" with exchange "XCME".
  	if (!CommonUtil.isNullOrEmpty(brivato)) {
      ContractSeries c2 = contract.forService(Enums$ServiceType.BRIVATO, brivato);
      // The brivato series uses the converted exchange code and is keyed with invalid characters
      // stripped.
      c2.exchange = toExchangeCode(contract.exchange);
      brivatoSymbols.put(stripInvalidChars(brivato), c2);
  	}
    if (!CommonUtil.isNullOrEmpty(cqg)) {
      ContractSeries c2 = contract.forService(Enums$ServiceType.CQG, cqg);
      cqgSymbols.put(cqg, c2);
    }
    if (!CommonUtil.isNullOrEmpty(cts)) {
      String ctsExchange = contract.exchange;
      if (cts.indexOf(':') > 0) {// symbol may be prefixed with its own exchange and ':'
        ctsExchange = cts.substring(0, cts.indexOf(':'));
        cts = cts.substring(cts.indexOf(':') + 1);
      }
      // contract is reassigned to the CTS copy here; the table row and cache below still use
      // contract.root, which forService leaves unchanged.
      contract = contract.forService(Enums$ServiceType.CTS, cts);
      contract.exchange = ctsExchange;
      ctsSymbols.put(cts, contract);
    }

    // update the contract table
    contractTable.add(CommonUtil.toList(new String[] { contract.root, barchart, fenlabex, oec, tradeKing, brivato, cqg, cts }));

  	// update the contract cache
    Map map = Collections.synchronizedMap(new HashMap());
  	// Only non-empty symbols are recorded, and a second registration of the same root replaces its
  	// whole map in contractCache.
  	if (!CommonUtil.isNullOrEmpty(barchart)) map.put(Enums$ServiceType.BARCHART, barchart);
  	if (!CommonUtil.isNullOrEmpty(tradeStation)) map.put(Enums$ServiceType.TRADE_STATION, tradeStation);
  	if (!CommonUtil.isNullOrEmpty(fenlabex)) map.put(Enums$ServiceType.FENLABEX, fenlabex);
  	if (!CommonUtil.isNullOrEmpty(oec)) map.put(Enums$ServiceType.OEC, oec);
  	if (!CommonUtil.isNullOrEmpty(tradeKing)) map.put(Enums$ServiceType.TRADEKING, tradeKing);
  	if (!CommonUtil.isNullOrEmpty(brivato)) map.put(Enums$ServiceType.BRIVATO, brivato);
  	if (!CommonUtil.isNullOrEmpty(cqg)) map.put(Enums$ServiceType.CQG, cqg);
    if (!CommonUtil.isNullOrEmpty(cts)) map.put(Enums$ServiceType.CTS, cts);
  	contractCache.put(contract.root, map);
  }
  /**
   * Formatter with the yyMMdd pattern; its time zone is set first thing in the static block.
   */
  static SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");

  static {
    // Runs once when the class loads. Java runs static initializers in textual order, so every map
    // declared above already exists when the registrations below fill it.
    dateFormat.setTimeZone(CommonUtil.DATE_FORMAT_TZ);

    // FOREX Contracts
    addCurrencySymbols("6A", "CME", .00005, 100000, "Australian Dollar", tradingDaysBeforeMonthResolver(3,4,2), "AD", "AD", "@AD", "6A", "/6A", "/6A", "DA6", "CME_Fo:6A");
    addCurrencySymbols("6B", "CME", .0001, 62500, "British Pound", tradingDaysBeforeMonthResolver(3,4,2), "BP", "BP", "@BP", "6B", "/6B", "/6B", "BP6", "CME_Fo:6B");
    addCurrencySymbols("6C", "CME", .00005, 100000, "Canadian Dollar", tradingDaysBeforeMonthResolver(3,4,1), "D6", "CD", "@CD", "6C", "/6C", "/6C", "CA6", "CME_Fo:6C");
    addCurrencySymbols("6E", "CME", .00005, 125000, "Euro FX", tradingDaysBeforeMonthResolver(3,4,2), "E6", "EC", "@EU", "6E", "/6E", "/6E", "EU6", "CME_Fo:6E");
    // The extra 100 becomes the series scale, so the yen contracts carry a price scale of 100 and
    // a point value of 12,500,000.
    addScaledCurrencySymbols("6J", "CME", .0000005, 100, 12500000, "Japenese Yen", tradingDaysBeforeMonthResolver(3,4,2), "J6", "JY", "@JY", "6J", "/6J", "/6J", "JY6", "CME_Fo:6J");
    // A null symbol leaves the product out of that service's table, here OEC.
    addCurrencySymbols("6L", "CME", .00005, 100000, "Brazilian Real", tradingDaysBeforeMonthResolver(3,4,2), "L6", "BR", "@BR", null, "/6L", "/6L", "BR6", "CME_Fo:6L");
    addCurrencySymbols("6M", "CME", .00001, 500000, "Mexican Peso", tradingDaysBeforeMonthResolver(3,4,2), "M6", "MP1", "@PX", null, "/6M", "/6M", "MX6", "CME_Fo:6M");
    addCurrencySymbols("6N", "CME", .0001, 100000, "New Zealand Dollar", tradingDaysBeforeMonthResolver(3,4,2), "N6", "NE1", "@NE", "6N", "/6N", "/6N", "NE6", "CME_Fo:6N");
    addCurrencySymbols("6S", "CME", .0001, 125000, "Swiss Franc", tradingDaysBeforeMonthResolver(3,4,2), "S6", "SF", "@SF", null, "/6S", "/6S", "SF6", "CME_Fo:6S");
    addCurrencySymbols("M6A", "CME", .0001, 10000, "E-Micro AUD/USD", tradingDaysBeforeMonthResolver(3,4,2), "MG", "M6A", "@M6A", null, null, "/M6A", "M6A", "CME_Fo:M6A");
    addCurrencySymbols("M6B", "CME", .0001, 6250, "E-Micro GBP/USD", tradingDaysBeforeMonthResolver(3,4,2), "MB", "M6B", "@M6B", null, null, "/M6B", "M6B", "CME_Fo:M6B");
    addCurrencySymbols("M6C", "CME", .0001, 10000, "E-Micro USD/CAD", tradingDaysBeforeMonthResolver(3,4,2), "WK", "MCD", "@M6C", null, null, "/MCD", "GMCD", "CME_Fo:M6C");
    addCurrencySymbols("M6E", "CME", .0001, 12500, "E-Micro EUR/USD", tradingDaysBeforeMonthResolver(3,4,2), "MF", "M6E", "@M6E", null, null, "/M6E", "M6E", "CME_Fo:M6E");
    addScaledCurrencySymbols("M6J", "CME", .000001, 100, 1250000, "E-Micro JPY/USD", tradingDaysBeforeMonthResolver(3,4,2), "WM", "M6J", "@M6J", null, null, "/MJY", "MJY", "CME_Fo:M6J");
    addCurrencySymbols("M6S", "CME", .0001, 12500, "E-Micro CHF/USD", tradingDaysBeforeMonthResolver(3,4,2), "WN", "MSF", "@M6S", null, null, null, "MSF", "CME_Fo:M6S");

    addCurrencySymbols("DX", "ICE", .005, 1000, "US Dollar Index", tradingDaysBeforeMonthResolver(3,4,2), "DX", "DX", "@DX", null, "/DX", null, "DXE", "ICE_IN:DX");
    addCurrencySymbols("GE", "CME", .005, 2500, "Eurodollar", tradingDaysBeforeMonthResolver(3,4,2), "GE", "EDN", "@ED", null, "/GE", null, "EDA", "CME_In:GE");
    addCurrencySymbols("E7", "CME", .0001, 62500, "E-Mini Euro FX", tradingDaysBeforeMonthResolver(3,4,2), null, "E7", "@ME", null, null, null, null, "CME_Fo:E7");

    // Financial Futures
    addFinancialSymbols("ZB", "CBOT", 1/32.0, 1000, "30 YR U.S. Treasury Bond", dayOfWeekResolver(7), "ZB", "USY", "@US", "ZB", "/ZB", "/ZB", "USA", "CME_F:ZB");
    addFinancialSymbols("UB", "CBOT", 1/32.0, 1000, "Ultra T-Bond", dayOfWeekResolver(7), "UD", "UB", "UB", "UB", "/UB", "/UB", "ULA", "CME_F:UB");
    addFinancialSymbols("TN", "CBOT", 1/64.0, 1000, "Ultra 10yr Treasury Note", dayOfWeekResolver(7), "TN", "TEN", "@NCB", "TN", "/TN", "/TN", "TNA", "CME_F:TN");
    addFinancialSymbols("ZT", "CBOT", 1/256.0, 2000, "2 YR U.S. Treasury Note", dayOfWeekResolver(0), "ZT", "TUY", "@TU", "ZT", "/ZT", "/ZT", "TUA", "CME_F:ZT");
    addFinancialSymbols("ZF", "CBOT", 1/128.0, 1000, "5 YR U.S. Treasury Note", dayOfWeekResolver(0), "ZF", "FYY", "@FV", "ZF", "/ZF", "/ZF", "FVA", "CME_F:ZF");
    addFinancialSymbols("ZN", "CBOT", 1/64.0, 1000, "10 YR U.S. Treasury Note", dayOfWeekResolver(7), "ZN", "TYY", "@TY", "ZN", "/ZN", "/ZN", "TYA", "CME_F:ZN");
    // Empty strings skip Barchart, OEC, TradeKing and Brivato for this product; its CQG root
    // "Z10Y" matches mapToCqgRoot("10Y").
    registerSymbolsWithCts(createContract("10Y", "CBOT", .001, 1000, "Micro 10 Year Yield", Enums$FuturesCategory.FINANCIAL, dayOfWeekResolver(0), Month.all()), "", "10Y", "@10Y", "", "", "", "Z10Y", "CME_F:10Y");

    // Stock Indices
    addIndexSymbols("ES", "CME", .25, 50, "E-Mini S&P 500", "ES", "ES", "@ES", "ES", "/ES", "/ES", "EP", "CME_Eq:ES");
    addIndexSymbols("MES", "CME", .25, 5, "E-Micro S&P 500", "ET", "MES", "@MES", "MES", "/MES", "/MES", "MES", "CME_Eq:MES");
    addIndexSymbols("EMD", "CME", .1, 100, "E-mini S&P Midcap 400", "EW", "EMD", "@EMD", "EMD", "/EMD", "/EMD", "EMD", "CME_Eq:EMD");
    // SG registers only its Barchart and CTS symbols; SP below passes null for CTS, so it has no
    // CTS entry.
    addIndexSymbols("SG", "CME", .1, 250, "S&P 500 Growth", "SG", null, null, null, null, null, null, "CME_Eq:SG");
    addIndexSymbols("SMC", "CME", .1, 100, "E-mini S&P Smallcap 600", "PC", null, null, null, null, null, "SMC", "CME_Eq:SMC");
    addIndexSymbols("SP", "CME", .25, 50, "S&P 500 Index", "SP", "SP", "@SP", null, "/SP", null, "SPA", null);
    addIndexSymbols("YM", "CBOT", 1, 5, "E-Mini DOW $5", "YM", "YM", "@YM", "YM", "/YM", "/YM", "YM", "CME_E:YM");
    addIndexSymbols("MYM", "CBOT", 1, .5, "E-Micro DOW", "YR", "MYM", "@MYM", "MYM", "/MYM", "/MYM", "MYM", "CME_E:MYM");
    addIndexSymbols("RTY", "CME", .10, 50, "E-Mini Russell 2000 Index", "QR", "RTY", "@RTY", null, null, "/RTY", "RTY", "CME_Eq:RTY");
    addIndexSymbols("M2K", "CME", .10, 5, "E-Micro Russell 2000 Index", "RX", "M2K", "@M2K", null, null, "/M2K", "M2K", "CME_Eq:M2K");
    addIndexSymbols("NQ", "CME", .25, 20, "E-Mini Nasdaq 100", "NQ", "NQ", "@NQ", "NQ", "/NQ", "/NQ", "ENQ", "CME_Eq:NQ");
    addIndexSymbols("MNQ", "CME", .25, 2, "E-Micro Nasdaq 100", "NM", "MNQ", "@MNQ", "MNQ", null, "/MNQ", "MNQ", "CME_Eq:MNQ");
    addIndexSymbols("NC", "CME", .5, 20, "E-Mini Nasdaq 100 Composite", "NC", "NC", "@QCN", null, null, null, "ENC", null);
    addIndexSymbols("NKD", "CME", 5, 5, "Nikkei 225 USD", "NL", "NKD", "@NKD", "NKD", "/NKD", "/NKD", "NKD", "CME_Eq:NKD");

    // Precious Metals
    putLetters(CommonUtil.toList(new String[] {"GC", "ZG", "GGC", "GCE", "MGC"}), CommonUtil.toList(new String[] {"G", "J", "M", "Q", "Z"}));
    Month[] evenMonths = new Month[] {Month.FEB, Month.MAR, Month.APR, Month.JUNE, Month.AUG, Month.OCT, Month.DEC};
    registerSymbolsWithCts(createContract("GC", "COMEX", .1, 100, "Gold 100oz", Enums$FuturesCategory.METAL, dayOfWeekResolver(2), evenMonths), "GC", "GC", "@ZG", "GGC", "/GC", "/GC", "GCE", "CME_CO:GC");
    registerSymbolsWithCts(createContract("MGC", "COMEX", .1, 10, "E-micro Gold", Enums$FuturesCategory.METAL, dayOfWeekResolver(2), evenMonths), "GR", "MGC", "QMGC", null, "/ZG", "/MGC", "MGC", "CME_CO:MGC");
    Month[] yMonths = new Month[] {Month.FEB, Month.APR, Month.JUNE, Month.AUG, Month.OCT, Month.DEC};
    // QO expires on the third-to-last trading day of the month before the contract month.
    registerSymbolsWithCts(createContract("QO", "COMEX", .25, 50, "E-mini Gold", Enums$FuturesCategory.METAL, previousWeekdayResolver(3), yMonths), "QO", "YG", "QO", null, "/QO", "/QO", "MQO", "CME_CO:QO");

    // Copper lists every month, but the filter leaves five contracts a year: March, May, July,
    // September and December.
    putLetters(CommonUtil.toList(new String[] {"HG", "GHG", "CPE", "QC", "MQC", "QHG"}), CommonUtil.toList(new String[] {"H", "K", "N", "U", "Z"}));
    registerSymbolsWithCts(createContract("HG", "COMEX", .0005, 25000, "High Grade Copper", Enums$FuturesCategory.METAL, dayOfWeekResolver(3), Month.all()), "HG", "HG", "QHG", "GHG", "/HG", "/HG", "CPE", "CME_CO:HG");
    registerSymbolsWithCts(createContract("QC", "COMEX", .002, 12500, "E-mini Copper", Enums$FuturesCategory.METAL, dayOfWeekResolver(3), Month.all()), "QC", "QC", "@QC", "QC", "/QC", "/QC", "MQC", "CME_CO:QC");
    registerSymbolsWithCts(createContract("MHG", "COMEX", .002, 12500, "Micro Copper", Enums$FuturesCategory.METAL, dayOfWeekResolver(3), Month.all()), "QL", "MHG", "QMH", null, null, null, "MHG", "CME_CO:MHG");

    registerSymbolsWithCts(createContract("ALI", "COMEX", .25, 25, "Aluminum", Enums$FuturesCategory.METAL, dayOfWeekResolver(3), Month.all()), "AL", "ALI", "IAL", null, null, null, "ALI", "CME_CO:ALI");

    // Some silver contracts trade month coded H,K,N,U,Z
    putLetters(CommonUtil.toList(new String[] {"SI", "ZIF", "GSI", "SIE", "ZI", "QI", "MQI"}), CommonUtil.toList(new String[] {"H", "K", "N", "U", "Z"}));
    registerSymbolsWithCts(createContract("QI", "COMEX", 0.0125, 2500, "E-mini Silver", Enums$FuturesCategory.METAL, dayOfWeekResolver(2), Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC), "QI", "YI", "@QI", null, "/QI", "/QI", "MQI", "CME_CO:QI");
    registerSymbolsWithCts(createContract("SI", "COMEX", .005, 5000, "5,000-oz Silver", Enums$FuturesCategory.METAL, dayOfWeekResolver(2), Month.JAN, Month.FEB, Month.MAR, Month.APR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC), "SI", "SI", "@ZIF", "GSI", "/ZI", "/SI", "SIE", "CME_CO:SI");
    registerSymbolsWithCts(createContract("SIL", "COMEX", .005, 1000, "1,000-oz Silver", Enums$FuturesCategory.METAL, dayOfWeekResolver(2), Month.JAN, Month.FEB, Month.MAR, Month.APR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC), "SIL", "SIL", "SO", "QSIL", null, "/SIL", "SIL", "CME_CO:SIL");
    // Palladium lists six months, and the filter keeps H, M, U and Z.
    putLetters(CommonUtil.toList(new String[] {"PA"}), CommonUtil.toList(new String[] {"H", "M", "U", "Z"}));
    registerSymbolsWithCts(createContract("PA", "NYMEX", .5, 100, "Palladium", Enums$FuturesCategory.METAL, dayOfWeekResolver(2), Month.FEB, Month.MAR, Month.APR, Month.JUNE, Month.SEPT, Month.DEC), "PA", "PA", "TPA", "GPA", "/PA", "/PA", "PAE", "CME_NY:PA");
    putLetters(CommonUtil.toList(new String[] {"PL", "PLE", "GPL"}), CommonUtil.toList(new String[] {"F", "J", "N", "V"}));
    registerSymbolsWithCts(createContract("PL", "NYMEX", .1, 50, "Platinum", Enums$FuturesCategory.METAL, dayOfWeekResolver(2), Month.JAN, Month.APR, Month.JULY, Month.OCT), "PL", "PL", "QPL", "GPL", "/PL", "/PL", "PLE", "CME_NY:PL");

    // Feeder cattle expire on the last trading Thursday of the month.
    ContractSeries feederCattle = createContract("GF", "CME", .025, 500, "Feeder Cattle", Enums$FuturesCategory.MEAT, lastWeekdayResolver(5), Month.JAN, Month.MAR, Month.APR, Month.MAY, Month.AUG, Month.SEPT, Month.OCT, Month.NOV);
    registerSymbolsWithCts(feederCattle, "GF", "FC", "@GF", null, "/GF", "/GF", "GF", "CME_Ag:GF");
    // The OEC variant has its own root, tick and point value; the main registration passed no OEC
    // symbol, so this is the only OEC entry for GF.
    registerContract(feederCattle.oecVariant(Enums$ServiceType.OEC, "GF", .0025, 500));

    ContractSeries leanHogs = createContract("HE", "CME", .025, 400, "Lean Hogs", Enums$FuturesCategory.MEAT, weekdayAfterFirstResolver(10), Month.FEB, Month.APR, Month.MAY, Month.JUNE, Month.JULY, Month.AUG, Month.OCT, Month.DEC);
    registerSymbolsWithCts(leanHogs, "HE", "LH", "@HE", null, "/HE", "/HE", "HE", "CME_Ag:HE");
    registerContract(leanHogs.oecVariant(Enums$ServiceType.OEC, "HE", .0025, 400));

    putLetters(CommonUtil.toList(new String[] {"LE", "GLE"}), CommonUtil.toList(new String[] {"G", "J", "M", "Q", "U", "V", "Z"}));
    ContractSeries liveCattle = createContract("LE", "CME", .025, 400, "Live Cattle", Enums$FuturesCategory.MEAT, dayOfWeekResolver(1), Month.FEB, Month.APR, Month.JUNE, Month.AUG, Month.OCT, Month.DEC);
    registerSymbolsWithCts(liveCattle, "LE", "LC", "@LE", null, "/LE", "/LE", "GLE", "CME_Ag:LE");
    registerContract(liveCattle.oecVariant(Enums$ServiceType.OEC, "LE", .0025, 400));

    // Agricultural
    ContractSeries corn = createContract("ZC", "CBOT", .25, 50, "Corn", Enums$FuturesCategory.GRAIN, tradingDayOffsetResolver(15, 1), Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC);
    registerSymbolsWithCts(corn, "ZC", "C", "@C", null, "/ZC", "/ZC", "ZCE", "CME_C:ZC");
    registerContract(corn.oecVariant(Enums$ServiceType.OEC, "ZC", .0025, 5000));

    ContractSeries miniCorn = createContract("XC", "CBOT", .125, 10, "CBOT mini-sized Corn Futures", Enums$FuturesCategory.GRAIN, tradingDayOffsetResolver(15, 1), Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC);
    registerSymbolsWithCts(miniCorn, "XN", "YC", "@YC", null, "/XC", null, "XC", "CME_C:XC");
    registerContract(miniCorn.oecVariant(Enums$ServiceType.OEC, "XC", .00125, 1000));

    registerSymbolsWithCts(createContract("ZL", "CBOT", .01, 600, "Soybean Oil", Enums$FuturesCategory.GRAIN, tradingDayOffsetResolver(15, 1), Month.MAR, Month.MAY, Month.JULY, Month.AUG, Month.SEPT, Month.OCT, Month.DEC), "ZL", "BO", "@BO", null, "/ZL", "/ZL", "ZLE", "CME_C:ZL");
    registerSymbolsWithCts(createContract("ZM", "CBOT", .1, 100, "Soybean Meal", Enums$FuturesCategory.GRAIN, tradingDayOffsetResolver(15, 1), Month.MAR, Month.MAY, Month.JULY, Month.AUG, Month.SEPT, Month.OCT, Month.DEC), "ZM", "SM", "@SM", null, "/ZM", "/ZM", "ZME", "CME_C:ZM");

    ContractSeries oats = createContract("ZO", "CBOT", .25, 50, "Oats", Enums$FuturesCategory.GRAIN, tradingDayOffsetResolver(15, 1), Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC);
    registerSymbolsWithCts(oats, "ZO", "O", "@O", null, "/ZO", "/ZO", "ZOE", "CME_C:ZO");
    registerContract(oats.oecVariant(Enums$ServiceType.OEC, "ZO", .0025, 5000));

    registerSymbolsWithCts(createContract("ZR", "CBOT", .005, 2000, "Rough Rice", Enums$FuturesCategory.GRAIN, tradingDayOffsetResolver(15, 1), Month.JAN, Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.NOV), "ZR", "RR", "@RR", null, "/ZR", "/ZR", "ZRE", "CME_C:ZR");

    ContractSeries soybeans = createContract("ZS", "CBOT", .25, 50, "Soybeans", Enums$FuturesCategory.GRAIN, tradingDayOffsetResolver(15, 1), Month.JAN, Month.MAR, Month.MAY, Month.JULY, Month.AUG, Month.SEPT, Month.NOV);
    registerSymbolsWithCts(soybeans, "ZS", "S", "@S", null, "/ZS", "/ZS", "ZSE", "CME_C:ZS");
    registerContract(soybeans.oecVariant(Enums$ServiceType.OEC, "ZS", .0025, 5000));

    registerSymbolsWithCts(createContract("XK", "CBOT", .125, 10, "Mini-Sized Soybeans", Enums$FuturesCategory.GRAIN, tradingDayOffsetResolver(15, 1), Month.JAN, Month.MAR, Month.MAY, Month.JULY, Month.AUG, Month.SEPT, Month.NOV), "XK", "YK", null, null, "/XK", null, "XB", "CME_C:XK");
    putLetters(CommonUtil.toList(new String[] {"ZS", "ZSE", "XK"}), CommonUtil.toList(new String[] {"F", "H", "K", "N", "X"}));

    ContractSeries wheat = createContract("ZW", "CBOT", .25, 50, "Wheat", Enums$FuturesCategory.GRAIN, tradingDayOffsetResolver(15, 1), Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC);
    registerSymbolsWithCts(wheat, "ZW", "ZWT", "@W", null, "/ZW", "/ZW", "ZWA", "CME_C:ZW");
    registerContract(wheat.oecVariant(Enums$ServiceType.OEC, "ZW", .0025, 5000));
    registerSymbolsWithCts(createContract("KE", "CBOT", .25, 50, "KC Wheat", Enums$FuturesCategory.GRAIN, tradingDayOffsetResolver(15, 1), Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC), "KE", "KET", null, null, null, null, "KWE", "CME_K:KE");
    registerSymbolsWithCts(createContract("XW", "CBOT", .125, 10, "Mini-Sized Wheat", Enums$FuturesCategory.GRAIN, tradingDayOffsetResolver(15, 1), Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC), "XW", "YW", null, null, "/XW", null, "XW", "CME_C:XW");

    // Softs
    registerSymbolsWithCts(createContract("LBR", "CME", .5, 27.5, "Lumber", Enums$FuturesCategory.SOFT, tradingDayOffsetResolver(16, 1), Month.JAN, Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.NOV), "LS", "LBR", "LB", null, null, null, "LBR", "CME_Ag:LBR");
    registerSymbolsWithCts(createContract("CC", "ICEUS", 1, 10, "Cocoa", Enums$FuturesCategory.SOFT, dayOfWeekResolver(11), Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC), "CC", "CC", "@CC", null, "/CC", "/CJ", "CCE", "ICE_CO:CC");
    registerSymbolsWithCts(createContract("CT", "ICEUS", .01, 50000, "Cotton No. 2", Enums$FuturesCategory.SOFT, dayOfWeekResolver(16), Month.MAR, Month.MAY, Month.JULY, Month.OCT, Month.DEC), "CT", "CT", "@CT", null, "/CT", "/TT", "CTE", "ICE_CO:CT");
    registerSymbolsWithCts(createContract("KC", "ICEUS", .05, 37500, "Coffee", Enums$FuturesCategory.SOFT, dayOfWeekResolver(8), Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC), "KC", "KC", "@KC", null, "/KC", "/KT", "KCE", "ICE_CO:KC");
    registerSymbolsWithCts(createContract("OJ", "ICEUS", .05, 375, "Orange Juice", Enums$FuturesCategory.SOFT, dayOfWeekResolver(14), Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC), "OJ", "OJ", "@OJ", null, "/OJ", null, "OJE", "ICE_CO:OJ");
    registerSymbolsWithCts(createContract("SB", "ICEUS", .01, 1120, "Sugar No. 11", Enums$FuturesCategory.SOFT, previousWeekdayResolver(1), Month.MAR, Month.MAY, Month.JULY, Month.OCT), "SB", "SB", "@SB", null, "/SB", "/YO", "SBE", "ICE_CO:SB");

    // Crypto
    registerSymbolsWithCts(createContract("MBT", "CME", 5, .1, "Micro Bitcoin Futures", Enums$FuturesCategory.CRYPTO, lastFridayBeforeMidMonthResolver(), Month.JAN, Month.FEB, Month.MAR, Month.APR, Month.MAY, Month.JUNE, Month.JULY, Month.AUG, Month.SEPT, Month.OCT, Month.NOV, Month.DEC), "BA", "MBT", "@MBT", null, null, null, "MBT", "CME_Eq:MBT");
    registerSymbolsWithCts(createContract("BTC", "CME", 5, 5, "Bitcoin Futures", Enums$FuturesCategory.CRYPTO, lastFridayBeforeMidMonthResolver(), Month.JAN, Month.FEB, Month.MAR, Month.APR, Month.MAY, Month.JUNE, Month.JULY, Month.AUG, Month.SEPT, Month.OCT, Month.NOV, Month.DEC), "BT", "BTC", "@BTC", null, null, "/BTC", "BTC", "CME_Eq:BTC");
    registerSymbolsWithCts(createContract("ETH", "CME", .5, 50, "Ether Futures", Enums$FuturesCategory.CRYPTO, lastFridayBeforeMidMonthResolver(), Month.JAN, Month.FEB, Month.MAR, Month.APR, Month.MAY, Month.JUNE, Month.JULY, Month.AUG, Month.SEPT, Month.OCT, Month.NOV, Month.DEC), "ER", "ETH", "@ETH", null, null, null, "ETHR", "CME_Eq:ETH");
    registerSymbolsWithCts(createContract("EMB", "CME", .5, .1, "Micro Ether Futures", Enums$FuturesCategory.CRYPTO, lastFridayBeforeMidMonthResolver(), Month.JAN, Month.FEB, Month.MAR, Month.APR, Month.MAY, Month.JUNE, Month.JULY, Month.AUG, Month.SEPT, Month.OCT, Month.NOV, Month.DEC), "TAJ", "MET", "EMB", null, null, null, "EMB", "CME_Eq:MET");

    // Energy
    DateResolver crudeOilResolver = (year, month) -> {
      TimeZone tz = CommonUtil.EXCHANGE_TZ;
      Calendar cal = Calendar.getInstance();
      cal.setTimeZone(tz);
      cal.clear();
      cal.set(Calendar.YEAR, year);
      cal.set(Calendar.MONTH, month-1);
      cal.set(Calendar.DAY_OF_MONTH, 25);

      // Before the cutoff three trading days apply, unless the 25th is flagged by isHoliday
      final long cutoff = CommonUtil.toMillis(CommonUtil.MARKET_TZ, 1, 9, 2021);
      int days = 4;
      if (cal.getTimeInMillis() < cutoff) {
        days = 3;
        if (BarAggregator.isHoliday(cal.getTimeInMillis(), tz))
          days = 4;
      }

      return tradingDaysBeforeDate(year, month-1, 25, days, tz);
    };
    addEnergySymbols("CL", "NYMEX", .01, 1000, "WTI Crude Oil", crudeOilResolver, "CL", "CL", "QCL", "GCL", "/CL", "/CL", "CLE", "CME_NY:CL");
    addEnergySymbols("MCL", "NYMEX", .01, 100, "Micro WTI Crude Oil", crudeOilResolver, null, "MCL", "MQCL", null, null, "/MCL", "MCLE", "CME_NY:MCL");
    addEnergySymbols("SMO", "SMFE", .01, 100, "Small Crude Oil", tradingDaysBeforeMonthResolver(2, 6, 1), null, null, null, "SMO", null, null, "SMO", null);
    addEnergySymbols("BB", "ICE", .01, 1000, "Brent Crude Oil", secondPreviousWeekdayResolver(0), "CB", "CB", "EB#", null, null, null, "QO", "CME_NY:BB");
    addEnergySymbols("QM", "NYMEX", .025, 500, "E-Mini Crude Oil", tradingDayOffsetBeforeResolver(25, 4), "QM", "QM", "@QM", null, "/QM", "/QM", "NQM", "CME_NY:QM");
    addEnergySymbols("HO", "NYMEX", .0001, 42000, "NY Harbor ULSD", previousWeekdayResolver(1), "HO", "HO", "IHO", "GHO", "/HO", "/HO", "HOE", "CME_NY:HO");
    addEnergySymbols("NG", "NYMEX", .001, 10000, "Natural Gas", previousWeekdayResolver(3), "NG", "NG", "ING", "GNG", "/NG", "/NG", "NGE", "CME_NY:NG");
    addEnergySymbols("QG", "NYMEX", .005, 2500, "E-Mini Natural Gas", previousWeekdayResolver(4), "QG", "QN", "@QG", "QG", "/QG", "/QG", "NQG", "CME_NY:QG");
    addEnergySymbols("RB", "NYMEX", .0001, 42000, "RBOB Gasoline", previousWeekdayResolver(1), "RB", "RB", "QRB", "GRB", "/RB", "/RB", "RBE", "CME_NY:RB");

    // Eurex
    registerSymbolsWithCts(createContract("FDAX", "EUREX", 1, 25, "DAX Futures", Enums$FuturesCategory.EUREX, nthWeekdayOfMonthResolver(3, 6), Month.quarter()), "DY", "DY", "XG", null, null, "/FDAX", "DD", "E_INX:FDAX");
    registerSymbolsWithCts(createContract("FDXM", "EUREX", 1, 5, "Mini-DAX Futures", Enums$FuturesCategory.EUREX, nthWeekdayOfMonthResolver(3, 6), Month.quarter()), "TM", null, "DXM", null, null, "/FDXM", "FDXM", "E_INX:FDXM");
    registerSymbolsWithCts(createContract("FDXS", "EUREX", 1, 1, "Micro DAX Index", Enums$FuturesCategory.EUREX, nthWeekdayOfMonthResolver(3, 6), Month.quarter()), "JM", "JM", "DXS", null, null, "/FDXS", "FDXS", "E_INX:FDXS");
    registerSymbolsWithCts(createContract("FESX", "EUREX", 1, 10, "Euro STOXX 50", Enums$FuturesCategory.EUREX, nthWeekdayOfMonthResolver(3, 6), Month.quarter()), "FX", "FX", "ESQ", null, null, "/FESX", "DSX", "E_INX:FESX");
    registerSymbolsWithCts(createContract("FSXE", "EUREX", .5, 1, "Micro Euro STOXX 50", Enums$FuturesCategory.EUREX, nthWeekdayOfMonthResolver(3, 6), Month.quarter()), "JH", "JH", "SXE", null, null, "/FSXE", "FSXE", "E_INX:FSXE");
    registerSymbolsWithCts(createContract("FGBL", "EUREX", .01, 1000, "Euro Bund Futures", Enums$FuturesCategory.EUREX, tradingDaysAfterResolver(10, 2), Month.quarter()), "GG", "GG", "BD", null, null, "/FGBL", "DB", "E_INX:FGBL");
    registerSymbolsWithCts(createContract("FGBM", "EUREX", .01, 1000, "Euro-Bobl Futures", Enums$FuturesCategory.EUREX, tradingDaysAfterResolver(10, 2), Month.quarter()), "HR", "HR", "BL", null, null, "/FGBM", "DL", "E_INX:FGBM");
    registerSymbolsWithCts(createContract("FGBS", "EUREX", .01, 1000, "Euro-Schatz Futures", Enums$FuturesCategory.EUREX, tradingDaysAfterResolver(10, 2), Month.quarter()), "HF", "HF", "EZ", null, null, "/FGBS", "DG", "E_INX:FGBS");
    registerSymbolsWithCts(createContract("FGBX", "EUREX", .02, 1000, "Euro-Buxl Futures", Enums$FuturesCategory.EUREX, tradingDaysAfterResolver(10, 2), Month.quarter()), "GX", "GX", "BX", null, null, "/FGBX", "FGBX", "E_INX:FGBX");
    registerSymbolsWithCts(createContract("FESB", "EUREX", .05, 50, "Euro STOXX Banks Futures", Enums$FuturesCategory.EUREX, nthWeekdayOfMonthResolver(3, 6), Month.quarter()), null, "FESB", "SX", null, null, "/FESB", "ESB", "E_INX:FESB");

    registerSymbols(createContract("B5", "FAIRX", .01, 100, "Nano Bloomberg US Large Cap Index Futures", Enums$FuturesCategory.FAIRX, nthWeekdayOfMonthResolver(3, 5), Month.quarter()), null, null, null, null, null, null, "B5");
    registerSymbols(createContract("LB5", "FAIRX", .1, 10, "Micro Bloomberg US Large Cap Index Futures", Enums$FuturesCategory.FAIRX, nthWeekdayOfMonthResolver(3, 5), Month.quarter()), null, null, null, null, null, null, "LB5");
    registerSymbols(createContract("TEC", "FAIRX", .01, 100, "Nano SuperTech Index Futures", Enums$FuturesCategory.FAIRX, nthWeekdayOfMonthResolver(3, 5), Month.quarter()), null, null, null, null, null, null, "TEC");
    registerSymbols(createContract("LTEC", "FAIRX", .1, 10, "Micro SuperTech Index Futures", Enums$FuturesCategory.FAIRX, nthWeekdayOfMonthResolver(3, 5), Month.quarter()), null, null, null, null, null, null, "LTEC");
  } /* end static init block */



  public static List<NameValue> getSymbols(Enums$ServiceType serviceType)
  {
    if (serviceType == null) return Collections.emptyList();
    Map<String, ContractSeries> map = null;
    if (serviceType.isCQG())
    {
      map = cqgSymbols;
    }
    else if (serviceType.isCTS())
    {
      map = ctsSymbols;
    }
    else if (serviceType == Enums$ServiceType.TRADEKING)
    {
      map = tradeKingSymbols;
    }
    else if (serviceType.isOEC())
    {
      map = oecSymbols;
    }
    else if (serviceType == Enums$ServiceType.FENLABEX)
    {
      map = fenlabexSymbols;
    }
    else if (serviceType == Enums$ServiceType.BARCHART)
    {
      map = barchartSymbols;
    }
    else if (serviceType == Enums$ServiceType.TRADE_STATION)
    {
      map = tradeStationSymbols;
    }
    else if (serviceType == Enums$ServiceType.BRIVATO)
    {
      map = brivatoSymbols;
    }
    else
    {
      map = bySymbol;
    }

    List<NameValue> list = CommonUtil.toList(new NameValue[0]);
    for (String symbol : map.keySet())
      list.add(new NameValue(symbol+" - "+map.get(symbol).description, map.get(symbol)));
    return list;
  }

  private static void addIndexSymbols(String symbol, String type, double tickValue, double scale, String exch, String fenlabex, String cqg, String cts, String brivato, String tradeking, String tradeStation, String oec, String barchart)
  {
    // third Friday (day of week 6) of each quarter month
    ContractSeries cs = createContract(symbol, type, tickValue, scale, exch, Enums$FuturesCategory.INDEX, nthWeekdayOfMonthResolver(3, 6), Month.quarter());
    registerSymbolsWithCts(cs, fenlabex, cqg, cts, brivato, tradeking, tradeStation, oec, barchart);
  }

  private static void addEnergySymbols(String symbol, String type, double tickValue, double scale, String exch, DateResolver resolver, String fenlabex, String cqg, String cts, String brivato, String tradeking, String tradeStation, String oec, String barchart)
  {
    ContractSeries cs = createContract(symbol, type, tickValue, scale, exch, Enums$FuturesCategory.ENERGY, resolver, Month.all());
    registerSymbolsWithCts(cs, fenlabex, cqg, cts, brivato, tradeking, tradeStation, oec, barchart);
  }

  private static void addFinancialSymbols(String symbol, String type, double tickValue, double scale, String exch, DateResolver resolver, String fenlabex, String cqg, String cts, String brivato, String tradeking, String tradeStation, String oec, String barchart)
  {
    ContractSeries cs = createContract(symbol, type, tickValue, scale, exch, Enums$FuturesCategory.FINANCIAL, resolver, Month.quarter());
    registerSymbolsWithCts(cs, fenlabex, cqg, cts, brivato, tradeking, tradeStation, oec, barchart);
  }

  private static void addCurrencySymbols(String symbol, String type, double tickValue, double scale, String exch, DateResolver resolver, String fenlabex, String cqg, String cts, String brivato, String tradeking, String tradeStation, String oec, String barchart)
  {
    ContractSeries cs = createContract(symbol, type, tickValue, scale, exch, Enums$FuturesCategory.CURRENCY, resolver, Month.quarter());
    registerSymbolsWithCts(cs, fenlabex, cqg, cts, brivato, tradeking, tradeStation, oec, barchart);
  }

  private static void addScaledCurrencySymbols(String symbol, String type, double tickValue, double tickScale, double scale, String exch, DateResolver resolver, String fenlabex, String cqg, String cts, String brivato, String tradeking, String tradeStation, String oec, String barchart)
  {
    ContractSeries cs = createContract(symbol, type, tickValue, scale, exch, Enums$FuturesCategory.CURRENCY, resolver, Month.quarter());
    cs.scale = tickScale;
    registerSymbolsWithCts(cs, fenlabex, cqg, cts, brivato, tradeking, tradeStation, oec, barchart);
  }

  /** Maps an exchange name to its market identifier code. */
  private static String toExchangeCode(String exchange)
  {
    if (CommonUtil.isEmpty(exchange)) return exchange;
    exchange = exchange.toUpperCase();

    switch(exchange)
    {
      case "CME":
        return "XCME";
      case "CBOT":
        return "XCBT";
      case "NYMEX":
        return "XNYM";
      case "COMEX":
        return "XCEC";
      case "ICEUS":
        return "XNYM";
      case "GLOBEX":
        return "XCME";
      case "EUREX":
        return "XEUR";
    }
    return exchange;
  }

  // ---------------------------------------------------------------------------------------------
  // Contract series: the futures products the platform knows and the contracts they list
  // ---------------------------------------------------------------------------------------------

  /** Computes the expiry date of the contract of a (zero-based) month of a year. */
  @FunctionalInterface
  interface DateResolver {
    Date resolve(int year, int month);
  }

  /** The contract months with their futures month letters; months are zero-based as in Calendar. */
  enum Month {
    JAN(0, "F"), FEB(1, "G"), MAR(2, "H"), APR(3, "J"), MAY(4, "K"), JUNE(5, "M"),
    JULY(6, "N"), AUG(7, "Q"), SEPT(8, "U"), OCT(9, "V"), NOV(10, "X"), DEC(11, "Z");

    private final int month;
    private final String code;

    Month(int month, String code) {
      this.month = month;
      this.code = code;
    }

    int getMonth() { return month; }
    String getCode() { return code; }

    /** Every month of the year. */
    static Month[] all() { return values(); }

    /** The quarterly cycle: March, June, September and December. */
    static Month[] quarter() { return new Month[] { MAR, JUNE, SEPT, DEC }; }
  }

  /**
   * One futures product: its root and exchange, tick size and point value, name and category,
   * the months it lists and how the expiry of a month is found. A series registered for a service
   * carries the symbol that service knows the product by.
   */
  static class ContractSeries implements Cloneable {
    String symbol;
    String root;
    String exchange;
    double tickSize;
    double pointValue;
    /** The display scale of the prices (100 for the yen currency futures); 1 for the others. */
    double scale = 1;
    String contractName;
    String description;
    Enums$FuturesCategory category;
    DateResolver resolver;
    Month[] months;
    Enums$ServiceType serviceType;

    ContractSeries(String symbol, String root, String exchange, double tickSize, double pointValue, String name,
                   Enums$FuturesCategory category, DateResolver resolver, Month... months) {
      this.symbol = symbol;
      this.root = root;
      this.exchange = exchange;
      this.tickSize = tickSize;
      this.pointValue = pointValue;
      this.contractName = name;
      this.description = name;
      this.category = category;
      this.resolver = resolver;
      this.months = months;
    }

    private ContractSeries copy() {
      try {
        return (ContractSeries) clone();
      }
      catch (CloneNotSupportedException e) {
        throw new IllegalStateException(e);
      }
    }

    /** The same product as a service knows it, under the service's symbol. */
    ContractSeries forService(Enums$ServiceType type, String serviceSymbol) {
      ContractSeries c = copy();
      c.serviceType = type;
      c.symbol = serviceSymbol;
      return c;
    }

    /** The product as a service lists it with its own root, tick size and point value. */
    ContractSeries oecVariant(Enums$ServiceType type, String serviceRoot, double tick, double value) {
      ContractSeries c = forService(type, serviceRoot);
      c.root = serviceRoot;
      c.tickSize = tick;
      c.pointValue = value;
      return c;
    }

    String getSymbol() { return CommonUtil.isEmpty(symbol) ? root : symbol; }
    String getExchange() { return exchange; }

    /** The contract of a listed month as the service names it: symbol, month letter and year digits. */
    InstrumentSettings contract(Month m, int year, Enums$ServiceType type) {
      Enums$ServiceType t = type != null ? type : serviceType;
      String sym = getSymbol();
      String digits = formatExpiryDigits(year, t != null && t.is2DigitYear());
      Date expiry = resolver == null ? null : resolver.resolve(year, m.getMonth());
      return new InstrumentSettings(t, sym, m.getCode(), sym + m.getCode() + digits, exchange, expiry, "FUT", tickSize, pointValue, scale, category);
    }

    /** The contracts of every listed month of the year, in month order. */
    List<InstrumentSettings> listInstruments(int year, Enums$ServiceType type) {
      List<InstrumentSettings> list = new ArrayList<>();
      if (months == null) return list;
      for (Month m : months) list.add(contract(m, year, type));
      return list;
    }

    /** The contracts the product lists in the year. */
    List contractsFor(int year, Enums$ServiceType type) {
      return listInstruments(year, type);
    }
  }

  /** The series of a root in the table of the service, or in the base table. */
  private static ContractSeries seriesFor(String root, Enums$ServiceType type) {
    Map table = bySymbol;
    if (type != null) {
      if (type.isCQG()) table = cqgSymbols;
      else if (type.isCTS()) table = ctsSymbols;
      else if (type.isOEC()) table = oecSymbols;
      else if (type == Enums$ServiceType.BARCHART) table = barchartSymbols;
      else if (type == Enums$ServiceType.TRADE_STATION) table = tradeStationSymbols;
      else if (type == Enums$ServiceType.TRADEKING) table = tradeKingSymbols;
      else if (type == Enums$ServiceType.BRIVATO) table = brivatoSymbols;
      else if (type == Enums$ServiceType.FENLABEX) table = fenlabexSymbols;
    }
    ContractSeries s = (ContractSeries) table.get(root);
    if (s == null) s = bySymbol.get(root);
    return s;
  }

  /** The contracts of a root in a year, as the service names them. */
  public static List getContractsForBase(String baseSymbol, int year, Enums$ServiceType serviceType) {
    ContractSeries s = seriesFor(baseSymbol, serviceType);
    if (s == null) {
      CommonUtil.log.warning("SymbolUtil::getContractsForBase() unknown base symbol: " + baseSymbol + " " + serviceType);
      return new ArrayList();
    }
    return s.contractsFor(year, serviceType);
  }

  /** The front contract of every known product. */
  public static List getInstrumentSettings() {
    List list = new ArrayList();
    int year = CommonUtil.getYear(System.currentTimeMillis());
    for (Object o : bySymbol.values()) {
      ContractSeries s = (ContractSeries) o;
      InstrumentSettings front = null;
      for (InstrumentSettings c : s.listInstruments(year, s.serviceType)) {
        if (!c.isExpired()) { front = c; break; }
      }
      if (front == null) {
        List<InstrumentSettings> next = s.listInstruments(year + 1, s.serviceType);
        if (!next.isEmpty()) front = next.get(0);
      }
      if (front != null) list.add(front);
    }
    return list;
  }

  /** The CQG contracts shown in symbol lists: the active contracts. */
  public static List getSymbolSettings() { return getActiveCqgContracts(); }

  /** The second CQG symbol list: the recent contracts. */
  public static List getSecondarySymbolSettings() { return getRecentCqgContracts(); }

  /** The futures contracts of the OEC service. */
  public static List getFutureSettings() { return getOecContracts(); }

  /** Every CQG contract. */
  public static List getContracts() { return getAllCqgContracts(); }

  /** The CQG contracts whose symbol starts with the text (case insensitive). */
  public static List findSettings(String symbolFilter) {
    List list = new ArrayList();
    String f = symbolFilter == null ? "" : symbolFilter.toUpperCase();
    for (Object o : getAllCqgContracts()) {
      InstrumentSettings s = (InstrumentSettings) o;
      if (s.getSymbol() != null && s.getSymbol().toUpperCase().startsWith(f)) list.add(s);
    }
    return list;
  }

  /** The root symbols of the futures products as choices (root and name), for continuous instruments. */
  public static List<com.melsanex.common.ParameterDef> getBaseSymbols(Enums$ServiceType type) {
    List<com.melsanex.common.ParameterDef> list = new ArrayList<>();
    for (Object o : bySymbol.values()) {
      ContractSeries s = seriesFor(((ContractSeries) o).root, type);
      if (s == null) continue;
      BaseSymbolInfo info = new BaseSymbolInfo(s.getSymbol(), Enums$InstrumentType.FUTURE, s.exchange, s.tickSize);
      list.add(new com.melsanex.common.ParameterDef(s.getSymbol() + " - " + s.contractName, info));
    }
    return list;
  }

  /** The name of a futures product. */
  public static String getDescription(String root) { return getContractName(root); }

  /** The tick size of a futures product. */
  public static double getFutureMinTick(String root) { return getTickSize(root); }
  public static double getFuturesMinTick(String root) { return getTickSize(root); }
  public static double futureMinTick(String root) { return getTickSize(root); }
  public static double minTickFor(String root) { return getTickSize(root); }

  /** The root of a futures contract symbol. */
  public static String futureRoot(String symbol) { return getRootSymbol(symbol); }
  public static String getRoot(String symbol) { return getRootSymbol(symbol); }
  public static String toBaseSymbol(String symbol) { return getRootSymbol(symbol); }

  /** The expiry of a contract of a root, as the service lists it, or null. */
  public static Date expiryFor(String root, String contract, Enums$ServiceType type) {
    return getContractExpiration(root, contract, type);
  }
  public static Date futureExpiry(String root, String contract, Enums$ServiceType type) { return expiryFor(root, contract, type); }

  /** The CQG root of a root symbol. */
  public static String toCqgSymbol(String root) { return mapToCqgRoot(root); }

  /** The trading hours a root trades by, for the service. */
  public static String getTradingHoursKey(String root, Enums$ServiceType type) { return tradingHoursGroup(root, type); }

  /** The trading hours of a symbol: its product's hours for futures, the kind of instrument otherwise. */
  public static String getTradingHoursName(String symbol, Enums$InstrumentType type) {
    if (type == null || type == Enums$InstrumentType.FUTURE) return tradingHoursGroup(symbol, null);
    return type.name();
  }

  /**
   * The other spelling of a contract symbol: a two-digit year becomes one digit and one digit
   * becomes two (e.g. ESU24 and ESU4).
   */
  public static String toAltSymbol(String symbol) {
    if (CommonUtil.isEmpty(symbol)) return symbol;
    int n = symbol.length();
    if (n >= 3 && Character.isDigit(symbol.charAt(n - 1)) && Character.isDigit(symbol.charAt(n - 2)))
      return symbol.substring(0, n - 2) + symbol.charAt(n - 1);
    if (n >= 2 && Character.isDigit(symbol.charAt(n - 1))) {
      int decade = (CommonUtil.getYear(System.currentTimeMillis()) / 10) % 10;
      return symbol.substring(0, n - 1) + decade + symbol.charAt(n - 1);
    }
    return symbol;
  }

  /** CQG names contracts in a long form (F.US.EPU24) and a short one (EPU24). */
  public static boolean isLongForm(String symbol) {
    return symbol != null && symbol.indexOf('.') >= 0 && symbol.indexOf('.') != symbol.lastIndexOf('.');
  }

  public static String toShortForm(String symbol) {
    return symbol == null ? null : symbol.substring(symbol.lastIndexOf('.') + 1);
  }

  public static String toLongForm(String symbol) { return "F.US." + symbol; }

  // ---- currency pairs ----

  /** The base currency of a pair ("BTC/USD" gives "BTC"); a pair written without a separator is returned whole. */
  public static String getBaseSymbol(String pair) {
    if (pair == null) return null;
    for (char sep : new char[] { '/', '-', '_', ':' }) {
      int i = pair.indexOf(sep);
      if (i > 0) return pair.substring(0, i);
    }
    return pair;
  }

  public static String baseSymbol(String pair) { return getBaseSymbol(pair); }

  /** The quote currency of a pair ("BTC/USD" and "EURUSD" give "USD"). */
  public static String getQuoteCurrency(String pair) {
    if (pair == null) return null;
    for (char sep : new char[] { '/', '-', '_', ':' }) {
      int i = pair.indexOf(sep);
      if (i > 0) return pair.substring(i + 1);
    }
    return pair.length() == 6 ? pair.substring(3) : "USD";
  }

  /** A crypto pair in the platform's spelling: upper case (an exchange's own names, as Kraken's XBT, kept). */
  public static String normalize(String pair) {
    if (pair == null) return null;
    return pair.toUpperCase();
  }

  public static double defaultMinTick(String pair) { return getCryptoMinTick(pair); }
  public static String normalizeCashSymbol(String pair) { return CommonUtil.remove(normalizeFxSymbol(pair), "/"); }
  public static double cashMinTick(String pair) { return getForexMinTick(pair); }
  public static double cashTickSize(String pair) { return getForexMinTick(pair); }
  public static double cashPointSize(String pair) { return getForexPipSize(pair); }
  public static double getPointSize(String pair) { return getForexPipSize(pair); }
  public static double getForexPointSize(String pair) { return getForexPipSize(pair); }

  /**
   * The increment of the strikes of an option symbol, from the decimals the strike is written
   * with (C4500 gives 1, P1.0550 gives 0.0001); 0 when the symbol has no strike.
   */
  public static double parseStrike(String symbol) {
    if (CommonUtil.isEmpty(symbol)) return 0;
    int i = Math.max(symbol.lastIndexOf('C'), symbol.lastIndexOf('P'));
    if (i < 0 || i == symbol.length() - 1) return 0;
    String strike = symbol.substring(i + 1);
    if (!strike.matches("[0-9]+(\\.[0-9]+)?")) return 0;
    int dot = strike.indexOf('.');
    int decimals = dot < 0 ? 0 : strike.length() - dot - 1;
    return Math.pow(10, -decimals);
  }

  /** The contract after the given one (of the extended contract list when asked). */
  public static MWInstrument getNextContract(MWInstrument instr, boolean extendedOnly) { return getNextContract2(instr, extendedOnly); }

  /** Custom instruments (built from other instruments) have no service contracts. */
  public static boolean isCustom(MWInstrument instr) {
    return instr != null && (instr.getType() == Enums$InstrumentType.CUSTOM || instr.getType() == Enums$InstrumentType.CUSTOM_CONTINUOUS);
  }

  /** Spreads and strategies of futures, which are not rolled like outright contracts. */
  public static boolean isSpread(MWInstrument instr) {
    return instr != null && (instr.getType() == Enums$InstrumentType.SPREAD || instr.getType() == Enums$InstrumentType.FUTURE_STRATEGY);
  }

  // ---- cross trading: a listed future's DOM trades its micro contract ----

  /** True for the listed futures whose micro contract can be traded from their DOM. */
  public static boolean isCrossTradeSymbol(MWInstrument instr) { return isListedFuture(instr); }
  public static boolean isCrossTradable(MWInstrument instr) { return isCrossTradeSymbol(instr); }
  public static boolean hasCrossSymbol(MWInstrument instr) { return isCrossTradeSymbol(instr); }
  public static boolean hasCrossInstrument(MWInstrument instr) { return isCrossTradeSymbol(instr); }

  /** The micro contract traded in place of the instrument, null when there is none. */
  public static MWInstrument getCrossTradeInstrument(MWInstrument instr) { return toMicroContract(instr); }
  public static MWInstrument getCrossInstrument(MWInstrument instr) { return getCrossTradeInstrument(instr); }
  public static MWInstrument getCrossSymbol(MWInstrument instr) { return getCrossTradeInstrument(instr); }

  // ---- continuous and contract futures ----

  /** A continuous future: the alias symbol of a root that stands for its active contract. */
  public static boolean isContinuous(MWInstrument instr) { return isAliasFuture(instr); }
  public static boolean isContinuousSymbol(MWInstrument instr) { return isAliasFuture(instr); }
  public static boolean isContinuousSymbol(String symbol, Enums$ServiceType type) {
    return !Util.isEmpty(symbol) && isContractAlias(symbol, type);
  }

  /** A future of one expiry, as opposed to a continuous alias. */
  public static boolean isContract(MWInstrument instr) {
    return instr != null && instr.isFuture() && !isAliasFuture(instr);
  }

  /** A contract of one expiry is charted as it is, without rolling to the next contracts. */
  public static boolean isExcludedFromRoll(MWInstrument instr) {
    return !instr.isCustomContinuous() && isContract(instr);
  }

  public static MWInstrument findNextContract(MWInstrument instr, boolean extendedOnly) { return getNextContract(instr, extendedOnly); }

  /** The symbol of a currency pair without vendor prefixes, suffixes or separators, e.g. "EUR/USD" gives "EURUSD". */
  public static String toPlainSymbol(String symbol) { return normalizeFxSymbol(symbol); }

  /**
   * The exchange as another service names it. IB's SMART routing has no exchange of its own, so
   * the primary exchange is taken then.
   */
  public static String convertExchange(String exchange, String primaryExchange, Enums$InstrumentType type,
      Enums$ServiceType from, Enums$ServiceType to) {
    return getExchange(exchange, primaryExchange, type, from, to);
  }

  /**
   * The readable name of a symbol: a future's contract name (of its root), a crypto pair's
   * description, else the symbol itself.
   */
  public static String fullName(String symbol, Enums$InstrumentType type) {
    if (Util.isEmpty(symbol)) return symbol;
    String name = null;
    if (type != null && type.isFuture()) {
      name = getContractName(symbol);
      if (name == null) name = getContractName(getRootSymbol(symbol));
    }
    else if (type == Enums$InstrumentType.CRYPTO_CURRENCY) name = getCryptoDescription(symbol);
    return Util.isEmpty(name) ? symbol : name;
  }

  /** The symbol as another service writes it (see convertSymbol), from the underlying, type and expiry. */
  public static String toServiceSymbol(String underlying, String symbol, Enums$InstrumentType type, Date expiry,
      Enums$ServiceType from, Enums$ServiceType to) {
    return convertSymbol(underlying, symbol, type, expiry, from, to);
  }

  /** The exchange as another service names it (see convertExchange). */
  public static String toServiceExchange(String exchange, String primaryExchange, Enums$InstrumentType type,
      Enums$ServiceType from, Enums$ServiceType to) {
    return convertExchange(exchange, primaryExchange, type, from, to);
  }

  /** The front contract of a futures root on the service (see getNearestInstrument). */
  public static MWInstrument getFuture(String root, Enums$ServiceType type) { return getNearestInstrument(root, type); }

  /** The minimum tick of a symbol: a currency pair ("BTC/USD") trades in crypto precision, a contract root in its tick size. */
  public static float getMinTick(String symbol) {
    if (symbol != null && symbol.indexOf('/') > 0) return .00000001f;
    return (float) getTickSize(symbol);
  }
}
