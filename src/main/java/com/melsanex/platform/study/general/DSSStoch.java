package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

import java.awt.Color;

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
  final static String PERIOD = "period", SMOOTH1 = "smooth1", SMOOTH2 = "smooth2", SIGNAL_PERIOD = "signalPeriod", LINE = "line", LINE2 = "line2";

  enum Values { DSS, SIGNAL, N1, N2, D1, D2 }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = declareSmoothed(this, createSD(), createRD(), defaults, Values.DSS, Values.SIGNAL, "LBL_DSS", defaults.getGreenLine(), "PERIOD", 5, 3);
    rd.addHorizontalLine(new LineInfo(80.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(20.0, null, 1.0f, new float[] {3, 3}));
  }

  /**
   * The settings of Blau's double smoothed studies: the period (labelled with the text of periodLabel)
   * of the high/low range, the two smoothing periods (3, 3) and the signal period; the paths and the
   * indicators of the value (labelled with the text of label, in the colour) and of its signal (red);
   * both exported, labelled with the four periods, plotted and ranged.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declareSmoothed(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, Object value, Object signal, String label, Color color, String periodLabel, int period, int signalPeriod)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get(periodLabel), period, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SMOOTH1, study.get("SMOOTH1"), 3, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SMOOTH2, study.get("SMOOTH2"), 3, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SIGNAL_PERIOD, study.get("SIGNAL_PERIOD"), signalPeriod, 1, 9999, 1));

    ErgodicTrueStrengthIndex.addSignalDisplay(study, sd, defaults, label, color);

    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get(periodLabel), period, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SMOOTH1, study.get("SMOOTH1"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SMOOTH2, study.get("SMOOTH2"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SIGNAL_PERIOD, study.get("SIGNAL_PERIOD"), signalPeriod, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    ErgodicTrueStrengthIndex.declareSignalPair(study, rd, value, signal, label, PERIOD, SMOOTH1, SMOOTH2, SIGNAL_PERIOD);
    return rd;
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
