/*
 * Models one swing point on a bar series: a bar's high or low, chosen by useHigh, read from a
 * DataContext2 together with the bar's start time. It also records how many neighbouring bars on
 * each side stay at or below that high, or at or above that low. The spans come either from the
 * constructor or from updateSpans scanning the study's start-to-end range; updateSpans1 then
 * derives minSpan and avgSpan, which spanComparator ranks. getLowestPrice and getHighestPrice find
 * the extreme price between this bar and another index, round it through the study and keep it in
 * lazily created per-index maps until clearCaches drops them.
 */
package app.swing;

import app.bars2.BaseBar;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.geom.Point2D;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WavePoint {
	/**
	 * Sorts by larger minSpan first and then by larger avgSpan; only the sign of the result
	 * matters. For example, minSpan 3 against 5 returns positive, so the point with 5 comes first.
	 */
	public final static Comparator spanComparator = (Comparator<WavePoint>) (p1, p2) -> {
		if (p1.getMinSpan() < p2.getMinSpan())
			return 5;
		if (p1.getMinSpan() > p2.getMinSpan())
			return -5;
		if (p1.getAvgSpan() < p2.getAvgSpan())
			return 1;
		if (p1.getAvgSpan() > p2.getAvgSpan())
			return -1;

		return 0;
	};

	/**
	 * Ascending by bar start time.
	 */
	public final static Comparator timeComparator = (Comparator<WavePoint>) (p1, p2) -> {
		if (p1.getTime() > p2.getTime())
			return 1;
		if (p1.getTime() < p2.getTime())
			return -1;
		return 0;
	};
	
	/**
	 * barIndex must be a valid index into study.getBars(); high and low are read using the study's
	 * bar data and bar type, and the spans stay zero until set.
	 */
	public WavePoint(DataContext2 study, int barIndex, boolean useHigh) {
		this.useHigh = useHigh;
		this.barIndex = barIndex;
		this.study = study;
		bar = (BaseBar) this.study.getBars().get(barIndex);
		time = bar.getStartTime();
		highPrice = bar.getHighValue(study.getBarData(), study.getBarType());
		lowPrice = bar.getLowValue(study.getBarData(), study.getBarType());
		if (this.useHigh) 
			price = highPrice;
		else price = lowPrice;
	}
	
	/**
	 * Takes the given spans as they are, without scanning bars, and derives minSpan and avgSpan
	 * from them.
	 */
	public WavePoint(DataContext2 study, int l, int r, int barIndex, boolean useHigh) {
		this(study, barIndex, useHigh);
		leftSpan = l;
		rightSpan = r;
		updateSpans1();
	}

	/**
	 * The cache fields are assigned by reference, so both points share and lock the same maps
	 * until either one calls clearCaches.
	 */
	public WavePoint(WavePoint w, DataContext2 study) {
		this.study = study;
		bar = w.bar;
		useHigh = w.useHigh;
		barIndex = w.barIndex;
		leftSpan = w.leftSpan;
		rightSpan = w.rightSpan;
		selected = w.selected;
		price = w.price;
		highPrice = w.highPrice;
		lowPrice = w.lowPrice;
		time = w.time;
		lowestCache = w.lowestCache;
		highestCache = w.highestCache;
		minSpan = w.minSpan;
		avgSpan = w.avgSpan;
	}

	public BaseBar getBar() {
		return bar;
	}

	public boolean isUseHigh() {
		return useHigh;
	}

	public boolean isUseLow() {
		return !useHigh;
	}

	public int getLeftSpan() {
		return leftSpan;
	}

	public int getRightSpan() {
		return rightSpan;
	}

	public int getBarIndex() {
		return barIndex;
	}

	/** The bars of the swing: the swing bar and those either side that do not go beyond it */
	public int getBarCount() {
		// For example, leftSpan 2 and rightSpan 3 give 6 bars.
		return getLeftSpan() + getRightSpan() + 1;
	}

	public int getMinSpan() {
		return minSpan;
	}

	public double getAvgSpan() {
		return avgSpan;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Point2D toPoint2D(Graph chart) {
		return chart.getPoint(getTime(), getPrice());
	}
	
	public LinkedPosition toPoint() {
		return new LinkedPosition(getTime(), getPrice());
	}
	
	/**
	 * For a high point, each side counts consecutive bars whose high does not exceed this high,
	 * stopping at the first higher bar or at the study's start or end index; equal highs are
	 * counted. Highs 5,7,6,[8],8,9 give leftSpan 3 and rightSpan 1.
	 */
	public void updateSpans() {
		int firstBar = study.getStartIndex();
		List<BaseBar> bars = study.getBars();
		int lastBar = study.getEndIndex();
		Enums$BarType type = study.getBarType();
		BarData data = study.getBarData();
		if (isUseHigh()) {
			float price = highPrice;
			leftSpan = 0;
			for (int i = barIndex - 1; i >= firstBar; i--) {
				if (bars.get(i).getHighValue(data, type) > price)
					break;
				leftSpan++;
			}

			rightSpan = 0;
			for (int i = barIndex + 1; i <= lastBar; i++) {
				if (bars.get(i).getHighValue(data, type) > price)
					break;
				rightSpan++;
			}
		} else {
			// Mirror of the high case: the count stops at the first bar whose low is below this
			// low.
			float price = lowPrice;
			leftSpan = 0;
			for (int i = barIndex - 1; i >= firstBar; i--) {
				if (bars.get(i).getLowValue(data, type) < price)
					break;
				leftSpan++;
			}

			rightSpan = 0;
			for (int i = barIndex + 1; i <= lastBar; i++) {
				if (bars.get(i).getLowValue(data, type) < price)
					break;
				rightSpan++;
			}
		}
		// Needed so that minSpan and avgSpan match the spans just recomputed.
		updateSpans1();
	}
	
	/**
	 * A zero span on either side forces avgSpan to 0. Spans 2 and 5 give minSpan 2 and avgSpan
	 * 3.5, while spans 0 and 5 give 0 and 0.
	 */
	private void updateSpans1() {
		minSpan = Math.min(leftSpan, rightSpan);
		if (leftSpan == 0 || rightSpan == 0)
			avgSpan = 0;
		else avgSpan = (leftSpan + rightSpan)/2.0;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		// A null price resets the price to the bar's own high or low; both paths round through the
		// study when one is set.
		if (price == null) {// Defaults to high or low
			if (useHigh)
				this.price = highPrice;
			else this.price = lowPrice;
			if (study != null)
				this.price = study.round(this.price);
			return;
		}
		this.price = price;
		if (study != null)
			this.price = study.round(this.price);
	}

	public long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public float lowestPriceAt(WavePoint p) {
		return getLowestPrice(p.getBarIndex());
	}

	public float lowestPriceAfter(WavePoint p) {
		return getLowestPrice(p.getBarIndex()+1);
	}

	public float lowestPriceAtLast() {
		return getLowestPrice(study.getEndIndex());
	}

	public float lowestPriceAtFirst() {
		return getLowestPrice(study.getStartIndex());
	}
	
	/**
	 * Returns the lowest low from index up to barIndex-1, or from index down to barIndex+1; the
	 * bar's own low is left out except when index equals barIndex. Index is clamped to the bar
	 * list, and the result is rounded and cached under that index.
	 */
	public float getLowestPrice(int index) {
		// The map is created outside the lock; all later reads and writes hold the map's monitor.
		if (lowestCache == null)
			lowestCache = new HashMap(1);
		synchronized (lowestCache) {
			Float price = (Float) lowestCache.get(index);
			if (price != null)
				return price;
			BarData data = study.getBarData();
			Enums$BarType type = study.getBarType();
			List<BaseBar> bars = study.getBars();
			if (index == barIndex) 
				price = lowPrice;
			else {
				float low = Float.MAX_VALUE;
				if (index < barIndex) {
					if (index < 0)
						index = 0;
					low = bars.get(index).getLowValue(data, type);
					for (int i = index + 1; i < barIndex; i++) {
						// A cached entry for i already covers i through barIndex-1, so merging it
						// with the running minimum finishes the scan early.
						Float p = (Float) lowestCache.get(i);
						if (p != null) {
							low = CommonUtil.min(low, p);
							break;
						}
						float l = bars.get(i).getLowValue(data, type);
						if (l < low)
							low = l;
					}
				}
				else {
					if (index >= bars.size())
						index = bars.size() - 1;
					low = bars.get(index).getLowValue(data, type);
					for (int i = index - 1; i > barIndex; i--) {
						Float p = (Float) lowestCache.get(i);
						if (p != null) {
							low = CommonUtil.min(low, p);
							break;
						}
						float l = bars.get(i).getLowValue(data, type);
						if (l < low)
							low = l;
					}
				}
				price = low;
			}
			// Rounding happens before storing, so cached and fresh results agree.
			price = study.round(price);
			lowestCache.put(index, price);
			return price;
		}
	}

	public float clampedLowestPriceAt(WavePoint p) {
		return clampedLowestPrice(p.getBarIndex());
	}

	/**
	 * Also folds in this bar's own low, which getLowestPrice leaves out for other indexes.
	 */
	public float clampedLowestPrice(int index) {
		return CommonUtil.min(getLowestPrice(index), lowPrice);
	}

	public float highestPriceAt(WavePoint p) {
		return getHighestPrice(p.getBarIndex());
	}

	public float highestPriceAfter(WavePoint p) {
		return getHighestPrice(p.getBarIndex() + 1);
	}

	public float highestPriceAtLast() {
		return getHighestPrice(study.getEndIndex());
	}

	public float highestPriceAtFirst() {
		int start = 0;
		// Falls back to index 0 when no study is attached.
		if (study != null)
			start = study.getStartIndex();
		return getHighestPrice(start);
	}

	public float clampedHighestPriceAt(WavePoint p) {
		return clampedHighestPrice(p.getBarIndex());
	}

	/**
	 * Mirror of getLowestPrice, using highs and maximums.
	 */
	public float getHighestPrice(int index) {
		if (highestCache == null)
			highestCache = new HashMap(1);
		synchronized (highestCache) {
			Float price = (Float) highestCache.get(index);
			if (price != null)
				return price;
			BarData data = study.getBarData();
			Enums$BarType type = study.getBarType();
			List<BaseBar> bars = study.getBars();
			if (index == barIndex) 
				price = highPrice;
			else {
				// Float.MIN_VALUE is the smallest positive float, not a negative bound; it is
				// overwritten before use in both branches.
				float high = Float.MIN_VALUE;
				if (index < barIndex) {
					if (index < 0)
						index = 0;
					high = bars.get(index).getHighValue(data, type);
					for (int i = index + 1; i < barIndex; i++) {
						Float p = (Float) highestCache.get(i);
						if (p != null) {
							high = CommonUtil.max(high, p);
							break;
						}
						float h = bars.get(i).getHighValue(data, type);
						if (h > high)
							high = h;
					}
				}
				else {
					if (index >= bars.size())
						index = bars.size() - 1;
					high = bars.get(index).getHighValue(data, type);
					for (int i = index - 1; i > barIndex; i--) {
						Float p = (Float) highestCache.get(i);
						if (p != null) {
							// The cached high for i covers i through barIndex-1, so the scan stops
							// here.
							high = CommonUtil.max(high, p);
							break;
						}
						float h = bars.get(i).getHighValue(data, type);
						if (h > high)
							high = h;
					}
				}
				price = high;
			}
			price = study.round(price);
			highestCache.put(index, price);
			return price;
		}
	}

	public float clampedHighestPrice(int index) {
		// Also folds in this bar's own high, which getHighestPrice leaves out for other indexes.
		return CommonUtil.max(getHighestPrice(index), highPrice);
	}
	
	public float getBarHigh() {
		// Returns 0 with no bar and the raw bar high with no study; otherwise the high is read
		// with the study's bar data and type.
		if (bar == null)
			return 0;
		if (study == null)
			return bar.getHigh();
		return bar.getHighValue(study.getBarData(), study.getBarType());
	}

	public float getBarLow() {
		if (bar == null)
			return 0;
		if (study == null)
			return bar.getLow();
		return bar.getLowValue(study.getBarData(), study.getBarType());
	}
	
	/**
	 * Among the study's up swings timed strictly after this point, returns the one with the
	 * highest price; for down swings it is the lowest price. Ties keep the earlier list entry, and
	 * null means an empty list or no later swing.
	 */
	public WavePoint findNextPoint(boolean up) {
		if (up) {
			List<WavePoint> upPoints = study.getUpSwings();
			if (CommonUtil.isEmpty(upPoints))
				return null;
			WavePoint next = null;
			for (WavePoint t : upPoints) {
				if (t.getTime() <= getTime())
					continue;
				if (next == null) {
					next = t;
					continue;
				}
				if (t.getPrice() > next.getPrice())
					next = t;
			}
			return next;
		}
		else {
			List<WavePoint> dnPoints = study.getDownSwings();
			if (CommonUtil.isEmpty(dnPoints))
				return null;
			WavePoint next = null;
			for (WavePoint t : dnPoints) {
				if (t.getTime() <= getTime())
					continue;
				if (next == null) {
					next = t;
					continue;
				}
				if (t.getPrice() < next.getPrice())
					next = t;
			}
			return next;
		}
	}
	
	@Override
	public String toString() {
		return CommonUtil.formatTime(getTime()) + ":" + getPrice() + " " + useHigh + " S:" + getMinSpan() + " LS: " + leftSpan + " RS: " + rightSpan;
	}

	public void clearCaches() {
		// The maps are rebuilt lazily by the next price query.
		lowestCache = null;
		highestCache = null;
		study.clearCaches();
	}
	
	private boolean selected = false;
	private float price;
	private long time = -1;
	private DataContext2 study;
	private BaseBar bar;
	private boolean useHigh;
	private float highPrice;
	private float lowPrice;
	private int minSpan;
	private int leftSpan;
	private int rightSpan;
	private double avgSpan;
	private int barIndex;
	/**
	 * Keyed by bar index, holding rounded Float lows.
	 */
	private Map lowestCache = null;
	private Map highestCache = null;
}
