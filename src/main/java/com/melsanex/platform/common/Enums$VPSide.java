/*
 * Lists the sides a volume profile can be drawn on, with localized display text.
 */
package com.melsanex.platform.common;

public enum Enums$VPSide {
  ADJACENT,
  OPPOSITE;
  @Override
  public String toString() { return BarAggregator.localize("VP_SIDE_" + name(), new Object[0]); }
}
