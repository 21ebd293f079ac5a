/*
 * Paints one bar using the position, size, colors and type set on its fields before paint is
 * called. 3D bars get their paint from gradientPaint, which returns the last gradient again while
 * the same color object and x span are asked for.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.common.ColorConstants;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$BarType;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;

/**
 * Renders a bar as a flat, 3D or outlined bar.  Flat bars are a filled rectangle, 3D bars are filled with a
 * horizontal gradient and outlined bars are a filled rectangle with a 3D rectangle drawn around the perimeter.
 */
public class BarRenderer
{
  boolean highlighted = false;
  Color borderColor, fillColor;
  int x, y, height, width = 4;
  Enums$BarType barType;
  private Paint cachedColor, cachedGradient;
  private int cachedStartX, cachedEndX;

  public void paint(Graphics2D g)
  {
    Color fillColor = this.fillColor;
    Color borderColor = this.borderColor;
    // Highlighting brightens the fill twice. The border is brightened only for 3D bars.
    if (highlighted)
    {
      fillColor = fillColor.brighter().brighter();
      if (barType == Enums$BarType.BAR_3D) borderColor = borderColor.brighter().brighter();
    }
    // Bars under 4 pixels wide get a plain fill whatever their type.
    if (width < 4)
    {
      g.setColor(fillColor);
      g.fillRect(x, y, width, height);
      return;
    }
    g.setColor(fillColor);
    if (barType == Enums$BarType.BAR_FLAT)
    {
      g.fillRect(x, y, width, height);
      return;
    }
    if (barType == Enums$BarType.BAR_3D)
    {
      g.setPaint(gradientPaint(borderColor, x, x + width));
      g.fillRect(x, y, width, height);
      return;
    }
    // Outlined
    int borderWidth = 1;
    int borderWidth2 = 2;
    g.setColor(fillColor);
    g.fillRect(x + borderWidth, y + borderWidth, width - borderWidth2, height - borderWidth2 + 1);
    g.setColor(borderColor);
    g.draw3DRect(x + borderWidth, y + borderWidth, width - borderWidth2, height - borderWidth2 + 2, true);
  }

  protected Paint gradientPaint(Color color, int x1, int x2)
  {
    // The color is compared by identity, so an equal color in a new object builds a new gradient.
    if (color == cachedColor && x1 == cachedStartX && x2 == cachedEndX) return cachedGradient;
    // Near-black colors, with every channel under 20, get a black, dark gray, black gradient.
    // Other colors are darkened twice at the edges and lightened twice at 40 percent across.
    if (color.getRed() < 20 && color.getBlue() < 20 && color.getGreen() < 20)
    {
      cachedGradient = new LinearGradientPaint(x1, 0, x2, 0, new float[] { 0, 0.4f, 1.0f }, new Color[] { ColorConstants.BLACK, ColorConstants.DARK_GRAY, ColorConstants.BLACK });
    }
    else
    {
      Color color1 = UIUtil.darken(UIUtil.darken(color));
      Color color2 = UIUtil.lighten(UIUtil.lighten(color));
      cachedGradient = new LinearGradientPaint(x1, 0, x2, 0, new float[] { 0, 0.4f, 1.0f }, new Color[] { color1, color2, color1 });
    }
    cachedColor = color;
    cachedStartX = x1;
    cachedEndX = x2;
    return cachedGradient;
  }
}
