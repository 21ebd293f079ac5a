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
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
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

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_RSI_BAR_PATTERN"), defaults.getBarNeutralColor(), 1.0f, null, true, false, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_RSI_BAR_PATTERN"), defaults.getBarNeutralColor(), null, false, true, true));

    sd.addQuickSettings(INPUT, TOP_GUIDE, BOTTOM_GUIDE);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, TOP_GUIDE, BOTTOM_GUIDE);
    rd.exportValue(new ValueDescriptor(Values.STATE, get("LBL_RSI_BAR_PATTERN"), new String[] {INPUT, PERIOD, TOP_GUIDE, BOTTOM_GUIDE}));
    rd.declarePath(Values.STATE, LINE);
    rd.declareIndicator(Values.STATE, IND);
    rd.setRangeKeys(Values.STATE);
    rd.setFixedTopValue(1);
    rd.setFixedBottomValue(0);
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
    DataSeries series = ctx.getDataSeries();
    double top = getSettings().getDouble(TOP_GUIDE), bottom = getSettings().getDouble(BOTTOM_GUIDE);
    double state = value > top ? 1 : value < bottom ? -1 : 0;
    series.setDouble(index, Values.STATE, 1.0);
    var defs = ctx.getDefaults();
    series.setBarColor(index, Values.STATE, state > 0 ? defs.getRed() : state < 0 ? defs.getGreen() : defs.getBarNeutralColor());
    series.setComplete(index);
  }
}
