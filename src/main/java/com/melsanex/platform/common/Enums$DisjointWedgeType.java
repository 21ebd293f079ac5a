/*
 * Shapes a disjoint wedge drawing can take, with localized "DISJOINT_WEDGE_" labels.
 */
package com.melsanex.platform.common;

public enum Enums$DisjointWedgeType
{
  ANGLE,
  FREE_FORM,
  FLAT_TOP,
  FLAT_BOTTOM
;

  public String toString() { return label; }
  private String label = Enums.localize("DISJOINT_WEDGE_"+name());
}
