// Stand-in for com.brivato.event.option.TheoPrice of the vendor's market data API (not served by
// Maven Central). Written from the program's callers (brivato/):
// the theoretical option price.
// Filled from a feed message or a decoded data record (see MarketEvent.read).
package com.brivato.event.option;

import com.brivato.event.market.MarketEvent;

public class TheoPrice extends MarketEvent {
  private long time;
  private double price;
  private double delta;
  private double gamma;

  public TheoPrice() {}

  public long getTime() {
    return time;
  }

  public double getPrice() {
    return price;
  }

  public double getDelta() {
    return delta;
  }

  public double getGamma() {
    return gamma;
  }

  @Override
  public void read(Fields f) {
    time = (long)f.num("time");
    price = f.num("price");
    delta = f.num("delta");
    gamma = f.num("gamma");
  }

}
