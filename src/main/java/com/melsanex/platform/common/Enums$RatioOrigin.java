/*
 * Ratio origin choices that display a localized "RO_" label.
 */
package com.melsanex.platform.common;

public enum Enums$RatioOrigin {
  START, END, LINE;  
  
  @Override public String toString() { return label; }
  private String label = Enums.localize("RO_"+name());
}
