/*
 * One rectangular cell of a GannSquareDrawing, with two corner-to-corner lines built by the owner
 * only when its settings show diagonals. draw strokes the rectangle and any diagonals; isHit
 * accepts a point inside the rectangle within 6 units of a diagonal or of an edge.
 */
package app.drawing.gann;

import com.melsanex.common.util.GeometryUtil;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

class SquareHandle {
  Line2D diagonal1, diagonal2;
  Rectangle bounds;

  SquareHandle(GannSquareDrawing owner, int x, int y, int width, int height) {
    bounds = new Rectangle(x, y, width, height);
    if (owner.getSettings().isShowDiagonals()) {
      diagonal1 = owner.createLine(x, y, x + width, y + height);
      diagonal2 = owner.createLine(x, y + height, x + width, y);
    }
  }

  void draw(Graphics2D gfx) {
    gfx.draw(bounds);
    if (diagonal1 != null) gfx.draw(diagonal1);
    if (diagonal2 != null) gfx.draw(diagonal2);
  }

  boolean isHit(double x, double y) {
    // The tolerance applies only inward, and the right and bottom edges count as outside, since
    // Rectangle.contains excludes them.
    if (!bounds.contains(x, y)) return false;
    if (diagonal1 != null && GeometryUtil.distanceToLine(x, y, diagonal1) < 6) return true;
    if (diagonal2 != null && GeometryUtil.distanceToLine(x, y, diagonal2) < 6) return true;
    // Check edges
    if (GeometryUtil.distanceToSegment(x, y, bounds.getX(), bounds.getY(), bounds.getX(), bounds.getMaxY()) < 6) return true;
    if (GeometryUtil.distanceToSegment(x, y, bounds.getX(), bounds.getY(), bounds.getMaxX(), bounds.getY()) < 6) return true;
    if (GeometryUtil.distanceToSegment(x, y, bounds.getX(), bounds.getMaxY(), bounds.getMaxX(), bounds.getMaxY()) < 6) return true;
    if (GeometryUtil.distanceToSegment(x, y, bounds.getMaxX(), bounds.getY(), bounds.getMaxX(), bounds.getMaxY()) < 6) return true;
    return false;
  }
}
