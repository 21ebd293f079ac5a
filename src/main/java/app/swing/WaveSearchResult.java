/*
 * Holds one candidate wave found in a DataContext2: its WavePoints, its score, and the partial
 * scores and notes that make it up. recalculate clears the notes and stores computeScore's result,
 * which is 0 here. createComponent draws through createRenderer, which returns null here, so both
 * take effect only through subclasses overriding them. The protected helpers add swing strength to
 * swingScore and overlap penalties to overlapScore, and scoreStrength also grows maxScore.
 * getNormalizedScore divides score by maxScore, and compareTo sorts by that ratio.
 */
package app.swing;

import app.drawing.ComponentModel;
import ratios.RatioId;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.AnalysisComponent;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaveSearchResult implements Comparable {
	public static final double SWING_LIMIT_LOW = 5D;
	public static final double SWING_LIMIT_HIGH = 8D;

	protected boolean excluded = false;
	protected double score;
	protected double ratioScore = 0;
	protected double overlapScore = 0;
	protected double swingScore = 0;
	/**
	 * The best score the scored parts could reach; getNormalizedScore divides score by it.
	 */
	protected double maxScore;
	protected List points;
	protected DataContext2 segment;
	/**
	 * The range that scoreStrength scales a point's minimum span into; set through the setters
	 * before scoring.
	 */
	private double priceHigh;
	private double priceLow;
	protected List notes = new ArrayList();//DEBUG
	protected boolean closed;

	protected WaveSearchResult(DataContext2 segment) {
		this.points = new ArrayList();
		this.segment = segment;
	}

	public DataContext2 getSegment() {
		return segment;
	}

	public WavePoint getFirstPoint() {
		if (CommonUtil.isEmpty(points))
			return null;
		return (WavePoint) points.get(0);
	}
	
	public WavePoint getLastPoint() {
		if (CommonUtil.isEmpty(points))
			return null;
		return (WavePoint) points.get(points.size() - 1);
	}

	/**
	 * Returns null when there is no renderer. Otherwise the renderer gets the graph model's next
	 * id before creating the component.
	 */
	public AnalysisComponent createComponent(Graph graph) {
		ComponentModel rd = createRenderer();
		if (rd == null) return null;
		rd.setId(graph.getModel().nextId());
		return (AnalysisComponent) rd.create(graph);
	}
	
	/** The component of the wave found, drawn on the graph */
	public AnalysisComponent create(Graph graph) {
		return createComponent(graph);
	}

	public AnalysisComponent buildWave(Graph graph) {
		return createComponent(graph);
	}

	public AnalysisComponent toComponent(Graph graph) {
		return createComponent(graph);
	}

	public ComponentModel createRenderer() {
		return null;
	}

	public double getScore() {    		
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public double getMaxScore() {
		return maxScore;
	}

	public double getNormalizedScore() {
		// Without a positive maximum, any positive score counts as 0.5 and anything else as 0.
		if (maxScore <= 0) {
			if (maxScore < 0 && isDebugging()) { 
				System.out.println("!!!Max Score Invalid!!!!: "+" score: "+score+" max: "+maxScore + " " + toString());
				recalculate();
			}
			if (score <= 0) return 0d;
			return 0.5f;
		}
		double r = score / maxScore;
		// Ratios up to 1.0001 pass unchanged, and anything above is clamped to 1. A score of 7 out
		// of 10 gives 0.7, which isStrong's strict test does not count as strong.
		if (r > 1.0001) {
			if (isDebugging()) {
				System.out.println("!!!Normalized Score > 1!!!!: " + r + " score: "+score+" max: "+maxScore + " " + toString());
			}
			r = 1d;
		}
		return r;
	}

	public double getRatioScore() {
		return ratioScore;
	}
	public boolean isDebugging() {
		return false;
	}
	
	public boolean isStrong() {
		return getNormalizedScore() > 0.70 && !isExcluded(); 
	}
	
	public boolean isVeryStrong() {
		return getNormalizedScore() > 0.90 && !isExcluded(); 
	}

	public boolean isWeak() {
		// An excluded result also counts as weak below 0.5.
		return getNormalizedScore() < 0.40 || (isExcluded() && getNormalizedScore() < .5f); 
	}
	
	public boolean isVeryWeak() {
		return getNormalizedScore() < 0.25f; 
	}

	public void recalculate() {
		// Clearing the notes first keeps only the notes of the latest computation.
		score = 0;
		notes.clear();//DEBUG
		score = computeScore();
	}
	
	protected double computeScore() {
		return 0;
	}
	
	
	/**
	 * Scales the point's minimum span between priceLow and priceHigh. With 5 and 8, a span of 7
	 * and strength 10, s is 10 × 2/3 ≈ 6.67. A non-positive range scores 0 and leaves the totals
	 * unchanged.
	 */
	protected double scoreStrength(WavePoint point, double strength, String label) {
		double range = priceHigh - priceLow;
		if (range <= 0) return 0;

		double s = ((point.getMinSpan() - priceLow) / range) * strength;
		if (Globals.enabled)
			notes.add(RatioId.WAVE_STRENGTH.format(label, point.getMinSpan(), CommonUtil.round(s, 2), point.isSelected()));
		
		// A selected point raises the maximum only by what it actually scored. Other points raise
		// it by the larger of s and a share of strength that shrinks with the point count: 0.75
		// for three points, 0.5 for four and 0.3 for five.
		if (point.isSelected()) {
			if (s > 0) maxScore += s;
		}
		else  {
			double st = strength;
			if (points.size() == 3)
				st *= 0.75f;
			if (points.size() == 4)
				st *= 0.5f;
			if (points.size() == 5)
				st *= 0.3;
			double max = CommonUtil.max(s, st);
			if (max > 0) 
				maxScore += max;
		}
		// swingScore takes s even when it is negative, while maxScore only grows.
		swingScore += s;
		return s;
	}

	public List getPoints() {
		return points;
	}

	public int countStalePoints() {
		if (points == null) return 0;
		int cnt = 0;
		for(Iterator iter = points.iterator(); iter.hasNext();) {
			WavePoint wp = (WavePoint) iter.next();
			// Counts points whose time is before the service's current time.
			if (wp.toPoint().getTime() < ServiceManager.getCurrentTime()) {
				cnt++;
			}
		}
		return cnt;
	}
	
	public WavePoint getPoint(int idx) {
		if (idx >= points.size() || idx < 0) return null;
		return (WavePoint) points.get(idx);
	}
	
	/** True for a result that was matched (scored) and not excluded by a rule */
	public boolean isValid() {
		return !isExcluded() && getScore() > 0;
	}

	public boolean isExcluded() {
		return excluded;
	}

	public boolean isClosed() {
		return closed;
	}

	public int compareByScore(WaveSearchResult other) {
		// Higher normalized scores sort first. On a tie, the result with more points sorts first.
		if (this.equals(other)) return 0;
		double s = getNormalizedScore();
		double o = other.getNormalizedScore();
		if (s == o) {
			return Integer.compare(other.getPoints().size(), getPoints().size());
		} else if (s < o) {
			return 1;
		} else {
			return -1;
		}
	}

	public void printScoresToConsole() {
		printScores(System.out);
	}
	public void printScores(PrintStream out) {
		// Locking on the class keeps concurrent printouts from interleaving their lines.
		synchronized (WaveSearchResult.class) {
			out.println("Total Score: "+CommonUtil.round(score, 2));
			// Divides directly, without getNormalizedScore's guards or clamp.
			out.println("Normalized Score: "+CommonUtil.round(score / maxScore, 3));
			out.println("Ratio Score: "+CommonUtil.round(ratioScore, 2));
			out.println("Overlap Score: "+CommonUtil.round(overlapScore, 2));
			out.println("Swing Score: "+CommonUtil.round(swingScore, 2));
			out.println("Max Score: "+CommonUtil.round(maxScore, 2));
			for (Iterator iter = notes.iterator(); iter.hasNext();) 
				out.println(iter.next());
		}
	}

	public void setPriceHigh(double priceHigh) {
		this.priceHigh = priceHigh;
	}
	
	public void setPriceLow(double priceLow) {
		this.priceLow = priceLow;
	}
	
	protected float getPointValue(WavePoint P, boolean wantHigh) {
		// Takes the highest price up to the segment's end index when wantHigh matches the
		// segment's direction, and the lowest otherwise. The next two methods split on the same
		// test.
		if ((segment.isUp() && wantHigh) || (!segment.isUp() && !wantHigh))
			return P.getHighestPrice(segment.getEndIndex());
		else
			return P.getLowestPrice(segment.getEndIndex());
	}
	
	protected WavePoint findExtremePoint(WavePoint P, boolean wantHigh) {
		if ((segment.isUp() && wantHigh) || (!segment.isUp() && !wantHigh)) 
			return P.findNextPoint(true);
		else
			return P.findNextPoint(false);		
	}

	/**
	 * Converts that price to a pixel y, then keeps the smaller of it and curr on the highest-price
	 * side and the larger on the lowest-price side.
	 */
	protected double getPointGap(WavePoint P, boolean wantHigh, double curr, Graph graph) {
		if ((segment.isUp() && wantHigh) || (!segment.isUp() && !wantHigh)) {
			double y = graph.toPixelY(P.getHighestPrice(segment.getEndIndex()));
			return CommonUtil.min(curr, y);
		}
		else {
			double y = graph.toPixelY(P.getLowestPrice(segment.getEndIndex()));
			return CommonUtil.max(curr, y);
		}
	}
	
	/**
	 * For a rising leg, returns true when price after the low goes below the low's price or above
	 * the high's. For a falling leg the two bounds swap roles.
	 */
	public boolean isOvershoot(WavePoint low, WavePoint high) {
		double lowestAfter = high.lowestPriceAfter(low);
		double highestAfter = high.highestPriceAfter(low);
		if (high.getPrice() > low.getPrice()) {
			if (lowestAfter < low.getPrice()) return true;
			if (highestAfter > high.getPrice()) return true;		
		}
		else {
			if (lowestAfter < high.getPrice()) return true;
			if (highestAfter > low.getPrice()) return true;
		}
		return false;
	}
	
	/**
	 * Measures how far price at the last bar runs beyond the leg's far end, as a fraction of the
	 * leg. Low 100, high 110 and a highest-at-last of 112 give (112 − 100 − 10) / 10 = 0.2, which
	 * scoreLoose turns into −40 × (0.2 − 0.05) = −6.
	 */
	protected double scoreFollowThrough(WavePoint low, WavePoint high) {
		double lowValue = low.getPrice();
		double gap = Math.abs(low.getPrice() - high.getPrice());

		if (high.getPrice() > low.getPrice()) // UP
			 return scoreLoose("LAST", (high.highestPriceAtLast() - lowValue - gap) / gap);
		else
			return scoreLoose("LAST", (lowValue - high.lowestPriceAtLast() - gap) / gap);
	}

	protected double scoreLoose(String label, double gap) {
		return scoreOverlap(label, gap, 0.05d, -40d);
	}
	protected double scoreStrict(String label, double gap) {
		return scoreOverlap(label, gap, 0d, -10d);
	}
	protected double scoreWithFloor(String label, double gap, double floor) {
		return scoreOverlap(label, gap, floor, -10d);
	}
	/**
	 * Gaps at or below the floor cost nothing. Beyond it, the score is strength times the excess,
	 * which is negative for all three wrappers. The score is added to overlapScore, with a note
	 * showing the gap as a percentage.
	 */
	protected double scoreOverlap(String label, double gap, double floor, double strength) {
		if (gap <= floor) return 0;
		double score = strength * (gap - floor);
		if (notes != null && Globals.enabled) 
			notes.add(RatioId.WAVE_OVERLAP.format(label, CommonUtil.round(gap * 100, 2), CommonUtil.round(score, 2)));
		overlapScore += score;
		return score;
	}

	@Override
	public int compareTo(Object other) {
		return compareByScore((WaveSearchResult) other);
	}

}
