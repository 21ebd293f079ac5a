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
  final static String INPUT = "input", PERIOD = "period", MOMENTUM = "momentum", LINE = "line", IND = "ind";

  enum Values { RMI, UP, DOWN }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(MOMENTUM, get("MOMENTUM_PERIOD"), 5, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_RMI"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_RMI"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(MOMENTUM, get("MOMENTUM_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, MOMENTUM);
    rd.exportValue(new ValueDescriptor(Values.RMI, get("LBL_RMI"), new String[] {INPUT, PERIOD, MOMENTUM}));
    rd.declarePath(Values.RMI, LINE);
    rd.declareIndicator(Values.RMI, IND);
    rd.setRangeKeys(Values.RMI);
    rd.addHorizontalLine(new LineInfo(70.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(30.0, null, 1.0f, new float[] {3, 3}));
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
