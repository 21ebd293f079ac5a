/*
 * Operations for combining custom instruments, with localized "COP_" labels.
 */
package com.melsanex.platform.common;

public enum Enums$CustomOperation
{
  SUM,
  MULTIPLY
;
  public String toString() { return label; }
  private String label = Enums.localize("COP_"+name());
}
