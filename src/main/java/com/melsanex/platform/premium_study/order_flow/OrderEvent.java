/*
 * Copies the order fields of one journal entry into a plain snapshot, which OrderHistoryStudy adds
 * to an order group's event list.
 */
package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderStatus;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.JournalEntry;

class OrderEvent {
  Enums$OrderAction action;
  Enums$OrderType type;
  Enums$OrderStatus status;
  Enums$TIF tif;
  long time, lastFillTime;
  float quantity, filled, remaining;
  float price, lastFillPrice;

  /**
   * Each value is read once here and never updated by this class, so a later journal entry for the
   * same order becomes a new event.
   */
  OrderEvent(JournalEntry ev) {
    action = ev.getOrderAction();
    type = ev.getOrderType();
    status = ev.getOrderStatus();
    tif = ev.getTif();
    time = ev.getOrderTime();
    lastFillTime = ev.getLastFillTime();
    quantity = ev.getQuantity();
    filled = ev.getFilled();
    remaining = ev.getRemaining();
    price = ev.getPrice();
    lastFillPrice = ev.getLastFillPrice();
  }
}
