// Stand-in for com.caltarex.jstandard.event.QuoteListener of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/): hears a
// quote subscription.
package com.caltarex.jstandard.event;

public interface QuoteListener {
  void onAdded(SymbolEvent evt);

  void onDeleted(SymbolEvent evt);

  void onError(StatusEvent evt);

  void onError(SymbolEvent evt);

  void onUpdate(QuoteEvent evt);
}
