package com.melsanex.platform.study.overlay;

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
 * Fibonacci Retracement: the levels at 0, 23.6, 38.2, 50, 61.8 and 100% of the range between the
 * highest high and the lowest low of the lookback, measured from the extreme that came last (a rise
 * retraces down from the high, a fall up from the low).
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_FIB_RETRACE",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_FIB_RETRACE",
    name="NAME_FIBONACCI_RETRACEMENT",
    desc="DESC_FIB_RETRACE",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class FibonacciRetrace extends Study
{
  final static String PERIOD = "period", LINE = "line", LINE2 = "line2", LINE3 = "line3", LINE4 = "line4", LINE5 = "line5", LINE6 = "line6", IND = "ind", IND2 = "ind2", IND3 = "ind3", IND4 = "ind4", IND5 = "ind5", IND6 = "ind6";

  enum Values { L0, L236, L382, L500, L618, L100 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("LOOKBACK"), 50, 2, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LEVEL_0"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("LEVEL_236"), defaults.getBlueLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE3, get("LEVEL_382"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE4, get("LEVEL_500"), defaults.getYellowLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE5, get("LEVEL_618"), defaults.getOrange(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE6, get("LEVEL_100"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LEVEL_0"), defaults.getLineColor(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("LEVEL_236"), defaults.getBlueLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND3, get("LEVEL_382"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND4, get("LEVEL_500"), defaults.getYellowLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND5, get("LEVEL_618"), defaults.getOrange(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND6, get("LEVEL_100"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("LOOKBACK"), 50, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2, LINE3, LINE4, LINE5, LINE6);

    var rd = createRD();
    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(Values.L0, get("LEVEL_0"), new String[] {PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.L236, get("LEVEL_236"), new String[] {PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.L382, get("LEVEL_382"), new String[] {PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.L500, get("LEVEL_500"), new String[] {PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.L618, get("LEVEL_618"), new String[] {PERIOD}));
    rd.exportValue(new ValueDescriptor(Values.L100, get("LEVEL_100"), new String[] {PERIOD}));
    rd.declarePath(Values.L0, LINE);
    rd.declarePath(Values.L236, LINE2);
    rd.declarePath(Values.L382, LINE3);
    rd.declarePath(Values.L500, LINE4);
    rd.declarePath(Values.L618, LINE5);
    rd.declarePath(Values.L100, LINE6);
    rd.declareIndicator(Values.L0, IND);
    rd.declareIndicator(Values.L236, IND2);
    rd.declareIndicator(Values.L382, IND3);
    rd.declareIndicator(Values.L500, IND4);
    rd.declareIndicator(Values.L618, IND5);
    rd.declareIndicator(Values.L100, IND6);
    rd.setRangeKeys(Values.L0, Values.L236, Values.L382, Values.L500, Values.L618, Values.L100);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period - 1) return;
    DataSeries series = ctx.getDataSeries();
    double hh = SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH), ll = SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW);
    boolean rising = SeriesCalc.barsSinceHighest(series, index, period, Enums.BarInput.HIGH) < SeriesCalc.barsSinceLowest(series, index, period, Enums.BarInput.LOW);
    double range = hh - ll;
    double[] ratios = { 0, 0.236, 0.382, 0.5, 0.618, 1 };
    Values[] keys = Values.values();
    for (int i = 0; i < ratios.length; i++) {
      series.setDouble(index, keys[i], rising ? hh - ratios[i] * range : ll + ratios[i] * range);
    }
    series.setComplete(index);
  }
}
