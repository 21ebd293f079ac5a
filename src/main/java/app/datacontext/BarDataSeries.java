package app.datacontext;

import app.bars2.BaseBar;
import app.chart3.DataInput;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Destroyable;
import com.melsanex.common.util.KeyIndexMap;
import com.melsanex.common.util.StatsAccumulator;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.sdk.common.Enums.BarInput;
import com.melsanex.platform.sdk.common.Enums.MAMethod;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.SwingPoint;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.graph.TimeAxis;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarDataSeries implements Destroyable, DataSeries {
  private int startIndex, endIndex;

  public BarDataSeries(List bars, BarSize barSize, BarData barData, Enums$BarType barType, Ticker instrument) {
    this.bars = bars;
    this.barData = barData;
    this.barType = barType;
    this.barSize = barSize;
    this.instrument = instrument;
    // Bar size must be non-null before setBars, which compares and stores it.
    if (barSize == null) CommonUtil.failNull();
    setBars(bars, barSize);
  }

  void setContext(StudyWrapper wrapper) {
    context = wrapper;
    listener = wrapper;
    if (context != null) {
      // With a context, the chart decides whether highs and lows use raw prices.
      useRealPrices = context.getChartData().usesRealPrices();
    }
  }

  public void setListener(ValueListener listener) {
    this.listener = listener;
  }

  /**
   * Idempotent. Bars become an empty list so size() and hasData() report nothing after destroy.
   */
  public void destroy() {
    if (destroyed) return;
    destroyed = true;
    pathColorKeys = null;
    context = null;
    listener = null;
    instrumentBars = null;
    slots.clear();
    booleanKeys.reset();

    pathBreakKeys.reset();
    
    signalKeys.reset();

    valueKeys.reset();

    doubleKeys.reset();
    
    bars = Collections.emptyList();
  }

  public boolean isDestroyed() {
    return destroyed;
  }

  public int size() {
    return bars == null ? 0 : bars.size();
  }

  public BarSize getBarSize() {
    return barSize;
  }

  public boolean hasData(Instrument inst) {
    if (isDefaultInstrument(inst)) {
      return hasData();
    } else {
      Map instmap = instrumentBars;
      if (instmap == null) return false;
      List l = (List)instmap.get(inst);
      if (CommonUtil.isEmpty(l)) return false;
      return true;
    }
  }

  public boolean hasData() {
    return !CommonUtil.isEmpty(bars);
  }

  public BarData getBarData() {
    // Any other bar-data setting is reported to callers as PRICE.
    switch (barData) {
      case ASK: return BarData.ASK;
      case BID: return BarData.BID;
      case MIDPOINT: return BarData.MIDPOINT;
      default: return BarData.PRICE;
    }
  }

  public void setBarData(BarData barData) {
    this.barData = barData;
  }

  public Instrument getInstrument() {
    return instrument;
  }

  public void setInstrument(Ticker instrument) {
    this.instrument = instrument;
  }

  public boolean matchesInstrument(MWInstrument inst) {
    if (inst == null || instrument == null) return false;
    return instrument.getSymbol().equals(inst.getSymbol());
  }

  public BaseBar getBar(int index) {
    return getBar(index, instrument);
  }

  public BaseBar getBar(int index, Instrument inst) {
    if (index < 0) return null;
    if (isDefaultInstrument(inst)) {
      List l = bars;
      if (l == null) return null;
      if (index >= l.size()) return null;
      return (BaseBar)l.get(index);
    } else {
      Map instmap = instrumentBars;
      if (instmap == null) return null;
      List l = (List)instmap.get(inst);
      if (l == null) return null;
      if (index >= l.size()) return null;
      return (BaseBar)l.get(index);
    }
  }

  /** Returns the ask high price at the specified index */
  public float getAskHigh(int index) {
    return getAskHigh(index, instrument);
  }

  /** Returns the ask high price at the specified index */
  public float getAskHigh(int index, Instrument inst) {
    BaseBar el = getBar(index, inst);
    return el == null ? 0f : el.getAskHigh();
  }

  /** Returns the bid high price at the specified index */
  public float getBidHigh(int index) {
    return getBidHigh(index, instrument);
  }

  /** Returns the bid high price at the specified index for an instrument */
  public float getBidHigh(int index, Instrument inst) {
    BaseBar el = getBar(index, inst);
    return el == null ? 0f : el.getBidHigh();
  }

  /** Returns the ask low price at the specified index */
  public float getAskLow(int index) {
    return getAskLow(index, instrument);
  }

  /** Returns the ask low price at the specified index for an instrument */
  public float getAskLow(int index, Instrument inst) {
    BaseBar el = getBar(index, inst);
    return el == null ? 0f : el.getAskLow();
  }

  /** Returns the bid low price at the specified index */
  public float getBidLow(int index) {
    return getBidLow(index, instrument);
  }

  /** Returns the bid low price at the specified index for an instrument */
  public float getBidLow(int index, Instrument inst) {
    BaseBar el = getBar(index, inst);
    return el == null ? 0f : el.getBidLow();
  }

  /** Returns the ask open price at the specified index */
  public float getAskOpen(int index) {
    return getAskOpen(index, instrument);
  }

  /** Returns the ask open price at the specified index */
  public float getAskOpen(int index, Instrument inst) {
    BaseBar el = getBar(index, inst);
    return el == null ? 0f : el.getAskOpen();
  }

  /** Returns the bid open price at the specified index */
  public float getBidOpen(int index) {
    return getBidOpen(index, instrument);
  }

  /** Returns the bid open price at the specified index */
  public float getBidOpen(int index, Instrument inst) {
    BaseBar el = getBar(index, inst);
    return el == null ? 0f : el.getBidOpen();
  }

  /** Returns the ask close price at the specified index */
  public float getAskClose(int index) {
    return getAskClose(index, instrument);
  }

  /** Returns the ask close price at the specified index */
  public float getAskClose(int index, Instrument inst) {
    BaseBar el = getBar(index, inst);
    return el == null ? 0f : el.getAskClose();
  }

  /** Returns the bid close price at the specified index */
  public float getBidClose(int index) {
    return getBidClose(index, instrument);
  }

  /** Returns the bid close price at the specified index */
  public float getBidClose(int index, Instrument inst) {
    BaseBar el = getBar(index, inst);
    return el == null ? 0f : el.getBidClose();
  }

  /** Returns the high price at the specified index */
  public float getHigh(int index) {
    return getHigh(index, instrument);
  }

  /** Returns the high price at the specified index for an instrument */
  public float getHigh(int index, Instrument inst) {
    BaseBar el = getBar(index, inst);
    return el == null ? 0f : useRealPrices ? el.getHighPrice() : el.getHighValue(barData, barType);
  }

  /** Returns the low price at the specified index */
  public float getLow(int index) {
    return getLow(index, instrument);
  }

  /** Returns the low price at the specified index for an instrument */
  public float getLow(int index, Instrument inst) {
    BaseBar el = getBar(index, inst);
    return el == null ? 0f : useRealPrices ? el.getLowPrice() : el.getLowValue(barData, barType);
  }

  /** Returns the greater of the real high price and the high at the specified index. */
  public float getRealHigh(int index) {
    List l = bars;
    if (l == null) return 0f;
    if (index < 0 || index >= l.size()) return 0f;
    float h = ((BaseBar)l.get(index)).getHighPrice();
    float h1 = ((BaseBar)l.get(index)).getHigh();
    // Whichever is greater of the raw high price and the bar high.
    return h < h1 ? h1 : h;
  }

  /** Returns the real low price at the specified index, or the low if the real low is not set or greater. */
  public float getRealLow(int index) {
    List l = bars;
    if (l == null) return 0f;
    if (index < 0 || index >= l.size()) return 0f;
    float lp = ((BaseBar)l.get(index)).getLowPrice();
    float l1 = ((BaseBar)l.get(index)).getLow();
    // A real low of 0 means "not set", and the bar low is used instead.
    return lp == 0f || lp > l1 ? l1 : lp;
  }

  /** Returns the open price at the specified index */
  public float getOpen(int index) {
    return getOpen(index, instrument);
  }

  /** Returns the open price at the specified index for an instrument */
  public float getOpen(int index, Instrument inst) {
    BaseBar el = getBar(index, inst);
    return el == null ? 0f : el.getOpenValue(barData, barType);
  }

  /** Returns the close price at the specified index */
  public float getClose(int index) {
    return getClose(index, instrument);
  }

  /** Returns the close price at the specified index for an instrument */
  public float getClose(int index, Instrument inst) {
    BaseBar el = getBar(index, inst);
    return el == null ? 0f : el.getCloseValue(barData, barType);
  }

  /** Returns the volume at the specified index */
  public long getVolume(int index) {
    return getVolume(index, instrument);
  }

  /** Returns the volume at the specified index for an instrument */
  public long getVolume(int index, Instrument inst) {
    BaseBar el = getBar(index, inst);
    return el == null ? 0 : el.getVolume();
  }

  /** Returns the volume as a float */
  public float getVolumeAsFloat(int index) {
    BaseBar el = getBar(index, instrument);
    return el == null ? 0f : el.getVolumeAsFloat();
  }

  public float getVolumeAsFloat(int index, Instrument inst) {
    BaseBar el = getBar(index, inst);
    return el == null ? 0f : el.getVolumeAsFloat();
  }

  /** Returns the open interest at the specified index */
  public long getOpenInterest(int index) {
    return getOpenInterest(index, instrument);
  }

  /** Returns the open interest at the specified index for an instrument */
  public long getOpenInterest(int index, Instrument inst) {
    BaseBar el = getBar(index, inst);
    return el == null ? 0 : el.getOpenInterest();
  }

  /** Returns the start time of the most recent bar */
  public long getStartTime() {
    return getStartTime(size()-1);
  }

  /** Returns the start time of the bar at the specified index.  For indexes before the first bar or
   * after the last bar, the time is extrapolated. */
  public long getStartTime(int index) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return 0;
    // Before the first bar, times step back one interval per index. For example with 1-minute
    // bars, index -2 is the first start minus 120000 ms.
    if (index < 0) {
      int diff = 0 - index;
      return ((BaseBar)l.get(0)).getStartTime() - (diff * barSize.getIntervalMillis());
    }
    // Past the last bar, the chart's time axis is preferred because it can skip non-trading time.
    // Otherwise the last start is extended by whole intervals.
    if (index >= l.size()) {
      int diff = index - l.size() + 1;
      int prev = l.size() - 1;

      TimeAxis ta = getTimeAxis();
      if (ta != null) {
        return ta.getBarStartTime(diff);
      } else {
        return ((BaseBar)l.get(prev)).getStartTime() + diff * barSize.getIntervalMillis();
      }
    }
    return ((BaseBar)l.get(index)).getStartTime();
  }

  /** Returns the time axis of the context's graph, or null. */
  private TimeAxis getTimeAxis() {
    if (context == null) return null;
    Graph g = context.getGraph();
    if (g == null) return null;
    return g.getTimeAxis();
  }

  /** Returns the end time of the most recent bar */
  public long getEndTime() {
    return getEndTime(size()-1);
  }

  /** Returns the end time of the bar at the specified index.  For indexes before the first bar or
   * after the last bar, the time is extrapolated. */
  public long getEndTime(int index) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return 0;
    if (index < 0) {
      int diff = 0 - index + 1;
      return ((BaseBar)l.get(0)).getStartTime() - (diff * barSize.getIntervalMillis());
    }
    if (index >= l.size()) {
      int diff = index - l.size() + 1;
      int prev = l.size() - 1;

      TimeAxis ta = getTimeAxis();
      if (ta != null) {
        return ta.getBarEndTime(diff);
      } else {
        return ((BaseBar)l.get(prev)).getEndTime() + diff * barSize.getIntervalMillis();
      }
    }
    return ((BaseBar)l.get(index)).getEndTime();
  }

  /** Returns the True Range of the price at the specified index. */
  public Float getTrueRange(int index) {
    return getTrueRange(index, instrument);
  }

  /** Returns the True Range of the price at the specified index. */
  public Float getTrueRange(int index, Instrument inst) {
    // Index 0 has no previous bar, so there is no true range for it.
    if (index <= 0) return null;
    List l = bars;
    if (l == null || l.isEmpty()) return null;
    if (inst == null) inst = instrument;
    if (inst == null) return null;
    BaseBar current = getBar(index, inst);
    if (current == null) return null;
    BaseBar prev = getBar(index-1, inst);
    return trueRange(current, prev, inst);
  }

  /** Calculates the true range of the current bar against the previous bar's close, if there is one */
  private float trueRange(BaseBar current, BaseBar prev, Instrument inst) {
    // True range is the largest of high-low, previous close minus low, and high minus previous
    // close, each rounded to the instrument's tick. With no previous bar it is just high-low.
    float retval = inst.round(current.getHighValue(barData, barType) - current.getLowValue(barData, barType));
    if (prev == null) {
      return retval;
    } else {
      float r1 = inst.round(prev.getCloseValue(barData, barType) - current.getLowValue(barData, barType));
      if (r1 > retval) retval = r1;
      r1 = inst.round(current.getHighValue(barData, barType) - prev.getCloseValue(barData, barType));
      if (r1 > retval) retval = r1;
    }
    return retval;
  }

  /** Returns a typical price from the current high, low, and close values. */
  public Float getTypicalPrice(int index) {
    return getTypicalPrice(index, instrument);
  }

  /** Returns a typical price from the current high, low, and close values. */
  public Float getTypicalPrice(int index, Instrument inst) {
    BaseBar current = getBar(index, inst);
    if (current == null) return null;
    return (current.getHighValue(barData, barType) + current.getLowValue(barData, barType) + current.getCloseValue(barData, barType)) / 3f;
  }

  /** Returns the range (i.e. current bar high - current bar low) */
  public Float getRange() {
    return getRange(instrument);
  }

  /** Returns the range (i.e. current bar high - current bar low) */
  public Float getRange(Instrument inst) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return null;
    return getRange(l.size()-1, inst);
  }

  /** Returns the range (i.e. current bar high - current bar low) */
  public Float getRange(int index) {
    return getRange(index, instrument);
  }

  /** Returns the range (i.e. current bar high - current bar low) */
  public Float getRange(int index, Instrument inst) {
    if (inst == null) inst = instrument;
    BaseBar current = getBar(index, inst);
    if (current == null) return null;
    return inst.round(current.getHighValue(barData, barType) - current.getLowValue(barData, barType));
  }

  /** Returns the money flow multiplier value for the given bar */
  public float mfm(int index) {
    return mfm(index, instrument);
  }

  /** Returns the money flow multiplier value for the given bar */
  public float mfm(int index, Instrument inst) {
    if (inst == null) inst = instrument;
    BaseBar current = getBar(index, inst);
    if (current == null) return 0;
    float cp = current.getCloseValue(barData, barType);
    float lp = current.getLowValue(barData, barType);
    float hp = current.getHighValue(barData, barType);
    float diff = hp - lp;
    if (diff == 0) return 0;
    // Money flow multiplier: ((C-L) - (H-C)) / (H-L), from -1 to 1. For example H=10, L=0, C=8
    // gives (8-2)/10 = 0.6. A zero range returns 0.
    return ((cp - lp) - (hp - cp)) / diff;
  }

  /** Returns the rate of change of the data input specified by the inputKey for index, by comparing the for the current value to the value
   * specified by the given backPeriod.  ROC = (currentVal - backVal) / backVal.
   */
  public Double roc(int index, int backPeriod, Object inputKey) {
    Double current = getDouble(index, inputKey);
    Double back = getDouble(index - backPeriod, inputKey);
    if (current == null || back == null) return null;
    // ROC is a fraction, not a percent. For example 110 against 100 gives 0.1.
    return (current-back)/back;
  }

  /** Returns the rate of change of the data input specified by the inputKey for index, by comparing the for the current value to the value
   * specified by the given backPeriod.  ROC = (currentVal - backVal) / backVal.
   */
  public Double roc(int index, int backPeriod, BarInput input, Instrument inst) {
    if (inst == null) inst = instrument;
    Double current = getDouble(index, input, inst);
    Double back = getDouble(index - backPeriod, input, inst);
    if (current == null || back == null) return null;
    return (current-back)/back;
  }

  /** Returns the standard deviation of the price for nPeriods up to and including the bar given by startingIndex and returns the value.
   * If there is an error, this will return null.  This does not store the accumulated value. */
  public Double std(int startingIndex, int nPeriods, BarInput input, Instrument inst) {
    if (inst == null) inst = instrument;
    if (startingIndex < nPeriods) return null;
    if (nPeriods <= 0) return null;
    StatsAccumulator acc = new StatsAccumulator();
    Double val;
    int cnt=0;
    // Null or NaN values are skipped but still use up one of the nPeriods steps, so the window
    // never reaches further back than nPeriods bars.
    for (int i=0;i<nPeriods;i++) {
      val = getDouble(startingIndex, input, inst);
      if (val == null || val.isNaN()) {
        startingIndex--;
        continue;
      }
      acc.add(val.doubleValue());

      startingIndex--;
      cnt++;
    }
    if (cnt == 0) return null;
    return acc.result();
  }

  /** Calculates the average true range (or ATR) for nPeriods up to and including the bar before the last one and returns the value.
   * If there is an error, this will return null.  This does not store the accumulated value. */
  public Double atr(int nPeriods) {
    return atr(size()-2, nPeriods, instrument);  //TODO: Should this be size()-1?
  }

  /** Calculates the average true range (or ATR) for nPeriods up to and including the bar before the last one and returns the value.
   * If there is an error, this will return null.  This does not store the accumulated value. */
  public Double atr(int nPeriods, Instrument inst) {
    return atr(size()-2, nPeriods, inst);
  }

  /** Calculates the average true range (or ATR) for nPeriods up to and including the bar given by startingIndex and returns the value.
   * If there is an error, this will return null.  This does not store the accumulated value. */
  public Double atr(int startingIndex, int nPeriods) {
    return atr(startingIndex, nPeriods, instrument);
  }

  /** Calculates the average true range (or ATR) for nPeriods up to and including the bar given by startingIndex and returns the value.
   * If there is an error, this will return null.  This does not store the accumulated value. */
  public Double atr(int startingIndex, int nPeriods, Instrument inst) {
    if (inst == null) inst = instrument;
    if (startingIndex < nPeriods) return null;
    int cnt=0;
    double r_tr = 0;
    Float tr;
    // Bars with no true range use up a step without adding to the count. The average divides only
    // by the bars that contributed.
    for (int i=0;i<nPeriods;i++) {
      tr = getTrueRange(startingIndex, inst);
      if (tr == null) {
        startingIndex--;
        continue;
      } else if (!Float.isNaN(tr.floatValue())) {
        r_tr += tr;
        cnt++;
      }
      startingIndex--;
    }

    if (cnt == 0) return null;
    return r_tr / cnt;
  }

  /** Returns the false or positive DM value for the specified index */
  public Float getPositiveDM(int index) {
    return getPositiveDM(index, instrument);
  }

  /** Returns the false or positive DM value for the specified index */
  public Float getPositiveDM(int index, Instrument inst) {
    if (inst == null) inst = instrument;
    BaseBar cur = getBar(index, inst);
    BaseBar prev = getBar(index-1, inst);
    if (cur != null && prev != null) {
      float r1 = cur.getHighValue(barData, barType) - prev.getHighValue(barData, barType);
      // +DM counts only when the up move beats the down move and is positive. Otherwise it is 0.
      if (r1 > prev.getLowValue(barData, barType)-cur.getLowValue(barData, barType) && r1 > 0) {
        return r1;
      } else {
        return 0f;
      }
    } else {
      return null;
    }
  }

  /** Returns the negative or minus DM for the specified index */
  public Float getNegativeDM(int index) {
    return getNegativeDM(index, instrument);
  }

  /** Returns the false or negative DM value for the specified index and instrument */
  public Float getNegativeDM(int index, Instrument inst) {
    if (inst == null) inst = instrument;
    BaseBar cur = getBar(index, inst);
    BaseBar prev = getBar(index-1, inst);
    if (cur != null && prev != null) {
      float r1 = cur.getHighValue(barData, barType) - prev.getHighValue(barData, barType);
      float r2 = prev.getLowValue(barData, barType) - cur.getLowValue(barData, barType);
      // -DM counts only when the down move beats the up move and is positive.
      if (r2 > r1 && r2 > 0) {
        return r2;
      } else {
        return 0f;
      }
    } else {
      return null;
    }
  }

  /** Returns the standard deviation of the price for nPeriods up to and including the bar given by startingIndex and
   * returns the value. If there is an error, this will return null.  This does not store the accumulated value. */
  public Double std(int startingIndex, int nPeriods, Object inputKey) {
    if (startingIndex < nPeriods) return null;
    if (nPeriods <= 0) return null;
    StatsAccumulator acc = new StatsAccumulator();
    Double val;
    int cnt=0;
    for (int i=0;i<nPeriods;i++) {
      val = getDouble(startingIndex, inputKey);
      if (val == null || val.isNaN()) {
        startingIndex--;
        continue;
      }
      acc.add(val.doubleValue());

      startingIndex--;
      cnt++;
    }
    if (cnt == 0) return null;
    return acc.result();
  }

  /** Calculates an average of the supplied type using the given parameters. */
  public Double ma(MAMethod method, int currentIndex, int nPeriods, Object inputKey) {
    if (method == null) return sma(currentIndex, nPeriods, inputKey);
    switch (method) {
      case SMA:
        return sma(currentIndex, nPeriods, inputKey);
      case TMA:
        return tma(currentIndex, nPeriods, inputKey);
      case TEMA:
        return tema(currentIndex, nPeriods, inputKey);
      case DEMA:
        return dema(currentIndex, nPeriods, inputKey);
      case EMA:
        return ema(currentIndex, nPeriods, inputKey);
      case MEMA:
        return mema(currentIndex, nPeriods, inputKey);
      case SMMA:
        return smma(currentIndex, nPeriods, inputKey);
      case KAMA:
        return kama(currentIndex, nPeriods, inputKey);
      case WMA:
        return wma(currentIndex, nPeriods, inputKey);
      case VWMA:
        return vwma(currentIndex, nPeriods, inputKey);
    }
    CommonUtil.log.warning("DataSeriesImpl::ma() unknown method: " + method);
    return null;
  }

  /** Calculates the simple moving average value for the given parameters. */
  public Double sma(int currentIndex, int nPeriods, Object inputKey) {
    //TODO: Store the leading edge and current values to use to speed in/decrease the average.
    if (currentIndex < nPeriods) return null;
    if (destroyed) return null;
    if (nPeriods == 1) return getDouble(currentIndex, inputKey);
    int cnt = 0;
    double avg = 0.0;
    Double val;
    for (int c=0;c<nPeriods;c++) {
      val = getDouble(currentIndex, inputKey);
      if (val == null || val.isNaN()) {
        currentIndex--;
        continue;
      }
      avg += val.doubleValue();
      cnt++;
      currentIndex--;
    }

    if (cnt == 0) {
      return null;
    } else {
      return avg / cnt;
    }
  }

  /** Calculates the simple moving average value for the given parameters. */
  public Double sma(int currentIndex, int nPeriods, BarInput input, Instrument inst) {
    //TODO: Store the leading edge and current values to use to speed in/decrease the average.
    if (inst == null) inst = instrument;
    if (currentIndex < nPeriods) return null;
    if (destroyed) return null;
    if (nPeriods == 1) return getDouble(currentIndex, input, inst);
    int cnt = 0;
    double avg = 0.0;
    Double val;
    for (int c=0;c<nPeriods;c++) {
      val = getDouble(currentIndex, input, inst);
      if (val == null || val.isNaN()) {
        currentIndex--;
        continue;
      }
      avg += val.doubleValue();
      cnt++;
      currentIndex--;
    }

    if (cnt == 0) {
      return null;
    } else {
      return avg / cnt;
    }
  }

  /** Calculates a weighted moving average.  WMA more heavily weights values closest to the currentIndex.
   * @param currentIndex The index of the bar
   * @param nPeriods The number of bars back to include in the calculation
   * @param inputKey The key referencing the value to return at each index.
   */
  public Double wma(int currentIndex, int nPeriods, Object inputKey) {
    //TODO: Store the leading edge and current values to use to speed in/decrease the average.
    if (currentIndex < nPeriods) return null;
    if (destroyed) return null;
    // Past the last bar, the period shrinks by the overshoot and the window is anchored on the
    // last bar.
    if (currentIndex >= size()) {
      int diff = currentIndex - (size()-1);
      nPeriods = nPeriods - diff;
      if (nPeriods <= 0) return null;
      currentIndex = size()-1;
    }
    if (nPeriods == 1) return getDouble(currentIndex, inputKey);
    double avg = 0.0;
    Double v;
    // Weights run from n on the newest bar down to 1. For example n=3 with values 10, 20, 30
    // (newest) gives (3*30 + 2*20 + 1*10)/6 = 23.33.
    int w = nPeriods;
    int wTotal = 0;
    for (int c=0;c<nPeriods;c++) {
      v = getDouble(currentIndex, inputKey);
      // Null or NaN bars are skipped without using up a weight. The next valid value takes that
      // weight, but the step still counts toward nPeriods.
      if (v == null || v.isNaN()) {
        currentIndex--;
        continue;
      }
      avg += (w * v.doubleValue());
      wTotal += w;
      w--;
      currentIndex--;
    }

    if (wTotal > 0) {
      return avg / wTotal;
    } else {
      return null;
    }
  }

  public Double wma(int currentIndex, int nPeriods, BarInput input, Instrument inst) {
    //TODO: Store the leading edge and current values to use to speed in/decrease the average.
    if (inst == null) inst = instrument;
    if (currentIndex < nPeriods) return null;
    if (destroyed) return null;
    if (currentIndex >= size()) {
      int diff = currentIndex - (size()-1);
      nPeriods = nPeriods - diff;
      if (nPeriods <= 0) return null;
      currentIndex = size()-1;
    }
    if (nPeriods == 1) return getDouble(currentIndex, input, inst);
    double avg = 0.0;
    Double v;
    int w = nPeriods;
    int wTotal = 0;
    for (int c=0;c<nPeriods;c++) {
      v = getDouble(currentIndex, input, inst);
      if (v == null || v.isNaN()) {
        currentIndex--;
        continue;
      }
      avg += (w * v.doubleValue());
      wTotal += w;
      w--;
      currentIndex--;
    }

    if (wTotal > 0) {
      return avg / wTotal;
    } else {
      return null;
    }
  }

  /** Calculates the exponential moving average for the given parameters.  Once the EMA has been calculated, it is stored under a
   * key derived from the inputKey and period. */
  public Double ema(int currentIndex, int nPeriods, Object inputKey) {
    List l = bars;
    if (l == null) return null;
    if (destroyed) return null;
    if (currentIndex < nPeriods) return null;
    // An index past the last bar is answered from the last bar with the period shortened by the
    // overshoot. For example, 100 bars, index 102, n=10 becomes ema(99, 8). It is null once the
    // overshoot reaches n.
    if (currentIndex >= l.size()) {
      int last = l.size()-1;
      int diff = currentIndex - last;
      if (diff >= nPeriods) return null;
      return ema(last, nPeriods-diff, inputKey);
    }
    if (nPeriods == 1) return getDouble(currentIndex, inputKey);

    // Results are cached per input and period under a pooled key such as "EMA:<name>:<n>".
    // Different periods or inputs never share stored values.
    StringBuilder buf = new StringBuilder("EMA:");
    if (inputKey instanceof DataInput) {
      buf.append(((DataInput)inputKey).getInstanceName());
    } else {
      buf.append(inputKey);
    }
    buf.append(':').append(nPeriods);
    String DEMA_STORE = intern(buf.toString());  //Store the current value at the specified input key

    Double emaVal = getDouble(currentIndex, DEMA_STORE);
    // A cached value is reused only when the bar is marked complete. The forming bar is recomputed
    // on every call because its input may still change.
    if (emaVal != null && isComplete(currentIndex)) {
      return emaVal;  //Already calculated
    }

    // Smoothing factor 2/(n+1). For example n=9 gives k=0.2, so EMA = 0.2*price + 0.8*previous
    // EMA.
    double k = 2.0 / (nPeriods+1.0);

    Double prevClose = getDouble(currentIndex-1, DEMA_STORE);
    //Calculate the EMA (using the previous value):  EMA = Price(t) * k + EMA(t - 1) * (1 - k)
    if (prevClose == null) {
      int size = size();
      int startIdx = 0;
      Object o = getDouble(startIdx, inputKey);
      while (o == null && startIdx < size) {
        startIdx++;
        // Gives up when the first defined input leaves fewer than nPeriods bars before
        // currentIndex, because no seed SMA can be formed.
        if (startIdx+nPeriods > currentIndex) return null;
        o = getDouble(startIdx, inputKey);
      }

      prevClose = sma(startIdx+nPeriods, nPeriods, inputKey);
      setDouble(startIdx+nPeriods, DEMA_STORE, prevClose);
      if (currentIndex == startIdx+nPeriods) return prevClose;
      for (int c=startIdx+nPeriods+1;c<currentIndex;c++) {
        Double val = getDouble(c, inputKey);
        if (val != null) {
          // A null seed (an SMA with no usable values) is replaced by the first defined input.
          if (prevClose ==  null) prevClose = val;
          prevClose = ((val-prevClose) * k) + prevClose;
          setDouble(c, DEMA_STORE, prevClose);
        }
      }
    }
    Double val = getDouble(currentIndex, inputKey);
    if (val == null) return null;
    Double emaResult = null;
    // A NaN input carries the previous EMA forward instead of poisoning the rest of the series.
    if (Double.isNaN(val.doubleValue())) {
      emaResult = prevClose;
    } else {
      if (prevClose == null) return null;
      emaResult = ((val-prevClose) * k) + prevClose;
    }
    setDouble(currentIndex, DEMA_STORE, emaResult);
    return emaResult;
  }

  public Double ema(int currentIndex, int nPeriods, BarInput input, Instrument inst) {
    if (isDefaultInstrument(inst)) return ema(currentIndex, nPeriods, input);
    return ema(currentIndex, nPeriods, new BarSeriesKey(input, inst));
  }

  public Double dema(int currentIndex, int nPeriods, BarInput input, Instrument inst) {
    if (isDefaultInstrument(inst)) return dema(currentIndex, nPeriods, input);
    return dema(currentIndex, nPeriods, new BarSeriesKey(input, inst));
  }

  public Double ma(MAMethod method, int currentIndex, int nPeriods, BarInput input, Instrument inst) {
    if (isDefaultInstrument(inst)) return ma(method, currentIndex, nPeriods, input);
    return ma(method, currentIndex, nPeriods, new BarSeriesKey(input, inst));
  }

  public Double tema(int currentIndex, int nPeriods, BarInput input, Instrument inst) {
    if (isDefaultInstrument(inst)) return tema(currentIndex, nPeriods, input);
    return tema(currentIndex, nPeriods, new BarSeriesKey(input, inst));
  }

  public Double tma(int currentIndex, int nPeriods, BarInput input, Instrument inst) {
    if (isDefaultInstrument(inst)) return tma(currentIndex, nPeriods, input);
    return tma(currentIndex, nPeriods, new BarSeriesKey(input, inst));
  }

  public Double mema(int currentIndex, int nPeriods, BarInput input, Instrument inst) {
    if (isDefaultInstrument(inst)) return mema(currentIndex, nPeriods, input);
    return mema(currentIndex, nPeriods, new BarSeriesKey(input, inst));
  }

  public Double smma(int currentIndex, int nPeriods, BarInput input, Instrument inst) {
    if (isDefaultInstrument(inst)) return smma(currentIndex, nPeriods, input);
    return smma(currentIndex, nPeriods, new BarSeriesKey(input, inst));
  }

  public Double vwma(int currentIndex, int nPeriods, BarInput input, Instrument inst) {
    if (isDefaultInstrument(inst)) return vwma(currentIndex, nPeriods, input);
    return vwma(currentIndex, nPeriods, new BarSeriesKey(input, inst));
  }

  public Double kama(int currentIndex, int erPeriod, BarInput input, Instrument inst) {
    if (isDefaultInstrument(inst)) return kama(currentIndex, erPeriod, input);
    return kama(currentIndex, erPeriod, new BarSeriesKey(input, inst));
  }

  public Double kama(int currentIndex, int emaPeriod, double k, BarInput input, Instrument inst) {
    if (isDefaultInstrument(inst)) return kama(currentIndex, emaPeriod, k, input);
    return kama(currentIndex, emaPeriod, k, new BarSeriesKey(input, inst));
  }

  /** Calculates the Double Exponential Moving Average using an input value.  The intermediate EMA values are stored under keys
   * derived from the inputKey and period. */
  public Double dema(int currentIndex, int nPeriods, Object inputKey) {
    List l = bars;
    if (l == null) return null;
    if (destroyed) return null;
    if (currentIndex < nPeriods) return null;
    if (currentIndex >= l.size()) {
      int last = l.size()-1;
      int diff = currentIndex - last;
      if (diff >= nPeriods) return null;
      return dema(last, nPeriods-diff, inputKey);
    }
    if (nPeriods == 1) return getDouble(currentIndex, inputKey);

    StringBuilder buf = new StringBuilder();
    if (inputKey instanceof DataInput) {
      buf.append(((DataInput)inputKey).getInstanceName());
    } else {
      buf.append(inputKey);
    }
    // The first EMA is stored under "<name>$EMA:<n>" so that a second ema() call can treat it as
    // its own input series.
    buf.append("$EMA:").append(nPeriods);
    String DEMA_STORE = intern(buf.toString());

    Double v1 = ema(currentIndex, nPeriods, inputKey);
    setDouble(currentIndex, DEMA_STORE, v1);

    // The EMA of the EMA needs at least 2n bars of the first EMA. Below that, only the first EMA
    // is written and null is returned.
    if (currentIndex < 2*nPeriods || v1 == null) return null;
    Double v2 = ema(currentIndex, nPeriods, DEMA_STORE);
    if (v2 == null) return null;
    // DEMA = 2*EMA - EMA(EMA). For example 2*105 - 103 = 107.
    return 2*v1-v2;
  }

  /** Calculates the Triple Exponential Moving Average using an input value.  The intermediate EMA values are stored under keys
   * derived from the inputKey and period. */
  public Double tema(int currentIndex, int nPeriods, Object inputKey) {
    List l = bars;
    if (l == null) return null;
    if (destroyed) return null;
    if (currentIndex < nPeriods) return null;
    if (currentIndex >= l.size()) {
      int last = l.size()-1;
      int diff = currentIndex - last;
      if (diff >= nPeriods) return null;
      return tema(last, nPeriods-diff, inputKey);
    }
    if (nPeriods == 1) return getDouble(currentIndex, inputKey);

    String ikey, ikey2, ii;
    if (inputKey instanceof DataInput) {
      ii = ((DataInput)inputKey).getInstanceName();
    } else {
      ii = ""+inputKey;
    }
    // The first and second EMA levels use "$EMA" and "$$EMA" keys, so each level feeds the next
    // through stored values.
    ikey = intern(ii + "$EMA:" + nPeriods);

    Double ema1 = ema(currentIndex, nPeriods, inputKey);
    setDouble(currentIndex, ikey, ema1);
    if (currentIndex < 2 * nPeriods || ema1 == null) return null;

    ikey2 = intern(ii + "$$EMA:" + nPeriods);
    Double ema2 = ema(currentIndex, nPeriods, ikey);
    setDouble(currentIndex, ikey2, ema2);
    // Each EMA level needs n more bars. TEMA is defined only from index 3n.
    if (currentIndex < 3 * nPeriods || ema2 == null) return null;

    Double ema3 = ema(currentIndex, nPeriods, ikey2);
    if (ema3 == null) return null;
    // TEMA = 3*e1 - 3*e2 + e3. For example 3*105 - 3*103 + 102 = 108.
    return 3f*ema1 - 3f*ema2 + ema3;
  }

  /** Calculates the Triangular Moving Average (the SMA of the SMA) using an input value.  The intermediate SMA values are stored
   * under a key derived from the inputKey and period. */
  public Double tma(int currentIndex, int nPeriods, Object inputKey) {
    List l = bars;
    if (l == null) return null;
    if (destroyed) return null;
    if (currentIndex < nPeriods) return null;
    if (currentIndex >= l.size()) {
      int last = l.size()-1;
      int diff = currentIndex - last;
      if (diff >= nPeriods) return null;
      return tma(last, nPeriods-diff, inputKey);
    }
    if (nPeriods == 1) return getDouble(currentIndex, inputKey);

    StringBuilder buf = new StringBuilder();
    if (inputKey instanceof DataInput) {
      buf.append(((DataInput)inputKey).getInstanceName());
    } else {
      buf.append(inputKey);
    }
    buf.append("$SMA:").append(nPeriods);
    // The inner SMA is stored per bar so the outer SMA can average those stored values.
    String MA_STORE = intern(buf.toString());

    Double v1 = sma(currentIndex, nPeriods, inputKey);
    setDouble(currentIndex, MA_STORE, v1);

    // The outer SMA needs n inner values, so TMA starts at index 2n.
    if (currentIndex < 2*nPeriods || v1 == null) return null;
    Double v2 = sma(currentIndex, nPeriods, MA_STORE);
    if (v2 == null) return null;
    return v2;
  }

  /** Calculates the modified exponential moving average for the given parameters.  Once the MEMA has been calculated, it is stored
   * under a key derived from the inputKey and period. */
  public Double mema(int currentIndex, int nPeriods, Object inputKey) {
    List l = bars;
    if (l == null) return null;
    if (currentIndex < nPeriods) return null;
    if (destroyed) return null;
    if (currentIndex >= l.size()) {
      int last = l.size()-1;
      int diff = currentIndex - last;
      if (diff >= nPeriods) return null;
      return mema(last, nPeriods-diff, inputKey);
    }

    StringBuilder buf = new StringBuilder("MEMA:");
    if (inputKey instanceof DataInput) {
      buf.append(((DataInput)inputKey).getInstanceName());
    } else {
      buf.append(inputKey);
    }
    buf.append(':').append(nPeriods);
    String DEMA_STORE = intern(buf.toString());  //Store the current value at the specified input key

    Double emaVal = getDouble(currentIndex, DEMA_STORE);
    if (emaVal != null && isComplete(currentIndex)) {
      return emaVal;  //Already calculated
    }

    // Modified EMA uses k=1/n instead of 2/(n+1). For example n=4 gives k=0.25, which reacts more
    // slowly than a 4-period EMA (k=0.4).
    double k = 1.0 / nPeriods;

    Double prevClose = getDouble(currentIndex-1, DEMA_STORE);
    //Calculate the EMA (using the previous value):  EMA = Price(t) * k + EMA(t - 1) * (1 - k)
    if (prevClose == null) {
      int startIdx = 0;
      Object o = getDouble(startIdx, inputKey);
      while (o == null && startIdx < size()) {
        startIdx++;
        o = getDouble(startIdx, inputKey);
      }
      if (startIdx+nPeriods > currentIndex) return null;

      prevClose = sma(startIdx+nPeriods, nPeriods, inputKey);
      setDouble(startIdx+nPeriods, DEMA_STORE, prevClose);
      if (currentIndex == startIdx+nPeriods) return prevClose;
      for (int c=startIdx+nPeriods+1;c<currentIndex;c++) {
        Double val = getDouble(c, inputKey);
        // Unlike ema(), NaN inputs are skipped during the rebuild, so those bars get no stored
        // MEMA.
        if (val != null && !Double.isNaN(val.doubleValue())) {
          if (prevClose == null) prevClose = val;
          prevClose = ((val-prevClose) * k) + prevClose;
          setDouble(c, DEMA_STORE, prevClose);
        }
      }
    }
    Double val = getDouble(currentIndex, inputKey);
    if (val == null) return null;
    Double emaResult = null;
    if (Double.isNaN(val.doubleValue())) {
      emaResult = prevClose;
    } else {
      if (prevClose == null) return null;
      emaResult = ((val-prevClose) * k) + prevClose;
    }
    setDouble(currentIndex, DEMA_STORE, emaResult);
    return emaResult;
  }

  /** Calculates the smoothed moving average for the given parameters.  Once the SMMA has been calculated, it is stored under a
   * key derived from the inputKey and period. */
  public Double smma(int currentIndex, int nPeriods, Object inputKey) {
    List l = bars;
    if (l == null) return null;
    if (currentIndex < nPeriods) return null;
    if (destroyed) return null;
    if (currentIndex >= l.size()) {
      int last = l.size()-1;
      int diff = currentIndex - last;
      if (diff >= nPeriods) return null;
      return smma(last, nPeriods-diff, inputKey);
    }
    if (nPeriods == 1) return getDouble(currentIndex, inputKey);

    String ip;
    if (inputKey instanceof DataInput) {
      ip = ((DataInput)inputKey).getInstanceName();
    } else {
      ip = inputKey+"";
    }

    // Two columns per input and period: the smoothed value and the running sum it comes from.
    String SMMA_STORE = intern("SMMA:" + ip + ":" + nPeriods);  //Store the current value at the specified input key, which is the last value
    String SMMA_SUM = intern("SMMA:" + ip + ":" + nPeriods + ":SUM"); //The last sum

    Double smmaVal = getDouble(currentIndex, SMMA_STORE);
    if (smmaVal != null && isComplete(currentIndex)) {
      return smmaVal;  //Already calculated
    }

    Double last = getDouble(currentIndex-1, SMMA_STORE);
    Double lastSum = getDouble(currentIndex-1, SMMA_SUM);
    double sum = 0.0;
    int c, cnt = 0, idx;
    Double val;
    if (last == null || lastSum == null) {
      //We don't have one - need to initialize
      int startIdx = 0;
      Object o = getDouble(startIdx, inputKey);
      while (o == null && startIdx < size()) {
        startIdx++;
        o = getDouble(startIdx, inputKey);
      }
      if (startIdx+nPeriods > currentIndex) return null;

      idx = startIdx + nPeriods;
      // The seed walks back from startIdx+nPeriods and skips null or NaN values. Those still use
      // up a step, so the seed may average fewer than n values.
      for (c = 0;c < nPeriods;c++) {
        val = getDouble(idx, inputKey);
        if (val != null && !Double.isNaN(val.doubleValue())) {
          sum += val.doubleValue();
          cnt++;
          idx--;
        } else {
          idx--;
          continue;
        }
      }
      //Create the initial sum value
      lastSum = sum;
      last = sum / cnt;
      //store the values for next time
      setDouble(startIdx+nPeriods, SMMA_STORE, last);
      setDouble(startIdx+nPeriods, SMMA_SUM, lastSum);
      if (currentIndex == startIdx+nPeriods) return last;

      //
      //Now we go through all of the rest of the values
      //
      for (c = startIdx+nPeriods+1;c < currentIndex;c++) {
        val = getDouble(c, inputKey);
        if (val == null || Double.isNaN(val.doubleValue())) continue;

        //Now calculate the MA value with the next value
        lastSum = lastSum - last + val.doubleValue();
        last = lastSum / nPeriods;

        setDouble(c, SMMA_STORE, last);
        setDouble(c, SMMA_SUM, lastSum);
      }
    }
    
    Double val2 = getDouble(currentIndex, inputKey);
    if (val2 == null) return null;
    double newSum, result;
    // A NaN input keeps the previous SMMA and sum unchanged.
    if (Double.isNaN(val2.doubleValue())) {
      result = last;
    } else {
      newSum = lastSum - last + val2.doubleValue();
      result = newSum / nPeriods;
      lastSum = newSum;
    }
    setDouble(currentIndex, SMMA_STORE, result);
    setDouble(currentIndex, SMMA_SUM, lastSum);
    return result;
  }

  /** Calculates the Volume Weighted Moving Average for the given parameters using the supplied input value. */
  public Double vwma(int currentIndex, int nPeriods, Object inputKey) {
    List list = bars;
    if (list == null) return null;
    if (destroyed) return null;
    if (currentIndex < nPeriods) return null;
    if (currentIndex >= list.size()) return null;
    if (currentIndex < 0) return null;
    if (nPeriods == 1) return getDouble(currentIndex, inputKey);

    double accv = 0;
    double vol = 0;
    int c;
    Double value;
    
    for (c = 0;c < nPeriods;c++) {
      // Stops when the window runs off the start of the series instead of reading a negative
      // index.
      if (currentIndex < 0) return null;

      value = getDouble(currentIndex, inputKey);

      if (value == null || Double.isNaN(value.doubleValue())) {
        currentIndex--;
        continue;
      }

      BaseBar d = (BaseBar)list.get(currentIndex);
      
      // Each value is weighted by that bar's volume. For example values 10 and 20 with volumes 100
      // and 300 give (1000 + 6000)/400 = 17.5.
      accv += (value * d.getVolume());
      vol += d.getVolume();

      currentIndex--;
    }

    // Null when all sampled bars had zero volume or no usable value.
    if (vol == 0) return null;
    return accv/vol;
  }

  /** Returns the fast stochastic %K value for the specified index using the specified input value. */
  public Double stochasticK(int currentIndex, int nPeriods, Object inputKey) {
    // Needs nPeriods bars up to and including currentIndex, so index n-1 is the first valid one.
    if (currentIndex+1 < nPeriods) return null;
    if (destroyed) return null;
    Double high = highest(currentIndex, nPeriods, inputKey);
    Double low = lowest(currentIndex, nPeriods, inputKey);
    // A flat window (high == low) would divide by zero, so null is returned.
    if (high == null || low == null || high.doubleValue() == low.doubleValue()) return null;
    Double retval = getDouble(currentIndex, inputKey);
    if (retval == null) return null;
    // %K = 100*(value-low)/(high-low). For example low 100, high 110, value 105 gives 50.
    return 100d * ((retval - low) / (high - low));
  }

  /** Returns the fast stochastic %K value for the specified index using the high, low and close prices. */
  public Double stochasticK(int currentIndex, int nPeriods) {
    if (currentIndex+1 < nPeriods) return null;
    if (destroyed) return null;
    Double high = highest(currentIndex, nPeriods, BarInput.HIGH);
    Double low = lowest(currentIndex, nPeriods, BarInput.LOW);
    if (high == null || low == null || high.doubleValue() == low.doubleValue()) return null;
    double retval = getClose(currentIndex);
    return 100d * ((retval - low) / (high - low));
  }

  public Double stochasticK(int currentIndex, int nPeriods, BarInput input, Instrument inst) {
    if (inst == null) inst = instrument;
    if (currentIndex+1 < nPeriods) return null;
    if (destroyed) return null;
    Double high = highest(currentIndex, nPeriods, input, inst);
    Double low = lowest(currentIndex, nPeriods, input, inst);
    if (high == null || low == null || high.doubleValue() == low.doubleValue()) return null;
    Double retval = getDouble(currentIndex, input, inst);
    if (retval == null) return null;
    return 100d * ((retval - low) / (high - low));
  }

  public Double stochasticK(int currentIndex, int nPeriods, Instrument inst) {
    if (inst == null) inst = instrument;
    if (currentIndex+1 < nPeriods) return null;
    if (destroyed) return null;
    Double high = highest(currentIndex, nPeriods, BarInput.HIGH, inst);
    Double low = lowest(currentIndex, nPeriods, BarInput.LOW, inst);
    if (high == null || low == null || high.doubleValue() == low.doubleValue()) return null;
    double retval = getClose(currentIndex, inst);
    return 100d * ((retval - low) / (high - low));
  }

  /** Returns the highest value for the specified input over the period starting at the given currentIndex - nPeriods. This does not
   * cache the highest value. */
  public Double highest(int currentIndex, int nPeriods, Object inputKey) {
    // The window is the nPeriods bars ending at currentIndex, clamped to index 0. Early bars
    // therefore use a shorter window.
    int start = currentIndex - nPeriods + 1;
    if (start < 0) start = 0;
    double high = Double.NEGATIVE_INFINITY;
    Double temp;
    int count = 0;
    for (int i=start;i<=currentIndex;i++) {
      temp = getDouble(i, inputKey);
      if (temp != null) {
        if (temp > high) high = temp;
        count++;
      }
    }

    // Null when no bar in the window had a value, rather than returning the infinity seed.
    if (count == 0) {
      return null;
    } else {
      return high;
    }
  }

  /** Returns the lowest value for the specified input over the given period starting at the given currentIndex - nPeriods.
   * This does not cache the lowest value. */
  public Double lowest(int currentIndex, int nPeriods, BarInput input) {
    return lowest(currentIndex, nPeriods, input, instrument);
  }

  /** Returns the lowest value in the period starting at the given currentIndex - nPeriods. This does not cache the lowest value. */
  public Double lowest(int currentIndex, int nPeriods, Object inputKey) {
    int start = currentIndex - nPeriods + 1;
    if (start < 0) start = 0;
    double low = Double.POSITIVE_INFINITY;
    Double temp;
    int count = 0;
    for (int i=start;i<=currentIndex;i++) {
      temp = getDouble(i, inputKey);
      if (temp != null) {
        if (temp < low) low = temp;
        count++;
      }
    }

    if (count == 0) {
      return null;
    } else {
      return low;
    }
  }

  /** Returns the highest visible value, or null */
  public Double highestVisible(Object inputKey) {
    Double temp, max = null;

    int start = getStartIndex(), end = getEndIndex();
    for (int c=start;c<=end;c++) {
      temp = getDouble(c, inputKey);
      if (temp == null) {
        continue;
      } else if (max == null) {
        max = temp;
      } else {
        if (temp > max) max = temp;
      }
    }
    return max;
  }

  /** Returns the lowest visible value, or null */
  public Double lowestVisible(Object inputKey) {
    Double temp, min = null;

    int start = getStartIndex(), end = getEndIndex();
    for (int c=start;c<=end;c++) {
      temp = getDouble(c, inputKey);
      if (temp == null) {
        continue;
      } else if (min == null) {
        min = temp;
      } else {
        if (temp < min) min = temp;
      }
    }
    return min;
  }

  public Double sum(int currentIndex, int nPeriods, Object input) {
    int start = currentIndex - nPeriods + 1;
    if (start < 0) start = 0;
    double sum = 0;
    Double temp;
    for (int c=start;c<=currentIndex;c++) {
      temp = getDouble(c, input);
      if (temp != null) sum += temp;
    }
    return sum;
  }
  
  public Double highest(int currentIndex, int nPeriods, BarInput input, Instrument inst) {
    if (inst == null) inst = instrument;
    int start = currentIndex - nPeriods + 1;
    if (start < 0) start = 0;
    double high = Double.NEGATIVE_INFINITY;
    Double temp;
    int count = 0;
    for (int i=start;i<=currentIndex;i++) {
      temp = getDouble(i, input, inst);
      if (temp != null && !Double.isNaN(temp.doubleValue())) {
        if (temp.doubleValue() > high) high = temp;
        count++;
      }
    }

    if (count == 0) {
      return null;
    } else {
      return high;
    }
  }

  public Double lowest(int currentIndex, int nPeriods, BarInput input, Instrument inst) {
    if (inst == null) inst = instrument;
    int start = currentIndex - nPeriods + 1;
    if (start < 0) start = 0;
    double low = Double.POSITIVE_INFINITY;
    Double temp;
    int count = 0;
    for (int i=start;i<=currentIndex;i++) {
      temp = getDouble(i, input, inst);
      if (temp != null && !Double.isNaN(temp.doubleValue())) {
        if (temp < low) low = temp;
        count++;
      }
    }

    if (count == 0) {
      return null;
    } else {
      return low;
    }
  }

  /** Returns the highest visible value, or null */
  public Double highestVisible(BarInput inputKey, Instrument inst) {
    if (inst == null) inst = instrument;
    Double temp, max = null;

    int start = getStartIndex(), end = getEndIndex();
    for (int c=start;c<=end;c++) {
      temp = getDouble(c, inputKey, inst);
      if (temp == null || Double.isNaN(temp.doubleValue())) {
        continue;
      } else if (max == null) {
        max = temp;
      } else {
        if (temp > max) max = temp;
      }
    }
    return max;
  }

  /** Returns the lowest visible value, or null */
  public Double lowestVisible(BarInput inputKey, Instrument inst) {
    if (inst == null) inst = instrument;
    Double temp, min = null;

    int start = getStartIndex(), end = getEndIndex();
    for (int c=start;c<=end;c++) {
      temp = getDouble(c, inputKey, inst);
      if (temp == null || Double.isNaN(temp.doubleValue())) {
        continue;
      } else if (min == null) {
        min = temp;
      } else {
        if (temp < min) min = temp;
      }
    }
    return min;
  }

  public Double sum(int currentIndex, int nPeriods, BarInput input, Instrument inst) {
    if (inst == null) inst = instrument;
    int start = currentIndex - nPeriods + 1;
    if (start < 0) start = 0;
    double sum = 0;
    Double temp;
    for (int c=start;c<=currentIndex;c++) {
      temp = getDouble(c, input, inst);
      if (temp != null && !Double.isNaN(temp.doubleValue())) sum += temp;
    }
    return sum;
  }

  /** Returns swing points for the data series */
  public List calcSwingPoints(boolean isHigh, int numberAround) {
    List l = bars;
    if (l == null) return null;
    return calcSwingPoints(isHigh, numberAround, l.size());
  }

  /** Returns swing points for the last numberOfBars on the data series */
  public List calcSwingPoints(boolean isHigh, int numberAround, int numberOfBars) {
    List l = bars;
    if (l == null) return null;
    if (numberOfBars <= 0) return null;
    List points = new ArrayList();

    int extent = l.size() - numberOfBars;
    if (extent < 0) extent = 0;
    // Candidates start numberAround-1 bars into the range and stop numberAround bars before the
    // end, so both sides have room to check.
    for (int i=extent+numberAround-1;i<l.size()-numberAround;i++) {
      SwingPoint sp = findSwingPoint(i, isHigh, numberAround);
      if (sp != null) {
        points.add(sp);
        // After a hit the loop skips numberAround bars. Nearby ties next to a found swing are not
        // reported again.
        i += numberAround-1;
      }
    }
    return points;
  }

  /** Returns swing points for the data series */
  public List calcSwingPoints(int numberAround) {
    List l = bars;
    if (l == null) return null;
    return calcSwingPoints(numberAround, l.size());
  }

  /** Returns swing points for the last numberOfBars on the data series */
  public List calcSwingPoints(int numberAround, int numberOfBars) {
    List l = bars;
    if (l == null) return null;
    if (numberOfBars <= 0) return null;
    List points = new ArrayList();

    int extent = l.size() - numberOfBars;
    if (extent < 0) extent = 0;

    for (int i=extent+numberAround-1;i<l.size()-numberAround;i++) {
      SwingPoint sp = findSwingPoint(i, true, numberAround);
      if (sp != null) {
        points.add(sp);
        i += numberAround-1;
      }
    }

    for (int i=extent+numberAround-1;i<l.size()-numberAround;i++) {
      SwingPoint sp = findSwingPoint(i, false, numberAround);
      if (sp != null) {
        points.add(sp);
        i += numberAround-1;
      }
    }
    // Highs and lows are found in separate passes, so the combined list is sorted before it is
    // returned.
    CommonUtil.sortList(points);
    return points;
  }

  /** Checks to see if the specified index is a swing high or swing low using numberAround to determine the
   * window */
  private SwingPoint findSwingPoint(int index, boolean isHigh, int numberAround) {
    List l = bars;
    if (l == null) return null;
    if (index >= l.size()) return null;
    float value;
    int c, count, rightCount, extent = l.size();
    // An incomplete last bar is excluded from the right-hand check, so a forming bar cannot
    // confirm or break a swing.
    if (!((BaseBar)l.get(extent-1)).isComplete()) extent--;  //An incomplete last bar is not checked
    if (isHigh) {
      value = useRealPrices ? ((BaseBar)l.get(index)).getHighPrice() : ((BaseBar)l.get(index)).getHighValue(barData, barType);
      count = 0;
      for (c=index-1;c>=0;c--) {
        BaseBar d = (BaseBar)l.get(c);
        float v2 = useRealPrices ? d.getHighPrice() : d.getHighValue(barData, barType);
        // The left scan stops at the first strictly higher bar. Equal highs count toward the
        // swing, so flat tops qualify.
        if (v2 > value) {
          break;
        } else {
          count++;
        }
      }
      if (count < numberAround) return null;

      //now check in the other direction
      rightCount = 0;
      for (c=index+1;c<extent;c++) {
        BaseBar d = (BaseBar)l.get(c);
        float v2 = useRealPrices ? d.getHighPrice() : d.getHighValue(barData, barType);
        if (v2 > value) {
          break;
        } else {
          rightCount++;
        }
      }
      if (rightCount < numberAround) return null;
      
      return new SwingPoint(isHigh, index, getStartTime(index), value, count, rightCount);
    } else {
      value = useRealPrices ? ((BaseBar)l.get(index)).getLowPrice() : ((BaseBar)l.get(index)).getLowValue(barData, barType);

      count = 0;
      for (c=index-1;c>=0;c--) {
        BaseBar d = (BaseBar)l.get(c);
        float v2 = useRealPrices ? d.getLowPrice() : d.getLowValue(barData, barType);
        if (v2 < value) {
          break;
        } else {
          count++;
        }
      }
      if (count < numberAround) return null;

      rightCount = 0;
      for (c=index+1;c<extent;c++) {
        BaseBar d = (BaseBar)l.get(c);
        float v2 = useRealPrices ? d.getLowPrice() : d.getLowValue(barData, barType);
        if (v2 < value) {
          break;
        } else {
          rightCount++;
        }
      }
      if (rightCount < numberAround) return null;
      return new SwingPoint(isHigh, index, getStartTime(index), value, count, rightCount);
    }
  }

  /** Calculates the Kaufman's Adaptive MA average for the given parameters using the supplied input value.  The KAMA is stored
   * under a key derived from the inputKey and period.
   */
  public Double kama(int currentIndex, int erPeriod, Object inputKey) {
    Double startVal = getDouble(currentIndex, inputKey);
    Double endVal = getDouble(currentIndex-erPeriod, inputKey);
    if (startVal == null || endVal == null) return null;

    if (erPeriod == 1) return getDouble(currentIndex, inputKey);

    // Efficiency ratio is net change over the summed bar-to-bar moves. It is 1 for a straight move
    // and near 0 for noise.
    double change = Math.abs(startVal - endVal), volatility=0.0;
    Double v1, v2;
    for (int i=currentIndex-erPeriod;i<currentIndex;i++) {
      v1 = getDouble(i, inputKey);
      v2 = getDouble(i+1, inputKey);
      if (v1 == null || v2 == null) continue;

      volatility += Math.abs(v1 - v2);
    }

    //Calculate the Efficiency Ratio
    double er = change / volatility;

    // These are the fast and slow smoothing constants 2/(N+1) for 2 and 30 periods.
    double fast = 2.0 / 3;
    double slow = 2.0 / 31;

    double sc = er * (fast-slow) + slow;
    // The squared scaled constant becomes the KAMA factor. For example er=1 gives c=(2/3)^2 =
    // 0.444, and er=0 gives (2/31)^2 = 0.0042.
    double c = sc * sc;

    return kama(currentIndex, erPeriod, c, inputKey);
  }

  /** Calculates the Kaufman's Adaptive MA average for the given parameters using the supplied input value.  The KAMA is stored
   * under a key derived from the inputKey and period.  This version accepts a smoothing constant (c) used instead
   * of the er period and fast, slow EMA periods.
   */
  public Double kama(int currentIndex, int emaPeriod, double c, Object inputKey) {
    List l = bars;
    if (l == null) return null;
    if (currentIndex < emaPeriod) return null;
    if (currentIndex >= l.size()) {
      int last = l.size()-1;
      int diff = currentIndex - last;
      if (diff >= emaPeriod) return null;
      return kama(last, emaPeriod-diff, c, inputKey);
    }

    StringBuilder buf = new StringBuilder("KAMA:");
    if (inputKey instanceof DataInput) {
      buf.append(((DataInput)inputKey).getInstanceName());
    } else {
      buf.append(inputKey);
    }
    buf.append(':').append(emaPeriod);
    String KAMA_STORE = intern(buf.toString());  //Store the current value at the specified input key

    //Return the value if it's already there
    Double kamaVal = getDouble(currentIndex, KAMA_STORE);
    if (kamaVal != null && isComplete(currentIndex)) {
      return kamaVal;
    }

    Double prevKama;
    prevKama = getDouble(currentIndex-1, KAMA_STORE);

    Double value;
    if (prevKama == null) {
      //Calculate the initial prev MA value
      int startIdx = 0;
      while (getDouble(startIdx, inputKey) == null && startIdx < size()) startIdx++;
      if (startIdx+emaPeriod > currentIndex) startIdx = currentIndex-emaPeriod;
      prevKama = sma(startIdx+emaPeriod, emaPeriod, inputKey);
      if (prevKama == null) {
        CommonUtil.log.warning("DataSeriesImpl::kama() KAMA prevMA is null! index: " + currentIndex + " period: " + emaPeriod + " input: " + inputKey);
        return null;
      }
      setDouble(startIdx+emaPeriod, KAMA_STORE, prevKama);
      //Calculate all of the MA values up to the current index
      for (int c2=startIdx+emaPeriod+1;c2<currentIndex;c2++) {
        value = getDouble(c2, inputKey);
        if (value == null || Double.isNaN(value.doubleValue())) continue;
        // KAMA step: move toward the input by fraction c.
        prevKama = prevKama + c * (value - prevKama);
        setDouble(c2, KAMA_STORE, prevKama);
      }
    }

    //Now calculate the current MAVal
    value = getDouble(currentIndex, inputKey);
    if (value == null) return null;
    Double maVal = null;
    if (Double.isNaN(value.doubleValue())) {
      maVal = prevKama;
    } else {
      maVal = prevKama + c * (value - prevKama);
    }
    setDouble(currentIndex, KAMA_STORE, maVal);
    return maVal;
  }

  public int getStartIndex() {
    return startIndex;
  }

  public int getEndIndex() {
    return endIndex;
  }

  public void setStartIndex(int startIndex) {
    // Skips recomputation only when the index is unchanged and a time has already been computed. 0
    // means "not yet computed".
    if (this.startIndex == startIndex && visibleStartTime != 0) return;
    this.startIndex = startIndex;
    visibleStartTime = getStartTime(this.startIndex);
  }

  public void setEndIndex(int endIndex) {
    if (this.endIndex == endIndex && visibleEndTime != 0) return;
    this.endIndex = endIndex;
    visibleEndTime = getEndTime(this.endIndex);
  }

  public void refreshVisibleTimes() {
    visibleStartTime = getStartTime(startIndex);
    visibleEndTime = getEndTime(endIndex);
  }

  /** Returns the visible start date 
   * @return long */
  public long getVisibleStartTime() {
    return visibleStartTime;
  }

  /** Returns the visible end date 
     * @return long */
  public long getVisibleEndTime() {
    BarSize bs = barSize;
    List l = bars;
    if (bs == null || l == null) return visibleEndTime;
    // Bars of variable size report the live end time of the last bar, since it can grow. Fixed
    // sizes use the cached value.
    if (!bs.isFixedSize() && (endIndex == l.size()-1)) {
      return ((BaseBar)l.get(endIndex)).getEndTime();
    }
    return visibleEndTime;
  }

  /** Returns true if the visible end index includes the latest bar. */
  public boolean isLatestData() {
    if (endIndex < bars.size()-1) return false;
    return true;
  }

  protected Enums$BarType getBarType() {
    return barType;
  }

  protected void setBarType(Enums$BarType barType) {
    this.barType = barType;
  }

  public void setComplete(int index) {
    setComplete(index, true);
  }

  /** Sets the complete flag for the specified index */
  public void setComplete(int index, boolean isComplete) {
    // The forming last bar cannot be marked complete until isLastBarComplete() agrees.
    if (index == size()-1 && !isLastBarComplete()) return;
    synchronized(slots) {
      ToggleFlags slot = getSlotForWrite(index);
      if (slot != null) slot.ready = isComplete;
    }
  }

  /** Returns true if the bar at the specified index is complete */
  public boolean isComplete(int index)  {
    synchronized(slots) {
      ToggleFlags slot = getSlot(index);
      if (slot == null) return false;
      return slot.ready;
    }
  }

  public void setComplete(int index, Object key) {
     setComplete(index, key, true);
  }

  /** Returns true if the boolean specified by key is true */

  public boolean isComplete(int index, Object key) {
    synchronized (slots) {
      ToggleFlags slot = getSlot(index);
      if (slot == null) return false;
      if (slot.isBusy()) {
        EnabledFlags s2 = (EnabledFlags)slot;
        int k = getBooleanKey(key);
        if (k < 0 || k >= s2.flags.length) return false;
        return s2.flags[k];
      }
      return false;
    }
  }

  public void setComplete(int index, Object key, boolean val) {
    if (index < 0) return;
    synchronized(slots) {
      int k = getBooleanKey(key);
      if (k < 0) {
        // Boolean, path-break and signal keys share one counter and one flags array per slot. Each
        // kind keeps its own key map but gets a distinct column.
        k = booleanKeyCount;
        booleanKeys.put(key, k);
        booleanKeyCount++;
      }

      EnabledFlags slot = getValueSlotForWrite(index);
      // Older slots are widened to the current column count, and new columns start false.
      if (slot.flags.length < booleanKeyCount) {
        boolean newFlags[] = new boolean[booleanKeyCount];
        for (int i=0;i<booleanKeyCount;i++) {
          if (slot.flags != null && i < slot.flags.length) {
            newFlags[i] = slot.flags[i];
          } else {
            newFlags[i] = false;
          }
        }
        slot.flags = newFlags;
      }
      slot.flags[k] = val;
    }
  }

  /** Returns true if a path break is set for the key at the specified index */
  public boolean isPathBreak(int index, Object key)  {
    synchronized(slots) {
      ToggleFlags slot = getSlot(index);
      if (slot == null) return false;
      if (slot.isBusy()) {
        EnabledFlags s2 = (EnabledFlags)slot;
        int k = getPathBreakKey(key);
        if (k < 0 || k >= s2.flags.length) return false;
        return s2.flags[k];
      }
      return false;
    }
  }

  public void setPathBreak(int index, Object key, boolean val) {
    if (index < 0) return;
    synchronized(slots) {
      int k = getPathBreakKey(key);
      if (k < 0) {
        k = booleanKeyCount;
        pathBreakKeys.put(key, k);
        booleanKeyCount++;
      }
      EnabledFlags slot = getValueSlotForWrite(index);
      if (slot.flags.length < booleanKeyCount) {
        boolean newFlags[] = new boolean[booleanKeyCount];
        for (int i=0;i<booleanKeyCount;i++) {
          if (slot.flags != null && i < slot.flags.length) {
            newFlags[i] = slot.flags[i];
          } else {
            newFlags[i] = false;
          }
        }
        slot.flags = newFlags;
      }
      slot.flags[k] = val;
    }
  }

  /** Returns true if the signal for the key is triggered at the specified index */
  public boolean isSignalTriggered(int index, Object key)  {
    synchronized(slots) {
      ToggleFlags slot = getSlot(index);
      if (slot == null) return false;
      if (slot.isBusy()) {
        EnabledFlags s2 = (EnabledFlags)slot;
        int k = getSignalKey(key);
        if (k < 0 || k >= s2.flags.length) return false;
        return s2.flags[k];
      }
      return false;
    }
  }

  public void setSignalTriggered(int index, Object key, boolean val) {
    if (index < 0) return;
    synchronized(slots) {
      int k = getSignalKey(key);
      if (k < 0) {
        k = booleanKeyCount;
        signalKeys.put(key, k);
        booleanKeyCount++;
      }
      EnabledFlags slot = getValueSlotForWrite(index);
      if (slot.flags.length < booleanKeyCount) {
        boolean newFlags[] = new boolean[booleanKeyCount];
        for (int i=0;i<booleanKeyCount;i++) {
          if (slot.flags != null && i < slot.flags.length) {
            newFlags[i] = slot.flags[i];
          } else {
            newFlags[i] = false;
          }
        }
        slot.flags = newFlags;
      }
      slot.flags[k] = val;
      // Clearing a signal also unmarks it in the data context, so signal display stays in sync
      // with the flag.
      if (!val && context != null) {
        DataContextImpl dc = (DataContextImpl)context.getDataContext();
        if (dc != null) {
          dc.unmarkSignal(index, key);
        }
      }
    }
  }

  /** Returns true if the last bar is considered complete */
  public boolean isLastBarComplete() {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return false;
    BaseBar b = (BaseBar)l.get(l.size()-1);
    if (!b.isComplete()) return false;
    // In replay, a fixed-size bar counts as complete only once replay time reaches its end time.
    if (getBarSize().isFixedSize() && instrument.isReplay()) {
      return b.getEndTime() <= instrument.getCurrentTime();
    }
    return true;
  }

  /** Returns true if the bar at the specified index is complete.  Any bar prior to the last bar is
   * considered complete. */
  public boolean isBarComplete(int index) {
    // Every bar before the last is treated as complete without checking its flag.
    if (index < size()-1) return true;
    return this.isLastBarComplete();
  }

  /** Sets the double value for the last item in the series */
  public void setDouble(Object key, Double value) {
    setDouble(bars.size()-1, key, value);
  }

  /** Sets the int value for the last item in the series */
  public void setInt(Object key, int value) {
    setInt(bars.size()-1, key, value);
  }

  /** Sets the boolean value for the last item in the series */
  public void setBoolean(Object key, Boolean value) {
    setBoolean(bars.size()-1, key, value);
  }

  /** Sets the object value specified by key for the last item in the series */
  public void setValue(Object key, Object value) {
    setValue(bars.size()-1, key, value);
  }

  /** Sets the bar color for the last bar */
  public void setPriceBarColor(Color color) {
    setPriceBarColor(bars.size()-1, color);
  }

  /** Sets the bar color specified by key for the last item in the series */
  public void setBarColor(Object key, Color color) {
    setBarColor(bars.size()-1, key, color);
  }

  /** Sets the double value for the specified item. The parameter key can be any object including any of the pre-defined
   * BarInput values. */
  public void setDouble(int index, Object key, Double value) {
    if (index < 0 || key == null) return;
    List l = bars;
    if (l == null) return;

    Double oldVal = null;
    synchronized(slots) {
      // A key gets a column the first time it is written. The column is doubleKeyCount at that
      // moment, so columns stay dense and are never reused until reset() or destroy().
      int k = getDoubleKey(key);
      if (k == -1)  {
        k = doubleKeyCount;
        doubleKeys.put(key, k);
        doubleKeyCount++;
      }

      EnabledFlags slot = getValueSlotForWrite(index);
      // Slots written before a newer key was added have shorter arrays. They are widened here, and
      // the new columns are filled with NaN so they read as undefined.
      if (slot.doubles.length < doubleKeyCount) {
        double newFlags[] = new double[doubleKeyCount];
        for (int i=0;i<doubleKeyCount;i++) {
          if (slot.doubles != null && i < slot.doubles.length) {
            newFlags[i] = slot.doubles[i];
          } else {
            newFlags[i] = Double.NaN;
          }
        }
        slot.doubles = newFlags;
      }

      // The old value is read before the overwrite so the change event can carry it. A NaN old
      // value is reported as null.
      oldVal = slot.doubles[k];
      if (Double.isNaN(oldVal.doubleValue())) oldVal = null;
      // Null is stored as NaN, and the readers turn NaN back into null. So a real NaN value cannot
      // be told apart from "not set".
      slot.doubles[k] = value == null ? Double.NaN : value;
    }
    // Listeners hear only about real changes, and only when notifyOnChange is on or the write hits
    // the last bar. Changes wait in pendingChanges until fireChanges() sends them, so a write
    // never calls the listener directly.
    if ((notifyOnChange || index == l.size()-1) && listener != null && !CommonUtil.areEqual(value, oldVal)) {
      synchronized(pendingChanges) {
        pendingChanges.add(new ValueChange(key, value, oldVal));
      }
    }

    // Writes past the last bar (for example a value projected forward) raise lookahead to the
    // largest such distance. The "latest value" lookups start their backward search that far
    // ahead.
    int diff = index - (l.size() - 1);
    if (diff > 0) {
      if (diff > lookahead) lookahead = diff;
    }
  }

  public double getDouble(int index, Object key, double defaultValue) {
    Double d = getDouble(index, key);
    if (d == null) return defaultValue;
    return d.doubleValue();
  }

  public double[] getDoubles(int start, int end, Object key) {
    return getDoubles(start, end, key, instrument);
  }

  /** Returns the double values for the key over the given index range */
  public double[] getDoubles(int start, int end, Object key, Instrument inst) {
    if (end <= start) return new double[0];
    if (start < 0) start = 0;
    int idx = 0;
    int k = getDoubleKey(key);
    // A registered double key reads stored columns. Missing slots and columns come back as NaN,
    // and positions past the stored slots are NaN-filled.
    if (k >= 0) {     //Indicates a custom input
      double q[] = new double[end - start+1];
      if (end >= slots.size()) end = slots.size()-1;
      ToggleFlags slot;
      EnabledFlags s1;
      for (int c=start;c <= end;c++) {
        slot = (ToggleFlags)slots.get(c);
        if (slot == null || !slot.isClosed()) {
          q[idx] = Double.NaN;
          idx++;
          continue;
        }
        s1 = (EnabledFlags)slot;
        if (k >= s1.doubles.length) {
          //Not defined in the data
          q[idx] = Double.NaN;
        } else {
          q[idx] = s1.doubles[k];
        }
        idx++;
      }
      for (int i=idx;i<q.length;i++) {
        q[i] = Double.NaN;
      }
      return q;
    } else if (key instanceof BarInput) {
      // Bar inputs read the default or other instrument's bars. The array keeps its full requested
      // length, and entries past the last bar stay 0 here.
      double q[] = new double[end - start+1];
      List l = bars;
      if (!isDefaultInstrument(inst)) l = getInstrumentBars(inst);
      if (CommonUtil.isEmpty(l)) return q;
      if (end >= l.size()) end = l.size()-1;
      for (int c=start;c <= end;c++) {
        BaseBar d = (BaseBar)l.get(c);
        if (d != null) {
          if (key == BarInput.TR) {
            // True range for index 0 has no previous bar, so it falls back to high-low.
            q[idx] = inst.round((double)trueRange(d, c > 0 ? (BaseBar)l.get(c-1) : null, inst));
          } else {
            q[idx] = d.getInputValueAsDouble(inst, (BarInput)key, barData, barType);
          }
        }
        idx++;
      }
      for (int i=idx;i<q.length;i++) {
        q[i] = Double.NaN;
      }
      return q;
    } else if (key instanceof DataInput) {
      if (context == null) return null;
      DataInput di = (DataInput)key;
      return di.getDoubleValues(context.getGraph(), start, end);
    } else if (key instanceof BarSeriesKey) {
      BarSeriesKey bsk = (BarSeriesKey)key;
      return getDoubles(start, end, bsk.getBarInput(), bsk.getInstrument());
    }
    return null;
  }

  /** Returns the double value for the specified item. */
  public Double getDouble(int index, Object key) {
    
    if (index < 0 || key == null) return null;

    // Bar inputs and DataInput keys are resolved directly and never touch the stored columns.
    if (key instanceof BarInput) {
      return getDouble(index, (BarInput)key, instrument);
    } else if (key instanceof DataInput) {
      if (context == null) return null;
      return ((DataInput)key).getDoubleValue(context.getGraph(), index);
    }
    
     synchronized(slots) {
      int k = getDoubleKey(key);
      if (k != -1) {
        ToggleFlags slot = getSlot(index);
        if (slot == null || !slot.isClosed()) return null;
        EnabledFlags s1 = (EnabledFlags)slot;
        if (k >= s1.doubles.length) {
          //Not defined in the data
          return null;
        }
        double d = s1.doubles[k];
        if (Double.isNaN(d)) {
          return null;
        }
        return d;
      }
    }
    
    // BarSeriesKey is checked after the stored columns, so a value stored under such a key wins
    // over the bar data.
    if (key instanceof BarSeriesKey) {
      BarSeriesKey bsk = (BarSeriesKey)key;
      return getDouble(index, bsk.getBarInput(), bsk.getInstrument());
    }

    return null;
  }

  /** Returns the double value for the specified item. */
  public Double getDouble(int index, BarInput input, Instrument inst) {
    if (inst == null) inst = instrument;
    if (input == BarInput.TR) {
      Float tr = getTrueRange(index, inst);
      if (tr == null) return null;
      return inst.round(tr.doubleValue());
    }
    BaseBar bar = getBar(index, inst);
    if (bar == null) return null;
    // With real prices, high and low come from the raw bar prices rather than the bar-type values.
    // Other inputs are unaffected.
    if (useRealPrices) {
      if (input == BarInput.LOW) {
        return (double)bar.getLowPrice();
      } else if (input == BarInput.HIGH) {
        return (double)bar.getHighPrice();
      }
    }

    return bar.getInputValueAsDouble(inst, input, barData, barType);
  }

  /** Returns the double value for the specified item. */
  public Double getDouble(long time, Object key) {
    int idx = findIndex(time);
    if (idx < 0) return null;
    return getDouble(idx, key);
  }

  /** Returns the double value for the specified item. */
  public Double getDouble(long time, BarInput input, Instrument inst) {
    int idx = findIndex(time);
    if (idx < 0) return null;
    return getDouble(idx, input, inst);
  }

  /** Returns the latest double value in the series that has been defined, or null if no values have been set. */
  public Double getDouble(Object key) {
    // Searches back from the furthest index written ahead of the bars (size+lookahead-1), at most
    // 100 bars. A value set further back reads as null.
    int idx = bars.size() + lookahead - 1, level = 0;
    Double d;
    for (int i=idx;i>0;i--) {
      d = getDouble(i, key);
      if (d != null) return d;
      if (++level >= 100) break;
    }
    
    // With a lookahead over 100 the first scan may never reach the bars, so a second 100-bar scan
    // starts at the end of the bars.
    if (lookahead > 100) {
      //Search back from the end of the bars as well
      int i = bars.size();
      level = 0;
      while (i > 0) {
        d = getDouble(i, key);
        if (d != null) return d;
        i--;
        if (++level >= 100) break;
      }
    }
    return null;
  }

  /** Returns the double value for the specified item. */
  public Double getDouble(BarInput input, Instrument inst) {
    if (CommonUtil.isEmpty(bars)) return null;
    return getDouble(bars.size()-1, input, inst);
  }

  /** Sets a Float value for the specified key.*/
  public void setFloat(int index, Object key, Float value) {
    if (value == null) {
      setDouble(index, key, null);
    } else {
      setDouble(index, key, CommonUtil.doubleValue(value));
    }
  }

  /** Sets a Float value for the specified key on the most recent bar.*/
  public void setFloat(Object key, Float value) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return;
    if (value == null) {
      setDouble(l.size()-1, key, null);
    } else {
      setDouble(l.size()-1, key, CommonUtil.doubleValue(value));
    }
  }

  /** Returns a Float value for the specified key, or null if no value is defined. */
  public Float getFloat(int index, Object key) {
    if (index < 0 || key == null) return null;

    synchronized(slots) {
      int k = getDoubleKey(key);
      if (k != -1) {
        ToggleFlags slot = getSlot(index);
        if (slot == null || !slot.isClosed()) return null;
        EnabledFlags s1 = (EnabledFlags)slot;
        if (k >= s1.doubles.length) {
          //Not defined in the data
          return null;
        }
        double d = s1.doubles[k];
        if (Double.isNaN(d)) {
          return null;
        }
        return (float)d;
      }
    }

    if (key instanceof BarSeriesKey) {
      BarSeriesKey bsk = (BarSeriesKey)key;
      return getFloat(index, bsk.getBarInput(), bsk.getInstrument());
    }

    // Stored double columns are checked first, then bar inputs, DataInput, and finally the object
    // columns.
    if (key instanceof BarInput) {
      return getFloat(index, (BarInput)key, instrument);
    } else if (key instanceof DataInput) {
      if (context == null) return null;
      return ((DataInput)key).getFloatValue(context.getGraph(), index);
    }

    Object v = getValue(index, key);
    if (v == null) return null;
    return CommonUtil.asFloat(v);
  }

  public float getFloat(int index, Object key, float defaultValue) {
    Float f = getFloat(index, key);
    if (f == null) return defaultValue;
    return f.floatValue();
  }

  /** Returns a Float value for the specified key, or null if no value is defined. */
  public Float getFloat(long time, Object key) {
    int idx = findIndex(time);
    if (idx < 0) return null;
    return getFloat(idx, key);
  }

  /** Returns the latest Float value for the specified key, or null if no value is defined. */
  public Float getFloat(Object key) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return null;
    int idx = l.size() + lookahead - 1, level = 0;
    Float f;
    for (int i=idx;i>0;i--) {
      f = getFloat(i, key);
      if (f != null) return f;
      if (++level >= 100) break;
    }
    return null;
  }

  /** Returns a Float value for the specified key, or null if no value is defined. */
  public Float getFloat(int index, BarInput input, Instrument inst) {
    if (input == BarInput.TR) {
      return getTrueRange(index, inst);
    }
    BaseBar bar = getBar(index, inst);
    if (bar == null) return null;
    float f = bar.getInputValue(input, barData, barType);
    // A zero bar value is reported as null, so a real zero price reads as undefined through this
    // path.
    if (f == 0) return null;
    return f;
  }

  public Float getFloat(long time, BarInput input, Instrument inst) {
    int idx = findIndex(time);
    if (idx < 0) return null;
    return getFloat(idx, input, inst);
  }

  public Float getFloat(BarInput input, Instrument inst) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return null;
    return getFloat(l.size()-1, input, inst);
  }

  /** Returns the index for the specified time */
  public int findIndex(long time) {
    synchronized(this) {
      Map map = indexByTime;
      if (map != null) {
        Integer idx = (Integer)map.get(time);
        if (idx != null) return idx;
      }
      int idx = -1;
      boolean cacheable = true;
      // Times after the last bar are resolved by stepping through extrapolated start times, up to
      // 1000 bars. These answers depend on the time axis and are never cached.
      if (time > getEndTime()) {
        // Times after the last bar are not cached
        cacheable = false;
        // If no extrapolated bar starts after the time within 1000 bars, the answer is size().
        idx = size();
        for (int i=size();i<size()+1000;i++) {
          if (getStartTime(i) > time) {
            idx = i-1;
            break;
          }
        }
      } else {
        idx = BarAggregator.findBarIndex(bars, time);
      }
      // Negative results (time not found) are not cached.
      if (idx < 0) return idx;
      
      if (cacheable) {
        if (map == null) {
          map = new HashMap(500);
        }
        map.put(time, idx);
        indexByTime = map;
      }
      return idx;
    }
  }

  /** Returns an integer value for the specified item.  If there is no value, 0 is returned. */
  public int getInt(int index, Object key) {
    if (index < 0) return 0;

    return CommonUtil.toInt(getDouble(index, key));
  }

  /** Sets an integer value for the specified item */
  public void setInt(int index, Object key, int value) {
    if (index < 0) return;

    setDouble(index, key, Double.valueOf(value));
  }

  /** Sets a boolean value for the specified item */
  public void setBoolean(int index, Object key, Boolean value) {
    if (index < 0) return;

    setValue(index, key, value);
  }

  /** Returns the boolean value for the specified item, or the passed in default value if null */
  public boolean getBoolean(int index, Object key, boolean defaultValue) {
    Boolean b = getBoolean(index, key);
    if (b == null) return defaultValue;
    return b.booleanValue();
  }

  /** Returns the boolean value for the specified item, or null if not defined */
  public Boolean getBoolean(int index, Object key) {
    if (index < 0) return null;
    Object obj = getValue(index, key);
    if (obj == null) return null;
    if (!(obj instanceof Boolean)) {
      return null;
    }
    return (Boolean) obj;
  }

  /** Sets an object value for the specified item. The parameter key can be any object including any of the pre-defined BarInput
   * values. */
  public void setValue(int index, Object key, Object value) {
    if (index < 0) return;

    Object oldVal = null;
    List l = bars;
    if (l == null) return;
    synchronized(slots) {
      int k = getValueKey(key);
      if (k == -1)  {
        k = valueKeyCount;
        valueKeys.put(key, k);
        valueKeyCount++;
      }

      EnabledFlags slot = getValueSlotForWrite(index);
      if (slot.objects.length < valueKeyCount) {
        Object newFlags[] = new Object[valueKeyCount];
        for (int i=0;i<valueKeyCount;i++) {
          if (i < slot.objects.length) {
            newFlags[i] = slot.objects[i];
          }
        }
        slot.objects = newFlags;
      }

      oldVal = slot.objects[k];
      slot.objects[k] = value;
    }
    if ((notifyOnChange || index == l.size()-1) && listener != null && !CommonUtil.areEqual(value, oldVal)) {
      synchronized(pendingChanges) {
        pendingChanges.add(new ValueChange(key, value, oldVal));
      }
    }

    int diff = index - (l.size() - 1);
    if (diff > 0) {
      if (diff > lookahead) lookahead = diff;
    }
  }

  public Object[] getValues(int start, int end, Object key) {
    return getValues(start, end, key, instrument);
  }

  public Object[] getValues(int start, int end, Object key, Instrument inst) {
    int k, idx = 0;
    if (start < 0) start = 0;
    Object q[] = new Object[end - start + 1];

    k = getValueKey(key);
    // A key with no object column is a built-in input. Otherwise the stored objects are read, and
    // slots failing isReady() give null.
    if (k < 0) {    //Indicates a built in input on the BaseBar or something else
      if (key instanceof BarInput) {
        List l = bars;
        if (!isDefaultInstrument(inst)) l = getInstrumentBars(inst);
        if (CommonUtil.isEmpty(l)) return q;
        if (end >= l.size()) end = l.size()-1;
        for (int c=start;c <= end;c++) {
          BaseBar d = (BaseBar)l.get(c);
          if (d != null) {
            if (key == BarInput.TR) {
              q[idx] = inst.round((double)trueRange(d, c > 0 ? (BaseBar)l.get(c-1) : null, inst));
            } else {
              q[idx] = d.getInputValueAsDouble(inst, (BarInput)key, barData, barType);
            }
          }
          idx++;
        }
      } else if (key instanceof DataInput) {
        if (context == null) return null;
        DataInput di = (DataInput)key;
        for (int c=start;c <= end;c++) {
          q[idx++] = di.getObjectValue(context.getGraph(), c);
        }
      } else if (key instanceof BarSeriesKey) {
        BarSeriesKey bsk = (BarSeriesKey)key;
        return getValues(start, end, bsk.getBarInput(), bsk.getInstrument());
      }
    } else {
      if (end >= slots.size()) end = slots.size()-1;
      ToggleFlags slot;
      EnabledFlags s1;
      for (int c=start;c <= end;c++) {
        slot = (ToggleFlags)slots.get(c);
        if (slot == null || !slot.isReady()) {
          q[idx] = null;
          idx++;
          continue;
        }
        s1 = (EnabledFlags)slot;
        if (k >= s1.objects.length) {
          //Not defined in the data
          q[idx] = null;
        } else {
          q[idx] = s1.objects[k];
        }
        idx++;
      }
    }
    return q;
  }

  /** Returns the value for the specified item. */
  public Object getValue(int index, Object key) {
    if (index < 0) return null;
    if (key == null) return null;

    if (key instanceof BarSeriesKey) {
      return getValue(index, ((BarSeriesKey)key).getBarInput(), ((BarSeriesKey)key).getInstrument());
    } else if (key instanceof BarInput) {
      return getValue(index, (BarInput)key, instrument);
    }

    int k;
    synchronized(slots) {
      k = getValueKey(key);
      if (k != -1) {
        ToggleFlags slot = getSlot(index);
        if (slot == null || !slot.isReady()) return null;
        EnabledFlags s1 = (EnabledFlags)slot;
        if (s1.objects.length <= k) {
          //Not defined in the data
          return null;
        }
        return s1.objects[k];
      }
    }

    if (key instanceof DataInput) {
      if (context == null) return null;
      DataInput di = (DataInput)key;
      return di.getObjectValue(context.getGraph(), index);
    }

    // Falls back to the double columns so getBoolean/getValue also see values written with
    // setDouble. A NaN is reported as null.
    synchronized(slots) {
      k = getDoubleKey(key);
      if (k != -1) {
        ToggleFlags slot = getSlot(index);
        if (slot == null || !slot.isClosed()) return null;
        EnabledFlags s1 = (EnabledFlags)slot;
        if (s1.doubles.length <= k) {
          //Not defined in the data
          return null;
        }
        if (Double.isNaN(s1.doubles[k])) {
          return null;
        } else {
          return s1.doubles[k];
        }
      }
    }

    return null;
  }

  /** Returns the value for the specified key on the most recent bar. */
  public Object getValue(Object key) {
    return getValue(size()-1, key);
  }

  public Object getValue(BarInput input, Instrument inst) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return null;
    return getValue(l.size()-1, input, inst);
  }

  public Object getValue(int index, BarInput input, Instrument inst) {
    if (input == BarInput.TR) {
      return getTrueRange(index, inst);
    }
    BaseBar bar = getBar(index, inst);
    if (bar == null) return null;
    return bar.getInputValue(input, barData, barType);
  }

  /** Stores an object value for the specified item without notifying listeners. */
  private void setStoredValue(int index, Object key, Object value) {
    if (index < 0 || key == null) return;

    synchronized(slots) {
      int k = getValueKey(key);
      if (k == -1)  {
        k = valueKeyCount;
        valueKeys.put(key, k);
        valueKeyCount++;
      }

      EnabledFlags slot = getValueSlotForWrite(index);
      if (slot.objects.length < valueKeyCount) {
        Object newFlags[] = new Object[valueKeyCount];
        for (int i=0;i<valueKeyCount;i++) {
          if (i < slot.objects.length) {
            newFlags[i] = slot.objects[i];
          }
        }
        slot.objects = newFlags;
      }

      slot.objects[k] = value;
    }
  }

  /** Returns the stored object value for the specified item. */
  private Object getStoredValue(int index, Object key) {
    if (index < 0 || key == null) return null;

    synchronized(slots) {
      ToggleFlags slot = getSlot(index);
      if (slot == null || !slot.isReady()) return null;
      EnabledFlags s1 = (EnabledFlags)slot;
      int k = getValueKey(key);
      if (k < 0 || k >= s1.objects.length) {
        return null;
      }
      return s1.objects[k];
    }
  }

  /** Sets a custom bar color for the given bar */
  public void setPriceBarColor(int index, Color color) {
    List l = bars;
    if (l == null) return;
    if (index < 0 || index >= l.size()) return;
    BaseBar b = (BaseBar)l.get(index);
    if (b == null) return;
    // Only indexes with an existing bar accept a color. priceBarColorSet stays true once any color
    // is set.
    setStoredValue(index, "PRICE_BAR_COLOR", color);
    if (color != null) priceBarColorSet = true;
  }

  /** Returns a custom price bar color for the given index, or null if there isn't one set */
  public Color getPriceBarColor(int index) {
    return (Color)getStoredValue(index, "PRICE_BAR_COLOR");
  }

  public boolean isPriceBarColorSet() {
    return priceBarColorSet;
  }

  /** Sets a custom bar color for the given bar and data key */
  public void setBarColor(int index, Object key, Color color) {
    if (index < 0) return;
    // Bar colors live in the object columns under "<key>:BC", apart from any value stored under
    // the key itself.
    setStoredValue(index, intern(key+":BC"), (color));
  }

  /** Returns a custom bar color for the given index and key, or null if there isn't one set */
  public Color getBarColor(int index, Object key) {
    return (Color)getStoredValue(index, intern(key+":BC"));
  }

  public Object[] getBarColors(int start, int end, Object loc) {
    return getValues(start, end, intern(loc+":BC"));
  }

  /** Sets a custom path color for the given bar */
  public void setPathColor(int index, Object key, Color color) {
    if (index < 0) return;
    // Path colors use "<key>:PC". Keys with a non-null color are recorded so hasPathColor() avoids
    // scanning every bar.
    setStoredValue(index, intern(key+":PC"), (color));
    if (color != null) {
      synchronized (getPathColorKeys()) {
        if (!getPathColorKeys().contains(key)) getPathColorKeys().add(key);
      }
    }
  }

  /** Sets a custom path color for the most recent bar */
  public void setPathColor(Object key, Color color) {
    setPathColor(bars.size()-1, key, color);
  }

  /** Returns a custom path color for the given index, or null if there isn't one set */
  public Color getPathColor(int index, Object key) {
    return (Color)getStoredValue(index, intern(key+":PC"));
  }

  /** Returns a custom path color for the most recent bar, or null if not defined */
  public Color getPathColor(Object key) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return null;
    return getPathColor(l.size()-1, key);
  }

  /** Returns true if a path color has been set for the key. */
  public boolean hasPathColor(Object key) {
    if (pathColorKeys == null) return false;
    synchronized (getPathColorKeys()) {
      return getPathColorKeys().contains(key);
    }
  }
  
  /** Returns the high price at the most recent bar */
  public float getHigh() {
    return getHigh(instrument);
  }

  /** Returns the high price at the most recent bar for a given instrument */
  public float getHigh(Instrument inst) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return 0f;
    return getHigh(l.size()-1, inst);
  }

  /** Returns the ask high price at the most recent bar */
  public float getAskHigh() {
    return getAskHigh(instrument);
  }

  /** Returns the ask high price at the most recent bar */
  public float getAskHigh(Instrument inst) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return 0f;
    return getAskHigh(l.size()-1, inst);
  }

  /** Returns the bid high price at the most recent bar */
  public float getBidHigh() {
    return getBidHigh(instrument);
  }

  /** Returns the bid high price at the most recent bar */
  public float getBidHigh(Instrument inst) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return 0f;
    return getBidHigh(l.size()-1, inst);
  }

  /** Returns the real high at the most recent bar */
  public float getRealHigh() {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return 0f;
    return getRealHigh(l.size()-1);
  }

  /** Returns the low price at the most recent bar */
  public float getLow() {
    return getLow(instrument);
  }

  /** Returns the low price at the most recent bar */
  public float getLow(Instrument inst) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return 0f;
    return getLow(l.size()-1, inst);
  }

  /** Returns the ask low price at the most recent bar */
  public float getAskLow() {
    return getAskLow(instrument);
  }

  /** Returns the ask low price at the most recent bar */
  public float getAskLow(Instrument inst) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return 0f;
    return getAskLow(l.size()-1, inst);
  }

  /** Returns the bid low price at the most recent bar */
  public float getBidLow() {
    return getBidLow(instrument);
  }

  /** Returns the bid low price at the most recent bar */
  public float getBidLow(Instrument inst) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return 0f;
    return getBidLow(l.size()-1, inst);
  }

  /** Returns the real low at the most recent bar */
  public float getRealLow() {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return 0f;
    return getRealLow(l.size()-1);
  }

  /** Returns the open price at the most recent bar */
  public float getOpen() {
    return getOpen(instrument);
  }

  /** Returns the open price at the most recent bar */
  public float getOpen(Instrument inst) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return 0f;
    return getOpen(l.size()-1, inst);
  }

  /** Returns the ask open price at the most recent bar */
  public float getAskOpen() {
    return getAskOpen(instrument);
  }

  /** Returns the ask open price at the most recent bar */
  public float getAskOpen(Instrument inst) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return 0f;
    return getAskOpen(l.size()-1, inst);
  }

  /** Returns the bid open price at the most recent bar */
  public float getBidOpen() {
    return getBidOpen(instrument);
  }

  /** Returns the bid open price at the most recent bar */
  public float getBidOpen(Instrument inst) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return 0f;
    return getBidOpen(l.size()-1, inst);
  }

  /** Returns the close price at the most recent bar */
  public float getClose() {
    return getClose(instrument);
  }

  /** Returns the close price at the most recent bar */
  public float getClose(Instrument inst) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return 0f;
    return getClose(l.size()-1, inst);
  }

  /** Returns the ask close price at the most recent bar */
  public float getAskClose() {
    return getAskClose(instrument);
  }

  /** Returns the ask close price at the most recent bar */
  public float getAskClose(Instrument inst) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return 0f;
    return getAskClose(l.size()-1, inst);
  }

  /** Returns the bid close price at the most recent bar */
  public float getBidClose() {
    return getBidClose(instrument);
  }

  /** Returns the bid close price at the most recent bar */
  public float getBidClose(Instrument inst) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return 0f;
    return getBidClose(l.size()-1, inst);
  }

  /** Returns the volume at the most recent bar */
  public long getVolume() {
    return getVolume(instrument);
  }

  /** Returns the volume at the most recent bar */
  public long getVolume(Instrument inst) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return 0;
    return getVolume(l.size()-1, inst);
  }

  /** Returns the volume as a Float at the most recent bar */
  public float getVolumeAsFloat() {
    return getVolumeAsFloat(instrument);
  }

  /** Returns the volume as a Float at the most recent bar */
  public float getVolumeAsFloat(Instrument inst) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return 0;
    return getVolumeAsFloat(l.size()-1, inst);
  }

  /** Returns the open interest at the most recent bar */
  public long getOpenInterest() {
    return getOpenInterest(instrument);
  }

  /** Returns the open interest at the most recent bar */
  public long getOpenInterest(Instrument inst) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return 0;
    return getOpenInterest(l.size()-1, inst);
  }

  /** Returns the int value for the last item in the series */
  public int getInt(Object key) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return 0;
    return getInt(l.size()-1, key);
  }

  /** Returns the boolean value for the last item in the series */
  public Boolean getBoolean(Object key) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return null;
    return getBoolean(l.size()-1, key);
  }

  /** Returns the boolean value for the last item in the series */
  public boolean getBoolean(Object key, boolean defaultValue) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return defaultValue;
    return getBoolean(l.size()-1, key, defaultValue);
  }

  /** Returns the bar color for the last bar */
  public Color getPriceBarColor() {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return null;
    return getPriceBarColor(l.size()-1);
  }

  public Color getBarColor(Object key) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return null;
    return getBarColor(l.size()-1, key);
  }

  public Float getTrueRange() {
    return getTrueRange(instrument);
  }

  public Float getTrueRange(Instrument inst) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return null;
    return getTrueRange(l.size()-1, inst);
  }

  public Float getTypicalPrice() {
    return getTypicalPrice(instrument);
  }

  public Float getTypicalPrice(Instrument inst) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return null;
    return getTypicalPrice(l.size()-1, inst);
  }

  public Float getPositiveDM() {
    return getPositiveDM(instrument);
  }

  public Float getPositiveDM(Instrument inst) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return null;
    return getPositiveDM(l.size()-1, inst);
  }

  public Float getNegativeDM() {
    return getNegativeDM(instrument);
  }

  public Float getNegativeDM(Instrument inst) {
    List l = bars;
    if (CommonUtil.isEmpty(l)) return null;
    return getNegativeDM(l.size()-1, inst);
  }

  public void setInstrumentBars(List l, Instrument inst) {
    Map instmap = instrumentBars;
    if (CommonUtil.isNullOrEmpty(instmap)) {
      instmap = Collections.synchronizedMap(new HashMap(16));
    }
    instmap.put(inst, l);
    instrumentBars = instmap;
  }

  public List getInstrumentBars(Instrument inst) {
    Map instmap = instrumentBars;
    if (CommonUtil.isNullOrEmpty(instmap)) return null;
    return (List)instmap.get(inst);
  }

  public void setBars(List l, BarSize barSize) {
    // The same list and bar size is a no-op, so stored study values survive repeated calls.
    if (bars == l && CommonUtil.areEqual(barSize, this.barSize)) {
      //Same bars and bar size: nothing to do
    } else {
      List l2 = bars;
      bars = l;

      //The cached indexes refer to the previous bars
      if (indexByTime != null) {
        // Cached time-to-index entries point into the old list, so they are always dropped when
        // the list changes.
        indexByTime.clear();
      }

      if (CommonUtil.isEmpty(l)) return;

      // 0 means there was no previous list. In that case only a bar-size change triggers the
      // reset.
      long startTime2 = CommonUtil.isEmpty(l2) ? 0 : ((BaseBar)l2.get(0)).getStartTime();
      long startTime = ((BaseBar)bars.get(0)).getStartTime();

      //A different bar size or start time invalidates the stored values
      if (!CommonUtil.areEqual(barSize, this.barSize) || (startTime2 != 0 && startTime != startTime2)) {
        reset();
        lookahead = 0;
      }
      if (barSize == null) CommonUtil.failNull();
      this.barSize = barSize;
    }
  }

  public List getBars() {
    return bars;
  }

  /** Returns true if no values have been stored */
  public boolean isEmpty() {
    return CommonUtil.isEmpty(slots);
  }

  /** Returns debug info for the data series */
  public String getDebugInfo() {
    if (CommonUtil.isEmpty(slots)) return "NO DATA";
    for (int i=slots.size()-1;i>=0;i--) {
      if (slots.get(i) instanceof EnabledFlags) {
        EnabledFlags sl = (EnabledFlags)slots.get(i);
        return "index: " + i + " size: " + size() + " " + CommonUtil.join(sl.doubles, ",");
      }
    }
    return "NO DATA(2)";
  }

  public void reset() {
    synchronized(slots) {
      slots.clear();
    }
    // Colors are stored per index in slots, so the recorded path-color keys are cleared with them.
    if (pathColorKeys != null) {
      synchronized (pathColorKeys) {
        pathColorKeys.clear();
      }
    }

    indexByTime = null;
  }

  public void setNotifyOnChange(boolean val) {
    notifyOnChange = val;
  }

  /**
   * A series is active while a study callback works on it (see DataContextImpl.activateSeries);
   * the values it sets meanwhile are collected and delivered by finish().
   */
  public void setActive(boolean active) {
    this.active = active;
  }

  public boolean isActive() {
    return active;
  }

  /** Ends a study pass over the series: the value changes recorded during it go to the listener */
  public void finish() {
    fireChanges();
  }

  public void fireChanges() {
    synchronized(pendingChanges) {
      if (pendingChanges.size() == 0) return;
      if (listener != null) {
        // Changes are delivered in the order they were recorded, then discarded even if there is
        // no listener.
        for (ValueChange vc : (List<ValueChange>)pendingChanges) {
          listener.valueUpdated(vc.key, vc.ov, vc.nv);
        }
      }
      pendingChanges.clear();
    }
  }

  protected int getLookahead() {
    return lookahead;
  }

  private List getPathColorKeys() {
    if (pathColorKeys == null) pathColorKeys = new ArrayList();
    return pathColorKeys;
  }

  /**
   * Used only for the complete flag. It creates a plain ToggleFlags, and getValueSlotForWrite
   * upgrades it later if values are stored at that index.
   */
  private ToggleFlags getSlotForWrite(int index) {
    if (index < 0) return null;
    ArrayList sl = slots;
    boolean inRange = index < sl.size();
    ToggleFlags slot = inRange ? (ToggleFlags)sl.get(index) : null;
    if (slot == null) {
      slot = new ToggleFlags();
      if (!inRange) {
        sl.ensureCapacity(index + 1);
        // Pads with null so list positions match bar indexes. Gaps between written indexes read as
        // "no slot".
        while (index >= sl.size()) {
          sl.add(null);
        }
      }
      sl.set(index, slot);
    }
    return slot;
  }

  /**
   * Returns a slot that can hold values at index, padding the list with nulls if needed. A slot
   * that fails isReady() is replaced by a new EnabledFlags. Only its complete flag is carried
   * over, so that flag survives the first value written at the index.
   */
  private EnabledFlags getValueSlotForWrite(int index) {
    if (index < 0) return null;
    ArrayList sl = slots;

    boolean inRange = index < sl.size();
    ToggleFlags slot = inRange ? (ToggleFlags)sl.get(index) : null;
    if (slot == null) {
      slot = new EnabledFlags();
      if (!inRange) {
        sl.ensureCapacity(index + 1);
        while (index >= sl.size()) {
          sl.add(null);
        }
      }
      sl.set(index, slot);
    } else if (!slot.isReady()) {
      // Replace the plain slot with one that can hold values, keeping its complete flag
      EnabledFlags newslot = new EnabledFlags();
      newslot.ready = slot.ready;
      sl.set(index, newslot);
      return newslot;
    }
    return (EnabledFlags)slot;
  }

  private ToggleFlags getSlot(int index) {
    if (index < 0) return null;
    ArrayList sl = slots;
    if (index < sl.size()) return (ToggleFlags)sl.get(index);
    else return null;
  }

  /**
   * Null, the same object, or a matching symbol and exchange symbol all mean the series' own bars.
   */
  private boolean isDefaultInstrument(Instrument inst) {
    if (inst == null) return true;
    if (inst == instrument) return true;
    return CommonUtil.areEqual(inst.getSymbol(), instrument.getSymbol()) && CommonUtil.areEqual(inst.getExchangeSymbol(), instrument.getExchangeSymbol());
  }

  private int getDoubleKey(Object key) {
    return doubleKeys.get(key);
  }

  private int getBooleanKey(Object key) {
    return booleanKeys.get(key);
  }

  private int getPathBreakKey(Object key) {
    return pathBreakKeys.get(key);
  }

  private int getSignalKey(Object key) {
    return signalKeys.get(key);
  }

  private int getValueKey(Object key) {
    return valueKeys.get(key);
  }

  private int lookahead = 0;
  private long visibleStartTime = 0, visibleEndTime = 0;
  private List bars;
  private Map indexByTime;
  private List pathColorKeys;
  private BarSize barSize;
  protected BarData barData;
  private Enums$BarType barType;
  private Ticker instrument;
  private StudyWrapper context;
  private ValueListener listener;
  private Map instrumentBars;
  private int doubleKeyCount = 0, valueKeyCount = 0, booleanKeyCount = 0;
  private boolean priceBarColorSet = false, notifyOnChange = false, useRealPrices = false;
  private boolean destroyed = false;
  private boolean active = false;

  /**
   * -1 is the "not registered" result that the key getters rely on.
   */
  private KeyIndexMap doubleKeys = new KeyIndexMap(-1);
  private KeyIndexMap booleanKeys = new KeyIndexMap(-1);
  private KeyIndexMap pathBreakKeys = new KeyIndexMap(-1);
  private KeyIndexMap signalKeys = new KeyIndexMap(-1);
  private KeyIndexMap valueKeys = new KeyIndexMap(-1);
  private ArrayList slots = new ArrayList();
  private List pendingChanges = new ArrayList(1);

  private static Map internPool = new HashMap();
  /**
   * Keys built from strings are pooled across all series, so repeated calls reuse one String
   * instance per key text. The pool is static and shared, and access is synchronized.
   */
  private static String intern(String s) {
    synchronized(internPool) {
      String old = (String)internPool.get(s);
      if (old != null) return old;
      internPool.put(s, s);
      return s;
    }
  }
}
