/*
 * Finds and draws nested time cycles on a price series. It picks the longest cycle level of a
 * model that fits within a quarter of the analysed span and finds a chain of swing points for it,
 * with spacing bounded by tolerance-scaled lengths. It then extends shorter child levels from each
 * level's latest marker. The search runs findPaths, findPathsOfLength, collectCandidates,
 * buildCombinations and buildZoneCombinations, while selectBestChain recurses back into
 * findPathsOfLength for child levels; scoreOf ranks each chain by mean swing strength. Pins kept
 * by MarkerStore fix points the top-level chain must pass through, and the drag and menu handlers
 * write pins back. calculateValues refreshes cycleLevels and troughs, which getLevelY, onMenu and
 * addShowMenu read afterwards.
 */
package com.melsanex.platform.premium_study.hurst;

import com.melsanex.common.CU;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.NVP;
import com.melsanex.platform.sdk.common.SwingPoint;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.DateTimeDescriptor;
import com.melsanex.platform.sdk.common.desc.DiscreteDescriptor;
import com.melsanex.platform.sdk.common.desc.EnabledDependency;
import com.melsanex.platform.sdk.common.desc.FontDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingGroup;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.menu.Menu;
import com.melsanex.platform.sdk.common.menu.MenuDescriptor;
import com.melsanex.platform.sdk.common.menu.MenuItem;
import com.melsanex.platform.sdk.common.menu.MenuSeparator;
import com.melsanex.platform.sdk.draw.Figure;
import com.melsanex.platform.sdk.draw.ResizePoint;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@StudyHeader(namespace = "com.melsanex", id = "HURST_CYCLES",
		name = "TITLE_HURST_CYCLES", rb = "com.melsanex.platform.premium_study.nls.strings", desc = "DESC_HURST_CYCLES",
		menu = "MENU_OVERLAY",
		overlay = true)
public class HurstCycles extends Study {

	/**
	 * Keys under which the settings built in initialize are stored and read back through
	 * getSettings().
	 */
	static final String CYCLE_TYPE = "cycleType";
	static final String START_TIME = "startTime";
	static final String USE_START_TIME = "useStartTime";

	static final String MIN_BARS = "minBars";
	static final String ALL_AVAILABLE = "allAvailable";

	/**
	 * Each of these four settings holds a JSON string with an optional boolean showAll and an
	 * optional show object mapping level names to booleans, read by isLevelShown and edited by
	 * addShowMenu.
	 */
	static final String SEMI_CIRCLES = "semiCircles";
	static final String SINE_WAVES = "sineWaves";
	static final String VTLS = "vtls";
	static final String FLDS = "flds";
	static final String MIN_TOLERANCE = "minTolerance";
	static final String MAX_TOLERANCE = "maxTolerance";

	/**
	 * The value stored here is passed to CycleModel.byName to pick the level hierarchy.
	 */
	static final String CYCLE_MODEL = "cycleModel";
	static final String PINS = "pins";

	@Override
	public void initialize(Defaults defaults) {
		SettingsDescriptor sd = createSD();
		SettingGroup sgTime = sd.addTab(get("TAB_GENERAL")).addGroup("");
		List<NVP> list = new ArrayList<NVP>();
		list.add(new NVP(get("LBL_PEAKS"), "PEAKS"));
		list.add(new NVP(get("LBL_TROUGHS"), "TROUGHS"));
		sgTime.addRow(new DiscreteDescriptor(CYCLE_TYPE, get("LBL_CYCLE_TYPE"), "TROUGHS", list));
		var descr = new DateTimeDescriptor(START_TIME, get("LBL_START_TIME"), defaults.getCurrentTime() - 31557600000L, false);
		descr.setSupportsDisable(false);
		sgTime.addRow(descr, new BooleanDescriptor(USE_START_TIME, get("LBL_USE_DATE"), false, false));

		var ad = new BooleanDescriptor(ALL_AVAILABLE, get("LBL_USE_ALL_AVAILABLE_DATA"), false, false);
		ad.setGridWidth(2);
		sgTime.addRow(new IntegerDescriptor(MIN_BARS, get("LBL_MIN_BARS"), 180, 100, 9999, 1), ad);
		sgTime.addRow(new IntegerDescriptor(MIN_TOLERANCE, get("LBL_MIN_TOLERANCE"), 30, 5, 50, 1));
		sgTime.addRow(new IntegerDescriptor(MAX_TOLERANCE, get("LBL_MAX_TOLERANCE"), 30, 5, 50, 1));
		sgTime.addRow(new CycleModelDescriptor(CYCLE_MODEL, get("LBL_CYCLE_MODEL")));
		sgTime.addRow(new CycleOptionsDescriptor(SEMI_CIRCLES, get("LBL_SHOW_SEMI_CIRCLES"), CYCLE_MODEL, get("TITLE_SEMI_CIRCLE_OPTIONS")));
		sgTime.addRow(new CycleOptionsDescriptor(SINE_WAVES, get("LBL_SHOW_SINE_WAVES"), CYCLE_MODEL, get("TITLE_SINE_WAVE_OPTIONS")));
		sgTime.addRow(new CycleOptionsDescriptor(VTLS, get("LBL_VTLS"), CYCLE_MODEL, get("TITLE_VTL_OPTIONS")));
		sgTime.addRow(new CycleOptionsDescriptor(FLDS, get("LBL_FLDS"), CYCLE_MODEL, get("TITLE_FLD_OPTIONS")));
		FontDescriptor fd = new FontDescriptor("font", get("LBL_LABEL_FONT"), defaults.getFont().deriveFont(11), null, false, true, true);
		fd.setGridWidth(4);
		sgTime.addRow(fd);

		// These dependencies link the same settings whose interplay getMinStartTime and
		// calculateValues rely on: once USE_START_TIME is set, the configured start time drives
		// the data range and MIN_BARS and ALL_AVAILABLE no longer apply.
		sd.addDependency(new EnabledDependency(false, ALL_AVAILABLE, MIN_BARS));
		sd.addDependency(new EnabledDependency(USE_START_TIME, START_TIME));
		sd.addDependency(new EnabledDependency(false, USE_START_TIME, MIN_BARS, ALL_AVAILABLE));

		createRD().setLabelSettings(CYCLE_TYPE);
	}

	@Override
	public int getMinBars(DataContext ctx) {
		// Returns how many more bars must be loaded to reach MIN_BARS, never negative. Example:
		// size 150 with start index 0 gives 149 bars; with MIN_BARS 180 it requests 31, and with
		// 200 bars it requests 0.
		DataSeries series = ctx.getDataSeries();
		int bars = series.size()-series.getStartIndex()-1;
		int minBars = getSettings().getInteger(MIN_BARS, 180);
		int requested = minBars - bars;
		if (requested < 0) requested = 0;
		return requested;
	}

	@Override
	public Long getMinStartTime() {
		// Null asks for no start time, Long.MIN_VALUE asks for all available history, and
		// otherwise the configured START_TIME is returned.
		if (!getSettings().getBoolean(USE_START_TIME)) {
			return getSettings().getBoolean(ALL_AVAILABLE) ? Long.MIN_VALUE : null;
		}
		return getSettings().getLong(START_TIME);
	}

	@Override
	public void onResize(ResizePoint point, DrawContext ctx) {
		// The cast holds because calculateValues adds CycleResizePoint handles only for top-level
		// markers.
		CycleResizePoint crp = (CycleResizePoint)point;
		CycleMarker marker = crp.getMarker();
		CycleLevel level = marker.getLevel();

		MarkerStore store = new MarkerStore(this, getSettings());
		List<Long> otherMarkers = store.getMarkerTimes(level, ctx.getDataContext().getDataSeries());
		// The dragged marker's own time is dropped so it does not constrain itself; with no other
		// markers left, the drag is unconstrained.
		otherMarkers.remove(marker.getTime());
		if (CU.isEmpty(otherMarkers)) return;

		int x = (int)point.getGraphLocation().getX();
		int y = (int)point.getGraphLocation().getY();
		long newTime = ctx.translate2Time(x);
		long minLen = minCycleLength(level);
		// Keep the dragged marker at least a minimum cycle length away from the other markers
		for (long other : otherMarkers) {
			// Snaps to the near side of the first conflicting marker only. Example: minLen 700,
			// other at 10,000: a drop at 9,500 (diff -500) moves to 9,300, and a drop at 10,200
			// moves to 10,700.
			long diff = newTime - other;
			if (Math.abs(diff) >= minLen) continue;
			if (diff <= 0) x = ctx.translateTime(other-minLen);
			else x = ctx.translateTime(other+minLen);
			point.setGraphLocation(new Point2D.Double(x, y));
			break;
		}
	}

	@Override
	public void onEndResize(ResizePoint point, DrawContext ctx) {
		CycleResizePoint crp = (CycleResizePoint)point;
		CycleMarker marker = crp.getMarker();

		MarkerStore store = new MarkerStore(this, getSettings());
		DataSeries series = ctx.getDataContext().getDataSeries();
		// This is the same three-argument call the unpin menu action uses, applied to the marker's
		// old time before the new pin is recorded.
		store.pinMarker(marker.getLevel(), marker.getTime(), series.getBarSize());
		long t = ctx.translate2Time(point.getGraphLocation().getX());
		BarSize size = series.getBarSize();
		// The dropped time is moved forward half a bar before the index lookup; this is skipped
		// when the bar size has no fixed length in milliseconds.
		if (size.getSizeMillis() > 0) t += size.getSizeMillis()/2;
		int index = series.findIndex(t);
		// The new pin uses the start time and low of the bar found, then save() persists both pin
		// changes together.
		store.pinMarker(marker.getLevel(), series.getStartTime(index), series.getLow(index), size);
		store.save();
	}

	@Override
	public MenuDescriptor onMenu(String path, Point p, DrawContext ctx) {
		List<MenuItem> items = new ArrayList<MenuItem>();
		items.add(new MenuSeparator());
		MarkerStore store = new MarkerStore(this, getSettings());
		// Pin items appear only while the store is enabled; the semi-circle, sine, VTL and FLD
		// menus are always added.
		if (!store.isDisabled()) {
			for(Figure fig : getFigures()) {
				if (!fig.contains(p.getX(), p.getY(), null)) continue;
				if (!(fig instanceof MarkerFigure)) continue;
				CycleMarker marker = ((MarkerFigure)fig).getMarker();
				// Unpin is offered only for a pinned marker of the last level in cycleLevels,
				// whose order comes from the sort in calculateValues.
				if (marker.isPinned() && marker.getLevel() == cycleLevels.get(cycleLevels.size()-1))
					items.add(new MenuItem(get("LBL_UNPIN_MARKER"), () -> {
						store.pinMarker(marker.getLevel(), marker.getTime(), ctx.getDataContext().getDataSeries().getBarSize());
						store.save();
					}));
				// The loop reaches this break only for the first MarkerFigure under the cursor, so
				// at most one unpin item is added.
				break;
			}
			items.add(new MenuItem(get("LBL_CLEAR_PINNED_MARKERS"), () -> {
				store.clearPins();
				store.save();
			}));
		}

		Menu lines = new Menu(get("LBL_SEMI_CIRCLES"));
		items.add(lines);
		addShowMenu(lines, SEMI_CIRCLES);

		Menu sb = new Menu(get("LBL_SINE_WAVES"));
		items.add(sb);
		addShowMenu(sb, SINE_WAVES);

		Menu vtl = new Menu(get("LBL_VTLS"));
		items.add(vtl);
		addShowMenu(vtl, VTLS);

		Menu fld = new Menu(get("LBL_FLDS"));
		items.add(fld);
		addShowMenu(fld, FLDS);

		return new MenuDescriptor(items, true);
	}

	private void addShowMenu(Menu top, String setting) {
		// The actions below capture this parsed json and its show object, mutate them and write
		// the whole string back into the same setting.
		JSONObject json = JSONObject.parse(getSettings().getString(setting));
		JSONObject cycles = json.obj("show");
		top.getItems().add(new MenuItem(get("LBL_SHOW_ALL"), json.is("showAll", false), () -> {
			// Show All toggles: it sets showAll true or removes the key, and an absent key reads
			// as false.
			if (!json.is("showAll", false)) json.put("showAll", true);
			else json.remove("showAll");
			getSettings().setString(setting, json.toString());
		}));
		top.getItems().add(new MenuItem(get("LBL_CLEAR_ALL"), () -> {
			// Clear All writes showAll false explicitly and drops the whole show map.
			json.put("showAll", false);
			json.remove("show");
			getSettings().setString(setting, json.toString());
		}));
		top.getItems().add(new MenuSeparator());
		for (CycleLevel level : CU.safeIterable(cycleLevels)) {
			MenuItem mi = new MenuItem(level.getName(), (cycles != null && cycles.is(level.getName(), false)), null);
			// While showAll is on, isLevelShown returns true for every level, so the per-level
			// toggles are disabled.
			if (json.is("showAll", false)) {
				mi.setDisabled(true);
			}
			else {
				mi.setAction(() -> {
					JSONObject json2 = cycles;
					// The show object is created and attached on first use, so a toggle works even
					// when the setting had no show map yet.
					if (json2 == null) {
						json2 = new JSONObject();
						json.put("show", json2);
					}
					if (!json2.is(level.getName(), false))
						json2.put(level.getName(), true);
					else json2.remove(level.getName());
					getSettings().setString(setting, json.toString());
				});
			}
			top.getItems().add(mi);
		}
	}

	@Override
	protected void calculateValues(DataContext ctx) {
		DataSeries series = ctx.getDataSeries();
		// Every recalculation starts from no figures and zeroed search counters; an early return
		// below leaves the chart empty.
		clearFigures();
		comboCalls = 0;
		searchCalls = 0;
		pathCalls = 0;
		troughs = CU.equal(getSettings().getString(CYCLE_TYPE), "TROUGHS");
		// The analysed span starts at the first bar, or at START_TIME when that option is on and
		// the time is later.
		long minStartTime = series.getStartTime(0);
		boolean ignoreMinBars = getSettings().getBoolean(USE_START_TIME);
		if (ignoreMinBars) {
			long time = getSettings().getLong(START_TIME);
			if (time > minStartTime) minStartTime = time;
		}

		long maxTime = series.getEndTime();
		long totalTime = maxTime - minStartTime;
		long minTimeDiff = totalTime/4;
		CycleModel model = CycleModel.byName(getSettings().getString(CYCLE_MODEL));
		CycleLevel topLevel = null;
		// topLevel becomes the last level before the first one longer than a quarter of the span.
		// Example: a 400-day span gives 100 days; lengths 20, 40, 80, 160 choose 80. If none fit,
		// topLevel stays null and nothing is drawn.
		for(CycleLevel level : model.getLevels()) {
			if (level.getLength() > minTimeDiff) break;
			topLevel = level;
		}

		SwingContext sctx = new SwingContext();
		sctx.dataSeries = series;
		// Swing points are computed once and shared through sctx by every path search below.
		sctx.swingPoints = series.calcSwingPoints(!troughs, 1);
		sctx.intervalMinutes = series.getBarSize().getIntervalMinutes();
		// Without a fixed minute interval, the average bar duration is used, rounded up and at
		// least 1. Example: 900,000 ms over 10 bars gives 90,000 ms, which is 1.5 minutes, rounded
		// to 2. The division by size is integer before the conversion to double.
		if (sctx.intervalMinutes <= 0) {
			long totalMs = 0;
			for (int i = 0; i < series.size(); i++) {
				long barSize = series.getEndTime(i) - series.getStartTime(i);
				totalMs += barSize;
			}
			int avgMinutes = (int)Math.ceil((double)(totalMs/series.size())/(60000));
			if (avgMinutes < 1) avgMinutes = 1;
			sctx.intervalMinutes = avgMinutes;
		}

		if (topLevel == null) return;
		long minDist = minCycleLength(topLevel);
		long maxDist = maxCycleLength(topLevel);
		// fudge is 1.5 times the longest allowed top cycle. Example: length 100 with 30% tolerance
		// gives maxDist 130 and fudge 195.
		long fudge = maxDist + (maxDist/2);

		List<CycleMarker> markers = new ArrayList<CycleMarker>();

		MarkerStore store = new MarkerStore(this, getSettings());
		List<Long> dbMarkers = store.getMarkerTimes(topLevel, series);
		// Swing points between startTime and fstarttime are candidates for the first top level marker
		long fstarttime = minStartTime + fudge;
		long startTime = minStartTime;
		// With an explicit start time, the first-marker window covers from 5 bars before the start
		// to 20 bars after it.
		if (ignoreMinBars) {
			fstarttime = minStartTime + 20*series.getBarSize().getSizeMillis();
			startTime = minStartTime - 5*series.getBarSize().getSizeMillis();
		}
		// With pins, the chain must pass through every pinned time: the best lead-in to the first
		// pin, the paths between consecutive pins, and the best run-out after the last pin.
		if (!CU.isEmpty(dbMarkers)) {
			var boundaryMarkers = new ArrayList<CycleMarker>();
			for(Long time : dbMarkers) {
				boundaryMarkers.add(new CycleMarker(time, 1, true, topLevel));
			}
			var firstDbMarker = boundaryMarkers.get(0);
			var lastDbMarker = boundaryMarkers.get(boundaryMarkers.size()-1);

			long startOfLastFudge = maxTime-fudge;
			// These keep the lead-in window ending at least minDist before the first pin and the
			// run-out window starting at least minDist after the last pin.
			if (fstarttime > firstDbMarker.getTime()-minDist) fstarttime = firstDbMarker.getTime()-minDist;
			if (startOfLastFudge < lastDbMarker.getTime()+minDist) startOfLastFudge = lastDbMarker.getTime()+minDist;

			List<SwingPoint> left = new ArrayList<SwingPoint>();
			List<SwingPoint> right = new ArrayList<SwingPoint>();
			for (SwingPoint pt : sctx.swingPoints) {
				if (pt.getTime() <= fstarttime && pt.getTime() >= startTime) left.add(pt);
				if (pt.getTime() >= startOfLastFudge) right.add(pt);
			}
			// Only the 9 strongest swing points on each side are tried, and the path with the
			// highest mean strength wins, with ties keeping the earlier one.
			Collections.sort(left, (e1, e2) -> Integer.compare(e2.getStrength(), e1.getStrength()));
			if (left.size() > 9) left = left.subList(0, 9);
			double best = -1;
			List<CycleMarker> bestList = Collections.EMPTY_LIST;
			for(SwingPoint pt : left) {
				var path = findPaths(new CycleMarker(pt, topLevel), firstDbMarker, sctx);
				var score = scoreOf(path);
				if (score > best) {
					best = score;
					bestList = path;
				}
			}
			markers.addAll(bestList);

			// Markers already in the list are skipped, so shared endpoints between adjacent paths
			// are not duplicated.
			for (int i = 0; i < boundaryMarkers.size()-1; i++) {
				var path = findPaths(boundaryMarkers.get(i), boundaryMarkers.get(i+1), sctx);
				for(var pt : path) {
					if (!markers.contains(pt)) markers.add(pt);
				}
			}

			Collections.sort(right, (e1, e2) -> Integer.compare(e2.getStrength(), e1.getStrength()));
			if (right.size() > 9) right = right.subList(0, 9);
			best = -1;
			bestList = Collections.EMPTY_LIST;
			for(SwingPoint pt : right) {
				var path = findPaths(lastDbMarker, new CycleMarker(pt, topLevel), sctx);
				var score = scoreOf(path);
				if (score > best) {
					best = score;
					bestList = path;
				}
			}
			for(var pt : bestList) {
				if (!markers.contains(pt)) markers.add(pt);
			}
		}
		else {
			// Without pins, the 3 strongest swing points near each end are paired, 9 searches at
			// most, and the best path replaces markers entirely.
			List<SwingPoint> left = new ArrayList<SwingPoint>();
			List<SwingPoint> right = new ArrayList<SwingPoint>();
			for(SwingPoint pt : sctx.swingPoints) {
				if (pt.getTime() < fstarttime && pt.getTime() >= startTime) left.add(pt);
				if (pt.getTime() > maxTime - fudge) right.add(pt);
			}
			Collections.sort(left, (e1, e2) -> Integer.compare(e2.getStrength(), e1.getStrength()));
			if (left.size() > 3) left = left.subList(0, 3);
			Collections.sort(right, (e1, e2) -> Integer.compare(e2.getStrength(), e1.getStrength()));
			if (right.size() > 3) right = right.subList(0, 3);
			double best = -1;
			for(var pt1 : left) {
				var m1 = new CycleMarker(pt1, topLevel);
				for(var pt2 : right) {
					var m2 = new CycleMarker(pt2, topLevel);
					var path = findPaths(m1, m2, sctx);
					var score = scoreOf(path);
					if (score > best) {
						best = score;
						markers = path;
					}
				}
			}
		}

		if (CU.isEmpty(markers)) {
			System.err.println("HurstCycles::calculateValues() unable to compute top level markers!");
			return;
		}

		CycleLevel nextLevel = topLevel.getChild();
		// Child levels continue only while their minimum interval is at least the bar interval in
		// minutes; a level with no marker yet or with no path is skipped.
		while(nextLevel != null && nextLevel.getMinInterval() >= sctx.intervalMinutes) {
			long minNext = minCycleLength(nextLevel);
			long maxNext = maxCycleLength(nextLevel);
			CycleMarker lastMarker = null;
			for(CycleMarker m : markers) {
				if (m.getLevel() != nextLevel) continue;
				if (lastMarker == null) lastMarker = m;
				else if (m.getTime() > lastMarker.getTime()) lastMarker = m;
			}

			if (lastMarker == null) {
				nextLevel = nextLevel.getChild();
				continue;
			}

			List<SwingPoint> nextPoints = new ArrayList<SwingPoint>();
			long nextFudge = maxNext + (maxNext/2);
			for(SwingPoint pt : CU.safeIterable(sctx.swingPoints)) {
				// Collection stops at the first swing point earlier than either bound, so only the
				// leading run of swingPoints that meets both is used.
				if (pt.getTime() < maxTime - nextFudge || pt.getTime() < lastMarker.getTime()+minNext) break;
				nextPoints.add(pt);
			}
			Collections.sort(nextPoints, (e1, e2) -> Integer.compare(e2.getStrength(), e1.getStrength()));
			if (nextPoints.size() > 6) nextPoints = nextPoints.subList(0, 6);

			var left = lastMarker;
			List<CycleMarker> bestList = null;
			var best = -1d;
			for(SwingPoint pt : nextPoints) {
				var path = findPaths(left, new CycleMarker(pt, nextLevel), sctx);
				var score = scoreOf(path);
				if (score > best) {
					best = score;
					bestList = path;
				}
			}
			if (CU.isEmpty(bestList)) {
				nextLevel = nextLevel.getChild();
				continue;
			}
			for(CycleMarker m : bestList) if (!markers.contains(m)) markers.add(m);

			nextLevel = nextLevel.getChild();
		}
		// cycleLevels is rebuilt from the levels actually present in markers, then both lists are
		// put in their natural order.
		cycleLevels.clear();
		for(var m : markers) {
			if (!cycleLevels.contains(m.getLevel())) cycleLevels.add(m.getLevel());
		}
		Collections.sort(cycleLevels);
		Collections.sort(markers);

		// For each level except the last in cycleLevels, every step-th marker is copied up to the
		// parent level. Example: step 2 with five markers copies indices 2 and 4. ml stops after
		// the first pinned marker and still includes it.
		for (CycleLevel level : cycleLevels) {
			CycleLevel lastlev = cycleLevels.get(cycleLevels.size()-1);
			if (level == lastlev) break;
			List<CycleMarker> ml = new ArrayList<CycleMarker>();
			for(CycleMarker mark : CU.safeIterable(markers)) {
				if (mark.getLevel() != level) continue;
				ml.add(mark);
				if (mark.getPin() != null) break;
			}
			Collections.sort(ml);
			int step = level.getStep();
			for(int i = 1; i < ml.size(); i++) {
				if (i % step == 0) {
					CycleMarker m = new CycleMarker(ml.get(i), level.getParent());
					CycleMarker last = null;
					for(CycleMarker mark : markers) {
						if (mark.getLevel() != m.getLevel()) continue;
						if (last == null || mark.getTime() > last.getTime()) last = mark;
					}
					// The copy is visible only if the parent level's latest marker plus its
					// longest cycle still ends before the data end.
					m.setVisible(last.getTime() + maxCycleLength(m.getLevel()) < maxTime);
					markers.add(m);
				}
			}
			Collections.sort(markers);
		}

		for(CycleMarker m : markers) {
			addFigure(new MarkerFigure(this, m));
		}

		// Only visible markers feed the timing lists, which the projections and overlay figures
		// below use.
		Map<CycleLevel, List<Long>> times = new HashMap<CycleLevel, List<Long>>();
		for(CycleLevel level : cycleLevels) {
			List<CycleMarker> levelMarkers = new ArrayList<CycleMarker>();
			for (CycleMarker m : markers) if (m.getLevel() == level) levelMarkers.add(m);
			List<Long> levelTimes = new ArrayList<Long>();
			times.put(level, levelTimes);
			for(CycleMarker m : levelMarkers) {
				if (m.isVisible()) levelTimes.add(m.getTime());
			}
		}
		long lastTime = 0;

		for(CycleLevel level : CU.safeIterable(cycleLevels)) {
			List<Long> levelTimes = times.get(level);
			// A level needs at least two visible markers to get projections and a length label.
			if (levelTimes.size() <= 1) continue;
			// Example: times 0, 90, 200 and 300 give avg 100, min 90 and max 110. For the top
			// level, lastTime = 300+100+110 = 510, so projections are added from 300 and from 400,
			// the times 400 and 500 are appended, and the loop stops at 610 > 510.
			long avgInterval = (levelTimes.get(levelTimes.size()-1) - levelTimes.get(0))/(levelTimes.size()-1);
			long minPeriod = -1, maxPeriod = -1;
			for(int i = 0; i < levelTimes.size()-1; i++) {
				long startTime2 = levelTimes.get(i);
				long endTime2 = levelTimes.get(i+1);
				long diff = (endTime2-startTime2);
				if (minPeriod == -1 || diff < minPeriod) minPeriod = diff;
				if (diff > maxPeriod) maxPeriod = diff;
			}
			long lastTime2 = levelTimes.get(levelTimes.size()-1);
			long nextLeft = lastTime2 + maxPeriod;
			if (level == topLevel) lastTime = lastTime2 + avgInterval + maxPeriod;
			// lastTime only grows across the loop, so every later level in cycleLevels is
			// projected at least as far as the earlier ones.
			if (nextLeft > lastTime) lastTime = nextLeft;
			while(lastTime2 + maxPeriod <= lastTime) {
				addFigure(new ProjectionFigure(this, lastTime2+minPeriod, lastTime2+avgInterval, lastTime2+maxPeriod, level));
				levelTimes.add(lastTime2 + avgInterval);
				lastTime2 += avgInterval;
			}
			addFigure(new CycleLabelFigure(this, avgInterval, level));
		}

		JSONObject semi = JSONObject.parse(getSettings().getString(SEMI_CIRCLES));
		JSONObject sine = JSONObject.parse(getSettings().getString(SINE_WAVES));
		JSONObject vtl = JSONObject.parse(getSettings().getString(VTLS));
		JSONObject fld = JSONObject.parse(getSettings().getString(FLDS));
		for(CycleLevel level : CU.safeIterable(cycleLevels)) {
			// times.get(level) now includes the appended projected times, so these figures extend
			// into the projection.
			if (isLevelShown(level, sine)) addFigure(new SineWaveFigure(this, level, times.get(level)));
			if (isLevelShown(level, semi)) addFigure(new SemiCircleFigure(this, level, times.get(level)));
			if (isLevelShown(level, vtl)) addFigure(new VtlFigure(this, level, times.get(level)));
			if (isLevelShown(level, fld)) addFigure(new FldFigure(this, level, times.get(level)));
		}
		// Resize handles go only on top-level markers, matching the single level that onResize and
		// onEndResize pin.
		for(CycleMarker m : markers) {
			if (m.getLevel() != topLevel) continue;
			addFigure(new CycleResizePoint(this, m));
		}
	}

	private List<CycleMarker> findPaths(CycleMarker from, CycleMarker to, SwingContext ctx) {
		long maxLen = maxCycleLength(from.getLevel());
		long minLen = minCycleLength(from.getLevel());

		long distTime = to.getTime() - from.getTime();
		// The counts bound how many intermediate markers fit. Example: distance 1000 with minLen
		// 70 and maxLen 130 gives 7 to 13. At distance 60 the maximum is -1 and 60 < minLen, so
		// the result is empty.
		int minpaths = (int)Math.floor((double)distTime/maxLen);
		int maxpaths = (int)Math.floor((double)distTime/minLen)-1;

		List<CycleMarker> paths = Collections.EMPTY_LIST;
		if (minpaths > maxpaths || maxpaths < 0) {
			// With no valid count, the direct pair is returned only if its distance itself lies
			// within [minLen, maxLen].
			if (distTime > maxLen || distTime < minLen) return paths;
			return CU.listOf(from, to);
		}
		double bestScore = -1;
		if (minpaths < 0) minpaths = 0;
		// Each count in the range is tried, and the best mean strength wins; with equal scores the
		// smaller count is kept.
		for(int i = minpaths; i <= maxpaths; i++) {
			var path = findPathsOfLength(from, to, i, ctx);
			var score = scoreOf(path);
			if (score > bestScore) {
				bestScore = score;
				paths = path;
			}
		}
		return paths;
	}

	private List<CycleMarker> findPathsOfLength(CycleMarker from, CycleMarker to, int numMarkers, SwingContext ctx) {
		var candidates = collectCandidates(from, to, numMarkers, ctx);
		if (CU.isEmpty(candidates)) return Collections.EMPTY_LIST;

		// Pick the candidate whose child level chain scores best
		double bestScore = -1;
		// Candidates tie on their own score, so the child-level chain breaks the tie. The winning
		// list is extended in place with its child markers and re-sorted by time.
		List<CycleMarker> bestCandidate = new ArrayList<CycleMarker>();
		List<CycleMarker> bestSubChain = new ArrayList<CycleMarker>();
		for(var path : candidates) {
			List<CycleMarker> sublist = selectBestChain(path, ctx);
			double score = scoreOf(sublist);
			if (score > bestScore) {
				bestScore = score;
				bestCandidate = path;
				bestSubChain = sublist;
			}
		}
		bestCandidate.addAll(bestSubChain);
		Collections.sort(bestCandidate);
		return bestCandidate;
	}

	/**
	 * Fills in the child level markers between consecutive markers of the given list, choosing the best scoring
	 * path for each gap. Markers without strength are removed from the list and their gap is merged into the next one.
	 */
	private List<CycleMarker> selectBestChain(List<CycleMarker> markers, SwingContext ctx) {
		List<CycleMarker> newMarkers = new ArrayList<CycleMarker>();
		if (CU.isEmpty(markers)) return newMarkers;
		CycleLevel startLevel = markers.get(0).getLevel();
		CycleLevel nextCycleLevel = startLevel.getChild();
		// This matches the child-level cutoff in calculateValues: recursion ends at the lowest
		// level or below the bar interval.
		if (nextCycleLevel == null || nextCycleLevel.getMinInterval() < ctx.intervalMinutes) return newMarkers;
		int step = nextCycleLevel.getStep();
		// A step of at least 2 keeps searchlen at 1 or more intermediate child markers per gap.
		if (step < 2) step = 2;
		int searchlen = step-1;
		CycleMarker last = null;
		// The loop walks a copy because markers, the caller's list, is changed by removals and
		// additions below.
		List<CycleMarker> markers2 = new ArrayList<>(markers);
		for(int i = 0; i < markers2.size()-1; i++) {
			CycleMarker n = markers2.get(i+1);
			// The start anchor is set once from the first marker; after each filled gap it moves
			// to that gap's end.
			if (last == null) last = new CycleMarker(markers2.get(i), nextCycleLevel);
			if (n.getStrength() > 0) {
				CycleMarker nn = new CycleMarker(n, nextCycleLevel);
				var best = findPathsOfLength(last, nn, searchlen, ctx);
				// searchlen exceeds step only after a gap was merged, and then every step-th
				// interior unpinned child marker is added back to the caller's list at the parent
				// level.
				if (searchlen > step) {
					var ml = new ArrayList<CycleMarker>();
					for(var mark : best) if (mark.getLevel() == nextCycleLevel) ml.add(mark);
					for(int j = 1; j < ml.size()-1; j++) {
						if (j % step == 0) {
							var ppp = ml.get(j);
							if (ppp.getPin() == null)
								markers.add(new CycleMarker(ppp, startLevel));
						}
					}
				}
				for(var m : best) if (!newMarkers.contains(m)) newMarkers.add(m);
				last = nn;
				searchlen = step-1;
			}
			else {
				// A marker without strength is dropped and its span is joined to the next gap,
				// which widens the search by one step.
				searchlen += step;
				markers.remove(n);
			}
		}
		return newMarkers;
	}

	private List<List<CycleMarker>> collectCandidates(CycleMarker from, CycleMarker to, int numMarkers, SwingContext ctx) {
		pathCalls++;
		List<List<CycleMarker>> candidates = new ArrayList<List<CycleMarker>>();
		if (numMarkers == 0) {
			// With no intermediate markers, the single candidate is just the endpoints; a null end
			// gives only the start.
			candidates.add(to == null ? CU.listOf(from) : CU.listOf(from, to));
			return candidates;
		}
		return buildCombinations(from, to, numMarkers, ctx);
	}

	/**
	 * Splits the span between the two markers into numMarkers+1 equal intervals, puts a zone around each
	 * interval boundary and returns the best scoring combinations that take one marker from each zone.
	 */
	private List<List<CycleMarker>> buildCombinations(CycleMarker left, CycleMarker right, int numMarkers, SwingContext ctx) {
		searchCalls++;
		CycleLevel level = left.getLevel();
		long maxLen = maxCycleLength(level);
		long minLen = minCycleLength(level);
		long startTime = left.getTime();
		long endTime = right == null ? ctx.dataSeries.getEndTime() : right.getTime();
		// Swing points closer than minLen to either endpoint cannot be intermediate markers.
		List<CycleMarker> boundaryMarkers = collectMarkers(level, startTime+minLen, endTime-minLen, ctx);
		List<MarkerZone> zones = new ArrayList<MarkerZone>();
		long targetInterval = (endTime - startTime) / (numMarkers+1);
		// Example: span 0 to 1000 with 3 markers gives targetInterval 250; with minLen 175 and
		// maxLen 325 the half size is min(75, 75) = 75, so the zones are [175,325], [425,575] and
		// [675,825]. If the target lies outside the bounds, the half size drops to 0.
		long zoneHalfSize = Math.min(targetInterval-minLen, maxLen-targetInterval);
		if (zoneHalfSize < 0) zoneHalfSize = 0;
		// Integer division can leave a remainder, so the zone count is capped at numMarkers to
		// keep the remainder from fitting another step before endTime.
		for(long t = startTime + targetInterval; t < endTime && zones.size() < numMarkers; t += targetInterval) {
			zones.add(new MarkerZone(t-zoneHalfSize, t+zoneHalfSize));
		}
		for(CycleMarker bm : boundaryMarkers) {
			for(MarkerZone zone : zones) {
				// Each swing point joins only the first zone containing it.
				if (bm.getTime() >= zone.start && bm.getTime() <= zone.end) {
					zone.markers.add(bm);
					break;
				}
			}
		}
		// Trim to the top three markers per zone to reduce search space
		for(MarkerZone mz : new ArrayList<MarkerZone>(zones)) {
			if (mz.markers.size() > 3) {
				Collections.sort(mz.markers, (e1, e2) -> Integer.compare(e2.strength, e1.strength));
				mz.markers = mz.markers.subList(0, 3);
			}
			else if (mz.markers.size() == 0) {
				// A zone with no swing point gets one placeholder at its centre, so every
				// combination still has a marker per zone.
				mz.markers.add(new CycleMarker(mz.start+zoneHalfSize, 0, false, level));
			}
		}

		List<List<CycleMarker>> combos = new ArrayList<List<CycleMarker>>();
		// Each zone holds up to 3 markers, so the combinations grow as a power of 3; a very large
		// zone count returns no candidates at all.
		if (zones.size() > 3000) {
			CU.log.warning("HurstCycles::findValidCombinations() too many zones: "+zones.size()+" start: "+CU.formatTime(startTime)+" end: "+CU.formatTime(endTime)+" avg: "+targetInterval+" cycle: "+level);
			return combos;
		}
		List<List<CycleMarker>> bestCombos = buildZoneCombinations(zones);

		// Find the best scoring set of results
		double bestScore = -1;
		// Each combination gets the endpoints added in place, and all combinations tied at the top
		// score are kept for findPathsOfLength to split.
		for(var combo : bestCombos) {
			combo.add(0, left);
			if (right != null) combo.add(right);
			var score = scoreOf(combo);
			if (score < bestScore) continue;
			if (score == bestScore) {
				combos.add(combo);
				continue;
			}
			combos.clear();
			combos.add(combo);
			bestScore = score;
		}
		return combos;
	}

	private List<CycleMarker> collectMarkers(CycleLevel level, long startTime, long endTime, SwingContext ctx) {
		var markers = new ArrayList<CycleMarker>();
		for(SwingPoint pt : ctx.swingPoints) {
			// Both bounds are inclusive.
			if (pt.getTime() >= startTime && pt.getTime() <= endTime) {
				markers.add(new CycleMarker(pt, level));
			}
		}
		return markers;
	}

	/**
	 * Mean strength rounded to two places; an empty list scores 0. Example: strengths 3, 4 and 4
	 * give 3.67.
	 */
	private static double scoreOf(List<CycleMarker> markers) {
		if (CU.isEmpty(markers)) return 0;
		double sum = 0;
		for(var m : markers) sum += m.getStrength();
		return CU.round(sum/markers.size(), 2);
	}

	/**
	 * Given a list of zone candidates build every possible combination of potential markers
	 *
	 * A zone is a period of time within which it is at or around time for a cycle to occur of a particular length.
	 * If the cycle is a level 2 cycle then the zone(s) are all over the bottom charts like so:
	 *
	 *                    Zone 1       Zone 2     Zone 3     Zone 4...
	 *                     |             |         |            |
	 *   _        _         _        _       _   _     _     _      _
	 *  / \_ _ _ / \_ _ _ / \_ _ _ / \_ _ _ / \_/ \_ _/ \_ _/ \_ _ / \...
	 *
	 * A valid set of markers will be a combination that takes one from each zone and connects them
	 * If a zone has no markers then a pseudo marker is added to the middle of the zone to allow the creation of the combo
	 *
	 */
	static int comboCalls = 0;
	/**
	 * Recursive: builds the combinations for the remaining zones, caps them at 10,000, then
	 * prefixes each marker of the first zone. Example: zones of 2 and 3 markers give 6 lists.
	 * Recursion depth equals the zone count, and the last zone yields single-marker lists.
	 */
	private static List<List<CycleMarker>> buildZoneCombinations(List<MarkerZone> zones) {
		comboCalls++;
		if (CU.isEmpty(zones)) return Collections.EMPTY_LIST;
		List<List<CycleMarker>> combos = new ArrayList<List<CycleMarker>>();
		MarkerZone zone = zones.get(0);
		List<List<CycleMarker>> subcombos = buildZoneCombinations(zones.subList(1, zones.size()));
		if (subcombos.size() > 10000) subcombos = subcombos.subList(0, 10000);
		for(CycleMarker marker : zone.markers) {
			if (CU.isEmpty(subcombos)) {
				combos.add(CU.listOf(marker));
				continue;
			}
			for(List<CycleMarker> sublist : subcombos) {
				List<CycleMarker> lst = new ArrayList<CycleMarker>();
				lst.add(marker);
				lst.addAll(sublist);
				combos.add(lst);
			}
		}
		return combos;
	}

	private long minCycleLength(CycleLevel level) {
		int pct = getSettings().getInteger(MIN_TOLERANCE, 30);
		// Example: length 100 with a 30% tolerance gives 70 here and 130 from maxCycleLength.
		return (long)(level.getLength()*(1-pct/100.0));
	}

	private long maxCycleLength(CycleLevel level) {
		int pct = getSettings().getInteger(MAX_TOLERANCE, 30);
		return (long)(level.getLength()*(1+pct/100.0));
	}

	int getLevelY(CycleLevel level, DrawContext ctx) {
		int bar = 8;
		// Rows start 10 px from the bottom for troughs or from the top for peaks, and move 16 px
		// per parent step from cycleLevels.get(0). Example: troughs with maxY 500 put the first
		// level at 490 and its parent at 474.
		int y = troughs ? (int)ctx.getBounds().getMaxY() - bar-2 : bar+2;
		CycleLevel last = cycleLevels.get(0);
		while(last != level && last != null) {
			last = last.getParent();
			if (troughs) y -= bar*2;
			else y += bar*2;
		}
		return y;
	}

	private boolean isLevelShown(CycleLevel level, JSONObject json) {
		// No JSON shows nothing, showAll shows every level, and otherwise the level's name in show
		// decides.
		if (json == null) return false;
		if (json.is("showAll", false)) return true;
		JSONObject cycles = json.obj("show");
		if (cycles == null) return false;
		return cycles.is(level.getName(), false);
	}

	/**
	 * Rebuilt by calculateValues and read by getLevelY, onMenu and addShowMenu; troughs is set
	 * there from CYCLE_TYPE.
	 */
	List<CycleLevel> cycleLevels = new ArrayList<CycleLevel>();
	boolean troughs = true;

	/**
	 * Per-calculation counters reset in calculateValues and incremented by the search methods.
	 */
	static int searchCalls = 0, pathCalls = 0;
}
