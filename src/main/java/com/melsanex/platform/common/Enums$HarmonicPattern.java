/*
 * Harmonic chart patterns with localized "HP_" labels; isXABCD separates the five-point XABCD
 * family from the rest.
 */
package com.melsanex.platform.common;

import com.melsanex.common.CommonUtil;

public enum Enums$HarmonicPattern
{
  GARTLEY, BAT, ALT_BAT, CRAB, DEEP_CRAB, BUTTERFLY, SHARK, CYPHER, ABCD, ALT_ABCD, FIVE_O, THREE_DRIVES;

  /**
   * ABCD, ALT_ABCD, FIVE_O and THREE_DRIVES return false.
   */
  public boolean isXABCD() {
    return CommonUtil.contains(this, new Object[] { GARTLEY, BAT, ALT_BAT, CRAB, DEEP_CRAB, BUTTERFLY, SHARK, CYPHER });
  }

  @Override
  public String toString()
  {
    return this.label;
  }
  private final String label = Enums.localize("HP_" + name());
}
