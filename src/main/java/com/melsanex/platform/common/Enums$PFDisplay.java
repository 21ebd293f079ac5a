/*
 * Point-and-figure display choices shown through a localized "PF_DISPLAY_" label.
 */
package com.melsanex.platform.common;

public enum Enums$PFDisplay {
  X_AND_O, BAR;

  @Override public String toString() { return label; }
  String label = Enums.localize("PF_DISPLAY_"+name());
}
