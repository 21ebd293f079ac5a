// Stand-in for com.brivato.event.option.TheoPrice of the vendor's market data API (not served by
// Maven Central). Written from the program's callers (brivato/):
// the theoretical option price.
// Filled from a feed message or a decoded data record (see MarketEvent.read).
package com.brivato.event.option;

import com.brivato.event.market.MarketEvent;

public class TheoPrice extends MarketEvent {
  private long time;
  private double price;
  private double underlyingPrice;
  private double delta;
  private double gamma;
  private double dividend;
  private double interest;

  public TheoPrice() {}

  public TheoPrice(String eventSymbol) {
    super(eventSymbol);
  }

  public long getTime() {
    return time;
  }

  public double getPrice() {
    return price;
  }

  public double getUnderlyingPrice() {
    return underlyingPrice;
  }

  public double getDelta() {
    return delta;
  }

  public double getGamma() {
    return gamma;
  }

  public double getDividend() {
    return dividend;
  }

  public double getInterest() {
    return interest;
  }

  @Override
  public void read(Fields f) {
    super.read(f);
    time = (long)f.num("time");
    price = f.num("price");
    underlyingPrice = f.num("underlyingPrice");
    delta = f.num("delta");
    gamma = f.num("gamma");
    dividend = f.num("dividend");
    interest = f.num("interest");
  }

}
