/*
 * Stop-style exit choices. getOrderType maps each one to the Enums$OrderType used for it, and the
 * label comes from "EXIT_STOP_" plus the name.
 */
package com.melsanex.platform.common;

public enum Enums$ExitStop
{
  STOP, MIT, TRAIL, STOP_LIMIT;

  public Enums$OrderType getOrderType() {
    switch (this) { case STOP:
      return Enums$OrderType.STP;
    case MIT:
      return Enums$OrderType.MIT;
    case TRAIL:
      return Enums$OrderType.TRAIL;
    case STOP_LIMIT:
      return Enums$OrderType.STPLMT;
    }
    // None of the four constants reaches this line; a new constant without a case would return
    // null.
    return null; }

  @Override
  public String toString()
  {
    return this.label;
  }
  String label = Enums.localize("EXIT_STOP_" + name());
}
