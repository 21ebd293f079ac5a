package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Percent Change: the change of the input over the period as a percentage of its value the period
 * before, 100*(value - value[period])/value[period].
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_PERCENT_CHANGE",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_PERCENT_CHANGE",
    name="NAME_PERCENT_CHANGE",
    desc="DESC_PERCENT_CHANGE",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class PerCentCh extends Study
{
  final static String INPUT = "input", PERIOD = "period";

  enum Values { PC }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = Momentum.declareInputValue(this, createSD(), createRD(), defaults, Values.PC, "LBL_PERCENT_CHANGE", Enums.BarInput.CLOSE, 10, 1);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD) + 1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    Double v = series.getDouble(index, input), prev = series.getDouble(index - period, input);
    if (v == null || prev == null || prev == 0) return;
    series.setDouble(index, Values.PC, 100 * (v - prev) / prev);
    series.setComplete(index);
  }
}
