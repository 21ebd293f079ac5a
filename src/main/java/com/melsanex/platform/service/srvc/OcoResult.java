package com.melsanex.platform.service.srvc;

import java.util.Collections;
import java.util.List;

/**
 * The orders of an OCO group as the broker accepted them, or the error that rejected the group.
 */
public class OcoResult extends ServiceResult {
  private final List orders;

  public OcoResult(List orders) {
    this.orders = orders;
  }

  public OcoResult(String error) {
    this("E_PLACE_OCO_ORDER", error);
  }

  public OcoResult(String code, String error) {
    super(code, error);
    this.orders = Collections.EMPTY_LIST;
  }

  public List getOrders() { return orders; }
}
