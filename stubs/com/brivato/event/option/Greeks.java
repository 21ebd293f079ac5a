// Stand-in for com.brivato.event.option.Greeks of the vendor's market data API (not served by
// Maven Central). Written from the program's callers (brivato/):
// the option price and its greeks.
// Filled from a feed message or a decoded data record (see MarketEvent.read).
package com.brivato.event.option;

import com.brivato.event.market.MarketEvent;

public class Greeks extends MarketEvent {
  private long time;
  private double price;
  private double volatility;
  private double delta;
  private double gamma;
  private double theta;
  private double rho;
  private double vega;

  public Greeks() {}

  public long getTime() {
    return time;
  }

  public double getPrice() {
    return price;
  }

  public double getVolatility() {
    return volatility;
  }

  public double getDelta() {
    return delta;
  }

  public double getGamma() {
    return gamma;
  }

  public double getTheta() {
    return theta;
  }

  public double getRho() {
    return rho;
  }

  public double getVega() {
    return vega;
  }

  @Override
  public void read(Fields f) {
    time = (long)f.num("time");
    price = f.num("price");
    volatility = f.num("volatility");
    delta = f.num("delta");
    gamma = f.num("gamma");
    theta = f.num("theta");
    rho = f.num("rho");
    vega = f.num("vega");
  }

}
