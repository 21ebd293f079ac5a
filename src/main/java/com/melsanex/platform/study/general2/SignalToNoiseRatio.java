package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Signal to Noise Ratio: the net move of the close over the period (the signal) divided by the
 * average true range of the period (the noise).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SNR",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_SNR",
    name="NAME_SIGNAL_TO_NOISE_RATIO",
    desc="DESC_SNR",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class SignalToNoiseRatio extends Study
{
  final static String PERIOD = "period";

  enum Values { SNR }

  @Override
  public void initialize(Defaults defaults)
  {
    UlcerIndex.declarePeriodValue(this, createSD(), createRD(), defaults, Values.SNR, "LBL_SNR", 14, 1);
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
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    Double atr = series.atr(index, period);
    if (atr == null || atr == 0) return;
    series.setDouble(index, Values.SNR, Math.abs(series.getClose(index) - series.getClose(index - period)) / atr);
    series.setComplete(index);
  }
}
