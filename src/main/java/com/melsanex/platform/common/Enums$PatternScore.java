/*
 * Pattern quality grades from EXCELLENT to POOR, each shown through a localized "SCORE_" label.
 */
package com.melsanex.platform.common;

public enum Enums$PatternScore {
  EXCELLENT, VERY_GOOD, GOOD, FAIR, POOR;

  @Override public String toString() { return label; }
  private String label = Enums.localize("SCORE_"+name());
}
