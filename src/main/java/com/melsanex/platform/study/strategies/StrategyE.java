package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general2.RsiDivergence;

/**
 * RSI Strategy: buys when the RSI rises back above the oversold level and sells when it falls back
 * below the overbought level.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_RSI_STRATEGY",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_RSIS",
    name="NAME_RSI_STRATEGY",
    desc="DESC_RSIS",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    studyOverlay=true)
public class StrategyE extends SignalStrategy
{
  final static String INPUT = "input", PERIOD = "period", TOP_GUIDE = "topGuide", BOTTOM_GUIDE = "bottomGuide", LINE = "line", IND = "ind";

  enum Values { RSI, UP, DOWN }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(TOP_GUIDE, get("OVERBOUGHT"), 70.0, 1.0, 99.0, 1.0));
    grp.addRow(new DoubleDescriptor(BOTTOM_GUIDE, get("OVERSOLD"), 30.0, 1.0, 99.0, 1.0));

    addLineTab(sd, defaults, "LBL_RSI", false);

    sd.addQuickSettings(INPUT, TOP_GUIDE, BOTTOM_GUIDE);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    declareLine(rd, Values.RSI, "LBL_RSI", INPUT, PERIOD, TOP_GUIDE, BOTTOM_GUIDE);
    rd.addHorizontalLine(new LineInfo(70.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(30.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    int period = getSettings().getInteger(PERIOD);
    Double rsi = RsiDivergence.rsi(series, index, input, Enums.MAMethod.SMMA, period, Values.UP, Values.DOWN);
    if (rsi == null) return;
    series.setDouble(index, Values.RSI, rsi);
    levelCrossSignal(ctx, index, Values.RSI, BOTTOM_GUIDE, TOP_GUIDE);
    series.setComplete(index);
  }
}
