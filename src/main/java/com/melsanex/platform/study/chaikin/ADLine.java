package com.melsanex.platform.study.chaikin;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.OcHistogram;

/**
 * Accumulation/Distribution Line (Chaikin): a running total of the money flow volume, the volume
 * times the close location ((close - low) - (high - close))/(high - low).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ADL",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ADL",
    name="NAME_ACCUMULATION_DISTRIBUTION",
    desc="DESC_ADL",
    menu="LBL_CHAIKIN_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class ADLine extends Study
{
  enum Values { ADL }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = OcHistogram.declareValue(this, createSD(), createRD(), Values.ADL, "LBL_ADL", defaults.getLineColor(), false);
    rd.getDefaultPlot().setFormatMK(true);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    double high = series.getHigh(index), low = series.getLow(index), close = series.getClose(index);
    // Money flow multiplier: where the close lies in the range, from -1 at the low to 1 at the high.
    double mfm = high == low ? 0 : ((close - low) - (high - close)) / (high - low);
    double mfv = mfm * series.getVolume(index);
    series.setDouble(index, Values.ADL, series.getDouble(index - 1, Values.ADL, 0) + mfv);
    series.setComplete(index);
  }
}
