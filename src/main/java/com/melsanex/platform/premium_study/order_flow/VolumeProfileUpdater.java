/*
 * Consumes ticks to build one volume profile per bar of a data series, advancing bar by bar as
 * ticks pass each bar's end. updateNextInterval computes the current time window and creates an
 * ImprintBar stored in imprint.profiles under its start time. The window is RTH-only, whole, or
 * split into a first half up to the RTH start and a second RTH half when imprint.splitEth is set.
 * onTick adds ticks to the current profile, marks finished bars complete and advances. After
 * stop(), all ticks are ignored. imprint.profiles is shared, so every access holds its lock.
 */
package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.premium_study.ImprintBar;
import com.melsanex.platform.premium_study.VolumeProfile;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.TickOperation;
import com.melsanex.platform.sdk.common.Util;

class VolumeProfileUpdater implements TickOperation {
  final VolumeImprint imprint;
  long barStart, barEnd, lastEnd;
  int barIndex;
  VolumeProfile profile;
  DataSeries series;
  boolean useRth, splitPending, stopped;
  Tick lastTick;

  VolumeProfileUpdater(VolumeImprint imprint, int index, DataSeries series, boolean useRth) {
    this.imprint = imprint;
    this.splitPending = false;
    this.stopped = false;
    this.series = series;
    this.useRth = useRth;
    this.barIndex = index;
    // The constructor opens the window for the starting index right away, so onTick has a profile
    // from the first tick.
    this.updateNextInterval();
  }
  
  void stop() {
    stopped = true;
  }

  @Override
  public void onTick(Tick tick) {
    if (stopped) return;
    // Ticks before the current window are dropped.
    if (tick.getTime() < barStart) return;
    if (tick.getTime() >= barEnd) { // Next bar
      // The finished bar is marked complete and tagged with the "VP" value before advancing.
      this.series.setComplete(this.barIndex);
      this.series.setValue(this.barIndex, "VP", "VP");
      if (tick.getTime() < lastEnd) return;
      // While a split is pending, the index stays put, so the RTH half of the same series bar
      // comes next.
      if (!splitPending) barIndex++;
      this.updateNextInterval();
      this.series.setValue(this.barIndex, "VP", "VP");
      // Add the tick only if it falls within the new profile
      if (tick.getTime() >= profile.getStartTime() && tick.getTime() <= profile.getEndTime()) {
        profile.addTick(tick);
      }
    }
    else { // In the current Bar
      profile.addTick(tick);
    }
    this.lastTick = tick;
  }

  void updateNextInterval() {
    long barStart = this.series.getStartTime(this.barIndex);
    long barEnd = this.series.getEndTime(this.barIndex);
    BarSize barSize = this.series.getBarSize();
    // Without a bar size, the window and profile are left unchanged.
    if (barSize == null) return;
    if (this.splitPending) {
      // This is the second half of a split bar, using the RTH start and end.
      this.barStart = Util.getStartOfBar(barStart, barEnd, imprint.instrument, barSize, true);
      this.barEnd = Util.getEndOfBar(barStart, barEnd, imprint.instrument, barSize, true);
      this.lastEnd = this.barEnd;
      this.splitPending = false;
    }
    else if (imprint.splitEth) {
      // This is the first half of a split bar, from the full-session start to the RTH start. Its
      // start is recorded in etBarStarts.
      this.barStart = Util.getStartOfBar(barStart, barEnd, imprint.instrument, barSize, false);
      this.barEnd = Util.getStartOfBar(barStart, barEnd, imprint.instrument, barSize, true);
      this.lastEnd = this.barEnd;
      this.splitPending = true;
      imprint.etBarStarts.add(this.barStart);
    }
    else {
      this.barStart = Util.getStartOfBar(barStart, barEnd, imprint.instrument, this.series.getBarSize(), this.useRth);
      this.barEnd = Util.getEndOfBar(barStart, barEnd, imprint.instrument, this.series.getBarSize(), this.useRth);
      this.lastEnd = this.barEnd;
    }
    // A variable-size bar at the last series index gets an open-ended window, so live ticks keep
    // accumulating in it.
    if (!barSize.isFixedSize() && this.barIndex >= this.series.size()-1)
      this.barEnd = Long.MAX_VALUE;    
    if (profile != null) {
      profile.close(true);
      if (profile.getEndTime() == Long.MAX_VALUE)
        profile.addTick(profile.getLastTick()); // Re-add the last tick to the open-ended profile
    }
    
    // For daily linear bars, an existing profile at this start becomes the current one; a warning
    // is logged and no new profile is created.
    if (imprint.barSize.isLinear() && imprint.barSize.getIntervalMinutes() == 1440) {
      synchronized(imprint.profiles) {
        profile = imprint.profiles.get(this.barStart);
        if (profile != null) {
          imprint.warning("VolumeImprint::updateNextInterval() profile already exists! "+Util.formatMMDDYYYYHHMM(this.barStart) + " barSize: " + imprint.barSize + " " + Util.formatMMDDYYYYHHMM(barStart) + " - " + Util.formatMMDDYYYYHHMM(barEnd) + " rth: " + useRth + " splitETH: " + imprint.splitEth + " instr: " + imprint.instrument);
          return;
        }
      }
    }
      
    // The new profile takes the imprint's config and value-area percentage before it is published
    // in the shared map.
    profile = new ImprintBar(this.barStart, this.barEnd, imprint.instrument, imprint.tickInterval);
    profile.setConfig(imprint.profileConfig);
    profile.setValueArea((float)imprint.valueAreaPct);
    synchronized(imprint.profiles) {
      imprint.profiles.put(this.barStart, profile);
    }
  }
}
