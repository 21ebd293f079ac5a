package com.melsanex.platform.common;

/** <p>Defines a category that an action belongs to</p> */
public enum Enums$ActionCategory {
  ACTIONS,
  ALERTS,
  CHARTING,
  DOM,
  ELLIOTT_WAVE,
  FORMATTING,
  NEWS,
  OFA,
  OTHER,
  RATIOS,
  REPLAY,
  STUDIES,
  TOOLS,
  TRADE,
  ORDER_ACTION,
  NAVIGATION;

  public String toString() {
    return label;
  }
  /**
   * Resolved once per constant at class load, so the label follows the locale current at that
   * time.
   */
  String label = Enums.localize("AC_" + name());
}
