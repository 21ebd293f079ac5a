package com.melsanex.platform.service;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.service.srvc.ManagedService;

/**
 * Follows one order of a service while it works: as long as the order is active the service's
 * orders are polled, so fills and cancels of a broker that does not push them are seen.
 */
public class TextBox implements Runnable {
  protected final MWOrder order;
  protected final ManagedService service;
  private long pollInterval = 2000;

  public TextBox(MWOrder order, ManagedService service) {
    this.order = order;
    this.service = service;
  }

  public MWOrder getOrder() { return order; }
  public void setPollInterval(long ms) { this.pollInterval = ms; }

  /** True while the order works; a service may decide this from its own order lists. */
  protected boolean isOrderActive() {
    return order != null && order.isActive();
  }

  @Override
  public void run() {
    while (isOrderActive() && service.isConnected() && !ServiceManager.isShuttingDown()) {
      if (!service.pollOrders()) return;
      try {
        Thread.sleep(pollInterval);
      }
      catch (InterruptedException e) {
        return;
      }
    }
    CommonUtil.log.fine("TextBox::run() order no longer active: " + (order == null ? null : order.getOrderId()));
  }
}
