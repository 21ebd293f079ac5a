/*
 * Kinds of window frame, labelled via Enums.localize of "FRAMETYPE_" plus the constant name.
 */
package com.melsanex.platform.common;

public enum Enums$FrameType
{
  CHART, CHART_GROUP, WATCH_LIST, DOM, TIME_SALES, SCANNER, QUOTE_SHEET, STRATEGY_OPTIMIZER;

  @Override
  public String toString()
  {
    return this.label;
  }
  String label = Enums.localize("FRAMETYPE_" + name());
}
