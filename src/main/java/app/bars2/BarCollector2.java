/*
 * Holds one trade tick: a price, a volume, a timestamp and an ask-side flag, each with a getter
 * and a setter, plus an optional LiveTicker reference. Each instance gets a rolling 16-bit id from
 * ContinuousState when it is built, and getSequence returns it. It always reports itself as
 * trade-only and synthetic.
 */
package app.bars2;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.LiveTicker;

public class BarCollector2 implements TickData {
	private float price, volume;
	private long time;
	private short tickId;  // 16 bit sequential id (rolls over at maxshort)
	private boolean askTick = true;
	private LiveTicker liveTicker;

	/**
	 * Defaults to an ask-side tick.
	 */
	public BarCollector2(float price, float volume, long time) {
		this(price, volume, time, true);
	}

	public BarCollector2(float price, float volume, long time, boolean askTick) {
		this.price = price;
		this.volume = volume;
		this.time = time;
		this.askTick = askTick;
		tickId = ContinuousState.nextTickId();
	}
	
	@Override
	public float getPrice() { 
		return price; 
	}
	
	@Override
	public void setPrice(float price) {
		this.price = price;
	}
	
	@Override
	public float getVolumeAsFloat() { 
		return volume; 
	}
	
	@Override
	public void setVolumeAsFloat(float volume) {
		this.volume = volume;
	}

	@Override
	public boolean isTradeOnly() { return true; }
	@Override
	public boolean isSynthetic() { return true; }
	
	@Override
	public long getTime() {
		return time;
	}
	
	@Override
	public void setTime(long time) {
		this.time = time;
	}
	
	@Override
	public boolean isAskTick() {
		return askTick;
	}
	
	@Override
	public void setAskTick(boolean askTick) {
		this.askTick = askTick;
	}
	
	@Override
	public LiveTicker getLiveTicker() {
		return liveTicker;
	}
	
	@Override
	public void setLiveTicker(LiveTicker liveTicker) {
		this.liveTicker = liveTicker;
	}
	
	/**
	 * Equality is identity only: another instance with the same price, volume and time compares
	 * unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (obj == this) return true;
		return false;
	}

	/** Returns the sequential id assigned when the tick was created */
	@Override
	public short getSequence() {
		return tickId;
	}

	@Override
	public String toString() {
		return "PriceTick: " + CommonUtil.formatTime(time) + " price: " + getPrice() + " vol: " + getVolumeAsFloat() + " at ask: " + isAskTick(); 
	}

	/**
	 * Object.clone makes a shallow copy, so the copy keeps the same sequence id and shares the
	 * LiveTicker; if cloning throws, null is returned.
	 */
	@Override
	public TickData copyTick() {
		try {
			return (TickData)super.clone();
		} catch(Exception exc) {
			return null;
		}
	}

	@Override
	public Object clone() {
		return copyTick();
	}
}
