package com.melsanex.platform.common;

/** <p>The type of Strategy Test to perform</p> */
public enum Enums$BackTestType
{
  BACKTEST,
  OPTIMIZE,
  WALKFORWARD;
  
  public String toString() {
    return label;
  }
  /**
   * Keys take the form "BT_" plus the constant name.
   */
  String label = Enums.localize("BT_" + name());
}
