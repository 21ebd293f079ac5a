package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Heikin-Ashi Strategy: buys when the Heikin-Ashi candle turns from down (close below open) to up
 * and sells when it turns from up to down.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_HEIKIN_ASHI_STRATEGY",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_HAS",
    name="NAME_HEIKIN_ASHI_STRATEGY",
    desc="DESC_HAS",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    overlay=true,
    studyOverlay=true)
public class StrategyAz extends SignalStrategy
{
  final static String LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { HA_CLOSE, HA_OPEN }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));

    addLinesTab(sd, defaults, "HA_CLOSE", defaults.getGreenLine(), "HA_OPEN", defaults.getRedLine());

    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.exportValue(new ValueDescriptor(Values.HA_CLOSE, get("HA_CLOSE"), null));
    rd.exportValue(new ValueDescriptor(Values.HA_OPEN, get("HA_OPEN"), null));
    declareSignals(rd);
    rd.declarePath(Values.HA_CLOSE, LINE);
    rd.declarePath(Values.HA_OPEN, LINE2);
    rd.declareIndicator(Values.HA_CLOSE, IND);
    rd.declareIndicator(Values.HA_OPEN, IND2);
    rd.setRangeKeys(Values.HA_CLOSE, Values.HA_OPEN);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(3);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    double o = series.getOpen(index), h = series.getHigh(index), l = series.getLow(index), c = series.getClose(index);
    double haClose = (o + h + l + c) / 4;
    double haOpen = index == 0 ? (o + c) / 2 : (series.getDouble(index - 1, Values.HA_OPEN, o) + series.getDouble(index - 1, Values.HA_CLOSE, haClose)) / 2;
    series.setDouble(index, Values.HA_CLOSE, haClose);
    series.setDouble(index, Values.HA_OPEN, haOpen);
    if (index < 2) return;
    boolean buy = crossedAbove(series, index, Values.HA_CLOSE, Values.HA_OPEN);
    boolean sell = crossedBelow(series, index, Values.HA_CLOSE, Values.HA_OPEN);
    signal(ctx, index, buy, sell, series.getClose(index));
    series.setComplete(index);
  }
}
