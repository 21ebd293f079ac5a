package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Stochastic Strategy: buys when %K crosses above %D in the oversold zone and sells when it crosses
 * below %D in the overbought zone.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_STOCHASTIC_STRATEGY",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_STOS",
    name="NAME_STOCHASTIC_STRATEGY",
    desc="DESC_STOS",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    studyOverlay=true)
public class StrategyG extends SignalStrategy
{
  final static String PERIOD = "period", PERIOD2 = "period2", TOP_GUIDE = "topGuide", BOTTOM_GUIDE = "bottomGuide", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { K, D }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("K_PERIOD"), 14, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("D_PERIOD"), 3, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(TOP_GUIDE, get("OVERBOUGHT"), 80.0, 1.0, 99.0, 1.0));
    grp.addRow(new DoubleDescriptor(BOTTOM_GUIDE, get("OVERSOLD"), 20.0, 1.0, 99.0, 1.0));

    addLinesTab(sd, defaults, "LBL_K", defaults.getGreenLine(), "LBL_D", defaults.getRedLine());

    sd.addQuickSettings(TOP_GUIDE, BOTTOM_GUIDE);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("K_PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("D_PERIOD"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    declareLines(rd, Values.K, "LBL_K", Values.D, "LBL_D", PERIOD, PERIOD2, TOP_GUIDE, BOTTOM_GUIDE);
    rd.addHorizontalLine(new LineInfo(80.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(20.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(PERIOD2)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    double hh = SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH), ll = SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW);
    series.setDouble(index, Values.K, hh == ll ? 50 : 100 * (series.getClose(index) - ll) / (hh - ll));
    if (index < period + period2) return;
    Double d = series.ma(Enums.MAMethod.SMA, index, period2, Values.K);
    if (d == null) return;
    series.setDouble(index, Values.D, d);
    double k = series.getDouble(index, Values.K, 50);
    boolean buy = crossedAbove(series, index, Values.K, Values.D) && k < getSettings().getDouble(BOTTOM_GUIDE);
    boolean sell = crossedBelow(series, index, Values.K, Values.D) && k > getSettings().getDouble(TOP_GUIDE);
    signal(ctx, index, buy, sell, series.getClose(index));
    series.setComplete(index);
  }
}
