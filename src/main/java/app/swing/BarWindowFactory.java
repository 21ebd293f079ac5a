/*
 * Turns a chart's bar list into DataContext2 windows bounded by two times, a bar count or two
 * WavePoints, and finds swing highs and lows inside such a window. The time-based and point-based
 * builders share the same scan, which turns times into start and end bar indices. The graph
 * overloads first take the bars, instrument and settings from the CompositeGraph. findSwingPoint
 * picks the single most extreme bar in a window. findSwingPoints builds a WavePoint for each inner
 * bar, keeps those whose minimum span is at least one bar, and marks the most extreme one as
 * selected.
 */
package app.swing;

import app.bars2.BaseBar;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.ui.draw.CompositeGraph;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Creates bar segments and finds swing points within them.
 */
public class BarWindowFactory {
	
	/**
	 * Returns null for an empty list, or when startTime is later than the last bar's start.
	 * Otherwise start becomes the last bar that starts before startTime, moved one bar on when
	 * that bar does not contain the time. With bars starting at 0, 10 and 20 and a startTime of
	 * 15, the scan gives 1, and it stays 1 when bar 1 holds 15.
	 */
	public static DataContext2 createSegment(MWInstrument instrument, List bars, long startTime,
			long endTime, BarData barData, Enums$BarType barType) {
		int start = 0;
		int end = 0;

		if (CommonUtil.isEmpty(bars)) return null;
		if (startTime > ((BaseBar) bars.get(bars.size() - 1)).getStartTime()) return null;

		// start ends as the last bar that starts before startTime or holds it. end takes the first
		// bar ending after endTime, and any later bar that holds endTime overwrites it.
		for (int i = 0; i < bars.size(); i++) {
			BaseBar bar = (BaseBar) bars.get(i);
			if (bar.getStartTime() < startTime) {
				start = i;
			}
			else if(bar.contains(startTime)) {
				start = i;
			}

			// end == 0 also means "not yet found", so a match at index 0 does not stop later bars
			// that end after endTime from replacing it.
			if (end == 0 && bar.getEndTime() > endTime)
				end = i;
			if (bar.contains(endTime))
				end = i;
		}
		if (start < bars.size() - 1 && !((BaseBar) bars.get(start)).contains(startTime)) {
			start += 1;
		}
		// When no bar moves end off zero, the window runs to the last bar.
		if (end == 0) end = bars.size() - 1;
		
		return new DataContext2(instrument, bars, start, end, barData, barType);
	}		

	/** The segment of the bars between the times (see createSegment) */
	public static DataContext2 createContext(MWInstrument instrument, List bars, long startTime,
			long endTime, BarData barData, Enums$BarType barType) {
		return createSegment(instrument, bars, startTime, endTime, barData, barType);
	}

	/** The segment of the chart's bars between the times */
	public static DataContext2 createWindow(CompositeGraph graph, long startTime, long endTime) {
		return createSegmentFromTimes(graph, startTime, endTime);
	}

	/**
	 * Same as createWindow: the bars between the two times, or null when createSegment finds none.
	 */
	public static DataContext2 create(CompositeGraph graph, long startTime, long endTime) {
		return createSegmentFromTimes(graph, startTime, endTime);
	}

	/** The segment of the chart's bars between the swing points */
	public static DataContext2 create(CompositeGraph graph, WavePoint start, WavePoint end) {
		return createSegmentFromPoints(graph, start, end);
	}

	/**
	 * The segment of at most count of the chart's bars from the bar that holds startTime (or the
	 * first bar after it). Null when no bar starts at or after the time.
	 */
	public static DataContext2 create(CompositeGraph graph, long startTime, int count) {
		List bars = graph.getBars();
		if (CommonUtil.isEmpty(bars) || count <= 0) return null;
		int start = -1;
		for (int i = 0; i < bars.size(); i++) {
			BaseBar bar = (BaseBar) bars.get(i);
			if (bar.contains(startTime) || bar.getStartTime() >= startTime) {
				start = i;
				break;
			}
		}
		if (start < 0) return null;
		// Clamps the window to the list: with 10 bars, start 8 and count 5, end is min(12, 9) = 9.
		int end = Math.min(start + count - 1, bars.size() - 1);
		return new DataContext2(graph.getInstrument(), bars, start, end, graph.getSettings().getBarData(), graph.getSettings().getBarType());
	}

	/**
	 * Uses createSegment's index scan, but without its null checks or the step past a bar that
	 * misses the start time. A null end stretches the window to the last bar. The window is marked
	 * up when the start point uses lows.
	 */
	public static DataContext2 createSegmentFromPoints(CompositeGraph graph, WavePoint start, WavePoint end) {
		List bars = graph.getBars();
		int s = 0;
		int e = 0;
		long startTime = start.getTime();
		for (int i = 0; i < bars.size(); i++) {
			BaseBar bar = (BaseBar) bars.get(i);
			if (bar.getStartTime() < startTime) {
				s = i;
			}
			else if (bar.contains(startTime)) {
				s = i;
			}			
		}

		if (end != null) {
			long endTime = end.getTime();
			for (int i = 0; i < bars.size(); i++) {
				BaseBar bar = (BaseBar) bars.get(i);
				if (e == 0 && bar.getEndTime() > endTime)
					e = i;
				if (bar.contains(endTime))
					e = i;
			}
		}		
		else
			e = bars.size() - 1;
		
		DataContext2 endIndexable = new DataContext2(graph.getInstrument(), bars, s, e, graph.getSettings().getBarData(), graph.getSettings().getBarType());
		endIndexable.setUp(start.isUseLow());
		return endIndexable;
	}

	public static DataContext2 createSegmentFromTimes(CompositeGraph graph, long startTime, long endTime) {
		return createSegment(graph.getInstrument(), graph.getBars(), startTime, endTime, graph.getSettings().getBarData(), graph.getSettings().getBarType());
	}

	/**
	 * Returns null when createSegment does. The window is marked up when the end point is priced
	 * above the start point.
	 */
	public static DataContext2 createSegmentBetween(DataContext2 base, WavePoint start, WavePoint end) {
		DataContext2 endIndexable = createSegment(base.getInstrument(), base.getBars(), start.getTime(), end.getTime(), base.getBarData(), base.getBarType());
		if (endIndexable == null) 
			return null;
		endIndexable.setUp(end.getPrice() > start.getPrice());
		return endIndexable;
	}

	/**
	 * Only bars after startIndex and before endIndex can win, and they must beat the start bar's
	 * value, so null comes back when none does. x counts bars to the left and y bars to the right,
	 * over the whole list, until one goes past the extreme.
	 */
	public static WavePoint findSwingPoint(DataContext2 segment, boolean getHigh) {
		List bars = segment.getBars();
		BarData data = segment.getBarData();
		Enums$BarType bt = segment.getBarType();
		int idx = -1;

		if (getHigh) {
			double val = ((BaseBar) bars.get(segment.getStartIndex())).getHighValue(data, bt);
			for (int i = segment.getStartIndex() + 1; i < segment.getEndIndex(); i++) {
				BaseBar bar = (BaseBar) bars.get(i);
				if (bar.getHighValue(data, bt) > val) {
					val = bar.getHighValue(data, bt);
					idx = i;
				}
			}
			
			if (idx == -1) return null;
			
			int x = 0;
			// With highs 12, 6, 8, 10 and the extreme at the 10, x is 2, because the 12 stops the
			// walk.
			for (int i = idx - 1; i >= 0; i--) { 
				BaseBar bar = (BaseBar) bars.get(i);
				if (bar.getHighValue(data, bt) > val) break;
				x++;
			}

			int y = 0;
			for (int i = idx + 1; i < bars.size(); i++) {
				BaseBar bar = (BaseBar) bars.get(i);
				if (bar.getHighValue(data, bt) > val) break;				
				y++;
			}
			WavePoint point = new WavePoint(segment, x, y, idx, true);
			point.setSelected(true);
			return point;
		}
		else {
			// Same scans as for highs, with smaller-than tests.
			double val = ((BaseBar) bars.get(segment.getStartIndex())).getLowValue(data, bt);
			for (int i = segment.getStartIndex() + 1; i < segment.getEndIndex(); i++) {
				BaseBar bar = (BaseBar) bars.get(i);
				if (bar.getLowValue(data, bt) < val) {
					val = bar.getLowValue(data, bt);
					idx = i;
				}
			}

			if (idx == -1) return null;
			
			int x = 0;
			for (int i = idx - 1; i >= 0; i--) {
				BaseBar bar = (BaseBar) bars.get(i);
				if (bar.getLowValue(data, bt) < val) break;
				x++;
			}
			
			int y = 0;
			for (int i = idx + 1; i < bars.size(); i++) {
				BaseBar bar = (BaseBar) bars.get(i);
				if (bar.getLowValue(data, bt) < val) break;
				y++;
			}
			WavePoint point = new WavePoint(segment, x, y, idx, false);
			point.setSelected(true);
			return point;
		}
	}
	
	/**
	 * Returns an empty list for a null segment, or when no candidate qualifies.
	 */
	public static List findSwingPoints(DataContext2 segment, boolean useHigh) {
		List ret = new ArrayList();
		if (segment == null) return ret;
		List bars = segment.getBars();

		int High = 1; 
		// Candidates run from one past startIndex to one before endIndex, and the list's first and
		// last bars are never candidates. With 10 bars, startIndex 0 and endIndex 9, i runs from 1
		// to 8.
		int maxX = segment.getEndIndex() - 1;
		maxX = (maxX + High < bars.size()) ? maxX : (bars.size() - High - 1);
		
		if (maxX == bars.size() - 1)
			maxX--;

		int minX = segment.getStartIndex() + 1;
		minX = (minX >= High) ? minX : High;

		for (int i = minX; i <= maxX; i++) { 
			WavePoint point = new WavePoint(segment, i, useHigh);
			point.updateSpans();
			// Keeps only points whose minimum span reaches one bar.
			if (point.getMinSpan() >= High)
				ret.add(point);
		}

		if (CommonUtil.isEmpty(ret)) return ret;

		// The strict comparison selects the first of equally extreme points.
		if (useHigh) {
			WavePoint max = (WavePoint) ret.get(0);
			for (Iterator iter = ret.iterator(); iter.hasNext();) {
				WavePoint wp = (WavePoint) iter.next();
				if (wp.getPrice() > max.getPrice())
					max = wp;
			}
			max.setSelected(true);		
		}
		else {
			WavePoint min = (WavePoint) ret.get(0);
			for (Iterator iter = ret.iterator(); iter.hasNext();) {
				WavePoint wp = (WavePoint) iter.next();
				if (wp.getPrice() < min.getPrice())
					min = wp;
			}
			min.setSelected(true);		
		}
		return ret;
	}

}
