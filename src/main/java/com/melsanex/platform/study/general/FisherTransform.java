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
 * Fisher Transform (Ehlers): the input scaled into -1..1 within its range over the period and
 * smoothed, put through 0.5*ln((1 + x)/(1 - x)), with the value of the bar before as trigger.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_FISHER",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_FISHER",
    name="NAME_FISHER_TRANSFORM",
    desc="DESC_FISHER",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class FisherTransform extends Study
{
  final static String INPUT = "input", PERIOD = "period", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { FISHER, TRIGGER, X }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = declareTwoLines(this, createSD(), createRD(), defaults, Values.FISHER, "LBL_FISHER", Values.TRIGGER, "TRIGGER");
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  /**
   * The settings of Ehlers' two-line oscillators: the input (the midpoint) and the period (10); the
   * paths and the indicators of the value (labelled with the text of label, green) and of its
   * trigger or signal line (label2, red); both exported, labelled with the input and the period,
   * plotted and ranged.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declareTwoLines(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, Object value, String label, Object second, String label2)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, study.get("INPUT"), Enums.BarInput.MIDPOINT));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("PERIOD"), 10, 1, 9999, 1));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, study.get(label2), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, study.get(label2), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    rd.setLabelSettings(INPUT, PERIOD);
    rd.exportValue(new ValueDescriptor(value, study.get(label), new String[] {INPUT, PERIOD}));
    rd.exportValue(new ValueDescriptor(second, study.get(label2), new String[] {INPUT, PERIOD}));
    rd.declarePath(value, LINE);
    rd.declarePath(second, LINE2);
    rd.declareIndicator(value, IND);
    rd.declareIndicator(second, IND2);
    rd.setRangeKeys(value, second);
    return rd;
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT);
    DataSeries series = ctx.getDataSeries();
    double hh = SeriesCalc.highest(series, index, period, input), ll = SeriesCalc.lowest(series, index, period, input);
    double pos = hh == ll ? 0 : (series.getDouble(index, input, 0) - ll) / (hh - ll) - 0.5;
    double x = 0.66 * pos + 0.67 * series.getDouble(index - 1, Values.X, 0);
    x = Math.max(-0.999, Math.min(0.999, x));
    series.setDouble(index, Values.X, x);
    double prev = series.getDouble(index - 1, Values.FISHER, 0);
    double fisher = 0.5 * Math.log((1 + x) / (1 - x)) + 0.5 * prev;
    series.setDouble(index, Values.FISHER, fisher);
    series.setDouble(index, Values.TRIGGER, prev);
    series.setComplete(index);
  }
}
