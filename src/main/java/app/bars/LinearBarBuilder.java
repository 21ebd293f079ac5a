package app.bars;

import app.bars2.BaseBar;
import app.bars2.TickData;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.BarTimeCalculator;
import com.melsanex.platform.common.BarTimes;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.ServiceManager;

/** Builds time based bars. */
public class LinearBarBuilder extends AbstractBarBuilder {

  /** Builds the bars for the given time */
  @Override
  public BaseBar[] build(TickData data, BaseBar lastBar, BarBuildContext context) {
    BarSize barSize = context.getBarSize();
    MWInstrument instr = context.getInstrument11();
    long lastEndTime = Long.MIN_VALUE;
    long time = data.getTime();

    if (lastBar != null) {
      // for intraday we compare the last bar (since we add each tick to the bar to create it we can always do this)
      lastEndTime = lastBar.getEndTime();
      // Daily and longer bars take their end from the calendar period, since tick end times do not
      // reach the session end.
      if (!barSize.isIntraday()) {
        // For daily+ the end time comes from the period around the middle of the last bar
        BarTimes times = BarTimeCalculator.getBarTimes(instr, barSize, (lastBar.getEndTime()+lastBar.getStartTime())/2, context.usesRegularHours());
        lastEndTime = times.end;
      }
      // Ticks before the current bar end extend it and reopen it if it was marked complete.
      if (time < lastEndTime) {
        lastBar.setComplete(false);
        lastBar.addTick(data, instr);
        return null;
      }
    }

    // Times of the bar period this tick falls in
    BarTimes times = BarTimeCalculator.getBarTimes(instr, barSize, time, context.usesRegularHours());

    if (time < times.start) {
      // Logging is throttled to once every five seconds through lastLogTime.
      if (System.currentTimeMillis()-this.lastLogTime > 5000) {
        lastLogTime = System.currentTimeMillis();
        System.err.println("LinearBuilder() ignoring tick (1) " + instr.getKey() + " " + CommonUtil.formatTime(lastEndTime) + " last bar: " + lastBar + " times.start: " + CommonUtil.formatTime(times.start) + " tick: " + data);
      }
      return null;
    }

    if (!isTimeValid(times.start)) return null;

    // check for possible bad tick timestamp
    long badTime = 1000;
    // Daily and longer bars allow an hour and one second of slack for timestamps that jump back
    // into an earlier period.
    if (!barSize.isIntraday())
      badTime = 60*60*1000+1000;
    // A tick whose period starts at or after the last bar start but well before its end is treated
    // as a bad timestamp and dropped.
    if (lastBar != null && times.start >= lastBar.getStartTime() && times.start < (lastEndTime-badTime)) {
      if (System.currentTimeMillis()-this.lastLogTime > 5000) {
        lastLogTime = System.currentTimeMillis();
        System.err.println("LinearBuilder() ignoring tick (2) " + instr.getKey() + " " + CommonUtil.formatTime(lastEndTime) + " last bar: " + lastBar + " times.start: " + CommonUtil.formatTime(times.start) + " tick: " + data);
      }
      return null;
    }

    BaseBar newBar = null;

    // for some instruments the new bar starts from the last bar's close
    if (lastBar != null && ServiceManager.usePreviousClose(instr)) {
      newBar = BaseBar.create(instr, barSize, times.start, lastBar.getClose(), lastBar.getBidPrice(), lastBar.getAskPrice());
    } else {
      newBar = BaseBar.create(instr, barSize, times.start, data.getPrice(), data.getBidPrice(), data.getAskPrice());
    }
    // Only daily and longer bars get a fixed end time up front; intraday ends grow tick by tick.
    if (!barSize.isIntraday()) newBar.setEndTime(times.end);
    newBar.addTick(data, instr);
    newBar.setComplete(false);
    return new BaseBar[] { newBar };
  }

  private long lastLogTime = 0;
}
