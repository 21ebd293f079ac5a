package com.melsanex.platform.databean;

/**
 * Used when no currency pair for the conversion is known: amounts pass unchanged. It expires after
 * a minute so that a pair that has become available since is found.
 */
class PassThroughConverter extends CurrencyConverter
{
  PassThroughConverter(String currency) {
    super(currency);
    this.created = System.currentTimeMillis();
  }

  @Override
  public boolean isUsable() { return false; }

  @Override
  public boolean isExpired() { return System.currentTimeMillis() - created > 60_000L; }

  private final long created;
}
