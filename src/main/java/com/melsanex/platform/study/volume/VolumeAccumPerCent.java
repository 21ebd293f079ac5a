package com.melsanex.platform.study.volume;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;
import com.melsanex.platform.study.general2.UlcerIndex;

/**
 * Volume Accumulation Percent: the volume weighted by the close location ((close - low) - (high -
 * close))/(high - low), summed over the period as a percentage of the volume of the period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_VAP",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_VAP",
    name="NAME_VOLUME_ACCUMULATION_PERCENT",
    desc="DESC_VAP",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class VolumeAccumPerCent extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { VAP, RAW }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = UlcerIndex.declarePeriodValue(this, createSD(), createRD(), defaults, Values.VAP, "LBL_VAP", 21, 1);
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
    double high = series.getHigh(index), low = series.getLow(index), close = series.getClose(index);
    series.setDouble(index, Values.RAW, high == low ? 0 : ((close - low) - (high - close)) / (high - low) * series.getVolume(index));
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    double vol = SeriesCalc.sum(series, index, period, Enums.BarInput.VOLUME);
    if (vol == 0) return;
    series.setDouble(index, Values.VAP, SeriesCalc.sum(series, index, period, Values.RAW) / vol * 100);
    series.setComplete(index);
  }
}
