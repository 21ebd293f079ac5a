package com.melsanex.platform.sdk.common;

/** A price bar. */
public interface Bar
{
  long getStartTime();
  long getEndTime();
  float getOpen();
  float getHigh();
  float getLow();
  float getClose();
  float getVolumeAsFloat();
  /** @return true once the bar has closed */
  boolean isComplete();
  BarSize getBarSize();
  /** @return the volume traded at the bid */
  float getVolumeAtBid();
  /** @return the volume traded at the offer (ask) */
  float getVolumeAtOffer();
  /** @return the volume weighted average price of the bar */
  float getVWAP();
  /** @return the number of trades */
  int getTrades();
  int getTradesAtBid();
  int getTradesAtOffer();
  int getOpenInterest();
  float getSettlement();
  /** @return true if the time is within the bar: its start time always is, else up to (not including) its end */
  default boolean contains(long time) { return getStartTime() == time || (getStartTime() <= time && getEndTime() > time); }
}
