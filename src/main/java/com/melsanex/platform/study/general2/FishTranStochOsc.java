package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.VortexIndicator;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Fisher Transform of the Stochastic: the stochastic %K of the close, scaled to -1..1 and smoothed,
 * put through the Fisher transform 0.5*ln((1 + x)/(1 - x)), which turns its turning points into
 * sharp peaks.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_FTSO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_FTSO",
    name="NAME_FISHER_TRANSFORM_STOCHASTIC",
    desc="DESC_FTSO",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class FishTranStochOsc extends Study
{
  final static String PERIOD = "period";

  enum Values { FISHER, SIGNAL, X }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = VortexIndicator.declarePeriodPair(this, createSD(), createRD(), defaults, Values.FISHER, "LBL_FTSO", Values.SIGNAL, "SIGNAL", 10, 1);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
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
    double hh = SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH), ll = SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW);
    double k = hh == ll ? 0.5 : (series.getClose(index) - ll) / (hh - ll);
    double x = 0.5 * 2 * (k - 0.5) + 0.5 * series.getDouble(index - 1, Values.X, 0);
    x = Math.max(-0.999, Math.min(0.999, x));
    series.setDouble(index, Values.X, x);
    double fisher = 0.5 * Math.log((1 + x) / (1 - x)) + 0.5 * series.getDouble(index - 1, Values.FISHER, 0);
    series.setDouble(index, Values.FISHER, fisher);
    series.setDouble(index, Values.SIGNAL, series.getDouble(index - 1, Values.FISHER, fisher));
    series.setComplete(index);
  }
}
