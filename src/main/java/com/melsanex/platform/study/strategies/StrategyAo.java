package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.chaikin.ChaikinOscillator;

/**
 * Chaikin Oscillator Strategy: buys when the Chaikin Oscillator (3 less 10 bar EMA of the
 * accumulation/distribution line) crosses above zero and sells when it crosses below.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CHAIKIN_STRATEGY",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_CHOS",
    name="NAME_CHAIKIN_OSCILLATOR_STRATEGY",
    desc="DESC_CHOS",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    studyOverlay=true)
public class StrategyAo extends SignalStrategy
{
  final static String PERIOD = "period", PERIOD2 = "period2", LINE = "line", IND = "ind";

  enum Values { OSC, ADL }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("FAST_PERIOD"), 3, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SLOW_PERIOD"), 10, 1, 9999, 1));

    addLineTab(sd, defaults, "LBL_CHAIKIN_OSC", false);

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("FAST_PERIOD"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SLOW_PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    declareLine(rd, Values.OSC, "LBL_CHAIKIN_OSC", PERIOD, PERIOD2);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2))+2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    Double osc = ChaikinOscillator.oscillator(series, index, period, period2, Values.ADL);
    if (osc == null) return;
    series.setDouble(index, Values.OSC, osc);
    zeroCrossSignal(ctx, index, Values.OSC);
    series.setComplete(index);
  }
}
