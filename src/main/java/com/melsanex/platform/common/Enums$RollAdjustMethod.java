/*
 * Roll adjustment modes that display a localized "ROLL_ADJUST_" label.
 */
package com.melsanex.platform.common;

public enum Enums$RollAdjustMethod {
  NONE, LAST_CLOSE, MANUAL;

  @Override public String toString() { return label; }
  String label = Enums.localize("ROLL_ADJUST_"+name());
}
