package bc;

import com.melsanex.platform.databean.MWInstrument;

/**
 * A trade of an instrument that a broker delegate reports: price, size, time and, when the feed
 * tells it, whether the buyer took the offer (null when not told).
 */
public class LoadCallback {
  private final MWInstrument instrument;
  private float price, size;
  private long time;
  private Boolean buySide;

  public LoadCallback(MWInstrument instrument) {
    this.instrument = instrument;
  }

  public MWInstrument getInstrument() { return instrument; }
  public float getPrice() { return price; }
  public void setPrice(float price) { this.price = price; }
  public float getSize() { return size; }
  public void setSize(float size) { this.size = size; }
  public long getTime() { return time; }
  public void setTime(long time) { this.time = time; }
  public Boolean getBuySide() { return buySide; }
  public void setBuySide(boolean buy) { buySide = buy; }

  @Override
  public String toString() { return "LoadCallback " + instrument + " " + size + " @ " + price; }
}
