package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Elder Impulse Strategy: the impulse is up when both the 13 bar EMA and the MACD histogram rise and
 * down when both fall; buys when the impulse turns up and sells when it turns down.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_IMPULSE_STRATEGY",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_IMPS",
    name="NAME_ELDER_IMPULSE_STRATEGY",
    desc="DESC_IMPS",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    overlay=true,
    studyOverlay=true)
public class StrategyAm extends SignalStrategy
{
  final static String PERIOD = "period", PERIOD2 = "period2", PERIOD3 = "period3", SIGNAL_PERIOD = "signalPeriod", LINE = "line", IND = "ind";

  enum Values { EMA, MACD, HIST, IMPULSE }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("EMA_PERIOD"), 13, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("FAST_PERIOD"), 12, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD3, get("SLOW_PERIOD"), 26, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 9, 1, 9999, 1));

    addLineTab(sd, defaults, "EMA", false);

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("EMA_PERIOD"), 13, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("FAST_PERIOD"), 12, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD3, get("SLOW_PERIOD"), 26, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 9, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    declareLine(rd, Values.EMA, "EMA", PERIOD, PERIOD2, PERIOD3, SIGNAL_PERIOD);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), Math.max(getSettings().getInteger(PERIOD2), getSettings().getInteger(PERIOD3)))+getSettings().getInteger(SIGNAL_PERIOD)+2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2), period3 = getSettings().getInteger(PERIOD3), signalPeriod = getSettings().getInteger(SIGNAL_PERIOD);
    int min = Math.max(period, Math.max(period2, period3));
    if (index < min) return;
    DataSeries series = ctx.getDataSeries();
    Double ema = series.ma(Enums.MAMethod.EMA, index, period, Enums.BarInput.CLOSE);
    Double fast = series.ma(Enums.MAMethod.EMA, index, period2, Enums.BarInput.CLOSE), slow = series.ma(Enums.MAMethod.EMA, index, period3, Enums.BarInput.CLOSE);
    if (ema == null || fast == null || slow == null) return;
    series.setDouble(index, Values.EMA, ema);
    series.setDouble(index, Values.MACD, fast - slow);
    if (index < min + signalPeriod) return;
    Double signal = series.ma(Enums.MAMethod.EMA, index, signalPeriod, Values.MACD);
    if (signal == null) return;
    double hist = fast - slow - signal;
    series.setDouble(index, Values.HIST, hist);
    Double prevEma = series.getDouble(index - 1, Values.EMA), prevHist = series.getDouble(index - 1, Values.HIST);
    if (prevEma == null || prevHist == null) return;
    double impulse = ema > prevEma && hist > prevHist ? 1 : ema < prevEma && hist < prevHist ? -1 : 0;
    series.setDouble(index, Values.IMPULSE, impulse);
    double prevImpulse = series.getDouble(index - 1, Values.IMPULSE, 0);
    signal(ctx, index, impulse > 0 && prevImpulse <= 0, impulse < 0 && prevImpulse >= 0, series.getClose(index));
    series.setComplete(index);
  }
}
