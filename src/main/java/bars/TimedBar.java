/*
 * Stored OHLC bar that adds open interest, settlement and an end time fixed at construction. The
 * shorter constructors chain to the full one, passing zeros and -1. withTimes and withPrices
 * return TimedBar copies carrying these extra fields, and because OhlcBar.withInstrument builds
 * through withPrices, instrument repair keeps them as well.
 */
package bars;

import com.melsanex.platform.sdk.common.BarSize;

public class TimedBar extends OhlcBar {
  /**
   * Stored and reported by their getters; getEndTime reports the stored end time in place of the
   * inherited start plus size.
   */
  private float settlement;
  private int openInterest;
  private long endTime;


  /**
   * Sets volumes at bid and offer, open interest, settlement, VWAP and all trade counts to 0, and
   * the end time to start plus size.
   */
  public TimedBar(BarSize barSize, long time, float open, float high, float low, float close, float volume) {
    this(barSize, time, open, high, low, close, volume, 0, 0, 0, 0, 0, 0, 0, 0);
  }

  public TimedBar(BarSize barSize, long time, float open, float high, float low, float close, float volume, float volumeAtBid, float volumeAtOffer, int openInterest, float settlement, float vwap, int trades, int tradesAtBid, int tradesAtOffer) {
    this(barSize, time, -1, open, high, low, close, volume, volumeAtBid, volumeAtOffer, openInterest, settlement, vwap, trades, tradesAtBid, tradesAtOffer);
  }

  public TimedBar(BarSize barSize, long startTime, long endTime, float open, float high, float low, float close, float volume, float volumeAtBid, float volumeAtOffer, int openInterest, float settlement, float vwap, int trades, int tradesAtBid, int tradesAtOffer) {
    super(barSize, startTime, open, high, low, close, volume, volumeAtBid, volumeAtOffer, vwap, trades, tradesAtBid, tradesAtOffer);
    this.openInterest = openInterest;
    this.settlement = settlement;
    // -1 resolves to start plus size here, once; with start 0 and a 300000 ms size the end is
    // 300000.
    this.endTime = endTime == -1 ? startTime + barSize.getSizeMillis() : endTime;
  }

  @Override
  public long getEndTime() {
    return endTime;
  }

  @Override
  public int getOpenInterest() {
    return openInterest;
  }

  @Override
  public float getSettlement() {
    return settlement;
  }

  public TimedBar withTimes(long startTime, long endTime) {
    return new TimedBar(barSize, startTime, endTime, open, high, low, close, volume, volumeAtBid, volumeAtOffer, openInterest, settlement, vwap, trades, tradesAtBid, tradesAtOffer);
  }

  @Override
  public TimedBar withPrices(float open, float high, float low, float close) {
    return new TimedBar(barSize, startTime, endTime, open, high, low, close, volume, volumeAtBid, volumeAtOffer, openInterest, settlement, vwap, trades, tradesAtBid, tradesAtOffer);
  }

}
