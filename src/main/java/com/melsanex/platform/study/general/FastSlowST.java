package com.melsanex.platform.study.general;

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

/**
 * Fast/Slow Stochastic: the fast %K of the close over the period with the slow %D, the double
 * average of it, in one panel.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_FSST",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_FSST",
    name="NAME_FAST_SLOW_STOCHASTIC",
    desc="DESC_FSST",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class FastSlowST extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { FAST_K, SLOW_D, SLOW_K }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("K_PERIOD"), 14, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("D_PERIOD"), 3, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("FAST_K"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("SLOW_D"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("FAST_K"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("SLOW_D"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("K_PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("D_PERIOD"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(Values.FAST_K, get("FAST_K"), new String[] {PERIOD, PERIOD2}));
    rd.exportValue(new ValueDescriptor(Values.SLOW_D, get("SLOW_D"), new String[] {PERIOD, PERIOD2}));
    rd.declarePath(Values.FAST_K, LINE);
    rd.declarePath(Values.SLOW_D, LINE2);
    rd.declareIndicator(Values.FAST_K, IND);
    rd.declareIndicator(Values.SLOW_D, IND2);
    rd.setRangeKeys(Values.FAST_K, Values.SLOW_D);
    rd.addHorizontalLine(new LineInfo(80.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(20.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(PERIOD2)*2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    Double hh = SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH), ll = SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW);
    if (hh == null || ll == null) return;
    series.setDouble(index, Values.FAST_K, hh.equals(ll) ? 50 : 100 * (series.getClose(index) - ll) / (hh - ll));
    if (index < period + period2) return;
    Double slowK = series.ma(Enums.MAMethod.SMA, index, period2, Values.FAST_K);
    if (slowK == null) return;
    series.setDouble(index, Values.SLOW_K, slowK);
    if (index < period + period2 * 2) return;
    Double slowD = series.ma(Enums.MAMethod.SMA, index, period2, Values.SLOW_K);
    if (slowD != null) series.setDouble(index, Values.SLOW_D, slowD);
    series.setComplete(index);
  }
}
