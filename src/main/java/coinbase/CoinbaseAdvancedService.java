/*
 * Describes the COINBASE_ADV service to the platform by overriding ServiceDefinition: what login
 * needs, which features are on or off, which column sets to use, and the defaults a new setup
 * starts from. Every method returns a constant or a list built fresh from literals, so the class
 * keeps no state and its methods can be called in any order. CoinbaseProService overrides the
 * pass-phrase and environment methods; this class switches on API key and secret instead, lists
 * more default pairs and adds one bar size.
 */
package coinbase;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ParameterDef;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.Columns$Instrument;
import com.melsanex.platform.databean.Columns$Ticker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.service.DefaultOrderSetting;
import com.melsanex.platform.service.EntryList;
import com.melsanex.platform.service.srvc.ServiceDefinition;

import java.util.ArrayList;
import java.util.List;
import com.melsanex.platform.databean.Columns$Balance;
import com.melsanex.platform.databean.Columns$TimeSale;
import com.melsanex.platform.databean.Columns$TradeHistory;

public class CoinbaseAdvancedService extends ServiceDefinition {

  public CoinbaseAdvancedService() {
    super(Enums$ServiceType.COINBASE_ADV);
  }

  /**
   * Login is mandatory and asks for both an API key and an API secret; the login message is looked
   * up under the key MSG_LOGIN_COINBASE.
   */
  @Override public boolean usesApiKey() {return true;}
  @Override public boolean usesApiSecret() {return true;}
  @Override public String getLoginMessageKey() {return "MSG_LOGIN_COINBASE";}
  @Override public boolean requiresLogin() {return true;}
  @Override public boolean supportsTrading() {return true;}
  @Override public boolean supportsRealTimeData() {return true;}
  @Override public boolean supportsPaperTrading() {return false;}

  @Override
  public Enums$InstrumentType[] getInstrumentTypes() {
    // Only crypto-currency instruments are offered, and every default order setting below uses the
    // same type.
    return new Enums$InstrumentType[] { Enums$InstrumentType.CRYPTO_CURRENCY };
  }

  @Override
  public TableColumnInfo[] getTimeSaleColumns() {
    return Columns$TimeSale.COINBASE;
  }

  @Override
  public List getExchanges() {
    // A single exchange whose name and value are both COINBASE; each default instrument below is
    // created with that same string, so keep the two in step.
    return CommonUtil.toList(new ParameterDef[] {new ParameterDef("COINBASE", "COINBASE")});
  }

  @Override public String[] getDefaultSymbols() { return new String[] {"BTC/USD", "BTC/GBP", "BTC/EUR", "BAT/USDC", "ETH/BTC"}; }

  @Override
  public List getDefaultInstruments() {
    // Builds a new list on each call from sixteen literal pairs, all on COINBASE; each
    // createInstrument call takes the symbol, a readable name, the exchange and a per-pair number
    // that runs from 0.01 down to 0.00000001.
    List list = new ArrayList();
    String exc = "COINBASE";
    list.add(createInstrument("BTC/USD", "Bitcoin / US Dollar", exc, 0.01));
    list.add(createInstrument("BTC/GBP", "Bitcoin / GBP", exc, 0.01));
    list.add(createInstrument("BTC/EUR", "Bitcoin / EUR", exc, 0.01));
    list.add(createInstrument("ETH/USD", "Etherium / US Dollar", exc, 0.01));
    list.add(createInstrument("ETH/BTC", "Etherium / Bitcoin", exc, 0.00001));
    list.add(createInstrument("BTC/USDT", "Bitcoin / Tether", exc, 0.01));
    list.add(createInstrument("ADA/USD", "Cardano / US Dollar", exc, 0.0001));
    list.add(createInstrument("ADA/BTC", "Cardano / Bitcoin", exc, 0.00000001));
    list.add(createInstrument("DOGE/USD", "Dogecoin / US Dollar", exc, 0.00001));
    list.add(createInstrument("DOGE/BTC", "Dogecoin / Bitcoin", exc, 0.00000001));
    list.add(createInstrument("SOL/USD", "Solana / US Dollar", exc, 0.01));
    list.add(createInstrument("SOL/BTC", "Solana / Bitcoin", exc, 0.0000001));
    list.add(createInstrument("MATIC/USD", "Polygon / US Dollar", exc, 0.0001));
    list.add(createInstrument("LTC/USD", "Litecoin / US Dollar", exc, 0.01));
    list.add(createInstrument("DOT/USD", "Polkadot / US Dollar", exc, 0.001));
    list.add(createInstrument("LINK/USD", "Chainlink / US Dollar", exc, 0.001));
    return list;
  }

  @Override
  public List getDefaultSymbolLists() {
    // One list named Coinbase with fifteen of the sixteen default pairs; ETH/USD is the only
    // default instrument it leaves out.
    return CommonUtil.toList(new EntryList[]{new EntryList("Coinbase", "BTC/USD", "BTC/USDT", "BTC/GBP", "BTC/EUR", "ETH/BTC", "ADA/USD", "ADA/BTC", "DOGE/USD", "DOGE/BTC", "SOL/USD", "SOL/BTC", "MATIC/USD", "LTC/USD", "DOT/USD", "LINK/USD")});
  }

  @Override
  public List getDefaultOrderSettings() {
    // Default settings exist for four pairs only: the three BTC fiat pairs share identical values,
    // ETH/BTC has its own, and all four pass GTC.
    List list = new ArrayList();
    list.add(new DefaultOrderSetting(Enums$InstrumentType.CRYPTO_CURRENCY, "BTC/USD", Enums$TIF.GTC, 0.005f, 0.001f, 500, false));
    list.add(new DefaultOrderSetting(Enums$InstrumentType.CRYPTO_CURRENCY, "BTC/EUR", Enums$TIF.GTC, 0.005f, 0.001f, 500, false));
    list.add(new DefaultOrderSetting(Enums$InstrumentType.CRYPTO_CURRENCY, "BTC/GBP", Enums$TIF.GTC, 0.005f, 0.001f, 500, false));
    list.add(new DefaultOrderSetting(Enums$InstrumentType.CRYPTO_CURRENCY, "ETH/BTC", Enums$TIF.GTC, 0.01f, 0.0001f, 50, false));
    return list;
  }

  @Override public boolean supportsBracketOrders() {return false;}
  @Override public boolean supportsOCOOrders() {return false;}
  @Override public boolean supportsTrailingStops() {return false;}
  @Override public boolean supportsOrderModify() {return false;}
  @Override public boolean supportsFractionalQuantity() {return true;}
  @Override public boolean supportsShortSelling() {return false;}
  @Override public boolean supportsMargin() {return false;}
  @Override public boolean supportsHistoricalTicks() {return false;}
  /**
   * Balances, trade history and time and sales are switched on, each paired with a COINBASE column
   * set; positions are switched off, and getPositionColumns returns the inherited defaults.
   */
  @Override public boolean supportsBalances() {return true;}
  @Override public boolean supportsTradeHistory() {return true;}
  @Override public boolean supportsPositions() {return false;}
  @Override public boolean supportsTimeAndSales() {return true;}
  @Override public TableColumnInfo[] getBalanceColumns() {return com.melsanex.platform.databean.Columns$Balance.COINBASE;}
  @Override public boolean supportsNews() {return false;}
  @Override public boolean supportsFundamentals() {return false;}

  /**
   * The instrument argument is not read, so every instrument gets MKT, LMT and STPLMT, and getTIFs
   * likewise offers GTC, IOC and FOK for any instrument and order type.
   */
  @Override public Enums$OrderType[] getOrderTypes(MWInstrument instrument) { return new Enums$OrderType[] { Enums$OrderType.MKT, Enums$OrderType.LMT, Enums$OrderType.STPLMT }; }
  @Override public Enums$TIF[] getTIFs(MWInstrument instrument, Enums$OrderType type) { return new Enums$TIF[] { Enums$TIF.GTC, Enums$TIF.IOC, Enums$TIF.FOK }; }
  @Override public TableColumnInfo[] getInstrumentColumns() {
    // Six Columns$Instrument entries followed by twenty-two Columns$Ticker entries;
    // CoinbaseProService builds the same array.
    return new TableColumnInfo[] { Columns$Instrument.SYMBOL, Columns$Instrument.TITLE, Columns$Instrument.TYPE, Columns$Instrument.EXCHANGE,
        Columns$Instrument.DESCRIPTION, Columns$Instrument.NOTES, Columns$Ticker.VOLUME, Columns$Ticker.LAST_PRICE, Columns$Ticker.LAST_SIZE, Columns$Ticker.MIDPOINT,
        Columns$Ticker.LAST_TIMESTAMP, Columns$Ticker.BID_PRICE, Columns$Ticker.BID_SIZE, Columns$Ticker.ASK_PRICE, Columns$Ticker.ASK_SIZE, Columns$Ticker.HIGH,
        Columns$Ticker.LOW, Columns$Ticker.OPEN, Columns$Ticker.CLOSE, Columns$Ticker.CHANGE, Columns$Ticker.CHANGE_PER, Columns$Ticker.INV_CHANGE, Columns$Ticker.INV_CHANGE_PER,
        Columns$Ticker.PERCENT_OFF_HIGH, Columns$Ticker.PERCENT_OFF_LOW, Columns$Ticker.PERCENT_OFF_OPEN, Columns$Ticker.DAY_RANGE, Columns$Ticker.DAY_RANGE_PERCENT };
  }

  @Override
  public TableColumnInfo[] getPositionColumns() {
    return getDefaultPositionColumns();
  }

  @Override
  public TableColumnInfo[] getTradeHistoryColumns() {
    return Columns$TradeHistory.COINBASE;
  }

  /**
   * Every instrument is reported tradable; the argument is not checked.
   */
  @Override public boolean isTradable(MWInstrument instrument) { return true; }

  @Override public int[] getBarSizes(MWInstrument instrument) {
    // Four bar sizes, the same for any instrument since the argument is not read;
    // CoinbaseProService lists the same values without 30.
    return new int[] { 1, 5, 30, 1440 };
  }

}
