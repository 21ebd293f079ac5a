package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Narrow Sideways Channel: the highest high and lowest low of the period, drawn only while the
 * market moves sideways in a narrow range, that is while the channel's height is at most the given
 * percentage of its middle.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_NARROW_SIDEWAYS_CHANNEL",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_NSC",
    name="NAME_NARROW_SIDEWAYS_CHANNEL",
    desc="DESC_NSC",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class NarrowSidewaysCh extends Study
{
  final static String PERIOD = "period", PERCENT = "percent", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { TOP, BOTTOM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 10, 2, 9999, 1));
    grp.addRow(new DoubleDescriptor(PERCENT, get("MAX_WIDTH_PERCENT"), 3.0, 0.01, 100.0, 0.01));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("UPPER_BAND"), defaults.getGreenLine(), 1.5f, null, true, false, true));
    grp.addRow(new PathDescriptor(LINE2, get("LOWER_BAND"), defaults.getRedLine(), 1.5f, null, true, false, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("UPPER_BAND"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("LOWER_BAND"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 10, 2, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(PERCENT, LINE, LINE2);

    var rd = createRD();
    Bands.declareUpperLower(this, rd, Values.TOP, Values.BOTTOM, PERIOD, PERCENT);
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
    Double hh = SeriesCalc.highest(series, index, period, Enums.BarInput.HIGH), ll = SeriesCalc.lowest(series, index, period, Enums.BarInput.LOW);
    if (hh == null || ll == null) return;
    double mid = (hh + ll) / 2;
    boolean narrow = mid > 0 && 100 * (hh - ll) / mid <= getSettings().getDouble(PERCENT);
    // Outside narrow ranges there is no channel; the line restarts at the next narrow range.
    Double prevTop = series.getDouble(index - 1, Values.TOP);
    series.setDouble(index, Values.TOP, narrow ? hh : null);
    series.setDouble(index, Values.BOTTOM, narrow ? ll : null);
    if (narrow && prevTop == null) {
      series.setPathBreak(index, Values.TOP, true);
      series.setPathBreak(index, Values.BOTTOM, true);
    }
    series.setComplete(index);
  }
}
