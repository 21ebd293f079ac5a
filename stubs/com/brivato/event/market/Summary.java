// Stand-in for com.brivato.event.market.Summary of the vendor's market data API (not served by
// Maven Central). Written from the program's callers (brivato/):
// the day open, high, low and close and the previous day close of a symbol.
// Filled from a feed message or a decoded data record (see MarketEvent.read).
package com.brivato.event.market;


public class Summary extends MarketEvent {
  private int dayId;
  private double dayOpenPrice;
  private double dayHighPrice;
  private double dayLowPrice;
  private double dayClosePrice;
  private int prevDayId;
  private double prevDayClosePrice;
  private double prevDayVolume;
  private long openInterest;

  public Summary() {}

  public Summary(String eventSymbol) {
    super(eventSymbol);
  }

  public int getDayId() {
    return dayId;
  }

  public double getDayOpenPrice() {
    return dayOpenPrice;
  }

  public double getDayHighPrice() {
    return dayHighPrice;
  }

  public double getDayLowPrice() {
    return dayLowPrice;
  }

  public double getDayClosePrice() {
    return dayClosePrice;
  }

  public int getPrevDayId() {
    return prevDayId;
  }

  public double getPrevDayClosePrice() {
    return prevDayClosePrice;
  }

  public double getPrevDayVolumeAsDouble() {
    return prevDayVolume;
  }

  public long getOpenInterest() {
    return openInterest;
  }

  @Override
  public void read(Fields f) {
    super.read(f);
    dayId = (int)f.num("dayId");
    dayOpenPrice = f.num("dayOpenPrice");
    dayHighPrice = f.num("dayHighPrice");
    dayLowPrice = f.num("dayLowPrice");
    dayClosePrice = f.num("dayClosePrice");
    prevDayId = (int)f.num("prevDayId");
    prevDayClosePrice = f.num("prevDayClosePrice");
    prevDayVolume = f.num("prevDayVolume");
    openInterest = (long)f.num("openInterest");
  }

}
