package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MarkerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Bollinger Band Strategy: buys when the close comes back inside the lower band after closing below
 * it and sells when it comes back inside the upper band after closing above it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_BB_STRATEGY",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_BBS",
    name="NAME_BOLLINGER_STRATEGY",
    desc="DESC_BBS",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    overlay=true,
    studyOverlay=true)
public class StrategyI extends SignalStrategy
{
  final static String INPUT = "input", PERIOD = "period", STD_DEV = "stdDev", LINE = "line", LINE2 = "line2", LINE3 = "line3", IND = "ind", IND2 = "ind2", IND3 = "ind3";

  enum Values { TOP, MIDDLE, BOTTOM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(STD_DEV, get("STD_DEV"), 2.0, 0.1, 99.0, 0.1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("UPPER_BAND"), defaults.getBlueLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("MIDDLE_BAND"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE3, get("LOWER_BAND"), defaults.getBlueLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("UPPER_BAND"), defaults.getBlueLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("MIDDLE_BAND"), defaults.getRedLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND3, get("LOWER_BAND"), defaults.getBlueLine(), null, false, true, true));
    grp = tab.addGroup(get("MARKERS"));
    grp.addRow(new MarkerDescriptor(UP_MARKER, get("UP_MARKER"), Enums.MarkerType.TRIANGLE, Enums.Size.VERY_SMALL, defaults.getGreen(), defaults.getLineColor(), true, true));
    grp.addRow(new MarkerDescriptor(DOWN_MARKER, get("DOWN_MARKER"), Enums.MarkerType.TRIANGLE, Enums.Size.VERY_SMALL, defaults.getRed(), defaults.getLineColor(), true, true));

    sd.addQuickSettings(INPUT, STD_DEV);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, STD_DEV);
    rd.exportValue(new ValueDescriptor(Values.TOP, get("UPPER_BAND"), new String[] {INPUT, PERIOD, STD_DEV}));
    rd.exportValue(new ValueDescriptor(Values.MIDDLE, get("MIDDLE_BAND"), new String[] {INPUT, PERIOD, STD_DEV}));
    rd.exportValue(new ValueDescriptor(Values.BOTTOM, get("LOWER_BAND"), new String[] {INPUT, PERIOD, STD_DEV}));
    rd.exportValue(new ValueDescriptor(Signals.SELL, Enums.ValueType.BOOLEAN, get("SELL"), null));
    rd.exportValue(new ValueDescriptor(Signals.BUY, Enums.ValueType.BOOLEAN, get("BUY"), null));
    rd.declareSignal(Signals.SELL, get("SELL"));
    rd.declareSignal(Signals.BUY, get("BUY"));
    rd.declarePath(Values.TOP, LINE);
    rd.declarePath(Values.MIDDLE, LINE2);
    rd.declarePath(Values.BOTTOM, LINE3);
    rd.declareIndicator(Values.TOP, IND);
    rd.declareIndicator(Values.MIDDLE, IND2);
    rd.declareIndicator(Values.BOTTOM, IND3);
    rd.setRangeKeys(Values.TOP, Values.MIDDLE, Values.BOTTOM);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    Double middle = series.ma(Enums.MAMethod.SMA, index, period, input);
    if (middle == null) return;
    double dev = getSettings().getDouble(STD_DEV) * SeriesCalc.stdDev(series, index, period, input);
    series.setDouble(index, Values.TOP, middle + dev);
    series.setDouble(index, Values.MIDDLE, middle);
    series.setDouble(index, Values.BOTTOM, middle - dev);
    double close = series.getClose(index), prevClose = series.getClose(index - 1);
    Double prevTop = series.getDouble(index - 1, Values.TOP), prevBottom = series.getDouble(index - 1, Values.BOTTOM);
    double top = series.getDouble(index, Values.TOP, close), bottom = series.getDouble(index, Values.BOTTOM, close);
    // A close back inside the band after a close outside it is the signal.
    boolean buy = prevBottom != null && prevClose < prevBottom && close >= bottom;
    boolean sell = prevTop != null && prevClose > prevTop && close <= top;
    signal(ctx, index, buy, sell, close);
    series.setComplete(index);
  }
}
