/*
 * Choices of symbol, title and description text, shown with localized "CSYM_" labels.
 */
package com.melsanex.platform.common;

public enum Enums$ChartSymbol
{
  SYMBOL,
  SYMBOL_TITLE,
  SYMBOL_DESC,
  TITLE,
  DESC
;

  public String toString() { return label; }
  private String label = Enums.localize("CSYM_"+name());
}
