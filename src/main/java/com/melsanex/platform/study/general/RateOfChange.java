package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Rate of Change: the change of the input over the period as a percentage of its value at the start
 * of the period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ROC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ROC",
    name="NAME_RATE_OF_CHANGE",
    desc="DESC_ROC",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class RateOfChange extends Study
{
  final static String INPUT = "input", PERIOD = "period";

  enum Values { ROC }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = Momentum.declareInputValue(this, createSD(), createRD(), defaults, Values.ROC, "LBL_ROC", Enums.BarInput.CLOSE, 14, 1);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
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
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double prev = series.getDouble(index - period, input, 0);
    if (prev == 0) return;
    series.setDouble(index, Values.ROC, (series.getDouble(index, input, 0) - prev) / prev * 100);
    series.setComplete(index);
  }
}
