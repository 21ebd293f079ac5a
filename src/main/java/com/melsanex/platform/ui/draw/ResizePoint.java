package com.melsanex.platform.ui.draw;

import com.melsanex.common.ColorConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A handle of a figure that the user drags to change the figure. The handle is a small square
 * (or other mark, by its point type) centred on its location.
 */
public class ResizePoint extends AbstractDrawable
{
  /** Which part of the figure the handle moves, and along which axes it may be dragged. */
  public enum ResizeType
  {
    GENERIC, EAST_WEST, NORTH_SOUTH,
    TOP_LEFT, TOP_MIDDLE, TOP_RIGHT,
    MIDDLE_LEFT, CENTER, MIDDLE_RIGHT,
    BOTTOM_LEFT, BOTTOM_MIDDLE, BOTTOM_RIGHT
  }

  /** How the handle is painted. */
  public enum PointType
  {
    YELLOW, GREEN, DOT, CIRCLE, SQUARE, DASH, X, TRIANGLE_UP, TRIANGLE_DOWN
  }

  /** Width and height of a handle in pixels. */
  public static final int SIZE = 8;

  private static final Color YELLOW_FILL = new Color(255, 230, 60);
  private static final Color GREEN_FILL = new Color(60, 200, 60);

  private ResizeType type;
  private PointType pointType;
  private Figure figure;
  private double x, y;
  private boolean initialized = false;

  public ResizePoint(ResizeType type, Figure figure)
  {
    this(type, figure, PointType.YELLOW);
  }

  public ResizePoint(ResizeType type, Figure figure, PointType pointType)
  {
    super(figure == null ? null : figure.getDrawableArea());
    this.type = type == null ? ResizeType.GENERIC : type;
    this.figure = figure;
    this.pointType = pointType == null ? PointType.YELLOW : pointType;
    updateShape();
  }

  @Override
  public synchronized void destroy()
  {
    super.destroy();
    figure = null;
  }

  public Figure getFigure()
  {
    return figure;
  }

  public void setFigure(Figure figure)
  {
    this.figure = figure;
    setDrawableArea(figure == null ? null : figure.getDrawableArea());
  }

  public ResizeType getType()
  {
    return type;
  }

  public ResizeType getResizeType()
  {
    return type;
  }

  public void setResizeType(ResizeType type)
  {
    this.type = type;
  }

  public PointType getPointType()
  {
    return pointType;
  }

  public void setPointType(PointType pointType)
  {
    this.pointType = pointType;
  }

  /** True for handles that are held in chart terms (a linked position) rather than pixels. */
  public boolean isGraphPoint()
  {
    return false;
  }

  /** The linked position of the handle; plain handles have none. */
  public LinkedPosition getPosition()
  {
    return null;
  }

  public boolean isLinked()
  {
    return getPosition() != null;
  }

  /** True while the handle is shown and usable. */
  public boolean isAvailable()
  {
    return !isDestroyed() && isDisplayed() && figure != null;
  }

  /** Places the handle again where it belongs. */
  public void refresh()
  {
    layout();
  }

  public double getLeftX() { return getLeft(); }
  public double getRightX() { return getRight(); }
  public double getTopY() { return getTop(); }
  public double getBottomY() { return getBottom(); }

  /** Puts the handle back on its linked position. */
  public void syncToPosition()
  {
    layout();
  }

  /**
   * Places the handle where it belongs on its figure.
   */
  public void layout()
  {
    Point2D p = getAnchorPoint();
    if (p != null) setLocation(p.getX(), p.getY());
  }

  /**
   * The point on the figure the handle belongs to; a plain handle stays where it is.
   */
  protected Point2D getAnchorPoint()
  {
    return createPoint(x, y);
  }

  /** The handle's place when it is first shown: the centre of the figure's label bounds. */
  protected Point2D getDefaultLocation()
  {
    if (figure == null) return null;
    Rectangle2D r = figure.getLabelBounds();
    if (r == null) return null;
    return createPoint(r.getCenterX(), r.getCenterY());
  }

  /** True when the handle may be dragged beyond its figure's own rules. */
  public boolean isAdjustable()
  {
    return false;
  }

  /** True when the handle is held to its figure (e.g. kept at an offset from a position). */
  public boolean isConstrained()
  {
    return false;
  }

  /**
   * True when the handle is placed from the figure's bounds, i.e. it is one of the box handles.
   */
  public boolean followsBounds()
  {
    switch (type) {
      case GENERIC:
      case EAST_WEST:
      case NORTH_SOUTH:
        return false;
      default:
        return true;
    }
  }

  /**
   * Places a box handle on the given bounds of its figure.
   */
  public void reposition(double bx, double by, double bw, double bh)
  {
    switch (type) {
      case TOP_LEFT: setLocation(bx, by); break;
      case TOP_MIDDLE: setLocation(bx + bw / 2, by); break;
      case TOP_RIGHT: setLocation(bx + bw, by); break;
      case MIDDLE_LEFT: setLocation(bx, by + bh / 2); break;
      case CENTER: setLocation(bx + bw / 2, by + bh / 2); break;
      case MIDDLE_RIGHT: setLocation(bx + bw, by + bh / 2); break;
      case BOTTOM_LEFT: setLocation(bx, by + bh); break;
      case BOTTOM_MIDDLE: setLocation(bx + bw / 2, by + bh); break;
      case BOTTOM_RIGHT: setLocation(bx + bw, by + bh); break;
      default:
        break;
    }
  }

  /**
   * Drags the handle to the mouse point. EAST_WEST handles keep their y and NORTH_SOUTH handles
   * their x. The figure is told of the drag and repainted.
   */
  public void resize(Point2D mousePoint)
  {
    if (figure != null) figure.refreshSilently();
    dragTo(mousePoint);
    if (figure == null) return;
    figure.onResizeDrag(this);
    figure.notifyChanged();
  }

  public void dragTo(Point2D loc)
  {
    double nx = loc.getX(), ny = loc.getY();
    if (type == ResizeType.EAST_WEST) ny = y;
    else if (type == ResizeType.NORTH_SOUTH) nx = x;
    setLocation(nx, ny);
  }

  public void setLocation(double x, double y)
  {
    this.x = x;
    this.y = y;
    initialized = true;
    updateShape();
  }

  /** A handle is moved to the pixel location (the figures place their handles, e.g. a comment's anchor, with it). */
  @Override
  public void translate(double x, double y)
  {
    setLocation(x, y);
  }

  /** True once the handle has been given a location. */
  public boolean isInitialized()
  {
    return initialized;
  }

  public void setValue(double x, double y)
  {
    setLocation(x, y);
  }

  public void setVisible(boolean visible)
  {
    setDisplayed(visible);
  }

  /** The position of the handle in chart terms: its linked position, or the one under it. */
  public LinkedPosition getCoordinate()
  {
    LinkedPosition p = getPosition();
    if (p != null) return p;
    DrawableArea a = getDrawableArea();
    if (!(a instanceof Graph)) return null;
    return ((Graph)a).toPosition(x, y);
  }

  /** Writes the handle's location back into its linked position. */
  public void updateCoordinate()
  {
    LinkedPosition p = getPosition();
    DrawableArea a = getDrawableArea();
    if (p != null && a instanceof Graph) p.setLocation((Graph)a, x, y);
  }

  /** Makes the handle's square match its location again. */
  public void updateBounds()
  {
    updateShape();
  }

  /** Places the handle again from its figure. */
  public void invalidate()
  {
    layout();
  }

  /** Centers the handle in the bounds when they differ from its own. */
  public void setBoundsIfChanged(double bx, double by, double bw, double bh)
  {
    double cx = bx + bw / 2, cy = by + bh / 2;
    if (cx != x || cy != y) setLocation(cx, cy);
  }

  public void setLocation(Point2D p)
  {
    setLocation(p.getX(), p.getY());
  }

  public void moveTo(double x, double y)
  {
    setLocation(x, y);
  }

  public void moveTo(Point2D p)
  {
    if (p == null) return;
    setLocation(p.getX(), p.getY());
  }

  public void setPosition(double x, double y)
  {
    setLocation(x, y);
  }

  public void offsetBy(double dx, double dy)
  {
    setLocation(x + dx, y + dy);
  }

  protected boolean isSameLocation(double x, double y)
  {
    return this.x == x && this.y == y;
  }

  @Override
  public Point2D getLocation()
  {
    return createPoint(x, y);
  }

  public Point2D getPoint()
  {
    return createPoint(x, y);
  }

  public double getX()
  {
    return x;
  }

  public double getY()
  {
    return y;
  }

  public void setX(double x)
  {
    setLocation(x, y);
  }

  public void setY(double y)
  {
    setLocation(x, y);
  }

  public double getCenterX()
  {
    return x;
  }

  public double getCenterY()
  {
    return y;
  }

  public double getLeft()
  {
    return x - SIZE / 2.0;
  }

  public double getRight()
  {
    return x + SIZE / 2.0;
  }

  public double getTop()
  {
    return y - SIZE / 2.0;
  }

  public double getBottom()
  {
    return y + SIZE / 2.0;
  }

  /** The square the handle is painted in. */
  public Rectangle2D getPointBounds()
  {
    return new Rectangle2D.Double(x - SIZE / 2.0, y - SIZE / 2.0, SIZE, SIZE);
  }

  @Override
  public Rectangle2D getBounds()
  {
    return new Rectangle2D.Double(getLeft(), getTop(), getRight() - getLeft(), getBottom() - getTop());
  }

  private void updateShape()
  {
    Rectangle2D r = getShapeBounds();
    if (r != null) r.setRect(x - SIZE / 2.0, y - SIZE / 2.0, SIZE, SIZE);
  }

  /**
   * Hit test with a margin of two pixels around the handle, so it is easy to grab.
   */
  @Override
  public boolean contains(double px, double py)
  {
    return px >= getLeft() - 2 && px <= getRight() + 2 && py >= getTop() - 2 && py <= getBottom() + 2;
  }

  public boolean hitTestPoints(double px, double py)
  {
    return enabled && contains(px, py);
  }

  public boolean hitTest(double px, double py)
  {
    return hitTestPoints(px, py);
  }

  //--------------------------------------------------------------------------
  // What the user may do with the handle

  // A disabled handle is neither painted nor hit
  private boolean enabled = true;
  // A handle that is not movable (or fixed, or locked) stays where its figure puts it
  private boolean movable = true;
  private boolean selectable = true;
  private boolean snapToBar = false;
  // Whether the handle shows the label of its value
  private boolean showLabel = false;

  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean b) { enabled = b; }

  public boolean isMovable() { return movable; }
  public void setMovable(boolean b) { movable = b; }
  public void setDraggable(boolean b) { setMovable(b); }
  /** A fixed handle cannot be dragged. */
  public void setFixed(boolean b) { setMovable(!b); }
  public boolean isFixed() { return !movable; }
  public void setLocked(boolean b) { setMovable(!b); }

  public boolean isSelectable() { return selectable; }
  public void setSelectable(boolean b) { selectable = b; }

  /** Whether a drag snaps the handle to the time of a bar. */
  public boolean isSnapToBar() { return snapToBar; }
  public void setSnapToBar(boolean b) { snapToBar = b; }

  public boolean isShowLabel() { return showLabel; }
  public void setShowLabel(boolean b) { showLabel = b; }

  public void setPoint(Point2D p) { setLocation(p); }

  /** Takes the location of its position again. */
  public void refreshPosition() { layout(); }

  public LinkedPosition getLinkedPosition() { return getPosition(); }

  /** The top and bottom pixel of the handle. */
  public double getLow() { return getTop(); }
  public double getHigh() { return getBottom(); }
  public double getMaxX() { return getRight(); }
  public double getMaxY() { return getBottom(); }

  /** Paints the handle with a ring around it, as when the mouse is over it. */
  public void drawHighlight(Graphics2D g)
  {
    if (!enabled) return;
    paintHandle(g);
    Rectangle2D r = getPointBounds();
    Stroke os = g.getStroke();
    g.setStroke(new BasicStroke(1f));
    g.setPaint(getPointColor());
    g.draw(new Ellipse2D.Double(r.getX() - 3, r.getY() - 3, r.getWidth() + 6, r.getHeight() + 6));
    g.setStroke(os);
  }

  /** Paints the handle of a selected figure. */
  public void drawSelected(Graphics2D g)
  {
    if (enabled) paintHandle(g);
  }

  protected Color getPointColor()
  {
    switch (pointType) {
      case GREEN: return GREEN_FILL;
      case YELLOW: return YELLOW_FILL;
      default: return ColorConstants.BLACK;
    }
  }

  /**
   * Paints the handle mark for its point type.
   */
  public void paintHandle(Graphics2D g)
  {
    if (isDestroyed()) return;
    Rectangle2D r = getPointBounds();
    Color c = getPointColor();
    Stroke os = g.getStroke();
    g.setStroke(new BasicStroke(1f));
    switch (pointType) {
      case DOT:
        g.setPaint(c);
        g.fill(new Ellipse2D.Double(r.getX() + 1, r.getY() + 1, r.getWidth() - 2, r.getHeight() - 2));
        break;
      case CIRCLE:
        g.setPaint(c);
        g.draw(new Ellipse2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight()));
        break;
      case DASH:
        g.setPaint(c);
        g.draw(new Line2D.Double(r.getMinX(), y, r.getMaxX(), y));
        break;
      case X:
        g.setPaint(c);
        g.draw(new Line2D.Double(r.getMinX(), r.getMinY(), r.getMaxX(), r.getMaxY()));
        g.draw(new Line2D.Double(r.getMinX(), r.getMaxY(), r.getMaxX(), r.getMinY()));
        break;
      case TRIANGLE_UP:
      case TRIANGLE_DOWN: {
        Path2D p = new Path2D.Double();
        boolean up = pointType == PointType.TRIANGLE_UP;
        p.moveTo(r.getCenterX(), up ? r.getMinY() : r.getMaxY());
        p.lineTo(r.getMaxX(), up ? r.getMaxY() : r.getMinY());
        p.lineTo(r.getMinX(), up ? r.getMaxY() : r.getMinY());
        p.closePath();
        g.setPaint(c);
        g.fill(p);
        break;
      }
      default:
        // YELLOW, GREEN and SQUARE: a filled square with a dark outline
        g.setPaint(c);
        g.fill(r);
        g.setPaint(ColorConstants.BLACK);
        g.draw(r);
        break;
    }
    g.setStroke(os);
  }

  @Override
  public void draw(Graphics2D g)
  {
    if (enabled) paintHandle(g);
  }

  public ResizePoint duplicate()
  {
    return (ResizePoint)super.copy();
  }

  @Override
  public ResizePoint copy()
  {
    return duplicate();
  }

  @Override
  public Object clone()
  {
    return copy();
  }

  @Override
  public String toString()
  {
    return "ResizePoint " + type + " x: " + x + " y: " + y;
  }
}
