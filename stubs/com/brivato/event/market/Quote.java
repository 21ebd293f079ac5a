// Stand-in for com.brivato.event.market.Quote of the vendor's market data API (not served by
// Maven Central). Written from the program's callers (brivato/):
// the best bid and offer of a symbol.
// Filled from a feed message or a decoded data record (see MarketEvent.read).
package com.brivato.event.market;

public class Quote extends MarketEvent {
  private long time;
  private double bidPrice;
  private double bidSize;
  private double askPrice;
  private double askSize;

  public Quote() {}

  public long getTime() {
    return time;
  }

  public double getBidPrice() {
    return bidPrice;
  }

  public double getBidSizeAsDouble() {
    return bidSize;
  }

  public double getAskPrice() {
    return askPrice;
  }

  public double getAskSizeAsDouble() {
    return askSize;
  }

  @Override
  public void read(Fields f) {
    time = (long)f.num("time");
    bidPrice = f.num("bidPrice");
    bidSize = f.num("bidSize");
    askPrice = f.num("askPrice");
    askSize = f.num("askSize");
  }

}
