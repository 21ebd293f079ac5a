/*
 * Represents one trade tick carrying the trade price and volume together with the bid and ask
 * quote and sizes at that moment. Each instance takes a sequence number from TickFactory when
 * built. The constructor stores the price before calling setQuote, because setQuote uses it to
 * decide whether the trade happened at the ask or at the bid. Equality is by identity only, and
 * copies come from Object.clone, with null returned if cloning throws.
 */
package app.bars2;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.LiveTicker;

/**
 * A basic tick in which price, volume, bid and ask price/size are all specified.
 */
public class BidAskPriceSizeTick implements TickData
{
  public BidAskPriceSizeTick(float price, float volume, float bidPrice, float bidSize, float askPrice, float askSize, long time)
  {
    _price = price;
    _volume = volume;
    _time = time;
    // Numbers the tick from TickFactory's counter; getSequence returns this value unchanged.
    _sourceId = TickFactory.nextTickId();
    // Must come after the price assignment, because setQuote compares _price with bid and ask to
    // set _isAskTick.
    setQuote(bidPrice, bidSize, askPrice, askSize);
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
  public boolean isMidPrice()
  {
    return true;
  }
  
  @Override
  public void setSizes(float bidPrice, float askPrice)
  {
    // The first argument becomes the bid size and the second the ask size, whatever the parameter
    // names say; prices are left as they are.
    _askSize = askPrice;
    _bidSize = bidPrice;
  }
  
  @Override
  public void setQuote(float bidPrice, float bidSize, float askPrice, float askSize)
  {
    _askPrice = askPrice;
    _askSize = askSize;
    _bidPrice = bidPrice;
    _bidSize = bidSize;
    // Checks run in order: a price equal to the bid is a bid tick, equal to or above the ask an
    // ask tick, below the bid a bid tick. For example bid 10.0, ask 10.5 and price 10.6 gives an
    // ask tick. Only prices strictly inside the spread reach the effective-price comparison.
    if (_price == _bidPrice)
      _isAskTick = false;
    else if (_price == _askPrice)
      _isAskTick = true;
    else if (_price > _askPrice)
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
    // Only the same instance compares equal; two ticks with identical values are still different.
    if (obj == null)
      return false;
    if (obj == this)
      return true;
    return false;
  }
  
  @Override
  public String toString()
  {
    return "BidAskPriceSizeTick: "+CommonUtil.formatTime(_time)+" price: "+getPrice()+" vol: "+getVolumeAsFloat()+
        " bid: "+_bidPrice+" size: "+_bidSize+" ask: "+_askPrice+" size: "+_askSize+" ask tick: "+isAskTick();
  }

  @Override
  public TickData copyTick()
  {
    try
    {
      // Shallow field copy, so the copy shares the LiveTicker reference and keeps the same
      // sequence number.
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
  private float _bidPrice, _askPrice, _bidSize, _askSize;
}
