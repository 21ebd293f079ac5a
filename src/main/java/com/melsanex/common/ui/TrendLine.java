package com.melsanex.common.ui;

import java.awt.geom.Point2D;

/**
 * A straight line figure from its start to its end, in screen coordinates.
 */
public interface TrendLine
{
  Point2D getStart();
  Point2D getEnd();
}
