package com.melsanex.common;

/**
 * Arithmetic helpers of the wave and harmonic scoring.
 */
public class MathUtil
{
  public static double sum(double[] values) { return CommonUtil.sum(values); }

  /** The value rounded to the nearest multiple of the step */
  public static double round(double value, double step) {
    if (step <= 0) return value;
    return Math.round(value / step) * step;
  }
}
