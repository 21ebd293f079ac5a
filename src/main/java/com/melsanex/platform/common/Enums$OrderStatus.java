/*
 * Lists order states and groups them as active, inactive or filled; labels come from
 * Enums.localize with an ORDER_STATUS_ key.
 */
package com.melsanex.platform.common;

import com.melsanex.common.Util;

public enum Enums$OrderStatus
{
  NEW, SUBMITTED, EXPIRED, PRE_SUBMITTED, CANCELED, PENDING_CANCEL, PENDING_SUBMIT, PENDING_REVIEW, PENDING_NEW, 
  PENDING_REPLACE, INACTIVE, PARTIALLY_FILLED, FILLED, RECEIVED, CALCULATED, STOPPED, REPLACED, FAILED, 
  BUSTED, TRIGGERED, COMPLETE, MODIFY_FAILED, CANCEL_FAILED, SUSPENDED;
  
  /**
   * isActive and isInactive are not opposites: states such as PENDING_CANCEL, FAILED or SUSPENDED
   * make both false.
   */
  public boolean isActive() { return Util.contains(this, PRE_SUBMITTED, SUBMITTED, PENDING_REPLACE, PARTIALLY_FILLED, REPLACED, PENDING_REVIEW, NEW); }
  public boolean isInactive() { return Util.contains(this, FILLED, CANCELED, EXPIRED); }
  public boolean isFill() { return Util.contains(this, FILLED, PARTIALLY_FILLED); }
  public String toString() { return label; }

  private String label = Enums.localize("ORDER_STATUS_" + name());
}
