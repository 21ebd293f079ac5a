package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * MESA Adaptive Moving Average (Ehlers): the Hilbert transform measures the phase of the dominant
 * cycle; the rate of change of the phase sets the smoothing factor between the fast and slow limits.
 * FAMA, the following adaptive average, smooths MAMA by half that factor.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MAMA",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_MAMA",
    name="NAME_MESA_ADAPTIVE_MA",
    desc="DESC_MAMA",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class Mama extends Study
{
  final static String INPUT = "input", FAST_LIMIT = "fastLimit", SLOW_LIMIT = "slowLimit", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { MAMA, FAMA, SMOOTH, DETRENDER, I1, Q1, I2, Q2, RE, IM, PERIOD, SMOOTH_PERIOD, PHASE }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.MIDPOINT));
    grp.addRow(new DoubleDescriptor(FAST_LIMIT, get("FAST_LIMIT"), 0.5, 0.01, 1.0, 0.01));
    grp.addRow(new DoubleDescriptor(SLOW_LIMIT, get("SLOW_LIMIT"), 0.05, 0.01, 1.0, 0.01));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_MAMA"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("LBL_FAMA"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_MAMA"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("LBL_FAMA"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(INPUT, FAST_LIMIT, SLOW_LIMIT);
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(INPUT, FAST_LIMIT, SLOW_LIMIT);
    rd.exportValue(new ValueDescriptor(Values.MAMA, get("LBL_MAMA"), new String[] {INPUT, FAST_LIMIT, SLOW_LIMIT}));
    rd.exportValue(new ValueDescriptor(Values.FAMA, get("LBL_FAMA"), new String[] {INPUT, FAST_LIMIT, SLOW_LIMIT}));
    rd.declarePath(Values.MAMA, LINE);
    rd.declarePath(Values.FAMA, LINE2);
    rd.declareIndicator(Values.MAMA, IND);
    rd.declareIndicator(Values.FAMA, IND2);
    rd.setRangeKeys(Values.MAMA, Values.FAMA);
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
      s.setDouble(index, Values.MAMA, price);
      s.setDouble(index, Values.FAMA, price);
      return;
    }
    double prevPeriod = s.getDouble(index - 1, Values.PERIOD, 0);
    double smooth = (4 * price + 3 * s.getDouble(index - 1, input, 0) + 2 * s.getDouble(index - 2, input, 0) + s.getDouble(index - 3, input, 0)) / 10;
    s.setDouble(index, Values.SMOOTH, smooth);
    double adj = 0.075 * prevPeriod + 0.54;
    double detrender = hilbert(s, index, Values.SMOOTH) * adj;
    s.setDouble(index, Values.DETRENDER, detrender);
    // In phase and quadrature components
    double q1 = hilbert(s, index, Values.DETRENDER) * adj;
    double i1 = s.getDouble(index - 3, Values.DETRENDER, 0);
    s.setDouble(index, Values.Q1, q1);
    s.setDouble(index, Values.I1, i1);
    // Advance the phase of I1 and Q1 by 90 degrees
    double jI = hilbert(s, index, Values.I1) * adj;
    double jQ = hilbert(s, index, Values.Q1) * adj;
    double i2 = i1 - jQ, q2 = q1 + jI;
    i2 = 0.2 * i2 + 0.8 * s.getDouble(index - 1, Values.I2, i2);
    q2 = 0.2 * q2 + 0.8 * s.getDouble(index - 1, Values.Q2, q2);
    s.setDouble(index, Values.I2, i2);
    s.setDouble(index, Values.Q2, q2);
    // Homodyne discriminator
    double re = i2 * s.getDouble(index - 1, Values.I2, i2) + q2 * s.getDouble(index - 1, Values.Q2, q2);
    double im = i2 * s.getDouble(index - 1, Values.Q2, q2) - q2 * s.getDouble(index - 1, Values.I2, i2);
    re = 0.2 * re + 0.8 * s.getDouble(index - 1, Values.RE, re);
    im = 0.2 * im + 0.8 * s.getDouble(index - 1, Values.IM, im);
    s.setDouble(index, Values.RE, re);
    s.setDouble(index, Values.IM, im);
    double period = prevPeriod;
    if (im != 0 && re != 0) period = 2 * Math.PI / Math.atan(im / re);
    if (prevPeriod > 0) {
      period = Math.min(period, 1.5 * prevPeriod);
      period = Math.max(period, 0.67 * prevPeriod);
    }
    period = Math.max(6, Math.min(50, period));
    period = 0.2 * period + 0.8 * prevPeriod;
    s.setDouble(index, Values.PERIOD, period);
    s.setDouble(index, Values.SMOOTH_PERIOD, 0.33 * period + 0.67 * s.getDouble(index - 1, Values.SMOOTH_PERIOD, period));
    double phase = i1 != 0 ? Math.toDegrees(Math.atan(q1 / i1)) : s.getDouble(index - 1, Values.PHASE, 0);
    s.setDouble(index, Values.PHASE, phase);
    double deltaPhase = Math.max(1, s.getDouble(index - 1, Values.PHASE, phase) - phase);
    double fast = getSettings().getDouble(FAST_LIMIT), slow = getSettings().getDouble(SLOW_LIMIT);
    double alpha = Math.max(slow, Math.min(fast, fast / deltaPhase));
    double mama = alpha * price + (1 - alpha) * s.getDouble(index - 1, Values.MAMA, price);
    double fama = 0.5 * alpha * mama + (1 - 0.5 * alpha) * s.getDouble(index - 1, Values.FAMA, mama);
    s.setDouble(index, Values.MAMA, mama);
    s.setDouble(index, Values.FAMA, fama);
    s.setComplete(index);
    }

    // The Hilbert transform FIR of Ehlers over the values of key ending at index
    private static double hilbert(DataSeries s, int index, Object key)
    {
      return 0.0962 * s.getDouble(index, key, 0) + 0.5769 * s.getDouble(index - 2, key, 0)
          - 0.5769 * s.getDouble(index - 4, key, 0) - 0.0962 * s.getDouble(index - 6, key, 0);
  }
}
