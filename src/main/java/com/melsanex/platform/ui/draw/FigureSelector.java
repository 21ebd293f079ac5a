package com.melsanex.platform.ui.draw;

/**
 * Says whether a figure counts, e.g. for a toggle that is on when every selected figure counts.
 */
@FunctionalInterface
public interface FigureSelector
{
  boolean selected(Figure figure);
}
