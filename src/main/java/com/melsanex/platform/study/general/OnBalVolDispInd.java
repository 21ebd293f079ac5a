package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.chande.QStick;

/**
 * On Balance Volume Disparity Index: how far the on balance volume is from its moving average,
 * relative to the range of the OBV over the period, so it can be compared between markets.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_OBVDI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_OBVDI",
    name="NAME_OBV_DISPARITY_INDEX",
    desc="DESC_OBVDI",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class OnBalVolDispInd extends Study
{
  final static String METHOD = "method", PERIOD = "period";

  enum Values { DI, OBV }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = QStick.declareMethodValue(this, createSD(), createRD(), defaults, Values.DI, "LBL_OBVDI", Enums.MAMethod.SMA, 33);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    double close = series.getClose(index), prevClose = index > 0 ? series.getClose(index - 1) : close;
    double vol = series.getVolume(index);
    series.setDouble(index, Values.OBV, series.getDouble(index - 1, Values.OBV, 0) + (close > prevClose ? vol : close < prevClose ? -vol : 0));
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    Double ma = series.ma(getSettings().getMAMethod(METHOD), index, period, Values.OBV);
    double range = SeriesCalc.highest(series, index, period, Values.OBV) - SeriesCalc.lowest(series, index, period, Values.OBV);
    if (ma == null || range == 0) return;
    series.setDouble(index, Values.DI, (series.getDouble(index, Values.OBV, 0) - ma) / range * 100);
    series.setComplete(index);
  }
}
