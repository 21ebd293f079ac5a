/*
 * Overlay position choices that display a localized label keyed like "OVERLAY_TOP".
 */
package com.melsanex.platform.common;

public enum Enums$OverlayPosition {
  FULL, TOP, BOTTOM;

  @Override public String toString() { return label; }
  String label = Enums.localize("OVERLAY_"+name());
}
