// Stand-in for com.brivato.event.market.Summary of the vendor's market data API (not served by
// Maven Central). Written from the program's callers (brivato/):
// the day open, high, low and close and the previous day close of a symbol.
// Filled from a feed message or a decoded data record (see MarketEvent.read).
package com.brivato.event.market;

public class Summary extends MarketEvent {
  private double dayOpenPrice;
  private double dayHighPrice;
  private double dayLowPrice;
  private double prevDayClosePrice;
  private long openInterest;

  public Summary() {}

  public double getDayOpenPrice() {
    return dayOpenPrice;
  }

  public double getDayHighPrice() {
    return dayHighPrice;
  }

  public double getDayLowPrice() {
    return dayLowPrice;
  }

  public double getPrevDayClosePrice() {
    return prevDayClosePrice;
  }

  public long getOpenInterest() {
    return openInterest;
  }

  @Override
  public void read(Fields f) {
    dayOpenPrice = f.num("dayOpenPrice");
    dayHighPrice = f.num("dayHighPrice");
    dayLowPrice = f.num("dayLowPrice");
    prevDayClosePrice = f.num("prevDayClosePrice");
    openInterest = (long)f.num("openInterest");
  }

}
