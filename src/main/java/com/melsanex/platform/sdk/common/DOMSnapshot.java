package com.melsanex.platform.sdk.common;

/** The depth of market of an instrument recorded at one point in time. */
public interface DOMSnapshot
{
  /** @return the time the snapshot was taken */
  long getTime();

  /** @return the bid prices, best first */
  float[] getBidPrices();

  /** @return the sizes at each of the bid prices */
  float[] getBidSizes();

  /** @return the ask prices, best first */
  float[] getAskPrices();

  /** @return the sizes at each of the ask prices */
  float[] getAskSizes();
}
