package com.melsanex.platform.study.general3;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.UltimateOsc;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * DMI Stochastic (Meyers): the stochastic of the DMI oscillator (+DI less -DI) over the stochastic
 * period, smoothed over three bars; above 90 overbought, below 10 oversold.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_DMI_STOCH",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_DMI_STOCH",
    name="NAME_DMI_STOCHASTIC",
    desc="DESC_DMI_STOCH",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class DMIStochastic extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", PERIOD3 = "period3";

  enum Values { STOCH, OSC, RAW, STR, SPDM, SMDM }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = UltimateOsc.declareThreePeriods(this, createSD(), createRD(), defaults, Values.STOCH, "LBL_DMI_STOCH", "DMI_PERIOD", 10, "STOCHASTIC_PERIOD", 10, "SMOOTHING", 3);
    rd.addHorizontalLine(new LineInfo(90.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(10.0, null, 1.0f, new float[] {3, 3}));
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
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2), period3 = getSettings().getInteger(PERIOD3);
    DataSeries series = ctx.getDataSeries();
    double up = series.getHigh(index) - series.getHigh(index - 1), down = series.getLow(index - 1) - series.getLow(index);
    double a = 1.0 / period;
    double str = SeriesCalc.smooth(series, index, Values.STR, series.getDouble(index, Enums.BarInput.TR, 0), a);
    double pdm = SeriesCalc.smooth(series, index, Values.SPDM, up > down && up > 0 ? up : 0, a);
    double mdm = SeriesCalc.smooth(series, index, Values.SMDM, down > up && down > 0 ? down : 0, a);
    if (index < period || str == 0) return;
    series.setDouble(index, Values.OSC, 100 * (pdm - mdm) / str);
    if (index < period + period2) return;
    double hh = SeriesCalc.highest(series, index, period2, Values.OSC), ll = SeriesCalc.lowest(series, index, period2, Values.OSC);
    series.setDouble(index, Values.RAW, hh == ll ? 50 : 100 * (series.getDouble(index, Values.OSC, 0) - ll) / (hh - ll));
    if (index < period + period2 + period3) return;
    Double stoch = series.ma(Enums.MAMethod.SMA, index, period3, Values.RAW);
    if (stoch == null) return;
    series.setDouble(index, Values.STOCH, stoch);
    series.setComplete(index);
  }
}
