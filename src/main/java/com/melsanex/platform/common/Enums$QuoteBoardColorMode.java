/*
 * Quote board color modes that display a localized "QBC_" label.
 */
package com.melsanex.platform.common;

public enum Enums$QuoteBoardColorMode {
  DELTA, LAST_PRICE;

  @Override public String toString() { return label; }
  private String label = Enums.localize("QBC_"+name());
}
