/*
 * Represents a quote-only tick: bid and ask prices and sizes, with no trade price or volume.
 * getPrice derives a price from the bid/ask midpoint, rounded by the attached LiveTicker when one
 * is set and to 8 decimals otherwise, and setPrice is a no-op. Unlike the trade ticks, setQuote
 * here only stores the quote and never reclassifies _isAskTick, which stays true unless setAskTick
 * changes it.
 */
package app.bars2;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.LiveTicker;

/**
 * A basic tick in which no price or volume is specified, but the bid/ask price and size are.
 */
public class BidAskSizeTick implements TickData
{
  public BidAskSizeTick(float bidPrice, float bidSize, float askPrice, float askSize, long time)
  {
    _bidPrice = bidPrice;
    _askPrice = askPrice;
    _bidSize = bidSize;
    _askSize = askSize;
    _time = time;
    _sourceId = TickFactory.nextTickId();
  }
  
  @Override
  public boolean isTradeOnly()
  {
    // Reports false, whereas the trade-carrying tick classes report true.
    return false;
  }
  
  /** No price on this tick, the price is the mid point of bid/ask */
  @Override
  public void setPrice(float price)
  {
  }
  
  @Override
  public boolean isSynthetic()
  {
    return false;
  }

  @Override
  public boolean isMidPrice()
  {
    return true;
  }

  @Override
  public float getPrice()
  {
    // Example: bid 10.0 and ask 10.5 give 10.25 before rounding. The LiveTicker's rounding wins
    // whenever one is attached, and the fixed 8-decimal rounding applies only without it.
    if (_liveTicker != null)
      return _liveTicker.round((getAskPrice()+getBidPrice())/2f);
    return CommonUtil.round((getAskPrice()+getBidPrice())/2f, 8);
  }

  @Override
  public long getTime()
  {
    return _time;
  }

  @Override
  public void setTime(long time)
  {
    _time = time;
  }

  @Override
  public boolean isAskTick()
  {
    return _isAskTick;
  }

  @Override
  public void setAskTick(boolean isAskTick)
  {
    _isAskTick = isAskTick;
  }

  @Override
  public LiveTicker getLiveTicker()
  {
    return _liveTicker;
  }

  @Override
  public void setLiveTicker(LiveTicker liveTicker)
  {
    _liveTicker = liveTicker;
  }

  @Override
  public float getBidPrice()
  {
    return _bidPrice;
  }

  @Override
  public float getAskPrice()
  {
    return _askPrice;
  }

  @Override
  public float getBidSizeAsFloat()
  {
    return _bidSize;
  }
  
  @Override
  public float getAskSizeAsFloat()
  {
    return _askSize;
  }

  @Override
  public void setSizes(float bidPrice, float askPrice)
  {
    // The first argument is stored as the bid size and the second as the ask size, whatever the
    // parameter names say.
    _askSize = askPrice;
    _bidSize = bidPrice;
  }
  
  @Override
  public void setQuote(float bidPrice, float bidSize, float askPrice, float askSize)
  {
    // Leaves _isAskTick untouched, since there is no trade price to classify.
    _askPrice = askPrice;
    _askSize = askSize;
    _bidPrice = bidPrice;
    _bidSize = bidSize;
  }
  
  /** Sequence number assigned when the tick is created */
  @Override
  public short getSequence()
  {
    return _sourceId;
  }
  
  /** Not really intended to actually compare values of the object. */
  @Override
  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    if (obj == this)
      return true;
    return false;
  }

  @Override
  public String toString()
  {
    return "BidAskSizeTick: "+CommonUtil.formatTime(_time)+" bid: "+
        _bidPrice+" size: "+_bidSize+" ask: "+_askPrice+" size: "+_askSize+" ask tick: "+isAskTick();
  }
  
  @Override
  public TickData copyTick()
  {
    try
    {
      // Shallow copy sharing the LiveTicker and sequence number; null if cloning throws.
      return (TickData)super.clone();
    }
    catch (Exception exc) { return null; }
  }
  
  @Override
  public Object clone()
  {
    return copyTick();
  }
  
  private long _time;
  private short _sourceId;
  /**
   * Starts true, and nothing in this class recomputes it; only setAskTick changes it.
   */
  private boolean _isAskTick = true;
  private LiveTicker _liveTicker;
  private float _bidPrice, _askPrice, _bidSize, _askSize;
}
