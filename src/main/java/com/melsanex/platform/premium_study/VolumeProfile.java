/*
 * Builds a volume-at-price profile for one time range of an instrument from a stream of ticks.
 * addTick finds or creates the ImprintLayer band for the tick's price, where levels stay sorted
 * ascending and each is levelSize ticks wide, and hands the tick to it. It then updates the
 * running totals: volume, the buy and sell split, open, high, low and close, and the cumulative
 * delta with its extremes. Derived values are computed on demand and cached: the POC, the value
 * area, peaks and troughs, per-level maxima and level delta extremes. addTick resets or
 * invalidates these caches. Profiles can be linked through previous and next, so a delta change
 * can be taken against the preceding profile.
 */
package com.melsanex.platform.premium_study;

import com.melsanex.platform.common.Enums$VAMethod;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.Util;

import util.LevelList;
import app.bars2.TickData;

import java.util.ArrayList;
import java.util.List;

public class VolumeProfile
{
  public VolumeProfile(long startTime, long endTime, Instrument instrument, int levelSize)
  {
    this.startTime = startTime;
    this.endTime = endTime;
    this.instrument = instrument;
    this.levelSize = levelSize;
    // The tick size is kept both as a double for building level bounds and as a float for the
    // one-tick level width.
    tickSize = this.instrument.getTickSize();
    floatTickSize = (float)this.instrument.getTickSize();
  }
  
  public boolean isCompleted() { return completed; }

  /**
   * Marks the profile closed (its time range is over) or open again. Ticks may still be added to
   * a closed profile; only its state changes.
   */
  public void close(boolean completed) { this.completed = completed; }

  /** The value area the profile is shown with, as a fraction of its volume (0.7 for 70%) */
  public void setValueArea(float valueAreaPct) { this.valueAreaPct = valueAreaPct; }
  public float getValueAreaPercent() { return valueAreaPct; }
  /** @return the value area at the profile's own value area percentage */
  public int[] getValueArea() { return getValueArea(valueAreaPct); }

  /** Applies the tracking configuration of the study that builds the profile */
  public void setConfig(Config config)
  {
    // A null config leaves the current big-trade settings as they are.
    if (config == null) return;
    setBigTradeTracking(config.bigTradeTracking);
    setBigTradeThreshold(config.bigTradeThreshold);
  }

  /** How a profile tracks its ticks: whether big trades are kept per level, and from what size. */
  public static class Config
  {
    public Config(boolean bigTradeTracking, float bigTradeThreshold)
    {
      this.bigTradeTracking = bigTradeTracking;
      this.bigTradeThreshold = bigTradeThreshold;
    }
    final boolean bigTradeTracking;
    final float bigTradeThreshold;
  }
  
  public VolumeProfile getPrevious() { return previous; }
  public void setPrevious(VolumeProfile previous) { this.previous = previous; }
  
  public VolumeProfile getNext() { return next; }
  public void setNext(VolumeProfile next) { this.next = next; }
  
  public double getAverageLevelVolume()
  {
    int levelCount = levels.size();
    // An empty profile gives 0 rather than dividing by zero.
    return (levelCount == 0) ? 0 : totalVolume / levelCount;
  }
  
  public double getDeltaRatio()
  {
    if (totalVolume <= 0) return 0.0;
    return delta / totalVolume;
  }
  
  public double getDeltaChange()
  {
    if (previous == null) return 0;
    // Reads the previous profile's running delta field directly rather than through its getDelta.
    return delta - previous.delta;
  }
  
  public double getMaxDelta()
  {
    // -Double.MAX_VALUE marks that no tick has been added yet and is reported as 0; hasMaxDelta
    // tells this apart from a real maximum of 0.
    if (maxDelta == -Double.MAX_VALUE) return 0.0;
    return maxDelta;
  }
  
  public boolean hasMaxDelta()
  {
    return maxDelta != -Double.MAX_VALUE;
  }
  
  public double getMinDelta()
  {
    if (minDelta == Double.MAX_VALUE) return 0.0;
    return minDelta;
  }
  
  public double getMaxLevelDelta()
  {
    // addTick resets both sentinels, so the first read after new ticks rescans every level. With
    // no levels, both values stay at their sentinels.
    if (maxLevelDelta == -Double.MAX_VALUE) computeDeltaExtremes();
    return maxLevelDelta;
  }
  
  public double getMinLevelDelta()
  {
    if (minLevelDelta == Double.MAX_VALUE) computeDeltaExtremes();
    return minLevelDelta;
  }
  
  private void computeDeltaExtremes()
  {
    double minLevelDelta = Double.MAX_VALUE;
    double maxLevelDelta = -Double.MAX_VALUE;
    for (ImprintLayer level : (List<ImprintLayer>) levels.getItems()) {
      double levelDelta = level.getDelta();
      if (levelDelta > maxLevelDelta) maxLevelDelta = levelDelta;
      if (levelDelta < minLevelDelta) minLevelDelta = levelDelta;
    }
    this.minLevelDelta = minLevelDelta;
    this.maxLevelDelta = maxLevelDelta;
  }
  
  public double getMaxAskVolume()
  {
    // The value 0 means not computed; addTick sets it back to 0. A profile whose real maximum is 0
    // rescans on every call.
    if (maxAskVolume != 0) return maxAskVolume;
    double maxAskVolume = 0;
    for (ImprintLayer level : (List<ImprintLayer>) levels.getItems()) {
      if (level.getAskVolume() > maxAskVolume)
        maxAskVolume = level.getAskVolume();
    }
    this.maxAskVolume = maxAskVolume;
    return maxAskVolume;
  }
  
  public double getMaxVolume()
  {
    if (maxVolume != 0) return maxVolume;
    double maxVolume = 0;
    for (ImprintLayer level : (List<ImprintLayer>) levels.getItems()) {
      if (level.getVolume() > maxVolume)
        maxVolume = level.getVolume();
    }
    this.maxVolume = maxVolume;
    return maxVolume;
  }
  
  public double getMinVolume()
  {
    if (minVolume != 0) return minVolume;
    double minVolume = 0;
    for (ImprintLayer level : (List<ImprintLayer>) levels.getItems()) {
      // Here 0 also means no minimum found yet, so the first level sets the starting value.
      if (minVolume == 0 || level.getVolume() < minVolume)
        minVolume = level.getVolume();
    }
    this.minVolume = minVolume;
    return minVolume;
  }
  
  public double getMaxBidVolume()
  {
    if (maxBidVolume != 0) return maxBidVolume;
    double maxBidVolume = 0;
    for (ImprintLayer level : (List<ImprintLayer>) levels.getItems()) {
      if (level.getBidVolume() > maxBidVolume)
        maxBidVolume = level.getBidVolume();
    }
    this.maxBidVolume = maxBidVolume;
    return maxBidVolume;
  }
  
  public double getDelta()
  {
    // addTick keeps delta as a running total, so the sum of level deltas (ask minus bid) is
    // computed only while it is 0.
    if (delta != 0) return delta;
    double sum = 0;
    for (ImprintLayer level : (List<ImprintLayer>) levels.getItems())
      sum += level.getDelta();
    delta = sum;
    return sum;
  }
  
  public double getTotalVolume()
  {
    return totalVolume;
  }
  
  public double getVolumePerSecond()
  {
    long endTime = this.endTime;
    // An end time of -1 or Long.MAX_VALUE marks an open range, measured up to the last tick
    // instead. For example, a start of 0, a last tick at 60000 ms and 1200 volume give 20 per
    // second.
    if (endTime == -1 || endTime == Long.MAX_VALUE) endTime = lastTickTime;
    double seconds = (endTime - startTime) / 1000.0;
    return (seconds <= 0) ? 0 : totalVolume / seconds;
  }
  
  public double getSellVolume()
  {
    return sellVolume;
  }
  
  public double getBuyVolume()
  {
    return buyVolume;
  }
  
  /** The bottom of the profile: the low of its lowest level (0 when it has none) */
  public float getLowPrice()
  {
    // With no levels, index 0 fails the bounds check in the overload, which then returns 0.
    return getLowPrice(new int[] { 0, levels.size() - 1 });
  }

  /** The top of the profile: the high of its highest level (0 when it has none) */
  public float getHighPrice()
  {
    return getHighPrice(new int[] { 0, levels.size() - 1 });
  }

  public float getLowPrice(int[] valueArea)
  {
    // valueArea holds {lowIndex, highIndex}; a null, malformed or out-of-range array such as {-1,
    // -1} gives 0.
    if (valueArea == null || valueArea.length != 2) return 0;
    if (levels == null || valueArea[0] < 0 || valueArea[0] >= levels.size()) return 0;
    return ((ImprintLayer) levels.get(valueArea[0])).getLow();
  }
  
  public float getHighPrice(int[] valueArea)
  {
    if (valueArea == null || valueArea.length != 2) return 0;
    if (levels == null || valueArea[1] < 0 || valueArea[1] >= levels.size()) return 0;
    ImprintLayer level = (ImprintLayer) levels.get(valueArea[1]);
    // One-tick levels report their low as their price, in the same way as
    // ImprintLayer.getMidPrice.
    return (levelSize <= 1) ? level.getLow() : level.getHigh();
  }
  
  public int[] getValueArea(double pct)
  {
    // The method comes from the application settings.
    return getValueArea(pct, AppSettings.getDefaultVAMethod());
  }
  
  public int[] getHighVolumeNodes(int threshold)
  {
    int[] ret = cachedPeaks;
    // Only the result for the last threshold is kept; addTick clears it.
    if (ret != null && threshold == cachedPeaksParam) return ret;
    ret = findPeaks(threshold);
    cachedPeaks = ret;
    cachedPeaksParam = threshold;
    return ret;
  }

  public int[] getLowVolumeNodes(int threshold)
  {
    int[] ret = cachedTroughs;
    if (ret != null && threshold == cachedTroughsParam) return ret;
    ret = findTroughs(threshold);
    cachedTroughs = ret;
    cachedTroughsParam = threshold;
    return ret;
  }
  
  public int[] getValueArea(double pct, Enums$VAMethod vaMethod)
  {
    // Rounding to 4 places lets a percentage that came from a float, such as 0.7f (0.699999988 as
    // a double), match the cached 0.7.
    pct = Util.round(pct, 4);
    int[] ret = cachedValueArea;
    // The cache holds only for the same percentage and method. setPoc, computePoc,
    // setRecalcForced(true) and addTick clear it.
    if (ret != null && pct == cachedValueAreaPercent && vaMethod == valueAreaMethod) return ret;
    // OPTIMIZED searches for the narrowest window that holds the POC; any other method grows
    // outward from the POC two levels at a time.
    ret = (vaMethod == Enums$VAMethod.OPTIMIZED) ? findMinimalValueArea(pct) : findValueArea(pct);
    cachedValueArea = ret;
    cachedValueAreaPercent = pct;
    // The total volume at computation time is stored for addTick's 0.1% growth test.
    cachedTotalVolume = totalVolume;
    valueAreaMethod = vaMethod;
    return ret;
  }
  
  private int[] findValueArea(double vaPercent)
  {
    List<ImprintLayer> levels = this.levels.getItems();
    ImprintLayer poc = getPoc();
    // Returns {-1, -1} when there is no POC or no level.
    if (poc == null || Util.isEmpty(levels)) return new int[] { -1, -1 };
    int pocIndex = levels.indexOf(poc);
    // For example, 900 total volume at 0.7 gives a target of 630.
    double targetVolume = totalVolume * vaPercent;
    double currentVolume = poc.getVolume();
    if (currentVolume >= targetVolume) return new int[] { pocIndex, pocIndex };
    int below = pocIndex - 1;
    int above = pocIndex + 1;
    int size = levels.size();
    // Each step compares the pair of levels just below the area with the pair just above, adds the
    // larger pair and moves that side out by two; ties go up. With volumes [50, 200, 300(POC),
    // 100, 250], the pair below is 250 and the pair above is 350, so the above pair is added,
    // bringing 300 to 650.
    while (currentVolume < targetVolume) {
      double belowVolume = 0;
      if (below >= 0) belowVolume += levels.get(below).getVolume();
      if (below > 0) belowVolume += levels.get(below - 1).getVolume();
      double aboveVolume = 0;
      if (above < size) aboveVolume += levels.get(above).getVolume();
      if (above < size - 1) aboveVolume += levels.get(above + 1).getVolume();
      if (belowVolume > aboveVolume) {
        currentVolume += belowVolume;
        below -= 2;
      } else {
        currentVolume += aboveVolume;
        above += 2;
      }
      // The loop stops once both sides run past the ends, even if the target was not reached.
      if (below < 0 && above >= size) break;
    }
    // Both cursors point one step past the last pair added, so stepping back and clamping gives
    // inclusive bounds. In the example above, 1 and 5 become {2, 4}.
    below++;
    if (below < 0) below = 0;
    above--;
    if (above >= size) above = size - 1;
    return new int[] { below, above };
  }
  
  private int[] findMinimalValueArea(double vaPercent)
  {
    List<ImprintLayer> levels = this.levels.getItems();
    ImprintLayer poc = getPoc();
    if (poc == null || Util.isEmpty(levels)) return new int[] { -1, -1 };
    int pocIndex = levels.indexOf(poc);
    // A POC that is not found in the list falls back to index 0.
    if (pocIndex < 0) pocIndex = 0;
    double targetVolume = totalVolume * vaPercent;
    if (poc.getVolume() >= targetVolume) return new int[] { pocIndex, pocIndex };
    int minWidth = -1;
    int width, lowIndex = 0, highIndex = 0;
    double volume, minVolumeVolume = 0;
    int minIndex = 0;
    int maxIndex = levels.size() - 1;
    double currentVolume = 0;
    // Walks down from the POC to the first index where the volume from there up to the POC reaches
    // the target. A window holding the POC that starts lower would be wider than that one. If the
    // target is never reached, minIndex stays 0.
    for (int i = pocIndex; i >= 0; i--) {
      currentVolume += levels.get(i).getVolume();
      if (currentVolume < targetVolume) continue;
      minIndex = i;
      break;
    }
    currentVolume = 0;
    // The same bound going up from the POC; if the target is never reached, maxIndex stays at the
    // last level.
    for (int i = pocIndex; i < levels.size(); i++) {
      currentVolume += levels.get(i).getVolume();
      if (currentVolume < targetVolume) continue;
      maxIndex = i;
      break;
    }
    // For each start, the end is extended to the first index where the window reaches the target
    // and holds the POC. The narrowest such window wins, and among equal widths the one with more
    // volume. With [50, 200, 300, 100, 250] and a target of 630, start 2 reaches 650 at end 4 with
    // width 2 and beats both width-3 windows.
    for (int i = minIndex; i <= maxIndex; i++) {
      volume = 0;
      for (int j = i; j <= maxIndex; j++) {
        volume += levels.get(j).getVolume();
        if (volume < targetVolume || pocIndex < i || pocIndex > j) continue;
        width = j - i;
        if (minWidth == -1 || width < minWidth || (width == minWidth && volume > minVolumeVolume)) {
          lowIndex = i;
          highIndex = j;
          minWidth = width;
          minVolumeVolume = volume;
        }
        break;
      }
    }
    // When no window qualifies, the whole profile is returned.
    return (minWidth == -1) ? new int[] {0, levels.size() - 1} : new int[] { lowIndex, highIndex };
  }
  
  public long getStartTime() { return startTime; }
  public long getEndTime() { return endTime; }
  public void setEndTime(long endTime) { this.endTime = endTime; }
  public long getLastTickTime() { return lastTickTime; }
  public float getOpen() { return open; }
  public float getClose() { return close; }
  public float getHigh() { return high; }
  public float getLow() { return low; }
  public int getLevelSize() { return levelSize; }
  public Instrument getInstrument() { return instrument; }
  
  public void setBigTradeTracking(boolean trackBigVol) { this.trackBigVol = trackBigVol; }
  public boolean isBigTradeTracking() { return trackBigVol; }
  public void setBigTradeThreshold(float threshold) { this.bigVolMin = threshold; }
  public float getBigTradeThreshold() { return bigVolMin; }
  
  void setPoc(ImprintLayer poc)
  {
    this.poc = poc;
    // The value area is built around the POC, so a new POC makes it stale.
    cachedValueArea = null;
  }

  public ImprintLayer getPoc()
  {
    // The POC is computed lazily on first use, or again after setRecalcForced(true) has cleared
    // it.
    if (poc == null) computePoc();
    return poc;
  }

  public float getPocPrice()
  {
    ImprintLayer level = getPoc();
    if (level == null) return 0;
    // Unlike ImprintLayer.getMidPrice, this midpoint is not rounded by the instrument.
    return (levelSize <= 1) ? level.getLow() : (level.getHigh() + level.getLow()) / 2f;
  }

  protected void computePoc()
  {
    // m is the middle index. For example, with 5 levels m is 2, so among equal volumes at indexes
    // 0 and 3 the level at 3 wins, being 1 away instead of 2.
    int i = 0, m = (levels.size() - 1) / 2, x = -1;
    ImprintLayer poc = null;
    for (ImprintLayer level : (List<ImprintLayer>) levels.getItems())
    {
      if (poc == null)
      {
        poc = level;
        x = i;
      }
      else if (level.getVolume() > poc.getVolume())
      {
        poc = level;
        x = i;
      }
      // If volume is the same as the current POC, then set the POC to the level closest to the middle
      else if (level.getVolume() == poc.getVolume())
      {
        // The strict comparison means a level at the same distance from the middle keeps the
        // earlier one.
        if (Math.abs(i-m) < Math.abs(x-m))
        {
          poc = level;
          x = i;
        }
      }
      i++;
    }
    this.poc = poc;
    cachedValueArea = null;
  }
  
  protected int[] findPeaks(int range)
  {
    ArrayList<Integer> peaks = new ArrayList<>();
    List<ImprintLayer> levels = this.levels.getItems();
    // Returns matching level indexes in ascending order. Because of the loop bounds, a profile
    // with fewer than 2*range+3 levels gives an empty array.
    for (int i = range+1; i < levels.size()-range-1; i++) {
      double vol = levels.get(i).getVolume();
      boolean found = true;
      for (int j = i-(range+1); j < i+range; j++) {
        if (j != i && levels.get(j).getVolume() < vol) {
          found = false;
          break;
        }
      }
      if(found) peaks.add(i);
    }
    int[] pa = new int[peaks.size()];
    for(int i=0; i < peaks.size(); i++) {
      pa[i] = peaks.get(i);
    }
    return pa;
  }

  protected int[] findTroughs(int range)
  {
    ArrayList<Integer> troughs = new ArrayList<>();
    List<ImprintLayer> levels = this.levels.getItems();
    // As with findPeaks, the indexes come out ascending and short profiles give an empty array.
    for (int levelIdx = range+1; levelIdx < levels.size()-range-1; levelIdx++) {
      double vol = levels.get(levelIdx).getVolume();
      boolean found = true;
      for (int j = levelIdx-(range+1); j < levelIdx+range; j++) {
        if (j != levelIdx && levels.get(j).getVolume() > vol) {
          found = false;
          break;
        }
      }
      if(found) troughs.add(levelIdx);
    }
    int[] pa = new int[troughs.size()];
    for(int i=0; i < troughs.size(); i++) {
      pa[i] = troughs.get(i);
    }
    return pa;
  }

  public int getTickCount() { return tickCount; }
  public boolean isRecalcForced() { return recalcForced; }
  
  public void setRecalcForced(boolean recalcForced) {
    this.recalcForced = recalcForced;
    // Setting the flag drops the POC and value area so the next getters recompute them; clearing
    // it only changes the flag.
    if (recalcForced)
    {
      cachedValueArea = null;
      cachedValueAreaPercent = -1; // Force recompute
      poc = null;
    }
  }
  
  public ImprintLayer findNearbyLevel(float roundedPrice) {
    // Check cached index first
    if (lastLevelIndex >= 0) {
      // Starts at the level used last, then scans only toward the price: down if the price is
      // below that level's low, up otherwise. The first level that holds the price is returned and
      // becomes the new starting point. The result is null when the profile has no level yet
      // (index -1) or no level holds the price, which tells the caller to create one.
      ImprintLayer level = (ImprintLayer) levels.get(lastLevelIndex);
      if (level.containsPrice(roundedPrice))
        return level;
      
      // Check neighbors
      if (roundedPrice < level.getLow()) {
        for (int i = lastLevelIndex - 1; i >= 0; i--) {
          ImprintLayer l = (ImprintLayer) levels.get(i);
          if (l.containsPrice(roundedPrice)) {
            lastLevelIndex = i;
            return l;
          }
        }
      } else {
        for (int i = lastLevelIndex + 1; i < levels.size(); i++) {
          ImprintLayer l = (ImprintLayer) levels.get(i);
          if (l.containsPrice(roundedPrice)) {
            lastLevelIndex = i;
            return l;
          }
        }
      }
    }
    return null;
  }

  protected ImprintLayer getOrCreateLevel(float price) {
    // roundPrice passes the price through Util.round with the tick size and then Util.roundDouble
    // with 9 before the float cast, so equal prices map to the same level.
    float roundedPrice = roundPrice(price);
    ImprintLayer nearby = findNearbyLevel(roundedPrice);
    if (nearby != null)
      return nearby;

    ImprintLayer level;
    float levelStart = roundedPrice;
    float levelEnd = roundedPrice + floatTickSize;
    if (levelSize > 1) {
      // Tick counts are snapped down to a multiple of levelSize. For example, with tick size 0.25,
      // levelSize 4 and price 101.75: 407 ticks become 404, the end is 408, and the band is
      // [101.0, 102.0).
      long startTicks = Math.round(roundedPrice / floatTickSize);
      long startTicksAdjusted = (startTicks / levelSize) * levelSize;
      long endTicks = ((startTicks / levelSize) * levelSize) + levelSize;
      levelStart = roundPrice(startTicksAdjusted * tickSize);
      levelEnd = roundPrice(endTicks * tickSize);
    } else {
      // A one-tick level spans [price, price + tick size).
      levelEnd = roundPrice(levelEnd);
    }
    level = new ImprintLayer(this, levelStart, levelEnd);

    // Levels are kept sorted by price (ascending)
    if (levels.isEmpty()) {
      // An empty list also sets the cursor that findNearbyLevel starts from.
      levels.add(level);
      lastLevelIndex = 0;
    } else if (roundedPrice >= ((ImprintLayer) levels.get(levels.size() - 1)).getHigh()) {
      // Appending to end
      levels.addLast(level);
      // A price at or above the top level's high is appended, which avoids the scan below.
      lastLevelIndex = levels.size() - 1;
    } else {
      // Insert before the first level above the price
      for (int i = 0; i < levels.size(); i++) {
        ImprintLayer existing = (ImprintLayer) levels.get(i);
        if (existing.getLow() > roundedPrice) {
          // Inserting shifts every later level up by one index. ImprintLayer looks its index up
          // again when it sees the list size change.
          levels.insert(i, level);
          lastLevelIndex = i;
          return level;
        }
      }
    }
    return level;
  }

  private int lastLevelIndex = -1; // Index of the most recently used level
  private Instrument instrument;
  private int levelSize;
  private long startTime, endTime;


  private float roundPrice(double price)
  {
    return (float)Util.roundDouble(Util.round(price, tickSize), 9);
  }

  public void addTick(Tick tick) {
    float price = tick.getPrice();
    ImprintLayer level = getOrCreateLevel(price);
    // The level gets the tick first; it may become the POC on the way.
    level.addTick(tick);

    float volume = tick.getVolumeAsFloat();
    // Aggregate
    totalVolume += volume;
    boolean ask = tick.isAskTick();
    if (ask)
      buyVolume += volume;
    else
      sellVolume += volume;

    // An open of 0 marks the first tick, which seeds open, high and low and arms the delta
    // extremes with their sentinels.
    if (open == 0) {
      high = low = open = price;
      minDelta = Double.MAX_VALUE;
      maxDelta = -Double.MAX_VALUE;
    }

    if (price < low)
      low = price;
    if (price > high)
      high = price;
    close = price;
    // Ask ticks add to delta and bid ticks subtract, so ask 5 then bid 3 leaves +2.
    delta += ask ? volume : -volume;

    if (delta < minDelta)
      minDelta = delta;
    if (delta > maxDelta)
      maxDelta = delta;

    // Setting these to 0 marks the per-level maxima and minimum as stale for their getters.
    minVolume = maxVolume = maxAskVolume = maxBidVolume = 0;

    int count = levels.size();

    // Only invalidate the VA if the level count is low or if the volume has increased by more than 0.1%
    if (count < 1000 || (cachedTotalVolume > 0 && totalVolume / cachedTotalVolume > 1.001)) {
      // With 1000 or more levels, a value area computed at 10000 volume is kept until the total
      // passes 10010. A POC change still clears it through setPoc.
      cachedValueArea = null;
      cachedValueAreaPercent = -1;
    }
    
    tickCount++;
    lastTickTime = tick.getTime();
    lastTick = tick;
    // Peak and trough caches and level delta extremes are reset on every tick.
    cachedTroughs = null;
    cachedPeaks = null;
    cachedTroughsParam = -1;
    cachedPeaksParam = -1;
    minLevelDelta = Double.MAX_VALUE;
    maxLevelDelta = -Double.MAX_VALUE;
  }


  /**
   * Returns the list kept inside LevelList, as stored in ascending price order.
   */
  public List getLevels() { return levels.getItems(); }

  /** @return the levels (layers) of the profile, from the lowest price up */
  public List<ImprintLayer> getLayers() { return levels.getItems(); }
  /** @return the levels of the profile as the bars of the drawn profile */
  public List<ImprintLayer> getBars() { return getLayers(); }

  /** @return the level that holds the price, null if there is none */
  public ImprintLayer getLayer(float price)
  {
    // A linear scan from the bottom, without the cursor that findNearbyLevel uses.
    for (ImprintLayer level : getLayers()) {
      if (level.containsPrice(price)) return level;
    }
    return null;
  }

  /** @return the level with the most volume (the first one of equal levels), null when there are none */
  public ImprintLayer getMaxLayer()
  {
    ImprintLayer max = null;
    for (ImprintLayer level : getLayers()) {
      // The strict comparison keeps the first of equal levels, unlike computePoc, which prefers
      // the one nearest the middle.
      if (max == null || level.getVolume() > max.getVolume()) max = level;
    }
    return max;
  }

  public ImprintLayer getMaxBar() { return getMaxLayer(); }
  public ImprintLayer getMaxSample() { return getMaxLayer(); }

  /** Adds a tick to the profile (see addTick) */
  public void add(Tick tick) { addTick(tick); }
  public void addTickData(TickData tick) { addTick(tick); }

  /** @return the value area of the given fraction of the volume as {low, high} level indexes */
  public int[] getVolumeRange(double pct) { return getValueArea(pct); }

  /** @return the low price of the value area given as {low, high} level indexes */
  public float getValueAreaLow(int[] valueArea) { return getLowPrice(valueArea); }
  public float getLowPriceOf(int[] valueArea) { return getLowPrice(valueArea); }
  public float lowOf(int[] valueArea) { return getLowPrice(valueArea); }
  /** @return the high price of the value area given as {low, high} level indexes */
  public float getValueAreaHigh(int[] valueArea) { return getHighPrice(valueArea); }
  public float getHighPriceOf(int[] valueArea) { return getHighPrice(valueArea); }
  public float highOf(int[] valueArea) { return getHighPrice(valueArea); }

  /** @return the volume traded at the ask (buys) */
  public double getTotalAskVolume() { return buyVolume; }
  /** @return the volume traded at the bid (sells) */
  public double getTotalBidVolume() { return sellVolume; }
  public double getTotalDelta() { return getDelta(); }
  public double getVolume() { return totalVolume; }
  /** @return the volume per second */
  public double getVps() { return getVolumePerSecond(); }
  /** @return the average volume at a price (per level) */
  public double getAvap() { return getAverageLevelVolume(); }
  /** @return the delta as a fraction of the volume, 0 when nothing traded */
  public double getDeltaPercent() { return totalVolume == 0 ? 0 : getDelta() / totalVolume; }
  /** @return the latest tick added, null before the first one */
  public Tick getLastTick() { return lastTick; }

  private long lastTickTime = 0;
  private Tick lastTick;
  private LevelList levels = new LevelList();
  private ImprintLayer poc;
  /**
   * The delta extremes start at sentinels that mean no tick yet; getMaxDelta and getMinDelta
   * report them as 0.
   */
  protected double maxDelta = -Double.MAX_VALUE, minDelta = Double.MAX_VALUE, delta = 0;
  /**
   * For these caches, 0 means not computed.
   */
  protected double maxBidVolume = 0, maxAskVolume = 0, maxVolume = 0, minVolume = Double.MAX_VALUE;
  /**
   * These sentinels make getMaxLevelDelta and getMinLevelDelta rescan the levels.
   */
  protected double maxLevelDelta = -Double.MAX_VALUE, minLevelDelta = Double.MAX_VALUE;
  protected double totalVolume, sellVolume, buyVolume;
  protected float open, close, low, high;
  private float floatTickSize;
  private double tickSize;
  
  private VolumeProfile previous, next;

  private int tickCount = 0;
  private boolean completed = false;
  private float valueAreaPct = 0.7f;
  private boolean recalcForced = false;

  private boolean trackBigVol = false;
  private float bigVolMin = 0;

  /**
   * An array of null or a parameter of -1 means nothing is cached.
   */
  private int[] cachedValueArea;
  private Enums$VAMethod valueAreaMethod;
  private double cachedValueAreaPercent = -1;
  private double cachedTotalVolume = 0;
  private int[] cachedTroughs;
  private int cachedTroughsParam = -1;
  private int[] cachedPeaks;
  private int cachedPeaksParam = -1;
}
