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
 * A three wave correction A-B-C (zigzag or flat), the pattern WaveFactory searches for
 * Enums$Wave.CORRECTION. A and C run in the direction of the data context, B against it. The
 * rules: B retraces A by no more than 1.382 of it (an expanded flat at most), and C goes at least
 * 0.618 of A. The guidelines it is scored on: B retraces 0.5 or 0.618 of A (zigzag) or all of it
 * (flat); C equals A or extends to 1.618 of it.
 */
public class CorrectionWave extends BaseWave {
  private static MessageId id(String key) {
    return new MessageId(key, RatioId.BUNDLE);
  }

  private static FibRule fibB50 = new FibRule(Enums$RuleType.EQUALS, .5, 2, id("B_50_A"));
  private static FibRule fibB618 = new FibRule(Enums$RuleType.EQUALS, .618, 3, id("B_618_A"));
  private static FibRule fibB100 = new FibRule(Enums$RuleType.EQUALS, 1, 2, id("B_100_A"));
  private static FibRule fibC100 = new FibRule(Enums$RuleType.EQUALS, 1, 3, id("C_100_A"));
  private static FibRule fibC1618 = new FibRule(Enums$RuleType.EQUALS, 1.618, 2, id("C_1618_A"));

  private static final Enums$WaveType[] LEGS = { Enums$WaveType.A, Enums$WaveType.B, Enums$WaveType.C };

  /** A null point leaves allPointsSet false; the points given are appended in order. */
  public CorrectionWave(DataContext2 ctx, WavePoint p0, WavePoint a, WavePoint b, WavePoint c) {
    super(ctx, Enums$Wave.CORRECTION);
    addPoints(p0, a, b, c);
  }

  /**
   * The given points, then estimates: A the move seen so far, B a 0.618 retracement of A, C equal
   * to A, each lasting as long as A, after the data end (and before the fixed end, if any).
   */
  @Override
  protected List createPoints() {
    List<WaveNode> list = new ArrayList<>();
    WavePoint p0 = getOriginPoint();
    if (p0 == null) return list;
    list.add(new WaveNode(Enums$WaveType.ORIGIN_C, p0));
    WaveNode end = getLastWavePoint();
    long dataEnd = ctx.getEndTime2();
    boolean up = ctx.isUp();
    for (int n = 1; n <= 3; n++) {
      Enums$WaveType type = LEGS[n - 1];
      if (getWaveEnd(n) != null) {
        list.add(new WaveNode(type, getWaveEnd(n)));
        continue;
      }
      if (n == 3 && end != null) {
        list.add(new WaveNode(type, end.getTime(), end.getPrice()));
        continue;
      }
      WaveNode prev = list.get(n - 1);
      float range;
      long duration;
      if (n == 1) {
        float target = end != null ? end.getPrice() : (up ? p0.highestPriceAtLast() : p0.lowestPriceAtLast());
        range = Math.abs(target - p0.getPrice()) * (end != null ? .5f : 1f);
        duration = Math.max(1, (end != null ? end.getTime() : dataEnd) - p0.getTime()) / 3;
      }
      else {
        WaveNode a0 = list.get(0), a1 = list.get(1);
        float a = Math.abs(a1.getPrice() - a0.getPrice());
        range = n == 2 ? a * .618f : a;
        duration = Math.max(1, a1.getTime() - a0.getTime());
      }
      boolean rising = (n % 2 == 1) == up;
      float price = rising ? prev.getPrice() + range : prev.getPrice() - range;
      list.add(new WaveNode(type, estimateTime(prev.getTime(), duration, dataEnd, end, 3 - n + 1), price));
    }
    return list;
  }

  public WaveModel buildDefinition() {
    List<WaveNode> l = getPoints();
    return new WaveModel(Enums$Wave.CORRECTION, at(l, 0), at(l, 1), at(l, 2), at(l, 3));
  }

  @Override
  public Enums$Wave[] getAllowedWaves(Enums$WaveType waveType) {
    switch (waveType) {
      case A: return new Enums$Wave[] { Enums$Wave.IMPULSE, Enums$Wave.LEADING_DIAGONAL, Enums$Wave.CORRECTION };
      case B: return new Enums$Wave[] { Enums$Wave.CORRECTION, Enums$Wave.TRIANGLE, Enums$Wave.COMBINATION };
      case C: return new Enums$Wave[] { Enums$Wave.IMPULSE, Enums$Wave.ENDING_DIAGONAL };
    }
    return null;
  }

  /** Finds the wave inside each closed leg of more than 5 bars, and in the first open leg. */
  @Override
  public boolean buildWaves() {
    return buildLegWaves(LEGS, 3);
  }

  @Override
  public boolean isValid() {
    valid = false;
    boolean up = ctx.isUp();
    int n = Math.min(points.size(), 4);
    float[] p = new float[4];
    for (int i = 0; i < n; i++) p[i] = ((WavePoint) points.get(i)).getPrice();
    for (int i = 1; i < n; i++) {
      boolean rising = (i % 2 == 1) == up;
      if (rising ? p[i] <= p[i - 1] : p[i] >= p[i - 1]) return false;
    }
    if (n < 3) return n >= 1;
    float a = Math.abs(p[1] - p[0]);
    // B retraces at most 1.382 of A.
    if (Math.abs(p[2] - p[1]) > a * 1.382f) return false;
    if (n < 4) return true;
    // C goes at least 0.618 of A.
    return Math.abs(p[3] - p[2]) >= a * .618f;
  }

  @Override
  public double calculateScore() {
    return scoreLegs(3, this::scoreLeg);
  }

  /** Scores leg n: its ratio to A, how clean its end is and its sub wave. */
  protected double scoreLeg(int n) {
    WavePoint start = getWaveEnd(n - 1), stop = getWaveEnd(n);
    if (start == null || stop == null) return 0;
    float r = Math.abs(stop.getPrice() - start.getPrice());
    if (r == 0) return 0;
    double score = 0;
    if (n >= 2) {
      double ratio = r / Math.abs(getWaveEnd(1).getPrice() - getWaveEnd(0).getPrice());
      FibRule[] rules = n == 2 ? new FibRule[] { fibB50, fibB618, fibB100 } : new FibRule[] { fibC100, fibC1618 };
      score += scoreFibRules(ratio, rules);
    }
    String label = LEGS[n - 1].name();
    boolean rising = (n % 2 == 1) == ctx.isUp();
    if (rising) score += scoreRatio(label, ((stop.highestPriceAt(start) - start.getPrice()) - r) / r);
    else score += scoreRatio(label, ((start.getPrice() - stop.lowestPriceAt(start)) - r) / r);
    if (n < 3) score += scorePoint(stop, 8, label);
    score += scoreRatios(LEGS[n - 1], n == 2 ? 15 : 25, -.5, 1, .5, -.5);
    return score;
  }

  @Override
  public ComponentModel getDefinition() {
    return buildDefinition();
  }
}
