package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.overlay.SuperTrend;

/**
 * SuperTrend Strategy: buys when the close crosses above the SuperTrend line (the trend turns up)
 * and sells when it crosses below.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SUPERTREND_STRATEGY",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_STS",
    name="NAME_SUPERTREND_STRATEGY",
    desc="DESC_STS",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    overlay=true,
    studyOverlay=true)
public class StrategyU extends SignalStrategy
{
  final static String PERIOD = "period", FACTOR = "factor", LINE = "line", IND = "ind";

  enum Values { ST, UPPER, LOWER, TREND }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    SuperTrend.addSettings(this, sd);
    addLineTab(sd, defaults, "LBL_SUPERTREND", false);

    var rd = createRD();
    declareLine(rd, Values.ST, "LBL_SUPERTREND", PERIOD, FACTOR);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    boolean wasUp = series.getDouble(index - 1, Values.TREND, 1) > 0;
    Boolean up = SuperTrend.calculate(series, index, period, getSettings().getDouble(FACTOR), Values.ST, Values.UPPER, Values.LOWER, Values.TREND);
    if (up == null) return;
    signal(ctx, index, up && !wasUp, !up && wasUp, series.getClose(index));
    series.setComplete(index);
  }
}
