package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ShadeDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Ichimoku Kinko Hyo (Hosoda): the conversion line (middle of the 9 bar range), the base line
 * (middle of the 26 bar range), leading span A (their average) and leading span B (middle of the 52
 * bar range), both shifted 26 bars forward, and the lagging span (the close shifted 26 bars back).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ICHIMOKU",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ICHIMOKU",
    name="NAME_ICHIMOKU_KINKO_HYO",
    desc="DESC_ICHIMOKU",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class IchimokuKinkoHyo extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", PERIOD3 = "period3", SHIFT = "shift", LINE = "line", LINE2 = "line2", LINE3 = "line3", LINE4 = "line4", LINE5 = "line5", IND = "ind", IND2 = "ind2", IND3 = "ind3", IND4 = "ind4", IND5 = "ind5";

  enum Values { TENKAN, KIJUN, SPAN_A, SPAN_B, CHIKOU }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("CONVERSION_PERIOD"), 9, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("BASE_PERIOD"), 26, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD3, get("SPAN_B_PERIOD"), 52, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SHIFT, get("DISPLACEMENT"), 26, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("CONVERSION_LINE"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("BASE_LINE"), defaults.getBlueLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE3, get("LEADING_SPAN_A"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE4, get("LEADING_SPAN_B"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE5, get("LAGGING_SPAN"), defaults.getPurple(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("CONVERSION_LINE"), defaults.getRedLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("BASE_LINE"), defaults.getBlueLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND3, get("LEADING_SPAN_A"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND4, get("LEADING_SPAN_B"), defaults.getRedLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND5, get("LAGGING_SPAN"), defaults.getPurple(), null, false, true, true));
    grp = tab.addGroup(get("SHADING"));
    grp.addRow(new ShadeDescriptor("cloud", get("CLOUD"), LINE3, LINE4, Enums.ShadeType.BOTH, Util.getAlphaFill(defaults.getBlue()), true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("CONVERSION_PERIOD"), 9, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("BASE_PERIOD"), 26, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD3, get("SPAN_B_PERIOD"), 52, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SHIFT, get("DISPLACEMENT"), 26, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3, LINE4, LINE5);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, PERIOD2, PERIOD3, SHIFT);
    rd.exportValue(new ValueDescriptor(Values.TENKAN, get("CONVERSION_LINE"), new String[] {PERIOD, PERIOD2, PERIOD3, SHIFT}));
    rd.exportValue(new ValueDescriptor(Values.KIJUN, get("BASE_LINE"), new String[] {PERIOD, PERIOD2, PERIOD3, SHIFT}));
    rd.exportValue(new ValueDescriptor(Values.SPAN_A, get("LEADING_SPAN_A"), new String[] {PERIOD, PERIOD2, PERIOD3, SHIFT}));
    rd.exportValue(new ValueDescriptor(Values.SPAN_B, get("LEADING_SPAN_B"), new String[] {PERIOD, PERIOD2, PERIOD3, SHIFT}));
    rd.exportValue(new ValueDescriptor(Values.CHIKOU, get("LAGGING_SPAN"), new String[] {PERIOD, PERIOD2, PERIOD3, SHIFT}));
    rd.declarePath(Values.TENKAN, LINE);
    rd.declarePath(Values.KIJUN, LINE2);
    rd.declarePath(Values.SPAN_A, LINE3);
    rd.declarePath(Values.SPAN_B, LINE4);
    rd.declarePath(Values.CHIKOU, LINE5);
    rd.declareIndicator(Values.TENKAN, IND);
    rd.declareIndicator(Values.KIJUN, IND2);
    rd.declareIndicator(Values.SPAN_A, IND3);
    rd.declareIndicator(Values.SPAN_B, IND4);
    rd.declareIndicator(Values.CHIKOU, IND5);
    rd.setRangeKeys(Values.TENKAN, Values.KIJUN, Values.SPAN_A, Values.SPAN_B, Values.CHIKOU);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD3)+getSettings().getInteger(SHIFT));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2), period3 = getSettings().getInteger(PERIOD3);
    int shift = getSettings().getInteger(SHIFT);
    DataSeries series = ctx.getDataSeries();
    if (index >= shift) series.setDouble(index - shift, Values.CHIKOU, (double)series.getClose(index));
    if (index < period - 1) return;
    double tenkan = (SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH) + SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW)) / 2;
    series.setDouble(index, Values.TENKAN, tenkan);
    if (index < period2 - 1) return;
    double kijun = (SeriesCalc.highest(series, index, period2, Enums.BarInput.HIGH) + SeriesCalc.lowest(series, index, period2, Enums.BarInput.LOW)) / 2;
    series.setDouble(index, Values.KIJUN, kijun);
    series.setDouble(index + shift, Values.SPAN_A, (tenkan + kijun) / 2);
    if (index < period3 - 1) return;
    series.setDouble(index + shift, Values.SPAN_B, (SeriesCalc.highest(series, index, period3, Enums.BarInput.HIGH) + SeriesCalc.lowest(series, index, period3, Enums.BarInput.LOW)) / 2);
    series.setComplete(index);
  }
}
