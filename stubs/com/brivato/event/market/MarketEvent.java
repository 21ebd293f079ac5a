// Stand-in for com.brivato.event.market.MarketEvent of the vendor's market data API (not served by
// Maven Central): the base of the feed's events, naming the symbol an event is for. Each event type
// fills its fields in read() from a Fields source: a feed message (keys as the getters name them,
// e.g. "bidPrice") or a decoded data record (the same names capitalized, e.g. "BidPrice").
package com.brivato.event.market;

public abstract class MarketEvent {
  /** Where an event's field values come from. */
  public interface Fields {
    /** The named number, NaN when absent. */
    double num(String name);

    /** The named text, null when absent. */
    String text(String name);

    /** Whether the named number is present and not zero. */
    default boolean flag(String name) {
      double v = num(name);
      return !Double.isNaN(v) && v != 0;
    }

    /** The first character of the named text, '\0' when absent or empty. */
    default char chr(String name) {
      String s = text(name);
      return s == null || s.isEmpty() ? '\0' : s.charAt(0);
    }
  }

  private String eventSymbol;

  public String getEventSymbol() {
    return eventSymbol;
  }

  public void setEventSymbol(String eventSymbol) {
    this.eventSymbol = eventSymbol;
  }

  /** Sets the fields from the source. */
  public abstract void read(Fields f);

  @Override
  public String toString() {
    return getClass().getSimpleName() + "{" + eventSymbol + "}";
  }
}
