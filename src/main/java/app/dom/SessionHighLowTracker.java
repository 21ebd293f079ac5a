/*
 * Tracks the highest and lowest rounded trade price within the current session from a stream of
 * ticks. The session window starts at the instrument's start of day and lasts a length set in the
 * settings. A tick past the window moves the window forward one day and marks it rolled, and the
 * next tick inside the window resets the range.
 */
package app.dom;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.TickOperation;
import com.melsanex.platform.service.ServiceManager;

class SessionHighLowTracker implements TickOperation {
  long sessionStart;
  long sessionEnd;
  boolean rolled = false;
  boolean hasExtremes = false;
  /**
   * These sentinels let the first tick set both extremes. hasExtremes tells readers whether they
   * have been replaced by real prices.
   */
  double high = -Double.MAX_VALUE;
  double low = Double.MAX_VALUE;
  final DomTable study;

  SessionHighLowTracker(DomTable study) {
    this.study = study;
    long now = ServiceManager.currentTime();
    MWInstrument ins = study.ticker.getInstrument();
    this.sessionStart = ins.getStartOfDay(now, true);
    // If today's session has not started yet, the previous day's start is used so that the current
    // time falls inside a window.
    if (this.sessionStart > now) {
      this.sessionStart = ins.getStartOfPreviousDay(now, true);
    }
    this.sessionEnd = (this.sessionStart + study.settings.getSessionLength());
  }

  @Override
  public void onTick(Tick tick) {
    // Ticks before the window start are ignored.
    if (tick.getTime() < this.sessionStart)
      return;
    if (tick.getTime() > this.sessionEnd) {
      // move to the next session; the range restarts with the next tick
      this.sessionStart = this.study.ticker.getInstrument().getStartOfNextDay(this.sessionStart, true);
      // Each late tick advances the window by only one day, so a gap of several days is crossed
      // over several ticks.
      this.sessionEnd = (this.sessionStart + this.study.settings.getSessionLength());
      this.rolled = true;
      return;
    }
    // Prices are rounded the same way as row prices, so the extremes line up with table rows.
    double price = this.study.roundPrice(tick.getPrice(), null);
    // The first tick after a roll replaces both extremes, so the previous session's range is
    // dropped.
    if (this.rolled) {
      this.low = price;
      this.high = price;
      this.hasExtremes = true;
      this.rolled = false;
      return;
    }
    if (price > this.high) {
      this.high = price;
      this.hasExtremes = true;
    }
    if (price < this.low) {
      this.low = price;
      this.hasExtremes = true;
    }
  }
}
