// Stand-in for com.caltarex.jstandard.beans.requestoption.DbcOutSessionRequestOption of the
// vendor's market data API (jstandard; not served by Maven Central). Written from the program's
// callers (caltarex/): the request option of whether data outside the trading session is included.
package com.caltarex.jstandard.beans.requestoption;

public class DbcOutSessionRequestOption extends RequestOption {
  public DbcOutSessionRequestOption(boolean value) {
    super("outSession", value);
  }
}
