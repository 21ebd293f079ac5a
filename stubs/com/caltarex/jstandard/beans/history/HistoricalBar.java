// Stand-in for com.caltarex.jstandard.beans.history.HistoricalBar of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/): one bar
// of a history answer.
package com.caltarex.jstandard.beans.history;

import java.util.Date;
import org.json.JSONObject;

public class HistoricalBar {
  private final Date date;
  private final Double open, high, low, close;
  private final Long volume, openInterest;
  private final int barLength;

  public HistoricalBar(JSONObject o) {
    date = new Date(o.getLong("date"));
    open = o.getDoubleObj("open");
    high = o.getDoubleObj("high");
    low = o.getDoubleObj("low");
    close = o.getDoubleObj("close");
    volume = o.has("volume") ? o.getLong("volume") : null;
    openInterest = o.has("openInterest") ? o.getLong("openInterest") : null;
    barLength = o.getInt("barLength", 0);
  }

  public Date getDate() {
    return date;
  }

  public Double getOpen() {
    return open;
  }

  public Double getHigh() {
    return high;
  }

  public Double getLow() {
    return low;
  }

  public Double getClose() {
    return close;
  }

  public Long getVolume() {
    return volume;
  }

  public Long getOpenInterest() {
    return openInterest;
  }

  /** The bar length in minutes. */
  public int getBarLength() {
    return barLength;
  }
}
