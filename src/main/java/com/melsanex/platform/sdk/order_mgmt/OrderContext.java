package com.melsanex.platform.sdk.order_mgmt;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.Enums.OrderAction;
import com.melsanex.platform.sdk.common.Enums.TIF;
import com.melsanex.platform.sdk.common.Instrument;

/** The trading side of a strategy: creates, submits and cancels its orders. */
public interface OrderContext
{
  DataContext getDataContext();
  /** @return the instrument the strategy trades */
  Instrument getInstrument();
  Order createMarketOrder(Instrument instr, Object referenceId, OrderAction action, float quantity);
  Order createLimitOrder(Instrument instr, Object referenceId, OrderAction action, TIF tif, float quantity, float limitPrice);
  Order createStopOrder(Instrument instr, Object referenceId, OrderAction action, TIF tif, float quantity, float stopPrice);
  /** @return the position of the strategy in the given instrument (negative when short) */
  float getPositionAsFloat(Instrument instr);
  void submitOrders(Order... orders);
  void cancelOrders(Order... orders);
}
