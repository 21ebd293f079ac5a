package marketdata;

/**
 * A trade of an instrument (keyed by the instrument key): its time, price, size and aggressor
 * side, with the best bid and ask at the time and the exchange order ids of the resting and the
 * aggressing order.
 */
public class TradeEvent {
  private final String instrumentKey;
  private final long time;
  private final float price, size;
  private final boolean buy;
  private float bidPrice, bidSize, askPrice, askSize;
  private String exchOrderId, aggExchOrderId;

  public TradeEvent(String instrumentKey, long time, float price, float size, boolean buy) {
    this.instrumentKey = instrumentKey;
    this.time = time;
    this.price = price;
    this.size = size;
    this.buy = buy;
  }

  public String getInstrumentKey() { return instrumentKey; }
  public long getTime() { return time; }
  public float getPrice() { return price; }
  public float getSize() { return size; }
  /** True when the buyer was the aggressor (the trade was at the ask). */
  public boolean isBuy() { return buy; }

  public float getBidPrice() { return bidPrice; }
  public TradeEvent setBidPrice(float bidPrice) { this.bidPrice = bidPrice; return this; }

  public float getBidSize() { return bidSize; }
  public TradeEvent setBidSize(float bidSize) { this.bidSize = bidSize; return this; }

  public float getAskPrice() { return askPrice; }
  public TradeEvent setAskPrice(float askPrice) { this.askPrice = askPrice; return this; }

  public float getAskSize() { return askSize; }
  public TradeEvent setAskSize(float askSize) { this.askSize = askSize; return this; }

  public String getExchOrderId() { return exchOrderId; }
  public TradeEvent setExchOrderId(String exchOrderId) { this.exchOrderId = exchOrderId; return this; }

  public String getAggExchOrderId() { return aggExchOrderId; }
  public TradeEvent setAggExchOrderId(String aggExchOrderId) { this.aggExchOrderId = aggExchOrderId; return this; }

  @Override
  public String toString() { return "TradeEvent " + instrumentKey + " " + size + "@" + price + (buy ? " buy" : " sell"); }
}
