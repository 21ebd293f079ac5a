package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.RelativeMonentumIndex;
import com.melsanex.platform.study.general.SlowKDivergence;

/**
 * RSI Divergence: the RSI with its divergences from price marked: a bearish divergence when a swing
 * high of the price is higher than the swing high before it while the RSI at it is lower, a bullish
 * one when a swing low is lower while the RSI is higher. A swing has the given number of bars on each
 * side of it that do not pass it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_RSI_DIVERGENCE",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_RSI_DIVERGENCE",
    name="NAME_RSI_DIVERGENCE",
    desc="DESC_RSI_DIVERGENCE",
    menu="LBL_WILDER_INDICATORS",
    signals=true,
    studyOverlay=true)
public class RsiDivergence extends Study
{
  final static String INPUT = "input", PERIOD = "period", STRENGTH = "strength", LOOKBACK = "lookback";

  enum Values { RSI, UP, DOWN, SWING_HIGH, SWING_LOW }
  enum Signals { BULLISH, BEARISH }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(STRENGTH, get("STRENGTH"), 3, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(LOOKBACK, get("LOOKBACK"), 60, 1, 9999, 1));

    SlowKDivergence.addDivergenceDisplay(this, sd, defaults, "LBL_RSI");

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));

    var rd = SlowKDivergence.declareDivergences(this, sd, createRD(), Values.RSI, "LBL_RSI", Signals.BULLISH, Signals.BEARISH, INPUT, PERIOD, STRENGTH, LOOKBACK);
    rd.addHorizontalLine(new LineInfo(70.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(30.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(STRENGTH)*2+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    int period = getSettings().getInteger(PERIOD);
    Double rsi = rsi(series, index, input, Enums.MAMethod.SMMA, period, Values.UP, Values.DOWN);
    if (rsi == null) return;
    series.setDouble(index, Values.RSI, rsi);
    SlowKDivergence.markDivergences(this, ctx, index, period, Values.RSI, Values.SWING_HIGH, Values.SWING_LOW, Signals.BULLISH, Signals.BEARISH, "BULLISH_RSI_DIVERGENCE", "BEARISH_RSI_DIVERGENCE");
  }

  /**
   * Wilder's RSI of the input at index over the period: the gains and the losses of the input from
   * the bar before (kept under upKey and downKey) are averaged by the method (SMMA in Wilder's RSI);
   * 100 when there are no losses.
   * Null at the first bar, until index passes the period, or while an average is unknown.
   */
  public static Double rsi(DataSeries series, int index, Object input, Enums.MAMethod method, int period, Object upKey, Object downKey)
  {
    // Wilder's RSI is the relative momentum index of the moves over one bar.
    double[] moves = RelativeMonentumIndex.averageMoves(series, index, input, method, period, 1, upKey, downKey);
    if (moves == null) return null;
    double up = moves[0], down = moves[1];
    return down == 0 ? 100 : 100 - 100 / (1 + up / down);
  }
}
