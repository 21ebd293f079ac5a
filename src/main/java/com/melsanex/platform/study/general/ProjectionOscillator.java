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
 * Projection Oscillator (Widner): where the close lies within the projection bands, 100*(close -
 * lower)/(upper - lower); the bands are the highest high and lowest low of the period, each brought
 * forward to the bar along the regression slope of the highs or lows.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_PO",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_PO",
    name="NAME_PROJECTION_OSCILLATOR",
    desc="DESC_PO",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class ProjectionOscillator extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { PO, SIGNAL }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 2, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SIGNAL_PERIOD"), 3, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_PO"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("SIGNAL"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_PO"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("SIGNAL"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SIGNAL_PERIOD"), 3, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(PERIOD, PERIOD2);
    rd.exportValue(new ValueDescriptor(Values.PO, get("LBL_PO"), new String[] {PERIOD, PERIOD2}));
    rd.exportValue(new ValueDescriptor(Values.SIGNAL, get("SIGNAL"), new String[] {PERIOD, PERIOD2}));
    rd.declarePath(Values.PO, LINE);
    rd.declarePath(Values.SIGNAL, LINE2);
    rd.declareIndicator(Values.PO, IND);
    rd.declareIndicator(Values.SIGNAL, IND2);
    rd.setRangeKeys(Values.PO, Values.SIGNAL);
    rd.addHorizontalLine(new LineInfo(80.0, null, 1.0f, new float[] {3, 3}));
    rd.addHorizontalLine(new LineInfo(20.0, null, 1.0f, new float[] {3, 3}));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+getSettings().getInteger(PERIOD2));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index < period) return;
    DataSeries series = ctx.getDataSeries();
    double slopeHigh = SeriesCalc.calculate(series, index, period, Enums.BarInput.HIGH, 0)[0];
    double slopeLow = SeriesCalc.calculate(series, index, period, Enums.BarInput.LOW, 0)[0];
    double upper = Double.NEGATIVE_INFINITY, lower = Double.POSITIVE_INFINITY;
    for (int back = 0; back < period; back++) {
      upper = Math.max(upper, series.getHigh(index - back) + back * slopeHigh);
      lower = Math.min(lower, series.getLow(index - back) + back * slopeLow);
    }
    if (upper == lower) return;
    series.setDouble(index, Values.PO, 100 * (series.getClose(index) - lower) / (upper - lower));
    int period2 = getSettings().getInteger(PERIOD2);
    if (index < period + period2) return;
    Double signal = series.ma(Enums.MAMethod.EMA, index, period2, Values.PO);
    if (signal != null) series.setDouble(index, Values.SIGNAL, signal);
    series.setComplete(index);
  }
}
