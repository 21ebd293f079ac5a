package com.melsanex.platform.common;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.IntervalType;

/**
 * Works out the period of the time-based bar a time falls in, from the instrument's trading
 * sessions: intraday bars are counted from the start of the session and end at its end at the
 * latest; daily, weekly and monthly bars follow the instrument's days, weeks and months.
 */
public final class BarTimeCalculator
{
  private BarTimeCalculator() {}

  /**
   * @param instr the instrument (its trading hours and time zone)
   * @param barSize a time-based bar size
   * @param time the time in the bar
   * @param rth true for regular trading hours only
   */
  public static BarTimes getBarTimes(MWInstrument instr, BarSize barSize, long time, boolean rth) {
    int n = Math.max(1, barSize.getInterval());
    IntervalType it = barSize.getIntervalType();
    if (barSize.isIntraday()) {
      long sessionStart = instr.getStartOfDay(time, rth);
      long sessionEnd = instr.getEndOfDay(time, rth);
      long size = Math.max(1, barSize.getSizeMillis());
      if (time < sessionStart) return new BarTimes(sessionStart, Math.min(sessionStart + size, sessionEnd));
      long start = sessionStart + ((time - sessionStart) / size) * size;
      long end = start + size;
      if (sessionEnd > start && end > sessionEnd) end = sessionEnd;
      return new BarTimes(start, end);
    }
    if (it == IntervalType.MONTH) {
      long start = instr.getStartOfMonth(time, rth);
      long end = start;
      for (int i = 0; i < n; i++) end = instr.getEndOfMonth(end + 1, rth);
      return new BarTimes(start, end);
    }
    if (it == IntervalType.WEEK) {
      long start = instr.getStartOfWeek(time, rth);
      long end = start;
      for (int i = 0; i < n; i++) end = instr.getEndOfWeek(end + 1, rth);
      return new BarTimes(start, end);
    }
    // days (and any longer fixed size counted in days)
    long days = it == IntervalType.DAY ? n : Math.max(1, barSize.getSizeMillis() / IntervalType.DAY.getMillis());
    long start = instr.getStartOfDay(time, rth);
    long end = start;
    for (long i = 0; i < days; i++) end = instr.getEndOfDay(end + 1, rth);
    return new BarTimes(start, end);
  }
}
