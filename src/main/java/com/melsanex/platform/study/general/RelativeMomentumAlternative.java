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
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Relative Momentum Index, alternative form: the RMI with the up and down changes over the momentum
 * period averaged by the chosen moving average method.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_RMI_ALT",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_RMI_ALT",
    name="NAME_RELATIVE_MOMENTUM_ALTERNATIVE",
    desc="DESC_RMI_ALT",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class RelativeMomentumAlternative extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", MOMENTUM = "momentum", LINE = "line", IND = "ind";

  enum Values { RMI, UP, DOWN }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.EMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(MOMENTUM, get("MOMENTUM_PERIOD"), 5, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_RMI_ALT"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_RMI_ALT"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT, METHOD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(MOMENTUM, get("MOMENTUM_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, METHOD, PERIOD, MOMENTUM);
    rd.exportValue(new ValueDescriptor(Values.RMI, get("LBL_RMI_ALT"), new String[] {INPUT, METHOD, PERIOD, MOMENTUM}));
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
    double[] moves = RelativeMonentumIndex.averageMoves(series, index, input, getSettings().getMAMethod(METHOD), period, mom, Values.UP, Values.DOWN);
    if (moves == null) return;
    double up = moves[0], down = moves[1];
    if (up + down == 0) return;
    series.setDouble(index, Values.RMI, 100 * up / (up + down));
    series.setComplete(index);
  }
}
