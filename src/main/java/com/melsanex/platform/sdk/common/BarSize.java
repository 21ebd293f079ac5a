package com.melsanex.platform.sdk.common;

import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.sdk.common.Enums.IntervalType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Immutable description of the size of a bar: a time based (linear) interval such as 15 minutes
 * or 1 day, or a non time based size such as 100 ticks or a 10 point range/renko brick.
 * Instances are shared: a bar size asked for with the same values is the same object.
 */
public final class BarSize implements Comparable
{
  private static final Map<String, BarSize> CACHE = new ConcurrentHashMap<>();

  private final BarSizeType type;
  private final IntervalType intervalType;
  private final int interval;
  private final int reverseInterval;
  private final boolean intervalPoints;

  private BarSize(BarSizeType type, IntervalType intervalType, int interval, int reverseInterval, boolean intervalPoints)
  {
    this.type = type;
    this.intervalType = intervalType;
    this.interval = interval;
    this.reverseInterval = reverseInterval;
    this.intervalPoints = intervalPoints;
  }

  /** @return a linear bar size of the given number of minutes */
  public static BarSize getBarSize(int minutes)
  {
    return getBarSize(BarSizeType.LINEAR, IntervalType.MINUTE, minutes, 0, false);
  }

  /** @return a bar size of the given type; linear intervals are in minutes */
  public static BarSize getBarSize(BarSizeType type, int interval)
  {
    return getBarSize(type, IntervalType.MINUTE, interval, 0, false);
  }

  public static BarSize getBarSize(BarSizeType type, IntervalType intervalType, int interval)
  {
    return getBarSize(type, intervalType, interval, 0, false);
  }

  public static BarSize getBarSize(BarSizeType type, int interval, boolean intervalPoints)
  {
    return getBarSize(type, IntervalType.MINUTE, interval, 0, intervalPoints);
  }

  public static BarSize getBarSize(BarSizeType type, int interval, int reverseInterval)
  {
    return getBarSize(type, IntervalType.MINUTE, interval, reverseInterval, false);
  }

  public static BarSize getBarSize(BarSizeType type, int interval, int reverseInterval, boolean intervalPoints)
  {
    return getBarSize(type, IntervalType.MINUTE, interval, reverseInterval, intervalPoints);
  }

  public static BarSize getBarSize(BarSizeType type, IntervalType intervalType, int interval, int reverseInterval, boolean intervalPoints)
  {
    if (type == null) type = BarSizeType.LINEAR;
    if (intervalType == null) intervalType = IntervalType.MINUTE;
    // Time based sizes have no reversal; the other types have no interval unit.
    if (isTimeBased(type)) {
      reverseInterval = 0;
      intervalPoints = false;
    }
    else intervalType = IntervalType.MINUTE;
    String key = type.name() + "|" + intervalType.name() + "|" + interval + "|" + reverseInterval + "|" + intervalPoints;
    BarSize bs = CACHE.get(key);
    if (bs != null) return bs;
    bs = new BarSize(type, intervalType, interval, reverseInterval, intervalPoints);
    BarSize prev = CACHE.putIfAbsent(key, bs);
    return prev == null ? bs : prev;
  }

  private static boolean isTimeBased(BarSizeType type)
  {
    return type == BarSizeType.LINEAR || type == BarSizeType.OFA_LINEAR;
  }

  public BarSizeType getType() { return type; }
  public IntervalType getIntervalType() { return intervalType; }
  /** @return the interval in units of the interval type (linear) or the size of the bar (other types) */
  public int getInterval() { return interval; }
  /** @return the reversal size (renko, point and figure, ...) */
  public int getReverseInterval() { return reverseInterval; }
  /** @return true if the interval is given in points rather than ticks */
  public boolean isIntervalPoints() { return intervalPoints; }

  /** @return a key that identifies this bar size, for example LINEAR|MINUTE|15|0|false */
  public String getKey()
  {
    return type.name() + "|" + intervalType.name() + "|" + interval + "|" + reverseInterval + "|" + intervalPoints;
  }

  /** @return the duration of a time based bar in milliseconds (0 for the other types) */
  public long getSizeMillis()
  {
    if (!isFixedSize()) return 0;
    return interval * intervalType.getMillis();
  }

  public long getIntervalMillis() { return getSizeMillis(); }

  public int getIntervalSeconds()
  {
    if (!isFixedSize()) return interval;
    return (int)(getSizeMillis() / 1000L);
  }

  /** @return the length of a time based bar in minutes; for the other types the interval itself */
  public int getIntervalMinutes()
  {
    if (!isFixedSize()) return interval;
    return (int)(getSizeMillis() / 60000L);
  }

  /** @return true if the bars of this size cover a fixed amount of time */
  public boolean isFixedSize() { return isTimeBased(type); }
  public boolean isLinear() { return type == BarSizeType.LINEAR; }
  public boolean isOFALinear() { return type == BarSizeType.OFA_LINEAR; }
  /** @return true for time based bars shorter than a day */
  public boolean isIntraday() { return isFixedSize() && getSizeMillis() < IntervalType.DAY.getMillis(); }
  public boolean isTick() { return type == BarSizeType.TICK; }
  public boolean isRange() { return type == BarSizeType.RANGE; }
  public boolean isRenko() { return type == BarSizeType.RENKO; }
  public boolean isHybridRenko() { return type == BarSizeType.HYBRID_RENKO; }
  public boolean isPointAndFigure() { return type == BarSizeType.POINT_AND_FIGURE; }
  public boolean isConstantVolume() { return type == BarSizeType.CONSTANT_VOLUME; }
  public boolean isBidAsk() { return type == BarSizeType.BID_ASK; }
  public boolean isReversal() { return type == BarSizeType.REVERSAL; }
  public boolean isOFAProbe() { return type == BarSizeType.OFA; }

  /** Time based sizes come first, ordered by length; the others by type and interval */
  @Override
  public int compareTo(Object o)
  {
    BarSize bs = (BarSize)o;
    if (isFixedSize() != bs.isFixedSize()) return isFixedSize() ? -1 : 1;
    if (isFixedSize()) {
      int c = Long.compare(getSizeMillis(), bs.getSizeMillis());
      if (c != 0) return c;
      return type.compareTo(bs.type);
    }
    int c = type.compareTo(bs.type);
    if (c != 0) return c;
    c = Integer.compare(interval, bs.interval);
    if (c != 0) return c;
    return Integer.compare(reverseInterval, bs.reverseInterval);
  }

  /** Bar sizes are equal when type, interval unit, interval, reversal and points are the same (1440 minutes is not 1 day). */
  @Override
  public boolean equals(Object o)
  {
    if (o == this) return true;
    if (!(o instanceof BarSize)) return false;
    return getKey().equals(((BarSize)o).getKey());
  }

  @Override
  public int hashCode()
  {
    return getKey().hashCode();
  }

  /** @return the display name of the bar size (same as toString()) */
  public String getName() { return toString(); }

  /** @return a short display label, for example "15 min", "1 day", "100 tick" or "10/3 renko" */
  @Override
  public String toString()
  {
    if (isFixedSize()) {
      String s = interval + " " + intervalType.getLabel();
      return type == BarSizeType.OFA_LINEAR ? "OFA " + s : s;
    }
    String s = String.valueOf(interval);
    if (reverseInterval > 0) s += "/" + reverseInterval;
    if (intervalPoints) s += "p";
    return s + " " + type.getLabel();
  }
}
