// Stand-in for com.caltarex.jstandard.event.HistoricalTickEvent of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/): a batch
// answering a tick history request: tick records, or bars for an intraday request.
package com.caltarex.jstandard.event;

import com.caltarex.jstandard.beans.history.HistoricalBar;
import com.caltarex.jstandard.beans.tick.HistoricalTickRecord;
import com.caltarex.jstandard.beans.tick.HistoricalTickRecordCID;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class HistoricalTickEvent extends SymbolEvent {
  private final List<Object> items = new ArrayList<>();

  public HistoricalTickEvent(JSONObject msg) {
    super(msg);
    for (JSONObject b : msg.getObjList("bars")) items.add(new HistoricalBar(b));
    for (JSONObject r : msg.getObjList("records")) items.add(msg.is("cid") ? new HistoricalTickRecordCID.Record(r) : new HistoricalTickRecord(r));
  }

  /** HistoricalBar items for an intraday answer, else HistoricalTickRecord (or HistoricalTickRecordCID) items. */
  public List<Object> getHistoricalTickList() {
    return items;
  }
}
