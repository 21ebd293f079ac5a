/*
 * Lists the daily and weekly bar size methods, each labeled through a localized BAR_SIZE_METHOD_
 * key.
 */
package com.melsanex.platform.common;

/** <p>The Bar Size Method</p> */
public enum Enums$BarSizeMethod {
  DAILY,
  WEEKLY;

  public String toString() {
    return label;
  }
  String label = Enums.localize("BAR_SIZE_METHOD_" + name());
}
