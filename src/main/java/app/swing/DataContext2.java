/*
 * Describes a window of bar indexes over a shared bar list, along with the bar-data and bar-type
 * settings and a direction flag. The root context is built from the full list. Child contexts
 * share the parent's list, settings and instrument, and narrow the window by index, by wave points
 * or by a start index. Swing points are computed once at the root with BarWindowFactory, then
 * filtered into children to those strictly inside their window. Swing lists are cached per context
 * and handed out as copies; clearCaches must be called on each context whose bars have changed.
 */
package app.swing;

import app.bars2.BaseBar;
import app.wave.WaveLabelPoint;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * This object encapsulates the context of the data being drawn.  It is used to cache global data
 * about the bars for optimization purposes and to make various other utility methods easier. 
 */
public class DataContext2 {
  private List bars;
  private int startIndex, endIndex;
  private BarData barData;
  private Enums$BarType barType;
  private boolean up;

  private LinkedPosition scale;
  private LinkedPosition endScale;
  private List upSwings, downSwings;
  private List upSwingCache, downSwingCache;
  
  private DataContext2 parent;
  
  public DataContext2(MWInstrument instrument, List bars, int startIndex, int endIndex, BarData barData, Enums$BarType barType) {
    // Indexes are clamped to the list, so a start below zero or an end past the last bar is
    // accepted; an empty list still fails in getFirstBar below.
    if (startIndex < 0) startIndex = 0;
    if (endIndex >= bars.size()) endIndex = bars.size() - 1;
    this.bars = bars;
    this.startIndex = startIndex;
    this.endIndex = endIndex;
    this.barData = barData;
    
    BaseBar startBar = getFirstBar();
    BaseBar endBar = getEndBar();
    this.barType = null;
    // The bar type is kept only for percent-change or HA bars; every other type is stored as null.
    if (barType == Enums$BarType.PERCENT_CHANGE || barType != null && barType.isHA()) this.barType = barType;
    
    up = true;
    // Up only when the end bar's low is at or above the first bar's high: a start high of 10 with
    // an end low of 12 is up, while an end low of 9 is not.
    if (startBar.getHighValue(this.barData, this.barType) > endBar.getLowValue(this.barData, this.barType)) up = false; 

    this.instrument = instrument;
  }

  /**
   * No clamping here: the caller must pass indexes that are valid in the parent's list, because
   * getFirstBar and getEndBar read them at once.
   */
  public DataContext2(DataContext2 parent, int startIndex, int endIndex) {
    this.bars = parent.bars;
    this.parent = parent;
    this.startIndex = startIndex;
    this.endIndex = endIndex;
    barData = parent.barData;
    barType = parent.barType;
    
    BaseBar startBar = getFirstBar();
    BaseBar endBar = getEndBar();
    
    up = true;
    if (startBar.getHighValue(barData, barType) > endBar.getLowValue(barData, barType)) up = false;
    this.instrument = parent.instrument;
  }

  
  /**
   * Subwindow constructor for wave points
   */
  public DataContext2(DataContext2 parent, WavePoint start, WavePoint end) {
    this.bars = parent.bars;
    this.parent = parent;
    
    if (start != null)
      startIndex = BarAggregator.findBarIndex(bars, start.getTime());
    if (end != null)
      endIndex = BarAggregator.findBarIndex(bars, end.getTime());
    else
      endIndex = bars.size()-1;

    // findBarIndex may return the bar before the time. When that bar does not contain the start
    // time, the window starts at the next bar, unless it is already the last one.
    if (startIndex < bars.size()-1) { // don't want an index at the end or beyond the end - add a bar if needed
      if (startIndex < 0) startIndex = 0;
      BaseBar bar = (BaseBar)bars.get(startIndex);
      if (start != null && !bar.contains(start.getTime())) startIndex++;
    }
    // A negative end index, from a failed lookup, falls back to the last bar.
    if (endIndex < 0) endIndex = bars.size()-1;
    
    barData = parent.barData;
    barType = parent.barType;
    
    // Direction comes from the two wave prices when both are given; otherwise it compares the
    // closes of the window's end bars.
    if (start != null && end != null)
      up = start.getPrice() < end.getPrice();
    else
      up = ((BaseBar)bars.get(startIndex)).getClose() < ((BaseBar)bars.get(endIndex)).getClose();

    this.instrument = parent.instrument;
  }
  
  public DataContext2(DataContext2 parent, WavePoint start, boolean up) {
    this.bars = parent.bars;
    this.parent = parent;
    
    // Same start resolution as the two-point constructor, but the window always runs to the last
    // bar and the direction is supplied by the caller.
    startIndex = BarAggregator.findBarIndex(bars, start.getTime());
    endIndex = bars.size()-1;

    if (startIndex < bars.size()-1) { // don't want an index at the end or beyond the end - add a bar if needed
      if (startIndex < 0) startIndex = 0;
      BaseBar bar = (BaseBar)bars.get(startIndex);
      if (!bar.contains(start.getTime())) startIndex++;
    }
    if (endIndex < 0) endIndex = bars.size()-1;
    
    barData = parent.barData;
    barType = parent.barType;
    
    this.up = up;
    
    this.instrument = parent.instrument;
  }

  /**
   * Window from the given bar to the last bar; the direction is derived as in the first
   * constructor.
   */
  public DataContext2(DataContext2 parent, int startIndex) {
    this.bars = parent.bars;
    this.parent = parent;
    this.startIndex = startIndex;
    this.endIndex = bars.size() - 1;
    barData = parent.barData;
    barType = parent.barType;
    
    BaseBar startBar = getFirstBar();
    BaseBar endBar = getEndBar();
    
    up = true;
    if (startBar.getHighValue(barData, barType) > endBar.getLowValue(barData, barType)) up = false;
    this.instrument = parent.instrument;
  }
  
  public float round(float price) {
    if (instrument == null) return price;
    return instrument.round(price);
  }
  
  public MWInstrument getInstrument() {
    return instrument;
  }

  public List getBars() {
    return bars;
  }
  
  public int getSpan() {
    return endIndex - startIndex;
  }

  public BaseBar getFirstBar() {
    return (BaseBar) bars.get(startIndex);
  }

  public BaseBar getEndBar() {
    return (BaseBar) bars.get(endIndex);
  }
  
  public BaseBar getLastBar() {
    return (BaseBar) bars.get(bars.size()-1);
  }

  public float getLastHigh() {
    return ((BaseBar) bars.get(bars.size()-1)).getHighValue(barData, barType);
  }
  
  public float getLastLow() {
    return ((BaseBar) bars.get(bars.size()-1)).getLowValue(barData, barType);
  }

  public float getLastMid() {
    return (getLastHigh() + getLastLow()) / 2f;
  }

  public float getLastValue() {
    return ((BaseBar) bars.get(bars.size()-1)).getCloseValue(barData, barType);
  }

  /** The latest bar of the series (the one still forming in real time), its index and close. */
  public BaseBar getCurrent() {
    return getLastBar();
  }

  public int getCurrentIndex() {
    return bars.size() - 1;
  }

  public float getCurrentPrice() {
    return getLastValue();
  }

  public int getStartIndex() {
    return startIndex;
  }

  public int getEndIndex() {
    return endIndex;
  }

  public long getEndTime2() {
    return ((BaseBar) bars.get(endIndex)).getEndTime();
  }

  public float getHigh(int index) {
    return ((BaseBar) bars.get(index)).getHighValue(getBarData(), getBarType());
  }

  public float getLow(int index) {
    return ((BaseBar) bars.get(index)).getLowValue(getBarData(), getBarType());
  }

  
  /**
   * The parameter hides the start field, while the scan still stops at the field endIndex
   * inclusive. Strict > keeps the earliest index on ties: highs 5, 7, 7 return the first 7.
   */
  public int indexOfHighest(int startIndex) {
    float highest = getHigh(startIndex);
    int index = startIndex;
    for (int x = startIndex+1; x <= endIndex; x++) {
      float v = getHigh(x);
      if (v > highest) {
        highest = v;
        index = x;
      }
    }
    return index;
  }

  public int indexOfLowest(int startIndex) {
    float lowest = getLow(startIndex);
    int index = startIndex;
    for (int x = startIndex+1; x <= endIndex; x++) {
      float v = getLow(x);
      if (v < lowest) {
        lowest = v;
        index = x;
      }
    }
    return index;
  }

  public List getSwings(boolean up) {
    return up ? getUpSwings() : getDownSwings();
  }
  
  /**
   * Builds a point for every bar strictly between the window's ends, so start 10 and end 15 give
   * bars 11 to 14. These are sorted by span and kept apart from the swing-point caches. Copies are
   * returned so callers may reorder or trim them.
   */
  public synchronized List getSortedSwings(boolean up) {
    if (up) {
      if (upSwingCache != null) return new ArrayList(upSwingCache);
      upSwingCache = new ArrayList();
      for (int i = startIndex+1; i < endIndex; i++) {
        WavePoint pt = new WavePoint(this, i, true);
        pt.updateSpans();
        upSwingCache.add(pt);
      }
      Collections.sort(upSwingCache, WavePoint.spanComparator);
      return new ArrayList(upSwingCache);
    }
    else {
      if (downSwingCache != null) return new ArrayList(downSwingCache); 
      downSwingCache = new ArrayList();
      for (int i = startIndex+1; i < endIndex; i++) {
        WavePoint pt = new WavePoint(this, i, false);
        pt.updateSpans();
        downSwingCache.add(pt);
      }
      Collections.sort(downSwingCache, WavePoint.spanComparator);
      return new ArrayList(downSwingCache);
    }
  }
  
  /**
   * A child takes its parent's up swings whose bar lies strictly inside its window and rewraps
   * each one for this context. The root finds the points itself and sorts them by span. Both locks
   * are held when a child asks its parent.
   */
  synchronized public List getUpSwings() {
    if (upSwings != null) return new ArrayList(upSwings);
    List newUpSwings = new ArrayList();
    if (parent != null) {
      for (Iterator it = parent.getUpSwings().iterator(); it.hasNext();) {
        WavePoint pt = (WavePoint) it.next();
        if (pt.getBarIndex() > startIndex && pt.getBarIndex() < endIndex)
          newUpSwings.add(new WavePoint(pt, this));
      }
    }
    else {
      newUpSwings = BarWindowFactory.findSwingPoints(this, true);
      Collections.sort(newUpSwings, WavePoint.spanComparator);
    }
    upSwings = newUpSwings;
    return new ArrayList(upSwings);
  }

  synchronized public List getDownSwings() {
    if (downSwings != null) return new ArrayList(downSwings);
    List newDownSwings = new ArrayList();
    if (parent != null) {
      for (Iterator it = parent.getDownSwings().iterator(); it.hasNext();) {
        WavePoint pt = (WavePoint) it.next();
        if (pt.getBarIndex() > startIndex && pt.getBarIndex() < endIndex)
          newDownSwings.add(new WavePoint(pt, this));
      }
    }
    else {
      newDownSwings = BarWindowFactory.findSwingPoints(this, false);
      Collections.sort(newDownSwings, WavePoint.spanComparator);
    }
    downSwings = newDownSwings;
    return new ArrayList(downSwings);
  }
  
  /**
   * Returns the cached list itself, not a copy, so it is used only for reading inside this class.
   */
  private List peekUpSwings() {
    if (upSwings != null) return upSwings;
    return getUpSwings();
  }

  private List peekDownSwings() {
    if (downSwings != null) return downSwings;
    return getDownSwings();
  }

  public void printTopSwings() {
    List list = peekUpSwings();
    System.out.println("Top Swing Points: " + list.size());
    System.out.println("================: " + list.size());
    for (int i = 0; i < list.size(); i++)
      System.out.println(i + ": " + list.get(i));
  }

  public void printBottomSwings() {
    List list = peekDownSwings();
    System.out.println("Bottom Swing Points: " + list.size());
    System.out.println("================: " + list.size());
    for (int i = 0; i < list.size(); i++)
      System.out.println(i + ": " + list.get(i));
  }

  public boolean isUp() {
    return up;
  }
  
  public void setUp(boolean up) {
    this.up = up;
  }
  
  public BarData getBarData() {
    return barData;
  }
  
  public Enums$BarType getBarType() {
    return barType;
  }

  public void setScale(LinkedPosition p) {
    scale = p;
  }
  
  public LinkedPosition getScale() {
    return scale;
  }

  
  public void setEndScale(LinkedPosition p) {
    endScale = p;
  }

  public LinkedPosition getEndScale() {
    return endScale;
  }
  
  /**
   * Null means no override here, so the answer comes from the parent; a root with no override
   * allows up.
   */
  private Boolean upOverride=null;
  public boolean isUpAllowed() {
    if (upOverride != null) return upOverride;
    if (parent != null) return parent.isUpAllowed();
    return true;
  }
  
  public void setUpAllowed(boolean set) {
    upOverride = set;
  }
  
  /**
   * Looks first among the cached swings for one whose bar contains the label's time. Failing that,
   * it scans every bar in the list, not only this window, and builds a fresh point that is not
   * added to the cache. It returns null when the label is beyond its limit or no bar contains the
   * time.
   */
  public WavePoint findSwingContaining(WaveLabelPoint point) {
    if (point.isBeyondLimit()) return null;
    List swings = null;
    if (point.isRising()) {
      swings = peekUpSwings();
      for (Iterator it = swings.iterator(); it.hasNext();) {
        WavePoint swing = (WavePoint)it.next();
        if (swing.getBar().contains(point.getTimeMillis())) return swing;
      }
      // If not found, check the bars
      for (int i = 0; i < bars.size(); i++) {
        BaseBar bar = (BaseBar)bars.get(i);
        if (bar.contains(point.getTimeMillis())) {
          WavePoint swing = new WavePoint(this, i, true);
          swing.updateSpans();
          return swing;
        }
      }
    }
    else {
      swings = peekDownSwings();
      for (Iterator it = swings.iterator(); it.hasNext();) {
        WavePoint swing = (WavePoint)it.next();
        if (swing.getBar().contains(point.getTimeMillis())) return swing;
      }
      // If not found, check the bars
      for (int i = 0; i < bars.size(); i++) {
        BaseBar bar = (BaseBar)bars.get(i);
        if (bar.contains(point.getTimeMillis())) {
          WavePoint swing = new WavePoint(this, i, false);
          swing.updateSpans();
          return swing;
        }
      }
    }
    return null;
  }

  /**
   * Works as findSwingContaining, with the direction taken from whether the source point uses the
   * bar high.
   */
  public WavePoint findSwingOf(WavePoint source) {
    if (source.isUseHigh()) {
      List swings = peekUpSwings();
      for (Iterator it = swings.iterator(); it.hasNext();) {
        WavePoint swing = (WavePoint)it.next();
        if (swing.getBar().contains(source.getTime())) return swing;
      }
      // If not found, check the bars
      for (int i = 0; i < bars.size(); i++) {
        BaseBar bar = (BaseBar)bars.get(i);
        if (bar.contains(source.getTime())) {
          WavePoint swing = new WavePoint(this, i, true);
          swing.updateSpans();
          return swing;
        }
      }
    }
    else {
      List swings = peekDownSwings();
      for (Iterator it = swings.iterator(); it.hasNext();) {
        WavePoint swing = (WavePoint)it.next();
        if (swing.getBar().contains(source.getTime())) return swing;
      }
      // If not found, check the bars
      for (int i = 0; i < bars.size(); i++) {
        BaseBar bar = (BaseBar)bars.get(i);
        if (bar.contains(source.getTime())) {
          WavePoint swing = new WavePoint(this, i, false);
          swing.updateSpans();
          return swing;
        }
      }
    }
    return null;
  }
  
  public String toString() {
    return "DataContext() up: "+up+" start: "+startIndex+" "+CommonUtil.formatTime(((BaseBar)bars.get(startIndex)).getStartTime())+
    " end: "+endIndex+" "+CommonUtil.formatTime(((BaseBar)bars.get(endIndex)).getStartTime())+
    " sc: "+scale+" end: "+endScale;
  }
 
  /**
   * Clears only this context's caches; child contexts keep their own lists until cleared
   * themselves.
   */
  public void clearCaches() {
    upSwings = downSwings = null;
    upSwingCache = downSwingCache = null;
  }

  /**
   * May be null, in which case round returns prices unchanged.
   */
  private MWInstrument instrument;
}
