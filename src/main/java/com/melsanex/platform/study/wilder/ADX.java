package com.melsanex.platform.study.wilder;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general2.UlcerIndex;

/**
 * Average Directional Index (Wilder): the smoothed directional index DX = 100*|+DI - -DI|/(+DI + -DI),
 * which measures the strength of a trend whatever its direction.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ADX",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ADX",
    name="NAME_AVERAGE_DIRECTIONAL_INDEX",
    desc="DESC_ADX",
    menu="LBL_WILDER_INDICATORS",
    studyOverlay=true)
public class ADX extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { ADX, STR, SPDM, SMDM, SDX }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = UlcerIndex.declarePeriodValue(this, createSD(), createRD(), defaults, Values.ADX, "LBL_ADX", 14, 1);
    rd.addHorizontalLine(new LineInfo(20.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(40.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)*2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    double[] dm = DMI.directional(series, index, period, Values.STR, Values.SPDM, Values.SMDM, Values.SDX);
    double adx = dm[2];
    // The smoothed values need about two periods to settle.
    if (index < period * 2) return;
    series.setDouble(index, Values.ADX, adx);
    series.setComplete(index);
  }
}
