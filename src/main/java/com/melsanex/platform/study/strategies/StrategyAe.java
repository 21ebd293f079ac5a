package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.TRIX;

/**
 * TRIX Strategy: buys when the TRIX crosses above its signal line and sells when it crosses below.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_TRIX_STRATEGY",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_TRIXS",
    name="NAME_TRIX_STRATEGY",
    desc="DESC_TRIXS",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    studyOverlay=true)
public class StrategyAe extends SignalStrategy
{
  final static String PERIOD = "period", SIGNAL_PERIOD = "signalPeriod", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { TRIX, SIGNAL, E1, E2, E3 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 15, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 9, 1, 9999, 1));

    addLinesTab(sd, defaults, "LBL_TRIX", defaults.getLineColor(), "SIGNAL", defaults.getRedLine());

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 15, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 9, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    declareLines(rd, Values.TRIX, "LBL_TRIX", Values.SIGNAL, "SIGNAL", PERIOD, SIGNAL_PERIOD);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)*3+getSettings().getInteger(SIGNAL_PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    DataSeries series = ctx.getDataSeries();
    Double trix = TRIX.trix(series, index, series.getClose(index), period, Values.E1, Values.E2, Values.E3);
    if (trix == null) return;
    series.setDouble(index, Values.TRIX, trix);
    int signalPeriod = getSettings().getInteger(SIGNAL_PERIOD);
    if (index < period * 3 + signalPeriod) return;
    Double signal = series.ma(Enums.MAMethod.EMA, index, signalPeriod, Values.TRIX);
    if (signal == null) return;
    series.setDouble(index, Values.SIGNAL, signal);
    boolean buy = crossedAbove(series, index, Values.TRIX, Values.SIGNAL);
    boolean sell = crossedBelow(series, index, Values.TRIX, Values.SIGNAL);
    signal(ctx, index, buy, sell, series.getClose(index));
    series.setComplete(index);
  }
}
