package com.melsanex.platform.study.astrological;

import com.melsanex.platform.sdk.common.Coordinate;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.MarkerInfo;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.MarkerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.draw.Marker;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Moon Phases: marks the bars in which a new moon (below the bar) or a full moon (above the bar)
 * falls, from the mean synodic month (29.530588853 days) counted from the new moon of 6 January 2000,
 * 18:14 UTC; the phase (0 at new moon, 0.5 at full moon) is stored with each bar.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MOON_PHASES",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_MOON_PHASES",
    name="NAME_MOON_PHASES",
    desc="DESC_MOON_PHASES",
    menu="LBL_ASTROLOGICAL",
    signals=true,
    overlay=true,
    studyOverlay=true)
public class MoonPhases extends Study
{
  final static String UP_MARKER = "upMarker", DOWN_MARKER = "downMarker";

  enum Values { PHASE }
  enum Signals { NEW_MOON, FULL_MOON }
  /** The new moon of 6 January 2000, 18:14 UTC */
  static final long NEW_MOON_2000 = 947182440000L;
  /** The mean synodic month in milliseconds */
  static final double SYNODIC_MONTH = 29.530588853 * 86400000.0;

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("MARKERS"));

    grp.addRow(new MarkerDescriptor(UP_MARKER, get("UP_MARKER"), Enums.MarkerType.TRIANGLE, Enums.Size.VERY_SMALL, defaults.getGreen(), defaults.getLineColor(), true, true));
    grp.addRow(new MarkerDescriptor(DOWN_MARKER, get("DOWN_MARKER"), Enums.MarkerType.TRIANGLE, Enums.Size.VERY_SMALL, defaults.getRed(), defaults.getLineColor(), true, true));


    var rd = createRD();
    rd.exportValue(new ValueDescriptor(Signals.NEW_MOON, Enums.ValueType.BOOLEAN, get("NEW_MOON"), null));
    rd.exportValue(new ValueDescriptor(Signals.FULL_MOON, Enums.ValueType.BOOLEAN, get("FULL_MOON"), null));
    rd.declareSignal(Signals.NEW_MOON, get("NEW_MOON"));
    rd.declareSignal(Signals.FULL_MOON, get("FULL_MOON"));
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    long start = series.getStartTime(index), end = series.getEndTime(index);
    double k1 = (start - NEW_MOON_2000) / SYNODIC_MONTH, k2 = (end - NEW_MOON_2000) / SYNODIC_MONTH;
    series.setDouble(index, Values.PHASE, k1 - Math.floor(k1));
    // A new moon falls in the bar when the count of months passes a whole number inside it, a full
    // moon when it passes a half.
    boolean newMoon = Math.floor(k2) > Math.floor(k1);
    boolean fullMoon = Math.floor(k2 - 0.5) > Math.floor(k1 - 0.5);
    series.setBoolean(index, Signals.NEW_MOON, newMoon);
    series.setBoolean(index, Signals.FULL_MOON, fullMoon);
    if (newMoon) {
      MarkerInfo marker = getSettings().getMarker(UP_MARKER);
      if (marker.isEnabled()) addFigure(new Marker(new Coordinate(start, series.getLow(index)), Enums.Position.BOTTOM, marker, get("NEW_MOON")));
      ctx.signal(index, Signals.NEW_MOON, get("NEW_MOON"), series.getClose(index));
    }
    if (fullMoon) {
      MarkerInfo marker = getSettings().getMarker(DOWN_MARKER);
      if (marker.isEnabled()) addFigure(new Marker(new Coordinate(start, series.getHigh(index)), Enums.Position.TOP, marker, get("FULL_MOON")));
      ctx.signal(index, Signals.FULL_MOON, get("FULL_MOON"), series.getClose(index));
    }
    if (series.isBarComplete(index)) series.setComplete(index);
  }
}
