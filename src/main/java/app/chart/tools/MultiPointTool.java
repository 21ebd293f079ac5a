package app.chart.tools;

import com.melsanex.platform.common.Enums$Cursor;

import com.melsanex.platform.ui.draw.AbstractDrawable;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.common.ui.fx.CursorProvider;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.component.AnalysisComponent;
import com.melsanex.platform.ui.draw.component.graph.LabeledCircleComponent;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.AnchorPoint;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.input.MouseEvent;

/**
 * A tool that draws a figure from points the user places one click at a time. The first point
 * is kept as an anchor in chart terms, so it stays put if the chart scrolls while drawing.
 */
public class MultiPointTool extends CallbackTool
{
  // The number of points placed so far and the first of them
  protected int pointCount = 0;
  protected AnchorPoint anchor;
  // Lines drawn with the shift key held snap to multiples of this angle, in degrees
  protected double angleStep = 15;
  // The cursor shown while the first point is placed
  protected Enums$Cursor firstCursor;
  // True from the first point until the figure is done
  protected boolean placing = false;
  // The figure being drawn, shown on the graph while its points are placed
  protected AnalysisComponent pendingComponent;
  // What a drag does (the drawing tools set their own states) and where it started
  protected int dragState = 0;
  protected Point pressPoint;
  // The numbered labels marking the points placed so far, and the graph they are shown on
  private final List<AbstractDrawable> pointLabels = new ArrayList<>();
  private Graph labelGraph;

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

  /** Places a point of the figure; the drawing tools count the points and keep the anchor. */
  public void placePoint(Graph graph, Point2D point, MouseEvent e)
  {
    onPointPlaced(graph, point);
  }

  /** Called after each point is placed; the drawing tools build their figure here. */
  protected void onPointPlaced(Graph graph, Point2D p)
  {
    graph.repaint();
  }

  /** While the points of a figure are placed, a press waits for its click, which places the next point. */
  @Override
  public void onMousePressed(MouseEvent e)
  {
    if (pointCount > 0) return;
    super.onMousePressed(e);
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
  public CursorProvider getCursorAt(MouseEvent e)
  {
    if (firstCursor != null && pointCount == 0) return firstCursor;
    return super.getCursorAt(e);
  }

  /** The pixel location of the mouse */
  protected Point getPoint(MouseEvent e)
  {
    return toPoint(e);
  }

  /** The graph (or other area) under the mouse */
  protected DrawableArea getArea(MouseEvent e)
  {
    return getPanelAt(e);
  }

  /** True when the mouse position is taken as it is, without snapping to a bar */
  protected boolean isSnapDisabled(MouseEvent e)
  {
    return !allowsSnap() || hasModifierKey(e);
  }

  protected void clearSnap()
  {
    clearSnapTarget();
  }

  /** The bar price near the mouse that a point snaps to, or null */
  protected ControlPoint findControlPoint(MouseEvent e)
  {
    snapPoint = findSnapPoint(e);
    return snapPoint;
  }

  public void onMouseDragged(MouseEvent e)
  {
    onMouseDrag(e);
  }

  public void onMouseReleased(MouseEvent e)
  {
    onMouseDragEnd(e);
  }

  /** Forgets the clicks counted so far */
  protected void resetClickTracking()
  {
    clickCount = 0;
  }

  /** Gives the figure being drawn the defaults of the tool */
  protected void prepareComponent(Figure f)
  {
    registerComponent(f);
  }

  /** Marks a placed point with its number until the figure is done */
  protected void addLabel(Graph graph, String text, Point2D p)
  {
    if (graph == null || p == null) return;
    LabeledCircleComponent label = new LabeledCircleComponent(graph, text);
    label.setLocation(p);
    graph.addOverlay(label);
    pointLabels.add(label);
    labelGraph = graph;
    graph.repaintRegion(label.getBounds());
  }

  private void clearLabels()
  {
    if (labelGraph != null) {
      for (AbstractDrawable d : pointLabels) labelGraph.removeOverlay(d);
      labelGraph.repaint();
    }
    pointLabels.clear();
    labelGraph = null;
  }

  /**
   * Stops placing points: the figure drawn so far stays on the graph as it is and the tool starts
   * afresh.
   */
  protected void cancel()
  {
    placing = false;
    pendingComponent = null;
    pressPoint = null;
    dragState = 0;
    pointCount = 0;
    clearLabels();
  }

  @Override
  public void reset()
  {
    super.reset();
    cancel();
    pointCount = 0;
    anchor = null;
  }
}
