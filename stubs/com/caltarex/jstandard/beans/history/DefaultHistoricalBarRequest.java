// Stand-in for com.caltarex.jstandard.beans.history.DefaultHistoricalBarRequest of the vendor's
// market data API (jstandard; not served by Maven Central). Written from the program's callers
// (caltarex/): the plain bar history request.
package com.caltarex.jstandard.beans.history;

public class DefaultHistoricalBarRequest extends HistoricalBarRequest {
  public DefaultHistoricalBarRequest(long requestId) {
    super(requestId);
  }
}
