package marketdata;

import java.util.ArrayList;
import java.util.List;

/**
 * The price levels of an instrument's book (keyed by the instrument key): a snapshot replaces the
 * book, an update changes the levels it lists.
 */
public class OrderBookEvent {
  /** One price level: its price, size and the orders at it. */
  public static class Level {
    private final float price;
    private final int size;
    private final String orders;

    Level(float price, int size, String orders) {
      this.price = price;
      this.size = size;
      this.orders = orders;
    }

    public float getPrice() { return price; }
    public int getSize() { return size; }
    public String getOrders() { return orders; }
  }

  private final String instrumentKey;
  private boolean snapshot;
  private final List<Level> bids = new ArrayList<>(), asks = new ArrayList<>();

  public OrderBookEvent(String instrumentKey) {
    this.instrumentKey = instrumentKey;
  }

  public String getInstrumentKey() { return instrumentKey; }

  public boolean isSnapshot() { return snapshot; }
  public void setSnapshot(boolean snapshot) { this.snapshot = snapshot; }

  public void addBid(float price, int size, String orders) { bids.add(new Level(price, size, orders)); }
  public void addAsk(float price, int size, String orders) { asks.add(new Level(price, size, orders)); }

  public List<Level> getBids() { return bids; }
  public List<Level> getAsks() { return asks; }

  @Override
  public String toString() { return "OrderBookEvent " + instrumentKey + (snapshot ? " snapshot" : "") + " bids: " + bids.size() + " asks: " + asks.size(); }
}
