package com.melsanex.platform.ui.strategy_analysis;

import java.util.ArrayList;
import java.util.List;

/**
 * The decimal values an optimization tries for one study input: min to max (both included) in
 * steps of step. Each value is min plus a whole number of steps, rounded to the step's precision,
 * so repeated additions do not drift (0.1 + 0.2 stays 0.3).
 */
public class DoubleRange
{
  private double min, max, step;

  public DoubleRange(double min, double max, double step)
  {
    this.min = min;
    this.max = max;
    this.step = step;
  }

  public double getMin() { return min; }
  public double getMax() { return max; }
  public double getStep() { return step; }

  /** The values from min up to max; only min when the step is not positive or max is below min */
  public List getValues()
  {
    List<Double> values = new ArrayList<>();
    if (step <= 0 || max < min || Double.isNaN(step)) {
      values.add(min);
      return values;
    }
    long count = (long)Math.floor((max - min) / step + 1e-9);
    for (long i = 0; i <= count; i++)
      values.add(round(min + i * step));
    return values;
  }

  public DoubleRange copy()
  {
    return new DoubleRange(min, max, step);
  }

  private static double round(double v)
  {
    return Math.round(v * 1e10) / 1e10;
  }
}
