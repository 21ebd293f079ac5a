package com.melsanex.platform.sdk.draw;

import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.Util;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

/**
 * A piece of text placed at a pixel location. With centered set the location is the top center of
 * the text, otherwise its top left corner. The insets add space around the text inside the
 * optional background and outline.
 */
public class Text extends Figure
{
  private String text;
  private Font font;
  private Insets insets;
  private boolean centered;
  private Color textColor, bgColor, outlineColor;
  private double x, y;

  public Text(String text, Font font)
  {
    this(text, font, new Insets(0, 0, 0, 0), false);
  }

  public Text(String text, Font font, Insets insets, boolean centered)
  {
    this.text = text == null ? "" : text;
    this.font = font;
    this.insets = insets == null ? new Insets(0, 0, 0, 0) : insets;
    this.centered = centered;
  }

  public String getText() { return text; }
  public void setText(String text) { this.text = text == null ? "" : text; }
  public Font getFont() { return font; }
  public void setFont(Font font) { this.font = font; }
  public Color getTextColor() { return textColor; }
  public void setTextColor(Color textColor) { this.textColor = textColor; }
  public Color getBackground() { return bgColor; }
  public void setBackground(Color bgColor) { this.bgColor = bgColor; }
  public Color getOutlineColor() { return outlineColor; }
  public void setOutlineColor(Color outlineColor) { this.outlineColor = outlineColor; }

  public void setLocation(double x, double y)
  {
    this.x = x;
    this.y = y;
  }

  public Point2D getLocation() { return new Point2D.Double(x, y); }

  private FontMetrics metrics() { return Util.getFontMetrics(font); }

  public int getWidth() { return metrics().stringWidth(text) + insets.left + insets.right; }
  public int getHeight() { return metrics().getHeight() + insets.top + insets.bottom; }

  /** @return the pixel area of the text with its insets */
  public Rectangle getTextBounds()
  {
    int w = getWidth(), h = getHeight();
    int left = (int)Math.round(centered ? x - w / 2.0 : x);
    return new Rectangle(left, (int)Math.round(y), w, h);
  }

  @Override
  public boolean contains(double px, double py, DrawContext ctx)
  {
    return getTextBounds().contains(px, py);
  }

  @Override
  public void layout(DrawContext ctx)
  {
    setBounds(getTextBounds());
  }

  @Override
  public void draw(Graphics2D g, DrawContext ctx)
  {
    draw(g);
  }

  /** Paints the text at its location */
  public void draw(Graphics2D g)
  {
    Rectangle r = getTextBounds();
    Color color = g.getColor();
    if (bgColor != null) {
      g.setColor(bgColor);
      g.fill(r);
      g.setColor(color);
    }
    if (outlineColor != null) {
      g.setColor(outlineColor);
      g.draw(r);
    }
    g.setFont(font);
    if (textColor != null) g.setColor(textColor);
    g.drawString(text, r.x + insets.left, r.y + insets.top + metrics().getAscent());
  }
}
