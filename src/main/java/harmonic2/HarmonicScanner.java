package harmonic2;

import app.drawing.Harmonic;
import app.swing.DataContext2;
import app.swing.WavePoint;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.common.Enums$HarmonicScanPattern;
import com.melsanex.platform.ui.draw.LinkedPosition;

import patternmatch.PatternMatch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Scans a window of bars for the harmonic patterns a scan asks for (one type, or every XABCD
 * type): the best fitting run of swing pivots of each type (see PatternMatcher), best rated first.
 */
public class HarmonicScanner {
  private HarmonicScanner() {}

  public static List<HarmonicPattern> scan(DataContext2 ctx, Enums$HarmonicScanPattern scan) {
    List<HarmonicPattern> list = new ArrayList<>();
    if (ctx == null || scan == null) return list;
    List<Enums$HarmonicPattern> types = new ArrayList<>();
    if (scan == Enums$HarmonicScanPattern.XABCD) {
      for (Enums$HarmonicPattern p : Enums$HarmonicPattern.values()) if (p.isXABCD()) types.add(p);
    }
    else if (scan.getPattern() != null) types.add(scan.getPattern());

    for (Enums$HarmonicPattern type : types) {
      PatternMatcher matcher = new PatternMatcher(ctx, type, true);
      if (matcher.getPattern() == null) continue;
      matcher.run();
      PatternMatch m = matcher.getResult();
      if (m != null) list.add(new FoundPattern(ctx, m));
    }
    Collections.sort(list);
    return list;
  }

  /** A pattern found by the matcher: its pivots, scored from 0 to 1 (the matcher's score out of 100). */
  private static class FoundPattern extends HarmonicPattern {
    FoundPattern(DataContext2 ctx, PatternMatch m) {
      super(ctx, m.getPattern());
      points = new ArrayList<>(m.getPoints());
      allPointsSet = true;
      valid = true;
      maxScore = 1;
      setScore(m.getScore() / 100);
    }

    @Override
    protected double computeScore() {
      return getScore();
    }

    /** The positions of the pivots, in pattern order. */
    @Override
    public List getPoints() {
      List<LinkedPosition> list = new ArrayList<>();
      for (Object p : points) list.add(((WavePoint)p).toPoint());
      return list;
    }

    @Override
    public Harmonic createPattern() {
      List<LinkedPosition> p = getPoints();
      switch (p.size()) {
        case 4: return new Harmonic(pattern, p.get(0), p.get(1), p.get(2), p.get(3));
        case 5: return new Harmonic(pattern, p.get(0), p.get(1), p.get(2), p.get(3), p.get(4));
        case 6: return new Harmonic(pattern, p.get(0), p.get(1), p.get(2), p.get(3), p.get(4), p.get(5));
        default: return null;
      }
    }
  }
}
