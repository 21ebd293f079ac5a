package patternmatch;

import app.drawing.Harmonic;
import app.swing.WavePoint;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import harmonic.AbcdPattern;
import harmonic.AltAbcdPattern;
import harmonic.FiveOPattern;
import harmonic.HarmonicPatternDrawing;
import harmonic.PatternDrawing;

import java.util.ArrayList;
import java.util.List;

/**
 * A harmonic pattern found in a window of bars: its type, its pivots in order (X, A, B, C, D; A to
 * D for the ABCD types; 0 to D for the 5-0), how well the leg ratios fit the pattern (score, 0 to
 * 100) and what price did after D (bias: 1 turned back from D, -1 went on beyond D, 0 no bars
 * after D yet).
 */
public class PatternMatch {
  public PatternMatch(Enums$HarmonicPattern pattern, List<WavePoint> points, double score, int bias) {
    this.pattern = pattern;
    this.points = new ArrayList<>(points);
    this.score = score;
    this.bias = bias;
  }

  public Enums$HarmonicPattern getPattern() { return pattern; }
  public List<WavePoint> getPoints() { return new ArrayList<>(points); }
  public double getScore() { return score; }
  public int getBias() { return bias; }

  /** True when D is a low, so the pattern points to a rise */
  public boolean isBullish() {
    WavePoint d = points.get(points.size() - 1);
    WavePoint c = points.get(points.size() - 2);
    return d.getPrice() < c.getPrice();
  }

  /** The drawing of the pattern on the graph */
  public PatternDrawing draw(Graph graph) {
    List<LinkedPosition> p = new ArrayList<>();
    for (WavePoint w : points) p.add(w.toPoint());
    switch (pattern) {
      case ABCD:
        return new AbcdPattern(new Harmonic(pattern, p.get(0), p.get(1), p.get(2), p.get(3)), graph);
      case ALT_ABCD:
        return new AltAbcdPattern(new Harmonic(pattern, p.get(0), p.get(1), p.get(2), p.get(3)), graph);
      case FIVE_O:
        return new FiveOPattern(graph, p.get(0), p.get(1), p.get(2), p.get(3), p.get(4), p.get(5));
      default:
        return new HarmonicPatternDrawing(new Harmonic(pattern, p.get(0), p.get(1), p.get(2), p.get(3), p.get(4)), graph);
    }
  }

  @Override
  public String toString() {
    return pattern.name() + " score " + Math.round(score) + " bias " + bias + " " + points;
  }

  private final Enums$HarmonicPattern pattern;
  private final List<WavePoint> points;
  private final double score;
  private final int bias;
}
