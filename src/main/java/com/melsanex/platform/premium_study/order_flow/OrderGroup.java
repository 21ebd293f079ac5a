/*
 * Holds one order's events, time span, side, active flag and drawing state, grouped by perm id.
 */
package com.melsanex.platform.premium_study.order_flow;

import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class OrderGroup {
  OrderGroup(String permId) { this.permId = permId; }
  /**
   * Rejects groups starting after endTime; active ones always overlap, others only if lastTime
   * reaches startTime.
   */
  boolean isInRange(long startTime, long endTime) {
    if (this.startTime > endTime) return false;
    if (active || this.lastTime >= startTime) return true;
    return false;
  }

  String permId;
  List events = new ArrayList();
  long lastTime;
  long startTime;

  boolean buy;
  boolean active;

  Path2D path;
  List shapes = Collections.EMPTY_LIST;
  List labels = Collections.EMPTY_LIST;
}
