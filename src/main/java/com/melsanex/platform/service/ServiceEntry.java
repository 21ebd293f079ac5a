package com.melsanex.platform.service;

/**
 * A trade route of a broker: the route orders of an exchange go through for an FCM and IB, its
 * priority and its status.
 */
public class ServiceEntry {
  private final String tradeRoute, exchange, fcmId, ibId, status;
  private final int priority;

  public ServiceEntry(String tradeRoute, String exchange, String fcmId, String ibId, int priority, String status) {
    this.tradeRoute = tradeRoute;
    this.exchange = exchange;
    this.fcmId = fcmId;
    this.ibId = ibId;
    this.priority = priority;
    this.status = status;
  }

  public String getTradeRoute() { return tradeRoute; }
  public String getExchange() { return exchange; }
  public String getFcmId() { return fcmId; }
  public String getIbId() { return ibId; }
  public int getPriority() { return priority; }
  public String getStatus() { return status; }

  /** A route is usable when its status says it is up. */
  public boolean isEnabled() { return status == null || "UP".equalsIgnoreCase(status) || "enabled".equalsIgnoreCase(status); }

  @Override
  public String toString() { return tradeRoute + " (" + exchange + ")"; }
}
