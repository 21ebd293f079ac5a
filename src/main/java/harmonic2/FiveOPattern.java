/*
 * Models a six-point harmonic pattern over wave points passed to the constructor. It checks each
 * leg's price direction and ratio bounds, scores how closely leg ratios hit target values, and
 * builds a drawable shape. getPoints uses the real wave points where they exist and projects
 * missing C, D and E positions from earlier legs and the context's last bar; createPattern and
 * createRenderer hand those six positions to a Harmonic. isValid and computeScore walk the legs in
 * order and stop at the first missing point; computeScore resets and refills the shared maxScore
 * field, and isComplete stores the score before comparing it to 2.0.
 */
package harmonic2;

import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.common.Enums$HarmonicPoint;
import com.melsanex.platform.common.Enums$RuleType;
import app.drawing.ComponentModel;
import app.drawing.Harmonic;
import app.swing.FibRule;
import app.swing.WavePoint;
import app.swing.DataContext2;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.LinkedPosition;
import ratios.RatioId;

import java.util.ArrayList;
import java.util.List;

public class FiveOPattern extends HarmonicPattern {
    /**
     * Static rules shared by every instance; these three are scored in computeAbScore against the
     * ratio |C−B| / |B−A|.
     */
    private static FibRule ab105180XaRule = new FibRule(1.05, 1.8, 1, RatioId.AB_105_180_XA);
    private static FibRule ab113XaRule = new FibRule(Enums$RuleType.EQUALS, 1.13, 3, RatioId.AB_113_XA);
    private static FibRule ab161XaRule = new FibRule(Enums$RuleType.EQUALS, 1.618, 3, RatioId.AB_161_XA);
    /**
     * Scored in computeBcScore against |C−D| / |B−C|; only the larger weight of the two
     * exact-ratio rules counts toward maxScore.
     */
    private static FibRule bc161AbRule = new FibRule(Enums$RuleType.EQUALS,  1.618, 1.5, RatioId.BC_161_AB);
    private static FibRule bc224AbRule = new FibRule(Enums$RuleType.EQUALS, 2.24, 1.5, RatioId.BC_224_AB);
    private static FibRule bc150240AbRule = new FibRule(1.5, 2.4, 1, RatioId.BC_150_240_AB);
    /**
     * Scored in computeCdScore against |E−D| / |C−D|; cdGtXBcRule is also scored in computeDeScore
     * against the D-to-extreme move over CD.
     */
    private static FibRule cd50BcRule = new FibRule(Enums$RuleType.EQUALS, 0.5, 3, RatioId.CD_50_BC);
    private static FibRule cd4060BcRule = new FibRule(0.4, 0.6, 1, RatioId.CD_40_60_BC);
    private static FibRule cdGtXBcRule = new FibRule(Enums$RuleType.GT, 0.7, -10, RatioId.CD_GT_X_BC);

    /**
     * A null argument is not stored and clears allPointsSet, so any later point moves down one
     * index and the getters then return it under an earlier name.
     */
    public FiveOPattern(DataContext2 ctx, WavePoint x, WavePoint a, WavePoint b, WavePoint c, WavePoint d, WavePoint e) {
        super(ctx, Enums$HarmonicPattern.FIVE_O);
        allPointsSet = true;
        if (x != null) points.add(x); else allPointsSet = false;
        if (a != null) points.add(a); else allPointsSet = false;
        if (b != null) points.add(b); else allPointsSet = false;
        if (c != null) points.add(c); else allPointsSet = false;
        if (d != null) points.add(d); else allPointsSet = false;
        if (e != null) points.add(e); else allPointsSet = false;
    }

    @Override
    public Enums$HarmonicPoint getLabel(int point) {
        // Index 0..5 maps to O, X, A, B, C, D; a negative index or one above 5 yields null.
        if (point < 0) return null;
        switch(point) {
            case 0: return Enums$HarmonicPoint.O;
            case 1: return Enums$HarmonicPoint.X;
            case 2: return Enums$HarmonicPoint.A;
            case 3: return Enums$HarmonicPoint.B;
            case 4: return Enums$HarmonicPoint.C;
            case 5: return Enums$HarmonicPoint.D;
            default: return null;
        }
    }

    @Override
    public List getPoints() {
        // X, A and B must be present, since toPoint is called on them directly; toTime, the end of
        // the last bar, is the earliest time a projected point may take.
        LinkedPosition p0 = getPointX().toPoint();
        LinkedPosition p1 = getPointA().toPoint();
        LinkedPosition p2 = getPointB().toPoint();
        LinkedPosition p3 = null;
        LinkedPosition p4 = null;
        LinkedPosition p5 = null;
        long toTime = context.getLastBar().getEndTime();

        // For point 3
        if (getPointC() != null) p3 = getPointC().toPoint();
        else {
            // The projected C lies one X-to-B span after B; if that is not past the last bar, it
            // moves to the last bar's end plus a quarter span (X=100, B=300 gives 500; with
            // toTime=600 it becomes 650).
            long time = p2.getTime() + (p2.getTime() - p0.getTime());
            if (time <= toTime) time = toTime + (p2.getTime() - p0.getTime()) / 4;

            float price;
            // The range is negated for a downward pattern, so adding it below always moves the
            // price in the pattern's direction.
            float range = Math.abs(getPointA().getPrice() - getPointB().getPrice());
            if (isUpward()) {
                price = getPointB().getHighestPrice(context.getEndIndex());
            } else {
                price = getPointB().getLowestPrice(context.getEndIndex());
                range *= -1;
            }

            // If the extreme reached since B lies less than one AB range from B, C is projected
            // 1.13 ranges past B, otherwise 1.618 (upward A=10, B=8, high 9.5: 1.5/2 is below 1,
            // so C=8+2.26=10.26).
            if (Math.abs((price - getPointB().getPrice()) / range) < 1) price = (float) p2.getPrice() + 1.13f*range;
            else price = (float)p2.getPrice() + 1.618f*range;

            p3 = new LinkedPosition(time, price);
        }

        // For point 4
        if (getPointD() != null) p4 = getPointD().toPoint();
        else {
            // D's time repeats the B-to-C span after C, with the same push past the last bar.
            long time = p3.getTime() + (p3.getTime() - p2.getTime());
            if (time <= toTime) time = toTime + (p3.getTime() - p2.getTime()) / 4;

            // The range is the B-to-C span of the positions, which may include a projected C; D is
            // projected against the pattern direction from C.
            float price, range = Math.abs((float)p2.getPrice()-(float )p3.getPrice());
            if (isUpward()) {
                if (getPointC() == null) price = (float) p3.getPrice() - 1.618f*range;
                else {
                    float retrace = getPointC().getLowestPrice(context.getEndIndex());
                    // With a real C, a pullback since C under 1.5 ranges gives a 1.618 projection,
                    // otherwise 2.24 (range 2, pullback 2.5: 1.25 gives C−3.236).
                    if (Math.abs(((float) p3.getPrice() - retrace) / range) < 1.5) price = (float) p3.getPrice() - 1.618f*range;
                    else price = (float) p3.getPrice() - 2.24f*range;
                }
            } else {
                if (getPointC() == null) price = (float) p3.getPrice() + 1.618f*range;
                else {
                    float retrace = getPointC().getHighestPrice(context.getEndIndex());
                    if (Math.abs(((float) p3.getPrice() - retrace) / range) < 1.5) price = (float) p3.getPrice() + 1.618f*range;
                    else price = (float)p3.getPrice() +2.24f*range;
                }
            }
            p4 = new LinkedPosition(time, price);
        }

        if (getPointE() != null) p5 = getPointE().toPoint();
        else {
            // E's time adds the B-to-C span, not C-to-D, after D; its price returns half the
            // C-to-D range in the pattern direction.
            long time = p4.getTime() + (p3.getTime() - p2.getTime());
            if (time <= toTime) time = toTime + (p3.getTime() - p2.getTime()) / 4;
            float price, range = Math.abs((float) p4.getPrice()-(float)p3.getPrice());
            if (isUpward()) {
                price = (float) p4.getPrice() + range*0.5f;
            } else {
                price = (float) p4.getPrice() - range*0.5f;
            }
            p5 = new LinkedPosition(time, price);
        }

        // Order X, A, B, C, D, E is fixed, and createPattern reads the positions by index 0
        // through 5.
        List list = new ArrayList();
        list.add(p0);
        list.add(p1);
        list.add(p2);
        list.add(p3);
        list.add(p4);
        list.add(p5);
        return list;
    }

    @Override
    public Harmonic createPattern() {
        List list = getPoints();
        // Builds a new Harmonic from all six positions, including any projected ones, on each
        // call.
        return  new Harmonic(Enums$HarmonicPattern.FIVE_O, (LinkedPosition) list.get(0), (LinkedPosition) list.get(1), (LinkedPosition) list.get(2),
                (LinkedPosition) list.get(3), (LinkedPosition) list.get(4), (LinkedPosition) list.get(5));
    }

    public WavePoint getPointX() {
        return getFirstPoint();
    }
    public WavePoint getPointA() {
        // Each getter returns null when fewer points are stored than its index needs.
        return points.size() >= 2 ? (WavePoint) points.get(1) : null;
    }
    public WavePoint getPointB() {
        return points.size() >= 3 ? (WavePoint) points.get(2) : null;
    }
    public WavePoint getPointC() {
        return points.size() >= 4 ? (WavePoint) points.get(3) : null;
    }
    public WavePoint getPointD() {
        return points.size() >= 5 ? (WavePoint) points.get(4) : null;
    }
    public WavePoint getPointE() {
        return points.size() >= 6 ? (WavePoint) points.get(5) : null;
    }

    /** Returns true if this pattern satisfies the minimum requirements */
    @Override
    public boolean isValid() {
        // The local variable declared below shadows this field, so the field keeps the false set
        // here. A and B are required; after that each later leg is checked only if its end point
        // exists and every earlier leg passed, so a pattern stopping at B can return true.
        valid = false;
        if (getPointA() == null) return false;
        boolean valid = isXaValid();
        if (getPointB() == null || !valid) return false;
        valid &= isAbValid();
        if (getPointC() == null || !valid) return valid;
        valid &= isBcValid();
        if (getPointD() == null || !valid) return valid;
        valid &= isCdValid();
        if (getPointE() == null || !valid) return valid;
        valid &= isDeValid();
        return valid;
    }

    /** Returns true if the first wave represented by this harmonic pattern is valid */
    protected boolean isXaValid() {
        // The leg test itself is delegated to isInvalidLeg from the base class.
        if (isInvalidLeg(getPointX(), getPointA())) return false;
        return true;
    }

    /** Returns true if the second wave represented by this harmonic pattern is valid */
    protected boolean isAbValid() {
        // xaRange holds the A-to-B span. In an upward pattern B must lie below A.
        float pa = getPointA().getPrice();
        float pb = getPointB().getPrice();
        float xaRange = Math.abs(pb - pa);
        if (isUpward()) {
            if (pb >= pa) return false;
            // While C is absent, B must still be the extreme since it formed, and the bounce from
            // B may reach at most 2.5 AB ranges (A=10, B=8: a high of 13 gives 2.5 and passes,
            // 13.1 fails).
            if (getPointC() == null) {
                if (getPointB().getLowestPrice(context.getEndIndex()) < pb) return false;
                float currentRange = Math.abs(getPointB().getHighestPrice(context.getEndIndex())-pb);
                if ((currentRange / xaRange) > 2.5) return false;
            }
        }
        else {
            if (pb <= pa) return false;
            if (getPointC() == null) {
                if (getPointB().getHighestPrice(context.getEndIndex()) > pb) return false;
                float currentRange = Math.abs(getPointB().getLowestPrice(context.getEndIndex())-pb);
                if (currentRange / xaRange > 2.5) return false;
            }
        }
        if (isInvalidLeg(getPointA(), getPointB())) return false;
        return true;
    }

    /** Returns true if the third wave represented by this harmonic pattern is valid */
    protected boolean isBcValid() {
        float pb = getPointB().getPrice();
        float pc = getPointC().getPrice();
        float abRange = Math.abs(pb - getPointA().getPrice());
        float bcRange = Math.abs(pb - pc);
        float bcab = bcRange / abRange;
        // Upward means C lies above B; while D is absent, C must still be the high and the
        // pullback from it may not exceed three BC ranges.
        if (isUpward()) {
            if (pc <= pb) return false;
            if (getPointD() == null) {
                if (getPointC().getHighestPrice(context.getEndIndex()) > pc) return false;
                float currentRange = Math.abs(pc - getPointC().getLowestPrice(context.getEndIndex()));
                if (currentRange / bcRange > 3) return false;
            }
        }
        else {
            if (pc >= pb) return false;
            if (getPointD() == null) {
                if (getPointC().getLowestPrice(context.getEndIndex()) < pc) return false;
                float currentRange = Math.abs(getPointC().getHighestPrice(context.getEndIndex())-pc);
                if (currentRange / bcRange > 3) return false;
            }
        }
        // BC over AB must fall within 1.1 to 1.65 (AB=2, BC=3 gives 1.5 and passes).
        if (bcab < 1.1 || bcab > 1.65) return false;
        if (isInvalidLeg(getPointB(), getPointC())) return false;
        return true;
    }

    /** Returns true if the fourth wave represented by this harmonic pattern is valid */
    protected boolean isCdValid() {
        float pb = getPointB().getPrice();
        float pc = getPointC().getPrice();
        float pd = getPointD().getPrice();
        // D must fall back past C against the pattern direction; while E is absent, D must still
        // be the extreme since it formed.
        if (isUpward()) {
            if (pd >= pc) return false;
            if (getPointE() == null && getPointD().getLowestPrice(context.getEndIndex()) < pd) return false;
        }
        else {
            if (pd <= pc) return false;
            if (getPointE() == null && getPointD().getHighestPrice(context.getEndIndex()) > pd) return false;
        }

        float bcRange = Math.abs(pb - pc);
        float cdbc = Math.abs(pd - pc) / bcRange;
        // CD over BC must fall within 1.6 to 2.25 (BC=2, CD=4 gives 2.0 and passes).
        if (cdbc < 1.6 || cdbc > 2.25) return false;
        if (isInvalidLeg(getPointC(), getPointD())) return false;
        return true;
    }

    /** Returns true if the fifth wave represented by this harmonic pattern is valid */
    protected boolean isDeValid() {
        float pc = getPointC().getPrice();
        float pd = getPointD().getPrice();
        float pe = getPointE().getPrice();
        // E must move back past D in the pattern direction.
        if (isUpward()) {
            if (pe <= pd) return false;
        }
        else {
            if (pe >= pd) return false;
        }

        float cdRange = Math.abs(pd - pc);
        // DE over CD must fall within 0.3 to 0.75 (CD=4, DE=2 gives 0.5 and passes).
        float dede = Math.abs(pe - pd) / cdRange;
          if (dede < 0.3 || dede > 0.75) return false;
        if (isInvalidLeg(getPointD(), getPointE())) return false;
        return true;
    }

    @Override
    public boolean isComplete() {
        // The score is computed and stored on every call, so isComplete also refreshes getScore
        // for callers.
        setScore(computeScore());
        return getScore() >= 2.0;
    }

    /**
     * Computes the score for this pattern.  The score is an indication of how well the pattern
     * satisfies the Five-O pattern rules.
     */
    @Override
    public double computeScore() {
        // All score state, including maxScore, is reset first so repeated calls do not accumulate.
        // Without C the score is 0; with D but no E the live retracement score from D replaces the
        // CD score.
        bcScore = cdScore = 0;
        setScore(0);
        maxScore = 0;
        if (getPointC() == null) return 0;

        double s = computeAbScore();
        if (getPointD() == null) return s;
        s += computeBcScore();
        if (getPointE() == null) return s + computeDeScore();
        return s + computeCdScore();
    }

    /** Returns the score for the first two waves of the pattern */
    protected double computeAbScore() {
        // Requires C, because the first ratio is taken against C's price.
        float pa = getPointA().getPrice();
        float pb = getPointB().getPrice();
        float points_c = getPointC().getPrice();
        float ab = Math.abs(pb - pa);
        float xa_ratio = Math.abs((points_c - pb)) / ab;

        double s = 0.0;
        s += ab113XaRule.score(xa_ratio, context);
        s += ab161XaRule.score(xa_ratio, context);
        s += ab105180XaRule.score(xa_ratio, context);
        // Only the larger weight of the two exact-ratio rules is added to maxScore, since one
        // ratio cannot sit at both targets.
        maxScore += CommonUtil.maxOf(new double[]{ab113XaRule.weight(), ab161XaRule.weight()});
        maxScore += ab105180XaRule.weight();

        // Legs ending at B and C are each scored through scoreLeg with 8 and the leg name.
        s += scoreLeg(getPointB(), 8, "XA");
        s += scoreLeg(getPointC(), 8, "AB");
        return s;
    }

    /** Returns the score for the third wave of the pattern */
    protected double computeBcScore() {
        float pb = getPointB().getPrice();
        float pc = getPointC().getPrice();
        float pd = getPointD().getPrice();
        // Despite the names, the ratio scored is |C−D| over |B−C|.
        float cd = Math.abs(pc - pd);
        float ab = Math.abs(pb - pc);

        double s = 0.0;
        s += bc161AbRule.score(cd / ab, context);
        s += bc224AbRule.score(cd/ab, context);
        s += bc150240AbRule.score(cd / ab, context);
        maxScore += CommonUtil.maxOf(new double[]{bc161AbRule.weight(), bc224AbRule.weight()});
        maxScore += bc150240AbRule.weight();

        s += scoreLeg(getPointD(), 8, "BC");
        return s;
    }

    /** Returns the score for the fourth wave of the pattern */
    protected double computeCdScore() {
        float pc = getPointC().getPrice();
        float pd = getPointD().getPrice();
        float pe = getPointE().getPrice();
        float de = Math.abs(pe - pd);
        float cd = Math.abs(pc - pd);

        double s = 0.0;
        // The ratio scored here is DE over CD; the greater-than rule adds nothing to maxScore.
        s += cd50BcRule.score(de / cd, context);
        s += cd4060BcRule.score(de / cd, context);
        s += cdGtXBcRule.score(de / cd, context);

        maxScore += cd50BcRule.weight();
        maxScore += cd4060BcRule.weight();

        s += scoreLeg(getPointE(), 8, "CD");
        return s;
    }

    /** Returns the score for the current wave, which may be a valid retrace of a complete pattern */
    protected double computeDeScore() {
        // This score adds nothing to maxScore. Called while E is absent, it uses the extreme price
        // reached since D and the context's current price.
        double s = 0.0f;
        float pd = getPointD().getPrice();
        float cd = Math.abs(pd - getPointC().getPrice());
        float currentPrice = context.getCurrentPrice();
        float extreme = 0, ratio, ratio2;
        if (isUpward()) {
            extreme = getPointD().getHighestPrice(context.getEndIndex());
            // ratio is how far the current price has come back from the extreme, as a fraction of
            // the D-to-extreme move, and ratio2 is that move over CD (D=5, extreme 7, current 6.5,
            // CD=4: ratio 0.25, ratio2 0.5).
            ratio = Math.abs((extreme-currentPrice) / (extreme-pd));
            ratio2 = Math.abs(extreme-pd)/cd;
        }
        else {
            extreme = getPointD().getLowestPrice(context.getEndIndex());
            ratio = Math.abs((currentPrice-extreme) / (pd - extreme));
            ratio2 = Math.abs(extreme - pd)/cd;
        }
        s += cdGtXBcRule.score(ratio2, context);
        // The retracement rules come from the base class and are each scored against the same
        // ratio.
        s += retrace25Rule.score(ratio, context);
        s += retrace37Rule.score(ratio, context);
        s += retrace50Rule.score(ratio, context);
        s += retrace75Rule.score(ratio, context);
        return s;
    }

    @Override
    public ComponentModel createRenderer() {
        // Returns a newly built Harmonic, so each call reflects the current points and
        // projections.
        return createPattern();
    }
}
