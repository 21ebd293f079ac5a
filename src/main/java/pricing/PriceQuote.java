package pricing;

/**
 * One price of an instrument as a price feed delivered it: the last trade price (or the middle of
 * bid and ask before there is a trade), with the bid, ask and the time it was taken.
 */
public class PriceQuote {
  private final float price;
  private final float bid;
  private final float ask;
  private final long time;

  public PriceQuote(float price, float bid, float ask, long time) {
    this.price = price;
    this.bid = bid;
    this.ask = ask;
    this.time = time;
  }

  public float getPrice() { return price; }

  public float getBid() { return bid; }

  public float getAsk() { return ask; }

  public long getTime() { return time; }
}
