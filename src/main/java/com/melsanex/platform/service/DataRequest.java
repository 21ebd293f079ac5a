package com.melsanex.platform.service;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.ui.draw.DataManager;

/**
 * A request for the bars of an instrument outside a chart (an export): the series settings of the
 * bar size, with the regular-trading-hours flag.
 */
public class DataRequest extends DataSeriesSettings {
  public DataRequest(DataManager owner, MWInstrument instrument, int barMinutes, boolean rthOnly) {
    super(owner, instrument, barMinutes, rthOnly);
  }
}
