// Stand-in for com.caltarex.jstandard.event.NetOrderImbalanceEvent of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/): a net
// order imbalance notice for a depth subscription (the server's text).
package com.caltarex.jstandard.event;

import org.json.JSONObject;

public class NetOrderImbalanceEvent extends SymbolEvent {
  public NetOrderImbalanceEvent(JSONObject msg) {
    super(msg);
  }
}
