package app.bars2;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.NonObservable;
import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.Tick;

/**
 * A single market data tick with trade and quote values.
 */
public interface TickData extends com.melsanex.common.util.PublicCloneable, NonObservable, PropertyBean, Tick, Comparable
{
  @Override
  default Object getProperty(String name) {
    // Property lookup by name. Unknown names give null.
    return switch (name) {
      case "price" -> getPrice();
      case "volume" -> getVolumeAsFloat();
      case "askPrice" -> getAskPrice();
      case "bidPrice" -> getBidPrice();
      case "askSize" -> getAskSize();
      case "bidSize" -> getBidSize();
      case "time" -> getTime();
      case "askTick" -> isAskTick();
      case "exchange" -> getExchange();
      case "exchOrderId" -> getExchOrderId();
      case "aggExchOrderId" -> getAggExchOrderId();
      case "conditions" -> getConditions();
      default -> null;
    };
  }

  @Override
  default String format(String name) {
    return switch (name) {
      case "time" -> TickFactory.formatTime(getTime());
      // Prices are formatted by the live ticker when there is one, and by plain formatting
      // otherwise.
      case "price" -> getLiveTicker() == null ? CommonUtil.format(getPrice()) : getLiveTicker().format(getPrice());
      case "askPrice" -> getLiveTicker() == null ? CommonUtil.format(getAskPrice()) : getLiveTicker().format(getAskPrice());
      case "bidPrice" -> getLiveTicker() == null ? CommonUtil.format(getBidPrice()) : getLiveTicker().format(getBidPrice());
      case "volume" -> com.melsanex.platform.common.BarAggregator.formatVolume(getVolumeAsFloat(), getLiveTicker() == null ? null : getLiveTicker().getInstrument());
      case "askSize" -> com.melsanex.platform.common.BarAggregator.formatVolume(getAskSize(), getLiveTicker() == null ? null : getLiveTicker().getInstrument());
      case "bidSize" -> com.melsanex.platform.common.BarAggregator.formatVolume(getBidSize(), getLiveTicker() == null ? null : getLiveTicker().getInstrument());
      case "askTick" -> isAskTick() ? "Y" : "N";
      // Zero means no order ID, so it is shown as an empty string.
      case "exchOrderId" -> (getExchOrderId() == 0 ? "" : getExchOrderId() + "");
      case "aggExchOrderId" -> (getAggExchOrderId() == 0 ? "" : getAggExchOrderId() + "");
      case "exchange" -> getExchange();
      case "conditions" -> getConditions();
      // Any other name falls through to getString.
      default -> getString(name);
    };
  }

  /** Gets the price of the requested bar data type */
  @Override default float getPrice(Enums.BarData bd) {
    // A trade-only tick has no quotes, so every bar data type gets the traded price.
    if(isTradeOnly()) return getPrice();
    if(bd==Enums.BarData.ASK)
      return getAskPrice();
    else if(bd==Enums.BarData.BID)
      return getBidPrice();
    else
      // Mid price, rounded to 8 decimal places
      return CommonUtil.round((getAskPrice()+getBidPrice())/2, 8);
  }

  /** The last traded price of the instrument */
  void setPrice(float price);

  /** The number of units traded since the last trade. */
  @Override default int getVolume() { return (int)getVolumeAsFloat(); }

  /** The number of units traded since the last trade. */
  @Override default float getVolumeAsFloat() { return 0; }

  /**
   * Does nothing by default. Implementations that keep volume override it.
   */
  default void setVolumeAsFloat(float volume) { }

  /** The current ask price */
  default float getAskPrice() { return 0f; }

  /** The current ask size */
  default int getAskSize() { return (int)getAskSizeAsFloat(); }

  /** The current ask size */
  default float getAskSizeAsFloat() { return 0f; }

  /** The current bid price */
  default float getBidPrice() { return 0f; }

  /** The current bid size */
  default int getBidSize() { return (int)getBidSizeAsFloat(); }

  /** The current bid size */
  default float getBidSizeAsFloat() { return 0f; }

  /** The mid price if this tick uses mid price, otherwise the last price */
  default float getEffectivePrice() { return isMidPrice() ? CommonUtil.round((getAskPrice()+getBidPrice())/2, 8) : getPrice(); }

  /** The time of the latest quote, in millis */
  void setTime(long time);

  /** The exchange ID */
  default String getExchange() { return null; }
  /**
   * The setters that do nothing by default let a tick that does not store a field ignore writes to
   * it.
   */
  default void setExchange(String exchange) { }

  /** Any special conditions associated with the trade */
  default String getConditions() { return null; }
  default void setConditions(String conds) { }

  /** The ID of the latest market order. 0 means nothing. */
  default long getExchOrderId() { return 0; }
  default void setExchOrderId(long exchOrderId) { }

  @Override
  default long getAggExchOrderId() { return 0; }
  default void setAggExchOrderId(long aggExchOrderId) { }
  
  /** True if the latest trade or quotes are valid. Defaults to true */
  default boolean isValid() { return true; }

  /** Sets the ask tick flag */
  void setAskTick(boolean askTick);

  /** Checks the current conditions on this object and the passed in object and sets the askTick flag. */
  default void updateAskTick(TickData td) {
    // Ask-tick rule: a price from td below this tick's price marks an ask tick, and one above
    // marks a bid tick. An equal price keeps td's flag.
    if(td==null) return;
    boolean askTick=td.isAskTick();
    float LTP=td.getPrice();
    float lP=getPrice();
    
    if(LTP < lP) askTick=true;
    else if(LTP> lP) askTick=false;
    //else neutral tick.. maintain previous value
    setAskTick(askTick);
  }

  /** A trade without an aggressor marker takes the side of the previous tick */
  default void inheritSide(TickData td) {
    if(td!=null) setAskTick(td.isAskTick());
  }

  /** Marks the trade as bought at the ask (true) or sold at the bid (false); null keeps the side */
  default void setBuy(Boolean bought) {
    if(bought!=null) setAskTick(bought);
  }

  /** The fields the tick carries, e.g. to choose the columns a tick file is written with */
  default boolean hasPrice() { return getPrice()!=0f; }
  default boolean hasVolume() { return getVolumeAsFloat()>0f; }
  default boolean hasAskTick() { return isAskTick(); }
  default boolean hasQuote() { return getAskPrice()!=0f || getBidPrice()!=0f; }
  default boolean hasSize() { return getAskSizeAsFloat()>0f || getBidSizeAsFloat()>0f; }

  /** Gets the live ticker that this tick is associated with */
  LiveTicker getLiveTicker();

  /** Sets the live ticker that this tick is associated with */
  void setLiveTicker(LiveTicker ticker);

  /** Returns true if the tick is using last price and not mid price */
  default boolean isLastPrice() { return !isMidPrice(); }

  /** Returns true if the tick is using mid price and not last price */
  default boolean isMidPrice() { return false; }

  /** Returns true if data includes both bid and ask sizes */
  default boolean hasBidAndAsk() { return getBidSizeAsFloat()>0f && getAskSizeAsFloat()>0f; }

  /** Gets true if this is a trade only tick, otherwise false if it includes quote data */
  default boolean isTradeOnly() { return false; }

  default boolean isSynthetic() { return false; }

  default boolean isSnapshot() { return false; }

  /** Sets ask/bid price and size information in a single call */
  default void setQuote(float askPrice, float bidPrice, float askSize, float bidSize) { }

  /** Sets bid/ask size information in a single call */
  default void setSizes(float askSize, float bidSize) { }

  /** Gets the sequence number in the stream, used to order ticks at the same timestamp. Range 16-bit signed */
  short getSequence();

  /** Gets a hint of the tick time. Defaults to -1. */
  default long getTimeHint() { return -1; }

  /**
   * Orders ticks by time, then by sequence number.
   */
  default int compareOrder(TickData t) {
    if(t==null) return 1;
    if(this==t) return 0;
    if(getTime()<t.getTime()) return -1;
    else if(getTime()>t.getTime()) return 1;
    // Sequence wrapped around the 16-bit range
    if(getSequence()<-32568 && t.getSequence()>32567) return 1;
    if(getSequence()>32567 && t.getSequence()<-32568) return -1;
    if(getSequence()<t.getSequence()) return -1;
    else if(getSequence()>t.getSequence()) return 1;
    return 0;
  }

  /** Return a copy of this tick */
  TickData copyTick();

  @Override
  default int compareTo(Object t) {
    // Any object that is not a TickData throws ClassCastException.
    return compareOrder((TickData)t);
  }

  @Override
  default Object clone() {
    return copyTick();
  }
}
