package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * STARC Bands (Stoller Average Range Channels): a short simple average of the input with bands a
 * multiple of the average true range above and below it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_STARC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_STARC",
    name="NAME_STARC_BANDS",
    desc="DESC_STARC",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class StarcBands extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", FACTOR = "factor", LINE = "line", LINE2 = "line2", LINE3 = "line3";

  enum Values { TOP, MIDDLE, BOTTOM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    Bands.addFactorTabs(this, sd, defaults, 6, "ATR_PERIOD", 15, 2.0, 0.1);

    var rd = createRD();
    Bands.declare(this, rd, Values.TOP, Values.MIDDLE, Values.BOTTOM, INPUT, PERIOD, PERIOD2, FACTOR);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2))+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index < Math.max(period, period2)) return;
    DataSeries series = ctx.getDataSeries();
    Double middle = series.ma(Enums.MAMethod.SMA, index, period, getSettings().getInput(INPUT, Enums.BarInput.CLOSE));
    Double atr = series.ma(Enums.MAMethod.SMA, index, period2, Enums.BarInput.TR);
    if (middle == null || atr == null) return;
    double width = getSettings().getDouble(FACTOR) * atr;
    series.setDouble(index, Values.MIDDLE, middle);
    series.setDouble(index, Values.TOP, middle + width);
    series.setDouble(index, Values.BOTTOM, middle - width);
    series.setComplete(index);
  }
}
