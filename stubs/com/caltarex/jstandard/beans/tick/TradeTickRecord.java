// Stand-in for com.caltarex.jstandard.beans.tick.TradeTickRecord of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/): a
// historical trade tick.
package com.caltarex.jstandard.beans.tick;

import org.json.JSONObject;

public class TradeTickRecord {
  private final float price;
  private final long volume;

  public TradeTickRecord(JSONObject o) {
    price = o.getFloat("price");
    volume = o.getLong("volume");
  }

  public float getPrice() {
    return price;
  }

  public long getVolume() {
    return volume;
  }
}
