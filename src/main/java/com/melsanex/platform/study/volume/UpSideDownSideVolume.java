package com.melsanex.platform.study.volume;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;
import com.melsanex.platform.study.general2.UlcerIndex;

/**
 * Upside/Downside Volume Ratio: the volume of the bars that closed higher divided by the volume of
 * those that closed lower, over the period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_UDV",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_UDV",
    name="NAME_UPSIDE_DOWNSIDE_VOLUME",
    desc="DESC_UDV",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class UpSideDownSideVolume extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { RATIO, UP, DOWN }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = UlcerIndex.declarePeriodValue(this, createSD(), createRD(), defaults, Values.RATIO, "LBL_UDV", 10, 1);
    rd.addHorizontalLine(new LineInfo(1.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    double change = series.getClose(index) - series.getClose(index - 1);
    series.setDouble(index, Values.UP, change > 0 ? (double)series.getVolume(index) : 0.0);
    series.setDouble(index, Values.DOWN, change < 0 ? (double)series.getVolume(index) : 0.0);
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    double down = SeriesCalc.sum(series, index, period, Values.DOWN);
    if (down == 0) return;
    series.setDouble(index, Values.RATIO, SeriesCalc.sum(series, index, period, Values.UP) / down);
    series.setComplete(index);
  }
}
