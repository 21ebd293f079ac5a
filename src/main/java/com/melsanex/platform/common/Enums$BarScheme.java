/*
 * Lists bar scheme choices, each shown by a public final label localized from the key SCHEME_ plus
 * its name.
 */
package com.melsanex.platform.common;

/** <p>Bar Schemes</p> */
public enum Enums$BarScheme {
  NORMAL,
  INSIDE_OUTSIDE,
  DAY_OF_WEEK,
  ALTERNATE_DAY,
  ALTERNATE_HOUR,
  ETH_RTH;

  public String toString() {
    return label;
  }
  public final String label = Enums.localize("SCHEME_" + name());
}
