package com.melsanex.platform.service;

import com.melsanex.platform.databean.MWInstrument;

/**
 * Whether bar data can be shown for an instrument (or, without one, by any service).
 */
public class DataService {
  private DataService() {}

  public static boolean hasBarData(MWInstrument instrument) { return ServiceManager.isBarDataSupported(instrument); }
}
