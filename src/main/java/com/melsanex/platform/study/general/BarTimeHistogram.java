package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Bar Time Histogram: how many seconds each bar took, from its start to its end (or to the current
 * time for the latest bar); useful with tick, volume and range bars.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_BAR_TIME",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_BAR_TIME",
    name="NAME_BAR_TIME_HISTOGRAM",
    desc="DESC_BAR_TIME",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class BarTimeHistogram extends Study
{
  enum Values { SECONDS }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = OcHistogram.declareValue(this, createSD(), createRD(), Values.SECONDS, "LBL_BAR_TIME", defaults.getBarColor(), true);
    rd.setMaxBottomValue(0);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    long end = series.isBarComplete(index) ? series.getEndTime(index) : Math.min(series.getEndTime(index), ctx.getCurrentTime());
    series.setDouble(index, Values.SECONDS, Math.max(0, end - series.getStartTime(index)) / 1000.0);
    if (series.isBarComplete(index)) series.setComplete(index);
  }
}
