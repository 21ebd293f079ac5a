package com.melsanex.platform.databean;

import calc.OptionCalculator;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.BarCache;
import com.melsanex.platform.common.AppSettings;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.ServiceInstance;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.sdk.common.DOMSnapshot;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Market-data bean for one instrument: holds quote, fundamental, option and position fields and
 * publishes each change as a property change event. Position, average price and unrealized P&L are
 * pushed on to every ContinuousTicker held in dependantTickers.
 */
public class LiveTicker extends ObservableBean implements Ticker, PropertyChangeListener, Comparable
{
  /**
   * A missing date is reported as 0.
   */
  public long getExDividendDateAsLong() {
    return (exDividendDate == null ? 0 : exDividendDate.getTime());
  }

  public boolean isHalted() {
    return halted;
  }

  public String getBidExchange() {
    return bidExchange;
  }

  public String getAskExchange() {
    return askExchange;
  }

  public String getLastExchange() {
    return lastExchange;
  }

  public float getPE() {
    return PE;
  }

  public float getPriceToBookRatio() {
    return priceToBookRatio;
  }

  public float getImpliedVolatility() {
    return impliedVolatility;
  }

  /**
   * Setters in this class return early on an equal value, so an unchanged value fires no event.
   */
  public void setImpliedVolatility(float impliedVolatility) {
    if (this.impliedVolatility == impliedVolatility)
      return;
    float old = this.impliedVolatility;
    this.impliedVolatility = impliedVolatility;
    firePropertyChange("impliedVolatility", old, this.impliedVolatility);
  }

  public float getHistoricalVolatility() {
    return historicalVolatility;
  }

  public int getOpenInterest() {
    return openInterest;
  }

  public float getTimeValue() {
    return timeValue;
  }

  public void setTimeValue(float timeValue) {
    if (this.timeValue == timeValue)
      return;
    float old = this.timeValue;
    this.timeValue = timeValue;
    firePropertyChange("timeValue", old, this.timeValue);
  }

  public int getDaysToExpire() {
    return daysToExpire;
  }

  public boolean isInTheMoney() {
    return getIntrinsicValue() > 0f;
  }

  public float getBeta() {
    return beta;
  }

  public float getDelta() {
    return delta;
  }

  private void setDelta(float delta) {
    if (this.delta == delta)
      return;
    float old = this.delta;
    this.delta = delta;
    firePropertyChange("delta", old, this.delta);
  }

  public float getGamma() {
    return gamma;
  }

  private void setGamma(float gamma) {
    if (this.gamma == gamma)
      return;
    float old = this.gamma;
    this.gamma = gamma;
    firePropertyChange("gamma", old, this.gamma);
  }

  public float getTheta() {
    return theta;
  }

  private void setTheta(float theta) {
    if (this.theta == theta)
      return;
    float old = this.theta;
    this.theta = theta;
    firePropertyChange("theta", old, this.theta);
  }

  public float getVega() {
    return vega;
  }

  private void setVega(float vega) {
    if (this.vega == vega)
      return;
    float old = this.vega;
    this.vega = vega;
    firePropertyChange("vega", old, this.vega);
  }

  public float getRho() {
    return rho;
  }

  private void setRho(float rho) {
    if (this.rho == rho)
      return;
    float old = this.rho;
    this.rho = rho;
    firePropertyChange("rho", old, this.rho);
  }

  public float getBidTimeValue() {
    return bidTimeValue;
  }

  public float getBidImpliedVolatility() {
    return bidImpliedVolatility;
  }

  public float getBidBeta() {
    return bidBeta;
  }

  public float getBidDelta() {
    return bidDelta;
  }

  public float getBidGamma() {
    return bidGamma;
  }

  public float getBidTheta() {
    return bidTheta;
  }

  public float getBidVega() {
    return bidVega;
  }

  public float getBidRho() {
    return bidRho;
  }

  public float getAskTimeValue() {
    return askTimeValue;
  }

  public float getAskImpliedVolatility() {
    return askImpliedVolatility;
  }

  public float getAskBeta() {
    return askBeta;
  }

  public float getAskDelta() {
    return askDelta;
  }

  public float getAskGamma() {
    return askGamma;
  }

  public float getAskTheta() {
    return askTheta;
  }

  public float getAskVega() {
    return askVega;
  }

  public float getAskRho() {
    return askRho;
  }

  public float getTheoreticalValue() {
    return theoreticalValue;
  }

  public float getTheoreticalPrice() {
    return theoreticalPrice;
  }

  private void setTheoreticalPrice(float theoreticalPrice) {
    if (theoreticalPrice == this.theoreticalPrice)
      return;
    float old = this.theoreticalPrice;
    this.theoreticalPrice = theoreticalPrice;
    firePropertyChange("theoreticalPrice", old, this.theoreticalPrice);
  }

  public float getIntrinsicValue() {
    return intrinsicValue;
  }

  private void setIntrinsicValue(float intrinsicValue) {
    if (this.intrinsicValue == intrinsicValue)
      return;
    // The in-the-money state is read before the field changes so the "inTheMoney" event can carry
    // both old and new values; reading it after the assignment would always report old and new as
    // equal.
    boolean itm = isInTheMoney();
    float old = this.intrinsicValue;
    this.intrinsicValue = intrinsicValue;
    firePropertyChange("intrinsicValue", old, this.intrinsicValue);
    firePropertyChange("inTheMoney", itm, isInTheMoney());
  }

  public int getShortInterest() {
    return shortInterest;
  }

  public double getEPS() {
    return EPS;
  }

  public Date getEPSDate() {
    return EPSDate;
  }

  public double getEPSDiluted() {
    return EPSDiluted;
  }

  public Date getEPSDilutedDate() {
    return EPSDilutedDate;
  }

  public double getNextYearEPS() {
    return nextYearEPS;
  }

  public double getEPSGrowth5Year() {
    return EPSGrowth5Year;
  }

  public float getPercentHeld() {
    return percentHeld;
  }

  public String getLeaps() {
    return leaps;
  }

  public double getCurrentAssets() {
    return currentAssets;
  }

  public double getCurrentLiabilities() {
    return currentLiabilities;
  }

  public Date getBalanceSheetDate() {
    return balanceSheetDate;
  }

  public double getLongTermDebt() {
    return longTermDebt;
  }

  public double getCommonSharesOutstanding() {
    return commonSharesOutstanding;
  }

  public float getYearEndClose() {
    return yearEndClose;
  }

  public double getMarketCap() {
    return marketCap;
  }

  public double getSupply() {
    return supply;
  }

  public double getYield7Day() {
    return yield7Day;
  }

  public float getAvgMaturityDays() {
    return avgMaturityDays;
  }

  public double getNetAssetValue() {
    return netAssetValue;
  }

  public double getNetAssetValue2() {
    return netAssetValue2;
  }

  public float getPercentOffAvgVolume() {
    return percentOffAvgVolume;
  }

  @Override
  public float getSettlement() {
    return settle;
  }

  public Date getSettlementDate() {
    return settlementDate;
  }
  
  /**
   * A missing date is reported as 0.
   */
  public long getSettlementDateAsLong() {
    return (settlementDate == null ? 0 : settlementDate.getTime());
  }

  public float getLimitUpPrice() {
    return limitUpPrice;
  }

  public float getLimitDownPrice() {
    return limitDownPrice;
  }

  public String getDealable() {
    return dealable;
  }

  public String getDomain() {
    return domain;
  }

  public float getRollSell() {
    return rollSell;
  }

  public float getRollBuy() {
    return rollBuy;
  }

  public float getMmr() {
    return mmr;
  }

  public float getPipCost() {
    return pipCost;
  }

  public void setPipCost(float pipCost) {
    if (pipCost == this.pipCost)
      return;
    float old = this.pipCost;
    this.pipCost = pipCost;
    firePropertyChange("pipCost", old, this.pipCost);
  }

  public boolean isLevel1PriceSupported() {
    return instrument.isLevel1PriceSupported(); // TODO just cache this?
  }

  public long getLastPriceSequence() {
    return lastPriceSequence; // TODO keep?
  }

  public void setLastPriceSequence(long lastPriceSequence) {
    this.lastPriceSequence = lastPriceSequence;
  }
  
  // Backing variables
  
  private float position = 0f;
  private double marketValue = 0d;
  private float dayVolume = 0f;
  private float yesterdayVolume = 0f;
  private float lastPrice = 0f, prevLastPrice = 0f, lastSize = 0f;
  private long lastPriceSequence = 0;
  private long lastTimestamp = 0l;
  private float shortable = 0f, open = 0f, close = 0f, change = 0f, changePer = 0f, invChange = 0f, invChangePer = 0f;;
  private float percentOffHigh = 0f, percentOffLow = 0f, percentOffOpen = 0f;
  private float dayRange = 0f;
  private float avgVolume = 0f, low13Week = 0f, high13Week = 0f, low26Week = 0f, high26Week = 0f, low52Week = 0f, high52Week = 0f, lowCalendarYear = 0f, highCalendarYear = 0f, lowLife = 0f, highLife = 0f;
  private Date low52WeekDate, high52WeekDate, lowYearDate, highYearDate;
  private float dividendYield = 0f;
  private double dividendAmount = 0d, dividendTTM = 0d, dividendYear = 0d;
  private float dividendRate = 0f;
  private Date dividendPayDate = null, exDividendDate = null;
  private boolean halted = false;
  private String bidExchange = "";
  private String askExchange = "";
  private String lastExchange = "";
  private float PE = 0f, priceToBookRatio = 0f;
  private float impliedVolatility = 0f;
  private float historicalVolatility = 0f;
  private int openInterest = 0;
  private float timeValue = 0f;
  private int daysToExpire = 0;
  private float beta = 0f;

// Option Stuff

  private float delta = 0f;
  private float gamma = 0f;
  private float theta = 0f;
  private float vega = 0f;
  private float rho = 0f;
  private float theoreticalValue = 0f;
  private float theoreticalPrice = 0f;
  private float intrinsicValue = 0f;

  private float bidImpliedVolatility = 0f;
  private float bidTimeValue = 0f;
  private float bidBeta = 0f;
  private float bidDelta = 0f;
  private float bidGamma = 0f;
  private float bidTheta = 0f;
  private float bidVega = 0f;
  private float bidRho = 0f;
  private float askImpliedVolatility = 0f;
  private float askTimeValue = 0f;
  private float askBeta = 0f;
  private float askDelta = 0f;
  private float askGamma = 0f;
  private float askTheta = 0f;
  private float askVega = 0f;
  private float askRho = 0f;
  private float high = 0f, low = 0f;
  private float highPrevDay = 0f, lowPrevDay = 0f;
  private float askPrice = 0f, bidPrice = 0f, prevAskPrice = 0f, prevBidPrice = 0f;
  private float askSize = 0f, bidSize = 0f;
  private float limitUpPrice = 0f, limitDownPrice = 0f;
  private String rateId;
  
  private int shortInterest = 0;
  private double EPS = 0d;
  private Date EPSDate = null;
  private double EPSDiluted = 0d;
  private Date EPSDilutedDate = null;
  private double nextYearEPS = 0d;
  private double EPSGrowth5Year = 0d;
  private float percentHeld = 0f;
  private String leaps;
  private double currentAssets;
  private double currentLiabilities;
  private Date balanceSheetDate;
  private double longTermDebt = 0d;
  
  private double commonSharesOutstanding;
  private float yearEndClose;
  
  private double marketCap;
  
  private double supply, yield7Day;
  private float avgMaturityDays;
  private double netAssetValue, netAssetValue2;
  private float percentOffAvgVolume;
  private float settle;
  private Date settlementDate;
  
  private String dealable, domain;
  private float rollSell = 0f, rollBuy = 0f, mmr = 0f;
  private float pipCost = 0;

  private OptionCalculator calculator;
  private boolean calcInProgress = false;
  private Boolean calcOptionValues = null;
  private long lastCalculated = -1l;
  private boolean isOption = false;
  
  private MWInstrument instrument;

  /**
   * Synchronized because updates and reads of property times may come from different threads.
   */
  private Map propertyTime = Collections.synchronizedMap(new HashMap<String, Long>());
  
  private BarCache dependantTickers = new BarCache();
  
  
  /**
   * Forwards each property change it receives to updateOptionFields by property name.
   */
  private PropertyChangeListener rootListener = evt -> updateOptionFields(evt.getPropertyName());

  private long lastError = 0l;
  private Boolean supportsMBO;
  
  /**
   * Results are cached per field name for the life of the ticker, so later changes to the
   * service's columns are not seen. When there is no service instance or group, every field is
   * reported as supported.
   */
  public boolean supports(String name) {
    // Check, lookup and insert all run under one lock on the plain HashMap, so concurrent callers
    // neither corrupt it nor compute the same name twice.
    synchronized (supportedFields) {
      Boolean supported = (Boolean)supportedFields.get(name);
      if (supported != null) return supported.booleanValue();
      ServiceInstance instance = ServiceManager.getServiceInstance(getInstrument());
      if (instance == null || instance.getServiceGroup() == null) {
        supportedFields.put(name, true);
        return true;
      }
  
      TableColumnInfo[] columns =  instance.getServiceGroup().getColumnInfos();
      for (TableColumnInfo info : columns) {
        if (info.hasProperty(name)) {
          supportedFields.put(name, true);
          return true;
        }
      }
      supportedFields.put(name, false);
      return false;
    }
  }
  /**
   * Cache used only by supports(name): field name to Boolean.
   */
  private Map supportedFields = new HashMap();
  
  public float getPosition() {
    return position;
  }
  
  /**
   * No equality check: each call fires an event and forwards the value to every dependent ticker,
   * even when the value has not changed.
   */
  public void setPosition(float position) {
    float old = this.position;
    this.position = position;
    firePropertyChange("position", old, this.position);
    for (ContinuousTicker ticker : (List<ContinuousTicker>)dependantTickers.getItems()) {
      ticker.setPosition(position);
    }
  }
  
  /**
   * A stored market value of 0 with an open position is treated as not yet reported, so a value is
   * derived from the last price. When there is no last price, it uses the bid for a long and the
   * ask for a short.
   */
  public double getMarketValue() {
    float pos = getPosition(); 
    if (pos != 0f && marketValue == 0f) {
      float price = getLastPrice();
      if (price == 0f) {
        if (getPosition() > 0f) {
          price = getBidPrice();
        }
        else {
          price = getAskPrice();
        }
      }      
      return calcPnL(price, pos);      
    }
    return marketValue;
  }
  
  private void setMarketValue(double val) {
    double old = marketValue;
    marketValue = val;
    firePropertyChange("marketValue", old, marketValue);
  }
  
  public float getAvgPrice() {
    return avgPrice;
  }
  
  /**
   * Like setPosition, this fires and forwards on every call, whether or not the price changed.
   */
  public void setAvgPrice(float price) {
    float old = avgPrice;
    avgPrice = price;
    firePropertyChange("avgPrice", old, avgPrice);
    for (ContinuousTicker ticker : (List<ContinuousTicker>)dependantTickers.getItems()) {
      ticker.setAvgPrice(price);
    }
  }
  
  private float avgPrice = 0f;
  private double unrealizedPnL = 0d;
  
  public double getUnrealizedPnL() {
    return unrealizedPnL;
  }
  
  /**
   * The rounded value, not the raw argument, is what dependent tickers receive.
   */
  public void setUnrealizedPnL(double newPnl) {
    // Rounding to 4 decimals happens before the equality check, so jitter below that precision
    // fires no event and is not pushed to dependent tickers.
    newPnl = CommonUtil.round(newPnl, 4);
    if (newPnl == unrealizedPnL) return;
    double old = unrealizedPnL;
    unrealizedPnL = newPnl;
    firePropertyChange("unrealizedPnL", old, unrealizedPnL);
    // The old value passed is always 0, so listeners of "pips" get an event whenever the P&L
    // changes, unless getPips() itself returns 0.
    firePropertyChange("pips", 0f, getPips());
    for (ContinuousTicker ticker : (List<ContinuousTicker>)dependantTickers.getItems()) {
      ticker.setUnrealizedPnL(newPnl);
    }
  }
  
  public double getPnl() {
    return getRealizedPnL();
  }

  private double realizedPnL = 0d;
  
  public double getRealizedPnL() {
    return realizedPnL;
  }

  public void setRealizedPnL(double newPnl) {
    double old = realizedPnL;
    realizedPnL = newPnl;
    firePropertyChange("realizedPnL", old, realizedPnL);
  }
  
  /**
   * With multi-instrument positions, the sum over open positions for the active contract (or this
   * instrument when there is none) wins. Otherwise the value comes from this ticker's own
   * position, average price and current price, converted to the base currency.
   */
  public void updateUnrealizedPnL() {
    MWInstrument inst = instrument.getActiveContract();
    if (inst == null) inst = instrument;
    
    if (ServiceManager.isMultiInstrumentPositions()) {
      List<Position> positions = Positions.byInstrument(inst);
      // An empty or missing position list falls through to the single-position calculation below.
      if (!CommonUtil.isEmpty(positions)) {
        float total = 0f;
        for (Position pos : positions) {
          if (pos.isOpen())
            total += pos.getUnrealizedPnL();
        }
        setUnrealizedPnL(total);
        return;
      }
    }
    
    float pos = getPosition();
    // A flat position, or no last price and no full bid/ask pair, gives 0 rather than a P&L
    // against a zero price.
    if (pos == 0f || !hasPrice()) {
      setUnrealizedPnL(0f);
      return;
    }
    float price = getCurrentPrice(pos);
    
    // An invalid price gives 0 instead of a value computed from it.
    double val = isValueValid(price) ? inst.calcPnL(getAvgPrice(), price, pos) : 0f;
    val = inst.convertTo(val, ServiceManager.getBaseCurrency());
    
    setUnrealizedPnL(val);
  }

  /**
   * With the use-last-price setting on, a nonzero last price always wins. Otherwise a short is
   * valued at the ask and a long at the bid, the side it would close against. A zero bid, or a
   * zero quantity, falls back to the last price. A short with a zero ask returns 0 with no
   * fallback.
   */
  @Override
  public float getCurrentPrice(float signedQty) {
    float price = (AppSettings.isUseLastPrice()) ? getLastPrice() : 0f;
    if (price != 0f) return price;
    if (signedQty < 0f) {
      return getAskPrice();
    }
    else if (signedQty > 0f) {
      price = getBidPrice();
    }
    if (price == 0f) {
      price = getLastPrice();
    }      
    return price;
  }

  private boolean hasPrice() {
    return (getLastPrice() != 0f || (getBidPrice() != 0f && getAskPrice() != 0f));
  }
  

  //***************************************************************************
  // Trading Hours
  //***************************************************************************

  @Override
  public long getStartOfDay(long time, boolean useInstrumentTZ) {
    return instrument.getStartOfDay(time, useInstrumentTZ);
  }
  
  /**
   * Uses the second session start when the instrument reports one; -1 means there is none, and the
   * end of the day (instrument time zone) is used instead.
   */
  @Override
  public long getStartOfEveningSession(long time) {
    long ret = instrument.getStartOfDay2(time, false);
    if (ret != -1) return ret;
    return instrument.getEndOfDay(time, true);
  }
  
  @Override
  public long getEndOfDay(long time, boolean useInstrumentTZ) {
    return instrument.getEndOfDay(time, useInstrumentTZ);
  }

  @Override
  public long getStartOfWeek(long time, boolean useInstrumentTZ) {
    return instrument.getStartOfWeek(time, useInstrumentTZ);
  }

  @Override
  public long getEndOfWeek(long time, boolean useInstrumentTZ) {
    return instrument.getEndOfWeek(time, useInstrumentTZ);
  }

  @Override
  public long getStartOfMonth(long time, boolean useInstrumentTZ) {
    return instrument.getStartOfMonth(time, useInstrumentTZ);
  }

  @Override
  public long getEndOfMonth(long time, boolean useInstrumentTZ) {
    return instrument.getEndOfMonth(time, useInstrumentTZ);
  }

  @Override
  public long getStartOfYear(long time, boolean useInstrumentTZ) {
    return instrument.getStartOfYear(time, useInstrumentTZ);
  }

  @Override
  public long getEndOfYear(long time, boolean useInstrumentTZ) {
    return instrument.getEndOfYear(time, useInstrumentTZ);
  }

  /**
   * Falls back to the application default when the instrument resolves no time zone.
   */
  @Override
  public TimeZone getTimeZone() {
    TimeZone tz = instrument.resolveTimeZone();
    if (tz != null) return tz;
    return AppSettings.getDefaultTimeZone();
  }

  @Override
  public double calcCommission(int quantity) {
    return getInstrument().calcCommission(quantity);
  }

  @Override
  public double calcCommission(float quantity) {
    return getInstrument().calcCommission(quantity);
  }
  
  /**
   * A property never updated yields the value CommonUtil.toLongValue gives for null.
   */
  @Override
  public long getLastUpdate(String property) {
    return CommonUtil.toLongValue((Long)propertyTime.get(property));
  }
  
  /**
   * Wall-clock time in milliseconds, read back by getLastUpdate.
   */
  private void setLastUpdate(String property) {
    propertyTime.put(property, System.currentTimeMillis());
  }

  /**
   * Returns an empty, immutable list when there is no depth book, never null.
   */
  @Override
  public List getDOMHistory() {
    LorviTia book = getLorviTia();
    if (book == null) return Collections.EMPTY_LIST;
    return book.getHistory();
  }

  /**
   * Unlike getDOMHistory, this returns null when there is no depth book.
   */
  @Override
  public DOMSnapshot getLatestDOMHistory() {
    LorviTia book = getLorviTia();
    return book == null ? null : book.getSnapshot();
  }

  
  @Override
  public String toString() {
    return "Underlying: " + getUnderlying() + " Symbol: " + getSymbolDisplay() + " Desc: " + instrument.getDescription();
  }

  /**
   * Asks the service manager once and then reuses the cached answer; a null field means not yet
   * asked.
   */
  public boolean supportsMBO() {
    if (supportsMBO != null) return supportsMBO;
    return supportsMBO = ServiceManager.isMboSupported(getInstrument());    
  }
}
