package com.melsanex.platform.premium_study;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static testsupport.Levels.assertLevel;

import app.bars2.TickFactory;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$VAMethod;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.TickType;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.TestWorkspace;

/**
 * The chart's volume profile drawing (VolumeProfilePainter): the trades recorded by the live ticker
 * are read back for the drawing's range as it loads them (ticker.forEachTick into a VolumeProfile
 * of tickInterval ticks a level); the levels give the volume per price, the POC and the value area
 * its labels show. Ticks of a stock (tick 0.01) with a quote, so each keeps its side.
 */
class VolumeProfileTest {
  static final long T0 = 1709596800000L; // 2024-03-05 00:00 UTC
  static final long END = T0 + 3600000L;
  @TempDir static Path dir;

  @BeforeAll
  static void workdir() { TestWorkspace.folders(dir); }

  /** Records the trades {seconds, price, volume, 1 = at the ask} as a service reports them */
  static LiveTicker record(String symbol, float[][] trades) {
    LiveTicker t = LiveTicker.get(MWInstrument.create(new MWInstrument(symbol, Enums$InstrumentType.STOCK, "NYSE", "USD")));
    t.update(TickType.BID_PRICE, 9.5f);
    t.update(TickType.ASK_PRICE, 10.5f);
    for (float[] x : trades) t.recordTick(TickFactory.create(x[1], x[2], T0 + (long)x[0] * 1000L, x[3] == 1));
    return t;
  }

  /** As VolumeProfilePainter.onProfileChanged loads the profile of its range */
  static VolumeProfile load(LiveTicker t, int tickInterval) {
    VolumeProfile p = new VolumeProfile(T0, END, t, tickInterval);
    t.forEachTick(T0, END, false, false, p::addTick);
    return p;
  }

  // 10.00: 10 (bid)  10.01: 10 (4 bid, 6 ask)  10.02: 6 (ask)  10.03: 30 (12 bid, 18 ask)  10.04: 12 (bid)
  // 10.05: 2 (ask)  10.06: 10 (ask); 80 in all
  static final float[][] TRADES = {
      {0, 10.03f, 12, 0}, {10, 10.02f, 6, 1}, {20, 10.01f, 4, 0}, {30, 10.00f, 10, 0}, {40, 10.01f, 6, 1},
      {50, 10.03f, 18, 1}, {60, 10.04f, 12, 0}, {70, 10.05f, 2, 1}, {80, 10.06f, 10, 1}};

  @Test
  void theProfileOfARangeGivesTheVolumePerPriceItsPocAndValueArea() {
    VolumeProfile p = load(record("VPA1", TRADES), 1);
    List<ImprintLayer> levels = p.getLayers();
    assertEquals(7, levels.size());
    assertLevel(levels.get(0), 10.00f, 10, 0);
    assertLevel(levels.get(1), 10.01f, 4, 6);
    assertLevel(levels.get(2), 10.02f, 0, 6);
    assertLevel(levels.get(3), 10.03f, 12, 18);
    assertLevel(levels.get(4), 10.04f, 12, 0);
    assertLevel(levels.get(5), 10.05f, 0, 2);
    assertLevel(levels.get(6), 10.06f, 0, 10);
    assertEquals(80, p.getTotalVolume());
    assertEquals(42 - 38, p.getDelta());
    assertEquals(10.03f, p.getPocPrice());
    // 70% of 80 = 56 from the POC's 30: below 10.02+10.01 = 16 beats above 10.04+10.05 = 14 (46),
    // then above 14 beats below 10 (60): 10.01 to 10.05
    int[] va = p.getValueArea(0.7);
    assertArrayEquals(new int[] {1, 5}, va);
    assertEquals(10.01f, p.getLowPriceOf(va));
    assertEquals(10.05f, p.getHighPriceOf(va));
    // the optimized method takes the narrowest run around the POC holding 56: of 10.00-10.03 (56)
    // and 10.01-10.04 (58) the one with more volume
    assertArrayEquals(new int[] {1, 4}, p.getValueArea(0.7, Enums$VAMethod.OPTIMIZED));
    assertEquals(10.00f, p.getLowPrice());
    assertEquals(10.06f, p.getHighPrice());
  }

  @Test
  void pricesAreRoundedToTheTickAndGroupedByTheTickInterval() {
    LiveTicker t = record("VPA2", new float[][] {
        {0, 10.014f, 5, 1}, {10, 10.0149f, 5, 0}, {20, 10.0251f, 7, 1}, {30, 10.03f, 3, 0}, {40, 10.046f, 4, 1}});
    List<ImprintLayer> ticks = load(t, 1).getLayers();
    assertEquals(3, ticks.size());
    assertLevel(ticks.get(0), 10.01f, 5, 5);
    assertLevel(ticks.get(1), 10.03f, 3, 7);
    assertLevel(ticks.get(2), 10.05f, 0, 4);

    // two ticks a level: 10.00-10.02, 10.02-10.04, 10.04-10.06
    VolumeProfile p = load(t, 2);
    List<ImprintLayer> pairs = p.getLayers();
    assertEquals(3, pairs.size());
    assertLevel(pairs.get(0), 10.00f, 5, 5);
    assertEquals(10.02f, pairs.get(0).getHigh(), 1e-6);
    assertLevel(pairs.get(1), 10.02f, 3, 7);
    assertLevel(pairs.get(2), 10.04f, 0, 4);
    assertEquals(10.00f, p.getLowPrice());
    assertEquals(10.06f, p.getHighPrice(), 1e-6);
  }

  @Test
  void aNewTickUpdatesThePocAndTheValueArea() {
    LiveTicker t = record("VPA3", TRADES);
    VolumeProfile p = load(t, 1);
    assertArrayEquals(new int[] {1, 5}, p.getValueArea(0.7));
    // the painter adds each live tick of its instrument to its profile
    p.addTickData(TickFactory.create(10.06f, 30, T0 + 90000, true));
    assertEquals(10.06f, p.getPocPrice());
    assertEquals(40, p.getLayers().get(6).getAskVolume());
    // 70% of 110 = 77 from 40: below 10.05+10.04 = 14 against nothing above (54), then 10.03+10.02 (90)
    assertArrayEquals(new int[] {2, 6}, p.getValueArea(0.7));
    assertEquals(110, p.getTotalVolume());
  }
}
