package com.melsanex.platform.service;

import com.melsanex.common.MWException;
import com.melsanex.platform.databean.MWInstrument;

import java.util.List;

/**
 * Reads and writes the stored bars of an instrument, as bar editing does.
 */
public class BarStore {
  private BarStore() {}

  /** The stored bars of the series in the time range. */
  public static List getBars(DataSeriesSettings settings, long start, long end) throws MWException {
    return HistData.getBars(settings, start, end);
  }

  /**
   * Writes edited bars over the stored ones of the instrument's own (not rolled) series. Extended
   * daily bars are kept with the same bars, so the flag does not change where they go.
   */
  public static void storeBars(MWInstrument instrument, List bars, boolean extended) {
    BarDataProvider.updateBars(instrument, bars, false);
  }
}
