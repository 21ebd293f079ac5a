package com.melsanex.platform.study.williams;

import com.melsanex.platform.sdk.common.Coordinate;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.MarkerInfo;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MarkerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.draw.Marker;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Fractals (Bill Williams): an up fractal is a high with the given number of lower highs on each side
 * of it, a down fractal a low with higher lows on each side; each is marked once the bars after it
 * have closed.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_FRACTALS",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_FRACTALS",
    name="NAME_FRACTALS",
    desc="DESC_FRACTALS",
    menu="LBL_WILLIAMS_INDICATORS",
    signals=true,
    overlay=true,
    studyOverlay=true)
public class WilliamsStudyA extends Study
{
  final static String STRENGTH = "strength", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2", UP_MARKER = "upMarker", DOWN_MARKER = "downMarker";

  enum Values { UP, DOWN }
  enum Signals { UP, DOWN }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(STRENGTH, get("STRENGTH"), 2, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("UP_FRACTAL"), defaults.getGreenLine(), Enums.PointType.DOT, Enums.Size.SMALL, true, true, false));
    grp.addRow(new PathDescriptor(LINE2, get("DOWN_FRACTAL"), defaults.getRedLine(), Enums.PointType.DOT, Enums.Size.SMALL, true, true, false));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("UP_FRACTAL"), defaults.getGreenLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("DOWN_FRACTAL"), defaults.getRedLine(), null, false, true, true));
    grp = tab.addGroup(get("MARKERS"));
    grp.addRow(new MarkerDescriptor(UP_MARKER, get("UP_MARKER"), Enums.MarkerType.TRIANGLE, Enums.Size.VERY_SMALL, defaults.getGreen(), defaults.getLineColor(), true, true));
    grp.addRow(new MarkerDescriptor(DOWN_MARKER, get("DOWN_MARKER"), Enums.MarkerType.TRIANGLE, Enums.Size.VERY_SMALL, defaults.getRed(), defaults.getLineColor(), true, true));

    sd.addQuickSettings(new SliderDescriptor(STRENGTH, get("STRENGTH"), 2, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    rd.setLabelSettings(STRENGTH);
    rd.exportValue(new ValueDescriptor(Values.UP, get("UP_FRACTAL"), new String[] {STRENGTH}));
    rd.exportValue(new ValueDescriptor(Values.DOWN, get("DOWN_FRACTAL"), new String[] {STRENGTH}));
    rd.exportValue(new ValueDescriptor(Signals.UP, Enums.ValueType.BOOLEAN, get("UP"), null));
    rd.exportValue(new ValueDescriptor(Signals.DOWN, Enums.ValueType.BOOLEAN, get("DOWN"), null));
    rd.declareSignal(Signals.UP, get("UP"));
    rd.declareSignal(Signals.DOWN, get("DOWN"));
    rd.declarePath(Values.UP, LINE);
    rd.declarePath(Values.DOWN, LINE2);
    rd.declareIndicator(Values.UP, IND);
    rd.declareIndicator(Values.DOWN, IND2);
    rd.setRangeKeys(Values.UP, Values.DOWN);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(STRENGTH)*2+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int n = getSettings().getInteger(STRENGTH);
    // The bar that may be a fractal is n bars back: it needs n closed bars on each side.
    int center = index - n;
    if (center < n) return;
    DataSeries series = ctx.getDataSeries();
    if (!series.isBarComplete(index)) return;
    double high = series.getHigh(center), low = series.getLow(center);
    boolean up = true, down = true;
    for (int i = center - n; i <= center + n; i++) {
      if (i == center) continue;
      if (series.getHigh(i) >= high) up = false;
      if (series.getLow(i) <= low) down = false;
    }
    series.setBoolean(index, Signals.UP, up);
    series.setBoolean(index, Signals.DOWN, down);
    if (up) {
      series.setDouble(center, Values.UP, high);
      ctx.signal(index, Signals.UP, get("UP_FRACTAL_PRICE", Util.round(high, 2)), high);
      MarkerInfo marker = getSettings().getMarker(UP_MARKER);
      if (marker.isEnabled()) addFigure(new Marker(new Coordinate(series.getStartTime(center), high), Enums.Position.TOP, marker, get("UP_FRACTAL")));
    }
    if (down) {
      series.setDouble(center, Values.DOWN, low);
      ctx.signal(index, Signals.DOWN, get("DOWN_FRACTAL_PRICE", Util.round(low, 2)), low);
      MarkerInfo marker = getSettings().getMarker(DOWN_MARKER);
      if (marker.isEnabled()) addFigure(new Marker(new Coordinate(series.getStartTime(center), low), Enums.Position.BOTTOM, marker, get("DOWN_FRACTAL")));
    }
    series.setComplete(index);
  }
}
