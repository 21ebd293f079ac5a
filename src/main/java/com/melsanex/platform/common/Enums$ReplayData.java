/*
 * Replay data sources that display a localized "RD_" label.
 */
package com.melsanex.platform.common;

public enum Enums$ReplayData {
  TICK, MINUTE, BAR;
  
  @Override public String toString() { return label; }
  private String label = Enums.localize("RD_"+name());
}
