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
 * ATR Channel: a moving average of the input with bands a multiple of the average true range (by
 * its own average method) above and below it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ATRCH",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ATRCH",
    name="NAME_ATR_CHANNEL",
    desc="DESC_ATRCH",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class ATRChannel extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", ATR_METHOD = "atrMethod", PERIOD2 = "period2", FACTOR = "factor", LINE = "line", LINE2 = "line2", LINE3 = "line3";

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
    grp.addRow(new MAMethodDescriptor(ATR_METHOD, get("ATR_METHOD"), Enums.MAMethod.SMMA));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("ATR_PERIOD"), 14, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(FACTOR, get("MULTIPLIER"), 2.5, 0.1, 99.0, 0.1));

    Bands.addDisplayTab(this, sd, defaults);

    sd.addQuickSettings(INPUT, METHOD, ATR_METHOD, FACTOR);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("ATR_PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);

    var rd = createRD();
    Bands.declare(this, rd, Values.TOP, Values.MIDDLE, Values.BOTTOM, INPUT, METHOD, PERIOD, ATR_METHOD, PERIOD2, FACTOR);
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
    Double middle = series.ma(getSettings().getMAMethod(METHOD), index, period, getSettings().getInput(INPUT, Enums.BarInput.CLOSE));
    Double atr = series.ma(getSettings().getMAMethod(ATR_METHOD), index, period2, Enums.BarInput.TR);
    if (middle == null || atr == null) return;
    double width = getSettings().getDouble(FACTOR) * atr;
    series.setDouble(index, Values.MIDDLE, middle);
    series.setDouble(index, Values.TOP, middle + width);
    series.setDouble(index, Values.BOTTOM, middle - width);
    series.setComplete(index);
  }
}
