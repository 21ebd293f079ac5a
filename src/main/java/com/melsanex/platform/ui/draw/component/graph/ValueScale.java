/*
 * Formats and lays out a numeric vertical axis. formatValue turns values into text, optionally
 * shortened with T, B, M or K suffixes, and getDefaultWidth sizes the axis from the widest of
 * those labels. setRange snaps the top of a zero-based range to a value from tickSteps before the
 * parent sets it. computeTickSpacing picks major and minor tick intervals as multiples of a
 * power-of-ten base from getTickBase, using baseSteps and the axis's pixel height.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;

import java.awt.FontMetrics;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * A vertical axis which formats values as numbers.
 */
public class ValueScale extends VerticalAxis
{
  @Override
  public String formatValue(double value)
  {
    // Suffixes are used only while the axis is visible and formats with them; otherwise the value
    // goes to formatNumber at the minor interval.
    if (isVisible() && isFormatMK()) {
      // T and B apply only to positive values of at least 2.5 units. So 2E12 prints as about
      // 2000.0B, 1.5E9 as 1500.0M, and -5E9 falls to the M branch as -5000.0M. 15000 gives 15.0K,
      // and 9999 is left to formatNumber.
      if (value >= 2.5E12)
        return CommonUtil.formatFixed(CommonUtil.roundTo(value / 1E12, 1), 1) + "T";
      if (value >= 2.5E9)
        return CommonUtil.formatFixed(CommonUtil.roundTo(value / 1E9, 1), 1) + "B";
      if (value >= 1E6 || value <= -1E6)
        return CommonUtil.formatFixed(CommonUtil.roundTo(value / 1E6, 1), 1) + "M";
      if (value >= 1E4 || value <= -1E4)
        return CommonUtil.formatFixed(CommonUtil.roundTo(value / 1E3, 1), 1) + "K";
    }
    return CommonUtil.formatNumber(value, getMinorInterval());
  }

  @Override
  public int getDefaultWidth()
  {
    // When the NO_LABELS flag is set in sides, the width is a fixed 15 pixels.
    if ((sides & NO_LABELS) != 0) return 15;
    // Width is the largest of the axis's own label width and the formatted top and bottom tick
    // values; invalid tick values are skipped.
    int width = getMaxLabelWidth();
    FontMetrics fm = UIUtil.getFontMetrics(getWidestFont());
    double maxValue = getTopTickValue();
    if (CommonUtil.isValid(maxValue)) {
      int w = fm.stringWidth(formatValue(maxValue));
      if (w > width) width = w;
    }
    double minValue = getBottomTickValue();
    if (CommonUtil.isValid(minValue)) {
      int w = fm.stringWidth(formatValue(minValue));
      if (w > width) width = w;
    }
    // 13 pixels are added to the widest label, so a 40-pixel label gives 53.
    return width + 13;
  }

  @Override
  public boolean setRange(double min, double max)
  {
    // Only a range that starts at zero and tops 10 is snapped; max is truncated to long first, so
    // 137.6 goes to nearestStep as 137.
    if (min == 0 && max > 10) {
      max = CommonUtil.nearestStep((long)max, tickSteps);
    }
    return super.setRange(min, max);
  }

  @Override
  protected AxisInfo computeTickSpacing()
  {
    Rectangle2D bounds = getBounds();
    FontMetrics fm = UIUtil.getFontMetrics(getFont());
    int fHeight = fm.getMaxAscent();
    // Integer division: a 400-pixel axis with a 12-pixel ascent allows 33 ticks.
    int maxTicks = (int)bounds.getHeight()/fHeight;

    double range = getMaxValue() - getMinValue();
    double base = getTickBase(range);

    long[] steps = baseSteps;

    // A floor of 2 ticks keeps desiredTickWidth finite when the axis is shorter than one line of
    // text.
    if (maxTicks < 2)
      maxTicks = 2;

    AxisInfo info = new AxisInfo(this);

    // Example: range 250 gives base 0.1 and, with 33 ticks, a desired width of about 7.58. The
    // ascending multipliers give 0.1, 0.2, 0.5, 1, 2, 2.5, 5 and then 10, the first that is at
    // least 7.58, so the interval is 10. If no multiplier is big enough, the smallest one stays.
    double desiredTickWidth = range/maxTicks;
    info.interval = base * steps[0]; // Go with the smallest interval possible
    for(int step = 0; step < steps.length; step++) {
      double testVal = base * (double)steps[step];
      // See if any of the step sizes will work
      if (desiredTickWidth <= testVal) {
        info.interval = testVal;
        break;
      }
    }

    // Set the minor ticks based on the major tick interval
    long steps2 = Math.round(info.interval/base);
    // scale is pixels per base unit: 400/(250/0.1) = 0.16.
    double scale = bounds.getHeight()/(range/base);
    List<Long> divisors = getDivisors(steps2);
    // If no divisor leaves minor ticks more than 7 pixels apart, minor ticks coincide with major
    // ones.
    info.minorInterval = info.interval;
    // The first divisor, in getDivisors order, whose minor spacing (steps2/divisor)*scale exceeds
    // 7 pixels sets the minor interval. In the example, divisor 4 would give 25*0.16 = 4 pixels
    // and fail. Divisor 2 would give 8 pixels and a minor interval of 5, rounded to the base's
    // decimal places.
    for(Long divisor : divisors) {
      if ((steps2/divisor)*scale > 7) {
        info.minorInterval = CommonUtil.roundTo(info.interval/((double)divisor), CommonUtil.decimalPlacesOf(base));
        break;
      }
    }

    // A fixed interval, when set, decides the decimal places instead of the base.
    if (fixedInterval != null) {
      info.decimalPlaces = CommonUtil.decimalPlacesOf(fixedInterval);
    }
    else info.decimalPlaces = CommonUtil.decimalPlacesOf(base);

    return info;
  }

  private double getTickBase(double range)
  {
    // A zero range gets base 0.01, so the base, which computeTickSpacing divides by, is never
    // zero; ranges of 0.00001 or less all share base 1E-8.
    if (range == 0) return 0.01;
    else if (range > 1E12) return 1E9;
    else if (range > 1E11) return 1E8;
    else if (range > 1E10) return 1E7;
    else if (range > 1E9) return 1E6;
    else if (range > 1E8) return 100000;
    else if (range > 1E7) return 10000;
    else if (range > 1E6) return 1000;
    else if (range > 100000) return 100;
    else if (range > 10000) return 10;
    else if (range > 1000) return 1;
    else if (range > 100) return 0.1;
    else if (range > 10) return 0.01;
    else if (range > 1) return 0.001;
    else if (range > 0.1) return 0.0001;
    else if (range > 0.01) return 0.00001;
    else if (range > 0.001) return 0.000001;
    else if (range > 0.0001) return 0.0000001;
    else if (range > 0.00001) return 0.00000001;
    else return 0.00000001;
  }

  /**
   * Candidate tops for setRange, used only when the range starts at zero.
   */
  private static long tickSteps[] = new long[] {
      10, 15, 20, 30, 40, 50, 75, 100, 125, 150, 175, 200, 250, 300, 400, 500, 750,
      1000, 1250, 1500, 1750, 2000, 2500, 3000, 4000, 5000, 7500,
      10000, 12500, 15000, 17500, 20000, 25000, 30000, 40000, 50000, 75000,
      100000, 125000, 150000, 175000, 200000, 250000, 300000, 400000, 500000, 750000,
      1000000, 1250000, 1500000, 1750000, 2000000, 2500000, 3000000, 4000000, 5000000, 7500000,
      10000000, 12500000, 15000000, 17500000, 20000000, 25000000, 30000000, 40000000, 50000000, 75000000,
      100000000, 125000000, 150000000, 175000000, 200000000, 250000000, 300000000, 400000000, 500000000, 750000000,
      1000000000, 1250000000, 1500000000, 1750000000L, 2000000000, 2500000000L, 3000000000L, 4000000000L, 5000000000L, 7500000000L,
      10000000000L, 12500000000L, 15000000000L, 17500000000L, 20000000000L, 25000000000L, 30000000000L, 40000000000L, 50000000000L, 75000000000L,
      100000000000L, 125000000000L, 150000000000L, 175000000000L, 200000000000L, 250000000000L, 300000000000L, 400000000000L, 500000000000L, 750000000000L,
      1000000000000L, 1250000000000L, 1500000000000L, 1750000000000L, 2000000000000L, 2500000000000L, 3000000000000L, 4000000000000L, 5000000000000L, 7500000000000L,
      10000000000000L, 12500000000000L, 15000000000000L, 17500000000000L, 20000000000000L, 25000000000000L, 30000000000000L, 40000000000000L, 50000000000000L, 75000000000000L
  };

  /**
   * Multipliers of the tick base in ascending 1, 2, 5, 10, 20, 25, 50 steps; computeTickSpacing
   * relies on this order to take the smallest that fits.
   */
  private static long[] baseSteps = new long[] {1, 2, 5, 10, 20, 25, 50, 100, 200, 250, 500, 1000, 2000, 2500, 5000,
      10000, 20000, 25000, 50000, 100000, 200000, 250000, 500000, 1000000, 2000000, 2500000, 5000000,
      10000000, 20000000, 25000000, 50000000, 100000000, 200000000, 250000000, 500000000, 1000000000L, 2000000000L, 2500000000L, 5000000000L,
      10000000000L, 20000000000L, 25000000000L, 50000000000L, 100000000000L, 200000000000L, 250000000000L, 500000000000L, 1000000000000L, 2000000000000L, 2500000000000L, 5000000000000L,
      10000000000000L, 20000000000000L, 25000000000000L, 50000000000000L};
}
