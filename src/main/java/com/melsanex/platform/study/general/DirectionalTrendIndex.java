package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Directional Trend Index (Blau): the high momentum up (high - previous high when positive) less the
 * low momentum down (previous low - low when positive), triple smoothed, as a percentage of the
 * triple smoothed absolute value.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_DTI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_DTI",
    name="NAME_DIRECTIONAL_TREND_INDEX",
    desc="DESC_DTI",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class DirectionalTrendIndex extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", PERIOD3 = "period3";

  enum Values { DTI, N1, N2, N3, D1, D2, D3 }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = UltimateOsc.declareThreePeriods(this, createSD(), createRD(), defaults, Values.DTI, "LBL_DTI", "PERIOD1", 14, "PERIOD2", 10, "PERIOD3", 5);
    rd.addHorizontalLine(new LineInfo(25.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(-25.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(PERIOD2)+getSettings().getInteger(PERIOD3));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    double hmu = Math.max(0, series.getHigh(index) - series.getHigh(index - 1));
    double lmd = Math.max(0, series.getLow(index - 1) - series.getLow(index));
    double v = hmu - lmd;
    double k1 = SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD)), k2 = SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD2)), k3 = SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD3));
    double[] nd = SmiErgodicIndicator.smoothedMomentum(series, index, v, k1, k2, k3, Values.N1, Values.N2, Values.N3, Values.D1, Values.D2, Values.D3);
    double num = nd[0], den = nd[1];
    if (index < getSettings().getInteger(PERIOD) + getSettings().getInteger(PERIOD2) + getSettings().getInteger(PERIOD3) || den == 0) return;
    series.setDouble(index, Values.DTI, 100 * num / den);
    series.setComplete(index);
  }
}
