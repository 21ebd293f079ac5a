/*
 * Risk sizing modes that display a localized "RISK_TYPE_" label.
 */
package com.melsanex.platform.common;

public enum Enums$RiskType {
  PERCENT_OF_ACCOUNT, FIXED_AMOUNT;

  @Override public String toString() { return label; }
  String label = Enums.localize("RISK_TYPE_"+name());
}
