package scanner;

import harmonic.HarmonicPatternDrawing2;

import com.melsanex.platform.ui.draw.Graph;

import patternmatch.PatternMatch;

/**
 * A harmonic pattern the scanner found, as the harmonic tools place it on a chart.
 */
public class HarmonicMatch {
  public HarmonicMatch(PatternMatch match) {
    this.match = match;
  }

  public PatternMatch getMatch() { return match; }

  public double getScore() { return match.getScore(); }

  /** The drawing of the pattern on the graph */
  public HarmonicPatternDrawing2 toDrawable(Graph graph) {
    return match.draw(graph);
  }

  private final PatternMatch match;
}
