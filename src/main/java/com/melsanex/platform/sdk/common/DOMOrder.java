package com.melsanex.platform.sdk.common;

/** An order resting at a price level of the depth of market. */
public interface DOMOrder
{
  float getQuantity();
  /** @return the id the exchange gave the order, null if it is not known */
  String getExchangeOrderId();
}
