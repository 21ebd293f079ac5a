package app.bars2;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.sdk.common.Enums.IntervalType;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar holding ask, bid and combined (midpoint) open, high, low and close prices.
 */
public class Candle extends AbstractBar 
{
  protected Candle() {}
  
  /**
   * Creates a Bar of the specified size for the given time.
   *
   * @param barSize the size of the Bar to construct
   * @param time the Time used for the Bar (epoch milliseconds)
   */
  public Candle(BarSize barSize, long time)
  {
    this(barSize, time, 0f, 0f);
  }

  /**
   * Creates a Bar of the specified size for the given time and sets the bid and ask high, low, open and close
   * to the given prices and the combined values to their midpoint.
   *
   * @param barSize the size of the Bar to construct
   * @param time the Time used for the Bar (epoch milliseconds)
   * @param bid the initial bid price
   * @param ask the initial ask price
   */
  public Candle(BarSize barSize, long time, float bid, float ask)
  {
    // The size is set before the start time; a bar with size and start time but no prices has all
    // prices zero.
    setBarSize(barSize);
    setStartTime2(time);
    askClose = ask;
    askOpen = ask;
    askLow = ask;
    askHigh = ask;    
    
    bidClose = bid;
    bidOpen = bid;
    bidLow = bid;
    bidHigh = bid;

    // A bid of 1.0 and ask of 1.2 give a combined price of 1.1, unrounded.
    var combined = (ask+bid)/2f;

    close = combined;
    open = combined;
    low = combined;
    high = combined;
  }

  public Candle(BarSize barSize, long time,
    float bidHigh, float bidLow, float bidOpen, float bidClose, 
    float askHigh, float askLow, float askOpen, float askClose, 
    float volume,
    MWInstrument instr)
  {
    setBarSize(barSize);
    setStartTime2(time);

    this.bidHigh = bidHigh;
    this.bidLow = bidLow;
    this.bidOpen = bidOpen;
    this.bidClose = bidClose;
    
    this.askHigh = askHigh;
    this.askLow = askLow;
    this.askOpen = askOpen;
    this.askClose = askClose;
    
    // The instrument must not be null here; the midpoints are rounded to it.
    this.high = instr.round((this.bidHigh + this.askHigh)/2f); // combined prices are the bid/ask midpoints
    this.low = instr.round((this.bidLow + this.askLow)/2f);
    this.open = instr.round((this.bidOpen + this.askOpen)/2f);
    this.close = instr.round((this.bidClose + this.askClose)/2f);

    this.volume = volume;
  }

  public Candle(BarSize barSize, long time,
    float bidHigh, float bidLow, float bidOpen, float bidClose, 
    float askHigh, float askLow, float askOpen, float askClose, 
    float volume,
    Instrument rounder)
  {
    setBarSize(barSize);
    setStartTime2(time);

    this.bidHigh = bidHigh;
    this.bidLow = bidLow;
    this.bidOpen = bidOpen;
    this.bidClose = bidClose;
    
    this.askHigh = askHigh;
    this.askLow = askLow;
    this.askOpen = askOpen;
    this.askClose = askClose;
    
    this.high = (this.bidHigh + this.askHigh)/2f; // combined prices are the bid/ask midpoints
    this.low = (this.bidLow + this.askLow)/2f;
    this.open = (this.bidOpen + this.askOpen)/2f;
    this.close = (this.bidClose + this.askClose)/2f;

    // A null rounder leaves the midpoints unrounded.
    if (rounder != null) {
      this.high = rounder.round(this.high);
      this.low = rounder.round(this.low);
      this.open = rounder.round(this.open);
      this.close = rounder.round(this.close);
    }

    this.volume = volume;
  }

  @Override
  public Candle copy() {
    try
    {
      Candle b = (Candle)super.copy();
      // The copy starts with no Heikin-Ashi cache and recalculates its end time, so it does not
      // keep values of the original.
      b.onLinkChanged();
      
      b.endTimeCache = 0L;
      
      return b;
    }
    catch(Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Add the provided tick to this bar. This is used by the platform to process data.
   *
   * @param tick the tick to add
   * @param instrument the instrument used to round the combined close, may be null
   * @param changedOnly if true then ticks after the end time of this bar are also added
   * @return true if the tick carried volume or changed the bid or ask close
   */  
  // NOTE: if MWInstrument is null then the combined close price is not rounded to the instrument tick size
  @Override
  public synchronized boolean addTick(TickData tick, MWInstrument instrument, boolean changedOnly) {
    if (tick == null) return false;
    // A tick after this bar's end is ignored unless changedOnly is set.
    if (!changedOnly && tick.getTime() > getEndTime()) return false; // tick belongs to a later bar
    boolean changed = false;

    // A tick counts as a change if it carries volume or moves the bid or ask close, compared
    // before the closes are overwritten.
    if (tick.getVolumeAsFloat() > 0 || tick.getBidPrice() != bidClose || tick.getAskPrice() != askClose) changed = true; // volume changed, otherwise need bid or ask change

    bidClose = tick.getBidPrice();
    askClose = tick.getAskPrice();

    float combined;
    combined = (tick.getBidPrice() + tick.getAskPrice())/2f;
    
    // Without an instrument the combined close keeps the raw midpoint, possibly off the tick size.
    if (instrument != null) combined = instrument.round(combined);
      
    close = combined;

    // Repairs invalid prices and keeps high and low around open and close after the close changed.
    onInstrument(instrument);
    onLinkChanged();

    volume += tick.getVolumeAsFloat();
    
    // The current time only moves forward, so an older tick cannot move it back.
    if (tick.getTime() > getCurrentTime()) setCurrentTime(tick.getTime());
    
    return changed;    
  }    

  /**
   * Ensures high, low, open and close values are valid.
   *
   * @param instr the instrument used to validate the prices
   * 
   * @return true if valid ask, bid and combined prices were found, otherwise false
   */
  @Override
  public boolean onInstrument(MWInstrument instr) {
    float start;

    // replace invalid ask, bid and combined prices with a valid price of the same side and keep high/low around open and close

    start = askClose;
    // The replacement is the first valid price among close, open, high and low; if none is valid
    // the bar is left unchanged for this side and false is returned.
    if (!isValidPrice(instr, start)) start = askOpen;
    if (!isValidPrice(instr, start)) start = askHigh;
    if (!isValidPrice(instr, start)) start = askLow;
    if (!isValidPrice(instr, start)) return false;

    if (!isValidPrice(instr, askClose)) askClose = start;
    if (!isValidPrice(instr, askOpen)) askOpen = start;
    if (!isValidPrice(instr, askHigh)) askHigh = start;
    if (!isValidPrice(instr, askLow)) askLow = start;

    // Widens high and low so they always hold the open and the close.
    if (askHigh < askOpen) askHigh = askOpen; 
    if (askHigh < askClose) askHigh = askClose; 
    if (askLow > askOpen) askLow = askOpen; 
    if (askLow > askClose) askLow = askClose; 

    // Bid is repaired the same way as ask, but only if the ask had a valid price; a false return
    // above skips it.
    start = bidClose;
    if (!isValidPrice(instr, start)) start = bidOpen;
    if (!isValidPrice(instr, start)) start = bidHigh;
    if (!isValidPrice(instr, start)) start = bidLow;
    if (!isValidPrice(instr, start)) return false;

    if (!isValidPrice(instr, bidClose)) bidClose = start;
    if (!isValidPrice(instr, bidOpen)) bidOpen = start;
    if (!isValidPrice(instr, bidHigh)) bidHigh = start;
    if (!isValidPrice(instr, bidLow)) bidLow = start;

    if (bidHigh < bidOpen) bidHigh = bidOpen; 
    if (bidHigh < bidClose) bidHigh = bidClose; 
    if (bidLow > bidOpen) bidLow = bidOpen; 
    if (bidLow > bidClose) bidLow = bidClose; 

    // validate combined

    start = close;
    if (!isValidPrice(instr, start)) start = open;
    if (!isValidPrice(instr, start)) start = high;
    if (!isValidPrice(instr, start)) start = low;
    if (!isValidPrice(instr, start)) return false;

    if (!isValidPrice(instr, close)) close = start;
    if (!isValidPrice(instr, open)) open = start;
    if (!isValidPrice(instr, high)) high = start;
    if (!isValidPrice(instr, low)) low= start;

    if (high < open) high = open; 
    if (high < close) high = close; 
    if (low > open) low = open; 
    if (low > close) low = close;     

    return true;
  }

  /** 
   * Number of price updates added with addPrices()
   */
  public int getTickCount() { return tickCount; }
  public void setTickCount(int tickCount) { this.tickCount = tickCount; }

  /**
   * @return returns the Ask high
   */
  @Override
  public float getAskHigh() {
    return this.askHigh;
  }
  
  /**
   * Set the Ask high
   */
  @Override
  public void setAskHigh(float value) { this.askHigh = value; onLinkChanged();}
  
  /**
   * @return returns the Ask low
   */
  @Override
  public float getAskLow() {
    return this.askLow;
  }
  
  /**
   * Set the Ask low
   */
  @Override
  public void setAskLow(float value) { this.askLow = value; onLinkChanged();}
  
  /**
   * @return returns the Ask open
   */
  @Override
  public float getAskOpen() {
    return this.askOpen;
  }
  
  /**
   * Set the Ask open
   */
  @Override
  public void setAskOpen(float value) { this.askOpen = value; onLinkChanged();}
  
  /**
   * @return returns the Ask close
   */
  @Override
  public float getAskClose() {
    return this.askClose;
  }
  
  /**
   * Set the Ask close
   */
  @Override
  public void setAskClose(float value) { this.askClose = value; onLinkChanged();}
  
  /**
   * @return returns the Bid high
   */
  @Override
  public float getBidHigh() {
    return this.bidHigh;
  }
  
  /**
   * Set the Bid high
   */
  @Override
  public void setBidHigh(float value) { this.bidHigh = value; onLinkChanged();}
  
  /**
   * @return returns the Bid low
   */
  @Override
  public float getBidLow() {
    return this.bidLow;
  }
  
  /**
   * Set the Bid low
   */
  @Override
  public void setBidLow(float value) { this.bidLow = value; onLinkChanged();}
  
  /**
   * @return returns the Bid open
   */
  @Override
  public float getBidOpen() {
    return this.bidOpen;
  }
  
  /**
   * Set the Bid open
   */
  @Override
  public void setBidOpen(float value) { this.bidOpen = value; onLinkChanged();}
  
  /**
   * @return returns the Bid close
   */
  @Override
  public float getBidClose() {
    return this.bidClose;
  }
  
  /**
   * Set the Bid close
   */
  @Override
  public void setBidClose(float value) { this.bidClose = value; onLinkChanged();}
  
  /**
   * @return returns the high
   */
  @Override
  public float getMainHigh() {
    return this.high;
  }
  
  /**
   * Set the high
   */
  @Override
  public void setMainHigh(float value) { this.high = value; onLinkChanged();}
  
  /**
   * @return returns the low
   */
  @Override
  public float getMainLow() {
    return this.low;
  }
  
  /**
   * Set the low
   */
  @Override
  public void setMainLow(float value) { this.low = value; onLinkChanged();}
  
  /**
   * @return returns the open
   */
  @Override
  public float getMainOpen() {
    return this.open;
  }
  
  /**
   * Set the open
   */
  @Override
  public void setMainOpen(float value) { this.open = value; onLinkChanged();}
  
  /**
   * @return returns the close
   */
  @Override
  public float getMainClose() {
    return this.close;
  }
  
  /**
   * Set the close
   */
  @Override
  public void setMainClose(float value) { this.close = value; onLinkChanged();}

  @Override
  public void setHighPrice(float value) { this.high = value; onLinkChanged(); }
  @Override
  public float getHigh() { return this.high; }
  @Override
  public void setLowPrice(float value) { this.low = value; onLinkChanged(); }
  @Override
  public float getLow() { return this.low; } 
  @Override
  public void setOpenPrice(float value) { this.open = value; onLinkChanged(); }
  @Override
  public float getOpen() { return this.open; }
  @Override
  public void setClosePrice(float value) { this.close = value; onLinkChanged(); }
  @Override
  public float getClose() { return this.close; }

  /**
   * Recalculates the combined high, low, open and close as rounded bid/ask midpoints.
   */
  @Override
  public void setInstrument(MWInstrument instr) {
    // Overwrites the combined prices, including values set or repaired directly, with the rounded
    // bid/ask midpoints.
    this.high = instr.round((this.askHigh + this.bidHigh)/2f);
    this.low = instr.round((this.askLow + this.bidLow)/2f);
    this.open = instr.round((this.askOpen + this.bidOpen)/2f);
    this.close = instr.round((this.askClose + this.bidClose)/2f);
  }

  @Override
  public boolean isEmpty() { 
    return true;
  }
  
  /**
   * Clears the cached Heikin-Ashi values.
   */
  @Override
  protected void onLinkChanged()
  {
    // Any price change invalidates every cached Heikin-Ashi value, since they derive from these
    // prices and from earlier bars.
    this.cache = null;
  }

  /**
   * Adds a bid/ask update; prices of zero or less are ignored.
   *
   * @param bid the Bid price to use
   * @param ask the Ask price to use
   * @param instr the instrument used to round the combined price
   */
  public void addPrices(float bid, float ask, MWInstrument instr) 
  {
    // ignore case where neither bid price nor ask price is set
    if (bid == 0 && ask == 0) return;
    
    this.onLinkChanged();
    
    if (ask > 0) 
    {
      // Zero fields mean not set yet, so the first positive price becomes the open and the low.
      if (askOpen == 0) askOpen = ask;
      if (askHigh < ask) askHigh = ask;
      if (askLow > ask || askLow == 0) askLow = ask;

      askClose = ask;
    }

    if (bid > 0)
    {
      if (bidOpen == 0) bidOpen = bid;
      if (bidHigh < bid) bidHigh = bid;
      if (bidLow > bid || bidLow == 0) bidLow = bid;

      bidClose= bid;
    }

    // The combined midpoint is only updated when both sides are present in the same update.
    if (bid > 0 && ask > 0)
    {    
      // combine bid/ask prices into the midpoint
      
      var combined = instr.round((bid + ask)/2f);

      if (open == 0) open = combined;
      if (high < combined) high = combined;
      if (low > combined || low == 0) low = combined;

      close = combined;
    }

    // Counts every update that reached this point, even one with only a single side.
    tickCount++;
  }

  /**
   * Returns the high for the given side and bar type.
   * The Heikin-Ashi high is the highest of the high, the Heikin-Ashi open and the Heikin-Ashi close.
   *
   * @param side null, ASK, BID, PRICE or MIDPOINT; null and other values use the combined prices
   * @param barType the bar type, null for the plain value
   */
  @Override
  public float getHighValue(BarData side, Enums$BarType barType) {
     float mid = this.getHighValue(side);
     
     if (barType == null) return mid;

     float high;
     BaseBar nextCandle;
     PriceCache cache;
     switch (barType) {

      case PERCENT_CHANGE:
        nextCandle = this.nextBar;
        
         // The last bar, or one linked to itself, has no change to report.
         if (nextCandle == null || nextCandle == this) return 0f;

         // Percent change against the next bar: a high of 11 with a next high of 10 gives 0.1; a
         // next high of zero gives an infinite or NaN result.
         high = this.getHighValue(side) / nextCandle.getHighValue(side) -1f;
         return high;

      case HA_CANDLE:
      case HA_OHLC:
      case HA_HOLLOW:
      case HA_TREND:
        
          cache = this.cache;
          // a null side cannot be switched on and is not cached
          if (side == null) return CommonUtil.highOf(mid, getOpenValue(side, barType), getCloseValue(side, barType));
        
          switch (side) 
          {
            case ASK: 
              if (cache == null || cache.askHigh == PriceCache.ERROR) 
              {
                if (cache == null) cache = new PriceCache();
                // The Heikin-Ashi open and close are read after the plain high, so they may fill
                // this same cache first; their results go into this.cache, and the local reference
                // is taken before those calls.
                cache.askHigh = CommonUtil.highOf(mid, getOpenValue(side, barType), getCloseValue(side, barType));
              }
              this.cache = cache;
              high = cache.askHigh;
              break;
              
            case BID: 
              if (cache == null || cache.bidHigh == PriceCache.ERROR) 
              {
                if (cache == null) cache = new PriceCache();
                cache.bidHigh = CommonUtil.highOf(mid, getOpenValue(side, barType), getCloseValue(side, barType));
              }
              this.cache = cache;
              high = cache.bidHigh;
              break;

            case PRICE: 
            case MIDPOINT: 
              if (cache == null || cache.midHigh == PriceCache.ERROR) 
              {
                if (cache == null) cache = new PriceCache();
                cache.midHigh = CommonUtil.highOf(mid, getOpenValue(side, barType), getCloseValue(side, barType));
              }
              this.cache = cache;
              high = cache.midHigh;
              break;

            default:
              return CommonUtil.highOf(mid, getOpenValue(side, barType), getCloseValue(side, barType));
          }
          
          this.cache = cache;
          break;
      default: return mid;
    }
    
    return high;
  }

  /**
   * Returns the low for the given side and bar type.
   * The Heikin-Ashi low is the lowest of the low, the Heikin-Ashi open and the Heikin-Ashi close.
   *
   * @param side null, ASK, BID, PRICE or MIDPOINT; null and other values use the combined prices
   * @param barType the bar type, null for the plain value
   */
  @Override
  public float getLowValue(BarData side, Enums$BarType barType) 
  {
     float mid = this.getLowValue(side);
     
     if (barType == null) return mid;

     float low;
     BaseBar nextCandle;
     PriceCache cache;
     switch (barType) {
      
      case PERCENT_CHANGE:
        nextCandle = this.nextBar;
        
         if (nextCandle == null || nextCandle == this) return 0f;

         low = this.getLowValue(side) / nextCandle.getLowValue(side) -1f;
         return low;

      case HA_CANDLE:
      case HA_OHLC:
      case HA_HOLLOW:
      case HA_TREND:
    	  
          cache = this.cache;
          // a null side cannot be switched on and is not cached
          if (side == null) return CommonUtil.lowOf(mid, getOpenValue(side, barType), getCloseValue(side, barType));
          
          switch (side) 
          {
            case ASK: 
              if (cache == null || cache.askLow == PriceCache.ERROR) 
              {
                if (cache == null) cache = new PriceCache();
                cache.askLow = CommonUtil.lowOf(mid, getOpenValue(side, barType), getCloseValue(side, barType));
              }
              this.cache = cache;
              low = cache.askLow;
              break;
              
            case BID: 
              if (cache == null || cache.bidLow == PriceCache.ERROR) 
              {
                if (cache == null) cache = new PriceCache();
                cache.bidLow = CommonUtil.lowOf(mid, getOpenValue(side, barType), getCloseValue(side, barType));
              }
              this.cache = cache;
              low = cache.bidLow;
              break;

            case PRICE: 
            case MIDPOINT: 
              if (cache == null || cache.midLow == PriceCache.ERROR) 
              {
                if (cache == null) cache = new PriceCache();
                cache.midLow = CommonUtil.lowOf(mid, getOpenValue(side, barType), getCloseValue(side, barType));
              }
              this.cache = cache;
              low = cache.midLow;
              break;

            default:
              return CommonUtil.lowOf(mid, getOpenValue(side, barType), getCloseValue(side, barType));
          }
          
          this.cache = cache;
          break;
      default: return mid;
    }
    
    return low;
  }

  /**
   * Returns the open for the given side and bar type.
   * The Heikin-Ashi open is (previous open + previous close) / 2, for the first bar it is the bar's own open.
   *
   * @param side null, ASK, BID, PRICE or MIDPOINT; null is treated as MIDPOINT
   * @param barType the bar type, null for the plain value
   */
  @Override
  public float getOpenValue(BarData side, Enums$BarType barType) 
  {
    float mid = this.getOpenValue(side);

    // without a previous bar only the percent change is calculated
    if (barType == null || (this.previousBar == null && barType != Enums$BarType.PERCENT_CHANGE)) return mid;

    // Null is read as MIDPOINT from here on, so it reaches the midpoint cache and not the default
    // branch.
    if (side == null) side = BarData.MIDPOINT;
    
    float open;
    BaseBar nextCandle;
    Candle untrackedCandle;
    boolean untrackedFound;
    PriceCache cache;
    switch (barType) {
      
      case PERCENT_CHANGE:
        nextCandle = this.nextBar;
        
         if (nextCandle == null || nextCandle == this) return 0f;

         open = this.getOpenValue(side) / nextCandle.getOpenValue(side) -1f;
         return open;

      case HA_CANDLE:
      case HA_OHLC:
          cache = this.cache;
          
          switch (side) 
          {
            case ASK: 
              if (cache != null && cache.askOpen != PriceCache.ERROR) return cache.askOpen;
              break;
              
            case BID: 
              if (cache != null && cache.bidOpen != PriceCache.ERROR) return cache.bidOpen;
              break;

            case PRICE: 
            case MIDPOINT: 
              if (cache != null && cache.midOpen != PriceCache.ERROR) return cache.midOpen;
              break;
              
            default:
          }
          
          // collect the previous bars back to the first one with a cached open, oldest first
          List<Candle> untrackedCandles = new ArrayList<Candle>();
          untrackedFound = false;
          untrackedCandles.add(this);
          // The cast needs every previous bar to be a Candle; any other bar type makes it throw.
          untrackedCandle = (Candle)this.previousBar;
          
          while (untrackedCandle != null)
          {
            switch (side) 
            {
              case ASK: 
                if (untrackedCandle.cache != null && untrackedCandle.cache.askOpen != PriceCache.ERROR) 
                  untrackedFound = true;
                break;
                
              case BID: 
                if (untrackedCandle.cache != null && untrackedCandle.cache.bidOpen != PriceCache.ERROR) 
                  untrackedFound = true;
                break;

              case PRICE: 
              case MIDPOINT: 
                if (untrackedCandle.cache != null && untrackedCandle.cache.midOpen != PriceCache.ERROR) 
                  untrackedFound = true;
                break;
            }
            
            // The walk stops at the first bar whose open for this side is already cached; that bar
            // is not added and its cached value is reused.
            if (untrackedFound) break;
            
            // Inserting at the front keeps the list oldest first, so each bar's previous bar is
            // filled before it is read.
            untrackedCandles.add(0, untrackedCandle);
            untrackedCandle = (Candle)untrackedCandle.previousBar;
            }
            
          for (Candle c: untrackedCandles) 
            switch (side) 
            {
              case ASK: 
                if (c.cache == null) c.cache = new PriceCache();
                // The open is the average of the previous bar's Heikin-Ashi open and close, which
                // in turn reads that bar's cache filled earlier in this loop; the oldest-first
                // order keeps this from recursing back along the whole chain. Previous open 10 and
                // close 12 give 11.
                c.cache.askOpen = c.previousBar == null ? c.getOpenValue(side) : (c.previousBar.getOpenValue(side, barType) + c.previousBar.getCloseValue(side, barType))/2f;
                break;
                
              case BID: 
               if (c.cache == null) c.cache = new PriceCache();
               c.cache.bidOpen = c.previousBar == null ? c.getOpenValue(side) : (c.previousBar.getOpenValue(side, barType) + c.previousBar.getCloseValue(side, barType))/2f;
                break;

              case PRICE: 
              case MIDPOINT: 
               if (c.cache == null) c.cache = new PriceCache();
               c.cache.midOpen = c.previousBar == null ? c.getOpenValue(side) : (c.previousBar.getOpenValue(side, barType) + c.previousBar.getCloseValue(side, barType))/2f;
                break;
            }
          
          switch (side) 
          {
            case ASK: 
                if (this.cache == null) return askOpen;
                return this.cache.askOpen;
                
            case BID: 
                if (this.cache == null) return bidOpen;
                return this.cache.bidOpen;

            case PRICE: 
            case MIDPOINT: 
                if (this.cache == null) return this.open;
                return this.cache.midOpen;
              
            default:
              return mid;
          }

      case HA_HOLLOW:
          cache = this.cache;
          
          switch (side) 
          {
            case ASK: 
              if (cache != null && cache.askOpen != PriceCache.ERROR) return cache.askOpen;
              break;
              
            case BID: 
              if (cache != null && cache.bidOpen != PriceCache.ERROR) return cache.bidOpen;
              break;

            case PRICE: 
            case MIDPOINT: 
              if (cache != null && cache.midOpen != PriceCache.ERROR) return cache.midOpen;
              break;
              
            default:
          }
          
          // collect the previous bars back to the first one with a cached open, oldest first
          untrackedCandles = new ArrayList<Candle>();
          untrackedFound = false;
          untrackedCandles.add(this);
          untrackedCandle = (Candle)this.previousBar;
          
          while (untrackedCandle != null)
          {
            switch (side) 
            {
              case ASK: 
                if (untrackedCandle.cache != null && untrackedCandle.cache.askOpen != PriceCache.ERROR) 
                  untrackedFound = true;
                break;
              
              case BID: 
              if (untrackedCandle.cache != null && untrackedCandle.cache.bidOpen != PriceCache.ERROR) 
                untrackedFound = true;
              break;

              case PRICE: 
              case MIDPOINT: 
              if (untrackedCandle.cache != null && untrackedCandle.cache.midOpen != PriceCache.ERROR) 
                untrackedFound = true;
                break;
            }
            
            if (untrackedFound) break;
            
            untrackedCandles.add(0, untrackedCandle);
            untrackedCandle = (Candle)untrackedCandle.previousBar;
            }
            
          for (Candle c: untrackedCandles) 
            switch (side) 
            {
              case ASK: 
                if (c.cache == null) c.cache = new PriceCache();
                c.cache.askOpen = c.previousBar == null ? c.getOpenValue(side) : (c.previousBar.getOpenValue(side, barType) + c.previousBar.getCloseValue(side, barType))/2f;
                break;
                
              case BID: 
               if (c.cache == null) c.cache = new PriceCache();
               c.cache.bidOpen = c.previousBar == null ? c.getOpenValue(side) : (c.previousBar.getOpenValue(side, barType) + c.previousBar.getCloseValue(side, barType))/2f;
                break;

              case PRICE: 
              case MIDPOINT: 
               if (c.cache == null) c.cache = new PriceCache();
               c.cache.midOpen = c.previousBar == null ? c.getOpenValue(side) : (c.previousBar.getOpenValue(side, barType) + c.previousBar.getCloseValue(side, barType))/2f;
                break;
            }
          
          switch (side) 
          {
            case ASK: 
                if (this.cache == null) return askOpen;
                return this.cache.askOpen;
                
            case BID: 
                if (this.cache == null) return bidOpen;
                return this.cache.bidOpen;

            case PRICE: 
            case MIDPOINT: 
                if (this.cache == null) return this.open;
                return this.cache.midOpen;
              
            default:
              return mid;
          }

      case HA_TREND:
          cache = this.cache;
          
          switch (side) 
          {
            case ASK: 
              if (cache != null && cache.askOpen != PriceCache.ERROR) return cache.askOpen;
              break;
              
            case BID: 
              if (cache != null && cache.bidOpen != PriceCache.ERROR) return cache.bidOpen;
              break;

            case PRICE: 
            case MIDPOINT: 
              if (cache != null && cache.midOpen != PriceCache.ERROR) return cache.midOpen;
              break;
              
            default:
          }
          
          // collect the previous bars back to the first one with a cached open, oldest first
          untrackedCandles = new ArrayList<Candle>();
          untrackedFound = false;
          untrackedCandles.add(this);
          untrackedCandle = (Candle)this.previousBar;
          
          while (untrackedCandle != null)
          {
            switch (side) 
            {
              case ASK: 
                if (untrackedCandle.cache != null && untrackedCandle.cache.askOpen != PriceCache.ERROR) 
                  untrackedFound = true;
                break;
                
              case BID: 
                if (untrackedCandle.cache != null && untrackedCandle.cache.bidOpen != PriceCache.ERROR) 
                  untrackedFound = true;
                break;

              case PRICE: 
              case MIDPOINT: 
                if (untrackedCandle.cache != null && untrackedCandle.cache.midOpen != PriceCache.ERROR) 
                  untrackedFound = true;
                break;
            }
            
            if (untrackedFound) break;
            
            untrackedCandles.add(0, untrackedCandle);
            untrackedCandle = (Candle)untrackedCandle.previousBar;
            }
            
          for (Candle c: untrackedCandles) 
            switch (side) 
            {
              case ASK: 
                if (c.cache == null) c.cache = new PriceCache();
                c.cache.askOpen = c.previousBar == null ? c.getOpenValue(side) : (c.previousBar.getOpenValue(side, barType) + c.previousBar.getCloseValue(side, barType))/2f;
                break;
                
              case BID: 
               if (c.cache == null) c.cache = new PriceCache();
               c.cache.bidOpen = c.previousBar == null ? c.getOpenValue(side) : (c.previousBar.getOpenValue(side, barType) + c.previousBar.getCloseValue(side, barType))/2f;
                break;

              case PRICE: 
              case MIDPOINT: 
               if (c.cache == null) c.cache = new PriceCache();
               c.cache.midOpen = c.previousBar == null ? c.getOpenValue(side) : (c.previousBar.getOpenValue(side, barType) + c.previousBar.getCloseValue(side, barType))/2f;
                break;
            }
          
          switch (side) 
          {
            case ASK: 
                if (this.cache == null) return askOpen;
                return this.cache.askOpen;
                
            case BID: 
                if (this.cache == null) return bidOpen;
                return this.cache.bidOpen;

            case PRICE: 
            case MIDPOINT: 
                if (this.cache == null) return this.open;
                return this.cache.midOpen;
              
            default:
              return mid;
          }

      default: return mid;
    }
  }
  
  /**
   * Returns the close for the given side and bar type.
   * The Heikin-Ashi close is the average of the open, high, low and close.
   *
   * @param side null, ASK, BID, PRICE or MIDPOINT; null is treated as MIDPOINT
   * @param barType the bar type, null for the plain value
   */
  @Override
  public float getCloseValue(BarData side, Enums$BarType barType) 
  {
    float open = this.getCloseValue(side);

    if (barType == null) return open;

    if (side == null) side = BarData.MIDPOINT;

    float close;
    BaseBar nextCandle;
    PriceCache cache;
    switch (barType) {
      
      case PERCENT_CHANGE:
        nextCandle = this.nextBar;
        
         if (nextCandle == null || nextCandle == this) return 0f;

         // This bar's close divided by the next bar's close, minus one; a close of 10 with a next
         // close of 8 gives 0.25.
         close = this.getCloseValue(side) / nextCandle.getCloseValue(side) -1f;
         return close;

      case HA_CANDLE:
      case HA_OHLC:
      case HA_HOLLOW:
      case HA_TREND:
    	  cache = this.cache;
          
          switch (side) 
          {
            case ASK: 
              if (cache == null || cache.askClose == PriceCache.ERROR) 
              {
                if (cache == null) cache = new PriceCache();
                // Passing a null bar type gives the plain open, high and low; the Heikin-Ashi
                // close is their average with the plain close, so 10, 14, 8 and 12 give 11.
                cache.askClose = (getOpenValue(side, null) + getHighValue(side, null) + getLowValue(side, null) + open)/4f;
              }
              this.cache = cache;
              close = cache.askClose;
              break;
              
            case BID: 
              if (cache == null || cache.bidClose == PriceCache.ERROR) 
              {
                if (cache == null) cache = new PriceCache();
                cache.bidClose = (getOpenValue(side, null) + getHighValue(side, null) + getLowValue(side, null) + open)/4f;
              }
              this.cache = cache;
              close = cache.bidClose;
              break;

            case PRICE: 
            case MIDPOINT: 
              if (cache == null || cache.midClose == PriceCache.ERROR) 
              {
                if (cache == null) cache = new PriceCache();
                cache.midClose = (getOpenValue(side, null) + getHighValue(side, null) + getLowValue(side, null) + open)/4f;
              }
              this.cache = cache;
              close = cache.midClose;
              break;
              
            default: return open;
          }
          
          this.cache = cache;
          return close;

      default: return open;
    }
 }

  @Override
  public float getOpenValue (BarData priceType) {
    // ASK and BID pick their side; any other value, null included, gives the combined price.
    return  priceType == BarData.ASK ? this.askOpen  : priceType == BarData.BID ? this.bidOpen : this.open;
  }

  @Override
  public float getCloseValue (BarData priceType) {
    return  priceType == BarData.ASK ? this.askClose  : priceType == BarData.BID ? this.bidClose : this.close;
  }
  
  @Override
  public float getHighValue (BarData priceType) {
    return  priceType == BarData.ASK ? this.askHigh  : priceType == BarData.BID ? this.bidHigh : this.high;
  }
  
  @Override
  public float getLowValue (BarData priceType) {
    return  priceType == BarData.ASK ? this.askLow  : priceType == BarData.BID ? this.bidLow : this.low;
  }
  
  @Override
  public void setBarSize(BarSize barSize) {
    // A repeated size keeps a known end time set through setEndTime.
    if (barSize == getBarSize()) return; // no change - don't reset
    super.setBarSize(barSize);
    endTimeCache = 0;
  }

  /**
   * Lazily calculates the end time from the start time and the bar size.
   */
  @Override
  public long getEndTime() 
  {
    // Zero means not calculated, so the value is rebuilt from the start time and size on the next
    // call.
    if (this.endTimeCache != 0) return this.endTimeCache;
    
    this.endTimeCache = this.startTime + this.getSizeMillis();
    
    return this.endTimeCache;
  }
  
  /**
   * Sets a known end time.
   * 
   * if endTime is not equal to or after startTime then it will default to getEndTime logic
   */
  @Override
  public void setEndTime(long endTime) {
    // An end time before the start is not stored; the cache drops back to the start time plus the
    // bar size.
    if (endTime >= this.startTime) {
      this.endTimeCache = endTime;
    } else {
      this.endTimeCache = 0; // force lazy calculation
    }
  }

  @Override
  public String toString() 
  {
    String st = CommonUtil.formatTime(Long.valueOf(this.startTime), CommonUtil.timeFormat);
    
    if (barSize == null) return "start: "+ st;
    
    // Bars of a day or more use the other formatTime overload for start and end.
    if (barSize.getIntervalMinutes() >= 60 * 24) st = CommonUtil.formatTime(this.startTime, CommonUtil.timeFormat);
    
    String et = CommonUtil.formatTime(Long.valueOf(this.getEndTime()), CommonUtil.timeFormat);
    
    if (barSize.getIntervalMinutes() >= 60 * 24) et = CommonUtil.formatTime(this.getEndTime(), CommonUtil.timeFormat);
    
    var size = "";
    var type = barSize.getIntervalType();
      
    if (type == IntervalType.SECOND) {
      size = barSize.getInterval() + "S";
    }
    else if (type == IntervalType.MILLISECOND) {
      size = barSize.getInterval() + "MS";
    }
    else {
      // Other interval types are shown in minutes, with no unit suffix.
      size = barSize.getIntervalMinutes() + "";
    }
    
    return "start: "+ st + " end: "+ et + " open: "+ this.open + " high: "+ this.high + " low: "+ this.low + " close: "+ this.close
  	+ " volume: "+ this.volume + " size: "+ size;    
  }
  
  @Override
  public boolean equals(Object obj)
  {
    if (obj == null) return false;
    
    if (obj == this) return true;
  
    try
    {
      if (!(obj instanceof Candle)) return false;
      
      Candle b = (Candle)obj;

      // Only start time, size and bid/ask prices are compared; combined prices and volume are not.
      return 
      		this.startTime == b.startTime && 
      		this.barSize == b.barSize &&
      		
      		this.askOpen == b.askOpen &&  
      		this.askClose == b.askClose && 
      		this.askHigh == b.askHigh && 
      		this.askLow == b.askLow && 
      		
      		this.bidOpen == b.bidOpen && 
      		this.bidClose == b.bidClose && 
      		this.bidHigh == b.bidHigh && 
      		this.bidLow == b.bidLow;
      		
  	}
  	catch (Exception e)
  	{
  		
  	}
  	
  	return false;
  }  
  
  @Override
  public Object clone() 
  {
    // Returns null if copy() fails.
    return this.copy();
  }
  
  // FIELDS
  
  private float bidOpen;
  private float askOpen;

  private float bidClose;
  private float askClose;

  private float bidHigh;
  private float askHigh;
  
  private float bidLow;
  private float askLow;
  
  private float high;
  private float low;

  private float open;
  private float close;
  
  /**
   * Counts addPrices() calls only; ticks through addTick are not counted.
   */
  private int tickCount; // number of addPrices() updates
  
  /**
   * Zero means the end time is not known yet and is calculated on demand.
   */
  private long endTimeCache = 0;
  /**
   * Null until a Heikin-Ashi value is first requested; cleared by onLinkChanged on any price
   * change.
   */
  private PriceCache cache;
}
