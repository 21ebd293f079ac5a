package com.melsanex.platform.sdk.order_mgmt;

import com.melsanex.platform.sdk.common.Enums.OrderType;
import com.melsanex.platform.sdk.common.Instrument;

/** An order placed by a strategy. */
public interface Order
{
  Instrument getInstrument();
  OrderType getType();
  boolean isBuy();
  boolean isSell();
  float getQuantityAsFloat();
  float getFilledAsFloat();
  float getLastFillPrice();
  /** @return the reference the strategy gave the order when it was created */
  Object getReferenceID();
  /** @return the limit price, null if the order has none */
  Float getLimitPrice();
  /** @return the stop price, null if the order has none */
  Float getStopPrice();
  /** Changes the stop price; the change takes effect when the orders are submitted again */
  void setAdjStopPrice(Float price);
  /** Changes the quantity; the change takes effect when the orders are submitted again */
  void setAdjQuantity(float quantity);
  boolean isActive();
  boolean isFilled();
  boolean isCancelled();
  /** @return true if the order was submitted */
  boolean exists();
}
