package com.melsanex.platform.sdk.common;

/**
 * A swing high or low of a data series: a bar whose high (low) is above (below) those of the bars
 * around it. The counts give the number of bars on the left and on the right that it beats.
 */
public class SwingPoint
{
  private final boolean top;
  private final int index;
  private final long time;
  private final double value;
  private final int leftStrength, rightStrength;

  public SwingPoint(boolean top, int index, long time, double value, int leftStrength, int rightStrength)
  {
    this.top = top;
    this.index = index;
    this.time = time;
    this.value = value;
    this.leftStrength = leftStrength;
    this.rightStrength = rightStrength;
  }

  /** @return true for a swing high, false for a swing low */
  public boolean isTop() { return top; }
  public int getIndex() { return index; }
  public long getTime() { return time; }
  public double getValue() { return value; }
  public int getLeftStrength() { return leftStrength; }
  public int getRightStrength() { return rightStrength; }
  /** @return the smaller of the left and right counts */
  public int getStrength() { return Math.min(leftStrength, rightStrength); }
}
