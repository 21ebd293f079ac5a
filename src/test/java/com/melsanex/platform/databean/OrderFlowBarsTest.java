package com.melsanex.platform.databean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static testsupport.Levels.assertLevel;

import app.bars.BarBuilderFactory;
import app.bars2.BaseBar;
import app.bars2.TickData;
import app.bars2.TickFactory;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.orderflow.AlgoSettings;
import com.melsanex.platform.databean.orderflow.ProbeBar;
import com.melsanex.platform.databean.orderflow.ProfileLevel;
import com.melsanex.platform.databean.orderflow.ValueAreaCalculator;
import com.melsanex.platform.databean.orderflow.VolumeProfile;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.sdk.common.Enums.IntervalType;
import com.melsanex.platform.ui.draw.DataManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * Order-flow (OFA) bars built from a tick stream as an OFA chart builds them (the bar size's builder
 * fed by a TickBarAggregator, the chart's order-flow settings applied): each bar keeps the bid and
 * ask volume per price of its ticks, the value area its candle is coloured by
 * (createOrderRequest), and the bars of a VPA range merge into the range's profile.
 */
class OrderFlowBarsTest {
  static final long T0 = 1709596800000L; // 2024-03-05 00:00 UTC

  static TickBarAggregator chart(MWInstrument inst, List<BaseBar> bars) {
    DataManager chart = new DataManager(inst, false);
    chart.setBarSize(BarSize.getBarSize(BarSizeType.OFA_LINEAR, IntervalType.MINUTE, 1));
    chart.setOfaSettings(AlgoSettings.getDefaultOrderFlow()); // as CompositeGraph.applyAnalysisSettings
    return new TickBarAggregator(false, inst, false, BarBuilderFactory.create(chart), chart, bars, T0);
  }

  static List<BaseBar> build(MWInstrument inst, float[][] trades) {
    List<BaseBar> bars = new ArrayList<>();
    TickBarAggregator tbs = chart(inst, bars);
    for (float[] x : trades) tbs.onTick(trade(inst, x));
    return bars;
  }

  /** {seconds, price, volume, 1 = at the ask} */
  static TickData trade(MWInstrument inst, float[] x) {
    TickData t = TickFactory.create(x[1], x[2], T0 + (long)x[0] * 1000L, x[3] == 1);
    t.setLiveTicker(LiveTicker.get(inst));
    return t;
  }

  static List<ProfileLevel> levels(BaseBar b) { return ((ProbeBar)b).getProbeInfo().getLevels(); }

  @Test
  void aBarKeepsTheBidAndAskVolumePerPriceAndItsValueArea() {
    MWInstrument inst = new MWInstrument("OFB1", Enums$InstrumentType.STOCK, "NYSE", "USD");
    // first minute: 10.00: 10  10.01: 10  10.02: 6  10.03: 30  10.04: 12  10.05: 2  10.06: 10 (80)
    List<BaseBar> bars = build(inst, new float[][] {
        {0, 10.03f, 12, 0}, {5, 10.02f, 6, 1}, {10, 10.01f, 4, 0}, {15, 10.00f, 10, 0}, {20, 10.01f, 6, 1},
        {25, 10.03f, 18, 1}, {30, 10.04f, 12, 0}, {35, 10.05f, 2, 1}, {40, 10.06f, 10, 1},
        {60, 10.06f, 5, 0}, {70, 10.07f, 8, 1}});
    assertEquals(2, bars.size());
    List<ProfileLevel> l = levels(bars.get(0));
    assertEquals(7, l.size());
    assertLevel(l.get(0), 10.00f, 10, 0);
    assertLevel(l.get(1), 10.01f, 4, 6);
    assertLevel(l.get(3), 10.03f, 12, 18);
    assertLevel(l.get(6), 10.06f, 0, 10);
    assertEquals(10.03f, ((ProbeBar)bars.get(0)).getProbeInfo().getPoc().getPrice());
    List<ProfileLevel> l2 = levels(bars.get(1));
    assertEquals(2, l2.size());
    assertLevel(l2.get(0), 10.06f, 5, 0);
    assertLevel(l2.get(1), 10.07f, 0, 8);

    // 70% of 80 = 56: from the POC's 30, 10.02+10.01 = 16 below beats 14 above (46), then 10.04+10.05
    // = 14 above beats 10 below (60); the edge 10.05 (2) is dropped again (58): 10.01 to 10.04.
    // The cluster (30%, 24) is the POC alone.
    ValueAreaCalculator va = ((ProbeBar)bars.get(0)).createOrderRequest(inst, AlgoSettings.getDefaultVolumeProfile());
    assertEquals(10.03f, va.getPointOfControl());
    assertEquals(10.01f, va.getValueAreaLow());
    assertEquals(10.04f, va.getValueAreaHigh());
    assertEquals(10.03f, va.getSecondLow());
    assertEquals(10.03f, va.getSecondHigh());
    // around the VWAP rounded to 10.03: the volume-weighted squares 246 cents² over (7-1)/7 of 80
    assertEquals(Math.sqrt(0.0246 / (6 * 80 / 7.0)), va.getStandardDeviation(), 1e-5);
  }

  @Test
  void theBarsOfARangeMergeIntoItsProfile() {
    MWInstrument inst = new MWInstrument("OFB2", Enums$InstrumentType.STOCK, "NYSE", "USD");
    List<BaseBar> bars = new ArrayList<>();
    TickBarAggregator tbs = chart(inst, bars);
    for (float[] x : new float[][] {{0, 10.01f, 4, 0}, {10, 10.02f, 9, 1}, {60, 10.02f, 6, 0}, {70, 10.03f, 5, 1}, {80, 10.02f, 2, 1}})
      tbs.onTick(trade(inst, x));
    // as VolumeProfileStudy2.compute: the first bar's profile, each later one merged into it
    VolumeProfile range = ((ProbeBar)bars.get(0)).getProbeInfo().copy().merge(((ProbeBar)bars.get(1)).getProbeInfo());
    List<ProfileLevel> l = range.getLevels();
    assertEquals(3, l.size());
    assertLevel(l.get(0), 10.01f, 4, 0);
    assertLevel(l.get(1), 10.02f, 6, 11);
    assertLevel(l.get(2), 10.03f, 0, 5);
    assertEquals(26, range.getTotalVolume());
    assertEquals(10.02f, range.getPoc().getPrice());
    assertEquals((10.01 * 4 + 10.02 * 17 + 10.03 * 5) / 26, range.getVwap(), 1e-5);
    // the bar's own profile is left as it was
    assertLevel(levels(bars.get(0)).get(1), 10.02f, 0, 9);

    // a new tick of the forming bar moves its POC
    tbs.onTick(trade(inst, new float[] {90, 10.03f, 9, 0}));
    assertEquals(10.03f, ((ProbeBar)bars.get(1)).getProbeInfo().getPoc().getPrice());
  }

  @Test
  void pricesOfCurrencyPairsMakeOneLevelPerPoint() {
    MWInstrument inst = new MWInstrument("EUR.USD", Enums$InstrumentType.FOREX, "IDEALPRO", "USD");
    inst.setMinTick(0.00001);
    inst.setPointSize(0.0001);
    List<BaseBar> bars = build(inst, new float[][] {{0, 1.08341f, 5, 1}, {10, 1.08347f, 3, 0}, {20, 1.08352f, 2, 1}});
    List<ProfileLevel> l = levels(bars.get(0));
    assertEquals(2, l.size());
    assertLevel(l.get(0), 1.0834f, 3, 5);
    assertLevel(l.get(1), 1.0835f, 0, 2);
  }
}
