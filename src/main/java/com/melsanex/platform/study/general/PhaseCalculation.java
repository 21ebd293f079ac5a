package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general2.HilbertTransform;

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
  final static String INPUT = "input";

  enum Values { PHASE, DELTA, SMOOTH, DETRENDER, I1, Q1, I2, Q2, RE, IM, PERIOD, SMOOTH_PERIOD }

  @Override
  public void initialize(Defaults defaults)
  {
    HilbertTransform.declareCycle(this, createSD(), createRD(), defaults, Values.PHASE, "LBL_PHASE", defaults.getLineColor(), Values.DELTA, "DELTA_PHASE");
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
    double[] iq = HilbertTransform.homodyne(s, index, input, Values.SMOOTH, Values.DETRENDER, Values.I1, Values.Q1, Values.I2, Values.Q2, Values.RE, Values.IM, Values.PERIOD, Values.SMOOTH_PERIOD);
    if (iq == null) return;
    double i1 = iq[0], q1 = iq[1];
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
}
