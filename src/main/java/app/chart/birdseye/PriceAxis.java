/*
 * Supplies price-axis labels and tick spacing, using the instrument's formatting, rounding and
 * minimum tick when one is set and otherwise the inherited value-scale behavior. Setting an
 * instrument fixes the interval to its minimum tick and invalidates the axis, so the next layout
 * calls computeTickSpacing, which looks up a table of step multipliers keyed by that tick size. It
 * picks the smallest multiple of the tick that fits the number of labels the height allows, then
 * splits it into minor ticks at least six pixels apart. getDefaultWidth sizes the axis from a
 * sample formatted label.
 */
package app.chart.birdseye;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.ui.draw.component.graph.AxisInfo;
import com.melsanex.platform.ui.draw.component.graph.ValueScale;

import java.awt.FontMetrics;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A value scale for the price axis of a chart. Labels are formatted, rounded and spaced
 * according to the tick size of the instrument when one is set.
 */
public class PriceAxis extends ValueScale
{
  /**
   * Instrument.
   *
   * @param instr the new instrument
   */
  public void setInstrument(MWInstrument instr)
  {
    // The same reference returns early, so repeated calls do not invalidate the axis. A null
    // instrument leaves the fixed interval as it was.
    if (instrument == instr) return;
    instrument = instr;
    if (instrument != null)
      setFixedInterval(instrument.getMinTick());
    invalidate();
  }
  
  /**
   * Instrument.
   *
   * @return the instrument
   */
  public MWInstrument getInstrument() { return instrument; }
  
  /**
   * Format value.
   *
   * @param value the value
   * @return the string
   */
  @Override
  public String formatValue(double value)
  {
    if (instrument == null) return super.formatValue(value);
    return instrument.formatValue(value);
  }
  
  /**
   * Round value.
   *
   * @param value the value
   * @return the double
   */
  @Override
  public double roundValue(double value)
  {
    if (instrument == null) return super.roundValue(value);
    return instrument.round(value);
  }
  
  /**
   * Default width.
   *
   * @return the int
   */
  @Override
  public int getDefaultWidth()
  {
    // With the NO_LABELS bit set, the axis is a fixed 15 pixels wide. Otherwise the width is the
    // larger of getMaxLabelWidth and one sample label, plus 13 pixels of padding.
    if ((sides & NO_LABELS) == 0)
    {
      MWInstrument instr = instrument; 
      int w = getMaxLabelWidth(); 
      FontMetrics fm = UIUtil.getFontMetrics(getWidestFont());
      int lw = 0;
      // The sample label is the top tick value when the maximum is not near zero, else the
      // instrument's minimum tick, else the text "0000" when there is no instrument.
      if (Math.abs(getMaxValue()) > 0.001)
        lw = fm.stringWidth(formatValue(getTopTickValue()));
      else if (instr != null)
        lw = fm.stringWidth(formatValue(instr.getMinTick()));
      else lw = fm.stringWidth("0000");
      if (lw > w) w = lw;
      return w + 13;
    }
    else
      return 15;
  }
  
  /**
   * Compute tick spacing.
   *
   * @return the axis info
   */
  @Override
  protected AxisInfo computeTickSpacing()
  {
    MWInstrument instr = instrument;
    // Without an instrument there is no tick size to step by, so the inherited spacing is used.
    if (instr == null) return super.computeTickSpacing();
    Rectangle2D dataBounds = getBounds();
    FontMetrics fm = UIUtil.getFontMetrics(getFont());
    int height = (int)dataBounds.getHeight();
    // Each label needs its font's maximum ascent plus 8 pixels. For example, a 400-pixel height
    // with a 12-pixel ascent allows 400 / 20 = 20 labels, and at least 2 are always allowed.
    int maxLabels = height / (fm.getMaxAscent() + 8);
    double maxValue = getMaxValue();
    double minValue = getMinValue();
    if (maxLabels < 2) maxLabels = 2;
    
    double valRange = (maxValue - minValue);
    double tickSize = getMinorInterval();
    // The lookup uses Double equality, so a tick size that is not exactly one of the keys,
    // including 0, falls back to defaultSteps.
    int[] stepsForTick = stepsByTick.get(tickSize);
    if (stepsForTick == null) stepsForTick = defaultSteps;
    // The zero replacement comes after the lookup, so a zero tick uses defaultSteps with 0.1 as
    // the unit.
    if (tickSize == 0) tickSize = 0.1;

    AxisInfo spacing = new AxisInfo(this);
    // The first computed spacing is stored in the inherited tickSpacing field; later results are
    // only returned.
    if (tickSpacing == null)
      tickSpacing = spacing;
    
    if (isLogScale())
    {
      // On a log scale, spacing is measured from the minimum up to the value at the vertical
      // middle, scaled by the display multiplier when that is above 1E-5, and spread over half of
      // the allowed labels.
      double midVal = pixelToValue(dataBounds.getHeight() / 2d);
      if (instr.getDisplayMultiplier() > 1E-5) midVal = CommonUtil.roundTo(midVal*instr.getDisplayMultiplier(), 8);
      double range = midVal - minValue;
      double tentativeSpacing = range / (maxLabels / 2);
      // The first step is the default when even the largest step is below the tentative spacing.
      spacing.interval = stepsForTick[0]*tickSize;
      for (int step : stepsForTick)
      {
        if (tentativeSpacing <= step * tickSize)
        {
          spacing.interval = step * tickSize;
          break;
        }
      }

      // Compute minor ticks
      long majorTicks = Math.round(spacing.interval/tickSize);
      // Pixels per tick unit over the lower half of the axis.
      double minorTicks = dataBounds.getHeight() / 2d / (range/tickSize);
      List<Long> divisors = getDivisors(majorTicks);
      spacing.minorInterval = spacing.interval;
      for (long divisor : divisors)
      {
        // Divisors are tried in the order getDivisors returns them, and the first one that passes
        // sets the minor interval, rounded to the tick's precision. If none passes, the minor
        // interval equals the major interval.
        if (!(majorTicks / divisor * minorTicks > 6)) continue;  // Must be at least 6 pixels apart
        spacing.minorInterval = spacing.interval / divisor;
        spacing.minorInterval = CommonUtil.roundTo(spacing.minorInterval, CommonUtil.precisionOf(tickSize));
        break;
      }
    }
    else
    {
      // For example, a range of 8 over 20 labels gives a tentative spacing of 0.4. With a tick of
      // 0.01, step 25 gives 0.25, which is too small, and step 50 gives the interval 0.5.
      double tentativeSpacing = valRange / maxLabels;  
      spacing.interval = stepsForTick[0]*tickSize;
      for (int step : stepsForTick)
      {
        if (tentativeSpacing <= step * tickSize)
        {
          spacing.interval = step * tickSize;
          break;
        }
      }

      // Compute minor ticks
      int majorTicks = (int)Math.round(spacing.interval/tickSize);
      // Continuing the example: 400 pixels over 800 ticks is 0.5 pixels per tick. With 50 ticks
      // per major interval, a divisor of 2 gives 25 * 0.5 = 12.5 pixels, which passes, and the
      // minor interval becomes 0.25.
      double minorTicks = dataBounds.getHeight() / (valRange/tickSize);
      List<Long> divisors = getDivisors(majorTicks);
      spacing.minorInterval = spacing.interval;
      for (long divisor : divisors)
      {
        if (!(majorTicks / divisor * minorTicks > 6)) continue;  // Must be at least 6 pixels apart
        spacing.minorInterval = spacing.interval / divisor;
        spacing.minorInterval = CommonUtil.roundTo(spacing.minorInterval, CommonUtil.precisionOf(tickSize));
        break;
      }
    }
    
    // Label decimals follow the tick size's precision, so a 0.01 tick gives labels with two
    // decimal places.
    spacing.decimalPlaces = CommonUtil.precisionOf(tickSize);
    return spacing;
  }

  private MWInstrument instrument = null;
  
  /**
   * These tables are shared by every PriceAxis and are filled once by the static block below. Keys
   * must match getMinorInterval exactly.
   */
  private static Map<Double, int[]> stepsByTick = new HashMap<>();
  private static int[] defaultSteps = new int[] {2, 5, 10, 20,25, 50, 100, 200, 250,500, 1000, 2000,2500, 5000, 10000, 20000,25000,50000, 100000,200000,250000,500000, 1000000,2000000,2500000,5000000, 10000000, 20000000,25000000,50000000, 100000000, 200000000,250000000,500000000, 1000000000};
  /**
   * Used for tick sizes of 25 and its decimal fractions, so intervals land on multiples such as 4
   * or 8 ticks.
   */
  private static int[] coarseSteps = new int[] {4, 8, 20, 40, 80, 200, 400, 800, 2000, 4000, 8000, 20000, 40000, 80000, 200000, 400000, 800000};
  private static int[] binarySteps = new int[] {1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192};
  
  static {
    stepsByTick.put(100.0, defaultSteps);
    stepsByTick.put(10.0, defaultSteps);
    stepsByTick.put(1.0, defaultSteps);
    stepsByTick.put(0.1, defaultSteps);
    stepsByTick.put(0.01, defaultSteps);
    stepsByTick.put(0.001, defaultSteps);
    stepsByTick.put(0.0001, defaultSteps);
    stepsByTick.put(0.00001, defaultSteps);
    stepsByTick.put(0.000001, defaultSteps);
    stepsByTick.put(25.0, coarseSteps);
    stepsByTick.put(2.5, coarseSteps);
    stepsByTick.put(0.25, coarseSteps);
    stepsByTick.put(0.025, coarseSteps);
    stepsByTick.put(0.0025, coarseSteps);
    stepsByTick.put(0.00025, coarseSteps); 
    stepsByTick.put(0.000025, coarseSteps); 
    stepsByTick.put(0.015625, binarySteps);  
  }

}
