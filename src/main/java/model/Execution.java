package model;

/**
 * A fill of an order as a broker reports it: side, quantity, price and time.
 */
public class Execution {
  private final String accountId;
  private final String executionId;
  private final boolean buy;
  private final String instrumentKey;
  private final float quantity;
  private final float price;
  private final long time;
  private String orderId;

  public Execution(String accountId, String executionId, boolean buy, String instrumentKey, float quantity, float price, long time) {
    this.accountId = accountId;
    this.executionId = executionId;
    this.buy = buy;
    this.instrumentKey = instrumentKey;
    this.quantity = quantity;
    this.price = price;
    this.time = time;
  }

  /**
   * The fills of an order so far, as one execution at their average price. The id joins the
   * exchange's order id and the filled quantity, so each further partial fill has its own id.
   */
  public static Execution fromOrder(Order order) {
    Execution e = new Execution(order.getAccountId(), order.getExchangeOrderId() + ":" + order.getFilled(), order.isBuy(),
        order.getInstrumentKey(), order.getFilled(), order.getAvgFillPrice(), order.getFillTime() > 0 ? order.getFillTime() : order.getTime());
    e.setOrderId(order.getOrderId());
    return e;
  }

  public String getAccountId() { return accountId; }
  public String getExecutionId() { return executionId; }
  public boolean isBuy() { return buy; }
  public String getInstrumentKey() { return instrumentKey; }
  public float getQuantity() { return quantity; }
  public float getPrice() { return price; }
  public long getTime() { return time; }
  public String getOrderId() { return orderId; }
  public void setOrderId(String orderId) { this.orderId = orderId; }

  @Override
  public String toString() { return executionId + " " + (buy ? "BUY " : "SELL ") + quantity + " " + instrumentKey + " @ " + price; }
}
