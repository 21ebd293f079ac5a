// Stand-in for com.caltarex.jstandard.beans.marketdepth.MarketDepthRequest of the vendor's market
// data API (jstandard; not served by Maven Central). Written from the program's callers
// (caltarex/): a market depth subscription request and its codes.
package com.caltarex.jstandard.beans.marketdepth;

import org.json.JSONObject;

public abstract class MarketDepthRequest {
  public enum eDEPTH_TYPE {
    DEFAULT(0), AGGREGATED(1), FULL(2);

    private final int code;

    eDEPTH_TYPE(int code) {
      this.code = code;
    }

    public int getCode() {
      return code;
    }
  }

  public enum eDEPTH_FILTER {
    DEFAULT(0), BEST(1);

    private final int code;

    eDEPTH_FILTER(int code) {
      this.code = code;
    }

    public int getCode() {
      return code;
    }
  }

  public enum eDEPTH_SOURCE {
    DEFAULT(0), NASDAQ(1), NYSE(2), BT(3), ARCA(4), TSE(5), TSX(6), LSIN(7), CBOT(8), CME(9), COMEX(10),
    NYMEX(11), EURONEXT_EQUITY(12);

    private final int code;

    eDEPTH_SOURCE(int code) {
      this.code = code;
    }

    public int getCode() {
      return code;
    }
  }

  /** The subscribe message (without its "op"). */
  public abstract JSONObject toJSON();
}
