package com.melsanex.platform.databean;

/**
 * <p>The session of one trading day</p>
 * Times are milliseconds from midnight of the trading day in the time zone of the trading hours.
 * A session that opens the evening before starts below zero (17:00 the day before is -25200000).
 * A session may have a break: it then runs from startTime1 to endTime1 and again from startTime2
 * to endTime2; without a break the second part is -1.
 */
public class DailyHours implements Cloneable
{
  public DailyHours(long startTime1, long endTime1) {
    this(startTime1, endTime1, -1, -1);
  }

  public DailyHours(long startTime1, long endTime1, long startTime2, long endTime2) {
    this.startTime1 = startTime1;
    this.endTime1 = endTime1;
    this.startTime2 = startTime2;
    this.endTime2 = endTime2;
  }

  public long getStartTime1() { return startTime1; }
  public long getEndTime1() { return endTime1; }
  public long getStartTime2() { return startTime2; }
  public long getEndTime2() { return endTime2; }

  public boolean hasBreak() { return startTime2 >= 0 && endTime2 > startTime2; }

  /** The start of the session (from midnight) */
  public long getStart() { return startTime1; }

  /** The end of the session (from midnight) */
  public long getEnd() { return hasBreak() ? endTime2 : endTime1; }

  /** The length of the session in minutes, without the break */
  public int getMinutes() {
    long ms = endTime1 - startTime1;
    if (hasBreak()) ms += endTime2 - startTime2;
    return (int)(ms / 60000L);
  }

  /** True if the time (from midnight of the trading day) lies in the session */
  public boolean isInside(long msFromMidnight) {
    if (msFromMidnight >= startTime1 && msFromMidnight < endTime1) return true;
    return hasBreak() && msFromMidnight >= startTime2 && msFromMidnight < endTime2;
  }

  @Override
  public DailyHours clone() {
    return new DailyHours(startTime1, endTime1, startTime2, endTime2);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof DailyHours)) return false;
    DailyHours d = (DailyHours)o;
    return startTime1 == d.startTime1 && endTime1 == d.endTime1 && startTime2 == d.startTime2 && endTime2 == d.endTime2;
  }

  @Override
  public int hashCode() { return (int)(startTime1 * 31 + endTime1 * 17 + startTime2 * 7 + endTime2); }

  private final long startTime1, endTime1, startTime2, endTime2;
}
