/*
 * Scores a measured value against a rule of one Enums$RuleType kind with a target. It returns full
 * strength, a fraction of it, or zero, depending on which tolerance band the value falls in. The
 * constructor with a target derives tight, medium and wide bands at 3, 6 and 9 percent of the
 * target's size. scoreAgainstTarget uses those stored bands, while scoreWithTolerance rebuilds
 * them around the target from a caller's base value. score chooses between the two and records the
 * value's deviation, and the apply methods score while adding a formatted note to a caller's list.
 */
package app.swing;

import com.melsanex.platform.common.Enums$RuleType;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MessageId;
import com.melsanex.platform.common.Enums;

import java.util.List;

/** 
 * A scoring rule that scores a value against a target with tolerance bands.
 */
public class FibRule {
	/**
	 * Band half-widths as fractions of the base. For a 0.618 target the tight band is 0.618 ±
	 * 0.0185, medium ± 0.0371 and wide ± 0.0556.
	 */
	static final double TOLERANCE_SMALL = 0.03;
	static final double TOLERANCE_MEDIUM = 0.06;
	static final double TOLERANCE_LARGE = 0.09;
	

	/**
	 * For BETWEEN, this is the lower bound of the range.
	 */
	private double target;
	private double strength;
	/**
	 * Formats the notes added by applyRule and applyRangeRule.
	 */
	private MessageId labelFormatter;
	private Enums$RuleType type;
	
	// Tight
	private double tightLow;
	private double tightHigh;
	
	// Medium
	private double mediumLow;
	private double mediumHigh;
	
	// Wide
	private double wideLow;
	private double wideHigh;
	
	// Max (used by between only).
	private double upperBound;

	/**
	 * Leaves the target and every band at zero, so values are scored against zero.
	 */
	public FibRule(Enums$RuleType type, double strength, MessageId labelFormatter) {
		this.type = type;
		this.strength = strength;
		this.labelFormatter = labelFormatter;
	}

	public FibRule(Enums$RuleType type, double target, double strength, MessageId labelFormatter) { 
		this.type = type;
		this.target = target;
		this.strength = strength;
		this.labelFormatter = labelFormatter;

		double base = Math.abs(this.target);
		// A zero target would give empty bands, so 1 is used as the size and the bands become
		// ±0.03, ±0.06 and ±0.09.
		if (base == 0) base = 1;

		tightLow = this.target - base * TOLERANCE_SMALL;
		tightHigh = this.target + base * TOLERANCE_SMALL;
		
		mediumLow = this.target - base * TOLERANCE_MEDIUM;
		mediumHigh =  this.target + base * TOLERANCE_MEDIUM;
		
		wideLow= this.target - base * TOLERANCE_LARGE;
		wideHigh = this.target + base * TOLERANCE_LARGE;
	}

	/**
	 * A BETWEEN range from target to upperBound. The lower band edges come from the target, the
	 * upper edges from upperBound itself.
	 */
	public FibRule(double target, double upperBound, double strength, MessageId labelFormatter) {
		this(Enums$RuleType.BETWEEN, target, strength, labelFormatter);
		this.upperBound = upperBound;
	}
	
	// How far the value last scored was from the rule, relative to the target
	private double deviation;

	/** The most the rule scores: what a pattern loses when the rule does not hold. */
	public double getWeight() {
		return strength;
	}

	public double weight() {
		return getWeight();
	}

	/**
	 * How far the value last scored was from what the rule asks, as a fraction of the target: 0
	 * when the value meets it, e.g. 0.05 for 0.65 against an EQUALS 0.618 rule.
	 */
	public double getDeviation() {
		return deviation;
	}

	/**
	 * Scores the value; the context refines how: true asks for a strict match (only a value in
	 * the tight band scores), a number scales the tolerance bands (see scoreWithTolerance), and
	 * anything else scores against the target's own bands.
	 */
	public double score(double val, Object context) {
		// Records the deviation first, so getDeviation reflects this value whichever branch scores
		// it.
		deviation = deviationOf(val);
		if (context instanceof Boolean) {
			double p = scoreAgainstTarget(val);
			// With a true flag, any partial-band score below full strength drops to 0. A false
			// flag returns the band score unchanged.
			return (Boolean)context && p < strength ? 0 : p;
		}
		// The number scales the target's own bands: 1 scores in the bands of scoreAgainstTarget.
		if (context instanceof Number && type != Enums$RuleType.BETWEEN) return scoreWithTolerance(val, ((Number)context).doubleValue() * (target == 0 ? 1 : target));
		return scoreAgainstTarget(val);
	}

	public double score(double val, boolean strict) {
		return score(val, (Object)strict);
	}

	/**
	 * Zero when the value satisfies the comparison. Otherwise it is the shortfall divided by
	 * |target|, or by 1 for a zero target. For BETWEEN 0.5 to 0.8, a value of 0.9 gives (0.9 −
	 * 0.8) / 0.5 = 0.2.
	 */
	private double deviationOf(double val) {
		double base = target == 0 ? 1 : Math.abs(target);
		switch (type) {
		case LT: return val < target ? 0 : (val - target) / base;
		case LTE: return val <= target ? 0 : (val - target) / base;
		case GT: return val > target ? 0 : (target - val) / base;
		case GTE: return val >= target ? 0 : (target - val) / base;
		case BETWEEN:
			if (val < target) return (target - val) / base;
			if (val > upperBound) return (val - upperBound) / base;
			return 0;
		default: return Math.abs(val - target) / base;
		}
	}

	/**
	 * Adds a note only for a non-zero score, with a non-null list and Globals.enabled set.
	 */
	public double applyRule(double val, List notes) {
		double p = scoreAgainstTarget(val);
		
		if (p != 0 && notes != null && Globals.enabled) {
			// Comparison rules format the target as a percentage before the value. The others give
			// only the value and the score.
			if (type != Enums$RuleType.LT && type != Enums$RuleType.LTE && type != Enums$RuleType.GT && type != Enums$RuleType.GTE)
				notes.add(labelFormatter.format(CommonUtil.round(val, 3), CommonUtil.round(p, 2)));
			else
				notes.add(labelFormatter.format(CommonUtil.round(target * 100, 3), CommonUtil.round(val, 3), CommonUtil.round(p, 2)));
		}
		return p;
	}
	
	/**
	 * Same as applyRule, but scored by scoreWithTolerance and with s passed as the note's first
	 * argument.
	 */
	public double applyRangeRule(double val, double baseValue, List notes, String s) {
		double p = scoreWithTolerance(val, baseValue);
		if (p != 0 && notes != null && Globals.enabled) {
			if (type != Enums$RuleType.LT && type != Enums$RuleType.LTE && type != Enums$RuleType.GT && type != Enums$RuleType.GTE)
				notes.add(labelFormatter.format(s, CommonUtil.round(val, 3), CommonUtil.round(p, 2)));
			else
				notes.add(labelFormatter.format(s, CommonUtil.round(target * 100, 3), CommonUtil.round(val, 3), CommonUtil.round(p, 2)));
		}
		return p;
	}	
	
	/**
	 * One-sided kinds step down from full strength to 0.8, 0.6 and 0.5 as the value nears the
	 * target, and give 0 past it. LT with target 1.0 and strength 10 gives 8 for 0.92, since 0.92
	 * is not below 0.91 but is below 0.94.
	 */
	public double scoreAgainstTarget(double val) {
		switch (type) {
		case LT:
			if (val < wideLow) return strength;
			if (val < mediumLow) return strength * 0.8;
			if (val < tightLow) return strength * 0.6;
			if (val < target) return strength * 0.5;
			break;
		case LTE:
			if (val <= wideLow) return strength;
			if (val <= mediumLow) return strength * 0.8;
			if (val <= tightLow) return strength * 0.6;
			if (val <= target) return strength * 0.5;
			break;
		case GT:
			if (val > wideHigh) return strength;
			if (val > mediumHigh) return strength * 0.8;
			if (val > tightHigh) return strength * 0.6;
			if (val > target) return strength * 0.5;
			break;
		case GTE:
			if (val >= wideHigh) return strength;
			if (val >= mediumHigh) return strength * 0.8;
			if (val >= tightHigh) return strength * 0.6;
			if (val >= target) return strength * 0.5;
			break;
		// EQUALS uses open bands on both sides, so a value exactly on a band edge falls to the
		// next band.
		case EQUALS:
			if (val > tightLow && val < tightHigh) return strength;
			if (val > mediumLow && val < mediumHigh) return strength * 0.8;
			if (val > wideLow && val < wideHigh) return strength * 0.6;
			break;
		case BETWEEN:
			// BETWEEN widens its upper edge by 3 or 6 percent of upperBound, not of the target.
			if (val >= target && val <= upperBound) return strength;
			if (val >= tightLow && val <= upperBound + upperBound * TOLERANCE_SMALL) return strength * 0.8;
			if (val >= mediumLow && val <= upperBound + upperBound * TOLERANCE_MEDIUM) return strength * 0.6;
			break;
		}
		return 0;
	}
	
	/**
	 * Band widths come from baseValue (1 when zero) instead of the target's size. The last step of
	 * the one-sided kinds compares with baseValue itself. BETWEEN has no case here and scores 0.
	 */
	public double scoreWithTolerance(double val, double baseValue) {
		double base = baseValue;
		if (base == 0) base = 1;
		double t_lo = target - base * TOLERANCE_SMALL;
		double t_hi = target + base * TOLERANCE_SMALL;
		double m_lo = target - base * TOLERANCE_MEDIUM;
		double m_hi = target + base * TOLERANCE_MEDIUM;
		double w_lo = target - base * TOLERANCE_LARGE;
		double w_hi = target + base * TOLERANCE_LARGE;
		switch (type) {
		case LT:
			if (val < w_lo) return strength;
			if (val < m_lo) return strength * 0.8;
			if (val < t_lo) return strength * 0.6;
			if (val < baseValue) return strength * 0.5;
			break;
		case LTE:
			if (val <= w_lo) return strength;
			if (val <= m_lo) return strength * 0.8;
			if (val <= t_lo) return strength * 0.6;
			if (val <= baseValue) return strength * 0.5;
			break;
		case GT:
			if (val > w_hi) return strength;
			if (val > m_hi) return strength * 0.8;
			if (val > t_hi) return strength * 0.6;
			if (val > baseValue) return strength * 0.5;
			break;
		case GTE:
			if (val >= w_hi) return strength;
			if (val >= m_hi) return strength * 0.8;
			if (val >= t_hi) return strength * 0.6;
			if (val >= baseValue) return strength * 0.5;
			break;
		case EQUALS:
			if (val > t_lo && val < t_hi) return strength;
			if (val > m_lo && val < m_hi) return strength * 0.8;
			if (val > w_lo && val < w_hi) return strength * 0.6;
			break;
		}
		return 0;
	}	

	public double getStrength() {
		return strength;
	}

	/**
	 * Clamps zero or negative strengths to 0.
	 */
	public double getPositiveStrength() {
		if (strength > 0) return strength;
		return 0f;
	}

	public double getTarget() {
		return target;
	}
		
	public Enums$RuleType getType() {
		return type;
	}

	public MessageId getLabelFormatter() {
		return labelFormatter;
	}
}
