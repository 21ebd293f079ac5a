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
 * Double Smoothed Stochastic (Bressert): the stochastic of the close is smoothed by an exponential
 * average, the stochastic of that average is taken over the same period and smoothed again.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_DSS_BRESSERT",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_DSS_BRESSERT",
    name="NAME_DSS_BRESSERT",
    desc="DESC_DSS_BRESSERT",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class DSSBressert extends Study
{
  final static String PERIOD = "period", SMOOTH = "smooth", LINE = "line", IND = "ind";

  enum Values { DSS, K1, E1 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 13, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(SMOOTH, get("SMOOTHING"), 8, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_DSS_BRESSERT"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_DSS_BRESSERT"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 13, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(SMOOTH, get("SMOOTHING"), 8, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, SMOOTH);
    rd.exportValue(new ValueDescriptor(Values.DSS, get("LBL_DSS_BRESSERT"), new String[] {PERIOD, SMOOTH}));
    rd.declarePath(Values.DSS, LINE);
    rd.declareIndicator(Values.DSS, IND);
    rd.setRangeKeys(Values.DSS);
    rd.addHorizontalLine(new LineInfo(80.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(20.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)*2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    Double hh = SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH), ll = SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW);
    if (hh == null || ll == null) return;
    double k = SeriesCalc.emaAlpha(getSettings().getInteger(SMOOTH));
    double stoch = hh.equals(ll) ? 50 : 100 * (series.getClose(index) - ll) / (hh - ll);
    series.setDouble(index, Values.K1, stoch);
    double e1 = SeriesCalc.smooth(series, index, Values.E1, stoch, k);
    if (index < period * 2) return;
    double h2 = SeriesCalc.highest(series, index, period, Values.E1), l2 = SeriesCalc.lowest(series, index, period, Values.E1);
    double stoch2 = h2 == l2 ? 50 : 100 * (e1 - l2) / (h2 - l2);
    SeriesCalc.smooth(series, index, Values.DSS, stoch2, k);
    series.setComplete(index);
  }
}
