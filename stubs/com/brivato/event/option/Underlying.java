// Stand-in for com.brivato.event.option.Underlying of the vendor's market data API (not served by
// Maven Central). Written from the program's callers (brivato/):
// option statistics of an underlying: call and put volume and implied volatility.
// Filled from a feed message or a decoded data record (see MarketEvent.read).
package com.brivato.event.option;

import com.brivato.event.market.MarketEvent;

public class Underlying extends MarketEvent {
  private long time;
  private double volatility;
  private double callVolume;
  private double putVolume;

  public Underlying() {}

  public long getTime() {
    return time;
  }

  public double getVolatility() {
    return volatility;
  }

  public double getCallVolume() {
    return callVolume;
  }

  public double getPutVolume() {
    return putVolume;
  }

  @Override
  public void read(Fields f) {
    time = (long)f.num("time");
    volatility = f.num("volatility");
    callVolume = f.num("callVolume");
    putVolume = f.num("putVolume");
  }

}
