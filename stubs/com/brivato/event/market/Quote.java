// Stand-in for com.brivato.event.market.Quote of the vendor's market data API (not served by
// Maven Central). Written from the program's callers (brivato/):
// the best bid and offer of a symbol.
// Filled from a feed message or a decoded data record (see MarketEvent.read).
package com.brivato.event.market;


public class Quote extends MarketEvent {
  private long time;
  private long bidTime;
  private char bidExchangeCode;
  private double bidPrice;
  private double bidSize;
  private long askTime;
  private char askExchangeCode;
  private double askPrice;
  private double askSize;

  public Quote() {}

  public Quote(String eventSymbol) {
    super(eventSymbol);
  }

  public long getTime() {
    return time;
  }

  public long getBidTime() {
    return bidTime;
  }

  public char getBidExchangeCode() {
    return bidExchangeCode;
  }

  public double getBidPrice() {
    return bidPrice;
  }

  public double getBidSizeAsDouble() {
    return bidSize;
  }

  public long getAskTime() {
    return askTime;
  }

  public char getAskExchangeCode() {
    return askExchangeCode;
  }

  public double getAskPrice() {
    return askPrice;
  }

  public double getAskSizeAsDouble() {
    return askSize;
  }

  @Override
  public void read(Fields f) {
    super.read(f);
    time = (long)f.num("time");
    bidTime = (long)f.num("bidTime");
    bidExchangeCode = f.chr("bidExchangeCode");
    bidPrice = f.num("bidPrice");
    bidSize = f.num("bidSize");
    askTime = (long)f.num("askTime");
    askExchangeCode = f.chr("askExchangeCode");
    askPrice = f.num("askPrice");
    askSize = f.num("askSize");
  }

}
