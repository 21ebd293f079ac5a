package model;

/**
 * The position of an account in one instrument as a broker reports it: net quantity (negative when
 * short) and average price; a closed position keeps the quantity it closed and its profit.
 */
public class InstrumentPosition {
  private final String id;
  private final String accountId;
  private final String instrumentKey;
  private final float quantity;
  private final float avgPrice;
  private final long time;
  private float closedQuantity;
  private double closedPnl;
  private boolean open = true;

  public InstrumentPosition(String id, String accountId, String instrumentKey, float quantity, float avgPrice, long time) {
    this.id = id;
    this.accountId = accountId;
    this.instrumentKey = instrumentKey;
    this.quantity = quantity;
    this.avgPrice = avgPrice;
    this.time = time;
  }

  public String getId() { return id; }
  public String getAccountId() { return accountId; }
  public String getInstrumentKey() { return instrumentKey; }
  public float getQuantity() { return quantity; }
  public float getAvgPrice() { return avgPrice; }
  public long getTime() { return time; }
  public float getClosedQuantity() { return closedQuantity; }
  public void setClosedQuantity(float q) { closedQuantity = q; }
  public double getClosedPnl() { return closedPnl; }
  public void setClosedPnl(double pnl) { closedPnl = pnl; }
  public boolean isOpen() { return open; }
  public void setOpen(boolean b) { open = b; }

  @Override
  public String toString() { return id + " " + quantity + " @ " + avgPrice + (open ? "" : " closed"); }
}
