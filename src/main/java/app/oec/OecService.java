/*
 * Describes a trading service to the platform: the instrument types, order types, time-in-force
 * values, exchanges, connection modes and table columns it offers, and which features it supports.
 * Most members return fixed values. The computed ones build symbols and categories from
 * SymbolUtil.getFutureSettings, choose intervals for eligible futures, decide whether orders can
 * be grouped, and resolve default symbols to nearest contracts, caching them.
 */
package app.oec;

import com.melsanex.common.CU;
import com.melsanex.common.ParameterDef;
import com.melsanex.platform.common.Enums$FuturesCategory;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.InstrumentSettings;
import com.melsanex.platform.service.srvc.ServiceDefinition;

import java.util.ArrayList;
import java.util.List;
import com.melsanex.platform.databean.Columns$Account;
import com.melsanex.platform.databean.Columns$CallPut;
import com.melsanex.platform.databean.Columns$ClosedPosition;
import com.melsanex.platform.databean.Columns$Instrument;
import com.melsanex.platform.databean.Columns$Order;
import com.melsanex.platform.databean.Columns$Position;
import com.melsanex.platform.databean.Columns$Ticker;
import com.melsanex.platform.databean.Columns$TimeSale;
import com.melsanex.platform.databean.Columns$TradeHistory;

public class OecService extends ServiceDefinition {
	/**
	 * Three modes whose display name and value are the same string. getConnectionModes returns
	 * this one list, so every caller shares it.
	 */
	private List connectionModes = CU.toList(
		new ParameterDef("Simulated", "Simulated"),
		new ParameterDef("Live", "Live"),
		new ParameterDef("API", "API")
	);
	/**
	 * Cache for getDefaultSymbols. It stays null until at least one root resolves to a contract.
	 */
	private String[] defaultSymbols;

	/**
	 * Fills in the default service type, names and help key. The four-argument constructor lets a
	 * caller supply other values.
	 */
	public OecService() {
		this(Enums$ServiceType.OEC, "GAIN", "GAIN", "HELP_OEC");
	}

	public OecService(Enums$ServiceType type, String name, String shortName, String helpKey) {
		// Passes the MSG_OEC_DEPRECATED message key to the parent, along with a null and true
		// whose meaning ServiceDefinition defines.
		super(type, name, shortName, helpKey, "MSG_OEC_DEPRECATED", null, true);
	}

	@Override public int[] getIntervals(MWInstrument instrument) {
		// Eligible futures get exactly two intervals, 1 and 1440. A null instrument, a non-future
		// or an ineligible future falls back to the parent's list.
		if (instrument != null && instrument.isFuture() && ServiceManager.isEligibleFuture(instrument)) return new int[] { 1, 1440 };
		return super.getIntervals(instrument);
	}

	@Override public boolean isPriceSupported() { return false; }
	@Override public boolean isStreaming() { return true; }
	@Override public int getCapability() { return 1; }
	@Override public int getPriority() { return 1; }
	/**
	 * Only these four instrument types are offered. A new array is built on each call.
	 */
	@Override public Enums$InstrumentType[] getSupportedInstrumentTypes() { return new Enums$InstrumentType[] { Enums$InstrumentType.FUTURE, Enums$InstrumentType.CASH, Enums$InstrumentType.FUTURE_OPTION, Enums$InstrumentType.SPREAD }; }
	@Override public boolean supportsMarketData() { return false; }
	@Override public boolean supportsTrading() { return true; }
	/**
	 * Exchange codes paired with descriptions, most of them empty. A new list is built on each
	 * call.
	 */
	@Override public List getExchanges() { return CU.toList(
			new ParameterDef("CBO", ""),
			new ParameterDef("CBL", ""),
			new ParameterDef("COE", ""),
			new ParameterDef("CME", "Chicago Merchantile Exchange"),
			new ParameterDef("EUR", "European Exchange"),
			new ParameterDef("FRF", ""),
			new ParameterDef("IPE", ""),
			new ParameterDef("KCF", ""),
			new ParameterDef("LFF", ""),
			new ParameterDef("MGF", ""),
			new ParameterDef("NLI", ""),
			new ParameterDef("NYM", "New York Mercantile Exchange"));
		}

	@Override public List getSymbols() {
		List list = new ArrayList();
		// One symbol per future settings entry, in the order SymbolUtil returns them. The raw list
		// is cast to InstrumentSettings.
		for (InstrumentSettings s : (List<InstrumentSettings>)SymbolUtil.getFutureSettings()) list.add(createSymbol(s));
		return list;
	}
	
	/**
	 * Six fixed categories, each built by createCategory from the same settings list and its
	 * FuturesCategory. The order here is the order returned.
	 */
	@Override public List getSymbolCategories() {
		List list = SymbolUtil.getFutureSettings();
		List l2 = new ArrayList();
		l2.add(createCategory("Indices", list, Enums$FuturesCategory.INDEX));
		l2.add(createCategory("Energies", list, Enums$FuturesCategory.ENERGY));
		l2.add(createCategory("Grains", list, Enums$FuturesCategory.GRAIN));
		l2.add(createCategory("Metals", list, Enums$FuturesCategory.METAL));
		l2.add(createCategory("Currencies", list, Enums$FuturesCategory.CURRENCY));
		l2.add(createCategory("Financials", list, Enums$FuturesCategory.FINANCIAL));
		return l2;
	}

	@Override public boolean supportsOptions() { return true; }
	@Override public boolean supportsSpreads() { return true; }
	@Override public boolean supportsHistory() { return true; }
	@Override public boolean supportsLookup() { return true; }
	@Override public List getConnectionModes() { return connectionModes; }
	/**
	 * The same seven order types are offered whatever the instrument, including null.
	 */
	@Override public Enums$OrderType[] getOrderTypes(MWInstrument instrument) { return new Enums$OrderType[] {Enums$OrderType.MKT, Enums$OrderType.LMT, Enums$OrderType.STP, Enums$OrderType.STPLMT, Enums$OrderType.TRAIL, Enums$OrderType.MIT, Enums$OrderType.MKTOPEN}; }
	@Override public boolean supportsBracketOrders() { return true; }
	@Override public boolean supportsOrderModify() { return false; }
	@Override public boolean supportsOcoOrders() { return false; }
	@Override public boolean supportsOrderReplace() { return true; }
	@Override public TableColumnInfo[] getOrderColumns() { return Columns$Order.OEC; }
	@Override public TableColumnInfo[] getPositionColumns() { return Columns$Position.OEC; }
	/**
	 * Only the first order decides. An empty list may be grouped; otherwise grouping is refused
	 * when that order's account instrument is cash.
	 */
	@Override public boolean canGroupOrders(List l) { if (CU.isEmpty(l)) return true; return !((MWOrder)l.get(0)).getAcctInstrument().isCash(); }
	@Override public boolean supportsAccounts() { return true; }
	@Override public boolean supportsPositions() { return true; }
	@Override public TableColumnInfo[] getAccountColumns() { return Columns$Account.OEC; }
	@Override public boolean supportsBalances() { return true; }
	/**
	 * The same four TIF values are returned for every instrument and order type, and getDefaultTif
	 * picks GTC from them.
	 */
	@Override public Enums$TIF[] getTifOptions(MWInstrument instrument, Enums$OrderType orderType) { return new Enums$TIF[] { Enums$TIF.GTC, Enums$TIF.DAY, Enums$TIF.FOK, Enums$TIF.IOC }; }
	@Override public Enums$TIF getDefaultTif(MWInstrument instrument, Enums$OrderType orderType) {return Enums$TIF.GTC; }
	@Override public boolean supportsMultiAccount() { return false; }
	@Override public TableColumnInfo[] getTradeHistoryColumns() { return Columns$TradeHistory.OEC; }
	@Override public TableColumnInfo[] getClosedPositionColumns() { return Columns$ClosedPosition.OEC; }

	/**
	 * Resolves each product root to its nearest contract once and caches the symbols this service
	 * type uses. Roots with no contract are skipped. The 6E result is added before 6A, 6B and 6C,
	 * so the list order differs from the variable order.
	 */
	@Override public String[] getDefaultSymbols() {
		if (defaultSymbols == null) {
			MWInstrument i = MWInstrument.findNearestContract("ES");
			MWInstrument i2 = MWInstrument.findNearestContract("YM");
			MWInstrument i3 = MWInstrument.findNearestContract("GNQ");
			MWInstrument i4 = MWInstrument.findNearestContract("GCL");
			MWInstrument i5 = MWInstrument.findNearestContract("GGC");
			MWInstrument i6 = MWInstrument.findNearestContract("GSI");
			MWInstrument i7 = MWInstrument.findNearestContract("ZC");
			MWInstrument i8 = MWInstrument.findNearestContract("ZW");
			MWInstrument i9 = MWInstrument.findNearestContract("6A");
			MWInstrument i10 = MWInstrument.findNearestContract("6B");
			MWInstrument i11 = MWInstrument.findNearestContract("6C");
			MWInstrument i12 = MWInstrument.findNearestContract("6E");
			List l = new ArrayList();
			if (i != null) l.add(i.getSymbol(getServiceType()));
			if (i2 != null) l.add(i2.getSymbol(getServiceType()));
			if (i3 != null) l.add(i3.getSymbol(getServiceType()));
			if (i4 != null) l.add(i4.getSymbol(getServiceType()));
			if (i5 != null) l.add(i5.getSymbol(getServiceType()));
			if (i6 != null) l.add(i6.getSymbol(getServiceType()));
			if (i7 != null) l.add(i7.getSymbol(getServiceType()));
			if (i8 != null) l.add(i8.getSymbol(getServiceType()));
			if (i12 != null) l.add(i12.getSymbol(getServiceType()));
			if (i9 != null) l.add(i9.getSymbol(getServiceType()));
			if (i10 != null) l.add(i10.getSymbol(getServiceType()));
			if (i11 != null) l.add(i11.getSymbol(getServiceType()));
			// If no root resolved, this call returns null and the cache stays empty, so the next
			// call repeats all twelve lookups.
			if (!CU.isEmpty(l)) defaultSymbols = (String[])l.toArray(new String[0]);
		}
		return defaultSymbols;
	}

	@Override public boolean supportsQuotes() { return true; }
	/**
	 * Callers get null here, not an empty array.
	 */
	@Override public String[] getSymbolAliases() { return null; }

	/**
	 * This and the history variant share the Columns$TimeSale.OEC_ALL set.
	 */
	@Override public TableColumnInfo[] getObnoViaColumns() { return Columns$TimeSale.OEC_ALL; }
	@Override public TableColumnInfo[] getObnoViaHistoryColumns() { return Columns$TimeSale.OEC_ALL; }
	@Override public boolean supportsLevel2() { return true; }
	@Override public boolean supportsDepth() { return false; }
	@Override public boolean supportsInstrument(MWInstrument instrument) { return true; }
	/**
	 * A new array of instrument, ticker and position columns is built on each call.
	 */
	@Override public TableColumnInfo[] getTickerColumns() { return new TableColumnInfo[] { Columns$Instrument.SYMBOL, Columns$Instrument.CURRENCY, Columns$Instrument.TYPE, Columns$Ticker.LAST_PRICE, Columns$Ticker.LAST_SIZE, Columns$Ticker.ASK_PRICE, Columns$Ticker.BID_PRICE, Columns$Ticker.MIDPOINT, Columns$Ticker.ASK_SIZE, Columns$Ticker.BID_SIZE, Columns$Ticker.BID_ASK_SIZE, Columns$Ticker.SPREAD, Columns$Ticker.LAST_TIMESTAMP, Columns$Instrument.EXPIRY_DATE, Columns$Ticker.OPEN, Columns$Ticker.CLOSE, Columns$Ticker.VOLUME, Columns$Ticker.OPEN_INTEREST, Columns$Ticker.CHANGE, Columns$Ticker.CHANGE_PER, Columns$Ticker.INV_CHANGE, Columns$Ticker.INV_CHANGE_PER, Columns$Ticker.PERCENT_OFF_HIGH, Columns$Ticker.PERCENT_OFF_LOW, Columns$Ticker.PERCENT_OFF_OPEN, Columns$Ticker.DAY_RANGE, Columns$Ticker.DAY_RANGE_PERCENT, Columns$Ticker.HIGH, Columns$Ticker.LOW, Columns$Ticker.POSITION, Columns$Ticker.UNREALIZED_PNL, Columns$Ticker.PIPS, Columns$Ticker.AVG_PRICE, Columns$Position.QUANTITY, Columns$Position.UNREALIZED_PNL, Columns$Position.ACCOUNT };  }
	/**
	 * Options reuse the parent's default columns, while calls and puts have their own sets below.
	 */
	@Override public TableColumnInfo[] getOptionColumns() { return getDefaultColumns(); }
	@Override public TableColumnInfo[] getCallColumns() { return Columns$CallPut.OEC_CALL_COLS; }
	@Override public TableColumnInfo[] getPutColumns() { return Columns$CallPut.OEC_PUT_COLS; }
	@Override public TableColumnInfo[] getDefaultCallColumns() { return Columns$CallPut.OEC_DEFAULT_CALL_COLS; }
	@Override public TableColumnInfo[] getDefaultPutColumns() { return Columns$CallPut.OEC_DEFAULT_PUT_COLS; }
	@Override public boolean supportsGreeks(MWInstrument instrument) { return true; }
	@Override public boolean supportsSymbolSearch(MWInstrument instrument) { return true; }
}
