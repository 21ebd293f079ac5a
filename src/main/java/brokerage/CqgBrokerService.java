/*
 * Describes what this broker service can do by overriding ServiceDefinition, and tells the
 * platform which lists and table columns to use for it. Most methods return a fixed true, false or
 * a fixed array. The few with logic build symbol, category and exchange lists from SymbolUtil
 * settings, filter tradable and data instruments by type, and cache the default symbols on first
 * request. The environment and service lists are built once, in the field initializer and the
 * constructor, and each call returns those same list objects.
 */
package brokerage;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ParameterDef;
import com.melsanex.platform.common.Enums$FuturesCategory;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.Columns$Account;
import com.melsanex.platform.databean.Columns$Balance;
import com.melsanex.platform.databean.Columns$ClosedPosition;
import com.melsanex.platform.databean.Columns$Instrument;
import com.melsanex.platform.databean.Columns$Order;
import com.melsanex.platform.databean.Columns$Position;
import com.melsanex.platform.databean.Columns$PositionSummary;
import com.melsanex.platform.databean.Columns$Ticker;
import com.melsanex.platform.databean.Columns$TradeHistory;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.service.InstrumentDefaults;
import com.melsanex.platform.service.EntryList;
import com.melsanex.platform.service.InstrumentSettings;
import com.melsanex.platform.service.srvc.ServiceDefinition;

import app.licensing.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class CqgBrokerService extends ServiceDefinition
{
  /**
   * Starts with two environments; the constructor may append a third. getEnvironments returns this
   * list itself, not a copy, so any change to it is seen by every caller.
   */
  private List environments = CommonUtil.toList(new ParameterDef[]
  {
    new ParameterDef("Live", "LIVE"),
    new ParameterDef("Demo", "DEMO")
  });
  /**
   * Three service types set in the constructor and returned unchanged by getServices.
   */
  private List services;
  /**
   * Cache for getDefaultSymbols; it stays null until at least one nearest contract has been found.
   */
  private String[] defaultSymbols;

  public CqgBrokerService(Enums$ServiceType type)
  {
    super(type);
    // The UAT entry is appended only when AppSettings reports test mode, after the field
    // initializer has already built the two base entries.
    if (AppSettings.isTestMode())
      environments.add(new ParameterDef("UAT", "UAT"));

    services = CommonUtil.toList(new Enums$ServiceType[]
    {
        Enums$ServiceType.BARCHART, Enums$ServiceType.FENLABEX, Enums$ServiceType.CALTAREX
    });
  }

  @Override
  public boolean supportsInstrument(MWInstrument inst)
  {
    return true;
  }

  /**
   * Order routing, position and account streaming and ticker subscription are all reported as
   * unsupported, while supportsInstrument above accepts every instrument, null included.
   */
  @Override
  public boolean supportsOrderRouting()
  {
    return false;
  }

  @Override
  public boolean supportsPositionsStreaming()
  {
    return false;
  }

  @Override
  public boolean supportsAccountStreaming()
  {
    return false;
  }

  @Override
  public boolean supportsTickerSubscription()
  {
    return false;
  }

  @Override
  public boolean supportsOrderModify()
  {
    return true;
  }

  /**
   * A null instrument counts as tradable; otherwise cash, CFD and precious-metal instruments are
   * refused. Example: a FUTURE instrument returns true, while a CASH one returns false even though
   * getInstrumentTypes lists CASH.
   */
  @Override
  public boolean isTradableInstrument(MWInstrument inst)
  {
    return (inst == null ? true
        : (!inst.isCash() && !inst.isCFD() && inst.getType() != Enums$InstrumentType.PRECMTL));
  }

  @Override
  public boolean supportsCashBalances()
  {
    return true;
  }

  @Override
  public TableColumnInfo[] getBalanceColumns()
  {
    return Columns$Balance.CQG;
  }

  /**
   * Lists five types, including CASH, CFD and PRECMTL, which isTradableInstrument still refuses
   * for trading.
   */
  @Override
  public Enums$InstrumentType[] getInstrumentTypes()
  {
    return new Enums$InstrumentType[]
    {
        Enums$InstrumentType.FUTURE, Enums$InstrumentType.CASH, Enums$InstrumentType.STOCK, Enums$InstrumentType.CFD, Enums$InstrumentType.PRECMTL
    };
  }

  /**
   * One default entry, for CASH instruments with DAY time in force; the numeric arguments are
   * interpreted by InstrumentDefaults.
   */
  @Override
  public List getDefaultInstrumentSettings()
  {
    return CommonUtil.toList(new InstrumentDefaults[]
    {
        new InstrumentDefaults(Enums$InstrumentType.CASH, null, Enums$TIF.DAY, 5f, 1f, 100, false)
    });
  }

  /**
   * Builds a new list on each call, so a caller may change it without affecting later calls. Each
   * entry pairs an exchange code with a description, and NONE is added last.
   */
  @Override
  public List getExchanges()
  {
    List exchanges = new ArrayList();
    exchanges.add(new ParameterDef("CBO","CBO"));
    exchanges.add(new ParameterDef("AGORA-X","") );
    exchanges.add(new ParameterDef("BGC","") );
    exchanges.add(new ParameterDef("BM&F","Brazil/Globex (BM&F)") );
    exchanges.add(new ParameterDef("BTEC UST","BrokerTec US Treasuries (BTEC UST)") );
    exchanges.add(new ParameterDef("BMDX","Bursa Malaysia Derivatives Exchange/Globex (BMDX)") );
    exchanges.add(new ParameterDef("CBOT","Chicago Board of Trade") );
    exchanges.add(new ParameterDef("GLOBEX","Global Exchange") );
    exchanges.add(new ParameterDef("CFE","Chicago Futures Exchange") );
    exchanges.add(new ParameterDef("CME","Chicago Mercantile Exchange") );
    exchanges.add(new ParameterDef("COMEX","") );
    exchanges.add(new ParameterDef("DME","Dubai Mercantile Exchange") );
    exchanges.add(new ParameterDef("ELX","") );
    exchanges.add(new ParameterDef("EUREX","") );
    exchanges.add(new ParameterDef("ECX","European Climate Exchange") );
    exchanges.add(new ParameterDef("EEX","European Energy Exchange") );
    exchanges.add(new ParameterDef("FAIRX","") );
    exchanges.add(new ParameterDef("GOVEX","") );
    exchanges.add(new ParameterDef("HKFE","Hong Kong Futures Exchange") );
    exchanges.add(new ParameterDef("ICE","") );
    exchanges.add(new ParameterDef("IDEM","Italian Derivatives Market") );
    exchanges.add(new ParameterDef("JSE","Johannesburg Stock Exchange") );
    exchanges.add(new ParameterDef("KCBOT","Kansas City Board of Trade") );
    exchanges.add(new ParameterDef("LIFFE","Liffe Commodities London") );
    exchanges.add(new ParameterDef("LME","London Metal Exchange") );
    exchanges.add(new ParameterDef("MEFF","Mercado Espanol de Futuros Financieros") );
    exchanges.add(new ParameterDef("MDX","Mexican Derivatives Exchange") );
    exchanges.add(new ParameterDef("MGEX","Minneapolis Grain Exchange") );
    exchanges.add(new ParameterDef("BDM","Montreal Exchange") );
    exchanges.add(new ParameterDef("OMX","") );
    exchanges.add(new ParameterDef("NYMEX","New York Mercantile Exchange") );
    exchanges.add(new ParameterDef("NZX","New Zealand Exchange") );
    exchanges.add(new ParameterDef("NZFOE","New Zealand Futures and Options Exchange") );
    exchanges.add(new ParameterDef("NYMEXG","NYMEX/GLOBEX") );
    exchanges.add(new ParameterDef("NYBOT","New York Board of Trade") );
    exchanges.add(new ParameterDef("OSE","Osaka Securities Exchange") );
    exchanges.add(new ParameterDef("RTS","Russian Trading System") );
    exchanges.add(new ParameterDef("SGX","Singapore Exchange") );
    exchanges.add(new ParameterDef("SFE","Sydney Futures Exchange") );
    exchanges.add(new ParameterDef("TFEX","Thailand Futures Exchange") );
    exchanges.add(new ParameterDef("TOCOM","Tokyo Commodity Exchange") );
    exchanges.add(new ParameterDef("TFX","Tokyo Financial Exchange") );
    exchanges.add(new ParameterDef("TGE","Tokyo Grain Exchange") );
    exchanges.add(new ParameterDef("TRKDEX","Turkish Derivatives Exchange") );
    exchanges.add(new ParameterDef("NONE","None"));
    return exchanges;
  }

  /**
   * Converts every symbol setting from SymbolUtil with toSymbol, then appends eight fixed symbols,
   * each in USD with exchange NONE and a last argument of 1.0.
   */
  @Override
  public List getSymbols()
  {
    List syms = new ArrayList();
    // The raw list is cast to InstrumentSettings; an element of another type would throw
    // ClassCastException inside this loop.
    for (InstrumentSettings s : (List<InstrumentSettings>) SymbolUtil.getSymbolSettings())
      syms.add(toSymbol(s));
    syms.add(createSymbol("DJIUP" , "NYSE Advancing Issues",   "USD", "NONE", 1.0));
    syms.add(createSymbol("DJIDN" , "NYSE Declining Issues",   "USD", "NONE", 1.0));
    syms.add(createSymbol("NASIUP", "NASDAQ Advancing Issues", "USD", "NONE", 1.0));
    syms.add(createSymbol("NASIDN", "NASDAQ Declining Issues", "USD", "NONE", 1.0));
    syms.add(createSymbol("DJTIC" , "NYSE TICK",               "USD", "NONE", 1.0));
    syms.add(createSymbol("NASTIC", "NASDAQ TICK",             "USD", "NONE", 1.0));
    syms.add(createSymbol("DJTRN" , "NYSE TRIN",               "USD", "NONE", 1.0));
    syms.add(createSymbol("NASTRN", "NASDAQ TRIN",             "USD", "NONE", 1.0));
    return syms;
  }

  /**
   * Works like getSymbols but starts from the secondary settings; the eight appended symbols are
   * the same, so both lists end with the same entries.
   */
  public List getSecondarySymbols()
  {
    List syms = new ArrayList();
    for (InstrumentSettings s : (List<InstrumentSettings>) SymbolUtil.getSecondarySymbolSettings())
      syms.add(toSymbol(s));
    syms.add(createSymbol("DJIUP" , "NYSE Advancing Issues",   "USD", "NONE", 1.0));
    syms.add(createSymbol("DJIDN" , "NYSE Declining Issues",   "USD", "NONE", 1.0));
    syms.add(createSymbol("NASIUP", "NASDAQ Advancing Issues", "USD", "NONE", 1.0));
    syms.add(createSymbol("NASIDN", "NASDAQ Declining Issues", "USD", "NONE", 1.0));
    syms.add(createSymbol("DJTIC" , "NYSE TICK",               "USD", "NONE", 1.0));
    syms.add(createSymbol("NASTIC", "NASDAQ TICK",             "USD", "NONE", 1.0));
    syms.add(createSymbol("DJTRN" , "NYSE TRIN",               "USD", "NONE", 1.0));
    syms.add(createSymbol("NASTRN", "NASDAQ TRIN",             "USD", "NONE", 1.0));
    return syms;
  }

  /**
   * Builds one category per futures category in a fixed display order, then adds a CFD entry built
   * from a literal list of names rather than from the settings.
   */
  @Override
  public List getSymbolCategories()
  {
    // Fetched once and passed whole to all ten createCategory calls, each together with the
    // category value it is given.
    List syms = SymbolUtil.getSymbolSettings();
    List categories = new ArrayList();
    categories.add(createCategory("Indices", syms, Enums$FuturesCategory.INDEX));
    categories.add(createCategory("Energies", syms, Enums$FuturesCategory.ENERGY));
    categories.add(createCategory("Grains", syms, Enums$FuturesCategory.GRAIN));
    categories.add(createCategory("Metals", syms, Enums$FuturesCategory.METAL));
    categories.add(createCategory("Currencies", syms, Enums$FuturesCategory.CURRENCY));
    categories.add(createCategory("Financials", syms, Enums$FuturesCategory.FINANCIAL));
    categories.add(createCategory("Meats", syms, Enums$FuturesCategory.MEAT));
    categories.add(createCategory("Softs", syms, Enums$FuturesCategory.SOFT));
    categories.add(createCategory("FairX", syms, Enums$FuturesCategory.FAIRX));
    categories.add(createCategory("Crypto", syms, Enums$FuturesCategory.CRYPTO));
    categories.add(new EntryList("CFDs", "ESP35", "EUSTX500", "FRA40", "GER30", "HKO33", "JPN225", "NAS100", "SPX500",
        "UK100", "US30"));
    return categories;
  }

  @Override
  public boolean supportsMultipleAccounts()
  {
    return false;
  }

  @Override
  public boolean supportsLiveTrading()
  {
    return true;
  }

  @Override
  public boolean supportsDemoTrading()
  {
    return false;
  }

  @Override
  public boolean supportsPriceLimit()
  {
    return true;
  }

  @Override
  public boolean supportsStopOrders()
  {
    return true;
  }

  @Override
  public boolean supportsBrackets()
  {
    return true;
  }

  @Override
  public boolean supportsPartialFills()
  {
    return true;
  }


  /**
   * Returns the shared field, which includes UAT only when the constructor added it in test mode.
   */
  @Override
  public List getEnvironments()
  {
    return environments;
  }

  @Override
  public boolean supportsExecutionReports()
  {
    return true;
  }

  @Override
  public List getServices()
  {
    return services;
  }

  /**
   * The same five order types for every instrument; inst is not read, so null is accepted.
   */
  @Override
  public Enums$OrderType[] getOrderTypes(MWInstrument inst)
  {
    return new Enums$OrderType[]
    {
        Enums$OrderType.MKT, Enums$OrderType.LMT, Enums$OrderType.STP, Enums$OrderType.STPLMT, Enums$OrderType.TRAIL
    };
  }

  @Override
  public boolean supportsOcoOrders()
  {
    return true;
  }

  @Override
  public boolean supportsOrderCancel()
  {
    return true;
  }

  /**
   * Replace is reported off while supportsOrderModify is on; the two flags are separate.
   */
  @Override
  public boolean supportsReplace()
  {
    return false;
  }

  @Override
  public boolean supportsAccountList(List accounts)
  {
    return true;
  }

  @Override
  public boolean supportsOrderHistory()
  {
    return true;
  }

  @Override
  public boolean supportsPositions()
  {
    return true;
  }

  @Override
  public boolean supportsClosedPositions()
  {
    return true;
  }

  @Override
  public boolean supportsTradeHistory()
  {
    return true;
  }

  /**
   * Each column getter in this group returns the service's own column set from the matching
   * Columns class.
   */
  @Override
  public TableColumnInfo[] getOrderColumns()
  {
    return Columns$Order.CQG;
  }

  @Override
  public TableColumnInfo[] getPositionColumns()
  {
    return Columns$Position.CQG;
  }

  @Override
  public TableColumnInfo[] getPositionSummaryColumns()
  {
    return Columns$PositionSummary.CQG;
  }

  @Override
  public TableColumnInfo[] getClosedPositionColumns()
  {
    return Columns$ClosedPosition.CQG;
  }

  @Override
  public boolean supportsAccountsCache()
  {
    return false;
  }

  @Override
  public boolean supportsMarginBalance()
  {
    return false;
  }

  @Override
  public boolean supportsAccountSummary()
  {
    return true;
  }

  @Override
  public TableColumnInfo[] getAccountColumns()
  {
    return Columns$Account.CQG;
  }

  /**
   * Seven time-in-force values, whatever the instrument or order type.
   */
  @Override
  public Enums$TIF[] getTimeInForces(MWInstrument inst, Enums$OrderType type)
  {
    return new Enums$TIF[]
    {
        Enums$TIF.DAY, Enums$TIF.GTC, Enums$TIF.GTD, Enums$TIF.FAK, Enums$TIF.FOK, Enums$TIF.ATO, Enums$TIF.ATC
    };
  }

  @Override
  public boolean supportsOffline()
  {
    return false;
  }

  @Override
  public TableColumnInfo[] getTradeHistoryColumns()
  {
   return Columns$TradeHistory.CQG;
  }

  @Override
  public boolean supportsSessions()
  {
    return true;
  }

  /**
   * Looks up the nearest contract for ten roots, converts the ones found to this service's
   * symbols, and caches the resulting array.
   */
  @Override
  public String[] getDefaultSymbols()
  {
    // Once the cache is set it is never rebuilt, so later calls return the same array even if
    // nearer contracts appear.
    if (defaultSymbols == null)
    {
      MWInstrument emini = MWInstrument.findNearestContract("EP");
      MWInstrument dow = MWInstrument.findNearestContract("YM");
      MWInstrument cl = MWInstrument.findNearestContract("CLE");
      MWInstrument ng = MWInstrument.findNearestContract("NGE");
      MWInstrument gold = MWInstrument.findNearestContract("GCE");
      MWInstrument silver = MWInstrument.findNearestContract("SIE");
      MWInstrument corn = MWInstrument.findNearestContract("ZCE");
      MWInstrument euro = MWInstrument.findNearestContract("DA6");
      MWInstrument pound = MWInstrument.findNearestContract("BP6");
      MWInstrument cad = MWInstrument.findNearestContract("CA6");
      // Symbols are added in this order, not in lookup order: the ng contract goes in before cl.
      ArrayList list = new ArrayList();
      // A root with no nearest contract is skipped. Example: if only two of the ten roots resolve,
      // the cached array has two entries.
      if (emini != null) list.add(emini.getSymbol(getServiceType()));
      if (dow != null) list.add(dow.getSymbol(getServiceType()));
      if (ng != null) list.add(ng.getSymbol(getServiceType()));
      if (cl != null) list.add(cl.getSymbol(getServiceType()));
      if (gold != null) list.add(gold.getSymbol(getServiceType()));
      if (silver != null) list.add(silver.getSymbol(getServiceType()));
      if (corn != null) list.add(corn.getSymbol(getServiceType()));
      if (euro != null) list.add(euro.getSymbol(getServiceType()));
      if (pound != null) list.add(pound.getSymbol(getServiceType()));
      if (cad != null) list.add(cad.getSymbol(getServiceType()));    
      // If nothing was found, defaultSymbols stays null, null is returned, and the next call runs
      // all ten lookups again.
      if (!CommonUtil.isEmpty(list))
        defaultSymbols = (String[])list.toArray(new String[0]);
    }
    return defaultSymbols;
  }

  /**
   * Returns a new two-element array {1, 1440} for every instrument.
   */
  @Override
  public int[] getBarRange(MWInstrument inst)
  {
    return new int[]
    {
      1, 1440
    };
  }

  @Override
  public boolean supportsBarData(MWInstrument inst)
  {
    return true;
  }

  /**
   * Returns null, not an empty array, so callers have to handle null.
   */
  @Override
  public String[] getSymbolAliases()
  {
    return null;
  }

  @Override
  public boolean supportsRealtime()
  {
    return true;
  }

  /**
   * Like isTradableInstrument but lets precious metals through: null passes, cash and CFD do not.
   * Example: a PRECMTL instrument counts as a data instrument here while it is not tradable.
   */
  @Override
  public boolean isDataInstrument(MWInstrument inst)
  {
    return (inst == null ? true : (!inst.isCash() && !inst.isCFD()));
  }

  @Override
  public boolean supportsHistoricalData(MWInstrument inst)
  {
    return true;
  }

  @Override
  public boolean supportsDepth(MWInstrument inst)
  {
    return true;
  }

  @Override
  public boolean supportsQuotes(MWInstrument inst)
  {
    return true;
  }

  /**
   * New array on each call, listing instrument, ticker and position columns in display order; the
   * trailing comma is allowed in Java array initializers.
   */
  @Override
  public TableColumnInfo[] getInstrumentColumns() 
  { 
    return new TableColumnInfo[] 
      {
        Columns$Instrument.SYMBOL,
        Columns$Instrument.ACTIVE_CONTRACT,
        Columns$Instrument.CURRENCY,
        Columns$Instrument.TYPE,
        Columns$Ticker.LAST_PRICE,
        Columns$Ticker.LAST_SIZE,
        Columns$Ticker.MIDPOINT,
        Columns$Ticker.ASK_PRICE,
        Columns$Ticker.BID_PRICE,
        Columns$Ticker.ASK_SIZE,
        Columns$Ticker.BID_SIZE,
        Columns$Ticker.BID_ASK_SIZE,
        Columns$Ticker.SPREAD,
        Columns$Ticker.LAST_TIMESTAMP,
        Columns$Instrument.EXPIRY_DATE,
        Columns$Ticker.OPEN,
        Columns$Ticker.CLOSE,
        Columns$Ticker.SETTLE,
        Columns$Ticker.VOLUME,
        Columns$Ticker.YESTERDAY_VOLUME,
        Columns$Ticker.CHANGE,
        Columns$Ticker.CHANGE_PER,
        Columns$Ticker.INV_CHANGE,
        Columns$Ticker.INV_CHANGE_PER,
        Columns$Ticker.PERCENT_OFF_HIGH,
        Columns$Ticker.PERCENT_OFF_LOW,
        Columns$Ticker.PERCENT_OFF_OPEN,
        Columns$Ticker.DAY_RANGE,
        Columns$Ticker.DAY_RANGE_PERCENT,
        Columns$Ticker.HIGH,
        Columns$Ticker.LOW,
        Columns$Instrument.DESCRIPTION,
        Columns$Instrument.NOTES,
        Columns$Ticker.POSITION,
        Columns$Ticker.UNREALIZED_PNL,
        Columns$Ticker.PIPS,
        Columns$Ticker.AVG_PRICE, 
        Columns$Instrument.SECTOR,
        Columns$Instrument.INDUSTRY_GROUP,
        Columns$Position.QUANTITY,
        Columns$Position.UNREALIZED_PNL,
        Columns$Position.ACCOUNT,
      }; 
  }
  /**
   * Uses getStandardColumns from the base class instead of a service-specific set.
   */
  @Override
  public TableColumnInfo[] getAllColumns() { return getStandardColumns(); }
}
