package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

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
  final static String INPUT = "input", PERIOD = "period", STD_DEV = "stdDev", LINE = "line", LINE2 = "line2", LINE3 = "line3", IND = "ind", IND2 = "ind2", IND3 = "ind3";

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

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("UPPER_BAND"), defaults.getBlueLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("MIDDLE_BAND"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE3, get("LOWER_BAND"), defaults.getBlueLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("UPPER_BAND"), defaults.getBlueLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("MIDDLE_BAND"), defaults.getRedLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND3, get("LOWER_BAND"), defaults.getBlueLine(), null, false, true, true));

    sd.addQuickSettings(INPUT, STD_DEV);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 50, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, STD_DEV);
    rd.exportValue(new ValueDescriptor(Values.TOP, get("UPPER_BAND"), new String[] {INPUT, PERIOD, STD_DEV}));
    rd.exportValue(new ValueDescriptor(Values.MIDDLE, get("MIDDLE_BAND"), new String[] {INPUT, PERIOD, STD_DEV}));
    rd.exportValue(new ValueDescriptor(Values.BOTTOM, get("LOWER_BAND"), new String[] {INPUT, PERIOD, STD_DEV}));
    rd.declarePath(Values.TOP, LINE);
    rd.declarePath(Values.MIDDLE, LINE2);
    rd.declarePath(Values.BOTTOM, LINE3);
    rd.declareIndicator(Values.TOP, IND);
    rd.declareIndicator(Values.MIDDLE, IND2);
    rd.declareIndicator(Values.BOTTOM, IND3);
    rd.setRangeKeys(Values.TOP, Values.MIDDLE, Values.BOTTOM);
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
    // The line is laid over the last period bars only, so it is worked out on the latest bar; the bars
    // before the window keep no values.
    if (index < series.size() - 1) {
      series.setComplete(index);
      return;
    }
    if (index < period) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    double[] reg = SeriesCalc.calculate(series, index, period, input, 0);
    double sum = 0;
    for (int i = 0; i < period; i++) {
      double line = reg[1] - reg[0] * (period - 1 - i);
      double v = series.getDouble(index - period + 1 + i, input, line);
      sum += (v - line) * (v - line);
    }
    double dev = Math.sqrt(sum / period);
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
}
