package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * McClellan Summation Index: the running total of the McClellan Oscillator (the 19 less the 39 bar
 * exponential average of the net advances, the input).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MCCLELLAN_SUM",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_MCCLELLAN_SUM",
    name="NAME_MCCLELLAN_SUMMATION",
    desc="DESC_MCCLELLAN_SUM",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class MCSumIndex extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2";

  enum Values { SUM, FAST, SLOW }

  @Override
  public void initialize(Defaults defaults)
  {
    MCOscillator.declareMcClellan(this, createSD(), createRD(), defaults, Values.SUM, "LBL_MCCLELLAN_SUM");
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD2));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    double[] fs = MCOscillator.averages(series, index, getSettings().getInput(INPUT, Enums.BarInput.CLOSE), getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2), Values.FAST, Values.SLOW);
    if (fs == null) return;
    double fast = fs[0], slow = fs[1];
    series.setDouble(index, Values.SUM, series.getDouble(index - 1, Values.SUM, 0) + fast - slow);
    series.setComplete(index);
  }
}
