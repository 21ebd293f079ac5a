package com.melsanex.platform.study.custom;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Moving Average High/Low: the moving averages of the highs and of the lows, a channel that holds
 * the bars while the trend is steady.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MA_HL",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_MA_HL",
    name="NAME_MA_HIGH_LOW",
    desc="DESC_MA_HL",
    menu="LBL_CUSTOM_INDICATORS",
    overlay=true,
    studyOverlay=true)
public class MAHighLow extends Study
{
  final static String METHOD = "method", PERIOD = "period", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { HIGH, LOW }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    addInputs(this, sd);

    var tab = sd.addTab(get("TAB_DISPLAY"));
    var grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("MA_HIGH"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("MA_LOW"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("MA_HIGH"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("MA_LOW"), defaults.getRedLine(), null, false, true, true));

    addQuickInputs(this, sd);
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(METHOD, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.HIGH, get("MA_HIGH"), new String[] {METHOD, PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.LOW, get("MA_LOW"), new String[] {METHOD, PERIOD}));
    rd.declarePath(Values.HIGH, LINE);
    rd.declarePath(Values.LOW, LINE2);
    rd.declareIndicator(Values.HIGH, IND);
    rd.declareIndicator(Values.LOW, IND2);
    rd.setRangeKeys(Values.HIGH, Values.LOW);
  }

  /** Adds the general tab of the studies of two averages: the method (SMA) and the period (10). */
  public static void addInputs(Study study, SettingsDescriptor sd)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new MAMethodDescriptor(METHOD, study.get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("PERIOD"), 10, 1, 9999, 1));
  }

  /** Adds the quick settings of the inputs of addInputs: the method and a period slider. */
  public static void addQuickInputs(Study study, SettingsDescriptor sd)
  {
    sd.addQuickSettings(METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
  }

  /**
   * The averages of the two inputs by the method over the period at index, {of input, of input2};
   * null before the period or while one is unknown.
   */
  public static double[] averages(DataSeries series, int index, Enums.MAMethod method, int period, Object input, Object input2)
  {
    if (index < period) return null;
    Double a = series.ma(method, index, period, input), b = series.ma(method, index, period, input2);
    if (a == null || b == null) return null;
    return new double[] {a, b};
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
    double[] hl = averages(series, index, getSettings().getMAMethod(METHOD), getSettings().getInteger(PERIOD), Enums.BarInput.HIGH, Enums.BarInput.LOW);
    if (hl == null) return;
    double high = hl[0], low = hl[1];
    series.setDouble(index, Values.HIGH, high);
    series.setDouble(index, Values.LOW, low);
    series.setComplete(index);
  }
}
