/*
 * Represents the most complete tick: an optional trade price and volume, bid/ask prices and sizes,
 * exchange, trade conditions and two exchange order ids. A zero price, volume or quote side is
 * treated as absent, and the flag methods are derived from those zero checks. getPrice falls back
 * to the rounded bid/ask midpoint when no trade price is set. The copy constructor builds a tick
 * from any TickData with a volume chosen by the caller and carries over the exchange and
 * LiveTicker. setQuote classifies the trade side only when both bid and ask are non-zero, and
 * copies are shallow clones with identity equality.
 */
package app.bars2;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.LiveTicker;

/**
 * A tick which can have a price, volume, bid and ask price/size, exchange, conditions and exchange order ids all set.
 */
public class FullTick implements TickData
{
  public FullTick(float price, float volume, float bidPrice, float bidSize, float askPrice, float askSize, long time)
  {
    _price = price;
    _volume = volume;
    _time = time;
    _sourceId = TickFactory.nextTickId();
    // The price is stored first so that setQuote can classify the trade against the quote.
    setQuote(bidPrice, bidSize, askPrice, askSize);
  }
  
  /** 
   * Create a full tick based on a basic tick.
   */
  public FullTick(TickData src, float vol)
  {
    // Takes src's getPrice, so for a quote-only source the midpoint becomes the stored trade
    // price. Conditions and exchange order ids are not carried over.
    this(src.getPrice(), vol, src.getBidPrice(), src.getBidSizeAsFloat(), src.getAskPrice(), src.getAskSizeAsFloat(), src.getTime());
    _exchange = src.getExchange();
    // The LiveTicker is attached only after the delegated constructor has already run setQuote.
    setLiveTicker(src.getLiveTicker());
  }
  
  @Override
  public boolean isTradeOnly()
  {
    // A non-zero trade price makes the tick trade-only; a pure quote keeps price 0.
    return _price != 0;
  }
  
  @Override
  public boolean isSynthetic()
  {
    return _volume != 0;
  }

  @Override
  public boolean isMidPrice()
  {
    // Both quote sides must be non-zero; a zero side counts as not given.
    return _bidPrice != 0 && _askPrice != 0;
  }

  @Override
  public float getPrice()
  {
    // A zero price counts as absent. For example price 0 with bid 10.0 and ask 10.5 returns 10.25,
    // rounded by the LiveTicker if one is set, or else to 8 decimals.
    if (_price != 0)
      return _price;
    if (_liveTicker != null)
      return _liveTicker.round((getAskPrice()+getBidPrice())/2f);
    return CommonUtil.round((getAskPrice()+getBidPrice())/2f, 8);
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
    // The first argument becomes the bid size and the second the ask size, whatever the parameter
    // names say.
    _askSize = askPrice;
    _bidSize = bidPrice;
  }
  
  @Override
  public void setQuote(float bidPrice, float bidSize, float askPrice, float askSize)
  {
    _bidPrice = bidPrice;
    _bidSize = bidSize;
    _askPrice = askPrice;
    _askSize = askSize;
    // With a one-sided or empty quote, _isAskTick keeps its previous value, which is true on a
    // newly built tick.
    if (isMidPrice())
    {
      // Same order as the other trade ticks: equal to the bid gives false, at or above the ask
      // gives true, below the bid gives false, and inside the spread the price is compared with
      // getEffectivePrice. A quote-only update with price 0 falls below any positive bid and
      // becomes a bid tick.
      if (_price == _bidPrice)
        _isAskTick = false;
      else if (_price >= _askPrice)
        _isAskTick = true;
      else if (_price < _bidPrice)
        _isAskTick = false;
      else
        _isAskTick = _price >= getEffectivePrice(); // Between bid and ask: compare with the effective price
    }
  }
  
  /** The exchange for this tick, or null */
  @Override
  public String getExchange()
  {
    return _exchange;
  }

  @Override
  public void setExchange(String exchange)
  {
    _exchange = exchange;
  }
 
  /** The trade conditions, if any */
  @Override
  public String getConditions()
  {
    // Conditions are kept in the _source field.
    return _source;
  }
  
  @Override
  public void setConditions(String conditions)
  {
    _source = conditions;
  }
  
  /** Sequence number assigned when the tick is created */
  @Override
  public short getSequence()
  {
    return _sourceId;
  }
 
  @Override
  public long getExchOrderId()
  {
    return _exchOrderId;
  }

  @Override
  public void setExchOrderId(long exchOrderId)
  {
    _exchOrderId = exchOrderId;
  }

  @Override
  public long getAggExchOrderId()
  {
    return _aggExchOrderId;
  }

  @Override
  public void setAggExchOrderId(long aggExchOrderId)
  {
    _aggExchOrderId = aggExchOrderId;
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
  public TickData copyTick()
  {
    try
    {
      // Shallow copy, so exchange, conditions, LiveTicker and sequence number are shared or
      // repeated; null if cloning throws.
      return (TickData)super.clone();
    }
    catch (Exception exc) { return null; }
  }
  
  @Override
  public String toString()
  {
    return "FullTick: "+CommonUtil.formatTime(_time)+" "+_aggExchOrderId+" price: "+getPrice()+" vol: "+getVolumeAsFloat()+
        " bid: "+_bidPrice+" size: "+_bidSize+" ask: "+_askPrice+" size: "+_askSize+
        " ask tick: "+isAskTick()+" exchange: "+_exchange;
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
  private String _exchange, _source;
  /**
   * Both order ids stay 0 until set.
   */
  private long _exchOrderId = 0, _aggExchOrderId = 0;
}
