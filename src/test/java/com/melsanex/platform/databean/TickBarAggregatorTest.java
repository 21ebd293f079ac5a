package com.melsanex.platform.databean;

import static org.junit.jupiter.api.Assertions.*;

import app.bars.BarBuilderFactory;
import app.bars2.BaseBar;
import app.bars2.TickData;
import app.bars2.TickFactory;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.sdk.common.Enums.IntervalType;
import com.melsanex.platform.ui.draw.DataManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Bars built from a tick stream the way DataHome.getBarsByTime builds them: the bar size's builder fed by a TickBarAggregator. */
class TickBarAggregatorTest {
  static final long T0 = 1709647200000L; // 2024-03-05 14:00:00 UTC
  static final MWInstrument INST = new MWInstrument("TICKX", Enums$InstrumentType.STOCK, "NYSE", "USD");

  static List<BaseBar> build(BarSize size, TickData... ticks) {
    DataManager chart = new DataManager(INST, false);
    chart.setBarSize(size);
    List<BaseBar> bars = new ArrayList<>();
    TickBarAggregator tbs = new TickBarAggregator(false, INST, false, BarBuilderFactory.create(chart), chart, bars, T0);
    for (TickData t : ticks) tbs.onTick(t);
    return bars;
  }

  static TickData tick(long millisAfterT0, float price, float volume) {
    return TickFactory.create(price, volume, T0 + millisAfterT0, true);
  }

  static void assertBar(BaseBar b, long start, float open, float high, float low, float close, long volume) {
    assertEquals(start, b.getStartTime(), "start");
    assertEquals(open, b.getOpen(), "open");
    assertEquals(high, b.getHigh(), "high");
    assertEquals(low, b.getLow(), "low");
    assertEquals(close, b.getClose(), "close");
    assertEquals(volume, b.getVolume(), "volume");
  }

  @Test
  void thirtySecondBarsFromTicks() {
    List<BaseBar> bars = build(BarSize.getBarSize(BarSizeType.LINEAR, IntervalType.SECOND, 30),
        tick(1000, 10f, 1), tick(12000, 10.5f, 2), tick(20000, 9.75f, 3), tick(29999, 10.25f, 4),
        tick(30000, 10.3f, 5), tick(45000, 10.1f, 6));
    assertEquals(2, bars.size());
    assertBar(bars.get(0), T0, 10f, 10.5f, 9.75f, 10.25f, 10);
    assertEquals(T0 + 30000, bars.get(0).getEndTime());
    assertBar(bars.get(1), T0 + 30000, 10.3f, 10.3f, 10.1f, 10.1f, 11);
  }

  @Test
  void aGapInTimeBarsIsFilledWithEmptyBars() {
    List<BaseBar> bars = build(BarSize.getBarSize(BarSizeType.LINEAR, IntervalType.SECOND, 30),
        tick(1000, 10f, 1), tick(95000, 11f, 2), tick(180000, 12f, 3));
    assertEquals(7, bars.size());
    assertBar(bars.get(1), T0 + 30000, 11f, 11f, 11f, 11f, 0);
    assertBar(bars.get(2), T0 + 60000, 11f, 11f, 11f, 11f, 0);
    assertBar(bars.get(3), T0 + 90000, 11f, 11f, 11f, 11f, 2);
    // a tick right on a bar's start after a gap opens that bar
    assertBar(bars.get(6), T0 + 180000, 12f, 12f, 12f, 12f, 3);
  }

  @Test
  void tickBarsCloseAtTheirTickCount() {
    List<BaseBar> bars = build(BarSize.getBarSize(BarSizeType.TICK, 4),
        tick(0, 10f, 1), tick(1000, 10.2f, 1), tick(2000, 9.9f, 2), tick(3000, 10.1f, 1),
        tick(4000, 10.3f, 5), tick(5000, 10.4f, 1), tick(6000, 10f, 1), tick(7000, 10.2f, 1),
        tick(8000, 10.5f, 3));
    assertEquals(3, bars.size());
    assertBar(bars.get(0), T0, 10f, 10.2f, 9.9f, 10.1f, 5);
    assertTrue(bars.get(0).isComplete());
    assertEquals(T0 + 3000, bars.get(0).getEndTime());
    assertBar(bars.get(1), T0 + 3000, 10.3f, 10.4f, 10f, 10.2f, 8);
    assertBar(bars.get(2), T0 + 7000, 10.5f, 10.5f, 10.5f, 10.5f, 3);
    assertFalse(bars.get(2).isComplete());
  }

  @Test
  void aDailyRestartStartsOneChainEachDayAlsoAfterAWeekend() {
    DataManager chart = new DataManager(INST, false);
    chart.setBarSize(BarSize.getBarSize(BarSizeType.TICK, 100));
    List<BaseBar> bars = new ArrayList<>();
    TickBarAggregator tbs = new TickBarAggregator(true, INST, false, BarBuilderFactory.create(chart), chart, bars, INST.getEndOfDay(T0, false));
    long day = 86400000L;   // Tuesday, Wednesday, Thursday, then Monday
    for (long t : new long[] {0, 1000, day, 2 * day, 6 * day, 6 * day + 1000}) tbs.onTick(tick(t, 10f, 1));
    assertEquals(4, bars.size());
    assertBar(bars.get(1), T0 + day, 10f, 10f, 10f, 10f, 1);
    assertBar(bars.get(2), T0 + 2 * day, 10f, 10f, 10f, 10f, 1);
    assertBar(bars.get(3), T0 + 6 * day, 10f, 10f, 10f, 10f, 2);
  }
}
