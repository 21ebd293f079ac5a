/*
 * Pairs a trade with the pixel rectangle of the circle drawn for it, so that a screen point can be
 * mapped back to that trade by a hit test whose bounds are inclusive on all four edges.
 */
package velnedor;

import trading.ComponentFactory;

class TradeMarker
{
  int minX, maxX, minY, maxY;
  ComponentFactory trade;
  
  TradeMarker(ComponentFactory trade, int minX, int minY, int maxX, int maxY)
  {
    this.minX = minX;
    this.minY = minY;
    this.maxX = maxX;
    this.maxY = maxY;
    this.trade = trade;
  }
  
  boolean contains(int x, int y)
  {
    if (x >= minX && x <= maxX && y >= minY && y <= maxY)
      return true;
    
    return false;
  }
}
