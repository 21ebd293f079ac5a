// Stand-in for com.caltarex.jstandard.beans.tick.HistoricalTickRecordCID of the vendor's market
// data API (jstandard; not served by Maven Central). Written from the program's callers
// (caltarex/): a tick history record that also carries the server's condition id.
package com.caltarex.jstandard.beans.tick;

import java.util.Date;
import org.json.JSONObject;

public interface HistoricalTickRecordCID {
  Date getTime();

  HistoricalTickRecord.TYPE getType();

  /** A QuoteTickRecord or a TradeTickRecord, as getType says. */
  Object getValue();

  int getConditionId();

  /** The record kind the server sends for requests answered with condition ids. */
  class Record extends HistoricalTickRecord implements HistoricalTickRecordCID {
    private final int conditionId;

    public Record(JSONObject o) {
      super(o);
      conditionId = o.getInt("cid", 0);
    }

    @Override
    public int getConditionId() {
      return conditionId;
    }
  }
}
