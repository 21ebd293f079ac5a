/*
 * Models a five-point harmonic price pattern X, A, B, C, D built from wave points, checks it leg
 * by leg against per-pattern ratio bands, scores it against Fibonacci ratio rules, and turns it
 * into a drawable Harmonic. The constructor stores the given points in order, and the positional
 * getters read them back. isValid and computeScore both walk the legs in order and stop at the
 * first point not yet present. getPoints projects a time and price for a missing C or D so that an
 * unfinished pattern can still be drawn. isUpward decides which way every leg is measured.
 */
package harmonic2;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.common.Enums$RuleType;
import app.drawing.ComponentModel;
import app.drawing.Harmonic;

import app.swing.DataContext2;
import app.swing.FibRule;
import app.swing.WavePoint;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.LinkedPosition;

import ratios.RatioId;

import java.util.ArrayList;
import java.util.List;

public class PatternFigure extends HarmonicFigure
{
  /**
   * Shared Fibonacci rules used by the score methods. Rules built with EQUALS take a single target
   * ratio, and the numeric form takes two bounds, such as 1.1 to 1.8 for ruleCd100180Bc. The score
   * methods read getDeviation right after calling score on the same rule, so each score and its
   * deviation read must stay paired.
   */
  private static FibRule ruleAb618Xa = new FibRule(Enums$RuleType.EQUALS, 0.618, 3, RatioId.AB_618_XA); 
  private static FibRule ruleBc382Ab = new FibRule(Enums$RuleType.EQUALS, 0.382, 1.5, RatioId.BC_382_AB);
  private static FibRule ruleBc886Ab = new FibRule(Enums$RuleType.EQUALS, 0.886, 1.5, RatioId.BC_886_AB); 
  private static FibRule ruleCd127Bc = new FibRule(Enums$RuleType.EQUALS, 1.272, 1.5, RatioId.CD_127_BC);
  private static FibRule ruleCd161Bc = new FibRule(Enums$RuleType.EQUALS, 1.618, 1.5, RatioId.CD_161_BC);
  private static FibRule ruleCd100180Bc = new FibRule(1.1, 1.8, 1, RatioId.CD_100_180_BC); 
  private static FibRule ruleCd786Xa = new FibRule(Enums$RuleType.EQUALS, 0.786, 3, RatioId.CD_786_XA); 
  private static FibRule ruleAb382Xa = new FibRule(Enums$RuleType.EQUALS, 0.382, 3, RatioId.AB_382_XA);
  private static FibRule ruleAb50Xa = new FibRule(Enums$RuleType.EQUALS, 0.5, 3, RatioId.AB_50_XA);
  private static FibRule ruleCd261Bc = new FibRule(Enums$RuleType.EQUALS, 2.618, 1.5, RatioId.CD_261_BC);
  private static FibRule ruleCd150280Bc = new FibRule(1.5, 2.8, 1, RatioId.CD_150_280_BC);
  private static FibRule ruleCd886Xa = new FibRule(Enums$RuleType.EQUALS, 0.886, 3, RatioId.CD_886_XA); 
  private static FibRule ruleCd113Xa = new FibRule(Enums$RuleType.EQUALS, 1.13, 3, RatioId.CD_113_XA); 
  private static FibRule ruleCd200Bc = new FibRule(Enums$RuleType.EQUALS, 2.0, 1.5, RatioId.CD_200_BC);
  private static FibRule ruleCd180380Bc = new FibRule(1.8, 3.8, 1, RatioId.CD_180_380_BC);
  private static FibRule ruleCd224Bc = new FibRule(Enums$RuleType.EQUALS, 2.24, 1.5, RatioId.CD_224_BC);
  private static FibRule ruleCd314Bc = new FibRule(Enums$RuleType.EQUALS, 3.14, 1.5, RatioId.CD_314_BC);
  private static FibRule ruleCd361Bc = new FibRule(Enums$RuleType.EQUALS, 3.618, 1.5, RatioId.CD_361_BC);
  private static FibRule ruleCd210380Bc = new FibRule(2.1, 3.8, 1, RatioId.CD_210_380_BC);
  private static FibRule ruleCd161Xa = new FibRule(Enums$RuleType.EQUALS, 1.618, 3, RatioId.CD_161_XA);
  private static FibRule ruleAb886Xa = new FibRule(Enums$RuleType.EQUALS, 0.886, 3, RatioId.AB_886_XA); 
  private static FibRule ruleCd250380Bc = new FibRule(2.5, 3.8, 1, RatioId.CD_250_380_BC);
  private static FibRule ruleAb786Xa = new FibRule(Enums$RuleType.EQUALS, 0.786, 3, RatioId.AB_786_XA); 
  private static FibRule ruleCd127Xa = new FibRule(Enums$RuleType.EQUALS, 1.272, 3, RatioId.CD_127_XA);
  private static FibRule ruleBc113161Ab = new FibRule(1.13, 1.618, 3, RatioId.BC_113_161_AB);
  private static FibRule ruleD886113Xa = new FibRule(0.886, 1.13, 2, RatioId.D_886_113_XA);
  private static FibRule ruleCd161224Bc = new FibRule(1.61, 2.24, 1, RatioId.CD_161_224_BC); 
  private static FibRule ruleAb38786Xa = new FibRule(0.38, 0.786, 2, RatioId.AB_38_786_XA);
  private static FibRule ruleAb382618Xa = new FibRule(0.382, 0.618, 3, RatioId.AB_382_618_XA);
  private static FibRule ruleXc127141Xa = new FibRule(1.272, 1.414, 2, RatioId.XC_127_141_XA);
  private static FibRule ruleCd786Xc = new FibRule(Enums$RuleType.EQUALS, 0.786, 3, RatioId.CD_786_XC);

  /**
   * Pattern and context go to the superclass. Each wave point is stored only when it is non-null,
   * in the order X, A, B, C, D.
   */
  public PatternFigure(Enums$HarmonicPattern pattern, DataContext2 ctx, WavePoint p1, WavePoint p2, WavePoint p3, WavePoint p4, WavePoint p5)
  {
    super(ctx, pattern);
    // allPresent ends up true only when all five arguments were non-null.
    allPresent = true;
    if (p1 != null) points.add(p1); else allPresent = false;
    if (p2 != null) points.add(p2); else allPresent = false;
    if (p3 != null) points.add(p3); else allPresent = false;
    if (p4 != null) points.add(p4); else allPresent = false;
    if (p5 != null) points.add(p5); else allPresent = false;
  }
  
  /** Returns a list of LinkedPositions for the pattern.  Guesses may be provided for points that are not yet available */
  @Override
  public List getPoints() 
  {
    // X, A and B are converted without a null check, so this needs at least three stored points. C
    // and D are estimated when absent.
    LinkedPosition p1 = getPointX().toPoint();
    LinkedPosition p2 = getPointA().toPoint();
    LinkedPosition p3 = getPointB().toPoint();
    LinkedPosition p4 = null;
    LinkedPosition p5 = null;
    // End time of the current data, used below so that projected points never land before it.
    long endTime = ctx.getCurrent().getEndTime();
    
    if (getPointC() != null) p4 = getPointC().toPoint();
    else {
      // C is projected one AB duration after B. Example: A at 100 and B at 160 gives 220. If the
      // data ends at 300, the time becomes 300 plus a quarter of 60, which is 315.
      long time = p3.getTime() + (p3.getTime()-p2.getTime());
      if (time < endTime) time = endTime + (p3.getTime() - p2.getTime())/4; //25% increase barpctg for pattern not complete
      
      // Estimate the price
      float ab = Math.abs(getPointB().getPrice()-getPointA().getPrice());
      // Both legs start as magnitudes. The downward branch negates them so that adding them always
      // moves price the way C should go.
      float xa = Math.abs(getPointA().getPrice()-getPointX().getPrice());
      float price = 0;
      float bcPctAb;
      if (isUpward()) {
        // Measures the move made since B (its highest price for an upward pattern) as a fraction
        // of AB. This chooses between the shallow and deep C targets.
        bcPctAb = Math.abs(Math.abs(getPointB().getHighestPrice(ctx.getCurrentIndex()) - getPointB().getPrice())/ab);
      }
      else {
        float low = getPointB().getLowestPrice(ctx.getCurrentIndex());
        bcPctAb = Math.abs(Math.abs(getPointB().getPrice() - low)/ab);
        ab *= -1;
        xa *= -1;
      }
      switch(pattern) {
      case GARTLEY:
      case BAT:
      case ALT_BAT:
      case CRAB:
      case DEEP_CRAB:
      // With B at 50, AB of 10 upward, and a high of 53 since B, bcPctAb is 0.3. That gives C at
      // 50 + 3.82 = 53.82. A move of 4 or more instead gives 58.86.
      case BUTTERFLY:
        // Shallow C target while the move off B is still small
        if (bcPctAb < 0.35) {
          price = (float)p3.getPrice() + 0.382f * ab;
          break;
        }
        price = (float)p3.getPrice() + 0.886f * ab;
        break;
      case SHARK:
        price = (float)p3.getPrice() + 1.13f * ab;
        break;
      case CYPHER:
        // For a cypher, C is projected from X as 1.272 of XA, which places it beyond A.
        price = (float)p1.getPrice() + 1.272f * xa;
        break;
      // Patterns not listed leave the projected price at 0.
      default:
        break;
      }
      p4 = new LinkedPosition(time, price);
    }
    if (getPointD() != null) p5 = getPointD().toPoint();
    else {
      float price = 0;
      // D is timed one AB duration after C, with the same push past the end of the data.
      long time = p4.getTime() + (p3.getTime()-p2.getTime());
      if (time < endTime) time = endTime + (p3.getTime() - p2.getTime())/4; //25% increase barpctg for pattern not complete
      
      // Estimate the price
      float xa = Math.abs((float)p2.getPrice() - (float)p1.getPrice());
      float xc = Math.abs((float)p4.getPrice() - (float)p1.getPrice());
      // In an upward pattern D falls back from C, so both legs are negated. Example for a Gartley:
      // X at 100 and A at 120 give xa of -20, so D = 120 - 15.72 = 104.28.
      if (isUpward()) {
        xa *= -1;
        xc *= -1;
      }
      switch(pattern) {
      case GARTLEY:
        price = (float)p2.getPrice() + 0.786f * xa;
        break;
      case BAT:
        price = (float)p2.getPrice() + 0.886f * xa;
        break;
      case ALT_BAT:
        price = (float)p2.getPrice() + 1.13f * xa;
        break;
      case CRAB:
      case DEEP_CRAB:
        price = (float)p2.getPrice() + 1.618f * xa;
        break;
      case BUTTERFLY:
        price = (float)p2.getPrice() + 1.618f * xa;
        break;
      case SHARK:
        price = (float)p2.getPrice() + 1.13f * xa;
        break;
      case CYPHER:
        // For a cypher, D is projected back from C by 0.786 of XC. With X at 100 and C at 130
        // upward, D = 130 - 23.58 = 106.42.
        price = (float)p4.getPrice() + 0.786f * xc;
        break;
      default:
        break;
      }
      p5 = new LinkedPosition(time, price);
    }
    // A new local list of positions, separate from the stored wave points. It always holds five
    // entries, some of which may be estimates.
    List points = new ArrayList();
    points.add(p1);
    points.add(p2);
    points.add(p3);
    points.add(p4);
    points.add(p5);
    return points;
  }

  @Override
  public Harmonic createPattern() 
  {
    // Builds the Harmonic from the five positions, so a pattern without C or D is drawn with its
    // projected points.
    List points = getPoints();
    return new Harmonic(pattern, (LinkedPosition)points.get(0), (LinkedPosition)points.get(1), (LinkedPosition)points.get(2), (LinkedPosition)points.get(3), (LinkedPosition)points.get(4));
  }
  
  public WavePoint getPointX() { return getFirstPoint(); }
  /**
   * Each getter reads by position and returns null while fewer points are stored, which is how the
   * other methods detect an unfinished pattern.
   */
  public WavePoint getPointA() { return points.size() >= 2 ? (WavePoint)points.get(1) : null; }
  public WavePoint getPointB() { return points.size() >= 3 ? (WavePoint)points.get(2) : null; }
  public WavePoint getPointC() { return points.size() >= 4 ? (WavePoint)points.get(3) : null; }
  public WavePoint getPointD() { return points.size() >= 5 ? (WavePoint)points.get(4) : null; }
  
  /** We are just looking at a fib attempt at this point, so a valid pattern may not yet exist */
  @Override
  public boolean isValid()
  {
    valid = false;
    // Checks run in leg order, and each later check depends on the earlier ones. For example,
    // isBcdValid divides by AB, and isAbcValid has already rejected any B equal to A. With only X
    // and A the result is false. With X, A and B it is the XA and ABC result. Any later missing
    // point returns the result of the checks so far.
    if (getPointA() == null) return false;
    
    boolean b = isXaValid();
    if (getPointB() == null || !b) return false; 
    b &= isAbcValid();
    if (getPointC() == null || !b) return b; 
    b &= isBcdValid();
    if (getPointD() == null || !b) return b; 
    b &= isCdeValid();
    return b; 
  }
  
  protected boolean isXaValid()
  {
    // X and A should not cross
    if (isCrossed(getPointX(), getPointA())) return false;
    return true;
  }
  
  protected boolean isAbcValid()
  {
    float x = getPointX().getPrice();
    float a = getPointA().getPrice();
    float b = getPointB().getPrice();
    
    float xa = Math.abs(a-x);
    float ab = Math.abs(a-b);
    // XA cannot be zero here. The between-X-and-A test below can only pass when X and A differ,
    // and it rejects B equal to A, so the ratio is only used with nonzero legs.
    float abPctXa = ab/xa;
    
    // B should lie between X and A
    if (isUpward()) {
      if (b >= a) return false;
      if (b < x) return false;
      
      // While B is the newest point, nothing after it may trade below B. The move up since B may
      // not exceed 1.2 times AB.
      if (getPointC() == null) { // B is the last point
        // B itself is the extreme the move since B is measured from, so any later bar below it
        // fails the check.
        if (getPointB().getLowestPrice(ctx.getCurrentIndex()) < b) return false;
        // Example: AB=10, a high 13 above B gives 1.3, which fails.
        if (Math.abs(getPointB().getHighestPrice(ctx.getCurrentIndex())-b)/ab > 1.2) return false;  // B leg going up shouldn't be > 1.2
      }
    }
    else {
      if (b <= a) return false;
      if (b > x) return false;
      // Mirror of the upward check: no later bar may trade above B, and the fall since B may not
      // exceed 1.2 times AB.
      if (getPointC() == null) { // B is the last point
        if (getPointB().getHighestPrice(ctx.getCurrentIndex()) > b) return false;
        if (Math.abs(b-getPointB().getLowestPrice(ctx.getCurrentIndex()))/ab > 1.2) return false;  // B leg going down shouldn't be > 1.2
      }
    }

    // B check the AB ratio        
    switch(pattern) {
    case GARTLEY:
      if (abPctXa < 0.57 || abPctXa > 0.67) return false;
      break;
    case BAT:
      if (abPctXa < 0.34 || abPctXa > 0.55) return false;
      // A bat accepts AB/XA from 0.34 to 0.55, with a gap above 0.43 and below 0.45. So 0.44 is
      // rejected, while 0.40 and 0.50 pass.
      if (abPctXa > 0.43 && abPctXa < 0.45) return false;
      break;
    case ALT_BAT:
      if (abPctXa < 0.34 || abPctXa > 0.43) return false;
      break;
    case CRAB:
      if (abPctXa < 0.34 || abPctXa > 0.67) return false;
      // A crab accepts two bands, 0.34 to 0.43 and 0.57 to 0.67.
      if (abPctXa > 0.43 && abPctXa < 0.57) return false;
      break;
    case DEEP_CRAB:
      if (abPctXa < 0.83 || abPctXa > 0.94) return false;
      break;
    case BUTTERFLY:
      if (abPctXa < 0.74 || abPctXa > 0.83) return false;
      break;
    case CYPHER:
      if (abPctXa < 0.382 || abPctXa > 0.618) return false;
      break;
    default:
      break;
    }
    if (isCrossed(getPointA(), getPointB())) return false;
    return true;
  }
  
  protected boolean isBcdValid()
  {
    float a = getPointA().getPrice();
    float b = getPointB().getPrice();
    float c = getPointC().getPrice();
    
    // C should be beyond B
    if (isUpward()) 
    {
      if (c <= b) return false;
      if (getPointD() == null ) {  // C is the last point
        // While C is the newest point, no later bar may exceed it, so C stays the extreme of its
        // leg.
        if (getPointC().getHighestPrice(ctx.getCurrentIndex()) > c) return false; // C should be highest
      }
    }
    else {
      if (c >= b) return false;
      if (getPointD() == null) {  // C is the last point
        if (getPointC().getLowestPrice(ctx.getCurrentIndex()) < c) return false; // C should be the lowest
      }
    }
    
    float ab = Math.abs(a-b);
    float bc = Math.abs(c-b);
    float bcPctAb = bc / ab;
    if (pattern == Enums$HarmonicPattern.SHARK) {
      // A shark's C overshoots A, so BC must be 1.08 to 1.8 times AB.
      if (bcPctAb < 1.08 || bcPctAb > 1.8) return false;
    }
    else if (pattern == Enums$HarmonicPattern.CYPHER) {  // C extends beyond A
      // A cypher measures C from X instead. Example: X at 100, A at 120 and C at 127 give XC/XA =
      // 27/20 = 1.35, which is inside 1.27 to 1.42.
      float x = getPointX().getPrice();
      float xc = Math.abs(x - c);
      float xa = Math.abs(x - a);
      float xcPctXa = xc / xa;
      if (xcPctXa < 1.27 || xcPctXa > 1.42) return false;
    }
    else {
      // Every other pattern needs BC to retrace 0.34 to 0.94 of AB.
      if (bcPctAb < 0.34 || bcPctAb > 0.94) return false;
    }
    if (isCrossed(getPointB(), getPointC())) return false;
    return true;
  }
  
  protected boolean isCdeValid()
  {
    float x = getPointX().getPrice();
    float b = getPointB().getPrice();
    float c = getPointC().getPrice();
    float d = getPointD().getPrice();
    
    // D should reverse from C
    if (isUpward()) {
      // D must move back from C, and a D equal to C fails. BC is nonzero because isBcdValid has
      // already required C beyond B.
      if (d >= c) return false;
    }
    else {
      if (d <= c) return false;
    }
    
    float bc = Math.abs(c - b);
    float cd = Math.abs(d - c);
    float cdPctBc = cd / bc;

    float xc = Math.abs(c - x);
    float cdPctXc = cd / xc;
    
    switch(pattern) {
    case GARTLEY:
      if (cdPctBc < 1 || cdPctBc > 1.85) return false;
      // A Gartley accepts CD/BC from 1.0 to 1.85, except above 1.38 and below 1.5. So 1.45 is
      // rejected.
      if (cdPctBc > 1.38 && cdPctBc < 1.5) return false;
      break;
    case BAT:
      if (cdPctBc < 1.45 || cdPctBc > 2.85) return false;
      if (cdPctBc > 1.8 && cdPctBc < 2.4) return false;
      break;
    case ALT_BAT:
      if (cdPctBc < 1.8 || cdPctBc > 3.9) return false;
      if (cdPctBc > 2.2 && cdPctBc < 3.4) return false;
      break;
    case CRAB:
      if (cdPctBc < 2.15 || cdPctBc > 3.85) return false;
      if (cdPctBc > 2.5 && cdPctBc < 3.4) return false;
      break;
    case DEEP_CRAB:
      if (cdPctBc < 2.4 || cdPctBc > 3.85) return false;
      if (cdPctBc > 2.8 && cdPctBc < 3.4) return false;
      break;
    case BUTTERFLY:
      if (cdPctBc < 1.45 || cdPctBc > 2.85) return false;
      if (cdPctBc > 1.8 && cdPctBc < 2.4) return false;
      break;
    case SHARK:
      if (cdPctBc < 1.3 || cdPctBc > 2.5) return false;
      break;
    case CYPHER:
      // A cypher judges D against XC. XC is nonzero, since C lies beyond B, which is not beyond X.
      if (cdPctXc < 0.65 || cdPctXc > 0.9) return false;      // CD relative to XC
      break;
    default:
      break;
    }
    if (isCrossed(getPointC(), getPointD())) return false;
    return true;
  }

  @Override
  public boolean isStrongPattern()
  {
    // The return value of computeScore is not used here. Only the score field it leaves behind is
    // compared with 2.
    computeScore();
    return (score >= 2);
  }
  
  /** Resets the score fields and returns the fib score of the available legs */
  @Override
  public double computeScore()
  {
    // The running totals are cleared first, because the leg methods below add to deviation.
    retracements = 0;
    extensions = 0;
    score = 0;
    deviation = 0;
    double fibScore = 0;

    fibScore += calcAbScore();
    // With only X, A and B, only the AB leg is scored. C without D adds a score for how far price
    // has retraced since C. Once D exists, the DE leg is scored instead.
    if (getPointC() == null) return fibScore; 
    fibScore += calcBcScore(); 
    if (getPointD() == null) return fibScore + calcCdScore(); 
    fibScore += calcDeScore(); 
    
    return fibScore;
  }
  
  protected double calcAbScore()
  {
    float x = getPointX().getPrice();
    float a = getPointA().getPrice();
    float b = getPointB().getPrice();
    
    float xa = Math.abs(a-x);
    float ab = Math.abs(b - a);
    float abXa = ab/xa;
    
    double fibScore = 0f;
    switch(pattern) {
    case ALT_BAT:
      fibScore += ruleAb382Xa.score(abXa, tolerance);  
      deviation += ruleAb382Xa.getDeviation();
      break;
    case BAT:
      // For a bat, the 0.382 rule is scored only so that its deviation is current. Its score is
      // discarded, while both deviations are summed.
      ruleAb382Xa.score(abXa, tolerance);
      fibScore += ruleAb50Xa.score(abXa, tolerance);
      deviation += CommonUtil.sum(new double[]{ruleAb50Xa.getDeviation(), ruleAb382Xa.getDeviation()});
      break;
    case GARTLEY:
      fibScore += ruleAb618Xa.score(abXa, tolerance);
      deviation += ruleAb618Xa.getDeviation();
      break;
    case CRAB:
      // For a crab, the 0.618 rule is likewise scored only for its deviation.
      ruleAb618Xa.score(abXa, tolerance);
      fibScore += ruleAb382Xa.score(abXa, tolerance);
      deviation += CommonUtil.sum(new double[]{ruleAb618Xa.getDeviation(), ruleAb382Xa.getDeviation()});
      break;
    case DEEP_CRAB:
      fibScore += ruleAb886Xa.score(abXa, tolerance);
      deviation += ruleAb886Xa.getDeviation();
      break;
    case BUTTERFLY:
      fibScore += ruleAb786Xa.score(abXa, tolerance);
      deviation += ruleAb786Xa.getDeviation();
      break;
    case SHARK:
      fibScore += ruleAb38786Xa.score(abXa, tolerance);
      deviation += ruleAb38786Xa.getDeviation();
      break;
    case CYPHER:
      fibScore += ruleAb382618Xa.score(abXa, tolerance);
      deviation += ruleAb382618Xa.getDeviation();
      break;
    default:
      break;
    }
        
    // Add sub pattern retracements
    float weight = 8;
    // A and B also contribute through scoreRange, each with a weight of 8.
    fibScore += scoreRange(getPointA(), weight, "XA");
    fibScore += scoreRange(getPointB(), weight, "AB");
    return fibScore;
  }
  
  protected double calcBcScore()
  {
    float x = getPointX().getPrice();
    float a = getPointA().getPrice();
    float b = getPointB().getPrice();
    float c = getPointC().getPrice();
    
    float ab = Math.abs(b-a);
    float bc = Math.abs(b-c);
    float bcPctAb = bc/ab;
    
    float xa = Math.abs(x - a);
    float xc = Math.abs(x - c);
    float xcPctXa = xc/xa;

    double fibScore = 0f;
    switch(pattern) {
    case GARTLEY:
    case BAT:
    case ALT_BAT:
    case CRAB:
    case DEEP_CRAB:
    case BUTTERFLY:
      // Both BC targets are scored against the same ratio, so a BC near either 0.382 or 0.886 of
      // AB earns points.
      fibScore += ruleBc382Ab.score(bcPctAb, tolerance);
      fibScore += ruleBc886Ab.score(bcPctAb, tolerance);
      deviation += CommonUtil.sum(new double[]{ruleBc382Ab.getDeviation(), ruleBc886Ab.getDeviation()});
      break;
    case SHARK:
      fibScore += ruleBc113161Ab.score(bcPctAb, tolerance);
      deviation += ruleBc113161Ab.getDeviation();
      break;
    case CYPHER:
      // A cypher scores XC/XA rather than BC/AB.
      fibScore += ruleXc127141Xa.score(xcPctXa, tolerance);
      deviation += ruleXc127141Xa.getDeviation();
      break;
    default:
      break;
    }
    
    // Add sub pattern retracements
    float weight = 8;
    fibScore += scoreRange(getPointC(), weight, "BC");
    return fibScore;
  }
  
  protected double calcCdScore()
  {
    float c = getPointC().getPrice();
    
    // Portion of the move since C that the current price has retraced
    float retracePct;
    // For an upward pattern C is a high, so the retrace is measured from the lowest price since C.
    // Example: C at 130, a low of 110 and current price 115 give 5/20 = 0.25.
    if (isUpward()) {
      float low = getPointC().getLowestPrice(ctx.getCurrentIndex());
      retracePct = Math.abs((ctx.getCurrentPrice() - low) / (c - low));
    }
    else {
      float high = getPointC().getHighestPrice(ctx.getCurrentIndex());
      retracePct = Math.abs((high - ctx.getCurrentPrice()) / (high - c));
    }
    
    double fibScore = 0f;
    // The same retrace fraction is offered to all four retrace rules, and their scores are added.
    fibScore += firstRetraceRule.score(retracePct, tolerance);
    fibScore += secondRetraceRule.score(retracePct, tolerance);
    fibScore += thirdRetraceRule.score(retracePct, tolerance);
    fibScore += fourthRetraceRule.score(retracePct, tolerance);
    return fibScore;
  }
  
  protected double calcDeScore()
  {
    float x = getPointX().getPrice();
    float a = getPointA().getPrice();
    float b = getPointB().getPrice();
    float c = getPointC().getPrice();
    float d = getPointD().getPrice();
    
    float bc = Math.abs(b-c);
    float cd = Math.abs(c-d);
    float cdPctBc = cd/bc;
    
    float xa = Math.abs(x - a);
    float ad = Math.abs(a - d);
    // The rules named for XA are fed AD/XA. Example: X at 100, A at 120 and D at 104.28 give
    // 15.72/20 = 0.786, the Gartley target.
    float adPctXa = ad/xa;
    
    float xc = Math.abs(x - c);
    float cdPctXc = cd/xc;

    double fibScore = 0f;
    switch(pattern) {
    case GARTLEY:
      fibScore += ruleCd127Bc.score(cdPctBc, tolerance);
      fibScore += ruleCd161Bc.score(cdPctBc, tolerance);
      fibScore += ruleCd100180Bc.score(cdPctBc, tolerance);
      // Target rules and the range rule add their deviations in separate steps, but all land in
      // the same total.
      deviation += CommonUtil.sum(new double[]{ruleCd127Bc.getDeviation(), ruleCd161Bc.getDeviation()});
      deviation += ruleCd100180Bc.getDeviation();
      fibScore += ruleCd786Xa.score(adPctXa, tolerance);
      deviation += ruleCd786Xa.getDeviation();
      break;
    case BAT:
      fibScore += ruleCd161Bc.score(cdPctBc, tolerance);
      fibScore += ruleCd261Bc.score(cdPctBc, tolerance);
      fibScore += ruleCd150280Bc.score(cdPctBc, tolerance);
      deviation += CommonUtil.sum(new double[]{ruleCd161Bc.getDeviation(), ruleCd261Bc.getDeviation()});
      deviation += ruleCd150280Bc.getDeviation();
      fibScore += ruleCd886Xa.score(adPctXa, tolerance);
      deviation += ruleCd886Xa.getDeviation();
      break;
    case ALT_BAT:
      fibScore += ruleCd200Bc.score(cdPctBc, tolerance);
      fibScore += ruleCd361Bc.score(cdPctBc, tolerance);
      fibScore += ruleCd180380Bc.score(cdPctBc, tolerance);
      deviation += CommonUtil.sum(new double[]{ruleCd200Bc.getDeviation(), ruleCd361Bc.getDeviation()});
      deviation += ruleCd180380Bc.getDeviation();
      fibScore += ruleCd113Xa.score(adPctXa, tolerance);
      deviation += ruleCd113Xa.getDeviation();
      break;
    case CRAB:
      fibScore += ruleCd224Bc.score(cdPctBc, tolerance);
      fibScore += ruleCd261Bc.score(cdPctBc, tolerance);
      fibScore += ruleCd314Bc.score(cdPctBc, tolerance);
      fibScore += ruleCd361Bc.score(cdPctBc, tolerance);
      fibScore += ruleCd210380Bc.score(cdPctBc, tolerance);
      deviation += CommonUtil.sum(new double[]{ruleCd224Bc.getDeviation(), ruleCd261Bc.getDeviation(), ruleCd314Bc.getDeviation(), ruleCd361Bc.getDeviation()});
      deviation += ruleCd210380Bc.getDeviation();
      fibScore += ruleCd161Xa.score(adPctXa, tolerance);
      deviation += ruleCd161Xa.getDeviation();
      break;
    case DEEP_CRAB:
      fibScore += ruleCd261Bc.score(cdPctBc, tolerance);
      fibScore += ruleCd361Bc.score(cdPctBc, tolerance);
      fibScore += ruleCd250380Bc.score(cdPctBc, tolerance);
      deviation += CommonUtil.sum(new double[]{ruleCd261Bc.getDeviation(), ruleCd361Bc.getDeviation()});
      deviation += ruleCd250380Bc.getDeviation();
      fibScore += ruleCd161Xa.score(adPctXa, tolerance);
      deviation += ruleCd161Xa.getDeviation();
      break;
    case BUTTERFLY:
      fibScore += ruleCd161Bc.score(cdPctBc, tolerance);
      fibScore += ruleCd261Bc.score(cdPctBc, tolerance);
      fibScore += ruleCd150280Bc.score(cdPctBc, tolerance);
      deviation += CommonUtil.sum(new double[]{ruleCd161Bc.getDeviation(), ruleCd261Bc.getDeviation()});
      deviation += ruleCd150280Bc.getDeviation();
      // A butterfly scores D against two XA targets, 1.618 and 1.272.
      fibScore += ruleCd161Xa.score(adPctXa, tolerance);
      fibScore += ruleCd127Xa.score(adPctXa, tolerance);
      deviation += CommonUtil.sum(new double[]{ruleCd161Xa.getDeviation(), ruleCd127Xa.getDeviation()});
      break;
    case SHARK:
      fibScore += ruleCd161224Bc.score(cdPctBc, tolerance);
      fibScore += ruleD886113Xa.score(adPctXa, tolerance);
      deviation += ruleCd161224Bc.getDeviation();
      deviation += ruleD886113Xa.getDeviation();
      break;
    case CYPHER:
      fibScore += ruleCd786Xc.score(cdPctXc, tolerance);
      deviation += ruleCd786Xc.getDeviation();
      break;
    default:
      break;
    }

    // Add sub pattern retracements
    float weight = 8;
    // D contributes through scoreRange with the same weight of 8 as the other legs.
    fibScore += scoreRange(getPointD(), weight, "CD");
    
    return fibScore;
  }

  @Override
  public ComponentModel toDrawable()
  {
    // The drawable is the Harmonic from createPattern, so it includes any projected C and D.
    return createPattern();
  }
}
