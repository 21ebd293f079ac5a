/*
 * Price label kinds, such as entries, stops and targets, shown through a localized label keyed
 * like "PL_STOP_LOSS".
 */
package com.melsanex.platform.common;

public enum Enums$PriceLabelType {
  CUSTOM, PRICE, TRIGGER, STOP, STOP_LOSS, ENTRY, ENTRY1, ENTRY2, ENTRY3, TAKE_PROFIT, TAKE_PROFIT1, TAKE_PROFIT2, TAKE_PROFIT3, TARGET, 
  EXIT, INVALID, WC_INVALID, CONFIRMATION, SUPPORT, RESISTANCE, AVG_ENTRY, GAP;
  
  @Override public String toString() { return label; }

  private String label = Enums.localize("PL_"+name());
}
