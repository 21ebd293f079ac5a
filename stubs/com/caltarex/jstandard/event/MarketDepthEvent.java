// Stand-in for com.caltarex.jstandard.event.MarketDepthEvent of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/): market
// depth rows for a subscribed symbol.
package com.caltarex.jstandard.event;

import com.caltarex.jstandard.beans.marketdepth.MarketDepth;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class MarketDepthEvent extends SymbolEvent {
  private final List<MarketDepth> rows = new ArrayList<>();

  public MarketDepthEvent(JSONObject msg) {
    super(msg);
    for (JSONObject r : msg.getObjList("rows")) rows.add(new MarketDepth(r));
  }

  public List<MarketDepth> getMarketDepthList() {
    return rows;
  }
}
