// Stand-in helper of the vendor's market data API stubs: the fields Trade and TradeETH share (the
// last trade of a symbol and its volume), filled from a feed message or a decoded data record (see
// MarketEvent.read).
package com.brivato.event.market;

abstract class TradeBase extends MarketEvent {
  private long time;
  private char exchangeCode;
  private double price;
  private double change;
  private double size;
  private double dayVolume;

  public long getTime() {
    return time;
  }

  public char getExchangeCode() {
    return exchangeCode;
  }

  public double getPrice() {
    return price;
  }

  public double getChange() {
    return change;
  }

  public double getSizeAsDouble() {
    return size;
  }

  public double getDayVolumeAsDouble() {
    return dayVolume;
  }

  @Override
  public void read(Fields f) {
    time = (long)f.num("time");
    exchangeCode = f.chr("exchangeCode");
    price = f.num("price");
    change = f.num("change");
    size = f.num("size");
    dayVolume = f.num("dayVolume");
  }

}
