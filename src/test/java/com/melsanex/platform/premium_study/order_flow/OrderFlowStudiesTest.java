package com.melsanex.platform.premium_study.order_flow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.Levels.assertLevel;

import app.bars2.BaseBar;
import app.bars2.OhlcBar;
import app.bars2.TickFactory;
import app.datacontext.BarDataSeries;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$Edition;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TradingHours;
import com.melsanex.platform.premium_study.VolumeProfile;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.service.HistData;
import com.melsanex.platform.service.TickType;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.StudyRun;
import testsupport.TestWorkspace;

/**
 * The order-flow studies of a one-minute chart, run as the program runs a study (StudyFactory, a
 * BarDataSeries of the chart's bars, a DataContextImpl), over trades the live ticker recorded
 * (a stock with a quote, so each trade keeps its side): the footprint (VIMPRINT) gives the bid and
 * ask volume and the delta per price of each bar, the delta volume (DELTA_VOLUME) the delta of each
 * bar, the cumulative delta (CDELTA) those deltas added up from the start of the day; a live
 * tick updates the forming bar.
 */
class OrderFlowStudiesTest {
  static final long T0 = 1709596800000L; // 2024-03-05 00:00 UTC, the start of the instrument's day
  static final BarSize M1 = BarSize.getBarSize(1);
  @TempDir static Path dir;

  @BeforeAll
  static void startUp() {
    TestWorkspace.start(dir);
    AppSettings.setEdition(Enums$Edition.PROFESSIONAL);    // as a passed licence check leaves it: tick data of the SDK
  }

  /** Minute 0 (its first trade, the first recorded, at second 2): 10.00 5 bid, 10.01 10 ask + 5 bid,
   *  10.02 20 ask; minute 1 (its first trade on the minute): 10.02 10 bid, 10.03 10 ask + 10 bid,
   *  10.04 5 ask; minute 2: 10.05 10 bid */
  static final float[][] TRADES = {{2, 10.00f, 5, 0}, {10, 10.01f, 10, 1}, {20, 10.01f, 5, 0}, {40, 10.02f, 20, 1},
      {60, 10.02f, 10, 0}, {70, 10.03f, 10, 1}, {80, 10.03f, 10, 0}, {100, 10.04f, 5, 1}, {130, 10.05f, 10, 0}};

  /** The study (with its settings: name, value pairs) over three one-minute bars (the last one forming) of an instrument with the trades recorded */
  static StudyRun run(String id, String symbol, Object... settings) {
    MWInstrument inst = MWInstrument.create(new MWInstrument(symbol, Enums$InstrumentType.STOCK, "NYSE", "USD"));
    inst.setTimeZone(TimeZone.getTimeZone("UTC"));
    LiveTicker t = LiveTicker.get(inst);
    t.update(TickType.BID_PRICE, 9.5f);
    t.update(TickType.ASK_PRICE, 10.5f);
    for (float[] x : TRADES) t.recordTick(TickFactory.create(x[1], x[2], T0 + (long)x[0] * 1000L, x[3] == 1));
    List<BaseBar> bars = new ArrayList<>();
    bars.add(new OhlcBar(M1, T0, 10.02f, 10f, 10f, 10.02f, 40));
    bars.add(new OhlcBar(M1, T0 + 60000, 10.04f, 10.02f, 10.02f, 10.04f, 35));
    OhlcBar last = new OhlcBar(M1, T0 + 120000, 10.05f, 10.05f, 10.05f, 10.05f, 10);
    last.setComplete(false);
    bars.add(last);
    return new StudyRun(StudyRun.pick(id, settings), inst, M1, bars, t);
  }

  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
    assertTrue(done.getAsBoolean(), "timed out");
  }

  @Test
  void theFootprintGivesBidAskVolumeAndDeltaPerPricePerBar() throws Exception {
    StudyRun r = run("VIMPRINT", "FPT1");
    VolumeImprint vi = (VolumeImprint) r.study;
    waitFor(() -> vi.contexts.size() == 3);
    VolumeProfile b0 = vi.profiles.get(T0), b1 = vi.profiles.get(T0 + 60000), b2 = vi.profiles.get(T0 + 120000);
    assertEquals(3, b0.getLayers().size());
    assertLevel(b0.getLayers().get(0), 10.00f, 5, 0);
    assertLevel(b0.getLayers().get(1), 10.01f, 5, 10);
    assertLevel(b0.getLayers().get(2), 10.02f, 0, 20);
    assertEquals(20, b0.getDelta());
    assertEquals(10.02f, b0.getPocPrice());
    assertEquals(3, b1.getLayers().size());
    assertLevel(b1.getLayers().get(0), 10.02f, 10, 0);
    assertLevel(b1.getLayers().get(1), 10.03f, 10, 10);
    assertLevel(b1.getLayers().get(2), 10.04f, 0, 5);
    assertEquals(-5, b1.getDelta());
    assertEquals(1, b2.getLayers().size());
    assertLevel(b2.getLayers().get(0), 10.05f, 10, 0);

    // a live trade goes into the forming bar
    r.study.onTick(r.ctx, TickFactory.create(10.05f, 7, T0 + 150000, true));
    assertLevel(b2.getLayers().get(0), 10.05f, 10, 7);
    assertEquals(-3, b2.getDelta());
  }

  /** The summary of the day, whose start lies at or before the first bar: every bar is still drawn */
  @Test
  void theFootprintWithADaySummaryStillGivesEveryBar() throws Exception {
    StudyRun r = run("VIMPRINT", "FPT2", VolumeImprint.SHOW_SUMMARY, true, VolumeImprint.SUMMARY_SPAN, VolumeImprint.DAY);
    VolumeImprint vi = (VolumeImprint) r.study;
    waitFor(() -> vi.contexts.size() == 3);
    assertEquals(20, vi.profiles.get(T0).getDelta());
  }

  @Test
  void theCumulativeDeltaAddsTheDeltaOfEachBarFromTheStartOfTheDay() throws Exception {
    StudyRun r = run("CDELTA", "CDT1");
    CumulativeDelta cd = (CumulativeDelta) r.study;
    BarDataSeries s = r.series;
    waitFor(() -> s.getFloat(2, CumulativeDelta.Values.CLOSE) != null && !cd.calculating);
    float[][] expected = {{0, 20, 20}, {20, 15, -5}, {15, 5, -10}};   // open, close, delta of each bar
    for (int i = 0; i < 3; i++) {
      assertEquals(expected[i][0], s.getFloat(i, CumulativeDelta.Values.OPEN), "open of bar " + i);
      assertEquals(expected[i][1], s.getFloat(i, CumulativeDelta.Values.CLOSE), "close of bar " + i);
      assertEquals(expected[i][2], s.getFloat(i, CumulativeDelta.Values.DELTA), "delta of bar " + i);
    }
    assertEquals(20, s.getFloat(0, CumulativeDelta.Values.HIGH));

    r.study.onTick(r.ctx, TickFactory.create(10.05f, 7, T0 + 150000, true));
    assertEquals(12, s.getFloat(2, CumulativeDelta.Values.CLOSE));
    assertEquals(-3, s.getFloat(2, CumulativeDelta.Values.DELTA));
  }

  @Test
  void theDeltaVolumeIsTheAskLessTheBidVolumeOfEachBar() throws Exception {
    StudyRun r = run("DELTA_VOLUME", "DVT1");
    BarDataSeries s = r.series;
    waitFor(() -> s.getDouble(2, DeltaVolume.Values.DELTA) != null);
    assertEquals(20, s.getDouble(0, DeltaVolume.Values.DELTA));
    assertEquals(-5, s.getDouble(1, DeltaVolume.Values.DELTA));
    assertEquals(-10, s.getDouble(2, DeltaVolume.Values.DELTA));
    r.study.onTick(r.ctx, TickFactory.create(10.05f, 7, T0 + 150000, true));
    assertEquals(-3, s.getDouble(2, DeltaVolume.Values.DELTA));
  }

  /** With RTH data a live trade outside the regular hours is left out, as the stored ticks read for the bars are */
  @Test
  void withRthDataALiveTradeOutsideRegularHoursIsLeftOut() throws Exception {
    for (String symbol : List.of("DVT2", "BTT1"))   // regular hours 9:30 to 16:00
      MWInstrument.create(new MWInstrument(symbol, Enums$InstrumentType.STOCK, "NYSE", "USD")).setTradingHoursID(TradingHours.US_EQUITY);
    StudyRun r = run("DELTA_VOLUME", "DVT2", "rth", true);
    BarDataSeries s = r.series;
    waitFor(() -> s.getDouble(2, DeltaVolume.Values.DELTA) != null);
    double delta = s.getDouble(2, DeltaVolume.Values.DELTA);
    r.study.onTick(r.ctx, TickFactory.create(10.05f, 7, T0 + 150000, true));
    assertEquals(delta, s.getDouble(2, DeltaVolume.Values.DELTA));

    StudyRun b = run("BIG_TRADES", "BTT1", "rth", true, "minSize", 1, "aggregate", false);
    BigTrades bt = (BigTrades) b.study;
    waitFor(() -> !bt.getFigures().isEmpty());
    int trades = bt.tradeLabels.size();
    bt.onTick(b.ctx, TickFactory.create(10.05f, 7, T0 + 150000, true));
    assertEquals(trades, bt.tradeLabels.size());
  }

  /**
   * Trades recorded two hours after the start of a request over the regular hours (from 9:00 New
   * York time): the hours before them are read from the stored ticks (a grouped load, which the
   * request waits for), then the recorded trades follow.
   */
  @Test
  void recordedTradesFollowTheStoredHoursBeforeThem() {
    MWInstrument inst = MWInstrument.create(new MWInstrument("GAP1", Enums$InstrumentType.STOCK, "NYSE", "USD"));
    long start = T0 + 14 * 3600000L;
    HistData.saveTicks(inst, new ArrayList<>(List.of(TickFactory.create(9.9f, 3, start + 600000L, true), TickFactory.create(9.8f, 3, start + 3000000L, false))), start);
    LiveTicker t = LiveTicker.get(inst);
    for (float[] x : TRADES) t.recordTick(TickFactory.create(x[1], x[2], start + 7200000L + (long)x[0] * 1000L, x[3] == 1));
    for (int i = 0; i < 2; i++) {                                                 // the second request finds the first one's lock
      List<Tick> ticks = new ArrayList<>();
      t.forEachTick(start, start + 3 * 3600000L, true, false, ticks::add);
      assertEquals(2 + TRADES.length, ticks.size());
      assertEquals(start + 600000L, ticks.get(0).getTime());
    }
  }
}
