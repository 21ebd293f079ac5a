package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.TickOperation;

/**
 * Adds the ticks up per bar of a data series: the volume traded at the ask (buys), at the bid
 * (sells) and the number of trades, each stored under its own key at the bar that holds the tick.
 * The order flow studies read the bars' ticks through it once, then feed it the live ticks.
 */
class TickVolumeCollector implements TickOperation
{
  final DataSeries series;
  final Object askKey, bidKey, tradesKey;
  private int index = -1;

  TickVolumeCollector(DataSeries series, Object askKey, Object bidKey, Object tradesKey)
  {
    this.series = series;
    this.askKey = askKey;
    this.bidKey = bidKey;
    this.tradesKey = tradesKey;
  }

  /**
   * A collector of the series whose sums under the keys are cleared on every bar, for the ticks to be
   * read again from the first bar.
   */
  static TickVolumeCollector cleared(DataSeries series, Object askKey, Object bidKey, Object tradesKey)
  {
    for (int i = 0; i < series.size(); i++) {
      series.setDouble(i, askKey, null);
      series.setDouble(i, bidKey, null);
      series.setDouble(i, tradesKey, null);
    }
    return new TickVolumeCollector(series, askKey, bidKey, tradesKey);
  }

  @Override
  public void onTick(Tick tick)
  {
    long time = tick.getTime();
    // The bar is looked up again only when the tick is past the end of the bar found last.
    if (index < 0 || index >= series.size() || time >= series.getEndTime(index) || time < series.getStartTime(index)) index = series.findIndex(time);
    if (index < 0) return;
    float volume = tick.getVolumeAsFloat();
    Object key = tick.isAskTick() ? askKey : bidKey;
    series.setDouble(index, key, series.getDouble(index, key, 0) + volume);
    if (tradesKey != null) series.setDouble(index, tradesKey, series.getDouble(index, tradesKey, 0) + 1);
  }
}
