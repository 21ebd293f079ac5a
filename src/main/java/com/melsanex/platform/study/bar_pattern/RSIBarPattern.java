package com.melsanex.platform.study.bar_pattern;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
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
import com.melsanex.platform.study.general2.RsiDivergence;

/**
 * RSI Bar Pattern: a strip of bars, one per price bar, colored by the zone of the RSI: red while it
 * is overbought (above the top level), green while it is oversold (below the bottom level) and
 * neutral in between.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_RSI_BAR_PATTERN",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_RSI_BAR_PATTERN",
    name="NAME_RSI_BAR_PATTERN",
    desc="DESC_RSI_BAR_PATTERN",
    menu="LBL_BAR_PATTERNS",
    studyOverlay=true)
public class RSIBarPattern extends Study
{
  final static String INPUT = "input", PERIOD = "period", TOP_GUIDE = "topGuide", BOTTOM_GUIDE = "bottomGuide", LINE = "line", IND = "ind";

  enum Values { STATE, RSI, UP, DOWN }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(TOP_GUIDE, get("OVERBOUGHT"), 70.0, 1.0, 99.0, 1.0));
    grp.addRow(new DoubleDescriptor(BOTTOM_GUIDE, get("OVERSOLD"), 30.0, 1.0, 99.0, 1.0));

    addDisplay(this, sd, defaults, "LBL_RSI_BAR_PATTERN");

    sd.addQuickSettings(INPUT, TOP_GUIDE, BOTTOM_GUIDE);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    declareState(this, createRD(), Values.STATE, "LBL_RSI_BAR_PATTERN", INPUT, PERIOD, TOP_GUIDE, BOTTOM_GUIDE);
  }

  /**
   * Adds the display tab of the bar pattern studies: the path (drawn as bars) and the indicator of the
   * state, labelled with the text of label, in the neutral bar colour.
   */
  public static void addDisplay(Study study, SettingsDescriptor sd, Defaults defaults, String label)
  {
    var tab = sd.addTab(study.get("TAB_DISPLAY"));
    var grp = tab.addGroup(study.get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, study.get(label), defaults.getBarNeutralColor(), 1.0f, null, true, false, true, true));
    grp = tab.addGroup(study.get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, study.get(label), defaults.getBarNeutralColor(), null, false, true, true));
  }

  /**
   * Labels the bar pattern study with the settings and exports the state (labelled with the text of
   * label and the settings), declares its path and indicator and ranges the plot on it, fixed to 0..1.
   */
  public static void declareState(Study study, RuntimeDescriptor rd, Object state, String label, String... settings)
  {
    rd.setLabelSettings(settings);
    rd.exportValue(new ValueDescriptor(state, study.get(label), settings.clone()));
    rd.declarePath(state, LINE);
    rd.declareIndicator(state, IND);
    rd.setRangeKeys(state);
    rd.setFixedTopValue(1);
    rd.setFixedBottomValue(0);
  }

  /**
   * Marks the bar at index under stateKey: a full bar, red when the value is above top (overbought),
   * green when below bottom (oversold), else in the neutral colour; the bar is then complete.
   */
  public static void markState(DataContext ctx, int index, double value, double top, double bottom, Object stateKey)
  {
    DataSeries series = ctx.getDataSeries();
    double state = value > top ? 1 : value < bottom ? -1 : 0;
    series.setDouble(index, stateKey, 1.0);
    var defs = ctx.getDefaults();
    series.setBarColor(index, stateKey, state > 0 ? defs.getRed() : state < 0 ? defs.getGreen() : defs.getBarNeutralColor());
    series.setComplete(index);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries s = ctx.getDataSeries();
    Double rsi = RsiDivergence.rsi(s, index, input, Enums.MAMethod.SMMA, getSettings().getInteger(PERIOD), Values.UP, Values.DOWN);
    if (rsi == null) return;
    double value = rsi;
    s.setDouble(index, Values.RSI, value);
    markState(ctx, index, value, getSettings().getDouble(TOP_GUIDE), getSettings().getDouble(BOTTOM_GUIDE), Values.STATE);
  }
}
