package com.melsanex.common.util;

import com.melsanex.common.CommonUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/**
 * Plane geometry for the chart drawings: distances, angles, slopes, line clipping and extension,
 * rotation, and the small shapes (triangles, arrows, balloons) drawn with them. Angles are in
 * radians, screen coordinates (y grows downwards).
 */
public class GeometryUtil
{
  //--------------------------------------------------------------------------
  // Distances

  public static double distance(Point2D p1, Point2D p2) { return p1.distance(p2); }
  public static double distance(double x1, double y1, double x2, double y2) { return Point2D.distance(x1, y1, x2, y2); }
  /** Distance from the point to the line segment */
  public static double distance(double x, double y, Line2D line) { return line.ptSegDist(x, y); }
  public static double distanceTo(double x, double y, Line2D line) { return line.ptSegDist(x, y); }
  public static double distanceToLine(double x, double y, Line2D line) { return line.ptSegDist(x, y); }
  public static double distanceToLine(double x, double y, double x1, double y1, double x2, double y2) { return Line2D.ptSegDist(x1, y1, x2, y2, x, y); }
  public static double distanceToSegment(double x, double y, double x1, double y1, double x2, double y2) {
    return Line2D.ptSegDist(x1, y1, x2, y2, x, y);
  }

  //--------------------------------------------------------------------------
  // Angles and slopes

  /** The angle of the direction from p1 to p2 */
  public static double angle(Point2D p1, Point2D p2) { return Math.atan2(p2.getY() - p1.getY(), p2.getX() - p1.getX()); }
  public static double getAngle(Point2D p1, Point2D p2) { return angle(p1, p2); }
  public static double angle(double x1, double y1, double x2, double y2) { return Math.atan2(y2 - y1, x2 - x1); }
  /** The angle that turns the direction of the first line into that of the second */
  public static double getAngleBetween(Line2D l1, Line2D l2) {
    return angle(l2.getP1(), l2.getP2()) - angle(l1.getP1(), l1.getP2());
  }
  /** The angle that turns the direction of the first trend line into that of the second */
  public static double getAngleBetween(com.melsanex.common.ui.TrendLine l1, com.melsanex.common.ui.TrendLine l2) {
    return angle(l2.getStart(), l2.getEnd()) - angle(l1.getStart(), l1.getEnd());
  }
  public static double toDegrees(double radians) { return Math.toDegrees(radians); }
  /** Rise over run from p1 to p2; infinite for a vertical line */
  public static double slope(Point2D p1, Point2D p2) {
    double dx = p2.getX() - p1.getX();
    return dx == 0 ? (p2.getY() >= p1.getY() ? Double.POSITIVE_INFINITY : Double.NEGATIVE_INFINITY) : (p2.getY() - p1.getY()) / dx;
  }
  public static double getSlope(Point2D p1, Point2D p2) { return slope(p1, p2); }
  public static double getSlope(com.melsanex.common.ui.TrendLine l) { return slope(l.getStart(), l.getEnd()); }
  public static boolean isVertical(Point2D p1, Point2D p2) { return p1.getX() == p2.getX(); }

  //--------------------------------------------------------------------------
  // Points

  public static Point2D midpoint(Point2D p1, Point2D p2) {
    return new Point2D.Double((p1.getX() + p2.getX()) / 2, (p1.getY() + p2.getY()) / 2);
  }
  /** The point turned by the angle around the center */
  public static Point2D rotate(Point2D p, Point2D center, double angle) {
    double cos = Math.cos(angle), sin = Math.sin(angle);
    double dx = p.getX() - center.getX(), dy = p.getY() - center.getY();
    return new Point2D.Double(center.getX() + dx * cos - dy * sin, center.getY() + dx * sin + dy * cos);
  }
  public static Point2D rotatePoint(Point2D p, Point2D center, double angle) { return rotate(p, center, angle); }
  /** The point on the line from p1 to p2 that lies the given distance before p2 */
  public static Point2D pointBeforeEnd(Point2D p1, Point2D p2, double distance) {
    double len = p1.distance(p2);
    if (len == 0) return new Point2D.Double(p2.getX(), p2.getY());
    double f = Math.max(0, len - distance) / len;
    return new Point2D.Double(p1.getX() + (p2.getX() - p1.getX()) * f, p1.getY() + (p2.getY() - p1.getY()) * f);
  }
  /** The center of a figure's bounds */
  public static Point2D getCenter(Object figure) {
    Object b = CommonUtil.getBeanProperty(figure, "bounds");
    if (!(b instanceof Shape)) return null;
    Rectangle2D r = ((Shape) b).getBounds2D();
    return new Point2D.Double(r.getCenterX(), r.getCenterY());
  }
  /** The rectangle holding the points (null points are skipped) */
  public static Rectangle2D bounds(Point2D... points) {
    Rectangle2D r = null;
    for (Point2D p : points) {
      if (p == null) continue;
      if (r == null) r = new Rectangle2D.Double(p.getX(), p.getY(), 0, 0);
      else r.add(p);
    }
    return r;
  }
  /** Where the segments p1-p2 and p3-p4 cross; null when they don't */
  public static Point2D lineIntersection(Point2D p1, Point2D p2, Point2D p3, Point2D p4) {
    double d = (p1.getX() - p2.getX()) * (p3.getY() - p4.getY()) - (p1.getY() - p2.getY()) * (p3.getX() - p4.getX());
    if (d == 0) return null;
    double t = ((p1.getX() - p3.getX()) * (p3.getY() - p4.getY()) - (p1.getY() - p3.getY()) * (p3.getX() - p4.getX())) / d;
    double u = -((p1.getX() - p2.getX()) * (p1.getY() - p3.getY()) - (p1.getY() - p2.getY()) * (p1.getX() - p3.getX())) / d;
    if (t < 0 || t > 1 || u < 0 || u > 1) return null;
    return new Point2D.Double(p1.getX() + t * (p2.getX() - p1.getX()), p1.getY() + t * (p2.getY() - p1.getY()));
  }

  //--------------------------------------------------------------------------
  // Lines

  public static boolean isValid(Line2D l) {
    return l != null && CommonUtil.isFinite(l.getX1()) && CommonUtil.isFinite(l.getY1()) && CommonUtil.isFinite(l.getX2()) && CommonUtil.isFinite(l.getY2());
  }
  /** A line with finite ends that is not a single point */
  public static boolean isDrawable(Line2D l) { return isValid(l) && (l.getX1() != l.getX2() || l.getY1() != l.getY2()); }

  /** The part of the segment inside the rectangle (Liang-Barsky); null when none is */
  public static Line2D clipLine(double x1, double y1, double x2, double y2, Rectangle2D r) {
    double dx = x2 - x1, dy = y2 - y1;
    double t0 = 0, t1 = 1;
    double[] p = {-dx, dx, -dy, dy};
    double[] q = {x1 - r.getMinX(), r.getMaxX() - x1, y1 - r.getMinY(), r.getMaxY() - y1};
    for (int i = 0; i < 4; i++) {
      if (p[i] == 0) {
        if (q[i] < 0) return null;
        continue;
      }
      double t = q[i] / p[i];
      if (p[i] < 0) {
        if (t > t1) return null;
        if (t > t0) t0 = t;
      }
      else {
        if (t < t0) return null;
        if (t < t1) t1 = t;
      }
    }
    return new Line2D.Double(x1 + t0 * dx, y1 + t0 * dy, x1 + t1 * dx, y1 + t1 * dy);
  }
  public static Line2D clipLine(Point2D p1, Point2D p2, Rectangle2D r) { return clipLine(p1.getX(), p1.getY(), p2.getX(), p2.getY(), r); }

  /** The horizontal line from x1 to x2 at y, within the rectangle's width; null outside it */
  public static Line2D horizontalLine(double x1, double y1, double x2, double y2, Rectangle2D r) {
    return clipLine(Math.min(x1, x2), y1, Math.max(x1, x2), y2, r);
  }

  /** The line from p1 through p2 on to the edge of the rectangle */
  public static Line2D extendLine(Point2D p1, Point2D p2, Rectangle2D r) {
    double dx = p2.getX() - p1.getX(), dy = p2.getY() - p1.getY();
    if (dx == 0 && dy == 0) return new Line2D.Double(p1, p2);
    // far enough to leave the rectangle from any point inside it
    double far = (r.getWidth() + r.getHeight() + Math.abs(p1.getX()) + Math.abs(p1.getY())) * 4 / Math.hypot(dx, dy);
    Line2D l = clipLine(p1.getX(), p1.getY(), p1.getX() + dx * far, p1.getY() + dy * far, r);
    return l == null ? new Line2D.Double(p1, p2) : new Line2D.Double(p1, l.getP2());
  }

  //--------------------------------------------------------------------------
  // Shapes

  /** A triangle pointing up, its tip at x,y */
  public static Shape triangleUp(double x, double y, double w, double h) {
    Path2D p = new Path2D.Double();
    p.moveTo(x, y);
    p.lineTo(x + w / 2, y + h);
    p.lineTo(x - w / 2, y + h);
    p.closePath();
    return p;
  }
  /** A triangle pointing down, its tip at x,y+h */
  public static Shape triangleDown(double x, double y, double w, double h) {
    Path2D p = new Path2D.Double();
    p.moveTo(x - w / 2, y);
    p.lineTo(x + w / 2, y);
    p.lineTo(x, y + h);
    p.closePath();
    return p;
  }
  /** A triangle pointing left, its tip at x,y */
  public static Shape triangleLeft(double x, double y, double size) {
    Path2D p = new Path2D.Double();
    p.moveTo(x, y);
    p.lineTo(x + size, y - size);
    p.lineTo(x + size, y + size);
    p.closePath();
    return p;
  }
  /** A triangle pointing right, its tip at x,y */
  public static Shape triangleRight(double x, double y, double size) {
    Path2D p = new Path2D.Double();
    p.moveTo(x, y);
    p.lineTo(x - size, y - size);
    p.lineTo(x - size, y + size);
    p.closePath();
    return p;
  }

  /**
   * An arrow head of the size pointing in the direction of the angle, its tip at x,y. The size is
   * a size constant (TINY, SMALL, MEDIUM, LARGE or EXTRA_LARGE, as the platform's Enums$Size
   * names them); null or another name gives the medium arrow.
   */
  public static Shape createArrow(Enum<?> size, double angle, double x, double y) {
    double len;
    switch (size == null ? "MEDIUM" : size.name()) {
      case "TINY": len = 4; break;
      case "SMALL": len = 6; break;
      case "LARGE": len = 12; break;
      case "EXTRA_LARGE": len = 16; break;
      default: len = 9; break;
    }
    Path2D p = new Path2D.Double();
    p.moveTo(0, 0);
    p.lineTo(-len, -len / 2);
    p.lineTo(-len, len / 2);
    p.closePath();
    AffineTransform t = AffineTransform.getTranslateInstance(x, y);
    t.rotate(angle);
    return t.createTransformedShape(p);
  }

  /** A speech balloon: the (rounded) rectangle with a pointer to the handle */
  public static Shape createBalloonShape(Point2D handle, Rectangle2D r, boolean rounded) {
    Area a = new Area(rounded ? new RoundRectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight(), 10, 10) : r);
    if (handle != null && !r.contains(handle)) {
      double cx = r.getCenterX(), cy = r.getCenterY();
      double half = Math.max(4, Math.min(r.getWidth(), r.getHeight()) / 6);
      // the pointer's base runs across the rectangle's center, at right angles to the handle
      double ang = Math.atan2(handle.getY() - cy, handle.getX() - cx);
      double bx = Math.sin(ang) * half, by = -Math.cos(ang) * half;
      Path2D p = new Path2D.Double();
      p.moveTo(cx + bx, cy + by);
      p.lineTo(handle.getX(), handle.getY());
      p.lineTo(cx - bx, cy - by);
      p.closePath();
      a.add(new Area(p));
    }
    return a;
  }

  //--------------------------------------------------------------------------
  // Drawing

  /** Green when the value went up, red when it went down, gray when unchanged */
  public static Color getValueColor(double from, double to) {
    if (to > from) return new Color(0, 150, 0);
    if (to < from) return new Color(200, 0, 0);
    return Color.GRAY;
  }

  /** Draws the text centered in the rectangle */
  public static void drawCenteredText(Graphics2D g, String text, Font font, Color color, Rectangle2D r) {
    if (text == null || r == null) return;
    if (font != null) g.setFont(font);
    if (color != null) g.setColor(color);
    FontMetrics fm = g.getFontMetrics();
    float x = (float) (r.getCenterX() - fm.stringWidth(text) / 2.0);
    float y = (float) (r.getCenterY() - (fm.getAscent() + fm.getDescent()) / 2.0 + fm.getAscent());
    g.drawString(text, x, y);
  }
}
