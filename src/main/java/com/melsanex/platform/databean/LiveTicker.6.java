package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.BarCache;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.service.ServiceInstance;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.SymbolUtil;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Live quote and statistics holder for one instrument. Most accessors delegate to the instrument,
 * so a ticker whose instrument is null throws on those calls; only getCurrency and calcPnL guard
 * against that.
 */
public class LiveTicker extends ObservableBean implements Ticker, PropertyChangeListener, Comparable {
  private float dayVolume=0, yesterdayVolume=0, lastPrice=0, prevLastPrice = 0, lastSize=0;
  private long lastTimestamp = 0;
  private float shortable=0, open=0, close=0, change=0, changePer=0, invChange=0, invChangePer=0, percentOffHigh=0, percentOffLow=0, percentOffOpen=0, dayRange=0, avgVolume=0;
  private float low13Week=0, high13Week=0;
  private float low26Week=0, high26Week=0;
  private float low52Week=0, high52Week=0;
  private float lowCalendarYear=0, highCalendarYear=0;
  private float lowLife = 0, highLife=0;
  private Date low52WeekDate, high52WeekDate, lowYearDate, highYearDate;
  private float dividendYield = 0;
  private double dividendAmount = 0, dividendTTM=0, dividendYear=0;
  private float dividendRate = 0;
  private Date dividendPayDate = null, exDividendDate = null;
  private float high=0, low=0, highPrevDay=0, lowPrevDay=0;
  private float askPrice=0, bidPrice=0, prevAskPrice=0, prevBidPrice=0, askSize=0, bidSize=0;
  private String rateId;
  private MWInstrument instrument;
  private Map converterMap = new HashMap();
  private BarCache dependantTickers = new BarCache();
  private static Map currencyConverters = new HashMap();

  void addDependantTicker(ContinuousTicker t) {
    dependantTickers.add(t);
  }

  void removeDepedantTicker(ContinuousTicker t) {
    dependantTickers.remove(t);
  }

  /**
   * Open profit in points, rounded to 1 decimal. Longs are measured against the bid and shorts
   * against the ask. It returns 0 when flat or when either side of the quote is missing. For
   * example, long at 1.1000 with bid 1.1025 and point 0.0001 gives 25.0.
   */
  public float getPips() {
    if (getPosition() == 0) return 0;
    float bid = getBidPrice();
    float ask = getAskPrice();
    if (bid == 0 || ask == 0) return 0;
    if (getPosition() > 0) return CommonUtil.roundTo((float)((bid-getAvgPrice())/instrument.getPointSize()), 1);
    else return CommonUtil.roundTo((float)((getAvgPrice()-ask)/instrument.getPointSize()), 1);
  }

  public String getTitle() {
    return instrument.getTitle();
  }

  @Override
  public MWInstrument getInstrument() {
    return instrument;
  }

  /** Returns the underlying market symbol */
  @Override
  public String getUnderlying() {
    return instrument.getUnderlying();
  }

  /** Returns the instrument expiration date */
  public Date getExpiryDate() {
    return instrument.getExpiryDate();
  }

  /** Returns true if the given value is valid for the instrument, false otherwise. */
  public boolean isValueValid(double price) {
    return instrument.isValueValid(price);
  }

  /** Returns true if the given value is valid for the instrument, false otherwise. */
  public boolean isValueValid(float price) {
    return instrument.isValueValid(price);
  }

  /** Returns the internal market symbol for the ticker (e.g. "MSFT") */
  @Override
  public String getSymbol() {
    return instrument.getSymbol();
  }

  /** Returns the instrument's symbol for the specified service type */
  public String getSymbol(Enums.ServiceType service) {
    return instrument.getSymbol(service);
  }

  @Override
  public String getSymbolDisplay() {
    return instrument.getSymbolDisplay();
  }

  public String getCurrency() {
    if (instrument == null || instrument.getCurrency() == null) return ServiceManager.getDefaultCurrency();
    return instrument.getCurrency();
  }

  public Enums.InstrumentType getInstrumentType() {
    return instrument.getType();
  }

  /**
   * Maps the platform type to the SDK type; CASH becomes FOREX and CONT_FUTURE becomes FUTURE. A
   * null type gives null, and any type not listed gives UNKNOWN.
   */
  @Override
  public com.melsanex.platform.sdk.common.Enums.InstrumentType getType() {
    Enums.InstrumentType t = getInstrumentType();
    if (t == null) return null;
    else {
      switch(t) {
        case STOCK: return com.melsanex.platform.sdk.common.Enums.InstrumentType.STOCK;
        case INDEX: return com.melsanex.platform.sdk.common.Enums.InstrumentType.INDEX;
        case CASH: return com.melsanex.platform.sdk.common.Enums.InstrumentType.FOREX;
        case BOND: return com.melsanex.platform.sdk.common.Enums.InstrumentType.BOND;
        case FUTURE: return com.melsanex.platform.sdk.common.Enums.InstrumentType.FUTURE;
        case CONT_FUTURE: return com.melsanex.platform.sdk.common.Enums.InstrumentType.FUTURE;
        case FUTURE_OPTION: return com.melsanex.platform.sdk.common.Enums.InstrumentType.FUTURE_OPTION;
        case CFD: return com.melsanex.platform.sdk.common.Enums.InstrumentType.CFD;
        case COMMODITY: return com.melsanex.platform.sdk.common.Enums.InstrumentType.COMMODITY;
        case FORWARD: return com.melsanex.platform.sdk.common.Enums.InstrumentType.FORWARD;
        case INDEX_OPTION: return com.melsanex.platform.sdk.common.Enums.InstrumentType.INDEX_OPTION;
        case INDICATOR: return com.melsanex.platform.sdk.common.Enums.InstrumentType.INDICATOR;
        case OPTION: return com.melsanex.platform.sdk.common.Enums.InstrumentType.OPTION;
        case CURRENCY_OPTION: return com.melsanex.platform.sdk.common.Enums.InstrumentType.CURRENCY_OPTION;
        case MUTUAL_FUND: return com.melsanex.platform.sdk.common.Enums.InstrumentType.MUTUAL_FUND;
        case WARRANT: return com.melsanex.platform.sdk.common.Enums.InstrumentType.WARRANT;
        case SPOT: return com.melsanex.platform.sdk.common.Enums.InstrumentType.SPOT;
        case SWAPS: return com.melsanex.platform.sdk.common.Enums.InstrumentType.SWAP;
        case CRYPTO_CURRENCY: return com.melsanex.platform.sdk.common.Enums.InstrumentType.CRYPTO_CURRENCY;
        case CRYPTO_MCFUT: return com.melsanex.platform.sdk.common.Enums.InstrumentType.CRYPTO_MCFUT;
        case CRYPTO_SCFUT: return com.melsanex.platform.sdk.common.Enums.InstrumentType.CRYPTO_SCFUT;
      }
    }
    return com.melsanex.platform.sdk.common.Enums.InstrumentType.UNKNOWN;
  }

  public double getMinTick() {
    return instrument.getMinTick();
  }

  public float getMinTickFloat() {
    return (float)instrument.getMinTick();
  }

  @Override
  public com.melsanex.platform.sdk.common.Enums.Service getBroker() {
    ServiceInstance instance = ServiceManager.getServiceFor(getInstrument());
    if (instance == null) return null;
    else return instance.getServiceGroup().getServiceType().getService();
  }

  /**
   * Reports the historical service type first, then real-time, then primary. It returns null if
   * there is no service instance or none of them has a type.
   */
  @Override
  public com.melsanex.platform.sdk.common.Enums.Service getDataSource() {
    ServiceInstance instance = ServiceManager.getServiceFor(instrument);
    if (instance == null) return null;
    else {
      Enums.ServiceType type = null;
      if (instance.getHistoricalService() != null)
        type = instance.getHistoricalService().getDetails().getServiceType();
      if (type == null && instance.getRealTimeService() != null)
        type = instance.getRealTimeService().getDetails().getServiceType();
      if (type == null && instance.getPrimaryService() != null)
        type = instance.getPrimaryService().getDetails().getServiceType();
      if (type != null) return type.getService();
    }
    return null;
  }

  public Double getStrikePrice() {
    return instrument.getStrikePrice();
  }

  public Enums.OptionType getOptionType() {
    return instrument.getOptionType();
  }

  public String getExchange() {
    return instrument.getExchange();
  }

  /**
   * Returns the exchange name, the same value as getExchange.
   */
  @Override
  public String getExchangeSymbol() {
    return instrument.getExchange();
  }

  public String getPrimaryExchange() {
    return instrument.getPrimaryExchange();
  }

  public String getSectorName() {
    return instrument.getSectorName();
  }

  public String getIndustryGroupName() {
    return instrument.getIndustryGroupName();
  }

  public String getDescription() {
    return instrument.getDescription();
  }

  @Override
  public int getDefaultQuantity() {
    return (int)instrument.getDefaultQuantity();
  }

  @Override
  public float getDefaultQuantityAsFloat() {
    return instrument.getDefaultQuantity();
  }

  @Override
  public float getQuantityInc() {
    return instrument.getQuantityInc();
  }

  /**
   * Tick size may depend on price level. When no trade has been seen, it uses the midpoint.
   */
  @Override
  public double getTickSize() {
    float price = getLastPrice();
    if (price == 0) price = getMidpoint();
    return instrument.getMinTick(price);
  }

  @Override
  public double getPointSize() {
    return instrument.getPointSize();
  }

  public double getPLDivisor() {
    return instrument.getPLDivisor();
  }

  @Override
  public double getPointValue() {
    return instrument.getPointValue();
  }

  public double getPriceMagnifier() {
    return instrument.getPriceMagnifier();
  }

  /**
   * Without an instrument, P&L is simply position times price.
   */
  @Override
  public double calcPnL(double position, float price) {
    if (instrument == null) return position * price;
    return instrument.calcPnL(position, price);
  }

  @Override
  public double calcPnL(double position, int price) {
    if (instrument == null) return position * price;
    return instrument.calcPnL(position, price);
  }

  /**
   * Tries the pair written as from-to first (flag true), then the reversed to-from pair (flag
   * false). It returns null when neither pair is registered.
   */
  private CurrencyConverter findDirectConverter(String from, String to) {
    CurrencyConverter converter = null;
    LiveTicker ticker = findCurrencyTicker(from+"-"+to);
    if (ticker != null) {
      converter = new DirectCurrencyConverter(to, ticker, true);
    } else {
      ticker = findCurrencyTicker(to+"-"+from);
      if (ticker != null) {
        converter = new DirectCurrencyConverter(to, ticker, false);
      }
    }
    return converter;
  }


  /**
   * Picks a ticker for a currency pair symbol such as "EUR-USD". It prefers a connected ticker
   * whose source is not GOOGLE or BARCHART, then any connected ticker, then the first registered
   * one. It returns null when no list exists or the list is empty.
   */
  private LiveTicker findCurrencyTicker(String symbol) {
    LiveTicker result = null;
    // Shared static registry, so lookups lock it to stay consistent with other tickers using it.
    synchronized(currencyConverters) {
      List l = (List)currencyConverters.get(symbol);
      if (CommonUtil.isEmpty(l)) return null;
      for(Iterator iter = l.iterator(); iter.hasNext(); ) {
        result = (LiveTicker)iter.next();
        if (CommonUtil.contains(result.getInstrument().getSourceType(), Enums.ServiceType.GOOGLE, Enums.ServiceType.BARCHART)) continue;
        if (result.isConnected()) return result;
      }
      for(Iterator iter = l.iterator(); iter.hasNext(); ) {
        result = (LiveTicker)iter.next();
        if (result.isConnected()) return result;
      }
      return (LiveTicker)l.get(0);
    }
  }

  /**
   * Returns a cached converter into the given currency, rebuilding it when the cached one has
   * expired. The search order is identity, direct pair, cross via USD, cross via EUR, and finally
   * pass-through.
   */
  CurrencyConverter getConverter(String currency) {
    synchronized(converterMap) {
      CurrencyConverter result = (CurrencyConverter)converterMap.get(currency);
      if (result != null && !result.isExpired()) return result;
      // An expired converter is destroyed before it is replaced, so it is not left holding its
      // source ticker.
      if (result != null && result.isExpired()) result.destroy();
      // With conversion switched off, a plain converter for the target currency is cached and no
      // pair search takes place.
      if (!ServiceManager.isCurrencyConversionEnabled()) {
        result = new CurrencyConverter(currency);
        converterMap.put(currency, result);
        return result;
      }
      String from = "";
      Enums.InstrumentType type = getInstrumentType();
      // Quote currency of FX, precious metal and crypto symbols comes from the symbol itself. For
      // example, "EURUSD" gives "USD". Crypto futures first drop the part up to the first '_'.
      if (type == Enums.InstrumentType.CASH || type == Enums.InstrumentType.PRECMTL || (type != null && type.isCrypto())) {
        String symbol = getSymbol();
        if ((type == Enums.InstrumentType.CRYPTO_MCFUT || type == Enums.InstrumentType.CRYPTO_SCFUT) && symbol.indexOf('_') > 0) symbol = symbol.substring(symbol.indexOf('_') + 1);
        symbol = SymbolUtil.getBaseSymbol(symbol);
        if (symbol.length() == 6) {
          // EURUSD, USDJPY, GBPCAD, then USD, JPY, CAD.
          from = symbol.substring(3);
        }
      }
      // Falls back to the instrument currency, or to the platform default when the instrument has
      // none.
      if (CommonUtil.isEmpty(from)) {
        if (getCurrency() != null) from = getCurrency();
      }
      // Same currency or unknown source: no pair lookup is needed.
      if (CommonUtil.isEmpty(from) || CommonUtil.equal(from, currency)) {
        result = new CurrencyConverter(currency);
        converterMap.put(currency, result);
        return result;
      }

      // Direct currency pairs
      result = findDirectConverter(from, currency);
      if (result != null && result.isUsable()) {
        converterMap.put(currency, result);
        return result;
      }
      // Cross currency pairs, via the dollar.
      if (!CommonUtil.equal(from, "USD") && !CommonUtil.equal(currency, "USD")) {
        CurrencyConverter converter1 = findDirectConverter(from, "USD");
        CurrencyConverter converter2 = findDirectConverter("USD", currency);
        if (converter1 != null && converter2 != null && converter1.isUsable() && converter2.isUsable()) {
          result = new CrossCurrencyConverter(currency, converter1, converter2);
          converterMap.put(currency, result);
          return result;
        }
      }
      // Cross currency pairs, via the euro.
      if (!CommonUtil.equal(from, "EUR") && !CommonUtil.equal(currency, "EUR")) {
        CurrencyConverter converter1 = findDirectConverter(from, "EUR");
        CurrencyConverter converter2 = findDirectConverter("EUR", currency);
        if (converter1 != null && converter2 != null && converter1.isUsable() && converter2.isUsable()) {
          result = new CrossCurrencyConverter(currency, converter1, converter2);
          converterMap.put(currency, result);
          return result;
        }
      }

      // Pass-through is not cached while conversion is disabled, so each call builds a fresh one.
      result = new PassThroughConverter(currency);
      if (!ServiceManager.isConversionDisabled()) converterMap.put(currency, result);
      return result;
    }
  }

  @Override
  public float getHigh() {
    return high;
  }

  @Override
  public float getLow() {
    return low;
  }

  @Override
  public float getHighPrevDay() {
    return highPrevDay;
  }

  @Override
  public float getLowPrevDay() {
    return lowPrevDay;
  }

  @Override
  public float getAskPrice() {
    return askPrice;
  }

  public float getPrevAskPrice() {
    return prevAskPrice;
  }
  @Override
  public float getBidPrice() {
    return bidPrice;
  }

  public float getPrevBidPrice() {
    return prevBidPrice;
  }

  /**
   * Accepts a bid only when it is no higher than the current bid; if no valid current bid exists,
   * any valid price passes.
   */
  public boolean isValidBid(float bidPrice) {
    if (!instrument.isValueValid(bidPrice)) return false;
    float ask = getBidPrice();
    if (!instrument.isValueValid(ask)) return true;
    return bidPrice <= ask;
  }

  /**
   * Accepts an ask only when it is no lower than the current ask; if no valid current ask exists,
   * any valid price passes.
   */
  public boolean isValidAsk(float askPrice) {
    if (!instrument.isValueValid(askPrice)) return false;
    float ask = getAskPrice();
    if (!instrument.isValueValid(ask)) return true;
    return askPrice >= ask;
  }

  @Override
  public int getBidSize() {
    return (int)bidSize;
  }

  @Override
  public float getBidSizeAsFloat() {
    return bidSize;
  }

  @Override
  public int getAskSize() {
    return (int)askSize;
  }

  @Override
  public float getAskSizeAsFloat() {
    return askSize;
  }

  /**
   * Sum of both sizes truncated to int, for example 2.5 + 3.7 gives 6.
   */
  public int getBidAskSize() {
    return (int)(askSize+bidSize);
  }

  @Override
  public String getRateId() {
    return rateId;
  }

  /**
   * FX spread is expressed in points, for example (1.1002 - 1.1000) / 0.0001 = 2. Other
   * instruments give a raw price difference. It returns 0 if either side is missing.
   */
  @Override
  public float getSpread() {
    if (askPrice == 0 || bidPrice == 0) return 0;
    if (instrument.isCash()) return (askPrice - bidPrice) / (float)getPointSize();
    else return askPrice - bidPrice;
  }

  /**
   * When both sides are 0, it uses the last price, or (high+low)/2 if the last price is invalid.
   * When only one side is present, the last price wins over that side if a trade exists.
   */
  @Override
  public float getMidpoint() {
    if (askPrice == 0 && bidPrice == 0) {
      // Fall back to the last price
      float lastPrice = getLastPrice();
      if (!instrument.isValueValid(lastPrice)) {
        // Fall back to High/Low
        if (instrument.isValueValid(high) && instrument.isValueValid(low)) return instrument.round((high + low) / 2);
      }
      return lastPrice;
    }
    else if (askPrice == 0) return lastPrice == 0 ? bidPrice : lastPrice;
    else if (bidPrice == 0) return lastPrice == 0? askPrice : lastPrice;
    else return instrument.round((askPrice+bidPrice)/2);
  }

  @Override
  public float getDayVolume() {
    return dayVolume;
  }

  public float getYesterdayVolume() {
    return yesterdayVolume;
  }

  @Override
  public float getLastPrice() {
    return lastPrice;
  }

  public float getPrevLastPrice() {
    return prevLastPrice;
  }

  /**
   * Falls back to the last price when the ask is invalid, for example 0 before the first quote.
   */
  @Override
  public float getBuyPrice() {
    float buy = round(getAskPrice());
    if (!instrument.isValueValid(buy)) buy = getLastPrice();
    return buy;
  }

  @Override
  public float getSellPrice() {
    float sell = round(getBidPrice());
    if (!instrument.isValueValid(sell)) sell = getLastPrice();
    return sell;
  }

  @Override
  public int getLastSize() {
    return (int)lastSize;
  }

  @Override
  public float getLastSizeAsFloat() {
    return lastSize;
  }

  @Override
  public long getLastTimestamp() {
    return lastTimestamp;
  }

  public float getShortable() {
    return shortable;
  }

  @Override
  public float getOpen() {
    return open;
  }

  public float getClose() {
    return close;
  }

  /**
   * Previous close and close are the same stored value.
   */
  @Override
  public float getPreviousClose() {
    return close;
  }

  @Override
  public float getChange() {
    return change;
  }

  @Override
  public float getInvChange() {
    return invChange;
  }

  @Override
  public float getChangePer() {
    return changePer;
  }

  @Override
  public float getInvChangePer() {
    return invChangePer;
  }

  @Override
  public float getDayRange() {
    return dayRange;
  }

  /**
   * Divides by the open when valid, else by the midpoint. A zero midpoint yields infinity or NaN.
   */
  @Override
  public float getDayRangePercent() {
    if (instrument.isValueValid(open)) return getDayRange() / open;
    return getDayRange() / getMidpoint();
  }

  @Override
  public float getPercentOffHigh() {
    return percentOffHigh;
  }

  @Override
  public float getPercentOffLow() {
    return percentOffLow;
  }

  @Override
  public float getPercentOffOpen() {
    return percentOffOpen;
  }

  public float getAvgVolume() {
    return avgVolume;
  }

  @Override
  public float getLow13Week() {
    return low13Week;
  }

  @Override
  public float getHigh13Week() {
    return high13Week;
  }

  @Override
  public float getLow26Week() {
    return low26Week;
  }

  @Override
  public float getHigh26Week() {
    return high26Week;
  }

  @Override
  public float getLow52Week() {
    return low52Week;
  }

  @Override
  public float getHigh52Week() {
    return high52Week;
  }

  public float getLowLife() {
    return lowLife;
  }

  public float getHighLife() {
    return highLife;
  }

  @Override
  public float getLowCalendarYear() {
    return lowCalendarYear;
  }

  @Override
  public float getHighCalendarYear() {
    return highCalendarYear;
  }

  public Date getLow52WeekDate() {
    return low52WeekDate;
  }

  public Date getHigh52WeekDate() {
    return high52WeekDate;
  }

  public Date getLowYearDate() {
    return lowYearDate;
  }

  public Date getHighYearDate() {
    return highYearDate;
  }

  /**
   * When no yield was supplied, it derives one from the TTM dividend, or from the yearly dividend
   * if TTM is not positive, divided by the current price. For example, 2.00 / 50 = 0.04. It
   * returns 0 when the price is 0.
   */
  public float getDividendYield() {
    if (dividendYield == 0 && (dividendTTM != 0 || dividendYear != 0)) {
      float last = getMidOrLast();
      if (last == 0) return 0;
      else return (float)((dividendTTM <= 0? dividendYear : dividendTTM)/last);
    }
    return dividendYield;
  }

  public double getDividendAmount() {
    return dividendAmount;
  }


  public double getDividendTTM() {
    return dividendTTM;
  }

  public double getDividendYear() {
    return dividendYear;
  }

  public float getDividendRate() {
    return dividendRate;
  }

  public Date getDividendPayDate() {
    return dividendPayDate;
  }

  public Date getExDividendDate() {
    return exDividendDate;
  }


}
