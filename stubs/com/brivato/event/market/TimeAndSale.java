// Stand-in for com.brivato.event.market.TimeAndSale of the vendor's market data API (not served by
// Maven Central). Written from the program's callers (brivato/):
// one trade of the time and sales tape.
// Filled from a feed message or a decoded data record (see MarketEvent.read).
package com.brivato.event.market;

public class TimeAndSale extends MarketEvent {
  private long time;
  private int sequence;
  private char exchangeCode;
  private double price;
  private double size;
  private double bidPrice;
  private double askPrice;
  private String exchangeSaleConditions;
  private Side aggressorSide;
  private boolean validTick;

  public TimeAndSale() {}

  public long getTime() {
    return time;
  }

  public int getSequence() {
    return sequence;
  }

  public char getExchangeCode() {
    return exchangeCode;
  }

  public double getPrice() {
    return price;
  }

  public double getSizeAsDouble() {
    return size;
  }

  public double getBidPrice() {
    return bidPrice;
  }

  public double getAskPrice() {
    return askPrice;
  }

  public String getExchangeSaleConditions() {
    return exchangeSaleConditions;
  }

  public Side getAggressorSide() {
    return aggressorSide;
  }

  public boolean isValidTick() {
    return validTick;
  }

  @Override
  public void read(Fields f) {
    time = (long)f.num("time");
    sequence = (int)f.num("sequence");
    exchangeCode = f.chr("exchangeCode");
    price = f.num("price");
    size = f.num("size");
    bidPrice = f.num("bidPrice");
    askPrice = f.num("askPrice");
    exchangeSaleConditions = f.text("exchangeSaleConditions");
    aggressorSide = Side.parse(f.text("aggressorSide"));
    validTick = Double.isNaN(f.num("validTick")) || f.flag("validTick");
  }

}
