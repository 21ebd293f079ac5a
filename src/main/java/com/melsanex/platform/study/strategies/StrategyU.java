package com.melsanex.platform.study.strategies;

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
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.overlay.SuperTrend;

/**
 * SuperTrend Strategy: buys when the close crosses above the SuperTrend line (the trend turns up)
 * and sells when it crosses below.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SUPERTREND_STRATEGY",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_STS",
    name="NAME_SUPERTREND_STRATEGY",
    desc="DESC_STS",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    overlay=true,
    studyOverlay=true)
public class StrategyU extends SignalStrategy
{
  final static String PERIOD = "period", FACTOR = "factor", LINE = "line", IND = "ind";

  enum Values { ST, UPPER, LOWER, TREND }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("ATR_PERIOD"), 10, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(FACTOR, get("MULTIPLIER"), 3.0, 0.1, 99.0, 0.1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_SUPERTREND"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_SUPERTREND"), defaults.getLineColor(), null, false, true, true));
    addMarkers(tab, defaults);

    sd.addQuickSettings(FACTOR);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("ATR_PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, FACTOR);
    rd.exportValue(new ValueDescriptor(Values.ST, get("LBL_SUPERTREND"), new String[] {PERIOD, FACTOR}));
    declareSignals(rd);
    rd.declarePath(Values.ST, LINE);
    rd.declareIndicator(Values.ST, IND);
    rd.setRangeKeys(Values.ST);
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
    DataSeries series = ctx.getDataSeries();
    boolean wasUp = series.getDouble(index - 1, Values.TREND, 1) > 0;
    Boolean up = SuperTrend.calculate(series, index, period, getSettings().getDouble(FACTOR), Values.ST, Values.UPPER, Values.LOWER, Values.TREND);
    if (up == null) return;
    signal(ctx, index, up && !wasUp, !up && wasUp, series.getClose(index));
    series.setComplete(index);
  }
}
