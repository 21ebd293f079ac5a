package com.melsanex.platform.databean;

/**
 * <p>Told when a set of data (exit strategies, trade data) was updated</p>
 */
@FunctionalInterface
public interface UpdateListener
{
  void updated();
}
