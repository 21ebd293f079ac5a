package app.datacontext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.bars2.BaseBar;
import app.bars2.OhlcBar;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.MAMethod;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.draw.Text;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.StudyRun;
import testsupport.TestWorkspace;

/**
 * Studies of the registry computed over known daily bars the way the program runs a study off a
 * chart (TickerStudyProperty, ScannerDock): StudyFactory makes the study and its settings, a
 * BarDataSeries holds the bars, a DataContextImpl feeds the study. Closes 10 11 12 11 13 14 13 15 16 15,
 * high/low = close +-1, volume 100, 200, ... 1000. The platform's averages of n bars start at index n.
 */
class StudyCalculationTest {
  static final float[] CLOSES = {10, 11, 12, 11, 13, 14, 13, 15, 16, 15};
  static final BarSize DAY = BarSize.getBarSize(1440);
  static final long T0 = 1_600_000_000_000L;
  static final MWInstrument INST = new MWInstrument("TEST", Enums$InstrumentType.STOCK, "NYSE", "USD");

  @TempDir static Path dir;

  @BeforeAll
  static void startUp() { TestWorkspace.start(dir); }

  static List<BaseBar> bars() {
    List<BaseBar> bars = new ArrayList<>();
    for (int i = 0; i < CLOSES.length; i++) bars.add(new OhlcBar(DAY, T0 + i * 86400000L, CLOSES[i] + 1, CLOSES[i] - 1, CLOSES[i] - 0.5f, CLOSES[i], 100 * (i + 1)));
    return bars;
  }

  /** As the study chooser does: the study is picked from the supported studies; then its settings are set */
  static StudyRun run(String id, List<BaseBar> bars, Object... settings) {
    return new StudyRun(StudyRun.pick(id, settings), INST, DAY, bars, LiveTicker.get(INST));
  }

  static void update(StudyRun r) {
    r.ctx.activateSeries();
    r.study.onBarUpdate(r.ctx);
    r.ctx.deactivateSeries();
  }

  @Test
  void studiesOfTheRegistryComputeTheirValuesOverTheBars() {
    StudyRun ma = run("ID_MA", bars(), "period", 3);
    assertNull(ma.series.getDouble(2, ma.key("MA")));
    assertEquals((11 + 12 + 11) / 3.0, ma.at(3, "MA"), 1e-9);
    assertEquals((15 + 16 + 15) / 3.0, ma.at(9, "MA"), 1e-9);

    // Wilder RSI: gains/losses of the closes smoothed over 3 bars, the first average a plain one
    StudyRun rsi = run("ID_RSI", bars(), "period", 3);
    assertNull(rsi.series.getDouble(3, rsi.key("RSI")));
    assertEquals(100 - 100 / (1 + 1 / (1 / 3.0)), rsi.at(4, "RSI"), 1e-9);          // gains 1 0 2, losses 0 1 0
    assertEquals(100 - 100 / (1 + 1 / (2 / 9.0)), rsi.at(5, "RSI"), 1e-9);          // gain 1 loss 0 smoothed in

    StudyRun obv = run("ID_OBV", bars());
    assertEquals(200, obv.at(1, "OBV"), 1e-9);
    assertEquals(200 + 300 - 400, obv.at(3, "OBV"), 1e-9);
    assertEquals(1200, obv.at(9, "OBV"), 1e-9);

    StudyRun bb = run("ID_BB", bars(), "period", 3, "stdDev", 2.0);
    double sd = Math.sqrt(((1 / 3.0) * (1 / 3.0) * 2 + (2 / 3.0) * (2 / 3.0)) / 3);   // of 11 12 11
    assertEquals(34 / 3.0, bb.at(3, "MIDDLE"), 1e-9);
    assertEquals(34 / 3.0 + 2 * sd, bb.at(3, "TOP"), 1e-9);
    assertEquals(34 / 3.0 - 2 * sd, bb.at(3, "BOTTOM"), 1e-9);

    // RWI of bar 4 (high 14, low 12), period 3: the lookback of n bars reaches bar 4-n
    StudyRun rwi = run("ID_RWI", bars(), "period", 3);
    assertEquals((14 - 10) / (7 / 3.0 * Math.sqrt(3)), rwi.at(4, "HIGH"), 1e-6);      // low of bar 1, ATR of 3 bars 3 2 2
    assertEquals((13 - 12) / (2.5 * Math.sqrt(2)), rwi.at(4, "LOW"), 1e-6);           // high of bar 2, ATR of 2 bars 3 2
  }

  @Test
  void exponentialAveragesStartFromTheSimpleAverageOfTheirFirstValues() {
    StudyRun ema = run("ID_EMA", bars(), "period", 3);
    assertEquals(34 / 3.0, ema.at(3, "EMA"), 1e-9);                       // SMA of 11 12 11
    assertEquals(34 / 3.0 + 0.5 * (13 - 34 / 3.0), ema.at(4, "EMA"), 1e-9);

    // The signal line is an EMA of the MACD, which itself starts at bar 4: its first value is the
    // plain average of the MACD of bars 5..9
    StudyRun macd = run("ID_MACD", bars(), "period", 3, "period2", 4, "signalPeriod", 5);
    assertEquals(12 + 1 / 6.0 - 11.75, macd.at(4, "MACD"), 1e-9);
    double sum = 0;
    for (int i = 5; i <= 9; i++) sum += macd.at(i, "MACD");
    assertEquals(sum / 5, macd.at(9, "SIGNAL"), 1e-9);
  }

  @Test
  void theFormingBarIsRecalculatedOnEachUpdateAndTheNextBarFollowsIt() {
    List<BaseBar> bars = bars();
    OhlcBar last = (OhlcBar) bars.get(9);
    last.setComplete(false);
    StudyRun ma = run("ID_MA", bars, "period", 3);
    StudyRun ema = run("ID_EMA", bars, "period", 3);
    StudyRun kama = run("ID_MA", bars, "period", 3, "method", MAMethod.KAMA);
    assertFalse(ema.series.isComplete(9));
    double ema8 = ema.at(8, "EMA");

    last.setClosePrice(20);                      // a tick moves the forming bar (live updates are on by default)
    for (StudyRun r : List.of(ma, ema, kama)) update(r);
    assertEquals((15 + 16 + 20) / 3.0, ma.at(9, "MA"), 1e-9);
    assertEquals(ema8 + 0.5 * (20 - ema8), ema.at(9, "EMA"), 1e-9);
    assertEquals(ema8, ema.at(8, "EMA"), 1e-9);
    assertEquals(run("ID_MA", bars, "period", 3, "method", MAMethod.KAMA).at(9, "MA"), kama.at(9, "MA"), 1e-9);

    ma.model.setBarUpdates(false);               // live updates turned off: the forming bar waits for its close
    last.setClosePrice(17);
    update(ma);
    assertEquals((15 + 16 + 20) / 3.0, ma.at(9, "MA"), 1e-9);
    last.setClosePrice(20);

    last.setComplete(true);                      // the bar closes and the next one opens
    List<BaseBar> more = new ArrayList<>(bars);
    more.add(new OhlcBar(DAY, T0 + 10 * 86400000L, 19, 17, 18, 18, 1100));
    double ema9 = ema.at(9, "EMA");
    for (StudyRun r : List.of(ma, ema)) {
      r.series.setBars(more, DAY);
      r.ctx.activateSeries();
      r.study.onBarClose(r.ctx);
      r.ctx.deactivateSeries();
    }
    assertEquals((16 + 20 + 18) / 3.0, ma.at(10, "MA"), 1e-9);
    assertEquals(ema9 + 0.5 * (18 - ema9), ema.at(10, "EMA"), 1e-9);
  }

  @Test
  void percentTrendColorsItsLineByTheTrend() {
    StudyRun pt = run("ID_PT", bars(), "percent", 3.0);                    // the close 11 of bar 3 is more than 3% under the 12 of bar 2
    assertEquals(pt.ctx.getDefaults().getGreen(), pt.series.getPathColor(2, pt.key("LINE")));
    assertEquals(pt.ctx.getDefaults().getRed(), pt.series.getPathColor(3, pt.key("LINE")));
  }

  /** A Time Frame window of 22:00 to 2:00 over hourly bars from 20:00 to 3:00: its high and low take in the bars after midnight */
  @Test
  void aTimeFrameWindowPastMidnightTakesInTheBarsAfterMidnight() throws Exception {
    long evening = Util.getMidnight(T0, AppSettings.getDefaultTimeZone()) + 20 * 3600000L;
    BarSize hour = BarSize.getBarSize(60);
    List<BaseBar> bars = new ArrayList<>();
    for (int i = 0; i < 8; i++) bars.add(new OhlcBar(hour, evening + i * 3600000L, i == 5 ? 30 : 12, i == 4 ? 5 : 8, 10, 10, 100));
    Object band = new StudyRun(StudyRun.pick("ID_TIME_FRAME", "start", "22:00", "end", "2:00"), INST, hour, bars, LiveTicker.get(INST)).study.getFigures().get(0);
    Field high = band.getClass().getDeclaredField("highPrice"), low = band.getClass().getDeclaredField("lowPrice");
    high.setAccessible(true);
    low.setAccessible(true);
    assertEquals(30, high.getDouble(band));                               // the bar of 1:00
    assertEquals(5, low.getDouble(band));                                 // the bar of 0:00
  }

  /**
   * A study jar of the SDK extension folder whose study uses a library jar of the folder's ext/
   * sub folder: the workspace's start (ContextLoader) adds the library and registers the study,
   * which computes over the bars with it (twice the close).
   */
  @Test
  void aStudyJarUsesTheLibraryJarsOfTheExtensionFolder() throws Exception {
    Path ext = dir.resolve("extensions"), classes = dir.resolve("classes");
    Files.createDirectories(ext.resolve("ext"));
    AppSettings.setSdkExtDir(ext.toFile());
    compile(classes, "extlib/Scale.java", "package extlib; public class Scale { public static double factor() { return 2; } }");
    jar(ext.resolve("ext/scale.jar"), classes, "extlib/Scale.class");
    compile(classes, "extstudy/Doubled.java", "package extstudy;"
        + "import com.melsanex.platform.sdk.common.*; import com.melsanex.platform.sdk.common.desc.*; import com.melsanex.platform.sdk.study.*;"
        + "@StudyHeader(namespace=\"test\", id=\"ID_DOUBLED\", name=\"Doubled\", label=\"DOUBLED\", overlay=true)"
        + "public class Doubled extends Study {"
        + "  public void initialize(Defaults defaults) { createSD(); createRD().exportValue(new ValueDescriptor(\"DOUBLED\", \"Doubled\", null)); }"
        + "  protected void calculate(int index, DataContext ctx) { ctx.getDataSeries().setDouble(index, \"DOUBLED\", ctx.getDataSeries().getClose(index) * extlib.Scale.factor()); }"
        + "}");
    Files.delete(classes.resolve("extlib/Scale.class"));                    // the library is in ext/ alone
    jar(ext.resolve("doubled.jar"), classes, "extstudy/Doubled.class");

    ContextLoader.setup(true);
    assertEquals(2 * 13, run("ID_DOUBLED", bars()).at(4, "DOUBLED"), 1e-9);
  }

  /** Studies round the prices of their signal messages half up on the decimal value */
  @Test
  void roundingTakesAPriceEndingInFiveUp() {
    assertEquals(2.68, Util.round(2.675, 2));
    assertEquals(1.01, Util.round(1.005, 2));
  }

  /** A study's text figure with a background and no colour of its own is drawn in the graphics' colour over the background */
  @Test
  void textOverItsBackgroundTakesTheGraphicsColour() {
    BufferedImage img = new BufferedImage(200, 50, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    Text text = new Text("HIGH 15", new Font(Font.DIALOG, Font.BOLD, 20));
    text.setBackground(Color.WHITE);
    g.setColor(Color.BLACK);
    text.draw(g);
    Rectangle r = text.getTextBounds();
    int black = 0;
    for (int x = r.x; x < r.x + r.width; x++) for (int y = r.y; y < r.y + r.height; y++) if (img.getRGB(x, y) == Color.BLACK.getRGB()) black++;
    assertTrue(black > 0);
  }

  static void compile(Path out, String file, String source) throws Exception {
    Path src = out.resolve("src").resolve(file);
    Files.createDirectories(src.getParent());
    Files.writeString(src, source);
    int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", out.toString(),
        "-cp", System.getProperty("java.class.path") + File.pathSeparator + out, src.toString());
    assertEquals(0, rc);
  }

  static void jar(Path jar, Path classes, String entry) throws Exception {
    try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar))) {
      out.putNextEntry(new JarEntry(entry));
      out.write(Files.readAllBytes(classes.resolve(entry)));
    }
  }
}
