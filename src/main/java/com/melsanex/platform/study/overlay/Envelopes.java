package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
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
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(PERCENT, get("PERCENT"), 2.5, 0.01, 100.0, 0.1));

    Bands.addDisplayTab(this, sd, defaults);

    sd.addQuickSettings(INPUT, METHOD, PERCENT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);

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
