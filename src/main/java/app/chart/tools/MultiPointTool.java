package app.chart.tools;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.geom.Point2D;

import javafx.scene.input.MouseEvent;

/**
 * A tool that draws a figure from points the user places one click at a time. The first point
 * is kept as an anchor in chart terms, so it stays put if the chart scrolls while drawing.
 */
public class MultiPointTool extends CallbackTool
{
  // The number of points placed so far and the first of them
  protected int pointCount = 0;
  protected LinkedPosition anchor;
  // Lines drawn with the shift key held snap to multiples of this angle, in degrees
  protected double angleStep = 15;

  public MultiPointTool(CompositeGraph chart)
  {
    super(chart, Enums$Cursor.DEFAULT, null);
  }

  public MultiPointTool(CompositeGraph chart, Enums$Cursor cursor)
  {
    super(chart, cursor, null);
  }

  /** True when the point is within the plotted area of the graph. */
  protected boolean isNearGraph(Graph g, Point2D p)
  {
    return g != null && g.getPlotBounds().contains(p);
  }

  /** Places a point of the figure; the first one becomes the anchor. */
  public void placePoint(Graph graph, Point2D point, MouseEvent e)
  {
    pointCount++;
    if (pointCount == 1) anchor = graph.toPosition(point);
    onPointPlaced(graph, point);
  }

  /** Called after each point is placed; the drawing tools build their figure here. */
  protected void onPointPlaced(Graph graph, Point2D p)
  {
    graph.repaint();
  }

  @Override
  public void onMouseClick(MouseEvent e)
  {
    DrawableArea area = getPanelAt(e);
    if (!(area instanceof Graph)) return;
    Graph g = (Graph)area;
    Point2D p = snapPoint != null && !hasModifierKey(e) ? snapPoint.getPoint() : toGraphPoint(e, g);
    if (!isNearGraph(g, p)) return;
    placePoint(g, p, e);
  }

  @Override
  public void reset()
  {
    super.reset();
    pointCount = 0;
    anchor = null;
  }
}
