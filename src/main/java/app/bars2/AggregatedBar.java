package app.bars2;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;

import java.util.ArrayList;

public class AggregatedBar extends BarAggregator {
	
	private float high, low, open, close;
	/**
	 * Float.MIN_VALUE and Float.MAX_VALUE mark the renko extremes as unset; getHighPrice and
	 * getLowPrice fall back to high and low while they still hold these values.
	 */
	private float renkoHigh = Float.MIN_VALUE, renkoLow = Float.MAX_VALUE;
	private int tickCount = 0;
	
	private HeikinAshiCache2 haCache;
	
	/** Create a bar starting with the provided time and price */
	public AggregatedBar(BarSize barSize, long time, float price) {
		this.barSize = barSize;
		setStartTime2(time);
		open = high = low = close = price;
	}

	public AggregatedBar(MWInstrument instr, TickData tick, BarSize barSize, BarData type) {
		this.barSize = barSize;
		setStartTime2(tick.getTime());
		volume = 0;
		open = high = low = close = tick.getPrice(type); 
	}

	/** Create a new bar from the given tick, opening at the close and using the bar size of the prevBar */
	public AggregatedBar(MWInstrument instr, TickData tick, BarAggregator prevBar, BarSize barSize, BarData type) {
		this(instr, tick, barSize, type);
		if (prevBar == null) return;
		AggregatedBar prev = (AggregatedBar) prevBar;
		high = CommonUtil.max(high, prev.close);
		low = CommonUtil.min(low, prev.close);
		open = prev.close;
		this.barSize = prev.barSize;
	}

	public AggregatedBar(long time, BarSize size, float price) {
		open = high = low = close = price;
		volume = 0;
		barSize = size;
		setStartTime2(time);
	}

	public AggregatedBar(long time, BarSize size, float open, float close, long vol) {
		this.open = open;
		this.close = close;
		if (open < close) {
			high = close;
			low = open;
		} else {
			high = open;
			low = close;
		}
		volume = vol;
		barSize = size;
		setStartTime2(time);
	}
	
	public AggregatedBar(long time, BarSize size, float open, float close, float vol) {
		this.open = open;
		this.close = close;
		if (open < close) {
			high = close;
			low = open;
		} else {
			high = open;
			low = close;
		}
		volume = vol;
		barSize = size;
		setStartTime2(time);
	}
	
	@Override
	public AggregatedBar copy() { try { return (AggregatedBar)super.copy(); } catch(Exception exc) { return null; } }
	
	@Override
	protected void onLinkChanged() {
		haCache = null; // reset the cache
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
	/** Returns the renko high if set, otherwise the bar high value */
	@Override
	public float getHighPrice() { return renkoHigh == Float.MIN_VALUE ? high : renkoHigh; }
	/** Sets the renko high value */
	@Override 
	public void setHigh(float high) { this.renkoHigh = high; }
	/** Returns the renko low if set, otherwise the bar low value */
	@Override
	public float getLowPrice() { return renkoLow == Float.MAX_VALUE ? low : renkoLow; }
	/** Sets the renko low value */
	@Override 
	public void setLow(float low) { this.renkoLow = low; }
	/** Returns the bar open value */
	@Override
	public float getOpen() { return open; }
	/** Override this method to set the bars open value */
	@Override 
	public void setOpenPrice(float open) { 
		this.open = open; 
		// For renko style bars the body defines high and low, so they are rebuilt from open and
		// close, while renkoHigh and renkoLow keep the widest price ever set.
		if (barSize.isRenko() || barSize.isHybridRenko() || barSize.getType() == BarSizeType.NT_RENKO) {
			high = Math.max(close, this.open);
			low = Math.min(close, this.open);
			if (open > renkoHigh) renkoHigh = open;
			if (open < renkoLow) renkoLow = open;
		}
	}
	/** Returns the bar close value */
	@Override
	public float getClose() { return close; }
	/** Override this method to set the bars close value */
	@Override 
	public void setClosePrice(float close) { 
		this.close = close; 
		if (barSize.isRenko() || barSize.isHybridRenko() || barSize.getType() == BarSizeType.NT_RENKO) {
			high = Math.max(this.close, open);
			low = Math.min(this.close, open);
			if (close > renkoHigh) renkoHigh = close;
			if (close < renkoLow) renkoLow = close;
		}

		// Protect against close being out of high/low range
		if (low > this.close) low = this.close;
		if (high < this.close) high = this.close;
	}

	@Override
	public int getTickCount() { return tickCount; }
	public void setTickCount(int n) { tickCount = n; }
	/** Increments the tick count */
	@Override
	public void reset() { tickCount++; }
	/** Bar types override this method to return the bars high value */
	@Override
	public float getHighValue(BarData type, Enums$BarType barType) { 
		if (barType == null) return high;
		if (barType == Enums$BarType.PERCENT_CHANGE) {
			// A bar with no distinct next bar has nothing to compare against, so every percent
			// change value is 0 instead of dividing by a missing bar.
			if (nextBar == null || nextBar == this) return 0;
			// Ratio minus one, e.g. mid 101 over mid 100 gives 0.01. The next bar's value is the
			// base.
			return (getMidValue(type) / nextBar.getMidValue(type)) - 1;
		} else if (barType.isHA()) {
			HeikinAshiCache2 haCache = this.haCache;
			if (haCache == null) {
				haCache = this.haCache = new HeikinAshiCache2();
			}
			// INV_VALUE marks an uncomputed slot, so a real price equal to -99999 would be
			// recomputed on every call.
			if (haCache.haHigh != HeikinAshiCache2.INV_VALUE) return haCache.haHigh; // Is the value cached
			// The Heikin Ashi high is the largest of the raw high and the Heikin Ashi open and
			// close.
			haCache.haHigh = CommonUtil.max(high, getOpenValue(type, barType), getCloseValue(type, barType));
			return haCache.haHigh;
		}
		return high; 
	}
	/** Bar types override this method to return the bars low values */
	@Override
	public final float getLowValue(BarData type, Enums$BarType barType) { 
		if (barType == null) return low;
		if (barType == Enums$BarType.PERCENT_CHANGE) {
			if (nextBar == null || nextBar == this) return 0;
			return (getLowValue(type) / nextBar.getLowValue(type)) - 1;
		} else if (barType.isHA()) {
			HeikinAshiCache2 haCache = this.haCache;
			if (haCache == null) {
				haCache = this.haCache = new HeikinAshiCache2();
			}
			if (haCache.haLow != HeikinAshiCache2.INV_VALUE) return haCache.haLow; // Is the value cached
			haCache.haLow = CommonUtil.min(low, getOpenValue(type, barType), getCloseValue(type, barType));
			return haCache.haLow;
		}
		return low; 
	}
	
	/** Bar types override this method to return the bars open values */
	@Override
	public float getOpenValue(BarData type, Enums$BarType barType) { 
		if (barType == null) return open;
		if (barType == Enums$BarType.PERCENT_CHANGE) {
			if (nextBar == null || nextBar == this) return 0;
			return (getOpenValue(type) / nextBar.getOpenValue(type)) - 1;
		} else if (barType.isHA()) {
			// With no previous bar the Heikin Ashi open is the raw open and is not cached.
			if (previousBar == null) return open;
			HeikinAshiCache2 haCache = this.haCache;
			if (haCache == null) {
				haCache = this.haCache = new HeikinAshiCache2();
			}
			if (haCache.haOpen != HeikinAshiCache2.INV_VALUE) return haCache.haOpen; // Is the value cached
			
			// We don't have one cached.  Lets make sure the previous bar is cached.
			AggregatedBar bar = this;
			ArrayList<AggregatedBar> values = new ArrayList<AggregatedBar>();
			values.add(bar);
			while(true) {
				AggregatedBar prevBar = (AggregatedBar)bar.previousBar;
				boolean hasValue = false;
				if (prevBar != null) {
					HeikinAshiCache2 pcache = prevBar.haCache;
					hasValue = (pcache != null && pcache.haOpen != HeikinAshiCache2.INV_VALUE);
				}
				if (prevBar == null || hasValue) break;
				else {
					// Inserting at index 0 keeps the list ordered from oldest to newest.
					values.add(0, prevBar);
				}
				bar = prevBar;
			}
			for(AggregatedBar cbar : values) {
				HeikinAshiCache2 pcache = cbar.haCache; 
				if (pcache == null) pcache = cbar.haCache = new HeikinAshiCache2();
				// Each open is the midpoint of the previous bar's Heikin Ashi open and close, e.g.
				// (10 + 12) / 2 = 11. A first bar with no predecessor is seeded with its low
				// instead.
				pcache.haOpen = (cbar.previousBar == null ? cbar.getLowValue(type) : (cbar.previousBar.getOpenValue(type, barType) + cbar.previousBar.getCloseValue(type, barType)) / 2f);
			}
			return haCache.haOpen;
		}
		return open; 
	}

	/** Bar types override this method to return the bars close values */
	@Override
	public float getCloseValue(BarData type, Enums$BarType barType) { 
		if (barType == null) return close;
		if (barType == Enums$BarType.PERCENT_CHANGE) {
			if (nextBar == null || nextBar == this) return 0;
			float currOpen = nextBar.getOpenValue(type);
			return (close / currOpen) - 1;
		} else if (barType.isHA()) {
			HeikinAshiCache2 haCache = this.haCache;
			if (haCache == null) {
				haCache = this.haCache = new HeikinAshiCache2();
			}
			if (haCache.haClose != HeikinAshiCache2.INV_VALUE) return haCache.haClose; // Is the value cached
			// Passing a null bar type reads raw values, so the close is the plain average of raw
			// open, high, low and close, e.g. (10+12+9+11)/4 = 10.5.
			haCache.haClose = (getOpenValue(type, null) + getHighValue(type, null) + getLowValue(type, null) + close) / 4f; 
			return haCache.haClose;
		}
		return close; 
	}

	@Override
	public synchronized boolean addTick(TickData tick, MWInstrument instr) {
		// Filter out ticks that are older than the current time
		if (tick.getTime() < getCurrentTime()) return false;
		tickCount++;
		volume += tick.getVolumeAsFloat();
		float price = tick.getPrice(); 
		if (instr != null) price = instr.round(price);
		close = price;
		if (close > high) high = close;
		if (close < low) low = close;
		endTime = tick.getTime();
		// New price data makes any cached Heikin Ashi values stale, so the cache is dropped.
		onLinkChanged();
		if (tick.getTime() > getCurrentTime()) setCurrentTime(tick.getTime());
		return true;
	}

	@Override
	public long processTime(TickData tick, BarData type, long lastTick, MWInstrument instr) {
		long vol = 0;
		tickCount++;
		volume += tick.getVolumeAsFloat();
		// lastTick acts as a volume cap here. Volume above it is returned as overflow for the next
		// bar, e.g. cap 100, volume 130 leaves 100 and returns 30.
		if (volume > lastTick) {
			vol = getVolume() - lastTick;
			volume = lastTick;
		}
		close = instr.round(tick.getPrice(type));
		if (close > high) high = close;
		if (close < low) low = close;
		onLinkChanged();
		endTime = tick.getTime();
		return vol;
	}
	
	@Override
	public boolean processValue(TickData tick, BarData type, float value, MWInstrument instr) {
		double minTick = instr.getMinTick();
		float price = instr.round(tick.getPrice(type));
		onLinkChanged();
		// Initialize unset values with the current price
		if (low < minTick) low = price;
		if (high < minTick) high = price;
		if (open < minTick && price > minTick) open = price;
		
		// When the move from low exceeds the range value, the high is clamped to low + value and
		// the bar completes. The tick's volume is not added and false tells the caller to start a
		// new bar.
		if (instr.round(price - low) > value) {
			high = low + value;
			close = high;
			setComplete(true);
			return false;
		} else if (instr.round(high - price) > value) {
			low = high - value;
			close = low;
			setComplete(true);
			return false;
		}
		tickCount++;
		volume += tick.getVolumeAsFloat();
		close = price;
		// endTime only advances for ticks after the start, so a tick at the start time leaves it
		// unchanged.
		if (tick.getTime() > startTime) endTime = tick.getTime();
		// Update the high or low with the close price
		if (close > high) high = close;
		else if (close < low) low = close;
		setComplete(false);
		return true;
	}
	
	@Override
	public String toString() { 
		return "start: " + CommonUtil.formatDate(startTime) 
				+ " end: " + CommonUtil.formatDate(getEndTime())
				+ " open: " + open 
				+ " high: " + high 
				+ " low: " + low
				+ " close: " + close 
				+ " volume: " + volume
				+ " size: " + (barSize == null ? "null" : barSize.getIntervalMinutes());
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (obj == this) return true;
		try {
			AggregatedBar o = (AggregatedBar)obj;
			// Renko extremes take part in equality, so bars with equal OHLC but different renko
			// history are not equal.
			return startTime == o.startTime 
				&& barSize.equals(o.barSize)
				&& open == o.open
				&& close == o.close
				&& high == o.high
				&& low == o.low
				&& renkoHigh == o.renkoHigh
				&& renkoLow == o.renkoLow;
		} catch(Exception exc) {
			return false;
		}
	}

	@Override
	public Object clone() {
		return copy();
	}
}
