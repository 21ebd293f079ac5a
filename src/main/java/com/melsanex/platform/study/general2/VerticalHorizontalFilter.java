package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Vertical Horizontal Filter (White): the range of the close over the period divided by the sum of
 * the bar to bar changes of the close; high values mark a trend, low values a congestion.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_VHF",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_VHF",
    name="NAME_VERTICAL_HORIZONTAL_FILTER",
    desc="DESC_VHF",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class VerticalHorizontalFilter extends Study
{
  final static String PERIOD = "period";

  enum Values { VHF }

  @Override
  public void initialize(Defaults defaults)
  {
    UlcerIndex.declarePeriodValue(this, createSD(), createRD(), defaults, Values.VHF, "LBL_VHF", 28, 1);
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
    if (index <= period) return;
    DataSeries series = ctx.getDataSeries();
    double range = SeriesCalc.highest(series, index, period, Enums.BarInput.CLOSE) - SeriesCalc.lowest(series, index, period, Enums.BarInput.CLOSE);
    double sum = 0;
    for (int i = index - period + 1; i <= index; i++) sum += Math.abs(series.getClose(i) - series.getClose(i - 1));
    if (sum == 0) return;
    series.setDouble(index, Values.VHF, range / sum);
    series.setComplete(index);
  }
}
