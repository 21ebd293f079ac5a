package com.melsanex.platform.sdk.common;

import java.awt.Color;

/** The appearance of bars (histogram) drawn by a study. */
public class BarInfo implements Cloneable
{
  private Color color;
  private Integer fixedWidth;
  private boolean enabled;

  public BarInfo(Color color, Integer fixedWidth, boolean enabled)
  {
    this.color = color;
    this.fixedWidth = fixedWidth;
    this.enabled = enabled;
  }

  public Color getColor() { return color; }
  public void setColor(Color color) { this.color = color; }
  /** @return the width of the bars in pixels, null to follow the width of the price bars */
  public Integer getFixedWidth() { return fixedWidth; }
  public void setFixedWidth(Integer fixedWidth) { this.fixedWidth = fixedWidth; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  @Override
  public BarInfo clone()
  {
    return new BarInfo(color, fixedWidth, enabled);
  }
}
