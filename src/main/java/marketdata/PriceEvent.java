package marketdata;

/**
 * The last price and the best bid and ask of an instrument, keyed by the instrument key. A value
 * of 0 was not reported.
 */
public class PriceEvent {
  private final String instrumentKey;
  private final float lastPrice, lastSize, bidPrice, bidSize, askPrice, askSize;

  public PriceEvent(String instrumentKey, float lastPrice, float lastSize) {
    this(instrumentKey, lastPrice, lastSize, 0, 0, 0, 0);
  }

  public PriceEvent(String instrumentKey, float lastPrice, float lastSize, float bidPrice, float bidSize, float askPrice, float askSize) {
    this.instrumentKey = instrumentKey;
    this.lastPrice = lastPrice;
    this.lastSize = lastSize;
    this.bidPrice = bidPrice;
    this.bidSize = bidSize;
    this.askPrice = askPrice;
    this.askSize = askSize;
  }

  public String getInstrumentKey() { return instrumentKey; }
  public float getLastPrice() { return lastPrice; }
  public float getLastSize() { return lastSize; }
  public float getBidPrice() { return bidPrice; }
  public float getBidSize() { return bidSize; }
  public float getAskPrice() { return askPrice; }
  public float getAskSize() { return askSize; }

  @Override
  public String toString() { return "PriceEvent " + instrumentKey + " " + lastPrice + " " + bidPrice + "/" + askPrice; }
}
