package app.wave2;

import ratios.RatioId;
import app.swing.DataContext2;
import app.swing.FibRule;
import app.swing.WavePoint;

import com.melsanex.common.MessageId;
import com.melsanex.platform.common.Enums$RuleType;
import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.common.Enums$WaveType;

/**
 * A contracting diagonal 1-2-3-4-5 (leading, at the start of a move, or ending, at its end).
 * Unlike an impulse, wave 4 enters the price range of wave 1, though never past the end of
 * wave 2, and the waves shrink: wave 3 is shorter than wave 1, 4 than 2 and 5 than 3. Each wave
 * is scored on being 0.618 or 0.786 of the wave before it in the same direction.
 */
public class WaveDrawing extends ImpulseFigure {
  private static FibRule fib618 = new FibRule(Enums$RuleType.EQUALS, .618, 3, new MessageId("DIAG_618_PREV", RatioId.BUNDLE));
  private static FibRule fib786 = new FibRule(Enums$RuleType.EQUALS, .786, 2, new MessageId("DIAG_786_PREV", RatioId.BUNDLE));

  /** A leading diagonal. */
  public WaveDrawing(DataContext2 ctx, WavePoint p0, WavePoint p1, WavePoint p2, WavePoint p3, WavePoint p4,
                     WavePoint p5) {
    this(ctx, Enums$Wave.LEADING_DIAGONAL, p0, p1, p2, p3, p4, p5);
  }

  /** A diagonal of the type given (leading or ending). */
  WaveDrawing(DataContext2 ctx, Enums$Wave type, WavePoint p0, WavePoint p1, WavePoint p2, WavePoint p3, WavePoint p4,
              WavePoint p5) {
    super(ctx, type, p0, p1, p2, p3, p4, p5);
  }

  /** Waves 1, 3 and 5 of a leading diagonal are motive or zigzags; every wave of an ending one is a zigzag. */
  @Override
  public Enums$Wave[] getAllowedWaves(Enums$WaveType waveType) {
    switch (waveType) {
      case ONE:
      case THREE:
      case FIVE:
        if (type == Enums$Wave.LEADING_DIAGONAL) return new Enums$Wave[] { Enums$Wave.IMPULSE, Enums$Wave.CORRECTION };
        return new Enums$Wave[] { Enums$Wave.CORRECTION };
      case TWO:
      case FOUR:
        return new Enums$Wave[] { Enums$Wave.CORRECTION };
    }
    return null;
  }

  @Override
  public boolean isValid() {
    valid = false;
    boolean up = ctx.isUp();
    int n = Math.min(points.size(), 6);
    float[] p = new float[6];
    for (int i = 0; i < n; i++) p[i] = ((WavePoint) points.get(i)).getPrice();
    if (n < 2) return n == 1;
    if (!beyond(p[1], p[0], up)) return false;
    if (n < 3) return true;
    // Wave 2 retraces wave 1 but never past its origin.
    if (!beyond(p[1], p[2], up) || !beyond(p[2], p[0], up)) return false;
    if (n < 4) return true;
    // Wave 3 goes past wave 1 and is shorter than it.
    if (!beyond(p[3], p[1], up) || Math.abs(p[3] - p[2]) >= Math.abs(p[1] - p[0])) return false;
    if (n < 5) return true;
    // Wave 4 enters wave 1's range, stays short of wave 2's end and is shorter than wave 2.
    if (!beyond(p[3], p[4], up) || beyond(p[4], p[1], up) || !beyond(p[4], p[2], up)) return false;
    if (Math.abs(p[4] - p[3]) >= Math.abs(p[2] - p[1])) return false;
    if (n < 6) return true;
    // Wave 5 moves with the diagonal and is shorter than wave 3.
    return beyond(p[5], p[4], up) && Math.abs(p[5] - p[4]) < Math.abs(p[3] - p[2]);
  }

  /** Wave 2 against wave 1, and each later wave against the one two before it (same direction). */
  @Override
  protected double scoreFib(int n, float r) {
    if (n < 2) return 0;
    float prev = n == 2 ? range(1) : range(n - 2);
    if (prev == 0) return 0;
    double ratio = r / prev;
    return scoreFibRules(ratio, fib618, fib786);
  }
}
