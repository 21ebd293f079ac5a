package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.overlay.Bands;
import com.melsanex.platform.study.overlay.KeltnerChannel;

/**
 * Keltner Channel Strategy: buys when the close breaks above the upper channel line (EMA plus a
 * multiple of the ATR) and sells when it breaks below the lower one.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_KELTNER_STRATEGY",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_KCS",
    name="NAME_KELTNER_BREAKOUT_STRATEGY",
    desc="DESC_KCS",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    overlay=true,
    studyOverlay=true)
public class StrategyS extends SignalStrategy
{
  final static String PERIOD = "period", PERIOD2 = "period2", FACTOR = "factor", LINE = "line", LINE2 = "line2", LINE3 = "line3";

  enum Values { TOP, MIDDLE, BOTTOM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("ATR_PERIOD"), 10, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(FACTOR, get("MULTIPLIER"), 2.0, 0.1, 99.0, 0.1));

    tab = Bands.addDisplayTab(this, sd, defaults);
    addMarkers(tab, defaults);

    sd.addQuickSettings(FACTOR);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("ATR_PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);

    var rd = createRD();
    Bands.declare(this, rd, Values.TOP, Values.MIDDLE, Values.BOTTOM, PERIOD, PERIOD2, FACTOR);
    declareSignals(rd);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2))+2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index < Math.max(period, period2)) return;
    DataSeries series = ctx.getDataSeries();
    double[] bands = KeltnerChannel.bands(series, index, Enums.MAMethod.EMA, period, Enums.BarInput.CLOSE, period2, getSettings().getDouble(FACTOR));
    if (bands == null) return;
    series.setDouble(index, Values.TOP, bands[0]);
    series.setDouble(index, Values.MIDDLE, bands[1]);
    series.setDouble(index, Values.BOTTOM, bands[2]);
    breakoutSignal(ctx, index, Values.TOP, Values.BOTTOM);
    series.setComplete(index);
  }
}
