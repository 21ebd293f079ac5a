package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Moving Average Cross Strategy: buys when the fast moving average crosses above the slow one and
 * sells when it crosses below.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MA_CROSS_STRATEGY",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_MACS",
    name="NAME_MA_CROSS_STRATEGY",
    desc="DESC_MACS",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    overlay=true,
    studyOverlay=true)
public class StrategyA extends SignalStrategy
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", PERIOD2 = "period2", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { FAST, SLOW }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.EMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("FAST_PERIOD"), 10, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SLOW_PERIOD"), 20, 1, 9999, 1));

    addLinesTab(sd, defaults, "FAST_MA", defaults.getGreenLine(), "SLOW_MA", defaults.getRedLine());

    sd.addQuickSettings(INPUT, METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("FAST_PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SLOW_PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    declareLines(rd, Values.FAST, "FAST_MA", Values.SLOW, "SLOW_MA", INPUT, METHOD, PERIOD, PERIOD2);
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
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    Enums.MAMethod method = getSettings().getMAMethod(METHOD);
    DataSeries series = ctx.getDataSeries();
    Double fast = series.ma(method, index, period, input), slow = series.ma(method, index, period2, input);
    if (fast == null || slow == null) return;
    series.setDouble(index, Values.FAST, fast);
    series.setDouble(index, Values.SLOW, slow);
    boolean buy = crossedAbove(series, index, Values.FAST, Values.SLOW);
    boolean sell = crossedBelow(series, index, Values.FAST, Values.SLOW);
    signal(ctx, index, buy, sell, series.getClose(index));
    series.setComplete(index);
  }
}
