package com.melsanex.platform.ui.draw;

import app.bars2.TickData;

/**
 * Receives the ticks played back while a chart is in replay.
 */
public interface ReplayListener {
  public void replayTick(TickData tick);

  /** The replay starts (again) at the given tick: the listener drops its state and takes it as current */
  public void initReplay(TickData tick);
}
