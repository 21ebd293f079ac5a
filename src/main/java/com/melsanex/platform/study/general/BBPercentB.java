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
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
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
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(STD_DEV, get("STD_DEV"), 2.0, 0.1, 99.0, 0.1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_BBPB"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_BBPB"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT, METHOD, STD_DEV);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, METHOD, PERIOD, STD_DEV);
    rd.exportValue(new ValueDescriptor(Values.PB, get("LBL_BBPB"), new String[] {INPUT, METHOD, PERIOD, STD_DEV}));
    rd.declarePath(Values.PB, LINE);
    rd.declareIndicator(Values.PB, IND);
    rd.setRangeKeys(Values.PB);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(0.5, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(1.0, null, 1.0f, new float[] {3, 3}));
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
