package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Fibonacci Bollinger Bands: a moving average with bands at the Fibonacci ratios 0.382, 0.618 and 1
 * of the given number of standard deviations above and below it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_BBFIB",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_BBFIB",
    name="NAME_BOLLINGER_BANDS_FIB",
    desc="DESC_BBFIB",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class BollingerBandsFib extends Study
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", STD_DEV = "stdDev", LINE = "line", LINE2 = "line2", LINE3 = "line3", LINE4 = "line4", LINE5 = "line5", LINE6 = "line6", LINE7 = "line7", IND = "ind", IND2 = "ind2", IND3 = "ind3", IND4 = "ind4", IND5 = "ind5", IND6 = "ind6", IND7 = "ind7";

  enum Values { TOP3, TOP2, TOP1, MIDDLE, BOTTOM1, BOTTOM2, BOTTOM3 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(STD_DEV, get("STD_DEV"), 3.0, 0.1, 99.0, 0.1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("UPPER_BAND3"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("UPPER_BAND2"), defaults.getOrange(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE3, get("UPPER_BAND1"), defaults.getYellowLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE4, get("MIDDLE_BAND"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE5, get("LOWER_BAND1"), defaults.getYellowLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE6, get("LOWER_BAND2"), defaults.getOrange(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE7, get("LOWER_BAND3"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("UPPER_BAND3"), defaults.getRedLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("UPPER_BAND2"), defaults.getOrange(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND3, get("UPPER_BAND1"), defaults.getYellowLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND4, get("MIDDLE_BAND"), defaults.getLineColor(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND5, get("LOWER_BAND1"), defaults.getYellowLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND6, get("LOWER_BAND2"), defaults.getOrange(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND7, get("LOWER_BAND3"), defaults.getGreenLine(), null, false, true, true));

    sd.addQuickSettings(INPUT, METHOD, STD_DEV);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3, LINE4, LINE5, LINE6, LINE7);

    var rd = createRD();
    rd.setLabelSettings(INPUT, METHOD, PERIOD, STD_DEV);
    rd.exportValue(new ValueDescriptor(Values.TOP3, get("UPPER_BAND3"), new String[] {INPUT, METHOD, PERIOD, STD_DEV}));
    rd.exportValue(new ValueDescriptor(Values.TOP2, get("UPPER_BAND2"), new String[] {INPUT, METHOD, PERIOD, STD_DEV}));
    rd.exportValue(new ValueDescriptor(Values.TOP1, get("UPPER_BAND1"), new String[] {INPUT, METHOD, PERIOD, STD_DEV}));
    rd.exportValue(new ValueDescriptor(Values.MIDDLE, get("MIDDLE_BAND"), new String[] {INPUT, METHOD, PERIOD, STD_DEV}));
    rd.exportValue(new ValueDescriptor(Values.BOTTOM1, get("LOWER_BAND1"), new String[] {INPUT, METHOD, PERIOD, STD_DEV}));
    rd.exportValue(new ValueDescriptor(Values.BOTTOM2, get("LOWER_BAND2"), new String[] {INPUT, METHOD, PERIOD, STD_DEV}));
    rd.exportValue(new ValueDescriptor(Values.BOTTOM3, get("LOWER_BAND3"), new String[] {INPUT, METHOD, PERIOD, STD_DEV}));
    rd.declarePath(Values.TOP3, LINE);
    rd.declarePath(Values.TOP2, LINE2);
    rd.declarePath(Values.TOP1, LINE3);
    rd.declarePath(Values.MIDDLE, LINE4);
    rd.declarePath(Values.BOTTOM1, LINE5);
    rd.declarePath(Values.BOTTOM2, LINE6);
    rd.declarePath(Values.BOTTOM3, LINE7);
    rd.declareIndicator(Values.TOP3, IND);
    rd.declareIndicator(Values.TOP2, IND2);
    rd.declareIndicator(Values.TOP1, IND3);
    rd.declareIndicator(Values.MIDDLE, IND4);
    rd.declareIndicator(Values.BOTTOM1, IND5);
    rd.declareIndicator(Values.BOTTOM2, IND6);
    rd.declareIndicator(Values.BOTTOM3, IND7);
    rd.setRangeKeys(Values.TOP3, Values.TOP2, Values.TOP1, Values.MIDDLE, Values.BOTTOM1, Values.BOTTOM2, Values.BOTTOM3);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    Double middle = series.ma(getSettings().getMAMethod(METHOD), index, period, input);
    if (middle == null) return;
    double dev = getSettings().getDouble(STD_DEV) * SeriesCalc.stdDev(series, index, period, input);
    series.setDouble(index, Values.MIDDLE, middle);
    series.setDouble(index, Values.TOP1, middle + 0.382 * dev);
    series.setDouble(index, Values.TOP2, middle + 0.618 * dev);
    series.setDouble(index, Values.TOP3, middle + dev);
    series.setDouble(index, Values.BOTTOM1, middle - 0.382 * dev);
    series.setDouble(index, Values.BOTTOM2, middle - 0.618 * dev);
    series.setDouble(index, Values.BOTTOM3, middle - dev);
    series.setComplete(index);
  }
}
