package com.melsanex.platform.service;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.MWInstrument;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts instrument symbols between the formats used by different data and broker services.
 */
public class SymbolUtil
{
  private static Map symbolMap = new LinkedHashMap();
  private static Map barchartSymbols = new LinkedHashMap();
   
  private static Map ctsSymbols = new LinkedHashMap();
  private static Map oecSymbols = new LinkedHashMap();
  
  /**
   * Each row is a List. Column 0 is the root used for IB, column 2 the FenlaBex root, and further
   * columns hold the roots of other source services.
   */
  private static List contractTable = Collections.synchronizedList(new ArrayList());
  /**
   * Keyed by base symbol. Each value maps a ServiceType to that service's root.
   */
  private static Map contractCache = Collections.synchronizedMap(new HashMap());
 
  /**
   * Returns the symbol as the target service writes it. When no rule applies, the input is
   * returned as given.
   */
  public static String convertSymbol(String exchange, String symbol, Enums.InstrumentType type, Date expDate,
      Enums.ServiceType from, Enums.ServiceType to)
  {
    // With either service unknown there is nothing to map, so the symbol passes through unchanged.
    if (from == null || to == null) return symbol;
    if (type == Enums.InstrumentType.CASH)
    {
      String orig = symbol;
      symbol = normalizeFxSymbol(symbol);
      // Anything that does not normalize to six letters is returned untouched for every target.
      if (symbol.length() != 6) return orig;
      // IB separates the two currencies with a "."
      if (to.isIB()) return symbol.substring(0, 3) + "." + symbol.substring(3);
      else if (to.isFXCM() || to == Enums.ServiceType.FOREX || to == Enums.ServiceType.OANDA || to == Enums.ServiceType.OANDAV20 || to==Enums.ServiceType.TRADEKING)
        return symbol.substring(0, 3) + "/" + symbol.substring(3);
      else if (to == Enums.ServiceType.FENLABEX) return symbol + ".FXCM";
      else if (to == Enums.ServiceType.BARCHART) return "^" + symbol;
      else if (to == Enums.ServiceType.CALTAREX) {
        if (symbol.startsWith("USD") || symbol.endsWith("USD"))
          symbol = CommonUtil.replace(symbol, "USD", "");
        return symbol+" A0-FX";
      }
      else if (to == Enums.ServiceType.GOOGLE) return symbol;
      else if (to.isCQG()) return "DI" + symbol;
      else if (to == Enums.ServiceType.ELDERIO) {
        // A USD-base pair drops its first three letters, so USDJPY gives "JPY=" while EURUSD gives
        // "EURUSD=".
        if (symbol.startsWith("USD"))
          return symbol.substring(3) + "=";
        else 
          return symbol+"=";
      }
      else if (to == Enums.ServiceType.TRADE_STATION) return symbol;
      else if (to == Enums.ServiceType.EVVEREN) return "X:"+symbol;
      else return orig;
    }

    // The source root is resolved first, so every target below works from the same base symbol.
    String baseSymbol = getServiceSymbol(exchange, symbol, type, from);

    // Futures without an expiry skip this block and use the undated root mappings below.
    if (expDate != null && type == Enums.InstrumentType.FUTURE)
    {
      // Year and month code are computed once and shared by every dated-future target.
      int year = getExpiryYear(symbol, expDate);
      String monthCode = getMonthCode(symbol, baseSymbol, expDate);

      // FenlaBex - Helper lookup table with columns named for the symbol
      // formats used by different services
      if (to == Enums.ServiceType.FENLABEX)
      {
        // The first row whose column 0 equals the base root wins. With no match, an FenlaBex future
        // falls through to the continuous "@...#" mapping further down.
        for (Iterator iter = contractTable.iterator(); iter.hasNext();)
        {
          List row = (List) iter.next();
          if (CommonUtil.isEqual(baseSymbol, row.get(0))) {
            return (String)row.get(2) + monthCode + formatExpiryDigits(year, true);
          }
        }
      }
      if (to == Enums.ServiceType.BRIVATO) {
        return "/"+baseSymbol + monthCode + formatExpiryDigits(year, true);
      }
      if (to == Enums.ServiceType.TRADE_STATION) {
        return baseSymbol + monthCode + formatExpiryDigits(year, true);
      }

      // IB - Helper lookup table with columns named for the symbol formats
      // used
      // by different services
      if (to.isIB() && CommonUtil.contains(from, new Object[] { Enums.ServiceType.BARCHART, Enums.ServiceType.FENLABEX,
          Enums.ServiceType.OEC, Enums.ServiceType.TRADEKING, Enums.ServiceType.BRIVATO }))
      {
        // Column of contractTable that holds the source service's root. Column 0 is the root used
        // for IB.
        int index = 0;
        if (from == Enums.ServiceType.BARCHART) index = 1;
        if (from == Enums.ServiceType.FENLABEX) index = 2;
        if (from == Enums.ServiceType.OEC) index = 3;
        if (from == Enums.ServiceType.TRADEKING) index = 4;
        if (from == Enums.ServiceType.BRIVATO) index = 5;
        if(from.isCQG()) index = 6;
        for (Iterator iter = contractTable.iterator(); iter.hasNext();)
        {
          List row = (List) iter.next();
          // Rows too short to have a column for the source service are skipped rather than read
          // out of range.
          if (row.size() <= index) continue;
          // A row matches on the bare root or on its "@" or "/" prefixed form, since source
          // services write roots both ways.
          if(CommonUtil.matchesAny((String)row.get(index), new String[] {baseSymbol, "@"+baseSymbol, "/"+baseSymbol})) {
            // There is no break, so when several rows match, the last matching row decides the
            // root.
            baseSymbol = (String)row.get(0);
          }
        }
      }
      if (to.isIB())
      {
        // If an IB contract is known, its instrument is created and registered on first use and
        // its symbol is returned. Otherwise the composed root, month and year form below is used.
        InstrumentSettings contract = getIbContract(baseSymbol, monthCode, year);
        if (contract != null) {
          MWInstrument inst = MWInstrument.get(contract.getSymbol(), contract.getExchange(), Enums.ServiceType.IB);
          if (inst == null) {
            CommonUtil.log.info("SymbolUtil.convertSymbol() creating IB contract: "+contract.getSymbol());
            inst = contract.resolveInstrument(Enums.ServiceType.IB);
            MWInstrument.createAndRegister(inst);
          }
          return inst.getSymbol();
        }
      }
      // Rithmic and IB pass false to formatExpiryDigits where the other targets pass true, so
      // their year suffix is formatted differently.
      if (to.isRithmic() || to.isIB()) return baseSymbol + monthCode + formatExpiryDigits(year, false);
      else if (to.isCQG())
      {
        return mapToCqgRoot(baseSymbol) + monthCode + formatExpiryDigits(year, true);
      }
    }

    // Reached by futures with no expiry, and by dated futures whose target had no branch above.
    if (to == Enums.ServiceType.EVVEREN && type == Enums.InstrumentType.FUTURE)
    {
      return "F:"+baseSymbol;
    }
    if (to == Enums.ServiceType.CALTAREX && type == Enums.InstrumentType.FUTURE)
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

      // These prefixes are matched on the caller's symbol, not on the resolved base symbol.
      if (symbol.startsWith("FDAX")) return "AX " + contractCode(baseSymbol, expDate) + "-DT";
      if (symbol.startsWith("FESX")) return "ET " + contractCode(baseSymbol, expDate) + "-DT";
      if (symbol.startsWith("FGBL")) return "GB " + contractCode(baseSymbol, expDate) + "-DT";
      if (symbol.startsWith("FGBM")) return "GL " + contractCode(baseSymbol, expDate) + "-DT";
      if (symbol.startsWith("FGBS")) return "BZ " + contractCode(baseSymbol, expDate) + "-DT";
      if (symbol.startsWith("FGBX")) return "BX " + contractCode(baseSymbol, expDate) + "-DT";
      if (symbol.startsWith("FSTX")) return "ST " + contractCode(baseSymbol, expDate) + "-DT";

      if (symbol.startsWith("COIL")) return "BRN " + yearDigitMonthCode(baseSymbol, expDate) + "-ICE";

      return baseSymbol + " #F";
    }
    if (to == Enums.ServiceType.ELDERIO && type == Enums.InstrumentType.FUTURE)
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
    if (to == Enums.ServiceType.FENLABEX && type == Enums.InstrumentType.FUTURE)
    {
      if (CommonUtil.isEqual(baseSymbol, "6L")) return "@BR#";
      if (CommonUtil.isEqual(baseSymbol, "6N")) return "@NE#";
      if (CommonUtil.isEqual(baseSymbol, "6M")) return "@PX#";
      if (CommonUtil.isEqual(baseSymbol, "J7")) return "@JE#";
      if (CommonUtil.isEqual(baseSymbol, "6J")) return "@JY#";
      // Any root starting with "6" that is not listed above gets "@M", so an explicit 6x mapping
      // must stay above this line.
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

      if (symbol.startsWith("FDAX")) return "XG#";
      if (symbol.startsWith("FESX")) return "EX#";
      if (symbol.startsWith("FGBL")) return "BD#";
      if (symbol.startsWith("FGBM")) return "BL#";
      if (symbol.startsWith("FGBS")) return "EZ#";
      if (symbol.startsWith("FGBX")) return "BX#";

      if (CommonUtil.isEqual(baseSymbol, "TF")) return "TF#";
      if (CommonUtil.isEqual(baseSymbol, "QR")) return "@RTY#";
      if (CommonUtil.isEqual(baseSymbol, "VX")) return "@VX#";

      return "@" + baseSymbol + "#";
    }

    if (to == Enums.ServiceType.BARCHART && type == Enums.InstrumentType.FUTURE)
    {
      // Without an expiry, the caller's symbol is returned as passed in, not the resolved base
      // symbol.
      if (expDate == null) return symbol;

      // A cached Barchart root takes precedence over the built-in mappings
      Map cInfo = (Map) contractCache.get(baseSymbol);
      // A cached Barchart root for this base symbol overrides every built-in mapping below,
      // because the whole chain is one if/else.
      if (cInfo != null && cInfo.containsKey(Enums.ServiceType.BARCHART)) baseSymbol = (String)cInfo.get(Enums.ServiceType.BARCHART);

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

      // Only the last two digits of the year are kept and appended as an int, so 2024 gives 24 and
      // 2009 gives 9, with no leading zero.
      int year = getExpiryYear(symbol, expDate) % 100;
      return baseSymbol + getMonthCode(symbol, baseSymbol, expDate) + year;
    }
    // Index mappings apply only when the source is IB. Unlisted indexes fall back to a generic
    // prefix or suffix.
    if (from.isIB() && to == Enums.ServiceType.CALTAREX && type == Enums.InstrumentType.INDEX)
    {
      if (CommonUtil.isEqual(symbol, "DTX")) return "$DTX";
      if (CommonUtil.isEqual(symbol, "DJX")) return "$DNS";
      if (CommonUtil.isEqual(symbol, "INDU")) return "$INDU";
      if (CommonUtil.isEqual(symbol, "SPX")) return "$SPX";
      if (CommonUtil.isEqual(symbol, "NDX")) return "$NDX";
      if (CommonUtil.isEqual(symbol, "COMP")) return "$COMPQ";
      return "$" + symbol;
    }
    if (from.isIB() && to == Enums.ServiceType.FENLABEX && type == Enums.InstrumentType.INDEX)
    {
      if (CommonUtil.isEqual(symbol, "DTX")) return "TRAN.X";
      if (CommonUtil.isEqual(symbol, "DJX")) return "TRAN.X";
      if (CommonUtil.isEqual(symbol, "INDU")) return "INDU.X";
      if (CommonUtil.isEqual(symbol, "SPX")) return "SPX.XO";
      if (CommonUtil.isEqual(symbol, "NDX")) return "NDX.X";
      if (CommonUtil.isEqual(symbol, "COMP")) return "COMP.X";
      return symbol + ".X";
    }
    if (from.isIB() && to == Enums.ServiceType.ELDERIO && type == Enums.InstrumentType.INDEX)
    {
      if (CommonUtil.isEqual(symbol, "DTX")) return ".DJT";
      if (CommonUtil.isEqual(symbol, "INDU")) return ".DJI";
      if (CommonUtil.isEqual(symbol, "SPX")) return ".SPX";
      if (CommonUtil.isEqual(symbol, "NDX")) return ".NDX";
      if (CommonUtil.isEqual(symbol, "COMP")) return ".IXIC";
      return "." + symbol;
    }
    if (from.isIB() && to == Enums.ServiceType.BARCHART && type == Enums.InstrumentType.INDEX)
    {
      if (CommonUtil.isEqual(symbol, "DTX")) return "$DOWT";
      if (CommonUtil.isEqual(symbol, "DJX")) return "$DOWT";
      if (CommonUtil.isEqual(symbol, "INDU")) return "$DOWI";
      if (CommonUtil.isEqual(symbol, "SPX")) return "$SPX";
      if (CommonUtil.isEqual(symbol, "NDX")) return "$IUXX";
      if (CommonUtil.isEqual(symbol, "COMP")) return "$NASX";
      return "$" + symbol;
    }

    // IB stock symbols use spaces where the other services use dots.
    if (from.isIB() && type == Enums.InstrumentType.STOCK)
    {
      return CommonUtil.replace(symbol, " ", ".");
    }

    // Any other combination passes the symbol through unchanged.
    return symbol;

  }
 
}
