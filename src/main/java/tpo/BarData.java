package tpo;

import com.melsanex.platform.sdk.common.Tick;

import java.util.ArrayList;
import java.util.List;

public class BarData {
  public BarData(TpoProfile profile, float low, float high) {
    this.profile = profile;
    this.low = low;
    this.high = high;
  }

  public boolean isCurrent() { return profile.getCurrent() == this; }
  public TpoProfile getProfile() { return profile; } 
  /** The profile the row belongs to: its instrument and time periods */
  public TpoProfile getData() { return profile; }
  public float getLow() { return low; }
  public float getHigh() { return high; }
  
  /**
   * The range is half-open [low, high), so a price exactly on a boundary belongs to the upper
   * level only.
   */
  public boolean contains(float price) { return price >= low && price < high; }
  public float getMidPrice() { 
    if (profile.getTicksPerRow() == 1) return low;
    return profile.getInstrument().round((low + high) / 2);
  }

  void addTick(Tick tick) {
    List periods = this.periods;
    LevelData lastRow = periods.size() > 0 ? (LevelData)periods.get(periods.size()-1) : null;
    // The last row is reused only while the tick is before its end time. Otherwise a new row is
    // started.
    LevelData thisRow = lastRow != null && lastRow.getEndTime() > tick.getTime() ? lastRow : null;
    boolean profileClosed = false;
    
    if (thisRow == null) {
      long prevEnd = lastRow == null ? profile.getStartTime() : lastRow.getEndTime();
      
      // The row is snapped to the base-time grid. With base 0, interval 30000 and a tick at 95000:
      // row 3, start 90000, end 120000. The loop below keeps advancing until the end lies after
      // the tick.
      int rowNum = (int)((tick.getTime() - profile.getBaseTime()) / profile.getTickInterval());
      long startTime = profile.getBaseTime() + profile.getTickInterval()*rowNum; 
      long endTime = startTime + profile.getTickInterval();
      while (endTime <= tick.getTime()) {
        startTime = endTime;
        endTime = startTime + profile.getTickInterval(); 
      }
      
      String session = profile.getSessionAt(tick.getTime());
      thisRow = new LevelData(this, startTime, endTime, session);
      profile.setCurrentSession(session);
      if (!profile.getInstrument().isInsideTradingHours(tick.getTime(), true)) {
        thisRow.setOutsideHours(true);
      }
      // The list is copied and then replaced, never changed in place, so a list already returned
      // by getPeriods stays unchanged.
      List newPeriods = new ArrayList(periods);
      newPeriods.add(thisRow);
      this.periods = newPeriods;

      // Reaching the profile's period cap closes this bar. The current level is cleared further
      // down once volumes are counted.
      if (this.periods.size() >= profile.getMaxPeriods()) {
        profile.closeBar(this);
        profileClosed = true;
      }
    }

    
    float volume = tick.getVolumeAsFloat();
    // Zero or negative tick volume is counted as 1, so every tick still adds weight.
    if (volume <= 0) volume = 1;

    // Update volumes
    totalVolume += volume;
    if (tick.isAskTick()) askVolume += volume;
    else bidVolume += volume;
    
    // Outside the split mode, only clear the current level once the bar was closed
    if (!profile.isSplitActive()) {
      if (profileClosed) profile.setCurrent(null);
      return;
    }
    
    // In split mode, the level with the most volume becomes the current one
    BarData curr = profile.getCurrent();
    // On equal volume the existing current level is kept.
    if (curr == this) return;
    if (curr == null || curr.getTotalVolume() < totalVolume)
      profile.setCurrent(this);
  }
  
  // Remove the last period/row if it ends after the given time and return the end time of the last remaining one
  long pruneTo(long time) {
    // At most one row, the last, is removed per call.
    List periods = this.periods;
    LevelData lastRow = periods.size() == 0 ? null : (LevelData)periods.get(periods.size()-1);
    if (lastRow != null && lastRow.getEndTime() > time) {
      List newPeriods = new ArrayList(periods);
      newPeriods.remove(lastRow);
      lastRow = newPeriods.size() == 0 ? null : (LevelData)newPeriods.get(newPeriods.size()-1);
      this.periods = newPeriods;
    }
    return lastRow == null ? profile.getStartTime() : lastRow.getEndTime(); 
  }
  
  public double getTotalVolume() { return totalVolume; }  
  public double getVolume() { return totalVolume; }
  /** True when this level is the profile's point of control */
  public boolean isPoc() { return profile.isPoc(this); }
  public double getAskVolume() { return askVolume; }
  public double getBidVolume() { return bidVolume; }
  public double getDelta() { return askVolume - bidVolume; }
  public List getPeriods() { return periods; }
  public int getPeriodCount() { return periods.size(); }
  /** The periods (rows) traded at this level, in time order */
  public List getLevels() { return periods; }
  
  private TpoProfile profile;
  private float low, high;
  private double totalVolume = 0;
  private double askVolume = 0, bidVolume = 0;
  private List periods = new ArrayList();
}
