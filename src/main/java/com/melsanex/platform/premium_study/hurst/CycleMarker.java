package com.melsanex.platform.premium_study.hurst;

import com.melsanex.platform.sdk.common.SwingPoint;

import java.util.Objects;

/**
 * A cycle peak or trough of one level: its time, the strength of the swing point under it (0 for
 * a pseudo marker placed in an empty zone) and, for a pinned marker, the pinned time. Markers
 * order by time, then by level (shorter first); two markers are equal when time and level match.
 */
public class CycleMarker implements Comparable<CycleMarker> {
	public CycleMarker(long time, int strength, boolean pinned, CycleLevel level) {
		this.time = time;
		this.strength = strength;
		this.pin = pinned ? Long.valueOf(time) : null;
		this.level = level;
	}

	public CycleMarker(SwingPoint pt, CycleLevel level) {
		this(pt.getTime(), pt.getStrength(), false, level);
	}

	/** The same marker (time, strength and pin) on another level. */
	public CycleMarker(CycleMarker m, CycleLevel level) {
		this.time = m.time;
		this.strength = m.strength;
		this.pin = m.pin;
		this.level = level;
	}

	public long getTime() { return time; }
	public int getStrength() { return strength; }
	public CycleLevel getLevel() { return level; }

	/** @return the pinned time, null when the marker was found rather than pinned */
	public Long getPin() { return pin; }
	public boolean isPinned() { return pin != null; }

	public boolean isVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }

	@Override
	public int compareTo(CycleMarker o) {
		int c = Long.compare(time, o.time);
		if (c != 0) return c;
		if (level == o.level) return 0;
		if (level == null) return -1;
		if (o.level == null) return 1;
		return level.compareTo(o.level);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CycleMarker)) return false;
		CycleMarker m = (CycleMarker)o;
		return time == m.time && level == m.level;
	}

	@Override
	public int hashCode() { return Objects.hash(time, level == null ? null : level.getName()); }

	@Override
	public String toString() { return level + "@" + time; }

	final long time;
	final int strength;
	final Long pin;
	final CycleLevel level;
	private boolean visible = true;
}
