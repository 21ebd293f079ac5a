package com.melsanex.platform.sdk.draw;

import com.melsanex.platform.sdk.common.DrawContext;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A handle of a study figure that the user can drag. The platform moves it in pixels (its graph
 * location) and tells the study through Study.onResize() and Study.onEndResize().
 */
public class ResizePoint extends Figure
{
  private static final int SIZE = 8;

  private Point2D graphLocation = new Point2D.Double();

  public ResizePoint() {}

  public ResizePoint(Point2D graphLocation)
  {
    setGraphLocation(graphLocation);
  }

  /** @return the pixel location of the point */
  public Point2D getGraphLocation() { return (Point2D)graphLocation.clone(); }

  public void setGraphLocation(Point2D p)
  {
    graphLocation = p == null ? new Point2D.Double() : new Point2D.Double(p.getX(), p.getY());
  }

  private Rectangle2D handle()
  {
    return new Rectangle2D.Double(graphLocation.getX() - SIZE / 2.0, graphLocation.getY() - SIZE / 2.0, SIZE, SIZE);
  }

  @Override
  public boolean contains(double x, double y, DrawContext ctx)
  {
    return handle().contains(x, y);
  }

  @Override
  public void layout(DrawContext ctx)
  {
    setBounds(handle().getBounds());
  }

  @Override
  public void draw(Graphics2D g, DrawContext ctx)
  {
    Rectangle2D r = handle();
    g.setColor(ctx.getDefaults().getBackgroundColor());
    g.fill(r);
    Color c = ctx.getDefaults().getLineColor();
    g.setColor(c);
    g.draw(r);
  }
}
