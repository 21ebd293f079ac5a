package com.melsanex.platform.service;

import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.TickOperation;

/**
 * Hands the ticks read from the tick files on to an operation, keeping the time of the last tick
 * so that ticks read twice (where files overlap) are handed on once.
 */
class AxisLine implements TickOperation {
  private final TickOperation operation;
  long lastTime = 0;
  /** The last tick handed on. */
  Tick lastTick;
  int count = 0;

  AxisLine(TickOperation operation) {
    this.operation = operation;
  }

  @Override
  public void onTick(Tick tick) {
    if (tick.getTime() < lastTime) return;
    lastTime = tick.getTime();
    lastTick = tick;
    count++;
    operation.onTick(tick);
  }
}
