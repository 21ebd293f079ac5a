/*
 * Units for an exit offset, labelled via Enums.localize of "EXIT_OFFSET_" plus the name.
 */
package com.melsanex.platform.common;

public enum Enums$ExitOffset
{
  PERCENT, TICKS;

  @Override
  public String toString()
  {
    return this.label;
  }
  String label = Enums.localize("EXIT_OFFSET_" + name());
}
