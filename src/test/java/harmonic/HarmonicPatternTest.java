package harmonic;

import static app.swing.PatternChart.*;
import static org.junit.jupiter.api.Assertions.*;

import app.drawing.Harmonic;
import app.swing.BarWindowFactory;
import app.swing.DataContext2;
import app.swing.PatternChart;
import app.licensing.AppSettings;
import chart.MainGraph;
import com.melsanex.platform.common.Enums$Edition;
import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.common.Enums$HarmonicScanPattern;
import com.melsanex.platform.common.Enums$Tool;
import com.melsanex.platform.sdk.common.Enums.BarData;
import harmonic2.HarmonicFinder;
import harmonic2.HarmonicPattern;
import harmonic2.PatternMatcher;
import com.melsanex.platform.ui.draw.LinkedPosition;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import javafx.event.Event;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import org.junit.jupiter.api.Test;
import patternmatch.PatternMatch;
import testsupport.Fx;

/** Harmonic patterns found in a chart's bars by the auto harmonic tool and the scanner, and the ratio rules they are held to. */
class HarmonicPatternTest {
  /**
   * A bullish Gartley: X 100, A 110 (6 bars), B 103.82 = 0.618 of XA back (4), C 107.64 = 0.618 of
   * AB back (4), D 102.14 = 0.786 of XA back (6; CD = 1.44 BC), then up to 106 (5 bars).
   */
  static final float[] GARTLEY = path(100, 110, 6, 103.82, 4, 107.64, 4, 102.14, 6, 106, 5);
  static final int[] BARS = { 0, 6, 10, 14, 20 };
  static final double[] PRICES = { 100, 110, 103.82, 107.64, 102.14 };

  static void fire(MainGraph mg, javafx.event.EventType<MouseEvent> type, long time, double price) {
    Node pane = mg.getNode();
    Point2D at = pane.localToScene(mg.toX(time), mg.toY(price));
    Event.fireEvent(pane, new MouseEvent(type, at.getX(), at.getY(), at.getX(), at.getY(), MouseButton.PRIMARY, type == MouseEvent.MOUSE_MOVED ? 0 : 1,
        false, false, false, false, true, false, false, true, false, true, null));
  }

  /** The user moves to the point and clicks there (each step a turn of the UI thread, as the tool sets its cursor later) */
  static void click(MainGraph mg, long time, double price) throws Exception {
    Fx.run(() -> fire(mg, MouseEvent.MOUSE_MOVED, time, price));
    Fx.run(() -> { fire(mg, MouseEvent.MOUSE_PRESSED, time, price); fire(mg, MouseEvent.MOUSE_RELEASED, time, price); });
  }

  @Test
  void harmonicToolMatchesTheGartleyBetweenTwoClicks() throws Exception {
    PatternChart pc = new PatternChart("HRMX", GARTLEY);
    MainGraph mg = pc.chart.getMainGraph();
    Fx.run(() -> pc.chart.getChartPanel().toolProperty().set(Enums$Tool.AUTO_HARMONIC_TOOL));
    click(mg, T0, 100);
    click(mg, T0 + 20 * BAR, 102.14);
    Fx.run(() -> {
      // the analysis holds the matched pattern only (not the preview drawn while the mouse moved)
      List<?> models = drawings(mg);
      assertEquals(1, models.size());
      Harmonic h = (Harmonic)models.get(0);
      assertEquals(Enums$HarmonicPattern.GARTLEY, h.getPatternType());
      HarmonicPatternDrawing d = null;
      for (Object f : mg.getAllFigures()) if (f instanceof HarmonicPatternDrawing && ((HarmonicPatternDrawing)f).getData() == h) d = (HarmonicPatternDrawing)f;
      assertNotNull(d);
      List<?> handles = d.getHandles();
      for (int i = 0; i < 5; i++) {
        PatternPoint p = (PatternPoint)handles.get(i);
        assertEquals(T0 + BARS[i] * BAR, p.getCoordinate().getTime(), "time of point " + i);
        assertEquals(PRICES[i], p.getPrice(), 1e-4, "price of point " + i);
      }
      // the ratio levels drawn: 0.618 of XA at B, 0.786 of XA at D, 0.382 of AB at C (BC is under
      // 0.635 of AB), 1.618 of BC at D
      double[] levels = { 103.82, 102.14, 110 - 6.18 * .618, 107.64 - 1.618 * 3.82 };
      int[] at = { 10, 20, 14, 20 };
      assertEquals(4, d.labels.size());
      for (int i = 0; i < 4; i++) {
        RatioLabel l = (RatioLabel)d.labels.get(i);
        assertEquals(mg.toX(T0 + at[i] * BAR), l.line.getX2(), 1, "bar of level " + i);
        assertEquals(mg.toY(levels[i]), l.line.getY2(), 1, "price of level " + i);
      }
      // reset to the defaults (the pattern's settings dialog), it takes its line from the harmonic
      // preferences and is still painted: XA halfway up
      h.resetDefaults();
      assertTrue(painted(mg, d, (int)mg.toX(T0 + 3 * BAR), (int)mg.toY(105)));
    });
    pc.close();
  }

  @Test
  void autoAbcdToolFindsThePatternInTheDraggedRange() throws Exception {
    // A 100 (bar 0), B 110 (10), C 104 (20), D 114 (32), then down to 108
    PatternChart pc = new PatternChart("ABCX", path(100, 110, 10, 104, 10, 114, 12, 108, 12));
    MainGraph mg = pc.chart.getMainGraph();
    // the edition with the automatic patterns; the user drags the tool from A to D (the pattern is
    // looked for in the background)
    AppSettings.setEdition(Enums$Edition.ULTIMATE);
    Fx.run(() -> pc.chart.getChartPanel().toolProperty().set(Enums$Tool.AUTO_ABCD_TOOL));
    Fx.run(() -> drag(mg, T0, 101, T0 + 32 * BAR, 113));
    Fx.waitFor(() -> !drawings(mg).isEmpty());
    Fx.run(() -> {
      Harmonic h = (Harmonic)drawings(mg).get(0);
      int[] bars = { 0, 10, 20, 32 };
      double[] prices = { 100, 110, 104, 114 };
      List<?> points = h.getCoordinates();
      for (int i = 0; i < 4; i++) {
        LinkedPosition p = h.getCoordinate((com.melsanex.platform.common.Enums$Coordinate)points.get(i));
        assertEquals(T0 + bars[i] * BAR, p.getTime(), "time of point " + i);
        assertEquals(prices[i], p.getValue(), 1e-4, "price of point " + i);
      }
    });
    pc.close();
  }

  static DataContext2 window(float[] values, int lastBar) {
    List bars = bars(values);
    return BarWindowFactory.createContext(null, bars, T0, T0 + lastBar * BAR, BarData.PRICE, null);
  }

  @Test
  void scannerReportsTheGartley() {
    // the scanner's window: all the bars (the pattern is followed by five more)
    SortedSet<HarmonicPattern> found = HarmonicFinder.findPatterns(window(GARTLEY, 25), Enums$HarmonicScanPattern.XABCD);
    assertEquals(1, found.size());
    HarmonicPattern p = found.first();
    assertEquals(Enums$HarmonicPattern.GARTLEY, p.getPattern());
    assertEquals(1, p.getScore(), 1e-4);
    List<LinkedPosition> points = new ArrayList<>(p.getPoints());
    for (int i = 0; i < 5; i++) {
      assertEquals(T0 + BARS[i] * BAR, points.get(i).getTime());
      assertEquals(PRICES[i], points.get(i).getValue(), 1e-4);
    }
  }

  /** The Gartley the matcher finds in a window ending at D (as the tool's second click gives it), or null */
  static PatternMatch gartley(float[] values) {
    PatternMatcher m = new PatternMatcher(window(values, 20), Enums$HarmonicPattern.GARTLEY, true);
    m.run();
    return m.getResult();
  }

  @Test
  void aRatioMissedByMoreThanTheToleranceIsNoGartley() {
    // all four ratios on their ranges
    assertEquals(100, gartley(GARTLEY).getScore(), 1e-3);
    // B at 0.66 of XA: 0.042 past 0.618, within the tolerance of 15% of it (0.0927), counts 1 - 0.042 / 0.0927
    PatternMatch near = gartley(path(100, 110, 6, 103.4, 4, 107.48, 4, 102.14, 6, 106, 5));
    assertNotNull(near);
    assertEquals(100 * (3 + 1 - .042 / (.15 * .618)) / 4, near.getScore(), .05);
    // B at 0.75 of XA: past the tolerance, no Gartley
    assertNull(gartley(path(100, 110, 6, 102.5, 4, 107.14, 4, 102.14, 6, 106, 5)));
  }
}
