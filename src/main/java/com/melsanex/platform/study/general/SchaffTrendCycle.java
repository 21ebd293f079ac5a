package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Schaff Trend Cycle: the MACD of the close put through a stochastic over the cycle period and
 * smoothed (factor 0.5), then through a second stochastic and smoothing, which gives a fast 0..100
 * cycle oscillator.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_STC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_STC",
    name="NAME_SCHAFF_TREND_CYCLE",
    desc="DESC_STC",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class SchaffTrendCycle extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", PERIOD3 = "period3", FACTOR = "factor", LINE = "line", IND = "ind";

  enum Values { STC, MACD, F1, PF, F2 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("FAST_PERIOD"), 23, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SLOW_PERIOD"), 50, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD3, get("CYCLE_PERIOD"), 10, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(FACTOR, get("FACTOR"), 0.5, 0.01, 1.0, 0.05));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_STC"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_STC"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(FACTOR);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("FAST_PERIOD"), 23, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SLOW_PERIOD"), 50, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD3, get("CYCLE_PERIOD"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, PERIOD2, PERIOD3, FACTOR);
    rd.exportValue(new ValueDescriptor(Values.STC, get("LBL_STC"), new String[] {PERIOD, PERIOD2, PERIOD3, FACTOR}));
    rd.declarePath(Values.STC, LINE);
    rd.declareIndicator(Values.STC, IND);
    rd.setRangeKeys(Values.STC);
    rd.addHorizontalLine(new LineInfo(75.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(25.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2))+getSettings().getInteger(PERIOD3)*2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2), cycle = getSettings().getInteger(PERIOD3);
    double factor = getSettings().getDouble(FACTOR);
    if (index < Math.max(period, period2)) return;
    DataSeries series = ctx.getDataSeries();
    Double fast = series.ma(Enums.MAMethod.EMA, index, period, Enums.BarInput.CLOSE), slow = series.ma(Enums.MAMethod.EMA, index, period2, Enums.BarInput.CLOSE);
    if (fast == null || slow == null) return;
    double macd = fast - slow;
    series.setDouble(index, Values.MACD, macd);
    double l1 = SeriesCalc.lowest(series, index, cycle, Values.MACD), h1 = SeriesCalc.highest(series, index, cycle, Values.MACD);
    double prevF1 = series.getDouble(index - 1, Values.F1, 0);
    double f1 = h1 > l1 ? (macd - l1) / (h1 - l1) * 100 : prevF1;
    double pf = series.getDouble(index - 1, Values.PF, f1);
    pf = pf + factor * (f1 - pf);
    series.setDouble(index, Values.F1, f1);
    series.setDouble(index, Values.PF, pf);
    double l2 = SeriesCalc.lowest(series, index, cycle, Values.PF), h2 = SeriesCalc.highest(series, index, cycle, Values.PF);
    double prevF2 = series.getDouble(index - 1, Values.F2, 0);
    double f2 = h2 > l2 ? (pf - l2) / (h2 - l2) * 100 : prevF2;
    series.setDouble(index, Values.F2, f2);
    double stc = series.getDouble(index - 1, Values.STC, f2);
    stc = stc + factor * (f2 - stc);
    series.setDouble(index, Values.STC, stc);
    series.setComplete(index);
  }
}
