package com.melsanex.platform.service;

import com.melsanex.platform.databean.Settings;

/**
 * The keys of an InstrumentSettings (one futures contract) and their defaults: base symbol,
 * month letter, symbol, exchange, expiration, trading type, minimum tick, point value, daily
 * multiplier, currency (USD), futures category, service type and whether the contract is left out
 * of the lists.
 */
class BarListener extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    map("bs", null);
    map("letter", null);
    map("sym", null);
    map("exch", null);
    map("exp", null);
    map("t", null);
    map("mt", 0.0);
    map("pv", 1.0);
    map("dmult", 1.0);
    map("cur", "USD");
    map("cat", null);
    map("srvc", null);
    map("excl", false);
  }
}
