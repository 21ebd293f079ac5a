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
 * JRC Fractal Dimension: (log(N1 + N2) - log(N3))/log(2), where N1 and N2 are the ranges of the two
 * halves of the period and N3 the range of the whole period, each per bar; near 1 is a trend, near 2
 * a random market.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_FRACTAL_DIM",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_FRACTAL_DIM",
    name="NAME_FRACTAL_DIMENSION",
    desc="DESC_FRACTAL_DIM",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class JRCFractalDim extends Study
{
  final static String PERIOD = "period";

  enum Values { FD }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = UlcerIndex.declarePeriodValue(this, createSD(), createRD(), defaults, Values.FD, "LBL_FRACTAL_DIM", 30, 2);
    rd.addHorizontalLine(new LineInfo(1.5, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (period % 2 != 0) period++;
    if (index < period) return;
    int half = period / 2;
    DataSeries series = ctx.getDataSeries();
    double n1 = (SeriesCalc.highest(series, index, half, Enums.BarInput.HIGH) - SeriesCalc.lowest(series, index, half, Enums.BarInput.LOW)) / half;
    double n2 = (SeriesCalc.highest(series, index - half, half, Enums.BarInput.HIGH) - SeriesCalc.lowest(series, index - half, half, Enums.BarInput.LOW)) / half;
    double n3 = (SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH) - SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW)) / period;
    if (n1 + n2 <= 0 || n3 <= 0) return;
    series.setDouble(index, Values.FD, (Math.log(n1 + n2) - Math.log(n3)) / Math.log(2));
    series.setComplete(index);
  }
}
