package com.melsanex.platform.study.general3;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.williams.AccelerationOsc;

/**
 * Accelerator/Decelerator Oscillator (Bill Williams): the Awesome Oscillator less its 5 bar simple
 * average; green bars rose from the bar before, red bars fell.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_BW_AC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_BW_AC",
    name="NAME_BILL_WILLIAMS_AC",
    desc="DESC_BW_AC",
    menu="LBL_WILLIAMS_INDICATORS",
    studyOverlay=true)
public class ABillWAc extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", PERIOD3 = "period3";

  enum Values { AC, AO }

  @Override
  public void initialize(Defaults defaults)
  {
    AccelerationOsc.declareAc(this, createSD(), createRD(), defaults, Values.AC, "LBL_BW_AC");
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2))+getSettings().getInteger(PERIOD3));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    AccelerationOsc.ac(ctx, index, getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2), getSettings().getInteger(PERIOD3), Values.AO, Values.AC);
  }
}
