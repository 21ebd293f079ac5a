package com.melsanex.platform.service.srvc;

/**
 * What the last quotes of a service reported for one instrument. Feeds that send only the fields
 * that changed fill the others from here.
 */
public class QuoteState {
  public float bidPrice, bidSize, askPrice, askSize;
  public float lastPrice, lastSize;
  /** Time of the last trade, in milliseconds. */
  public long lastTime;
  /** True when the last trade was at the ask (a buy). */
  public boolean lastBuy;
}
