package com.melsanex.platform.common;

import com.melsanex.platform.databean.MWInstrument;

import java.util.List;

/**
 * Finds the registered instruments for a symbol (see BarAggregator.findInstruments).
 */
public final class InstrumentLookup
{
  private InstrumentLookup() {}

  /** The registered instruments whose symbol starts with the text, of the service (any when null), exact matches first */
  public static List<MWInstrument> findInstruments(String symbol, Enums$ServiceType service) {
    return BarAggregator.findInstruments(symbol, service);
  }
}
