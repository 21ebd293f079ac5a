package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Stochastic Momentum Index (Blau): the distance of the close from the middle of the high/low range
 * of the period, double smoothed, as a percentage of half the double smoothed range; with a signal
 * line.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SMI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_SMI",
    name="NAME_STOCHASTIC_MOMENTUM_INDEX",
    desc="DESC_SMI",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class SMI extends Study
{
  final static String PERIOD = "period", SMOOTH1 = "smooth1", SMOOTH2 = "smooth2", SIGNAL_PERIOD = "signalPeriod";

  enum Values { SMI, SIGNAL, D1, D2, R1, R2 }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = DSSStoch.declareSmoothed(this, createSD(), createRD(), defaults, Values.SMI, Values.SIGNAL, "LBL_SMI", defaults.getLineColor(), "K_PERIOD", 10, 10);
    rd.addHorizontalLine(new LineInfo(40.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(-40.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(SIGNAL_PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    Double hh = SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH);
    Double ll = SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW);
    if (hh == null || ll == null) return;
    double k1 = SeriesCalc.emaAlpha(getSettings().getInteger(SMOOTH1)), k2 = SeriesCalc.emaAlpha(getSettings().getInteger(SMOOTH2));
    double d2 = SeriesCalc.smooth(series, index, Values.D2, SeriesCalc.smooth(series, index, Values.D1, series.getClose(index) - (hh + ll) / 2, k1), k2);
    double r2 = SeriesCalc.smooth(series, index, Values.R2, SeriesCalc.smooth(series, index, Values.R1, hh - ll, k1), k2);
    if (r2 == 0) return;
    series.setDouble(index, Values.SMI, 100 * d2 / (r2 / 2));
    int signalPeriod = getSettings().getInteger(SIGNAL_PERIOD);
    if (index < period + signalPeriod) return;
    Double signal = series.ma(Enums.MAMethod.EMA, index, signalPeriod, Values.SMI);
    if (signal == null) return;
    series.setDouble(index, Values.SIGNAL, signal);
    series.setComplete(index);
  }
}
