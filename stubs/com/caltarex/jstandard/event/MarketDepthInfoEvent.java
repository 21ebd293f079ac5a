// Stand-in for com.caltarex.jstandard.event.MarketDepthInfoEvent of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/):
// information about a depth subscription (the server's text).
package com.caltarex.jstandard.event;

import org.json.JSONObject;

public class MarketDepthInfoEvent extends SymbolEvent {
  public MarketDepthInfoEvent(JSONObject msg) {
    super(msg);
  }
}
