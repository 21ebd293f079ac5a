// Stand-in for com.t4login.api.MarketPickerGroup of the vendor's trading API (not served by Maven
// Central): a group of a contract's markets (outrights, or one kind of spread) in a market picker.
package com.t4login.api;

import org.json.JSONObject;

public class MarketPickerGroup {
  private final String description;

  public MarketPickerGroup(JSONObject o) {
    description = o.str("description");
  }

  @Override
  public String toString() {
    return description;
  }
}
