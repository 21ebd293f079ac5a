/*
 * Clock display formats, shown with localized "CLOCK_TIME_FORMAT_" labels via toString.
 */
package com.melsanex.platform.common;

public enum Enums$ClockTimeFormat
{
  FULL,
  FULL_12,
  HH_MM_SS,
  HH_MM,
  HH_MM_SS_12,
  HH_MM_12;

  public String toString() { return label; }
  String label = Enums.localize("CLOCK_TIME_FORMAT_"+name());
}
