package com.melsanex.platform.ui.draw;

import java.awt.geom.Point2D;

/**
 * Listens to a drawable area: the drawable under the mouse (null over a blank area) and the
 * events the area fires.
 */
public interface AreaListener {
  /** Updates the cursor or the hover display for the drawable under the point. */
  public void update(DrawableArea area, AbstractDrawable drawable, Point2D point);

  /** The cursor left the area (the event says how): hover displays are cleared; others need nothing. */
  default public void clear(DrawableArea area, Object cursor) {}

  /** The mouse moved over the drawable, or over a blank part of the area when it is null. */
  default public void onHover(DrawableArea area, AbstractDrawable drawable, Point2D point) {
    update(area, drawable, point);
  }

  /** An event fired by the area. */
  default public void onAreaEvent(DrawableArea area, Object event) {
    clear(area, event);
  }
}
