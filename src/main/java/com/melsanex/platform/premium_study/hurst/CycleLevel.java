package com.melsanex.platform.premium_study.hurst;

/**
 * One cycle of a cycle model: its name, nominal length and how many of its cycles make one cycle
 * of the next longer level (its parent). Levels order by length, shortest first.
 */
public class CycleLevel implements Comparable<CycleLevel> {
	public CycleLevel(String name, long length, int step) {
		this.name = name;
		this.length = length;
		this.step = step;
	}

	public String getName() { return name; }

	/** @return the nominal cycle length in milliseconds */
	public long getLength() { return length; }

	/** @return the number of these cycles that make one cycle of the parent level */
	public int getStep() { return step; }

	/**
	 * @return the cycle length in minutes: the longest bar interval at which this cycle can still
	 *         be told apart
	 */
	public int getMinInterval() { return (int)(length/60000L); }

	/** @return the next longer level of the model, null for the longest */
	public CycleLevel getParent() { return parent; }

	/** @return the next shorter level of the model, null for the shortest */
	public CycleLevel getChild() { return child; }

	void setParent(CycleLevel parent) { this.parent = parent; }
	void setChild(CycleLevel child) { this.child = child; }

	@Override
	public int compareTo(CycleLevel o) { return Long.compare(length, o.length); }

	@Override
	public String toString() { return name; }

	private final String name;
	private final long length;
	private final int step;
	private CycleLevel parent, child;
}
