package com.melsanex.platform.service.srvc;

/**
 * The order a delegate placed, changed or cancelled as the broker reported it back, or the
 * rejection (a title and a message).
 */
public class OrderResult extends ServiceResult {
  private final Object order;

  /** A request the broker accepted without sending an order back. */
  public OrderResult() {
    this((Object) null);
  }

  public OrderResult(Object order) {
    this.order = order;
  }

  public OrderResult(String error) {
    this("E_PLACE_ORDER", error);
  }

  public OrderResult(String title, String error) {
    super(title, error);
    this.order = null;
  }

  /** The broker's order (the delegate's own order type). */
  public Object getOrder() { return order; }
}
