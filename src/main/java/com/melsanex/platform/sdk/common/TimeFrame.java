package com.melsanex.platform.sdk.common;

/**
 * A period of the day, for example a trading session: start and end are offsets from midnight in
 * milliseconds. An end before the start means the period runs past midnight.
 */
public class TimeFrame implements Cloneable
{
  private int startTime, endTime;
  private boolean enabled;

  public TimeFrame(int startTime, int endTime, boolean enabled)
  {
    this.startTime = startTime;
    this.endTime = endTime;
    this.enabled = enabled;
  }

  public int getStartTime() { return startTime; }
  public void setStartTime(int startTime) { this.startTime = startTime; }
  public int getEndTime() { return endTime; }
  public void setEndTime(int endTime) { this.endTime = endTime; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  @Override
  public TimeFrame clone()
  {
    return new TimeFrame(startTime, endTime, enabled);
  }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof TimeFrame)) return false;
    TimeFrame tf = (TimeFrame)o;
    return tf.startTime == startTime && tf.endTime == endTime && tf.enabled == enabled;
  }

  @Override
  public int hashCode() { return (startTime * 31 + endTime) * 2 + (enabled ? 1 : 0); }
}
