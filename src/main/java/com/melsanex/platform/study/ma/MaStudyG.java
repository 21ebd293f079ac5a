package com.melsanex.platform.study.ma;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Tillson's T3 Moving Average: the generalized DEMA (EMA*(1+v) - EMA(EMA)*v) applied three times,
 * written out over six cascaded EMAs: T3 = c1*e6 + c2*e5 + c3*e4 + c4*e3.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_T3",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_T3",
    name="NAME_T3_MOVING_AVERAGE",
    desc="DESC_T3",
    menu="LBL_MOVING_AVERAGE",
    overlay=true,
    studyOverlay=true)
public class MaStudyG extends Study
{
  final static String INPUT = "input", PERIOD = "period", FACTOR = "factor", LINE = "line", IND = "ind";

  enum Values { T3, E1, E2, E3, E4, E5, E6 }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 5, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(FACTOR, get("VOLUME_FACTOR"), 0.7, 0.0, 1.0, 0.1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_T3"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_T3"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT, FACTOR);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD, FACTOR);
    rd.exportValue(new ValueDescriptor(Values.T3, get("LBL_T3"), new String[] {INPUT, PERIOD, FACTOR}));
    rd.declarePath(Values.T3, LINE);
    rd.declareIndicator(Values.T3, IND);
    rd.setRangeKeys(Values.T3);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)*6);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    double v = getSettings().getDouble(FACTOR);
    Object input = getSettings().getInput(INPUT, Enums.BarInput.CLOSE);
    DataSeries series = ctx.getDataSeries();
    double k = SeriesCalc.emaAlpha(period);
    double e1 = SeriesCalc.smooth(series, index, Values.E1, series.getDouble(index, input, 0), k);
    double e2 = SeriesCalc.smooth(series, index, Values.E2, e1, k);
    double e3 = SeriesCalc.smooth(series, index, Values.E3, e2, k);
    double e4 = SeriesCalc.smooth(series, index, Values.E4, e3, k);
    double e5 = SeriesCalc.smooth(series, index, Values.E5, e4, k);
    double e6 = SeriesCalc.smooth(series, index, Values.E6, e5, k);
    // The six EMAs are seeded from the first bar, so the line is shown once they had time to settle.
    if (index < period * 6) return;
    double c1 = -v * v * v;
    double c2 = 3 * v * v + 3 * v * v * v;
    double c3 = -6 * v * v - 3 * v - 3 * v * v * v;
    double c4 = 1 + 3 * v + v * v * v + 3 * v * v;
    series.setDouble(index, Values.T3, c1 * e6 + c2 * e5 + c3 * e4 + c4 * e3);
    series.setComplete(index);
  }
}
