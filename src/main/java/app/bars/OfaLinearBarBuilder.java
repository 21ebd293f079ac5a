package app.bars;

import app.bars2.BaseBar;
import app.bars2.TickData;
import com.melsanex.platform.common.BarTimeCalculator;
import com.melsanex.platform.common.BarTimes;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.orderflow.TimeBar;
import com.melsanex.platform.sdk.common.BarSize;

/** Builds time based order flow bars. */
public class OfaLinearBarBuilder extends AbstractBarBuilder {
  /** Builds the bars for the given time */
  @Override
  public BaseBar[] build(TickData data, BaseBar lastBar, BarBuildContext context) {
    BarSize barSize = context.getBarSize();
    MWInstrument instr = context.getInstrument11();
    long lastEndTime = Long.MIN_VALUE;

    if (lastBar != null) {
      // for intraday we compare the last bar, for daily+ the end time comes from the period around the middle of the last bar
      lastEndTime = lastBar.getEndTime();
      // Daily and longer bars take their end from the calendar period around the last bar
      // midpoint.
      if (!barSize.isIntraday()) {
        BarTimes times = BarTimeCalculator.getBarTimes(instr, barSize, (lastBar.getEndTime()+lastBar.getStartTime())/2, context.usesRegularHours());
        lastEndTime = times.end;
      }
      // Ticks before the current end go into the existing bar and reopen it.
      if (data.getTime() < lastEndTime) {
        TimeBar timeBar = (TimeBar)lastBar;
        lastBar.setComplete(false);
        timeBar.addTickValue(instr, data, context.getBarData());
        return null;
      }
    }

    BarTimes times = BarTimeCalculator.getBarTimes(instr, barSize, data.getTime(), context.usesRegularHours());
    // Ticks falling before their period start, such as those outside session hours, are dropped.
    if (data.getTime() < times.start) {
      return null;
    }

    if (!isTimeValid(times.start)) return null;

    // check for possible bad tick timestamp
    if (lastBar != null && times.start >= lastBar.getStartTime() && times.start < (lastEndTime-1000)) return null;

    return new BaseBar[] { new TimeBar(instr, barSize, times.start, data, context.getBarData(), context.getOfaConfig()) };
  }
}
