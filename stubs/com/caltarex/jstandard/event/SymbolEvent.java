// Stand-in for com.caltarex.jstandard.event.SymbolEvent of the vendor's market data API (jstandard;
// not served by Maven Central). Written from the program's callers (caltarex/): a status about one
// symbol (or one request for it).
package com.caltarex.jstandard.event;

import org.json.JSONObject;

public class SymbolEvent extends StatusEvent {
  private final String symbol;

  public SymbolEvent(JSONObject msg) {
    super(msg);
    symbol = msg.str("symbol");
  }

  public String getSymbol() {
    return symbol;
  }
}
