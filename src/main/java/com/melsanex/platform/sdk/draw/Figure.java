package com.melsanex.platform.sdk.draw;

import com.melsanex.platform.sdk.common.DrawContext;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something a study draws on the chart. The platform calls layout() when the chart changed, so
 * the figure can work out its pixel geometry from its chart coordinates, and draw() to paint it.
 */
public abstract class Figure
{
  private Rectangle bounds;
  private String popupMessage;

  /** Works out the pixel geometry of the figure; by default the figure keeps the bounds of the plot */
  public void layout(DrawContext ctx)
  {
    setBounds(ctx.getBounds());
  }

  /** Paints the figure */
  public abstract void draw(Graphics2D g, DrawContext ctx);

  /** @return true if the figure is to be drawn */
  public boolean isVisible(DrawContext ctx) { return true; }

  /** @return true if the pixel location lies on the figure; a figure is only hit where it says so */
  public boolean contains(double x, double y, DrawContext ctx) { return false; }

  /** @return the message shown when the mouse rests on the figure, null for none */
  public String getPopupMessage(double x, double y, DrawContext ctx) { return popupMessage; }
  public void setPopupMessage(String msg) { this.popupMessage = msg; }

  /** @return the pixel bounds of the figure from the last layout, null before it */
  public Rectangle getBounds() { return bounds; }
  public void setBounds(Rectangle bounds) { this.bounds = bounds == null ? null : new Rectangle(bounds); }
}
