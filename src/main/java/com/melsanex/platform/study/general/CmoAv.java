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
 * CMO Average: the average of the Chande Momentum Oscillators of three periods (5, 10 and 20 bars),
 * which blends the short, medium and long term momentum.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_CMO_AV",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_CMO_AV",
    name="NAME_CMO_AVERAGE",
    desc="DESC_CMO_AV",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class CmoAv extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", PERIOD3 = "period3", LINE = "line", IND = "ind";

  enum Values { CMO }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = declareAverage(this, createSD(), createRD(), defaults, Values.CMO, "LBL_CMO_AV");
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(-50.0, null, 1.0f, new float[] {3, 3}));
  }

  /**
   * The settings of the CMO averages: the input (the close) and the three periods (5, 10, 20); the
   * path and the indicator of the average, labelled with the text of label; the average exported,
   * labelled with the input and the periods, plotted and ranged, with a line at 50.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declareAverage(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, Object cmo, String label)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, study.get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("PERIOD1"), 5, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, study.get("PERIOD2"), 10, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD3, study.get("PERIOD3"), 20, 1, 9999, 1));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("PERIOD1"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, study.get("PERIOD2"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD3, study.get("PERIOD3"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    rd.setLabelSettings(INPUT, PERIOD, PERIOD2, PERIOD3);
    rd.exportValue(new ValueDescriptor(cmo, study.get(label), new String[] {INPUT, PERIOD, PERIOD2, PERIOD3}));
    rd.declarePath(cmo, LINE);
    rd.declareIndicator(cmo, IND);
    rd.setRangeKeys(cmo);
    rd.addHorizontalLine(new LineInfo(50.0, null, 1.0f, new float[] {3, 3}));
    return rd;
  }

  /**
   * The average of the Chande Momentum Oscillators of the input over the three periods at index; null
   * while index is not past the longest period.
   */
  public static Double average(DataSeries series, int index, Object input, int p1, int p2, int p3)
  {
    if (index <= Math.max(p1, Math.max(p2, p3))) return null;
    return (SeriesCalc.cmo(series, index, p1, input) + SeriesCalc.cmo(series, index, p2, input) + SeriesCalc.cmo(series, index, p3, input)) / 3;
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
    Double avg = average(series, index, getSettings().getInput(INPUT, Enums.BarInput.CLOSE), getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2), getSettings().getInteger(PERIOD3));
    if (avg == null) return;
    series.setDouble(index, Values.CMO, avg);
    series.setComplete(index);
  }
}
