package com.melsanex.platform.service;

import com.melsanex.platform.sdk.common.DOMSnapshot;

/**
 * The levels of a book at one time: the bid and ask prices with their sizes, best first.
 */
public class DomSnapshotImpl implements DOMSnapshot {
  private final long time;
  private final float[] bidPrices, bidSizes, askPrices, askSizes;

  public DomSnapshotImpl(long time, float[] bidPrices, float[] bidSizes, float[] askPrices, float[] askSizes) {
    this.time = time;
    this.bidPrices = bidPrices;
    this.bidSizes = bidSizes;
    this.askPrices = askPrices;
    this.askSizes = askSizes;
  }

  @Override public long getTime() { return time; }
  public float[] getBidPrices() { return bidPrices; }
  public float[] getBidSizes() { return bidSizes; }
  public float[] getAskPrices() { return askPrices; }
  public float[] getAskSizes() { return askSizes; }
}
