package app.chart.tools;

import app.bars2.BaseBar;
import app.chart.ChartPanel;

import com.melsanex.common.ui.fx.CursorProvider;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;

/**
 * Base of the tools that work with the mouse on a chart: it finds the graph under the mouse,
 * snaps the mouse to the open, high, low or close of the bar under it, and goes back to the
 * chart's default tool when the tool is done.
 */
public class ChartMouseTool extends InputHandlerBase
{
  /** How near, in pixels, the mouse must be to a bar's price to snap to it. */
  protected static final int SNAP_DISTANCE = 8;

  protected final CompositeGraph chart;
  protected Enums$Cursor defaultCursor;
  // What the tool is doing, e.g. selecting, moving or drawing
  protected int state = 0;
  protected Point2D dragStart;
  protected boolean draggingFlag = false;
  protected ControlPoint snapPoint;
  protected int clickCount = 0;
  private String label;

  public ChartMouseTool(CompositeGraph chart)
  {
    this(chart, Enums$Cursor.DEFAULT);
  }

  public ChartMouseTool(CompositeGraph chart, Enums$Cursor cursor)
  {
    super(chart);
    this.chart = chart;
    this.defaultCursor = cursor == null ? Enums$Cursor.DEFAULT : cursor;
    setCursor(this.defaultCursor);
  }

  /** The key of the defaults the drawings of this tool are made with. */
  public String getLabel()
  {
    return label;
  }

  public void setLabel(String label)
  {
    this.label = label;
  }

  @Override
  public CursorProvider getCursorAt(MouseEvent e)
  {
    return defaultCursor;
  }

  public void revertToDefaultCursor()
  {
    setCursor(defaultCursor);
  }

  /** A reset (the tool attached, the mouse back on the chart) shows the tool's own cursor. */
  @Override
  public void resetCursor(MouseEvent mp)
  {
    setCursor(getCursorAt(mp));
  }

  /** The graph of the chart under the mouse, or null. */
  public DrawableArea getPanelAt(MouseEvent e)
  {
    if (chart == null) return null;
    for (Object o : chart.getGraphs()) {
      Graph g = (Graph)o;
      Node n = g.getNode();
      if (n == null || n.getScene() == null) continue;
      Bounds b = n.localToScene(n.getBoundsInLocal());
      if (b.contains(e.getSceneX(), e.getSceneY())) return g;
    }
    return null;
  }

  /** The mouse location in the graph under it. */
  protected Point2D toGraphPoint(MouseEvent e, DrawableArea area)
  {
    if (area instanceof Graph && ((Graph)area).getNode() != null) {
      javafx.geometry.Point2D p = ((Graph)area).getNode().sceneToLocal(e.getSceneX(), e.getSceneY());
      return new Point2D.Double(p.getX(), p.getY());
    }
    return toPoint(e);
  }

  /** True when the mouse is over a figure or a handle of the graph under it. */
  protected boolean isOverChartElement(MouseEvent e)
  {
    DrawableArea area = getPanelAt(e);
    if (area == null) return false;
    Point2D p = toGraphPoint(e, area);
    return area.getFigureAt(p) != null || area.getResizePointAt(p) != null;
  }

  /** A modifier key turns snapping off. */
  protected boolean hasModifierKey(MouseEvent e)
  {
    return e.isControlDown() || e.isMetaDown();
  }

  protected boolean allowsSnap()
  {
    return true;
  }

  /**
   * The open, high, low or close of the bar under the mouse that is nearest to it, when within
   * SNAP_DISTANCE pixels.
   */
  protected ControlPoint findSnapPoint(MouseEvent e)
  {
    DrawableArea area = getPanelAt(e);
    if (!(area instanceof Graph)) return null;
    Graph g = (Graph)area;
    Point2D p = toGraphPoint(e, g);
    BaseBar bar = g.getBarAt((int)Math.round(p.getX()));
    if (bar == null) return null;
    double x = g.toX(bar.getStartTime());
    float[] prices = { bar.getOpen(), bar.getHigh(), bar.getLow(), bar.getClose() };
    ControlPoint best = null;
    double bestDist = SNAP_DISTANCE;
    for (float price : prices) {
      double y = g.toY(price);
      double d = Math.abs(y - p.getY());
      if (d <= bestDist) {
        bestDist = d;
        best = new ControlPoint(x, y, bar.getStartTime(), price);
      }
    }
    return best;
  }

  protected void clearSnapTarget()
  {
    snapPoint = null;
  }

  @Override
  public void onMouseMove(MouseEvent e)
  {
    if (!allowsSnap() || hasModifierKey(e)) { clearSnapTarget(); return; }
    snapPoint = findSnapPoint(e);
  }

  /** The time (x) and value (y) under the pixel location on the main graph. */
  protected Point2D toDataPoint(double x, double y)
  {
    Graph g = chart == null ? null : chart.getMainGraph();
    return g == null ? new Point2D.Double(x, y) : g.toDataPoint(x, y);
  }

  /** The pixel point a shape is anchored at (the shapes convert it to their chart positions) */
  protected Point2D toAnchorPoint(double x, double y)
  {
    return new Point2D.Double(x, y);
  }

  /** The text of the key in the user's language */
  protected String localize(String key)
  {
    return Enums.localize(key);
  }

  protected String getMessage(String key)
  {
    return localize(key);
  }

  protected Point2D newPoint(double x, double y)
  {
    return new Point2D.Double(x, y);
  }

  protected Point2D makePoint(double x, double y)
  {
    return new Point2D.Double(x, y);
  }

  /** Starts a selection rectangle (marquee) at the mouse in the area. */
  protected void startSelectionRect(DrawableArea area, MouseEvent e)
  {
    if (area == null) return;
    Point2D p = toGraphPoint(e, area);
    area.clearSelection();
    area.startMarquee((int)p.getX(), (int)p.getY(), 0, 0);
    dragStart = p;
  }

  /** Zooms the chart to the times the selection rectangle spans, then takes the rectangle away. */
  protected void zoomToSelection(MouseEvent e)
  {
    DrawableArea area = getPanelAt(e);
    if (area == null) return;
    Rectangle2D r = area.getMarqueeBounds();
    area.clearMarquee();
    area.requestRepaint();
    if (!(area instanceof Graph) || r == null || r.getWidth() < 2) return;
    Graph g = (Graph)area;
    long start = g.toTime(r.getMinX()), end = g.toTime(r.getMaxX());
    if (end > start) chart.zoomToRange(start, end, chart.getBarSize(), (int)((end - start) / 60000L));
  }

  public void refresh()
  {
    if (chart != null) chart.repaint();
  }

  public void repaint()
  {
    refresh();
  }

  /** Goes back to the chart's default tool. */
  public void resetTool()
  {
    ChartPanel cp = chart == null ? null : chart.getListener();
    if (cp != null) cp.resetTool();
  }

  /** Ends what the tool was doing and hands the chart back to the default tool. */
  protected void finish()
  {
    state = 0;
    draggingFlag = false;
    dragStart = null;
    clickCount = 0;
    clearSnapTarget();
    revertToDefaultCursor();
    resetTool();
  }

  @Override
  public void reset()
  {
    state = 0;
    draggingFlag = false;
    dragStart = null;
    clickCount = 0;
    clearSnapTarget();
  }
}
