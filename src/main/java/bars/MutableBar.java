/*
 * Base for custom bars whose time span grows with the ticks they receive. endTime starts equal to
 * startTime and addTick pushes it forward, so intervalMillis measures the time actually covered
 * rather than the bar size. addTick updates only volume, trade counts, the last tick and the end
 * time. Open, high, low and close are left to the setters or to subclasses such as TickBar and
 * RangeBar. All state sits in plain fields with public setters and no synchronization.
 */
package bars;

import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Tick;

/**
 * Extend this class to create custom bars. See {@link RangeBar} for an example of how to implement a custom bar
 */
public class MutableBar extends DefaultBar {
  protected boolean complete = false;
  protected Tick lastTick;
  protected int trades = 0;
  protected int tradesAtBid = 0;
  protected int tradesAtOffer = 0;
  protected long startTime, endTime;
  protected float open, close, high, low, volume, volumeAtBid, volumeAtOffer;

  public MutableBar(BarSize barSize, long startTime) {
    super(barSize);
    // A new bar covers zero milliseconds until a later tick arrives.
    this.endTime = startTime;
    this.startTime = startTime;
  }

  @Override public long getStartTime() { return startTime; }
  public void setStartTime(long t) { this.startTime = t; }

  @Override public long getEndTime() { return endTime; }
  public void setEndTime(long t) { this.endTime = t; }

  /**
   * Example: a start of 1000 and a last tick at 4500 give 3500.
   */
  @Override public long intervalMillis() { return getEndTime() - getStartTime(); }

  @Override
  public Tick getTick() { return lastTick; }
  public void setLastTick(Tick tick) { lastTick = tick; }

  @Override public boolean isComplete() { return complete; }
  public void setComplete(boolean b) { this.complete = b; }
  @Override public int getTrades() { return trades; }
  public void setTrades(int trades) { this.trades = trades; }
  @Override public float getVolumeAsFloat() { return volume; }
  public void setVolume(float volume) {  this.volume = volume; }
  @Override public float getVolumeAtBid() { return volumeAtBid; }
  public void setVolumeAtBid(float volumeAtBid) {  this.volumeAtBid = volumeAtBid; }
  @Override public float getVolumeAtOffer() { return volumeAtOffer; }
  public void setVolumeAtOffer(float volumeAtOffer) { this.volumeAtOffer = volumeAtOffer; }
  @Override public float getOpen() { return open; }
  public void setOpen(float open) { this.open = open; }
  @Override public float getClose() { return close; }
  public void setClose(float close) { this.close = close; }
  @Override public float getHigh() { return high; }
  public void setHigh(float high) { this.high = high; }
  @Override public float getLow() { return low; }
  public void setLow(float low) { this.low = low; }
  @Override public int getTradesAtBid() { return tradesAtBid; }
  public void setTradesAtBid(int tradesAtBid) { this.tradesAtBid = tradesAtBid; }
  @Override public int getTradesAtOffer() { return tradesAtOffer; }
  public void setTradesAtOffer(int tradesAtOffer) { this.tradesAtOffer = tradesAtOffer; }

  /**
   * Requires a non-null tick. As in AggregateBar, any tick that is not an ask tick is counted on
   * the bid side.
   */
  public void addTick(Tick tick) {
    volume += tick.getVolumeAsFloat();
    trades++;
    if (tick.isAskTick()) {
      volumeAtOffer += tick.getVolumeAsFloat();
      tradesAtOffer++;
    }
    else {
      volumeAtBid += tick.getVolumeAsFloat();
      tradesAtBid++;
    }
    lastTick = tick;
    // endTime only moves forward; an earlier, out-of-order tick is still counted but never shrinks
    // the span or moves startTime.
    if (tick.getTime() > endTime) {
      endTime = tick.getTime();
    }
  }
}
