// Stand-in for com.caltarex.jstandard.event.HistoricalTickListener of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/): hears a
// tick history request.
package com.caltarex.jstandard.event;

public interface HistoricalTickListener {
  void onRequested(SymbolEvent evt);

  void onTickRecordResponse(HistoricalTickEvent evt);

  void onTickRecordCIDResponse(HistoricalTickEvent evt);

  void onIntradayResponse(HistoricalTickEvent evt);

  void onComplete(SymbolEvent evt);

  void onError(SymbolEvent evt);

  void onError(StatusEvent evt);
}
