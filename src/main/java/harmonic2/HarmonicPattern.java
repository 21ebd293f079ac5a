package harmonic2;

import harmonic.HarmonicPatternDrawing2;

import app.drawing.ComponentModel;
import app.drawing.Harmonic;
import ratios.RatioId;
import app.swing.FibRule;
import app.swing.DataContext2;
import app.swing.WavePoint;
import app.swing.WaveSearchResult;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.common.Enums$HarmonicPoint;
import com.melsanex.platform.common.Enums$RuleType;
import com.melsanex.platform.ui.draw.Graph;

import java.io.PrintStream;
import java.util.Collection;
import java.util.List;

public class HarmonicPattern extends WaveSearchResult {
  //--------------------------------------------------------------
  // Rule definitions
  
  protected static FibRule retrace25Rule = new FibRule(Enums$RuleType.GT, 0.25, -1.0, RatioId.D_RETRACE_X);
  protected static FibRule retrace37Rule = new FibRule(Enums$RuleType.GT, 0.37, -1.0, RatioId.D_RETRACE_X);
  protected static FibRule retrace50Rule = new FibRule(Enums$RuleType.GT, 0.5, -3.0, RatioId.D_RETRACE_X);
  protected static FibRule retrace75Rule = new FibRule(Enums$RuleType.GT, 0.75, -5.0, RatioId.D_RETRACE_X);

  protected Enums$HarmonicPattern pattern;
  /** The window of bars the pattern was found in */
  protected DataContext2 context;
  /** True when every point was given (none left to project) */
  protected boolean allPointsSet;
  /** The result of the last validity check */
  protected boolean valid;
  /** When set, the ratio rules score only values on their targets (see FibRule.score) */
  protected boolean strict;
  /** The weights of the rules scored, the most the ratios could have scored */
  protected double penalty;
  /** The scores of the AB and BC legs */
  protected double abScore, bcScore, cdScore;
  
  protected HarmonicPattern(DataContext2 context, Enums$HarmonicPattern pattern) {
    super(context);
    this.context = context;
    this.pattern = pattern;
  }

  /** True when the points make a pattern of this type; subclasses check their legs */
  public boolean isValid() {
    valid = allPointsSet;
    return valid;
  }

  /** True when the pattern is found with all its points */
  public boolean isComplete() {
    return allPointsSet && isValid();
  }

  /** The score of the pattern's ratios and legs */
  public double calculateScore() {
    return computeScore();
  }

  /**
   * True when prices between the two points go beyond either of them, so the move from p1 to p2
   * is not one clean leg.
   */
  protected boolean isInvalidLeg(WavePoint p1, WavePoint p2) {
    int i1 = Math.min(p1.getBarIndex(), p2.getBarIndex());
    int i2 = Math.max(p1.getBarIndex(), p2.getBarIndex());
    float high = Math.max(p1.getPrice(), p2.getPrice());
    float low = Math.min(p1.getPrice(), p2.getPrice());
    for (int i = i1; i <= i2; i++) {
      if (context.getHigh(i) > high || context.getLow(i) < low) return true;
    }
    return false;
  }

  /** Scores the swing ending at the point by its strength (how many bars either side it stands out) */
  protected double scoreLeg(WavePoint point, int strength, String label) {
    return scoreStrength(point, strength, label);
  }

  public Enums$HarmonicPattern getPattern() {
    return pattern;
  }

  public Enums$HarmonicPattern getType() {
    return pattern;
  }

  /** How well the pattern fits, from 0 to 1: its score against the best it could get. */
  public double getRating() {
    return getNormalizedScore();
  }

  /** The best score the pattern could get; a change of score is measured against it. */
  public double getScoreWeight() {
    return getMaxScore();
  }

  /** The swing points the pattern was found on. */
  @SuppressWarnings("unchecked")
  public List<WavePoint> getWavePoints() {
    return points == null ? new java.util.ArrayList<>() : (List<WavePoint>)points;
  }
  
  /**
   * Return a List of WavePoint linked positions for the pattern.  If a point hasn't been set yet, it will be projected/predicted
   */
  public List getPoints() {
    // The base class returns null. Subclasses return the four points, with D projected when unset.
    return null;
  }
  
  /** This should be implemented by child classes */
  public Enums$HarmonicPoint getLabel(int i) {
    if (i < 0) return null;
    switch (i) {
      case 0: return Enums$HarmonicPoint.X;
      case 1: return Enums$HarmonicPoint.A;
      case 2: return Enums$HarmonicPoint.B;
      case 3: return Enums$HarmonicPoint.C;
      case 4: return Enums$HarmonicPoint.D;
      default: return null;
    }
  }
  /** Return a drawing for the pattern, or null if no pattern is defined */
  @Override
  public HarmonicPatternDrawing2 createComponent(Graph graph) {
    Harmonic ret = createPattern();
    if (ret == null) return null;
    return ret.createDrawing(graph);
  }
  
  /** Create the pattern definition (point list)  - needs to be set by child classes */
  public Harmonic createPattern() {
    return null;
  }
  
  /** Print details of the pattern */
  @Override
  public void printScores(PrintStream out) {
    // Locks on the class so lines from concurrent dumps do not interleave.
    synchronized (WaveSearchResult.class) {
      out.println("Pattern Type: " + pattern);
      super.printScores(out);
    }
  }
  
  protected boolean isUpward() {
    // Falls back to the context direction until two points exist. After that, the direction comes
    // from the first two points.
    if (CommonUtil.isEmpty((Collection<?>) points) || points.size() < 2) return context.isUp();
    return ((WavePoint)points.get(1)).getPrice() > ((WavePoint)points.get(0)).getPrice();
  }
  
  @Override
  public boolean equals(Object obj) {
    if (obj == null) return false;
    if (obj == this) return true;
    
    try {
      HarmonicPattern p = (HarmonicPattern)obj;
      if (pattern != p.pattern) return false;
      // Equal when the pattern type and the point lists match, including a projected D, which can
      // move with the last bar.
      if (CommonUtil.isEqual(getPoints(), p.getPoints())) return true;
      return false;
    }
    catch (Exception e) {
      return false;
    }
  }
  
  @Override
  public ComponentModel createRenderer() {
    return createPattern();
  }
}
