package com.melsanex.platform.sdk.common;

/** Receives ticks, one at a time, for example while ticks are replayed for a study. */
public interface TickOperation
{
  void onTick(Tick tick);
}
