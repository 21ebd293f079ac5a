package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * SMI Ergodic Indicator (Blau): the true strength index of the close with a short (5) and a long (20)
 * smoothing, as a ratio, with an exponential signal line.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SMI_ERGODIC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_SMI_ERGODIC",
    name="NAME_SMI_ERGODIC_INDICATOR",
    desc="DESC_SMI_ERGODIC",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class SmiErgodicIndicator extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", SIGNAL_PERIOD = "signalPeriod", LINE = "line", LINE2 = "line2";

  enum Values { SMI, SIGNAL, N1, N2, D1, D2 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    addInputs(this, sd);

    ErgodicTrueStrengthIndex.addSignalDisplay(this, sd, defaults, "LBL_SMI_ERGODIC", defaults.getGreenLine());

    addQuickInputs(this, sd);
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    ErgodicTrueStrengthIndex.declareSignalPair(this, rd, Values.SMI, Values.SIGNAL, "LBL_SMI_ERGODIC", PERIOD, PERIOD2, SIGNAL_PERIOD);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  /** Adds the general tab of the SMI Ergodic studies: the short (5), long (20) and signal (5) period. */
  public static void addInputs(Study study, SettingsDescriptor sd)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("SHORT_PERIOD"), 5, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, study.get("LONG_PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SIGNAL_PERIOD, study.get("SIGNAL_PERIOD"), 5, 1, 9999, 1));
  }

  /** Adds a quick settings slider for each period of addInputs. */
  public static void addQuickInputs(Study study, SettingsDescriptor sd)
  {
    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("SHORT_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, study.get("LONG_PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SIGNAL_PERIOD, study.get("SIGNAL_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD2));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    double[] ss = smiSignal(series, index, getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2), getSettings().getInteger(SIGNAL_PERIOD), Values.SMI, Values.SIGNAL, Values.N1, Values.N2, Values.D1, Values.D2);
    if (ss == null) return;
    if (index >= getSettings().getInteger(PERIOD2)) series.setComplete(index);
  }

  /**
   * The SMI Ergodic at index: the close-to-close momentum smoothed by the long (period2) then the short
   * period, over the same of its absolute value, kept under smiKey; and its signal line, smoothed
   * exponentially over signalPeriod, kept under signalKey: {smi, signal}; null at the first bar or
   * while the smoothed absolute momentum is 0.
   */
  public static double[] smiSignal(DataSeries series, int index, int period, int period2, int signalPeriod, Object smiKey, Object signalKey, Object n1, Object n2, Object d1, Object d2)
  {
    if (index < 1) return null;
    double mtm = series.getClose(index) - series.getClose(index - 1);
    double k1 = SeriesCalc.emaAlpha(period2), k2 = SeriesCalc.emaAlpha(period);
    double[] nd = smoothedMomentum(series, index, mtm, k1, k2, n1, n2, d1, d2);
    double num = nd[0], den = nd[1];
    if (den == 0) return null;
    double smi = num / den;
    series.setDouble(index, smiKey, smi);
    double signal = SeriesCalc.smooth(series, index, signalKey, smi, SeriesCalc.emaAlpha(signalPeriod));
    return new double[] {smi, signal};
  }

  /**
   * The momentum mtm and its absolute value, each smoothed exponentially by k1 and then by k2 (the
   * steps kept under n1, n2 and d1, d2): {smoothed momentum, smoothed absolute momentum}.
   */
  static double[] smoothedMomentum(DataSeries series, int index, double mtm, double k1, double k2, Object n1, Object n2, Object d1, Object d2)
  {
    double num = SeriesCalc.smooth(series, index, n2, SeriesCalc.smooth(series, index, n1, mtm, k1), k2);
    double den = SeriesCalc.smooth(series, index, d2, SeriesCalc.smooth(series, index, d1, Math.abs(mtm), k1), k2);
    return new double[] {num, den};
  }

  /**
   * The momentum mtm and its absolute value, each smoothed exponentially by k1, then by k2 and then by
   * k3 (the steps kept under n1, n2, n3 and d1, d2, d3): {smoothed momentum, smoothed absolute
   * momentum}.
   */
  static double[] smoothedMomentum(DataSeries series, int index, double mtm, double k1, double k2, double k3, Object n1, Object n2, Object n3, Object d1, Object d2, Object d3)
  {
    double num = SeriesCalc.smooth(series, index, n3, SeriesCalc.smooth(series, index, n2, SeriesCalc.smooth(series, index, n1, mtm, k1), k2), k3);
    double den = SeriesCalc.smooth(series, index, d3, SeriesCalc.smooth(series, index, d2, SeriesCalc.smooth(series, index, d1, Math.abs(mtm), k1), k2), k3);
    return new double[] {num, den};
  }
}
