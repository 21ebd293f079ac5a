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
 * Keltner Channel: an exponential average of the input with bands a multiple of the average true
 * range above and below it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_KC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_KC",
    name="NAME_KELTNER_CHANNEL",
    desc="DESC_KC",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class KeltnerChannel extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", PERIOD2 = "period2", FACTOR = "factor", LINE = "line", LINE2 = "line2", LINE3 = "line3";

  enum Values { TOP, MIDDLE, BOTTOM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.EMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("ATR_PERIOD"), 10, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(FACTOR, get("MULTIPLIER"), 2.0, 0.1, 99.0, 0.1));

    Bands.addDisplayTab(this, sd, defaults);

    sd.addQuickSettings(INPUT, METHOD, FACTOR);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("ATR_PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);

    var rd = createRD();
    Bands.declare(this, rd, Values.TOP, Values.MIDDLE, Values.BOTTOM, INPUT, METHOD, PERIOD, PERIOD2, FACTOR);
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
    double[] bands = bands(series, index, getSettings().getMAMethod(METHOD), period, getSettings().getInput(INPUT, Enums.BarInput.CLOSE), period2, getSettings().getDouble(FACTOR));
    if (bands == null) return;
    series.setDouble(index, Values.MIDDLE, bands[1]);
    series.setDouble(index, Values.TOP, bands[0]);
    series.setDouble(index, Values.BOTTOM, bands[2]);
    series.setComplete(index);
  }

  /**
   * The Keltner Channel of the bar at index: the top, middle and bottom value, the middle the average
   * of the input and the bands the factor times the average true range of period2 above and below it;
   * null when either average is not there.
   */
  public static double[] bands(DataSeries series, int index, Enums.MAMethod method, int period, Object input, int period2, double factor)
  {
    Double middle = series.ma(method, index, period, input);
    Double atr = series.atr(index, period2);
    if (middle == null || atr == null) return null;
    double width = factor * atr;
    return new double[] {middle + width, middle, middle - width};
  }
}
