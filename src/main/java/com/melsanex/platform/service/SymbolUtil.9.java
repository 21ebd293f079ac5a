package com.melsanex.platform.service;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.NameValue;
import com.melsanex.platform.common.Enums;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * SymbolUtil provides means to lookup symbols based on service name.
 * Hash maps are kept per service for fast lookups.
 **/
public class SymbolUtil
{
  /**
   * Insertion-ordered maps, so getSymbols lists symbols in the order they were registered.
   * bySymbol is the fallback for any service type without its own map.
   */
  private static Map<String, ContractSeries> bySymbol = new LinkedHashMap<>();
  private static Map<String, ContractSeries> barchartSymbols = new LinkedHashMap<>();
  private static Map<String, ContractSeries> ctsSymbols = new LinkedHashMap<>();
  private static Map<String, ContractSeries> brivatoSymbols = new LinkedHashMap<>();
  private static Map<String, ContractSeries> cqgSymbols = new LinkedHashMap<>();
  private static Map<String, ContractSeries> tradeKingSymbols = new LinkedHashMap<>();
  private static Map<String, ContractSeries> tradeStationSymbols = new LinkedHashMap<>();
  private static Map<String, ContractSeries> fenlabexSymbols = new LinkedHashMap<>();
  private static Map<String, ContractSeries> oecSymbols = new LinkedHashMap<>();

  public static List<NameValue> getSymbols(Enums.ServiceType serviceType)
  {
    // A null service type yields an empty list rather than an exception.
    if (serviceType == null) return Collections.emptyList();
    Map<String, ContractSeries> map = null;
    // The first matching branch wins; any type not tested here falls back to bySymbol.
    if (serviceType.isCQG())
    {
      map = cqgSymbols;
    }
    else if (serviceType.isCTS())
    {
      map = ctsSymbols;
    }
    else if (serviceType == Enums.ServiceType.TRADEKING)
    {
      map = tradeKingSymbols;
    }
    else if (serviceType.isOEC())
    {
      map = oecSymbols;
    }
    else if (serviceType == Enums.ServiceType.FENLABEX)
    {
      map = fenlabexSymbols;
    }
    else if (serviceType == Enums.ServiceType.BARCHART)
    {
      map = barchartSymbols;
    }
    else if (serviceType == Enums.ServiceType.TRADE_STATION)
    {
      map = tradeStationSymbols;
    }
    else if (serviceType == Enums.ServiceType.BRIVATO)
    {
      map = brivatoSymbols;
    }
    else
    {
      map = bySymbol;
    }

    // Entries are appended below, so this list must accept add.
    List<NameValue> list = CommonUtil.toList(new NameValue[0]);
    for (String symbol : map.keySet())
      list.add(new NameValue(symbol+" - "+map.get(symbol).description, map.get(symbol)));
    return list;
  }

  private static void addIndexSymbols(String symbol, String type, double tickValue, double scale, String exch, String fenlabex, String cqg, String cts, String brivato, String tradeking, String tradeStation, String oec, String barchart)
  {
    // third Friday (day of week 6) of each quarter month
    ContractSeries cs = createContract(symbol, type, tickValue, scale, exch, Enums.FuturesCategory.INDEX, nthWeekdayOfMonthResolver(3, 6), Month.quarter());
    registerSymbolsWithCts(cs, fenlabex, cqg, cts, brivato, tradeking, tradeStation, oec, barchart);
  }

  private static void addEnergySymbols(String symbol, String type, double tickValue, double scale, String exch, DateResolver resolver, String fenlabex, String cqg, String cts, String brivato, String tradeking, String tradeStation, String oec, String barchart)
  {
    // Energy contracts cycle through every month, unlike the quarterly financial and currency
    // series.
    ContractSeries cs = createContract(symbol, type, tickValue, scale, exch, Enums.FuturesCategory.ENERGY, resolver, Month.all());
    registerSymbolsWithCts(cs, fenlabex, cqg, cts, brivato, tradeking, tradeStation, oec, barchart);
  }

  private static void addFinancialSymbols(String symbol, String type, double tickValue, double scale, String exch, DateResolver resolver, String fenlabex, String cqg, String cts, String brivato, String tradeking, String tradeStation, String oec, String barchart)
  {
    ContractSeries cs = createContract(symbol, type, tickValue, scale, exch, Enums.FuturesCategory.FINANCIAL, resolver, Month.quarter());
    registerSymbolsWithCts(cs, fenlabex, cqg, cts, brivato, tradeking, tradeStation, oec, barchart);
  }

  private static void addCurrencySymbols(String symbol, String type, double tickValue, double scale, String exch, DateResolver resolver, String fenlabex, String cqg, String cts, String brivato, String tradeking, String tradeStation, String oec, String barchart)
  {
    ContractSeries cs = createContract(symbol, type, tickValue, scale, exch, Enums.FuturesCategory.CURRENCY, resolver, Month.quarter());
    registerSymbolsWithCts(cs, fenlabex, cqg, cts, brivato, tradeking, tradeStation, oec, barchart);
  }

  private static void addScaledCurrencySymbols(String symbol, String type, double tickValue, double tickScale, double scale, String exch, DateResolver resolver, String fenlabex, String cqg, String cts, String brivato, String tradeking, String tradeStation, String oec, String barchart)
  {
    ContractSeries cs = createContract(symbol, type, tickValue, scale, exch, Enums.FuturesCategory.CURRENCY, resolver, Month.quarter());
    // This replaces the scale set by createContract, so cs.scale ends up as tickScale and the
    // scale argument has no lasting effect here.
    cs.scale = tickScale;
    registerSymbolsWithCts(cs, fenlabex, cqg, cts, brivato, tradeking, tradeStation, oec, barchart);
  }

  /** Maps an exchange name to its market identifier code. */
  private static String toExchangeCode(String exchange)
  {
    // A null or empty name is returned unchanged.
    if (CommonUtil.isEmpty(exchange)) return exchange;
    // Upper-casing makes the match case-insensitive, so "cme" gives "XCME". An unknown name comes
    // back upper-cased rather than as given, so "foo" gives "FOO".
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
}
