package com.melsanex.platform.study.general3;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Klinger Volume Oscillator: the volume force, volume*|2*(DM/CM) - 1|*trend*100, where the trend is
 * the direction of H + L + C, DM the range of the bar and CM the cumulative range while the trend
 * lasts; the fast (34) less the slow (55) exponential average of it, with a signal line (13).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_KVO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_KVO",
    name="NAME_KLINGER_VOLUME_OSCILLATOR",
    desc="DESC_KVO",
    menu="LBL_VOLUME_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class KlingerVolume extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", SIGNAL_PERIOD = "signalPeriod", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { KVO, SIGNAL, VF, CM, TREND, FAST, SLOW }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("FAST_PERIOD"), 34, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SLOW_PERIOD"), 55, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 13, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_KVO"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("SIGNAL"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_KVO"), defaults.getLineColor(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("SIGNAL"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("FAST_PERIOD"), 34, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SLOW_PERIOD"), 55, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SIGNAL_PERIOD, get("SIGNAL_PERIOD"), 13, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, PERIOD2, SIGNAL_PERIOD);
    rd.exportValue(new ValueDescriptor(Values.KVO, get("LBL_KVO"), new String[] {PERIOD, PERIOD2, SIGNAL_PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.SIGNAL, get("SIGNAL"), new String[] {PERIOD, PERIOD2, SIGNAL_PERIOD}));
    rd.declarePath(Values.KVO, LINE);
    rd.declarePath(Values.SIGNAL, LINE2);
    rd.declareIndicator(Values.KVO, IND);
    rd.declareIndicator(Values.SIGNAL, IND2);
    rd.setRangeKeys(Values.KVO, Values.SIGNAL);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD2));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    if (index < 1) return;
    DataSeries series = ctx.getDataSeries();
    double hlc = series.getHigh(index) + series.getLow(index) + series.getClose(index);
    double prevHlc = series.getHigh(index - 1) + series.getLow(index - 1) + series.getClose(index - 1);
    double trend = hlc > prevHlc ? 1 : -1;
    double dm = series.getHigh(index) - series.getLow(index), prevDm = series.getHigh(index - 1) - series.getLow(index - 1);
    double prevTrend = series.getDouble(index - 1, Values.TREND, trend);
    double cm = trend == prevTrend ? series.getDouble(index - 1, Values.CM, prevDm) + dm : prevDm + dm;
    series.setDouble(index, Values.TREND, trend);
    series.setDouble(index, Values.CM, cm);
    double vf = cm == 0 ? 0 : series.getVolume(index) * Math.abs(2 * (dm / cm) - 1) * trend * 100;
    double fast = SeriesCalc.smooth(series, index, Values.FAST, vf, SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD)));
    double slow = SeriesCalc.smooth(series, index, Values.SLOW, vf, SeriesCalc.emaAlpha(getSettings().getInteger(PERIOD2)));
    double kvo = fast - slow;
    series.setDouble(index, Values.KVO, kvo);
    SeriesCalc.smooth(series, index, Values.SIGNAL, kvo, SeriesCalc.emaAlpha(getSettings().getInteger(SIGNAL_PERIOD)));
    if (index >= getSettings().getInteger(PERIOD2)) series.setComplete(index);
  }
}
