package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.volume.VolumeZoneOsc;

/**
 * Price Zone Oscillator Strategy (Khalil and Steckler): the oscillator is 100*EMA(close signed by
 * the direction of the bar)/EMA(close); buys when it rises above the oversold level (-40) and sells
 * when it falls below the overbought level (40).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_PZO_STRATEGY",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_PZOS",
    name="NAME_PRICE_ZONE_OSCILLATOR_STRATEGY",
    desc="DESC_PZOS",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    studyOverlay=true)
public class PriceZoneStrategy extends SignalStrategy
{
  final static String PERIOD = "period", TOP_GUIDE = "topGuide", BOTTOM_GUIDE = "bottomGuide", LINE = "line", IND = "ind";

  enum Values { PZO, CP, TC }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(TOP_GUIDE, get("OVERBOUGHT"), 40.0, 0.0, 100.0, 1.0));
    grp.addRow(new DoubleDescriptor(BOTTOM_GUIDE, get("OVERSOLD"), -40.0, -100.0, 0.0, 1.0));

    addLineTab(sd, defaults, "LBL_PZO", false);

    sd.addQuickSettings(TOP_GUIDE, BOTTOM_GUIDE);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    declareLine(rd, Values.PZO, "LBL_PZO", PERIOD, TOP_GUIDE, BOTTOM_GUIDE);
    VolumeZoneOsc.addZoneLines(rd);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    int period = getSettings().getInteger(PERIOD);
    DataSeries series = ctx.getDataSeries();
    Double pzo = VolumeZoneOsc.zone(series, index, period, series.getClose(index), Values.CP, Values.TC);
    if (pzo == null) return;
    series.setDouble(index, Values.PZO, pzo);
    levelCrossSignal(ctx, index, Values.PZO, BOTTOM_GUIDE, TOP_GUIDE);
    series.setComplete(index);
  }
}
