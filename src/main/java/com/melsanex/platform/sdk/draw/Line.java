package com.melsanex.platform.sdk.draw;

import com.melsanex.platform.sdk.common.Coordinate;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.Util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/** A straight line between two chart coordinates. */
public class Line extends Figure
{
  private Coordinate start, end;
  private Color color;
  private Stroke stroke = new BasicStroke(1f);
  private Line2D line;

  public Line(Coordinate start, Coordinate end)
  {
    this.start = start;
    this.end = end;
  }

  public Coordinate getStart() { return start; }
  public Coordinate getEnd() { return end; }

  public void setLocation(Coordinate start, Coordinate end)
  {
    this.start = start;
    this.end = end;
  }

  public Color getColor() { return color; }
  public void setColor(Color color) { this.color = color; }
  public Stroke getStroke() { return stroke; }
  public void setStroke(Stroke stroke) { this.stroke = stroke; }

  @Override
  public boolean isVisible(DrawContext ctx) { return start != null && end != null; }

  @Override
  public void layout(DrawContext ctx)
  {
    Point2D p1 = ctx.translate(start.getTime(), start.getValue());
    Point2D p2 = ctx.translate(end.getTime(), end.getValue());
    line = p1 == null || p2 == null ? null : new Line2D.Double(p1, p2);
    if (line != null) setBounds(line.getBounds());
  }

  @Override
  public boolean contains(double x, double y, DrawContext ctx)
  {
    return Util.distanceFromLine(x, y, line) < 6;
  }

  @Override
  public void draw(Graphics2D g, DrawContext ctx)
  {
    if (line == null) return;
    g.setColor(color != null ? color : ctx.getDefaults().getLineColor());
    if (stroke != null) g.setStroke(stroke);
    g.draw(line);
  }
}
