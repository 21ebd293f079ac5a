package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Linear Regression Slope: the slope per bar of the least squares line of the input over the
 * period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_LRS",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_LRS",
    name="NAME_LINEAR_REGRESSION_SLOPE",
    desc="DESC_LRS",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class LinRegSlope extends Study
{
  final static String INPUT = "input", PERIOD = "period";

  enum Values { SLOPE }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = Momentum.declareInputValue(this, createSD(), createRD(), defaults, Values.SLOPE, "LBL_LRS", Enums.BarInput.CLOSE, 14, 2);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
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
    DataSeries series = ctx.getDataSeries();
    series.setDouble(index, Values.SLOPE, SeriesCalc.calculate(series, index, period, getSettings().getInput(INPUT, Enums.BarInput.CLOSE), 0)[0]);
    series.setComplete(index);
  }
}
