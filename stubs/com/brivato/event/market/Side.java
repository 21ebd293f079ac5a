// Stand-in for com.brivato.event.market.Side of the vendor's market data API (not served by Maven
// Central): the side of an order or the aggressor side of a trade.
package com.brivato.event.market;

public enum Side {
  UNDEFINED, BUY, SELL;

  /** Reads "BUY"/"SELL" (any case, or "B"/"S"); anything else is UNDEFINED. */
  public static Side parse(String s) {
    if (s == null || s.isEmpty()) return UNDEFINED;
    char c = Character.toUpperCase(s.charAt(0));
    return c == 'B' ? BUY : c == 'S' ? SELL : UNDEFINED;
  }
}
