// Stand-in for com.caltarex.jstandard.event.MarketDepthListener of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/): hears a
// market depth subscription.
package com.caltarex.jstandard.event;

public interface MarketDepthListener {
  void onAdded(SymbolEvent evt);

  void onDeleted(SymbolEvent evt);

  void onError(StatusEvent evt);

  void onError(MarketDepthEvent evt);

  void onError(MarketDepthInfoEvent evt);

  void onError(NetOrderImbalanceEvent evt);

  void onInfo(MarketDepthInfoEvent evt);

  void onUpdate(NetOrderImbalanceEvent evt);

  void onUpdate(MarketDepthEvent evt);
}
