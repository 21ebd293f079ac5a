package com.melsanex.platform.study.custom;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * LBR Paint Bars (Raschke): the upper line is the lowest low of the lookback plus a multiple of the
 * average true range and the lower line the highest high less it; closes above the upper line show
 * strength, closes below the lower line weakness.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_LBR_PAINT",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_LBR_PAINT",
    name="NAME_LBR_PAINT_BARS",
    desc="DESC_LBR_PAINT",
    menu="LBL_CUSTOM_INDICATORS",
    overlay=true,
    studyOverlay=true)
public class LBRPaintBar extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", FACTOR = "factor", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { UPPER, LOWER }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("LOOKBACK"), 9, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("ATR_PERIOD"), 10, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(FACTOR, get("MULTIPLIER"), 2.5, 0.1, 99.0, 0.1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("UPPER_LINE"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("LOWER_LINE"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("UPPER_LINE"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("LOWER_LINE"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(FACTOR);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("LOOKBACK"), 9, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("ATR_PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, PERIOD2, FACTOR);
    rd.exportValue(new ValueDescriptor(Values.UPPER, get("UPPER_LINE"), new String[] {PERIOD, PERIOD2, FACTOR}));
    rd.exportValue(new ValueDescriptor(Values.LOWER, get("LOWER_LINE"), new String[] {PERIOD, PERIOD2, FACTOR}));
    rd.declarePath(Values.UPPER, LINE);
    rd.declarePath(Values.LOWER, LINE2);
    rd.declareIndicator(Values.UPPER, IND);
    rd.declareIndicator(Values.LOWER, IND2);
    rd.setRangeKeys(Values.UPPER, Values.LOWER);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2))+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index < Math.max(period, period2)) return;
    DataSeries series = ctx.getDataSeries();
    Double atr = series.atr(index, period2);
    if (atr == null) return;
    double dist = getSettings().getDouble(FACTOR) * atr;
    double upper = SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW) + dist;
    double lower = SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH) - dist;
    series.setDouble(index, Values.UPPER, upper);
    series.setDouble(index, Values.LOWER, lower);
    double close = series.getClose(index);
    var defs = ctx.getDefaults();
    series.setBarColor(index, Values.UPPER, close > upper ? defs.getGreen() : defs.getGreenLine());
    series.setBarColor(index, Values.LOWER, close < lower ? defs.getRed() : defs.getRedLine());
    series.setComplete(index);
  }
}
