package com.melsanex.platform.service;

import app.bars2.TickData;
import com.melsanex.platform.databean.MWInstrument;

/**
 * What reading a tick file gave: the time of the first tick handed on (0 when none), the last tick,
 * and the trading session the reading ended in.
 */
class TickReadResult {
  final long firstTime;
  final TickData lastTick;
  final MWInstrument.TradingTimes tradingTimes;

  TickReadResult(long firstTime, TickData lastTick, MWInstrument.TradingTimes tradingTimes) {
    this.firstTime = firstTime;
    this.lastTick = lastTick;
    this.tradingTimes = tradingTimes;
  }
}
