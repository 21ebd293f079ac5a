/*
 * ExtendedBar variant whose end time is fixed at construction instead of computed from start and
 * size. The copy methods are overridden so copies from withTimes and withAllPrices stay of this
 * type and keep a stored end time.
 */
package bars;

import com.melsanex.platform.sdk.common.BarSize;

/**
 * ExtendedBar that also carries an end time.
 */
public class ExtendedTimedBar extends ExtendedBar {
  /**
   * Stored and reported by getEndTime in place of the inherited start plus size.
   */
  private long endTime;

  /**
   * The two short constructors pass -1 as the end time and zeros for bid and offer volumes and
   * counts; the second also keeps the VWAP and trade count it is given.
   */
  public ExtendedTimedBar(BarSize barSize, long startTime, float open, float high, float low, float close,
                          float aux1, float aux2, float aux3, float aux4, float volume) {
    this(barSize, startTime, -1, open, high, low, close, aux1, aux2, aux3, aux4, volume, 0, 0, 0, 0, 0, 0);
  }

  public ExtendedTimedBar(BarSize barSize, long startTime, float open, float high, float low, float close,
                          float aux1, float aux2, float aux3, float aux4, float volume, float vwap, int trades) {
    this(barSize, startTime, -1, open, high, low, close, aux1, aux2, aux3, aux4, volume, 0, 0, vwap, trades, 0, 0);
  }

  public ExtendedTimedBar(BarSize barSize, long startTime, long endTime, float open, float high, float low, float close,
                          float aux1, float aux2, float aux3, float aux4, float volume,
                          float volumeAtBid, float volumeAtOffer, float vwap, int trades, int tradesAtBid, int tradesAtOffer) {

    super(barSize, startTime, open, high, low, close, aux1, aux2, aux3, aux4, volume, volumeAtBid, volumeAtOffer, vwap, trades, tradesAtBid, tradesAtOffer);
    // An end time of -1 means start plus size: start 1000 with a 60000 ms size ends at 61000. Any
    // other value, even one before the start, is kept as given.
    this.endTime = endTime == -1 ? startTime + barSize.getSizeMillis() : endTime;
  }

  @Override
  public long getEndTime() {
    return endTime;
  }

  @Override
  public ExtendedTimedBar withTimes(long startTime, long endTime) {
    return new ExtendedTimedBar(barSize, startTime, endTime, open, high, low, close, auxPrice1, auxPrice2, auxPrice3, auxPrice4, volume, volumeAtBid, volumeAtOffer, vwap, trades, tradesAtBid, tradesAtOffer);
  }

  @Override
  public ExtendedTimedBar withAllPrices(float open, float high, float low, float close, float aux1, float aux2, float aux3, float aux4) {
    return new ExtendedTimedBar(barSize, startTime, endTime, open, high, low, close, aux1, aux2, aux3, aux4, volume, volumeAtBid, volumeAtOffer, vwap, trades, tradesAtBid, tradesAtOffer);
  }
}
