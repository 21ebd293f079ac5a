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
 * Ichimoku Strategy: buys when the conversion line (Tenkan) crosses above the base line (Kijun) and
 * sells when it crosses below.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ICHIMOKU_STRATEGY",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_ICHS",
    name="NAME_ICHIMOKU_STRATEGY",
    desc="DESC_ICHS",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    overlay=true,
    studyOverlay=true)
public class StrategyAi extends SignalStrategy
{
  final static String PERIOD = "period", PERIOD2 = "period2", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { TENKAN, KIJUN }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("CONVERSION_PERIOD"), 9, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("BASE_PERIOD"), 26, 1, 9999, 1));

    addLinesTab(sd, defaults, "CONVERSION_LINE", defaults.getRedLine(), "BASE_LINE", defaults.getBlueLine());

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("CONVERSION_PERIOD"), 9, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("BASE_PERIOD"), 26, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    declareLines(rd, Values.TENKAN, "CONVERSION_LINE", Values.KIJUN, "BASE_LINE", PERIOD, PERIOD2);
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
    DataSeries series = ctx.getDataSeries();
    series.setDouble(index, Values.TENKAN, (SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH) + SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW)) / 2);
    series.setDouble(index, Values.KIJUN, (SeriesCalc.highest(series, index, period2, Enums.BarInput.HIGH) + SeriesCalc.lowest(series, index, period2, Enums.BarInput.LOW)) / 2);
    boolean buy = crossedAbove(series, index, Values.TENKAN, Values.KIJUN);
    boolean sell = crossedBelow(series, index, Values.TENKAN, Values.KIJUN);
    signal(ctx, index, buy, sell, series.getClose(index));
    series.setComplete(index);
  }
}
