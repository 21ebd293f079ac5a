package com.melsanex.platform.premium_study;

import com.melsanex.platform.sdk.common.Instrument;

import java.util.List;

/** Profile bar that merges the profiles of other bars */
public class ProfileBar extends ImprintBar {
  public ProfileBar(long start, long length, Instrument instrument, int ticksPerLayer) {
    super(start, length, instrument, ticksPerLayer);
  }

  @Override
  public boolean isComplete() {
    return true;
  }

  /** Merge the profile for this bar given the specified list of bars that start within this bar's range.  */
  public void mergeBars(List<ImprintBar> bars) {
    for(ImprintBar bar : bars) {
      // Only bars starting inside [start, end) are merged; a bar starting exactly at the end
      // belongs to the next range.
      if (bar.getStartDate() < getStartDate() || bar.getStartDate() >= getEndDate())
        continue;
      // merge the imprint layers
      for(ImprintLayer layer : bar.getImprintLayers()) {
        ImprintLayer thisLayer = getOrCreateLayer(layer.getPrice());
        thisLayer.merge(layer);
      }
      // update high, low, open, close, start and end
      totalDelta += bar.totalDelta;
      // Cumulative delta extremes are summed per bar, not recomputed across the combined sequence.
      maxCumDelta += bar.maxCumDelta;
      minCumDelta += bar.minCumDelta;
      // An open of zero marks an empty bar, so the first merged bar seeds open, high and low; bars
      // should be passed in time order, since close takes the last bar's value.
      if (open == 0) {
        open = bar.open;
        high = bar.high;
        low = bar.low;
      }
      if (bar.high > high) high = bar.high;
      if (bar.low < low) low = bar.low;
      close = bar.close;
      if (bar.getActualEndDate() > endDate) endDate = bar.getActualEndDate();
      if (bar.getActualStartDate() < actualStartDate) actualStartDate = bar.getActualStartDate();
    }
    // Stats are recomputed once after all layers are merged.
    calculateStats();
  }
}
