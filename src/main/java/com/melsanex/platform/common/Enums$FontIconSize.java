/*
 * Icon size choices, labelled via Enums.localize of "FONT_ICON_SIZE_" plus the constant name.
 */
package com.melsanex.platform.common;

public enum Enums$FontIconSize
{
  DEFAULT, SMALL, MEDIUM, MED_LARGE, LARGE, EXTRA_LARGE;

  @Override
  public String toString()
  {
    return this.label;
  }

  String label = Enums.localize("FONT_ICON_SIZE_" + name());
}
