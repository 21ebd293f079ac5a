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
  final static String PERIOD = "period", PERIOD2 = "period2", SIGNAL_PERIOD = "signalPeriod", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { SMI, SIGNAL, N1, N2, D1, D2 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("SHORT_PERIOD"), 5, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("LONG_PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 5, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_SMI_ERGODIC"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("SIGNAL"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_SMI_ERGODIC"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("SIGNAL"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("SHORT_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("LONG_PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, PERIOD2, SIGNAL_PERIOD);
    rd.exportValue(new ValueDescriptor(Values.SMI, get("LBL_SMI_ERGODIC"), new String[] {PERIOD, PERIOD2, SIGNAL_PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.SIGNAL, get("SIGNAL"), new String[] {PERIOD, PERIOD2, SIGNAL_PERIOD}));
    rd.declarePath(Values.SMI, LINE);
    rd.declarePath(Values.SIGNAL, LINE2);
    rd.declareIndicator(Values.SMI, IND);
    rd.declareIndicator(Values.SIGNAL, IND2);
    rd.setRangeKeys(Values.SMI, Values.SIGNAL);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD2));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    double mtm = series.getClose(index) - series.getClose(index - 1);
    double k1 = SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD2)), k2 = SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD));
    double[] nd = smoothedMomentum(series, index, mtm, k1, k2, Values.N1, Values.N2, Values.D1, Values.D2);
    double num = nd[0], den = nd[1];
    if (den == 0) return;
    double smi = num / den;
    series.setDouble(index, Values.SMI, smi);
    double signal = SeriesCalc.smooth(series, index, Values.SIGNAL, smi, SeriesCalc.emaAlpha(getSettings().getInteger(SIGNAL_PERIOD)));
    if (index >= getSettings().getInteger(PERIOD2)) series.setComplete(index);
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
