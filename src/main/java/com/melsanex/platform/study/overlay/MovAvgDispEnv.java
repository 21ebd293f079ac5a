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
 * Moving Average Displaced Envelope: a moving average shifted forward by the displacement, with bands
 * a percentage above and below it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MADE",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_MADE",
    name="NAME_MA_DISPLACED_ENVELOPE",
    desc="DESC_MADE",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class MovAvgDispEnv extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", SHIFT = "shift", PERCENT = "percent", LINE = "line", LINE2 = "line2", LINE3 = "line3";

  enum Values { TOP, MIDDLE, BOTTOM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 9, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SHIFT, get("DISPLACEMENT"), 13, -999, 999, 1));
    grp.addRow(new DoubleDescriptor(PERCENT, get("PERCENT"), 0.5, 0.0, 100.0, 0.1));

    Bands.addDisplayTab(this, sd, defaults);

    sd.addQuickSettings(INPUT, METHOD, PERCENT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 9, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SHIFT, get("DISPLACEMENT"), 13, -999, 999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);

    var rd = createRD();
    Bands.declare(this, rd, Values.TOP, Values.MIDDLE, Values.BOTTOM, INPUT, METHOD, PERIOD, SHIFT, PERCENT);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), shift = getSettings().getInteger(SHIFT);
    if (index < period || index + shift < 0) return;
    DataSeries series = ctx.getDataSeries();
    Double ma = series.ma(getSettings().getMAMethod(METHOD), index, period, getSettings().getInput(INPUT, Enums.BarInput.CLOSE));
    if (ma == null) return;
    double pct = getSettings().getDouble(PERCENT) / 100;
    series.setDouble(index + shift, Values.MIDDLE, ma);
    series.setDouble(index + shift, Values.TOP, ma * (1 + pct));
    series.setDouble(index + shift, Values.BOTTOM, ma * (1 - pct));
    series.setComplete(index);
  }
}
