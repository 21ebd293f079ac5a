package com.melsanex.platform.sdk.draw;

import com.melsanex.platform.sdk.common.Coordinate;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.Enums.MarkerType;
import com.melsanex.platform.sdk.common.Enums.Position;
import com.melsanex.platform.sdk.common.Enums.Size;
import com.melsanex.platform.sdk.common.MarkerInfo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A marker (for example the triangle of a signal) at a chart coordinate. With Position.TOP it is
 * drawn above the coordinate pointing down at it, with Position.BOTTOM below it pointing up.
 */
public class Marker extends Figure
{
  private static final int GAP = 3;

  private Coordinate location;
  private Position position;
  private MarkerInfo info;
  private Shape shape;

  public Marker(Coordinate location, Position position, MarkerInfo info, String message)
  {
    this.location = location;
    this.position = position == null ? Position.TOP : position;
    this.info = info;
    setPopupMessage(message);
  }

  public Coordinate getLocation() { return location; }
  public void setLocation(Coordinate location) { this.location = location; }
  public Position getPosition() { return position; }
  public MarkerInfo getInfo() { return info; }

  /** @return the size of the marker in pixels */
  public static int getPixels(Size size)
  {
    if (size == null) return 8;
    switch (size) {
      case TINY: return 4;
      case VERY_SMALL: return 6;
      case SMALL: return 8;
      case MEDIUM: return 10;
      case LARGE: return 12;
      case VERY_LARGE: return 16;
      default: return 20;
    }
  }

  @Override
  public boolean isVisible(DrawContext ctx) { return location != null && info != null && info.isEnabled(); }

  @Override
  public void layout(DrawContext ctx)
  {
    Point2D p = ctx.translate(location.getTime(), location.getValue());
    if (p == null) { shape = null; return; }
    int s = getPixels(info.getSize());
    boolean top = position != Position.BOTTOM;
    double x = p.getX();
    // The tip of a pointing marker touches the coordinate side, GAP pixels away from it
    double tipY = top ? p.getY() - GAP : p.getY() + GAP;
    double baseY = top ? tipY - s : tipY + s;
    double cy = (tipY + baseY) / 2;
    MarkerType type = info.getType() == null ? MarkerType.TRIANGLE : info.getType();
    switch (type) {
      case CIRCLE:
        shape = new Ellipse2D.Double(x - s / 2.0, cy - s / 2.0, s, s);
        break;
      case SQUARE:
        shape = new Rectangle2D.Double(x - s / 2.0, cy - s / 2.0, s, s);
        break;
      case DIAMOND: {
        Path2D d = new Path2D.Double();
        d.moveTo(x, tipY);
        d.lineTo(x + s / 2.0, cy);
        d.lineTo(x, baseY);
        d.lineTo(x - s / 2.0, cy);
        d.closePath();
        shape = d;
        break;
      }
      case ARROW: {
        Path2D a = new Path2D.Double();
        double head = s * 0.6, shaft = s / 5.0;
        double headBase = top ? tipY - head : tipY + head;
        a.moveTo(x, tipY);
        a.lineTo(x + s / 2.0, headBase);
        a.lineTo(x + shaft, headBase);
        a.lineTo(x + shaft, baseY);
        a.lineTo(x - shaft, baseY);
        a.lineTo(x - shaft, headBase);
        a.lineTo(x - s / 2.0, headBase);
        a.closePath();
        shape = a;
        break;
      }
      default: {
        Path2D t = new Path2D.Double();
        t.moveTo(x, tipY);
        t.lineTo(x + s / 2.0, baseY);
        t.lineTo(x - s / 2.0, baseY);
        t.closePath();
        shape = t;
      }
    }
    setBounds(shape.getBounds());
  }

  @Override
  public boolean contains(double x, double y, DrawContext ctx)
  {
    return shape != null && shape.getBounds2D().contains(x, y);
  }

  @Override
  public void draw(Graphics2D g, DrawContext ctx)
  {
    if (shape == null) return;
    Color fill = info.getFillColor() != null ? info.getFillColor() : ctx.getDefaults().getLineColor();
    g.setColor(fill);
    g.fill(shape);
    if (info.getOutlineColor() != null) {
      g.setColor(info.getOutlineColor());
      g.draw(shape);
    }
  }
}
