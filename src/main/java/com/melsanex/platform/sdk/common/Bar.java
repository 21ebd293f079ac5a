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
}
