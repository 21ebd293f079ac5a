package com.melsanex.common.ui;

import java.awt.geom.Point2D;

/**
 * A drawing defined by a start and an end point.
 */
public interface Endpoints extends Drawable
{
  void setPoints(Point2D start, Point2D end);
}
