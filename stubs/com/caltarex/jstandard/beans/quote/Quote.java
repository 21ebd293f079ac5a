// Stand-in for com.caltarex.jstandard.beans.quote.Quote of the vendor's market data API (jstandard;
// not served by Maven Central). Written from the program's callers (caltarex/): the fields of one
// quote update of a symbol (only those the update carried).
package com.caltarex.jstandard.beans.quote;

import java.util.EnumMap;
import java.util.Map;
import org.json.JSONObject;

public class Quote {
  private final String symbol;
  private final Map<QUOTEFIELDS, Object> fields = new EnumMap<>(QUOTEFIELDS.class);

  public Quote(String symbol, JSONObject values) {
    this.symbol = symbol;
    if (values != null) {
      for (QUOTEFIELDS f : QUOTEFIELDS.values()) {
        if (values.has(f.name())) fields.put(f, values.get(f.name()));
      }
    }
  }

  public String getSymbol() {
    return symbol;
  }

  /** The field's value (a Number or a String), or null when this update did not carry it. */
  public Object getField(QUOTEFIELDS field) {
    return fields.get(field);
  }
}
