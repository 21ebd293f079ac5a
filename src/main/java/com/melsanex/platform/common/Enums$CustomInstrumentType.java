/*
 * Kinds of custom instrument, shown with localized "CIT_" labels.
 */
package com.melsanex.platform.common;

public enum Enums$CustomInstrumentType
{
  SPREAD,
  RATIO,
  INDEX
;

  public String toString() { return label; }
  private String label = Enums.localize("CIT_"+name());
}
