package scanner;

import app.swing.DataContext2;

import com.melsanex.platform.common.Enums$HarmonicPattern;

import harmonic2.PatternMatcher;

import patternmatch.PatternMatch;

/**
 * Scans a window of bars for a harmonic pattern type (see PatternMatcher).
 */
public class HarmonicScanner {
  private HarmonicScanner() {}

  /** The best pattern of the type in the completed window, or null */
  public static HarmonicMatch scan(DataContext2 ctx, Enums$HarmonicPattern pattern) {
    return run(new PatternMatcher(ctx, pattern, true));
  }

  /**
   * The best pattern of the type in a window still open at its end, ending on one of its last
   * depth pivots (the last extreme of the window counts as one), or null.
   */
  public static HarmonicMatch scanDepth(DataContext2 ctx, Enums$HarmonicPattern pattern, int depth) {
    PatternMatcher matcher = new PatternMatcher(ctx, pattern, false);
    matcher.setDepth(depth);
    return run(matcher);
  }

  private static HarmonicMatch run(PatternMatcher matcher) {
    if (matcher.getPattern() == null) return null;
    matcher.run();
    PatternMatch m = matcher.getResult();
    return m == null ? null : new HarmonicMatch(m);
  }
}
