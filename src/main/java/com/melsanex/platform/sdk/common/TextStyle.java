package com.melsanex.platform.sdk.common;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Objects;

/** An immutable text style: a font with a text color and an optional background color. */
public class TextStyle
{
  private final Font font;
  private final Color color;
  private final Color bgColor;

  public TextStyle(Font font)
  {
    this(font, null, null);
  }

  public TextStyle(Font font, Color color, Color bgColor)
  {
    this.font = font;
    this.color = color;
    this.bgColor = bgColor;
  }

  public Font getFont() { return font; }
  /** @return the text color, null for the default color */
  public Color getColor() { return color; }
  /** @return the background color, null for none */
  public Color getBgColor() { return bgColor; }

  public FontMetrics getFontMetrics() { return Util.getFontMetrics(font); }
  /** @return the height of a line of text in this style */
  public int getHeight() { return getFontMetrics().getHeight(); }

  public TextStyle withFont(Font font) { return new TextStyle(font, color, bgColor); }
  public TextStyle withColor(Color color) { return new TextStyle(font, color, bgColor); }
  public TextStyle withBgColor(Color bgColor) { return new TextStyle(font, color, bgColor); }
  /** @return this style with the font at the given point size */
  public TextStyle withSize(float size) { return new TextStyle(font.deriveFont(size), color, bgColor); }
  /** @return this style with the font in the given style (Font.PLAIN, Font.BOLD, Font.ITALIC) */
  public TextStyle withStyle(int style) { return new TextStyle(font.deriveFont(style), color, bgColor); }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof TextStyle)) return false;
    TextStyle ts = (TextStyle)o;
    return Objects.equals(font, ts.font) && Objects.equals(color, ts.color) && Objects.equals(bgColor, ts.bgColor);
  }

  @Override
  public int hashCode() { return Objects.hash(font, color, bgColor); }
}
