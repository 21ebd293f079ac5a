package com.melsanex.platform.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.bars2.Bar2;
import app.bars2.BaseBar;
import app.bars2.OhlcBar;
import app.bars2.TickData;
import app.bars2.TickFactory;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Tick;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Stored market data: bars and ticks kept in the working folder's data files come back for a time range. */
class HistDataStoreTest {
  static final long T0 = 1678111200000L; // 2023-03-06 14:00 UTC
  static final long MIN5 = 5 * 60000L;

  @TempDir Path dir;

  @BeforeEach
  void workdir() { System.setProperty("melsanex.workdir", dir.toString()); }

  static List<BaseBar> bars(int from, int count, float base) {
    List<BaseBar> l = new ArrayList<>();
    for (int i = from; i < from + count; i++)
      l.add(new OhlcBar(BarSize.getBarSize(5), T0 + i * MIN5, base + i + 1, base + i - 1, base + i, base + i + 0.5f, 100 + i));
    return l;
  }

  @Test
  void importedBarsComeBackForARangeMergedWithoutDuplicates() throws Exception {
    MWInstrument inst = new MWInstrument("HDST", Enums$InstrumentType.STOCK, "NYSE", "USD");
    DataSeriesSettings series = new DataSeriesSettings(null, inst, 5, false);

    HistData.importBars(inst, bars(0, 12, 50f), false);
    assertEquals(12, BarStore.getBars(series, T0, T0 + 12 * MIN5).size());

    HistData.importBars(inst, bars(8, 12, 70f), false); // the last four again, with new prices
    List got = BarStore.getBars(series, T0, T0 + 20 * MIN5);
    assertEquals(20, got.size());
    for (int i = 0; i < 20; i++) assertEquals(T0 + i * MIN5, ((BaseBar) got.get(i)).getStartTime());
    assertEquals(79f, ((BaseBar) got.get(9)).getOpen());

    // an edited bar replaces the stored one
    BarStore.storeBars(inst, new ArrayList<>(List.of(new OhlcBar(BarSize.getBarSize(5), T0 + 2 * MIN5, 90, 40, 41, 89, 7))), false);
    got = BarStore.getBars(series, T0 + 2 * MIN5, T0 + 7 * MIN5);
    assertEquals(5, got.size());
    assertEquals(89f, ((BaseBar) got.get(0)).getClose());
    assertEquals(53f, ((BaseBar) got.get(1)).getOpen());
  }

  @Test
  void ticksSavedOverSeveralHoursComeBackInTimeOrder() {
    MWInstrument inst = new MWInstrument("TKST", Enums$InstrumentType.STOCK, "NYSE", "USD");
    List<TickData> ticks = new ArrayList<>();
    for (int i = 0; i <= 180; i++) ticks.add(TickFactory.create(50 + i * 0.01f, 1 + i, T0 + i * 60000L, i % 2 == 0));
    HistData.saveTicks(inst, ticks, T0);

    List<Tick> got = new ArrayList<>();
    HistData.forEachTick(new DataSeriesSettings(null, inst, 0, false), T0 + 30 * 60000L, T0 + 150 * 60000L, got::add);
    assertEquals(121, got.size());
    assertEquals(T0 + 30 * 60000L, got.get(0).getTime());
    assertEquals(T0 + 150 * 60000L, got.get(120).getTime());
  }

  @Test
  void aFutureWithoutRollSettingsGivesItsStoredBarsAndTicksOutsideAChart() {
    MWInstrument future = new MWInstrument("FTST", Enums$InstrumentType.FUTURE, "CME", "USD"); // the defaults for the instrument apply
    HistData.importBars(future, bars(0, 12, 50f), false);
    assertEquals(12, HistData.getBars(new DataSeriesSettings(null, future, 5, false), T0, T0 + 12 * MIN5).size());

    HistData.saveTicks(future, new ArrayList<>(List.of(TickFactory.create(50f, 1, T0, true), TickFactory.create(50.25f, 2, T0 + 60000L, false))), T0);
    List<Tick> got = new ArrayList<>();
    HistData.forEachTick(new DataSeriesSettings(null, future, 0, false), T0, T0 + 60000L, got::add);
    assertEquals(2, got.size());
  }

  /** A future's bars stored with their open interest and VWAP come back with them */
  @Test
  void openInterestAndVwapComeBackWithTheBars() {
    MWInstrument future = new MWInstrument("OIST", Enums$InstrumentType.FUTURE, "CME", "USD");
    HistData.importBars(future, new ArrayList<>(List.of(new Bar2(BarSize.getBarSize(5), T0, 51, 49, 50, 50.5f, 100, 2500, 0, 50.25f, 0, 0, 0, 0, 0))), false);
    Bar2 got = (Bar2) HistData.getBars(new DataSeriesSettings(null, future, 5, false), T0, T0 + MIN5).get(0);
    assertEquals(2500, got.getOpenInterest());
    assertEquals(50.25f, got.getVWAP());
  }

  @Test
  void offlineCountRequestEndsWithTheNewestStoredBar() {
    MWInstrument inst = new MWInstrument("CNST", Enums$InstrumentType.STOCK, "NYSE", "USD");
    HistData.importBars(inst, bars(0, 12, 50f), false);
    List got = HistData.getBarsByCount(new DataSeriesSettings(null, inst, 5, false), T0 + 24 * MIN5, 3);
    assertEquals(3, got.size());
    assertEquals(T0 + 9 * MIN5, ((BaseBar) got.get(0)).getStartTime());
    assertEquals(T0 + 11 * MIN5, ((BaseBar) got.get(2)).getStartTime());
  }
}
