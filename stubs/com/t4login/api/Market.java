// Stand-in for com.t4login.api.Market of the vendor's trading API (not served by Maven Central): a
// tradable market (one contract month or strategy) as a market picker list returns it.
package com.t4login.api;

import org.json.JSONObject;

public class Market {
  private final String marketID;
  private final double minPriceIncrement;

  public Market(JSONObject o) {
    marketID = o.str("marketId");
    minPriceIncrement = o.getDouble("minPriceIncrement", 0d);
  }

  public double getMinPriceIncrement() {
    return minPriceIncrement;
  }

  @Override
  public String toString() {
    return marketID;
  }
}
