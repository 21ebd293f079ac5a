package com.melsanex.platform.sdk.common;

import com.melsanex.platform.sdk.common.Enums.MarkerType;
import com.melsanex.platform.sdk.common.Enums.Size;

import java.awt.Color;

/** The appearance of a marker that a study places on the chart. */
public class MarkerInfo implements Cloneable
{
  private MarkerType type;
  private Size size;
  private Color fillColor, outlineColor;
  private boolean enabled;

  public MarkerInfo(MarkerType type, Size size, Color fillColor, Color outlineColor, boolean enabled)
  {
    this.type = type;
    this.size = size;
    this.fillColor = fillColor;
    this.outlineColor = outlineColor;
    this.enabled = enabled;
  }

  public MarkerType getType() { return type; }
  public void setType(MarkerType type) { this.type = type; }
  public Size getSize() { return size; }
  public void setSize(Size size) { this.size = size; }
  public Color getFillColor() { return fillColor; }
  public void setFillColor(Color fillColor) { this.fillColor = fillColor; }
  public Color getOutlineColor() { return outlineColor; }
  public void setOutlineColor(Color outlineColor) { this.outlineColor = outlineColor; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  @Override
  public MarkerInfo clone()
  {
    return new MarkerInfo(type, size, fillColor, outlineColor, enabled);
  }
}
