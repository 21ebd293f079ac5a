/*
 * Draws a rotatable grid of rows by columns of equal squares, sized and turned by three handles.
 * Start and end handles fix the first cell's edge, and the side handle lies in that edge's
 * direction, columns times its length from start. Dragging any handle repositions the others in
 * onResizeDrag. onPointsChanged then rebuilds the SquareSegment cells, which drawOverlay paints
 * and hitTestPoints tests, and sets the component bounds from them. preInit must create the
 * handles before any method that reads them runs.
 */
package app.drawing.gann;

import java.awt.Paint;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import chart.ComponentSettingsDialog;
import chart.GannGridPage;
import chart.resize.GraphResizePoint;
import chart.resize.LabelResizePoint;
import chart.style.DrawingSettings;
import app.drawing.ComponentModel;

import com.melsanex.common.ui.Configurable;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.AnchorPoint;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;
import com.melsanex.platform.ui.draw.component.ResizePointTransform;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RotatableSquare extends LineBasedComponent implements Configurable, ResizePointTransform {
  /**
   * Makes only the first onDeselected call place the side handle.
   */
  private boolean initialized = false;
  /**
   * Cells built by onPointsChanged; the field is swapped for a new list rather than altered in
   * place, so readers that copy it to a local first iterate one consistent set.
   */
  private List segments = new ArrayList();

  private LabelResizePoint startPoint;
  private LabelResizePoint endPoint;
  private LabelResizePoint sidePoint;

  /**
   * Minimum distance in drawing units between start and end handles; the side handle must stay at
   * least this times the column count from start.
   */
  static final int SPACING = 45;
  
  public RotatableSquare(DrawableArea area) {
    this((Graph)area, new Point2D.Double(0, 100), new Point2D.Double(100, 0));
  }
  
  public RotatableSquare(app.drawing.RotatableSquare settings, Graph graph) {
    super(settings, graph, Enums$Feature.GANN);
  }
  
  public RotatableSquare(Graph graph, Point2D start, Point2D end) {
    super(new app.drawing.RotatableSquare(graph.toCoordinate(start), graph.toCoordinate(end), 2, 2), graph, Enums$Feature.GANN);
  }

  /**
   * Drops the handle references after the base teardown has run.
   */
  public synchronized void destroy() {
    super.destroy();
    this.sidePoint = null;
    this.endPoint = null; 
    this.startPoint = null;
  }

  public String getTypeName() {
    return getString("CMP_ROTATABLE_SQUARE");
  }

  @Override
  public ComponentSettingsDialog createPopupMenu() {
    return new GannGridPage(this);
  }

  @Override
  public boolean isMovable2() {
    return true;
  }

  /**
   * Creates and registers the three handles; start and end follow the START and END coordinates,
   * while the side handle is given no coordinate kind.
   */
  @Override
  protected void preInit() {
    ensureResizePoints();
    startPoint = new LabelResizePoint(this, Enums$Coordinate.START, true);
    endPoint = new LabelResizePoint(this, Enums$Coordinate.END, true);
    sidePoint = new LabelResizePoint(this, true);
    addResizePoints(new ResizePoint[] {startPoint, endPoint, sidePoint});
  }

  public void populateContextMenu(javafx.scene.control.ContextMenu menu, java.awt.Point p) {
    addCommonItems(menu);
    addActionMenuItem(menu, Action.SHOW_INFO);
    addActionMenuItem(menu, Action.SHOW_FILL);
    super.populateContextMenu(menu, p);
  }
    
  /**
   * Cells are stroked with the stroke built from the line style, then the base overlay is drawn
   * over them; nothing is drawn when settings or segments are absent.
   */
  protected void drawOverlay(Graphics2D gfx) {
    app.drawing.RotatableSquare settings = getSettings();
    List segments = this.segments;
    if (settings == null || segments == null) return;
    gfx.setStroke(UIUtil.createStroke(settings.getLineStyle(), handled));
    for (Iterator it = segments.iterator(); it.hasNext();) {
      ((SquareSegment)it.next()).draw(gfx);
    }
    super.drawOverlay(gfx);
  }

  /**
   * A hit on any cell returns true before the base test runs; the bounds check comes first as a
   * cheap reject.
   */
  public boolean hitTestPoints(double ux, double uy) {
    if (!getBounds().contains(ux, uy)) return false;
    // Test if point intersects one of the shapes segments
    // We need to check all segments rather than just bounds so we can allow clicking in the
    // center of the shape
    List segments = this.segments;
    if (segments != null) {
      for(Iterator it = segments.iterator(); it.hasNext();) {
        if (((SquareSegment)it.next()).isHit(ux, uy)) return true;
      }
    }
    return super.hitTestPoints(ux, uy);
  }

  /**
   * Pairs each handle with another: start gives end, end and side give start, and any other point
   * gives null.
   */
  public ResizePoint transform(ResizePoint pt) {
    if (pt == startPoint) return endPoint;
    else if (pt == endPoint || pt == sidePoint) return startPoint;
    else return null;
  }

  public void setPoints(Point2D p0, Point2D p1) {
    startPoint.setLocation(p0);
    endPoint.setLocation(p1);
  }

  public Point2D getEndPoint() {
    return endPoint.getLocation();
  }

  public void setEndPoint(Point2D pt) {
    endPoint.setLocation(pt);
  }

  public Point2D getStartPoint() {
    return startPoint.getLocation();
  }

  public void setStartPoint(Point2D pt) {
    startPoint.setLocation(pt);
  }
  
  /**
   * On the first deselection only, the side handle is placed from the current start and end
   * handles.
   */
  public synchronized void onDeselected() {
    super.onDeselected();
    if (!initialized) {
      updateSidePoint();
      initialized = true;
    }
  }

  /**
   * Keeps the handles consistent while one is dragged. Dragging start or end holds them at least
   * SPACING apart and moves the side handle to columns times their distance along their direction;
   * dragging the side handle holds it at least SPACING times columns from start and puts end at a
   * columns-th of that distance in the same direction.
   */
  public void onResizeDrag(ResizePoint pt) {
    super.onResizeDrag(pt);
    int cols = getSettings().getColumns(); 
    if (pt == endPoint || pt == startPoint) {
      double length = GeometryUtil.distance(
          startPoint.getLocation(), endPoint.getLocation());
      // Pushes the dragged handle back out along its direction from the other one. With start (0,
      // 0) and end dragged to (30, 0), 30 is under 45, so end becomes (45, 0); with 2 columns the
      // side handle then goes to (90, 0).
      if (length < SPACING) {
        GraphResizePoint p = (pt == endPoint ? startPoint : endPoint);
        double angle = GeometryUtil.angle(p.getLocation(), pt.getLocation());
        Point2D p1 = createPoint(p.getX() + SPACING, p.getY());
        Point2D p2 = GeometryUtil.rotate(p1, p.getLocation(), angle);
        pt.setLocation(p2);
        length = SPACING;
      }

      // Compute angle of start and end points to preserve it
      double angle = GeometryUtil.angle(startPoint.getLocation(), endPoint.getLocation());

      // Offset from the start point by the column distance
      Point2D p1 = createPoint(startPoint.getX() + length * cols, startPoint.getY());
      
      // Update sidePoint
      sidePoint.setLocation(GeometryUtil.rotate(p1, startPoint.getLocation(), angle));
      sidePoint.updateCoordinate();
    } else if (pt == sidePoint) {
      double length = GeometryUtil.distance(startPoint.getLocation(), sidePoint.getLocation());
      // With 2 columns the floor is 90: a side handle dragged to distance 60 is pushed out to 90,
      // and end then lands 45 from start.
      if (length < SPACING * cols) {
        // Sides cannot move closer than cols * SPACING
        double angle = GeometryUtil.angle(startPoint.getLocation(), pt.getLocation());
        Point2D p1 = createPoint(startPoint.getX() + SPACING * cols, startPoint.getY());
        Point2D p = GeometryUtil.rotate(p1, startPoint.getLocation(), angle);
        pt.setLocation(p);
        length = SPACING * cols;
      }
      
      // Place end point along the angle of the side point
      double angle = GeometryUtil.angle(startPoint.getLocation(), sidePoint.getLocation());
      Point2D p1 = createPoint(startPoint.getX() + length / cols, startPoint.getY());
      endPoint.setLocation(GeometryUtil.rotate(p1, startPoint.getLocation(), angle));
      endPoint.updateCoordinate();
    }

    // Each branch already synced the handle it moved; this syncs the dragged one before the cells
    // are rebuilt.
    pt.updateCoordinate();
    onPointsChanged();
  }

  public app.drawing.RotatableSquare getSettings() {
    return (app.drawing.RotatableSquare)super.getDataModel();
  }
  
  /**
   * After loading, gives the side handle a fresh anchor, syncs start and end, and derives the side
   * handle from them; the closing onDeselected call also sets the initialized flag.
   */
  public void onLoaded() {
    sidePoint.setCustomPoint(new AnchorPoint());
    startPoint.updateCoordinate();
    endPoint.updateCoordinate();
    updateSidePoint();
    onDeselected();
  }
  
  /**
   * Places the side handle columns times the start-to-end distance from start, in the start-to-end
   * direction: start (0, 0), end (50, 0) and 3 columns give (150, 0).
   */
  private void updateSidePoint() {
    int cols = getSettings().getColumns();
    double length = GeometryUtil.distance(startPoint.getLocation(), endPoint.getLocation());
    double angle = GeometryUtil.angle(startPoint.getLocation(), endPoint.getLocation());
    Point2D p = createPoint(startPoint.getX() + length * cols, startPoint.getY());
    p = GeometryUtil.rotate(p, startPoint.getLocation(), angle); 
    sidePoint.setLocation(p);
    sidePoint.updateCoordinate();
  }

  /**
   * Rebuilds the cells row by row: each cell is the square on the current edge, and the next edge
   * comes from reflecting start through end, so cells chain along the edge direction. Each new row
   * begins on the far edge of the previous row's first cell. Nothing changes while the graph or
   * settings are absent or the graph is not ready.
   */
  @Override
  protected void onPointsChanged() {
    Graph graph = getGraph();
    app.drawing.RotatableSquare settings = getSettings();
    if (graph == null || settings == null || !graph.isReady()) return;
    List segments = new ArrayList();
    int rows = settings.getRows();
    int cols = settings.getColumns();
    Point2D startPoint = this.startPoint.getLocation();
    Point2D endPoint = this.endPoint.getLocation();
    Point2D p1, p2, p3, p4;
    for(int row = 0; row < rows; row++) {
      p1 = startPoint;
      p2 = endPoint;
      for(int col = 0; col < cols; col++) {
        // Add the square for this cell
        p3 = GeometryUtil.rotate(endPoint, startPoint, settings.isInvert() ? -Math.PI/2 : Math.PI/2);
        p4 = GeometryUtil.rotate(startPoint, endPoint, settings.isInvert() ? Math.PI/2 : -Math.PI/2);
        segments.add(new SquareSegment(this, startPoint, endPoint, p3, p4));
        // A half turn of start about end: start (0, 0) and end (10, 0) give (20, 0), so the next
        // edge runs from (10, 0) to (20, 0).
        p3 = GeometryUtil.rotate(startPoint, endPoint, Math.PI);
        startPoint = endPoint;
        endPoint = p3;
      }
      // Quarter turns of the row's first edge about its own ends give that cell's far corners,
      // which become the next row's first edge.
      startPoint = GeometryUtil.rotate(p2, p1, settings.isInvert() ? -Math.PI/2 : Math.PI/2);
      endPoint = GeometryUtil.rotate(p1, p2, settings.isInvert() ? Math.PI/2 : -Math.PI/2);
    }
    this.segments = segments;
    
    // Needs at least one cell, so rows and columns must each be 1 or more or get(0) throws; the
    // union then grows to cover every cell and all three handle boxes.
    java.awt.Rectangle bounds = (java.awt.Rectangle)((SquareSegment)segments.get(0)).bounds.clone();
    for (Iterator it = segments.iterator(); it.hasNext();) {
      Rectangle b = ((SquareSegment)it.next()).bounds;
      bounds = bounds.union(b);
    }
    Rectangle2D.union(bounds, this.startPoint.getHandleBounds(), bounds);
    Rectangle2D.union(bounds, this.endPoint.getHandleBounds(), bounds);
    Rectangle2D.union(bounds, this.sidePoint.getHandleBounds(), bounds);
    setBounds(toPaddedRectangle(
        bounds.getX(), bounds.getMaxX(), bounds.getY(), bounds.getMaxY()));
    // The offset is minus half the bounds' size: 200 wide by 100 high gives (-100, -50).
    setOffsetValue(-1 * getBounds().getWidth() / 2, -1 * getBounds().getHeight() / 2);
  }

  public ComponentModel getDataModel() {
    return getSettings();
  }

  public DrawingSettings getData() {
    return getSettings();
  }

	/** The paint of the square's lines: the line colour of its settings, or the theme's */
	public Paint getLinePaint() {
		return getLineColor();
	}
}
