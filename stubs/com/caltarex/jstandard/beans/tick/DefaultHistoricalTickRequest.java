// Stand-in for com.caltarex.jstandard.beans.tick.DefaultHistoricalTickRequest of the vendor's
// market data API (jstandard; not served by Maven Central). Written from the program's callers
// (caltarex/): the plain tick history request.
package com.caltarex.jstandard.beans.tick;

public class DefaultHistoricalTickRequest extends HistoricalTickRequest {
  public DefaultHistoricalTickRequest(long requestId) {
    super(requestId);
  }
}
