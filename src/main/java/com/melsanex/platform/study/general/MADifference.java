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

/**
 * Moving Average Difference: the input less its moving average, which shows how far price runs
 * from its mean.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MADIFF",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_MADIFF",
    name="NAME_MA_DIFFERENCE",
    desc="DESC_MADIFF",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class MADifference extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { DIFF }

  @Override
  public void initialize(Defaults defaults)
  {
    declareMaValue(this, createSD(), createRD(), defaults, Values.DIFF, "LBL_MADIFF");
  }

  /**
   * The settings of the studies of the input and its average: the input (the close), the method (SMA)
   * and the period (20); the path and the indicator of the value, labelled with the text of label;
   * the value exported, labelled with the three, plotted and ranged about 0.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declareMaValue(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, Object value, String label)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, study.get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, study.get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("PERIOD"), 20, 1, 9999, 1));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT, METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    rd.setLabelSettings(INPUT, METHOD, PERIOD);
    rd.exportValue(new ValueDescriptor(value, study.get(label), new String[] {INPUT, METHOD, PERIOD}));
    rd.declarePath(value, LINE);
    rd.declareIndicator(value, IND);
    rd.setRangeKeys(value);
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
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    Double ma = series.ma(getSettings().getMAMethod(METHOD), index, period, input);
    if (ma == null) return;
    series.setDouble(index, Values.DIFF, series.getDouble(index, input, 0) - ma);
    series.setComplete(index);
  }
}
