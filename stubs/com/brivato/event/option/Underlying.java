// Stand-in for com.brivato.event.option.Underlying of the vendor's market data API (not served by
// Maven Central). Written from the program's callers (brivato/):
// option statistics of an underlying: call and put volume and implied volatility.
// Filled from a feed message or a decoded data record (see MarketEvent.read).
package com.brivato.event.option;

import com.brivato.event.market.MarketEvent;

public class Underlying extends MarketEvent {
  private long time;
  private double volatility;
  private double frontVolatility;
  private double backVolatility;
  private double callVolume;
  private double putVolume;
  private double putCallRatio;

  public Underlying() {}

  public Underlying(String eventSymbol) {
    super(eventSymbol);
  }

  public long getTime() {
    return time;
  }

  public double getVolatility() {
    return volatility;
  }

  public double getFrontVolatility() {
    return frontVolatility;
  }

  public double getBackVolatility() {
    return backVolatility;
  }

  public double getCallVolume() {
    return callVolume;
  }

  public double getPutVolume() {
    return putVolume;
  }

  public double getPutCallRatio() {
    return putCallRatio;
  }

  @Override
  public void read(Fields f) {
    super.read(f);
    time = (long)f.num("time");
    volatility = f.num("volatility");
    frontVolatility = f.num("frontVolatility");
    backVolatility = f.num("backVolatility");
    callVolume = f.num("callVolume");
    putVolume = f.num("putVolume");
    putCallRatio = f.num("putCallRatio");
  }

}
