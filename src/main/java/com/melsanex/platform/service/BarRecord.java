package com.melsanex.platform.service;

import com.melsanex.platform.databean.MWInstrument;

/**
 * A roll of a continuous series as the tick stream uses it: when the series rolls to the contract,
 * and the price difference and ratio that back-adjust the earlier contract's prices.
 */
class BarRecord {
  private final RollDate rollDate;

  BarRecord(RollDate rollDate) {
    this.rollDate = rollDate;
  }

  long getRollTime() { return rollDate.getRollTime(); }
  MWInstrument getContract() { return rollDate.getContract(); }
  float getPriceDiff() { return rollDate.getOffset(); }
  float getFactor() { return rollDate.getRatio(); }
}
