package com.melsanex.platform.ui.draw;

import app.bars2.TickData;

/**
 * Receives the ticks played back while a chart is in replay.
 */
public interface ReplayListener {
  public void replayTick(TickData tick);
}
