package com.melsanex.platform.databean;

/**
 * Converts at the live rate of one currency pair: multiplying by the pair's price when the pair is
 * quoted from-to (EUR-USD converting EUR to USD), dividing when it is quoted the other way.
 */
class DirectCurrencyConverter extends CurrencyConverter
{
  DirectCurrencyConverter(String currency, LiveTicker pair, boolean multiply) {
    super(currency);
    this.pair = pair;
    this.multiply = multiply;
  }

  /** The pair's rate: the midpoint when there is a valid bid and ask, else the last price */
  double getRate() {
    float bid = pair.getBidPrice(), ask = pair.getAskPrice();
    if (bid > 0 && ask > 0 && ask >= bid) return (bid + ask) / 2.0;
    float last = pair.getLastPrice();
    if (last > 0) return last;
    float close = pair.getPreviousClose();
    return close > 0 ? close : 0;
  }

  @Override
  public double convert(double amount) {
    double rate = getRate();
    if (rate <= 0 || Double.isNaN(rate)) return amount;
    return multiply ? amount * rate : amount / rate;
  }

  @Override
  public boolean isUsable() { double r = getRate(); return r > 0 && !Double.isNaN(r); }

  @Override
  public boolean isExpired() { return isOld() || !isUsable(); }

  private final LiveTicker pair;
  private final boolean multiply;
}
