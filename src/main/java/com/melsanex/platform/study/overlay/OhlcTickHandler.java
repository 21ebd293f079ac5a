/*
 * Builds the same per-period OHLC segments as the bar handler, but from individual ticks, using
 * each tick's single price for open, high, low, close and the range values. Each onTick finds the
 * series index, rolls over into a new OhlcSegment when the tick reaches current.nextTime or widens
 * the current one, then writes high, low and mid at that index. There is no back-fill, so series
 * indices that receive no tick are left untouched. index and current persist between calls, and
 * new segments go into the shared ohlc.segments.
 */
package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.TickOperation;

class OhlcTickHandler implements TickOperation {
  final OHLC ohlc;
  OhlcSegment current;
  Instrument instrument;
  DataSeries series;
  int index = -1;

  OhlcTickHandler(OHLC ohlc, Instrument instrument, OhlcSegment current, DataSeries series) {
    this.ohlc = ohlc;
    this.instrument = instrument;
    this.current = current;
    this.series = series;
  }

  @Override
  public void onTick(Tick tick) {
    long time = tick.getTime();
    float price = tick.getPrice();
    // The cached index stays valid until a tick reaches the end time of that series bar.
    if (index < 0 || series.getEndTime(index) <= tick.getTime())
      index = series.findIndex(tick.getTime());

    // The path breaks mark where the new period's lines begin, so they do not join the previous
    // period's levels.
    if (time >= current.nextTime) {
      series.setPathBreak(index, OHLC.Values.DHIGH_VAL, true);
      series.setPathBreak(index, OHLC.Values.DLOW_VAL, true);
      series.setPathBreak(index, OHLC.Values.DMID_VAL, true);
      long n = ohlc.getNextPeriodStart(current.barTime, instrument, false);
      OhlcSegment segment = new OhlcSegment(ohlc, current, n, ohlc.getPeriodEnd(n, instrument, false), ohlc.getRangeStart(n, instrument), ohlc.getPeriodEnd(n, instrument, true));
      // An in-range first tick seeds every price, giving a zero-width segment whose mid equals the
      // price.
      if (!ohlc.limitToRange || (time >= segment.rangeStart && time < segment.rangeEnd)) {
        segment.rangeLow = price;
        segment.rangeHigh = price;
        segment.close = price;
        segment.open = price;
        segment.high = price;
        segment.low = price;
        segment.mid = (segment.low + segment.high) / 2;
      }
      // Pre-range and opening-range seeds apply even when limitToRange excludes the tick from the
      // main values.
      segment.rangeLow = price;
      segment.rangeHigh = price;
      if (time >= segment.rangeStart && time < segment.rangeStart + ohlc.openingRangeDuration) {
        segment.periodLow = price;
        segment.periodHigh = price;
      }
      // A period with the same barTime is not listed twice, but current still switches to the new
      // object.
      if (!ohlc.segments.contains(segment)) ohlc.segments.add(segment);
      current  = segment;
    }
    else {
      if (!ohlc.limitToRange || (time >= current.rangeStart && time < current.rangeEnd)) {
        if (price < current.low) current.low = price;
        if (price > current.high) current.high = price;
        // open is set by the first qualifying tick, while its MIN_VALUE sentinel is still in
        // place.
        if (current.open == Float.MIN_VALUE) current.open = price;
        current.close = price;
        current.mid = (current.low + current.high) / 2;
      }
      // Ticks before rangeStart only widen the pre-range low and high.
      if (time < current.rangeStart) {
        if (price < current.rangeLow) current.rangeLow = price;
        if (price > current.rangeHigh) current.rangeHigh = price;
      }
      // Inside the opening window, from rangeStart to rangeStart plus openingRangeDuration, ticks
      // widen the opening-range low and high.
      if (time >= current.rangeStart && time < current.rangeStart + ohlc.openingRangeDuration) {
        if (price < current.periodLow) current.periodLow = price;
        if (price > current.periodHigh) current.periodHigh = price;
      }
    }
    // With limitToRange, ticks before rangeStart update the segment but write nothing to the
    // series.
    if (ohlc.limitToRange && time < current.rangeStart) return;
    series.setFloat(index, OHLC.Values.DHIGH_VAL, current.high);
    series.setFloat(index, OHLC.Values.DLOW_VAL, current.low);
    series.setFloat(index, OHLC.Values.DMID_VAL, current.mid);
  }
}
