/*
 * Chart scaling modes with a localized "SCALE_" label, where SQUARE is offered only when its
 * feature flag is on.
 */
package com.melsanex.platform.common;

public enum Enums$Scaling {
  AUTO_SCALE, PRICE_RANGE, SQUARE;
  
  @Override public String toString() { return label; }
  String label = Enums.localize("SCALE_"+name());
  
  /**
   * Returns all three modes when the price-square flag is set; otherwise it returns only
   * AUTO_SCALE and PRICE_RANGE.
   */
  static public Enums$Scaling[] getValues() {
    if (FeatureFlags.hasPriceSquare()) return values();
    return new Enums$Scaling[] { AUTO_SCALE, PRICE_RANGE };
  }
}
