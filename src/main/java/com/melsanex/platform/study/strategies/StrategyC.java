package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * MACD Strategy: buys when the MACD crosses above its signal line and sells when it crosses below.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MACD_STRATEGY",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_MACDS",
    name="NAME_MACD_STRATEGY",
    desc="DESC_MACDS",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    studyOverlay=true)
public class StrategyC extends SignalStrategy
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", SIGNAL_PERIOD = "signalPeriod", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { MACD, SIGNAL }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("FAST_PERIOD"), 12, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SLOW_PERIOD"), 26, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 9, 1, 9999, 1));

    addLinesTab(sd, defaults, "LBL_MACD", defaults.getLineColor(), "SIGNAL", defaults.getRedLine());

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("FAST_PERIOD"), 12, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SLOW_PERIOD"), 26, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 9, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    declareLines(rd, Values.MACD, "LBL_MACD", Values.SIGNAL, "SIGNAL", INPUT, PERIOD, PERIOD2, SIGNAL_PERIOD);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2))+getSettings().getInteger(SIGNAL_PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2), signalPeriod = getSettings().getInteger(SIGNAL_PERIOD);
    if (index < Math.max(period, period2)) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    Double fast = series.ma(Enums.MAMethod.EMA, index, period, input), slow = series.ma(Enums.MAMethod.EMA, index, period2, input);
    if (fast == null || slow == null) return;
    series.setDouble(index, Values.MACD, fast - slow);
    if (index < Math.max(period, period2) + signalPeriod) return;
    Double signal = series.ma(Enums.MAMethod.EMA, index, signalPeriod, Values.MACD);
    if (signal == null) return;
    series.setDouble(index, Values.SIGNAL, signal);
    boolean buy = crossedAbove(series, index, Values.MACD, Values.SIGNAL);
    boolean sell = crossedBelow(series, index, Values.MACD, Values.SIGNAL);
    signal(ctx, index, buy, sell, series.getClose(index));
    series.setComplete(index);
  }
}
