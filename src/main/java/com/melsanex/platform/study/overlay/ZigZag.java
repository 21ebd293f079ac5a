package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.Coordinate;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.FontDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.draw.Label;
import com.melsanex.platform.sdk.draw.Line;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * ZigZag: joins the peaks and troughs of the price, keeping only the swings larger than the
 * reversal percentage: a new peak is confirmed when the low falls that far below the highest high
 * since the last trough, and a trough when the high rises that far above the lowest low. The last
 * leg follows the price until it is confirmed. Each point may show its price and the size of the
 * swing that led to it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_ZIGZAG",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_ZIGZAG",
    name="NAME_ZIGZAG",
    desc="DESC_ZIGZAG",
    menu="LBL_OVERLAYS",
    overlay=true,
    requiresBarUpdates=true)
public class ZigZag extends Study
{
  final static String PERCENT = "percent", LINE = "line", SHOW_LABELS = "showLabels", FONT = "font";

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new DoubleDescriptor(PERCENT, get("REVERSAL_PERCENT"), 2.0, 0.01, 100, 0.1));
    grp.addRow(new BooleanDescriptor(SHOW_LABELS, get("LBL_SHOW_LABELS"), true));
    grp.addRow(new FontDescriptor(FONT, get("FONT"), defaults.getFont(), defaults.getTextColor(), true));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_ZIGZAG"), defaults.getLineColor(), 1.5f, null, true, false, false));

    sd.addQuickSettings(PERCENT, LINE, SHOW_LABELS);

    var rd = createRD();
    rd.setLabelSettings(PERCENT);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    super.onLoad(defaults);
    setMinBars(2);
  }

  @Override
  protected void calculateValues(DataContext ctx)
  {
    if (ctx == null) return;
    DataSeries series = ctx.getDataSeries();
    if (series == null || series.size() < 2) return;
    List<ZigZagPoint> points = findPoints(series, getSettings().getDouble(PERCENT, 2.0) / 100);

    var settings = getSettings();
    PathInfo path = settings.getPath(LINE);
    var font = settings.getFont(FONT);
    boolean labels = settings.getBoolean(SHOW_LABELS, true) && font != null && font.isEnabled();
    beginFigureUpdate();
    try {
      clearFigures();
      for (int i = 1; i < points.size(); i++) {
        ZigZagPoint from = points.get(i - 1), to = points.get(i);
        Line line = new Line(from.coordinate, to.coordinate);
        if (path != null) {
          line.setColor(path.getColor());
          line.setStroke(path.getStroke());
        }
        addFigure(line);
        if (labels) {
          double change = to.value - from.value;
          String text = series.getInstrument().format(to.value) + " (" + (change >= 0 ? "+" : "") + series.getInstrument().format(change) + ")";
          Label label = new Label(text, font.getFont(), font.getColor(), null);
          label.setLocation(to.coordinate);
          addFigure(label);
        }
      }
    }
    finally {
      endFigureUpdate();
    }
    notifyValuesUpdated();
  }

  private List<ZigZagPoint> findPoints(DataSeries series, double pct)
  {
    List<ZigZagPoint> points = new ArrayList<>();
    // The first swing goes the way the price first moves by the percentage.
    int hiIdx = 0, loIdx = 0;
    float hi = series.getHigh(0), lo = series.getLow(0);
    Boolean up = null;
    for (int i = 1; i < series.size(); i++) {
      float high = series.getHigh(i), low = series.getLow(i);
      if (up == null) {
        if (high > hi) { hi = high; hiIdx = i; }
        if (low < lo) { lo = low; loIdx = i; }
        if (hi >= lo * (1 + pct) && hiIdx > loIdx) { up = true; points.add(point(series, loIdx, lo, false)); }
        else if (lo <= hi * (1 - pct) && loIdx > hiIdx) { up = false; points.add(point(series, hiIdx, hi, true)); }
        continue;
      }
      if (up) {
        if (high >= hi) { hi = high; hiIdx = i; }
        else if (low <= hi * (1 - pct)) {
          // The peak is confirmed: the swing turns down from it.
          points.add(point(series, hiIdx, hi, true));
          up = false;
          lo = low;
          loIdx = i;
        }
      }
      else {
        if (low <= lo) { lo = low; loIdx = i; }
        else if (high >= lo * (1 + pct)) {
          points.add(point(series, loIdx, lo, false));
          up = true;
          hi = high;
          hiIdx = i;
        }
      }
    }
    // The leg that is not confirmed yet runs to the latest extreme.
    if (up != null) points.add(up ? point(series, hiIdx, hi, true) : point(series, loIdx, lo, false));
    return points;
  }

  private ZigZagPoint point(DataSeries series, int index, float value, boolean peak)
  {
    ZigZagPoint p = new ZigZagPoint(this, new Coordinate(series.getStartTime(index), value), index, peak);
    p.value = value;
    return p;
  }
}
