package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Kirshenbaum Bands: an exponential average of the input with bands a multiple of the standard
 * error of the linear regression of the input above and below it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_KB",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_KB",
    name="NAME_KIRSHENBAUM_BANDS",
    desc="DESC_KB",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class KirshenbaumBands extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", FACTOR = "factor", LINE = "line", LINE2 = "line2", LINE3 = "line3";

  enum Values { TOP, MIDDLE, BOTTOM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    Bands.addFactorTabs(this, sd, defaults, 20, "REGRESSION_PERIOD", 20, 1.75, 0.05);

    var rd = createRD();
    Bands.declare(this, rd, Values.TOP, Values.MIDDLE, Values.BOTTOM, INPUT, PERIOD, PERIOD2, FACTOR);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2)));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index < Math.max(period, period2)) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    Double middle = series.ma(Enums.MAMethod.EMA, index, period, input);
    if (middle == null) return;
    double[] reg = SeriesCalc.calculate(series, index, period2, input, 0);
    double width = getSettings().getDouble(FACTOR) * RegressionChannel.stdError(series, index, period2, input, reg);
    series.setDouble(index, Values.MIDDLE, middle);
    series.setDouble(index, Values.TOP, middle + width);
    series.setDouble(index, Values.BOTTOM, middle - width);
    series.setComplete(index);
  }
}
