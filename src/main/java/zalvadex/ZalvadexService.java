/*
 * Describes the Zalvadex service to the platform by overriding ServiceDefinition: its exchanges,
 * default instruments, table columns, order options and bar sizes. Most methods return fixed
 * values. getDefaultInstruments builds its list through addInstruments, which resolves each pair
 * symbol with findInstrument and then copies the result onto the given exchange.
 */
package zalvadex;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ParameterDef;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.service.EntryList;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.service.srvc.ServiceDefinition;
import instruments.PriceRounder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.melsanex.platform.databean.Columns$Account;
import com.melsanex.platform.databean.Columns$Balance;
import com.melsanex.platform.databean.Columns$Instrument;
import com.melsanex.platform.databean.Columns$Ticker;
import com.melsanex.platform.databean.Columns$TimeSale;

/**
 * Service definition for Zalvadex: crypto-currency instruments only, orders and paper trading
 * enabled, GTC as the sole time in force and no short selling.
 */
public class ZalvadexService extends ServiceDefinition {

	public ZalvadexService() {
		super(Enums$ServiceType.ZALVADEX, "Zalvadex", "CGY", "HELP_ZALVADEX", null, null, false);
  }
  
  @Override
  public Enums$InstrumentType[] getInstrumentTypes() {
    return new Enums$InstrumentType[] {Enums$InstrumentType.CRYPTO_CURRENCY};
  }

  @Override
  public TableColumnInfo[] getTimeSaleColumns() { return Columns$TimeSale.ZALVADEX; }
  
  /** Returns a list of ParameterDef for all exchanges supported by this service, sorted by name */
  @Override
  public List getExchanges() {
    // createExchange takes the code first and the name second. The order of this array does not
    // matter because the list is sorted below.
    List<ParameterDef> list = CommonUtil.toList(new ParameterDef[] {
      createExchange("BITS", "Bitstamp"), createExchange("BITF", "Bitfinex"), createExchange("KRKN", "Kraken"), createExchange("PLNX", "Poloniex"),
        createExchange("BTRX", "Bittrex"), createExchange("CCEX", "C-Cex"), createExchange("HITB", "HitBTC"), createExchange("OKFT", "OKCoin Futures"),
      createExchange("LAKE", "LakeBTC"), createExchange("QCX", "QuadrigaCX"), createExchange("CEX.IO", "CXIO"), createExchange("BMEX", "BitMEX"),
      createExchange("GMNI", "Gemini"), createExchange("ITBT", "ItBit"), createExchange("ROCK", "The Rock"), createExchange("GATE", "Gatecoin"),
      createExchange("BIND", "Indodax"), createExchange("BXTH", "Bitcoin Exchange Thailand"), createExchange("MATE", "Coinmate"), createExchange("BLEU", "Bleutrade"),
      createExchange("VWOX", "Virwox"), createExchange("YOBT", "Yobit"), createExchange("GOLD", "Vaultoro"), createExchange("CPIA", "Cryptopia"),
      createExchange("MERC", "MercadoBitcoin"), createExchange("KBIT", "Korbit"), createExchange("CBNK", "Coinsbank"), createExchange("EXMO", "Exmo"),
      createExchange("CCJP", "Coincheck"), createExchange("GDAX", "Global Digital Asset Exchange"), createExchange("PAYM", "Paymium"), createExchange("LIQU", "Liqui.io"),
      createExchange("BTCM", "BTC Markets"), createExchange("LIVE", "Livecoin"), createExchange("FLYR", "BitFlyer"), createExchange("BINA", "Binance"),
      createExchange("OKEX", "OKEX"), createExchange("BTHM", "Bithumb"), createExchange("CONE", "Coinone"), createExchange("KUCN", "Kucoin"),
      createExchange("DERI", "Deribit"), createExchange("HUBI", "Huobi Pro")});

    // Sorts in place, so the list returned by CommonUtil.toList must be modifiable.
    // String.compareTo is case-sensitive, so any uppercase letter sorts ahead of any lowercase one
    // at the same position.
    Collections.sort(list, (a, b) -> a.getName().compareTo(b.getName()));
    return list;
  }
  
  @Override
  public List getDefaultInstruments() {
    List<PriceRounder> list = new ArrayList<>();
    // All default instruments are placed on GDAX. A symbol that findInstrument cannot resolve is
    // reported and skipped, so the list can hold fewer entries than the names given.
    addInstruments(list, "GDAX", "BCH/BTC", "BCH/EUR", "BCH/USD", "BTC/EUR", "BTC/GBP", "BTC/USD", "ETH/BTC", "ETH/EUR", "ETH/USD", "LTC/BTC", "LTC/EUR", "LTC/EUR", "LTC/USD");
    return list;
  }

  /**
   * The pair of the symbol: the platform's instrument of this service when it has one, else a new
   * pair of the base and quote currency; null when the symbol is no pair.
   */
  protected PriceRounder findInstrument(String symbol, String code, String exchange, String currency) {
    // The platform's instrument registered under this service type is preferred over building a
    // new one.
    MWInstrument known = MWInstrument.getStrict(symbol, getServiceType());
    // Wrapping an instrument that is not a PriceRounder means callers always get a PriceRounder
    // back. When the known instrument already is one, that same object is returned.
    if (known != null) return known instanceof PriceRounder ? (PriceRounder) known : new PriceRounder(known);
    // A new pair is built only when base and quote are both non-blank and the symbol contains a
    // slash. For example, "BTCUSD" yields null even when code and currency are set.
    if (CommonUtil.isBlank(code) || CommonUtil.isBlank(currency) || symbol.indexOf('/') < 0) return null;
    return new PriceRounder(symbol, code, exchange, currency);
  }

  /** Looks up each symbol and adds a copy assigned to the given exchange to the list */
  protected void addInstruments(List list, String exchange, String ... names) {
    for (String s : names) {
      // The exchange is passed as empty here because it is assigned on the copy below.
      PriceRounder pr = findInstrument(s, SymbolUtil.getBaseSymbol(s), "", SymbolUtil.getQuoteCurrency(s));
      if (pr == null) System.err.println("instrument not found!: "+s);
      else {
        // Copying first keeps setExchange from altering the registered instrument, which
        // findInstrument may return unchanged.
        pr = pr.copy();
        pr.setExchange(exchange);
        list.add(pr);
      }
    }
  }

  @Override
  public List getInstrumentDefinitions() {
    // Lists the same GDAX symbols as getDefaultInstruments, grouped in a single EntryList under
    // that exchange.
    return CommonUtil.toList(new EntryList[] {new EntryList("GDAX", "BCH/BTC", "BCH/EUR", "BCH/USD", "BTC/EUR", "BTC/GBP", "BTC/USD", "ETH/BTC", "ETH/EUR", "ETH/USD", "LTC/BTC", "LTC/EUR", "LTC/EUR", "LTC/USD")});
  }

	@Override
	public boolean isHistoricalOnly() { return false; }
	
	@Override
  public boolean supportsPaperTrading() { return true; }
	
	@Override
  public boolean supportsOrders() { return true; }
	
	@Override
  public TableColumnInfo[] getAccountColumns() { return Columns$Account.ZALVADEX; }
  
  @Override
  public TableColumnInfo[] getBalanceColumns() { return Columns$Balance.ZALVADEX; }
	  
  /**
   * Neither the instrument nor the order type is examined, and a new one-element array is built on
   * every call.
   */
  @Override 
  public Enums$TIF[] getTimeInForces(MWInstrument instrument, Enums$OrderType type) { return new Enums$TIF[] {Enums$TIF.GTC}; } // Only GTC is offered
  
  @Override
  public boolean supportsShortSelling() { return false; }
  
  @Override
  public TableColumnInfo[] getInstrumentColumns() {
    // Instrument columns come first, then ticker columns, and a new array is returned on each
    // call.
    return new TableColumnInfo[] { 
      Columns$Instrument.UNDERLYING, Columns$Instrument.SYMBOL, Columns$Instrument.TITLE, Columns$Instrument.TYPE, Columns$Instrument.EXCHANGE,
      Columns$Instrument.DESCRIPTION, Columns$Instrument.NOTES,
      Columns$Ticker.VOLUME, Columns$Ticker.LAST_PRICE, Columns$Ticker.LAST_SIZE, Columns$Ticker.MIDPOINT, Columns$Ticker.ASK_PRICE, Columns$Ticker.ASK_SIZE,
      Columns$Ticker.BID_PRICE, Columns$Ticker.BID_SIZE, Columns$Ticker.LAST_TIMESTAMP, Columns$Ticker.HIGH, Columns$Ticker.LOW, Columns$Ticker.OPEN, Columns$Ticker.CLOSE,
      Columns$Ticker.CHANGE, Columns$Ticker.CHANGE_PER, Columns$Ticker.INV_CHANGE, Columns$Ticker.INV_CHANGE_PER,
      Columns$Ticker.PERCENT_OFF_HIGH, Columns$Ticker.PERCENT_OFF_LOW, Columns$Ticker.PERCENT_OFF_OPEN,Columns$Ticker.DAY_RANGE, Columns$Ticker.DAY_RANGE_PERCENT
    };
  }

  /**
   * Returns a list of {@link TableColumnInfo} objects which describe the supported ticker columns
   * for this data service
   */
  @Override 
  public TableColumnInfo[] getTickerColumns() { return getStandardTickerColumns(); }

  /**
   * The same two sizes are returned for every instrument, including null, since the argument is
   * not read.
   */
  @Override 
  public int[] getBarSizes(MWInstrument instrument) { return new int[] { 1, 1440 }; }
  
  /**
   * Intraday support is reported for every instrument without examining it.
   */
  @Override
  public boolean supportsIntraday(MWInstrument instrument) { return true; }

  @Override 
  public boolean supportsQuotes() { return true; }
  
  @Override 
  public boolean supportsObnoVia() { return true; }
  
  @Override
  public boolean supportsFundamentals() { return true; }
}
