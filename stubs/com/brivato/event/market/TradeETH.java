// Stand-in for com.brivato.event.market.TradeETH of the vendor's market data API (not served by
// Maven Central). Written from the program's callers (brivato/):
// the last extended-hours trade of a symbol and its volume.
// Filled from a feed message or a decoded data record (see MarketEvent.read).
package com.brivato.event.market;

public class TradeETH extends TradeBase {
  public TradeETH() {}
}
