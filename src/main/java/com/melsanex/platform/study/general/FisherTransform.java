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
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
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
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.MIDPOINT));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 10, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_FISHER"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("TRIGGER"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_FISHER"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("TRIGGER"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.FISHER, get("LBL_FISHER"), new String[] {INPUT, PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.TRIGGER, get("TRIGGER"), new String[] {INPUT, PERIOD}));
    rd.declarePath(Values.FISHER, LINE);
    rd.declarePath(Values.TRIGGER, LINE2);
    rd.declareIndicator(Values.FISHER, IND);
    rd.declareIndicator(Values.TRIGGER, IND2);
    rd.setRangeKeys(Values.FISHER, Values.TRIGGER);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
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
