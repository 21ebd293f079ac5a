package com.melsanex.platform.ui.draw.component;

import chart.style.DrawingSettings;

/**
 * What a menu item of a component does to the component's settings, e.g. a new alignment.
 */
@FunctionalInterface
public interface ComponentAction
{
  public void apply(DrawingSettings model);
}
