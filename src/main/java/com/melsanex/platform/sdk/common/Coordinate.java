package com.melsanex.platform.sdk.common;

/** A point on a chart: a time (x) and a value (y). */
public class Coordinate implements Cloneable
{
  private long time;
  private double value;

  public Coordinate(long time, double value)
  {
    this.time = time;
    this.value = value;
  }

  public long getTime() { return time; }
  public double getValue() { return value; }
  public void setTime(long time) { this.time = time; }
  public void setValue(double value) { this.value = value; }

  /** Moves this coordinate to the time and value of the given one */
  public void setLocation(Coordinate c)
  {
    time = c.time;
    value = c.value;
  }

  public void setLocation(long time, double value)
  {
    this.time = time;
    this.value = value;
  }

  @Override
  public Coordinate clone()
  {
    return new Coordinate(time, value);
  }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof Coordinate)) return false;
    Coordinate c = (Coordinate)o;
    return c.time == time && Double.compare(c.value, value) == 0;
  }

  @Override
  public int hashCode() { return Long.hashCode(time) * 31 + Double.hashCode(value); }

  @Override
  public String toString() { return "(" + time + ", " + value + ")"; }
}
