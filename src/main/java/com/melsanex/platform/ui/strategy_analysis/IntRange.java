package com.melsanex.platform.ui.strategy_analysis;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole number values an optimization tries for one study input: min to max (both included)
 * in steps of step.
 */
public class IntRange
{
  private int min, max, step;

  public IntRange(int min, int max, int step)
  {
    this.min = min;
    this.max = max;
    this.step = step;
  }

  public int getMin() { return min; }
  public int getMax() { return max; }
  public int getStep() { return step; }

  /** The values from min up to max; only min when the step is not positive or max is below min */
  public List getValues()
  {
    List<Integer> values = new ArrayList<>();
    if (step <= 0 || max < min) {
      values.add(min);
      return values;
    }
    for (long v = min; v <= max; v += step)
      values.add((int)v);
    return values;
  }

  public IntRange copy()
  {
    return new IntRange(min, max, step);
  }
}
