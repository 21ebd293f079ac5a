package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.FisherTransform;

/**
 * Center of Gravity Oscillator (Ehlers): -sum((i + 1)*price[i])/sum(price[i]) over the period, a
 * smooth oscillator with almost no lag, with the value of the bar before as its signal.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_COG",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_COG",
    name="NAME_CENTER_OF_GRAVITY",
    desc="DESC_COG",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class CenterOfGravity extends Study
{
  final static String INPUT = "input", PERIOD = "period";

  enum Values { COG, SIGNAL }

  @Override
  public void initialize(Defaults defaults)
  {
    FisherTransform.declareTwoLines(this, createSD(), createRD(), defaults, Values.COG, "LBL_COG", Values.SIGNAL, "SIGNAL");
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
    Object input = getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT);
    DataSeries series = ctx.getDataSeries();
    double num = 0, den = 0;
    for (int i = 0; i < period; i++) {
      double p = series.getDouble(index - i, input, 0);
      num += (i + 1) * p;
      den += p;
    }
    if (den == 0) return;
    double cg = -num / den;
    series.setDouble(index, Values.COG, cg);
    series.setDouble(index, Values.SIGNAL, series.getDouble(index - 1, Values.COG, cg));
    series.setComplete(index);
  }
}
