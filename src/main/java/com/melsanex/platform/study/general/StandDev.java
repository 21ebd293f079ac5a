package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Standard Deviation: the standard deviation of the input from its average over the period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_STDDEV",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_STDDEV",
    name="NAME_STANDARD_DEVIATION",
    desc="DESC_STDDEV",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class StandDev extends Study
{
  final static String INPUT = "input", PERIOD = "period";

  enum Values { SD }

  @Override
  public void initialize(Defaults defaults)
  {
    Momentum.declareInputValue(this, createSD(), createRD(), defaults, Values.SD, "LBL_STDDEV", Enums.BarInput.CLOSE, 20, 1);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period - 1) return;
    DataSeries series = ctx.getDataSeries();
    series.setDouble(index, Values.SD, SeriesCalc.stdDev(series, index, period, getSettings().getInput(INPUT, Enums.BarInput.CLOSE)));
    series.setComplete(index);
  }
}
