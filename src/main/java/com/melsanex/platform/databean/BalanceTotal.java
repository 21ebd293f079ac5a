package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;

/**
 * The sums over all balances of their worth in USD, BTC, EUR, GBP, CAD and AUD (properties
 * totalUSD, totalBTC, totalEUR, totalGBP, totalCAD, totalAUD; the balance table footer).
 */
public final class BalanceTotal extends ObservableBean
{
  private static final String[] CURRENCIES = { "USD", "BTC", "EUR", "GBP", "CAD", "AUD" };
  private static final BalanceTotal instance = new BalanceTotal();
  public static BalanceTotal getInstance() { return instance; }

  private BalanceTotal() {}

  private final double[] totals = new double[CURRENCIES.length];

  /** Works the totals out again from BalanceDirectory */
  public void recalc() {
    for (int i = 0; i < CURRENCIES.length; i++) {
      double sum = 0;
      for (Balance b : BalanceDirectory.getAll()) sum += b.getTotalIn(CURRENCIES[i]);
      double old = totals[i];
      totals[i] = sum;
      firePropertyChange("total" + CURRENCIES[i], old, sum);
    }
  }

  /** The total in the currency (for example "USD"), 0 for other currencies */
  public double getTotal(String currency) {
    for (int i = 0; i < CURRENCIES.length; i++) if (CURRENCIES[i].equalsIgnoreCase(currency)) return totals[i];
    return 0;
  }

  public double getTotalUSD() { return totals[0]; }
  public double getTotalBTC() { return totals[1]; }
  public double getTotalEUR() { return totals[2]; }
  public double getTotalGBP() { return totals[3]; }
  public double getTotalCAD() { return totals[4]; }
  public double getTotalAUD() { return totals[5]; }

  /**
   * The total named by the property (totalUSD, totalBtc, ...) as text: 8 decimals for BTC, 2 for
   * the others; empty for an unknown property
   */
  public String format(String property) {
    if (property == null || !property.toLowerCase().startsWith("total") || property.length() < 8) return "";
    String cur = property.substring(5).toUpperCase();
    for (int i = 0; i < CURRENCIES.length; i++) {
      if (CURRENCIES[i].equals(cur)) return CommonUtil.format(totals[i], "BTC".equals(cur) ? 8 : 2);
    }
    return "";
  }
}
