package app.bars2;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums;

/**
 * Aggregators are used to aggregate quotes and trades.
 */
public abstract class BarAggregator extends AbstractBar
{
  /**
   * Zero or less means no end has been set yet.
   */
  protected long endTime;

  protected BarAggregator() { }

  /** Add to the time of this bar - for time based bars. */
  public abstract long processTime(TickData td, Enums.BarData bd, long time, MWInstrument instr);

  /**
   * Add to the value this bar stores (volume or range, not time).
   * @param td The ticker data to aggregate
   * @param bd The BarData type being aggregated
   * @param volume The value to aggregate up to
   * @param instr The instrument associated with this bar
   * @return  Returns true if this bar should not grow any more
   */
  public abstract boolean processValue(TickData td, Enums.BarData bd, float volume, MWInstrument instr);

  /**
   * Sets the high price for the bar.
   * @param high  The new high price of the bar
   */
  public abstract void setHigh(float high);

  /**
   * Sets the low price for the bar.
   * @param low  The new low price of the bar
   */
  public abstract void setLow(float low);

  /**
   * Does nothing by default.
   */
  public void reset() { }

  public abstract int getTickCount();

  /**
   * The factories return null when no bar size is given. A BidAskBar is chosen only for an
   * instrument with historical bid/ask data whose size is not a brick type. Every other case gets
   * an AggregatedBar.
   */
  public static BarAggregator createTickBar(MWInstrument instr, TickData td, BarSize bs, Enums.BarData bd) {
    if(bs == null) return null;
    if(instr == null) return new AggregatedBar(null, td, bs, bd);
    return instr.hasHistoricalBidAskData() ?
            isBrickType(bs)? new AggregatedBar(instr, td, bs, bd) :
                    new BidAskBar(instr, td, bs, bd) : new AggregatedBar(instr, td, bs, bd);
  }
  
  public static BarAggregator createTimeBar(MWInstrument instr, BarSize size, long id, float initPrice) {
    if(size == null) return null;
    if(instr == null) return new AggregatedBar(id, size, initPrice);
    return instr.hasHistoricalBidAskData() ?
            isBrickType(size) ? new AggregatedBar(id, size, initPrice) :
                    new BidAskBar(id, size, initPrice) :
                    new AggregatedBar(id, size, initPrice);
  }

  public static BarAggregator createVolumeBar(MWInstrument instr, long id, BarSize size, float open, float high, long volume) {
    if(size == null) return null;
    if(instr == null) return new AggregatedBar(id, size, open, high, volume);
    return instr.hasHistoricalBidAskData() ?
            isBrickType(size) ? new AggregatedBar(id, size, open, high, volume) :
                    new BidAskBar(id, size, open, high, volume) :
                    new AggregatedBar(id, size, open, high, volume);
  }

  public static BarAggregator createRangeBar(MWInstrument instr, long id, BarSize size, float open, float high, float low) {
    if(size == null) return null;
    if(instr == null) return new AggregatedBar(id, size, open, high, low);
    return instr.hasHistoricalBidAskData() ?
            isBrickType(size) ? new AggregatedBar(id, size, open, high, low) :
                    new BidAskBar(id, size, open, high, low) :
                    new AggregatedBar(id, size, open, high, low);
  }

  public static BarAggregator createContinuationBar(MWInstrument instr, TickData tick, BarAggregator rootBar, BarSize size, Enums.BarData bd) {
    if(size == null) return null;
    if(instr == null) return new AggregatedBar(null, tick, rootBar, size, bd);
    return instr.hasHistoricalBidAskData() ?
            isBrickType(size)? new AggregatedBar(instr, tick, rootBar, size, bd) :
                    new BidAskBar(instr, tick, rootBar, size, bd) : new AggregatedBar(instr, tick, rootBar, size, bd);
  }

  /**
   * Moves the start of the bar, e.g. to follow on from the end of the prior bar; an end already
   * set before the new start is moved up to it.
   */
  public final void setStartTime2(long time)
  {
    setStartTime(time);
    if (endTime > 0 && endTime < time) endTime = time;
  }

  /** Links this bar to the bar before it in the series */
  public final void setPrevious(BarAggregator prev) { setPreviousBar(prev); }

  @Override
  public final void setEndTime(long time)
  {
    // Not allowed to end before the start
    if (time < startTime) return;
    // A later setEndTime can still move the end backwards, as long as it stays at or after the
    // start.
    endTime = time;
  }

  @Override
  public final long getEndTime()
  {
    // Before an end is set, the bar is treated as ending at its start.
    return endTime > 0 ? endTime : startTime;
  }

  @Override
  public final long getSizeMillis()
  {
    // The size is 0 until an end has been set, and after that it is the span from start to end.
    if (endTime <= 0) return 0;
    return endTime - startTime;
  }
}
