/*
 * Lists the groups that drawing tools are filed under; each group displays a label localized from
 * its name.
 */
package com.melsanex.platform.common;

public enum Enums$ToolCategory {
  GENERAL_ANALYSIS,
  FIBONACCI,
  ELLIOTT_WAVE,
  HARMONIC,
  COMMENTARY,
  MARKER,
  OTHER;

  @Override
  public String toString() { return label; }
  /**
   * The label is computed once per constant, from the key "TOOL_CATEGORY_" plus its name.
   */
  String label = Enums.localize("TOOL_CATEGORY_" + name());
}
