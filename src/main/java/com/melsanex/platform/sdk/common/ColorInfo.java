package com.melsanex.platform.sdk.common;

import java.awt.Color;
import java.util.Objects;

/** A color setting that can be switched off. */
public class ColorInfo implements Cloneable
{
  private Color color;
  private boolean enabled = true;

  public ColorInfo(Color color)
  {
    this(color, true);
  }

  public ColorInfo(Color color, boolean enabled)
  {
    this.color = color;
    this.enabled = enabled;
  }

  public Color getColor() { return color; }
  /** @return the color (same as getColor) */
  public Color getValue() { return color; }
  public void setColor(Color color) { this.color = color; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  @Override
  public ColorInfo clone()
  {
    return new ColorInfo(color, enabled);
  }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof ColorInfo)) return false;
    ColorInfo ci = (ColorInfo)o;
    return enabled == ci.enabled && Objects.equals(color, ci.color);
  }

  @Override
  public int hashCode() { return Objects.hashCode(color) * 31 + (enabled ? 1 : 0); }
}
