package com.melsanex.platform.databean;

import app.bars2.BaseBar;
import app.events2.TickListener;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.ListCellRegistry;
import com.melsanex.platform.common.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.premium_study.VolumeProfile;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DOMListener;
import com.melsanex.platform.sdk.common.TickOperation;
import com.melsanex.platform.service.LorviTiaListener;
import com.melsanex.platform.service.HistData;
import com.melsanex.platform.service.ServiceInstance;
import com.melsanex.platform.service.SymbolUtil;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiveTicker extends ObservableBean implements Ticker, PropertyChangeListener, Comparable<LiveTicker> {

  @Override
  public boolean equals(Object obj) {
    if(obj == this) return true;
    if (obj == null) return false;
    // Equality rests only on the instrument key; the cast sits inside the try, so an object of
    // another type yields false instead of an exception.
    try {
      return CommonUtil.isEqual((Object)((LiveTicker) obj).getKey(), (Object)getKey());
    }
    catch(Exception exc) {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // This matches equals by hashing the same key; a null key would throw here, whereas equals
    // tolerates it.
    return getKey().hashCode();
  }

  private float position;
  private double marketValue;
  private float avgPrice;
  private double unrealizedPnL;
  private double realizedPnL;
  private MWInstrument instrument;

  /**
   * The initial capacity is the configured tick history limit capped at 2000, plus 100 spare
   * slots; a setting of 5000 gives 2100, and a setting of 500 gives 600.
   */
  private List tickHistory = new ArrayList((AppSettings.getMaxTickHistory() > 2000 ? 2000 : AppSettings.getMaxTickHistory()) + 100);
  /**
   * This map is wrapped in a synchronized view because every property change writes to it,
   * possibly from several threads.
   */
  private Map propertyTime = Collections.synchronizedMap(new HashMap());

  private BarCache bars = new BarCache();
  private long firstTickTime = 0;

  private static long lastTickPrint = 0;
  private static int outOfOrderCount = 0;

  protected ListCellRegistry tickListeners = new ListCellRegistry();
  protected ListCellRegistry depthListeners = new ListCellRegistry();

  private VolumeProfile dailyProfileTicks;
  private VolumeProfile dailyProfileTicksRTH;
  private VolumeProfile dailyProfilePips;
  private VolumeProfile dailyProfilePipsRTH;
  private long lastProfileUpdate = 0;
  private long profileStartOfDay = 0;
  private boolean profileCalcInProgress = false;
  private Map converterMap = new HashMap();
  private BaseBar initBar;

  private BarCache domListeners = new BarCache();
  /**
   * Receives each depth book update and passes it to every registered DOM listener in the order
   * returned by getAll.
   */
  private LorviTiaListener domDispatcher = lorviTia -> {
    for(DOMListener listener : (List<DOMListener>)domListeners.getAll()) {
      listener.update(lorviTia);
    }
  };

  private BarCache sdkTickListeners = new BarCache();
  /**
   * Receives each tick and passes it to every registered SDK tick operation; an exception from one
   * operation stops the rest from seeing that tick.
   */
  private TickListener tickDispatcher = tick -> {
    for(TickOperation operation : (List<TickOperation>)sdkTickListeners.getAll()) {
      operation.onTick(tick);
    }
  };

  private Map customPropertyMap = new HashMap();
  private Map customPropertyListeners = new HashMap();
  private BarCache dependantTickers = new BarCache();
  private Boolean supportsMBO;

  public static void deleteTicker(MWInstrument instrument) {
    if(instrument == null) return;
    LiveTicker ticker;
    // The entry is removed under the lock, but destroyTicker runs after it is released, so
    // teardown work does not block other lookups.
    synchronized(directory) {
      ticker = (LiveTicker)directory.get(instrument.getKey());
      if(ticker == null) return;
      directory.remove(instrument.getKey());
    }
    ticker.destroyTicker();
  }

  public static LiveTicker getByKey(String key) {
    return get(MWInstrument.resolveFromKey(key));
  }

  public static LiveTicker get(MWInstrument instrument) {
    if(instrument == null) return null;
    synchronized(directory) {
      LiveTicker ticker = (LiveTicker)directory.get(instrument.getKey());
      if(ticker != null) return ticker;
      // Lookup, creation and registration all happen under the directory lock, so two threads
      // asking for the same key get one shared instance; custom instruments are tested before
      // custom-continuous, so an instrument reporting both becomes a CustomTicker.
      LiveTicker newTicker;
      if(instrument.isCustom()) {
        newTicker = new CustomTicker(instrument);
      }
      else if(instrument.isCustomContinuous()) {
        newTicker = new ContinuousTicker(instrument);
      }
      else {
        newTicker = new LiveTicker(instrument);
      }
      directory.put(instrument.getKey(), newTicker);
      // Cash instruments are also registered as currency converters under "XXX-YYY"
      if(instrument.isCash()) {
        String symbol = SymbolUtil.toPlainSymbol(instrument.getSymbol());
        // Only a six-character plain symbol is split into two three-letter codes, e.g. "eurusd"
        // becomes "EUR-USD"; any other length is still a ticker but is never listed as a
        // converter.
        if(symbol.length() == 6) {
          String upper = symbol.toUpperCase();
          String pair = upper.substring(0, 3) + "-" + upper.substring(3);
          // The converter map has its own lock, taken while the directory lock is held; any code
          // that takes both must take them in this order.
          synchronized(currencyConverters) {
            List list = (List)currencyConverters.get(pair);
            if(list == null) {
              list = new ArrayList();
              currencyConverters.put(pair, list);
            }
            // The contains check stops a repeat listing, though this branch only runs for a newly
            // created ticker, since an existing key returns earlier.
            if(!list.contains(newTicker)) list.add(newTicker);
          }
        }
      }
      return newTicker;
    }
  }

  public static List getAllLoaded() {
    ArrayList list;
    synchronized(directory) {
      // The values are copied while the lock is held, so callers can iterate the result while the
      // directory keeps changing.
      list = new ArrayList(directory.values());
    }
    return list;
  }

  /**
   * Does nothing unless the preference is set; each ticker's history is saved together with the
   * time of its first tick.
   */
  public static void saveLiveTS() {
    if(!AppSettings.getPreferences().isSaveLiveTS()) return;
    for(LiveTicker ticker : (List<LiveTicker>)getAllLoaded()) {
      HistData.saveTicks(ticker.getInstrument(), ticker.getTickHistory(), ticker.firstTickTime);
    }
  }

  public static void clearPositions() {
    synchronized(directory) {
      // Every loaded ticker is reset while the directory lock is held, so no ticker can be added
      // or removed partway through.
      for(LiveTicker ticker : (Collection<LiveTicker>)directory.values()) {
        ticker.setPosition(0);
        ticker.setAvgPrice(0);
        ticker.setMarketValue(0);
        ticker.setRealizedPnL(0);
        ticker.setUnrealizedPnL(0);
      }
    }
  }

  public static void registerAll() {
    for(LiveTicker ticker : (List<LiveTicker>)getAllLoaded()) {
      ticker.registerLevel1();
      // Level 2 is requested only for tickers that already have depth listeners, while level 1 is
      // requested for every ticker.
      if(!ticker.depthListeners.isEmpty()) ticker.registerLevel2();
    }
  }

  /**
   * The real-time source is preferred and the instrument's own source is the fallback; a missing
   * instrument, source or connection counts as not connected.
   */
  final boolean isConnected() {
    if(instrument == null) return false;
    ConnectionID realTimeSource = instrument.getRealTimeSource();
    if(realTimeSource == null) realTimeSource = instrument.getSource();
    if(realTimeSource == null) return false;
    ServiceInstance connection = realTimeSource.getConnection();
    if(connection == null) return false;
    return connection.isConnected();
  }

  @Override
  public int compareTo(LiveTicker ticker) {
    if(ticker == null) return 1;
    if(ticker == this) return 0;
    String exchangeSymbol = getExchangeSymbol();
    String otherExchangeSymbol = ticker.getExchangeSymbol();
    // Exchange symbols decide the order only when both are present and different; otherwise the
    // plain symbols are compared.
    if(!CommonUtil.isEmpty(exchangeSymbol) && !CommonUtil.isEmpty(otherExchangeSymbol)
        && !CommonUtil.isEqual((Object)exchangeSymbol, (Object)otherExchangeSymbol)) {
      return exchangeSymbol.compareTo(otherExchangeSymbol);
    }
    String symbol = getSymbol();
    String otherSymbol = ticker.getSymbol();
    // A null symbol sorts after any non-null one, and two null symbols also return 1, so such
    // pairs do not compare symmetrically.
    if(symbol == null) return 1;
    if(otherSymbol == null) return -1;
    return symbol.compareTo(otherSymbol);
  }

  @Override
  public void firePropertyChange(String propertyName, double oldValue, double newValue) {
    // The update time for the property is recorded before listeners are notified, so a listener
    // already sees the new time. The other overloads below follow the same order.
    setLastUpdate(propertyName);
    super.firePropertyChange(propertyName, oldValue, newValue);
  }

  @Override
  public void firePropertyChange(String propertyName, float oldValue, float newValue) {
    setLastUpdate(propertyName);
    super.firePropertyChange(propertyName, oldValue, newValue);
  }

  @Override
  public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
    setLastUpdate(propertyName);
    super.firePropertyChange(propertyName, oldValue, newValue);
  }

  @Override
  public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    setLastUpdate(propertyName);
    super.firePropertyChange(propertyName, oldValue, newValue);
  }

  static void keyUpdated(String oldKey, String newKey) {
    synchronized(directory) {
      // The ticker is moved to the new key only when the old key is present, so an unknown old key
      // leaves the directory unchanged.
      if(directory.containsKey(oldKey)) {
        LiveTicker liveTicker = (LiveTicker)directory.remove(oldKey);
        directory.put(newKey, liveTicker);
      }
    }
  }
  protected static Map directory = new HashMap();
  private static Map currencyConverters = new HashMap();

  private static BarSize bs1 = BarSize.getBarSize(1);

  public static final String F_ASK_PRICE = "askPrice";
  public static final String F_ASK_SIZE = "askSize";
  public static final String F_ACTIVE_CONTRACT = "activeContract";
  public static final String F_BID_PRICE = "bidPrice";
  public static final String F_BID_SIZE = "bidSize";
  public static final String F_BID_ASK_SIZE = "bidAskSize";
  public static final String F_SPREAD = "spread";
  public static final String F_LAST_PRICE = "lastPrice";
  public static final String F_MIDPOINT = "midpoint";
  public static final String F_LAST_SIZE = "lastSize";
  public static final String F_LAST_TIMESTAMP = "lastTimestamp";
  public static final String F_LIMIT_UP_PRICE = "limitUpPrice";
  public static final String F_LIMIT_DOWN_PRICE = "limitDownPrice";
  public static final String F_VOLUME = "dayVolume";
  public static final String F_YESTERDAY_VOLUME = "yesterdayVolume";
  public static final String F_AVG_VOLUME = "avgVolume";
  public static final String F_AVG_PRICE = "avgPrice";
  public static final String F_HIGH = "high";
  public static final String F_HIGH_PREV_DAY = "highPrevDay";
  public static final String F_LOW = "low";
  public static final String F_LOW_PREV_DAY = "lowPrevDay";
  public static final String F_OPEN = "open";
  public static final String F_CLOSE = "close";
  public static final String F_CHANGE = "change";
  public static final String F_CHANGE_PER = "changePer";
  public static final String F_INV_CHANGE = "invChange";
  public static final String F_INV_CHANGE_PER = "invChangePer";
  public static final String F_PERCENT_OFF_HIGH = "percentOffHigh";
  public static final String F_PERCENT_OFF_LOW = "percentOffLow";
  public static final String F_PERCENT_OFF_OPEN = "percentOffOpen";
  public static final String F_DAY_RANGE = "dayRange";
  public static final String F_DAY_RANGE_PERCENT = "dayRangePercent";
  public static final String F_SHORTABLE = "shortable";
  public static final String F_LOW_13_WEEK = "low13Week";
  public static final String F_HIGH_13_WEEK = "high13Week";
  public static final String F_LOW_26_WEEK = "low26Week";
  public static final String F_HIGH_26_WEEK = "high26Week";
  public static final String F_LOW_52_WEEK = "low52Week";
  public static final String F_HIGH_52_WEEK = "high52Week";
  public static final String F_LOW_CALENDAR_YEAR = "lowCalendarYear";
  public static final String F_HIGH_CALENDAR_YEAR = "highCalendarYear";
  public static final String F_LOW_LIFE = "lowLife";
  public static final String F_HIGH_LIFE = "highLife";
  public static final String F_LOW_52_WEEK_DATE = "low52WeekDate";
  public static final String F_HIGH_52_WEEK_DATE = "high52WeekDate";
  public static final String F_LOW_YEAR_DATE = "lowYearDate";
  public static final String F_HIGH_YEAR_DATE = "highYearDate";
  public static final String F_PE = "PE";
  public static final String F_PRICE_TO_BOOK_RATIO = "priceToBookRatio";
  public static final String F_DIVIDEND_AMOUNT = "dividendAmount";
  public static final String F_DIVIDEND_YEAR = "dividendYear";
  public static final String F_DIVIDEND_TTM = "dividendTTM";
  public static final String F_DIVIDEND_RATE = "dividendRate";
  public static final String F_DIVIDEND_YIELD = "dividendYield";
  public static final String F_DIVIDEND_PAY_DATE = "dividendPayDate";
  public static final String F_EX_DIVIDEND_DATE = "exDividendDate";
  public static final String F_HALTED = "halted";
  public static final String F_BID_EXCHANGE = "bidExchange";
  public static final String F_ASK_EXCHANGE = "askExchange";
  public static final String F_OPEN_INTEREST = "openInterest";
  public static final String F_HISTORICAL_VOL = "historicalVolatility";
  public static final String F_IMPLIED_VOL = "impliedVolatility";
  public static final String F_IN_THE_MONEY = "inTheMoney";
  public static final String F_TIME_VALUE = "timeValue";
  public static final String F_MARKET_PRICE = "marketPrice";
  public static final String F_POSITION = "position";
  public static final String F_PIPS = "pips";
  public static final String F_MARKET_VALUE = "marketValue";
  public static final String F_REALIZED_PNL = "realizedPnL";
  public static final String F_UNREALIZED_PNL = "unrealizedPnL";
  public static final String F_DAYS_TO_EXPIRE = "daysToExpire";
  public static final String F_MATURITY_DATE = "maturityDate";
  public static final String F_FISCAL_END = "fiscalEnd";
  public static final String F_INTEREST_RATE = "interestRate";
  public static final String F_SIC = "SIC";
  public static final String F_NAICS = "NAICS";
  public static final String F_BETA = "beta";
  public static final String F_DELTA = "delta";
  public static final String F_GAMMA = "gamma";
  public static final String F_THETA = "theta";
  public static final String F_VEGA = "vega";
  public static final String F_RHO = "rho";
  public static final String F_BID_TIME_VALUE = "bidTimeValue";
  public static final String F_BID_IMPLIED_VOL = "bidImpliedVolatility";
  public static final String F_BID_BETA = "bidBeta";
  public static final String F_BID_DELTA = "bidDelta";
  public static final String F_BID_GAMMA = "bidGamma";
  public static final String F_BID_THETA = "bidTheta";
  public static final String F_BID_VEGA = "bidVega";
  public static final String F_BID_RHO = "bidRho";
  public static final String F_ASK_TIME_VALUE = "askTimeValue";
  public static final String F_ASK_IMPLIED_VOL = "askImpliedVolatility";
  public static final String F_ASK_BETA = "askBeta";
  public static final String F_ASK_DELTA = "askDelta";
  public static final String F_ASK_GAMMA = "askGamma";
  public static final String F_ASK_THETA = "askTheta";
  public static final String F_ASK_VEGA = "askVega";
  public static final String F_ASK_RHO = "askRho";
  public static final String F_THEORETICAL_VALUE = "theoreticalValue";
  public static final String F_THEORETICAL_PRICE = "theoreticalPrice";
  public static final String F_INTRINSIC_VALUE = "intrinsicValue";
  public static final String F_SHORT_INTEREST = "shortInterest";
  public static final String F_EPS = "EPS";
  public static final String F_EPS_DATE = "EPSDate";
  public static final String F_EPS_DILUTED = "EPSDiluted";
  public static final String F_EPS_DILUTED_DATE = "EPSDilutedDate";
  public static final String F_NEXT_YEAR_EPS = "nextYearEPS";
  public static final String F_EPS_GROWTH_5_YEAR = "EPSGrowth5Year";
  public static final String F_PERCENT_HELD = "percentHeld";
  public static final String F_LEAPS = "leaps";
  public static final String F_CURRENT_ASSETS = "currentAssets";
  public static final String F_CURRENT_LIABILITIES = "currentLiabilities";
  public static final String F_BALANCE_SHEET_DATE = "balanceSheetDate";
  public static final String F_LONG_TERM_DEBT = "longTermDebt";
  public static final String F_COMMON_SHARES_OUTSTANDING = "commonSharesOutstanding";
  public static final String F_YEAR_END_CLOSE = "yearEndClose";
  public static final String F_MARKET_CAP = "marketCap";
  public static final String F_YIELD_7_DAY = "yield7Day";
  public static final String F_AVG_MATURITY_DAYS = "avgMaturityDays";
  public static final String F_NET_ASSET_VALUE = "netAssetValue";
  public static final String F_NET_ASSET_VALUE2 = "netAssetValue2";
  public static final String F_PERCENT_OFF_AVG_VOLUME = "percentOffAvgVolume";
  public static final String F_SETTLE = "settle";
  public static final String F_SETTLEMENT_DATE = "settlementDate";
  public static final String F_DEALABLE = "dealable";
  public static final String F_DOMAIN = "domain";
  public static final String F_TYPE = "type";
  public static final String F_ROLL_SELL = "rollSell";
  public static final String F_ROLL_BUY = "rollBuy";
  public static final String F_MMR = "mmr";
  public static final String F_PIP_COST = "pipCost";
  public static final String F_SYMBOL_DISPLAY = "symbolDisplay";
  public static final String F_CURRENCY = "currency";
  public static final String F_EXCHANGE = "exchange";
  public static final String F_PRIMARY_EXCHANGE = "primaryExchange";
  public static final String F_DESCRIPTION = "description";
  public static final String F_TITLE = "title";
  public static final String F_UNDERLYING = "underlying";
  public static final String F_EXPIRY_DATE = "expiryDate";
  public static final String F_STRIKE_PRICE = "strikePrice";
  public static final String F_VOLUME_PROFILE = "volumeProfile";

  private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

  private static Set unmappedProperties = Collections.synchronizedSet(new HashSet());

  private String formatVolume(float volume) {
    // A zero volume is shown as an empty string rather than as a formatted zero.
    if(volume == 0) return "";
    return BarAggregator.formatVolume(volume, instrument);
  }

  private static String formatTime(long time) {
    // A zero time is shown as an empty string; any other time is formatted in the application's
    // configured time zone.
    return time == 0 ? "" : BarAggregator.formatTime(time, AppSettings.getTimeZone());
  }
}
