package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;
import com.melsanex.platform.study.general2.UlcerIndex;

/**
 * TFS Tether Line: the middle of the highest high and lowest low of the period; price above it is a
 * bullish trend, below it bearish.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_TFS_TETHER",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_TFS_TETHER",
    name="NAME_TFS_TETHER_LINE",
    desc="DESC_TFS_TETHER",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class TFSTetherLine extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { TETHER }

  @Override
  public void initialize(Defaults defaults)
  {
    UlcerIndex.declarePeriodValue(this, createSD(), createRD(), defaults, Values.TETHER, "LBL_TFS_TETHER", 50, 1);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period - 1) return;
    DataSeries series = ctx.getDataSeries();
    Double hh = SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH);
    Double ll = SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW);
    if (hh == null || ll == null) return;
    series.setDouble(index, Values.TETHER, (hh + ll) / 2);
    series.setComplete(index);
  }
}
