package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * CMO Absolute: the absolute value of the Chande Momentum Oscillator, the strength of the trend
 * whatever its direction.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CMO_ABS",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_CMO_ABS",
    name="NAME_CMO_ABSOLUTE",
    desc="DESC_CMO_ABS",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class CmoAbs extends Study
{
  final static String INPUT = "input", PERIOD = "period";

  enum Values { CMO }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = Momentum.declareInputValue(this, createSD(), createRD(), defaults, Values.CMO, "LBL_CMO_ABS", Enums.BarInput.CLOSE, 20, 1);
    rd.addHorizontalLine(new LineInfo(50.0, null, 1.0f, new float[] {3, 3}));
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
    series.setDouble(index, Values.CMO, Math.abs(SeriesCalc.cmo(series, index, period, getSettings().getInput(INPUT, Enums.BarInput.CLOSE))));
    series.setComplete(index);
  }
}
