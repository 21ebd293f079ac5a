package com.melsanex.platform.sdk.common;

import java.util.List;

/** A price level of the depth of market. */
public interface DOMRow
{
  float getPrice();
  /** @return the total size at the price */
  float getSize();
  /** @return the orders (DOMOrder) at the price, where the service reports them */
  List getOrders();
}
