/*
 * Pairs a TradeLabel with a screen rectangle for point hit testing; all four bounds are inclusive.
 */
package com.melsanex.platform.premium_study.order_flow;

class HitBox {
  int minX, maxX, minY, maxY;
  TradeLabel trade;
  
  HitBox(TradeLabel trade, int minX, int minY, int maxX, int maxY) {
    this.minX = minX;
    this.minY = minY;
    this.maxX = maxX;
    this.maxY = maxY;
    this.trade = trade;
  }
  
  boolean contains(int x, int y) { 
    if (x >= minX && x <= maxX && y >= minY && y <= maxY) return true;
    return false;
  }
}
