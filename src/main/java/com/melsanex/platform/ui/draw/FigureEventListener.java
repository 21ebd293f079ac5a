package com.melsanex.platform.ui.draw;

import java.awt.geom.Point2D;

/**
 * Receives the actions the user takes on a figure of a drawable area, and on other objects of it.
 */
public interface FigureEventListener {
  public void figureEvent(DrawableArea area, AbstractDrawable figure, Point2D location);

  public void objectEvent(DrawableArea area, Object anchor);
}
