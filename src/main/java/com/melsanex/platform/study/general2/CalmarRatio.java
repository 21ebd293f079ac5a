package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Calmar Ratio: the percentage return over the period divided by the largest percentage drawdown of
 * the close within it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CALMAR",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_CALMAR",
    name="NAME_CALMAR_RATIO",
    desc="DESC_CALMAR",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class CalmarRatio extends Study
{
  final static String PERIOD = "period";

  enum Values { RATIO, RET }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = SharpeRatio.declareRatio(this, createSD(), createRD(), defaults, Values.RATIO, "LBL_CALMAR", null, null);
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
    double[] dd = drawdowns(series, index, period);
    double ret = dd[0], maxDd = dd[1];
    if (maxDd == 0) return;
    series.setDouble(index, Values.RATIO, ret / (maxDd * 100));
    series.setComplete(index);
  }

  /**
   * The percentage return of the close over the period ending at index, the largest drawdown (a
   * fraction) of the close from its running peak within it, and the sum of the squares of the
   * percentage drawdowns.
   */
  static double[] drawdowns(DataSeries series, int index, int period)
  {
    double peak = series.getClose(index - period), maxDd = 0, sumSq = 0;
    for (int i = index - period + 1; i <= index; i++) {
      double c = series.getClose(i);
      peak = Math.max(peak, c);
      double dd = peak == 0 ? 0 : (peak - c) / peak;
      maxDd = Math.max(maxDd, dd);
      sumSq += dd * dd * 10000;
    }
    double start = series.getClose(index - period);
    double ret = start == 0 ? 0 : (series.getClose(index) - start) / start * 100;
    return new double[] {ret, maxDd, sumSq};
  }
}
