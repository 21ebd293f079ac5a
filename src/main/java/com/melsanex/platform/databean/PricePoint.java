/*
 * Holds a mutable time and price pair that can be copied with `clone` and sorted by time alone.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;

public class PricePoint implements java.lang.Cloneable, Comparable {

	private float price;
	private long time;

	public PricePoint(long time, float price) {
		this.time = time;
		this.price = price;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
	
	/**
	 * Copies the fields; returns null if `super.clone` throws.
	 */
	public PricePoint clone() {
		try { 
			return (PricePoint)super.clone();
		}
		catch(Exception e) {}
		return null;
	}

	/**
	 * Orders by time only and ignores price, so two points at the same time compare as 0. A null
	 * argument returns 1, which places this point after null.
	 */
	public int compareTo(PricePoint point) {
		if(point == null) return 1;
		if(this.getTime() < point.getTime()) return -1;
		if(this.getTime() == point.getTime()) return 0;
		return 1; 
	}

	@Override
	public String toString() {
		return "PricePoint: "+CommonUtil.formatTime(time) + " " + price; 
	}

	@Override
	public int compareTo(Object o) {
		return compareTo((PricePoint)o); 
	}
}
