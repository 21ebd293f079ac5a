/*
 * Data formats with localized "DF_" labels; tickFormats and linearFormats split the six constants
 * into two disjoint groups, each returned as a new array.
 */
package com.melsanex.platform.common;

public enum Enums$DataFormat
{
  CSV1,
  CSV2,
  TICK_CSV1,
  TICK_CSV2,
  NINJA_TRADER_START,
  NINJA_TRADER_END
;
  public String toString() { return label; }
  private String label = Enums.localize("DF_"+name());
  
  public static Enums$DataFormat[] tickFormats()
  {
    return new Enums$DataFormat[] { TICK_CSV1, TICK_CSV2 };
  }
  
  public static Enums$DataFormat[] linearFormats()
  {
    return new Enums$DataFormat[] { CSV1, CSV2, NINJA_TRADER_START, NINJA_TRADER_END };
  }
}
