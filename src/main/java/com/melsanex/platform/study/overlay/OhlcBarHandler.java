/*
 * Builds per-period OHLC segments from a stream of bars and writes each period's running high, low
 * and mid into the data series. Each onBar call finds the series index for the bar. It then either
 * rolls over into a new OhlcSegment, once the bar reaches current.nextTime, or widens the current
 * segment. After that it writes the values at that index and back-fills any indices skipped since
 * the last write. index, lastIndex and current persist between calls and new segments are appended
 * to ohlc.segments, which the drawing code reads, so bars are expected in time order.
 */
package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.Bar;
import com.melsanex.platform.sdk.common.BarOperation;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Instrument;

class OhlcBarHandler implements BarOperation {
  final OHLC ohlc;
  OhlcSegment current;
  Instrument instrument;
  DataSeries series;
  /**
   * -1 means nothing located yet; lastIndex moves only when values are actually written to the
   * series.
   */
  int index = -1, lastIndex = -1;

  OhlcBarHandler(OHLC ohlc, Instrument instrument, OhlcSegment current, DataSeries series) {
    this.ohlc = ohlc;
    this.instrument = instrument;
    this.current = current;
    this.series = series;
  }

  @Override
  public void onBar(Bar bar) {
    final long time = bar.getStartTime();
    // The cached index is reused while the bar still starts before that series bar ends, so
    // findIndex runs only once the bar has moved past it.
    if (index  < 0 || series.getEndTime(index) <= bar.getStartTime())
      index = series.findIndex(time);

    float low = bar.getLow(), high = bar.getHigh();
    // Reaching nextTime closes the period; the path breaks at the new index keep the plotted high,
    // low and mid lines from joining the previous period's levels.
    if (time >= current.nextTime) {
      series.setPathBreak(index, OHLC.Values.DHIGH_VAL, true);
      series.setPathBreak(index, OHLC.Values.DLOW_VAL, true);
      series.setPathBreak(index, OHLC.Values.DMID_VAL, true);
      // The new period is the one following current.barTime, and its range start and end come from
      // the range variants of the period calls.
      long n = ohlc.getNextPeriodStart(current.barTime, instrument, false);
      OhlcSegment segment = new OhlcSegment(ohlc, current, n, ohlc.getPeriodEnd(n, instrument, false), ohlc.getRangeStart(n, instrument), ohlc.getPeriodEnd(n, instrument, true));
      if (!ohlc.limitToRange || (time >= segment.rangeStart && time < segment.rangeEnd)) {
        segment.low = low;
        segment.high = high;
        segment.mid = (segment.low + segment.high) / 2;
        segment.open = bar.getOpen();
        segment.close = bar.getClose();
      }
      // The pre-range and opening-range values are seeded even when limitToRange keeps the bar out
      // of the main OHLC values.
      segment.rangeLow = low;
      segment.rangeHigh = high;
      if (time >= segment.rangeStart && time < segment.rangeStart + ohlc.openingRangeDuration) {
        segment.periodLow = low;
        segment.periodHigh = high;
      }
      // equals compares barTime only, so a period already listed is not added twice, yet current
      // still becomes the new object.
      if (!ohlc.segments.contains(segment)) ohlc.segments.add(segment);
      current = segment;
    }
    else {
      if (!ohlc.limitToRange || (time >= current.rangeStart && time < current.rangeEnd)) {
        if (low < current.low) current.low = low;
        if (high > current.high) current.high = high;
        // open keeps its MIN_VALUE sentinel until the first bar that passes the range check sets
        // it.
        if (current.open == Float.MIN_VALUE) current.open = bar.getOpen();
        current.close = bar.getClose();
        current.mid = (current.low + current.high) / 2;
      }
      // Only bars before rangeStart widen the pre-range low and high.
      if (time < current.rangeStart) {
        if (low < current.rangeLow) current.rangeLow = low;
        if (high > current.rangeHigh) current.rangeHigh = high;
      }
      if (time >= current.rangeStart && time < current.rangeStart + ohlc.openingRangeDuration) {
        if (low < current.periodLow) current.periodLow = low;
        if (high > current.periodHigh) current.periodHigh = high;
      }
    }
    // With limitToRange, bars before rangeStart still update the segment but write nothing, and
    // lastIndex is left unchanged.
    if (ohlc.limitToRange && time < current.rangeStart) return;
    series.setFloat(index, OHLC.Values.DHIGH_VAL, current.high);
    series.setFloat(index, OHLC.Values.DLOW_VAL, current.low);
    series.setFloat(index, OHLC.Values.DMID_VAL, current.mid);
    // Back-fill example: lastIndex 10 and index 13 make indices 11 and 12 copy from their
    // predecessor, so both carry the values written at 10.
    if (lastIndex != -1 && (index - lastIndex) > 1) {
      for (int i = lastIndex + 1; i < index; i++) {
        long time2 = series.getStartTime(i);
        if (ohlc.limitToRange && time2 < current.rangeStart) break; 
        series.setFloat(i, OHLC.Values.DHIGH_VAL, series.getFloat(i - 1, OHLC.Values.DHIGH_VAL));
        series.setFloat(i, OHLC.Values.DLOW_VAL, series.getFloat(i - 1, OHLC.Values.DLOW_VAL));
        series.setFloat(i, OHLC.Values.DMID_VAL, series.getFloat(i - 1, OHLC.Values.DMID_VAL));
      }
    }
    lastIndex = index;
  }
}
