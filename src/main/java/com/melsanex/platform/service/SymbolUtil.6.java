package com.melsanex.platform.service;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.TradingHours;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class SymbolUtil
{
  private static Map contractCache = Collections.synchronizedMap(new HashMap());

  private static Map ibSymbols = new LinkedHashMap();
  private static Map cqgSymbols = new LinkedHashMap();
  private static Map ctsSymbols = new LinkedHashMap();
  private static Map brivatoSymbols = new LinkedHashMap();
  private static Map barchartSymbols = new LinkedHashMap();
  private static Map tradeKingSymbols = new LinkedHashMap();
  private static Map tradeStationSymbols = new LinkedHashMap();
  private static Map fenlabexSymbols = new LinkedHashMap();
  private static Map oecSymbols = new LinkedHashMap();

  private static Map rootSymbolCache = Collections.synchronizedMap(new HashMap());
  static SimpleDateFormat expiryDateFormat = new SimpleDateFormat("yyMMdd");

  private static List listTradeStation(String baseSymbol, int offset)
  {
    return lookupContracts(tradeStationSymbols, baseSymbol, offset, Enums.ServiceType.TRADE_STATION);
  }

  private static List listBrivato(String baseSymbol, int offset)
  {
    return lookupContracts(brivatoSymbols, baseSymbol, offset, Enums.ServiceType.BRIVATO);
  }

  private static List listOec(String baseSymbol, int offset)
  {
    return lookupContracts(oecSymbols, baseSymbol, offset, Enums.ServiceType.OEC);
  }

  private static List listTradeking(String baseSymbol, int offset)
  {
    return lookupContracts(tradeKingSymbols, baseSymbol, offset, Enums.ServiceType.TRADEKING);
  }

  private static List listCts(String baseSymbol, int offset)
  {
    return lookupContracts(ctsSymbols, baseSymbol, offset, Enums.ServiceType.CTS);
  }


  /**
   * With dates the value is taken mod 100 and zero-padded to two digits; without dates only the
   * last digit is kept. For example, 7 gives "07" or "7", and 24 gives "24" or "4".
   */
  private static String formatExpiryDigits(int mon, boolean dates)
  {
    String dateStr = "" + (dates ? mon % 100 : mon % 10);
    if (dates && dateStr.length() == 1) dateStr = "0" + dateStr;
    return dateStr;
  }

  private static DateResolver nthWeekdayOfMonthResolver(final int occurrence, final int dayOfWeek) {
    return (int year, int month) -> findNthWeekdayDate(year, month, occurrence, dayOfWeek);
  }

  /**
   * Starts from the nth weekday and walks back the given number of trading days, skipping
   * non-trading days. A count of 0 returns the nth weekday itself.
   */
  private static DateResolver tradingDaysBeforeMonthResolver(final int occurrence, final int dayOfWeek, final int tradingDays) {
    return (int year, int month) -> {
      Calendar monthCal = Calendar.getInstance();
      monthCal.setTimeZone(CommonUtil.EXCHANGE_TZ);
      Date monthStart = findNthWeekdayDate(year, month, occurrence, dayOfWeek);
      monthCal.setTime(monthStart);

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
   * Month is zero-based as in Calendar. roll keeps the date inside the month, so the result never
   * leaves it. If the month has fewer than occurrence matches, the loop ends after 31 steps and
   * returns the day it lands on.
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

  private static DateResolver dayOfWeekResolver(int offset)
  {
    return (year, month) -> tradingDayBeforeNextMonth(year, month, offset, CommonUtil.EXCHANGE_TZ);
  }

  private static DateResolver previousWeekdayResolver(int offset)
  {
    // Passing month - 1 relies on the lenient Calendar: for January, -1 becomes January of the
    // same year after the increment, so the search ends in December of the prior year. An offset
    // of 1 becomes 0, the last trading day of the prior month.
    return (year, month) -> tradingDayBeforeNextMonth(year, month - 1, offset - 1, CommonUtil.EXCHANGE_TZ);
  }

  private static DateResolver secondPreviousWeekdayResolver(int offset)
  {
    // For January and February the month goes negative, and the lenient Calendar turns it into a
    // month of the previous year.
    return (year, month) -> tradingDayBeforeNextMonth(year, month - 2, offset, CommonUtil.EXCHANGE_TZ);
  }

  private static DateResolver tradingDayOffsetResolver(int day, int offset)
  {
    return (year, month) -> tradingDaysBeforeDate(year, month, day, offset, CommonUtil.EXCHANGE_TZ);
  }

  private static DateResolver tradingDayOffsetBeforeResolver(int day, int offset)
  {
    return (year, month) -> tradingDaysBeforeDate(year, month - 1, day, offset, CommonUtil.EXCHANGE_TZ);
  }

  private static DateResolver weekdayAfterFirstResolver(int offset)
  {
    return (year, month) -> tradingDayAfterFirst(year, month, offset, CommonUtil.EXCHANGE_TZ);
  }

  private static DateResolver lastWeekdayResolver(int dayOfWeek)
  {
    return (year, month) -> weekdayBeforeNextMonth(year, month, dayOfWeek, CommonUtil.EXCHANGE_TZ);
  }

  private static DateResolver tradingDaysAfterResolver(int day, int offset)
  {
    return (year, month) -> adjustToTradingDays(year, month, day, offset, CommonUtil.EXCHANGE_TZ);
  }

  /**
   * Finds the last Friday of the given month at 16:00 in the settlement zone. If that Friday is a
   * holiday in the holiday zone, it moves back exactly one day without checking that day again.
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
   * Steps back from the first day of the following month and counts trading days until monthOffset
   * + 1 are found, so 0 gives the last trading day of the month and 2 gives the third-to-last.
   * December wraps into January of the next year.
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
   * Offset 0 returns the given day even when it is not a trading day. For example, day 15 and
   * offset 2 give the second trading day before the 15th.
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
   * The 1st counts toward the offset only when it is a trading day, so offset 1 gives the first
   * trading day of the month. Offset 0 returns the 1st even on a holiday.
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
   * First moves forward past at most 10 non-trading days. Each trading day then counted is
   * followed by a step back, so the result is the calendar day before the last one counted. With
   * daysAfter 0 the moved-forward day is returned, and both loops stop after 10 steps.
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
   * Walks back from the end of the month and returns the first trading day that falls on
   * dayOfWeek. Only non-matching trading days count toward the limit of 28. If none matches, the
   * last day checked is returned.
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
  public static String tradingHoursGroup(String key, Enums.ServiceType serviceType)
  {
    // Text after a '#' is dropped only when the '#' is not the first character, and only that path
    // upper-cases the key. A leading '@' or '+' is removed along with every '#'.
    if (CommonUtil.isEmpty(key)) return null;
    else if (key.indexOf('#') > 0) key = CommonUtil.trim(key.substring(0, key.indexOf('#'))).toUpperCase();
    if (key.indexOf('@') == 0) key = CommonUtil.replace(CommonUtil.replace(key, "@", ""), "#", "");
    else if (key.indexOf('+') == 0) key = CommonUtil.replace(CommonUtil.replace(key, "+", ""), "#", "");

    // CQG codes are mapped before the lookup. The mapping matches exact strings, so a lower-case
    // key that skipped the upper-casing above is passed through unchanged.
    if (serviceType != null && serviceType.isCQG())
      key = normalizeCqgSymbol(key);

    if (CommonUtil.isEmpty(key)) return null;
    String g;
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

  /**
   * Unknown symbols are returned unchanged, and a null symbol makes the switch throw
   * NullPointerException.
   */
  public static String normalizeCqgSymbol(String sym)
  {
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
        sym = "FGBM";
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

  private static List symbolsForYears(String group, Enums.ServiceType serviceType, long startTime, int years)
  {
    int startingYear = CommonUtil.getYear(startTime);
    List symbols = new ArrayList();
    for (int i = 0; i < years; i++) symbols.addAll(symbolsForService(group, serviceType, startingYear++));
    return symbols;
  }

  // 31557600000L ms is one year
  public static List listBarchartSymbols(String baseSymbol, int endYears)
  {
    // 31557600000 ms is 365.25 days, and the long literal keeps the product from overflowing.
    // endYears + 1 years are covered, so 2 gives three years ending with the current one.
    return symbolsForYears(baseSymbol, Enums.ServiceType.BARCHART, System.currentTimeMillis() - endYears * 31557600000L, endYears + 1);
  }

  public static List listCqgSymbols(String baseSymbol, int endYears)
  {
    return symbolsForYears(baseSymbol, Enums.ServiceType.CQG, System.currentTimeMillis() - endYears * 31557600000L, endYears + 1);
  }

  /**
   * Covers the current year and the years after it, and returns an empty list when years is 0 or
   * less.
   */
  public static List listSymbolsForType(String baseSymbol, Enums.ServiceType ty, int years)
  {
    int startingYear = CommonUtil.getYear(System.currentTimeMillis());
    List symbols = new ArrayList();
    for (int i = 0; i < years; i++)
      symbols.addAll(symbolsForService(baseSymbol, ty, startingYear++));
    return symbols;
  }

  /**
   * The predicate checks run in a fixed order ahead of the exact comparisons, so a type matching
   * more than one is handled by the first branch. A null type yields an immutable empty list.
   */
  public static List symbolsForService(String baseSymbol, Enums.ServiceType serviceType, int targetYear)
  {
    if (serviceType == null) return Collections.emptyList();
    else if (serviceType.isCQG())
      return getCqgContractsFor(baseSymbol, targetYear);
    else if (serviceType.isCTS())
      return listCts(baseSymbol, targetYear);
    else if (serviceType.isOEC())
      return listOec(baseSymbol, targetYear);
    else if (serviceType == Enums.ServiceType.TRADEKING)
      return listTradeking(baseSymbol, targetYear);
    else if (serviceType == Enums.ServiceType.FENLABEX)
      return getFenlabexContractsFor(baseSymbol, targetYear);
    else if (serviceType == Enums.ServiceType.BRIVATO)
      return listBrivato(baseSymbol, targetYear);
    else if (serviceType == Enums.ServiceType.BARCHART)
      return getBarchartContractsFor(baseSymbol, targetYear);
    else if (serviceType == Enums.ServiceType.TRADE_STATION)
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
      // A symbol without '.' makes substring throw; the catch below prints it and returns null.
      // The base runs to the first '.' and the service type starts after the last one.
      String base = symbol.substring(0, symbol.indexOf('.'));
      // Bases of two characters or fewer are never looked up.
      if (base.length() <= 2) return null;
      String baseSymbol = SymbolUtil.getRootSymbol(base);
      if (CommonUtil.isEmpty(baseSymbol)) return null;
      int i = symbol.lastIndexOf('.');
      // An unknown service name throws IllegalArgumentException, and the catch turns it into a
      // null result.
      Enums.ServiceType serviceType = Enums.ServiceType.valueOf(symbol.substring(i+1));
      // Other service types always return null here.
      if (serviceType.isCQG() || serviceType.isCTS() || serviceType.isRithmic() || serviceType.isIB() || serviceType == Enums.ServiceType.TRADE_STATION)
      {
        // Contracts from the current year on
        List list = SymbolUtil.listSymbolsForType(baseSymbol, serviceType, 5);
        for(Iterator iter = list.iterator(); iter.hasNext();)
        {
          InstrumentSettings is = (InstrumentSettings)iter.next();
          // Only an exact match on the full contract symbol counts.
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
}
