package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Detrended Price Oscillator: the input less its moving average of period/2 + 1 bars ago, which
 * takes the trend out and leaves the cycles shorter than the period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_DPO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_DPO",
    name="NAME_DETRENDED_PRICE_OSCILLATOR",
    desc="DESC_DPO",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class DetrendedPriceOscillator extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period";

  enum Values { DPO, MA }

  @Override
  public void initialize(Defaults defaults)
  {
    MADifference.declareMaValue(this, createSD(), createRD(), defaults, Values.DPO, "LBL_DPO");
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(PERIOD)/2+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    Double ma = series.ma(getSettings().getMAMethod(METHOD), index, period, input);
    if (ma == null) return;
    series.setDouble(index, Values.MA, ma);
    Double shifted = series.getDouble(index - (period / 2 + 1), Values.MA);
    if (shifted == null) return;
    series.setDouble(index, Values.DPO, series.getDouble(index, input, 0) - shifted);
    series.setComplete(index);
  }
}
