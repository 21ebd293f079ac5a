/*
 * Where an exit is attached, labelled via Enums.localize of "EXIT_ATTACH_" plus the name.
 */
package com.melsanex.platform.common;

public enum Enums$ExitAttach
{
  ENTRY_PRICE, LAST_PRICE;

  @Override
  public String toString()
  {
    return this.label;
  }
  String label = Enums.localize("EXIT_ATTACH_" + name());
}
