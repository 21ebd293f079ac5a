package com.melsanex.platform.databean;

/**
 * <p>A row of a watch list: an instrument (WLTicker) or a section heading (WLSection)</p>
 */
public interface WLEntry extends PropertyBean
{
  /** The live quotes of the row, or null for a section */
  LiveTicker getTicker();

  /** Stops the row's subscriptions */
  void destroy();
}
