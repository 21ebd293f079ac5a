/*
 * Lists the value-area calculation methods, each with a localized display label.
 */
package com.melsanex.platform.common;

public enum Enums$VAMethod {
  STANDARD,
  OPTIMIZED;

  @Override
  public String toString() { return label; }
  /**
   * The label is built once per constant, from "VA_METHOD_" plus its name.
   */
  String label = Enums.localize("VA_METHOD_" + name());
}
