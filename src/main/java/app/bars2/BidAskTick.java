package app.bars2;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.LiveTicker;

/**
 * A basic tick in which no price or volume is specified, but the bid/ask price are.
 */
public class BidAskTick implements TickData
{
  /**
   * There is no price or volume, and _isAskTick stays true unless setAskTick changes it.
   */
  public BidAskTick(float bidPrice, float askPrice, long time)
  {
    _bidPrice = bidPrice;
    _askPrice = askPrice;
    _time = time;
    _sourceId = TickFactory.nextTickId();
  }
  
  @Override
  public float getPrice()
  {
    // The price is derived from the midpoint, using ticker rounding if available, otherwise 8
    // decimals. Bid 99 and ask 100 give 99.5.
    if (_liveTicker != null)
      return _liveTicker.round((getAskPrice()+getBidPrice())/2f);
    return CommonUtil.round((getAskPrice()+getBidPrice())/2f, 8);
  }
  
  /** No price on this tick, the price is the mid point of bid/ask */
  @Override
  public void setPrice(float price)
  {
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
  public boolean isMidPrice()
  {
    return true;
  }
  
  @Override
  public void setSizes(float bidPrice, float askPrice)
  {
  }

  /**
   * The sizes are discarded and the side is left unchanged.
   */
  @Override
  public void setQuote(float bidPrice, float bidSize, float askPrice, float askSize)
  {
    _askPrice = askPrice;
    _bidPrice = bidPrice;
  }
  
  /** Sequence number assigned when the tick is created */
  @Override
  public short getSequence()
  {
    return _sourceId;
  }
  
  /** Not really intended to actually compare values of the object but rather identity */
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
    return "BidAskTick: "+CommonUtil.formatTime(_time)+" bid: "+_bidPrice+" ask: "+_askPrice+" ask tick: "+isAskTick();
  }
  
  @Override
  public TickData copyTick()
  {
    // If super.clone() throws, the caller gets null. The copy keeps the same sequence id.
    try
    {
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
  private boolean _isAskTick = true;
  private LiveTicker _liveTicker;
  private float _bidPrice, _askPrice;
}
