package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.study.general.SeriesCalc;

/**
 * Buff Averages (Dormeier): fast and slow volume weighted averages of the close, sum(close*volume) /
 * sum(volume) over each period.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_BUFF",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_BUFF",
    name="NAME_BUFF_AVERAGES",
    desc="DESC_BUFF",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true,
    requiresVolume=true)
public class BuffAverage extends Study
{
  final static String PERIOD = "period", PERIOD2 = "period2", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { FAST, SLOW, PV, VOL }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("FAST_PERIOD"), 5, 1, 9999, 1));
    grp.addRow(new IntegerDescriptor(PERIOD2, get("SLOW_PERIOD"), 20, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("FAST_MA"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("SLOW_MA"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("FAST_MA"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("SLOW_MA"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("FAST_PERIOD"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(new SliderDescriptor(PERIOD2, get("SLOW_PERIOD"), 20, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    Bands.declareTwo(this, rd, Values.FAST, "FAST_MA", Values.SLOW, "SLOW_MA", PERIOD, PERIOD2);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(Math.max(getSettings().getInteger(PERIOD), getSettings().getInteger(PERIOD2)));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    series.setDouble(index, Values.PV, (double)series.getClose(index) * series.getVolume(index));
    series.setDouble(index, Values.VOL, (double)series.getVolume(index));
    int period = getSettings().getInteger(PERIOD), period2 = getSettings().getInteger(PERIOD2);
    if (index < Math.max(period, period2)) return;
    double v1 = SeriesCalc.sum(series, index, period, Values.VOL), v2 = SeriesCalc.sum(series, index, period2, Values.VOL);
    if (v1 == 0 || v2 == 0) return;
    series.setDouble(index, Values.FAST, SeriesCalc.sum(series, index, period, Values.PV) / v1);
    series.setDouble(index, Values.SLOW, SeriesCalc.sum(series, index, period2, Values.PV) / v2);
    series.setComplete(index);
  }
}
