package com.melsanex.platform.ui.draw;

/**
 * Told of the figures added to and removed from a drawable area.
 */
public interface FileRange {
  public void figureAdded(DrawableArea area, Figure figure);

  public void figureRemoved(DrawableArea area, Figure figure);

  /** A figure of the area was reloaded from its settings; nothing to do unless overridden. */
  public default void figureChanged(DrawableArea area, Figure figure) {}
}
