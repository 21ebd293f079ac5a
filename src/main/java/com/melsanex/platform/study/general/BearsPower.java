package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

import java.awt.Color;

/**
 * Bears Power (Elder): the low of the bar less the moving average of the input.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_BEARS",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_BEARS",
    name="NAME_BEARS_POWER",
    desc="DESC_BEARS",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class BearsPower extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { BEARS }

  @Override
  public void initialize(Defaults defaults)
  {
    declarePower(this, createSD(), createRD(), Values.BEARS, "LBL_BEARS", defaults.getRedLine());
  }

  /**
   * The settings of the bulls and bears power: the input, the method (EMA) and the period (13) of the
   * average; the path and the indicator of the power, labelled with the text of label, in the colour;
   * the power exported, labelled with the input, method and period, plotted and ranged about 0.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declarePower(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Object power, String label, Color color)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, study.get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, study.get("METHOD"), Enums.MAMethod.EMA));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("PERIOD"), 13, 1, 9999, 1));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), color, 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), color, null, false, true, true));

    sd.addQuickSettings(INPUT, METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("PERIOD"), 13, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    rd.setLabelSettings(INPUT, METHOD, PERIOD);
    rd.exportValue(new ValueDescriptor(power, study.get(label), new String[] {INPUT, METHOD, PERIOD}));
    rd.declarePath(power, LINE);
    rd.declareIndicator(power, IND);
    rd.setRangeKeys(power);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    return rd;
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    Double power = bears(series, index, getSettings().getMAMethod(METHOD), getSettings().getInteger(PERIOD), getSettings().getInput(INPUT, Enums.BarInput.CLOSE));
    if (power == null) return;
    series.setDouble(index, Values.BEARS, power);
    series.setComplete(index);
  }

  /**
   * The bears power at index: the low of the bar less the average of the input by the method over the
   * period; null before the period or while the average is unknown.
   */
  public static Double bears(DataSeries series, int index, Enums.MAMethod method, int period, Object input)
  {
    if (index < period) return null;
    Double ma = series.ma(method, index, period, input);
    if (ma == null) return null;
    return series.getLow(index) - ma;
  }
}
