/*
 * A bar holding open, high, low and close taken from one starting tick. It also has formed and
 * closed flags and auxiliary high and low values, which it stores but never reads itself. Its
 * value getters ignore the requested data and bar type, and its tick-processing hooks are inert,
 * so its prices change only through the setters.
 */
package app.bars2;

import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.common.CommonUtil;

public class StaticBar extends BarAggregator {
	private float high, low, open, close;

	/**
	 * Both stay 0 until set.
	 */
	private float auxHigh, auxLow;

	private boolean formed = false;
	private boolean closed = false;

	/**
	 * All four prices start at the tick's price for the given type, and volume starts at the
	 * tick's volume; no previous bar is linked and the complete state is not touched here.
	 */
	public StaticBar(TickData tick, BarSize barSize, BarData type) {
		this.barSize = barSize;
		setStartTime2(tick.getTime());
		volume = tick.getVolumeAsFloat();
		open = high = low = close = tick.getPrice(type);
	}


	@Override
	public StaticBar copy() { try { return (StaticBar)super.copy(); } catch(Exception exc) { return null; } }

	public boolean isFormed() {
		return formed;
	}

	public void setFormed(boolean formed) {
		this.formed = formed;
	}

	public boolean isClosed() {
		return closed;
	}

	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	public float getAuxHigh() {
		return auxHigh;
	}

	public void setAuxHigh(float auxHigh) {
		this.auxHigh = auxHigh;
	}

	public float getAuxLow() {
		return auxLow;
	}

	public void setAuxLow(float auxLow) {
		this.auxLow = auxLow;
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
	public void setOpenPrice(float open) {
		this.open = open;
	}

	/** Returns the bar close value */
	@Override
	public float getClose() { return close; }
	/** Override this method to set the bars close value */
	@Override
	public void setClosePrice(float close) {
		// Unlike AggregatedBar, setting open or close here never adjusts high or low, so a caller
		// moving close outside the range must update them as well.
		this.close = close;
	}

	@Override
	public float getHighValue(BarData type, Enums$BarType barType) { return high; }
	@Override
	public float getLowValue(BarData type, Enums$BarType barType) { return low; }
	@Override
	public float getOpenValue(BarData type, Enums$BarType barType) { return open; }
	@Override
	public float getCloseValue(BarData type, Enums$BarType barType) { return close; }
	/**
	 * getTickCount always reports 0, setHigh and setLow discard their input, and the two process
	 * hooks change nothing, returning 0 and false.
	 */
	@Override
	public int getTickCount() { return 0; }
	@Override
	public void setHigh(float d) {}
	@Override
	public void setLow(float d) {}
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
		// Another type or a null barSize ends in the catch and gives false; the flags, aux values
		// and volume are not compared.
		try {
			StaticBar o = (StaticBar)obj;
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

	/**
	 * Delegates to copy, so a failed copy yields null rather than an exception.
	 */
	@Override
	public Object clone() {
		return copy();
	}
}
