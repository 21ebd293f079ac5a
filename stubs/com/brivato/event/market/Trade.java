// Stand-in for com.brivato.event.market.Trade of the vendor's market data API (not served by
// Maven Central). Written from the program's callers (brivato/):
// the last regular-hours trade of a symbol and its day volume.
// Filled from a feed message or a decoded data record (see MarketEvent.read).
package com.brivato.event.market;

public class Trade extends TradeBase {
  public Trade() {}
}
