package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.overlay.Bands;
import com.melsanex.platform.study.overlay.DonchianChannel;

/**
 * Donchian Breakout Strategy: buys when the close breaks above the highest high of the period
 * before the bar and sells when it breaks below the lowest low.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_DONCHIAN_STRATEGY",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_DCS",
    name="NAME_DONCHIAN_BREAKOUT_STRATEGY",
    desc="DESC_DCS",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    overlay=true,
    studyOverlay=true)
public class StrategyK extends SignalStrategy
{
  final static String PERIOD = "period", LINE = "line", LINE2 = "line2", LINE3 = "line3";

  enum Values { TOP, MIDDLE, BOTTOM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    addMarkers(DonchianChannel.addChannelTabs(this, sd, defaults), defaults);

    var rd = createRD();
    Bands.declare(this, rd, Values.TOP, Values.MIDDLE, Values.BOTTOM, PERIOD);
    declareSignals(rd);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index <= period) return;
    DataSeries series = ctx.getDataSeries();
    double[] bands = DonchianChannel.bands(series, index - 1, period);
    series.setDouble(index, Values.TOP, bands[0]);
    series.setDouble(index, Values.BOTTOM, bands[2]);
    series.setDouble(index, Values.MIDDLE, bands[1]);
    breakoutSignal(ctx, index, Values.TOP, Values.BOTTOM);
    series.setComplete(index);
  }
}
