package com.melsanex.platform.ui.draw.component.graph;

import app.drawing.Guide;

import com.melsanex.platform.ui.draw.Graph;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * A vertical line drawn across the graphs of a chart at a time (the cross hair, guides set by the
 * user). Its label on the time axis uses the same color. The time is the value of the guide; the
 * name, color and line come from its guide settings.
 */
public class VerticalGuide extends ValueComponent
{
  private boolean shown = true;

  public VerticalGuide(String name, Color color, float width, float[] dash)
  {
    super(name, color, width, dash);
  }

  public VerticalGuide(Guide settings)
  {
    super(settings);
  }

  public Color getColor()
  {
    return settings == null ? null : settings.getColor();
  }

  public void setColor(Color color)
  {
    if (settings != null) settings.setColor(color);
  }

  public Stroke getStroke()
  {
    return settings == null ? null : settings.getStroke();
  }

  /** The time of the line, or null while it has none. */
  public Long getTime()
  {
    Object v = getValue();
    return v instanceof Number ? Long.valueOf(((Number)v).longValue()) : null;
  }

  public void setTime(long time)
  {
    setValue(time);
  }

  public boolean isShown()
  {
    return shown && getTime() != null;
  }

  public void setShown(boolean shown)
  {
    this.shown = shown;
  }

  /** A strip three pixels wide over the line, the height of the graph's client area. */
  @Override
  public Rectangle getBounds(Graph g)
  {
    Long t = getTime();
    if (g == null || t == null || g.getTimeAxis() == null) return null;
    Rectangle clip = g.getClientBounds();
    if (clip == null) return null;
    int x = (int)Math.round(g.toX(t));
    return new Rectangle(x - 1, clip.y, 3, clip.height);
  }

  @Override
  public void draw(Graphics2D g, Graph graph)
  {
    if (!isShown() || graph == null || graph.isDestroyed()) return;
    Rectangle r = getBounds(graph);
    if (r == null) return;
    Color c = getColor();
    if (c != null) g.setColor(c);
    Stroke s = getStroke();
    if (s != null) g.setStroke(s);
    g.drawLine(r.x + 1, r.y, r.x + 1, r.y + r.height);
  }
}
