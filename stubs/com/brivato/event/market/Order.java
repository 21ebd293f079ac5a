// Stand-in for com.brivato.event.market.Order of the vendor's market data API (not served by
// Maven Central). Written from the program's callers (brivato/):
// one order (or aggregated price level) of an order book.
// Filled from a feed message or a decoded data record (see MarketEvent.read).
package com.brivato.event.market;

public class Order extends MarketEvent {
  private long index;
  private long time;
  private Side side;
  private double price;
  private double size;
  private long count;
  private char exchangeCode;
  private String scope;

  public Order() {}

  public long getIndex() {
    return index;
  }

  public long getTime() {
    return time;
  }

  public Side getSide() {
    return side;
  }

  public double getPrice() {
    return price;
  }

  public double getSizeAsDouble() {
    return size;
  }

  public long getCount() {
    return count;
  }

  public char getExchangeCode() {
    return exchangeCode;
  }

  public String getScope() {
    return scope;
  }

  @Override
  public void read(Fields f) {
    index = (long)f.num("index");
    time = (long)f.num("time");
    side = Side.parse(f.text("side"));
    price = f.num("price");
    size = f.num("size");
    count = (long)f.num("count");
    exchangeCode = f.chr("exchangeCode");
    scope = f.text("scope");
  }

}
