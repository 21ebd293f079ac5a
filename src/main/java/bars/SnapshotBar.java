/*
 * Bar whose open interest and settlement can be set after construction and whose end time is
 * either given or -1. copyOf2 builds one from any DefaultBar, copying each price, volume, count,
 * tick, open interest and settlement the source reports.
 */
package bars;

import com.melsanex.platform.sdk.common.BarSize;

public class SnapshotBar extends AggregateBar {
  private float settlement = 0;
  private int openInterest = 0;
  private long endTime;

  public SnapshotBar(BarSize barSize, long startTime, long endTime, float lastPrice) {
    super(barSize, startTime, lastPrice);
    this.endTime = endTime;
  }

  public static SnapshotBar copyOf2(DefaultBar b) {
    // The source's resolved end time is passed, so the copy never holds -1; the price and volume
    // fields are then assigned from the source.
    SnapshotBar t = new SnapshotBar(b.getBarSize(), b.getStartTime(), b.getEndTime(), 0f);
    t.open = b.getOpen();
    t.high = b.getHigh();
    t.low = b.getLow();
    t.close = b.getClose();
    t.volume = b.getVolumeAsFloat();
    t.volumeAtBid = b.getVolumeAtBid();
    t.volumeAtOffer = b.getVolumeAtOffer();
    t.trades = b.getTrades();
    t.tradesAtBid = b.getTradesAtBid();
    t.tradesAtOffer = b.getTradesAtOffer();
    t.vwap = b.getVWAP();
    t.lastTick = b.getTick();
    t.openInterest = b.getOpenInterest();
    t.settlement = b.getSettlement();
    return t;
  }

  @Override
  public int getOpenInterest() {
    return openInterest;
  }

  public void setOpenInterest(int openInterest) {
    this.openInterest = openInterest;
  }

  @Override
  public float getSettlement() {
    return settlement;
  }

  public void setSettlement(float settlement) {
    this.settlement = settlement;
  }

  /**
   * Unlike TimedBar, -1 is resolved on each call, from the start time reported at that moment.
   */
  @Override
  public long getEndTime() {
    // -1 means the end time follows from the bar size
    if (endTime == -1) return getStartTime() + barSize.getSizeMillis();
    return endTime;
  }
}
