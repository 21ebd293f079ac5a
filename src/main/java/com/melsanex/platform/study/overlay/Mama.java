package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general2.HilbertTransform;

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
    Bands.declareTwo(this, rd, Values.MAMA, "LBL_MAMA", Values.FAMA, "LBL_FAMA", INPUT, FAST_LIMIT, SLOW_LIMIT);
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
    double[] cycle = HilbertTransform.homodyne(s, index, input, Values.SMOOTH, Values.DETRENDER, Values.I1, Values.Q1, Values.I2, Values.Q2, Values.RE, Values.IM, Values.PERIOD, Values.SMOOTH_PERIOD);
    if (cycle == null) {
      s.setDouble(index, Values.MAMA, price);
      s.setDouble(index, Values.FAMA, price);
      return;
    }
    double i1 = cycle[0], q1 = cycle[1];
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
}
