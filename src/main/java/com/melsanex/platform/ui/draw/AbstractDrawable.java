package com.melsanex.platform.ui.draw;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Base of everything painted on a drawable area: it holds the area and the shape bounds, and
 * knows how to move, resize, hit test and copy itself. Subclasses paint in draw().
 */
public abstract class AbstractDrawable implements ShapeFactory, Cloneable
{
  private DrawableArea area;
  private Rectangle2D shapeBounds = new Rectangle2D.Double(0, 0, 0, 0);
  protected boolean destroyed = false;
  private boolean displayed = true;
  // Set while a figure asks for a repaint of its old region before a change.
  protected boolean forceRefresh = false;

  public AbstractDrawable(DrawableArea area)
  {
    this.area = area;
  }

  /**
   * Paints the drawable: by default its overlay, which kinds of drawable fill in.
   */
  public void draw(Graphics2D g)
  {
    drawOverlay(g);
  }

  /**
   * Paints the drawable if it is shown.
   */
  public synchronized void paint(Graphics2D g)
  {
    if (destroyed || !isDisplayed() || !isPaintable()) return;
    draw(g);
  }

  /** Paints the zoom layer of the drawable; only zoom shapes have one. */
  public void paintZoom(Graphics2D g)
  {
  }

  /** Paints the hover layer of the drawable; only items with a hover popup have one. */
  public void paintHover(Graphics2D g)
  {
  }

  /** Paints decorations above the drawable; only items with an overlay have one. */
  protected void drawOverlay(Graphics2D g)
  {
  }

  /** Returns true when the press was used by the drawable. */
  public boolean onMousePressed(Point2D loc)
  {
    return false;
  }

  /** Returns true when the release was used by the drawable. */
  public boolean onMouseReleased(Point2D loc)
  {
    return false;
  }

  public synchronized void destroy()
  {
    destroyed = true;
    area = null;
  }

  public boolean isDestroyed()
  {
    return destroyed;
  }

  public DrawableArea getDrawableArea()
  {
    return area;
  }

  public DrawableArea getGraph()
  {
    return area;
  }

  public DrawableArea getContainer()
  {
    return area;
  }

  public void setDrawableArea(DrawableArea area)
  {
    this.area = area;
  }

  public boolean isDisplayed()
  {
    return displayed;
  }

  public void setDisplayed(boolean displayed)
  {
    this.displayed = displayed;
  }

  /**
   * A drawable with no area to paint on, or no bounds yet, is not painted.
   */
  public boolean isPaintable()
  {
    return !destroyed && shapeBounds != null;
  }

  /**
   * The bounds of the shape itself, without any label.
   */
  public Rectangle2D getShapeBounds()
  {
    return shapeBounds;
  }

  public Rectangle2D getBounds()
  {
    return shapeBounds;
  }

  /** The bounds of the figure itself (the live rectangle, set in place by the figure's layout). */
  public Rectangle2D getFigureBounds()
  {
    return shapeBounds;
  }

  public void setFigureBounds(Rectangle2D r)
  {
    setRect(r);
  }

  public Point2D getLocation()
  {
    return newPoint(shapeBounds.getX(), shapeBounds.getY());
  }

  public void setBounds(double x, double y, double w, double h)
  {
    shapeBounds.setRect(x, y, w, h);
    resizePoints(x, y, w, h);
  }

  public void setRect(Rectangle2D r)
  {
    if (r == null) return;
    setBounds(r.getX(), r.getY(), r.getWidth(), r.getHeight());
  }

  public void setFrame(double x, double y, double w, double h)
  {
    setBounds(x, y, w, h);
  }

  /**
   * Moves the shape so its origin is at (x, y); any points of the shape move by the same amount.
   */
  public void translate(double x, double y)
  {
    double dx = x - shapeBounds.getX();
    double dy = y - shapeBounds.getY();
    shapeBounds.setRect(x, y, shapeBounds.getWidth(), shapeBounds.getHeight());
    translatePoints(dx, dy);
  }

  /**
   * Moves the points that belong to the shape; the base shape has none.
   */
  protected void translatePoints(double deltaX, double deltaY)
  {
  }

  /**
   * Places the points that belong to the shape on new bounds; the base shape has none.
   */
  protected void resizePoints(double x, double y, double w, double h)
  {
  }

  /** On the shape (a Figure's getBounds is where a drag shows it, not where it is). */
  public boolean contains(double x, double y)
  {
    Rectangle2D b = getShapeBounds();
    return b != null && b.contains(x, y);
  }

  public boolean contains(Point2D p)
  {
    return p != null && contains(p.getX(), p.getY());
  }

  public boolean containsPoint(Point2D p)
  {
    return contains(p);
  }

  /**
   * True when the point is inside the drawable's bounds, edges included.
   */
  public boolean isInside(Point2D p)
  {
    Rectangle2D b = getBounds();
    if (b == null || p == null) return false;
    return p.getX() >= b.getMinX() && p.getX() <= b.getMaxX() && p.getY() >= b.getMinY() && p.getY() <= b.getMaxY();
  }

  protected Point2D createPoint(double x, double y)
  {
    return newPoint(x, y);
  }

  /**
   * A shallow copy with its own bounds.
   */
  public AbstractDrawable copy()
  {
    try {
      AbstractDrawable copy = (AbstractDrawable)super.clone();
      if (shapeBounds != null) copy.shapeBounds = (Rectangle2D)shapeBounds.clone();
      return copy;
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public Object clone()
  {
    return copy();
  }

  @Override
  public String toString()
  {
    return getClass().getSimpleName() + " " + shapeBounds;
  }
}
