package com.melsanex.platform.service;

/**
 * One entry of a level of the book. Either a market maker's quote (who quotes, the size, the price
 * and the price level, the price in ticks), or one order of a market-by-order feed: its side,
 * price, size, queue priority and id, or only the id of an order that was deleted.
 */
public class DepthEntry {
  private String marketMaker;
  private float size;
  private float price;
  private int priceLevel;
  private boolean ask;
  private long priority;
  private String orderId;
  private boolean deleted;

  public DepthEntry(String marketMaker, float size, float price, int priceLevel) {
    this.marketMaker = marketMaker;
    this.size = size;
    this.price = price;
    this.priceLevel = priceLevel;
  }

  /** An order added or changed at a price. */
  public DepthEntry(boolean ask, float price, float size, long priority, String orderId) {
    this.ask = ask;
    this.price = price;
    this.size = size;
    this.priority = priority;
    this.orderId = orderId;
  }

  /** An order that left the book. */
  public DepthEntry(String orderId) {
    this.orderId = orderId;
    this.deleted = true;
  }

  public String getMarketMaker() { return marketMaker; }
  public float getSize() { return size; }
  public float getPrice() { return price; }
  public int getPriceLevel() { return priceLevel; }
  public boolean isAsk() { return ask; }
  public long getPriority() { return priority; }
  public String getOrderId() { return orderId; }
  public boolean isDeleted() { return deleted; }
}
