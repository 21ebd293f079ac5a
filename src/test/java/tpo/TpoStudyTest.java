package tpo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.bars2.BaseBar;
import app.bars2.OhlcBar;
import app.bars2.TickFactory;
import app.datacontext.DataContextImpl;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.StudyRun;
import testsupport.TestWorkspace;

/**
 * The TPO (market profile) study of a daily chart, run as the program runs a study (StudyFactory,
 * a BarDataSeries, a DataContextImpl) over the trades the live ticker recorded that day: each price
 * row holds the letter of every 30-minute period (A from the day's start) it traded in.
 */
class TpoStudyTest {
  static final long D0 = 1709596800000L; // 2024-03-05 00:00 UTC, the instrument's day
  static final BarSize DAY = BarSize.getBarSize(1440);
  @TempDir static Path dir;

  @BeforeAll
  static void startUp() { TestWorkspace.start(dir); }

  /** {minute, price}, 10 a trade except the first (50): A 10.00 10.01, B 10.02 10.01, C 10.03 10.02, D 10.02 */
  static final float[][] TRADES = {{0, 10.00f}, {5, 10.01f}, {31, 10.02f}, {45, 10.01f}, {61, 10.03f}, {75, 10.02f}, {95, 10.02f}};

  record Run(TpoStudy study, DataContextImpl ctx) {}

  static Run run(String symbol, Object... settings) throws Exception {
    MWInstrument inst = MWInstrument.create(new MWInstrument(symbol, Enums$InstrumentType.STOCK, "NYSE", "USD"));
    inst.setTimeZone(TimeZone.getTimeZone("UTC"));
    LiveTicker t = LiveTicker.get(inst);
    for (float[] x : TRADES) t.recordTick(TickFactory.create(x[1], x[0] == 0 ? 50 : 10, D0 + (long)x[0] * 60000L, true));
    List<BaseBar> bars = new ArrayList<>();
    OhlcBar day = new OhlcBar(DAY, D0, 10.03f, 10f, 10f, 10.02f, 110);
    day.setComplete(false);
    bars.add(day);

    StudyRun run = new StudyRun(StudyRun.pick("TPO", settings), inst, DAY, bars, t);
    TpoStudy tpo = (TpoStudy) run.study;
    for (int i = 0; i < 100 && (tpo.builder == null || tpo.profiles.isEmpty()); i++) Thread.sleep(50);
    assertTrue(tpo.builder != null && tpo.profiles.size() == 1, "no profile");
    return new Run(tpo, run.ctx);
  }

  static TpoProfile profile(Run r) { return ((ProfileFigure) r.study.profiles.get(0)).profile; }

  /** The rows from the lowest price up, each as "low:letters" */
  static List<String> rows(TpoProfile p) {
    List<String> rows = new ArrayList<>();
    for (BarData b : p.getBars()) {
      StringBuilder sb = new StringBuilder(p.getInstrument().format(b.getLow()) + ":");
      for (Object l : b.getPeriods()) sb.append(((LevelData) l).getLabel());
      rows.add(sb.toString());
    }
    return rows;
  }

  @Test
  void eachPriceHoldsTheLettersOfThePeriodsItTradedIn() throws Exception {
    Run r = run("TPT1");
    TpoProfile p = profile(r);
    assertEquals(D0, p.getStartTime());
    assertEquals(List.of("10.00:A", "10.01:AB", "10.02:BCD", "10.03:C"), rows(p));
    assertEquals(10.02f, p.getPoc());                  // the most letters (by time, the default)
    assertEquals(10.00f, p.getIbrLow());               // initial balance: periods A and B
    assertEquals(10.02f, p.getIbrHigh());
    assertEquals(10.00f, p.getLow());
    assertEquals(10.03f, p.getHigh());

    // a live trade in period E (minute 125) adds its letter to its row
    r.study.onTick(r.ctx, TickFactory.create(10.03f, 10, D0 + 125 * 60000L, true));
    assertEquals(List.of("10.00:A", "10.01:AB", "10.02:BCD", "10.03:CE"), rows(p));
  }

  @Test
  void rowsOfSeveralTicksTakeTheLettersOfAllTheirPrices() throws Exception {
    Run r = run("TPT2", "tickInterval", 2, "pocType", "VOLUME");
    TpoProfile p = profile(r);
    assertEquals(List.of("10.00:AB", "10.02:BCD"), rows(p));
    assertEquals(10.02f, p.getBars().get(0).getHigh());
    assertEquals(70, p.getBars().get(0).getTotalVolume());
    assertEquals(10.01f, p.getPoc());                  // by volume: the middle of the row 10.00-10.02
  }
}
