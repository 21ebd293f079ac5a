package com.melsanex.platform.study.williams;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Bill Williams 3 Lines: the jaw, teeth and lips of the Alligator (smoothed averages of the median
 * price over 13, 8 and 5 bars) without their forward shift, so they line up with the bars.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_BW3LINES",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_BW3LINES",
    name="NAME_BILL_WILLIAMS_3_LINES",
    desc="DESC_BW3LINES",
    menu="LBL_WILLIAMS_INDICATORS",
    overlay=true,
    studyOverlay=true)
public class Abillw3Lines extends Study
{
  final static String INPUT = "input", JAW_PERIOD = "jawPeriod", TEETH_PERIOD = "teethPeriod", LIPS_PERIOD = "lipsPeriod";

  enum Values { JAW, TEETH, LIPS }

  @Override
  public void initialize(Defaults defaults)
  {
    Alligator.declareLines(this, createSD(), createRD(), defaults, false, Values.JAW, Values.TEETH, Values.LIPS);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(JAW_PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    int jaw = getSettings().getInteger(JAW_PERIOD), teeth = getSettings().getInteger(TEETH_PERIOD), lips = getSettings().getInteger(LIPS_PERIOD);
    Object input = getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT);
    double[] jtl = lines(series, index, input, jaw, teeth, lips);
    if (jtl == null) return;
    double j = jtl[0], t = jtl[1], l = jtl[2];
    series.setDouble(index, Values.JAW, j);
    series.setDouble(index, Values.TEETH, t);
    series.setDouble(index, Values.LIPS, l);
    series.setComplete(index);
  }

  /**
   * The jaw, teeth and lips at index: the smoothed (SMMA) averages of the input over the jaw, teeth
   * and lips periods, {jaw, teeth, lips}; null before the jaw period or while one is unknown.
   */
  static double[] lines(DataSeries series, int index, Object input, int jaw, int teeth, int lips)
  {
    if (index < jaw) return null;
    Double j = series.ma(Enums.MAMethod.SMMA, index, jaw, input);
    Double t = series.ma(Enums.MAMethod.SMMA, index, teeth, input);
    Double l = series.ma(Enums.MAMethod.SMMA, index, lips, input);
    if (j == null || t == null || l == null) return null;
    return new double[] {j, t, l};
  }
}
