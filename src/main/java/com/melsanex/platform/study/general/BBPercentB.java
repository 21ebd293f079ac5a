package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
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
 * Bollinger %B: where the input lies within the Bollinger Bands, (input - lower)/(upper - lower);
 * 0 is the lower band and 1 the upper band.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_BBPB",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_BBPB",
    name="NAME_BOLLINGER_PERCENT_B",
    desc="DESC_BBPB",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class BBPercentB extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", STD_DEV = "stdDev", LINE = "line", IND = "ind";

  enum Values { PB }

  @Override
  public void initialize(Defaults defaults)
  {
    var rd = declareBandValue(this, createSD(), createRD(), defaults, Values.PB, "LBL_BBPB");
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(0.5, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(1.0, null, 1.0f, new float[] {3, 3}));
  }

  /**
   * The settings of the studies of the Bollinger Bands: the input (the close), the method (SMA), the
   * period (20) and the standard deviations (2) of the bands; the path and the indicator of the value,
   * labelled with the text of label; the value exported, labelled with the four, plotted and ranged.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declareBandValue(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, Object value, String label)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, study.get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, study.get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(STD_DEV, study.get("STD_DEV"), 2.0, 0.1, 99.0, 0.1));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT, METHOD, STD_DEV);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    rd.setLabelSettings(INPUT, METHOD, PERIOD, STD_DEV);
    rd.exportValue(new ValueDescriptor(value, study.get(label), new String[] {INPUT, METHOD, PERIOD, STD_DEV}));
    rd.declarePath(value, LINE);
    rd.declareIndicator(value, IND);
    rd.setRangeKeys(value);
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
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double[] bands = bands(series, index, getSettings().getMAMethod(METHOD), getSettings().getInteger(PERIOD), input, getSettings().getDouble(STD_DEV));
    if (bands == null) return;
    double middle = bands[0], upper = bands[1], lower = bands[2];
    if (upper == lower) return;
    series.setDouble(index, Values.PB, (series.getDouble(index, input, 0) - lower) / (upper - lower));
    series.setComplete(index);
  }

  /**
   * The Bollinger Bands at index: the middle band (the average of the input by the method over the
   * period) and the upper and lower bands, dev standard deviations of the input above and below it:
   * {middle, upper, lower}; null before the average is known.
   */
  static double[] bands(DataSeries series, int index, Enums.MAMethod method, int period, Object input, double dev)
  {
    if (index < period) return null;
    Double middle = series.ma(method, index, period, input);
    if (middle == null) return null;
    double sd = SeriesCalc.stdDev(series, index, period, input);
    double upper = middle + dev * sd, lower = middle - dev * sd;
    return new double[] {middle, upper, lower};
  }
}
