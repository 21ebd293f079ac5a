package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Displaced Moving Average: a moving average of the input shifted the given number of bars forward
 * (or back, when negative).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_DMA",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_DMA",
    name="NAME_DISPLACED_MOVING_AVERAGE",
    desc="DESC_DMA",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class DisplacedMovingAverage extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", SHIFT = "shift", LINE = "line", IND = "ind";

  enum Values { DMA }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SHIFT, get("DISPLACEMENT"), 5, -999, 999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_DMA"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_DMA"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT, METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SHIFT, get("DISPLACEMENT"), 5, -999, 999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, METHOD, PERIOD, SHIFT);
    rd.exportValue(new ValueDescriptor(Values.DMA, get("LBL_DMA"), new String[] {INPUT, METHOD, PERIOD, SHIFT}));
    rd.declarePath(Values.DMA, LINE);
    rd.declareIndicator(Values.DMA, IND);
    rd.setRangeKeys(Values.DMA);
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
    series.setDouble(index + shift, Values.DMA, ma);
    series.setComplete(index);
  }
}
