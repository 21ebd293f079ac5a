package com.melsanex.platform.service;

import app.bars2.TickData;
import com.melsanex.platform.common.Enums$BackAdjustMethod;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.TickOperation;

/**
 * The ticks of one contract of a rolled series on their way to the operation: their prices are
 * back-adjusted to the current contract by the price difference (or the ratio) of the roll.
 */
class BarBuildState implements TickOperation {
  TickOperation operation;
  MWInstrument instrument;
  Enums$BackAdjustMethod adjustMethod;
  float priceDiff;
  float factor;
  /** The time of the last tick handed on. */
  long endTime;

  @Override
  public void onTick(Tick tick) {
    if (tick instanceof TickData && adjustMethod != null && adjustMethod != Enums$BackAdjustMethod.NONE) {
      TickData td = (TickData) tick;
      if (adjustMethod == Enums$BackAdjustMethod.RATIO) {
        if (factor != 0) adjust(td, factor, 0);
      }
      else if (priceDiff != 0) adjust(td, 1, priceDiff);
    }
    endTime = tick.getTime();
    operation.onTick(tick);
  }

  private void adjust(TickData td, float ratio, float offset) {
    if (td.getPrice() != 0) td.setPrice(td.getPrice() * ratio + offset);
    if (td.getBidPrice() != 0 || td.getAskPrice() != 0)
      td.setQuote(td.getAskPrice() * ratio + offset, td.getBidPrice() * ratio + offset, td.getAskSize(), td.getBidSize());
  }
}
