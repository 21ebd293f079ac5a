package com.melsanex.platform.service;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums.FuturesCategory;
import com.melsanex.platform.common.Enums.ServiceType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * A static registry of futures contract series, filled once by the static block when the class
 * loads. It holds the series in bySymbol and in one map per service listed below.
 */
public class SymbolUtil
{
  /**
   * Static fields initialize in textual order before the static block, so these maps and
   * dateFormat exist before any registration runs. A field with an initializer declared after the
   * block would still be null while the block runs. LinkedHashMap keeps insertion order, so
   * iteration follows the order of the calls below.
   */
  private static Map bySymbol = new LinkedHashMap<>();
  private static Map barchartSymbols = new LinkedHashMap<>();
  private static Map ctsSymbols = new LinkedHashMap<>();
  private static Map brivatoSymbols = new LinkedHashMap<>();
  private static Map cqgSymbols = new LinkedHashMap<>();
  private static Map oecSymbols = new LinkedHashMap<>();
  /**
   * Two digits each for year, month and day, six characters in all; the century is dropped.
   */
  static SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");

  static {
    // The zone must be set before any formatting. Otherwise SimpleDateFormat uses the JVM default
    // zone, and times near midnight can land on the neighbouring day.
    dateFormat.setTimeZone(CommonUtil.DATE_FORMAT_TZ);

    // FOREX Contracts
    addCurrencySymbols("6A", "CME", .00005, 100000, "Australian Dollar", tradingDaysBeforeMonthResolver(3,4,2), "AD", "AD", "@AD", "6A", "/6A", "/6A", "DA6", "CME_Fo:6A");
    addCurrencySymbols("6B", "CME", .0001, 62500, "British Pound", tradingDaysBeforeMonthResolver(3,4,2), "BP", "BP", "@BP", "6B", "/6B", "/6B", "BP6", "CME_Fo:6B");
    addCurrencySymbols("6C", "CME", .00005, 100000, "Canadian Dollar", tradingDaysBeforeMonthResolver(3,4,1), "D6", "CD", "@CD", "6C", "/6C", "/6C", "CA6", "CME_Fo:6C");
    addCurrencySymbols("6E", "CME", .00005, 125000, "Euro FX", tradingDaysBeforeMonthResolver(3,4,2), "E6", "EC", "@EU", "6E", "/6E", "/6E", "EU6", "CME_Fo:6E");
    // The scaled variant takes one extra number, 100, between the two numeric terms. The yen
    // increments are far smaller than those of the other currencies.
    addScaledCurrencySymbols("6J", "CME", .0000005, 100, 12500000, "Japenese Yen", tradingDaysBeforeMonthResolver(3,4,2), "J6", "JY", "@JY", "6J", "/6J", "/6J", "JY6", "CME_Fo:6J");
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
    addFinancialSymbols("TN", "CBOT", 1/64.0, 1000, "Ultra 10yr Treasury Note", dayOfWeekResolver(7), "TN", "TEN", "@NCB", "TN", "/UB", "/TN", "TNA", "CME_F:TN");
    addFinancialSymbols("ZT", "CBOT", 1/256.0, 2000, "2 YR U.S. Treasury Note", dayOfWeekResolver(0), "ZT", "TUY", "@TU", "ZT", "/ZT", "/ZT", "TUA", "CME_F:ZT");
    addFinancialSymbols("ZF", "CBOT", 1/128.0, 1000, "5 YR U.S. Treasury Note", dayOfWeekResolver(0), "ZF", "FYY", "@FV", "ZF", "/ZF", "/ZF", "FVA", "CME_F:ZF");
    addFinancialSymbols("ZN", "CBOT", 1/64.0, 1000, "10 YR U.S. Treasury Note", dayOfWeekResolver(7), "ZN", "TYY", "@TY", "ZN", "/ZN", "/ZN", "TYA", "CME_F:ZN");
    // Contracts outside the add*Symbols helpers go through createContract, which takes the
    // category, expiry resolver and months explicitly; here Month.all() lists every month. Absent
    // symbols are passed as empty strings rather than null.
    registerSymbolsWithCts(createContract("10Y", "CBOT", .001, 1000, "Micro 10 Year Yield", FuturesCategory.FINANCIAL, dayOfWeekResolver(0), Month.all()), "", "10Y", "@10Y", "", "", "", "Z10Y", "CME_F:10Y");

    // Stock Indices
    addIndexSymbols("ES", "CME", .25, 50, "E-Mini S&P 500", "ES", "ES", "@ES", "ES", "/ES", "/ES", "EP", "CME_Eq:ES");
    addIndexSymbols("MES", "CME", .25, 5, "E-Micro S&P 500", "ET", "MES", "@MES", "MES", "/MES", "/MES", "MES", "CME_Eq:MES");
    addIndexSymbols("EMD", "CME", .1, 100, "E-mini S&P Midcap 400", "EW", "EMD", "@EMD", "EMD", "/EMD", "/EMD", "EMD", "CME_Eq:EMD");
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
    registerSymbolsWithCts(createContract("GC", "COMEX", .1, 100, "Gold 100oz", FuturesCategory.METAL, dayOfWeekResolver(2), evenMonths), "GC", "GC", "@ZG", "GGC", "/GC", "/GC", "GCE", "CME_CO:GC");
    // This uses the same month array as GC, so editing evenMonths changes both contracts.
    registerSymbolsWithCts(createContract("MGC", "COMEX", .1, 10, "E-micro Gold", FuturesCategory.METAL, dayOfWeekResolver(2), evenMonths), "GR", "MGC", "QMGC", null, "/ZG", "/MGC", "MGC", "CME_CO:MGC");
    Month[] yMonths = new Month[] {Month.FEB, Month.APR, Month.JUNE, Month.AUG, Month.OCT, Month.DEC};
    // QO uses the six-month yMonths list and a previous-weekday expiry rule instead of the
    // day-of-week rule used by GC and MGC.
    registerSymbolsWithCts(createContract("QO", "COMEX", .25, 50, "E-mini Gold", FuturesCategory.METAL, previousWeekdayResolver(3), yMonths), "QO", "YG", "QO", null, "/QO", "/QO", "MQO", "CME_CO:QO");

    // H Mar, K May, N Jul, U Sep, Z Dec.
    putLetters(CommonUtil.toList(new String[] {"HG", "GHG", "CPE", "QC", "MQC", "QHG"}), CommonUtil.toList(new String[] {"H", "K", "N", "U", "Z"}));
    registerSymbolsWithCts(createContract("HG", "COMEX", .0005, 25000, "High Grade Copper", FuturesCategory.METAL, dayOfWeekResolver(3), Month.all()), "HG", "HG", "QHG", "GHG", "/HG", "/HG", "CPE", "CME_CO:HG");
    registerSymbolsWithCts(createContract("QC", "COMEX", .002, 12500, "E-mini Copper", FuturesCategory.METAL, dayOfWeekResolver(3), Month.all()), "QC", "QC", "@QC", "QC", "/QC", "/QC", "MQC", "CME_CO:QC");
    registerSymbolsWithCts(createContract("MHG", "COMEX", .002, 12500, "Micro Copper", FuturesCategory.METAL, dayOfWeekResolver(3), Month.all()), "QL", "MHG", "QMH", null, null, null, "MHG", "CME_CO:MHG");

    registerSymbolsWithCts(createContract("ALI", "COMEX", .25, 25, "Aluminum", FuturesCategory.METAL, dayOfWeekResolver(3), Month.all()), "AL", "ALI", "IAL", null, null, null, "ALI", "CME_CO:ALI");

    // Some silver contracts trade month coded H,K,N,U,Z
    putLetters(CommonUtil.toList(new String[] {"SI", "ZIF", "GSI", "SIE", "ZI", "QI", "MQI"}), CommonUtil.toList(new String[] {"H", "K", "N", "U", "Z"}));
    // These are the same five months as the letters set above.
    registerSymbolsWithCts(createContract("QI", "COMEX", 0.0125, 2500, "E-mini Silver", FuturesCategory.METAL, dayOfWeekResolver(2), Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC), "QI", "YI", "@QI", null, "/QI", "/QI", "MQI", "CME_CO:QI");
    registerSymbolsWithCts(createContract("SI", "COMEX", .005, 5000, "5,000-oz Silver", FuturesCategory.METAL, dayOfWeekResolver(2), Month.JAN, Month.FEB, Month.MAR, Month.APR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC), "SI", "SI", "@ZIF", "GSI", "/ZI", "/SI", "SIE", "CME_CO:SI");
    registerSymbolsWithCts(createContract("SIL", "COMEX", .005, 1000, "1,000-oz Silver", FuturesCategory.METAL, dayOfWeekResolver(2), Month.JAN, Month.FEB, Month.MAR, Month.APR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC), "SIL", "SIL", "SO", "QSIL", null, "/SIL", "SIL", "CME_CO:SIL");
    // H Mar, M Jun, U Sep, Z Dec.
    putLetters(CommonUtil.toList(new String[] {"PA"}), CommonUtil.toList(new String[] {"H", "M", "U", "Z"}));
    registerSymbolsWithCts(createContract("PA", "NYMEX", .5, 100, "Palladium", FuturesCategory.METAL, dayOfWeekResolver(2), Month.FEB, Month.MAR, Month.APR, Month.JUNE, Month.SEPT, Month.DEC), "PA", "PA", "TPA", "GPA", "/PA", "/PA", "PAE", "CME_NY:PA");
    // F Jan, J Apr, N Jul, V Oct, the same four months that platinum is created with below.
    putLetters(CommonUtil.toList(new String[] {"PL", "PLE", "GPL"}), CommonUtil.toList(new String[] {"F", "J", "N", "V"}));
    registerSymbolsWithCts(createContract("PL", "NYMEX", .1, 50, "Platinum", FuturesCategory.METAL, dayOfWeekResolver(2), Month.JAN, Month.APR, Month.JULY, Month.OCT), "PL", "PL", "QPL", "GPL", "/PL", "/PL", "PLE", "CME_NY:PL");

    // Kept in a local so the same series can be registered with its symbol list and then turned
    // into its OEC variant.
    ContractSeries feederCattle = createContract("GF", "CME", .025, 500, "Feeder Cattle", FuturesCategory.MEAT, lastWeekdayResolver(5), Month.JAN, Month.MAR, Month.APR, Month.MAY, Month.AUG, Month.SEPT, Month.OCT, Month.NOV);
    registerSymbolsWithCts(feederCattle, "GF", "FC", "@GF", null, "/GF", "/GF", "GF", "CME_Ag:GF");
    // This variant keeps the 500 and takes a tenfold smaller increment, so .025 × 500 = 12.5
    // becomes .0025 × 500 = 1.25.
    registerContract(feederCattle.oecVariant(ServiceType.OEC, "GF", .0025, 500));

    ContractSeries leanHogs = createContract("HE", "CME", .025, 400, "Lean Hogs", FuturesCategory.MEAT, weekdayAfterFirstResolver(10), Month.FEB, Month.APR, Month.MAY, Month.JUNE, Month.JULY, Month.AUG, Month.OCT, Month.DEC);
    registerSymbolsWithCts(leanHogs, "HE", "LH", "@HE", null, "/HE", "/HE", "HE", "CME_Ag:HE");
    registerContract(leanHogs.oecVariant(ServiceType.OEC, "HE", .0025, 400));

    putLetters(CommonUtil.toList(new String[] {"LE", "GLE"}), CommonUtil.toList(new String[] {"G", "J", "M", "Q", "U", "V", "Z"}));
    ContractSeries liveCattle = createContract("LE", "CME", .025, 400, "Live Cattle", FuturesCategory.MEAT, dayOfWeekResolver(1), Month.FEB, Month.APR, Month.JUNE, Month.AUG, Month.OCT, Month.DEC);
    registerSymbolsWithCts(liveCattle, "LE", "LC", "@LE", null, "/LE", "/LE", "GLE", "CME_Ag:LE");
    registerContract(liveCattle.oecVariant(ServiceType.OEC, "LE", .0025, 400));

    // Agricultural
    ContractSeries corn = createContract("ZC", "CBOT", .25, 50, "Corn", FuturesCategory.GRAIN, tradingDayOffsetResolver(15, 1), Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC);
    registerSymbolsWithCts(corn, "ZC", "C", "@C", null, "/ZC", "/ZC", "ZCE", "CME_C:ZC");
    // The OEC variant rescales both numbers together: .25 × 50 = 12.5 and .0025 × 5000 = 12.5.
    // Their product stays the same while the price scale moves by a factor of 100.
    registerContract(corn.oecVariant(ServiceType.OEC, "ZC", .0025, 5000));

    ContractSeries miniCorn = createContract("XC", "CBOT", .125, 10, "CBOT mini-sized Corn Futures", FuturesCategory.GRAIN, tradingDayOffsetResolver(15, 1), Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC);
    registerSymbolsWithCts(miniCorn, "XN", "YC", "@YC", null, "/XC", null, "XC", "CME_C:XC");
    // Same rescaling for the mini contract: .125 × 10 and .00125 × 1000 both give 1.25.
    registerContract(miniCorn.oecVariant(ServiceType.OEC, "XC", .00125, 1000));

    registerSymbolsWithCts(createContract("ZL", "CBOT", .01, 600, "Soybean Oil", FuturesCategory.GRAIN, tradingDayOffsetResolver(15, 1), Month.MAR, Month.MAY, Month.JULY, Month.AUG, Month.SEPT, Month.OCT, Month.DEC), "ZL", "BO", "@BO", null, "/ZL", "/ZL", "ZLE", "CME_C:ZL");
    registerSymbolsWithCts(createContract("ZM", "CBOT", .1, 100, "Soybean Meal", FuturesCategory.GRAIN, tradingDayOffsetResolver(15, 1), Month.MAR, Month.MAY, Month.JULY, Month.AUG, Month.SEPT, Month.OCT, Month.DEC), "ZM", "SM", "@SM", null, "/ZM", "/ZM", "ZME", "CME_C:ZM");

    ContractSeries oats = createContract("ZO", "CBOT", .25, 50, "Oats", FuturesCategory.GRAIN, tradingDayOffsetResolver(15, 1), Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC);
    registerSymbolsWithCts(oats, "ZO", "O", "@O", null, "/ZO", "/ZO", "ZOE", "CME_C:ZO");
    registerContract(oats.oecVariant(ServiceType.OEC, "ZO", .0025, 5000));

    registerSymbolsWithCts(createContract("ZR", "CBOT", .005, 2000, "Rough Rice", FuturesCategory.GRAIN, tradingDayOffsetResolver(15, 1), Month.JAN, Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.NOV), "ZR", "RR", "@RR", null, "/ZR", "/ZR", "ZRE", "CME_C:ZR");

    ContractSeries soybeans = createContract("ZS", "CBOT", .25, 50, "Soybeans", FuturesCategory.GRAIN, tradingDayOffsetResolver(15, 1), Month.JAN, Month.MAR, Month.MAY, Month.JULY, Month.AUG, Month.SEPT, Month.NOV);
    registerSymbolsWithCts(soybeans, "ZS", "S", "@S", null, "/ZS", "/ZS", "ZSE", "CME_C:ZS");
    registerContract(soybeans.oecVariant(ServiceType.OEC, "ZS", .0025, 5000));

    registerSymbolsWithCts(createContract("XK", "CBOT", .125, 10, "Mini-Sized Soybeans", FuturesCategory.GRAIN, tradingDayOffsetResolver(15, 1), Month.JAN, Month.MAR, Month.MAY, Month.JULY, Month.AUG, Month.SEPT, Month.NOV), "XK", "YK", null, null, "/XK", null, "XB", "CME_C:XK");
    // F Jan, H Mar, K May, N Jul, X Nov. Unlike the other putLetters calls, this one comes after
    // the ZS and XK registrations.
    putLetters(CommonUtil.toList(new String[] {"ZS", "ZSE", "XK"}), CommonUtil.toList(new String[] {"F", "H", "K", "N", "X"}));

    ContractSeries wheat = createContract("ZW", "CBOT", .25, 50, "Wheat", FuturesCategory.GRAIN, tradingDayOffsetResolver(15, 1), Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC);
    registerSymbolsWithCts(wheat, "ZW", "ZWT", "@W", null, "/ZW", "/ZW", "ZWA", "CME_C:ZW");
    registerContract(wheat.oecVariant(ServiceType.OEC, "ZW", .0025, 5000));
    registerSymbolsWithCts(createContract("KE", "CBOT", .25, 50, "KC Wheat", FuturesCategory.GRAIN, tradingDayOffsetResolver(15, 1), Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC), "KE", "KET", null, null, null, null, "KWE", "CME_K:KE");
    registerSymbolsWithCts(createContract("XW", "CBOT", .125, 10, "Mini-Sized Wheat", FuturesCategory.GRAIN, tradingDayOffsetResolver(15, 1), Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC), "XW", "YW", null, null, "/XW", null, "XW", "CME_C:XW");

    // Softs
    registerSymbolsWithCts(createContract("LBR", "CME", .5, 27.5, "Lumber", FuturesCategory.SOFT, tradingDayOffsetResolver(16, 1), Month.JAN, Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.NOV), "LS", "LBR", "LB", null, null, null, "LBR", "CME_Ag:LBR");
    registerSymbolsWithCts(createContract("CC", "ICEUS", 1, 10, "Cocoa", FuturesCategory.SOFT, dayOfWeekResolver(11), Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC), "CC", "CC", "@CC", null, "/CC", "/CJ", "CCE", "ICE_CO:CC");
    registerSymbolsWithCts(createContract("CT", "ICEUS", .01, 50000, "Cotton No. 2", FuturesCategory.SOFT, dayOfWeekResolver(16), Month.MAR, Month.MAY, Month.JULY, Month.OCT, Month.DEC), "CT", "CT", "@CT", null, "/CT", "/TT", "CTE", "ICE_CO:CT");
    registerSymbolsWithCts(createContract("KC", "ICEUS", .05, 37500, "Coffee", FuturesCategory.SOFT, dayOfWeekResolver(8), Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC), "KC", "KC", "@KC", null, "/KC", "/KT", "KCE", "ICE_CO:KC");
    registerSymbolsWithCts(createContract("OJ", "ICEUS", .05, 375, "Orange Juice", FuturesCategory.SOFT, dayOfWeekResolver(14), Month.MAR, Month.MAY, Month.JULY, Month.SEPT, Month.DEC), "OJ", "OJ", "@OJ", null, "/OJ", null, "OJE", "ICE_CO:OJ");
    registerSymbolsWithCts(createContract("SB", "ICEUS", .01, 1120, "Sugar No. 11", FuturesCategory.SOFT, previousWeekdayResolver(1), Month.MAR, Month.MAY, Month.JULY, Month.OCT), "SB", "SB", "@SB", null, "/SB", "/YO", "SBE", "ICE_CO:SB");

    // Crypto
    registerSymbolsWithCts(createContract("MBT", "CME", 5, .1, "Micro Bitcoin Futures", FuturesCategory.CRYPTO, lastFridayBeforeMidMonthResolver(), Month.JAN, Month.FEB, Month.MAR, Month.APR, Month.MAY, Month.JUNE, Month.JULY, Month.AUG, Month.SEPT, Month.OCT, Month.NOV, Month.DEC), "BA", "MBT", "@MBT", null, null, null, "MBT", "CME_Eq:MBT");
    registerSymbolsWithCts(createContract("BTC", "CME", 5, 5, "Bitcoin Futures", FuturesCategory.CRYPTO, lastFridayBeforeMidMonthResolver(), Month.JAN, Month.FEB, Month.MAR, Month.APR, Month.MAY, Month.JUNE, Month.JULY, Month.AUG, Month.SEPT, Month.OCT, Month.NOV, Month.DEC), "BT", "BTC", "@BTC", null, null, "/BTC", "BTC", "CME_Eq:BTC");
    registerSymbolsWithCts(createContract("ETH", "CME", .5, 50, "Ether Futures", FuturesCategory.CRYPTO, lastFridayBeforeMidMonthResolver(), Month.JAN, Month.FEB, Month.MAR, Month.APR, Month.MAY, Month.JUNE, Month.JULY, Month.AUG, Month.SEPT, Month.OCT, Month.NOV, Month.DEC), "ER", "ETH", "@ETH", null, null, null, "ETHR", "CME_Eq:ETH");
    registerSymbolsWithCts(createContract("EMB", "CME", .5, .1, "Micro Ether Futures", FuturesCategory.CRYPTO, lastFridayBeforeMidMonthResolver(), Month.JAN, Month.FEB, Month.MAR, Month.APR, Month.MAY, Month.JUNE, Month.JULY, Month.AUG, Month.SEPT, Month.OCT, Month.NOV, Month.DEC), "TAJ", "MET", "EMB", null, null, null, "EMB", "CME_Eq:MET");

    // Energy
    DateResolver crudeOilResolver = (year, month) -> {
      TimeZone tz = CommonUtil.EXCHANGE_TZ;
      Calendar cal = Calendar.getInstance();
      cal.setTimeZone(tz);
      // Clearing drops the time of day that getInstance carries, so the instant below is midnight
      // at the start of the 25th in the exchange zone. Without it each call would compare a
      // different moment against the cutoff.
      cal.clear();
      cal.set(Calendar.YEAR, year);
      // The resolver receives a 1-based month while Calendar.MONTH is 0-based, so month 3 is
      // stored as 2.
      cal.set(Calendar.MONTH, month-1);
      cal.set(Calendar.DAY_OF_MONTH, 25);

      // Before the cutoff three trading days apply, unless the 25th is flagged by isHoliday
      final long cutoff = CommonUtil.toMillis(CommonUtil.MARKET_TZ, 1, 9, 2021);
      // On or after the cutoff four trading days always apply; the holiday check is made only for
      // earlier contracts.
      int days = 4;
      if (cal.getTimeInMillis() < cutoff) {
        days = 3;
        if (BarAggregator.isHoliday(cal.getTimeInMillis(), tz))
          days = 4;
      }

      // The month is passed 0-based again, as month-1, and the count uses the exchange zone rather
      // than the market zone.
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
    registerSymbolsWithCts(createContract("FDAX", "EUREX", 1, 25, "DAX Futures", FuturesCategory.EUREX, nthWeekdayOfMonthResolver(3, 6), Month.quarter()), "DY", "DY", "XG", null, null, "/FDAX", "DD", "E_INX:FDAX");
    registerSymbolsWithCts(createContract("FDXM", "EUREX", 1, 5, "Mini-DAX Futures", FuturesCategory.EUREX, nthWeekdayOfMonthResolver(3, 6), Month.quarter()), "TM", null, "DXM", null, null, "/FDXM", "FDXM", "E_INX:FDXM");
    registerSymbolsWithCts(createContract("FDXS", "EUREX", 1, 1, "Micro DAX Index", FuturesCategory.EUREX, nthWeekdayOfMonthResolver(3, 6), Month.quarter()), "JM", "JM", "DXS", null, null, "/FDXS", "FDXS", "E_INX:FDXS");
    registerSymbolsWithCts(createContract("FESX", "EUREX", 1, 10, "Euro STOXX 50", FuturesCategory.EUREX, nthWeekdayOfMonthResolver(3, 6), Month.quarter()), "FX", "FX", "ESQ", null, null, "/FESX", "DSX", "E_INX:FESX");
    registerSymbolsWithCts(createContract("FSXE", "EUREX", .5, 1, "Micro Euro STOXX 50", FuturesCategory.EUREX, nthWeekdayOfMonthResolver(3, 6), Month.quarter()), "JH", "JH", "SXE", null, null, "/FSXE", "FSXE", "E_INX:FSXE");
    registerSymbolsWithCts(createContract("FGBL", "EUREX", .01, 1000, "Euro Bund Futures", FuturesCategory.EUREX, tradingDaysAfterResolver(10, 2), Month.quarter()), "GG", "GG", "BD", null, null, "/FGBL", "DB", "E_INX:FGBL");
    registerSymbolsWithCts(createContract("FGBM", "EUREX", .01, 1000, "Euro-Bobl Futures", FuturesCategory.EUREX, tradingDaysAfterResolver(10, 2), Month.quarter()), "HR", "HR", "BL", null, null, "/FGBM", "DL", "E_INX:FGBM");
    registerSymbolsWithCts(createContract("FGBS", "EUREX", .01, 1000, "Euro-Schatz Futures", FuturesCategory.EUREX, tradingDaysAfterResolver(10, 2), Month.quarter()), "HF", "HF", "EZ", null, null, "/FGBS", "DG", "E_INX:FGBS");
    registerSymbolsWithCts(createContract("FGBX", "EUREX", .02, 1000, "Euro-Buxl Futures", FuturesCategory.EUREX, tradingDaysAfterResolver(10, 2), Month.quarter()), "GX", "GX", "BX", null, null, "/FGBX", "FGBX", "E_INX:FGBX");
    registerSymbolsWithCts(createContract("FESB", "EUREX", .05, 50, "Euro STOXX Banks Futures", FuturesCategory.EUREX, nthWeekdayOfMonthResolver(3, 6), Month.quarter()), null, "FESB", "SX", null, null, "/FESB", "ESB", "E_INX:FESB");

    // registerSymbols takes seven symbols, one fewer than registerSymbolsWithCts, and only the
    // last is filled for these contracts.
    registerSymbols(createContract("B5", "FAIRX", .01, 100, "Nano Bloomberg US Large Cap Index Futures", FuturesCategory.FAIRX, nthWeekdayOfMonthResolver(3, 5), Month.quarter()), null, null, null, null, null, null, "B5");
    registerSymbols(createContract("LB5", "FAIRX", .1, 10, "Micro Bloomberg US Large Cap Index Futures", FuturesCategory.FAIRX, nthWeekdayOfMonthResolver(3, 5), Month.quarter()), null, null, null, null, null, null, "LB5");
    registerSymbols(createContract("TEC", "FAIRX", .01, 100, "Nano SuperTech Index Futures", FuturesCategory.FAIRX, nthWeekdayOfMonthResolver(3, 5), Month.quarter()), null, null, null, null, null, null, "TEC");
    registerSymbols(createContract("LTEC", "FAIRX", .1, 10, "Micro SuperTech Index Futures", FuturesCategory.FAIRX, nthWeekdayOfMonthResolver(3, 5), Month.quarter()), null, null, null, null, null, null, "LTEC");
  } /* end static init block */

}
