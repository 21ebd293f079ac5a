/*
 * Chart shading direction choices, each shown with a localized "CS_" label.
 */
package com.melsanex.platform.common;

public enum Enums$ChartShade
{
  NONE,
  HORIZONTAL,
  VERTICAL
;

  public String toString() { return label; }
  String label = Enums.localize("CS_"+name());
}
