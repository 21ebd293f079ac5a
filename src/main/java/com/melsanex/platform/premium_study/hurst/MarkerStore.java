package com.melsanex.platform.premium_study.hurst;

import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The markers the user pinned on a Hurst cycles study, kept in the study's PINS setting per bar
 * size and cycle level: { "barSizeKey": { "levelName": [ {"t": time, "p": price}, ... ] } }.
 * Changes stay in this store until save() writes them back and the study calculates again.
 */
class MarkerStore {
	MarkerStore(HurstCycles study, Settings settings) {
		this.study = study;
		this.settings = settings;
		JSONObject json = settings == null ? null : JSONObject.parse(settings.getString(HurstCycles.PINS));
		this.pins = json == null ? new JSONObject() : json;
	}

	/** Pins can be kept only where the study has settings to keep them in. */
	boolean isDisabled() { return settings == null; }

	/** @return the pinned times of the level inside the series, oldest first */
	List<Long> getMarkerTimes(CycleLevel level, DataSeries series) {
		List<Long> times = new ArrayList<Long>();
		if (series == null || series.size() == 0) return times;
		JSONArray list = levelPins(level, series.getBarSize(), false);
		if (list == null) return times;
		long start = series.getStartTime(0), end = series.getEndTime();
		for (int i = 0; i < list.length(); i++) {
			long t = list.getJSONObject(i).getLong("t");
			if (t >= start && t <= end) times.add(t);
		}
		Collections.sort(times);
		return times;
	}

	/** Removes the level's pin at the time (within half a bar), if there is one. */
	void pinMarker(CycleLevel level, long time, BarSize barSize) {
		JSONArray list = levelPins(level, barSize, false);
		if (list == null) return;
		JSONArray kept = new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			JSONObject pin = list.getJSONObject(i);
			if (!sameBar(pin.getLong("t"), time, barSize)) kept.put(pin);
		}
		pins.obj(key(barSize)).put(level.getName(), kept);
	}

	/** Pins the level's marker to the bar starting at the time, at the price, in place of any pin on that bar. */
	void pinMarker(CycleLevel level, long time, double price, BarSize barSize) {
		pinMarker(level, time, barSize);
		levelPins(level, barSize, true).put(new JSONObject().put("t", time).put("p", price));
	}

	/** Removes every pin of the study. */
	void clearPins() {
		for (String key : new ArrayList<String>(pins.keySet())) pins.remove(key);
	}

	/** Writes the pins to the study's settings and calculates the study again with them. */
	void save() {
		if (settings == null) return;
		settings.setString(HurstCycles.PINS, pins.toString());
		study.clearState();
		DataContext ctx = study.getDataContext();
		if (ctx != null) study.calculateValues(ctx);
	}

	private JSONArray levelPins(CycleLevel level, BarSize barSize, boolean create) {
		String key = key(barSize);
		JSONObject bySize = pins.obj(key);
		if (bySize == null) {
			if (!create) return null;
			bySize = new JSONObject();
			pins.put(key, bySize);
		}
		JSONArray list = bySize.getJSONArray(level.getName());
		if (list == null && create) {
			list = new JSONArray();
			bySize.put(level.getName(), list);
		}
		return list;
	}

	private static String key(BarSize barSize) { return barSize == null ? "" : barSize.getKey(); }

	private static boolean sameBar(long t1, long t2, BarSize barSize) {
		long half = barSize == null ? 0 : barSize.getSizeMillis()/2;
		return Math.abs(t1 - t2) <= half;
	}

	private final HurstCycles study;
	private final Settings settings;
	private final JSONObject pins;
}
