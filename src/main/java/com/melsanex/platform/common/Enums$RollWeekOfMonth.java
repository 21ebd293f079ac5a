package com.melsanex.platform.common;

public enum Enums$RollWeekOfMonth {
  FIRST, SECOND, THIRD, FOURTH, LAST;
  
  // Week number within the month; LAST has no fixed week and maps to -1
  public int toCalendar() {
    // This table is indexed by ordinal, so it must stay in the same order and length as the
    // constants. For example, THIRD maps to 3.
    final int[] CALENDAR = { 1, 2, 3, 4, -1 };    
    return CALENDAR[ordinal()];
  }

  @Override public String toString() { return label; }  
  String label = Enums.localize("ROLL_WOM_"+name());
}
