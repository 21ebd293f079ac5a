// Stand-in for com.caltarex.jstandard.managers.QuoteManager of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/):
// subscribes to quotes. Sends {"op": "subscribe"|"unsubscribe", symbol}; the server answers with
// "added", "quote" ({fields: {QUOTEFIELDS name: value}}), "deleted" and "error" messages carrying
// the symbol, which go to every listener of that symbol.
package com.caltarex.jstandard.managers;

import com.caltarex.jstandard.event.QuoteEvent;
import com.caltarex.jstandard.event.QuoteListener;
import com.caltarex.jstandard.event.StatusEvent;
import com.caltarex.jstandard.event.SymbolEvent;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

public class QuoteManager extends ResourceManager {
  private final Map<String, List<QuoteListener>> listeners = new ConcurrentHashMap<>();

  public QuoteManager() {
    super("quote");
  }

  public void subscribe(String symbol, QuoteListener listener) {
    List<QuoteListener> l = listeners.computeIfAbsent(symbol, k -> new CopyOnWriteArrayList<>());
    l.add(listener);
    if (l.size() == 1) send(new JSONObject().put("op", "subscribe").put("symbol", symbol));
  }

  public void unsubscribe(String symbol, QuoteListener listener) {
    List<QuoteListener> l = listeners.get(symbol);
    if (l == null || !l.remove(listener)) return;
    if (l.isEmpty()) {
      listeners.remove(symbol);
      send(new JSONObject().put("op", "unsubscribe").put("symbol", symbol));
    }
  }

  @Override
  protected void handle(JSONObject msg) {
    List<QuoteListener> ls = listeners.get(msg.str("symbol", ""));
    if (ls == null) {
      if ("error".equals(msg.str("op")) && !msg.has("symbol")) {
        for (List<QuoteListener> all : listeners.values()) for (QuoteListener l : all) l.onError(new StatusEvent(msg));
      }
      return;
    }
    for (QuoteListener l : ls) {
      switch (msg.str("op", "")) {
        case "added": l.onAdded(new SymbolEvent(msg)); break;
        case "quote": l.onUpdate(new QuoteEvent(msg)); break;
        case "deleted": l.onDeleted(new SymbolEvent(msg)); break;
        case "error": l.onError(new SymbolEvent(msg)); break;
        default: break;
      }
    }
  }
}
