package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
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
 * Inverse Fisher Transform of the Cyber Cycle (Ehlers): the cyber cycle, a high pass filter of the
 * smoothed price, normalized over the period to -5..5 and put through (e^2x - 1)/(e^2x + 1), with
 * the value of the bar before as trigger.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_IFCC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_IFCC",
    name="NAME_INVERSE_FISHER_CYBER_CYCLE",
    desc="DESC_IFCC",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class InverseFisherCyberCycle extends Study
{
  final static String INPUT = "input", ALPHA = "alpha", PERIOD = "period", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { IFCC, TRIGGER, SMOOTH, CYCLE }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.MIDPOINT));
    grp.addRow(new DoubleDescriptor(ALPHA, get("ALPHA"), 0.07, 0.01, 1.0, 0.01));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 10, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_IFCC"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("TRIGGER"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_IFCC"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("TRIGGER"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(INPUT, ALPHA);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(INPUT, ALPHA, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.IFCC, get("LBL_IFCC"), new String[] {INPUT, ALPHA, PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.TRIGGER, get("TRIGGER"), new String[] {INPUT, ALPHA, PERIOD}));
    rd.declarePath(Values.IFCC, LINE);
    rd.declarePath(Values.TRIGGER, LINE2);
    rd.declareIndicator(Values.IFCC, IND);
    rd.declareIndicator(Values.TRIGGER, IND2);
    rd.setRangeKeys(Values.IFCC, Values.TRIGGER);
    rd.addHorizontalLine(new LineInfo(0.5, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(-0.5, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+8);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    Object input = getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT);
    double alpha = getSettings().getDouble(ALPHA);
    int period = getSettings().getInteger(PERIOD);
    DataSeries s = ctx.getDataSeries();
    if (index < 3) return;
    double p = s.getDouble(index, input, 0);
    s.setDouble(index, Values.SMOOTH, (p + 2 * s.getDouble(index - 1, input, 0) + 2 * s.getDouble(index - 2, input, 0) + s.getDouble(index - 3, input, 0)) / 6);
    double cycle;
    if (index < 7) cycle = (p - 2 * s.getDouble(index - 1, input, 0) + s.getDouble(index - 2, input, 0)) / 4;
    else cycle = (1 - 0.5 * alpha) * (1 - 0.5 * alpha) * (s.getDouble(index, Values.SMOOTH, 0) - 2 * s.getDouble(index - 1, Values.SMOOTH, 0) + s.getDouble(index - 2, Values.SMOOTH, 0))
        + 2 * (1 - alpha) * s.getDouble(index - 1, Values.CYCLE, 0) - (1 - alpha) * (1 - alpha) * s.getDouble(index - 2, Values.CYCLE, 0);
    s.setDouble(index, Values.CYCLE, cycle);
    if (index < period + 7) return;
    double hh = SeriesCalc.highest(s, index, period, Values.CYCLE), ll = SeriesCalc.lowest(s, index, period, Values.CYCLE);
    double v = hh == ll ? 0 : 10 * (cycle - ll) / (hh - ll) - 5;
    double e = Math.exp(2 * v);
    double ifcc = (e - 1) / (e + 1);
    s.setDouble(index, Values.IFCC, ifcc);
    s.setDouble(index, Values.TRIGGER, s.getDouble(index - 1, Values.IFCC, ifcc));
    s.setComplete(index);
  }
}
