package com.melsanex.platform.service;

import com.melsanex.platform.databean.MWInstrument;

/**
 * What the history services offer for an instrument, as the data export asks it.
 */
public class DataServices {
  private DataServices() {}

  public static boolean supportsBarData(MWInstrument instrument) { return ServiceManager.isBarDataAvailable(instrument); }
  public static boolean supportsTicks(MWInstrument instrument) { return ServiceManager.supportsTickData(instrument); }
  public static long getCurrentTime() { return ServiceManager.getServerTime(); }
}
