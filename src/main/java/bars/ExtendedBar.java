/*
 * Extends the stored OHLC bar with four auxiliary prices that withInstrument treats as a second
 * open, high, low and close set, in that order. The copy methods build new ExtendedBar instances
 * that carry over size, volumes, VWAP and trade counts, changing only times or prices.
 * withInstrument checks each price against the instrument and returns this, a repaired copy, or
 * null.
 */
package bars;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;

/**
 * Bar that carries four auxiliary prices in addition to open, high, low and close.
 */
public class ExtendedBar extends OhlcBar {
  /**
   * Read as open, high, low and close of the auxiliary set when withInstrument repairs and orders
   * them.
   */
  protected float auxPrice1, auxPrice2, auxPrice3, auxPrice4;

  public ExtendedBar(BarSize barSize, long startTime, float open, float high, float low, float close,
                     float aux1, float aux2, float aux3, float aux4, float volume) {
    this(barSize, startTime, open, high, low, close, aux1, aux2, aux3, aux4, volume, 0, 0, 0, 0, 0, 0);
  }

  public ExtendedBar(BarSize barSize, long startTime, float open, float high, float low, float close,
                     float aux1, float aux2, float aux3, float aux4, float volume,
                     float volumeAtBid, float volumeAtOffer, float vwap, int trades, int tradesAtBid, int tradesAtOffer) {

    super(barSize, startTime, open, high, low, close, volume, volumeAtBid, volumeAtOffer, vwap, trades, tradesAtBid, tradesAtOffer);
    this.auxPrice1 = aux1;
    this.auxPrice2 = aux2;
    this.auxPrice3 = aux3;
    this.auxPrice4 = aux4;
  }

  /**
   * Only the new start time is used; this class keeps no end time, so the copy's end is start plus
   * bar size. ExtendedTimedBar overrides this to keep both.
   */
  public ExtendedBar withTimes(long startTime, long endTime) {
    return new ExtendedBar(barSize, startTime, open, high, low, close, auxPrice1, auxPrice2, auxPrice3, auxPrice4, volume, volumeAtBid, volumeAtOffer, vwap, trades, tradesAtBid, tradesAtOffer);
  }

  public ExtendedBar withAllPrices(float open, float high, float low, float close, float aux1, float aux2, float aux3, float aux4) {
    return new ExtendedBar(barSize, startTime, open, high, low, close, aux1, aux2, aux3, aux4, volume, volumeAtBid, volumeAtOffer, vwap, trades, tradesAtBid, tradesAtOffer);
  }

  /**
   * These getters read the stored fields directly, whatever a subclass returns from getOpen and
   * the other price getters.
   */
  public float getOpenField() {
    return open;
  }

  public float getHighField() {
    return high;
  }

  public float getLowField() {
    return low;
  }

  public float getCloseField() {
    return close;
  }

  public float getAuxPrice1() {
    return auxPrice1;
  }

  public float getAuxPrice2() {
    return auxPrice2;
  }

  public float getAuxPrice3() {
    return auxPrice3;
  }

  public float getAuxPrice4() {
    return auxPrice4;
  }

  @Override
  public ExtendedBar withInstrument(MWInstrument instr) {
    boolean modified = false;
    // The fallback is the first valid price in the order close, open, high, low; if none passes,
    // the bar cannot be repaired and null is returned, so callers must handle null.
    float ad = close;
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
    // The auxiliary fallback checks aux4, then aux1, aux2 and aux3, mirroring close-first for the
    // main set, and likewise returns null when none is valid.
    float aad = auxPrice4;
    if (!instr.isValueValid(aad)) {
      aad = auxPrice1;
      modified = true;
    }
    if (!instr.isValueValid(aad)) {
      aad = auxPrice2;
      modified = true;
    }
    if (!instr.isValueValid(aad)) {
      aad = auxPrice3;
      modified = true;
    }
    if (!instr.isValueValid(aad)) return null;

    // Each invalid price is replaced by its own set's fallback.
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

    float ao = auxPrice1, ah = auxPrice2, al = auxPrice3, ac = auxPrice4;

    if (!instr.isValueValid(ao)) {
      ao = aad;
      modified = true;
    }
    if (!instr.isValueValid(ah)) {
      ah = aad;
      modified = true;
    }
    if (!instr.isValueValid(al)) {
      al = aad;
      modified = true;
    }
    if (!instr.isValueValid(ac)) {
      ac = aad;
      modified = true;
    }

    // High is raised to cover open and close and low lowered to them, so afterwards high is at
    // least max(open, close) and low at most min(open, close), which also keeps high at or above
    // low. Example: open 10, high 9, close 11 raises high to 10, then to 11.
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
    if (ah < ao) {
      ah = ao;
      modified = true;
    }
    if (ah < ac) {
      ah = ac;
      modified = true;
    }
    if (al > ao) {
      al = ao;
      modified = true;
    }
    if (al > ac) {
      al = ac;
      modified = true;
    }

    // Any substitution or adjustment marks the bar modified; when there was none, the same
    // instance comes back.
    if (!modified) return this;

    return new ExtendedBar(barSize, startTime, o, h, l, c, ao, ah, al, ac, volume, volumeAtBid, volumeAtOffer, vwap, trades, tradesAtBid, tradesAtOffer);
  }
}
