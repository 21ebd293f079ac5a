package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.overlay.Bands;
import com.melsanex.platform.study.overlay.BollingerBands;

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
  final static String INPUT = "input", PERIOD = "period", STD_DEV = "stdDev", LINE = "line", LINE2 = "line2", LINE3 = "line3";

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

    tab = Bands.addDisplayTab(this, sd, defaults);
    addMarkers(tab, defaults);

    sd.addQuickSettings(INPUT, STD_DEV);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);

    var rd = createRD();
    Bands.declare(this, rd, Values.TOP, Values.MIDDLE, Values.BOTTOM, INPUT, PERIOD, STD_DEV);
    declareSignals(rd);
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
    double[] bands = BollingerBands.bands(series, index, Enums.MAMethod.SMA, period, input, getSettings().getDouble(STD_DEV));
    if (bands == null) return;
    series.setDouble(index, Values.TOP, bands[0]);
    series.setDouble(index, Values.MIDDLE, bands[1]);
    series.setDouble(index, Values.BOTTOM, bands[2]);
    reentrySignal(ctx, index, Values.TOP, Values.BOTTOM);
    series.setComplete(index);
  }
}
