package com.melsanex.platform.sdk.draw;

import com.melsanex.platform.sdk.common.Coordinate;
import com.melsanex.platform.sdk.common.DrawContext;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/** A closed shape through chart coordinates, filled and/or outlined. */
public class Polygon extends Figure
{
  private final Coordinate[] points;
  private Color fillColor, outlineColor;
  private boolean showFill = true, showOutline = true;
  private Stroke stroke = new BasicStroke(1f);
  private Path2D path;

  public Polygon(Coordinate... points)
  {
    this.points = points == null ? new Coordinate[0] : points.clone();
  }

  public Coordinate[] getPoints() { return points.clone(); }
  public Color getFillColor() { return fillColor; }
  public void setFillColor(Color fillColor) { this.fillColor = fillColor; }
  public Color getOutlineColor() { return outlineColor; }
  public void setOutlineColor(Color outlineColor) { this.outlineColor = outlineColor; }
  public boolean isShowFill() { return showFill; }
  public void setShowFill(boolean showFill) { this.showFill = showFill; }
  public boolean isShowOutline() { return showOutline; }
  public void setShowOutline(boolean showOutline) { this.showOutline = showOutline; }
  public Stroke getStroke() { return stroke; }
  public void setStroke(Stroke stroke) { this.stroke = stroke; }

  @Override
  public boolean isVisible(DrawContext ctx) { return points.length > 1; }

  @Override
  public void layout(DrawContext ctx)
  {
    Path2D p = new Path2D.Double();
    boolean first = true;
    for (Coordinate c : points) {
      if (c == null) continue;
      Point2D pt = ctx.translate(c.getTime(), c.getValue());
      if (pt == null) continue;
      if (first) p.moveTo(pt.getX(), pt.getY());
      else p.lineTo(pt.getX(), pt.getY());
      first = false;
    }
    p.closePath();
    path = p;
    setBounds(p.getBounds());
  }

  @Override
  public boolean contains(double x, double y, DrawContext ctx)
  {
    return path != null && path.contains(x, y);
  }

  @Override
  public void draw(Graphics2D g, DrawContext ctx)
  {
    if (path == null) return;
    if (showFill) {
      g.setColor(fillColor != null ? fillColor : ctx.getDefaults().getFillColor());
      g.fill(path);
    }
    if (showOutline) {
      g.setColor(outlineColor != null ? outlineColor : ctx.getDefaults().getLineColor());
      if (stroke != null) g.setStroke(stroke);
      g.draw(path);
    }
  }
}
