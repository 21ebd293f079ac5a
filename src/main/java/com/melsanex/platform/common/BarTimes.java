package com.melsanex.platform.common;

/**
 * The period of one time-based bar: from start (included) to end (excluded), in milliseconds.
 */
public final class BarTimes
{
  public final long start;
  public final long end;

  public BarTimes(long start, long end) {
    this.start = start;
    this.end = end;
  }

  public long getStart() { return start; }
  public long getEnd() { return end; }
  /** True when the time falls in the period */
  public boolean contains(long time) { return time >= start && time < end; }

  @Override
  public String toString() { return "BarTimes[" + start + ", " + end + ")"; }
}
