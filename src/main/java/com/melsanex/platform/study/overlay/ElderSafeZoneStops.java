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
 * Elder's SafeZone Stops: the long stop sits below the low by a multiple of the average downside
 * penetration (how far lows went under the previous lows) over the lookback, and never falls while
 * the trend lasts; the short stop mirrors it above the highs.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SAFEZONE",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_SAFEZONE",
    name="NAME_ELDER_SAFEZONE_STOPS",
    desc="DESC_SAFEZONE",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class ElderSafeZoneStops extends Study
{
  final static String PERIOD = "period", FACTOR = "factor", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { LONG, SHORT, LONG_RAW, SHORT_RAW }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(PERIOD, get("LOOKBACK"), 10, 1, 9999, 1));
    grp.addRow(new DoubleDescriptor(FACTOR, get("MULTIPLIER"), 2.5, 0.1, 99.0, 0.1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LONG_STOP"), defaults.getGreenLine(), Enums.PointType.DOT, Enums.Size.SMALL, true, true, false));
    grp.addRow(new PathDescriptor(LINE2, get("SHORT_STOP"), defaults.getRedLine(), Enums.PointType.DOT, Enums.Size.SMALL, true, true, false));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LONG_STOP"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("SHORT_STOP"), defaults.getRedLine(), null, false, true, true));

    sd.addQuickSettings(FACTOR);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("LOOKBACK"), 10, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    ChandelierExits.declareStops(this, rd, Values.LONG, Values.SHORT, "LONG_STOP", "SHORT_STOP");
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+3);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    if (index <= period) return;
    double factor = getSettings().getDouble(FACTOR);
    DataSeries series = ctx.getDataSeries();
    double down = 0, up = 0;
    int downCount = 0, upCount = 0;
    for (int i = index - period + 1; i <= index; i++) {
      double dl = series.getLow(i - 1) - series.getLow(i);
      double uh = series.getHigh(i) - series.getHigh(i - 1);
      if (dl > 0) { down += dl; downCount++; }
      if (uh > 0) { up += uh; upCount++; }
    }
    double avgDown = downCount == 0 ? 0 : down / downCount, avgUp = upCount == 0 ? 0 : up / upCount;
    double longRaw = series.getLow(index - 1) - factor * avgDown;
    double shortRaw = series.getHigh(index - 1) + factor * avgUp;
    series.setDouble(index, Values.LONG_RAW, longRaw);
    series.setDouble(index, Values.SHORT_RAW, shortRaw);
    // The stops only tighten: the highest of the last three raw long stops, the lowest of the short.
    series.setDouble(index, Values.LONG, SeriesCalc.highest(series, index, 3, Values.LONG_RAW));
    series.setDouble(index, Values.SHORT, SeriesCalc.lowest(series, index, 3, Values.SHORT_RAW));
    series.setComplete(index);
  }
}
