package com.melsanex.platform.databean;

/**
 * <p>Converts amounts of an instrument's currency into another currency (see
 * LiveTicker.getConverter).</p>
 * This base converter is used when no conversion is needed (same currency, or conversion switched
 * off): amounts pass unchanged. The subclasses convert at the live rate of a currency pair, or
 * through two pairs.
 */
public class CurrencyConverter
{
  /** How long a converter is kept before the pair search is done again */
  static final long LIFETIME = 10 * 60 * 1000L;

  public CurrencyConverter(String currency) {
    this.currency = currency;
    this.created = System.currentTimeMillis();
  }

  /** The currency amounts are converted into */
  public String getCurrency() { return currency; }

  /** The amount in the target currency */
  public double convert(double amount) { return amount; }

  /** True when the converter can convert now (a rate is known) */
  public boolean isUsable() { return true; }

  /** True when the converter should be built again */
  public boolean isExpired() { return false; }

  /** Lets go of what the converter holds */
  public void destroy() { }

  protected boolean isOld() { return System.currentTimeMillis() - created > LIFETIME; }

  @Override
  public String toString() { return getClass().getSimpleName() + "[" + currency + "]"; }

  private final String currency;
  private final long created;
}
