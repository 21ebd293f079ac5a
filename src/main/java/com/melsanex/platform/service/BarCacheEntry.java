package com.melsanex.platform.service;

import com.melsanex.platform.databean.MWInstrument;

/**
 * When a contract rolls to the next one.
 */
class BarCacheEntry {
  final MWInstrument contract;
  final long rollTime;

  BarCacheEntry(MWInstrument contract, long rollTime) {
    this.contract = contract;
    this.rollTime = rollTime;
  }
}
