package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Martin Ratio (Ulcer Performance Index): the percentage return over the period divided by the
 * ulcer index of the period (the root mean square of the percentage drawdowns).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MARTIN",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_MARTIN",
    name="NAME_MARTIN_RATIO",
    desc="DESC_MARTIN",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class MartinRatio extends Study
{
  final static String PERIOD = "period";

  enum Values { RATIO, RET }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = SharpeRatio.declareRatio(this, createSD(), createRD(), defaults, Values.RATIO, "LBL_MARTIN", null, null);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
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
    if (index < 1) return;
    double prevClose = series.getClose(index - 1);
    series.setDouble(index, Values.RET, prevClose == 0 ? 0 : series.getClose(index) / prevClose - 1);
    int period = getSettings().getInteger(PERIOD);
    if (index <= period) return;
    double[] dd = CalmarRatio.drawdowns(series, index, period);
    double ret = dd[0], sumSq = dd[2];
    double ulcer = Math.sqrt(sumSq / period);
    if (ulcer == 0) return;
    series.setDouble(index, Values.RATIO, ret / ulcer);
    series.setComplete(index);
  }
}
