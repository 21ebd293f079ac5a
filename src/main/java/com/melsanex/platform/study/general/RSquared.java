package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * R-Squared: the coefficient of determination of the least squares line of the input over the
 * period (the square of its correlation with time); near 1 the prices follow the line closely.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_RSQUARED",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_RSQUARED",
    name="NAME_R_SQUARED",
    desc="DESC_RSQUARED",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class RSquared extends Study
{
  final static String INPUT = "input", PERIOD = "period";

  enum Values { R2 }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = CorrelationCoeff.declareStatistic(this, createSD(), createRD(), defaults, Values.R2, "LBL_RSQUARED", 14);
    rd.setFixedTopValue(1);
    rd.setFixedBottomValue(0);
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
    DataSeries series = ctx.getDataSeries();
    double[] sums = CorrelationCoeff.sums(series, index, period, getSettings().getInput(INPUT, Enums.BarInput.CLOSE));
    if (sums == null) return;
    double sx = sums[0], sy = sums[1], sxy = sums[2], sxx = sums[3], syy = sums[4];
    double div = (period * sxx - sx * sx) * (period * syy - sy * sy);
    if (div == 0) return;
    double r = (period * sxy - sx * sy);
    series.setDouble(index, Values.R2, r * r / div);
    series.setComplete(index);
  }
}
