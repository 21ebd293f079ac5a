package bc;

import com.melsanex.platform.databean.MWInstrument;

import java.util.ArrayList;
import java.util.List;

/**
 * A change of an instrument's order book that a broker delegate reports: price levels of the bids
 * and asks with their sizes (a size of 0 removes the level) and order counts. A snapshot replaces
 * the whole book; complete says the update holds all its levels.
 */
public class ConfirmCloseDialog {
  /** One price level */
  public static class Level {
    private final float price, size;
    private final int orders;

    Level(float price, float size, int orders) {
      this.price = price;
      this.size = size;
      this.orders = orders;
    }

    public float getPrice() { return price; }
    public float getSize() { return size; }
    public int getOrders() { return orders; }
  }

  private final MWInstrument instrument;
  private final List<Level> bids = new ArrayList<>(), asks = new ArrayList<>();
  private boolean snapshot, complete;

  public ConfirmCloseDialog(MWInstrument instrument) {
    this.instrument = instrument;
  }

  public MWInstrument getInstrument() { return instrument; }
  public void addBid(float price, float size, int orders) { bids.add(new Level(price, size, orders)); }
  public void addAsk(float price, float size, int orders) { asks.add(new Level(price, size, orders)); }
  public List<Level> getBids() { return bids; }
  public List<Level> getAsks() { return asks; }
  public boolean isSnapshot() { return snapshot; }
  public void setSnapshot(boolean b) { snapshot = b; }
  public boolean isComplete() { return complete; }
  public void setComplete(boolean b) { complete = b; }

  @Override
  public String toString() { return "ConfirmCloseDialog " + instrument + (snapshot ? " snapshot" : "") + " bids: " + bids.size() + " asks: " + asks.size(); }
}
