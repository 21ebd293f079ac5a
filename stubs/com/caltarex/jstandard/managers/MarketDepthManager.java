// Stand-in for com.caltarex.jstandard.managers.MarketDepthManager of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/):
// subscribes to market depth. Sends {"op": "subscribe", symbol, requestId, source, type, filter,
// extended} and {"op": "unsubscribe", symbol, requestId}; the server answers with "added", "depth"
// ({rows: [...]}), "info", "imbalance", "deleted" and "error" messages carrying the symbol and
// requestId.
package com.caltarex.jstandard.managers;

import com.caltarex.jstandard.beans.marketdepth.MarketDepthRequest;
import com.caltarex.jstandard.event.MarketDepthEvent;
import com.caltarex.jstandard.event.MarketDepthInfoEvent;
import com.caltarex.jstandard.event.MarketDepthListener;
import com.caltarex.jstandard.event.NetOrderImbalanceEvent;
import com.caltarex.jstandard.event.StatusEvent;
import com.caltarex.jstandard.event.SymbolEvent;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

public class MarketDepthManager extends ResourceManager {
  private final Map<Long, MarketDepthListener> requests = new ConcurrentHashMap<>();

  public MarketDepthManager() {
    super("depth");
  }

  public void subscribe(String symbol, MarketDepthListener listener, MarketDepthRequest request) {
    JSONObject msg = request.toJSON();
    requests.put(msg.getLong("requestId"), listener);
    send(msg.put("op", "subscribe").put("symbol", symbol));
  }

  /** Ends the subscription made with that request id. */
  public void unsubscribe(String symbol, MarketDepthListener listener, long requestId) {
    if (requests.remove(requestId, listener)) {
      send(new JSONObject().put("op", "unsubscribe").put("symbol", symbol).put("requestId", requestId));
    }
  }

  @Override
  protected void handle(JSONObject msg) {
    MarketDepthListener l = requests.get(msg.getLong("requestId", -1L));
    if (l == null) return;
    String kind = msg.str("kind", "");
    switch (msg.str("op", "")) {
      case "added": l.onAdded(new SymbolEvent(msg)); break;
      case "depth": l.onUpdate(new MarketDepthEvent(msg)); break;
      case "info": l.onInfo(new MarketDepthInfoEvent(msg)); break;
      case "imbalance": l.onUpdate(new NetOrderImbalanceEvent(msg)); break;
      case "deleted": l.onDeleted(new SymbolEvent(msg)); break;
      case "error":
        // "kind" says which part of the subscription failed.
        if (kind.equals("depth")) l.onError(new MarketDepthEvent(msg));
        else if (kind.equals("info")) l.onError(new MarketDepthInfoEvent(msg));
        else if (kind.equals("imbalance")) l.onError(new NetOrderImbalanceEvent(msg));
        else l.onError(new StatusEvent(msg));
        break;
      default: break;
    }
  }
}
