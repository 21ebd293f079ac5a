/*
 * Models an alternate ABCD pattern over four swing points, with direction and leg checks in
 * isValid, Fibonacci scoring in calculateScore, and a projected D in getPoints when D is missing.
 * The constructor appends only the non-null points, and the getters read them back by position. BC
 * may retrace 0.3 to 1.0 of AB, CD is scored against AB rather than BC, and completion needs a
 * score of only 1. D is projected from how far price has already moved since C.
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

public class AltAbcdPattern extends HarmonicPattern {
  
  /**
   * The rule ids name CD against AB, and calculateCdScore feeds these rules the CD to AB ratio.
   */
  private static FibRule bc40_90Rule = new FibRule(0.4, 0.9, 1.0, RatioId.BC_40_90_AB);
  /**
   * Point targets at 1, 1.272 and 1.618, of which only the largest weight counts toward penalty.
   */
  private static FibRule cd100Rule = new FibRule(Enums$RuleType.EQUALS, 1, 1.5, RatioId.CD_100_AB);
  private static FibRule cd127Rule = new FibRule(Enums$RuleType.EQUALS, 1.272, 1.5, RatioId.CD_127_AB);
  private static FibRule cd161Rule = new FibRule(Enums$RuleType.EQUALS, 1.618, 1.5, RatioId.CD_161_AB);
  
  public AltAbcdPattern(DataContext2 context, WavePoint x, WavePoint b, WavePoint c, WavePoint d) {
    super(context, Enums$HarmonicPattern.ALT_ABCD);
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
    if (getD() != null) {
      d = getD().toPoint();
    }
    else {
      // Project D from the extent of the move since C when it is not set yet
      long end = context.getLastBar().getEndTime();
      // The projected time repeats the X to B duration after B, or falls a quarter of that
      // duration past the last bar's end if it would land earlier.
      long time = b.getTime() + (b.getTime() - x.getTime());
      if (time < end)
        time = end + ((b.getTime() - x.getTime()) / 4L);
      
       float xaDist = Math.abs(getB().getPrice() - getX().getPrice());
       float value = 0;

       float target = 0;
       if (context.isUp()) {
         // target is the highest price (lowest when down) that C reports up to the end index. When
         // down, xaDist is negated so the extensions run below C.
         target =  getC().getHighestPrice(context.getEndIndex());
       }
       else {
         target =  getC().getLowestPrice(context.getEndIndex());
         xaDist *= -1f;
         
       }
       
       float length = Math.abs(target - getC().getPrice());
       
       float ratio = Math.abs(length / xaDist);
       // The move from C to target, as a share of AB, picks D: C plus AB under 0.95, C plus 1.272
       // AB under 1.22, C plus 1.618 AB under 1.55, and the target itself beyond that. For
       // example, AB 10, C at 100 and a high of 112 give 1.2, so D goes to 112.72.
       if (ratio < 0.95)
         value = (float) c.getValue() + xaDist;
       else if (ratio < 1.22) 
         value = (float) c.getValue() + 1.272f * xaDist;
       else if (ratio < 1.55) 
         value = (float) c.getValue() + 1.618f * xaDist;
       else 
         value = target;
       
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
    return new Harmonic(Enums$HarmonicPattern.ALT_ABCD, (LinkedPosition)list.get(0), (LinkedPosition)list.get(1), (LinkedPosition)list.get(2), (LinkedPosition)list.get(3));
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

    // See if B is above X
    if (context.isUp()) {
      if (b <= x) return false;
    }
    else if (b >= x) return false;
    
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
    // BC may retrace 0.3 to 1.0 of AB, so with AB 10 a BC of 10 still passes.
    if (r < 0.3 || r > 1.0) return false;
    

    if (isInvalidLeg(getB(), getC())) return false;
    return true;
  }

  protected boolean isValidCD() {
    float b = getB().getPrice();
    float c = getC().getPrice();
    float d = getD().getPrice();
    
    // See if D is farther than C
    if (context.isUp()) {
      if (d <= c) return false;
    }
    else {
      if (d >= c) return false;
    }

    float ll = Math.abs(c - b);
    float lc = Math.abs(d - c);
    float ratio = lc / ll;
    // Validity measures CD against BC (0.7 to 2.0), while calculateCdScore measures it against AB.
    if (ratio < 0.7 || ratio > 2.0) return false; 
    if (isInvalidLeg(getC(), getD())) return false;
    return true;
  }

  @Override
  public boolean isComplete() {
    score = calculateScore();
    // Complete once the recomputed score reaches 1.
    return score >= 1;
  }


  @Override
  public double calculateScore() {
    bcScore = abScore = score = penalty = 0;
    double ret = calculateAbScore();
    if (getD() == null) return ret;
    
    ret += calculateCdScore();
    return ret;
  }


  protected double calculateAbScore() {
    float x = getX().getPrice();
    float b = getB().getPrice();
    float c = getC().getPrice();
    float ll = Math.abs(b - x);
    float retracement = Math.abs(c-b) / ll;
    // Only the range rule scores BC here, and no swing strength is added for B or C.
    penalty += bc40_90Rule.getWeight();
    return bc40_90Rule.score(retracement, strict);
  }
  
  // Calculate score for CD
  protected double calculateCdScore() {
    float b = getB().getPrice();
    float c = getC().getPrice();
    float d = getD().getPrice();
    float l = Math.abs(b - getX().getPrice());
    // CD is divided by AB, the X to B distance. With AB 10 and CD 12.72 the ratio is 1.272, the
    // middle target.
    float retracement = Math.abs(d-c) / l;
    double ret = cd100Rule.score(retracement, strict) + cd127Rule.score(retracement, strict) + cd161Rule.score(retracement, strict);
    // Only the largest of the three point-target weights goes into penalty, and no range rule is
    // scored for CD.
    penalty += CommonUtil.max(new double[]{cd100Rule.getWeight(), cd127Rule.getWeight(), cd161Rule.getWeight()});
    ret += scoreLeg(getD(), 8, "CD");
    return ret;
  }

  @Override
  public ComponentModel createRenderer() {
    return createPattern();
  }
}
