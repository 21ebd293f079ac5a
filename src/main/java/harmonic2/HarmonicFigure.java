package harmonic2;

import app.drawing.ComponentModel;
import app.drawing.Harmonic;
import app.swing.DataContext2;
import app.swing.FibRule;
import app.swing.WavePoint;
import app.swing.WaveSearchResult;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.common.Enums$RuleType;

import java.util.List;

import ratios.RatioId;

/**
 * A harmonic pattern (Gartley, Bat, Crab...) being looked for in a run of swing points: the
 * points found so far, how well their ratios match the pattern (score) and how far they are
 * off (deviation). Subclasses say how each pattern is scored and drawn.
 */
public abstract class HarmonicFigure extends WaveSearchResult
{
  // The retracement from the last point: the deeper, the more of the pattern is lost
  protected static FibRule firstRetraceRule = new FibRule(Enums$RuleType.GT, 0.25, -1.0, RatioId.D_RETRACE_X);
  protected static FibRule secondRetraceRule = new FibRule(Enums$RuleType.GT, 0.37, -1.0, RatioId.D_RETRACE_X);
  protected static FibRule thirdRetraceRule = new FibRule(Enums$RuleType.GT, 0.5, -3.0, RatioId.D_RETRACE_X);
  protected static FibRule fourthRetraceRule = new FibRule(Enums$RuleType.GT, 0.75, -5.0, RatioId.D_RETRACE_X);

  protected final DataContext2 ctx;
  protected final Enums$HarmonicPattern pattern;
  // Scales the bands the ratios are scored with (1: the rules' own bands)
  protected double tolerance = 1.0;
  // The ratio score of the last scoring, and how far the ratios were off
  protected double score;
  protected double deviation;
  protected double retracements;
  protected double extensions;
  // True when every point of the pattern was given, and when the last check found it valid
  protected boolean allPresent;
  protected boolean valid;

  protected HarmonicFigure(DataContext2 ctx, Enums$HarmonicPattern pattern)
  {
    super(ctx);
    this.ctx = ctx;
    this.pattern = pattern;
  }

  public Enums$HarmonicPattern getPattern()
  {
    return pattern;
  }

  public double getDeviation()
  {
    return deviation;
  }

  public boolean isAllPresent()
  {
    return allPresent;
  }

  /** The positions of the pattern's points, with guesses for those not there yet. */
  @Override
  public abstract List getPoints();

  /** The pattern definition (its points) to draw. */
  public abstract Harmonic createPattern();

  /** Whether the points found so far can still make the pattern. */
  public abstract boolean isValid();

  /** Whether the ratios of the pattern match well enough to show it. */
  public abstract boolean isStrongPattern();

  @Override
  public abstract double computeScore();

  public abstract ComponentModel toDrawable();

  /** Up when the second point is above the first; the context's direction before there are two. */
  protected boolean isUpward()
  {
    if (points == null || points.size() < 2) return ctx.isUp();
    return ((WavePoint)points.get(1)).getPrice() > ((WavePoint)points.get(0)).getPrice();
  }

  /**
   * True when the prices between the two points went beyond them: below the start of an up leg
   * (above the start of a down leg) or past its end.
   */
  protected boolean isCrossed(WavePoint from, WavePoint to)
  {
    if (from == null || to == null) return false;
    int index = to.getBarIndex();
    float start = from.getPrice(), end = to.getPrice();
    if (end > start) return from.getLowestPrice(index) < start || from.getHighestPrice(index) > end;
    return from.getHighestPrice(index) > start || from.getLowestPrice(index) < end;
  }

  /** Scores the swing that ends at the point by its strength, up to the weight. */
  protected double scoreRange(WavePoint point, float weight, String label)
  {
    if (point == null) return 0;
    return scoreStrength(point, weight, label);
  }
}
