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
 * A five wave impulse 1-2-3-4-5 in the direction of the data context. The rules: wave 2 never
 * retraces past the origin, wave 3 goes past the end of wave 1 and is never the shortest of
 * waves 1, 3 and 5, and wave 4 never enters the price range of wave 1. The guidelines it is
 * scored on: wave 2 retraces 0.5 or 0.618 of wave 1, wave 3 extends to 1.618 or 2.618 of wave 1,
 * wave 4 retraces 0.382 or 0.236 of wave 3, and wave 5 equals wave 1 or is 0.618 of it.
 */
public class ImpulseFigure extends BaseWave {
  private static MessageId id(String key) {
    return new MessageId(key, RatioId.BUNDLE);
  }

  /** Wave 2 against wave 1; the deeper 0.618 retracement is the more common and weighs more. */
  private static FibRule fib2_50 = new FibRule(Enums$RuleType.EQUALS, .5, 2, id("W2_50_W1"));
  private static FibRule fib2_618 = new FibRule(Enums$RuleType.EQUALS, .618, 3, id("W2_618_W1"));
  /** Wave 3 against wave 1. */
  private static FibRule fib3_1618 = new FibRule(Enums$RuleType.EQUALS, 1.618, 3, id("W3_1618_W1"));
  private static FibRule fib3_2618 = new FibRule(Enums$RuleType.EQUALS, 2.618, 2, id("W3_2618_W1"));
  /** Wave 4 against wave 3. */
  private static FibRule fib4_382 = new FibRule(Enums$RuleType.EQUALS, .382, 3, id("W4_382_W3"));
  private static FibRule fib4_236 = new FibRule(Enums$RuleType.EQUALS, .236, 2, id("W4_236_W3"));
  /** Wave 5 against wave 1. */
  private static FibRule fib5_100 = new FibRule(Enums$RuleType.EQUALS, 1, 3, id("W5_100_W1"));
  private static FibRule fib5_618 = new FibRule(Enums$RuleType.EQUALS, .618, 2, id("W5_618_W1"));

  private static final Enums$WaveType[] LEGS = { Enums$WaveType.ONE, Enums$WaveType.TWO, Enums$WaveType.THREE,
      Enums$WaveType.FOUR, Enums$WaveType.FIVE };

  /**
   * The origin and the ends of waves 1 to 5. A null point leaves allPointsSet false; the points
   * given are appended in order, so a null in the middle shifts the later points down one slot.
   */
  public ImpulseFigure(DataContext2 ctx, WavePoint p0, WavePoint p1, WavePoint p2, WavePoint p3, WavePoint p4,
                       WavePoint p5) {
    this(ctx, Enums$Wave.IMPULSE, p0, p1, p2, p3, p4, p5);
  }

  /** A five wave motive of the given type (impulse or diagonal). */
  protected ImpulseFigure(DataContext2 ctx, Enums$Wave type, WavePoint p0, WavePoint p1, WavePoint p2, WavePoint p3,
                          WavePoint p4, WavePoint p5) {
    super(ctx, type);
    addPoints(p0, p1, p2, p3, p4, p5);
  }

  @Override
  protected List createPoints() {
    List<WaveNode> list = new ArrayList<>();
    boolean up = ctx.isUp();
    WaveNode end = getLastWavePoint();
    WavePoint p0 = getOriginPoint();
    if (p0 == null) return list;
    list.add(new WaveNode(Enums$WaveType.ORIGIN_M, p0));
    long dataEnd = ctx.getEndTime2();

    // Wave 1: from the data when given; else it takes the part of the move a 1 = 5, 3 = 1.618
    // impulse gives it (about 0.42 of the whole), toward the fixed end or the extreme seen so far.
    if (getWaveEnd(1) != null) list.add(new WaveNode(Enums$WaveType.ONE, getWaveEnd(1)));
    else {
      float target = end != null ? end.getPrice() : (up ? p0.highestPriceAtLast() : p0.lowestPriceAtLast());
      long endTime = end != null ? end.getTime() : dataEnd;
      float price = p0.getPrice() + (target - p0.getPrice()) * .42f;
      long time = p0.getTime() + (long) ((endTime - p0.getTime()) * .2);
      list.add(new WaveNode(Enums$WaveType.ONE, time, price));
    }
    WaveNode n0 = list.get(0), n1 = list.get(1);
    float r1 = Math.abs(n1.getPrice() - n0.getPrice());
    long t1 = Math.max(1, n1.getTime() - n0.getTime());

    // Each missing end: the guideline ratio of the earlier legs, but never inside prices already
    // traded (then 10% of the distance past the extreme), and one leg's duration after the last
    // end, pushed past the data end when that is earlier.
    addEstimate(list, Enums$WaveType.TWO, 2, !up, r1 * .618f, (long) (t1 * .618), end, 4);
    WaveNode n2 = list.get(2);
    addEstimate(list, Enums$WaveType.THREE, 3, up, r1 * 1.618f, (long) (t1 * 1.618), end, 3);
    WaveNode n3 = list.get(3);
    float r3 = Math.abs(n3.getPrice() - n2.getPrice());
    long t3 = Math.max(1, n3.getTime() - n2.getTime());
    addEstimate(list, Enums$WaveType.FOUR, 4, !up, r3 * .382f, (long) (t3 * .618), end, 2);
    if (getWaveEnd(5) != null) list.add(new WaveNode(Enums$WaveType.FIVE, getWaveEnd(5)));
    else if (end != null) list.add(new WaveNode(Enums$WaveType.FIVE, end.getTime(), end.getPrice()));
    else addEstimate(list, Enums$WaveType.FIVE, 5, up, r1, t1, null, 1);
    return list;
  }

  /**
   * Adds the node ending wave n: the given point, or an estimate range away from the previous
   * node in the direction given. With a fixed end the estimate is kept before it, at most 1/legsLeft
   * of the way from the previous node to the end.
   */
  private void addEstimate(List<WaveNode> list, Enums$WaveType type, int n, boolean rising, float range,
                           long duration, WaveNode end, int legsLeft) {
    if (getWaveEnd(n) != null) {
      list.add(new WaveNode(type, getWaveEnd(n)));
      return;
    }
    WaveNode prev = list.get(list.size() - 1);
    WavePoint prevPoint = getWaveEnd(n - 1);
    float price;
    if (rising) {
      float high = prevPoint != null ? prevPoint.highestPriceAtLast() : prev.getPrice();
      price = prev.getPrice() + range;
      if (price < high) price = high + (high - prev.getPrice()) * .1f;
    }
    else {
      float low = prevPoint != null ? prevPoint.lowestPriceAtLast() : prev.getPrice();
      price = prev.getPrice() - range;
      if (price > low) price = low - (prev.getPrice() - low) * .1f;
    }
    list.add(new WaveNode(type, estimateTime(prev.getTime(), Math.max(1, duration), ctx.getEndTime2(), end, legsLeft), price));
  }

  public WaveModel buildDefinition() {
    List<WaveNode> list = getPoints();
    return new WaveModel(type, at(list, 0), at(list, 1), at(list, 2), at(list, 3), at(list, 4), at(list, 5));
  }

  @Override
  public Enums$Wave[] getAllowedWaves(Enums$WaveType waveType) {
    switch (waveType) {
      case ONE: return new Enums$Wave[] { Enums$Wave.IMPULSE, Enums$Wave.LEADING_DIAGONAL };
      case TWO: return new Enums$Wave[] { Enums$Wave.CORRECTION, Enums$Wave.COMBINATION };
      case THREE: return new Enums$Wave[] { Enums$Wave.IMPULSE };
      case FOUR: return new Enums$Wave[] { Enums$Wave.CORRECTION, Enums$Wave.TRIANGLE, Enums$Wave.COMBINATION };
      case FIVE: return new Enums$Wave[] { Enums$Wave.IMPULSE, Enums$Wave.ENDING_DIAGONAL };
    }
    return null;
  }

  /**
   * Finds the wave inside each leg. A leg with both ends given and more than 5 bars is matched
   * against its allowed waves, keeping the best complete one; the first open leg is matched from
   * its start to the data end, and the legs after it are left empty.
   */
  @Override
  public boolean buildWaves() {
    // Legs 1, 3 and 5 go with the impulse, 2 and 4 against it.
    return buildLegWaves(LEGS, LEGS.length);
  }

  @Override
  public boolean isValid() {
    valid = false;
    boolean up = ctx.isUp();
    float[] p = new float[6];
    int n = Math.min(points.size(), 6);
    for (int i = 0; i < n; i++) p[i] = ((WavePoint) points.get(i)).getPrice();
    if (n < 2) return n == 1;
    // Wave 1 moves with the impulse.
    if (!beyond(p[1], p[0], up)) return false;
    if (n < 3) return true;
    // Wave 2 retraces wave 1 but never past its origin.
    if (!beyond(p[1], p[2], up) || !beyond(p[2], p[0], up)) return false;
    if (n < 4) return true;
    // Wave 3 goes past the end of wave 1.
    if (!beyond(p[3], p[1], up)) return false;
    if (n < 5) return true;
    // Wave 4 retraces wave 3 but never enters the price range of wave 1.
    if (!beyond(p[3], p[4], up) || !beyond(p[4], p[1], up)) return false;
    if (n < 6) return true;
    // Wave 5 moves with the impulse, and wave 3 is never the shortest of 1, 3 and 5.
    if (!beyond(p[5], p[4], up)) return false;
    float r1 = Math.abs(p[1] - p[0]), r3 = Math.abs(p[3] - p[2]), r5 = Math.abs(p[5] - p[4]);
    return !(r3 < r1 && r3 < r5);
  }

  /** True when a is past b in the impulse's direction. */
  protected static boolean beyond(float a, float b, boolean up) {
    return up ? a > b : a < b;
  }

  @Override
  public double calculateScore() {
    return scoreLegs(5, this::scoreLeg);
  }

  /** Scores the ratio of wave n (of range r) to the wave it is measured on. */
  protected double scoreFib(int n, float r) {
    FibRule a = null, b = null;
    double ratio = 0;
    switch (n) {
      case 2: a = fib2_50; b = fib2_618; ratio = r / range(1); break;
      case 3: a = fib3_1618; b = fib3_2618; ratio = r / range(1); break;
      case 4: a = fib4_382; b = fib4_236; ratio = r / range(3); break;
      case 5: a = fib5_100; b = fib5_618; ratio = r / range(1); break;
    }
    if (a == null) return 0;
    return scoreFibRules(ratio, a, b);
  }

  /** Scores wave n: its ratio to the wave it is measured on, how clean its end is and its sub wave. */
  protected double scoreLeg(int n) {
    WavePoint start = getWaveEnd(n - 1), stop = getWaveEnd(n);
    if (start == null || stop == null) return 0;
    float r = range(n);
    if (r == 0) return 0;
    double score = 0;
    score += scoreFib(n, r);

    // Legs 1, 3 and 5 run with the impulse: price should not pass their end inside the leg.
    boolean rising = (n % 2 == 1) == ctx.isUp();
    if (rising) score += scoreRatio(String.valueOf(n), ((stop.highestPriceAt(start) - start.getPrice()) - r) / r);
    else score += scoreRatio(String.valueOf(n), ((start.getPrice() - stop.lowestPriceAt(start)) - r) / r);

    // The end of wave 5 is the end of the data window, not a swing of its own.
    if (n < 5) score += scorePoint(stop, 8, String.valueOf(n));
    int weight = n % 2 == 1 ? 25 : 15;
    score += scoreRatios(LEGS[n - 1], weight, -.5, 1, .5, -.5);
    return score;
  }

  @Override
  public ComponentModel getDefinition() {
    return buildDefinition();
  }
}
