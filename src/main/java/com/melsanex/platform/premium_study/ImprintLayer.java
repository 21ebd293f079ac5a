/*
 * Holds the total, ask and bid volume of one price band inside a VolumeProfile and answers
 * questions about this band relative to its neighbours in the profile's level list. addTick puts a
 * tick's volume on one side, keeps large ticks in lazily created lists when the profile tracks
 * them, and makes this level the profile's POC once its volume passes the current one. Neighbour
 * lookups use a cached position in profile.getLevels() that is looked up again only when the list
 * size changes. The imbalance checks compare this level's bid with the ask of the level above, and
 * its ask with the bid of the level below.
 */
package com.melsanex.platform.premium_study;

import com.melsanex.platform.sdk.common.Tick;

import util.LevelList;

import java.util.Collections;
import java.util.List;

public class ImprintLayer
{
  private VolumeProfile profile;
  private float low, high;
  
  public ImprintLayer(VolumeProfile profile, float low, float high)
  {
    this.profile = profile;
    this.low = low;
    this.high = high;
  }
  
  public boolean containsPrice(float price)
  {
    // The band is half-open: low belongs to it, high belongs to the next level up, so with low
    // 10.0 and high 10.25 a price of 10.25 gives false.
    return price < high && price >= low;
  }
  
  public boolean isPoc()
  {
    // Identity comparison; getPoc may first compute the POC if the profile has none.
    return profile.getPoc() == this;
  }
  
  public boolean isTopLevel()
  {
    List<ImprintLayer> levels = profile.getLevels();
    if (levels == null || levels.isEmpty()) return false;
    // Only the last level, which has the highest prices because getOrCreateLevel keeps the list
    // ascending, can qualify, and only when it has bid volume.
    if (this == levels.get(levels.size() - 1)) return bidVolume > 0;
    return false;
  }
  
  public boolean isBottomLevel()
  {
    List<ImprintLayer> levels = profile.getLevels();
    if (levels == null || levels.isEmpty()) return false;
    // Only the first, lowest level can qualify, and only when it has ask volume.
    if (this == levels.get(0)) return askVolume > 0;
    return false;
  }

  public VolumeProfile getProfile() { return profile; }

  private ImprintLayer getAboveLevel()
  {
    // updateIndex must run first because inserting a level below this one shifts its position in
    // the list.
    updateIndex();
    if (index < 0) return null;
    List<ImprintLayer> levels = profile.getLevels();
    // The highest level has nothing above it.
    if (index >= levels.size()-1) return null;
    return levels.get(index + 1);
  }

  private ImprintLayer getBelowLevel()
  {
    updateIndex();
    // An index of 0 (lowest level) or -1 (not found) means there is no level below.
    if (index <= 0) return null;
    return (ImprintLayer) profile.getLevels().get(index-1);
  }

  public boolean hasBidImbalance(double imbal, int absImbal, boolean doAbsImbal)
  {
    if (bidVolume <= 0) return false;
    ImprintLayer above = getAboveLevel();
    if (above == null) return false;
    boolean absRes = true;
    // When doAbsImbal is set, the raw difference must also reach absImbal. For example, bid 300
    // against an ask of 100 above gives 200, which passes with absImbal 150.
    if (doAbsImbal) absRes = bidVolume - above.getAskVolume() >= absImbal;
    // A zero ask above would divide by zero, so the ratio test counts as passed and only the
    // absolute test decides.
    if (above.getAskVolume() == 0) return absRes;
    // Volumes are doubles, so this is real division: 300 / 100 gives 3.0, which passes with imbal
    // 3.
    double ratio = bidVolume / above.getAskVolume();
    if (ratio >= imbal) return absRes;
    return false;
  }

  public boolean hasAskImbalance(double imbal, int absImbal, boolean doAbsImbal)
  {
    if (askVolume <= 0) return false;
    ImprintLayer below = getBelowLevel();
    if (below == null) return false;
    boolean absRes = true;
    if (doAbsImbal) absRes = askVolume - below.getBidVolume() >= absImbal;
    // A bid below of zero or less skips the ratio, leaving only the absolute test.
    if (below.getBidVolume() <= 0) return absRes;
    double ratio = askVolume / below.getBidVolume();
    if (ratio >= imbal) return absRes;
    return false;
  }
  
  public float getLow()
  { 
    return low;
  }
  
  public float getHigh()
  {
    return high;
  }
  
  public float getMidPrice()
  {
    // One-tick levels hold a single price, their low. Wider levels use the midpoint as rounded by
    // the instrument; for example, 10 and 11 give 10.5 before rounding.
    if (profile.getLevelSize() == 1) return low;
    return profile.getInstrument().round((low + high) / 2);
  }

  public void merge(ImprintLayer targetLevel)
  {
    // Only the three volumes are summed; big-tick lists and the profile's POC are left as they
    // are.
    volume += targetLevel.volume;
    askVolume += targetLevel.askVolume;
    bidVolume += targetLevel.bidVolume;
  }

  /** Adds the volumes of another level to this one (see merge()) */
  public void add(ImprintLayer level) { merge(level); }

  /** @return the price of the level: its low, where its ticks are counted */
  public float getPrice() { return getLow(); }
  public float getLowPrice() { return getLow(); }
  public float getHighPrice() { return getHigh(); }

  /** @return the larger of the ask and the bid volume of the level */
  public double getMax() { return Math.max(askVolume, bidVolume); }

  public void addTick(Tick tick)
  {
    float vol = tick.getVolumeAsFloat();
    // A tick without positive volume still counts as one unit, so each tick raises the level's
    // volume.
    if (vol <= 0) vol = 1;
    volume += vol;
    boolean askTick = tick.isAskTick();
    if (askTick) askVolume += vol;
    else bidVolume += vol;
    
    // The big-trade threshold is compared with the possibly substituted volume, so a zero-volume
    // tick is taken as size 1.
    if (profile.isBigTradeTracking() && vol >= profile.getBigTradeThreshold()) {
      if (askTick) {
        if (askBigTicks == null) askBigTicks = new LevelList();
        askBigTicks.add(tick);
      } else {
        if (bidBigTicks == null) bidBigTicks = new LevelList();
        bidBigTicks.add(tick);
      }
    }
    
    VolumeProfile imprint = profile;
    ImprintLayer poc = imprint.getPoc();
    // This level is already the POC, so there is nothing to compare.
    if (poc == this)
      return;
    // The level is promoted only on strictly more volume, so a tie keeps the current POC. setPoc
    // also drops the profile's cached value area.
    if (poc == null || poc.getVolume() < volume)
      imprint.setPoc(this);
  }
  
  public double getVolume() { return volume; }
  public double getTotalVolume() { return volume; }
  public double getTotal() { return volume; }
  public double getAskVolume() { return askVolume; }
  public double getBidVolume() { return bidVolume; }
  public double getDelta() { return askVolume - bidVolume; }

  public List getBigAskTicks()
  {
    // Returns the shared immutable empty list when no big tick was recorded on this side.
    return (askBigTicks == null) ? Collections.EMPTY_LIST : askBigTicks.getItems();
  }

  public List getBigBidTicks()
  {
    return (bidBigTicks == null) ? Collections.EMPTY_LIST : bidBigTicks.getItems();
  }

  private double volume = 0, askVolume = 0, bidVolume = 0;
  /**
   * The value -1 makes the first updateIndex call always look the index up.
   */
  private int cachedSize = -1;
  private int index = -1;

  private void updateIndex() {
    List list = profile.getLevels();
    int sz = list.size();
    if (sz != cachedSize) {
      cachedSize = sz;
      // indexOf is a linear scan; keying the cache on list size avoids repeating it on every
      // neighbour lookup.
      index = list.indexOf(this);
    }
  }

  // Created lazily
  private LevelList bidBigTicks;
  private LevelList askBigTicks;
}
