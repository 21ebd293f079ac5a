package harmonic2;

import app.swing.DataContext2;
import app.swing.WavePoint;

import com.melsanex.platform.common.Enums$HarmonicPattern;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import patternmatch.PatternMatch;

/**
 * Looks for one harmonic pattern type in a window of bars. The pivots are the strongest swing
 * highs and lows of the window, in time order and alternating; every run of alternating pivots in
 * which each leg runs from the highest high to the lowest low between its ends (or the other way)
 * is scored against the Fibonacci ratios of the pattern. run() keeps the best scoring run
 * (getResult). A complete window ends on the pattern's final point; with complete false the window
 * is still open, so the last extreme of the window may serve as the final point.
 */
public class PatternMatcher {
  /** How far (as a share of the target) a ratio may miss its range and still count */
  private static final double TOLERANCE = 0.15;
  /** How many of the strongest swing highs and lows are used as pivots */
  private static final int MAX_SWINGS = 15;

  public PatternMatcher(DataContext2 window, Enums$HarmonicPattern pattern, boolean complete) {
    this.window = window;
    this.pattern = pattern;
    this.complete = complete;
    this.rules = rulesFor(pattern);
    this.pointCount = pattern == Enums$HarmonicPattern.FIVE_O ? 6 : pattern.isXABCD() ? 5 : 4;
  }

  public Enums$HarmonicPattern getPattern() { return pattern; }

  /** Only runs ending on one of the last depth pivots of the window are scored (0: any) */
  public void setDepth(int depth) { this.depth = depth; }

  /** The best match found by run, or null */
  public PatternMatch getResult() { return result; }

  public void run() {
    result = null;
    if (rules == null || window == null) return;
    List<WavePoint> pivots = findPivots();
    if (pivots.size() < pointCount) return;
    // Which pivot pairs make a clean leg is worked out once, as the search asks for each pair many
    // times.
    int n = pivots.size();
    legs = new boolean[n][n];
    for (int i = 0; i < n; i++)
      for (int j = i + 1; j < n; j++)
        legs[i][j] = pivots.get(i).isUseHigh() != pivots.get(j).isUseHigh() && isLeg(pivots.get(i), pivots.get(j));
    search(pivots, new ArrayList<>(), new ArrayList<>(), 0);
  }

  // ---------------------------------------------------------------------------------------------

  private void search(List<WavePoint> pivots, List<WavePoint> chosen, List<Integer> indexes, int from) {
    if (chosen.size() == pointCount) {
      if (depth > 0 && pivots.indexOf(chosen.get(chosen.size() - 1)) < pivots.size() - depth) return;
      evaluate(chosen);
      return;
    }
    for (int i = from; i < pivots.size(); i++) {
      WavePoint p = pivots.get(i);
      if (!indexes.isEmpty() && !legs[indexes.get(indexes.size() - 1)][i]) continue;
      // Too few pivots left to finish the run
      if (pivots.size() - i < pointCount - chosen.size()) return;
      chosen.add(p);
      indexes.add(i);
      if (fitsSoFar(chosen)) search(pivots, chosen, indexes, i + 1);
      chosen.remove(chosen.size() - 1);
      indexes.remove(indexes.size() - 1);
    }
  }

  /** True when every rule whose points are placed still counts */
  private boolean fitsSoFar(List<WavePoint> chosen) {
    for (double[] rule : rules) {
      if (maxIndex(rule) >= chosen.size()) continue;
      if (ruleScore(rule, chosen) <= 0) return false;
    }
    return true;
  }

  private void evaluate(List<WavePoint> chosen) {
    double sum = 0;
    for (double[] rule : rules) {
      double s = ruleScore(rule, chosen);
      if (s <= 0) return;
      sum += s;
    }
    double score = 100.0 * sum / rules.length;
    // Ties keep the earlier match.
    if (result != null && score <= result.getScore()) return;
    result = new PatternMatch(pattern, chosen, score, biasAfter(chosen.get(chosen.size() - 1)));
  }

  /** 1 when price turned back after D without passing it, -1 when it went on beyond D, 0 with no bars after D */
  private int biasAfter(WavePoint d) {
    int end = window.getEndIndex();
    int idx = d.getBarIndex();
    if (idx >= end) return 0;
    for (int i = idx + 1; i <= end; i++) {
      if (d.isUseHigh() ? window.getHigh(i) > d.getPrice() : window.getLow(i) < d.getPrice()) return -1;
    }
    return 1;
  }

  /** True when a is the extreme at one end and b the opposite extreme at the other, over the bars from a to b */
  private boolean isLeg(WavePoint a, WavePoint b) {
    int i1 = a.getBarIndex(), i2 = b.getBarIndex();
    if (i2 <= i1) return false;
    WavePoint high = a.isUseHigh() ? a : b;
    WavePoint low = a.isUseHigh() ? b : a;
    if (high.getPrice() <= low.getPrice()) return false;
    for (int i = i1; i <= i2; i++) {
      if (window.getHigh(i) > high.getPrice()) return false;
      if (window.getLow(i) < low.getPrice()) return false;
    }
    return true;
  }

  /**
   * The strongest swing highs and lows, in time order, with runs of the same kind reduced to their
   * extreme so highs and lows alternate. A complete window adds its last bar (the swings leave it
   * out), an open one its last extreme after the last pivot.
   */
  private List<WavePoint> findPivots() {
    List<WavePoint> all = new ArrayList<>();
    addStrongest(all, window.getUpSwings());
    addStrongest(all, window.getDownSwings());
    all.sort(Comparator.comparingInt(WavePoint::getBarIndex));

    // The first bar of the window can start the pattern.
    int start = window.getStartIndex();
    if (!all.isEmpty() && all.get(0).getBarIndex() > start) {
      all.add(0, new WavePoint(window, start, !all.get(0).isUseHigh()));
    }

    List<WavePoint> pivots = new ArrayList<>();
    for (WavePoint p : all) {
      if (!pivots.isEmpty()) {
        WavePoint last = pivots.get(pivots.size() - 1);
        if (last.getBarIndex() == p.getBarIndex()) continue;
        if (last.isUseHigh() == p.isUseHigh()) {
          boolean better = p.isUseHigh() ? p.getPrice() > last.getPrice() : p.getPrice() < last.getPrice();
          if (better) pivots.set(pivots.size() - 1, p);
          continue;
        }
      }
      pivots.add(p);
    }

    if (!pivots.isEmpty()) {
      WavePoint last = pivots.get(pivots.size() - 1);
      int end = window.getEndIndex();
      if (last.getBarIndex() < end) {
        boolean high = !last.isUseHigh();
        int idx = complete ? end : high ? window.indexOfHighest(last.getBarIndex() + 1) : window.indexOfLowest(last.getBarIndex() + 1);
        pivots.add(new WavePoint(window, idx, high));
      }
    }
    return pivots;
  }

  private static void addStrongest(List<WavePoint> into, List swings) {
    if (swings == null) return;
    int n = 0;
    // The swings come sorted by span, the strongest first.
    for (Object o : swings) {
      if (n++ >= MAX_SWINGS) break;
      into.add((WavePoint) o);
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Rules: {i, j, k, l, low, high} compares |P[j]-P[i]| / |P[l]-P[k]| with the range [low, high].

  private static double ruleScore(double[] rule, List<WavePoint> pts) {
    double num = Math.abs(pts.get((int) rule[1]).getPrice() - pts.get((int) rule[0]).getPrice());
    double den = Math.abs(pts.get((int) rule[3]).getPrice() - pts.get((int) rule[2]).getPrice());
    if (den == 0) return 0;
    double ratio = num / den;
    double lo = rule[4], hi = rule[5];
    if (ratio >= lo && ratio <= hi) return 1;
    double miss = ratio < lo ? lo - ratio : ratio - hi;
    double target = (lo + hi) / 2.0;
    return Math.max(0, 1 - miss / (TOLERANCE * target));
  }

  private static int maxIndex(double[] rule) {
    return (int) Math.max(Math.max(rule[0], rule[1]), Math.max(rule[2], rule[3]));
  }

  private static double[] r(int i, int j, int k, int l, double lo, double hi) {
    return new double[] { i, j, k, l, lo, hi };
  }

  /** The leg ratios of each pattern, with the points numbered in order (X=0, A=1, B=2, C=3, D=4) */
  private static double[][] rulesFor(Enums$HarmonicPattern pattern) {
    switch (pattern) {
      case GARTLEY:
        return new double[][] { r(1, 2, 0, 1, 0.618, 0.618), r(2, 3, 1, 2, 0.382, 0.886), r(3, 4, 2, 3, 1.27, 1.618), r(1, 4, 0, 1, 0.786, 0.786) };
      case BAT:
        return new double[][] { r(1, 2, 0, 1, 0.382, 0.5), r(2, 3, 1, 2, 0.382, 0.886), r(3, 4, 2, 3, 1.618, 2.618), r(1, 4, 0, 1, 0.886, 0.886) };
      case ALT_BAT:
        return new double[][] { r(1, 2, 0, 1, 0.3, 0.382), r(2, 3, 1, 2, 0.382, 0.886), r(3, 4, 2, 3, 2.0, 3.618), r(1, 4, 0, 1, 1.13, 1.13) };
      case CRAB:
        return new double[][] { r(1, 2, 0, 1, 0.382, 0.618), r(2, 3, 1, 2, 0.382, 0.886), r(3, 4, 2, 3, 2.24, 3.618), r(1, 4, 0, 1, 1.618, 1.618) };
      case DEEP_CRAB:
        return new double[][] { r(1, 2, 0, 1, 0.886, 0.886), r(2, 3, 1, 2, 0.382, 0.886), r(3, 4, 2, 3, 2.618, 3.618), r(1, 4, 0, 1, 1.618, 1.618) };
      case BUTTERFLY:
        return new double[][] { r(1, 2, 0, 1, 0.786, 0.786), r(2, 3, 1, 2, 0.382, 0.886), r(3, 4, 2, 3, 1.618, 2.618), r(1, 4, 0, 1, 1.27, 1.618) };
      case SHARK:
        return new double[][] { r(2, 3, 1, 2, 1.13, 1.618), r(3, 4, 2, 3, 1.618, 2.24), r(1, 4, 0, 1, 0.886, 1.13) };
      case CYPHER:
        // C extends beyond A (measured from X) and D retraces 0.786 of X-C.
        return new double[][] { r(1, 2, 0, 1, 0.382, 0.618), r(0, 3, 0, 1, 1.272, 1.414), r(3, 4, 0, 3, 0.786, 0.786) };
      case ABCD:
        // A=0, B=1, C=2, D=3
        return new double[][] { r(1, 2, 0, 1, 0.618, 0.786), r(2, 3, 1, 2, 1.27, 1.618) };
      case ALT_ABCD:
        // CD measured against AB
        return new double[][] { r(1, 2, 0, 1, 0.382, 0.886), r(2, 3, 0, 1, 1.0, 1.618) };
      case FIVE_O:
        // 0=0, X=1, A=2, B=3, C=4, D=5
        return new double[][] { r(2, 3, 1, 2, 1.13, 1.618), r(3, 4, 2, 3, 1.618, 2.24), r(4, 5, 3, 4, 0.5, 0.5) };
      default:
        return null;
    }
  }

  private final DataContext2 window;
  private final Enums$HarmonicPattern pattern;
  private final boolean complete;
  private final double[][] rules;
  private final int pointCount;
  private int depth;
  private boolean[][] legs;
  private PatternMatch result;
}
