/*
 * Contract roll methods with a localized "ROLL_METHOD_" label and a check for whether a method
 * takes a day count.
 */
package com.melsanex.platform.common;

import com.melsanex.common.CommonUtil;

public enum Enums$RollMethod {
  NONE, VOLUME, EXP_DATE, BEFORE_SOM, DOW_BEFORE_SOM, DOM_BEFORE_SOM, BEFORE_BD_SOM, AFTER_SOM, BEFORE_DOW, BEFORE_DOM, BEFORE_EOM, BEFORE_LAST_BD;
  
  /**
   * Returns false for NONE and VOLUME and true for the other ten, so EXP_DATE gives true.
   */
  public boolean supportsDays() { return !CommonUtil.isOneOf(this, new Object[] { NONE, VOLUME }); }

  @Override public String toString() { return label; }
  String label = Enums.localize("ROLL_METHOD_"+name());
}
