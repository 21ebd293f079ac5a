package com.melsanex.platform.sdk.common;

/** The open, high and low prices of a bar together with a value (for example the delta) at its close. */
public class PriceData
{
  private final float open, high, low, close;

  public PriceData(float open, float high, float low, float close)
  {
    this.open = open;
    this.high = high;
    this.low = low;
    this.close = close;
  }

  public float getOpen() { return open; }
  public float getHigh() { return high; }
  public float getLow() { return low; }
  public float getClose() { return close; }
}
