package com.melsanex.platform.service;

import com.melsanex.platform.common.Enums$InstrumentType;

/**
 * A root symbol (a futures product) that continuous instruments are built from: the symbol, its
 * kind, its exchange and its tick size.
 */
public class BaseSymbolInfo {
  private final String symbol;
  private final Enums$InstrumentType type;
  private final String exchange;
  private final double minTick;

  public BaseSymbolInfo(String symbol, Enums$InstrumentType type, String exchange, double minTick) {
    this.symbol = symbol;
    this.type = type;
    this.exchange = exchange;
    this.minTick = minTick;
  }

  public String getSymbol() { return symbol; }
  public Enums$InstrumentType getType() { return type; }
  public String getExchange() { return exchange; }
  public double getMinTick() { return minTick; }

  @Override
  public String toString() { return symbol; }
}
