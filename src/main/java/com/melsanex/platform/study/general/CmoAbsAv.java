package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * CMO Absolute Average: the absolute value of the average of the Chande Momentum Oscillators of
 * three periods (5, 10 and 20 bars).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CMO_ABS_AV",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_CMO_ABS_AV",
    name="NAME_CMO_ABSOLUTE_AVERAGE",
    desc="DESC_CMO_ABS_AV",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class CmoAbsAv extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", PERIOD3 = "period3";

  enum Values { CMO }

  @Override
  public void initialize(Defaults defaults)
  {
    CmoAv.declareAverage(this, createSD(), createRD(), defaults, Values.CMO, "LBL_CMO_ABS_AV");
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), Math.max(getSettings().getInteger(PERIOD2), getSettings().getInteger(PERIOD3)))+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    Double avg = CmoAv.average(series, index, getSettings().getInput(INPUT, Enums.BarInput.CLOSE), getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2), getSettings().getInteger(PERIOD3));
    if (avg == null) return;
    series.setDouble(index, Values.CMO, Math.abs(avg));
    series.setComplete(index);
  }
}
