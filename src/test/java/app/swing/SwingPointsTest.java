package app.swing;

import static app.swing.PatternChart.*;
import static org.junit.jupiter.api.Assertions.*;

import com.melsanex.common.MessageId;
import com.melsanex.platform.common.Enums$RuleType;
import java.util.List;
import org.junit.jupiter.api.Test;
import testsupport.Fx;

/** The swing points of a chart's bars, as the wave and harmonic tools find them, and the Fibonacci rules they are scored by. */
class SwingPointsTest {
  /** An impulse: 100 up to 110 (6 bars), 103.82 (4), 120 (10), 113.82 (5), 123.82 (6), then down to 119 (4). */
  static final float[] IMPULSE = path(100, 110, 6, 103.82, 4, 120, 10, 113.82, 5, 123.82, 6, 119, 4);

  /** "time:price" of each swing, and its spans left/right */
  static String describe(List<?> swings) {
    StringBuilder sb = new StringBuilder();
    for (Object o : swings) {
      WavePoint p = (WavePoint)o;
      sb.append((p.getTime() - T0) / BAR).append(':').append(p.getPrice()).append(' ').append(p.getLeftSpan()).append('/').append(p.getRightSpan())
        .append(p.isSelected() ? "*" : "").append(' ');
    }
    return sb.toString().trim();
  }

  @Test
  void swingsOfTheChartAreTheHandWorkedPivots() throws Exception {
    PatternChart pc = new PatternChart("SWGX", IMPULSE);
    Fx.run(() -> {
      // the window the wave tools take for a drag from the first bar to wave 5 (bar 31)
      DataContext2 ctx = BarWindowFactory.createWindow(pc.chart, T0, T0 + 31 * BAR);
      assertEquals(0, ctx.getStartIndex());
      assertEquals(31, ctx.getEndIndex());
      // highs, strongest first: bar 20 (120) stays the highest until bar 29 passes it, bar 6 (110)
      // until bar 14 does; the window's first and last bars and the bars of a straight run are no swings
      assertEquals("20:120.0 20/8* 6:110.0 6/7", describe(ctx.getUpSwings()));
      // lows: bar 10 (103.82) is under every bar from bar 3 to the window's end, bar 25 (113.82) from bar 17
      assertEquals("10:103.82 7/21* 25:113.82 8/6", describe(ctx.getDownSwings()));
      // a window between two of the swings (a leg of the wave) holds the swings strictly inside it
      DataContext2 leg = new DataContext2(ctx, (WavePoint)ctx.getDownSwings().get(0), (WavePoint)ctx.getDownSwings().get(1));
      assertEquals("20:120.0 20/8*", describe(leg.getUpSwings()));
      assertTrue(leg.getDownSwings().isEmpty());
      assertTrue(leg.isUp());
    });
    pc.close();
  }

  @Test
  void fibRulesScoreInTheirBands() {
    MessageId id = new MessageId("W2_618_W1", ratios.RatioId.BUNDLE);
    // bands of +-3%, 6% and 9% of the target score the whole weight, 0.8 and 0.6 of it
    FibRule r618 = new FibRule(Enums$RuleType.EQUALS, .618, 3, id);
    assertEquals(3, r618.score(.63, null), 1e-9);
    assertEquals(2.4, r618.score(.65, null), 1e-9);
    assertEquals(1.8, r618.score(.67, null), 1e-9);
    assertEquals(0, r618.score(.68, null), 1e-9);
    // a strict match takes only the tight band
    assertEquals(0, r618.score(.65, true), 1e-9);
    assertEquals(3, r618.score(.63, true), 1e-9);
    // the waves score with a tolerance: 1 keeps the target's bands (2.55 is 2.6% short of 2.618),
    // 2 doubles them
    FibRule r2618 = new FibRule(Enums$RuleType.EQUALS, 2.618, 2, id);
    assertEquals(2, r2618.score(2.55, 1.0), 1e-9);
    assertEquals(1.2, r2618.score(2.40, 1.0), 1e-9);
    assertEquals(2, r2618.score(2.50, 2.0), 1e-9);
    assertEquals(3, r618.score(.63, 1.0), 1e-9);
    assertEquals(0, r618.score(.68, 1.0), 1e-9);
    // a comparison scores more the further past its target the value is
    FibRule gt = new FibRule(Enums$RuleType.GT, 1, 4, id);
    assertEquals(4, gt.score(1.10, null), 1e-9);
    assertEquals(2, gt.score(1.01, null), 1e-9);
    assertEquals(0, gt.score(.99, null), 1e-9);
    // a range scores in full inside it, and in part just past either end (3% and 6% of that end)
    FibRule between = new FibRule(1, 2, 1, id);
    assertEquals(1, between.score(1.5, null), 1e-9);
    assertEquals(.8, between.score(.98, null), 1e-9);
    assertEquals(.8, between.score(2.05, null), 1e-9);
    assertEquals(.6, between.score(2.1, null), 1e-9);
    assertEquals(0, between.score(2.2, null), 1e-9);
  }
}
