/*
 * Declares the COINBASE service type to the platform through ServiceDefinition overrides: login
 * settings, feature flags, column sets and the defaults a new setup starts from. Login needs a
 * pass phrase but no user name, and there are two environments, Live and Sandbox. Every method
 * returns a constant or a list built fresh from literals, so the class holds no state and has no
 * call order. Order types, TIFs, columns and order settings match CoinbaseAdvancedService, but the
 * default list is shorter and the exchange is spelled Coinbase.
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

public class CoinbaseProService extends ServiceDefinition {

  public CoinbaseProService() {
    super(Enums$ServiceType.COINBASE);
  }

  /**
   * The pass-phrase label is read through getString with the key LBL_PASS_PHRASE, while the login
   * message uses MSG_LOGIN_COINBASE_PRO.
   */
  @Override public String getLoginMessageKey() {return "MSG_LOGIN_COINBASE_PRO";}
  @Override public boolean requiresLogin() {return true;}
  @Override public boolean supportsTrading() {return true;}
  @Override public boolean requiresUserName() {return false;}
  @Override public boolean supportsRealTimeData() {return true;}
  @Override public boolean requiresPassPhrase() {return true;}
  @Override public String getPassPhraseLabel() {return getString("LBL_PASS_PHRASE");}
  @Override public boolean supportsEnvironments() {return true;}

  @Override
  public List getEnvironments() {
    // Two environments, each a ParameterDef of a name and a code: Live with LIVE, and Sandbox with
    // SANDBOX.
    return CommonUtil.toList(new ParameterDef[]{
        new ParameterDef("Live", "LIVE"),
        new ParameterDef("Sandbox", "SANDBOX")
    });
  }

  @Override
  public Enums$InstrumentType[] getInstrumentTypes() {
    return new Enums$InstrumentType[] { Enums$InstrumentType.CRYPTO_CURRENCY };
  }

  @Override
  public TableColumnInfo[] getTimeSaleColumns() {
    return Columns$TimeSale.COINBASE;
  }

  @Override
  public List getExchanges() {
    // The exchange value is Coinbase in mixed case, unlike the COINBASE of
    // CoinbaseAdvancedService; each default instrument below is created with this same string.
    return CommonUtil.toList(new ParameterDef[] {new ParameterDef("Coinbase", "Coinbase")});
  }

  @Override public String[] getDefaultSymbols() { return new String[]{"BTC/USD", "BTC/GBP", "BTC/EUR", "BAT/USDC", "ETH/BTC"}; }

  @Override
  public List getDefaultInstruments() {
    // Four default instruments, a subset of CoinbaseAdvancedService's, created with the same
    // per-pair numbers as the matching pairs there.
    List list = new ArrayList();
    String exc = "Coinbase";
    list.add(createInstrument("BTC/USD", "Bitcoin/USD", exc, 0.01));
    list.add(createInstrument("BTC/GBP", "Bitcoin/GBP", exc, 0.01));
    list.add(createInstrument("BTC/EUR", "Bitcoin/EUR", exc, 0.01));
    list.add(createInstrument("ETH/BTC", "Etherium/Bitcoin", exc, 0.00001));
    return list;
  }

  @Override
  public List getDefaultSymbolLists() {
    // The Coinbase list holds exactly the four default instruments, in the same order.
    return CommonUtil.toList(new EntryList[]{new EntryList("Coinbase", "BTC/USD", "BTC/GBP", "BTC/EUR", "ETH/BTC")});
  }

  @Override
  public List getDefaultOrderSettings() {
    // The same four settings as CoinbaseAdvancedService, one per default pair, so each default
    // instrument here has a setting.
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
  /**
   * Options and futures are declared off here as well; balances, trade history and time and sales
   * use the COINBASE column sets shared with CoinbaseAdvancedService.
   */
  @Override public boolean supportsOptions() {return false;}
  @Override public boolean supportsFutures() {return false;}
  @Override public boolean supportsHistoricalTicks() {return false;}
  @Override public boolean supportsBalances() {return true;}
  @Override public boolean supportsTradeHistory() {return true;}
  @Override public boolean supportsPositions() {return false;}
  @Override public boolean supportsTimeAndSales() {return true;}
  @Override public TableColumnInfo[] getBalanceColumns() {return Columns$Balance.COINBASE;}
  @Override public boolean supportsNews() {return false;}
  @Override public boolean supportsFundamentals() {return false;}

  /**
   * Neither argument is read: every instrument gets MKT, LMT and STPLMT, and every order type gets
   * GTC, IOC and FOK.
   */
  @Override public Enums$OrderType[] getOrderTypes(MWInstrument instrument) { return new Enums$OrderType[] { Enums$OrderType.MKT, Enums$OrderType.LMT, Enums$OrderType.STPLMT }; }
  @Override public Enums$TIF[] getTIFs(MWInstrument instrument, Enums$OrderType type) { return new Enums$TIF[] { Enums$TIF.GTC, Enums$TIF.IOC, Enums$TIF.FOK }; }

  @Override public TableColumnInfo[] getInstrumentColumns() {
    // Six Columns$Instrument entries followed by twenty-two Columns$Ticker entries, the same array
    // that CoinbaseAdvancedService builds.
    return new TableColumnInfo[] { Columns$Instrument.SYMBOL, Columns$Instrument.TITLE, Columns$Instrument.TYPE, Columns$Instrument.EXCHANGE,
        Columns$Instrument.DESCRIPTION, Columns$Instrument.NOTES, Columns$Ticker.VOLUME, Columns$Ticker.LAST_PRICE, Columns$Ticker.LAST_SIZE, Columns$Ticker.MIDPOINT,
        Columns$Ticker.LAST_TIMESTAMP, Columns$Ticker.BID_PRICE, Columns$Ticker.BID_SIZE, Columns$Ticker.ASK_PRICE, Columns$Ticker.ASK_SIZE, Columns$Ticker.HIGH,
        Columns$Ticker.LOW, Columns$Ticker.OPEN, Columns$Ticker.CLOSE, Columns$Ticker.CHANGE, Columns$Ticker.CHANGE_PER, Columns$Ticker.INV_CHANGE, Columns$Ticker.INV_CHANGE_PER,
        Columns$Ticker.PERCENT_OFF_HIGH, Columns$Ticker.PERCENT_OFF_LOW, Columns$Ticker.PERCENT_OFF_OPEN, Columns$Ticker.DAY_RANGE, Columns$Ticker.DAY_RANGE_PERCENT };
  }

  @Override
  public TableColumnInfo[] getPositionColumns() {
    // Positions are declared off, and the inherited default position columns are returned.
    return getDefaultPositionColumns();
  }

  @Override
  public TableColumnInfo[] getTradeHistoryColumns() {
    return Columns$TradeHistory.COINBASE;
  }

  /**
   * Every instrument counts as tradable; the argument is not checked.
   */
  @Override public boolean isTradable(MWInstrument instrument) { return true; }

  @Override public int[] getBarSizes(MWInstrument instrument) {
    // Three bar sizes for any instrument, the same as CoinbaseAdvancedService without its 30.
    return new int[] { 1, 5, 1440 };
  }

}
