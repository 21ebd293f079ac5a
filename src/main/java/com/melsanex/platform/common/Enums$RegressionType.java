/*
 * Regression drawing kinds that display a localized "REGRESSION_" label.
 */
package com.melsanex.platform.common;

public enum Enums$RegressionType {
  LINE, CHANNEL, CHANNEL_STD; 

  @Override public String toString() { return label; }
  private String label = Enums.localize("REGRESSION_"+name());
}
