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
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general2.RsiDivergence;

/**
 * Traders Dynamic Index: the RSI of the input with a volatility band (the 34 bar average of the RSI
 * plus and minus 1.6185 standard deviations), the middle of the band, a fast (2 bar) average of the
 * RSI as the price line and a slow (7 bar) one as the signal line.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_TDI",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_TDI",
    name="NAME_TRADERS_DYNAMIC_INDEX",
    desc="DESC_TDI",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class TDI extends Study
{
  final static String INPUT = "input", PERIOD = "period", PERIOD2 = "period2", STD_DEV = "stdDev", PERIOD3 = "period3", PERIOD4 = "period4", LINE = "line", LINE2 = "line2", LINE3 = "line3", LINE4 = "line4", LINE5 = "line5", IND = "ind", IND2 = "ind2", IND3 = "ind3", IND4 = "ind4", IND5 = "ind5";

  enum Values { UPPER, MIDDLE, LOWER, FAST, SLOW, RSI, UP, DOWN }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("RSI_PERIOD"), 13, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("BAND_PERIOD"), 34, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(STD_DEV, get("STD_DEV"), 1.6185, 0.1, 10.0, 0.01));
    grp.addRow(new IntegerDescriptor(PERIOD3, get("FAST_PERIOD"), 2, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD4, get("SLOW_PERIOD"), 7, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("UPPER_BAND"), defaults.getBlueLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("MIDDLE_BAND"), defaults.getYellowLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE3, get("LOWER_BAND"), defaults.getBlueLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE4, get("PRICE_LINE"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE5, get("SIGNAL"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("UPPER_BAND"), defaults.getBlueLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("MIDDLE_BAND"), defaults.getYellowLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND3, get("LOWER_BAND"), defaults.getBlueLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND4, get("PRICE_LINE"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND5, get("SIGNAL"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(INPUT, STD_DEV);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("RSI_PERIOD"), 13, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("BAND_PERIOD"), 34, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD3, get("FAST_PERIOD"), 2, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD4, get("SLOW_PERIOD"), 7, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3, LINE4, LINE5);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, PERIOD2, STD_DEV, PERIOD3, PERIOD4);
    rd.exportValue(new ValueDescriptor(Values.UPPER, get("UPPER_BAND"), new String[] {INPUT, PERIOD, PERIOD2, STD_DEV, PERIOD3, PERIOD4}));
    rd.exportValue(new ValueDescriptor(Values.MIDDLE, get("MIDDLE_BAND"), new String[] {INPUT, PERIOD, PERIOD2, STD_DEV, PERIOD3, PERIOD4}));
    rd.exportValue(new ValueDescriptor(Values.LOWER, get("LOWER_BAND"), new String[] {INPUT, PERIOD, PERIOD2, STD_DEV, PERIOD3, PERIOD4}));
    rd.exportValue(new ValueDescriptor(Values.FAST, get("PRICE_LINE"), new String[] {INPUT, PERIOD, PERIOD2, STD_DEV, PERIOD3, PERIOD4}));
    rd.exportValue(new ValueDescriptor(Values.SLOW, get("SIGNAL"), new String[] {INPUT, PERIOD, PERIOD2, STD_DEV, PERIOD3, PERIOD4}));
    rd.declarePath(Values.UPPER, LINE);
    rd.declarePath(Values.MIDDLE, LINE2);
    rd.declarePath(Values.LOWER, LINE3);
    rd.declarePath(Values.FAST, LINE4);
    rd.declarePath(Values.SLOW, LINE5);
    rd.declareIndicator(Values.UPPER, IND);
    rd.declareIndicator(Values.MIDDLE, IND2);
    rd.declareIndicator(Values.LOWER, IND3);
    rd.declareIndicator(Values.FAST, IND4);
    rd.declareIndicator(Values.SLOW, IND5);
    rd.setRangeKeys(Values.UPPER, Values.MIDDLE, Values.LOWER, Values.FAST, Values.SLOW);
    rd.addHorizontalLine(new LineInfo(68.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(50.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(32.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(PERIOD2)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    int period = getSettings().getInteger(PERIOD);
    Double rsi = RsiDivergence.rsi(series, index, input, Enums.MAMethod.SMMA, period, Values.UP, Values.DOWN);
    if (rsi == null) return;
    series.setDouble(index, Values.RSI, rsi);
    int period2 = getSettings().getInteger(PERIOD2), period3 = getSettings().getInteger(PERIOD3), period4 = getSettings().getInteger(PERIOD4);
    if (index <= period + Math.max(period2, Math.max(period3, period4))) return;
    Double middle = series.ma(Enums.MAMethod.SMA, index, period2, Values.RSI);
    Double fast = series.ma(Enums.MAMethod.SMA, index, period3, Values.RSI), slow = series.ma(Enums.MAMethod.SMA, index, period4, Values.RSI);
    if (middle == null || fast == null || slow == null) return;
    double width = getSettings().getDouble(STD_DEV) * SeriesCalc.stdDev(series, index, period2, Values.RSI);
    series.setDouble(index, Values.MIDDLE, middle);
    series.setDouble(index, Values.UPPER, middle + width);
    series.setDouble(index, Values.LOWER, middle - width);
    series.setDouble(index, Values.FAST, fast);
    series.setDouble(index, Values.SLOW, slow);
    series.setComplete(index);
  }
}
