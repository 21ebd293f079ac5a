package com.melsanex.platform.service;

/**
 * One market maker's quote on a level of the book: who quotes, the size, the price and the price
 * level (the price in ticks).
 */
public class DepthEntry {
  private final String marketMaker;
  private final float size;
  private final float price;
  private final int priceLevel;

  public DepthEntry(String marketMaker, float size, float price, int priceLevel) {
    this.marketMaker = marketMaker;
    this.size = size;
    this.price = price;
    this.priceLevel = priceLevel;
  }

  public String getMarketMaker() { return marketMaker; }
  public float getSize() { return size; }
  public float getPrice() { return price; }
  public int getPriceLevel() { return priceLevel; }
}
