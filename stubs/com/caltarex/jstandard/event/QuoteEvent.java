// Stand-in for com.caltarex.jstandard.event.QuoteEvent of the vendor's market data API (jstandard;
// not served by Maven Central). Written from the program's callers (caltarex/): a quote update for
// a subscribed symbol.
package com.caltarex.jstandard.event;

import com.caltarex.jstandard.beans.quote.Quote;
import org.json.JSONObject;

public class QuoteEvent extends SymbolEvent {
  private final Quote quote;

  public QuoteEvent(JSONObject msg) {
    super(msg);
    quote = new Quote(msg.str("symbol"), msg.obj("fields"));
  }

  public Quote getQuote() {
    return quote;
  }
}
