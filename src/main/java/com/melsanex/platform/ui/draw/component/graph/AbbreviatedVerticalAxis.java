/*
 * Draws a vertical value axis whose ticks are whole numbers, shortened with K, M, B and T
 * suffixes. setRange raises the maximum to at least 10 and snaps it through majorSteps before the
 * base axis stores it. computeTickSpacing then divides that maximum by the number of ticks that
 * fit the pixel height, snaps the result through minorSteps, and picks a finer minor interval that
 * still leaves room between ticks.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.geom.Rectangle2D;
import java.util.List;

public class AbbreviatedVerticalAxis extends VerticalAxis
{	
  public AbbreviatedVerticalAxis() {
    setFixedInterval(1.0);
  }
  
  @Override
  public String formatValue(double value) {
    // The suffix tier follows the axis maximum, not the value, so every tick shares one unit. With
    // a maximum of 3,000,000, a tick at 500,000 becomes 0.5 and an M.
    double max = getMaxValue();
    String s;
    if (max >= 2500000000000D) {
      s = CommonUtil.format(CommonUtil.round(value / 1000000000000D, 1), 1)+"T";
    } else if (max >= 2500000000D) {
      s = CommonUtil.format(CommonUtil.round(value / 1000000000D, 1), 1)+"B";
    } else if (max >= 2500000D) {
      s = CommonUtil.format(CommonUtil.round(value / 1000000D, 1), 1)+"M";
    } else if (max >= 10000D) {
      s = CommonUtil.format(CommonUtil.round(value / 1000D, 1), 1)+"K";
    } else {
      // Below 10,000 the cast to long drops any fraction instead of rounding it.
      s = ""+(long)value;
    }  
    return s;
  }

  @Override
  public String formatLabel(double value) {
    String s;
    // Here each label picks its own tier, and each tier starts at 2.5 of its unit. So 2,400,000
    // still shows in thousands, as 2400 with a K, and 12,345 shows as 12.3K.
    if (value >= 2500000000000D) {
      s = CommonUtil.format(CommonUtil.round(value / 1000000000000D, 1), 1)+"T";
    } else if (value >= 2500000000D) {
      s = CommonUtil.format(CommonUtil.round(value / 1000000000D, 1), 1)+"B";
    } else if (value >= 2500000D) {
      s = CommonUtil.format(CommonUtil.round(value / 1000000D, 1), 1)+"M";
    } else if (value >= 10000D) {
      s = CommonUtil.format(CommonUtil.round(value / 1000D, 1), 1)+"K";
    } else {
      s = ""+(long)value;
    }  
    return s;
  }

  @Override
  public double roundValue(double value) {
    return CommonUtil.round(value, 0);
  }

  @Override
  public boolean setRange(double min, double max)
  {
    // A maximum under 10 becomes 10, and the fraction is dropped before snapping, so 3.2 reaches
    // snapToStep as 10.
    if (max < 10.0) max = 10.0;
    max = CommonUtil.snapToStep((long)max, majorSteps);
    return super.setRange(min, max);
  }

  @Override
  public int getDefaultWidth() {
    // Without labels a fixed 15 pixels is used. Otherwise the width is the wider of the longest
    // label and the top tick, plus 13 pixels.
    if ((sides & NO_LABELS) != 0) return 15;
    int width = getMaxLabelWidth();
    FontMetrics metrics = UIUtil.getFontMetrics(getWidestFont());

    int valueWidth = 0;
    // A maximum of -1.0 leaves no top tick to measure, so four zeros are measured.
    if (getMaxValue() != -1.0) {
      valueWidth = metrics.stringWidth(formatValue(getTopTickValue()));
    } else {
      valueWidth = metrics.stringWidth("0000");
    }
    if (valueWidth > width) width = valueWidth;
    return width + 6 + 7;
  }

  @Override
  protected AxisInfo computeTickSpacing() {
    Rectangle2D bounds = getBounds();
    Font f = getFont();
    FontMetrics metrics = UIUtil.getFontMetrics(f);
    int height = metrics.getMaxAscent();
    // The axis allows one tick per ascent plus 10 pixels, and at least 2. A 400 pixel axis with a
    // 10 pixel ascent allows 20, so the interval before snapping is the maximum over 20.
    int max = (int)bounds.getHeight() / (height + 10);
    if (max < 2) max = 2;
    double yratio = bounds.getHeight() / getMaxValue();
    
    AxisInfo info = new AxisInfo(this);
    info.decimalPlaces = 0;
    long interval = (long)getMaxValue() / max;
    interval = CommonUtil.snapToStep(interval, minorSteps);
    info.interval = interval;

    List<Long> divisors = getDivisors(interval);
    long minorInterval = interval;
    // Takes the first quotient, in getDivisors order, whose spacing exceeds 7 pixels. At 0.3
    // pixels per unit, a minor interval of 50 (15 pixels) passes and 20 (6 pixels) does not. If
    // none passes, the minor interval equals the major one.
    for (long in : divisors) {
      long i = interval / in;
      if (i * yratio > 7) {
        minorInterval = i;
        break;
      }
    }
    info.minorInterval = minorInterval;

    return info;
  }
  
  /**
   * Candidate maxima. From 100 up, each power of ten has steps at 1, 1.25, 1.5, 1.75, 2, 2.5, 3,
   * 4, 5 and 7.5 times it.
   */
  private static long majorSteps[] = { 10L, 15L, 20L, 30L, 40L, 50L, 75L, 100L, 125L, 150L, 175L, 200L, 250L, 300L, 400L, 500L, 750L,
    1000L, 1250L, 1500L, 1750L, 2000L, 2500L, 3000L, 4000L, 5000L, 7500L, 
    10000L, 12500L, 15000L, 17500L, 20000L, 25000L, 30000L, 40000L, 50000L, 75000L, 
    100000L, 125000L, 150000L, 175000L, 200000L, 250000L, 300000L, 400000L, 500000L, 750000L, 
    1000000L, 1250000L, 1500000L, 1750000L, 2000000L, 2500000L, 3000000L, 4000000L, 5000000L, 7500000L, 
    10000000L, 12500000L, 15000000L, 17500000L, 20000000L, 25000000L, 30000000L, 40000000L, 50000000L, 75000000L, 
    100000000L, 125000000L, 150000000L, 175000000L, 200000000L, 250000000L, 300000000L, 400000000L, 500000000L, 750000000L, 
    1000000000L, 1250000000L, 1500000000L, 1750000000L, 2000000000L, 2500000000L, 3000000000L, 4000000000L, 5000000000L, 7500000000L,
    10000000000L, 12500000000L, 15000000000L, 17500000000L, 20000000000L, 25000000000L, 30000000000L, 40000000000L, 50000000000L, 75000000000L,
    100000000000L, 125000000000L, 150000000000L, 175000000000L, 200000000000L, 250000000000L, 300000000000L, 400000000000L, 500000000000L, 750000000000L,
    1000000000000L, 1250000000000L, 1500000000000L, 1750000000000L, 2000000000000L, 2500000000000L, 3000000000000L, 4000000000000L, 5000000000000L, 7500000000000L,
    10000000000000L, 12500000000000L, 15000000000000L, 17500000000000L, 20000000000000L, 25000000000000L, 30000000000000L, 40000000000000L, 50000000000000L, 75000000000000L,
  };

  /**
   * Candidate intervals, following a 1, 2, 2.5, 5 pattern in each power of ten from 10 up.
   */
  private static long minorSteps[] = { 2L, 5L, 10L, 20L, 25L, 50L, 100L, 200L, 250L, 500L, 1000L, 2000L, 2500L, 5000+ 0L,
    10000L, 20000L, 25000L, 50000L, 100000L, 200000L, 250000L, 500000L, 1000000L, 2000000L, 2500000L, 5000000L,
    10000000L, 20000000L, 25000000L, 50000000L, 100000000L, 200000000L, 250000000L, 500000000L, 1000000000L, 2000000000L,
    2500000000L, 5000000000L, 10000000000L, 20000000000L, 25000000000L, 50000000000L, 100000000000L, 200000000000L, 250000000000L,
    500000000000L, 1000000000000L, 2000000000000L, 2500000000000L, 5000000000000L, 10000000000000L, 20000000000000L, 25000000000000L, 50000000000000L
  };

}
