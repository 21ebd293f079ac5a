/*
 * Builds a bar covering a fixed span of time, tracking open, high, low and close and feeding each
 * accepted tick into a VolumeProfile. The constructor sets the size and start before adding the
 * first tick, because addTickValue rejects ticks past getEndTime, which is derived lazily from
 * those two values and cached in endTimeValue. createOrderRequest caches a ValueAreaCalculator
 * that is refreshed at most once a second until the bar is complete, and setComplete always drops
 * it. onInstrument repairs prices the instrument does not accept.
 */
package com.melsanex.platform.databean.orderflow;

import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.Enums.IntervalType;

import java.util.List;

import app.bars2.AbstractBar;
import app.bars2.BaseBar;
import app.bars2.TickData;
import com.melsanex.common.CommonUtil;

public class TimeBar extends AbstractBar implements ProbeBar
{
  public TimeBar(MWInstrument inst, BarSize barSize, long startTime, TickData tick, Enums.BarData barData, OrderFlowSettings2 config)
  {
    setBarSize(barSize);
    setStartTime2(startTime);
    // Prices are seeded from the first tick before addTickValue runs, so its high/low comparisons
    // start from that price rather than from zero; the tick's volume is added there.
    close = tick.getPrice(barData);
    low = close;
    open = close;
    high = close;

    if(config.isSyntheticFilterEnabled())
      volumeFilter = config.getTradeSizeFilter();
    priceData.setSynThreshold(volumeFilter);
    addTickValue(inst, tick, barData);

    // Marks the bar open, which also clears any cached calculator.
    setComplete(false);
  }

  public TimeBar copyBar()
  {
    try
    {
      // The copy's cached end time is cleared, so it is recomputed from the copy's own start and
      // size on the next getEndTime.
      TimeBar old = (TimeBar)super.copy();
      old.onLinkChanged();
      old.endTimeValue = 0;
      return old;
    }
    catch(Exception e)
    {
      return null;
    }
  }

  public boolean addTickValue(MWInstrument inst, TickData tick, Enums.BarData barData)
  {
    // Refuses null ticks and ticks after the end time. A tick exactly at the end time is still
    // accepted, and earlier ticks are not checked against the current time.
    if(tick == null || tick.getTime() > getEndTime()) return false;

    close = tick.getPrice(barData);
    if(close > high) high = close;
    if(close < low) low = close;

    float tickVolume = tick.getVolumeAsFloat();
    // A tick with no positive volume counts as 1, so every accepted tick adds at least one to
    // volume.
    if(tickVolume <= 0f) tickVolume = 1f;
    volume += tickVolume;
    if(tick.getTime() > getCurrentTime()) setCurrentTime(tick.getTime());
    priceData.addTick(tick, barData, inst.isCash());

    return true;
  }

  /**
   * The lock argument is not used, and prices are read as PRICE data.
   */
  @Override
  public synchronized boolean addTick(TickData tick, MWInstrument inst, boolean lock)
  {
    return addTickValue(inst, tick, Enums.BarData.PRICE);
  }

  /**
   * Picks the first price the instrument accepts, trying close, open, high and low in that order,
   * and returns false if none is valid. Each invalid price is replaced by that one, then high and
   * low are widened over open and close. For example, with close invalid, open 10, high 12 and low
   * invalid, the result is close 10, low 10, high 12.
   */
  @Override
  public boolean onInstrument(MWInstrument inst)
  {
    float p = close;
    if(!isValidPrice(inst,p)) p = open;
    if(!isValidPrice(inst,p)) p = high;
    if(!isValidPrice(inst,p)) p = low;
    if(!isValidPrice(inst,p)) return false;

    // We have a valid price, ensure the rest are valid as well
    if(!isValidPrice(inst,close)) close = p;
    if(!isValidPrice(inst,open)) open = p;
    if(!isValidPrice(inst,high)) high = p;
    if(!isValidPrice(inst,low)) low = p;
    if(high < open) high = open;
    if(high < close) high = close;
    if(low > open) low = open;
    if(low > close) low = close;
    return true;
  }

  @Override
  public float getHigh() { return high; }

  /**
   * The high, low and open setters store the value as given, with no widening, and call
   * onLinkChanged.
   */
  @Override
  public void setHighPrice(float high)
  {
    this.high = high;
    onLinkChanged();
  }

  @Override
  public float getLow() { return low; }

  @Override
  public void setLowPrice(float low)
  {
    this.low = low;
    onLinkChanged();
  }

  @Override
  public float getOpen() { return open; }

  @Override
  public void setOpenPrice(float open)
  {
    this.open = open;
    onLinkChanged();
  }

  @Override
  public float getClose() { return close; }

  /**
   * Zero counts as unset here: a fresh bar with open, high and low all 0 that is given close 5
   * ends with all four at 5, while an existing low of 4 and high of 6 stay.
   */
  @Override
  public void setClosePrice(float close)
  {
    this.close = close;
    if(open == 0) open = close;
    if(low > close || low == 0) low = close;
    if(high < close || high == 0) high = close;
  }

  @Override
  public float getHighValue(Enums.BarData b, Enums$BarType type) { return high; }

  @Override
  final public float getLowValue(Enums.BarData b, Enums$BarType type) { return low; }

  @Override
  public float getOpenValue(Enums.BarData b, Enums$BarType type) { return open; }

  @Override
  public float getCloseValue(Enums.BarData b, Enums$BarType type) { return close; }

  public List getTicks()
  {
    return priceData.getLevels();
  }

  /**
   * Changing the size clears the cached end time; passing the same instance again returns early.
   */
  @Override
  public void setBarSize(BarSize barSize)
  {
    if(barSize == getBarSize()) return;
    super.setBarSize(barSize);
    endTimeValue = 0;
  }

  /**
   * Computes startTime plus getSizeMillis on first use and caches it through setEndTime; for
   * example, a start of 60000 with a 60000 ms size gives 120000. If the sum falls before the
   * start, 0 is stored and the sum is recomputed on every call.
   */
  @Override
  public long getEndTime()
  {
    if(endTimeValue != 0) return endTimeValue;
    setEndTime(startTime + getSizeMillis());
    return endTimeValue;
  }

  @Override
  public void setEndTime(long endTime)
  {
    // An end before the start clears the value so getEndTime recomputes it
    if (endTime >= startTime) endTimeValue = endTime;
    else endTimeValue = 0;
  }

  @Override
  public void setComplete(boolean b)
  {
    super.setComplete(b);
    profileBuilder = null;
    lastProfileBuildTime = 0;
  }

  @Override
  public String toString()
  {
    // Sizes of 1440 minutes or more print start and end as dates instead of times. The size is
    // labelled with S or MS for second and millisecond intervals and as plain minutes otherwise.
    String s = CommonUtil.formatTime(startTime);
    if(barSize == null) return "start: "+s;

    if(barSize.getIntervalMinutes() >= 1440)
      s = CommonUtil.formatDate(startTime);
    String e = CommonUtil.formatTime(getEndTime());
    if(barSize.getIntervalMinutes() >= 1440) e = CommonUtil.formatDate(getEndTime());
    String barSizeLabel = "";
    IntervalType intType = barSize.getIntervalType();
    if(intType == IntervalType.SECOND)
      barSizeLabel = barSize.getInterval()+"S";
    else if(intType == IntervalType.MILLISECOND)
      barSizeLabel = barSize.getInterval()+"MS";
    else
      barSizeLabel = barSize.getIntervalMinutes()+"";

    return "start: "+s+" end: "+e+" open: "+open+" high: "+high+" low: "+low+" close: "+close+" volume: "+volume+" size: "+barSizeLabel;
  }

  /**
   * Bar sizes are compared by identity here, so two equal but distinct BarSize objects make the
   * bars unequal.
   */
  @Override
  public boolean equals(Object o)
  {
    if(o == null) return false;
    if(o == this) return true;
    try
    {
      if(!(o instanceof TimeBar)) return false;
      TimeBar b = (TimeBar)o;
      return (startTime == b.startTime && barSize == b.barSize && open == b.open && close == b.close
          && high == b.high && low == b.low);
    }
    catch(Exception e)
    {
      return false;
    }
  }

  /**
   * Returns null when no settings are given. Otherwise the first call builds and calculates a
   * calculator, a complete bar gets it back unchanged, and an open bar recalculates it in place
   * when more than 1000 ms have passed since the last build.
   */
  @Override
  public ValueAreaCalculator createOrderRequest(MWInstrument inst, VolumeProfileSettings cfg)
  {
    if(cfg == null) return null;
    if(profileBuilder == null)
    {
      ValueAreaCalculator calc = new ValueAreaCalculator();
      calc.calculate(inst, priceData, cfg.getValueAreaPercent(), cfg.getClusterAreaPercent(), volumeFilter > 0);
      lastProfileBuildTime = System.currentTimeMillis();
      profileBuilder = calc;
    }
    else if(isComplete()) return profileBuilder;
    else if(System.currentTimeMillis() - lastProfileBuildTime > 1000)
    {
      profileBuilder.calculate(inst, priceData, cfg.getValueAreaPercent(), cfg.getClusterAreaPercent(), volumeFilter > 0);
      lastProfileBuildTime = System.currentTimeMillis();
    }
    return profileBuilder;
  }

  @Override
  public VolumeProfile getProbeInfo() { return priceData; }

  @Override
  public BaseBar copy() { return copyBar(); }

  @Override
  public Object clone() { return copyBar(); }

  protected float high, low;
  protected float open, close;
  /**
   * 0 means not yet computed; getEndTime fills it in.
   */
  private long endTimeValue = 0;

  private VolumeProfile priceData = new VolumeProfile();
  private ValueAreaCalculator profileBuilder;
  private long lastProfileBuildTime = 0;
  private int volumeFilter = 0;
}
