package com.melsanex.platform.sdk.common;

import com.melsanex.platform.sdk.common.Enums.ShadeType;

import java.awt.Color;

/**
 * The shading of the area between two paths of a study, or between a path and a value. The line
 * pairs form lets several pairs of paths share one shade.
 */
public class ShadeInfo implements Cloneable
{
  private String lineKey1, lineKey2;
  private String[][] linePairs;
  private double value;
  private ShadeType shadeType = ShadeType.NONE;
  private Color color;
  private boolean enabled;

  public ShadeInfo(String[][] linePairs, Color color, boolean enabled)
  {
    this.linePairs = linePairs;
    this.color = color;
    this.enabled = enabled;
  }

  public ShadeInfo(String lineKey1, String lineKey2, ShadeType shadeType, Color color, boolean enabled)
  {
    this(lineKey1, lineKey2, 0, shadeType, color, enabled);
  }

  public ShadeInfo(String lineKey1, String lineKey2, double value, ShadeType shadeType, Color color, boolean enabled)
  {
    this.lineKey1 = lineKey1;
    this.lineKey2 = lineKey2;
    this.value = value;
    this.shadeType = shadeType;
    this.color = color;
    this.enabled = enabled;
  }

  public String getLineKey1() { return lineKey1; }
  public String getLineKey2() { return lineKey2; }
  public String[][] getLinePairs() { return linePairs; }
  public double getValue() { return value; }
  public ShadeType getShadeType() { return shadeType; }
  public Color getColor() { return color; }
  public void setColor(Color color) { this.color = color; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  @Override
  public ShadeInfo clone()
  {
    ShadeInfo si = new ShadeInfo(lineKey1, lineKey2, value, shadeType, color, enabled);
    si.linePairs = linePairs;
    return si;
  }
}
