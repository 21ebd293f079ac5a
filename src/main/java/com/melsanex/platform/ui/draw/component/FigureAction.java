package com.melsanex.platform.ui.draw.component;

import com.melsanex.platform.ui.draw.Figure;

/**
 * An action a menu item applies to a figure.
 */
public interface FigureAction
{
  public void apply(Figure figure);
}
