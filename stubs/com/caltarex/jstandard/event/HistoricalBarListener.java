// Stand-in for com.caltarex.jstandard.event.HistoricalBarListener of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/): hears a
// bar history request.
package com.caltarex.jstandard.event;

public interface HistoricalBarListener {
  void onRequested(SymbolEvent evt);

  void onResponse(HistoricalBarEvent evt);

  void onComplete(SymbolEvent evt);

  void onError(SymbolEvent evt);

  void onError(StatusEvent evt);
}
