package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.overlay.Bands;
import com.melsanex.platform.study.overlay.Envelopes;

/**
 * Envelope Strategy: buys when the close comes back above the lower envelope (the moving average
 * less a percentage) after closing below it and sells when it comes back under the upper envelope.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ENVELOPE_STRATEGY",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_ENVS",
    name="NAME_ENVELOPE_STRATEGY",
    desc="DESC_ENVS",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    overlay=true,
    studyOverlay=true)
public class StrategyAk extends SignalStrategy
{
  final static String INPUT = "input", METHOD = "method", PERIOD = "period", PERCENT = "percent", LINE = "line", LINE2 = "line2", LINE3 = "line3";

  enum Values { TOP, MIDDLE, BOTTOM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new MAMethodDescriptor(METHOD, get("METHOD"), Enums.MAMethod.SMA));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(PERCENT, get("PERCENT"), 2.5, 0.01, 100.0, 0.1));

    tab = Bands.addDisplayTab(this, sd, defaults);
    addMarkers(tab, defaults);

    sd.addQuickSettings(INPUT, METHOD, PERCENT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);

    var rd = createRD();
    Bands.declare(this, rd, Values.TOP, Values.MIDDLE, Values.BOTTOM, INPUT, METHOD, PERIOD, PERCENT);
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
    DataSeries series = ctx.getDataSeries();
    double[] bands = Envelopes.bands(series, index, getSettings().getMAMethod(METHOD), period, getSettings().getInput(INPUT, Enums.BarInput.CLOSE), getSettings().getDouble(PERCENT));
    if (bands == null) return;
    series.setDouble(index, Values.TOP, bands[0]);
    series.setDouble(index, Values.MIDDLE, bands[1]);
    series.setDouble(index, Values.BOTTOM, bands[2]);
    reentrySignal(ctx, index, Values.TOP, Values.BOTTOM);
    series.setComplete(index);
  }
}
