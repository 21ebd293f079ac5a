package model;

/**
 * The balances and profit of an account as a broker reports them. The setters return the object,
 * so a delegate can fill it in one expression.
 */
public class AccountPnl {
  private final String accountId;
  private final String currency;
  private double balance;
  private double cashBalance;
  private double equity;
  private double minBalance;
  private double marginBalance;
  private double minMarginBalance;
  private double dayPnl;

  public AccountPnl(String accountId, String currency) {
    this.accountId = accountId;
    this.currency = currency;
  }

  public String getAccountId() { return accountId; }
  public String getCurrency() { return currency; }
  public double getBalance() { return balance; }
  public AccountPnl setBalance(double v) { balance = v; return this; }
  public double getCashBalance() { return cashBalance; }
  public AccountPnl setCashBalance(double v) { cashBalance = v; return this; }
  public double getEquity() { return equity; }
  public AccountPnl setEquity(double v) { equity = v; return this; }
  public double getMinBalance() { return minBalance; }
  public AccountPnl setMinBalance(double v) { minBalance = v; return this; }
  public double getMarginBalance() { return marginBalance; }
  public AccountPnl setMarginBalance(double v) { marginBalance = v; return this; }
  public double getMinMarginBalance() { return minMarginBalance; }
  public AccountPnl setMinMarginBalance(double v) { minMarginBalance = v; return this; }
  public double getDayPnl() { return dayPnl; }
  public AccountPnl setDayPnl(double v) { dayPnl = v; return this; }

  @Override
  public String toString() { return accountId + " " + currency + " balance: " + balance + " day P/L: " + dayPnl; }
}
