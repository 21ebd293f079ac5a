/*
 * One cell of a RotatableSquare, kept as four integer corners: 1 and 2 form one edge, 3 sits
 * beside 1 and 4 beside 2. draw fills the cell when the owner's settings allow it and strokes its
 * four sides plus both diagonals when cross lines are on; isHit accepts a point inside the box
 * within 6 units of any drawn line.
 */
package app.drawing.gann;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.GeometryUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

class SquareSegment {
  final RotatableSquare owner;
  int x1, y1, x2, y2, x3, y3, x4, y4;
  Rectangle bounds;

  SquareSegment(RotatableSquare owner, Point2D p1, Point2D p2, Point2D p3, Point2D p4) {
    this.owner = owner;
    // Casts truncate toward zero, so 12.9 becomes 12 and -0.5 becomes 0.
    x1 = (int)p1.getX();
    y1 = (int)p1.getY();
    x2 = (int)p2.getX();
    y2 = (int)p2.getY();
    x3 = (int)p3.getX();
    y3 = (int)p3.getY();
    x4 = (int)p4.getX();
    y4 = (int)p4.getY();
    // Compute bounds
    int minx = CommonUtil.min(x1, x2, x3, x4);
    int maxx = CommonUtil.max(new int[] { x1, x2, x3, x4 });
    int miny = CommonUtil.min(y1, y2, y3, y4);
    int maxy = CommonUtil.max(new int[] { y1, y2, y3, y4 });
    // Axis-aligned box around the four corners, used as the first test in isHit and merged into
    // the owner's bounds.
    this.bounds = new Rectangle(minx, miny, maxx - minx, maxy - miny);
  }

  void draw(Graphics2D gfx) {
    app.drawing.RotatableSquare settings = owner.getSettings();
    if (settings == null) return;
    Color fill = settings.getFillColor();
    if (settings.isFillEnabled() && fill != null) {
      // Corners are listed 1, 2, 4, 3 so the polygon walks around the perimeter instead of
      // crossing itself.
      Polygon polygon = new Polygon(new int[] { x1, x2, x4, x3 }, 
          new int[] { y1, y2, y4, y3 }, 4);
      gfx.setColor(fill);
      gfx.fill(polygon);
    }
    gfx.setPaint(owner.getLinePaint());
    gfx.drawLine(x1, y1, x2, y2);
    gfx.drawLine(x1, y1, x3, y3);
    gfx.drawLine(x2, y2, x4, y4);
    gfx.drawLine(x3, y3, x4, y4);
    if (settings.isShowCrossLines()) {
      gfx.drawLine(x1, y1, x4, y4);
      gfx.drawLine(x3, y3, x2, y2);
    }
  }

  boolean isHit(double x, double y) {
    app.drawing.RotatableSquare settings = owner.getSettings();
    if (settings == null) return false;
    // Only points inside the box count, so a near miss just outside an edge is not a hit despite
    // the 6-unit tolerance.
    if (!bounds.contains(x, y)) return false;
    if (settings.isShowCrossLines()) {
      if (GeometryUtil.distanceToSegment(x, y, x1, y1, x4, y4) < 6) return true;
      if (GeometryUtil.distanceToSegment(x, y, x3, y3, x2, y2) < 6) return true;
    }
    if (GeometryUtil.distanceToSegment(x, y, x1, y1, x2, y2) < 6) return true;
    if (GeometryUtil.distanceToSegment(x, y, x1, y1, x3, y3) < 6) return true;
    if (GeometryUtil.distanceToSegment(x, y, x2, y2, x4, y4) < 6) return true;
    if (GeometryUtil.distanceToSegment(x, y, x3, y3, x4, y4) < 6) return true;
    return false;
  }
}
