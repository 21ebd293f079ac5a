/*
 * Draws one two-point chart figure, whose class is chosen by the type constant, either by clicking
 * twice or by pressing on empty space and dragging. In the click workflow, placePoint's first
 * click creates and attaches the figure and fixes the anchor; mouse moves then drag the end point,
 * and the second click sets the end and finishes. The drag workflow runs through
 * startSelectionRect, onMouseDrag and onMouseDragEnd under state 6. Both paths share moveEndpoint
 * and finishDrawing, which selects the finished figure and clears figure, anchor and point count.
 * A parsed label can lock the line horizontal or vertical.
 */
package app.chart.tools;

import app.chart2.BaseLineTool;
import app.chart2.ComponentContext;
import app.chart3.PriceGraph;
import app.drawing.LineDrawing;
import app.studies.presets.ExtendedRayPreset;
import app.studies.presets.ProjectionTool;
import app.studies.presets.SlopedTrendTool;
import app.studies.presets.SpeedResistancePreset;
import app.studies.presets.TrendLineVariantPreset;

import annotations.TwoPointCallout;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.Drawable;
import com.melsanex.common.util.GeometryUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$RegressionType;
import com.melsanex.platform.databean.RatioPreset;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.AnalysisComponent;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.geom.Point2D;

import javafx.scene.input.MouseEvent;

/** Tool for drawing two point figures using a multi-point type workflow. */
public class MultiDrawTool extends MultiPointTool
{

  /**
   * Each type code selects the default cursor in the constructor and the figure class in
   * createFigure; an unknown code falls back to LINE's cursor and BaseLineTool.
   */
  public static final int LINE=0;
  public static final int REGRESSION=1;
  public static final int REGRESSION_CHANNEL=2;
  public static final int REGRESSION_CHANNEL_STD=3;
  public static final int FIB_EXTENSION=4;
  public static final int FIB_RETRACEMENT=5;
  public static final int FIB_ARC=6;
  public static final int FIB_CIRCLE=7;
  public static final int FIB_FAN=8;
  public static final int ARROW=9;


  /**
   * The figure being drawn, or null between drawings; the casts below treat it as a Figure, an
   * AnalysisComponent and a LineBasedComponent.
   */
  private Drawable figure=null;
  private int type;
  /**
   * When set, the end point keeps the start point's Y (horizontal) or X (vertical); if both are
   * set, horizontal wins.
   */
  private boolean horizontalLock;
  private boolean verticalLock;

  public MultiDrawTool(CompositeGraph chart, int type)
  {
    super(chart);
    this.horizontalLock = false;
    this.verticalLock = false;
    this.type = type;
    switch (type) {
      case REGRESSION: this.defaultCursor = Enums$Cursor.REGRESSION_CURSOR; break;
      case REGRESSION_CHANNEL: case REGRESSION_CHANNEL_STD: this.defaultCursor = Enums$Cursor.REGRESSION_CHANNEL_CURSOR; break;
      case FIB_EXTENSION: this.defaultCursor = Enums$Cursor.FIB_EXT_CURSOR; break;
      case FIB_RETRACEMENT: this.defaultCursor = Enums$Cursor.FIB_RETRACE_CURSOR; break;
      case FIB_ARC: this.defaultCursor = Enums$Cursor.FIB_ARC_CURSOR; break;
      case FIB_CIRCLE: this.defaultCursor = Enums$Cursor.FIB_CIRCLE_CURSOR; break;
      case FIB_FAN: this.defaultCursor = Enums$Cursor.FIB_FAN_CURSOR; break;
      case ARROW: this.defaultCursor = Enums$Cursor.ARROW_CURSOR; break;
      default: this.defaultCursor = Enums$Cursor.LINE_CURSOR; break;
    }
  }

  @Override
  public void destroy()
  {
    super.destroy();
    this.figure = null;
  }

  @Override
  public void setLabel(String label)
  {
    // An unchanged label returns early and keeps the current locks.
    if (CommonUtil.isEqual((Object)label, (Object)getLabel())) return;
    super.setLabel(label);
    // Both locks reset, so a cleared label leaves them off.
    this.horizontalLock = false;
    this.verticalLock = false;
    if (CommonUtil.isEmpty(label)) return;
    // The label is parsed as a LineDrawing against the main graph only to read its horizontal and
    // vertical flags.
    LineDrawing d = new LineDrawing();
    d.parse(label, chart.getMainGraph());
    this.horizontalLock = d.isHorizontal();
    this.verticalLock = d.isVertical();
  }

  @Override
  public void reset()
  {
    super.reset();
    // An unfinished figure that is still attached is removed from its graph and from the model, so
    // a cancelled drawing leaves nothing behind.
    if (figure != null && !((Figure)figure).isDestroyed()) {
      AnalysisComponent c = (AnalysisComponent)figure;
      Graph g = c.getGraph();
      g.removeFigure(c);
      g.deleteFigureFromModel(c);
      g.repaint();
    }
    this.figure = null;
    this.dragStart = null;
  }

  @Override
  public void placePoint(Graph graph, Point2D point, MouseEvent e)
  {
    // pointCount counts the clicks of the current drawing; with no figure in progress, the click
    // always counts as the first.
    pointCount++;
    if (figure == null) pointCount = 1;

    // A click on a panel other than the figure's graph is ignored.
    if (figure != null && getPanelAt(e) != ((AnalysisComponent)figure).getGraph()) return;
    if (pointCount == 1) {
      draggingFlag = true;
      // The start is kept as the graph's anchor and is turned back into a point with
      // anchor.getPoint(graph) on each update.
      anchor = graph.toAnchor(point);
      // A figure left over while the count restarts at 1 is removed from the model before the new
      // one replaces it.
      if (figure != null) graph.deleteFigureFromModel((Figure)figure);
      // The new figure starts with zero length, with both ends at the click.
      figure = createFigure(graph, point, point);
      registerComponent((LineBasedComponent)figure);
      graph.attachFigure((Figure)figure);
      graph.repaint();
    }
    else {
      figure.setStartPoint(anchor.getPoint(graph));
      // The lock moves the clicked point itself onto the start's row or column before it becomes
      // the end point.
      if (horizontalLock) point.setLocation(point.getX(), figure.getStartPoint().getY());
      else if (verticalLock) point.setLocation(figure.getStartPoint().getX(), point.getY());
      figure.setEndPoint(point);
      // Holding Alt on the finishing click leaves the figure highlighted.
      finishDrawing(graph, e.isAltDown());
      repaint();
    }
  }

  @Override
  protected void startSelectionRect(DrawableArea area, MouseEvent e)
  {
    // Only a Graph can host the figure; any other area gets the inherited behaviour.
    if (!(area instanceof Graph)) {
      super.startSelectionRect(area, e);
      return;
    }
    Graph g = (Graph)area;

    Point2D p = toPoint(e);
    // A current snap point replaces the raw press location.
    if (snapPoint != null) p = snapPoint.toPoint2D();
    // Pressing on an existing figure or handle keeps the inherited behaviour. Empty space starts
    // drawing by drag, and the figure is created on the first drag event.
    if (!g.containsFigureAt(p) && !g.containsHandleAt(p)) {
      draggingFlag = true;
      dragStart = p;
      state = 6; // drawing by dragging
      figure = null;
    }
    else super.startSelectionRect(area, e);
  }

  @Override
  public void onMouseDrag(MouseEvent e)
  {
    if (state != 6) {
      super.onMouseDrag(e);
      return;
    }
    if (!draggingFlag) return;
    Graph graph = (Graph)getPanelAt(e);

    // Two points are kept: point may be snapped, locked or rotated, while cursorPoint keeps the
    // raw mouse position for the steep-line cases below.
    Point2D point = toPoint(e);
    Point2D cursorPoint = toPoint(e);

    // When hasModifierKey is true, the snap target is cleared instead of snapping.
    if (hasModifierKey(e)) clearSnapTarget();
    else {
      ControlPoint cp = findSnapPoint(e);
      if (cp != null) point = cp.toPoint2D();
    }

    // During a drag, the lock is applied against the press point.
    if (dragStart != null) {
      if (horizontalLock) point.setLocation(point.getX(), dragStart.getY());
      else if (verticalLock) point.setLocation(dragStart.getX(), point.getY());
    }

    // The first drag event creates the figure from the press point to the current point.
    if (figure == null) {
      anchor = graph.createAnchor(dragStart);
      figure = createFigure(graph, dragStart, point);
      registerComponent((LineBasedComponent)figure);
      graph.attachFigure((Figure)figure);
      graph.repaint();
    }
    else {
      Point2D sp = anchor.getPoint(graph);
      Point2D ep = figure.getEndPoint();

      // snap to increments of angle step
      if (e.isShiftDown() && (!e.isControlDown() && !e.isMetaDown())) {
        double angle = GeometryUtil.getAngle(sp, point);
        // The rotation is the rounded angle minus the current one, so an angle of 37 rounded to 30
        // rotates the point by -7 about the start.
        double angleTarget = CommonUtil.round(angle, angleStep) - angle;
        Point2D target = point;
        point = GeometryUtil.rotate(target, sp, angleTarget);
      }
      else if ((e.isControlDown() || e.isMetaDown()) && !e.isShiftDown()) { // Extend
        // Extend keeps the line's current slope through the start point. With slope 0.5 and
        // leftInt 0, a cursor x of 40 gives y 20.
        double slope = GeometryUtil.getSlope(sp, ep);
        double leftInt = sp.getY() - slope * sp.getX();
        double x = point.getX();
        double y = slope * x + leftInt;
        // if nearly vertical then just use 90 degrees
        if (slope > 50 || slope < -50) {
          y = cursorPoint.getY();
          x = sp.getX();
        }
        else if (slope > 1 || slope < -1) { // steeper than 45 degrees, use cursor line
          y = cursorPoint.getY();
          x = (y - leftInt) / slope;
        }
        point = newPoint(x, y);
      }
      moveEndpoint(point);
    }

  }

  @Override
  public void onMouseDragEnd(MouseEvent e)
  {
    if (state == 6) {
      // The figure's own graph is preferred over the panel under the mouse, because the drag may
      // end over another panel.
      finishDrawing(figure != null ? ((AnalysisComponent)figure).getGraph() : getPanelAt(e), e.isAltDown());
      repaint();
    }
    else super.onMouseDragEnd(e);
  }

  @Override
  public void onMouseMove(MouseEvent e)
  {
    super.onMouseMove(e);
    if (!draggingFlag) return;
    // Moves over a panel other than the figure's graph leave the figure unchanged.
    if (figure != null && getPanelAt(e) != ((AnalysisComponent)figure).getGraph()) return;

    Point2D point =  toPoint(e);
    if (hasModifierKey(e)) clearSnapTarget();
    else {
      ControlPoint cp = findSnapPoint(e);
      if (cp != null) point = cp.toPoint2D();
    }

    moveEndpoint(point);
  }

  private void moveEndpoint(Point2D point)
  {
    // Does nothing before the figure exists; the start is re-read from the anchor on every call,
    // and the lock is applied against that start.
    if (figure == null) return;
    Graph graph = ((AnalysisComponent)figure).getGraph();
    figure.setStartPoint(anchor.getPoint(graph));
    if (horizontalLock) point.setLocation(point.getX(), figure.getStartPoint().getY());
    else if (verticalLock) point.setLocation(figure.getStartPoint().getX(), point.getY());
    figure.setEndPoint(point);
    // ComponentContext figures recompute their layout after each end point change.
    if (figure instanceof ComponentContext) ((ComponentContext)figure).updateLayout();
    ((Figure)figure).setEnabled(true);
    graph.repaint();
  }

  private void finishDrawing(DrawableArea container, boolean highlight)
  {
    if (figure == null) return;

    // With highlight set, BaseLineTool and ComponentContext figures are marked highlighted.
    if (highlight && figure instanceof BaseLineTool) ((BaseLineTool)figure).setHighlighted(true);
    if (figure instanceof ComponentContext) {
      ((ComponentContext)figure).updateLayout();
      if (highlight) ((ComponentContext)figure).setHighlighted(true);
    }
    ((Figure)figure).setEnabled(true);
    container.repaint();

    // The figure is refreshed and selected on its container and then released by this tool, so the
    // next click starts a new drawing.
    container.refreshFigure((Figure)figure);
    container.selectFigure((Figure)figure, false);
    figure = null;
    clearSnapTarget();
    if (container instanceof PriceGraph) {
      PriceGraph pg = (PriceGraph)container;
      // A PriceGraph that reports it needs a repaint gets a deferred one.
      if (pg.needsRepaint()) pg.repaintLater();
    }
    // Clearing these resets the tool, so the next press or click begins a new figure.
    draggingFlag = false;
    anchor = null;
    pointCount = 0;
  }

  /**
   * Builds the figure for the type between two points; the ratio-based types get the app's default
   * colours first.
   */
  private Drawable createFigure(Graph graph, Point2D start, Point2D end)
  {
    Drawable d = null;
    switch (type) {
      case LINE:
        d = new BaseLineTool(graph, start, end);
        break;
      case REGRESSION:
        d = new ComponentContext(graph, start, end);
        break;
      case REGRESSION_CHANNEL:
        d = new ComponentContext(graph, start, end);
        ((ComponentContext)d).getRegressionSettings().setType(Enums$RegressionType.CHANNEL);
        break;
      case REGRESSION_CHANNEL_STD:
        d = new ComponentContext(graph, start, end);
        ((ComponentContext)d).getRegressionSettings().setType(Enums$RegressionType.CHANNEL_STD);
        ((ComponentContext)d).getRegressionSettings().setStdDevMultiplier(1.281552); // default
        break;
      case FIB_EXTENSION:
        d = new SpeedResistancePreset(graph, start, end);
        ((SpeedResistancePreset)d).getSettings().setColor1(AppSettings.getDefaultColor1());
        ((SpeedResistancePreset)d).getSettings().setColor2(AppSettings.getDefaultColor2());
        // Where a default ratio preset exists for the figure's ratio type, it is applied over
        // those colours.
        RatioPreset p1=RatioPreset.getDefault(((SpeedResistancePreset)d).getRatioType());
        if (p1!=null) p1.apply(((SpeedResistancePreset)d).getSettings());
        break;
      case FIB_RETRACEMENT:
        d = new ExtendedRayPreset(graph, start, end);
        ((ExtendedRayPreset)d).getSettings().setColor1(AppSettings.getDefaultColor1());
        ((ExtendedRayPreset)d).getSettings().setColor2(AppSettings.getDefaultColor2());
        RatioPreset p2=RatioPreset.getDefault(((ExtendedRayPreset)d).getRatioType());
        if (p2!=null) p2.apply(((ExtendedRayPreset)d).getSettings());
        break;
      case FIB_ARC:
        d = new SlopedTrendTool(graph, start, end);
        ((SlopedTrendTool)d).getSettings().setColor1(AppSettings.getDefaultColor1());
        ((SlopedTrendTool)d).getSettings().setColor2(AppSettings.getDefaultColor2());
        RatioPreset p3=RatioPreset.getDefault(((SlopedTrendTool)d).getRatioType());
        if (p3!=null) p3.apply(((SlopedTrendTool)d).getSettings());
        break;
      case FIB_CIRCLE:
        d = new ProjectionTool(graph, start, end);
        ((ProjectionTool)d).getSettings().setColor1(AppSettings.getDefaultColor1());
        ((ProjectionTool)d).getSettings().setColor2(AppSettings.getDefaultColor2());
        RatioPreset p4=RatioPreset.getDefault(((ProjectionTool)d).getRatioType());
        if (p4!=null) p4.apply(((ProjectionTool)d).getSettings());
        break;
      case FIB_FAN:
        d = new TrendLineVariantPreset(graph, start, end);
        ((TrendLineVariantPreset)d).getSettings().setColor1(AppSettings.getDefaultColor1());
        ((TrendLineVariantPreset)d).getSettings().setColor2(AppSettings.getDefaultColor2());
        RatioPreset p5=RatioPreset.getDefault(((TrendLineVariantPreset)d).getRatioType());
        if (p5!=null) p5.apply(((TrendLineVariantPreset)d).getSettings());
        break;
      case ARROW:
        d = new TwoPointCallout(graph, start, end);
        break;
      default:
        d = new BaseLineTool(graph, start, end);
        break;
    }
    return d;
  }

}
