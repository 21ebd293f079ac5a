// Stand-in for com.caltarex.jstandard.beans.tick.IntradayHistoricalTickRequest of the vendor's
// market data API (jstandard; not served by Maven Central). Written from the program's callers
// (caltarex/): a request for intraday bars of a length in minutes.
package com.caltarex.jstandard.beans.tick;

import org.json.JSONObject;

public class IntradayHistoricalTickRequest extends HistoricalTickRequest {
  private final int barLength;

  public IntradayHistoricalTickRequest(long requestId, int barLength) {
    super(requestId);
    this.barLength = barLength;
  }

  @Override
  public JSONObject toJSON(String symbol) {
    return super.toJSON(symbol).put("barLength", barLength);
  }
}
