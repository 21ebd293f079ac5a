package com.melsanex.platform.common;

/** <p>Defines where content on the axis should be in relation to the axis bounds and background</p> */
public enum Enums$AxisStyle
{
  SIMPLE,
  INSIDE,
  OUTSIDE;

  public String toString() {
    return label;
  }
  /**
   * Keys take the form "AXIS_" plus the constant name, for example "AXIS_INSIDE".
   */
  private String label = Enums.localize("AXIS_" + name());
}
