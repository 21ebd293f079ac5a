// Stand-in for com.caltarex.jstandard.beans.tick.QuoteTickRecord of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/): a
// historical bid/ask tick.
package com.caltarex.jstandard.beans.tick;

import org.json.JSONObject;

public class QuoteTickRecord {
  private final float bidPrice, askPrice;
  private final int bidSize, askSize;

  public QuoteTickRecord(JSONObject o) {
    bidPrice = o.getFloat("bidPrice");
    askPrice = o.getFloat("askPrice");
    bidSize = o.getInt("bidSize");
    askSize = o.getInt("askSize");
  }

  public float getBidPrice() {
    return bidPrice;
  }

  public float getAskPrice() {
    return askPrice;
  }

  public int getBidSize() {
    return bidSize;
  }

  public int getAskSize() {
    return askSize;
  }
}
