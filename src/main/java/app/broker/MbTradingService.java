/*
 * Describes one broker connection to the platform. It is a ServiceDefinition subclass whose
 * overrides answer capability questions (quotes, orders, accounts, option chains) with fixed
 * values. It also supplies the fixed lists the platform shows for this broker: exchanges, default
 * symbols and instruments, groups, order types, time-in-force choices and table column sets. No
 * state is held, so the methods can be called in any order and repeat calls give the same answer.
 * The instrument and group lists join hard-coded entries with entries from SymbolUtil and from the
 * inherited getStandard and getExtra methods.
 */
package app.broker;

import com.melsanex.common.ParameterDef;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.service.InstrumentSettings;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.EntryList;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.service.srvc.ServiceDefinition;

import java.util.ArrayList;
import java.util.List;
import com.melsanex.platform.databean.Columns$Account;
import com.melsanex.platform.databean.Columns$CallPut;
import com.melsanex.platform.databean.Columns$Instrument;
import com.melsanex.platform.databean.Columns$Order;
import com.melsanex.platform.databean.Columns$Position;
import com.melsanex.platform.databean.Columns$Ticker;
import com.melsanex.platform.databean.Columns$TimeSale;
import com.melsanex.platform.databean.Columns$TradeHistory;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$TIF;

public class MbTradingService extends ServiceDefinition {
    public MbTradingService() {
        // The base class receives the service type together with the display name, the short label
        // and the help key for this broker.
        super(Enums$ServiceType.TRADEKING, "MB Trading", "MB", "HELP_TRADEKING", null, null, false);
    }

    @Override
    public boolean hasSymbolLookup() {
        // Symbol lookup and historical data are reported as unavailable, while real-time data,
        // orders, accounts and positions are reported as available.
        return false;
    }

    @Override
    public boolean hasHistoricalData() {
        return false;
    }

    @Override
    public boolean supportsRealTime() {
        return true;
    }

    @Override
    public Enums$InstrumentType[] getInstrumentTypes() {
        // A new array is built on each call, so a caller may change it without affecting later
        // calls; it lists five instrument types.
        return new Enums$InstrumentType[]{Enums$InstrumentType.FUTURE, Enums$InstrumentType.CASH, Enums$InstrumentType.STOCK, Enums$InstrumentType.OPTION, Enums$InstrumentType.INDEX};
    }

    @Override
    public boolean supportsOrders() {
        return true;
    }

    @Override
    public List getExchanges() {
        // Builds a fresh list of code and description pairs on every call, in the fixed order
        // below. The "NA" entry has an empty description and is the exchange code given to every
        // index instrument in getDefaultInstruments.
        List<ParameterDef> list = new ArrayList<ParameterDef>();
        list.add(new ParameterDef("AMEM", "AMEX Emerging Market"));
        list.add(new ParameterDef("AMEX", "American Stock Exchange"));
        list.add(new ParameterDef("ARCX", "Archipelago Exchange"));
        list.add(new ParameterDef("BATS", "BATS Trading"));
        list.add(new ParameterDef("BOSX", "Boston Stock Exchange"));
        list.add(new ParameterDef("CBOE", "Chicago Board Options Exchange"));
        list.add(new ParameterDef("CBOT", "Chicago Board of Trade"));
        list.add(new ParameterDef("CME", "Chicago Merchantile Exchange"));
        list.add(new ParameterDef("COMEX", "Commodity Exchange"));
        list.add(new ParameterDef("EUREX", "EUREX (Derivatives Exchange)"));
        list.add(new ParameterDef("FOREX", "Foreign Currency Exchange"));
        list.add(new ParameterDef("FSE", "Frankfurt Stock Exchange"));
        list.add(new ParameterDef("HAMSE", "Hamburg Stock Exchange"));
        list.add(new ParameterDef("HSE", "Helsinki Stock Exchange"));
        list.add(new ParameterDef("ISE", "International Securities Exchange"));
        list.add(new ParameterDef("ICE", "InterContinental Exchange"));
        list.add(new ParameterDef("ICEUS", "InterContinental Exchange US"));
        list.add(new ParameterDef("NA", ""));
        list.add(new ParameterDef("NASDAQ", "National Association of Securities Dealers and Automated Quotations"));
        list.add(new ParameterDef("NASD", "National Association of Securities Dealers"));
        list.add(new ParameterDef("NASDQ", "NASDAQ Global Market"));
        list.add(new ParameterDef("NASDS", "NASDAQ Capital Market"));
        list.add(new ParameterDef("NASGS", "NASDAQ Global Select Market"));
        list.add(new ParameterDef("NYBOT", "New York Board of Trade"));
        list.add(new ParameterDef("NYMEX", "New York Merchantile Exchange"));
        list.add(new ParameterDef("NYSE", "New York Stock Exchange"));
        list.add(new ParameterDef("NYSEL", "NYSEL"));
        list.add(new ParameterDef("ONCH", "One Chicago"));
        list.add(new ParameterDef("OPRA", "Option Price Reporting Authority"));
        list.add(new ParameterDef("OTC", "Over The Counter"));
        list.add(new ParameterDef("OTCBB", "Over The Counter BB"));
        list.add(new ParameterDef("PACX", "NYSE ARCA"));
        list.add(new ParameterDef("PBT", "Philadelphia Board of Trade"));
        list.add(new ParameterDef("PHLX", "Philadelphia Stock Exchange"));
        list.add(new ParameterDef("TSE", "Toronto Stock Exchange"));
        list.add(new ParameterDef("XETRA", "Xetra Stock Exchange"));
        return list;
    }

    @Override
    public String[] getDefaultSymbols() {
        // Stock tickers and forex pairs alternate, and the order is kept as given. Forex pairs use
        // the same slash form as the instruments built in getDefaultInstruments.
        return new String[]{"AAPL", "EUR/USD", "AXP", "EUR/GBP", "GE", "USD/JPY", "HPQ", "USD/CAD", "GOOGL", "EUR/CHF", "ORCL", "AUD/USD", "USD/CHF", "INTC", "GBP/USD", "AMZN", "AUD/CAD", "EBAY", "GBP/CAD", "C"};
    }

    @Override
    public List getDefaultInstruments() {
        // The list is built in four stages and returned in that order: hard-coded forex, index and
        // stock entries; one instrument per InstrumentSettings from SymbolUtil; the inherited
        // standard instruments; the inherited extra instruments. Nothing removes duplicates, so a
        // symbol supplied by more than one stage appears more than once.
        List<MWInstrument> list = new ArrayList<MWInstrument>();
        // Ordinary pairs get 0.00001 and 0.0001. The yen pairs below go through
        // createScaledForexInstrument with 0.001, 0.01 and an extra 100, so adding a pair means
        // choosing the helper and values that match its group.
        list.add(createForexInstrument("USD/CAD", "US Dollar/CDN Dollar", "FX", 0.00001, 0.0001));
        list.add(createForexInstrument("USD/CHF", "US Dollar/Swiss Franc", "FX", 0.00001, 0.0001));
        list.add(createForexInstrument("USD/DKK", "US Dollar/Denmark Kroner", "FX", 0.00001, 0.0001));
        list.add(createScaledForexInstrument("USD/JPY", "US Dollar/Japanese Yen", "FX", 0.001, 0.01, 100));
        list.add(createForexInstrument("USD/MXN", "US Dollar/Mexican Peso", "FX", 0.00001, 0.0001));
        list.add(createForexInstrument("USD/NOK", "US Dollar/Norwegian Krone", "FX", 0.00001, 0.0001));
        list.add(createForexInstrument("USD/SEK", "US Dollar/Swedish Kronor", "FX", 0.00001, 0.0001));
        list.add(createForexInstrument("GBP/CHF", "British Pound/Swiss Franc", "FX", 0.00001, 0.0001));
        list.add(createScaledForexInstrument("GBP/JPY", "British Pound/Japanese Yen", "FX", 0.001, 0.01, 100));
        list.add(createForexInstrument("GBP/USD", "British Pound/US Dollar", "FX", 0.00001, 0.0001));
        list.add(createScaledForexInstrument("NZD/JPY", "New Zealand $/Japanese Yen", "FX", 0.001, 0.01, 100));
        list.add(createForexInstrument("NZD/USD", "New Zealand $/US Dollar", "FX", 0.00001, 0.0001));
        list.add(createScaledForexInstrument("AUD/JPY", "Aust Dollar/Japanese Yen", "FX", 0.001, 0.01, 100));
        list.add(createForexInstrument("AUD/USD", "Aust Dollar/US Dollar", "FX", 0.00001, 0.0001));
        list.add(createScaledForexInstrument("CAD/JPY", "CDN Dollar/Japanese Yen", "FX", 0.001, 0.01, 100));
        list.add(createScaledForexInstrument("CHF/JPY", "Swiss Franc/Japanese Yen", "FX", 0.001, 0.01, 100));
        list.add(createForexInstrument("EUR/AUD", "Euro/Australian Dollar", "FX", 0.00001, 0.0001));
        list.add(createForexInstrument("EUR/CAD", "Euro/CDN Dollar", "FX", 0.00001, 0.0001));
        list.add(createForexInstrument("EUR/CHF", "Euro/Swiss Franc", "FX", 0.00001, 0.0001));
        list.add(createForexInstrument("EUR/GBP", "Euro/British Pound", "FX", 0.00001, 0.0001));
        list.add(createScaledForexInstrument("EUR/JPY", "Euro/Japanese Yen", "FX", 0.001, 0.01, 100));
        list.add(createForexInstrument("EUR/SEK", "Euro/Swedish Kronor", "FX", 0.00001, 0.0001));
        list.add(createForexInstrument("EUR/USD", "Euro/US Dollar", "FX", 0.00001, 0.0001));
        // Every index entry uses USD and the "NA" exchange code from getExchanges.
        list.add(createIndexInstrument("$TYX", "30 Year T-Bond Interest Rates", "USD", "NA"));
        list.add(createIndexInstrument("$DOT", "TheStreet.Com Internet Sector", "USD", "NA"));
        list.add(createIndexInstrument("$DJI", "Dow Jones Industrial Average", "USD", "NA"));
        list.add(createIndexInstrument("$TRAN", "Dow Jones Transportation Index", "USD", "NA"));
        list.add(createIndexInstrument("$GHA", "Goldman/Sachs Hardware", "USD", "NA"));
        list.add(createIndexInstrument("$GSO", "Goldman/Sachs Software", "USD", "NA"));
        list.add(createIndexInstrument("$XAU", "Gold/Silver", "USD", "NA"));
        list.add(createIndexInstrument("$NDX", "NASDAQ 150", "USD", "NA"));
        list.add(createIndexInstrument("$COMPQ", "NASDAQ Composite", "USD", "NA"));
        list.add(createIndexInstrument("$EPREM", "Premium of S&P 500 mini futures on $SPX", "USD", "NA"));
        list.add(createIndexInstrument("$RUI", "Russell 1500", "USD", "NA"));
        list.add(createIndexInstrument("$RUT", "Russell 2000", "USD", "NA"));
        list.add(createIndexInstrument("$RUA", "Russell 3000", "USD", "NA"));
        list.add(createIndexInstrument("$XBD", "Security Broker Dealer Index", "USD", "NA"));
        list.add(createIndexInstrument("$SOX", "Semiconductor Sector", "USD", "NA"));
        list.add(createIndexInstrument("$OEX", "S&P 150 (CBOE)", "USD", "NA"));
        list.add(createIndexInstrument("$SPX", "S&P 500 (CBOE)", "USD", "NA"));
        list.add(createIndexInstrument("$PREM", "S&P 500 Futures Minus Cash Spread", "USD", "NA"));
        list.add(createIndexInstrument("$TICKI", "Dow Jones Industrial Tick", "USD", "NA"));
        list.add(createIndexInstrument("$VIX", "Market Volatility (CBOE-no options)", "USD", "NA"));
        list.add(createIndexInstrument("$ADVQ", "NASDAQ Advancing Issues", "USD", "NA"));
        list.add(createIndexInstrument("$ADDQ", "NASDAQ $ADVQ minus $DECLQ", "USD", "NA"));
        list.add(createIndexInstrument("$TICKQ", "NASDAQ Cumulative Tick", "USD", "NA"));
        list.add(createIndexInstrument("$DECLQ", "NASDAQ Declining Issues", "USD", "NA"));
        list.add(createIndexInstrument("$DVOLQ", "NASDAQ Down Volume", "USD", "NA"));
        list.add(createIndexInstrument("$TVOLQ", "NASDAQ Total Volume", "USD", "NA"));
        list.add(createIndexInstrument("$TRINQ", "NASDAQ TRIN", "USD", "NA"));
        list.add(createIndexInstrument("$UCHGQ", "NASDAQ Unchanged Issues", "USD", "NA"));
        list.add(createIndexInstrument("$XVOLQ", "NASDAQ Unchanged Volume", "USD", "NA"));
        list.add(createIndexInstrument("$UVOLQ", "NASDAQ Up Volume", "USD", "NA"));
        list.add(createIndexInstrument("$ISSU", "NYSE Advance/Decline/Unchanged", "USD", "NA"));
        list.add(createIndexInstrument("$ADD", "NYSE $ADV minus $DECL", "USD", "NA"));
        list.add(createIndexInstrument("$DVOL", "NYSE Down Volume", "USD", "NA"));
        list.add(createIndexInstrument("$TVOL", "NYSE Total Volume", "USD", "NA"));
        list.add(createIndexInstrument("$UCHG", "NYSE Unchanged Issues", "USD", "NA"));
        list.add(createIndexInstrument("$XVOL", "NYSE Unchanged Volume", "USD", "NA"));
        list.add(createIndexInstrument("$UVOL", "NYSE Up Volume", "USD", "NA"));
        // The ETFs are created as stocks on NYSE in USD.
        list.add(createStockInstrument("DIA", "SPDR Dow Jones Ind. Average ETF", "USD", "NYSE"));
        list.add(createStockInstrument("FAS", "Directional Daily Financial Bull 3x", "USD", "NYSE"));
        list.add(createStockInstrument("GLD", "SPDR Gold Trust ETF", "USD", "NYSE"));
        list.add(createStockInstrument("SLV", "iShares Silver Trust ETF", "USD", "NYSE"));
        list.add(createStockInstrument("XLE", "Energy Select Sector SPDR ETF", "USD", "NYSE"));
        list.add(createStockInstrument("SPY", "SPDR S&P 500 ETF Trust", "USD", "NYSE"));

        // The cast is unchecked, so an element of another type would throw ClassCastException
        // during this loop.
        for (InstrumentSettings settings : (List<InstrumentSettings>) SymbolUtil.getInstrumentSettings()) {
            list.add(createInstrument(settings));
        }

        // The inherited lists are appended last, after all broker-specific entries.
        list.addAll(getStandardInstruments());
        list.addAll(getExtraInstruments());

        return list;
    }

    @Override
    public List getInstrumentGroups() {
        // Groups from the base class come first and the two broker groups are added after them.
        // Each EntryList takes a title followed by its symbols.
        List<EntryList> result = new ArrayList<EntryList>();
        result.addAll(getStandardGroups());
        result.addAll(getExtraGroups());
        // The group symbols are plain strings and are not checked against the instrument list
        // built above.
        result.add(new EntryList("Indices", "$DJI", "$COMPQ", "$SPX", "$TRAN", "$RUT", "$TICK", "$TRIN", "$ADV", "$DECL", "$XAU"));
        result.add(new EntryList("Forex", "EUR/USD", "EUR/JPY", "EUR/GBP", "EUR/CHF", "EUR/AUD", "EUR/CAD", "USD/CAD", "USD/JPY", "USD/CHF", "USD/NOK", "GBP/USD", "GBP/CHF", "GBP/JPY", "AUD/USD", "AUD/JPY", "CAD/JPY"));
        return result;
    }

    @Override
    public boolean supportsAccounts() {
        return true;
    }

    @Override
    public boolean supportsPositions() {
        return true;
    }

    @Override
    public boolean supportsOrderEntry() {
        return true;
    }

    @Override
    public Enums$OrderType[] getOrderTypes(MWInstrument mwInstrument) {
        // The instrument is ignored, so every instrument, cash included, is offered the same seven
        // order types.
        return new Enums$OrderType[]{Enums$OrderType.MKT, Enums$OrderType.LMT, Enums$OrderType.STP, Enums$OrderType.STPLMT, Enums$OrderType.TRAIL, Enums$OrderType.MIT, Enums$OrderType.LIT};
    }

    @Override
    public TableColumnInfo[] getOrderColumns() {
        // Returns the shared constant array, not a copy, so changing its contents would change it
        // for every caller. The same holds for the other Columns$ getters in this class.
        return Columns$Order.TK;
    }

    @Override
    public TableColumnInfo[] getPositionColumns() {
        return Columns$Position.TK;
    }

    @Override
    public boolean supportsCancel() {
        // Cancelling orders is supported but modifying them is not.
        return true;
    }


    @Override
    public boolean validateSymbols(List symbols) {
        // Answers false for any list, including an empty one, without examining the symbols.
        return false;
    }

    @Override
    public boolean supportsModify() {
        return false;
    }

    @Override
    public boolean supportsTrailing() {
        return true;
    }

    @Override
    public boolean supportsBrackets() {
        // Trailing, bracket and OCO orders are all reported as supported.
        return true;
    }

    @Override
    public boolean supportsOco() {
        return true;
    }

    @Override
    public boolean supportsOptionsChain() {
        return false;
    }

    @Override
    public TableColumnInfo[] getAccountColumns() {
        // The regular account table and the full account table use two separate constants.
        return Columns$Account.TK;
    }

    @Override
    public TableColumnInfo[] getAllAccountColumns() {
        return Columns$Account.TK_ALL;
    }

    @Override
    public Enums$TIF[] getValidTifs(MWInstrument mwInstrument, Enums$OrderType orderType) {
        // This test runs first, so a cash instrument gets only GTC whatever the order type, and a
        // null instrument skips it. For example, a market order on a stock fails this test and
        // reaches the next one, which returns DAY, ATO and ATC. A limit order on the same stock
        // falls through to all six values.
        if (mwInstrument != null && mwInstrument.isCash()) return new Enums$TIF[]{Enums$TIF.GTC};
        if (orderType == Enums$OrderType.MKT) return new Enums$TIF[]{Enums$TIF.DAY, Enums$TIF.ATO, Enums$TIF.ATC};
        return new Enums$TIF[]{Enums$TIF.GTC, Enums$TIF.DAY, Enums$TIF.DAY_PLUS, Enums$TIF.IOC, Enums$TIF.ATO, Enums$TIF.ATC};
    }

    @Override
    public Enums$TIF getDefaultTif(MWInstrument mwInstrument, Enums$OrderType orderType) {
        // The default must stay inside the list from getValidTifs: DAY is valid for market orders
        // and GTC for all others. A cash market order gets GTC, the only valid choice there.
        if (orderType == Enums$OrderType.MKT && (mwInstrument == null || !mwInstrument.isCash())) return Enums$TIF.DAY;
        return Enums$TIF.GTC;
    }

    @Override
    public boolean supportsGtd() {
        return true;
    }

    @Override
    public TableColumnInfo[] getTradeHistoryColumns() {
        return Columns$TradeHistory.TK;
    }

    @Override
    public boolean supportsExtendedHours() {
        return false;
    }

    @Override
    public int[] getBarSizeRange(MWInstrument mwInstrument) {
        // Only a non-null future that ServiceManager judges to be intraday gets the fixed range 1
        // to 1440; null and every other instrument fall back to the base range. The null test must
        // come first because the next two checks dereference the instrument.
        if (mwInstrument == null || !mwInstrument.isFuture() || !ServiceManager.isIntradayFuture(mwInstrument)) return super.getBarSizeRange(mwInstrument);
        return new int[]{1, 1440};
    }

    /*
     * Option chain methods
     */

    @Override
    public boolean supportsOptionChain() { return true; }

    @Override
    public TableColumnInfo[] getCallColumns() { return Columns$CallPut.TK_CALL_COLS; }

    @Override
    public TableColumnInfo[] getPutColumns() { return Columns$CallPut.TK_PUT_COLS; }

    @Override
    public TableColumnInfo[] getDefaultCallColumns() { return Columns$CallPut.TK_DEFAULT_CALL_COLS; }

    @Override
    public TableColumnInfo[] getDefaultPutColumns() { return Columns$CallPut.TK_DEFAULT_PUT_COLS; }

    /*
     * Time and sale
     */

    @Override
    public TableColumnInfo[] getTimeSaleColumns() { return Columns$TimeSale.TK_ALL; }

    @Override
    public TableColumnInfo[] getTimeSalePriceColumns() { return Columns$TimeSale.PRICE_COLS; }

    @Override
    public boolean supportsQuotes() { return true; }

    @Override
    public boolean supportsInstrument(MWInstrument mwInstrument) {
        // Accepts every instrument, including null, because the argument is never read.
        return true;
    }

    @Override
    public boolean supportsAlerts() {
        return false;
    }

    /**
     * Get the default columns that are to be displayed in the Instrument Search table
     */
    @Override
    public TableColumnInfo[] getSearchColumns() {
        // Builds a new array on each call that mixes instrument fields, ticker quote fields and
        // position fields, in the order listed.
        return new TableColumnInfo[]{
                Columns$Instrument.SYMBOL, Columns$Instrument.EXCHANGE, Columns$Instrument.CURRENCY, Columns$Instrument.TYPE, Columns$Instrument.SECTOR, Columns$Instrument.INDUSTRY_GROUP,
                Columns$Ticker.LAST_PRICE, Columns$Ticker.LAST_SIZE, Columns$Ticker.ASK_PRICE, Columns$Ticker.BID_PRICE, Columns$Ticker.MIDPOINT, Columns$Ticker.ASK_SIZE, Columns$Ticker.BID_SIZE, Columns$Ticker.BID_ASK_SIZE, Columns$Ticker.SPREAD, Columns$Ticker.LAST_TIMESTAMP, Columns$Instrument.EXPIRY_DATE,
                Columns$Ticker.OPEN, Columns$Ticker.CLOSE, Columns$Ticker.VOLUME, Columns$Ticker.OPEN_INTEREST,
                Columns$Ticker.CHANGE, Columns$Ticker.CHANGE_PER, Columns$Ticker.INV_CHANGE, Columns$Ticker.INV_CHANGE_PER,
                Columns$Ticker.PE, Columns$Ticker.DIVIDEND_AMOUNT, Columns$Ticker.DIVIDEND_YIELD, Columns$Ticker.EPS,
                Columns$Ticker.HIGH_52_WEEK, Columns$Ticker.LOW_52_WEEK, Columns$Ticker.PERCENT_OFF_HIGH, Columns$Ticker.PERCENT_OFF_LOW, Columns$Ticker.PERCENT_OFF_OPEN, Columns$Ticker.DAY_RANGE, Columns$Ticker.DAY_RANGE_PERCENT,
                Columns$Ticker.HIGH, Columns$Ticker.LOW, Columns$Ticker.POSITION, Columns$Ticker.UNREALIZED_PNL, Columns$Ticker.PIPS, Columns$Ticker.AVG_PRICE, Columns$Position.QUANTITY, Columns$Position.UNREALIZED_PNL, Columns$Position.ACCOUNT
        };
    }

    /**
     * Does this instrument support symbol search?
     */
    @Override
    public boolean supportsSymbolSearch(MWInstrument unused) {
        // Answers true for any instrument, including null, without reading the argument. This flag
        // is separate from hasSymbolLookup, which answers false.
        return true;
    }
}
