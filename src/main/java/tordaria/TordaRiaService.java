/*
 * Describes the TordaRia service to the platform by overriding ServiceDefinition queries. It
 * covers the service's identity, its instrument types, exchanges, default symbols, instruments and
 * watchlists, which trading features are enabled, and which table columns are shown. Methods keep
 * no state of their own, and lists are built anew on each call. Only isTradable depends on its
 * argument.
 */
package tordaria;

import com.melsanex.common.ParameterDef;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.service.EntryList;
import com.melsanex.platform.service.srvc.ServiceDefinition;

import java.util.ArrayList;
import java.util.List;
import com.melsanex.platform.databean.Columns$Account;
import com.melsanex.platform.databean.Columns$Instrument;
import com.melsanex.platform.databean.Columns$Order;
import com.melsanex.platform.databean.Columns$Position;
import com.melsanex.platform.databean.Columns$Ticker;
import com.melsanex.platform.databean.Columns$TimeSale;
import com.melsanex.platform.databean.Columns$TradeHistory;

public class TordaRiaService extends ServiceDefinition {

  /**
   * Passes the DRIVE_WEALTH service type, the display name, a short code, the help and disclaimer
   * keys, the base address and a false flag to ServiceDefinition; the column getters below use the
   * matching DW sets.
   */
  public TordaRiaService() {
    super(Enums$ServiceType.DRIVE_WEALTH, "TordaRia", "DW", "HELP_DRIVE_WEALTH", "DISCLAIMER_DRIVE_WEALTH", "https://apps.tordaria.com",
        false);
  }

  @Override
  public boolean isDataOnly() {
    // Marks this as a trading service rather than a quotes-only one, consistent with
    // supportsTrading and supportsRealTimeData returning true.
    return false;
  }

  @Override
  public boolean supportsTrading() {
    return true;
  }

  @Override
  public boolean supportsRealTimeData() {
    return true;
  }

  @Override
  public Enums$InstrumentType[] getInstrumentTypes() {
    return new Enums$InstrumentType[] { Enums$InstrumentType.STOCK, Enums$InstrumentType.INDEX };
  }

  @Override
  public List getExchanges() {
    // Each ParameterDef pairs an exchange code with its display name; the list keeps this order
    // and is new on every call.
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
  public String[] getDefaultSymbols() {
    return new String[] { "AAPL", "MSFT", "IBM", "AXP", "F", "GE", "HPQ", "GOOGL", "ORCL", "INTC", "AMZN", "EBAY", "C" };
  }

  @Override
  public List getDefaultInstruments() {
    // Indices come first, then stocks, then whatever getFuturesInstruments and
    // getOptionInstruments return, appended in that order.
    List list = new ArrayList();

    // Indices
    list.add(indexInstrument("COMP", "NASDAQ Composite Index", "USD", "NONE"));
    list.add(indexInstrument("SPX", "S&P 500 Index", "USD", "NONE"));
    list.add(indexInstrument("$DJT", "Dow Jones Transportation Index", "USD", "CBOT"));
    list.add(indexInstrument("$DJI", "Dow Jones Industrial Average", "USD", "CBOT"));

    // Stocks
    list.add(stockInstrument("APP", "American Apparel Inc", "USD", "AMEX"));
        list.add(stockInstrument("DIA", "SPDR Dow Jones Ind. Average ETF", "USD", "NYSE"));
        list.add(stockInstrument("FAS", "Directional Daily Financial Bull 3x", "USD", "NYSE"));
        list.add(stockInstrument("GLD", "SPDR Gold Trust ETF", "USD", "NYSE"));
        list.add(stockInstrument("SLV", "iShares Silver Trust ETF", "USD", "NYSE"));
        list.add(stockInstrument("XLE", "Energy Select Sector SPDR ETF", "USD", "NYSE"));
        list.add(stockInstrument("SPY", "SPDR S&P 500 ETF Trust", "USD", "NYSE"));

    // Futures
    list.addAll(getFuturesInstruments());

    // Options
    list.addAll(getOptionInstruments());

    return list;
  }

  @Override
  public List getDefaultEntryLists() {
    // The stock and index entry lists from the inherited helpers come first, followed by an extra
    // Indices list naming three of the index symbols defined in getDefaultInstruments.
    List list = new ArrayList();
    list.addAll(getStockEntries());
    list.addAll(getIndexEntries());
        list.add(new EntryList("Indices", "$DJI", "SPX", "COMP"));
    return list;
  }

  @Override
  public boolean supportsOrderModify() {
    return true;
  }

  @Override
  public boolean supportsOrderCancel() {
    return true;
  }

  @Override
  public boolean supportsPositions() {
    return true;
  }

  @Override
  public Enums$OrderType[] getOrderTypes(MWInstrument ins) {
    // The instrument is ignored, so market, limit and stop orders are offered for every
    // instrument.
    return new Enums$OrderType[] { Enums$OrderType.MKT, Enums$OrderType.LMT, Enums$OrderType.STP };
  }

  @Override
  public TableColumnInfo[] getOrderColumns() {
    // Order, position, account and trade-history tables all use the DW column sets.
    return Columns$Order.DW;
  }

  @Override
  public TableColumnInfo[] getPositionColumns() {
    return Columns$Position.DW;
  }

  @Override
  public TableColumnInfo[] getAccountColumns() {
    return Columns$Account.DW;
  }

  @Override
  public TableColumnInfo[] getTradeHistoryColumns() {
    return Columns$TradeHistory.DW;
  }

  @Override
  public boolean supportsDemo() {
    // From here on, most flags are false: no demo, a single account, no basket, OCO, bracket or
    // trailing-stop orders, no depth and no short selling; buying and selling stay allowed.
    return false;
  }

  @Override
  public boolean supportsMultipleAccounts() {
    return false;
  }

  @Override
  public boolean supportsBasketOrders(List list) {
    return false;
  }

  @Override
  public boolean supportsOCO() {
    return false;
  }

  @Override
  public boolean supportsBracketOrders(MWInstrument ins) {
    return false;
  }

  @Override
  public boolean canBuy(MWInstrument ins) {
    return true;
  }

  @Override
  public boolean supportsTrailingStop(MWInstrument ins) {
    return false;
  }

  @Override
  public boolean canSell(MWInstrument ins) {
    return true;
  }

  // indices cannot be traded
  @Override
  public boolean isTradable(MWInstrument ins) {
    // A null instrument counts as tradable; otherwise only indices are refused, so an SPX index
    // instrument gives false and an AAPL stock gives true.
    if (ins == null) return true;
    return !ins.isIndex();
  }

  @Override
  public TableColumnInfo[] getTimeSaleColumns() {
    // Time and sales use the shared price-only column set rather than a DW set.
    return Columns$TimeSale.PRICE_COLS;
  }

  @Override
  public boolean supportsDepth() {
    return false;
  }

  @Override
  public boolean supportsShortSelling(MWInstrument ins) {
    return false;
  }

  @Override
  public TableColumnInfo[] getWatchlistColumns() {
    // Columns come in groups: instrument identity, ticker prices with per-ticker position values,
    // the position ticket, quantity and unrealized P&L, then change, off-high, off-low, off-open,
    // day range and volume measures.
    return new TableColumnInfo[] {
        // Instrument
        Columns$Instrument.SYMBOL, Columns$Instrument.EXCHANGE, Columns$Instrument.TITLE,
        Columns$Instrument.DESCRIPTION, Columns$Instrument.NOTES, Columns$Instrument.TYPE,
        Columns$Instrument.SECTOR, Columns$Instrument.INDUSTRY_GROUP,

        // Ticker
        Columns$Ticker.ASK_PRICE, Columns$Ticker.BID_PRICE, Columns$Ticker.SPREAD, Columns$Ticker.OPEN, Columns$Ticker.CLOSE,
        Columns$Ticker.HIGH, Columns$Ticker.LOW, Columns$Ticker.POSITION, Columns$Ticker.UNREALIZED_PNL,
        Columns$Ticker.AVG_PRICE,

        // Position
        Columns$Position.TICKET, Columns$Position.QUANTITY, Columns$Position.UNREALIZED_PNL,

        Columns$Ticker.CHANGE, Columns$Ticker.CHANGE_PER, Columns$Ticker.INV_CHANGE, Columns$Ticker.INV_CHANGE_PER,
        Columns$Ticker.PERCENT_OFF_HIGH, Columns$Ticker.PERCENT_OFF_LOW, Columns$Ticker.PERCENT_OFF_OPEN,
        Columns$Ticker.DAY_RANGE, Columns$Ticker.DAY_RANGE_PERCENT, Columns$Ticker.VOLUME };
  }
}
