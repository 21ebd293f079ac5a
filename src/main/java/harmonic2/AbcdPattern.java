/*
 * Holds the four swing points of an ABCD pattern, decides whether they form one, scores how
 * closely their ratios hit Fibonacci targets, and builds a Harmonic drawing from them. The
 * constructor appends only the non-null points, in order, and the getters read them back by
 * position. isValid checks the AB, BC and CD legs in that order, and each stage runs only if the
 * one before passed. getPoints projects D when it is not set yet, and createPattern and
 * createRenderer both draw from that list.
 */
package harmonic2;

import app.drawing.ComponentModel;
import app.drawing.Harmonic;
import ratios.RatioId;
import app.swing.FibRule;
import app.swing.DataContext2;
import app.swing.WavePoint;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.common.Enums$HarmonicPoint;
import com.melsanex.platform.common.Enums$RuleType;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.util.ArrayList;
import java.util.List;

public class AbcdPattern extends HarmonicPattern {

  /**
   * Rules for the BC to AB ratio: point targets 0.618 and 0.786 plus a 0.6 to 0.8 range, all
   * summed by calculateAbScore.
   */
  private static FibRule bc618Rule = new FibRule(Enums$RuleType.EQUALS, 0.618, 1.5, RatioId.BC_618_AB);
  private static FibRule bc786Rule = new FibRule(Enums$RuleType.EQUALS, 0.786, 1.5, RatioId.BC_786_AB);
  private static FibRule bc60_80Rule = new FibRule(0.6, 0.8, 1.0, RatioId.BC_60_80_AB);
  /**
   * Rules for the CD to BC ratio: point targets 1.272 and 1.618 plus a 1.1 to 1.8 range, summed by
   * calculateCdScore.
   */
  private static FibRule cd127Rule = new FibRule(Enums$RuleType.EQUALS, 1.272, 1.5, RatioId.CD_127_BC);
  private static FibRule cd161Rule = new FibRule(Enums$RuleType.EQUALS, 1.618, 1.5, RatioId.CD_161_BC);
  private static FibRule cd110_180Rule = new FibRule(1.1, 1.8, 1.0, RatioId.CD_110_180_BC);
  
  public AbcdPattern(DataContext2 context, WavePoint x, WavePoint b, WavePoint c, WavePoint d) {
    super(context, Enums$HarmonicPattern.ABCD);
    allPointsSet = true;
    if (x != null) points.add(x);
    else allPointsSet = false;      

    if (b != null) points.add(b);
    else allPointsSet = false;      

    if (c != null) points.add(c);
    else allPointsSet = false;      

    if (d != null) points.add(d);
    else allPointsSet = false;      
  }

  @Override
  public Enums$HarmonicPoint getLabel(int i) {
    if (i < 0) return null;
    switch (i) {
      case 0: return Enums$HarmonicPoint.A;
      case 1: return Enums$HarmonicPoint.B;
      case 2: return Enums$HarmonicPoint.C;
      case 3: return Enums$HarmonicPoint.D;
      default: return null;
    }
  }

  @Override
  public List getPoints() {
    LinkedPosition x = getX().toPoint(), b = getB().toPoint(), c = getC().toPoint(), d = null;
    if (getD() != null)
      d = getD().toPoint();
    
    else {
      // Project D from the BC retracement when it is not set yet
      long end = context.getLastBar().getEndTime();
      // The projected time repeats the X to B duration after B, or falls a quarter of that
      // duration past the last bar's end if it would land earlier. For example, X at 100, B at 160
      // and an end of 300 give 220, which becomes 315.
      long time = b.getTime() + (b.getTime() - x.getTime());
      
      if (time < end)
        time = end + ((b.getTime() - x.getTime()) / 4L);
      
      float lastL = Math.abs(getB().getPrice() - getX().getPrice());
      float length = Math.abs(getC().getPrice() - getB().getPrice());
      // BC over AB picks the extension, 1.272 times BC beyond C above 0.7 and 1.618 times
      // otherwise, with the length negated when down so D lands past C. For example, AB 10 and BC
      // 8 give 0.8, so in an up context D sits 10.18 above C.
      float blsRatio = length / lastL;
      if (!context.isUp()) {
        length *= -1f;
      }
      float value = 0;

      if (blsRatio > 0.7)
        value = (float) c.getValue() +   1.272f * length;
      else 
        value = (float) c.getValue() + 1.618f * length;

      d = new LinkedPosition(time, value);
    }
    
    List list = new ArrayList();
    list.add(x);
    list.add(b);
    list.add(c);
    list.add(d);
    return list;
  }

  @Override
  public Harmonic createPattern() {
    List list = getPoints();
    return new Harmonic(Enums$HarmonicPattern.ABCD, (LinkedPosition)list.get(0), (LinkedPosition)list.get(1), (LinkedPosition)list.get(2), (LinkedPosition)list.get(3));
  }
  
  public WavePoint getX() {
    return getFirstPoint();
  }

  public WavePoint getB() {
    return points.size() >= 2 ? (WavePoint)points.get(1) : null;
  }
  
  public WavePoint getC() {
    return points.size() >= 3 ? (WavePoint)points.get(2) : null;
  }
  
  public WavePoint getD() {
    return points.size() >= 4 ? (WavePoint)points.get(3) : null;
  }

  @Override
  public boolean isValid() {
    valid = false;
    // Fewer than three points is never valid.
    if (getC() == null) 
      return false;
    
    boolean ret = true;
    ret = ret && isValidAB();
    
    if (getC() != null && ret) {
      ret = ret && isValidBC();
    }
    
    if (getD() != null && ret) {
      ret = ret && isValidCD();
    }
    return ret;
  }
  
  protected boolean isValidAB() {
    float x = getX().getPrice();
    float b = getB().getPrice();
    
    // B must be above X
    if (context.isUp()) {
      if (b <= x) return false;
    }
    else if (b >= x) return false;

    // isInvalidLeg rejects the leg when any bar between the two points trades above the higher or
    // below the lower of their prices.
    if (isInvalidLeg(getX(), getB())) return false;
    return true;
  }

  protected boolean isValidBC() {
    float x = getX().getPrice();
    float b = getB().getPrice();
    float c = getC().getPrice();
    
    float l = Math.abs(x - b);
    // Point C 
    if (context.isUp()) {
      // C must pull back against AB. While D is open, C must also be the extreme that
      // getLowestPrice (or getHighestPrice when down) reports up to the end index, and the
      // opposite extreme may lie at most twice AB away.
      if (c >= b) return false;
      if (getD() == null) {
        // See if C is the lowest point
        if (getC().getLowestPrice(context.getEndIndex()) < c) return false;
        if (Math.abs(getC().getHighestPrice(context.getEndIndex()) - c) / l > 2) return false;
      }
    }
    else {
      if (c <= b) return false;
      if (getD() == null) {
        // See if C is the highest point
        if (getC().getHighestPrice(context.getEndIndex()) > c) return false;
        if (Math.abs(c - getC().getLowestPrice(context.getEndIndex())) / l > 2) return false;
      }
    }
    
    float len = Math.abs(c - b);
    float r = (len / l);
    // BC must retrace 0.5 to 0.9 of AB. With AB 10, a BC of 6 gives 0.6 and passes, while a BC of
    // 4 gives 0.4 and fails.
    if (r < 0.5 || r > 0.9) return false;
    
    if (isInvalidLeg(getB(), getC())) return false;
    return true;
  }

  protected boolean isValidCD() {
    // See if D is farther than C
    float b = getB().getPrice();
    float c = getC().getPrice();
    float d = getD().getPrice();

    if (context.isUp()) {
      if (d <= c) return false;
    }
    else {
      if (d >= c) return false;
    }

    float ll = Math.abs(c - b);
    float lc = Math.abs(d - c);
    // D must extend 0.7 to 2.0 times BC beyond C. With BC 6, a CD of 9 gives 1.5 and passes.
    float ratio = lc / ll;

    if (ratio < 0.7 || ratio > 2.0) return false; 
    if (isInvalidLeg(getC(), getD())) return false;
    return true;

  }
  
  @Override
  public boolean isComplete() {
    // The score is recomputed and stored on each call.
    score = calculateScore();
    // Complete means a score of at least 2.
    return score >= 2;
  }

  @Override
  public double calculateScore() {
    // penalty only grows as rule groups are scored, so it must be cleared here or weights would
    // pile up across calls.
    bcScore = abScore = score = penalty = 0;
    double ret = calculateAbScore();
    if (getD() == null) return ret;
    
    ret += calculateCdScore();
    return ret;
  }

  // Calculate score for AB and BC
  protected double calculateAbScore() {
    float a = getX().getPrice();
    float b = getB().getPrice();
    float c = getC().getPrice();
    float ll = Math.abs(b - a);
    float retracement = Math.abs(c-b) / ll;
    double ret = bc618Rule.score(retracement, strict) + bc786Rule.score(retracement, strict) + bc60_80Rule.score(retracement, strict);
    // Only the larger of the two point-target weights goes into penalty, plus the range weight, so
    // penalty holds the most these rules are counted as able to give.
    penalty += CommonUtil.max(new double[]{bc618Rule.getWeight(), bc786Rule.getWeight()});
    penalty += bc60_80Rule.getWeight();

    // B and C are also scored as swings, with 8 bars as the strength.
    ret += scoreLeg(getB(), 8, "AB");
    ret += scoreLeg(getC(), 8, "BC");
    return ret;
    
  }
  
  // Calculate score for CD
  protected double calculateCdScore() {
    float b = getB().getPrice();
    float c = getC().getPrice();
    float d = getD().getPrice();
    float l = Math.abs(c - b);
    float retracement = Math.abs(d-c) / l;
    double ret = cd127Rule.score(retracement, strict) + cd161Rule.score(retracement, strict) + cd110_180Rule.score(retracement, strict);
    // As with BC, the larger point-target weight and the range weight go into penalty, and D is
    // then scored as a swing.
    penalty += CommonUtil.max(new double[]{cd127Rule.getWeight(), cd161Rule.getWeight()});
    penalty += cd110_180Rule.getWeight();
    
    ret += scoreLeg(getD(), 8, "CD");
    return ret;
  }

  @Override
  public ComponentModel createRenderer() {
    return createPattern();
  }
}
