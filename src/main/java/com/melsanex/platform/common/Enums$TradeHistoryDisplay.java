/*
 * Lists the ways trade history can be shown, each with a localized display label.
 */
package com.melsanex.platform.common;

public enum Enums$TradeHistoryDisplay {
  PRICE_LABEL,
  ENTRY_EXIT;

  @Override
  public String toString() { return label; }
  /**
   * The label is localized once per constant, from "TH_" plus its name.
   */
  private String label = Enums.localize("TH_" + name());
}
