/*
 * Describes one market-data and trading service to the platform: its identity, the instrument
 * types and features it reports as supported, the exchanges it lists, and the default symbols,
 * instruments, watchlists and table columns a new setup starts from. Callers query it through the
 * ServiceDefinition overrides; the feature flags are constant answers, and the list and array
 * builders create new containers on each call. The watchlists refer to instruments by the same
 * prefixed symbol strings that getDefaultInstruments creates, so the two must be changed together.
 */
package app.evveren;

import com.melsanex.common.ParameterDef;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.Columns$CallPut;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.service.EntryList;
import com.melsanex.platform.service.srvc.ServiceDefinition;

import java.util.ArrayList;
import java.util.List;
import com.melsanex.platform.databean.Columns$Instrument;
import com.melsanex.platform.databean.Columns$Position;
import com.melsanex.platform.databean.Columns$Ticker;

/**
 * Declares no fields, so every answer comes from constants or from inherited helpers such as
 * createCurrencyPair, getStockInstruments and getIndexWatchlists.
 */
public class EvveRenService extends ServiceDefinition {

  public EvveRenService() {
    // Passes the service type, a display name, the short code MNE, a help key, null, a signup
    // address and false to the base class; the code MNE also appears inside the search pane's
    // message key MSG_SEARCH_MNE_INSTRUMENTS.
    super(Enums$ServiceType.EVVEREN, "Money.Net", "MNE", "HELP_MONEY_NET", null, "https://www.money.net/signup", false);
  }

  @Override
  public Enums$InstrumentType[] getSupportedInstrumentTypes() {
    // A new array is built on each call, so a caller that edits the result cannot change what
    // later callers receive.
    return new Enums$InstrumentType[] { 
        Enums$InstrumentType.STOCK,
        Enums$InstrumentType.INDEX,
        Enums$InstrumentType.CASH,
        Enums$InstrumentType.OPTION,
        Enums$InstrumentType.FUTURE
    };
  }

  @Override
  public boolean supportsRealTimeData() {
    return true;
  }

  /** The service's news requests (ComponentFactory.requestNews) deliver stories */
  @Override
  public boolean supportsNews() {
    return true;
  }

  @Override
  public List getExchanges() {
    // Each ParameterDef gets two strings, which are identical in every entry except the first,
    // where the second is mixed case; entries keep insertion order, fourteen in all.
    List list = new ArrayList();
    list.add(new ParameterDef("NASDAQ", "Nasdaq"));
    list.add(new ParameterDef("NYSE", "NYSE"));
    list.add(new ParameterDef("AMEX", "AMEX"));
    list.add(new ParameterDef("CBOT", "CBOT"));
    list.add(new ParameterDef("CME", "CME"));
    list.add(new ParameterDef("ICEUS", "ICEUS"));
    list.add(new ParameterDef("NYMEX", "NYMEX"));
    list.add(new ParameterDef("COMEX", "COMEX"));
    list.add(new ParameterDef("LME", "LME"));
    list.add(new ParameterDef("WCE", "WCE"));
    list.add(new ParameterDef("CFE", "CFE"));
    list.add(new ParameterDef("NLIF", "NLIF"));
    list.add(new ParameterDef("LIFFE", "LIFFE"));
    list.add(new ParameterDef("MGEX", "MGEX"));
    return list;
  }

  @Override
  public String[] getDefaultSymbols() {
    // These are bare tickers, unlike the I:, X: and F: symbols in getDefaultInstruments, so the
    // stock GE here and the future F:GE remain distinct strings.
    return new String[] { "AAPL", "MSFT", "IBM", "AXP", "F", "GE", "HPQ", "GOOGL", "ORCL", "INTC", "AMZN", "EBAY", "C" };
  }

  @Override
  public List getDefaultInstruments() {
    // Filled in a fixed order: currency pairs, indexes, ETFs, the inherited stock and commodity
    // instruments, then futures; a caller that shows the list unsorted sees that order.
    List list = new ArrayList();
    // Currencies
    list.add(createCurrencyPair("X:EURUSD", "European Euro", "NONE", .00001, .0001));
    list.add(createCurrencyPair("X:EURCAD", "European Euro/Canadian Dollar", "NONE", .00001, .0001));
    list.add(createCurrencyPair("X:EURGBP", "European Euro/British Pound", "NONE", .00001, .0001));
    list.add(createCurrencyPair("X:EURAUD", "European Euro/Australian Dollar", "NONE", .00001, .0001));
    list.add(createCurrencyPair("X:EURNZD", "European Euro/New Zealand Dollar", "NONE", .00001, .0001));
    list.add(createCurrencyPair("X:EURCHF", "European Euro/Swiss Franc", "NONE", .00001, .0001));
    list.add(createCurrencyPair("X:EURNOK", "European Euro/Norwegian Krone", "NONE", .00001, .0001));
    // Yen pairs go through createJpyPair, whose two increments are 100 times the other pairs'
    // (.001 against .00001, .01 against .0001) and which takes an extra 100.0; GBPJPY, USDJPY and
    // AUDJPY repeat the same three values.
    list.add(createJpyPair("X:EURJPY", "European Euro/Japanese Yen", "NONE", .001, .01, 100.0));
    list.add(createCurrencyPair("X:AUDUSD", "Australian Dollar", "NONE", .00001, .0001));
    list.add(createCurrencyPair("X:GBPUSD", "British Pound", "NONE", .00001, .0001));
    list.add(createCurrencyPair("X:GBPCAD", "British Pound/Canadian Dollar", "NONE", .00001, .0001));
    list.add(createCurrencyPair("X:GBPNZD", "British Pound/New Zealand Dollar", "NONE", .00001, .0001));
    list.add(createCurrencyPair("X:GBPAUD", "British Pound/Australian Dollar", "NONE", .00001, .0001));
    list.add(createCurrencyPair("X:GBPCHF", "British Pound/Swiss Franc", "NONE", .00001, .0001));
    list.add(createJpyPair("X:GBPJPY", "British Pound/Japanese Yen", "NONE", .001, .01, 100.0));
    list.add(createCurrencyPair("X:USDCAD", "Canadian Dollar", "NONE", .00001, .0001));
    list.add(createCurrencyPair("X:USDCHF", "Swiss Franc", "NONE", .00001, .0001));
    list.add(createJpyPair("X:USDJPY", "Japanese Yen", "NONE", .001, .01, 100.0));
    list.add(createCurrencyPair("X:USDNOK", "Norwegian Krone", "NONE", .00001, .0001));
    list.add(createCurrencyPair("X:AUDNZD", "Australian Dollar/New Zealand Dollar", "NONE", .00001, .0001));
    list.add(createCurrencyPair("X:AUDCAD", "Australian Dollar/Canadian Dollar", "NONE", .00001, .0001));
    list.add(createCurrencyPair("X:AUDCHF", "Australian Dollar/Swiss Franc", "NONE", .00001, .0001));
    list.add(createJpyPair("X:AUDJPY", "Australian Dollar/Japanese Yen", "NONE", .001, .01, 100.0));
    list.add(createCurrencyPair("X:NZDUSD", "New Zealand Dollar", "NONE", .00001, .0001));
    
    // Indexes
    list.add(createIndex("I:DJI", "Dow Jones Industrial Average", "USD", "NONE"));
    list.add(createIndex("I:DJT", "Dow Jones Transport Average", "USD", "NONE"));
    list.add(createIndex("I:DJU", "Dow Jones Utilities Average", "USD", "NONE"));
    list.add(createIndex("I:SPX", "S&P 500 Index", "USD", "NONE"));
    list.add(createIndex("I:OEX", "S&P 100 Index", "USD", "NONE"));
    list.add(createIndex("I:COMP", "NASDAQ Composite Index", "USD", "NONE"));
    list.add(createIndex("I:NDX", "NASDAQ 100 Index", "USD", "NONE"));
    list.add(createIndex("I:NYE", "NYSE Composite Index", "USD", "NONE"));
    list.add(createIndex("I:RUT", "Russell 2000 Index", "USD", "NONE"));
    list.add(createIndex("I:RUI", "Russell 1000 Index", "USD", "NONE"));
    list.add(createIndex("I:SOX", "Philadelphia Semiconductor Index", "USD", "NONE"));
    list.add(createIndex("I:VIX", "Volatility Index", "USD", "NONE"));
    list.add(createIndex("I:TICK", "NYSE TICK Index", "USD", "NONE"));
    list.add(createIndex("I:TRIN", "NYSE ARMS Index", "USD", "NONE"));
    // ETF
    list.add(createSecurity("DIA", "SPDR Dow Jones Ind. Average ETF", "USD", "NYSE"));    
    list.add(createSecurity("FAS", "Directional Daily Financial Bull 3x", "USD", "NYSE"));
    list.add(createSecurity("GLD", "SPDR Gold Trust ETF", "USD", "NYSE"));
    list.add(createSecurity("SLV", "iShares Silver Trust ETF", "USD", "NYSE"));
    list.add(createSecurity("XLE", "Energy Select Sector SPDR ETF", "USD", "NYSE"));
    list.add(createSecurity("SPY", "SPDR S&P 500 ETF Trust", "USD", "NYSE"));

    // Stock and commodity instruments come from inherited helpers; because they are appended here,
    // they land between the ETFs and the futures.
    list.addAll(getStockInstruments());
    list.addAll(getCommodityInstruments());

    // Futures
    list.add(createFuture("ES", "F:ES", "E-Mini S&P 500", "USD", "CME", Enums$InstrumentType.FUTURE, .25, .25));
    list.add(createFuture("YM", "F:YM", "Mini Dow Jones Indus", "USD", "CBOT", Enums$InstrumentType.FUTURE, 1.0, 1.0));
    list.add(createFuture("NQ", "F:NQ", "E-Mini NASDAQ 100", "USD", "CME", Enums$InstrumentType.FUTURE, .25, .25));
    list.add(createFuture("NG", "F:NG", "Natural Gas Futures", "USD", "NYMEX", Enums$InstrumentType.FUTURE, .001, .001));
    list.add(createFuture("CL", "F:CL", "Light Crude Oil", "USD", "NYMEX", Enums$InstrumentType.FUTURE, .01, .01));
    list.add(createFuture("QM", "F:QM", "Light Crude Oil E-MINY", "USD", "NYMEX", Enums$InstrumentType.FUTURE, .01, .01));
    list.add(createFuture("QG", "F:QG", "Natural Gas E-MINY", "USD", "NYMEX", Enums$InstrumentType.FUTURE, .001, .001));
    list.add(createFuture("QU", "F:QU", "E-Mini Gasoline", "USD", "NYMEX", Enums$InstrumentType.FUTURE, .001, .001));
    list.add(createFuture("HO", "F:HO", "Heating Oil", "USD", "NYMEX", Enums$InstrumentType.FUTURE, .01, .01));
    list.add(createFuture("ZQ", "F:ZQ", "Fed Funds 30 Day", "USD", "CBOT", Enums$InstrumentType.FUTURE, .001, .001));
    // The Treasury steps .0078125, .015625 and .03125 equal 1/128, 1/64 and 1/32, so unlike .01 or
    // .001 they are stored exactly as doubles.
    list.add(createFuture("ZT", "F:ZT", "Treasury Note 2 Yr", "USD", "CBOT", Enums$InstrumentType.FUTURE, .0078125, .0078125));
    list.add(createFuture("ZF", "F:ZF", "Treasury Note 5 Yr", "USD", "CBOT", Enums$InstrumentType.FUTURE, .0078125, .0078125));
    list.add(createFuture("ZN", "F:ZN", "Treasury Note 10 Yr", "USD", "CBOT", Enums$InstrumentType.FUTURE, .015625, .015625));
    list.add(createFuture("ZB", "F:ZB", "US Treasury Bond", "USD", "CBOT", Enums$InstrumentType.FUTURE, .03125, .03125));
    list.add(createFuture("ZI", "F:ZI", "Silver Futures ECBT", "USD", "CBOT", Enums$InstrumentType.FUTURE, .001, .001));
    list.add(createFuture("YC", "F:YC", "Mini Corn", "USD", "CBOT", Enums$InstrumentType.FUTURE, .125, .125));
    list.add(createFuture("ZC", "F:ZC", "Corn", "USD", "CBOT", Enums$InstrumentType.FUTURE, .125, .125));
    list.add(createFuture("ZW", "F:ZW", "Wheat Futures ECBT", "USD", "CBOT", Enums$InstrumentType.FUTURE, .125, .125));
    list.add(createFuture("YW", "F:YW", "Wheat Mini Futures", "USD", "CBOT", Enums$InstrumentType.FUTURE, .125, .125));
    list.add(createFuture("ZO", "F:ZO", "Oat Futures ECBT", "USD", "CBOT", Enums$InstrumentType.FUTURE, .125, .125));
    list.add(createFuture("ZR", "F:ZR", "Rough Rice", "USD", "CBOT", Enums$InstrumentType.FUTURE, .5, .5));
    list.add(createFuture("ZS", "F:ZS", "Soybean Futures ECBT", "USD", "CBOT", Enums$InstrumentType.FUTURE, .125, .125));
    list.add(createFuture("YK", "F:YK", "Soybean Mini Futures CBTE", "USD", "CBOT", Enums$InstrumentType.FUTURE, .01, .01));
    list.add(createFuture("BO", "F:BO", "Soybean Oil Futures", "USD", "CBOT", Enums$InstrumentType.FUTURE, .01, .01));
    list.add(createFuture("ZL", "F:ZL", "Soybean Oil Futures - ECBT", "USD", "CBOT", Enums$InstrumentType.FUTURE, .01, .01));
    list.add(createFuture("SM", "F:SM", "Soybean Meal Futures", "USD", "CBOT", Enums$InstrumentType.FUTURE, .01, .01));
    list.add(createFuture("CT", "F:CT", "Cottom#2 Futures", "USD", "ICE", Enums$InstrumentType.FUTURE, .01, .01));
    list.add(createFuture("FC", "F:FC", "Feeder Cattle", "USD", "CME", Enums$InstrumentType.FUTURE, .01, .01));
    list.add(createFuture("GF", "F:GF", "Feeder Cattle - Globex", "USD", "CMG", Enums$InstrumentType.FUTURE, .01, .01));
    list.add(createFuture("LC", "F:LC", "Live Cattle Futures", "USD", "CME", Enums$InstrumentType.FUTURE, .01, .01));
    list.add(createFuture("LH", "F:LH", "Lean Hogs Futures", "USD", "CME", Enums$InstrumentType.FUTURE, .01, .01));
    list.add(createFuture("PB", "F:PB", "Frozen Pork Bellies Futures", "USD", "CME", Enums$InstrumentType.FUTURE, .01, .01));
    list.add(createFuture("HE", "F:HE", "Lean Hogs Futures - Globex", "USD", "CMG", Enums$InstrumentType.FUTURE, .01, .01));
    list.add(createFuture("KC", "F:KC", "Coffee Futures", "USD", "ICE", Enums$InstrumentType.FUTURE, .01, .01));
    list.add(createFuture("SB", "F:SB", "Sugar#11 Futures", "USD", "ICE", Enums$InstrumentType.FUTURE, .01, .01));
    list.add(createFuture("LB", "F:LB", "Lumber Futures", "USD", "CME", Enums$InstrumentType.FUTURE, .01, .01));
    list.add(createFuture("HG", "F:HG", "Copper Futures", "USD", "COMEX", Enums$InstrumentType.FUTURE, .01, .01));
    list.add(createFuture("PA", "F:PA", "Palladium Futures", "USD", "COMEX", Enums$InstrumentType.FUTURE, .01, .01));
    list.add(createFuture("PL", "F:PL", "Platinum Futures", "USD", "COMEX", Enums$InstrumentType.FUTURE, .1, .1));
    list.add(createFuture("GC", "F:GC", "Gold Futures", "USD", "COMEX", Enums$InstrumentType.FUTURE, .1, .1));
    list.add(createFuture("YG", "F:YG", "Gold Mini Futures", "USD", "COMEX", Enums$InstrumentType.FUTURE, .1, .1));
    list.add(createFuture("SI", "F:SI", "Silver Futures", "USD", "COMEX", Enums$InstrumentType.FUTURE, .001, .001));
    // F:GE is a future and never collides with the stock GE from getDefaultSymbols, because the F:
    // prefix keeps the strings apart.
    list.add(createFuture("GE", "F:GE", "Eurodollar Index", "USD", "COMEX", Enums$InstrumentType.FUTURE, .005, .005));
    list.add(createFuture("DX", "F:DX", "US Dollar Index", "USD", "COMEX", Enums$InstrumentType.FUTURE, .01, .01));
    list.add(createFuture("YI", "F:YI", "Silver Mini Futures", "USD", "COMEX", Enums$InstrumentType.FUTURE, .001, .001));

    return list;
  }

  @Override
  public List getDefaultWatchlists() {
    // Inherited index and stock watchlists come first, followed by three lists built here; every
    // symbol named in those three is created in getDefaultInstruments.
    List l = new ArrayList();
    l.addAll(getIndexWatchlists());
    l.addAll(getStockWatchlists());
    // Names 11 of the 14 default indexes.
    l.add(new EntryList("Indices", "I:DJI", "I:DJT", "I:DJU", "I:SPX", "I:COMP", "I:NYE", "I:RUT", "I:SOX", "I:VIX", "I:TICK", "I:TRIN"));
    // Names 6 of the 24 default currency pairs, including one yen pair.
    l.add(new EntryList("Forex", "X:USDCAD", "X:EURUSD", "X:AUDUSD", "X:USDCHF", "X:GBPUSD", "X:USDJPY"));
    // Names 16 futures in an order of its own, not the order in which getDefaultInstruments
    // creates them.
    l.add(new EntryList("Futures", "F:ES", "F:YM", "F:NQ", "F:CL", "F:ZN", "F:ZB", "F:SI", "F:GC", "F:NG", "F:HG", "F:CT", "F:ZS", "F:FC", "F:ZW", "F:ZC", "F:PL"));
    return l;
  }

  @Override
  public boolean supportsTickHistory() {
    // Tick history and extended hours are both reported as unavailable, while quotes, fundamentals
    // and symbol search below are reported as available.
    return false;
  }

  @Override
  public boolean supportsExtendedHours() {
    return false;
  }

  @Override
  public boolean supportsQuotes() {
    return true;
  }

  @Override
  public boolean supportsFundamentals() {
    return true;
  }

  @Override
  public boolean supportsSymbolSearch() {
    // Search results for this service are shown by EvveRenSearchPane in this package, with symbol
    // and description columns.
    return true;
  }

  @Override
  public TableColumnInfo[] getInstrumentColumns() {
    // A new array is built on each call, in three groups in this order: static instrument fields,
    // live ticker values, then trading and position columns.
    return new TableColumnInfo[] {
        Columns$Instrument.UNDERLYING,
        Columns$Instrument.SYMBOL,
        Columns$Instrument.TITLE,
        Columns$Instrument.TYPE,
        Columns$Instrument.EXCHANGE,
        Columns$Instrument.DESCRIPTION,
        Columns$Instrument.NOTES,
        Columns$Instrument.OPTION_TYPE,
        Columns$Instrument.SECTOR,
        Columns$Instrument.INDUSTRY_GROUP,
        Columns$Instrument.STRIKE_PRICE,
        Columns$Instrument.EXPIRY_DATE,

        // Real-time instrument values
        Columns$Ticker.ASK_PRICE,
        Columns$Ticker.ASK_SIZE,
        Columns$Ticker.BID_PRICE,
        Columns$Ticker.BID_SIZE,
        Columns$Ticker.BID_ASK_SIZE,
        Columns$Ticker.VOLUME,

        Columns$Ticker.LAST_PRICE,
        Columns$Ticker.LAST_SIZE,
        Columns$Ticker.MIDPOINT,
        Columns$Ticker.LAST_TIMESTAMP,
        Columns$Ticker.HIGH,
        Columns$Ticker.LOW,
        Columns$Ticker.OPEN,
        Columns$Ticker.CLOSE,
        Columns$Ticker.CHANGE,
        Columns$Ticker.CHANGE_PER,
        Columns$Ticker.INV_CHANGE,
        Columns$Ticker.INV_CHANGE_PER,
        Columns$Ticker.PERCENT_OFF_HIGH,
        Columns$Ticker.PERCENT_OFF_LOW,
        Columns$Ticker.PERCENT_OFF_OPEN,
        Columns$Ticker.DAY_RANGE,
        Columns$Ticker.DAY_RANGE_PERCENT,
        Columns$Ticker.AVG_VOLUME,
        Columns$Ticker.PE,
        Columns$Ticker.PRICE_TO_BOOK_RATIO,
        Columns$Ticker.LOW_52_WEEK,
        Columns$Ticker.HIGH_52_WEEK,
        Columns$Ticker.LOW_52_WEEK_DATE,
        Columns$Ticker.HIGH_52_WEEK_DATE,
        Columns$Ticker.DIVIDEND_AMOUNT,
        Columns$Ticker.OPEN_INTEREST,
        Columns$Ticker.BETA,
        Columns$Ticker.EPS,
        Columns$Ticker.EPS_DATE,
        Columns$Ticker.EPS_DILUTED,
        Columns$Ticker.EPS_DILUTED_DATE,
        Columns$Ticker.LIMIT_UP_PRICE,
        Columns$Ticker.LIMIT_DOWN_PRICE,

        // Trading Columns
        Columns$Ticker.POSITION,
        Columns$Ticker.UNREALIZED_PNL,
        Columns$Ticker.PIPS,
        Columns$Ticker.AVG_PRICE,
        Columns$Position.TICKET,
        Columns$Position.QUANTITY,
        Columns$Position.UNREALIZED_PNL,
        Columns$Position.ACCOUNT
    };
  }

  /**
   * The instrument argument is ignored, so every instrument gets the same four intervals; the
   * last, 1440, is 24 × 60 minutes.
   */
  @Override
  public int[] getBarIntervals(MWInstrument instrument) {
    // Intervals in minutes: 1 minute, 5 minutes, 30 minutes, 1 day
    return new int[] { 1, 5, 30, 1440 };
  }
  
  @Override
  public boolean supportsInstrument(MWInstrument instrument) {
    // Accepts every instrument, without checking its type against getSupportedInstrumentTypes.
    return true;
  }

  @Override
  public boolean supportsOptions(MWInstrument instrument) {
    // Also returns true for every instrument, including types that have no options.
    return true;
  }

  @Override
  public boolean supportsTrading() {
    return true;
  }

  @Override
  public boolean supportsIntraday() {
    return false;
  }

  @Override
  public TableColumnInfo[] getCallColumns() {
    // The four option-column methods return shared constant arrays from Columns$CallPut rather
    // than building new ones, so a caller that modifies a returned array changes it for every
    // later call.
    return Columns$CallPut.TRADIER_CALL_COLS;
  }

  @Override
  public TableColumnInfo[] getPutColumns() {
    return Columns$CallPut.TRADIER_PUT_COLS;
  }

  @Override
  public TableColumnInfo[] getDefaultCallColumns() {
    return Columns$CallPut.TRADIER_DEFAULT_CALL_COLS;
  }

  @Override
  public TableColumnInfo[] getDefaultPutColumns() {
    return Columns$CallPut.TRADIER_DEFAULT_PUT_COLS;
  }

  @Override
  public boolean supportsChains() {
    // Chains, greeks and volatility are all reported as supported, in line with supportsOptions
    // answering true for every instrument.
    return true;
  }

  @Override
  public boolean supportsGreeks() {
    return true;
  }

  @Override
  public boolean supportsVolatility() {
    return true;
  }
  
}
