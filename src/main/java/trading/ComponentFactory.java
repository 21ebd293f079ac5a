package trading;

/**
 * One trade of a strategy's trade list: when and at what price it was made, how many contracts
 * it bought (positive) or sold (negative), and the position and its average price after it.
 */
public class ComponentFactory {
  private final long time;
  private final float price;
  private final int contracts;
  private final int openPosition;
  private final float openPrice;

  public ComponentFactory(long time, float price, int contracts, int openPosition, float openPrice) {
    this.time = time;
    this.price = price;
    this.contracts = contracts;
    this.openPosition = openPosition;
    this.openPrice = openPrice;
  }

  public long getTime() { return time; }

  public float getPrice() { return price; }

  /** Contracts bought (positive) or sold (negative). */
  public int getContracts() { return contracts; }

  /** The position after the trade: positive long, negative short, 0 flat. */
  public int getOpenPosition() { return openPosition; }

  /** The average price of the position after the trade. */
  public float getOpenPrice() { return openPrice; }
}
