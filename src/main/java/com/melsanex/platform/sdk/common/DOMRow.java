package com.melsanex.platform.sdk.common;

/** A price level of the depth of market. */
public interface DOMRow
{
  float getPrice();
  /** @return the total size at the price */
  float getSize();
}
