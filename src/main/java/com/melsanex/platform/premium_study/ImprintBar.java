package com.melsanex.platform.premium_study;

import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.Tick;

import java.util.List;

/**
 * The imprint (footprint) of one bar: a volume profile over the bar's time range that also keeps
 * the bar's own statistics (total delta, the extremes of its running delta and the times of its
 * first and last ticks), so that bars can be merged into a larger profile (see ProfileBar).
 */
public class ImprintBar extends VolumeProfile
{
  public ImprintBar(long start, long end, Instrument instrument, int ticksPerLayer)
  {
    super(start, end, instrument, ticksPerLayer);
    this.endDate = end;
  }

  /** @return true once the bar has been closed (its time range is over) */
  public boolean isComplete() { return isCompleted(); }

  public long getStartDate() { return getStartTime(); }
  public long getEndDate() { return endDate; }

  /** @return the time of the first tick of the bar, its start while it has none */
  public long getActualStartDate() { return actualStartDate == Long.MAX_VALUE ? getStartDate() : actualStartDate; }
  /** @return the time of the last tick of the bar, its end while it has none */
  public long getActualEndDate() { return getTickCount() == 0 ? endDate : getLastTickTime(); }

  /** @return the price levels of the imprint, from the lowest price up */
  public List<ImprintLayer> getImprintLayers() { return getLayers(); }

  /** @return the level that holds the price, a new (empty) one where there is none yet */
  public ImprintLayer getOrCreateLayer(float price) { return getOrCreateLevel(price); }

  @Override
  public void addTick(Tick tick)
  {
    super.addTick(tick);
    if (tick.getTime() < actualStartDate) actualStartDate = tick.getTime();
    totalDelta = delta;
    maxCumDelta = getMaxDelta();
    minCumDelta = getMinDelta();
  }

  /**
   * Recomputes the totals of the bar from its levels after they were changed other than by ticks
   * (merged from other bars): volume, bought/sold volume and delta, and drops the cached POC, value
   * area and extremes so they are computed again.
   */
  public void calculateStats()
  {
    double volume = 0, ask = 0, bid = 0;
    for (ImprintLayer layer : getLayers()) {
      volume += layer.getVolume();
      ask += layer.getAskVolume();
      bid += layer.getBidVolume();
    }
    totalVolume = volume;
    buyVolume = ask;
    sellVolume = bid;
    delta = totalDelta;
    maxDelta = maxCumDelta;
    minDelta = minCumDelta;
    maxBidVolume = maxAskVolume = maxVolume = minVolume = 0;
    maxLevelDelta = -Double.MAX_VALUE;
    minLevelDelta = Double.MAX_VALUE;
    computePoc();
  }

  protected double totalDelta, maxCumDelta, minCumDelta;
  protected long endDate, actualStartDate = Long.MAX_VALUE;
}
