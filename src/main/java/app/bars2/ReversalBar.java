/*
 * A bar holding open, high, low and close, plus a flipped flag that alternates from the bar before
 * it. Its value getters return the raw prices whatever data or bar type is asked for. Its
 * tick-processing hooks are inert, so the prices change only through the setters.
 */
package app.bars2;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;

public class ReversalBar extends BarAggregator {
	private float high, low, open, close;
	/**
	 * Null until set; the constructor sets it only when a previous bar is given.
	 */
	private Boolean flipped = null;

	/**
	 * Starts as an incomplete bar whose four prices all equal the tick price, links lastBar as its
	 * previous bar, and takes the opposite of lastBar's flag; that flag is unboxed, so it must be
	 * non-null whenever lastBar is given.
	 */
	public ReversalBar(TickData tick, BarSize barSize, BarData type, ReversalBar lastBar) {
		this.barSize = barSize;
		setStartTime2(tick.getTime());
		volume = tick.getVolumeAsFloat();
		open = high = low = close = tick.getPrice(type); 
		setComplete(false);
		setPrevious(lastBar);
		if (lastBar != null) setFlipped(!lastBar.getFlipped());
	}
	
	@Override
	public ReversalBar copy() { try { return (ReversalBar)super.copy(); } catch(Exception exc) { return null; } }

	public Boolean getFlipped() {
		return flipped;
	}
	
	public void setFlipped(Boolean flipped) {
		this.flipped = flipped;
	}
	
	@Override
	public float getHigh() { return high; }
	/** Override this method to store a high in the bar */
	@Override 
	public void setHighPrice(float high) { this.high = high; }
	/** Returns the bar low value */
	@Override
	public float getLow() { return low; }
	/** Override this method to set the bar low value */
	@Override 
	public void setLowPrice(float low) { this.low = low; }

	/** Returns the bar open value */
	@Override
	public float getOpen() { return open; }
	/** Override this method to set the bars open value */
	@Override 
	public void setOpenPrice(float open) { this.open = open; }
	/** Returns the bar close value */
	@Override
	public float getClose() { return close; }
	/** Override this method to set the bars close value */
	@Override 
	public void setClosePrice(float close) { 
		// Unlike setOpenPrice, this widens the range to cover the close: with high 10 and low 8, a
		// close of 11 lifts high to 11 and a close of 7 drops low to 7.
		this.close = close; 

		if (close > high) high = close;
		else if (close < low) low = close;
	}

	@Override
	public float getHighValue(BarData type, Enums$BarType barType) { return high; }
	@Override
	public float getLowValue(BarData type, Enums$BarType barType) { return low; }
	@Override
	public float getOpenValue(BarData type, Enums$BarType barType) { return open; }
	@Override
	public float getCloseValue(BarData type, Enums$BarType barType) { return close; }
	@Override
	public int getTickCount() { return 0; }
	@Override
	public void setHigh(float d) {}
	@Override
	public void setLow(float d) {}
	/**
	 * processTime hands back no carried volume and processValue returns false, so ticks fed
	 * through these hooks leave the bar unchanged.
	 */
	@Override
	public long processTime(TickData tick, BarData type, long lastTick, MWInstrument instrument) { return 0; }
	@Override
	public boolean processValue(TickData tick, BarData type, float value, MWInstrument instrument) { return false; }
	
	@Override
	public String toString() { 
		return "start: " + CommonUtil.formatDate(startTime) 
				+ " end: " + CommonUtil.formatDate(getEndTime())
				+ " open: " + open 
				+ " high: " + high 
				+ " low: " + low
				+ " close: " + close 
				+ " volume: " + volume
				+ " size: " + String.valueOf(barSize);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (obj == this) return true;
		// A ClassCastException for another type, or a NullPointerException from a null barSize,
		// lands in the catch and gives false; flipped and volume are not compared.
		try {
			ReversalBar o = (ReversalBar)obj;
			return startTime == o.startTime 
				&& barSize.equals(o.barSize)
				&& open == o.open
				&& close == o.close
				&& high == o.high
				&& low == o.low;
				
		} catch(Exception exc) {
			return false;
		}
	}

	@Override
	public Object clone() {
		return copy();
	}
}
