/*
 * Builds a bar from a run of ticks, tracking open, high, low, close, volume and tick count while
 * feeding each tick into a VolumeProfile. The constructor seeds every price from the first tick,
 * and addTickValue folds later ticks in. createOrderRequest turns the profile into a
 * ValueAreaCalculator, which is cached and refreshed at most once a second while the bar is open.
 * Changing the complete state drops that cache. copy and clone both go through copyBar.
 */
package com.melsanex.platform.databean.orderflow;

import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums;

import java.util.List;

import app.bars2.BarAggregator;
import app.bars2.BaseBar;
import app.bars2.TickData;
import com.melsanex.common.CommonUtil;

public class TickBar extends BarAggregator implements ProbeBar
{
  public TickBar(MWInstrument inst, TickData tick, BarSize b, Enums.BarData bd, OrderFlowSettings2 config)
  {
    this.barSize = b;
    // Seeds a one-tick bar: all four prices equal the tick price, and a tick with no positive
    // volume still counts as volume 1.
    setStartTime2(tick.getTime());
    volume = tick.getVolumeAsFloat();
    if(volume <= 0f) volume = 1f;
    // The end starts 10 past the first tick's time, and addTickValue moves it forward to the
    // latest tick.
    endTime = tick.getTime()+10;
    close = tick.getPrice(bd);
    low = close;
    open =  close;
    high = close;
    tickCount = 1;

    // volumeFilter stays 0 unless the synthetic filter is on. The same value sets the profile's
    // threshold and, as volumeFilter > 0, becomes the flag passed when the value area is
    // calculated.
    if(config.isSyntheticFilterEnabled())
      volumeFilter = config.getTradeSizeFilter();
    priceData.setSynThreshold(volumeFilter);
    priceData.addTick(tick, bd, inst.isCash());
  }

  public boolean addTickValue(MWInstrument inst, TickData tick, Enums.BarData barData)
  {
    // Ticks stamped before the bar's current time are refused with false; a tick at the same time
    // is accepted.
    if(tick.getTime() < getCurrentTime())
      return false;
    close = tick.getPrice(barData);
    if(close > high) high = close;
    if(close < low) low = close;
    // Unlike in the constructor, a tick with no positive volume adds 0 here, yet it still raises
    // tickCount.
    float tv = tick.getVolumeAsFloat();
    if(tv <= 0f) tv = 0f;
    volume += tv;
    tickCount ++;
    if(tick.getTime() > endTime) endTime = tick.getTime();
    if(tick.getTime() > getCurrentTime()) setCurrentTime(tick.getTime());
    priceData.addTick(tick, barData, inst.isCash());
    return true;
  }

  @Override
  public long processTime(TickData tick, Enums.BarData bd, long defaultTime, MWInstrument inst)
  {
    return 0;
  }

  @Override
  public boolean processValue(TickData tick, Enums.BarData bd, float value, MWInstrument instr)
  {
    return false;
  }

  /**
   * Returns null instead of throwing when the inherited copy fails.
   */
  public TickBar copyBar()
  {
    try
    {
      return (TickBar)super.copy();
    }
    catch(Exception e)
    {
      return null;
    }
  }

  public List getTicks()
  {
    return priceData.getLevels();
  }

  @Override
  public VolumeProfile getProbeInfo() { return priceData; }

  @Override
  public float getHigh() { return high; }
  @Override
  public void setHigh(float l)
  {
  }
  @Override
  public float getLow() { return low; }
  @Override
  public void setLow(float l)
  {
  }
  @Override
  public float getOpen() { return open; }
  /**
   * Setting open or close widens high and low to include the new price; for example, with low 10
   * and high 12, setOpenPrice(9) gives low 9.
   */
  @Override
  public void setOpenPrice(float open)
  {
    this.open = open;
    if(this.open < low) low = this.open;
    if(this.open > high) high = this.open;
  }
  @Override
  public float getClose() { return close; }
  @Override
  public void setClosePrice(float close)
  {
    this.close = close;
    if(this.close < low) low = this.close;
    if(this.close > high) high = this.close;
  }
  @Override
  public int getTickCount() { return tickCount; }

  @Override
  public float getHighValue(Enums.BarData b, Enums$BarType t) { return high; }
  @Override
  public float getLowValue(Enums.BarData b, Enums$BarType t) { return low; }
  @Override
  public float getOpenValue(Enums.BarData b, Enums$BarType t) { return open; }
  @Override
  public float getCloseValue(Enums.BarData b, Enums$BarType t) { return close; }

  @Override
  public synchronized boolean addTick(TickData tick, MWInstrument inst)
  {
    CommonUtil.notSupported();
    return true;
  }

  @Override
  public String toString()
  {
    return "start: "+CommonUtil.formatTime(startTime)+" end: "+CommonUtil.formatTime(getEndTime())+" open: "+open+" high: "+high+" low: "+low+" close: "+close+" volume: "+volume+" size: "+
        (barSize == null ? "null" : barSize.getIntervalMinutes());
  }

  /**
   * Bars are equal when start time, bar size (compared with equals) and all four prices match. A
   * null barSize on this bar throws inside the try, which yields false.
   */
  @Override
  public boolean equals(Object obj)
  {
    if(obj == null) return false;
    if(obj == this) return true;
    try {
      if(!(obj instanceof TickBar)) return false;
      TickBar bar = (TickBar)obj;
      return (startTime == bar.startTime && barSize.equals(bar.barSize) && open == bar.open && close == bar.close && high == bar.high && low == bar.low);
    }
    catch(Exception e) {
      return false;
    }
  }

  /**
   * Does nothing when the state is unchanged, so repeated calls keep the cached calculator. A real
   * change discards it, so the next createOrderRequest recalculates.
   */
  @Override
  public void setComplete(boolean b)
  {
    if(b == isComplete()) return;
    super.setComplete(b);
    profileBuilder = null;
    lastProfileBuildTime = 0;
  }

  /**
   * The first call builds and calculates a ValueAreaCalculator. After that, a complete bar gets
   * the cached one unchanged, and an open bar recalculates it in place only if more than 1000 ms
   * have passed since the last build. For example, calls at 0 ms and 600 ms share one result, and
   * a call at 1200 ms refreshes it.
   */
  @Override
  public ValueAreaCalculator createOrderRequest(MWInstrument inst, VolumeProfileSettings cfg)
  {
    if(profileBuilder != null)
    {
      if(isComplete()) return profileBuilder;
      if(System.currentTimeMillis() - lastProfileBuildTime > 1000)
      {
        profileBuilder.calculate(inst, priceData, cfg.getValueAreaPercent(), cfg.getClusterAreaPercent(), volumeFilter > 0);
        lastProfileBuildTime = System.currentTimeMillis();
      }
    }
    else
    {
      profileBuilder = new ValueAreaCalculator();
      profileBuilder.calculate(inst, priceData, cfg.getValueAreaPercent(), cfg.getClusterAreaPercent(), volumeFilter > 0);
      lastProfileBuildTime = System.currentTimeMillis();
    }
    return profileBuilder;
  }

  public boolean getPending() { return pending; }
  public void setPending(boolean pending) { this.pending = pending; }
  public boolean getVolumeFilterEnabled() { return volumeFilterEnabled; }
  public void setVolumeFilterEnabled(boolean v) { volumeFilterEnabled = v; }

  @Override
  public BaseBar copy() { return copyBar(); }

  @Override
  public Object clone() { return copyBar(); }

  private int tickCount = 0;
  private float high, low;
  private float open, close;
  private boolean pending = false;
  private boolean volumeFilterEnabled = true;

  private VolumeProfile priceData = new VolumeProfile();
  private ValueAreaCalculator profileBuilder;
  private long lastProfileBuildTime = 0;
  private int volumeFilter = 0;
}
