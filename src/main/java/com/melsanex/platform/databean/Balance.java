package com.melsanex.platform.databean;

/**
 * <p>How much of one currency an account holds: available, on hold (in open orders) and in total,
 * and, when the exchange reports them, the total's worth in other currencies.</p>
 * The balances table shows currency, available, hold, balance and totalUsd/Eur/Gbp/Cad/Aud/Btc.
 */
public class Balance extends ObservableBean
{
  public Balance(String accountId, String currency) {
    this.accountId = accountId;
    this.currency = currency == null ? null : currency.toUpperCase();
  }

  public String getAccountId() { return accountId; }
  public String getCurrency() { return currency; }
  public String getExchange() { return exchange; }
  public void setExchange(String e) { exchange = e; }

  @Override
  public String getKey() { return accountId + ":" + currency; }

  public double getAvailable() { return available; }
  public void setAvailable(double v) {
    double old = available;
    available = v;
    firePropertyChange("available", old, v);
    if (!totalSet) firePropertyChange("balance", old + hold, v + hold);
  }
  /** The amount held in open orders */
  public double getHold() { return hold; }
  public void setHold(double v) {
    double old = hold;
    hold = v;
    firePropertyChange("hold", old, v);
    if (!totalSet) firePropertyChange("balance", available + old, available + v);
  }
  public double getHeld() { return hold; }
  public void setHeld(double v) { setHold(v); }

  /** The total: as reported, or else available plus hold */
  public double getBalance() { return totalSet ? total : available + hold; }
  public double getTotal() { return getBalance(); }
  public void setTotal(double v) { double old = getBalance(); total = v; totalSet = true; firePropertyChange("balance", old, v); }
  public void setBalance(double v) { setTotal(v); }

  /** The total's worth in the currency (the total itself when the balance is in that currency, else 0 unless reported) */
  public double getTotalIn(String cur) {
    if (cur == null) return 0;
    if (cur.equalsIgnoreCase(currency)) return getBalance();
    Double v = worth.get(cur.toUpperCase());
    return v == null ? 0 : v;
  }
  public void setTotalIn(String cur, double v) {
    double old = getTotalIn(cur);
    worth.put(cur.toUpperCase(), v);
    firePropertyChange("total" + cur.substring(0, 1).toUpperCase() + cur.substring(1).toLowerCase(), old, v);
  }

  public double getTotalUsd() { return getTotalIn("USD"); }
  public void setTotalUSD(double v) { setTotalIn("USD", v); }
  public double getTotalEur() { return getTotalIn("EUR"); }
  public void setTotalEUR(double v) { setTotalIn("EUR", v); }
  public double getTotalGbp() { return getTotalIn("GBP"); }
  public void setTotalGBP(double v) { setTotalIn("GBP", v); }
  public double getTotalCad() { return getTotalIn("CAD"); }
  public void setTotalCAD(double v) { setTotalIn("CAD", v); }
  public double getTotalAud() { return getTotalIn("AUD"); }
  public void setTotalAUD(double v) { setTotalIn("AUD", v); }
  public double getTotalBtc() { return getTotalIn("BTC"); }
  public void setTotalBTC(double v) { setTotalIn("BTC", v); }

  /** Takes the values of the other balance (same account and currency) */
  public void copyFrom(Balance b) {
    if (b == null || b == this) return;
    setAvailable(b.available);
    setHold(b.hold);
    if (b.totalSet) setTotal(b.total);
    for (java.util.Map.Entry<String, Double> e : b.worth.entrySet()) setTotalIn(e.getKey(), e.getValue());
    if (b.exchange != null) exchange = b.exchange;
  }

  @Override
  public String toString() { return currency + " " + getBalance(); }

  private final String accountId;
  private final String currency;
  private String exchange;
  private double available, hold, total;
  private boolean totalSet;
  private final java.util.Map<String, Double> worth = new java.util.concurrent.ConcurrentHashMap<>();
}
