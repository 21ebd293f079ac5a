package com.melsanex.platform.databean.orderflow;

import app.bars2.TickData;
import com.melsanex.common.util.BarCache;
import com.melsanex.platform.sdk.common.Enums;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A data bean that represents a volume profile.  A profile may be for a single bar of data, or many bars */
public class VolumeProfile implements Cloneable {
  private BarCache levels = new BarCache();
  private ProfileLevel poc;
  private float maxPrice = Float.MIN_VALUE;
  private float minPrice = Float.MAX_VALUE;
  private float maxAskVolume = -1; // cached results, -1 means not computed
  private float maxBidVolume = -1;
  private float maxImbalance = -1;
  private float maxRatio = -1;
  private boolean askImbalance = false;
  private boolean ratioAskSide = false;
  private double totalVolume = 0;
  private double totalSynVolume = 0;
  private double cumVolPrice = 0;
  private double cumSynVolPrice = 0;
  // used for synthetic volume
  private TickData lastTick;
  private float unusedVolume = 0;
  private boolean synActive = false;
  private int synThreshold = 0;
  private int lastIndex = -1;

  public VolumeProfile() {}

  /** Add a tick to the volume profile */
  public void addTick(TickData tick, Enums.BarData barData, boolean floorToPoint) {
    final float price = tick.getPrice(barData);
    // With floorToPoint the level key can differ from the raw price, while the min, max, VWAP and
    // tie-break all use the raw price.
    final float key = floorToPoint ? tick.getLiveTicker().getInstrument().floorToPoint(price) : price;
    ProfileLevel level = null;
    // search for existing level
    if (lastIndex >= 0) {
      // Ticks tend to arrive near the previous price, so the search starts at the last matched
      // index and walks only one direction.
      ProfileLevel last = (ProfileLevel)levels.get(lastIndex); // start searching at the last index
      if (last.getPrice() == key)
        level = last;
      else if (key < last.getPrice()) { // search down
        // Levels are kept sorted ascending, so a lower key can only sit below lastIndex.
        for(int index = lastIndex-1; index >= 0; index--) {
          ProfileLevel candidate = (ProfileLevel)levels.get(index);
          if (candidate.getPrice() == key) {
            lastIndex = index;
            level = candidate;
            break;
          }
        }
      }
      else { // search up
        for(int index = lastIndex+1; index < levels.size(); index++) {
          ProfileLevel candidate = (ProfileLevel)levels.get(index);
          if (candidate.getPrice() == key) {
            lastIndex = index;
            level = candidate;
            break;
          }
        }
      }
    }
    // create new level if not found
    if (level == null) {
      level = new ProfileLevel(key);
      if (price > maxPrice) maxPrice = price;
      if (price < minPrice) minPrice = price;
      if (levels.isEmpty()) {
        levels.add(level);
        lastIndex = 0;
      }
      else if (key > ((ProfileLevel)levels.get(levels.size()-1)).getPrice()) { // search strategy starts at end
        levels.add(level);
        lastIndex = levels.size()-1;
      }
      else { // price is in the middle, search forward
        // The key is not above the last level and was not found, so some level must be greater and
        // the insert always happens.
        for(int index=0; index<levels.size(); index++) {
          if (((ProfileLevel)levels.get(index)).getPrice() > key) {
            levels.insert(index, level);
            lastIndex = index;
            break;
          }
        }
      }
    }
    level.addTick(tick);
    // Same rule as in ProfileLevel: zero or negative volume counts as 1, keeping totals in step
    // with the levels.
    float totalDelta = tick.getVolumeAsFloat();
    if (totalDelta <= 0) totalDelta = 1;
    totalVolume += totalDelta;
    cumVolPrice += totalDelta * price;

    // check if POC has changed
    if (poc == null)
      poc = level;
    else if (level.getVolume() > poc.getVolume())
      poc = level;
    else if (level.getVolume() == poc.getVolume()) {
      // Break tie by choosing price closest to center
      final float center = (maxPrice+minPrice)/2f;
      float newDelta = Math.abs(price - center);
      float existingDelta = Math.abs(poc.getPrice() - center);
      if (newDelta < existingDelta) poc = level;
    }

    // Running maxima only ever grow here; updateMaxVolumes recomputes them when they are still -1.
    if (level.getAskVolume() > maxAskVolume)
      maxAskVolume = level.getAskVolume();
    if (level.getBidVolume() > maxBidVolume)
      maxBidVolume = level.getBidVolume();
    // reset the cached maxImbalance and maxRatio
    maxRatio = -1;
    maxImbalance = -1;

    // synthetic volume
    if (synThreshold > 0) {
      // Synthetic volume counts only a run of ticks at one price and side; the run becomes
      // synthetic once its volume reaches synThreshold. With a threshold of 100 and ticks of 40,
      // the third tick adds 120 at once and later ticks add their own volume.
      if (lastTick == null)
        unusedVolume = totalDelta;
      else if (lastTick.getPrice(barData) != price || lastTick.isAskTick() != tick.isAskTick()) {
        // A price or side change drops the accumulated run and starts over without counting the
        // current tick.
        unusedVolume = 0;
        synActive = false; // change in direction or price, reset
      }
      else {
        if (synActive) { // volume is already synthetic, just add the new volume
          level.addSynVolume(totalDelta, tick.isAskTick());
          totalSynVolume += totalDelta;
          cumSynVolPrice += (totalDelta * price);
        }
        else { // accumulate the volume until we reach the threshold
          unusedVolume += totalDelta;
          if (unusedVolume >= synThreshold) { // found the limit, enable syn volume
            synActive = true;
            level.addSynVolume(unusedVolume, tick.isAskTick());
            totalSynVolume += unusedVolume;
            cumSynVolPrice += (unusedVolume * price);
            unusedVolume = 0;
          }
        }
      }
    }
    lastTick = tick;
  }

  /** Returns a list of VolumeProfile levels in ascending order by price */
  public List<ProfileLevel> getLevels() {
    return levels.getItems();
  }

  /** Returns the maximum price for this Volume Profile across all levels */
  public float getMaxPrice() {
    return maxPrice;
  }

  /** Returns the minimum price for this Volume Profile across all levels */
  public float getMinPrice() {
    return minPrice;
  }

  /** Get the total volume */
  public double getVolume(boolean synthetic)  {
    return synthetic ? getTotalSynVolume() : getTotalVolume();
  }

  /** The volume of the fullest level (synthetic volume when synthetic is set), 0 without levels */
  public float getMaxVolume(boolean synthetic) {
    float max = 0;
    for (ProfileLevel level : getLevels()) max = Math.max(max, level.getVolume(synthetic));
    return max;
  }

  /** Get the cumulative value of volume x price, which can be used to compute averages */
  public double getCumVolPrice(boolean synthetic) {
    return synthetic ? cumSynVolPrice : cumVolPrice;
  }

  /** Get the total volume */
  public double getTotalVolume()  {
    return totalVolume;
  }

  /** Get the total synthetic volume */
  public double getTotalSynVolume() {
    return totalSynVolume;
  }

  public ProfileLevel getPoc() {
    return poc;
  }

  public float getVwap(boolean synthetic) {
    return synthetic ? getSynVwap() : getVwap();
  }

  public float getVwap() {
    // With no ticks both values are zero, giving NaN.
    return (float)(cumVolPrice / totalVolume);
  }

  public float getSynVwap() {
    return (float)(cumSynVolPrice / totalSynVolume);
  }

  public int getSynThreshold() {
    return synThreshold;
  }

  public void setSynThreshold(int threshold) {
    synThreshold = threshold;
  }

  public float getMaxAskVolume() {
    if (maxAskVolume < 0)
      updateMaxVolumes();
    return maxAskVolume;
  }

  public float getMaxBidVolume() {
    if (maxBidVolume < 0)
      updateMaxVolumes();
    return maxBidVolume;
  }

  /**
   * The cached result ignores fillOnly, so a later call with a different flag gets the value
   * computed with the first one.
   */
  public float getMaxImbalance(boolean fillOnly) {
    if (maxImbalance < 0)
      updateMaxImbalance(fillOnly);
    return maxImbalance;
  }

  /** Will return true if the max imbalance is an ask volume imbalance */
  public boolean getAskImbalance() {
    return askImbalance;
  }

  /**
   * As with the imbalance, the cached ratio is reused regardless of minVolume until the next tick
   * resets it.
   */
  public float getImbalanceRatio(float minVolume) {
    if (maxRatio < 0)
      updateMaxRatio(minVolume);
    return maxRatio;
  }

  /** Will return true if the max ratio is an ask volume ratio */
  public boolean getRatioAskSide() {
    return ratioAskSide;
  }

  /**
   * The copy is shallow: levels, poc and lastTick are shared with this profile.
   */
  public VolumeProfile copy() {
    try {
      return (VolumeProfile)super.clone();
    }
    catch(Exception e) {
      return null;
    }
  }

  /** Find the new POC by looking through the volumes again */
  private void findPoc() {
    ProfileLevel poc = null;
    // Only a strictly greater volume replaces the first level, so on ties the lowest price wins
    // here, unlike the center rule in addTick.
    for(ProfileLevel level: (List<ProfileLevel>)levels.getItems()) {
      if (poc == null) poc = level;
      if (level.getVolume() > poc.getVolume())
        poc = level;
    }
    this.poc = poc;
  }

  /** Merge this VolumeProfile with another and return a new instance */
  public VolumeProfile merge(VolumeProfile profile) {
    Map<Float, ProfileLevel> levelMap = new HashMap<Float, ProfileLevel>();
    for(ProfileLevel level : (List<ProfileLevel>)levels.getItems())
      levelMap.put(level.getPrice(), level);
    for(ProfileLevel level : (List<ProfileLevel>)profile.levels.getItems())
      levelMap.put(level.getPrice(), level.merge(levelMap.get(level.getPrice())));
    List<ProfileLevel> list = new ArrayList<ProfileLevel>(levelMap.values());
    Collections.sort(list, (d1, d2) -> Float.compare(d1.getPrice(), d2.getPrice()));

    VolumeProfile newProf = new VolumeProfile();
    newProf.levels.setItems(list);
    newProf.maxPrice = Math.max(this.maxPrice, profile.maxPrice);
    newProf.minPrice = Math.min(this.minPrice, profile.minPrice);
    newProf.totalVolume = this.totalVolume + profile.totalVolume;
    newProf.totalSynVolume = this.totalSynVolume + profile.totalSynVolume;
    newProf.cumVolPrice = this.cumVolPrice + profile.cumVolPrice;
    newProf.cumSynVolPrice = this.cumSynVolPrice + profile.cumSynVolPrice;
    // Run state such as lastTick and synActive is not carried over, so a synthetic run does not
    // continue across merged profiles.
    newProf.unusedVolume = this.unusedVolume + profile.unusedVolume;
    newProf.synThreshold = this.synThreshold;
    // Starting at the first level lets the next addTick search upward across all levels.
    newProf.lastIndex = list.isEmpty() ? -1 : 0;
    newProf.findPoc();
    return newProf;
  }

  /** Print this profile for debug purposes */
  public void dump() {
    PrintStream out = System.err;
    out.println("VolumeProfile() "+minPrice+" - "+maxPrice);
    out.println("rows: "+levels.size());
    out.println("poc: "+(poc == null ? "" : poc.getPrice()));
    out.println("totalVolume: "+totalVolume);
    out.println("totalSynVolume: "+totalSynVolume);
    out.println("cumVolPrice: "+cumVolPrice);
    out.println("unusedVol: "+unusedVolume);
  }


  /** Calculate the MAX volumes on bid vs ask */
  private void updateMaxVolumes() {
    float maxAsk = -1;
    float maxBid = -1;
    for(ProfileLevel level: (List<ProfileLevel>)levels.getItems()) {
      if (level.getAskVolume() > maxAsk)
        maxAsk = level.getAskVolume();
      if (level.getBidVolume() > maxBid)
        maxBid = level.getBidVolume();
    }
    maxAskVolume = maxAsk;
    maxBidVolume = maxBid;
  }

  /** Find the buy or sell imbalance with the greatest volume */
  private void updateMaxImbalance(boolean fillOnly) {
    List<ProfileLevel> list = levels.getItems();
    if (list.size() < 1) return;
    float imbalance = -1;
    boolean ask = false;
    // Compares each level's ask volume with the bid volume one level below, a diagonal comparison;
    // the loop starts at 1 because the lowest level has no level beneath it.
    for(int i=1; i<list.size(); i++) {
      final float askDiff = list.get(i).getAskVolume(); // price above
      final float bidDiff = list.get(i-1).getBidVolume();  // price below
      // Unless fillOnly, both sides must have traded; a single level leaves the result at -1.
      if (fillOnly || (askDiff > 0 && bidDiff > 0)) {
        final float diff = Math.abs(askDiff - bidDiff);
        if (diff > imbalance) {
          imbalance = diff;
          ask = askDiff > bidDiff;
        }
      }
    }
    maxImbalance = imbalance;
    askImbalance = ask;
  }

  /** Find the buy or sell imbalance with the greatest ratio */
  private void updateMaxRatio(double minVolume) {
    List<ProfileLevel> list = levels.getItems();
    if (list.size() < 1) return;
    float ratio = -1;
    boolean ask = false;
    for(int i=1; i<list.size(); i++) {
      final float askDiff = list.get(i).getAskVolume(); // price above
      final float bidDiff = list.get(i-1).getBidVolume();  // price below
      if (bidDiff > 0 && askDiff > 0) {
        // Pairs where the smaller side is under minVolume are skipped; ask 30 over bid 10 gives
        // ratio 3 on the ask side.
        if (Math.min(askDiff, bidDiff) < minVolume) continue;
        final float r = bidDiff > askDiff ? bidDiff/askDiff : askDiff/bidDiff;
        if (r > ratio) {
          ratio = r;
          ask = askDiff > bidDiff;
        }
      }
    }
    maxRatio = ratio;
    ratioAskSide = ask;
  }

  @Override
  public Object clone() {
    return copy();
  }
}
