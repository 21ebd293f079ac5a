package com.melsanex.platform.sdk.common;

import app.bars2.TickData;

import java.util.Objects;

/**
 * Filters the trades passed to an operation. Trades on the same side that belong together (the
 * same aggressor order, or within the aggregation period of the first one) are combined into one
 * trade with their total volume and the price of the last; trades smaller than the minimum size or
 * larger than the maximum size (0 for no limit) and trades after the end time are dropped.
 */
public class AggregateFilter implements TickOperation, Cloneable
{
  protected boolean aggregate;
  protected long aggPeriod;
  protected float minSize, maxSize;
  protected TickOperation filterOp;
  /** The trade being combined, null if there is none */
  protected TickData aggTick;
  /** The wall clock time the combining of aggTick started */
  protected long tickStart;
  protected long endTime;

  /**
   * @param aggregate combine the trades of one aggressor order
   * @param aggPeriod combine the trades within this many milliseconds of the first (0 for none)
   * @param minSize the smallest volume passed on (0 for no limit)
   * @param maxSize the largest volume passed on (0 for no limit)
   * @param filterOp the operation the trades are passed to
   */
  public AggregateFilter(boolean aggregate, long aggPeriod, float minSize, float maxSize, TickOperation filterOp)
  {
    this.aggregate = aggregate;
    this.aggPeriod = aggPeriod;
    this.minSize = minSize;
    this.maxSize = maxSize;
    this.filterOp = filterOp;
  }

  public TickOperation getOperation() { return filterOp; }
  public void setOperation(TickOperation op) { this.filterOp = op; }

  /** Drops the trades after the given time (0 for no end) */
  public void setEndTime(long endTime) { this.endTime = endTime; }
  public long getEndTime() { return endTime; }

  /** @return a copy of this filter that passes the trades to the given operation */
  public AggregateFilter withOp(TickOperation op)
  {
    AggregateFilter f = clone();
    f.setOperation(op);
    return f;
  }

  /** Forgets the trade being combined */
  public synchronized void reset()
  {
    aggTick = null;
    tickStart = 0;
  }

  @Override
  public synchronized void onTick(Tick tick)
  {
    if (tick == null) return;
    if (endTime > 0 && tick.getTime() > endTime) return;
    if (!aggregate && aggPeriod <= 0) {
      emit(tick);
      return;
    }
    if (aggTick != null && belongsTo(aggTick, tick)) {
      aggTick.setVolumeAsFloat(aggTick.getVolumeAsFloat() + tick.getVolumeAsFloat());
      aggTick.setPrice(tick.getPrice());
      return;
    }
    if (aggTick != null) emit(aggTick);
    aggTick = tick instanceof TickData ? ((TickData)tick).copyTick() : null;
    tickStart = System.currentTimeMillis();
    if (aggTick == null) emit(tick);
  }

  /** @return true if the trade is to be combined with the trade being combined */
  private boolean belongsTo(TickData agg, Tick tick)
  {
    if (agg.isAskTick() != tick.isAskTick()) return false;
    if (aggregate && tick instanceof TickData) {
      long id = ((TickData)tick).getAggExchOrderId();
      if (id != 0 && id == agg.getAggExchOrderId()) return true;
    }
    return aggPeriod > 0 && tick.getTime() - agg.getTime() < aggPeriod;
  }

  /** Passes the trade on when its volume lies within the size limits */
  protected void emit(Tick tick)
  {
    float vol = tick.getVolumeAsFloat();
    if (minSize > 0 && vol < minSize) return;
    if (maxSize > 0 && vol > maxSize) return;
    if (filterOp != null) filterOp.onTick(tick);
  }

  /** @return a copy with the same settings and no trade being combined */
  @Override
  public AggregateFilter clone()
  {
    try {
      AggregateFilter f = (AggregateFilter)super.clone();
      f.aggTick = null;
      f.tickStart = 0;
      return f;
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Filters are equal when they filter the same way */
  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof AggregateFilter)) return false;
    AggregateFilter f = (AggregateFilter)o;
    return aggregate == f.aggregate && aggPeriod == f.aggPeriod && minSize == f.minSize && maxSize == f.maxSize && endTime == f.endTime;
  }

  @Override
  public int hashCode() { return Objects.hash(aggregate, aggPeriod, minSize, maxSize, endTime); }
}
