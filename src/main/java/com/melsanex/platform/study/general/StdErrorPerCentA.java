package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Standard Error Percent: the standard error of the least squares line of the input over the period
 * (the root mean square distance of the input from the line), as a percentage of the end point of
 * the line.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_STDERR_PCT",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_STDERR_PCT",
    name="NAME_STANDARD_ERROR_PERCENT",
    desc="DESC_STDERR_PCT",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class StdErrorPerCentA extends Study
{
  final static String INPUT = "input", PERIOD = "period";

  enum Values { SE }

  @Override
  public void initialize(Defaults defaults)
  {
    Momentum.declareInputValue(this, createSD(), createRD(), defaults, Values.SE, "LBL_STDERR_PCT", Enums.BarInput.CLOSE, 21, 3);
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
    if (index < period) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double[] reg = SeriesCalc.calculate(series, index, period, input, 0);
    double sum = 0;
    for (int i = 0; i < period; i++) {
      double line = reg[1] - reg[0] * (period - 1 - i);
      double v = series.getDouble(index - period + 1 + i, input, line);
      sum += (v - line) * (v - line);
    }
    if (reg[1] == 0) return;
    series.setDouble(index, Values.SE, Math.sqrt(sum / (period - 2)) / reg[1] * 100);
    series.setComplete(index);
  }
}
