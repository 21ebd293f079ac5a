/*
 * Price display formats, each with a fixed short code such as "L4" alongside a localized
 * "PRICE_FORMAT_" label.
 */
package com.melsanex.platform.common;

public enum Enums$PriceFormat {
  FULL("F"), LAST6("L6"), LAST5("L5"), LAST4("L4"), LAST3("L3"), LAST2("L2");
  
  Enums$PriceFormat(String shortCode) { this.shortCode = shortCode; }
  
  /**
   * Returns the code passed in the constant's declaration, for example "F" for FULL; it is not
   * localized.
   */
  public String getShortCode() { return shortCode; }
  @Override public String toString() { return label; }

  String shortCode;
  String label = Enums.localize("PRICE_FORMAT_"+name());
}
