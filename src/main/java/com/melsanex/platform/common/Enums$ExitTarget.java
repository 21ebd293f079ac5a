/*
 * Target-style exit choices. getOrderType maps LIMIT to LMT and MIT to MIT.
 */
package com.melsanex.platform.common;

public enum Enums$ExitTarget
{
  LIMIT, MIT;

  public Enums$OrderType getOrderType()
  {
    switch (this) { case LIMIT: return Enums$OrderType.LMT;
    case MIT: return Enums$OrderType.MIT; }
    // A constant added without a case would return null here.
    return null; }

  @Override
  public String toString()
  {
    return this.label;
  }
  String label = Enums.localize("EXIT_TARGET_" + name());
}
