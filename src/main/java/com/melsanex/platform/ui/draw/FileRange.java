package com.melsanex.platform.ui.draw;

/**
 * Told of the figures added to and removed from a drawable area.
 */
public interface FileRange {
  public void figureAdded(DrawableArea area, Figure figure);

  public void figureRemoved(DrawableArea area, Figure figure);
}
