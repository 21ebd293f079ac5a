// Stand-in for com.caltarex.jstandard.beans.tick.HistoricalTickRecordCID of the vendor's market
// data API (jstandard; not served by Maven Central). Written from the program's callers
// (caltarex/): a tick history record of an answer sent with condition ids.
package com.caltarex.jstandard.beans.tick;

import java.util.Date;
import org.json.JSONObject;

public interface HistoricalTickRecordCID {
  Date getTime();

  HistoricalTickRecord.TYPE getType();

  /** A QuoteTickRecord or a TradeTickRecord, as getType says. */
  Object getValue();

  /** The record kind the server sends for requests answered with condition ids. */
  class Record extends HistoricalTickRecord implements HistoricalTickRecordCID {
    public Record(JSONObject o) {
      super(o);
    }
  }
}
