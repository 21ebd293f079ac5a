package com.melsanex.common.ui;

import java.awt.geom.Point2D;

/**
 * A drawing defined by a start and an end point.
 */
public interface Endpoints
{
  Point2D getStartPoint();
  void setStartPoint(Point2D p);
  Point2D getEndPoint();
  void setEndPoint(Point2D p);
  void setPoints(Point2D start, Point2D end);
}
