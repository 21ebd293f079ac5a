/*
 * Kinds of custom table column, shown with localized "CCT_" labels.
 */
package com.melsanex.platform.common;

public enum Enums$CustomColumnType
{
  TICKER_VALUE,
  STUDY_VALUE,
  STUDY_CONDITION
;
  public String toString() { return label; }
  private String label = Enums.localize("CCT_"+name());
}
