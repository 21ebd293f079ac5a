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
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.FontInfo;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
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
    return runDays(symbol, 1, settings);
  }

  /** The trades of TRADES on each of the days, a daily bar each (the last one forming): a profile a day */
  static Run runDays(String symbol, int days, Object... settings) throws Exception {
    MWInstrument inst = MWInstrument.create(new MWInstrument(symbol, Enums$InstrumentType.STOCK, "NYSE", "USD"));
    inst.setTimeZone(TimeZone.getTimeZone("UTC"));
    LiveTicker t = LiveTicker.get(inst);
    for (int d = 0; d < days; d++)
      for (float[] x : TRADES) t.recordTick(TickFactory.create(x[1], x[0] == 0 ? 50 : 10, D0 + d * 86400000L + (long)x[0] * 60000L, true));
    List<BaseBar> bars = new ArrayList<>();
    for (int d = 0; d < days; d++) bars.add(new OhlcBar(DAY, D0 + d * 86400000L, 10.03f, 10f, 10f, 10.02f, 110));
    bars.get(days - 1).setComplete(false);

    StudyRun run = new StudyRun(StudyRun.pick("TPO", settings), inst, DAY, bars, t);
    TpoStudy tpo = (TpoStudy) run.study;
    for (int i = 0; i < 100 && (tpo.builder == null || tpo.profiles.size() < bars.size()); i++) Thread.sleep(50);
    assertTrue(tpo.builder != null && tpo.profiles.size() == bars.size(), "no profile");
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

  /** Two days drawn as one profile (the first merged with the next): a price's total goes once, right of its last row */
  @Test
  void aMergedProfileShowsOneRowTotalPerPrice() throws Exception {
    Color totals = new Color(255, 0, 254);
    Font font = new Font("Dialog", Font.PLAIN, 12);
    Run r = runDays("TPT3", 2, "rowTotals", new FontInfo(font, totals, true));
    ProfileFigure first = (ProfileFigure) r.study.profiles.get(0);
    first.merge = new long[] {D0, ((ProfileFigure) r.study.profiles.get(1)).profile.endTime()};   // as updateFigures marks it
    DrawContext dc = (DrawContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {DrawContext.class}, (p, m, a) ->
        switch (m.getName()) {
          case "translateValue" -> (int) Math.round((10.10 - (Double) a[0]) * 2000);   // 20 px a tick
          case "translateTime" -> (int) (((Long) a[0] - D0) / 600000L);
          case "getBounds" -> new Rectangle(0, 0, 1200, 400);
          case "getTickHeight" -> 20.0;
          case "getDataContext" -> r.ctx;
          default -> m.getName().equals("format") ? String.valueOf(a[0]) : null;
        });
    first.layout(dc);
    BufferedImage img = new BufferedImage(1200, 400, BufferedImage.TYPE_INT_RGB);
    first.draw(img.createGraphics(), dc);
    // each price's rows: day 1's, then day 2's continuing it; no total is drawn after day 1's row
    ProfileRow day1 = first.rows.get(1), day2 = first.rows.get(5);
    assertEquals(List.of(10.01f, 10.01f), List.of(day1.level.getLow(), day2.level.getLow()));
    BufferedImage expected = new BufferedImage(1200, 400, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = expected.createGraphics();
    g.setFont(font);
    g.setColor(totals);
    int h = day2.bounds.height;
    g.drawString("4", day2.getRight() + 3, day2.bounds.y + h - (h - g.getFontMetrics().getAscent()) / 2);   // AB and AB
    for (int x = day1.getRight(); x < 1200; x++)
      for (int y = day1.bounds.y; y < day1.bounds.y + h; y++)
        assertEquals(expected.getRGB(x, y) == totals.getRGB(), img.getRGB(x, y) == totals.getRGB(), x + "," + y);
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
