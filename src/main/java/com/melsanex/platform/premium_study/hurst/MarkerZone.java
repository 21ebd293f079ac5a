package com.melsanex.platform.premium_study.hurst;

import java.util.ArrayList;
import java.util.List;

/**
 * A span of time (start to end, both included) in which a cycle marker is due, with the candidate
 * markers that fall inside it.
 */
class MarkerZone {
	MarkerZone(long start, long end) {
		this.start = start;
		this.end = end;
	}

	final long start, end;
	List<CycleMarker> markers = new ArrayList<CycleMarker>();
}
