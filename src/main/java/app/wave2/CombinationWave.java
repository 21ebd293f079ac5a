/*
 * Models a combination wave pattern as a chain of alternating legs held in the inherited points
 * list: origin, W, X, Y in four-point mode, or origin, W, X, Y, X2, Z in six-point mode. The
 * constructor used fixes the mode, and each method walks the legs in order and stops at the first
 * unset point. isValid checks that each leg moves against the one before it, buildWaves fits a
 * triangle or correction to each leg and to the next open leg, and calculateScore adds per-leg
 * Fibonacci, overshoot and point scores plus a span score for the last complete leg. createPoints
 * returns labelled nodes for drawing and estimates prices and times for points not yet set, and
 * buildDefinition turns node indices into a WaveModel.
 */
package app.wave2;

import app.drawing.ComponentModel;
import app.drawing.WaveModel;
import ratios.RatioId;
import app.swing.DataContext2;
import app.swing.FibRule;
import app.swing.WavePoint;

import com.melsanex.common.MathUtil;
import com.melsanex.platform.common.Enums$RuleType;
import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.common.Enums$WaveType;

import java.util.ArrayList;
import java.util.List;

public class CombinationWave extends BaseWave {
  /**
   * Rules shared by all instances that score the X, X2, Y and Z legs against 0.618 of the W range;
   * each has its own RatioId so results are kept apart per leg.
   */
  private static FibRule fibRatioX618 = new FibRule(Enums$RuleType.EQUALS, .618, 2, RatioId.WX_618_W);
  private static FibRule fibRatioX2618 = new FibRule(Enums$RuleType.EQUALS, .618, 2, RatioId.WX2_618_W);
  private static FibRule fibRatioY618 = new FibRule(Enums$RuleType.EQUALS, .618, 2, RatioId.WY_618_W);
  private static FibRule fibRatioZ618 = new FibRule(Enums$RuleType.EQUALS, .618, 2, RatioId.WZ_618_W);

  /**
   * Matching rules for a leg equal to the W range; each score method adds a leg's 0.618 and 1.0
   * results together.
   */
  private static FibRule fibRatioX100 = new FibRule(Enums$RuleType.EQUALS, 1, 3, RatioId.WX_100_W);
  private static FibRule fibRatioX2100 = new FibRule(Enums$RuleType.EQUALS, 1, 3, RatioId.WX2_100_W);
  private static FibRule fibRatioY100 = new FibRule(Enums$RuleType.EQUALS, 1, 3, RatioId.WY_100_W);
  private static FibRule fibRatioZ100 = new FibRule(Enums$RuleType.EQUALS, 1, 3, RatioId.WZ_100_W);

  /**
   * Set only by the constructor: true for the four-point form. It decides how far createPoints,
   * buildWaves, isValid and calculateScore go, and whether buildDefinition makes a COMBINATION or
   * a TRIPLE_COMBO model.
   */
  private boolean fourPointMode;

  /**
   * Points are appended only when non-null, so allPointsSet ends false if any is missing. A null
   * ahead of a non-null point moves that later point down to an earlier index, where the getters
   * then report it as an earlier leg.
   */
  public CombinationWave(DataContext2 ctx, WavePoint p1, WavePoint p2, WavePoint p3, WavePoint p4) {
    super(ctx, Enums$Wave.COMBINATION);
    allPointsSet = true;
    if (p1 != null) points.add(p1);
    else allPointsSet = false;
    if (p2 != null) points.add(p2);
    else allPointsSet = false;
    if (p3 != null) points.add(p3);
    else allPointsSet = false;
    if (p4 != null) points.add(p4);
    else allPointsSet = false;
    fourPointMode = true;
  }

  /**
   * Six-point form with the same null handling as the four-point constructor.
   */
  public CombinationWave(DataContext2 ctx, WavePoint p1, WavePoint p2, WavePoint p3, WavePoint p4,
                         WavePoint p5, WavePoint p6) {
    super(ctx, Enums$Wave.COMBINATION);
    allPointsSet = true;
    if (p1 != null) points.add(p1);
    else allPointsSet = false;
    if (p2 != null) points.add(p2);
    else allPointsSet = false;
    if (p3 != null) points.add(p3);
    else allPointsSet = false;
    if (p4 != null) points.add(p4);
    else allPointsSet = false;
    if (p5 != null) points.add(p5);
    else allPointsSet = false;
    if (p6 != null) points.add(p6);
    else allPointsSet = false;
    fourPointMode = false;
  }
  
  @Override
  protected List createPoints() {
    List<WaveNode> list = new ArrayList<>();
    
    list.add(new WaveNode(Enums$WaveType.ORIGIN_M, getOriginPoint()));
    list.add(new WaveNode(Enums$WaveType.W, getSecondPoint()));
    WaveNode p0 = list.get(0);
    WaveNode p1 = list.get(1);
    float originPrice = p0.getPrice();
    // wRange is the W leg's size; the Y estimate reuses it, just as the X2 estimate reuses X's
    // size and the Z estimate reuses Y's.
    float wRange = Math.abs(originPrice - p1.getPrice());
    float wPrice = p1.getPrice();
    
    // Check for full points
    if (fourPointMode && getFourthPoint() != null) {
      list.add(new WaveNode(Enums$WaveType.X, getThirdPoint()));
      list.add(new WaveNode(Enums$WaveType.Y, getFourthPoint()));
      return list;
    }
    if (!fourPointMode && getSixthPoint() != null) {
      list.add(new WaveNode(Enums$WaveType.X, getThirdPoint()));
      list.add(new WaveNode(Enums$WaveType.Y, getFourthPoint()));
      list.add(new WaveNode(Enums$WaveType.X2, getFifthPoint()));
      list.add(new WaveNode(Enums$WaveType.Z, getSixthPoint()));
      return list;
    }

    WaveNode y = null, z = null; // Used to limit how far right the estimated points are placed
    
    // Check for partial points
    WaveNode p = getLastWavePoint();
    if (p != null) {
      if (fourPointMode) y = new WaveNode(Enums$WaveType.Y, p.getTime(), p.getPrice());
      else z = new WaveNode(Enums$WaveType.Z, p.getTime(), p.getPrice());
    }
    
    // See if we have X
    if (getThirdPoint() != null) {
      list.add(new WaveNode(Enums$WaveType.X, getThirdPoint()));
    }
    else {
      float xPrice;
      // Up context: X is first placed a full W range below W. If that is still above the low
      // reported by lowestPriceAtLast for W, it moves below that low by 10% of the distance from W
      // down to it. Example: origin 100, W 120 and low 95 give 100, which is above 95, so X = 95 -
      // 2.5 = 92.5.
      if (ctx.isUp()) {
        float low = getSecondPoint().lowestPriceAtLast();
        xPrice = p1.getPrice() - wRange;
        if (xPrice > low) {
          float sz = wPrice - low;
          sz *= .1f;
          xPrice = low - sz;
        }
      }
      else {
        float high = getSecondPoint().highestPriceAtLast();
        xPrice = p1.getPrice() + wRange;
        if (xPrice < high) {
          float sz = high - wPrice;
          sz *= .1f;
          xPrice = high + sz;
        }
      }
      // X is placed one W duration after W. If that is not past getEndTime2(), it moves to
      // getEndTime2() plus a quarter of the W duration. Example: origin at 0 and W at 100 give
      // 200; with an end time of 250 it becomes 275.
      long xTime = (p1.getTime() + (p1.getTime()-p0.getTime()));
      if (xTime <= ctx.getEndTime2()) xTime = ctx.getEndTime2() + (long)((p1.getTime()-p0.getTime()) * .25);
      
      // Needs to be left of Y, X2 or Z
      if (fourPointMode && y != null) {
        long yx = p1.getTime() + ((y.getTime()-p1.getTime())/2);
        if (yx <= ctx.getEndTime2()) yx = ctx.getEndTime2() + ((y.getTime() - ctx.getEndTime2())/2);
        if (xTime > yx) xTime = yx;
      }
      else if (!fourPointMode && z != null) {
        long zx = p1.getTime() + ((z.getTime()-p1.getTime())/4);
        if (zx <= ctx.getEndTime2()) zx = (ctx.getEndTime2() + ((z.getTime()-ctx.getEndTime2())/4));
        if (xTime > zx) xTime = zx;
      }
      
      list.add(new WaveNode(Enums$WaveType.X, xTime, xPrice));
    }
    
    // In four-point mode with a last point known, X and that Y complete the list.
    if (fourPointMode && y != null) {
      list.add(y);
      return list;
    }
    // X is now at index 2 whether it was stored or estimated, so its price and the X leg size are
    // read back from the list.
    WaveNode p2 = list.get(2);
    float xPrice = p2.getPrice();
    float xRange = Math.abs(p2.getPrice()-p1.getPrice());

    // See if we have Y
    if (getFourthPoint() != null) {
      list.add(new WaveNode(Enums$WaveType.Y, getFourthPoint()));
    }
    else {
      float yPrice;
      // Y is estimated one W range beyond X in the trend direction, or 10% beyond the extreme
      // reported for a set X point when that extreme lies further out. With no X point set, the
      // extreme is X's own price, and since wRange is never negative the check never moves Y.
      if (ctx.isUp()) {
        float high = getThirdPoint() != null ? getThirdPoint().highestPriceAtLast(): xPrice;
        yPrice = xPrice + wRange;
        if (yPrice < high) {
          float sz = high - xPrice;
          sz *= .1f;
          yPrice = high + sz;
        }
      }
      else {
        float low = getThirdPoint() != null ? getThirdPoint().lowestPriceAtLast() : xPrice;
        yPrice = xPrice - wRange;
        if (yPrice > low) {
          float sz = xPrice - low;
          sz *= .1f;
          yPrice = low - sz;
        }
      }
      // One W duration after X, with the same end-time adjustment as X.
      long yTime = (p2.getTime() + (p1.getTime()-p0.getTime()));
      if (yTime <= ctx.getEndTime2()) yTime = ctx.getEndTime2() + (long)((p1.getTime()-p0.getTime()) * .25);
     
      // Needs to be left of Z (if not four point)
      if (!fourPointMode && z != null) {
        long yx = p2.getTime() + ((z.getTime()-p2.getTime())/3);
        if (yx <= ctx.getEndTime2()) yx = ctx.getEndTime2() + ((z.getTime()-ctx.getEndTime2())/3);
        if (yTime > yx) yTime = yx;
      }

      list.add(new WaveNode(Enums$WaveType.Y, yTime, yPrice));
    }
    
    // Four-point mode ends after Y; everything below runs in six-point mode only.
    if (fourPointMode) return list;
    // Y is now at index 3; yRange, the size from X to Y, later sizes the Z estimate.
    WaveNode p3 = list.get(3);
    float yPrice = p3.getPrice();
    float yRange = Math.abs(p3.getPrice()-xPrice);

    // See if we have X2
    if (getFifthPoint() != null) {
      list.add(new WaveNode(Enums$WaveType.X2, getFifthPoint()));
    }
    else {
      float x2Price;
      // X2 retraces one X leg size from Y against the trend, or goes 10% beyond the extreme
      // reported for a set Y point when that is further.
      if (ctx.isUp()) {
        float low = getFourthPoint() != null ? getFourthPoint().lowestPriceAtLast() : yPrice;
        x2Price = yPrice - xRange;
        if (x2Price > low) {
          float sz = yPrice - low;
          sz *= .1f;
          x2Price = low - sz;
        }
      }
      else {
        float high = getFourthPoint() != null ? getFourthPoint().highestPriceAtLast() : yPrice;
        x2Price = yPrice + xRange;
        if (x2Price < high) {
          float sz = high - yPrice;
          sz *= .1f;
          x2Price = high + sz;
        }
      }
      // Spacing here uses the X duration (W to X) rather than the W duration, with the same
      // end-time adjustment.
      long x2Time = (p3.getTime() + (p2.getTime()-p1.getTime()));
      if (x2Time <= ctx.getEndTime2()) x2Time = ctx.getEndTime2() + (long)((p2.getTime()-p1.getTime()) * .25);

      // Needs to be left of Z
      if (z != null) {
        long x2z = p3.getTime() + ((z.getTime()-p3.getTime())/2);
        if (x2z <= ctx.getEndTime2()) x2z = ctx.getEndTime2() + ((z.getTime()-ctx.getEndTime2())/2);
        if (x2Time > x2z) x2Time = x2z;
      }

      list.add(new WaveNode(Enums$WaveType.X2, x2Time, x2Price));
    }
    
    // A last wave point known in six-point mode becomes Z and ends the list.
    if (z != null) {
      list.add(z);
      return list;
    }
    WaveNode p4 = list.get(4);
    float x2Price = p4.getPrice();
    
    // See if we have Z
    if (getSixthPoint() != null) {
      list.add(new WaveNode(Enums$WaveType.Z, getSixthPoint()));
    }
    else {
      // Z goes one Y leg size beyond X2, or 10% past the extreme reported for a set X2 point. It
      // is placed one Y duration after X2 with the same end-time adjustment, and nothing caps it
      // on the right because it is the last node.
      float zPrice;
      if (ctx.isUp()) {
        float high = getFifthPoint() != null ? getFifthPoint().highestPriceAtLast() : x2Price;
        zPrice = x2Price + yRange;
        if (zPrice < high) {
          float sz = high - x2Price;
          sz *= .1f;
          zPrice = high + sz;
        }
      }
      else {
        float low = getFifthPoint() != null ? getFifthPoint().lowestPriceAtLast() : x2Price;
        zPrice = x2Price - yRange;
        if (zPrice > low) {
          float sz = x2Price - low;
          sz *= .1f;
          zPrice = low - sz;
        }
      }
      long zTime = (p4.getTime() + (p3.getTime()-p2.getTime()));
      if (zTime <= ctx.getEndTime2()) zTime = ctx.getEndTime2() + (long)((p3.getTime()-p2.getTime()) * .25);
      list.add(new WaveNode(Enums$WaveType.Z, zTime, zPrice));
    }
    
    return list;
  }
  
  /**
   * Reads node indices 0 to 3, or 0 to 5 in six-point mode, from getPoints(), so that list must
   * hold at least that many WaveNode entries.
   */
  public WaveModel buildDefinition() {
    List list = getPoints();
    if (fourPointMode) return new WaveModel(Enums$Wave.COMBINATION, ((WaveNode)list.get(0)).getIndex(), ((WaveNode)list.get(1)).getIndex(), ((WaveNode)list.get(2)).getIndex(), ((WaveNode)list.get(3)).getIndex());
    return new WaveModel(Enums$Wave.TRIPLE_COMBO, ((WaveNode)list.get(0)).getIndex(), ((WaveNode)list.get(1)).getIndex(), ((WaveNode)list.get(2)).getIndex(), ((WaveNode)list.get(3)).getIndex(), ((WaveNode)list.get(4)).getIndex(), ((WaveNode)list.get(5)).getIndex());
  }

  /**
   * Each getter returns the point at its fixed index, or null when fewer points were stored. The
   * methods below use these nulls to find where the pattern ends.
   */
  public WavePoint getSecondPoint() {
    if (points.size()>=2) return (WavePoint)points.get(1);
    return null;
  }

  public WavePoint getThirdPoint() {
    if (points.size()>=3) return (WavePoint)points.get(2);
    return null;
  }
  
  public WavePoint getFourthPoint() {
    if (points.size()>=4) return (WavePoint)points.get(3);
    return null;
  }
  
  public WavePoint getFifthPoint() {
    if (points.size()>=5) return (WavePoint)points.get(4);
    return null;
  }
  
  public WavePoint getSixthPoint() {
    if (points.size()>=6) return (WavePoint)points.get(5);
    return null;
  }

  @Override
  public Enums$Wave[] getAllowedWaves(Enums$WaveType waveType) {
    switch (waveType) {
      case W: return new Enums$Wave[] { Enums$Wave.CORRECTION, Enums$Wave.TRIANGLE };
      case X: return new Enums$Wave[] { Enums$Wave.CORRECTION, Enums$Wave.TRIANGLE };
      case Y: return new Enums$Wave[] { Enums$Wave.CORRECTION, Enums$Wave.TRIANGLE };
      case X2: return new Enums$Wave[] { Enums$Wave.CORRECTION, Enums$Wave.TRIANGLE };
      case Z: return new Enums$Wave[] { Enums$Wave.CORRECTION, Enums$Wave.TRIANGLE };
    }
    return null;
  }
  
  @Override
  public boolean buildWaves() {
    waves.clear();

    boolean inMainWave = false;

    // W
    DataContext2 wctx = null;
    wctx = new DataContext2(ctx, getOriginPoint(), getSecondPoint());
    inMainWave = wctx.getSpan() > 5;
    if (inMainWave) {
      BaseWave w = WaveFactory.createWave(wctx, Enums$Wave.TRIANGLE, false);
      if (w == null || !w.isComplete()) w = WaveFactory.createWave(wctx, Enums$Wave.CORRECTION, false);
      addWave(Enums$WaveType.W, w);
    }
    
    if (getThirdPoint() == null) {
      // The flag is the opposite of ctx.isUp() for the X and X2 legs and equal to it for Y and Z,
      // matching the alternating legs.
      wctx = new DataContext2(ctx, getSecondPoint(), ctx.isUp() ? false : true);
      BaseWave w = WaveFactory.createWaveFor(wctx, this, Enums$WaveType.X, Enums$Wave.TRIANGLE, false);
      if (w == null || !w.isComplete()) w = WaveFactory.createWaveFor(wctx, this, Enums$WaveType.X, Enums$Wave.CORRECTION, false);
      addWave(Enums$WaveType.X, w);
      return !waves.isEmpty();
    }
    
    // X
    inMainWave = false;
    wctx = new DataContext2(ctx, getSecondPoint(), getThirdPoint());
    inMainWave = wctx.getSpan() > 5;
    if (inMainWave) {
      BaseWave w = WaveFactory.createWave(wctx, Enums$Wave.TRIANGLE, false);
      if (w == null || !w.isComplete()) w = WaveFactory.createWave(wctx, Enums$Wave.CORRECTION, false);
      addWave(Enums$WaveType.X, w);
    }
    
    if (getFourthPoint() == null) {
      wctx = new DataContext2(ctx, getThirdPoint(), ctx.isUp() ? true : false);
      BaseWave w = WaveFactory.createWaveFor(wctx, this, Enums$WaveType.Y, Enums$Wave.TRIANGLE, false);
      if (w == null || !w.isComplete()) w = WaveFactory.createWaveFor(wctx, this, Enums$WaveType.Y, Enums$Wave.CORRECTION, false);
      addWave(Enums$WaveType.Y, w);
      return !waves.isEmpty();
    }
    
    // Y
    inMainWave = false;
    wctx = new DataContext2(ctx, getThirdPoint(), getFourthPoint());
    inMainWave = wctx.getSpan() > 5;
    if (inMainWave) {
      BaseWave w = WaveFactory.createWave(wctx, Enums$Wave.TRIANGLE, false);
      if (w == null || !w.isComplete()) w = WaveFactory.createWave(wctx, Enums$Wave.CORRECTION, false);
      addWave(Enums$WaveType.Y, w);
    }
    
    // Four-point mode stops after Y.
    if (hasFourPoints()) return !waves.isEmpty();

    if (getFifthPoint() == null) {
      wctx = new DataContext2(ctx, getFourthPoint(), ctx.isUp() ? false : true);
      BaseWave w = WaveFactory.createWaveFor(wctx, this, Enums$WaveType.X2, Enums$Wave.TRIANGLE, false);
      if (w == null || !w.isComplete()) w = WaveFactory.createWaveFor(wctx, this, Enums$WaveType.X2, Enums$Wave.CORRECTION, false);
      addWave(Enums$WaveType.X2, w);
      return !waves.isEmpty();
    }
    
    
    // X2
    inMainWave = false;
    wctx = new DataContext2(ctx, getFourthPoint(), getFifthPoint());
    inMainWave = wctx.getSpan() > 5;
    if (inMainWave) {
      BaseWave w = WaveFactory.createWave(wctx, Enums$Wave.TRIANGLE, false);
      if (w == null || !w.isComplete()) w = WaveFactory.createWave(wctx, Enums$Wave.CORRECTION, false);
      addWave(Enums$WaveType.X2, w);
    }

    if (getSixthPoint() == null) {
      wctx = new DataContext2(ctx, getFifthPoint(), ctx.isUp() ? true : false);
      BaseWave w = WaveFactory.createWaveFor(wctx, this, Enums$WaveType.Z, Enums$Wave.TRIANGLE, false);
      if (w == null || !w.isComplete()) w = WaveFactory.createWaveFor(wctx, this, Enums$WaveType.Z, Enums$Wave.CORRECTION, false);
      addWave(Enums$WaveType.Z, w);
      return !waves.isEmpty();
    }
    
    
    // Z
    inMainWave = false;
    wctx = new DataContext2(ctx, getFifthPoint(), getSixthPoint());
    inMainWave = wctx.getSpan() > 5;
    if (inMainWave) {
      BaseWave w = WaveFactory.createWave(wctx, Enums$Wave.TRIANGLE, false);
      if (w == null || !w.isComplete()) w = WaveFactory.createWave(wctx, Enums$Wave.CORRECTION, false);
      addWave(Enums$WaveType.Z, w);
    }
    
    return !waves.isEmpty();
  }

  @Override
  public boolean isValid() {
    // Checks the legs in order and returns at the first unset point or the first failing leg, so
    // each leg method can read its points without null checks. By the time each & is reached, the
    // left side is already true.
    valid = false;
    boolean b1 = isFirstLegValid();
    if (getThirdPoint() == null || !b1) return b1;
    boolean b2 = b1 & isSecondLegValid();
    if (getFourthPoint() == null || !b2) return b2; 
    boolean b3 = b2 & isThirdLegValid();
    if (hasFourPoints()) return b3;
    if (getFifthPoint() == null || !b3) return b3;
    boolean b4 = b3 & isFourthLegValid();
    if (getSixthPoint() == null || !b4) return b4;
    return b4 & isFifthLegValid();
  }

  /**
   * W must end strictly above the origin in an up context and strictly below it in a down one, so
   * equal prices fail. The later checks alternate the same test: X and X2 must move against the
   * trend from the point before, and Y and Z must move with it.
   */
  protected boolean isFirstLegValid() {
    float originPrice = getOriginPoint().getPrice();
    float wPrice = getSecondPoint().getPrice();
    if (ctx.isUp()) {
      if (wPrice <= originPrice) return false;
    }
    else {
      if (wPrice >= originPrice) return false;
    }
    return true;
  }

  protected boolean isSecondLegValid() {
    float wPrice = getSecondPoint().getPrice();
    float xPrice = getThirdPoint().getPrice();
    if (ctx.isUp()) {
      if (xPrice >= wPrice) return false;
    }
    else {
      if (xPrice <= wPrice) return false;
    }
    return true;
  }

  protected boolean isThirdLegValid() {
    float xPrice = getThirdPoint().getPrice();
    float yPrice = getFourthPoint().getPrice();
    if (ctx.isUp()) {
      if (yPrice <= xPrice) return false;
    }
    else {
      if (yPrice >= xPrice) return false;
    }
    return true;
  }

  protected boolean isFourthLegValid() {
    float yPrice = getFourthPoint().getPrice();
    float x2Price = getFifthPoint().getPrice();
    if (ctx.isUp()) {
      if (x2Price >= yPrice) return false;
    }
    else {
      if (x2Price <= yPrice) return false;
    }
    return true;
  }

  protected boolean isFifthLegValid() {
    float x2Price = getFifthPoint().getPrice();
    float zPrice = getSixthPoint().getPrice();
    if (ctx.isUp()) {
      if (zPrice <= x2Price) return false;
    }
    else {
      if (zPrice >= x2Price) return false;
    }
    return true;
  }

  
  @Override
  public double calculateScore() {
    // Resets the inherited score totals, then adds each complete leg's score in order. At the
    // first unset point it adds scoreSpan over the last complete leg instead and returns;
    // four-point mode ends after Y with no span term.
    totalScore = 0;
    timeScore = 0;
    priceScore = 0;
    fibScore = 0;
    ratioScore = 0;
    
    double score = scoreWaveW();
    if (getThirdPoint() == null) return score + scoreSpan(getOriginPoint(), getSecondPoint());
    score += scoreWaveX();
    
    if (getFourthPoint() == null) return score + scoreSpan(getSecondPoint(), getThirdPoint());
    score += scoreWaveY();
    
    if (hasFourPoints()) return score;

    if (getFifthPoint() == null) return score + scoreSpan(getThirdPoint(), getFourthPoint());
    score += scoreWaveX2();

    if (getSixthPoint() == null) return score + scoreSpan(getFourthPoint(), getFifthPoint());
    score += scoreWaveZ();
    
    return score; 
  }

  /**
   * Scores how far the high reported from the origin went past W, as a fraction of the W range.
   * Example: origin 100, W 120 and high 122 give (22 - 20) / 20 = 0.1, and the value is 0 when W
   * itself is the extreme. It then adds scorePoint for W and scoreRatios, weighted 15 in
   * four-point mode and 25 otherwise.
   */
  protected double scoreWaveW() {
    float originPrice = getOriginPoint().getPrice();
    float wRange = Math.abs(getSecondPoint().getPrice() - originPrice);
    double score = 0;

    // See if the W goes past the low / high of the origin
    if (ctx.isUp()) {
      float high = getSecondPoint().highestPriceAt(getOriginPoint());
      score += scoreRatio("W", ((high - originPrice) - wRange) / wRange);
    }
    else {
      float low = getSecondPoint().lowestPriceAt(getOriginPoint());
      score += scoreRatio("W", ((originPrice - low) - wRange) / wRange);
    }

    int wt = hasFourPoints() ? 15 : 25;
    double wc = -.5, max = 1, mu = .5, sigma = -.5;
    score += scorePoint(getSecondPoint(), 8, "W");
    score += scoreRatios(Enums$WaveType.W, wt, wc, max, mu, sigma);
    return score;
  }  

  /** Score of the X leg */
  protected double scoreWaveX() {
    float originPrice = getOriginPoint().getPrice();
    float wPrice = getSecondPoint().getPrice();
    float xPrice = getThirdPoint().getPrice();
    float wRange = Math.abs(wPrice - originPrice);
    float xRange = Math.abs(xPrice - wPrice);
    // Example: a W of 20 and an X of 12.36 give 0.618, which matches the 0.618 rule. Both rules'
    // weights go into ratioScore, and their result goes into fibScore and the total.
    float x_w = xRange / wRange;

    // Fibonacci ratio of this leg to the W
    double score = 0;
    double r1 = fibRatioX618.score(x_w, tolerance) + fibRatioX100.score(x_w, tolerance);
    ratioScore += MathUtil.sum(new double[] { fibRatioX618.getWeight(), fibRatioX100.getWeight() });
    score += r1;
    fibScore += r1;
 
    // See if the X goes past the low / high of the W
    if (ctx.isUp()) {
      // The low reported from W is compared with X's own price, so a low below X gives a positive
      // overshoot fraction.
      float low = getThirdPoint().lowestPriceAt(getSecondPoint());
      score += scoreRatio("X", ((wPrice - low) - xRange) / xRange);
    }
    else {
      float high = getThirdPoint().highestPriceAt(getSecondPoint());
      score += scoreRatio("X", ((high - wPrice) - xRange) / xRange);
    }

    int wt = hasFourPoints() ? 15 : 25;
    double wc = -.5, max = 1, mu = .5, sigma = -.5;
    score += scorePoint(getThirdPoint(), 8, "X");
    score += scoreRatios(Enums$WaveType.X, wt, wc, max, mu, sigma);

    return score;
  }

  /** Score of the Y leg */
  protected double scoreWaveY() {
    float originPrice = getOriginPoint().getPrice();
    float wPrice = getSecondPoint().getPrice();
    float xPrice = getThirdPoint().getPrice();
    float yPrice = getFourthPoint().getPrice();
    float wRange = Math.abs(wPrice - originPrice);
    // The Y range runs from X to Y. The Y ratio is taken against W, not
    // against X.
    float yRange = Math.abs(yPrice - xPrice);
    // Example: W from 100 to 120 and Y from 110 to 130 give 20 / 20 = 1, which matches the 1.0
    // rule.
    float y_w = yRange / wRange;

    // Fibonacci ratio of this leg to the W
    double score = 0;
    double r1 = fibRatioY618.score(y_w, tolerance) + fibRatioY100.score(y_w, tolerance);
    ratioScore += MathUtil.sum(new double[] { fibRatioY618.getWeight(), fibRatioY100.getWeight() });
    score += r1;
    fibScore += r1;

    // See if the Y goes past the low / high of the X
    if (ctx.isUp()) {
      float high = getFourthPoint().highestPriceAt(getThirdPoint());
      score += scoreRatio("Y", ((high - xPrice) - yRange) / yRange);
    }
    else {
      float low = getFourthPoint().lowestPriceAt(getThirdPoint());
      score += scoreRatio("Y", ((xPrice - low) - yRange) / yRange);
    }

    int wt = hasFourPoints() ? 15 : 25;
    double wc = -.5, max = 1, mu = .5, sigma = -.5;
    // In four-point mode Y is the final point and gets no scorePoint term, the same as Z in
    // six-point mode.
    if (!hasFourPoints()) score += scorePoint(getFourthPoint(), 8, "Y");
    score += scoreRatios(Enums$WaveType.Y, wt, wc, max, mu, sigma);
    return score;
  }

  /** Score of the X2 leg */
  protected double scoreWaveX2() {
    // Only six-point mode reaches the rest of this method, so the fixed weight of 25 equals what
    // the other legs use in that mode. The overshoot and point scores are labelled R2 here rather
    // than X2.
    if (hasFourPoints()) return 0;
    
    float originPrice = getOriginPoint().getPrice();
    float wPrice = getSecondPoint().getPrice();
    float yPrice = getFourthPoint().getPrice();
    float wRange = Math.abs(wPrice - originPrice);
    float x2Range = Math.abs(getFifthPoint().getPrice() - yPrice);
    float x2_w = x2Range / wRange;

    // Fibonacci ratio of this leg to the W
    double score = 0;
    double r1 = fibRatioX2618.score(x2_w, tolerance) + fibRatioX2100.score(x2_w, tolerance);
    ratioScore += MathUtil.sum(new double[] { fibRatioX2618.getWeight(), fibRatioX2100.getWeight() });
    score += r1;
    fibScore += r1;

    // See if the X2 goes past the low / high of the Y
    if (ctx.isUp()) {
      float low = getFifthPoint().lowestPriceAt(getFourthPoint());
      score += scoreRatio("R2", ((yPrice - low) - x2Range) / x2Range);
    }
    else {
      float high = getFifthPoint().highestPriceAt(getFourthPoint());
      score += scoreRatio("R2", ((high - yPrice) - x2Range) / x2Range);
    }

    score += scorePoint(getFifthPoint(), 8, "R2");
    score += scoreRatios(Enums$WaveType.X2, 25, -.5, 1, .5, -.5);
    return score;
  }

  /** Score of the Z leg */
  protected double scoreWaveZ() {
    // Same form as the X2 score, measured from X2 to Z against the W range, with no scorePoint
    // term for the final point.
    if (hasFourPoints()) return 0;

    float originPrice = getOriginPoint().getPrice();
    float wRange = Math.abs(getSecondPoint().getPrice() - originPrice);
    float x2Price = getFifthPoint().getPrice();
    float zRange = Math.abs(getSixthPoint().getPrice() - x2Price);
    float z_w = zRange / wRange;

    // Fibonacci ratio of this leg to the W
    double score = 0;
    double r1 = fibRatioZ618.score(z_w, tolerance) + fibRatioZ100.score(z_w, tolerance);
    ratioScore += MathUtil.sum(new double[] { fibRatioZ618.getWeight(), fibRatioZ100.getWeight() });
    score += r1;
    fibScore += r1;
    
    // See if the Z goes past the low / high of the X2
    if (ctx.isUp()) {
      float high = getSixthPoint().highestPriceAt(getFifthPoint());
      score += scoreRatio("Z", ((high - x2Price) - zRange) / zRange);
    }
    else {
      float low = getSixthPoint().lowestPriceAt(getFifthPoint());
      score += scoreRatio("Z", ((x2Price - low) - zRange) / zRange);
    }

    score += scoreRatios(Enums$WaveType.Z, 25, -.5, 1, .5, -.5);
    return score;
  }

  /**
   * Reports the mode chosen by the constructor, not how many points are actually set.
   */
  public boolean hasFourPoints() {
    return fourPointMode;
  }

  @Override
  public ComponentModel getDefinition() {
    return buildDefinition();
  }
}
