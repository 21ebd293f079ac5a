package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.overlay.Bands;

/**
 * Polynomial Regression Channel: the least squares parabola (second degree polynomial) of the input
 * over the last period bars, with channel lines the given number of standard deviations (of the
 * input from the curve) above and below it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_POLY_REG",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_POLY_REG",
    name="NAME_POLYNOMIAL_REGRESSION_CHANNEL",
    desc="DESC_POLY_REG",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class PolynomialRegCh extends Study
{
  final static String INPUT = "input", PERIOD = "period", STD_DEV = "stdDev", LINE = "line", LINE2 = "line2", LINE3 = "line3", IND = "ind", IND2 = "ind2", IND3 = "ind3";

  enum Values { TOP, MIDDLE, BOTTOM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 50, 3, 9999, 1));
    grp.addRow(new DoubleDescriptor(STD_DEV, get("STD_DEV"), 2.0, 0.1, 99.0, 0.1));

    tab = Bands.addDisplayTab(this, sd, defaults);

    sd.addQuickSettings(INPUT, STD_DEV);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 50, 3, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);

    var rd = createRD();
    Bands.declare(this, rd, Values.TOP, Values.MIDDLE, Values.BOTTOM, INPUT, PERIOD, STD_DEV);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    DataSeries series = ctx.getDataSeries();
    // The curve is laid over the last period bars, so it is worked out on the latest bar.
    if (index < series.size() - 1) {
      series.setComplete(index);
      return;
    }
    if (index < period) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    // Normal equations of y = a + b*x + c*x^2 over x = 0..period-1
    double[][] m = new double[3][4];
    double[] y = new double[period];
    for (int x = 0; x < period; x++) {
      y[x] = series.getDouble(index - period + 1 + x, input, 0);
      double[] p = { 1, x, (double)x * x };
      for (int r = 0; r < 3; r++) {
        for (int c = 0; c < 3; c++) m[r][c] += p[r] * p[c];
        m[r][3] += p[r] * y[x];
      }
    }
    // Gaussian elimination
    for (int col = 0; col < 3; col++) {
      int pivot = col;
      for (int r = col + 1; r < 3; r++) if (Math.abs(m[r][col]) > Math.abs(m[pivot][col])) pivot = r;
      double[] t = m[col]; m[col] = m[pivot]; m[pivot] = t;
      if (m[col][col] == 0) return;
      for (int r = 0; r < 3; r++) {
        if (r == col) continue;
        double f = m[r][col] / m[col][col];
        for (int c = col; c < 4; c++) m[r][c] -= f * m[col][c];
      }
    }
    double a = m[0][3] / m[0][0], b = m[1][3] / m[1][1], c = m[2][3] / m[2][2];
    double sum = 0;
    for (int x = 0; x < period; x++) {
      double fit = a + b * x + c * x * x;
      sum += (y[x] - fit) * (y[x] - fit);
    }
    double width = getSettings().getDouble(STD_DEV) * Math.sqrt(sum / period);
    for (int x = 0; x < period; x++) {
      double fit = a + b * x + c * x * x;
      series.setDouble(index - period + 1 + x, Values.MIDDLE, fit);
      series.setDouble(index - period + 1 + x, Values.TOP, fit + width);
      series.setDouble(index - period + 1 + x, Values.BOTTOM, fit - width);
    }
    series.setDouble(index - period, Values.MIDDLE, null);
    series.setDouble(index - period, Values.TOP, null);
    series.setDouble(index - period, Values.BOTTOM, null);
  }
}
