package com.melsanex.platform.sdk.common;

import java.awt.Color;

/** A horizontal guide line of a study (for example the 70 and 30 levels of an RSI). */
public class GuideInfo implements Cloneable
{
  private double value;
  private Color lineColor, labelColor, textColor;
  private float width;
  private float[] dash;
  private boolean showLine, showIndicator, enabled;

  public GuideInfo(double value, Color lineColor, Color labelColor, Color textColor, float width, float[] dash,
                   boolean showLine, boolean showIndicator, boolean enabled)
  {
    this.value = value;
    this.lineColor = lineColor;
    this.labelColor = labelColor;
    this.textColor = textColor;
    this.width = width;
    this.dash = dash;
    this.showLine = showLine;
    this.showIndicator = showIndicator;
    this.enabled = enabled;
  }

  public double getValue() { return value; }
  public void setValue(double value) { this.value = value; }
  public Color getLineColor() { return lineColor; }
  public void setLineColor(Color lineColor) { this.lineColor = lineColor; }
  public Color getLabelColor() { return labelColor; }
  public void setLabelColor(Color labelColor) { this.labelColor = labelColor; }
  public Color getTextColor() { return textColor; }
  public void setTextColor(Color textColor) { this.textColor = textColor; }
  public float getWidth() { return width; }
  public void setWidth(float width) { this.width = width; }
  public float[] getDash() { return dash; }
  public void setDash(float[] dash) { this.dash = dash; }
  public boolean isShowLine() { return showLine; }
  public void setShowLine(boolean showLine) { this.showLine = showLine; }
  public boolean isShowIndicator() { return showIndicator; }
  public void setShowIndicator(boolean showIndicator) { this.showIndicator = showIndicator; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  /** @return the stroke of the guide line */
  public java.awt.Stroke getStroke()
  {
    return Util.getStroke(width, dash);
  }

  @Override
  public GuideInfo clone()
  {
    return new GuideInfo(value, lineColor, labelColor, textColor, width, dash == null ? null : dash.clone(), showLine, showIndicator, enabled);
  }
}
