/*
 * Fibonacci and Gann drawing components, plus ELLIOTT_WAVE, each shown through a localized "RC_"
 * label.
 */
package com.melsanex.platform.common;

public enum Enums$RatioComponent {
  FIB_RETRACEMENT, FIB_EXTENSION, FIB_EXPANSION, FIB_FAN, FIB_FAN_EXT, FIB_ARC, FIB_HALF_ARC, FIB_CIRCLE, FIB_CHANNEL, FIB_PRICE_RANGE, FIB_TIME_RANGE,
  GANN_RETRACEMENT, GANN_EXTENSION, GANN_EXPANSION, GANN_FAN, GANN_ARC, GANN_HALF_ARC, GANN_CIRCLE, GANN_CHANNEL, GANN_PRICE_RANGE, GANN_TIME_RANGE,
  ELLIOTT_WAVE;
  
  @Override public String toString() { return label; }
  /**
   * The key is built from the constant name, so FIB_FAN_EXT looks up "RC_FIB_FAN_EXT".
   */
  private String label = Enums.localize("RC_"+name());
}
