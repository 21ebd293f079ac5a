package com.melsanex.common.ui;

import java.awt.geom.Point2D;

/**
 * A figure drawn with the mouse from a start point to an end point.
 */
public interface Drawable
{
  Point2D getStartPoint();
  void setStartPoint(Point2D p);
  Point2D getEndPoint();
  void setEndPoint(Point2D p);
}
