package com.melsanex.platform.common;

/** <p>Defines an arrow line type</p> */
public enum Enums$ArrowType
{
  /** Straight line arrow */
  STRAIGHT,
  /** Curved quadratic directional line arrow */
  QUAD,
  /** Curved cubic directional line arrow */
  CUBIC;
  public String toString() {
    return label;
  }
  /**
   * Keys take the form "ARROW_TYPE_" plus the constant name, for example "ARROW_TYPE_QUAD".
   */
  private String label = Enums.localize("ARROW_TYPE_" + name());
}
