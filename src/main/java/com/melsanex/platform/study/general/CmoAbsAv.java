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
 * CMO Absolute Average: the absolute value of the average of the Chande Momentum Oscillators of
 * three periods (5, 10 and 20 bars).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CMO_ABS_AV",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_CMO_ABS_AV",
    name="NAME_CMO_ABSOLUTE_AVERAGE",
    desc="DESC_CMO_ABS_AV",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class CmoAbsAv extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", PERIOD3 = "period3", LINE = "line", IND = "ind";

  enum Values { CMO }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD1"), 5, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("PERIOD2"), 10, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD3, get("PERIOD3"), 20, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_CMO_ABS_AV"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_CMO_ABS_AV"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD1"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("PERIOD2"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD3, get("PERIOD3"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, PERIOD2, PERIOD3);
    rd.exportValue(new ValueDescriptor(Values.CMO, get("LBL_CMO_ABS_AV"), new String[] {INPUT, PERIOD, PERIOD2, PERIOD3}));
    rd.declarePath(Values.CMO, LINE);
    rd.declareIndicator(Values.CMO, IND);
    rd.setRangeKeys(Values.CMO);
    rd.addHorizontalLine(new LineInfo(50.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), Math.max(getSettings().getInteger(PERIOD2), getSettings().getInteger(PERIOD3)))+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    int p1 = getSettings().getInteger(PERIOD), p2 = getSettings().getInteger(PERIOD2), p3 = getSettings().getInteger(PERIOD3);
    if (index <= Math.max(p1, Math.max(p2, p3))) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    double avg = (SeriesCalc.cmo(series, index, p1, input) + SeriesCalc.cmo(series, index, p2, input) + SeriesCalc.cmo(series, index, p3, input)) / 3;
    series.setDouble(index, Values.CMO, Math.abs(avg));
    series.setComplete(index);
  }
}
