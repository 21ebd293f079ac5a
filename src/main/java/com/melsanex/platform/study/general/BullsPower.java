package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Bulls Power (Elder): the high of the bar less the moving average of the input.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_BULLS",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_BULLS",
    name="NAME_BULLS_POWER",
    desc="DESC_BULLS",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class BullsPower extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period";

  enum Values { BULLS }

  @Override
  public void initialize(Defaults defaults)
  {
    BearsPower.declarePower(this, createSD(), createRD(), Values.BULLS, "LBL_BULLS", defaults.getGreenLine());
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    Double power = bulls(series, index, getSettings().getMAMethod(METHOD), getSettings().getInteger(PERIOD), getSettings().getInput(INPUT, Enums.BarInput.CLOSE));
    if (power == null) return;
    series.setDouble(index, Values.BULLS, power);
    series.setComplete(index);
  }

  /**
   * The bulls power at index: the high of the bar less the average of the input by the method over the
   * period; null before the period or while the average is unknown.
   */
  public static Double bulls(DataSeries series, int index, Enums.MAMethod method, int period, Object input)
  {
    if (index < period) return null;
    Double ma = series.ma(method, index, period, input);
    if (ma == null) return null;
    return series.getHigh(index) - ma;
  }
}
