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
import com.melsanex.platform.study.general.SeriesCalc;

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

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_PDI"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("LBL_MDI"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE3, get("LBL_ADX"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_PDI"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("LBL_MDI"), defaults.getRedLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND3, get("LBL_ADX"), defaults.getLineColor(), null, false, true, true));
    addMarkers(tab, defaults);

    sd.addQuickSettings(THRESHOLD);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, THRESHOLD);
    rd.exportValue(new ValueDescriptor(Values.PDI, get("LBL_PDI"), new String[] {PERIOD, THRESHOLD}));
    rd.exportValue(new ValueDescriptor(Values.MDI, get("LBL_MDI"), new String[] {PERIOD, THRESHOLD}));
    rd.exportValue(new ValueDescriptor(Values.ADX, get("LBL_ADX"), new String[] {PERIOD, THRESHOLD}));
    declareSignals(rd);
    rd.declarePath(Values.PDI, LINE);
    rd.declarePath(Values.MDI, LINE2);
    rd.declarePath(Values.ADX, LINE3);
    rd.declareIndicator(Values.PDI, IND);
    rd.declareIndicator(Values.MDI, IND2);
    rd.declareIndicator(Values.ADX, IND3);
    rd.setRangeKeys(Values.PDI, Values.MDI, Values.ADX);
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
