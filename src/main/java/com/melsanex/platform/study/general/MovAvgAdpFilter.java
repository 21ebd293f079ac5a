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
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.overlay.MovAvgAdaptive;

/**
 * Adaptive Moving Average Filter (Kaufman): the bar to bar change of the adaptive moving average
 * against its filter, a fraction of the standard deviation of those changes over the filter
 * period. A rise of the average above its recent low by more than the filter is a buy, a fall
 * below its recent high by more than the filter a sell (signals).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_AMA_FILTER",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_AMA_FILTER",
    name="NAME_AMA_FILTER",
    desc="DESC_AMA_FILTER",
    menu="LBL_GENERAL_INDICATORS",
    signals=true,
    studyOverlay=true)
public class MovAvgAdpFilter extends Study
{
  final static String INPUT = "input", PERIOD = "period", FAST = "fast", SLOW = "slow", PERIOD2 = "period2", FACTOR = "factor",
      LINE = "line", LINE2 = "line2", LINE3 = "line3", IND = "ind";

  enum Values { AMA, CHANGE, TOP, BOTTOM }
  enum Signals { BUY, SELL }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 10, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(FAST, get("FAST_PERIOD"), 2, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SLOW, get("SLOW_PERIOD"), 30, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("FILTER_PERIOD"), 20, 2, 9999, 1));
    grp.addRow(new DoubleDescriptor(FACTOR, get("FILTER_FACTOR"), 0.15, 0.01, 99.0, 0.01));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_AMA_CHANGE"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("UPPER_FILTER"), defaults.getGreenLine(), 1.0f, new float[] {3, 3}, true, true, true));
    grp.addRow(new PathDescriptor(LINE3, get("LOWER_FILTER"), defaults.getRedLine(), 1.0f, new float[] {3, 3}, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_AMA_CHANGE"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT, PERIOD, FAST, SLOW, PERIOD2, FACTOR, LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, FAST, SLOW, PERIOD2, FACTOR);
    rd.exportValue(new ValueDescriptor(Values.CHANGE, get("LBL_AMA_CHANGE"), new String[] {INPUT, PERIOD, FAST, SLOW}));
    rd.exportValue(new ValueDescriptor(Values.TOP, get("UPPER_FILTER"), new String[] {PERIOD2, FACTOR}));
    rd.declarePath(Values.CHANGE, LINE);
    rd.declarePath(Values.TOP, LINE2);
    rd.declarePath(Values.BOTTOM, LINE3);
    rd.declareIndicator(Values.CHANGE, IND);
    rd.setRangeKeys(Values.CHANGE, Values.TOP, Values.BOTTOM);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    rd.declareSignal(Signals.BUY, get("LBL_BUY"));
    rd.declareSignal(Signals.SELL, get("LBL_SELL"));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD) * 3 + getSettings().getInteger(PERIOD2));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    Double ama = MovAvgAdaptive.ama(series, index, period, getSettings().getInteger(FAST), getSettings().getInteger(SLOW), input, Values.AMA);
    Double prev = series.getDouble(index - 1, Values.AMA);
    if (ama == null || prev == null) return;
    series.setDouble(index, Values.CHANGE, ama - prev);
    if (index < period + period2) return;
    double filter = getSettings().getDouble(FACTOR) * SeriesCalc.stdDev(series, index, period2, Values.CHANGE);
    series.setDouble(index, Values.TOP, filter);
    series.setDouble(index, Values.BOTTOM, -filter);
    if (!series.isBarComplete(index) || filter <= 0) return;
    Double low = SeriesCalc.lowest(series, index - 1, period2, Values.AMA), high = SeriesCalc.highest(series, index - 1, period2, Values.AMA);
    Double prevLow = SeriesCalc.lowest(series, index - 2, period2, Values.AMA), prevHigh = SeriesCalc.highest(series, index - 2, period2, Values.AMA);
    // A signal is given on the bar where the move first goes beyond the filter.
    if (low != null && prevLow != null && ama - low > filter && prev - prevLow <= filter)
      ctx.signal(index, Signals.BUY, get("SIGNAL_AMA_BUY", series.getClose(index)), series.getClose(index));
    if (high != null && prevHigh != null && high - ama > filter && prevHigh - prev <= filter)
      ctx.signal(index, Signals.SELL, get("SIGNAL_AMA_SELL", series.getClose(index)), series.getClose(index));
    series.setComplete(index);
  }
}
