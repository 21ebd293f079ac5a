/*
 * Draws a straight, quadratic or cubic arrow on a graph. It has movable start and end handles,
 * plus zero, one or two yellow control handles that preInit creates from the model's arrow type.
 * Each handle drag goes through onResizeDrag to onPointsChanged, which rebuilds the curve shape
 * and arrowhead polygon and resets the component rectangle to span all handles. drawOverlay and
 * hitTestPoints then read those cached shapes, and drawOverlay paints nothing until
 * onPointsChanged has built a curve. The ArrowFigure model is the object returned by getModel,
 * getDataModel and getData.
 */
package annotations;

import com.melsanex.common.ui.Drawable;
import app.drawing.ArrowFigure;
import app.drawing.ComponentModel;
import chart.CommentarySettings;
import chart.ComponentSettingsDialog;
import chart.resize.GraphResizePoint;
import chart.resize.LabelResizePoint;
import chart.style.DrawingSettings;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.Endpoints;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$ArrowType;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$Size;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.ResizePoint.PointType;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;
import com.melsanex.platform.ui.draw.component.ModelUpdater;
import com.melsanex.platform.ui.draw.component.ResizePointTransform;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Point2D;
import java.awt.geom.QuadCurve2D;

import javafx.scene.control.ContextMenu;

public class ArrowDrawing extends LineBasedComponent implements Endpoints, Drawable, ResizePointTransform {
  private GraphResizePoint startPoint;
  private GraphResizePoint endPoint;
  /**
   * Both stay null for a STRAIGHT arrow; QUAD sets only controlPoint and CUBIC sets both, as built
   * in preInit.
   */
  protected GraphResizePoint controlPoint, controlPoint2;

  /**
   * Triangle rebuilt by onPointsChanged at the tip; it is painted and hit-tested only while the
   * model shows the arrowhead.
   */
  private Polygon arrowHead;
  protected Shape curveShape;
  /**
   * Type captured at the end of preInit; onPointsChanged reads the model's current type rather
   * than this field.
   */
  protected Enums$ArrowType arrowType;

  public ArrowDrawing(ArrowFigure settings, Graph graph) {
     super(settings, graph, Enums$Feature.ARROW);
  }

  @Override
  public synchronized void destroy() {
    // After the superclass teardown the handles and cached shapes are dropped; with curveShape
    // null, drawOverlay stops after the superclass overlay.
    super.destroy();
    this.arrowHead = null;
    this.endPoint = this.startPoint = null;
    this.controlPoint = this.controlPoint2 = null;
    curveShape = null;
  }

  @Override
  public ComponentSettingsDialog createPopupMenu() {
    return new CommentarySettings(this);
  }

  @Override
  public String getTypeName() {
    // Curved types pick their name by whether the arrowhead is shown; any type not listed falls
    // through to the superclass name.
    switch (getModel().getArrowType()) {
     case QUAD:
       return getModel().isShowArrow() ? this.localize("CMP_CURVED_ARROW") : this.localize("CMP_CURVE");
     case CUBIC:
       return getModel().isShowArrow() ? this.localize("CMP_CURVED_ARROW2") : this.localize("CMP_DOUBLE_CURVE");
     case STRAIGHT:
       return this.localize("CMP_STRAIGHT_ARROW");
     default:
       break;
    }
    return super.getTypeName();
  }

  @Override
  protected void preInit() {
    // Start and end are registered right after ensureResizePoints and before any control handle.
    startPoint = new LabelResizePoint(this, Enums$Coordinate.START);
    startPoint.setMovable(true);
    endPoint = new LabelResizePoint(this, Enums$Coordinate.END);
    endPoint.setMovable(true);

    this.ensureResizePoints();
    this.addResizePoint(this.startPoint);
    this.addResizePoint(this.endPoint);

    // Reset first so a STRAIGHT arrow leaves both fields null, which the QUAD and CUBIC guards and
    // the low/high scan in onPointsChanged rely on.
    controlPoint2 = controlPoint = null;
    switch (getModel().getArrowType()) {
    case QUAD:
      this.controlPoint = new GraphResizePoint(this, Enums$Coordinate.CONTROL, PointType.YELLOW);
      this.addResizePoint(controlPoint);
      break;
    case CUBIC:
      this.controlPoint = new GraphResizePoint(this, Enums$Coordinate.CONTROL1, PointType.YELLOW);
      this.addResizePoint(controlPoint);
      this.controlPoint2 = new GraphResizePoint(this, Enums$Coordinate.CONTROL2, PointType.YELLOW);
      this.addResizePoint(controlPoint2);
      break;
    default:
      break;
    }
    arrowType = getModel().getArrowType();
  }

  @Override
  public ResizePoint transform(ResizePoint point) {
    if (point == this.startPoint) return this.endPoint;
    if (point == this.endPoint) return this.startPoint;
    return null;
  }

  @Override
  public void populateContextMenu(ContextMenu menu, Point pt) {
    this.addDefaultItems(menu);
    this.addAction(menu, Action.SHOW_INFO);
    // The arrowhead toggle is offered only when the commentary feature flag is on.
    if (FeatureFlags.hasCommentary()) this.addAction(menu, Action.SHOW_ARROWHEAD);
    this.addAction(menu, Action.SHOW_FILL);

    // The size submenu appears only while the arrowhead is shown. Each item is checked when it
    // matches the current size, and its updater writes that size to the figure; TINY is not
    // offered.
    if (getModel().isShowArrow()) {
      javafx.scene.control.Menu m = this.addMenu(menu, "LBL_ARROW_SIZE");
      this.addItem(m, Enums$Size.SMALL.toString(), getModel().getSize() == Enums$Size.SMALL, (ModelUpdater) (item) -> ((ArrowFigure) item).setSize(Enums$Size.SMALL));
      this.addItem(m, Enums$Size.MEDIUM.toString(), getModel().getSize() == Enums$Size.MEDIUM, (ModelUpdater) (item) -> ((ArrowFigure) item).setSize(Enums$Size.MEDIUM));
      this.addItem(m, Enums$Size.LARGE.toString(), getModel().getSize() == Enums$Size.LARGE, (ModelUpdater) (item) -> ((ArrowFigure) item).setSize(Enums$Size.LARGE));
      this.addItem(m, Enums$Size.EXTRA_LARGE.toString(), getModel().getSize() == Enums$Size.EXTRA_LARGE, (ModelUpdater) (item) -> ((ArrowFigure) item).setSize(Enums$Size.EXTRA_LARGE));
    }
    super.populateContextMenu(menu, pt);
  }

  @Override
  protected void onInit2() {
    super.onInit2();
    // Ten pixels of padding on every side of the drawn rectangle.
    setPadding(10, 10, 10, 10);
  }

  @Override
  public boolean isResizable2() {
    return getModel().isShowArrow();
  }

  @Override
  public Point2D getEndPoint() {
    return this.endPoint.getPoint();
  }

  @Override
  public void setEndPoint(Point2D pt) {
    this.endPoint.setPoint(pt);
  }

  @Override
  public Point2D getStartPoint() {
    return this.startPoint.getPoint();
  }

  @Override
  public void setStartPoint(Point2D pt) {
    this.startPoint.setPoint(pt);
  }

  @Override
  public void setPoints(Point2D pt1, Point2D pt2) {
    this.startPoint.setPoint(pt1);
    this.endPoint.setPoint(pt2);
  }

  @Override
  public void onResizeDrag(ResizePoint anchor) {
    // The superclass moves the dragged handle first, so the rebuild sees the new positions.
    super.onResizeDrag(anchor);
    this.onPointsChanged();
  }

  @Override
  public boolean hitTestPoints(double x, double y) {
    // Points outside the bounds are rejected first. Then the arrowhead polygon is tested, then a
    // 12 by 12 square centred on the point is checked against the curve, giving 6 pixels of slack
    // each way.
    if (!this.getBounds().contains(x, y)) return false;
    if (getModel().isShowArrow() && arrowHead.contains(x, y)) return true;
    if (curveShape != null && curveShape.intersects(x - 6, y - 6, 12, 12)) return true;
    return super.hitTestPoints(x, y);
  }

  @Override
  protected void drawOverlay(Graphics2D g) {
    super.drawOverlay(g);
    if (curveShape == null) return;
    // Fill goes first so the outline and arrowhead paint over it; the arrowhead takes the line
    // paint set just above.
    if (this.getModel().isFilled()) {
      g.setPaint(getFillColor2());
      g.fill(curveShape);
    }
    g.setStroke(UIUtil.createStroke(getModel().getLineWidth(), handled));
    g.setPaint(getLineColor3());
    g.draw(curveShape);
    if (getModel().isShowArrow()) g.fillPolygon(arrowHead);
  }

  /**
   * Casts the superclass data model; getDataModel and getData below return this same object.
   */
  public ArrowFigure getModel() {
    return (ArrowFigure) super.getDataModel();
  }

  @Override
  protected void onPointsChanged() {
    final Graph graph = this.getGraph();
    // Without a ready graph nothing is rebuilt, and the previous shapes stay in place.
    if (graph == null || !graph.isReady()) return;
    final Rectangle bounds = graph.getPlotBounds();
    Enums$ArrowType type = getModel().getArrowType();
    Point2D arrowEp = endPoint.getPoint();
    // Only a straight arrow moves its tip, to GeometryUtil.pointBeforeEnd of the start, the end
    // and a size. The size runs from 7 (TINY or any unlisted size) to 16 (EXTRA_LARGE), for
    // example 14 for LARGE.
    if (type == Enums$ArrowType.STRAIGHT) {
      int size = 7;
      switch (getModel().getSize()) {
      case TINY:
        size = 7;
        break;
      case SMALL:
        size = 10;
        break;
      case MEDIUM:
        size = 11;
        break;
      case LARGE:
        size = 14;
        break;
      case EXTRA_LARGE:
        size = 16;
        break;
      default:
        break;
      }
      arrowEp = GeometryUtil.pointBeforeEnd(startPoint.getPoint(), endPoint.getPoint(), size);
    }
    // The tip is truncated to int, and an end x not greater than the start x (including a vertical
    // arrow) moves it one pixel left.
    int xp2 = (int) arrowEp.getX(), yp2 = (int) arrowEp.getY();
    // push the arrow tip one pixel further in the direction of the line
    if (endPoint.getX() > startPoint.getX()) xp2++;
    else xp2--;
    double angle;
    // The arrowhead angle follows the last segment into the end: control to end for QUAD, second
    // control to end for CUBIC, start to end otherwise. A missing control handle returns before
    // the bounds are touched.
    switch (type) {
    case QUAD:
      if (controlPoint == null) return;
      curveShape = new QuadCurve2D.Double(startPoint.getX(), startPoint.getY(), controlPoint.getX(), controlPoint.getY(), endPoint.getX(), endPoint.getY());
      angle = GeometryUtil.angle((int) controlPoint.getX(), (int) controlPoint.getY(), (int) endPoint.getX(), (int) endPoint.getY());
      arrowHead = createArrowHead(getModel().getSize(), angle, xp2, yp2);
      break;
    case CUBIC:
      if (controlPoint == null || controlPoint2 == null) return;
      curveShape = new CubicCurve2D.Double(startPoint.getX(), startPoint.getY(), controlPoint.getX(), controlPoint.getY(), controlPoint2.getX(), controlPoint2.getY(), endPoint.getX(), endPoint.getY());
      angle = GeometryUtil.angle((int) controlPoint2.getX(), (int) controlPoint2.getY(), (int) endPoint.getX(), (int) endPoint.getY());
      arrowHead = createArrowHead(getModel().getSize(), angle, xp2, yp2);
      break;
    default:
      // Only the straight case is clipped to the plot rectangle; the curves are built unclipped.
      curveShape = GeometryUtil.clipLine(startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY(), bounds);
      angle = GeometryUtil.angle((int) startPoint.getX(), (int) startPoint.getY(), (int) endPoint.getX(), (int) endPoint.getY());
      arrowHead = createArrowHead(getModel().getSize(), angle, xp2, yp2);
    }

    // The range given to drawRectangleAt takes the minimum low and maximum high over start, end
    // and any control handles. The horizontal extent comes from getLeftmost and getRightmost.
    double low = CommonUtil.min(startPoint.getLow(), endPoint.getLow());
    double high = CommonUtil.max(startPoint.getHigh(), endPoint.getHigh());
    if (controlPoint != null) {
      low = CommonUtil.min(low, controlPoint.getLow());
      high = CommonUtil.max(high, controlPoint.getHigh());
    }
    if (controlPoint2 != null) {
      low = CommonUtil.min(low, controlPoint2.getLow());
      high = CommonUtil.max(high, controlPoint2.getHigh());
    }

    // This is the last step, so the rectangle always follows the curve just built.
    drawRectangleAt(getLeftmost(), getRightmost(), low, high);
  }

  @Override
  public ComponentModel getDataModel() {
    return getModel();
  }

  @Override
  public DrawingSettings getData() {
    return getModel();
  }
}
