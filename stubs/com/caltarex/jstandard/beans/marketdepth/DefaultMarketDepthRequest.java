// Stand-in for com.caltarex.jstandard.beans.marketdepth.DefaultMarketDepthRequest of the vendor's
// market data API (jstandard; not served by Maven Central). Written from the program's callers
// (caltarex/): a depth subscription for a symbol with source, type and filter codes.
package com.caltarex.jstandard.beans.marketdepth;

import org.json.JSONObject;

public class DefaultMarketDepthRequest extends MarketDepthRequest {
  private final String symbol;
  private final long requestId;
  private final int source, type, filter;
  private final boolean extended;

  public DefaultMarketDepthRequest(String symbol, long requestId, int source, int type, int filter, boolean extended) {
    this.symbol = symbol;
    this.requestId = requestId;
    this.source = source;
    this.type = type;
    this.filter = filter;
    this.extended = extended;
  }

  @Override
  public JSONObject toJSON() {
    return new JSONObject().put("symbol", symbol).put("requestId", requestId).put("source", source)
        .put("type", type).put("filter", filter).put("extended", extended);
  }
}
