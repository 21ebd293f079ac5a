package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.overlay.ProBandUL;
import com.melsanex.platform.study.general2.UlcerIndex;

/**
 * Projection Bandwidth (Widner): the width of the projection bands as a percentage of their
 * middle, 200*(upper - lower)/(upper + lower); the bands are the highest high and lowest low of
 * the period, each brought forward to the bar along the regression slope of the highs or lows.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_PBW",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_PBW",
    name="NAME_PROJECTION_BANDWIDTH",
    desc="DESC_PBW",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class ProgBandwidth extends Study
{
  final static String PERIOD = "period";

  enum Values { PBW }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = UlcerIndex.declarePeriodValue(this, createSD(), createRD(), defaults, Values.PBW, "LBL_PBW", 14, 2);
    rd.setMaxBottomValue(0);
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
    double[] bands = ProBandUL.bands(series, index, period);
    double upper = bands[0], lower = bands[1];
    if (upper + lower == 0) return;
    series.setDouble(index, Values.PBW, 200 * (upper - lower) / (upper + lower));
    series.setComplete(index);
  }
}
