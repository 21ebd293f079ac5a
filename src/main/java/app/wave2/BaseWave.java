package app.wave2;

import app.drawing.ComponentModel;
import app.swing.DataContext2;
import app.swing.FibRule;
import app.swing.WavePoint;
import app.swing.WaveSearchResult;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MathUtil;
import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.common.Enums$WaveType;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntToDoubleFunction;

/**
 * An Elliott wave found in (or fitted to) a window of bars. The swing points the wave was given
 * are kept in {@code points} (the origin first); {@link #createPoints()} turns them into the
 * labelled nodes of the pattern, estimating the ones the data has not reached yet. Each leg of the
 * wave may hold the wave found inside it (its sub wave), keyed by the leg's label, so a wave is
 * the root of a tree of waves of lower degree.
 *
 * The score of a wave is built by {@link #calculateScore()} from the Fibonacci ratios between its
 * legs, the strength of its swing points and the scores of its sub waves; {@link #getScore()}
 * gives it normalized to 0..1.
 */
public abstract class BaseWave extends WaveSearchResult {
  /** A leg needs more bars than this to hold a sub wave of its own. */
  protected static final int MIN_DECOMPOSE_SPAN = 5;
  /** A leg this many times longer than every other leg of its wave makes the wave extended. */
  protected static final double EXTENSION_RATIO = 1.618;

  protected DataContext2 ctx;
  protected Enums$Wave type;
  /** True when every point of the pattern was given (nothing left to estimate). */
  protected boolean allPointsSet;
  protected boolean valid;

  protected double totalScore;
  protected double timeScore;
  protected double priceScore;
  protected double fibScore;
  /** Scales the bands the Fibonacci rules score in (see FibRule.score). */
  protected double tolerance = 1;

  /** The sub wave of each leg, in leg order. A null value is a leg where no wave was found. */
  protected Map<Enums$WaveType, BaseWave> waves = new LinkedHashMap<>();

  private List<WaveNode> nodes;
  private double lowPrice;
  private double highPrice;
  private WavePoint endPoint;
  private BaseWave parent;
  private Enums$WaveType key;

  protected BaseWave(DataContext2 ctx, Enums$Wave type) {
    super(ctx);
    this.ctx = ctx;
    this.type = type;
  }

  /** The labelled nodes of the pattern, given points first and then the estimated ones. */
  protected abstract List<WaveNode> createPoints();

  /** The wave types each leg of this pattern may hold. */
  public abstract Enums$Wave[] getAllowedWaves(Enums$WaveType waveType);

  /** Finds the sub wave of each leg; false when none was found. */
  public abstract boolean buildWaves();

  /** Checks the pattern's price rules for the points given so far. */
  public abstract boolean isValid();

  /** The raw score of the pattern; also sums the rule weights into ratioScore. */
  public abstract double calculateScore();

  /** The chart model (a WaveModel) that draws this wave. */
  public abstract ComponentModel getDefinition();

  public Enums$Wave getType() {
    return type;
  }

  public DataContext2 getContext() {
    return ctx;
  }

  @Override
  protected double computeScore() {
    maxScore = 0;
    swingScore = 0;
    overlapScore = 0;
    double score = calculateScore();
    // ratioScore holds the weights of the ratio rules tried, which is what they could score.
    maxScore += ratioScore;
    totalScore = score;
    return score;
  }

  /** The score normalized to 0..1 (see getNormalizedScore). */
  @Override
  public double getScore() {
    return getNormalizedScore();
  }

  public double getTotalScore() {
    return totalScore;
  }

  public boolean isComplete() {
    return allPointsSet && valid;
  }

  @Override
  public List<WaveNode> getPoints() {
    if (nodes == null) nodes = createPoints();
    return nodes;
  }

  /** The swing points the wave was given, origin first. */
  public List<WavePoint> getBarPoints() {
    return (List<WavePoint>) points;
  }

  /**
   * Moves the wave onto a new window of the same bars (e.g. once new bars came in): its swing
   * points are bound to the window and each sub wave to the part of it between its own first and
   * last points. The nodes are placed again when next read.
   */
  public void bindTo(DataContext2 window) {
    if (window == null) return;
    ctx = window;
    segment = window;
    if (points != null) {
      List<WavePoint> rebound = new ArrayList<>();
      for (Object p : points) rebound.add(p == null ? null : new WavePoint((WavePoint)p, window));
      points = rebound;
    }
    if (endPoint != null) endPoint = new WavePoint(endPoint, window);
    nodes = null;
    for (BaseWave w : waves.values()) {
      if (w == null) continue;
      List<WavePoint> sp = w.getBarPoints();
      if (CommonUtil.isEmpty(sp)) w.bindTo(window);
      else w.bindTo(new DataContext2(window, sp.get(0), sp.get(sp.size() - 1)));
    }
  }

  /** Places the nodes again from the given points and the data seen now. */
  public void refreshPoints() {
    nodes = createPoints();
  }

  /**
   * Fixes the nodes for drawing: the last node the data has reached is marked last, so the
   * estimated nodes after it are left out.
   */
  public void finish() {
    refreshPoints();
    if (nodes == null) return;
    WaveNode last = null;
    for (WaveNode n : nodes) {
      n.setLast(false);
      if (!n.isEstimated()) last = n;
    }
    if (last != null) last.setLast(true);
  }

  /** Finishes this wave and every wave below it, before their models are built. */
  public void prepare() {
    finish();
    for (BaseWave w : getSubWaves()) w.prepare();
  }

  public WavePoint getOriginPoint() {
    if (CommonUtil.isEmpty(points)) return null;
    return (WavePoint) points.get(0);
  }

  public WavePoint getStartPoint() {
    return getOriginPoint();
  }

  /** The point the wave must end at, when a parent leg fixes it; else the last point given. */
  public WavePoint getEndPoint() {
    if (endPoint != null) return endPoint;
    return getLastPoint();
  }

  public void setEndPoint(WavePoint endPoint) {
    this.endPoint = endPoint;
    nodes = null;
  }

  /**
   * The fixed end of the wave as a node, or null when the end is open. The points not given are
   * estimated between the last given one and this end.
   */
  public WaveNode getLastWavePoint() {
    if (endPoint == null) return null;
    return new WaveNode(null, endPoint);
  }

  /** Appends the points given in order; a null point leaves allPointsSet false. */
  protected void addPoints(WavePoint... given) {
    allPointsSet = true;
    for (WavePoint p : given) {
      if (p != null) points.add(p);
      else allPointsSet = false;
    }
  }

  /** The point ending leg n (0 is the origin), or null when not given. */
  public WavePoint getWaveEnd(int n) {
    if (points.size() > n) return (WavePoint) points.get(n);
    return null;
  }

  /** The price range of leg n, between the given points ending legs n - 1 and n. */
  protected float range(int n) {
    return Math.abs(getWaveEnd(n).getPrice() - getWaveEnd(n - 1).getPrice());
  }

  /** The chart position of node i, null past the last node. */
  protected static LinkedPosition at(List<WaveNode> list, int i) {
    return i < list.size() ? list.get(i).getIndex() : null;
  }

  /**
   * The time of an estimated node: duration after the previous node, pushed past the data end
   * when that is earlier. With a fixed end the node is kept before it, at most 1/legsLeft of the
   * way from the previous node (or the data end, if later) to the end.
   */
  protected static long estimateTime(long prevTime, long duration, long dataEnd, WaveNode end, int legsLeft) {
    long time = prevTime + duration;
    if (time <= dataEnd) time = dataEnd + (long) (duration * .25);
    if (end != null) {
      long from = Math.max(prevTime, dataEnd);
      long cap = from + (end.getTime() - from) / legsLeft;
      if (time > cap) time = cap;
    }
    return time;
  }

  // ---- sub waves ----

  /** Sets the sub wave of a leg; a null wave marks a leg where no wave was found. */
  public void addWave(Enums$WaveType leg, BaseWave w) {
    waves.put(leg, w);
    if (w != null) {
      w.parent = this;
      w.key = leg;
    }
  }

  public Map<Enums$WaveType, BaseWave> getChildMap() {
    return waves;
  }

  /** The sub waves found, in leg order. */
  public List<BaseWave> getSubWaves() {
    List<BaseWave> list = new ArrayList<>();
    for (BaseWave w : waves.values()) {
      if (w != null) list.add(w);
    }
    return list;
  }

  public List<BaseWave> getChildWaves() {
    return getSubWaves();
  }

  public BaseWave getParent() {
    return parent;
  }

  /** The leg of the parent wave this wave fills, or null for a top wave. */
  public Enums$WaveType getKey() {
    return key;
  }

  /** The tolerance the wave's ratios were scored with. */
  public double getRatio() {
    return tolerance;
  }

  /** Levels of waves in the tree below and including this one. */
  public int getDepth() {
    int depth = 0;
    for (BaseWave w : getSubWaves()) depth = Math.max(depth, w.getDepth());
    return depth + 1;
  }

  /**
   * Finds the wave inside each of the first count legs: a leg with both ends given and more than
   * MIN_DECOMPOSE_SPAN bars is matched against its allowed waves; the first open leg is matched
   * from its start to the data end (legs 1, 3, ... with the wave, 2, 4, ... against it), and the
   * legs after it are left empty.
   */
  protected boolean buildLegWaves(Enums$WaveType[] legs, int count) {
    waves.clear();
    for (int i = 0; i < count; i++) {
      WavePoint start = getWaveEnd(i);
      if (start == null) break;
      WavePoint stop = getWaveEnd(i + 1);
      Enums$Wave[] allowed = getAllowedWaves(legs[i]);
      if (stop == null) {
        boolean legUp = (i % 2 == 0) == ctx.isUp();
        DataContext2 wctx = new DataContext2(ctx, start, legUp);
        addWave(legs[i], best(wctx, allowed, legs[i], true));
        break;
      }
      DataContext2 wctx = new DataContext2(ctx, start, stop);
      if (wctx.getSpan() > MIN_DECOMPOSE_SPAN) addWave(legs[i], best(wctx, allowed, legs[i], false));
    }
    return !waves.isEmpty();
  }

  /** The best wave of the allowed types in the leg's window, complete ones first, then by score. */
  protected BaseWave best(DataContext2 wctx, Enums$Wave[] allowed, Enums$WaveType leg, boolean open) {
    BaseWave best = null;
    for (Enums$Wave type : allowed) {
      BaseWave w = open ? WaveFactory.createWaveFor(wctx, this, leg, type, false) : WaveFactory.createWave(wctx, type, false);
      if (w == null) continue;
      if (best == null || (w.isComplete() && !best.isComplete()) ||
          (w.isComplete() == best.isComplete() && w.getScore() > best.getScore())) best = w;
    }
    return best;
  }

  /**
   * Finds the sub waves of the legs and scores the wave again with them. Returns true when any
   * sub wave was found.
   */
  public boolean decompose() {
    if (!isDecomposable()) return false;
    boolean found = buildWaves();
    recalculate();
    return found;
  }

  /** A wave spanning enough bars can be split into sub waves. */
  public boolean isDecomposable() {
    return ctx != null && ctx.getSpan() > MIN_DECOMPOSE_SPAN;
  }

  /** A wave whose end a parent leg fixes can no longer move. */
  public boolean isLocked() {
    return endPoint != null && allPointsSet;
  }

  public boolean canRefine() {
    return !isLocked() && isDecomposable();
  }

  /**
   * True when one leg is at least EXTENSION_RATIO times as long in price as every other leg (an
   * extended wave).
   */
  public boolean isExtended() {
    List list = getPoints();
    if (list == null || list.size() < 3) return false;
    double longest = 0, second = 0;
    for (int i = 1; i < list.size(); i++) {
      double leg = Math.abs(((WaveNode) list.get(i)).getPrice() - ((WaveNode) list.get(i - 1)).getPrice());
      if (leg > longest) {
        second = longest;
        longest = leg;
      }
      else if (leg > second) second = leg;
    }
    return second > 0 && longest >= second * EXTENSION_RATIO;
  }

  /** The wave types the leg may hold other than the one it holds now. */
  public Enums$Wave[] findAlternative(Enums$WaveType leg) {
    Enums$Wave[] allowed = getAllowedWaves(leg);
    if (allowed == null) return null;
    BaseWave current = waves.get(leg);
    List<Enums$Wave> list = new ArrayList<>();
    for (Enums$Wave w : allowed) {
      if (current == null || w != current.getType()) list.add(w);
    }
    if (list.isEmpty()) return null;
    return list.toArray(new Enums$Wave[list.size()]);
  }

  /** Puts another wave in a leg and scores this wave again. */
  public void setAlternative(Enums$WaveType leg, BaseWave w) {
    addWave(leg, w);
    recalculate();
  }

  public ComponentModel getModel() {
    return getDefinition();
  }

  @Override
  public ComponentModel createRenderer() {
    return getDefinition();
  }

  // ---- scoring ----

  /** The smallest swing span of the data, what a point's strength is scored from. */
  public void setLowPrice(double low) {
    lowPrice = low;
    setPriceLow(low);
  }

  /** The largest swing span of the data, what a point scores full strength at. */
  public void setHighPrice(double high) {
    highPrice = high;
    setPriceHigh(high);
  }

  /** Passes the swing span range down to every sub wave, which score their points in it. */
  public void updateBounds() {
    for (BaseWave w : getSubWaves()) {
      w.setLowPrice(lowPrice);
      w.setHighPrice(highPrice);
      w.updateBounds();
    }
  }

  /** Scores the sub waves again, lowest first, and then this wave. */
  public void refresh() {
    for (BaseWave w : getSubWaves()) w.refresh();
    recalculate();
  }

  /**
   * Clears the scores and scores legs 1 to count in turn with scoreLeg; at the first leg not
   * given it adds the span score of the last leg given and stops.
   */
  protected double scoreLegs(int count, IntToDoubleFunction scoreLeg) {
    totalScore = 0;
    timeScore = 0;
    priceScore = 0;
    fibScore = 0;
    ratioScore = 0;

    double score = scoreLeg.applyAsDouble(1);
    for (int i = 2; i <= count; i++) {
      if (getWaveEnd(i) == null) return score + scoreSpan(getWaveEnd(i - 2), getWaveEnd(i - 1));
      score += scoreLeg.applyAsDouble(i);
    }
    return score;
  }

  /**
   * Scores the ratio on each rule; the rules' weights are added to ratioScore (what they could
   * score) and the score to fibScore.
   */
  protected double scoreFibRules(double ratio, FibRule... rules) {
    double f = 0;
    double[] weights = new double[rules.length];
    for (int i = 0; i < rules.length; i++) {
      f += rules[i].score(ratio, tolerance);
      weights[i] = rules[i].getWeight();
    }
    ratioScore += MathUtil.sum(weights);
    fibScore += f;
    return f;
  }

  /** The strength of the wave's swing points; below 0 when they are weaker than the data's. */
  public double getStrength() {
    return swingScore;
  }

  /**
   * Scores how far price went past a leg's end inside the leg, as a fraction of the leg (0 when
   * the leg ends on its extreme). Any overshoot costs, 10 points per whole leg.
   */
  protected double scoreRatio(String label, float overshoot) {
    return scoreStrict(label, overshoot);
  }

  /** Scores the strength of a swing point (see scoreStrength). */
  protected double scorePoint(WavePoint point, int strength, String label) {
    return scoreStrength(point, strength, label);
  }

  /**
   * Scores the open last leg of a partial wave: a leg of a few bars ending on a weak swing is
   * likely to be extended by the data still to come. Scores up to 10 as the end point's swing
   * span reaches the leg's length in bars.
   */
  protected double scoreSpan(WavePoint from, WavePoint to) {
    if (from == null || to == null) return 0;
    int bars = Math.abs(to.getBarIndex() - from.getBarIndex());
    if (bars <= 0) return 0;
    double s = Math.min(1d, to.getMinSpan() / (double) bars) * 10;
    maxScore += 10;
    swingScore += s;
    if (Globals.enabled) notes.add("SPAN " + bars + " bars, swing " + to.getMinSpan() + ": " + CommonUtil.round(s, 2));
    return s;
  }

  /**
   * Scores the sub wave of a leg, out of weight. The sub wave's normalized score n is mapped to
   * weight * (n - mu) / (max - mu), so mu scores nothing and max scores the full weight, never
   * below weight * sigma. A leg searched with no wave found costs weight * wc; a leg too short to
   * be searched scores nothing and adds nothing to the maximum.
   */
  protected double scoreRatios(Enums$WaveType leg, int weight, double wc, double max, double mu, double sigma) {
    if (!waves.containsKey(leg)) return 0;
    maxScore += weight * max;
    BaseWave w = waves.get(leg);
    double s;
    if (w == null) s = weight * wc;
    else {
      double n = w.getNormalizedScore();
      double range = max - mu;
      double r = range == 0 ? 0 : (n - mu) / range;
      if (r > max) r = max;
      if (r < sigma) r = sigma;
      s = weight * r;
    }
    if (Globals.enabled) notes.add("WAVE " + leg + ": " + CommonUtil.round(s, 2));
    return s;
  }

  protected double scoreRatios(Enums$WaveType leg, int weight, double wc, int max, double mu, double sigma) {
    return scoreRatios(leg, weight, wc, (double) max, mu, sigma);
  }

  @Override
  public String toString() {
    return type + " " + getPoints() + " score: " + CommonUtil.round(getNormalizedScore(), 3);
  }
}
