package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Aroon Strategy: buys when Aroon Up crosses above Aroon Down and sells when it crosses below.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_AROON_STRATEGY",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_AROONS",
    name="NAME_AROON_STRATEGY",
    desc="DESC_AROONS",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    studyOverlay=true)
public class StrategyAa extends SignalStrategy
{
  final static String PERIOD = "period", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { UP, DOWN }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 25, 1, 9999, 1));

    addLinesTab(sd, defaults, "AROON_UP", defaults.getGreenLine(), "AROON_DOWN", defaults.getRedLine());

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 25, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    declareLines(rd, Values.UP, "AROON_UP", Values.DOWN, "AROON_DOWN", PERIOD);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    series.setDouble(index, Values.UP, 100.0 * (period - SeriesCalc.barsSinceHighest(series, index, period + 1, Enums.BarInput.HIGH)) / period);
    series.setDouble(index, Values.DOWN, 100.0 * (period - SeriesCalc.barsSinceLowest(series, index, period + 1, Enums.BarInput.LOW)) / period);
    boolean buy = crossedAbove(series, index, Values.UP, Values.DOWN);
    boolean sell = crossedBelow(series, index, Values.UP, Values.DOWN);
    signal(ctx, index, buy, sell, series.getClose(index));
    series.setComplete(index);
  }
}
