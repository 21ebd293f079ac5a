package com.melsanex.platform.ui.draw;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Factory for creating basic shapes such as {@link Point2D}, {@link Rectangle2D} and {@link
 * Rectangle}.
 */
public interface ShapeFactory {
  default Point2D newPoint(double x, double y) {
    return new Point2D.Double(x, y);
  }

  default Rectangle2D newRectangle(double x, double y, double w, double h) {
    return new Rectangle2D.Double(x, y, w, h);
  }

  default Rectangle newIntRectangle(int x, int y, int w, int h) {
    return new Rectangle(x, y, w, h);
  }
}
