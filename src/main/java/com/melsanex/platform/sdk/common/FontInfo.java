package com.melsanex.platform.sdk.common;

import java.awt.Color;
import java.awt.Font;
import java.util.Objects;

/** A font setting with its text and background colors that can be switched off. */
public class FontInfo implements Cloneable
{
  private Font font;
  private Color color, bgColor;
  private boolean enabled = true;

  /** An enabled font setting with no background color */
  public FontInfo(Font font, Color color)
  {
    this(font, color, null, true);
  }

  public FontInfo(Font font, Color color, boolean enabled)
  {
    this(font, color, null, enabled);
  }

  public FontInfo(Font font, Color color, Color bgColor, boolean enabled)
  {
    this.font = font;
    this.color = color;
    this.bgColor = bgColor;
    this.enabled = enabled;
  }

  public Font getFont() { return font; }
  public void setFont(Font font) { this.font = font; }
  public Color getColor() { return color; }
  public void setColor(Color color) { this.color = color; }
  public Color getBgColor() { return bgColor; }
  public void setBgColor(Color bgColor) { this.bgColor = bgColor; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  @Override
  public FontInfo clone()
  {
    return new FontInfo(font, color, bgColor, enabled);
  }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof FontInfo)) return false;
    FontInfo fi = (FontInfo)o;
    return enabled == fi.enabled && Objects.equals(font, fi.font) && Objects.equals(color, fi.color) && Objects.equals(bgColor, fi.bgColor);
  }

  @Override
  public int hashCode() { return Objects.hash(font, color, bgColor, enabled); }
}
