package com.melsanex.platform.sdk.common;

import java.awt.Color;
import java.awt.Stroke;

/** A line style (color, width and dash), optionally drawn at a fixed value. */
public class LineInfo implements Cloneable
{
  private Double value;
  private Color color;
  private float width;
  private float[] dash;
  private boolean enabled = true;

  public LineInfo(Color color, float width, boolean enabled)
  {
    this(null, color, width, null, enabled);
  }

  public LineInfo(Color color, float width, float[] dash, boolean enabled)
  {
    this(null, color, width, dash, enabled);
  }

  public LineInfo(double value, Color color, float width, float[] dash)
  {
    this(value, color, width, dash, true);
  }

  public LineInfo(Double value, Color color, float width, float[] dash, boolean enabled)
  {
    this.value = value;
    this.color = color;
    this.width = width;
    this.dash = dash;
    this.enabled = enabled;
  }

  /** @return the value the line is drawn at, null if it has none */
  public Double getValue() { return value; }
  public void setValue(Double value) { this.value = value; }
  public Color getLineColor() { return color; }
  public void setColor(Color color) { this.color = color; }
  public float getWidth() { return width; }
  public void setWidth(float width) { this.width = width; }
  public float[] getDash() { return dash; }
  public void setDash(float[] dash) { this.dash = dash; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  public Stroke getStroke()
  {
    return Util.getStroke(width, dash);
  }

  @Override
  public LineInfo clone()
  {
    return new LineInfo(value, color, width, dash == null ? null : dash.clone(), enabled);
  }
}
