package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Bollinger Bands: a moving average of the input with bands the given number of standard deviations
 * above and below it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_BB",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_BB",
    name="NAME_BOLLINGER_BANDS",
    desc="DESC_BB",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class BollingerBands extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", STD_DEV = "stdDev", LINE = "line", LINE2 = "line2", LINE3 = "line3";

  enum Values { TOP, MIDDLE, BOTTOM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    Bands.addAverageTabs(this, sd, defaults, 20, STD_DEV, "STD_DEV", 2.0, 0.1, 99.0, 0.1);

    var rd = createRD();
    Bands.declare(this, rd, Values.TOP, Values.MIDDLE, Values.BOTTOM, INPUT, METHOD, PERIOD, STD_DEV);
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
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double[] bands = bands(series, index, getSettings().getMAMethod(METHOD), period, input, getSettings().getDouble(STD_DEV));
    if (bands == null) return;
    series.setDouble(index, Values.MIDDLE, bands[1]);
    series.setDouble(index, Values.TOP, bands[0]);
    series.setDouble(index, Values.BOTTOM, bands[2]);
    series.setComplete(index);
  }

  /**
   * The Bollinger Bands of the bar at index: the top, middle and bottom value, the middle the average
   * of the input and the bands the number of standard deviations above and below it; null when there
   * is no average.
   */
  public static double[] bands(DataSeries series, int index, Enums.MAMethod method, int period, Object input, double stdDevs)
  {
    Double middle = series.ma(method, index, period, input);
    if (middle == null) return null;
    double dev = stdDevs * SeriesCalc.stdDev(series, index, period, input);
    return new double[] {middle + dev, middle, middle - dev};
  }
}
