/*
 * Outline style choices whose display text is a localized label keyed like "OUTLINE_ROUNDED".
 */
package com.melsanex.platform.common;

public enum Enums$OutlineStyle {
  RECTANGLE, ROUNDED, NONE;

  @Override public String toString() { return label; }
  String label = Enums.localize("OUTLINE_"+name());
}
