package app.wave2;

import app.drawing.ComponentModel;
import app.drawing.WaveModel;
import ratios.RatioId;
import app.swing.DataContext2;
import app.swing.FibRule;
import app.swing.WavePoint;

import com.melsanex.common.MessageId;
import com.melsanex.platform.common.Enums$RuleType;
import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.common.Enums$WaveType;

import java.util.ArrayList;
import java.util.List;

/**
 * A contracting triangle A-B-C-D-E (or the nine wave form A to I). Legs A, C, E, ... run in the
 * direction of the data context, B, D, ... against it. The rules: B never passes the origin, and
 * every leg ends inside the one before the previous (C short of A, D short of B, E short of C, ...),
 * so the swings converge. Each leg is scored on being 0.618 (or 0.786) of the leg before it.
 */
public class TriangleResult extends BaseWave {
  private static FibRule fib618 = new FibRule(Enums$RuleType.EQUALS, .618, 3, new MessageId("TRI_618_PREV", RatioId.BUNDLE));
  private static FibRule fib786 = new FibRule(Enums$RuleType.EQUALS, .786, 2, new MessageId("TRI_786_PREV", RatioId.BUNDLE));

  private static final Enums$WaveType[] LEGS = { Enums$WaveType.A, Enums$WaveType.B, Enums$WaveType.C,
      Enums$WaveType.D, Enums$WaveType.E, Enums$WaveType.F, Enums$WaveType.G, Enums$WaveType.H, Enums$WaveType.I };

  /** Legs of the triangle: 5 (A to E) or 9 (A to I). */
  private final int legs;

  public TriangleResult(DataContext2 ctx, WavePoint p0, WavePoint a, WavePoint b, WavePoint c, WavePoint d,
                        WavePoint e) {
    this(ctx, new WavePoint[] { p0, a, b, c, d, e });
  }

  public TriangleResult(DataContext2 ctx, WavePoint p0, WavePoint a, WavePoint b, WavePoint c, WavePoint d,
                        WavePoint e, WavePoint f, WavePoint g, WavePoint h, WavePoint i) {
    this(ctx, new WavePoint[] { p0, a, b, c, d, e, f, g, h, i });
  }

  /** A null point leaves allPointsSet false; the points given are appended in order. */
  private TriangleResult(DataContext2 ctx, WavePoint[] pts) {
    super(ctx, Enums$Wave.TRIANGLE);
    legs = pts.length - 1;
    addPoints(pts);
  }

  public boolean isNineWave() {
    return legs == 9;
  }

  /**
   * The given points, then estimates for the rest: each leg 0.618 of the one before it, lasting as
   * long, placed after the data end (and before the fixed end, when there is one).
   */
  @Override
  protected List createPoints() {
    List<WaveNode> list = new ArrayList<>();
    WavePoint p0 = getOriginPoint();
    if (p0 == null) return list;
    list.add(new WaveNode(Enums$WaveType.ORIGIN_M, p0));
    WaveNode end = getLastWavePoint();
    long dataEnd = ctx.getEndTime2();
    boolean up = ctx.isUp();
    for (int n = 1; n <= legs; n++) {
      Enums$WaveType type = LEGS[n - 1];
      if (getWaveEnd(n) != null) {
        list.add(new WaveNode(type, getWaveEnd(n)));
        continue;
      }
      if (n == legs && end != null) {
        list.add(new WaveNode(type, end.getTime(), end.getPrice()));
        continue;
      }
      WaveNode prev = list.get(n - 1);
      float range;
      long duration;
      if (n >= 2) {
        WaveNode before = list.get(n - 2);
        range = Math.abs(prev.getPrice() - before.getPrice()) * .618f;
        duration = Math.max(1, prev.getTime() - before.getTime());
      }
      else {
        // No leg A yet: it takes the move seen so far from the origin.
        float target = end != null ? end.getPrice() : (up ? p0.highestPriceAtLast() : p0.lowestPriceAtLast());
        range = Math.abs(target - p0.getPrice());
        duration = Math.max(1, (end != null ? end.getTime() : dataEnd) - p0.getTime()) / legs;
      }
      boolean rising = (n % 2 == 1) == up;
      float price = rising ? prev.getPrice() + range : prev.getPrice() - range;
      list.add(new WaveNode(type, estimateTime(prev.getTime(), duration, dataEnd, end, legs - n + 1), price));
    }
    return list;
  }

  public WaveModel buildDefinition() {
    List<WaveNode> l = getPoints();
    if (isNineWave())
      return new WaveModel(Enums$Wave.TRIANGLE, at(l, 0), at(l, 1), at(l, 2), at(l, 3), at(l, 4), at(l, 5), at(l, 6),
          at(l, 7), at(l, 8), at(l, 9));
    return new WaveModel(Enums$Wave.TRIANGLE, at(l, 0), at(l, 1), at(l, 2), at(l, 3), at(l, 4), at(l, 5));
  }

  @Override
  public Enums$Wave[] getAllowedWaves(Enums$WaveType waveType) {
    // The last leg may itself be a triangle; the others are corrective.
    if (waveType == LEGS[legs - 1]) return new Enums$Wave[] { Enums$Wave.CORRECTION, Enums$Wave.TRIANGLE };
    for (int i = 0; i < legs - 1; i++) {
      if (LEGS[i] == waveType) return new Enums$Wave[] { Enums$Wave.CORRECTION, Enums$Wave.COMBINATION };
    }
    return null;
  }

  /**
   * Finds the wave inside each leg with both ends given and more than 5 bars; the first open leg
   * is matched from its start to the data end.
   */
  @Override
  public boolean buildWaves() {
    return buildLegWaves(LEGS, legs);
  }

  @Override
  public boolean isValid() {
    valid = false;
    boolean up = ctx.isUp();
    int n = Math.min(points.size(), legs + 1);
    float[] p = new float[n];
    for (int i = 0; i < n; i++) p[i] = ((WavePoint) points.get(i)).getPrice();
    for (int i = 1; i < n; i++) {
      boolean rising = (i % 2 == 1) == up;
      // Each leg turns the way it should.
      if (rising ? p[i] <= p[i - 1] : p[i] >= p[i - 1]) return false;
    }
    // B stays on the near side of the origin.
    if (n > 2 && (up ? p[2] <= p[0] : p[2] >= p[0])) return false;
    // Converging: every leg from C on ends short of the end two legs before it.
    for (int i = 3; i < n; i++) {
      boolean rising = (i % 2 == 1) == up;
      if (rising ? p[i] >= p[i - 2] : p[i] <= p[i - 2]) return false;
    }
    return true;
  }

  @Override
  public double calculateScore() {
    return scoreLegs(legs, this::scoreLeg);
  }

  /** Scores leg n: its ratio to the leg before it, how clean its end is and its sub wave. */
  protected double scoreLeg(int n) {
    WavePoint start = getWaveEnd(n - 1), stop = getWaveEnd(n);
    if (start == null || stop == null) return 0;
    float r = range(n);
    if (r == 0) return 0;
    double score = 0;
    if (n >= 2) {
      double ratio = r / range(n - 1);
      score += scoreFibRules(ratio, fib618, fib786);
    }
    String label = LEGS[n - 1].name();
    boolean rising = (n % 2 == 1) == ctx.isUp();
    if (rising) score += scoreRatio(label, ((stop.highestPriceAt(start) - start.getPrice()) - r) / r);
    else score += scoreRatio(label, ((start.getPrice() - stop.lowestPriceAt(start)) - r) / r);
    if (n < legs) score += scorePoint(stop, 8, label);
    score += scoreRatios(LEGS[n - 1], 15, -.5, 1, .5, -.5);
    return score;
  }

  @Override
  public ComponentModel getDefinition() {
    return buildDefinition();
  }
}
