package com.melsanex.platform.sdk.common;

/** Receives bars, one at a time, for example while historical bars are replayed for a study. */
public interface BarOperation
{
  void onBar(Bar bar);
}
