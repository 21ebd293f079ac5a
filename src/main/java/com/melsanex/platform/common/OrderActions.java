package com.melsanex.platform.common;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.service.ServiceManager;

/**
 * What the order menus and buttons of charts and the orders table do with an order: send it
 * (a new one, or its changes), cancel it (a new one is discarded), change its quantity or price,
 * attach or drop an exit strategy, and cancel or flatten everything in an instrument.
 */
public final class OrderActions
{
  private OrderActions() {}

  /** Sends a new order, or the changes made to a working one */
  public static void transmitOrder(MWOrder order) {
    if (order == null) return;
    try {
      if (order.isNew()) ServiceManager.placeOrder(order, null);
      else if (order.isAdjusted()) ServiceManager.modifyOrder(order, null);
    }
    catch (RuntimeException ex) {
      handleError(ex, null);
    }
  }

  /** Cancels the order at the broker, or discards it when it was never sent */
  public static void cancelOrder(MWOrder order) {
    if (order == null) return;
    if (order.isNew()) OrderDirectory.discardOrder(order);
    else ServiceManager.cancelOrder(order, null);
  }

  /** Cancels every working order (of all accounts and instruments) */
  public static void cancelAll(Object owner) {
    for (MWOrder o : OrderDirectory.getCancellableOrders()) ServiceManager.cancelOrder(o, owner);
  }

  /** Cancels the working orders of the account (any when null) in the instrument */
  public static void cancelAll(MWInstrument instr, Account account, Object owner) { CacheEntry.cancelAll(instr, account, owner); }
  public static void cancelAllOrders(MWInstrument instr, Account account, Object owner) { CacheEntry.cancelAll(instr, account, owner); }
  public static void cancelAllInstrument(MWInstrument instr, Account account, Object owner) { CacheEntry.cancelAll(instr, account, owner); }

  /** Cancels the working orders and closes the position of the account in the instrument */
  public static void flattenAll(MWInstrument instr, Account account, Object owner) { CacheEntry.flattenAll(instr, account, owner); }

  /** Changes the order's quantity: sent at once for a working order, kept for a new one */
  public static void setQuantity(MWOrder order, float quantity) {
    if (order == null || quantity <= 0) return;
    order.setAdjustedQuantity(quantity);
    if (!order.isNew()) transmitOrder(order);
  }

  /** Moves the order's price (its trigger price, or its limit price for limit orders); not sent */
  public static void setTriggerPrice(float price, MWOrder order) {
    if (order == null) return;
    MWInstrument instr = order.getAcctInstrument();
    if (instr != null) price = instr.round(price);
    order.setOrderPrice(price);
  }

  /** Opens the order ticket of the order, where its type, prices and quantity are changed */
  public static void editOrder(MWOrder order) {
    if (order == null) return;
    com.melsanex.common.ui.UIUtil.runLater(() -> new app.accounts.OrderTicketDialog(order).show());
  }

  /**
   * Attaches the exit strategy of the panel (the one chosen for it, else its active one) to the working
   * orders of its account in its instrument (see CacheEntry.attachExitStrategy)
   */
  public static void attachExitStrategy(app.accounts.ComponentSettings settings, Object owner) {
    if (settings == null) return;
    Object s = settings.getExitStrategy() != null ? settings.getExitStrategy() : settings.getActiveStrategy();
    if (s instanceof com.melsanex.platform.databean.ExitStrategy)
      CacheEntry.attachExitStrategy((com.melsanex.platform.databean.ExitStrategy)s, settings.getInstrument(), settings.getAccount());
  }

  /** Stops the exit strategy of the order from placing further steps */
  public static void removeExitStrategy(MWOrder order) {
    if (order == null) return;
    OrderDirectory.setExitTrigger(order.getOrderId(), null);
    order.setExitStep(false);
    OrderDirectory.notifyModified(order);
  }

  /** Reports a failed order action: logged, and shown in an error dialog when there is a user interface */
  public static void handleError(Exception e, Object owner) {
    if (e == null) return;
    String msg = CommonUtil.isBlank(e.getMessage()) ? e.toString() : e.getMessage();
    CommonUtil.log.warning("OrderActions: " + msg);
    try {
      com.melsanex.common.ui.UIUtil.runLater(() -> com.melsanex.common.ui.UIUtil.showError(Messages.getMessage("TITLE_ORDER_ERROR"), msg));
    }
    catch (RuntimeException ex) {
      // no user interface (tests, headless runs): the log entry is all there is
    }
  }
}
