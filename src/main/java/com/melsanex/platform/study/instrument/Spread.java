package com.melsanex.platform.study.instrument;

import app.datacontext.BarDataSeries;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Spread: the difference of the input of two instruments, each times its multiplier
 * (instrument 1 * multiplier 1 - instrument 2 * multiplier 2), bar by bar.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SPREAD",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_SPREAD",
    name="NAME_SPREAD",
    desc="DESC_SPREAD",
    menu="MENU_INSTRUMENT",
    multipleInstrument=true,
    studyOverlay=true)
public class Spread extends Study
{
  enum Values { SPREAD }

  @Override
  public void initialize(Defaults defaults)
  {
    InstrumentRatio.describe(this, createSD(), createRD(), defaults, "LBL_SPREAD", Values.SPREAD);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    // The values of other instruments than the chart's are read from the bars the data series
    // keeps for each instrument of the study.
    BarDataSeries series = (BarDataSeries)ctx.getDataSeries();
    double[] v = InstrumentRatio.values(this, index, ctx);
    if (v == null) return;
    double v1 = v[0], v2 = v[1];
    series.setDouble(index, Values.SPREAD, v1 - v2);
    if (series.isBarComplete(index)) series.setComplete(index);
  }
}
