/*
 * Represents a trade tick with price, volume and the bid and ask prices, but no sizes. The
 * constructor classifies the trade only by whether the price reaches the ask. A later setQuote
 * applies the fuller rule, which also handles the bid and prices inside the spread. setSizes does
 * nothing because no sizes are stored, and equality and copying work as in the other tick classes:
 * identity only and shallow clones.
 */
package app.bars2;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.LiveTicker;

/**
 * A tick which contains price/volume data and the bid and ask prices, but no sizes.
 */
public class BidAskPriceTick implements TickData
{
  public BidAskPriceTick(float price, float volume, float bidPrice, float askPrice, long time)
  {
    _price = price;
    _volume = volume;
    _time = time;
    _sourceId = TickFactory.nextTickId();
    _bidPrice = bidPrice;
    _askPrice = askPrice;
    // This simpler test differs from setQuote: any price below the ask, including one inside the
    // spread, is a bid tick. For example bid 10.0, ask 10.5 and price 10.25 gives false here.
    _isAskTick = price >= askPrice;
  }
  
  @Override
  public boolean isTradeOnly()
  {
    return true;
  }
  
  @Override
  public boolean isSynthetic()
  {
    return true;
  }
  
  @Override
  public boolean isMidPrice()
  {
    return true;
  }
  
  @Override
  public float getPrice()
  {
    return _price;
  }

  @Override
  public void setPrice(float price)
  {
    _price = price;
  }
  
  @Override
  public float getVolumeAsFloat()
  {
    return _volume;
  }

  @Override
  public void setVolumeAsFloat(float vol)
  {
    _volume = vol;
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
  public short getSequence()
  {
    return _sourceId;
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

  /**
   * No size fields exist, so both values are dropped.
   */
  @Override
  public void setSizes(float bidPrice, float askPrice)
  {
  }
  
  @Override
  public void setQuote(float bidPrice, float bidSize, float askPrice, float askSize)
  {
    _askPrice = askPrice;
    _bidPrice = bidPrice;
    // Equal to the bid gives false, at or above the ask gives true, below the bid gives false, and
    // prices inside the spread are compared with getEffectivePrice; bidSize and askSize are
    // ignored.
    if (_price == _bidPrice)
      _isAskTick = false;
    else if (_price >= _askPrice)
      _isAskTick = true;
    else if (_price < _bidPrice)
      _isAskTick = false;
    else
      _isAskTick = _price >= getEffectivePrice(); // Between bid and ask: compare with the effective price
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
    return "BidAskPriceTick: "+CommonUtil.formatTime(_time)+" price: "+getPrice()+" vol: "+getVolumeAsFloat()+" bid: "+_bidPrice+" ask: "+
      _askPrice+" ask tick: "+isAskTick();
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

  private float _price;
  private float _volume;
  private long _time;
  private short _sourceId;
  private boolean _isAskTick = true;
  private LiveTicker _liveTicker;
  private float _bidPrice;
  private float _askPrice;
}
