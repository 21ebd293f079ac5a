package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Phase Calculation (Ehlers): the phase angle, in degrees, of the dominant cycle, atan(Q/I) of the
 * in phase and quadrature components of the detrended price, and the phase change per bar.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_PHASE",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_PHASE",
    name="NAME_PHASE_CALCULATION",
    desc="DESC_PHASE",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class PhaseCalculation extends Study
{
  final static String INPUT = "input", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { PHASE, DELTA, SMOOTH, DETRENDER, I1, Q1, I2, Q2, RE, IM, PERIOD, SMOOTH_PERIOD }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.MIDPOINT));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_PHASE"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("DELTA_PHASE"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_PHASE"), defaults.getLineColor(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("DELTA_PHASE"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(INPUT);
    rd.exportValue(new ValueDescriptor(Values.PHASE, get("LBL_PHASE"), new String[] {INPUT}));
    rd.exportValue(new ValueDescriptor(Values.DELTA, get("DELTA_PHASE"), new String[] {INPUT}));
    rd.declarePath(Values.PHASE, LINE);
    rd.declarePath(Values.DELTA, LINE2);
    rd.declareIndicator(Values.PHASE, IND);
    rd.declareIndicator(Values.DELTA, IND2);
    rd.setRangeKeys(Values.PHASE, Values.DELTA);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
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
    double price = s.getDouble(index, input, 0);
    if (index < 6) {
      s.setDouble(index, Values.SMOOTH, price);
      return;
    }
    double prevPeriod = s.getDouble(index - 1, Values.PERIOD, 0);
    s.setDouble(index, Values.SMOOTH, (4 * price + 3 * s.getDouble(index - 1, input, 0) + 2 * s.getDouble(index - 2, input, 0) + s.getDouble(index - 3, input, 0)) / 10);
    double adj = 0.075 * prevPeriod + 0.54;
    s.setDouble(index, Values.DETRENDER, hilbert(s, index, Values.SMOOTH) * adj);
    // In phase and quadrature components of the detrended price
    double q1 = hilbert(s, index, Values.DETRENDER) * adj;
    double i1 = s.getDouble(index - 3, Values.DETRENDER, 0);
    s.setDouble(index, Values.Q1, q1);
    s.setDouble(index, Values.I1, i1);
    double jI = hilbert(s, index, Values.I1) * adj, jQ = hilbert(s, index, Values.Q1) * adj;
    double i2 = i1 - jQ, q2 = q1 + jI;
    i2 = 0.2 * i2 + 0.8 * s.getDouble(index - 1, Values.I2, i2);
    q2 = 0.2 * q2 + 0.8 * s.getDouble(index - 1, Values.Q2, q2);
    s.setDouble(index, Values.I2, i2);
    s.setDouble(index, Values.Q2, q2);
    // Homodyne discriminator: the phase change per bar gives the period of the cycle.
    double re = i2 * s.getDouble(index - 1, Values.I2, i2) + q2 * s.getDouble(index - 1, Values.Q2, q2);
    double im = i2 * s.getDouble(index - 1, Values.Q2, q2) - q2 * s.getDouble(index - 1, Values.I2, i2);
    re = 0.2 * re + 0.8 * s.getDouble(index - 1, Values.RE, re);
    im = 0.2 * im + 0.8 * s.getDouble(index - 1, Values.IM, im);
    s.setDouble(index, Values.RE, re);
    s.setDouble(index, Values.IM, im);
    double period = prevPeriod;
    if (im != 0 && re != 0) period = 2 * Math.PI / Math.atan(im / re);
    if (prevPeriod > 0) period = Math.max(0.67 * prevPeriod, Math.min(1.5 * prevPeriod, period));
    period = Math.max(6, Math.min(50, period));
    period = 0.2 * period + 0.8 * prevPeriod;
    s.setDouble(index, Values.PERIOD, period);
    double smoothPeriod = 0.33 * period + 0.67 * s.getDouble(index - 1, Values.SMOOTH_PERIOD, period);
    s.setDouble(index, Values.SMOOTH_PERIOD, smoothPeriod);
    double phase = i1 != 0 ? Math.toDegrees(Math.atan(q1 / i1)) : s.getDouble(index - 1, Values.PHASE, 0);
    if (index < 50) {
      s.setDouble(index, Values.PHASE, phase);
      return;
    }
    double delta = s.getDouble(index - 1, Values.PHASE, phase) - phase;
    s.setDouble(index, Values.PHASE, phase);
    s.setDouble(index, Values.DELTA, delta);
    s.setComplete(index);
    }

    // The Hilbert transform FIR of Ehlers over the values of key ending at index
    private static double hilbert(DataSeries s, int index, Object key)
    {
      return 0.0962 * s.getDouble(index, key, 0) + 0.5769 * s.getDouble(index - 2, key, 0)
          - 0.5769 * s.getDouble(index - 4, key, 0) - 0.0962 * s.getDouble(index - 6, key, 0);
  }
}
