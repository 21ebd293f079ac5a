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
 * Relative Volatility Index (Dorsey): an RSI of the standard deviation of the input: the 10 bar
 * standard deviation counts as up on bars that closed higher and as down on the others, each
 * smoothed over the period, 100*up/(up + down).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_RVI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_RVI",
    name="NAME_RELATIVE_VOLATILITY_INDEX",
    desc="DESC_RVI",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class RelativeVolatilityIndex extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", LINE = "line", IND = "ind";

  enum Values { RVI, UP, DOWN }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("STD_DEV_PERIOD"), 10, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("PERIOD"), 14, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_RVI"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_RVI"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("STD_DEV_PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(Values.RVI, get("LBL_RVI"), new String[] {INPUT, PERIOD, PERIOD2}));
    rd.declarePath(Values.RVI, LINE);
    rd.declareIndicator(Values.RVI, IND);
    rd.setRangeKeys(Values.RVI);
    rd.addHorizontalLine(new LineInfo(60.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(40.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(PERIOD2));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index < period) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double sd = SeriesCalc.stdDev(series, index, period, input);
    boolean up = series.getDouble(index, input, 0) > series.getDouble(index - 1, input, 0);
    double a = 1.0 / period2;
    double u = SeriesCalc.smooth(series, index, Values.UP, up ? sd : 0, a);
    double d = SeriesCalc.smooth(series, index, Values.DOWN, up ? 0 : sd, a);
    if (index < period + period2 || u + d == 0) return;
    series.setDouble(index, Values.RVI, 100 * u / (u + d));
    series.setComplete(index);
  }
}
