package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.BarCache;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.TickType;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.List;

/**
 * Live quote state for one instrument: holds the latest value for each tick type and republishes
 * every change as a property change, then forwards it to the continuous tickers that depend on it.
 */
public class LiveTicker extends ObservableBean implements Ticker, PropertyChangeListener, Comparable {
  private float dayVolume = 0, yesterdayVolume = 0;
  private float lastPrice = 0, prevLastPrice = 0, lastSize = 0;
  private long lastTimestamp = 0;
  private float shortable = 0, open = 0, close = 0, avgVolume = 0;
  private float low13Week = 0, high13Week = 0, low26Week = 0, high26Week = 0, low52Week = 0, high52Week = 0,
      lowCalendarYear = 0, highCalendarYear = 0, lowLife = 0, highLife = 0;
  private Date low52WeekDate, high52WeekDate, lowYearDate, highYearDate;
  private float dividendYield = 0;
  private double dividendAmount = 0.0, dividendTTM = 0.0, dividendYear = 0.0;
  private float dividendRate = 0f;
  private Date dividendPayDate = null, exDividendDate = null;

  private boolean halted = false;
  private String bidExchange = "", askExchange = "", lastExchange = "";
  private float PE = 0, priceToBookRatio = 0;
  private float impliedVolatility = 0, historicalVolatility = 0, timeValue = 0, intrinsicValue = 0,
      theoreticalValue = 0, theoreticalPrice = 0;
  private int openInterest = 0, daysToExpire = 0;
  private float beta = 0, delta = 0, gamma = 0, theta = 0, vega = 0, rho = 0;
  private float bidImpliedVolatility = 0, bidTimeValue = 0, bidBeta = 0, bidDelta = 0, bidGamma = 0, bidTheta = 0,
      bidVega = 0, bidRho = 0;
  private float askImpliedVolatility = 0, askTimeValue = 0, askBeta = 0, askDelta = 0, askGamma = 0, askTheta = 0,
      askVega = 0, askRho = 0;

  private float high = 0, low = 0, highPrevDay = 0, lowPrevDay = 0;
  private float askPrice = 0, bidPrice = 0, prevAskPrice = 0, prevBidPrice = 0, askSize = 0, bidSize = 0;
  private float limitUpPrice = 0, limitDownPrice = 0;

  private int shortInterest = 0;
  private double EPS = 0, EPSDiluted = 0, nextYearEPS = 0, EPSGrowth5Year = 0;
  private Date EPSDate = null, EPSDilutedDate = null;
  private float percentHeld = 0;

  private String leaps;
  private double currentAssets, currentLiabilities, longTermDebt = 0, commonSharesOutstanding;
  private float yearEndClose;
  private Date balanceSheetDate;

  private double marketCap, supply;
  private double yield7Day;
  private float avgMaturityDays;
  private double netAssetValue, netAssetValue2;
  private float percentOffAvgVolume;

  private float settle;
  private Date settlementDate;

  private String dealable, domain;
  private float rollSell = 0, rollBuy = 0, mmr = 0;

  private long lastError = 0;

  private MWInstrument instrument;
  private BarCache dependantTickers = new BarCache();

  /**
   * Applies one tick. The value's runtime type must match the case: the price cases and
   * LAST_TIMESTAMP cast directly, so a non-Float or non-Long value throws ClassCastException, and
   * a null value there throws NullPointerException on unboxing.
   */
  public void update(TickType type, Object value) {
    // A null type is logged and dropped rather than thrown, so a bad feed cannot break the
    // caller's loop.
    if (type == null) {
      CommonUtil.log.warning("LiveTicker::tick() Unmapped ticktype: " + type);
      return;
    }
    String property = type.getProperty();
    // Tick types without a property name cannot be published, so they are dropped before any field
    // is touched.
    if (property == null) {
      CommonUtil.log.warning("LiveTicker::tick() Unmapped ticktype: " + type);
      return;
    }
    // Each case sets oldValue and changed only when the value really differs, so repeated
    // identical ticks fire no events and reach no dependants.
    Object oldValue = null;
    boolean changed = false;
    switch (type) {
      case ASK_PRICE:
        // Equality on raw floats: a NaN tick never equals the stored NaN, so repeated NaN ticks
        // still count as changes.
        float floatValue = (Float) value;
        if (floatValue == askPrice)
          break;
        oldValue = askPrice;
        // The previous price is kept before overwriting. For example, an ask going 10.25 to 10.50
        // leaves prevAskPrice at 10.25.
        prevAskPrice = askPrice;
        askPrice = floatValue;
        changed = true;
        break;

      case BID_PRICE:
        floatValue = (Float) value;
        if (floatValue == bidPrice)
          break;
        oldValue = bidPrice;
        prevBidPrice = bidPrice;
        bidPrice = floatValue;
        changed = true;
        // Without level 1 price support, the change is based on the bid price
        if (!instrument.isLevel1PriceSupported())
          updateChange(bidPrice);
        break;

      case LAST_PRICE:
        floatValue = (Float) value;
        if (floatValue == lastPrice)
          break;
        oldValue = lastPrice;
        // prevLastPrice must be saved before lastPrice is overwritten; updateChange then sees the
        // new price.
        prevLastPrice = lastPrice;
        lastPrice = floatValue;
        updateChange(floatValue);
        changed = true;
        break;

      case LIMIT_UP_PRICE:
        floatValue = (Float) value;
        if (floatValue == limitUpPrice)
          break;
        oldValue = limitUpPrice;
        limitUpPrice = floatValue;
        changed = true;
        break;

      case LIMIT_DOWN_PRICE:
        floatValue = (Float) value;
        if (floatValue == limitDownPrice)
          break;
        oldValue = limitDownPrice;
        limitDownPrice = floatValue;
        changed = true;
        break;

      case HIGH:
        float newValue = CommonUtil.toFloat(value);
        if (newValue == high)
          break;
        oldValue = high;
        high = newValue;
        changed = true;
        // Both high and low are passed, since a change to either moves the daily range.
        updateDailyRange(high, low);
        break;

      case HIGH_PREV_DAY:
        newValue = CommonUtil.toFloat(value);
        if (newValue == highPrevDay)
          break;
        oldValue = highPrevDay;
        highPrevDay = newValue;
        changed = true;
        break;

      case LOW:
        newValue = CommonUtil.toFloat(value);
        if (newValue == low)
          break;
        oldValue = low;
        low = newValue;
        changed = true;
        updateDailyRange(high, low);
        break;

      case LOW_PREV_DAY:
        newValue = CommonUtil.toFloat(value);
        if (newValue == lowPrevDay)
          break;
        oldValue = lowPrevDay;
        lowPrevDay = newValue;
        changed = true;
        break;

      case OPEN:
        newValue = CommonUtil.toFloat(value);
        if (newValue == open)
          break;
        oldValue = open;
        open = newValue;
        // The open drives the change only while no close is known; once a close exists, it stays
        // the reference, and the open tick here just recomputes the change.
        if (open != 0 && lastPrice != 0 && close == 0) {
          updateChange(lastPrice);
        } else if (!instrument.isLevel1PriceSupported() && open != 0 && askPrice != 0 && bidPrice != 0) {
          updateChange(bidPrice);
        }
        changed = true;
        break;

      case CLOSE:
        newValue = CommonUtil.toFloat(value);
        // Zero close prices are ignored
        if (newValue == close || newValue == 0)
          break;
        oldValue = close;
        close = newValue;
        // Update the change number based-on this close
        if (close != 0 && lastPrice != 0) {
          updateChange(lastPrice);
        } else if (!instrument.isLevel1PriceSupported() && close != 0 && askPrice != 0 && bidPrice != 0) {
          updateChange(bidPrice);
        }
        changed = true;
        break;

      case ASK_SIZE:
        newValue = CommonUtil.toFloat(value);
        if (newValue == askSize)
          break;
        oldValue = askSize;
        askSize = newValue;
        changed = true;
        break;

      case BID_SIZE:
        newValue = CommonUtil.toFloat(value);
        if (newValue == bidSize)
          break;
        oldValue = bidSize;
        bidSize = newValue;
        changed = true;
        break;

      case LAST_SIZE:
        newValue = CommonUtil.toFloat(value);
        if (newValue == lastSize)
          break;
        oldValue = lastSize;
        lastSize = newValue;
        changed = true;
        break;

      case LAST_TIMESTAMP:
        long longValue = (Long) value;
        if (longValue == lastTimestamp)
          break;
        // Timestamps more than 300000 ms, five minutes, ahead of server time are rejected
        // outright. The method returns, so no event fires and dependants are not updated.
        if (longValue > (ServiceManager.getServerTime() + 300000)) { // 5 minutes
          // The warning is throttled to at most one every five minutes per ticker, so a feed that
          // keeps sending future stamps cannot flood the log.
          if (System.currentTimeMillis() - lastError > 300000) {
            CommonUtil.log.warning("LiveTicker::update() bad timestamp: " + getKey() + " " +
                CommonUtil.formatTimestamp(longValue));
            lastError = System.currentTimeMillis();
          }
          return;
        }
        oldValue = lastTimestamp;
        lastTimestamp = longValue;
        changed = true;
        break;

      // Call and put volume share the single dayVolume field with plain volume, so whichever of
      // them arrives last wins.
      case VOLUME:
      case CALL_VOLUME:
      case PUT_VOLUME:
        // The comparison goes through CommonUtil.isEqual against a boxed copy because the incoming
        // value may be any numeric type. It is converted with toFloat only when it differs.
        if (CommonUtil.isEqual(value, Float.valueOf(getDayVolume())))
          break;
        oldValue = dayVolume;
        dayVolume = CommonUtil.toFloat(value);
        changed = true;
        break;

      case YESTERDAY_VOLUME:
        if (CommonUtil.isEqual(value, Float.valueOf(getYesterdayVolume())))
          break;
        oldValue = yesterdayVolume;
        yesterdayVolume = CommonUtil.toFloat(value);
        changed = true;
        break;

      case SHORTABLE:
        if (CommonUtil.isEqual(value, Float.valueOf(getShortable())))
          break;
        oldValue = shortable;
        shortable = CommonUtil.toFloat(value);
        changed = true;
        break;

      case AVG_VOLUME:
        if (CommonUtil.isEqual(value, Float.valueOf(getAvgVolume())))
          break;
        oldValue = avgVolume;
        avgVolume = CommonUtil.toFloat(value);
        changed = true;
        break;

      case LOW_13_WEEK:
        if (CommonUtil.isEqual(value, Float.valueOf(getLow13Week())))
          break;
        oldValue = low13Week;
        low13Week = CommonUtil.toFloat(value);
        changed = true;
        break;

      case HIGH_13_WEEK:
        if (CommonUtil.isEqual(value, Float.valueOf(getHigh13Week())))
          break;
        oldValue = high13Week;
        high13Week = CommonUtil.toFloat(value);
        changed = true;
        break;

      case LOW_26_WEEK:
        if (CommonUtil.isEqual(value, Float.valueOf(getLow26Week())))
          break;
        oldValue = low26Week;
        low26Week = CommonUtil.toFloat(value);
        changed = true;
        break;

      case HIGH_26_WEEK:
        if (CommonUtil.isEqual(value, Float.valueOf(getHigh26Week())))
          break;
        oldValue = high26Week;
        high26Week = CommonUtil.toFloat(value);
        changed = true;
        break;

      case LOW_52_WEEK:
        if (CommonUtil.isEqual(value, Float.valueOf(getLow52Week())))
          break;
        oldValue = low52Week;
        low52Week = CommonUtil.toFloat(value);
        changed = true;
        break;

      case HIGH_52_WEEK:
        if (CommonUtil.isEqual(value, Float.valueOf(getHigh52Week())))
          break;
        oldValue = high52Week;
        high52Week = CommonUtil.toFloat(value);
        changed = true;
        break;

      case LOW_LIFE:
        if (CommonUtil.isEqual(value, Float.valueOf(getLowLife())))
          break;
        oldValue = lowLife;
        lowLife = CommonUtil.toFloat(value);
        changed = true;
        break;

      case HIGH_LIFE:
        if (CommonUtil.isEqual(value, Float.valueOf(getHighLife())))
          break;
        oldValue = highLife;
        highLife = CommonUtil.toFloat(value);
        changed = true;
        break;

      case LOW_CAL_YEAR:
        if (CommonUtil.isEqual(value, Float.valueOf(getLowCalendarYear())))
          break;
        oldValue = lowCalendarYear;
        lowCalendarYear = CommonUtil.toFloat(value);
        changed = true;
        break;

      case HIGH_CAL_YEAR:
        if (CommonUtil.isEqual(value, Float.valueOf(getHighCalendarYear())))
          break;
        oldValue = highCalendarYear;
        highCalendarYear = CommonUtil.toFloat(value);
        changed = true;
        break;

      case LOW_52_WEEK_DATE:
        if (CommonUtil.isEqual(value, getLow52WeekDate()))
          break;
        oldValue = low52WeekDate;
        low52WeekDate = CommonUtil.toDate(value);
        changed = true;
        break;

      case HIGH_52_WEEK_DATE:
        if (CommonUtil.isEqual(value, getHigh52WeekDate()))
          break;
        oldValue = high52WeekDate;
        high52WeekDate = CommonUtil.toDate(value);
        changed = true;
        break;

      case LOW_CAL_YEAR_DATE:
        if (CommonUtil.isEqual(value, getLowYearDate()))
          break;
        oldValue = lowYearDate;
        lowYearDate = CommonUtil.toDate(value);
        changed = true;
        break;

      case HIGH_CAL_YEAR_DATE:
        if (CommonUtil.isEqual(value, getHighYearDate()))
          break;
        oldValue = highYearDate;
        highYearDate = CommonUtil.toDate(value);
        changed = true;
        break;

      case PE:
        if (CommonUtil.isEqual(value, Float.valueOf(getPE())))
          break;
        oldValue = PE;
        PE = CommonUtil.toFloat(value);
        changed = true;
        break;

      case PRICE_TO_BOOK_RATIO:
        if (CommonUtil.isEqual(value, Float.valueOf(getPriceToBookRatio())))
          break;
        oldValue = priceToBookRatio;
        priceToBookRatio = CommonUtil.toFloat(value);
        changed = true;
        break;

      case DIVIDEND_AMT:
        if (CommonUtil.isEqual(value, Double.valueOf(getDividendAmount())))
          break;
        oldValue = dividendAmount;
        dividendAmount = CommonUtil.toDouble(value);
        changed = true;
        break;

      case DIVIDEND_YEAR:
        if (CommonUtil.isEqual(value, Double.valueOf(getDividendYear())))
          break;
        oldValue = dividendYear;
        dividendYear = CommonUtil.toDouble(value);
        changed = true;
        break;

      case DIVIDEND_TTM:
        if (CommonUtil.isEqual(value, Double.valueOf(getDividendTTM())))
          break;
        oldValue = dividendTTM;
        dividendTTM = CommonUtil.toDouble(value);
        changed = true;
        break;

      case DIVIDEND_YIELD:
        if (CommonUtil.isEqual(value, Float.valueOf(getDividendYield())))
          break;
        oldValue = dividendYield;
        dividendYield = CommonUtil.toFloat(value);
        changed = true;
        break;

      case DIVIDEND_RATE:
        if (CommonUtil.isEqual(value, Float.valueOf(getDividendRate())))
          break;
        oldValue = dividendRate;
        dividendRate = CommonUtil.toFloat(value);
        changed = true;
        break;

      case DIVIDEND_PAY_DATE:
        if (CommonUtil.isEqual(value, getDividendPayDate()))
          break;
        oldValue = dividendPayDate;
        dividendPayDate = CommonUtil.toDate(value);
        changed = true;
        break;

      case DIVIDEND_EX_DATE:
        if (CommonUtil.isEqual(value, getExDividendDate()))
          break;
        oldValue = exDividendDate;
        exDividendDate = CommonUtil.toDate(value);
        changed = true;
        break;

      case HALTED:
        if (CommonUtil.isEqual(value, (Object) Boolean.valueOf(isHalted())))
          break;
        oldValue = halted;
        halted = CommonUtil.toBoolean(value);
        changed = true;
        break;

      case BID_EXCHANGE:
        if (CommonUtil.isEqual(value, (Object) getBidExchange()))
          break;
        oldValue = bidExchange;
        bidExchange = CommonUtil.toStr(value);
        changed = true;
        break;

      case LAST_EXCHANGE:
        if (CommonUtil.isEqual(value, (Object) getLastExchange()))
          break;
        oldValue = lastExchange;
        lastExchange = CommonUtil.toStr(value);
        changed = true;
        break;

      case ASK_EXCHANGE:
        if (CommonUtil.isEqual(value, (Object) getAskExchange()))
          break;
        oldValue = askExchange;
        askExchange = CommonUtil.toStr(value);
        changed = true;
        break;

      // Call and put open interest overwrite the same openInterest field as plain open interest.
      case OPEN_INTEREST:
      case CALL_OPEN_INTEREST:
      case PUT_OPEN_INTEREST:
        if (CommonUtil.isEqual(value, (Object) Integer.valueOf(getOpenInterest())))
          break;
        oldValue = openInterest;
        openInterest = CommonUtil.toInt(value);
        changed = true;
        break;

      case HISTORICAL_VOLATILITY:
        if (CommonUtil.isEqual(value, Float.valueOf(getHistoricalVolatility())))
          break;
        oldValue = historicalVolatility;
        historicalVolatility = CommonUtil.toFloat(value);
        changed = true;
        break;

      case IMPLIED_VOLATILITY:
        if (CommonUtil.isEqual(value, Float.valueOf(getImpliedVolatility())))
          break;
        oldValue = impliedVolatility;
        impliedVolatility = CommonUtil.toFloat(value);
        changed = true;
        break;

      case TIME_VALUE:
        if (CommonUtil.isEqual(value, Float.valueOf(getTimeValue())))
          break;
        oldValue = timeValue;
        timeValue = CommonUtil.toFloat(value);
        changed = true;
        break;

      case INTRINSIC_VALUE:
        if (CommonUtil.isEqual(value, Float.valueOf(getIntrinsicValue())))
          break;
        oldValue = intrinsicValue;
        intrinsicValue = CommonUtil.toFloat(value);
        changed = true;
        break;

      case THEORETICAL_VALUE:
        if (CommonUtil.isEqual(value, Float.valueOf(getTheoreticalValue())))
          break;
        oldValue = theoreticalValue;
        theoreticalValue = CommonUtil.toFloat(value);
        changed = true;
        break;

      case THEORETICAL_PRICE:
        if (CommonUtil.isEqual(value, Float.valueOf(getTheoreticalPrice())))
          break;
        oldValue = theoreticalPrice;
        theoreticalPrice = CommonUtil.toFloat(value);
        changed = true;
        break;

      case DAYS_TO_EXPIRE:
        if (CommonUtil.isEqual(value, (Object) Integer.valueOf(getDaysToExpire())))
          break;
        oldValue = daysToExpire;
        daysToExpire = CommonUtil.toInt(value);
        changed = true;
        break;

      case BETA:
        if (CommonUtil.isEqual(value, Float.valueOf(getBeta())))
          break;
        oldValue = beta;
        beta = CommonUtil.toFloat(value);
        changed = true;
        break;

      case DELTA:
        if (CommonUtil.isEqual(value, Float.valueOf(getDelta())))
          break;
        oldValue = delta;
        delta = CommonUtil.toFloat(value);
        changed = true;
        break;

      case GAMMA:
        if (CommonUtil.isEqual(value, Float.valueOf(getGamma())))
          break;
        oldValue = gamma;
        gamma = CommonUtil.toFloat(value);
        changed = true;
        break;

      case THETA:
        if (CommonUtil.isEqual(value, Float.valueOf(getTheta())))
          break;
        newValue = CommonUtil.toFloat(value);
        // An infinite theta is dropped with a return, so the stored value and the listeners keep
        // the last finite theta.
        if (Float.isInfinite(newValue))
          return;
        oldValue = theta;
        theta = newValue;
        changed = true;
        break;

      case VEGA:
        if (CommonUtil.isEqual(value, Float.valueOf(getVega())))
          break;
        newValue = CommonUtil.toFloat(value);
        // Same rule as theta: an infinite vega is discarded without notifying anyone.
        if (Float.isInfinite(newValue))
          return;
        oldValue = vega;
        vega = newValue;
        changed = true;
        break;

      case RHO:
        if (CommonUtil.isEqual(value, Float.valueOf(getRho())))
          break;
        oldValue = rho;
        rho = CommonUtil.toFloat(value);
        changed = true;
        break;

      case BID_IMPLIED_VOLATILITY:
        if (CommonUtil.isEqual(value, Float.valueOf(getBidImpliedVolatility())))
          break;
        oldValue = bidImpliedVolatility;
        bidImpliedVolatility = CommonUtil.toFloat(value);
        changed = true;
        break;

      case BID_TIME_VALUE:
        if (CommonUtil.isEqual(value, Float.valueOf(getBidTimeValue())))
          break;
        oldValue = bidTimeValue;
        bidTimeValue = CommonUtil.toFloat(value);
        changed = true;
        break;

      case BID_BETA:
        if (CommonUtil.isEqual(value, Float.valueOf(getBidBeta())))
          break;
        oldValue = bidBeta;
        bidBeta = CommonUtil.toFloat(value);
        changed = true;
        break;

      case BID_DELTA:
        if (CommonUtil.isEqual(value, Float.valueOf(getBidDelta())))
          break;
        oldValue = bidDelta;
        bidDelta = CommonUtil.toFloat(value);
        changed = true;
        break;

      case BID_GAMMA:
        if (CommonUtil.isEqual(value, Float.valueOf(getBidGamma())))
          break;
        oldValue = bidGamma;
        bidGamma = CommonUtil.toFloat(value);
        changed = true;
        break;

      case BID_THETA:
        if (CommonUtil.isEqual(value, Float.valueOf(getBidTheta())))
          break;
        oldValue = bidTheta;
        bidTheta = CommonUtil.toFloat(value);
        changed = true;
        break;

      case BID_VEGA:
        if (CommonUtil.isEqual(value, Float.valueOf(getBidVega())))
          break;
        oldValue = bidVega;
        bidVega = CommonUtil.toFloat(value);
        changed = true;
        break;

      case BID_RHO:
        if (CommonUtil.isEqual(value, Float.valueOf(getBidRho())))
          break;
        oldValue = bidRho;
        bidRho = CommonUtil.toFloat(value);
        changed = true;
        break;

      case ASK_IMPLIED_VOLATILITY:
        if (CommonUtil.isEqual(value, Float.valueOf(getAskImpliedVolatility())))
          break;
        oldValue = askImpliedVolatility;
        askImpliedVolatility = CommonUtil.toFloat(value);
        changed = true;
        break;

      case ASK_TIME_VALUE:
        if (CommonUtil.isEqual(value, Float.valueOf(getAskTimeValue())))
          break;
        oldValue = askTimeValue;
        askTimeValue = CommonUtil.toFloat(value);
        changed = true;
        break;

      case ASK_BETA:
        if (CommonUtil.isEqual(value, Float.valueOf(getAskBeta())))
          break;
        oldValue = askBeta;
        askBeta = CommonUtil.toFloat(value);
        changed = true;
        break;

      case ASK_DELTA:
        if (CommonUtil.isEqual(value, Float.valueOf(getAskDelta())))
          break;
        oldValue = askDelta;
        askDelta = CommonUtil.toFloat(value);
        changed = true;
        break;

      case ASK_GAMMA:
        if (CommonUtil.isEqual(value, Float.valueOf(getAskGamma())))
          break;
        oldValue = askGamma;
        askGamma = CommonUtil.toFloat(value);
        changed = true;
        break;

      case ASK_THETA:
        if (CommonUtil.isEqual(value, Float.valueOf(getAskTheta())))
          break;
        oldValue = askTheta;
        askTheta = CommonUtil.toFloat(value);
        changed = true;
        break;

      case ASK_VEGA:
        if (CommonUtil.isEqual(value, Float.valueOf(getAskVega())))
          break;
        oldValue = askVega;
        askVega = CommonUtil.toFloat(value);
        changed = true;
        break;

      case ASK_RHO:
        if (CommonUtil.isEqual(value, Float.valueOf(getAskRho())))
          break;
        oldValue = askRho;
        askRho = CommonUtil.toFloat(value);
        changed = true;
        break;

      case SHORT_INTEREST:
        if (CommonUtil.isEqual(value, (Object) Integer.valueOf(shortInterest)))
          break;
        oldValue = shortInterest;
        shortInterest = CommonUtil.toInt(value);
        changed = true;
        break;

      case EPS:
        if (CommonUtil.isEqual(value, Double.valueOf(EPS)))
          break;
        oldValue = EPS;
        EPS = CommonUtil.toDouble(value);
        changed = true;
        break;

      case EPS_DILUTED:
        if (CommonUtil.isEqual(value, Double.valueOf(EPSDiluted)))
          break;
        oldValue = EPSDiluted;
        EPSDiluted = CommonUtil.toDouble(value);
        changed = true;
        break;

      case EPS_DATE:
        if (CommonUtil.isEqual(value, getEPSDate()))
          break;
        oldValue = EPSDate;
        EPSDate = CommonUtil.toDate(value);
        changed = true;
        break;

      case EPS_DILUTED_DATE:
        if (CommonUtil.isEqual(value, getEPSDilutedDate()))
          break;
        oldValue = EPSDilutedDate;
        EPSDilutedDate = CommonUtil.toDate(value);
        changed = true;
        break;

      case NEXT_YEAR_EPS:
        if (CommonUtil.isEqual(value, Double.valueOf(nextYearEPS)))
          break;
        oldValue = nextYearEPS;
        // The value is converted through float before it is stored in the double field, so it
        // keeps only float precision. A later equal tick compared as a Double may therefore not
        // match and fire again.
        nextYearEPS = CommonUtil.toFloat(value);
        changed = true;
        break;

      case EPS_GROWTH_5_YEAR:
        if (CommonUtil.isEqual(value, Double.valueOf(EPSGrowth5Year)))
          break;
        oldValue = EPSGrowth5Year;
        EPSGrowth5Year = CommonUtil.toFloat(value);
        changed = true;
        break;

      case PERCENT_HELD:
        if (CommonUtil.isEqual(value, Float.valueOf(percentHeld)))
          break;
        oldValue = percentHeld;
        percentHeld = CommonUtil.toFloat(value);
        changed = true;
        break;

      case LEAPS:
        if (CommonUtil.isEqual(value, (Object) leaps))
          break;
        oldValue = leaps;
        leaps = CommonUtil.toStr(value);
        changed = true;
        break;

      case CURRENT_ASSETS:
        if (CommonUtil.isEqual(value, Double.valueOf(currentAssets)))
          break;
        oldValue = currentAssets;
        currentAssets = CommonUtil.toFloat(value);
        changed = true;
        break;

      case CURRENT_LIABILITIES:
        if (CommonUtil.isEqual(value, Double.valueOf(currentLiabilities)))
          break;
        oldValue = currentLiabilities;
        currentLiabilities = CommonUtil.toFloat(value);
        changed = true;
        break;

      case BALANCE_SHEET_DATE:
        if (CommonUtil.isEqual(value, balanceSheetDate))
          break;
        oldValue = balanceSheetDate;
        balanceSheetDate = CommonUtil.toDate(value);
        changed = true;
        break;

      case LONG_TERM_DEBT:
        if (CommonUtil.isEqual(value, Double.valueOf(longTermDebt)))
          break;
        oldValue = longTermDebt;
        longTermDebt = CommonUtil.toFloat(value);
        changed = true;
        break;

      case COMMON_SHARES_OUTSTANDING:
        if (CommonUtil.isEqual(value, Double.valueOf(commonSharesOutstanding)))
          break;
        oldValue = commonSharesOutstanding;
        commonSharesOutstanding = CommonUtil.toFloat(value);
        changed = true;
        break;

      case YEAR_END_CLOSE:
        if (CommonUtil.isEqual(value, Float.valueOf(yearEndClose)))
          break;
        oldValue = yearEndClose;
        yearEndClose = CommonUtil.toFloat(value);
        changed = true;
        break;

      case MARKET_CAP:
        if (CommonUtil.isEqual(value, Double.valueOf(marketCap)))
          break;
        oldValue = marketCap;
        marketCap = CommonUtil.toDouble(value);
        changed = true;
        break;

      case SUPPLY:
        if (CommonUtil.isEqual(value, Double.valueOf(supply)))
          break;
        oldValue = supply;
        supply = CommonUtil.toDouble(value);
        changed = true;
        break;

      case YIELD_7_DAY:
        if (CommonUtil.isEqual(value, Double.valueOf(yield7Day)))
          break;
        oldValue = yield7Day;
        yield7Day = CommonUtil.toFloat(value);
        changed = true;
        break;

      case AVG_MATURITY_DAYS:
        if (CommonUtil.isEqual(value, Float.valueOf(avgMaturityDays)))
          break;
        oldValue = avgMaturityDays;
        avgMaturityDays = CommonUtil.toFloat(value);
        changed = true;
        break;

      case NET_ASSET_VALUE:
        if (CommonUtil.isEqual(value, Double.valueOf(netAssetValue)))
          break;
        oldValue = netAssetValue;
        netAssetValue = CommonUtil.toFloat(value);
        changed = true;
        break;

      case NET_ASSET_VALUE2:
        if (CommonUtil.isEqual(value, Double.valueOf(netAssetValue2)))
          break;
        oldValue = netAssetValue2;
        netAssetValue2 = CommonUtil.toFloat(value);
        changed = true;
        break;

      case PERCENT_OFF_AVG_VOLUME:
        if (CommonUtil.isEqual(value, Float.valueOf(percentOffAvgVolume)))
          break;
        oldValue = percentOffAvgVolume;
        percentOffAvgVolume = CommonUtil.toFloat(value);
        changed = true;
        break;

      case SETTLE:
        if (CommonUtil.isEqual(value, Float.valueOf(settle)))
          break;
        oldValue = settle;
        settle = CommonUtil.toFloat(value);
        // The settle value drives the change in the same way the close does. It uses the last
        // price, or the bid when level 1 prices are unsupported and both quote sides are set.
        if (settle != 0 && lastPrice != 0) {
          updateChange(lastPrice);
        } else if (!instrument.isLevel1PriceSupported() && settle != 0 && askPrice != 0 && bidPrice != 0) {
          updateChange(bidPrice);
        }
        changed = true;
        break;

      case SETTLEMENT_DATE:
        if (CommonUtil.isEqual(value, settlementDate))
          break;
        oldValue = settlementDate;
        settlementDate = CommonUtil.toDate(value);
        changed = true;
        break;

      case DEALABLE:
        if (CommonUtil.isEqual(value, (Object) dealable))
          break;
        oldValue = dealable;
        dealable = CommonUtil.toStr(value);
        changed = true;
        break;

      case DOMAIN:
        if (CommonUtil.isEqual(value, (Object) domain))
          break;
        oldValue = domain;
        domain = CommonUtil.toStr(value);
        changed = true;
        break;

      case ROLL_S:
        if (CommonUtil.isEqual(value, Float.valueOf(rollSell)))
          break;
        oldValue = rollSell;
        rollSell = CommonUtil.toFloat(value);
        changed = true;
        break;

      case ROLL_B:
        if (CommonUtil.isEqual(value, Float.valueOf(rollBuy)))
          break;
        oldValue = rollBuy;
        rollBuy = CommonUtil.toFloat(value);
        changed = true;
        break;

      case MMR:
        if (CommonUtil.isEqual(value, Float.valueOf(mmr)))
          break;
        oldValue = mmr;
        mmr = CommonUtil.toFloat(value);
        changed = true;
        break;

      // Tick types that have a property name but no case here are logged and ignored. A new
      // TickType needs its own case, or its updates are silently dropped.
      default:
        CommonUtil.log.warning("LiveTicker::tick() Undefined Mapping: " + type);
        return;
    }
    if (changed) {
      // The event carries the raw incoming value, not the converted field value, so listeners may
      // see a different numeric type than the getter returns.
      firePropertyChange(property, oldValue, value);
      switch (type) {
        case ASK_PRICE:
        case BID_PRICE:
          // Spread and midpoint are derived values with no stored previous value, so 0 is passed
          // as the old value. If the new spread or midpoint is also 0, the event does not fire,
          // because property change support skips equal old and new values.
          firePropertyChange("spread", 0F, getSpread());
          firePropertyChange("midpoint", 0F, getMidpoint());
          break;

        case ASK_SIZE:
        case BID_SIZE:
          firePropertyChange("bidAskSize", 0, getBidAskSize());
          break;

        case INTRINSIC_VALUE:
          // The old value is taken as the negation of the new one, so a change event always fires,
          // even when the in-the-money state did not actually flip.
          firePropertyChange("inTheMoney", !isInTheMoney(), isInTheMoney());
          break;
      }
      // Option fields are refreshed after the listeners for the raw property have run, so any
      // derived events come later.
      updateOptionFields(property);
      for (ContinuousTicker ticker : (List<ContinuousTicker>) dependantTickers.getValues()) {
        // Dependants get the original type and value only after this ticker has fully updated, so
        // they run only for real changes.
        ticker.update(type, value);
      }
    }
  }

}
