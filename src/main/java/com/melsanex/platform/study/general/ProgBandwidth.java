package com.melsanex.platform.study.general;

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

/**
 * Projection Bandwidth (Widner): the width of the projection bands as a percentage of their
 * middle, 200*(upper - lower)/(upper + lower); the bands are the highest high and lowest low of
 * the period, each brought forward to the bar along the regression slope of the highs or lows.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_PBW",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_PBW",
    name="NAME_PROJECTION_BANDWIDTH",
    desc="DESC_PBW",
    menu="LBL_GENERAL_INDICATORS",
    studyOverlay=true)
public class ProgBandwidth extends Study
{
  final static String PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { PBW }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 2, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_PBW"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_PBW"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(PERIOD);
    rd.exportValue(new ValueDescriptor(Values.PBW, get("LBL_PBW"), new String[] {PERIOD}));
    rd.declarePath(Values.PBW, LINE);
    rd.declareIndicator(Values.PBW, IND);
    rd.setRangeKeys(Values.PBW);
    rd.setMaxBottomValue(0);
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
    double slopeHigh = SeriesCalc.calculate(series, index, period, Enums.BarInput.HIGH, 0)[0];
    double slopeLow = SeriesCalc.calculate(series, index, period, Enums.BarInput.LOW, 0)[0];
    double upper = Double.NEGATIVE_INFINITY, lower = Double.POSITIVE_INFINITY;
    for (int back = 0; back < period; back++) {
      upper = Math.max(upper, series.getHigh(index - back) + back * slopeHigh);
      lower = Math.min(lower, series.getLow(index - back) + back * slopeLow);
    }
    if (upper + lower == 0) return;
    series.setDouble(index, Values.PBW, 200 * (upper - lower) / (upper + lower));
    series.setComplete(index);
  }
}
