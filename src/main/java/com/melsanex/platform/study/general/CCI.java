package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Commodity Channel Index (Lambert): (input - SMA(input)) / (0.015 * mean deviation), with the
 * typical price as the usual input.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CCI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_CCI",
    name="NAME_COMMODITY_CHANNEL_INDEX",
    desc="DESC_CCI",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class CCI extends Study
{
  final static String INPUT = "input", PERIOD = "period";

  enum Values { CCI }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = Momentum.declareInputValue(this, createSD(), createRD(), defaults, Values.CCI, "LBL_CCI", Enums.BarInput.TP, 20, 1);
    rd.addHorizontalLine(new LineInfo(100.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(-100.0, null, 1.0f, new float[] {3, 3}));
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
    Object input = getSettings().getInput(INPUT, Enums.BarInput.TP);
    DataSeries series = ctx.getDataSeries();
    Double sma = series.ma(Enums.MAMethod.SMA, index, period, input);
    if (sma == null) return;
    double md = SeriesCalc.meanDev(series, index, period, input);
    if (md == 0) return;
    series.setDouble(index, Values.CCI, (series.getDouble(index, input, 0) - sma) / (0.015 * md));
    series.setComplete(index);
  }
}
