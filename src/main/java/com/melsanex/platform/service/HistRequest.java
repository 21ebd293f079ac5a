package com.melsanex.platform.service;

import com.melsanex.platform.common.Enums$BackAdjustMethod;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.ui.draw.DataManager;

/**
 * A request for historical bars or ticks, as the services and BarDataProvider pass it around. It is
 * the series settings of its owner (the chart that asked for the data) plus the flags a single
 * request carries: a request can be skipped (nothing is loaded for it) and is cancelled once the
 * series is suspended. The history flag of the settings is the regular-trading-hours flag here.
 */
public class HistRequest extends DataSeriesSettings {
  private boolean skipped = false;

  /** The same request at another bar interval. */
  public HistRequest(HistRequest req, int interval) {
    super(req, interval);
  }

  /** The same request at another bar interval and trading-hours flag. */
  public HistRequest(HistRequest req, int interval, boolean rth) {
    super(req, interval, rth);
  }

  /** The same request for another instrument, e.g. one contract of a rolled series. */
  public HistRequest(HistRequest req, MWInstrument instr) {
    super(req, instr);
  }

  /**
   * A new request of the given owner. A skipped request returns no data; it stands for a contract
   * whose ticks are neither current nor streamed.
   */
  public HistRequest(DataManager owner, MWInstrument instrument, int interval, boolean rth, boolean skipped) {
    super(owner, instrument, interval, rth);
    this.skipped = skipped;
  }

  public DataManager getOwner() { return getChart(); }

  public boolean isRth() { return isFullHistory(); }

  public boolean isSkipped() { return skipped; }

  /** A request is cancelled once its series is suspended, so running loads stop early. */
  public boolean isCancelled() { return isSuspended(); }

  public int getBarMinutes() { return getInterval(); }

  /** The back-adjust method of the roll settings, or NONE when rolling is disabled. */
  public Enums$BackAdjustMethod getAdjustMethod() {
    if (isRollDisabled()) return Enums$BackAdjustMethod.NONE;
    return getRollSettings2().getAdjustMethod();
  }

  /** The request of series settings: the settings themselves when they are a request. */
  public static HistRequest of(DataSeriesSettings settings) {
    if (settings instanceof HistRequest) return (HistRequest) settings;
    HistRequest r = new HistRequest(settings.getChart(), settings.getInstrument(), settings.getInterval(), settings.isFullHistory(), settings.isPreviewOnly());
    if (settings.getBarSize() != null) r.setBarSize(settings.getBarSize());
    r.setRollDisabled(settings.isRollDisabled());
    return r;
  }
}
