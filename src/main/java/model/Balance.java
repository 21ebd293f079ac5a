package model;

/**
 * The holding of one currency in an account: available, on hold (reserved by open orders) and total.
 */
public class Balance {
  private final String accountId;
  private final String currency;
  private float available;
  private float hold;
  private float total;

  public Balance(String accountId, String currency) {
    this.accountId = accountId;
    this.currency = currency;
  }

  public String getAccountId() { return accountId; }
  public String getCurrency() { return currency; }
  public float getAvailable() { return available; }
  public void setAvailable(float available) { this.available = available; }
  public float getHold() { return hold; }
  public void setHold(float hold) { this.hold = hold; }
  public float getTotal() { return total; }
  public void setTotal(float total) { this.total = total; }

  @Override
  public String toString() { return accountId + " " + currency + " " + total; }
}
