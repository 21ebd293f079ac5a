/*
 * Builds one bar over a fixed window that starts at startTime and ends one bar size later. The bar
 * is seeded from a first tick or a single value, or copied field by field from another bar with
 * copyOf. After construction, addTick folds each further tick into volume, bid/offer splits, trade
 * counts, high, low and close, while open keeps its seeded value. withInstrument then repairs
 * prices the instrument rejects and returns the same object, mutated. The complete flag starts
 * false and changes only through setComplete, so callers decide when the bar is finished.
 */
package bars;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.Tick;

/**
 * A bar with a fixed interval (start time plus the bar size) that aggregates high/low/close, volume and trade counts
 * from the ticks passed to {@link #addTick(Tick, Enums.BarData)}.
 */
public class AggregateBar extends DefaultBar {
  /**
   * addTick does not touch vwap; in this class it changes only through setVWAP or copyOf.
   */
  protected float open, high, low, close, volume, volumeAtBid, volumeAtOffer, vwap;
  protected int trades, tradesAtBid, tradesAtOffer;
  protected boolean complete = false;
  protected Tick lastTick;
  /**
   * Fixed at construction; getEndTime derives the window end from it, so no field stores the end
   * time.
   */
  protected long startTime;

  /**
   * Leaves every price, volume and count at zero; copyOf relies on this and overwrites each of
   * them afterwards.
   */
  protected AggregateBar(BarSize barSize, long startTime) {
    super(barSize);
    this.startTime = startTime;
  }

  /**
   * The first tick sets all four prices, the volume and a trade count of one; the bid/offer
   * volumes and counts stay zero until addTick runs.
   */
  public AggregateBar(BarSize barSize, long startTime, Tick tick) {
    super(barSize);
    this.startTime = startTime;
    this.close = this.low = this.high = this.open = tick.getPrice();
    this.volume = tick.getVolumeAsFloat();
    this.trades = 1;
    this.lastTick = tick;
  }

  /**
   * A value-seeded bar starts with zero volume and zero trades, so the first addTick brings trades
   * to 1.
   */
  public AggregateBar(BarSize barSize, long startTime, float value)  {
    super(barSize);
    this.startTime = startTime;
    this.close = this.low = this.high = this.open = value;
  }

  public static AggregateBar copyOf(DefaultBar otherBar)  {
    AggregateBar bar = new AggregateBar(otherBar.getBarSize(), otherBar.getStartTime());
    bar.open = otherBar.getOpen();
    bar.high = otherBar.getHigh();
    bar.low = otherBar.getLow();
    bar.close = otherBar.getClose();
    bar.volume = otherBar.getVolumeAsFloat();
    bar.volumeAtBid = otherBar.getVolumeAtBid();
    bar.volumeAtOffer = otherBar.getVolumeAtOffer();
    bar.trades = otherBar.getTrades();
    bar.tradesAtBid = otherBar.getTradesAtBid();
    bar.tradesAtOffer = otherBar.getTradesAtOffer();
    bar.vwap = otherBar.getVWAP();
    bar.lastTick = otherBar.getTick();
    return bar;
  }

  @Override public long getStartTime() { return startTime; }
  /**
   * Example: startTime 60000 with a 60000 ms bar size gives an end time of 120000.
   */
  @Override public long getEndTime() { return startTime + barSize.getSizeMillis(); }
  @Override public boolean isComplete() { return complete; }
  public void setComplete(boolean b) { complete = b; }
  @Override public float getOpen() { return open; }
  public void setOpen(float open) { this.open = open; }
  @Override public float getHigh() { return high; }
  public void setHigh(float high) { this.high = high; }
  @Override public float getLow() { return low; }
  public void setLow(float low) { this.low = low; }
  @Override public float getClose() { return close; }
  public void setClose(float close) { this.close = close; }
  @Override public float getVolumeAsFloat() { return volume; }
  public void setVolume(float volume) {  this.volume = volume; }
  @Override public float getVWAP() { return vwap; }
  public void setVWAP(float vwap) { this.vwap = vwap; }
  @Override public int getTrades() { return trades; }
  public void setTrades(int trades) { this.trades = trades; }
  @Override public int getTradesAtBid() { return tradesAtBid; }
  public void setTradesAtBid(int tradesAtBid) { this.tradesAtBid = tradesAtBid; }
  @Override public int getTradesAtOffer() { return tradesAtOffer; }
  public void setTradesAtOffer(int tradesAtOffer) { this.tradesAtOffer = tradesAtOffer; }
  @Override public float getVolumeAtBid() { return volumeAtBid; }
  public void setVolumeAtBid(float volumeAtBid) {  this.volumeAtBid = volumeAtBid; }
  @Override public float getVolumeAtOffer() { return volumeAtOffer; }
  public void setVolumeAtOffer(float volumeAtOffer) { this.volumeAtOffer = volumeAtOffer; }

  /** Call this method on each tick that needs to be aggregated. */
  public void addTick(Tick tick, Enums.BarData seed) {
    if (tick == null) return;
    // The end is inclusive: with an end of 120000, a tick at 120000 is added and one at 120001 is
    // dropped. Ticks earlier than startTime are not rejected.
    if (tick.getTime() > getEndTime()) return;

    volume += tick.getVolumeAsFloat();
    // Every tick that is not an ask tick is counted on the bid side, so bid trades plus offer
    // trades equal the ticks added here.
    if (tick.isAskTick()) {
      volumeAtOffer += tick.getVolumeAsFloat();
      tradesAtOffer++;
    }
    else {
      volumeAtBid += tick.getVolumeAsFloat();
      tradesAtBid++;
    }

    // The seed picks which tick price is used, so high, low and close follow that price type while
    // open keeps the constructor's price.
    float val = tick.getPrice(seed);
    if (val > high) high = val;
    if (val < low) low = val;
    close = val;
    lastTick = tick;
    trades++;
  }

  /**
   * Replaces prices the instrument considers invalid with a valid one and keeps high/low consistent with open/close.
   * Returns null if none of the prices is valid.
   */
  @Override
  public AggregateBar withInstrument(MWInstrument instrument) {
    // The reference is the first valid price in the order close, open, high, low; if none is
    // valid, null is returned before any field is changed.
    float ref = close;
    if (!instrument.isValueValid(ref)) ref = open;
    if (!instrument.isValueValid(ref)) ref = high;
    if (!instrument.isValueValid(ref)) ref = low;
    if (!instrument.isValueValid(ref)) return null;
    // Each invalid price is replaced by the reference. Example: open 10, close invalid, high 12,
    // low 9 gives close 10 and keeps the others.
    if (!instrument.isValueValid(close)) close = ref;
    if (!instrument.isValueValid(open)) open = ref;
    if (!instrument.isValueValid(high)) high = ref;
    if (!instrument.isValueValid(low)) low = ref;
    // A replaced price can fall outside high and low, so both are widened to cover open and close;
    // with open 10, close 11 and high 10.5, high becomes 11.
    if (high < open) high = open;
    if (high < close) high = close;
    if (low > open) low = open;
    if (low > close) low = close;
    return this;
  }
}
