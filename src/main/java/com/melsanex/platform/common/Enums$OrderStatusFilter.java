/*
 * Selects orders by broad status; a filter can be chosen by a one-letter code or by its constant
 * name.
 */
package com.melsanex.platform.common;

import com.melsanex.common.Util;
import com.melsanex.platform.databean.MWOrder;

public enum Enums$OrderStatusFilter
{
  ALL("A"),
  WORKING("W"),
  FILLED("F"),
  CANCELLED("C"),
  FAILED("X");
  
  private Enums$OrderStatusFilter(String sc) { shortCode = sc; }
  
  /**
   * A null order never matches. FILLED checks the filled quantity, not the status, so any order
   * with getFilled() above zero matches. FAILED also accepts BUSTED.
   */
  public boolean matches(MWOrder order)
  {
    if (order == null) return false;
    Enums$OrderStatus status = order.getStatus();    
    if (this == ALL) return true;
    if (this == WORKING) return order.isActive();
    if (this == FILLED) return order.getFilled() > 0;    
    if (this == CANCELLED) return status == Enums$OrderStatus.CANCELED;
    if (this == FAILED) return Util.contains(status, Enums$OrderStatus.FAILED, Enums$OrderStatus.BUSTED);
    return true;
  }
  
  /**
   * code must not be null. It is uppercased and trimmed, so " w " gives WORKING and "cancelled"
   * gives CANCELLED; anything unmatched gives ALL.
   */
  public static Enums$OrderStatusFilter fromShortCode(String code)
  {
    code = code.toUpperCase().trim();
    for(Enums$OrderStatusFilter osf : values())
      if (Util.equal(code, osf.shortCode) || Util.equal(code, osf.name())) return osf;
    return ALL;
  }
  
  public String toString() { return label; }
  private String label = Enums.localize("ORDER_STATUS_FILTER_" + name());
  private String shortCode;
}
