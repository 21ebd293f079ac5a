package com.melsanex.platform.study.strategies;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;
import com.melsanex.platform.study.wilder.DMI;

/**
 * Directional Movement Strategy: buys when +DI crosses above -DI and sells when it crosses below,
 * only while the ADX shows a trend (at or above the threshold).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_DMI_STRATEGY",
    rb="com.melsanex.platform.study.nls.strings2",
    label="LBL_DMIS",
    name="NAME_DMI_STRATEGY",
    desc="DESC_DMIS",
    menu="LBL_SIGNAL_INDICATORS",
    signals=true,
    strategy=true,
    autoEntry=true,
    manualEntry=false,
    studyOverlay=true)
public class StrategyW extends SignalStrategy
{
  final static String PERIOD = "period", THRESHOLD = "threshold", LINE = "line", LINE2 = "line2", LINE3 = "line3", IND = "ind", IND2 = "ind2", IND3 = "ind3";

  enum Values { PDI, MDI, ADX, STR, SPDM, SMDM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(THRESHOLD, get("ADX_THRESHOLD"), 20.0, 0.0, 100.0, 1.0));

    addMarkers(DMI.addDisplayTab(this, sd, defaults), defaults);

    sd.addQuickSettings(THRESHOLD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);

    var rd = createRD();
    DMI.declare(this, rd, Values.PDI, Values.MDI, Values.ADX, PERIOD, THRESHOLD);
    declareSignals(rd);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)*2+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    double up = series.getHigh(index) - series.getHigh(index - 1), down = series.getLow(index - 1) - series.getLow(index);
    double a = 1.0 / period;
    double str = SeriesCalc.smooth(series, index, Values.STR, series.getDouble(index, Enums.BarInput.TR, 0), a);
    double pdm = SeriesCalc.smooth(series, index, Values.SPDM, up > down && up > 0 ? up : 0, a);
    double mdm = SeriesCalc.smooth(series, index, Values.SMDM, down > up && down > 0 ? down : 0, a);
    if (str == 0) return;
    double pdi = 100 * pdm / str, mdi = 100 * mdm / str;
    double dx = pdi + mdi == 0 ? 0 : 100 * Math.abs(pdi - mdi) / (pdi + mdi);
    double adx = SeriesCalc.smooth(series, index, Values.ADX, dx, a);
    if (index < period * 2) return;
    series.setDouble(index, Values.PDI, pdi);
    series.setDouble(index, Values.MDI, mdi);
    boolean trend = adx >= getSettings().getDouble(THRESHOLD);
    boolean buy = trend && crossedAbove(series, index, Values.PDI, Values.MDI);
    boolean sell = trend && crossedBelow(series, index, Values.PDI, Values.MDI);
    signal(ctx, index, buy, sell, series.getClose(index));
    series.setComplete(index);
  }
}
