/*
 * Names seven price sources for an order, each labelled via Enums.localize.
 */
package com.melsanex.platform.common;

public enum Enums$OrderInput
{
  BID, ASK, LAST, HIGH, LOW, OPEN, PREV_CLOSE;
  
  public String toString() { return label; }
  String label = Enums.localize("ORDER_INPUT_" + name());
}
