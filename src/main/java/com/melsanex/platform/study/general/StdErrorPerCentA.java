package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Standard Error Percent: the standard error of the least squares line of the input over the period
 * (the root mean square distance of the input from the line), as a percentage of the end point of
 * the line.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_STDERR_PCT",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_STDERR_PCT",
    name="NAME_STANDARD_ERROR_PERCENT",
    desc="DESC_STDERR_PCT",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class StdErrorPerCentA extends Study
{
  final static String INPUT = "input", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { SE }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 21, 3, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_STDERR_PCT"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_STDERR_PCT"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 21, 3, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.SE, get("LBL_STDERR_PCT"), new String[] {INPUT, PERIOD}));
    rd.declarePath(Values.SE, LINE);
    rd.declareIndicator(Values.SE, IND);
    rd.setRangeKeys(Values.SE);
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
    if (index < period) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double[] reg = SeriesCalc.calculate(series, index, period, input, 0);
    double sum = 0;
    for (int i = 0; i < period; i++) {
      double line = reg[1] - reg[0] * (period - 1 - i);
      double v = series.getDouble(index - period + 1 + i, input, line);
      sum += (v - line) * (v - line);
    }
    if (reg[1] == 0) return;
    series.setDouble(index, Values.SE, Math.sqrt(sum / (period - 2)) / reg[1] * 100);
    series.setComplete(index);
  }
}
