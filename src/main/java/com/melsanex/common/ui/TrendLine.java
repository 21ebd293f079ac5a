package com.melsanex.common.ui;

import java.awt.geom.Point2D;

/**
 * A straight line figure from its start to its end, in screen coordinates.
 */
public interface TrendLine
{
  Point2D getStart();
  Point2D getEnd();

  /** Moves both ends of the line to the given screen points */
  void setEndpoints(Point2D start, Point2D end);

  /** Turns the line about its start so that it ends at the given screen point */
  default void rotateTo(Point2D end)
  {
    setEndpoints(getStart(), end);
  }
}
