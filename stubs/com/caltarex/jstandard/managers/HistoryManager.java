// Stand-in for com.caltarex.jstandard.managers.HistoryManager of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/):
// requests bar history. Sends {"op": "bars", requestId, symbol, period, begin, end, options}; the
// server answers with "requested", "bars" ({bars: [...]}), "complete" and "error" messages carrying
// the requestId.
package com.caltarex.jstandard.managers;

import com.caltarex.jstandard.beans.history.HistoricalBarRequest;
import com.caltarex.jstandard.event.HistoricalBarEvent;
import com.caltarex.jstandard.event.HistoricalBarListener;
import com.caltarex.jstandard.event.StatusEvent;
import com.caltarex.jstandard.event.SymbolEvent;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

public class HistoryManager extends ResourceManager {
  private final Map<Long, HistoricalBarListener> requests = new ConcurrentHashMap<>();

  public HistoryManager() {
    super("history");
  }

  public void request(String symbol, HistoricalBarListener listener, HistoricalBarRequest request) {
    requests.put(request.getRequestId(), listener);
    send(request.toJSON(symbol).put("op", "bars"));
  }

  @Override
  protected void handle(JSONObject msg) {
    long id = msg.getLong("requestId", -1L);
    HistoricalBarListener l = requests.get(id);
    if (l == null) return;
    switch (msg.str("op", "")) {
      case "requested": l.onRequested(new SymbolEvent(msg)); break;
      case "bars": l.onResponse(new HistoricalBarEvent(msg)); break;
      case "complete": requests.remove(id); l.onComplete(new SymbolEvent(msg)); break;
      case "error":
        requests.remove(id);
        if (msg.has("symbol")) l.onError(new SymbolEvent(msg));
        else l.onError(new StatusEvent(msg));
        break;
      default: break;
    }
  }
}
