package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Envelopes: a moving average of the input with bands a fixed percentage above and below it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ENV",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ENV",
    name="NAME_ENVELOPES",
    desc="DESC_ENV",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class Envelopes extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", PERCENT = "percent", LINE = "line", LINE2 = "line2", LINE3 = "line3";

  enum Values { TOP, MIDDLE, BOTTOM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    Bands.addAverageTabs(this, sd, defaults, 20, PERCENT, "PERCENT", 2.5, 0.01, 100.0, 0.1);

    var rd = createRD();
    Bands.declare(this, rd, Values.TOP, Values.MIDDLE, Values.BOTTOM, INPUT, METHOD, PERIOD, PERCENT);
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
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    double[] bands = bands(series, index, getSettings().getMAMethod(METHOD), period, getSettings().getInput(INPUT, Enums.BarInput.CLOSE), getSettings().getDouble(PERCENT));
    if (bands == null) return;
    series.setDouble(index, Values.MIDDLE, bands[1]);
    series.setDouble(index, Values.TOP, bands[0]);
    series.setDouble(index, Values.BOTTOM, bands[2]);
    series.setComplete(index);
  }

  /**
   * The envelope of the bar at index: the top, middle and bottom value, the middle the average of the
   * input and the bands the percent above and below it; null when there is no average.
   */
  public static double[] bands(DataSeries series, int index, Enums.MAMethod method, int period, Object input, double percent)
  {
    Double middle = series.ma(method, index, period, input);
    if (middle == null) return null;
    double pct = percent / 100;
    return new double[] {middle * (1 + pct), middle, middle * (1 - pct)};
  }
}
