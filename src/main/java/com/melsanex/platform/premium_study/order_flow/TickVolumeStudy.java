package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.study.Study;

/**
 * The base of the order flow studies that show a value of each bar from the volume traded at the
 * ask and at the bid and the trades of the bar (Bid/Ask Volume, Delta Volume, Speed of Tape): the
 * ticks of the bars are read once through a TickVolumeCollector (again after the state is cleared),
 * then each live tick is added and the latest bar's value set again.
 */
public abstract class TickVolumeStudy extends Study
{
  final static String RTH = "rth";

  private final Object askKey, bidKey, tradesKey;
  private TickVolumeCollector collector;

  /** A study whose collector sums the ask volume, the bid volume and the trades under the keys */
  TickVolumeStudy(Object askKey, Object bidKey, Object tradesKey)
  {
    this.askKey = askKey;
    this.bidKey = bidKey;
    this.tradesKey = tradesKey;
  }

  /** Sets the study's value of the bar at index; tick is the live tick, null while the bars are calculated. */
  abstract void setValues(DataSeries series, int index, DataContext ctx, Tick tick);

  @Override
  public void onLoad(Defaults defaults)
  {
    super.onLoad(defaults);
    setMinBars(1);
  }

  @Override
  public void clearState()
  {
    super.clearState();
    collector = null;
  }

  @Override
  protected void calculateValues(DataContext ctx)
  {
    if (ctx == null) return;
    DataSeries series = ctx.getDataSeries();
    if (series == null || series.size() == 0) return;
    if (collector == null) {
      // The ticks are read again from the first bar, so the sums start from nothing.
      collector = TickVolumeCollector.cleared(series, askKey, bidKey, tradesKey);
      ctx.getInstrument().forEachTick(series.getStartTime(0), ctx.getCurrentTime(), getSettings().getBoolean(RTH, false), collector);
    }
    for (int i = 0; i < series.size(); i++) {
      if (series.isComplete(i)) continue;
      setValues(series, i, ctx, null);
      if (series.isBarComplete(i)) series.setComplete(i);
    }
    notifyValuesUpdated();
  }

  @Override
  public void onTick(DataContext ctx, Tick tick)
  {
    if (collector == null) return;
    // With RTH data a trade outside regular hours is left out, as when the bars' ticks are read
    if (!getSettings().getBoolean(RTH, false) || ctx.getInstrument().isInsideTradingHours(tick.getTime(), true)) collector.onTick(tick);
    DataSeries series = ctx.getDataSeries();
    int last = series.size() - 1;
    if (last >= 0) setValues(series, last, ctx, tick);
    notifyValuesUpdated();
  }
}
