package app.wave2;

import app.drawing.WaveModel;
import app.swing.BarWindowFactory;
import app.swing.DataContext2;
import app.swing.WavePoint;
import app.swing.WaveSearchResult;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.common.Enums$WaveType;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.component.ProgressReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds the Elliott wave that best fits a window of bars. The strongest swing points of the
 * window are combined, in time order and alternating between highs and lows, into the points of
 * the pattern asked for; each combination that keeps the pattern's rules is scored and the best
 * scoring one is returned.
 *
 * A closed window ends where the wave ends: its origin is the window's first bar and its last
 * point the window's last bar. An open window (a leg whose end the data has not reached yet)
 * starts at the origin and its points may stop anywhere; the pattern estimates the rest.
 */
public final class WaveFactory {
  /** Swing points of each side tried: the strongest ones, which a wave's points are made of. */
  private static final int MAX_SWINGS = 8;

  private WaveFactory() {
  }

  /**
   * The swing data of the bars a drawn wave spans: from its origin to its last point, or to the
   * last bar while the wave runs past the data. Null when the wave has no points or lies after the
   * bars.
   */
  public static DataContext2 create(Graph graph, List bars, WaveModel wave) {
    if (graph == null || wave == null || wave.getFirstPoint() == null || wave.getLastPoint() == null) return null;
    ChartSettingsModel bs = graph.getBarSettings();
    if (bs == null) return null;
    return BarWindowFactory.createSegment(graph.getInstrument(), bars, wave.getFirstPoint().getTime(), wave.getLastPoint().getTime(),
        bs.getBarData(), bs.getBarType());
  }

  public static DataContext2 createContext(Graph graph, List bars, WaveModel wave) {
    return create(graph, bars, wave);
  }

  /** The graph's bars between two points of a drawn wave (either may come first). */
  public static DataContext2 createContext(Graph graph, app.wave.WavePoint from, app.wave.WavePoint to) {
    if (graph == null || from == null || to == null) return null;
    ChartSettingsModel bs = graph.getBarSettings();
    if (bs == null) return null;
    long t1 = from.getTimeMillis(), t2 = to.getTimeMillis();
    return BarWindowFactory.createSegment(graph.getInstrument(), graph.getBars(), Math.min(t1, t2), Math.max(t1, t2),
        bs.getBarData(), bs.getBarType());
  }

  /**
   * The best wave of any of the types ending at the window's last bar, without its sub waves (they
   * are decomposed afterwards); progress is advanced by weight when the search is done.
   */
  public static BaseWave matchWave(DataContext2 ctx, BaseWave parent, Enums$WaveType key, ProgressReporter progress,
                                   double weight, Enums$Wave... types) {
    if (progress != null && progress.isCancelled()) return null;
    BaseWave wave = search(ctx, parent, true, false, 1, types);
    if (progress != null) progress.advance(weight);
    return wave;
  }

  /**
   * The best wave of the type as a search result. complete: the window ends where the wave ends,
   * else the wave may still be forming at the window's last bar.
   */
  public static WaveSearchResult searchWave(DataContext2 ctx, BaseWave parent, Enums$WaveType key, Enums$Wave type,
                                            boolean complete) {
    WaveBuilder builder = new WaveBuilder(ctx, parent, key, type, complete, null, 0);
    builder.run();
    return builder.getResult();
  }

  /** The best wave of the type ending at the window's last bar, with its sub waves. */
  public static BaseWave createWave(DataContext2 ctx, Enums$Wave type) {
    return search(ctx, null, true, true, 1, type);
  }

  /** The best wave of the type ending at the window's last bar; decompose builds its sub waves. */
  public static BaseWave createWave(DataContext2 ctx, Enums$Wave type, boolean decompose) {
    return search(ctx, null, true, decompose, 1, type);
  }

  /** The best wave of the type from the window's start, open ended (leg of parent, if given). */
  public static BaseWave createWave(DataContext2 ctx, BaseWave parent, Enums$WaveType key, Enums$Wave type) {
    return search(ctx, parent, false, true, 1, type);
  }

  /** The best open ended wave filling the leg key of parent. */
  public static BaseWave createWaveFor(DataContext2 ctx, BaseWave parent, Enums$WaveType key, Enums$Wave type,
                                       boolean decompose) {
    return search(ctx, parent, false, decompose, 1, type);
  }

  /** The best wave of any of the types ending at the window's last bar, with its sub waves. */
  public static BaseWave create(DataContext2 ctx, Enums$Wave... types) {
    return search(ctx, null, true, true, 1, types);
  }

  /** The best open ended wave of any of the types (for the leg key of parent, if given). */
  public static BaseWave create(DataContext2 ctx, BaseWave parent, Enums$WaveType key, Enums$Wave... types) {
    return search(ctx, parent, false, true, 1, types);
  }

  /**
   * Searches the wave's window again with the tolerance given (key is the leg of its parent the
   * wave fills; the search is the same for every leg). Returns the wave itself unless a better
   * scoring one of the same type is found.
   */
  public static BaseWave create(BaseWave wave, double tolerance, Enums$WaveType key) {
    if (wave == null) return null;
    boolean closed = wave.isLocked();
    BaseWave found = search(wave.getContext(), null, closed, true, tolerance, wave.getType());
    if (found == null || found.getScore() <= wave.getScore()) return wave;
    return found;
  }

  /** The best impulse whose wave 2 is in progress: its last point is the window's last bar. */
  public static BaseWave findSecondWave(DataContext2 ctx, Enums$Wave type) {
    return findWave(ctx, type, 2);
  }

  /** The best wave whose third leg is in progress at the window's last bar. */
  public static BaseWave findThirdWave(DataContext2 ctx, Enums$Wave type) {
    return findWave(ctx, type, 3);
  }

  /** The best wave whose fourth leg is in progress at the window's last bar. */
  public static BaseWave findFourthWave(DataContext2 ctx, Enums$Wave type) {
    return findWave(ctx, type, 4);
  }

  /** The best wave whose fifth leg is in progress at the window's last bar. */
  public static BaseWave findFifthWave(DataContext2 ctx, Enums$Wave type) {
    return findWave(ctx, type, 5);
  }

  /**
   * The best wave of the type whose leg n ends at the window's last bar, the later legs still to
   * come (estimated). Its sub waves are built.
   */
  private static BaseWave findWave(DataContext2 ctx, Enums$Wave type, int n) {
    if (n > legCount(type)) return null;
    return search(ctx, null, true, n, false, true, 1, type);
  }

  private static BaseWave search(DataContext2 ctx, BaseWave parent, boolean closed, boolean decompose, double tolerance, Enums$Wave... types) {
    return search(ctx, parent, closed, 0, closed, decompose, tolerance, types);
  }

  /**
   * stop: the number of points after the origin the last bar ends (0: the whole pattern);
   * fixEnd: the last bar is the wave's end, fixed for its estimates.
   */
  private static BaseWave search(DataContext2 ctx, BaseWave parent, boolean closed, int stop, boolean fixEnd,
                                 boolean decompose, double tolerance, Enums$Wave... types) {
    if (ctx == null || types == null || ctx.getEndIndex() <= ctx.getStartIndex()) return null;
    // A leg is searched with the tolerance its parent wave was scored with.
    if (parent != null) tolerance = parent.tolerance;
    boolean up = ctx.isUp();
    WavePoint origin = new WavePoint(ctx, ctx.getStartIndex(), !up);
    origin.updateSpans();
    WavePoint end = null;
    if (closed) {
      // The leg ending at the last bar runs with the wave when odd, against it when even.
      boolean endUp = stop == 0 || stop % 2 == 1 ? up : !up;
      end = new WavePoint(ctx, ctx.getEndIndex(), endUp);
      end.updateSpans();
    }
    List<WavePoint> withTrend = strongest(ctx.getSwings(up));
    List<WavePoint> against = strongest(ctx.getSwings(!up));
    double[] spanRange = spanRange(withTrend, against);

    List<BaseWave> found = new ArrayList<>();
    for (Enums$Wave type : types) {
      int legs = legCount(type);
      if (legs == 0) continue;
      List<WavePoint> pts = new ArrayList<>();
      pts.add(origin);
      collect(ctx, type, stop == 0 ? legs : stop, pts, withTrend, against, end, fixEnd, tolerance, spanRange, found);
    }
    if (found.isEmpty()) return null;
    Collections.sort(found);
    BaseWave best = found.get(0);
    if (decompose) best.decompose();
    return best;
  }

  /**
   * Adds to pts the next point of the pattern (a with-trend swing for odd legs, an against-trend
   * one for even legs, each after the previous point), scoring the wave at each length it can
   * stop at: a closed window only when the last point is its end, an open one at every length.
   */
  private static void collect(DataContext2 ctx, Enums$Wave type, int legs, List<WavePoint> pts, List<WavePoint> withTrend,
                              List<WavePoint> against, WavePoint end, boolean fixEnd, double tolerance,
                              double[] spanRange, List<BaseWave> found) {
    int leg = pts.size();
    WavePoint prev = pts.get(pts.size() - 1);
    if (end != null && leg == legs) {
      pts.add(end);
      score(ctx, type, pts, fixEnd ? end : null, tolerance, spanRange, found);
      pts.remove(pts.size() - 1);
      return;
    }
    if (leg > legs) return;
    List<WavePoint> side = leg % 2 == 1 ? withTrend : against;
    for (WavePoint p : side) {
      if (p.getBarIndex() <= prev.getBarIndex()) continue;
      if (end != null && p.getBarIndex() >= end.getBarIndex()) continue;
      pts.add(p);
      if (end == null) score(ctx, type, pts, null, tolerance, spanRange, found);
      collect(ctx, type, legs, pts, withTrend, against, end, fixEnd, tolerance, spanRange, found);
      pts.remove(pts.size() - 1);
    }
  }

  private static void score(DataContext2 ctx, Enums$Wave type, List<WavePoint> pts, WavePoint end,
                            double tolerance, double[] spanRange, List<BaseWave> found) {
    int legs = legCount(type);
    WavePoint[] p = new WavePoint[legs + 1];
    for (int i = 0; i < pts.size() && i <= legs; i++) p[i] = pts.get(i);
    BaseWave w = pattern(ctx, type, p);
    if (w == null) return;
    w.tolerance = tolerance;
    if (end != null) w.setEndPoint(end);
    w.valid = w.isValid();
    if (!w.valid) return;
    w.setLowPrice(spanRange[0]);
    w.setHighPrice(spanRange[1]);
    w.recalculate();
    found.add(w);
  }

  /** Points after the origin of each pattern the factory builds; 0 for a type it has none for. */
  private static int legCount(Enums$Wave type) {
    switch (type) {
      case IMPULSE: return 5;
      case LEADING_DIAGONAL: return 5;
      case ENDING_DIAGONAL: return 5;
      case TRIANGLE: return 5;
      case CORRECTION: return 3;
      case COMBINATION: return 3;
    }
    return 0;
  }

  private static BaseWave pattern(DataContext2 ctx, Enums$Wave type, WavePoint[] p) {
    switch (type) {
      case IMPULSE: return new ImpulseFigure(ctx, p[0], p[1], p[2], p[3], p[4], p[5]);
      case LEADING_DIAGONAL:
      case ENDING_DIAGONAL: return new WaveDrawing(ctx, type, p[0], p[1], p[2], p[3], p[4], p[5]);
      case TRIANGLE: return new TriangleResult(ctx, p[0], p[1], p[2], p[3], p[4], p[5]);
      case CORRECTION: return new CorrectionWave(ctx, p[0], p[1], p[2], p[3]);
      case COMBINATION: return new CombinationWave(ctx, p[0], p[1], p[2], p[3]);
    }
    return null;
  }

  /** The strongest swings of a side, in time order. */
  private static List<WavePoint> strongest(List swings) {
    List<WavePoint> list = new ArrayList<>();
    if (CommonUtil.isEmpty(swings)) return list;
    // The context gives its swings strongest first.
    for (int i = 0; i < swings.size() && i < MAX_SWINGS; i++) list.add((WavePoint) swings.get(i));
    Collections.sort(list, WavePoint.timeComparator);
    return list;
  }

  /** The smallest and largest swing span of the points tried, what point strength is scored in. */
  private static double[] spanRange(List<WavePoint> a, List<WavePoint> b) {
    double min = Double.MAX_VALUE, max = 0;
    for (List<WavePoint> list : List.of(a, b)) {
      for (WavePoint p : list) {
        min = Math.min(min, p.getMinSpan());
        max = Math.max(max, p.getMinSpan());
      }
    }
    if (min > max) min = max;
    return new double[] { min, max };
  }
}
