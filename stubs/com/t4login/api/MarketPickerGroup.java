// Stand-in for com.t4login.api.MarketPickerGroup of the vendor's trading API (not served by Maven
// Central): a group of a contract's markets (outrights, or one kind of spread) in a market picker.
package com.t4login.api;

import org.json.JSONObject;

public class MarketPickerGroup {
  private final String strategyType, expiryDate, description;

  public MarketPickerGroup(JSONObject o) {
    strategyType = o.str("strategyType");
    expiryDate = o.str("expiryDate");
    description = o.str("description");
  }

  public String getStrategyType() {
    return strategyType;
  }

  public String getExpiryDate() {
    return expiryDate;
  }

  public String getDescription() {
    return description;
  }

  @Override
  public String toString() {
    return description;
  }
}
