/*
 * Draws a plain or rounded box between two corner handles, with four green edge handles for
 * resizing and optional midlines across the box. A resize drag changes the component bounds in the
 * superclass. onResizeDrag copies those bounds back into the corner handles, and onPointsChanged
 * rebuilds the outline and midlines from the corners. drawOverlay skips painting until that first
 * rebuild, and hitTestPoints defers to the superclass until then.
 */
package annotations;

import app.drawing.BoxFigure;
import app.drawing.ComponentModel;
import chart.ComponentSettingsDialog;
import chart.DividerPanel;
import chart.resize.GraphResizePoint;
import chart.style.DrawingSettings;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.GreenResizePoint;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.ResizePoint.ResizeType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javafx.scene.control.ContextMenu;

public class BoxDrawing extends LineBasedComponent {
  private GraphResizePoint topLeft;
  private GraphResizePoint bottomRight;

  private Shape boundsShape;
  /**
   * diagonal1 is the horizontal line joining the left and right edge midpoints, and diagonal2 the
   * vertical one joining the top and bottom midpoints. Each is rebuilt only while its show flag is
   * on.
   */
  protected Line2D diagonal1, diagonal2;

  public BoxDrawing(DrawableArea graph) {
     // Both convenience constructors cast the area to Graph, so they need a Graph instance, and
     // they turn the corners into graph coordinates before building the BoxFigure.
     this(new BoxFigure(((Graph) graph).coordinateAt(0.0, 0.0), ((Graph) graph).coordinateAt(120, 80)), (Graph) graph);
  }

  public BoxDrawing(DrawableArea graph, Point2D topLeft, Point2D bottomRight) {
     this(new BoxFigure(((Graph) graph).toCoordinate(topLeft), ((Graph) graph).toCoordinate(bottomRight)), (Graph) graph);
  }

  public BoxDrawing(BoxFigure m, Graph graph) {
     super(m, graph, Enums$Feature.BOX);
  }

  @Override
  public String getTypeName() {
    if (getSettings().isRounded()) return this.localize("CMP_ROUNDED_BOX");
    return this.localize("CMP_BOX");
  }

  @Override
  public ComponentSettingsDialog createPopupMenu() {
    return new DividerPanel(this);

  }

  @Override
  protected void preInit() {
    // Corner handles are not selectable; the green edge handles below are the ones used for
    // resizing.
    topLeft = new GraphResizePoint(this, Enums$Coordinate.TOP_LEFT);
    topLeft.setSelectable(false);
    bottomRight = new GraphResizePoint(this, Enums$Coordinate.BOTTOM_RIGHT);
    bottomRight.setSelectable(false);

    this.ensureResizePoints();
    this.addResizePoint(this.topLeft);
    this.addResizePoint(this.bottomRight);
    this.addResizePoint(new GreenResizePoint(ResizeType.TOP_MIDDLE, this));
    this.addResizePoint(new GreenResizePoint(ResizeType.BOTTOM_MIDDLE, this));
    this.addResizePoint(new GreenResizePoint(ResizeType.MIDDLE_LEFT, this));
    this.addResizePoint(new GreenResizePoint(ResizeType.MIDDLE_RIGHT, this));
  }

  @Override
  public synchronized void destroy() {
    super.destroy();
    this.topLeft = this.bottomRight = null;
    this.boundsShape = null;
  }

  @Override
  protected void onInit2() {
    // Starts at a 10 by 10 size until onPointsChanged redraws the rectangle from the corners.
    this.setSize(10, 10);
  }

  @Override
  public void populateContextMenu(ContextMenu menu, Point pt) {
    this.addDefaultItems(menu);
    this.addAction(menu, Action.SHOW_FILL);
    this.addAction(menu, Action.SET_ROUNDED);
    super.populateContextMenu(menu, pt);
  }

  @Override
  public boolean isResizable2() {
    // A box can always be resized, unlike the arrow.
    return true;
  }

  @Override
  protected void drawOverlay(Graphics2D g) {
    BoxFigure settings = getSettings();
    // Before the first onPointsChanged there is no box to paint.
    if (settings == null || boundsShape == null) return;
    if (settings.isFilled()) {
      g.setPaint(getFillColor2());
      g.fill(boundsShape);
    }

    g.setStroke(UIUtil.createStroke(this.getSettings().getLineWidth(), handled));
    g.setPaint(getLineColor3());

    // The midlines are drawn before the outline with the same stroke. The null checks cover a flag
    // switched on before onPointsChanged has built the line.
    if (settings.isShowHDiv() && diagonal1 != null) {
      g.draw(diagonal1);
    }
    if (settings.isShowVDiv() && diagonal2 != null) {
      g.draw(diagonal2);
    }
    g.draw(boundsShape);
  }

  @Override
  public boolean hitTestPoints(double x, double y) {
    // Once the shape exists, a point within 6 pixels of any of the four edges of its integer
    // bounds is a hit. This test alone does not accept interior points.
    if (this.boundsShape == null) return super.hitTestPoints(x, y);
    Rectangle bounds = this.boundsShape.getBounds();
    if (GeometryUtil.distanceToSegment(x, y, bounds.getX(), bounds.getY(), bounds.getX(), bounds.getMaxY()) < 6) return true;
    if (GeometryUtil.distanceToSegment(x, y, bounds.getX(), bounds.getY(), bounds.getMaxX(), bounds.getY()) < 6) return true;
    if (GeometryUtil.distanceToSegment(x, y, bounds.getX(), bounds.getMaxY(), bounds.getMaxX(), bounds.getMaxY()) < 6) return true;
    if (GeometryUtil.distanceToSegment(x, y, bounds.getMaxX(), bounds.getY(), bounds.getMaxX(), bounds.getMaxY()) < 6) return true;

    return super.hitTestPoints(x, y);
  }

  @Override
  public void onResizeDrag(ResizePoint anchor) {
    super.onResizeDrag(anchor);
    final Rectangle2D b = this.getBounds();
    final Insets pad = this.getPadding();

    // move the corner points to the new bounds
    topLeft.translate(b.getX() + pad.left, b.getY() + pad.top);
    // Corners sit inside the padding. For example, bounds at x=100 with width 60 and 5 pixels of
    // padding on each side put the corners at x 105 and 155.
    bottomRight.translate(b.getX() + b.getWidth() - pad.right, b.getY() + b.getHeight() - pad.bottom);
    final Graph graph = this.getGraph();
    // The rebuild is skipped while the graph is missing, not ready or destroyed.
    if (graph != null && graph.isReady() && !graph.isDestroyed()) this.onPointsChanged();
  }

  public BoxFigure getSettings() {
    return (BoxFigure) super.getDataModel();
  }

  @Override
  protected void onPointsChanged() {
    // Needs a non-null graph, and returns without rebuilding until it is ready.
    if (!this.getGraph().isReady()) return;

    drawRectangleAt(topLeft.getX(), bottomRight.getX(), topLeft.getY(), bottomRight.getY());

    Rectangle2D b = this.getContentBounds();
    if (getSettings().isRounded()) {
      // The corner arc shrinks on narrow boxes: below 20 pixels wide it is 5, below 50 it is 10,
      // otherwise 15. The shape starts 2 pixels up and left of the content but is only 2 pixels
      // larger, so its far edges meet the content edges.
      int max = 15;
      if (b.getWidth() < 20) max = 5;
      else if (b.getWidth() < 50) max = 10;
      boundsShape = new RoundRectangle2D.Double(b.getX() - 2, b.getY() - 2, b.getWidth() + 2, b.getHeight() + 2, max, max);
    } else {
      boundsShape = new Rectangle2D.Double(b.getX() - 2, b.getY() - 2, b.getWidth() + 2, b.getHeight() + 2);
    }
    // ll and ur are the two remaining corners, combining the x of one handle with the y of the
    // other.
    Point2D ul = topLeft.getPoint();
    Point2D ll = createPoint(ul.getX(), bottomRight.getY());
    Point2D ur = createPoint(bottomRight.getX(), ul.getY());
    Point2D lr = bottomRight.getPoint();
    // Turning a flag off leaves the old line in its field; drawOverlay checks the flag, so that
    // line is not painted.
    if (getSettings().isShowHDiv()) diagonal1 = clipToChart(GeometryUtil.midpoint(ul, ll), GeometryUtil.midpoint(ur, lr));
    if (getSettings().isShowVDiv()) diagonal2 = clipToChart(GeometryUtil.midpoint(ul, ur), GeometryUtil.midpoint(ll, lr));
  }

  @Override
  protected Rectangle toPaddedRectangle(double xStart, double xEnd, double yStart, double yEnd) {
    final Insets pad = this.getPadding();
    xStart -= pad.left;
    xEnd += pad.right;
    yStart -= pad.top;
    yEnd += pad.bottom;
    return new Rectangle((int) xStart, (int) yStart, (int) (xEnd - xStart), (int) (yEnd - yStart));
  }

  @Override
  public ComponentModel getDataModel() {
    return getSettings();
  }

  @Override
  public DrawingSettings getData() {
    return getSettings();
  }
}
