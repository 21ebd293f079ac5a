package com.melsanex.platform.common;

/** <p>Determines the method to use for adjusting historical price data</p> */
public enum Enums$BackAdjustMethod
{
  /** No adjustment is applied to the historical prices */
  NONE,
  /**
   * Besides NONE, each method needs its own localized label key.
   */
  DIFFERENCE,
  CUM_DIFF,
  RATIO;

  public String toString() {
    return label;
  }
  /**
   * Keys take the form "BACK_ADJUST_" plus the constant name.
   */
  String label = Enums.localize("BACK_ADJUST_" + name());
}
