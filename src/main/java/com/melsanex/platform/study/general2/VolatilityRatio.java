package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Volatility Ratio (Schwager): the true range of the bar divided by the average true range of the
 * period; above 2 marks a wide ranging bar that may start a move.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_VR",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_VR",
    name="NAME_VOLATILITY_RATIO",
    desc="DESC_VR",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class VolatilityRatio extends Study
{
  final static String PERIOD = "period";

  enum Values { VR }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = UlcerIndex.declarePeriodValue(this, createSD(), createRD(), defaults, Values.VR, "LBL_VR", 14, 1);
    rd.addHorizontalLine(new LineInfo(2.0, null, 1.0f, new float[] {3, 3}));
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
    if (index <= period) return;
    DataSeries series = ctx.getDataSeries();
    Double atr = series.ma(Enums.MAMethod.EMA, index, period, Enums.BarInput.TR);
    if (atr == null || atr == 0) return;
    series.setDouble(index, Values.VR, series.getDouble(index, Enums.BarInput.TR, 0) / atr);
    series.setComplete(index);
  }
}
