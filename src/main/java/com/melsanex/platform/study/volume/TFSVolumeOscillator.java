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
 * TFS Volume Oscillator: the volume of the bars that closed above their open less the volume of
 * those that closed below, summed over the period and divided by it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_TFS_VO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_TFS_VO",
    name="NAME_TFS_VOLUME_OSCILLATOR",
    desc="DESC_TFS_VO",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class TFSVolumeOscillator extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { VO, RAW }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = UlcerIndex.declarePeriodValue(this, createSD(), createRD(), defaults, Values.VO, "LBL_TFS_VO", 7, 1);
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
    double close = series.getClose(index), open = series.getOpen(index);
    series.setDouble(index, Values.RAW, close > open ? (double)series.getVolume(index) : close < open ? (double)-series.getVolume(index) : 0.0);
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    series.setDouble(index, Values.VO, SeriesCalc.sum(series, index, period, Values.RAW) / period);
    series.setComplete(index);
  }
}
