package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

import java.awt.Color;

/**
 * Hilbert Transform (Ehlers): the in phase (I) and quadrature (Q) components of the detrended price,
 * worked out with Ehlers' Hilbert transform and the homodyne discriminator; Q leads I by a quarter of
 * the cycle.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_HILBERT",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_HILBERT",
    name="NAME_HILBERT_TRANSFORM",
    desc="DESC_HILBERT",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class HilbertTransform extends Study
{
  final static String INPUT = "input", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { INPHASE, QUADRATURE, SMOOTH, DETRENDER, I1, Q1, I2, Q2, RE, IM, PERIOD, SMOOTH_PERIOD }

  @Override
  public void initialize(Defaults defaults)
  {
    declareCycle(this, createSD(), createRD(), defaults, Values.INPHASE, "INPHASE", defaults.getGreenLine(), Values.QUADRATURE, "QUADRATURE");
  }

  /**
   * The settings of the Ehlers cycle studies: the input (the midpoint); the paths and the indicators
   * of the first value (labelled with the text of label, in the colour) and of the second (labelled
   * with the text of label2, red); both exported, labelled with the input, plotted and ranged about 0.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declareCycle(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, Object first, String label, Color color, Object second, String label2)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, study.get("INPUT"), Enums.BarInput.MIDPOINT));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), color, 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, study.get(label2), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), color, null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, study.get(label2), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(LINE, LINE2);

    rd.setLabelSettings(INPUT);
    rd.exportValue(new ValueDescriptor(first, study.get(label), new String[] {INPUT}));
    rd.exportValue(new ValueDescriptor(second, study.get(label2), new String[] {INPUT}));
    rd.declarePath(first, LINE);
    rd.declarePath(second, LINE2);
    rd.declareIndicator(first, IND);
    rd.declareIndicator(second, IND2);
    rd.setRangeKeys(first, second);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    return rd;
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(50);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries s = ctx.getDataSeries();
    Object input = getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT);
    double[] iq = homodyne(s, index, input, Values.SMOOTH, Values.DETRENDER, Values.I1, Values.Q1, Values.I2, Values.Q2, Values.RE, Values.IM, Values.PERIOD, Values.SMOOTH_PERIOD);
    if (iq == null || index < 50) return;
    s.setDouble(index, Values.INPHASE, iq[0]);
    s.setDouble(index, Values.QUADRATURE, iq[1]);
    s.setComplete(index);
  }

  /**
   * Ehlers' Hilbert transform and homodyne discriminator of the input at index: the smoothed price,
   * the detrender, the in phase and quadrature components, their 90 degree advanced sums, the
   * discriminator and the period of the cycle, kept under the keys smooth, detrender, i1, q1, i2, q2,
   * re, im, period and smoothPeriod (in that order). Returns {i1, q1, smoothPeriod}; below bar 6 only
   * the price is kept as the smoothed price and null is returned.
   */
  public static double[] homodyne(DataSeries s, int index, Object input, Object... keys)
  {
    Object kSmooth = keys[0], kDetrender = keys[1], kI1 = keys[2], kQ1 = keys[3], kI2 = keys[4], kQ2 = keys[5], kRe = keys[6], kIm = keys[7], kPeriod = keys[8], kSmoothPeriod = keys[9];
    double price = s.getDouble(index, input, 0);
    if (index < 6) {
      s.setDouble(index, kSmooth, price);
      return null;
    }
    double prevPeriod = s.getDouble(index - 1, kPeriod, 0);
    s.setDouble(index, kSmooth, (4 * price + 3 * s.getDouble(index - 1, input, 0) + 2 * s.getDouble(index - 2, input, 0) + s.getDouble(index - 3, input, 0)) / 10);
    double adj = 0.075 * prevPeriod + 0.54;
    s.setDouble(index, kDetrender, hilbert(s, index, kSmooth) * adj);
    // In phase and quadrature components of the detrended price
    double q1 = hilbert(s, index, kDetrender) * adj;
    double i1 = s.getDouble(index - 3, kDetrender, 0);
    s.setDouble(index, kQ1, q1);
    s.setDouble(index, kI1, i1);
    double jI = hilbert(s, index, kI1) * adj, jQ = hilbert(s, index, kQ1) * adj;
    double i2 = i1 - jQ, q2 = q1 + jI;
    i2 = 0.2 * i2 + 0.8 * s.getDouble(index - 1, kI2, i2);
    q2 = 0.2 * q2 + 0.8 * s.getDouble(index - 1, kQ2, q2);
    s.setDouble(index, kI2, i2);
    s.setDouble(index, kQ2, q2);
    // Homodyne discriminator: the phase change per bar gives the period of the cycle.
    double re = i2 * s.getDouble(index - 1, kI2, i2) + q2 * s.getDouble(index - 1, kQ2, q2);
    double im = i2 * s.getDouble(index - 1, kQ2, q2) - q2 * s.getDouble(index - 1, kI2, i2);
    re = 0.2 * re + 0.8 * s.getDouble(index - 1, kRe, re);
    im = 0.2 * im + 0.8 * s.getDouble(index - 1, kIm, im);
    s.setDouble(index, kRe, re);
    s.setDouble(index, kIm, im);
    double period = prevPeriod;
    if (im != 0 && re != 0) period = 2 * Math.PI / Math.atan(im / re);
    if (prevPeriod > 0) period = Math.max(0.67 * prevPeriod, Math.min(1.5 * prevPeriod, period));
    period = Math.max(6, Math.min(50, period));
    period = 0.2 * period + 0.8 * prevPeriod;
    s.setDouble(index, kPeriod, period);
    double smoothPeriod = 0.33 * period + 0.67 * s.getDouble(index - 1, kSmoothPeriod, period);
    s.setDouble(index, kSmoothPeriod, smoothPeriod);
    return new double[] {i1, q1, smoothPeriod};
  }

    // The Hilbert transform FIR of Ehlers over the values of key ending at index
    private static double hilbert(DataSeries s, int index, Object key)
    {
      return 0.0962 * s.getDouble(index, key, 0) + 0.5769 * s.getDouble(index - 2, key, 0)
          - 0.5769 * s.getDouble(index - 4, key, 0) - 0.0962 * s.getDouble(index - 6, key, 0);
  }
}
