package com.melsanex.platform.common;

import app.bars2.BaseBar;
import app.bars2.OhlcBar;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.sdk.common.Enums.IntervalType;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations on bar lists: searching by time, merging two lists, and building longer minute bars
 * from shorter ones.
 */
public final class BarUtil
{
  private BarUtil() {}

  /** The index of the last bar starting at or before the time (-1 when none) */
  public static int findBarIndex(List bars, long time) { return BarAggregator.findBarIndex(bars, time); }

  /** The bars of both lists in time order; where both have a bar at the same time, the second list's is kept */
  public static List merge(List first, List second) { return BarAggregator.merge(first, second); }

  /**
   * Builds bars of toMinutes minutes from bars of fromMinutes minutes: each new bar covers the
   * period of the instrument's session it falls in (see BarTimeCalculator) and takes the first
   * open, highest high, lowest low, last close and summed volume of the bars in it.
   * @param rth true to build regular trading hours bars
   */
  public static List aggregate(List bars, int fromMinutes, int toMinutes, boolean rth, MWInstrument instr) {
    List<BaseBar> out = new ArrayList<>();
    if (bars == null || bars.isEmpty() || toMinutes <= 0) return out;
    if (toMinutes == fromMinutes) { for (Object o : bars) out.add((BaseBar)o); return out; }
    BarSize bs = BarSize.getBarSize(BarSizeType.LINEAR, IntervalType.MINUTE, toMinutes);
    OhlcBar cur = null;
    long curEnd = Long.MIN_VALUE;
    float volume = 0;
    for (Object o : bars) {
      BaseBar b = (BaseBar)o;
      long t = b.getStartTime();
      if (cur == null || t >= curEnd || t < cur.getStartTime()) {
        if (cur != null) { cur.setVolume(volume); out.add(cur); }
        long start, end;
        if (instr != null) {
          BarTimes bt = BarTimeCalculator.getBarTimes(instr, bs, t, rth);
          start = bt.start; end = bt.end;
          if (t < start) { start = t; end = t + toMinutes * 60000L; }
        }
        else {
          long size = toMinutes * 60000L;
          start = t - Math.floorMod(t, size);
          end = start + size;
        }
        cur = new OhlcBar(bs, start, b.getHigh(), b.getLow(), b.getOpen(), b.getClose(), 0);
        curEnd = end;
        volume = b.getVolume();
        continue;
      }
      if (b.getHigh() > cur.getHigh()) cur.setHighPrice(b.getHigh());
      if (b.getLow() < cur.getLow()) cur.setLowPrice(b.getLow());
      cur.setClosePrice(b.getClose());
      volume += b.getVolume();
    }
    if (cur != null) { cur.setVolume(volume); out.add(cur); }
    return out;
  }
}
