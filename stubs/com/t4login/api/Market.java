// Stand-in for com.t4login.api.Market of the vendor's trading API (not served by Maven Central): a
// tradable market (one contract month or strategy) as a market picker list returns it.
package com.t4login.api;

import org.json.JSONObject;

public class Market {
  private final String marketID, exchangeID, contractID, description;
  private final double minPriceIncrement, pointValue;
  private final long expiryDate;

  public Market(JSONObject o) {
    marketID = o.str("marketId");
    exchangeID = o.str("exchangeId");
    contractID = o.str("contractId");
    description = o.str("description");
    minPriceIncrement = o.getDouble("minPriceIncrement", 0d);
    pointValue = o.getDouble("pointValue", 0d);
    expiryDate = o.getLong("expiryDate", 0L);
  }

  public String getMarketID() {
    return marketID;
  }

  public String getExchangeID() {
    return exchangeID;
  }

  public String getContractID() {
    return contractID;
  }

  public String getDescription() {
    return description;
  }

  public double getMinPriceIncrement() {
    return minPriceIncrement;
  }

  public double getPointValue() {
    return pointValue;
  }

  /** Epoch milliseconds, 0 when not given. */
  public long getExpiryDate() {
    return expiryDate;
  }

  @Override
  public String toString() {
    return marketID;
  }
}
