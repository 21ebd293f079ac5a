package com.melsanex.platform.databean;

import com.melsanex.platform.sdk.common.Instrument;

/**
 * A position opened by an entry of a back test and not yet closed: when and at what bar and price
 * it opened, its size and entry commission, and the highest and lowest prices since (for the
 * trade's MAE and MFE). BTExecutionReport pairs these with the exits to make its trades.
 */
class OpenPosition
{
  OpenPosition(long entryTime, int entryBar, Instrument instrument, String accountId, float quantity, float entryPrice, double commission) {
    this.entryTime = entryTime;
    this.entryBar = entryBar;
    this.instrument = instrument;
    this.accountId = accountId;
    this.quantity = quantity;
    this.entryPrice = entryPrice;
    this.commission = commission;
    this.maxPrice = entryPrice;
    this.minPrice = entryPrice;
  }

  final long entryTime;
  final int entryBar;
  final Instrument instrument;
  final String accountId;
  float quantity;
  final float entryPrice;
  double commission;
  float maxPrice, minPrice;
}
