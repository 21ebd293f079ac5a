package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * McClellan Oscillator: the 19 bar exponential average of the net advances (the input, for a market
 * breadth instrument whose value is advances less declines) less their 39 bar exponential average.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MCCLELLAN_OSC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_MCCLELLAN_OSC",
    name="NAME_MCCLELLAN_OSCILLATOR",
    desc="DESC_MCCLELLAN_OSC",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class MCOscillator extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", LINE = "line", IND = "ind";

  enum Values { OSC, FAST, SLOW }

  @Override
  public void initialize(Defaults defaults)
  {
    declareMcClellan(this, createSD(), createRD(), defaults, Values.OSC, "LBL_MCCLELLAN_OSC");
  }

  /**
   * The settings of the McClellan studies: the input (the net advances) and the fast (19) and slow
   * (39) period; the path and the indicator of the value, labelled with the text of label; the value
   * exported, labelled with the input and the periods, plotted and ranged about 0.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declareMcClellan(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, Object value, String label)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, study.get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("FAST_PERIOD"), 19, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, study.get("SLOW_PERIOD"), 39, 1, 9999, 1));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("FAST_PERIOD"), 19, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, study.get("SLOW_PERIOD"), 39, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    rd.setLabelSettings(INPUT, PERIOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(value, study.get(label), new String[] {INPUT, PERIOD, PERIOD2}));
    rd.declarePath(value, LINE);
    rd.declareIndicator(value, IND);
    rd.setRangeKeys(value);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    return rd;
  }

  /**
   * Smooths the net advances (the input) at index exponentially over the fast and the slow period,
   * kept under fastKey and slowKey: {fast, slow}; null while index is before the slow period.
   */
  public static double[] averages(DataSeries series, int index, Object input, int period, int period2, Object fastKey, Object slowKey)
  {
    double net = series.getDouble(index, input, 0);
    // 2/(19+1) and 2/(39+1) are the classic smoothing constants of 10% and 5%.
    double fast = SeriesCalc.smooth(series, index, fastKey, net, SeriesCalc.emaAlpha(period));
    double slow = SeriesCalc.smooth(series, index, slowKey, net, SeriesCalc.emaAlpha(period2));
    if (index < period2) return null;
    return new double[] {fast, slow};
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD2));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    double[] fs = averages(series, index, getSettings().getInput(INPUT, Enums.BarInput.CLOSE), getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2), Values.FAST, Values.SLOW);
    if (fs == null) return;
    double fast = fs[0], slow = fs[1];
    series.setDouble(index, Values.OSC, fast - slow);
    series.setComplete(index);
  }
}
