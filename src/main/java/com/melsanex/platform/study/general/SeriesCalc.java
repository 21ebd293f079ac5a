package com.melsanex.platform.study.general;

import com.melsanex.platform.sdk.common.DataSeries;

/**
 * Calculations over the values of a data series that the built-in studies share: linear
 * regression, highest and lowest values, sums, deviations and recursive smoothing. Values that are
 * missing (null or NaN) are skipped.
 */
public class SeriesCalc
{
  /**
   * Linear regression of the values of key over the period bars ending shift bars before index.
   * @return the slope per bar and the end point (the value of the regression line at the last bar)
   */
  public static double[] calculate(DataSeries series, int index, int period, Object key, int shift)
  {
    int end = index - shift;
    double sumX = 0, sumY = 0, sumXY = 0, sumXX = 0;
    int n = 0;
    // x runs from 0 on the oldest bar to period-1 on the last one.
    for (int i = 0; i < period; i++) {
      Double v = series.getDouble(end - period + 1 + i, key);
      if (v == null || v.isNaN()) continue;
      sumX += i;
      sumY += v;
      sumXY += i * v;
      sumXX += (double)i * i;
      n++;
    }
    if (n == 0) return new double[] { 0, 0 };
    double div = n * sumXX - sumX * sumX;
    double slope = div == 0 ? 0 : (n * sumXY - sumX * sumY) / div;
    double intercept = (sumY - slope * sumX) / n;
    return new double[] { slope, intercept + slope * (period - 1) };
  }

  /** @return the highest value of key over the period bars ending at index, null if there is none */
  public static Double highest(DataSeries series, int index, int period, Object key)
  {
    Double max = null;
    for (int i = index; i > index - period && i >= 0; i--) {
      Double v = series.getDouble(i, key);
      if (v == null || v.isNaN()) continue;
      if (max == null || v > max) max = v;
    }
    return max;
  }

  /** @return the lowest value of key over the period bars ending at index, null if there is none */
  public static Double lowest(DataSeries series, int index, int period, Object key)
  {
    Double min = null;
    for (int i = index; i > index - period && i >= 0; i--) {
      Double v = series.getDouble(i, key);
      if (v == null || v.isNaN()) continue;
      if (min == null || v < min) min = v;
    }
    return min;
  }

  /** @return the number of bars back (0 = index) to the highest value of key over the period */
  public static int barsSinceHighest(DataSeries series, int index, int period, Object key)
  {
    Double max = null;
    int back = 0;
    for (int i = index; i > index - period && i >= 0; i--) {
      Double v = series.getDouble(i, key);
      if (v == null || v.isNaN()) continue;
      if (max == null || v > max) { max = v; back = index - i; }
    }
    return back;
  }

  /** @return the number of bars back (0 = index) to the lowest value of key over the period */
  public static int barsSinceLowest(DataSeries series, int index, int period, Object key)
  {
    Double min = null;
    int back = 0;
    for (int i = index; i > index - period && i >= 0; i--) {
      Double v = series.getDouble(i, key);
      if (v == null || v.isNaN()) continue;
      if (min == null || v < min) { min = v; back = index - i; }
    }
    return back;
  }

  /** @return the sum of the values of key over the period bars ending at index */
  public static double sum(DataSeries series, int index, int period, Object key)
  {
    double sum = 0;
    for (int i = index; i > index - period && i >= 0; i--) {
      Double v = series.getDouble(i, key);
      if (v == null || v.isNaN()) continue;
      sum += v;
    }
    return sum;
  }

  /** @return the population standard deviation of key over the period bars ending at index */
  public static double stdDev(DataSeries series, int index, int period, Object key)
  {
    double sum = 0, sumSq = 0;
    int n = 0;
    for (int i = index; i > index - period && i >= 0; i--) {
      Double v = series.getDouble(i, key);
      if (v == null || v.isNaN()) continue;
      sum += v;
      sumSq += v * v;
      n++;
    }
    if (n == 0) return 0;
    double mean = sum / n;
    return Math.sqrt(Math.max(0, sumSq / n - mean * mean));
  }

  /** @return the mean absolute deviation of key from its average over the period bars */
  public static double meanDev(DataSeries series, int index, int period, Object key)
  {
    double sum = 0;
    int n = 0;
    for (int i = index; i > index - period && i >= 0; i--) {
      Double v = series.getDouble(i, key);
      if (v == null || v.isNaN()) continue;
      sum += v;
      n++;
    }
    if (n == 0) return 0;
    double mean = sum / n, dev = 0;
    for (int i = index; i > index - period && i >= 0; i--) {
      Double v = series.getDouble(i, key);
      if (v == null || v.isNaN()) continue;
      dev += Math.abs(v - mean);
    }
    return dev / n;
  }

  /**
   * Recursive smoothing: stores and returns prev + alpha*(value - prev), where prev is the value
   * stored under key at the bar before index; the first value is taken as it is. Alpha is 2/(n+1)
   * for an exponential average and 1/n for Wilder's smoothing.
   */
  public static double smooth(DataSeries series, int index, Object key, double value, double alpha)
  {
    Double prev = series.getDouble(index - 1, key);
    double result = (prev == null || prev.isNaN()) ? value : prev + alpha * (value - prev);
    series.setDouble(index, key, result);
    return result;
  }

  /** @return the smoothing factor of an exponential average of the period: 2/(period+1) */
  public static double emaAlpha(int period)
  {
    return 2.0 / (period + 1.0);
  }

  /** @return the correlation coefficient of the values of two keys over the period bars */
  public static double correlation(DataSeries series, int index, int period, Object key1, Object key2)
  {
    double sx = 0, sy = 0, sxy = 0, sxx = 0, syy = 0;
    int n = 0;
    for (int i = index; i > index - period && i >= 0; i--) {
      Double x = series.getDouble(i, key1), y = series.getDouble(i, key2);
      if (x == null || y == null || x.isNaN() || y.isNaN()) continue;
      sx += x; sy += y; sxy += x * y; sxx += x * x; syy += y * y;
      n++;
    }
    if (n < 2) return 0;
    double div = Math.sqrt((n * sxx - sx * sx) * (n * syy - sy * sy));
    return div == 0 ? 0 : (n * sxy - sx * sy) / div;
  }

  /**
   * Chande Momentum Oscillator of key over the period bars ending at index:
   * 100*(sum of gains - sum of losses)/(sum of gains + sum of losses); 0 when nothing moved.
   */
  public static double cmo(DataSeries series, int index, int period, Object key)
  {
    double up = 0, down = 0;
    for (int i = index - period + 1; i <= index; i++) {
      Double v = series.getDouble(i, key), prev = series.getDouble(i - 1, key);
      if (v == null || prev == null || v.isNaN() || prev.isNaN()) continue;
      double diff = v - prev;
      if (diff > 0) up += diff;
      else down -= diff;
    }
    return up + down == 0 ? 0 : 100 * (up - down) / (up + down);
  }
}
