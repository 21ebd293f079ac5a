package com.melsanex.platform.ui.draw;

import java.awt.geom.Point2D;

/**
 * Listens to a drawable area: the drawable under the mouse (null over a blank area) and the
 * events the area fires.
 */
public interface AreaListener {
  /** Updates the cursor or the hover display for the drawable under the point. */
  public void updateCursor(DrawableArea area, AbstractDrawable drawable, Point2D point);

  /** The mouse moved over the drawable, or over a blank part of the area when it is null. */
  default public void onHover(DrawableArea area, AbstractDrawable drawable, Point2D point) {
    updateCursor(area, drawable, point);
  }

  /** An event fired by the area; listeners that need none leave it. */
  default public void onAreaEvent(DrawableArea area, Object event) {}
}
