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
 * RSI with RSI Strategy: a slow RSI gives the trend and a fast RSI the timing: buys when the fast RSI
 * crosses above 50 while the slow RSI is above 50, sells when the fast RSI crosses below 50 while
 * the slow RSI is below 50.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_RSI_WITH_RSI",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_RSI_RSI",
    name="NAME_RSI_WITH_RSI",
    desc="DESC_RSI_RSI",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    studyOverlay=true)
public class RsiWithRsiStrategy extends SignalStrategy
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { FAST, SLOW, UP, DOWN }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("FAST_PERIOD"), 5, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SLOW_PERIOD"), 17, 1, 9999, 1));

    addLinesTab(sd, defaults, "FAST_RSI", defaults.getGreenLine(), "SLOW_RSI", defaults.getRedLine());

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("FAST_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SLOW_PERIOD"), 17, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    declareLines(rd, Values.FAST, "FAST_RSI", Values.SLOW, "SLOW_RSI", INPUT, PERIOD, PERIOD2);
    rd.addHorizontalLine(new LineInfo(50.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2))+2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    double diff = series.getDouble(index, input, 0) - series.getDouble(index - 1, input, 0);
    series.setDouble(index, Values.UP, diff > 0 ? diff : 0);
    series.setDouble(index, Values.DOWN, diff < 0 ? -diff : 0);
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index <= Math.max(period, period2)) return;
    {
      Double up = series.ma(Enums.MAMethod.SMMA, index, period, Values.UP), down = series.ma(Enums.MAMethod.SMMA, index, period, Values.DOWN);
      if (up == null || down == null) return;
      series.setDouble(index, Values.FAST, down == 0 ? 100 : 100 - 100 / (1 + up / down));
    }
    {
      Double up = series.ma(Enums.MAMethod.SMMA, index, period2, Values.UP), down = series.ma(Enums.MAMethod.SMMA, index, period2, Values.DOWN);
      if (up == null || down == null) return;
      series.setDouble(index, Values.SLOW, down == 0 ? 100 : 100 - 100 / (1 + up / down));
    }
    Double prev = series.getDouble(index - 1, Values.FAST);
    double fast = series.getDouble(index, Values.FAST, 50), slow = series.getDouble(index, Values.SLOW, 50);
    boolean buy = prev != null && prev <= 50 && fast > 50 && slow > 50;
    boolean sell = prev != null && prev >= 50 && fast < 50 && slow < 50;
    signal(ctx, index, buy, sell, series.getClose(index));
    series.setComplete(index);
  }
}
