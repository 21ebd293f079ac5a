/*
 * Turns a stream of ticks into TPO profiles, one per time range, keyed by range start. The
 * constructor sets the starting bar and calls updateWindow, which picks the next range: a custom
 * merged range, a part of a bar cut at a split time, a session slice between day and evening
 * starts, or a whole bar. onTick sends each tick in the range to the current TpoProfile and, when
 * shown, to a VolumeProfile. When a tick reaches the range end it calls updateWindow again. The
 * shared fields rangeStart, rangeEnd, limit, splitActive and inRange carry the state from one
 * window to the next.
 */
package tpo;

import com.melsanex.platform.premium_study.VolumeProfile;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.TickOperation;
import com.melsanex.platform.sdk.common.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

class ProfileBuilder implements TickOperation {

  @SuppressWarnings("unchecked")
  ProfileBuilder(TpoStudy study, int startBarIndex, DataSeries series, boolean regHours) {
    this.study = study;
    splitActive = false;
    inRange = false;
    stopped = false;
    boundaries = new ArrayList();
    profiles = new HashMap();
    premiumProfiles = new HashMap();

    this.series = series;
    this.instrument = series.getInstrument();
    this.regularHours = regHours;
    this.barIndex = startBarIndex;

    // The TreeSet merges day and evening starts into one sorted list with no duplicates, so
    // neighbouring entries bound one session slice.
    if (study.usesEthSplit()) {
      TreeSet temp = new TreeSet(study.dayStarts);
      temp.addAll(study.eveningStarts);
      boundaries.addAll(temp);
    }

    // updateWindow uses lastTime to find the session slice, so it must be set before the first
    // window is built.
    lastTime = series.getStartTime(barIndex);
    updateWindow();
  }

  void stop() {
    stopped = true;
  }

  @Override
  public void onTick(Tick tick) {
    if (stopped) return;
    
    // Update the profiles for the current bar
    lastTime = tick.getTime();
    // Ticks before the range, or in the gap between rangeEnd and limit, are dropped.
    if (tick.getTime() < rangeStart) return;
    if (tick.getTime() >= rangeEnd)  {
      if (tick.getTime() < limit) return;
      // While a split is active the next part belongs to the same bar, so barIndex does not move
      // forward.
      if (!splitActive) barIndex++;
      updateWindow();
      // The new window can still lie beyond this tick. In that case the tick is dropped rather
      // than added to the wrong profile.
      if (tick.getTime() >= profile.getLimitTime()) return;
      if (tick.getTime() < rangeStart) return;
    }

    // Initialize the profile
    if (profile == null) updateWindow();
  
    // Add the tick to the current profile(s)
    profile.addTick(tick);
    if (premiumProfile != null) premiumProfile.addTick(tick);
  }
  
  // Called when the profile needs to be reset
  void updateWindow() {
    long start, end;
    Settings s = study.getSettings();
    // Without settings or a bar size no window can be built, and the previous range stays in
    // place.
    if (s == null) return;
    if (study.barSize == null) return;

    int subInterval = s.getInteger("subInterval", 30); 
    int ibRange = s.getInteger("ibRange", 2);
    int openRange = s.getInteger("openRange", 2);
    boolean showVP = s.getBoolean("showVP", false);
    
    BarSize barSize = series.getBarSize();
    if (barSize == null) return;

    long val = 0;
    end = val;
    start = val;
    if (study.usesEthSplit()) {
      long time = lastTime;
      // Finds the slice that holds lastTime. The last slice ends at the end of the current bar. If
      // no slice matches, start and end stay 0.
      for (int i = 0; i < boundaries.size(); i++) {
        Long rangeStart = (Long)boundaries.get(i);
        long rangeEnd = i < boundaries.size()-1 ? ((Long)boundaries.get(i+1)).longValue() :
          endOfBar(series.getStartTime(barIndex), series.getEndTime(barIndex));
        if (time < rangeStart || time >= rangeEnd) continue;
        start = rangeStart.longValue();
        end = rangeEnd;
        break;
      }
    }
    else {
      start = startOfBar(series.getStartTime(barIndex), series.getEndTime(barIndex));
      end = endOfBar(series.getStartTime(barIndex), series.getEndTime(barIndex));
    }
    
    // Inside a custom range, nothing changes until the bar end passes the range end.
    if (inRange) {
      if (end <= rangeEnd) return;
      inRange = false;
    }

    // Check if the custom range should be activated/updated.
    long[] mergeFound = null;
    // Picks a merge that covers start. A later match replaces an earlier one only if it encloses
    // it, so a wider range wins over one it contains.
    for (long[] m : study.merges) {
      if (m[0] <= start && m[1] > start) {
        if (mergeFound == null) mergeFound = m;
        else if (m[0] <= mergeFound[0] && m[1] >= mergeFound[1]) mergeFound = m;
      }
    }
    
    if (mergeFound != null) {
      inRange = true;
      rangeStart = mergeFound[0];
      rangeEnd = mergeFound[1];
      // On the last bar of a series with no fixed bar size the range stays open, so ticks that are
      // still to come keep landing in it.
      if (barSize.isFixedSize() || barIndex < series.size()-1) rangeEnd = rangeEnd;
      else rangeEnd = Long.MAX_VALUE;
      computeLimit();
    }
 
    // A profile that continues after a split keeps the base time of the part before it, so its
    // period rows stay on the same grid.
    boolean sameBase = splitActive && !inRange ? true : false; 
    
    if (!inRange) {

      // Check if existing profile split
      long split = 0;
      if (splitActive) {
        // The next part of a split bar starts where the previous part ended.
        rangeStart = rangeEnd;
        rangeEnd = end;
        
        // Uses the first entry of study.splits that lies strictly inside the range. A split equal
        // to the range start or end is ignored.
        for (long s2 : study.splits) {
          if (s2 > rangeStart && s2 < rangeEnd) {
            split = s2;
            break;
          }
        }
        if (split != 0) {
          rangeEnd = split;
          // Setting limit to the split time means no ticks are skipped between the parts, and the
          // tick at the split time opens the next part.
          limit = rangeEnd;
          splitActive = true;
        }
        else {
          splitActive = false;
          if (barSize.isFixedSize() || barIndex < series.size()-1) rangeEnd = rangeEnd;
          else rangeEnd = Long.MAX_VALUE;
          computeLimit();
        }        
      }

      // Check if a split should be activated
      else {
        split = 0;
        for (long s2 : study.splits) {
          if (s2 > start && s2 < end) {
            split = s2;
            break;
          }
        }
        if (split != 0) {
          rangeStart = start;
          rangeEnd = split;
          limit = rangeEnd;
          splitActive = true;
        }
        else {
          rangeStart = start;
          rangeEnd = end;
          splitActive = false;
          if (barSize.isFixedSize() || barIndex < series.size()-1) rangeEnd = rangeEnd;
          else rangeEnd = Long.MAX_VALUE;
          computeLimit();
        }
      }
    }
 
    // A range already seen reuses its profile instead of starting a new one, and raises a warning.
    if (profiles.containsKey(rangeStart)) {
      profile = (TpoProfile)profiles.get(rangeStart);
      study.warning("TPO profile already computed for: "+Util.formatMMDDYYYYHHMM(rangeStart));
    }
    else {
      TpoProfile oldProfile = profile;
      // subInterval is in minutes. For example, 30 becomes 1,800,000 ms per period.
      profile = new TpoProfile(rangeStart, rangeEnd, subInterval*60*1000, instrument, study.tickInterval,
          ibRange, openRange, Util.compare(s.getString("pocType"), "VOLUME"));
      if (sameBase && oldProfile != null)
        profile.setBaseTime(oldProfile.getBaseTime());

      // The volume profile being replaced is marked for recalculation before a new one is made;
      // none is made when showVP is off.
      if (premiumProfile != null)
        premiumProfile.setRecalcForced(true);
      premiumProfile = showVP ? new VolumeProfile(rangeStart, rangeEnd, instrument, study.tickInterval) : null;
      profiles.put(rangeStart, profile);
      if (showVP) premiumProfiles.put(rangeStart, premiumProfile);
    }
  }
    
  long startOfBar(long start, long end) {
    return Util.getStartOfBar(start, end, instrument, study.barSize, regularHours);
  }

  long endOfBar(long start, long end) {
    return Util.getEndOfBar(start, end, instrument, study.barSize, regularHours);
  }
      
  /**
   * Sets limit, the first time after rangeEnd at which ticks count again. Session slices and
   * open-ended last bars have no gap, so limit equals rangeEnd.
   */
  void computeLimit() {
    if (study.usesEthSplit()) {
      limit = rangeEnd;
      return;
    }
    
    BarSize barSize = series.getBarSize();
    if (barSize == null) return;
    if (!barSize.isFixedSize() && barIndex >= series.size()-1) limit = rangeEnd;
    else {
      // Steps forward one bar size at a time until the start of the next bar falls at or after
      // rangeEnd. For example, if the range ends at 16:00 and the next bar starts at 09:30 the
      // next day, ticks in between are skipped.
      long tempStart = rangeStart + study.barSize.getSizeMillis();
      long tempEnd = rangeEnd + study.barSize.getSizeMillis();
      limit = startOfBar(tempStart, tempEnd);
      while (limit < rangeEnd) {
        tempStart += study.barSize.getSizeMillis();
        tempEnd += study.barSize.getSizeMillis();
        limit = startOfBar(tempStart, tempEnd);
      }
    }
  }
    
  long rangeStart, rangeEnd; // The current bar range
  long limit; // Represents the end boundary
  long lastTime;
  int barIndex;
  DataSeries series;
  Instrument instrument;
  boolean regularHours;
  boolean splitActive; // When true, this profile has been split
  boolean inRange; // When true, this profile is part of the custom range selection
  boolean stopped;
  VolumeProfile premiumProfile;
  TpoProfile profile;
  List boundaries;
  Map profiles;
  Map<Long, VolumeProfile> premiumProfiles;
  final TpoStudy study;
}
