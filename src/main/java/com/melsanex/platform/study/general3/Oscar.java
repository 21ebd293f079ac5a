package com.melsanex.platform.study.general3;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general2.UlcerIndex;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Oscar (Jim Sloman): where the close lies in the range of the period, 100*(close - lowest low) /
 * (highest high - lowest low), smoothed as 2/3 of the previous value plus 1/3 of the new one.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_OSCAR",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_OSCAR",
    name="NAME_OSCAR",
    desc="DESC_OSCAR",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class Oscar extends Study
{
  final static String PERIOD = "period";

  enum Values { OSCAR }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = UlcerIndex.declarePeriodValue(this, createSD(), createRD(), defaults, Values.OSCAR, "LBL_OSCAR", 8, 1);
    rd.addHorizontalLine(new LineInfo(80.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(20.0, null, 1.0f, new float[] {3, 3}));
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
    double hh = SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH), ll = SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW);
    double rough = hh == ll ? 50 : 100 * (series.getClose(index) - ll) / (hh - ll);
    double prev = series.getDouble(index - 1, Values.OSCAR, rough);
    series.setDouble(index, Values.OSCAR, prev * 2 / 3 + rough / 3);
    series.setComplete(index);
  }
}
