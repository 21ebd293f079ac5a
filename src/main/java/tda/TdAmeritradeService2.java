/*
 * Describes a brokerage service to the platform by overriding ServiceDefinition's capability
 * queries: which features are on, which instrument, order and time-in-force types it offers, and
 * which column sets its account, order, position, trade-history, option-chain and instrument
 * tables use. Nothing here holds state or does I/O, and no method depends on another having been
 * called first. The column getters hand back shared static arrays from the Columns holders, while
 * the other array and list methods build new ones on each call. The default instrument builder
 * puts this service's own entries before the inherited common and additional ones, whereas the
 * watch-list builder puts the inherited lists first.
 */
package tda;

import com.melsanex.common.ParameterDef;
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

public class TdAmeritradeService2 extends ServiceDefinition {
  public TdAmeritradeService2 () {
    // Identifies the definition by the TDA2 service type and the "TDA2" short code; the last three
    // arguments are passed as null, null and false.
    super(com.melsanex.platform.common.Enums$ServiceType.TDA2, "TD Ameritrade2", "TDA2", "HELP_TDA", null, null, false);
  }

  @Override
  public boolean supportsOrders() { return true; }

  @Override
  public boolean supportsAccounts() { return true; }

  /**
   * Answers false even though supportsRealtime returns true; each flag is a separate override, so
   * changing one leaves the other as it is.
   */
  @Override
  public boolean supportsStreaming() { return false; }

  /** The same TDAService serves it, so its stories come as TD Ameritrade's do */
  @Override
  public boolean supportsNews() { return true; }

  @Override
  public Enums$InstrumentType[] getSupportedInstrumentTypes() {
    // A new array of seven instrument types is built on every call, so a caller may sort or alter
    // it without affecting later calls.
    return new Enums$InstrumentType[] { Enums$InstrumentType.STOCK, Enums$InstrumentType.INDEX, Enums$InstrumentType.FUTURE, Enums$InstrumentType.CASH,
        Enums$InstrumentType.OPTION, Enums$InstrumentType.MM_FUND, Enums$InstrumentType.MUTUAL_FUND};
  }

  @Override
  public List getExchanges() {
    // Builds a new list of eight ParameterDef entries per call, each pairing a short exchange code
    // with its full name, kept in the order they are added.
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
  public List getDefaultInstruments() {
    // Own entries are added first: one stock, then the index symbols made with createIndex, then
    // six exchange-traded funds made with createStock. Every entry here uses USD as its currency.
    List list = new ArrayList();
    list.add(createStock("APP", "American Apparel Inc", "USD", "AMEX"));
    // The first four indices pass "INDEX" as their exchange code; from $VIX.X onward every
    // createIndex call passes "CBOT".
    list.add(createIndex("$COMPX", "NASDAQ Composite Index", "USD", "INDEX"));
    list.add(createIndex("$NDX.X", "NASDAQ 100 Index", "USD", "INDEX"));
    list.add(createIndex("$SPX.X", "S&P 500 Index", "USD", "INDEX"));
    list.add(createIndex("$RUT.X", "Russell 2000 Index", "USD", "INDEX"));
    list.add(createIndex("$VIX.X", "CBOE Market Volatility Index", "USD", "CBOT"));
    list.add(createIndex("$DJT", "Dow Jones Transportation Index", "USD", "CBOT"));
    list.add(createIndex("$DJI", "Dow Jones Industrials Index", "USD", "CBOT"));
    list.add(createIndex("$DJC", "Dow Jones 65 Composite", "USD", "CBOT"));
    list.add(createIndex("$DJU", "Dow Jones 15 Utilities", "USD", "CBOT"));
    list.add(createIndex("$DJX.X", "1/100 DJ Industrials", "USD", "CBOT"));
    list.add(createIndex("$DTX.X", "1/10 DJ Transportation", "USD", "CBOT"));
    list.add(createIndex("$NYA.X", "NYSE Composite Index", "USD", "CBOT"));
    list.add(createIndex("$NYI.ID", "NYSE International 100", "USD", "CBOT"));
    list.add(createIndex("$NYL.ID", "NYSE World Leaders Index", "USD", "CBOT"));
    list.add(createIndex("$NYK.ID", "NYSE Financial Index", "USD", "CBOT"));
    list.add(createIndex("$NYP.ID", "NYSE Healthcare Index", "USD", "CBOT"));
    list.add(createIndex("$NBI.X", "NASDAQ Biotechnology", "USD", "CBOT"));
    list.add(createIndex("$IXCOX", "NASDAQ Computer Index", "USD", "CBOT"));
    list.add(createIndex("$MNX.X", "CBOE Mini-NDX", "USD", "CBOT"));
    list.add(createIndex("$VXN.X", "CBOE NASDAQ 100 Volatility Index", "USD", "CBOT"));
    list.add(createIndex("$XSP.X", "Mini-SPX", "USD", "CBOT"));
    list.add(createIndex("$OEX.X", "S&P 100 Index", "USD", "CBOT"));
    list.add(createIndex("$XEO.X", "European S&P 100 Index", "USD", "CBOT"));
    list.add(createIndex("$SML.X", "S&P 600 SmallCap", "USD", "CBOT"));
    list.add(createIndex("$MID.X", "S&P 400 MidCap", "USD", "CBOT"));
    list.add(createIndex("$RUI.X", "Russell 1000 Index", "USD", "CBOT"));
    list.add(createIndex("$RMN.X", "CBOE Mini-Russell 2000 Index", "USD", "CBOT"));
    list.add(createIndex("$RVX.X", "CBOE Russell 2000 Volatility Index", "USD", "CBOT"));
    list.add(createIndex("$TYX.X", "30-Year Treasury", "USD", "CBOT"));
    list.add(createIndex("$TNX.X", "10-Year Treasury", "USD", "CBOT"));
    list.add(createIndex("$FVX.X", "5-Year Treasury", "USD", "CBOT"));
    list.add(createIndex("$IRX.X", "13-Week Treasury", "USD", "CBOT"));
    list.add(createIndex("$XAX.X", "AMEX Composite", "USD", "CBOT"));
    list.add(createIndex("$XBD.X", "AMEX Securities Broker/Dealer Index", "USD", "CBOT"));
    list.add(createIndex("$EXQ.X", "CBOE Exchange Index", "USD", "CBOT"));
    list.add(createIndex("$PSE", "Pacific Exchange Index", "USD", "CBOT"));
    list.add(createIndex("$XMI.X", "Major Market Index", "USD", "CBOT"));
    list.add(createIndex("$IXZ.X", "ISE 250 Index", "USD", "CBOT"));
    list.add(createIndex("$SIN.X", "ISE SINdex", "USD", "CBOT"));
    list.add(createIndex("$CMR.X", "MS Consumer Index", "USD", "CBOT"));
    list.add(createIndex("$CRX.X", "MS Commodity Related Index", "USD", "CBOT"));
    list.add(createIndex("$CYC.X", "MS Cyclical Index", "USD", "CBOT"));
    list.add(createIndex("$UKX.X", "Mini FSTE 100 Index", "USD", "CBOT"));
    list.add(createIndex("$EUR.X", "Mini FTSE EURO Top 100 Index", "USD", "CBOT"));
    list.add(createIndex("$HKO.X", "Hong Kong Option Index", "USD", "CBOT"));
    list.add(createIndex("$JPN.X", "Japan Index", "USD", "CBOT"));
    list.add(createIndex("$XEX.X", "PHLX Europe Sector Index", "USD", "CBOT"));
    list.add(createIndex("$XEH.X", "PHLX World Energy Index", "USD", "CBOT"));
    list.add(createIndex("$GOX.X", "CBOE Gold Index", "USD", "CBOT"));
    list.add(createIndex("$HVY.X", "ISE Gold Index", "USD", "CBOT"));
    list.add(createIndex("$XAU.X", "PHLX Gold/Silver Sector Index", "USD", "CBOT"));
    list.add(createIndex("$XNG.X", "Natural Gas Index", "USD", "CBOT"));
    list.add(createIndex("$MNG.X", "Mini-Natural Gas Index", "USD", "CBOT"));
    list.add(createIndex("$XOI.X", "Oil Index", "USD", "CBOT"));
    list.add(createIndex("$BPX.X", "ISE British Pound FX Index", "USD", "CBOT"));
    list.add(createIndex("$CDD.X", "ISE Canadian Dollar FX Index", "USD", "CBOT"));
    list.add(createIndex("$EUI.X", "ISE Euro FX Index", "USD", "CBOT"));
    list.add(createIndex("$XDA.X", "Australian Dollar Index", "USD", "CBOT"));
    list.add(createIndex("$XDS.X", "Swiss Franc Index", "USD", "CBOT"));
    list.add(createIndex("$GVZ.X", "Gold Volatility Index", "USD", "CBOT"));
    list.add(createIndex("$USDOLLAR", "US Dollar Index", "USD", "CBOT"));
    // Funds are built with createStock like ordinary shares, and all six carry the NYSE code.
    list.add(createStock("DIA", "SPDR Dow Jones Ind. Average ETF", "USD", "NYSE"));
    list.add(createStock("FAS", "Directional Daily Financial Bull 3x", "USD", "NYSE"));
    list.add(createStock("GLD", "SPDR Gold Trust ETF", "USD", "NYSE"));
    list.add(createStock("SLV", "iShares Silver Trust ETF", "USD", "NYSE"));
    list.add(createStock("XLE", "Energy Select Sector SPDR ETF", "USD", "NYSE"));
    list.add(createStock("SPY", "SPDR S&P 500 ETF Trust", "USD", "NYSE"));
    // The inherited instruments are appended after this service's own, so the service's symbols
    // keep the front of the list. ArrayList.addAll keeps duplicates, so a symbol present both here
    // and in an inherited set appears twice.
    list.addAll(getCommonInstruments());
    list.addAll(getAdditionalInstruments());
    return list;
  }

  @Override
  public List getWatchLists() {
    // Inherited watch lists come first here and the service's own list is added last, the reverse
    // of the order used in getDefaultInstruments.
    List list = new ArrayList();
    list.addAll(getCommonWatchLists());
    list.addAll(getAdditionalWatchLists());
    // The first argument names the list and the rest are symbols; each of these nine symbols is
    // also among the entries getDefaultInstruments adds itself.
    list.add(new EntryList("Indices", "$DJI", "$DJT", "$COMPX", "$NDX.X", "$SPX.X", "$RUT.X", "$VIX.X", "$USDOLLAR", "$TYX.X"));
    return list;
  }

  @Override
  public boolean supportsHistory() { return true; }
  @Override
  public boolean supportsRealtime() { return true; }
  @Override
  public boolean supportsSymbolSearch() { return true; }
  @Override
  public boolean supportsMultipleAccounts() { return true; }

  @Override
  public Enums$OrderType[] getOrderTypes(MWInstrument instrument) {
    // The same five order types are returned for every instrument, including null, since the
    // argument is never read.
    return new Enums$OrderType[] { Enums$OrderType.MKT, Enums$OrderType.LMT, Enums$OrderType.STP, Enums$OrderType.STPLMT, Enums$OrderType.TRAIL };
  }

  @Override
  public TableColumnInfo[] getOrderColumns() { return Columns$Order.TDA; }

  @Override
  public TableColumnInfo[] getPositionColumns() { return Columns$Position.TDA; }

  @Override
  public boolean supportsPositions() { return true; }

  @Override
  public boolean supportsOrderModify() { return true; }

  /**
   * Accepts any list, null or empty included, because the argument is never examined.
   */
  @Override
  public boolean validateAccounts(List accts) { return true; }

  @Override
  public boolean requiresLogin() { return true; }

  @Override
  public boolean supportsSessionPersistence() { return false; }

  @Override
  public boolean supportsSubAccounts() { return false; }

  /**
   * Accounts use the TDA2 column set, while orders, positions and trade history use the TDA sets.
   */
  @Override
  public TableColumnInfo[] getAccountColumns() { return Columns$Account.TDA2; }

  @Override
  public boolean supportsCredentials() { return true; }

  @Override
  public Enums$TIF[] getTimeInForces(MWInstrument instrument, Enums$OrderType type) {
    // Only the instrument's type decides the result and the order type is ignored. A null
    // instrument is treated like a stock, so with nothing selected the longer list is offered:
    // STOCK or null yields six values ending in MOC, XAM and XPM, while OPTION or FUTURE yields
    // only DAY, GTC and GTD.
    if (instrument == null || instrument.getType() == Enums$InstrumentType.STOCK) {
      return new Enums$TIF[] { Enums$TIF.DAY, Enums$TIF.GTC, Enums$TIF.GTD, Enums$TIF.MOC, Enums$TIF.XAM, Enums$TIF.XPM };
    }
    return new Enums$TIF[] { Enums$TIF.DAY, Enums$TIF.GTC, Enums$TIF.GTD };
  }

  @Override
  public TableColumnInfo[] getTradeHistoryColumns() { return Columns$TradeHistory.TDA; }

  @Override
  public boolean supportsTradeHistory() { return true; }

  @Override
  public boolean supportsCombinedOrders() { return false; }
  @Override
  public TableColumnInfo[] getCallColumns() { return Columns$CallPut.TDA_CALL_COLS; }
  @Override
  public TableColumnInfo[] getPutColumns() { return Columns$CallPut.TDA_PUT_COLS; }

  @Override
  public TableColumnInfo[] getDefaultCallColumns() { return Columns$CallPut.TDA_DEFAULT_CALL_COLS; }
  @Override
  public TableColumnInfo[] getDefaultPutColumns() { return Columns$CallPut.TDA_DEFAULT_PUT_COLS; }

  @Override
  public TableColumnInfo[] getInstrumentColumns() {
    // A new array is built per call, mixing instrument, ticker and position columns.
    // Columns$Ticker.UNREALIZED_PNL and Columns$Position.UNREALIZED_PNL are distinct constants
    // from different holders and both are listed.
    return new TableColumnInfo[] {
        Columns$Instrument.UNDERLYING, Columns$Instrument.SYMBOL, Columns$Instrument.TITLE, Columns$Instrument.TYPE, Columns$Instrument.EXCHANGE,
        Columns$Instrument.DESCRIPTION, Columns$Instrument.NOTES,
        Columns$Instrument.OPTION_TYPE, Columns$Instrument.SECTOR, Columns$Instrument.INDUSTRY_GROUP,
        Columns$Instrument.STRIKE_PRICE, Columns$Instrument.EXPIRY_DATE, Columns$Instrument.PL_DIVISOR, Columns$Ticker.ASK_PRICE,
        Columns$Ticker.ASK_SIZE, Columns$Ticker.BID_PRICE, Columns$Ticker.BID_SIZE, Columns$Ticker.BID_ASK_SIZE,
        Columns$Ticker.VOLUME, Columns$Ticker.LAST_PRICE, Columns$Ticker.LAST_SIZE, Columns$Ticker.MIDPOINT,
        Columns$Ticker.LAST_TIMESTAMP, Columns$Ticker.HIGH, Columns$Ticker.LOW, Columns$Ticker.OPEN,
        Columns$Ticker.CLOSE, Columns$Ticker.PE, Columns$Ticker.DIVIDEND_AMOUNT, Columns$Ticker.DIVIDEND_YIELD, Columns$Ticker.EPS,
        Columns$Ticker.CHANGE, Columns$Ticker.CHANGE_PER, Columns$Ticker.INV_CHANGE, Columns$Ticker.INV_CHANGE_PER, Columns$Ticker.PERCENT_OFF_HIGH,
        Columns$Ticker.PERCENT_OFF_LOW, Columns$Ticker.PERCENT_OFF_OPEN, Columns$Ticker.DAY_RANGE, Columns$Ticker.DAY_RANGE_PERCENT,
        Columns$Ticker.POSITION, Columns$Ticker.AVG_PRICE, Columns$Ticker.UNREALIZED_PNL, Columns$Ticker.MARKET_VALUE,
        Columns$Ticker.AVG_VOLUME, Columns$Ticker.LOW_52_WEEK, Columns$Ticker.HIGH_52_WEEK, Columns$Ticker.OPEN_INTEREST,
        Columns$Ticker.IMPLIED_VOL, Columns$Ticker.TIME_VALUE, Columns$Ticker.DAYS_TO_EXPIRE,
        Columns$Position.QUANTITY, Columns$Position.UNREALIZED_PNL, Columns$Position.REALIZED_PNL,
        Columns$Ticker.DELTA, Columns$Ticker.GAMMA, Columns$Ticker.THETA, Columns$Ticker.VEGA, Columns$Ticker.RHO};
  }

  @Override
  public boolean supportsExtendedQuotes() { return true; }
  @Override
  public boolean supportsOptionQuotes() { return true; }
  /**
   * This and the next two checks take an instrument but never read it, answering true for every
   * instrument type and for null.
   */
  @Override
  public boolean supportsCustomQuotes(MWInstrument instrument) { return true; }
  @Override
  public boolean supportsShortSell(MWInstrument instrument) { return true; }
  @Override
  public boolean supportsFractionalQuantity(MWInstrument instrument) { return true; }
}
