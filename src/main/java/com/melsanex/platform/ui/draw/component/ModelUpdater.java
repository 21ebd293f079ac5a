package com.melsanex.platform.ui.draw.component;

import chart.style.DrawingSettings;

/**
 * A change a menu item makes to the model of a figure.
 */
public interface ModelUpdater
{
  public void update(DrawingSettings model);
}
