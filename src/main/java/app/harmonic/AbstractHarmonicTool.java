package app.harmonic;

import harmonic.PatternDrawing;

import app.bars2.BaseBar;
import app.chart.tools.ControlPoint;
import app.chart.tools.ZoomTool;
import app.swing.DataContext2;
import app.swing.WavePoint;

import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DataManager;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.List;

import javafx.scene.input.MouseEvent;

/**
 * Base of the click-placed harmonic tools. Each accepted click raises step and is handed to
 * onPointPlaced; cursorFor tells, from the points placed so far, whether the position under the
 * mouse is a valid next point (the default cursor marks an invalid one). With the auto harmonic
 * feature, a drag over empty chart space matches a pattern over the selected bars (findPattern).
 */
public abstract class AbstractHarmonicTool extends ZoomTool {
  public AbstractHarmonicTool(CompositeGraph chart) {
    super(chart);
  }

  /** The pattern type this tool draws; null for the tools that match one */
  public Enums$HarmonicPattern getPattern() { return null; }

  /**
   * True when the first leg rises (the second point above the first), so each later leg runs the
   * other way round.
   */
  protected boolean isInverted() {
    if (firstAnchor == null || secondAnchor == null) return false;
    return secondAnchor.getPrice() > firstAnchor.getPrice();
  }

  /** True when the cursor shown marks a valid position for the next point */
  protected boolean isReadyToPlace() {
    Object c = getCursor();
    if (c == null || c == invalidCursor) return false;
    if (step == 0) return true;
    if (c == defaultCursor) return false;
    return c == secondCursor || allowedCursors.contains(c);
  }

  @Override
  public void onMouseClick(MouseEvent e) {
    if (!(getPanelAt(e) instanceof Graph g)) return;
    if (isReadyToPlace() && hasMouseClickAction()) {
      Point point = toPoint(e);
      Point2D pt = point;
      LinkedPosition lp = g.getAnchorAt(point);
      // A snap target replaces the raw click unless a modifier key is held.
      if (snapPoint != null && !hasModifierKey(e)) {
        pt = snapPoint.getPoint();
        lp = new LinkedPosition(snapPoint.getTime(), (float) snapPoint.getPrice());
      }
      g.clearPending();
      // step is raised first, so onPointPlaced sees 1 for the first point.
      step++;
      onPointPlaced(g, pt, lp);
      g.refresh();
      return;
    }
    super.onMouseClick(e);
  }

  @Override
  public void onMouseMove(MouseEvent e) {
    if (!hasMouseClickAction() || isOverChartElement(e) || !(getPanelAt(e) instanceof Graph g)) {
      super.onMouseMove(e);
      return;
    }
    Point p = toPoint(e);
    Enums$Cursor c = cursorFor(g.getAnchorAt(p));
    atDefault = c == defaultCursor;
    g.clearHover();
    chart.removeItems("barWidth");
    setCursor(c);
    // Snapping is off over an invalid position, while dragging (state 2) or with a modifier key.
    if (!atDefault && state != 2 && !hasModifierKey(e)) snapPoint = findSnapTarget(e);
    else clearSnapTarget();
    g.updateCrossHair(p, e.isAltDown());
  }

  /** The snap target under the mouse */
  protected ControlPoint findSnapTarget(MouseEvent e) {
    return findSnapPoint(e);
  }

  /** Marks a placed point with its label */
  protected void addLabel(Graph g, String label, Point2D pt) {
    addTextMarker(g, label, pt);
  }

  /** Adds the finished pattern to the graph and selects it; the point markers go */
  protected void addPattern(Graph panel, Figure pattern) {
    if (selectionBox != null) {
      panel.removeFigure(selectionBox);
      selectionBox = null;
    }
    panel.clearPending();
    panel.addComponent(pattern);
    panel.select(pattern, false);
  }

  /**
   * Ends a placement: a tool that matches patterns (findPattern) looks for one between the swings
   * at the first and the last point; then the tool is ready for the next pattern.
   */
  protected void finishPlacement() {
    if (firstAnchor != null && secondAnchor != null) {
      DataManager dm = chart.getBarSeries();
      BaseBar b1 = dm.getBarAt(firstAnchor.getTime());
      BaseBar b2 = dm.getBarAt(secondAnchor.getTime());
      if (b1 != null && b2 != null) {
        PatternDrawing pd = findPattern(getRangeForBar(b1), getRangeForBar(b2));
        if (pd != null) addPattern(chart.getMainGraph(), pd);
      }
    }
    resetPoints();
  }

  /** Forgets the placed points and markers, so the next click starts a new pattern */
  protected void resetPoints() {
    step = 0;
    atDefault = false;
    resetState();
    clearSnapTarget();
  }

  /** Matches a pattern between the two swings (r2 null: from r1 to the last bar); null when the tool matches none */
  protected PatternDrawing findPattern(WavePoint r1, WavePoint r2) {
    return null;
  }

  @Override
  protected void startSelectionRect(DrawableArea panel, MouseEvent me) {
    if (chart.isBusy()) return;
    if (FeatureFlags.hasFeature(Enums$Feature.AUTO_HARMONIC) && !isOverChartElement(me)) {
      Point p = toPoint(me);
      // Dragging on empty chart space draws a vertical band on every graph, not a zoom rectangle.
      state = 7;
      for (Graph g : chart.getGraphs()) g.setBand(p.x, 0, 0, panel.getHeight());
    }
    else super.startSelectionRect(panel, me);
  }

  /**
   * The end of a drag over the bars (ZoomTool.doZoom, its ends moved to the swings near them):
   * matches a pattern between the swings at the ends, to the end of the data when it reaches the
   * last bar.
   */
  @Override
  protected void zoomTo(MouseEvent me, BaseBar bar1, BaseBar bar2, boolean lowToHigh) {
    if (!FeatureFlags.hasFeature(Enums$Feature.AUTO_HARMONIC) || bar1 == null) return;
    WavePoint r1 = getRangeForBar(bar1);
    // A selection reaching the last bar leaves r2 null, so the match runs to the end of the data.
    WavePoint r2 = null;
    List bars = chart.getBarSeries().getBars();
    if (bar2 != null && bars.indexOf(bar2) < bars.size() - 1) r2 = getRangeForBar(bar2);
    PatternDrawing pd = findPattern(r1, r2);
    if (pd != null) addPattern(chart.getMainGraph(), pd);
  }

  /** The high or low swing around the bar, whichever spans more bars */
  public WavePoint getRangeForBar(BaseBar b) {
    int idx = chart.getBarSeries().getBars().indexOf(b);
    WavePoint high = buildSwingRange(idx, true);
    WavePoint low = buildSwingRange(idx, false);
    if (high == null) return low;
    if (low == null) return high;
    return high.getBarCount() > low.getBarCount() ? high : low;
  }

  /**
   * The high (or low) swing near the bar: the extreme within about 40 bars around it, with the
   * number of bars either side of it that stay below (above) it.
   */
  public WavePoint buildSwingRange(int idx, boolean high) {
    DataManager dm = chart.getBarSeries();
    List<BaseBar> list = dm.getBars();
    if (list == null || list.isEmpty() || idx < 0 || idx >= list.size()) return null;
    BarData type = dm.getBarData();
    Enums$BarType bt = dm.getBarType();
    int num = 40 / Math.max(1, dm.getBarSize() == null ? 1 : dm.getBarSize().getInterval());
    if (num < 1) num = 1;
    int lidx = Math.max(0, idx - num);
    int ridx = Math.min(list.size() - 1, idx + num);

    int ix = lidx;
    double px = value(list.get(lidx), high, type, bt);
    for (int i = lidx; i <= ridx; i++) {
      double v = value(list.get(i), high, type, bt);
      if (high ? v > px : v < px) {
        px = v;
        ix = i;
      }
    }
    // The bars either side are counted up to the first one beyond the extreme.
    int left = 0;
    for (int i = ix - 1; i >= 0; --i, left++) {
      double v = value(list.get(i), high, type, bt);
      if (high ? v > px : v < px) break;
    }
    int right = 0;
    for (int i = ix + 1; i < list.size(); ++i, right++) {
      double v = value(list.get(i), high, type, bt);
      if (high ? v > px : v < px) break;
    }
    DataContext2 ctx = new DataContext2(chart.getInstrument10(), list, 0, list.size() - 1, type, bt);
    return new WavePoint(ctx, left, right, ix, high);
  }

  private static double value(BaseBar b, boolean high, BarData type, Enums$BarType bt) {
    return high ? b.getHighValue(type, bt) : b.getLowValue(type, bt);
  }

  @Override
  public void destroy() {
    super.destroy();
    firstAnchor = null;
    secondAnchor = null;
  }

  /** The number of points placed so far */
  protected int step = 0;
  protected LinkedPosition firstAnchor, secondAnchor;
  /** The cursors for the first and the second point */
  protected Enums$Cursor initialCursor, secondCursor;
  /** True while the position under the mouse is not a valid next point */
  protected boolean atDefault;

  /** Tells the user, on the chart's window, the message with the title (e.g. that no pattern matched). */
  protected void showMessage(String title, String msg) {
    if (chart.getWindow() != null) chart.getWindow().showInfo(title, msg);
  }
}
