package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Relative Vigor Index (Ehlers): the close less the open relative to the range of the bar, both
 * weighted over four bars (1, 2, 2, 1) and averaged over the period, with a signal line weighted the
 * same way.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_RVGI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_RVGI",
    name="NAME_RELATIVE_VIGOR_INDEX",
    desc="DESC_RVGI",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class RelativeVigorIndex extends Study
{
  final static String PERIOD = "period";

  enum Values { RVI, SIGNAL, NUM, DEN }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = VortexIndicator.declarePeriodPair(this, createSD(), createRD(), defaults, Values.RVI, "LBL_RVGI", Values.SIGNAL, "SIGNAL", 10, 1);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+6);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < 3) return;
    DataSeries series = ctx.getDataSeries();
    double num = 0, den = 0;
    int[] w = {1, 2, 2, 1};
    for (int i = 0; i < 4; i++) {
      num += w[i] * (series.getClose(index - i) - series.getOpen(index - i));
      den += w[i] * (series.getHigh(index - i) - series.getLow(index - i));
    }
    series.setDouble(index, Values.NUM, num / 6);
    series.setDouble(index, Values.DEN, den / 6);
    if (index < period + 3) return;
    double sumNum = SeriesCalc.sum(series, index, period, Values.NUM), sumDen = SeriesCalc.sum(series, index, period, Values.DEN);
    if (sumDen == 0) return;
    double rvi = sumNum / sumDen;
    series.setDouble(index, Values.RVI, rvi);
    if (index < period + 6) return;
    double signal = (rvi + 2 * series.getDouble(index - 1, Values.RVI, rvi) + 2 * series.getDouble(index - 2, Values.RVI, rvi) + series.getDouble(index - 3, Values.RVI, rvi)) / 6;
    series.setDouble(index, Values.SIGNAL, signal);
    series.setComplete(index);
  }
}
