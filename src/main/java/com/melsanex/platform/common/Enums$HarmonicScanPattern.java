/*
 * Patterns offered to a harmonic scan. getPattern maps each one to the Enums$HarmonicPattern of
 * the same name, and the labels come from "SCAN_" keys.
 */
package com.melsanex.platform.common;

public enum Enums$HarmonicScanPattern
{
  /**
   * XABCD stands alone as a scan choice; HarmonicPattern has no constant of that name, and
   * HarmonicPattern's THREE_DRIVES has no scan constant here.
   */
  XABCD, GARTLEY, BUTTERFLY, CRAB, DEEP_CRAB, BAT, ALT_BAT, SHARK, CYPHER, FIVE_O, ABCD, ALT_ABCD;

  public Enums$HarmonicPattern getPattern()
  {
    switch (this) { case GARTLEY:
      return Enums$HarmonicPattern.GARTLEY;
    case BUTTERFLY:
      return Enums$HarmonicPattern.BUTTERFLY;
    case CRAB:
      return Enums$HarmonicPattern.CRAB;
    case DEEP_CRAB:
      return Enums$HarmonicPattern.DEEP_CRAB;
    case BAT:
      return Enums$HarmonicPattern.BAT;
    case ALT_BAT:
      return Enums$HarmonicPattern.ALT_BAT;
    case SHARK:
      return Enums$HarmonicPattern.SHARK;
    case CYPHER:
      return Enums$HarmonicPattern.CYPHER;
    case FIVE_O:
      return Enums$HarmonicPattern.FIVE_O;
    case ABCD:
      return Enums$HarmonicPattern.ABCD;
    case ALT_ABCD:
      return Enums$HarmonicPattern.ALT_ABCD; }
    // Only XABCD reaches this line, so getPattern returns null for it, and callers must check for
    // null before using the result.
    return null;
  }

  @Override
  public String toString()
  {
    return this.label;
  }

  /**
   * The key is "SCAN_" plus the name, shared with SyneRelScanPattern, so names should stay
   * distinct across the two enums.
   */
  private String label = Enums.localize("SCAN_" + name());
}
