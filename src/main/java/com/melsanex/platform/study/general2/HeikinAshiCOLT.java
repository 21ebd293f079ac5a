package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Heikin-Ashi Candlestick Oscillator Long Term (Vervoort): 100 when the zero lag averages of the
 * Heikin-Ashi close and of the typical price say the trend is up, 0 when they say it is down and 50
 * in between, with a long term filter on the exponential average of the close.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_HACOLT",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_HACOLT",
    name="NAME_HEIKIN_ASHI_COLT",
    desc="DESC_HACOLT",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class HeikinAshiCOLT extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", LINE = "line", IND = "ind";

  enum Values { HACOLT, HA_OPEN, HA_C, E1, E2, E3, E4, STATE }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 55, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("LONG_PERIOD"), 60, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_HACOLT"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_HACOLT"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 55, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("LONG_PERIOD"), 60, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(Values.HACOLT, get("LBL_HACOLT"), new String[] {PERIOD, PERIOD2}));
    rd.declarePath(Values.HACOLT, LINE);
    rd.declareIndicator(Values.HACOLT, IND);
    rd.setRangeKeys(Values.HACOLT);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2)));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    DataSeries series = ctx.getDataSeries();
    double o = series.getOpen(index), h = series.getHigh(index), l = series.getLow(index), c = series.getClose(index);
    double haClose = (o + h + l + c) / 4;
    double haOpen = index == 0 ? (o + c) / 2 : (series.getDouble(index - 1, Values.HA_OPEN, o) + series.getDouble(index - 1, Values.HA_C, haClose)) / 2;
    series.setDouble(index, Values.HA_OPEN, haOpen);
    double haC = (haClose + haOpen + Math.max(h, haOpen) + Math.min(l, haOpen)) / 4;
    series.setDouble(index, Values.HA_C, haC);
    double k = SeriesCalc.emaAlpha(period);
    // Zero lag averages: 2*EMA - EMA(EMA) of the Heikin-Ashi close and of the typical price.
    double e1 = SeriesCalc.smooth(series, index, Values.E1, haC, k);
    double e2 = SeriesCalc.smooth(series, index, Values.E2, e1, k);
    double e3 = SeriesCalc.smooth(series, index, Values.E3, (h + l) / 2, k);
    double e4 = SeriesCalc.smooth(series, index, Values.E4, e3, k);
    double zlHa = 2 * e1 - e2, zlCl = 2 * e3 - e4;
    int period2 = getSettings().getInteger(PERIOD2);
    if (index < Math.max(period, period2)) return;
    Double ema = series.ma(Enums.MAMethod.EMA, index, period2, Enums.BarInput.CLOSE);
    double state = series.getDouble(index - 1, Values.STATE, 50);
    if (zlCl >= zlHa && c >= haOpen) state = 100;
    else if (zlCl < zlHa && c < haOpen) state = 0;
    // The long term filter keeps an up signal only above the average and a down one below it.
    if (ema != null && state == 100 && c < ema) state = 50;
    if (ema != null && state == 0 && c > ema) state = 50;
    series.setDouble(index, Values.STATE, state);
    series.setDouble(index, Values.HACOLT, state);
    series.setComplete(index);
  }
}
