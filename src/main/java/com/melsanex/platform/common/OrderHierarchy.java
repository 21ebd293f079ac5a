package com.melsanex.platform.common;

import com.melsanex.platform.databean.MWOrder;

/**
 * Links the orders of a triggering (one-triggers-other) order: the triggered order becomes a
 * child of the order that triggers it (see CacheEntry.link).
 */
public final class OrderHierarchy
{
  private OrderHierarchy() {}

  /** Makes child an exit leg of parent (its stop leg for stop or trailing orders, else its limit leg) */
  public static void linkOrders(MWOrder parent, MWOrder child) { CacheEntry.link(parent, child); }
}
