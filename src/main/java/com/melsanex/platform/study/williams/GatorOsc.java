package com.melsanex.platform.study.williams;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Gator Oscillator (Bill Williams): above zero |jaw - teeth|, below zero -|teeth - lips| of the
 * Alligator lines; each bar is green when it grew from the bar before and red when it shrank.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_GATOR",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_GATOR",
    name="NAME_GATOR_OSCILLATOR",
    desc="DESC_GATOR",
    menu="LBL_WILLIAMS_INDICATORS",
    studyOverlay=true)
public class GatorOsc extends Study
{
  final static String INPUT = "input", JAW_PERIOD = "jawPeriod", JAW_SHIFT = "jawShift", TEETH_PERIOD = "teethPeriod", TEETH_SHIFT = "teethShift", LIPS_PERIOD = "lipsPeriod", LIPS_SHIFT = "lipsShift", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { UPPER, LOWER, JAW, TEETH, LIPS }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    Alligator.addInputs(this, sd, true);

    var tab = sd.addTab(get("TAB_DISPLAY"));
    var grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("UPPER"), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("LOWER"), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("UPPER"), defaults.getBarColor(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("LOWER"), defaults.getBarColor(), null, false, true, true));

    Alligator.addQuickInputs(this, sd, true);
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.exportValue(new ValueDescriptor(Values.UPPER, get("UPPER"), null));
    rd.exportValue(new ValueDescriptor(Values.LOWER, get("LOWER"), null));
    rd.declarePath(Values.UPPER, LINE);
    rd.declarePath(Values.LOWER, LINE2);
    rd.declareIndicator(Values.UPPER, IND);
    rd.declareIndicator(Values.LOWER, IND2);
    rd.setRangeKeys(Values.UPPER, Values.LOWER);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(JAW_PERIOD)+getSettings().getInteger(JAW_SHIFT));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    int jaw = getSettings().getInteger(JAW_PERIOD), teeth = getSettings().getInteger(TEETH_PERIOD), lips = getSettings().getInteger(LIPS_PERIOD);
    Object input = getSettings().getInput(INPUT, Enums.BarInput.MIDPOINT);
    double[] jtl = Abillw3Lines.lines(series, index, input, jaw, teeth, lips);
    if (jtl == null) return;
    double j = jtl[0], t = jtl[1], l = jtl[2];
    series.setDouble(index + getSettings().getInteger(JAW_SHIFT), Values.JAW, j);
    series.setDouble(index + getSettings().getInteger(TEETH_SHIFT), Values.TEETH, t);
    series.setDouble(index + getSettings().getInteger(LIPS_SHIFT), Values.LIPS, l);
    Double sj = series.getDouble(index, Values.JAW), st = series.getDouble(index, Values.TEETH), sl = series.getDouble(index, Values.LIPS);
    if (sj == null || st == null || sl == null) return;
    double upper = Math.abs(sj - st), lower = -Math.abs(st - sl);
    series.setDouble(index, Values.UPPER, upper);
    series.setDouble(index, Values.LOWER, lower);
    var defs = ctx.getDefaults();
    series.setBarColor(index, Values.UPPER, upper >= series.getDouble(index - 1, Values.UPPER, upper) ? defs.getGreen() : defs.getRed());
    series.setBarColor(index, Values.LOWER, lower <= series.getDouble(index - 1, Values.LOWER, lower) ? defs.getGreen() : defs.getRed());
    series.setComplete(index);
  }
}
