/*
 * Holds one bar's open, high, low, close and volume, fed tick by tick through addTick, whose
 * setClosePrice widens high and low around each new close. Percent-change values are measured
 * against nextBar. Heikin-Ashi values are computed on demand and kept in a HeikinAshiCache that
 * the price setters and onLinkChanged throw away. Heikin-Ashi open chains back through
 * previousBar, so it depends on every earlier bar in the series.
 */
package app.bars2;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.sdk.common.Enums.IntervalType;

import java.util.ArrayList;

public class OhlcBar extends AbstractBar
{
  // For high/low
  protected float high, low;

  // For open/close
  protected float open, close;
  
  /**
   * Zero means not yet known; getEndTime fills it from the start plus getSizeMillis, and
   * setBarSize clears it.
   */
  private long endTime=0;

  /**
   * Null until a Heikin-Ashi value is asked for; setting it to null makes the next request
   * recompute.
   */
  private HeikinAshiCache haCache;

  public OhlcBar(BarSize bs, long startTime) {
    this(bs, startTime, 0f);
  }

  public OhlcBar(BarSize bs, long startTime, float val)
  {
    setBarSize(bs);
    setStartTime2(startTime);
    close = val;
    open = val;
    low = val;
    high = val;
  }

  public OhlcBar(BarSize bs, long startTime, float high, float low, float open, float close, float volume)
  {
    setBarSize(bs);
    setStartTime2(startTime);
    this.high = high;
    this.low = low;
    this.open = open;
    this.close = close;
    this.volume = volume;
  }

  @Override
  public OhlcBar copy()
  {
    try {
      // The copy drops the cached Heikin-Ashi values and end time, so the copy recomputes both on
      // first use.
      OhlcBar res = (OhlcBar)super.copy();
      res.onLinkChanged();
      res.endTime=0;
      return res;
    } catch (Exception e) {
      // Ignore
    }
    return null;
  }

  @Override
  public synchronized boolean addTick(TickData tick, MWInstrument instr, boolean isBackfill)
  {
    if(tick == null) return false;
    // Live ticks after the bar's end are refused; backfill ticks skip the check.
    if ((!isBackfill) && tick.getTime() > getEndTime()) {
      return false;
    }
    boolean newBar=false;
    // Worked out before the close changes: a tick with volume, or a price different from the
    // current close, counts as new.
    if(tick.getVolumeAsFloat()>0 || tick.getPrice()!=close) 
      newBar=true;
    float val = tick.getPrice();
    if (instr != null) val = instr.round(tick.getPrice());
    // A price the instrument rejects after rounding is dropped before close or volume are touched.
    if(instr!=null && !instr.isValueValid(val)) return false;

    setClosePrice(val);

    this.volume += tick.getVolumeAsFloat();
    // Current time only moves forward, so an older tick does not pull it back.
    if(tick.getTime() > getCurrentTime())
      setCurrentTime(tick.getTime());
    return newBar;
  }

  @Override
  public boolean onInstrument(MWInstrument instr)
  {
    // The first valid price among close, open, high and low replaces every invalid one, then high
    // is raised to cover open and close and low lowered likewise. Example: close invalid, open 10,
    // high 12, low 9 gives close 10.
    float val = close;
    if(!isValidPrice(instr, val)) val=open;
    if(!isValidPrice(instr, val)) val=high;
    if(!isValidPrice(instr, val)) val=low;
    if(!isValidPrice(instr, val)) return false;
    if(!isValidPrice(instr, close)) close=val;
    if(!isValidPrice(instr, open)) open=val;
    if(!isValidPrice(instr, high)) high=val;
    if(!isValidPrice(instr, low)) low=val;
    if(high < open) high=open;
    if(high < close) high=close;
    if(low > open) low=open;
    if(low > close) low=close;
    return true;
  }

  @Override
  public boolean isValidTick(double val)
  {
    // Same repair as onInstrument, with each price checked against val instead of an instrument.
    float val2 = close;
    if(!isValidPrice(val, val2)) val2=open;
    if(!isValidPrice(val, val2)) val2=high;
    if(!isValidPrice(val, val2)) val2=low;
    if(!isValidPrice(val, val2)) return false;
    if(!isValidPrice(val, close)) close=val2;
    if(!isValidPrice(val, open)) open=val2;
    if(!isValidPrice(val, high)) high=val2;
    if(!isValidPrice(val, low)) low=val2;
    if(high < open) high=open;
    if(high < close) high=close;
    if(low > open) low=open;
    if(low > close) low=close;
    return true;
  }

  public void setOpen(float open) { setOpenPrice(open); }
  public void setHigh(float high) { setHighPrice(high); }
  public void setLow(float low) { setLowPrice(low); }
  public void setClose(float close) { setClosePrice(close); }

  /**
   * True if the bar has a price the instrument accepts; its invalid prices are then replaced as
   * onInstrument does.
   */
  public boolean isValid(MWInstrument instr) { return onInstrument(instr); }

  public boolean isValidFor(MWInstrument instr) { return isValid(instr); }

  /** As isValid(MWInstrument), checking the prices against the tick size */
  public boolean isValid(double tickSize) { return isValidTick(tickSize); }

  @Override public float getHigh() { return high; }
  @Override public void setHighPrice(float high) { this.high = high; onLinkChanged(); }

  @Override public float getLow() { return low; }
  @Override public void setLowPrice(float low) { this.low = low; onLinkChanged(); }

  @Override public float getOpen() { return open; }
  @Override public void setOpenPrice(float open) { this.open = open; onLinkChanged(); }

  @Override public float getClose() { return close; }
  @Override public void setClosePrice(float close)
  {
    this.close = close;
    // A zero field counts as unset. Example: a bar built with 0, then setClosePrice(5), gets open,
    // low and high of 5; a later close of 6 lifts high to 6 and leaves low at 5.
    if(open==0) open=this.close;
    if(low>this.close || low==0) low=this.close;
    if(high<this.close || high==0) high=this.close;
    onLinkChanged();
  }

  @Override 
  protected void onLinkChanged() {
    haCache = null;
  }

  @Override
  public float getHighValue(BarData bd, Enums$BarType bt)
  {
    if(bt == null) return high;
    if (bt==Enums$BarType.PERCENT_CHANGE) {
      // Without a distinct next bar there is no reference, so 0 is returned. Example: mid 102
      // against 100 gives 0.02.
      if(nextBar==null || nextBar==this) return 0;
      float prev=nextBar.getMidValue(bd);
      float cur=getMidValue(bd);
      return cur/prev-1;
    }
    if (bt.isHA()) {
      HeikinAshiCache c = haCache;
      if (c == null) haCache = c = new HeikinAshiCache();
      // -99999 marks a value not yet calculated.
      if (c.haHigh != -99999f) return c.haHigh;
      c.haHigh = CommonUtil.highOf(high, getOpenValue(bd, bt), getCloseValue(bd, bt));
      return c.haHigh;
    }
    return high;
  }

  @Override
  public final float getLowValue(BarData bd, Enums$BarType bt)
  {
    if(bt == null) return low;
    if (bt==Enums$BarType.PERCENT_CHANGE) {
      if(nextBar==null || nextBar==this) return 0;
      float prev=nextBar.getLowValue(bd);
      float cur=getLowValue(bd);
      return cur/prev-1;
    }
    if (bt.isHA()) {
      HeikinAshiCache c = haCache;
      if (c == null) haCache = c = new HeikinAshiCache();
      if (c.haLow != -99999f) return c.haLow;
      c.haLow = CommonUtil.lowOf(low, getOpenValue(bd, bt), getCloseValue(bd, bt));
      return c.haLow;
    }
    return low;
  }

  @Override
  public float getOpenValue(BarData bd, Enums$BarType bt)
  {
    if(bt == null) return open;
    if (bt==Enums$BarType.PERCENT_CHANGE) {
      if(nextBar==null || nextBar==this) return 0;
      float prev=nextBar.getClose(bd);
      float cur=getClose(bd);
      return cur/prev-1;
    }
    if (bt.isHA()) {
      // The first bar has no predecessor to average, so its raw open is used.
      if (previousBar == null) return open; // First Bar
      HeikinAshiCache c = haCache;
      if (c == null) haCache = c = new HeikinAshiCache();
      if (c.haOpen != -99999f) return c.haOpen;

      // Walks back to the nearest bar with a cached open, collecting the rest oldest first, so
      // each one can read its predecessor's cached values instead of recursing down the whole
      // series. Every earlier bar must be an OhlcBar for the cast to hold.
      ArrayList<OhlcBar> bars = new ArrayList<>();
      bars.add(this);

      // Collect the earlier bars whose open is not yet calculated, oldest first
      OhlcBar bar = (OhlcBar)previousBar;
      while (bar != null) {
        boolean done = bar.haCache != null && bar.haCache.haOpen != -99999f;
        if (done) break;
        bars.add(0, bar);
        bar = (OhlcBar)bar.previousBar;
      }

      // Calc the new ones
      for (OhlcBar p : bars) {
        if (p.haCache == null) p.haCache = new HeikinAshiCache();
        // Average of the previous bar's Heikin-Ashi open and close, e.g. 10 and 12 give 11; the
        // oldest bar in the series takes its own close.
        p.haCache.haOpen = p.previousBar == null ? p.getClose(bd) :
              (p.previousBar.getOpenValue(bd, bt) + p.previousBar.getCloseValue(bd, bt)) / 2;
      }
      // c is this bar's cache, filled as the last entry of the loop.
      return c.haOpen;
    }
    return open;
  }

  @Override
  public float getCloseValue(BarData bd, Enums$BarType bt)
  {
    if(bt == null) return close;
    if (bt==Enums$BarType.PERCENT_CHANGE) {
      if(nextBar==null || nextBar==this) return 0;
      // Percent change of close is measured against the next bar's open rather than its close.
      float prev=nextBar.getOpen(bd);
      float cur=close;
      return cur/prev-1;
    }
    if (bt.isHA()) {
      HeikinAshiCache c = haCache;
      if (c == null) haCache = c = new HeikinAshiCache();
      if (c.haClose != -99999f) return c.haClose;
      // Passing a null bar type returns the raw fields, so this is the plain OHLC average: 10, 13,
      // 9, 12 give 11.
      c.haClose = (getOpenValue(bd, null) + getHighValue(bd, null) + getLowValue(bd, null) + close) / 4;
      return c.haClose;
    }
    return close;
  }
  
  @Override public void setBarSize(BarSize bs)
  {
    super.setBarSize(bs);
    // A new size changes the end, so the cached end time is cleared.
    endTime=0;
  }

  @Override
  public long getEndTime() {
    if(endTime!=0) return endTime;
    setEndTime(startTime+getSizeMillis());
    return endTime;
  }

  @Override
  public void setEndTime(long time) {
    // An end before the start stores 0, so the next getEndTime derives it again.
    if(time<startTime) endTime=0;
    else endTime=time;
  }

  @Override
  public String toString()
  {
    String sdate = CommonUtil.formatTime(Long.valueOf(startTime), CommonUtil.timeFormat);

    if(barSize == null)
      return "start: "+sdate;
    
    if(barSize.getIntervalMinutes()>=1440)
      sdate = CommonUtil.formatTime(startTime, CommonUtil.timeFormat);
    
    String edate = CommonUtil.formatTime(Long.valueOf(getEndTime()), CommonUtil.timeFormat);
    
    if(barSize.getIntervalMinutes()>=1440)
      edate = CommonUtil.formatTime(getEndTime(), CommonUtil.timeFormat);
    // Seconds get an S suffix, milliseconds MS; any other unit is shown as its minute count.
    String iv="";
    IntervalType unit = barSize.getIntervalType();
    if(unit==IntervalType.SECOND)
      iv = barSize.getInterval()+"S";
    else if(unit==IntervalType.MILLISECOND)
      iv = barSize.getInterval()+"MS";
    else
      iv = ""+barSize.getIntervalMinutes();

    return "start: "+sdate+" end: "+edate+" open: "+open+" high: "+high+" low: "+low+" close: "+close+" volume: "+volume+" size: "+iv;
  }

  @Override
  public boolean equals(Object obj) {
    if(obj==null) return false;
    if(obj==this) return true;
    try {
      // Bar equality is based on the startTime, barSize, and ohlc values.
      OhlcBar b = (OhlcBar)obj;
      // Volume and end time do not affect equality; barSize is compared by reference.
      if (startTime != b.startTime || barSize != b.barSize ||
              open != b.open || close != b.close || high != b.high || low != b.low) return false;
      return true;
    } catch (Exception e) {}
    return false;
  }
  
  @Override
  public Object clone()
  {
    // Delegates to copy, so a failed copy yields null here too.
    return copy();
  }
}
