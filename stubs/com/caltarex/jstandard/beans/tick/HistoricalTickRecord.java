// Stand-in for com.caltarex.jstandard.beans.tick.HistoricalTickRecord of the vendor's market data
// API (jstandard; not served by Maven Central). Written from the program's callers (caltarex/): one
// record of a tick history answer: its time, its type and the quote or trade it holds.
package com.caltarex.jstandard.beans.tick;

import java.util.Date;
import org.json.JSONObject;

public class HistoricalTickRecord {
  public enum TYPE { QUOTE, TRADE }

  private final Date time;
  private final TYPE type;
  private final Object value;

  public HistoricalTickRecord(JSONObject o) {
    time = new Date(o.getLong("time"));
    type = "QUOTE".equals(o.str("type")) ? TYPE.QUOTE : TYPE.TRADE;
    value = type == TYPE.QUOTE ? new QuoteTickRecord(o) : new TradeTickRecord(o);
  }

  public Date getTime() {
    return time;
  }

  public TYPE getType() {
    return type;
  }

  /** A QuoteTickRecord or a TradeTickRecord, as getType says. */
  public Object getValue() {
    return value;
  }
}
