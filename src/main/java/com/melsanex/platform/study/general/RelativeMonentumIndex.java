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
 * Relative Momentum Index (Altman): an RSI of the change of the input over the momentum period
 * instead of one bar, with Wilder's smoothing.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_RMI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_RMI",
    name="NAME_RELATIVE_MOMENTUM_INDEX",
    desc="DESC_RMI",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class RelativeMonentumIndex extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", MOMENTUM = "momentum", LINE = "line", IND = "ind";

  enum Values { RMI, UP, DOWN }

  @Override
  public void initialize(Defaults defaults)
  {
    declareRmi(this, createSD(), createRD(), defaults, Values.RMI, "LBL_RMI", false);
  }

  /**
   * The settings of the Relative Momentum Index studies: the input (the close), the method of the
   * averages (EMA; only when withMethod), the period (20) and the momentum period (5); the path and
   * the indicator of the index, labelled with the text of label; the index exported, labelled with
   * those inputs, plotted and ranged, with lines at 70 and 30.
   * @return the runtime descriptor
   */
  public static RuntimeDescriptor declareRmi(Study study, SettingsDescriptor sd, RuntimeDescriptor rd, Defaults defaults, Object rmi, String label, boolean withMethod)
  {
    var tab = sd.addTab(study.get("TAB_GENERAL"));

    var grp = tab.addGroup(study.get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, study.get("INPUT"), Enums.BarInput.CLOSE));
    if (withMethod) grp.addRow(new MAMethodDescriptor(METHOD, study.get("METHOD"), Enums.MAMethod.EMA));
    grp.addRow(new IntegerDescriptor(PERIOD, study.get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(MOMENTUM, study.get("MOMENTUM_PERIOD"), 5, 1, 9999, 1));

    tab = sd.addTab(study.get("TAB_DISPLAY"));
    grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), defaults.getLineColor(), null, false, true, true));

    if (withMethod) sd.addQuickSettings(INPUT, METHOD);
    else sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, study.get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(MOMENTUM, study.get("MOMENTUM_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    String[] settings = withMethod ? new String[] {INPUT, METHOD, PERIOD, MOMENTUM} : new String[] {INPUT, PERIOD, MOMENTUM};
    rd.setLabelSettings(settings);
    rd.exportValue(new ValueDescriptor(rmi, study.get(label), settings.clone()));
    rd.declarePath(rmi, LINE);
    rd.declareIndicator(rmi, IND);
    rd.setRangeKeys(rmi);
    rd.addHorizontalLine(new LineInfo(70.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(30.0, null, 1.0f, new float[] {3, 3}));
    return rd;
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(MOMENTUM));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), mom = getSettings().getInteger(MOMENTUM);
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double[] moves = averageMoves(series, index, input, Enums.MAMethod.SMMA, period, mom, Values.UP, Values.DOWN);
    if (moves == null) return;
    double up = moves[0], down = moves[1];
    series.setDouble(index, Values.RMI, down == 0 ? 100 : 100 - 100 / (1 + up / down));
    series.setComplete(index);
  }

  /**
   * The moves of the input over mom bars at index, the rises kept under upKey and the falls under
   * downKey, and their averages by the method over the period: {average rise, average fall}; null
   * before index reaches mom + period or while an average is unknown.
   */
  public static double[] averageMoves(DataSeries series, int index, Object input, Enums.MAMethod method, int period, int mom, Object upKey, Object downKey)
  {
    if (index < mom) return null;
    double diff = series.getDouble(index, input, 0) - series.getDouble(index - mom, input, 0);
    series.setDouble(index, upKey, diff > 0 ? diff : 0);
    series.setDouble(index, downKey, diff < 0 ? -diff : 0);
    if (index < mom + period) return null;
    Double up = series.ma(method, index, period, upKey), down = series.ma(method, index, period, downKey);
    if (up == null || down == null) return null;
    return new double[] {up, down};
  }
}
