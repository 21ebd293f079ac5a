package com.melsanex.platform.service;

import com.melsanex.platform.databean.LiveTicker;

import java.util.List;

/**
 * An order book kept by market maker entries: the feed reports each market maker's quote, and the
 * rows of the book are built from the entries of each price level. The rows are cached until the
 * entries of their side change.
 */
public abstract class MarketDepth extends LorviTia {
  protected final Object askLock = new Object(), bidLock = new Object();
  /** The rows built from the entries, or null when they must be built again. */
  protected List askRows, bidRows;

  protected MarketDepth(LiveTicker ticker) {
    super(ticker);
  }

  /** The rows of each side, best price first. */
  public abstract List getAskRowList();
  public abstract List getBidRowList();

  public abstract DepthRow getAskRowAtPrice(float price);
  public abstract DepthRow getAskRowAtLevel(int priceLevel);
  public abstract DepthRow getBidRowAtPrice(float price);
  public abstract DepthRow getBidRowAtLevel(int priceLevel);

  /** Empties the book (both sides and the cached rows). */
  public void reset() {
    synchronized (askLock) { askRows = null; }
    synchronized (bidLock) { bidRows = null; }
    clearAll();
  }
}
