package com.melsanex.platform.ui.draw.component.graph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

/**
 * A vertical line drawn across the graphs of a chart at a time (the cross hair, guides set by the
 * user). Its label on the time axis uses the same color.
 */
public class VerticalGuide
{
  private String name;
  private Color color;
  private Stroke stroke;
  private Long time;
  private boolean shown = true;

  public VerticalGuide(String name, Color color, float width, float[] dash)
  {
    this.name = name;
    this.color = color;
    this.stroke = dash == null ? new BasicStroke(width)
        : new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f);
  }

  public String getName()
  {
    return name;
  }

  public Color getColor()
  {
    return color;
  }

  public void setColor(Color color)
  {
    this.color = color;
  }

  public Stroke getStroke()
  {
    return stroke;
  }

  /** The time of the line, or null while it has none. */
  public Long getTime()
  {
    return time;
  }

  public void setTime(long time)
  {
    this.time = time;
  }

  public boolean isShown()
  {
    return shown && time != null;
  }

  public void setShown(boolean shown)
  {
    this.shown = shown;
  }
}
