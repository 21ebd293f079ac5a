// Stand-in for com.caltarex.jstandard.beans.marketdepth.MarketDepth of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/): one
// market depth row: an operation on a bid and/or ask level.
package com.caltarex.jstandard.beans.marketdepth;

import org.json.JSONObject;

public class MarketDepth {
  public enum OPERATION { ADD, UPDATE, DELETE }

  /** A price level on one side: its price and size. */
  public static class Level {
    private final Double value;
    private final Long size;

    Level(JSONObject o) {
      value = o.getDoubleObj("price");
      size = o.getLong("size", 0L);
    }

    public Double getValue() {
      return value;
    }

    public Long getSize() {
      return size;
    }
  }

  public static class Bid extends Level {
    Bid(JSONObject o) {
      super(o);
    }
  }

  public static class Ask extends Level {
    Ask(JSONObject o) {
      super(o);
    }
  }

  private final OPERATION operation;
  private final Bid bid;
  private final Ask ask;

  public MarketDepth(JSONObject o) {
    String op = o.str("operation", "UPDATE");
    operation = op.equals("ADD") ? OPERATION.ADD : op.equals("DELETE") ? OPERATION.DELETE : OPERATION.UPDATE;
    bid = o.has("bid") ? new Bid(o.obj("bid")) : null;
    ask = o.has("ask") ? new Ask(o.obj("ask")) : null;
  }

  public OPERATION getOperation() {
    return operation;
  }

  public Bid getBid() {
    return bid;
  }

  public Ask getAsk() {
    return ask;
  }
}
