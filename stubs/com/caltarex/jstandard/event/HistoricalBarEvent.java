// Stand-in for com.caltarex.jstandard.event.HistoricalBarEvent of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/): a batch
// of bars answering a history request.
package com.caltarex.jstandard.event;

import com.caltarex.jstandard.beans.history.HistoricalBar;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class HistoricalBarEvent extends SymbolEvent {
  private final List<HistoricalBar> bars = new ArrayList<>();

  public HistoricalBarEvent(JSONObject msg) {
    super(msg);
    for (JSONObject b : msg.getObjList("bars")) bars.add(new HistoricalBar(b));
  }

  public List<HistoricalBar> getHistoricalBarList() {
    return bars;
  }
}
