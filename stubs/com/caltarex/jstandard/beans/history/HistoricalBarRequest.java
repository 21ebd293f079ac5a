// Stand-in for com.caltarex.jstandard.beans.history.HistoricalBarRequest of the vendor's market
// data API (jstandard; not served by Maven Central). Written from the program's callers
// (caltarex/): a request for a symbol's bars between two dates.
package com.caltarex.jstandard.beans.history;

import com.caltarex.jstandard.beans.Request;
import org.json.JSONObject;

public abstract class HistoricalBarRequest extends Request {
  public enum PERIOD { DAILY, WEEKLY, MONTHLY }

  private PERIOD period = PERIOD.DAILY;

  protected HistoricalBarRequest(long requestId) {
    super(requestId);
  }

  public void setPeriod(PERIOD period) {
    this.period = period;
  }

  @Override
  public JSONObject toJSON(String symbol) {
    return super.toJSON(symbol).put("period", period);
  }
}
