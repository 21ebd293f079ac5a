package com.melsanex.platform.ui.draw.component;

import com.melsanex.platform.ui.draw.DrawableArea;

import java.awt.geom.Point2D;

/**
 * A figure that alerts and studies can target: one of its points (the target option names it)
 * has a value and a location on the graph.
 */
public interface FeatureFigure
{
  public Object getID();

  /** The area the figure is drawn on. */
  public DrawableArea getComponent();

  /** The value of the figure's point named by the option, or null. */
  public Double getValue(String targetOption);

  /** The location of the figure's point named by the option, or null. */
  public Point2D getPoint(String targetOption);

  /** True while the figure can still be targeted. */
  public boolean isValid(String targetOption);

  public boolean isResizable2();
}
