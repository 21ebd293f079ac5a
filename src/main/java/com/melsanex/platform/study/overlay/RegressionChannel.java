package com.melsanex.platform.study.overlay;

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

/**
 * Regression Channel: the least squares line of the input over the last period bars, with channel
 * lines the given number of standard deviations (of the input from the line) above and below it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_REGCH",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_REGCH",
    name="NAME_REGRESSION_CHANNEL",
    desc="DESC_REGCH",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class RegressionChannel extends Study
{
  final static String INPUT = "input", PERIOD = "period", STD_DEV = "stdDev", LINE = "line", LINE2 = "line2", LINE3 = "line3";

  enum Values { TOP, MIDDLE, BOTTOM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 50, 2, 9999, 1));
    grp.addRow(new DoubleDescriptor(STD_DEV, get("STD_DEV"), 2.0, 0.1, 99.0, 0.1));

    Bands.addDisplayTab(this, sd, defaults);

    sd.addQuickSettings(INPUT, STD_DEV);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 50, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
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
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    double[] reg = LinearRegression.regression(series, index, period, input);
    if (reg == null) return;
    double dev = stdError(series, index, period, input, reg);
    double width = getSettings().getDouble(STD_DEV) * dev;
    for (int i = 0; i < period; i++) {
      double line = reg[1] - reg[0] * (period - 1 - i);
      series.setDouble(index - period + 1 + i, Values.MIDDLE, line);
      series.setDouble(index - period + 1 + i, Values.TOP, line + width);
      series.setDouble(index - period + 1 + i, Values.BOTTOM, line - width);
    }
    series.setDouble(index - period, Values.MIDDLE, null);
    series.setDouble(index - period, Values.TOP, null);
    series.setDouble(index - period, Values.BOTTOM, null);
  }

  /**
   * The standard error of the regression reg (slope, value at index; see SeriesCalc.calculate) of the
   * input over the period bars ending at index: the root mean square distance of the input from the
   * line.
   */
  public static double stdError(DataSeries series, int index, int period, Object input, double[] reg)
  {
    double sum = 0;
    for (int i = 0; i < period; i++) {
      double line = reg[1] - reg[0] * (period - 1 - i);
      double v = series.getDouble(index - period + 1 + i, input, line);
      sum += (v - line) * (v - line);
    }
    return Math.sqrt(sum / period);
  }
}
