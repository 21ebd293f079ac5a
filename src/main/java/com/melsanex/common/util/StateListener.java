package com.melsanex.common.util;

/**
 * Told when a shared state (settings, aggregation) changed.
 */
public interface StateListener
{
  void stateChanged();
}
