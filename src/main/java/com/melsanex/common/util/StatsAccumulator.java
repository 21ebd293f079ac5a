package com.melsanex.common.util;

/**
 * Adds values up one by one and gives their (population) standard deviation, using Welford's
 * running mean and variance.
 */
public class StatsAccumulator
{
  private long count;
  private double mean;
  private double m2;

  public void add(double value) {
    count++;
    double d = value - mean;
    mean += d / count;
    m2 += d * (value - mean);
  }

  /** The standard deviation of the values added; null when there are none */
  public Double result() {
    if (count == 0) return null;
    return Math.sqrt(m2 / count);
  }
}
