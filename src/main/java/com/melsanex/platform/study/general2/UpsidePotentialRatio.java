package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.overlay.SortinoRatio;

/**
 * Upside Potential Ratio (Sortino): the average of the returns above the target over the period,
 * divided by the downside deviation of the returns below it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_UPR",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_UPR",
    name="NAME_UPSIDE_POTENTIAL_RATIO",
    desc="DESC_UPR",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class UpsidePotentialRatio extends Study
{
  final static String PERIOD = "period", TARGET = "target";

  enum Values { RATIO, RET }

  @Override
  public void initialize(Defaults defaults)
  {
    SharpeRatio.declareRatio(this, createSD(), createRD(), defaults, Values.RATIO, "LBL_UPR", TARGET, "TARGET_RETURN");
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    int period = getSettings().getInteger(PERIOD);
    double target = getSettings().getDouble(TARGET) / 100;
    double[] r = SortinoRatio.downside(series, index, period, target, Values.RET);
    if (r == null) return;
    double up = r[1], downDev = r[2];
    if (downDev == 0) return;
    series.setDouble(index, Values.RATIO, (up / period) / downDev);
    series.setComplete(index);
  }
}
