/*
 * Describes TD Ameritrade to the platform as a ServiceDefinition subclass whose methods answer
 * capability questions with fixed values and build its default data. getExchanges,
 * getDefaultInstruments and getDefaultInstrumentGroups build new lists on each call, and the two
 * instrument methods append the inherited standard and common entries. Column methods return
 * shared static arrays from the Columns classes, while getInstrumentColumns builds its own array.
 * Only getTimeInForce and supportsOrderType branch: they look at the instrument type and give
 * stocks or a null type different answers from other types. The class keeps no fields, so its
 * methods can be called in any order.
 */
package tda;

import com.melsanex.common.ParameterDef;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.service.EntryList;
import com.melsanex.platform.service.srvc.ServiceDefinition;

import java.util.ArrayList;
import java.util.List;
import com.melsanex.platform.databean.Columns$Account;
import com.melsanex.platform.databean.Columns$CallPut;
import com.melsanex.platform.databean.Columns$Instrument;
import com.melsanex.platform.databean.Columns$Order;
import com.melsanex.platform.databean.Columns$Position;
import com.melsanex.platform.databean.Columns$Ticker;
import com.melsanex.platform.databean.Columns$TradeHistory;
import com.melsanex.platform.common.Enums$ServiceType;

public class TdAmeritradeService extends ServiceDefinition
{
  /**
   * Passes the TDA service type, a display name, a short code and two key strings to the base
   * class; the trailing null and false go to base parameters whose meaning is set in
   * ServiceDefinition.
   */
  public TdAmeritradeService() { super(Enums$ServiceType.TDA, "TD Ameritrade", "TDA", "HELP_TDAMERITRADE", "DISCLAIMER_TDA", null, false); }

  @Override
  public boolean hasQuotes() { return true; }

  @Override
  public boolean hasHistory() { return true; }

  @Override
  public boolean hasOptionChains() { return false; }

  @Override
  public Enums$InstrumentType[] getInstrumentTypes() { return new Enums$InstrumentType[] { Enums$InstrumentType.STOCK, Enums$InstrumentType.INDEX, Enums$InstrumentType.OPTION }; }

  @Override
  public String[] getDefaultSymbols()
  {
    // Plain ticker strings, unlike getDefaultInstruments, which builds instrument objects with a
    // name, currency and exchange.
    return new String[] { "AAPL", "MSFT", "IBM", "AXP", "F", "GE", "HPQ", "GOOGL", "ORCL", "INTC", "AMZN", "EBAY", "C" };
  }

  @Override
  public List getExchanges()
  {
    // A new list is built on every call, so a caller may change it without affecting later calls;
    // each ParameterDef pairs an exchange code with its description, and the codes include "OTC
    // Other", which contains a space.
    List list = new ArrayList();
    list.add(new ParameterDef("NYSE", "New York Stock Exchange"));
    list.add(new ParameterDef("NASDAQ", "National Association of Securities Dealers and Automated Quotations"));
    list.add(new ParameterDef("AMEX", "American Stock Exchange"));
    list.add(new ParameterDef("OPRA", "Options Price Reporting Authority"));
    list.add(new ParameterDef("OTCBB", "Over The Counter BB"));
    list.add(new ParameterDef("OTC Other", "Over the Counter Other"));
    list.add(new ParameterDef("CBOT", "Chicago Board of Trade"));
    list.add(new ParameterDef("CBOE", "Chicago Board of Options Exchange"));
    return list;
  }

  @Override
  public List getDefaultInstruments()
  {
    // Index symbols carry a leading "$" and are created first; the first four use "INDEX" as their
    // exchange argument and every later index uses "CBOT", all priced in USD.
    List list = new ArrayList();
    list.add(createIndexInstrument("$COMPX", "NASDAQ Composite Index", "USD", "INDEX"));
    list.add(createIndexInstrument("$NDX.X", "NASDAQ 100 Index", "USD", "INDEX"));
    list.add(createIndexInstrument("$SPX.X", "S&P 500 Index", "USD", "INDEX"));
    list.add(createIndexInstrument("$RUT.X", "Russell 2000 Index", "USD", "INDEX"));
    list.add(createIndexInstrument("$VIX.X", "CBOE Market Volatility Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$DJT", "Dow Jones Transportation Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$DJI", "Dow Jones Industrials Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$DJC", "Dow Jones 65 Composite", "USD", "CBOT"));
    list.add(createIndexInstrument("$DJU", "Dow Jones 15 Utilities", "USD", "CBOT"));
    list.add(createIndexInstrument("$DJX.X", "1/100 DJ Industrials", "USD", "CBOT"));
    list.add(createIndexInstrument("$DTX.X", "1/10 DJ Transportation", "USD", "CBOT"));
    list.add(createIndexInstrument("$NYA.X", "NYSE Composite Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$NYI.ID", "NYSE International 100", "USD", "CBOT"));
    list.add(createIndexInstrument("$NYL.ID", "NYSE World Leaders Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$NYK.ID", "NYSE Financial Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$NYP.ID", "NYSE Healthcare Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$NBI.X", "NASDAQ Biotechnology", "USD", "CBOT"));
    list.add(createIndexInstrument("$IXCOX", "NASDAQ Computer Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$MNX.X", "CBOE Mini-NDX", "USD", "CBOT"));
    list.add(createIndexInstrument("$VXN.X", "CBOE NASDAQ 100 Volatility Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$XSP.X", "Mini-SPX", "USD", "CBOT"));
    list.add(createIndexInstrument("$OEX.X", "S&P 100 Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$XEO.X", "European S&P 100 Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$SML.X", "S&P 600 SmallCap", "USD", "CBOT"));
    list.add(createIndexInstrument("$MID.X", "S&P 400 MidCap", "USD", "CBOT"));
    list.add(createIndexInstrument("$RUI.X", "Russell 1000 Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$RMN.X", "CBOE Mini-Russell 2000 Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$RVX.X", "CBOE Russell 2000 Volatility Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$TYX.X", "30-Year Treasury", "USD", "CBOT"));
    list.add(createIndexInstrument("$TNX.X", "10-Year Treasury", "USD", "CBOT"));
    list.add(createIndexInstrument("$FVX.X", "5-Year Treasury", "USD", "CBOT"));
    list.add(createIndexInstrument("$IRX.X", "13-Week Treasury", "USD", "CBOT"));
    list.add(createIndexInstrument("$XAX.X", "AMEX Composite", "USD", "CBOT"));
    list.add(createIndexInstrument("$XBD.X", "AMEX Securities Broker/Dealer Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$EXQ.X", "CBOE Exchange Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$PSE", "Pacific Exchange Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$XMI.X", "Major Market Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$IXZ.X", "ISE 250 Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$SIN.X", "ISE SINdex", "USD", "CBOT"));
    list.add(createIndexInstrument("$CMR.X", "MS Consumer Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$CRX.X", "MS Commodity Related Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$CYC.X", "MS Cyclical Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$UKX.X", "Mini FSTE 100 Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$EUR.X", "Mini FTSE EURO Top 100 Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$HKO.X", "Hong Kong Option Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$JPN.X", "Japan Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$XEX.X", "PHLX Europe Sector Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$XEH.X", "PHLX World Energy Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$GOX.X", "CBOE Gold Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$HVY.X", "ISE Gold Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$XAU.X", "PHLX Gold/Silver Sector Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$XNG.X", "Natural Gas Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$MNG.X", "Mini-Natural Gas Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$XOI.X", "Oil Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$BPX.X", "ISE British Pound FX Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$CDD.X", "ISE Canadian Dollar FX Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$EUI.X", "ISE Euro FX Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$XDA.X", "Australian Dollar Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$XDS.X", "Swiss Franc Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$GVZ.X", "Gold Volatility Index", "USD", "CBOT"));
    list.add(createIndexInstrument("$USDOLLAR", "US Dollar Index", "USD", "CBOT"));
    // These six funds are built as stock instruments on NYSE rather than as indices, so they take
    // the STOCK branches in getTimeInForce and supportsOrderType.
    list.add(createStockInstrument("DIA", "SPDR Dow Jones Ind. Average ETF", "USD", "NYSE"));
    list.add(createStockInstrument("FAS", "Directional Daily Financial Bull 3x", "USD", "NYSE"));
    list.add(createStockInstrument("GLD", "SPDR Gold Trust ETF", "USD", "NYSE"));
    list.add(createStockInstrument("SLV", "iShares Silver Trust ETF", "USD", "NYSE"));
    list.add(createStockInstrument("XLE", "Energy Select Sector SPDR ETF", "USD", "NYSE"));
    list.add(createStockInstrument("SPY", "SPDR S&P 500 ETF Trust", "USD", "NYSE"));
    // The inherited standard and then common instruments come after the service's own entries;
    // addAll does not remove duplicates, so a symbol that appears in both places is listed twice.
    list.addAll(getStandardInstruments());
    list.addAll(getCommonInstruments());
    return list;
  }

  @Override
  public List getDefaultInstrumentGroups()
  {
    List list = new ArrayList();
    // Inherited groups come first, and the service-specific group is appended last.
    list.addAll(getStandardInstrumentGroups());
    list.addAll(getCommonInstrumentGroups());
    // The group holds nine symbols, each of which is created in getDefaultInstruments, so renaming
    // a symbol there needs the same change here.
    list.add(new EntryList("Indices", "$DJI", "$DJT", "$COMPX", "$NDX.X", "$SPX.X", "$RUT.X", "$VIX.X", "$USDOLLAR", "$TYX.X"));
    return list;
  }

  @Override
  public boolean supportsPositions() { return true; }

  @Override
  public boolean supportsAccounts() { return false; }

  @Override
  public boolean supportsTrading() { return false; }

  @Override
  public boolean supportsOrders() { return true; }

  @Override
  public Enums$OrderType[] getOrderTypes(MWInstrument instrument)
  {
    // The instrument argument is not read, so every instrument, index or option included, is
    // offered the same five order types.
    return new Enums$OrderType[] { Enums$OrderType.MKT, Enums$OrderType.LMT, Enums$OrderType.STP, Enums$OrderType.STPLMT, Enums$OrderType.TRAIL };
  }

  /**
   * Returns the shared static array itself, so changing its elements would change it for every
   * caller; the same holds for the other column getters below.
   */
  @Override
  public TableColumnInfo[] getOrderColumns() { return Columns$Order.TDA; }

  @Override
  public TableColumnInfo[] getPositionColumns() { return Columns$Position.TDA; }

  /**
   * Answers false for every list, including an empty or null one, because the argument is never
   * read.
   */
  @Override
  public boolean acceptsInstrumentList(List instruments) { return false; }

  @Override
  public boolean isOrderModifiable() { return true; }

  @Override
  public boolean isOcoSupported() { return false; }

  @Override
  public boolean supportsBracketOrders() { return true; }

  @Override
  public TableColumnInfo[] getAccountColumns() { return Columns$Account.TDA; }

  @Override
  public boolean supportsAccountBalance() { return true; }

  @Override
  public Enums$TIF[] getTimeInForce(MWInstrument instrument, Enums$OrderType orderType)
  {
    // Only stocks (or an unknown instrument) get the session-specific TIFs
    if (instrument == null || instrument.getType() == Enums$InstrumentType.STOCK) {
      // The orderType argument is ignored here; a STOCK or null instrument gets six values, while
      // an OPTION or INDEX instrument gets only DAY, GTC and GTD.
      return new Enums$TIF[] { Enums$TIF.DAY, Enums$TIF.GTC, Enums$TIF.GTD, Enums$TIF.MOC, Enums$TIF.XAM, Enums$TIF.XPM };
    }
    return new Enums$TIF[] { Enums$TIF.DAY, Enums$TIF.GTC, Enums$TIF.GTD };
  }

  @Override
  public boolean supportsOrderType(Enums$InstrumentType type, Enums$OrderType orderType)
  {
    // A null type is tested first, so with no type known every order type is allowed, for example
    // (null, MKT) returns true.
    if (type == null) return true;
    // Because this test comes before the null check on orderType, every non-stock type returns
    // false for any order type: (OPTION, null) returns false, while (STOCK, null) returns true.
    if (type != Enums$InstrumentType.STOCK) return false;
    if (orderType == null) return true;
    // Stop, market and trailing orders are excluded for stocks
    if (orderType.isStop() || orderType == Enums$OrderType.MKT || orderType.isTrail()) return false;
    // A stock order type reaches here only when it is not a stop, not a trail and not MKT.
    return true;
  }

  @Override
  public TableColumnInfo[] getTradeHistoryColumns() { return Columns$TradeHistory.TDA; }

  @Override
  public boolean supportsPartialFills() { return true; }

  @Override
  public boolean supportsShortSelling() { return false; }

  @Override
  public TableColumnInfo[] getCallColumns() { return Columns$CallPut.TDA_CALL_COLS; }

  @Override
  public TableColumnInfo[] getPutColumns() { return Columns$CallPut.TDA_PUT_COLS; }

  @Override
  public TableColumnInfo[] getDefaultCallColumns() { return Columns$CallPut.TDA_DEFAULT_CALL_COLS; }

  @Override
  public TableColumnInfo[] getDefaultPutColumns() { return Columns$CallPut.TDA_DEFAULT_PUT_COLS; }

  @Override
  public TableColumnInfo[] getInstrumentColumns()
  {
    // A new array is built on each call and mixes instrument, ticker and position columns;
    // Columns$Ticker.UNREALIZED_PNL and Columns$Position.UNREALIZED_PNL are separate constants,
    // and both appear. The trailing comma after the last entry is legal in a Java array
    // initializer.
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
        Columns$Instrument.PL_DIVISOR,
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
        Columns$Ticker.PE,
        Columns$Ticker.DIVIDEND_AMOUNT,
        Columns$Ticker.DIVIDEND_YIELD,
        Columns$Ticker.EPS,
        Columns$Ticker.CHANGE,
        Columns$Ticker.CHANGE_PER,
        Columns$Ticker.INV_CHANGE,
        Columns$Ticker.INV_CHANGE_PER,
        Columns$Ticker.PERCENT_OFF_HIGH,
        Columns$Ticker.PERCENT_OFF_LOW,
        Columns$Ticker.PERCENT_OFF_OPEN,
        Columns$Ticker.DAY_RANGE,
        Columns$Ticker.DAY_RANGE_PERCENT,
        Columns$Ticker.POSITION,
        Columns$Ticker.AVG_PRICE,
        Columns$Ticker.UNREALIZED_PNL,
        Columns$Ticker.MARKET_VALUE,
        Columns$Ticker.AVG_VOLUME,
        Columns$Ticker.LOW_52_WEEK,
        Columns$Ticker.HIGH_52_WEEK,
        Columns$Ticker.OPEN_INTEREST,
        Columns$Ticker.IMPLIED_VOL,
        Columns$Ticker.TIME_VALUE,
        Columns$Ticker.DAYS_TO_EXPIRE,
        Columns$Position.QUANTITY,
        Columns$Position.UNREALIZED_PNL,
        Columns$Position.REALIZED_PNL,
        Columns$Ticker.DELTA,
        Columns$Ticker.GAMMA,
        Columns$Ticker.THETA,
        Columns$Ticker.VEGA,
        Columns$Ticker.RHO,
    };
  }

  @Override
  public boolean supportsStreaming() { return true; }

  /** Stories stream in through TdaListener and older ones come from TDAService.requestNews */
  @Override
  public boolean supportsNews() { return true; }

  @Override
  public boolean supportsBrokerLogin() { return true; }

  /**
   * Returns true without reading the argument, so any instrument, even null, counts as supported;
   * canTrade and canDisplay below work the same way.
   */
  @Override
  public boolean isSupportedInstrument(MWInstrument instrument) { return true; }

  @Override
  public boolean canTrade(MWInstrument instrument) { return true; }

  @Override
  public boolean canDisplay(MWInstrument instrument) { return true; }

}
