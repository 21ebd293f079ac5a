package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general2.UlcerIndex;

/**
 * Williams %R: where the close lies in the range of the period, -100*(highest high - close)/(highest
 * high - lowest low); 0 is the top of the range and -100 the bottom.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_WILLIAMS_R",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_WR",
    name="NAME_WILLIAMS_R",
    desc="DESC_WR",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class WilliamsR extends Study
{
  final static String PERIOD = "period";

  enum Values { WR }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = UlcerIndex.declarePeriodValue(this, createSD(), createRD(), defaults, Values.WR, "LBL_WR", 14, 1);
    rd.addHorizontalLine(new LineInfo(-20.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(-80.0, null, 1.0f, new float[] {3, 3}));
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
    Double hh = SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH);
    Double ll = SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW);
    if (hh == null || ll == null || hh.equals(ll)) return;
    series.setDouble(index, Values.WR, -100 * (hh - series.getClose(index)) / (hh - ll));
    series.setComplete(index);
  }
}
