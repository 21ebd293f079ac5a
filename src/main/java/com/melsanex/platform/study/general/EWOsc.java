package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Elliott Wave Oscillator: the 5 bar simple average of the input less its 35 bar average.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_EWO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_EWO",
    name="NAME_ELLIOTT_WAVE_OSCILLATOR",
    desc="DESC_EWO",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class EWOsc extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", PERIOD2 = "period2";

  enum Values { EWO }

  @Override
  public void initialize(Defaults defaults)
  {
    AbsolutePriceOscillator.declareOscillator(this, createSD(), createRD(), defaults, Values.EWO, "LBL_EWO", Enums.BarInput.MIDPOINT, Enums.MAMethod.SMA, 5, 35);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2)));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    Double osc = AbsolutePriceOscillator.oscillator(series, index, getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT), getSettings().getMAMethod(METHOD), getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2));
    if (osc == null) return;
    series.setDouble(index, Values.EWO, osc);
    series.setComplete(index);
  }
}
