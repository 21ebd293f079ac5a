/*
 * Computes a running volume-weighted average price tick by tick, adding price times volume and
 * volume into two sums and writing their ratio into the current bar of the primary series.
 * updateBarBounds sets the anchor period in which the sums accumulate. That period comes from a
 * fixed start, from the secondary series' current bar, or from the primary series' current bar.
 * When a tick reaches the period end, onTick marks the bar complete, advances the index with
 * fillForwardUntil, recomputes the bounds, clears both sums and breaks every plotted path.
 */
package com.melsanex.platform.study.ma;

import app.datacontext.BarDataSeries;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.TickOperation;
import com.melsanex.platform.sdk.common.Util;

class VwapTickHandler implements TickOperation {
  final VWAP owner;

  /**
   * barEnd decides when the sums reset, while fixedBarEnd keeps the computed end even when barEnd
   * has been pushed to Long.MAX_VALUE.
   */
  long barStart, barEnd, fixedBarEnd;
  int barIndex, secondaryBarIndex;
  double priceVolumeSum, volumeSum;
  BarDataSeries series, secondarySeries;
  boolean useSecondary;

  VwapTickHandler(VWAP owner, int idx, DataSeries series, int secondaryIdx, DataSeries secondarySeries, boolean useSecondary) {
    this.owner = owner;
    barIndex = idx;
    this.series = (BarDataSeries)series;
    this.secondaryBarIndex = secondaryIdx;
    this.secondarySeries = (BarDataSeries)secondarySeries;
    this.useSecondary = useSecondary;
    updateBarBounds();
  }

  @Override
  public void onTick(Tick tick) {
    if (tick.getTime() < barStart) return;
    if (useSecondary) {
      // In secondary mode several primary bars fall inside one anchor period, so each finished
      // primary bar is closed with the current VWAP. The index then advances, and the value is
      // carried forward only while the tick is still inside the period.
      if (tick.getTime() >= series.getEndTime(barIndex) && barIndex < series.size() - 1) {
        series.setComplete(barIndex);
        series.setDouble(barIndex, VWAP.Values.VWAP, priceVolumeSum/volumeSum);
        barIndex = fillForwardUntil(tick, barIndex, tick.getTime() < barEnd, series);
      }
    }

    if (tick.getTime() >= barEnd) {
      series.setComplete(barIndex);
      if (tick.getTime() < fixedBarEnd) return;

      if (useSecondary) secondaryBarIndex = fillForwardUntil(tick, secondaryBarIndex, true, secondarySeries);
      else barIndex = fillForwardUntil(tick, barIndex, true, series);
      updateBarBounds();
      volumeSum = priceVolumeSum = 0;
      series.setPathBreak(barIndex, VWAP.Values.VWAP, true);
      series.setPathBreak(barIndex, VWAP.Values.TOP1, true);
      series.setPathBreak(barIndex, VWAP.Values.BOTTOM1, true);
      series.setPathBreak(barIndex, VWAP.Values.TOP2, true);
      series.setPathBreak(barIndex, VWAP.Values.BOTTOM2, true);
      series.setPathBreak(barIndex, VWAP.Values.TOP3, true);
      series.setPathBreak(barIndex, VWAP.Values.BOTTOM3, true);
    }

    priceVolumeSum += (tick.getPrice() * tick.getVolumeAsFloat());
    volumeSum += tick.getVolumeAsFloat();
    // Until some volume arrives the ratio would be 0/0, so the previous bar's VWAP is copied
    // instead.
    if (volumeSum == 0)
      series.setDouble(barIndex, VWAP.Values.VWAP, series.getDouble(barIndex-1, VWAP.Values.VWAP));
    else
      series.setDouble(barIndex, VWAP.Values.VWAP, priceVolumeSum/volumeSum);
  }

  // Moves past the bars that ended before the tick, optionally carrying the current VWAP value forward
  int fillForwardUntil(Tick tick, int idx, boolean fill, DataSeries ds) {
    Double val = ds.getDouble(idx, VWAP.Values.VWAP);
    int next = idx+1;
    long endTime = ds.getEndTime(next);
    // Stops at the second-to-last index, so the result is either the first bar ending after the
    // tick or the last bar of the series.
    while (endTime <= tick.getTime() && next < ds.size()-1) {
      if (fill) ds.setDouble(next, VWAP.Values.VWAP, val);
      next++;
      endTime = ds.getEndTime(next);
    }
    return next;
  }

  void updateBarBounds() {
    if (owner.fixedStart != null) {
      barStart = owner.fixedStart;
      barEnd = Long.MAX_VALUE;
      fixedBarEnd = barEnd;
      return;
    }
    BarDataSeries ds = useSecondary ? secondarySeries : series;
    int idx = useSecondary ? secondaryBarIndex : barIndex;
    long barTime = ds.getStartTime(idx);
    long barEndTime = ds.getEndTime(idx);
    BarSize bs = ds.getBarSize();
    // Without a bar size the previous bounds stay in force.
    if (bs == null) return;
    barStart = Util.getStartOfBar(barTime, barEndTime, ds.getInstrument(), bs, owner.timeZone);
    barEnd = Util.getEndOfBar(barTime, barEndTime, ds.getInstrument(), bs, owner.timeZone);
    fixedBarEnd = barEnd;
    if (!bs.isFixedSize() && idx >= ds.size()-1)
      barEnd = Long.MAX_VALUE; // the last bar of a variable-size series stays open
  }
}
