package com.melsanex.platform.sdk.common;

/** A trade or quote update of an instrument. */
public interface Tick
{
  /** @return the time of the tick in milliseconds */
  long getTime();
  /** @return the trade price */
  float getPrice();
  /** @return the price for the given bar data (trade, bid, ask or midpoint) */
  float getPrice(Enums.BarData barData);
  /** @return the traded volume */
  int getVolume();
  float getVolumeAsFloat();
  /** @return true if the trade took place at the ask */
  boolean isAskTick();
  /** @return the exchange's id of the aggressor order the trade belongs to; 0 when not known */
  default long getAggExchOrderId() { return 0; }
}
