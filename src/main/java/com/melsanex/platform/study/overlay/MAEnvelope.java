package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Moving Average High/Low Envelope: the moving average of the highs shifted up and the moving
 * average of the lows shifted down by a percentage, with the moving average of the input between
 * them.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MAENV",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_MAENV",
    name="NAME_MA_ENVELOPE",
    desc="DESC_MAENV",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class MAEnvelope extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", PERCENT = "percent", LINE = "line", LINE2 = "line2", LINE3 = "line3";

  enum Values { TOP, MIDDLE, BOTTOM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    Bands.addAverageTabs(this, sd, defaults, 10, PERCENT, "PERCENT", 1.0, 0.0, 100.0, 0.1);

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
    Enums.MAMethod method = getSettings().getMAMethod(METHOD);
    DataSeries series = ctx.getDataSeries();
    Double middle = series.ma(method, index, period, getSettings().getInput(INPUT, Enums.BarInput.CLOSE));
    Double high = series.ma(method, index, period, Enums.BarInput.HIGH);
    Double low = series.ma(method, index, period, Enums.BarInput.LOW);
    if (middle == null || high == null || low == null) return;
    double pct = getSettings().getDouble(PERCENT) / 100;
    series.setDouble(index, Values.MIDDLE, middle);
    series.setDouble(index, Values.TOP, high * (1 + pct));
    series.setDouble(index, Values.BOTTOM, low * (1 - pct));
    series.setComplete(index);
  }
}
