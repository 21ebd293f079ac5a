// Stand-in for com.caltarex.jstandard.managers.TickHistoryManager of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/):
// requests tick history and intraday bars. Sends {"op": "ticks", requestId, symbol, period, begin,
// end, options[, barLength]}; the server answers with "requested", "ticks" ({records: [...], cid:
// bool}), "intraday" ({bars: [...]}), "complete" and "error" messages carrying the requestId.
package com.caltarex.jstandard.managers;

import com.caltarex.jstandard.beans.tick.HistoricalTickRequest;
import com.caltarex.jstandard.event.HistoricalTickEvent;
import com.caltarex.jstandard.event.HistoricalTickListener;
import com.caltarex.jstandard.event.StatusEvent;
import com.caltarex.jstandard.event.SymbolEvent;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

public class TickHistoryManager extends ResourceManager {
  private final Map<Long, HistoricalTickListener> requests = new ConcurrentHashMap<>();

  public TickHistoryManager() {
    super("tickhistory");
  }

  public void request(String symbol, HistoricalTickListener listener, HistoricalTickRequest request) {
    requests.put(request.getRequestId(), listener);
    send(request.toJSON(symbol).put("op", "ticks"));
  }

  @Override
  protected void handle(JSONObject msg) {
    long id = msg.getLong("requestId", -1L);
    HistoricalTickListener l = requests.get(id);
    if (l == null) return;
    switch (msg.str("op", "")) {
      case "requested": l.onRequested(new SymbolEvent(msg)); break;
      case "ticks":
        if (msg.is("cid")) l.onTickRecordCIDResponse(new HistoricalTickEvent(msg));
        else l.onTickRecordResponse(new HistoricalTickEvent(msg));
        break;
      case "intraday": l.onIntradayResponse(new HistoricalTickEvent(msg)); break;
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
