package marketdata;

import app.lorvitia.PriceLevel;

/**
 * The orders resting at one price of an instrument's book (keyed by the instrument key), as a
 * market-by-order snapshot lists them.
 */
public class DepthSnapshotEvent {
  private final String instrumentKey;
  private final PriceLevel level;

  public DepthSnapshotEvent(String instrumentKey, float price, boolean ask) {
    this.instrumentKey = instrumentKey;
    this.level = new PriceLevel(price, ask);
  }

  public String getInstrumentKey() { return instrumentKey; }

  /** The level the orders of the snapshot are added to. */
  public PriceLevel getLevel() { return level; }

  @Override
  public String toString() { return "DepthSnapshotEvent " + instrumentKey + " " + level; }
}
