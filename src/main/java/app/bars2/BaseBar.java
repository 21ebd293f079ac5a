package app.bars2;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Identifiable;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.Bar;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.sdk.common.Enums.BarInput;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.service.ServiceManager;

import java.util.List;

/**
 * Base class for bars.
 */

public class BaseBar implements Identifiable, Bar, Comparable
{

  static final float EMPTY_VALUE = -99999f;

	private static long lastWarnTime = 0;

  protected long startTime;
  protected BarSize barSize;
  private boolean startOfDay;

	/**
	 * Creates an empty bar with the given size and start time.
	 */

  public static BaseBar create(BarSize barSize, long startTime)
	{
		BaseBar b = new BaseBar();
    b.setBarSize(barSize);
    b.startTime = startTime;
    return b;
	}
	

  public static BaseBar create(MWInstrument instrument, BarSize barSize, long startTime, float closePrice, float closeBid, float closeAsk)
  {
    if(barSize == null)
      return null;

    
    // Bid/ask bars are built only when the instrument has historical bid/ask data and is not
    // custom; a null instrument always falls back to plain price bars.
    boolean isBidAsk = (instrument != null && instrument.hasHistoricalBidAskData() && !instrument.isCustom());

    // Linear sizes give OhlcBar or Candle; all other sizes give AggregatedBar or BidAskBar.
    if(barSize.isLinear())
    {
      if(instrument == null)
        return new OhlcBar(barSize, startTime, closePrice);

      if(isBidAsk)
        return new Candle(barSize, startTime, closeBid, closeAsk);
      else
        return new OhlcBar(barSize, startTime, closePrice);
    }
    else
    {
      if(instrument == null)
        return new AggregatedBar(barSize, startTime, closePrice);

      if(isBidAsk)
      {
        // Brick, range and reversal sizes stay AggregatedBar even when bid/ask data is available.
        if(isBrickType(barSize))
          return new AggregatedBar(barSize, startTime, closePrice);
        else
          return new BidAskBar(barSize, startTime, closePrice);
      }
      else
        return new AggregatedBar(barSize, startTime, closePrice);
    }
  }

  /** True if the bar size is one of the brick, range or reversal types */
  protected static boolean isBrickType(BarSize barSize)
  {
    return CommonUtil.isOneOf(barSize.getType(),
                        BarSizeType.RENKO,
                        BarSizeType.NT_RENKO,
                        BarSizeType.RANGE,
                        BarSizeType.HYBRID_RENKO,
                        BarSizeType.POINT_AND_FIGURE,
                        BarSizeType.OFA,
                        BarSizeType.REVERSAL            
    );
  }

	protected BaseBar()
	{
	}
	
  public BaseBar copy()
	{
		// Shallow copy: fields such as barSize and the neighbour links are shared with the
		// original. BaseBar does not implement Cloneable, so on BaseBar itself and on any subclass
		// without it, clone() throws and this returns null.
		try { return (BaseBar)super.clone(); } catch(Exception ignore) {}
		return null;
	}
	
	/** Gets the starting time for this bar */
  @Override
	public final long getStartTime() { return startTime; }

	/** Sets the starting time for this bar (use with caution) */
	public final void setStartTime(long time)
	{
		startTime = time;
    if(barSize == null)
    {
      System.err.println("Bar::setStartTime() barSize is null!");
      CommonUtil.dumpStack();
    }
    else if(!barSize.isFixedSize() || barSize.isIntraday())
    {
      long now = ServiceManager.currentTimeMillis();
      // Warns at most once a minute, and only when the start time is more than five minutes
      // (300000 ms) ahead of the current clock. The last warning time is static, so the limit is
      // shared by every bar.
      if(now - lastWarnTime > 60000 && startTime > now + 5*60000)
      {
        lastWarnTime = now;
        System.err.println("Bar::setStartTime() bad bar? "+toString()+" now: "+CommonUtil.formatTime(now, CommonUtil.DATE_TIME_FORMAT));
        CommonUtil.dumpStack();
      }
    }
	}

  /** True if this bar is complete */

  @Override
  public boolean isComplete()
  {
    // The base bar has no flag state, so it always reports complete and locked and its setters do
    // nothing.
    return true;
  }

  /** Sets the complete flag */

  public void setComplete(boolean isComplete)
  {
  }


  /** True if this bar is locked */

  public boolean isLocked()
  {
    return true;
  }

  /** Sets the lock flag */

  public void setLocked(boolean isLocked)
  {
  }
	
  /** Gets the high price (regardless of the input type) */

	public float getHighPrice() { return getHigh(); }
	
  /** Gets the low price (regardless of the input type) */

	public float getLowPrice() { return getLow(); }	

  /**
   * The middle of the bar, halfway between its high and low; a bar without prices gives the middle
   * of the range from low to high given instead.
   */
  public double getValue(double low, double high)
  {
    if (getHigh() == 0 && getLow() == 0) return (low + high) / 2;
    return (getHigh() + getLow()) / 2.0;
  }

  /** Gets the high price (regardless of the input type) */

  @Override
	public float getHigh() { return 0; }

  /** Sets the high price */

  public void setHighPrice(float high) { }

  /** Gets the low price (regardless of the input type) */

  @Override
	public float getLow() { return 0; }

  /** Sets the low price */

  public void setLowPrice(float low) { }

  /** Gets the open price (regardless of the input type) */

  @Override
	public float getOpen() { return 0; }

  /** Sets the open price */

  public void setOpenPrice(float open) { }


  /** Gets the close price (regardless of the input type) */

  @Override
	public float getClose() { return 0; }

  /** Sets the close price */

  public void setClosePrice(float close) { }

  /** Gets the ask high price (for bid/ask data) */

  public float getAskHigh() { return 0; }

  /** The ask high price under its stored-column name (see getAskHigh) */

	public float getOpenPrice() { return getAskHigh(); }

  /** Sets the ask high price (for bid/ask data) */

  public void setAskHigh(float askHigh) { }


  /** Gets the ask low price (for bid/ask data) */

  public float getAskLow() { return 0; }

  /** The ask low price under its stored-column name (see getAskLow) */

	public float getClosePrice() { return getAskLow(); }

  /** Sets the ask low price (for bid/ask data) */

  public void setAskLow(float askLow) { }


  /** Gets the ask open price (for bid/ask data) */

	public float getAskOpen() { return 0; }

  /** Sets the ask open price (for bid/ask data) */

  public void setAskOpen(float askOpen) { }


  /** Gets the ask close price (for bid/ask data) */

	public float getAskClose() { return 0; }

  /** Sets the ask close price (for bid/ask data) */

  public void setAskClose(float askClose) { }

  /** Gets the high bid price (for bid/ask data) */

  public float getBidHigh() { return 0; }

  /** Sets the high bid price (for bid/ask data) */

  public void setBidHigh(float bidHigh) { }

  /** Gets the low bid price (for bid/ask data) */

  public float getBidLow() { return 0; }

  /** Sets the low bid price (for bid/ask data) */

  public void setBidLow(float bidLow) { }

  /** Gets the bid open price (for bid/ask data) */

  public float getBidOpen() { return 0; }

  /** Sets the bid open price (for bid/ask data) */

  public void setBidOpen(float bidOpen) { }

  /** Gets the bid close price (for bid/ask data) */

  public float getBidClose() { return 0; }

  /** Sets the bid close price (for bid/ask data) */

  public void setBidClose(float bidClose) { }


  /** Gets the main high price (for bid/ask data) */

  public float getMainHigh() { return 0; }

  /** Sets the main high price for the bar (bid for bid/ask data) */

  public void setMainHigh(float mainHigh) { }

  /** Gets the main low price (for bid/ask data) */

  public float getMainLow() { return 0; }

  /** Sets the main low price for the bar (bid for bid/ask data) */

  public void setMainLow(float mainLow) { }

  /** Gets the main open price (for bid/ask data) */

  public float getMainOpen() { return 0; }

  /** Sets the main open price for the bar (bid for bid/ask data) */

  public void setMainOpen(float mainOpen) { }

  /** Gets the main close price (for bid/ask data) */

  public float getMainClose() { return 0; }

  /** Sets the main close price for the bar (bid for bid/ask data) */

  public void setMainClose(float mainClose) { }
	
	/** Sets the instrument for this bar */

	public void setInstrument(MWInstrument instr) {} 
	
	/** True if the instrument data is empty */

	public boolean isEmpty() {return false;}

  /** Gets the total volume for this bar */

	public long getVolume() { return 0; }

  /** Sets the total volume for this bar */
  public void setVolume(float volume) { }

  /** Gets the total volume for this bar */

  @Override
  public float getVolumeAsFloat()
  {
    return 0;
  }

  /** Adds to the total volume for this bar */

  public void addVolume(float volume) { }

  /** Gets the trades for this bar */

  @Override
	public int getTrades() { return 0; }

  public void setIntervalMinutes(int mins) { }
  
  public int getIntervalMinutes() { return barSize.getIntervalMinutes(); }

  
  @Override
	public int getOpenInterest() { return 0; }
	public void setOpenInterest(int openInt) { }

  @Override
	public float getSettlement() { return 0; }
	
  @Override
	public float getVolumeAtOffer() { return 0; }
  @Override
	public float getVolumeAtBid() { return 0; }
	
  @Override
	public int getTradesAtOffer() { return 0; }
  @Override
	public int getTradesAtBid() { return 0; }
  
  @Override
  public float getVWAP() { return 0; }
  public void setVWAP(float vwap) { }
  public void setTrades(int trades) { }
  public void setSettlement(float settlement) { }

  /** True for range bars */
  public boolean isRangeType() { return barSize.isRange(); }

  /** True for reversal bars */
  public boolean isReversalType() { return barSize.isReversal(); }

  /** The highest price reached in the bar; bars that plot other extremes override it */
  public float getTrueHigh() { return getHigh(); }

  /** The lowest price reached in the bar; bars that plot other extremes override it */
  public float getTrueLow() { return getLow(); }

  /** The high of the bar's price range */
  public float getRangeHigh() { return getHigh(); }

  /** The low of the bar's price range */
  public float getRangeLow() { return getLow(); }

  /** The bid at the close of the bar */
  public float getBidPrice() { return getBidClose(); }

  /** The ask at the close of the bar */
  public float getAskPrice() { return getAskClose(); }

  /** The midpoint of the closing bid and ask */
  public float getMidClose() { return (getBidClose() + getAskClose()) / 2f; }

  /** True if the bar holds bid and ask prices */
  public boolean hasBidAsk() { return getBidClose() != 0 && getAskClose() != 0; }

  /** The bar size interval in minutes (1440 for a day) */
  public int getInterval() { return getIntervalMinutes(); }

  /** The span of the bar in minutes */
  public int getSizeMinutes() { return (int)(getSizeMillis() / CommonUtil.MINUTE); }

  /** True if the bar opens a trading day */
  public boolean isStartOfDay() { return startOfDay; }

  public void setStartOfDay(boolean startOfDay) { this.startOfDay = startOfDay; }

	public boolean isRangeOrRenko() 
	{ 
		// OFA is not listed here but is included in isBrickType, so the two checks disagree for
		// that type.
		switch(barSize.getType()) 
		{
			case RANGE:
      case RENKO:
      case NT_RENKO:
      case HYBRID_RENKO:
      case POINT_AND_FIGURE:
      case REVERSAL:
				return true;
		} 
		return false;
	}

  public boolean isRange() { return barSize.isRange(); }
  public boolean isRenko() { return barSize.isRenko() || barSize.getType() == BarSizeType.NT_RENKO; };
  public boolean isHybridRenko() { return barSize.isHybridRenko(); };
  public boolean isOfaProbe() { return barSize.isOFAProbe(); };
  public boolean isTick() { return barSize.isTick(); };
  public boolean isConstantVolume() { return barSize.isConstantVolume(); };
  public int getBarMinutes() { return barSize.getIntervalMinutes(); };

  @Override
	public BarSize getBarSize() { return barSize; }

	public void setBarSize(final BarSize barSize)
	{
		this.barSize = barSize;
	}


  /** Links this bar to the next bar in the series */

  public void setNextBar(BaseBar next) { }

  public BaseBar getNextBar() { return null; }

  protected void onLinkChanged() {};


  /** Links this bar to the previous bar in the series */

  public void setPreviousBar(BaseBar prev) { }

  public BaseBar getPreviousBar() { return null; }

	/** If the given time is within the bounds for this bar, returns true, else false. */
	@Override
	public final boolean contains(long time)
	{
		// The start time always counts as inside the bar, even when the size is zero and the end
		// time equals the start.
		if(startTime == time)
			return true;
		// Half-open interval: the end time itself belongs to the next bar. For example, start 0
		// and size 60000 contains 0 through 59999.
		return ((startTime <= time) && (getEndTime() > time));
  }

  /**
   * Returns the average of the high and low values: (high + low) / 2.
   */
  public float getMidValue(BarData data, Enums$BarType type)
  {
    return (getHighValue(data, type)+getLowValue(data, type))/2f;
  }

  public float getMidValue(BarData data)
  {
    return getMidValue(data, null);
  }

  public float getHighValue(BarData data, Enums$BarType type) { return 0; }
  public float getHighValue(BarData data) { return getHighValue(data, null); }

  public float getLowValue(BarData data, Enums$BarType type) { return 0; }
  public float getLowValue(BarData data) { return getLowValue(data, null); }

  public float getOpenValue(BarData data, Enums$BarType type) { return 0; }
  public float getOpenValue(BarData data) { return getOpenValue(data, null); }

  public float getCloseValue(BarData data, Enums$BarType type) { return 0; }
  public float getCloseValue(BarData data) { return getCloseValue(data, null); }

  /** The high of the given price series (trade, bid, ask or midpoint) as stored */
  public float getRawHigh(BarData data) { return getHigh(); }
  public float getRawLow(BarData data) { return getLow(); }
  public float getRawOpen(BarData data) { return getOpen(); }
  public float getRawClose(BarData data) { return getClose(); }

  public float getHigh(BarData data) { return getRawHigh(data); }
  public float getLow(BarData data) { return getRawLow(data); }
  public float getOpen(BarData data) { return getRawOpen(data); }
  public float getClose(BarData data) { return getRawClose(data); }

  /** The plotted values for a bar type (e.g. Heikin-Ashi, percent change) */
  public float getHigh(BarData data, Enums$BarType type) { return getHighValue(data, type); }
  public float getLow(BarData data, Enums$BarType type) { return getLowValue(data, type); }
  public float getOpen(BarData data, Enums$BarType type) { return getOpenValue(data, type); }
  public float getClose(BarData data, Enums$BarType type) { return getCloseValue(data, type); }

  public float getInputValue(BarInput input, BarData data, Enums$BarType type)
  {
		switch(input) 
		{
			case CLOSE:
        return getCloseValue(data, type);
			case OPEN:
        return getOpenValue(data, type);
			case HIGH: 
        return getHighValue(data, type);
			case LOW: 
        return getLowValue(data, type);
			case VOLUME: 
        return getVolume();
			case MIDPOINT: 
				// For example, high 10 and low 6 give 8; with close 9, TP is 25/3 ≈ 8.33 and WP is
				// (10+6+18)/4 = 8.5.
				return (getHighValue(data, type) + getLowValue(data, type)) / 2;
			case TP: 
				return (getHighValue(data, type) + getLowValue(data, type) + getCloseValue(data, type)) / 3;
			case WP: 
				return (getHighValue(data, type) + getLowValue(data, type) + (2 * getCloseValue(data, type))) / 4;
			case WAP: 
        // WAP is computed the same as MIDPOINT, from the high and low only.
        return (getHighValue(data, type) + getLowValue(data, type)) / 2;
		}	
		return 0;    
  }

  /**
   * Returns the value for the requested input type as a double.
   * WAP is calculated the same as MIDPOINT.
   */
  public final double getInputValueAsDouble(Instrument instr, BarInput input, BarData barData, Enums$BarType type)
  {
    switch(input)
    {
      case CLOSE:
        return getCloseValue(barData, type);
      case OPEN:
        return getOpenValue(barData, type);
      case HIGH:
        return getHighValue(barData, type);
      case LOW:
        return getLowValue(barData, type);
      case VOLUME:
        return getVolume();
      case MIDPOINT:
      case WAP:
        return (getHighValue(barData, type)+getLowValue(barData, type))/2f;
      case TP:
        return (getHighValue(barData, type)+getLowValue(barData, type)+getCloseValue(barData, type))/3f;
      case WP:
        return (getHighValue(barData, type)+getLowValue(barData, type)+(2*getCloseValue(barData, type)))/4f;
    }
    // Inputs not listed in the switch give 0.
    return 0;
  }
 
	@Override
	public long getEndTime()
	{ 
    return startTime + getSizeMillis();
  }

  public void setEndTime(long end) {}
	

	/** Adds a tick to this bar. */

	public synchronized boolean addTick(TickData tick, MWInstrument instrument)
	{
		return addTick(tick, instrument, false);
	}	
	
	/** Adds a tick to this bar, optionally forcing it to be added even when it falls after the bar end time. */

	public synchronized boolean addTick(TickData tick, MWInstrument instrument, boolean force)
	{
		// Without force, a tick later than the end time is rejected. A tick exactly at the end
		// time is still accepted, unlike contains().
		if(!force && tick.getTime() > getEndTime())
			return false;
		
		addVolume(tick.getVolumeAsFloat());
		setClosePrice(tick.getPrice());
		onInstrument(instrument);
		// The current time only moves forward, so an out-of-order tick leaves it unchanged.
		if(tick.getTime() > getCurrentTime())
		  setCurrentTime(tick.getTime());
		return true;
	}

  /** Adds ticks from the ticker history that fall after the current time and before the end time */

  public synchronized boolean addTicks(LiveTicker ticker, long startTime, long endTime)
  {
    // A complete bar takes no more ticks.
    if(ticker == null || isComplete()) return false;

    long lastTime = getCurrentTime();

    if(lastTime >= endTime)
      return false;

    // If last bar time is before the range start, set to start so that we skip any ticks before the range
    if(lastTime < startTime)
      lastTime = startTime;

    List<TickData> history = ticker.getTickHistory();
    if(CommonUtil.isEmpty(history))
      return false;

    long time = lastTime;
    int count = 0;
    for(TickData tick : history)
    {
      // Both bounds are strict: ticks at or before the current time are skipped, and ticks at
      // endTime are excluded.
      if(tick.getTime() > lastTime && tick.getTime() < endTime)
      {
        addTick(tick, ticker.getInstrument());
        time = tick.getTime();
        count++;
      }
    }
    // Stores the time of the last added tick. If none matched, this can move the current time up
    // to the range start.
    setCurrentTime(time);
    return count > 0;
  }

  protected long getCurrentTime()
  {
    return 0;
  }

  protected void setCurrentTime(long currentTime)
  {
  }

  public long getSizeMillis()
  {
    return barSize.getSizeMillis();
  }

  public int compareStartTime(BaseBar other)
  {
    if(other == null) return 1;
    return Long.compare(getStartTime(), other.getStartTime());
  }

  public boolean onInstrument(MWInstrument instr)
  {
    return true;
  }

  public boolean isValidTick(double val)
  {
    return true;
  }

  protected boolean isValidPrice(MWInstrument instrument, float price)
  {
    if(instrument == null)
      return true;
    return isValidPrice(instrument.getMinTick(), price);
  }

  protected boolean isValidPrice(double minTick, float val)
  {
    if(minTick == 0)
      return true;
    // Prices strictly between -minTick and minTick, zero included, count as invalid. A minTick of
    // zero disables every check, including NaN.
    if(val < minTick && val > -minTick)
      return false;
    if(Float.isNaN(val) || Float.isInfinite(val) || val == Float.POSITIVE_INFINITY || val == Float.MIN_VALUE || val == Float.MAX_VALUE)
      return false;
    return true;
  }

  @Override
  public Object clone()
  {
    return copy();
  }

  @Override
  public int compareTo(Object other)
  {
    // Throws ClassCastException when other is not a BaseBar. A null argument sorts this bar after
    // it.
    return compareStartTime((BaseBar)other);
  }
}
