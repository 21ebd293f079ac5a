package marketdata;

/**
 * A change of an instrument's session values (open, high, low, close, settlement, volume, open
 * interest), keyed by the instrument key. A value of 0 was not reported.
 */
public class FieldUpdate {
  private final String instrumentKey;
  private float open, high, low, close, settlement, projectedSettlement;
  private long volume, openInterest;

  public FieldUpdate(String instrumentKey) {
    this.instrumentKey = instrumentKey;
  }

  public String getInstrumentKey() { return instrumentKey; }

  public float getOpen() { return open; }
  public FieldUpdate setOpen(float open) { this.open = open; return this; }

  public float getHigh() { return high; }
  public FieldUpdate setHigh(float high) { this.high = high; return this; }

  public float getLow() { return low; }
  public FieldUpdate setLow(float low) { this.low = low; return this; }

  public float getClose() { return close; }
  public FieldUpdate setClose(float close) { this.close = close; return this; }

  public float getSettlement() { return settlement; }
  public FieldUpdate setSettlement(float settlement) { this.settlement = settlement; return this; }

  public float getProjectedSettlement() { return projectedSettlement; }
  public FieldUpdate setProjectedSettlement(float projectedSettlement) { this.projectedSettlement = projectedSettlement; return this; }

  public long getVolume() { return volume; }
  public FieldUpdate setVolume(long volume) { this.volume = volume; return this; }

  public long getOpenInterest() { return openInterest; }
  public FieldUpdate setOpenInterest(long openInterest) { this.openInterest = openInterest; return this; }

  @Override
  public String toString() { return "FieldUpdate " + instrumentKey; }
}
