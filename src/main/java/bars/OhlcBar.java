/*
 * Bar that stores its prices, volumes, trade counts and start time in fields set by the
 * constructor and reported by the getters; end time is start plus bar size. withStartTime and
 * withPrices return new copies with one part changed. withInstrument repairs prices the instrument
 * rejects and builds its result through withPrices, so a subclass that overrides withPrices, as
 * TimedBar does, gets repaired copies of its own type with its extra fields.
 */
package bars;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;

public class OhlcBar extends DefaultBar {
  protected float open, high, low, close;
  protected float volume;
  protected float vwap;
  protected float volumeAtOffer, volumeAtBid;
  protected int trades;
  protected int tradesAtOffer;
  protected int tradesAtBid;
  /**
   * Replaces the 0 start of DefaultBar; end time, containment and ordering follow from it.
   */
  protected long startTime;

  public OhlcBar(BarSize barSize, long startTime, float open, float high, float low, float close, float volume, float volumeAtBid, float volumeAtOffer, float vwap, int trades, int tradesAtBid, int tradesAtOffer) {
    super(barSize);
    this.startTime = startTime;
    this.open = open;
    this.high = high;
    this.low = low;
    this.close = close;
    this.volume = volume;
    this.volumeAtBid = volumeAtBid;
    this.volumeAtOffer = volumeAtOffer;
    this.vwap = vwap;
    this.trades = trades;
    this.tradesAtBid = tradesAtBid;
    this.tradesAtOffer = tradesAtOffer;
  }

  public OhlcBar withStartTime(long startTime) {
    return new OhlcBar(barSize, startTime, open, high, low, close, volume, volumeAtBid, volumeAtOffer, vwap, trades, tradesAtBid, tradesAtOffer);
  }

  public OhlcBar withPrices(float open, float high, float low, float close) {
    return new OhlcBar(barSize, startTime, open, high, low, close, volume, volumeAtBid, volumeAtOffer, vwap, trades, tradesAtBid, tradesAtOffer);
  }

  @Override
  public long getStartTime() {
    return startTime;
  }

  @Override
  public long getEndTime() {
    return startTime + barSize.getSizeMillis();
  }

  @Override
  public float getOpen() {
    return open;
  }

  @Override
  public float getHigh() {
    return high;
  }

  @Override
  public float getLow() {
    return low;
  }

  @Override
  public float getClose() {
    return close;
  }

  @Override
  public float getVolumeAsFloat() {
    return volume;
  }

  @Override
  public float getVolumeAtOffer() {
    return volumeAtOffer;
  }

  @Override
  public float getVolumeAtBid() {
    return volumeAtBid;
  }

  @Override
  public float getVWAP() {
    return vwap;
  }

  @Override
  public int getTrades() {
    return trades;
  }

  @Override
  public int getTradesAtOffer() {
    return tradesAtOffer;
  }

  @Override
  public int getTradesAtBid() {
    return tradesAtBid;
  }

  @Override
  public OhlcBar withInstrument(MWInstrument instr) {
    // The fallback is the first valid price in the order close, open, high, low; with none valid
    // the method returns null.
    float ad = close;
    boolean modified = false;
    if (!instr.isValueValid(ad)) {
      ad = open;
      modified = true;
    }
    if (!instr.isValueValid(ad)) {
      ad = high;
      modified = true;
    }
    if (!instr.isValueValid(ad)) {
      ad = low;
      modified = true;
    }
    if (!instr.isValueValid(ad)) return null;

    // Example: close invalid, open 10, high 12, low 9: the fallback is 10, close becomes 10, high
    // and low already bracket it, and a copy with close 10 is returned.
    float o = open, h = high, l = low, c = close;
    if (!instr.isValueValid(o)) {
      o = ad;
      modified = true;
    }
    if (!instr.isValueValid(h)) {
      h = ad;
      modified = true;
    }
    if (!instr.isValueValid(l)) {
      l = ad;
      modified = true;
    }
    if (!instr.isValueValid(c)) {
      c = ad;
      modified = true;
    }

    // Raising high and lowering low to open and close keeps high at least max(open, close) and low
    // at most min(open, close).
    if (h < o) {
      h = o;
      modified = true;
    }
    if (h < c) {
      h = c;
      modified = true;
    }
    if (l > o) {
      l = o;
      modified = true;
    }
    if (l > c) {
      l = c;
      modified = true;
    }

    // The same instance is returned when nothing was substituted or adjusted.
    if (!modified) return this;
    return withPrices(o, h, l, c);
  }
}
