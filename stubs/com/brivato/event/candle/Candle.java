// Stand-in for com.brivato.event.candle.Candle of the vendor's market data API (not served by
// Maven Central). Written from the program's callers (brivato/):
// one bar (open, high, low, close, volume) of a candle series.
// Filled from a feed message or a decoded data record (see MarketEvent.read).
package com.brivato.event.candle;

import com.brivato.event.market.MarketEvent;

public class Candle extends MarketEvent {
  private long time;
  private int sequence;
  private long count;
  private double open;
  private double high;
  private double low;
  private double close;
  private double volume;
  private double openInterest;

  public Candle() {}

  public long getTime() {
    return time;
  }

  public int getSequence() {
    return sequence;
  }

  public long getCount() {
    return count;
  }

  public double getOpen() {
    return open;
  }

  public double getHigh() {
    return high;
  }

  public double getLow() {
    return low;
  }

  public double getClose() {
    return close;
  }

  public double getVolumeAsDouble() {
    return volume;
  }

  public double getOpenInterest() {
    return openInterest;
  }

  @Override
  public void read(Fields f) {
    time = (long)f.num("time");
    sequence = (int)f.num("sequence");
    count = (long)f.num("count");
    open = f.num("open");
    high = f.num("high");
    low = f.num("low");
    close = f.num("close");
    volume = f.num("volume");
    openInterest = f.num("openInterest");
  }

}
