package com.melsanex.platform.sdk.draw;

import com.melsanex.platform.sdk.common.Coordinate;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.Enums.Position;
import com.melsanex.platform.sdk.common.Enums.StackPolicy;
import com.melsanex.platform.sdk.common.Util;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * A text label at a chart coordinate, drawn above (TOP) or below (BOTTOM) it with a gap of
 * offsetPixels, optionally joined to the coordinate by a line. The offset moves the label away
 * from the coordinate by a value (in units of the value axis) before the gap is added.
 */
public class Label extends Figure
{
  private static final int PAD = 3;

  private String text;
  private Font font;
  private Color textColor, bgColor;
  private Coordinate location;
  private Position position = Position.TOP;
  private StackPolicy stackPolicy = StackPolicy.ABOVE;
  private boolean showLine;
  private double offset;
  private int offsetPixels = 5;
  private Rectangle labelBounds;
  private Line2D line;

  public Label(String text, Font font, Color textColor, Color bgColor)
  {
    this.text = text == null ? "" : text;
    this.font = font;
    this.textColor = textColor;
    this.bgColor = bgColor;
  }

  public String getText() { return text; }
  public void setText(String text) { this.text = text == null ? "" : text; }
  public Font getFont() { return font; }
  public void setFont(Font font) { this.font = font; }
  public Color getTextColor() { return textColor; }
  public void setTextColor(Color textColor) { this.textColor = textColor; }
  public Color getBgColor() { return bgColor; }
  public void setBgColor(Color bgColor) { this.bgColor = bgColor; }

  public Coordinate getLocation() { return location; }
  public void setLocation(Coordinate c) { this.location = c == null ? null : c.clone(); }
  public void setLocation(long time, double value) { this.location = new Coordinate(time, value); }
  /** @return the time of the location, 0 without one */
  public long getTime() { return location == null ? 0 : location.getTime(); }
  /** @return the value of the location, 0 without one */
  public double getValue() { return location == null ? 0 : location.getValue(); }

  public Position getPosition() { return position; }
  public void setPosition(Position position) { this.position = position == null ? Position.TOP : position; }
  /** @return whether the label goes above or below other labels at the same place */
  public StackPolicy getStackPolicy() { return stackPolicy; }
  public void setStackPolicy(StackPolicy stackPolicy) { this.stackPolicy = stackPolicy; }
  public boolean isShowLine() { return showLine; }
  public void setShowLine(boolean showLine) { this.showLine = showLine; }
  public double getOffset() { return offset; }
  public void setOffset(double offset) { this.offset = offset; }
  public int getOffsetPixels() { return offsetPixels; }
  public void setOffsetPixels(int offsetPixels) { this.offsetPixels = offsetPixels; }

  /** @return the pixel area of the label from the last layout, null before it */
  public Rectangle getLabelBounds() { return labelBounds; }

  @Override
  public boolean isVisible(DrawContext ctx)
  {
    return location != null && !text.isEmpty();
  }

  @Override
  public void layout(DrawContext ctx)
  {
    if (location == null) { labelBounds = null; line = null; return; }
    boolean top = position != Position.BOTTOM;
    double value = top ? location.getValue() + offset : location.getValue() - offset;
    Point2D anchor = ctx.translate(location.getTime(), location.getValue());
    Point2D p = ctx.translate(location.getTime(), value);
    if (anchor == null || p == null) { labelBounds = null; line = null; return; }
    FontMetrics fm = Util.getFontMetrics(font);
    int w = fm.stringWidth(text) + 2 * PAD, h = fm.getHeight() + 2;
    int x = (int)Math.round(p.getX() - w / 2.0);
    int y = top ? (int)Math.round(p.getY()) - offsetPixels - h : (int)Math.round(p.getY()) + offsetPixels;
    labelBounds = new Rectangle(x, y, w, h);
    line = showLine ? new Line2D.Double(anchor.getX(), anchor.getY(), p.getX(), top ? y + h : y) : null;
    setBounds(labelBounds);
  }

  @Override
  public boolean contains(double x, double y, DrawContext ctx)
  {
    Rectangle r = labelBounds;
    return r != null && r.contains(x, y);
  }

  @Override
  public void draw(Graphics2D g, DrawContext ctx)
  {
    Rectangle r = labelBounds;
    if (r == null) return;
    if (line != null) {
      g.setColor(textColor != null ? textColor : ctx.getDefaults().getLineColor());
      g.draw(line);
    }
    if (bgColor != null) {
      g.setColor(bgColor);
      g.fillRoundRect(r.x, r.y, r.width, r.height, 4, 4);
    }
    g.setFont(font);
    g.setColor(textColor != null ? textColor : ctx.getDefaults().getTextColor());
    g.drawString(text, r.x + PAD, r.y + 1 + Util.getFontMetrics(font).getAscent());
  }
}
