// Stand-in for com.caltarex.jstandard.beans.tick.HistoricalTickRequest of the vendor's market data
// API (jstandard; not served by Maven Central). Written from the program's callers (caltarex/): a
// request for a symbol's ticks (or intraday bars) between two dates.
package com.caltarex.jstandard.beans.tick;

import com.caltarex.jstandard.beans.Request;
import org.json.JSONObject;

public abstract class HistoricalTickRequest extends Request {
  public enum PERIOD { TICK, INTRADAY }

  private PERIOD period = PERIOD.TICK;

  protected HistoricalTickRequest(long requestId) {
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
