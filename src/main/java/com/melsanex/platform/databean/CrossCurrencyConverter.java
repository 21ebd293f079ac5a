package com.melsanex.platform.databean;

/**
 * Converts through a third currency: first with one converter (say EUR to USD), then with the
 * other (USD to JPY).
 */
class CrossCurrencyConverter extends CurrencyConverter
{
  CrossCurrencyConverter(String currency, CurrencyConverter first, CurrencyConverter second) {
    super(currency);
    this.first = first;
    this.second = second;
  }

  @Override
  public double convert(double amount) { return second.convert(first.convert(amount)); }

  @Override
  public boolean isUsable() { return first.isUsable() && second.isUsable(); }

  @Override
  public boolean isExpired() { return isOld() || first.isExpired() || second.isExpired(); }

  @Override
  public void destroy() {
    first.destroy();
    second.destroy();
  }

  private final CurrencyConverter first, second;
}
