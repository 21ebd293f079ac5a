package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Double Smoothed Stochastic (Blau): 100*EMA(EMA(close - lowest low))/EMA(EMA(highest high - lowest
 * low)), both doubly smoothed, with a signal line.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_DSS",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_DSS",
    name="NAME_DOUBLE_SMOOTHED_STOCHASTIC",
    desc="DESC_DSS",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class DSSStoch extends Study
{
  final static String PERIOD = "period", SMOOTH1 = "smooth1", SMOOTH2 = "smooth2", SIGNAL_PERIOD = "signalPeriod", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { DSS, SIGNAL, N1, N2, D1, D2 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 5, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SMOOTH1, get("SMOOTH1"), 3, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SMOOTH2, get("SMOOTH2"), 3, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 3, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_DSS"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("SIGNAL"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_DSS"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("SIGNAL"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SMOOTH1, get("SMOOTH1"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SMOOTH2, get("SMOOTH2"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, SMOOTH1, SMOOTH2, SIGNAL_PERIOD);
    rd.exportValue(new ValueDescriptor(Values.DSS, get("LBL_DSS"), new String[] {PERIOD, SMOOTH1, SMOOTH2, SIGNAL_PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.SIGNAL, get("SIGNAL"), new String[] {PERIOD, SMOOTH1, SMOOTH2, SIGNAL_PERIOD}));
    rd.declarePath(Values.DSS, LINE);
    rd.declarePath(Values.SIGNAL, LINE2);
    rd.declareIndicator(Values.DSS, IND);
    rd.declareIndicator(Values.SIGNAL, IND2);
    rd.setRangeKeys(Values.DSS, Values.SIGNAL);
    rd.addHorizontalLine(new LineInfo(80.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(20.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(SIGNAL_PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    Double hh = SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH), ll = SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW);
    if (hh == null || ll == null) return;
    double k1 = SeriesCalc.emaAlpha(getSettings().getInteger(SMOOTH1)), k2 = SeriesCalc.emaAlpha(getSettings().getInteger(SMOOTH2));
    double num = SeriesCalc.smooth(series, index, Values.N2, SeriesCalc.smooth(series, index, Values.N1, series.getClose(index) - ll, k1), k2);
    double den = SeriesCalc.smooth(series, index, Values.D2, SeriesCalc.smooth(series, index, Values.D1, hh - ll, k1), k2);
    if (den == 0) return;
    series.setDouble(index, Values.DSS, 100 * num / den);
    int signalPeriod = getSettings().getInteger(SIGNAL_PERIOD);
    if (index < period + signalPeriod) return;
    Double signal = series.ma(Enums.MAMethod.EMA, index, signalPeriod, Values.DSS);
    if (signal != null) series.setDouble(index, Values.SIGNAL, signal);
    series.setComplete(index);
  }
}
