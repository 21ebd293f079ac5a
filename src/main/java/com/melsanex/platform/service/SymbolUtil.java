package com.melsanex.platform.service;
import com.melsanex.common.Util;
import com.melsanex.platform.common.Enums.InstrumentType;
import com.melsanex.platform.common.Enums.ServiceType;
import com.melsanex.platform.databean.MWInstrument;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SymbolUtil
{
  private static Map bySymbol = new LinkedHashMap<>();
  private static Map barchartSymbols = new LinkedHashMap();
  private static Map ctsSymbols = new LinkedHashMap();
  private static Map brivatoSymbols = new LinkedHashMap<>();
  private static Map cqgSymbols = new LinkedHashMap<>();
  
  private static Map tradeKingSymbols = new LinkedHashMap<>();
  private static Map tradeStationSymbols = new LinkedHashMap<>();
  private static Map oecSymbols = new LinkedHashMap<>();

  private static List contractTable = Collections.synchronizedList(new ArrayList());

  static SimpleDateFormat expiryDateFormat = new SimpleDateFormat("yyMMdd");

  public static String getMonthCode(int month)
  {
    for(Month m : Month.values()) {
      if(m.getMonth() == month)
        return m.getCode();
    }
    // Returns "" when no month matches.
    return "";
  }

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
    // Unknown codes are returned unchanged.
    return monthCode;
  }

  public static String cleanSymbol(String symbol)
  {
    // Every listed character is removed, except "." which becomes "_".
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

  public static float getMinTick(MWInstrument instr)
  {
    // Null defaults to a tick of 1. Crypto uses one hundred-millionth.
    if(instr == null) return 1;
    if(instr.isCrypto()) return .00000001f;
    if(instr.getSourceType() == ServiceType.OANDAV20 && Util.equalsIgnoreCase((Object)instr.getSymbol(), (Object)"AU200/AUD"))
      return .1f;
    return 1;
  }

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

    // A "DI" prefix is dropped only when more than six characters remain.
    if(symbol.length() > 6 && symbol.startsWith("DI")) return symbol.substring(2);

    // A lone currency is paired with USD: "EUR" gives "EURUSD", "JPY" gives "USDJPY".
    if(symbol.length() == 3)
    {
      if(Util.in(symbol.toUpperCase(), new String[]{"EUR", "AUD", "GBP", "NZD"}))
        return symbol+"USD";
      return "USD"+symbol;
    }
    // Anything not six characters after stripping is returned as given, separators included.
    if(symbol.length() != 6) return origSymbol;
    return symbol;
  }

  public static boolean isListedFuture(MWInstrument instr)
  {
    if(instr == null) return false;
    MWInstrument ic = instr.getActiveContract();
    if((ic==null) || !ic.isFuture()) return false;
    String root[] = splitSymbol(ic.getSymbol());
    if(root == null) return false;
    // Every root here needs a case in getMicroRoot, or toMicroContract returns null.
    return Util.in(root[0], new String[]{"ES", "EP", "YM", "NQ", "ENQ", "RTY", "QR", "ZS", "ZC", "ZW", "6J", "JY6",
        "J6", "JY", "6A", "DA6", "AD", "6B", "BP6", "BP", "6C", "D6", "CD", "CA6", "6E", "6S", "EU6",
        "EU", "E6", "GC", "GCE", "ZG", "CL", "QCL", "GCL", "CLE", "NG", "ING", "GNG", "NGE", "FDAX", "DD",
    		"FESX", "DSX", "SI", "NG", "BTC"});
  }

  public static MWInstrument toMicroContract(MWInstrument instr)
  {
    if(!isListedFuture(instr)) return null;
    MWInstrument ic = instr.getActiveContract();

    String micro = ic.getSymbol();
    String[] parts = splitSymbol(micro);
    if(parts == null) return null;
    String root = parts[0];
    String optionPrefix = "";
    // A leading non-alphanumeric character such as "@" is carried over to the micro symbol.
    if(!Character.isLetterOrDigit(micro.charAt(0)))
    {
      optionPrefix += micro.charAt(0);
    }
    String microRoot = getMicroRoot(optionPrefix, root);
    if(Util.isEmpty(microRoot)) return null;
    micro = optionPrefix+microRoot+parts[1]+parts[2];
    // For IB, a three-character month part is rebuilt with spaced formatting.
    if(ic.isIB())
    {
      if(parts[1].length() == 3)
        micro = optionPrefix+microRoot+"  "+parts[1]+" "+parts[2];
    }

    if(ic.isRithmic())
    {
      // Rithmic FDAX and FESX micros use a numeric month and a two-digit year.
      if(Util.in(root, new String[]{"FDAX", "FESX"}))
      {
        micro = microRoot+toMonthNumber(parts[1])+getYearDigits(parts[2]);
      }
    }

    MWInstrument ci = getInstrument(micro, ic.getSourceType(), true);
    return ci;
  }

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
      // The micro root for AD and BP depends on whether an option prefix is present.
      case "AD": return Util.isEmpty(optionPrefix)?"MG":"@M6A";
      case "6B":
      case "BP6": return "M6B";
      case "BP": return Util.isEmpty(optionPrefix)?"MB":"@M6B";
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
    if(instr == null) return false;
    if(!instr.isFuture()) return false;

    String symbol = instr.getSymbol();

    if(Util.isEmpty(symbol)) return false;
    return isContractAlias(symbol, instr.getSourceType());
  }

  public static boolean isContractAlias(String symbol, ServiceType type)
  {
    // Matching ignores case and surrounding spaces. Any type without its own rule, including none,
    // treats a leading "@" as the alias marker.
    symbol = Util.nonNull(symbol).trim().toUpperCase();
    if(type != null)
    {
      switch(type)
      {
        case FENLABEX: return symbol.endsWith("#") || symbol.endsWith("#C");
        case CALTAREX: return symbol.endsWith("#F");
        case ELDERIO: return symbol.endsWith("C1");
        case BARCHART:
          return symbol.endsWith("Y00") || symbol.endsWith("*0") || symbol.endsWith("*1") || symbol.endsWith("*2") || symbol.endsWith("*3") ||
              symbol.endsWith("*4") || symbol.endsWith("*5") || symbol.endsWith("*6");
        case TRADE_STATION: return symbol.startsWith("@");
        default: return symbol.startsWith("@");
      }
    }
    return symbol.startsWith("@");
  }

  public static int getExpiryYear(String symbol, Date date)
  {
    if(Util.isEmpty(symbol)) return date == null ? -1 : Util.getYear(Util.TIME_ZONE, date);
    int numYearChars = 0;
    // Counts trailing digits but never index 0, so an all-digit symbol keeps its first character
    // out of the year. Empty symbols and symbols without trailing digits fall back to the year of
    // date, or -1 when date is null.
    for(int i=symbol.length()-1; i>0; i--)
    {
      if(Character.isDigit(symbol.charAt(i))) numYearChars++;
      else break;
    }
    if(numYearChars == 0) return date == null ? -1 : Util.getYear(Util.TIME_ZONE, date);
    int year = Util.toInt(symbol.substring(symbol.length()-numYearChars));
    // One digit is put in the current decade and moved ten years ahead if that lands more than two
    // years back. With 2024, "ESZ5" gives 2025 and "ESZ1" gives 2031.
    if(year < 10 && numYearChars == 1)
    {
      int today = Util.yearOf(System.currentTimeMillis());
      year += (int)Math.floor(today/10)*10;
      if (year<today-2) year+=10;
    }
    else if(year < 100) year += 2000;
    return year;
  }

  public static boolean hasShortYearSuffix(String s)
  {
    // True only for exactly two trailing digits, so "ESZ24" qualifies but "ESZ2024" and "ESZ4" do
    // not.
    if(s == null||s.length()<4) return false;
    if(Character.isDigit(s.charAt(s.length()-1)) &&
       Character.isDigit(s.charAt(s.length()-2)) && !Character.isDigit(s.charAt(s.length()-3)))
      return true;
    return false;
  }

  public static boolean hasLongYearSuffix(String s)
  {
    if(s == null||s.length()<6) return false;
    if(Character.isDigit(s.charAt(s.length()-1)) && Character.isDigit(s.charAt(s.length()-2)) &&
        Character.isDigit(s.charAt(s.length()-3)) && Character.isDigit(s.charAt(s.length()-4)) &&
        !Character.isDigit(s.charAt(s.length()-5)))
      return true;
    return false;
  }

  public static String collapseYearSuffix(String s)
  {
    if(!hasShortYearSuffix(s)) return s;
    // Drops the tens digit of the year: "ESZ24" becomes "ESZ4".
    return s.substring(0,s.length()-2)+s.substring(s.length()-1);
  }

  public static int expandYear(int y)
  {
    if(y >= 100) return y;
    int today = Util.yearOf(System.currentTimeMillis());
    // A single digit resolves to at most three years ahead, else to the past. With 2024, 5 gives
    // 2025, 1 gives 2021 and 8 gives 2018; with 2029, 2 gives 2032. Two digits take the current
    // century, and 100 or more pass through.
    if(y < 10){
      int dig = today%10;
      int year = (today/10)*10;
      if (y>=dig&&(y-dig)<=3) return y+year;
      if (((y+10)-dig)<=3) return y+year+10;
      if (y<dig) return y+year;
      return y+year-10;
    }
    else return y+(today/100)*100;
  }

  public static int parseYear(String s)
  {
    int today = Util.yearOf(System.currentTimeMillis());
    // Non-digit input yields the current year; three or more digits are taken as a full year. One
    // and two digits follow the same window as expandYear.
    if(!Util.isDigits(s)) return today;
    int y = Util.toInt(s);

    if(s.length() > 2) return y;
    else if(s.length() == 1){
      int dig = today%10;
      int year = (today/10)*10;
      if (y>=dig&&(y-dig)<=3) return y+year;
      if (((y+10)-dig)<=3) return y+year+10;
      if (y<dig) return y+year;
      return y+year-10;
    }

    else return y+(today/100)*100;
  }

  public static String fillYearDigit(String symbol)
  {
    // Needs a non-empty symbol whose last character is the year digit. The window runs up to six
    // years ahead and two back: with 2024, "ESZ5" becomes "ESZ25", "ESZ9" becomes "ESZ29" and
    // "ESZ1" becomes "ESZ31".
    if(hasShortYearSuffix(symbol)) return symbol;
    int today = Util.yearOf(ServiceManager.currentDate());
    int year = (today/10)*10;
    int century = (today/100)*100;

    String y = symbol.substring(symbol.length()-1);
    int symbolYear = year+Util.toInt(y);
    if(symbolYear - today > 6) symbolYear-=10;
    else {
      if(today-symbolYear > 2) symbolYear+=10;
    }
    symbolYear-=century;
    return symbol.substring(0,symbol.length()-1)+symbolYear;
  }

  public static String getYearDigits(String y)
  {
    // Uses the same window as fillYearDigit but always returns two digits: with 2024, "5" gives
    // "25".
    if(y.length() == 2 && Util.isDigits(y)) return y;
    int today = Util.yearOf(ServiceManager.currentDate());
    int year = (today/10)*10;
    int century = (today/100)*100;

    int symbolYear = year+Util.toInt(y.substring(y.length()-1));
    if(symbolYear - today > 6) symbolYear-=10;
    else {
      if(today - symbolYear > 2) symbolYear+=10;
    }
    symbolYear-=century;
    if(symbolYear < 10) return "0"+symbolYear;
    else return ""+symbolYear;
  }

  public static String getVendorSymbol(MWInstrument instr, ServiceType sourceType, ServiceType targetType)
  {
    // Stored symbol data wins over any conversion. With no source type, the plain symbol is
    // returned unconverted.
    if(!Util.isEmpty(instr.getSymbolData())) return instr.getSymbolData();
    if(sourceType == null) return instr.getSymbol();
    return convertSymbol(getUnderlyingKey(instr), instr.getSymbol(), instr.getType(), instr.getExpiryDate(), sourceType, targetType);
  }

  public static String getExchange(String exchange, String symbol, InstrumentType iType, ServiceType type, ServiceType dest)
  {
    // Destination rules come before the IB "SMART" check, which returns the symbol itself as the
    // exchange.
    if(dest == ServiceType.IB)
    {
      if(iType == InstrumentType.CASH) return "IDEALPRO";
      else if(iType == InstrumentType.STOCK) return "SMART";
    }
    if(dest == ServiceType.OANDA) return "OANDA";
    if(dest == ServiceType.OANDAV20) return "OANDA";
    if(dest == ServiceType.TRADEKING && iType == InstrumentType.CASH) return "FX";
    if(dest == ServiceType.TRADE_STATION && iType == InstrumentType.CASH) return "FOREX";
    if(dest == ServiceType.FOREX) return "GAIN";
    if(dest == ServiceType.FXCM) return "FXCM";
    if(type == ServiceType.IB && Util.isEqual((Object)exchange, (Object)"SMART")) return symbol;

    // GLOBEX is reported as CME for Rithmic and CQG destinations.
    if(dest != null && (dest.isRithmic() || dest.isCQG()) && Util.equalsIgnoreCase((Object)exchange, (Object)"GLOBEX")) return "CME";

    if(dest == ServiceType.BRIVATO) return toExchangeCode(exchange);

    return exchange;
  }

  
  public static String getBaseCurrency(String symbol)
  {
    String fxSymbol = normalizeFxSymbol(symbol);
    // Needs at least three characters after normalizing. "BTC/USDT" is not normalized, so the part
    // after "/" is used and "USDT" is returned whole. "EUR/USD" gives "USD".
    String ccy = fxSymbol.substring(3);
    if(fxSymbol.indexOf('/') > 0) // Handle <symbol>/XXX format
      ccy = fxSymbol.substring(fxSymbol.indexOf('/')+1);
    ccy = ccy.toUpperCase();
    if (Util.in(ccy, new String[]{"USDT"}))
      return ccy;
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
    // Symbols of three characters or fewer return unchanged, even with "@". The order of checks
    // matters: four-digit years first, then two-digit, then one-digit. "FDAXZ24" gives "FDAX",
    // "CLEZ4" gives "CLE", and "ESZ24" falls through to "ES".
    if(Util.isEmpty(symbol) || symbol.length() <= 3) return symbol;
    symbol = Util.remove(symbol, "@");
    if(symbol.endsWith("#")) return Util.removeEnd(symbol, "#");
    if(symbol.indexOf(' ') > 0) return symbol.substring(0, symbol.indexOf(' ')); // root is the part before the first space
    if(!Character.isDigit(symbol.charAt(symbol.length()-1))) return symbol;
    if(hasLongYearSuffix(symbol) && symbol.length() > 4) return symbol.substring(0, symbol.length()-4);
    boolean trimYear = hasShortYearSuffix(symbol);
    if(trimYear && symbol.length() == 7) return symbol.substring(0, 4);
    if(trimYear && symbol.length() == 6) return symbol.substring(0, 3);
    if(!trimYear && symbol.length() == 5) return symbol.substring(0, 3);
    if(!trimYear && symbol.length() == 6) return symbol.substring(0, 4);
    if(symbol.length() < 3) return symbol;
    return symbol.substring(0, 2);
  }

}
